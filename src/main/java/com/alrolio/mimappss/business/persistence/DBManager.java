package com.alrolio.mimappss.business.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrolio.mimappss.business.objects.DateProcessing;
import com.alrolio.mimappss.business.objects.Estacion;
import com.alrolio.mimappss.business.objects.Global;
import com.alrolio.mimappss.business.objects.Group;
import com.alrolio.mimappss.business.objects.Parada;
import com.alrolio.mimappss.business.objects.Ruta;
import com.alrolio.mimappss.business.objects.Shop;
import com.alrolio.mimappss.business.objects.coordinate;
import com.alrolio.mimappss.business.objects.solutionInput;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Read-only access to a prebuilt database copied from the app's assets. Every query method reads
 * ourDatabase, so openDataBase() must run first or the call throws a NullPointerException.
 */
public class DBManager extends SQLiteOpenHelper {

	//The Android's default system path of your application database.
	private static final String DATABASE_NAME = "busesBogotaV2.db";
	private static final String DATABASE_PATH = "/data/data/com.alrolio.mimappss/databases/";

	private static final int DATABASE_VERSION = 3;
	private final Context ourContext;

	private SQLiteDatabase ourDatabase;

	private final String[] columnsRuta = new String[]{
			"_id", 
			"Nombre",
			"Descripcion", 
			"HoraInicio1",
			"HoraFinal1",
			"HoraInicio2",
			"HoraFinal2",
			"HoraInicio3",
			"HoraFinal3",
			"HoraInicio4",
			"HoraFinal4",
			"Dia",
			"Pasada1",
			"Pasada2",
			"Pasada3",
			"Pasada4",
			"Pasada5",
			"Pasada6",
			"Pasada7",
			"Tipo",
			"ID_TRONCALES"

	};

	// Used to pull a column content, Indicated by the columns textual array.
	private final String[] columnsEstacion = new String[]{
			"_id", 
			"Nombre",
			"Direccion_Formato", 
			"Direccion",
			"ID_Troncales",
			"CambioSentido",
			"Alias",
			"Latitud",
			"Longitud",
			"Tipo"

	};

	// Used to pull a column content, Indicated by the columns textual array.
	private final String[] columnsParadas = new String[]{
			"_id", 
			"ID_RUTA_PARADAS",
			"ID_ESTACION"

	};

	// Used to pull a column content, Indicated by the columns textual array.
	private final String[] columnsTicket = new String[]{
			"_id", 
			"Name",
			"User_Address",
			"Address",
			"Type",
			"Latitude_Longitude",
			"Localidad"
	};

	public DBManager (Context c){
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
		ourContext = c;
	}

