/*
 * Builds a three-tab Swing editor for a square-curve chart's settings and keeps them in an
 * ObjectProperties bag under the public keys. The constructor builds the delay, appearance and
 * data-source tabs, then seeds delay and background defaults. initPanelEveryTime copies stored
 * properties into the widgets, and checkInput validates the editor and writes everything back.
 * Curves are named in a JList whose model, nameVector and slinePropertiesMap share the same names;
 * selecting a name loads its dataset into one shared set of editor fields, and Apply stores a new
 * dataset for that name. The skin path reuses the appearance-tab builder and returns only
 * appearance keys.
 */
package chart.embeddablepanel.curve;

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
import java.text.SimpleDateFormat;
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

import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

public class EmbedSqureCurvePropertiesPanel extends EmbeddablePanelPropertyContainer {

	private static final long serialVersionUID = 4620176069117550769L;
	/**
	 * Stays null until setProperties or the first setProperty call, so getProperty returns null
	 * for every key before then.
	 */
	private ObjectProperties properties = null;
	public final static String DELAY_TIME_KEY = "DELAY_TIME"; // 动态延迟时间
	public final static String MOUSE_ANIMATION_KEY = "MOUSE_ANIMATION";
	public final static String SLINE_ATTRIBUTE_KEY = "SLINE_ATTRIBUTE";
	public final static String BACKGROUND_COLOR_KEY = "BACKGROUND_COLOR"; // 背景颜色
	private WordCheckBoxPanel wordChBoxPnl;
	private FontStylePanel fontStylePnl;
	public final static String LEGEND_FONT_KEY = "LEGEND_FONT"; // 图例字体
	public final static String UNIT_FONT_KEY = "UNIT_FONT"; // 单位字体
	public final static String LEGEND_SELECT_KEY = "LEGEND_SELECT"; // 图例
	public final static String UNIT_SELECT_KEY = "UNIT_SELECT"; // 单位
	public final static String UNIT_NAME_KEY="UNIT_NAME_KEY";     //右侧数值单位
	public final static String LEGEND_COLOR_KEY = "LEGEND_COLOR"; // 图例颜色
	public final static String UNIT_COLOR_KEY = "UNIT_COLOR"; // 单位颜色
	public final static String SAMPLING_KEY="SAMPLING";//采样设置参数，默认为每隔5分钟取1个点
	private IntegerTextField timeField = null;

	/**
	 * Keyed by curve name in insertion order; add and delete update it together with nameVector
	 * and the list model, but a name gets a dataset here only once Apply is pressed while it is
	 * selected.
	 */
	private Map<String, SqureCurveDataset> slinePropertiesMap = new LinkedHashMap<String, SqureCurveDataset>();
	private Vector<String> nameVector = new Vector<String>();
	private ColorComboBox backColorBtn = null;
	private JList nameList = null;
	private JButton addBtn = null;
	private JButton delBtn = null;
	private JButton applyBtn = null; // 应用按钮
	private StringTextField nameField = null;

	private ColorComboBox slineColorBtn = null;
	private StringTextField curveIdField = null;

	private JComboBox typeBox = null;
	private IntegerTextField chooser = null; // 时间

	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Filled by initTypeBox from squrecurveType.properties; its keys are the typeBox entries, and
	 * Apply stores the value found under the selected key.
	 */
	private Properties pr = null;
	public final static String SLINE_ID = "ID";
	private IntegerTextField samplingField;
	// 默认背景色
	private final Color defaultBackgroundColor=new Color(12,78,110);
	
	/**
	 * Cached only when built for the skin; once set, getUIPanel returns it for either flag.
	 */
	private JPanel uiPanel;
	/**
	 * initPanel must run first because it creates every widget; the defaults then written go into
	 * a new bag, which a later setProperties call replaces entirely.
	 */
	public EmbedSqureCurvePropertiesPanel() {
		initPanel();
		initDefaultProperties();

	}

	private void initPanel() {
		JTabbedPane root = new JTabbedPane();
		root.add("动态效果", getAnimationPanel());
		root.add("界面", getUIPanel());
		root.add("数据源", getDatasourcePanel());

		this.setLayout(new BorderLayout());
		this.add(root, BorderLayout.CENTER);

	}

