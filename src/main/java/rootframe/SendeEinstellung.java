/*
 * Builds a modeless dialog with two tabs. The tabs list the intra and inter send destinations held
 * in DICOM_Send.sentZielVector and sentZielVectorInter, and a checkbox sets the automatic DCMTK
 * transfer-syntax flag. Each list shows its shared vector directly. Deleting an entry removes it
 * from that vector, then serializes the whole vector to DICOMsent.conf or DICOMsentInter.conf
 * under RootFrame.LOKAL_CONFIGS. The checkbox writes its state straight away to
 * DICOM_DCMTK_automatic.conf. Building the dialog also displays it, because jbInit ends with
 * show(), and the inter tab is disabled, so only the intra tab can be chosen from the tab bar.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

class SendeEinstellung extends JDialog
{

    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout2Inter = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();

    JPanel jPanel_Intra_Sent = new JPanel();
    JPanel jPanel_Inter_Sent = new JPanel();
    JPanel jPanel1 = new JPanel();

    JButton jButtonSave = new JButton();
    JButton jButtonCancel = new JButton();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel3Inter = new JPanel();
    JButton jButtonNewVebindung = new JButton();
    JButton jButtonDelete_verbindung = new JButton();
    JButton jButtonNewVebindungInter = new JButton();
    JButton jButtonDelete_verbindungInter = new JButton();
    javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
    javax.swing.JScrollPane jScrollPane1Inter = new javax.swing.JScrollPane();
    /**
     * Shows and changes the static DICOM_Send.DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN flag, and it is
     * placed only on the intra panel.
     */
    JCheckBox CheckBoxDICOMTransferParameterAutomat = new JCheckBox();

    /**
     * Static and reassigned by every jbInit, so once several dialogs exist it refers to the list
     * of the most recently built one, and the delete handlers read the selection through this
     * field.
     */
    public static JList jList1;
    public static JList jList1Inter;

    public SendeEinstellung(Frame frame)
    {
        // Passes false as the modal flag, so the dialog does not block its owner; an exception in
        // jbInit is only printed, which can leave the dialog partly built.
        super(frame, RootFrame.getString("transver_opt"), false /*Modal*/);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        getContentPane().setLayout(borderLayout1);

        // Both branches create a fresh JList. With a null vector the list keeps an empty model.
        // Otherwise setListData replaces the DefaultListModel just set with a model that reads the
        // vector itself by size and index, not a copy of it.
        if (DICOM_Send.sentZielVector == null)
        {
            jList1 = new JList();
            DefaultListModel ListModel = new DefaultListModel();
            jList1.setModel(ListModel);
        } else
        {
            if (DICOM_Send.sentZielVector != null)
            {
                System.out.println("??????????????????????????????????????????????");
                jList1 = new JList();
                DefaultListModel ListModel = new DefaultListModel();
                jList1.setModel(ListModel);
                jList1.setListData(DICOM_Send.sentZielVector);
            }
        }

        // The inter list gets the same setup, backed by sentZielVectorInter whenever that vector
        // exists.
        if (DICOM_Send.sentZielVectorInter == null)
        {
            jList1Inter = new JList();
            DefaultListModel ListModel = new DefaultListModel();
            jList1Inter.setModel(ListModel);
        } else
        {
            System.out.println("+++++++++++++++++++++++++++++++++");
            jList1Inter = new JList();
            DefaultListModel ListModel = new DefaultListModel();
            jList1Inter.setModel(ListModel);
            jList1Inter.setListData(DICOM_Send.sentZielVectorInter);
        }

        // Single selection lets getSelectedIndex name exactly one entry for the delete buttons to
        // remove.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1Inter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(10);
        jButtonSave.setText(RootFrame.getString("save"));
        jButtonSave.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonSave_actionPerformed(e);
            }
        });
        jButtonCancel.setText(RootFrame.getString("close"));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        });

        jPanel_Intra_Sent.setLayout(borderLayout2);
        jPanel_Inter_Sent.setLayout(borderLayout2Inter);

