/*
 * Unlike the single-value editors, action ignores the edited value and shows a
 * FigVisaulConfigDialog, centred on screen, for every Fig selected in the enclosing BaseFrame's
 * drawing panel.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jfree.ui.RefineryUtilities;

import syrilia.picture.BaseFrame;
import syrilia.picture.FigVisaulConfigDialog;

public class FigVisualConfigEditor extends LabelButtonEditor {

	@Override
	public void action() {
		// The label must sit inside a BaseFrame; otherwise this lookup returns null and the next
		// line throws.
		BaseFrame bf = (BaseFrame)SwingUtilities.getAncestorOfClass(BaseFrame.class,label);
		ArrayList list = bf.getDrawPanel().getManager().getSelectedFigs();
		FigVisaulConfigDialog fizedlg = new FigVisaulConfigDialog(list);
		RefineryUtilities.centerFrameOnScreen(fizedlg);
		fizedlg.setVisible(true);
	}
}
