/*
 * Swing property editor for an area-curve chart, laid out as three tabs: delay time, background
 * and font styling, and a data source tab where named curves are added, edited and removed. Edited
 * values stay in the widgets until checkInput validates them and copies them into an
 * ObjectProperties store. initPanelEveryTime goes the other way, filling the widgets from that
 * store and using fallbacks for missing keys. Per-curve settings live in slinePropertiesMap keyed
 * by list name, and an entry is created or replaced only when the Apply button copies the property
 * widgets into a fresh SqureCurveDataset_P4. A separate skin path builds a cached copy of the
 * interface tab and exports only the background and font settings.
 */
package chart.embeddablepanel.squrecurve4;

import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * 面积曲线属性面板
 */
public class EmbedSqureCurvePropertiesPanel_P4 extends EmbeddablePanelPropertyContainer {
	
	private static final long serialVersionUID = 734011982000558177L;
	/**
	 * Created lazily by setProperty or supplied by setProperties; while it is null, getProperty
	 * returns null for every key.
	 */
	private ObjectProperties properties = null;
	/**延迟时间*/
	public static final String DELAY_TIME_KEY = "DELAY_TIME";
	/**鼠标经过动画*/
	public static final String MOUSE_ANIMATION_KEY = "MOUSE_ANIMATION";
	/**面积曲线属性*/
	public static final String SLINE_ATTRIBUTE_KEY = "SLINE_ATTRIBUTE";
	/**背景颜色*/
	public static final String BACKGROUND_COLOR_KEY = "BACKGROUND_COLOR";
	/**图例字体*/
	public static final String LEGEND_FONT_KEY = "LEGEND_FONT";
	/**单位字体*/
	public static final String UNIT_FONT_KEY = "UNIT_FONT";
	/**图例是否显示*/
	public static final String LEGEND_SELECT_KEY = "LEGEND_SELECT";
	/**单位是否显示*/
	public static final String UNIT_SELECT_KEY = "UNIT_SELECT";
	/**图例颜色*/
	public static final String LEGEND_COLOR_KEY = "LEGEND_COLOR";
	/**单位颜色*/
	public static final String UNIT_COLOR_KEY = "UNIT_COLOR";
	/**ID*/
	public static final String SLINE_ID = "ID";
	/**采样率*/
	public static final String SAMPLING_KEY = "SAMPLING";
	/**单位名称*/
	public static final String UNIT_NAME = "UNIT_NAME";
	/**单位换算系数*/
	public static final String UNIT_CONVERT_RATE = "UNIT_CONVERT_RATE";
		
	//界面组件
	/**延迟时间*/
	private IntegerTextField timeField = null;
	
	/**面积曲线属性集合*/
	private Map<String, SqureCurveDataset_P4> slinePropertiesMap = new LinkedHashMap<String, SqureCurveDataset_P4>();
	/**名称列表集合*/
	private Vector<String> nameVector =new Vector<String>();
	
	/**背景颜色按钮*/
	private ColorComboBox backColorBtn = null;
	
	/**名称列表*/
	private JList nameList = null;
	/**添加按钮*/
	private JButton addBtn = null;
	/**删除按钮*/
	private JButton delBtn = null;
	/**应用按钮*/
	private JButton applyBtn = null;
	/**名称输入框*/
	private StringTextField nameField = null;
	/**面积曲线颜色*/
	private ColorComboBox slineColorBtn = null;
	/**面积曲线ID*/
	private StringTextField curveIdField = null;
	/**曲线类型*/
	private JComboBox typeBox = null;
	/**显示时间输入框*/
	private IntegerTextField chooser = null;
	/**资源文件*/
	private Properties pr = null;
	
	/**
	 * These two panels, like backColorBtn, are reassigned each time getUIPanel builds a panel, so
	 * checkInput, initPanelEveryTime and getSkinUIProperties read whichever instances were built
	 * last.
	 */
	private WordCheckBoxPanel wordChBoxPnl;
	private FontStylePanel fontStylePnl;
	
	private IntegerTextField samplingField;
	/**
	 * Used by initDefaultProperties and getSkinUIPanel; initPanelEveryTime builds an equal color
	 * (12, 78, 110) itself as its fallback.
	 */
	private Color defaultBackgroundColor = new Color(12, 78, 110);
	
