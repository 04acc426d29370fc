/*
 * Carries a module's name, version, description and function list, all set once through the
 * four-argument constructor and then only read. The no-argument constructor leaves three empty
 * strings and a null function list.
 */
package rootframe;

import java.util.Collection;
import java.util.Vector;

public class ModuleDescription
{
  private String modulname = "";
  private String version = "";
  private String description = "";
  private Vector functions = null;


	/**
	 * Returns the stored Vector itself, or null for an instance built with the no-argument
	 * constructor.
	 */
	public Collection getFunctions()
	{
		return functions;
	}
	public String getDescription()
	{
		return description;
	}
	public String getModulName()
	{
		return modulname;
	}
	public String getVersion()
	{
		return version;
	}
	public ModuleDescription()
  {
  }


  public ModuleDescription(String modulname,String version,String description,Vector functions)
  {
    this.modulname = modulname;
    this.version = version;
    this.description = description;
    this.functions = functions;
  }

}
