package syrilia.tools.autogeninterval;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

import syrilia.SyriLia;
import syrilia.connect.Connector;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigsRelationship;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Lays out a transformer's measurement table inside the panel's 量测边界 rectangle: a title bar, a
 * description column of row labels, and one value column per side returned by SQLAction_jk.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {

    private FigRectangle equipBorderFig_title = null; //标题边框
    private FigRectangle equipBorderFig_describe = null; // 描述边框
    private FigRectangle yfjdBorderFig = null; // 绝对边框

    /**
     * Set from the panel's figure tagged 量测边界, then narrowed in place to the first side's column.
     */
    private FigRectangle equipBorderFig = null;  // 变压器第一侧边框
    private FigRectangle equipBorderFig1 = null; // 变压器第二侧边框
    private FigRectangle equipBorderFig2 = null; // 变压器第三侧边框

    /**
     * drawEquipByTable looks up xfmrid with equipid as the key. A missing key leaves xfmrid null
     * for the queries.
     */
    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();  // 存储bayid，xfmrid

    // 画表图
    private void drawEquipByTable(DrawPanel drawPanel, String equipid,
                                  String picFilePath) {
        String xfmrid = (String) bayidHashMap.get(equipid);
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        // Every figure is checked without stopping, so the last one tagged 量测边界 wins. The field is
        // only assigned on a match and otherwise keeps whatever it held before this call.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tFigTemp = (Fig) allFigs.get(i);
            if (tFigTemp.getFigsRelationship() != null) {
                Object tObj = tFigTemp.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                if (tObj != null) {
                    if (((String) tObj).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) tFigTemp;
                    }
                }
            }
        }
        if (equipBorderFig == null){
            return;
        }

        // 判断绝对边缘框是否存在，若存在则,量测框坐标点从绝对边框下面开始
        if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
            // This must run before the corners are read below, so the whole table starts 10 below
            // the absolute border instead of overlapping it.
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }

        // These corners are read before the border is narrowed and moved below the title. The
        // title bar, the description column and the last side column are laid out from these
        // original values.
        float x = equipBorderFig.getLeftTopX();
        float y = equipBorderFig.getLeftTopY();
        float rightLowX = equipBorderFig.getRightLowX();
        float rightLowY = equipBorderFig.getRightLowY();

        // namerulesVec fixes the row count and labels for every side. Each side column repeats the
        // same rows.
        Vector namerulesVec = SQLAction_jk.queryNameRule_xfmr(xfmrid);
        Map busLine_measureMap = null;
        if (IntervalConfig.isDrawBusMeasureForXfmr) {
            busLine_measureMap = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs); // 根据线路等id找到对应的母线量测
        }
        // 首先判断是几侧的变压器
        Vector xfmrVec = SQLAction_jk.queryXfmrsById(xfmrid);
        float paneLength = equipBorderFig.getRightLowX();
        if (xfmrVec != null) {
            // Only two- or three-side results are drawn. A null result or any other size leaves
            // the drawing unchanged apart from the shift above.
            if (xfmrVec.size() == 2){
                // 测量框W is the full width of the measurement border before it is split. Two sides
                // give three equal parts: description column, side 1 and side 2. Example: x = 0
                // and right edge 600 give 0–200, 200–400 and 400–600.
                float 测量框W = equipBorderFig.getRightLowX()
                        - equipBorderFig.getLeftTopX();
                float pixWidth = 1.0f; // 量测点列偏移比例

                String str = "量测信息";

                Font font004 = new Font(
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM = drawPanel.getFontMetrics(font004);
                int titleSW = nameFM.stringWidth(str);

                // The title bar spans the whole original width and is the font height plus 20
                // tall. Example: a font height of 16 gives 36. The title text is centred as left +
                // (width − text width) / 2.
                equipBorderFig_title = PicRobotMethod.create_Rectangle(
                        drawPanel, x, y, rightLowX, y + nameFM.getHeight()
                                + 20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig
                        .getOriginalColor()); // 设置颜色跟量测边框的颜色一致
                PicRobotMethod.create_Textbox(drawPanel, equipBorderFig_title
                                .getLeftTopX()
                                + (equipBorderFig_title.getW() - titleSW) / 2.0f,
                        equipBorderFig.getLeftTopY() + 10, str,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                // The description column is tagged 量测标题框边界. Its bottom starts at the original
                // bottom and is reset to the common bottom at the end.
                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, x,
                        equipBorderFig_title.getRightLowY(), x
                                + 测量框W / 3.0f, rightLowY);
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figRel);
                Hashtable table = new Hashtable();
                table.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship()
                        .setRelationHash(table);
                equipBorderFig_describe.redraw();

                // The found border itself becomes the first side's column. Its left edge moves to
                // the description column's right edge and its top to the title's bottom. It keeps
                // its 量测边界 tag, so a later lookup by that tag returns this narrowed column.
                equipBorderFig.setLeftTopX(equipBorderFig_describe
                        .getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe
                        .getRightLowX()
                        + 测量框W / 3.0f);
                equipBorderFig.adjust();

                // The second column starts at the first column's right edge. Its bottom is copied
                // from the first column's current bottom, and its final height is only set after
                // the rows are drawn.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig.getRightLowX(), equipBorderFig
                                .getLeftTopY(), equipBorderFig
                                .getRightLowX()
                                + 测量框W / 3.0f, equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                Hashtable table1 = new Hashtable();
                FigsRelationship figRel1 = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figRel1);
                table1.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(table1);
                equipBorderFig1.redraw();

                // Each xfmrVec row is one side, in column order. Column 0 is the base id for
                // record names, 1 is the dotted name shown as the header, and 3 is the bus id
                // looked up in busLine_measureMap.
                String rdf_id1 = ((Vector) xfmrVec.get(0)).get(0).toString();
                String rdf_id2 = ((Vector) xfmrVec.get(1)).get(0).toString();

                String xfmrIden1 = ((Vector) xfmrVec.get(0)).get(1).toString();
                // Only the text after the last dot is shown, e.g. "a.b.T1" becomes "T1". A name
                // without a dot is kept whole.
                int idx = xfmrIden1.toString().lastIndexOf('.');
                if (idx != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden1
                            .substring(idx + 1));
                    xfmrIden1 = buf.toString();
                }

                String xfmrIden2 = ((Vector) xfmrVec.get(1)).get(1).toString();
                int idx2 = xfmrIden2.toString().lastIndexOf('.');
                if (idx2 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden2
                            .substring(idx2 + 1));
                    xfmrIden2 = buf.toString();
                }

                String busRDFId1 = ((Vector) xfmrVec.get(0)).get(3)
                        .toString();
                String busRDFId2 = ((Vector) xfmrVec.get(1)).get(3)
                        .toString();

                if (equipBorderFig == null)
                    return;
                float topx = equipBorderFig.getX();
                float topy = equipBorderFig.getY();
                System.out.println("量测_x" + topx + " _y = " + topy);
                SVGExchangeAttribute borderAtt = new SVGExchangeAttribute();
                borderAtt.setStokeColor(equipBorderFig.getOriginalColor());
                borderAtt.setLineWidth(equipBorderFig.getLineWidth());
                borderAtt.setLineStyle(equipBorderFig.getLineStyle());

                // 绘制第一个量测表格 ===========================================================================================================
                float disY = equipBorderFig.getLeftTopY();
                float yPosi1 = disY;
                float disX = equipBorderFig.getLeftTopX() + 10;
                // The value column sits at the column's left edge plus 10, plus half the column
                // width, plus 40. pixWidth of 1 leaves the half width unscaled. Example: column
                // 200–400 gives 210 + 100 + 40 = 350.
                float measureOffsetX = disX + equipBorderFig.getW() / 2
                        * pixWidth + 40;
                float yPosi = disY;
                Font font003 = new Font(
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM003 = drawPanel.getFontMetrics(font003);
                int nameSW1 = nameFM003.stringWidth(xfmrIden1);
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig.getLeftTopX()
                                + (equipBorderFig.getW() - nameSW1) / 2.0f,
                        yPosi + 10, xfmrIden1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // This header line lies 34 below the column top, under the side name drawn at top
                // + 10. In the two-side layout it runs only to the end of side 1. Side 2 draws its
                // own at the same height.
                PicRobot.create_Line(drawPanel,
                        equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig
                                .getLeftTopY()
                                + 34,
                        equipBorderFig
                                .getRightLowX(), equipBorderFig
                                .getLeftTopY()
                                + 34,
                        borderAtt);
                equipBorderFig_describe.getY();

                // 绘制描述表格描述部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    // Rows start 45 below the column top and are 35 apart. The value loops use the
                    // same formula, so each label and its values share a row. Example: top 80
                    // gives rows at 125, 160 and 195.
                    float textY = equipBorderFig_describe.getY() + 25
                            + 20
                            + i * 35;
                    PicRobotMethod.create_Textbox(drawPanel,
                            equipBorderFig_describe.getLeftTopX() + 10,
                            textY, ((Vector) namerulesVec
                                    .get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // A separator goes under every row except the last, at textY + 34, one unit
                    // above the next row. It spans from the description column's left edge across
                    // the full original width, through every side column.
                    if (i < namerulesVec.size() - 1){
                        PicRobot.create_Line(drawPanel, equipBorderFig_describe
                                        .getLeftTopX(), textY
                                        + 34,
                                equipBorderFig_describe.getLeftTopX()
                                        + 测量框W,
                                textY
                                        + 34,
                                borderAtt);
                    }
                }

                // 绘制第一个量测表格量测点部分
                int lastRecIndx1 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy = yPosi1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox04 = PicRobotMethod
                            .create_DTextbox(drawPanel, measureOffsetX,
                                    topy, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsVertical());
                    // The record name is derived from this side's id plus column 0 of the name
                    // rule. The same rule rows therefore give every side its own records in the
                    // same row layout. Name-rule column 1 is the label shown in the description
                    // column.
                    tFigDTextbox04.setRecordname(new KeyID(rdf_id1)
                            .deriveID(
                                    ((Vector) namerulesVec.get(i))
                                            .get(0).toString()).getKeyID());
                    tFigDTextbox04.setDotLength(2);
                    lastRecIndx1 = i;
                }

                // 增加母线量测到变压器框中
                List xfmrBusLineNameArray = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // busLine_measureMap is built at the start only under this same flag. A side
                    // whose bus id has no entry gets null and adds no extra rows.
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId1);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            // Bus rows continue the numbering after the last name-rule row, so
                            // they sit below it in the same column. With an empty namerulesVec
                            // lastRecIndx1 stays 0, so the first bus row lands at index 1 and row
                            // 0 stays blank. Bus entries use column 0 as the key suffix, 1 as the
                            // label and 2 as the base id.
                            lastRecIndx1 += 1; //在原来量测点后面继续排序
                            topy = yPosi1 + 25
                                    + 20
                                    + lastRecIndx1 * 35;
                            PicRobotMethod.create_Textbox(drawPanel, disX, topy,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, topy, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // 绘制第二个量测表格
                disX = equipBorderFig1.getLeftTopX() + 10;
                measureOffsetX = disX + equipBorderFig1.getW() / 2
                        * pixWidth + 40;
                // The second column's rows use the first column's top. Both columns start at the
                // title's bottom edge, so their rows line up.
                float yPosi2 = disY;
                disY = equipBorderFig1.getY();
                int nameSW2 = nameFM003.stringWidth(xfmrIden2);
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig1.getLeftTopX()
                                + (equipBorderFig1.getW() - nameSW2) / 2.0f,
                        yPosi2 + 10, xfmrIden2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
						AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig1.getLeftTopX() + 2, equipBorderFig1
                                .getLeftTopY()
                                + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1
                                .getLeftTopY()
                                + 34,
                        borderAtt);

                // 绘制量测表格图元
                int lastRecIndx2 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    disY = yPosi2 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox10 = PicRobotMethod
                            .create_DTextbox(drawPanel, measureOffsetX,
                                    disY, "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipIsVertical());
                    tFigDTextbox10
                            .setRecordname(new KeyID(rdf_id2)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox10.setDotLength(2);
                    lastRecIndx2 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr){
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId2);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx2 += 1; //在原来量测点后面继续排序
                            disY = yPosi2 + 25
                                    + 20
                                    + lastRecIndx2 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX,
                                    disY,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, disY, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // A column's bottom is its last placed row y plus 40. Example: top 80 with three
                // rows gives rows at 125, 160 and 195, so the bottom is 235. topy only moves when
                // a row is placed. With no rows it still holds the getY() value read above, so the
                // +200 fallback is taken only when that value is 0.
                if (topy == 0) {
                    equipBorderFig
                            .setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(topy + 40);
                    equipBorderFig.adjust();
                }
                // disY was set to equipBorderFig1.getY() before the loops, so with no rows for
                // side 2 that value decides the same choice as for side 1.
                if (disY == 0) {
                    equipBorderFig1
                            .setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(disY + 40);
                    equipBorderFig1.adjust();
                }

                // Both side columns take the larger bottom, so the table ends on one line.
                // Example: bottoms 385 and 455 both become 455.
                if (equipBorderFig.getRightLowY() > equipBorderFig1
                        .getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }
                // The description column follows the equalised bottom, so every column ends on the
                // same line.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();

            }
            else if (xfmrVec.size() == 3) {

                // Three sides give four equal parts: description column, side 1, side 2 and side
                // 3. Example: x = 0 and right edge 600 give 0–150, 150–300, 300–450 and 450–600.
                float 测量框W = equipBorderFig.getRightLowX()
                        - equipBorderFig.getLeftTopX();
                float pixWidth = 1.0f; // 量测点列偏移比例

                String str = "量测信息";

                Font font004 = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN,AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics nameFM = drawPanel.getFontMetrics(font004);
                int titleSW = nameFM.stringWidth(str);

                equipBorderFig_title = PicRobotMethod.create_Rectangle(drawPanel, x,
                        y, rightLowX, y+nameFM.getHeight()+20);
                equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_title.setOriginalColor(equipBorderFig
                        .getOriginalColor()); //设置颜色跟量测边框的颜色一致
                PicRobotMethod.create_Textbox(drawPanel,
                        equipBorderFig_title.getLeftTopX()
                                + (equipBorderFig_title.getW() - titleSW)
                                / 2.0f,
                        equipBorderFig.getLeftTopY()+10, str,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
                                .getEquipFontSize(), AutoGenIntervalDefines_jk
                                .getEquipIsBOLD(), AutoGenIntervalDefines_jk
                                .getEquipIsITALIC(), AutoGenIntervalDefines_jk
                                .getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

                equipBorderFig_describe = PicRobotMethod.create_Rectangle(drawPanel, x,
                        equipBorderFig_title.getRightLowY(), x
                                + 测量框W / 4.0f, rightLowY);
                equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig_describe.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel = new FigsRelationship();
                equipBorderFig_describe.setFigsRelationship(figRel);
                Hashtable table = new Hashtable();
                table.put("间隔图模板属性", "量测标题框边界");
                equipBorderFig_describe.getFigsRelationship()
                        .setRelationHash(table);
                equipBorderFig_describe.redraw();

                equipBorderFig.setLeftTopX(equipBorderFig_describe
                        .getRightLowX());
                equipBorderFig.setLeftTopY(equipBorderFig_title
                        .getRightLowY());
                equipBorderFig.setRightLowX(equipBorderFig_describe
                        .getRightLowX()
                        + 测量框W / 4.0f);
                equipBorderFig.adjust();

                // The side columns start with the original bottom edge. Their real height is fixed
                // after the rows are placed.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig.getRightLowX(), equipBorderFig_title
                                .getRightLowY(), equipBorderFig
                                .getRightLowX()
                                + 测量框W / 4.0f, rightLowY);
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel1 = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figRel1);
                Hashtable table1 = new Hashtable();
                table1.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(table1);
                equipBorderFig1.redraw();

                // The third column ends at the original right edge, which is the last quarter of
                // the width.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(drawPanel,
                        equipBorderFig1.getRightLowX(), equipBorderFig_title
                                .getRightLowY(), rightLowX, rightLowY);
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig
                        .getOriginalColor());

                FigsRelationship figRel2 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figRel2);
                Hashtable table2 = new Hashtable();
                table2.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(table2);
                equipBorderFig2.redraw();

                String rdf_id1 = ((Vector) xfmrVec.get(0)).get(0).toString();
                String rdf_id2 = ((Vector) xfmrVec.get(1)).get(0).toString();
                String rdf_id3 = ((Vector) xfmrVec.get(2)).get(0).toString();

                String xfmrIden1 = ((Vector) xfmrVec.get(0)).get(1).toString();
                int idx = xfmrIden1.toString().lastIndexOf('.');
                if (idx != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden1
                            .substring(idx + 1));
                    xfmrIden1 = buf.toString();
                }

                String xfmrIden2 = ((Vector) xfmrVec.get(1)).get(1).toString();
                int idx2 = xfmrIden2.toString().lastIndexOf('.');
                if (idx2 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden2
                            .substring(idx2 + 1));
                    xfmrIden2 = buf.toString();
                }

                String xfmrIden3 = ((Vector) xfmrVec.get(2)).get(1).toString();
                int idx3 = xfmrIden3.toString().lastIndexOf('.');
                if (idx3 != -1) {
                    StringBuffer buf = new StringBuffer(xfmrIden3
                            .substring(idx3 + 1));
                    xfmrIden3 = buf.toString();
                }
                String busRDFId1 = ((Vector) xfmrVec.get(0)).get(3).toString();
                String busRDFId2 = ((Vector) xfmrVec.get(1)).get(3).toString();
                String busRDFId3 = ((Vector) xfmrVec.get(2)).get(3).toString();

                if (equipBorderFig == null)
                    return;
                float topx = equipBorderFig.getX();
                float topy = equipBorderFig.getY();
                System.out.println("量测_x" + topx + " _y = " + topy);
                SVGExchangeAttribute borderAtt = new SVGExchangeAttribute();
                borderAtt.setStokeColor(equipBorderFig.getOriginalColor());
                borderAtt.setLineWidth(equipBorderFig.getLineWidth());
                borderAtt.setLineStyle(equipBorderFig.getLineStyle());

                // 绘制第一个量测表格
                float disY = equipBorderFig.getLeftTopY();
                float yPosi1 = disY;
                float disX = equipBorderFig.getLeftTopX() + 10;
                float measureOffsetX = disX + equipBorderFig.getW() / 2
                        * pixWidth + 40;
                float yPosi = disY;
                Font font003 = new Font(AutoGenIntervalDefines_jk
                        .getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                                : Font.PLAIN, AutoGenIntervalDefines_jk
                        .getEquipFontSize());
                FontMetrics nameFM003 = drawPanel.getFontMetrics(font003);
                int nameSW1 = nameFM003.stringWidth(xfmrIden1);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig.getLeftTopX()
                                        + (equipBorderFig.getW() - nameSW1)
                                        / 2.0f, yPosi + 10, xfmrIden1,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                // In the three-side layout the first header line already spans the full original
                // width. The lines drawn for sides 2 and 3 lie on the same y.
                PicRobot.create_Line(drawPanel,
                        equipBorderFig_describe.getLeftTopX() + 2, equipBorderFig
                                .getLeftTopY()
                                + 34, equipBorderFig_describe
                                .getLeftTopX() + 测量框W, equipBorderFig
                                .getLeftTopY()
                                + 34, borderAtt);

                equipBorderFig_describe.getY();

                // 绘制描述表格描述部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    float textY = equipBorderFig_describe.getY() + 25
                            + 20
                            + i * 35;
                    PicRobotMethod.create_Textbox(drawPanel,
                            equipBorderFig_describe.getLeftTopX() + 10,
                            textY, ((Vector) namerulesVec
                                    .get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    if (i < namerulesVec.size() - 1){
                        PicRobot.create_Line(drawPanel, equipBorderFig_describe
                                        .getLeftTopX(), textY
                                        + 34,
                                equipBorderFig_describe.getLeftTopX()
                                        + 测量框W,
                                textY
                                        + 34,
                                borderAtt);
                    }
                }

                int lastRecIndx1 = 0;
                //绘制第一个量测表格量测点部分
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy = yPosi1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox04 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX,
                                    topy,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    tFigDTextbox04
                            .setRecordname(new KeyID(rdf_id1)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox04.setDotLength(2);
                    lastRecIndx1 = i;
                }
                // 增加母线量测到变压器框中
                List xfmrBusLineNameArray = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId1);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx1 += 1; //在原有量测点后面继续增加排序
                            topy = yPosi1 + 25
                                    + 20
                                    + lastRecIndx1 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX,
                                    topy,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox06 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX, topy, "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox06.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox06.setDotLength(2);
                        }
                    }
                }

                // 绘制第二个量测表格
                if (equipBorderFig1 == null)
                    return;
                float topx1 = equipBorderFig1.getX();
                float topy1 = equipBorderFig1.getY();
                float disY1 = equipBorderFig1.getLeftTopY();
                float disX1 = equipBorderFig1.getLeftTopX() + 10;
                // Each side column gets its own value offset. Example: column 300–450 gives 310 +
                // 75 + 40 = 425.
                float measureOffsetX1 = disX1 + equipBorderFig1.getW() / 2
                        * pixWidth + 40;

                float yPosi_1 = disY1;
                int nameSW2 = nameFM003.stringWidth(xfmrIden2);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig1.getLeftTopX()
                                        + (equipBorderFig1.getW() - nameSW2)
                                        / 2.0f, yPosi_1 + 10, xfmrIden2,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig1.getLeftTopX() + 2, equipBorderFig1
                                .getLeftTopY()
                                + 34, equipBorderFig1
                                .getRightLowX(), equipBorderFig1
                                .getLeftTopY()
                                + 34, borderAtt);

                int lastRecIndx2 = 0;
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy1 = yPosi_1 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox10 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX1,
                                    topy1,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    tFigDTextbox10
                            .setRecordname(new KeyID(rdf_id2)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox10.setDotLength(2);
                    lastRecIndx2 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId2);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx2 += 1; //在原有量测点后面继续增加排序
                            topy1 = yPosi_1 + 25
                                    + 20
                                    + lastRecIndx2 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX1,
                                    topy1,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox10_1 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX1,
                                            topy1,
                                            "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox10_1.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox10_1.setDotLength(2);
                        }
                    }
                }

                // 绘制第三个量测表格
                if (equipBorderFig2 == null)
                    return;
                float topx2 = equipBorderFig2.getX();
                float topy2 = equipBorderFig2.getY();
                float disY2 = equipBorderFig2.getLeftTopY();
                float disX2 = equipBorderFig2.getLeftTopX() + 10;
                float measureOffsetX2 = disX2 + equipBorderFig2.getW() / 2
                        * pixWidth + 40;

                float yPosi_2 = disY2;
                int nameSW3 = nameFM003.stringWidth(xfmrIden3);
                PicRobotMethod
                        .create_Textbox(drawPanel,
                                equipBorderFig2.getLeftTopX()
                                        + (equipBorderFig2.getW() - nameSW3)
                                        / 2.0f, yPosi_2 + 10, xfmrIden3,
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(drawPanel,
                        equipBorderFig2.getLeftTopX() + 2, equipBorderFig2
                                .getLeftTopY()
                                + 34, equipBorderFig2
                                .getRightLowX(), equipBorderFig2
                                .getLeftTopY()
                                + 34, borderAtt);

                int lastRecIndx3 = 0;
                //绘制第三个量测表格
                for (int i = 0; i < namerulesVec.size(); i++) {
                    topy2 = yPosi_2 + 25
                            + 20
                            + i * 35;
                    FigDTextbox tFigDTextbox11 = PicRobotMethod
                            .create_DTextbox(
                                    drawPanel,
                                    measureOffsetX2,
                                    topy2,
                                    "*",
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontName(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                    tFigDTextbox11
                            .setRecordname(new KeyID(rdf_id3)
                                    .deriveID(
                                            ((Vector) namerulesVec
                                                    .get(i)).get(0)
                                                    .toString())
                                    .getKeyID());
                    tFigDTextbox11.setDotLength(2);
                    lastRecIndx3 = i;
                }
                // 增加母线量测到变压器框中
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    xfmrBusLineNameArray = (List) busLine_measureMap.get(busRDFId3);
                    if (xfmrBusLineNameArray != null) {
                        for (int i = 0; i < xfmrBusLineNameArray.size(); i++) {
                            lastRecIndx3 += 1; //在原有量测点后面继续增加排序
                            topy2 = yPosi_2 + 25
                                    + 20
                                    + lastRecIndx3 * 35;
                            PicRobotMethod.create_Textbox(drawPanel,
                                    disX2,
                                    topy2,
                                    ((Vector) (xfmrBusLineNameArray.get(i))).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            FigDTextbox tFigDTextbox11_1 = PicRobotMethod
                                    .create_DTextbox(drawPanel,
                                            measureOffsetX2,
                                            topy2,
                                            "*",
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontName(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipIsVertical());
                            tFigDTextbox11_1.setRecordname(new KeyID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(2).toString()).deriveID(
                                    ((Vector) (xfmrBusLineNameArray.get(i)))
                                            .get(0).toString())
                                    .getKeyID());
                            tFigDTextbox11_1.setDotLength(2);
                        }
                    }
                }

                // Same bottom rule per side, last row y plus 40. topy, topy1 and topy2 keep the
                // getY() values read before the loops when no rows were placed for their side.
                if (topy == 0) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY()+200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(topy+40);
                    equipBorderFig.adjust();
                }
                if (topy1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()+200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(topy1+40);
                    equipBorderFig1.adjust();
                }
                if (topy2 == 0) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY()+200);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(topy2+40);
                    equipBorderFig2.adjust();
                }
                // The nested test always ends on the tallest of the three columns. If side 1 is
                // lower than side 3 in the first branch, side 3 must also beat side 2. The else
                // branch covers side 2 at least side 1. Example: bottoms 300, 420, 380 take the
                // else branch, and 420 > 380, so all three end at 420 and the rows of every column
                // close on one line.
                if (equipBorderFig.getRightLowY() > equipBorderFig1
                        .getRightLowY()) {
                    if (equipBorderFig.getRightLowY() > equipBorderFig2
                            .getRightLowY()) { // 第一侧长，第二侧跟第三侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig
                                .getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();
                    } else {// 第三侧长，其他两侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else {
                    if (equipBorderFig1.getRightLowY() > equipBorderFig2
                            .getRightLowY()) {// 第二侧长，第一侧跟第三侧相等
                        equipBorderFig2.setRightLowY(equipBorderFig1
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig1
                                .getRightLowY());
                        equipBorderFig2.adjust();
                        equipBorderFig.adjust();
                    } else {// 第三侧长,其他两侧相等
                        equipBorderFig1.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2
                                .getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                }
                // The description column follows the bottom shared by the three side columns.
                equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                equipBorderFig_describe.adjust();
                
			}
        }
    }

    // 删除图例属性或文字内容与str相同的图元
    private void delFig(String str) {
        // A figure is picked if its 图例属性 equals str or if it is a FigTextbox whose text equals
        // str. A figure matching both is listed twice. str must not be null while any FigTextbox
        // exists, since str.equals is called on it. This acts on the main frame's draw panel, not
        // on a panel passed in.
        ArrayList delArr = new ArrayList();
        DrawPanel drawPanel = SyriLia.newBaseFrame.getDrawPanel();
        ArrayList allFigs = drawPanel.getManager().getAllFigs();
        for (int i = 0; i < allFigs.size(); i++) {
            Fig tFig = (Fig) allFigs.get(i);
            if (tFig.getFigsRelationship() != null) {
                Object tObj = tFig.getFigsRelationship().getRelationHash()
                        .get("图例属性");
                if (tObj != null) {
                    if (tObj.toString().equals(str))
                        delArr.add(tFig);
                }
            }
            if (tFig instanceof FigTextbox) {
                FigTextbox figText = (FigTextbox) tFig;
                if (str.equals(figText.getTextString())) {
                    delArr.add(tFig);
                }
            }
        }
        // The figures are only flagged as not existing. Redraw then repaint lets the flagged
        // figures drop from view.
        processDeleteKeyPressed(delArr);
        drawPanel.getManager().redraw();
        drawPanel.repaint(); // 强制重绘
    }


    // 删除图元对象,包括组合图
    protected void processDeleteKeyPressed(ArrayList selectedFigs) {
        ArrayList deleteFigs = new ArrayList();
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            // A bay's members are listed before the bay itself, so they are flagged too. Only one
            // level is expanded: a bay among those members is flagged without its own members.
            if (fig instanceof FigBay) { // 判断是否为组合图
                FigBay gfig = (FigBay) fig;
                deleteFigs.addAll(gfig.getBayFigs());
            }
            deleteFigs.add(fig);
        }

        //deleteFigs就是需要删除的Fig的集合
        ArrayList tmp = deleteFigs;
        for (int i = 0; i < deleteFigs.size(); i++) {
            Fig fig = (Fig) deleteFigs.get(i);
            Mode tMode = SyriLia.newBaseFrame.getDrawPanel().getManager()
                    .getModeManager().getCurrentMode();
            // While group-select mode is active, every non-null cell of its HisDBLink grid is
            // flagged as not existing. This sits inside the loop, so it repeats for each deleted
            // figure and never runs for an empty list.
            if (tMode instanceof GroupSelectMode) {
                GroupSelectMode mode = (GroupSelectMode) tMode;
                HisDBLink dblink = mode.getHisDBLink();
                Fig tempF = null;
                for (int kk = 0; kk < dblink.getRow(); kk++) {
                    for (int k = 0; k < dblink.getCol(); k++) {
                        tempF = (Fig) dblink.getFig(kk, k);
                        if (tempF == null)
                            continue;
                        tempF.setExistFlag(false);
                    }
                }
            }
            // Connectors and connection points are flagged through setExistFlagWhenOpen rather
            // than setExistFlag.
            if (fig instanceof Connector){
                Connector connector = (Connector)fig;
                connector.setExistFlagWhenOpen(false);
            }
            // 对连结点进行标记
            else if (fig instanceof FigConnectPoint) {
                FigConnectPoint cPoint = (FigConnectPoint) fig;
                cPoint.setExistFlagWhenOpen(false);
            } else {
                fig.setExistFlag(false);
            }
            // java.util.Observable delivers a notification only if its changed flag was set
            // beforehand. notifyObservers does not set it, so the "exist" message reaches
            // observers only when the informer was already marked changed.
            Observable ob = fig.getInformer();
            if (ob != null)
                ob.notifyObservers("exist");
        }
        // tmp is the same list as deleteFigs, so this empties the local list. The caller's
        // selectedFigs list is left as it was.
        tmp.clear();
    }


}
