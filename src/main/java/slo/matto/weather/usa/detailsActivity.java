package slo.matto.weather.usa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class detailsActivity extends Activity implements Runnable {
	private ProgressDialog pd;
	Context myContext;
	private AdView mAdView;
	private Control control;
	
	public void onCreate(Bundle savedInstanceState){
		myContext = this;
		control = new Control(this);
		// The theme is set before super.onCreate and setContentView so that the inflated views
		// pick it up.
		control.setTheme();
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		
				
		Parsaj parsaj = new Parsaj() ;
	    TextView tvNapovedDetails = (TextView)findViewById(R.id.tvNapovedDetails);
	    tvNapovedDetails.setText(application.getDatumIzbranString());
	    
	    // Reads the JSON and the day offset that another screen stored in application. The offset
	    // becomes a yyyy-MM-dd date string that is used to pick the rows to parse.
	    ArrayList<Podatki> podrobniPodatki = parsaj.parsajPodatkeDetailed(application.getJsonData(),getDateByDay(application.getDatumIzbran()));	
		
	   ListView l1=(ListView)findViewById(R.id.ListViewDetails);
        l1.setFastScrollEnabled(false);
        l1.setScrollContainer(false);
        l1.setScrollingCacheEnabled(false);
        l1.setSmoothScrollbarEnabled(false);
        l1.setClickable(false);
        l1.setVerticalScrollBarEnabled(false);
       
	   l1.setAdapter(new EfficientAdapter(this,podrobniPodatki));
	   // Must run after setAdapter, because the height is computed from the adapter's rows.
	   getTotalHeightofListView(l1);
	   
	   showAdd();
	}
	
	
	// Sets the ListView height to the sum of all its rows, so it does not scroll by itself
	public static void getTotalHeightofListView(ListView listView) {
	    ListAdapter mAdapter = listView.getAdapter();
	    int totalHeight = 0;
	    // Every row is inflated fresh and measured without constraints, and the dividers between
	    // rows are then added. For example, 3 rows of 60px with a 2px divider give 60*3 + 2*2 =
	    // 184px.
	    for (int i = 0; i < mAdapter.getCount(); i++) {
	        View mView = mAdapter.getView(i, null, listView);
	        mView.measure(
	                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
	                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	        totalHeight += mView.getMeasuredHeight();   
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (mAdapter.getCount() - 1 ));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}

	public void showAdd()  {
		
		// The ad id is read through Control. The AdView must exist in the layout set by
		// setContentView.
		MobileAds.initialize(this, control.getStringValue("adUnitId"));
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	  }
	
	@Override
	public void run() {
		
	}
	@Override
	public void onStart() {
	    super.onStart();  // Always call the superclass method first
	    // Analytics start and stop are paired with onStop and run only above API level 4.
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
	/**
	 * Adds day to today's date in the default time zone, so 0 is today, 1 is tomorrow and negative
	 * values go back. Calendar rolls over months and years.
	 */
	public String getDateByDay(int day){
		 Calendar calendar = Calendar.getInstance();
		 calendar.add(Calendar.DAY_OF_YEAR, day);  // number of days to add
		 Date dateDay = calendar.getTime();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		 String dateString= sdf.format(dateDay);
		return dateString;
	}
	
	
	 /**
	  * Static, so it holds no reference to the activity beyond the context passed in, which it
	  * keeps for Control.
	  */
	 private static class EfficientAdapter extends BaseAdapter {
		     private LayoutInflater mInflater;
		    
		     ArrayList<Podatki> vremenske;
		     Context myContext;

		     public EfficientAdapter(Context context,ArrayList<Podatki> vremenske) {
		    	 this.vremenske = vremenske;
		         // Cache the LayoutInflate to avoid asking for a new one each time.
		    	 mInflater = LayoutInflater.from(context);
		    	 myContext=context;
		     }
		     /**
		      * The number of items in the list is the number of entries in the list of data.
		      *
		      * @see android.widget.ListAdapter#getCount()
		      */
		     public int getCount() {
		         return vremenske.size();
		     }

		     /**
		      * Returns the index of the row.
		      *
		      * @see android.widget.ListAdapter#getItem(int)
		      */
		     public Object getItem(int position) {
		         return position;
		     }

		     /**
		      * Use the array index as a unique id.
		      *
		      * @see android.widget.ListAdapter#getItemId(int)
		      */
		     public long getItemId(int position) {
		         return position;
		     }

		     /**
		      * Make a view to hold each row.
		      *
		      * @see android.widget.ListAdapter#getView(int, android.view.View,
		      *      android.view.ViewGroup)
		      */
		     public View getView(int position, View convertView, ViewGroup parent) {
		         // A ViewHolder keeps references to children views to avoid unnecessary calls
		         // to findViewById() on each row.
		         ViewHolder holder;

		         // When convertView is not null, we can reuse it directly, there is no need
		         // to re-inflate it. We only inflate a new View when the convertView supplied
		         // by ListView is null.
		         if (convertView == null) {
		             
		        	 if (vremenske.get(position).getTemperaturaMin() != "")
		        		 convertView = mInflater.inflate(R.layout.list_element, null);
		        	 else
		        		 convertView = mInflater.inflate(R.layout.list_element2, null);
		        	 
		             // Creates a ViewHolder and store references to the children views
		             // we want to bind data to.
		             holder = new ViewHolder();
		             holder.text = (TextView) convertView.findViewById(R.id.tvime1);
		             holder.smerVetra = (TextView) convertView.findViewById(R.id.tvSmerVetra);
		             holder.text2 = (TextView) convertView.findViewById(R.id.tvime2);
		             // This Button only shows the weather icon as its background.
		             holder.vreme = (Button) convertView.findViewById(R.id.bSlikica);
		            

		             convertView.setTag(holder);
		         } else {
		             // Get the ViewHolder back to get fast access to the views.
		             holder = (ViewHolder) convertView.getTag();
		         }

		         // Bind the data efficiently with the holder.
		         holder.text.setText(vremenske.get(position).getDan());	           
		         // Shows the maximum alone, as in "58 °F", or the minimum and maximum together, as
		         // in "41/58 °F".
		         String temperatura_prikaz = vremenske.get(position).getTemperaturaMax() + " °F" ;
		         
		         if (vremenske.get(position).getTemperaturaMin() != "") {
		        	  temperatura_prikaz =  vremenske.get(position).getTemperaturaMin() +"/"+ vremenske.get(position).getTemperaturaMax() + " °F" ;
		         }
	             
		         holder.text2.setText(temperatura_prikaz);
		         // Appears as speed, then direction, e.g. "12 mph, NW".
		         holder.smerVetra.setText(vremenske.get(position).getVeterHitrost() + " mph, "+ vremenske.get(position).getVeterSmer());

		             
		         // A new Control is built for each bound row. The icon resource id comes from the
		         // icon name and the URL together.
		         Control control = new Control(myContext);
		         int cifra = control.vrniSliko(vremenske.get(position).getVremeSlika(),vremenske.get(position).getUrl());
		         holder.vreme.setBackgroundResource(cifra);
		             
		         return convertView;
		     }

		     static class ViewHolder {
		        TextView text;
		         TextView smerVetra;
		         TextView hitrostVetra;
		         TextView text2;
		         Button vreme;
		     }
		 }

}
