/*
 * A JButton that restyles its border with the mouse and, on a press, puts the meta editor frame's
 * tree panel into the left side of its split pane. Entering raises the border, pressing lowers it,
 * and releasing or leaving restores the etched resting border set in init.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 *ListButton
 */
public class Sbutton  extends JButton {
	
	/**
	 * Etched resting border, created in init and restored on release or exit.
	 */
	Border border15;
	
	private Border borderUp = BorderFactory.
							  createBevelBorder(BevelBorder.RAISED,
								SystemColor.controlLtHighlight, SystemColor.control,
								SystemColor.controlShadow, SystemColor.control);
	 
	private Border borderDown = BorderFactory.
							    createBevelBorder(BevelBorder.LOWERED,
								SystemColor.controlLtHighlight, SystemColor.control,
								SystemColor.controlShadow, SystemColor.control);
	public Sbutton() {
  init();
  
  }
  
  
  	private void init() {
		this.setFocusPainted(false);
		border15 =BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		this.setBorder(border15);
		addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			this_mousePressed(e);
		}
		public void mouseReleased(MouseEvent e) {
			this_mouseReleased(e);
		}
		public void mouseEntered(MouseEvent e) {
			this_mouseEntered(e);
		}
		public void mouseExited(MouseEvent e) {
			this_mouseExited(e);
		}});
 }
			
	/**
	 * Besides lowering the border, each press calls setMMvisible on the tree panel, re-adds it to
	 * the split pane's left side and validates so the layout updates.
	 */
	void this_mousePressed(MouseEvent e) {
	this.setBorder(borderDown);
	
	MetaPanel metapanel=Globals.getMetaEditorFrame().getTree();
	metapanel.setMMvisible();
	Globals.getMetaEditorFrame().getsplitpane().add("left",metapanel);
	Globals.getMetaEditorFrame().getsplitpane().validate();
	}
	
	void this_mouseReleased(MouseEvent e) {
	this.setBorder(border15);
	
	}
	
	void this_mouseEntered(MouseEvent e) {
	this.setBorder(borderUp);
	}

	void this_mouseExited(MouseEvent e) {
	this.setBorder(border15);
	}
}
