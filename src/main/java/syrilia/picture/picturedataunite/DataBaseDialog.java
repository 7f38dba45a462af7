/*
 * Builds a window split into a data panel on the left and a tabbed set of export panels on the
 * right. The tabs come from picturedata.properties: the first element of vAllPicMsg, point or
 * analog, picks a fixed group of tab settings, and each enabled setting becomes one
 * DataPanelExport. Switching tabs passes the chosen panel's data view rule to the shared
 * DataPanelData, registers that panel with it, and records the panel as the current one.
 * initialize must run before jbInit, because jbInit adds both sides to the split pane that
 * initialize creates.
 */
package syrilia.picture.picturedataunite;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelmaintain.MainForm;
import modelmaintain.MyFunc;

import syrilia.picture.BaseFrame;

import support.SystemConfig;

public class DataBaseDialog extends JFrame{
	private BaseFrame baseFrame = null;
	/**
	 * Its first element chooses the tab group in getProperties; the whole Vector is also handed to
	 * DataPanelData.
	 */
	private Vector vAllPicMsg = null;
	
	private JSplitPane jSplitPaneMain = null;
	private JTabbedPane JTabbedPaneMain = null;	
	private DataPanelExport currentPicDataPanelExport = null;
	private DataPanelData picDataPanelData = null;
	
	private MainForm mainForm = null;
	
	/**
	 * Export panels in the same order as the tabs, so a selected tab index is also an index into
	 * this Vector.
	 */
	private Vector vpicDataPanelExport = null;
	/**
	 * Static, so every dialog loads into the same Properties; a later load overwrites the keys it
	 * finds and keeps any others already held.
	 */
	private static Properties addProperties = new Properties();
	private static final String sFile = "picturedata.properties";

	public DataBaseDialog(BaseFrame baseFrame,String pageName,boolean isModel,Vector vAllPicMsg) {
		super();
        // Runs before baseFrame and vAllPicMsg are assigned, which works because it only builds
        // the split pane and sets the size.
        initialize();
        try {
        	this.baseFrame = baseFrame;
        	this.vAllPicMsg = vAllPicMsg;
          
          // Uses baseFrame and vAllPicMsg, so they are assigned just above.
          jbInit();
        }       
        catch(Exception exception) {
          // Any exception from jbInit is printed and not rethrown, so the frame is still
          // constructed.
          exception.printStackTrace();
        }
	}
	private void initialize() {
		this.setContentPane(getJSplitPaneMain());
		this.setSize(new Dimension(1000, 700));
	}
	
