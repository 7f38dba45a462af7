/*
 * Shows a brief-info panel for one station as a grid of title and value labels: station name,
 * managing station, upper and lower assessment voltages and an AVC state. topicPanelEventPerformed
 * or browserEventPerformed first sets stId, stName and stType and loads voltage data.
 * initializeMMIRefreshParams then appends refresh parameters for the station's data sources and
 * fills the labels, and setTableCellValue later updates only the AVC label. clearBriefInfoInPane
 * resets that shared state on each file event of type 2.
 */
package syrilia.browser.docking.elements;

import agency.FileAccess;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.common.DockingAssessVolRDBIndex;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingStatisticRTDBIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;
import syrilia.browser.docking.data.RTDBIndexData;
import syrilia.browser.docking.data.RTDBTopicdata;
import syrilia.browser.docking.tables.DockingTopicDynamicTable;
import syrilia.browser.event.BrowserEvent;
import syrilia.fig.Fig;
import syrilia.fig.StationInfo;
import syrilia.util.FileInfo;

import support.SocketConnectAddress;

public class DockingTRMSTBriefInfoViewElement extends DockingTopicViewElement{
	private String stId = "";
	private String stName = "";
	private String mgrSt = "";
	private String stType = "";
	/**
	 * Set by setSTVolValue and shown with String.valueOf, so the initial 0 displays as "0.0" until
	 * a lookup succeeds.
	 */
	private float maxAssessVol = 0;
	private float minAssessVol = 0;
	private int trmstAvc = 0;
	
	public static String ITEM_ST_MAXV = "ST_MAXV";
	public static String ITEM_ST_MINV = "ST_MINV";
	
	/**
	 * Hides the superclass's JScrollPane field of the same name; getElementPane returns this
	 * JPanel, which stays null when the no-argument constructor is used.
	 */
	protected JPanel elementPane = null;
	
	JLabel maxVolLabel = new JLabel("");
	JLabel minVolLabel = new JLabel("");
	JLabel stLabel = new JLabel("");
	JLabel mgrStLabel = new JLabel("");
	JLabel avcLabel = new JLabel("");
	
	/**
	 * Also hides the superclass field; getStationId and getCurrentFileType dereference it, so file
	 * events need an instance built with the browser constructor.
	 */
	protected IBrowser browser;
	
	public static String ITEM_TRMST_AVC = "TRMST_AVC";
	private static String TABLE_HEADER1 = "变电站AVC投退";
	
	
	/**
	 * Holds a single character-typed statistic item keyed by ITEM_TRMST_AVC.
	 */
	protected static DockingTopicDynamicTable.StatisticItem[] staItems = new DockingTopicDynamicTable.StatisticItem[]{
		new DockingTopicDynamicTable.StatisticItem(
		 ITEM_TRMST_AVC, TABLE_HEADER1, DockingTopicConstants.CHAR_TYPE, DockingTopicConstants.CHAR_TYPE_INDEX, 30)
	};

	
	protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();
	
	public DockingTRMSTBriefInfoViewElement(){}
	
	public DockingTRMSTBriefInfoViewElement(IBrowser browser){
		this.browser = browser;
		initializePane();
	}
	
