/*
 * Builds a modal dialog that shows a DICOMDIR tree and imports the selected image, series, study
 * or patient into the local data folder. createInstance opens a new dialog only when none is
 * stored in the static singelten field or the stored one is hidden; the constructor fills that
 * field and Close clears it. The Import button reads the selected tree node, picks a routine by
 * the node's type string and runs it on a minimum-priority background thread. Patient, study and
 * series routines walk down to single file paths, each handed to
 * LokalFileSystem.importDicomFile_new_YYYYMM, while setImportRunning and the run flag switch the
 * status label and the Import button.
 */
package rootframe.dicomdir;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import rootframe.IconeInterface;
import rootframe.LokalFileSystem;
import rootframe.RootFrame;

public class DirImportDialog{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel ButtonPanel = new JPanel();
  JButton ImportButton = new JButton();
  JButton CancelButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JScrollPane ScrollerScrollPane = new JScrollPane();
  JPanel XX = new JPanel();
  JPanel anzeigerPanel = new JPanel();
  JLabel anzeiger;

  /**
   * Static so createInstance can tell whether a dialog already exists; the constructor sets it and
   * Close sets it back to null.
   */
  static JDialog singelten = null;
  /**
   * Tree panel built from the DICOMDIR name; Import reads its selected node.
   */
  Panel_DICOMDIR pdir;
  /**
   * Selected node shared with the worker thread, which reads it when the thread runs rather than
   * when it is created.
   */
  CDNode nd= null;

  /**
   * Cast from the frame in the constructor, so the frame passed in must be a RootFrame or
   * construction fails with ClassCastException.
   */
  RootFrame rf;
  /**
   * True while a worker is importing; setImportRunning compares requests against it.
   */
  boolean run = false;

  /**
   * When a stored dialog is still visible the call does nothing. Otherwise the constructor stores
   * a new dialog, which is placed 100 pixels right of and below the frame's top-left corner and
   * shown. Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
   * hidden.
   */
  public static void createInstance(Frame frame, java.lang.String dicomdirName){
    if(singelten != null){
        if(singelten.isVisible() == false){
            singelten = null;
            new DirImportDialog(frame, dicomdirName);
            // The constructor has just assigned singelten, so this positions the new dialog.
            singelten.setLocation((frame.getLocation().x)+100, (frame.getLocation().y)+100);
            singelten.setVisible(true);
        }
    }else{
        new DirImportDialog(frame, dicomdirName);
        singelten.setLocation((frame.getLocation().x)+100, (frame.getLocation().y)+100);
        singelten.setVisible(true);

    }
  }

  /**
   * The dialog is stored in the static field before jbInit fills it; an exception from jbInit is
   * only printed, so the dialog can still be shown with part of its content missing.
   */
  public DirImportDialog(Frame frame, java.lang.String dicomdirName){
    rf = (RootFrame) frame;
    singelten = new JDialog(frame, "DICOMDIR Importer", true, frame.getGraphicsConfiguration());
	try{
	  jbInit(dicomdirName,singelten);
	}catch(Exception e){
	 e.printStackTrace();
	}
  }

  /**
   * Takes the full path from the DICOM_IMAGE wrapped by the node and imports that file with the
   * application's data folder, locale and messages. A false result from the import shows an error
   * box but the method still returns true; only an exception in the import returns false. The cast
   * in the first line lies outside the try, so a node that wraps something else throws to the
   * caller.
   */
  boolean importDicomImage(CDNode nd){
    String pfad = ((DICOM_IMAGE)nd.getObject()).getVollPfad();
    try{
        if(!LokalFileSystem.importDicomFile_new_YYYYMM(rf, new File(pfad), RootFrame.LOKAL_DATA_FOLDER, false, true, RootFrame.currentLocale, RootFrame.messages)){
            JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
        }
    }catch(Exception e){
       e.printStackTrace();
       JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
       return false;
    }

    return true;
  }

  /**
   * Same import as the node variant, starting from the image object instead of the node.
   */
  boolean importDicomImage(DICOM_IMAGE image){
    String pfad = image.getVollPfad();
    try{
        if(!LokalFileSystem.importDicomFile_new_YYYYMM(rf, new File(pfad), RootFrame.LOKAL_DATA_FOLDER, false, true, RootFrame.currentLocale, RootFrame.messages)){
            JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
        }
    }catch(Exception e){
       e.printStackTrace();
       JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
       return false;
    }
    return true;
  }


