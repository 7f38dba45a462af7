/*
 * Swing tab for editing the radar's named data sets and its section settings. It keeps a
 * name-to-RadarDataSet map and a name vector, and shows the names in the list model. Selecting a
 * name loads that data set's id into the text area, and Apply stores the text as the id of a new
 * data set under that name. Adding a name puts it in the vector and list only, so it gets a map
 * entry only when Apply is pressed. initData fills the widgets before editing, and applyData
 * writes the section flags and the map back.
 */
package chart.embeddablepanel.jfcRadar.propertypanel;

import chart.embeddablepanel.jfcRadar.model.RadarDataSet;
import chart.embeddablepanel.jfcRadar.model.RadarProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.monitor.shape.config.StringTextField;

/**
 * 配置界面数据源配置panel
 */
public class DataPanel extends ContentPanel{
	private static final long serialVersionUID = -8818927432900991209L;
	// 数据集属性
    private HashMap<String, RadarDataSet> dataPropertiesMap = new HashMap<String, RadarDataSet>();
    // 名称集合
    private Vector<String> nameVector = new Vector<String>();
    // 名称列表
    private JList nameList = null;
    // 增加名称列表按钮
    private JButton addNameBtn = null;
    // 删除名称列表按钮
    private JButton delNameBtn = null;
    // 应用修改按钮
    private JButton applyBtn = null;
    // 添加曲线窗口中的名称输入框
    private StringTextField nameField = null;
    
    /**
     * Shows the id of the data set selected in the name list; Apply copies its text into a new
     * RadarDataSet.
     */
    private JTextArea sqlTextArea = null; 
    
    /**
     * Shares a ButtonGroup with specificRadar, so at most one of the two is selected; applyData
     * reads only this button.
     */
    private JRadioButton sectionRadar = new JRadioButton("断面雷达");
    
    private JRadioButton specificRadar = new JRadioButton("指定数据");
    
    /**
     * Four-column text field that applyData parses with Integer.valueOf.
     */
    private JTextField sectionNum = new JTextField(4);
    
    private JCheckBox showConnectLineDiff = new JCheckBox("显示联络线偏差");
    
    /**
     * 构造函数
     */
    public DataPanel() {
        // Only builds the widgets; the list and fields stay empty until initData is called.
        initPanel();
    }
    
