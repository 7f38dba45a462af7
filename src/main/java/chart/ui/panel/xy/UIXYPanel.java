/*
 * Edits one XY series, picked by the node's plot, axis and series indexes, in a four-tab Swing
 * form. Its controls are built lazily and take their starting values from the chart panel's
 * current state when first created. The constructor's initialize call builds the tabbed pane,
 * which pulls in each panel and control through the getters. apply later writes back the name and
 * the two gradient colours, and, for line-and-shape renderers only, the line and point visibility.
 * rendererType classifies the renderer of the node's axis, so each control knows which state it
 * can read or write.
 */
package chart.ui.panel.xy;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.allchart.XYPanel;
import chart.ui.node.abstractnode.AbstractXYNode;
import chart.ui.panel.abstractuip.AbstractUIXYPanel;
import chart.ui.panel.basicSwingControl.AreaColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

public class UIXYPanel extends AbstractUIXYPanel
{
    private static final long serialVersionUID = -6211412592813284778L;
    private JTabbedPane xyTabbedPane = null;
    private JPanel xyPanel = null;
    private JLabel linkAixsLabel = null;
    private JLabel nameLabel = null;
    private JTextField nameTextField = null;
    private JLabel colorLabel = null;
    /**
     * Holds the gradient's start colour; color2ComboBox holds the end colour, and apply combines
     * the two into one GradientPaint.
     */
    private AreaColorComboBox color1ComboBox = null;
    private JPanel seriesPanel = null;
    private JCheckBox visibleCheckBox = null;
    private JCheckBox shapeCheckBox = null;
    private JPanel barPanel = null;
    private AreaColorComboBox color2ComboBox = null;
    private JPanel areaPanel = null;
    private JRadioButton colorHRadioButton = null;
    private JRadioButton colorVRadioButton = null;

