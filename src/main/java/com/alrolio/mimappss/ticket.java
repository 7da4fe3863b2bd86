/*
 * Shows a list of shops that is rebuilt on every edit of a search field and ordered either by
 * distance from the user's GPS position or by closeness to a typed street address. onCreate wires
 * the views, starts GPS updates, opens the database and seeds the search field. Each text change
 * then runs initloadList, which calls performSearch and installs a new list adapter. The GPS
 * button zeroes the shared coordinate in Global and starts exec, whose background thread waits for
 * a location listener to refill that coordinate and then reloads the list on the UI thread. The
 * keyBoardDisplayed flag, shared by the touch listeners, hides the ad while the user types and
 * shows it again once the keyboard is dismissed.
 */
package com.alrolio.mimappss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.MyLocationListener;
import com.alrolio.mimappss.business.objects.Shop;
import com.alrolio.mimappss.business.objects.myAddress;
import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ticket extends Activity implements View.OnClickListener{
	
	/**
	 * Bound to this activity: openDB opens it during setupAtOnCreate and onDestroy closes it, so
	 * every search query has to run between those two calls.
	 */
	private DBManager infoDB=new DBManager(this);
	private EditText searchBar;
	private ArrayAdapter<Shop> adapter;
	private ListView shopListView;
	Button gpsButton;
	ProgressBar progressBar;
	/**
	 * Advanced by 1000 each time exec runs its first UI step. It is private and never reset, so it
	 * keeps growing across button presses.
	 */
	private int progressBarStatus = 0;
	private LocationManager mlocManager;
    private MyLocationListener locationObj;    
	/**
	 * Set by a touch on the search bar and cleared when a touch elsewhere hides the keyboard.
	 * Touches on other views act only while it is true.
	 */
	private boolean keyBoardDisplayed;
	private AdView adView;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		infoDB.close();
		mlocManager.removeUpdates(locationObj);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket);		
		setupAtOnCreate();		
		// Every keystroke reloads the list from the whole current text, not just from the last
		// change.
		searchBar.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {				
				String text=s.toString();
				initloadList(text);
			}    
		});
		
		searchBar.setOnTouchListener(new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the ad while the keyboard is up. Returning false lets the EditText still
				// handle the touch and take focus.
				if (adView.getVisibility() == View.VISIBLE){
					adView.setVisibility(View.GONE);
				}
					keyBoardDisplayed=true;
					return false;				
			}
		});
		
	}
	
	private void setupAtOnCreate(){
		mlocManager= (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		locationObj= new MyLocationListener();
        // Zero time and distance thresholds. The listener stores only its first fix, and it stores
        // it into Global.userCoordinate, which the search and sort steps read.
        mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationObj);  
        
        // A NullPointerException here, for example when no ad view is found, is swallowed so the
        // screen still loads.
        try{
        	adView = (AdView) findViewById(R.id.adView);		
    		AdRequest adRequest = new AdRequest.Builder().build();
    	    adView.loadAd(adRequest);
    	    
    	    if (Global.getInstance().turnOffAds==true){
    	    	adView.setVisibility(View.GONE);
    	    }
        }catch(NullPointerException e){
    		
    	}
        
        
        
		// Must run before any initloadList call below, because every search reads from infoDB.
		openDB();
		
		shopListView = (ListView)findViewById(R.id.list_viewShop);
		gpsButton=(Button)findViewById(R.id.gpsButton);
		gpsButton.setOnClickListener(this);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		
		searchBar=(EditText)findViewById(R.id.ticketSearchBar);
		
		//Setup touch listener for all views to minimize keyboard
		setupUI(findViewById(R.id.tickets));
		// A latitude of 0 means no fix yet. Without a fix, the field is seeded with a default
		// street address and searched as text. With a fix, an empty search lists all shops by
		// distance. The TextWatcher is attached only after this method returns, so these setText
		// calls do not trigger a search, which is why initloadList is called explicitly.
		if( Global.getInstance().userCoordinate.latitude ==0)
		{
			searchBar.setText("Cll. 124 Cra. 15");
			initloadList(searchBar.getText().toString());
		}
		else{
			searchBar.setText("Mi Ubicación Actual");
			initloadList("");
		}
		
		
	}
	/**
	 * Runs performSearch, then sorts the result again by the user coordinate unless the text is an
	 * address, then installs a fresh adapter. The list view therefore gets a new adapter each time
	 * instead of a refreshed one.
	 */
	private void initloadList(String text) {		
		ArrayList<Shop> shops=performSearch(text,"wacko");
		myAddress textAddress=new myAddress();
		textAddress.getAddressFromText(new ArrayList<String>(Arrays.asList(text.trim().split(" "))));
		// A typed address keeps the order that performSearch gave by it.
		if(textAddress.calle == 0 && textAddress.carrera == 0){
			shops=Global.getInstance().userCoordinate.sortShops(shops);
		}
		
		adapter=new ticketArrayAdapter(this, shops);
		shopListView.setAdapter(adapter);
	}
	/**
	 * Picks one of three queries. Empty text with a GPS fix returns every shop sorted by distance.
	 * Text that parses to a nonzero calle or carrera returns every shop ordered by that address.
	 * Anything else passes the words to getShops twice, as name filters. Example: "pan de" becomes
	 * the word list [pan, de].
	 */
	private ArrayList<Shop> performSearch(String text,String shopType) {
		
		
		//Must be String objects
		ArrayList<String> nameArray=new ArrayList<String>(Arrays.asList(text.trim().split(" ")));
		String firstSqlCondition=null;
		
		ArrayList<Shop> shops;
		myAddress textAddress=new myAddress();
		textAddress.getAddressFromText(nameArray);
		
		
		// Branch order matters: with a fix, empty text never reaches the address parse. With no
		// fix, empty text splits into a list holding one empty string and goes to the last branch.
		if (Global.getInstance().userCoordinate.latitude !=0 && text.isEmpty() ){
			shops=infoDB.getShops(firstSqlCondition,null,null,null);
			shops=Global.getInstance().userCoordinate.sortShops(shops);
		}
		
		else if(textAddress.calle != 0 || textAddress.carrera != 0){
			shops=infoDB.getShops(firstSqlCondition,null,null,null);
			// initloadList then applies the user-coordinate sort on top of this order.
			shops=textAddress.sortShops(shops,textAddress);
			}
		
		else{
			shops=infoDB.getShops(firstSqlCondition,nameArray,null,nameArray);
		}
		return shops;
	}
	
	@Override
	public void onClick(View view) {
		 
		 // Zeroing the shared coordinate makes exec's wait loop see "no fix" until a listener
		 // reports again. A listener stores a fix only while its own latitude is 0, so another one
		 // is registered here.
		 Global.getInstance().userCoordinate.latitude=0;
		 Global.getInstance().userCoordinate.longitude=0;
		 
		 // The listener registered before makes way for the new one.
		 mlocManager.removeUpdates(locationObj);
		 mlocManager= (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		 locationObj= new MyLocationListener();
         mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationObj);
         
		 exec();
	}
	
	protected void exec(){
		 
        // Shows the bar. The toggle in the final UI runnable hides it again, so the two calls must
        // stay paired.
        toggleProgressBar();

        final Thread timer=new Thread(){
            @Override public void run()
            {
                runOnUiThread(new Runnable(){
                    @Override public void run()
                    {
                        progressBar.setProgress(progressBarStatus);
                        progressBarStatus +=1000;
                        
                    }

                });
                        
                //Busy-wait until a GPS fix arrives or the counter runs out
                int count=0;
                // At most 100000000 iterations. How long that takes depends on the device, so it
                // is not a fixed timeout.
                while(Global.getInstance().userCoordinate.latitude == 0 && count < 100000000){ 
                	count++;
                }
                
              // View updates go through runOnUiThread because this code runs on the background
              // thread.
              runOnUiThread(new Runnable(){
                	@Override public void run(){
                    	toggleProgressBar(); 
                    	// A latitude still at 0 means the loop ran out without a fix. Either way,
                    	// the list is reloaded with empty text.
                    	if (Global.getInstance().userCoordinate.latitude == 0){
                    		searchBar.setText("No encuentra GPS");
                        }
                        else{
                        	searchBar.setText("Mi Ubicación Actual");
                        }
                        
                    	initloadList("");
                	}
                }   
               );
            }
        };
        
        timer.start();
	}
	/**
	 * Any visibility other than GONE, INVISIBLE included, is treated as shown and becomes GONE.
	 */
	private void toggleProgressBar() {
        switch (progressBar.getVisibility()) {
        case View.GONE:
            progressBar.setVisibility(View.VISIBLE);
            break;
        default:
            progressBar.setVisibility(View.GONE);
        }
    }
	 private void hideSoftKeyboard() {
		    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	 /**
	  * Walks the view tree from the given root. Each view that is not an EditText gets a listener
	  * that, after a touch on the search bar, hides the keyboard and restores the ad. EditTexts
	  * are skipped so that tapping a field keeps the keyboard. Returning false leaves normal touch
	  * handling intact.
	  */
	 public void setupUI(View view) {
		 
		    if(!(view instanceof EditText)) {
		        view.setOnTouchListener(new View.OnTouchListener() {
		        	
		            public boolean onTouch(View v, MotionEvent event) {
		            	if (keyBoardDisplayed==true)
		            	{
		            		hideSoftKeyboard();
		            		keyBoardDisplayed=false;
		            		if (adView.getVisibility() == View.GONE && !Global.getInstance().turnOffAds){
		    					adView.setVisibility(View.VISIBLE);
		    				}
		            	} 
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
	 
	/**
	 * Does not call super, so this activity is not finished. Instead it shows the ad again and
	 * sends the user to the home screen with a MAIN/HOME intent.
	 */
	@Override
	    public void onBackPressed() {
			
				// Show ads again
				if (adView.getVisibility() == View.GONE && !Global.getInstance().turnOffAds){
					adView.setVisibility(View.VISIBLE);
				}
				try{
					DBManager infoDB=new DBManager(this);
					infoDB.close();
				}
				catch(IllegalStateException e){
				}
				
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
	}
	/**
	 * createDataBase must run before openDataBase. An IOException is rethrown as an Error, which
	 * stops the activity instead of letting searches run without a database.
	 */
	private void openDB(){
		try{
			infoDB.createDataBase();
			infoDB.openDataBase();
		} catch (IOException e) {
			 throw new Error("Error with database", e);
	 	}
	}
	
	
}
