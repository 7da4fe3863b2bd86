package com.alrolio.mimappss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrolio.mimappss.business.objects.Global;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does, on a fresh Global and database folder. */
public class TestApp {

	public static void reset() throws Exception {
		// DBManager's fixed folder, which a phone has and this machine doesn't
		new File("/data/data/com.alrolio.mimappss/databases/").mkdirs();
		Field instance = Global.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Starts the launcher and then the tab's activity, as the phone's TabHost would. */
	public static <T extends Activity> T startTab(String tag, Class<T> cls) throws Exception {
		reset();
		TabBarActivity launcher = Robolectric.buildActivity(TabBarActivity.class).setup().get();
		Intent intent = shadowOf(shadowOf(launcher.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen now shown by a group: the first child of its content frame. */
	public static View shown(Activity group) {
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps row i of a list, as a user would. */
	public static void tap(ListView list, int i) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		idle();
	}

	/**
	 * A GPS fix reaching every listener on the main thread at once, before the wait that the
	 * GPS button starts has handed its result on.
	 */
	public static void deliverFix(Activity a, double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		LocationManager manager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		for (LocationListener listener : shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER)) {
			listener.onLocationChanged(fix);
		}
	}

	/** How many listeners get location updates from the provider. */
	public static int locationListeners(Activity a, String provider) {
		LocationManager manager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		return shadowOf(manager).getLocationUpdateListeners(provider).size();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's own threads and timers run, handing their UI work on, until cond holds. */
	public static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			idle();
			if (cond.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