    public UIXYPanel(AbstractPanel panel, AbstractXYNode xyNode1)
    {
	super(panel, xyNode1);
	initialize();
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize()
    {
	this.setLayout(new BorderLayout());
	this.setSize(new Dimension(420, 254));
	// Building the tabbed pane here creates every control once, so each control shows the chart
	// state as it was when this panel was constructed.
	this.add(getXyTabbedPane(), BorderLayout.CENTER);
    }

    @Override
    public void apply()
    {
	AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	AbstractXYNode xyNode = this.getAbstractNode();
	// Renames the series by setting its key, in the collection for the node's plot and axis, to
	// the typed text.
	xyJCPanel.getCollection(xyNode.getPlotIndex(), xyNode.getAxisIndex())
		.getSeries(xyNode.getSeriesIndex()).setKey(this.getNameTextField().getText());
	Color color1 = this.getColor1ComboBox().getSelectedColor(), color2 = this.getColor2ComboBox().getSelectedColor();

	// Both gradient points sit at (0,0), so the paint only carries the two colours. The colour
	// boxes read these back as color1 and color2, and choosing the same colour twice stores a flat
	// gradient.
	xyJCPanel.setSeriesColor(new GradientPaint(0, 0, color1, 0, 0, color2), xyNode
		.getPlotIndex(), xyNode.getAxisIndex(), xyNode.getSeriesIndex());
	// Only a line-and-shape renderer (type 0) gets its visibility flags written; bar, area,
	// difference and other renderers keep only the name and colour changes. The cast to XYPanel
	// means this branch needs the chart panel to be an XYPanel.
	switch (rendererType(xyJCPanel.getSubPlot(xyNode.getPlotIndex()).getRenderer(xyNode.getAxisIndex())))
	{
	// The box means "hide points", so its value is negated: checked gives shape-visible false.
	case 0:
	    ((XYPanel) xyJCPanel).setIsShapeVisible(!this.getShapeCheckBox().isSelected(), xyNode
		    .getPlotIndex(), xyNode.getAxisIndex(), xyNode.getSeriesIndex());

	    ((XYPanel) xyJCPanel).setIsHideLine(this.getVisibleCheckBox().isSelected(), xyNode.getPlotIndex(),
		    xyNode.getAxisIndex(), xyNode.getSeriesIndex());
	    break;

	}
    }

    /**
     * This method initializes xyTabbedPane
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getXyTabbedPane()
    {
	if (xyTabbedPane == null)
	{
	    xyTabbedPane = new JTabbedPane();
	    // Tabs are added without titles, and setTitleAt below labels them by index. The add order
	    // (0 general, 1 curve, 2 bar, 3 area) must therefore stay matched with those titles.
	    xyTabbedPane.addTab(null, null, this.getXyPanel(), null);
	    xyTabbedPane.addTab(null, null, this.getSeriesPanel(), null);
	    xyTabbedPane.addTab(null, null, this.getBarPanel(), null);
	    xyTabbedPane.addTab(null, null, this.getAreaPanel(), null);
	    xyTabbedPane.setTitleAt(0, "通用属性");
	    xyTabbedPane.setTitleAt(1, "曲线属性");
	    xyTabbedPane.setTitleAt(2, "棒图属性");
	    xyTabbedPane.setTitleAt(3, "区域属性");
	}
	return xyTabbedPane;
    }

    /**
     * This method initializes xyPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getXyPanel()
    {
	if (xyPanel == null)
	{
	    // The panel uses a null layout, so each control needs explicit bounds. Labels sit at x 9,
	    // the name field at x 52, and the two colour boxes at x 53 and x 141.
	    colorLabel = new JLabel();
	    colorLabel.setBounds(new java.awt.Rectangle(9, 67, 41, 24));
	    colorLabel.setText("颜色");
	    nameLabel = new JLabel();
	    nameLabel.setBounds(new java.awt.Rectangle(9, 40, 41, 24));
	    nameLabel.setText("名称");
	    linkAixsLabel = new JLabel();
	    linkAixsLabel.setBounds(new java.awt.Rectangle(9, 9, 172, 24));
	    // Shows which y axis the series is attached to, using the node's axis index as it stands.
	    linkAixsLabel.setText("关联与第 " + getAbstractNode().getAxisIndex() + " 个y轴");
	    xyPanel = new JPanel();
	    xyPanel.setLayout(null);
	    xyPanel.add(linkAixsLabel, null);
	    xyPanel.add(nameLabel, null);
	    xyPanel.add(this.getNameTextField(), null);
	    xyPanel.add(colorLabel, null);
	    xyPanel.add(this.getColor1ComboBox(), null);
	    xyPanel.add(this.getColor2ComboBox(), null);
	}
	return xyPanel;
    }

    /**
     * This method initializes nameTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getNameTextField()
    {
	if (nameTextField == null)
	{
	    AbstractXYNode xyNode = this.getAbstractNode();
	    // Starts from the node's name rather than the series key; apply then writes this text as
	    // the key.
	    nameTextField = new JTextField(xyNode.getName());
	    nameTextField.setBounds(new java.awt.Rectangle(52, 40, 86, 24));
	}
	return nameTextField;
    }

    /**
     * This method initializes color1ComboBox
     * 
     * @return chart.ui.panel.basicSwingControl.AreaColorComboBox
     */
    private AreaColorComboBox getColor1ComboBox()
    {
	if (color1ComboBox == null)
	{
	    AbstractXYNode xyNode = this.getAbstractNode();
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();

	    color1ComboBox = new AreaColorComboBox();
	    color1ComboBox.setBounds(new java.awt.Rectangle(53, 67, 86, 24));
	    // Reads the paint stored for this series. A GradientPaint contributes its start colour,
	    // and any other paint is cast to Color.
	    Paint color = xyJCPanel.getSeriesColor(xyNode.getPlotIndex(), xyNode.getAxisIndex(), xyNode
		    .getSeriesIndex());
	    // With no stored paint, a red-to-red gradient is used, so both colour boxes start on red.
	    if (color == null)
	    {
		color = new GradientPaint(0, 0, Color.red, 0, 0, Color.red);
	    }
	    if (color instanceof GradientPaint)
	    {
		color1ComboBox.setSelectedColor(((GradientPaint) color).getColor1());
	    }
	    else
	    {
		color1ComboBox.setSelectedColor((Color) color);

	    }

	}
	return color1ComboBox;
    }

    /**
     * This method initializes seriesPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getSeriesPanel()
    {
	if (seriesPanel == null)
	{
	    seriesPanel = new JPanel();
	    seriesPanel.setLayout(null);
	    seriesPanel.add(this.getVisibleCheckBox(), null);
	    seriesPanel.add(this.getShapeCheckBox(), null);
	}
	return seriesPanel;
    }

    /**
     * This method initializes visibleCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getVisibleCheckBox()
    {
	if (visibleCheckBox == null)
	{
	    visibleCheckBox = new JCheckBox();
	    visibleCheckBox.setBounds(new java.awt.Rectangle(7, 6, 103, 26));
	    visibleCheckBox.setText("隐藏曲线");
	    // 获取是否隐藏曲线
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	    AbstractXYNode xyNode = this.getAbstractNode();
	    // Only a line-and-shape renderer has a hide-line flag to read; any other renderer starts
	    // unchecked.
	    switch (this.rendererType(xyJCPanel.getSubPlot(xyNode.getPlotIndex()).getRenderer(
		    xyNode.getAxisIndex())))
	    {
	    case 0:
		visibleCheckBox.setSelected(((XYPanel) xyJCPanel).getIsHideLine(xyNode.getPlotIndex(),
			xyNode.getAxisIndex(), xyNode.getSeriesIndex()));
		break;
	    default:
		visibleCheckBox.setSelected(false);
		break;
	    }
	}
	return visibleCheckBox;
    }

    /**
     * This method initializes shapeCheckBox
     * 
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getShapeCheckBox()
    {
	if (shapeCheckBox == null)
	{
	    shapeCheckBox = new JCheckBox();
	    shapeCheckBox.setBounds(new java.awt.Rectangle(7, 36, 103, 26));
	    shapeCheckBox.setText("隐藏数据点");
	    // 获取是否显示数据点
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	    AbstractXYNode xyNode = this.getAbstractNode();
	    switch (this.rendererType(xyJCPanel.getSubPlot(xyNode.getPlotIndex()).getRenderer(
		    xyNode.getAxisIndex())))
	    {
	    case 0:
		// Reads shape visibility for item 0 of the series from the renderer itself and negates it,
		// since checked means hidden. Other renderers start checked.
		shapeCheckBox.setSelected(!((XYLineAndShapeRenderer) xyJCPanel.getSubPlot(xyNode.getPlotIndex())
			.getRenderer(xyNode.getAxisIndex())).getItemShapeVisible(xyNode.getSeriesIndex(), 0));
		break;
	    default:
		shapeCheckBox.setSelected(true);
		break;
	    }
	}
	return shapeCheckBox;
    }

    /**
     * This method initializes barPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getBarPanel()
    {
	if (barPanel == null)
	{
	    barPanel = new JPanel();
	    barPanel.setLayout(null);
	    barPanel.add(this.getColorHRadioButton(), null);
	    barPanel.add(this.getColorVRadioButton(), null);
	    // The group makes the two buttons exclusive and stays reachable through the button models.
	    // ButtonGroup.add clears a button that arrives selected when one is already chosen, so if
	    // both flags read true, the horizontal button (added first) keeps the selection.
	    ButtonGroup colorButtonGroup = new ButtonGroup();
	    colorButtonGroup.add(this.getColorHRadioButton());
	    colorButtonGroup.add(this.getColorVRadioButton());
	}
	return barPanel;
    }

    /**
     * This method initializes color2ComboBox
     * 
     * @return chart.ui.panel.basicSwingControl.AreaColorComboBox
     */
    private AreaColorComboBox getColor2ComboBox()
    {
	if (color2ComboBox == null)
	{
	    AbstractXYNode xyNode = this.getAbstractNode();
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	    color2ComboBox = new AreaColorComboBox();
	    color2ComboBox.setBounds(new java.awt.Rectangle(141, 67, 86, 24));

	    // Uses the same lookup and red default as getColor1ComboBox but shows the gradient's end
	    // colour, so apply's GradientPaint round-trips both boxes.
	    Paint color = xyJCPanel.getSeriesColor(xyNode.getPlotIndex(), xyNode.getAxisIndex(), xyNode
		    .getSeriesIndex());
	    if (color == null)
	    {
		color = new GradientPaint(0, 0, Color.red, 0, 0, Color.red);
	    }
	    if (color instanceof GradientPaint)
	    {
		color2ComboBox.setSelectedColor(((GradientPaint) color).getColor2());
	    }
	    else
	    {
		color2ComboBox.setSelectedColor((Color) color);
	    }
	}
	return color2ComboBox;
    }

    /**
     * This method initializes areaPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getAreaPanel()
    {
	if (areaPanel == null)
	{
	    areaPanel = new JPanel();
	    areaPanel.setLayout(null);
	}
	return areaPanel;
    }

    // 渲染器类型：0 曲线，1 棒图，2 区域，3 差值，-1 其他
    private int rendererType(XYItemRenderer itemR)
    {
	int t = -1;
	// Checks run in this order and the first match wins, and subclasses get their parent's code;
	// for example, a subclass of XYLineAndShapeRenderer returns 0. A null renderer fails every
	// instanceof test and returns -1.
	if (itemR instanceof XYLineAndShapeRenderer)
	    t = 0;
	else if (itemR instanceof XYBarRenderer)
	    t = 1;
	else if (itemR instanceof XYAreaRenderer)
	    t = 2;
	else if (itemR instanceof XYDifferenceRenderer)
	    t = 3;
	return t;
    }

    /**
     * This method initializes colorHRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getColorHRadioButton()
    {
	if (colorHRadioButton == null)
	{
	    colorHRadioButton = new JRadioButton();
	    colorHRadioButton.setBounds(new java.awt.Rectangle(6, 7, 87, 27));
	    colorHRadioButton.setText("水平渐变");
	    AbstractXYNode xyNode = this.getAbstractNode();
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	    // A bar renderer (type 1) reads the horizontal gradient flag for the whole plot and axis,
	    // not per series; other renderers start unselected.
	    switch (this.rendererType(xyJCPanel.getSubPlot(xyNode.getPlotIndex()).getRenderer(
		    xyNode.getAxisIndex())))
	    {
	    case 1:
		colorHRadioButton.setSelected(((XYPanel) xyJCPanel).getGTHorizonal(xyNode.getPlotIndex(),
			xyNode.getAxisIndex()));
		break;
	    default:
		colorHRadioButton.setSelected(false);
		break;
	    }
	}
	return colorHRadioButton;
    }

    /**
     * This method initializes colorVRadioButton
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getColorVRadioButton()
    {
	if (colorVRadioButton == null)
	{
	    colorVRadioButton = new JRadioButton();
	    colorVRadioButton.setBounds(new java.awt.Rectangle(106, 7, 87, 27));
	    colorVRadioButton.setText("垂直渐变");
	    AbstractXYNode xyNode = this.getAbstractNode();
	    AbstractXYPanel xyJCPanel = this.getAbstractPanel();
	    // For non-bar renderers, vertical starts selected, so vertical is the shown default
	    // whenever horizontal is not chosen.
	    switch (this.rendererType(xyJCPanel.getSubPlot(xyNode.getPlotIndex()).getRenderer(
		    xyNode.getAxisIndex())))
	    {
	    case 1:
		colorVRadioButton.setSelected(((XYPanel) xyJCPanel).getGTVertical(xyNode.getPlotIndex(),
			xyNode.getAxisIndex()));
		break;
	    default:
		colorVRadioButton.setSelected(true);
		break;
	    }
	}
	return colorVRadioButton;
    }

}
