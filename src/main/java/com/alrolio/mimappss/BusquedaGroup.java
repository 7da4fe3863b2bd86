package com.alrolio.mimappss;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Hosts the screens of the Búsqueda tab: MainActivity first, then each screen that replaceView
 * shows; back() returns to the screen before the current one.
 */
public class BusquedaGroup extends ActivityGroup {

	public static BusquedaGroup group;
	public static MainActivity ma;
	public static ChooseBus chooseBusType;

	private ArrayList<View> history = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		View mainView = getLocalActivityManager()
				.startActivity("MainActivity", new Intent(this, MainActivity.class)).getDecorView();
		replaceView(mainView);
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
			setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}
}
