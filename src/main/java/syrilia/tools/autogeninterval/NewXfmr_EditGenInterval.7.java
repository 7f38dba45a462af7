package syrilia.tools.autogeninterval;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog panel that lays out the transformer measurement table inside the template rectangle
 * tagged "量测边界". The rectangle fields below keep the boxes built by the last drawing run.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {

    private FigRectangle equipBorderFig_title = null; //量测框标题图框
    private FigRectangle equipBorderFig_describe = null;//量测描述图框
    private FigRectangle ybBorderFig = null; //遥测框图框
    private FigRectangle txztBorderFig = null; //通讯状态表图框

    private FigRectangle equipBorderFig = null; //量测框的坐标图框
    private FigRectangle equipBorderFig1 = null; //量测框的坐标图框
    private FigRectangle equipBorderFig2 = null; //量测框的坐标图框

    /**
     * Maps a transformer type to the ID used by the queries. A type with no entry yields a null
     * ID, which is passed on unchecked.
     */
    private HashMap<String,String> bayidHashMap = new HashMap<String,String>();

    /**
     * 绘制变压器量测框
     */
    private void drawEquipByTable4QH(DrawPanel drawPnl, String xfmrType, String equipName){

        // Draws only when the panel holds a "量测边界" rectangle and the query returns exactly two or
        // three transformer rows. With any other count no table is drawn, but the border may
        // already have been moved down.
        String xfmrID;
        xfmrID =  bayidHashMap.get(xfmrType);

        // This scan runs before any figure is created below, so it sees only figures already on
        // the panel. The same list is also handed to the bus-line query.
        ArrayList figs = drawPnl.getManager().getAllFigs();
        for(int i = 0; i < figs.size(); i++){
            Fig fig = (Fig)figs.get(i);

            if(fig.getFigsRelationship() == null)
                continue;

            // The tag value is cast to String, so a value of another type under this key throws
            // ClassCastException.
            Object elemTypeObj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(elemTypeObj == null){
                continue;
            }

            // The loop does not stop at the first match, so the last "量测边界" figure in list order
            // wins. That figure must be a FigRectangle or the cast throws.
            if(((String)elemTypeObj).equals("量测边界")){
                equipBorderFig = (FigRectangle)fig;
            }
        }


        if(equipBorderFig == null){
            return;
        }

        // The status table takes precedence over the telemetry box. When isDrawTXZT is set and
        // txztBorderFig is null, the border stays where it is and does not fall back to the
        // telemetry box. The 10 is the gap left below the box above.
        if(IntervalConfig.isDrawTXZT){ //绘制通讯状态表时排在其下方，否则排在遥测框下方
            if(null != txztBorderFig){
                equipBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }else if (IntervalConfig.isDrawYB){
            if(null != ybBorderFig){
                equipBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }



        // These corners are read before the border is reshaped into the first device column. Later
        // steps rely on left_x, right_x and right_y still being the original outer bounds.
        float left_x = equipBorderFig.getLeftTopX();
        float left_y = equipBorderFig.getLeftTopY();

        float right_x = equipBorderFig.getRightLowX();
        float right_y = equipBorderFig.getRightLowY();



        // Each rule row holds the key for deriving a record name at index 0 and the row label at
        // index 1. The same rules apply to every transformer. The result is used without a null
        // check.
        Vector nameRules = SQLAction_jk.queryNameRule_xfmr(xfmrID); //根据变压器ID查询名字规则表的值

        Map busLinePointMaps = null;
        // The map is only read under this same flag, so it is null only when it is never used. Its
        // keys are the bus-line strings at index 3 of each transformer row. Each value is a List
        // of rows with the derive key at 0, the label at 1 and the base KeyID at 2.
        if(IntervalConfig.isDrawBusMeasureForXfmr){ //对于变压器 画上母线的量测
            busLinePointMaps = SQLAction_jk.queryNameRule_xfmx_busLine(figs);
        }

        Vector xfmrs = SQLAction_jk.queryXfmrsById(xfmrID); //根据ID查询变压器列表

        // This equals right_x - left_x because the border has not been reshaped yet. It is the
        // full table width that the columns split.
        float width4busLine = right_x - equipBorderFig.getLeftTopX();

        if(null != xfmrs){

            // Two transformers give three equal columns: description, device 1 and device 2.
            // Example: left_x 100 and width 600 give 100-300, 300-500 and 500-700.
            if(xfmrs.size() == 2){

                String title = new String("量测信息");
                Font tfont = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());

                FontMetrics metics = drawPnl.getFontMetrics(tfont);
                int stringWidth = metics.stringWidth(title);

                // The title strip spans the full width and is the font height plus 20 tall, with
                // the text 10 below its top. A font height of 16 gives a strip 36 high, so the
                // columns start 36 below left_y.
                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPnl, left_x, left_y, right_x, left_y + metics.getHeight() + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

                // The title is centered: left edge plus half the spare width. A 600-wide strip and
                // a 64-wide title put the text 268 from the left.
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_title.getLeftTopX() + ((equipBorderFig_title.getW() - stringWidth) / 2.0f), equipBorderFig.getLeftTopY() + 10, title,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // At first the description column reaches only the original bottom. It is
                // stretched to the device columns' final bottom at the end of this branch.
                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPnl, left_x, equipBorderFig_title.getRightLowY(), left_x + (width4busLine / 3), right_y); //量测描述列的框
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

                // This column gets its own tag, different from "量测边界", so a later scan does not
                // take it for the main border.
                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figsRelationship);
                Hashtable relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig_describe.redraw();

                // Order matters here. The description column is built from the original corners
                // before the border is narrowed into device 1's column. Device 2's column is then
                // placed from that new right edge.
                equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + (width4busLine / 3));
                equipBorderFig.adjust();

                // The tag "量测边界1" follows the same rule and keeps the second device box apart from
                // the main border.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY(),
                        equipBorderFig.getRightLowX() + (width4busLine / 3), equipBorderFig.getRightLowY()); //第二台设备的量测框
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                relationHash = new Hashtable();
                figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                relationHash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig1.redraw();

                // Each transformer row carries the device ID at index 0, the name at index 1 and
                // the bus-line key at index 3. A null cell throws on toString().
                String devID1 = ((Vector) xfmrs.get(0)).get(0).toString();
                String devID2 = ((Vector) xfmrs.get(1)).get(0).toString();

                String name1 = ((Vector) xfmrs.get(0)).get(1).toString();
                // Only the part after the last '-' is shown, so "A-B-C" becomes "C". A name
                // without '-' is kept whole, and one ending in '-' becomes empty.
                int lastMinusSignalIndex = name1.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name1 = new StringBuffer(name1.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name2 = ((Vector) xfmrs.get(1)).get(1).toString();
                lastMinusSignalIndex = name2.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name2 = new StringBuffer(name2.substring(lastMinusSignalIndex + 1)).toString();
                }

                String cT1_busLine_YsdIDs = ((Vector) xfmrs.get(0)).get(3).toString();
                String cT2_busLine_YsdIDs = ((Vector) xfmrs.get(1)).get(3).toString();

                if (null == equipBorderFig) {
                    return;
                }
                float e_x = equipBorderFig.getX();
                float e_y = equipBorderFig.getY();
                System.out.println("量测_x" + e_x + " _y = " + e_y);

                SVGExchangeAttribute handleAttribute = new SVGExchangeAttribute();
                handleAttribute.setStokeColor(equipBorderFig.getOriginalColor());
                handleAttribute.setLineWidth(equipBorderFig.getLineWidth());
                handleAttribute.setLineStyle(equipBorderFig.getLineStyle());

                // All rows of both devices share one vertical grid that starts at the top of
                // device 1's column, so rows line up across the columns.
                float temp_bottom = equipBorderFig.getLeftTopY();
                float fd_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float keywordText_left_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float body_top_y = temp_bottom;

                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fontMetrics = drawPnl.getFontMetrics(font);
                stringWidth = fontMetrics.stringWidth(name1);

                // The device name is centered in its column, 10 below the column top and above the
                // header line at top+34.
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig.getLeftTopX() + ((equipBorderFig.getW() - stringWidth) / 2.0f), body_top_y + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // This header separator ends at device 1's right edge. Device 2 gets its own
                // separator in its column.
                PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, handleAttribute);

                // Row i sits at column top + 45 + 35*i, so a top of 100 puts rows at 145, 180 and
                // 215. A separator is drawn 34 below every row except the last, across the full
                // table width.
                for (int i = 0; i < nameRules.size(); i++) {
                    float temp_Y = equipBorderFig_describe.getY() + 25.0F + 20.0F + i * 35;
                    PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_describe.getLeftTopX() + 10.0f, temp_Y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());

                    if (i < nameRules.size() - 1) {
                        PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX(), temp_Y + 34,
                                equipBorderFig_describe.getLeftTopX() + width4busLine, temp_Y + 34, handleAttribute);
                    }
                }

                // This ends as the index of the last rule row, so bus rows continue on the next
                // row. With no rules it stays 0 and the first bus row lands at index 1.
                int equipNum_total = 0;

                for (int i = 0; i < nameRules.size(); i++) {
                    e_y = body_top_y + 25.0F + 20.0F + i * 35;

                    // Value boxes show "*" and are bound by record name. The name is the device ID
                    // as a KeyID, derived with the rule key at index 0.
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID1);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                List busMeasures = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // Looked up by device 1's bus-line key. A key with no entry skips the bus
                    // rows.
                    busMeasures = (List)busLinePointMaps.get(cT1_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            e_y = body_top_y + 25.0F + 20.0F + equipNum_total * 35;

                            PicRobotMethod.create_Textbox(drawPnl, fd_x, e_y, ((Vector) busMeasures.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度

                        }
                    }
                }

                // Device 2 reuses device 1's top, not its own, so its rows stay level with device
                // 1's.
                float temp_font_y = temp_bottom; //与第一台设备的量测行同一高度
                float name_left_x = equipBorderFig1.getLeftTopX() + 10.0f;
                float value_left_x = equipBorderFig1.getLeftTopX() + 10.0f;
                float name_y = equipBorderFig1.getY();

                // Reset so that device 2's bus rows also start right after its own last rule row.
                equipNum_total = 0;

                stringWidth = fontMetrics.stringWidth(name2);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig1.getLeftTopX() + ((equipBorderFig1.getW() - stringWidth) / 2.0f), temp_font_y + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, handleAttribute);

                for (int i = 0; i < nameRules.size(); i++) {
                    name_y = temp_font_y + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, value_left_x, name_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID2);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT2_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            name_y = temp_font_y + 25.0F + 20.0F + equipNum_total * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, value_left_x, name_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                // e_y holds the y of device 1's last drawn row, so the bottom is that row + 40.
                // Three rules under a top of 100 give a last row at 215 and a bottom at 255. The
                // fixed 200-high box applies only when e_y is exactly 0.0.
                if (e_y == 0.0f) {
                    e_y = equipBorderFig.getLeftTopY() + 200;
                    equipBorderFig.setRightLowY(e_y);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(e_y + 40);
                    equipBorderFig.adjust();
                }

                // Device 2 follows the same rule using name_y, which starts as the second box's y.
                if (name_y == 0.0f) {
                    name_y = equipBorderFig1.getLeftTopY() + 200;
                    equipBorderFig1.setRightLowY(name_y);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(name_y + 40);
                    equipBorderFig1.adjust();
                }

                // Both device columns take the lower of the two bottoms. This step must come after
                // each column is sized above.
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }

                // The description column is set last so that all three columns end on one line.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();

            }else if (xfmrs.size() == 3){

                // Three transformers give four columns: description plus three devices, each a
                // quarter of the width, with the last one running to right_x. Example: left_x 100
                // and width 800 give 100-300, 300-500, 500-700 and 700-900.
                String title = new String("量测信息");
                Font tfont = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());

                FontMetrics metics = drawPnl.getFontMetrics(tfont);
                int stringWidth = metics.stringWidth(title);

                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPnl, left_x, left_y, right_x, left_y + metics.getHeight() + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_title.getLeftTopX() + ((equipBorderFig_title.getW() - stringWidth) / 2.0f), equipBorderFig.getLeftTopY() + 10, title,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPnl, left_x, equipBorderFig_title.getRightLowY(), left_x + (width4busLine / 4), right_y); //量测描述列的框
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figsRelationship);
                Hashtable relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig_describe.redraw();

                equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() + (width4busLine / 4));
                equipBorderFig.adjust();

                // The device 2 and device 3 columns take their top from the title bottom and their
                // bottom from right_y directly, not from the border's corners.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig.getRightLowX(), equipBorderFig_title.getRightLowY(),
                        equipBorderFig.getRightLowX() + (width4busLine / 4), right_y); //第二台设备的量测框
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig1.redraw();

                // The tag "量测边界2" is distinct from the main border's tag, so a later scan does not
                // pick this box up.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPnl, equipBorderFig1.getRightLowX(), equipBorderFig_title.getRightLowY(),
                        right_x, right_y); //第三台设备的量测框
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

                figsRelationship = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figsRelationship);
                relationHash = new Hashtable();
                relationHash.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(relationHash);

                equipBorderFig2.redraw();

                String devID1 = ((Vector) xfmrs.get(0)).get(0).toString();
                String devID2 = ((Vector) xfmrs.get(1)).get(0).toString();
                String devID3 = ((Vector) xfmrs.get(2)).get(0).toString();

                String name1 = ((Vector) xfmrs.get(0)).get(1).toString();
                int lastMinusSignalIndex = name1.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name1 = new StringBuffer(name1.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name2 = ((Vector) xfmrs.get(1)).get(1).toString();
                lastMinusSignalIndex = name2.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name2 = new StringBuffer(name2.substring(lastMinusSignalIndex + 1)).toString();
                }

                String name3 = ((Vector) xfmrs.get(2)).get(1).toString();
                lastMinusSignalIndex = name3.toString().lastIndexOf('-');
                if(lastMinusSignalIndex != -1){
                    name3 = new StringBuffer(name3.substring(lastMinusSignalIndex + 1)).toString();
                }

                String cT1_busLine_YsdIDs = ((Vector) xfmrs.get(0)).get(3).toString();
                String cT2_busLine_YsdIDs = ((Vector) xfmrs.get(1)).get(3).toString();
                String cT3_busLine_YsdIDs = ((Vector) xfmrs.get(2)).get(3).toString();

                if (null == equipBorderFig) {
                    return;
                }
                float e_x = equipBorderFig.getX();
                float e_y = equipBorderFig.getY();
                System.out.println("量测_x" + e_x + " _y = " + e_y);

                SVGExchangeAttribute handleAttribute = new SVGExchangeAttribute();
                handleAttribute.setStokeColor(equipBorderFig.getOriginalColor());
                handleAttribute.setLineWidth(equipBorderFig.getLineWidth());
                handleAttribute.setLineStyle(equipBorderFig.getLineStyle());

                float temp_bottom = equipBorderFig.getLeftTopY();
                float fd_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float keywordText_left_x = ((equipBorderFig.getLeftTopX() + 10.0f));
                float body_top_y = temp_bottom;

                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fontMetrics = drawPnl.getFontMetrics(font);
                stringWidth = fontMetrics.stringWidth(name1);

                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig.getLeftTopX() + ((equipBorderFig.getW() - stringWidth) / 2.0f), body_top_y + 10, name1,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                // Unlike the two-transformer case, this header separator spans the whole table
                // width from the description column's left edge.
                PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig_describe.getLeftTopX() + width4busLine, equipBorderFig.getLeftTopY() + 34, handleAttribute);

                int equipNum_total = 0;

                for (int i = 0; i < nameRules.size(); i++) {
                    float temp_Y = equipBorderFig_describe.getY() + 25.0F + 20.0F + i * 35;
                    PicRobotMethod.create_Textbox(drawPnl, equipBorderFig_describe.getLeftTopX() + 10.0f, temp_Y, ((Vector) nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());

                    if (i < nameRules.size() - 1) {
                        PicRobot.create_Line(drawPnl, equipBorderFig_describe.getLeftTopX(), temp_Y + 34,
                                equipBorderFig_describe.getLeftTopX() + width4busLine, temp_Y + 34, handleAttribute);
                    }
                }
                
                for (int i = 0; i < nameRules.size(); i++) {
                    e_y = body_top_y + 25.0F + 20.0F + i * 35;

                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID1);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                List busMeasures = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List)busLinePointMaps.get(cT1_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            e_y = body_top_y + 25.0F + 20.0F + equipNum_total * 35;

                            PicRobotMethod.create_Textbox(drawPnl, fd_x, e_y, ((Vector) busMeasures.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x, e_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度

                        }
                    }
                }

                if (null == equipBorderFig1) {
                    return;
                }
                float e_x2 = equipBorderFig1.getX();
                float e_y2 = equipBorderFig1.getY();

                // Devices 2 and 3 use their own column tops. All columns start at the title
                // bottom, so rows still line up.
                float temp_bottom_1 = equipBorderFig1.getLeftTopY();
                float fd_x_2 = ((equipBorderFig1.getLeftTopX() + 10.0f));
                float keywordText_left_x_2 = ((equipBorderFig1.getLeftTopX() + 10.0f));
                float temp_bottom2_2_1 = e_y2;

                equipNum_total = 0;

                stringWidth = fontMetrics.stringWidth(name2);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig1.getLeftTopX() + ((equipBorderFig1.getW() - stringWidth) / 2.0f), temp_bottom_1 + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, handleAttribute);

                for (int i = 0; i < nameRules.size(); i++) {
                    temp_bottom2_2_1 = temp_bottom_1 + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2, temp_bottom2_2_1, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID2);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                    keywordTextbox.setDotLength(2);

                    equipNum_total = i;
                }

                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT2_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total++;
                            temp_bottom2_2_1 = temp_bottom_1 + 25.0F + 20.0F + equipNum_total * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2, temp_bottom2_2_1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                if (null == equipBorderFig2) {
                    return;
                }
                float e_x3 = equipBorderFig2.getX();
                float e_y3 = equipBorderFig2.getY();

                float temp_bottom_2_1 = equipBorderFig2.getLeftTopY();
                float fd_x_2_3 = ((equipBorderFig2.getLeftTopX() + 10.0f));
                float keywordText_left_x_2_3 = ((equipBorderFig2.getLeftTopX() + 10.0f));
                float temp_bottom2_2_3 = e_y3;

                // Device 3 keeps its own counter, separate from the one device 2 reset and reused.
                int equipNum_total_3 = 0;

                stringWidth = fontMetrics.stringWidth(name3);
                PicRobotMethod.create_Textbox(drawPnl, equipBorderFig2.getLeftTopX() + ((equipBorderFig2.getW() - stringWidth) / 2.0f), temp_bottom_2_1 + 10, name3, AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(drawPnl, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
                        equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, handleAttribute);

                for (int i = 0; i < nameRules.size(); i++) {
                    temp_bottom2_2_3 = temp_bottom_2_1 + 25.0F + 20.0F + i * 35;
                    FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2_3, temp_bottom2_2_3, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID tempKID = new KeyID(devID3);
                    keywordTextbox.setRecordname(tempKID.deriveID(((Vector) nameRules.get(i)).get(0).toString()).getKeyID());
                    keywordTextbox.setDotLength(2);

                    equipNum_total_3 = i;
                }

                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    busMeasures = (List) busLinePointMaps.get(cT3_busLine_YsdIDs);
                    if (null != busMeasures) {
                        for (int i = 0; i < busMeasures.size(); i++) {
                            equipNum_total_3++;
                            temp_bottom2_2_3 = temp_bottom_2_1 + 25.0F + 20.0F + equipNum_total_3 * 35;

                            FigDTextbox keywordTextbox = PicRobotMethod.create_DTextbox(drawPnl, keywordText_left_x_2_3, temp_bottom2_2_3, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID tempKID2 = new KeyID(((Vector) busMeasures.get(i)).get(2).toString());
                            keywordTextbox.setRecordname(tempKID2.deriveID(((Vector) busMeasures.get(i)).get(0).toString()).getKeyID()); //设置游标文本框绑定的记录名
                            keywordTextbox.setDotLength(2); //设置游标文本框的文本长度
                        }
                    }
                }

                // The bottom rule matches the two-transformer case: last row + 40, or a 200-high
                // box when the row y is exactly 0.0.
                if (e_y == 0.0f) {
                    e_y = equipBorderFig.getLeftTopY() + 200;
                    equipBorderFig.setRightLowY(e_y);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(e_y + 40);
                    equipBorderFig.adjust();
                }

                // temp_bottom2_2_1 starts as device 2's box y and ends as its last row's y.
                if (temp_bottom2_2_1 == 0.0f) {
                    temp_bottom2_2_1 = equipBorderFig1.getLeftTopY() + 200;
                    equipBorderFig1.setRightLowY(temp_bottom2_2_1);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(temp_bottom2_2_1 + 40);
                    equipBorderFig1.adjust();
                }

                // temp_bottom2_2_3 does the same for device 3.
                if (temp_bottom2_2_3 == 0.0f) {
                    temp_bottom2_2_3 = equipBorderFig2.getLeftTopY() + 200;
                    equipBorderFig2.setRightLowY(temp_bottom2_2_3);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(temp_bottom2_2_3 + 40);
                    equipBorderFig2.adjust();
                }


                // 三个量测框的底边按最低的一个对齐
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    // Ties fall through to the else branches. On every path all three boxes end at
                    // the largest RightLowY.
                    if (equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()) {
                        equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else {
                    if (equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()) {
                        equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                        equipBorderFig2.adjust();
                        equipBorderFig.adjust();
                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                }

                // The description column is set last so it ends level with the device columns.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();
            }
        }
    }
}
