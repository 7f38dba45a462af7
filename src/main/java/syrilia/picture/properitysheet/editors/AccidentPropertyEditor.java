/*
 * When action runs, it casts the edited value to FigAccidentSignalObj and shows a
 * FigAccidentSignalConfigDialog for it with a null owner, centred on screen; a value of another
 * type throws ClassCastException.
 */
package syrilia.picture.properitysheet.editors;

import java.util.ArrayList;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.picture.interaction.FigAccidentSignalConfigDialog;

public class AccidentPropertyEditor extends LabelButtonEditor {
	public void action() {
		ArrayList list = new ArrayList();
		list.add((Fig) this.getValue());
		FigAccidentSignalConfigDialog dialog = new FigAccidentSignalConfigDialog(
				null, (FigAccidentSignalObj) this.getValue());
		RefineryUtilities.centerFrameOnScreen(dialog);
		dialog.setVisible(true);
	}
}