	private void initDefaultProperties() {
		// Stored as text, the same form checkInput later writes from timeField.
		setProperty(DELAY_TIME_KEY, "1000");
		setProperty(BACKGROUND_COLOR_KEY,defaultBackgroundColor);
	}

	private JPanel getAnimationPanel() {
		JPanel top = new JPanel();
		JLabel jlabel = new JLabel("延迟时间：");
		timeField = new IntegerTextField("", 6);
		JLabel jlabel2 = new JLabel("毫秒");
		top.setLayout(new FlowLayout(FlowLayout.LEADING));
		top.add(jlabel);
		top.add(timeField);
		top.add(jlabel2);

		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		main.add(top, BorderLayout.NORTH);

		return main;
	}
	/**
	 * 
	 * @param isSkin
	 *            true:皮肤界面，false:属性界面
	 */
	private JPanel getUIPanel(boolean isSkin) {
		// A cached skin panel is returned as is, so backColorBtn, wordChBoxPnl and fontStylePnl
		// keep pointing at its widgets; without a cache each call builds new widgets and rebinds
		// those fields to them.
		if(uiPanel!=null){
			return uiPanel;
		}
		JPanel root = new JPanel();
		if(isSkin){
			uiPanel=root;
		}
		JPanel backPanel = new JPanel();
		backPanel.setBorder(new TitledBorder("背景"));

		JPanel top = new JPanel();
		JLabel jlabel = new JLabel("背景颜色：");
		backColorBtn = new ColorComboBox();
		top.setLayout(new FlowLayout(FlowLayout.LEADING));
		top.add(jlabel);
		top.add(backColorBtn);
		backPanel.setLayout(new BorderLayout());
		backPanel.add(top, BorderLayout.NORTH);

		JPanel wordPanel = new JPanel(new BorderLayout());
		wordPanel.setBorder(new TitledBorder("字体样式"));
		wordChBoxPnl = new WordCheckBoxPanel(true, true, false);
		// In skin mode the checkbox panel is still created, so the wordChBoxPnl field is never
		// left null, but it is not shown.
		if(!isSkin)
			wordPanel.add(wordChBoxPnl, BorderLayout.NORTH);

		fontStylePnl = new FontStylePanel(true, true, false);
		wordPanel.add(fontStylePnl, BorderLayout.CENTER);

		root.setLayout(new BorderLayout());

		root.add(backPanel, BorderLayout.NORTH);
		root.add(wordPanel, BorderLayout.CENTER);

		return root;
	}
	private JPanel getUIPanel() {
		return getUIPanel(false);
	}
	private JPanel getDatasourcePanel() {
		JPanel root = new JPanel();
		JPanel leftPanel = new JPanel();
		leftPanel.setBorder(new TitledBorder("曲线名称列表"));
		nameList = new JList();
		// Other methods cast nameList.getModel() to DefaultListModel, so the model must stay of
		// this type.
		DefaultListModel listModel = new DefaultListModel();
		nameList.setModel(listModel);

		nameList.addListSelectionListener(new NameListSelectionListener());

		JPanel leftBtnPanel = new JPanel();
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		leftBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		leftBtnPanel.add(addBtn);
		leftBtnPanel.add(delBtn);
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(nameList, BorderLayout.CENTER);
		leftPanel.add(leftBtnPanel, BorderLayout.SOUTH);

		JPanel rightPanel = new JPanel();
		rightPanel.setBorder(new TitledBorder("属性"));

		// 上部
		JPanel rightTopPanel = new JPanel();
		JPanel tempPanel = new JPanel();
		slineColorBtn = new ColorComboBox();
		JLabel colorLabel = new JLabel("曲线颜色：");
		tempPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		tempPanel.add(colorLabel);
		tempPanel.add(slineColorBtn);

		JPanel curveIdPnl = new JPanel();
		curveIdField = new StringTextField("", 24);
		JLabel curveIdLab = new JLabel("曲线 I D：");
		curveIdPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		curveIdPnl.add(curveIdLab);
		curveIdPnl.add(curveIdField);

		rightTopPanel.setLayout(new GridLayout(2, 1));
		rightTopPanel.add(tempPanel);
		rightTopPanel.add(curveIdPnl);

		// 时间类型选择

		JPanel typePanel = new JPanel();

		// Creates typeBox and loads pr, so it must run before typeBox is added below and before
		// Apply reads pr.
		initTypeBox();
		JPanel typePanel2 = new JPanel();
		typePanel2.setLayout(new FlowLayout(FlowLayout.LEADING));
		typePanel2.add(new JLabel("曲线类型："));
		typePanel2.add(typeBox);

		// Apply parses this text with Integer.valueOf, which throws NumberFormatException on empty
		// or non-numeric text, so it starts at 0.
		chooser = new IntegerTextField("0", 5);
		JPanel typePanel3 = new JPanel();
		typePanel3.setLayout(new FlowLayout(FlowLayout.LEADING));
		typePanel3.add(new JLabel("时    间："));
		typePanel3.add(chooser);

		typePanel.setLayout(new BorderLayout());
		typePanel.add(typePanel2, BorderLayout.NORTH);
		typePanel.add(typePanel3, BorderLayout.CENTER);

		// 按钮
		JPanel rightBtnPanel = new JPanel();

		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		rightBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		rightBtnPanel.add(applyBtn);

		// 右侧集结
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(rightTopPanel, BorderLayout.NORTH);
		rightPanel.add(typePanel, BorderLayout.CENTER);
		rightPanel.add(rightBtnPanel, BorderLayout.SOUTH);

		// 采样设置
		JPanel samplingPanel = new JPanel();
		samplingPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		samplingPanel.setBorder(new TitledBorder("采样设置"));
		samplingPanel.add(new JLabel("每个"));
		// Left blank here; initPanelEveryTime fills it with the stored value or 5.
		samplingField = new IntegerTextField("", 3);
		samplingPanel.add(samplingField);
		samplingPanel.add(new JLabel("分钟取一个数据点"));
		samplingPanel.add(new JLabel("范围：（0-30]"));

		// center
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(leftPanel, BorderLayout.WEST);
		centerPanel.add(rightPanel, BorderLayout.CENTER);

		root.setLayout(new BorderLayout());

		root.add(samplingPanel, BorderLayout.NORTH);
		root.add(centerPanel, BorderLayout.CENTER);
		return root;

	}

