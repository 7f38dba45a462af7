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
 * Dialog panel that lays out a transformer bay's measurement area. It splits one template border
 * into one box per winding and fills each box with a name, a separator line and one row per
 * measurement rule.
 */
public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel {
    /**
     * When set and IntervalConfig.isDrawYFJD is on, the measurement border is moved so its top
     * sits 10 below this figure's bottom.
     */
    private FigRectangle yfjdBorderFig = null;
	/**
	 * Set by the scan in drawEquip and never cleared at its start, so it keeps its earlier value
	 * when no figure in the panel carries the template tag.
	 */
	private FigRectangle equipBorderFig = null;
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
    /**
     * Maps bay ID to transformer equipment ID; drawEquip reads it to pick which transformer's
     * windings to draw.
     */
    private HashMap<String, String> bayidHashMap = new HashMap<>();  // 用来存储间隔ID与变压器设备ID的对应关系

    //变压器的间隔处理
    private void drawEquip(DrawPanel m_panel, String bayid, String xfmrClassId) {
        // 取得该间隔对应的变压器ID
        String xfmrId = bayidHashMap.get(bayid);

        // 先寻找该间隔里最后一个量测边界图模板
        ArrayList allFigs = m_panel.getManager().getAllFigs();
        // Scans every figure and keeps the last one, in list order, whose template attribute is
        // exactly "量测边界". Boxes created below are tagged "量测边界1" and "量测边界2", so a later scan
        // never picks them up as the base border.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (obj != null) {
                    String str = (String) obj;
                    if (str.equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }
        // Without a base border there is nothing to split or size, so the method draws nothing.
        if (equipBorderFig == null) {
            return;
        }
        
        // The top is moved before any width or position is read, so every split box and text row
        // below starts from the shifted top.
        if (IntervalConfig.isDrawYFJD) {
            if (yfjdBorderFig != null) {
                // 调整该量测边界图的左上角Y坐标
                equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
            }
        }
        // Each rule row uses column 0 as the suffix passed to KeyID.deriveID and column 1 as the
        // label shown. The same rule list is repeated in every winding's box.
        Vector xfmrNamerule = SQLAction_jk.queryNameRule_xfmr(xfmrId);

        // 得到变压器的关联BusLine的量测名称规则
        Map busLineNamerule = null;
        // busLineNamerule stays null unless this flag is on; every later lookup into it sits
        // behind the same flag.
        if (IntervalConfig.isDrawBusMeasureForXfmr) {
            busLineNamerule = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
        }

        // 变压器的处理过程
        Vector xfmr = SQLAction_jk.queryXfmrsById(xfmrId);
        // The right edge is saved before the border is shrunk. The three-winding branch uses it as
        // the right edge of the last box, so the three boxes together still span the original
        // width.
        float rightLowX_bak = equipBorderFig.getRightLowX();
        // One row per winding, with column 0 the winding ID, column 1 its full name and column 3
        // the ID of its Line object. Only two or three rows are handled; any other count leaves
        // the border as found apart from the top shift above.
        if (xfmr != null) {
            if (xfmr.size() == 2) {  // 只有两个绕组的变压器
			// 首先调整设备边界图的大小,并且添加新的边界图
                float widh = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                // Split in two with a 10 gap. For a border from x=100 to 500, widh is 400; the new
                // box runs from 305 to 500 and the original is cut back to 295 in the step below.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig.getRightLowX() - widh / 2 + 5.0f, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX(), equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                Hashtable hash = new Hashtable();
                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                // The "1" suffix keeps this box apart from the base border, which is matched by
                // the exact string "量测边界".
                hash.put("间隔图模板属性", "量测边界1");  // 名字后边加1,就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整

                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - widh / 2 - 5.0f);
                equipBorderFig.adjust();

                String rID = ((Vector) xfmr.get(0)).get(0).toString();   // 绕组的ID,以后有用
                String rID2 = ((Vector) xfmr.get(1)).get(0).toString();  // 绕组的ID,以后有用
                String tempStr = ((Vector) xfmr.get(0)).get(1).toString();  // 第一个绕组的名字
                // Only the part after the last dot is shown, so "a.b.HV" becomes "HV"; a name
                // without a dot is kept whole.
                int index = tempStr.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr = (new StringBuffer(tempStr.substring(index + 1))).toString();       //去掉点
                }
                String tempStr2 = ((Vector) xfmr.get(1)).get(1).toString(); // 第二个绕组的名字
                index = tempStr2.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr2 = (new StringBuffer(tempStr2.substring(index + 1))).toString();       //去掉点
                }
                String refID = ((Vector) xfmr.get(0)).get(3).toString();   // 第一个绕组的Line对象的ID, 需要量测
                String refID2 = ((Vector) xfmr.get(1)).get(3).toString();   // 第二个绕组的Line对象的ID, 需要量测

                if (equipBorderFig == null) {
                    return;
                }

                float left_x = equipBorderFig.getX();
                float left_y = equipBorderFig.getY();
                System.out.println("量测_x" + left_x + " _y = " + left_y);

                // 创建属性
                SVGExchangeAttribute exchangeAttributes = new SVGExchangeAttribute();
                // The separator lines in every box share the base border's colour, width and
                // style.
                exchangeAttributes.setStokeColor(equipBorderFig.getOriginalColor());
                exchangeAttributes.setLineWidth(equipBorderFig.getLineWidth());
                exchangeAttributes.setLineStyle(equipBorderFig.getLineStyle());

                float startY = equipBorderFig.getLeftTopY();
                // Labels start 10 right of the box's left edge. spaceX is also used as the
                // vertical offset of the winding name.
                float startX = equipBorderFig.getLeftTopX() + 10;  // 文本开始的坐标
                float spaceX = 10;  // 文本之间的空隙
                float spaceY = 35;  // 文本之间的空隙 Y的
                float widhw = equipBorderFig.getW() / 2;  // 文本的宽度
                float height = 20;  // 文本的高度
                float betweenWidh = 40;  // 文本与==相隔的宽度
                float middleX = 0;  // 相隔的宽度

                // Column of the value boxes. For a box at x=100 with W=195, widhw is 97.5 and
                // middleX is 100+10+97.5+40=247.5.
                middleX = equipBorderFig.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float ystart = startY;
                // 添加绕组的名字
                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fm = m_panel.getFontMetrics(font);
                int nameWidth = (fm.stringWidth(tempStr));  // 真实的宽度

                // Centres the winding name across the box. With W=195 and a measured width of 35,
                // it starts at left+80, 10 below the top.
                PicRobotMethod.create_Textbox(m_panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                int i = 0;  // 最后一个量测规则的序号
                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    // Rows start 45 below the top (25 + height) and step by 35. Rule 0 sits at
                    // top+45 and rule 2 at top+115. left_y ends on the last row and later sets the
                    // box's bottom.
                    left_y = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    // i holds the last rule row so the bus rows continue below it. With no rules,
                    // i stays 0 and the first bus row is placed at slot 1.
                    i = ruleNo;
                }
                Object tempRefID = null;



                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            // Incremented before use, so the first bus row lands one slot below
                            // the last rule row.
                            i++;  // 先加一, 接在前面的量测之后

                            left_y = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            // For bus rows the key comes from the bus line ID in column 2, not
                            // from the winding ID.
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }



                // 处理下一个绕组, 起始Y坐标与第一个绕组相同
                startY = equipBorderFig1.getLeftTopY();
                startX = equipBorderFig1.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig1.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig1.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                // If no row is drawn, left_y1 keeps the box's own Y and its bottom is computed
                // from that.
                float left_y1 = equipBorderFig1.getY();
                i = 0;
                // 添加绕组的名字
                nameWidth = (fm.stringWidth(tempStr2));  // 真实的宽度

                // The name is placed at ystart + spaceX, which equals this box's top because both
                // boxes share the same top Y.
                PicRobotMethod.create_Textbox(m_panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth) / 2.0f, ystart + spaceX, tempStr2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    left_y1 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID2)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                // 添加关联的BusLine的量测名称规则
                List v = (List) busLineNamerule.get(refID2);
                if (v != null) {
                    for (int j = 0; j < v.size(); j++) {
                        i++;  // 先加一, 接在前面的量测之后

                        left_y1 = ystart + 25 + height + i * spaceY;
                        PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipFontColor());
                        // 以上为量测说明填充进去
                        FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                                AutoGenIntervalDefines_jk.getEquipFontName(),
                                AutoGenIntervalDefines_jk.getEquipFontSize(),
                                AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipIsVertical());
                        tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                        // 把"量测的名称" 与 ID 对应起来
                        KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                        figdTextbox1.setRecordname(k.getKeyID());
                        figdTextbox1.setDotLength(2);
                    }
                }
                }



                // left_y still equals the border's Y only when no row was drawn; the 200 fallback
                // applies only when that value is exactly 0. Otherwise the bottom goes 40 below
                // the last row, for example top+115 becomes top+155.
                if (left_y == 0f) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig.setRightLowY(left_y + 40);
                    equipBorderFig.adjust();
                }
                if (left_y1 == 0f) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig1.setRightLowY(left_y1 + 40);
                    equipBorderFig1.adjust();
                }
                // 使两个边界的高度一致
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
                    equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                    equipBorderFig1.adjust();
                } else {
                    equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                    equipBorderFig.adjust();
                }
            } else if (xfmr.size() == 3) {  // 如果变压器绕组个数为3,有三个量测边界图
			// 首先调整设备边界图的大小,并且添加新的边界图
                float widh = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
                // Cut the base border to about a third first, so the other two boxes can be placed
                // from its new right edge. For a border from 100 to 700, widh is 600 and the base
                // right edge becomes 700-400-7=293.
                equipBorderFig.setRightLowX(equipBorderFig.getRightLowX() - widh / 3 * 2 - 7.0f);
                equipBorderFig.adjust();

                // Second box from 303 to 293+200+3=496, leaving a 10 gap after the first box.
                equipBorderFig1 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig.getRightLowX() + 10f, equipBorderFig.getLeftTopY(), equipBorderFig.getRightLowX() + widh / 3 + 3.0f, equipBorderFig.getRightLowY());
                equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                FigsRelationship figsRelationship = new FigsRelationship();
                equipBorderFig1.setFigsRelationship(figsRelationship);
                Hashtable hash = new Hashtable();
                hash.put("间隔图模板属性", "量测边界1");  // 名字后边加1,就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig1.getFigsRelationship().setRelationHash(hash);
                equipBorderFig1.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整

                equipBorderFig2 = PicRobotMethod.create_Rectangle(m_panel, equipBorderFig1.getRightLowX() + 10f, equipBorderFig.getLeftTopY(), rightLowX_bak, equipBorderFig.getRightLowY());
                equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                // 添加图形扩展属性
                figsRelationship = new FigsRelationship();
                equipBorderFig2.setFigsRelationship(figsRelationship);
                hash = new Hashtable();
                // The "2" suffix marks the third box and keeps it out of the base-border scan.
                hash.put("间隔图模板属性", "量测边界2");  // 名字后边加1,2就是识别出的边界, 以后可以用它来分辨所在的边界是第几个
                equipBorderFig2.getFigsRelationship().setRelationHash(hash);
                equipBorderFig2.redraw();
                // 以上为添加新的边框, 在以下代码的调整中,可能还需要做适当的调整


                String rID = ((Vector) xfmr.get(0)).get(0).toString();   // 绕组的ID,以后有用
                String rID2 = ((Vector) xfmr.get(1)).get(0).toString();  // 绕组的ID,以后有用
                String rID3 = ((Vector) xfmr.get(2)).get(0).toString();  // 绕组的ID,以后有用
                String tempStr = ((Vector) xfmr.get(0)).get(1).toString(); // 绕组的名字
                int index = tempStr.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr = (new StringBuffer(tempStr.substring(index + 1))).toString();       //去掉点
                }
                String tempStr2 = ((Vector) xfmr.get(1)).get(1).toString();  // 绕组的名字
                index = tempStr2.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr2 = (new StringBuffer(tempStr2.substring(index + 1))).toString();       //去掉点
                }

                String tempStr3 = ((Vector) xfmr.get(2)).get(1).toString();  // 绕组的名字
                index = tempStr3.toString().lastIndexOf('.');
                if (-1 != index) {   // 说明有小数点
					tempStr3 = (new StringBuffer(tempStr3.substring(index + 1))).toString();       //去掉点
                }
                // Each winding keeps its own Line ID, so each box pulls its own bus rows.
                String refID = ((Vector) xfmr.get(0)).get(3).toString();   // 第一个绕组的Line对象的ID, 需要量测
                String refID2 = ((Vector) xfmr.get(1)).get(3).toString();   // 第二个绕组的Line对象的ID, 需要量测
                String refID3 = ((Vector) xfmr.get(2)).get(3).toString();   // 第三个绕组的Line对象的ID, 需要量测
                if (equipBorderFig == null) {
                    return;
                }

                float left_x = equipBorderFig.getX();
                float left_y = equipBorderFig.getY();
                System.out.println("量测_x" + left_x + " _y = " + left_y);

                // 创建属性
                SVGExchangeAttribute exchangeAttributes = new SVGExchangeAttribute();
                exchangeAttributes.setStokeColor(equipBorderFig.getOriginalColor());
                exchangeAttributes.setLineWidth(equipBorderFig.getLineWidth());
                exchangeAttributes.setLineStyle(equipBorderFig.getLineStyle());

                float startY = equipBorderFig.getLeftTopY();
                float startX = equipBorderFig.getLeftTopX() + 10;  // 文本开始的坐标
                float spaceX = 10;  // 文本之间的空隙
                float spaceY = 35;  // 文本之间的空隙 Y的
                float widhw = equipBorderFig.getW() / 2;  // 文本的宽度
                float height = 20;  // 文本的高度
                float betweenWidh = 40;  // 文本与==相隔的宽度
                float middleX = 0;  // 相隔的宽度

                middleX = equipBorderFig.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float ystart = startY;
                // 添加绕组的名字
                Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fm = m_panel.getFontMetrics(font);
                int nameWidth = (fm.stringWidth(tempStr));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig.getLeftTopX() + (equipBorderFig.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig.getLeftTopX() + 2, equipBorderFig.getLeftTopY() + 34,
                        equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                int i = 0;  // 最后一个量测规则的序号
                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    left_y = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }
                Object tempRefID = null;


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            left_y = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }


                // equipBorderFig1 is assigned from the create call just above, so this check only
                // stops the method if that call returned null.
                if (equipBorderFig1 == null) {
                    return;
                }
                // 处理下一个绕组
                startY = equipBorderFig1.getLeftTopY();
                startX = equipBorderFig1.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig1.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig1.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                float left_y1 = equipBorderFig1.getY();
                // All three boxes share the base border's top, so each winding's rows start at the
                // same height.
                ystart = startY;
                // The row counter restarts so this box's bus rows follow its own rule rows, not
                // the previous box's.
                i = 0;
                nameWidth = (fm.stringWidth(tempStr2));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig1.getLeftTopX() + (equipBorderFig1.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr2,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig1.getLeftTopX() + 2, equipBorderFig1.getLeftTopY() + 34,
                        equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    left_y1 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID2)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID2);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            left_y1 = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y1, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y1, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }


                // 处理第三个绕组
                if (equipBorderFig2 == null) {
                    return;
                }
                startY = equipBorderFig2.getLeftTopY();
                startX = equipBorderFig2.getLeftTopX() + 10;  // 文本开始的坐标
                widhw = equipBorderFig2.getW() / 2;  // 文本的宽度

                middleX = equipBorderFig2.getLeftTopX() + 10 + widhw * 1 + betweenWidh;
                // If no row is drawn, left_y2 keeps the box's own Y and its bottom is computed
                // from that.
                float left_y2 = equipBorderFig2.getY();
                ystart = startY;
                i = 0;
                nameWidth = (fm.stringWidth(tempStr3));  // 真实的宽度

                PicRobotMethod.create_Textbox(m_panel, equipBorderFig2.getLeftTopX() + (equipBorderFig2.getW() - nameWidth) / 2.0f, startY + spaceX, tempStr3,
                        AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // 以上为绕组名称（短名称）填充进去
                PicRobot.create_Line(m_panel, equipBorderFig2.getLeftTopX() + 2, equipBorderFig2.getLeftTopY() + 34,
                        equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, exchangeAttributes);
                // 以上为固定的线

                for (int ruleNo = 0; ruleNo < xfmrNamerule.size(); ruleNo++) {  // 循环所有的量测规则
                    left_y2 = ystart + 25 + height + ruleNo * spaceY;
                    PicRobotMethod.create_Textbox(m_panel, startX, left_y2, ((Vector) xfmrNamerule.get(ruleNo)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipFontColor());
                    // 以上为量测说明填充进去
                    FigDTextbox figdTextbox = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y2, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),
                            AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // 以上为“=”填充进去
                    // 把"量测的名称" 与 ID 对应起来
                    KeyID k = (new KeyID(rID3)).deriveID(((Vector) xfmrNamerule.get(ruleNo)).get(0).toString());
                    figdTextbox.setRecordname(k.getKeyID());
                    figdTextbox.setDotLength(2);
                    i = ruleNo;
                }


                if (IntervalConfig.isDrawBusMeasureForXfmr) {
                    // 添加关联的BusLine的量测名称规则
                    List v = (List) busLineNamerule.get(refID3);
                    if (v != null) {
                        for (int j = 0; j < v.size(); j++) {
                            i++;  // 先加一, 接在前面的量测之后

                            left_y2 = ystart + 25 + height + i * spaceY;
                            PicRobotMethod.create_Textbox(m_panel, startX, left_y2, ((Vector) v.get(j)).get(1).toString(),  // 显示的是"名称",不是量测说明
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical(),
                                    AutoGenIntervalDefines_jk.getEquipFontColor());
                            // 以上为量测说明填充进去
                            FigDTextbox figdTextbox1 = PicRobotMethod.create_DTextbox(m_panel, middleX, left_y2, "*",
                                    AutoGenIntervalDefines_jk.getEquipFontName(),
                                    AutoGenIntervalDefines_jk.getEquipFontSize(),
                                    AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                                    AutoGenIntervalDefines_jk.getEquipIsVertical());
                            tempRefID = ((Vector) v.get(j)).get(2);  // 得到BusLine的ID

                            // 把"量测的名称" 与 ID 对应起来
                            KeyID k = (new KeyID(tempRefID.toString())).deriveID(((Vector) v.get(j)).get(0).toString());
                            figdTextbox1.setRecordname(k.getKeyID());
                            figdTextbox1.setDotLength(2);
                        }
                    }
                }



                // Same sizing rule as the two-winding case: 40 below the last row, or 200 below
                // the top when the tracked Y is exactly 0.
                if (left_y == 0f) {
                    equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                    equipBorderFig.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig.setRightLowY(left_y + 40);
                    equipBorderFig.adjust();
                }
                if (left_y1 == 0f) {
                    equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                    equipBorderFig1.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig1.setRightLowY(left_y1 + 40);
                    equipBorderFig1.adjust();
                }
                if (left_y2 == 0f) {
                    equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                    equipBorderFig2.adjust();
                } else {
                    // 更新间隔图形的边界
                    equipBorderFig2.setRightLowY(left_y2 + 40);
                    equipBorderFig2.adjust();
                }

                // 使三个边界的高度一致
                if (equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()) {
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
                } else {  // fig1 高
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

            }

        }
    }

}
