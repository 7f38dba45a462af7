/*
 * Passes each action event it receives to the given DataListDialog's jButtonCancel_actionPerformed
 * handler.
 */
package syrilia.picture.picturedataunite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PicListDialog_jButtonCancel_actionAdapter implements
		ActionListener {

	DataListDialog adaptee;

	PicListDialog_jButtonCancel_actionAdapter(DataListDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonCancel_actionPerformed(e);
	}
}
