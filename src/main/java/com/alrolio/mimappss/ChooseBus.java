/*
 * Lets the user pick one of two bus types and opens the next screen inside the BusquedaGroup
 * container rather than as a separate window. onCreate first restores source_button, then loads
 * the banner ad and sends clicks on both buttons to onClick. onClick passes source_button and the
 * chosen busType on, and stores this activity in BusquedaGroup.chooseBusType. onSaveInstanceState
 * writes source_button under the same key that setVariablesFromExtras reads, so a recreated
 * instance keeps it.
 */
package com.alrolio.mimappss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alrolio.mimappss.business.objects.Global;

public class ChooseBus extends Activity implements OnClickListener{
	private String sourceButton="";
	private AdView adView;
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVariablesFromExtras(savedInstanceState);
		setContentView(R.layout.choosebus);
		
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // The ad request is made either way; turnOffAds only hides the view afterwards.
	    if(Global.getInstance().turnOffAds)
	    	adView.setVisibility(View.GONE);
	    
		ImageButton bus1 = (ImageButton)this.findViewById(R.id.bus1);
		ImageButton bus2 = (ImageButton)this.findViewById(R.id.bus2);
		bus1.setOnClickListener(this);
		bus2.setOnClickListener(this);
	}
	
	public void onClick(View view){
		
		Intent i = new Intent("android.intent.action.ORIGIN");
		
		i.putExtra("source_button", sourceButton);
		
    	// A click from any other view leaves busType unset, so the next screen gets only
    	// source_button.
    	switch (view.getId()) {
    	 
    	
    	case R.id.bus1:
			i.putExtra("busType", "bus1");
    	      break;
    	 
    	case R.id.bus2:
			i.putExtra("busType", "bus2");
  	      break;
    		    	 
    	}
    	
    	
    	try{
	    	
	    	// The child runs under the fixed id "Show_ruta_selected" in the group's
	    	// LocalActivityManager, and its decor view then replaces the group's current content;
	    	// any failure here is only logged, and the current screen stays.
	    	Window w = BusquedaGroup.group.getLocalActivityManager().startActivity("Show_ruta_selected",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	    	View newView = w.getDecorView();
	    	BusquedaGroup.chooseBusType = ChooseBus.this;
	    	BusquedaGroup.group.replaceView(newView);	           
    	}
    	catch(Exception e)
    	{
    		Log.e("ChooseBus", "Could not open the station list", e);
    	}
		
	}
    
    private void setVariablesFromExtras(Bundle savedInstanceState) {
    	// A saved bundle takes priority over the launching intent, so a restored instance ignores
    	// the intent's extras.
    	if (savedInstanceState == null) {
    	    Bundle extras = getIntent().getExtras();
    	    if(extras == null) {
    	    	// With no extras at all the value defaults to "Origin"; extras without the key
    	    	// give null instead.
    	    	sourceButton = "Origin";
    	    } else {
	    		this.sourceButton = extras.getString("source_button");
	    	}
    	} else {
    		this.sourceButton = savedInstanceState.getString("source_button");
    	}
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("source_button", sourceButton);
    }

    /**
     * Back goes to the group's own navigation instead of the default handling, since this screen
     * is shown inside BusquedaGroup.
     */
    public void onBackPressed() {
    	BusquedaGroup.group.back();
    }
}