	private DoubleTextField unitConvertRateTF;
	/**
	 * Set only by a skin-mode build, so it stays null after the normal tab is built in initPanel.
	 */
	private JPanel uiPanel;

	/**
	 * 构造函数
	 */
	public EmbedSqureCurvePropertiesPanel_P4(){
		// The defaults written next only fill the property store; the widgets show them once
		// initPanelEveryTime runs.
		initPanel();
		initDefaultProperties();
	}
	
	/**
	 * 初始化主界面
	 */
	private void initPanel(){
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add("动态效果", getAnimationPanel());
		tabbedPane.add("界面", getUIPanel());
		tabbedPane.add("数据源", getDatasourcePanel());
		
		this.setLayout(new BorderLayout());
		this.add(tabbedPane, BorderLayout.CENTER);
	}

	private void initDefaultProperties(){
		// Stored as text, matching checkInput, which saves the raw field text under the same key.
		this.setProperty(DELAY_TIME_KEY, "1000");
		this.setProperty(BACKGROUND_COLOR_KEY, defaultBackgroundColor);
	}
		
	/**
	 * 动画标签栏面板
	 * @return
	 */
	private JPanel getAnimationPanel(){
		JPanel panel = new JPanel();
		JLabel label2 = new JLabel("延迟时间：");
		timeField = new IntegerTextField("", 6);	
		JLabel label3 = new JLabel("毫秒");
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));
		panel.add(label2);
		panel.add(timeField);
		panel.add(label3);
			
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(panel, BorderLayout.CENTER);
		
		return jp;
	}
	
	/**
	 * 界面 标签栏面板
	 * 皮肤模式下缓存面板并隐藏字体选择框
	 * @return
	 */
	private JPanel getUIPanel(boolean isSkin){
		// Once a skin panel exists, every later call returns it regardless of isSkin, and no new
		// widgets are created.
		if(this.uiPanel!=null)
			return uiPanel;
		
		JPanel prepanel = new JPanel();
		// Only the skin build is cached; the normal build made from initPanel is returned once and
		// never reused.
		if(isSkin)
			uiPanel = prepanel;
		JPanel uppanel = new JPanel();
		uppanel.setBorder(new TitledBorder("背景"));
		JPanel panel = new JPanel();
		JLabel label = new JLabel("背景颜色：");
		// Assigning the shared field here is what lets background reads and writes elsewhere reach
		// this panel's combo box.
		backColorBtn = new ColorComboBox();
    	panel.setLayout(new FlowLayout(FlowLayout.LEADING));
		panel.add(label);
		panel.add(backColorBtn);	
		
		uppanel.setLayout(new GridLayout(1, 1));
		uppanel.add(panel);
		
		JPanel downPanel = new JPanel(new BorderLayout());
		downPanel.setBorder(new TitledBorder("字体样式"));
		
		// In skin mode the checkbox panel is still created, so its getters work, but it is not
		// added and so never shown.
		wordChBoxPnl = new WordCheckBoxPanel(true, true, false);
		if(!isSkin)
			downPanel.add(wordChBoxPnl, BorderLayout.NORTH);
		
		fontStylePnl = new FontStylePanel(true, true, false);
		downPanel.add(fontStylePnl, BorderLayout.CENTER);
		
		prepanel.setLayout(new BorderLayout());
		prepanel.add(uppanel, BorderLayout.NORTH);
		prepanel.add(downPanel, BorderLayout.CENTER);
		
		return prepanel;
	}
	
	private JPanel getUIPanel(){
		return this.getUIPanel(false);
	}
	
	/**
	 * 数据源标签栏面板
	 * @return
	 */
	private JPanel getDatasourcePanel(){
		JPanel jpanel = new JPanel();
		
		JPanel listPanel = new JPanel();
		listPanel.setBorder(new TitledBorder("曲线名称列表"));
		nameList = new JList();
		// The other methods cast the list model back to DefaultListModel, so it must stay this
		// type.
		DefaultListModel model = new DefaultListModel();
		nameList.setModel(model);
		// Keeps the property widgets in step with the selected name: a stored curve is loaded,
		// otherwise the widgets are reset.
		nameList.addListSelectionListener(new NameListSelectionListener());
		
		JPanel addAndDelPanel = new JPanel(); 
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
        delBtn.addActionListener(new DelBtnListener());
		addAndDelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		addAndDelPanel.add(addBtn);
		addAndDelPanel.add(delBtn);
		
		listPanel.setLayout(new BorderLayout());
		listPanel.add(nameList, BorderLayout.CENTER);
		listPanel.add(addAndDelPanel, BorderLayout.SOUTH);
		
		
		JPanel propPanel = new JPanel();
		propPanel.setBorder(new TitledBorder("属性"));
		JPanel leftPanel = new JPanel();
		JPanel colorPanel = new JPanel();
		slineColorBtn = new ColorComboBox();
		JLabel colorLabel = new JLabel("曲线颜色：");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(colorLabel);
		colorPanel.add(slineColorBtn);
		
		JPanel idPanel = new JPanel();
		curveIdField = new StringTextField("", 24);
		JLabel idLabel = new JLabel("曲线 I D：");
		idPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		idPanel.add(idLabel);
		idPanel.add(curveIdField);
		
		leftPanel.setLayout(new GridLayout(2, 1));
		leftPanel.add(colorPanel);
		leftPanel.add(idPanel);
		
		//类型选择
		initTypeBox();
		
		JPanel comp = new JPanel();
		comp.setLayout(new FlowLayout(FlowLayout.LEADING));
		comp.add(new JLabel("曲线类型："));
		comp.add(typeBox);
		// The time field starts at 0 until a curve is loaded or clear copies a dataset's period
		// into it.
		chooser = new IntegerTextField("0", 5);
		JPanel ip = new JPanel();
		ip.setLayout(new FlowLayout(FlowLayout.LEADING));
		ip.add(new JLabel("时    间："));
		ip.add(chooser);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(comp, BorderLayout.NORTH);
		panel.add(ip, BorderLayout.CENTER);
		
		JPanel aplPanel = new JPanel();
		applyBtn = new JButton("应用");
		// Apply is the only step that writes per-curve settings into slinePropertiesMap; editing
		// the widgets alone changes nothing stored.
		applyBtn.addActionListener(new ApplyBtnListener());
		aplPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		aplPanel.add(applyBtn);
		
		propPanel.setLayout(new BorderLayout());
		propPanel.add(leftPanel, BorderLayout.NORTH);
		propPanel.add(panel, BorderLayout.CENTER);
		propPanel.add(aplPanel, BorderLayout.SOUTH);
		
		JPanel samplingPanel = new JPanel();
		samplingPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		samplingPanel.setBorder(new TitledBorder("采样设置"));

		samplingPanel.add(new JLabel("每个"));
		// checkInput saves this text unchanged under SAMPLING_KEY, and initPanelEveryTime shows 5
		// when the key is absent.
		samplingField = new IntegerTextField("",3);
		samplingPanel.add(samplingField);
		samplingPanel.add(new JLabel("分钟取一个数据点"));
		samplingPanel.add(new JLabel("范围：（0-30]"));
		
		JPanel  convertPanel = new JPanel();
		convertPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		convertPanel.setBorder(new TitledBorder("单位换算系数"));
		
		convertPanel.add(new JLabel("系数："));
		// Saved as text under UNIT_CONVERT_RATE; initPanelEveryTime shows 1 when the key is
		// absent.
		unitConvertRateTF = new DoubleTextField("",8);
		convertPanel.add(unitConvertRateTF);		
		
		
		JPanel downPanel =new JPanel();
		downPanel.setLayout(new BorderLayout());
		downPanel.add(listPanel,BorderLayout.WEST);
		downPanel.add(propPanel, BorderLayout.CENTER);
		
		JPanel panel2 =new JPanel(new BorderLayout());
		panel2.add(samplingPanel, BorderLayout.NORTH);
		panel2.add(convertPanel, BorderLayout.CENTER);
		
		jpanel.setLayout(new BorderLayout());
		jpanel.add(panel2,BorderLayout.NORTH);
		jpanel.add(downPanel,BorderLayout.CENTER);

		return jpanel;
	}
	
	/**
	 * 名称添加面板 
	 */
	private void showAddDialog(){
		// The dialog is modal, so this call blocks until doOk or doCancel disposes it.
		new AddDialog().setVisible(true);
	}
	
	/**
	 * 设置具体属性
	 * @param sc
	 */
	private void setLineProperties(SqureCurveDataset_P4 sc){
		// Copies one dataset into the property widgets; updateUI makes the time field refresh
		// after its text changes.
		slineColorBtn.setSelectedItem(sc.getColor());
		curveIdField.setText(sc.getCurveId());
		typeBox.setSelectedItem(sc.getCurveType());
		chooser.setText(String.valueOf(sc.getPeriod()));
		chooser.updateUI();
	}
	
	/**
	 * 清空属性面板
	 *
	 */
	private void clear(){
		// The reset values are whatever a new SqureCurveDataset_P4 holds from its no-argument
		// constructor.
		SqureCurveDataset_P4 sc = new SqureCurveDataset_P4();
		slineColorBtn.setSelectedItem(sc.getColor());
		curveIdField.setText(sc.getCurveId());
		typeBox.setSelectedItem(sc.getCurveType());
		chooser.setText(String.valueOf( sc.getPeriod()));
		chooser.updateUI();
	}
	
	public boolean checkInput() {
		//验证输入
		if(isDataValid()){
			// Nothing is stored if validation fails; otherwise every key below is overwritten with
			// the current widget values.
			this.setProperty(DELAY_TIME_KEY, timeField.getText());
			
			this.setProperty(BACKGROUND_COLOR_KEY, backColorBtn.getSelectedItem());
		
			/**保存图例字体*/
			this.setProperty(LEGEND_FONT_KEY, new Font(this.fontStylePnl.getLegendFontPanel().getFontName(), 
													this.fontStylePnl.getLegendFontPanel().getFontStyle(), 
													this.fontStylePnl.getLegendFontPanel().getFontSize()));
			
			/**保存单位字体*/
			this.setProperty(UNIT_FONT_KEY, new Font(this.fontStylePnl.getUnitFontPanel().getFontName(), 
													this.fontStylePnl.getUnitFontPanel().getFontStyle(), 
													this.fontStylePnl.getUnitFontPanel().getFontSize()));
			this.setProperty(LEGEND_SELECT_KEY, this.wordChBoxPnl.getLegendButton().isSelected());
			this.setProperty(UNIT_SELECT_KEY, this.wordChBoxPnl.getUnitButton().isSelected());
			
			this.setProperty(LEGEND_COLOR_KEY, this.fontStylePnl.getLegendFontPanel().getFontColor());
			this.setProperty(UNIT_COLOR_KEY, this.fontStylePnl.getUnitFontPanel().getFontColor());
			
			// initPanelEveryTime later casts this value to HashMap, which accepts the
			// LinkedHashMap kept in this field.
			this.setProperty(SLINE_ATTRIBUTE_KEY, this.slinePropertiesMap);
			 
			//ID
			this.setProperty(SLINE_ID, this.curveIdField.getText());
			//采样率
			this.setProperty(SAMPLING_KEY, this.samplingField.getText());
			//单位转换系数
			this.setProperty(UNIT_CONVERT_RATE, unitConvertRateTF.getText());
			//单位名称
			this.setProperty(UNIT_NAME, this.wordChBoxPnl.getUnitTextField().getText());
			
			return true;
		}else{
			return false;
		}
	}
	
	public ObjectProperties getProperties() {
		return this.properties;
	}

	public Object getProperty(String key) {
		// With no store yet, every lookup yields null, so callers fall back to their defaults.
		if(null==properties)return null;
		return properties.getProperty(key);
	}

	public void initPanelEveryTime() {
		// Each key is read on its own. Delay, background, label colors, sampling and convert rate
		// fall back to defaults, while the checkbox states, fonts and unit name leave the widgets
		// unchanged when their key is missing.
		Object obj = this.getProperty(DELAY_TIME_KEY);	
		if(null!=obj){
			this.timeField.setText(obj.toString());
		}else{
			this.timeField.setText("1000");
		}
		
		obj = this.getProperty(BACKGROUND_COLOR_KEY);
		if(null!=obj){
			this.backColorBtn.setSelectedItem((Color) obj);
		}else{
			this.backColorBtn.setSelectedItem(new Color(12,78,110));
		}
		
		/*wordChBoxPnl*/
		obj = this.getProperty(LEGEND_SELECT_KEY);
		if(obj != null){
			boolean componentSelect = (Boolean) obj;
			this.wordChBoxPnl.getLegendButton().setSelected(componentSelect);
		}
		
		obj = this.getProperty(UNIT_SELECT_KEY);
		if(obj != null){
			boolean componentSelect = (Boolean) obj;
			this.wordChBoxPnl.getUnitButton().setSelected(componentSelect);
		}
		
		obj = this.getProperty(LEGEND_COLOR_KEY);
		if(obj != null){
			this.fontStylePnl.getLegendFontPanel().setFontColor((Color)obj);
		}else
		{
			this.fontStylePnl.getLegendFontPanel().setFontColor(new Color(12,78,110));
		}
		obj = this.getProperty(UNIT_COLOR_KEY);
		if(obj != null){
			this.fontStylePnl.getUnitFontPanel().setFontColor((Color)obj);
		}else
		{
			this.fontStylePnl.getUnitFontPanel().setFontColor(new Color(12,78,110));
		}
		
		obj = this.getProperty(LEGEND_FONT_KEY);
		if(obj != null){
			Font font = (Font) obj;
			this.fontStylePnl.getLegendFontPanel().setFontName(font.getFontName());
			this.fontStylePnl.getLegendFontPanel().setFontStyle(font.getStyle());
			this.fontStylePnl.getLegendFontPanel().setFontSize(font.getSize());
		}
		
		obj = this.getProperty(UNIT_FONT_KEY);
		if(obj != null){
			Font font = (Font) obj;
			this.fontStylePnl.getUnitFontPanel().setFontName(font.getFontName());
			this.fontStylePnl.getUnitFontPanel().setFontStyle(font.getStyle());
			this.fontStylePnl.getUnitFontPanel().setFontSize(font.getSize());
		}
		
		obj = this.getProperty(SLINE_ATTRIBUTE_KEY);
		if(null != obj){
			// List order follows the map's iteration order; for the LinkedHashMap saved by
			// checkInput, that is insertion order.
			HashMap<String, SqureCurveDataset_P4> ssm = (HashMap<String, SqureCurveDataset_P4>) obj;
			this.slinePropertiesMap = ssm;
			this.nameVector = new Vector<String>(ssm.keySet());
			((DefaultListModel) this.nameList.getModel()).clear();
			for(String name : this.nameVector){
				((DefaultListModel) this.nameList.getModel()).addElement(name);
			}
			//设置第一个值
			nameList.setSelectedIndex(0);
			Object obj_1 = nameList.getSelectedValue();
			if(null!=obj_1&&ssm.get(obj_1)!=null){
				setLineProperties(ssm.get(obj_1));
			}else{
				clear();
			}
			
		}else
		{
			// With no stored curves, the widgets show dataset defaults, and the list and map are
			// left as they were.
			SqureCurveDataset_P4 sc = new SqureCurveDataset_P4();
			this.curveIdField.setText(sc.getCurveId());
			slineColorBtn.setSelectedItem(sc.getColor());
			typeBox.setSelectedItem(sc.getCurveType());
			chooser.setText(String.valueOf( sc.getPeriod()));
			chooser.updateUI();
		}
		
		obj = this.getProperty(SAMPLING_KEY);
		if(obj!=null){
			this.samplingField.setText(obj.toString());
		}else{
			this.samplingField.setText("5");
		}
		
		obj = this.getProperty(UNIT_NAME);
		if(obj != null){
			this.wordChBoxPnl.getUnitTextField().setText(obj.toString());
		}
		
		obj = this.getProperty(UNIT_CONVERT_RATE);
		if(obj != null){
			this.unitConvertRateTF.setText(obj.toString());
		}else
			this.unitConvertRateTF.setText("1");
	}

	public void setProperties(ObjectProperties p) {
		this.properties = p;
	}

	public void setProperty(String key, Object o) {
		// Creating the store here is why initDefaultProperties works before any properties are
		// set.
		if(null == properties) properties = new ObjectProperties();
		properties.setProperty(key, o);
	}
	
	public boolean isDataValid(){
		//检查输入是否正确
		if(!check(timeField.getText(), "请填写动态延迟时间")){
			return false;
		}
		if(slineColorBtn.getSelectedItem()==null){
			JOptionPane.showConfirmDialog(this.getParent(), "请选择曲线颜色。","提示",JOptionPane.DEFAULT_OPTION);
			return false;
		}
		if(null==curveIdField||"".equals(curveIdField.getText().trim())){
			JOptionPane.showConfirmDialog(this.getParent(), "数据曲线ID不能为空，请输入曲线ID。","提示",JOptionPane.DEFAULT_OPTION);
			return false;
		}
		return true;
	}
	
	private boolean check(String s, String msg){
		if(isNull(s)){
			JOptionPane.showMessageDialog(this.getParent(), msg);
			return false;
		}
		return true;
	}
	
	/**
	 * Only null and the exact empty string count as empty; " " is not empty here.
	 */
	private boolean isNull(String s){
		if(null==s||"".equals(s)){
			return true;
		}
		return false;
	}
	
	/**
	 * 添加btn事件
	 */
	class AddBtnListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			//弹出添加框
			showAddDialog();
		}
	}
	
	
	/**
	 * 删除btn事件
	 */
	class DelBtnListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			//删除曲线
			int index = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			
			if(index >= 0){
		        ((DefaultListModel)nameList.getModel()).removeElement(obj);
		        slinePropertiesMap.remove(obj);
		        nameVector.remove(obj);
		        nameList.setSelectedIndex(0);
			}
			// This also runs when the button is pressed with nothing selected, resetting the
			// widgets and disabling the button.
			if(nameList.getSelectedIndex()<0){
				//此处没有值，说明此时无值可用
				clear();
				delBtn.setEnabled(false);
			}
		}
	}
	
	
	/**
	 * 应用btn事件
	 */
	class ApplyBtnListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			//应用曲线属性
			/**如果其中有一个值没输入，则不能应用*/
			if(isDataValid()){
				Object selected = nameList.getSelectedValue();
				if(selected == null){
					JOptionPane.showMessageDialog(EmbedSqureCurvePropertiesPanel_P4.this.getParent(), "请选择曲线名称");
					return;
				}
				if(!check(chooser.getText(), "请填写时间")){
					return;
				}
				// A fresh dataset replaces any earlier entry. Example: applying to name A twice
				// keeps only the second set of values under A.
				SqureCurveDataset_P4 sc = new SqureCurveDataset_P4();
				String name = selected.toString();
				sc.setName(name);
				sc.setColor((Color)slineColorBtn.getSelectedItem());
				sc.setPeriod(Integer.valueOf(chooser.getText()));
				sc.setCurveId(curveIdField.getText());
				sc.setCurveType(typeBox.getSelectedItem().toString());
				// The combo item is a key of the type resource; the value stored with that key
				// becomes the curve type value.
				sc.setCurveTypeValue(pr.getProperty(typeBox.getSelectedItem().toString()));
				// Only the map is updated; nameVector keeps whatever initPanelEveryTime or the
				// delete button last set.
				slinePropertiesMap.put(name, sc);
			}
		}
	}
	
	/**
	 * 设置属性面板
	 */
	class NameListSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			Object value = null;
			// When selection is cleared, the widgets are reset and the delete button is disabled,
			// so it is enabled only while a name is selected.
			if((value = nameList.getSelectedValue())!=null){
				delBtn.setEnabled(true);
				SqureCurveDataset_P4 sc = slinePropertiesMap.get(value.toString());
				if(sc!=null)
					setLineProperties(sc);
				else
					clear();
			}else{
				clear();
				delBtn.setEnabled(false);
			}
			
			
		}
	}
	
	/**
	 * 添加面积曲线
	 */
	class AddDialog extends JDialog{
		
		private static final long serialVersionUID = 4422566697325309106L;
		
		public AddDialog(){
			setTitle("添加面积曲线");
			initDialog();
			setSize(new Dimension(220,100));
			// A null argument centers the dialog on the screen rather than over the panel.
			setLocationRelativeTo(null);
			// Modality is set here, before showAddDialog makes the dialog visible, so that call
			// blocks.
			setModal(true);
		}
		
		private void initDialog(){
			JPanel addPanel = new JPanel();
			JLabel nameLabel = new JLabel("名称：");
			// Writes the outer nameField, so each new dialog replaces the previous text field.
			nameField = new StringTextField("", 16);
			addPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			addPanel.add(nameLabel);
			addPanel.add(nameField);
			
			JPanel operPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton canBtn = new JButton("取消");
			okBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doOk();
				}	
			});
			canBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			});
			operPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));
			operPanel.add(okBtn);
			operPanel.add(canBtn);
			
			JPanel parentPanel = new JPanel();
			parentPanel.setLayout(new BorderLayout());
			parentPanel.add(addPanel, BorderLayout.NORTH);
			parentPanel.add(operPanel, BorderLayout.CENTER); 
			
			this.getContentPane().add(parentPanel);
		}
		
		private void doOk(){
			/**将信息添加到name列表里*/
			if(null==nameField.getText()||"".equals(nameField.getText())){
				JOptionPane.showMessageDialog(this.getParent(), "请添曲线名称");
				return;
			}
			DefaultListModel model = (DefaultListModel)nameList.getModel();
			// An existing name is not added twice; it is only selected again.
			if(!model.contains(nameField.getText()))		
				model.addElement(nameField.getText());
			// Selecting the name fires NameListSelectionListener. A new name has no map entry yet,
			// so the widgets are reset, and the curve reaches the map only after Apply.
			nameList.setSelectedValue(nameField.getText(), true);
			this.dispose();
		}
		
		private void doCancel(){
			this.dispose();
		}
	}
	
	
	/**
	 * 类型选择框
	 */
	private void initTypeBox(){
		// Each key of the type resource becomes one combo item, in the key set's order rather than
		// file order. The values are read later by the Apply handler.
		pr = new Properties();
		try {
			pr.load(EmbedSqureCurvePropertiesPanel_P4.class.getResourceAsStream("squrecurveType_p4.properties"));
		} catch (IOException e) {
			// After an IOException, pr keeps whatever was read before the failure, so the box may
			// list fewer types or none.
			e.printStackTrace();
		}
		Vector<String> v = new Vector<String>();
		for(Object s:pr.keySet())
			v.add(s.toString());
		DefaultComboBoxModel dc = new DefaultComboBoxModel(v);	
		typeBox = new JComboBox(dc);
	}
	
	public JPanel getSkinUIPanel() {
		// The first call builds and caches the skin panel, replacing the shared background and
		// font widget fields; later calls reuse it and only refresh the background color.
		JPanel panel=this.getUIPanel(true);
		Object obj=this.getProperty(BACKGROUND_COLOR_KEY);
		if (null != obj) {
			this.backColorBtn.setSelectedItem(obj);
		} else {
			this.backColorBtn.setSelectedItem(defaultBackgroundColor);
		}
		return panel;
	}

	public ObjectProperties getSkinUIProperties() {
		// Builds a new store holding just the background, the two fonts and the two font colors;
		// the panel's own properties are not changed.
		ObjectProperties prop = new ObjectProperties();
		prop.setProperty(BACKGROUND_COLOR_KEY, backColorBtn.getSelectedItem());
		/**保存图例字体和颜色*/
		prop.setProperty(LEGEND_FONT_KEY, new Font(this.fontStylePnl.getLegendFontPanel().getFontName(), 
												this.fontStylePnl.getLegendFontPanel().getFontStyle(), 
												this.fontStylePnl.getLegendFontPanel().getFontSize()));
		prop.setProperty(LEGEND_COLOR_KEY, this.fontStylePnl.getLegendFontPanel().getFontColor());
		/**保存单位字体和颜色*/
		prop.setProperty(UNIT_FONT_KEY, new Font(this.fontStylePnl.getUnitFontPanel().getFontName(), 
												this.fontStylePnl.getUnitFontPanel().getFontStyle(), 
												this.fontStylePnl.getUnitFontPanel().getFontSize()));	
		prop.setProperty(UNIT_COLOR_KEY, this.fontStylePnl.getUnitFontPanel().getFontColor());
		return prop;
	}
}
