/*
 * Forwards each action event unchanged to LokalExplorer.info_modality_Button_actionPerformed,
 * letting a button reach a package-private handler.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LokalExplorer_info_modality_Button_actionAdapter implements ActionListener
{
  LokalExplorer adaptee;

  LokalExplorer_info_modality_Button_actionAdapter(LokalExplorer adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.info_modality_Button_actionPerformed(e);
  }
}
