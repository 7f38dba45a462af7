/*
 * Static helpers around browsers. They find a Browser by name among the frames held by
 * BrowserBaseFrameManager and close all docked topics while resetting the topic mode. They also
 * check whether a browser's name appears in the localBrowserName setting. A load test starts
 * spinning threads, and main prints a split count.
 */
package syrilia;

import java.util.Iterator;
import java.util.Vector;

import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;

public class BrowserTool {
	
	public static void testCpuOverload(){
		// Each of the ten threads busy-loops forever; nothing here stops them.
		for(int i=0;i<10;i++){
			new Thread(new Runnable(){
				public void run(){
					while(true){
					}
				}
			}).start();
		}
	}
	
	/**
	 * 根据浏览器名称，查找对应的Browser实例
	 * @param name
	 * @return
	 */
	public static Browser findBrowserByName(String name){
		// Returns the browser of the first frame whose name equals name, or null when none
		// matches; a null name throws NullPointerException.
		Browser findMe = null;
		Vector<BrowserBaseFrame> list = BrowserBaseFrameManager.getInstance().getBaseFrames();
		Iterator it = list.iterator();
		
		while(it.hasNext()){
			BrowserBaseFrame bf = (BrowserBaseFrame)it.next();
			if(name.equals(bf.getBrowser().getName())){
				findMe = bf.getBrowser();
				break;
			}
		}
		return findMe;
	}
	
	public static void closeAllTopic(Browser br){
		RootContainer rootcontainer = br.getRootContainer();
		if (rootcontainer != null)
			TopicUtil.CloseAllTopics(rootcontainer, TopicUtil.CLOSE);
		// The topic mode is reset to 0 even when there is no root container.
		br.getTopicLayoutManager().setTopicMode(0);
	}
	
	/**
	 * 是否是独立模式
	 * @param p
	 * @return
	 */
	public static boolean isLocalMode(Browser p){
		boolean islocalMode = false;
		Object localBrowserValue = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").get("localBrowserName");
		String localBrowserName = localBrowserValue == null ? null : localBrowserValue.toString();
		String nowbr = p.getName();
		if(localBrowserName == null || nowbr == null)return false;
		// The setting is a semicolon-separated list matched exactly and case-sensitively: "a;b"
		// makes browsers named a or b local.
		String[] ss = localBrowserName.split(";");
		for(int i=0 ;i<ss.length;i++){
			if(nowbr.equals(ss[i])){
				islocalMode =true;
				break;
			}
		}
		return islocalMode;
	}
	
	public static void main(String[] args) {
		String ss = "fff";
		// Prints 1, since splitting text without a separator yields the whole text as one element.
		System.out.println("=== ss.spllength ===" + ss.split(";").length);
	}
}
