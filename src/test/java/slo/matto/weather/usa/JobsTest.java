/*
 * Drives the app's activities under Robolectric while Host sends every HTTP request to the local
 * weather server, so each test is one user job checked on screen. setUp resets the shared counters
 * and held data, forecast() saves Texas/Austin and opens the forecast screen, and follow, click
 * and choose replay user steps, each waiting through Host.settle for the fetch thread and its
 * progress dialog. Host.requests counts opened connections, which lets tests tell a fresh download
 * from reuse of data already held. Texts are compared through string resource names, and values
 * that depend on today's date are checked only by format.
 */
package slo.matto.weather.usa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/JOBS.md, through the app's own screens, with the weather stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Reads and writes the saved town, units, theme and bookmarks, and resolves string resources
	 * by name, on the application context.
	 */
	private Control control;

	@Before
	public void setUp() throws Exception {
		// route returns at once after its first call, so the URL handler, which the JVM accepts
		// only once, is installed a single time for all test classes.
		Host.route();
		// The counter and failure switch are static, so a previous test's fetches or forced
		// failure would leak into this one without these resets.
		Host.requests = 0;
		Host.fail = false;
		// Held weather data outlives an activity, as
		// reopeningShowsTheDataHeldForTheSameTownAndUnits shows; a leftover here would let
		// forecast() skip the fetch and leave requests at 0.
		application.setWeatherData(null);
		control = new Control(RuntimeEnvironment.getApplication());
	}

	/**
	 * Saves the town as the picker's Save would, so main goes straight to fetching instead of
	 * opening the picker.
	 */
	private main forecast() throws Exception {
		control.shraniKraj("Texas", "Austin");
		main m = Robolectric.buildActivity(main.class).setup().get();
		// Without waiting, the assertions would run while the fetch thread is still working and
		// the forecast views are not yet filled.
		Host.settle();
		return m;
	}

	/** The activity that a started next, after checking its class. */
	private static <T extends Activity> T follow(Activity a, Class<T> expected) throws Exception {
		// Robolectric records started activities without launching them, so the next one is built
		// from the recorded intent, which keeps its extras.
		android.content.Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, i).setup().get();
		Host.settle();
		return next;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * A click may start a fetch or a new dialog, so the main looper is run until that work
	 * finishes.
	 */
	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		Host.settle();
	}

	/**
	 * Comparing by resource name keeps the test independent of the toast's wording.
	 */
	private void assertToast(String name) {
		assertEquals(control.getStringValue(name), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A state that is not in the list gives index -1; callers pass only listed states.
	 */
	private static void choose(Activity picker, String state, String city) {
		Spinner states = picker.findViewById(R.id.SpinnerPokrajina);
		states.setSelection(Arrays.asList(new Control(picker).vrniPokrajine()).indexOf(state));
		// Running the looper lets the state spinner's selection handler load that state's towns
		// before the city is typed, which pickerLoadsTheStatesCitiesAndChecksTheTypedCity relies
		// on when it reads the town list after choose.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		((AutoCompleteTextView) picker.findViewById(R.id.SpinnerKraj)).setText(city);
	}

	/**
	 * With no saved town the forecast layout is never shown, so tvKraj is missing and no request
	 * is made.
	 */
	@Test
	public void firstLaunchOpensThePickerOverTheSplash() throws Exception {
		main m = Robolectric.buildActivity(main.class).setup().get();
		follow(m, izbiraKraja.class);
		assertNull(m.findViewById(R.id.tvKraj));
		assertEquals(0, Host.requests);
	}

	@Test
	public void pickerLoadsTheStatesCitiesAndChecksTheTypedCity() {
		izbiraKraja p = Robolectric.buildActivity(izbiraKraja.class).setup().get();
		AutoCompleteTextView city = p.findViewById(R.id.SpinnerKraj);
		assertEquals("Alabama", ((Spinner) p.findViewById(R.id.SpinnerPokrajina)).getSelectedItem());
		assertEquals("Abbeville", city.getAdapter().getItem(0));
		city.setText("abbeville");
		// A match ignores case: "abbeville" turns the field green though the list holds
		// "Abbeville".
		assertEquals(Color.parseColor("#DFFED8"), ((ColorDrawable) city.getBackground()).getColor());

		choose(p, "Texas", "");
		assertEquals("Austin", city.getAdapter().getItem(0));
		city.setText("Nowhere");
		assertEquals(Color.parseColor("#FFD2D2"), ((ColorDrawable) city.getBackground()).getColor());
		city.setText("");
		// The focus listener is called directly because nothing moves focus here; an empty field
		// turns white instead of red.
		city.getOnFocusChangeListener().onFocusChange(city, false);
		assertEquals(Color.WHITE, ((ColorDrawable) city.getBackground()).getColor());
	}

	/**
	 * The invalid town must leave nothing saved (an empty town) and start no activity; only the
	 * valid one is saved with the chosen units and theme.
	 */
	@Test
	public void saveKeepsAValidTownAndItsSettingsAndOpensTheForecast() throws Exception {
		izbiraKraja p = Robolectric.buildActivity(izbiraKraja.class).setup().get();
		choose(p, "Ohio", "Nowhere");
		click(p, R.id.bSaveUnit);
		assertToast("not_valid_city_toast");
		assertEquals("", control.vrniKraj());
		assertNull(shadowOf(p).getNextStartedActivity());

		choose(p, "Texas", "Austin");
		((Spinner) p.findViewById(R.id.SpinnerEnota2)).setSelection(1);
		((Spinner) p.findViewById(R.id.SpinnerTheme)).setSelection(1);
		click(p, R.id.bSaveUnit);
		assertEquals("Texas/Austin", control.vrniPokrajino() + "/" + control.vrniKraj());
		// Index 1 of the second unit spinner and of the theme spinner must save km/h and Light,
		// while the temperature unit reads °F.
		assertEquals("°F km/h Light", control.preberiNastavitveTemperatura() + " " + control.preberiNastavitveHitrost() + " " + control.preberiNastavitveTheme());
		assertEquals("Austin, Texas", text(follow(p, main.class), R.id.tvKraj));
	}

	/**
	 * Bookmarks are one string of state?!?town!?! entries appended in order; an unknown town gets
	 * a toast and is not appended.
	 */
	@Test
	public void addToFavouritesAppendsAValidTownOnly() throws Exception {
		izbiraKraja p = Robolectric.buildActivity(izbiraKraja.class).setup().get();
		choose(p, "Texas", "Austin");
		click(p, R.id.bDodajMedPriljubljene);
		assertToast("dodano_med_priljubljene_toast");
		choose(p, "New York", "Buffalo");
		click(p, R.id.bDodajMedPriljubljene);
		choose(p, "Ohio", "Nowhere");
		click(p, R.id.bDodajMedPriljubljene);
		assertToast("not_valid_city_toast");
		assertEquals("Texas?!?Austin!?!New York?!?Buffalo!?!", control.preberiPriljubljene());
	}

	@Test
	public void forecastShowsTheServicesAnswer() throws Exception {
		main m = forecast();
		assertEquals(1, Host.requests);
		assertEquals("Austin, Texas", text(m, R.id.tvKraj));
		// Only formats are checked, because the server's values depend on today's date and hour.
		assertTrue(text(m, R.id.tvVreme).matches("[A-Z][a-z ]+"));
		assertTrue(text(m, R.id.tvHitrostVetra).matches("Wind: \\d+ mph, [NSEW]+"));
		assertTrue(text(m, R.id.tvPadavine).matches("Humidity: \\d+ %"));
		assertTrue(text(m, R.id.tvTemperatura).matches("Temperature: -?\\d+ °F"));
		assertTrue(text(m, R.id.tvOblacnost).matches("Pressure: \\d+ mb"));
		assertTrue(m.findViewById(R.id.bVelikaSlikica).getBackground() != null);
		// Each of the four lists must hold four rows.
		int[] lists = { R.id.ListView01, R.id.ListView02, R.id.ListView03, R.id.ListView04 };
		for (int id : lists)
			assertEquals(4, ((ListView) m.findViewById(id)).getAdapter().getCount());
		ListView outlook = m.findViewById(R.id.ListView04);
		View row = outlook.getAdapter().getView(0, null, outlook);
		// Outlook rows show low/high temperatures, such as 41/58 °F.
		assertTrue(((TextView) row.findViewById(R.id.tvime2)).getText().toString().matches("-?\\d+/-?\\d+ °F"));
	}

	/**
	 * With no active network no request is made at all; with the network back and fail set, the
	 * handler throws on opening, the fetch fails and the error toast shows, while the splash stays
	 * in both cases.
	 */
	@Test
	public void forecastWithoutConnectionOrWithAFailedFetchKeepsTheSplash() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		main m = forecast();
		assertToast("internet_connection_toast");
		assertEquals(0, Host.requests);
		assertNull(m.findViewById(R.id.tvKraj));

		shadowOf(cm).setActiveNetworkInfo(connected);
		Host.fail = true;
		m = forecast();
		assertToast("error_parsanje_toast");
		assertNull(m.findViewById(R.id.tvKraj));
	}

	/**
	 * Refresh downloads again even though data for the same town is held, so requests goes from 1
	 * to 2.
	 */
	@Test
	public void refreshFetchesAgain() throws Exception {
		main m = forecast();
		click(m, R.id.brefresh);
		assertEquals(2, Host.requests);
		assertToast("date_refreshed_toast");
		assertEquals("Austin, Texas", text(m, R.id.tvKraj));
	}

	/**
	 * The second opening reuses held data for the same town and units; saving km/h, where the
	 * forecast showed mph, forces a new download.
	 */
	@Test
	public void reopeningShowsTheDataHeldForTheSameTownAndUnits() throws Exception {
		forecast();
		main again = forecast();
		assertEquals(1, Host.requests);
		assertEquals("Austin, Texas", text(again, R.id.tvKraj));

		control.shraniNastavitve("°F", "km/h", "");
		forecast();
		assertEquals(2, Host.requests);
	}

	@Test
	public void detailsShowTheChosenDaysHours() throws Exception {
		main m = forecast();
		int[] buttons = { R.id.bDetailsToday, R.id.bDetailsTomorow, R.id.bDetailsPoJu3 };
		int[] lists = { R.id.ListView01, R.id.ListView02, R.id.ListView03 };
		String[] labels = { "napoved_danes_texview", "napoved_ju3_texview", "napoved_poju3_texview" };
		// main stays open between days, and follow consumes each started details intent in turn.
		for (int d = 0; d < 3; d++) {
			click(m, buttons[d]);
			detailsActivity details = follow(m, detailsActivity.class);
			assertEquals(control.getStringValue(labels[d]), text(details, R.id.tvNapovedDetails));
			ListView hours = details.findViewById(R.id.ListViewDetails);
			assertEquals(24, hours.getAdapter().getCount());
			// Hour 8 of the chosen day is that day's morning on the forecast screen.
			ListView day = m.findViewById(lists[d]);
			assertEquals(rowText(day, 0), rowText(hours, 8));
		}
	}

	/**
	 * Rows are compared on both text views, so a match needs the same temperature text and wind
	 * text.
	 */
	private static String rowText(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvime2)).getText() + " " + ((TextView) row.findViewById(R.id.tvSmerVetra)).getText();
	}

	/**
	 * The second bookmark's row is child 2, not 1, so another child sits between rows; child 0 of
	 * a row is the town button and child 1 deletes it.
	 */
	@Test
	public void favouritesChooseDeleteAndAdd() throws Exception {
		control.shraniPriljubljene("Texas?!?Austin!?!Ohio?!?Dayton!?!");
		main m = forecast();
		click(m, R.id.bIzberiPriljubljeno);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup list = dialog.findViewById(R.id.mydialog);
		ViewGroup first = (ViewGroup) list.getChildAt(0), second = (ViewGroup) list.getChildAt(2);
		assertEquals("Austin, Texas", ((Button) first.getChildAt(0)).getText());
		assertEquals("Dayton, Ohio", ((Button) second.getChildAt(0)).getText());

		first.getChildAt(1).performClick();
		// A deleted row is hidden, not removed, so the later row's index stays 2 for the next
		// click.
		assertEquals(View.GONE, first.getVisibility());
		assertEquals("Ohio?!?Dayton!?!", control.preberiPriljubljene());
		assertToast("bookmark_zbrisan_toast");

		// Choosing a bookmark saves it as the current town and starts main for it.
		second.getChildAt(0).performClick();
		assertEquals("Ohio/Dayton", control.vrniPokrajino() + "/" + control.vrniKraj());
		assertEquals("Dayton, Ohio", text(follow(m, main.class), R.id.tvKraj));

		dialog.findViewById(R.id.addBookmark).performClick();
		follow(m, izbiraKraja.class);
	}

	/**
	 * With no bookmarks the dialog holds only one child, a button that opens the picker.
	 */
	@Test
	public void favouritesWithNoneSavedLeadToThePicker() throws Exception {
		main m = forecast();
		click(m, R.id.bIzberiPriljubljeno);
		assertToast("kraji_se_niso_dodani_med_priljubljene_toast");
		ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.mydialog);
		assertEquals(1, list.getChildCount());
		Button choose = (Button) list.getChildAt(0);
		assertEquals(control.getStringValue("shrani_priljubljene_button_bookmarks"), choose.getText());
		choose.performClick();
		follow(m, izbiraKraja.class);
	}

	/**
	 * The picker opens with the saved state selected and the saved town typed in.
	 */
	@Test
	public void changeTownOpensThePickerAtTheSavedTown() throws Exception {
		main m = forecast();
		click(m, R.id.bChooseTown);
		izbiraKraja p = follow(m, izbiraKraja.class);
		assertEquals("Texas", ((Spinner) p.findViewById(R.id.SpinnerPokrajina)).getSelectedItem());
		assertEquals("Austin", text(p, R.id.SpinnerKraj));
	}

	/**
	 * Only the theme is saved here; each of the three screens must resolve isLightTheme as true
	 * exactly for the theme at index 1.
	 */
	@Test
	public void savedThemeAtIndexOneIsLightOnEveryScreen() throws Exception {
		for (String theme : control.vrniThemes()) {
			control.shraniNastavitve("", "", theme);
			main m = forecast();
			// Both clicks are made on main, and each follow takes the next recorded intent in
			// order.
			click(m, R.id.bChooseTown);
			Activity picker = follow(m, izbiraKraja.class);
			click(m, R.id.bDetailsToday);
			Activity details = follow(m, detailsActivity.class);
			boolean light = theme.equals(control.vrniThemes()[1]);
			for (Activity a : new Activity[] { m, picker, details }) {
				TypedValue isLight = new TypedValue();
				a.getTheme().resolveAttribute(android.R.attr.isLightTheme, isLight, true);
				// The message names the theme and activity so a failure shows which screen broke.
				assertEquals(theme + " " + a.getLocalClassName(), light, isLight.data != 0);
			}
		}
	}
}
