/*
 * Shows a dialog listing the custom states of the current FigLay and lets the user add, edit or
 * delete them, each being a name plus a condition text. The list is filled once at construction
 * from the current lay's flats flagged as custom. Add and edit open a second, non-modal dialog
 * holding a shared editor panel. Its OK handler writes the change into the flats of every FigLay,
 * notifies the lay manager, repaints, and then updates stateData and the JList. The add and edit
 * handlers set isAdd, oldStateName and selectedListBean before the editor is shown, and the OK
 * handler reads them back.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

/**
 * 自定义状态的编辑面板
 */
public class DynamicConditionDialog extends JDialog {

    private static final long serialVersionUID = -2124487921397691350L;

    /**
     * Gives access to the draw panel and its manager, through which every FigLay and flat is
     * reached.
     */
    private BaseFrame baseFrame;

    private JPanel jPanelAction = new JPanel();
    private JList jListAllMsg = new JList();
    /**
     * Rows of jListAllMsg, in list order; deleteStateData indexes this by the list's selected
     * index, so both must stay in step.
     */
    private Vector<StateBean> stateData = new Vector<>();

    /**
     * 选中的列表中的某项
     */
    private StateBean selectedListBean = null;

    private JButton addButton = new JButton();
    private JButton deleteButton = new JButton();
    private JButton editButton = new JButton();
    private JButton helpButton = new JButton();

    private JScrollPane jScrollPane1 = new JScrollPane();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    // 编辑自定义状态面板
    private JPanel editorConditionPanel = null;
    // 状态名称输入框
    private JTextField stateName = null;
    // 条件输入框
    private JTextArea conditonTextArea = null;
    private JDialog editConditionDialog = null;
    // 确定按钮
    private JButton okButton = new JButton();
    // 取消按钮
    private JButton canelButon = new JButton();

    // 标记是创建新状态还是修改已经存在的状态
    private boolean isAdd = true;

    // 修改状态时，记录原来的状态名称，也可以用selectedListBean中的状态名称
    private String oldStateName = null;

