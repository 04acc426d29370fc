/*
 * Implements a javax.print Doc whose print data is the bytes of a file. getPrintData and
 * getStreamForBytes return the same lazily opened stream, and no attributes or text reader are
 * offered.
 */
package rootframe;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.attribute.DocAttributeSet;

/**
 * Print document read from a file; the stream is opened when the print service first asks for it.
 */
class InputStreamDoc implements Doc {

	private String filename;
	private DocFlavor docFlavor;
	private InputStream stream;

	public InputStreamDoc(String name, DocFlavor flavor) {
		filename = name;
		docFlavor = flavor;
	}

	public DocFlavor getDocFlavor() {
		return docFlavor;
	}

	public Object getPrintData() throws IOException {
		return getStreamForBytes();
	}

	public DocAttributeSet getAttributes() {
		return null;
	}

	public Reader getReaderForText() throws IOException {
		return null;
	}

	public InputStream getStreamForBytes() throws IOException {
		// Synchronized so concurrent first calls open the file only once. A missing file throws on
		// the first call and leaves stream null, so a later call tries again.
		synchronized (this) {
			if (stream == null) stream = new FileInputStream(filename);
			return stream;
		}
	}
}