	private void showAddDialog() {
		new AddDialog().setVisible(true);
	}

	/**
	 * Shows a stored dataset in the shared editor fields; updateUI makes the period field repaint
	 * with its new text.
	 */
	private void setLineProperties(SqureCurveDataset dataset) {
		slineColorBtn.setSelectedItem(dataset.getColor());
		curveIdField.setText(dataset.getCurveId());
		typeBox.setSelectedItem(dataset.getCurveType());
		chooser.setText(String.valueOf(dataset.getPeriod()));
		chooser.updateUI();

	}

	/**
	 * Resets the editor to a new dataset's color, id and period, but picks the first type entry
	 * rather than the new dataset's type.
	 */
	private void clear() {
		SqureCurveDataset dataset = new SqureCurveDataset();
		slineColorBtn.setSelectedItem(dataset.getColor());
		curveIdField.setText(dataset.getCurveId());
		typeBox.setSelectedIndex(0);
		chooser.setText(String.valueOf(dataset.getPeriod()));
		chooser.updateUI();

	}

	@Override
	public boolean checkInput() {
		if (!isDataValid()) {
			return false;
		}
		
		setProperty(DELAY_TIME_KEY, timeField.getText());
		setProperty(BACKGROUND_COLOR_KEY, backColorBtn.getSelectedItem());
		// Name, style and size are combined into one Font; its color goes under a separate key.
		setProperty(LEGEND_FONT_KEY,
				new Font(fontStylePnl.getLegendFontPanel().getFontName(),
						fontStylePnl.getLegendFontPanel().getFontStyle(),
						fontStylePnl.getLegendFontPanel().getFontSize()));
		setProperty(UNIT_FONT_KEY,
				new Font(fontStylePnl.getUnitFontPanel().getFontName(),
						fontStylePnl.getUnitFontPanel().getFontStyle(),
						fontStylePnl.getUnitFontPanel().getFontSize()));
		setProperty(LEGEND_SELECT_KEY, wordChBoxPnl.getLegendButton()
				.isSelected());
		setProperty(UNIT_SELECT_KEY, wordChBoxPnl.getUnitButton()
				.isSelected());
		setProperty(LEGEND_COLOR_KEY, fontStylePnl.getLegendFontPanel()
				.getFontColor());
		setProperty(UNIT_COLOR_KEY, fontStylePnl.getUnitFontPanel().getFontColor());
		// Stores the per-name map, holding only names that were applied.
		setProperty(SLINE_ATTRIBUTE_KEY, slinePropertiesMap);
		// Taken from the shared editor field, so it holds the id shown for whichever curve is
		// currently selected.
		setProperty(SLINE_ID, curveIdField.getText());
		// Stored as raw text; initPanelEveryTime reads it back with toString.
		setProperty(SAMPLING_KEY, samplingField.getText());
		setProperty(UNIT_NAME_KEY,wordChBoxPnl.getUnitTextField().getText());
		
		return  true;
	}

