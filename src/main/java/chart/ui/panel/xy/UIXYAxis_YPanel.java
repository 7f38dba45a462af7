/*
 * Builds a two-tab Swing form for one Y (range) axis of an XY chart, and writes the form back to
 * the chart when apply() runs. The constructor keeps the chart panel and the tree node; the node's
 * plot index and axis index pick the subplot, renderer and range axis that the getters read and
 * apply() writes. Each control is made lazily by its getter and seeded from the chart's current
 * state, so the form opens showing the live settings. initialize() builds the whole component tree
 * at once through getPanel1, the tabbed pane and the two tab panels. apply() swaps the renderer
 * first, then sets alpha, axis range, warning marker, tooltips, item labels, axis side and tick
 * font on the result.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.allchart.XYPanel;
import chart.tools.ColorConfig;
import chart.tooltip.XYToolTipGenerator;
import chart.ui.node.xy.XYAxis_YNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;
import chart.ui.panel.basicSwingControl.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.GeneralPath;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.UnitType;

/**
 * X-Y图y轴设置面板
 * 
 */
public class UIXYAxis_YPanel extends ConfigPanel {
	private static final long serialVersionUID = -8510171012051424557L;

	private JPanel panel1 = null;

	/**
	 * label1_1, label1_2, label2_1 and label2_2 are created in getPanel1 but only added in
	 * getPanel2, so they stay null until getPanel1 has run.
	 */
	private JLabel label1_1 = null;

	private JLabel label1_2 = null;

	/**
	 * Holds the Y-axis upper bound; apply() parses it with Double.parseDouble, so non-numeric text
	 * makes apply() throw NumberFormatException.
	 */
	private JTextField upField = null;

	private JTextField lowField = null;

	private JCheckBox enableWarning = null;

	/**
	 * The warning upper and lower fields are editable only while enableWarning is selected, and
	 * apply() treats an empty text as 0.
	 */
	private JTextField topField = null;

	private JTextField downField = null;

	private JLabel label2_1 = null;

	private JLabel label2_2 = null;

	private JCheckBox enableAutoRange = null;

	private JPanel panel2 = null;

	/**
	 * The chart panel being edited, kept as AbstractXYPanel; several getters and apply() also cast
	 * it to XYPanel for the item-label and shape calls.
	 */
	private AbstractXYPanel axyp = null;

	/**
	 * Supplies the plot index and the axis index that address the subplot, its renderer and its
	 * range axis throughout this form.
	 */
	private XYAxis_YNode node = null;

	private JLabel colorLabel = null;

	private ColorComboBox colorComboBox = null;

	private JTabbedPane jTabbedPane = null;

	private JPanel panel3 = null;

	private JTextField formatField = null;

	private JCheckBox isToolTipEnable = null;

	private JLabel indexLabel = null;

	private JLabel yPositionLabel = null;

	private JComboBox leftOrRightComboBox = null;

	private JComboBox rendererComboBox = null;

	private JLabel rendererLabel = null;

	/**
	 * Colour for item labels; it is enabled only while isItemVisibleCheckBox is selected, and it
	 * is used by apply() only in that case.
	 */
	private ColorComboBox itemColorComboBox = null;

	private JLabel difColor1Label = null;

	/**
	 * The two difference colours become the positive and negative paints of a new
	 * XYDifferenceRenderer in apply().
	 */
	private ColorComboBox difColor1ComboBox = null;

	private JLabel difColor2Label = null;

	private ColorComboBox difColor2ComboBox = null;

	private JCheckBox isItemVisibleCheckBox = null;

	/**
	 * The horizontal and vertical buttons are joined in a ButtonGroup in getPanel2, so selecting
	 * one clears the other.
	 */
	private JRadioButton itemHRadioButton = null;

	private JRadioButton itemVRadioButton = null;

	private JLabel typeLabel = null;
	/**
	 * The legend-icon size label and its combo are shown only while the renderer combo shows the
	 * area type.
	 */
	private JLabel labelArea;
	private JComboBox areaRCombox;

	private FontPanel fontPanel = null;

	private JLabel tickLabel;

	//曲线透明度
	private JLabel jLabelAlpha = null;

