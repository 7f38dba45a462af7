package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import modelmaintain.xmlsocket.ResultFormGdi;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.DBModifyTool;
import syrilia.picture.action.ActionRecordName;

import support.DataClient;
import support.SystemConfig;
import support.SystemConfig_back;

/**
 * Data panel that validates and saves the record of the selected picture element, then updates
 * that element's keys, labels and text boxes on the picture.
 */
public class DataBasePanelData extends PanelData {
    
    Fig selectFig = null;
    
    private boolean sameFlag = false;
    int voltage;
    int bus_voltage = 0;
    
    //保存设备信息
    String objectPartCoding ="";
    /**
     * Coding as last saved; compared with objectPartCoding before a save.
     */
    String oldObjectPartCoding;
    String idKey;
    
    JComboBox stNameJComboBox = new JComboBox();
    JComboBox vlNameJComboBox =new  JComboBox();
    /**
     * Station IDs, index-aligned with the items of stNameJComboBox.
     */
    private ArrayList<String> staids = new ArrayList<String>();
    
    //设备部件名
    JCheckBox PartCodingCheckBox = new JCheckBox();
    JCheckBox ObjectPartCodingCheckBox = new JCheckBox(); 

    BaseFrame baseFrame;
    /**
     * Set to 1 after a successful save and 0 after a failed one; the picture update runs only on
     * 1.
     */
    int resultStat = 0;
    int connectFlag;
    String objectPartNaming;
    JCheckBox objectPartNamingCheckBox = new JCheckBox();
    JCheckBox partNamingCheckBox = new JCheckBox();
    /**
     * One entry per field row; a non-null entry is the list of bit descriptions for that row.
     */
    private Vector vMaskbyte = new Vector();
    /**
     * Read once when the panel is created; "1" turns on mask handling.
     */
    private String isZmeter = DataBasePanelDataZertu.getApp_is_zmeter();
    /**
     * Static, so shared by every panel instance; holds row index and value pairs used for mask
     * rows.
     */
    public static Vector<Hashtable<String, String>> stValue = new Vector<Hashtable<String, String>>();
    
