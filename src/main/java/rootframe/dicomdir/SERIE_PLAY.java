/*
 * Pairs a series name and its parent with a folder and a vector of image paths. Every field is set
 * from outside and handed back as is, and two instances match when their names match.
 */
package rootframe.dicomdir;

import java.io.File;
import java.util.Vector;

/**
* Verwaltet eine Serie mit ihrem Ordner und den Pfaden ihrer Bilder.
*/

class SERIE_PLAY
{
    private String SERIE_NAME = "";
    private Object vaterKnoten = null;
    private File folder_vor_serie = null;
    /**
     * Empty after construction; setPfadeVector keeps the caller's vector itself, so later changes
     * to it show here.
     */
    private Vector vector_mit_image_pfaden = null;

    public SERIE_PLAY(String name, Object vaterKnoten)
    {
            this.SERIE_NAME = name;
            this.vaterKnoten = vaterKnoten;
            vector_mit_image_pfaden = new Vector();
    }

    public void setPfadeVector(Vector v)
    {
        this.vector_mit_image_pfaden = v;
    }

    public Vector getPfadeVector() { return vector_mit_image_pfaden; }

    public void setFolder(File folder)
    {
        this.folder_vor_serie = folder;
    }

    public File getFolder() { return folder_vor_serie; }

    public String getName()
    {
        return SERIE_NAME;
    }

    public String toString()
    {
             return SERIE_NAME;
    }

    public boolean equals(SERIE_PLAY sp)
    {
        // Name-only comparison; a null name in sp throws NullPointerException.
        if(sp.getName().equals(this.SERIE_NAME))
              return true;

        return false;
    }

     public Object getVaterKnoten(){
        return this.vaterKnoten;
        }
}
