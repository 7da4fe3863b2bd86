/*
 * Drives the Tarjetas tab's shop screen through its search bar and GPS button. The bar starts on a
 * seed address and the list shows the five shops nearest it; typed text either narrows the list to
 * matching shops or, when it reads as an address, reorders all five by distance from it. The GPS
 * button reports a missing fix in the bar or, once a fix arrives, lists the shops nearest to it.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertEquals;

import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

	private ticket shops;
	private EditText bar;

	@Before
	public void start() throws Exception {
		// Each test starts from a reset Global through the launcher, so the list and the bar hold
		// their seeded state.
		shops = TestApp.startTab("ticket", ticket.class);
		bar = (EditText) shops.findViewById(R.id.ticketSearchBar);
	}

	/**
	 * Reads shop names in adapter order, which is the order the screen shows.
	 */
	private List<String> names() {
		ListView list = (ListView) shops.findViewById(R.id.list_viewShop);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Shop) list.getAdapter().getItem(i)).Name);
		}
		return names;
	}

	@Test
	public void shopsAreListedNearestToTheSeedAndFilteredOrSortedByWhatIsTyped() {
		assertEquals("Cll. 124 Cra. 15", bar.getText().toString());
		assertEquals(Arrays.asList("Droguería La 127", "Papelería El Cedro", "Supermercado Chicó", "Tienda La 63",
				"Taquilla Portal del Norte"), names());
		ListView list = (ListView) shops.findViewById(R.id.list_viewShop);
		// A row built by the adapter shows the name joined to the shop's kind, then its address
		// and its locality.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Droguería La 127, Droguería", ((TextView) row.findViewById(R.id.Name)).getText().toString());
		assertEquals("Cll. 127 # 15-10", ((TextView) row.findViewById(R.id.User_Address)).getText().toString());
		assertEquals("Usaquén", ((TextView) row.findViewById(R.id.Localidad)).getText().toString());

		// Assertions follow setText with no idling, so the list is expected to change as soon as
		// the text does.
		bar.setText("Chapinero");
		assertEquals(Arrays.asList("Supermercado Chicó", "Tienda La 63"), names());
		bar.setText("Taquilla");
		assertEquals(Arrays.asList("Taquilla Portal del Norte"), names());
		bar.setText("Calle 63 Carrera 13");
		assertEquals(Arrays.asList("Tienda La 63", "Supermercado Chicó", "Droguería La 127", "Papelería El Cedro",
				"Taquilla Portal del Norte"), names());
	}

	@Test
	public void gpsButtonListsTheShopsNearestToTheFixOrSaysThereIsNone() throws Exception {
		shops.findViewById(R.id.gpsButton).performClick();
		// With no fix delivered, the wait ends on the bar's no-GPS message and the list keeps all
		// five shops.
		TestApp.waitFor(() -> bar.getText().toString().equals("No encuentra GPS"));
		assertEquals(5, names().size());

		shops.findViewById(R.id.gpsButton).performClick();
		TestApp.deliverFix(shops, 4.6770, -74.0500);
		TestApp.waitFor(() -> bar.getText().toString().equals("Mi Ubicación Actual"));
		assertEquals(Arrays.asList("Supermercado Chicó", "Droguería La 127", "Tienda La 63"), names().subList(0, 3));
		// After the fix, exactly one GPS listener is expected to remain registered.
		assertEquals(1, TestApp.locationListeners(shops, LocationManager.GPS_PROVIDER));

		// with a fix, an address still orders the shops by itself
		bar.setText("Calle 63 Carrera 13");
		assertEquals("Tienda La 63", names().get(0));
	}
}
