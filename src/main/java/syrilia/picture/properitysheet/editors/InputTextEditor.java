/*
 * Opens the shared text input dialog for the edited text box. The value must be a FigTextbox whose
 * outer link is a DrawPanel, and that panel's base frame owns the dialog.
 */
package syrilia.picture.properitysheet.editors;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.primitive.InputDialog;
import syrilia.primitive.interaction.DrawPanel;

/**
 * 画面属性设置里面文本项的编辑框
 * 
 */
public class InputTextEditor extends LabelButtonEditor {
	@Override
	public void action() {
		Fig fig = (Fig) this.getValue();
		DrawPanel drawPanel = (DrawPanel) fig.getOuterLink();
		InputDialog.getInstance(drawPanel.getBaseFrame()).setFig(
				(FigTextbox) fig);
		InputDialog.getInstance(drawPanel.getBaseFrame()).centerShow();

	}

}
