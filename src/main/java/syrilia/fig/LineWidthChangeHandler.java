/*
 * Highlights a figure by setting its line width to four times a saved width, and restores that
 * width on the back-to-normal calls. The 2D and 3D methods share the single oldLineWidth slot, so
 * each highlight must be followed by a back-to-normal call before another figure is highlighted.
 */
package syrilia.fig;

import syrilia.browser.view.DrawPanel;

/**
 * 任务：通过给定的Fig对象，为每个Fig对象把线条宽度加深，将其高亮显示出来。
 * 要求：该类中定义了一个成员，记录原有的线宽。这样，在下次对其他的对象
 * 产生高亮前，将原有的对象恢复为正常。
 */
class LineWidthChangeHandler implements FigSelectHandlerInterface {
	/**
	 * -1 means no width is saved; any other value is the width to restore.
	 */
	transient float  oldLineWidth = -1;
	/**
	 * 修改线宽。
	 * setHightlight:线宽再加4倍。
	 */
	public void paintLineWidthChangeHightlight(Fig fig) {
		//必须存在该变量，保护设置setHightlight方法互相覆盖。
		if (oldLineWidth == -1) oldLineWidth = fig.getLineWidth();
		//将线宽加4倍。
		fig.setLineWidth(oldLineWidth * 4);
	}
	
	public void paintLineWidthChangeHightlightBackToNormal(Fig fig) {
		// Restores only when a width was saved; the saved value is cleared afterwards.
		if (oldLineWidth != -1) { fig.setLineWidth(oldLineWidth); oldLineWidth = -1; }
	}

	
	public void paintAllHandleEffect(DrawPanel drawPanel, Fig fig) {
		paintLineWidthChangeHightlight(fig);
	}
	
	public void piantAllHandleEffectToNormal(DrawPanel drawPanel, Fig fig) {
		paintLineWidthChangeHightlightBackToNormal(fig);
	}
	
	
	public void paintLineWidthChangeHightlight3D(Fig fig){
		//必须存在该变量，保护设置setHightlight方法互相覆盖。
		if(oldLineWidth == -1){
			oldLineWidth = fig.getLineWidth();
		}
		//将线宽加4倍。
		fig.setLineWidth(oldLineWidth * 4);
	}
	
	/**
	 * The saved slot is cleared after restoring, so a second call does nothing.
	 */
	public void paintLineWidthChangeHightlightBackToNormal3D(Fig fig){
		if(oldLineWidth != -1){
			fig.setLineWidth(oldLineWidth);
			oldLineWidth = -1;
		}
	}
	
	public void paintAllHandleEffect3D(DrawPanel drawPanel, Fig fig){
		paintLineWidthChangeHightlight3D(fig);
	}
	
	public void piantAllHandleEffectToNormal3D(DrawPanel drawPanel, Fig fig){
		paintLineWidthChangeHightlightBackToNormal3D(fig);
	}
}
