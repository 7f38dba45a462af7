/*
 * Edits a pie-chart item's border, fill and value-display settings in a Swing dialog. The
 * constructor keeps the passed ItemCakeView for live edits and takes a clone before anything
 * changes. It then builds the controls in jbInit, which loads the item's current values through
 * initDialog. Preview copies the controls into the live item and redraws. OK also sets showValue
 * and then applies, while Cancel restores the earlier state from the clone and the saved line
 * color.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import syrilia.meta.mef.ItemCakeView;
import syrilia.meta.mef.MetaButton;

public class DialogCakeView_bak extends SwingDialog implements
		ActionListener, ChangeListener

{
	/**
	 * Line color read at the end of jbInit, before any preview; cancelButton_Clicked restores the
	 * line color from this field, not from the clone.
	 */
	private Color _border_color;
	/**
	 * Snapshot cloned in the constructor before any edit, so Cancel can undo what Preview wrote
	 * into _itemCakeView.
	 */
	private ItemCakeView sunpai_cakeView;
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
	 * Set to the selected tab by stateChanged.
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

	// 无边框
	JRadioButton noBorderRB = new JRadioButton();

	// 有边框
	JRadioButton yesBorderRB = new JRadioButton();

	ButtonGroup _buttonGroup = new ButtonGroup();

	// 示例
	JLabel bgExample = new JLabel();

	JLabel jLabel2 = new JLabel();

	JPanel jPanel5 = new JPanel();

	GridLayout gridLayout2 = new GridLayout();

	MetaButton borderColorButton = new MetaButton();

	Border border1;

	private ItemCakeView _itemCakeView;

	BorderLayout borderLayout3 = new BorderLayout();

	JPanel jPanel7 = new JPanel();

	JCheckBox bgCheckBox = new JCheckBox();

	GridLayout gridLayout3 = new GridLayout();

	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	 /**
	  * Its state reaches the item only through okButton_Clicked; Preview ignores it.
	  */
	 JCheckBox jCheckBox1 = new JCheckBox("是否显示数值",false);
	JPanel jPanel9 = new JPanel();

	public DialogCakeView_bak(ItemCakeView cakeView)

	{

		super(Globals.getMetaEditorFrame());

		setTitle("饼图绘图区定义");

		_itemCakeView = cakeView;
		sunpai_cakeView = (ItemCakeView) _itemCakeView
				.clone(Globals.getEditor());
		// If jbInit throws, the trace is printed and the dialog is still packed with whatever was
		// built so far.
		try {

			jbInit();

		}

		catch (Exception e)

		{

			e.printStackTrace();

		}

		pack();

	}

	void jbInit() throws Exception

	{
		this.setResizable(false);
		jCheckBox1.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
			jCheckBox1_actionPerformed(e); 
			}
			});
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

		// With no layout manager, jPanel6 is placed only by the setBounds call below.
		jPanel3.setLayout(null);

		jPanel4.setLayout(gridLayout1);

		jPanel4.setBorder(titledBorder1);

		titledBorder1.setTitle("边框");

		jPanel2.setBorder(titledBorder3);

		jPanel2.setLayout(borderLayout3);

		titledBorder2.setTitle("示例");

		titledBorder3.setTitle("区域");

		// Five rows hold the two radio buttons, the color row and the show-value panel.
		gridLayout1.setRows(5);

		noBorderRB.setSelected(true);

		noBorderRB.setText("  无");

		yesBorderRB.setText("  自定义");

		bgExample.setBorder(border1);

		jLabel2.setText("颜色：");

		jPanel5.setLayout(gridLayout2);

		gridLayout2.setColumns(2);

		// Zero rows with two columns lets the grid add rows as needed, so the label and the color
		// button sit side by side.
		gridLayout2.setRows(0);

		borderColorButton.setText("边框");

		bgCheckBox.setText("填充背景色");

		jPanel7.setLayout(gridLayout3);

		jPanel6.setBounds(new Rectangle(22, 20, 85, 16));

		jPanel6.setLayout(borderLayout4);

		this.getContentPane().add(mainPanel);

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

		jPanel4.add(jPanel5, null);

		jPanel5.add(jLabel2, null);

		jPanel5.add(borderColorButton, null);

		jPanel4.add(jPanel9, null);
		jPanel9.add(jCheckBox1,null);
		borderColorButton.addActionListener(this);

		panel1.add(jPanel2, BorderLayout.CENTER);

		DrawPanel drawPanel = (DrawPanel) (Globals.getEditor())
				.getAwtComponent();

		jPanel2.add(_bgPalette, BorderLayout.CENTER);

		jPanel2.add(jPanel7, BorderLayout.NORTH);

		jPanel7.add(bgCheckBox, null);
		// This is overwritten by initDialog, which sets the box from the item's filled flag.
		bgCheckBox.setSelected(true);
		borderPop.add(_borderPalette);

		_borderPalette.addActionListener(new BL());

		initDialog();

		// Runs after initDialog so the sample panel shows the item's loaded fill color.
		jPanel6.setBackground(_bgPalette.getColor());

		_border_color = _itemCakeView.getLineColor();
