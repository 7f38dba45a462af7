/*
 * A modal dialog that edits the grid and axis settings of one ItemCurve. The constructor builds
 * the controls in jbInit, which fills them from the curve through initDialog and ticks the hour,
 * minute and second boxes from the curve's show-time string. When Apply or OK is pressed,
 * preCalculate parses every text field into the double fields, and applyButton_Clicked writes
 * those values back to the curve. It also sets ReadData.interval and asks Globals to redraw.
 * Cancel and closing the window dispose the dialog and redraw without changing the curve.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemCurve;

/**
 * The dialog is itself the ActionListener for its three buttons, so every button click is routed
 * through actionPerformed.
 */
public class DialogViewGrid extends SwingDialog implements ActionListener, ChangeListener {

	private JCheckBox hourCheckBox = new JCheckBox("小时"); //小时
	private JCheckBox minuteCheckBox = new JCheckBox("分钟"); //分钟
	private JCheckBox secondCheckBox = new JCheckBox("秒钟"); //秒钟

	private JButton okButton = new JButton("确定");
	private JButton cancelButton = new JButton("取消");
	private JButton applyButton = new JButton("应用");

	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	JTabbedPane tabbedPane = new JTabbedPane();
	JPanel Paneltu = new JPanel();
	JPanel Panelke = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	GridLayout gridLayout1 = new GridLayout();
	JTextField _ySecScaleTextField = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField _yPriTF = new JTextField();
	JLabel jLabel3 = new JLabel();
	JTextField _yMinValueTF = new JTextField();
	JLabel jLabel4 = new JLabel();
	JTextField _yMaxValueTF = new JTextField();
	JLabel jLabel5 = new JLabel();
	JTextField _yUnitTF = new JTextField();
	JLabel jLabel6 = new JLabel();
	JTextField _xScanTimeTF = new JTextField();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JTextField _xCycleTF = new JTextField();
	JLabel jLabel10 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel4 = new JPanel();

	int _xGridCount;
	int _yGridCount;
	String _yUnit;

	/**
	 * Parsed copies of the text fields, written only by preCalculate and read by
	 * applyButton_Clicked. They hold usable values only after preCalculate has returned true.
	 */
	double _yMaxValue, _yMinValue, _yPriScale, _xPriScale, _ySecScale, _xSecScale, _xScanTime, _xCycle;
	TitledBorder titledBorder4;
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout3 = new GridLayout(0, 3);
	JLabel minute = new JLabel();
	JLabel jLabel13 = new JLabel();
	JTextField _xPriTF = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JTextField _xSecTF = new JTextField();
	JLabel jLabel11 = new JLabel();
	JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private ItemCurve _itemCurve;
	protected ColorPalette _gridColorPalette = new ColorPalette(ColorPalette._commonColors, 14);
	JCheckBox _gridCB = new JCheckBox(); //是否显示纵向网格线