//IntraSent************************************************    
        jPanel3.setLayout(null);
        // jPanel3 has no layout manager, so every child needs explicit bounds: the list at (27,
        // 32) sized 360x167, the buttons at y 221 to 222 and the checkbox at y 270, all inside the
        // 450x400 dialog.
        jButtonNewVebindung.setBounds(new Rectangle(29, 222, 156, 27));
        jButtonNewVebindung.setText(RootFrame.getString("neue_verb"));
        jButtonNewVebindung.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonNewVebindung_actionPerformed(e);
            }
        });
        jButtonDelete_verbindung.setBounds(new Rectangle(196, 221, 178, 28));
        jButtonDelete_verbindung.setText(RootFrame.getString("Remove_con"));
        jButtonDelete_verbindung.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonDelete_verbindung_actionPerformed(e);
            }
        });

//InterSent*********************************************
        jPanel3Inter.setLayout(null);
        // The inter panel repeats the intra geometry so that both tabs line up.
        jButtonNewVebindungInter.setBounds(new Rectangle(29, 222, 156, 27));
        jButtonNewVebindungInter.setText(RootFrame.getString("neue_verb"));
        jButtonNewVebindungInter.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonNewVebindungInter_actionPerformed(e);
            }
        });
        jButtonDelete_verbindungInter.setBounds(new Rectangle(196, 221, 178, 28));
        jButtonDelete_verbindungInter.setText(RootFrame.getString("Remove_con"));
        jButtonDelete_verbindungInter.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonDelete_verbindungInter_actionPerformed(e);
            }
        });




        CheckBoxDICOMTransferParameterAutomat.setText(RootFrame.getString("autoTransfersyntDTMTK"));

        try
        {
            // The box starts with whatever value the shared flag holds when the dialog is built.
            CheckBoxDICOMTransferParameterAutomat.setSelected(DICOM_Send.DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN);
        } catch (Exception ex)
        {
        }
        CheckBoxDICOMTransferParameterAutomat.setBounds(new Rectangle(29, 270, 385, 27));
        CheckBoxDICOMTransferParameterAutomat.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                CheckBoxDICOMTransferParameterAutomat_actionPerformed(e);
            }
        });



        jScrollPane1.setBounds(new Rectangle(27, 32, 360, 167));
        jScrollPane1Inter.setBounds(new Rectangle(27, 32, 360, 167));


        jPanel3.add(jButtonNewVebindung, null);
        jPanel3.add(jButtonDelete_verbindung, null);
        jPanel3.add(jScrollPane1, null);
        jPanel3.add(CheckBoxDICOMTransferParameterAutomat, null);
        // Putting the list into the viewport makes it the scrolled view, so a long destination
        // list scrolls inside the fixed 360x167 area.
        jScrollPane1.getViewport().add(jList1, null);

        jPanel3Inter.add(jButtonNewVebindungInter, null);
        jPanel3Inter.add(jButtonDelete_verbindungInter, null);
        jPanel3Inter.add(jScrollPane1Inter, null);
        jScrollPane1Inter.getViewport().add(jList1Inter, null);

        jPanel_Intra_Sent.add(jPanel3, "Center");
        jPanel_Inter_Sent.add(jPanel3Inter, "Center");

        // Tab index 0 is intra and 1 is inter, which is the index setEnabledAt disables below, so
        // reordering these adds changes which tab is blocked.
        jTabbedPane1.add(jPanel_Intra_Sent, RootFrame.getString("intra_con"));
        jTabbedPane1.add(jPanel_Inter_Sent, RootFrame.getString("inter_con"));
        jTabbedPane1.setEnabledAt(1, false);
        jPanel1.add(jButtonCancel, null);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        // Fixed size, placed at screen position (100, 150) wherever the owner frame is.
        this.setSize(450, 400);
        this.setLocation(100, 150);
        show();
    }

    /**
     * Copies the checkbox state into the shared flag and writes it to disk at once, without the
     * save button. If the file write fails, the error is swallowed and the new value exists only
     * in memory.
     */
    void CheckBoxDICOMTransferParameterAutomat_actionPerformed(ActionEvent e)
    {
        JCheckBox temp = (JCheckBox) e.getSource();
        if (temp.isSelected())
        {
            DICOM_Send.DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN = true;
        } else
        {
            DICOM_Send.DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN = false;
        }

//  SAVE DICOMTransferParameterAutomat_SAVE
        try
        {
            // Mode "rw" overwrites from the file start without truncating. writeBoolean stores one
            // byte, 1 or 0.
            RandomAccessFile ras = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS + "/DICOM_DCMTK_automatic.conf"), "rw");
            ras.writeBoolean(DICOM_Send.DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN);
            ras.close();
        } catch (Exception ez)
        {
        }
    }

    /**
     * Constructs DICOMSend with false; the inter counterpart passes true, and that is the only
     * difference between the two handlers.
     */
    void jButtonNewVebindung_actionPerformed(ActionEvent e)
    {
        new DICOMSend(false);
    }

    void jButtonNewVebindungInter_actionPerformed(ActionEvent e)
    {
        new DICOMSend(true);
    }

    /**
     * remove(Object) drops the first vector element equal to the selected one. With nothing
     * selected, getSelectedIndex returns -1 and getElementAt(-1) throws. That exception is
     * swallowed, and the unchanged vector is still written back below. updateUI repaints a model
     * that reads the vector live, so a removed entry disappears from the list.
     */
    void jButtonDelete_verbindung_actionPerformed(ActionEvent e)
    {
        try
        {
            DICOM_Send.sentZielVector.remove(jList1.getModel().getElementAt(jList1.getSelectedIndex()));
            jList1.updateUI();
        } catch (Exception ex)
        {
        }

        try
        {
            Vector ConnectionsVector = DICOM_Send.sentZielVector;
            FileOutputStream fos = null;

            // FileOutputStream truncates the file, and writeObject stores the whole vector as one
            // serialized object, so after a successful write the file holds the complete current
            // list.
            fos = new FileOutputStream(RootFrame.LOKAL_CONFIGS + "/DICOMsent.conf");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // Shrinks the backing array to the element count, so the serialized array has no empty
            // trailing slots.
            ConnectionsVector.trimToSize();
            oos.writeObject(ConnectionsVector);
            oos.close();
        } catch (Exception ex)
        {
            System.out.println("Error:" + e);
        }
    }

    /**
     * Same steps as the intra delete, applied to sentZielVectorInter, jList1Inter and
     * DICOMsentInter.conf.
     */
    void jButtonDelete_verbindungInter_actionPerformed(ActionEvent e)
    {
        try
        {
            DICOM_Send.sentZielVectorInter.remove(jList1Inter.getModel().getElementAt(jList1Inter.getSelectedIndex()));
            jList1Inter.updateUI();
        } catch (Exception ex)
        {
        }

        try
        {
            Vector ConnectionsVector = DICOM_Send.sentZielVectorInter;
            FileOutputStream fos = null;

            fos = new FileOutputStream(RootFrame.LOKAL_CONFIGS + "/DICOMsentInter.conf");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            ConnectionsVector.trimToSize();
            oos.writeObject(ConnectionsVector);
            oos.close();
        } catch (Exception ex)
        {
            System.out.println("Error:" + e);
        }
    }

    /**
     * Closes without writing anything, because deletions and the checkbox state were already
     * written when they happened.
     */
    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Writes the intra vector, then the inter vector, each to its own file. The dialog is disposed
     * only when both writes succeed. Any failure, such as a null vector, prints an error line and
     * leaves the dialog open.
     */
    void jButtonSave_actionPerformed(ActionEvent e)
    {
        try
        {
            Vector ConnectionsVector = DICOM_Send.sentZielVector;
            FileOutputStream fos = null;

            fos = new FileOutputStream(RootFrame.LOKAL_CONFIGS + "/DICOMsent.conf");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            ConnectionsVector.trimToSize();
            oos.writeObject(ConnectionsVector);
            oos.close();

            // Reuses the same locals for the second file, so the first file stays written even if
            // this part fails.
            ConnectionsVector = DICOM_Send.sentZielVectorInter;
            fos = null;

            fos = new FileOutputStream(RootFrame.LOKAL_CONFIGS + "/DICOMsentInter.conf");
            oos = new ObjectOutputStream(fos);
            ConnectionsVector.trimToSize();
            oos.writeObject(ConnectionsVector);
            oos.close();

            this.dispose();
        } catch (Exception ex)
        {
            System.out.println("Error:" + e);
        }
    }
}
