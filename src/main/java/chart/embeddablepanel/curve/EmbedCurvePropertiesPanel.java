/*
 * Edits the settings of a curve chart in a Swing panel with three tabs: animation, appearance
 * (y-axis range, colours, font) and data source, where each named curve gets a CurveDataset.
 * Settings live in one ObjectProperties object. The constructor seeds defaults, initPanelEveryTime
 * copies the properties into the widgets, and checkInput copies the widgets back. Curve edits take
 * a separate path: the name list, the Add/Delete buttons and the Apply button keep nameVector, the
 * list model and linePropertiesMap in step. checkInput stores only curves already applied, so
 * Apply must come first.
 */
package chart.embeddablepanel.curve;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;
import kd.dbmmi.swing.DateChooser;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

/**
 * Property editor hosted through EmbeddablePanelPropertyContainer; the host reads results through
 * getProperties after checkInput returns.
 */
public class EmbedCurvePropertiesPanel extends EmbeddablePanelPropertyContainer
{
	private static final long serialVersionUID = 2554393943773965108L;
	
	/**
	 * Created lazily by setProperty and replaced whole by setProperties; getProperty returns null
	 * while it is still unset.
	 */
	private ObjectProperties properties = null;
	
	/**
	 * Keys into the ObjectProperties; the animation type value is either ANIMATION_TYPE_SINGLE or
	 * ANIMATION_TYPE_TOGETHER, chosen by which radio button is selected.
	 */
	public static final String ANIMATION_TYPE_KEY = "ANIMATION_TYPE";
	public final static String ANIMATION_TYPE_SINGLE = "SINGLE";
	public final static String ANIMATION_TYPE_TOGETHER = "TOGETHER";
	public final static String DELAY_TIME_KEY = "DELAY_TIME";
	public final static String MOUSE_ANIMATION_KEY = "MOUSE_ANIMATION";

	public final static String Y_MAX_KEY = "Y_MAX";
	public final static String Y_MIN_KEY = "Y_MIN";
	public final static String Y_UNIT_KEY = "Y_UNIT";
	public final static String BACKGROUND_COLOR_KEY = "BACKGROUND_COLOR";
	public final static String FONT_COLOR_KEY = "FONT_COLOR";
	public final static String FONT_KEY = "FONT";

	/**
	 * Maps to a HashMap from curve name to CurveDataset, written by checkInput and read back by
	 * initPanelEveryTime.
	 */
	public static final String LINE_ATTRIBUTE_KEY = "LINE_ATTRIBUTE";

	
	/**
	 * Holds only curves whose settings were saved with Apply, so a name in nameVector may have no
	 * entry here; nameVector keeps the order the list shows and is read directly by the list model
	 * built in initPanelEveryTime.
	 */
	private HashMap<String, CurveDataset> linePropertiesMap = new HashMap<String, CurveDataset>();
	private Vector<String> nameVector = new Vector<String>();

	private JRadioButton btn1 = null;
	private JRadioButton btn2 = null;
	private IntegerTextField timeField = null;
	private JCheckBox isMouseAnimationBox = null;

	private JComboBox typeBox       = null;
	private DateChooser chooser     = null;
	/**
	 * Turns the chooser date into year-month-day text for the last field of the curve command.
	 */
	private SimpleDateFormat sdf    = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Curve types loaded from curveType.properties: keys fill the type combo, and values are put
	 * into the command string.
	 */
	private Properties pr           = null;

	private StringTextField dateFormatField = null;
	private IntegerTextField xUnitField = null;
	private JList dateUnitList = null;

	private DoubleTextField yMaxValueField = null;
	private DoubleTextField yMinValueField = null;

	private DoubleTextField yUnitField = null;

	private ColorComboBox backColorBtn = null;
	private ColorComboBox fontColorBtn = null;

	private FontPanel backFontPanel = null;

	private JList nameList = null;
	private JButton addBtn = null;
	private JButton delBtn = null;
	private JButton applyBtn = null;
	private StringTextField nameField = null;
	
