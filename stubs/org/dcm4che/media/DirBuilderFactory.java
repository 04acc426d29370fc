// Stand-in for the dcm4che 1.x API (DICOMDIR reading), backed by PixelMed.
package org.dcm4che.media;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** Makes DICOMDIR readers. */
public class DirBuilderFactory {

  private static final DirBuilderFactory INSTANCE = new DirBuilderFactory();

  public static DirBuilderFactory getInstance() {
    return INSTANCE;
  }

  /** Reads the whole DICOMDIR from the stream. */
  public DirReader newDirReader(ImageInputStream in) throws IOException {
    return new DirReader(in);
  }
}
