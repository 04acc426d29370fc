// Stand-in for the dcm4che 1.x API (DICOMDIR reading), backed by PixelMed.
package org.dcm4che.data;

/** Only loaded by CD_DVD_Writer to see whether the DICOMDIR support is there. */
public interface DcmEncodeParam {
}
