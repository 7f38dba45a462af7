/*
 * Works like InputTextEditor but uses the syrilia.picture InputDialog and DrawPanel, and builds a
 * fresh dialog on each click instead of reusing a shared instance.
 */
package syrilia.picture.properitysheet.editors;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.InputDialog;
import syrilia.picture.interaction.DrawPanel;

/**
 * 画面属性设置里面文本项的编辑框
 * 
 */
public class InputTextEditorPic extends LabelButtonEditor {
	@Override
	public void action() {
		Fig fig = (Fig) this.getValue();
		DrawPanel drawPanel = (DrawPanel) fig.getOuterLink();
		InputDialog frame = new InputDialog(drawPanel.getBaseFrame());
		frame.setFig((FigTextbox) fig);
		frame.centerShow();

	}

}
