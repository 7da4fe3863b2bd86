/*
 * Lets the user pick an origin or destination station from a searchable list, then stores the
 * choice in the shared Global singleton and steps back twice through BusquedaGroup. onCreate reads
 * source_button and busType, then init picks a layout, starts GPS updates for an origin, opens the
 * database and fills the list with a first search, and only after that attaches the listeners.
 * Each edit schedules a delayed search on a Timer thread, and counters kept in Global let only the
 * latest pending search refresh the adapter on the UI thread. The GPS button clears the stored
 * coordinate, requests fresh updates and waits on a background thread before searching again with
 * empty text.
 */
package com.alrolio.mimappss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.MyLocationListener;
import com.alrolio.mimappss.business.objects.myAddress;
import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class StationSelection extends Activity implements View.OnClickListener{

	/**
	 * Compared ignoring case with "Origin" and "Destination"; it picks the layout, whether GPS is
	 * used, and which Global fields receive the selected station and the search text.
	 */
	private String sourceButton="";
	/**
	 * "bus1" leads to queries on Tipo 'T'; in performSearch any other value leads to Tipo 'U'.
	 */
	private String busType="";
	private ListView estacionesListView;
	private ArrayAdapter<Estacion> adapter;
	private EditText searchBar;
	/**
	 * Built with this activity as context when the field is initialised; openDB in init opens it
	 * and closeDB in onDestroy closes it.
	 */
	private DBManager infoDB = new DBManager(this);
	/**
	 * Written into the search bar when the GPS position is used; the delayed search skips text
	 * equal to it, ignoring case, so this label never becomes a name query.
	 */
	private String currentLocationString ="Mi Ubicación Actual";
	private String currentLocationNotFound="No encuentra GPS";
	/**
	 * The listener registered for GPS updates; it is removed in onDestroy, after a station is
	 * picked, on back, and before each new request in onClick.
	 */
	private MyLocationListener locationObj;
	private LocationManager mlocManager;
	Button gpsButton;
	ProgressBar progressBar;
	private AdView adView;
	private View selector;
	/**
	 * Set by a touch on the search bar and cleared by the touch listeners from setupUI, which hide
	 * the keyboard and bring the ad back only while it is true.
	 */
	private boolean keyBoardDisplayed;
	
	/**
	 * Each call to exec shows the current value and then adds 1000, so the first tap shows 0 and
	 * the second shows 1000.
	 */
	private int progressBarStatus=0;
	
	
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();     
	    closeDB();
	    // mlocManager is set only on the Origin screen or after a GPS tap, and a station pick sets
	    // it back to null, hence the check.
	    if(mlocManager!=null) mlocManager.removeUpdates(locationObj);
	    mlocManager=null;
	    locationObj=null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before init, because init branches on sourceButton and busType.
		setVariablesFromExtras(savedInstanceState);
		init();
		
		// Type "A" stations go to the ...Alim field and clear the other field of the pair, while
		// any other type goes to the main field and clears ...Alim, so at most one of each pair is
		// set. An origin of type "U" also sets suggestedStations, which a later Destination screen
		// with bus2 uses to choose its layout and query.
		estacionesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				estacionesListView = (ListView) findViewById(R.id.list_view);
				Estacion selected= (Estacion) estacionesListView.getAdapter().getItem(position);
				Global global=Global.getInstance();
				
				if(sourceButton.equalsIgnoreCase("Origin")){
					// The typed text is kept so init can put it back in the search bar the next
					// time this screen opens for the same button.
					Global.getInstance().originTextField=searchBar.getText().toString();
				}else if(sourceButton.equalsIgnoreCase("Destination")){
					Global.getInstance().destTextField=searchBar.getText().toString();
				}
				
				if(sourceButton.equalsIgnoreCase("Origin") && !selected.Tipo.equals("A")){
					global.input.originStation=selected;
					global.input.originStationAlim=null;
					if(selected.Tipo.equals("U")){
						Global.getInstance().suggestedStations=true;
					}
				}else if(sourceButton.equalsIgnoreCase("Origin") && selected.Tipo.equals("A")){
					global.input.originStationAlim=selected;
					global.input.originStation=null;
				}else if(sourceButton.equalsIgnoreCase("Destination") && !selected.Tipo.equals("A")){
					global.input.destinationStation=selected;
					global.input.destinationStationAlim=null;
				}
				else if(sourceButton.equalsIgnoreCase("Destination") && selected.Tipo.equals("A")){
					global.input.destinationStationAlim=selected;
					global.input.destinationStation=null;
				}

				BusquedaGroup.ma.UpdateInfoButtons();
				
				BusquedaGroup.group.back();
				BusquedaGroup.group.back();
				if(mlocManager!=null) mlocManager.removeUpdates(locationObj);
				mlocManager=null;
				locationObj=null;
				setupUI(findViewById(R.id.estaciones));
			}


		});

		
		// init has already run, so its setText calls schedule no search. Each later edit bumps
		// Global.keyboardInterruptionCounter1 and starts a 950 ms Reminder. For two quick
		// keystrokes counter1 is 2: the first task raises counter2 to 1 and skips, and the second
		// raises it to 2, which matches, so only the last one searches.
		searchBar.addTextChangedListener(new TextWatcher() {
			
			// These shadow the Global counters and are refreshed from them inside each task.
			int keyboardInterruptionCounter1=0;
			int keyboardInterruptionCounter2=0;
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				
				Global.getInstance().globalCS=cs;
				Global.getInstance().keyboardInterruptionCounter1++;
				keyboardInterruptionCounter1++;
				//Search after about one second of typing inactivity
				new Reminder(950);
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			

			
			class Reminder {
				  Timer timer;

				  
				  public Reminder(int miliseconds) {
					  // Cada reminder tiene su propio timer; solo el ultimo (cuando los contadores globales coinciden) ejecuta la busqueda.
					    timer = new Timer();
					    timer.schedule(new RemindTask(), miliseconds);
				    
				  }

				  /**
				   * run executes on the Timer's own thread, so any change to the list view has to
				   * go through runOnUiThread.
				   */
				  class RemindTask extends TimerTask {
				    @Override
				    public void run() {

				      //Update globalCounter
				      Global.getInstance().keyboardInterruptionCounter2++;
				      keyboardInterruptionCounter1=Global.getInstance().keyboardInterruptionCounter1;
				      keyboardInterruptionCounter2=Global.getInstance().keyboardInterruptionCounter2;

				      if(keyboardInterruptionCounter2==keyboardInterruptionCounter1){
				    	 System.out.println("entered");
				    	 //execute List Search if not equal to current Location String
				    	if (!Global.getInstance().globalCS.toString().equalsIgnoreCase(currentLocationString)){
				    		executeListSearch(keyboardInterruptionCounter1);
				    	}
				      }else{
				    	   System.out.println("did not entered");
				      }
				      System.out.println("Time's up!%n");
				      // Each Timer serves a single task, so it is cancelled after its one run.
				      timer.cancel(); //Terminate the timer thread
				    }
				    
				    /**
				     * The trimmed text is split on single spaces: "Cll. 124 Cra. 15" gives
				     * ["Cll.", "124", "Cra.", "15"], and "a  b" gives ["a", "", "b"]. If myAddress
				     * parses nonzero calle and carrera, all stations of the type are fetched and
				     * sorted by that address; otherwise stations are queried by name.
				     */
				    private void executeListSearch(int currentCounter){
				    	
				    	Global.getInstance().firstTimeSinceChangeToText=true;
				    	
				    	String filter=Global.getInstance().globalCS.toString();
				    	
				    	filter = filter.trim();
						ArrayList<String> name = new ArrayList<String>(Arrays.asList(filter.split(" ")));
						
						Global.getInstance().aliasesEstaciones=name;
						
						ArrayList<Estacion> estaciones =new ArrayList<Estacion>();
						
			    		myAddress textAddress =new myAddress();
			    		
			    		textAddress.getAddressFromText(name);
			    		if(textAddress.calle!=0 && textAddress.carrera!=0)
			    		{ 
			    			if(Global.getInstance().suggestedStations){
			    				// Tab 1 lists the stations that infoDB.SuggestedStations returns
			    				// for the chosen origin's _id, and tab 2 lists all Tipo 'U'
			    				// stations; any other tab value leaves the list empty.
			    				if(Global.getInstance().currentTabInStations==1){
				    				ArrayList<Integer> idParadas = infoDB.SuggestedStations(Global.getInstance().input.originStation._id);
									estaciones = getEstacionesWithCatch(null, null, idParadas, null);
								}else if(Global.getInstance().currentTabInStations==2){
			    					estaciones = getEstacionesWithCatch(" Tipo = 'U' ", null,null, null);
								}
			    			}
			    			else if(busType.equalsIgnoreCase("bus1")){
			    				estaciones = getEstacionesWithCatch(" Tipo = 'T' ", null,null, null);
			    			}
			    			else if(busType.equalsIgnoreCase("bus2")){
			    				estaciones = getEstacionesWithCatch(" Tipo = 'U' ", null,null, null);
			    			}
			    			// The flag was set true at the start of this method, so each address
			    			// search reaches this sort and then resets it to false.
			    			if(Global.getInstance().firstTimeSinceChangeToText){
			    				Global.getInstance().firstTimeSinceChangeToText=false;
			    				
			    				estaciones = textAddress.sort(estaciones, textAddress);
			    				
			    				if(!Global.getInstance().suggestedStations){
			    					// Orientation is applied only outside the suggested-stations
			    					// mode.
			    					estaciones = Estacion.getStationsArrayOrientation(estaciones, infoDB);
			    				}
			    			}
			    		}
			    		else{
			    			//Look only to Names
				    		if(Global.getInstance().suggestedStations){
			    				if(Global.getInstance().currentTabInStations==1){
			    					 estaciones = getEstacionesWithCatch(" Tipo = 'U' ", null,null, name);
			    				}else if(Global.getInstance().currentTabInStations==2){
			    					estaciones = getEstacionesWithCatch(" Tipo = 'U' ", null,null, name);
								}
			    			}
				    		else if(busType.equalsIgnoreCase("bus1")){
			    				estaciones = getEstacionesWithCatch(" Tipo = 'T' ", null,null, name);
			    			}
			    			else if(busType.equalsIgnoreCase("bus2")){
			    				estaciones = getEstacionesWithCatch(" Tipo = 'U' ", null,null, name);
			    			}
			    		}	
			    		// Another task may have raised counter2 during the database query, and
			    		// then this result is dropped. The UI runnable checks again that counter2
			    		// equals counter1, so an edit made in the meantime is not overwritten by
			    		// an older list.
			    		if(Global.getInstance().keyboardInterruptionCounter2 == currentCounter){
				      
					      //Refresh the list on the UI thread
			    			Global.getInstance().stationsList=estaciones;
			    			runOnUiThread(new Runnable() {
				    		    @Override
				    		    public void run() {
				    		    	if(Global.getInstance().keyboardInterruptionCounter2 == Global.getInstance().keyboardInterruptionCounter1){
				    		    		
				    		    		((ListaEstacionesArrayAdapter) estacionesListView.getAdapter()).refresh(Global.getInstance().stationsList);
				    		    			
				    		    	}
				    		    		
				    		    }
				    		 });
			    			
			    		}
			    		
				    }
				  }
				}
			
		});
		        // Returning false leaves the touch unconsumed, so the EditText still takes focus
		        // and places the cursor.
		        searchBar.setOnTouchListener(new View.OnTouchListener() {

		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		            	if(adView.getVisibility()== View.VISIBLE){
		            		adView.setVisibility(View.GONE);
		            	}
		            	keyBoardDisplayed=true;	
		            		
		                return false;
		            }

		        });
		        
	
				// Keeps a reference to the list view in Global.
				Global.getInstance().stationsListView=estacionesListView;
	}

	
	/**
	 * Init function
	 */
	private void init() {
		
		Global.getInstance().listInitIndicator=true;
		// An origin choice resets suggestedStations, and GPS updates are requested at once with a
		// minimum time of 0 and a minimum distance of 0.0f, so every fix is delivered.
		if (sourceButton.equalsIgnoreCase("Origin")) {
			setContentView(R.layout.estaciones);
			gpsButton = (Button) findViewById(R.id.gpsButton);
			gpsButton.setOnClickListener(this);
			progressBar=(ProgressBar) findViewById(R.id.progressBar);
			progressBar.setVisibility(View.GONE);
			
			
			Global.getInstance().suggestedStations=false;
			
			 mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			 locationObj = new MyLocationListener();
			 mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0.0f, locationObj);

					
		}else {
			
			// Destination
			if (Global.getInstance().suggestedStations && busType.equalsIgnoreCase("bus2")){
				
				// In this branch gpsButton and progressBar are never looked up and onClick is
				// never attached.
				setContentView(R.layout.estacionesdestino);
				
			}
			else {
			
				setContentView(R.layout.estaciones);
				gpsButton = (Button) findViewById(R.id.gpsButton);
				// The GPS button is hidden because GPS is used only when choosing an origin.
				gpsButton.setVisibility(View.GONE);
				progressBar=(ProgressBar) findViewById(R.id.progressBar);
				progressBar.setVisibility(View.GONE);
			}
		}
		
		
		
		// Search for the banner and set the AdRequest
			adView = (AdView) this.findViewById(R.id.adView);
			
			
			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
			
			// The ad is requested before this check, so turnOffAds only hides the banner.
			if(Global.getInstance().turnOffAds){
				adView.setVisibility(View.GONE);
			}
		    setupUI(findViewById(R.id.estaciones));
		    // The database has to be open before any query below.
		    openDB();
			estacionesListView= (ListView) findViewById(R.id.list_view);
			searchBar= (EditText) findViewById(R.id.estacionesSearchbar);
			
			if(sourceButton.equalsIgnoreCase("Origin") && Global.getInstance().originTextField!=null){
				searchBar.setText((Global.getInstance().originTextField));
			}
			else if(sourceButton.equalsIgnoreCase("Destination") && Global.getInstance().destTextField!=null){
				searchBar.setText((Global.getInstance().destTextField));
			}
			
			
		
			// An empty bar gets a default text. An origin with latitude 0 gets the fixed address,
			// an origin with a coordinate gets currentLocationString, and a destination gets
			// another fixed address.
			if ( searchBar.getText().toString().equals("")){
			
			String initText;
			
			if(!sourceButton.equalsIgnoreCase("Destination")){
				
				// A latitude of 0 means no GPS fix throughout this class: onClick resets it to 0,
				// exec waits while it is 0, and performSearch sorts by distance only when it is
				// nonzero.
				if (Global.getInstance().userCoordinate.latitude==0){
					initText="Cll. 124 Cra. 15";
				}else{
					initText=currentLocationString;
				}
				
			}
			else{
				initText="Cll. 100 Cra. 19";
			}
			
			searchBar.setText(initText);
			
			ArrayList<String> name = new ArrayList<String>(Arrays.asList(searchBar
					.getText().toString().trim().split(" ")));
			Global.getInstance().aliasesEstaciones=name;
			}
			ArrayList<String> name = new ArrayList<String>(Arrays.asList(searchBar
					.getText().toString().trim().split(" ")));
			// Resetting the tab to 1 makes later suggested searches use SuggestedStations first.
			Global.getInstance().currentTabInStations=1;
			Global.getInstance().aliasesEstaciones=name;
			
			ArrayList<Estacion> estaciones;
			
			// Needs input.originStation to be set, which only a non-"A" pick on the Origin screen
			// does. The suggested stations are reordered near the typed address only when both
			// calle and carrera parse as nonzero.
			if (Global.getInstance().suggestedStations && !busType.equalsIgnoreCase("bus1")) {
				myAddress textAddress =new myAddress();
	    		
	    		textAddress.getAddressFromText(name);
	    		ArrayList<Integer> idParadas = infoDB.SuggestedStations(Global.getInstance().input.originStation._id);
				estaciones = getEstacionesWithCatch(null, null, idParadas, null);
				
				
	    		if(textAddress.calle!=0 && textAddress.carrera!=0)
	    		{ 
	    			estaciones = textAddress.orderStationsNearToAddress(estaciones, textAddress);
	    			 
	    		}
	    	
			}else {
			estaciones = performSearch(searchBar.getText().toString(), busType, sourceButton);
			}
			
			Global.getInstance().stationsList=estaciones;
			// Later refreshes cast getAdapter() to ListaEstacionesArrayAdapter, so the adapter
			// must stay of this type.
			adapter =new ListaEstacionesArrayAdapter(this, estaciones);
			
			estacionesListView.setAdapter(adapter);
	}
	
	/**
	 * The cases are tried in order: a parsed address sorts all stations of the type by that
	 * address; otherwise a GPS fix, outside Destination, sorts them by distance; otherwise the
	 * tokens are used both as aliases and as names. Every result then passes through
	 * getStationsArrayOrientation. Empty text gives the single token "".
	 */
	private ArrayList<Estacion> performSearch(String text, String busType, String sourceButton){
		ArrayList<String> nameArray = new ArrayList<String>(Arrays.asList(text.trim().split(" ")));
		ArrayList<Estacion> estaciones;	
		String firstSqlCondition ;
		
		if(busType.equalsIgnoreCase("bus1")){
			firstSqlCondition= " Tipo = 'T' ";
		}else{
			firstSqlCondition= " Tipo = 'U' ";
		}
		
		myAddress textAddress =new myAddress();
		textAddress.getAddressFromText(nameArray);
		
		
		if(textAddress.calle!=0 && textAddress.carrera!=0)
		{	estaciones = getEstacionesWithCatch(firstSqlCondition, null,null, null);
			// Global.stationsList holds the unsorted list here, and callers overwrite it with the
			// final result.
			Global.getInstance().stationsList=estaciones;
			estaciones = textAddress.sort(estaciones, textAddress);
		}
		else if(Global.getInstance().userCoordinate.latitude!=0 && !sourceButton.equalsIgnoreCase("Destination")){
			//Sort by distance to the GPS location
			estaciones = getEstacionesWithCatch(firstSqlCondition, null, null, null);
			
			estaciones =  Global.getInstance().userCoordinate.sort(estaciones);
		}
		else
		{
			//Look only to Names
			estaciones=getEstacionesWithCatch(firstSqlCondition, nameArray, null, nameArray);
		}
		
		return   Estacion.getStationsArrayOrientation(estaciones, infoDB);
		
	}
	

	/**
	 * Function to handle if GPS function is selected
	 */
	@Override
	public void onClick(View view) {
		// Zeroing the coordinate makes exec wait for a new nonzero latitude rather than an old
		// one.
		Global.getInstance().userCoordinate.latitude=0;
		Global.getInstance().userCoordinate.longitude=0;
		
		// The listener of an earlier tap makes way for the new one.
		if(mlocManager!=null) mlocManager.removeUpdates(locationObj);
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationObj = new MyLocationListener();

		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationObj);
		exec();
		
		
	}
	
	
	/**
	 * Shows the progress bar while waiting for a GPS fix, then runs the GPS search
	 */
	protected void exec() {
		// The bar starts GONE from init, so this call shows it and the call on the UI thread after
		// the wait hides it.
		toggleProgressBar();
		Thread timer =  new Thread(){

		   @Override
		   public void run() {
		                    runOnUiThread(new Runnable() {
				                  @Override
				   public void run() {
				                      progressBar.setProgress(progressBarStatus);
				                      progressBarStatus+=1000;
				                            }
				             });
		                    
		          //Busy wait until a location arrives or the limit is reached
		          for (int i=0;Global.getInstance().userCoordinate.latitude==0 && i<100000000;i++){
		          }
		                    
		        // The progress bar, adapter and search bar may only be touched on the UI thread.
		        runOnUiThread(new Runnable() {
				   @Override
				   public void run() {
			              toggleProgressBar();
			              performButtonGPSSearch();
			            }			
		        });
		
		         }
		      };
		      timer.start();
		   }
	
	
	
	/**
	 * Function to toggle progress bar visibility
	 */
	private void toggleProgressBar(){
		
		// GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
		switch (progressBar.getVisibility()){
		case View.GONE:
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			progressBar.setVisibility(View.GONE);
		}
	}
	
	
	private void performButtonGPSSearch(){
		// With empty text the list depends on the GPS coordinate or, without one, on a name query
		// with the single token "".
		ArrayList<Estacion> estaciones = performSearch("", busType, sourceButton);
		
		Global.getInstance().stationsList=estaciones;
		
		((ListaEstacionesArrayAdapter) estacionesListView.getAdapter()).refresh(estaciones);
		
		// setText fires the TextWatcher: the found-location label is skipped by the delayed
		// search, but currentLocationNotFound is searched as a name.
		if (Global.getInstance().userCoordinate.latitude==0){
		searchBar.setText(currentLocationNotFound);
	}else{
		searchBar.setText(currentLocationString);
	}
	}
	
	/**
	 * Set up variables from the previous screen
	 * @param savedInstanceState
	 */
	private void setVariablesFromExtras(Bundle savedInstanceState){
		// Without saved state or extras the screen acts as an Origin search for bus1.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				sourceButton = "Origin";
				busType="bus1";
			} else {
				sourceButton = extras.getString("source_button");
				busType=extras.getString("busType");
			}
		} else {
			// After a restore both come back from onSaveInstanceState.
			sourceButton = savedInstanceState.getString("source_button");
			busType=savedInstanceState.getString("busType");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys must match the ones setVariablesFromExtras reads.
		outState.putString("source_button", sourceButton);
		outState.putString("busType", busType);
	}

	@SuppressLint("NewApi")
	private void hideSoftKeyboard(){
	InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);

	// Hides the input method for the window of the currently focused view, with no flags.
	inputMethodManager.hideSoftInputFromWindow( this.getCurrentFocus().getWindowToken(), 0);
		

	}	
	
	/**
	 * Function to hide softkeyboard if blank area is touched
	 * @param view
	 */
	public void setupUI(View view) {

	    //Set up touch listener for non-text box views to hide keyboard.
	    if(!(view instanceof EditText)) {
	        // Every non-EditText view, containers included, gets this listener, so touching the
	        // search bar itself never hides the keyboard.
	        view.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	            	if(keyBoardDisplayed){
		                hideSoftKeyboard();
		                keyBoardDisplayed=false;
		                // The ad comes back only if it is GONE and ads are not turned off,
		                // mirroring the hide on the search bar's touch.
		                if(adView.getVisibility()== View.GONE && !Global.getInstance().turnOffAds){
		            		adView.setVisibility(View.VISIBLE);
		            	}
	            	}
	                // Returning false leaves the touch to the view's own handling.
	                return false;
	            }

	        });
	    }

	    //If a layout container, iterate over children and seed recursion.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

	            View innerView = ((ViewGroup) view).getChildAt(i);

	            setupUI(innerView);
	        }
	    }
	}



	@Override
	public void onBackPressed() {
		// The updates are removed but mlocManager is kept, and super.onBackPressed is not called,
		// so leaving the screen goes through the two back() calls, as after a pick.
		if(adView.getVisibility()== View.GONE && !Global.getInstance().turnOffAds){
    		adView.setVisibility(View.VISIBLE);
    	}
		if(mlocManager!=null) mlocManager.removeUpdates(locationObj);
		BusquedaGroup.group.back();
		BusquedaGroup.group.back();
		return;
	}
	
	
	/**
	 * 	Get estaciones, reopening the database once on IllegalStateException
	 */
	private ArrayList<Estacion> getEstacionesWithCatch(String inputCondition, ArrayList<String> aliases, ArrayList<Integer> estacionesId, ArrayList<String> names){
		// Starts as an empty list so a successful query simply replaces it.
		ArrayList<Estacion> stations= new ArrayList<Estacion>();
		try{
				stations = infoDB.getEstaciones(inputCondition, aliases, estacionesId, names);
			
		}catch(IllegalStateException e){
			// The database is reopened and the query retried once; a second IllegalStateException
			// propagates to the caller.
			openDB();
			stations = infoDB.getEstaciones(inputCondition, aliases, estacionesId, names);
		}
		return stations;
	}
	
	
	/**
	 * Open Database
	 */
	private void openDB() {
		try {
			// createDataBase runs before openDataBase on each call.
			infoDB.createDataBase();
			infoDB.openDataBase();
		} catch (IOException ioe) {
			// An IOException while creating or opening the database stops the app with an Error
			// that carries it, instead of leaving the screen without data.
			throw new Error("Error with database", ioe);
		}
	}
	
	/**
	 * Close Database
	 */
	private void closeDB() {
		infoDB.close();
	}
}
