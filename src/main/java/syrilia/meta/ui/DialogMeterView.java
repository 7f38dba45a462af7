/*
 * Builds a modal Swing dialog that edits the drawing parameters of one ItemMeterView meter, such
 * as scale range, angles, margins, fonts, pointer, centre dot, current-value box, sector borders
 * and fills. The constructor stores the meter and calls jbInit. jbInit lays out the controls on
 * absolutely positioned tab panels, wires the buttons, and then calls initAllViewMeterParam to
 * copy the meter's values into the controls. apply() reads every control back. It turns slider
 * percentages into fractions and combo strings into numbers, calls the meter's update once, and
 * repaints the editor's draw panel. The sector colour tab is separate: its load and save buttons
 * move the part vectors between the meter and a ConfigMeterSectorsPanel, and apply never touches
 * them.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.SwingDialog;
import syrilia.meta.mef.ConfigMeterSectorsPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemMeterView;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.SimpleComboBox;
import syrilia.monitor.shape.config.SimpleSlider;
import syrilia.monitor.shape.config.StringTextField;

/**
 * <p>Title: 表计刻度参数配置窗口</p>
 * <p>Description:配置表计的所有参数 </p>
 */
public class DialogMeterView extends SwingDialog {
	/**
	 * Passed as the second constructor argument of each DoubleTextField: the min and max scale
	 * fields and the current-value distance field.
	 */
	private final int numberLength = 10;
	private final int stringLength = 10;
	/**
	 * Comma-separated choices shared by both precision combo boxes. apply parses the selected
	 * entry with Integer.parseInt, so every entry must stay a plain integer literal.
	 */
	private final String precisionString = "0,1,2,3,4,5"; // 显示的精确度
	/**
	 * Width choices shared by every line-width combo box. apply parses the selection with
	 * Float.parseFloat. initAllViewMeterParam selects an entry by String.valueOf of the stored
	 * width, so a float width of 2 renders as "2.0" and matches an entry written with one decimal.
	 */
	private final String widthString = "1.0,1.5,2.0,2.5,3.0,3.5,4.0,4.5,5.0"; // 宽
																				// 度
	private final String RString = "1,2,3,4,5,6,7,8,9,10"; // 半径
	/**
	 * Choices for the number of scale parts. KDLabelButton_actionPerformed expects one more label
	 * than the chosen count, e.g. 12 parts gives an array of 13 labels.
	 */
	private final String sectorPartsString = "1,2,3,4,5,6,7,8,9,10,11,12"; // 扇
																			// 形
																			// 份
																			// 数
	private Dimension size = new Dimension(550, 550);
	/**
	 * The meter being edited. It is read in initAllViewMeterParam and written in apply, so it must
	 * be non-null before jbInit runs.
	 */
	private ItemMeterView viewMeter = null; // 所要配置的表计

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
	private ColorButton backgroundColorButton = new ColorButton();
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
	 * Range 0 to 360. The value goes to setSymmetryAngle unscaled, and angleSlider below is
	 * handled the same way.
	 */
	private SimpleSlider symmetryAngleSlider = new SimpleSlider(0, 360, 30, 60);
	private JLabel jLabel3 = new JLabel();
	private SimpleSlider angleSlider = new SimpleSlider(0, 360, 30, 60);
	private JLabel jLabel4 = new JLabel();
	private DoubleTextField maxKDtextField = new DoubleTextField("",
			numberLength);
	private JLabel jLabel5 = new JLabel();
	private DoubleTextField minKDTextField = new DoubleTextField("",
			numberLength);
	private JLabel jLabel6 = new JLabel();
	private SimpleComboBox precisionCombox = new SimpleComboBox(precisionString);
	private JLabel jLabel7 = new JLabel();
	/**
	 * The four margin sliders range from 0 to 100, and their int values are passed straight to
	 * setBlankTop, setBlankBottom, setBlankLeft and setBlankRight with no scaling.
	 */
	private SimpleSlider blankTopSlider = new SimpleSlider(0, 100, 5, 20);
	private JLabel jLabel8 = new JLabel();
	private SimpleSlider blankBottomSlider = new SimpleSlider(0, 100, 5, 20);
	private JLabel jLabel9 = new JLabel();
	private JLabel jLabel10 = new JLabel();
	private SimpleSlider blankLeftSlider = new SimpleSlider(0, 100, 5, 20);
	private SimpleSlider blankRightSlider = new SimpleSlider(0, 100, 5, 20);
	private JCheckBox isNeedPaitKDCheckBox = new JCheckBox();
	private JCheckBox isNeedPaitKDLabelCheckBox = new JCheckBox();
	private JButton KDLabelButton = new JButton();
	private FontPanel KDFontPanel = new FontPanel();
	private JLabel jLabel11 = new JLabel();
	/**
	 * Holds a percentage from 50 to 150 that apply divides by 100. A slider value of 120 becomes
	 * 1.2, so this radius ratio ranges from 0.5 to 1.5.
	 */
	private SimpleSlider KDRscaleSlider = new SimpleSlider(50, 150, 5, 20);
	private JCheckBox isNeedPaintStringKDunitCheckBox = new JCheckBox();
	private StringTextField stringKDunitStringTextField = new StringTextField(
			"", stringLength);
	private FontPanel KDunitFontPanel = new FontPanel();
	private JLabel jLabel12 = new JLabel();
	private JLabel jLabel13 = new JLabel();
	/**
	 * Percentage from 0 to 100, stored on the meter as a fraction from 0.0 to 1.0, e.g. 35 becomes
	 * 0.35.
	 */
	private SimpleSlider KDunitRsclaeSlider = new SimpleSlider(0, 100, 5, 20);
	private JCheckBox isNeedPaintMeterPointerCheckBox = new JCheckBox();
	private JCheckBox isShowScanEffect = new JCheckBox();
	private JCheckBox isPaintPointerShadowCheckBox = new JCheckBox();
	private JLabel jLabel14 = new JLabel();
	private ColorButton meterPointerColorButton = new ColorButton();
	private JLabel jLabel15 = new JLabel();
	private SimpleComboBox meterPointerWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel16 = new JLabel();
	/**
	 * Pointer length ratio as a percentage from 0 to 100, divided by 100 in apply.
	 */
	private SimpleSlider meterPointerRscaleSlider = new SimpleSlider(0, 100, 5,
			20);
	private JLabel jLabe216 = new JLabel();
	/**
	 * Pointer offset-from-centre ratio as a percentage from 0 to 100, divided by 100 in apply.
	 */
	private SimpleSlider meterPointerTransScaleSlider = new SimpleSlider(0,
			100, 5, 20);
	private JCheckBox isNeedPaintMeterCircleOvalCenterCheckBox = new JCheckBox();
	private JLabel jLabel17 = new JLabel();
	private ColorButton meterCircleOvalCenterColorButton = new ColorButton();
	private JLabel jLabel18 = new JLabel();
	private SimpleComboBox meterCircleOvalCenterRComboBox = new SimpleComboBox(
			RString);
	private JCheckBox isNeedPaintCurrentValueCheckBox = new JCheckBox();
	private JLabel jLabel19 = new JLabel();
	private SimpleComboBox currentValueShowPrecisionComboBox = new SimpleComboBox(
			precisionString);
	private FontPanel currentValueFontPanel = new FontPanel();
	private JLabel jLabel20 = new JLabel();
	private DoubleTextField currentValuePaintDistanceText = new DoubleTextField(
			"", numberLength); // 当前值与表计下端的距离
	private JCheckBox isNeedPaintCurrentValueBackgroundCheckBox = new JCheckBox();
	private JLabel jLabel21 = new JLabel();
	private ColorButton currentValueBackgroundColorButton = new ColorButton();
	private JLabel jLabel22 = new JLabel();
	private JLabel jLabel23 = new JLabel();
	/**
	 * Percentage from 100 to 200, so the background box is never narrower than the text it holds.
	 * A value of 150 is stored as 1.5.
	 */
	private SimpleSlider currentValueStringWidthOfBackgroundWidthScaleSlider = new SimpleSlider(
			100, 200, 5, 20); // 背景区的大小与当前值宽度的比例
	/**
	 * Same 100 to 200 percentage range as the width ratio, applied to height, so the smallest
	 * stored ratio is 1.0.
	 */
	private SimpleSlider currentValueStringHeightOfBackgroundHeightScaleSlider = new SimpleSlider(
			100, 200, 5, 20); // 背景区的大小与当前值的高度的比例

