package syrilia;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;
import ccui.script.ScriptContextContainer;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import syrilia.browser.control.AlarmLightPanel;
import syrilia.browser.control.FileDetailsInfo;
import syrilia.browser.docking.topics.GuardModeItemBean;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmEvent;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.gui.component.FontPanel;
import syrilia.util.FileInfo;

import support.CustomFileFilter;
import support.DataClient;

public class Browser extends JRootPane implements BrowserEventListener, ContainerListener, ScriptContextContainer
{

	private DrawPanel drawPanel;
	private JPanel northPanel;


	private AlarmLightPanel alarmLightPanel = null;
	private JPanel alarmpanel = null;
	public JLabel reshape_btn = null;


	private IBrowser ibrowser;

	private JMenu domainPopupMenuSwitch = null;

	private boolean isGroundDisconnectorVisible = true;
	
	public void browserSwitchPic(){
	    Properties    p    	=    support.SystemConfig.getConfigFileProperties( "alarmLight.properties" );  
	    String        task_no 		=  p.getProperty("browserName");
	    // A missing or empty browserName property does nothing.
	    if(task_no!=null && !task_no.equals("")){
	    	Browser browser = BrowserTool.findBrowserByName(task_no); 
	    	System.out.println("alarmPushBrowser getName ="+browser.getName() + "  " +browser.getBrowserBaseFrame().getAncestorFrame().getLocation());
	 	}
	}
	public void setBrowserName(){
		new JDialog();
	    setName(JOptionPane.showInputDialog("set name",this.getName()));
	}
	
