package syrilia.picture;

import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.swing.JOptionPane;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.gcrtest.TanchuDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.AddNodeMode;
import syrilia.picture.interaction.mode.DeleteNodeMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.interaction.mode.SelectMode;
import syrilia.tools.CheckIconLocationTool;
import syrilia.tools.autogeninterval.IntervalIdRelevanceDialog;
import syrilia.tools.autogeninterval.LN.CB_220kVAutoGenInterval;
import syrilia.tools.autogeninterval.LN.CB_500kVAutoGenInterval;
import syrilia.tools.autogeninterval.shunyi.CB_AutoGenIntervalSY;
import syrilia.tools.autogeninterval.shunyi.NewXfmr_AutoGenIntervalSY;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class CommandPool {
	
	/**
	 * 发送元件分段电流
	 */
	public void bayInfoCalculate( BaseFrame frame ) {
		BayInfoCalculate calculate = new BayInfoCalculate(frame);
		calculate.calculate();
	}

	/**
	 * 粘贴
	 * paste
	 */
	public void pasteTakeState(BaseFrame frame) {

		// Copies again right after pasting, so the clipboard then holds whatever copy takes from
		// the panel at that point.
		CutPanelTakeState.paste( frame.getDrawPanel() );
		CutPanelTakeState.copy(frame.getDrawPanel());
	}

	/**
	 * copy
	 */
	public void copyTakeState(BaseFrame frame) {
		
		ArrayList figs = frame.getDrawPanel().getManager().getSelectedFigs();
		// 如果选择的元件全部是连接线或折线，则放弃此复制操作
		if( !figs.isEmpty() ) {
			boolean b2 = false;
			for( int i = 0; i < figs.size(); i++ ) {
				Fig fig = (Fig)figs.get(i);
				if( fig instanceof FigConnectLine || fig instanceof FigZigLine ) {
					continue;
				}
				// Any fig that is not a connect line or zig line makes the selection worth
				// copying.
				b2 = true;
			}
			if( !b2 ) {
				return;
			}
		}
		CutPanelTakeState.copy(frame.getDrawPanel());	
	}

	/**
	 * delete node
	 */
	public void deleteNodeMode(BaseFrame frame) {
		
		// The old mode quits before the new one is installed, so it can end its own work first.
		frame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		frame.getDrawPanel().getManager().getModeManager().setCurrentMode(new DeleteNodeMode(frame.getDrawPanel() ));
	}
	
	/**
	 * add node
	 */
	public void addNodeMode(BaseFrame frame) {
		
		frame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		frame.getDrawPanel().getManager().getModeManager().setCurrentMode( new AddNodeMode(frame.getDrawPanel()) );
	}
	
	/**
	 * 另存为通常状态文件，文件名以_通常状态结尾；画面名为空时不保存
	 * @param frame 本frame
	 */
	public void saveNomStateGFile(BaseFrame frame) {
	
		String picStr  = frame.getPictureName();
		if( picStr == null || picStr.trim().length() == 0 ) {
			return;
		}
		FileInfo fileInfo = new FileInfo(picStr);
		// A picture named "abc" is saved under the title "abc_通常状态"; a null or blank name saves
		// nothing.
		fileInfo.setTitleName(fileInfo.getTitleName() + "_" + "通常状态");
		boolean nomFlag = true;
		// The outcome is only printed; callers are not told whether the save worked.
		if(SaveOpenMethod.save(frame.getDrawPanel(), fileInfo,null,nomFlag)) {
			System.err.println("保存通常状态G文件成功！");
		}else {
			System.err.println("保存通常状态G文件失败！");
		}
	}
	
	/**
	 * 根据站编号更新数据库接线图名称
	 * @param panel
	 * @param graphName  接线图名称
	 */
	private void updateStationTable(DrawPanel panel,String graphName){
		// Acts only when the frame maps exactly one station. getGraphName returns "" when no name
		// is stored, and "" also differs from graphName, so the prompt appears then too. Choosing
		// No leaves the stored name as it is.
		HashMap stationMap =  panel.getBaseFrame().getStationsMap();
		if( stationMap != null ){
			Set stationIdSet = stationMap.keySet();
			if( stationIdSet.size() == 1 ){
				String stationId = (String)stationIdSet.iterator().next();
				String tempGraphName = getGraphName(stationId);
				if( tempGraphName != null && !tempGraphName.equals(graphName)) {
					if(JOptionPane.showConfirmDialog(panel.getBaseFrame(),
							"该厂站接线图名称已经存在，是否覆盖？",
							"系统提示",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
						updateSubsation(stationId, graphName);	
					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * 获取某个厂站下接线图名称
	 * @param substationID
	 */
	public static String getGraphName(String substationID)
	{
		Vector keys = new Vector();
		Vector vStationID = new Vector();
		Vector vFields = new Vector();
		String graphName = "";
		String databaseKey = "local,realtime,scada,null";
		keys.add("id");
		vStationID.add(substationID);
		vFields.add("graph_name");
		try {
			// Reads graph_name for the row whose id is substationID. Only the first field of the
			// first row is used.
			Vector vec = DataClient.RTDBRead(databaseKey,"substation",vFields,keys,vStationID);
			if (vec == null || vec.isEmpty() ){
				return "";
			}
			Vector vTemp = (Vector)vec.get(0);
			graphName = ((DataUnit)vTemp.get(0)).toString();
			return graphName;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any read failure gives "", the same as a station with no row.
			return "";
		}
	}



	/**
	 * 更新数据库中厂站的接线图名称
	 * @param substationID 厂站id
	 * @param graphName 接线图名称
	 */
	public static void updateSubsation(String substationID,String graphName)
	{
		Vector keys = new Vector();
		Vector vStationID = new Vector();
		String databaseKey = "local,realtime,scada,null";
		// keys and values are parallel vectors, so graph_name pairs with graphName at index 0.
		keys.add("graph_name");
		vStationID.addElement(graphName);
		try {
			// A failed update is only printed; callers are not told of it.
			DataClient.RTDBUpdate(databaseKey,"substation",substationID,keys,vStationID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 修复负荷元件的记录名
	 * @param frame
	 */
	public static void fixFigEnergyComsumer(BaseFrame frame) {
		// Each FigEnergyComsumer takes the key derived from the first "self" entry of the "104"
		// consumer list. With no such entry the record name is set back unchanged.
		ArrayList fatherPanelFigs = frame.getDrawPanel().getManager().getAllFigs();
		
		for(int i = 0;i < fatherPanelFigs.size();i ++){
			Fig temp = (Fig)fatherPanelFigs.get(i);
			if(!(temp instanceof FigEnergyComsumer)){
				continue;
			}
			String dev = "104";
			String recordName = ((FigEnergyComsumer) temp).getRecordname();

        	//处理记录名的转换
        	String newRecordName = recordName;
        	try {
        		// The list is read again for every consumer fig.
        		ArrayList list = AutoUpPicTool.readConsumer(dev);
        		for(int j = 0;j < list.size();j ++){
        			AutoUpPicFig fig = (AutoUpPicFig)list.get(j);
        			if(!"self".equals(fig.getChildType())) { continue; }
        			String fieldName = fig.getFieldName();
        			KeyID old = new KeyID(recordName);
        			KeyID newKey = old.deriveID(fieldName);
        			System.err.println("调试信息：转换成功"+newKey.getFieldID());

        			newRecordName = newKey.getKeyID();
        			break;
        		}
        		((FigEnergyComsumer) temp).setRecordname(newRecordName);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}

        }
	}
	/**
	 * 选中元件的属性查询
	 * @param frame
	 */
	public void selectdPropertyDialog(BaseFrame frame) {
		// Needs exactly one selected fig that is not a FigBay; otherwise only a warning is shown.
		List selectTextBox = null;
		// Icon locations are checked before the selection is read, so the selection that follows
		// is taken after that check.
		CheckIconLocationTool.checkIconsLocation(frame.drawPanel.getManager().getAllFigs(true), frame);
		ArrayList selectFigs = frame.drawPanel.getManager().getSelectedFigs();
		if(selectFigs != null&&selectFigs.size() > 0) {
			if(selectFigs.size() > 1) {
				JOptionPane.showMessageDialog(
						frame,
						"请先选择一个设备，然后进行此操作！",
						"系统提示",JOptionPane.WARNING_MESSAGE);
			}else {
				Fig temp = (Fig)selectFigs.get(0);
				if(temp instanceof FigBay) {
					JOptionPane.showMessageDialog(
							frame,
							"请先选择一个元件，不是bay！",
							"系统提示",JOptionPane.WARNING_MESSAGE);
				}else {
					System.out.println(temp.getFigName()+"--"+temp.getId());
					if(!temp.getIsBaySubFig() ){
						// Appending "" turns a null name into the text "null", which then matches
						// only a parent id starting with "null".
						selectTextBox = findTextBoxByPid(frame,temp.getFigName()+"");
					}else {
						// Bay sub-figures are found by the "bay@fig@" pair instead, so equal fig
						// names in different bays stay apart.
						selectTextBox = findTextBoxByPidAndBay(frame,temp.getBayOwnName()+"@"+temp.getFigName()+"@");
					}
					TanchuDialog.selectedProperty(frame, selectTextBox, temp);
				}
			}
		}else {
			JOptionPane.showMessageDialog(
					frame,
					"请先选择一个设备，然后进行此操作！",
					"系统提示",JOptionPane.WARNING_MESSAGE);
		} 
	}
	/**
	 * Matches a textbox when the part of its parent id before the first '@' equals rootFigBayID
	 * exactly, so "F2@x" matches "F2" but "F22@x" does not. Textboxes with a null or empty name
	 * are skipped.
	 */
	public List<FigTextbox> findTextBoxByPid(BaseFrame frame,String rootFigBayID){
		ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
		List<FigTextbox> result = new ArrayList<FigTextbox>();
		for(Fig temp : (ArrayList<Fig>)figs){
			if(temp instanceof FigTextbox){
				String id = ((FigTextbox)temp).getParentId();
				String parentPID = "";
				System.out.println(rootFigBayID);
				System.out.println(((FigTextbox) temp).getParentId());
				for(int i=0;i<id.length();i++){
					if(id.charAt(i) == '@'){
						break;
					}
					parentPID += id.charAt(i);
				}
				if(rootFigBayID.equals(parentPID)){
					if(temp.getFigName() == null )
					{
						continue;
					}else if(temp.getFigName().equals("")){
						continue;
					}
					result.add((FigTextbox)temp);
				}
				
			}
		}
		return result;
		
	}

	
	
	/**
	 * Matches a textbox when rootFigBayID occurs anywhere in its parent id. For "B1@F2@" the
	 * parent id "X@B1@F2@Y" matches but "B1@F2" does not. Textboxes with a null or empty name are
	 * skipped.
	 */
	public List<FigTextbox> findTextBoxByPidAndBay(BaseFrame frame,String rootFigBayID){
	ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
	List<FigTextbox> result = new ArrayList<FigTextbox>();
	for(Fig temp : (ArrayList<Fig>)figs){
		if(temp instanceof FigTextbox){
			String id = ((FigTextbox)temp).getParentId();
			System.out.println("获取" +
					"fig.getParentID="+id);
			int originSize = id.length();
			// 长度不变说明父id中不包含rootFigBayID
			int finallySize = id.replace(rootFigBayID, "").length();
			if(originSize==finallySize){
				continue;
			}else {
				if(temp.getFigName() == null )
				{
					continue;
				}else if(temp.getFigName().equals("")){
					continue;
				}
				result.add((FigTextbox)temp);
			}
		}
	}
	return result;
	
	}
	
	/**
     * 删除某一个元件
     * @param frame BaseFrame
     * @param fig Fig
     */
    public  void deleteFig(BaseFrame frame, Fig fig) {
        // The fig is only flagged as gone before the redraw, not removed from the manager's list.
        fig.setExistFlag(false);
        frame.getDrawPanel().getManager().redraw();
        frame.getDrawPanel().repaint();
        frame.getDrawPanel().getBaseFrame().setCursor(
            new Cursor(Cursor.DEFAULT_CURSOR));
        Mode mode = frame.getDrawPanel().getManager().getCurrentMode();
        // 删除与该元件相关的textBox
        if (mode instanceof SelectMode) {
            ((SelectMode) mode).deleteTextBox(fig);
        }
    }
    public String pidToXmlId(String pId){
    	//ORZBN5LP1-KC1@RZE58.@1.CD0001@MolifyFrameBox
    	boolean flag = false;
    	String childId = "";
    	for(int i=0;i<pId.length();i++){
    		if(flag){
    			childId +=pId.charAt(i);
    		}
    		if(pId.charAt(i) == '@'){
    			flag = true;
    			continue;
    		}
    		
    	}
    	return childId;
    }
    
    public String pidToXmlId2(String pId){
    	int firstSize = pId.length();
    	String tempStr = pidToXmlId(pId);
    	if(firstSize != pId.length() ){
    		return pidToXmlId2(tempStr);
    	}else {
    		return tempStr;
    	}
    	
    	
    }
    
    /**
	 * 生成220kV的间隔图
	 * @param baseFrame 
	 */
	public void cb_220kVautoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_220kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

	}
	
	
	/**
	 * 生成500kV的间隔图
	 * @param baseFrame 
	 */
	public void cb_500kVautoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_500kVAutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}
	
	
	/**
	 * 生成新变压器间隔图
	 * @param baseFrame 
	 */
	public void new_xfmr_autoGenIntervalLN(final BaseFrame baseFrame){
		// Region "AS" skips the question and always builds without using the windings.
		if( "AS".equals(SystemConfig.getLocalRegion())) {
			UIProgressDialog.executeForeground( new Runnable(){
				public void run(){
					syrilia.tools.autogeninterval.LN.NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, false);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}else {
			// OK_OPTION and YES_OPTION are the same value, so Yes gives true; No or closing the
			// dialog gives false.
			boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
			UIProgressDialog.executeForeground( new Runnable(){
				public void run(){
					syrilia.tools.autogeninterval.LN.NewXfmr_AutoGenInterval.showCreateDialog(baseFrame, selectIntervalAttribute);
				}
			}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		}
	}
	
	/**
	 * 更新变压器间隔
	 * @param baseFrame
	 */
	public void new_xfmr_editIntervalLN(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.NewXfmr_EditGenInterval.showEditDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成开关间隔
	 * @param baseFrame 
	 */
	public void cb_autoGenIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.CB_AutoGenInterval.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新开关间隔
	 * @param baseFrame 
	 */
	public void cb_editIntervalLN(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.LN.CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成新变压器间隔图(顺义版)
	 * @param baseFrame
	 */
	public void new_xfmr_autoGenIntervalSY(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				NewXfmr_AutoGenIntervalSY.showCreateDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新新变压器间隔图(顺义版)
	 * @param baseFrame
	 */
	public void new_xfmr_editIntervalSY(final BaseFrame baseFrame){
		boolean selectIntervalAttribute = JOptionPane.showConfirmDialog(baseFrame, "是否根据变压器绕组生成间隔图","请选择",JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION?true:false;
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.shunyi.NewXfmr_EditGenInterval.showEditDialog(baseFrame, selectIntervalAttribute);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 生成开关间隔图（顺义版）
	 * @param baseFrame
	 */
	public void cb_autoGenIntervalShunYi(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				CB_AutoGenIntervalSY.showCreateDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * 更新开关间隔图（顺义版）
	 * @param baseFrame
	 */
	public void cb_editIntervalSY(final BaseFrame baseFrame){
		UIProgressDialog.executeForeground( new Runnable(){
			public void run(){
				syrilia.tools.autogeninterval.shunyi.CB_EditGenInterval.showEditDialog(baseFrame);
			}
		}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
	}

	/**
	 * These four entries open the same dialog and differ only in the code passed to it.
	 */
	public void st_autoGenIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 12).setVisible(true);
	}

	public void st_editIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 13).setVisible(true);
	}

	public void dc_autoGenIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 14).setVisible(true);
	}

	public void dc_editIntervalSY(BaseFrame baseFrame){
		new IntervalIdRelevanceDialog(baseFrame, 15).setVisible(true);
	}
}
