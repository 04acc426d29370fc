// Stand-in for a printer (a device): accepts JPEG jobs and writes each job's bytes to a new file in the folder of system property stubprinter.dir.
package stubprinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Imitates a printer as a javax.print service that takes only JPEG input streams, 1 to 999 copies
 * and 300 or 600 dpi, and counts any other attribute as unsupported. Each job from createPrintJob
 * checks its flavor and attributes, then copies the document's bytes into a new job*.jpeg file
 * under getFolder() instead of printing them.
 */
public class StubPrintService implements PrintService {

	static final String NAME = "stubprinter";
	private static final DocFlavor[] FLAVORS = { DocFlavor.INPUT_STREAM.JPEG };
	private static final PrinterResolution[] RESOLUTIONS = {
			new PrinterResolution(300, 300, PrinterResolution.DPI),
			new PrinterResolution(600, 600, PrinterResolution.DPI) };
	private static final CopiesSupported COPIES = new CopiesSupported(1, 999);

	/** The folder the jobs go to: system property stubprinter.dir, default <java.io.tmpdir>/stubprinter. */
	static File getFolder() {
		return new File(System.getProperty("stubprinter.dir",
				new File(System.getProperty("java.io.tmpdir"), "stubprinter").getPath()));
	}

	public String getName() {
		return NAME;
	}

	public String toString() {
		return NAME;
	}

	public DocPrintJob createPrintJob() {
		return new Job();
	}

	/**
	 * Service and job listeners are dropped here and in Job, so no service or job events are ever
	 * sent.
	 */
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	public PrintServiceAttributeSet getAttributes() {
		PrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
		set.add(new PrinterName(NAME, null));
		set.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
		return set;
	}

	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return category.cast(getAttributes().get(category));
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return FLAVORS.clone();
	}

	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return FLAVORS[0].equals(flavor);
	}

	public Class<?>[] getSupportedAttributeCategories() {
		return new Class<?>[] { Copies.class, PrinterResolution.class };
	}

	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return category == Copies.class || category == PrinterResolution.class;
	}

	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		if (category == Copies.class) return new Copies(1);
		if (category == PrinterResolution.class) return RESOLUTIONS[0];
		return null;
	}

	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
		if (flavor != null && !isDocFlavorSupported(flavor)) throw new IllegalArgumentException(flavor + " not supported");
		if (category == Copies.class) return COPIES;
		if (category == PrinterResolution.class) return RESOLUTIONS.clone();
		return null;
	}

	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		if (flavor != null && !isDocFlavorSupported(flavor)) throw new IllegalArgumentException(flavor + " not supported");
		if (attrval instanceof Copies) return COPIES.contains(((Copies) attrval).getValue());
		for (PrinterResolution r : RESOLUTIONS) {
			if (r.equals(attrval)) return true;
		}
		return false;
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		if (attributes == null) return null;
		AttributeSet unsupported = new HashAttributeSet();
		for (Attribute a : attributes.toArray()) {
			if (!isAttributeValueSupported(a, flavor, attributes)) unsupported.add(a);
		}
		return unsupported.isEmpty() ? null : unsupported;
	}

	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}

	/** One print job: its document's bytes go to a new file in getFolder(). */
	class Job implements DocPrintJob {

		public PrintService getPrintService() {
			return StubPrintService.this;
		}

		public PrintJobAttributeSet getAttributes() {
			return new HashPrintJobAttributeSet();
		}

		public void addPrintJobListener(PrintJobListener listener) {
		}

		public void removePrintJobListener(PrintJobListener listener) {
		}

		public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		}

		public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		}

		public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
			if (!isDocFlavorSupported(doc.getDocFlavor())) throw new PrintException(doc.getDocFlavor() + " not supported");
			if (getUnsupportedAttributes(doc.getDocFlavor(), attributes) != null) throw new PrintException("attributes not supported");
			try {
				File folder = getFolder();
				folder.mkdirs();
				// Copies and PrinterResolution values only have to pass the check above; each job
				// writes exactly one file, whatever count or resolution was asked for.
				File out = File.createTempFile("job", ".jpeg", folder);
				try (InputStream in = doc.getStreamForBytes(); OutputStream os = new FileOutputStream(out)) {
					in.transferTo(os);
				}
			} catch (IOException e) {
				throw new PrintException(e);
			}
		}
	}
}
