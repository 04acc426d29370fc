package rootframe;

//--------------------------------------------------------------
// interface: RightsControl
// Describes declarations necessary for the operation of Rights
// software. The declarations are commented in this interface
// and the user may adapt these presets to his own conditions.
// This interface is used by RightsTool and components concerned.
//--------------------------------------------------------------
public interface RightsControl {
  // Rights functions
  // ----------------
  // Preset: There must be the ability to disable a object. If
  // the right is not granted, the object should be disabled via
  // this method disable(String funcName). The Rights parameter funcName
  // is element of the according Rights.
  public void disable(String funcName);

  // Preset: All ModulDescription-objects contain a 'funcName' that
  // is used as parameter for the disable() method.
  public ModuleDescription getModuleDescription();

  public void disableFunctions(String[] functions);
}
