/*
 * Fills a list that mixes routes and groups, each RouteOrGroup item becoming either a route row or
 * a group row. A route row shows the name, an optional description, a schedule built from the
 * route's day tokens and start and end times, and an icon chosen from ID_TRONCALES; a group row
 * shows only the group name. The adapter keeps its own values reference, read by getCount, getItem
 * and getView, and refresh swaps it before redrawing.
 */
package com.alrolio.mimappss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Group;
import com.alrolio.mimappss.business.objects.ResourcesManager;
import com.alrolio.mimappss.business.objects.RouteOrGroup;
import com.alrolio.mimappss.business.objects.Ruta;

import java.util.ArrayList;

public class ListaRutasArrayAdapter  extends ArrayAdapter<RouteOrGroup> {
	  private final Context context;
	  private ArrayList<RouteOrGroup> values;

	  public ListaRutasArrayAdapter(Context context, ArrayList<RouteOrGroup> values) {
		  
	    super(context, R.layout.rutas_itemview, values);
	    this.context = context;
	    this.values = values;
	   
	  }
	  
	  @Override
	  public int getCount() {
	      // Uses values so that lists passed to refresh, not the constructor's list, set the row
	      // count.
	      return values.size();
	  }

	  @Override
	  public RouteOrGroup getItem(int position) {
	      return values.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	      return position;
	  }
	  
	  
	  
	  public void refresh(ArrayList<RouteOrGroup> arrayList) {
		  
			this.values = arrayList;  
		    this.notifyDataSetChanged();
	  } 

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		RouteOrGroup routesOrGroupItem = (values.get(position));
		
		// A non-null theGroup decides the row type; otherwise theRoute is used and must be
		// non-null.
		if(routesOrGroupItem.theGroup == null)
		{	
			Ruta routeItem = routesOrGroupItem.theRoute;
			
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		    View rowView = inflater.inflate(R.layout.rutas_itemview, parent, false);
		    
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.listaRutasImg);
		    TextView textView = (TextView) rowView.findViewById(R.id.listaRutasTextview);
		    
		    textView.setText(routeItem.Nombre);
		    
		    if (routeItem.Descripcion != null && !routeItem.Descripcion.equals("")) {
		    	TextView textViewDescription = (TextView) rowView.findViewById(R.id.listaRutasDescription);
		    	// The description gets a leading space before it is shown.
		    	textViewDescription.setText(" " + routeItem.Descripcion);
		    }
		    
		    String scheduleString = "";
		    
		    // Trimming writes back into the route object itself, so the stored Dia stays trimmed
		    // after this row is drawn; Dia must be non-null here.
		    routeItem.Dia = routeItem.Dia.trim();
		    
		    
		    // Tokens are split on single spaces, so a double space adds an empty token: "L  S"
		    // gives three entries, not two.
		    String[] daysArray = routeItem.Dia.split(" ");
		    
		    // Token i pairs with HoraInicio i and HoraFinal i; for example Dia "L S" gives "L: " +
		    // HoraInicio1 + " - " + HoraFinal1 + " S: " + HoraInicio2 + " - " + HoraFinal2. An
		    // empty Dia still gives one empty token, so the text starts with ": ".
		    if(daysArray.length == 1)
		    	scheduleString = daysArray[0] + ": " + routeItem.HoraInicio1 +" - " +routeItem.HoraFinal1;
		    
		    if(daysArray.length == 2)
		    	 scheduleString = daysArray[0] + ": " + routeItem.HoraInicio1 +" - " +routeItem.HoraFinal1
		    	 					+ " " + daysArray[1] + ": " + routeItem.HoraInicio2 +" - " +routeItem.HoraFinal2;
		    
		    if(daysArray.length == 3)
	    	 scheduleString = daysArray[0] + ": " + routeItem.HoraInicio1 +" - " +routeItem.HoraFinal1
	    	 					+ " " + daysArray[1] + ": " + routeItem.HoraInicio2 +" - " +routeItem.HoraFinal2
	    	 					+ " " + daysArray[2] + ": " + routeItem.HoraInicio3 +" - " +routeItem.HoraFinal3;
		    
		    // More than four tokens matches none of these cases, and the schedule text stays
		    // empty.
		    if(daysArray.length == 4)
		    	scheduleString = daysArray[0] + ": " + routeItem.HoraInicio1 +" - " +routeItem.HoraFinal1
	    	 					+ " " + daysArray[1] + ": " + routeItem.HoraInicio2 +" - " +routeItem.HoraFinal2
	    	 					+ " " + daysArray[2] + ": " + routeItem.HoraInicio3 +" - " +routeItem.HoraFinal3
	    	 					+ " " + daysArray[3] + ": " + routeItem.HoraInicio4 +" - " +routeItem.HoraFinal4;
		    
		    
		    if (!scheduleString.equals("") || scheduleString != null) {
			    	TextView textViewDescription = (TextView) rowView.findViewById(R.id.listaRutasSchedule);
			    	textViewDescription.setText(scheduleString);
			}

		    // Change the icon by IDTroncal
		    
		    ResourcesManager rm = new ResourcesManager();
		    imageView.setImageResource(rm.getImageResourceFromIDTroncal(routeItem.ID_TRONCALES));

		    
		    return rowView;
		}else
		{
			// Group rows use group_itemview and only set the name, so any other text fields in
			// that layout keep their layout defaults.
			Group groupItem = routesOrGroupItem.theGroup;
			
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		    View rowView = inflater.inflate(R.layout.group_itemview, parent, false);
		    
		    TextView textView = (TextView) rowView.findViewById(R.id.listaRutasTextview);
		    
		    textView.setText(groupItem.Name);

		    
		    return rowView;
		}
	  }
}
