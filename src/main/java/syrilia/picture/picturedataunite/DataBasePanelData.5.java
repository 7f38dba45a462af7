package syrilia.picture.picturedataunite;

import agency.RDBDataAccess;

import galnomex.EqpSetDialog;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import modelmaintain.MyFunc;
import modelmaintain.PanelData;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.picture.BaseFrame;

public class DataBasePanelData extends PanelData {
	Fig selectFig = null;
	BaseFrame baseFrame;
	Hashtable hMsg;
	public JTabbedPane jTabbedPane3 = new JTabbedPane();
	private JCheckBox jCheckBoxExp = new JCheckBox();

	/**
	 * 判断str是否为数字
	 * @param str String
	 * @return boolean
	 */
	private  boolean isNumber(String str) {
		// Only '0' to '9' pass; an empty string returns true.
		for(int i=0; i<str.length(); i++) {
			char c = str.charAt(i);
			if(c<=47||c>=58) {
				return false;
			}
		}
		return true;
	}

	public void showExpanded(int row){
		System.err.println("调试信息：执行   显示扩展");
		 this. getMsg() ;
		 String sid= hMsg.get("sid").toString();
		 if(sid.equals("") || sid==null || sid.equals("null"))return;
		if (row < 0)return;
		int col = 1;
		String optName = "";
		String hpktTable = "";
		String hpktFpro = "";
		String relaFieldValue = "";
		String expMask = "";
		int len = 0;

		// The map is emptied before the checkbox test, so views from an earlier row are dropped
		// even when nothing new is shown.
		hIftableProperty.clear();

		Hashtable ifVstruct = null;
        Object objTemp=null;
		// With the box unchecked the method returns before removeAll, so the pane keeps the tabs
		// from the previous call.
		if (!jCheckBoxExp .isSelected()) {
			return;
		}
		// 清空显示扩展面板
		jTabbedPane3.removeAll();
		// An entry is either a Vector of mapping tables or a single mapping Hashtable; any other
		// type shows nothing.
		Object objIftable = vCurrentIftable2.get(row);
                if(objIftable != null) {
                  String ss=vCurrentFieldtype2.get(row).toString();
                }
                  String ss=vCurrentFieldtype2.get(row).toString();
    	if (objIftable == null) return;
                    if (objIftable instanceof Vector) {
                    // Without a "mask[" type, only the mapping whose "ifvalue" equals the cell in
                    // column 1 is used; if several match, the last one wins.
                    if ( !(ss.startsWith("mask[")))
                    {
                      // 解析映射定义数据结构到中
                      Vector v = (Vector) objIftable;
                        for (int i = 0; i < v.size(); i++) {
                                      Hashtable tmpht = (Hashtable) v.get(i);
                                      if (dataSubTable.getValueAt(row, col).toString().trim().equals(tmpht.get("ifvalue").toString())){
                                              ifVstruct = new Hashtable(tmpht);
                                      }
                                }
                     optName = ifVstruct.get("condattr").toString().trim();
                      String mainField = ifVstruct.get("mainfield").toString().trim(); // 字段名称
                    String relaField = ifVstruct.get("relafield").toString().trim(); // 映射字段
                      int mapType = Integer.parseInt(ifVstruct.get("map").toString().trim()); // 映射对应关系

                       String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                     // Finds the row whose field name equals the mapped field and reads its value
                     // from column 1; if none matches, relaFieldValue stays empty.
                     for(int s=0;s<vCurrentFieldname2.size();s++)
                       {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                          if (temp.equals(relaField))
                            {
                              int s1=1;
                              relaFieldValue=dataSubTable.getValueAt(s,s1).toString().trim();
                              break;
                             }
                        }
                    // The view is stored under its condattr before the query, so it stays in the
                    // map even when no tab is added.
                    hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    iMap = mapType;

                   Hashtable etable =queryExpanded(ifVstruct,relaFieldValue);
                   // An empty or null query result leaves the pane empty.
                   if (etable == null || etable.isEmpty())return;
                   if (isEnabledViewExpanded(ifVstruct,relavalue,relaField,relaFieldValue)) {
                   jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim())
                        ;
                        // Update and delete are hidden on the first tab, so the expanded view is
                        // read-only.
                        DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);
                        tempDataPanelDataView.getJButtonUpdate().setVisible(false);
                        tempDataPanelDataView.getJButtonDelete().setVisible(false);
                        ((DataPanelDataView) hIftableProperty.get(optName)).
                            showExpandedAllProperty(etable,hMsg);
                      }
            return;
         }

                      // For a "mask[" field every mapping becomes its own tab.
                      Vector v = (Vector) objIftable;
                      for (int i = 0; i < v.size(); i++) {
                              Hashtable tmpht = (Hashtable) v.get(i);
                             optName = tmpht.get("condattr").toString().trim();

                         String mainField =tmpht.get("mainfield").toString().trim(); // 字段名称
                         String relaField =tmpht.get("relafield").toString().trim(); // 映射字段
                         int mapType = Integer.parseInt(tmpht.get("map").toString().trim()); // 映射对应关系
                         String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                      for(int s=0;s<vCurrentFieldname2.size();s++)
                       {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                          if (temp.equals(relaField))
                            {
                               int s1=1;
                               relaFieldValue=dataSubTable.getValueAt(s1,s).toString().trim();
                               break;
                           }

                        }

                    Hashtable  etable =queryExpanded(tmpht,relaFieldValue);
                    String bitsName="";
                     // An empty result for any bit returns at once; tabs added for earlier bits
                     // stay and later bits are skipped.
                     if(etable==null||etable.isEmpty()) return;
                    // A missing "maskbitchname" throws inside the try and leaves the suffix empty;
                    // otherwise it is wrapped in full-width brackets.
                    try{
                      bitsName=tmpht.get("maskbitchname").toString().trim();
                      bitsName="（"+bitsName+"）";
                    }catch(Exception e){
                    }

                       // Bits sharing a condattr replace each other in the map, but each tab
                       // already added remains in the pane.
                       hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
                         ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
                    ((DataPanelDataView) hIftableProperty.get(optName)).
                    iMap = mapType;


                   if (isEnabledViewExpanded(tmpht,relavalue,relaField,relaFieldValue)) {
                   jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim()+bitsName)
                        ;



                        DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);

