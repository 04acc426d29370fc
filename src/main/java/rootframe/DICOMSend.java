/*
 * Collects a new DICOM send target (IP address, port, name and optional extended settings) in a
 * small frame and adds it to one of the shared target lists. jbInit builds and shows the window,
 * and three listeners route button and check-box events to the handlers below. Saving validates
 * the IP and port and appends a SentParameter to DICOM_Send.sentZielVector or sentZielVectorInter,
 * chosen by the internet flag. It then refreshes the matching list in SendeEinstellung, serializes
 * the local vector to DICOMsent.conf and closes the frame.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

class DICOMSend extends JFrame {
	
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel buttonPanel = new JPanel();
	JPanel jPanelMitte = new JPanel(); //gesamte rest
	JButton jButtonCancel = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton jButtonSave = new JButton();
        
	JTextField jTextField_IPAdress = new JTextField();
	JLabel jLabel_IP = new JLabel();
	JTextField jTextFieldPortNr = new JTextField();
	JLabel jLabelPort = new JLabel();
        
	JTextField jTextField_CalledAE = new JTextField();
	JLabel jLabel_CalledAE = new JLabel();
	JTextField jTextField_Clling_AE = new JTextField();
	JLabel jLabel_Clling_AE = new JLabel();
        
        JTextField jTextFieldName = new JTextField();
        JLabel jLabelName = new JLabel();
	
        /**
         * Extended-settings text; it is stored only for non-internet targets and is editable only
         * while jCheckBoxErweitert is ticked.
         */
        JTextField jTextFieldErweiterteEinstellungen = new JTextField();
	JCheckBox jCheckBoxErweitert = new JCheckBox();
	JLabel jLabelSkript = new JLabel();
        JButton InfoErweiterteParameterButton = new JButton(IconeInterface.HILFE_KLEIN_RUND_ICON);
        
        SendeEinstellung einstellungen = null;
        /**
         * Chooses the target list at save time: false adds to DICOM_Send.sentZielVector, true adds
         * to sentZielVectorInter.
         */
        boolean internet = false;
        
        
        /**
         * Constructing the frame also displays it, because jbInit ends with setVisible(true); an
         * exception from jbInit is only printed, which can leave a partly built frame.
         */
        public DICOMSend(boolean internet) {
            this.internet = internet;
            
            try {
                jbInit();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        private void jbInit() throws Exception {
            getContentPane().setLayout(borderLayout1);
            // With a null layout, every child of the centre panel is placed only by the setBounds
            // rectangles below, so a new control needs its own bounds or it keeps a zero size and
            // stays invisible.
            jPanelMitte.setLayout(null);
            
            jButtonCancel.setText(RootFrame.getString("abbrechen"));
            jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonCancel_actionPerformed(e);
                }
            });
            
            buttonPanel.setLayout(flowLayout1);
            buttonPanel.setMaximumSize(new Dimension(300,40));
            flowLayout1.setAlignment(FlowLayout.LEFT);
            flowLayout1.setHgap(10);
            
            jButtonSave.setText(RootFrame.getString("add"));
            jButtonSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButtonSave_actionPerformed(e);
                }
            });
            
            jTextField_IPAdress.setBounds(new Rectangle(11, 29, 205,23));
            jLabel_IP.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, RootFrame.FontSize));
            jLabel_IP.setText(RootFrame.getString("zielIP"));
            jLabel_IP.setBounds(new Rectangle(233, 26, 183, 23));
            jTextFieldPortNr.setBounds(new Rectangle(11, 63, 102, 23));
            jLabelPort.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, RootFrame.FontSize));
            jLabelPort.setText(RootFrame.getString("zielPort"));
            jLabelPort.setBounds(new Rectangle(233, 67, 174, 19));
            jTextFieldName.setBounds(new Rectangle(10, 96, 207, 23));
            jLabelName.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, RootFrame.FontSize));
            jLabelName.setText(RootFrame.getString("Connection_name"));
            jLabelName.setBounds(new Rectangle(233, 97, 173, 22));
            // The extended field starts disabled with the button background colour, the same look
            // jCheckBoxErweitert_actionPerformed restores when the box is unticked.
            jTextFieldErweiterteEinstellungen.setEnabled(false);
            jTextFieldErweiterteEinstellungen.setBounds(new Rectangle(11, 162, 350, 23));
            
            jTextFieldErweiterteEinstellungen.setBackground(UIManager.getColor("Button.background"));
            jCheckBoxErweitert.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, RootFrame.FontSize));
            jCheckBoxErweitert.setText(RootFrame.getString("Extended_atr"));
            jCheckBoxErweitert.setBounds(new Rectangle(13, 129, 230, 23));
            jCheckBoxErweitert.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jCheckBoxErweitert_actionPerformed(e);
                }
            });
            InfoErweiterteParameterButton.setBounds(new Rectangle(369, 162, 24, 24));
            InfoErweiterteParameterButton.setText("");
            InfoErweiterteParameterButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    InfoErweiterteParameterButton_actionPerformed(e);
                }
            });
            jPanelMitte.setEnabled(false);
            jPanelMitte.add(jLabelSkript, null);
            jPanelMitte.add(jLabel_IP, null);
            jPanelMitte.add(jTextField_IPAdress, null);
            jPanelMitte.add(jTextFieldPortNr, null);
            jPanelMitte.add(jLabelPort, null);
            jPanelMitte.add(jTextFieldName, null);
            jPanelMitte.add(jLabelName, null);
            jPanelMitte.add(jTextFieldErweiterteEinstellungen, null);
            jPanelMitte.add(jCheckBoxErweitert, null);
            jPanelMitte.add(InfoErweiterteParameterButton, null);
            
            buttonPanel.add(jButtonCancel, null);
            buttonPanel.add(jButtonSave, null);
            
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            getContentPane().add(jPanelMitte, BorderLayout.CENTER);
            setTitle(RootFrame.getString("konfig_new"));
            // 450x250 leaves room for the rightmost centre control, the IP label ending at x=416
            // (233 + 183).
            setSize(450, 250);
            setLocation(200, 250);
            setVisible(true);
        }

        /**
         * Closes without touching either target list or the config file.
         */
        void jButtonCancel_actionPerformed(ActionEvent event) {
            dispose();
        }

        /**
         * Validation problems show an error dialog and keep the frame open; only a fully
         * successful add reaches dispose.
         */
        void jButtonSave_actionPerformed(ActionEvent e) {
            
            try {
                if (jTextFieldName.getText() != null &&
                    jTextFieldPortNr.getText()    != null   &&
                    jTextField_IPAdress.getText() != null)
                {
                    // The single & evaluates both checks even when the first already failed; if
                    // either returns true, the else branch shows the error dialog.
                    if (!LokalFileSystem.habeSonderzeichen(jTextField_IPAdress.getText().trim()," ") &
                        !LokalFileSystem.habeSonderzeichen(jTextFieldPortNr.getText().trim()," ")   )
                    {
                        // 104 is only a starting value: the parse below either overwrites it or
                        // the method returns, so it never reaches a stored entry.
                        int port = 104;
                        
                        try
                        {
                            port = Integer.parseInt(jTextFieldPortNr.getText().trim());
                            
                            // Keeps the port in the TCP range: "104" passes, "0" or "70000" show
                            // the dialog and return, and text such as "10a" throws
                            // NumberFormatException, which the catch below handles with the same
                            // dialog.
                            if (port < 1 | port > 65535)
                            {
                                JOptionPane.showMessageDialog(this, RootFrame.getString("keine_blancs"),RootFrame.getString("Fehler"), javax.swing.JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            System.out.print("fertig:"+port);
                            
                        }catch (Exception fe)
                        {
                            JOptionPane.showMessageDialog(this,RootFrame.getString("keine_blancs"),RootFrame.getString("Fehler"), javax.swing.JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        
                        try {
                            if (!internet)
                            {
                                // Local entries carry four values, including the trimmed extended
                                // settings; the name is kept untrimmed, and the port is rebuilt
                                // from the parsed int, so " 0104 " is stored as "104".
                                DICOM_Send.sentZielVector.addElement(new SentParameter(jTextFieldName.getText(), port+"", jTextField_IPAdress.getText().trim(), jTextFieldErweiterteEinstellungen.getText().trim()));
                                // Refreshes the list shown in SendeEinstellung so the new entry
                                // appears.
                                SendeEinstellung.jList1.updateUI();
                            }else
                            {
                                // Internet entries use the three-value constructor, so extended
                                // settings are not stored for them.
                                DICOM_Send.sentZielVectorInter.addElement(new SentParameter(jTextFieldName.getText(), port+"", jTextField_IPAdress.getText().trim()));
                                SendeEinstellung.jList1Inter.updateUI();
                            }
                            
                            // persist the local send targets
                            try {
                                java.io.FileOutputStream out1 = null;
                                // Only the local vector is written, in both modes, so an internet
                                // entry added above does not go into this file.
                                Vector<SentParameter> vector = DICOM_Send.sentZielVector;
                                
                                // Overwrites DICOMsent.conf under RootFrame.LOKAL_CONFIGS with the
                                // whole vector via Java serialization; any reader must expect a
                                // serialized Vector of SentParameter.
                                out1 = new java.io.FileOutputStream( RootFrame.LOKAL_CONFIGS+"/DICOMsent.conf");
                                // The finally closes the file stream even when creating or writing
                                // the object stream throws.
                                try {
                                java.io.ObjectOutputStream oobj1 = new java.io.ObjectOutputStream( out1 );
                                vector.trimToSize();
                                oobj1.writeObject(vector);
                                oobj1.close();
                                } finally { out1.close(); }
                            }
                            
                            catch(Exception ev)
                            {
                                // A write failure is only printed; the entry stays in memory and
                                // the frame still closes.
                                System.out.println("Error:"+ev);
                            }
                            
                            
                            dispose();
                        } catch (Exception fe)
                        {
                            // If adding to a list fails, dispose is skipped and the frame stays
                            // open.
                            fe.printStackTrace();
                        }
                        
                        
                        
                        
                    }else
                    {
                        JOptionPane.showMessageDialog(this,RootFrame.getString("keine_blancs"),RootFrame.getString("Fehler"), javax.swing.JOptionPane.ERROR_MESSAGE);
                    }
                }
            } catch (Exception ev) {System.out.println(ev);  }
        }
        
        void InfoErweiterteParameterButton_actionPerformed(ActionEvent e)
        {
            // The help is the image alone: the message text is empty and the picture is loaded
            // from images/help relative to IconeInterface.
            JOptionPane.showMessageDialog(this,"", RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(IconeInterface.class.getResource("images/help/erweiterteParameter.jpg")));
        }
        
        void jCheckBoxErweitert_actionPerformed(ActionEvent e)
        {
            // Enables the extended field with a white background when ticked, and disables it with
            // the button colour when unticked.
            if (((JCheckBox)e.getSource()).isSelected())
            {
                jTextFieldErweiterteEinstellungen.setEnabled(true);
                jTextFieldErweiterteEinstellungen.setBackground(Color.white);
            }else
            {
                jTextFieldErweiterteEinstellungen.setEnabled(false);
                jTextFieldErweiterteEinstellungen.setBackground(UIManager.getColor("Button.background"));
            }
            
        }
        
        
    }
