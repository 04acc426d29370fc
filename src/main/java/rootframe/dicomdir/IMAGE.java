/*
 * Contract for image entries in a DICOMDIR tree: parent node, name, relative path and ordering.
 */
package rootframe.dicomdir;

interface IMAGE{
    public Object getVaterKnoten();
    public java.lang.String getImageName();
    public java.lang.String getTeilPfad();
    public java.lang.String toString();
    public int compareTo(Object o);
    public int compareTo(IMAGE i);
}
