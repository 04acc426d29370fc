// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva;

import java.io.DataInputStream;
import java.io.FileInputStream;

/** Reads the transfer syntax (0002,0010) from the Part-10 meta header, which ImageJ cannot do for compressed files. */
public class DicomAlternativeDecoder {

  /** [0] transfer syntax UID, [1] unused; {"",""} when it cannot be read. */
  public static String[] getFileType(String path) {
    try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
      byte[] b = new byte[132];
      in.readFully(b);
      if (!new String(b, 128, 4, "ISO-8859-1").equals("DICM")) return new String[] {"", ""};
      while (true) {
        int group = le(in.readUnsignedByte(), in.readUnsignedByte());
        int elem = le(in.readUnsignedByte(), in.readUnsignedByte());
        if (group != 2) break;
        String vr = new String(new byte[] {in.readByte(), in.readByte()}, "ISO-8859-1");
        long len;
        if ("OB OW OF SQ UT UN".contains(vr)) {
          in.skipBytes(2);
          len = le(in.readUnsignedByte(), in.readUnsignedByte()) | (long) le(in.readUnsignedByte(), in.readUnsignedByte()) << 16;
        } else len = le(in.readUnsignedByte(), in.readUnsignedByte());
        byte[] v = new byte[(int) len];
        in.readFully(v);
        if (elem == 0x0010) return new String[] {new String(v, "ISO-8859-1").replace('\0', ' ').trim(), ""};
      }
    } catch (Exception e) {
    }
    return new String[] {"", ""};
  }

  static int le(int lo, int hi) { return lo | hi << 8; }
}
