/*
 * Reads the route id from the launching intent, copies and opens the bundled database, and binds
 * that route's stations to the list. The database helper stays open until onDestroy closes it, and
 * the back key is passed to RutasGroup.
 */
package com.alrolio.mimappss;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the stations of the route given by the extra "ruta_id", in travel order.
 */
public class Ruta_Selected extends Activity {

	private DBManager infoDB = new DBManager(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		infoDB.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruta_selected);

		try {
			infoDB.createDataBase();
			infoDB.openDataBase();
		} catch (IOException ioe) {
			throw new Error("Error with database", ioe);
		}

		// A missing extra gives route id 0.
		ArrayList<Estacion> estaciones = infoDB.getEstacionesWithRutaID(getIntent().getIntExtra("ruta_id", 0));
		ListView estacionesListView = (ListView) findViewById(R.id.list_view);
		estacionesListView.setAdapter(new ListaEstacionesSelectedRutaArrayAdapter(this, estaciones));
	}

	@Override
	public void onBackPressed() {
		// The group drops this view and its parent entry together, instead of this activity
		// finishing.
		RutasGroup.group.back();
	}
}