	@Override
	public ObjectProperties getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		if (null == properties) {
			return null;
		}
		return properties.getProperty(key);
	}

	@Override
	public void initPanelEveryTime() {
		Object delayTime = this.getProperty(DELAY_TIME_KEY);
		if (null != delayTime) {
			timeField.setText(delayTime.toString());
		} else {
			timeField.setText("1000");
		}
		Object backColor = this.getProperty(BACKGROUND_COLOR_KEY);
		if (null != backColor) {
			backColorBtn.setSelectedItem(backColor);
		}else{
		    backColorBtn.setSelectedItem(new Color(12,78,110));	
		}
		Object b1 = this.getProperty(LEGEND_SELECT_KEY);
		if (null != b1) {
			// These casts expect the types checkInput writes (Boolean, Color, Font, String); any
			// other stored type throws ClassCastException.
			boolean legend = ((Boolean) b1).booleanValue();
			wordChBoxPnl.getLegendButton().setSelected(legend);
		}
		Object b2 = this.getProperty(UNIT_SELECT_KEY);
		if (null != b2) {
			boolean unit = ((Boolean) b2).booleanValue();
			wordChBoxPnl.getUnitButton().setSelected(unit);
		}
		Object lColor = this.getProperty(LEGEND_COLOR_KEY);
		if (null != lColor) {
			fontStylePnl.getLegendFontPanel().setFontColor((Color) lColor);
		}else{
			fontStylePnl.getLegendFontPanel().setFontColor(new Color(12,78,110));
		}
		Object uColor = this.getProperty(UNIT_COLOR_KEY);
		if (null != uColor) {
			fontStylePnl.getUnitFontPanel().setFontColor((Color) uColor);
		}else{
			fontStylePnl.getUnitFontPanel().setFontColor(new Color(12,78,110));
		}
		Object lfont = this.getProperty(LEGEND_FONT_KEY);
		if (null != lfont) {
			Font font = (Font) lfont;
			fontStylePnl.getLegendFontPanel().setFontName(font.getFontName());
			fontStylePnl.getLegendFontPanel().setFontStyle(font.getStyle());
			fontStylePnl.getLegendFontPanel().setFontSize(font.getSize());
		}
		Object ufont = this.getProperty(UNIT_FONT_KEY);
		if (null != ufont) {
			Font font = (Font) ufont;
			fontStylePnl.getUnitFontPanel().setFontName(font.getFontName());
			fontStylePnl.getUnitFontPanel().setFontStyle(font.getStyle());
			fontStylePnl.getUnitFontPanel().setFontSize(font.getSize());
		}
		Object unitName=this.getProperty(UNIT_NAME_KEY);
		if(null!=unitName){
			String text=(String)unitName;
			wordChBoxPnl.getUnitTextField().setText(text);
		}

		Object ls = this.getProperty(SLINE_ATTRIBUTE_KEY);
		if (null != ls) {
			// A LinkedHashMap written by checkInput passes this HashMap cast; afterwards
			// slinePropertiesMap is the stored map itself, and the list order follows its key set.
			HashMap<String, SqureCurveDataset> temp = (HashMap<String, SqureCurveDataset>) ls;
			nameVector = new Vector<String>(temp.keySet());
			slinePropertiesMap = temp;
			((DefaultListModel) nameList.getModel()).clear();
			for (String listName : nameVector) {
				((DefaultListModel) nameList.getModel()).addElement(listName);
			}
			// Selecting index 0 fires NameListSelectionListener, which already loads that dataset;
			// on an empty list JList ignores the index, nothing is selected, and the branch below
			// resets the editor.
			nameList.setSelectedIndex(0);
			Object currName = nameList.getSelectedValue();
			if (null != currName && temp.get(currName) != null) {
				setLineProperties(temp.get(currName));
			} else {
				this.clear();
			}
		} else {
			// No stored curves: the editor shows a new dataset's defaults and the list and map are
			// left as they were.
			SqureCurveDataset dataset = new SqureCurveDataset();
			curveIdField.setText(dataset.getCurveId());
			slineColorBtn.setSelectedItem(dataset.getColor());
			typeBox.setSelectedItem(dataset.getCurveType());
			chooser.setText(String.valueOf(dataset.getPeriod()));
			chooser.updateUI();
		}
		//默认5分钟
		Object sampling=getProperty(SAMPLING_KEY);
		if(sampling!=null){
			samplingField.setText(sampling.toString());
		}else{
			samplingField.setText("5");
		}
	}

	@Override
	public void setProperties(ObjectProperties or) {
		// Replaces the whole bag, including the defaults the constructor wrote.
		this.properties = or;
	}

	public void setProperty(String key, Object value) {
		if (null == properties) {
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}
	class NameListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Runs on each selection change; a name that was added but never applied has no
			// dataset, so the editor resets, and with nothing selected delete is disabled.
			Object obj = nameList.getSelectedValue();

			if (null != obj) {
				delBtn.setEnabled(true);
				SqureCurveDataset dataset = slinePropertiesMap.get(obj
						.toString());
				if (dataset != null) {
					setLineProperties(dataset);
				} else {
					clear();
				}
			} else {
				clear();
				delBtn.setEnabled(false);
			}

		}

	}

	class AddBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			showAddDialog();
		}

	}

	class DelBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Removes the name from the model, map and vector, then selects the first remaining
			// entry; for example deleting A from [A, B] selects B at index 0. If the list is now
			// empty the index stays -1, so the editor resets.
			int index = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			if (index >= 0) {
				((DefaultListModel) nameList.getModel()).removeElement(obj);
				slinePropertiesMap.remove(obj);
				nameVector.remove(obj);
				nameList.setSelectedIndex(0);
			}
			if (nameList.getSelectedIndex() < 0) {
				clear();
				delBtn.setEnabled(false);
			}
		}

	}

	class ApplyBtnListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Builds a new dataset from the editor fields and replaces whatever was stored for the
			// selected name; getSelectedValue needs a selected name for the toString call.
			if (isDataValid()) {
				SqureCurveDataset dataset = new SqureCurveDataset();
				String name = nameList.getSelectedValue().toString();
				dataset.setName(name);
				dataset.setColor((Color) slineColorBtn.getSelectedItem());
				dataset.setPeriod(Integer.valueOf(chooser.getText()));
				dataset.setCurveId(curveIdField.getText());
				dataset.setCurveType(typeBox.getSelectedItem().toString());
				dataset.setCurveTypeValue(pr.getProperty(typeBox
						.getSelectedItem().toString()));
				slinePropertiesMap.put(name, dataset);
			}
		}

	}

	class AddDialog extends JDialog {

		private static final long serialVersionUID = 2027059542138908571L;

		/**
		 * Modal, 220 by 100, centred on the screen because the relative component is null.
		 */
		public AddDialog() {
			this.setTitle("添加面积曲线");
			initDialog();
			this.setSize(new Dimension(220, 100));
			this.setLocationRelativeTo(null);
			this.setModal(true);
		}

		private void initDialog() {
			JPanel textPanel = new JPanel();
			JLabel label = new JLabel("名称：");
			nameField = new StringTextField("", 16);
			textPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			textPanel.add(label);
			textPanel.add(nameField);

			JPanel btnPanel = new JPanel();

			JButton enterButton = new JButton("确定");
			JButton cancelButton = new JButton("取消");

			enterButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					doOk();
				}

			});

			cancelButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}

			});
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 0));
			btnPanel.add(enterButton);
			btnPanel.add(cancelButton);

			JPanel main = new JPanel();
			main.setLayout(new BorderLayout());
			main.add(textPanel, BorderLayout.NORTH);
			main.add(btnPanel, BorderLayout.CENTER);

			this.getContentPane().add(main);
		}

		private void doOk() {
			// An empty name shows a prompt, but the method continues: the add step below skips it,
			// and the dialog closes either way.
			if (null == nameField.getText()
					|| "".equals(nameField.getText())) {
				JOptionPane.showMessageDialog(getParent(), "请添曲线名称");
			}

			// Duplicate names are not added again; the selection step below then picks the
			// existing entry.
			if (!nameVector.contains(nameField.getText())
					&& !"".equals(nameField.getText())) {
				nameVector.add(nameField.getText());
				((DefaultListModel) nameList.getModel()).addElement(nameField
						.getText());
			}
			// Selecting the name scrolls to it and fires the list listener, which loads its
			// dataset or resets the editor.
			nameList.setSelectedValue(nameField.getText(), true);
			this.dispose();
		}

		private void doCancel() {
			this.dispose();
		}

	}

	/**
	 * Checks only the editor fields, in order: delay text present, curve color chosen, curve id
	 * not blank. The first failure shows a dialog, whose answer is not read, and returns false.
	 */
	public boolean isDataValid() {
		if (!check(timeField.getText(), "请填写动态延迟时间")) {
			return false;
		}
		if (slineColorBtn.getSelectedItem() == null) {
			JOptionPane.showConfirmDialog(this.getParent(), "请选择曲线颜色。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		// trim makes an id made only of spaces count as empty.
		if (null == curveIdField || "".equals(curveIdField.getText().trim())) {
			JOptionPane.showConfirmDialog(this.getParent(), "数据曲线ID不能为空，请输入曲线ID。",
					"提示", JOptionPane.YES_NO_OPTION);
			return false;
		}
		return true;
	}

	/**
	 * Shows the prompt and returns false when the value is null or empty.
	 */
	private boolean check(String value, String prompt) {
		if (isNull(value)) {
			JOptionPane.showMessageDialog(this.getParent(), prompt);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only null and the empty string count; unlike the curve-id check, spaces are a value.
	 */
	private boolean isNull(String value) {
		if (null == value || "".equals(value)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Properties is a Hashtable, so the combo order follows key hashing, not the order in the
	 * file; an IOException is printed and leaves an empty combo.
	 */
	private void initTypeBox() {
		pr = new Properties();
		try {
			pr.load(EmbedCurvePropertiesPanel.class
					.getResourceAsStream("squrecurveType.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		Vector vector = new Vector();
		for (Object obj : pr.keySet()) {
			vector.add(obj.toString());
		}
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(vector);
		typeBox = new JComboBox(comboBoxModel);
	}

	@Override
	public JPanel getSkinUIPanel() {
		JPanel panel = getUIPanel(true);
		Object color=this.getProperty(BACKGROUND_COLOR_KEY);
		if(color!=null){
			backColorBtn.setSelectedItem(color);
		}else{
			backColorBtn.setSelectedItem(defaultBackgroundColor);
		}
		return panel;
	}

	@Override
	public ObjectProperties getSkinUIProperties() {
		// A fresh bag holding only background, font and font-color keys, read from whichever
		// widgets the fields hold now; this.properties is not changed.
		ObjectProperties properties = new ObjectProperties();
		properties.setProperty(BACKGROUND_COLOR_KEY,
				backColorBtn.getSelectedItem());
		properties.setProperty(LEGEND_FONT_KEY,
				new Font(fontStylePnl.getLegendFontPanel().getFontName(),
						fontStylePnl.getLegendFontPanel().getFontStyle(),
						fontStylePnl.getLegendFontPanel().getFontSize()));
		properties.setProperty(LEGEND_COLOR_KEY, fontStylePnl
				.getLegendFontPanel().getFontColor());
		properties.setProperty(UNIT_FONT_KEY,
				new Font(fontStylePnl.getUnitFontPanel().getFontName(),
						fontStylePnl.getUnitFontPanel().getFontStyle(),
						fontStylePnl.getUnitFontPanel().getFontSize()));
		properties.setProperty(UNIT_COLOR_KEY, fontStylePnl.getUnitFontPanel()
				.getFontColor());
		return properties;
	}
}
