package rootframe;

import java.util.Enumeration;

//--------------------------------------------------------------
// class: RightsTool
// Is a tool to control a display object insofar it can correctly
// show a Rights setting.
//--------------------------------------------------------------
public class RightsTool {
  protected Rights rights;

  // Constructor
  public RightsTool(Rights theRights) {
    rights = theRights;
  }

  // Operation: test method.
  public void testIt(RightsControl target) {
    for (Enumeration e = rights.elements(); e.hasMoreElements(); ) {
      target.disable( (String) e.nextElement());
    }
  }
}