                        tempDataPanelDataView.getJButtonUpdate().setVisible(false);
                        tempDataPanelDataView.getJButtonDelete().setVisible(false);
                        ((DataPanelDataView) hIftableProperty.get(optName)).
                        showExpandedAllProperty(etable,hMsg);
                      }
              }
     } else if (objIftable instanceof Hashtable) {
                Hashtable ht = (Hashtable) objIftable;
                 optName = ht.get("condattr").toString().trim();

               String mainField = ht.get("mainfield").toString().trim(); // 字段名称
              String relaField = ht.get("relafield").toString().trim(); // 映射字段
                int mapType = Integer.parseInt(ht.get("map").toString().trim()); // 映射对应关系
               String relavalue=dataSubTable.getValueAt(row, col).toString().trim();// 值

                for(int s=0;s<vCurrentFieldname2.size();s++)
                {  String temp=vCurrentFieldname2.elementAt(s).toString().trim();
                    if (temp.equals(relaField))
                        {
                         int s1=1;
                         relaFieldValue=dataSubTable.getValueAt(s,s1).toString().trim();
                         break;
                        }
                }

            hIftableProperty.put(optName, new DataPanelDataView(pFrame, this));
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sMainField = mainField;
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaField = relaField;
            ((DataPanelDataView) hIftableProperty.get(optName)).
                    sRelaValue = relaFieldValue;
            ((DataPanelDataView) hIftableProperty.get(optName)).iMap = mapType;
             Hashtable etable =queryExpanded(ht,relaFieldValue) ;
             if (etable == null || etable.isEmpty())return;
            if(isEnabledViewExpanded(ht,relavalue,relaField,relaFieldValue)){
            jTabbedPane3.add(
                        (DataPanelDataView) hIftableProperty.get(optName),
                        vCurrentFieldchname2.elementAt(row).toString().trim()
                        );

             DataPanelDataView tempDataPanelDataView = (DataPanelDataView) jTabbedPane3.
                            getComponentAt(0);

            tempDataPanelDataView.getJButtonUpdate().setVisible(false);
            tempDataPanelDataView.getJButtonDelete().setVisible(false);
            ((DataPanelDataView) hIftableProperty.get(optName)).
                        showExpandedAllProperty(etable,hMsg);
        }
          return;
    }
	}

    /**
	 * 设置保护
	 */
	public void autoSetProtect(Vector tempvintname1) {
		FigBay fb = null;
		if (selectFig instanceof FigBay) {
			fb = (FigBay) selectFig;
		}
		System.err.println("autoSetProtectautoSetProtect" + tempvintname1);
		// The dialog opens only for a non-empty list; selectFig must then be a FigBay or null,
		// since other types fail the cast.
		if (tempvintname1.size() > 0) {
			Vector vdescr=getProtectDescr(tempvintname1);
			EqpSetDialog.showDialog(baseFrame, tempvintname1, (FigBay) selectFig, vdescr);
		}
	}
	/**
	 * 从point表取到对应的id,descr
	 * @param vIntNames Vector
	 * @return Vector
	 */
	public Vector getProtectDescr(Vector vIntNames) {
		Vector tempV = new Vector();
		String idV = null;
		for (int i = 0; i < vIntNames.size(); i++) {
			// Each entry must hold at least two comma-separated tokens; the second is the point id
			// and the first is discarded. Fewer tokens throw outside the try and end the whole
			// call.
			StringTokenizer tokens = new StringTokenizer(vIntNames.get(i).
					toString(), ",");
			idV = tokens.nextToken().trim();
			idV = tokens.nextToken().trim();
			// Only the first row of the result is kept. A failed query skips that entry, so the
			// result can be shorter than the input and its positions need not match.
			try {
				// 转义单引号，防止SQL注入
				tempV.add(RDBDataAccess.
						  RDBCommand("weihu", "",
									 "select id,descr from " +
									 "psbob_" + MyFunc.xml_ContextName +
									 ".point where id='" + idV.replace("'", "''") + "'", null).get(0));

			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}
		return tempV;
	}

	public void jButtonAppend_actionPerformed(ActionEvent e) {
		try {
	        if ( selectFig instanceof FigBay) {
        		// The "null" call must return true before the "confirm" call runs.
        		if ( buttonAppenSave( "null" ) ) {
	            	buttonAppenSave( "confirm" );
	            }
			} else if (selectFig instanceof FigIcon) {
				// Among icons only those whose type id is "10" are saved; other figures do
				// nothing.
				if ("10".equals(((FigIcon)selectFig).getIconType().getType_id())) {
					if (buttonAppenSaveDollyBreaker("null")) {
						buttonAppenSaveDollyBreaker("confirm");
					}
				}
			}
		} catch ( Exception ce ) {
            // Save errors are printed and not passed to the caller.
            ce.printStackTrace();
        }
    }

}
