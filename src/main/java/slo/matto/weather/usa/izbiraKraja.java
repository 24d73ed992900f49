/*
 * Lets the user pick a state and a city, plus a temperature unit, a wind-speed unit and a theme,
 * and checks the typed city against the city list for the chosen state. onCreate reads the saved
 * state and city from Control, loads the state and city lists, and then
 * pridobiReferneceNaUIGradnike wires up the spinners, the autocomplete field and two buttons.
 * Picking another state reloads kraji and the autocomplete suggestions. preveriVpisMesta colours
 * the field and gates both buttons. The save button hands every choice to Control and then starts
 * the main activity.
 */
package slo.matto.weather.usa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class izbiraKraja extends Activity implements  AdapterView.OnItemSelectedListener  {

	Spinner spinnerTemp;
	Spinner spinnerVeter;
	Spinner spinnerThemes;
	
	Spinner spinnerPokrajine;
	AutoCompleteTextView autocompleteIzbranKraj;
	Control control; 
	
	private AdView mAdView;
	String kraj;
	String pokrajina;
	String[] priljubljene;
	String[] kraji;
	String[] pokrajine;
	@Override
	public void onStart() {
	    super.onStart();  // Always call the superclass method first
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
	     EasyTracker.getInstance(this).activityStart(this);
	    }
	}

	@Override
	public void onStop() {
	    super.onStop();  // Always call the superclass method first
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
	    	EasyTracker.getInstance(this).activityStop(this);
	    }
	}
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		control = new Control(this);
		// The theme is applied before setContentView so that the inflated layout picks it up.
		control.setTheme();
		setContentView(R.layout.izbira_kraja);
		
		pokrajina = control.vrniPokrajino();
		kraj = control.vrniKraj();
		// If either saved value is empty, both fall back to a fixed default pair, so the state and
		// the city always belong together.
		if ((pokrajina.equals("")) || (kraj.equals(""))){
			pokrajina = "Alabama";
			kraj = "Abbeville";
		}
		
		
		pokrajine = control.vrniPokrajine();
		// kraji must be loaded before the UI is wired, because preveriVpisMesta loops over it and
		// the autocomplete adapter is built from it.
		kraji = control.vrniKraje(pokrajina);

		pridobiReferneceNaUIGradnike();
		
				
	}
	/**
	 * Vrne true ali false, glede na to ali je uporabnik vpisal pravilno ime mesta ali ne
	 */
	public  boolean preveriVpisMesta(){
		// The match is exact and ignores case. Typing "abbeville" matches "Abbeville", but
		// "Abbevill" or " Abbeville" with a space does not.
		String vpisano_mesto = autocompleteIzbranKraj.getText().toString();
		vpisano_mesto = vpisano_mesto.toLowerCase();
		
		boolean nasel = false;
		for(String m : kraji){
			if (m.toLowerCase().equals(vpisano_mesto)){
				nasel=true;
				break;
			}
		}
		// Non-empty input that is not in the list gets a red tint and false. Empty input turns
		// white and gives false. A valid city turns green and gives true.
		if ((!nasel) && (!vpisano_mesto.equals("")))
			autocompleteIzbranKraj.setBackgroundColor(Color.parseColor("#FFD2D2"));
		else{
			autocompleteIzbranKraj.setBackgroundColor(Color.parseColor("#DFFED8"));
			if (vpisano_mesto.equals(""))
				autocompleteIzbranKraj.setBackgroundColor(Color.WHITE);
			else{
			autocompleteIzbranKraj.setBackgroundColor(Color.parseColor("#DFFED8"));
			return true;
			}
		}
		return false;
	}
	/**
	 * The first onItemSelected call is the one from the state set up in onCreate, so it must not
	 * clear the restored city. Every later call clears it.
	 */
	boolean prvi_klic = true;
	private void pridobiReferneceNaUIGradnike() {
		spinnerPokrajine = (Spinner)findViewById(R.id.SpinnerPokrajina);
		
		
		ArrayAdapter<String> adapterPok = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,pokrajine);
		spinnerPokrajine.setAdapter(adapterPok);
		spinnerPokrajine.setOnItemSelectedListener(this);
		
		// privzeto se izpiše izbrana pokrajina,
		// drugace pa prva na seznamu
		int i;
		// Finds the index of the saved state. If the state is not in the list, i ends equal to the
		// length and is reset to the first entry.
		for (i = 0; i<pokrajine.length; ++i){
			if (pokrajine[i].equals(pokrajina))
				break;
		}
		
		if (i == pokrajine.length)
			i=0;
		
		spinnerPokrajine.setSelection(i);
		
		
		
		
		Button gumbPriljubljene = (Button)findViewById(R.id.bDodajMedPriljubljene);
		gumbPriljubljene.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pokrajina = spinnerPokrajine.getSelectedItem().toString();
				String kraj = autocompleteIzbranKraj.getText().toString();
				if (preveriVpisMesta()){
					String prebrano = control.preberiPriljubljene();
					// pokrajina in kraj sta ločena z "?!?", vnos se konča z "!?!"
					String vsePriljubljene = prebrano +pokrajina +"?!?" + kraj + "!?!"; 
					// Example: if the stored text is empty and the user picked Alabama and
					// Abbeville, the stored value becomes "Alabama?!?Abbeville!?!". Each later add
					// appends one more entry of the same form.
					control.shraniPriljubljene(vsePriljubljene);
					control.showToast(control.getStringValue("dodano_med_priljubljene_toast"));
				}
				else
					control.showToast(control.getStringValue("not_valid_city_toast"));
				
			}
		});
		
		
	
		autocompleteIzbranKraj = (AutoCompleteTextView)findViewById(R.id.SpinnerKraj);
		autocompleteIzbranKraj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checking again when the field loses focus updates the colour after the user has
				// finished typing.
				if (! hasFocus)
					  preveriVpisMesta();
				
			}
		});

		
		autocompleteIzbranKraj.setText(kraj.trim());
		// Colours the restored city at once, before the user edits anything.
		preveriVpisMesta();
		
		autocompleteIzbranKraj.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,kraji));
		
		autocompleteIzbranKraj.addTextChangedListener(new TextWatcher() {
      	    public void onTextChanged(CharSequence s, int start, int before, int count) {
      	     }
      	    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      	    public void afterTextChanged(Editable s) {
      	       // Empty text is skipped, so when onItemSelected clears the field, the colour left
      	       // from the last check stays in place.
      	       if (s.length() != 0)
      	        preveriVpisMesta();      	       
      	    }
      	  });
		
		spinnerTemp = (Spinner)findViewById(R.id.SpinnerEnota);
		
		
		
		String[] enote = control.vrniEnoteTemp();
		
		ArrayAdapter<String> adapterE = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,enote);
		spinnerTemp.setAdapter(adapterE);
		// Each spinner starts on the index that Control reports for the saved setting.
		spinnerTemp.setSelection(control.getIndeksIzbraneNastavitveTemp());
		
		spinnerVeter = (Spinner)findViewById(R.id.SpinnerEnota2);
		
		String[] enoteVeter = control.vrniEnoteHitrost();
		ArrayAdapter<String> adapterV = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,enoteVeter);
		spinnerVeter.setAdapter(adapterV);
		spinnerVeter.setSelection(control.getIndeksIzbraneNastavitveHitrost());
		
		spinnerThemes = (Spinner)findViewById(R.id.SpinnerTheme);
		
		String[] themes = control.vrniThemes();
		ArrayAdapter<String> adapterT = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,themes);
		spinnerThemes.setAdapter(adapterT);
		spinnerThemes.setSelection(control.getIndeksIzbraneNastavitveTheme());
		
		
		Button shraniUnit = (Button)findViewById(R.id.bSaveUnit);
		shraniUnit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pokrajina = spinnerPokrajine.getSelectedItem().toString();
				String kraj = autocompleteIzbranKraj.getText().toString();
				// The city and the settings are saved, and the activity is started, only for a
				// valid non-empty city. Otherwise just a toast is shown.
				if (preveriVpisMesta()){
					control.shraniKraj(pokrajina,kraj);
					
				
					
					String temp = spinnerTemp.getSelectedItem().toString();
					String hitr = spinnerVeter.getSelectedItem().toString();
					String theme = spinnerThemes.getSelectedItem().toString();
					control.shraniNastavitve(temp,hitr,theme);														  
					Intent myIntent = new Intent();
					
					// The target activity is named by string as the package name plus ".main".
					myIntent.setClassName(getPackageName(), getPackageName() + ".main");
					startActivity(myIntent);
				}
				else
					control.showToast(control.getStringValue("not_valid_city_toast"));
				
			}
		});
		
		showAdd();		
	}


	public void onFinish(){
		
	}
	public  void showAdd()  {

		// Initializes the ads SDK with the "adUnitId" string resource, then loads one ad into the
		// adView from the layout.
		MobileAds.initialize(this, control.getStringValue("adUnitId"));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		

	  }
	  public void skrijOglas(){
	  }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The local pokrajina hides the field of the same name, so the field keeps the value
		// loaded in onCreate.
		String pokrajina = spinnerPokrajine.getItemAtPosition(position).toString();
		
		pokrajine = control.vrniPokrajine();
		// Replaces kraji with the cities of the new state. Validation and suggestions then follow
		// the spinner and no longer the saved state.
		kraji = control.vrniKraje(pokrajina);
		
		if (!prvi_klic){
			autocompleteIzbranKraj.setText("");
			
		}
			
		prvi_klic= false;

		// A new adapter is needed because the old one still holds the previous state's array.
		autocompleteIzbranKraj.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line ,kraji));
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true allows the menu to be shown, even though no items are added to it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
