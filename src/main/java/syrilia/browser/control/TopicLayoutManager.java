/*
 * Switches a browser window between two content layouts and holds the current layout settings.
 * Mode 0 places the browser's split pane in the inner container panel. Mode 1 puts a docking root
 * container there instead, built from a browser view and the default layout. setTopicMode swaps
 * the layout only when the mode changes, and the layout name and SingleLayout are values that
 * callers store and read.
 */
package syrilia.browser.control;

import com.kd.util.RunnableSwingTask;

import java.awt.BorderLayout;

import net.infonode.docking.View;

import syrilia.Browser;
import syrilia.browser.docking.BrowserDockingUtilities;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.ui.windowlayout.SingleLayout;

/**画面布局管理器
 */
public class TopicLayoutManager{
	private Browser browser = null;
	/**
	 * The mode starts at 0, so a first call with 0 does nothing.
	 */
	private int topicMode = 0;//默认为单页面模式
	private String openTopicLayoutName = "default";//默认的布局名
	
	private SingleLayout singleLayout = null;
	
	public TopicLayoutManager(Browser browser){
		this.browser = browser;
	}

	/**
	 * @return the browser
	 */
	public Browser getBrowser() {
		return browser;
	}

	/**
	 * @param browser the browser to set
	 */
	public void setBrowser(Browser browser) {
		this.browser = browser;
	}

	/**
	 * @return the topicMode
	 */
	public int getTopicMode(){
		return topicMode;
	}

	/**
	 * @param topicMode the topicMode to set
	 */
	public void setTopicMode(int topicMode){
		// Values other than 0 and 1 are stored but move no components.
		if(this.topicMode != topicMode){
			this.topicMode = topicMode;
			
			if(topicMode == 0){
				/* 移除containerPanel中包含dockingLayout的Panel,重新加载splitPane到containerPanel中.
				 */
				new RunnableSwingTask(new Runnable(){

					@Override
					public void run() {						
						// The docking container is detached only if it exists and has a parent, so
						// switching to mode 0 before any docking layout was built just adds the
						// split pane.
						if(browser.getRootContainer() != null && browser.getRootContainer().getParent() != null){
							browser.getRootContainer().getParent().remove(browser.getRootContainer());
						}
						browser.getInnerContainerPanel().add(browser.getSplitPane(),BorderLayout.CENTER);
						browser.getContainerPanel().add(browser.getInnerContainerPanel(),BorderLayout.CENTER);
						
						//删除插件SingleLayout
						browser.getTopicLayoutManager().setSingleLayout(null);
						
					}
					
				}, 1).run();
				
			}else if(topicMode == 1){
				//动态布局，移除containerPanel中包含splitPane的Panel,重新加载dockingLayout到containerPanel中.
				new RunnableSwingTask(new Runnable(){

					@Override
					public void run() {
						// Each switch to mode 1 builds a fresh view and root container from the
						// default layout instead of reusing an earlier one.
						if(browser.getSplitPane().getParent() != null){
							browser.getSplitPane().getParent().remove(browser.getSplitPane());
						}
						View view = BrowserDockingUtilities.createBrowserView(browser);
						browser.setRootContainer(BrowserDockingUtilities.loadDefaultLayout(view, browser.getIBrowser()));
						browser.getInnerContainerPanel().add(browser.getRootContainer(),BorderLayout.CENTER);
						browser.getContainerPanel().add(browser.getInnerContainerPanel(),BorderLayout.CENTER);
						
					}
				}, 1).run();							
					
			}
			
			TopGlassPanel topGlassPanel = browser.getDrawPanel().getGlassPanel();		
			if(topGlassPanel != null && topGlassPanel instanceof GeoMapClassPanel){
			}
		}
		
	}

	/**
	 * @return 默认布局的名称
	 */
	public String getOpenTopicLayoutName() {
		return openTopicLayoutName;
	}
	
	/**
	 * @param openTopicLayoutName 设置默认布局的名称
	 */
	public void setOpenTopicLayoutName(String openTopicLayoutName) {
		this.openTopicLayoutName = openTopicLayoutName;
	}
	
	public SingleLayout getSingleLayout() {
		return singleLayout;
	}

	public void setSingleLayout(SingleLayout singleLayout) {
		this.singleLayout = singleLayout;
	}
	
}
