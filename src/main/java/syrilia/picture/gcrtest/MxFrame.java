/*
 * Shows a dialog listing the records that AutoUpPicTool.readConsumer returns for the figure's type
 * id, with a checkbox column that starts checked when one of the given text boxes already belongs
 * to that record. The constructor works out the type id first, and then builds the table. The cell
 * renderer creates and flips the checkboxes, storing them in jcbs by row index. The confirm button
 * then reads jcbs against rows. For each checked record with no text box, it creates a plain or
 * dynamic text box on the figure; for each unchecked record, it deletes the matching text boxes
 * through CommandPool.
 */
package syrilia.picture.gcrtest;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;

public class MxFrame extends JDialog {
    private List<FigTextbox> textBoxes;
    private BaseFrame baseFrame;
    /**
     * Holds this dialog so that the anonymous button listener can hide it.
     */
    private JDialog myJDialog;
    private Fig fig;
    private String typeId;
    private JTable table;
    private JButton btn;
    JTableHeader jTableHeader;
    private JPanel jPanel;

    /**
     * One checkbox per table row, at the row's index; the renderer creates them lazily, so rows
     * never rendered have none, and the confirm loop skips them.
     */
    List<JCheckBox> jcbs = new ArrayList<>();
    /**
     * Row whose checkbox the current click already flipped, or -1 when none, so that repeated
     * render calls during one click flip it only once.
     */
    int toggledRow = -1;
    /**
     * Table data; column 0 holds the record id that is compared with the id taken from each text
     * box's parent id.
     */
    Object[][] rows = null;

    public MxFrame(BaseFrame baseFrame, List<FigTextbox> textBoxes, Fig fig) {
        myJDialog = this;
        this.baseFrame = baseFrame;
        this.textBoxes = textBoxes;
        this.fig = fig;
        // Must run before InitialComponent, because getXmlDate reads typeId to load the table
        // rows.
        typeId = anayleTypeId();
        InitialComponent();
    }

