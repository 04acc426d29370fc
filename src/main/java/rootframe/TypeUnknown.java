/*
 * A node for data of unknown kind, labelled by a file name that is stored as given.
 */
package rootframe;

/**
 * Knoten für unbekannte Daten
 * */

class TypeUnknown implements TypeOfNode
{
  String FileName ="O"; //Name der Datei


  public TypeUnknown(String label)
  {
    super();
    FileName=label;
  }

  public TypeUnknown()
  {
    super();
  }

  public String toString()
  {
    return getName();
  }



  public String getName()
  {
    // An empty name is shown as "O".
    if (FileName.length()>0)
      return FileName;
    else return "O";
  }

  public int compareTo(Object obj)
  {
    // The comparison is case-sensitive, so "B" sorts before "a".
    return (getName()).compareTo(obj.toString());
  }

}
