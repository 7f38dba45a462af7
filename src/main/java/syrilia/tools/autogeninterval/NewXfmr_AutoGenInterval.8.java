package syrilia.tools.autogeninterval;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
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
 * Builds the measurement block of a transformer bay picture. It finds the border tagged "量测边界" and
 * splits it into a title strip, a description column and one value box per transformer. It then
 * fills the boxes with rows of labels and value points.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
    /**
     * These boxes are fields and keep the figures from the last call. The next call that draws
     * replaces them.
     */
    private FigRectangle equipBorderFig_title = null;
    private FigRectangle equipBorderFig_describe = null;
    private FigRectangle ybBorderFig = null;
    private FigRectangle txztBorderFig = null;
    private FigRectangle equipBorderFig = null;
    private FigRectangle equipBorderFig1 = null;
    private FigRectangle equipBorderFig2 = null;// 主变三绕组

    private HashMap<String, String> bayidHashMap = new HashMap<>(); // 主变间隔id

    /**
     * Draws the measurement block for the bay mapped from id. Each call adds new figures to the
     * panel and reshapes the tagged border in place.
     */
    private void drawEquipByTable4QH(DrawPanel panel, String id, String table) {

        // The id passed in is replaced by its bay id from bayidHashMap. An id without an entry
        // becomes null and is passed to the queries as it is.
        id = bayidHashMap.get(id); // 取主变间隔id
        ArrayList allFigs = panel.getManager().getAllFigs();
        // Scans every figure for the template tag "量测边界", and the last match wins. A matching
        // figure must be a FigRectangle and its tag value a String, or the casts throw. The field
        // is not cleared first, so when nothing matches, a border found by an earlier call is
        // used.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Hashtable t = fig.getFigsRelationship().getRelationHash();
                Object value = t.get("间隔图模板属性");

                if (value != null) {

                    if (((String) value).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;

                    }
                }

            }
        }
        if (equipBorderFig == null) {
            return;
        }

        /*
         * 如果有一边图添加，那么相应的量测边界位置的Y值应后移
         */
        if (IntervalConfig.isDrawTXZT) {
            // Only one of the two shifts applies, and the TXZT flag takes precedence. When that
            // flag is set but its box is null, the YB box is not used either. The shift moves the
            // border top 10 below the other box's bottom.
            if (this.txztBorderFig != null) {
                equipBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        } else if (IntervalConfig.isDrawYB) {
            if (this.ybBorderFig != null) {
                equipBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
                equipBorderFig.adjust();
            }
        }
        // 量测边界坐标
        float borderFigX = equipBorderFig.getLeftTopX();
        // These corners are read after the shift and before the split. The title strip, the
        // description column and the initial box bottoms therefore use the shifted but still
        // undivided border.
        float borderFigY = equipBorderFig.getLeftTopY();
        float borderFigX1 = equipBorderFig.getRightLowX();
        float borderFigY1 = equipBorderFig.getRightLowY();
        // Each row supplies a measurement id in column 0, which is derived from every
        // transformer's key, and a label in column 1. The same rows are repeated in every value
        // box.
        Vector xmlData1 = SQLAction_jk.queryNameRule_xfmr(id);

        // Stays null unless bus measurements are enabled, and every later use checks the same flag
        // first.
        Map xmlData1_connectLineComputed = null;
        if (IntervalConfig.isDrawBusMeasureForXfmr)
            xmlData1_connectLineComputed = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);

        // Each row gives a transformer's key in column 0, its name in column 1 and its bus id in
        // column 3. Only two or three rows lead to drawing. Any other count, or null, leaves just
        // the shifted border.
        Vector xfmrTable = SQLAction_jk.queryXfmrsById(id);

        // Read before the border is narrowed below, so it keeps the original right edge. The third
        // box in the three-way split runs out to it and so takes the last quarter of the width.
        float thisFigX = equipBorderFig.getRightLowX();

        // Two transformers: the border becomes a title strip on top plus a description column and
        // two value boxes, each a third of the original width.
        if (xfmrTable != null && xfmrTable.size() == 2) {
            /*----------2块平分----------------*/
            float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
            // 画title
            String str_equipTitle = "量测信息";
            Font f_equipTitle = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                         (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                    Font.BOLD : Font.PLAIN),
                                         AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics m = panel.getFontMetrics(f_equipTitle);
            int w_equipTitle = m.stringWidth(str_equipTitle);

            // The title strip spans the whole border width. Its height is the font height plus 10
            // above and below, so a font height of 16 gives 36.
            equipBorderFig_title = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    borderFigY,
                    borderFigX1,
                    borderFigY + m.getHeight() + 2 * 10);
            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

            // The title is placed 10 below equipBorderFig's top, which still equals borderFigY at
            // this point. The border is moved under the title strip only afterwards, so this call
            // must stay before that move. The text is centred in the strip: with a strip 600 wide
            // and text 80 wide it starts 260 from the left edge.
            PicRobotMethod.create_Textbox(panel,
                                          (equipBorderFig_title.getLeftTopX() +
                                           (equipBorderFig_title.getW() - w_equipTitle) / 2.0F),
                                          equipBorderFig.getLeftTopY() + 10,
                                          str_equipTitle,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            // The description column reaches the original bottom for now and is aligned with the
            // value boxes at the end.
            equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    equipBorderFig_title.getRightLowY(),
                    borderFigX + w / 3,
                    borderFigY1);
            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipBorderFig_describe = new FigsRelationship();
            equipBorderFig_describe.setFigsRelationship(figsRelationship_equipBorderFig_describe);

            Hashtable t_javabean_equipBorderFig_describe = new Hashtable();
            // This tag, like "量测边界1" and "量测边界2" below, differs from "量测边界", so the lookup at the
            // start of this method never matches these new boxes.
            t_javabean_equipBorderFig_describe.put("间隔图模板属性", "量测标题框边界");
            equipBorderFig_describe.getFigsRelationship().setRelationHash(
                    t_javabean_equipBorderFig_describe);
            equipBorderFig_describe.redraw();

            // The border gives up its left part to the description column and its top to the title
            // strip. Its bottom stays where it was and is worked out again from the rows further
            // down. With w = 600 the description column covers 0–200 from the left edge and the
            // border 200–400.
            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX()); //根据实际情况调整量测边界
            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() +
                                        w / 3);
            equipBorderFig.adjust();
            // Built from the border's adjusted edges, so it must come after adjust(). It takes the
            // next third of the width with the same top and bottom.
            equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig.getRightLowX(),
                    equipBorderFig.getLeftTopY(),
                    equipBorderFig.getRightLowX() + w / 3,
                    equipBorderFig.getRightLowY()); //创建另一个量测边界
            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

            Hashtable t_javabean_equipTitleBorderFig = new Hashtable();
            FigsRelationship figsRelationship_equipTitleBorderFig = new
                    FigsRelationship();
            equipBorderFig1.setFigsRelationship(figsRelationship_equipTitleBorderFig);
            t_javabean_equipTitleBorderFig.put("间隔图模板属性", "量测边界1");
            equipBorderFig1.getFigsRelationship().setRelationHash(
                    t_javabean_equipTitleBorderFig);
            equipBorderFig1.redraw();

            String xmlData_xfmr_pkID1 = ( (Vector) xfmrTable.get(0)).get(0).
                                        toString();
            String xmlData_xfmr_pkID2 = ( (Vector) xfmrTable.get(1)).get(0).
                                        toString();
            // Only the text after the last '-' is shown, so "A-B-C" becomes "C". A name without
            // '-' is shown whole, and one ending in '-' shows as empty.
            String xmlData_xfmr_name1 = ( (Vector) xfmrTable.get(0)).get(1).
                                        toString();
            // 获取名称中的最后一个'-'字符
            int last_1 = xmlData_xfmr_name1.toString().lastIndexOf('-');
            if (last_1 != -1) { // 如果存在
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name1.substring(last_1 + 1));
                xmlData_xfmr_name1 = sbName.toString(); // 只显示'-'字符以后的部分
            }

            String xmlData_xfmr_name2 = ( (Vector) xfmrTable.get(1)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name2.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name2.substring(last_1 + 1));
                xmlData_xfmr_name2 = sbName.toString();
            }
            String xmlData_xfmr_busId1 = null;
            String xmlData_xfmr_busId2 = null;

            xmlData_xfmr_busId1 = ( (Vector) xfmrTable.get(0)).get(3).toString();
            xmlData_xfmr_busId2 = ( (Vector) xfmrTable.get(1)).get(3).toString();

            // 量测
            FigRectangle equipBorderFig_temp = equipBorderFig;
            if (equipBorderFig_temp == null) {
                return;
            }
            float x_equipBorderFig = equipBorderFig_temp.getX();
            float y_equipBorderFig = equipBorderFig_temp.getY();
            System.out.println("量测_x" + x_equipBorderFig + " _y = " +
                               y_equipBorderFig);
            // Lines inside the boxes copy the border's stroke colour, width and style.
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(equipBorderFig_temp.
                                    getOriginalColor());
            attribute.setLineWidth(equipBorderFig_temp.
                                   getLineWidth());
            attribute.setLineStyle(equipBorderFig_temp.
                                   getLineStyle());
            float figY = equipBorderFig_temp.getLeftTopY();
            float y=0;
            float x=0;
            // Both mark the same x, 10 inside the box's left edge, where the bus rows are placed.
            float dot_x=equipBorderFig_temp.getLeftTopX()+10;
            float dot_x2=equipBorderFig_temp.getLeftTopX()+10;
            y=figY;//名称行
            x=equipBorderFig_temp.getLeftTopX()+10;

            Font f_equip = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                    (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                                     Font.BOLD : Font.PLAIN),
                                    AutoGenIntervalDefines_jk.getEquipFontSize());
            // From here m measures with the equipment font. The name widths for the second and
            // third boxes reuse it.
            m = panel.getFontMetrics(f_equip);

            int w_equip = m.stringWidth(xmlData_xfmr_name1);
            // 名称
            PicRobotMethod.create_Textbox(panel,
                                          equipBorderFig_temp.getLeftTopX() +
                                          (equipBorderFig_temp.getW() -
                                           w_equip) / 2.0F,
                                          y + 10,
                                          xmlData_xfmr_name1,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            // The header rule lies 34 below the box top, under the name row. It runs from the
            // description column to this box's right edge.
            PicRobot.create_Line(panel,
                                 equipBorderFig_describe.getLeftTopX()+2,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 equipBorderFig_temp.getRightLowX(),
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 attribute);

            float describe_y = equipBorderFig_describe.getY(); // 记录量测描述框坐标

            for (int i = 0; i < xmlData1.size(); i++) {
                // Row i sits 45 below the column top plus 35 per row, so row 2 is at top + 115.
                // The value points use the same formula from the border top, and both tops are the
                // title strip's bottom, so each label stays level with its values.
                float yy=equipBorderFig_describe.getY() + 25 + 20+i*35;
                // 前台名称
                PicRobotMethod.create_Textbox(panel,
                                              equipBorderFig_describe.
                                              getLeftTopX() + 10,
                                              yy ,
                                              ( (Vector) xmlData1.get(i)).get(1).
                                              toString(),
                                              AutoGenIntervalDefines_jk.getEquipFontName(),
                                              AutoGenIntervalDefines_jk.getEquipFontSize(),
                                              AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                              AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                              AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                              AutoGenIntervalDefines_jk.getEquipFontColor());

                // Each separator lies 34 below its row and spans the full original width w, across
                // all columns. None is drawn under the last row.
                if (i < xmlData1.size()-1) { // 画线
                    PicRobot.create_Line(panel,
                                         equipBorderFig_describe.getLeftTopX(),
                                         yy + 34,
                                         equipBorderFig_describe.getLeftTopX() +
                                         w,
                                         yy + 34,
                                         attribute);

                }

            }

            // Holds the index of the last measurement row so the bus rows below continue the
            // numbering. With three measurement rows it ends at 2, so the first bus row gets index
            // 3, at y + 45 + 3 × 35 = y + 150.
            int currentCount = 0; // 下标
            // 取值点
            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = y + 25 + 20 + i * 35;
                // Each value point shows "*", and its record name is the transformer key derived
                // with the measurement id. Every point gets a dot length of 2.
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                                                                         x,
                                                                         y_equipBorderFig,
                                                                         "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());

                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID1);
                keyID_pareEquip = keyID_pareEquip
                        .deriveID(((Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;

            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                // Bus rows are looked up by the transformer's bus id. A bus without an entry adds
                // no rows. The map exists only when the same flag is set, so this lookup must stay
                // inside that check.
                List list = (List) xmlData1_connectLineComputed
                        .get(xmlData_xfmr_busId1);

                if (list != null) {

                    for (int k = 0; k < list.size(); k++) {

                        currentCount++;
                        y_equipBorderFig = y + 25 + 20 + currentCount * 35;
                        // A bus row carries its label in column 1, its own base key in column 2
                        // and the id derived from it in column 0.
                        PicRobotMethod.create_Textbox(panel, dot_x, y_equipBorderFig,
                                ((Vector)list.get(k)).get(1).toString(),
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        FigDTextbox figDTextbox = PicRobotMethod
                                .create_DTextbox(panel, dot_x2, y_equipBorderFig, "*",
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

                        KeyID keyID_pareEquip = new KeyID(((Vector)list.get(k)).get(2).toString());
                        keyID_pareEquip = keyID_pareEquip
                                .deriveID(((Vector)list.get(k)).get(0).toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            currentCount = 0;
            //根据量测边界区域名称行数增加，动态改变边界高度
            if (y_equipBorderFig == 0) {
                equipBorderFig_temp.setRightLowY(equipBorderFig_temp.getLeftTopY() +
                        (200)); //默认开始设定一个数值
                equipBorderFig_temp.adjust();
            } else {
                equipBorderFig_temp.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig_temp.adjust();
            }

            //第二个量测边界
            // 量测

            y_equipBorderFig = equipBorderFig1.getY();
            // The second box repeats the layout from its own top. Its name is centred with the
            // same font metrics.
            figY = equipBorderFig1.getLeftTopY();
            y=figY;
            float dot_x3 = equipBorderFig1.getLeftTopX()+10;//取值点从框的左边开始
            x=dot_x3;
            int w_equip2 = m.stringWidth(xmlData_xfmr_name2);
            float nameX = equipBorderFig1.getLeftTopX() +
                          (equipBorderFig1.getW() - w_equip2) / 2.0F;
            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name2,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2,
                                 equipBorderFig1.getLeftTopY() + 34,
                                 equipBorderFig1.getRightLowX(),
                                 equipBorderFig1.getLeftTopY() + 34, attribute);

            // Only value points are drawn here. The labels come from the description column, which
            // uses the same row pitch.
            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+i*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x, y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID2);
                keyID_pareEquip = keyID_pareEquip
                        .deriveID(((Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            // The second transformer's bus rows continue after its measurement rows, as in the
            // first box.
            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed
                        .get(xmlData_xfmr_busId2);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20
                                + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod
                                .create_DTextbox(panel, x, y_equipBorderFig,
                                        "*", AutoGenIntervalDefines_jk
                                                .getEquipFontName(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipFontSize(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsBOLD(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsITALIC(),
                                        AutoGenIntervalDefines_jk
                                                .getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID(((Vector)list
                                .get(k)).get(2).toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID(((Vector)list
                                .get(k)).get(0).toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY()
                        + (200)); // 默认开始设定一个数值
                equipBorderFig1.adjust();
            } else {
                equipBorderFig1.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig1.adjust();
            }

            // Both value boxes are stretched to the lower of the two bottoms so the columns end
            // level. On a tie the first box is set to the second's equal value.
            float Fig1 = equipBorderFig.getRightLowY();
            float Fig2 = equipBorderFig1.getRightLowY();
            if (Fig1 > Fig2) { // 如果量测边界1>second
                Fig2 = Fig1;
                equipBorderFig1.setRightLowY(Fig1); // 取大者
                equipBorderFig1.adjust();

            } else { // Fig2>=Fig1
                Fig1 = Fig2;
                equipBorderFig.setRightLowY(Fig2);
                equipBorderFig.adjust();
            }
            // The description column is matched to the common bottom the value boxes now share.
            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
            equipBorderFig_describe.adjust();

        } else if (xfmrTable != null && xfmrTable.size() == 3) {
            /*----------3块平分----------------*/
            float w = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
            // 画title
            String str_equipTitle = "量测信息";
            // Three transformers: the description column and the three value boxes each take a
            // quarter of the width, so with w = 600 each is 150 wide.
            Font f_equipTitle = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                         (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                    Font.BOLD : Font.PLAIN),
                                         AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics m = panel.getFontMetrics(f_equipTitle);
            int w_equipTitle = m.stringWidth(str_equipTitle);

            equipBorderFig_title = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    borderFigY,
                    borderFigX1,
                    borderFigY + m.getHeight() + 2 * 10);
            equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());

            PicRobotMethod.create_Textbox(panel,
                                          (equipBorderFig_title.getLeftTopX() +
                                           (equipBorderFig_title.getW() - w_equipTitle) / 2.0F),
                                          equipBorderFig.getLeftTopY() + 10,
                                          str_equipTitle,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel,
                    borderFigX,
                    equipBorderFig_title.getRightLowY(),
                    borderFigX + w / 4,
                    borderFigY1);
            equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipBorderFig_describe = new FigsRelationship();
            equipBorderFig_describe.setFigsRelationship(figsRelationship_equipBorderFig_describe);

            Hashtable t_javabean_equipBorderFig_describe = new Hashtable();
            t_javabean_equipBorderFig_describe.put("间隔图模板属性", "量测标题框边界");
            equipBorderFig_describe.getFigsRelationship().setRelationHash(
                    t_javabean_equipBorderFig_describe);
            equipBorderFig_describe.redraw();

            equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX()); //根据实际情况调整量测边界
            equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
            equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX() +
                    w / 4);
            equipBorderFig.adjust();
            // Unlike the two-way split, this box takes its top from the title strip and its bottom
            // from the original border bottom.
            equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig.getRightLowX(),
                    equipBorderFig_title.getRightLowY(),
                    equipBorderFig.getRightLowX() + w / 4,
                    borderFigY1); //创建另一个量测边界
            equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

            Hashtable t_javabean_equipTitleBorderFig = new Hashtable();
            FigsRelationship figsRelationship_equipTitleBorderFig = new FigsRelationship();
            equipBorderFig1.setFigsRelationship(figsRelationship_equipTitleBorderFig);
            t_javabean_equipTitleBorderFig.put("间隔图模板属性", "量测边界1");
            equipBorderFig1.getFigsRelationship().setRelationHash(
                    t_javabean_equipTitleBorderFig);
            equipBorderFig1.redraw();

            // Starts at the second box's right edge and ends at the original right edge kept in
            // thisFigX.
            equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,
                    equipBorderFig1.getRightLowX(),
                    equipBorderFig_title.getRightLowY(),
                    thisFigX,
                    borderFigY1); //创建第三个量测边界
            equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
            equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());

            FigsRelationship figsRelationship_equipTitleBorderFig2 = new FigsRelationship();
            equipBorderFig2.setFigsRelationship(figsRelationship_equipTitleBorderFig2);
            Hashtable t_javabean_equipTitleBorderFig2 = new Hashtable();
            t_javabean_equipTitleBorderFig2.put("间隔图模板属性", "量测边界2");
            equipBorderFig2.getFigsRelationship().setRelationHash(t_javabean_equipTitleBorderFig2);
            equipBorderFig2.redraw();

            String xmlData_xfmr_pkID1 = ( (Vector) xfmrTable.get(0)).get(0).
                                        toString();
            String xmlData_xfmr_pkID2 = ( (Vector) xfmrTable.get(1)).get(0).
                                        toString();
            String xmlData_xfmr_pkID3 = ( (Vector) xfmrTable.get(2)).get(0).
                                        toString();
            String xmlData_xfmr_name1 = ( (Vector) xfmrTable.get(0)).get(1).
                                        toString();
            // 获取名称中的最后一个'-'字符
            int last_1 = xmlData_xfmr_name1.toString().lastIndexOf('-');
            if (last_1 != -1) { // 如果存在
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name1.substring(last_1 + 1));
                xmlData_xfmr_name1 = sbName.toString(); // 只显示'-'字符以后的部分
            }

            String xmlData_xfmr_name2 = ( (Vector) xfmrTable.get(1)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name2.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name2.substring(last_1 + 1));
                xmlData_xfmr_name2 = sbName.toString();
            }
            String xmlData_xfmr_name3 = ( (Vector) xfmrTable.get(2)).get(1).
                                        toString();
            //获取名称中的最后一个'-'字符
            last_1 = xmlData_xfmr_name3.toString().lastIndexOf('-');
            if (last_1 != -1) {
                StringBuffer sbName = new StringBuffer(xmlData_xfmr_name3.substring(last_1 + 1));
                xmlData_xfmr_name3 = sbName.toString();
            }
            String xmlData_xfmr_busId1 = null;
            String xmlData_xfmr_busId2 = null;
            String xmlData_xfmr_busId3 = null;
            xmlData_xfmr_busId1 = ( (Vector) xfmrTable.get(0)).get(3).toString();
            xmlData_xfmr_busId2 = ( (Vector) xfmrTable.get(1)).get(3).toString();
            xmlData_xfmr_busId3 = ( (Vector) xfmrTable.get(2)).get(3).toString();
            // 量测
            FigRectangle equipBorderFig_temp = equipBorderFig;
            if (equipBorderFig_temp == null) {
                return;
            }
            float x_equipBorderFig = equipBorderFig_temp.getX();
            float y_equipBorderFig = equipBorderFig_temp.getY();
            System.out.println("量测_x" + x_equipBorderFig + " _y = " +
                               y_equipBorderFig);
            SVGExchangeAttribute attribute = new SVGExchangeAttribute();
            attribute.setStokeColor(equipBorderFig_temp.
                                    getOriginalColor());
            attribute.setLineWidth(equipBorderFig_temp.
                                   getLineWidth());
            attribute.setLineStyle(equipBorderFig_temp.
                                   getLineStyle());
            float figY = equipBorderFig_temp.getLeftTopY();
            float y=0;
            float x=0;
            float dot_x=equipBorderFig_temp.getLeftTopX()+10;
            float dot_x2=equipBorderFig_temp.getLeftTopX()+10;
            //名称行
            y=figY;
            x=equipBorderFig_temp.getLeftTopX()+10;
            Font f_equip = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                                    (AutoGenIntervalDefines_jk.getEquipIsBOLD() ?
                 Font.BOLD : Font.PLAIN),
                                    AutoGenIntervalDefines_jk.getEquipFontSize());
            m = panel.getFontMetrics(f_equip);
            int w_equip = m.stringWidth(xmlData_xfmr_name1);
            PicRobotMethod.create_Textbox(panel,
                                          equipBorderFig_temp.getLeftTopX() +
                                          (equipBorderFig_temp.getW() -
                                           w_equip) / 2.0F,
                                          y + 10,
                                          xmlData_xfmr_name1,
                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical()
                                          , AutoGenIntervalDefines_jk.getEquipFontColor());
            // Here the header rule runs the full original width, from the description column
            // across all three value boxes.
            PicRobot.create_Line(panel,
                                 equipBorderFig_describe.getLeftTopX()+2,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 equipBorderFig_describe.getLeftTopX()+w,
                                 equipBorderFig_temp.getLeftTopY() + 34,
                                 attribute);
            int currentCount = 0; //下标
            float describe_y = equipBorderFig_describe.getY(); // 记录量测描述框坐标

            for (int i = 0; i < xmlData1.size(); i++) {
                float yyt=equipBorderFig_describe.getY() + 25 + 20+(i)*35;
                // 前台名称
                PicRobotMethod.create_Textbox(panel,
                                              equipBorderFig_describe.
                                              getLeftTopX() + 10,
                                              yyt ,
                                              ( (Vector) xmlData1.get(i)).get(1).
                                              toString(),
                                              AutoGenIntervalDefines_jk.getEquipFontName(),
                                              AutoGenIntervalDefines_jk.getEquipFontSize(),
                                              AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                              AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                              AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                              AutoGenIntervalDefines_jk.getEquipFontColor());

                if (i < xmlData1.size()-1) { // 画线
                    PicRobot.create_Line(panel,
                                         equipBorderFig_describe.getLeftTopX(),
                                         yyt + 34,
                                         equipBorderFig_describe.getLeftTopX() +
                                         w,
                                         yyt + 34,
                                         attribute);

                }
            }
            // 取值点
            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = y + 25 + 20 + (i) * 35;
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x,
                        y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());

                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID1);
                keyID_pareEquip = keyID_pareEquip.deriveID(((Vector) xmlData1.
                        get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId1);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = y + 25 + 20 + currentCount * 35;
                        PicRobotMethod.create_Textbox(panel, dot_x, y_equipBorderFig,
                                                      ( (Vector) list.get(k)).get(1).
                                                      toString(),
                                                      AutoGenIntervalDefines_jk.getEquipFontName(),
                                                      AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                      AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                      AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                                      AutoGenIntervalDefines_jk.
                                                      getEquipIsVertical()
                                                      ,
                                                      AutoGenIntervalDefines_jk.getEquipFontColor());
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, dot_x2, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            currentCount = 0;
            //根据量测边界区域名称行数增加，动态改变边界高度
            if (y_equipBorderFig == 0) {
                equipBorderFig_temp.setRightLowY(equipBorderFig_temp.getLeftTopY() +
                                                 (200)); //默认开始设定一个数值
                equipBorderFig_temp.adjust();
            } else {
                equipBorderFig_temp.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig_temp.adjust();
            }

            //第二个量测边界
            // 量测

            if (equipBorderFig1 == null) {
                return;
            }
            x_equipBorderFig = equipBorderFig1.getX();
            y_equipBorderFig = equipBorderFig1.getY();
            figY = equipBorderFig1.getLeftTopY();
            y=figY;
            float dot_x3 = equipBorderFig1.getLeftTopX()+10; //取值点从框的左边开始
            x=dot_x3;
            int w_equip2 = m.stringWidth(xmlData_xfmr_name2);
            float nameX = equipBorderFig1.getLeftTopX() +
                          (equipBorderFig1.getW() - w_equip2) / 2.0F;
            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name2,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsVertical(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2,
                                 equipBorderFig1.getLeftTopY() + 34,
                                 equipBorderFig1.getRightLowX(),
                                 equipBorderFig1.getLeftTopY() + 34, attribute);

            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+(i)*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,
                        x, y_equipBorderFig,
                        "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID2);
                keyID_pareEquip = keyID_pareEquip.deriveID(( (Vector) xmlData1.get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }
            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list =(List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId2);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20 + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, x, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + (200)); // 默认开始设定一个数值
                equipBorderFig1.adjust();
            } else {
                equipBorderFig1.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig1.adjust();
            }

            //第三个量测边界
            if (equipBorderFig2 == null) {
                return;
            }
            x_equipBorderFig = equipBorderFig2.getX();
            y_equipBorderFig = equipBorderFig2.getY();
            figY = equipBorderFig2.getLeftTopY();
            y=figY;
            float dot_x4 = equipBorderFig2.getLeftTopX()+10;
            x=dot_x4; //取值点从边框的左边开始
            int w_equip3 = m.stringWidth(xmlData_xfmr_name3);
            nameX = equipBorderFig2.getLeftTopX() +
                    (equipBorderFig2.getW() - w_equip3) / 2.0F;

            PicRobotMethod.create_Textbox(panel, nameX, y + 10,
                                          xmlData_xfmr_name3,
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontName(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipFontSize(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsBOLD(),
                                          AutoGenIntervalDefines_jk.
                                          getEquipIsITALIC(),
                                          AutoGenIntervalDefines_jk.getEquipIsVertical()
                                          ,
                                          AutoGenIntervalDefines_jk.getEquipFontColor());
            PicRobot.create_Line(panel, equipBorderFig2.getLeftTopX()+2,
                                 equipBorderFig2.getLeftTopY() + 34,
                                 equipBorderFig2.getRightLowX(),
                                 equipBorderFig2.getLeftTopY() + 34, attribute);

            // Reset so the third box's bus rows count on from its own last measurement row.
            currentCount = 0;
            for (int i = 0; i < xmlData1.size(); i++) {
                y_equipBorderFig = figY + 25 + 20+(i)*35;
                // 取值点
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel,x,y_equipBorderFig,"*",
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical());
                KeyID keyID_pareEquip = new KeyID(xmlData_xfmr_pkID3);
                keyID_pareEquip = keyID_pareEquip.deriveID(( (Vector) xmlData1.
                        get(i)).get(0).toString());

                figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                figDTextbox.setDotLength(2);
                currentCount = i;
            }

            if (IntervalConfig.isDrawBusMeasureForXfmr) {
                List list = (List) xmlData1_connectLineComputed.get(xmlData_xfmr_busId3);
                if (list != null) {
                    for (int k = 0; k < list.size(); k++) {
                        currentCount++;
                        y_equipBorderFig = figY + 25 + 20 + currentCount * 35;
                        FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(panel, x, y_equipBorderFig, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());

                        KeyID keyID_pareEquip = new KeyID( ( (Vector) list.get(k)).get(2).
                                                 toString());
                        keyID_pareEquip = keyID_pareEquip.deriveID( ( (Vector) list.get(k)).get(0).
                                                 toString());

                        figDTextbox.setRecordname(keyID_pareEquip.getKeyID());
                        figDTextbox.setDotLength(2);
                    }
                }
            }

            if (y_equipBorderFig == 0) {
                equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + (200)); // 默认开始设定一个数值
                equipBorderFig2.adjust();
            } else {
                equipBorderFig2.setRightLowY(y_equipBorderFig + 40);
                equipBorderFig2.adjust();
            }
            // All three value boxes are set to the largest of their three bottoms. The outer test
            // picks the larger of the first two, and the inner test compares it with the third.
            float figRow1 = equipBorderFig.getRightLowY();
            float figRow2 = equipBorderFig1.getRightLowY();
            float figRow3 = equipBorderFig2.getRightLowY();
            if (figRow1 > figRow2) { // 如果量测边界1>second，然后在和3比较
                if (figRow1 > figRow3) {
                    figRow2 = figRow1;
                    figRow3 = figRow1;
                    equipBorderFig1.setRightLowY(figRow1); // 取大者
                    equipBorderFig2.setRightLowY(figRow1);
                    equipBorderFig1.adjust();
                    equipBorderFig2.adjust();
                } else {
                    figRow2 = figRow3;
                    figRow1 = figRow3;
                    equipBorderFig1.setRightLowY(figRow3); // 取大者
                    equipBorderFig.setRightLowY(figRow3);
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }
            } else { // figRow2>=figRow1,然后在3比较2
                if (figRow2 > figRow3) {
                    figRow3 = figRow2;
                    figRow1 = figRow2;
                    equipBorderFig2.setRightLowY(figRow2); // 取大者
                    equipBorderFig.setRightLowY(figRow2);
                    equipBorderFig2.adjust();
                    equipBorderFig.adjust();
                } else {
                    figRow2 = figRow3;
                    figRow1 = figRow3;
                    equipBorderFig1.setRightLowY(figRow3); // 取大者
                    equipBorderFig.setRightLowY(figRow3);
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }
            }
            // The description column follows that common bottom.
            equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
            equipBorderFig_describe.adjust();
        }
    }

    // 复选框单元格渲染器
    class BooleanRenderer extends JCheckBox implements
                               TableCellRenderer {
        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;

            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /**
         * Column 5 of every row must be non-null. A row whose column 5 is "1" is a title row and
         * gets a fixed light blue background and black text. Other rows take the table's colours,
         * so selection is not highlighted. A null value shows unchecked, and any other value must
         * be a Boolean.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            String isTitle = table.getValueAt(row, 5).toString();
            // The same component paints every cell, so the colours are reset on each call before
            // the title check.
            super.setBackground(table.getBackground());
            super.setForeground(table.getForeground());

            if (isTitle.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }
            boolean bSelected = (value != null && ( (Boolean) value).booleanValue());
            this.setSelected(bSelected);

            return this;
        }
    }

    // 单元格背景颜色
    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;
        }

        /**
         * @param table
         *            JTable
         * @param value
         *            Object
         * @param isSelected
         *            boolean
         * @param hasFocus
         *            boolean
         * @param row
         *            int
         * @param column
         *            int
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // The parent call applies the selection colours. They remain only in column 0, because
            // other columns are reset to the table's colours below.
            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);

            String isTitle = table.getValueAt(row, 5).toString();

            if (column != 0) {
                super.setBackground(table.getBackground());
                super.setForeground(table.getForeground());
            }

            // Title rows get the fixed light blue and black text in every column, whether selected
            // or not.
            if (isTitle.equals("1")) {
                super.setBackground(new Color(186, 201, 235));
                super.setForeground(Color.BLACK);
            }

            return c;
        }

    }

    // 数据模型 设置哪列可以编辑
    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        public IntervalTableModel() {
            super();
        }

        /**
         * JTable picks the renderer and editor by this class, which is taken from row 0. The model
         * needs at least one row, and row 0 must hold no null. The type in row 0 stands for the
         * whole column.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }

        /**
         * Title rows, where column 5 is "1", are read-only, and columns 2 to 4 are never editable;
         * every other cell is. Column 5 must hold a non-null String.
         */
        public boolean isCellEditable(int row, int column) {
            int defaultEditColumn = 1;

            String isHead = (String) this.getValueAt(row, 5);
            boolean edit = true;
            if (isHead.equals("1")) {
                edit = false;
            }

            if (column == 2 || column == 3 || column == 4)
                edit = false;

            return edit;

        }
    }

    // 表bean对象
    class TableBean {
        String id;

        long key;

        String table;

        String picture;

        String sign;

        /**
         * Starts unselected.
         */
        boolean selected = false;
    }
}
