/*
 * Opens the fig relationship dialog, centered on screen, for the fig held as this property's
 * value, wrapping that single fig in a list because the dialog is built from a list.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;
import syrilia.picture.FigsRelationshipDialog;

/**
 * 
 * 图元关联的属性编辑项
 * 
 */
public class FigsRelationshipEditor extends LabelButtonEditor {

	@Override
	public void action() {
		ArrayList<Fig> figs = new ArrayList<Fig>();
		Fig fig = (Fig) getValue();
	    figs.add(fig);
	    FigsRelationshipDialog frame = new FigsRelationshipDialog(figs);
		RefineryUtilities.centerFrameOnScreen(frame);
		frame.setVisible(true);

	}
}
