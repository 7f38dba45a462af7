/*
 * Saves and restores named multi-window screen layouts kept as fanganitem elements in
 * guardModeProperties.xml under the working directory's layoutfiles folder. saveLayout walks every
 * open browser frame, serializes each frame's docking container to its own .cclt file, and records
 * the frame's picture file, app name, and position and size as fractions of the screen.
 * saveElement then replaces any item with the same name and rewrites the whole XML file.
 * openBigScreenByName goes the other way: getXMLNode finds the item by name,
 * getPictureOpenInfoList turns its numbered attributes into PictureOpenInfo records, and
 * openBigScreen reopens the pictures in full-screen windows. Both the writer and the reader use
 * the slot suffixes 1 to 5, so one item holds at most five windows.
 */
package syrilia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.GuardModeItemBean;
import syrilia.browser.docking.topics.PictureOpenInfo;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BaseFrameSharePool;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.util.FileInfo;

import support.CustomFileFilter;
import support.SystemConfig;

public class BrowserUtil {
	
	/**
	 * Prompts for a name, then builds one GuardModeItemBean that describes all open frames. The
	 * item name is the typed name with a fixed prefix, so cancelling the dialog (null) saves under
	 * the prefix alone and replaces the previous item saved that way.
	 */
	public static void saveLayout() {

		long t = new java.util.Date().getTime();
		String name = JOptionPane.showInputDialog("set name","");
		
		if (name== null) name = "";
		
		String des = "方案"+name;

		// The timestamp seeds a distinct .cclt base name for each frame: frame i gets t+i, so
		// t=1000 with three frames gives 1000, 1001 and 1002.
		List<String> cLTFilePathList = new ArrayList<String>();
		for(int i=0; i<BrowserBaseFrameManager.getInstance().getBaseFrameCount(); ++i)
		{
			cLTFilePathList.add(String.valueOf(t+i));
		}
		
		List<String> gFileNameList = new ArrayList<String>();
		List<String> appSwitchNameList = new ArrayList<String>();
		List<String> xPosPercentList = new ArrayList<String>();
		List<String> yPosPercentList = new ArrayList<String>();
		List<String> widthPercentList = new ArrayList<String>();
		List<String> heightPercentList = new ArrayList<String>();

		DecimalFormat fmt = new DecimalFormat("0.00000");
		for(int i=0; i<BrowserBaseFrameManager.getInstance().getBaseFrameCount(); ++i)
		{
			BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			String doubleName = cLTFilePathList.get(i);
			
			Browser browser = baseFrame.getBrowser();
			if(!"".equals(doubleName) && doubleName != null)
			{
				// A frame without a docking container writes no .cclt file but keeps an entry in
				// its slot, so list indices still line up with frame indices.
				if(browser.getRootContainer() != null){
					saveCCLTFile(doubleName, browser);
				}else{
					cLTFilePathList.set(i, "");					
				}
			}			
			
			String appSwitchName = browser.getContextManager().getCurrentApp().getAppName();
			String gFileName = browser.getDrawPanel().getFileInfo().getFileName();			
						
			// These two values and the four percentages below are appended once per frame. Every
			// list therefore ends up as long as cLTFilePathList, which saveElement relies on when
			// it indexes all of them by the same i.
			appSwitchNameList.add(appSwitchName);
			gFileNameList.add(gFileName);
			
			//计算位置和大小
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			double width = d.getWidth();
			double height = d.getHeight();
			
			// Each value is a fraction of the screen size, formatted by fmt to five decimals: a
			// frame at x=480 on a 1920-pixel-wide screen gives 0.25000.
			double xPosPercent = baseFrame.getContainer().getX()/width;
			double yPosPercent = baseFrame.getContainer().getY()/height;
			double widthPercent = baseFrame.getContainer().getWidth()/width;
			double heightPercent = baseFrame.getContainer().getHeight()/height;
			
			xPosPercentList.add(fmt.format(xPosPercent));
			yPosPercentList.add(fmt.format(yPosPercent));
			widthPercentList.add(fmt.format(widthPercent));
			heightPercentList.add(fmt.format(heightPercent));
		}
		
		
		GuardModeItemBean guardBean = new GuardModeItemBean();
		
		guardBean.setName(des);
		
		guardBean.setCcltNameList(cLTFilePathList);
		guardBean.setAppSwitchNameList(appSwitchNameList);
		guardBean.setgFileNameList(gFileNameList);
		
		guardBean.setxPosPercentList(xPosPercentList);
		guardBean.setyPosPercentList(yPosPercentList);
		guardBean.setWidthPercentList(widthPercentList);
		guardBean.setHeightPercentList(heightPercentList);
		
		saveElement(guardBean);
	}
	
	
	/**
	 * Reads guardModeProperties.xml, drops existing fanganitem elements with the bean's name,
	 * appends a new one under fanganRootItem and writes the document back over the same file.
	 * Parse and I/O errors are only printed; in that case nothing is written.
	 */
	private static void saveElement(GuardModeItemBean guardBean){
 			
		String nodeName_Root = "//guardMode/guarditem/fanganRootItem";
		String nodeName_fangan = nodeName_Root + "/fanganitem";
		String layoutFilePath = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "guardModeProperties.xml";
		File ccltFile = new File(layoutFilePath);	
 	             
		SAXBuilder saxBuilder = new SAXBuilder();
		// 不解析外部实体
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try
		{ 
			doc = saxBuilder.build(ccltFile);        				
			Element root = doc.getRootElement();
			Element rootItem = (Element) XPath.selectSingleNode(root, nodeName_Root);			
			List<Element> itemList = XPath.selectNodes(root, nodeName_fangan); 
			// Matching on the name attribute makes saving under an existing name a replacement
			// rather than a second item with the same name.
			for (Element e : itemList) {
				if(guardBean.getName().equals(e.getAttributeValue("name"))){
					e.getParentElement().removeContent(e);
				}
			}	
			
			Element fangan = new Element("fanganitem").addContent(" ");
			fangan.setAttribute("name",guardBean.getName());
			fangan.setAttribute("type","3");
			fangan.setAttribute("isChildNode","1");
			// keys lists the attribute names carried by this element, including the numbered slots
			// 1 to 5 that the loop below fills.
			fangan.setAttribute("keys","name,gFileName1,gFileName2,layout1,layout2,appSwitchName1,appSwitchName2,gFileName3,gFileName4,gFileName5,layout3,layout4,layout5,appSwitchName3,      " +
				"appSwitchName4,appSwitchName5,isChildNode,type,addFlg,editFlg,xPosPercent1,yPosPercent1,widthPercent1,heightPercent1,xPosPercent2,yPosPercent2,widthPercent2,heightPercent2,xPosPercent3,yPosPercent3,widthPercent3,heightPercent3,xPosPercent4,yPosPercent4,widthPercent4,heightPercent4,xPosPercent5,yPosPercent5,widthPercent5,heightPercent5");
			fangan.setAttribute("addFlg","0");
			fangan.setAttribute("editFlg","0");
			
			List<String> ccltNameList = guardBean.getCcltNameList();
			List<String> gFileNameList = guardBean.getgFileNameList();
			List<String> appSwitchNameList = guardBean.getAppSwitchNameList();
			
			List<String> xPosPercentList = guardBean.getxPosPercentList();
			List<String> yPosPercentList = guardBean.getyPosPercentList();
			List<String> widthPercentList = guardBean.getWidthPercentList();
			List<String> heightPercentList = guardBean.getHeightPercentList();
			
			// Always writes exactly five slots. Slots beyond the number of saved frames get empty
			// strings, and frames beyond the fifth are not stored; with three frames, slots 4 and
			// 5 are empty.
			for (int i = 0; i < 5; i++){
				String layoutFile = "", gFileName = "", appSwitchName="";
				String xPosPercent = "", yPosPercent = "", widthPercent = "", heightPercent = "";
				if(i + 1 > ccltNameList.size()){
					layoutFile = "";
					gFileName = "";
		   			appSwitchName="";
		   			
		   			xPosPercent = "";
		   			yPosPercent = "";
		   			widthPercent = "";
		   			heightPercent = "";
					
				}else{
					// The stored layout value is the timestamp-based name plus the .cclt
					// extension, the same name under which saveCCLTFile wrote the file.
					layoutFile = ccltNameList.get(i) + ".cclt";
		   			gFileName = gFileNameList.get(i);
		   			appSwitchName= appSwitchNameList.get(i);
		   			
		   			xPosPercent = xPosPercentList.get(i);
		   			yPosPercent = yPosPercentList.get(i);
		   			widthPercent = widthPercentList.get(i);
		   			heightPercent = heightPercentList.get(i);
				}
				
				fangan.setAttribute("layout" + (i + 1), layoutFile);
				fangan.setAttribute("gFileName" + (i + 1), gFileName);
				fangan.setAttribute("appSwitchName" + (i + 1), appSwitchName);
				
				fangan.setAttribute("xPosPercent" + (i + 1), xPosPercent);
				fangan.setAttribute("yPosPercent" + (i + 1), yPosPercent);
				fangan.setAttribute("widthPercent" + (i + 1), widthPercent);
				fangan.setAttribute("heightPercent" + (i + 1), heightPercent);				
			}
			
			rootItem.addContent(fangan);
						
			// Raw format writes the document without re-indenting or trimming whitespace.
			Format fm = Format.getRawFormat();
			XMLOutputter outputter = new XMLOutputter(fm);
			OutputStream out = new FileOutputStream(ccltFile);       			
			outputter.output(doc, out);

		}
		catch (JDOMException e) {
			e.printStackTrace();
		}
        catch (IOException e) {
               e.printStackTrace();
        } 
	}
		
