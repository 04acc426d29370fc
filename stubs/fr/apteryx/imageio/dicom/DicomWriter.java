// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.FileMetaInformation;
import com.pixelmed.dicom.OtherByteAttribute;
import com.pixelmed.dicom.OtherWordAttribute;
import com.pixelmed.dicom.SOPClass;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.dicom.TransferSyntax;
import com.pixelmed.dicom.UIDGenerator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * ImageIO writer "dicom": writes one Part-10 file (explicit VR little endian) from a DicomMetadata
 * and the images of the sequence (several images give a multi-frame object). Grey images keep
 * their samples (8 or 16 bit), others are written as RGB.
 */
public class DicomWriter extends ImageWriter {

  private DicomMetadata meta;
  private final List<BufferedImage> bilder = new ArrayList<BufferedImage>();

  DicomWriter(ImageWriterSpi spi) {
    super(spi);
  }

  public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
    return new DicomMetadata(new AttributeList());
  }

  public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier type, ImageWriteParam param) {
    return null;
  }

  public IIOMetadata convertStreamMetadata(IIOMetadata data, ImageWriteParam param) {
    return data instanceof DicomMetadata ? data : null;
  }

  public IIOMetadata convertImageMetadata(IIOMetadata data, ImageTypeSpecifier type,
      ImageWriteParam param) {
    return null;
  }

  public boolean canWriteSequence() {
    return true;
  }

  public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
    if (getOutput() == null) {
      throw new IllegalStateException("No output set");
    }
    meta = streamMetadata instanceof DicomMetadata ? (DicomMetadata) streamMetadata
        : (DicomMetadata) getDefaultStreamMetadata(null);
    bilder.clear();
  }

  public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
    if (meta == null) {
      throw new IllegalStateException("prepareWriteSequence was not called");
    }
    bilder.add((BufferedImage) image.getRenderedImage());
  }

  public void endWriteSequence() throws IOException {
    if (meta == null) {
      throw new IllegalStateException("prepareWriteSequence was not called");
    }
    try {
      AttributeList l = new AttributeList();
      l.putAll(meta.list);
      l.removeMetaInformationHeaderAttributes();
      l.removeGroupLengthAttributes();
      l.remove(TagFromName.DataSetTrailingPadding);
      if (!bilder.isEmpty()) {
        pixel(l);
      }
      if (Identifier.wert(l, 0x00080016) == null) {
        Identifier.setze(l, 0x00080016, SOPClass.SecondaryCaptureImageStorage);
      }
      if (Identifier.wert(l, 0x00080018) == null) {
        Identifier.setze(l, 0x00080018, new UIDGenerator().getAnotherNewUID());
      }
      FileMetaInformation.addFileMetaInformation(l, TransferSyntax.ExplicitVRLittleEndian, "RF");
      ByteArrayOutputStream puffer = new ByteArrayOutputStream();
      l.write(puffer, TransferSyntax.ExplicitVRLittleEndian, true, true);
      ImageOutputStream out = (ImageOutputStream) getOutput();
      out.write(puffer.toByteArray());
      out.flush();
    } catch (DicomException e) {
      throw new IIOException(e.getMessage(), e);
    } finally {
      meta = null;
      bilder.clear();
    }
  }

  public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
      throws IOException {
    prepareWriteSequence(streamMetadata);
    writeToSequence(image, param);
    endWriteSequence();
  }

  /** Image pixel module and pixel data from the collected frames (all of the first one's size). */
  private void pixel(AttributeList l) throws DicomException {
    BufferedImage erstes = bilder.get(0);
    int w = erstes.getWidth();
    int h = erstes.getHeight();
    int n = bilder.size();
    Raster r0 = erstes.getRaster();
    boolean grau = r0.getNumBands() == 1 && !(erstes.getColorModel() instanceof IndexColorModel);
    int bits = !grau || r0.getSampleModel().getSampleSize(0) <= 8 ? 8 : 16;
    Attribute daten = bits == 8 ? new OtherByteAttribute(TagFromName.PixelData)
        : new OtherWordAttribute(TagFromName.PixelData);
    if (grau) {
      int[] s = null;
      byte[] b = bits == 8 ? new byte[w * h * n] : null;
      short[] sh = bits == 16 ? new short[w * h * n] : null;
      for (int f = 0; f < n; f++) {
        s = bilder.get(f).getRaster().getSamples(0, 0, w, h, 0, s);
        for (int i = 0; i < s.length; i++) {
          if (b != null) {
            b[f * w * h + i] = (byte) s[i];
          } else {
            sh[f * w * h + i] = (short) s[i];
          }
        }
      }
      if (b != null) {
        daten.setValues(b);
      } else {
        daten.setValues(sh);
      }
      String photo = Identifier.wert(l, 0x00280004);
      Identifier.setze(l, 0x00280004, "MONOCHROME1".equals(photo) ? photo : "MONOCHROME2");
      int gespeichert = Attribute.getSingleIntegerValueOrDefault(l, TagFromName.BitsStored, bits);
      if (gespeichert < 1 || gespeichert > bits) {
        gespeichert = bits;
      }
      Identifier.setze(l, 0x00280101, gespeichert);
      Identifier.setze(l, 0x00280102, gespeichert - 1);
      int signed = r0.getDataBuffer().getDataType() == DataBuffer.TYPE_SHORT ? 1 : 0;
      Identifier.setze(l, 0x00280103,
          Attribute.getSingleIntegerValueOrDefault(l, TagFromName.PixelRepresentation, signed));
      l.remove(TagFromName.PlanarConfiguration);
    } else {
      byte[] rgb = new byte[w * h * 3 * n];
      int k = 0;
      for (int f = 0; f < n; f++) {
        BufferedImage b = bilder.get(f);
        for (int y = 0; y < h; y++) {
          for (int x = 0; x < w; x++) {
            int p = b.getRGB(x, y);
            rgb[k++] = (byte) (p >> 16);
            rgb[k++] = (byte) (p >> 8);
            rgb[k++] = (byte) p;
          }
        }
      }
      daten.setValues(rgb);
      Identifier.setze(l, 0x00280004, "RGB");
      Identifier.setze(l, 0x00280101, 8);
      Identifier.setze(l, 0x00280102, 7);
      Identifier.setze(l, 0x00280103, 0);
      Identifier.setze(l, 0x00280006, 0);
    }
    Identifier.setze(l, 0x00280002, grau ? 1 : 3);
    Identifier.setze(l, 0x00280100, bits);
    Identifier.setze(l, 0x00280010, h);
    Identifier.setze(l, 0x00280011, w);
    if (n > 1) {
      Identifier.setze(l, 0x00280008, n);
    } else {
      l.remove(TagFromName.NumberOfFrames);
    }
    l.put(daten);
  }

  /** Registered in META-INF/services/javax.imageio.spi.ImageWriterSpi. */
  public static class Spi extends ImageWriterSpi {

    public Spi() {
      super("fr.apteryx stand-in (PixelMed)", "1.0", new String[] {"dicom", "DICOM"},
          new String[] {"dcm", "DCM"}, new String[] {"application/dicom"},
          DicomWriter.class.getName(), new Class[] {ImageOutputStream.class},
          new String[] {DicomReader.Spi.class.getName()}, false, null, null, null, null, false,
          null, null, null, null);
    }

    public boolean canEncodeImage(ImageTypeSpecifier type) {
      return true;
    }

    public ImageWriter createWriterInstance(Object extension) {
      return new DicomWriter(this);
    }

    public String getDescription(Locale locale) {
      return "DICOM image writer";
    }
  }
}
