/*
 * Lists routes and route groups inside RutasGroup and lets the user drill into them. RutasGroup's
 * shared parent array drives everything: getLastGroup reads its newest entry. With no group, the
 * screen is the top level, with a search bar, type-U routes and all groups; with a group, it lists
 * only that group's routes. Tapping an item appends it to that array and swaps the group's view to
 * Ruta_Selected for a route, or to a new Rutas screen for a group, which then reads that group.
 * The database is opened in onCreate and closed in onDestroy.
 */
package com.alrolio.mimappss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.Group;
import com.alrolio.mimappss.business.objects.RouteOrGroup;
import com.alrolio.mimappss.business.objects.Ruta;
import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Rutas extends Activity {

	private ListView routeOrGroupListView;
	private ArrayAdapter<RouteOrGroup> adapter;
	private DBManager infoDB;
	private EditText searchBar;
	private AdView adView;
	/**
	 * True while the soft keyboard may be open; the listeners set up by setupUI close it once and
	 * clear this.
	 */
	private boolean keyBoardDisplayed;
	{
		infoDB = new DBManager(this);	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.closeDB();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Group g = this.getLastGroup();
		
    	Global.getInstance().listInitIndicator = true;

		// The top level uses the layout with the search bar and starts with the keyboard flag set;
		// a group screen uses the other layout.
		if(g == null){
    		setContentView(R.layout.rutas);
    		keyBoardDisplayed = true;
		}
		else{
			setContentView(R.layout.rutas_no_segmented_bar);
			keyBoardDisplayed = false;
		}
		
		// A NullPointerException during ad setup is swallowed so the list still loads.
		try{
			this.adView = (AdView)this.findViewById(R.id.adView);
    		AdRequest adRequest = new AdRequest.Builder().build();
        	this.adView.loadAd(adRequest);
        	
       	   if(Global.getInstance().turnOffAds)
       	   {
       			adView.setVisibility(View.GONE);
       	   }
		}catch(NullPointerException ex)
		{
		}
		
    	setupUI(findViewById(R.id.rutas));
    
	    openDB();
	    routeOrGroupListView = (ListView) findViewById(R.id.list_view);
	    // searchBar is only looked up at the top level, and every later use sits under the same g
	    // == null test.
	    if(g == null){
	    	searchBar = (EditText) findViewById(R.id.rutasSearchbar);
	    }
		ArrayList<RouteOrGroup> routeOrGroupArray = new ArrayList<RouteOrGroup>();
		
		ArrayList<Ruta> rutas;
		
		String condition;
		
		if(g == null){	
		     
			// Top level: type-U routes first, then every group appended after them.
			condition = " Tipo = 'U' ";
			rutas = infoDB.getRutas(condition, null, null);
			
			ArrayList<Group> groups = this.infoDB.getGroups();
		
			routeOrGroupArray = RouteOrGroup.fromRoutesToRoutesOrGroup(rutas);
			routeOrGroupArray.addAll(RouteOrGroup.fromGroupsToRoutesOrGroup(groups));
		}
		else
		{
			condition = " Tipo = 'U' ";
			// g.Routes, converted by Group.getIdsFromString, goes in as the third getRutas
			// argument, which is null at the top level.
			rutas = infoDB.getRutas(condition, null, Group.getIdsFromString(g.Routes));
			routeOrGroupArray.addAll(RouteOrGroup.fromRoutesToRoutesOrGroup(rutas));
			
		}
			
		// The adapter type follows g, and the search watcher later casts to a type chosen by its
		// own group check.
		if(g == null){
			adapter = new ListaRutasArrayAdapter(Rutas.this, routeOrGroupArray);
			routeOrGroupListView.setAdapter(adapter);
		}
		else{
			adapter = new ListaRutasGrupoArrayAdapter(Rutas.this, routeOrGroupArray);
			routeOrGroupListView.setAdapter(adapter);
		}
		
	    
	    routeOrGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
		    public void onItemClick(AdapterView<?> parent, View view, int position,
		    long id) 
		    {	    	
		    	routeOrGroupListView = (ListView) findViewById(R.id.list_view);
		    	RouteOrGroup routeOrGroupSelected = (RouteOrGroup) routeOrGroupListView.getAdapter().getItem(position);
		    	
		    	// An item holds a route or a group. A non-null theRoute opens Ruta_Selected with
		    	// the route's _id as "ruta_id"; otherwise a new Rutas screen starts. Either way
		    	// the item is appended first, so the next screen finds it through getLastGroup.
		    	if(routeOrGroupSelected.theRoute != null)
		    	{
		    		Ruta selectedRoute = routeOrGroupSelected.theRoute;
		    		RutasGroup.getRouteOrGroupParentArray().add(routeOrGroupSelected);
		    		
		    		Intent i = new Intent(parent.getContext(), Ruta_Selected.class);
					i.putExtra("ruta_id", selectedRoute._id);
					
			        // Replace the view
					View viewRuta_selected = RutasGroup.group.getLocalActivityManager()
					   .startActivity("Show_ruta_selected", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				    RutasGroup.group.replaceView(viewRuta_selected);
		    	}
		    	else
		    	{
		    		RutasGroup.getRouteOrGroupParentArray().add(routeOrGroupSelected);
		    		
		    		Intent i = new Intent(parent.getContext(), Rutas.class);		    		
					View viewRutas = RutasGroup.group.getLocalActivityManager()
							.startActivity("Show_ruta_selected", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					RutasGroup.group.replaceView(viewRutas);
		    	}
		    }
	    });
		    
	    if(g == null){
			searchBar.addTextChangedListener(new TextWatcher()
		   	{		
				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) 
				{	
					// Example: "  linea 5 " is trimmed to "linea 5" and split on single spaces
					// into ["linea", "5"], which go to Global.aliasesRutas and to the queries.
					String filter = cs.toString();
					filter = filter.trim();					
					ArrayList<String> aliases = new ArrayList<String>(Arrays.asList(filter.split(" ")));
					
					Global.getInstance().aliasesRutas = aliases;
					ArrayList<RouteOrGroup> routeOrGroupArray = new ArrayList<RouteOrGroup>();

			    	ArrayList<Ruta> rutas;
			    	ArrayList<RouteOrGroup> routeOrGroupArrayTemp = new ArrayList<RouteOrGroup>();
			    	
			    	String condition;
			    	
			    	// Read again on every change, since the shared parent array can grow after
			    	// onCreate.
			    	Group gg = getLastGroup();
			    	
			    	// Typing means the keyboard is open, so the next outside touch closes it.
			    	keyBoardDisplayed = true;
			    	
			    	// route type depends on the selected tab
			        if(Global.getInstance().routeOrGroupTabBarchosen == 1)
			        {
			        	// Tab 1 gives type T and tab 2 type A, and neither adds groups. Any other
			        	// tab gives type U and adds groups matching the aliases when there is no
			        	// current group or it has Child_Groups.
			        	condition = " Tipo = 'T' ";
			        }
			        else if(Global.getInstance().routeOrGroupTabBarchosen == 2)
			        {
			        	condition = " Tipo = 'A' ";
			        }
			        else
			        {
			        	condition = " Tipo = 'U' ";
			        	if(gg == null)
						{			        	
			        		ArrayList<Group> groups = infoDB.getGroups(aliases);
				        	routeOrGroupArrayTemp = RouteOrGroup.fromGroupsToRoutesOrGroup(groups);
						}
			        	else if(gg.Child_Groups != null)
			        	{			        		
			        		ArrayList<Group> groups = infoDB.getGroups(aliases);
				        	routeOrGroupArrayTemp = RouteOrGroup.fromGroupsToRoutesOrGroup(groups);
			        	}
			        }
			        
			        			        
					if(gg == null)
					{
						rutas = infoDB.getRutas(condition, aliases, null);
					}
					else
					{											
						rutas = infoDB.getRutas(condition, aliases, Group.getIdsFromString(gg.Routes));
					}
					
					// Routes come first in the refreshed list, then any matching groups.
					routeOrGroupArray.addAll(RouteOrGroup.fromRoutesToRoutesOrGroup(rutas));
					routeOrGroupArray.addAll(routeOrGroupArrayTemp);

					if(gg == null)
					{
						((ListaRutasArrayAdapter)routeOrGroupListView.getAdapter()).refresh(routeOrGroupArray);
					}
					else
					{
						((ListaRutasGrupoArrayAdapter)routeOrGroupListView.getAdapter()).refresh(routeOrGroupArray);
					}
				}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
	
				@Override
				public void afterTextChanged(Editable s) {
				}
		    });
		    
		    searchBar.setOnTouchListener(new View.OnTouchListener() {		                        
	            @Override
	            public boolean onTouch(View v, MotionEvent event) 
	            {            	
	            	// Touching the search bar hides the ad while typing; setupUI shows it again on
	            	// a touch elsewhere, unless ads are turned off.
	            	if (adView.getVisibility() == View.VISIBLE) {	                        	
	            		adView.setVisibility(View.GONE);                              
	                }
	            	
	            	keyBoardDisplayed = true;
		            
	                // Returning false lets the EditText still take focus and open the keyboard.
	                return false;
	            }          
		    });
	    }	    

	    if(g == null){
	    	// Only the top-level list view is stored in Global.
	    	Global.getInstance().routeOrGroupListView = routeOrGroupListView;
	    }
	}
	
	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getCurrentFocus() is null when no view has focus, and then no keyboard is open.
		if(getCurrentFocus()!=null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
    /**
     * Walks the view tree and gives every non-EditText view a touch listener that closes the
     * keyboard and restores the ad, unless ads are turned off.
     */
    public void setupUI(View view) {
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	
                	if(keyBoardDisplayed)
            		{
                		hideSoftKeyboard();
                		keyBoardDisplayed = false;
            		}
                	
                	if(adView.getVisibility() == View.GONE && !Global.getInstance().turnOffAds)
	                	{
	                		 adView.setVisibility(View.VISIBLE);
	                	}
                	
                    // Returning false lets the touched view still handle the event.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }
    
    /**
     * Returns theGroup of the newest parent-array entry; null when the array is null or empty, or
     * when that entry is null.
     */
    private Group getLastGroup(){
    	Group gg;
    	ArrayList<RouteOrGroup> array = RutasGroup.getRouteOrGroupParentArray();
    	
    	if(array!=null && array.size() > 0)
    	{
    		RouteOrGroup lastEntry = array.get((array.size()) - 1);
    		if(lastEntry!=null){
	    		gg=lastEntry.theGroup;
    		}
    		else{	
    			gg= null;
    		}
    	}
    	else
    	{
    		gg = null;
    	}
    
    	return gg;
    }
    
	/**
	 * createDataBase runs before openDataBase; an IOException is rethrown as the cause of an Error
	 * and stops the activity.
	 */
	private void openDB()
	{
		try {
			this.infoDB.createDataBase();
			this.infoDB.openDataBase();
			
		} catch (IOException ioe) {
			throw new Error("Error with database", ioe);
		}
	}
	
	private void closeDB()
	{
		this.infoDB.close();
	}
	
	/**
	 * Back is handed to the group, which returns to the list this one was opened from.
	 */
	@Override
	public void onBackPressed() {
		RutasGroup.group.back();
	}
}
