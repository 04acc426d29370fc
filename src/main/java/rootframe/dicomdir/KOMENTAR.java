/*
 * Contract for comment entries in a DICOMDIR tree with the same shape as IMAGE.
 */
package rootframe.dicomdir;

interface KOMENTAR{
    public Object getVaterKnoten();
    public java.lang.String getImageName();
    public java.lang.String getTeilPfad();
    public java.lang.String toString();
    public int compareTo(Object o);
    public int compareTo(KOMENTAR i);
}
