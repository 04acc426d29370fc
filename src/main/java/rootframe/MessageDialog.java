/*
 * Dialog showing one line of text with an optional icon and a close button, centred on a given
 * screen. Each constructor first stores the text and target screen, because the one-argument
 * jbInit reads them while building the layout, positioning the dialog from the screen bounds and
 * showing it. The close button is wired through a separate adapter class that calls back into this
 * dialog.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MessageDialog extends JDialog{

	JPanel panel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	JLabel LabelContent;

	BorderLayout borderLayout2 = new BorderLayout();

	JButton ButtonClose = new JButton();

	/**
	 * Placeholder text kept by the three-argument constructor, which never sets content.
	 */
	String content = "-----";

	BorderLayout borderLayout3 = new BorderLayout();

	/**
	 * Screen used for centring; jbInit reads its bounds, so it must be set before jbInit runs.
	 */
	GraphicsConfiguration gc = null;
	JComboBox jComboBox1 = new JComboBox();

	public MessageDialog(Frame owner, String title, boolean modal){

		super (owner, title, modal);

		this.gc = getGraphicsConfiguration();


		try{

			jbInit(null);

			// After Close the modal dialog is already disposed here and is not packed again.
			if (isDisplayable())
				this.pack();

		}

		catch(Exception e){

			e.printStackTrace();

		}

	}

	/**
	 * Always modal and created on gc, so it appears on that screen; content and icon are set
	 * before jbInit reads them.
	 */
	public MessageDialog(Frame owner, String title, GraphicsConfiguration gc, String content, Icon icon){


		super(owner, title, true, gc);

		this.gc = gc;

		this.content = content;

		try{

			jbInit(icon);
			if (isDisplayable())
				this.pack();
		}

		catch(Exception e){

			e.printStackTrace();

		}

	}


	public MessageDialog(){

		this(null, "", true);
        }

	private void  jbInit(Icon icon) throws Exception{

		panel1.setLayout(borderLayout1);

		// The icon may be null; the text is placed to its right.
		LabelContent = new JLabel(icon);

		LabelContent.setText(content);
		LabelContent.setFont(new java.awt.Font("Dialog", Font.PLAIN, 20));
		LabelContent.setPreferredSize(new Dimension(200, 60));
		LabelContent.setHorizontalAlignment(SwingConstants.LEFT);
		LabelContent.setHorizontalTextPosition(SwingConstants.RIGHT);

                jPanel2.setLayout(borderLayout2);

                ButtonClose.setText(RootFrame.getString("close"));

		ButtonClose.addActionListener(new MessageDialog_ButtonClose_actionAdapter(this));

		jPanel1.setPreferredSize(new Dimension(200, 35));

		getContentPane().add(panel1);

		panel1.add(jPanel1, BorderLayout.SOUTH);

		panel1.add(jPanel2, BorderLayout.CENTER);

		jPanel2.add(LabelContent, BorderLayout.CENTER);

		jPanel1.add(ButtonClose, null);

  		// Centres the 200-by-100 dialog on the screen bounds, e.g. x=1920, width=1280, y=0,
  		// height=1024 give location (2460, 462).
  		Rectangle re = gc.getBounds();

		this.setLocation(re.x+re.width/2-100, re.y+re.height/2-50);

		this.setSize(200, 100);

		// For a modal dialog this call blocks until the dialog closes, so the constructor reaches
		// pack() only afterwards.
		this.setVisible(true);

	}


	/**
	 * Variant layout with centred label text and a combo box beside the close button; it
	 * configures LabelContent without creating it.
	 */
	private void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		LabelContent.setFont(new java.awt.Font("Dialog", Font.PLAIN, 20));
		LabelContent.setPreferredSize(new Dimension(200, 60));
		LabelContent.setHorizontalAlignment(SwingConstants.CENTER);
		LabelContent.setHorizontalTextPosition(SwingConstants.CENTER);
		LabelContent.setIconTextGap(4);
		LabelContent.setText(content);
		LabelContent.setVerticalAlignment(SwingConstants.CENTER);
		LabelContent.setVerticalTextPosition(SwingConstants.CENTER);
		jPanel2.setLayout(borderLayout2);
		ButtonClose.setText(RootFrame.getString("close"));
		ButtonClose.addActionListener(new MessageDialog_ButtonClose_actionAdapter(this));
		jPanel1.setPreferredSize(new Dimension(200, 35));
		jComboBox1.addActionListener(new MessageDialog_jComboBox1_actionAdapter(this));
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(LabelContent, BorderLayout.NORTH);
		jPanel1.add(ButtonClose, null);
		jPanel1.add(jComboBox1, null);
		this.setSize(200, 100);
		this.setVisible(true);
	}

	/**
	 * Disposing ends a blocking modal setVisible call and releases the dialog's native resources.
	 */
	void ButtonClose_actionPerformed(ActionEvent e) {
		this.dispose();

	}

	/**
	 * Empty handler, so combo-box selections have no effect.
	 */
	void jComboBox1_actionPerformed(ActionEvent e) {
        }

}
