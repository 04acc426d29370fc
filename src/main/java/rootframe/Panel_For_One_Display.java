/*
 * Builds the settings panel for one screen device: a title with the display ID, a checkbox marking
 * the display as in use, and a combo box choosing which program frame it shows. The constructor
 * stores the device and its initial assignment, then jbInit builds the widgets from that
 * assignment. getZugewieseneProgramFrame reads the user's choice back. Two buttons, wired through
 * adapter classes, open an identification message and a calibration dialog on this same device.
 * setCalibration stores a string that getCalibration returns, starting at "0/0".
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * JPrin Panel zur Confirguration fuer einen Display
 * Display kann genutzt werden/nicht genutzt werden
 * Zuteilung zu einem Programm-Panel
 *
 */
class Panel_For_One_Display extends JPanel {

	private GraphicsDevice this_display = null;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton IdentificationButton = new JButton();
	JButton calibrationButton = new JButton();
	JLabel MonitorNumberLabel = new JLabel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JCheckBox CheckBox_InUse = new JCheckBox();
	JLabel Label_ForWhatUse = new JLabel();
	JComboBox ComboBox_FrameChooser;
	String[] frames;

	int verwendung = 0;
	String ID = "-";
	String calibration ="0/0";

	public Panel_For_One_Display(GraphicsDevice this_display,int verwendung)
	{
		this.this_display = this_display;
		// Keeps only the final character of the device ID string; an ID ending in "2" gives "2".
		// This runs outside the try, so an exception here escapes the constructor.
		ID = this.this_display.getIDstring().substring(this.this_display.getIDstring().length()-1);
		this.verwendung = verwendung;



		try
		{
			System.out.println("************verwendung--"+ this.verwendung);

			// Exceptions from building the widgets are printed, not rethrown, so the panel can
			// stay partly built.
			jbInit();
		}
			catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	void jbInit() throws Exception
	{
if (true) {
	// The combo entries come from a comma-separated localized string, and a combo index is the
	// same number as verwendung and the value getZugewieseneProgramFrame returns.
	frames = RootFrame.getString("scr_fromA").split(",");

      ComboBox_FrameChooser = new JComboBox(frames);
      }

		// With one screen, or when funktion1_schalter is off, both controls are disabled; the
		// index 2 chosen here is then replaced by the in-use branch below, so only the disabling
		// persists.
		if ( GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length == 1   ||
				!DisplayProperties.funktion1_schalter)
		{
			ComboBox_FrameChooser.setSelectedIndex(2);
			ComboBox_FrameChooser.setEnabled(false);
			CheckBox_InUse.setEnabled(false);
		}
		this.setLayout(borderLayout1);
		IdentificationButton.setText(RootFrame.getString("displ_ident"));
		calibrationButton.setText("Calibration");
		IdentificationButton.addActionListener(new Panel_For_One_Display_IdentificationButton_actionAdapter(this));
		calibrationButton.addActionListener(new Panel_For_One_Display_CalibrationButton_actionAdapter(this));
		MonitorNumberLabel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
		MonitorNumberLabel.setForeground(Color.red);
		MonitorNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		MonitorNumberLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		MonitorNumberLabel.setText(RootFrame.getString("displ")+": "+ID);
		jPanel2.setLayout(verticalFlowLayout1);
		// verwendung must be a valid index into frames, or setSelectedIndex throws and the
		// constructor's catch prints it.
		if (verwendung!=DisplayConfiguration.NOT_USE)
		{
			CheckBox_InUse.setSelected(true);
			ComboBox_FrameChooser.setSelectedIndex(verwendung);
		}
		else
		{
			CheckBox_InUse.setSelected(false);
			ComboBox_FrameChooser.setSelectedIndex(0);
		}

		CheckBox_InUse.setText(RootFrame.getString("displ_inuse"));
		Label_ForWhatUse.setText(RootFrame.getString("cur_displ"));
		jPanel1.add(IdentificationButton, null);
		jPanel1.add(calibrationButton, null);
		jPanel2.add(CheckBox_InUse, null);
		jPanel2.add(Label_ForWhatUse, null);
if (true) {
		jPanel2.add(ComboBox_FrameChooser, null);
}
		this.add(jPanel1, BorderLayout.SOUTH);
		this.add(MonitorNumberLabel, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		this.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("displ")+" ID: "+ID));
	}
	int getVerwendung()
	{
		return verwendung;
	}


	protected String getDisplayID(){

		return ID;
	}
        protected String getCalibration(){

                return calibration;
	}

  protected void setCalibration(String cal){

	this.calibration=cal;
	
	System.out.println("-----------cal--------cal-----------"+calibration);
        }


	/**
	 * Returns -1 when ID is not a number, for example the default "-".
	 */
	protected int getDisplayIDasInt()
	{
			try
			{
				return Integer.parseInt(ID);
			}
			catch (NumberFormatException e)
			{
				return -1;
			}
	}

	/**
	 * An unchecked box wins over the combo, returning NOT_USE whatever frame is selected.
	 */
	int getZugewieseneProgramFrame()
	{
		if (!CheckBox_InUse.isSelected()) return DisplayConfiguration.NOT_USE;
		return ComboBox_FrameChooser.getSelectedIndex();
	}

	 void IdentificationButton_actionPerformed(ActionEvent e) {
	    if (true) {
 // Shows the display number in a message dialog opened on this panel's own screen, so the user
 // sees which monitor it is.
 new MessageDialog(null, RootFrame.getString("displ_ident"), this_display.getDefaultConfiguration(),  RootFrame.getString("displ")+": "+ID, IconeInterface.V2_2_ICON);

	}
  }


    void CalibrationButton_actionPerformed(ActionEvent e) {
	    // Passes this panel to the dialog together with the device's default configuration.
	    new CalibrationDialog(null,"Display Calibration",this,this_display.getDefaultConfiguration());
    }


}