    // 校验并保存当前元件的数据行，成功后刷新画面上的相关图元
    private boolean buttonUpdate2Save(String ackOper) {
        System.err.println("调试信息：执行更新保存方法（二）");
    	
        stopEditor(dataSubTable);// 停止编辑

        String keyFieldValue = null;

        if (MyFunc.xml_JobName.equals("")) {
            JOptionPane.showMessageDialog(this.jSplitPaneData,
                    "请先连接Job，然后再进行此操作！", "系统提示", JOptionPane.WARNING_MESSAGE);
            System.err.println("系统提示：请先连接Job，然后再进行此操作！");
            return false;
        }

        int selectedRow = -1;

        if (dataSubTable == null) {
            System.out.println("系统提示：没有数据对象，当前的操作无效。");
            JOptionPane.showMessageDialog(this.jSplitPaneData,
                    "没有数据对象，当前的操作无效。", "系统提示", JOptionPane.WARNING_MESSAGE);
            return false;

        } else {
            selectedRow = dataSubTable.getSelectedRow();
        }

        String objectFather = "";
        String VoltageLevel = "0";
        String objectid = "null";
        String baytype = "null";
        String bayid = "null";

        // A missing baytype or bayid throws inside the try and leaves the text "null".
        try {
            baytype = (hTemp2.get("baytype"))
                    .toString().trim();
            bayid = (hTemp2.get("bayid")).toString()
                    .trim();

        } catch (Exception ex) {

        }

        String objecttype = "";
        try {
         	//支路
        	if (selectFig instanceof FigBay) {
                objecttype = (hTemp2.get("objecttype"))
                        .toString().trim();
                objectid = (hTemp2.get("objectid"))
                        .toString().trim();
            }else if(selectFig instanceof FigIcon){
            	objecttype =((FigIcon)selectFig).gettablename();
            	
            }else if(selectFig instanceof FigBusLine){
            	objecttype="busbarsection";
            }else if(selectFig instanceof FigCircuitry){
            	objecttype="aclinesegment";
            	baytype="Line";
            }else if(selectFig instanceof FigCircuitryEnd){
            	objecttype="aclineend";
            }else if(selectFig instanceof FigEnergyComsumer){
            	objecttype="energyconsumer";
            }else {
            	objecttype="zertu";
            }
        } catch (Exception e) {
            System.err.println("错误："+e.getMessage());
        }
        
        Vector leafdata = new Vector();
        DataNodeMsg leafmsg;
        leafdata.add("Leaf");
        leafdata.add("sType");
        leafdata.add("sType");
        leafdata.add("null");
        leafdata.add("遥信");
        leafmsg = new DataNodeMsg(leafdata);

        String dowenhandle = "init";
        String webipname = "";
        // 第一项为表头，其后每项为一个字段
        Vector eaData = new Vector();
        Hashtable eaHeader = new Hashtable();
        Hashtable one = new Hashtable();

        // For picture "main" and station "st1" this gives "main__st1".
        String formName = baseFrame.getPictureName() + "__" + getStName();

        String pkeyname = (hCurrentHeader2
                .get("keyname")).toString().trim();
        String naming = (hCurrentHeader2
                .get("naming")).toString().trim();

        String frecorid = "null";
        String fprecordid = "null";

        eaHeader.put("dbname",
                (hCurrentHeader2.get("dbname")).toString().trim());
        eaHeader.put("tbname",
                (hCurrentHeader2.get("tbname")).toString().trim());
        eaHeader.put("keyname",
                (hCurrentHeader2.get("keyname")).toString().trim());
        eaHeader.put("father",
                (hCurrentHeader2.get("father")).toString().trim());
        
        // For an xfmr icon the fid is the station ID at the selected station index; staids must
        // stay in step with the combo items, and index -1 (nothing selected) throws. Every other
        // element uses getVoltId().
        if (selectFig instanceof FigBay) {
            eaHeader.put("fid", getVoltId());
        } else if(selectFig instanceof FigIcon){
        	FigIcon f = (FigIcon)selectFig;
        	System.err.println("connectpinttable:" + f.gettablename());
        if(f.gettablename()!=null){
        	if(f.gettablename().equals("xfmr")){//目前只有变压器处理
        		eaHeader.put("fid", staids.get(stNameJComboBox.getSelectedIndex()));
        	}else{
        		eaHeader.put("fid", getVoltId());
        	}
        }else{
        	eaHeader.put("fid", getVoltId());
        }
        }else{
        	eaHeader.put("fid", getVoltId());
        }
        
        eaHeader.put("naming",
                (hCurrentHeader2.get("naming")).toString().trim());
        eaHeader.put("recordid", frecorid);
        eaHeader.put("precordid", fprecordid);
        eaHeader.put("ackoper", ackOper);
        eaData.add(eaHeader);
        
        // Row i of dataSubTable belongs to field i of vCurrentFieldname2 and of the other
        // vCurrent*2 vectors; column 1 holds the value, column 2 the waresign. All these vectors
        // must be at least as long as the field list.
        for (int i = 0; i < vCurrentFieldname2.size(); i++) {
            one.put("fieldname",
                    (vCurrentFieldname2.elementAt(i)).toString()
                            .trim());
            String fieldvalue = (dataSubTable
                    .getValueAt(i, 1)).toString().trim();
            // These two fields pass through getVolID before validation and sending.
            if (vCurrentFieldname2.elementAt(i).toString()
                    .trim().equals("mid_bv_id")
                    || vCurrentFieldname2.elementAt(i).toString()
                            .trim().equals("low_bv_id")) {
                fieldvalue = getVolID(fieldvalue);
            }
            
            // When isZmeter is "1", a row with a mask entry sends the value stored in the shared
            // stValue under its row index as key (row 3 uses key "3"), not the table text. The
            // last match wins, no match keeps the table text, and a null stValue sends "0".
            // vMaskbyte needs an entry for every field row.
            if (isZmeter.equals("1")) {
				if (vMaskbyte.get(i) != null) {
					if (stValue != null) {
						for (Hashtable h : stValue) {
							if (String.valueOf(i).equals(h.get("key"))) {
								fieldvalue = (String) h.get("value");
							}
						}
					} else {
						fieldvalue = "0";
					}
				}
			}
            
            // Taken after the mask substitution, so the key matches the value actually sent.
            if (vCurrentFieldname2.elementAt(i).toString()
                    .trim().equals(pkeyname)) {
                keyFieldValue = fieldvalue;
            }

            // isnull codes "2" and "3" reject an empty value. The message shows a 1-based row, so
            // field 0 is reported as 行=1.
            if ((vCurrentIsnull2.elementAt(i)
                    .toString().trim()).equals("2")
                    || (vCurrentIsnull2.elementAt(i)
                            .toString().trim()).equals("3")) {
                if (fieldvalue.equals("")) {
                    String[] databoxkind = {"行=" + String.valueOf(i+1)+"         列=" + "2",
                            "字段：" + vCurrentFieldchname2.elementAt(i).toString().trim()
                            		+ "（"+vCurrentFieldname2.elementAt(i).toString().trim()+"）",
                            "错误：不能为空，请重新填写后再执行此操作！"};
                    JOptionPane
                            .showMessageDialog(
                                    this.jSplitPaneData,
                                    databoxkind,
                                    "系统提示",
                                    JOptionPane.WARNING_MESSAGE);
                    
                    System.out.println("系统提示：" + vCurrentFieldname2.elementAt(i).toString().trim() + "不能为空。");
                    return false;
                }
            }

            // 检查英语字段
            if (!isDDHEnglish(true, i, 1, vCurrentFieldname2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }
            // 检查字段长度
            if (!isCharLength(true, i, 1, vCurrentFieldtype2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }

            // 检查是否小数
            if (!isFloat(true, i, 1, vCurrentFieldtype2
                    .elementAt(i).toString().trim(), fieldvalue,
                    vCurrentFieldchname2, vCurrentFieldname2)) {
                return false;
            }
            // 检查是否整数型
            if (!intSyn(i, 1, vCurrentFieldtype2.elementAt(i)
                    .toString().trim(), fieldvalue,
                    vCurrentFieldchname2.get(i).toString())) {
                return false;
            }
            
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("coding")){
            	objectPartCoding = fieldvalue;
            }
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("naming")){
            	objectPartNaming = fieldvalue;
            }
            
            if(vCurrentFieldname2.elementAt(i).toString().trim().equals("id")){
            	idKey = fieldvalue;
            }

            one.put("fieldvalue", fieldvalue);
            one.put("fieldtype", vCurrentFieldtype2.elementAt(i)
                    .toString().trim());
            one.put("fieldcode", vCurrentFieldCode2.elementAt(i)
                    .toString().trim());
            one.put("relavalue",
                    vCurrentFieldRelaValue2.elementAt(i)
                            .toString().trim());
            one.put("relavalue",vCurrentFieldRelaValue2.elementAt(i).toString().trim());
            String waresign = (dataSubTable.getValueAt(
                    i, 2)).toString().trim();

            if (waresign.equals("")) {
                waresign = "null";
            }
            one.put("waresign", waresign);
            // The copy is what goes into eaData; one is cleared and reused for the next field, so
            // adding one itself would leave every entry empty.
            eaData.add(new Hashtable(one));
            one.clear();
        }
        
        String groupkeyword ="";
             
        //只插入支路的时候有，其他没有
        if (selectFig instanceof FigBay) {
        	// Only a bay carries a group keyword, read from column 0 of the bay's row in the data
        	// table; for every other element it stays empty.
        	groupkeyword =  getDataTable().getValueAt(
                    iBayOrderPosition, 0).toString().trim();
        }else {
        	groupkeyword = "";
        }
        
        String firstValue = "";
        sameFlag = false;
        Hashtable oneComponentRecord;
        if (getObjectPartCoding() != null && "".equals(getObjectPartCoding())
                && !getObjectPartCoding().equals(oldObjectPartCoding)) {
        	try {
        		oneComponentRecord = ResultFormGdi.bayQueryCommit("common", baytype, bayid, objecttype, bayid,
        				formName, "update", eaData, "", getVoltId(), getObjectPartCoding(), getStName(),
        				pFrame.getPackageName());
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        	if (oneComponentRecord != null) {
        		Hashtable header = (Hashtable) oneComponentRecord.get("header");
        		String htvalue = (header
        				.get("结果")).toString().trim();
        		// Any result other than 失败 means a component with this coding already exists.
        		if (!htvalue.equals("失败")) {
        			System.err.println("===重复的id ＝＝ "
        					+ (header.get("原因"))
        					.toString().trim());
        			if (JOptionPane.showConfirmDialog(this,
        					"输入的元件信息重复，是否关联！", "系统提示：",
        					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        				return false;
        			}
        			//ID重复处理
        			System.err.println("===displayselectobjectinfo");
        			if(selectFig instanceof FigBusLine){
        				FigBusLine f = (FigBusLine) selectFig;
        				//记录撤销动作
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			if(selectFig instanceof FigCircuitry){
        				FigCircuitry f = (FigCircuitry) selectFig;
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			
        			if(selectFig instanceof FigIcon){
        				FigIcon f = (FigIcon) selectFig;
        				ActionRecordName durl = new ActionRecordName(baseFrame.getDrawPanel()
        						.getManager().getSelectedFigs(),baseFrame.getDrawPanel()
        						.getManager().getUnselectedFigs(),
        						f.getRecordname(),(header
        								.get("原因"))
        								.toString().trim());
        				baseFrame.getDrawPanel().getManager().getActionManager().addAction(durl);
        				f.setRecordname((header
        						.get("原因"))
        						.toString().trim());
        			}
        			try {
        				// After linking, an update is still sent and the method returns false
        				// either way, so the picture update at the end does not run on this path.
        				ResultFormGdi.dataCommit3("common",baytype, bayid,
        						objecttype, groupkeyword, idKey,
        						formName, "update", eaData,
        						pFrame.getPackageName());
        				return false;
        			} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		}

        		// The text "null" in the key field means the record has no key yet, so it is
        		// inserted directly. pkeyname must be one of the field names, or keyFieldValue is
        		// still null here.
        		if (keyFieldValue.equals("null")) {
        			try {
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		} else if (JOptionPane
        					.showConfirmDialog(
        							this,
        							"元件已经修改！是否删除元件("+idKey+")的信息，插入新的元件信息！",
        							"系统提示：", JOptionPane.YES_NO_OPTION,
        							JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        			// 不删除原元件，作为新元件插入
        			System.err.println("===insert");
        			// Entry 0 of eaData is the header, so field entries start at 1. The old
        			// component is kept on this path, so descr and id are sent as "null".
        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("descr")) {
        					System.err.println("descr is here ");
        					table.put("fieldvalue", "null");
        				}
        			}

        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("id")) {
        					table.put("fieldvalue", "null");
        				}
        			}
        			try {
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		} else {
        			// 先删除原元件，再插入新的信息
        			System.err.println("===delete");
        			try {
						// The delete is sent with idKey and eaData while id still holds its old
						// value; the id is blanked only afterwards, so this order must hold.
						ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "delete", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}

        			// Only id is blanked on this path; descr keeps the entered value.
        			for (int i1 = 1; i1 < eaData.size(); i1++) {

        				Hashtable table = (Hashtable) eaData
        						.elementAt(i1);

        				if ((table.get("fieldname"))
        						.toString().equals("id")) {
        					table.put("fieldvalue", "null");
        				}
        			}
        			System.err.println("===insert");
        			try {
						// 重新插入到表当中
						oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
								objecttype, groupkeyword, idKey,
								formName, "insert", eaData,
								pFrame.getPackageName());
					} catch (Exception e) {
        				e.printStackTrace();
        				return false;
        			}
        		}
        	}
        } else {
        	try {
        		oneComponentRecord = ResultFormGdi.dataCommit3("common",baytype, bayid,
        				objecttype, groupkeyword, idKey, formName,
        				"update", eaData,
        				pFrame.getPackageName());
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        }
        
        if (oneComponentRecord != null) {
        	Hashtable header = (Hashtable) oneComponentRecord
        			.get("header");
            String htvalue = (header
                    .get("结果")).toString().trim();
            if (htvalue.equals("失败")) {
                // Codes of 3000 and above ask the user; answering yes is the only way this method
                // returns true. A non-numeric 代码 throws NumberFormatException out of the method.
                if (Integer.parseInt(header.get("代码").toString().trim()) >= 3000) {
                    String[] confirmbox = {
                            "代码：" + header.get("代码").toString().trim(),
                            "原因：" + header.get("原因").toString().trim(),
                            "您是否进行该操作？"};
                    if (JOptionPane.showConfirmDialog(this, confirmbox, "系统提示:",
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        return true;
                    }
                    return false;
                }
                // Keeps the picture update at the end from running after a failed save.
                resultStat = 0;
                // For code 1004 the element is looked up again; a non-failed answer offers to link
                // it to that existing record instead.
                if ("1004".equals(header.get("代码").toString().trim())) {
                	String webNameId = "Branch";

                   try {
                	   Hashtable queryHeader = (Hashtable) ResultFormGdi.figQueryCommit("common",baytype, bayid, objecttype,
								bayid, formName, "update",eaData,webNameId,getVoltId(),getObjectPartCoding(),staids
  								.get(stNameJComboBox.getSelectedIndex()),
  								pFrame.getPackageName()).get("header");
                      String queryValue = (queryHeader.get("结果"))
                               .toString().trim();
                      if (!queryValue.equals("失败")) {
                              if (JOptionPane
                                      .showConfirmDialog(
                                              this,
                                              "该记录已经存在，是否关联？",
                                              "系统提示：",
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
                          
                                  return false;
                              }
                          	// The voltage item is parsed as a double and truncated: "110.0" gives
                          	// 110, "35.5" gives 35. A combo with no selection gives a null item
                          	// and throws.
                          	selectFig.set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
                          	String reStr = (queryHeader
                                          .get("原因"))
                                          .toString()
                                          .trim();
                          	if (selectFig instanceof FigBay) {
                          		((FigBay) selectFig).getRecordStoreForBay().setKeywordValue(
                                          reStr);
                                  
                          	}else if(selectFig instanceof FigIcon){
                          		((FigIcon)selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigBusLine){
                          		((FigBusLine) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigCircuitry){
                          		((FigCircuitry) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigCircuitryEnd){
                          		((FigCircuitryEnd) selectFig).setKeyIdInfo(reStr);
                          	}else if(selectFig instanceof FigEnergyComsumer){
                          		((FigEnergyComsumer) selectFig).setKeyIdInfo(reStr);
                          	}
                          	connectFlag = 1;

                              Hashtable hDisplay = displaySelectObjectInfo(selectFig);
                              if (hDisplay == null || hDisplay.isEmpty()) {
                                  return false;
                              }
                              baseFrame.getDrawPanel().getManager().redraw();
                              baseFrame.getDrawPanel().repaint();
                              // Returns false even after a successful link; the picture has been
                              // redrawn just above.
                              return false;
                          }
                      } catch (Exception ex) {
                          ex.printStackTrace();
                          return false;
                    }
                }

                String[] outbox = {
                        "代码：" + header.get("代码").toString().trim(),
                        "原因：" + header.get("原因").toString().trim()};
                JOptionPane.showMessageDialog(this.jSplitPaneData,
                        outbox, "系统提示：",
                        JOptionPane.WARNING_MESSAGE);
                System.err.println("系统提示：系统保存当前行的数据失败！");
            } else {
            	resultStat = 1;
            	System.err.println("系统提示：系统保存当前行的数据成功！");
            	
            	Hashtable value = (Hashtable) oneComponentRecord.get("value");

            	if (value == null || value.size() == 0) {
            		System.err.println("系统提示：没有取到记录！");
            		return false;
            	}

            	// clear() empties the previous table object itself before the field is pointed at
            	// the server's table.
            	hCurrentValue2.clear();
            	hCurrentValue2 = value;

            	for (int iRecord = 0; iRecord < vCurrentFieldname2.size(); iRecord++) {
            		String jf;
            		String fieldname = (vCurrentFieldname2.elementAt(iRecord))
            				.toString().trim();
            		// A field missing from the response shows as the text "null".
            		if (value.get(fieldname) == null) {
            			jf = "null";
            		} else {
            			jf = (value.get(fieldname))
            					.toString().trim();
            		}
            		if((vCurrentFieldname2.elementAt(iRecord)
            				.toString().trim()).equals("coding")){
            			// Unlike jf, this reads coding directly, so the response must contain it.
            			// Both copies are set, so the next save compares against the saved coding.
            			objectPartCoding = (value.get(fieldname)).toString().trim();
            			oldObjectPartCoding = (value.get(fieldname)).toString().trim();
            		}
        			if (selectFig instanceof FigIcon) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigIcon) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					//若存在子元件关联则将元件配置设为子元件
        					String type_id=((FigIcon)selectFig).getIconType().getType_id();  
        						String consumer_id = "";
        						try{
        							// Each child config either derives this element's own key (the
        							// first "self" entry) or fills a dynamic text box found as
        							// "<fig name, or id when unnamed>@<child id>"; for name "T1"
        							// and child "3" that is "T1@3".
        							ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
            							for (int i = 0; i < arraylist.size(); i++) {
            								AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
            								if ("self".equals(p.getChildType())) {
            									String fieldName = p.getFieldName();
            									KeyID childEquipKeyID = new KeyID(jf).deriveID(fieldName);
            									System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
            									consumer_id = childEquipKeyID.getKeyID();// 得到关联量测值域转换后的KEYID
            			            			
            									break;
            								}
            		        			}
            							
            							// For type 41 the text boxes are filled from zpcount1 rows
            							// found by meter_no instead of from jf.
            							if("41".equals(type_id)){
                									String meter_no = value.get("meter_no").toString().trim();
           											// meter_no goes through Long.parseLong, so only a
           											// number reaches the query; a non-numeric value
           											// throws into the catch below and skips the
           											// remaining text boxes.
           											Vector metervec = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = "+Long.parseLong(meter_no)	);//通过子表查询
           											for (int i1 = 0; i1 < metervec.size(); i1++) {
           												Vector record = (Vector) metervec.get(i1);
           												for (int x = 0; x < arraylist.size(); x++) {
           													AutoUpPicFig p = (AutoUpPicFig) arraylist.get(x);
          													if ("dtext".equals(p.getChildType())) {
           														String id = p.getID();
           														FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())+ "@" + id);
           														if (figDTB != null) {
           															String fieldName = p.getFieldName();
           															// Field names here take the form "key-devtype": for
           															// "p-2" a box is linked only to a row whose devtype
           															// is 2, using key "p". Any other form is logged and
           															// skipped.
           															String[] names = fieldName.split("-");
           															if(names.length==2){
           																String nkey = names[0];
           																if(names[1].equals(String.valueOf(((DataUnit)record.get(1)).getLongData()))){
           																	figDTB.setKeyIdInfo(new KeyID(((DataUnit)record.get(0)).getLongData()).deriveID(nkey).getKeyID());
               															figDTB.setDotLength(p.getPoint());
               															figDTB.setShowSign(p.getPlusminus());
               															figDTB.setIsSign_opp(p.getReverse()==1);
           																}
           															}else{
           																System.err.println("表域名定义有误");
           															}
           														}
          													}
           												}
           											}
        								
        						}else{
        							for (int i1 = 0; i1 < arraylist.size(); i1++) {
        								AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        								if ("dtext".equals(p.getChildType())) {
        									String id = p.getID();
        									FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        											.getFigName())
        											+ "@" + id);
        									if (figDTB != null) {
        										final int tableNo = p.getTableNo();
        										// 关联变压器绕组时，按绕组类型查出对应绕组的ID
        										if (tableNo == 417 && p.getSpeAttribute()!=null && !"-".equals(p.getSpeAttribute())) {
        											String winding = p.getSpeAttribute();
        											// Any attribute other than the two named ones,
        											// including unknown text, maps to type 2.
        											String windingType = null;
        											if ("高压侧绕组".equals(winding)){
        												windingType = "0";
        											}else if ("中压侧绕组".equals(winding)){
        												windingType = "1";
        											}else {
        												windingType = "2";
        											}
        											// The winding lookup keys on the transformer ID from
        											// the freshly saved record, not on jf.
        											String id2 = (new KeyID(String.valueOf(hCurrentValue2.get("id")))).deriveID(null)
        													.getKeyID();
        											try {
        												String windingSql = "select id from ems.ems.transformerwinding where tr_id='"+ escapeSqlLiteral(id2) +"' and wind_type='" + escapeSqlLiteral(windingType) +"'";
        												System.out.println("查询变压器高中低绕组sql："+ windingSql );
        												Vector windingVector = DataClient.RDBCommand(windingSql);
        												// Reassigning jf carries over: later dtext children,
        												// the icon's fallback key and the table cell written
        												// after this loop all get the winding ID instead of
        												// the record ID. An empty result throws, is caught
        												// below and leaves jf unchanged.
        												jf = ((DataUnit) ((Vector) windingVector.get(0)).get(0)).toString();
        											} catch (Exception e) {
        												e.printStackTrace();
        											}
        										}
        										String fieldName = p.getFieldName();
												KeyID oldID = new KeyID(jf),
														newID = oldID.deriveID(fieldName);
												// A non-positive derived key is only logged; the box
												// still receives it.
												if(newID.getKeyIDLong()<=0){
													System.err.println("获取元件:"+oldID.getTableName()+"关联量测值域:"+fieldName+"失败");
												}
        										figDTB.setKeyIdInfo(newID.getKeyID());
        										figDTB.setDotLength(p.getPoint());
        										figDTB.setShowSign(p.getPlusminus());
        										figDTB.setIsSign_opp(p.getReverse()==1);
        									}
        								}
        							}
        						}
            						
            					} catch(Exception e){
                                		// Any failure ends the lookups early; consumer_id keeps
                                		// whatever the self entry already set.
                                		System.err.println("调试信息：KEYID转换出现错误！");
                                }
            					// A self entry wins; without one the element takes the record ID
            					// as is.
            					if(consumer_id != null && !"".equals(consumer_id)){
            						((FigIcon) selectFig).setKeyIdInfo(consumer_id);
            					}else{
            						//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            						((FigIcon) selectFig).setKeyIdInfo(jf);
            					}
            					((FigIcon)selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));

        				} 
        			}
        			if (selectFig instanceof FigBusLine) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigBusLine) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					// Bus lines follow the same self/dtext pattern with a fixed type id.
        					String type_id ="101";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigBusLine) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigBusLine) selectFig).setKeyIdInfo(jf);
            				}
        					((FigBusLine) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				}
        			} 
        			
        			
        			if (selectFig instanceof FigCircuitry) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigCircuitry) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				} if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")) {
        					String type_id ="102";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									KeyID	oldID = new KeyID(jf);
        									// 关联交流线段表时，改用该线段在当前厂站的端点ID
        									if (p.getTableNo() == 415) {
        										// The last matching endpoint row wins; with none,
        										// the line's own ID is kept. stationID needs a
        										// selected station.
        										KeyID endPointID 	= null;
        										String stationID 	= staids.get(stNameJComboBox.getSelectedIndex()),
        											   cableID		= jf;
        										Vector<String> cableID2Select = new Vector<String>();
        										cableID2Select.add("id");
        										Vector<String> filterFields 	 = new Vector<String>(),
        											   filterFieldValues = new Vector<String>();
        										filterFields.add("st_id");filterFields.add("aclnseg_id");
        										filterFieldValues.add(stationID);filterFieldValues.add(cableID);
        										try {
        											// Both values sit inside quoted literals, so their
        											// quotes are doubled first.
        											String endPointSql = "select id from ems.ems.aclineend where st_id='" + escapeSqlLiteral(stationID) + "' and aclnseg_id='" + escapeSqlLiteral(cableID) + "'";
        											Vector endPointVector = DataClient.RDBCommand(endPointSql);
        											for (int i3 = 0; i3 < endPointVector.size(); i3++) {
        												Vector endPointData = (Vector) endPointVector.get(i3);
        												endPointID 		=  new KeyID(endPointData.get(0).toString());
        												System.out.println("对应的端点 ID：" + endPointID);
        											}
        										} catch (Exception e) {
        											e.printStackTrace();
        										}
        										
        										if(endPointID != null)
        											oldID = endPointID;
        									}
        									
        									figDTB.setKeyIdInfo(oldID.deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch(Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				// Lines also take the station name with their key.
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigCircuitry) selectFig).setKeyIdInfo(consumer_id,getStName());
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigCircuitry) selectFig).setKeyIdInfo(jf,getStName());
            				}
        					((FigCircuitry) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));

        				}
        			}
        			if (selectFig instanceof FigCircuitryEnd) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigCircuitryEnd) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				}if(vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")){
        					String type_id ="103";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigCircuitryEnd) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigCircuitryEnd) selectFig).setKeyIdInfo(jf);
            				}
        					((FigCircuitryEnd) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				} 
        			}			
        			if (selectFig instanceof FigEnergyComsumer) {
        				if (vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("record_app")) {
        					((FigEnergyComsumer) selectFig)
        							.setAppID(Integer.parseInt(jf));
        				}if(vCurrentFieldname2.elementAt(iRecord)
        						.toString().trim().equals("id")){
        					String type_id ="104";  
        					String consumer_id = "";
        					try{
        						ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
        						for (int i = 0; i < arraylist.size(); i++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
        							if ("self".equals(p.getChildType())) {
        								String fieldName = p.getFieldName();
        								KeyID childEquipKeyID = new KeyID(jf)
        										.deriveID(fieldName);
        								System.err.println("调试信息：转换成功"+childEquipKeyID.getFieldID());
        								consumer_id = childEquipKeyID.getKeyID();
        								break;
        							}
        						}
        						
        						for (int i1 = 0; i1 < arraylist.size(); i1++) {
        							AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i1);
        							if ("dtext".equals(p.getChildType())) {
        								String id = p.getID();
        								FigDTextbox figDTB= findDTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig
        										.getFigName())
        										+ "@" + id);
        								if (figDTB != null) {
        									String fieldName = p.getFieldName();
        									figDTB.setKeyIdInfo(new KeyID(jf).deriveID(fieldName).getKeyID());
        									figDTB.setDotLength(p.getPoint());
        									figDTB.setShowSign(p.getPlusminus());
        									figDTB.setIsSign_opp(p.getReverse()==1);
        								}
        							}
        						}
        					} catch( Exception e){
       	               			System.err.println("调试信息：KEYID转换出现错误！");
        					}
            				if(consumer_id != null && !"".equals(consumer_id)){
            					((FigEnergyComsumer) selectFig).setKeyIdInfo(consumer_id);
            				}else{
            					//配置下载的时候如果此TYPE类型ID没有子元件关联，主元件赋值ID为当前主关联表ID域
            					((FigEnergyComsumer) selectFig).setKeyIdInfo(jf);
            				}
        					((FigEnergyComsumer) selectFig).set__voltage((int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()));
        				} 
        			}
        			
        			if(vCurrentFieldname2.elementAt(iRecord).toString().trim().equals("naming")){
        				objectPartNaming = (value.get(fieldname))
    							.toString().trim();
                	}
        			// 按位掩码把数值转换成描述文字
					if (isZmeter.equals("1")) {
						if (vMaskbyte.get(iRecord) != null) {
							Vector vtemp = (Vector) vMaskbyte.get(iRecord);
							String maskbyte = jf;
							// Bit positions follow the order of this row's entries in vMaskbyte,
							// starting at bit 0. jf is rebuilt from scratch, so a mask with no
							// matching bit leaves it empty.
							int beginpos = 0;  
							jf = "";
							for (Object sthh : vtemp) {
								Hashtable ha = (Hashtable) sthh;
								if (isNumber(maskbyte)) {
									if(maskbyte==null||maskbyte.equals("")){
										maskbyte = "0";
									}
									// Tests bit beginpos of the raw number; the shift binds
									// tighter than &. With mask 5 and entries A, B, C, bits 0 and
									// 2 are set, giving "A,C". Shift distances wrap at 32, so
									// entries past the 32nd test low bits again.
									if ((Integer.parseInt(maskbyte) & 1 << beginpos) == 1 << beginpos) {
										if (jf.equals("")) {
											jf = (String) ha.get("descr");
										} else {
											jf = jf + ","
													+ (String) ha.get("descr");
										}
									}
								}
								beginpos = beginpos + 1;
							}
						}
					}
                	// After this, mask rows show description text in column 1; the send path above
                	// takes their values from stValue instead.
                	dataSubTable.setValueAt(jf, iRecord, 1);
                	Object witable = vCurrentIftable2.get(iRecord);
                    String vfieldRelaValue2 = vCurrentFieldRelaValue2.get(iRecord).toString();
                    // The else belongs to the inner test. Rows failing the outer test keep their
                    // column 2 as is; the others get "2" when the value is non-empty and "1" when
                    // it is empty.
                    if(witable!=null&&!vfieldRelaValue2.equals("YES"))
	                	if(!jf.equals(""))
		                	dataSubTable
		                       .setValueAt("2",iRecord,2);
	                	else
	                		dataSubTable
	                       .setValueAt("1",iRecord,2);
                	if(iRecord==0){
                    	firstValue=jf;
                    }
                }
            }
        
        if(resultStat == 1 ){
        	System.err.println("==========操作成功,可以设置画面信息==============");
        	//添加编号名称显示
            SystemConfig.loadPartCodingConfig();
        	System.err.println("objectPartNaming === "+objectPartNaming);
        	String devPartCoding = objectPartCoding;
            // Bays are labelled through the group keyword; other elements are labelled directly
            // with the current coding and naming.
            if(selectFig instanceof FigBay) {
                //关键字为支路的id号
                DBModifyTool.getFigByEquipDescr((FigBay) selectFig, groupkeyword);
                // Labels are removed only when neither PartCodingCheckBox nor partNamingCheckBox
                // is ticked; these are separate from the two boxes tested here.
                if (ObjectPartCodingCheckBox.isSelected()) {
                    //设备部件名
                    IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                            (FigBay) selectFig, groupkeyword,
                            getObjectPartCodingNum(devPartCoding, SystemConfig.getPartCodingNumFromBack()),
                            SystemConfig_back.getPartCodingFont(),
                            SystemConfig_back.getPartCodingSize(),
                            SystemConfig_back.getPartCodingStyle(),
                            SystemConfig_back.getPartCodingColor(),
                            SystemConfig_back.getPartCodingPlace(),
                            SystemConfig_back.getPartCodingSpace());
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(
                                baseFrame.getDrawPanel(),(FigBay) selectFig,groupkeyword);
                }
                if (objectPartNamingCheckBox.isSelected()) {
                    //设备部件名
                	String devPartNaming = objectPartNaming;
                    IdentifierInfoObject.createInstance(baseFrame.getDrawPanel(),
                            (FigBay) selectFig, groupkeyword,
                            getObjectPartCodingNum(devPartNaming, SystemConfig.getPartNamingNumFromBack()),
                            SystemConfig_back.getPartNamingFont(),
                            SystemConfig_back.getPartNamingSize(),
                            SystemConfig_back.getPartNamingStyle(),
                            SystemConfig_back.getPartNamingColor(),
                            SystemConfig_back.getPartNamingPlace(),
                            SystemConfig_back.getPartNamingSpace());
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(
                                baseFrame.getDrawPanel(),(FigBay) selectFig,groupkeyword);
                }
            }else {
                // Outside bays, removal covers all figures of the layer manager with an empty
                // groupkeyword.
                if (ObjectPartCodingCheckBox.isSelected()) {
                	//设备部件名
                	devPartCoding = getObjectPartCoding();
                    IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                            selectFig, devPartCoding,
                            SystemConfig_back.getPartCodingFont(),
                            SystemConfig_back.getPartCodingSize(),
                            SystemConfig_back.getPartCodingStyle(),
                            SystemConfig_back.getPartCodingColor(),
                            SystemConfig_back.getPartCodingPlace(),
                            SystemConfig_back.getPartCodingSpace(), groupkeyword);
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                                baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),groupkeyword);
                }
                if (objectPartNamingCheckBox.isSelected()) {
                	//设备部件名
                	String devPartNaming = objectPartNaming;
                    IdentifierInfoObject.createInstanceForFig(baseFrame.getDrawPanel(),
                            selectFig, devPartNaming,
                            SystemConfig_back.getPartNamingFont(),
                            SystemConfig_back.getPartNamingSize(),
                            SystemConfig_back.getPartNamingStyle(),
                            SystemConfig_back.getPartNamingColor(),
                            SystemConfig_back.getPartNamingPlace(),
                            SystemConfig_back.getPartNamingSpace(), groupkeyword);
                } else {
                    //若未选择设置显示选项，删除图上显示信息
                    if (! PartCodingCheckBox.isSelected() && !partNamingCheckBox.isSelected())
                        IdentifierInfoObject.removeFigIdentifierInfoObject(baseFrame.getDrawPanel(),
                                baseFrame.getDrawPanel().getManager().getLayManager().getAllFigs(),groupkeyword);
                }
            }
            if(selectFig instanceof FigIcon) {  
            	String type_id=((FigIcon)selectFig).getIconType().getType_id();  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								// The field name is shown as literal text unless it is coding
    								// or naming, which are replaced by the saved values; "descr"
    								// would show as "descr".
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigBusLine) {  
            	String type_id="101";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigCircuitry) {  
            	String type_id="102";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }
            if(selectFig instanceof FigCircuitryEnd) {  
            	String type_id="103";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }			
            if(selectFig instanceof FigEnergyComsumer) {  
            	String type_id="104";  
            	ArrayList arraylist = AutoUpPicTool.readConsumer(type_id);
    			for (int i = 0; i < arraylist.size(); i++) {
    				AutoUpPicFig p = (AutoUpPicFig) arraylist.get(i);
    				if ("text".equals(p.getChildType())) {
    					String id = p.getID();
    					FigTextbox figTB= findTextBoxByPid(((selectFig.getFigName() == null) ? selectFig.getId() : selectFig.getFigName())
    										+ "@" + id);
    							if (figTB != null) {
    								if(p.getFieldName()!=null&&!"".equals(p.getFieldName())){
    									figTB.setTextString(p.getFieldName());
    									if("coding".equals(p.getFieldName())){
    										figTB.setTextString(objectPartCoding);
    									}
    									if("naming".equals(p.getFieldName())){
    										figTB.setTextString(objectPartNaming);
    									}
    								}
    							}
    					}
    		    }
            }					
            baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            // Truncated like the other voltage reads; bus lines also keep it in bus_voltage.
            voltage = (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString());
            if (selectFig instanceof FigBusLine) {
            	bus_voltage =  (int)Double.parseDouble(vlNameJComboBox.getSelectedItem().toString()); 
            	selectFig.setStrokeWhichColor(baseFrame.getDrawPanel().getColorMode());
            	DBModifyTool.modifyEquipDB(baseFrame, selectFig,firstValue,bus_voltage,getStName());
            }
            
            if(selectFig instanceof FigIcon){
            	DBModifyTool.modifyEquipDB(baseFrame, selectFig,firstValue,voltage,getStName());
            }
            
            System.err.println("voltage 333==============="+voltage);
            // When objectName is "Line", selectFig must be a FigBay, or the cast throws.
            if(!objectName.equals("")){
            	if(objectName.equals("Line")){
            	 Hashtable names = new Hashtable();
                 names.put(objectName, firstValue);
            	 DBModifyTool.modifyEquipBayDB(baseFrame,(FigBay)selectFig,names,voltage,getStName());
            	}
             }
        }
        }
        return false;

    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal: "a'b" becomes "a''b". null is
     * returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }



	
}
