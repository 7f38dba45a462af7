/*
 * A docked topic view for bus information built on DockingTopicElementView. It creates one bus
 * element of BUS_TOPIC_TYPE, adds it to the element list and places its pane in the center. It
 * fires a topic panel event only when the open picture has the FILE_EPP_TYPE file type. It also
 * jumps the browser to the figure found in the draw panel for a given element id and type.
 */
package syrilia.browser.docking.topics;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicElementView;
import syrilia.browser.docking.elements.DockingBUSTopicViewElement;
import syrilia.fig.Fig;

public class DockingBUSTopicView extends DockingTopicElementView{

	/**主题视图窗口的显示名*/
	private static String TOPIC_TITLE="母线信息";
	/**
	 * 母线元素面板实例
	 */
	protected DockingBUSTopicViewElement busElement;
	
	
	public DockingBUSTopicView(IBrowser browser) {
		this(TOPIC_TITLE,null,null,browser);
	}

	public DockingBUSTopicView(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
	}
	
	@Override
	protected void initializeElementList() {
		busElement = new DockingBUSTopicViewElement(browser,DockingTopicConstants.BUS_TOPIC_TYPE);
		// elemList is the base class's element list, and this view puts exactly one element in it.
		this.elemList.add(busElement);
	}

	@Override
	protected void layoutElementPane(){
		this.setCenter(busElement.getElementPane());
		
	}
	
	@Override
	protected void checkCurrentOpenedPicutre() {
		// Any other file type leaves the panel without an event.
		if(this.getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)){
			fireTopicPanelEvent();
		}		
	}
	
	/**
	 * 根据元素id在浏览器中定位图元
	 */
	@Override
	public void locateFigInBrowserViaElementId(String eleId,String eleType){
		System.out.println("busTopic come to locate the fig via element id from browser: "+"elementType: "+ eleType +" Id: "+ eleId);				
		Fig f = this.getFigFromDrawPanel(eleId, eleType);
		// If no figure in the draw panel matches the id and type, the browser does not jump.
		if(f!=null){
			this.browser.jumpToFig(f.getId());	
		}
	}
}
