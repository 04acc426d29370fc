package rootframe;

import java.net.InetAddress;

/**
 * Describes one DICOM Query/Retrieve peer for a search: host, port, the peer's (called) and our
 * (calling) AE title. DBNode and DICOM_DB_Viewer read the fields directly.
 */
class SearchDBProperty {

  String titel = "";
  InetAddress host = null;
  int zilport = 104;
  String calledAE = "";
  String callingAE = "";

  public SearchDBProperty(String titel, InetAddress host, String calledAE, String callingAE, int port) {
    this.titel = titel;
    this.host = host;
    this.calledAE = calledAE;
    this.callingAE = callingAE;
    this.zilport = port;
  }
}
