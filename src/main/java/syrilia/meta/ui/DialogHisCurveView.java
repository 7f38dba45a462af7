/*
 * Edits the look of an ItemHisCurve: whether it has a border and its colour, whether the
 * background is filled and with what colour, fixed or adaptive scale, and three font properties.
 * The constructor clones the item before the controls are built. jbInit then clones the three font
 * properties and initDialog copies the item's values into the controls. Preview and OK write the
 * fill and border settings into the live item and redraw. The scale radio buttons write into the
 * item as soon as they are clicked. Cancel copies the opening values back field by field.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.DrawPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemHisCurve;
import syrilia.meta.mef.MetaButton;

public class DialogHisCurveView extends SwingDialog implements
		ActionListener, ChangeListener {
	/**
	 * Scale mode as it was when the dialog opened, read at the end of jbInit. Cancel needs it
	 * because the scale radio buttons change the item straight away rather than on preview.
	 */
	private boolean _item_view_change;
	/**
	 * Written only once, in the constructor. Only cancelButton_Clicked reads it.
	 */
	private ItemHisCurve sunpai_itemHisCurve;// 原始状态副本，取消时还原
	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JButton applyButton = new JButton("预览");
	private JPanel buttonPanel = new JPanel();
	private JPanel mainPanel = new JPanel();
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel panel1 = new JPanel();
	private ColorPalette _bgPalette = new ColorPalette();
	private ColorPalette _borderPalette = new ColorPalette();
	private JPopupMenu borderPop = new JPopupMenu();
	/**
	 * Set by stateChanged to the selected tab of tabbedPane. It is -1 when no tab is selected.
	 */
	private int index;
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
	JRadioButton noBorderRB = new JRadioButton();
	JRadioButton yesBorderRB = new JRadioButton();
	ButtonGroup _buttonGroup = new ButtonGroup();

	ButtonGroup stat_select_Group = new ButtonGroup(); // radio button group
														// for the scale mode

	JLabel bgExample = new JLabel();

	JLabel jLabel2 = new JLabel();
	JPanel jPanel5 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	MetaButton borderColorButton = new MetaButton();
	Border border1;
	private ItemHisCurve _itemHisCurve;
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JCheckBox bgCheckBox = new JCheckBox();
	GridLayout gridLayout3 = new GridLayout();

	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	JPanel jPanel6 = new JPanel();

	BorderLayout borderLayout4 = new BorderLayout();
	private JPanel fontPanel = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	public FontProperty pre_TitleProperty;// 标题预备设置参数
	public FontProperty pre_staffProperty;// 标尺预备设置参数
	public FontProperty pre_timeProperty;// 时间预备设置参数
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	public DialogHisCurveView(ItemHisCurve curve) {
		super(Globals.getMetaEditorFrame());
		setTitle("曲线绘图区定义");
		_itemHisCurve = curve;
		// The clone is taken before jbInit, so it holds the item's state before the dialog has
		// touched it.
		sunpai_itemHisCurve = (ItemHisCurve) _itemHisCurve
				.clone(Globals.getEditor());
		// If building the UI throws, the trace is printed and construction goes on to pack with
		// whatever was built.
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// pack sizes the window from getPreferredSize, which this class overrides to return a
		// fixed 290 x 300.
		pack();
	}

	void jbInit() throws Exception {
		setResizable(true);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		border1 = BorderFactory.createLineBorder(Color.blue, 1);
		mainPanel.setLayout(new BorderLayout());
		panel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(130, 10));
		jPanel1.setLayout(borderLayout2);
		jPanel3.setBorder(titledBorder2);
		jPanel3.setPreferredSize(new Dimension(10, 50));
		// With a null layout, jPanel6 gets its place only from the setBounds call further down.
		jPanel3.setLayout(null);
		jPanel4.setLayout(gridLayout1);
		jPanel4.setBorder(titledBorder1);
		titledBorder1.setTitle("边框");
		jPanel2.setBorder(titledBorder3);
		jPanel2.setLayout(borderLayout3);
		titledBorder2.setTitle("示例");
		titledBorder3.setTitle("区域");
		// Five rows for the five children added to jPanel4: the two border radio buttons, the
		// colour row jPanel5 and the two scale radio buttons.
		gridLayout1.setRows(5);
		noBorderRB.setText("  无");
		yesBorderRB.setText("  自定义");
		bgExample.setBackground(Color.white);
		bgExample.setForeground(Color.magenta);
		bgExample.setBorder(border1);
		jLabel2.setText("颜色：");
		jPanel5.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		// With rows set to 0, GridLayout keeps two columns and adds rows as needed.
		gridLayout2.setRows(0);
		borderColorButton.setText("边框");
		bgCheckBox.setText("填充背景色");
		jPanel7.setLayout(gridLayout3);
		jRadioButton1.setText("固定刻度");
		jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButton1_actionPerformed(e);
			}
		});

		jRadioButton2.setText("自适应刻度");
		jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jRadioButton2_actionPerformed(e);
			}
		});

		borderPop.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				borderPop_mouseClicked(e);
			}
		});

		jPanel6.setBounds(new Rectangle(22, 18, 88, 20));
		jPanel6.setLayout(borderLayout4);
		fontPanel.setLayout(borderLayout5);

		getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		buttonPanel.add(applyButton, null);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		applyButton.addActionListener(this);

		mainPanel.add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.addChangeListener(this);
		tabbedPane.add(panel1, "图案");
		panel1.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jPanel6, null);
		jPanel6.add(bgExample, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(noBorderRB, null);
		jPanel4.add(yesBorderRB, null);
		_buttonGroup.add(noBorderRB);
		_buttonGroup.add(yesBorderRB);

		stat_select_Group.add(this.jRadioButton1);
		stat_select_Group.add(this.jRadioButton2);
		// This is only a default, because initDialog selects the button that matches the item.
		jRadioButton1.setSelected(true);

		jPanel4.add(jPanel5, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(borderColorButton, null);
		jPanel4.add(jRadioButton1, null);
		jPanel4.add(jRadioButton2, null);
		borderColorButton.addActionListener(this);
		panel1.add(jPanel2, BorderLayout.CENTER);
		DrawPanel dp = (DrawPanel) Globals.getEditor().getAwtComponent();

		jPanel2.add(_bgPalette, BorderLayout.CENTER);
		jPanel2.add(jPanel7, BorderLayout.NORTH);
		jPanel7.add(bgCheckBox, null);

		tabbedPane.add(fontPanel, "字体修改");
		fontPanel.add(jTabbedPane1, BorderLayout.CENTER);
		// Each font panel is given the item's own property object, not a copy.
		FontSetPanel panel_title = new FontSetPanel(
				_itemHisCurve.titleFontPropetry);
		FontSetPanel panel_staff = new FontSetPanel(
				_itemHisCurve.staffFontPropetry);
		FontSetPanel panel_time = new FontSetPanel(
				_itemHisCurve.timeFontPropetry);
		jTabbedPane1.add(panel_title, "标题字体");
		jTabbedPane1.add(panel_staff, "标尺字体");
		jTabbedPane1.add(panel_time, "时间字体");
		// These clones are what Cancel copies back into the item's font property objects.
		pre_staffProperty = (FontProperty) _itemHisCurve.staffFontPropetry
				.clone();
		pre_TitleProperty = (FontProperty) _itemHisCurve.titleFontPropetry
				.clone();
		pre_timeProperty = (FontProperty) _itemHisCurve.timeFontPropetry
				.clone();

		borderPop.add(_borderPalette);
		_borderPalette.addActionListener(new BL());
		// initDialog must run first so that _bgPalette already holds the item's fill colour when
		// jPanel6 takes its background from it.
		initDialog();
		jPanel6.setBackground(_bgPalette.getColor());
		_item_view_change = _itemHisCurve.is_can_changed();
	}

	private void initDialog() {
		// A line width of 0 means no border. Any other width, for example 1, selects the custom
		// border option.
		if (_itemHisCurve.getLineWidth() == 0) {
			this.noBorderRB.setSelected(true);
		} else {
			yesBorderRB.setSelected(true);
		}
		this._borderPalette.setColor(_itemHisCurve.getLineColor());
		if (_itemHisCurve.getFilled()) {
			bgCheckBox.setSelected(true);
		} else {
			bgCheckBox.setSelected(false);
		}
		_bgPalette.setColor(_itemHisCurve.getFillColor());
		// When is_can_changed is true the adaptive scale button is selected, otherwise the fixed
		// one.
		if (_itemHisCurve.is_can_changed()) {
			jRadioButton2.setSelected(true);
		} else {
			jRadioButton1.setSelected(true);
		}
	}

	/**
	 * Closing from the title bar disposes the dialog and redraws but does not restore the
	 * snapshots. Anything already previewed or set by the scale buttons stays in the item.
	 */
	protected void processWindowEvent(WindowEvent we) {
		if (we.getID() == WindowEvent.WINDOW_CLOSING) {
			this.dispose();
			Globals.redraw();
		}
		super.processWindowEvent(we);
	}

	/**
	 * Records which tab is selected and prints its index to standard output.
	 */
	public void stateChanged(ChangeEvent e) {
		index = tabbedPane.getSelectedIndex();
		System.out.println(index);
	}

	/**
	 * Each source is checked in its own if. Only one of them can match a given event.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == cancelButton) {
			cancelButton_Clicked(e);
		}
		if (src == applyButton) {
			this.applyButton_Clicked(e);
		}
		if (src == okButton) {
			okButton_Clicked(e);
		}
		if (src == this.borderColorButton) {
			borderColorButton_Clicked(e);
		}
	}

	/**
	 * Restores the item from the snapshots taken when the dialog opened: sunpai_itemHisCurve for
	 * fill, line width and line colour, the pre_ clones for the three font properties. Fill colour is copied
	 * back only when the snapshot was filled.
	 */
	void cancelButton_Clicked(ActionEvent e) {
		// The scale mode is restored from the value read when the dialog opened.
		this._itemHisCurve.set_can_changed(_item_view_change);
		_itemHisCurve.setFilled(sunpai_itemHisCurve.getFilled());// 还原
		if (_itemHisCurve.getFilled()) {
			_itemHisCurve.setFillColor(sunpai_itemHisCurve.getFillColor());// 还原

		}
		_itemHisCurve.setLineWidth(sunpai_itemHisCurve.getLineWidth());// 还原
		_itemHisCurve.setLineColor(sunpai_itemHisCurve.getLineColor());// 还原
		// Values are copied into the objects the item already holds, not by swapping in the
		// clones. The FontSetPanels were built with those objects, so they keep pointing at the
		// item's live properties.
		_itemHisCurve.titleFontPropetry.setColor(pre_TitleProperty.getColor());// 还原
		_itemHisCurve.titleFontPropetry.setFont(pre_TitleProperty.getFont());// 还原
		_itemHisCurve.titleFontPropetry.setShow(pre_TitleProperty.getIsShow());// 还原
		_itemHisCurve.titleFontPropetry.setSize(pre_TitleProperty.getSize());// 还原
		_itemHisCurve.titleFontPropetry.setX(pre_TitleProperty.getX());// 还原
		_itemHisCurve.titleFontPropetry.setY(pre_TitleProperty.getY());// 还原
		_itemHisCurve.staffFontPropetry.setColor(pre_staffProperty.getColor());// 还原
		_itemHisCurve.staffFontPropetry.setFont(pre_staffProperty.getFont());// 还原
		_itemHisCurve.staffFontPropetry.setShow(pre_staffProperty.getIsShow());// 还原
		_itemHisCurve.staffFontPropetry.setSize(pre_staffProperty.getSize());// 还原
		_itemHisCurve.staffFontPropetry.setX(pre_staffProperty.getX());// 还原
		_itemHisCurve.staffFontPropetry.setY(pre_staffProperty.getY());// 还原
		_itemHisCurve.timeFontPropetry.setColor(pre_timeProperty.getColor());// 还原
		_itemHisCurve.timeFontPropetry.setFont(pre_timeProperty.getFont());// 还原
		_itemHisCurve.timeFontPropetry.setShow(pre_timeProperty.getIsShow());// 还原
		_itemHisCurve.timeFontPropetry.setSize(pre_timeProperty.getSize());// 还原
		_itemHisCurve.timeFontPropetry.setX(pre_timeProperty.getX());// 还原
		_itemHisCurve.timeFontPropetry.setY(pre_timeProperty.getY());// 还原
		// The dialog is disposed first and then the drawing is refreshed with the restored values.
		this.dispose();
		Globals.redraw();
	}

	/**
	 * Copies the dialog state into the item. The fill colour is written only while the checkbox is
	 * ticked, so unticking leaves the item's previous fill colour in place. The custom border
	 * always gets width 1. For example, with "自定义" selected and blue chosen in the palette, the
	 * item gets line width 1 and colour blue.
	 */
	void applyButton_Clicked(ActionEvent e) {
		if (bgCheckBox.isSelected()) {
			_itemHisCurve.setFilled(true);
			_itemHisCurve.setFillColor(this._bgPalette.getColor());
			// The example panel is updated only in the filled case. When unticked it keeps its
			// last colour.
			jPanel6.setBackground(_bgPalette.getColor());
		} else {
			_itemHisCurve.setFilled(false);
		}
		if (noBorderRB.isSelected()) {
			_itemHisCurve.setLineWidth(0);

		} else {
			_itemHisCurve.setLineWidth(1);// pixel.
			_itemHisCurve.setLineColor(this._borderPalette.getColor());
		}
		Globals.redraw();
	}

	void okButton_Clicked(ActionEvent e) {
		// The dialog is disposed before the values are applied, but applyButton_Clicked still
		// writes them to the item and redraws.
		this.dispose();
		applyButton_Clicked(e);
	}

	void borderColorButton_Clicked(ActionEvent e) {
		// The popup opens just below the button, at a y offset equal to the button's height.
		// Picking a colour implies a custom border, so that radio button is selected.
		borderPop.show(borderColorButton, 0, borderColorButton.getHeight());
		yesBorderRB.setSelected(true);
	}

	/**
	 * Runs when a colour is picked in the border palette. It updates only the button text colour
	 * and the sample label's border, then hides the popup. The item's line colour changes only
	 * when Preview or OK is pressed.
	 */
	class BL implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			borderColorButton.setForeground(_borderPalette.getColor());
			border1 = BorderFactory.createLineBorder(_borderPalette.getColor(),
					1);
			bgExample.setBorder(border1);
			borderColorButton.repaint();
			borderPop.setVisible(false);
			System.out.println("setBorderColor");
		}
	}

	/**
	 * Fixed size, which pack in the constructor uses for the dialog.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(290, 300);
	}

	/**
	 * Writes the fixed scale mode to the item at once, without waiting for Preview. Cancel undoes
	 * this with _item_view_change.
	 */
	void jRadioButton1_actionPerformed(ActionEvent e) {
		this._itemHisCurve.set_can_changed(false);
	}

	/**
	 * Writes the adaptive scale mode to the item at once. Cancel restores the opening mode.
	 */
	void jRadioButton2_actionPerformed(ActionEvent e) {
		this._itemHisCurve.set_can_changed(true);
	}

	void borderPop_mouseClicked(MouseEvent e) {

	}
}
