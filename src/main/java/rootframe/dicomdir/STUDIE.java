/*
 * Holds one study: its ID string, its date, its parent object (the patient when built by the
 * DICOMDIR reader) and its series. TreeDIR walks those series to make the series nodes.
 */
package rootframe.dicomdir;

import java.util.Vector;

/**
* Studienobjekt
*/

class STUDIE
{
    private String STUDIE_NAME = "";
    private Vector SERIES_VECTOR;
    /**
     * Stays empty with the two-argument constructor, so such a study matches another only if that
     * one's date is empty too.
     */
    private String DATUM = "";
    private Object vaterKnoten;

    public STUDIE(String name, Object vaterKnoten)
    {
            this.STUDIE_NAME = name;
            this.DATUM = "";
            SERIES_VECTOR = new Vector();
            this.vaterKnoten = vaterKnoten;
    }

    public STUDIE(String name, String datum, Object vaterKnoten)
    {
            this.STUDIE_NAME = name;
            this.DATUM = datum;
            SERIES_VECTOR = new Vector();
            this.vaterKnoten = vaterKnoten;
    }

    public String getName()
    {
        return STUDIE_NAME;
    }

    public String getDatum()
    {
        return DATUM;
    }

    public Vector getSerieVector()
    {
        return SERIES_VECTOR;
    }


    public void addSerie(SERIE serie)
    {
        SERIES_VECTOR.addElement(serie);
    }



    public String toString()
    {
              // Shows the name only, e.g. "Study: 1", without the date.
              return "Study: "+STUDIE_NAME;
    }

     public Object getVaterKnoten(){
        return this.vaterKnoten;
        }

    //gleich, wenn Name und Datum übereinstimmen
    public boolean equals(STUDIE studie)
    {
        // Both name and date must match; a null name or date in the argument throws
        // NullPointerException.
        if(studie.getName().equals(this.STUDIE_NAME))
              if(studie.getDatum().equals(this.DATUM))
                    return true;
        return false;
    }


}