if(_itemCakeView.showValue){
	this.jCheckBox1.setSelected(true);
}
	}

	private void initDialog()

	{

		// A line width of 0 means no border; any other width, for example 2, selects the custom
		// option.
		if (_itemCakeView.getLineWidth() == 0)

		{

			noBorderRB.setSelected(true);

		}

		else

		{

			yesBorderRB.setSelected(true);

		}
		_borderPalette.setColor(_itemCakeView.getLineColor());

		if (_itemCakeView.getFilled()) {

			bgCheckBox.setSelected(true);

		}

		else {

			bgCheckBox.setSelected(false);

		}
		_bgPalette.setColor(_itemCakeView.getFillColor());
	}

	/**
	 * Closing from the window frame disposes and redraws without restoring, so changes already
	 * applied by Preview stay on the item.
	 */
	protected void processWindowEvent(WindowEvent e)

	{

		if (e.getID() == WindowEvent.WINDOW_CLOSING)

		{

			dispose();
			Globals.redraw();
		}

		super.processWindowEvent(e);

	}

	public void stateChanged(ChangeEvent e)

	{

		index = tabbedPane.getSelectedIndex();

		System.out.println(index);

	}

	/**
	 * Sends the event to the handler for whichever button fired it; the sources are distinct, so
	 * at most one branch runs.
	 */
	public void actionPerformed(ActionEvent e)

	{

		Object rc = e.getSource();

		if (rc == cancelButton)

		{

			cancelButton_Clicked(e);

		}

		if (rc == applyButton)

		{

			applyButton_Clicked(e);

		}

		if (rc == okButton)

		{

			okButton_Clicked(e);

		}

		if (rc == borderColorButton)

		{

			borderColorButton_Clicked(e);

		}

	}

	void cancelButton_Clicked(ActionEvent e)

	{
		// The fill color is restored only when the restored state is filled; otherwise the white
		// written by an unfilled Preview remains.
		_itemCakeView.setFilled(sunpai_cakeView.getFilled());
		if (_itemCakeView.getFilled()) {

			_itemCakeView.setFillColor(sunpai_cakeView.getFillColor());

		}

		_itemCakeView.setLineWidth(sunpai_cakeView.getLineWidth());

		_itemCakeView.setLineColor(_border_color);

		dispose();
		Globals.redraw();

	}

	void applyButton_Clicked(ActionEvent e)

	{

		// The sample panel is recolored only when filling is on.
		if (bgCheckBox.isSelected()) {

			_itemCakeView.setFilled(true);

			_itemCakeView.setFillColor(_bgPalette.getColor());

			jPanel6.setBackground(_bgPalette.getColor());

		}

		else

		{

			_itemCakeView.setFilled(false);

			_itemCakeView.setFillColor(Color.white);

		}

		// No border forces width 0 and black; custom always uses width 1, so an earlier width such
		// as 3 becomes 1 after applying.
		if (noBorderRB.isSelected())

		{

			_itemCakeView.setLineWidth(0);

			_itemCakeView.setLineColor(Color.black);

		}

		else

		{

			_itemCakeView.setLineWidth(1);

			_itemCakeView.setLineColor(_borderPalette.getColor());

		}
		Globals.redraw();
	}
	void jCheckBox1_actionPerformed(ActionEvent e) {
		
		
		}
	/**
	 * showValue is written before applyButton_Clicked, which then copies the other controls and
	 * triggers the redraw after the dialog is disposed.
	 */
	void okButton_Clicked(ActionEvent e)

	{
		if(this.jCheckBox1.isSelected()){
			this._itemCakeView.showValue=true;
		}else{
			this._itemCakeView.showValue=false;
		}
		dispose();

		applyButton_Clicked(e);

	}

	void borderColorButton_Clicked(ActionEvent e)

	{

		// The palette popup opens just below the button, and the custom border option is selected
		// even if no color is then picked.
		borderPop.show(borderColorButton, 0, borderColorButton.getHeight());

		yesBorderRB.setSelected(true);

	}

	/**
	 * A fixed 290 by 300 size, which pack uses in place of the layout's own size.
	 */
	public Dimension getPreferredSize()

	{

		return new Dimension(290, 300);

	}

	/**
	 * Listens to the border palette; it updates only the button color and the sample border and
	 * closes the popup, leaving the item unchanged until Preview or OK.
	 */
	class BL implements ActionListener

	{

		public void actionPerformed(ActionEvent e)

		{

			borderColorButton.setForeground(_borderPalette.getColor());

			border1 = BorderFactory.createLineBorder(_borderPalette.getColor(),
					1);

			bgExample.setBorder(border1);

			borderColorButton.repaint();

			borderPop.setVisible(false);

		}

	}
}