	private JCheckBox isNeedPaintCurrentValueBackgroundBorderCheckBox = new JCheckBox();

	// 当前值显示及背景配置
	private JLabel jLabel24 = new JLabel();
	private ColorButton currentValueBackgroundBorderColorButton = new ColorButton(); // 当前值显示背景框的颜色
	private JLabel jLabel25 = new JLabel();
	private SimpleComboBox currentValueBackgroundBorderWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel26 = new JLabel();
	private SimpleComboBox sectorPartsComboBox = new SimpleComboBox(
			sectorPartsString);
	private JCheckBox isNeedPaintOutSectorBorderCheckBox = new JCheckBox();
	private JLabel jLabel27 = new JLabel();
	private SimpleComboBox sectorOutBorderWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel28 = new JLabel();
	private ColorButton sectorOutBorderColorButton = new ColorButton();
	private JLabel jLabel29 = new JLabel();
	private SimpleSlider sectorOutRscaleSlider = new SimpleSlider(0, 100, 5, 20);
	private JCheckBox isNeedPaintTopSectorBorderCheckBox = new JCheckBox();
	private JLabel jLabe227 = new JLabel();
	private SimpleComboBox sectorTopBorderWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabe228 = new JLabel();
	private ColorButton sectorTopBorderColorButton = new ColorButton();
	private JLabel jLabe229 = new JLabel();
	private SimpleSlider sectorTopRscaleSlider = new SimpleSlider(0, 100, 5, 20);
	private JCheckBox isNeedPaintInSectorBorderCheckBox = new JCheckBox();
	private JLabel jLabel30 = new JLabel();
	private SimpleComboBox sectorInBorderWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel31 = new JLabel();
	private ColorButton sectorInBorderColorButton = new ColorButton();
	private JLabel jLabel32 = new JLabel();
	private SimpleSlider sectorInRscaleSlider = new SimpleSlider(0, 100, 5, 20);
	private JCheckBox isNeedPaintInSepLineCheckBox = new JCheckBox();
	private JLabel jLabel33 = new JLabel();
	private SimpleComboBox inSepLineWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel34 = new JLabel();
	private ColorButton inSepLineColorButton = new ColorButton();
	private JCheckBox isNeedPaintOutSepLineCheckBox = new JCheckBox();
	private JLabel jLabel35 = new JLabel();
	private SimpleComboBox outSepLineWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel36 = new JLabel();
	private ColorButton outSepLineColorButton = new ColorButton();
	private JLabel jLabel37 = new JLabel();
	/**
	 * Percentage from 0 to 50, so the outer separator-line ratio stored by apply lies between 0.0
	 * and 0.5.
	 */
	private SimpleSlider outSepLineRscaleSlider = new SimpleSlider(0, 50, 2, 10);
	private JCheckBox isNeedPaintCircleCenterOvalBorderCheckBox = new JCheckBox();
	private JLabel jLabel38 = new JLabel();
	private ColorButton circleCenterOvalBorderColorButton = new ColorButton();
	private JLabel jLabel39 = new JLabel();
	private SimpleComboBox circleCenterOvalBorderWidthComboBox = new SimpleComboBox(
			widthString);
	private JLabel jLabel40 = new JLabel();
	private SimpleComboBox circleCenterOvalBorderRComboBox = new SimpleComboBox(
			RString);
	private JPanel jPanel9 = new JPanel();
	private Border border7;
	private JCheckBox isNeedFillSectorCheckBox = new JCheckBox();
	private JCheckBox isGradientFillSectorCheckBox = new JCheckBox();
	private JCheckBox isPointMoveFillSectorCheckBox = new JCheckBox();
	/**
	 * Editor for the per-part colour vectors, built with this dialog as its argument. It is filled
	 * only when the load button calls loadSectorPanelConfig, and it writes back only through
	 * saveSectorPanelConfig.
	 */
	private ConfigMeterSectorsPanel configSectorParts = new ConfigMeterSectorsPanel(
			this);
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel10 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	/**
	 * Copies the meter's sector part vectors into configSectorParts through loadSectorPanelConfig.
	 */
	private JButton loadConfigSectorPanelButton = new JButton();
	/**
	 * Writes configSectorParts back to the meter, together with a cloned backup, through
	 * saveSectorPanelConfig.
	 */
	private JButton saveConfigSectorPanelButton = new JButton();