	/**
	 * Any exception from jbInit is printed and the dialog is still packed. A failure part way
	 * through can therefore leave some controls empty or not added.
	 */
	public DialogViewGrid(ItemCurve itemCurve) {
		super(Globals.getMetaEditorFrame());
		setTitle("网格线格式");
		_itemCurve = itemCurve;
		setModal(true);
		try {
			jbInit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// init height width
		pack();
	}

	/**
	 * The layout is built first and initDialog runs only after every control exists, so the
	 * curve's values overwrite defaults such as the "5.0" placed in the scan-time field.
	 */
	void jbInit() throws Exception {
		this.setResizable(false);
		titledBorder1 = new TitledBorder("X轴");
		titledBorder2 = new TitledBorder("Y轴");
		titledBorder4 = new TitledBorder("网格线颜色");
		mainPanel.setLayout(new BorderLayout());
		Paneltu.setLayout(borderLayout2);
		Panelke.setLayout(borderLayout1);
		jPanel2.setBorder(titledBorder1);
		jPanel2.setPreferredSize(new Dimension(40, 120));
		jPanel2.setLayout(gridLayout3);
		jPanel1.setBorder(titledBorder2);
		jPanel1.setPreferredSize(new Dimension(140, 10));
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(0);
		jLabel1.setText("副刻度：");
		jLabel3.setText("主刻度：");
		jLabel4.setText("最小值：");
		jLabel5.setText("最大值：");
		jLabel6.setText("单位：");
		jLabel8.setText("扫描间隔：");
		jLabel9.setText("分");
		jLabel10.setText("周期：");
		jPanel4.setBorder(titledBorder4);
		jPanel4.setPreferredSize(new Dimension(160, 10));
		jPanel4.setLayout(borderLayout4);
		jPanel3.setLayout(borderLayout3);
		Panelke.setPreferredSize(new Dimension(200, 10));
		titledBorder1.setTitle("时间（X）轴");
		titledBorder2.setTitle("值（Y）轴");
		minute.setText("秒");
		jLabel13.setText("主刻度：");
		jLabel2.setText("分");
		jLabel7.setText("副刻度：");
		jLabel11.setText("秒");
		jPanel6.setPreferredSize(new Dimension(10, 15));
		jPanel3.setPreferredSize(new Dimension(140, 75));
		this.getContentPane().add(mainPanel);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		okButton.addActionListener(this);
		buttonPanel.add(cancelButton, null);
		cancelButton.addActionListener(this);
		buttonPanel.add(applyButton, null);
		mainPanel.add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.add(Paneltu, "图案");
		tabbedPane.add(Panelke, "刻度");
		Panelke.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jLabel6, null);
		jPanel1.add(_yUnitTF, null);
		jPanel1.add(jLabel5, null);
		jPanel1.add(_yMaxValueTF, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(_yMinValueTF, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(_yPriTF, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(_ySecScaleTextField, null);
		// The secondary X scale field is disabled, so the user can't edit it. initDialog still
		// fills it from the curve, and preCalculate still parses it and passes it back in
		// setXCoord.
		_xSecTF.setText("0.0");
		_xSecTF.setEnabled(false);

		Panelke.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jLabel10, null);
		jPanel2.add(_xCycleTF, null);
		jPanel2.add(jLabel9, null);
		jPanel2.add(jLabel8, null);
		jPanel2.add(_xScanTimeTF, null);
		// initDialog overwrites this with the curve's scan time.
		_xScanTimeTF.setText("5.0");
		_xScanTimeTF.setEnabled(true);
		jPanel2.add(minute, null);
		jPanel2.add(jLabel13, null);
		jPanel2.add(_xPriTF, null);
		jPanel2.add(jLabel2, null);
		jPanel2.add(jLabel7, null);
		jPanel2.add(_xSecTF, null);
		jPanel2.add(jLabel11, null);
		applyButton.addActionListener(this);
		Paneltu.add(jPanel3, BorderLayout.CENTER);

		_gridCB.setText("显示纵向网格线");
		jPanel3.add(_gridCB, BorderLayout.NORTH);
		
		jPanel3.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(_gridColorPalette, BorderLayout.NORTH);
		JPanel panel = new JPanel();
		GridLayout layout = new GridLayout();
		layout.setRows(3);
		panel.setLayout(layout);
		panel.add(hourCheckBox,null);
		panel.add(minuteCheckBox,null);
		panel.add(secondCheckBox,null);
		jPanel4.add(panel, BorderLayout.SOUTH);
		jPanel3.add(jPanel6, BorderLayout.SOUTH);
		ButtonGroup buttonGroup = new ButtonGroup();
		initDialog();
		// getShowTimeType must return at least three characters, one per box in hour, minute,
		// second order. A shorter string makes charAt throw, and that exception ends in the
		// constructor's catch.
		String showTimeStirng = _itemCurve.getShowTimeType();
		if(showTimeStirng.charAt(0) =='1')
			hourCheckBox.setSelected(true);
		if(showTimeStirng.charAt(1) =='1')
			minuteCheckBox.setSelected(true);
		if(showTimeStirng.charAt(2)=='1')
			secondCheckBox.setSelected(true);
	}

	/**
	 * Numbers are shown with Double.toString, so a scan time of 5 appears as "5.0". The unit is
	 * copied as plain text.
	 */
	private void initDialog() {
		_gridCB.setSelected(_itemCurve.isShowVerticalLine());
		_gridColorPalette.setColor(_itemCurve.getGridColor());
		
		_xPriTF.setText(Double.toString(_itemCurve.getXPriScale()));
		_xSecTF.setText(Double.toString(_itemCurve.getXSecScale()));
		_xCycleTF.setText(Double.toString(_itemCurve.getXCycle()));
		_xScanTimeTF.setText(Double.toString(_itemCurve.getXScanTime()));
		_yPriTF.setText(Double.toString(_itemCurve.getYPriScale()));
		_ySecScaleTextField.setText(Double.toString(_itemCurve.getYSecScale()));
		_yUnitTF.setText(_itemCurve.getYUnit());
		_yMaxValueTF.setText(Double.toString(_itemCurve.getYMaxValue()));
		_yMinValueTF.setText(Double.toString(_itemCurve.getYMinValue()));

	}

	/**
	 * Closing from the title bar acts like Cancel: the dialog is disposed and the view redrawn
	 * before the event is passed on.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
			Globals.redraw();
		}
		super.processWindowEvent(e);
	}

	public void stateChanged(ChangeEvent e) {

	}

	/**
	 * Sources are compared by identity with the three button fields, so events from any other
	 * source are ignored.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object ref = ae.getSource();
		if (ref == cancelButton) {
			cancelButton_Clicked(ae);
		}
		if (ref == applyButton) {
			applyButton_Clicked(ae);
		}
		if (ref == okButton) {
			okButton_Clicked(ae);
		}
	}

	void cancelButton_Clicked(ActionEvent ae) {
		dispose();
		Globals.redraw();
	}

	/**
	 * Nothing reaches the curve unless every field parses and the maximum is not below the
	 * minimum. In that case all settings are written in one pass and then a redraw is requested.
	 */
	void applyButton_Clicked(ActionEvent ae) {
		if (preCalculate()) {
			_itemCurve.setShowVerticalLine(this._gridCB.isSelected());
			_itemCurve.setShowTimeType(getShowTimeString());
			_itemCurve.setGridColor(this._gridColorPalette.getColor());
			_itemCurve.setYCoord(_yMaxValue, _yMinValue, _yPriScale, _ySecScale); // 添加网格线的应用
			_itemCurve.setYUnit(_yUnit); // 添加网格线的应用
			_itemCurve.setXScanTime(_xScanTime);
			// Scan time is entered in seconds and stored as whole milliseconds; the cast
			// truncates, so 2.5 gives 2500 and 0.0005 gives 0.
			ReadData.interval = (int) (_xScanTime * 1000);
			_itemCurve.setXCoord(_xCycle, _xScanTime, _xPriScale, _xSecScale);
			// This caps the Y axis at 20 primary divisions. For example, max 100, min 0 and
			// primary scale 2 give 50 > 20, so the scale becomes 100 / 20 = 5. A primary scale of
			// 0 with max above min gives infinity and is also replaced, while max equal to min
			// with scale 0 gives NaN and is kept.
			if ((_yMaxValue - _yMinValue) / _yPriScale > 20)
				_itemCurve.setYCoord(_yMaxValue, _yMinValue, (_yMaxValue - _yMinValue) / 20, _ySecScale);
			Globals.redraw();
		}
	}

	/**
	 * 将所有选择的复选框中的内容形成一个字符串
	 */
	public String getShowTimeString() {
		// Builds one '1' or '0' per box in hour, minute, second order, for example only minutes
		// ticked gives "010". These are the same positions the constructor reads from the curve.
		String htString = null;
		String mtString = null;
		String stString = null;
		if (hourCheckBox.isSelected())
			htString = "1";
		else
			htString = "0";
		if (minuteCheckBox.isSelected())
			mtString = "1";
		else
			mtString = "0";
		if (secondCheckBox.isSelected())
			stString = "1";
		else
			stString = "0";
		return new String(htString + mtString + stString);
	}
	
	/**
	 * The dialog is disposed before applying, so the redraw inside applyButton_Clicked runs after
	 * it closes. The fields are validated again there.
	 */
	void okButton_Clicked(ActionEvent ae) {
		if (preCalculate()) {
			dispose();
			applyButton_Clicked(ae);
		}
	}

	/**
	 * Returns false after showing a message and beeping, and callers then leave the curve
	 * untouched. If a later field fails to parse, fields assigned earlier in the block may already
	 * hold new values, but they are not used.
	 */
	private boolean preCalculate() {
		try {
			// Bounds are checked before anything is stored, and equal maximum and minimum pass.
			// The Y scales and X fields are not range-checked here.
			if (Double.parseDouble(_yMaxValueTF.getText()) < Double.parseDouble(_yMinValueTF.getText())) {
				JOptionPane.showMessageDialog(this, "逻辑错误：最大值小于最小值！");
				java.awt.Toolkit.getDefaultToolkit().beep();
				return false;
			}
			_yMaxValue = Double.parseDouble(_yMaxValueTF.getText());
			_yMinValue = Double.parseDouble(_yMinValueTF.getText());
			_yPriScale = Double.parseDouble(_yPriTF.getText());
			_ySecScale = Double.parseDouble(_ySecScaleTextField.getText());
			_yUnit = _yUnitTF.getText();
			_xCycle = Double.parseDouble(_xCycleTF.getText());
			_xScanTime = Double.parseDouble(_xScanTimeTF.getText());
			_xSecScale = Double.parseDouble(_xSecTF.getText());
			_xPriScale = Double.parseDouble(_xPriTF.getText());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "输入数据有误");
			java.awt.Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return true;
	}

	/**
	 * pack() sizes the window from this method, so the dialog is always 240 by 360 whatever its
	 * contents need.
	 */
	public java.awt.Dimension getPreferredSize() {
		return new Dimension(240, 360);
	}

}
