package com.alrolio.mimappss.business.objects;

import com.alrolio.mimappss.business.persistence.DBManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Representa un Arco que conecta dos estaciones, a las que tiene referencia
 * @param idEstacionBase Identificador de Estacion Base
 * @param idEstacionPunta Identificador de Estacion Punta
 * @param idRuta Identificador de Ruta
 * @param estacionBase Objeto Estacion Base
 * @param estacionPunta Objeto Estacion Punta
 * @param ruta Objeto Ruta 

 */
public class arc implements Comparable<arc> {

	/**
	 * Comparador que ordena los arcos de menor a mayor cantidad de paradas
	 */
	public static Comparator<arc> paradasComparator = new Comparator<arc>() {
		// Subtraction gives ascending order by stop count; a negative return puts the first arc
		// before the second.
		@Override
		public int compare(arc theArc1, arc theArc2) {
			int paradas1= theArc1.getParadas();
			int paradas2= theArc2.getParadas();
			return paradas1 - paradas2;
		}
	};

	int idEstacionBase, idEstacionPunta, idRuta;
	public Estacion estacionBase, estacionPunta; 
	public Ruta ruta;
	int time, numeroPasadasTotales;
	float averageWeight;
	boolean entreOrigenDestino;
	public int paradasTotales;

	/**
	 * Constructor de Arco
	 */
	public arc(){
		
	}
	
	
	/**
	 * Constructor de Arco
	 * @param idEstacionBase Identificador de Estacion Base
	 * @param idEstacionPunta Identificador de Estacion Punta
	 * @param idRuta Identificador de Ruta
	 */
	public arc(int idEstacionBase, int idEstacionPunta, int idRuta){
		this.idEstacionBase= idEstacionBase;
		this.idEstacionPunta= idEstacionPunta;
		this.idRuta= idRuta;
		// The stop count is fetched from the database on construction, so every arc built this way
		// opens and closes a database connection.
		paradasTotales= setParadas();
	}
	
	

