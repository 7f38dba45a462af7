package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.BaseFrame;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;

import support.DataClient;
import support.ReadGDIOper;

/**
 * Property panel that shows and edits the database record behind the selected drawing figure.
 */
public class DataBasePanelData extends PanelData {  	
	 
	 JTextField stNameTextField = new JTextField();
	 JLabel stNameTextFieldLabel = new JLabel();
	 BaseFrame baseFrame;	
	 /**
	  * Static, so shared by all panels. A bay selection sets it to null once it has been used.
	  */
	 public static Hashtable hEmmodelMsg = new Hashtable();
	 private JCheckBox jCheckBoxExp = new JCheckBox();
	 /**
	  * Loads and shows the database properties of the selected figure, and sets the header layout,
	  * station name, voltage and button state. Returns the query result table, or null when a
	  * query throws or returns nothing. Shape IDs not handled below get an empty table.
	  */
	 public Hashtable displaySelectObjectInfo(Fig selectFig)
	 {	 
		 System.err.println("调试信息：面板高度" + jSplitPaneData.getHeight());		 
		 System.err.println("调试信息：执行  显示被选中对象 方法    displaySelectObjectInfo(Fig figure)");		 
		 this.selectFig = selectFig;
		 Hashtable returnTable = new Hashtable();
		 queryButton.setVisible(false);
		 hTemp2.clear();
		 // Only these six shape IDs query the database. Any other figure goes straight to the
		 // station name and voltage handling.
		 if (selectFig.getShapeID() == 112 // 图元
				 || selectFig.getShapeID() == 119 // 母线
				 || selectFig.getShapeID() == 127 // 线路
				 || selectFig.getShapeID() == 89 // 间隔
				 || selectFig.getShapeID() == 125 // 线路端
				 || selectFig.getShapeID() == 126){ // 负荷
			 if(selectFig.getShapeID() == 127){
					FigCircuitry tempfc = (FigCircuitry)selectFig;
					System.err.println("fc.gettablename==" + tempfc.gettablename());
			 }			 		
			 jTabbedPane2.removeAll();
			 jTabbedPane2.repaint();
			 jTabbedPane3.removeAll();
			 jTabbedPane3.repaint();
			 jCheckBoxExp.setSelected(false);
			 jCheckBoxWarehouse.setSelected(false);
			 dataSubTable = new JTable();
			 // The size is 0 before the panel has been laid out. The dividers move only once it
			 // has a real height.
			 int height = new Double(this.jSplitPaneData.getSize().getHeight()).intValue();		 			 
			 if (height != 0) {
			 jSplitPaneDataExp.setDividerLocation(height);
			 jSplitPaneData.setDividerLocation(0);
			 }
			 // Widgets are taken off jPanelHeader1 first. Swing's add() also detaches a component
			 // from its previous parent, so each selection moves them between the two headers
			 // without duplicates.
			 jPanelHeader1.remove(jCheckBoxExp);
			 jPanelHeader1.remove(jCheckBoxWarehouse);
			 jPanelHeader1.remove(stNameJComboBox);
			 jPanelHeader1.remove(vlNameJComboBox);
			 jPanelHeader1.remove(stNameTextFieldLabel);
			 jPanelHeader1.remove(voltTextFieldLabel);
			 jPanelHeader1.remove(voltTextField);
			 jPanelHeader1.repaint();
			 // Only a ".pic" file gets the station combo box. Any other fileType, including the
			 // initial "", gets the free text field.
			 if (fileType.equals(".pic")) {
			 jPanelHeader.add(stNameJComboBox);
			 }else{
			 jPanelHeader.add(stNameTextField);
			 } 
			 jCheckBoxExp.setBounds(new Rectangle(20, 6, 60, 20));		
			 jPanelHeader.add(stNameTextFieldLabel);
			 jPanelHeader.add(voltTextFieldLabel);
			 jPanelHeader.add(vlNameJComboBox);			
			 jPanelHeader1.setPreferredSize(new Dimension(419, 32));	
			 jCheckBoxExp.setBounds(new Rectangle(5, 6, 50, 20));
			 stNameTextFieldLabel.setBounds(new Rectangle(60, 6, 30, 20));			 
			 voltTextFieldLabel.setBounds(new Rectangle(205, 6, 38, 20));
			 voltTextField.setBounds(new Rectangle(245, 6, 50, 20));
			 vlNameJComboBox.setBounds(new Rectangle(236, 6, 60,20));
			 objectPartNamingCheckBox.setBounds(new Rectangle(295, 6, 50, 20));
			 partNamingCheckBox.setBounds(new Rectangle(300, 6, 55, 20));			
			 jCheckBoxWarehouse.setBounds(new Rectangle(210, 30, 317, 18));			
			 // Bay edit mode hides the editing controls and turns the append button into the "测试"
			 // button.
			 if (baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				 jCheckBoxWarehouse.setVisible(false);				 
				 objectPartNamingCheckBox.setVisible(false);
				 ObjectPartCodingCheckBox.setVisible(false);
				 partNamingCheckBox.setVisible(false);
				 PartCodingCheckBox.setVisible(false);
				 jButtonUpdate.setVisible(false);
				 jButtonDelete.setVisible(false);
				 jButtonUpdate2.setVisible(false);
				 jButtonCancel2.setVisible(false);				 
				 jButtonAppend.setText("测试");				
				 jButtonAppend.setBounds(new Rectangle(170, 3, 66, 25));
				 voltTextFieldLabel.setBounds(new Rectangle(225, 6, 60, 20));
				 voltTextField.setBounds(new Rectangle(275, 6, 48, 20));
				 vlNameJComboBox.setBounds(new Rectangle(236, 6, 60, 20));	
			   }
			 
			 Vector vtFields = new Vector();		
			 if (selectFig.getShapeID() == 89) { // 间隔
			  // lineId is refreshed only when the bay has a line; otherwise the previous value
			  // stays.
			  haveLineFlag = getHaveLineFlag(this.selectFig);
			 	if (haveLineFlag == 1) {
			 		lineId = getLineId(this.selectFig);
			 	  }
			 	  FigBay figPri = (FigBay)selectFig;			 	  
				  // DataNodeMsg receives these five entries in this order. The fourth is the
				  // string "null" when there is no keyword value.
				  vtFields.add("Branch");
				  vtFields.add(ReadGDIOper.getBgroup());	  
				  vtFields.add("kv");
				  if (figPri.getRecordStoreForBay().getKeywordValue() == null) {					   
					  vtFields.add("null");
					} else {						
						vtFields.add(figPri.getRecordStoreForBay().getKeywordValue());
					}
					vtFields.add("描述描述");
					DataNodeMsg curMsg = new DataNodeMsg(vtFields);
					try {
					  returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
					  curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
					} catch (Exception eConSql) {
					  eConSql.printStackTrace();
					  // Any query failure ends the method with null, and the panel keeps the
					  // rearranged layout from above.
					  return null;
					}
					
					if (returnTable == null || returnTable.isEmpty()) {  
					  return null;
					}
					Vector vtOrder = (Vector) returnTable.get("order");
					if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式					
						Vector v = baseFrame.getDrawPanel().getManager().getLayManager().getBayPathInfo();						
						// The bay path is used only when it has exactly four entries, in the order
						// class, root, part, branch.
						if(v != null && v.size() == 4) {
							String clz = v.get(0).toString();
							String root = v.get(1).toString();
							String part = v.get(2).toString();
							String branch = v.get(3).toString();
						    openFile(clz, root, part, branch, curMsg);
						}
					}else{								
						SavedFile sFile = PicTool.getBaySavedFile(this.baseFrame.getDrawPanel(), (FigBay)this.selectFig);					
						if (sFile.getBay_infos() != null) {
							Object bgType = sFile.getBay_infos().get("group_type");
							String bayType = "";
							if(bgType != null)
								bayType = bgType.toString();
						    Hashtable hsBay
					    	  = (Hashtable) returnTable.get("bay");
							// The query result must contain a "bay" table here. group_type becomes
							// "" when the saved file has none.
							hsBay.put("group_type", bayType);
							returnTable.put("bay", hsBay);
						}
					  // dbBayName is split on "/" and must hold at least four parts (class, root,
					  // part, branch), or nextToken throws NoSuchElementException. The file is
					  // opened only when the query returned no "order".
					  if (sFile.dbBayName != null && vtOrder == null) {
					    StringTokenizer stTemp = new StringTokenizer(sFile.dbBayName,"/");
					    String clss = stTemp.nextToken();
					    String root = stTemp.nextToken();
					    String part = stTemp.nextToken();
					    String branch = stTemp.nextToken();
					    openFile(clss, root, part, branch, curMsg);
					  } 
			 	   } 
				  if (hEmmodelMsg != null) {
				    curMsg.setMemo(new Hashtable(hEmmodelMsg));
				  } 
				  if (curMsg.getMemo() != null) { 
					    // An empty Hashtable prints as "{}", so only a non-empty memo is copied
					    // into the result under "emmodelmsg".
					    if ( !curMsg.getMemo().toString().trim().equals("{}")) {
						      returnTable.put("emmodelmsg", new Hashtable(curMsg.getMemo()));
						    }
					    // hEmmodelMsg is consumed once. After one bay selection it is null, so
					    // later bay selections attach no emmodel message until it is assigned
					    // again.
					    hEmmodelMsg = null;
					  }
					  	curMsgTemp = curMsg;
					    // Bus voltage fills in only when the figure has none. When both are set
					    // the figure's voltage wins, and when both are 0 the fields keep their old
					    // values. Example: bus_voltage 110 with figure voltage 0 gives text "110"
					    // and combo item "110.0".
					    if((bus_voltage != 0 && (figPri.get__voltage() ==0))){
					    	voltTextField.setText(bus_voltage + "");
	                        // Combo items are matched as double strings, so 110 must be selected
	                        // as "110.0".
	                        vlNameJComboBox.setSelectedItem((double) bus_voltage+"");
					    }
					    else if(bus_voltage != 0 || (figPri.get__voltage() != 0)){
					    	voltTextField.setText(Integer.toString(figPri.get__voltage()));
	                        vlNameJComboBox.setSelectedItem((double) figPri.get__voltage()+""); 
					    }
					    
					    setVoltageByConnectBusLine();
					    jScrollPaneSubTable.getViewport().removeAll();
					    vtFields = (Vector) returnTable.get("fieldname");
					    Hashtable hsBay = (Hashtable)returnTable.get("bay");
					    
					    for(int i = 0; i < vtFields.size(); i++){					    	
					    } 
					    showBayProperty(returnTable);
					    
					    if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
					    	jCheckBoxExp.setBounds(new Rectangle(150, 6, 60, 18));
					    }else{
					    	jCheckBoxExp.setBounds(new Rectangle(230, 6, 60, 18));
					    }
					    jCheckBoxExpanded.setSelected(true);					    
					    jCheckBoxWarehouse.setBounds(new Rectangle(165, 6, 60, 18));
					    // Bay figures place the divider at 420; the element figures below set it
					    // to 0.
					    jSplitPaneData.setDividerLocation(420);
					    jSplitPaneData.repaint();
			 } 		  
	    // 图元类型10按小车开关显示
	    if(selectFig.getShapeID() == 112  && "10".equals(((FigIcon)selectFig).getIconType().getType_id())){
	    	jPanelHeader.remove(stNameJComboBox);
	   	    jPanelHeader.remove(stNameTextFieldLabel);
	   	    jPanelHeader.remove(voltTextFieldLabel);
	   	    jPanelHeader.remove(voltTextField);
	   	    jPanelHeader.remove(vlNameJComboBox);	   	    
	   	    jPanelHeader.add(stNameJComboBox);
	   	    jPanelHeader.add(vlNameJComboBox);		   	    
	   	    jLabelSub1.setText("");
	   	    jLabelSub.setText("");	   	    
		    FigIcon figPri = (FigIcon)selectFig;		      
		   returnTable = new Hashtable();
		   // Without stored keys, a blank breaker template is queried with the id "null".
		   if(figPri.getKeysList() == null || figPri.getKeysList().isEmpty()){
			   returnTable = constructDbMsg(returnTable);
				 Hashtable hValue = new Hashtable();
				 try {
				   hValue = ResultFormGdi.getSelfAllMsg("common", "breaker", "null", "breaker", "null", pFrame.getPackageName());
				   initDollyBreakerSubTable(hValue);
				} catch (Exception eConSql) {
				   eConSql.printStackTrace();
				   return null;
				} 				 
				 jScrollPaneSubTable.getViewport().removeAll();
				 jCheckBoxExpanded.setSelected(true);
				 System.out.println(returnTable);
				 showDollyBreakerProperty(returnTable);
		   }else if(figPri.getKeysList().size() > 0){
			 String curFigDb = ((Long) figPri.getKeysList().get(0)).toString();
			 Hashtable hValue = new Hashtable();
			 try {
				String idTemp = new KeyID(curFigDb).deriveID(null).getKeyID();				   
				hValue = ResultFormGdi.getSelfAllMsg("common", "breaker", idTemp, "breaker", idTemp, pFrame.getPackageName());
				initDollyBreakerSubTable(hValue);
			 } catch (Exception eConSql) {
			   eConSql.printStackTrace();
			   return null;
			 } 
			 
			 returnTable = constructDbMsg(returnTable);
			 Vector vtFieldch = (Vector) hValue.get("fieldchname");
			 Vector fieldname = (Vector) hValue.get("fieldname");
			 Hashtable logvalue = (Hashtable) hValue.get("value");	
			 // Entries go in a fixed order: 调度号, 双重命名, 电压类型, 电压等级, application, then the derived
			 // ids of the first and second keys, seven in all.
			 Vector DollyBreakerValue = new Vector();
			 // Each label must occur in fieldchname. indexOf returns -1 for a missing label,
			 // fieldname.get(-1) then throws, and nothing here catches it.
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("调度号"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("双重命名"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("电压类型"))));				
			 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("电压等级"))));
			 // The application field is read from "记录所属应用" if present, else from "所属应用", and
			 // defaults to "1" when neither exists.
			 if(vtFieldch.indexOf("记录所属应用") != -1){
			    DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("记录所属应用"))));
			 }else if(vtFieldch.indexOf("所属应用") != -1){
				 DollyBreakerValue.add(logvalue.get(fieldname.get(vtFieldch.indexOf("所属应用"))));
			  }else{
				 DollyBreakerValue.add("1");
			  }				
			 String str = new KeyID(((Long) figPri.getKeysList().get(0)).toString()).deriveID(null).getKeyID();
			 DollyBreakerValue.add(str); 
			 // keysList must hold at least two Long keys here. The second key's derived id is the
			 // last entry of dollyBreakerValue.
			 str = new KeyID(((Long) figPri.getKeysList().get(1)).toString()).deriveID(null).getKeyID();
			 DollyBreakerValue.add(str);
			 returnTable.put("dollyBreakerValue",  DollyBreakerValue);			 
			 
			 jScrollPaneSubTable.getViewport().removeAll();
			 jCheckBoxExpanded.setSelected(true);
			 System.out.println(returnTable);
			 showDollyBreakerProperty(returnTable);
			 // Row index 5 must exist in the data table, or setRowSelectionInterval throws
			 // IllegalArgumentException.
			 this.getDataTable().setRowSelectionInterval(5,5);
			 showDollyBreakerSubProperty(hValue);
		   }			 
			 jSplitPaneData.setDividerLocation(420);
			 jSplitPaneData.repaint();				  
		} 
		// Header widgets move into jPanelHeader1, sized 600x50, which leaves room for the second
		// row of labels at y = 30.
		if (selectFig.getShapeID() == 112  && !"10".equals(((FigIcon)selectFig).getIconType().getType_id())){
		 jPanelHeader.remove(stNameJComboBox);
		 jPanelHeader.remove(stNameTextFieldLabel);
		 jPanelHeader.remove(voltTextFieldLabel);
		 jPanelHeader.remove(voltTextField);
		 jPanelHeader.remove(vlNameJComboBox);		 
		 if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);
		 }
		else{
			jPanelHeader1.add(stNameTextField);
		}		 		 
		 jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(5, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
		 jLabelSub1.setFont(new Font("宋体", 0, 12));
		 FigIcon figPri = (FigIcon)selectFig;
		  vtFields.add("Leaf");	  
		  vtFields.add(figPri.gettablename());
		  vtFields.add(figPri.gettablename());
		  if (figPri.getRecordname() == null) {		    
		    vtFields.add("null");
		  } else {
		    // recordname goes through KeyID before the lookup; the raw name is not used as the id.
		    KeyID idTemp = new KeyID(figPri.getRecordname());
		    vtFields.add(idTemp.deriveID(null).getKeyID());
		  } 
		  vtFields.add("遥信");	  
		  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
		    try {
		    returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
				    curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
		  } catch (Exception eConSql) {
		    eConSql.printStackTrace();
		    return null;
		  } 
		  if (returnTable == null || returnTable.isEmpty()) {		   
		    return null;
		  }
		  if (FCPTool.isTransform2(figPri)) { // 图元是2绕组变压器，增加绕组类型选项	
			Hashtable value = (Hashtable)returnTable.get("value"); 
		    value.put("tr_type", "0");		    
	        Vector fieldNames = (Vector)returnTable.get("fieldname");	        
	        for (int i = 0; i < fieldNames.size(); i++){
	          if ("mid_bv_id".equals(fieldNames.get(i))) {	        	
	        	  Vector v  = (Vector)returnTable.get("isnull");
	        	  v.set(i, "4");	// 屏蔽mid_bv_id
	          }
	          if ("low_bv_id".equals(fieldNames.get(i))) {	        		 	
	        	  Vector v  = (Vector)returnTable.get("maskbyte");
	        	  // add(i, ...) inserts rather than replaces, so every maskbyte entry after i
	        	  // moves up by one position.
	        	  v.add(i,getCurrentStationMaskVector()); 	        		        	  
	          }
	        }  
		  }
		  if (FCPTool.isTransform3(figPri)) {  // 图元是3绕组变压器，增加绕组类型选项		  
		    Hashtable value = (Hashtable) returnTable.get("value");
		    value.put("tr_type", "1");	        
	        Vector fieldNames = (Vector)returnTable.get("fieldname");
	        for (int i = 0; i < fieldNames.size(); i++){
	        	 if ("low_bv_id".equals(fieldNames.get(i)) || "mid_bv_id".equals(fieldNames.get(i))) {
	        		 Vector v  = (Vector)returnTable.get("maskbyte");
	        		 // For a three-winding transformer this insert runs for both mid_bv_id and
	        		 // low_bv_id, so entries after the second match move up by two.
	        		 v.add(i , getCurrentStationMaskVector()); 
	        	  }
	        }	        
		  }  
		  // The type id must be numeric; otherwise Integer.valueOf throws NumberFormatException,
		  // which is not caught. Types 0, 4 and 11 get a type field of "0"; type 1 gets none.
		  if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 0) {  // 断路器类型取0
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("brk_type", "0");		  
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 1){		  
			  Hashtable value = (Hashtable)returnTable.get("value");
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 4){			  
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("gn_type", "0");
		  }else if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 11){		  
			  Hashtable value = (Hashtable)returnTable.get("value");
			  value.put("gddiscr_type", "0");
		  }	  
		  if (Integer.valueOf(figPri.getIconType().getType_id()).intValue() == 41){	
			  Hashtable value = (Hashtable)returnTable.get("value");
			  String ertuCode = value.get("ertu_code").toString();
			  if(ertuCode == null || "".equals(ertuCode.trim())){
				  // Looks up the ertu code through the first station in the frame's station map.
				  // The map must not be empty, or iterator().next() throws NoSuchElementException.
				  String sql = "select ERTU_CODE,ERTU_NO from EMS.EMS.ZERTU a where exists(select 1 from EMS.EMS.ZST b where a.st_code = b.st_code and b.id = " + baseFrame.getStationsMap().keySet().iterator().next() + ")";				  
				  try{
					  Vector v = DataClient.RDBCommand(sql);
					  if(v != null && v.size() > 0){					
						 String ertu_code =  (((DataUnit)((Vector)v.get(0)).get(0)).toString());
						 String ertu_no = (((DataUnit)((Vector)v.get(0)).get(1)).toString());
						 // Only keys already in the value table are overwritten, and coding takes
						 // the same value as ertu_code. A failed query is printed and leaves the
						 // fields blank.
						 if(value.containsKey("ertu_code")) value.put("ertu_code", ertu_code);
						 if(value.containsKey("ertu_no")) value.put("ertu_no", ertu_no);		
						 if(value.containsKey("coding")) value.put("coding", ertu_code);						 
					  }					  
				  }catch(Exception ex){
					  ex.printStackTrace();
				  }				
			  }			  
		  }			  
		  System.out.println(returnTable);
		  showBaySubProperty(returnTable);
		  jSplitPaneData.setDividerLocation(0);
		  jSplitPaneData.repaint();
		  System.err.println("元件类型编号：" + figPri.getIconType().getType_id());
		}
		if (selectFig.getShapeID() == 119){ // 母线		  
		  jPanelHeader.remove(stNameJComboBox);
		  jPanelHeader.remove(stNameTextFieldLabel);
		  jPanelHeader.remove(voltTextFieldLabel);
		  jPanelHeader.remove(voltTextField);
		  jPanelHeader.remove(vlNameJComboBox);		  
		  if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);					 
		  }else{
			 jPanelHeader1.add(stNameTextField);
		 }		 
		  		  
		 jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
	    FigBusLine figPri = (FigBusLine)selectFig;
	    System.err.println("slfslf " + figPri.getRecordname());
	    String str = figPri.getRecordname();

	    vtFields.add("Leaf");	  
	    vtFields.add(figPri.gettablename());
	    vtFields.add(figPri.gettablename());
	    if (figPri.getRecordname() == null) {	      
	      vtFields.add("null");
	    } else {
	      KeyID idTemp = new KeyID(figPri.getRecordname());
	      vtFields.add(idTemp.deriveID(null).getKeyID());
	    } 
	    vtFields.add("遥信");
	    System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	    DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	    try {
		      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), 
				    curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	    }  
	    catch (Exception eConSql) {
		      eConSql.printStackTrace();
		      return null;
	    }
	    
	    if ((returnTable == null) || (returnTable.isEmpty()))	      
	      return null;
	    System.out.println(returnTable);
	    Hashtable value = (Hashtable)returnTable.get("value"); 			
	    // Bus lines always start with bs_type "0".
	    value.put("bs_type", "0");
	    showBaySubProperty(returnTable); 
	    jSplitPaneData.setDividerLocation(0);
	    jSplitPaneData.repaint();
	}  
		
		if (selectFig.getShapeID() == 127) { // 线路
		  jPanelHeader.remove(stNameJComboBox);
		  jPanelHeader.remove(stNameTextFieldLabel);
		  jPanelHeader.remove(voltTextFieldLabel);
		  jPanelHeader.remove(voltTextField);
		  jPanelHeader.remove(vlNameJComboBox);		  
		  if (fileType.equals(".pic")) {
			 jPanelHeader1.add(stNameJComboBox);					 
		  }else{
			 jPanelHeader1.add(stNameTextField);
		 }		 		  		  
	     jPanelHeader1.add(stNameTextFieldLabel);
		 jPanelHeader1.add(voltTextFieldLabel);
		 jPanelHeader1.add(vlNameJComboBox);	
		 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
		 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
		 jLabelSub1.setText("间隔元件");
		 jLabelSub.setText("提示：");		 
		 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
		 
		  FigCircuitry figPri = (FigCircuitry)selectFig;
		  System.err.println("slfslf " + figPri.getRecordname());
		  String str = figPri.getRecordname();
		  vtFields.add("Leaf");
		  vtFields.add(figPri.gettablename());
		  vtFields.add(figPri.gettablename());
		  if (figPri.getRecordname() == null) {
		    vtFields.add("null");
		  } else {
		    KeyID idTemp = new KeyID(figPri.getRecordname());
		    vtFields.add(idTemp.deriveID(null).getKeyID());
		  }
		  vtFields.add("遥信");
		  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
		  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
		  try {
		      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
		  } 
		  catch (Exception eConSql) {
		    eConSql.printStackTrace();
		    return null;
		  }
		  if ((returnTable == null) || (returnTable.isEmpty())) {
			  return null;
		  }
		  System.out.println(returnTable);
		  showBaySubProperty(returnTable);		  
		  jSplitPaneData.setDividerLocation(0);
		  jSplitPaneData.repaint();
	}
	
	if (selectFig.getShapeID() == 125) { // 线路端
	  jPanelHeader.remove(stNameJComboBox);
	  jPanelHeader.remove(stNameTextFieldLabel);
	  jPanelHeader.remove(voltTextFieldLabel);
	  jPanelHeader.remove(voltTextField);
	  jPanelHeader.remove(vlNameJComboBox);		  
	  if (fileType.equals(".pic")) {
		 jPanelHeader1.add(stNameJComboBox);					 
	  }else{
		 jPanelHeader1.add(stNameTextField);
	 }			 
	 jPanelHeader1.add(stNameTextFieldLabel);
	 jPanelHeader1.add(voltTextFieldLabel);
	 jPanelHeader1.add(vlNameJComboBox);	
	 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
	 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
	 jLabelSub1.setText("间隔元件");
	 jLabelSub.setText("提示：");		 
	 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));
	 
	  FigCircuitryEnd figPri = (FigCircuitryEnd)selectFig;
	  System.err.println("slfslf " + figPri.getRecordname());
	  String str = figPri.getRecordname();
	  vtFields.add("Leaf");
	  vtFields.add(figPri.gettablename());
	  vtFields.add(figPri.gettablename());
	  if (figPri.getRecordname() == null) {
	    vtFields.add("null");
	  } else {
	    KeyID idTemp = new KeyID(figPri.getRecordname());
	    vtFields.add(idTemp.deriveID(null).getKeyID());
	  }
	  vtFields.add("遥信");
	  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	  try {
	      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	  } 
	  catch (Exception eConSql) {
	    eConSql.printStackTrace();
	    return null;
	  }
	  if ((returnTable == null) || (returnTable.isEmpty())) {
		  return null;
	  }
	  System.out.println(returnTable);
	  showBaySubProperty(returnTable);		  
	  jSplitPaneData.setDividerLocation(0);
	  jSplitPaneData.repaint();
}
	// 负荷
	if (selectFig.getShapeID() == 126) {			  
	  jPanelHeader.remove(stNameJComboBox);
	  jPanelHeader.remove(stNameTextFieldLabel);
	  jPanelHeader.remove(voltTextFieldLabel);
	  jPanelHeader.remove(voltTextField);
	  jPanelHeader.remove(vlNameJComboBox);		  
	  if (fileType.equals(".pic")) {
		 jPanelHeader1.add(stNameJComboBox);					 
	  }else{
		 jPanelHeader1.add(stNameTextField);
	 }		 		  		  
	 jPanelHeader1.add(stNameTextFieldLabel);
	 jPanelHeader1.add(voltTextFieldLabel);
	 jPanelHeader1.add(vlNameJComboBox);	
	 jPanelHeader1.setPreferredSize(new Dimension(600, 50));
	 jLabelSub1.setBounds(new Rectangle(11, 30, 70, 18));		  
	 jLabelSub1.setText("间隔元件");	
	 jLabelSub.setText("提示：");		 
	 jLabelSub.setBounds(new Rectangle(69, 30, 317, 18));	
	  FigEnergyComsumer figPri = (FigEnergyComsumer)selectFig;
	  System.err.println("slfslf " + figPri.getRecordname());
	  String str = figPri.getRecordname();
	  vtFields.add("Leaf");
	  vtFields.add(figPri.gettablename());
	  vtFields.add(figPri.gettablename());
	  if (figPri.getRecordname() == null) {
	    vtFields.add("null");
	  } else {
	    KeyID idTemp = new KeyID(figPri.getRecordname());
	    vtFields.add(idTemp.deriveID(null).getKeyID());
	  }
	  vtFields.add("遥信");
	  System.err.println("figPri.getRecordname()" + figPri.getRecordname());
	  DataNodeMsg curMsg = new DataNodeMsg(vtFields);
	  try {
	      returnTable = ResultFormGdi.getSelfAllMsg("common", curMsg.getDtype(),  curMsg.getId(), curMsg.getDtype(), curMsg.getId(), pFrame.getPackageName());
	  } 
	  catch (Exception eConSql) {
	    eConSql.printStackTrace();
	    return null;
	  }
	  if ((returnTable == null) || (returnTable.isEmpty())) {
		  return null;
	  }
	  System.out.println(returnTable);
	  Hashtable value = (Hashtable)returnTable.get("value");
	  // Loads always start with ld_type "0".
	  value.put("ld_type", "0");
	  showBaySubProperty(returnTable);		  
	  jSplitPaneData.setDividerLocation(0);
	  jSplitPaneData.repaint();
}
		}	
		// Voltage is filled here only when the figure is not connected to a bus, that is,
		// connectFlag is anything but 1.
		if(connectFlag != 1){	// 没有连接母线
			if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				// testKv must parse as a double, or parseDouble throws NumberFormatException.
				voltTextField.setText(MyFunc.testKv);
				vlNameJComboBox.setSelectedItem(Double.parseDouble(MyFunc.testKv)+"");
			}else {	
				// 间隔内的对象取所属间隔的电压
				if(selectFig.getIsBaySubFig()){
					ArrayList<Fig> arList = baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(true);
					long ownerId = selectFig.getBayOwnerId();
					for(Fig fig : arList){
						if(ownerId == fig.getId()){
							selectFig.set__voltage(fig.get__voltage());
							System.err.println("调试信息：取得BAY电压成功" + fig.get__voltage());
							break;
						}
					}
				}
				if((bus_voltage != 0 && (selectFig.get__voltage() ==0))){
			    	voltTextField.setText(bus_voltage + "");
                    vlNameJComboBox.setSelectedItem((double) bus_voltage+"");
			    }
			    else if(bus_voltage != 0 || (selectFig.get__voltage() != 0)){
			    	voltTextField.setText(Integer.toString(selectFig.get__voltage()));
                    vlNameJComboBox.setSelectedItem((double) selectFig.get__voltage()+"");
			    }
			    
			    setVoltageByConnectBusLine();
			}		
		
		}
		
		if(selectFig instanceof FigBay) {
			// This null check governs the whole if/else below, so a null station name leaves both
			// station widgets untouched, even in bay edit mode.
			if(((FigBay)selectFig).getEquipStName() != null)
			if (fileType.equals(".pic") ) {	
					stNameJComboBox.setSelectedItem(((FigBay)selectFig).getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(((FigBay)selectFig).getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigBusLine) {
			FigBusLine bt = (FigBusLine)selectFig;
			if(bt.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(bt.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(bt.getEquipStName());
				}
			 }
			// The first bus line seen with a voltage sets bus_voltage, and later selections fall
			// back to that value.
			if(bus_voltage == 0&& (selectFig.get__voltage() != 0)){
				bus_voltage = selectFig.get__voltage();					
			}			
		}
		else if(selectFig instanceof FigCircuitry) {
			FigCircuitry Figcit =(FigCircuitry)selectFig;
			if(Figcit.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(Figcit.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(Figcit.getEquipStName());
				}
			 }
		}
		// 负荷
		else if(selectFig instanceof FigEnergyComsumer) {
			FigEnergyComsumer egc =(FigEnergyComsumer)selectFig;
			if(egc.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(egc.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(egc.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigCircuitry) {
			FigCircuitry fct =(FigCircuitry)selectFig;
			if(fct.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fct.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fct.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigCircuitryEnd) {
			FigCircuitryEnd fct =(FigCircuitryEnd)selectFig;
			if(fct.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fct.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fct.getEquipStName());
				}
			 }
		}
		else if(selectFig instanceof FigIcon) {
			FigIcon fIcon = (FigIcon)selectFig;
			if(fIcon.getEquipStName() != null)
			if (fileType.equals(".pic") ) {
				stNameJComboBox.setSelectedItem(fIcon.getEquipStName());
			}
			else {
				if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
				stNameTextField.setText(MyFunc.testSt);					
				}else{
					stNameTextField.setText(fIcon.getEquipStName());
				}
			 }
		}
		
		// In bay edit mode the station text is always testSt, whatever the figure type.
		if(baseFrame.getDrawPanel().isBayEditMode()){	// 间隔编辑模式
			stNameTextField.setText(MyFunc.testSt);
		}
		// A non-empty currentId other than "null" enables both buttons; otherwise only append is
		// enabled. A null currentId leaves the buttons as they were.
		if (currentId != null) {	
			if ((!"null".equals(currentId)) && (!"".equals(currentId))) {
				if(!baseFrame.getDrawPanel().isBayEditMode())	jButtonAppend.setEnabled(false);	
				jButtonAppend.setEnabled(true);
				jButtonUpdate.setEnabled(true);
			} else {
				jButtonAppend.setEnabled(true);
				jButtonUpdate.setEnabled(false);				
			}
		}
		return returnTable;
	  }
    
	/**
	 * Starts as "" so the equals checks never meet null.
	 */
	private String fileType="";
	JComboBox stNameJComboBox = new JComboBox();
    JTextField voltTextField = new JTextField();
	JLabel voltTextFieldLabel = new JLabel();
	JComboBox vlNameJComboBox = new JComboBox();
	JCheckBox PartCodingCheckBox = new JCheckBox();
	JCheckBox ObjectPartCodingCheckBox = new JCheckBox();
   
	
	private JCheckBox jCheckBoxWarehouse = new JCheckBox();
		
	int bus_voltage = 0;   // 直接连接母线的电压值
	int connectFlag; // 是否连接母线 连接母线1，非0
	Fig selectFig = null;
	public DataNodeMsg curMsgTemp = null;	
	public JTabbedPane jTabbedPane3 = new JTabbedPane();
	public JSplitPane jSplitPaneDataExp = new JSplitPane();
	JCheckBox objectPartNamingCheckBox = new JCheckBox();
	JCheckBox partNamingCheckBox = new JCheckBox();
}
