// Stand-in for a printer (a device): finds the one stand-in print service, which writes each job to a folder.
package stubprinter;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/**
 * Offers the single folder-writing printer as the default service and never offers multi-document
 * services.
 */
public class StubPrintServiceLookup extends PrintServiceLookup {

	private final StubPrintService service = new StubPrintService();

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		if (flavor != null && !service.isDocFlavorSupported(flavor)) return new PrintService[0];
		if (service.getUnsupportedAttributes(flavor, attributes) != null) return new PrintService[0];
		return new PrintService[] { service };
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] { service };
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService() {
		return service;
	}
}
