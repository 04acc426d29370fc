// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import java.net.InetAddress;

/** A DICOM peer: host, port, our (calling) and its (called) AE title. */
public class PeerAE {

  final InetAddress host;
  final int port;
  final String callingAE;
  final String calledAE;

  public PeerAE(InetAddress host, int port, String callingAE, String calledAE) {
    this.host = host;
    this.port = port;
    this.callingAE = callingAE;
    this.calledAE = calledAE;
  }
}
