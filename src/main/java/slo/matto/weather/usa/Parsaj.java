package slo.matto.weather.usa;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which parses Weather Data from a JSONObject into an ArrayList of those objects.
 * 
 *
 */
public class Parsaj {
	
	/**
	 * 
	 * @param url URL from which to load the file
	 * @return Returns the contents of the base file
	 * @throws Exception
	 */
	public String getStringFromURL(String url)throws Exception{
        // Reads the whole response line by line. readLine strips line breaks and nothing is put
        // back between lines, so the returned string is the body with all its lines joined. The
        // platform default charset is used.
        URL naslov = new URL(url);
        BufferedReader in = new BufferedReader(
                              new InputStreamReader(
                              naslov.openStream()));

        String inputLine;
        StringBuffer celotenString = new StringBuffer();
        
        try {
            while ((inputLine = in.readLine()) != null)
                celotenString.append(inputLine);
        } finally {
            in.close();
        }

        return celotenString.toString();
	}
	
	
	/**
	 * Gets the base file from a HTML url. Simulates a "real" browser by adding a User-Agent parameter.
	 * 
	 * @param url HTML url from which to load the file
	 * @return Returns the contents of the string
	 * @throws Exception
	 */
	public String getStringFromURLNapredno(String url)throws Exception{
		 // Same read as getStringFromURL, but through a URLConnection so that a User-Agent header
		 // can be set. setRequestProperty must come before getInputStream, because that call
		 // connects, and setting headers after connecting throws IllegalStateException.
		 URL finalUrl = new URL(url);
		 URLConnection connect = finalUrl.openConnection();
		 connect.setRequestProperty( "User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.4 (KHTML, like Gecko) Chrome/22.0.1229.94 Safari/537.4" );
		 BufferedReader in = new BufferedReader(new InputStreamReader(connect.getInputStream()));
		 String inputLine;
		 StringBuffer celotenString = new StringBuffer();
		 
		 try {
			 while ((inputLine = in.readLine()) != null)
		            celotenString.append(inputLine);
		 } finally {
			 in.close();
		 }
		 
		 return celotenString.toString();
	}
	
	
	/**
	 * Parses the current weather and the forecast as a ArrayList<Podatki>. 
	 * <p>
	 * The first 3 days are split into morning, afternoon, evening and night,
	 * the following days are summarized as a single entry each.
	 * 
	 * @param html String from which to load the JSON Object
	 * @return Returns ArrayList of upcoming weather data
	 */
	public ArrayList<Podatki> parsajPodatke(String html){
		
		// Index 0 to 11 lines up with Calendar's zero-based months, so meseci.get(mesec) works
		// with the month computed below.
		ArrayList<String> meseci = new ArrayList<String>();
		meseci.add("Jan"); meseci.add("Feb"); meseci.add("Mar"); meseci.add("Apr");meseci.add("May"); meseci.add("Jun"); meseci.add("Jul"); meseci.add("Aug");meseci.add("Sep"); meseci.add("Oct"); meseci.add("Nov"); meseci.add("Dec");
		
		// Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and
		// the lookup subtracts 1.
		ArrayList<String> dnevi_opisno = new ArrayList<String>();
		dnevi_opisno.add("Sun"); dnevi_opisno.add("Mon"); dnevi_opisno.add("Tue"); dnevi_opisno.add("Wed"); dnevi_opisno.add("Thu"); dnevi_opisno.add("Fri"); dnevi_opisno.add("Sat");
		
		ArrayList<Podatki> dnevi = new ArrayList<Podatki>();
		try{
			// Any missing key, empty array or wrongly typed value throws JSONException here and
			// leaves the try block.
			JSONObject jObject = new JSONObject(html);
			
			JSONObject data = jObject.getJSONObject("data");
			JSONArray request = data.getJSONArray("request");
			JSONObject mestoDrzava = request.getJSONObject(0); // query in the form "City, Country"
			String mestoDrzavaString = mestoDrzava.getString("query");
			// Example: "Denver, USA" gives drzava "USA" (trimmed) and mesto "Denver" (not
			// trimmed). Without a comma indexOf returns -1: drzava becomes the whole query and the
			// mesto substring throws StringIndexOutOfBoundsException.
			String drzava = mestoDrzavaString.substring(mestoDrzavaString.indexOf(",") + 1).trim(); // the part of string after , and whitespace
			String mesto = mestoDrzavaString.substring(0, mestoDrzavaString.indexOf(",")); // part of the string before ,
			JSONArray currentCondition = data.getJSONArray("current_condition");
			JSONObject observation = currentCondition.getJSONObject(0);
			String temperatura = observation.getString("temp_F"); // current temperature in F
			String vremeSlika = observation.getString("weatherCode");
			JSONArray vremeSlikaUrlArray = observation.getJSONArray("weatherIconUrl");
			String vremeSlikaUrl = vremeSlikaUrlArray.getJSONObject(0).getString("value");
			JSONArray vremeOpisnoArray = observation.getJSONArray("weatherDesc");
			String vremeOpisno = vremeOpisnoArray.getJSONObject(0).getString("value"); // descriptive weather
			String veterH = observation.getString("windspeedMiles"); // speed of wind in Miles
			String veterS = observation.getString("winddir16Point"); // Direction of the wind
			String vlaznost = observation.getString("humidity"); // humidity
			String oblacnost = observation.getString("cloudcover"); // clouds
			String pritisk = observation.getString("pressure"); // pressure
			String precip = observation.getString("precipMM"); // precipitation
			// The current observation is always the first list entry, labelled "Now". Min and max
			// both hold the single current reading.
			Podatki trenutni = new Podatki();
			trenutni.setMesto(mesto);
			trenutni.setDrzava(drzava);
			trenutni.setDan("Now");
			trenutni.setDatum("Now");
			trenutni.setVlaznost(vlaznost);
			trenutni.setVremeOpis(vremeOpisno);
			trenutni.setTemperaturaMin(temperatura);
			trenutni.setTemperaturaMax(temperatura);
			trenutni.setVeterHitrost(veterH);
			trenutni.setVeterSmer(veterS);
			trenutni.setOblacnost(oblacnost);
			trenutni.setPritisk(pritisk);
			trenutni.setDezja(precip);
			trenutni.setVremeSlika(vremeSlika);
			trenutni.setUrl(vremeSlikaUrl);
			trenutni.setUra("");
			
			dnevi.add(trenutni);
			
			// The returned list is the "Now" entry, then up to four entries for each of the first
			// three days, then one summary entry per later day.
			JSONArray weatherForecastArray = data.getJSONArray("weather");
			for(int i = 0; i < weatherForecastArray.length(); i++){
				JSONObject dan = weatherForecastArray.getJSONObject(i);
				String datum_ = dan.getString("date"); // Date of this particular entry
				// date is read as yyyy-MM-dd: chars 0-3 give the year, 5-6 the month, 8 onward the
				// day. The month is made zero-based, so "04" gives mesec 3.
				int leto = Integer.parseInt(datum_.substring(0,4));
				int mesec = Integer.parseInt(datum_.substring(5,7)) - 1;
				int dan_ = Integer.parseInt(datum_.substring(8));
				Calendar calendar = new GregorianCalendar(leto, mesec, dan_);
				
				// Next we need to transform this to a textual representation
				String dan_opisno_ = dnevi_opisno.get(calendar.get(Calendar.DAY_OF_WEEK) - 1);
				// Example: a Sunday, day 7, in month index 3 becomes "Sun, Apr 7".
				datum_ = dan_opisno_ + ", " + meseci.get(mesec) + " " + dan_;
				JSONArray weatherForecastHourly = dan.getJSONArray("hourly");
				
				// The first three days are split by time of day; every later day becomes a single
				// summary entry.
				if(i < 3){
				for(int j = 0; j < weatherForecastHourly.length(); j++){
					// The hourly index is taken as the hour of the day: 8, 13, 18 and 23 become
					// morning, afternoon, evening and night. If hourly has fewer entries, the
					// later periods are simply not added.
					if(j == 8 || j == 13 || j == 18 || j == 23){
						// datum_ is overwritten with the period name, so both dan and datum of
						// these entries carry that name, not the formatted date.
						if (j == 8)	{datum_ = "Morning";}
						else if	(j == 13)	{datum_ = "Afternoon";}
						else if (j == 18)	{datum_ = "Evening";}
						else if (j == 23)	{datum_ = "Night";}
						JSONObject urnaNapoved = weatherForecastHourly.getJSONObject(j);
						String temperatura_ = urnaNapoved.getString("tempF");
						String vremeSlika_ = urnaNapoved.getString("weatherCode");
						JSONArray vremeSlikaUrlArray_ = urnaNapoved.getJSONArray("weatherIconUrl");
						String vremeSlikaUrl_ = vremeSlikaUrlArray_.getJSONObject(0).getString("value");
						JSONArray vremeOpisnoArray_ = urnaNapoved.getJSONArray("weatherDesc");
						String vremeOpisno_ = vremeOpisnoArray_.getJSONObject(0).getString("value");
						String veterH_ = urnaNapoved.getString("windspeedMiles");
						String veterS_ = urnaNapoved.getString("winddir16Point");
						String vlaznost_ = urnaNapoved.getString("humidity");
						String oblacnost_ = urnaNapoved.getString("cloudcover");
						String pritisk_ = urnaNapoved.getString("pressure");
						String time_ = urnaNapoved.getString("time");
						Podatki danX = new Podatki();
						danX.setMesto(mesto);
						danX.setDrzava(drzava);
						danX.setDan(datum_);
						danX.setDatum(datum_);
						danX.setVlaznost(vlaznost_);
						danX.setVremeOpis(vremeOpisno_);
						// An hourly item has one temperature, stored as max with an empty min.
						// Precipitation stays empty.
						danX.setTemperaturaMin("");
						danX.setTemperaturaMax(temperatura_);
						danX.setVeterHitrost(veterH_);
						danX.setVeterSmer(veterS_);
						danX.setOblacnost(oblacnost_);
						danX.setPritisk(pritisk_);
						danX.setDezja("");
						danX.setVremeSlika(vremeSlika_);
						danX.setUra(time_);
						danX.setUrl(vremeSlikaUrl_);
						dnevi.add(danX);}}}
				else{
					// Later days keep the daily min and max. The descriptive fields come from
					// hourly index 12, and the icon code comes from the most frequent daytime
					// code.
					String temperatura_min = dan.getString("mintempF");
					String temperatura_max = dan.getString("maxtempF");
					String vremeSlika_ = "";
					String vremeSlikaUrl_ = "";
					String vremeOpisno_ = "";
					String veterH_ = "";
					String veterS_ = "";
					String vlaznost_ = "";
					String oblacnost_ = "";
					String pritisk_ = "";
					String time_ = "";
					
					// Counts how often each weather code appears during the day (myMap) and outside it (pomoc)
					Map <String, Integer> myMap = new HashMap<String, Integer>();
					Map <String, Integer> pomoc = new HashMap<String, Integer>();
						for(int j = 0; j < weatherForecastHourly.length(); j++){
							// Indices 7 through 21 count as daytime for the code tally.
							if(j > 6 && j < 22 ){
							JSONObject urnaNapoved = weatherForecastHourly.getJSONObject(j);
							vremeSlika_ = urnaNapoved.getString("weatherCode");
							 if (myMap.containsKey(vremeSlika_))
							       myMap.put(vremeSlika_, myMap.get(vremeSlika_)+1);
							     else
							       myMap.put(vremeSlika_, 1);
							 // Only index 12 fills the descriptive fields. If hourly has 12 or
							 // fewer entries, they stay empty strings.
							 if(j == 12){
							// Summary entries never carry an icon URL, only the code.
							vremeSlikaUrl_ = "";
							JSONArray vremeOpisnoArray_ = urnaNapoved.getJSONArray("weatherDesc");
							vremeOpisno_ = vremeOpisnoArray_.getJSONObject(0).getString("value");
							veterH_ = urnaNapoved.getString("windspeedMiles");
							veterS_ = urnaNapoved.getString("winddir16Point");
							vlaznost_ = urnaNapoved.getString("humidity");
							oblacnost_ = urnaNapoved.getString("cloudcover");
							pritisk_ = urnaNapoved.getString("pressure");
							time_ = urnaNapoved.getString("time");
								}}
							else{
								JSONObject urnaNapoved = weatherForecastHourly.getJSONObject(j);
								vremeSlika_ = urnaNapoved.getString("weatherCode");
								 if (pomoc.containsKey(vremeSlika_))
								       pomoc.put(vremeSlika_, pomoc.get(vremeSlika_)+1);
								     else
								       pomoc.put(vremeSlika_, 1);
							}}
						
						// The most frequent daytime code wins. If no hourly index falls between 7
						// and 21, myMap is empty and getMaxEntry throws.
						vremeSlika_ = getMaxEntry(myMap).getKey();
						
						Podatki danX = new Podatki();
						danX.setMesto(mesto);
						danX.setDrzava(drzava);
						danX.setDan(datum_);
						danX.setDatum(datum_);
						danX.setVlaznost(vlaznost_);
						danX.setVremeOpis(vremeOpisno_);
						danX.setTemperaturaMin(temperatura_min);
						danX.setTemperaturaMax(temperatura_max);
						danX.setVeterHitrost(veterH_);
						danX.setVeterSmer(veterS_);
						danX.setOblacnost(oblacnost_);
						danX.setPritisk(pritisk_);
						danX.setDezja("");
						danX.setVremeSlika(vremeSlika_);
						danX.setUra(time_);
						danX.setUrl(vremeSlikaUrl_);
						dnevi.add(danX);
				
				}
				
			}		
			return dnevi;
		}
		catch(Exception e){
			e.printStackTrace();
			return dnevi;
		}
	}
	
	
/**
 * Builds one entry per hourly item, but only for the forecast day whose index equals
 * application.getDatumIzbran(). The first day is index 0.
 */
public ArrayList<Podatki> parsajPodatkeDetailed(String html, String datumIzbran){
		
		ArrayList<String> meseci = new ArrayList<String>();
		meseci.add("Jan"); meseci.add("Feb"); meseci.add("Mar"); meseci.add("Apr");meseci.add("May"); meseci.add("Jun"); meseci.add("Jul"); meseci.add("Aug");meseci.add("Sep"); meseci.add("Oct"); meseci.add("Nov"); meseci.add("Dec");
		
		ArrayList<String> dnevi_opisno = new ArrayList<String>();
		dnevi_opisno.add("Sun"); dnevi_opisno.add("Mon"); dnevi_opisno.add("Tue"); dnevi_opisno.add("Wed"); dnevi_opisno.add("Thu"); dnevi_opisno.add("Fri"); dnevi_opisno.add("Sat");
		
		ArrayList<Podatki> dnevi = new ArrayList<Podatki>();
		try{
			JSONObject jObject = new JSONObject(html);
			
			JSONObject data = jObject.getJSONObject("data");
			JSONArray request = data.getJSONArray("request");
			JSONObject mestoDrzava = request.getJSONObject(0); // query in the form "City, Country"
			String mestoDrzavaString = mestoDrzava.getString("query");
			String drzava = mestoDrzavaString.substring(mestoDrzavaString.indexOf(",") + 1).trim(); // the part of string after , and whitespace
			String mesto = mestoDrzavaString.substring(0, mestoDrzavaString.indexOf(",")); // part of the string before ,
			JSONArray currentCondition = data.getJSONArray("current_condition");
			JSONObject observation = currentCondition.getJSONObject(0);
			String temperatura = observation.getString("temp_F"); // current temperature in F
			String vremeSlika = observation.getString("weatherCode");
			JSONArray vremeSlikaUrlArray = observation.getJSONArray("weatherIconUrl");
			String vremeSlikaUrl = vremeSlikaUrlArray.getJSONObject(0).getString("value");
			JSONArray vremeOpisnoArray = observation.getJSONArray("weatherDesc");
			String vremeOpisno = vremeOpisnoArray.getJSONObject(0).getString("value"); // descriptive weather
			String veterH = observation.getString("windspeedMiles"); // speed of wind in Miles
			String veterS = observation.getString("winddir16Point"); // Direction of the wind
			String vlaznost = observation.getString("humidity"); // humidity
			String oblacnost = observation.getString("cloudcover"); // clouds
			String pritisk = observation.getString("pressure"); // pressure
			String precip = observation.getString("precipMM"); // precipitation
			
			
			
			JSONArray weatherForecastArray = data.getJSONArray("weather");
			for(int i = 0; i < weatherForecastArray.length(); i++){
				JSONObject dan = weatherForecastArray.getJSONObject(i);
				String datum_ = dan.getString("date"); // Date of this particular entry
				// The date is parsed and formatted only for the selected day. Other days are
				// skipped entirely.
				if(i == application.getDatumIzbran()){
				int leto = Integer.parseInt(datum_.substring(0,4));
				int mesec = Integer.parseInt(datum_.substring(5,7)) - 1;
				int dan_ = Integer.parseInt(datum_.substring(8));
				Calendar calendar = new GregorianCalendar(leto, mesec, dan_);
				
				// Next we need to transform this to a textual representation
				String dan_opisno_ = dnevi_opisno.get(calendar.get(Calendar.DAY_OF_WEEK) - 1);
				datum_ = dan_opisno_ + ", " + meseci.get(mesec) + " " + dan_;
				JSONArray weatherForecastHourly = dan.getJSONArray("hourly");
				
				
				String temperatura_ = "";
				String vremeSlika_ = "";
				String vremeSlikaUrl_ = "";
				String vremeOpisno_ = "";
				String veterH_ = "";
				String veterS_ = "";
				String vlaznost_ = "";
				String oblacnost_ = "";
				String pritisk_ = "";
				String time_ = "";
				
					for(int j = 0; j < weatherForecastHourly.length(); j++){
						
						JSONObject urnaNapoved = weatherForecastHourly.getJSONObject(j);
						temperatura_ = urnaNapoved.getString("tempF");
						vremeSlika_ = urnaNapoved.getString("weatherCode");
						JSONArray vremeSlikaUrlArray_ = urnaNapoved.getJSONArray("weatherIconUrl");
						vremeSlikaUrl_ = vremeSlikaUrlArray_.getJSONObject(0).getString("value");
						JSONArray vremeOpisnoArray_ = urnaNapoved.getJSONArray("weatherDesc");
						vremeOpisno_ = vremeOpisnoArray_.getJSONObject(0).getString("value");
						veterH_ = urnaNapoved.getString("windspeedMiles");
						veterS_ = urnaNapoved.getString("winddir16Point");
						vlaznost_ = urnaNapoved.getString("humidity");
						oblacnost_ = urnaNapoved.getString("cloudcover");
						pritisk_ = urnaNapoved.getString("pressure");
						time_ = urnaNapoved.getString("time");
						
						Podatki danX = new Podatki();
						danX.setMesto(mesto);
						danX.setDrzava(drzava);
						// The hour label comes from the index j, not from the time field.
						// Examples: j = 0 gives "12:00 AM", j = 7 "07:00 AM", j = 10 "10:00 AM", j
						// = 12 "12:00 PM", j = 15 "3:00 PM". Only hours 1 to 9 are zero-padded.
						if(j == 0){
							danX.setDan("12:00 AM");
						}
						else if(j < 10){
							danX.setDan("0" + j + ":00 AM");
						}
						else if(j < 13){
							danX.setDan(j + (j < 12 ? ":00 AM" : ":00 PM"));
						}
						else{
							danX.setDan((j - 12) + ":00 PM");
						}
						danX.setDatum(datum_);
						danX.setVlaznost(vlaznost_);
						danX.setVremeOpis(vremeOpisno_);
						danX.setTemperaturaMin("");
						danX.setTemperaturaMax(temperatura_);
						danX.setVeterHitrost(veterH_);
						danX.setVeterSmer(veterS_);
						danX.setOblacnost(oblacnost_);
						danX.setPritisk(pritisk_);
						danX.setDezja("");
						danX.setVremeSlika(vremeSlika_);
						danX.setUra(time_);
						danX.setUrl(vremeSlikaUrl_);
						dnevi.add(danX);
						}    
						}}		
			return dnevi;
		}
		catch(Exception e){
			e.printStackTrace();
			return dnevi;
		}
	}

/**
 * Returns an entry whose count equals the largest count in the map. The map must not be empty:
 * Collections.max throws NoSuchElementException on an empty collection.
 */
public static Map.Entry<String, Integer> getMaxEntry(Map<String, Integer> map)
{
    Map.Entry<String, Integer> maxEntry = null;
    Integer max = Collections.max(map.values());

    for (Map.Entry<String, Integer> entry : map.entrySet())
    {

        Integer value = entry.getValue();

        if (value != null && max == value)
        {
            maxEntry = entry;
        }
    }

    return maxEntry;
}


