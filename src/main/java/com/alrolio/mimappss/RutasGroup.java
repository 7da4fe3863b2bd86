package com.alrolio.mimappss;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrolio.mimappss.business.objects.RouteOrGroup;

import java.util.ArrayList;

/**
 * Hosts the screens of the Rutas tab, starting with Rutas. Each screen after the first was opened
 * for the route or group that Rutas pushed onto the parent array, so going back takes both off.
 */
public class RutasGroup extends ActivityGroup {

	public static RutasGroup group;

	private static ArrayList<RouteOrGroup> routeOrGroupParentArray = new ArrayList<RouteOrGroup>();
	private ArrayList<View> history = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		routeOrGroupParentArray.clear();
		View rutasView = getLocalActivityManager()
				.startActivity("Rutas", new Intent(this, Rutas.class)).getDecorView();
		replaceView(rutasView);
	}

	public static ArrayList<RouteOrGroup> getRouteOrGroupParentArray() {
		return routeOrGroupParentArray;
	}

	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}

	/**
	 * The back key reaches the group when no screen of it has focus.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * With one screen left there is nothing to return to, so the group finishes.
	 */
	public void back() {
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			routeOrGroupParentArray.remove(routeOrGroupParentArray.size() - 1);
			setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}
}
