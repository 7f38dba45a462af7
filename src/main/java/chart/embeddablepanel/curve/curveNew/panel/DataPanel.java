/*
 * Edits the list of curve line settings for an embedded curve chart: a name list on the left, an
 * attribute form on the right and a unit-conversion field on top. initData(CurvePorperties) takes
 * the properties' line list and fills the name list. Selecting a name copies that CurveDataset
 * into the form, and the apply button writes the form back into the same dataset. The add button
 * opens a modal dialog that appends a name and a default dataset, and delete removes both.
 * applyData hands the edited list and the conversion factor back, and the name model and
 * lineAttributeList are kept in the same order because a position in one indexes the other.
 */
package chart.embeddablepanel.curve.curveNew.panel;

import chart.embeddablepanel.curve.curveNew.EmbedCurvePropertiesPanel;
import chart.embeddablepanel.curve.curveNew.model.CurveDataset;
import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

/**
 * 曲线属性面板,线条属性
 * 
 * 
 */
public class DataPanel extends ContentPanel{

    private static final long serialVersionUID = -2594957496381191029L;
	//线条属性列表界面
	private JList nameList;

    //添加按钮
    private JButton addBtn;
    
    //删除按钮
    private JButton delBtn;
    
    //应用按钮
    private JButton applyBtn;

    //线条颜色选择
    private ColorComboBox lineColorBtn;

    //曲线ID选项
    private StringTextField curveIdField;

    //线条线宽
    private IntegerTextField lineWidthField;
    
    //采样频率
    private IntegerTextField samplingField;
    /**
     * Holds the keys of curveType.properties as its items. It is created inside initTypeBox rather
     * than here, so it is null until getDatasourcePanel has run.
     */
    private JComboBox typeBox;
    
    //type字段的画字典
    private Map<String, String> typeBoxMap;
    /**
     * Day offset from today for the curve, entered as an integer and starting at 0.
     */
    private IntegerTextField period;

    //线条属性列表
	private List<CurveDataset> lineAttributeList;
	
    //关联lineList
    private DefaultListModel listModel;

    //单位转换
	private DoubleTextField unitConversion;

    /**
     * Builds only the widgets. lineAttributeList stays null until initData(CurvePorperties) runs,
     * so deleting or applying before then fails on the null list; adding creates the list.
     */
    public DataPanel(){
        initData();
    }

    /**
     * 初始化数据画面
     */
    public void initData() {
    	//布局
        setLayout(new BorderLayout());
        // getDatasourcePanel creates every widget that the listeners and initData(CurvePorperties)
        // use, so it must run before any data is loaded.
        add(getDatasourcePanel(), BorderLayout.CENTER);
    }

