/*
 * Forwards the Cancel button's action event to the OptionPanel that created it, which hides its
 * dialog.
 */
package kd.mmi.tiertable.shared;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_cancel_actionAdapter implements ActionListener 
{
   OptionPanel adaptee;

   OptionPanel_cancel_actionAdapter(OptionPanel adaptee) 
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) 
   {
      adaptee.cancel_actionPerformed(e);
   }
}
