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
 * Dialog panel holding the border rectangles that drawEquip finds or creates. The fields persist
 * across calls.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {

    /**
     * Read only for alignment: when isDrawYFJD is on and this is set, the measurement border's top
     * is moved 10 below its bottom.
     */
    private FigRectangle yfjdBorderFig = null;//间隔图框的边框对象

    private FigRectangle equipBorderFig = null;// 量测边界对象（厂站第一个量测边界）
    /**
     * Created by drawEquip in both the two- and three-column cases, tagged "量测边界1", and replaced
     * on each such call.
     */
    private FigRectangle equipBorderFig1 = null;// 量测边界1对象（厂站第二个量测边界）
    /**
     * Created only in the three-column case and tagged "量测边界2".
     */
    private FigRectangle equipBorderFig2 = null;// 量测边界2对象（厂站第三个量测边界）

    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

    /**
     * Locates the border tagged "量测边界" and splits it into two or three columns when the
     * transformer query returns that many rows. Each column gets a centred device title, a
     * separator line, and one label plus "*" dynamic text box per name rule and per bus statistic.
     * Afterwards all columns are stretched to a common bottom. The method returns without drawing
     * when no border has ever been found.
     */
    private void drawEquip(DrawPanel dp, String bay_id, String drawInterval) {
        // bayidHashMap translates bay_id to the transformer id. An unknown bay_id gives null,
        // which is passed to both queries as it is.
        java.lang.String xfmr_id = bayidHashMap.get(bay_id);

        ArrayList figList = dp.getManager().getAllFigs();

        //查找量测边界实例
        for (int i = 0; i < figList.size(); i++) {
            Fig tempfig = (Fig) figList.get(i);

            if (tempfig.getFigsRelationship() != null) {
                Object relObject = tempfig.getFigsRelationship().getRelationHash().
                        get("间隔图模板属性");
                if (relObject != null) {

                    if (((String) relObject).equals("量测边界")) {
                        // Every fig tagged "量测边界" overwrites the field, so the last match in
                        // getAllFigs order is used. A tagged fig that is not a FigRectangle throws
                        // ClassCastException here.
                        equipBorderFig = (FigRectangle) tempfig;
                    }
                }
            }
        }

        // equipBorderFig is a field, and the scan above only assigns it on a match. A border found
        // by an earlier call therefore survives a call whose panel has none, and this return fires
        // only while the field has never been set.
        if (equipBorderFig == null) {
            return;
        }
        //对齐问题
        if (IntervalConfig.isDrawYFJD && yfjdBorderFig != null) {
            // The move happens before widths and columns are computed, so any new column takes the
            // shifted top. The gap below the yfjd border is 10.
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }


        // Rows are read by position: index 0 feeds the record key and index 1 is the label text.
        // The same list fills every column.
        Vector name_rule_list = SQLAction_jk.queryNameRule_xfmr(xfmr_id); //量测类

        //添加母线统计量测（变压器边界）——在统计量测列表中
        Map nameRule_xfmx_busLine_map = null;

        if (IntervalConfig.isDrawBusMeasureForXfmr) {

            // The map goes from bus record id to a list of rows. Each row is read as index 0
            // derive part, index 1 label and index 2 key base. It stays null when the flag is off.
            nameRule_xfmx_busLine_map = SQLAction_jk.queryNameRule_xfmx_busLine(figList);
        }

        // Each row is read by position: index 0 is the record id, index 1 the device name and
        // index 3 the bus record id. Only exactly two or three rows split the border. Null or any
        // other count leaves it unsplit, with no rows drawn.
        Vector xfmr_words_list = SQLAction_jk.queryXfmrsById(xfmr_id);

        //若间隔中有两项或三项量测，则画两个或三个框。
        float bounData_forBuid = equipBorderFig.getRightLowX();//为创建新边界做准备
        if (xfmr_words_list != null) {
            if (xfmr_words_list.size() == 2) { //有两项统计量测
                // Column 1 is built from the unshrunk right edge, so its rectangle must be created
                // before the main border is narrowed. Example: left 100, right 500, width 400
                // gives column 1 spanning 305 to 500, and the main border is cut back to 295,
                // leaving a gap of 10.
                float equip_Width = equipBorderFig.getRightLowX() -
                                    equipBorderFig.getLeftTopX();//量测边界的宽度
                float newEquip_BX = equipBorderFig.getRightLowX() - equip_Width / 2 + 5;//量测边界1的左上x
                float newEquip_TX = equipBorderFig.getRightLowX();//量测边界1的右下x
                float newEquip_BY = equipBorderFig.getLeftTopY();//量测边界1的左上y
                float newEquip_TY = equipBorderFig.getRightLowY();//量测边界的右下y

                //建矩形边框;自定义线型要和量测边界统一。
                equipBorderFig1 = PicRobotMethod.create_Rectangle(dp, newEquip_BX, newEquip_BY, newEquip_TX, newEquip_TY);
                // Only line width and colour are copied from the main border here. The separator
                // lines take the line style through SVGAttribute.
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());

                //加入图形属性“间隔图模板属性“的值 为”量测边界1“
                Hashtable<String, String> rels = new Hashtable<String, String>();
                // The new column is tagged "量测边界1". The scan at the top matches only "量测边界"
                // exactly, so it never takes this column for the main border.
                FigsRelationship fgs = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(fgs);
                rels.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(rels);
                equipBorderFig1.redraw();

                //调整第一个量测边界的边框长度
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() -
                                            equip_Width / 2 - 5);
                equipBorderFig.adjust();

                String xfmr1_record_id = ((Vector) xfmr_words_list.get(0)).get(0).toString();
                String xfmr2_record_id = ((Vector) xfmr_words_list.get(1)).get(0).toString();

                String device_name_1 = ((Vector) xfmr_words_list.get(0)).get(1).toString();
                // Only the text after the last '.' is shown as the title; for example, "a.b.c"
                // becomes "c". A name without a dot is kept whole.
                int dotIndex = device_name_1.toString().lastIndexOf('.');
                if (dotIndex != -1) {
                    String tempStr = device_name_1.substring(dotIndex + 1);
                    device_name_1 = new StringBuffer(tempStr).toString();
                }

                String device_name_2 = ((Vector) xfmr_words_list.get(1)).get(1).toString();
                int dotIndex1 = device_name_2.toString().lastIndexOf('.');
                if (dotIndex1 != -1) {
                    String tempStr1 = device_name_2.substring(dotIndex1 + 1);
                    device_name_2 = new StringBuffer(tempStr1).toString();
                }

                //母线编号
                String bus_recid_1 = ((Vector) xfmr_words_list.get(0)).get(3).toString();
                String bus_recid_2 = ((Vector) xfmr_words_list.get(1)).get(3).toString();

                // rect_y keeps the border's getY() when neither list draws a row, and the height
                // step below then uses that value.
                float rect_x = equipBorderFig.getX();
                float rect_y = equipBorderFig.getY();

                System.out.println("量测_x" + rect_x + " _y = " + rect_y);

                SVGExchangeAttribute SVGAttribute = new SVGExchangeAttribute();


                SVGAttribute.setStokeColor(equipBorderFig.getOriginalColor()); //设置边框线颜色
                SVGAttribute.setLineWidth(equipBorderFig.getLineWidth()); //设置线宽
                SVGAttribute.setLineStyle(equipBorderFig.getLineStyle());//设置线型

                // Labels start 10 right of the column's left edge. The "*" boxes start at left +
                // 10 + w / 2 + 40; for example, left 100 and w 195 give 247.5.
                float Y = equipBorderFig.getLeftTopY();
                //量测类名称显示
                float X = equipBorderFig.getLeftTopX() + 10;
                //*显示
                float secondX = equipBorderFig.getLeftTopX() + 10 +
                                equipBorderFig.getW() / 2.0F * 1 + 40;

                // The metrics use the same font name, size and bold setting as the text boxes, so
                // the measured width matches the drawn title. Italic is not part of this font. The
                // metrics are computed once and reused for each column title.
                FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int width = fm.stringWidth(device_name_1);

                // The title is centred with x = left + (w - width) / 2. Example: left 100, w 195
                // and text width 45 give x = 175.
                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig.getLeftTopX() +
                        (equipBorderFig.getW() - width) / 2.0F,
                        Y + 10, device_name_1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // The separator runs 34 below the top, from left+2 to the right edge, between the
                // title at Y+10 and the first row at Y+45.
                PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2,
                                     equipBorderFig.getLeftTopY() + 34,
                                     equipBorderFig.getRightLowX(),
                                     equipBorderFig.getLeftTopY() + 34,
                                     SVGAttribute);

                int j = 0;
                // Rows start 45 below the column top and step by 35, so rows 0, 1 and 2 sit at
                // Y+45, Y+80 and Y+115. The title at Y+10 and the separator at top+34 lie above
                // the first row.
                for (int i = 0; i < name_rule_list.size(); i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X, rect_y, ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp, secondX,
                            rect_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // The key base is the transformer row's record id and the derive part is the
                    // name rule's index 0. This way every column binds the same name rules to its
                    // own transformer.
                    KeyID rowkey = new KeyID(xfmr1_record_id).deriveID(((Vector)
                        name_rule_list.get(i)).get(0).toString());
                    dtb.setRecordname(rowkey.getKeyID());
                    dtb.setDotLength(2); //设置小数点2位

                    // j ends as the last name-rule index, so the bus rows continue in the next
                    // slot. With an empty name-rule list j stays 0, and the bus rows start at slot
                    // 1, which is Y+80.
                    j = i;
                }
                //添加母线统计量测 “*”
                Vector temp_bus_list = null;
                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // Each column looks up its bus rows by its own transformer row's bus record
                    // id, index 3. A missing key yields null, and no bus rows are drawn for that
                    // column. The map is read only under the same flag that built it.
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_1);

                    if (gen_bus_line_list != null) {
                        for (int i = 0; i < gen_bus_line_list.size(); i++) {
                            //移动Y坐标来设置高度自适应
                            rect_y = Y + 25 + 20 + 35 * (i + j + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                    X, rect_y,
                                    ((Vector) gen_bus_line_list.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                    secondX,
                                    rect_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            // Bus rows take their key base from the bus row itself, index 2, and
                            // the derive part from index 0, not from the transformer record id.
                            KeyID rowk = new KeyID(((Vector) gen_bus_line_list.get(i)).get(2).toString()).
                                deriveID(((Vector) gen_bus_line_list.get(i)).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位

                        }
                    }
                }

                //下面建立新框
                equipBorderFig1.getLeftTopY();
                //量测类名称显示
                float X1 = equipBorderFig1.getLeftTopX() + 10;
                //*显示
                float secondX1 = equipBorderFig1.getLeftTopX() + 10 +
                                 equipBorderFig1.getW() / 2.0F * 1 + 40;
                // rect_y1 keeps column 1's getY() when no row is drawn in it, and the height step
                // below uses that value.
                float rect_y1 = equipBorderFig1.getY();

                int j1 = 0;
                // The metrics from column 0 are reused, so both titles are measured with the same
                // font.
                int width1 = fm.stringWidth(device_name_2);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig1.getLeftTopX() +
                        (equipBorderFig1.getW() - width1) / 2.0F,
                        Y + 10, device_name_2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2,
                                     equipBorderFig1.getLeftTopY() + 34,
                                     equipBorderFig1.getRightLowX(),
                                     equipBorderFig1.getLeftTopY() + 34,
                                     SVGAttribute);
                for (int i = 0; i < name_rule_list.size();
                             i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y1 = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X1, rect_y1,
                            ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX1,
                            rect_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID rowk = new KeyID(xfmr2_record_id).deriveID(((Vector)
                        name_rule_list.get(i)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位

                    j1 = i;
                }

                //添加母线统计量测 “*”
                if (IntervalConfig.isDrawBusMeasureForXfmr) {

                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_2);

                    if (gen_bus_line_list != null) {
                        for (int i = 0; i < gen_bus_line_list.size(); i++) {
                            //移动Y坐标来设置高度自适应
                            rect_y1 = Y + 25 + 20 + 35 * (i + j1 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                    X1, rect_y1,
                                    ((Vector) gen_bus_line_list.get(i)).get(1).toString(),
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                    secondX1,
                                    rect_y1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(((Vector) gen_bus_line_list.get(i)).get(2).toString()).
                                deriveID(((Vector) gen_bus_line_list.get(i)).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位

                        }
                    }
                }

                //给框设置高度
                if (rect_y == 0) {
                    // A zero row position falls back to a fixed height of 200 below the top.
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() +
                            200);
                    equipBorderFig.adjust();
                } else {
                    // The bottom sits 40 below the top of the last drawn row. Example: three name
                    // rules and one bus row put the last row at Y+150, so the bottom becomes
                    // Y+190.
                    equipBorderFig.setRightLowY(rect_y + 40);
                    equipBorderFig.adjust();
                }

                //给框1设置高度
                if (rect_y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() +
                                                 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(rect_y1 + 40);
                    equipBorderFig1.adjust();
                }

                //调整两个边框问题。
                if (equipBorderFig.getRightLowY() >
                    equipBorderFig1.getRightLowY()) {
                    // Both bottoms are set to the lower one, the larger Y, so the columns end
                    // level. On a tie the else branch copies column 1's equal value.
                    equipBorderFig1.setRightLowY(equipBorderFig.
                                                 getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }

            } else if (xfmr_words_list.size() == 3) { //3项统计量测
                float equip_Width = equipBorderFig.getRightLowX() -
                                    equipBorderFig.getLeftTopX();//量测边界的宽度

                //第一个框
                float newEquip1_TX = (equipBorderFig.getRightLowX() -
                                      ((equip_Width / 3) * 2)) - 7; //量测边界的右下x
                //调整第一个量测边界的边框长度
                equipBorderFig.setRightLowX(newEquip1_TX);
                // The shrink is applied before column 1 is created because both of column 1's
                // edges are computed from the shrunken right edge. Example: left 100, right 700,
                // width 600 gives column 0 ending at 700 - 400 - 7 = 293, column 1 spanning 303 to
                // 496 and column 2 spanning 506 to 700.
                equipBorderFig.adjust();

                //第二个框
                float newEquip1_BX = equipBorderFig.getRightLowX() + 10; //量测边界1的左上x
                equipBorderFig1 = PicRobotMethod.create_Rectangle(dp,
                        newEquip1_BX, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() +
                        (equip_Width / 3) + 3,
                        equipBorderFig.getRightLowY()); //(左上角的坐标，右下角的坐标)
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship fgs = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(fgs);

                //加入图形属性“间隔图模板属性“的值 为”量测边界1“
                Hashtable<String, String> rels = new Hashtable<String, String>();
                rels.put("间隔图模板属性", "量测边界1");
                equipBorderFig1.getFigsRelationship().setRelationHash(rels);

                equipBorderFig1.redraw();

                //----------------------------------------------------
                //第三个框
                float newEquip2_TX = bounData_forBuid;
                float newEquip2_BX = equipBorderFig1.getRightLowX() +
                                     10; //量测边界2的左上x
                // The last column runs from 10 right of column 1 to the original right edge, so
                // any leftover width lands in it. In the example above it is 194 wide against 193
                // for the others.
                equipBorderFig2 = PicRobotMethod.create_Rectangle(dp,
                        newEquip2_BX, equipBorderFig.getLeftTopY(), newEquip2_TX,
                        equipBorderFig.getRightLowY());

                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                FigsRelationship fgs1 = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(fgs1);

                //加入图形属性“间隔图模板属性“的值 为”量测边界2“
                Hashtable<String, String> rels1 = new Hashtable<String, String>();
                rels1.put("间隔图模板属性", "量测边界2");
                equipBorderFig2.getFigsRelationship().setRelationHash(rels1);
                equipBorderFig2.redraw();

                //下面继续给量测边框内添加内容
                String xfmr1_record_id = ((Vector) xfmr_words_list.get(0)).get(0).
                                         toString();
                String xfmr2_record_id = ((Vector) xfmr_words_list.get(1)).get(0).
                                         toString();
                String xfmr3_record_id = ((Vector) xfmr_words_list.get(2)).get(0).
                                         toString();

                String device_name_1 = ((Vector) xfmr_words_list.get(0)).get(1).
                                       toString();
                int dotIndex = device_name_1.toString().lastIndexOf('.');
                if (dotIndex != -1) {
                    String tempStr = device_name_1.substring(dotIndex + 1);
                    device_name_1 = new StringBuffer(tempStr).toString();
                }

                String device_name_2 = ((Vector) xfmr_words_list.get(1)).get(1).
                                       toString();
                int dotIndex1 = device_name_2.toString().lastIndexOf('.');
                if (dotIndex1 != -1) {
                    String tempStr1 = device_name_2.substring(dotIndex1 + 1);
                    device_name_2 = new StringBuffer(tempStr1).toString();
                }
                String device_name_3 = ((Vector) xfmr_words_list.get(2)).get(1).
                                       toString();
                int dotIndex2 = device_name_3.toString().lastIndexOf('.');
                if (dotIndex2 != -1) {
                    String tempStr2 = device_name_3.substring(dotIndex2 + 1);
                    device_name_3 = new StringBuffer(tempStr2).toString();
                }

                //母线编号
                String bus_recid_1 = ((Vector) xfmr_words_list.get(0)).get(3).toString();
                String bus_recid_2 = ((Vector) xfmr_words_list.get(1)).get(3).toString();
                String bus_recid_3 = ((Vector) xfmr_words_list.get(2)).get(3).toString();

                if (equipBorderFig == null) {
                    return;
                }

                float rect_x = equipBorderFig.getX();
                float rect_y = equipBorderFig.getY();

                System.out.println("量测_x" + rect_x + " _y = " + rect_y);

                SVGExchangeAttribute SVGAttribute = new SVGExchangeAttribute();


                SVGAttribute.setStokeColor(equipBorderFig.getOriginalColor()); //设置边框线颜色
                SVGAttribute.setLineWidth(equipBorderFig.getLineWidth()); //设置线宽
                SVGAttribute.setLineStyle(equipBorderFig.getLineStyle());//设置线型

                float Y = equipBorderFig.getLeftTopY();
                //量测类名称显示
                float X = equipBorderFig.getLeftTopX() + 10;
                //*显示
                float secondX = equipBorderFig.getLeftTopX() + 10 +
                                equipBorderFig.getW() / 2.0F * 1 + 40;

                FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
                        AutoGenIntervalDefines_jk.getEquipFontSize()));
                int width = fm.stringWidth(device_name_1);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig.getLeftTopX() +
                        (equipBorderFig.getW() - width) / 2.0F,
                        Y + 10, device_name_1,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());

                PicRobot.create_Line(dp, equipBorderFig.getLeftTopX() + 2,
                                     equipBorderFig.getLeftTopY() + 34,
                                     equipBorderFig.getRightLowX(),
                                     equipBorderFig.getLeftTopY() + 34,
                                     SVGAttribute);
                int i = 0;
                int j = 0;
                for (i = 0; i < name_rule_list.size();
                             i++) {

                    //移动Y坐标来设置高度自适应
                    rect_y = Y + 25 + 20 + 35 * i;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X, rect_y, ((Vector) name_rule_list.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp, secondX,
                            rect_y, "*", AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID rowkey = new KeyID(xfmr1_record_id).deriveID(((Vector) name_rule_list.get(i)).get(0).toString());
                    String record_name_temp = rowkey.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    // j carries the last name-rule index into the bus rows below, as in the
                    // two-column case; an empty list leaves it at 0.
                    j = i;
                }
                //增加统计母线量测
                Vector temp_bus_list = null;
                if(IntervalConfig.isDrawBusMeasureForXfmr) {
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.
                        get(bus_recid_1);

                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y = Y + 25 + 20 + 35 * (m + j + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X, rect_y,
                                                          ((Vector) gen_bus_line_list.get(m)).
                                                          get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX,
                                rect_y, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(((Vector) gen_bus_line_list.get(m)).get(2).toString()).
                                deriveID(((Vector) gen_bus_line_list.get(m)).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //下面建立新框
                if (equipBorderFig1 == null) {
                    // Returning here leaves column 0 drawn but skips the height and
                    // bottom-alignment steps.
                    return;
                }
                float rect_x1 = equipBorderFig1.getX();
                float rect_y1 = equipBorderFig1.getY();
                // Y is rebased to column 1's top. That equals column 0's top because the column
                // was created with it, so rows line up across columns.
                Y = equipBorderFig1.getLeftTopY();
                //量测类名称显示
                float X1 = equipBorderFig1.getLeftTopX() + 10;
                //*显示
                float secondX1 = equipBorderFig1.getLeftTopX() + 10 +
                                 equipBorderFig1.getW() / 2.0F * 1 + 40;

                int width1 = fm.stringWidth(device_name_2);

                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig1.getLeftTopX() +
                        (equipBorderFig1.getW() - width1) / 2.0F,
                        Y + 10, device_name_2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                PicRobot.create_Line(dp, equipBorderFig1.getLeftTopX() + 2,
                                     equipBorderFig1.getLeftTopY() + 34,
                                     equipBorderFig1.getRightLowX(),
                                     equipBorderFig1.getLeftTopY() + 34,
                                     SVGAttribute);

                int j1 = 0;
                for (int i1 = 0; i1 < name_rule_list.size();
                             i1++) {

                    //移动Y坐标来设置高度自适应
                    rect_y1 = Y + 25 + 20 + 35 * i1;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X1, rect_y1,
                            ((Vector) name_rule_list.get(i1)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX1,
                            rect_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID rowk = new KeyID(xfmr2_record_id).deriveID(((Vector)
                        name_rule_list.get(i1)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    j1 = i1;
                }

                if(IntervalConfig.isDrawBusMeasureForXfmr){ //增加统计母线量测

                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.get(bus_recid_2);

                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y1 = Y + 25 + 20 + 35 * (m + j1 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X1, rect_y1,
                                                          ((Vector) gen_bus_line_list.get(m)).get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX1,
                                rect_y1, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(((Vector) gen_bus_line_list.get(m)).get(2).toString()).
                                deriveID(((Vector) gen_bus_line_list.get(m)).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //下面建立新框2
                if (equipBorderFig2 == null) {
                    return;
                }
                float rect_x2 = equipBorderFig2.getX();
                float rect_y2 = equipBorderFig2.getY();
                Y = equipBorderFig2.getLeftTopY();
                //量测类名称显示
                float X2 = equipBorderFig2.getLeftTopX() + 10;
                //*显示
                float secondX2 = equipBorderFig2.getLeftTopX() + 10 +
                                 equipBorderFig2.getW() / 2.0F * 1 + 40;

                //画建立下框的title
                int width2 = fm.stringWidth(device_name_3);
                PicRobotMethod.create_Textbox(dp,
                        equipBorderFig2.getLeftTopX() +
                        (equipBorderFig2.getW() - width2) / 2.0F,
                        Y + 10, device_name_3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                //画线2
                PicRobot.create_Line(dp, equipBorderFig2.getLeftTopX() + 2,
                                     equipBorderFig2.getLeftTopY() + 34,
                                     equipBorderFig2.getRightLowX(),
                                     equipBorderFig2.getLeftTopY() + 34,
                                     SVGAttribute);
                int j2 = 0;
                for (int i2 = 0; i2 < name_rule_list.size();
                             i2++) {

                    //移动Y坐标来设置高度自适应
                    rect_y2 = Y + 25 + 20 + 35 * i2;

                    //画量测类名
                    PicRobotMethod.create_Textbox(dp,
                            X2, rect_y2,
                            ((Vector) name_rule_list.get(i2)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    //动态文本框添加
                    FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                            secondX2,
                            rect_y2, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                    KeyID rowk = new KeyID(xfmr3_record_id).deriveID(((Vector)
                        name_rule_list.get(i2)).get(0).toString());
                    String record_name_temp = rowk.getKeyID(); //设置记录值
                    dtb.setRecordname(record_name_temp);
                    dtb.setDotLength(2); //设置小数点2位
                    j2 = i2;
                }

                if(IntervalConfig.isDrawBusMeasureForXfmr) { //增加统计母线量测
                    List<Vector> gen_bus_line_list = (List<Vector>) nameRule_xfmx_busLine_map.
                        get(bus_recid_3);
                    if (gen_bus_line_list != null) {
                        for (int m = 0; m < gen_bus_line_list.size(); m++) {
                            //移动Y坐标来设置高度自适应
                            rect_y2 = Y + 25 + 20 + 35 * (m + j2 + 1);

                            //画量测类名
                            PicRobotMethod.create_Textbox(dp,
                                                          X2, rect_y2,
                                                          ((Vector) gen_bus_line_list.get(m)).
                                                          get(1).toString(),
                                                          AutoGenIntervalDefines_jk.getEquipFontName(),
                                                          AutoGenIntervalDefines_jk.getEquipFontSize(),
                                                          AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                                          AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                                          AutoGenIntervalDefines_jk.getEquipFontColor());
                            //动态文本框添加
                            FigDTextbox dtb = PicRobotMethod.create_DTextbox(dp,
                                secondX2,
                                rect_y2, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());

                            KeyID rowk = new KeyID(((Vector) gen_bus_line_list.get(m)).get(2).toString()).
                                deriveID(((Vector) gen_bus_line_list.get(m)).get(0).toString());
                            String record_name_temp = rowk.getKeyID(); //设置记录值
                            dtb.setRecordname(record_name_temp);
                            dtb.setDotLength(2); //设置小数点2位
                        }
                    }
                }

                //给框设置高度
                if (rect_y == 0) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() +
                            200);
                    equipBorderFig.adjust();
                } else {
                    equipBorderFig.setRightLowY(rect_y + 40);
                    equipBorderFig.adjust();
                }

                //给框1设置高度
                if (rect_y1 == 0) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() +
                                                 200);
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig1.setRightLowY(rect_y1 + 40);
                    equipBorderFig1.adjust();
                }

                //给框2设置高度
                if (rect_y2 == 0) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() +
                                                 200);
                    equipBorderFig2.adjust();
                } else {
                    equipBorderFig2.setRightLowY(rect_y2 + 40);
                    equipBorderFig2.adjust();
                }

                //调整三个边框问题。
                //三个调整完毕后进行排列，下边统一到最低的那个框。
                if (equipBorderFig.getRightLowY() >
                    equipBorderFig1.getRightLowY()) { //框的下边比框1低
                    // The largest bottom Y of the three is copied to the other two. Every branch
                    // of this nest selects the maximum, ties included.
                    if (equipBorderFig.getRightLowY() >
                        equipBorderFig2.getRightLowY()) { //框的下边也比框2低
                        equipBorderFig1.setRightLowY(equipBorderFig.
                            getRightLowY());
                        equipBorderFig2.setRightLowY(equipBorderFig.
                            getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig2.adjust();

                    } else {
                        equipBorderFig1.setRightLowY(equipBorderFig2.
                            getRightLowY());
                        equipBorderFig.setRightLowY(equipBorderFig2.
                            getRightLowY());
                        equipBorderFig1.adjust();
                        equipBorderFig.adjust();
                    }
                } else if (equipBorderFig1.getRightLowY() >
                           equipBorderFig2.getRightLowY()) { //框1的下边最低
                    equipBorderFig2.setRightLowY(equipBorderFig1.
                                                 getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig2.adjust();
                    equipBorderFig.adjust();
                } else { //框2的下边最低
                    equipBorderFig1.setRightLowY(equipBorderFig2.
                                                 getRightLowY());
                    equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                    equipBorderFig1.adjust();
                    equipBorderFig.adjust();
                }

            }

        }
    }//end drawEquip

}