    /**
     * 曲线
     *
     * @return
     */
    private JPanel getDatasourcePanel() {

        //主面板
        JPanel mainPanel = new JPanel();
        //主面板,放置 JPanel namePanel总面板      JPanel attributePanel属性面板
        JPanel namePanel = new JPanel();
        namePanel.setBorder(new TitledBorder("曲线名称列表"));
        //曲线名称列表
        nameList = new JList();
        
        // Row i of this model names lineAttributeList.get(i); adding and removing change both
        // lists together to keep that pairing.
        listModel = new DefaultListModel();
        nameList.setModel(listModel);
        
        //列表选中事件
        nameList.addListSelectionListener(new ListSelectionListener(){
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Fires on every selection change, including those made by setSelectedIndex and
                // setSelectedValue in code, so each reselect reloads the form from the dataset.
                mouseClickNameItem();
            }
        });
        //列表布局
        JPanel listButtonPanel = new JPanel();
        //添加按钮
        addBtn = new JButton("添加");
        //删除按钮
        delBtn = new JButton("删除");
        addBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mouseClickAddButton();
            }
        });
        //删除按钮点击事件
        delBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                mouseClickRemoveButton();
            }
        });
        listButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0,5));
        listButtonPanel.add(addBtn);
        listButtonPanel.add(delBtn);
        
        //曲线名称面板布局
        namePanel.setLayout(new BorderLayout());
        namePanel.add(nameList, BorderLayout.CENTER);
        namePanel.add(listButtonPanel, BorderLayout.SOUTH);
        
        //属性面板
        JPanel attributePanel = new JPanel();
        attributePanel.setBorder(new TitledBorder("属性"));
        
        //线色，线宽，曲线ID面板
        JPanel fieldsPanel = new JPanel();
        
        //线条颜色
        JPanel lineColorPanel = new JPanel();
        //颜色选择按钮
        lineColorBtn = new ColorComboBox();
        JLabel lblLineColor = new JLabel("曲线颜色：");
        lineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        lineColorPanel.add(lblLineColor);
        lineColorPanel.add(lineColorBtn);
        
        //线条线宽
        JPanel typePanel = new JPanel();
        lineWidthField = new IntegerTextField("", 2);
        JLabel lblLineWidth = new JLabel("曲线线宽：");
        typePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        typePanel.add(lblLineWidth);
        typePanel.add(lineWidthField);
        
        //曲线ID
        JPanel lineIDPanel = new JPanel();
        curveIdField = new StringTextField("", 24);
        JLabel lblLineID = new JLabel("曲线 I D：");
        lineIDPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        lineIDPanel.add(lblLineID);
        lineIDPanel.add(curveIdField);
        
        //采样频率
        JPanel samplingPanel = new JPanel();
        samplingPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5, 5));
        samplingPanel.add(new JLabel("每隔"));
        samplingField = new IntegerTextField("",3);
        samplingPanel.add(samplingField);
        samplingPanel.add(new JLabel("分钟取一个数据点"));
        samplingPanel.add(new JLabel("范围：（0-30]"));
        
        fieldsPanel.setLayout(new GridLayout(4, 1));
        fieldsPanel.add(samplingPanel);
        fieldsPanel.add(lineColorPanel);
        fieldsPanel.add(typePanel);
        fieldsPanel.add(lineIDPanel);
        
        //曲线类型,日负荷，日负荷预测，气温....
        initTypeBox();
        
        // initTypeBox has to run before this panel is built, since that method is what creates
        // typeBox.
        JPanel attributeTypePanel = new JPanel();
        attributeTypePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        attributeTypePanel.add(new JLabel("曲线类型："));
        attributeTypePanel.add(typeBox);
        
        //曲线周期，当前、后一天...
        period = new IntegerTextField("0", 5);
        JPanel periodPanel = new JPanel();
        periodPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        periodPanel.add(new JLabel("距离今天 ："));
        periodPanel.add(period);
        periodPanel.add(new JLabel("天"));
        
        JPanel selectPanel = new JPanel();
        selectPanel.setLayout(new BorderLayout());
        selectPanel.add(attributeTypePanel, BorderLayout.NORTH);
        selectPanel.add(periodPanel, BorderLayout.CENTER);
        
        //应用按钮面板
        JPanel applyPanel = new JPanel();
        //应用按钮
        applyBtn = new JButton("应用");
        applyBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	 mouseClickApply();
            }
        });
        applyPanel.setLayout(new FlowLayout(FlowLayout.TRAILING ,5 , 0));
        applyPanel.add(applyBtn);
        
        //属性面板布局
        attributePanel.setLayout(new BorderLayout());
        attributePanel.add(fieldsPanel, BorderLayout.NORTH);
        attributePanel.add(selectPanel, BorderLayout.CENTER);
        attributePanel.add(applyPanel, BorderLayout.SOUTH);
        
        // The factor starts at 1 and is replaced by initData(CurvePorperties); applyData parses it
        // with Double.valueOf, so it must hold a decimal number such as 0.5.
        unitConversion = new DoubleTextField("1", 5);
        JPanel unitPanel = new JPanel();
        unitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        unitPanel.add(new JLabel("单位换算 ："));
        unitPanel.add(unitConversion);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(unitPanel, BorderLayout.NORTH);
        mainPanel.add(namePanel, BorderLayout.WEST);
        mainPanel.add(attributePanel, BorderLayout.CENTER);
        
        return mainPanel;
    }
    
    /**
     * 列表选中事件,曲线列表
     */
    private void mouseClickNameItem(){
    	//获得选中列表的索引
    	int selectedIndex = nameList.getSelectedIndex();
    	// A cleared selection gives -1 and leaves the form as it is.
    	if(selectedIndex >= 0){
    		// The list index is used directly on lineAttributeList, which depends on both lists
    		// being in the same order.
    		lineColorBtn.setSelectedItem(lineAttributeList.get(selectedIndex).getLineColor());
    		curveIdField.setText(lineAttributeList.get(selectedIndex).getCurveId());
    		this.lineWidthField.setText(String.valueOf(lineAttributeList.get(selectedIndex).getLineWidth()));
    		this.typeBox.setSelectedItem(lineAttributeList.get(selectedIndex).getCurveTypeName());
    		this.period.setText(String.valueOf(lineAttributeList.get(selectedIndex).getPeriod()));
    		this.samplingField.setText(String.valueOf(lineAttributeList.get(selectedIndex).getSamplingPoint()));
    	}

    }
    
    /**
     * 初始化下拉框
     */
    private void initTypeBox(){
    	//将曲线名称放进去
    	Properties ps = new Properties();
    	try {
			// The resource is looked up relative to EmbedCurvePropertiesPanel's package, not this
			// class's. An IOException is only printed, and the combo box then has no items.
			ps.load(EmbedCurvePropertiesPanel.class.getResourceAsStream("curveType.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
    	Vector v = new Vector();
    	// Keys come out in the hash order of Properties, not in file order, so the combo box order
    	// can differ from the file.
    	Iterator keys = ps.keySet().iterator();
    	
    	this.typeBoxMap = new HashMap<String, String>();
    	while(keys.hasNext()) {
    		String key = keys.next().toString();
    		// typeBoxMap turns a shown key back into its property value when applying; the key
    		// itself is stored as the type name.
    		this.typeBoxMap.put(key, ps.getProperty(key));
    		v.add(key);
    	}
    	
    	DefaultComboBoxModel model = new DefaultComboBoxModel(v);
    	typeBox = new JComboBox(model);
    }

    
    /**
     * 添加按钮
     */
	private void mouseClickAddButton() {
		// The dialog is modal, so this call returns only after it is disposed; the dialog's
		// confirm handler does the adding.
		new PopJDialog().setVisible(true);
    }
	
	/**
	 * 删除按钮
	 */
	private void mouseClickRemoveButton() {
		//获取被选中的列表项目
		if(nameList.getSelectedValue() != null) {
			String name = nameList.getSelectedValue().toString();
			// Removes the first entry equal to the name; names added through the dialog are unique
			// because it refuses duplicates.
			listModel.removeElement(name);
			//删除对应的线条属性
			int size = lineAttributeList.size();
			// Stops at the first dataset with that name, so removing inside the loop never shifts
			// an index that is still to be read.
			for(int i = 0; i< size; i ++) {
				if(lineAttributeList.get(i).getLineName().equals(name)) {
					lineAttributeList.remove(i);
					break;
				}
			}
			// Selects the first remaining row, which reloads the form; when the list is now empty,
			// JList ignores the out-of-range index.
			nameList.setSelectedIndex(0);
		}
	}
	
	/**
	 * 应用按钮
	 */
	private void mouseClickApply() {
		 int selectedIndex = nameList.getSelectedIndex();
		   if(selectedIndex>=0) {
			   Color c = (Color) lineColorBtn.getSelectedItem();
			   // All three numbers are parsed before any setter runs, so a blank or non-numeric
			   // field throws NumberFormatException and leaves the dataset unchanged.
			   Integer periodValue = Integer.valueOf(period.getText());
			   Integer lineWidthValue = Integer.valueOf(lineWidthField.getText());
			   Integer samplingValue = Integer.valueOf(samplingField.getText());
			   // The dataset is changed in place, so edits reach the list later handed to
			   // applyData. The type is stored twice: as the typeBoxMap value for the selected key
			   // and as the key itself.
			   CurveDataset dataset = lineAttributeList.get(selectedIndex);
			   //曲线颜色
			   dataset.setLineColor(c);
			   //曲线ID
			   dataset.setCurveId(curveIdField.getText());
			   //曲线类型
			   dataset.setCurveType(this.typeBoxMap.get(typeBox.getSelectedItem().toString()));
			   //曲线类型名称
			   dataset.setCurveTypeName(typeBox.getSelectedItem().toString());
			   //曲线周期
			   dataset.setPeriod(periodValue);
			   //曲线名称
			   dataset.setLineName(nameList.getSelectedValue().toString());
			   //线条宽度
			   dataset.setLineWidth(lineWidthValue);
			   //采样频率
			   dataset.setSamplingPoint(samplingValue);
		   }
	}
    
	@Override
	public void applyData(CurvePorperties porperties) {
		// Hands over the panel's own list object, so the properties and this panel share it.
		porperties.setLineAttribute(this.lineAttributeList);
        // Throws NumberFormatException if the field does not hold a decimal number.
        porperties.setUnitConversion(Double.valueOf(unitConversion.getText()));
	}

	@Override
	public void initData(CurvePorperties porperties) {
		// Uses the properties' list as the working list, so add, delete and apply change it
		// directly.
		this.lineAttributeList = porperties.getLineAttribute();
		// A null or empty list leaves the name list unchanged and nothing selected. Otherwise
		// selecting index 0 triggers the selection listener, which loads the first dataset into
		// the form.
		if(lineAttributeList != null && lineAttributeList.size() >0 ) {
			for(CurveDataset dataset : lineAttributeList) {
				this.listModel.addElement(dataset.getLineName());
			}
			//设置索引
			this.nameList.setSelectedIndex(0);
		}
		unitConversion.setText(String.valueOf(porperties.getUnitConversion()));
	}
	
	/**
     * 弹出对话框
     * 
     *
     */
	class PopJDialog extends JDialog{
        private static final long serialVersionUID = 7938965134280051297L;
		//确认按钮
		private JButton popupwindowConfirm = new JButton("确认");

		//取消按钮
		private JButton popupwindowCancel = new JButton("取消");

		//弹出框总面板
		private JPanel popupwindow = new JPanel();

		//弹出框面板布局
		private JPanel popupwindowTopPanel = new JPanel();
		private JPanel popupwindowButtomPanel = new JPanel();

		//Dialog显示内容,输入框
		private JTextField nameTextField = new JTextField(10);
		
		
		/**
		 * Builds a fixed-size modal dialog centred on the screen; setVisible(true) blocks the
		 * caller until a confirm succeeds or cancel is pressed.
		 */
		public PopJDialog(){
			this.setResizable(false);
			this.setTitle("添加扇区");
			this.initPopJDialog();
			this.setSize(250, 150);
			this.setLocationRelativeTo(null);
			this.setModalityType(JDialog.DEFAULT_MODALITY_TYPE);
		}
		
		/**
		 * 初始化弹出Dialog界面
		 */
		private void initPopJDialog() {
			//总面板布局
			popupwindow.setLayout(new BorderLayout());
			//输入面板布局
			popupwindowTopPanel.setLayout(new FlowLayout());
			popupwindowTopPanel.add(new JLabel("曲线名称："));
			//输入框
			popupwindowTopPanel.add(nameTextField);
			
			//按钮布局
			popupwindowButtomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			//确认按钮点击事件
			popupwindowConfirm.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mouseClickConfirmButton(e);
				}
			});
			popupwindowButtomPanel.add(popupwindowConfirm);
			//取消按钮点击事件
			popupwindowCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					mouseClickCanelButton(e);
				}
			});
			popupwindowButtomPanel.add(popupwindowCancel);
			
			//将面板布局添加到主面板
			popupwindow.add(popupwindowTopPanel, BorderLayout.NORTH);
			popupwindow.add(popupwindowButtomPanel, BorderLayout.SOUTH);
			
			this.setContentPane(popupwindow);
		}
		
		
		/**
		 * 确认按钮事件
		 * @param e
		 */
		private void mouseClickConfirmButton(ActionEvent e){
			//input为空或空格，不进行处理
			if(nameTextField == null || nameTextField.getText().trim().equals("")){
				// A blank or all-space name is refused with a message, and the dialog stays open.
				JOptionPane.showMessageDialog(this.getParent(), "曲线名称不能为空或空格");
			}else{
				// The untrimmed text is stored, so "a" and " a" count as different names.
				String panName = nameTextField.getText();
				// Duplicates are checked against the shown names; a repeated name gets a warning
				// and the dialog stays open.
				if(!DataPanel.this.listModel.contains(panName)){
					DataPanel.this.listModel.addElement(panName);
					//输入框置为空
					nameTextField.setText(null);
					//新建一条曲线属性
					CurveDataset dataset  = new CurveDataset(); 
					// A new curve starts with width 1, white colour, period 0 and the type name
					// "日负荷"; no curveType value and no sampling value are set here.
					dataset.setLineName(panName);
					dataset.setCurveId("DefaultlineID");
					dataset.setLineWidth(1);
					dataset.setLineColor(Color.white);
					dataset.setCurveTypeName("日负荷");
					dataset.setPeriod(0);
					//添加到列表中
					if(DataPanel.this.lineAttributeList == null) {
						// Created on demand, so adding works even before initData(CurvePorperties)
						// has supplied a list.
						DataPanel.this.lineAttributeList = new ArrayList<CurveDataset>();
					}
					// Appended at the end, matching addElement above, so the two lists stay
					// index-aligned.
					DataPanel.this.lineAttributeList.add(dataset);
					//将选中项设为新添加的,并重新加载属性面板
					DataPanel.this.nameList.setSelectedValue(panName, true);
					// setSelectedValue on the line before has already loaded the new defaults into
					// the form through the selection listener.
					this.dispose();
				}else{
					JOptionPane.showMessageDialog(this.getParent(), "曲线名称已经存在，不能重复添加");
				}
			}
		}

		/**
		 * 取消按钮事件
		 * @param e
		 */
		private void mouseClickCanelButton(ActionEvent e) {
			// Closes without adding anything.
			this.dispose();
		}
		
	}

}
