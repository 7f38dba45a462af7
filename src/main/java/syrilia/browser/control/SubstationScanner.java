/*
 * Cycles station diagrams through named browser windows, driven by substationScanner.xml. The
 * constructor parses that file into stationMap (graph to browser name), picMap (parent graph to
 * its child graphs) and localPicList (each distinct parent, in file order). start launches one
 * scanning thread that waits until ssbrowser1 and ssbrowser2 exist; it then opens every child
 * graph of each parent in the browser named for that child, pausing thirty seconds per parent.
 * stop interrupts that thread, and each open runs on its own short-lived thread.
 */
package syrilia.browser.control;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.BrowserTool;
import syrilia.util.FileInfo;

import support.SystemConfig;

/**
 * 变电站扫描器，用于展示变电站，主要是自动遍历变电站简图
 */
public class SubstationScanner {
	
	//默认以ssbrowser1~ssbrowser4名称启动browser
	private String scannerBrowserName1 = "ssbrowser1";
	private String scannerBrowserName2 = "ssbrowser2";
	private String scannerBrowserName3 = "ssbrowser3";
	private String scannerBrowserName4 = "ssbrowser4";
	
	/**
	 * Reassigned by the scanning threads on each pass; null until a browser with the matching name
	 * exists.
	 */
	private Browser browser1;
	private Browser browser2;
	private Browser browser3;
	private Browser browser4;
	
	//用于保存图名称与对应的browser名的映射
	private HashMap<String, String> stationMap = new HashMap<String, String>();
	//本地扫描图的图名称，首层
	private List<String> localPicList = new ArrayList<String>();
	//保存父图与子图集合的映射
	private HashMap<String, List<String>> picMap = new HashMap<String, List<String>>();
	
	//启动标志
	private boolean start;
	//扫描线程
	private Thread scannerThread;
	
	/**
	 * 变电站扫描器
	 */
	public SubstationScanner() {
		loadStationList();
	}
	
	/**
	 * 所有的子站图和本地站图都扫描
	 */
	private void startScannerThread1() {
		//1号browser扫描
		Thread thread1 = new Thread("substation scanner thread1") {
			// Loops until stop(). Until both browser1 and browser2 exist, it re-checks once a second,
			// since either may be started locally or by a dispatch command.
			public void run() {
				// The loop ends only through interruption; waitForAmoment restores the interrupt
				// flag, so a stop during a pause is seen here or at the per-parent check.
				while(!isInterrupted()) {
					//首先判断两个browser是否存在，由于browser的启动可以通过本地启动也可由调度命令启动
					browser1 = BrowserTool.findBrowserByName(scannerBrowserName1);
					browser2 = BrowserTool.findBrowserByName(scannerBrowserName2);
					if(browser1 != null && browser2 != null) {
						//开始扫描
						//首先扫描本地站图
						Iterator<String> it = localPicList.iterator();
						while(it.hasNext() && !isInterrupted()) {
							String localPicName = it.next();
							String browserName = stationMap.get(localPicName);
							//扫描本地站图下的子站图
							List<String> picNameList = picMap.get(localPicName);
							// Never null, because loadStationList adds a parent to localPicList
							// only together with its picMap entry. Children are opened without
							// interrupt checks, so a stop takes effect after the current group.
							Iterator<String> it2 = picNameList.iterator();
							while(it2.hasNext()) {
								String picName = it2.next();
								browserName = stationMap.get(picName);
								Browser browser = BrowserTool.findBrowserByName(browserName);
								openPicture(picName, browser, false);
							}
							// Opens are asynchronous, so this pause is what separates one parent's
							// group from the next.
							waitForAmoment(30000);
						}
						
					} else {
						waitForAmoment(1000);
					}
				}
			}
		};
		// Only this thread is kept for stop to interrupt.
		scannerThread = thread1;
		thread1.start();
		
	}
	
	/**
	 * 扫描browser2上所有的图
	 */
	private void startScannerThread2() {
		//2号browser扫描
		Thread thread2 = new Thread("substation scanner thread2") {
			public void run() {
				// Each outer pass first polls once a second until ssbrowser2 exists, then opens in
				// it every parent graph mapped to that browser, five seconds apart; the loop has
				// no exit.
				while(true) {//等待browser启动后再进行扫描
					while(true) {
						browser2 = BrowserTool.findBrowserByName(scannerBrowserName2);
						if(browser2 != null)
							break;
						else
							waitForAmoment(1000);
					}
					Iterator<String> it = localPicList.iterator();
					while(it.hasNext()) {
						String picName = it.next();
						String browserName = stationMap.get(picName);
						if(browserName.equals(scannerBrowserName2)) {
							openPicture(picName, browser2, false);
							waitForAmoment(5000);
						}
					}
				}
			}
		};
		thread2.start();
	}
	
