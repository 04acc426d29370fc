/*
 * Abstract base whose subclasses must each supply their own toString text.
 */
package rootframe;

public abstract class NullDummy {


  public NullDummy()
  {
  }

  public abstract String toString();




}
