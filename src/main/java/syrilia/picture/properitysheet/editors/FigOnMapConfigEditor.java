/*
 * When action runs, the edited Fig is wrapped in a one-element list and a FigPropertiesOnMapDialog
 * is shown for it, centred on screen, with true as its second argument.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;
import syrilia.picture.FigPropertiesOnMapDialog;

public class FigOnMapConfigEditor extends LabelButtonEditor {
	@Override
	public void action() {
		ArrayList list = new ArrayList();
		list.add((Fig)this.getValue());
		FigPropertiesOnMapDialog dialog = new FigPropertiesOnMapDialog(list, true);
		RefineryUtilities.centerFrameOnScreen(dialog);
		dialog.setVisible(true);
	}
}
