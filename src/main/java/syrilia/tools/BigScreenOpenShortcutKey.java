/*
 * Opens a named multi-screen display scheme read from layoutfiles/fullSreenScheme.xml under the
 * working directory. openBigScreenByName swaps some Swing UIManager colors for a dark theme,
 * getXMLNode finds the scheme's child elements, getPictureOpenInfoList turns each into a
 * PictureOpenInfo, and openBigScreen applies them. openBigScreen keeps only the top browser frame,
 * opens the first picture there and each further one in a new frame. It then uses two later
 * event-queue passes, first for bounds and layouts and then for full screen, zoom and scroll
 * offset. The border color is loaded once into a static field shared by every call.
 */
package syrilia.tools;

import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.util.FileInfo;

import support.SystemConfig;

/**
 * 快捷开启大屏
 */
public class BigScreenOpenShortcutKey {
	
	/**
	 * Filled on each openBigScreenByName run; the +"" there turns a missing property into the text
	 * "null".
	 */
	private static String subMainPic = "";
	
	/**
	 * Border color for tabs in the big-screen theme, loaded lazily by initBorderColor or set
	 * through the setter.
	 */
	private static Color topicBorderLineCr;
	private static Color defaultTopicBorderLineCr = Color.gray;
	
	/**
	 * Loads the color only while the field is null, so later config changes are not picked up. The
	 * value is "r,g,b" or "r,g,b,a": "200,0,0" gives opaque red (alpha 255), "200,0,0,128" gives
	 * half-transparent red; fewer than three parts or non-numbers throw.
	 */
	private static void initBorderColor(){
		if(topicBorderLineCr == null){
			Object obj = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("topicBorderLineColor");
			if(obj!=null){
				String[] cr = obj.toString().split(",");
				topicBorderLineCr = new Color(Integer.parseInt(cr[0]),Integer.parseInt(cr[1]),Integer.parseInt(cr[2]),cr.length>3?Integer.parseInt(cr[3]):255);
			}else{
				topicBorderLineCr = defaultTopicBorderLineCr;
			}
		}
	}
	
