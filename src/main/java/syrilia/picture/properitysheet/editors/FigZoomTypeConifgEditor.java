/*
 * When action runs, the edited Fig is wrapped in a one-element list and a FigZoomTypeConifgDialog
 * is shown for it, centred on screen.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;
import syrilia.picture.FigZoomTypeConifgDialog;

public class FigZoomTypeConifgEditor extends LabelButtonEditor {
	public void action() {
		ArrayList list = new ArrayList();
		list.add((Fig) this.getValue());
		FigZoomTypeConifgDialog dialog = new FigZoomTypeConifgDialog(list);
		RefineryUtilities.centerFrameOnScreen(dialog);
		dialog.setVisible(true);
	}
}
