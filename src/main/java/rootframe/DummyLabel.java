/*
 * Blank label of 100 by 100 carrying a background colour, which JLabel paints only when opaque.
 */
package rootframe;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;

class DummyLabel extends JLabel{

	public DummyLabel(Color c){

		super("");

		this.setBackground(c);

		this.setPreferredSize(new Dimension(100, 100));

	}
}
