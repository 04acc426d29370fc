package rootframe;

/**
 * Spezialtyp für Datum (Monat und Jahr)
 */

class TypeData implements TypeOfNode
{
  String MONTH = "00";
  String YEAR  = "0000";

  /**
   * monat is the month and jahr is the year. A month that is not two characters long leaves "00". A
   * two-digit year gets "19" in front, so "87" becomes "1987". Other year lengths are kept as
   * given.
   */
  public TypeData(String monat,String jahr)
  {
    super();
    if (monat.length()==2)  MONTH = monat;
    if (jahr.length()>=4)  YEAR = jahr;
    else if (jahr.length()==2)  YEAR = "19" + jahr;
    else  YEAR = jahr;
  }

  public TypeData() {
    super();
  }

  /**
   * Expects four year characters followed by the month, e.g. "198703" gives year "1987" and month
   * "03". Input shorter than four characters throws.
   */
  public TypeData(String s) {
    super();
    YEAR=s.substring(0,4);
    MONTH=s.substring(4);
  }

   // Jahr und Monat durch ein Zeichen getrennt
  public TypeData(String s,boolean b) {
    super();
    YEAR=s.substring(0,4);
    MONTH=s.substring(5);
  }

  /**
   * 
   * Vergleichsoperator. TypeData-Objekte werden als Zahl (JahrMonat)
   * verglichen, andere Objekte über ihre Zeichenkette.
   * 
   *
   * @param obj Objekt wird entweder auf String oder auf TypeData gecastet !
   * @return int
   */

  public int compareTo(Object obj) {
    int ergebnis = 0;
    // Datum, aber als Objekt der Klasse TypeDaten
    if (obj instanceof TypeData) {
      // Throws NumberFormatException when year or month are not digits.
      Integer datuminteger2 = new Integer( ( (TypeData) obj).toStringOhne());
      Integer datuminteger1 = new Integer(this.toStringOhne());
      ergebnis = datuminteger2.compareTo(datuminteger1);
    }else { // sonst als Zeichenkette vergleichen
      ergebnis = (this.toString().compareToIgnoreCase(obj.toString()));
    } 

    return ergebnis;
  }  
  
  /**
   * Überladener compareTo-Operator nur für Datum. Keine generische Verwendung
   * @param td TypeData
   * @return int
   */
  public int compareTo(TypeData td) {
    int ergebnis = 0;
    //Vergleich immer auf JahrMonat -> Typumwandlungen
    Integer datuminteger2 = new Integer(td.toStringOhne());
    Integer datuminteger1 = new Integer(this.toStringOhne());
    // Verwendung von zwei Zahlen ohne Zeichen dazwischen (Zahlen!!)
    ergebnis = datuminteger1.compareTo(datuminteger2);
    return ergebnis;
  }  
  

  public String toString()
  {
    return((new StringBuffer()).append(MONTH).append(".").append(YEAR).toString());
  }

  /**
   * Year then month with no separator, e.g. "198703", so the numeric value orders by year first
   * and month second.
   */
  public String toStringOhne()
  {
    return((new StringBuffer()).append(YEAR).append("").append(MONTH).toString());
  }

  /**
   * Monat als Wort, mit getString(...)
   * @return String
   */
  public String toString1()
  {
    String month_as_string="00";
    month_as_string = konvertiereInWort(MONTH);
    return((new StringBuffer()).append(month_as_string).append(".").append(YEAR).toString());      
  }

  public String getMONTH()
  {
    return MONTH;
  }

  public String getYEAR()
  {
    return YEAR;
  }

  /**
   * @param Monat Monat als  "01"..."12"
   * @return String
   */
  private String konvertiereInWort(String Monat)
  {
    String ergebnis="";
    // A non-numeric month throws NumberFormatException. Numbers outside 1 to 12 give "00".
    int zahl_des_monats = Integer.parseInt(Monat);
    switch(zahl_des_monats)
    {
    case 1:
        ergebnis=RootFrame.getString("Januar");
	break;
    case 2:
        ergebnis=RootFrame.getString("Februar");
	break;
    case 3:
        ergebnis=RootFrame.getString("März");
	break;
    case 4:
        ergebnis=RootFrame.getString("April");
	break;
    case 5:
        ergebnis=RootFrame.getString("Mai");
	break;
    case 6:
        ergebnis=RootFrame.getString("Juni");
	break;
    case 7:
        ergebnis=RootFrame.getString("Juli");
	break;
    case 8:
        ergebnis=RootFrame.getString("August");
	break;
    case 9:
        ergebnis=RootFrame.getString("September");
	break;
    case 10:
        ergebnis=RootFrame.getString("Oktober");
	break;
    case 11:
        ergebnis=RootFrame.getString("November");
	break;
    case 12:
        ergebnis=RootFrame.getString("Dezember");
	break;
    default:
        ergebnis="00"; // nicht definiert
    }
    return ergebnis;
  }
}
