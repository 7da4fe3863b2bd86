/*
 * Checks the search rules beneath the screens against the bundled database: reading a street and
 * avenue from address words, keeping routes by day and time, finding direct and transfer trips
 * between stations, and matching stations by name. Before each test the shared test state is reset
 * and the database is copied and opened. Day, hour and minutes are set in the Global singleton
 * before each filter or solve call.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrolio.mimappss.business.objects.DateProcessing;
import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.Ruta;
import com.alrolio.mimappss.business.objects.algorithmSolution;
import com.alrolio.mimappss.business.objects.myAddress;
import com.alrolio.mimappss.business.objects.result;
import com.alrolio.mimappss.business.objects.trip;
import com.alrolio.mimappss.business.persistence.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the Búsqueda jobs rest on: addresses typed as text, day and time, transfers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private DBManager db;

	@Before
	public void openDatabase() throws Exception {
		TestApp.reset();
		db = new DBManager(RuntimeEnvironment.getApplication());
		db.createDataBase();
		Global.getInstance().initDatabase = true;
		db.openDataBase();
	}

	private static myAddress address(String text) {
		myAddress a = new myAddress();
		// The text is split on single spaces, one word per list entry, before parsing.
		a.getAddressFromText(new ArrayList<String>(Arrays.asList(text.split(" "))));
		return a;
	}

	private static void assertAddress(int calle, int carrera, String text) {
		myAddress a = address(text);
		// Street and avenue are compared as one string, with the input text as the message, so a
		// failing case names itself.
		assertEquals(text, calle + " " + carrera, a.calle + " " + a.carrera);
	}

	@Test
	public void addressesAreReadFromText() {
		assertAddress(72, 11, "Calle 72 Carrera 11");
		assertAddress(124, 15, "Cll. 124 Cra. 15");
		assertAddress(100, 15, "Cll. 100 # 15-20");
		assertAddress(100, 15, "Carrera 15 # 100");
		// A sur street comes out negative and bis is dropped; a street with no avenue gives avenue
		// 0, and text with neither number gives 0 0.
		assertAddress(-13, 10, "Calle 13 sur Carrera 10");
		assertAddress(-12, 7, "Calle 12sur Kra 7");
		assertAddress(12, 7, "Calle 12bis Carrera 7");
		assertAddress(45, 0, "Calle 45a");
		assertAddress(0, 0, "Portal del Norte");
	}

	private List<String> running(String days, int hour, int min) {
		Global.getInstance().daysRange = days;
		Global.getInstance().hour = hour;
		Global.getInstance().mins = min;
		List<String> names = new ArrayList<String>();
		// Routes 1 to 6 are the candidates; only the names of those the filter keeps are returned.
		for (Ruta r : new DateProcessing().filterRoutesByDate(new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6)))) {
			names.add(r.Nombre);
		}
		return names;
	}

	@Test
	public void routesAreKeptByDayCodeAndTimeWindow() {
		assertEquals(Arrays.asList("B13", "B74", "A60", "C15", "T19", "E11"), running("Lunes a Viernes", 17, 0));
		// Weekdays at 08:00 drop B74, which the afternoon keeps.
		assertEquals(Arrays.asList("B13", "A60", "C15", "T19", "E11"), running("Lunes a Viernes", 8, 0));
		assertEquals(Arrays.asList("B13", "A60", "C15", "T19"), running("Sabados", 8, 0));
		assertEquals(Arrays.asList("B13", "A60", "C15"), running("Domingos y Festivos", 8, 0));
		// Saturday at 23:00 still keeps B13 and A60 and one minute later keeps none, so the
		// window's end is included.
		assertEquals(Arrays.asList("B13", "A60"), running("Sabados", 23, 0));
		assertEquals(Arrays.asList(), running("Sabados", 23, 1));
	}

	private result solve(int origin, int destination) {
		// Each station is fetched by id alone, with the other filters null, and set on Global's
		// input before solving.
		Global.getInstance().input.originStation = db.getEstaciones(null, null, new ArrayList<Integer>(Arrays.asList(origin)), null).get(0);
		Global.getInstance().input.destinationStation = db.getEstaciones(null, null, new ArrayList<Integer>(Arrays.asList(destination)), null).get(0);
		return new algorithmSolution().solve(Global.getInstance().input);
	}

	private static List<String> legs(trip t) {
		List<String> legs = new ArrayList<String>();
		for (int i = 0; i < t.arcArray.size(); i++) {
			// The route and end station are looked up from their ids before their fields are read.
			t.arcArray.get(i).getRutaFromID();
			t.arcArray.get(i).getPuntaFromID();
			legs.add(t.arcArray.get(i).ruta.Nombre + " to " + t.arcArray.get(i).estacionPunta.Nombre);
		}
		return legs;
	}

	@Test
	public void transfersNeedASharedStationOnTwoRoutesThatRunAndAreNotDirect() {
		Global.getInstance().daysRange = "Lunes a Viernes";
		Global.getInstance().hour = 8;
		Global.getInstance().mins = 0;
		// Alcalá to Calle 63: no route has both, B13 and A60 share Héroes
		result r = solve(2, 7);
		assertEquals(0, r.tripArrayDirect.size());
		assertEquals(1, r.tripArrayTransfer.size());
		assertEquals(Arrays.asList("B13 to Héroes", "A60 to Calle 63"), legs(r.tripArrayTransfer.get(0)));
		// The transfer trip counts five stops.
		assertEquals(5, r.tripArrayTransfer.get(0).getParadas());

		// Portal del Norte to Calle 72: B74 is direct in the afternoon and then no transfer leg
		Global.getInstance().hour = 17;
		r = solve(1, 6);
		assertEquals(1, r.tripArrayDirect.size());
		assertEquals(Arrays.asList("B74 to Calle 72"), legs(r.tripArrayDirect.get(0)));
		assertEquals(1, r.tripArrayTransfer.size());
		assertEquals(Arrays.asList("B13 to Héroes", "A60 to Calle 72"), legs(r.tripArrayTransfer.get(0)));

		// Calle 100 to Portal del Norte: B13 passes both, but in the other order
		r = solve(4, 1);
		assertTrue(r.tripArrayDirect.isEmpty() && r.tripArrayTransfer.isEmpty());

		// Pepe Sierra to Calle 72: B74's range covers Pepe Sierra, but it does not stop there
		r = solve(3, 6);
		assertTrue(r.tripArrayDirect.isEmpty());

		// Portal del Norte to Héroes: both routes are direct, so only the second try, with them, finds transfers
		r = solve(1, 5);
		assertEquals(2, r.tripArrayDirect.size());
		assertEquals(2, r.tripArrayTransfer.size());
		assertEquals(Arrays.asList("B74 to Calle 100", "B13 to Héroes"), legs(r.tripArrayTransfer.get(0)));
	}

	@Test
	public void stationSearchMatchesTrunkStationsByName() {
		assertEquals("Marly", db.estacionSearch("Marly").get(0).Nombre);
		// Name search matches trunk stations only; a street stop's exact name finds nothing.
		assertTrue(db.estacionSearch("Cl 85 - Kr 15").isEmpty());
	}
}
