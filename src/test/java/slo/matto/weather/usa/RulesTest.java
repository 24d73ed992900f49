/*
 * Feeds Parsaj, Control and the bookmark dialog fixed inputs built here, so results can be pinned
 * to exact numbers that the day-dependent local server cannot give. answer() makes each entry's
 * temperature and description name the day and hour it came from, so a wrong slice shows as a
 * wrong number.
 */
package slo.matto.weather.usa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: the answer's slicing, the hour labels, the icons, the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * time is h*100, such as 1300 for hour 13, and the description "d"+h names the source hour for
	 * getVremeOpis.
	 */
	private static String hour(int h, String code, int temp) {
		return "{\"time\":\"" + h * 100 + "\",\"tempF\":\"" + temp + "\",\"weatherCode\":\"" + code
				+ "\",\"weatherIconUrl\":[{\"value\":\"u\"}],\"weatherDesc\":[{\"value\":\"d" + h
				+ "\"}],\"windspeedMiles\":\"5\",\"winddir16Point\":\"N\",\"humidity\":\"50\",\"cloudcover\":\"10\",\"pressure\":\"1010\"}";
	}

	/**
	 * Five days from Thu 2026-12-17; day d's hour h is 100*d+h °F. From the fourth day on, hours
	 * 0-6 and 22-23 are code 113 (nine hours), and of the daytime hours 7-21 eight are 302 and
	 * seven 116.
	 */
	private static String answer() {
		// Day d has mintempF d and maxtempF 50+d, so the fourth day (d=3) reads 3/53.
		StringBuilder days = new StringBuilder();
		for (int d = 0; d < 5; d++) {
			StringBuilder hours = new StringBuilder();
			for (int h = 0; h < 24; h++)
				hours.append(h > 0 ? "," : "").append(hour(h, h < 7 || h > 21 ? "113" : h % 2 == 0 ? "116" : "302", 100 * d + h));
			days.append(d > 0 ? "," : "").append("{\"date\":\"2026-12-").append(17 + d).append("\",\"mintempF\":\"").append(d)
					.append("\",\"maxtempF\":\"").append(50 + d).append("\",\"hourly\":[").append(hours).append("]}");
		}
		// The current block reuses hour 0 with its keys renamed: "time":"0" becomes precipMM and
		// tempF becomes temp_F, the names the server also uses for current conditions; 61 is what
		// Now must show.
		String now = hour(0, "113", 61).replace("\"time\":\"0\",\"tempF\"", "\"precipMM\":\"0\",\"temp_F\"");
		return "{\"data\":{\"request\":[{\"query\":\"Austin, Texas\"}],\"current_condition\":[" + now + "],\"weather\":[" + days + "]}}";
	}

	@Test
	public void answerIsSlicedIntoNowPartsOfTheFirstThreeDaysAndOneEntryPerLaterDay() {
		ArrayList<Podatki> entries = new Parsaj().parsajPodatke(answer());
		// 15 entries: Now, four parts for each of the first three days, then one entry each for
		// days four and five.
		assertEquals(1 + 3 * 4 + 2, entries.size());
		Podatki now = entries.get(0);
		assertEquals("Now 61 Austin Texas", now.getDan() + " " + now.getTemperaturaMax() + " " + now.getMesto() + " " + now.getDrzava());
		String[] parts = { "Morning", "Afternoon", "Evening", "Night" };
		int[] hours = { 8, 13, 18, 23 };
		for (int d = 0; d < 3; d++)
			for (int p = 0; p < 4; p++) {
				Podatki e = entries.get(1 + 4 * d + p);
				// Parts read hours 8, 13, 18 and 23, so day 1's afternoon shows 100+13 = 113 and
				// "d13"; parts carry no minimum.
				assertEquals(parts[p] + " " + (100 * d + hours[p]) + " d" + hours[p], e.getDan() + " " + e.getTemperaturaMax() + " " + e.getVremeOpis());
				assertEquals("", e.getTemperaturaMin());
			}
		Podatki sunday = entries.get(13), monday = entries.get(14);
		// Entry 13 is the fourth day: 3/53, the description of hour 12, and icon code 302, the
		// code of eight daytime hours, over 113 (nine hours, all at night) and over hour 12's own
		// 116.
		assertEquals("Sun, Dec 20 3/53 302 d12", sunday.getDan() + " " + sunday.getTemperaturaMin() + "/" + sunday.getTemperaturaMax() + " " + sunday.getVremeSlika() + " " + sunday.getVremeOpis());
		assertEquals("Mon, Dec 21", monday.getDan());

		// A bad answer gives no entries, which main.sparsaj turns into the error toast.
		assertEquals(0, new Parsaj().parsajPodatke("{\"data\":{}}").size());
	}

	@Test
	public void detailsLabelEachHourOfTheChosenDay() {
		// Selecting day 1 gives temperatures 100+h, so each label can be tied to its hour.
		application.setDatumIzbran(1);
		ArrayList<Podatki> hours = new Parsaj().parsajPodatkeDetailed(answer(), "");
		assertEquals(24, hours.size());
		// The labels are pinned exactly as the parser writes them, zero-padded for 07:00 AM but
		// not for 1:00 PM.
		String[] labels = { "12:00 AM", "07:00 AM", "11:00 AM", "12:00 PM", "1:00 PM", "11:00 PM" };
		int[] at = { 0, 7, 11, 12, 13, 23 };
		for (int i = 0; i < at.length; i++)
			assertEquals(labels[i] + " " + (100 + at[i]), hours.get(at[i]).getDan() + " " + hours.get(at[i]).getTemperaturaMax());
		// The date label is the chosen second day's, not the first's.
		assertEquals("Fri, Dec 18", hours.get(0).getDatum());
		assertEquals(0, new Parsaj().parsajPodatkeDetailed("{\"data\":{}}", "").size());
	}

	/** The older metric answers: m/s and °C become the saved units, degrees a compass point, days count across the year. */
	@Test
	public void metricItemsTakeTheSavedUnitsAndTheWindsSide() throws Exception {
		// Old items give m/s and °C: 20 °C becomes 68°F, 10 m/s becomes 36.0 km/h (10*3.6) and 90
		// degrees E; with °C and mph, 20 stays 20°C, 10 m/s gives 22 mph and 45 degrees NE.
		Control c = new Control(RuntimeEnvironment.getApplication());
		c.shraniNastavitve("°F", "km/h", "");
		long now = System.currentTimeMillis() / 1000;
		String weather = "\"weather\":[{\"main\":\"Clear\",\"icon\":\"01d\",\"id\":800}]";
		Podatki item = new Parsaj().parsajPodatke("{\"list\":[{\"dt\":" + now + ",\"main\":{\"temp\":20,\"pressure\":1012,\"humidity\":50},"
				+ weather + ",\"wind\":{\"speed\":10,\"deg\":90}}]}", c.myContext).getDanes().get(0);
		assertEquals("68°F 36.0km/h E", item.getTemperatura() + " " + item.getVeterHitrost() + " " + item.getVeterSmer());
		c.shraniNastavitve("°C", "mph", "");
		Podatki day = new Parsaj().parsajPodatkeDnevno("{\"list\":[{\"dt\":" + now + ",\"temp\":{\"day\":20,\"morn\":10},\"humidity\":50,"
				+ weather + ",\"speed\":10,\"deg\":45}]}", c.myContext).get(0);
		assertEquals("20°C 22mph NE", day.getTemperatura() + " " + day.getVeterHitrost() + " " + day.getVeterSmer());
		assertEquals("SE SW", c.getSmerVetra(135) + " " + c.getSmerVetra(225));
		// Days count past the year's end: a timestamp 366 days ahead gives 366.
		assertEquals(366, c.kateriDan(now + 366 * 86400));
	}

	@Test
	public void iconsFollowTheCodeAndTheNightOrBlackUrl() {
		Control c = new Control(RuntimeEnvironment.getApplication());
		// The same code picks a night drawable when the URL holds "night" or "black"; 248 gives
		// fog by day or night, and an unknown code gives nisliketrans.
		assertEquals(R.drawable.sunnytrans, c.vrniSliko("113", "/icons/day/113.png"));
		assertEquals(R.drawable.nocjasnatrans, c.vrniSliko("113", "/icons/night/113.png"));
		assertEquals(R.drawable.nocdeztrans, c.vrniSliko("302", "wsymbol_black_rain.png"));
		assertEquals(R.drawable.dandeztrans, c.vrniSliko("302", ""));
		assertEquals(R.drawable.fog, c.vrniSliko("248", "/icons/night/248.png"));
		assertEquals(R.drawable.nisliketrans, c.vrniSliko("999", ""));
	}

	@Test
	public void bookmarksAreParsedAndDeletedOneRowAtATime() {
		Control c = new Control(RuntimeEnvironment.getApplication());
		String saved = "New York?!?New York!?!Texas?!?El Paso!?!Ohio?!?Dayton!?!";
		assertArrayEquals(new String[] { "New York, New York", "El Paso, Texas", "Dayton, Ohio" }, c.vrniPriljubljeneIzpisNaGumbe(saved));
		// An empty bookmark string counts zero entries.
		assertEquals(0, c.dolociStPriljubljenih(""));

		c.shraniPriljubljene(saved);
		main m = Robolectric.buildActivity(main.class).create().get();
		// The dialog is built directly, and deleting El Paso at child 2 and then Dayton at child 4
		// each rewrites the saved string without that entry; child 4 still works after the first
		// delete because hidden rows keep their places.
		ViewGroup rows = new priljubljene(m, saved, m).findViewById(R.id.mydialog);
		((ViewGroup) rows.getChildAt(2)).getChildAt(1).performClick();
		assertEquals("New York?!?New York!?!Ohio?!?Dayton!?!", c.preberiPriljubljene());
		((ViewGroup) rows.getChildAt(4)).getChildAt(1).performClick();
		assertEquals("New York?!?New York!?!", c.preberiPriljubljene());
	}
}
