/*
 * Modal dialog that lets the user move stations between a left list and a right list of chosen
 * stations, where the left list holds the stations of the region picked in the combo box.
 * Construction runs in a fixed order: the list models, then the lists, then the region combo box,
 * which fills the left list, and only then the absolute layout that places these components. A
 * region change rebuilds only the left list and drops from it any station already on the right;
 * the four arrow buttons move the selected items, or all items, between the two models. OK calls
 * okAction, which a subclass supplies and which can reach the package-private rightListModel,
 * dvComboBox and getDrawPanel; Cancel only hides the dialog.
 */
package syrilia.tools.autotide.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.util.DataTool;

/**
 * 测站选择对话框
 */
public abstract class STSelectDialog extends JDialog {
    
    /**
     * 上次选择的地区
     */
    public static String PRE_DV_NAME = null;

    private JPanel panel1 = new JPanel();

    private BorderLayout borderLayout1 = new BorderLayout();

    private JPanel jPanel1 = new JPanel();

    private JButton okbutton = new JButton();

    private JButton cancelbutton = new JButton();

    private JPanel jPanel2 = new JPanel();

    private JPanel jPanel3 = new JPanel();

    private BorderLayout borderLayout2 = new BorderLayout();

    private JPanel jPanel4 = new JPanel();

    private Border border1 = BorderFactory.createEtchedBorder(
            EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

    private JPanel jPanel5 = new JPanel();

    private Border border2 = BorderFactory.createEtchedBorder(
            EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));

    private JButton addallButton = new JButton();

    private JButton removebutton = new JButton();

    private JButton removeAllButton = new JButton();

    private JButton addButton = new JButton();

    private BorderLayout borderLayout3 = new BorderLayout();

    private BorderLayout borderLayout4 = new BorderLayout();

    private JScrollPane jScrollPane1 = new JScrollPane();

    private JScrollPane jScrollPane2 = new JScrollPane();

    private JList leftList = null;

    private JList rightlist = null;

    JComboBox dvComboBox = null;

    private DefaultListModel leftListModel = null;
    
    /**
     * Package-private so subclasses in this package can read the chosen stations; it survives
     * region changes, unlike the left model, which is rebuilt on each change.
     */
    DefaultListModel rightListModel = null;

    /**
     * 地区列表标签
     */
    private JLabel jLabel1 = new JLabel();

    private DrawPanel drawPanel = null;
    