    /**
     * 界面初始化
     */
    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.add(getDatasourcePanel(), BorderLayout.CENTER);
    }
    
    /**
     * 数据源配置界面初始化
     * @return 界面
     */
    private JPanel getDatasourcePanel() {
        JPanel content = new JPanel();
        
        // 名称列表
        JPanel namePanel = new JPanel();
        namePanel.setBorder(new TitledBorder("名称列表"));
        
        nameList = new JList();
        DefaultListModel nameListModel = new DefaultListModel();
        // The list model must stay a DefaultListModel, because initData, the delete listener and
        // the add dialog all cast to it.
        nameList.setModel(nameListModel);
        nameList.addListSelectionListener(new NameListSelectionListener());
        
        JPanel nameBtnPanel = new JPanel();
        addNameBtn = new JButton("添加");
        delNameBtn = new JButton("删除");
        addNameBtn.addActionListener(new AddBtnListener());
        delNameBtn.addActionListener(new DelBtnListener());
        nameBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
        nameBtnPanel.add(addNameBtn);
        nameBtnPanel.add(delNameBtn);
        
        namePanel.setLayout(new BorderLayout());
        namePanel.add(nameList, BorderLayout.CENTER);
        namePanel.add(nameBtnPanel, BorderLayout.SOUTH);
        
        // 数据配置属性
        JPanel attribPanel = new JPanel();
        attribPanel.setBorder(new TitledBorder("属性"));
        
        JPanel sqlPanel = new JPanel();
        sqlPanel.setBorder(new TitledBorder("id"));
        
        sqlTextArea = new JTextArea();
        sqlTextArea.setLineWrap(true);
        sqlTextArea.setAutoscrolls(true);
        sqlPanel.setLayout(new BorderLayout());
        sqlPanel.add(sqlTextArea, BorderLayout.CENTER);
        
        JPanel applyBtnPanel = new JPanel();
        applyBtn = new JButton("应用");
        applyBtn.addActionListener(new ApplyBtnListener());
        applyBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
        applyBtnPanel.add(applyBtn);
        
        attribPanel.setLayout(new BorderLayout());
        attribPanel.add(sqlPanel, BorderLayout.CENTER);
        attribPanel.add(applyBtnPanel, BorderLayout.SOUTH);
        
        content.setLayout(new BorderLayout());
        content.add(namePanel, BorderLayout.WEST);
        content.add(attribPanel, BorderLayout.CENTER);
        
        // The group keeps the two radar modes exclusive; neither is selected until initData picks
        // one.
        ButtonGroup group = new ButtonGroup();
        group.add(this.sectionRadar);
        group.add(this.specificRadar);
        
        JPanel bottomPanel = new JPanel();
        JPanel bottomPanelUp = new JPanel();
        bottomPanelUp.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottomPanelUp.add(this.sectionRadar);
        bottomPanelUp.add(new JLabel("  断面数量:"));
        bottomPanelUp.add(this.sectionNum);
        bottomPanelUp.add(new JLabel("  "));
        bottomPanelUp.add(this.showConnectLineDiff);
        
        
        JPanel bottomPanelDown = new JPanel();
        bottomPanelDown.setLayout(new FlowLayout(FlowLayout.LEFT));
        bottomPanelDown.add(this.specificRadar);
        
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(bottomPanelUp, BorderLayout.NORTH);
        bottomPanel.add(bottomPanelDown, BorderLayout.SOUTH);
        // The mode row sits above the name list and the attribute area.
        content.add(bottomPanel, BorderLayout.NORTH);
        
        return content;
    }
    
    public void initData(RadarProperty property) {
        HashMap<String, RadarDataSet> radarDatasets = property.getDatasetMap();
        // 曲线名称列表数据
        if (null != radarDatasets) {
            // The property's own map is kept rather than copied, so Apply changes it at once, even
            // before applyData runs.
            dataPropertiesMap = radarDatasets;
            // The names come from HashMap key order, so the list order is not the order the data
            // sets were added in.
            nameVector = new Vector<String>(radarDatasets.keySet());
            for (String name : nameVector) {
                ((DefaultListModel) nameList.getModel()).addElement(name); 
            }
            // On an empty map this index is past the end of the model and nothing gets selected,
            // so the null branch below clears the text area.
            nameList.setSelectedIndex(0);
            
            // 根据名称选择状况更新数据配置面板
            Object name = nameList.getSelectedValue();
            // A name whose value in the map is null is treated like having no selection.
            if (null != name && radarDatasets.get(name) != null) {
                setLineProperties(radarDatasets.get(name));
            } else {
                clear();
            }
        }
        
        // getIsSectionRadar returns true when the flag is null, so an unset flag selects section
        // radar.
        if(property.getIsSectionRadar()) {
            this.sectionRadar.setSelected(true);
        } else {
            this.specificRadar.setSelected(true);
        }
        // getSectionNum falls back to 5 when the count is null, so the field never shows "null".
        this.sectionNum.setText(String.valueOf(property.getSectionNum()));
        
        this.showConnectLineDiff.setSelected(property.getShowConnectLineDiff());
    }
    
    public void applyData(RadarProperty property) {        
        // This is false when specificRadar is chosen, and also when neither button has been
        // selected.
        property.setIsSectionRadar(this.sectionRadar.isSelected());
        // Empty or non-numeric text keeps the property's section count.
        try {
            // Integer.valueOf does not trim, so " 5" is rejected while "0" or "-3" are stored as
            // they are.
            property.setSectionNum(Integer.valueOf(this.sectionNum.getText()));
        } catch (NumberFormatException e) {
        }
        property.setShowConnectLineDiff(this.showConnectLineDiff.isSelected());
        // If initData saw a null map, this hands over the panel's own map, which starts empty, so
        // the property ends up with a non-null map.
        property.setDatasetMap(dataPropertiesMap);
    }
    
    /**
     * 根据配置对象更新数据配置面板中的内容
     * @param config RadarDataSet
     */
    private void setLineProperties(RadarDataSet config) {
        // Only the id is shown; this tab edits no other field of a data set.
        sqlTextArea.setText(config.getId());
    }
    
    /**
     * 清空配置面板中的数据
     */
    private void clear() {
    	// The blank state shows whatever id a freshly built RadarDataSet carries.
    	RadarDataSet config = new RadarDataSet();
        sqlTextArea.setText(config.getId()); 
    }
    
    /**
     * 显示增加曲线对话框
     */
    private void showAddDialog() {
        // The dialog is modal, so setVisible blocks until doOk or doCancel disposes it.
        AddDialog dialog = new AddDialog();
        dialog.setVisible(true);
    }
    
    /**
     * 检查并校验界面显示的配置数据
     * @return 数据是否正确
     */
    private boolean check() {
        // Text that is only whitespace counts as empty. The answer to the prompt is not read, and
        // the caller saves nothing.
        if( null == sqlTextArea.getText() || "".equals(sqlTextArea.getText().trim())) {
            JOptionPane.showConfirmDialog(getParent(), "数据sql语句不能为空，请输入sql语句。",
                "提示", JOptionPane.YES_NO_OPTION);
            return false;
        } 
        return true;
    }
    
    /**
     * 增加曲线按钮事件
     */
    class AddBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            showAddDialog();
        }
    }
    
    /**
     * 删除曲线按钮事件
     */
    class DelBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Both the index and the value are read before the removal, which changes the
            // selection.
            int index = nameList.getSelectedIndex();
            Object name = nameList.getSelectedValue();
            
            if (index >= 0) { 
                ((DefaultListModel) nameList.getModel()).removeElement(name);
                // The name is also removed from the map and the vector, so applyData and the add
                // dialog's duplicate check stay in step with the list.
                dataPropertiesMap.remove(name);
                nameVector.remove(name);
            }
            // If the removal left nothing selected, the text area is blanked and delete is
            // disabled until a name is picked again.
            if (nameList.getSelectedIndex() < 0) { 
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }
    
    /**
     * 应用修改按钮事件
     */
    class ApplyBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Requires a selected name and non-blank text. The old entry is replaced by a new
            // RadarDataSet that holds only the id.
            if(nameList.getSelectedValue() != null && check()) {
            	RadarDataSet config = new RadarDataSet();
                String name = nameList.getSelectedValue().toString();
                config.setId(sqlTextArea.getText());
                dataPropertiesMap.put(name, config);
            }
        }
    }
    
    /**
     * 名称列表选择事件
     */
    class NameListSelectionListener implements ListSelectionListener {

        /**
         * Also runs when initData selects index 0 and when a name is removed or added. A name
         * added but not yet applied has no entry, so the text area is cleared.
         */
        public void valueChanged(ListSelectionEvent e) {
            Object obj = nameList.getSelectedValue();
            if (null != obj) {
                delNameBtn.setEnabled(true);
                RadarDataSet config = dataPropertiesMap.get(obj.toString());
                if( config != null) {
                    setLineProperties(config);
                } else {
                    clear();
                }
            } else {
                clear();
                delNameBtn.setEnabled(false);
            }
        }
    }
    
    /**
     * 添加曲线对话框
     */
    class AddDialog extends JDialog {

		private static final long serialVersionUID = 4056557958548401992L;

		/**
         * 构造函数
         */
        public AddDialog() {
            super();
            setTitle("添加曲线");
            initDialog();
            setSize(new Dimension(220, 100));
            // Passing null centers the dialog on the screen.
            setLocationRelativeTo(null);
            // Modality is set here in the constructor, before showAddDialog calls setVisible, so
            // the add button waits for the dialog to close.
            setModal(true);
        }
        
        /**
         * 界面初始化
         */
        private void initDialog() {
            JPanel topPanel = new JPanel();
            JLabel  label = new JLabel("曲线名称：");
            // The outer panel's nameField is replaced by a new field each time the dialog opens;
            // doOk reads it.
            nameField = new StringTextField("", 16);
            topPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
            topPanel.add(label);
            topPanel.add(nameField);
            
            JPanel btnPanel = new JPanel();
            JButton ok = new JButton("确定");
            JButton cancel = new JButton("取消");
            ok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    doOk();
                }
            });
            cancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    doCancel();
                }
            });
            btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
            btnPanel.add(ok);
            btnPanel.add(cancel);
            
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(topPanel, BorderLayout.NORTH);
            mainPanel.add(btnPanel, BorderLayout.CENTER);
            
            this.getContentPane().add(mainPanel);
        }
        
        /**
         * “确定”按钮按下事件
         */
        private void doOk() {
            // An existing name is not added twice. The text is not checked, so an empty string
            // becomes a name as well.
            if (!nameVector.contains(nameField.getText())) {
                nameVector.add(nameField.getText());
                ((DefaultListModel) nameList.getModel()).addElement(nameField.getText());
            }
            // Selecting the name fires the list listener. A new name has no data set yet, so the
            // text area is cleared and Apply must be pressed to create one.
            nameList.setSelectedValue(nameField.getText(), true);
            dispose();
        }
        
        /**
         * “取消”按钮按下事件
         */
        private void doCancel() {
            // Closes the dialog without touching the list, the vector or the map.
            dispose();
        }
    }
}
