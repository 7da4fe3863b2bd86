/*
 * Builds the launcher's three tabs, each started from its own intent; Búsqueda and Rutas hold
 * activity groups that stack their own screens, and Tarjetas holds a single activity.
 */
package com.alrolio.mimappss;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The launcher: three tabs, each hosting one screen or group of screens.
 */
public class TabBarActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// The tags are the names tests pass to TestApp.startTab.
		tabHost.addTab(tabHost.newTabSpec("busqueda").setIndicator("Búsqueda")
				.setContent(new Intent(this, BusquedaGroup.class)));
		tabHost.addTab(tabHost.newTabSpec("rutas").setIndicator("Rutas")
				.setContent(new Intent(this, RutasGroup.class)));
		tabHost.addTab(tabHost.newTabSpec("ticket").setIndicator("Tarjetas")
				.setContent(new Intent(this, ticket.class)));
	}
}