	/**
	 * Lays the labels out in a four-column, three-row GridBagLayout: each row is title, value,
	 * title, value, and the AVC row uses only the first two columns. Only the very first title
	 * cell has zero weights, so every other cell shares the extra space. The value labels are
	 * fields so later methods can change their text in place.
	 */
	protected void initializePane(){		
		JLabel stTitle = new JLabel("变电站:");
		JLabel mgrStTitle = new JLabel("归属集控站:");
		JLabel maxVolTitle = new JLabel("考核电压上限:");
		JLabel minVolTitle = new JLabel("考核电压下限:");
		JLabel avcTitle = new JLabel("变电站AVC:");
		
		
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.ipady = 10; 
		titleConstraints.gridx = 0;
		titleConstraints.gridy = 0;
		titleConstraints.anchor = GridBagConstraints.WEST;
		titleConstraints.fill = GridBagConstraints.BOTH;
		titleConstraints.weightx = 0;
		titleConstraints.weighty = 0;
		
		GridBagConstraints stValueConstraints = new GridBagConstraints();
		stValueConstraints.ipady = 10;
		stValueConstraints.gridx = 1;
		stValueConstraints.gridy = 0;
		stValueConstraints.anchor = GridBagConstraints.WEST;
		stValueConstraints.fill = GridBagConstraints.BOTH;
		stValueConstraints.weightx = 1;
		stValueConstraints.weighty = 1;
		
		GridBagConstraints mgrStTitleConstraints = new GridBagConstraints();
		mgrStTitleConstraints.ipady = 10;
		mgrStTitleConstraints.gridx = 2;
		mgrStTitleConstraints.gridy = 0;
		mgrStTitleConstraints.anchor = GridBagConstraints.WEST;
		mgrStTitleConstraints.fill = GridBagConstraints.BOTH;
		mgrStTitleConstraints.weightx = 1;
		mgrStTitleConstraints.weighty = 1;
		
		
		GridBagConstraints mgrStValueConstraints = new GridBagConstraints();
		mgrStValueConstraints.ipady = 10;
		mgrStValueConstraints.gridx = 3;
		mgrStValueConstraints.gridy = 0;
		mgrStValueConstraints.anchor = GridBagConstraints.WEST;
		mgrStValueConstraints.fill = GridBagConstraints.BOTH;
		mgrStValueConstraints.weightx = 1;
		mgrStValueConstraints.weighty = 1;
		
		GridBagConstraints maxVolTitleConstraints = new GridBagConstraints();
		maxVolTitleConstraints.ipady = 10;
		maxVolTitleConstraints.gridx = 0;
		maxVolTitleConstraints.gridy = 1;
		maxVolTitleConstraints.anchor = GridBagConstraints.WEST;
		maxVolTitleConstraints.fill = GridBagConstraints.BOTH;
		maxVolTitleConstraints.weightx = 1;
		maxVolTitleConstraints.weighty = 1;
		
		GridBagConstraints maxVolValueConstraints = new GridBagConstraints();
		maxVolValueConstraints.ipady = 10;
		maxVolValueConstraints.gridx = 1;
		maxVolValueConstraints.gridy = 1;
		maxVolValueConstraints.anchor = GridBagConstraints.WEST;
		maxVolValueConstraints.fill = GridBagConstraints.BOTH;
		maxVolValueConstraints.weightx = 1;
		maxVolValueConstraints.weighty = 1;
		
		GridBagConstraints minVolTitleConstraints = new GridBagConstraints();
		minVolTitleConstraints.ipady = 10;
		minVolTitleConstraints.gridx = 2;
		minVolTitleConstraints.gridy = 1;
		minVolTitleConstraints.anchor = GridBagConstraints.WEST;
		minVolTitleConstraints.fill = GridBagConstraints.BOTH;
		minVolTitleConstraints.weightx = 1;
		minVolTitleConstraints.weighty = 1;
		
		GridBagConstraints minVolValueConstraints = new GridBagConstraints();
		minVolValueConstraints.ipady = 10;
		minVolValueConstraints.gridx = 3;
		minVolValueConstraints.gridy = 1;
		minVolValueConstraints.anchor = GridBagConstraints.WEST;
		minVolValueConstraints.fill = GridBagConstraints.BOTH;
		minVolValueConstraints.weightx = 1;
		minVolValueConstraints.weighty = 1;
		
		GridBagConstraints avcTitleConstraints = new GridBagConstraints();
		avcTitleConstraints.ipady = 10;
		avcTitleConstraints.gridx = 0;
		avcTitleConstraints.gridy = 2;
		avcTitleConstraints.anchor = GridBagConstraints.WEST;
		avcTitleConstraints.fill = GridBagConstraints.BOTH;
		avcTitleConstraints.weightx = 1;
		avcTitleConstraints.weighty = 1;
		
		GridBagConstraints avcValueConstraints = new GridBagConstraints();
		avcValueConstraints.ipady = 10;
		avcValueConstraints.gridx = 1;
		avcValueConstraints.gridy = 2;
		avcValueConstraints.anchor = GridBagConstraints.WEST;
		avcValueConstraints.fill = GridBagConstraints.BOTH;
		avcValueConstraints.weightx = 1;
		avcValueConstraints.weighty = 1;
		
		elementPane = new JPanel();
		elementPane.setBorder(BorderFactory.createTitledBorder("变电站基本信息"));
		elementPane.setLayout(new GridBagLayout());
		elementPane.add(stTitle, titleConstraints);
		elementPane.add(stLabel, stValueConstraints);
		elementPane.add(mgrStTitle, mgrStTitleConstraints);
		elementPane.add(mgrStLabel, mgrStValueConstraints);
		elementPane.add(maxVolTitle, maxVolTitleConstraints);
		elementPane.add(maxVolLabel, maxVolValueConstraints);
		elementPane.add(minVolTitle, minVolTitleConstraints);
		elementPane.add(minVolLabel, minVolValueConstraints);
		elementPane.add(avcTitle, avcTitleConstraints);
		elementPane.add(avcLabel, avcValueConstraints);
		
	}
	