	/**
	 * Serializes the browser's RootContainer through an ObjectOutputStream into memory, then
	 * writes the bytes to layoutfiles/<proFileName> plus the current filter's extension. The
	 * JFileChooser is not shown here; it only supplies that extension.
	 */
	private static void saveCCLTFile(String proFileName, Browser browser) {
		try {			

			JFileChooser chooser = new JFileChooser();
			CustomFileFilter filter = new CustomFileFilter();
			filter.addExtension("cclt");
			filter.setDescription("CC2000智能布局");
			chooser.addChoosableFileFilter(filter);		
			
			String layoutFilePath = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + proFileName;
			chooser.setSelectedFile(new File(layoutFilePath));

			// addChoosableFileFilter makes the added filter the current one, so this normally
			// returns the cclt filter and the path gains ".cclt".
			FileFilter fileFilter = chooser.getFileFilter();
			if (fileFilter instanceof CustomFileFilter)
			{
				String[] names = ((CustomFileFilter)fileFilter).getExtensions();
				if (names != null && names.length > 0)
				{
					layoutFilePath += "."
							+ names[0];
				}
			}
			
			Browser projectBrowser = browser;
			
			{
				// Serializing into memory first means the file is opened only after write has
				// finished, so an exception during serialization leaves any earlier file
				// untouched.
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				ObjectOutputStream sOut = new ObjectOutputStream(bytesOut);
				projectBrowser.getRootContainer().write(sOut);
				sOut.close();	
				
				File file = new File(layoutFilePath);
										
				FileOutputStream fOut = new FileOutputStream(file);
				fOut.write(bytesOut.toByteArray());
				fOut.close();	
				bytesOut.close();
		    }
			
		} catch (final IOException ee) {
			ee.printStackTrace();
		}
	}
	
