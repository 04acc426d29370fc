// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.DicomInputStream;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.display.SourceImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/** ImageIO reader "dicom": a Part-10 object (stream or ReceivedObject) gives frames and metadata. */
public class DicomReader extends ImageReader {

  private AttributeList list;
  private SourceImage bild;

  DicomReader(ImageReaderSpi spi) {
    super(spi);
  }

  public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
    super.setInput(input, seekForwardOnly, ignoreMetadata);
    list = null;
    bild = null;
  }

  /** All attributes of the object (a copy; the frames stay readable). */
  public DicomMetadata getDicomMetadata() throws IOException {
    lesen();
    AttributeList kopie = new AttributeList();
    kopie.putAll(list);
    return new DicomMetadata(kopie);
  }

  public int getNumImages(boolean allowSearch) throws IOException {
    lesen();
    return bild == null ? 0 : bild.getNumberOfBufferedImages();
  }

  public int getWidth(int imageIndex) throws IOException {
    return read(imageIndex).getWidth();
  }

  public int getHeight(int imageIndex) throws IOException {
    return read(imageIndex).getHeight();
  }

  public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
    return Collections.singleton(ImageTypeSpecifier.createFromRenderedImage(read(imageIndex)))
        .iterator();
  }

  public IIOMetadata getStreamMetadata() throws IOException {
    return getDicomMetadata();
  }

  public IIOMetadata getImageMetadata(int imageIndex) {
    return null;
  }

  /** Frame imageIndex as PixelMed decodes it (the param is not used). */
  public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
    if (imageIndex < 0 || imageIndex >= getNumImages(true)) {
      throw new IndexOutOfBoundsException("No frame " + imageIndex);
    }
    return bild.getBufferedImage(imageIndex);
  }

  private void lesen() throws IOException {
    if (list != null) {
      return;
    }
    Object input = getInput();
    if (input == null) {
      throw new IllegalStateException("No input set");
    }
    byte[] daten = input instanceof ReceivedObject ? ((ReceivedObject) input).daten
        : alles((ImageInputStream) input);
    try {
      AttributeList l = new AttributeList();
      l.read(new DicomInputStream(new ByteArrayInputStream(daten)));
      bild = l.get(TagFromName.PixelData) == null ? null : new SourceImage(l);
      list = l;
    } catch (DicomException e) {
      throw new IIOException(e.getMessage(), e);
    }
  }

  private static byte[] alles(ImageInputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] puffer = new byte[65536];
    for (int n; (n = in.read(puffer)) > 0;) {
      out.write(puffer, 0, n);
    }
    return out.toByteArray();
  }

  /** Registered in META-INF/services/javax.imageio.spi.ImageReaderSpi. */
  public static class Spi extends ImageReaderSpi {

    public Spi() {
      super("fr.apteryx stand-in (PixelMed)", "1.0", new String[] {"dicom", "DICOM"},
          new String[] {"dcm", "DCM"}, new String[] {"application/dicom"},
          DicomReader.class.getName(), new Class[] {ImageInputStream.class, ReceivedObject.class},
          new String[] {DicomWriter.Spi.class.getName()}, false, null, null, null, null, false,
          null, null, null, null);
    }

    /** A ReceivedObject, or a stream with "DICM" after the 128-byte preamble. */
    public boolean canDecodeInput(Object source) throws IOException {
      if (source instanceof ReceivedObject) {
        return true;
      }
      if (!(source instanceof ImageInputStream)) {
        return false;
      }
      ImageInputStream in = (ImageInputStream) source;
      byte[] kopf = new byte[132];
      in.mark();
      try {
        in.readFully(kopf);
      } catch (IOException e) {
        return false;
      } finally {
        in.reset();
      }
      return kopf[128] == 'D' && kopf[129] == 'I' && kopf[130] == 'C' && kopf[131] == 'M';
    }

    public ImageReader createReaderInstance(Object extension) {
      return new DicomReader(this);
    }

    public String getDescription(Locale locale) {
      return "DICOM image reader";
    }
  }
}