	private void jbInit() throws Exception {
		JTabbedPaneMain = new JTabbedPane();
		vpicDataPanelExport = new Vector();
		// The listener is registered before any tab exists, so it also fires when the first added
		// tab becomes selected.
		JTabbedPaneMain.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// The tab index reads the matching panel from vpicDataPanelExport, since both were
				// filled in the same loop.
				int selIndex = JTabbedPaneMain.getSelectedIndex();
				DataPanelExport exportPanelNo = (DataPanelExport)vpicDataPanelExport.get(selIndex);
				picDataPanelData.setTableField(exportPanelNo.getSDataViewRule());
				picDataPanelData.registorDataTableReceiver(exportPanelNo);
				currentPicDataPanelExport = exportPanelNo;
			}
		});

		mainForm = baseFrame.getBaseMenuBar().getMainForm();
		// Must exist before the loop, because adding the first tab fires the listener, which calls
		// into picDataPanelData.
		picDataPanelData = new DataPanelData(mainForm,vAllPicMsg,this);
		Vector v = getProperties();
		for(int i = 0;i < v.size();i++){
			Hashtable h = (Hashtable)v.get(i);
			String sDescr = (String)h.get("descr");	
			DataPanelExport dataPanelExport = new DataPanelExport(mainForm,h,this);
			// Stored before the tab is added, so the listener already finds it at the index being
			// selected.
			vpicDataPanelExport.add(dataPanelExport);				
			JTabbedPaneMain.add(dataPanelExport,sDescr);
			// When MyFunc.bSetFont is set, each export panel and the tab strip get a plain
			// 12-point Dialog font.
			if(MyFunc.bSetFont){
				dataPanelExport.setFont(new Font("Dialog", Font.PLAIN, 12));
			}
		}
		// JSplitPane.LEFT and RIGHT are the strings left and right, so these place the data panel
		// left and the tabs right.
		jSplitPaneMain.add(picDataPanelData,"left");
		jSplitPaneMain.add(JTabbedPaneMain,"right");
		
		if(MyFunc.bSetFont){
			JTabbedPaneMain.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
	}	

	private Vector getProperties()
    {
		InputStream sIS = null;
        sIS = SystemConfig.getConfigFileInputStream(sFile);
        Vector v = new Vector();
        try {
            // Values are decoded again from ISO-8859-1 bytes as GB2312, the same way ConMsg
            // decodes them, to recover Chinese tab titles and rules.
            addProperties.load(sIS);
			String decode = "GB2312";
            String encode = "ISO8859-1";
            if (decode == null || decode.length() == 0) {
              decode = "ISO8859-1";
            }
            if (!encode.equals(decode)) {
              for (Enumeration e = addProperties.keys(); e.hasMoreElements(); ) {
                String key = (String) e.nextElement();
                String val = addProperties.getProperty(key);
                val = new String(val.getBytes(encode), decode);
                addProperties.setProperty(key, val);
              }
            }
            // Only point and analog produce tabs; any other first element gives an empty Vector,
            // so no tabs are built and no current export panel is ever set.
            String s = vAllPicMsg.get(0).toString();
            if(s.equals("point"))
            {
            	// A tab is built only when its _filepageview key equals exactly true; its descr
            	// becomes the tab title, and the whole Hashtable, with dataviewrule and matchrule,
            	// goes to DataPanelExport.
            	if(addProperties.getProperty("scadapoint_fepoint_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadapoint_fepoint_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadapoint_fepoint_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadapoint_fepoint_matchrule"));
                    
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadapoint_telcompoint_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadapoint_telcompoint_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadapoint_telcompoint_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadapoint_telcompoint_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadapoint_fedigctrl_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadapoint_fedigctrl_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadapoint_fedigctrl_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadapoint_fedigctrl_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadapoint_telcomdigctrl_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadapoint_telcomdigctrl_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadapoint_telcomdigctrl_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadapoint_telcomdigctrl_matchrule"));                   
                    v.add(h);
            	}
            }
            else if(s.equals("analog"))
            {
            	// The analog group offers six candidate tabs; they appear in the order they are
            	// checked here.
            	if(addProperties.getProperty("scadaanalog_feanalog_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_feanalog_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_feanalog_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_feanalog_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadaanalog_telcomanalog_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_telcomanalog_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_telcomanalog_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_telcomanalog_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadaanalog_feplsdig_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_feplsdig_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_feplsdig_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_feplsdig_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadaanalog_telcomplsdig_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_telcomplsdig_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_telcomplsdig_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_telcomplsdig_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadaanalog_fesetpnt_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_fesetpnt_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_fesetpnt_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_fesetpnt_matchrule"));                   
                    v.add(h);
            	}
            	if(addProperties.getProperty("scadaanalog_telcomsetpnt_filepageview").equals("true"))
            	{
            		Hashtable h = new Hashtable();
            		h.put("descr",addProperties.getProperty("scadaanalog_telcomsetpnt_filepagedescr"));
            		h.put("dataviewrule",addProperties.getProperty("scadaanalog_telcomsetpnt_dataviewrule"));
                    h.put("matchrule",addProperties.getProperty("scadaanalog_telcomsetpnt_matchrule"));                   
                    v.add(h);
            	}
            }
        } catch (IOException ex) {
          
        }finally{
			// The config stream is closed whether or not loading succeeded.
			if(sIS!=null)
		       	try {
					sIS.close();
				} catch (Exception e) {
				}
        }
        return v; 
    }	
	private JSplitPane getJSplitPaneMain() {
		// Created once on first call, so initialize and jbInit both work on the same split pane.
		if(jSplitPaneMain == null){
			jSplitPaneMain = new JSplitPane();
			jSplitPaneMain.setDividerSize(5);
			// A 650-pixel divider in the 1000-pixel-wide frame gives the left data panel most of
			// the width.
			jSplitPaneMain.setDividerLocation(650);
		}
		return jSplitPaneMain;
	}
	public DataPanelData getPicDataPanelData() {
		return picDataPanelData;
	}


	/**
	 * Null until the first tab-change event, and it stays null when no tabs were built.
	 */
	public DataPanelExport getCurrentPicDataPanelExport() {
		return currentPicDataPanelExport;
	}

}
