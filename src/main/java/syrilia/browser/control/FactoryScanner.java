/*
 * Singleton that cycles two named browsers through picture lists read from factoryScanner.xml,
 * opening video feeds for pictures in the first list. loadStationList sorts each factory entry by
 * its category attribute: "0" goes to the first set of station, picture and video lists, and any
 * other value to the second. start launches a single background thread. Once both browsers exist,
 * each round opens the next picture in each browser, advances the wrapping indexes, then waits up
 * to fifteen minutes. stop sets shouldWait, which pauses the loop and resets both indexes; resume
 * restores the center map picture and clears the flag.
 */
package syrilia.browser.control;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.BrowserTool;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.util.FileInfo;

import scada.opers.browser.OpenVideo;
import scada.opers.browser.VedioDeviceDescriptor;

import support.SystemConfig;

public class FactoryScanner {

	/**
	 * Created on the first getInstance call.
	 */
	private static FactoryScanner instance;
	@SuppressWarnings("unused")
	private List<FigIcon> scanFigs = new ArrayList<FigIcon> ();
	
	

	public static String centerMapBrowserName = "alarmWindow";
	
	/**
	 * Default center map picture, replaced by the last localGraphName in the config and reopened
	 * by resume.
	 */
	private String scanPic ="SG.scada_可视化画面_华北华中特高压地理图新.ln.pic.g";
	private List<String> stationIDList1 = new ArrayList<String> ();
	private List<String> stationIDList2 = new ArrayList<String> ();
	
	private List<String> graphNameList1 = new ArrayList<String> ();
	private List<String> graphNameList2 = new ArrayList<String> ();
	
	private Hashtable<String, List<VedioDeviceDescriptor>> vedioDeviceTable1 = new Hashtable<String, List<VedioDeviceDescriptor>> ();
	private Hashtable<String, List<VedioDeviceDescriptor>> vedioDeviceTable2 = new Hashtable<String, List<VedioDeviceDescriptor>> ();
	private String browerName1 = "tegaoya";
	private String browerName2 = "zhidiao";
	
	/**
	 * Set by stop and cleared by resume; the scan thread polls it.
	 */
	boolean shouldWait;
	
	Browser browser1;
	Browser browser2;
	/**
	 * Positions in graphNameList1 and graphNameList2, wrapping to 0 after the last entry and reset
	 * to 0 when a pause cuts a wait short.
	 */
	private int scanIndex1;
	private int scanIndex2;

	private Thread scanThread;
	/**
	 * Guards start so only one scan thread is launched.
	 */
	private boolean start;

	public static FactoryScanner getInstance() {
		if (instance == null) {
			instance = new FactoryScanner();
		}
		return instance;
	}


	private FactoryScanner() {
		// After loading the config, icons for second-category stations are collected from the
		// center map browser in reverse list order; a station without an icon adds null.
		loadStationList();
		Browser browser = BrowserTool.findBrowserByName(centerMapBrowserName);
		if(browser ==null)
			return;
		browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();
		
		for (String stationID : this.stationIDList2) {
			FigIcon fig = this.findFigIconByStation(stationID);			
			this.scanFigs.add(fig);
		}
		Collections.reverse(this.scanFigs);
	}
	private void startScannerThread() {
		this.scanThread = new Thread("factory scanner thread"){
			public void run(){
				while(true){
					waiting();
						browser1 = BrowserTool.findBrowserByName(browerName1);
						browser2 = BrowserTool.findBrowserByName(browerName2);						
						// Until both browsers are open, the loop retries every second.
						if(browser1==null||browser2 == null){
							waitForAmoment(1);							
							continue;
						}
						
											
						scanBrowser1();	
						scanBrowser2();
						// 900*10000 is 9,000,000 seconds, which waitForAmoment caps at 900, so
						// each round lasts about fifteen minutes.
						waitForAmoment(900*10000);
				}
				
			}
			private void scanBrowser2() {
				// Expects at least one second-category entry.
				String graphName = graphNameList2.get(scanIndex2);
				openPicture(graphName,browser2);
				
				// With three pictures the index runs 0, 1, 2, 0.
				if(scanIndex2<graphNameList2.size()-1){
					scanIndex2++;
				}else{
					scanIndex2 = 0;
				}
				
				
			}
			private void scanBrowser1() {
				// The first browser's step runs on its own thread and opens every video device
				// listed for the picture before the picture itself; loadStationList stores a list,
				// possibly empty, for each picture.
				Thread vedioRun = new Thread(){
					public void run(){
						String picName = graphNameList1.get(scanIndex1);
						List<VedioDeviceDescriptor> vedioDevices = vedioDeviceTable1.get(picName);
						for (VedioDeviceDescriptor vedioDeviceDescriptor : vedioDevices) {
							new OpenVideo().openVideo(vedioDeviceDescriptor);
						}
						openPicture(picName,browser1);
						if(scanIndex1<graphNameList1.size()-1){
							scanIndex1++;
						}else{
							scanIndex1 = 0;
						}
					}
				};
				vedioRun.start();
			}
		};
		this.scanThread.start();
	}
	/**
	 * Polls every 20 ms until resume clears shouldWait.
	 */
	private void waiting() {
		if(shouldWait){
			do{
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}while(shouldWait);				
		}
	}


	/**
	 * Returns the first icon in the center map's current flat whose record name equals stationID,
	 * or null.
	 */
	private FigIcon findFigIconByStation(String stationID) {
		FigIcon tFig = null;
		Browser b = BrowserTool.findBrowserByName(centerMapBrowserName);
		if(b ==null){
			return tFig;
		}
		DrawPanel flat = b.getDrawPanel();
		for (Fig fig : flat.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs()) {
			if(fig instanceof FigIcon){
				FigIcon icon = (FigIcon) fig;
				if(stationID.equals(icon.getRecordname())){
					return icon;
				}
			}
		}
		return tFig;
	}

