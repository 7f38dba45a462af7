/*
 * Edits the drawing settings of one meter through a non-modal Swing dialog split into tabs. The
 * constructor takes the Meter, fetches its ViewMeter once and builds the controls with absolute
 * bounds. It then copies the ViewMeter's properties into the matching controls. The OK and Apply
 * buttons run apply, which reads the setting controls back, writes them through the ViewMeter
 * setters, calls update and asks the meter to repaint; Cancel only hides the dialog. The sector
 * colour tab works apart from that path: its own two buttons move the sector parts list between
 * ConfigMeterSectorsPanel and the ViewMeter, and apply never touches that list.
 */
package syrilia.monitor.shape.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.monitor.shape.meta.ConfigMeterSectorsPanel;
import syrilia.monitor.shape.meta.Meter;
import syrilia.monitor.shape.meta.ViewMeter;

/**
 * Holds one Meter and the ViewMeter it returned at construction; that reference is fetched once
 * and never re-read. A new setting needs three matching edits: a control field placed on a panel
 * in jbInit, a read in initAllViewMeterParam and a write in apply.
 */
public class MeterConfigDialog extends JDialog {
    /**
     * Passed unchanged to every ColorComboBox below, so all ten colour pickers are built with the
     * same argument.
     */
    private final byte ColorComboxColorType = 4;
    /**
     * Shared second argument of the two DoubleTextField instances for the maximum and minimum
     * scale values; stringLength plays the same role for the one StringTextField.
     */
    private final int numberLength = 10;
    private final int stringLength = 10;
    /**
     * Comma-separated entries for both precision combo boxes. initAllViewMeterParam selects an
     * entry by String.valueOf of an integer, and apply reads the choice back with
     * Integer.parseInt, so each entry has to be plain integer text such as 3.
     */
    private final String precisionString = "0,1,2,3,4,5";
    /**
     * Entries for the seven line-width combo boxes. Widths are selected by String.valueOf of the
     * stored value and parsed back with Float.parseFloat, so entries keep the one-decimal form
     * that String.valueOf gives for a whole float or double: a width of 2 shows as 2.0, which
     * matches an entry here, while an entry written as 2 would not match that text.
     */
    private final String widthString =
        "1.0,1.5,2.0,2.5,3.0,3.5,4.0,4.5,5.0";
    /**
     * Radius entries shared by the centre circle combo and the centre circle border combo; both
     * are read back with Integer.parseInt, so the entries stay whole numbers.
     */
    private final String RString = "1,2,3,4,5,6,7,8,9,10";
    /**
     * Choices for the number of sector parts, read back by apply with Integer.parseInt and passed
     * to setSectorParts.
     */
    private final String sectorPartsString = "1,2,3,4,5,6,7,8,9,10,11,12";
    /**
     * Dialog size applied in jbInit and again after pack in the constructor; the second call is
     * the one that stays, because pack resizes the window to its preferred size in between.
     */
    private Dimension size = new Dimension(400, 400);
    /**
     * Meter being configured, given to the constructor; apply and both sector buttons ask it to
     * repaint after writing settings.
     */
    private Meter meter = null;
    /**
     * Taken from meter in the constructor before jbInit runs; it is the only object read by
     * initAllViewMeterParam and the object written by apply and saveSectorPanelConfig.
     */
    private ViewMeter viewMeter = null;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton okButton = new JButton();
    private JButton applyButton = new JButton();
    private JButton cancelButton = new JButton();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JPanel jPanel8 = new JPanel();
    /**
     * Background colour picker on the appearance tab; its selected Color reaches the ViewMeter
     * through setBackgroundColor only when Apply or OK runs.
     */
    private ColorComboBox backgroundColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    /**
     * Seven borders created in jbInit, one each for jPanel3 to jPanel8 and for jPanel9.
     */
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;
    private Border border6;
    private JCheckBox isPaintBackgourndCheckBox = new JCheckBox();
    private JCheckBox isNeedHighQualityCheckBox = new JCheckBox();
    private JCheckBox isVisibleCheckBox = new JCheckBox();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    /**
     * Angle sliders; their int values go straight to setSymmetryAngle and setAngle with no
     * scaling, unlike the ratio sliders further down.
     */
    private SimpleSlider symmetryAngleSlider = new SimpleSlider(0, 360, 30, 60);
    private JLabel jLabel3 = new JLabel();
    private SimpleSlider angleSlider = new SimpleSlider(0, 360, 30, 60);
    private JLabel jLabel4 = new JLabel();
    private DoubleTextField maxKDtextField =
        new DoubleTextField("", numberLength);
    private JLabel jLabel5 = new JLabel();
    private DoubleTextField minKDTextField =
        new DoubleTextField("", numberLength);
    private JLabel jLabel6 = new JLabel();
    /**
     * Precision of the scale labels on the scale tab; currentValueShowPrecisionComboBox uses the
     * same entry list for the current value readout but stores to a separate property.
     */
    private SimpleComboBox precisionCombox =
        new SimpleComboBox(precisionString);
    private JLabel jLabel7 = new JLabel();
    /**
     * The four margin sliders pass their int values straight to setBlankTop, setBlankBottom,
     * setBlankLeft and setBlankRight, with no scaling.
     */
    private SimpleSlider blankTopSlider = new SimpleSlider(0, 100, 5, 20);
    private JLabel jLabel8 = new JLabel();
    private SimpleSlider blankBottomSlider = new SimpleSlider(0, 100, 5, 20);
    private JLabel jLabel9 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private SimpleSlider blankLeftSlider = new SimpleSlider(0, 100, 5, 20);
    private SimpleSlider blankRightSlider = new SimpleSlider(0, 100, 5, 20);
    private JCheckBox isNeedPaitKDCheckBox = new JCheckBox();
    /**
     * Each font panel carries four values, name, size, style and colour, which are loaded and
     * stored one by one; the scale, unit and current value font panels all follow this pattern.
     */
    private FontPanel KDFontPanel = new FontPanel();
    private JLabel jLabel11 = new JLabel();
    /**
     * Ratio slider: initAllViewMeterParam loads the ratio times 100 and apply divides the slider
     * value by 100, so a ratio of 0.85 shows as 85 and a slider value of 120 is written back as
     * 1.2. The unit, pointer, current value background, sector border and outer separator line
     * ratio sliders use the same hundredths scale.
     */
    private SimpleSlider KDRscaleSlider = new SimpleSlider(50, 150, 5, 20);
    private JCheckBox isNeedPaintStringKDunitCheckBox = new JCheckBox();
    private StringTextField stringKDunitStringTextField =
        new StringTextField("", stringLength);
    private FontPanel KDunitFontPanel = new FontPanel();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel13 = new JLabel();
    private SimpleSlider KDunitRsclaeSlider = new SimpleSlider(0, 100, 5, 20);
    private JCheckBox isNeedPaintMeterPointerCheckBox = new JCheckBox();
    private JLabel jLabel14 = new JLabel();
    private ColorComboBox meterPointerColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel15 = new JLabel();
    private SimpleComboBox meterPointerWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel16 = new JLabel();
    private SimpleSlider meterPointerRscaleSlider =
        new SimpleSlider(0, 100, 5, 20);
    private JCheckBox isNeedPaintMeterCircleOvalCenterCheckBox =
        new JCheckBox();
    private JLabel jLabel17 = new JLabel();
    private ColorComboBox meterCircleOvalCenterColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel18 = new JLabel();
    private SimpleComboBox meterCircleOvalCenterRComboBox =
        new SimpleComboBox(RString);
    private JCheckBox isNeedPaintCurrentValueCheckBox = new JCheckBox();
    private JLabel jLabel19 = new JLabel();
    private SimpleComboBox currentValueShowPrecisionComboBox =
        new SimpleComboBox(precisionString);
    private FontPanel currentValueFontPanel = new FontPanel();
    private JLabel jLabel20 = new JLabel();
    /**
     * Distance slider whose int value is written to setCurrentValuePaintDistance unscaled.
     */
    private SimpleSlider currentValuePaintDistanceSlider =
        new SimpleSlider(0, 50, 5, 10);
    private JCheckBox isNeedPaintCurrentValueBackgroundCheckBox =
        new JCheckBox();
    private JLabel jLabel21 = new JLabel();
    private ColorComboBox currentValueBackgroundColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel22 = new JLabel();
    private JLabel jLabel23 = new JLabel();
    /**
     * Width and height ratio sliders for the current value background; like the other ratio
     * sliders they hold the ratio times 100, so a slider value of 150 is written as 1.5.
     */
    private SimpleSlider currentValueStringWidthOfBackgroundWidthScaleSlider =
        new SimpleSlider(100, 200, 5, 20);
    private SimpleSlider currentValueStringHeightOfBackgroundHeightScaleSlider =
        new SimpleSlider(100, 200, 5, 20);
    private JCheckBox isNeedPaintCurrentValueBackgroundBorderCheckBox =
        new JCheckBox();
    private JLabel jLabel24 = new JLabel();
    private ColorComboBox currentValueBackgroundBorderColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel25 = new JLabel();
    private SimpleComboBox currentValueBackgroundBorderWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel26 = new JLabel();
    /**
     * Sits on the scale tab; its choice becomes the sector part count through setSectorParts,
     * while the per-sector list is edited separately on the sector colour tab.
     */
    private SimpleComboBox sectorPartsComboBox =
        new SimpleComboBox(sectorPartsString);
    private JCheckBox isNeedPaintOutSectorBorderCheckBox = new JCheckBox();
    private JLabel jLabel27 = new JLabel();
    private SimpleComboBox sectorOutBorderWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel28 = new JLabel();
    private ColorComboBox sectorOutBorderColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel29 = new JLabel();
    private SimpleSlider sectorOutRscaleSlider = new SimpleSlider(0, 100, 5, 20);
    private JCheckBox isNeedPaintInSectorBorderCheckBox = new JCheckBox();
    private JLabel jLabel30 = new JLabel();
    private SimpleComboBox sectorInBorderWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel31 = new JLabel();
    private ColorComboBox sectorInBorderColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel32 = new JLabel();
    private SimpleSlider sectorInRscaleSlider = new SimpleSlider(0, 100, 5, 20);
    private JCheckBox isNeedPaintInSepLineCheckBox = new JCheckBox();
    private JLabel jLabel33 = new JLabel();
    private SimpleComboBox inSepLineWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel34 = new JLabel();
    private ColorComboBox inSepLineColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JCheckBox isNeedPaintOutSepLineCheckBox = new JCheckBox();
    private JLabel jLabel35 = new JLabel();
    private SimpleComboBox outSepLineWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel36 = new JLabel();
    private ColorComboBox outSepLineColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel37 = new JLabel();
    /**
     * Outer separator line ratio, also in hundredths, so a slider value of 25 is written as 0.25.
     */
    private SimpleSlider outSepLineRscaleSlider =
        new SimpleSlider(0, 50, 2, 10);
    private JCheckBox isNeedPaintCircleCenterOvalBorderCheckBox =
        new JCheckBox();
    private JLabel jLabel38 = new JLabel();
    private ColorComboBox circleCenterOvalBorderColorComboBox =
        new ColorComboBox(ColorComboxColorType);
    private JLabel jLabel39 = new JLabel();
    private SimpleComboBox circleCenterOvalBorderWidthComboBox =
        new SimpleComboBox(widthString);
    private JLabel jLabel40 = new JLabel();
    private SimpleComboBox circleCenterOvalBorderRComboBox =
        new SimpleComboBox(RString);
    /**
     * The only tab panel with a layout manager (BorderLayout); it holds the sector editor in the
     * centre and the button row jPanel10 along the top.
     */
    private JPanel jPanel9 = new JPanel();
    private Border border7;
    private JCheckBox isNeedFillSectorCheckBox = new JCheckBox();
    /**
     * Sector editor for the colour tab. It is created in a field initializer and handed this
     * dialog before the constructor body runs, so at that moment meter and viewMeter are still
     * null.
     */
    private ConfigMeterSectorsPanel configSectorParts = new
                                                            ConfigMeterSectorsPanel(this);
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel10 = new JPanel();
    /**
     * A GridLayout built with no arguments gives one row with one column per added component, so
     * the fill check box and the two sector buttons share jPanel10's width in equal cells.
     */
    private GridLayout gridLayout1 = new GridLayout();
    /**
     * Load copies the ViewMeter's sector list into the editor and save writes the editor's list
     * back; see loadSectorPanelConfig and saveSectorPanelConfig.
     */
    private JButton loadConfigSectorPanelButton = new JButton();
    private JButton saveConfigSectorPanelButton = new JButton();
    /**
     * Builds the dialog for the given meter. The meter must be non-null, and its ViewMeter is
     * stored before jbInit is called, because jbInit ends by reading that ViewMeter into the
     * controls.
     */
    public MeterConfigDialog(JDialog dialog, Meter meter) {
        // The owner is the given dialog; the false flag makes this dialog non-modal, so the owner
        // stays usable while it is open.
        super(dialog, "表计参数配置对话框", false);
        this.meter = meter;
        this.viewMeter = this.meter.getViewMeter();
        // Any exception thrown while building or filling the controls is printed and swallowed;
        // the dialog object still exists, but pack and the final setSize are skipped and controls
        // after the point of failure keep their initial state.
        try {
            jbInit();
            pack();
            // Replaces the size that pack just chose with the fixed 400 by 400 size.
            this.setSize(size);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the borders, sets text and absolute bounds on each control, assembles the panels
     * into the tabbed pane, attaches the sector button listeners and finally loads the current
     * ViewMeter values. Tab order follows the order of the jTabbedPane1.add calls, not the order
     * in which controls are put into each panel.
     */
    private void jbInit() throws Exception {
        // All seven borders use the same colours; each panel gets its own instance.
        border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border2 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border3 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border4 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border5 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border6 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        border7 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));
        this.setSize(size);
        okButton.setText("确定");
        // Each bottom button listener forwards to a package-private handler method further down,
        // so those handlers can also be called from other classes in this package.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        applyButton.setText("应用");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        // jPanel2 only wraps the tabbed pane and uses BorderLayout so the tabs fill the centre of
        // the dialog.
        jPanel2.setLayout(borderLayout1);
        // Tab panels jPanel3 to jPanel8 use no layout manager, so each child appears exactly at
        // the Rectangle passed to setBounds and must be given explicit bounds to be visible.
        jPanel3.setLayout(null);
        jPanel3.setBorder(border1);
        jPanel4.setBorder(border2);
        jPanel4.setLayout(null);
        jPanel5.setBorder(border3);
        jPanel5.setLayout(null);
        jPanel6.setBorder(border4);
        jPanel6.setLayout(null);
        jPanel7.setBorder(border5);
        jPanel7.setLayout(null);
        jPanel8.setBorder(border6);
        jPanel8.setLayout(null);
        // Controls for the appearance tab (jPanel3): visibility, background, rendering quality,
        // the two angles and, further down, the four margins. LEFT text position puts each check
        // box's label before its box.
        isPaintBackgourndCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isPaintBackgourndCheckBox.setText("是否显示背景");
        isPaintBackgourndCheckBox.setBounds(new Rectangle(133, 12, 104, 26));
        backgroundColorComboBox.setBounds(new Rectangle(88, 45, 86, 22));
        isNeedHighQualityCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        isNeedHighQualityCheckBox.setText("是否进行优化");
        isNeedHighQualityCheckBox.setBounds(new Rectangle(247, 12, 124, 26));
        isVisibleCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        isVisibleCheckBox.setText("是否显示图形");
        isVisibleCheckBox.setBounds(new Rectangle(12, 12, 111, 26));
        jLabel1.setText("背景色");
        jLabel1.setBounds(new Rectangle(12, 46, 41, 18));
        jLabel2.setText("表计对称轴与水平夹角");
        jLabel2.setBounds(new Rectangle(12, 79, 132, 18));
        symmetryAngleSlider.setBounds(new Rectangle(166, 72, 200, 55));
        jLabel3.setText("扇形的角度");
        jLabel3.setBounds(new Rectangle(12, 151, 88, 18));
        angleSlider.setBounds(new Rectangle(166, 147, 200, 57));
        // Scale tab (jPanel6) controls: maximum and minimum scale values and the label precision.
        // Coordinates are relative to jPanel6, not to the dialog.
        jLabel4.setText("刻度最大值");
        jLabel4.setBounds(new Rectangle(12, 23, 76, 18));
        maxKDtextField.setBounds(new Rectangle(93, 21, 89, 22));
        jLabel5.setText("刻度最小值");
        jLabel5.setBounds(new Rectangle(197, 23, 73, 18));
        minKDTextField.setBounds(new Rectangle(289, 21, 89, 22));
        jLabel6.setText("显示的精确度");
        jLabel6.setBounds(new Rectangle(12, 66, 86, 18));
        precisionCombox.setBounds(new Rectangle(103, 64, 51, 22));
        // Margin sliders, also on jPanel3, placed in two rows: top and bottom at y 206, left and
        // right at y 263.
        jLabel7.setText("距离顶部");
        jLabel7.setBounds(new Rectangle(12, 218, 55, 18));
        blankTopSlider.setBounds(new Rectangle(70, 206, 121, 43));
        jLabel8.setText("距离底部");
        jLabel8.setBounds(new Rectangle(203, 218, 55, 18));
        blankBottomSlider.setBounds(new Rectangle(261, 206, 121, 43));
        jLabel9.setText("距离左部");
        jLabel9.setBounds(new Rectangle(12, 275, 55, 18));
        jLabel10.setText("距离右部");
        jLabel10.setBounds(new Rectangle(203, 275, 55, 18));
        blankLeftSlider.setBounds(new Rectangle(70, 263, 121, 43));
        blankRightSlider.setBounds(new Rectangle(261, 263, 121, 43));
        // Scale tab again: the draw-scale-values check box, the scale font panel and the scale
        // radius ratio slider.
        isNeedPaitKDCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        isNeedPaitKDCheckBox.setText("是否显示刻度值");
        isNeedPaitKDCheckBox.setBounds(new Rectangle(160, 62, 109, 26));
        KDFontPanel.setBounds(new Rectangle(9, 101, 375, 37));
        jLabel11.setText("刻度半径比例");
        jLabel11.setBounds(new Rectangle(12, 149, 93, 18));
        KDRscaleSlider.setBounds(new Rectangle(170, 143, 211, 51));
        // Unit tab (jPanel8): whether to draw the unit text, the text itself, its font and its
        // radius ratio.
        isNeedPaintStringKDunitCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isNeedPaintStringKDunitCheckBox.setText("是否显示刻度单位");
        isNeedPaintStringKDunitCheckBox.setBounds(new Rectangle(14, 14, 139, 26));
        stringKDunitStringTextField.setBounds(new Rectangle(245, 16, 115, 22));
        KDunitFontPanel.setBounds(new Rectangle(12, 45, 373, 34));
        jLabel12.setText("单位");
        jLabel12.setBounds(new Rectangle(195, 18, 38, 18));
        jLabel13.setText("刻度单位半径比例");
        jLabel13.setBounds(new Rectangle(14, 93, 113, 18));
        KDunitRsclaeSlider.setBounds(new Rectangle(182, 79, 200, 46));
        // Pointer tab (jPanel5) controls: pointer visibility, colour, width and length ratio, then
        // the centre circle and, further down, the centre circle border.
        isNeedPaintMeterPointerCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isNeedPaintMeterPointerCheckBox.setText("是否显示指针");
        isNeedPaintMeterPointerCheckBox.setBounds(new Rectangle(15, 13, 119, 26));
        jLabel14.setText("指针颜色");
        jLabel14.setBounds(new Rectangle(185, 17, 48, 18));
        meterPointerColorComboBox.setBounds(new Rectangle(252, 15, 91, 22));
        jLabel15.setText("指针宽度");
        jLabel15.setBounds(new Rectangle(15, 60, 48, 18));
        meterPointerWidthComboBox.setBounds(new Rectangle(84, 58, 56, 22));
        jLabel16.setText("指针长度比例");
        jLabel16.setBounds(new Rectangle(161, 60, 75, 18));
        meterPointerRscaleSlider.setBounds(new Rectangle(244, 57, 139, 51));
        isNeedPaintMeterCircleOvalCenterCheckBox.setHorizontalTextPosition(
            SwingConstants.LEFT);
        isNeedPaintMeterCircleOvalCenterCheckBox.setText("是否显示圆心");
        isNeedPaintMeterCircleOvalCenterCheckBox.setBounds(new Rectangle(15, 99,
            113, 26));
        jLabel17.setText("圆心颜色");
        jLabel17.setBounds(new Rectangle(190, 146, 48, 18));
        meterCircleOvalCenterColorComboBox.setBounds(new Rectangle(252, 144,
            91, 22));
        jLabel18.setText("圆心半径");
        jLabel18.setBounds(new Rectangle(15, 146, 48, 18));
        meterCircleOvalCenterRComboBox.setBounds(new Rectangle(87, 144, 56,
            22));
        // Current value tab (jPanel7): visibility, precision, font and distance, then the optional
        // background area with its width and height ratios and the optional border around it.
        isNeedPaintCurrentValueCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isNeedPaintCurrentValueCheckBox.setText("是否显示当前值");
        isNeedPaintCurrentValueCheckBox.setBounds(new Rectangle(11, 7, 111, 26));
        jLabel19.setText("显示的精确度");
        jLabel19.setBounds(new Rectangle(155, 11, 81, 18));
        currentValueShowPrecisionComboBox.setBounds(new Rectangle(265, 9, 78, 22));
        currentValueFontPanel.setBounds(new Rectangle(9, 39, 376, 26));
        jLabel20.setText("当前值与表计下端的距离");
        jLabel20.setBounds(new Rectangle(11, 78, 145, 18));
        currentValuePaintDistanceSlider.setBounds(new Rectangle(196, 76, 173, 52));
        isNeedPaintCurrentValueBackgroundCheckBox.setHorizontalTextPosition(
            SwingConstants.LEFT);
        isNeedPaintCurrentValueBackgroundCheckBox.setText("是否显示背景区");
        isNeedPaintCurrentValueBackgroundCheckBox.setBounds(new Rectangle(11,
            130, 129, 26));
        jLabel21.setText("背景区颜色");
        jLabel21.setBounds(new Rectangle(183, 134, 72, 18));
        currentValueBackgroundColorComboBox.setBounds(new Rectangle(267, 132,
            89, 22));
        jLabel22.setText("背景区宽度与当前值宽度的比值");
        jLabel22.setBounds(new Rectangle(11, 168, 181, 18));
        jLabel23.setText("背景区高度与当前值高度的比值");
        jLabel23.setBounds(new Rectangle(11, 222, 181, 18));
        currentValueStringWidthOfBackgroundWidthScaleSlider.setBounds(new
            Rectangle(196, 166, 173, 52));
        currentValueStringHeightOfBackgroundHeightScaleSlider.setBounds(new
            Rectangle(196, 224, 173, 52));
        isNeedPaintCurrentValueBackgroundBorderCheckBox.
            setHorizontalTextPosition(SwingConstants.LEFT);
        isNeedPaintCurrentValueBackgroundBorderCheckBox.setText("是否显示边框");
        isNeedPaintCurrentValueBackgroundBorderCheckBox.setBounds(new Rectangle(
            11, 284, 97, 26));
        jLabel24.setText("边框颜色");
        jLabel24.setBounds(new Rectangle(117, 288, 48, 18));
        currentValueBackgroundBorderColorComboBox.setBounds(new Rectangle(173,
            286, 81, 22));
        jLabel25.setText("边框宽度");
        jLabel25.setBounds(new Rectangle(263, 288, 48, 18));
        currentValueBackgroundBorderWidthComboBox.setBounds(new Rectangle(319,
            286, 61, 22));
        // Sector part count controls, placed on the scale tab beside the draw-scale-values check
        // box.
        jLabel26.setText("分隔份数");
        jLabel26.setBounds(new Rectangle(274, 66, 52, 18));
        sectorPartsComboBox.setBounds(new Rectangle(331, 64, 49, 22));
        // Dial tab (jPanel4): outer and inner sector borders and the inner and outer separator
        // lines, each with a show flag, a width and a colour; the two sector borders and the outer
        // separator line also get a ratio slider, while the inner separator line has none in this
        // dialog.
        isNeedPaintOutSectorBorderCheckBox.setHorizontalTextPosition(
            SwingConstants.LEFT);
        isNeedPaintOutSectorBorderCheckBox.setText("是否显示外层边界");
        isNeedPaintOutSectorBorderCheckBox.setBounds(new Rectangle(11, 5, 130, 26));
        jLabel27.setText("外层边界宽度");
        jLabel27.setBounds(new Rectangle(193, 9, 91, 18));
        sectorOutBorderWidthComboBox.setBounds(new Rectangle(295, 7, 76, 22));
        jLabel28.setText("外层边界颜色");
        jLabel28.setBounds(new Rectangle(11, 32, 87, 18));
        sectorOutBorderColorComboBox.setBounds(new Rectangle(100, 31, 81, 22));
        jLabel29.setText("比例");
        jLabel29.setBounds(new Rectangle(193, 34, 29, 18));
        sectorOutRscaleSlider.setBounds(new Rectangle(224, 34, 160, 52));
        isNeedPaintInSectorBorderCheckBox.setHorizontalTextPosition(
            SwingConstants.LEFT);
        isNeedPaintInSectorBorderCheckBox.setText("是否显示内层边界");
        isNeedPaintInSectorBorderCheckBox.setBounds(new Rectangle(11, 91, 130,
            26));
        jLabel30.setText("内层边界宽度");
        jLabel30.setBounds(new Rectangle(193, 95, 91, 18));
        sectorInBorderWidthComboBox.setBounds(new Rectangle(295, 93, 76, 22));
        jLabel31.setText("外层边界颜色");
        jLabel31.setBounds(new Rectangle(11, 121, 87, 18));
        sectorInBorderColorComboBox.setBounds(new Rectangle(100, 119, 81, 22));
        jLabel32.setText("比例");
        jLabel32.setBounds(new Rectangle(193, 121, 29, 18));
        sectorInRscaleSlider.setBounds(new Rectangle(224, 121, 160, 52));
        isNeedPaintInSepLineCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isNeedPaintInSepLineCheckBox.setText("是否显示内分隔线");
        isNeedPaintInSepLineCheckBox.setBounds(new Rectangle(11, 176, 130, 26));
        jLabel33.setText("内分隔线宽度");
        jLabel33.setBounds(new Rectangle(193, 180, 91, 18));
        inSepLineWidthComboBox.setBounds(new Rectangle(295, 178, 76, 22));
        jLabel34.setText("内分隔线颜色");
        jLabel34.setBounds(new Rectangle(11, 204, 87, 18));
        inSepLineColorComboBox.setBounds(new Rectangle(100, 202, 81, 22));
        isNeedPaintOutSepLineCheckBox.setHorizontalTextPosition(SwingConstants.
            LEFT);
        isNeedPaintOutSepLineCheckBox.setText("是否显示外分隔线");
        isNeedPaintOutSepLineCheckBox.setBounds(new Rectangle(11, 226, 130, 26));
        jLabel35.setText("外分隔线宽度");
        jLabel35.setBounds(new Rectangle(193, 230, 91, 18));
        outSepLineWidthComboBox.setBounds(new Rectangle(295, 228, 76, 22));
        jLabel36.setText("外分隔线颜色");
        jLabel36.setBounds(new Rectangle(11, 259, 87, 18));
        outSepLineColorComboBox.setBounds(new Rectangle(100, 257, 81, 22));
        jLabel37.setText("比例");
        jLabel37.setBounds(new Rectangle(193, 259, 29, 18));
        outSepLineRscaleSlider.setBounds(new Rectangle(224, 258, 160, 52));
        // Centre circle border controls, added to the pointer tab below the centre circle
        // controls.
        isNeedPaintCircleCenterOvalBorderCheckBox.setHorizontalTextPosition(
            SwingConstants.LEFT);
        isNeedPaintCircleCenterOvalBorderCheckBox.setText("是否显示圆心边框");
        isNeedPaintCircleCenterOvalBorderCheckBox.setBounds(new Rectangle(15,
            183, 137, 26));
        jLabel38.setText("边框颜色");
        jLabel38.setBounds(new Rectangle(190, 187, 48, 18));
        circleCenterOvalBorderColorComboBox.setBounds(new Rectangle(252, 185,
            91, 22));
        jLabel39.setText("边框宽度");
        jLabel39.setBounds(new Rectangle(15, 228, 48, 18));
        circleCenterOvalBorderWidthComboBox.setBounds(new Rectangle(87, 226, 56,
            22));
        jLabel40.setText("边框半径");
        jLabel40.setBounds(new Rectangle(190, 228, 48, 18));
        circleCenterOvalBorderRComboBox.setBounds(new Rectangle(252, 226, 91,
            22));
        // Sector colour tab: BorderLayout lets the sector editor fill the space left below the
        // button row.
        jPanel9.setBorder(border7);
        jPanel9.setLayout(borderLayout2);
        isNeedFillSectorCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        isNeedFillSectorCheckBox.setText("是否显示区域颜色");
        isNeedFillSectorCheckBox.setBounds(new Rectangle(11, 9, 137, 26));
        jPanel10.setLayout(gridLayout1);
        loadConfigSectorPanelButton.setText("开始配置");
        saveConfigSectorPanelButton.setText("保存配置");
        // Five-pixel gaps between the fill check box and the two sector buttons in the grid row.
        gridLayout1.setHgap(5);
        gridLayout1.setVgap(5);
        // The content pane keeps its default BorderLayout: the button row jPanel1, with JPanel's
        // default FlowLayout, goes south, and jPanel2 with the tabbed pane fills the centre.
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(applyButton, null);
        jPanel1.add(cancelButton, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        // Tabs are added in this order, which fixes their positions: jPanel3, jPanel4, jPanel5,
        // jPanel9, jPanel7, jPanel8 and finally jPanel6, even though jPanel6's controls are filled
        // in before it becomes a tab.
        jTabbedPane1.add(jPanel3, "外观");
        jPanel3.add(backgroundColorComboBox, null);
        jPanel3.add(isPaintBackgourndCheckBox, null);
        jPanel3.add(isNeedHighQualityCheckBox, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(symmetryAngleSlider, null);
        jPanel3.add(jLabel3, null);
        jPanel3.add(angleSlider, null);
        jPanel3.add(jLabel7, null);
        jPanel3.add(blankRightSlider, null);
        jPanel3.add(jLabel9, null);
        jPanel3.add(blankLeftSlider, null);
        jPanel3.add(jLabel10, null);
        jPanel3.add(isVisibleCheckBox, null);
        jPanel3.add(jLabel8, null);
        jPanel3.add(blankTopSlider, null);
        jPanel3.add(blankBottomSlider, null);
        // jPanel4 and jPanel5 become tabs here while still empty; their children are added further
        // down.
        jTabbedPane1.add(jPanel4, "表盘");
        jTabbedPane1.add(jPanel5, "指针");
        jPanel5.add(isNeedPaintMeterPointerCheckBox, null);
        jPanel5.add(meterPointerColorComboBox, null);
        jPanel6.add(jLabel4, null);
        jPanel6.add(maxKDtextField, null);
        jPanel6.add(jLabel5, null);
        jPanel6.add(minKDTextField, null);
        jPanel6.add(jLabel6, null);
        jPanel6.add(jLabel11, null);
        jPanel6.add(KDRscaleSlider, null);
        jPanel6.add(KDFontPanel, null);
        jPanel6.add(precisionCombox, null);
        jPanel6.add(isNeedPaitKDCheckBox, null);
        jPanel6.add(jLabel26, null);
        jPanel6.add(sectorPartsComboBox, null);
        // The sector editor goes in the centre of jPanel9 and the row holding the fill check box
        // and the two buttons runs across its top.
        jTabbedPane1.add(jPanel9, "区域颜色");
        jPanel9.add(configSectorParts, BorderLayout.CENTER);
        jPanel9.add(jPanel10, BorderLayout.NORTH);
        jPanel10.add(isNeedFillSectorCheckBox, null);
        jPanel10.add(loadConfigSectorPanelButton, null);
        jPanel10.add(saveConfigSectorPanelButton, null);
        jTabbedPane1.add(jPanel7, "当前值");
        jPanel7.add(jLabel19, null);
        jPanel7.add(currentValueShowPrecisionComboBox, null);
        jPanel7.add(currentValueFontPanel, null);
        jPanel7.add(jLabel20, null);
        jTabbedPane1.add(jPanel8, "刻度单位");
        jPanel8.add(isNeedPaintStringKDunitCheckBox, null);
        jPanel8.add(stringKDunitStringTextField, null);
        jPanel8.add(jLabel12, null);
        jPanel8.add(jLabel13, null);
        jPanel8.add(KDunitRsclaeSlider, null);
        jPanel8.add(KDunitFontPanel, null);
        jTabbedPane1.add(jPanel6, "刻度");
        // Adding children to jPanel5 after it is already a tab still works: the tabbed pane holds
        // the panel itself, so later additions show in that tab.
        jPanel5.add(jLabel15, null);
        jPanel5.add(meterPointerWidthComboBox, null);
        jPanel5.add(jLabel16, null);
        jPanel5.add(isNeedPaintMeterCircleOvalCenterCheckBox, null);
        jPanel5.add(jLabel14, null);
        jPanel5.add(jLabel18, null);
        jPanel5.add(meterCircleOvalCenterRComboBox, null);
        jPanel5.add(jLabel17, null);
        jPanel5.add(meterCircleOvalCenterColorComboBox, null);
        jPanel5.add(meterPointerRscaleSlider, null);
        jPanel5.add(isNeedPaintCircleCenterOvalBorderCheckBox, null);
        jPanel7.add(currentValuePaintDistanceSlider, null);
        jPanel7.add(jLabel21, null);
        jPanel7.add(currentValueBackgroundColorComboBox, null);
        jPanel7.add(isNeedPaintCurrentValueBackgroundCheckBox, null);
        jPanel7.add(jLabel22, null);
        jPanel7.add(currentValueStringWidthOfBackgroundWidthScaleSlider, null);
        jPanel7.add(jLabel23, null);
        jPanel7.add(currentValueStringHeightOfBackgroundHeightScaleSlider, null);
        jPanel7.add(currentValueBackgroundBorderColorComboBox, null);
        jPanel7.add(jLabel25, null);
        jPanel7.add(isNeedPaintCurrentValueBackgroundBorderCheckBox, null);
        jPanel7.add(jLabel24, null);
        jPanel7.add(isNeedPaintCurrentValueCheckBox, null);
        jPanel7.add(currentValueBackgroundBorderWidthComboBox, null);
        jPanel4.add(isNeedPaintOutSectorBorderCheckBox, null);
        jPanel4.add(jLabel28, null);
        jPanel4.add(sectorOutBorderColorComboBox, null);
        jPanel4.add(jLabel29, null);
        jPanel4.add(sectorOutRscaleSlider, null);
        jPanel4.add(jLabel27, null);
        jPanel4.add(sectorOutBorderWidthComboBox, null);
        jPanel4.add(isNeedPaintInSectorBorderCheckBox, null);
        jPanel4.add(jLabel30, null);
        jPanel4.add(sectorInBorderWidthComboBox, null);
        jPanel4.add(jLabel31, null);
        jPanel4.add(sectorInBorderColorComboBox, null);
        jPanel4.add(jLabel32, null);
        jPanel4.add(sectorInRscaleSlider, null);
        jPanel4.add(isNeedPaintInSepLineCheckBox, null);
        jPanel4.add(jLabel33, null);
        jPanel4.add(inSepLineWidthComboBox, null);
        jPanel4.add(inSepLineColorComboBox, null);
        jPanel4.add(jLabel34, null);
        jPanel4.add(isNeedPaintOutSepLineCheckBox, null);
        jPanel4.add(jLabel35, null);
        jPanel4.add(outSepLineWidthComboBox, null);
        jPanel4.add(jLabel36, null);
        jPanel4.add(outSepLineColorComboBox, null);
        jPanel4.add(jLabel37, null);
        jPanel4.add(outSepLineRscaleSlider, null);
        jPanel5.add(jLabel38, null);
        jPanel5.add(jLabel39, null);
        jPanel5.add(circleCenterOvalBorderWidthComboBox, null);
        jPanel5.add(jLabel40, null);
        jPanel5.add(circleCenterOvalBorderColorComboBox, null);
        jPanel5.add(circleCenterOvalBorderRComboBox, null);

        // These sector button listeners bypass apply, so OK and Apply leave the sector list as it
        // is.
        saveConfigSectorPanelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveSectorPanelConfig();
            }
        });

        loadConfigSectorPanelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadSectorPanelConfig();
            }
        });

        // Must stay the last step: it writes into the controls created above and reads viewMeter,
        // which the constructor assigned before calling jbInit.
        initAllViewMeterParam();

    }

    /**
     * Copies the editor's sector list into the ViewMeter and repaints both the meter and this
     * dialog. Unlike apply, it does not call viewMeter.update, and it is the only method in this
     * dialog that writes the sector list.
     */
    private void saveSectorPanelConfig() {
        viewMeter.setSectorAllPartsVector(configSectorParts.
                                          getFormatSectorPartsVector());
        meter.repaint();
        this.repaint();
    }

    /**
     * Fills the sector editor from the ViewMeter's current list, also passing the ViewMeter
     * itself. Nothing calls this during construction, so the editor shows its own starting state
     * until the load button is pressed.
     */
    private void loadSectorPanelConfig() {
        configSectorParts.setFormatSectorPartsVector(viewMeter.
            getSectorAllPartsVector(), viewMeter);
        meter.repaint();
        this.repaint();
    }

    /**
     * Copies each stored ViewMeter setting into its control, the mirror of apply. It runs only
     * once, from jbInit, so if this dialog is hidden with Cancel and shown again, the controls
     * show the last edits made in them, not freshly reloaded values.
     */
    private void initAllViewMeterParam() {
        isPaintBackgourndCheckBox.setSelected(this.viewMeter.
                                              getIsNeedPaintBackground());
        backgroundColorComboBox.setSelectedColor(this.viewMeter.
                                                 getBackgroundColor());
        isNeedHighQualityCheckBox.setSelected(this.viewMeter.getIsHighQuality());
        isVisibleCheckBox.setSelected(this.viewMeter.getIsNeedVisible());
        // Angles and margins are copied straight across as ints.
        symmetryAngleSlider.setValue(this.viewMeter.getSymmetryAngle());
        angleSlider.setValue(this.viewMeter.getAngle());
        // Scale bounds are shown as text through String.valueOf; apply parses them back with
        // Double.parseDouble.
        minKDTextField.setText(String.valueOf(this.viewMeter.getMinKDvalue()));
        maxKDtextField.setText(String.valueOf(this.viewMeter.getMaxKDvalue()));
        // Combo boxes are selected by text, so String.valueOf of the stored value has to equal one
        // of the list entries: a precision of 2 selects entry 2.
        precisionCombox.setSelectedValue(String.valueOf(this.viewMeter.
                                                        getPrecision()));
        blankTopSlider.setValue(this.viewMeter.getBlankTop());
        blankBottomSlider.setValue(this.viewMeter.getBlankBottom());
        blankLeftSlider.setValue(this.viewMeter.getBlankLeft());
        blankRightSlider.setValue(this.viewMeter.getBlankRight());
        isNeedPaitKDCheckBox.setSelected(this.viewMeter.getIsNeedPaintKD());
        KDFontPanel.setFontName(this.viewMeter.getKDFontName());
        KDFontPanel.setFontSize(this.viewMeter.getKDFontSize());
        KDFontPanel.setFontColor(this.viewMeter.getKDFontColor());
        KDFontPanel.setFontStyle(this.viewMeter.getKDFontStyle());
        // Ratios are shown on sliders as whole hundredths: 0.85 becomes 85. The int cast
        // truncates, so a stored ratio of 0.855 shows as 85 and apply then writes 0.85.
        KDRscaleSlider.setValue( (int) (this.viewMeter.getKDRscale() * 100));
        isNeedPaintStringKDunitCheckBox.
            setSelected(this.viewMeter.getIsNeedPaintStringKDunit());
        stringKDunitStringTextField.setText(this.viewMeter.getStringKDunit());
        KDunitFontPanel.setFontName(this.viewMeter.getStringKDunitFontName());
        KDunitFontPanel.setFontSize(this.viewMeter.getStringKDunitFontSize());
        KDunitFontPanel.setFontStyle(this.viewMeter.getStringKDunitFontStyle());
        KDunitFontPanel.setFontColor(this.viewMeter.getStringKDunitColor());
        KDunitRsclaeSlider.setValue( (int) (this.viewMeter.getStringKDunitRscale() * 100));
        isNeedPaintMeterPointerCheckBox.
            setSelected(this.viewMeter.getIsNeedPaintMeterPointer());
        meterPointerColorComboBox.setSelectedColor(this.viewMeter.
            getMeterPointerColor());
        meterPointerRscaleSlider.setValue( (int) (this.viewMeter.getMeterPointerRscale() * 100));
        meterPointerWidthComboBox.
            setSelectedValue(String.valueOf(this.viewMeter.getMeterPointerWidth()));
        isNeedPaintMeterCircleOvalCenterCheckBox.setSelected(this.viewMeter.
            getIsNeedPaintCircleCenterOval());
        meterCircleOvalCenterRComboBox.setSelectedValue(String.valueOf(this.
            viewMeter.getCircleCenterR()));
        meterCircleOvalCenterColorComboBox.setSelectedColor(this.viewMeter.
            getCircleCenterOvalColor());
        isNeedPaintCurrentValueCheckBox.
            setSelected(this.viewMeter.getIsNeedPaintCurrentValue());
        currentValueShowPrecisionComboBox.setSelectedValue(String.valueOf(this.
            viewMeter.getCurrentValueShowPrecision()));
        currentValueFontPanel.setFontName(this.viewMeter.getCurrentValueFontName());
        currentValueFontPanel.setFontSize(this.viewMeter.getCurrentValueFontSize());
        currentValueFontPanel.setFontStyle(this.viewMeter.getCurrentValueFontStyle());
        currentValueFontPanel.setFontColor(this.viewMeter.getCurrentValueFontColor());
        // Distance is unscaled on both the load and the store side.
        currentValuePaintDistanceSlider.setValue(this.viewMeter.getCurrentValuePaintDistance());
        isNeedPaintCurrentValueBackgroundCheckBox.setSelected(this.viewMeter.getIsNeedPaintCurrentValueBackground());
        currentValueBackgroundColorComboBox.setSelectedColor(this.viewMeter.
            getCurrentValueBackgroundColor());
        currentValueStringWidthOfBackgroundWidthScaleSlider.setValue((int) (this.viewMeter.getCurrentValueStringWidthOfBackgroundWidthScale()*100));
        currentValueStringHeightOfBackgroundHeightScaleSlider.setValue((int) (this.viewMeter.getCurrentValueStringHeightOfBackgroundHeightScale()*100));
        isNeedPaintCurrentValueBackgroundBorderCheckBox.setSelected(this.viewMeter.getIsNeedPaintCurrentValueBackgroundBorder());
        currentValueBackgroundBorderColorComboBox.setSelectedColor(this.viewMeter.
            getCurrentValueBackgroundBorderColor());
        currentValueBackgroundBorderWidthComboBox.setSelectedValue(String.valueOf(this.viewMeter.getCurrentValueBackgroundBorderWidth()));
        // The sector count comes from the scale-tab combo; the sector editor on its own tab is not
        // refreshed here.
        sectorPartsComboBox.setSelectedValue(String.valueOf(this.viewMeter.
            getSectorParts()));
        isNeedPaintOutSectorBorderCheckBox.setSelected(this.viewMeter.
            getIsNeedPaintOutSectorBorder());
        sectorOutBorderWidthComboBox.setSelectedValue(String.valueOf(this.
            viewMeter.getSectorOutBorderWidth()));
        sectorOutBorderColorComboBox.setSelectedColor(this.viewMeter.
            getSectorOutBorderColor());
        // Sector border and separator line ratios are loaded in hundredths here and divided by 100
        // again in apply.
        sectorOutRscaleSlider.setValue((int) (this.viewMeter.getSectorOutRscale()*100));
        isNeedPaintInSectorBorderCheckBox.setSelected(this.viewMeter.
            getIsNeedPaintInSectorBorder());
        sectorInBorderWidthComboBox.setSelectedValue(String.valueOf(this.
            viewMeter.getSectorInBorderWidth()));
        sectorInBorderColorComboBox.setSelectedColor(this.viewMeter.
            getSectorInBorderColor());
        sectorInRscaleSlider.setValue((int)(this.viewMeter.getSectorInRscale()*100));
        isNeedPaintInSepLineCheckBox.setSelected(this.viewMeter.getIsNeedPaintInSepLine());
        inSepLineWidthComboBox.setSelectedValue(String.valueOf(this.viewMeter.getInSepLineWidth()));
        inSepLineColorComboBox.setSelectedColor(this.viewMeter.getInSepLineColor());
        isNeedPaintOutSepLineCheckBox.setSelected(this.viewMeter.getIsNeedPaintOutSepLine());
        outSepLineWidthComboBox.setSelectedValue(String.valueOf(this.viewMeter.getOutSepLineWidth()));
        outSepLineColorComboBox.setSelectedColor(this.viewMeter.getOutSepLineColor());
        outSepLineRscaleSlider.setValue((int)(this.viewMeter.getOutSepLineRscale()*100));
        isNeedPaintCircleCenterOvalBorderCheckBox.setSelected(this.viewMeter.getIsNeedPaintCircleCenterOvalBorder());
        circleCenterOvalBorderColorComboBox.setSelectedColor(this.viewMeter.getCircleCenterOvalBorderColor());
        circleCenterOvalBorderWidthComboBox.setSelectedValue(String.valueOf(this.viewMeter.getCircleCenterOvalBorderWidth()));
        circleCenterOvalBorderRComboBox.setSelectedValue(String.valueOf(this.viewMeter.getCircleCenterOvalBorderR()));
        // Last setting loaded; its check box sits on the top row of the sector colour tab.
        isNeedFillSectorCheckBox.setSelected(this.viewMeter.getIsNeedFillSector());
    }

    /**
     * Writes the setting controls back into the ViewMeter in one pass, then calls viewMeter.update
     * once and asks the meter to repaint. Parsing can throw NumberFormatException: if the scale
     * text fields fail, nothing is written; a failure further on leaves the earlier setters
     * applied and skips update and repaint. The exception then leaves the button handler, so OK
     * would not hide the dialog.
     */
    private void apply() {
        // Both bounds are parsed before any setter runs, so non-numeric text stops apply before
        // the ViewMeter changes.
        double min = Double.parseDouble(this.minKDTextField.getText());
        double max = Double.parseDouble(this.maxKDtextField.getText());
        // Stores the smaller parsed value as minimum and the larger as maximum, so reversed input
        // is accepted: a typed min of 100 and max of 0 are saved as 0 and 100. Equal values store
        // the same number for both.
        this.viewMeter.setMinKDvalue(min < max ? min : max);
        this.viewMeter.setMaxKDvalue(max > min ? max : min);
        this.viewMeter.setIsNeedPaintBackground(this.
                                                isPaintBackgourndCheckBox.
                                                isSelected());
        this.viewMeter.setBackgroundColor(backgroundColorComboBox.
                                          getSelectedColor());
        this.viewMeter.setIsHighQuality(isNeedHighQualityCheckBox.isSelected());
        this.viewMeter.setIsNeedVisible(isVisibleCheckBox.isSelected());
        this.viewMeter.setSymmetryAngle(symmetryAngleSlider.getValue());
        this.viewMeter.setAngle(angleSlider.getValue());
        // Combo selections come back as text from the fixed lists above and are parsed to the
        // number type the setter takes.
        this.viewMeter.setPrecision(Integer.parseInt(precisionCombox.getSelectedValue()));
        this.viewMeter.setBlankTop(blankTopSlider.getValue());
        this.viewMeter.setBlankBottom(blankBottomSlider.getValue());
        this.viewMeter.setBlankLeft(blankLeftSlider.getValue());
        this.viewMeter.setBlankRight(blankRightSlider.getValue());
        this.viewMeter.setIsNeedPaintKD(isNeedPaitKDCheckBox.isSelected());
        this.viewMeter.setKDFontName(KDFontPanel.getFontName());
        this.viewMeter.setKDFontColor(KDFontPanel.getFontColor());
        this.viewMeter.setKDFontSize(KDFontPanel.getFontSize());
        this.viewMeter.setKDFontStyle(KDFontPanel.getFontStyle());
        // The float cast comes before the division so the division is done in floating point; with
        // integer division a slider value of 85 would give 0 instead of 0.85.
        this.viewMeter.setKDRscale((float) (KDRscaleSlider.getValue()) / 100);
        this.viewMeter.setIsNeedPaintStringKDunit(isNeedPaintStringKDunitCheckBox.isSelected());
        // The unit text is stored exactly as typed, without trimming or parsing.
        this.viewMeter.setStringKDunit(stringKDunitStringTextField.getText());
        this.viewMeter.setStringKDunitFontName(KDunitFontPanel.getFontName());
        this.viewMeter.setStringKDunitFontSize(KDunitFontPanel.getFontSize());
        this.viewMeter.setStringKDunitFontStyle(KDunitFontPanel.getFontStyle());
        this.viewMeter.setStringKDunitColor(KDunitFontPanel.getFontColor());
        this.viewMeter.setStringKDunitRscale((float)(KDunitRsclaeSlider.getValue())/100);
        this.viewMeter.setIsNeedPaintMeterPointer(this.isNeedPaintMeterPointerCheckBox.isSelected());
        this.viewMeter.setMeterPointerColor(this.meterPointerColorComboBox.getSelectedColor());
        this.viewMeter.setMeterPointerRscale((float)(this.meterPointerRscaleSlider.getValue())/100);
        // Width entries such as 2.5 are parsed with Float.parseFloat; radius, count and precision
        // entries use Integer.parseInt.
        this.viewMeter.setMeterPointerWidth(Float.parseFloat(meterPointerWidthComboBox.getSelectedValue()));
        this.viewMeter.setIsNeedPaintCircleCenterOval(isNeedPaintMeterCircleOvalCenterCheckBox.isSelected());
        this.viewMeter.setCircleCenterR(Integer.parseInt(meterCircleOvalCenterRComboBox.getSelectedValue()));
        this.viewMeter.setCircleCenterOvalColor(meterCircleOvalCenterColorComboBox.getSelectedColor());
        this.viewMeter.setIsNeedPaintCurrentValue(isNeedPaintCurrentValueCheckBox.isSelected());
        this.viewMeter.
            setCurrentValueShowPrecision(Integer.parseInt(currentValueShowPrecisionComboBox.getSelectedValue()));
        this.viewMeter.setCurrentValueFontName(currentValueFontPanel.getFontName());
        this.viewMeter.setCurrentValueFontSize(currentValueFontPanel.getFontSize());
        this.viewMeter.setCurrentValueFontStyle(currentValueFontPanel.getFontStyle());
        this.viewMeter.setCurrentValueFontColor(currentValueFontPanel.getFontColor());
        this.viewMeter.setCurrentValuePaintDistance(currentValuePaintDistanceSlider.getValue());
        this.viewMeter.setIsNeedPaintCurrentValueBackground(isNeedPaintCurrentValueBackgroundCheckBox.isSelected());
        this.viewMeter.setCurrentValueBackgroundColor(currentValueBackgroundColorComboBox.getSelectedColor());
        // Background width and height ratios come back from their sliders in hundredths, so 130
        // becomes 1.3.
        this.viewMeter.setCurrentValueStringWidthOfBackgroundWidthScale((float)(currentValueStringWidthOfBackgroundWidthScaleSlider.getValue())/100);
        this.viewMeter.setCurrentValueStringHeightOfBackgroundHeightScale((float)(currentValueStringHeightOfBackgroundHeightScaleSlider.getValue())/100);
        this.viewMeter.setIsNeedPaintCurrentValueBackgroundBorder(isNeedPaintCurrentValueBackgroundBorderCheckBox.isSelected());
        this.viewMeter.setCurrentValueBackgroundBorderColor(currentValueBackgroundBorderColorComboBox.getSelectedColor());
        this.viewMeter.setCurrentValueBackgroundBorderWidth(Float.parseFloat(currentValueBackgroundBorderWidthComboBox.getSelectedValue()));
        // Only the sector count is written here; the per-sector list from the sector colour tab is
        // written solely by saveSectorPanelConfig.
        this.viewMeter.setSectorParts(Integer.parseInt(sectorPartsComboBox.getSelectedValue()));
        this.viewMeter.setIsNeedPaintOutSectorBorder(isNeedPaintOutSectorBorderCheckBox.isSelected());
        this.viewMeter.setSectorOutBorderWidth(Float.parseFloat(sectorOutBorderWidthComboBox.getSelectedValue()));
        this.viewMeter.setSectorOutBorderColor(sectorOutBorderColorComboBox.getSelectedColor());
        this.viewMeter.setSectorOutRscale((float)(sectorOutRscaleSlider.getValue())/100);
        this.viewMeter.setIsNeedPaintInSectorBorder(isNeedPaintInSectorBorderCheckBox.isSelected());
        this.viewMeter.setSectorInBorderWidth(Float.parseFloat(sectorInBorderWidthComboBox.getSelectedValue()));
        this.viewMeter.setSectorInBorderColor(sectorInBorderColorComboBox.getSelectedColor());
        this.viewMeter.setSectorInRscale((float)(sectorInRscaleSlider.getValue())/100);
        this.viewMeter.setIsNeedPaintInSepLine(isNeedPaintInSepLineCheckBox.isSelected());
        this.viewMeter.setInSepLineWidth(Float.parseFloat(inSepLineWidthComboBox.getSelectedValue()));
        this.viewMeter.setInSepLineColor(inSepLineColorComboBox.getSelectedColor());
        this.viewMeter.setIsNeedPaintOutSepLine(isNeedPaintOutSepLineCheckBox.isSelected());
        this.viewMeter.setOutSepLineWidth(Float.parseFloat(outSepLineWidthComboBox.getSelectedValue()));
        this.viewMeter.setOutSepLineColor(outSepLineColorComboBox.getSelectedColor());
        this.viewMeter.setOutSepLineRscale((float)(outSepLineRscaleSlider.getValue())/100);
        this.viewMeter.setIsNeedPaintCircleCenterOvalBorder(isNeedPaintCircleCenterOvalBorderCheckBox.isSelected());
        this.viewMeter.setCircleCenterOvalBorderColor(circleCenterOvalBorderColorComboBox.getSelectedColor());
        // String.valueOf is applied to the selection before parsing; for a String selection it
        // returns the same text, so these two lines parse the same way as the other combo boxes.
        this.viewMeter.setCircleCenterOvalBorderWidth(Float.parseFloat(String.valueOf(circleCenterOvalBorderWidthComboBox.getSelectedValue())));
        this.viewMeter.setCircleCenterOvalBorderR(Integer.parseInt(String.valueOf(circleCenterOvalBorderRComboBox.getSelectedValue())));
        this.viewMeter.setIsNeedFillSector(isNeedFillSectorCheckBox.isSelected());
        // update runs once, after all setters have stored the new values; meter.repaint follows so
        // the meter is drawn again with them.
        this.viewMeter.update();
        this.meter.repaint();

    }

    /**
     * Only hides the dialog: settings already applied stay in the ViewMeter, and the controls keep
     * any unapplied edits because they are not reloaded.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Applies without closing, so settings can be tried repeatedly while the dialog stays open.
     */
    void applyButton_actionPerformed(ActionEvent e) {
        apply();
    }

    /**
     * Applies and then hides; if apply throws while parsing, the hide is never reached and the
     * dialog stays open.
     */
    void okButton_actionPerformed(ActionEvent e) {
        apply();
        this.setVisible(false);
    }
}
