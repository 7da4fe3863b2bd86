/*
 * Plain record of one route with public fields and no behaviour. The full constructor copies its
 * 21 arguments one to one into the matching fields.
 */
package com.alrolio.mimappss.business.objects;

public class Ruta{

    /**
     * Identity key: removeObjectsFromArray and CreateArcs in algorithmSolution compare routes by
     * this value alone, not by reference.
     */
    public int _id;
    public String Nombre;
    public String Descripcion;
    public String HoraInicio1;
    public String HoraFinal1;
    public String HoraInicio2;
    public String HoraFinal2;
    public String HoraInicio3;
    public String HoraFinal3;
    public String HoraInicio4;
    public String HoraFinal4;
    public String Dia;
    public String Pasada1;
    public String Pasada2;
    public String Pasada3;
    public String Pasada4;
    public String Pasada5;
    public String Pasada6;
    public String Pasada7;
    public String Tipo;
    public int ID_TRONCALES;

    /**
     * Every String field stays null and both int fields stay 0.
     */
    public Ruta(){

    }

    /**
     * Argument order must match the field order exactly: all but the first and last arguments are
     * Strings, so two swapped arguments still compile.
     */
    public Ruta(int _id, String nombre, String descripcion, String horaInicio1,
                String horaFinal1, String horaInicio2, String horaFinal2,
                String horaInicio3, String horaFinal3, String horaInicio4,
                String horaFinal4, String dia, String pasada1, String pasada2,
                String pasada3, String pasada4, String pasada5,
                String pasada6, String pasada7, String tipo, int ID_Troncales) {
        this._id = _id;
        this.Nombre = nombre;
        this.Descripcion = descripcion;
        this.HoraInicio1 = horaInicio1;
        this.HoraFinal1 = horaFinal1;
        this.HoraInicio2 = horaInicio2;
        this.HoraFinal2 = horaFinal2;
        this.HoraInicio3 = horaInicio3;
        this.HoraFinal3 = horaFinal3;
        this.HoraInicio4 = horaInicio4;
        this.HoraFinal4 = horaFinal4;
        this.Dia = dia;
        this.Pasada1 = pasada1;
        this.Pasada2 = pasada2;
        this.Pasada3 = pasada3;
        this.Pasada4 = pasada4;
        this.Pasada5 = pasada5;
        this.Pasada6 = pasada6;
        this.Pasada7 = pasada7;
        this.Tipo = tipo;
        this.ID_TRONCALES = ID_Troncales;
    }
}