	/**
	 * Parses today's, tomorrow's and day after tomorrow's weather forecast with
	 * descriptions, temperatures, images and all other relevant data and 
	 * returns it as an object ZbraniPodatki.
	 * 
	 * @param jsonString JSON object to be parsed as a string
	 * @param context Context for shared preferences
	 * @return ZbraniPodatki An object that contains today's, tomorrow's and day after tomorrow's weather forecast
	 */
	public ZbraniPodatki parsajPodatke(String jsonString, Context context) throws JSONException {
		
		// Sorts up to 24 three-hour items into today, tomorrow and the day after, using
		// control.kateriDan.
		ZbraniPodatki zbraniPodatki = new ZbraniPodatki();
		ArrayList<Podatki> danes = new ArrayList<Podatki>();
		ArrayList<Podatki> jutri = new ArrayList<Podatki>();
		ArrayList<Podatki> pojutrisnjem = new ArrayList<Podatki>();
		
		// Control supplies the unit preferences plus the timestamp-to-day and timestamp-to-time
		// conversions used below.
		Control control = new Control(context); // for daytime compare
		
		// For preferences
		String enote_hitrost = control.preberiNastavitveHitrost();
		String enote_temperatura = control.preberiNastavitveTemperatura();
		
		JSONObject result = new JSONObject(jsonString);
		JSONArray zadetki = result.getJSONArray("list");

		/* Going to parse 24 3-hourly weather data */
		for (int i = 0; i < zadetki.length() && i < 24; i++) {
			JSONObject zadetek = zadetki.getJSONObject(i);
			// dt is a Unix timestamp. Both the day bucket and the displayed time are derived from
			// it.
			long unix_timestamp = zadetek.getLong("dt");
			int dan = control.kateriDan(unix_timestamp);
			String cas_string = control.pretvoriCasVLokalniUraRegular(unix_timestamp);
			
			/* Weather Information */
			JSONObject vreme_podatki = zadetek.getJSONObject("main");
			double temp = vreme_podatki.getDouble("temp");
			double pressure = vreme_podatki.getDouble("pressure");
			
			// Convert the temperature from Celsius when Fahrenheit is chosen
			if (enote_temperatura.equals("\u00b0F"))
				temp = ((temp*9)/5) + 32;
			// Rounded to whole degrees, with the unit preference appended. Example: 21.6 becomes
			// 22 followed by the unit.
			String temp_string = Math.round(temp) + enote_temperatura;
			// Humidity is rounded to a whole percent, e.g. 81.4 becomes "81%".
			String vlaznost_string = Math.round(vreme_podatki.getDouble("humidity")) + "%";
			
			JSONArray vreme = zadetek.getJSONArray("weather");
			JSONObject vreme_object = vreme.getJSONObject(0);
			
			JSONObject veter = zadetek.getJSONObject("wind");
			double veter_speed = veter.getDouble("speed");
			
			// Adjust the wind speed to the chosen units
			if (enote_hitrost.equals("mph")) {
				veter_speed *= 2.2369;
			} else if (enote_hitrost.equals("km/h")) {
				veter_speed *= 3.6;
			}
			
			// Limit the speed to a single decimal place after the point
			String veter_string = (Math.round(10*veter_speed)/10F) + enote_hitrost;
			double smer_vetra = veter.getDouble("deg");
			
			Podatki podatek = new Podatki();
			podatek.setVreme(vreme_object.getString("main"));
			podatek.setVremeSlika(vreme_object.getString("icon"));
			podatek.setVremeCode(vreme_object.getInt("id"));
			podatek.setUnix_timestamp(unix_timestamp);
			podatek.setCas_string(cas_string);
			
			podatek.setTemperatura(temp_string);
			// Pressure is rounded and always suffixed "mb"; the unit settings do not apply to it.
			podatek.setPressure(Math.round(pressure) + "mb");
			podatek.setVlaznost(vlaznost_string);
			podatek.setVeterHitrost(veter_string);
			podatek.setVeterSmer(control.getSmerVetra(smer_vetra));
			// There is no default branch: items whose day value is not 0, 1 or 2 go into no list
			// and are dropped.
			switch (dan) {
				case 0: danes.add(podatek); break;
				case 1: jutri.add(podatek); break;
				case 2: pojutrisnjem.add(podatek); break;
			}
		}
		zbraniPodatki.setDanes(danes);
		zbraniPodatki.setJutri(jutri);
		zbraniPodatki.setPojutrisnjem(pojutrisnjem);
		zbraniPodatki.setEnote_temp(enote_temperatura);
		zbraniPodatki.setEnote_veter_hitrost(enote_hitrost);
		return zbraniPodatki;
	}
	