	/**
	 * When the database file already exists, it is copied over again once per process, as tracked
	 * by Global.initDatabase. A failed re-copy is thrown to the caller, since the file may be cut
	 * short. A failed first copy is fatal.
	 */
	public void createDataBase() throws IOException{

		boolean dbExist = checkDataBase();

		if(dbExist){
			// Overwrite the existing database once per run of the application
			if (!Global.getInstance().initDatabase) {
				try {
					// The flag is set only after the copy succeeds.
					copyDataBase();
					Global.getInstance().initDatabase = true;
				} catch (IOException e) {
					throw e;
				}
			}
		}else{

			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase();

			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() throws IOException{
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DATABASE_PATH + DATABASE_NAME;
			// A file that exists but cannot be opened as SQLite counts as missing, so it is
			// overwritten.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			//database does't exist yet.
		}
		if(checkDB != null){
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = ourContext.getAssets().open(DATABASE_NAME);
		// Path to the just created empty db
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Bytes are copied in chunks of 1024 until read() returns -1 at end of stream.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// The database is opened read-only, so none of the query methods here can write to it.
		ourDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		// The database opened by openDataBase is separate from the one the helper manages, so both
		// are closed.
		if(ourDatabase != null){
			ourDatabase.close();
		}
		super.close();
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.print("whatever");
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeQuotes(String value) {
		// A null value stays null, which String.format then writes out as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	//--------------------------------------------------------------------------------------------------

	/**
	 * Returns an array list with all of the routes in the DataBase
	 * @return 
	 */
	public ArrayList<Ruta> getRutas(){
		ArrayList<Ruta> rutas = new ArrayList<Ruta>();

		Cursor c = ourDatabase.query("Rutas", columnsRuta, null, null, null, null, "ID_TRONCALES");

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iDescripcion = c.getColumnIndex("Descripcion");
		int iNombre = c.getColumnIndex("Nombre");
		int iHoraInicio1 = c.getColumnIndex("HoraInicio1");
		int iHoraFinal1 = c.getColumnIndex("HoraFinal1");
		int iHoraInicio2 = c.getColumnIndex("HoraInicio2");
		int iHoraFinal2 = c.getColumnIndex("HoraFinal2");
		int iHoraInicio3 = c.getColumnIndex("HoraInicio3");
		int iHoraFinal3 = c.getColumnIndex("HoraFinal3");
		int iHoraInicio4 = c.getColumnIndex("HoraInicio4");
		int iHoraFinal4 = c.getColumnIndex("HoraFinal4");
		int iDia = c.getColumnIndex("Dia");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");
		int iPasada1 = c.getColumnIndex("Pasada1");
		int iPasada2 = c.getColumnIndex("Pasada2");
		int iPasada3 = c.getColumnIndex("Pasada3");
		int iPasada4 = c.getColumnIndex("Pasada4");
		int iPasada5 = c.getColumnIndex("Pasada5");
		int iPasada6 = c.getColumnIndex("Pasada6");
		int iPasada7 = c.getColumnIndex("Pasada7");

		c.moveToFirst();

		// Moving throughout all of the rows of the cursor and adding every row
		// to the local list "rutas" in the form of a Ruta object
		while(c.isAfterLast() == false){
			Ruta rutaTemp = new Ruta();
			rutaTemp._id = c.getInt(iid);
			rutaTemp.Descripcion = c.getString(iDescripcion);
			rutaTemp.Nombre = c.getString(iNombre);
			rutaTemp.HoraInicio1 = c.getString(iHoraInicio1);
			rutaTemp.HoraInicio2 = c.getString(iHoraInicio2);
			rutaTemp.HoraInicio3 = c.getString(iHoraInicio3);
			rutaTemp.HoraInicio4 = c.getString(iHoraInicio4);
			rutaTemp.HoraFinal1 = c.getString(iHoraFinal1);
			rutaTemp.HoraFinal2 = c.getString(iHoraFinal2);
			rutaTemp.HoraFinal3 = c.getString(iHoraFinal3);
			rutaTemp.HoraFinal4 = c.getString(iHoraFinal4);
			rutaTemp.Dia = c.getString(iDia);
			rutaTemp.ID_TRONCALES = c.getInt(iID_TRONCALES);
			rutaTemp.Pasada1 = c.getString(iPasada1);
			rutaTemp.Pasada2 = c.getString(iPasada2);
			rutaTemp.Pasada3 = c.getString(iPasada3);
			rutaTemp.Pasada4 = c.getString(iPasada4);
			rutaTemp.Pasada5 = c.getString(iPasada5);
			rutaTemp.Pasada6 = c.getString(iPasada6);
			rutaTemp.Pasada7 = c.getString(iPasada7);
			rutas.add(rutaTemp);
			c.moveToNext();
		}

		return rutas;

	}


	/**
	 * Returns the routes that match the given condition, aliases and IDs
	 * @param inputCondition Raw SQL condition, may be null
	 * @param aliases Texts searched in the route name and description, may be null
	 * @param routesId Route IDs to restrict the result to, may be null
	 * @return 
	 */
	public ArrayList<Ruta> getRutas(String inputCondition,  ArrayList<String> aliases , ArrayList<Integer> routesId){
		ArrayList<Ruta> rutas = new ArrayList<Ruta>();


		String condition = "";

		if (inputCondition != null)
			condition = inputCondition;

		String andString = "";
		// The != check compares references, not contents. Because condition starts as the ""
		// literal, it is false only when no inputCondition was given.
		if (condition != null && condition != "" && aliases != null)
			andString = " AND ";

		// Accepted keywords object verification
		if (aliases 			!= null) {
			if (aliases.size() > 0)
				condition += String.format(andString+ " ( Nombre LIKE '%%%s%%'", escapeQuotes(aliases.get(0)));
			for (int i = 1; i < aliases.size(); i++){
				condition += String.format(  " OR Nombre LIKE '%%%s%%'", escapeQuotes(aliases.get(i)));
			}
			// The Descripcion checks start from index 0 because the Nombre group already holds the
			// opening parenthesis.
			for (int i = 0; i < aliases.size(); i++){
				condition += String.format(  " OR Descripcion LIKE '%%%s%%'", escapeQuotes(aliases.get(i)));
			}
			if (aliases.size() > 0)
				condition += String.format(")");
		}

		String andString1 = " ";
		if (condition != null && condition != "" && routesId != null)
			andString1 = " AND ";

		if (routesId != null) {
			if (routesId.size() > 0)
				condition += String.format(andString1 + " ( _id = %d", routesId.get(0));
			for (int i = 1; i < routesId.size(); i++){
				condition += String.format(  " OR _id = %d", routesId.get(i));
			}
			if (routesId.size() > 0)
				condition += String.format(")");
		}

		Cursor c = ourDatabase.query("Rutas", columnsRuta, condition, null, null, null, "ID_TRONCALES");

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iDescripcion = c.getColumnIndex("Descripcion");
		int iNombre = c.getColumnIndex("Nombre");
		int iHoraInicio1 = c.getColumnIndex("HoraInicio1");
		int iHoraFinal1 = c.getColumnIndex("HoraFinal1");
		int iHoraInicio2 = c.getColumnIndex("HoraInicio2");
		int iHoraFinal2 = c.getColumnIndex("HoraFinal2");
		int iHoraInicio3 = c.getColumnIndex("HoraInicio3");
		int iHoraFinal3 = c.getColumnIndex("HoraFinal3");
		int iHoraInicio4 = c.getColumnIndex("HoraInicio4");
		int iHoraFinal4 = c.getColumnIndex("HoraFinal4");
		int iDia = c.getColumnIndex("Dia");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");
		int iPasada1 = c.getColumnIndex("Pasada1");
		int iPasada2 = c.getColumnIndex("Pasada2");
		int iPasada3 = c.getColumnIndex("Pasada3");
		int iPasada4 = c.getColumnIndex("Pasada4");
		int iPasada5 = c.getColumnIndex("Pasada5");
		int iPasada6 = c.getColumnIndex("Pasada6");
		int iPasada7 = c.getColumnIndex("Pasada7");

		c.moveToFirst();

		// Moving throughout all of the rows of the cursor and adding every row
		// to the local list "rutas" in the form of a Ruta object
		while(c.isAfterLast() == false){
			Ruta rutaTemp = new Ruta();
			rutaTemp._id = c.getInt(iid);
			rutaTemp.Descripcion = c.getString(iDescripcion);
			rutaTemp.Nombre = c.getString(iNombre);
			rutaTemp.HoraInicio1 = c.getString(iHoraInicio1);
			rutaTemp.HoraInicio2 = c.getString(iHoraInicio2);
			rutaTemp.HoraInicio3 = c.getString(iHoraInicio3);
			rutaTemp.HoraInicio4 = c.getString(iHoraInicio4);
			rutaTemp.HoraFinal1 = c.getString(iHoraFinal1);
			rutaTemp.HoraFinal2 = c.getString(iHoraFinal2);
			rutaTemp.HoraFinal3 = c.getString(iHoraFinal3);
			rutaTemp.HoraFinal4 = c.getString(iHoraFinal4);
			rutaTemp.Dia = c.getString(iDia);
			rutaTemp.ID_TRONCALES = c.getInt(iID_TRONCALES);
			rutaTemp.Pasada1 = c.getString(iPasada1);
			rutaTemp.Pasada2 = c.getString(iPasada2);
			rutaTemp.Pasada3 = c.getString(iPasada3);
			rutaTemp.Pasada4 = c.getString(iPasada4);
			rutaTemp.Pasada5 = c.getString(iPasada5);
			rutaTemp.Pasada6 = c.getString(iPasada6);
			rutaTemp.Pasada7 = c.getString(iPasada7);
			rutas.add(rutaTemp);
			c.moveToNext();
		}

		return rutas;

	}

	/**
	 * Returns the stations that match the given condition, aliases, names and IDs.
	 * @param inputCondition Raw SQL condition, may be null
	 * @param aliases Texts searched in the station alias and name, may be null
	 * @param estacionesId Station IDs to restrict the result to, may be null
	 * @param names Texts searched in the station alias and name, may be null
	 * @return Returns all the stations that accomplish the given filters
	 */
	public ArrayList<Estacion> getEstaciones(String inputCondition, ArrayList<String> aliases, ArrayList<Integer> estacionesId, ArrayList<String> names){

		ArrayList<String> aliasesOrNames = new ArrayList<String>();

		if (aliases != null)
			aliasesOrNames.addAll(aliases);

		if (names != null)
			aliasesOrNames.addAll(names);

		String condition = "";

		if (inputCondition != null)
			condition = inputCondition;

		String andString = "";
		// aliasesOrNames is never null, so this depends only on whether a condition was given.
		if (condition != null && condition != "" && aliasesOrNames != null)
			andString = " AND ";

		// Accepted keywords object verification
		if (aliasesOrNames 			!= null) {
			// Aliases and names are searched the same way: each term must match either Alias or
			// Nombre.
			if (aliasesOrNames.size() > 0)
				condition += String.format(andString + " ( (Alias LIKE '%%%s%%' OR Nombre LIKE '%%%s%%') ", escapeQuotes(aliasesOrNames.get(0)), escapeQuotes(aliasesOrNames.get(0)));
			for (int i = 1; i < aliasesOrNames.size(); i++){
				condition += String.format(  " OR (Alias LIKE '%%%s%%' OR Nombre LIKE '%%%s%%') ", escapeQuotes(aliasesOrNames.get(i)), escapeQuotes(aliasesOrNames.get(i)));
			}
			if (aliasesOrNames.size() > 0)
				condition += String.format(")");
		}

		String andString1 = " ";
		if (condition != null && condition != "" && estacionesId != null)
			andString1 = " AND ";

		if (estacionesId != null) {
			if (estacionesId.size() > 0)
				condition += String.format(andString1 + " ( _id = %d", estacionesId.get(0));
			for (int i = 1; i < estacionesId.size(); i++){
				condition += String.format(  " OR _id = %d", estacionesId.get(i));
			}
			if (estacionesId.size() > 0)
				condition += String.format(")");
		}

		ArrayList<Estacion> estaciones = new ArrayList<Estacion>();

		Cursor c = ourDatabase.query("Estaciones", columnsEstacion, condition, null, null, null, null);
		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iNombre = c.getColumnIndex("Nombre");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");
		int iDireccion_Formato = c.getColumnIndex("Direccion_Formato");
		int iDireccion = c.getColumnIndex("Direccion");
		int iCambioSentido = c.getColumnIndex("CambioSentido");
		int iAlias = c.getColumnIndex("Alias");
		int iLatitud = c.getColumnIndex("Latitud");
		int iLongitud = c.getColumnIndex("Longitud");
		int iTipo = c.getColumnIndex("Tipo");

		c.moveToFirst();

		// Adding every row of the estacion object to our ArrayList
		while(c.isAfterLast() == false){
			Estacion estacionTemp = new Estacion();
			estacionTemp._id = c.getInt(iid);
			estacionTemp.Nombre = c.getString(iNombre);
			estacionTemp.Direccion_Formato = c.getString(iDireccion_Formato);
			estacionTemp.Direccion = c.getString(iDireccion);
			estacionTemp.ID_Troncales = c.getInt(iID_TRONCALES);
			estacionTemp.CambioSentido = c.getInt(iCambioSentido);
			estacionTemp.Alias = c.getString(iAlias);
			estacionTemp.coordinateObj = new coordinate();
			estacionTemp.coordinateObj.latitude = c.getFloat(iLatitud);
			estacionTemp.coordinateObj.longitude = c.getFloat(iLongitud);
			estacionTemp.Tipo = c.getString(iTipo);
			estaciones.add(estacionTemp);
			c.moveToNext();
		}
		return estaciones;
	}

	public ArrayList<Estacion> estacionSearch(String searchText){
		ArrayList<Estacion> estaciones = new ArrayList<Estacion>();
		// Trunk stations whose name is the search text, passed as a bound argument.
		String condition = "Tipo = 'T' AND Nombre = ?";

		Cursor c = ourDatabase.query("Estaciones", columnsEstacion, condition, new String[]{searchText}, null, null, null);
		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iNombre = c.getColumnIndex("Nombre");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");

		c.moveToFirst();

		// Adding every row of the estacion object to our ArrayList
		while(c.isAfterLast() == false){
			Estacion estacionTemp = new Estacion();
			estacionTemp._id = c.getInt(iid);
			estacionTemp.Nombre = c.getString(iNombre);
			estacionTemp.ID_Troncales = c.getInt(iID_TRONCALES);
			estaciones.add(estacionTemp);
			c.moveToNext();
		}
		return estaciones;
	}
	



	/**
	 * 
	 * @param input
	 * @return The routes that stop at the origin station and later at the destination station,
	 * or null if no route passes by both stations
	 */
	public ArrayList<Ruta> rutasDirectasQuery(solutionInput input){
		// Two queries and one intersect to get all of the routes that pass by both stations
		// FastParadas stores each route as a range of station IDs from ID_ESTACION_INIT to
		// ID_ESTACION_END. A route qualifies when both the origin and destination IDs fall inside
		// its range. For example, the range 10..20 matches origin 12 and destination 18.
		String initQuery = "SELECT DISTINCT P1.ID_RUTA_PARADAS FROM FastParadas AS P1 WHERE P1.ID_ESTACION_INIT <= " + input.originStation._id + " AND " + input.originStation._id + " <= P1.ID_ESTACION_END " +
				"INTERSECT " +
				"SELECT DISTINCT P2.ID_RUTA_PARADAS FROM FastParadas AS P2 WHERE P2.ID_ESTACION_INIT <= " + input.destinationStation._id + " AND " + input.destinationStation._id + " <= P2.ID_ESTACION_END";

		Cursor c = ourDatabase.rawQuery(initQuery, null);
		int iruta = 0;
		ArrayList<Integer> rutas = new ArrayList<Integer>();

		c.moveToFirst();

		// Adding every route ID of any route to our ArrayList
		while(c.isAfterLast() == false){
			int temp = c.getInt(iruta);
			rutas.add(temp);
			c.moveToNext();
		}

		// Callers must handle null here as well as an empty list. Null means no route covers both
		// stations. An empty list means routes were found but all were filtered out.
		if (rutas.size() == 0)
			return null;
		else {
			DateProcessing dateProcessingObj = new DateProcessing();
			// The list of Ruta objects is rebuilt from DateProcessing, so the routes kept here
			// depend on what filterRoutesByDate returns for these IDs.
			ArrayList<Ruta> rutasObj = dateProcessingObj.filterRoutesByDate(rutas);


			//----------------- Then keep only the routes whose origin stop comes before the destination stop

			ArrayList<Ruta> rutasTemp = new ArrayList<Ruta>();
			for (int counter = 0; counter < rutasObj.size(); counter++) {
				Ruta rutaDirecta = rutasObj.get(counter);

				// Both IDs start at 0 and stay 0 when the route has no stop at that station, which
				// the range of FastParadas can cover all the same; such a route is not direct.
				int ID_ParadaOrigen = 0, ID_ParadaDestino = 0;

				String sql = "SELECT _id FROM Paradas WHERE ID_RUTA_PARADAS = " + rutaDirecta._id + " AND ID_ESTACION =" +  input.originStation._id;
				c = ourDatabase.rawQuery(sql, null);

				int iId = 0;
				c.moveToFirst();
				// Keeping the stop ID of the route at the origin station
				while(c.isAfterLast() == false){
					ID_ParadaOrigen = c.getInt(iId);
					c.moveToNext();
				}

				sql = "SELECT _id FROM Paradas WHERE ID_RUTA_PARADAS = " + rutaDirecta._id + " AND ID_ESTACION =" +  input.destinationStation._id;
				c = ourDatabase.rawQuery(sql, null);

				iId = 0;
				c.moveToFirst();

				// Keeping the stop ID of the route at the destination station
				while(c.isAfterLast() == false){
					ID_ParadaDestino = c.getInt(iId);
					c.moveToNext();
				}

				// Paradas IDs are taken to follow travel order within a route, so a smaller origin
				// stop ID means the route reaches the origin first. For example, origin stop 40
				// and destination stop 45 keeps the route, while 45 and 40 drops it.
				if (ID_ParadaOrigen != 0 && ID_ParadaOrigen < ID_ParadaDestino)
					rutasTemp.add(rutaDirecta);
			}
			return rutasTemp;
		}
	}


	public ArrayList<Parada> getParadas(String inputCondition, Ruta ruta, ArrayList<Integer> estacionesId){

		String condition = "";

		if (inputCondition != null)
			condition = inputCondition;

		String andString = "";
		if (condition != null && condition != "" && estacionesId != null)
			andString = " AND ";

		if (estacionesId != null) {
			if (estacionesId.size() > 0)
				condition += String.format(andString + " ( ID_ESTACION = %d", estacionesId.get(0));
			for (int i = 1; i < estacionesId.size(); i++){
				condition += String.format(  " OR ID_ESTACION = %d", estacionesId.get(i));
			}
			if (estacionesId.size() > 0)
				condition += String.format(")");
		}

		String andString1 = " ";
		if (condition != null && condition != "" && ruta != null)
			andString1 = " AND ";

		if (ruta != null) {
			condition += String.format(andString1+ " ( ID_RUTA_PARADAS = %d)", ruta._id);
		}

		ArrayList<Parada> paradas = new ArrayList<Parada>();

		Cursor c = ourDatabase.query("Paradas", columnsParadas, condition, null, null, null, null);
		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iidRutaParadas = c.getColumnIndex("ID_RUTA_PARADAS");
		int iidEstacion = c.getColumnIndex("ID_ESTACION");

		c.moveToFirst();

		// Adding every row of the parada object to our ArrayList
		while(c.isAfterLast() == false){
			Parada paradaTemp = new Parada(c.getInt(iid), c.getInt(iidRutaParadas), c.getInt(iidEstacion));
			paradas.add(paradaTemp);
			c.moveToNext();
		}
		return paradas;
	}	

	/** Returns all the routes that pass by a certain station
	 * @param idStation
	 * @return
	 */
	public ArrayList<Integer> routesStopingAtStation(int idStation) {
		ArrayList<Integer> routesID = new ArrayList<Integer>();

		String sql = "SELECT DISTINCT ID_RUTA_PARADAS FROM Paradas WHERE ID_ESTACION = " + idStation;
		Cursor c = ourDatabase.rawQuery(sql, null);
		// These integer will work as the index of a column in the database cursor
		int iidRutaParadas = c.getColumnIndex("ID_RUTA_PARADAS");

		c.moveToFirst();

		while(c.isAfterLast() == false){
			routesID.add(c.getInt(iidRutaParadas));
			c.moveToNext();
		}

		return routesID;
	}

	public int[] FromNameToStationIDandTroncal(String name) {
		int[] output = new int[2];

		String sql = "SELECT _id, ID_TRONCALES FROM Estaciones WHERE Nombre = ? ";
		// The name is passed as a bound argument, so it needs no quote escaping.
		Cursor c = ourDatabase.rawQuery(sql, new String[]{String.valueOf(name)});

		int iid = c.getColumnIndex("_id");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");

		c.moveToFirst();

		// When several stations share the name, the last row wins. When none match, the result is
		// {0, 0}.
		while(c.isAfterLast() == false){
			output[0] = c.getInt(iid);
			output[1] = c.getInt(iID_TRONCALES);
			c.moveToNext();
		}

		return output;
	}

	public int numberOfStops(int idInitStation, int idEndStation, int idRuta) {

		int numParadas = 0;
		int idParadas[] = new int[2];

		String sql = "SELECT _id FROM Paradas WHERE ID_RUTA_PARADAS = " + idRuta + " AND (ID_ESTACION = " + idInitStation + " OR ID_ESTACION = " + idEndStation + ")";
		Cursor c = ourDatabase.rawQuery(sql, null);

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int counter = 0;

		c.moveToFirst();

		// Only the first two stop rows are read. With fewer, there is no count and the result is 0.
		while(c.isAfterLast() == false && counter < 2){
			idParadas[counter] = c.getInt(iid);
			counter++;
			c.moveToNext();
		}

		if (counter == 2)
			numParadas  = Math.abs(idParadas[1] - idParadas[0]);

		return numParadas;
	}

	public ArrayList<Estacion> getEstacionesWithRutaID(int idRuta) {
		ArrayList<Estacion> estaciones = new ArrayList<Estacion>();

		// E.longitud differs in case from Longitud, but SQLite column names ignore case, so
		// getColumnIndex("Longitud") still finds it.
		String joinQueryParadas_estacionesFromIDRuta = String.format("SELECT E._id, E.Nombre, E.Direccion_Formato, E.Direccion, E.ID_TRONCALES, E.CambioSentido, E.Alias, E.Latitud, E.longitud, E.Tipo FROM "+ 
				"Paradas P, Estaciones E WHERE ID_RUTA_PARADAS" +
				" = %d AND P.ID_ESTACION = E._id ORDER BY P._id",
				idRuta);


		Cursor c = ourDatabase.rawQuery(joinQueryParadas_estacionesFromIDRuta, null);

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iNombre = c.getColumnIndex("Nombre");
		int iDireccion_Formato = c.getColumnIndex("Direccion_Formato");
		int iDireccion = c.getColumnIndex("Direccion");
		int iID_TRONCALES = c.getColumnIndex("ID_TRONCALES");
		int iCambioSentido = c.getColumnIndex("CambioSentido");
		int iAlias = c.getColumnIndex("Alias");
		int iLatitud = c.getColumnIndex("Latitud");
		int iLongitud = c.getColumnIndex("Longitud");
		int iTipo = c.getColumnIndex("Tipo");

		c.moveToFirst();

		// Adding every row of the estacion object to our ArrayList
		while(c.isAfterLast() == false){
			Estacion estacionTemp = new Estacion();
			estacionTemp._id = c.getInt(iid);
			estacionTemp.Nombre = c.getString(iNombre);
			estacionTemp.Direccion_Formato = c.getString(iDireccion_Formato);
			estacionTemp.Direccion = c.getString(iDireccion);
			estacionTemp.ID_Troncales = c.getInt(iID_TRONCALES);
			estacionTemp.CambioSentido = c.getInt(iCambioSentido);
			estacionTemp.Alias = c.getString(iAlias);
			estacionTemp.coordinateObj = new coordinate();
			estacionTemp.coordinateObj.latitude = c.getFloat(iLatitud);
			estacionTemp.coordinateObj.longitude = c.getFloat(iLongitud);
			estacionTemp.Tipo = c.getString(iTipo);
			estaciones.add(estacionTemp);
			c.moveToNext();
		}

		return estaciones;
	}

	public ArrayList<Group> getGroups() {

		String query = "SELECT _id, Name, Alias, Address1, Address2, Coor1, Coor2, Stations, Routes FROM Groups";
		Cursor c = ourDatabase.rawQuery(query, null);


		int iid = c.getColumnIndex("_id");
		int iName = c.getColumnIndex("Name");
		int iAlias = c.getColumnIndex("Alias");
		int iAddress1 = c.getColumnIndex("Address1");
		int iAddress2 = c.getColumnIndex("Address2");
		int iCoor1 = c.getColumnIndex("Coor1");
		int iCoor2 = c.getColumnIndex("Coor2");
		int iStations = c.getColumnIndex("Stations");
		int iRoutes = c.getColumnIndex("Routes");

		ArrayList<Group> groups = new ArrayList<Group>();

		c.moveToFirst();
		// Moving throughout all of the rows of the cursor and adding every row
		// to the local list "groups" in the form of a Group
		while(c.isAfterLast() == false){
			Group groupTemp = new Group();
			groupTemp._id = c.getInt(iid);
			groupTemp.Name = c.getString(iName);
			groupTemp.Alias = c.getString(iAlias);
			groupTemp.Address1 = c.getString(iAddress1);
			groupTemp.Address2 = c.getString(iAddress2);
			groupTemp.Coor1 = c.getString(iCoor1);
			groupTemp.Coor2 = c.getString(iCoor2);
			groupTemp.Stations = c.getString(iStations);
			groupTemp.Routes = c.getString(iRoutes);
			groups.add(groupTemp);
			c.moveToNext();
		}

		return groups;
	}

	public ArrayList<Group> getGroups(ArrayList<String> aliases) {

		String condition = "";
		// Keywords verification
		if (aliases 				!= null) {
			// A list of aliases becomes a single parenthesised OR group over Name and then Alias.
			// An empty or null list leaves no WHERE clause, so every group is returned.
			if (aliases.size() > 0)
				condition += String.format(		" ( Name LIKE '%%%s%%'", escapeQuotes(aliases.get(0)));
			for (int i = 1; i < aliases.size(); i++){
				condition += String.format(  " OR Name LIKE '%%%s%%'", escapeQuotes(aliases.get(i)));
			}
			for (int i = 0; i < aliases.size(); i++){
				condition += String.format(  " OR Alias LIKE '%%%s%%'", escapeQuotes(aliases.get(i)));
			}
			if (aliases.size() > 0)
				condition += String.format(")");
		}
		String query;
		// Unlike getGroups(), this query also fetches Child_Groups.
		if (condition.equals("")) {
			query = "SELECT _id, Name, Alias, Address1, Address2, Coor1, Coor2, Stations, Routes, Child_Groups FROM Groups";
		}
		else {
			query = "SELECT _id, Name, Alias, Address1, Address2, Coor1, Coor2, Stations, Routes, Child_Groups FROM Groups WHERE " + condition;
		}
		Cursor c = ourDatabase.rawQuery(query, null);

		// These integer will work as the index of a column in the database cursor

		int iid = c.getColumnIndex("_id");
		int iName = c.getColumnIndex("Name");
		int iAlias = c.getColumnIndex("Alias");
		int iAddress1 = c.getColumnIndex("Address1");
		int iAddress2 = c.getColumnIndex("Address2");
		int iCoor1 = c.getColumnIndex("Coor1");
		int iCoor2 = c.getColumnIndex("Coor2");
		int iStations = c.getColumnIndex("Stations");
		int iRoutes = c.getColumnIndex("Routes");
		int iChild_Groups = c.getColumnIndex("Child_Groups");

		ArrayList<Group> groups = new ArrayList<Group>();

		c.moveToFirst();
		// Moving throughout all of the rows of the cursor and adding every row
		// to the local list "groups" in the form of a Group
		while(c.isAfterLast() == false){
			Group groupTemp = new Group();
			groupTemp._id = c.getInt(iid);
			groupTemp.Name = c.getString(iName);
			groupTemp.Alias = c.getString(iAlias);
			groupTemp.Address1 = c.getString(iAddress1);
			groupTemp.Address2 = c.getString(iAddress2);
			groupTemp.Coor1 = c.getString(iCoor1);
			groupTemp.Coor2 = c.getString(iCoor2);
			groupTemp.Stations = c.getString(iStations);
			groupTemp.Routes = c.getString(iRoutes);
			groupTemp.Child_Groups = c.getString(iChild_Groups);

			groups.add(groupTemp);
			c.moveToNext();
		}

		return groups;
	}

	public ArrayList<Integer> SuggestedStations(int originStationID){
		String query = "SELECT _id, ID_RUTA_PARADAS FROM Paradas WHERE ID_ESTACION = " + originStationID;

		Cursor c = ourDatabase.rawQuery(query, null);

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iID_RUTA_PARADAS = c.getColumnIndex("ID_RUTA_PARADAS");

		//Store as Hash Map
		Integer parada;
		Integer rutaParada;

		HashMap<Integer, Integer> theMap = new HashMap<Integer, Integer>();

		c.moveToFirst();
		while(c.isAfterLast() == false){
			parada = c.getInt(iid);
			rutaParada = c.getInt(iID_RUTA_PARADAS);
			theMap.put(parada, rutaParada);
			c.moveToNext();
		}

		// The clause ('0' = '1') is always false. It lets every later condition begin with OR.
		// With no stops at the origin, the query returns nothing.
		String initQuery = "SELECT ID_ESTACION FROM Paradas WHERE" + " ('0' = '1')";

		Iterator it = theMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			System.out.println(pairs.getKey() + " = " + pairs.getValue());
			// Each condition selects the stops after the origin stop on the same route, assuming
			// stop IDs increase along the route.
			initQuery = initQuery + String.format(" OR (_id > " + pairs.getKey().toString() + " AND " +
					"ID_RUTA_PARADAS = " + pairs.getValue().toString()+") ");
			// The entry is removed once it has been used, so theMap is empty when the loop ends.
			it.remove();
		}

		ArrayList<Integer> id_paradas = new ArrayList<Integer>();

		c = ourDatabase.rawQuery(initQuery, null);

		int iID_ESTACION = c.getColumnIndex("ID_ESTACION");

		c.moveToFirst();
		while(c.isAfterLast() == false){
			parada = c.getInt(iID_ESTACION);
			id_paradas.add(parada);
			c.moveToNext();
		}


		// A single 0 stands in for "no suggestions", so the result is never empty.
		if (id_paradas.size() == 0) {
			id_paradas.add(0);
		}

		return id_paradas;
	}

	public ArrayList<Integer> SuggestOneStation(int originStationID){
		ArrayList<Integer> paradaArray = new ArrayList<Integer>();

		String query = "SELECT _id, ID_RUTA_PARADAS FROM Paradas WHERE ID_ESTACION = " + originStationID;

		Cursor c = ourDatabase.rawQuery(query, null);

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iID_RUTA_PARADAS = c.getColumnIndex("ID_RUTA_PARADAS");

		Integer parada;
		Integer rutaParada;

		c.moveToFirst();
		if(c.isAfterLast() == false){
			parada = c.getInt(iid);
			rutaParada = c.getInt(iID_RUTA_PARADAS);
		}
		else {
			return paradaArray;
		}

		// Only the first matching stop is used. The next stop is taken to have an ID one higher on
		// the same route. When there is no such row, the result is an empty list.
		parada++;

		String initQuery = "SELECT ID_ESTACION FROM Paradas WHERE _id = " + parada.toString() + " AND " + " " +
				"ID_RUTA_PARADAS = " + rutaParada;


		c = ourDatabase.rawQuery(initQuery, null);

		int iID_ESTACION = c.getColumnIndex("ID_ESTACION");

		c.moveToFirst();
		if (c.isAfterLast() == false){
			paradaArray.add(c.getInt(iID_ESTACION));
		}

		return paradaArray;
	}

	//Obtain all shops ordered by locality
	public ArrayList<Shop> getShops(){

		ArrayList<Shop> shops = new ArrayList<Shop>();


		// Shops come from the Tickets table, sorted by Localidad.
		Cursor c = ourDatabase.query("Tickets", columnsTicket, null, null, null, null, "Localidad");

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iUser_Address = c.getColumnIndex("User_Address");
		int iName = c.getColumnIndex("Name");
		int iAddress = c.getColumnIndex("Address");
		int iType = c.getColumnIndex("Type");
		int iLatitude_Longitude = c.getColumnIndex("Latitude_Longitude");
		int iLocalidad = c.getColumnIndex("Localidad");

		c.moveToFirst();

		// Adding every row of the shop object to our ArrayList
		while(c.isAfterLast() == false){
			Shop shopTemp = new Shop();
			shopTemp._id = c.getInt(iid);
			shopTemp.User_Address = c.getString(iUser_Address);
			shopTemp.Name = c.getString(iName);
			shopTemp.Address = c.getString(iAddress);
			shopTemp.Type = c.getString(iType);
			shopTemp.Latitude_Longitude = c.getString(iLatitude_Longitude);
			shopTemp.Localidad = c.getString(iLocalidad);
			// setCoordinates runs after Latitude_Longitude is set, since it is called only once
			// that field holds its value.
			shopTemp.setCoordinates();
			shops.add(shopTemp);
			c.moveToNext();
		}

		return shops;

	}

	//Obtain shops by condition, locality or name and IDs
	public ArrayList<Shop> getShops(String inputCondition, ArrayList<String> aliases, ArrayList<Integer> shopsId, ArrayList<String> names){

		ArrayList<String> aliasesOrNames = new ArrayList<String>();

		if (aliases != null)
			aliasesOrNames.addAll(aliases);

		if (names != null)
			aliasesOrNames.addAll(names);

		String condition = "";

		if (inputCondition != null)
			condition = inputCondition;

		String andString = "";
		if (condition != null && condition != "" && aliasesOrNames != null)
			andString = " AND ";

		// Accepted keywords object verification
		if (aliasesOrNames 			!= null) {
			if (aliasesOrNames.size() > 0)
				condition += String.format(andString + " ( (Localidad LIKE '%%%s%%' OR Name LIKE '%%%s%%') ", escapeQuotes(aliasesOrNames.get(0)), escapeQuotes(aliasesOrNames.get(0)));
			for (int i = 1; i < aliasesOrNames.size(); i++){
				condition += String.format(  " OR (Localidad LIKE '%%%s%%' OR Name LIKE '%%%s%%') ", escapeQuotes(aliasesOrNames.get(i)), escapeQuotes(aliasesOrNames.get(i)));
			}
			if (aliasesOrNames.size() > 0)
				condition += String.format(")");
		}

		String andString1 = " ";
		if (condition != null && condition != "" && shopsId != null)
			andString1 = " AND ";

		if (shopsId != null) {
			if (shopsId.size() > 0)
				condition += String.format(andString1 + " ( _id = %d", shopsId.get(0));
			for (int i = 1; i < shopsId.size(); i++){
				condition += String.format(  " OR _id = %d", shopsId.get(i));
			}
			if (shopsId.size() > 0)
				condition += String.format(")");
		}

		ArrayList<Shop> shops = new ArrayList<Shop>();


		Cursor c = ourDatabase.query("Tickets", columnsTicket, condition, null, null, null, null);

		// These integer will work as the index of a column in the database cursor
		int iid = c.getColumnIndex("_id");
		int iUser_Address = c.getColumnIndex("User_Address");
		int iName = c.getColumnIndex("Name");
		int iAddress = c.getColumnIndex("Address");
		int iType = c.getColumnIndex("Type");
		int iLatitude_Longitude = c.getColumnIndex("Latitude_Longitude");
		int iLocalidad = c.getColumnIndex("Localidad");

		c.moveToFirst();

		// Adding every row of the shop object to our ArrayList
		while(c.isAfterLast() == false){
			Shop shopTemp = new Shop();
			shopTemp._id = c.getInt(iid);
			shopTemp.User_Address = c.getString(iUser_Address);
			shopTemp.Name = c.getString(iName);
			shopTemp.Address = c.getString(iAddress);
			shopTemp.Type = c.getString(iType);
			shopTemp.Latitude_Longitude = c.getString(iLatitude_Longitude);
			shopTemp.Localidad = c.getString(iLocalidad);
			shopTemp.setCoordinates();
			shops.add(shopTemp);
			c.moveToNext();
		}

		return shops;

	}
}