	private ColorComboBox lineColorBtn = null;
	private StringTextField curveIdField = null;
	private IntegerTextField lineWidthField = null;
	
	/**
	 * Matches the fallback colour that initPanelEveryTime uses when no background colour is
	 * stored.
	 */
	private Color defaultBackgroundColor = new Color(12, 78, 110);
	private Color defaultFontColor = Color.white;

	/**
	 * Widgets must exist before anything reads them; the defaults go only into properties, and the
	 * widgets show them once initPanelEveryTime runs.
	 */
	public EmbedCurvePropertiesPanel()
	{
		initPanel();
		initDefaultProperties();
	}
	
	private void initPanel()
	{		
		// Tab order is animation, appearance, then data source.
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add("动态效果", getAnimationPanel());
		tabbedPane.add("界面", getUIPanel());
		tabbedPane.add("数据源", getDatasourcePanel());
		
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}
	
	/**
	 * Numeric defaults are stored as strings and the mouse flag as a Boolean, which is what
	 * initPanelEveryTime converts back with toString.
	 */
	private void initDefaultProperties()
	{
		setProperty(ANIMATION_TYPE_KEY, ANIMATION_TYPE_SINGLE);
		setProperty(DELAY_TIME_KEY, "1000");
		setProperty(MOUSE_ANIMATION_KEY, true);
		setProperty(Y_MAX_KEY, "1000");
		setProperty(Y_MIN_KEY, "0");
		setProperty(Y_UNIT_KEY, "200");
		setProperty(BACKGROUND_COLOR_KEY, defaultBackgroundColor);
		setProperty(FONT_KEY, new Font("微软雅黑", Font.PLAIN, 16));
		setProperty(FONT_COLOR_KEY, defaultFontColor);
	}

	/**
	 * btn1 means one curve grows after another (SINGLE); checkInput treats any other state as
	 * TOGETHER. The ButtonGroup keeps at most one selected.
	 */
	private JPanel getAnimationPanel()
	{
		JPanel up = new JPanel();
		JLabel text = new JLabel("初始动态效果：");
		btn1 = new JRadioButton("逐条增长");
		btn2 = new JRadioButton("一起增长");

		ButtonGroup btng = new ButtonGroup();
		btng.add(btn1);
		btng.add(btn2);

		up.setLayout(new FlowLayout(FlowLayout.LEADING));
		up.add(text);
		up.add(btn1);
		up.add(btn2);

		JPanel centerPanel = new JPanel();
		JLabel delayTimeLabel = new JLabel("延迟时间：");
		timeField = new IntegerTextField("", 6);
		JLabel msl = new JLabel("毫秒");

		centerPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		centerPanel.add(delayTimeLabel);
		centerPanel.add(timeField);
		centerPanel.add(msl);

		isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");

		JPanel effectPanel = new JPanel();
		effectPanel.setLayout(new BorderLayout());
		effectPanel.add(up, BorderLayout.NORTH);
		effectPanel.add(centerPanel, BorderLayout.CENTER);
		effectPanel.add(isMouseAnimationBox, BorderLayout.SOUTH);

		return effectPanel;
	}
	
	/**
	 * y-axis max, min and tick step sit in the top box; background colour, font colour and font
	 * sit below.
	 */
	private JPanel getUIPanel()
	{
		JPanel uiPanel = new JPanel();
		JPanel yAisPanel = new JPanel();
		yAisPanel.setBorder(new TitledBorder("y轴"));

		JPanel maxPanel = new JPanel();

		maxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel maxLabel = new JLabel("最大值：");
		yMaxValueField = new DoubleTextField("", 12);
		maxPanel.add(maxLabel);
		maxPanel.add(yMaxValueField);

		JPanel minPanel = new JPanel();
		minPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel minLabel = new JLabel("最小值：");
		yMinValueField = new DoubleTextField("", 12);
		minPanel.add(minLabel);
		minPanel.add(yMinValueField);

		JPanel yUnitPanel = new JPanel();
		yUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel yUnitLabel = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);
		yUnitPanel.add(yUnitLabel);
		yUnitPanel.add(yUnitField);