    private void InitialComponent() {
        setAlwaysOnTop(true);
        jPanel = new JPanel();
        jPanel.setBounds(0, 0, 470, 350);
        setSize(480, 360);
        setLocationRelativeTo(null);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        List<AutoUpPicFig> xmlDate = getXmlDate();
        // Four columns, but only the first three are filled; column 3 stays null, because its
        // renderer draws a checkbox instead of the value.
        rows = new Object[xmlDate.size()][4];
        for (int i = 0; i < xmlDate.size(); i++) {
            System.out.println("量测id=" + xmlDate.get(i).getID());

            // Columns 0 to 2 take the record's id, field name and font name, in that order.
            rows[i][0] = xmlDate.get(i).getID();
            rows[i][1] = xmlDate.get(i).getFieldName();
            rows[i][2] = xmlDate.get(i).getFontName();
        }
        //创建表模型
        DefaultTableModel model = new DefaultTableModel(rows, new String[]{"id", "英文名称", "描述", "是否上图"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;//表格不可编辑
            }
        };
        //创建表格组件
        this.table = new JTable(model);
        // Column 3 gets a custom renderer, because the model is read-only and the checkbox state
        // lives in jcbs, not in the model.
        table.getColumnModel().getColumn(3).setCellRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                System.out.println(isSelected + "--" + hasFocus);
                // Checkboxes are created in row order up to this row, so jcbs.get(row) always
                // matches the table row. A box starts checked when any text box's parent id ends
                // in its row's id.
                while (jcbs.size() <= row) {//每行只创建一次。
                    JCheckBox jcb = new JCheckBox();
                    jcb.setSelected(false);
                    System.out.println("ts.size()" + textBoxes.size());
                    for (int i = 0; i < textBoxes.size(); i++) {
                        String pid = pidToXmlId(textBoxes.get(i).getParentId());
                        System.out.println(textBoxes.get(i).getParentId() + "pid=" + pid);
                        // Uses jcbs.size(), the index of the box being built, not row, so each
                        // catch-up iteration checks its own row.
                        if (pid.equals(rows[jcbs.size()][0] + "")) {
                            jcb.setSelected(true);
                            break;
                        }
                    }
                    jcb.setHorizontalAlignment(SwingConstants.CENTER);
                    jcbs.add(jcb);
                }
                // The table cannot be edited, so a click shows up only as a render call with the
                // cell both selected and focused. The first such call flips the stored checkbox.
                if (hasFocus && isSelected && toggledRow != row) {//表格点击时。
                    // Remembering the row stops later render calls, while the cell is still
                    // selected and focused, from flipping the box back.
                    toggledRow = row;
                    if (jcbs.get(row).isSelected()) {
                        jcbs.get(row).setSelected(false);
                    } else {
                        jcbs.get(row).setSelected(true);
                    }
                    // Moving focus off the table means the next render of this cell sees hasFocus
                    // false, which clears toggledRow below.
                    table.transferFocusBackward();//将焦点转给上一个控件
                    jPanel.transferFocusBackward();//将焦点转给上一个控件
                    return jcbs.get(row);
                } else {//表格渲染时。
                    // Once the toggled row is drawn without both selection and focus, the click is
                    // over, and the next click on it may flip again.
                    if (!(hasFocus && isSelected) && row == toggledRow) {
                        toggledRow = -1;
                    }
                    return jcbs.get(row);
                }

            }
        });
        table.setSize(getWidth() - 30, getHeight() - 190);
        table.setLocation(0, 0);
        JScrollPane js = new JScrollPane(table);
        table.setPreferredScrollableViewportSize(new Dimension(getWidth() - 30, getHeight() - 190));
        js.setAutoscrolls(true);
        jPanel.add(js);
        setTitle("请选择:");
        btn = new JButton("确认");
        btn.setSize(80, 40);
        btn.setLocation(getWidth() / 2 - 40, getHeight() - 80);
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Walks only the checkboxes created so far; index i is both the table row and the
                // index into rows.
                for (int i = 0; i < jcbs.size(); i++) {

                    if (jcbs.get(i).isSelected()) {//勾选上了。
                        // Scans every text box, with no early exit, and clears the flag if any
                        // parent id maps to this row's id; only rows with no existing box get a
                        // new one.
                        boolean en = true;//表示尚未有这一个属性
                        for (int m = 0; m < textBoxes.size(); m++) {
                            String pid = pidToXmlId(textBoxes.get(m).getParentId());
                            System.out.println("xunhuanpid=:" + pid);
                            if (pid.equals("" + rows[i][0])) {
                                en = false;
                                System.out.println("en=:" + en);
                            }
                        }
                        if (en) {
                            // Plain figures name the new box figName@id; bay subfigures, in the
                            // else branch, prefix it with the bay owner name.
                            if (!fig.getIsBaySubFig()) {
                                // Reloads the records for this type id and uses the first whose id
                                // equals the row's id; the break after the redraw stops at that
                                // match.
                                ArrayList<AutoUpPicFig> autoUpPicFigs = AutoUpPicTool.readConsumer(typeId);
                                for (int m = 0; m < autoUpPicFigs.size(); m++) {//对比id的属性值
                                    if (autoUpPicFigs.get(m).getID().equals(rows[i][0])) {//对比id
                                        // childType picks the box kind: "dtext" makes a dynamic
                                        // text box seeded with "000", and "text" makes a plain one
                                        // reading "文本". Any other value creates nothing but still
                                        // redraws.
                                        if ("dtext".equals(autoUpPicFigs.get(m).getChildType()))//判断是否为动态文本
                                            IdentifierInfoObject.createDTextBoxForFig(baseFrame.getDrawPanel(), fig, "000", autoUpPicFigs.get(m).getFontName(),
                                                    autoUpPicFigs.get(m).getFontSize(),
                                                    autoUpPicFigs.get(m).getFontStyle(),
                                                    autoUpPicFigs.get(m).getFontColor(),
                                                    autoUpPicFigs.get(m).getPosition(),
                                                    autoUpPicFigs.get(m).getxOffset(),
                                                    autoUpPicFigs.get(m).getyOffset(),
                                                    autoUpPicFigs.get(m).getDistance(),
                                                    fig.getFigName() + "@" + autoUpPicFigs.get(m).getID());
                                        if ("text".equals(autoUpPicFigs.get(m).getChildType()))//不是动态文本是普通文本
                                            IdentifierInfoObject.createTextBoxForFig(baseFrame.getDrawPanel(), fig, "文本", autoUpPicFigs.get(m).getFontName(),
                                                    autoUpPicFigs.get(m).getFontSize(),
                                                    autoUpPicFigs.get(m).getFontStyle(),
                                                    autoUpPicFigs.get(m).getFontColor(),
                                                    autoUpPicFigs.get(m).getPosition(),
                                                    autoUpPicFigs.get(m).getxOffset(),
                                                    autoUpPicFigs.get(m).getyOffset(),
                                                    autoUpPicFigs.get(m).getDistance(),
                                                    fig.getFigName() + "@" + autoUpPicFigs.get(m).getID());
                                        // The manager is redrawn before the panel repaints, so
                                        // that the repaint shows the new box.
                                        baseFrame.getDrawPanel().getManager().redraw();//重绘
                                        baseFrame.getDrawPanel().repaint();
                                        break;
                                    }
                                }
                            } else {//间隔子图元创建量测属性
                                ArrayList<AutoUpPicFig> autoUpPicFigs = AutoUpPicTool.readConsumer(typeId);
                                for (int m = 0; m < autoUpPicFigs.size(); m++) {
                                    AutoUpPicFig figSelect = autoUpPicFigs.get(m);
                                    if (figSelect.getID().equals(rows[i][0])) {
                                        if ("text".equals(figSelect.getChildType()))//不是动态文本是普通文本
                                        {
                                            IdentifierInfoObject.createTextBoxForFig(baseFrame.getDrawPanel(), fig, "文本", figSelect.getFontName(),
                                                    figSelect.getFontSize(),
                                                    figSelect.getFontStyle(),
                                                    figSelect.getFontColor(),
                                                    figSelect.getPosition(),
                                                    figSelect.getxOffset(),
                                                    figSelect.getyOffset(),
                                                    figSelect.getDistance(),
                                                    fig.getBayOwnName() + "@" + fig.getFigName() + "@" + figSelect.getID());
                                            // Both lines print the new box's name, once built from
                                            // ids and once from names.
                                            System.err.println("创建文本：" + fig.getBayOwnerId() + "@"
                                                    + fig.getId() + "@" + figSelect.getID());
                                            System.err.println("创建文本1：" + fig.getBayOwnName() + "@"
                                                    + fig.getFigName() + "@" + figSelect.getID());
                                        }
                                        if ("dtext".equals(figSelect.getChildType()))//判断是否为动态文本
                                        {
                                            IdentifierInfoObject.createDTextBoxForFig(baseFrame.getDrawPanel(), fig, "000", figSelect.getFontName(),
                                                    figSelect.getFontSize(),
                                                    figSelect.getFontStyle(),
                                                    figSelect.getFontColor(),
                                                    figSelect.getPosition(),
                                                    figSelect.getxOffset(),
                                                    figSelect.getyOffset(),
                                                    figSelect.getDistance(),
                                                    fig.getBayOwnName() + "@" + fig.getFigName() + "@" + figSelect.getID());
                                        }
                                        baseFrame.getDrawPanel().getManager().redraw();//重绘
                                        baseFrame.getDrawPanel().repaint();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {//没有勾选上的。
                        // Every text box whose parent id maps to this row's id is passed to
                        // deleteFig, so duplicates are all removed.
                        for (int m = 0; m < textBoxes.size(); m++) {
                            if (pidToXmlId(textBoxes.get(m).getParentId()).equals("" + rows[i][0])) {//如果计算出来id属性相等，

                                new CommandPool().deleteFig(baseFrame, textBoxes.get(m).getFig());
                            }
                        }
                    }
                }
                // Hides the dialog and drops the self-reference held for the listener.
                myJDialog.setVisible(false);
                myJDialog = null;
            }
        });
        jPanel.add(btn);
        add(jPanel);
        // The dialog shows itself at the end of construction; JDialog is non-modal by default, so
        // the constructor returns at once.
        setVisible(true);

    }

    //txt@0001@7FS8d12f7@6Tjt7@1
    public String pidToXmlId(String pid) {
        // Keeps only the characters after the last '@'; each '@' clears what was gathered. For
        // "txt@0001@7FS8d12f7@6Tjt7@1", the result is "1". A string with no '@' gives "".
        String id = pid;
        String newid = "";
        boolean isatbracket = false;

        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) == '@') {
                isatbracket = true;//表示已近过了@符号。
                newid = "";
                continue;
            } else if (isatbracket) {
                newid += id.charAt(i);
            }
        }
        return newid;
    }

    private String anayleTypeId() {
        // Checks run in order and the first matching type wins; FigIcon takes its id from its icon
        // type, and the other four kinds get fixed codes.
        if (fig instanceof FigIcon) {//设备类型
            System.out.println("fig.typeID" + ((FigIcon) fig).getIconType().getType_id());
            return ((FigIcon) fig).getIconType().getType_id();
        }
        if (fig instanceof FigCircuitry) {
            System.out.println("fig.typeID102");
            return "102";
        }
        if (fig instanceof FigBusLine) {
            return "101";
        }
        if (fig instanceof FigCircuitryEnd) {
            return "103";
        }
        if (fig instanceof FigEnergyComsumer) {
            return "104";
        }
        // A figure of any other type gives null, which getXmlDate then passes on to readConsumer.
        return null;
    }

    public List<AutoUpPicFig> getXmlDate() {
        System.out.println("figtype=:" + typeId);
        return AutoUpPicTool.readConsumer(typeId);
    }
}