	/**
	 * Slider value 0..100 maps to alpha 0.0..1.0 for the whole subplot.
	 */
	private JSlider jSliderAlpha = null;

	/**
	 * This method initializes
	 * 
	 */
	public UIXYAxis_YPanel(AbstractPanel panel, XYAxis_YNode node) {
		super();
		// The panel must be an AbstractXYPanel, or the cast throws ClassCastException before any
		// control is built.
		axyp = (AbstractXYPanel) panel;
		this.node = node;
		// Builds the whole component tree now, so every lazy field is set before apply() can run.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(498, 385));
		this.add(getPanel1(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * @see chart.ui.panel.ConfigPanel#apply()
	 */
	@Override
	public void apply() {
		/* 图例的设置 */
		LegendTitle ltl = (LegendTitle)getAxyp().getChart().getSubtitle(0);
		// Compared against the four labels added in getRendererComboBox; if none matches, the
		// current renderer is left in place.
		String type = getRendererComboBox().getSelectedItem().toString();
		int plotIndex = getNode().getPlotIndex();
		int rangeAxisIndex = getNode().getAxisIndex();
		if (type.equals("曲线")) {
			XYLineAndShapeRenderer r = new XYLineAndShapeRenderer();
			// The renderer is replaced before the tooltip and item-label steps below, so those
			// settings are made on the new renderer rather than on the one it replaces.
			getAxyp().getSubPlot(plotIndex).setRenderer(rangeAxisIndex, r);

			// 隐藏 shape
			int count = getAxyp().getPlotSeriesCount(plotIndex);
			for (int i = 0; i < count; i++) {
				((XYPanel) getAxyp()).setIsShapeVisible(false, plotIndex, rangeAxisIndex, i);
			}

			// Assumes subtitle 0 is the legend; the cast above throws ClassCastException
			// otherwise.
			ltl.setPosition(RectangleEdge.BOTTOM);
		} else if (type.equals("棒图")) {
			XYBarRenderer r = new XYBarRenderer();
			getAxyp().getSubPlot(plotIndex).setRenderer(rangeAxisIndex, r);
			ltl.setPosition(RectangleEdge.BOTTOM);

		} else if (type.equals("区域")) {
			XYAreaRenderer r = new XYAreaRenderer();
			// Stores the chosen size on the chart panel so that getAreaRCombox can show it again
			// the next time the form opens.
			getAxyp().setLegendAreaR(getAreaRCombox().getSelectedItem().toString());
			/* 生成图例图标的五边形路径 */
			float edge = Float.parseFloat(getAreaRCombox().getSelectedItem().toString());
			// The path traces a pentagon centred on the origin. With edge 4 the points are (0,-4),
			// (3,-2), (4,4), (-4,4), (-3,-2), then back to the start.
			GeneralPath p = new GeneralPath();
			p.moveTo(0, edge - edge * 2);
			p.lineTo(edge - 1, edge / 2 - edge);
			p.lineTo(edge, edge);
			p.lineTo(edge - edge * 2, edge);
			p.lineTo(edge - 1 - (edge - 1) * 2, edge / 2 - edge);
			p.closePath();
			r.setLegendArea(p);
			getAxyp().getSubPlot(plotIndex).setRenderer(rangeAxisIndex, r);
			// Area charts put the legend on the right, with 4 units of absolute margin left and
			// right and none above or below.
			ltl.setPosition(RectangleEdge.RIGHT);
			/* 设置图例与外边框之间的边距 */
			ltl.setMargin(new RectangleInsets(UnitType.ABSOLUTE, 0, 4, 0, 4));
		} else if (type.equals("差异曲线")) {
			// New difference renderers take the colours chosen in the two colour boxes. The "no
			// shapes" flag is false.
			XYDifferenceRenderer r = new XYDifferenceRenderer(
					getDifColor1ComboBox().getSelectedColor(), getDifColor2ComboBox().getSelectedColor(),
					false);
			// X coordinates are rounded when the difference renderer draws the area between the
			// two series.
			r.setRoundXCoordinates(true);
			getAxyp().getSubPlot(plotIndex).setRenderer(rangeAxisIndex, r);
			ltl.setPosition(RectangleEdge.BOTTOM);
		}
		//设置透明度
		float alphaFloat = getJSliderAlpha().getValue() / 100.0f;
		getAxyp().setAlphaSight(alphaFloat, plotIndex);

		/* y轴属性 */
		getAxyp().setYAxisSize(plotIndex, rangeAxisIndex, //
				Double.parseDouble(getLowField().getText()), //
				Double.parseDouble(getUpField().getText()));
		// The auto-range flag is set after the explicit bounds, so the checkbox decides the axis's
		// final auto-range state.
		getAxyp().getRangeAxis(plotIndex, rangeAxisIndex).setAutoRange(
				getEnableAutoRange().isSelected()); // 自适应

		// 警戒线
		double downValue = 0;
		double topValue = 0;
		// An empty field counts as 0; any other non-numeric text makes parseDouble throw.
		if (!getDownField().getText().equals(""))
			downValue = Double.parseDouble(getDownField().getText());
		if (!getTopField().getText().equals(""))
			topValue = Double.parseDouble(getTopField().getText());
		// The flag and both values go to the panel for this plot, even when the checkbox is off.
		getAxyp().setIsYMark(getEnableWarning().isSelected(), downValue, topValue, plotIndex);

		// Tick label colour is read as a Color from the colour box.
		getAxyp().getSubPlot(plotIndex).getRangeAxis(rangeAxisIndex).setTickLabelPaint(
				getColorComboBox().getSelectedColor());

		// ToolTip
		getAxyp().setFormatString(getFormatField().getText());
		// The renderer is fetched again here because the branches above may have replaced it.
		XYItemRenderer r = getAxyp().getSubPlot(plotIndex).getRenderer(rangeAxisIndex);
		if (getIsToolTipEnable().isSelected()) {
			r.setBaseToolTipGenerator(new XYToolTipGenerator(getAxyp().getFormatString()));
		} else {
			// A null generator turns tooltips off for this renderer.
			r.setBaseToolTipGenerator(null);
		}
		// item
		if (getIsItemVisibleCheckBox().isSelected()) {
			((XYPanel) axyp).setIsItemVisible(true, plotIndex, rangeAxisIndex);
			// Item labels use the chosen colour, and their position follows the horizontal radio
			// button: selected means horizontal.
			r.setBaseItemLabelPaint(getItemColorComboBox().getSelectedColor());
			((XYPanel) axyp).setItemLabelPosition(getItemHRadioButton().isSelected(), plotIndex,
					rangeAxisIndex);
		}

		// 轴左轴右
		if (getLeftOrRightComboBox().getSelectedIndex() == 0) {
			getAxyp().getSubPlot(plotIndex).setRangeAxisLocation(rangeAxisIndex,
					AxisLocation.BOTTOM_OR_RIGHT);
		} else if (getLeftOrRightComboBox().getSelectedIndex() == 1) {
			getAxyp().getSubPlot(plotIndex).setRangeAxisLocation(rangeAxisIndex,
					AxisLocation.BOTTOM_OR_LEFT);
		}

		//设置字体
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem().toString(),
				getFontPanel().getFontStyle(getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1().getSelectedItem().toString()));
		getAxyp().getSubPlot(plotIndex).getRangeAxis(rangeAxisIndex).setTickLabelFont(font);
	}

	/**
	 * This method initializes panel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel1() {
		// These labels must exist before getJTabbedPane runs, because getPanel2 adds them directly
		// without a getter.
		if (panel1 == null) {
			label2_2 = new JLabel();
			label2_2.setText("y轴下界");
			label2_2.setBounds(new java.awt.Rectangle(7, 72, 65, 18));
			label2_1 = new JLabel();
			label2_1.setText("警戒上界");
			label2_1.setBounds(new java.awt.Rectangle(192, 51, 76, 18));
			label1_2 = new JLabel();
			label1_2.setText("警戒下界");
			label1_2.setBounds(new java.awt.Rectangle(192, 73, 76, 18));
			label1_1 = new JLabel();
			label1_1.setText("y轴上界");
			label1_1.setBounds(new java.awt.Rectangle(7, 51, 65, 18));
			panel1 = new JPanel();
			panel1.setLayout(new BorderLayout());
			// The tabbed pane holds the two tab panels and fills the centre of panel1.
			panel1.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
		}
		return panel1;
	}

	/**
	 * This method initializes upField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getUpField() {
		if (upField == null) {
			// Seeded with the current upper bound of this plot and axis, as text from
			// String.valueOf.
			upField = new JTextField(String.valueOf(getAxyp().getYUpperBounder(
					getNode().getPlotIndex(), getNode().getAxisIndex())), 15);
			upField.setBounds(new java.awt.Rectangle(74, 51, 111, 18));
		}
		return upField;
	}

	/**
	 * This method initializes lowField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getLowField() {
		if (lowField == null) {
			lowField = new JTextField(String.valueOf(getAxyp().getYLowerBounder(
					getNode().getPlotIndex(), getNode().getAxisIndex())), 15);
			lowField.setBounds(new java.awt.Rectangle(74, 72, 111, 18));
		}
		return lowField;
	}

	/**
	 * This method initializes enableWarning
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getEnableWarning() {
		if (enableWarning == null) {
			enableWarning = new JCheckBox();
			enableWarning.setText("配置");
			enableWarning.setBounds(new java.awt.Rectangle(192, 31, 88, 18));
			enableWarning.setSelected(getAxyp().getIsYMark());
			// Toggling the checkbox enables or disables both warning fields to match it.
			enableWarning.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					UIXYAxis_YPanel.this.getTopField().setEnabled(enableWarning.isSelected());
					UIXYAxis_YPanel.this.getDownField().setEnabled(enableWarning.isSelected());
				}
			});
		}
		return enableWarning;
	}

	/**
	 * This method initializes topField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTopField() {
		if (topField == null) {
			// With no marker both warning fields start at "0".
			if (getAxyp().getYMarker() == null) {
				topField = new IntegerTextField("0", 5);
			} else {
				// The marker's end value is truncated to int for display, so 12.7 shows as "12".
				topField = new IntegerTextField(String.valueOf((int) getAxyp().getYMarker()
						.getEndValue()), 5);
			}

			// This call is not circular, since getEnableWarning refers to the fields only inside
			// its listener.
			topField.setEnabled(getEnableWarning().isSelected());
			topField.setBounds(new java.awt.Rectangle(272, 51, 98, 18));
		}
		return topField;
	}

	/**
	 * This method initializes downField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getDownField() {
		if (downField == null) {

			if (getAxyp().getYMarker() == null) {
				downField = new IntegerTextField("0", 5);
			} else {
				// The lower field shows the marker's start value, truncated to int the same way.
				downField = new IntegerTextField(String.valueOf((int) getAxyp().getYMarker()
						.getStartValue()), 5);
			}
			downField.setEnabled(getEnableWarning().isSelected());
			downField.setBounds(new java.awt.Rectangle(272, 73, 98, 18));
		}
		return downField;
	}

	/**
	 * This method initializes enableAutoRange
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getEnableAutoRange() {
		if (enableAutoRange == null) {
			enableAutoRange = new JCheckBox();
			enableAutoRange.setText("y轴自适应");
			enableAutoRange.setBounds(new java.awt.Rectangle(7, 31, 88, 18));
			// Seeded from the axis's own auto-range flag.
			enableAutoRange.setSelected(axyp.getRangeAxis(getNode().getPlotIndex(),
					getNode().getAxisIndex()).isAutoRange());
		}
		return enableAutoRange;
	}

	public AbstractXYPanel getAxyp() {
		return axyp;
	}

	public void setAxyp(AbstractXYPanel axyp) {
		this.axyp = axyp;
	}

	public XYAxis_YNode getNode() {
		return node;
	}

	public void setNode(XYAxis_YNode node) {
		this.node = node;
	}

	/**
	 * This method initializes panel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel2() {
		if (panel2 == null) {

			jLabelAlpha = new JLabel();
			jLabelAlpha.setBounds(new java.awt.Rectangle(6, 301, 85, 24));
			jLabelAlpha.setText("曲线透明度：");

			typeLabel = new JLabel();
			typeLabel.setBounds(new java.awt.Rectangle(192, 4, 76, 25));
			typeLabel.setText("数据种类");

			yPositionLabel = new JLabel();
			yPositionLabel.setBounds(new java.awt.Rectangle(192, 93, 76, 25));
			yPositionLabel.setText("y轴位置");

			indexLabel = new JLabel();
			indexLabel.setBounds(new java.awt.Rectangle(7, 4, 165, 25));
			// Shows the axis index from the node, so the user can tell which of several range axes
			// is being edited.
			indexLabel.setText("当前轴序号：" + getNode().getAxisIndex());

			colorLabel = new JLabel();
			colorLabel.setText("标尺颜色");
			colorLabel.setBounds(new java.awt.Rectangle(7, 93, 65, 25));

			panel2 = new JPanel();
			// A null layout means every child is placed only by its setBounds rectangle.
			panel2.setLayout(null);

			panel2.add(label1_1, null);
			panel2.add(label2_2, null);
			panel2.add(label2_1, null);
			panel2.add(label1_2, null);
			panel2.add(colorLabel, null);

			panel2.add(getUpField(), null);
			panel2.add(getLowField(), null);
			panel2.add(getEnableAutoRange(), null);
			panel2.add(getTopField(), null);
			panel2.add(getDownField(), null);
			panel2.add(getEnableWarning(), null);
			panel2.add(getColorComboBox(), null);
			panel2.add(indexLabel, null);
			panel2.add(yPositionLabel, null);
			panel2.add(getLeftOrRightComboBox(), null);
			panel2.add(typeLabel, null);
			panel2.add(getRendererComboBox(), null);

			// The group is built here, before getPanel3 adds the same buttons to the other tab.
			ButtonGroup bg = new ButtonGroup();
			bg.add(getItemHRadioButton());
			bg.add(getItemVRadioButton());
			panel2.add(getFontPanel(), null);
			// The font panel sits below the tick-font label, and the area-size controls sit under
			// it, above the alpha slider.
			panel2.add(getTickLabel(), null);
			
			//标签图标大小
			panel2.add(getLabelArea(), null);
			panel2.add(getAreaRCombox(), null);
			
			//曲线透明度
			panel2.add(jLabelAlpha, null);
			panel2.add(getJSliderAlpha(), null);
		}
		return panel2;
	}

	/**
	 * This method initializes tickLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTickLabel() {
		if (tickLabel == null) {
			tickLabel = new JLabel("y轴标尺字体：");
			tickLabel.setBounds(new java.awt.Rectangle(7, 130, 100, 22));
		}
		return tickLabel;
	}

	/**
	 * This method initializes fontPanel
	 * 
	 * @return chart.ui.panel.basicSwingControl.FontPanel
	 */
	private FontPanel getFontPanel() {
		if (fontPanel == null) {
			// When the axis exists, its current tick font sets the name, style and size combos.
			fontPanel = new FontPanel(getAxyp());
			fontPanel.setBounds(new java.awt.Rectangle(5, 150, 309, 88));
			ValueAxis ra = getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeAxis(
					getNode().getAxisIndex());
			// If there is no range axis at this index, the font combos keep whatever FontPanel
			// chose by default.
			if (ra != null) {
				Font font = ra.getTickLabelFont();
				fontPanel.getComboBox().setSelectedItem(font.getName());
				fontPanel.getJComboBox().setSelectedItem(
						fontPanel.getFontStyleString(font.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(String.valueOf(font.getSize()));
			}

		}
		return fontPanel;
	}

	/**
	 * This method initializes colorComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new java.awt.Rectangle(74, 93, 72, 25));
			// Assumes the axis's tick label paint is a Color; any other Paint makes this cast
			// throw.
			Color c = (Color) getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeAxis(
					getNode().getAxisIndex()).getTickLabelPaint();
			colorComboBox.setSelectedColor(c);
		}
		return colorComboBox;
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tab 0 holds the axis settings and tab 1 the rendering settings; the titles are set
			// by index right after each addTab.
			jTabbedPane.addTab(null, null, getPanel2(), null);
			jTabbedPane.setTitleAt(0, "Y轴属性");
			jTabbedPane.addTab(null, null, getPanel3(), null);
			jTabbedPane.setTitleAt(1, "绘制属性");
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes panel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel3() {
		if (panel3 == null) {

			difColor2Label = new JLabel();
			difColor2Label.setBounds(new java.awt.Rectangle(8, 57, 65, 22));
			difColor2Label.setText("交叉色2");
			difColor1Label = new JLabel();
			difColor1Label.setBounds(new java.awt.Rectangle(8, 32, 65, 22));
			difColor1Label.setText("交叉色1");
			rendererLabel = new JLabel();
			rendererLabel.setBounds(new java.awt.Rectangle(8, 6, 65, 22));
			rendererLabel.setText("数据种类");

			panel3 = new JPanel();
			panel3.setLayout(null);

			panel3.add(getFormatField(), null);
			panel3.add(getIsToolTipEnable(), null);
			panel3.add(rendererLabel, null);

			panel3.add(difColor1Label, null);
			panel3.add(getDifColor1ComboBox(), null);

			panel3.add(difColor2Label, null);
			panel3.add(getDifColor2ComboBox(), null);

			panel3.add(getIsItemVisibleCheckBox(), null);
			panel3.add(getItemVRadioButton(), null);
			panel3.add(getItemHRadioButton(), null);
			panel3.add(getItemColorComboBox(), null);

		}
		return panel3;
	}

	/**
	 * This method initializes formatField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getFormatField() {
		if (formatField == null) {
			// Starts with the panel-wide format string that apply() writes back.
			formatField = new JTextField(getAxyp().getFormatString());
			formatField.setBounds(new java.awt.Rectangle(77, 6, 122, 22));
		}
		return formatField;
	}

	/**
	 * This method initializes isToolTipEnable
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getIsToolTipEnable() {
		if (isToolTipEnable == null) {
			isToolTipEnable = new JCheckBox();
			isToolTipEnable.setText("显示数据信息");
			isToolTipEnable.setBounds(new java.awt.Rectangle(201, 6, 112, 22));
			// Seeded from the panel's tooltip state for this plot and axis.
			isToolTipEnable.setSelected(getAxyp().getIsToolTip(getNode().getPlotIndex(),
					getNode().getAxisIndex()));
		}
		return isToolTipEnable;
	}

	/**
	 * This method initializes leftOrRightComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getLeftOrRightComboBox() {
		if (leftOrRightComboBox == null) {
			// Adding the first item to an empty combo selects it, so "right" (index 0) is the
			// default.
			leftOrRightComboBox = new JComboBox();
			leftOrRightComboBox.addItem("y轴置右");
			leftOrRightComboBox.addItem("y轴置左");
			leftOrRightComboBox.setBounds(new java.awt.Rectangle(272, 93, 98, 25));

			// Locations other than these two leave that default selection in place.
			if (getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeAxisLocation(
					getNode().getAxisIndex()) == AxisLocation.BOTTOM_OR_RIGHT) {
				leftOrRightComboBox.setSelectedIndex(0);
			} else if (getAxyp().getSubPlot(getNode().getPlotIndex()).getRangeAxisLocation(
					getNode().getAxisIndex()) == AxisLocation.BOTTOM_OR_LEFT) {
				leftOrRightComboBox.setSelectedIndex(1);
			}
		}
		return leftOrRightComboBox;
	}

	/**
	 * This method initializes rendererComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getRendererComboBox() {
		if (rendererComboBox == null) {
			rendererComboBox = new JComboBox();
			rendererComboBox.setBounds(new java.awt.Rectangle(272, 4, 98, 25));
			rendererComboBox.addItem("曲线");
			rendererComboBox.addItem("棒图");
			rendererComboBox.addItem("区域");
			rendererComboBox.addItem("差异曲线");

			// The renderer is looked up with the axis index as the renderer index, the same index
			// apply() uses in setRenderer.
			XYItemRenderer r = getAxyp().getSubPlot(getNode().getPlotIndex()).getRenderer(
					getNode().getAxisIndex());
			// The current renderer class picks the combo entry and whether the area-size controls
			// show. A renderer of any other class leaves the first entry selected and does not
			// change the controls' visibility.
			if (r instanceof XYLineAndShapeRenderer) {
				rendererComboBox.setSelectedItem("曲线");
				getLabelArea().setVisible(false);
				getAreaRCombox().setVisible(false);
			} else if (r instanceof XYBarRenderer) {
				rendererComboBox.setSelectedItem("棒图");
				getLabelArea().setVisible(false);
				getAreaRCombox().setVisible(false);
			} else if (r instanceof XYAreaRenderer) {
				rendererComboBox.setSelectedItem("区域");
				getLabelArea().setVisible(true);
				getAreaRCombox().setVisible(true);
			} else if (r instanceof XYDifferenceRenderer) {
				rendererComboBox.setSelectedItem("差异曲线");
				getLabelArea().setVisible(false);
				getAreaRCombox().setVisible(false);
			}
			// 仅区域图显示标签图标大小设置
			rendererComboBox.addItemListener(new java.awt.event.ItemListener() {
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if(rendererComboBox.getSelectedItem().toString().equals("区域")){
						getLabelArea().setVisible(true);
						getAreaRCombox().setVisible(true);
					}else{
						getLabelArea().setVisible(false);
						getAreaRCombox().setVisible(false);
					}
				}
			});
		}
		return rendererComboBox;
	}

	public JLabel getLabelArea() {
		if(labelArea == null){
			labelArea = new JLabel();
			labelArea.setBounds(5, 260, 100, 25);
			labelArea.setText("标签图标大小：");
		}
		return labelArea;
	}

	public JComboBox getAreaRCombox() {
		if(areaRCombox == null){
			areaRCombox = new JComboBox();
			areaRCombox.setBounds(100,260,80,22);
			// Offers sizes "2" to "15" as strings; apply() parses the chosen one as a float edge
			// length.
			for(int i = 2;i <= 15;i++){
				areaRCombox.addItem(String.valueOf(i));
			}
			String lar = getAxyp().getLegendAreaR();
			// A missing or empty stored size falls back to "4".
			if(lar==null || lar.equals("")){
				lar = "4";
			}
			// In a non-editable combo, a value that is not in the list leaves the selection
			// unchanged, on "2".
			areaRCombox.setSelectedItem(lar);
		}
		return areaRCombox;
	}

	/**
	 * This method initializes itemColorComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getItemColorComboBox() {
		if (itemColorComboBox == null) {
			itemColorComboBox = new ColorComboBox();
			// Follows the item-label checkbox, so the colour is editable only when labels are on.
			itemColorComboBox.setEnabled(getIsItemVisibleCheckBox().isSelected());
			itemColorComboBox.setBounds(new java.awt.Rectangle(77, 113, 77, 22));

			if (getIsItemVisibleCheckBox().isSelected() == false) {
				itemColorComboBox.setSelectedColor(ColorConfig.DEFAULT_LEGEND_ITEM);
			}

			// The box ends up showing the renderer's base item-label paint, cast to Color.
			Color c = (Color) axyp.getSubPlot(node.getPlotIndex()).getRenderer(node.getAxisIndex())
					.getBaseItemLabelPaint();
			itemColorComboBox.setSelectedColor(c);
		}
		return itemColorComboBox;
	}

	/**
	 * This method initializes difColor1ComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getDifColor1ComboBox() {
		if (difColor1ComboBox == null) {
			difColor1ComboBox = new ColorComboBox();
			difColor1ComboBox.setBounds(new java.awt.Rectangle(77, 32, 77, 25));

			XYItemRenderer rr = axyp.getSubPlot(node.getPlotIndex()).getRenderer(node.getAxisIndex());
			// A current difference renderer supplies its positive paint; any other renderer falls
			// back to the ColorConfig default.
			if (rr instanceof XYDifferenceRenderer) {
				Color c = (Color) ((XYDifferenceRenderer) rr).getPositivePaint();
				difColor1ComboBox.setSelectedColor(c);
			} else {
				difColor1ComboBox.setSelectedColor(ColorConfig.DEFAULT_DIFFERENT_COLOR1);
			}
		}
		return difColor1ComboBox;
	}

	/**
	 * This method initializes difColor2ComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getDifColor2ComboBox() {
		if (difColor2ComboBox == null) {
			difColor2ComboBox = new ColorComboBox();
			difColor2ComboBox.setBounds(new java.awt.Rectangle(77, 57, 77, 22));

			XYItemRenderer rr = axyp.getSubPlot(node.getPlotIndex()).getRenderer(node.getAxisIndex());
			if (rr instanceof XYDifferenceRenderer) {
				// Box 2 mirrors box 1, using the negative paint.
				Color c = (Color) ((XYDifferenceRenderer) rr).getNegativePaint();
				difColor2ComboBox.setSelectedColor(c);
			} else {
				difColor2ComboBox.setSelectedColor(ColorConfig.DEFAULT_DIFFERENT_COLOR2);
			}
		}
		return difColor2ComboBox;
	}

	/**
	 * This method initializes isItemVisibleCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getIsItemVisibleCheckBox() {
		if (isItemVisibleCheckBox == null) {
			isItemVisibleCheckBox = new JCheckBox();
			isItemVisibleCheckBox.setText("标签显示");
			isItemVisibleCheckBox.setBounds(new java.awt.Rectangle(4, 84, 150, 26));
			// The initial state comes from XYPanel for this plot and axis; the cast needs the
			// panel to be an XYPanel.
			isItemVisibleCheckBox.setSelected(((XYPanel) axyp).getIsItemVisible(node.getPlotIndex(),
					node.getAxisIndex()));
			// Checking or unchecking enables or disables the colour box and both position buttons
			// together.
			isItemVisibleCheckBox.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getItemColorComboBox().setEnabled(isItemVisibleCheckBox.isSelected());
					getItemHRadioButton().setEnabled(isItemVisibleCheckBox.isSelected());
					getItemVRadioButton().setEnabled(isItemVisibleCheckBox.isSelected());
				}
			});
		}
		return isItemVisibleCheckBox;
	}

	/**
	 * This method initializes itemHRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getItemHRadioButton() {
		if (itemHRadioButton == null) {
			itemHRadioButton = new JRadioButton();
			itemHRadioButton.setText("水平");
			itemHRadioButton.setEnabled(getIsItemVisibleCheckBox().isSelected());
			itemHRadioButton.setBounds(new java.awt.Rectangle(9, 113, 65, 22));
			// Each button is seeded from its own XYPanel query, and the shared ButtonGroup keeps
			// at most one selected.
			itemHRadioButton.setSelected(((XYPanel) axyp).getIsItemHorizontal(node.getPlotIndex(),
					node.getAxisIndex()));
		}
		return itemHRadioButton;
	}

	/**
	 * This method initializes itemVRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getItemVRadioButton() {
		if (itemVRadioButton == null) {
			itemVRadioButton = new JRadioButton();
			itemVRadioButton.setText("垂直");
			itemVRadioButton.setEnabled(getIsItemVisibleCheckBox().isSelected());
			itemVRadioButton.setBounds(new java.awt.Rectangle(9, 144, 65, 22));
			itemVRadioButton.setSelected(((XYPanel) axyp).getIsItemVertical(node.getPlotIndex(),
					node.getAxisIndex()));
		}
		return itemVRadioButton;
	}

	/**
	 * This method initializes jSliderAlpha	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSliderAlpha() {
		if (jSliderAlpha == null) {
			// A default JSlider already spans 0 to 100, so the setValue call below stays within
			// range before the explicit min and max are set.
			jSliderAlpha = new JSlider();
			int plotIndex = getNode().getPlotIndex();
			float figureTransparentNum = getAxyp().getAlphaSight(plotIndex);
			// Converts stored alpha to a percentage by truncation: 0.35f becomes 35.
			int figureTransparentNumInt = (int) (figureTransparentNum * 100);
			jSliderAlpha.setValue(figureTransparentNumInt);
			jSliderAlpha.setPaintTicks(true);
			jSliderAlpha.setPaintLabels(true);
			jSliderAlpha.setMaximum(100);
			jSliderAlpha.setMinimum(0);
			// Minor ticks every 10 and labelled major ticks every 20 across the 0 to 100 range.
			jSliderAlpha.setMinorTickSpacing(10);
			jSliderAlpha.setMajorTickSpacing(20);
			jSliderAlpha.setBounds(new java.awt.Rectangle(98, 296, 211, 45));
		}
		return jSliderAlpha;
	}

}
