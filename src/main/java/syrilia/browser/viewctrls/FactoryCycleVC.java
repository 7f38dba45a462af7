package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import menueditor.EditMenuItem;

import syrilia.Browser;
import syrilia.BrowserTool;
import syrilia.IBrowser;
import syrilia.browser.control.SubstationScanner;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.util.FileInfo;

import support.DataClient;

/**
 * <p>Description: 工厂循环线程</p>
 */

public class FactoryCycleVC extends ViewControllerBase {
	//按顺排序
	List<FigIcon> figList1 = new ArrayList<FigIcon>();
	//逆向排序
	List<FigIcon> figList2  = new ArrayList<FigIcon>();
	//窗口名称
	private String centerPicName = "jiexiantu";
	//正在运行的轮巡线程与变电站扫描器，“轮巡停止”结束它们
	private static List<Thread> cycleThreads = new ArrayList<Thread>();
	private static SubstationScanner substationScanner;

	public FactoryCycleVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}
	
	/**
	 * Collects every FigIcon of the current flat into two lists, one in drawing order and one
	 * reversed, then starts one scanner thread for each, and the substation scanner.
	 */
	public void actionPerformed(ActionEvent e) {
		//重新开始时先停止上一次的轮巡
		stopCycle();
		figList1 = new ArrayList<FigIcon>();
		figList2 = new ArrayList<FigIcon>();
		List<Fig> figs = (browser.getCurrentFigLay().getCurrentFlat().getFigs());
		for(Fig fig :figs){
			if(fig instanceof FigIcon){
				figList1.add((FigIcon)fig);
				figList2.add((FigIcon)fig);
			}
		}
		// Both lists hold the same icons; only figList2 is reversed, so the two scanners walk them
		// from opposite ends.
		Collections.reverse(figList2);
		//启动智调循环线程
		startZhidiaoScanner();
		//启动特高压循环线程
		startTegaoyaScanner();
		//启动变电站扫描器
		substationScanner = new SubstationScanner();
		substationScanner.start();
		//显示“轮巡停止”
		browser.fireBrowserEvent(new BrowserEvent(browser, BrowserEvent.FACTORY_CYCLE_EVENT, Boolean.TRUE));
	}

	/**
	 * 停止厂站轮巡线程和变电站扫描器，返回是否有轮巡在运行
	 */
	public static synchronized boolean stopCycle() {
		boolean running = !cycleThreads.isEmpty();
		for (Thread t : cycleThreads) {
			t.interrupt();
		}
		cycleThreads.clear();
		if (substationScanner != null) {
			substationScanner.stop();
			substationScanner = null;
		}
		return running;
	}
	/**
	 * <p>Description:启动特高压循环线程</p>
	 */
	private void startTegaoyaScanner() {
		// Plain thread outside the Swing event thread that loops until stopCycle interrupts it; each
		// icon stays open for 5 seconds, with one more 5-second pause after each full pass.
		Thread t = new Thread(){
			public void run(){
				 String browserName = "tegaoya";
				 while (!isInterrupted()) {
					 for(FigIcon icon:figList1){
						 if (isInterrupted()) break;
						 markFactory(icon,null);
						 openPicture(icon, browserName);
						 FactoryCycleVC.this.sleep();//休眠5秒钟
					 }
					 FactoryCycleVC.this.sleep();//休眠5秒钟
				 }
			}
		};
		cycleThreads.add(t);
		t.start();
	}
	/**
	 * <p>Description:启动智调循环线程</p>
	 */
	private void startZhidiaoScanner() {
		Thread t = new Thread(){
			public void run(){
				 String browserName = "zhidiao";
				 while (!isInterrupted()) {
					 for(FigIcon icon:figList2){
						 if (isInterrupted()) break;
						 markFactory(icon,null);
						 openPicture(icon, browserName);
						 FactoryCycleVC.this.sleep();//休眠5秒钟
					 }
					 FactoryCycleVC.this.sleep();//休眠5秒钟
				 }
			}
		};
		cycleThreads.add(t);
		t.start();
		
	}

	/**
	 * <p>Description:打开工厂对应的图形</p>
	 */
	private void openPicture(FigIcon icon, String browserName) {
		 // If no browser is registered under this name, nothing is opened for the icon.
		 Browser browser = BrowserTool.findBrowserByName(browserName);
		 if (browser != null) {
			 KeyID keyid = new KeyID(icon.getRecordname());
			 Vector keyName = new Vector();
			 keyName.add("graph_name");
			 try {
				 // Reads the graph_name field of the substation record keyed by the icon's record
				 // name; the first returned value is the file to open.
				 Vector value = DataClient.RTDBRead("local,realtime,scada,null",
						 "substation", keyid.getKeyID(), keyName);
				 String fileName = String.valueOf(value.get(0));
				 FileInfo fi = new FileInfo(fileName);
				 browser.openPicture(fi);
			 } catch (FileNotFoundException e) {
				 e.printStackTrace();
			 } catch (MidLayerAccessException e) {
				 e.printStackTrace();
			 }
		 }
	}

	/**
	 * <p>Description:标记每一个工厂</p>
	 */
	private void markFactory(FigIcon figIcon, List figList) {
		figIcon.setShouldPaintOutterBorder(true);
		// This local list shadows the field of the same name; it wraps the single icon because the
		// redraw call takes a list.
		ArrayList<FigIcon> figList1 = new ArrayList<FigIcon>();
		figList1.add(figIcon);
		Browser	browserNode = BrowserTool.findBrowserByName(centerPicName);
		 if (browserNode != null && browserNode != null) {
	            //标准化图标亮电
			 browserNode.getDrawPanel().getManager()
	                .getRedrawManager().RedrawFigInViewBuffer(figList1);
	     }
	}
	/**
	 * An interruption (轮巡停止) is kept on the thread, so the scanner loops end.
	 */
	private void sleep() {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
