/*
 * Hands a URL to Windows by starting rundll32 with url.dll,FileProtocolHandler as a separate
 * process.
 */
package rootframe;

public class BrowserLuncher {

	public static void viewPage(String url) throws Exception
	{
		String cmd = "rundll32";
		String a1 = "url.dll,FileProtocolHandler";

		Runtime.getRuntime().exec(new String[] {cmd, a1, url});
	}

}
