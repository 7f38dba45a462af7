package syrilia.tools.autogeninterval;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Dialog panel that builds an interval picture by copying every figure connected to a start
 * device, then adds dispatch-number text boxes beside the copied devices.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
    private BaseFrame baseFrame = null;

    private FigRectangle picBorderFig = null; // 间隔图边界

    private HashMap<String, Fig> figMap = new HashMap<String, Fig>();

    private HashMap<String, Fig> lineMap = new HashMap<String, Fig>();

    /**
     * Holds the figures produced by the last paste in drawPic. adjustFig reads this list and
     * appends its labels to it, so drawPic must run first.
     */
    ArrayList<Fig> newFigs;

    /**
     * Order matters here. First find the border, then collect the connected figures, then apply
     * the region-specific filtering, and only then copy and paste. The paste result becomes
     * newFigs.
     */
    private void drawPic(DrawPanel panel, String startUpNode, String showText,
            String figType) {
        ArrayList allFigs = panel.getManager().getAllFigs();
        // If several figures carry the border attribute, the last one in the list wins. If none
        // does, picBorderFig keeps the value from an earlier call.
        for (int i = 0; i < allFigs.size(); i++) {
            Fig fig = (Fig) allFigs.get(i);
            if (fig.getFigsRelationship() != null) {
                Object obj = fig.getFigsRelationship().getRelationHash()
                        .get("间隔图模板属性");
                if (obj != null && obj.toString().equals("间隔图边界")) {
                    picBorderFig = (FigRectangle) fig;
                }
            }
        }
        // The visited maps are recreated on every call. Without this, figures seen in an earlier
        // search would block the recursion in this one.
        lineMap = new HashMap<String, Fig>();
        figMap = new HashMap<String, Fig>();
        ArrayList<Fig> figList = new ArrayList<Fig>();
        Fig startFig = getRealFig(figType);
        searchFig(figList, startFig);
        if ("FJ".equals(SystemConfig.getLocalRegion())) {
            IntervalConfig.getFJBayDoor(figList, showText, baseFrame);
        }
        figList = IntervalConfig.getNewDeviceListForFJWF(figList, panel);
        // 将找到的所有端子连接图形复制到 DrawPanel 中
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figList);
        // 将所有复制到 DrawPanel 中的图形进行粘贴
        newFigs = CutPanel.paste(panel);
    }

    /**
     * 从起始图形出发, 递归查找与之相连的图形, 放入 figList1 中
     */
    private void searchFig(ArrayList<Fig> figList1, Fig startFig) {
        // The search is recursive. lineMap and figMap act as the visited sets, keyed by the id as
        // a string. Lines are tracked in lineMap and other devices in figMap.
        System.out.println("id == " + startFig.getId() + "   "
                + startFig.getClass().getName());
        if (startFig instanceof FigZigLine) {
            figList1.add(startFig);
            // A line already in lineMap has had its ends and points expanded, so returning here
            // stops the search from cycling through line loops.
            if (lineMap.get(startFig.getId() + "") != null) {
                return;
            }
            lineMap.put(startFig.getId() + "", startFig);
            // Each end owner is searched only if it is not yet in figMap. This keeps a device
            // shared by several lines from being expanded again from each of them.
            if (figMap.get(((FigZigLine) startFig).getSrcOwner().getId() + "") == null) {
                searchFig(figList1, ((FigZigLine) startFig).getSrcOwner());
            }
            if (figMap.get(((FigZigLine) startFig).getDstOwner().getId() + "") == null) {
                searchFig(figList1, ((FigZigLine) startFig).getDstOwner());
            }

            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (Iterator iter = connectPointList.iterator(); iter.hasNext();) {
                FigConnectPoint cp = (FigConnectPoint) iter.next();
                searchFig(figList1, cp);
            }
        }
        // 如果是连接点则: 取得该连接点所在的导线, 若该导线没有查过, 则继续搜索该导线
        else if (startFig instanceof FigConnectPoint) {
            // Connect points are never put into figMap. The contains check is the only thing that
            // keeps them from being listed twice.
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            FigZigLine ll = (FigZigLine) ((FigConnectPoint) startFig)
                    .getConnectLine();

            // A point with no attached line is a dead end. A line already in lineMap is not walked
            // again.
            if (ll == null || lineMap.get(ll.getId() + "") != null) {
                return;
            }
            searchFig(figList1, ll);
        } else if (startFig instanceof FigOval) {
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            FigOval ff = (FigOval) startFig;
            Vector vec = ff.getFigAllExistConnectPoints();
            System.out.println("vec.size() " + vec.size());
            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (Iterator iter = connectPointList.iterator(); iter.hasNext();) {
                FigConnectPoint cp = (FigConnectPoint) iter.next();
                // For an oval, the search recurses into the figure that owns each connect point,
                // not into the point itself.
                searchFig(figList1, cp.getFig());
            }
        } else {
            // A transformer icon is a boundary. It is not added and not expanded, unless it is the
            // very first figure, when figList1 is still empty. So a search that starts at a
            // transformer still walks its connections.
            if (startFig instanceof FigIcon
                    && ((FigIcon) startFig).getIconType().getType_name().indexOf("变压器") != -1
                    && figList1.size() != 0) {
                System.out.println("搜索到变压器了");
                return;
            }
            // The key value becomes the current equipment only when it differs from the plain id
            // string and starts with one of the three listed prefixes.
            if (!getKeyValue(startFig.getId()).equals(startFig.getId() + "")
                    && (getKeyValue(startFig.getId()).startsWith("116812")
                            || getKeyValue(startFig.getId()).startsWith("115967") || getKeyValue(startFig.getId()).startsWith("117375"))) {
                setCurrentEqui(getKeyValue(startFig.getId()));
            }
            if (!(figList1.contains(startFig)))
                figList1.add(startFig);
            System.out.println(startFig + "  id = " + startFig.getId());
            // The device is recorded as visited before its points are followed. This stops the
            // recursion below from coming back to it.
            figMap.put(startFig.getId() + "", startFig);
            // A bus line is kept in the picture, but its connect points are not followed. This way
            // the search does not spread to every other bay on the same bus.
            if (startFig instanceof FigBusLine) {
                System.out.println("搜索到母线了");
                return;
            }
            ArrayList connectPointList = startFig.getConnectPointsArrayList();
            for (int i = 0; i < connectPointList.size(); i++) {
                Fig cp = (Fig) connectPointList.get(i);
                searchFig(figList1, cp);
            }
        }
    }

    /**
     * Adds a dispatch-number text box next to each pasted breaker, transformer, disconnector,
     * ground disconnector, compensator, busbar section, line end and energy consumer. Any device
     * whose number lookup returns null gets no label.
     */
    private void adjustFig(DrawPanel drawPanel) {
        ArrayList figList = new ArrayList();
        Fig fig = null;
        // Labels are collected in a separate list and appended only after the loop. This way the
        // loop never visits the text boxes it creates.
        for (int i = 0; i < newFigs.size(); i++) {
            fig = (Fig) newFigs.get(i);
            if (fig instanceof FigIcon) {
                FigIcon icon = (FigIcon) fig;
                if (icon.gettablename().trim().equals("breaker")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = "";
                    // Icons with the "xck" postfix look up their number by their first key, which
                    // must be a Long. All other breakers look it up by record name.
                    if ("xck".equals(icon.getIconType().getType_postfix()))
                        s1 = SQLAction_jk.getDispatchNumber(
                                "breaker",
                                ((Long) icon.getKeysList().get(0)).toString());
                    else
                        s1 = SQLAction_jk.getDispatchNumber("breaker",
                                icon.getRecordname());

                    if (s1 == null)
                        continue;
                    // In the FS region, breaker labels sit 12 units lower.
                    if ("FS".equals(SystemConfig.getLocalRegion())) {
                        y += 12;
                    }
                    if (IntervalConfig.isBreakerNumLeft) {
                        Font font = new Font(
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD
                                        : Font.PLAIN,
                                AutoGenIntervalDefines_jk.getEquipPicFontSize());
                        FontMetrics fm = drawPanel.getFontMetrics(font);
                        // The text width is measured with the same font the text box uses. This
                        // puts the label's right edge 15 units left of the centre. For example,
                        // with a centre x of 100 and a width of 40, the box starts at 45.
                        int width = fm.stringWidth(s1);
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                - 15 - width, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    } else {
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                + 15, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim().equals("powertransformer")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber(
                            "powertransformer",
                            ((Long) icon.getKeysList().get(0)).toString());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                } else if (icon.gettablename().trim().equals("disconnector")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("disconnector",
                            icon.getRecordname());
                    if (s1 == null)
                        continue;
                    if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                        s1 = IntervalDispatcherNumber
                                .getShortDispatchNumber(s1);
                    }
                    // Shortening the number can yield null or an empty string. Either case means
                    // no label.
                    if (s1 == null || "".equals(s1)) {
                        continue;
                    }
                    if (AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber()) {
                        figList.add(IntervalDispatcherNumber
                                .setDispatchNumberPos(drawPanel, icon, s1));
                    } else {
                        figList.add(PicRobotMethod.create_Textbox(drawPanel, x
                                + 8, y - 6, s1,
                                AutoGenIntervalDefines_jk.getEquipPicFont(),
                                AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                                AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                                AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                                AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                                AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                    }
                } else if (icon.gettablename().trim()
                        .equals("grounddisconnector")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    // The left and right label positions are anchored to the icon's bounds, not
                    // its centre. Left uses leftTopX - width - 15, and right uses rightLowX + 15.
                    float lx = icon.getRightLowX();
                    float leftx = icon.getLeftTopX();
                    String s1 = SQLAction_jk.getDispatchNumber(
                            "grounddisconnector", icon.getRecordname());
                    if (s1 == null)
                        continue;
                    if (AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber()) {
                        s1 = IntervalDispatcherNumber
                                .getShortDispatchNumber(s1);
                    }
                    if (s1 == null || "".equals(s1)) {
                        continue;
                    }
                    if (AutoGenIntervalDefines_jk.getIsAutoSetGDispatchNumber()) {
                        figList.add(IntervalDispatcherNumber
                                .setGDispatchNumberPos(drawPanel, icon, s1));
                    } else {
                        if (IntervalConfig.isGroundDisNumLeft) {
                            Font font = new Font(
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD() ? Font.BOLD
                                            : Font.PLAIN,
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize());
                            FontMetrics fm = drawPanel.getFontMetrics(font);
                            int width = fm.stringWidth(s1);
                            figList.add(PicRobotMethod.create_Textbox(
                                    drawPanel, leftx - width - 15, y - 3, s1,
                                    AutoGenIntervalDefines_jk.getEquipPicFont(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontSize(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsBOLD(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsITALIC(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicIsVertical(),
                                    AutoGenIntervalDefines_jk
                                            .getEquipPicFontColor()));
                        } else {
                            figList.add(PicRobotMethod
                                    .create_Textbox(
                                            drawPanel,
                                            lx + 15,
                                            y - 3,
                                            s1,
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFont(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontSize(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsBOLD(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsITALIC(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicIsVertical(),
                                            AutoGenIntervalDefines_jk
                                                    .getEquipPicFontColor()));
                        }
                    }
                } else if (icon.gettablename().trim()
                        .equals("compensator_p")) {
                    float x = icon.getCenterX();
                    float y = icon.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("compensator_p",
                            icon.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 8,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigBusLine) {
                FigBusLine line = (FigBusLine) fig;
                // Unlike the icon branches, the table name is compared here without trimming.
                if (line.gettablename().equals("busbarsection")) {
                    float x = line.getLineEndX();
                    float y = line.getLineEndY();
                    String s1 = SQLAction_jk.getDispatchNumber("busbarsection",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 8, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigCircuitryEnd) {
                FigCircuitryEnd line = (FigCircuitryEnd) fig;
                if (line.gettablename().equals("aclineend")) {
                    float x = line.getCenterX();
                    float y = line.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("aclineend",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            } else if (fig instanceof FigEnergyComsumer) {
                FigEnergyComsumer line = (FigEnergyComsumer) fig;
                if (line.gettablename().equals("energyconsumer")) {
                    float x = line.getCenterX();
                    float y = line.getCenterY();
                    String s1 = SQLAction_jk.getDispatchNumber("energyconsumer",
                            line.getRecordname());
                    if (s1 == null)
                        continue;
                    figList.add(PicRobotMethod.create_Textbox(drawPanel, x + 20,
                            y - 6, s1,
                            AutoGenIntervalDefines_jk.getEquipPicFont(),
                            AutoGenIntervalDefines_jk.getEquipPicFontSize(),
                            AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                            AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                            AutoGenIntervalDefines_jk.getEquipPicFontColor()));
                }
            }
        }
        newFigs.addAll(figList);
    }

    class BooleanRenderer extends JCheckBox implements TableCellRenderer {

        Color bColor;

        public BooleanRenderer(Color bColor) {
            this.bColor = bColor;
            setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            // Column 5 holds "1" for rows shown with the fixed blue-grey background. toString() is
            // used, so any non-null value type works there.
            String selected = table.getValueAt(row, 5).toString();
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
            if (selected.equals("1")) {
                this.setBackground(new Color(186, 201, 235));
                this.setForeground(Color.BLACK);
            }
            // A null value renders as unchecked.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }

    }

    class IntervalCellRender extends DefaultTableCellRenderer {
        Color bColor;

        public IntervalCellRender(Color bColor) {
            this.bColor = bColor;

        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            Component cell = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            String selected = table.getValueAt(row, 5).toString();
            // Only column 0 keeps the selection colours set by the superclass. Every other column
            // is reset to the table colours, so row selection shows in the first column alone.
            if (column != 0) {
                this.setBackground(table.getBackground());
                this.setForeground(table.getForeground());
            }
            // Rows marked "1" get the fixed colour in every column. This overrides the selection
            // colours too.
            if (selected.equals("1")) {
                this.setBackground(new Color(186, 201, 235));
                this.setForeground(Color.BLACK);
            }
            return cell;
        }

    }

    class IntervalTableModel extends DefaultTableModel {

        public IntervalTableModel() {
            super();
        }

        public IntervalTableModel(Object[][] data, Object[] headings) {
            super(data, headings);
        }

        @SuppressWarnings("unchecked")
        public Class getColumnClass(int columnIndex) {
            // The column class comes from row 0. The model therefore needs at least one row and a
            // non-null value in each column of that row, or this call throws. Boolean values in
            // row 0 make JTable pick the check-box renderer and editor for that column.
            return getValueAt(0, columnIndex).getClass();
        }

        public boolean isCellEditable(int rowIndex, int vColIndex) {
            // Column 5 must hold a String, or this cast fails.
            String selected = (String) getValueAt(rowIndex, 5);
            boolean cellEdit = true;

            // Rows marked "1" are read-only in every column.
            if (selected.equals("1")) {
                cellEdit = false;
            }
            // Columns 2, 3 and 4 are never editable, whatever the row.
            if (vColIndex == 2 || vColIndex == 3 || vColIndex == 4) {
                cellEdit = false;
            }

            return cellEdit;

        }

    }

    class TableBean {
        String id;

        long key;

        String table;

        String picture;

        String sign;

        boolean selected = false;
    }
}
