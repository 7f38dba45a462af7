package syrilia.picture.picturedataunite;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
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
import syrilia.fig.FigDTextbox;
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

public class DataBasePanelData extends PanelData{
     Fig selectFig = null;
     private boolean sameFlag = false;
     int voltage; 
     String objectPartCoding="";  
	 String oldObjectPartCoding;
	 String idKey;
	 JComboBox stNameJComboBox = new JComboBox();
     JComboBox vlNameJComboBox = new JComboBox();
     private ArrayList<String> staids = new ArrayList<String>();//all sta id		
     JCheckBox PartCodingCheckBox = new JCheckBox();
     JCheckBox ObjectPartCodingCheckBox = new JCheckBox();
     BaseFrame baseFrame;
     int resultStat = 0;
     String objectPartNaming;
     JCheckBox objectPartNamingCheckBox = new JCheckBox();
     JCheckBox partNamingCheckBox = new JCheckBox(); 
     private Vector vMaskbyte=new Vector();   
     private String isZmeter = DataBasePanelDataZertu.getApp_is_zmeter();
     
     /**
      * These six lists are parallel: entry i of each describes the same breaker field, and the
      * loop below reads all six by the same index. Adding or moving a field means changing all six
      * at the same position (17 entries each).
      */
     public static final List<String> dbFiledNames = Arrays.asList("id", "name",
			"st_id", "coding", "naming", "code", "describe","bv_id","vl_id",
			"brk_type", "inom", "vnom", " pnom", "qnom", "record_app","point",
			"region_id");
	 public static final List<String> dbFiledValues = Arrays.asList("", "", "", "", "",
			"", "","","","1", "", "", "", "", "","","");
	 public static final List<String> waresignValues = Arrays.asList("null", "null",
			"null", "null", "null", "null", "null","null","null", "null", "null", 
			"null", "null", "null", "null","null","null");
	 public static final List<String> relaValues = Arrays.asList("", "", "", "", "",
				"", "","","","0", "", "", "", "", "","","");
	 public static final List<String> fieldCodeValues = Arrays.asList("", "", "", "", "",
				"", "","","","0", "", "", "", "", "","","");
	 public static final List<String> fieldTypes = Arrays.asList("long", "char[64]",
				"long", "char[32]", "char[64]", "char[32]", "char[64]","long","long",
				"mask[10]", "float","float","float","float", "mask[10]","int","int");

