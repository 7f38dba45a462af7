/*
 * A dialog that edits an ItemIdentity's fill, border, data display, font, text color and hide
 * settings. The constructor clones the item as a snapshot, and jbInit builds the two tabs.
 * initDialog then copies the item's current values into the controls. Preview writes every control
 * back into the item and redraws. OK disposes and then applies in the same way, while Cancel
 * copies the snapshot's values back into the item and redraws. The sample label repaints whenever
 * the border, width or fill controls change, so it shows the current choices before anything is
 * applied.
 */
package syrilia.meta.ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.DrawPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemIdentity;

public class DialogIdentity extends SwingDialog implements ActionListener,
		ChangeListener {

	// item_id本身
	private ItemIdentity sunpai_itemIdentity;

	// 与对话框相关的公共变量
	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JButton applyButton = new JButton("预览");
	private JPanel buttonPanel = new JPanel();
	private JPanel mainPanel = new JPanel();
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel panel1 = new JPanel();
	private JPanel panel2 = new JPanel();

	// 背景色、文字色和边框色
	private ColorPalette _bgPalette = new ColorPalette();
	private ColorPalette _borderPalette = new ColorPalette();
	/**
	 * Unlike the background and border palettes, this one is built from ColorPalette._commonColors
	 * with two extra arguments.
	 */
	private ColorPalette _textPalette = new ColorPalette(ColorPalette._commonColors, 12, 16);
	
	private JPopupMenu borderPop = new JPopupMenu();

	/**
	 * Updated by stateChanged on every tab switch and only printed there.
	 */
	private int index;

	// 原对话框的边框颜色
	private Color _border_color;

	// 面板1的布局
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	GridLayout gridLayout1 = new GridLayout();
	
	/**
	 * Sample area inside jPanel9, which is 150x45. It draws the border rectangle at offset 1 with
	 * size 147x42 so the stroke stays inside the panel. Painting also sets jPanel9's background,
	 * so the fill preview follows the checkbox and palette without pressing Preview.
	 */
	JLabel bgExample = new JLabel()
	{
		protected void paintComponent(Graphics g)
		{
			Graphics2D g2d = (Graphics2D)g;
			if(borderCheckBox.isSelected())
			{
				g2d.setColor(borderColorButton.getBackground());
				// The spinner holds a Double because the model's step is 0.05. Its text is parsed
				// as a float, so a value of 1.05 gives a stroke 1.05 wide.
				g2d.setStroke(new BasicStroke(Float.parseFloat(borderWidthSpinner.getValue().toString())));
		        g2d.drawRect(1,1,147,42);
			}
			if(bgCheckBox.isSelected()){
				jPanel9.setBackground(_bgPalette.getColor());
        	}
			else{
				jPanel9.setBackground(Color.WHITE);
			}
		}
	};
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();


	private ItemIdentity _itemIdentity;

	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JCheckBox bgCheckBox = new JCheckBox();
	GridLayout gridLayout3 = new GridLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	TitledBorder titledBorder4;
	GridLayout gridLayout4 = new GridLayout();
	JLabel jLabel1 = new JLabel();
	// 字体
	JComboBox fontsBox = new JComboBox();
	JLabel jLabel3 = new JLabel();
	// 字体的样式
	JComboBox fontStylesBox = new JComboBox();
	JLabel jLabel4 = new JLabel();
	// 字体的大小
	JComboBox fontSizesBox = new JComboBox();
	/**
	 * Kept parallel with fontStyles: the index chosen in fontStylesBox picks the Font style of the
	 * same index in applyButton_Clicked.
	 */
	private String[] fontStyleLabels = { "常规", "加粗", "倾斜", "加粗 倾斜" };
	/**
	 * Font.BOLD is 1 and Font.ITALIC is 2, so this is 3, the style Font reports for bold italic.
	 */
	private int BOLDITALIC = Font.BOLD + Font.ITALIC;
	private int[] fontStyles = { Font.PLAIN, Font.BOLD, Font.ITALIC, BOLDITALIC };
	/**
	 * Strings, because applyButton_Clicked turns the selected item into the point size with
	 * Integer.parseInt, so "14" becomes 14.
	 */
	private String[] fontSizeLabels = { "8", "9", "10", "11", "12", "14", "18",
			"20", "22", "25", "36", "42", "48", "52", "58", "62", "68", "72" };
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();

	private JCheckBox hideCheckbox = new JCheckBox("隐藏图例", false);
	//以下控件为边框设定添加
	JCheckBox borderCheckBox = new JCheckBox();
	JLabel borderColorLabel = new JLabel();
	Button borderColorButton = new Button();
	JLabel borderWidthlabel = new JLabel();
	JSpinner borderWidthSpinner = new JSpinner();
	/**
	 * The double step selects the double constructor: widths run from 0 to 10 in steps of 0.05 and
	 * start at 1.
	 */
	SpinnerNumberModel borderNumberModel = new SpinnerNumberModel(1, 0, 10, 0.05);
	
	//以下控件分别为数据显示和相关单选框
	JCheckBox displayCheckBox = new JCheckBox();
	JPanel radioButtonPanel = new JPanel();
	GridLayout radioButtonPanelLayout = new GridLayout();
	/**
	 * Percent is the group's default selection; both buttons stay disabled until "显示数据" is ticked.
	 */
	JRadioButton jrbValueButton = new JRadioButton("显示值",false);
	JRadioButton jrbPercentButton = new JRadioButton("百分比",true);
	ButtonGroup displayButtonGroup = new ButtonGroup();

	/**
	 * DialogIdentity construction function
	 * 
	 * @param _itemId 要编辑的图例
	 * 
	 */
	public DialogIdentity(ItemIdentity _itemId) {
		// Owned by the editor's main frame.
		super(Globals.getMetaEditorFrame());
		setTitle("图例格式定义");
		_itemIdentity = _itemId;
		// Snapshot of the item before any edit. Cancel copies fill, line width, font, text
		// color, border, hide and data display settings back from it.
		sunpai_itemIdentity = (ItemIdentity) _itemIdentity.clone(Globals.getEditor());
		// If building the controls fails, the trace is printed and the dialog is still packed and
		// usable in whatever state it reached.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// pack takes its size from the getPreferredSize override, 385x410.
		pack();
	}

	// component and interface initialization
	void jbInit() throws Exception {

		setResizable(true);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		titledBorder4 = new TitledBorder("");

		mainPanel.setLayout(new BorderLayout());
		panel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(230, 10));
		jPanel1.setLayout(borderLayout2);
		jPanel3.setBorder(titledBorder2);
		jPanel3.setPreferredSize(new Dimension(10, 80));
		// Null layout, so jPanel9 is placed only by the setBounds call further down.
		jPanel3.setLayout(null);
		jPanel4.setLayout(gridLayout1);
		jPanel4.setBorder(titledBorder1);
		titledBorder1.setTitle("边框及数据显示");
		jPanel2.setBorder(titledBorder3);
		jPanel2.setLayout(borderLayout3);
		titledBorder2.setTitle("示例");
		titledBorder3.setTitle("区域");
		// Four rows hold, in order: the border checkbox, the color and width grid, the display
		// checkbox and the radio panel.
		gridLayout1.setRows(4);

		borderCheckBox.setText("显示边框");
		borderCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}
		});
		borderCheckBox.setSelected(false);

		displayCheckBox.setText("显示数据");
		displayCheckBox.setSelected(false);
		// Enables the two radio buttons only while data display is ticked; their group selection
		// is kept while they are disabled.
		displayCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (displayCheckBox.isSelected()) {
					jrbPercentButton.setEnabled(true);
					jrbValueButton.setEnabled(true);
				} else {
					jrbPercentButton.setEnabled(false);
					jrbValueButton.setEnabled(false);
				}
			}
		});

		borderColorLabel.setText("颜色：");
		borderWidthlabel.setText("线宽：");
		// Replaces the spinner created in the field initializer. This must happen before the
		// listener is added and before the spinner is placed in jPanel5, or both would act on the
		// discarded spinner.
		borderWidthSpinner = new JSpinner(borderNumberModel);
		borderWidthSpinner.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					bgExample.repaint();				
				}
			}
		);
		jPanel5.setLayout(gridLayout2);
		gridLayout2.setVgap(5);
		gridLayout2.setColumns(2);
		gridLayout2.setRows(2);
		bgCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				bgExample.repaint();
			}
		});
        
		bgCheckBox.setText("填充背景色");
		jPanel7.setLayout(gridLayout3);
		panel2.setLayout(borderLayout4);
		jPanel6.setBorder(titledBorder4);
		jPanel6.setPreferredSize(new Dimension(282, 200));
		titledBorder4.setTitle("文字颜色");
		gridLayout4.setVgap(15);
		jPanel8.setLayout(gridLayout4);
		gridLayout4.setColumns(3);
		// Zero rows with three columns lets the grid derive the row count: the labels fill row one
		// and the three combos fill row two.
		gridLayout4.setRows(0);
		jLabel1.setText("字体：");
		jLabel3.setText("字形：");
		jLabel4.setText("字号：");
		jPanel8.setPreferredSize(new Dimension(384, 60));
		// Absolute bounds inside jPanel3, which has no layout manager.
		jPanel9.setBounds(new Rectangle(20, 23, 150, 45));
		jPanel9.setLayout(borderLayout5);

		getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(applyButton, null);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);

		mainPanel.add(tabbedPane, BorderLayout.CENTER);
		mainPanel.add(hideCheckbox, BorderLayout.NORTH);
		tabbedPane.addChangeListener(this);
		tabbedPane.add(panel1, "图案");
		panel1.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel9, null);
		jPanel9.add(bgExample, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(borderCheckBox);
		jPanel4.add(jPanel5,null);
		jPanel5.add(borderColorLabel, null);
		jPanel5.add(borderColorButton, null);
		jPanel5.add(borderWidthlabel, null);
		jPanel5.add(borderWidthSpinner, null);
		jPanel4.add(displayCheckBox);
		jPanel4.add(radioButtonPanel);
		radioButtonPanel.setLayout(radioButtonPanelLayout);
		radioButtonPanelLayout.setColumns(2);
		radioButtonPanelLayout.setRows(0);
		radioButtonPanel.add(jrbValueButton);
		jrbValueButton.setEnabled(false);
		radioButtonPanel.add(jrbPercentButton);
		jrbPercentButton.setEnabled(false);
		displayButtonGroup.add(jrbValueButton);
		displayButtonGroup.add(jrbPercentButton);
		borderColorButton.addActionListener(this);

		panel1.add(jPanel2, BorderLayout.CENTER);
		tabbedPane.add(panel2, "字体");
		panel2.add(jPanel6, BorderLayout.SOUTH);
		panel2.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jLabel1, null);
		jPanel8.add(jLabel3, null);
		jPanel8.add(jLabel4, null);

		// Font names come from the editor's component, cast to DrawPanel; a different component
		// type would throw ClassCastException here.
		DrawPanel g = (DrawPanel) Globals.getEditor().getAwtComponent();
		// The three combos are replaced before being added to jPanel8, so the instances made in
		// the field initializers never appear.
		fontsBox = new JComboBox(g.getFontFamilyNames());
		fontStylesBox = new JComboBox(fontStyleLabels);
		fontSizesBox = new JComboBox(fontSizeLabels);
		// Only a default; initDialog selects the item's own size right after.
		fontSizesBox.setSelectedItem("14");
		jPanel8.add(fontsBox, null);
		jPanel8.add(fontStylesBox, null);
		jPanel8.add(fontSizesBox, null);
		jPanel2.add(_bgPalette, BorderLayout.CENTER);
		jPanel2.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(bgCheckBox, null);

		jPanel6.add(_textPalette);
		borderPop.add(_borderPalette);
		// Must run after the combos above are built, since it selects entries in them.
		initDialog();
		_border_color = _itemIdentity.getLineColor();
		if (_itemIdentity.getFilled() == true) {
			jPanel9.setBackground(_bgPalette.getColor());
		}
	}
	
    /**
     * @brief This method initializes 所有控件
     * 
     */
    private void initDialog() {

		// Repaints the sample on a click, so its background follows the palette color.
		_bgPalette.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
					bgExample.repaint();
			}
		});
		
		_borderPalette.setColor(_itemIdentity.getLineColor());

		if (_itemIdentity.getFilled() == true) {
			bgCheckBox.setSelected(true);
		} else {
			bgCheckBox.setSelected(false);
		}
		_bgPalette.setColor(_itemIdentity.getFillColor());
		// setSelectedItem only changes the selection if this family string equals one of the names
		// loaded into fontsBox.
		fontsBox.setSelectedItem(_itemIdentity.getFont().getFamily(java.util.Locale.CHINESE));
		_textPalette.setColor(_itemIdentity.getTextColor());
		fontSizesBox.setSelectedItem(_itemIdentity.getFontSize());
		// The else branch covers bold italic (3) and any other style value, mapping them to the
		// last label.
		int tmp = _itemIdentity.getFont().getStyle();
		if (tmp == Font.PLAIN) {
			fontStylesBox.setSelectedItem(fontStyleLabels[0]);

		} else if (tmp == Font.BOLD) {
			fontStylesBox.setSelectedItem(fontStyleLabels[1]);

		} else if (tmp == Font.ITALIC) {
			fontStylesBox.setSelectedItem(fontStyleLabels[2]);

		} else {
			fontStylesBox.setSelectedItem(fontStyleLabels[3]);
		}
		hideCheckbox.setSelected(_itemIdentity.isHide());
		
		borderCheckBox.setSelected(_itemIdentity.isShowBorder());
		borderColorButton.setBackground(_itemIdentity.getBorderColor());
		borderWidthSpinner.setValue(_itemIdentity.getBorderWidth());
		// 数据显示类型：0 不显示，1 显示值，2 百分比
		if(_itemIdentity.getValueType() == 0)
		{
			displayCheckBox.setSelected(false);
			jrbPercentButton.setEnabled(false);
			jrbValueButton.setEnabled(false);
		}
		else
		{
			displayCheckBox.setSelected(true);
			jrbPercentButton.setEnabled(true);
			jrbValueButton.setEnabled(true);
			if(_itemIdentity.getValueType() == 1)
			{
				jrbPercentButton.setSelected(false);
				jrbValueButton.setSelected(true);
			}
			else if(_itemIdentity.getValueType() == 2)
			{
				jrbPercentButton.setSelected(true);
				jrbValueButton.setSelected(false);
			}
		}
	}

	/** Close the dialog. */
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window only disposes it. Unlike Cancel, it does not restore the snapshot, so
		// changes made with Preview stay on the item.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
		super.processWindowEvent(e);
	}

	// 选项卡切换的响应

	public void stateChanged(ChangeEvent e) {
		index = tabbedPane.getSelectedIndex();
		System.out.println(index);
	}

	// button click
	public void actionPerformed(ActionEvent ae) {
		// The source is one component, so at most one handler runs per event.
		Object object = ae.getSource();
		if (object == cancelButton) {
			cancelButton_Clicked(ae);
		}
		if (object == applyButton) {
			applyButton_Clicked(ae);
		}
		if (object == okButton) {
			okButton_Clicked(ae);
		}
		if (object == borderColorButton){
			borderColorButton_Clicked(ae);
		}
	}

	/**
	 * Restores fill (color only if it was filled), line width, font, text color, line color,
	 * border, hide and data display settings. Then it closes and redraws.
	 */
	void cancelButton_Clicked(ActionEvent actionEvent) {
		// The fill color is restored only when the original was filled; otherwise a previewed fill
		// color stays on the item but is not drawn, because filled is false.
		_itemIdentity.setFilled(sunpai_itemIdentity.getFilled());
		if (_itemIdentity.getFilled() == true) {
			_itemIdentity.setFillColor(sunpai_itemIdentity.getFillColor());
		}
		
		// Line width is restored even though no control here changes it.
		_itemIdentity.setLineWidth(sunpai_itemIdentity.getLineWidth());
		_itemIdentity.setFont(sunpai_itemIdentity.getFont());
		_itemIdentity.setTextColor(sunpai_itemIdentity.getTextColor());
		_itemIdentity.setLineColor(_border_color);
		_itemIdentity.setShowBorder(sunpai_itemIdentity.isShowBorder());
		_itemIdentity.setBorderColor(sunpai_itemIdentity.getBorderColor());
		_itemIdentity.setBorderWidth(sunpai_itemIdentity.getBorderWidth());
		_itemIdentity.setHide(sunpai_itemIdentity.isHide());
		_itemIdentity.setShowValue(sunpai_itemIdentity.isShowValue());
		_itemIdentity.setValueType(sunpai_itemIdentity.getValueType());
		dispose();
		Globals.redraw();
	}

	/**
	 * Writes every control into the item, then redraws. Preview calls it directly and OK calls it
	 * after dispose.
	 */
	void applyButton_Clicked(ActionEvent actionEvent) {
		if (bgCheckBox.isSelected()) {
			_itemIdentity.setFilled(true);
			_itemIdentity.setFillColor(_bgPalette.getColor());
			// Keeps the sample panel's background in step with the color just applied.
			jPanel9.setBackground(_bgPalette.getColor());
		} else {
			_itemIdentity.setFilled(false);
		}
		// Both branches store the color and width, so an unticked border still keeps the chosen
		// values for the next time it is shown.
		if (borderCheckBox.isSelected()){
			_itemIdentity.setShowBorder(true);
			_itemIdentity.setBorderColor(borderColorButton.getBackground());
			_itemIdentity.setBorderWidth(Float.parseFloat(borderWidthSpinner.getValue().toString()));
		}
		else{
			_itemIdentity.setShowBorder(false);
			_itemIdentity.setBorderColor(borderColorButton.getBackground());
			_itemIdentity.setBorderWidth(Float.parseFloat(borderWidthSpinner.getValue().toString()));
		}
		// Keeps the flag and the type consistent: unticked gives 0, "显示值" gives 1 and percent
		// gives 2.
		_itemIdentity.setShowValue(displayCheckBox.isSelected());
		if(!displayCheckBox.isSelected()){
			_itemIdentity.setValueType(0);
		}
		else{
			if(jrbValueButton.isSelected())
				_itemIdentity.setValueType(1);
			else 
				_itemIdentity.setValueType(2);
		}
		_itemIdentity.setTextColor(_textPalette.getColor());
		_itemIdentity.setHide(hideCheckbox.isSelected());
		// Built from the three combos. For example, Bold at index 1 maps to Font.BOLD, and "14" is
		// parsed to size 14.
		Font fnt = new Font((String)fontsBox.getSelectedItem(), fontStyles[fontStylesBox.getSelectedIndex()], Integer.parseInt((String)fontSizesBox.getSelectedItem()));
		_itemIdentity.setFont(fnt);

		Globals.redraw();
	}

	void okButton_Clicked(ActionEvent actionEvent) {
		// Disposing first still lets the apply step work, because it only reads the components'
		// state and writes to the item.
		dispose();
		applyButton_Clicked(actionEvent);
	}
	
	void borderColorButton_Clicked(ActionEvent actionEvent) {
		// showDialog returns null when the chooser is cancelled, and then nothing changes. Picking
		// a color also ticks the border checkbox, whose item listener repaints the sample.
		Color newColor = JColorChooser.showDialog(this, "请选择颜色",
				borderColorButton.getBackground());
		if (newColor != null) {
			borderCheckBox.setSelected(true);
			borderColorButton.setBackground(newColor);
		}
    }


	// 对话框的首选大小
	public Dimension getPreferredSize() {

		// Fixed size that pack uses in the constructor.
		return new Dimension(385, 410);
	}
}