	/**
	 * 根据监护模式名称打开监护图像
	 * @param modeName 模式名称
	 */
	public static void openBigScreenByName(String modeName) {
		
		// All work runs on the event thread. It saves the current UIManager colors, applies the
		// dark set, refreshes the InfoNode tab and title bar properties, opens the mode, and
		// queues a second task that puts the saved colors back.
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {

				//打开大屏时临时换成黑色外观，随后还原
				final Color darkShadow =  UIManager.getColor("TabbedPane.darkShadow");
				final Color highlight =  UIManager.getColor("TabbedPane.highlight");				
				final Color panelBG =  UIManager.getColor("Panel.background");
				
				final Color inactiveTitleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
				final Color activeTitleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
				
				
				UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
				UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
				UIManager.put("Panel.background", Color.black);
				
				UIManager.put("InternalFrame.inactiveTitleBackground",  Color.black);
				UIManager.put("InternalFrame.activeTitleBackground",  Color.black);				
								
				UIManager.put("titleBarLabelColor",  Color.white);
				UIManager.put("titleBarButtonForeground",  Color.white);
				
				UIManager.put("TabbedPane.background",  Color.black);
				UIManager.put("TabbedPane.foreground",  Color.white);				
				
				TabbedPanelProperties.updateVisualProperties2();
				RootWindowProperties.updateViewTitleBarProperties();					
				
				//打开监护图像
				openBigScreen(getPictureOpenInfoList(getXMLNode(modeName)));
				
				// The restore is queued after the task that openBigScreen has just queued, so that
				// first task still runs with the dark colors.
				SwingUtilities.invokeLater(new Runnable(){

					public void run() {
						
						UIManager.put("TabbedPane.darkShadow", darkShadow);
						UIManager.put("TabbedPane.highlight", highlight);
						UIManager.put("Panel.background", panelBG);
						
						UIManager.put("InternalFrame.inactiveTitleBackground", inactiveTitleBackground);
						UIManager.put("InternalFrame.activeTitleBackground", activeTitleBackground);
						
						// These two keys had no saved value, so they are cleared with null rather
						// than restored.
						UIManager.put("titleBarLabelColor", null);
						UIManager.put("titleBarButtonForeground", null);
						
						
						
					}					
				});
				
				
			}			
		});
			
	}
	
	
	/**
	 * 打开监护图像
	 * @param picInfos 图纸打开信息 
	 */
	public static void openBigScreen(List<PictureOpenInfo> picInfos){
		
		//取得当前激活的浏览器窗口，关闭其他窗口
		BrowserBaseFrame currentBrowserBaseFrame = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		
		// Every frame other than the top one has its window disposed. The top frame is reused for
		// the first picture, and its context, app and domain seed the new frames.
		int frameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
		for(int i=0; i<frameCount; ++i)
		{
			BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			 if(baseFrame != currentBrowserBaseFrame)
			 {
				 baseFrame.getAncestorFrame().dispose();
			 }
		}
		
		String contextName = currentBrowserBaseFrame.getBrowser().getContextManager().getCurrentContext().getContextName();	
		String appName = currentBrowserBaseFrame.getBrowser().getContextManager().getCurrentApp().getAppName();
		
		int count = picInfos.size();
		
		final List<BrowserBaseFrame> baseFrames = new ArrayList();	
		
		//第一张图在当前窗口打开，其余的各开一个新窗口
		for (int i = 0; i < count; i++) {
			
			PictureOpenInfo picInfo = picInfos.get(i);
			FileInfo fileInfo = new FileInfo(picInfo.getPicFile());
			
			BrowserBaseFrame baseFrame;
			// If the first picture's file is missing, its slot stays null. The later passes skip
			// null slots, so baseFrames keeps the same indices as picInfos.
			if(i == 0){
				
				try {
					currentBrowserBaseFrame.getBrowser().openPicture(fileInfo);
					baseFrame = currentBrowserBaseFrame;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					baseFrame = null;
				}
				
			}else{
				
				// Every further picture gets a new frame in the same context, app and domain as
				// the top frame, and the frame is shown at once.
				BaseFrame newFrame = BaseFrameSharePool.newBaseFrame(null, fileInfo,
						contextName, appName,currentBrowserBaseFrame.getDomainManager().getDomainName());
				baseFrame = newFrame;
				newFrame.setVisible(true);
			}
			baseFrames.add(baseFrame);
			
		}

		//等待窗口生成完毕， 取消标题栏
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				
				// Runs after the new windows exist. For each slot it sets the window bounds, then
				// either applies the saved layout with the slot's app name or closes all topics
				// when the layout value is null or empty.
				for (int i = 0; i < baseFrames.size(); i++ ) {
					PictureOpenInfo  picInfo = picInfos.get(i);
					BrowserBaseFrame baseFrame = baseFrames.get(i);
					
					if (baseFrame == null) continue;
					baseFrame.getAncestorFrame().setBounds(picInfo.getBounds());
					String layoutFile = picInfo.getLayoutFile();
					String appName = picInfo.getAppName();
					
					if (layoutFile != null) {
						if (!"".equals(layoutFile)) {

							TopicManagerVC_Dynamic.openLayout(layoutFile, appName, baseFrame.getBrowser());
						} else {
							closeAllTopic(baseFrame.getBrowser());
						}
					} else {
						closeAllTopic(baseFrame.getBrowser());
					}
				}
				
				// Full screen is handled in a further queued task, after layouts are applied. The
				// last loop sets each window's bounds once more after that switch.
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						for (int i = 0; i < baseFrames.size(); i++) {
							if (baseFrames.get(i) == null) continue;
							Browser browser = baseFrames.get(i).getBrowser();
							// A browser not yet in full screen is switched and its zoom reset. One
							// already in full screen only has a visible menu bar hidden, with the
							// zoom reset in that case too.
							if(!browser.isFullScreen()){
								browser.switchFullScreen((byte) 1);
								browser.getDrawPanel().defaultZoomFactorScale();
							}else{
								if(browser.getJMenuBar().isVisible()){
									browser.getJMenuBar().setVisible(false);																	
									browser.getDrawPanel().defaultZoomFactorScale();
								}
							}
						}
						
						for (int i = 0; i < baseFrames.size(); i++ ) {
							PictureOpenInfo  picInfo = picInfos.get(i);
							BrowserBaseFrame baseFrame = baseFrames.get(i);
							
							if (baseFrame == null) continue;
							JFrame frame = baseFrame.getAncestorFrame();
							System.err.println("====================="+picInfo.getBounds());
							frame.setBounds(picInfo.getBounds());
						}						
					}					
				});
								
			}			
		});
	}
	
	/**
	 * Closes every topic when the browser has a docking container, and resets the topic mode to 0
	 * in either case.
	 */
	private static void closeAllTopic(Browser browser) {
		
		RootContainer root = browser.getRootContainer();
		if(root != null){
			TopicUtil.CloseAllTopics(root, TopicUtil.CLOSE);
		}
		browser.getTopicLayoutManager().setTopicMode(0);
		
	}
	
    /**
     * Returns the first fanganitem whose name attribute equals modeName. It returns null when none
     * matches or when the file cannot be read or parsed.
     */
    private static Element getXMLNode(String modeName){
    	
		String layoutFilePath = SystemConfig.getSystemWorkingDir() + "layoutfiles/"
				+ "guardModeProperties.xml";	
		
		String path = "//guardMode/guarditem/fanganRootItem/fanganitem";
		
		File ccltFile = new File(layoutFilePath);	
 	             
		SAXBuilder saxBuilder = new SAXBuilder();
		// 不解析外部实体
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;  
		Element result = null;
		try
		{
			doc = saxBuilder.build(ccltFile);        				
			Element root = doc.getRootElement();
			List<Element> itemList = XPath.selectNodes(root, path);
			System.out.println("=== elementList ==="+itemList);
			for (Element e : itemList) {
				if(modeName.equals(e.getAttributeValue("name"))){
					result = e;
					break;
				}
			}
		}  catch (JDOMException e) {
			e.printStackTrace();
		}
        catch (IOException e) {
               e.printStackTrace();
        }            	
		return result;    	
    }
    
    /**
     * 根据xml元素获取图纸打开信息，遇到第一个空的图纸名即停止
     * @param itemElement xml元素
     * @return picInfoList 图纸打开信息列表
     */
    private static List<PictureOpenInfo> getPictureOpenInfoList(Element itemElement){
    	List<PictureOpenInfo> picInfoList = new ArrayList<PictureOpenInfo>();    	
    	for(int i=1; i<=5; ++i){
    		// A slot counts only when gFileName is present and not empty. Slots after the first
    		// gap are ignored even if filled, so with slots 1 and 3 set only slot 1 is returned.
    		if(itemElement.getAttributeValue("gFileName" + i) != null && !"".equals(itemElement.getAttributeValue("gFileName" + i)))
    		{
    			PictureOpenInfo  picInfo = new PictureOpenInfo();
    			picInfo.setPicFile(itemElement.getAttributeValue("gFileName" + i));
    			picInfo.setLayoutFile(itemElement.getAttributeValue("layout" + i));
    			picInfo.setAppName(itemElement.getAttributeValue("appSwitchName" + i));

    			// The presence of xPosPercent stands for all four values, since saveElement writes
    			// all four together for each slot. Without it, the record keeps whatever values
    			// PictureOpenInfo starts with.
    			if(itemElement.getAttributeValue("xPosPercent" + i) != null){
    				picInfo.setxPosPercent(Double.parseDouble(itemElement.getAttributeValue("xPosPercent" + i)));
    				picInfo.setyPosPercent(Double.parseDouble(itemElement.getAttributeValue("yPosPercent" + i)));
    				picInfo.setWidthPercent(Double.parseDouble(itemElement.getAttributeValue("widthPercent" + i)));
    				picInfo.setHeightPercent(Double.parseDouble(itemElement.getAttributeValue("heightPercent" + i)));
    			}
    			
    			picInfoList.add(picInfo);    			
    		}
    		else
    		{
    			break;
    		}
    	}
    	
    	return picInfoList;
    }
	
}
