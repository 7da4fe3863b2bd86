/*
 * Drives the Búsqueda tab in Robolectric as a user would: each test starts the tab, takes
 * MainActivity from the group's local activity manager and clicks through ChooseBus to
 * StationSelection and on to the results screen. The helpers build on each other: openStations
 * opens a list, names reads it, choose taps a name, setDayAndTime works the date dialogs and
 * search waits for a fresh results screen. The checks cover list order, button labels, the view
 * the group shows, GPS and network listener counts, and the day, hour, minutes and result held in
 * the Global singleton, which the tests read directly.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.objects.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

	private BusquedaGroup group;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		group = TestApp.startTab("busqueda", BusquedaGroup.class);
		// Right after start, the current activity is the one the group's onCreate launched first,
		// so the cast to MainActivity holds.
		main = (MainActivity) current();
		// Makes main report the group as its parent, as it would when hosted by it.
		shadowOf(main).setParent(group);
	}

	private Activity current() {
		// Each screen opened inside the group becomes its current activity, so after a click this
		// returns the newest one.
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * button is bOrigen or bDestino on main, and bus is bus1 or bus2 on the chooser that the first
	 * click opens; the second click opens the station list.
	 */
	private StationSelection openStations(int button, int bus) {
		main.findViewById(button).performClick();
		current().findViewById(bus).performClick();
		return (StationSelection) current();
	}

	private static List<String> names(StationSelection screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		List<String> names = new ArrayList<String>();
		// Items come from the adapter, so the names do not depend on the list having laid out any
		// rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Estacion) list.getAdapter().getItem(i)).Nombre);
		}
		return names;
	}

	private void choose(int button, int bus, String name) {
		StationSelection screen = openStations(button, bus);
		// The row tapped is the name's index in the current list, so the name must be in it.
		TestApp.tap((ListView) screen.findViewById(R.id.list_view), names(screen).indexOf(name));
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void setDayAndTime(int day, int hour, int min) {
		// The date button opens a menu: item 0 leads to the day list, where 0 is Lunes a Viernes
		// and 2 is Sabados, and item 1 leads to the time picker.
		main.findViewById(R.id.bDate).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(day);
		main.findViewById(R.id.bDate).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, min);
		// Only the positive button applies the time; for example, day 2 at 15:05 ends with the
		// label Sabados, 03:05 PM.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private theResultsView search() throws Exception {
		// The screen before the click is kept, so an earlier results screen that is still current
		// is not taken for the new one.
		final Activity before = current();
		main.findViewById(R.id.bBuscar).performClick();
		TestApp.waitFor(() -> current() instanceof theResultsView && current() != before);
		return (theResultsView) current();
	}

	private static void waitForSearchTimer() throws Exception {
		// Waits until the two keyboard counters in Global are equal again, so a pending delayed
		// refresh of the list settles before the test ends.
		TestApp.waitFor(() -> Global.getInstance().keyboardInterruptionCounter2 == Global.getInstance().keyboardInterruptionCounter1);
	}

	@Test
	public void originListsStationsOfTheChosenTypeNearestToTheSeedAndTheTapSetsTheButton() throws Exception {
		StationSelection stations = openStations(R.id.bOrigen, R.id.bus1);
		assertEquals("Cll. 124 Cra. 15", text(stations, R.id.estacionesSearchbar));
		assertEquals(Arrays.asList("Calle 100", "Pepe Sierra", "Alcalá", "Héroes"), names(stations).subList(0, 4));
		// The origin list listens for GPS while it is open; picking a row brings back main's view
		// and removes that listener.
		assertEquals(1, TestApp.locationListeners(stations, LocationManager.GPS_PROVIDER));
		TestApp.tap((ListView) stations.findViewById(R.id.list_view), 1);
		assertEquals("Pepe Sierra", text(main, R.id.bOrigen));
		assertEquals(main.getWindow().getDecorView(), TestApp.shown(group));
		assertEquals(0, TestApp.locationListeners(stations, LocationManager.GPS_PROVIDER));

		stations = openStations(R.id.bOrigen, R.id.bus2);
		assertEquals(Arrays.asList("Cl 127 - Kr 15", "Cl 116 - Kr 15", "Cl 100 - Kr 15"), names(stations).subList(0, 3));
		assertEquals(6, names(stations).size());
		// C15 runs south from Cl 127 and ends at Cl 85, which has no next stop to point to
		ListView list = (ListView) stations.findViewById(R.id.list_view);
		assertEquals("hacia el Sur", ((Estacion) list.getAdapter().getItem(0)).orientation);
		assertNull(((Estacion) list.getAdapter().getItem(names(stations).indexOf("Cl 85 - Kr 15"))).orientation);
		stations.onBackPressed();
		// Leaving with back releases GPS the same way as picking a row.
		assertEquals(0, TestApp.locationListeners(stations, LocationManager.GPS_PROVIDER));
	}

	@Test
	public void recreatedChoosersKeepTheButtonAndBusTypeTheyWereOpenedFor() throws Exception {
		// Recreated with source_button Destination, the chooser still opens the destination list,
		// as the destination seed in the search bar shows.
		ChooseBus chooser = Robolectric.buildActivity(ChooseBus.class,
				new Intent("android.intent.action.CHOOSEBUS").putExtra("source_button", "Destination")).setup().recreate().get();
		chooser.findViewById(R.id.bus1).performClick();
		StationSelection stations = (StationSelection) current();
		assertEquals("Cll. 100 Cra. 19", text(stations, R.id.estacionesSearchbar));

		Intent origin = new Intent("android.intent.action.ORIGIN").putExtra("source_button", "Origin").putExtra("busType", "bus1");
		// A recreated station list keeps both extras and still gives the origin order for bus1.
		stations = Robolectric.buildActivity(StationSelection.class, origin).setup().recreate().get();
		assertEquals(Arrays.asList("Calle 100", "Pepe Sierra", "Alcalá", "Héroes"), names(stations).subList(0, 4));
	}

	@Test
	public void leavingMainReleasesItsLocationUpdates() {
		assertEquals(1, TestApp.locationListeners(main, LocationManager.NETWORK_PROVIDER));
		// Destroying MainActivity through the group's manager takes its network listener count
		// from one to zero.
		group.getLocalActivityManager().destroyActivity("MainActivity", true);
		assertEquals(0, TestApp.locationListeners(main, LocationManager.NETWORK_PROVIDER));
	}

	@Test
	public void destinationListsNearestToItsSeedAndAfterAnSitpOriginTheStopsItsRoutesReach() throws Exception {
		StationSelection stations = openStations(R.id.bDestino, R.id.bus1);
		assertEquals("Cll. 100 Cra. 19", text(stations, R.id.estacionesSearchbar));
		// The destination list for bus1 hides the GPS button.
		assertEquals(View.GONE, stations.findViewById(R.id.gpsButton).getVisibility());
		assertEquals(Arrays.asList("Calle 100", "Héroes", "Calle 72"), names(stations).subList(0, 3));
		TestApp.tap((ListView) stations.findViewById(R.id.list_view), 1);
		assertEquals("Héroes", text(main, R.id.bDestino));

		choose(R.id.bOrigen, R.id.bus2, "Cl 127 - Kr 15");
		stations = openStations(R.id.bDestino, R.id.bus2);
		// After a street-stop origin, the destination list for bus2 has no GPS button in its
		// layout and holds just the three stops the origin's routes reach.
		assertNull(stations.findViewById(R.id.gpsButton));
		assertEquals(Arrays.asList("Cl 100 - Kr 15", "Cl 85 - Kr 15", "Cl 116 - Kr 15"), names(stations));
		TestApp.tap((ListView) stations.findViewById(R.id.list_view), 0);
		assertEquals("Cl 100 - Kr 15", text(main, R.id.bDestino));
	}

	@Test
	public void typedTextRefreshesTheListAboutASecondAfterTheLastKeystroke() throws Exception {
		final StationSelection stations = openStations(R.id.bOrigen, R.id.bus1);
		EditText bar = (EditText) stations.findViewById(R.id.estacionesSearchbar);
		// Clearing first and then appending one letter at a time gives one keystroke per letter.
		bar.setText("");
		for (char c : "Marly".toCharArray()) {
			bar.append(String.valueOf(c));
		}
		TestApp.idle();
		// Just after the keystrokes the list still shows the seed order; only the later refresh
		// narrows it to Marly.
		assertEquals("Calle 100", names(stations).get(0));
		TestApp.waitFor(() -> names(stations).equals(Arrays.asList("Marly")));

		bar.setText("Calle 72 Carrera 11");
		// A typed address lists the ten stations nearest to it, here with Calle 72 first.
		TestApp.waitFor(() -> names(stations).size() == 10);
		assertEquals(Arrays.asList("Calle 72", "Calle 63", "Héroes"), names(stations).subList(0, 3));
	}

	@Test
	public void gpsButtonListsTheStationsNearestToTheFix() throws Exception {
		final StationSelection stations = openStations(R.id.bOrigen, R.id.bus1);
		stations.findViewById(R.id.gpsButton).performClick();
		// A fix at these coordinates sets the bar to Mi Ubicación Actual and lists Marly first.
		TestApp.deliverFix(stations, 4.6370, -74.0650);
		TestApp.waitFor(() -> text(stations, R.id.estacionesSearchbar).equals("Mi Ubicación Actual"));
		assertEquals(Arrays.asList("Marly", "Calle 45", "Calle 63"), names(stations).subList(0, 3));
		waitForSearchTimer();
	}

	@Test
	public void gpsButtonWithoutAFixSaysSo() throws Exception {
		final StationSelection stations = openStations(R.id.bOrigen, R.id.bus1);
		stations.findViewById(R.id.gpsButton).performClick();
		TestApp.waitFor(() -> text(stations, R.id.estacionesSearchbar).equals("No encuentra GPS"));
		waitForSearchTimer();
	}

	@Test
	public void dateButtonChangesDayRangeAndTime() throws Exception {
		setDayAndTime(2, 15, 5);
		assertEquals("Sabados, 03:05 PM", text(main, R.id.bDate));
		assertEquals("Sabados", Global.getInstance().daysRange);
		assertEquals(15, Global.getInstance().hour);
		assertEquals(5, Global.getInstance().mins);
	}

	@Test
	public void buscarShowsDirectTransferAndNoTrips() throws Exception {
		// Searching with no stations chosen stays on main.
		main.findViewById(R.id.bBuscar).performClick();
		TestApp.idle();
		assertEquals(main.getWindow().getDecorView(), TestApp.shown(group));

		choose(R.id.bOrigen, R.id.bus1, "Portal del Norte");
		choose(R.id.bDestino, R.id.bus1, "Calle 100");
		// Weekdays at 08:00 give one direct trip, B13 over three stops; at 17:00 the same pair
		// gives two trips.
		setDayAndTime(0, 8, 0);
		theResultsView results = search();
		assertEquals(results.getWindow().getDecorView(), TestApp.shown(group));
		assertTrue(text(results, R.id.from).startsWith("Desde:      Portal del Norte"));
		assertTrue(text(results, R.id.to).startsWith("Hasta:      Calle 100"));
		assertEquals("Fecha:      Lunes a Viernes, 08:00 AM", text(results, R.id.date));
		ListView trips = (ListView) results.findViewById(R.id.list_view_results);
		assertEquals(1, trips.getAdapter().getCount());
		View row = trips.getAdapter().getView(0, null, trips);
		assertEquals("B13", ((TextView) row.findViewById(R.id.directResultTextview)).getText().toString());
		assertEquals("3 paradas", ((TextView) row.findViewById(R.id.directResultParadas)).getText().toString());
		// With trips to show, the no-results message is invisible.
		assertEquals(View.INVISIBLE, results.findViewById(R.id.noResultsShown).getVisibility());

		// Back from results returns to main, where the next changes are made.
		results.onBackPressed();
		setDayAndTime(0, 17, 0);
		results = search();
		assertEquals("Fecha:      Lunes a Viernes, 05:00 PM", text(results, R.id.date));
		assertEquals(2, ((ListView) results.findViewById(R.id.list_view_results)).getAdapter().getCount());

		results.onBackPressed();
		setDayAndTime(0, 12, 30);
		results = search();
		assertEquals("Fecha:      Lunes a Viernes, 12:30 PM", text(results, R.id.date));

		results.onBackPressed();
		// Alcalá to Calle 63 has no direct trip, only one transfer (B13 to Héroes, then A60), and
		// the direct list in Global's result is empty.
		choose(R.id.bOrigen, R.id.bus1, "Alcalá");
		choose(R.id.bDestino, R.id.bus1, "Calle 63");
		setDayAndTime(0, 8, 0);
		results = search();
		trips = (ListView) results.findViewById(R.id.list_view_results);
		assertEquals(1, trips.getAdapter().getCount());
		row = trips.getAdapter().getView(0, null, trips);
		assertEquals("B13", ((TextView) row.findViewById(R.id.indirectResultRoute1)).getText().toString());
		assertEquals("Héroes", ((TextView) row.findViewById(R.id.indirectResultTransfer1)).getText().toString());
		assertEquals("A60", ((TextView) row.findViewById(R.id.indirectResultRoute2)).getText().toString());
		assertEquals(0, Global.getInstance().theResult.tripArrayDirect.size());

		results.onBackPressed();
		// The reverse pair gives no trips, and the no-results message shows.
		choose(R.id.bOrigen, R.id.bus1, "Calle 63");
		choose(R.id.bDestino, R.id.bus1, "Alcalá");
		results = search();
		assertEquals(0, ((ListView) results.findViewById(R.id.list_view_results)).getAdapter().getCount());
		assertEquals(View.VISIBLE, results.findViewById(R.id.noResultsShown).getVisibility());
	}
}
