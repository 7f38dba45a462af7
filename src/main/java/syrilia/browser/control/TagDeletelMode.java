/*
 * Puts a draw panel into a tag-deleting mode: construction sets the click cursor, and a press with
 * click count 2 asks FreeTagTool to delete the tag under the pointer, redrawing and repainting
 * only when it reports a deletion.
 */
package syrilia.browser.control;

import java.awt.event.MouseEvent;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.freetag.FreeTagTool;

/**
 * 浏览器中的标签删除模式 双击标签即可删除之
 */
public class TagDeletelMode extends Mode {
	
	public TagDeletelMode(DrawPanel drawPanel) {
		super(drawPanel);
		drawPanel.setCursor(ResourceStorage.cursorClick);
	}
	
	/*****************************************************************************
	 * 双击标签即可删除之 *
	 ****************************************************************************/
	public void mousePressed(java.awt.event.MouseEvent event) {
		//双击才删除
		if (event.getClickCount() == 2) {
			if (FreeTagTool.delSelectTagPrim(drawPanel, event.getX(), event.getY())) {
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
		}
	}
}
