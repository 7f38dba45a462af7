package syrilia.tools.autogeninterval.TJ.util;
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
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {
    /**
     * Global switch for the A/B/C icon rows in drawEquip. It is off by default and shared by every
     * caller.
     */
    public static boolean isDrawABC = false;
    /**
     * Fills fig with signals grouped by the query result. Each group is a Vector whose entry 0 is
     * the title and entry 1 a Vector of Relaysig. Afterwards fig's bottom is moved below the last
     * text. A null fig draws nothing.
     */
    public static void drawTXZT(FigRectangle fig, DrawPanel drawPanel, String deviceId) {
        if (fig == null)
            return;
        Vector<Vector<?>> vector = new Vector();
        vector = SQLAction_jk.queryTXZTRelaysigByDevId(deviceId);
        float x = fig.getX();
        float y = fig.getY();
        float w = fig.getW();
        float h = fig.getH();

        float x1 = fig.getLeftTopX() + 10;
        float y1 = fig.getLeftTopY();
        float y2 = fig.getRightLowY();
        float sg_w = 40;
        float bias = 15;
        float x11 = x1;
        float x12 = fig.getLeftTopX() + sg_w + bias;
        float x21 = fig.getLeftTopX() + w / 2 * 1 + 5;
        float x22 = x21 + sg_w + 5;
        float yLine = y1;
        float xDraw = 0;
        float xText = 0;
        float yDraw = 0;
        
        int count = 0;
        SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
        exAtt.setStokeColor(fig.getOriginalColor());
        exAtt.setLineWidth(fig.getLineWidth());
        exAtt.setLineStyle(fig.getLineStyle());
        for (int j = 0; j < vector.size(); j++) {
            Vector<?> vAi = (Vector<?>) vector.elementAt(j);
            Vector<?> vAi2 = (Vector<?>) vAi.elementAt(1);
            // Groups with no signals get neither a separator nor a title.
            if (vAi2.size() > 0) {
                Vector<?> vAi1 = (Vector<?>) vector.elementAt(j);
                // The first group starts at fig's own y. Later groups are set off 10 px down by a
                // full-width line.
                if (j != 0) {
                    y = y + 10;
                    PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y,
                            fig.getRightLowX() - 2, y, exAtt);
                }
                // In the "FJ" region the group title is always drawn. Elsewhere it is drawn only
                // when the query returned more than one group, so a single group shows its signals
                // alone. Each title takes 30 px.
                if ("FJ".equals(SystemConfig.getLocalRegion())) {
                    PicRobotMethod.create_Textbox(drawPanel, x + 10, y + 10, vAi1.elementAt(0)
                            .toString(),
                            AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                            AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                            AutoGenIntervalDefines_jk.getTXZTIsVertical(), 7);
                    y = y + 30;
                } else {
                    if (vector.size() > 1) {
                        PicRobotMethod.create_Textbox(drawPanel, x + 10, y + 10, vAi1.elementAt(0).toString(), 
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), 7);
                        y = y + 30;
                    }
                }

                Vector<?> vv = (Vector<?>) vAi1.elementAt(1);
                for (int i = 0; i < vv.size(); i++) {
                    // two columns: icon x and text x
                    if (i % 2 == 0) {
                        xDraw = x11;
                        xText = x12;
                    } else if (i % 2 == 1) {
                        xDraw = x21;
                        xText = x22;
                    }
                    String ims = "";

                    final String iconStr = AutoGenIntervalDefines_jk.getTXZTIconPath();
                    FileInfo fileInfo = new FileInfo(iconStr);

                    FigIcon ficon = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo,
                            xDraw, 
                            y + 10);

                    // Each icon's record is the signal id derived with "value".
                    ficon.setRecordname((new KeyID(((Relaysig) vv.elementAt(i)).getId()))
                            .deriveID("value").getKeyID());
                    String type = null;
                    if (fileInfo != null) {
                        // get icon type
                        type = GConvertFromStr.convertIconTypeFileName(fileInfo
                                .getFileName());
                    }
                    // The icon type is parsed from the icon file's type name with a leading dot.
                    ficon.setIconType(IconTypeParser.getIconType("." + type));
                    //      由于遥信名称过长，自动换行，算法实现如下：
                    String iconName = ((Relaysig) vv.elementAt(i)).getName();
                    FontMetrics font_metrics = drawPanel.getFontMetrics(
                            new Font(
                                    AutoGenIntervalDefines_jk.getTXZTFontName(), 
                                    Font.BOLD, 
                                    AutoGenIntervalDefines_jk.getTXZTFontSize()));
                    // The line count is the rendered name width divided by TXZTWidth, rounded up.
                    // A 150 px name with a width of 100 gives 2 lines, a 250 px name gives 3, and
                    // an empty name gives 0.
                    String textArray[] = new String[((int) Math
                            .ceil((double) font_metrics
                                    .stringWidth(iconName) / (double) AutoGenIntervalDefines_jk.getTXZTWidth()))];
                    int i2 = 0;
                    while (i2 < textArray.length) {
                        // If the name runs out before every slot is filled, the array is cut to
                        // the lines already filled. The i2++ that follows then ends the loop,
                        // because i2 now exceeds the new length.
                        if (iconName.length() == 0) {
                            String temp[] = new String[i2];
                            for (int i3 = 0; i3 < temp.length; i3++) {
                                temp[i3] = textArray[i3];
                            }
                            textArray = temp;
                        } else {
                            String s = iconName.substring(0, 1);
                            iconName = iconName.substring(1, iconName.length());
                            int n = font_metrics.stringWidth(s);
                            // Characters are added until the line reaches or passes TXZTWidth, so
                            // a line can be one character wider than the limit. The last line
                            // takes whatever is left.
                            while (n < AutoGenIntervalDefines_jk.getTXZTWidth() && iconName.length() != 0) {
                                s = s + iconName.substring(0, 1);
                                iconName = iconName.substring(1, iconName.length());
                                n = font_metrics.stringWidth(s);
                            }
                            textArray[i2] = s;
                        }
                        i2++;
                    }
                    // Text is placed, and yDraw set, only for one-line and two-line results.
                    if (textArray.length == 1) {
                        PicRobotMethod.create_Textbox(drawPanel, xText,
                                        y + 20, textArray[0],
                                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        yDraw = y + 20 + font_metrics.getHeight();

                    }
                    // Two lines start 6 px higher than a single line and stack one font height
                    // apart. yDraw ends two font heights below y + 12.
                    if (textArray.length == 2) {
                        PicRobotMethod.create_Textbox(drawPanel, xText,
                                y + 14, textArray[0],
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        PicRobotMethod.create_Textbox(drawPanel, xText, y + 12 + font_metrics.getHeight(),
                                textArray[1],
                                AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), 
                                AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), 
                                AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                        yDraw = y + 12 + font_metrics.getHeight()
                                + font_metrics.getHeight();

                    }
                    // A row ends after the right-hand column or after the last signal, so a lone
                    // left item still takes a row. Five signals take 3 rows, 135 px.
                    if (i == vv.size() - 1 || i % 2 == 1) {
                        y = y + 45;
                        count = count + 1;
                    }
                }
            }

        }
        // The rectangle's bottom follows the last text drawn, plus a 15 px margin.
        fig.setRightLowY(yDraw + 15);
        fig.adjust();
        fig.redraw();
    }

    /**
     * Draws the measurement list for one device inside fig. It adds a header, then one row per
     * name rule (entry 1 label, entry 0 field key) with a bound "*" value and optional table
     * lines. When isDrawABC is set it also adds A/B/C icons, then resizes fig. A null fig draws
     * nothing.
     */
    public static void drawEquip(FigRectangle fig, DrawPanel drawPanel, String type, String id, String cimImport) {
        if (fig == null)
            return;
        Vector<Vector<?>> vector = SQLAction_jk.queryNameRule_new(id, drawPanel.getManager().getAllFigs());
        float x = fig.getX();
        float y = fig.getY();
        SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
        exAtt.setStokeColor(fig.getOriginalColor());
        exAtt.setLineWidth(fig.getLineWidth());
        exAtt.setLineStyle(fig.getLineStyle());
        float x1 = fig.getLeftTopX();
        float w = fig.getW();

        float x11 = x1 + 10;
        PicRobotMethod.create_Textbox(drawPanel, x11 + 105, y + 10, "量测信息", AutoGenIntervalDefines_jk
                .getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk
                        .getEquipFontColor());

        // The header sits 10 px from the top with 30 px for its text. Rows start 10 px below the
        // divider and are 40 px apart.
        y = y + 10 + 30;
        PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y, fig.getRightLowX() , y, exAtt);
        float yItems = y + 10;
            
        FontMetrics fontMetrics = drawPanel.getFontMetrics(
                new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, 
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
        int width = 0;
        int fontHeight = fontMetrics.getHeight();
        // top of the vertical table line
        float yTableTop = y;
        int str_length = 0;
        
        for (int j = 0; j < vector.size(); j++) {
            y = yItems + j * 40;
          //  画条目名
            PicRobotMethod.create_Textbox(drawPanel, x11, y, ((Vector<?>) vector.elementAt(j)).get(1).toString(), 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            //查找条目名下最长的一个字符串
            if (width < fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1).toString())) {
                width = fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1).toString());
                str_length = ((Vector<?>) vector.elementAt(j)).get(1).toString().length();
            }
         //   画*号
            FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, x1 + w / 2 * 1 + 55, y, "*", 
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());

            if (type.equals("407")) { // 主设备
                // With Is_DrawMainEquip, a two-entry row binds to the id passed in and a longer
                // row binds to the id in entry 2. Without the flag every row is read at entry 2,
                // so it must have three entries. Entry 0 is always the derived field.
                if (SQLAction_jk.Is_DrawMainEquip) {
                    Vector<?> child = (Vector<?>) vector.get(j);
                    if (child.size() == 2)
                        figDTextbox.setRecordname(new KeyID(id)
                                .deriveID(child.get(0).toString()).getKeyID());
                    else
                        figDTextbox.setRecordname(new KeyID(child.get(2)
                                .toString()).deriveID(child.get(0).toString())
                                .getKeyID());

                } else
                    figDTextbox.setRecordname(new KeyID(((Vector<?>) vector
                            .elementAt(j)).get(2).toString()).deriveID(
                            ((Vector<?>) vector.elementAt(j)).get(0)
                                    .toString()).getKeyID());
            } else
                figDTextbox.setRecordname(new KeyID(id).deriveID(
                        ((Vector<?>) vector.elementAt(j)).get(0).toString())
                        .getKeyID());
            figDTextbox.setDotLength(2);
           //画横线
            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, y + 10 + fontHeight, fig.getRightLowX(),
                        y + 10 + fontHeight, exAtt);
            }
        }
        // 画纵向表格线
        if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && str_length > 0) {
            // This is the average character width of the widest name times one more character than
            // its length. The integer division truncates before the cast: 90 px over 6 characters
            // gives 15 * 7 = 105 px right of x11. The str_length guard keeps the divisor off zero.
            int tempWidth = (int) ((float) (width / str_length) * (str_length + 1));
            PicRobot.create_Line(drawPanel, x11 + tempWidth, yTableTop, x11 + tempWidth, y + 10 + fontHeight, exAtt);
        }
        if (isDrawABC) {
            if (type.equals("407")) { // 主设备
                float iconPosX = x1 + w / 2 * 1;
                float yOffset = y + 40;
                // Breakers are listed first, then disconnectors outside "QH". These rows continue
                // 40 px below the last measurement row.
                Vector vdevices = SQLAction_jk.getDevicesABC("breaker", id);
                if (!"QH".equals(SystemConfig.getLocalRegion())) { //青海没有刀闸
                    vdevices.addAll(SQLAction_jk.getDevicesABC("disconnector", id));
                }
                for (int j = 0; j < vdevices.size(); j++) {
                    y = yOffset + j * 40;
                    PicRobotMethod.create_Textbox(drawPanel, x1+10, y,
                            ((Vector<?>) vdevices.elementAt(j)).get(1)
                                    .toString(), 
                                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    final String iconStr = AutoGenIntervalDefines_jk.getBreakA();
                    FileInfo fileInfo = new FileInfo(iconStr);
                    // The A, B and C icons sit side by side from the middle of fig with 5 px gaps.
                    // They bind to pnt_value_1, pnt_value_2 and pnt_value_3 of the device.
                    FigIcon ficon = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo,
                            iconPosX, y - 5);

                    ficon.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_1").getKeyID());
                    String type1 = null;
                    if (fileInfo != null) {
                        type1 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo.getFileName());

                    }
                    ficon.setIconType(IconTypeParser.getIconType("." + type1));
                    final String iconStr2 = AutoGenIntervalDefines_jk.getBreakB();
                    FileInfo fileInfo2 = new FileInfo(iconStr2);
                    FigIcon ficon2 = PicRobotMethod.create_FigIcon(drawPanel,
                            fileInfo2, iconPosX + ficon.getW() + 5, y - 5);

                    ficon2.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_2").getKeyID());
                    String type2 = null;
                    if (fileInfo2 != null) {
                        type2 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo2.getFileName());

                    }
                    ficon2.setIconType(IconTypeParser.getIconType("." + type2));
                    final String iconStr3 = AutoGenIntervalDefines_jk.getBreakC();
                    FileInfo fileInfo3 = new FileInfo(iconStr3);
                    FigIcon ficon3 = PicRobotMethod.create_FigIcon(
                            drawPanel,
                            fileInfo3,
                            iconPosX + ficon.getW() + ficon2.getW() + 10,
                            y - 5);

                    ficon3.setRecordname((new KeyID(((Vector<?>) vdevices
                            .elementAt(j)).get(0).toString())).deriveID(
                            "pnt_value_3").getKeyID());
                    String type3 = null;
                    if (fileInfo3 != null) {
                        type3 = GConvertFromStr
                                .convertIconTypeFileName(fileInfo3.getFileName());

                    }
                    ficon3.setIconType(IconTypeParser.getIconType("." + type3));
                    if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {

                        PicRobot.create_Line(drawPanel, x1 + 2, y + 10
                                + fontHeight, fig.getRightLowX(), y + 10
                                + fontHeight, exAtt);
                    }
                }
            }
        }

        // A final y of exactly 0 gives fig a fixed 200 px height from its top. Otherwise the
        // bottom sits 40 px below the last row.
        if (y == 0) {
            fig.setRightLowY(fig.getLeftTopY() + 200);
            fig.adjust();
        } else {
            fig.setRightLowY(y + 40);
            fig.adjust();

        }
    }

    /**
     * 电压等级下画主设备名称
     */
    public static void drawEquipForBay(FigRectangle fig, DrawPanel drawPanel,
                                       String type, String voltageLevelId, String cimImport) {
        if (fig == null)
            return;
        Vector<Vector<?>> breakers = SQLAction_jk.queryBreakersOrLnByBayId(
                type, voltageLevelId); // 查询有几个主设备
        // Sorting by name (entry 1) sets the section order. It also decides which device the
        // single-device paths below draw.
        Collections.sort(breakers, new Comparator<Vector<?>>() {//根据名称排序
            @Override
            public int compare(Vector<?> o1, Vector<?> o2) {
                return o1.get(1).toString().compareTo(o2.get(1).toString());
            }
        });
        if (breakers.size() == 0) {
            return; // 没有断路器
        } else if (breakers.size() == 1) {
            //只有一个断路器时，直接显示
            drawEquip(fig, drawPanel, type, breakers.get(0).get(0).toString(),
                    cimImport);
            return;
        }
        // In the "JB" region, unless Is_DrawMainEquip is set, only the first device by name is
        // drawn, using the single-device layout.
        if("JB".equals(SystemConfig.getLocalRegion()) && breakers.size() >1 && !SQLAction_jk.Is_DrawMainEquip) {
            drawEquip(fig, drawPanel, type, breakers.get(0).get(0).toString(),
                    cimImport);
            return;
        }
        // The figure list is read once and passed to every name-rule query below.
        ArrayList figs = drawPanel.getManager().getAllFigs();
        float y1 = fig.getLeftTopY();
        float yLine = fig.getY();
        float x1 = fig.getLeftTopX() + 10;
        float x2 = fig.getLeftTopX() + 10;
        float x3 = fig.getLeftTopX() + 10 + fig.getW() / 2 * 1 + 40;

        String id = "";
        for (int i = 0; i < breakers.size(); i++) {
            id = breakers.get(i).get(0).toString();
            String name = breakers.get(i).get(1).toString();
            SVGExchangeAttribute exAtt = new SVGExchangeAttribute();
            exAtt.setStokeColor(fig.getOriginalColor());
            exAtt.setLineWidth(fig.getLineWidth());
            exAtt.setLineStyle(fig.getLineStyle());
            FontMetrics fontMetrics = drawPanel.getFontMetrics(
                    new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, 
                            AutoGenIntervalDefines_jk.getEquipFontSize()));
            // Centering example: a 300 px wide box with a 120 px name places the name 90 px from
            // the left edge.
            int mainEquipNameWidth = fontMetrics.stringWidth(name);
            int fontHeight = fontMetrics.getHeight();
            // 主设备名称居中显示
            PicRobotMethod.create_Textbox(drawPanel, fig.getLeftTopX() + (fig.getW() - mainEquipNameWidth)/2,
                    yLine + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            // yLine moves below the name. This line is also the top of the section's vertical
            // table line.
            yLine = yLine + fontHeight + 10;
            PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, yLine, fig.getRightLowX(), yLine, exAtt);
                
            Vector<Vector<?>> vector = SQLAction_jk.queryNameRule_new(id, figs);
            int width = 0;
            int str_length = 0;
            float y2_temp1 = yLine;//yLine位置为纵向表格的左侧顶点
            for (int j = 0; j < vector.size(); j++) {
                // Rows are placed from y1, which is fig's top for the first section and the end of
                // the previous section afterwards, not from the header line. Rows are one font
                // height plus 10 px apart.
                yLine = y1 + fontHeight + 20 + j * (fontHeight + 10);
//                  画条目名
                PicRobotMethod.create_Textbox(drawPanel, x2, yLine, ((Vector<?>) vector.elementAt(j)).get(1).toString(), 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
           //查找条目名下最长的一个字符串
                if (width < fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1)
                            .toString())) {
                    width = fontMetrics.stringWidth(((Vector<?>) vector.elementAt(j)).get(1)
                            .toString());
                    str_length = ((Vector<?>) vector.elementAt(j)).get(1).toString()
                            .length();
                }
           //   画*号
                FigDTextbox figDTextbox = PicRobotMethod.create_DTextbox(drawPanel, x3, yLine, "*", 
                                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), 
                                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
                                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                figDTextbox.setRecordname((new KeyID(id)).deriveID(vector.get(j).get(0).toString()).getKeyID());
                figDTextbox.setDotLength(2);
           //画横线
                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(drawPanel, fig.getLeftTopX() + 2, yLine + 5 + fontHeight,
                            fig.getRightLowX(), yLine + 5 + fontHeight, exAtt);
                }
            }
//          画纵向表格
            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && str_length > 0) {
                // Same column rule as drawEquip: a 90 px name of 6 characters puts the vertical
                // line 105 px right of x1.
                int tempWidth = (int) ((float) (width / str_length) * (str_length + 1));
                PicRobot.create_Line(drawPanel, x1 + tempWidth, y2_temp1, x1 + tempWidth, yLine + 5 + fontHeight, exAtt);
            }
            // Sections are divided by a full-width line a font height plus 20 px below the last
            // row. The last section gets none.
            if (i != breakers.size() - 1) {
                yLine = yLine + fontHeight + 20;
                PicRobot.create_Line(drawPanel, fig.getLeftTopX(), yLine, fig.getRightLowX(), yLine, exAtt);
            }
            y1 = yLine;
            // The bottom is reset after every section, so fig ends 40 px below the last section,
            // or is 200 px tall if yLine is exactly 0.
            if (yLine == 0) {
                fig.setRightLowY(fig.getLeftTopY() + 200);
                fig.adjust();
            } else {
                fig.setRightLowY(yLine + 40);
                fig.adjust();
            }
        }
    }
}
