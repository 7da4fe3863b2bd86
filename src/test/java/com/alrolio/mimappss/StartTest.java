/*
 * Checks the app's start path: the launcher builds three tabs labelled Búsqueda, Rutas and
 * Tarjetas, and each tab's content intent, started on its own, brings up a screen with its seeded
 * data. The search tab's group hosts MainActivity as a child, the routes tab's group lists four
 * routes and groups, and the cards tab lists five shops.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.alrolio.mimappss.business.objects.RouteOrGroup;
import com.alrolio.mimappss.business.objects.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensThreeTabsWithTheirScreens() throws Exception {
		// Clears the shared Global instance and makes the database folder first, so the lists
		// below are built from a fresh start and not from state left by another test.
		TestApp.reset();
		TabBarActivity launcher = Robolectric.buildActivity(TabBarActivity.class).setup().get();
		TabHost tabHost = launcher.getTabHost();
		assertEquals("Búsqueda", shadowOf(shadowOf(tabHost).getSpecByTag("busqueda")).getIndicatorLabel());
		assertEquals("Rutas", shadowOf(shadowOf(tabHost).getSpecByTag("rutas")).getIndicatorLabel());
		assertEquals("Tarjetas", shadowOf(shadowOf(tabHost).getSpecByTag("ticket")).getIndicatorLabel());

		// Tab contents are taken as intents and started by hand, so each screen runs on exactly
		// the intent the launcher built.
		Intent busqueda = shadowOf(shadowOf(tabHost).getSpecByTag("busqueda")).getContentAsIntent();
		BusquedaGroup group = Robolectric.buildActivity(BusquedaGroup.class, busqueda).setup().get();
		MainActivity main = (MainActivity) group.getLocalActivityManager().getCurrentActivity();
		// The group shows its child's whole window as its own content, so the child's decor view
		// is the first child of the group's content frame.
		assertEquals(main.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals("Origen", ((Button) main.findViewById(R.id.bOrigen)).getText().toString());
		assertEquals("Destino", ((Button) main.findViewById(R.id.bDestino)).getText().toString());
		assertEquals("Buscar", ((Button) main.findViewById(R.id.bBuscar)).getText().toString());

		Intent rutasIntent = shadowOf(shadowOf(tabHost).getSpecByTag("rutas")).getContentAsIntent();
		RutasGroup rutasGroup = Robolectric.buildActivity(RutasGroup.class, rutasIntent).setup().get();
		ListView routes = (ListView) rutasGroup.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list_view);
		// Rows mix single routes and route groups: row 0 carries a route and row 3 a group, each
		// read through its own field.
		assertEquals(4, routes.getAdapter().getCount());
		assertEquals("C15", ((RouteOrGroup) routes.getAdapter().getItem(0)).theRoute.Nombre);
		assertEquals("Usaquén", ((RouteOrGroup) routes.getAdapter().getItem(3)).theGroup.Name);

		Intent ticketIntent = shadowOf(shadowOf(tabHost).getSpecByTag("ticket")).getContentAsIntent();
		ticket shops = Robolectric.buildActivity(ticket.class, ticketIntent).setup().get();
		ListView shopList = (ListView) shops.findViewById(R.id.list_viewShop);
		assertEquals(5, shopList.getAdapter().getCount());
		assertEquals("Droguería La 127", ((Shop) shopList.getAdapter().getItem(0)).Name);
	}
}
