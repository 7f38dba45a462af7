/*
 * When action runs, the edited FigPanel goes to an EmbedPanelPropertyModifier with a null parent,
 * whose showModifyDialog is then called.
 */
package syrilia.picture.properitysheet.editors;

import syrilia.fig.FigPanel;
import syrilia.picture.EmbedPanelPropertyModifier;

public class EmbeddablePanelPropertiesEditor extends LabelButtonEditor {

	public void action() {
		EmbedPanelPropertyModifier dialog = new EmbedPanelPropertyModifier(null, (FigPanel) this.getValue());
		dialog.showModifyDialog();
	}
}