	/**
	 * Uses this class's tableHeader columns instead of elementTable's header, and relies on the
	 * inherited tableModel having been created.
	 */
	protected void setTableData(Vector tableData){
		tableModel.setDataVector(tableData, tableHeader.getTableHeader());
	}
	
	/**
	 * Needs stId set by an earlier event. Each key of each data source becomes one parameter
	 * vector; for example, two sources with 3 and 1 keys append up to 4 vectors, since
	 * addRefreshParam skips null-like IDs. The labels are filled afterwards, so the text reflects
	 * the station chosen at that time.
	 */
	public void initializeMMIRefreshParams(String refreshType, Vector params){
		List trmstDataSrcList = this.getTRMSTDataSrcList(stId);
		RTDBTopicdata.TopicDataSrc topicTRMSTData;
		RTDBIndexData.MetaItem trmstMeta;
		List trmstKeyList;
		
		for(int i = 0; i < trmstDataSrcList.size(); i++){
			topicTRMSTData = (RTDBTopicdata.TopicDataSrc)trmstDataSrcList.get(i);
			trmstMeta = topicTRMSTData.getMetaItem();
			trmstKeyList = topicTRMSTData.getKeyVList();
			for(int j = 0; j < trmstKeyList.size(); j ++){
				addRefreshParam(refreshType, params, trmstMeta.getTableName(), trmstKeyList.get(j).toString(), trmstMeta.getSrcColumnName());
			}
		}
		
		setLabelValues();
		
	}
	
	/**
	 * Skips every station whose type is not "TRMST", leaving the labels as they are. The managing
	 * station is looked up before the voltages, and the texts are then written in bold 14-point.
	 */
	protected void setLabelValues(){
		if(!stType.equals("TRMST")) return;
		
		setBasicInfor();
		setSTVolValue();
		
		stLabel.setFont(new Font("宋体", Font.BOLD, 14));
		stLabel.setText(stName);
		
		mgrStLabel.setFont(new Font("宋体", Font.BOLD, 14));
		mgrStLabel.setText(mgrSt);
		
		maxVolLabel.setFont(new Font("宋体", Font.BOLD, 14));
		maxVolLabel.setText(String.valueOf(maxAssessVol));
		
		minVolLabel.setFont(new Font("宋体", Font.BOLD, 14));
		minVolLabel.setText(String.valueOf(minAssessVol));
	}
	
	protected void setBasicInfor(){
		mgrSt = DockingAssessVolRDBIndex.getSTMgrSTInfor(stId);
	}
	
	/**
	 * Without a station name no lookup runs, and the previous voltage values are kept.
	 */
	protected void setSTVolValue(){
		if(DockingTopicUtility.isEmptyStr(stName)) return;
		
		DockingAssessVolRDBIndex.DockingAssessVol currentSTAssessVol = DockingAssessVolRDBIndex.getCurrentSTAssessVol(stName);
		this.maxAssessVol = currentSTAssessVol.getMaxVol();
		this.minAssessVol = currentSTAssessVol.getMinVol();
	}
	
