/*
 * Main forecast screen. On creation it reads the saved town and region; if either is empty it
 * opens the town picker, otherwise it shows a splash layout and a progress dialog and runs itself
 * on a worker thread. That worker, run, calls sparsaj only when application holds no matching
 * data, then posts a result code to the handler. The handler switches to the main layout, binds
 * the views and fills four lists through EfficientAdapter. Parsed data is kept in static lists and
 * in application, so detail screens and later runs can reuse it, and analytics events are sent
 * along the way.
 */
package slo.matto.weather.usa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.net.URLEncoder;
import java.util.ArrayList;

public class main extends Activity implements Runnable {
	/**
	 * Last parsed forecast, shared by every instance of this activity; nastaviVrednostiGradnikom
	 * reads the today, tomorrow and day-after lists from it.
	 */
	private static ZbraniPodatki zbraniPodatki;
	TextView tvKraj;
	TextView tvVreme;
	TextView tvNapovedDanes;
	TextView tvNapovedJu3;
	TextView tvHitrostVetra;
	TextView tvOblacnost;
	TextView tvMoznostPadavin;
	TextView tvTemperatura;
	/**
	 * Full parsed list as returned by the parser; sparsaj cuts it by index into the four lists
	 * below.
	 */
	private static ArrayList<Podatki> vremenskiPodatki;
	private static ArrayList<Podatki> danasnjiPodatki;
	private static ArrayList<Podatki> jutrisnjiPodatki;
	private static ArrayList<Podatki> pojutrisnjiPodatki;
	private static ArrayList<Podatki> prihodnjiPodatki;
	/**
	 * Shown while the worker thread loads; the handler dismisses it when the result message
	 * arrives.
	 */
	private ProgressDialog pd;
	/**
	 * Filled only by sparsajOld from the location lookup and used to build its request addresses.
	 */
	private double lat;
	private double lng;
	private String kraj;
	private String drzava;
	Context myContext;
	Button bvelikaSlika;
	Button bChangeTown;
	Button bIzberiPriljubljeno;
	Button bDetailsToday;
	Button bDetailsTomorow;
	Button bDetailsPoJu3;
	private AdView mAdView;
	/**
	 * Kept so anonymous listeners can hand this activity to the bookmarks dialog and start a
	 * refresh thread that runs this same run method.
	 */
	main Referenca;
	Runnable referencaRunnable;
	/**
	 * Set by the refresh button on the UI thread and read and cleared by run on the worker thread;
	 * while true it forces a new download.
	 */
	Boolean refresh = false;
	Button bRefresh;
	/**
	 * Base address that sparsajOld uses for its three-hourly and daily requests.
	 */
	private final String URLstoritve = "http://api.openweathermap.org/data/2.5/forecast"; 

	/**
	 * Static and replaced on every onCreate, so the worker thread, the handler and the adapters
	 * all use the newest instance.
	 */
	static Control control;
	
