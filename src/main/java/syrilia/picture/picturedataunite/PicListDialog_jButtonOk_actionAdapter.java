/*
 * Passes each action event it receives to the given DataListDialog's jButtonOk_actionPerformed
 * handler.
 */
package syrilia.picture.picturedataunite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PicListDialog_jButtonOk_actionAdapter implements
		ActionListener {

	DataListDialog adaptee;

	PicListDialog_jButtonOk_actionAdapter(DataListDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonOk_actionPerformed(e);
	}

}
