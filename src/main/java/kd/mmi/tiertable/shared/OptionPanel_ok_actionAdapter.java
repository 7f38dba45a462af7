/*
 * Forwards the OK button's action event to the owning OptionPanel, which hides its dialog and
 * applies the host and port.
 */
package kd.mmi.tiertable.shared;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_ok_actionAdapter implements ActionListener 
{
   OptionPanel adaptee;

   OptionPanel_ok_actionAdapter(OptionPanel adaptee) 
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) 
   {
      adaptee.ok_actionPerformed(e);
   }
}