    /**
     * The dialog is modal and owned by the draw panel's base frame, so while it is shown it blocks
     * input to that frame.
     */
    STSelectDialog(DrawPanel drawPanel) {
        super(drawPanel.getBaseFrame(), "厂站配置对话框", true);
        this.drawPanel = drawPanel;
        try {
            // 关闭对话框时释放
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // jbInit builds and lays out every component before the size is set, so the fixed 400
            // by 500 size applies to the finished content.
            jbInit();
            setSize(400, 500);
            // Called after setSize so that centering over the owner frame uses the final dialog
            // size.
            setLocationRelativeTo(drawPanel.getBaseFrame());
        } catch (Exception e) {
            // Any failure while building is only printed, so the constructor still returns a
            // dialog whose content may be partly built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Must run first: dvComboBox, leftList and rightlist stay null until init creates them,
        // and the setBounds and add calls below would throw NullPointerException without it.
        init();
        panel1.setLayout(borderLayout1);
        okbutton.setText("确定");
        okbutton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okbutton_actionPerformed(e);
            }
        });
        cancelbutton.setText("取消");
        cancelbutton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelbutton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        this.setResizable(false);
        // A null layout makes the setBounds coordinates take effect: the two list panels sit at x
        // 7 and x 223, each 165 wide, with a 28-wide column of arrow buttons at x 183 between
        // them.
        jPanel3.setLayout(null);
        jPanel4.setBorder(border1);
        jPanel4.setBounds(new Rectangle(7, 77, 165, 348));
        jPanel4.setLayout(borderLayout3);
        jPanel5.setBorder(border2);
        jPanel5.setBounds(new Rectangle(223, 77, 165, 348));
        jPanel5.setLayout(borderLayout4);
        addallButton.setBounds(new Rectangle(183, 270, 28, 32));
        addallButton.setMargin(new Insets(2, 2, 2, 2));
        addallButton.setText(">>");
        addallButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addallButton_actionPerformed(e);
            }
        });
        removebutton.setBounds(new Rectangle(183, 194, 28, 32));
        removebutton.setMargin(new Insets(2, 2, 2, 2));
        removebutton.setText("<");
        removebutton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removebutton_actionPerformed(e);
            }
        });
        removeAllButton.setBounds(new Rectangle(183, 347, 28, 32));
        removeAllButton.setMargin(new Insets(2, 2, 2, 2));
        removeAllButton.setText("<<");
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeAllButton_actionPerformed(e);
            }
        });
        addButton.setBounds(new Rectangle(183, 117, 28, 32));
        addButton.setMargin(new Insets(2, 2, 2, 2));
        addButton.setText(">");
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        dvComboBox.setBounds(new Rectangle(9, 35, 162, 29));
        jLabel1.setText("地区列表");
        jLabel1.setBounds(new Rectangle(9, 7, 162, 29));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okbutton);
        jPanel1.add(cancelbutton);
        panel1.add(jPanel2, BorderLayout.NORTH);
        panel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(dvComboBox);
        jPanel3.add(addButton);
        jPanel3.add(removebutton);
        jPanel3.add(addallButton);
        jPanel3.add(removeAllButton);
        jPanel3.add(jPanel4);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        jPanel3.add(jPanel5);
        jPanel3.add(jLabel1);
        jPanel5.add(jScrollPane2, BorderLayout.CENTER);
        // Each list is placed in a scroll pane viewport, so long station lists scroll inside the
        // fixed 348-high panels.
        jScrollPane2.getViewport().add(rightlist);
        jScrollPane1.getViewport().add(leftList);
    }
    

    private void init() {
        // Models come before lists because each JList is built on its model, and the combo box
        // comes last because its first updateDVList writes leftListModel and reads rightListModel.
        initListModel();
        initList();
        initDVCombox();
    }

    private void initListModel() {
        leftListModel = new DefaultListModel();
        rightListModel = new DefaultListModel();
    }

    private void initList() {
        leftList = new JList(leftListModel);
        rightlist = new JList(rightListModel);
    }

    /**
     * 初始化地区下拉框
     */
    private void initDVCombox() {
        Vector<DVItem> dvItemList = DataTool.getAllDV();
        // Sorting relies on DVItem's natural ordering and fixes the order in which the regions
        // appear in the combo box.
        sort(dvItemList);
        dvComboBox = new JComboBox(dvItemList);
        dvComboBox.setFocusable(false);
        // 设置预设的地区名称
        setPreDVName();
        // The listener is attached only after the preset selection, so setSelectedIndex fires no
        // list update; the explicit updateDVList below then fills the left list exactly once.
        dvComboBoxListen();
        updateDVList();
    }

    private void setPreDVName() {
        // Reads the static field of STCreateDialog, not PRE_DV_NAME of this class. The first
        // region whose getDescr equals it is selected; if none matches, the combo box keeps the
        // first item, which a model built from a non-empty Vector selects by default.
        String preDVName = STCreateDialog.PRE_DV_NAME;
        if (preDVName != null) {
            int count = dvComboBox.getModel().getSize();
            for (int i = 0; i < count; i++) {
                if (((DVItem) dvComboBox.getModel().getElementAt(i))
                        .getDescr().equals(preDVName)) {
                    dvComboBox.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    /**
     * 地区选择下拉列表 事件监听
     */
    private void dvComboBoxListen() {
        dvComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                updateDVList();
            }
        });
    }

    /**
     * 更新左侧列表框
     */
    private void updateDVList() {
        // Requires a selected region: with an empty region list getSelectedItem() returns null and
        // getId() throws. Each region change replaces the left list only, so the right list keeps
        // stations from earlier regions; stations already on the right are left out of the left.
        Vector stList = DataTool.getST(((DVItem) dvComboBox.getSelectedItem())
                .getId());
        // Each region change builds new items, so a chosen station is matched by its id.
        Vector chosen = getListAllItems(rightListModel);
        // Walks stList from the end so that remove(i) only shifts elements already visited and no
        // candidate is skipped.
        for (int i = stList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < chosen.size(); j++) {
                // A compareTo result of 0 counts as the same station, so the elements of stList
                // must be Comparable.
                if (((Comparable) stList.get(i)).compareTo(chosen.get(j)) == 0) {
                    stList.remove(i);
                    break;
                }
            }
        }
        // Sorting happens after the filtering, so the left list always shows the remaining
        // stations in natural order.
        sort(stList);
        setListData(leftListModel, stList);
    }
    
    private void sort(Vector itemList) {
        // Uses the natural ordering; elements that are not mutually Comparable make
        // Collections.sort throw ClassCastException.
        Collections.sort(itemList);
    }

    /**
     * 设置列表的数据信息
     * 
     * @param listModel 列表的模型
     * @param dataList 列表数据信息
     */
    private static void setListData(DefaultListModel listModel, List<?> dataList) {
        // Clearing first makes this a full replacement, unlike addListData, which appends.
        listModel.removeAllElements();
        for (int i = 0; i < dataList.size(); i++) {
            listModel.addElement(dataList.get(i));
        }
    }

    /**
     * 追加列表的数据信息
     * 
     * @param listModel 列表的模型
     * @param dataList 列表数据信息
     */
    private static void addListData(DefaultListModel listModel, List<?> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            listModel.addElement(dataList.get(i));
        }
    }
    
    /**
     * 移除列表数据项
     * 
     * @param listModel 列表的模型
     * @param dataList 列表数据信息
     */
    private static void removeListData(DefaultListModel listModel, List<?> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            // removeElement deletes only the first element equal by equals and does nothing if
            // none is found.
            listModel.removeElement(dataList.get(i));
        }
    }

    /**
     * 获取选中列表项信息
     * 
     * @param list 列表控件
     * @return 列表中选中的数据项列表
     */
    private static Vector getListSelectItems(JList list) {
        // getSelectedValues gives the selected values in index order and an empty array when
        // nothing is selected, in which case the move that follows changes nothing.
        Object[] selectObjs = list.getSelectedValues();

        return new Vector(Arrays.asList(selectObjs));
    }

    /**
     * 在列表间转移数据
     * 
     * @param sourceListModel 源列表框数据模型
     * @param desListModel 目标列表框数据模型
     * @param ItemList 移动的数据项列表
     */
    private void moveItem(DefaultListModel sourceListModel,
            DefaultListModel desListModel, Vector ItemList) {
        // Items are appended to the end of the destination in source order, and the destination is
        // not re-sorted. Items moved back to the left stay there even if they belong to another
        // region, until the next region change rebuilds the left list.
        addListData(desListModel, ItemList);
        removeListData(sourceListModel, ItemList);
    }

    /**
     * 执行添加操作
     */
    private void addAction() {
        Vector itemList = getListSelectItems(leftList);
        moveItem(leftListModel, rightListModel, itemList);
    }

    /**
     * 执行移除操作
     */
    private void removeAction() {
        Vector itemList = getListSelectItems(rightlist);
        moveItem(rightListModel, leftListModel, itemList);
    }

    /**
     * 获取列表中各项
     * 
     * @param listModel 列表模型
     * @return 返回列表的所有项
     */
    Vector getListAllItems(DefaultListModel listModel) {
        // Returns a separate snapshot of the model, which the move-all actions need because
        // moveItem removes these very items from the source model while walking the list.
        Vector<Object> itemList = new Vector<Object>();
        int size = listModel.getSize();
        for (int index = 0; index < size; index++) {
            itemList.add(listModel.get(index));
        }
        return itemList;
    }

    /**
     * 执行追加所有操作
     */
    private void addAllAction() {
        Vector allItemList = getListAllItems(leftListModel);
        moveItem(leftListModel, rightListModel, allItemList);
    }

    /**
     * 执行移除所有操作
     */
    private void removeAllAction() {
        Vector allItemList = getListAllItems(rightListModel);
        moveItem(rightListModel, leftListModel, allItemList);
    }

    /**
     * 添加控件事件
     * 
     * @param e 事件
     */
    private void addButton_actionPerformed(ActionEvent e) {
        addAction();
    }

    /**
     * 移除控件事件
     * 
     * @param e 事件
     */
    private void removebutton_actionPerformed(ActionEvent e) {
        removeAction();
    }

    /**
     * 新增所有控件事件
     * 
     * @param e 事件
     */
    private void addallButton_actionPerformed(ActionEvent e) {
        addAllAction();
    }

    /**
     * 移除所有控件事件
     * 
     * @param e 事件
     */
    private void removeAllButton_actionPerformed(ActionEvent e) {
        removeAllAction();
    }

    /**
     * 确定按钮事件
     * 
     * @param e 事件
     */
    private void okbutton_actionPerformed(ActionEvent e) {
        okAction();
    }
    
    /**
     * 取消按钮事件
     * 
     * @param e 事件
     */
    private void cancelbutton_actionPerformed(ActionEvent e) {
        cancel();
    }
    
    /**
     * 取消操作
     */
    private void cancel() {
        // Only hides the dialog. Unlike closing the window, which disposes it through
        // DISPOSE_ON_CLOSE, the chosen items remain in rightListModel.
        setVisible(false);
    }
    
    /**
     * 确定操作
     */
    abstract void okAction(); 
    
    /**
     * Exposes the panel passed to the constructor, whose base frame owns this dialog.
     */
    DrawPanel getDrawPanel() {
        return drawPanel;
    }
}
