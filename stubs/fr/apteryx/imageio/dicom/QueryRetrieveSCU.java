// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.CodeStringAttribute;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.SOPClass;
import com.pixelmed.dicom.StoredFilePathStrategy;
import com.pixelmed.dicom.TagFromName;
import com.pixelmed.network.Association;
import com.pixelmed.network.DicomNetworkException;
import com.pixelmed.network.FindSOPClassSCU;
import com.pixelmed.network.GetSOPClassSCU;
import com.pixelmed.network.IdentifierHandler;
import com.pixelmed.network.ReceivedObjectHandler;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Query/Retrieve client: C-FIND and C-GET against one peer. Every result is collected before the
 * call returns, so the iterators still work after close(). Each exchange runs in its own thread;
 * the caller waits at most TIMEOUT_SEKUNDEN and can be interrupted.
 */
public class QueryRetrieveSCU {

  static final long TIMEOUT_SEKUNDEN = 120;

  private static final String[] FIND = {SOPClass.PatientRootQueryRetrieveInformationModelFind,
      SOPClass.StudyRootQueryRetrieveInformationModelFind,
      SOPClass.PatientStudyOnlyQueryRetrieveInformationModelFind};
  private static final String[] GET = {SOPClass.PatientRootQueryRetrieveInformationModelGet,
      SOPClass.StudyRootQueryRetrieveInformationModelGet,
      SOPClass.PatientStudyOnlyQueryRetrieveInformationModelGet};

  /** Storage SOP classes offered for the objects a C-GET sends back: all image classes. */
  private static final Set<String> BILDKLASSEN = new HashSet<String>();

  static {
    for (Object klasse : SOPClass.getSetOfStorageSOPClasses()) {
      if (SOPClass.isImageStorage((String) klasse)) {
        BILDKLASSEN.add((String) klasse);
      }
    }
  }

  private final PeerAE peer;
  private volatile Association association;

  public QueryRetrieveSCU(PeerAE peer, DicomReader reader) {
    this.peer = peer;
  }

  /** C-FIND; iterates the result Identifiers. */
  public Iterator find(final Identifier id) throws IOException {
    final String sopClass = FIND[id.model];
    final AttributeList keys = schluessel(id);
    final List<Identifier> ergebnisse = new ArrayList<Identifier>();
    warte(new Callable<Void>() {
      public Void call() throws Exception {
        Association a = FindSOPClassSCU.getSuitableAssociation(peer.host.getHostAddress(), peer.port,
            peer.calledAE, peer.callingAE, sopClass);
        association = a;
        new FindSOPClassSCU(a, sopClass, keys, new IdentifierHandler() {
          public void doSomethingWithIdentifier(AttributeList ergebnis) {
            ergebnisse.add(new Identifier(id.model, id.level, ergebnis));
          }
        });
        a.release();
        return null;
      }
    });
    return ergebnisse.iterator();
  }

  /**
   * C-GET of images; iterates the ReceivedObjects (read into memory, the temporary files are
   * removed). PixelMed gives no handle on this association: after a timeout or interrupt the
   * caller returns at once, the exchange thread ends when the peer does.
   */
  public Iterator get(final Identifier id) throws IOException {
    final AttributeList keys = schluessel(id);
    final File ordner = Files.createTempDirectory("cget").toFile();
    final List<ReceivedObject> objekte = new ArrayList<ReceivedObject>();
    try {
      warte(new Callable<Void>() {
        public Void call() throws Exception {
          new GetSOPClassSCU(peer.host.getHostAddress(), peer.port, peer.calledAE, peer.callingAE,
              GET[id.model], keys, new IdentifierHandler(), ordner,
              StoredFilePathStrategy.BYSOPINSTANCEUIDINSINGLEFOLDER, new ReceivedObjectHandler() {
                public void sendReceivedObjectIndication(String datei, String ts, String ae)
                    throws IOException {
                  File f = new File(datei);
                  objekte.add(new ReceivedObject(Files.readAllBytes(f.toPath())));
                  f.delete();
                }
              }, BILDKLASSEN, true, false, false);
          return null;
        }
      });
    } finally {
      File[] rest = ordner.listFiles();
      for (int i = 0; rest != null && i < rest.length; i++) {
        rest[i].delete();
      }
      ordner.delete();
    }
    return objekte.iterator();
  }

  /** Aborts an exchange still running; may be called any number of times. */
  public void close() {
    Association a = association;
    association = null;
    if (a != null) {
      try {
        a.abort();
      } catch (DicomNetworkException e) {
        // the connection is gone either way
      }
    }
  }

  private static AttributeList schluessel(Identifier id) throws IOException {
    AttributeList keys = new AttributeList();
    keys.putAll(id.list);
    try {
      CodeStringAttribute level = new CodeStringAttribute(TagFromName.QueryRetrieveLevel);
      level.addValue(id.level);
      keys.put(level);
    } catch (DicomException e) {
      throw new IOException(e.getMessage(), e);
    }
    return keys;
  }

  private void warte(Callable<Void> arbeit) throws IOException {
    FutureTask<Void> task = new FutureTask<Void>(arbeit);
    Thread t = new Thread(task, "QueryRetrieveSCU " + peer.calledAE);
    t.setDaemon(true);
    t.start();
    try {
      task.get(TIMEOUT_SEKUNDEN, TimeUnit.SECONDS);
    } catch (ExecutionException e) {
      throw e.getCause() instanceof IOException ? (IOException) e.getCause()
          : new IOException(e.getCause().getMessage(), e.getCause());
    } catch (TimeoutException e) {
      close();
      throw new InterruptedIOException("DICOM peer " + peer.calledAE + ": no answer");
    } catch (InterruptedException e) {
      close();
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("DICOM query interrupted");
    } finally {
      association = null;
    }
  }
}