	 /**
	  * Saves the breaker record (with its car id) from the data table and then syncs the selected
	  * figure, its labels and bound text boxes with the stored record. It returns true only when
	  * the user confirms a result with code 3000 or above. Success, failure and cancel all return
	  * false, and success is reported through resultStat.
	  */
	 private boolean buttonSaveNewDb(String ackOper,
                                     String reCordKind) {
		    System.err.println("调试信息：执行更新保存方法（二）,小车开关");
        
			stopEditor(dataTable);
			String idValue = null;
			// A connected job is required before anything is sent.
			if (MyFunc.xml_JobName.equals("")) {
				JOptionPane.showMessageDialog(jSplitPaneData, "请先连接Job，然后再进行此操作！",
						"系统提示127", 2);
				System.err.println("系统提示：请先连接Job，然后再进行此操作！");
				return false;
			}

			int selectedRow = -1;
			if (dataTable == null) {
				System.out.println("系统提示：没有数据对象，当前的操作无效。");
				JOptionPane.showMessageDialog(jSplitPaneData, "没有数据对象，当前的操作无效。",
						"系统提示128", 2);
				return false;
			} else {
				selectedRow = dataTable.getSelectedRow();
			}

			String Reason = "null";
			String baytype = "null";
			String bayid = "null";
			Hashtable dataHashtable1 = new Hashtable();
			try {
				// If either bay key is missing, the exception is ignored and both keep the text
				// "null".
				baytype = (String) hTemp2.get("baytype").toString().trim();
				bayid = (String) hTemp2.get("bayid").toString().trim();
			} catch (Exception e) {
			}

			String colKind = reCordKind;
			String elementID = "";
			String elementKey = "";
			String father = "";
			Vector dataNotOwnerNodeMsg = new Vector();
			dataNotOwnerNodeMsg.add("Leaf");
			dataNotOwnerNodeMsg.add("sType");
			dataNotOwnerNodeMsg.add("sType");
			dataNotOwnerNodeMsg.add("null");
			dataNotOwnerNodeMsg.add("遥信");
			DataNodeMsg ownerNodeMsg = new DataNodeMsg(dataNotOwnerNodeMsg);
			String paraKey = "init";

			String datastr = "";
			Vector vTable = new Vector();
			Hashtable recordHeadField = new Hashtable();
			Hashtable vField = new Hashtable();
			Hashtable vOwnerHead = new Hashtable();
			// The expected id is the picture name, "__", then the station name.
			String expectID = baseFrame.getPictureName() + "__" + getStName();
			recordHeadField.put("dbname", "ems");
			recordHeadField.put("tbname", "breaker");
			recordHeadField.put("keyname", "id");
			recordHeadField.put("father", "voltagelevel%");
			recordHeadField.put("fid", getVoltId());
			recordHeadField.put("naming", "1");
			recordHeadField.put("recordid", "null");
			recordHeadField.put("precordid", "null");
			recordHeadField.put("ackoper", ackOper);
			vTable.add(recordHeadField);

			for (int i = 0; i < dbFiledNames.size(); i++) {
				vField.put("fieldname", dbFiledNames.get(i));
				vField.put("fieldvalue", dbFiledValues.get(i));
				vField.put("waresign", waresignValues.get(i));
				vField.put("relavalue", relaValues.get(i));
				vField.put("fieldcode", fieldCodeValues.get(i));
				vField.put("fieldtype", fieldTypes.get(i));
				// Values come from fixed rows of the data table: row 0 is coding, row 1 is naming
				// and row 4 is record_app. All other fields keep the defaults from the lists.
				if (dbFiledNames.get(i).equals("coding")) {
					String tt2 = getDataTable().getValueAt(0, 1).toString();
					vField.put("fieldvalue", tt2);
					objectPartCoding = tt2;
				} else if (dbFiledNames.get(i).equals("naming")) {
					vField.put("fieldvalue", getDataTable().getValueAt(1, 1)
							.toString());
				} else if (dbFiledNames.get(i).equals("record_app")) {
					vField.put("fieldvalue", getDataTable().getValueAt(4, 1)
							.toString());
				}
					
				// idValue comes from the default list, not from the data table.
				if("id".equals(dbFiledNames.get(i))){
					idValue=dbFiledValues.get(i);
				}
				
				// vField is reused and cleared on each pass, so a copy is stored. Element 0 of
				// vTable is the record header, and field rows start at index 1.
				vTable.add(new Hashtable(vField));
				vField.clear();
			}

			Hashtable dataHashtable = null;
			String guidStr = "";
			String firstSubValue = "";
			sameFlag = false;
			// The query-and-insert path runs only when the current coding is the empty string and
			// differs from oldObjectPartCoding. Every other case goes to the single update call
			// further down.
			if (getObjectPartCoding() != null
					&& "".equals(getObjectPartCoding())
					&& !getObjectPartCoding().equals(oldObjectPartCoding)) {

				try {
					dataHashtable = ResultFormGdi.bayQueryCommit("common",
							baytype, bayid, colKind, bayid, expectID, "update",
							vTable, "", getVoltId(), getObjectPartCoding(),
							getStName(),pFrame.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (dataHashtable == null) {
					return false;
				}

				Hashtable dataHead = (Hashtable) dataHashtable.get("header");
				// Here a result other than "失败" means a matching record already exists. "原因"
				// carries that record's name, which the selected figure is then linked to.
				if (!dataHead.get("结果").toString().trim().equals("失败")) {
					System.err
							.println("===重复的id ＝＝ " + dataHead.get("原因").toString().trim());
					if (JOptionPane.showConfirmDialog(this, "输入的元件信息重复，是否关联！",
							"系统提示131：", javax.swing.JOptionPane.YES_NO_OPTION,
							javax.swing.JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
						return false;
					} else {
						System.err.println("===displayselectobjectinfo");
						if (selectFig instanceof FigBusLine) {
							FigBusLine TempFigBusLine = (FigBusLine) selectFig;
							// The action is built before setRecordname, so it captures the
							// figure's previous record name together with the new one.
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						if (selectFig instanceof FigCircuitry) {
							FigCircuitry TempFigBusLine = (FigCircuitry) selectFig;
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						if (selectFig instanceof FigIcon) {
							FigIcon TempFigBusLine = (FigIcon) selectFig;
							ActionRecordName oc = new ActionRecordName(
									baseFrame.getDrawPanel()
											.getManager().getSelectedFigs(),
									baseFrame.getDrawPanel()
											.getManager().getUnselectedFigs(),
									TempFigBusLine.getRecordname(), dataHead
											.get("原因").toString().trim());
							baseFrame.getDrawPanel().getManager()
									.getActionManager().addAction(oc);
							TempFigBusLine.setRecordname(dataHead.get("原因")
									.toString().trim());
						}
						try {
							ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "update", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
						// After linking to an existing record, the method returns false even when
						// the commit succeeded.
						return false;
					}
				}
				if (idValue.equals("null")) {
					try {
						dataHashtable = ResultFormGdi.dataCommit3("common",
								baytype, bayid, colKind, guidStr, idKey,
								expectID, "insert", vTable,pFrame.getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				} else {
					if (JOptionPane.showConfirmDialog(this, "元件已经修改！是否删除元件("
							+ idKey + ")的信息，插入新的元件信息！", "系统提示130：",
							javax.swing.JOptionPane.YES_NO_OPTION,
							javax.swing.JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
						System.err.println("===insert");

						// Index 0 is the header, so the scan starts at 1. Setting id to "null"
						// makes the following call an insert of a new record rather than a reuse
						// of the old id.
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("descr")) {
								System.err.println("descr is here ");
								tempTable.put("fieldvalue", "null");
							}
						}
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("id")) {
								tempTable.put("fieldvalue", "null");
							}
						}
						try {
							dataHashtable = ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "insert", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					} else {
						// A "yes" answer deletes the old record first and then inserts with a
						// cleared id. If the delete throws, the insert is not attempted.
						System.err.println("===delete");
						try {
							ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "delete", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
						for (int i = 1; i < vTable.size(); i++) {
							Hashtable tempTable = (Hashtable) vTable
									.elementAt(i);
							String tempValue = tempTable.get("fieldname")
									.toString();
							if (tempValue.equals("id")) {
								tempTable.put("fieldvalue", "null");
							}
						}
						System.err.println("===insert");
						try {
							dataHashtable = ResultFormGdi.dataCommit3("common",
									baytype, bayid, colKind, guidStr, idKey,
									expectID, "insert", vTable,pFrame.getPackageName());
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}
				}
			} else {
				try {
					dataHashtable = ResultFormGdi.dataCommitNewDollyBreaker(
							"common", baytype, bayid, colKind, guidStr, "", expectID,
							"update", vTable,pFrame.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			if (dataHashtable != null) {
				Hashtable dataHead = (Hashtable) dataHashtable.get("header");
				if (!dataHead.get("结果").toString().trim().equals("失败")) {// 保存为成功

					resultStat = 1;
					System.err.println("系统提示：系统保存当前行的数据成功！");

					Hashtable valueTable = (Hashtable) dataHashtable.get("value");
					// An empty "value" table counts as a failure even though the header reported
					// success.
					if (valueTable == null || valueTable.size() == 0) {
						System.err.println("系统提示：没有取到记录！");
						return false;
					}
					hCurrentValue2
							.clear();
					hCurrentValue2 = valueTable;

					String strNewCoding = (String) hCurrentValue2.get("coding");
					String strNewName = (String) hCurrentValue2.get("naming");
					String bv_id = (String) hCurrentValue2.get("bv_id");
					String vl_id = (String) hCurrentValue2.get("vl_id");
					String app_id = (String) hCurrentValue2.get("record_app");
					String tmp_id = (String) hCurrentValue2.get("id");

					String car_id = (String) hCurrentValue2.get("car_id");
					// Rows 0–6 of the data table are refilled from the returned record in this
					// order: coding, naming, bv_id, vl_id, record_app, id, car_id.
					getDataTable().setValueAt(strNewCoding, 0, 1);
					getDataTable().setValueAt(strNewName, 1, 1);
					getDataTable().setValueAt(bv_id, 2, 1);
					getDataTable().setValueAt(vl_id, 3, 1);
					getDataTable().setValueAt(app_id, 4, 1);
					getDataTable().setValueAt(tmp_id, 5, 1);
					getDataTable().setValueAt(car_id, 6, 1);

					// Consumer "0" converts the breaker id and consumer "1" the car id. Only the
					// first "self" entry is applied.
					ArrayList<AutoUpPicFig> ary = AutoUpPicTool
							.readConsumer("0");

					for (int i = 0; i < ary.size(); i++) {
						AutoUpPicFig figTmp = (AutoUpPicFig) ary.get(i);

						if ("self".equals(figTmp.getChildType())) {
							KeyID keyID = new KeyID(tmp_id);
							String fieldName = figTmp.getFieldName();
							KeyID keyID2 = keyID.deriveID(fieldName);
							System.err.println("调试信息：转换成功"
									+ keyID2.getFieldID());
							tmp_id = keyID2.getKeyID();
							break;
						}
					}

					ary = AutoUpPicTool.readConsumer("1");

					for (int i = 0; i < ary.size(); i++) {
						AutoUpPicFig figTmp = (AutoUpPicFig) ary.get(i);

						if ("self".equals(figTmp.getChildType())) {
							KeyID keyID = new KeyID(car_id);
							String fieldName = figTmp.getFieldName();
							KeyID keyID2 = keyID.deriveID(fieldName);
							System.err.println("调试信息：转换成功"
									+ keyID2.getFieldID());
							car_id = keyID2.getKeyID();
							break;
						}
					}
					// Long.decode also accepts hex ("0x…") and leading-zero octal forms. A null or
					// non-numeric key throws, and that exception leaves this method.
					selectFig.getKeysList().add(Long.decode(tmp_id));
					selectFig.getKeysList().add(Long.decode(car_id));
					String strTemp = "";
					for (int i = 0; i < vCurrentFieldname2.size(); i++) {
						strTemp = hCurrentValue2.get(
								vCurrentFieldname2.elementAt(i).toString()
										.trim()).toString().trim();
						if (null == strTemp) {
							strTemp = "null";
						}

						if (vCurrentFieldname2.elementAt(i).toString().trim()
								.equals("coding")) {
							objectPartCoding = hCurrentValue2.get(
									vCurrentFieldname2.elementAt(i).toString()
											.trim()).toString().trim();
							oldObjectPartCoding = hCurrentValue2.get(
									vCurrentFieldname2.elementAt(i).toString()
											.trim()).toString().trim();
						}

						if (selectFig instanceof FigIcon) {
							if (vCurrentFieldname2.elementAt(i).toString()
									.trim().equals("record_app")) {
								((FigIcon) selectFig)
										.setAppID(Integer.parseInt(strTemp));
							}

							if (vCurrentFieldname2.elementAt(i).toString()
									.trim().equals("id")) {
								String typeId = ((FigIcon) selectFig)
										.getIconType().getType_id();

								String KeyID = "";
								try {
									ArrayList<AutoUpPicFig> ary2 = AutoUpPicTool
											.readConsumer(typeId);
									for (int y = 0; y < ary2.size(); y++) {
										AutoUpPicFig figTmp = (AutoUpPicFig) ary2
												.get(y);
										if ("self".equals(figTmp.getChildType())) {
											KeyID keyID = new KeyID(strTemp);
											String fieldName = figTmp
													.getFieldName();
											KeyID keyID2 = keyID
													.deriveID(fieldName);
											System.err.println("调试信息：转换成功"
													+ keyID2.getFieldID());
											KeyID = keyID2.getKeyID();
											break;
										}
									}
									// Type "41" goes through the metering-point table instead of
									// deriving from the record id. toPlainString turns a value
									// like "1.2E+3" into "1200", so the SQL gets a plain number.
									if ("41".equals(typeId)) {
										String strNewNo = new BigDecimal(hCurrentValue2.get("meter_no")
												.toString().trim()).toPlainString();
										Vector vecTmp = DataClient.RDBCommand("select id, devtype from ems.ems.zpcount1 where meter_no = "
														+ strNewNo);
										// Each row is one metering point (id, devtype), and every
										// row is tried against every dtext template entry.
										for(int i1=0;i1<vecTmp.size();i1++){
											//一个元件会有多个计量点
											Vector vectemp = (Vector) vecTmp.get(i1);
									    	for (int i6 = 0; i6 < ary2.size(); i6++) {
												AutoUpPicFig figTmp = (AutoUpPicFig) ary2.get(i6);
												// textbox
												if ("dtext".equals(figTmp.getChildType())) {
													String strID=figTmp.getID();
													// Text boxes are found by the figure name, or the
													// figure id when the name is null, plus "@" and the
													// template child id.
													String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
													FigDTextbox feFig = findDTextBoxByPid(keyID + "@"
																	+ strID);
													
													if(feFig!=null){
														//判断模板中的intid是否和zpcount1中的一致
														String field=figTmp.getFieldName();
														// The template field name must have the form
														// "objfield-devtype", e.g. "P-3" splits into "P" and
														// "3". A box is bound only when devtype equals the
														// devtype column of the queried row.
														String []s=field.split("-");
														if(s.length==2){
															 String objfield=s[0];
															 String devtype=s[1];
															 if(devtype.equals(String.valueOf(((DataUnit)vectemp.get(1)).getLongData()))){
																 //驱动一致
																 KeyID keyIDA = new KeyID(((DataUnit)vectemp.get(0)).getLongData());
																 KeyID keyIDB = keyIDA.deriveID(objfield);
																 //将计量点信息关联在图元上
																 feFig.setKeyIdInfo(keyIDB.getKeyID());
																 //关联点数信息
																 feFig.setDotLength(figTmp.getPoint());
																 //关联正负号
																 feFig.setShowSign(figTmp.getPlusminus());
																 //关联信号取反信息
																 feFig.setIsSign_opp(figTmp.getReverse()==1?true:false);
															 }
														}else{
															System.err.println("表域名定义有误");
														}
													}
												}
									    	}
										}
									}else{

										for (int y = 0; y < ary2.size(); y++) {
											AutoUpPicFig figTmp = (AutoUpPicFig) ary2
													.get(y);
											// textbox
											if ("dtext".equals(figTmp.getChildType())) {
												String strID=figTmp.getID();
												String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
												FigDTextbox feFig = findDTextBoxByPid(keyID + "@"
																+ strID);
												
												if(feFig!=null){
													//判断所属绕组
													if(figTmp.getTableNo()==417 && figTmp.getSpeAttribute()!=null&&!"-".equals(figTmp.getSpeAttribute())){
														String fRfield=figTmp.getSpeAttribute();
														String highlow="";
														if("高压侧绕组".equals(fRfield))
															highlow="0";
														else if("中压侧绕组".equals(fRfield))
															highlow="1";
														else
															highlow="2";
														String kidTmp=new KeyID(String.valueOf(hCurrentValue2.get("id"))).deriveID(null).getKeyID();
														String sql="select id from ems.ems.transformerwinding where tr_id='"+kidTmp+"' and wind_type='"+highlow+"'";
														
														try
														{
															System.out.println("查询变压器高中低绕组sql："+sql);
															Vector sth = DataClient
																	.RDBCommand(sql);
															strTemp=((DataUnit) ((Vector) sth.get(0)).get(0)).toString();
														}
														catch (Exception x)
														{
															x.printStackTrace();
														} 	
													}
													//通过关联量获得opc点信息
													String strFieldFunc = figTmp
															.getFieldName();
													KeyID keyIDBase = new KeyID(strTemp);
													KeyID keyIDNew = keyIDBase
															.deriveID(strFieldFunc);
													
													// A non-positive derived key is only logged; the
													// text box is still bound to it.
													if (keyIDNew.getKeyIDLong() <= 0) {
														System.err
																.println("获取元件:"
																		+ keyIDBase.getTableName() + "关联量测值域:" + strFieldFunc
																		+ "失败");
													}
													//将计量点信息关联在图元上
													feFig.setKeyIdInfo(keyIDNew.getKeyID());
													//关联点数信息
													feFig.setDotLength(figTmp.getPoint());
													//关联正负号
													feFig.setShowSign(figTmp.getPlusminus());
													//关联信号取反信息
													feFig.setIsSign_opp(figTmp.getReverse()==1?true:false);
												}
											}
										}
									}
								} catch (Exception e) {
									System.err.println("调试信息：KEYID转换出现错误！");
								}

								((FigIcon) selectFig).set__voltage((int) Double
										.parseDouble(vlNameJComboBox
												.getSelectedItem().toString()));
							}
						}

						if (vCurrentFieldname2.elementAt(i).toString().trim()
								.equals("naming")) {
							objectPartNaming = hCurrentValue2
									.get(vCurrentFieldname2.elementAt(i)
											.toString().trim()).toString()
									.trim();
						}

						// With the meter flag "1", a numeric value is shown as a bit mask: bit n
						// set adds the descr of the n-th mask entry. For example, value 5 (binary
						// 101) with entries A, B, C shows "A,C". vMaskbyte is read with the same
						// index i as the field names, so both must stay in the same order.
						if (isZmeter.equals("1")) {
							Vector tempMask = (Vector) vMaskbyte.get(i);
							if (tempMask != null) {
								String isNumber = strTemp;
								String murmu = "";
								int num = 0;
								for (Iterator it = tempMask.iterator(); it
										.hasNext();) {
									Hashtable tempHashtable = (Hashtable) it
											.next();
									if (isNumber(isNumber)) {
										if (isNumber == null
												|| isNumber.equals("")) {
											isNumber = "0";
										}
										if ((Integer.parseInt(isNumber) & (1 << num)) == (1 << num)) {
											if (murmu.equals("")) {
												murmu = (String) tempHashtable
														.get("descr");
											} else {
												murmu = murmu
														+ ","
														+ (String) tempHashtable
																.get("descr");
											}
										}
									}
									num++;
								}
								strTemp = murmu;
							}
						}
						dataSubTable.setValueAt(strTemp, i, 1);

						// Column 2 is set only for rows that have a table entry and whose rela
						// value is not "YES": "2" when the value is non-empty, "1" when it is
						// empty.
						String relaValue = vCurrentFieldRelaValue2.get(i).toString();
						if (vCurrentIftable2.get(i) != null
								&& !relaValue.equals("YES")) {
							if (!strTemp.equals("")) {
								dataSubTable.setValueAt("2", i, 2);
							} else {
								dataSubTable.setValueAt("1", i, 2);
							}
						}
						// The first sub-table value is kept for the equipment and bay updates
						// after the save.
						if (i == 0) {
							firstSubValue = strTemp;
						}
					}

				}

				else {

					int codeTmp = Integer.parseInt(dataHead.get("代码").toString()
							.trim());
					// Codes of 3000 and above ask the user. A "yes" here is the only path on which
					// this method returns true. Code 1004 is below 3000, so it falls through to
					// the duplicate check.
					if (codeTmp >= 3000) {

						String[] sTemp3 = {
								"代码：" + dataHead.get("代码").toString().trim(),
								"原因：" + dataHead.get("原因").toString().trim(),
								"您是否进行该操作？" };
						int tempd = JOptionPane.showConfirmDialog(this, sTemp3,
								"系统提示132:", JOptionPane.YES_NO_OPTION);
						if (tempd == 0) {
							return true;
						} else {
							return false;
						}
					}
					else {
						resultStat = 0;
					}

					// For 1004, a second query checks by station. A non-failure result means the
					// record already exists, and the method stops with a message.
					if ("1004".equals(dataHead.get("代码").toString().trim())) {
						try {

							Hashtable htRet = ResultFormGdi.figQueryCommit("common", baytype,
									bayid, colKind, bayid, expectID, "update",
									vTable, "Branch", getVoltId(),
									getObjectPartCoding(), staids.get(stNameJComboBox
											.getSelectedIndex()),pFrame.getPackageName());

							Hashtable dataHeader = (Hashtable) htRet.get("header");
							if (dataHeader.get("结果").toString().trim().equals("失败")) {
								
							} else {
								JOptionPane.showMessageDialog(this, "该记录已经存在!");
								return false;
							}
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}

					String[] sTemp3 = {
							"代码：" + dataHead.get("代码").toString().trim(),
							"原因：" + dataHead.get("原因").toString().trim() };
					JOptionPane.showMessageDialog(jSplitPaneData, sTemp3,
							"系统提示134：", 2);
					System.err.println("系统提示：系统保存当前行的数据失败！");

				}
				// 在所有修改完成后，重新设置魔图显示
				if (resultStat == 1) {
					System.err.println("==========操作成功,可以设置画面信息==============");
					SystemConfig.loadPartCodingConfig();
					System.err.println("objectPartNaming === " + objectPartNaming);

					String objectPartCoding0 = objectPartCoding;
					// A label is created when its own box is checked. Labels are removed only when
					// both PartCodingCheckBox and partNamingCheckBox are unchecked.
					if (ObjectPartCodingCheckBox.isSelected()) {
						IdentifierInfoObject.createInstanceForFig(baseFrame
								.getDrawPanel(), selectFig, getObjectPartCoding(),
								SystemConfig_back.getPartCodingFont(),
								SystemConfig_back.getPartCodingSize(),
								SystemConfig_back.getPartCodingStyle(),
								SystemConfig_back.getPartCodingColor(),
								SystemConfig_back.getPartCodingPlace(),
								SystemConfig_back.getPartCodingSpace(), guidStr);
					} else if ((!PartCodingCheckBox.isSelected())
							&& (!partNamingCheckBox.isSelected())) {
						IdentifierInfoObject.removeFigIdentifierInfoObject(
								baseFrame.getDrawPanel(), baseFrame.getDrawPanel()
										.getManager().getLayManager()
										.getAllFigs(), guidStr);
					}
					if (objectPartNamingCheckBox.isSelected()) {
						IdentifierInfoObject.createInstanceForFig(baseFrame
								.getDrawPanel(), selectFig, objectPartNaming,
								SystemConfig_back.getPartNamingFont(),
								SystemConfig_back.getPartNamingSize(),
								SystemConfig_back.getPartNamingStyle(),
								SystemConfig_back.getPartNamingColor(),
								SystemConfig_back.getPartNamingPlace(),
								SystemConfig_back.getPartNamingSpace(), guidStr);
					} else if ((!PartCodingCheckBox.isSelected())
							&& (!partNamingCheckBox.isSelected())) {
						IdentifierInfoObject.removeFigIdentifierInfoObject(
								baseFrame.getDrawPanel(), baseFrame.getDrawPanel()
										.getManager().getLayManager()
										.getAllFigs(), guidStr);
					}

					if (selectFig instanceof FigIcon) {
						ArrayList<AutoUpPicFig> ary = AutoUpPicTool
								.readConsumer(((FigIcon) selectFig).getIconType()
										.getType_id());

						for (int i = 0; i < ary.size(); i++) {
							AutoUpPicFig figTmp = (AutoUpPicFig) ary.get(i);

							// textbox
							if ("text".equals(figTmp.getChildType())) {
								String strID=figTmp.getID();
								String keyID = selectFig.getFigName()==null ? String.valueOf(selectFig.getId())	:	selectFig.getFigName();
								FigTextbox feFig = findTextBoxByPid(keyID + "@"
												+ strID);
								
								if(feFig!=null){
									// The box first gets the field name as its text. Only the
									// "coding" and "naming" fields are then replaced with the
									// actual values.
									if(figTmp.getFieldName()!=null&&!"".equals(figTmp.getFieldName())){
										feFig.setTextString(figTmp.getFieldName());
								        if("coding".equals(figTmp.getFieldName()))
								        	feFig.setTextString(objectPartCoding);
								        if("naming".equals(figTmp.getFieldName()))
								        	feFig.setTextString(objectPartNaming);
									}
								}
							}

						}

					}
					// Redraw runs after all labels and text boxes are updated so the picture shows
					// the saved values.
					baseFrame.getDrawPanel().getManager().getRedrawManager()
							.redraw();

					voltage = (int) Double.parseDouble(vlNameJComboBox
							.getSelectedItem().toString());
					if(selectFig instanceof FigIcon)
	                {
	    				DBModifyTool
	    						.modifyEquipDB(baseFrame, selectFig, firstSubValue,
	    								voltage, getStName());
	                }

					System.err.println("voltage 333===============" + voltage);
					// For a "Line" object the selected figure is cast to FigBay, so it must be a
					// FigBay here.
					if (!objectName.equals("") && objectName.equals("Line")) {
						Hashtable dataForHashtable1 = new Hashtable();
						dataForHashtable1.put(objectName, firstSubValue);
						DBModifyTool.modifyEquipBayDB(baseFrame, (FigBay)selectFig,
								dataForHashtable1, voltage, getStName());
					}
				}
			}

			return false; 
		}
}