	/**
	 * Parses Daily Weather Data from the JSON input. 
	 * <p>
	 * At most 14 days are parsed.
	 * 
	 * @param jsonString String from which to load the JSON Object
	 * @param context Context for shared preferences
	 * @return Returns ArrayList of upcoming weather data
	 */
	public ArrayList<Podatki> parsajPodatkeDnevno(String jsonString, Context context) throws JSONException {
		// Each item yields the day and morning temperatures, humidity, wind and weather code.
		// Items for which kateriDan returns -1 are skipped, so fewer than 14 entries can come
		// back.
		ArrayList<Podatki> dnevi = new ArrayList<Podatki>();
		
		Control control = new Control(context); // for daytime compare
		
		// For preferences
		String enote_hitrost = control.preberiNastavitveHitrost();
		String enote_temperatura = control.preberiNastavitveTemperatura();
		
		JSONObject result = new JSONObject(jsonString);
		JSONArray zadetki = result.getJSONArray("list");

		/* Going to parse up to 14 daily weather data */
		for (int i = 0; i < zadetki.length() && i < 14; i++) {
			JSONObject zadetek = zadetki.getJSONObject(i);
			
			Podatki podatek = new Podatki();
			
			long unix_timestamp = zadetek.getLong("dt");
			String cas_string = control.pretvoriCasVLokalniRegular(unix_timestamp);
			int dan = control.kateriDan(unix_timestamp);

			/* Weather Information */
			JSONObject vreme_podatki = zadetek.getJSONObject("temp");
			// Daily items nest temperatures under "temp" as day and morn values, unlike the single
			// "main.temp" of the 3-hourly data.
			double temp = vreme_podatki.getDouble("day");
			double temp_morn = vreme_podatki.getDouble("morn");
			
			// Convert the temperatures from Celsius when Fahrenheit is chosen
			if (enote_temperatura.equals("\u00b0F")) {
				temp = ((temp*9)/5) + 32;
				temp_morn = ((temp_morn*9)/5) + 32;
			}
			// Both temperatures are rounded to whole degrees with the unit suffix.
			String temp_string = Math.round(temp) + enote_temperatura;
			String temp_morn_string = Math.round(temp_morn) + enote_temperatura;
			// Humidity sits directly on the daily item, not under a nested object as in the
			// 3-hourly data.
			String vlaznost_string = Math.round(zadetek.getDouble("humidity")) + "%";
			
			JSONArray vreme = zadetek.getJSONArray("weather");
			JSONObject vreme_object = vreme.getJSONObject(0);
			
			// Speed and direction also sit directly on the daily item, unlike the "wind" object in
			// the 3-hourly data.
			double veter_speed = zadetek.getDouble("speed");

			// Adjust the wind speed to the chosen units
			if (enote_hitrost.equals("mph")) {
				veter_speed *= 2.2369;
			} else if (enote_hitrost.equals("km/h")) {
				veter_speed *= 3.6;
			}
			
			// Limit the speed to round numbers
			String veter_string = (Math.round(veter_speed)) + enote_hitrost;
			double smer_vetra = zadetek.getDouble("deg");
			
			podatek.setUnix_timestamp(unix_timestamp);
			podatek.setCas_string(cas_string);
			podatek.setTemperatura(temp_string);
			podatek.setTemperatura2(temp_morn_string);
			podatek.setVreme(vreme_object.getString("main"));
			podatek.setVremeSlika(vreme_object.getString("icon"));
			podatek.setVremeCode(vreme_object.getInt("id"));
			podatek.setVeterHitrost(veter_string);
			podatek.setVeterSmer(control.getSmerVetra(smer_vetra));
			podatek.setVlaznost(vlaznost_string);
			
			// Only -1 from kateriDan drops an item; every other day value is kept.
			if (dan != -1) {
				dnevi.add(podatek);
			}
		}
		return dnevi;
	}
}
