/*
 * A modal dialog that edits the grid colour, the time-label visibility and the X/Y axis scales of
 * an ItemHisCurve. The constructor calls jbInit, which builds two tabs, fills them from the curve
 * through initDialog, and then ticks the hour, minute and second boxes from the curve's show-time
 * string. The OK, Cancel and Apply buttons route through actionPerformed. OK and Apply both call
 * preCalculate, which parses the text fields into the numeric fields; applyButton_Clicked then
 * writes those values back to the curve and to ReadData.interval. Close and Cancel only dispose
 * the dialog and call Globals.redraw.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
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
import syrilia.meta.mef.ItemHisCurve;

public class DialogHisCurveViewGrid
    extends SwingDialog
    implements ActionListener, ChangeListener {
    /**
     * Set by getShowTimeString as a side effect, to the same three-character string that it
     * returns.
     */
    protected String s = null;
    private JCheckBox hourCheckBox = new JCheckBox("小时");
    private JCheckBox minuteCheckBox = new JCheckBox("分钟");
    private JCheckBox secondCheckBox = new JCheckBox("秒钟");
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
    int _xGridCount, _yGridCount;
    String _yUnit;
    /**
     * These are parsed copies of the text fields: preCalculate writes them and applyButton_Clicked
     * reads them, so they only hold current input after preCalculate has returned true.
     */
    double _yMaxValue, _yMinValue, _yPriScale, _xPriScale;
    double _ySecScale, _xSecScale, _xScanTime, _xCycle;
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
    /**
     * The curve being edited: jbInit and initDialog read from it, and applyButton_Clicked is the
     * only place that writes to it.
     */
    private ItemHisCurve _itemHisCurve;
    protected ColorPalette _gridColorPalette = new
        ColorPalette(ColorPalette._commonColors, 14);

    /**
     * Because the dialog is modal, showing it blocks the caller until it is disposed. An exception
     * from jbInit is only printed, so pack still runs on a partly built dialog, and pack sizes it
     * from the fixed getPreferredSize below.
     */
    public DialogHisCurveViewGrid(ItemHisCurve curve) {
        super(Globals.getMetaEditorFrame());
        setTitle("网格线格式");
        _itemHisCurve = curve;
        setModal(true);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        pack();
    }

    /**
     * Builds the layout first, then loads the curve's values, so the text fields exist before
     * initDialog writes into them.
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
        mainPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        okButton.addActionListener(this);
        buttonPanel.add(cancelButton, null);
        cancelButton.addActionListener(this);
        buttonPanel.add(applyButton, null);
        mainPanel.add(tabbedPane, java.awt.BorderLayout.CENTER);
        tabbedPane.add(Paneltu, "图案");
        tabbedPane.add(Panelke, "刻度");
        Panelke.add(jPanel1, java.awt.BorderLayout.CENTER);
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
        // This field is disabled, so the user cannot edit the X secondary scale; the "0.0" is
        // replaced by the curve's value when initDialog runs later.
        _xSecTF.setText("0.0");
        _xSecTF.setEnabled(false);
        Panelke.add(jPanel2, java.awt.BorderLayout.NORTH);
        jPanel2.add(jLabel10, null);
        jPanel2.add(_xCycleTF, null);
        jPanel2.add(jLabel9, null);
        jPanel2.add(jLabel8, null);
        jPanel2.add(_xScanTimeTF, null);
        _xScanTimeTF.setEnabled(true);
        jPanel2.add(minute, null);
        jPanel2.add(jLabel13, null);
        jPanel2.add(_xPriTF, null);
        jPanel2.add(jLabel2, null);
        jPanel2.add(jLabel7, null);
        jPanel2.add(_xSecTF, null);
        jPanel2.add(jLabel11, null);
        applyButton.addActionListener(this);
        Paneltu.add(jPanel3, java.awt.BorderLayout.CENTER);
        jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);
        jPanel4.add(_gridColorPalette, java.awt.BorderLayout.NORTH);
        JPanel panel = new JPanel();
        GridLayout layout = new GridLayout();
        layout.setRows(3);
        panel.setLayout(layout);
        panel.add(hourCheckBox, null);
        panel.add(minuteCheckBox, null);
        panel.add(secondCheckBox, null);
        jPanel4.add(panel, java.awt.BorderLayout.SOUTH);
        jPanel3.add(jPanel6, java.awt.BorderLayout.NORTH);
        ButtonGroup buttonGroup = new ButtonGroup();
        initDialog();
        // Show-time flags: one '0'/'1' character each for hour, minute, second
        String showTimeType = _itemHisCurve.getShowTimeType();
        if (showTimeType.charAt(0) == '1')
            hourCheckBox.setSelected(true);
        if (showTimeType.charAt(1) == '1')
            minuteCheckBox.setSelected(true);
        if (showTimeType.charAt(2) == '1')
            secondCheckBox.setSelected(true);
    }

    /**
     * Each number is shown through Double.toString, so a value of 5 appears as "5.0", which
     * preCalculate parses back to the same value.
     */
    private void initDialog() {
        _gridColorPalette.setColor(_itemHisCurve.getGridColor());
        _xPriTF.setText(Double.toString(_itemHisCurve.getXPriScale()));
        _xSecTF.setText(Double.toString(_itemHisCurve.getXSecScale()));
        _xCycleTF.setText(Double.toString(_itemHisCurve.getXCycle()));
        _xScanTimeTF.setText(Double.toString(_itemHisCurve.getXScanTime()));
        _yPriTF.setText(Double.toString(_itemHisCurve.getYPriScale()));
        _ySecScaleTextField.setText(Double.toString(_itemHisCurve.
            getYSecScale()));
        _yUnitTF.setText(_itemHisCurve.getYUnit());
        _yMaxValueTF.setText(Double.toString(_itemHisCurve.getYMaxValue()));
        _yMinValueTF.setText(Double.toString(_itemHisCurve.getYMinValue()));
    }

    /**
     * Closing the window behaves like Cancel: no values are written to the curve, though anything
     * already applied with Apply stays.
     */
    protected void processWindowEvent(WindowEvent event) {
        if (event.getID() == WindowEvent.WINDOW_CLOSING) {
            this.dispose();
            Globals.redraw();
        }
        super.processWindowEvent(event);
    }

    public void stateChanged(ChangeEvent event) {
    }

    /**
     * The checks are separate ifs, but an event source can match at most one button, so only one
     * handler runs.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == cancelButton)
            cancelButton_Clicked(event);
        if (source == applyButton)
            applyButton_Clicked(event);
        if (source == okButton)
            okButton_Clicked(event);
    }

    /**
     * Discards any unapplied edits; values sent earlier with Apply are not rolled back.
     */
    void cancelButton_Clicked(ActionEvent event) {
        dispose();
        Globals.redraw();
    }

    /**
     * Nothing is written unless every field parses and max is not less than min. The Y axis is set
     * first and may be overwritten by the 20-division check below.
     */
    void applyButton_Clicked(ActionEvent event) {
        if (preCalculate()) {
            // Prints a debug line to standard error on each successful apply.
            System.err.println("set  ");
            _itemHisCurve.setShowTimeType(getShowTimeString());
            _itemHisCurve.setGridColor(_gridColorPalette.getColor());
            _itemHisCurve.setYCoord(_yMaxValue, _yMinValue, _yPriScale,
                                    _ySecScale);

            _itemHisCurve.setYUnit(_yUnit);
            _itemHisCurve.setXScanTime(_xScanTime);
            // scan time is in seconds, the reader interval in milliseconds
            ReadData.interval = ( (int) (_xScanTime * 1000));
            _itemHisCurve.setXCoord(_xCycle, _xScanTime, _xPriScale,
                                    _xSecScale);

            // keep the Y axis at no more than 20 major divisions
            if ( (_yMaxValue - _yMinValue) / _yPriScale > 20) {
                _itemHisCurve.setYCoord(_yMaxValue, _yMinValue,
                                        (_yMaxValue - _yMinValue) / 20.0,
                                        _ySecScale);

            }
            Globals.redraw();
        }
    }

    /**
     * Builds the same hour-minute-second flag string that jbInit reads, one '0' or '1' per box;
     * with only the minute box ticked the result is "010".
     */
    public String getShowTimeString() {
        Object obj = null;
        Object obj1 = null;
        Object obj2 = null;
        String s;
        if (hourCheckBox.isSelected())
            s = "1";
        else
            s = "0";
        String s1;
        if (minuteCheckBox.isSelected())
            s1 = "1";
        else
            s1 = "0";
        String s2;
        if (secondCheckBox.isSelected())
            s2 = "1";
        else
            s2 = "0";
        this.s = s + s1 + s2;
        return new String(s + s1 + s2);
    }

    /**
     * Invalid input keeps the dialog open. On valid input the dialog is disposed first, and then
     * applyButton_Clicked runs preCalculate again on the unchanged fields and writes the values,
     * so the redraw happens after the dialog has closed.
     */
    void okButton_Clicked(ActionEvent event) {
        if (preCalculate()) {
            dispose();
            applyButton_Clicked(event);
        }
    }

    /**
     * Max and min are compared before any field is assigned, so a rejected range leaves the
     * previous parsed values untouched. A parse failure partway through, such as an empty field
     * throwing NumberFormatException, can leave earlier fields updated, but the method then
     * returns false, so nothing is applied. Equal max and min are accepted, and the unit text is
     * not checked.
     */
    private boolean preCalculate() {
        try {
            if (Double.parseDouble(_yMaxValueTF.getText()) <
                Double.parseDouble(_yMinValueTF.getText())) {
                JOptionPane.showMessageDialog(this, "逻辑错误：最大值小于最小值！");
                Toolkit.getDefaultToolkit().beep();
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
            return true;
        }
        catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "输入数据有误");
            Toolkit.getDefaultToolkit().beep();
        }
        return false;
    }

    /**
     * A fixed size that pack uses; since jbInit makes the dialog non-resizable, it stays 240 by
     * 360.
     */
    public Dimension getPreferredSize() {
        return new Dimension(240, 360);
    }
}
