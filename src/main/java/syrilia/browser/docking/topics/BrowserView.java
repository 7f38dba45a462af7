/*
 * The main picture view, built under the title "画面" and named "main". Its parameters are loaded
 * from TopicMainPictureInfo, and close, dock, undock, restore, drag, minimize and maximize are
 * turned off while the title bar is hidden, which keeps it fixed in the layout. All drag-and-drop
 * callbacks are empty, so drops onto it have no effect, and browser events go straight to the
 * superclass.
 */
package syrilia.browser.docking.topics;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.ui.windowlayout.TopicMainPictureInfo;

/**
 * 主画面视图
 */
public class BrowserView extends BrowserTopicView {
	private static final long serialVersionUID = -521418028857484837L;

    
	
	public BrowserView(IBrowser browser) {
		super("画面", null, browser.getSplitPane(),browser);

		// "main" is set both as the view parameter and as the component name.
		setParaValue(ViewParaManager.COMMAN_NAME, "main");
        setName("main");
        
        // 画面参数
        Vector vPara = TopicMainPictureInfo.getTopicViewParas();
        // Every element must be a TopicViewPara, or the cast throws ClassCastException.
        for(int i=0;i<vPara.size();i++)
        {
        	this.addPara((TopicViewPara)vPara.get(i));
        }
        

		// 禁用一些选项
		this.getWindowProperties().setCloseEnabled(false);
		this.getWindowProperties().setDockEnabled(false);
		this.getWindowProperties().setUndockEnabled(false);
		this.getWindowProperties().setUndockOnDropEnabled(false);
		this.getWindowProperties().setRestoreEnabled(false);
		this.getWindowProperties().setDragEnabled(false);

		this.getWindowProperties().setMinimizeEnabled(false);
		this.getWindowProperties().setMaximizeEnabled(false);

		// With no title bar, there are no title-bar controls on this view.
		this.getViewProperties().getViewTitleBarProperties().setVisible(false);
	}
	
	//移出拖动事件
	public void dragEnter(DropTargetDragEvent dropTargetDragEvent){
	}

	public void dragExit(DropTargetEvent dropTargetDragEvent){
	}

	public void dragOver(DropTargetDragEvent dropTargetDragEvent){
	}
	
	/**
	 * Dropping onto the main view does nothing, because this override is empty.
	 */
	public void drop(DropTargetDropEvent dropTargetDropEvent){
	}
	
	public void dropActionChanged(DropTargetDragEvent drop){
	}
	
	public void browserEventPerformed(BrowserEvent browserEvent) {
		super.browserEventPerformed(browserEvent);
	}

}