	/**
	 * 
	 * @param viewMeter
	 *            表计的参数
	 */
	public DialogMeterView(ItemMeterView viewMeter) {
		// Modal dialog owned by the editor frame, so showing it blocks input to that frame until
		// it is hidden.
		super(Globals.getMetaEditorFrame(), "表计刻度", true);
		this.viewMeter = viewMeter;
		// Any exception from jbInit is printed and swallowed here. If it fails partway, the dialog
		// can still be shown with only the controls built so far.
		try {
			jbInit();
			pack();
			// Runs after pack() so the fixed size wins over the preferred sizes computed by pack.
			this.setSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets texts and bounds on every control and adds each one to its tab. It attaches the button
	 * listeners and finally loads the meter's current values into the controls. It must run before
	 * the dialog is shown, because apply reads the controls it configures.
	 */
	private void jbInit() throws Exception {
		// Seven identical etched borders, one for each bordered panel: jPanel3 to jPanel8 and
		// jPanel9.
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
		// Overridden by setSize(size) in the constructor once pack() has run.
		this.setSize(new Dimension(454, 427));
		okButton.setText("确定");
		// Each button forwards its event to a package-private handler method further down, which
		// does the actual work.
		okButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent event) {
						DialogMeterView.this.okButton_actionPerformed(event);

					}

				});
		applyButton.setText("应用");
		applyButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent event) {
						DialogMeterView.this.applyButton_actionPerformed(event);

					}

				});
		cancelButton.setText("取消");
		cancelButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent event) {
						DialogMeterView.this.cancelButton_actionPerformed(event);

					}
				});
		jPanel2.setLayout(borderLayout1);
		// A null layout means every child of this panel and of jPanel4 to jPanel8 must get
		// explicit setBounds. A child added without bounds keeps zero size and is not visible.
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
		// LEFT places each check box's text before the box; the same call is repeated for most
		// check boxes below.
		isPaintBackgourndCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isPaintBackgourndCheckBox.setText("是否显示背景");
		isPaintBackgourndCheckBox.setBounds(new Rectangle(163, 12, 123, 26));
		backgroundColorButton.setBounds(new Rectangle(95, 69, 46, 22));
		isNeedHighQualityCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedHighQualityCheckBox.setText("是否进行优化");
		isNeedHighQualityCheckBox.setBounds(new Rectangle(316, 12, 127, 26));
		isVisibleCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isVisibleCheckBox.setText("是否显示图形");
		isVisibleCheckBox.setBounds(new Rectangle(12, 12, 120, 26));
		jLabel1.setText("背景色");
		jLabel1.setBounds(new Rectangle(12, 73, 58, 18));
		jLabel2.setText("表计对称轴与水平夹角");
		jLabel2.setBounds(new Rectangle(12, 124, 152, 18));
		symmetryAngleSlider.setBounds(new Rectangle(191, 101, 200, 55));
		jLabel3.setText("扇形的角度");
		jLabel3.setBounds(new Rectangle(12, 201, 88, 18));
		angleSlider.setBounds(new Rectangle(191, 171, 200, 57));
		jLabel4.setText("刻度最大值");
		jLabel4.setBounds(new Rectangle(12, 23, 76, 18));
		maxKDtextField.setBounds(new Rectangle(104, 21, 89, 22));
		jLabel5.setText("刻度最小值");
		jLabel5.setBounds(new Rectangle(224, 23, 73, 18));
		minKDTextField.setBounds(new Rectangle(333, 21, 89, 22));
		jLabel6.setText("显示的精确度");
		jLabel6.setBounds(new Rectangle(12, 84, 86, 18));
		precisionCombox.setBounds(new Rectangle(103, 82, 51, 22));
		jLabel7.setText("距离顶部");
		jLabel7.setBounds(new Rectangle(12, 257, 64, 18));
		blankTopSlider.setBounds(new Rectangle(83, 244, 121, 43));
		jLabel8.setText("距离底部");
		jLabel8.setBounds(new Rectangle(223, 257, 68, 18));
		blankBottomSlider.setBounds(new Rectangle(310, 244, 121, 43));
		jLabel9.setText("距离左部");
		jLabel9.setBounds(new Rectangle(12, 319, 67, 18));
		jLabel10.setText("距离右部");
		jLabel10.setBounds(new Rectangle(223, 319, 68, 18));
		blankLeftSlider.setBounds(new Rectangle(83, 304, 121, 43));
		blankRightSlider.setBounds(new Rectangle(310, 304, 121, 43));
		isNeedPaitKDCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaitKDCheckBox.setText("是否显示刻度值");
		isNeedPaitKDCheckBox.setBounds(new Rectangle(160, 80, 136, 26));
		// Font panels are 480 pixels wide inside tabs whose visible width depends on the 550-pixel
		// dialog size.
		KDFontPanel.setBounds(new Rectangle(6, 135, 480, 37));
		jLabel11.setText("刻度半径比例");
		jLabel11.setBounds(new Rectangle(12, 202, 93, 18));
		KDRscaleSlider.setBounds(new Rectangle(168, 196, 211, 51));
		isNeedPaitKDLabelCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaitKDLabelCheckBox.setText("是否显示刻度描述");
		isNeedPaitKDLabelCheckBox.setBounds(new Rectangle(12, 270, 160, 26));
		KDLabelButton.setBounds(new Rectangle(220, 270, 160, 26));
		KDLabelButton.setText("设置刻度描述...");
		// Opens the per-part label editor; see KDLabelButton_actionPerformed for how the label
		// array is sized.
		KDLabelButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent event) {
						DialogMeterView.this.KDLabelButton_actionPerformed(event);

					}

				});
		isNeedPaintStringKDunitCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintStringKDunitCheckBox.setText("是否显示刻度单位");
		isNeedPaintStringKDunitCheckBox.setBounds(new Rectangle(14, 14, 139, 26));
		stringKDunitStringTextField.setBounds(new Rectangle(245, 16, 115, 22));
		KDunitFontPanel.setBounds(new Rectangle(12, 68, 480, 34));
		jLabel12.setText("单位");
		jLabel12.setBounds(new Rectangle(195, 18, 38, 18));
		jLabel13.setText("刻度单位半径比例");
		jLabel13.setBounds(new Rectangle(14, 142, 139, 18));
		KDunitRsclaeSlider.setBounds(new Rectangle(207, 128, 200, 46));
		isNeedPaintMeterPointerCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintMeterPointerCheckBox.setText("是否显示指针");
		isNeedPaintMeterPointerCheckBox.setBounds(new Rectangle(15, 13, 119, 26));
		// Unlike the other check boxes, this one keeps the default text position, with its text
		// after the box.
		isShowScanEffect.setText("是否使用扫描效果");
		isShowScanEffect.setBounds(new Rectangle(15, 45, 140, 26));
		jLabel14.setText("指针颜色");
		jLabel14.setBounds(new Rectangle(185, 17, 61, 18));
		meterPointerColorButton.setBounds(new Rectangle(263, 17, 46, 22));
		isPaintPointerShadowCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isPaintPointerShadowCheckBox.setText("显示指针阴影");
		isPaintPointerShadowCheckBox.setBounds(new Rectangle(333, 13, 119, 26));
		jLabel15.setText("指针宽度");
		jLabel15.setBounds(new Rectangle(15, 75, 68, 26));
		meterPointerWidthComboBox.setBounds(new Rectangle(101, 78, 67, 22));
		jLabel16.setText("指针长度比例");
		jLabel16.setBounds(new Rectangle(187, 78, 88, 18));
		meterPointerRscaleSlider.setBounds(new Rectangle(300, 74, 139, 51));
		jLabe216.setText("指针距圆心比例");
		jLabe216.setBounds(new Rectangle(15, 118, 128, 18));
		meterPointerTransScaleSlider.setBounds(new Rectangle(150, 118, 139, 51));
		isNeedPaintMeterCircleOvalCenterCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintMeterCircleOvalCenterCheckBox.setText("是否显示圆心");
		isNeedPaintMeterCircleOvalCenterCheckBox.setBounds(new Rectangle(15,
				197, 137, 26));
		jLabel17.setText("圆心颜色");
		jLabel17.setBounds(new Rectangle(205, 197, 75, 18));
		meterCircleOvalCenterColorButton.setBounds(new Rectangle(333, 197, 46,
				22));
		jLabel18.setText("圆心半径");
		jLabel18.setBounds(new Rectangle(15, 240, 68, 26));
		meterCircleOvalCenterRComboBox.setBounds(new Rectangle(101, 250, 68,
				22));
		isNeedPaintCircleCenterOvalBorderCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintCircleCenterOvalBorderCheckBox.setText("是否显示圆心边框");
		isNeedPaintCircleCenterOvalBorderCheckBox.setBounds(new Rectangle(15,
				292, 155, 26));
		jLabel38.setText("边框颜色");
		jLabel38.setBounds(new Rectangle(205, 292, 72, 18));
		circleCenterOvalBorderColorButton.setBounds(new Rectangle(333, 292, 46,
				22));
		jLabel39.setText("边框宽度");
		jLabel39.setBounds(new Rectangle(15, 354, 63, 26));
		circleCenterOvalBorderWidthComboBox.setBounds(new Rectangle(101, 353,
				67, 22));
		jLabel40.setText("边框半径");
		jLabel40.setBounds(new Rectangle(205, 353, 67, 18));
		circleCenterOvalBorderRComboBox.setBounds(new Rectangle(333, 353, 91, 22));
		isNeedPaintCurrentValueCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintCurrentValueCheckBox.setText("是否显示当前值");
		isNeedPaintCurrentValueCheckBox.setBounds(new Rectangle(11, 7, 130, 26));
		jLabel19.setText("显示的精确度");
		jLabel19.setBounds(new Rectangle(155, 11, 97, 18));
		currentValueShowPrecisionComboBox.setBounds(new Rectangle(265, 9, 78,
				22));
		currentValueFontPanel.setBounds(new Rectangle(9, 39, 480, 26));
		jLabel20.setText("当前值与表计下端的距离");
		jLabel20.setBounds(new Rectangle(11, 78, 175, 18));
		currentValuePaintDistanceText.setBounds(new Rectangle(196, 76, 50, 22));
		isNeedPaintCurrentValueBackgroundCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintCurrentValueBackgroundCheckBox.setText("是否显示背景区");
		isNeedPaintCurrentValueBackgroundCheckBox.setBounds(new Rectangle(11,
				130, 129, 26));
		jLabel21.setText("背景区颜色");
		jLabel21.setBounds(new Rectangle(183, 134, 72, 18));
		currentValueBackgroundColorButton.setBounds(new Rectangle(265, 132, 46,
				22));
		jLabel22.setText("背景区宽度与当前值宽度的比值");
		jLabel22.setBounds(new Rectangle(11, 168, 223, 18));
		jLabel23.setText("背景区高度与当前值高度的比值");
		jLabel23.setBounds(new Rectangle(11, 222, 216, 18));
		currentValueStringWidthOfBackgroundWidthScaleSlider.setBounds(new Rectangle(
				241, 166, 173, 52));
		currentValueStringHeightOfBackgroundHeightScaleSlider.setBounds(new Rectangle(
				241, 224, 173, 52));
		isNeedPaintCurrentValueBackgroundBorderCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintCurrentValueBackgroundBorderCheckBox.setText("是否显示边框");
		isNeedPaintCurrentValueBackgroundBorderCheckBox.setBounds(new Rectangle(
				11, 284, 123, 26));
		jLabel24.setText("边框颜色");
		jLabel24.setBounds(new Rectangle(160, 288, 77, 18));
		currentValueBackgroundBorderColorButton.setBounds(new Rectangle(265,
				286, 46, 22));
		jLabel25.setText("边框宽度");
		jLabel25.setBounds(new Rectangle(23, 325, 94, 18));
		currentValueBackgroundBorderWidthComboBox.setBounds(new Rectangle(107,
				322, 91, 22));
		jLabel26.setText("分隔份数");
		jLabel26.setBounds(new Rectangle(303, 87, 70, 18));
		sectorPartsComboBox.setBounds(new Rectangle(386, 84, 49, 22));
		isNeedPaintOutSectorBorderCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintOutSectorBorderCheckBox.setText("是否显示外层边界");
		isNeedPaintOutSectorBorderCheckBox.setBounds(new Rectangle(10, 5, 155,
				26));
		jLabel27.setText("外层边界宽度");
		jLabel27.setBounds(new Rectangle(193, 5, 91, 18));
		sectorOutBorderWidthComboBox.setBounds(new Rectangle(321, 5, 76, 22));
		jLabel28.setText("外层边界颜色");
		jLabel28.setBounds(new Rectangle(10, 58, 87, 18));
		sectorOutBorderColorButton.setBounds(new Rectangle(118, 61, 46, 22));
		jLabel29.setText("比例");
		jLabel29.setBounds(new Rectangle(217, 58, 43, 18));
		sectorOutRscaleSlider.setBounds(new Rectangle(277, 33, 160, 52));
		isNeedPaintInSectorBorderCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintInSectorBorderCheckBox.setText("是否显示内层边界");
		isNeedPaintInSectorBorderCheckBox.setBounds(new Rectangle(10, 109, 162,
				26));
		jLabel30.setText("内层边界宽度");
		jLabel30.setBounds(new Rectangle(193, 109, 91, 18));
		sectorInBorderWidthComboBox.setBounds(new Rectangle(321, 104, 76, 22));
		jLabel31.setText("内层边界颜色");
		jLabel31.setBounds(new Rectangle(10, 161, 100, 18));
		sectorInBorderColorButton.setBounds(new Rectangle(118, 158, 46, 22));
		jLabel32.setText("比例");
		jLabel32.setBounds(new Rectangle(217, 161, 37, 18));
		sectorInRscaleSlider.setBounds(new Rectangle(277, 130, 160, 52));
		isNeedPaintInSepLineCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintInSepLineCheckBox.setText("是否显示内分隔线");
		isNeedPaintInSepLineCheckBox
				.setBounds(new Rectangle(10, 199, 169, 26));
		jLabel33.setText("内分隔线宽度");
		jLabel33.setBounds(new Rectangle(193, 199, 109, 18));
		inSepLineWidthComboBox.setBounds(new Rectangle(321, 197, 76, 22));
		jLabel34.setText("内分隔线颜色");
		jLabel34.setBounds(new Rectangle(10, 244, 106, 18));
		inSepLineColorButton.setBounds(new Rectangle(118, 240, 46, 22));
		isNeedPaintOutSepLineCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintOutSepLineCheckBox.setText("是否显示外分隔线");
		isNeedPaintOutSepLineCheckBox.setBounds(new Rectangle(10, 272, 166, 26));
		jLabel35.setText("外分隔线宽度");
		jLabel35.setBounds(new Rectangle(193, 272, 91, 18));
		outSepLineWidthComboBox.setBounds(new Rectangle(322, 272, 76, 22));
		jLabel36.setText("外分隔线颜色");
		jLabel36.setBounds(new Rectangle(10, 317, 87, 18));
		outSepLineColorButton.setBounds(new Rectangle(118, 314, 46, 22));
		jLabel37.setText("比例");
		jLabel37.setBounds(new Rectangle(217, 317, 46, 18));
		outSepLineRscaleSlider.setBounds(new Rectangle(277, 300, 160, 52));
		isNeedPaintTopSectorBorderCheckBox
				.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedPaintTopSectorBorderCheckBox.setText("是否显示修饰边界");
		isNeedPaintTopSectorBorderCheckBox.setBounds(new Rectangle(10, 355,
				155, 26));
		jLabe227.setText("修饰边界宽度");
		jLabe227.setBounds(new Rectangle(193, 355, 91, 18));
		sectorTopBorderWidthComboBox.setBounds(new Rectangle(321, 355, 76, 22));
		jLabe228.setText("修饰边界颜色");
		jLabe228.setBounds(new Rectangle(10, 385, 87, 18));
		sectorTopBorderColorButton.setBounds(new Rectangle(118, 385, 46, 22));
		jLabe229.setText("比例");
		jLabe229.setBounds(new Rectangle(217, 385, 43, 18));
		sectorTopRscaleSlider.setBounds(new Rectangle(277, 385, 160, 52));
		// The sector colour tab uses BorderLayout instead of absolute bounds. The config panel
		// fills the centre and the button row sits on top.
		jPanel9.setBorder(border7);
		jPanel9.setLayout(borderLayout2);
		isNeedFillSectorCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		isNeedFillSectorCheckBox.setText("显示区域颜色");
		isGradientFillSectorCheckBox.setText("渐进色填充");
		isPointMoveFillSectorCheckBox.setText("指针扫过填充");
		// FlowLayout sizes the three fill check boxes and the two sector buttons from their
		// preferred sizes, so none of them needs setBounds.
		jPanel10.setLayout(new FlowLayout());
		loadConfigSectorPanelButton.setText("开始配置");
		saveConfigSectorPanelButton.setText("保存配置");
		gridLayout1.setHgap(5);
		gridLayout1.setVgap(5);
		// Buttons go in a row along the bottom of the content pane and the tabbed pane takes the
		// centre.
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(applyButton, null);
		jPanel1.add(cancelButton, null);
		this.getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
		jPanel2.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
		// Tab order follows the order of these jTabbedPane1.add calls, not the order in which
		// children are added to each panel. jPanel6 is added last, so the scale tab is the
		// rightmost.
		jTabbedPane1.add(jPanel3, "外观");
		jPanel3.add(isVisibleCheckBox, null);
		jPanel3.add(jLabel8, null);
		jPanel3.add(blankBottomSlider, null);
		jPanel3.add(isPaintBackgourndCheckBox, null);
		jPanel3.add(isNeedHighQualityCheckBox, null);
		jPanel3.add(jLabel9, null);
		jPanel3.add(blankRightSlider, null);
		jPanel3.add(jLabel10, null);
		jPanel3.add(blankLeftSlider, null);
		jPanel3.add(jLabel7, null);
		jPanel3.add(blankTopSlider, null);
		jPanel3.add(jLabel3, null);
		jPanel3.add(angleSlider, null);
		jPanel3.add(symmetryAngleSlider, null);
		jPanel3.add(jLabel2, null);
		jPanel3.add(jLabel1, null);
		jPanel3.add(backgroundColorButton, null);
		// jPanel4 becomes a tab before any of its children are added. With absolute bounds the
		// later additions still appear in place.
		jTabbedPane1.add(jPanel4, "表盘");

		jTabbedPane1.add(jPanel5, "指针");
		jPanel5.add(isNeedPaintMeterPointerCheckBox, null);
		jPanel5.add(isShowScanEffect, null);
		jPanel5.add(isPaintPointerShadowCheckBox, null);
		// jPanel6's children are added before jPanel6 itself becomes a tab; this order has no
		// effect on layout.
		jPanel6.add(jLabel4, null);
		jPanel6.add(KDRscaleSlider, null);
		jPanel6.add(jLabel11, null);
		jPanel6.add(KDFontPanel, null);
		jPanel6.add(isNeedPaitKDCheckBox, null);
		jPanel6.add(isNeedPaitKDLabelCheckBox, null);
		jPanel6.add(KDLabelButton, null);
		jPanel6.add(jLabel6, null);
		jPanel6.add(precisionCombox, null);
		jPanel6.add(jLabel26, null);
		jPanel6.add(sectorPartsComboBox, null);
		jPanel6.add(minKDTextField, null);
		jPanel6.add(jLabel5, null);
		jPanel6.add(maxKDtextField, null);
		jTabbedPane1.add(jPanel9, "区域颜色");
		jPanel9.add(configSectorParts, java.awt.BorderLayout.CENTER);
		jPanel9.add(jPanel10, java.awt.BorderLayout.NORTH);
		jPanel10.add(isNeedFillSectorCheckBox, null);
		jPanel10.add(isGradientFillSectorCheckBox, null);
		jPanel10.add(isPointMoveFillSectorCheckBox, null);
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
		jPanel8.add(KDunitFontPanel, null);
		jPanel8.add(KDunitRsclaeSlider, null);
		jTabbedPane1.add(jPanel6, "刻度");
		jPanel5.add(jLabel15, null);
		jPanel5.add(jLabel18, null);
		jPanel5.add(isNeedPaintCircleCenterOvalBorderCheckBox, null);
		jPanel7.add(currentValuePaintDistanceText, null);
		jPanel7.add(jLabel21, null);
		jPanel7.add(currentValueBackgroundColorButton, null);
		jPanel7.add(isNeedPaintCurrentValueBackgroundCheckBox, null);
		jPanel7.add(jLabel22, null);
		jPanel7.add(jLabel23, null);
		jPanel7.add(isNeedPaintCurrentValueBackgroundBorderCheckBox, null);
		jPanel7.add(isNeedPaintCurrentValueCheckBox, null);
		jPanel7.add(currentValueStringWidthOfBackgroundWidthScaleSlider, null);
		jPanel7.add(currentValueStringHeightOfBackgroundHeightScaleSlider, null);
		jPanel7.add(jLabel25, null);
		jPanel7.add(currentValueBackgroundBorderColorButton, null);
		jPanel7.add(jLabel24, null);
		jPanel7.add(currentValueBackgroundBorderWidthComboBox, null);
		jPanel4.add(isNeedPaintOutSectorBorderCheckBox, null);
		jPanel4.add(jLabel27, null);
		jPanel4.add(outSepLineColorButton, null);
		jPanel4.add(jLabel36, null);
		jPanel4.add(isNeedPaintOutSepLineCheckBox, null);
		jPanel4.add(jLabel35, null);
		jPanel4.add(jLabel37, null);
		jPanel4.add(outSepLineRscaleSlider, null);
		jPanel4.add(outSepLineWidthComboBox, null);
		jPanel4.add(jLabel34, null);
		jPanel4.add(inSepLineColorButton, null);
		jPanel4.add(isNeedPaintInSepLineCheckBox, null);
		jPanel4.add(jLabel33, null);
		jPanel4.add(inSepLineWidthComboBox, null);
		jPanel4.add(jLabel31, null);
		jPanel4.add(sectorInBorderColorButton, null);
		jPanel4.add(sectorInRscaleSlider, null);
		jPanel4.add(jLabel32, null);
		jPanel4.add(isNeedPaintInSectorBorderCheckBox, null);
		jPanel4.add(jLabel30, null);
		jPanel4.add(sectorInBorderWidthComboBox, null);
		jPanel4.add(jLabel28, null);
		jPanel4.add(sectorOutBorderColorButton, null);
		jPanel4.add(sectorOutRscaleSlider, null);
		jPanel4.add(jLabel29, null);
		jPanel4.add(sectorOutBorderWidthComboBox, null);
		jPanel4.add(isNeedPaintTopSectorBorderCheckBox, null);
		jPanel4.add(jLabe227, null);
		jPanel4.add(sectorTopBorderWidthComboBox, null);
		jPanel4.add(jLabe228, null);
		jPanel4.add(sectorTopBorderColorButton, null);
		jPanel4.add(jLabe229, null);
		jPanel4.add(sectorTopRscaleSlider, null);
		jPanel5.add(jLabel39, null);
		jPanel5.add(jLabel40, null);
		jPanel5.add(circleCenterOvalBorderRComboBox, null);
		jPanel5.add(jLabel38, null);
		jPanel5.add(circleCenterOvalBorderColorButton, null);
		jPanel5.add(circleCenterOvalBorderWidthComboBox, null);
		jPanel5.add(meterCircleOvalCenterRComboBox, null);
		jPanel5.add(isNeedPaintMeterCircleOvalCenterCheckBox, null);
		jPanel5.add(meterPointerColorButton, null);
		jPanel5.add(jLabel14, null);
		jPanel5.add(meterPointerRscaleSlider, null);
		jPanel5.add(jLabel16, null);
		jPanel5.add(meterPointerTransScaleSlider, null);
		jPanel5.add(jLabe216, null);
		jPanel5.add(meterPointerWidthComboBox, null);
		jPanel5.add(jLabel17, null);
		jPanel5.add(meterCircleOvalCenterColorButton, null);
		// These two listeners are the only path between configSectorParts and the meter, since
		// apply does not read the sector panel.
		saveConfigSectorPanelButton
				.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent ev) {
						saveSectorPanelConfig();
					}
				});
		loadConfigSectorPanelButton
				.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent ev) {
						loadSectorPanelConfig();
					}
				});

		// Runs last, after every control has its bounds and tab, so the dialog opens showing the
		// meter's current values.
		initAllViewMeterParam();
	}

	/**
	 * Stores the panel's formatted part vectors on the meter as the live vector. It then stores a
	 * second, separate list as the backup.
	 */
	private void saveSectorPanelConfig() {
		viewMeter.setSectorAllPartsVector(configSectorParts
				.getFormatSectorPartsVector());

		// Each inner Vector is cloned. Vector.clone is shallow, so the backup holds new lists that
		// share their element objects with the live vectors. Every element of the outer vector
		// must be a Vector, or the cast throws ClassCastException.
		Vector partsVectorBak = new Vector();
		// 存入备份向量中
		for (int i = 0; i < configSectorParts.getFormatSectorPartsVector()
				.size(); i++) {
			partsVectorBak
					.add(((Vector) ((Vector) configSectorParts
							.getFormatSectorPartsVector().get(i)).clone()));
		}

		// 备份向量注入被选取对象中
		viewMeter.setSectorAllPartsVectorbak(partsVectorBak);

		// Repaints only this dialog. The editor draw panel is not repainted here, unlike in
		// loadSectorPanelConfig and apply.
		repaint();
	}

	/**
	 * Hands the meter's live part vectors and the meter itself to the config panel. Saving reads
	 * whatever the panel holds, so pressing save before load writes the panel's initial contents
	 * to the meter.
	 */
	private void loadSectorPanelConfig() {
		configSectorParts.setFormatSectorPartsVector(viewMeter
				.getSectorAllPartsVector(), viewMeter);
		// Repaints the editor's drawing area first and then this dialog.
		Globals.getMetaEditorFrame().getDrawPanel().repaint();
		repaint();
	}

	/**
	 * 将表计的所有参数的值赋值到相应的控件显示
	 * 
	 */
	private void initAllViewMeterParam() {
		// Copies each meter property into its control, in the reverse direction of apply. Ratios
		// are multiplied by 100 for the sliders, and numbers are turned into strings to select
		// combo entries.
		isPaintBackgourndCheckBox.setSelected(viewMeter
				.getIsNeedPaintBackground());
		backgroundColorButton.setColor(viewMeter.getBackgroundColor());
		isNeedHighQualityCheckBox.setSelected(viewMeter.getIsHighQuality());
		isVisibleCheckBox.setSelected(viewMeter.getIsNeedVisible());
		symmetryAngleSlider.setValue(viewMeter.getSymmetryAngle());
		angleSlider.setValue(viewMeter.getAngle());
		// Shown with String.valueOf and parsed back in apply with Double.parseDouble, so a value
		// such as 100.0 round-trips unchanged.
		minKDTextField.setText(String.valueOf(viewMeter.getMinKDvalue()));
		maxKDtextField.setText(String.valueOf(viewMeter.getMaxKDvalue()));
		// The combo is selected by matching text: precision 2 becomes "2", which is one of the
		// entries in precisionString.
		precisionCombox.setSelectedValue(String.valueOf(viewMeter
				.getPrecision()));
		blankTopSlider.setValue(viewMeter.getBlankTop());
		blankBottomSlider.setValue(viewMeter.getBlankBottom());
		blankLeftSlider.setValue(viewMeter.getBlankLeft());
		blankRightSlider.setValue(viewMeter.getBlankRight());
		isNeedPaitKDCheckBox.setSelected(viewMeter.getIsNeedPaintKD());
		isNeedPaitKDLabelCheckBox.setSelected(viewMeter.isPaintKDLabel());
		KDFontPanel.setFontName(viewMeter.getKDFontName());
		KDFontPanel.setFontSize(viewMeter.getKDFontSize());
		KDFontPanel.setFontColor(viewMeter.getKDFontColor());
		KDFontPanel.setFontStyle(viewMeter.getKDFontStyle());
		// The stored fraction is scaled to a percentage and truncated by the int cast, e.g. 1.2
		// gives 120 and 0.855 gives 85, losing the last digit on the next apply.
		KDRscaleSlider.setValue((int) (viewMeter.getKDRscale() * 100));
		isNeedPaintStringKDunitCheckBox.setSelected(viewMeter
				.getIsNeedPaintStringKDunit());
		stringKDunitStringTextField.setText(viewMeter.getStringKDunit());
		KDunitFontPanel.setFontName(viewMeter.getStringKDunitFontName());
		KDunitFontPanel.setFontSize(viewMeter.getStringKDunitFontSize());
		KDunitFontPanel.setFontStyle(viewMeter.getStringKDunitFontStyle());
		KDunitFontPanel.setFontColor(viewMeter.getStringKDunitColor());
		KDunitRsclaeSlider.setValue((int) (viewMeter.getStringKDunitRscale() * 100));
		isNeedPaintMeterPointerCheckBox.setSelected(viewMeter
				.getIsNeedPaintMeterPointer());
		isShowScanEffect.setSelected(viewMeter.isScanEffect());
		isPaintPointerShadowCheckBox
				.setSelected(viewMeter.isPaintPointerShadow());

		meterPointerColorButton.setColor(viewMeter.getMeterPointerColor());
		meterPointerRscaleSlider
				.setValue((int) (viewMeter.getMeterPointerRscale() * 100));
		meterPointerTransScaleSlider.setValue((int) (viewMeter
				.getMeterPointerTransScale() * 100));
		meterPointerWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getMeterPointerWidth()));
		isNeedPaintMeterCircleOvalCenterCheckBox.setSelected(viewMeter
				.getIsNeedPaintCircleCenterOval());
		meterCircleOvalCenterRComboBox.setSelectedValue(String
				.valueOf(viewMeter.getCircleCenterR()));
		meterCircleOvalCenterColorButton.setColor(viewMeter
				.getCircleCenterOvalColor());
		isNeedPaintCurrentValueCheckBox.setSelected(viewMeter
				.getIsNeedPaintCurrentValue());
		currentValueShowPrecisionComboBox.setSelectedValue(String
				.valueOf(viewMeter.getCurrentValueShowPrecision()));
		currentValueFontPanel.setFontName(viewMeter.getCurrentValueFontName());
		currentValueFontPanel.setFontSize(viewMeter.getCurrentValueFontSize());
		currentValueFontPanel.setFontStyle(viewMeter.getCurrentValueFontStyle());
		currentValueFontPanel.setFontColor(viewMeter.getCurrentValueFontColor());
		// Concatenating with an empty string turns the stored int distance into the field's text.
		currentValuePaintDistanceText.setText(viewMeter
				.getCurrentValuePaintDistance()
				+ "");
		isNeedPaintCurrentValueBackgroundCheckBox.setSelected(viewMeter
				.getIsNeedPaintCurrentValueBackground());
		currentValueBackgroundColorButton.setColor(viewMeter
				.getCurrentValueBackgroundColor());

		// 当前值显示
		currentValueStringWidthOfBackgroundWidthScaleSlider.setValue((int) (viewMeter
				.getCurrentValueStringWidthOfBackgroundWidthScale() * 100));
		currentValueStringHeightOfBackgroundHeightScaleSlider.setValue((int) (viewMeter
				.getCurrentValueStringHeightOfBackgroundHeightScale() * 100));
		isNeedPaintCurrentValueBackgroundBorderCheckBox.setSelected(viewMeter
				.getIsNeedPaintCurrentValueBackgroundBorder());
		currentValueBackgroundBorderColorButton.setColor(viewMeter
				.getCurrentValueBackgroundBorderColor());
		currentValueBackgroundBorderWidthComboBox.setSelectedValue(String
				.valueOf(viewMeter.getCurrentValueBackgroundBorderWidth()));
		// Selects the part count as text, e.g. 6 becomes "6", matching an entry of
		// sectorPartsString.
		sectorPartsComboBox.setSelectedValue(String.valueOf(viewMeter
				.getSectorParts()));
		isNeedPaintOutSectorBorderCheckBox.setSelected(viewMeter
				.getIsNeedPaintOutSectorBorder());
		sectorOutBorderWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getSectorOutBorderWidth()));
		sectorOutBorderColorButton
				.setColor(viewMeter.getSectorOutBorderColor());
		sectorOutRscaleSlider
				.setValue((int) (viewMeter.getSectorOutRscale() * 100));
		isNeedPaintTopSectorBorderCheckBox.setSelected(viewMeter
				.isNeedPaintTopSectorBorder());
		sectorTopBorderWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getSectorTopBorderWidth()));
		sectorTopBorderColorButton
				.setColor(viewMeter.getSectorTopBorderColor());
		sectorTopRscaleSlider.setValue((int) (viewMeter.getSectorTopRscale() * 100));
		isNeedPaintInSectorBorderCheckBox.setSelected(viewMeter
				.getIsNeedPaintInSectorBorder());
		sectorInBorderWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getSectorInBorderWidth()));
		sectorInBorderColorButton
				.setColor(viewMeter.getSectorInBorderColor());
		sectorInRscaleSlider.setValue((int) (viewMeter.getSectorInRscale() * 100));
		isNeedPaintInSepLineCheckBox.setSelected(viewMeter
				.getIsNeedPaintInSepLine());
		inSepLineWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getInSepLineWidth()));
		inSepLineColorButton.setColor(viewMeter.getInSepLineColor());
		isNeedPaintOutSepLineCheckBox.setSelected(viewMeter
				.getIsNeedPaintOutSepLine());
		outSepLineWidthComboBox.setSelectedValue(String.valueOf(viewMeter
				.getOutSepLineWidth()));
		outSepLineColorButton.setColor(viewMeter.getOutSepLineColor());
		outSepLineRscaleSlider
				.setValue((int) (viewMeter.getOutSepLineRscale() * 100));
		isNeedPaintCircleCenterOvalBorderCheckBox.setSelected(viewMeter
				.getIsNeedPaintCircleCenterOvalBorder());
		circleCenterOvalBorderColorButton.setColor(viewMeter
				.getCircleCenterOvalBorderColor());
		circleCenterOvalBorderWidthComboBox.setSelectedValue(String
				.valueOf(viewMeter.getCircleCenterOvalBorderWidth()));
		circleCenterOvalBorderRComboBox.setSelectedValue(String
				.valueOf(viewMeter.getCircleCenterOvalBorderR()));
		// The three fill flags sit in the sector colour tab but are loaded and applied with the
		// other controls, not through the sector load and save buttons.
		isNeedFillSectorCheckBox.setSelected(viewMeter.getIsNeedFillSector());
		isGradientFillSectorCheckBox.setSelected(viewMeter.getIsGradientFillSector());
		isPointMoveFillSectorCheckBox.setSelected(viewMeter.isPointMoveFillSector());
	}

	/**
	 * 将控件中显示的参数应用给表计
	 * 
	 */
	private void apply() {
		// Double.parseDouble throws NumberFormatException on empty or non-numeric text, and the
		// exception leaves apply. This parse comes first, so when it fails no meter property has
		// been changed yet.
		double min = Double.parseDouble(minKDTextField.getText());
		double max = Double.parseDouble(maxKDtextField.getText());
		// Swaps the two values when they are entered in reverse order, e.g. min 100 and max 0 are
		// stored as min 0 and max 100; equal values are stored as both.
		viewMeter.setMinKDvalue(min < max ? min : max);
		viewMeter.setMaxKDvalue(max > min ? max : min);
		viewMeter.setIsNeedPaintBackground(isPaintBackgourndCheckBox
				.isSelected());
		viewMeter.setBackgroundColor(backgroundColorButton.getColor());
		viewMeter.setIsHighQuality(isNeedHighQualityCheckBox.isSelected());
		viewMeter.setIsNeedVisible(isVisibleCheckBox.isSelected());
		viewMeter.setSymmetryAngle(symmetryAngleSlider.getValue());
		viewMeter.setAngle(angleSlider.getValue());
		// Integer.parseInt of the selected precision entry, e.g. "3" gives 3.
		viewMeter.setPrecision(Integer.parseInt(precisionCombox
				.getSelectedValue()));
		viewMeter.setBlankTop(blankTopSlider.getValue());
		viewMeter.setBlankBottom(blankBottomSlider.getValue());
		viewMeter.setBlankLeft(blankLeftSlider.getValue());
		viewMeter.setBlankRight(blankRightSlider.getValue());
		viewMeter.setIsNeedPaintKD(isNeedPaitKDCheckBox.isSelected());
		viewMeter.setPaintKDLabel(isNeedPaitKDLabelCheckBox.isSelected());
		viewMeter.setKDFontName(KDFontPanel.getFontName());
		viewMeter.setKDFontColor(KDFontPanel.getFontColor());
		viewMeter.setKDFontSize(KDFontPanel.getFontSize());
		viewMeter.setKDFontStyle(KDFontPanel.getFontStyle());
		// The float divisor forces floating-point division: 85 / (float) 100 is 0.85, whereas int
		// division would give 0.
		viewMeter.setKDRscale(KDRscaleSlider.getValue() / (float) 100);
		viewMeter.setIsNeedPaintStringKDunit(isNeedPaintStringKDunitCheckBox
				.isSelected());
		viewMeter.setStringKDunit(stringKDunitStringTextField.getText());
		viewMeter.setStringKDunitFontName(KDunitFontPanel.getFontName());
		viewMeter.setStringKDunitFontSize(KDunitFontPanel.getFontSize());
		viewMeter.setStringKDunitFontStyle(KDunitFontPanel.getFontStyle());
		viewMeter.setStringKDunitColor(KDunitFontPanel.getFontColor());
		viewMeter.setStringKDunitRscale(KDunitRsclaeSlider.getValue()
				/ (float) 100);
		viewMeter.setIsNeedPaintMeterPointer(isNeedPaintMeterPointerCheckBox
				.isSelected());
		viewMeter.setScanEffect(isShowScanEffect.isSelected());
		viewMeter.setPaintPointerShadow(isPaintPointerShadowCheckBox
				.isSelected());
		viewMeter.setMeterPointerColor(meterPointerColorButton.getColor());
		// The 100f literal gives the same float division as the (float) 100 casts used elsewhere.
		viewMeter
				.setMeterPointerRscale(meterPointerRscaleSlider.getValue() / 100f);
		viewMeter.setMeterPointerTransScale(meterPointerTransScaleSlider
				.getValue() / (float) 100);
		// Width strings like "2.5" are parsed straight to float; the same holds for every width
		// combo below.
		viewMeter.setMeterPointerWidth(Float.parseFloat(meterPointerWidthComboBox.getSelectedValue()));
		viewMeter
				.setIsNeedPaintCircleCenterOval(isNeedPaintMeterCircleOvalCenterCheckBox
						.isSelected());
		// Radius entries are whole numbers, so Integer.parseInt takes the selected entry directly.
		viewMeter.setCircleCenterR(Integer
				.parseInt(meterCircleOvalCenterRComboBox.getSelectedValue()));
		viewMeter.setCircleCenterOvalColor(meterCircleOvalCenterColorButton
				.getColor());
		viewMeter.setIsNeedPaintCurrentValue(isNeedPaintCurrentValueCheckBox
				.isSelected());
		viewMeter
				.setCurrentValueShowPrecision(Integer
						.parseInt(currentValueShowPrecisionComboBox
								.getSelectedValue()));
		viewMeter.setCurrentValueFontName(currentValueFontPanel.getFontName());
		viewMeter.setCurrentValueFontSize(currentValueFontPanel.getFontSize());
		viewMeter
				.setCurrentValueFontStyle(currentValueFontPanel.getFontStyle());
		viewMeter
				.setCurrentValueFontColor(currentValueFontPanel.getFontColor());
		// A null or blank field stores 0. Otherwise the trimmed text is parsed as a double and
		// truncated toward zero, e.g. "12.7" gives 12 and "-3.9" gives -3. Non-numeric text throws
		// after the earlier setters in this method have already run.
		String paintDistance = currentValuePaintDistanceText.getText();
		viewMeter.setCurrentValuePaintDistance(paintDistance == null
				|| paintDistance.trim().length() == 0 ? 0
				: (int) Double.parseDouble(paintDistance.trim()));
		viewMeter.setIsNeedPaintCurrentValueBackground(isNeedPaintCurrentValueBackgroundCheckBox
						.isSelected());
		viewMeter.setCurrentValueBackgroundColor(currentValueBackgroundColorButton.getColor());
		viewMeter.setCurrentValueStringWidthOfBackgroundWidthScale(currentValueStringWidthOfBackgroundWidthScaleSlider.getValue()/(float)100);
		viewMeter.setCurrentValueStringHeightOfBackgroundHeightScale(currentValueStringHeightOfBackgroundHeightScaleSlider.getValue()/(float)100);
		viewMeter.setIsNeedPaintCurrentValueBackgroundBorder(isNeedPaintCurrentValueBackgroundBorderCheckBox.isSelected());
		viewMeter.setCurrentValueBackgroundBorderColor(currentValueBackgroundBorderColorButton.getColor());
		viewMeter.setCurrentValueBackgroundBorderWidth(Float.parseFloat(currentValueBackgroundBorderWidthComboBox.getSelectedValue()));

		// 表计区域
		viewMeter.setSectorParts(Integer.parseInt(sectorPartsComboBox.getSelectedValue()));
		viewMeter.setIsNeedPaintOutSectorBorder(isNeedPaintOutSectorBorderCheckBox.isSelected());

		viewMeter.setSectorOutBorderWidth(Float.parseFloat(sectorOutBorderWidthComboBox.getSelectedValue()));
		viewMeter.setSectorOutBorderColor(sectorOutBorderColorButton.getColor());
		viewMeter.setSectorOutRscale(sectorOutRscaleSlider.getValue() / (float) 100);
		viewMeter.setNeedPaintTopSectorBorder(isNeedPaintTopSectorBorderCheckBox.isSelected());
		viewMeter.setSectorTopBorderWidth(Float.parseFloat(sectorTopBorderWidthComboBox.getSelectedValue()));
		viewMeter.setSectorTopBorderColor(sectorTopBorderColorButton.getColor());
		viewMeter.setSectorTopRscale(
				sectorTopRscaleSlider.getValue() / (float) 100);
		viewMeter.setIsNeedPaintInSectorBorder(
				isNeedPaintInSectorBorderCheckBox.isSelected());
		viewMeter.setSectorInBorderWidth(
				Float.parseFloat(sectorInBorderWidthComboBox.getSelectedValue()));
		viewMeter.setSectorInBorderColor(sectorInBorderColorButton.getColor());
		viewMeter.setSectorInRscale(
				sectorInRscaleSlider.getValue() / (float) 100);
		viewMeter.setIsNeedPaintInSepLine(
				isNeedPaintInSepLineCheckBox.isSelected());
		viewMeter.setInSepLineWidth(
				Float.parseFloat(inSepLineWidthComboBox.getSelectedValue()));
		viewMeter.setInSepLineColor(inSepLineColorButton.getColor());
		viewMeter.setIsNeedPaintOutSepLine(
				isNeedPaintOutSepLineCheckBox.isSelected());
		viewMeter.setOutSepLineWidth(
				Float.parseFloat(outSepLineWidthComboBox.getSelectedValue()));
		viewMeter.setOutSepLineColor(outSepLineColorButton.getColor());
		viewMeter.setOutSepLineRscale(
				outSepLineRscaleSlider.getValue() / (float) 100);
		viewMeter.setIsNeedPaintCircleCenterOvalBorder(
				isNeedPaintCircleCenterOvalBorderCheckBox.isSelected());
		viewMeter.setCircleCenterOvalBorderColor(
				circleCenterOvalBorderColorButton.getColor());
		// String.valueOf turns the selection into its string form before parsing; for a non-null
		// selection the result equals the direct parses used above.
		viewMeter
				.setCircleCenterOvalBorderWidth(
						Float.parseFloat(String
										.valueOf(
												circleCenterOvalBorderWidthComboBox
														.getSelectedValue())));
		viewMeter
				.setCircleCenterOvalBorderR(
						Integer
								.parseInt(String.valueOf(circleCenterOvalBorderRComboBox
														.getSelectedValue())));
		viewMeter.setIsNeedFillSector(isNeedFillSectorCheckBox.isSelected());
		viewMeter.setIsGradientFillSector(isGradientFillSectorCheckBox.isSelected());
		viewMeter.setPointMoveFillSector(isPointMoveFillSectorCheckBox.isSelected());
		// Called once, after every setter, so the meter recomputes from the complete new set of
		// values before the draw panel repaints.
		viewMeter.update();
		Globals.getMetaEditorFrame().getDrawPanel().repaint();
	}

	/**
	 * Only hides the dialog. Values written by an earlier Apply stay on the meter. Unapplied edits
	 * stay in the controls if this same dialog instance is shown again, because nothing reloads
	 * them.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * Writes the controls to the meter and keeps the dialog open.
	 */
	void applyButton_actionPerformed(ActionEvent e) {
		apply();
	}

	/**
	 * If apply throws, for example on a non-numeric min or max, setVisible is not reached and the
	 * dialog stays open.
	 */
	void okButton_actionPerformed(ActionEvent e) {
		apply();
		setVisible(false);
	}

	/**
	 * Sizes a label array from the part count currently chosen in the combo, which may not yet be
	 * applied to the meter. It then opens a modal label editor with that array and the meter's
	 * current label list.
	 */
	void KDLabelButton_actionPerformed(ActionEvent e) {
		// Reads the combo rather than the meter, so a part count changed but not yet applied
		// already decides the array length.
		int sPart = Integer.parseInt(sectorPartsComboBox.getSelectedValue());
		List currentKdLabelList = viewMeter.getKdLabels();
		String kdLabels[] = null;
		// Needs one more label than parts, e.g. 4 parts needs 5 labels. If the stored list has a
		// different size, a fresh array of sPart + 1 null entries is used instead of the old
		// labels.
		if (currentKdLabelList.size() != sPart + 1) {
			kdLabels = new String[sPart + 1];
		} else {
			// When the sizes match, the existing labels are copied into the array. Every list
			// element must be a String, or toArray throws ArrayStoreException.
			kdLabels = (String[]) currentKdLabelList.toArray(new String[currentKdLabelList
					.size()]);
		}
		DialogKDLabel dkdLabel = new DialogKDLabel(kdLabels,
				currentKdLabelList);
		// Placed at fixed screen coordinates and made modal, so show() blocks this handler until
		// the label dialog is closed.
		dkdLabel.setLocation(300, 200);
		dkdLabel.setModal(true);
		dkdLabel.show();
	}
}
