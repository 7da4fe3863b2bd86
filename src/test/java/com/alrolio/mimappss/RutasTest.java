/*
 * Walks the Rutas tab in one test: the top list of routes and a group, filtering by the search
 * bar, opening the group and a route, and backing out by a screen's back, the group's back and the
 * group's own key. After each step it checks which view the group shows and how many entries the
 * parent array in RutasGroup holds, which grows by one for each group or route opened.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.RouteOrGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RutasTest {

	private RutasGroup group;

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.list_view);
	}

	private static List<String> rows(ListView list, int id) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh through the adapter with no view to reuse, and one text
			// field is read from it.
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return rows;
	}

	@Test
	public void routesAndGroupsFilterOpenAndGoBack() throws Exception {
		group = TestApp.startTab("rutas", RutasGroup.class);
		Rutas rutas = (Rutas) current();
		ListView top = list(rutas);
		assertEquals(Arrays.asList("C15", "T19", "E11", "Usaquén"), rows(top, R.id.listaRutasTextview));
		View row = top.getAdapter().getView(0, null, top);
		// Route rows prefix the description with a space.
		assertEquals(" Usaquén - Chicó", ((TextView) row.findViewById(R.id.listaRutasDescription)).getText().toString());
		// Two day words, L-S and D-F, give two day-and-hours entries joined by a space.
		assertEquals("L-S: 5:00 - 22:00 D-F: 6:00 - 20:00", ((TextView) row.findViewById(R.id.listaRutasSchedule)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.listaRutasImg);
		assertEquals(R.drawable.sitp_bus_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// with ads turned off, a touch away from the search bar, with nothing focused, leaves the ad hidden
		EditText bar = (EditText) rutas.findViewById(R.id.rutasSearchbar);
		Global.getInstance().turnOffAds = true;
		// Neither touch may show the ad while turnOffAds is set.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, rutas.findViewById(R.id.adView).getVisibility());
		top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, rutas.findViewById(R.id.adView).getVisibility());

		bar.setText("Usaqu");
		// The filter keeps the group row along with the matching routes.
		assertEquals(Arrays.asList("C15", "E11", "Usaquén"), rows(top, R.id.listaRutasTextview));

		TestApp.tap(top, 2);
		// The first tap opens the group's screen and its back undoes it at once, leaving the
		// parent array empty.
		current().onBackPressed();
		assertSame(rutas.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals(0, RutasGroup.getRouteOrGroupParentArray().size());

		TestApp.tap(top, 2);
		Rutas groupList = (Rutas) current();
		assertSame(groupList.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals(Arrays.asList("C15", "E11"), rows(list(groupList), R.id.listaRutasTextview));
		assertEquals(1, RutasGroup.getRouteOrGroupParentArray().size());

		TestApp.tap(list(groupList), 0);
		Ruta_Selected stations = (Ruta_Selected) current();
		assertEquals(Arrays.asList("Cl 127 - Kr 15", "Cl 116 - Kr 15", "Cl 100 - Kr 15", "Cl 85 - Kr 15"),
				rows(list(stations), R.id.EstacionTextviewRutaSelected));
		// Index 0 holds the group and index 1 the route tapped inside it.
		assertEquals("C15", RutasGroup.getRouteOrGroupParentArray().get(1).theRoute.Nombre);

		stations.onBackPressed();
		assertSame(groupList.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals("Usaquén", RutasGroup.getRouteOrGroupParentArray().get(0).theGroup.Name);
		assertEquals(1, RutasGroup.getRouteOrGroupParentArray().size());

		// its activity made way for the route's, so the back key reaches the group
		group.onBackPressed();
		assertSame(rutas.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals(0, RutasGroup.getRouteOrGroupParentArray().size());

		bar.setText("");
		// With the filter cleared, row 1 is T19, and tapping it opens its stations.
		TestApp.tap(top, 1);
		assertEquals(Arrays.asList("Cl 100 - Kr 19", "Cl 100 - Kr 15", "Cl 100 - Kr 11"),
				rows(list(current()), R.id.EstacionTextviewRutaSelected));
		current().onBackPressed();
		assertSame(rutas.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals(0, RutasGroup.getRouteOrGroupParentArray().size());
	}
}