		yAisPanel.setLayout(new BorderLayout());
		yAisPanel.add(maxPanel, BorderLayout.NORTH);
		yAisPanel.add(minPanel, BorderLayout.CENTER);
		yAisPanel.add(yUnitPanel, BorderLayout.SOUTH);

		JPanel backPanel = new JPanel();
		backPanel.setBorder(new TitledBorder("背景"));
		JPanel backColorPanel = new JPanel();

		JLabel backColorLabel = new JLabel("背景颜色：");

		backColorBtn = new ColorComboBox();
		backColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		backColorPanel.add(backColorLabel);
		backColorPanel.add(backColorBtn);

		JPanel fontColorPanel = new JPanel();

		JLabel fontColorLabel = new JLabel("字体颜色：");

		fontColorBtn = new ColorComboBox();
		fontColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		fontColorPanel.add(fontColorLabel);
		fontColorPanel.add(fontColorBtn);

		JPanel fontPanel = new JPanel();

		JLabel fontLabel = new JLabel("字体：");

		backFontPanel = new FontPanel();
		fontPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		fontPanel.add(fontLabel);
		fontPanel.add(backFontPanel);

		backPanel.setLayout(new BorderLayout());
		backPanel.add(backColorPanel, BorderLayout.NORTH);
		backPanel.add(fontColorPanel, BorderLayout.CENTER);
		backPanel.add(fontPanel, BorderLayout.SOUTH);

		uiPanel.setLayout(new BorderLayout());
		uiPanel.add(yAisPanel, BorderLayout.NORTH);
		uiPanel.add(backPanel, BorderLayout.CENTER);

