/*
 * Builds list rows for the stations of a selected route, showing each station's name, its address
 * when present and an icon picked from ID_Troncales. getCount, getItem and getView read the
 * adapter's own values field, which refresh replaces before telling the view to redraw.
 */
package com.alrolio.mimappss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.objects.ResourcesManager;

import java.util.ArrayList;

public class ListaEstacionesSelectedRutaArrayAdapter  extends ArrayAdapter<Estacion> {
	  private final Context context;
	  private ArrayList<Estacion> values;

	  public ListaEstacionesSelectedRutaArrayAdapter(Context context, ArrayList<Estacion> values) {
	    super(context, R.layout.ruta_selected_itemview, values);
	    this.context = context;
	    this.values = values;
	    
	  }
	  @Override
	  public int getCount() {
	      // Counts values rather than the list handed to the superclass, so a list given to
	      // refresh is what gets displayed.
	      return values.size();
	  }

	  @Override
	  public Estacion getItem(int position) {
	      return values.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	      // Position doubles as the id, so ids change when the list is replaced.
	      return position;
	  }
	  
	  public void refresh( ArrayList<Estacion> values) {
		  
			this.values = values;  
		    this.notifyDataSetChanged();
	  } 

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		Estacion EstacionItem = (values.get(position));
		
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    View rowView = inflater.inflate(R.layout.ruta_selected_itemview, parent, false);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.EstacionImgRutaSelected);
	    TextView textView = (TextView) rowView.findViewById(R.id.EstacionTextviewRutaSelected);
	    
	    textView.setText(EstacionItem.Nombre);
	    
	    // With a null or empty address the address field keeps whatever the layout gives it.
	    if (EstacionItem.Direccion_Formato != null && !EstacionItem.Direccion_Formato.equals("")) {
	    	TextView textViewAddress = (TextView) rowView.findViewById(R.id.EstacionAddress);
	    	textViewAddress.setText(EstacionItem.Direccion_Formato);
	    }
	    
	    ResourcesManager rm = new ResourcesManager();
	    // The icon resource is looked up from the station's ID_Troncales through a new
	    // ResourcesManager for each row.
	    imageView.setImageResource(rm.getImageResourceFromIDTroncal(EstacionItem.ID_Troncales));
	    

	    return rowView;
	  }
}
