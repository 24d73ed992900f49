/*
 * Shows a dialog listing saved favourite places, each as a row with a select button and a delete
 * image button, plus a button that closes the dialog and opens place selection through the main
 * reference. The constructor builds the rows from the favourites string via Control, and onClick
 * dispatches by button kind. Selecting saves the place and asks main to reload; deleting rewrites
 * the stored list without that entry and hides its row.
 */
package slo.matto.weather.usa;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class priljubljene extends Dialog implements android.view.View.OnClickListener {
	
	Button bookmark;
	Button idiNaIzbiro;
	ImageButton delete;
	Context context;
	/**
	 * Button texts for the favourites; after a deletion it is rebuilt with one "mes, drz" text per
	 * kept entry, and it stays null when the constructor receives an empty string.
	 */
	String[] priljubljene;
	Control control;
	main referenca;
	public priljubljene(Context context, String priljubljene, main referenca) {
		super(context);
		control = new Control(context);
		this.context = context;
		this.referenca = referenca;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.priljubljene);
		ImageButton addBookmark = (ImageButton) findViewById(R.id.addBookmark);
		addBookmark.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				cancel();
				referenca.idiNaIzbiroKraja();
			}			
		});
		//add to layout in the add bookmark place
		LinearLayout myDialog = (LinearLayout) findViewById(R.id.mydialog);
		// An empty string and a string with zero favourites both get the button that leads to
		// place selection; only the empty case skips the row loop.
		if(priljubljene.equals("")){
			idiNaIzbiro = new Button(context);
			idiNaIzbiro.setText(control.getStringValue("shrani_priljubljene_button_bookmarks"));
			idiNaIzbiro.setOnClickListener(this);
			control.showToast(control.getStringValue("kraji_se_niso_dodani_med_priljubljene_toast"));
			myDialog.addView(idiNaIzbiro);
		}else{
			if(control.dolociStPriljubljenih(priljubljene) == 0){
				idiNaIzbiro = new Button(context);
				idiNaIzbiro.setText(control.getStringValue("shrani_priljubljene_button_bookmarks"));
				idiNaIzbiro.setOnClickListener(this);
				control.showToast(control.getStringValue("shrani_priljubljene_button_bookmarks"));
				myDialog.addView(idiNaIzbiro);
			}
			this.priljubljene = control.vrniPriljubljeneIzpisNaGumbe(priljubljene);
			for(int i=0; i<control.dolociStPriljubljenih(priljubljene); i++){
				Button bookmark = new Button(context);
				bookmark.setText(this.priljubljene[i]);
				bookmark.setVisibility(View.VISIBLE);
				//set sizes of the button
				float scale = getContext().getResources().getDisplayMetrics().density;
	            // Converts 200 by 50 density-independent pixels to pixels, so at density 2.0 the
	            // button is 400 by 100 pixels; the delete button gets the same height so the row
	            // lines up.
	            int dpWidthInPx  = (int) (200 * scale);
	            int dpHeightInPx = (int) (50 * scale);
	            bookmark.setWidth(dpWidthInPx);
				bookmark.setHeight(dpHeightInPx);
				bookmark.setOnClickListener(this);
				bookmark.setBackgroundResource(R.drawable.custom_btn_shakespeare_day);
				LinearLayout linLayout=new LinearLayout(context);
				ImageButton delete = new ImageButton(context);
				delete.setImageResource(R.drawable.delete);
				delete.setMinimumHeight(dpHeightInPx);
				delete.setMaxHeight(dpHeightInPx);
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(this);
				// the index of the bookmark to delete is kept in the content description
				delete.setContentDescription(""+i);
				delete.setBackgroundResource(R.drawable.custom_btn_shakespeare_day);
				linLayout.addView(bookmark);
				linLayout.addView(delete);			
				linLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				myDialog.addView(linLayout);
				TextView spacing =  new TextView(context);
				spacing.setHeight(10);
				myDialog.addView(spacing);
			}
		}
	}	
		
	@Override
	public void onClick(View gumb) {
		if(gumb instanceof ImageButton){
			// Only the delete buttons reach this branch as ImageButtons, because addBookmark has
			// its own listener; the content description holds the row index set when the dialog
			// was built. Each row hidden above this one was already deleted from storage, so the
			// stored index is one lower for each.
			View v = (View) gumb.getParent();
			ViewGroup vrstice = (ViewGroup) v.getParent();
			int izbor = Integer.parseInt(gumb.getContentDescription().toString());
			// Spacers and the top button are never hidden, so only deleted rows lower izbor; with
			// rows 0, 1 and 2 and row 0 already deleted, the row tagged 2 maps to stored index 1.
			for(int k = 0; k < vrstice.indexOfChild(v); k++)
				if(vrstice.getChildAt(k).getVisibility() == View.GONE) izbor--;
			izbrisiPriljubljene(izbor);
			// Hidden rather than removed, so later deletions can still count it above their own
			// row.
			v.setVisibility(View.GONE);
		}else if(gumb == idiNaIzbiro){
			cancel();
			referenca.idiNaIzbiroKraja();
		}else{
			control.showToast(((Button) gumb).getText().toString());
			// Text "A, B" gives kraj "A" and pokrajina "B", split at the first ", ".
			String pokrajina = ((Button) gumb).getText().toString().substring(((Button) gumb).getText().toString().indexOf(", ") + 2);
			String kraj = ((Button) gumb).getText().toString().substring(0, ((Button) gumb).getText().toString().indexOf(", "));
			control.shraniKraj(pokrajina, kraj);
			referenca.naloziNaNovo();
		}
	}
	private void izbrisiPriljubljene(int izbor){
		if(priljubljene.length == 0){
			control.showToast(control.getStringValue("shrani_priljubljene_button_bookmarks"));
		}else{
			// Sized for one fewer entry and refilled below with the kept entries in stored order.
			priljubljene = new String[priljubljene.length-1];
			int i, j;
			i=0;
			j=0;
			String podatki = control.preberiPriljubljene();
			String drz;
			String mes;
			String koncniPodatki = "";
			// entries are stored as drz?!?mes!?!
			while(podatki.contains("!?!")){
				drz = podatki.substring(0,podatki.indexOf("?!?"));
				podatki = podatki.substring(podatki.indexOf("?!?")+3);
				mes = podatki.substring(0,podatki.indexOf("!?!"));
				podatki = podatki.substring(podatki.indexOf("!?!")+3);
				if(!(izbor == i)){
					koncniPodatki+= drz+"?!?"+mes+"!?!";
					priljubljene[j] = mes + ", " + drz;
					j++;
				}
				i++;
			}
			control.showToast(control.getStringValue("bookmark_zbrisan_toast"));
			// The rebuilt string replaces the whole stored list.
			control.shraniPriljubljene(koncniPodatki);
		}
	}
}
