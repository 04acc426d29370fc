package rootframe;


/**
 * Screenshot plug-in. Only its module description is used (AdminTool); it has no function keys,
 * so there is nothing to disable.
 */
public class ScreenShortCreator implements RightsControl {

	public static final double VERSION = 1.0;
	private static ScreenShortCreator singlten = null;
	private static ModuleDescription md;

	public ModuleDescription getModuleDescription() {
		return md;
	}

	public void disable(String key) {
	}

	public void disableFunctions(String[] Funktionen) {
	}

	/** Creates the singleton and its ModuleDescription on first call. */
	public static ScreenShortCreator getInstance() {
		if (singlten == null) {
			singlten = new ScreenShortCreator();
			md = new ModuleDescription("ScreenShort Creator", " 1.0", "", null);
		}
		return singlten;
	}
}