	/**
	 * Everything runs on the Swing event thread. The old colors are captured first so a second
	 * queued task can put them back once this one has finished.
	 */
	public static void openBigScreenByName(final String name){
		initBorderColor();
        SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				Color buff1 = UIManager.getColor("TabbedPane.darkShadow");
				Color buff2 = UIManager.getColor("TabbedPane.highlight");
				Color buff3 = UIManager.getColor("Panel.background");
				Color buff4 = UIManager.getColor("InternalFrame.inactiveTitleBackground");
				Color buff5 = UIManager.getColor("InternalFrame.activeTitleBackground");
				
				UIManager.put("TabbedPane.darkShadow", topicBorderLineCr);
				UIManager.put("TabbedPane.highlight", topicBorderLineCr);
				UIManager.put("Panel.background", Color.black);
				UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
				UIManager.put("InternalFrame.activeTitleBackground", Color.black);
				UIManager.put("titleBarLabelColor", Color.white);
				UIManager.put("titleBarButtonForeground", Color.white);
				UIManager.put("TabbedPane.background", Color.black);
				UIManager.put("TabbedPane.foreground", Color.white);
				
				// The infonode panels re-read the UIManager values here, so the puts above must
				// come first.
				TabbedPanelProperties.updateVisualProperties2();
				RootWindowProperties.updateViewTitleBarProperties();
				
				subMainPic = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("SubStation_Main")+"";
				
				List<Element> nameSonNode = getXMLNode(name);
				List<PictureOpenInfo> picList = getPictureOpenInfoList(nameSonNode);
				// An unknown scheme or missing file gives an empty list; nothing opens, but the
				// color restore below is still queued.
				if(picList.size()>0){
					openBigScreen(picList);
				}
				
				// Queued after openBigScreen's own later task, so the restore runs after layouts
				// are opened with the dark colors but before the zoom pass. Only five keys get
				// their old values back; the two title-bar keys are cleared with null.
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						UIManager.put("TabbedPane.darkShadow", buff1);
						UIManager.put("TabbedPane.highlight", buff2);
						UIManager.put("Panel.background", buff3);
						UIManager.put("InternalFrame.inactiveTitleBackground", buff4);
						UIManager.put("InternalFrame.activeTitleBackground", buff5);
						
						UIManager.put("titleBarLabelColor", null);
						UIManager.put("titleBarButtonForeground", null);
					}
				});
			}
		});
	}
	
	/**
	 * Returns the child elements of the first schemeItem whose name attribute equals schemeName.
	 * Returns null when the file is absent or empty (after an error dialog), when no item matches,
	 * or when parsing fails (the stack trace is printed).
	 */
	private static List<Element> getXMLNode(String schemeName){
		String xmlFileName = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "fullSreenScheme.xml";
		String xPathExpression = "//schemeRoot/schemeItem";
		
		File configFile = new File(xmlFileName);
		if(!configFile.exists() || configFile.length()==0){
			JOptionPane.showMessageDialog(null, SystemConfig.getSystemWorkingDir() + "layoutfiles/fullSreenScheme.xml无法解析", "提示信息", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        List<Element> result = null;
        
        try{
        	doc = builder.build(configFile);
        	Element root = doc.getRootElement();
        	
        	// The leading // matches schemeRoot/schemeItem at any depth in the document.
        	List<Element> schemeNodes = XPath.selectNodes(root, xPathExpression);
        	for(Element schemeNode : schemeNodes){
        		if(schemeName.equals(schemeNode.getAttributeValue("name"))){
        			result = schemeNode.getChildren();
        			break;
        		}
        	}
        	
        }catch(JDOMException e){
        	e.printStackTrace();
	    }catch(IOException e){
	    	e.printStackTrace();
	    }
    	return result;
	}
	
	/**
	 * Builds one PictureOpenInfo per element, in document order. The loop stops at the first
	 * element whose gFileName is missing or empty, so elements after it are ignored. A missing or
	 * non-numeric position, size, zoom or move attribute makes Double.parseDouble throw.
	 */
	private static List<PictureOpenInfo> getPictureOpenInfoList(List<Element> list){
		List<PictureOpenInfo> result = new ArrayList<PictureOpenInfo>();
		// scheme file missing or scheme name not found
		if(list==null){
			return result;
		}
		
		for(Element node : list){
			if(node.getAttributeValue("gFileName")==null || "".equals(node.getAttributeValue("gFileName"))){
				break;
			}
			PictureOpenInfo info = new PictureOpenInfo();
			info.setPicFile(node.getAttributeValue("gFileName"));
			info.setLayoutFile(node.getAttributeValue("ccltName"));
			info.setAppName(node.getAttributeValue("appSwitchName"));
			
			info.setxPosPercent(Double.parseDouble(node.getAttributeValue("xPosPercent")));
			info.setyPosPercent(Double.parseDouble(node.getAttributeValue("yPosPercent")));
			info.setWidthPercent(Double.parseDouble(node.getAttributeValue("widthPercent")));
			info.setHeightPercent(Double.parseDouble(node.getAttributeValue("heightPercent")));
			
			info.setZoomScale(Double.parseDouble(node.getAttributeValue("zoomScale")));
			info.setxMove(Double.parseDouble(node.getAttributeValue("xMove")));
			info.setyMove(Double.parseDouble(node.getAttributeValue("yMove")));
			info.setBrowserName(node.getAttributeValue("browserName"));
			info.setDomainName(node.getAttributeValue("domainSwithName"));
			info.setContextName(node.getAttributeValue("contextSwithName"));
			info.setOpenType(node.getAttributeValue("openType"));
			
			result.add(info);
		}
		
		return result;
	}
	
	/**
	 * Expects a non-empty list and a top frame from BrowserBaseFrameManager. baseFrames is filled
	 * index for index with picInfos, holding null where no frame was made, so the later passes can
	 * pair them by position.
	 */
	public static void openBigScreen(final List<PictureOpenInfo> picInfos){
		
		//1.关闭其他窗口(只保留当前激活窗口)
		BrowserBaseFrame bbaseFrame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		int baseFrameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for (int i = 0; i < baseFrameCount; i++) {
			BrowserBaseFrame another = BrowserBaseFrameManager.getInstance()
					.getBrowserBaseFrameAt(i);
			if (another != bbaseFrame) {
				BrowserBaseFrameManager.getInstance().closeBrowserBaseframe(
						another);
				// Stepping i and the count back means the same index is read again after each
				// close, which matches a manager list that shrinks as frames close.
				i--;
				baseFrameCount--;
			}
		}
		
		bbaseFrame.getBrowser().getContextManager().getCurrentContext().getContextName();
		// The current app name is reused for every new frame built below; the scheme's own app
		// name is only used when opening layouts.
		String appSwitchName = bbaseFrame.getBrowser().getContextManager()	.getCurrentApp().getAppName();
		
		//2.打开所有图片，如果第一幅图的域是子站，就在当前窗口切换域和上下文
		int count = picInfos.size();
		final List<BrowserBaseFrame> baseFrames = new ArrayList<BrowserBaseFrame>();
		
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();  
		GraphicsDevice[] gs = ge.getScreenDevices();  
		
		for(int i=0; i<count; i++){
			PictureOpenInfo info = picInfos.get(i);
			FileInfo file = new FileInfo(info.getPicFile());
			BrowserBaseFrame baseFrame = null;
			
			String domainName = info.getDomainName();
			String ctxName = info.getContextName();
			
			// Empty domain and context fall back to the local domain and the "realtime" context.
			if(domainName==null || domainName.equals("")){
				domainName = DomainManager.LOCAL_DOMAIN;
			}
			
			if(ctxName==null || ctxName.equals("")){
				ctxName = "realtime";
			}
			
			// The first picture always reuses the kept frame. Its domain and context are switched
			// in place only for "substation". If the picture file is not found, the slot stays
			// null.
			if(i==0){
				try {
					if(domainName.equals("substation")){
						Browser browser = bbaseFrame.getBrowser();
						browser.getBrowserBaseFrame().getDomainManager().setDomainName(domainName);
						browser.getContextManager().getCurrentContext().setContextName(ctxName);
				        browser.fireBrowserEvent(new BrowserEvent(browser, 17, domainName));
				        browser.fireBrowserEvent(new BrowserEvent(browser, 13, ctxName));
					}
					
					bbaseFrame.getBrowser().setName(info.getBrowserName());
					bbaseFrame.getBrowser().openPicture(file);
					baseFrame = bbaseFrame;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}else{
				String viewMode = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("aloneScreen");
				// With aloneScreen set to 1, picture i goes to screen device i when that device
				// exists; the first picture always stays in the kept frame.
				if(viewMode.equals("1") && i<gs.length){
					GraphicsDevice gd = gs[i];
					// A screen device that is not a raster screen leaves baseFrame null, so that
					// picture gets no frame and the later passes skip it.
					if(gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN){
						BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(gd.getDefaultConfiguration(), file, ctxName, appSwitchName, domainName);
						baseFrame = newFrame;
						baseFrame.getBrowser().setName(info.getBrowserName());
						newFrame.setVisible(true);
					}
				}else{
					// A null configuration is passed when aloneScreen is not "1" or there are
					// fewer screens than pictures.
					BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(null, file, ctxName, appSwitchName, domainName);
					baseFrame = newFrame;
					baseFrame.getBrowser().setName(info.getBrowserName());
					newFrame.setVisible(true);
				}
			}
			
			baseFrames.add(baseFrame);
		}
		
		final List<BrowserBaseFrame> baseFrames2 = baseFrames;
		// Deferred so the new frames exist and are visible before their bounds and layouts are
		// set.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				//先设置各个屏幕的大小并打开布局
				for(int i=0; i<baseFrames2.size(); i++){
					PictureOpenInfo info = picInfos.get(i);
					BrowserBaseFrame newBaseFrame = baseFrames2.get(i);
					if(newBaseFrame==null) continue;
					newBaseFrame.getAncestorFrame().setBounds(info.getBounds());
					
					String tartmacDir = info.getLayoutFile();
					String appSwitchName = info.getAppName();
					
					// A null or empty layout name clears all topics instead of opening a layout.
					if(tartmacDir!=null){
						if(!"".equals(tartmacDir)){
							TopicManagerVC_Dynamic.openLayout(tartmacDir, appSwitchName, newBaseFrame.getBrowser());
						}else{
							closeAllTopic(newBaseFrame.getBrowser());
						}
					}else{
						closeAllTopic(newBaseFrame.getBrowser());
					}
				}
				
				// Queued once more so full screen, zoom and scroll run only after the layouts
				// opened above.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						//再设置各个屏幕的缩放，平移
						for(int i=0; i<baseFrames2.size(); i++){
							PictureOpenInfo info = picInfos.get(i);
							BrowserBaseFrame newBaseFrame = baseFrames2.get(i);
							if(newBaseFrame==null) continue;
							Browser browser = newBaseFrame.getBrowser();
							
							browser.setName(info.getBrowserName());
							
							double zoomScale = info.getZoomScale();
							double xMove = info.getxMove();
							double yMove = info.getyMove();
							String openType = info.getOpenType();
							
							// openType 0 applies zoomScale and scrolls to xMove/yMove, 1 and 2 use
							// the panel's automatic fits, and any other number only sets the
							// scale. Text that is not a number makes Integer.valueOf throw.
							if(openType==null || openType.equals("")) openType="0";
							
							// A frame already in full screen only has its menu bar hidden, so the
							// mode is not toggled back off.
							if(!browser.isFullScreen()){
								browser.switchFullScreen((byte)1);
							}else{
								if(browser.getJMenuBar().isVisible()){
									browser.getJMenuBar().setVisible(false);
								}
							}
							browser.getApplicationProperty().setScreenScale(zoomScale);
							
							if(Integer.valueOf(openType).intValue() == 1){
								browser.getDrawPanel().autoScreenScale();
							}else if(Integer.valueOf(openType).intValue() == 2){
								browser.getDrawPanel().autoTileScreenScale();
							}else if(Integer.valueOf(openType).intValue() == 0){
								browser.getDrawPanel().getManager().updateScreenScale();	
								
								// The casts truncate toward zero: 120.7 becomes 120 and -3.9
								// becomes -3.
								int newX = (int)xMove;
								int newY = (int)yMove;
								browser.getDrawScrollPane().getViewport().setViewPosition(new Point(newX, newY));
							}
							// The scanner is started on its own thread so its start-up work does
							// not run on the event thread.
							if(FactoryScanner.centerMapBrowserName.equals(browser.getName())){
								new Thread(){
									public void run(){
										FactoryScanner.getInstance().start();
									}
								}.start();
							}
						}
						
						//最后设置各个屏幕的大小
						for(int i=0; i<baseFrames2.size(); i++){
							PictureOpenInfo info = picInfos.get(i);
							BrowserBaseFrame newBaseFrame = baseFrames2.get(i);
							if(newBaseFrame==null) continue;
							newBaseFrame.getAncestorFrame().setBounds(info.getBounds());
						}
					}
				});
				
			}
			
		});
		
	}
	
	/**
	 * Closes every topic when the browser has a root container, then sets topic mode 0 in every
	 * case.
	 */
	private static void closeAllTopic(Browser browser){
		RootContainer rc = browser.getRootContainer();
		if(rc!=null){
			TopicUtil.CloseAllTopics(rc,TopicUtil.CLOSE);
		}
		browser.getTopicLayoutManager().setTopicMode(0);
	}	
	
	/**
	 * Instance accessors over the static field, so every instance reads and replaces the one
	 * shared color.
	 */
	public Color getTopicBorderLineCr() {
		return topicBorderLineCr;
	}

	public void setTopicBorderLineCr(Color topicBorderLineCr) {
		BigScreenOpenShortcutKey.topicBorderLineCr = topicBorderLineCr;
	}

}
