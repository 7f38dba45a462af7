/*
 * A Swing dialog that edits an ItemCurve's look: fill on or off with a fill colour, no border or a
 * custom one with a colour, fixed or adaptive scale, and three font property sets. The constructor
 * keeps the live item and clones it before building the controls. initDialog then loads the item's
 * current values into those controls. Preview writes the fill and border choices straight into the
 * live item and redraws, and OK disposes and then does the same. The scale radio buttons write to
 * the item at once, and the font panels are handed the item's own FontProperty objects. Cancel
 * therefore copies the saved values back field by field.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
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
import syrilia.meta.mef.ItemCurve;
import syrilia.meta.mef.MetaButton;

public class DialogCurveView extends SwingDialog implements ActionListener,
		ChangeListener {

	/**
	 * The item's adaptive-scale flag as it was once the controls were built; the scale radio
	 * buttons change the item immediately, so Cancel writes this value back.
	 */
	private boolean _item_view_change;

	/**
	 * Clone of the item taken at open. Cancel reads the fill flag, fill color, line width and line
	 * color back from it.
	 */
	private ItemCurve sunpai_itemCurve;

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
	 * Index of the tab selected most recently, stored by stateChanged.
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

	ButtonGroup stat_select_Group = new ButtonGroup();

	JLabel bgExample = new JLabel();

	JLabel jLabel2 = new JLabel();

	JPanel jPanel5 = new JPanel();

	GridLayout gridLayout2 = new GridLayout();

	MetaButton borderColorButton = new MetaButton();

	Border border1;

	private ItemCurve _itemCurve;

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
	
	//以下变量在字体设置时用于保存原来的字体格式。
	public FontProperty pre_TitleProperty;

	public FontProperty pre_staffProperty;

	public FontProperty pre_timeProperty;
	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	/**
	 * The clone is taken before jbInit runs, so it holds the item's values from before any control
	 * could change them. Any exception from jbInit is printed, and the dialog is still packed.
	 */
	public DialogCurveView(ItemCurve itemcurve) {
		super(Globals.getMetaEditorFrame());
		setTitle("曲线绘图区定义");
		this._itemCurve = itemcurve;
		sunpai_itemCurve = (ItemCurve)_itemCurve.clone(Globals.getEditor());
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
	}

	/**
	 * Builds the pattern tab (border choice, border colour button, scale mode, sample label, fill
	 * checkbox and background palette) and the font tab, which has one FontSetPanel per property.
	 * It then snapshots the three font properties, loads values through initDialog and records the
	 * scale flag, in that order.
	 */
	void jbInit() throws Exception {
		this.setResizable(true);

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

		// No layout manager, so jPanel6 is placed only by the bounds it is given below.
		jPanel3.setLayout(null);

		jPanel4.setLayout(gridLayout1);

		jPanel4.setBorder(titledBorder1);

		titledBorder1.setTitle("边框");

		jPanel2.setBorder(titledBorder3);

		jPanel2.setLayout(borderLayout3);

		titledBorder2.setTitle("示例");

		titledBorder3.setTitle("区域");

		// With 0 columns, the five entries added later (two border radios, the colour row, two
		// scale radios) stack in a single column.
		gridLayout1.setRows(5);

		noBorderRB.setText("  无");

		yesBorderRB.setText("  自定义");

		bgExample.setBackground(Color.white);

		bgExample.setForeground(Color.magenta);

		bgExample.setBorder(border1);

		jLabel2.setText("颜色：");

		jPanel5.setLayout(gridLayout2);

		gridLayout2.setColumns(2);

		// Zero rows with two columns puts the label and the colour button side by side, adding
		// rows as needed.
		gridLayout2.setRows(0);

		borderColorButton.setText("边框");

		bgCheckBox.setText("填充背景色");

		jPanel7.setLayout(gridLayout3);

		jRadioButton1.setText("固定刻度");

		jRadioButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				jRadioButton1_actionPerformed(ae);
			}
		});

		jRadioButton2.setText("自适应刻度");

		jRadioButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				jRadioButton2_actionPerformed(ae);
			}
		});

		borderPop.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				borderPop_mouseClicked(me);
			}
		});

		// Absolute position (22, 18) and size 88x20 inside jPanel3, which has no layout manager.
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

		// The scale buttons use their own group, so choosing a scale mode does not clear the
		// border choice.
		stat_select_Group.add(jRadioButton1);

		stat_select_Group.add(jRadioButton2);

		// Only a default; initDialog reselects from the item.
		jRadioButton1.setSelected(true);

		jPanel4.add(jPanel5, null);

		jPanel5.add(jLabel2, null);

		jPanel5.add(borderColorButton, null);

		jPanel4.add(jRadioButton1, null);

		jPanel4.add(jRadioButton2, null);

		borderColorButton.addActionListener(this);

		panel1.add(jPanel2, BorderLayout.CENTER);

		DrawPanel drawpanel = (DrawPanel) Globals.getEditor().getAwtComponent();
		jPanel2.add(_bgPalette, BorderLayout.CENTER);

		jPanel2.add(jPanel7, BorderLayout.NORTH);

		jPanel7.add(bgCheckBox, null);

		tabbedPane.add(fontPanel, "字体修改");

		fontPanel.add(jTabbedPane1, BorderLayout.CENTER);

		FontSetPanel fontsetpanel1 = new FontSetPanel(
				_itemCurve.titleFontPropetry);
		FontSetPanel fontsetpanel2 = new FontSetPanel(
				_itemCurve.staffFontPropetry);
		FontSetPanel fontsetpanel3 = new FontSetPanel(
				_itemCurve.timeFontPropetry);

		jTabbedPane1.add(fontsetpanel1, "标题字体");

		jTabbedPane1.add(fontsetpanel2, "标尺字体");

		jTabbedPane1.add(fontsetpanel3, "时间字体");
		// Cancel later copies colour, font, show flag, size and position from these clones back
		// into the live properties.
		pre_staffProperty = (FontProperty) _itemCurve.staffFontPropetry.clone();
		pre_TitleProperty = (FontProperty) _itemCurve.titleFontPropetry.clone();
		pre_timeProperty = (FontProperty) _itemCurve.timeFontPropetry.clone();
		borderPop.add(_borderPalette);
		// BL reacts when a colour is picked in the border popup palette.
		_borderPalette.addActionListener(new DialogCurveView.BL());

		initDialog();
		// The sample panel starts out showing the item's current fill colour.
		jPanel6.setBackground(_bgPalette.getColor());
		_item_view_change = _itemCurve.is_can_changed();
	}

	/**
	 * 初始化界面
	 */
	private void initDialog() {

		// A line width of 0 means no border, and any other width selects custom. For example,
		// width 3 selects custom, and Preview would then set the width to 1.
		if (_itemCurve.getLineWidth() == 0)
			noBorderRB.setSelected(true);
		else
			yesBorderRB.setSelected(true);
		_borderPalette.setColor(_itemCurve.getLineColor());
		if (_itemCurve.getFilled()) {
			bgCheckBox.setSelected(true);
		} else {
			bgCheckBox.setSelected(false);
		}

		_bgPalette.setColor(_itemCurve.getFillColor());

		// true maps to adaptive scale (jRadioButton2); false maps to fixed scale.
		if (_itemCurve.is_can_changed()) {
			jRadioButton2.setSelected(true);
		} else {
			jRadioButton1.setSelected(true);
		}

	}

	/**
	 * Overridden so the dialog is disposed and the drawing redrawn when the
	 * window is closed
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the window frame disposes and redraws without copying the snapshot back, so
		// values already previewed stay on the item.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
			Globals.redraw();
		}
		// The event is still passed to the superclass so default close handling runs.
		super.processWindowEvent(e);
	}

	/**
	 * when the selected tab changes.
	 */
	public void stateChanged(ChangeEvent e) {
		index = tabbedPane.getSelectedIndex();
		System.out.println(index);
	}

	/**
	 * a buttonclick event receive and handle.
	 */
	public void actionPerformed(ActionEvent e) {

		// The source is compared by identity, and only the handler for that button runs.
		Object obj = e.getSource();
		if (obj == this.cancelButton) {
			cancelButton_Clicked(e);
		}
		if (obj == this.applyButton) {
			applyButton_Clicked(e);
		}
		if (obj == this.okButton) {
			okButton_Clicked(e);
		}
		if (obj == this.borderColorButton) {
			borderColorButton_Clicked(e);
		}
	}

	/**
	 * the cancel button handle event.
	 * 
	 * @param e
	 */
	void cancelButton_Clicked(ActionEvent e) {
			//改变了的不为原来的。所以除非从新赋值。
			_itemCurve.set_can_changed(_item_view_change);
			//还原曲线中 itemcurve 选项卡中的设置。
			
			_itemCurve.setFilled(sunpai_itemCurve.getFilled());
			// The fill colour is copied back only when the restored flag says filled.
			if(_itemCurve.getFilled()){
				_itemCurve.setFillColor(sunpai_itemCurve.getFillColor());
			}
			
			// Width and line colour are restored whatever their current values.
			_itemCurve.setLineWidth(sunpai_itemCurve.getLineWidth());
			_itemCurve.setLineColor(sunpai_itemCurve.getLineColor());
			
			//赋值其他方框的值为修改以前的值。
			_itemCurve.titleFontPropetry.setColor(pre_TitleProperty.getColor());
			// Values are copied into the existing property objects rather than replacing them, so
			// anything holding those references sees the restored state.
			_itemCurve.titleFontPropetry.setFont(pre_TitleProperty.getFont());
			_itemCurve.titleFontPropetry.setShow(pre_TitleProperty.getIsShow());
			_itemCurve.titleFontPropetry.setSize(pre_TitleProperty.getSize());
			_itemCurve.titleFontPropetry.setX(pre_TitleProperty.getX());
			_itemCurve.titleFontPropetry.setY(pre_TitleProperty.getY());
			
			
			_itemCurve.staffFontPropetry.setColor(pre_staffProperty.getColor());
			_itemCurve.staffFontPropetry.setFont(pre_staffProperty.getFont());
			_itemCurve.staffFontPropetry.setShow(pre_staffProperty.getIsShow());
			_itemCurve.staffFontPropetry.setSize(pre_staffProperty.getSize());
			_itemCurve.staffFontPropetry.setX(pre_staffProperty.getX());
			_itemCurve.staffFontPropetry.setY(pre_staffProperty.getY());
			
			_itemCurve.timeFontPropetry.setColor(pre_timeProperty.getColor());
			_itemCurve.timeFontPropetry.setFont(pre_timeProperty.getFont());
			_itemCurve.timeFontPropetry.setShow(pre_timeProperty.getIsShow());
			_itemCurve.timeFontPropetry.setSize(pre_timeProperty.getSize());
			_itemCurve.timeFontPropetry.setX(pre_timeProperty.getX());
			_itemCurve.timeFontPropetry.setY(pre_timeProperty.getY());
			
		// The redraw comes after the restore, so the canvas shows the original values.
		dispose();
		Globals.redraw();
	}

	/**
	 * the preview button handle event.
	 * 
	 * @param e
	 */
	void applyButton_Clicked(ActionEvent e) {
			// When the box is checked, the colour goes to the item and to the sample panel.
			// Unchecked only clears the flag and leaves the stored fill colour as it was.
			if (bgCheckBox.isSelected()) {
				_itemCurve.setFilled(true);
				_itemCurve
						.setFillColor(_bgPalette.getColor());
				jPanel6.setBackground(_bgPalette.getColor());
			} else
				_itemCurve.setFilled(false);

			// No border writes width 0. Custom always writes width 1 and takes the border
			// palette's colour.
			if (noBorderRB.isSelected()) {
				_itemCurve.setLineWidth(0);
			} else {
				//“自定义”边框：宽度为1，使用所选颜色。
				_itemCurve.setLineWidth(1);
				_itemCurve.setLineColor(_borderPalette.getColor());
			}
			Globals.redraw();

	}

	/**
	 * the ok button handle event.
	 * 
	 * @param e
	 */
	void okButton_Clicked(ActionEvent e) {
		// Disposes first, then runs the same writes and redraw as Preview.
		dispose();
		applyButton_Clicked(e);
	}

	/**
	 * the border custom handle event.
	 * 
	 * @param e
	 */
	void borderColorButton_Clicked(ActionEvent e) {
		// The popup opens just below the button (y equals the button's height). Custom border is
		// selected because picking a colour implies one.
		borderPop.show(borderColorButton, 0, borderColorButton.getHeight());
		yesBorderRB.setSelected(true);
	}

	/**
	 * Fixed preferred size of the dialog
	 */
	public Dimension getPreferredSize() {
		// pack sizes the dialog from this fixed 290x300.
		return new Dimension(290, 300);
	}

	/**
	 * Fixed scale is written to the live item as soon as it is clicked, not deferred to Preview or
	 * OK.
	 */
	void jRadioButton1_actionPerformed(ActionEvent e) {
		_itemCurve.set_can_changed(false);
	}

	/**
	 * Adaptive scale is written to the live item immediately as well.
	 */
	void jRadioButton2_actionPerformed(ActionEvent e) {
		_itemCurve.set_can_changed(true);
	}

	/**
	 * Changes the colour button's text colour and the sample label's 1-pixel border to the chosen
	 * colour, then hides the popup. The item's line colour is written only later, by Preview or
	 * OK.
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

	void borderPop_mouseClicked(MouseEvent e) {

	}

}
