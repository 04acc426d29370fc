package rootframe;

class TypePapierkorb implements TypeOfNode
{
  String PapierkorbLabel =RootFrame.getString("Papierkorb");

  public TypePapierkorb()
  {
    super();
  }

  public String toString()
  {
    return PapierkorbLabel;
  }
  
  public String getTitel()
  {
    return PapierkorbLabel;
  }  
  
  /**
   * Der Papierkorb gilt immer als kleiner.
   *
   * @param obj Object
   * @return int
   */
  public int compareTo(Object obj)
  {
    // Always -1 whatever the argument, so the bin sorts first, and two bins never compare equal.
    return -1;
  }

}
