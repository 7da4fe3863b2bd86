package com.alrolio.mimappss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.trip;

import java.util.ArrayList;

public class theResultsView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);
		String from = "Desde:      " + Global.getInstance().input.originStation.Nombre+"\n                     " + Global.getInstance().input.originStation.Direccion_Formato;
		String to = "Hasta:      " +Global.getInstance().input.destinationStation.Nombre+"\n                     " + Global.getInstance().input.destinationStation.Direccion_Formato;
		String day = "Fecha:      "+ Global.getInstance().daysRange+", " ;
		int defHour = Global.getInstance().hour; 
		boolean isPM=false;
		// Hours 12 to 23 are PM and become 0 to 11, and 0 shows as 12: noon is 12 PM and
		// midnight 12 AM.
		if(defHour>=12){
			defHour=defHour-12;
			isPM=true;
		}
		if(defHour==0) defHour=12;
		// The converted hour is padded to two digits, as on the Búsqueda button: 9 gives "09 AM"
		// and 21 gives "09 PM".
		day+=(defHour<10 ? "0"+defHour : defHour);
		day+=":";
		day+=(Global.getInstance().mins<10 ? "0"+Global.getInstance().mins : Global.getInstance().mins);
		day+=(isPM? " PM" : " AM");
		
		
		TextView fromTextView = (TextView) findViewById(R.id.from);
		TextView toTextView = (TextView) findViewById(R.id.to);
		TextView dayTextView = (TextView) findViewById(R.id.date);
		
		fromTextView.setText(from);
		toTextView.setText(to);
		dayTextView.setText(day);
		
		ListView theResult = (ListView) findViewById(R.id.list_view_results);

		ArrayList<trip> arrayTrips= new ArrayList<trip>();
		// A list of its own, so the result's direct list keeps only direct trips.
		arrayTrips.addAll(Global.getInstance().theResult.tripArrayDirect);
		arrayTrips.addAll(Global.getInstance().theResult.tripArrayTransfer);
		
		
		ArrayAdapter<trip> adapterIndirect = new ResultArrayAdapter(this, arrayTrips);
		theResult.setAdapter(adapterIndirect);
		
		TextView noResultsShown = (TextView) findViewById(R.id.noResultsShown);
		// The no-results text stays visible only when neither list has a trip.
		if(arrayTrips.size()>0)
		{
			noResultsShown.setVisibility(View.INVISIBLE);
		}
		
		
		
	}
@Override
	
	public void onBackPressed(){
		BusquedaGroup.group.back();
		return;
	}
	
	
}