	/**
	 * The row argument is ignored; the value only drives the AVC label. An empty station id or
	 * value returns before any change.
	 */
	public void setTableCellValue(int row, String value){
		if(DockingTopicUtility.isEmptyStr(stId) || DockingTopicUtility.isEmptyStr(value))
			return;
		
		
		avcLabel.setFont(new Font("宋体", Font.BOLD, 14));
		// If the station has no source for ITEM_TRMST_AVC, a fixed text is shown whatever the
		// value is. Otherwise only "1" and "0" change the text, and any other value leaves it as
		// it was.
		if(DockingStatisticRTDBIndex.getElementMetaSrcList(stId, ITEM_TRMST_AVC).isEmpty())
			avcLabel.setText("无");
		else if(value.equals("1"))
			avcLabel.setText("投");
		else if(value.equals("0"))
			avcLabel.setText("退");
	
	}
	
	/**
	 * The map must hold KEY_ST_ID, because a missing key makes toString throw a
	 * NullPointerException. The type is forced to "TRMST" here, where browserEventPerformed looks
	 * it up instead.
	 */
	public void topicPanelEventPerformed(HashMap eventParams){
		if(eventParams == null) return;
		stId = eventParams.get(DockingTopicConstants.KEY_ST_ID).toString();
		stName = DockingStatisticRTDBIndex.getElementDescr(stId);
		stType = "TRMST";
		DockingAssessVolRDBIndex.loadStVolInfo(stName);
	}
	
	public void browserEventPerformed(BrowserEvent browserEvent){
		if(browserEvent.getEventType() == 18){
			if(getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)){
			}
		} else if(browserEvent.getEventType() == 2){
			// Clearing first means a non-EPP file or a station of another type leaves the panel
			// blank.
			clearBriefInfoInPane();
			if(getCurrentFileType().equals(DockingTopicConstants.FILE_EPP_TYPE)){
				stId = getStationId();
				stName = DockingStatisticRTDBIndex.getElementDescr(stId);
				stType = DockingStatisticRTDBIndex.getElementType(stId);
				if(stType.equals("TRMST")){
					DockingAssessVolRDBIndex.loadStVolInfo(stName);
				} 
			}
		}
	}
	
	protected void clearBriefInfoInPane(){
		stId = "";
		stName = "";
		mgrSt = "";
		stType = "";
		
		stLabel.setText("");
		mgrStLabel.setText("");
		maxVolLabel.setText("");
		minVolLabel.setText("");
		avcLabel.setText("");
		if(elementPane != null)	elementPane.repaint();
	}
	
	/**
	 * Sends one space-separated request string; for set "a", subset "b" and file "c" it is "a b
	 * dis c.txt". The call goes to the edit-file access address.
	 */
	protected String getStationId(){
		FileInfo fileInfo = browser.getFileInfo();
		return FileAccess.SOCKET_get_station_name(
				null, fileInfo.getSetName() + " " + fileInfo.getSubSetName() + " " +
				"dis" + " " + fileInfo.getFileName() + ".txt", SocketConnectAddress.getEditFileAccessAddrPort());
	}
	
	/**
	 * Matches on the file-name suffix with EPP checked first; a name that matches neither gives
	 * "".
	 */
	protected String getCurrentFileType(){
		String currentFileType = "";
		String fileName = browser.getFileInfo().getFileName();
		if(fileName.endsWith(DockingTopicConstants.FILE_EPP_TYPE))
			currentFileType = DockingTopicConstants.FILE_EPP_TYPE;
		else if(fileName.endsWith(DockingTopicConstants.FILE_LWC_TYPE))
			currentFileType = DockingTopicConstants.FILE_LWC_TYPE;
		
		return currentFileType;
	}
	
	/**
	 * Keeps the station info of each Fig in list order and skips figures that return null.
	 */
	protected List getStationListFromFigs(ArrayList figs){
		int i;
		List stationList = new ArrayList();
		StationInfo stInfo;
		
		for(i = 0; i < figs.size(); i++){
			stInfo = ((Fig)figs.get(i)).getStationInfo();
			if(stInfo != null)
				stationList.add(stInfo);
		}
		
		return stationList;
	}
	
	
	
	/**
	 * Queries data sources under the fixed type key "TRMSTSTA" for the given station id.
	 */
	public List getTRMSTDataSrcList(String stID){
		return RTDBTopicdata.getElementDataSrc("TRMSTSTA", stID);
	}
	
	public JPanel getElementPane(){
		return elementPane;
	}
}