	/**
	 * Constructor de Arco
	 * @param estacionBase Objeto Estacion Base
	 * @param estacionPunta Objeto Estacion Punta
	 * @param ruta Objeto Ruta
	 */
	public arc(Estacion estacionBase, Estacion estacionPunta, Ruta ruta){
		idEstacionBase= estacionBase._id;
		idEstacionPunta= estacionPunta._id;
		idRuta= ruta._id;
		this.estacionBase= estacionBase;
		this.estacionPunta= estacionPunta;
		this.ruta= ruta;
		paradasTotales= setParadas();
	}
	
	
	/**
	 * Metodo que consulta en la base de datos, dado el identificador de estacion punta, 
	 * Esto con el objetivo de tener en el Arco el objeto completo y no solo el ID.
	 */
	public void getPuntaFromID(){
		// Create a new instance of DBManager
		DBManager info= new DBManager(null);
		
		try {
			info.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		info.openDataBase();  
		
		ArrayList<Integer> stationsId= new ArrayList<Integer>();
		stationsId.add(idEstacionPunta);
		
		estacionPunta= info.getEstaciones(null, null, stationsId, null).get(0);				
		info.close();
	}
	
	
	/**
	 * Metodo que consulta en la base de datos, dado el identificador de la ruta.
	 * Esto con el objetivo de tener en el Arco el objeto completo y no solo el ID.
	 */
	public void getRutaFromID(){
		// Create a new instance of DBManager
		DBManager info= new DBManager(null);
		
		try {
			info.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		info.openDataBase();  
		
		ArrayList<Integer> routesId= new ArrayList<Integer>();
		routesId.add(idRuta);		
		
		ruta= info.getRutas(null, null, routesId).get(0);				
		info.close();
	}
	
	
	/**
	 * Metodo que devuelve cual entre dos arcos tiene mayor tiempo (Overwrite)
	 * @return compare entero que determina el mayor entre dos tiempos:
	 * si compare> 0 time > compareArc.time
	 * si compare< 0 time < compareArc.time
	 * si compare= 0 compareArc.time = time
	 */
	@Override
	public int compareTo(arc compareArc) {
		// Ascending by time; time is only set by code outside these constructors, so two freshly
		// built arcs compare equal.
		int compareTime= compareArc.getTime();
		//ascending order
		return this.time - compareTime;		
	}
	
	
	/**
	 * Getter de time
	 * @return un entero con el tiempo correspondiente al transporte en el arco
	 */
	public int getTime(){
		return this.time;
	}
	
	/**
	 * Getter paradasTotales
	 * @return un entero que indica la cantidad de paradas del tramo
	 */
	public int getParadas(){
		return this.paradasTotales;
	}
	
	
	/**
	 * Metodo que calcula y devuelve el tiempo hallado, dependiendo del tipo de transporte
	 */
	public int getTime(Estacion estacionBase, Estacion estacionPunta, Ruta ruta){
		int time= 1000;
		// Only stations of type "T" get a computed time; any other type keeps the fixed value
		// 1000.
		if(estacionBase.Tipo.equals("T")){
			time= getTimeTransmi(estacionBase, estacionPunta, ruta);
		}
		return time;
	}
	
	/**
	 * Metodo que devuelve el tiempo de una ruta troncal
	 * @return tiempo total
	 */
	public int getTimeTransmi(Estacion estacionBase, Estacion estacionPunta, Ruta ruta){
		int tiempoTotal, tiempoParada;
		averageWeight= 0;
		tiempoParada= 1;
		
		NumeroDePasadas(estacionBase, estacionPunta, ruta);		
		
		// A zero stop count triggers a second database lookup, so a route whose true count is zero
		// queries again on every call.
		if(paradasTotales== 0){
			paradasTotales= setParadas();
		}
		
		// With getWeight returning 1, averageWeight is 1 whenever any pasada was counted. For
		// example, 5 passes give 5 plus 8 stops times 3/4, which is 5 + 6 = 11.
		tiempoTotal= (int)((numeroPasadasTotales*(averageWeight)));
		
		// Integer arithmetic multiplies before dividing, so 8 stops give 24/4 = 6, while 3 stops
		// give 9/4 = 2.
		return (tiempoTotal+ (paradasTotales*tiempoParada*3/4));
	}
	
	/**
	 * Metodo que calcula el numero de paradas entre una estacion Base y una estacion punta
	 * con base en una ruta especificada
	 */
	public int setParadas(){		
		
		// Create a new instance of DBManager
		DBManager info= new DBManager(null);
		
		try {
			info.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		info.openDataBase();  
		
		paradasTotales = info.numberOfStops(idEstacionBase, idEstacionPunta, idRuta);			
		
		info.close();
		
		return paradasTotales;
		
	}
	
	
	public void NumeroDePasadas(Estacion estacionBase, Estacion estacionPunta, Ruta ruta){
		// Both accumulators are reset here because getTimeTransmi calls this method again on the
		// same arc.
		entreOrigenDestino= false;
		numeroPasadasTotales=0;
		
		ArrayList<String[]> arrayArrayPasadas= getPasadas(ruta);
		
		
		for(int numeroPasada= 0; arrayArrayPasadas.size()>numeroPasada; numeroPasada++){
			
			String[] arrayPasadas= arrayArrayPasadas.get(numeroPasada);

			int[] dataArray= getStations(arrayPasadas, estacionBase, estacionPunta);						

			boolean stoppingCondition= processingData(dataArray, estacionBase, estacionPunta);
			
			// The loop stops at the first pasada that both contains the destination and lies on a
			// stretch entered from the origin. Later pasadas are not scanned.
			if(stoppingCondition && entreOrigenDestino){
				entreOrigenDestino= false;
				break;
			}						

		}
		
		// averageWeight holds a weighted sum until here and becomes a mean only after this
		// division.
		if(numeroPasadasTotales!=0){
			averageWeight/=numeroPasadasTotales;
		} else {
			averageWeight= getWeight(0);
		}
		
		// Existe un error 
		numeroPasadasTotales-=1;
		if(numeroPasadasTotales==-1){
			System.out.print("something went wrong with numeroPasadasTotales = -1 in Arcografo AsignarTiempoTransmilenio");
		}
		
		return;
	}
	
	
	private ArrayList<String[]> getPasadas(Ruta ruta){
		ArrayList<String> processingArray = new ArrayList<String>();
		ArrayList<String[]> outArray = new ArrayList<String[]>();
		
		processingArray.add(ruta.Pasada1);
		processingArray.add(ruta.Pasada2);
		processingArray.add(ruta.Pasada3);
		processingArray.add(ruta.Pasada4);
		processingArray.add(ruta.Pasada5);
		processingArray.add(ruta.Pasada6);
		processingArray.add(ruta.Pasada7);
		
		for(String stringProccessed: processingArray){
			// Only fields with exactly one "-" are kept. Empty or unsplit fields yield one piece
			// and are dropped, and a null field throws.
			String[] tempArray = stringProccessed.split("-");
			if(tempArray.length==2){
				outArray.add(tempArray);
			}
		}
		
		return outArray;
	}
	
	
	private int[] getStations(String[] arrayPasadas, Estacion estacionBase, Estacion estacionPunta){
		int[] dataArray = new int[4];
		
		String firstPasada = (arrayPasadas[0]).trim();
		
		ArrayList<String> names= new ArrayList<String>();
		names.add(arrayPasadas[0].trim());
		names.add(arrayPasadas[1].trim());
		
		ArrayList<Integer> stationsId= new ArrayList<Integer>();
		
		// Create a new instance of DBManager
		DBManager info= new DBManager(null);
		
		try {
			info.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		info.openDataBase();  
		
		ArrayList<Estacion> stations= info.getEstaciones(null, null, null, names);
		
		info.close();
		
        // The query result order is not tied to the name order, so the first pasada name decides
        // which station is the start. If only one station comes back, the slots of the name not
        // found stay 0.
        if(firstPasada.equals(stations.get(0).Nombre)){
        	dataArray[0]=stations.get(0)._id;
        	dataArray[1]=stations.get(0).ID_Troncales;
			if(stations.size()==2){
				dataArray[2]=stations.get(1)._id;
				dataArray[3]=stations.get(1).ID_Troncales;
			}            
		} else if(stations.size()==1){
			dataArray[2]=stations.get(0)._id;
			dataArray[3]=stations.get(0).ID_Troncales;
		} else {
			dataArray[0]=stations.get(1)._id;
			dataArray[1]=stations.get(1).ID_Troncales;
			if(stations.size()==2){
				dataArray[2]=stations.get(0)._id;
				dataArray[3]=stations.get(0).ID_Troncales;
			}            
		}
        
        return dataArray;
	}
	
	
	private boolean processingData(int[] dataArray, Estacion estacionBase, Estacion estacionPunta){
		boolean stoppingCondition= false;
		
		int IDEstacion1= dataArray[0];
		int idTroncal1= dataArray[1];
		int IDEstacion2, idTroncal2;
		// getStations always returns four slots, so this branch is always taken.
		if(dataArray.length==4){
			IDEstacion2= dataArray[2];
			idTroncal2= dataArray[3];
		} else {
			IDEstacion2= IDEstacion1;
			idTroncal2= idTroncal1;
		}
		
		
		boolean startCondition, stopCondition;
		if(idTroncal1==estacionBase.ID_Troncales){
			// This is an inclusive range test in either direction, because a pasada may run toward
			// higher or lower ids.
			if(((IDEstacion1<=estacionBase._id && estacionBase._id<=IDEstacion2) || (IDEstacion1>=estacionBase._id && estacionBase._id>=IDEstacion2))){
				startCondition=true;
			} else {
				startCondition=false;
			}
			
			if(startCondition){
				// The segment start is moved to the origin, so only stations from the origin
				// onward are counted.
				IDEstacion1=estacionBase._id;
				entreOrigenDestino= true;
			}
		}
		
		
		if(entreOrigenDestino && (idTroncal2==estacionPunta.ID_Troncales)){
			if(((IDEstacion1<=estacionPunta._id && estacionPunta._id<=IDEstacion2) || (IDEstacion1>=estacionPunta._id && estacionPunta._id>=IDEstacion2))){
				stopCondition=true;
			} else {
				stopCondition=false;
			}
			
			if(stopCondition){
				IDEstacion2=estacionPunta._id;
				stoppingCondition= true;
				entreOrigenDestino= true;
			}
		}		
		
		
		/// START TRONCAL ///
		if(entreOrigenDestino){
			addPasadasFromTroncal(idTroncal1, IDEstacion1, IDEstacion2);
		}
		/// END TRONCAL ///
		
		
		return stoppingCondition;
	}
	
	
	private void addPasadasFromTroncal(int idTroncal, int IDEstacion1, int IDEstacion2){
		float weight= getWeight(idTroncal);
		// This counts stations inclusively. For example, ids 4 to 7 give |7-4|+1 = 4.
		float pasadas= Math.abs(IDEstacion2-IDEstacion1)+1;
		numeroPasadasTotales+=(int)pasadas;
		averageWeight+= weight*pasadas;
	}
	
	
	private float getWeight(int idTroncal){
		return 1;
	}
}