	public void testFactoryCycle(){
		// Only the first FigIcon found is handled; the break at the end of the loop body stops
		// after it.
		for(Fig fig:this.drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs()){
		    if(!(fig instanceof FigIcon)){
		    	continue;
		    }
		    
			FigIcon loopIcon = (FigIcon)fig;
			// The border flag is set first so that redrawing just this figure shows it.
			loopIcon.setShouldPaintOutterBorder(true);
			ArrayList list = new ArrayList();
    		list.add(loopIcon);
    		this.getDrawPanel().getManager().getRedrawManager().RedrawFigInViewBuffer(list);
    		KeyID autoalarm_id = new KeyID(loopIcon.getRecordname());
    		Vector<String> types = new Vector<String>();
    		types.add("graph_name");
    		try {
    			// The first value read for graph_name is used as the picture file name to open.
    			Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "substation", autoalarm_id.getKeyID(), types);
    			String bluring = String.valueOf(ret.get(0));
    			Browser browser =  BrowserTool.findBrowserByName("zhidiao");
    			try {
    				browser.openPicture(new FileInfo(bluring));
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			}
    		} catch (MidLayerAccessException e1) {
    			e1.printStackTrace();
    		}
    		break;
		}
		
	}
	public void testAlarm(){
		AutoAlarmPushStru auto_stru = new AutoAlarmPushStru();
		auto_stru.setDev_id(116812115351699585L);
		auto_stru.setIndex_time(1355278880L);
		auto_stru.setAlarm_type(1);
		auto_stru.setAlarm_type1(4);
		auto_stru.setHostName("all");
		
		AutoAlarmEvent autoEvent = new AutoAlarmEvent();
		autoEvent.midEventPerformed(auto_stru);
	}
	public void fontPanel(){
		FontPanel.main(null);
	}
	
	
	// Stores the layout of every open browser frame as a new guard-mode scheme.
	public static void savefangan(){
		List<String> ccltNameList = new ArrayList<String>();
		// One timestamp seeds every layout name: at time 1000 with three frames the names are
		// "1000", "1001" and "1002", so each frame gets its own file.
		long time = new Date().getTime();
		for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
			ccltNameList.add(String.valueOf(time+i));
		}
		// The scheme name uses the same timestamp, so saveElement only replaces an earlier scheme
		// saved in the same millisecond.
		String fanganName = "方案"+time+"";
		List<String> appSwitchNameList = new ArrayList<String>();
		List<String> gFileNameList = new ArrayList<String>();
		List<String> xPosPercentList = new ArrayList<String>();
		List<String> yPosPercentList = new ArrayList<String>();
		List<String> widthPercentList = new ArrayList<String>();
		List<String> heightPercentList = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("0.00000");
		// All lists are filled in frame order, so index i in every list describes the same frame.
		for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
			BrowserBaseFrame baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
			String cclt = ccltNameList.get(i);
			Browser browser = baseFrame.getBrowser();
			// If a frame's browser has no root container, its layout name is blanked and no layout
			// file is written for it.
			if(!"".equals(cclt)&&cclt!=null){
				if(browser.getRootContainer()!=null){
					saveCCLTFile(cclt,browser);
				}else{
					ccltNameList.set(i, "");
				}
			}
			String appName = browser.getContextManager().getCurrentApp().getAppName();
			String gfileName = browser.getDrawPanel().getFileInfo().getFileName();
			appSwitchNameList.add(appName);
			gFileNameList.add(gfileName);
			// Position and size are stored as fractions of the screen with five decimals: x = 960
			// on a 1920-wide screen gives "0.50000".
			Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		    double screenWidth = dimension.getWidth();
		    double screenHeight =  dimension.getHeight();
		    double posX1 = baseFrame.getContainer().getX()/screenWidth;
		    double posY1 = baseFrame.getContainer().getY()/screenHeight;
		    double with1 = baseFrame.getContainer().getWidth()/screenWidth;
		    double height= baseFrame.getContainer().getHeight()/screenHeight;
		    xPosPercentList.add(df.format(posX1));
		    yPosPercentList.add(df.format(posY1));
		    widthPercentList.add(df.format(with1));
		    heightPercentList.add(df.format(height));
			
		}
		GuardModeItemBean bean = new GuardModeItemBean();
		bean.setName(fanganName);
		bean.setCcltNameList(ccltNameList);
		bean.setAppSwitchNameList(appSwitchNameList);
		bean.setgFileNameList(gFileNameList);
		bean.setxPosPercentList(xPosPercentList);
		bean.setyPosPercentList(yPosPercentList);
		bean.setWidthPercentList(widthPercentList);
		bean.setHeightPercentList(heightPercentList);
		saveElement(bean);
	}
	private static void saveElement(GuardModeItemBean modeItemBean) {
		String path = "//guardMode/guarditem/fanganRootItem";
		String path2="//guardMode/guarditem/fanganRootItem/fanganitem";
		// The file must already exist and parse. If not, the exception is printed and nothing is
		// saved.
		File config = new File(support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "guardModeProperties.xml");
		SAXBuilder builder = new SAXBuilder();
		Document configDoc = null;
		try {
			configDoc = builder.build(config);
			Element configRoot = configDoc.getRootElement();
			Element guardItemElement = (Element)XPath.selectSingleNode(configRoot, path);
			List<Element> list = (List<Element>)XPath.selectNodes(configRoot, path2);
			// Items with the same name are removed first, so saving a name again replaces the item
			// instead of adding a duplicate.
			for (Element element : list) {
				String nameValue = element.getAttributeValue("name");
				if (modeItemBean.getName().equals(nameValue)){
					Element parent = element.getParentElement();
					parent.removeContent(element);
				}
			}
			
			// The single-space text keeps the element written with open and close tags instead of
			// as an empty element.
			Element fanganitem = new Element("fanganitem").addContent(" ");
			fanganitem.setAttribute("name",modeItemBean.getName());
			fanganitem.setAttribute("type", "3");
			fanganitem.setAttribute("isChildNode", "1");
			// The key list names the attributes for the same five slots that the loop below fills.
			fanganitem.setAttribute("keys", "name,gFileName1,gFileName2,layout1,layout2,appSwitchName1,appSwitchName2,gFileName3,gFileName4,gFileName5,layout3,layout4,layout5,appSwitchName3,      appSwitchName4,appSwitchName5,isChildNode,type,addFlg,editFlg,xPosPercent1,yPosPercent1,widthPercent1,heightPercent1,xPosPercent2,yPosPercent2,widthPercent2,heightPercent2,xPosPercent3,yPosPercent3,widthPercent3,heightPercent3,xPosPercent4,yPosPercent4,widthPercent4,heightPercent4,xPosPercent5,yPosPercent5,widthPercent5,heightPercent5");
			fanganitem.setAttribute("addFlg","0");
			fanganitem.setAttribute("editFlg","0");
			List<String> ccltNameList = modeItemBean.getCcltNameList();
			List<String> gFileNameList = modeItemBean.getgFileNameList();
			List<String> appSwitchNameList = modeItemBean.getAppSwitchNameList();
			List<String> xposPercentList = modeItemBean.getxPosPercentList();
			List<String> yposPercentList = modeItemBean.getyPosPercentList();
			List<String> widthPercentList = modeItemBean.getWidthPercentList();
			List<String> heightPercentList = modeItemBean.getHeightPercentList();
			// There are always exactly five slots. Frames past the fifth are not stored, and
			// missing slots get empty strings: with two frames, slots 3 to 5 are all "".
			for (int k = 0; k <5 ; k++) {
				String cclt = "";
				String gfileName = "";
				String appSwitchName = "";
				String xposPercent = "";
				String yposPercent = "";
				String widthPercent = "";
				String heightPercent = "";
				if((k+1)>ccltNameList.size()){
				}else{
					// The ".cclt" suffix matches the extension saveCCLTFile appends, so the layout
					// attribute names the file that was written.
					cclt = ccltNameList.get(k)+".cclt";
					gfileName = gFileNameList.get(k);
					appSwitchName = appSwitchNameList.get(k);
					xposPercent = xposPercentList.get(k);
					yposPercent = yposPercentList.get(k);
					widthPercent = widthPercentList.get(k);
					heightPercent = heightPercentList.get(k);
				}
				fanganitem.setAttribute("layout"+(k+1),cclt);
				fanganitem.setAttribute("gFileName"+(k+1),gfileName);
				fanganitem.setAttribute("appSwitchName"+(k+1), appSwitchName);
				fanganitem.setAttribute("xPosPercent"+(k+1), xposPercent);
				fanganitem.setAttribute("yPosPercent"+(k+1), yposPercent);
				fanganitem.setAttribute("widthPercent"+(k+1), widthPercent);
				fanganitem.setAttribute("heightPercent"+(k+1), heightPercent);
			}
			
			guardItemElement.addContent(fanganitem);
			// Raw format writes the existing whitespace back unchanged instead of reindenting the
			// document.
			Format format = Format.getRawFormat(); 
			XMLOutputter output = new XMLOutputter(format);
			// The document overwrites the same file it was read from.
			output.output(configDoc,new FileOutputStream(config));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void projectNormalChange(){
		syrilia.tools.BigScreenManager manager = new syrilia.tools.BigScreenManager();
		manager.setVisible(false);
		manager.bigScreenLayoutPanel.quickNormalOpen();
	}
	public void projectPPTChange(){
		syrilia.tools.BigScreenManager manager = new syrilia.tools.BigScreenManager();
		manager.setVisible(false);
		manager.bigScreenLayoutPanel.qucikPPtOpen();
	}
	private static void saveCCLTFile(String fanganFileName, Browser browser) {
		try {
			// The chooser is never shown. Adding the filter makes it the selected filter, so its
			// first extension is appended below: a scheme name "1000" becomes
			// layoutfiles/1000.cclt under the working directory.
			JFileChooser fc = new JFileChooser();
			CustomFileFilter filter = new CustomFileFilter();
                        filter.addExtension("cclt");
                        filter.setDescription("CC2000智能布局");
			fc.addChoosableFileFilter(filter);
			String fileName = support.SystemConfig.getSystemWorkingDir() + "layoutfiles/" + fanganFileName;

            fc.setSelectedFile(new File(fileName));

			FileFilter selectedFilter = fc.getFileFilter();
			if(selectedFilter instanceof CustomFileFilter)
			{
				String[] exts = ((CustomFileFilter)selectedFilter).getExtensions();
				if(exts!=null&&exts.length>0)
					fileName = fileName + '.' + exts[0];
			}
			// The container is serialized into memory first, so the file is created only after the
			// whole write has succeeded.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(baos);
			browser.getRootContainer().write(os);
			os.close();

			File file_outPut = new File(fileName);
			FileOutputStream fos = new FileOutputStream(file_outPut);
			fos.write(baos.toByteArray());
			fos.close();
			baos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	public void showPictureName(){
		JOptionPane.showInputDialog("pic name",this.getDrawPanel().getFileInfo().getFileName());
	}
	/**
	 * The wrapper is created on first use and the same instance is returned afterwards.
	 */
	public IBrowser getIBrowser() {
		if(ibrowser == null) {
			ibrowser = new RestrictBrowser(this);
		}
		return ibrowser;
	}
	
	public JMenu getDomainPopupMenuSwitch() {
		return domainPopupMenuSwitch;
	}

	public void setDomainPopupMenuSwitch(JMenu domainPopupMenuSwitch) {
		this.domainPopupMenuSwitch = domainPopupMenuSwitch;
	}

	public boolean isGroundDisconnectorVisible() {
		return isGroundDisconnectorVisible;
	}

	public void setGroundDisconnectorVisible(boolean isGroundDisconnectorVisible) {
		this.isGroundDisconnectorVisible = isGroundDisconnectorVisible;
	}
	
	
	public void openPictureWithBuffer(final FileInfo info, final String ccltContextId,final String resId) throws FileNotFoundException{
		// Only the first request ever made on this browser opens a picture; every later call
		// returns here without opening anything.
		if(!isFirstOpenWithSameFileName(info, ccltContextId, resId)){
			return;
		}
		openPicture(info, ccltContextId, resId);
		// The timestamp is set only after openPicture returns normally; if it throws, the previous
		// value is kept.
		openPictureTimeMillis = System.currentTimeMillis();
	}
	
	private Hashtable<String,FileDetailsInfo> recordFileName = new Hashtable<String,FileDetailsInfo>();
	
	private long openPictureTimeMillis = 0;
	
	
	public Hashtable<String, FileDetailsInfo> getRecordFileName() {
		return recordFileName;
	}

	public long getOpenPictureTimeMillis(){
		return openPictureTimeMillis;
	}
	
	// Records the latest request; only the very first request is reported as a first open.
	private boolean isFirstOpenWithSameFileName(FileInfo info, String ccltContextId,String resId){
		System.out.println(info.getFileName() + "-->" + System.currentTimeMillis() + "contextId:" + ccltContextId + "bobId:" + resId);
		FileDetailsInfo firstRequestFileInfo = 
			(FileDetailsInfo)recordFileName.get("FIRST_REQUEST_FILENAME");
		FileDetailsInfo fdi = new FileDetailsInfo(info, ccltContextId, resId);
		recordFileName.put("FIRST_REQUEST_FILENAME", fdi);
		if(firstRequestFileInfo == null){
			System.out.println("记录第一次(null)打开画面名称：" + info.getFileName() + "-->" + System.currentTimeMillis());
			return true;
		}
		return false;
	}
	
	public void openPictureWithSetTime(FileInfo info, String ccltContextId,String resId) throws FileNotFoundException{
		openPicture(info, ccltContextId, resId);
		openPictureTimeMillis = System.currentTimeMillis();
	}

	/**
	 * The button text acts as the state: ">>" means the alarm light panel is hidden, and clicking
	 * adds it and switches the text to "<<".
	 */
	class btnlistener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			JButton btn = (JButton)e.getSource();

			if(btn.equals(reshape_btn)){
				if(btn.getText().equals(">>")){
					btn.setText("<<");
					btn.setToolTipText("综合智能告警");
					alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}else{
					btn.setText(">>");
					btn.setToolTipText("综合智能告警");
					alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}
			}
		}
	}

	/**
	 * Same toggle as btnlistener, driven by label clicks. The etched border is shown only while
	 * the mouse is over the label.
	 */
	class labellistener extends MouseAdapter{
		@Override
		public void mouseClicked(MouseEvent e){
			JLabel label = (JLabel)e.getSource();
			if(label.equals(reshape_btn)){
				if(label.getText().equals(">>")){
					label.setText("<<");
					alarmpanel.add(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}else{
					label.setText(">>");
					alarmpanel.remove(alarmLightPanel.getAlarmLightPanel());
					northPanel.repaint();
				}
			}
		}
		@Override
		public void mouseEntered(MouseEvent e){
			JLabel label = (JLabel)e.getSource();
			label.setBorder(BorderFactory.createEtchedBorder());
		}
		@Override
		public void mouseExited(MouseEvent e){
			JLabel label = (JLabel)e.getSource();
			label.setBorder(null);
		}
	}

	/**
	 * The timer runs this task off the Swing event thread, so refresherFun is queued onto that
	 * thread instead of being called directly.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					refresherFun();
				}
			});
		}
	}

}
