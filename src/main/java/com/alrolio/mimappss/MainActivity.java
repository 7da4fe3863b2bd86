/*
 * Search screen shown inside BusquedaGroup, whose view it replaces to move to other screens. The
 * user picks an origin and a destination through a ChooseBus screen, sets a day range and a time,
 * and starts a route search. updateDateButton runs at creation and after every dialog choice,
 * writing the day range, the 24-hour hour and the minutes to the shared Global instance. A search
 * runs algorithmSolution.solve on a background thread with Global's input, stores the answer in
 * Global.theResult and then swaps in the results view on the UI thread. The progress bar's
 * visibility doubles as the flag that a search is running.
 */
package com.alrolio.mimappss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.MyLocationListener;
import com.alrolio.mimappss.business.objects.algorithmSolution;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener{

	/**
	 * Ids passed to showDialog and matched in onCreateDialog. showDialog keeps the time dialog
	 * once it is created and reuses it, while the days id builds and shows its list every time
	 * because onCreateDialog returns null for it.
	 */
	static final int TIME_DIALOG_ID = 999;
	static final int DAYS_DIALOG_ID = 998;
	/**
	 * hour holds the 12-hour form (0 to 11) that pairs with am_pm; updateDateButton turns it into
	 * 24-hour form for Global.
	 */
	int hour;
	int min;
	/**
	 * Always one of the itemsDaysSelection strings, and that text itself is what ends up in
	 * Global.daysRange.
	 */
	String dayRange;
	
	final CharSequence[] itemsOptions = {"Cambiar Dia", "Cambiar Hora"};
	/**
	 * Order matters: onCreate picks entries 0, 1 and 2 for weekdays, Sunday and Saturday, and the
	 * days dialog stores the entry at the tapped index.
	 */
	final CharSequence[] itemsDaysSelection = {"Lunes a Viernes", "Domingos y Festivos", "Sabados"};
		  
	String am_pm;
	Button botonOrigen;
	Button botonDestino;
	Button botonBuscar;
	Button botonTime;
	ProgressBar progressBar;
	/**
	 * Set as the bar's progress when a search starts, then advanced by 1000 for the next one.
	 */
	private int progressBarStatus = 0;
	
	static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	private MyLocationListener locationObj;
	private LocationManager mlocManager;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location updates requested in onCreate end with the activity.
		mlocManager.removeUpdates(locationObj);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Any exception while requesting location updates is swallowed, so the screen still opens
		// without them.
		try {
			mlocManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
            locationObj = new MyLocationListener();
            // A minimum time and distance of 0 ask for every update the network provider sends.
            mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationObj);
		} catch (Exception ex) {
	         // Location not found
		} 
            
        AdView adView = (AdView)this.findViewById(R.id.adView);
   		AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
   	   	// The ad is still requested when ads are off; the flag only hides its view.
   	   	if(Global.getInstance().turnOffAds)
   		{
   			adView.setVisibility(View.GONE);
   		}
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        getResources();
        
		botonOrigen = (Button) findViewById(R.id.bOrigen);
		botonDestino = (Button) findViewById(R.id.bDestino);			
		botonTime = (Button) findViewById(R.id.bDate);
		botonBuscar = (Button) findViewById(R.id.bBuscar);
		
		botonOrigen.setOnClickListener(this);
		botonDestino.setOnClickListener(this);
		botonTime.setOnClickListener(this);
		botonBuscar.setOnClickListener(this);
		
		final Calendar c = Calendar.getInstance();
		// Calendar.HOUR runs from 0 to 11, so 12:30 PM reads as hour 0 with AM_PM set to PM.
		hour = c.get(Calendar.HOUR);
		min = c.get(Calendar.MINUTE);		
		int day = c.get(Calendar.DAY_OF_WEEK);
		
		int am_pm_ind = c.get(Calendar.AM_PM);
		
		if(am_pm_ind == Calendar.AM)
		{
			am_pm = "AM";
		}
		else
		{
			am_pm = "PM";
		}
		
		// Calendar numbers the days from SUNDAY=1 to SATURDAY=7, so 2 to 6 are Monday to Friday;
		// Wednesday, 4, maps to the first entry.
		if(day > Calendar.SUNDAY && day < Calendar.SATURDAY)
		{
			dayRange = (String) itemsDaysSelection[0];
		}
		else if(day == Calendar.SUNDAY){
			dayRange = (String) itemsDaysSelection[1];
		}
		else if(day == Calendar.SATURDAY){
			dayRange = (String) itemsDaysSelection[2];
		}
		
		updateDateButton();	
	}
		
	/**
	 * Zero-pads hour and minutes for the label and publishes the 24-hour time. Example: hour 3,
	 * min 7 and PM give "…, 03:07 PM" and Global.hour 15; hour 0 with PM gives 12.
	 */
	void updateDateButton()
	{
		String defHour;
		if(this.hour < 10)
		{
			defHour = "0" + String.valueOf(this.hour);
		}
		else
		{
			defHour = String.valueOf(this.hour);
		}
		
		String defMins;
		if(this.min < 10)
		{
			defMins = "0" + String.valueOf(this.min);
		}
		else
		{
			defMins = String.valueOf(this.min);
		}
		
		//Tabbar buttons configuration
	    this.botonTime.setText(dayRange + ", " + defHour + ":" + defMins + " " + am_pm);
	    
	    if(am_pm.equalsIgnoreCase("PM"))
	    {
	    	Global.getInstance().hour = this.hour + 12;
	    }
	    else{
	    	Global.getInstance().hour = this.hour;
	    }
	    
	    Global.getInstance().mins = this.min;    
	    Global.getInstance().daysRange = this.dayRange;
	}
		
	/**
	 * Receives the time picked in the dialog built by onCreateDialog and redraws the label through
	 * updateDateButton.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = 
            new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
	        // The picker reports hours from 0 to 23; hours from 12 up are shifted down by 12 and
	        // marked "PM" before being stored in 12-hour form, as Calendar.HOUR gives them.
	        if(selectedHour >= 12)
	        {
	        	hour = selectedHour - 12;
	        	am_pm = "PM";
	        }
	        else{
	        	hour = selectedHour;
	        	am_pm = "AM";
	        }
	        
	        min = selectedMinute;
	        updateDateButton();
        }
    };
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true but adds no items.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
	    	case R.id.bOrigen: 
	    			OriginDestinationClicked("Origin");	    			
                   break;
	    	case R.id.bDestino:
		    			OriginDestinationClicked("Destination");
		    			
		    		    break;
	    	case R.id.bBuscar:
	    				// A search only starts when both origin and destination have a nonzero
	    				// _id and no search is running, so otherwise this button does nothing.
	    				if(Global.getInstance().input.originStation._id != 0 && Global.getInstance().input.destinationStation._id != 0 && progressBar.getVisibility() == View.GONE)
	    				{
	    					Global.getInstance().theMainActivity = this;
	    					exec();
	    				}		    		    		
		    			break;
	    	case R.id.bDate:
	    			showOptionsDialog();
	    			break;
		}		
	}	
	
	/**
	 * The bar is shown first on the UI thread, so a second tap sees it visible and onClick ignores
	 * it. The worker posts one progress update, runs solve off the UI thread, then posts the bar
	 * toggle and showResults.
	 */
	protected void exec() {
        toggleProgressBar();
        Thread searchThread = new Thread() { // add new Thread

           public void run() {
              runOnUiThread(new Runnable( ) {// modify UI inside this method
                 public void run() {
                    progressBar.setProgress(progressBarStatus); // modify progress bar
                    // The bar shows the total from earlier searches; the increment only affects
                    // the next search.
                    progressBarStatus += 1000;
                }
             });

             //main logic is implemented here, when it's finished execution, this thread will end
             algorithmSolution algorithm = new algorithmSolution();
             Global.getInstance().theResult = algorithm.solve(Global.getInstance().input);
             
             runOnUiThread(new Runnable(){
                 public void run() {
                        // The bar is VISIBLE from the first toggle, so this hides it and lets the
                        // search button work again.
                        toggleProgressBar();
                        showResults();
                    }
             });         
           }
        };

        searchThread.start();
    }
	
	/**
	 * GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
	 */
	private void toggleProgressBar() {

        switch (progressBar.getVisibility()) {
        case View.GONE:
            progressBar.setVisibility(View.VISIBLE);
            break;
        
        default:
            progressBar.setVisibility(View.GONE);
            break;
        }
    }
	
	/**
	 * source is "Origin" or "Destination" and travels as the "source_button" extra. This activity
	 * is stored in BusquedaGroup.ma before the group swaps its view.
	 */
	private void OriginDestinationClicked(String source){ 
		// Create an intent object that describes what we want to do. 
		// android.intent.action.CHOOSEBUS is a hard-coded constant
		// we invent for our application.  
		Intent i = new Intent("android.intent.action.CHOOSEBUS");
		i.putExtra("source_button", source);
		
		// Put that Intent inside a Local Activity manager and tell it we 
		// want to start an activity with the intent, and that it is okay 
		// to replace any existing activity in this window. Then grab the 
		// decorview and give it to the group to display. 
		View viewChooseBus = BusquedaGroup.group.getLocalActivityManager()
		   .startActivity("ChooseBus", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		BusquedaGroup.ma = this;
		BusquedaGroup.group.replaceView(viewChooseBus);
	}

	/**
	 * For each button the main station's name wins and the Alim station's name is the fallback;
	 * when both are null the button keeps its text. All four station objects in Global's input
	 * must be non-null.
	 */
	public void UpdateInfoButtons()
	{
		if(Global.getInstance().input.originStation.Nombre != null)
		{
			Button origin_button = (Button)findViewById(R.id.bOrigen);
			origin_button.setText(Global.getInstance().input.originStation.Nombre);
		}
		else if(Global.getInstance().input.originStationAlim.Nombre != null)
		{
			Button origin_button = (Button)findViewById(R.id.bOrigen);
			origin_button.setText(Global.getInstance().input.originStationAlim.Nombre);
		}
		
		if(Global.getInstance().input.destinationStation.Nombre != null)
		{
			Button origin_button = (Button)findViewById(R.id.bDestino);
			origin_button.setText(Global.getInstance().input.destinationStation.Nombre);
		}
		else if(Global.getInstance().input.destinationStationAlim.Nombre != null)
		{
			Button origin_button = (Button)findViewById(R.id.bDestino);
			origin_button.setText(Global.getInstance().input.destinationStationAlim.Nombre);
		}
	}
		
	/**
	 * Called from exec once Global.theResult is set; the results screen opens under the id
	 * "Second_view".
	 */
	public void showResults(){
	    Intent i = new Intent("android.intent.action.THERESULTSVIEW"); 
		View secondView = BusquedaGroup.group.getLocalActivityManager()
		   .startActivity("Second_view", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		BusquedaGroup.ma = this;
	    BusquedaGroup.group.replaceView(secondView);
	}
	
	/**
	 * Uses getParent(), the hosting activity, as the dialog context. Entry 0 opens the day-range
	 * list and entry 1 the time picker.
	 */
	public void showOptionsDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
		builder.setTitle("Pick your choice")
		   .setItems(itemsOptions, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int which) {
		    	   dialog.dismiss();
		    	   switch(which)
		    	   {
		    	   	case 0: 
		    		   	showDialog(DAYS_DIALOG_ID, null);
		    		   	break;
		    	   	case 1: 
		    	   		showDialog(TIME_DIALOG_ID);
		    	   		break;	 
		    	   }
		       }
		});
		builder.show();
	}
	
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	Dialog dialog = null;
    	
        switch (id) 
        {
        	case TIME_DIALOG_ID:
        		// set time picker as current time
        		if(am_pm.equalsIgnoreCase("PM"))
        		{
        			// Turns hour back into 24-hour form for the picker; false asks for a 12-hour
        			// display with AM/PM.
        			dialog = new TimePickerDialog(this.getParent(), timePickerListener, hour + 12, min,false);        			
        		}
        		else{
        			dialog = new TimePickerDialog(this.getParent(), timePickerListener, hour, min,false);        			        			
        		}
        		break;
        	case DAYS_DIALOG_ID:
        	
        		// The list is shown here directly and dialog stays null for this id, so showDialog
        		// keeps nothing and each choice builds a new list.
        		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
        		builder.setTitle("Pick your choice")
        		   .setItems(itemsDaysSelection, new DialogInterface.OnClickListener() {
        		       public void onClick(DialogInterface dialog, int which) 
        		       {
        		    	   dialog.dismiss();
        		    	   // which indexes itemsDaysSelection, so the stored text is one of its
        		    	   // three entries.
        		    	   dayRange = (String) itemsDaysSelection[which];
        		    	   updateDateButton();
        		       }
        		});
        		builder.show();
        		
        		break;
        }
        return dialog;
    }
}
