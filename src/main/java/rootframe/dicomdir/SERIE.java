/*
 * Holds one series from the DICOMDIR: its number string, its parent study, its modality and its
 * images, plus an optional SERIE_PLAY. TreeDIR reads the images to build leaf nodes, then replaces
 * the list with their full paths.
 */
package rootframe.dicomdir;

import java.util.Vector;

/**
*Objekt serie, interne struktur
*/

class SERIE
{
    private String SERIE_NAME = "";
    /**
     * Filled by addNewImage in read order while the DICOMDIR is parsed; once the tree is built,
     * setImageVector swaps in a vector of path strings.
     */
    private Vector IMAGES_VECTOR;
    private Object vaterKnoten;
    private String modality = "";
    /**
     * Null until addSeriePlay is called; hasSeriePlay only tests this reference.
     */
    private SERIE_PLAY sp = null;


      public SERIE(String name, Object vaterKnoten)
      {
              this.SERIE_NAME = name;
              this.vaterKnoten = vaterKnoten;
              IMAGES_VECTOR = new Vector();
        }

      public SERIE(String name, Object vaterKnoten, String modality)
      {
              this.SERIE_NAME = name;
              this.modality = modality;
              this.vaterKnoten = vaterKnoten;
              IMAGES_VECTOR = new Vector();
      }

      public void setModality(String modality)
      {
        this.modality = modality;
    }

    public String getName()
    {
        return SERIE_NAME;
    }

    public String getModality()
    {
        return modality;
    }

    public Vector getImageVector()
    {
        return IMAGES_VECTOR;
    }

    public void setImageVector(Vector image)
    {
       this.IMAGES_VECTOR = image;
    }

    /**
     * Appends unsorted; the tree sorts a copy by image number.
     */
    public void addNewImage(IMAGE image)
    {
        IMAGES_VECTOR.addElement(image);
    }


    ///////////////////////serieplay/////////////////////////
    public void addSeriePlay(SERIE_PLAY sp)
    {
        this.sp = sp;
    }

    public void removeSeriePlay() { sp = null; }

    public SERIE_PLAY getSeriePlay() { return sp; }

    public boolean hasSeriePlay()
    {
        if ( this.sp != null )
             return true;

        return false;
    }

    public String toString()
    {
              // For example, name "3" with modality "MR" gives "Serie: 3(MR)", and with no
              // modality set it gives "Serie: 3()".
              return "Serie: "+SERIE_NAME+"("+modality+")";
    }

    //vergleicht zwei serien über ihren namen
    public boolean equals(SERIE serie)
    {
        // Compares names only, so same-numbered series under different studies count as equal; as
        // an overload, it is not used by Object-based lookups such as Vector.contains.
        if(serie.getName().equals(this.SERIE_NAME))
              return true;

        return false;
    }

    public Object getVaterKnoten(){
        return this.vaterKnoten;
        }


}
