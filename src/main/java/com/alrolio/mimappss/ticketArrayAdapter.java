/*
 * Turns a list of Shop objects into rows of the shop_itemview layout, each showing the name with
 * an optional type, the address and the locality. getCount, getItem and getView read the class's
 * own values reference rather than the base class's storage, so they follow whichever list refresh
 * supplied last.
 */
package com.alrolio.mimappss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Shop;

import java.util.ArrayList;

public class ticketArrayAdapter extends ArrayAdapter<Shop> {
	private final Context context;
	/**
	 * Starts as the same list given to the superclass. refresh replaces only this reference, and
	 * the overridden methods read it.
	 */
	private ArrayList<Shop> values;
	
	public ticketArrayAdapter(Context context, ArrayList<Shop> values) {
		super(context, R.layout.shop_itemview, values);
		
		this.context=context;
		this.values=values;
		
	}
	
	@Override
	public int getCount() {
		return values.size();
	}
	
	@Override
	public Shop getItem(int position) {
		return values.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inflates a new row on every call and does not reuse convertView. Each text is set only when
	 * its field is non-null and non-empty. Example: Name "X" with Type "" shows "X", with Type "Y"
	 * shows "X, Y", and an empty Name leaves the layout's text untouched.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		Shop shopItem=values.get(position);
		
		LayoutInflater theInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView=theInflater.inflate(R.layout.shop_itemview, parent, false);
		
		
		if (shopItem.Name != null && shopItem.Name.equals("")==false){
			TextView textView = (TextView) rowView.findViewById(R.id.Name);
			if (shopItem.Type != null){
				if(shopItem.Type.equals("") == false){
					textView.setText(shopItem.Name+", "+shopItem.Type);
				}
				else{
					textView.setText(shopItem.Name);
				}	
			}
			else{
				textView.setText(shopItem.Name);
			}
		}
		if(shopItem.User_Address != null && shopItem.User_Address.equals("")==false){
			TextView textViewAddress = (TextView) rowView.findViewById(R.id.User_Address);
			textViewAddress.setText(shopItem.User_Address);
		}
		if(shopItem.Localidad != null && shopItem.Localidad.equals("")==false){
			TextView textViewLocalidad = (TextView) rowView.findViewById(R.id.Localidad);
			textViewLocalidad.setText(shopItem.Localidad);
		}
		return rowView;
		
	}
	/**
	 * Swaps the backing list and notifies the view. The base ArrayAdapter's own list is left
	 * unchanged.
	 */
	public void refresh(ArrayList<Shop> values){
		
		this.values=values;
		notifyDataSetChanged();
	}
}
