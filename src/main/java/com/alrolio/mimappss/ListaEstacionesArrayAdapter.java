/*
 * Turns a list of Estacion objects into list rows showing each station's name, address,
 * orientation and an icon. The adapter holds its own values reference, and getCount, getItem and
 * getView all read it, so refresh can swap in a new list.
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

public class ListaEstacionesArrayAdapter  extends ArrayAdapter<Estacion> {
	  private final Context context;
	  private ArrayList<Estacion> values;

	  public ListaEstacionesArrayAdapter(Context context, ArrayList<Estacion> values) {
	    super(context, R.layout.estaciones_itemview, values);
	    this.context = context;
	    this.values = values;
	  }
	  
	  /**
	   * Reads values, not the list given to the superclass, so the count follows whatever list
	   * refresh last set.
	   */
	  @Override
	  public int getCount() {
	      return values.size();
	  }

	  @Override
	  public Estacion getItem(int position) {
	      return values.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	      // The id is just the position, so ids are not stable across refresh calls.
	      return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		Estacion estacionItem = (values.get(position));
		
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.estaciones_itemview, parent, false);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.listaEstacionesImg);
	    TextView textView = (TextView) rowView.findViewById(R.id.listaEstacionesTextview);
	    
	    textView.setText(estacionItem.Nombre);
    
	    
	    // The address and orientation fields are only filled when the address is non-empty; in
	    // that case Tipo must be non-null. Tipo "U" in any case shows the station's orientation,
	    // and any other type blanks it.
	    if (estacionItem.Direccion_Formato != null && !estacionItem.Direccion_Formato.equals("")) {
	    	TextView textViewAddress = (TextView) rowView.findViewById(R.id.EstacionAddress);
	    	textViewAddress.setText(estacionItem.Direccion_Formato);
	    	if(estacionItem.Tipo.equalsIgnoreCase("U"))
	    	{
	    		TextView textViewOrientation = (TextView) rowView.findViewById(R.id.StationOrientation);
	    		textViewOrientation.setText(estacionItem.orientation);
	    	}
	    	else{
	    		TextView textViewOrientation = (TextView) rowView.findViewById(R.id.StationOrientation);
	    		textViewOrientation.setText("");
	    	}
	    }
	    
	    
	    
	    ResourcesManager rm = new ResourcesManager();
	    
	    // The icon comes from ResourcesManager, keyed by the station's ID_Troncales.
	    imageView.setImageResource(rm.getImageResourceFromIDTroncal(estacionItem.ID_Troncales));

	    return rowView;
	  }
	  
	  /**
	   * Replaces the list reference and asks the attached view to redraw from it.
	   */
	  public void refresh( ArrayList<Estacion> values) {
		  
		this.values = values;  
	    this.notifyDataSetChanged();
	  }
}