	private void openPicture(String pictureName,Browser browser) {
		if(browser==null)
			return;
		Browser browserding = browser;
		
		try {
			
			// A missing picture file is printed and the scan continues.
			browserding.openPicture(new FileInfo(pictureName));
			browserding.getDrawPanel().autoTileScreenScale();
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the outer border on one icon, clears it on the others in the list, then redraws the
	 * center map.
	 */
	private void markStation(FigIcon icon,List<FigIcon> list){
		icon.setShouldPaintOutterBorder(true);
		for (FigIcon f: list) {
			if(icon!=f){
				if(f.isShouldPaintOutterBorder())
					f.setShouldPaintOutterBorder(false);
			}
		}
		
		Browser browser = BrowserTool.findBrowserByName(centerMapBrowserName);
		if(browser==null)
			return;
		DrawPanel dp = browser.getDrawPanel();
		dp.getManager().getRedrawManager().redrawViewBuffer();
		dp.repaint();
	}
	
	// waits the given seconds, at most 15 minutes, in one-second steps, stopping early once scanning is paused
	private void waitForAmoment(long seconds) {
		// One second waits one step; 9,000,000 is capped to 900 steps.
		long maxTimeWait = Math.min(seconds, 15*60);
		int timeWait = 0;
		while(timeWait<maxTimeWait){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}if(shouldWait){
				// Resetting the indexes makes both lists start again from their first picture
				// after resume.
				scanIndex1 = 0;
				scanIndex2 = 0;
				break;
			}
			timeWait++;
		}
	}
	
	public void start() {
		if(!start){
			startScannerThread();
			start = true;	
		}		
	}
	

	public void stop() {
		
		shouldWait = true;
		try {
			// The one-second sleep matches the one-second steps in which waitForAmoment checks
			// shouldWait.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes topics, location, related alarms and tags from the center map, reopens scanPic, then
	 * lets the scan thread continue.
	 */
	public void resume(){
		try {
			Browser browser = BrowserTool.findBrowserByName(centerMapBrowserName);
			if(browser!=null){
				BrowserTool.closeAllTopic(browser);
				browser.getDrawPanel().cancelLocate();
				FigTagTool.removeRelatingAlarm(browser);
				FigTagTool.removeFigTags(browser);
				browser.openPicture(new FileInfo(scanPic));
			}
			
			
			shouldWait = false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		System.out.println(new Date().getTime());
		new FactoryScanner(null).loadStationList();

	}

	/**
	 * Skips config loading and icon lookup; main uses it to run loadStationList alone.
	 */
	private FactoryScanner(String unused) {
	}

	private static final String CONFIG_FILE_NAME="factoryScanner.xml";
	private void loadStationList() {
		SAXBuilder builder = null;
		try {
			InputStream is = SystemConfig.getConfigFileInputStream(CONFIG_FILE_NAME);
			
			
				
			builder = new SAXBuilder();
			Document doc = builder.build(is);
			Element stationsElement = doc.getRootElement();
			List localGraphNameNodes = XPath.newInstance("/scannerList/localGraphName").selectNodes(stationsElement);
			Iterator it = localGraphNameNodes.iterator();
			while(it.hasNext()){
				Element localGraphNameElement = (Element) it.next();
				String localGraphNameStr = localGraphNameElement.getText();
				// Each localGraphName overwrites scanPic, so the last one wins.
				this.scanPic = localGraphNameStr;
				System.out.println(" ========"+localGraphNameStr);
			}
			
			List factoryNodes = XPath.newInstance("/scannerList/factory").selectNodes(stationsElement);
			
			for(int i=0;i<factoryNodes.size();i++){
				Element factoryElement = (Element) factoryNodes.get(i);
				String station = factoryElement.getAttributeValue("station");
				String stationID = factoryElement.getAttributeValue("stationID");
				String graphName = factoryElement.getAttributeValue("graphName");
				String category = factoryElement.getAttributeValue("category");
				// Each factory element needs a category attribute.
				if(category.equals("0")){
					this.stationIDList1.add(stationID);
					this.graphNameList1.add(graphName);
				}else{
					this.stationIDList2.add(stationID);
					this.graphNameList2.add(graphName);
				}
								
				// Each child of a factory is read as a video device with ip and screenID
				// attributes.
				List videoDevices =  factoryElement.getChildren();
				List<VedioDeviceDescriptor> deviceDescriptors = new ArrayList<VedioDeviceDescriptor> ();
				for (Object object : videoDevices) {
					Element videoDeviceElement = (Element) object;
					String ip = videoDeviceElement.getAttributeValue("ip");
					String screenID = videoDeviceElement.getAttributeValue("screenID");
					
					VedioDeviceDescriptor vedioDeviceDescriptor = new VedioDeviceDescriptor(ip,"3",station,"","",screenID );
					deviceDescriptors.add(vedioDeviceDescriptor);
				}
				// The tables are keyed by graphName, so a repeated name replaces the earlier
				// device list while the name lists keep both entries.
				if(category.equals("0")){
					this.vedioDeviceTable1.put(graphName, deviceDescriptors);
				}else{
					this.vedioDeviceTable2.put(graphName, deviceDescriptors);
				}
				
				
			}
			
			
		} catch (JDOMException e) {
			// Parse or read errors are printed, and the lists keep whatever was added before the
			// error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}


	public void setScanPic(String scanPic) {
		this.scanPic = scanPic;
	}
}
