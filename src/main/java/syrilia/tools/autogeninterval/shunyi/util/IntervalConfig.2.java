package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Draws measurement tables inside bay rectangles on a DrawPanel and grows each rectangle to fit
 * the rows it adds.
 */
public class IntervalConfig {
    /**
     * When set, "407" tables also get breaker and disconnector phase rows with icons.
     */
    public static boolean isDrawABC;

    /**
     * Draws a header, one row per name-rule entry with a name and a "*" value box, and optional
     * table lines. It does nothing when figR is null.
     */
    public static void drawEquip(FigRectangle figR, DrawPanel _drawPanel, String equipCode, String figID, String borderMark) {
        if (figR == null) {
            return;
        }
        // Each row is a Vector. Index 1 is the displayed name and index 0 is the key used for the
        // value box's record name.
        Vector namerule = SQLAction_jk.queryNameRule_new(figID, _drawPanel.getManager().getAllFigs());
        float y;
        int line;
        // For "410", the rows from getDataFromMeasureByBayID are appended after the name-rule
        // rows, so they are drawn as later rows of the same table.
        if ("410".equals(equipCode)) {
            Vector vCapacity = SQLAction_jk.getDataFromMeasureByBayID(figID);
            int capacitysize = vCapacity.size();
            for (int i = 0; i < capacitysize; i++) {
                namerule.add(vCapacity.get(i));
            }
        }

        figR.getX();
        y = figR.getY();
        SVGExchangeAttribute sa = new SVGExchangeAttribute();
        sa.setStokeColor(figR.getOriginalColor());
        sa.setLineWidth(figR.getLineWidth());
        sa.setLineStyle(figR.getLineStyle());
        float leftX = figR.getLeftTopX();
        float width = figR.getW();
        float x1 = leftX + 35;
        float x2 = leftX + 1f * width / 2f + 55f;
        y += 10;

        FigTextbox txt1 = PicRobotMethod.create_Textbox(_drawPanel, x1 + 105, y, "\u91cf\u6d4b\u4fe1\u606f",
                AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());
        // This centres the header horizontally on the rectangle and leaves its y unchanged.
        txt1.move(figR.getCenterX() - txt1.getCenterX(), 0);
        y += 30;

        PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                y, figR.getRightLowX(), y, sa);
        // measurement rows start just below the header separator line
        float rowStartY = y + 10;
        // This stays at the header separator, so the vertical divider spans from that line down to
        // the last row.
        float startLineY = y;
        Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD() ? 1 : Font.PLAIN,
                AutoGenIntervalDefines_jk.getEquipFontSize());
        FontMetrics fm = _drawPanel.getFontMetrics(font);
        int tempWid = 0;

        int height = fm.getHeight();
        int maxNameSize = 0;
        for (int j = 0; j < namerule.size(); j++) {
            // Rows are spaced a fixed 40 apart, regardless of the font height.
            y = rowStartY + j * 40;
            PicRobotMethod.create_Textbox(_drawPanel, x1, y,
                    ((Vector) namerule.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipFontColor());
            if (tempWid < fm.stringWidth(((Vector) namerule.get(j)).get(1).toString())) {
                tempWid = fm.stringWidth(((Vector) namerule.get(j)).get(1).toString());
                maxNameSize = ((Vector) namerule.get(j)).get(1).toString().length();
            }

            FigDTextbox figW = PicRobotMethod.create_DTextbox(_drawPanel, x2, y, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            // For "407" the record name is derived from a base ID plus the row's index 0 suffix.
            // In main-equipment mode, two-element rows use figID as the base and longer rows use
            // index 2. Otherwise index 2 is always required.
            if (equipCode.equals("407")) {
                if (SQLAction_jk.Is_DrawMainEquip) {
                    Vector vec = (Vector) namerule.get(j);
                    if (vec.size() == 2) {
                        figW.setRecordname(new KeyID(figID).deriveID(vec.get(0).toString()).getKeyID());
                    } else {
                        figW.setRecordname(new KeyID(vec.get(2).toString()).deriveID(vec.get(
                                0).toString()).getKeyID());
                    }
                } else {
                    figW.setRecordname(new KeyID(((Vector) namerule.get(j)).get(2).toString()).
                            deriveID(((Vector) namerule.get(j)).get(0).toString()).getKeyID());
                }
            } else if ("410".equals(equipCode) && ((Vector) namerule.get(j)).size() == 3) {
                figW.setRecordname(((Vector) namerule.get(j)).get(0).toString());
            } else {
                figW.setRecordname(new KeyID(figID).deriveID(((Vector) namerule.get(j)).get(0).toString()).getKeyID());
            }
            figW.setDotLength(2);

            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                // The row separator sits height + 10 below the row's y, which is above the next
                // row's start at y + 40 when the font height is under 30.
                PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                        y + 10 + height, figR.getRightLowX(), y + 10 + height, sa);
            }
        }

        if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
            // tempWid / maxNameSize is integer division, giving the whole average character width
            // of the widest name. Multiplying by maxNameSize + 1 puts the divider one average
            // character past that name. For example, tempWid 90 and maxNameSize 6 give 15 * 7 =
            // 105.
            line = (int) (tempWid / maxNameSize * (maxNameSize + 1));
            PicRobot.create_Line(_drawPanel, x1 + line, startLineY,
                    x1 + line, y + 10 + height, sa);
        }

        // Phase rows start 40 below the last measurement row and continue the same 40-unit
        // spacing.
        if (isDrawABC && equipCode.equals("407")) {
            float bdwidth = leftX + 1f * width / 2f;
            float abcStartY = y + 40;

            ///获取刀闸与断路器信息
            Vector vec = SQLAction_jk.getDevicesABC("breaker", figID);
            // In region "QH" only breakers get phase rows. Elsewhere, disconnectors are appended
            // after the breakers.
            if (!"QH".equals(SystemConfig.getLocalRegion())) {
                vec.addAll(SQLAction_jk.getDevicesABC("disconnector", figID));
            }
            for (int j = 0; j < vec.size(); j++) {
                y = abcStartY + j * 40;
                PicRobotMethod.create_Textbox(_drawPanel, x1,
                        y, ((Vector) vec.get(j)).get(
                                1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // Each device gets three icons side by side, with record names pnt_value_1 to
                // pnt_value_3. Each icon is placed after the previous icon's width plus a gap of
                // 5.
                String file = AutoGenIntervalDefines_jk.getBreakA();
                FileInfo finfo = new FileInfo(file);
                FigIcon icon = PicRobotMethod.create_FigIcon(_drawPanel, finfo, bdwidth,
                        y - 5f);
                icon.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
                String postfix = null;
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                String IconType = IconTypeParser.getIconType("." + postfix);
                icon.setIconType(IconType);
                file = AutoGenIntervalDefines_jk.getBreakB();
                finfo = new FileInfo(file);
                FigIcon icon2 = PicRobotMethod.create_FigIcon(_drawPanel, finfo,
                        bdwidth + icon.getW() + 5, y - 5);
                icon2.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                IconType = IconTypeParser.getIconType("." + postfix);

                icon2.setIconType(IconType);
                file = AutoGenIntervalDefines_jk.getBreakC();
                finfo = new FileInfo(file);
                FigIcon icon3 = PicRobotMethod.create_FigIcon(_drawPanel, finfo,
                        bdwidth + icon.getW() + icon2.getW() + 10, y - 5);
                icon3.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                IconType = IconTypeParser.getIconType("." + postfix);

                icon3.setIconType(IconType);

                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                            y + 10 + height, figR.getRightLowX(), y + 10 +
                                    height, sa);
                }
            }

        }

        // The rectangle is only ever enlarged here, never shrunk, so that its bottom lies 40 below
        // the last drawn row.
        if (y + 40 > figR.getRightLowY()) {
            figR.setRightLowY(y + 40);
            figR.adjust();
        }
    }

    /**
     * Draws one stacked section per breaker or line of the bay, each with a name header and its
     * own measurement rows. It returns how far the rectangle's bottom moved.
     */
    public static FloatPoint drawEquipForBayIfHaveArc(FigRectangle figR, DrawPanel _drawPanel,
                                                      String tableType, String figID, String borderMark) {
        if (figR == null) {
            return new FloatPoint();
        }
        Vector vec1 = SQLAction_jk.queryBreakersOrLnByBayId(tableType, figID);
        // Entries are ordered by the name in index 1 using String.compareTo. In the single-bay
        // cases below, only the first entry after sorting is drawn.
        Collections.sort(vec1, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                return ((Vector) obj1).get(1).toString().compareTo(((Vector) obj2).get(1).toString());
            }
        });
        int count = vec1.size();
        // With no entries nothing is drawn and a default point is returned.
        if (count == 0) {
            return new FloatPoint();
        }
        // With one entry, or in region "JB" outside main-equipment mode, only the first sorted
        // entry is drawn, by drawEquipIfHaveArc.
        if (count == 1) {
            return drawEquipIfHaveArc(figR, _drawPanel, tableType, ((Vector) vec1.get(0)).get(0).toString(), borderMark);
        } else if ("JB".equals(SystemConfig.getLocalRegion()) && count > 1 && !SQLAction_jk.Is_DrawMainEquip) {
            return drawEquipIfHaveArc(figR, _drawPanel, tableType, ((Vector) vec1.get(0)).get(0).toString(), borderMark);
        }
        ArrayList figs = _drawPanel.getManager().getAllFigs();
        SVGExchangeAttribute sa = null;
        float startY = figR.getLeftTopY();
        float startY1 = startY;
        float startRY = figR.getRightLowY();
        float length = figR.getY();
        float x1 = figR.getLeftTopX() + 10;
        float x2 = figR.getLeftTopX() + 10 + 1f * figR.getW() / 2f + 40f;
        for (int j = 0; j < count; j++) {
            String tempBayID = ((Vector) vec1.get(j)).get(0).toString();
            String EquipName = ((Vector) vec1.get(j)).get(1).toString();
            sa = new SVGExchangeAttribute();
            sa.setStokeColor(figR.getOriginalColor());
            sa.setLineWidth(figR.getLineWidth());
            sa.setLineStyle(figR.getLineStyle());
            Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                            : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics fm = _drawPanel.getFontMetrics(font);
            int wid = fm.stringWidth(EquipName);
            int height = fm.getHeight();
            PicRobotMethod.create_Textbox(_drawPanel, figR.getLeftTopX() + (figR.getW() - wid) / 2,
                    length + 10, EquipName, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            // This moves past the name text by one line height plus 10, where the separator under
            // the name is drawn.
            length += height + 10;
            PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                    length, figR.getRightLowX(), length, sa);
            Vector nameruleV = SQLAction_jk.queryNameRule_new(tempBayID, figs);
            int tempWid = 0;
            startY = length;
            int maxNameSize = 0;
            for (int i = 0; i < nameruleV.size(); i++) {
                // Rows are spaced height + 10 apart, starting height + 20 below startY1, which is
                // the rectangle top for the first entry and the previous entry's end afterwards.
                length = startY1 + height + 20f + i * (height + 10);
                PicRobotMethod.create_Textbox(_drawPanel, x1, length, ((
                                Vector) nameruleV.get(i)).get(1).toString(),
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                if (tempWid < fm.stringWidth(((Vector) nameruleV.get(i)).get(1).toString())) {
                    tempWid = fm.stringWidth(((Vector) nameruleV.get(i)).get(1).toString());
                    maxNameSize = ((Vector) nameruleV.get(i)).get(1).toString().length();
                }
                FigDTextbox figW = PicRobotMethod.create_DTextbox(_drawPanel, x2, length, "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                figW.setRecordname(new KeyID(tempBayID).deriveID(((Vector) nameruleV.get(i)).get(0).toString()).getKeyID());
                figW.setDotLength(2);
                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                            length + 5 + height, figR.getRightLowX(), length + 5
                                    + height, sa);
                }
            }

            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                // The float cast is applied after the integer division, so the average width is
                // still truncated. For example, tempWid 100 and maxNameSize 7 give 14 * 8 = 112.
                int tempint = (int) ((float) (tempWid / maxNameSize) * (maxNameSize + 1));
                PicRobot.create_Line(_drawPanel, x1 + tempint,
                        startY, x1 + tempint, length + 5 + height, sa);
            }

            // Separator lines are drawn only between entries, never after the last one.
            if (j != count - 1) {
                length += height + 20;
                PicRobot.create_Line(_drawPanel, figR.getLeftTopX(), length,
                        figR.getRightLowX(), length, sa);
            }
            startY1 = length;
            // A zero position falls back to a fixed height of 200 below the top. Otherwise the
            // bottom is set 40 below the last drawn line.
            if (length == 0) {
                figR.setRightLowY(figR.getLeftTopY() + 200);
                figR.adjust();
            } else {
                length += 40;
                figR.setRightLowY(length);
                figR.adjust();
            }

        }

        FloatPoint point = new FloatPoint();
        point.setX(0);
        // Only the vertical growth of the rectangle is reported. X is always 0.
        point.setY(figR.getRightLowY() - startRY);
        return point;
    }

}
