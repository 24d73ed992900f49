/*
 * Gathers the helper operations an Android weather screen needs, all reached through the Context
 * given to the constructor. It reads string resources to list regions, places and unit choices. It
 * stores and reads user settings, the chosen place, bookmarks and a coordinate cache, each in its
 * own SharedPreferences file. It formats Unix timestamps, wind bearings and temperatures for
 * display, and maps weather condition codes to drawable ids, with the icon url choosing day or
 * night. Coordinates for a place come from the platform Geocoder, two HTTP geocoding services or
 * the cache, and each source returns null on failure; setLocationCache calls getLocationCache
 * before appending so a place is stored once.
 */
package slo.matto.weather.usa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Control {
	
	/**
	 * Labels built by the last vrniPriljubljeneIzpisNaGumbe call, one per bookmark, each as mes +
	 * ", " + drz; null until that method runs.
	 */
	public String[] priljubljeneIzpisNaGumbe;
	/**
	 * Count of "!?!" markers found by the last dolociStPriljubljenih call; each call overwrites
	 * it.
	 */
	private int stPriljubljenih;
	
	/**
	 * Context used for all resource, preference, system-service and toast access; set once by the
	 * constructor, so every method needs it to be non-null.
	 */
	Context myContext;
	
	/**
	 * Reports a connection only when an active network exists and it says it is both available and
	 * connected. The null test comes first so the later calls are skipped when no network is
	 * active. Each call asks the manager again rather than reusing one result.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
        return cm.getActiveNetworkInfo() != null &&
        		cm.getActiveNetworkInfo().isAvailable() &&
        		cm.getActiveNetworkInfo().isConnected();
	}
	
	/**
	 * Turns the region name into a string resource name by lowercasing it and removing spaces, so
	 * "New York" looks up "newyork". It then splits that resource on ';' and trims each entry. A
	 * name with no matching resource gets id 0, and getString then throws
	 * Resources.NotFoundException.
	 */
	public String[] vrniKraje(String pokrajina)
	{
		String pokrajina_search = pokrajina.toLowerCase().replace(" ", "");
		int idVira = myContext.getResources().getIdentifier(pokrajina_search, "string", myContext.getPackageName()); 
		Resources res = myContext.getResources();
		String kraji[] = res.getString(idVira).split(";");
		for(int i = 0;i<kraji.length;i++)
		kraji[i] = kraji[i].trim();
		return kraji;
	}
	
	public String[] vrniPokrajine()
	{
        // Entries are split on ';' but, unlike in vrniKraje, they are not trimmed.
        String[] pokrajine_string = myContext.getResources().getString(R.string.pokrajine).split(";");
        return pokrajine_string;
	}
	
	public String[] vrniEnoteHitrost()
	{
        return myContext.getResources().getStringArray(R.array.enote_hitrost);
	}
	
	public String[] vrniEnoteTemp()
	{
        return myContext.getResources().getStringArray(R.array.enote_temp);
	}
	
	public String[] vrniThemes()
	{
        return myContext.getResources().getStringArray(R.array.enote_themes);
	}
	
	/**
	 * Uses the same lookup as vrniKraje but without splitting; getSmerVetra reads direction names
	 * through it. An unknown name gives id 0, and getString throws Resources.NotFoundException.
	 */
	public String getStringValue(String name) {
		int idVira = myContext.getResources().getIdentifier(name, "string", myContext.getPackageName()); 
		Resources res = myContext.getResources();
		return res.getString(idVira);
	}
	
	/**
	 * Reads the value shraniNastavitve stored under "temperatura" in the "nastavitve" file. It
	 * returns "" until settings are first saved, and getIndeksIzbraneNastavitveTemp treats that as
	 * index 0.
	 */
	public String preberiNastavitveTemperatura()
	{
		String PREFS_NAME = "nastavitve";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("temperatura", "");
	}
	
	/**
	 * Same file as the temperature setting, key "hitrost"; returns "" when unsaved.
	 */
	public String preberiNastavitveHitrost()
	{
		String PREFS_NAME = "nastavitve";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("hitrost", "");
	}
	
	/**
	 * Same file, key "theme"; returns "" when unsaved, which setTheme ends up treating as the dark
	 * theme.
	 */
	public String preberiNastavitveTheme()
	{
		String PREFS_NAME = "nastavitve";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("theme", "");
	}
	
	/**
	 * Divides by the font scale density and truncates the result. For example, 30 px at
	 * scaledDensity 1.5 gives 20, and 31 px also gives 20 because 20.67 is cut down.
	 */
	public int pixelsToSp(int px) {
	    float scaledDensity = myContext.getResources().getDisplayMetrics().scaledDensity;
	    return (int) (px / scaledDensity);
	}
	
	/**
	 * Maps the stored unit back to its position in the enote_temp array; a value equal to the
	 * second entry gives 1. An empty value and a value no longer in the array both give 0, so the
	 * first entry acts as the default.
	 */
	public int getIndeksIzbraneNastavitveTemp()
	{
		String enota = preberiNastavitveTemperatura();
		
		if(!enota.equals("")) {
			String[] enote = vrniEnoteTemp();
			for(int i=0;i<enote.length; i++)
		    	if(enota.equals(enote[i]))
		    		return i;
		    return 0;
		}
		return 0;
	}
	
	/**
	 * Same lookup as the temperature index, against enote_hitrost; an unsaved or unknown value
	 * gives 0.
	 */
	public int getIndeksIzbraneNastavitveHitrost()
	{
		String enota = preberiNastavitveHitrost();
		
		if(!enota.equals("")) {
			String[] enote = vrniEnoteHitrost();
			for(int i=0;i<enote.length; i++)
		    	if(enota.equals(enote[i]))
		    		return i;
		    return 0;
		}
		return 0;
	}
	
	/**
	 * Same lookup against enote_themes; setTheme compares the result with 1.
	 */
	public int getIndeksIzbraneNastavitveTheme()
	{
		String enota = preberiNastavitveTheme();
		
		if(!enota.equals("")) {
			String[] enote = vrniThemes();
			for(int i=0;i<enote.length; i++)
		    	if(enota.equals(enote[i]))
		    		return i;
		    return 0;
		}
		return 0;
	}
	
	/**
	 * Buckets degrees by upper bounds, checked in order. For example, 100 falls under 122 and
	 * gives the "east" string. Values of 338 or more, and NaN, fail every test and keep the
	 * "north" default.
	 */
	public String getSmerVetra(double stopinje)
	{
		String smer = getStringValue("north");
		
		if(stopinje<22) {
			smer = getStringValue("north");
		}
		else if(stopinje <68) {
			smer = getStringValue("north_east");
		}
		else if(stopinje <122) {
			smer = getStringValue("east");
		}
		else if(stopinje <158) {
			smer = getStringValue("south_east");
		}
		else if(stopinje <202) {
			smer = getStringValue("south");
		}
		else if(stopinje <248) {
			smer = getStringValue("south_west");
		}
		else if(stopinje <292) {
			smer = getStringValue("west");
		}
		else if(stopinje <338) {
			smer = getStringValue("north_west");
		}
		
		return smer;
	}
	
	public String pretvoriCasVLokalni(long unix_timestamp)
	{
		// Timestamps arrive in seconds, so multiplying by 1000 gives the milliseconds Date
		// expects. Formatting uses the default time zone and locale, so 5 January prints "Jan 05"
		// in an English locale.
		Date time = new Date(unix_timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
		return sdf.format(time);
	}
	
	public String pretvoriCasVLokalniUra(long unix_timestamp)
	{
		Date time = new Date(unix_timestamp * 1000);
		// Uses a 24-hour clock with leading zeros, so 13:05 local time prints "13:05" and 9:07
		// prints "09:07".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(time);
	}
	
	public String pretvoriCasVLokalniRegular(long unix_timestamp)
	{
		// Builds the month in upper case and the day without padding, so 5 January gives "JAN 5"
		// in an English locale.
		Date time = new Date(unix_timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("LLL"); // abbreviated month name
		String month = sdf.format(time).toUpperCase();
		sdf = new SimpleDateFormat("d"); // day of month
		String date = sdf.format(time);
		return month + " " + date ;
	}
	
	public String pretvoriCasVLokalniUraRegular(long unix_timestamp)
	{
		Date time = new Date(unix_timestamp * 1000);
		// h counts hours 1–12 and minutes are fixed at 00, so 13:45 prints as "1:00 PM" and 12:30
		// as "12:00 PM".
		SimpleDateFormat sdf = new SimpleDateFormat("h:00 aa");
		return sdf.format(time);
	}
	
	/**
	 * Compares local day numbers counted from 1970, in the default time zone. For example, now is
	 * day 100 and the timestamp is day 102, giving 2; Dec 31 to Jan 1 gives 1.
	 */
	public int kateriDan(long unix_timestamp)
	{
		Date time = new Date(unix_timestamp * 1000);
		Date zdaj = new Date();
		TimeZone tz = TimeZone.getDefault();
		// Adds each instant's own zone offset before dividing. This moves day boundaries to local
		// midnight and keeps the count right when the two instants fall on different sides of a
		// daylight-saving change.
		long day_zdaj = (zdaj.getTime() + tz.getOffset(zdaj.getTime())) / 86400000L;
		long day_podano = (time.getTime() + tz.getOffset(time.getTime())) / 86400000L;
		
		return (int) (day_podano - day_zdaj);
	}
	
	/**
	 * Writes all three settings through one editor. commit writes synchronously, so the
	 * preberiNastavitve methods see the new values as soon as it returns.
	 */
	public void shraniNastavitve(String temperatura, String hitrost, String theme)
	{
		String PREFS_NAME = "nastavitve";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("temperatura", temperatura);
		editor.putString("hitrost", hitrost);
		editor.putString("theme", theme);
		editor.commit();
	}
	
	/**
	 * Returns the saved region only when a place is also saved; with no place it returns "" even
	 * if a region value exists.
	 */
	public String vrniPokrajino()
	{
		String PREFS_NAME = "kraj.xml";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String vrnjeno = settings.getString("kraj", "");
		String pokrajina = "";
		if(!vrnjeno.equals("")) {
			pokrajina = settings.getString("pokrajina", "");
		} 
		return pokrajina;
	}
	
	public String vrniKraj()
	{
		String PREFS_NAME = "kraj.xml";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString("kraj", "");
	}
	
	/**
	 * Cuts the string just past each "!?!" and counts the cuts, so "A?!?x!?!B?!?y!?!" gives 2 and
	 * a string with no marker gives 0. It also stores the count in stPriljubljenih as a side
	 * effect.
	 */
	public int dolociStPriljubljenih(String priljubljeneString)
	{
		stPriljubljenih = 0;
		while(priljubljeneString.contains("!?!"))
		{
			priljubljeneString = priljubljeneString.substring(priljubljeneString.indexOf("!?!")+3);
			stPriljubljenih++;
		}
		return stPriljubljenih;
	}
	
	/**
	 * Expects entries of the form drz + "?!?" + mes + "!?!". Each pass takes the text before "?!?"
	 * as drz, then the text up to the next "!?!" as mes, and drops both. For example,
	 * "CA?!?Fresno!?!TX?!?Austin!?!" yields "Fresno, CA" and "Austin, TX". If "!?!" remains but no
	 * "?!?" does, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public String[] vrniPriljubljeneIzpisNaGumbe(String priljubljeneString) 
	{
		
		// Sizes the array from the same marker count the loop condition uses, so every pass has a
		// slot to fill.
		priljubljeneIzpisNaGumbe = new String[dolociStPriljubljenih(priljubljeneString)];
		int i = 0;
		String mes;
		while(priljubljeneString.contains("!?!"))
		{
			String drz = priljubljeneString.substring(0, priljubljeneString.indexOf("?!?"));
			priljubljeneString = priljubljeneString.substring(priljubljeneString.indexOf("?!?")+3);
			mes = priljubljeneString.substring(0,priljubljeneString.indexOf("!?!"));
			priljubljeneString = priljubljeneString.substring(priljubljeneString.indexOf("!?!")+3);
			priljubljeneIzpisNaGumbe[i] = mes + ", " + drz;
			i++;
		}
		return priljubljeneIzpisNaGumbe;
	}
	
	/**
	 * Only stores the context; nothing is read until a method is called.
	 */
	public Control(Context context)
	{
		myContext = context;
	}
	
	/**
	 * Returns "" when nothing is saved; any exception while reading is swallowed and also yields
	 * "".
	 */
	public String preberiPriljubljene() 
	{
		String s = "";
		try
		{
			String PREFS_NAME = "bookmark.xml";
			SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			s = settings.getString("bookmark", "");
		}
		catch(Exception e)
		{
		}
		return s;
	}
	
	/**
	 * Overwrites the whole stored bookmark string, so adding one entry means writing back the full
	 * list that preberiPriljubljene returned, with the new entry appended.
	 */
	public void shraniPriljubljene(String priljubljene)
	{
		String PREFS_NAME = "bookmark.xml";
		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("bookmark", priljubljene);
		editor.commit();
	}
	
	/**
	 * Saves place and region together in "kraj.xml", the file that vrniKraj and vrniPokrajino
	 * read.
	 */
	public void shraniKraj(String pokrajina, String kraj)
	{
		String PREFS_NAME = "kraj.xml";

		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("kraj", kraj);
		editor.putString("pokrajina", pokrajina);
		editor.commit();
	}
	
	  public void showToast(String tekst) {
		int duration = Toast.LENGTH_LONG;
		
		Toast toast = Toast.makeText(myContext, tekst, duration);
		toast.show();
	}

	/**
	 * Returns its argument unchanged.
	 */
	public String convertFromMilitaryToRegularTime(String militaryTime)
	  {
		  	return militaryTime;
	  }
	  
	  /**
	   * Computes 1.8·C + 32 and rounds it to the nearest whole degree, so 21 gives 69.8 and then
	   * 70, and -40 gives -40.
	   */
	  public static int pretvoriVF(int celzija) {
		    double rezultat = (1.8 * celzija) + 32;
		    int intRezultat = Math.round((float)rezultat);
		    return intRezultat;
	  }
	  
	  /**
	   * Matches codes ending in "d" or "n" by substring, and the first hit wins; the suffix
	   * selects the day or night drawable. Both "50" codes give fog whatever the suffix. Any other
	   * input, including "", gives nisliketrans.
	   */
	  public int vrniSlikoOld(String slika)
	  {
		  int vrni;
		  
		  if(slika.contains("01d"))
			  vrni = R.drawable.danjasnotrans;
		  else if (slika.contains("02d"))
			  vrni = R.drawable.danpreteznojasnotrans;
		  else if (slika.contains("03d"))
			  vrni = R.drawable.danpreteznooblacnotrans;
		  else if (slika.contains("04d"))
			  vrni = R.drawable.danoblacnotrans;
		  else if (slika.contains("10d"))
			  vrni = R.drawable.danpreteznooblacnodeztrans;
		  else if (slika.contains("09d"))
			  vrni = R.drawable.dandeztrans;
		  else if (slika.contains("13d"))
			  vrni = R.drawable.dansnegtrans2;
		  else if (slika.contains("11d"))
			  vrni = R.drawable.dandezstrelatrans;
		  else if (slika.contains("50d"))
			  vrni = R.drawable.fog;
		  else if (slika.contains("01n"))
			  vrni = R.drawable.nocjasnatrans;
		  else if (slika.contains("02n"))
			  vrni = R.drawable.nocpreteznojasnotrans;
		  else if (slika.contains("03n"))
			  vrni = R.drawable.nocpreteznooblacnotrans;
		  else if (slika.contains("04n"))
			  vrni = R.drawable.nocoblacnotrans;
		  else if (slika.contains("10n"))
			  vrni = R.drawable.nocdeztrans;
		  else if (slika.contains("09n"))
			  vrni = R.drawable.nocdeztrans;
		  else if (slika.contains("13n"))
			  vrni = R.drawable.nocsnegtrans;
		  else if (slika.contains("11n"))
			  vrni = R.drawable.nocoblakstrelatrans;
		  else if (slika.contains("50n"))
			  vrni = R.drawable.fog;
		  else 
			  vrni = R.drawable.nisliketrans;
		  
		  
		  return vrni;
	  }
	  
	  	// maps a weather condition code to an icon; a "night" or "black" icon url selects the night variant
	  	public int vrniSliko(String slika, String url)
		{
			int vrni;

			// Codes are tested from highest to lowest and the first substring hit wins, so the
			// order matters if slika contains more than one code. For example, slika "113" with a
			// url containing "black" gives nocjasnatrans, and any other url gives sunnytrans.
			if(slika.contains("395")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.danpreteznooblacnosnegtrans;
			}
			else if (slika.contains("392")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocoblakstrelatrans;
				else
					vrni = R.drawable.delnojasnostrelatrans;
			}
			else if (slika.contains("389")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocoblakstrelatrans;
				else
					vrni = R.drawable.dandezstrelatrans;
			}
			else if (slika.contains("386")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocoblakstrelatrans;
				else
					vrni = R.drawable.delnojasnostrelatrans;
			}
			else if (slika.contains("377")) {
				// For this code both branches give dandezsneg, so the url has no effect; the same
				// holds for several codes below.
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("374")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("371")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.danpreteznooblacnosnegtrans;
			}
			else if (slika.contains("368")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("365")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("362")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("359")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdeztrans;
				else
					vrni = R.drawable.dandeztrans;
			}
			else if (slika.contains("356")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdeztrans;
				else
					vrni = R.drawable.dandeztrans;
			}
			else if (slika.contains("353")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("350")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("338")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.dansneg;
			}
			else if (slika.contains("335")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.danpreteznooblacnosnegtrans;
			}
			else if (slika.contains("332")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.dansneg;
			}
			else if (slika.contains("329")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegtrans;
			}
			else if (slika.contains("326")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("323")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("320")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("317")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("314")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("311")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("308")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdeztrans;
				else
					vrni = R.drawable.dandeztrans;
			}
			else if (slika.contains("305")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.danpreteznooblacnodeztrans;
			}
			else if (slika.contains("302")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdeztrans;
				else
					vrni = R.drawable.dandeztrans;
			}
			else if (slika.contains("299")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.danpreteznooblacnodeztrans;
			}
			else if (slika.contains("296")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("293")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("284")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("281")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("266")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("263")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("260")) {
				// This code, "248" and "143" skip the url test and always give fog.
				vrni = R.drawable.fog;
			}
			else if (slika.contains("248")) {
				vrni = R.drawable.fog;
			}
			else if (slika.contains("230")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegtrans;
				else
					vrni = R.drawable.dansneg;
			}
			else if (slika.contains("227")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("200")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocoblakstrelatrans;
				else
					vrni = R.drawable.delnojasnostrelatrans;
			}
			else if (slika.contains("185")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("182")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.dandezsneg;
				else
					vrni = R.drawable.dandezsneg;
			}
			else if (slika.contains("179")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocsnegmalo;
				else
					vrni = R.drawable.danpreteznooblacnosnegmalo;
			}
			else if (slika.contains("176")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocdezmalo;
				else
					vrni = R.drawable.patchy_rain;
			}
			else if (slika.contains("143")) {
				vrni = R.drawable.fog;
			}
			else if (slika.contains("122")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocoblacnotrans;
				else
					vrni = R.drawable.danoblacnotrans;
			}
			else if (slika.contains("119")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocpreteznojasnotrans;
				else
					vrni = R.drawable.danpreteznooblacnotrans;
			}
			else if (slika.contains("116")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocpreteznojasnotrans;
				else
					vrni = R.drawable.danpreteznojasnotrans;
			}
			else if (slika.contains("113")) {
				if(url.contains("night") || url.contains("black"))
					vrni = R.drawable.nocjasnatrans;
				else
					vrni = R.drawable.sunnytrans;
			}
			else			
				vrni = R.drawable.nisliketrans;
			
			return vrni;
		}
	  
	  public void setTheme() {
		  // Index 1 of enote_themes selects the day theme; index 0, an unknown value or an unsaved
		  // value all select AppBaseTheme. Context.setTheme affects only views inflated after this
		  // call.
		  if(getIndeksIzbraneNastavitveTheme() == 1) //light
			  myContext.setTheme(R.style.AppDayTheme);
		  else //dark
			  myContext.setTheme(R.style.AppBaseTheme);
	  }
	  
	  /**
	   * Queries the platform Geocoder with "drzava,mesto" and asks for at most one match. Any
	   * exception, including get(0) on an empty result list or a failed lookup, is swallowed and
	   * the method returns null. On success the result keeps the given names together with the
	   * found coordinates.
	   */
	  public lokacija getLocationGeocoder(String drzava, String mesto)
	  {
		  lokacija lokacija=null;
		  
		  try {
			  Geocoder geocoder = new Geocoder(myContext, Locale.getDefault());
			  List<Address> addresses;
			  addresses = geocoder.getFromLocationName(drzava + "," + mesto, 1);
			  
			  Address location = addresses.get(0); 
			  double lng = location.getLongitude(); 
			  double lat = location.getLatitude();
			  
			  lokacija = new lokacija();
			  lokacija.setLongitude(lng);
			  lokacija.setLatitude(lat);
			  lokacija.setDrzava(drzava);
			  lokacija.setMesto(mesto);
			  
		  }  catch (Exception e) {
		  }
		  
		  return lokacija;
	  }
	  
	  public lokacija getLocationGoogleMaps(String drzava, String mesto, String napake_url)
	  {
		  final String googleMapsUrl = " http://maps.googleapis.com/maps/api/geocode/json?";
		  Parsaj parsaj = new Parsaj();
		  lokacija lokacija=null;
		  String urlMaps;
		  // Trims and URL-encodes country and city separately, then joins them with a comma.
		  urlMaps = googleMapsUrl + "address=" + URLEncoder.encode(drzava.trim()) + "," + URLEncoder.encode(mesto.trim()) + "&sensor=false";

		  	try {
		  		String odgovorMaps = parsaj.getStringFromURLNapredno(urlMaps);
		  		JSONObject jsonObj = new JSONObject(odgovorMaps);
		  		
		  		// Reads results[0].geometry.location. An empty results array, a network error or
		  		// bad JSON all end in the catch, and the method returns null.
		  		JSONObject lokacija_json = jsonObj.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
		  		Double lat = lokacija_json.getDouble("lat");
		  		Double lng = lokacija_json.getDouble("lng");

				  lokacija = new lokacija();
				  lokacija.setLongitude(lng);
				  lokacija.setLatitude(lat);
				  lokacija.setDrzava(drzava);
				  lokacija.setMesto(mesto);
		  		
		  	
		  	} catch (Exception e) {
		  	}

		  return lokacija;
	  }
	  
	  
	  public lokacija getLocationNominatim(String drzava, String mesto)
	  {
		  lokacija lokacija=null;
		  
		  	try {
		  		// The query always starts with "usa+" and asks for one JSON result. The response
		  		// is a top-level array, and an empty array makes getJSONObject(0) throw, which
		  		// gives null.
		  		String urlNominatim  = "http://nominatim.openstreetmap.org/search?q=usa+" +  URLEncoder.encode(drzava.trim()) + "+" + URLEncoder.encode(mesto.trim()) + "&format=json&polygon=0&addressdetails=0&limit=1";
		  		
		  		Parsaj parsaj = new Parsaj();
		  		String odgovorNominatim = parsaj.getStringFromURLNapredno(urlNominatim);
		  		JSONArray jsonObj = new JSONArray(odgovorNominatim);
		  		
		  		JSONObject lokacija_json = jsonObj.getJSONObject(0);
		  		// org.json getDouble also parses numeric strings, so "lat" and "lon" are read
		  		// whether the service sends them as numbers or as text.
		  		Double lat = lokacija_json.getDouble("lat");
		  		Double lng = lokacija_json.getDouble("lon");

				  lokacija = new lokacija();
				  lokacija.setLongitude(lng);
				  lokacija.setLatitude(lat);
				  lokacija.setDrzava(drzava);
				  lokacija.setMesto(mesto);
		  		
		  	
		  	} catch (Exception e) {
		  	}
		  return lokacija;
	  }
	  
	  /**
	   * Scans the cached JSON array for the first entry whose trimmed country and city equal the
	   * trimmed arguments, so " Ohio" matches "Ohio". It returns null when nothing matches, when
	   * nothing is cached yet (parsing "" throws JSONException), or when the stored data is
	   * malformed. A hit keeps the names exactly as stored.
	   */
	  public lokacija getLocationCache(String drzava, String mesto)
	  {
		String PREFS_NAME = "cache";
		SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String jsonPolje = settings.getString("cache", "");
		try{
			JSONArray zadetki = new JSONArray(jsonPolje);
			
				for(int i=0;i<zadetki.length();i++) 
				{
					  JSONObject jsonObj = (JSONObject) zadetki.get(i);
					  if(jsonObj.getString("drzava").trim().equals(drzava.trim()) && jsonObj.getString("mesto").trim().equals(mesto.trim()))
					  {
						  lokacija lokacija = new lokacija();
						  lokacija.setDrzava(jsonObj.getString("drzava"));
						  lokacija.setMesto(jsonObj.getString("mesto"));
						  lokacija.setLatitude(jsonObj.getDouble("lat"));
						  lokacija.setLongitude(jsonObj.getDouble("lng"));
						  return lokacija;
					  }
				  }
				
		} catch (JSONException e) {
			return null;
		}
		return null;
	  }
	  
	  /**
	   * Appends only when getLocationCache finds no entry, so each trimmed country and city pair
	   * is stored once and existing coordinates are never replaced. Entries are never removed, so
	   * the array grows by one for each new place.
	   */
	  public void setLocationCache(String drzava, String mesto, Double lat, Double lng)
	  {
		  if(getLocationCache(drzava, mesto) == null)
		  {
			try{
			String PREFS_NAME = "cache";
			SharedPreferences settings = myContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String jsonArray = settings.getString("cache", "");
			// An empty stored value becomes "[]" so the first entry can be added. If parsing or
			// put fails, the catch skips the write and nothing is saved.
			if(jsonArray.equals(""))
				jsonArray = "[]";
			JSONArray zadetki = new JSONArray(jsonArray);
			
			  JSONObject jsonObj = new JSONObject();
			  jsonObj.put("drzava", drzava);
			  jsonObj.put("mesto", mesto);
			  jsonObj.put("lat", lat);
			  jsonObj.put("lng", lng);
			  
			  zadetki.put(jsonObj);
			  
			  SharedPreferences.Editor editor = settings.edit();
			  editor.putString("cache", zadetki.toString());
			  editor.commit();
			  
			} catch (JSONException e) {
			}
		  }
	  }
}