    /**
     * The dialog is 450x250 and centred on the current screen size; the final setVisible(true)
     * blocks here until the dialog is hidden when modal is true, as with any modal Swing dialog.
     */
    public DynamicConditionDialog(Frame frame, String title, boolean modal, BaseFrame baseFrame) {
        super(frame, title, modal);
        this.baseFrame = baseFrame;
        Dimension dim = StartApplication.getCurrentScreenSize();
        this.setSize(450, 250);
        // Example: on a 1920x1080 screen the dialog is placed at x=(1920-450)/2=735,
        // y=(1080-250)/2=415.
        setLocation((dim.width - this.getWidth()) / 2, (dim.height - this.getHeight()) / 2);
        this.setResizable(false);
        try {
            // A failure while building the UI is only printed, and the dialog is still shown.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setVisible(true);

    }

    private void jbInit() {
        // Loads the list rows first, then wires the buttons and adds the button and list panel to
        // the content pane.
        initData();

        addButton.setText("添加");
        deleteButton.setText("删除");
        editButton.setText("编辑");
        helpButton.setText("帮助");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteButton_actionPerformed(e);
            }
        });
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editButton_actionPerformed(e);
            }
        });
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpButton_actionPerformed(e);
            }
        });

        this.getContentPane().add(getEditComponent());

    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        // Reads only the current FigLay's flats, while add, edit and delete apply their changes
        // across every FigLay.
        for (Flat flat : baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFlats()) {
            if (flat.isCustomFlat()) {
                StateBean stateBean = new StateBean(flat.getName(), flat.getDynamicCondition());
                stateData.add(stateBean);
            }
        }
        // setListData is called again after each change to stateData so the JList shows the new
        // rows.
        jListAllMsg.setListData(stateData);
    }

    public JComponent getEditComponent() {
        jPanelAction.setLayout(gridBagLayout1);
        jPanelAction.setBorder(new TitledBorder(""));
        jListAllMsg.clearSelection();
        jScrollPane1.getViewport().add(jListAllMsg);
        // The list's scroll pane spans column 0, rows 0 to 5, and takes all extra space; the four
        // buttons stack in column 1, rows 0 to 3.
        jPanelAction.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 6, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(-3, 5, 0, 0), 74, 36));
        jPanelAction.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 13, 0, 10), -1,
                0));
        jPanelAction.add(deleteButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 13, 0, 10), -1,
                0));
        jPanelAction.add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 13, 0, 10), -1, 0));
        jPanelAction.add(helpButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 13, 0, 10), -1, 0));
        return jPanelAction;
    }

    void addButton_actionPerformed(ActionEvent e) {
        // Must run before the fields are touched, because the first call is what creates stateName
        // and conditonTextArea.
        JComponent c = getEditConditionPanel();
        // 清空输入框
        stateName.setText(null);
        conditonTextArea.setText(null);
        // Tells the OK handler to create a new state rather than rename selectedListBean.
        isAdd = true;
        showEditConditionDialog(c);
    }

    void editButton_actionPerformed(ActionEvent e) {
        if (jListAllMsg.getSelectedIndex() != -1) {
            // The selected bean is the same object held in stateData, so the OK handler can update
            // that row in place.
            selectedListBean = (StateBean) jListAllMsg.getSelectedValue();
            if (selectedListBean != null) {
                // Kept so the duplicate-name check can ignore the state being edited.
                oldStateName = selectedListBean.getStateName();
                JComponent c = getEditConditionPanel();
                stateName.setText(selectedListBean.getStateName());
                conditonTextArea.setText(selectedListBean.getConditionText());
                isAdd = false;
                showEditConditionDialog(c);
            }
        }
    }

    void deleteButton_actionPerformed(ActionEvent e) {
        if (jListAllMsg.getSelectedIndex() != -1) {
            // The confirm dialog is modal, so the list selection is the same when deleteStateData
            // reads it afterwards.
            int ret = JOptionPane.showConfirmDialog(jPanelAction, "确定要删除?", "提示", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (ret == JOptionPane.OK_OPTION) {
                selectedListBean = (StateBean) jListAllMsg.getSelectedValue();
                // 从图形中删除
                for (FigLay figLay : baseFrame.getDrawPanel().getManager().getLayManager().getFigLays()) {
                    // Removes the flat with this name from each FigLay, not only the current one.
                    figLay.getFlats().remove(figLay.getFlat(selectedListBean.getStateName()));
                }
                // If the deleted state was the current lay's active flat, the figure selection is
                // cleared and the lay falls back to its start flat.
                if (baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getCurrentFlatName().equals(selectedListBean.getStateName())) {
                    baseFrame.getDrawPanel().getManager().getCurrentMode().clearSelectFigs();
                    baseFrame.getDrawPanel().getManager().getLayManager().initCurrentLayStartFlat();
                }
                baseFrame.getDrawPanel().getManager().getLayManager().setChanged();
                baseFrame.getDrawPanel().getManager().getLayManager().notifyObservers();
                baseFrame.getDrawPanel().repaint();
                // Runs last and removes the row at the still-selected list index.
                deleteStateData();
            }
        }
    }

    /**
     * 创建编辑自定义状态界面
     */
    public JComponent getEditConditionPanel() {
        // The panel is built once and then reused, so the OK and Cancel listeners are attached
        // only a single time.
        if (editorConditionPanel != null) {
            return editorConditionPanel;
        }

        editorConditionPanel = new JPanel(new BorderLayout(0, 10));
        editorConditionPanel.setBorder(BorderFactory.createTitledBorder(""));
        // 状态名称
        JPanel stateNamePanel = new JPanel(new BorderLayout(10, 0));
        JLabel stateLabel = new JLabel("状态名称：");
        stateName = new JTextField();
        stateNamePanel.add(stateLabel, BorderLayout.WEST);
        stateNamePanel.add(stateName, BorderLayout.CENTER);

        // 自定义条件
        JPanel conditionPanel = new JPanel(new BorderLayout(10, 0));
        conditonTextArea = new JTextArea();
        JScrollPane conditonScrollPane = new JScrollPane(conditonTextArea);
        conditonScrollPane.setPreferredSize(new Dimension(300, 100));
        conditionPanel.add(new JLabel("动态条件："), BorderLayout.WEST);
        conditionPanel.add(conditonScrollPane, BorderLayout.CENTER);

        // 控制按钮
        JPanel controlPannel = new JPanel();
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        canelButon.setText("取消");
        canelButon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                canelButon_actionPerformed(e);
            }
        });
        controlPannel.add(okButton);
        controlPannel.add(canelButon);

        editorConditionPanel.add(stateNamePanel, BorderLayout.NORTH);
        editorConditionPanel.add(conditionPanel, BorderLayout.CENTER);
        editorConditionPanel.add(controlPannel, BorderLayout.SOUTH);

        return editorConditionPanel;
    }

    /**
     * Shows fixed usage text about the condition expression in a plain message dialog.
     */
    private void helpButton_actionPerformed(ActionEvent e) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("  动态条件为java脚本的表达式，其变量为: v$value，\n表达式必须返回布尔值true或false。\n");
        buffer.append("  例如：v$value > 0 或  v$value <= 0");
        // 提示信息
        JOptionPane.showMessageDialog(jPanelAction, buffer, "帮助", JOptionPane.PLAIN_MESSAGE);
    }

    private void okButton_actionPerformed(ActionEvent e) {
        // Both fields are checked after trimming, so whitespace-only input is rejected, but the
        // untrimmed text is what gets stored.
        if (stateName.getText().trim().length() < 1 || conditonTextArea.getText().trim().length() < 1) {
            JOptionPane.showMessageDialog(jPanelAction, "状态名称和动态条件必须填写!", "警告", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (isAdd) {
            // Compares the exact entered name against the listed state names.
            if (checkIsExistFlat(stateName.getText())) {
                JOptionPane.showMessageDialog(jPanelAction, "此状态已经定义!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }
            for (FigLay figLay : baseFrame.getDrawPanel().getManager().getLayManager().getFigLays()) {
                // Each lay is switched to the new name, and the flat then returned by
                // getCurrentFlat is marked custom and given the condition.
                figLay.setCurrentFlatName(stateName.getText());
                figLay.getCurrentFlat().setCustomFlat(true);
                figLay.getCurrentFlat().setDynamicCondition(conditonTextArea.getText());
            }
            baseFrame.getDrawPanel().getManager().getCurrentMode().clearSelectFigs();
        } else {
            // Example: with states A and B while editing A, keeping A passes because A's own row
            // is skipped, but renaming to B is rejected.
            if (checkIsExistFlat(oldStateName, stateName.getText())) {
                JOptionPane.showMessageDialog(jPanelAction, "此状态已经定义!", "警告", JOptionPane.WARNING_MESSAGE);
                return;
            }
            for (FigLay figLay : baseFrame.getDrawPanel().getManager().getLayManager().getFigLays()) {
                String currentFlatName = figLay.getCurrentFlatName();
                // The condition is set before the rename because both lookups use the old name;
                // swapping the two lines would make the second lookup miss.
                figLay.getFlat(selectedListBean.getStateName()).setDynamicCondition(conditonTextArea.getText());
                figLay.getFlat(selectedListBean.getStateName()).setName(stateName.getText());
                // 更新层当前状态名称
                if (currentFlatName.equals(selectedListBean.getStateName())) {
                    figLay.setCurrentFlatName(stateName.getText());
                }
            }
        }

        // setChanged comes before notifyObservers so the lay manager's observers are told of the
        // change.
        baseFrame.getDrawPanel().getManager().getLayManager().setChanged();
        baseFrame.getDrawPanel().getManager().getLayManager().notifyObservers();
        baseFrame.getDrawPanel().repaint();

        if (isAdd) {
            createStateData(new StateBean(stateName.getText(), conditonTextArea.getText()));
        } else {
            // The bean is changed in place, and editStateData then locates it by indexOf.
            selectedListBean.setStateName(stateName.getText());
            selectedListBean.setConditionText(conditonTextArea.getText());
            editStateData(selectedListBean);
        }

        // The editor is hidden only after a successful save; each early return above leaves it
        // open with the user's input.
        if (editConditionDialog != null && editConditionDialog.isVisible()) {
            editConditionDialog.setVisible(false);
        }
    }

    private void canelButon_actionPerformed(ActionEvent e) {
        // Cancel only hides the editor; the next add clears the fields and the next edit refills
        // them.
        if (editConditionDialog != null && editConditionDialog.isVisible()) {
            editConditionDialog.setVisible(false);
        }
    }

    /**
     * 显示信息列表中的信息编辑界面
     */
    private void showEditConditionDialog(JComponent panel) {
        // Created once, non-modal and owned by this dialog; later calls reuse it and only
        // re-centre it.
        if (editConditionDialog == null) {
            editConditionDialog = new JDialog(this, "编辑自定义状态", false);
            editConditionDialog.getContentPane().add(panel);
            editConditionDialog.setSize(450, 250);

        }
        Dimension dim = StartApplication.getCurrentScreenSize();
        editConditionDialog.setLocation((dim.width - editConditionDialog.getWidth()) / 2, (dim.height - editConditionDialog.getHeight()) / 2);
        editConditionDialog.setVisible(true);
    }

    /**
     * 向列表中添加状态
     */
    public void createStateData(StateBean stateBean) {
        // Appends at the end, so list position and stateData index stay the same.
        stateData.add(stateBean);
        jListAllMsg.setListData(stateData);
    }

    /**
     * 修改列表中选中的状态
     */
    public void editStateData(StateBean stateBean) {
        // Replaces the row holding the edited state, whatever the list selection is now.
        stateData.setElementAt(stateBean, stateData.indexOf(stateBean));
        jListAllMsg.setListData(stateData);
    }

    /**
     * 删除列表中选中的状态
     */
    public void deleteStateData() {
        // Needs a valid selected index; the delete handler calls this only after checking that
        // getSelectedIndex is not -1.
        stateData.removeElementAt(jListAllMsg.getSelectedIndex());
        jListAllMsg.setListData(stateData);
    }

    /**
     * 用于创建状态时状态名称的校验
     */
    public boolean checkIsExistFlat(String stateName) {
        boolean ret = false;
        for (StateBean state : stateData) {
            if (state.getStateName().equals(stateName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 用于修改状态时状态名称的校验
     */
    public boolean checkIsExistFlat(String oldState, String newState) {
        // True only when a row other than oldState already has the name newState.
        boolean ret = false;
        for (StateBean state : stateData) {
            if (!state.getStateName().equals(oldState) && state.getStateName().equals(newState)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

}
