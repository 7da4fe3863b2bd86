/*
 * Builds one list row per trip for the results list. A trip with one arc gets the direct layout,
 * which shows that route's name, description, stop count and trunk image. Any other trip gets the
 * indirect layout, which shows its first two arcs with the transfer station between them, taken
 * from the first arc's estacionPunta. A new row is inflated on every getView call.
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
import com.alrolio.mimappss.business.objects.arc;
import com.alrolio.mimappss.business.objects.trip;

import java.util.ArrayList;

public class ResultArrayAdapter extends ArrayAdapter<trip> {

	  private final Context context;
	  /**
	   * Kept apart from the superclass's list: getCount and getItem read this field, so refresh
	   * can swap in another list.
	   */
	  private ArrayList<trip> trips;

	  public ResultArrayAdapter(Context context, ArrayList<trip> trips) {
	    super(context, R.layout.indirect_rutas_itemview, trips);
	    this.context = context;
	    this.trips = trips;
	  }
	  
	  @Override
	  public int getCount() {
	    return trips.size();
	  }

	  @Override
	  public trip getItem(int position) {
	    return trips.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	    return position;
	  }
	  
	  /**
	   * Replaces the list reference and asks the list view to redraw; the superclass's own list
	   * still holds the constructor's trips.
	   */
	  public void refresh(ArrayList<trip> arcs)
	  {
		  this.trips = arcs;		  
	      this.notifyDataSetChanged();	    
	  }
	  
	  /**
	   * arcArray must hold at least one arc, since get(0) is read before a layout is chosen.
	   * getRutaFromID and getPuntaFromID run before a1.ruta and a1.estacionPunta are read; arcs
	   * beyond index 1 are not shown.
	   */
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent)
	  {
		  trip t = trips.get(position);  
		  
		  arc a1 = t.arcArray.get(0);
		  
		  a1.getRutaFromID();
		  a1.getPuntaFromID();		  		  
		  
		  Estacion transferEstacion = a1.estacionPunta;
		  
		  LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  // A new ResourcesManager per row maps each route's ID_TRONCALES to its image resource.
		  ResourcesManager rm = new ResourcesManager();
		  
		  View rowView;
		  if(t.arcArray.size() == 1)
		  {
		    // Direct trip: a single route
		    rowView = layoutInflater.inflate(R.layout.direct_rutas_itemview, parent, false);

		    TextView directResultRoute = (TextView) rowView.findViewById(R.id.directResultTextview);
		    directResultRoute.setText(a1.ruta.Nombre);
		    
		    TextView directResultRouteDescription = (TextView) rowView.findViewById(R.id.directResultTextviewDescription);
		    directResultRouteDescription.setText(a1.ruta.Descripcion);
		    
		    TextView directResultParadas = (TextView) rowView.findViewById(R.id.directResultParadas);
		    // The single arc's paradasTotales, so 12 gives "12 paradas".
		    directResultParadas.setText(Integer.valueOf(a1.paradasTotales).toString() + " paradas");
		    
		    ImageView img = (ImageView) rowView.findViewById(R.id.directResultImg);
		    img.setImageResource(rm.getImageResourceFromIDTroncal(a1.ruta.ID_TRONCALES));
		  }
		  else
		  {
			    // Indirect trip: two routes with a transfer station
			    rowView = layoutInflater.inflate(R.layout.indirect_rutas_itemview, parent, false);
			  
			    // The second arc needs only getRutaFromID, because just its route is shown.
			    arc a2 = t.arcArray.get(1);
			    
			    a2.getRutaFromID();
		  
			    TextView indirectResultRoute1 = (TextView) rowView.findViewById(R.id.indirectResultRoute1);
			    indirectResultRoute1.setText(a1.ruta.Nombre);
			    
			    ImageView indirectResultImg1 = (ImageView) rowView.findViewById(R.id.indirectResultImg1);		    
			    indirectResultImg1.setImageResource(rm.getImageResourceFromIDTroncal(a1.ruta.ID_TRONCALES));		    
			    
			    TextView indirectResultParadas = (TextView) rowView.findViewById(R.id.indirectResultParadas);
			    // The indirect row shows the trip-wide count from t.getParadas(), not a single
			    // arc's count.
			    indirectResultParadas.setText(Integer.valueOf(t.getParadas()).toString() + " paradas");
			    
			    TextView indirectResultRoute1Description = (TextView) rowView.findViewById(R.id.indirectResultRoute1Description);
			    indirectResultRoute1Description.setText(a1.ruta.Descripcion);
			    
			    TextView indirectResultTransfer1 = (TextView) rowView.findViewById(R.id.indirectResultTransfer1);
			    indirectResultTransfer1.setText(transferEstacion.Nombre);
			    
			    TextView indirectResultTransfer1Address = (TextView) rowView.findViewById(R.id.indirectResultTransfer1Address);
			    indirectResultTransfer1Address.setText(transferEstacion.Direccion_Formato);
			    
			    TextView indirectResultRoute2 = (TextView) rowView.findViewById(R.id.indirectResultRoute2);
			    indirectResultRoute2.setText(a2.ruta.Nombre);
			    
			    ImageView indirectResultImg2 = (ImageView) rowView.findViewById(R.id.indirectResultImg2);		    
			    indirectResultImg2.setImageResource(rm.getImageResourceFromIDTroncal(a2.ruta.ID_TRONCALES));
			    
			    TextView indirectResultRoute2Description = (TextView) rowView.findViewById(R.id.indirectResultRoute2Description);
			    indirectResultRoute2Description.setText(a2.ruta.Descripcion);			    
		  }

		  return rowView;
	  }
}