	@Override
	public void onStart() {
		super.onStart();
		// Tracking runs only above API level 4; gaDataSave uses the same guard.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			EasyTracker.getInstance(this).activityStart(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			EasyTracker.getInstance(this).activityStop(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		myContext = this;
		Referenca = this;
		referencaRunnable = this;
		// zacetna navodila
		control = new Control(this);
		kraj = control.vrniKraj();
		drzava = control.vrniPokrajino();
		// The theme is applied before super.onCreate and setContentView are called.
		control.setTheme();
		// Both the town and the region must be non-empty before any data is loaded; otherwise the
		// else branch opens the town picker over the splash layout.
		if ((!this.kraj.equals("")) && (!this.drzava.equals(""))) {
			gaDataSave("drzava", drzava, "");
			gaDataSave("mesto", kraj, drzava);
			popraviStringZaURL();
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.splash);
			if (!control.checkInternetConnection()) {
				control.showToast(control.getStringValue("internet_connection_toast"));
			} else {
				// The dialog is indeterminate and cancelable. The download then runs on a new
				// thread so the UI thread is not blocked, and the handler receives the result.
				pd = ProgressDialog.show(this, control.getStringValue("please_wait_message_box"), control.getStringValue("loading_data_message_box"), true, true);
				Thread thread = new Thread(this);
				thread.start();
			}
		} else {
			Intent i = new Intent(this, izbiraKraja.class);
			this.startActivity(i);
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.splash);
		}
	}

	/**
	 * The handler calls this for message 0 only, after the main layout that contains R.id.adView
	 * has been set; a refresh does not load a new ad.
	 */
	public void showAdd() {
		MobileAds.initialize(this, control.getStringValue("adUnitId"));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void popraviStringZaURL() {
	}

	/**
	 * Metoda zazene parsanje podatkov, ce so nastavljena pravilna mesta
	 * 
	 * @throws Exception
	 */
	public void sparsaj() throws Exception {
		String medDrzavoInMestom = "%2c"; // ascii
		// The service address is stored Base64-encoded and decoded when the request is built. The
		// URL-encoded town and region are appended as the q parameter, separated by the encoded
		// comma above.
		String storitev = "aHR0cHM6Ly9hcGkud29ybGR3ZWF0aGVyb25saW5lLmNvbS9wcmVtaXVtL3YxL3dlYXRoZXIuYXNoeD9rZXk9NGEyMzkxMjQzNjNjNDJiZWIzZDE0MzYwODE2MTUxMSZmb3JtYXQ9anNvbiZudW1fb2ZfZGF5cz03JmluY2x1ZGVsb2NhdGlvbj15ZXMmdHA9MSZzaG93bG9jYWx0aW1lPXllcyY=";
		String poklici = new String(Base64.decode(storitev, Base64.DEFAULT)) + "q=" + URLEncoder.encode(kraj) + medDrzavoInMestom + URLEncoder.encode(drzava);
		Parsaj parser = new Parsaj();
		String html = parser.getStringFromURL(poklici);
		// A failed download or parse throws out of this method; run catches it and posts message
		// 1.
		vremenskiPodatki = parser.parsajPodatke(html);
		zbraniPodatki = new ZbraniPodatki();
		danasnjiPodatki = new ArrayList<Podatki>();
		// The entry at index 0 is skipped. Indices 1–4 go to today, 5–8 to tomorrow, 9–12 to the
		// day after, and 13 onward to the outlook. For example, 20 entries leave 7 outlook entries
		// (13–19). With fewer than 13 entries a get call throws, and run reports an error.
		for (int i = 1; i < 5; i++) {
			Podatki enDan = vremenskiPodatki.get(i);
			danasnjiPodatki.add(enDan);
		}
		jutrisnjiPodatki = new ArrayList<Podatki>();
		for (int i = 5; i < 9; i++) {
			Podatki enDan = vremenskiPodatki.get(i);
			jutrisnjiPodatki.add(enDan);
		}
		pojutrisnjiPodatki = new ArrayList<Podatki>();
		for (int i = 9; i < 13; i++) {
			Podatki enDan = vremenskiPodatki.get(i);
			pojutrisnjiPodatki.add(enDan);
		}
		prihodnjiPodatki = new ArrayList<Podatki>();
		for (int i = 13; i < vremenskiPodatki.size(); i++) {
			Podatki enDan = vremenskiPodatki.get(i);
			prihodnjiPodatki.add(enDan);
		}
		zbraniPodatki.setDrzava(drzava);
		zbraniPodatki.setKraj(kraj);
		// The units are kept with the data, so run() can tell whether they still match.
		zbraniPodatki.setEnote_temp(control.preberiNastavitveTemperatura());
		zbraniPodatki.setEnote_veter_hitrost(control.preberiNastavitveHitrost());
		zbraniPodatki.setDanes(danasnjiPodatki);
		zbraniPodatki.setJutri(jutrisnjiPodatki);
		zbraniPodatki.setPojutrisnjem(pojutrisnjiPodatki);
		zbraniPodatki.setObeti(prihodnjiPodatki);
		// Storing the data in application lets run skip the download next time and lets the
		// details screens read it; the raw JSON is kept alongside.
		application.setWeatherData(zbraniPodatki);
		application.setJsonData(html);

	}

	@SuppressWarnings("unused")
	public void sparsajOld() throws Exception {
		Parsaj parser = new Parsaj();
		lokacija location;
		String parse_message = "parse OK";
		String location_message = "najdel";
		String urlVremeStoritev = "";
		String data = "";
		String ws_napaka = "";
		String napake_url = "http://www.weather-ws.example/ws/ws.php";
		// Four lookups are tried in order: cache, geocoder, maps service, then nominatim. Each is
		// tried only when the one before it returned null. location_message records which lookup
		// succeeded, and it becomes "error" before the throw when none did.
		location = control.getLocationCache(drzava, kraj);
		if (location == null) {
			location_message = "geocoder";
			location = control.getLocationGeocoder(drzava, kraj);
			if (location == null) {
				location_message = "google_maps_ws";
				location = control.getLocationGoogleMaps(drzava, kraj, napake_url);
				if (location == null) {
					location_message = "nominatim";
					location = control.getLocationNominatim(drzava, kraj);
					if (location == null) {
						location_message = "error";
						gaDataSave("location_message", location_message, drzava + " " + kraj);
						throw new Exception();
					} else {
						this.lat = location.getLatitude();
						this.lng = location.getLongitude();
					}
				} else {
					this.lat = location.getLatitude();
					this.lng = location.getLongitude();
				}
			} else {
				this.lat = location.getLatitude();
				this.lng = location.getLongitude();
			}
		} else {
			location_message = "cache";
			this.lat = location.getLatitude();
			this.lng = location.getLongitude();
		}
		// The found coordinates are written back to the cache, whichever source supplied them.
		control.setLocationCache(drzava, kraj, lat, lng);
		gaDataSave("location_message", location_message, drzava + " " + kraj);
		try {
			parse_message = "parsajPodatke ERROR";
			// The first request gets the three-hourly forecast in metric units; parse_message is
			// set ahead of each step so the catch block logs which step failed.
			urlVremeStoritev = URLstoritve + "?lat=" + this.lat + "&lon=" + this.lng + "&mode=json&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID";
			data = parser.getStringFromURLNapredno(urlVremeStoritev);
			zbraniPodatki = parser.parsajPodatke(data, this.getApplicationContext());

			parse_message = "parsajPodatkeObeti ERROR";
			// The second request gets up to 14 daily entries for the outlook list.
			urlVremeStoritev = URLstoritve + "/daily?lat=" + this.lat + "&lon=" + this.lng + "&mode=json&cnt=14&units=metric&APPID=YOUR_OPENWEATHERMAP_APP_ID";
			data = parser.getStringFromURLNapredno(urlVremeStoritev);
			prihodnjiPodatki = parser.parsajPodatkeDnevno(data, this.getApplicationContext());
			parse_message = "parse OK";
		} catch (Exception e) {
			// On any failure the request address and the response received are sent to the error
			// endpoint, the failing step is logged, and a new exception is thrown for run to
			// handle.
			ws_napaka = napake_url + "?id_metoda=2&klic=" + URLEncoder.encode(urlVremeStoritev) + "&response=" + URLEncoder.encode(data);
			parser.getStringFromURLNapredno(ws_napaka);
			gaDataSave("parse_message", parse_message, drzava + " " + kraj);
			throw new Exception();
		}
		gaDataSave("parse_message", parse_message, drzava + " " + kraj);
		zbraniPodatki.setObeti(prihodnjiPodatki);
		zbraniPodatki.setDrzava(drzava);
		zbraniPodatki.setKraj(kraj);
		application.setWeatherData(zbraniPodatki);
	}

	/**
	 * Metoda preracuna velikost listview na podlagi stevila postavk -> da se
	 * vidijo vse postavke
	 */
	public static void getTotalHeightofListView(ListView listView) {
		// Each row view is built and measured with UNSPECIFIED specs to get its natural height.
		// The list height is then fixed to the sum plus the dividers between rows, so no row needs
		// scrolling. For example, 4 rows of 60 px with a 1 px divider give 240 + 3 = 243 px.
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Adapter that builds one row per Podatki entry, showing the day, temperature, wind and a
	 * weather icon.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		ArrayList<Podatki> vremenske;
		private LayoutInflater mInflater;
		Context myContext;

		public EfficientAdapter(Context context, ArrayList<Podatki> vremenske) {
			this.vremenske = vremenske;
			this.mInflater = LayoutInflater.from(context);
			this.myContext = context;
		}

		@Override
		public int getCount() {
			return vremenske.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Podatki entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// When convertView is not null, we can reuse it directly, there is
			// no need to reinflate it. We only inflate a new View when the
			// convertView supplied by ListView is null.
			if (convertView == null) {
				// poglej ce je min temp
				if (this.vremenske.get(position).getTemperaturaMin() != "") {
					convertView = mInflater.inflate(R.layout.list_element, null);					
				} else {
					convertView = mInflater.inflate(R.layout.list_element2, null);					
				}
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.tvime1);
				holder.smerVetra = (TextView) convertView.findViewById(R.id.tvSmerVetra);
				holder.text2 = (TextView) convertView.findViewById(R.id.tvime2);
				holder.vreme = (Button) convertView.findViewById(R.id.bSlikica);
				// The holder is stored on the row view so a recycled row skips the findViewById
				// calls. A reused row keeps the layout it was inflated with for its first item.
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to its views.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(this.vremenske.get(position).getDan());
			// Shows the maximum alone, such as "58 °F", or "41/58 °F" when the min check passes.
			String temperatura_prikaz = this.vremenske.get(position).getTemperaturaMax() + " °F";
			if (this.vremenske.get(position).getTemperaturaMin() != "") {
				temperatura_prikaz = this.vremenske.get(position).getTemperaturaMin() + "/" + this.vremenske.get(position).getTemperaturaMax() + " °F";				
			}
			holder.text2.setText(temperatura_prikaz);
			holder.smerVetra.setText(this.vremenske.get(position).getVeterHitrost() + " mph, " + this.vremenske.get(position).getVeterSmer());
			// A Control is made for each row to map the icon code and its URL to a drawable
			// resource id.
			Control control = new Control(myContext);

			int cifra = control.vrniSliko(vremenske.get(position).getVremeSlika(), this.vremenske.get(position).getUrl());
			holder.vreme.setBackgroundResource(cifra);
			return convertView;
		}

		static class ViewHolder {
			TextView text;
			TextView text2;
			TextView hitrostVetra;
			TextView smerVetra;
			Button vreme;
		}
	}

	/**
	 * Metoda nastavi vrednosti gradnikom in napolni sezname z napovedjo
	 */
	private void nastaviVrednostiGradnikom() {
		// Any exception, for example get(0) on an empty today list, is only printed, and the views
		// and lists after that point stay unfilled.
		try {
			// nastavim podatke
			danasnjiPodatki = zbraniPodatki.getDanes();
			jutrisnjiPodatki = zbraniPodatki.getJutri();
			pojutrisnjiPodatki = zbraniPodatki.getPojutrisnjem();
			// The first entry for today supplies the current conditions shown at the top.
			Podatki zdaj = danasnjiPodatki.get(0);
			// This local kraj shadows the field and is read from control.
			String kraj = control.vrniKraj() + ", " + control.vrniPokrajino();
			tvNapovedDanes.setText(control.getStringValue("napoved_danes_texview"));
			tvNapovedJu3.setText(control.getStringValue("napoved_ju3_texview"));
			tvHitrostVetra.setText(control.getStringValue("wind_text_now") + " " + zdaj.getVeterHitrost() + " mph, " + zdaj.getVeterSmer());
			tvKraj.setText(kraj);
			tvMoznostPadavin.setText(control.getStringValue("humidity_text_now") + " " + zdaj.getVlaznost() + " %");			
			tvTemperatura.setText(control.getStringValue("temperature_text_now") + " " + zdaj.getTemperaturaMax() + " °F");
			tvVreme.setText(zdaj.getVremeOpis());
			tvOblacnost.setText(control.getStringValue("pressure_text_now") + " " + zdaj.getPritisk() + " mb");
			bvelikaSlika.setBackgroundResource(control.vrniSliko(zdaj.getVremeSlika(), zdaj.getUrl()));

			// Scrolling, fast scroll and clicks are turned off on each list, and its height is
			// then set to fit all its rows.
			ListView l1 = (ListView) findViewById(R.id.ListView01);
			l1.setFastScrollEnabled(false);
			l1.setScrollContainer(false);
			l1.setScrollingCacheEnabled(false);
			l1.setSmoothScrollbarEnabled(false);
			l1.setClickable(false);
			l1.setVerticalScrollBarEnabled(false);
			l1.setAdapter(new EfficientAdapter(this, danasnjiPodatki));
			main.getTotalHeightofListView(l1);

			ListView l2 = (ListView) findViewById(R.id.ListView02);
			l2.setFastScrollEnabled(false);
			l2.setScrollContainer(false);
			l2.setScrollingCacheEnabled(false);
			l2.setSmoothScrollbarEnabled(false);
			l2.setClickable(false);
			l2.setVerticalScrollBarEnabled(false);
			l2.setAdapter(new EfficientAdapter(this, jutrisnjiPodatki));
			main.getTotalHeightofListView(l2);

			ListView l3 = (ListView) findViewById(R.id.ListView03);
			l3.setFastScrollEnabled(false);
			l3.setScrollContainer(false);
			l3.setScrollingCacheEnabled(false);
			l3.setSmoothScrollbarEnabled(false);
			l3.setClickable(false);
			l3.setVerticalScrollBarEnabled(false);
			l3.setAdapter(new EfficientAdapter(this, pojutrisnjiPodatki));
			main.getTotalHeightofListView(l3);

			ListView l4 = (ListView) findViewById(R.id.ListView04);
			l4.setFastScrollEnabled(false);
			l4.setScrollContainer(false);
			l4.setScrollingCacheEnabled(false);
			l4.setSmoothScrollbarEnabled(false);
			l4.setClickable(false);
			l4.setVerticalScrollBarEnabled(false);
			// The outlook list uses the static prihodnjiPodatki as the last fetch left it, not a
			// copy from zbraniPodatki.
			l4.setAdapter(new EfficientAdapter(this, prihodnjiPodatki));
			main.getTotalHeightofListView(l4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up views in R.layout.main and attaches the button listeners, so it must run after that
	 * layout is set; the handler calls it after each switch to the main layout.
	 */
	private void pridobiReferneceNaUIGradnike() {
		tvKraj = (TextView) findViewById(R.id.tvKraj);
		tvVreme = (TextView) findViewById(R.id.tvVreme);
		tvNapovedDanes = (TextView) findViewById(R.id.tvNapovedDanes);
		tvNapovedJu3 = (TextView) findViewById(R.id.tvNapovedJu3);
		tvHitrostVetra = (TextView) findViewById(R.id.tvHitrostVetra);
		tvOblacnost = (TextView) findViewById(R.id.tvOblacnost);
		tvTemperatura = (TextView) findViewById(R.id.tvTemperatura);
		tvMoznostPadavin = (TextView) findViewById(R.id.tvPadavine);
		bvelikaSlika = (Button) findViewById(R.id.bVelikaSlikica);
		bIzberiPriljubljeno = (Button) findViewById(R.id.bIzberiPriljubljeno);
		bIzberiPriljubljeno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prikaziPriljubljene();
			}
		});

		bChangeTown = (Button) findViewById(R.id.bChooseTown);
		bChangeTown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(myContext, izbiraKraja.class);
				startActivity(i);
			}
		});
		bRefresh = (Button) findViewById(R.id.brefresh);
		bRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!control.checkInternetConnection()) {
					control.showToast(control.getStringValue("internet_connection_toast"));
				} else {
					// The flag makes run download again even when the cached data matches, and
					// makes it post message 3.
					refresh = true;
					pd = ProgressDialog.show(myContext, control.getStringValue("please_wait_message_box"), control.getStringValue("loading_data_message_box"), true, true);
					Thread thread = new Thread(referencaRunnable);
					thread.start();
				}
			}
		});

		// Sternje na detajle
		bDetailsToday = (Button) findViewById(R.id.bDetailsToday);
		bDetailsToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(myContext, detailsActivity.class);
				// The chosen day index (0 today, 1 tomorrow, 2 day after) and its label are stored
				// in application before detailsActivity starts.
				application.setDatumIzbran(0);
				application.setDatumIzbranString(control.getStringValue("napoved_danes_texview"));
				startActivity(i);
			}
		});
		bDetailsTomorow = (Button) findViewById(R.id.bDetailsTomorow);
		bDetailsTomorow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(myContext, detailsActivity.class);
				application.setDatumIzbran(1);
				application.setDatumIzbranString(control.getStringValue("napoved_ju3_texview"));
				startActivity(i);
			}
		});
		bDetailsPoJu3 = (Button) findViewById(R.id.bDetailsPoJu3);
		bDetailsPoJu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(myContext, detailsActivity.class);
				application.setDatumIzbran(2);
				application.setDatumIzbranString(control.getStringValue("napoved_poju3_texview"));
				startActivity(i);
			}
		});

	}
	
	public void prikaziPriljubljene() {
		// The dialog receives the saved bookmark string and this activity, which it can use to act
		// on a chosen bookmark.
		priljubljene oknoDialog = new priljubljene(myContext, preberiPriljubljene(), Referenca);
		oknoDialog.show();
	}
	
	public String preberiPriljubljene() {
		String PREFS_NAME = "bookmark.xml";
		SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been bookmarked yet.
		return settings.getString("bookmark", "");
	}

	/**
	 * Created when the activity is constructed, so its messages are handled on the UI thread; run
	 * uses it because views must not be touched from the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Code 1 means the load failed: the dialog is closed, a toast is shown and the splash
			// layout stays.
			if (msg.what == 1) {
				gaDataSave("najdel", "0", drzava + ":" + kraj);
				pd.dismiss();
				String text = control.getStringValue("error_parsanje_toast");
				control.showToast(text);
			} else if (msg.what == 0) {
				try {
					// Any exception from dismiss is ignored so the main layout is still shown.
					pd.dismiss();
				} catch (Exception e) {
				}
				setContentView(R.layout.main);
				pridobiReferneceNaUIGradnike();
				nastaviVrednostiGradnikom();
				showAdd();
				gaDataSave("najdel", "1", drzava + ":" + kraj);
			} else if (msg.what == 3) {
				try {
					pd.dismiss();
				} catch (Exception e) {
				}
				control.showToast(control.getStringValue("date_refreshed_toast"));
				setContentView(R.layout.main);
				pridobiReferneceNaUIGradnike();
				nastaviVrednostiGradnikom();
				gaDataSave("najdel", "1", drzava + ":" + kraj);
			}
		}
	};

	@Override
	public void run() {
		// The flag is copied before it is cleared, so the result code still reflects a refresh
		// after sparsaj resets it.
		Boolean dataRefreshed = refresh;
		try {
			// A download happens when a refresh is requested, nothing is cached, the cached town
			// or region differs, or the saved speed or temperature unit differs from the cached
			// one. For example, changing the temperature setting and coming back causes a new
			// fetch even for the same town.
			if (refresh || (application.getWeatherData() == null) || (!kraj.equals(application.getWeatherData().getKraj())) || (!drzava.equals(application.getWeatherData().getDrzava())) || !control.preberiNastavitveHitrost().equals(application.getWeatherData().getEnote_veter_hitrost())
					|| !control.preberiNastavitveTemperatura().equals(application.getWeatherData().getEnote_temp())) { 
				refresh = false;
				sparsaj();
			}
			if (dataRefreshed) {
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any failure, including too few parsed entries, is reported as code 1.
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
	}

	/**
	 * Sends one analytics event with the given category, action and label, only above API level 4.
	 */
	public void gaDataSave(String category, String action, String label) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder.createEvent(category, action, label, null).build());
		}
	}

	public void skrijOglas() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	// this handles each click event on the menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void idiNaIzbiroKraja() {
		Intent myIntent = new Intent();
		// The target activity is named by a string built from the package name, not by a class
		// reference.
		myIntent.setClassName(this.getPackageName(), this.getPackageName() + ".izbiraKraja");
		startActivity(myIntent);
	}

	public void naloziNaNovo() {
		// Starts a new instance of this screen, which runs onCreate again with the current saved
		// town.
		Intent i = new Intent(this, main.class);
		this.startActivity(i);
	}

	public void nastaviPoslusalcaNaLogo() {
		// Requires a layout that contains R.id.bLogo; the click opens the town picker.
		Button logo = (Button) findViewById(R.id.bLogo);
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = getApplicationContext();
				Intent i = new Intent(context, izbiraKraja.class);
				startActivity(i);
			}
		});
	}

}
