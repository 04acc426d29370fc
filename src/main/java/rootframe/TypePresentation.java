/*
 * A presentation node with a label, an optional date and author, and a volume number set
 * separately. The label alone serves as toString and as the sort key. toString2 adds the date
 * and/or author, with captions looked up through RootFrame.getString. The constructor values are
 * stored as given, without trimming.
 */
package rootframe;

class TypePresentation implements TypeOfNode
{
  String PesentationLabel = "_";
  String Datum = "";
  String Autor = "";
  /**
   * Only read and written through setVolumen/getVolumen; it plays no part in the labels or in
   * ordering.
   */
  int Volumen  = 0;

  public TypePresentation(String label)
  {
    PesentationLabel = label;
  }


  public TypePresentation(String label,String datum)
  {
    PesentationLabel = label;
    Datum = datum;
  }

  public TypePresentation(String label,String datum,String autor)
  {
    PesentationLabel = label;
    Datum = datum;
    Autor = autor;
  }

  public void setVolumen(int volume) {
    Volumen = volume;
  }

  public int getVolumen() {
    return Volumen;
  }

  
  public String getLabel()
  {
    return PesentationLabel;
  }

  public String getAutor()
  {
    return Autor;
  }

  public String getDatum()
  {
    return Datum;
  }


  public String toString()
  {
    return PesentationLabel;
  }

  public String toString1()
  {
    // With no date this gives the label followed by a bare colon, for example "Kurs:".
    return(PesentationLabel +":"+ Datum);
  }

  public String toString2(){
	  int laenge_autor = Autor.length();
	  int laenge_datum = Datum.length();
	  String ergebnis = "";
	  String label_datum = RootFrame.getString("Datum");
	  String lable_autor = RootFrame.getString("Autor");
	  // A date counts from two characters, an author from one; the last branch shows both.
	  if ((laenge_datum < 2) && (laenge_autor < 1))
		  ergebnis = toString();
	  else if ((laenge_datum >= 2) && (laenge_autor < 1) )
		  ergebnis = PesentationLabel + "(" + label_datum + ":" + Datum + ")";
	  else if ((laenge_datum < 2) && (laenge_autor >= 1))
		  ergebnis = PesentationLabel + "(" + lable_autor + ":" + Autor +")";
	  else // beides gibt es
		  ergebnis = PesentationLabel + "(" + label_datum + ":" + Datum + ";" + lable_autor + ":" + Autor +")" ;
	  return ergebnis;
  }

  /**
   * Both branches compare labels case-insensitively, since obj.toString() is the label for a
   * presentation too.
   */
  public int compareTo(Object obj)
  {
    if (obj instanceof TypePresentation)
      return ( (this.toString()).compareToIgnoreCase( ( (TypePresentation) obj).toString()));
    else
      return ( (this.toString()).compareToIgnoreCase(obj.toString()));
  }
}
