package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.SwingUtilities;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog panel for generating interval diagrams from a template. Each template region is a
 * FigRectangle tagged with the relation key "间隔图模板属性", and the fields below hold the last
 * rectangle found for each tag, kept across calls.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
    private BaseFrame baseFrame = null;

    private FigRectangle ybBorderFig;//压板边框

    private FigRectangle txztBorderFig;//通信状态边框

    private FigRectangle yfjdBorderFig;//远方就地边框
    private FigRectangle equipBorderFig;//设备边框
    private FigRectangle specialBorderFig;//特殊边框

    private FigRectangle btBorderFig;//本体边框

    private HashMap<String, String> bayidHashMap = new HashMap<>();//接线示图间隔和设备id哈希函数


    /**
     * Fills the measurement box with one label plus one "*" dynamic textbox per naming rule of the
     * device, then optional bus rows, and finally stretches the box to fit. If several figures
     * carry the "量测边界" tag, the last one in list order is used.
     */
    private void drawEquipForTransWind(DrawPanel dp, String keyid, String arg1) {
        String deviceID = (String) bayidHashMap.get(keyid);

   ArrayList al = dp.getManager().getAllFigs();
      for (int i = 0; i < al.size(); i++) {
       Fig fig = (Fig) al.get(i);

       if (fig.getFigsRelationship() != null) {
           Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
           if (o != null) {
               String s = (String) o;
               if (s.equals("量测边界")) {
                   equipBorderFig = (FigRectangle) fig;
               }
           }
       }


   }

   if (equipBorderFig == null) {
       return;
   }else{
	   // The measurement box is pushed to 10 units below the remote/local box only if getYFJDRect
	   // has already run and filled yfjdBorderFig, so getYFJDRect must be called before this
	   // method.
	   if(IntervalConfig.isDrawYFJD&&yfjdBorderFig != null){
			equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY()+10);
	   }
   }

        Vector ruleVector = null;
         ruleVector = SQLAction_jk.queryNameRule_xfmr(deviceID);


        Map ruleVector_busline=null;
        if (IntervalConfig.isDrawBusMeasureForXfmr) {  //判断是否画母线测量
			ruleVector_busline = SQLAction_jk.queryNameRule_xfmx_busLine(al);
        }


        float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
        Vector ratio_name_v = SQLAction_jk.queryTransWindInfo(deviceID);
        // Index 0 of the winding info is the box title and index 2 is the key into the bus-line
        // map (used at line 178).
        String title = ratio_name_v.get(0).toString();
        String line = ratio_name_v.get(2).toString();

        if (equipBorderFig == null) {
            return;
        }

        float bx = equipBorderFig.getX();
        float by = equipBorderFig.getY();


        System.out.println("量测_x" + bx + " _y = " + by);
        SVGExchangeAttribute arr = new SVGExchangeAttribute();
        arr.setStokeColor(equipBorderFig.getOriginalColor());
        arr.setLineWidth(equipBorderFig.getLineStyle());
        arr.setLineStyle(equipBorderFig.getLineStyle());

        float tempX = 0, tempY = 0;
        float ttx = 0;
        tempY = equipBorderFig.getLeftTopY();
        tempX = equipBorderFig.getLeftTopX() + 10;
        // Value column x = left + 10 + width/2 + 40. With left 100 and width 300, labels start at
        // 110 and values at 300.
        ttx = equipBorderFig.getLeftTopX() + 10 +
                equipBorderFig.getW() / 2f * 1 + 40;
        int sw = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                AutoGenIntervalDefines_jk.getEquipFontSize())).stringWidth(title);
        // The title is centred using its pixel width in the equipment font. With width 300 and a
        // text width of 80, x = left + 110, and y = top + 10.
        PicRobotMethod.create_Textbox(dp,
                                      equipBorderFig.getLeftTopX() +
                                      (equipBorderFig.getW() - sw) / 2, tempY +
                                      10, title,
                                      AutoGenIntervalDefines_jk.getEquipFontName(),
                                      AutoGenIntervalDefines_jk.
                                      getEquipFontSize(),
                                      AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                      AutoGenIntervalDefines_jk.
                                      getEquipFontColor());
        // The separator sits 34 below the top, so it falls between the title and the first row at
        // top + 45.
        PicRobot.create_Line(dp,
                             equipBorderFig.getLeftTopX() + 2,
                             equipBorderFig.getLeftTopY() + 34,
                             equipBorderFig.getRightLowX(),
                             equipBorderFig.getLeftTopY() + 34,


                arr);
        int count = 0;
        for (int i = 0; i < ruleVector.size(); i++) {
            by = tempY + 25 + 20 + i * 35;

            PicRobotMethod.create_Textbox(dp, tempX,
                                          by,
                                          ((Vector) ruleVector.get(i)).get(1).
                                          toString(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());

            FigDTextbox dt = PicRobotMethod.create_DTextbox(dp, ttx, by, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.
                    getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            KeyID keyID = new KeyID(deviceID);
            // The record name is the device id derived by the rule's column 0. Column 1 of the
            // rule is the visible label.
            keyID = keyID.deriveID( (((Vector)ruleVector.get(i)).get(0).toString()));
            dt.setRecordname(keyID.getKeyID());
            dt.setDotLength(2);

            // After the loop, count holds the last rule index so that bus rows continue on the
            // next slot. If there are no rules, count stays 0 and the first bus row lands at slot
            // 1.
            count = i;
        }


        Object list = null;
        if (IntervalConfig.isDrawBusMeasureForXfmr) { //判断是否画母线测量
			list=ruleVector_busline.get(line);
            if (list != null) {
                 for (int i = 0; i < ((List)list).size(); i++) {
                   count++;
                   by = tempY + 25 + 20 + count * 35;

                   PicRobotMethod.create_Textbox(dp, tempX, by,((Vector) ((List)list).get(i)).get(1).
                                                 toString(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontName(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontSize(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipIsBOLD(),
                       AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                 AutoGenIntervalDefines_jk.
                                                 getEquipFontColor());
                   FigDTextbox dt = PicRobotMethod.create_DTextbox(dp, ttx, by, "*",
                                                                   AutoGenIntervalDefines_jk.
                                                                   getEquipFontName(),
                                                                   AutoGenIntervalDefines_jk.
                                                                   getEquipFontSize(),
                                                                   AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                       AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical());
                   // Bus rows bind to the id in their own column 2 instead of deviceID, so their
                   // values come from the bus line and not from the transformer.
                   KeyID keyID = new KeyID(((Vector) ((List)list).get(i)).get(2).toString()); //间隔信息集合
                   keyID = keyID.deriveID(( ((Vector) ( (List) list).get(
                           i)).get(0).toString()));
                   dt.setRecordname(keyID.getKeyID());
                   dt.setDotLength(2);

               }
           }
       }



        // by is only reassigned when a row is drawn. Otherwise it still holds the box's Y from
        // line 105. When it is 0 the box gets a fixed height of 200. Otherwise the bottom is set
        // 40 below the last row.
        if (by == 0) {
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);

            equipBorderFig.adjust();
        } else {
            equipBorderFig.setRightLowY(by + 40);


            equipBorderFig.adjust();
        }
    }


    private Color switchColor(String alloyId) {
        String l_realRTDBID = "local,realtime,scada,null";
		 int value = 0;
        DataUnit tuples;
        KeyID key = new KeyID(alloyId);
        // Reads the "vlcolor" field of the given id from the realtime database.
        key = key.deriveID("vlcolor");
        try {
            tuples = DataClient.RTDBRead(l_realRTDBID, key);
            if (tuples != null) {
                // The value is taken as a packed RGB int, and new Color(int) keeps the low 24 bits
                // as opaque. If the read returns null or throws MidLayerAccessException, value
                // stays 0 and the result is black. A non-numeric value makes parseInt throw, and
                // that exception is not caught here.
                value = Integer.parseInt(tuples.toString());
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return new Color(value);
    }

    /**
     * 打开间隔图模板
     */
    public static void openIntervalTemplet(FileInfo fileInfo) {
        if (SyriLia.newBaseFrame == null) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame = new BaseFrame(null);

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            SyriLia.newBaseFrame.setIntervalTemplet(true);
            Dimension screenSize = StartApplication.getCurrentScreenSize();
            Dimension windowDimension = SyriLia.newBaseFrame.getSize();
            // The frame size is clamped to the screen so the centring offsets below are never
            // negative.
            if (windowDimension.height > screenSize.height) {
                windowDimension.height = screenSize.height;
            }
            if (windowDimension.width > screenSize.width) {
                windowDimension.width = screenSize.width;
            }

            SyriLia.newBaseFrame.setLocation( (screenSize.width -
                    windowDimension.width) / 2,
                    (screenSize.height -
                     windowDimension.height) / 2);

            // This overrides the centred position, so show() runs with the frame placed far off
            // screen.
            SyriLia.newBaseFrame.setLocation( -10000, -1000);
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any picture already open is closed before the next one is opened, so the frame holds
        // only one template.
        if (SyriLia.newBaseFrame.getDrawPanel() != null) {

            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        SyriLia.newBaseFrame.closeCurrentPicture();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            SwingUtilities.invokeAndWait(new Runnable() { //调用带参数的打开方法
                public void run() {
                    // The picture is opened with the file's subset name and mode "dis".
                    SyriLia.newBaseFrame.openPerform(fileInfo,
                            fileInfo.getSubSetName(),
                            SyriLia.newBaseFrame.
                            getGraphicsConfiguration(),
                            "dis");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelActionProformed(ActionEvent e) {
    	 super.cancelActionProformed(e);
    }

    /**
     * Toggles the check column (1) only for rows whose column 5 is "0". If every such row is
     * already checked, including the case of no such rows, all of them are cleared. Otherwise all
     * of them are checked.
     */
    public void helpActionProformed(ActionEvent e) {
        int k = 0,k1=0;
        for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
            String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
           if(flag.equals("0")){
        	   k++;
        	   String r = getIntervalTableModel().getValueAt(i, 1).toString();//当前选择状态
        	   if(r.equals("true")){
        		   k1++;

        	   }
           }
        }
        if(k==k1){
        	for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
                if (flag.equals("0")) {
                    getIntervalTableModel().setValueAt(new Boolean(false), i,
                                                       1);

                }

            }
        }
        else{
        	for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
                String flag = getIntervalTableModel().getValueAt(i, 5).toString();//是否在画面上
                if (flag.equals("0")) {
                    getIntervalTableModel().setValueAt(new Boolean(true), i,
                                                       1);

                }

            }
        }


        getIntervalTable().repaint();
    }

    /**
     * Returns the first figure whose id, name, or "bayOwnName@figName" equals keyID, or null if
     * none matches.
     */
    private Fig getRealFig(String keyID) {
        Fig returnFig = null;
        ArrayList al = baseFrame.getDrawPanel().getManager().getLayManager().
                       getAllFigs(false);
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            String abc = "";
            if ((fig.getFigName() != null) && (fig.getBayOwnName() != null)) {

                abc = fig.getBayOwnName() + "@" + fig.getFigName();
            }
            if ( (String.valueOf(fig.getId())).equals(String.valueOf(keyID)) ||
                (fig.getFigName() != null && fig.getFigName().equals(String.valueOf(keyID)))||abc.equals(String.valueOf(keyID))) {
                returnFig = fig;
                break;
            }
        }
        return returnFig;
    }

    public String getKeyValue(long figId) { //根据图元id获得关键字
        // Falls back to the figure id as text when there is no linkage, no record, or no field.
        String keyValue = figId + "";
        DBlinkage dbLinkage = baseFrame.getDrawPanel().getManager().
                              getLayManager().getDBLinkage(figId);
        if (dbLinkage != null) {
            Vector v = dbLinkage.getDBRecordlinkageList();
            if (v.size() > 0) {
                // Only the first record linkage and its first field linkage are used to build the
                // key.
                DBRecordlinkage dbRecordlinkage = (DBRecordlinkage) v.get(0);
                Iterator it = dbRecordlinkage.getDbFieldLinkage().iterator();
                if (it.hasNext()) {
                    DBfieldlinkage dbf = (DBfieldlinkage) it.next();
                    KeyID keyID = new KeyID(dbRecordlinkage.getTableID(),
                                            dbf.getFieldID(),
                                            dbRecordlinkage.getRecordID());

                    keyValue = keyID.getKeyID();
                }
            }
        }
        return keyValue;
    }


    private FigRectangle getYBRect(DrawPanel dp) {

        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);

            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("压板边界")) {
                        ybBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        // In region "FJ" with the TSYB option on, the plate box is moved to 10 below the special
        // box.
        if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.
           getIsDrawTSYB()){
            FigRectangle tsybFig = getTSYBRect(dp);
            if (tsybFig != null) {
                ybBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
                ybBorderFig.adjust();
            }
        }
        return ybBorderFig;
    }

    private FigRectangle getTSYBRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);
            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("特殊边界")) {
                        specialBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        return specialBorderFig;
    }

    private FigRectangle getBTRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);

            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("本体边界")) {
                        btBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        // The body box is moved to 10 below the rectangle returned by getEquipRect.
        if (btBorderFig != null) {
            FigRectangle equipFig = getEquipRect(dp);
            if (equipFig != null) {
				btBorderFig.setLeftTopY(equipFig.getRightLowY()+10);
				btBorderFig.adjust();
			}
        }
        return btBorderFig;
    }

    private FigRectangle getTXZTRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);


            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("通信状态")) {
                        txztBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        if (txztBorderFig != null) {
        	if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.
                         getIsDrawTSYB()){
              FigRectangle tsybFig = getTSYBRect(dp);
              if (tsybFig != null) {
                txztBorderFig.setLeftTopY(tsybFig.getRightLowY() + 10);
               txztBorderFig.adjust();
                  }
              }
        	  // This runs after the special-box adjustment, so when isDrawYB is set the
        	  // communication box ends up 10 below the plate box, whatever the adjustment above
        	  // did.
        	  if(IntervalConfig.isDrawYB){
				 txztBorderFig.setLeftTopY(getYBRect(dp).getRightLowY()+10);
				 txztBorderFig.adjust();
			   }
		}


        return txztBorderFig;
    }

    /**
     * Stores the remote/local box in yfjdBorderFig, which drawEquipForTransWind reads later.
     */
    private FigRectangle getYFJDRect(DrawPanel dp) {
        ArrayList al = dp.getManager().getAllFigs();
        for (int i = 0; i < al.size(); i++) {
            Fig fig = (Fig) al.get(i);


            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    String s = o.toString();
                    if (s.equals("远方就地")) {
                        yfjdBorderFig = (FigRectangle) fig;
                    }
                }
            }

        }
        return yfjdBorderFig;
    }



}