  /**
   * Path variant used by the series loop; the string is imported as given.
   */
  boolean importDicomImage(String pfad){
    try{
        if(!LokalFileSystem.importDicomFile_new_YYYYMM(rf, new File(pfad), RootFrame.LOKAL_DATA_FOLDER, false, true, RootFrame.currentLocale, RootFrame.messages)){
            JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
        }
    }catch(Exception e){
       e.printStackTrace();
       JOptionPane.showMessageDialog(singelten, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
       return false;
    }
    return true;
  }

  /**
   * Imports each entry of the series' image vector, which must hold path strings. An entry of
   * another type raises ClassCastException, which is printed and skipped so later entries still
   * import. Example: a vector with two paths gives two import calls; per-file failures surface
   * only as error boxes, and the result is always true.
   */
  boolean importSerieOfDicomImages(SERIE serie){
    Enumeration enum1= serie.getImageVector().elements();
    while(enum1.hasMoreElements()){
        try{
            importDicomImage((String)enum1.nextElement());
        }catch(java.lang.ClassCastException e){
            e.printStackTrace();
        }
    }
    return true;
  }

  /**
   * Each entry of the study's vector must be a SERIE; entries of other types are printed and
   * skipped, the rest go through the series loop.
   */
  boolean importStudyOfDicomImages(STUDIE studie){
    Enumeration enum1= studie.getSerieVector().elements();
    while(enum1.hasMoreElements()){
        try{
            importSerieOfDicomImages((SERIE)enum1.nextElement());
        }catch(java.lang.ClassCastException e){
            e.printStackTrace();
        }
    }
    return true;
  }

  /**
   * Patient level of the same walk: patient to studies, studies to series, series to path strings.
   */
  boolean importCompletePatient(PATIENT patient){
    Enumeration enum1= patient.getStudiesVector().elements();
    while(enum1.hasMoreElements()){
        try{
            importStudyOfDicomImages((STUDIE)enum1.nextElement());
        }catch(java.lang.ClassCastException e){
            e.printStackTrace();
        }
    }
    return true;
  }


  /**
   * Puts the status label and the Import and Close buttons right-aligned in the south panel, and
   * the tree panel in a scroll pane in the centre. The parameter singelten hides the static field
   * of the same name, so the dialog passed in by the constructor is the one filled.
   */
  private void jbInit(java.lang.String dicomdirName, JDialog singelten) throws Exception{
    flowLayout2.setAlignment(FlowLayout.LEFT);
    anzeigerPanel.setLayout(flowLayout2);
    // The label starts in the ready state, matching run being false.
    anzeiger = new JLabel(RootFrame.getString("ready"), IconeInterface.DICOM_DIR_READY_ICON, SwingConstants.LEFT);
    anzeigerPanel.add(anzeiger);

    panel1.setLayout(borderLayout1);
    ImportButton.setText(RootFrame.getString("Importieren"));
	ImportButton.addActionListener(new DirImportDialog_ImportButton_actionAdapter(this));
    CancelButton.setText(RootFrame.getString("close"));
	CancelButton.addActionListener(new DirImportDialog_CancelButton_actionAdapter(this));

    ButtonPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    panel1.add(ButtonPanel, BorderLayout.SOUTH);
    ButtonPanel.add(anzeigerPanel, null);
    ButtonPanel.add(ImportButton, null);
    ButtonPanel.add(CancelButton, null);
    panel1.add(ScrollerScrollPane, BorderLayout.CENTER);
    pdir= new Panel_DICOMDIR(dicomdirName);
    ScrollerScrollPane.getViewport().add(pdir, null);
    singelten.getContentPane().add(panel1);
    singelten.setSize(300, 400);
  }



  /**
   * Hides the dialog and drops the static reference so the next createInstance builds a new
   * dialog; a running worker keeps its own reference.
   */
  void CancelButton_actionPerformed(ActionEvent e){
     singelten.setVisible(false);
     singelten = null;
  }

  // Switches the status label and import button between the running and the ready state
  void setImportRunning(boolean running){
    // The run flag lets only real state changes through, so the repeated setImportRunning(false)
    // after an error resets the label only once.
    if(running && (running != run)){
        anzeiger.setText(RootFrame.getString("run"));
        anzeiger.setIcon(IconeInterface.DICOM_DIR_RUN_ICON);
        ImportButton.setEnabled(false);
        run = true;
    }else if((!running) && (!running == run)){
        anzeiger.setText(RootFrame.getString("ready"));
        anzeiger.setIcon(IconeInterface.DICOM_DIR_READY_ICON);
        ImportButton.setEnabled(true);
        run = false;
    }
  }

  /**
   * Does nothing without a selection. The node's user object must be an IconTreeData wrapping a
   * CDNode; its type string "IMAGE", "SERIE", "STUDIE" or "PATIENT" selects the routine, and any
   * other type starts nothing.
   */
  void ImportButton_actionPerformed(ActionEvent e){
     // Close clears singelten while an import may still run, so the workers keep this dialog.
     final JDialog dialog = singelten;
     DefaultMutableTreeNode selectedNode= pdir.getSelectedNode();
     if(selectedNode!= null){
        try{
          // Stored in the shared field that the worker reads later.
          nd =  (CDNode)(((IconTreeData)(selectedNode.getUserObject())).getObject());
            // The node itself is passed on; the cast to DICOM_IMAGE happens inside
            // importDicomImage.
            if(nd.getObjectTyp().equals("IMAGE")){
                try{
                   Runnable doWorkRunnable = new Runnable() {
                     public void run() {
                        // Order of a run: busy label and wait cursors, the import, then default
                        // cursors and the ready state, all on the worker thread.
                        setImportRunning(true);
                        rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try{
                            // The cast at the top of importDicomImage is outside its own try, so a
                            // node without a DICOM_IMAGE lands in this catch and shows the error
                            // box.
                            importDicomImage(nd);
                        }catch(Exception e){
                            // Cursor and label are reset here and again after the catch.
                            // setImportRunning ignores the second reset.
                            setImportRunning(false);
                            e.printStackTrace();
                            rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(dialog, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }
                        rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        setImportRunning(false);

                        Runnable doFinished = new Runnable() {
                          public void run() {
                          }
                        };
                        SwingUtilities.invokeLater(doFinished);
                     }
                   };
                   // A separate thread keeps the event thread free while the import runs; minimum
                   // priority favours the user interface.
                   Thread t1 = new Thread(doWorkRunnable);
                   t1.setPriority(Thread.MIN_PRIORITY);
                   t1.start();

                }catch(Exception ex){
                   setImportRunning(false);
                }
            }else if(nd.getObjectTyp().equals("SERIE")){
                try{
                   Runnable doWorkRunnable = new Runnable() {
                     public void run() {
                        setImportRunning(true);
                        rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try{
                            importSerieOfDicomImages((SERIE)(nd.getObject()));
                        }catch(Exception e){
                            setImportRunning(false);
                            e.printStackTrace();
                            rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(dialog, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }
                        rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        setImportRunning(false);

                        Runnable doFinished = new Runnable() {
                          public void run() {
                          }
                        };
                        SwingUtilities.invokeLater(doFinished);
                     }
                   };
                   Thread t1 = new Thread(doWorkRunnable);
                   t1.setPriority(Thread.MIN_PRIORITY);
                   t1.start();

                }catch(Exception ex){
                   setImportRunning(false);
                }
            }else if(nd.getObjectTyp().equals("STUDIE")){
                try{
                   Runnable doWorkRunnable = new Runnable() {
                     public void run() {
                        setImportRunning(true);
                        rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try{
                            importStudyOfDicomImages((STUDIE)(nd.getObject()));
                        }catch(Exception e){
                            setImportRunning(false);
                            e.printStackTrace();
                            rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(dialog, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }
                        rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        setImportRunning(false);

                        Runnable doFinished = new Runnable() {
                          public void run() {
                          }
                        };
                        SwingUtilities.invokeLater(doFinished);
                     }
                   };
                   Thread t1 = new Thread(doWorkRunnable);
                   t1.setPriority(Thread.MIN_PRIORITY);
                   t1.start();

                }catch(Exception ex){
                   setImportRunning(false);
                }
            }else if(nd.getObjectTyp().equals("PATIENT")){
                try{
                   Runnable doWorkRunnable = new Runnable() {
                     public void run() {
                        setImportRunning(true);
                        rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try{
                            importCompletePatient((PATIENT)(nd.getObject()));
                        }catch(Exception e){
                            setImportRunning(false);
                            e.printStackTrace();
                            rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            JOptionPane.showMessageDialog(dialog, RootFrame.getString("FileOpenError"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
                        }
                        rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        setImportRunning(false);

                        Runnable doFinished = new Runnable() {
                          public void run() {
                          }
                        };
                        SwingUtilities.invokeLater(doFinished);
                     }
                   };
                   Thread t1 = new Thread(doWorkRunnable);
                   t1.setPriority(Thread.MIN_PRIORITY);
                   t1.start();

                }catch(Exception ex){
                   setImportRunning(false);
                }
            }
        }catch(Exception ex){
            // Failures of the lookup, such as a user object that is not an IconTreeData, are only
            // printed to standard output.
            System.out.println("2rr"+ex);
        }
     }
  }

}