	/**
	 * 扫描browser3上所有的图
	 */
	private void startScannerThread3() {
		//3号browser扫描
		Thread thread3 = new Thread("substation scanner thread3") {
			public void run() {
				// Same cycle as the ssbrowser2 thread, for ssbrowser3.
				while(true) {
					while(true) {
						browser3 = BrowserTool.findBrowserByName(scannerBrowserName3);
						if(browser3 != null)
							break;
						else
							waitForAmoment(1000);
					}
					Iterator<String> it = localPicList.iterator();
					while(it.hasNext()) {
						String picName = it.next();
						String browserName = stationMap.get(picName);
						if(browserName.equals(scannerBrowserName3)) {
							openPicture(picName, browser3, false);
							waitForAmoment(5000);
						}
					}
				}
			}
		};
		thread3.start();
	}	
	
	private void startScannerThread4() {
		//扫描本地站图browser4
		Thread thread4 = new Thread("local station scanner thread4") {
			public void run() {
				// Same cycle for ssbrowser4, except that pictures are opened with local set, so
				// this browser's domain is left as it is.
				while(true) {
					while(true) {
						browser4 = BrowserTool.findBrowserByName(scannerBrowserName4);
						if(browser4 != null)
							break;
						else
							waitForAmoment(1000);
					}
					Iterator<String> it = localPicList.iterator();
					while(it.hasNext()) {
						String picName = it.next();
						String browserName = stationMap.get(picName);
						if(browserName.equals(scannerBrowserName4)) {
							openPicture(picName, browser4, true);
							waitForAmoment(5000);
						}
					}
				}
			}
		};
		thread4.start();	
	}
	
	private void openPicture(final String picName, final Browser browser, final boolean local) {
		Thread thread = new Thread() {
			public void run() {
				// A non-local open switches the browser's domain to "substation" unless it already
				// has that name; a local open never touches the domain.
				if(local || browser.getBrowserBaseFrame().getDomainManager().getDomainName()
					.equals("substation")) {
				} else
					browser.getBrowserBaseFrame().getDomainManager().setDomainName("substation");
				try {
					// Only a missing file is caught; after a successful open the picture is scaled
					// to fit the screen.
					browser.openPicture(new FileInfo(picName));
					browser.getDrawPanel().autoTileScreenScale();
	
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}					
			}
		};
		thread.start();
	}
	
	/**
	 * An interruption (stop) is kept on the thread, so the scanning loop ends.
	 */
	private void waitForAmoment(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}		
	}
	
	/**
	 * 启动扫描器
	 */
	public void start() {
		// Prevents a second scanning thread; stop clears the flag, so calling start after stop
		// launches a new thread.
		if(!start) {
			//启动扫描线程
			startScannerThread1();
			start = true;
		}
	}

	/**
	 * 停止扫描器
	 */
	public void stop() {
		if(scannerThread != null) {
			scannerThread.interrupt();
		}
		start = false;
	}
	
	public static void main(String[] args) {
		// Only loads the station list; no scanning starts.
		new SubstationScanner();
	}
	
	private void loadStationList() {
		try {
			InputStream fis = SystemConfig.getConfigFileInputStream("substationScanner.xml");
			SAXBuilder sax = new SAXBuilder();
			//不解析外部实体
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = sax.build(fis);
			Element root = doc.getRootElement();
			// Example: graphName A, browserName ssbrowser2, parentGraph P gives stationMap A to
			// ssbrowser2, picMap P to [A] and localPicList [P]; a second child B of P only appends
			// to P's list.
			XPath xPath = XPath.newInstance("/stationList/station");
			List list = xPath.selectNodes(root);
			for(int i = 0; i < list.size(); i++) {
				Element ele = (Element)list.get(i);
				String graphName = ele.getAttributeValue("graphName");
				String browserName = ele.getAttributeValue("browserName");
				String parentGraph = ele.getAttributeValue("parentGraph");
				//放入映射表1
				stationMap.put(graphName, browserName);
				// A station without parentGraph is only mapped to its browser, so the first
				// scanning thread never opens it.
				if(parentGraph != null) {
					//构造子图映射表
					List<String> picNameList = picMap.get(parentGraph);
					if(picNameList == null) {
						picNameList = new ArrayList<String>();
						picNameList.add(graphName);
						picMap.put(parentGraph, picNameList);
					} else {
						picNameList.add(graphName);
					}
					//构造本地图集合
					if(!localPicList.contains(parentGraph)) {
						localPicList.add(parentGraph);
					}
				}
			}
		} catch (JDOMException e) {
			// Read or parse errors are printed, and the maps keep whatever was loaded before the
			// failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