		return uiPanel;
	}

	/**
	 * The curve name list is on the left; the editor for the selected curve's colour, width, ID,
	 * type and date is on the right.
	 */
	@SuppressWarnings({"serial", "unchecked"})
	private JPanel getDatasourcePanel()
	{
		JPanel dataPanel = new JPanel();
		JPanel namePanel = new JPanel();

		namePanel.setBorder(new TitledBorder("曲线名称列表"));
		nameList = new JList();
		DefaultListModel nameModel = new DefaultListModel();
		nameList.setModel(nameModel);
		// Selecting a name loads its saved dataset into the editor or clears the editor when none
		// was applied yet.
		nameList.addListSelectionListener(new NameListSelectionListener());

		JPanel namebtnPanel = new JPanel();
		addBtn = new JButton("添加");
		delBtn = new JButton("删除");
		addBtn.addActionListener(new AddBtnListener());
		delBtn.addActionListener(new DelBtnListener());
		
		namebtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0,5));
		namebtnPanel.add(addBtn);
		namebtnPanel.add(delBtn);
		namePanel.setLayout(new BorderLayout());
		namePanel.add(nameList, BorderLayout.CENTER);
		namePanel.add(namebtnPanel, BorderLayout.SOUTH);

		JPanel selectedCurveAttrPanel = new JPanel();
		selectedCurveAttrPanel.setBorder(new TitledBorder("属性"));
		
		JPanel  attrLabelAndContentPanel = new JPanel();
		
		JPanel colorPanel = new JPanel();
		lineColorBtn = new ColorComboBox();
		JLabel color = new JLabel("曲线颜色：");
		colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		colorPanel.add(color);
		colorPanel.add(lineColorBtn);
		
		JPanel widthPanel = new JPanel();
		lineWidthField = new IntegerTextField("", 2);
		JLabel width = new JLabel("曲线线宽：");
		widthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		widthPanel.add(width);
		widthPanel.add(lineWidthField);
		
		JPanel lineIdPanel = new JPanel();
		curveIdField = new StringTextField("", 24);
		JLabel curveId = new JLabel("曲线 I D：");
		lineIdPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		lineIdPanel.add(curveId);
		lineIdPanel.add(curveIdField);
		
		attrLabelAndContentPanel.setLayout(new GridLayout(3, 1));
		attrLabelAndContentPanel.add(colorPanel);
		attrLabelAndContentPanel.add(widthPanel);
		attrLabelAndContentPanel.add(lineIdPanel);
		
		// initTypeBox creates typeBox, so it must run before typeBox is added on the next lines.
		initTypeBox();
		JPanel typeTextPanel = new JPanel();
		typeTextPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		typeTextPanel.add(new JLabel("曲线类型："));
		typeTextPanel.add(typeBox);

		// Starts at the current date; setLineProperties does not change it, so it keeps the last
		// chosen date across curves.
		chooser = new DateChooser(new Date());
		JPanel dateTextPanel = new JPanel();
		dateTextPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		dateTextPanel.add(new JLabel("时    间："));
		dateTextPanel.add(chooser);
		
		JPanel dtPanel = new JPanel();
		dtPanel.setLayout(new BorderLayout());
		dtPanel.add(typeTextPanel, BorderLayout.NORTH);
		dtPanel.add(dateTextPanel, BorderLayout.CENTER);
		
		JPanel applyBtnPanel = new JPanel();
		applyBtn = new JButton("应用");
		applyBtn.addActionListener(new ApplyBtnListener());
		applyBtnPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 5, 0));
		applyBtnPanel.add(applyBtn);
		
		selectedCurveAttrPanel.setLayout(new BorderLayout());
		selectedCurveAttrPanel.add(attrLabelAndContentPanel, BorderLayout.NORTH);
		selectedCurveAttrPanel.add(dtPanel, BorderLayout.CENTER);
		selectedCurveAttrPanel.add(applyBtnPanel, BorderLayout.SOUTH);

		dataPanel.setLayout(new BorderLayout());
		dataPanel.add(namePanel, BorderLayout.WEST);
		dataPanel.add(selectedCurveAttrPanel, BorderLayout.CENTER);

		return dataPanel;
	}

	/**
	 * Saves the editor fields for the selected curve as a new CurveDataset, replacing any earlier
	 * entry for that name; nothing is saved when no name is selected or check() fails.
	 */
	class ApplyBtnListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			if(nameList.getSelectedValue() != null && check()){
				CurveDataset dataset = new CurveDataset();
				// The list holds names as strings, so toString gives the map key used by the
				// selection listener.
				String key = nameList.getSelectedValue().toString();
				dataset.setName(key);
				dataset.setColor((Color) lineColorBtn.getSelectedItem());
				// check() has already rejected blank width text before this parse.
				dataset.setLineWidth(Integer.valueOf(lineWidthField.getText()));
				String dateStr  =   sdf.format(chooser.getDate());
				String ss = pr.getProperty(typeBox.getSelectedItem().toString());
				// Fields are joined with the $^#$ separator: with a type value T and curve ID c1
				// this gives @COMDEXEC@GetTrendValue$^#$T$^#$c1$^#$ followed by the formatted
				// date.
				dataset.setCmd("@COMDEXEC@GetTrendValue$^#$" + ss + "$^#$" + curveIdField.getText() + "$^#$" + dateStr);
				dataset.setCurveId(curveIdField.getText());
				// Stores the type key rather than its properties value, so setLineProperties can
				// reselect the same combo item.
				dataset.setCurveType(typeBox.getSelectedItem().toString());
				
				linePropertiesMap.put(key, dataset);
			}
		}
	}

	/**
	 * Loads curveType.properties from this class's package; on IOException the trace is printed
	 * and the combo gets whatever keys were loaded.
	 */
	private void initTypeBox()
	{
		pr = new Properties();
		try
		{
			pr.load(EmbedCurvePropertiesPanel.class.getResourceAsStream("curveType.properties"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Vector model = new Vector();
		// Items follow the Properties key set order, which need not match the order in the file.
		for (Object key : pr.keySet())
		{
			model.add(key.toString());
		}
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(model);
		typeBox = new JComboBox(comboModel);
	}

	/**
	 * Opens the modal dialog for a new curve name.
	 */
	class AddBtnListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			showAddDialog();
		}
	}

	/**
	 * Removes the selected name from nameVector, the list model and the saved datasets together so
	 * the three stay aligned.
	 */
	class DelBtnListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			int index = nameList.getSelectedIndex();
			Object obj = nameList.getSelectedValue();
			if (index >= 0) {
				nameVector.remove(obj);
				((DefaultListModel) nameList.getModel()).removeElement(obj);
				linePropertiesMap.remove(obj);
			}
			// When no selection remains, the editor is reset and Delete is disabled until another
			// name is chosen.
			if (nameList.getSelectedIndex() < 0) {
				clear();
				delBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * Keeps the Delete button enabled only while a name is selected, and shows that curve's saved
	 * settings or defaults.
	 */
	class NameListSelectionListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			Object obj = nameList.getSelectedValue();
			if (obj != null) {
				delBtn.setEnabled(true);
				CurveDataset lp = linePropertiesMap.get(obj.toString());
				if(lp != null){
					setLineProperties(lp);
				}else{
					clear();
				}
				
			} else {
				clear();
				delBtn.setEnabled(false);
			}
		}
	}

	/**
	 * 检测曲线的属性填写是否合法
	 */
	private boolean check()
	{	
		// Checks run in order: colour, then width, then curve ID. The first failure shows its
		// message and returns false; the option the user picks in the dialog is not read.
		if(lineColorBtn.getSelectedItem() == null) {
			JOptionPane.showConfirmDialog(this.getParent(), "请选择曲线颜色。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		if(null == lineWidthField || "".equals(lineWidthField.getText().trim())){
			JOptionPane.showConfirmDialog(this.getParent(), "曲线宽度不能为空，请输入线宽。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
			
		}
		if(null == curveIdField || "".equals(curveIdField.getText().trim())){
			JOptionPane.showConfirmDialog(this.getParent(), "数据曲线ID不能为空，请输入曲线ID。", "提示",
					JOptionPane.YES_NO_OPTION);
			return false;
		}
		
		return true;
	}
	
	/**
	 * setVisible blocks because the dialog is modal, so this returns after OK or Cancel disposes
	 * it.
	 */
	private void showAddDialog()
	{
		new AddDialog().setVisible(true);
	}

	/**
	 * Asks for one curve name; it writes into the outer panel's nameField, which is recreated on
	 * each dialog.
	 */
	class AddDialog extends JDialog
	{
		private static final long serialVersionUID = 4056557958548401992L;

		public AddDialog()
		{
			super();
			setTitle("添加曲线");
			initDialog();
			setSize(new Dimension(220, 100));
			// A null argument centres the dialog on the screen.
			setLocationRelativeTo(null);
			// Modality is set before setVisible is called, so showAddDialog waits on it.
			this.setModal(true);
		}

		private void initDialog()
		{
			JPanel namePanel = new JPanel();
			JLabel nameLabel = new JLabel("曲线名称：");
			nameField = new StringTextField("", 16);
			namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			namePanel.add(nameLabel);
			namePanel.add(nameField);

			JPanel btnPanel = new JPanel();
			JButton okBtn = new JButton("确定");
			JButton cancelBtn = new JButton("取消");
			okBtn.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					doOk();
				}
			});
			cancelBtn.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					doCancel();
				}
			});
			btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
			btnPanel.add(okBtn);
			btnPanel.add(cancelBtn);

			JPanel centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout());
			centerPanel.add(namePanel, BorderLayout.NORTH);
			centerPanel.add(btnPanel, BorderLayout.CENTER);
			getContentPane().add(centerPanel);
		}

		@SuppressWarnings("unchecked")
		private void doOk()
		{
			// A name already in nameVector is not added twice, but it is still selected below, so
			// entering an existing name jumps to that curve.
			if (!nameVector.contains(nameField.getText())) {
				nameVector.add(nameField.getText());
				((DefaultListModel) nameList.getModel()).addElement(nameField.getText());
			}
			// Selecting the name fires NameListSelectionListener, which loads the stored dataset
			// or clears the editor for a new curve.
			nameList.setSelectedValue(nameField.getText(), true);
			dispose();
		}

		private void doCancel()
		{
			dispose();
		}
	}

	/**
	 * Fills the editor from a saved dataset; the type is matched as a string against the combo
	 * keys.
	 */
	private void setLineProperties(CurveDataset dataset)
	{
		lineColorBtn.setSelectedItem(dataset.getColor());
		lineWidthField.setText(String.valueOf(dataset.getLineWidth()));
		curveIdField.setText(dataset.getCurveId());
		typeBox.setSelectedItem(String.valueOf(dataset.getCurveType()));
	}

	/**
	 * Resets the editor to whatever a fresh CurveDataset reports as its colour, width, ID and
	 * type.
	 */
	private void clear()
	{
		CurveDataset dataset = new CurveDataset();
		lineColorBtn.setSelectedItem(dataset.getColor());
		lineWidthField.setText(String.valueOf(dataset.getLineWidth()));
		curveIdField.setText(dataset.getCurveId());
		typeBox.setSelectedItem(dataset.getCurveType());
	}

	/**
	 * Copies every widget into properties and always returns true; curve settings come only from
	 * linePropertiesMap, so unapplied edits in the curve editor are not saved.
	 */
	@Override
	public boolean checkInput()
	{
		if(btn1.isSelected()){
			setProperty(ANIMATION_TYPE_KEY, ANIMATION_TYPE_SINGLE);
		}else{
			setProperty(ANIMATION_TYPE_KEY, ANIMATION_TYPE_TOGETHER);
		}
		setProperty(DELAY_TIME_KEY, timeField.getValue());
		setProperty(MOUSE_ANIMATION_KEY, isMouseAnimationBox.isSelected());
		setProperty(Y_MAX_KEY, yMaxValueField.getText());
		setProperty(Y_MIN_KEY, yMinValueField.getText());
		setProperty(Y_UNIT_KEY, yUnitField.getText());
		setProperty(BACKGROUND_COLOR_KEY, backColorBtn.getSelectedItem());
		// Rebuilds the Font from the font panel's name, style and size.
		setProperty(FONT_KEY, new Font(backFontPanel.getFontName(), backFontPanel.getFontStyle(), backFontPanel.getFontSize()));
		setProperty(FONT_COLOR_KEY, fontColorBtn.getSelectedItem());
		// Stores the panel's own map object, so later Apply presses change the same map this key
		// refers to.
		setProperty(LINE_ATTRIBUTE_KEY, linePropertiesMap);
		return true;
	}

	@Override
	public ObjectProperties getProperties()
	{
		return properties;
	}

	/**
	 * Returns null either when no properties object exists yet or when the key is absent.
	 */
	public Object getProperty(String key)
	{
		if(null == properties)
		{
			return null;
		}
		return properties.getProperty(key);
	}

	/**
	 * Pushes stored properties into the widgets, using built-in fallbacks for missing keys; run it
	 * after setProperties so the widgets reflect the new object.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initPanelEveryTime()
	{
		// Anything other than SINGLE, including a missing value, selects btn2.
		if(ANIMATION_TYPE_SINGLE.equals(getProperty(ANIMATION_TYPE_KEY)))
		{
			btn1.setSelected(true);
		}else{
			btn2.setSelected(true);
		}
		Object delayTime = getProperty(DELAY_TIME_KEY);
		if(null != delayTime)
		{
			timeField.setText(delayTime.toString());
		}else{
			timeField.setText("1000");
		}
		Object isMouseAnimation = getProperty(MOUSE_ANIMATION_KEY);
		if(null == isMouseAnimation)
		{
			isMouseAnimationBox.setSelected(true);
		}else{
			// Boolean.valueOf on the text gives true only for "true" in any letter case, so a
			// Boolean or string value both work.
			isMouseAnimationBox.setSelected(Boolean.valueOf(isMouseAnimation.toString()));
		}		
		Object yMax = getProperty(Y_MAX_KEY);
		if(null != yMax)
		{	
			yMaxValueField.setText(yMax.toString());
		}else{
			yMaxValueField.setText("1000");
		}
		Object yMin = getProperty(Y_MIN_KEY);
		if(null != yMin)
		{
			yMinValueField.setText(yMin.toString());
		}else{
			yMinValueField.setText("0");
		}
		Object yUnit = getProperty(Y_UNIT_KEY);
		if(null != yUnit)
		{
			yUnitField.setText(yUnit.toString());
		}else{
			yUnitField.setText("0");
		}

		Object bColor = getProperty(BACKGROUND_COLOR_KEY);
		if(null != bColor)
		{
			backColorBtn.setSelectedItem((Color)bColor);
		}else{
			backColorBtn.setSelectedItem(new Color(12, 78, 110));
		}
		Object fColor = getProperty(FONT_COLOR_KEY);
		if(null != fColor)
		{
			fontColorBtn.setSelectedItem((Color)fColor);
		}else{
			fontColorBtn.setSelectedItem(Color.WHITE);// 默认白色
		}
		// With no stored font the font panel keeps its current settings.
		Object font = getProperty(FONT_KEY);
		if(null != font)
		{
			Font f = (Font)font;
			backFontPanel.setFontName(f.getName());
			backFontPanel.setFontStyle(f.getStyle());
			backFontPanel.setFontSize(f.getSize());
		}

		// With no stored curve map, the name list, nameVector and linePropertiesMap keep their
		// current contents.
		Object lineAttribute = getProperty(LINE_ATTRIBUTE_KEY);
		if(null != lineAttribute)
		{
			HashMap<String, CurveDataset> linePropertyMap = (HashMap<String, CurveDataset>)lineAttribute;
			// Works on a copy, so adds and deletes change the stored map only when checkInput
			// stores the panel's map again.
			linePropertiesMap = new HashMap<String, CurveDataset>(linePropertyMap);
			// Names take the map's key order, not the order they were added.
			nameVector = new Vector<String>(linePropertyMap.keySet());
			// getSize and getElementAt read nameVector directly, so the add and delete handlers
			// must change nameVector and the model together, as they do.
			nameList.setModel(new DefaultListModel(){
				{
					for (String name : nameVector)
					{
						addElement(name);
					}
				}
				@Override
				public int getSize()
				{
					return nameVector.size();
				}
				@Override
				public Object getElementAt(int index)
				{
					return nameVector.elementAt(index);
				}
			});

			// JList.setModel clears the selection, so this normally falls through to clear() and
			// leaves the editor empty until a name is picked.
			Object obj = nameList.getSelectedValue();
			if (obj != null && linePropertyMap.get(obj) != null) {
				
				CurveDataset lp = linePropertyMap.get(obj);
				setLineProperties(lp);
			}else{
				clear();
			}
		}
	}

	/**
	 * Replaces the whole properties object, dropping the constructor defaults; the widgets update
	 * only on the next initPanelEveryTime.
	 */
	@Override
	public void setProperties(ObjectProperties curProperties)
	{
		properties = curProperties;		
	}

	/**
	 * Creates the properties object on first use so the defaults can be written before
	 * setProperties is ever called.
	 */
	public void setProperty(String key, Object value)
	{
		if(null == properties)
		{
			properties = new ObjectProperties();
		}
		properties.setProperty(key, value);
	}

	/**
	 * This panel offers no skin tab, and the host receives null here and from getSkinUIProperties.
	 */
	@Override
	public JPanel getSkinUIPanel()
	{
		return null;
	}

	@Override
	public ObjectProperties getSkinUIProperties()
	{
		return null;
	}
	
}
