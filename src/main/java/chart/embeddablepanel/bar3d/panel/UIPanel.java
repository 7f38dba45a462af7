/*
 * Edits the chart's look in a Bar3DProperties. This covers y-axis maximum, minimum and unit step,
 * background and foreground colors, foreground alpha, whether and how a growth arrow is drawn, and
 * font, color and visibility for legend, unit and marked text. The constructor flag selects a
 * reduced skin-editor layout; in it every widget is still built, but only the two colors and the
 * font editors are added. initData copies properties into the widgets and skips null fonts and
 * flags. applyData parses the text fields and writes every value back, including those of widgets
 * that skin-editor mode leaves off screen.
 */
package chart.embeddablepanel.bar3d.panel;

import chart.embeddablepanel.bar3d.model.Bar3DProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;
import chart.ui.panel.basicSwingControl.FloatTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

/**
 * UIPanel 类继承 ContentPanel 功能：组件的UI属性
 */

public class UIPanel extends ContentPanel implements Serializable {

    /**
     * UI面板
     */
    private static final long serialVersionUID = -2346457259096632605L;

    private final StringTextField dateFormatField = null;
    private final IntegerTextField xUnitField = null;
    private final JList dateUnitList = null;
    private DoubleTextField yMaxValueField = null;
    private DoubleTextField yMinValueField = null;
    private DoubleTextField yUnitField = null;
    private ColorComboBox backColorBtn = null;
    private ColorComboBox fontColorBtn = null;
    private FloatTextField alphtTextField = null;
    private final FontPanel backFontPanel = null;

    private JCheckBox showArrowBox = null;
    private JRadioButton arrowBtn = null;
    private JRadioButton arrowLabelBtn = null;

    private final JCheckBox markShowBox = null;
    private final JCheckBox unitShowBox = null;

    /**
     * Holds three font editors, for legend, unit and marked text, each giving a name, style, size
     * and color.
     */
    private FontStylePanel fontStylePanel; // 字体控件
    /**
     * Supplies the legend, unit and marked check boxes and the unit text field.
     */
    private WordCheckBoxPanel wordCheckBoxPanel; // 是否显示

    /**
     * 皮肤编辑器模式标志位，为 true 时只显示部分设置
     */
    private boolean skinEditorMode = false;

    public UIPanel() {
        // Without an argument the full layout is built.
        this(false);
    }

    public UIPanel(boolean skinEditorMode) {
        // The flag must be set before initPanel, which reads it to decide which rows are added.
        this.skinEditorMode = skinEditorMode;
        initPanel();
    }

    private void initPanel() {
        JPanel yPanel = new JPanel();
        yPanel.setBorder(new TitledBorder("y轴"));

        JPanel yMaxValuePanel = new JPanel();
        yMaxValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel yMaxLabel = new JLabel("最大值：");
        yMaxValueField = new DoubleTextField("", 12);
        yMaxValuePanel.add(yMaxLabel);
        yMaxValuePanel.add(yMaxValueField);

        JPanel yMinValuePanel = new JPanel();
        yMinValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel yMinLabel = new JLabel("最小值：");
        yMinValueField = new DoubleTextField("", 12);
        yMinValuePanel.add(yMinLabel);
        yMinValuePanel.add(yMinValueField);

        JPanel yUnitPanel = new JPanel();
        yUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel yUnitLabel = new JLabel("单位刻度：");
        yUnitField = new DoubleTextField("", 12);
        yUnitPanel.add(yUnitLabel);
        yUnitPanel.add(yUnitField);

        yPanel.setLayout(new BorderLayout());
        yPanel.add(yMaxValuePanel, BorderLayout.NORTH);
        yPanel.add(yMinValuePanel, BorderLayout.CENTER);
        yPanel.add(yUnitPanel, BorderLayout.SOUTH);

        JPanel backPanel = new JPanel();
        backPanel.setBorder(new TitledBorder("背景"));

        JPanel colorPanel1 = new JPanel();
        JLabel colorLabel1 = new JLabel("背景颜色：");
        backColorBtn = new ColorComboBox();
        colorPanel1.setLayout(new FlowLayout(FlowLayout.LEADING));
        colorPanel1.add(colorLabel1);
        colorPanel1.add(backColorBtn);

        JPanel colorPanel2 = new JPanel();
        JLabel colorLabel2 = new JLabel("前景颜色：");
        fontColorBtn = new ColorComboBox();
        colorPanel2.setLayout(new FlowLayout(FlowLayout.LEADING));
        colorPanel2.add(colorLabel2);
        colorPanel2.add(fontColorBtn);

        JPanel alphaPanel = new JPanel();
        JLabel alphaLabel = new JLabel("透明度：");
        alphtTextField = new FloatTextField("", 5);
        alphaPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        alphaPanel.add(alphaLabel);
        alphaPanel.add(alphtTextField);

        JPanel show = new JPanel();
        showArrowBox = new JCheckBox("是否显示增长符号", false);
        show.setLayout(new FlowLayout(FlowLayout.LEADING));
        show.add(showArrowBox);

        JPanel picPanel = new JPanel();
        JLabel picLabel = new JLabel("增长符号类型：");
        arrowBtn = new JRadioButton("曲线箭头");
        arrowLabelBtn = new JRadioButton("标签箭头");
        ButtonGroup group1 = new ButtonGroup();
        group1.add(arrowBtn);
        group1.add(arrowLabelBtn);
        picPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        picPanel.add(picLabel);
        picPanel.add(arrowBtn);
        picPanel.add(arrowLabelBtn);

        // Five rows are reserved even when only two are added. In skin-editor mode the two color
        // rows therefore take the top two of five equal rows, leaving empty space below.
        backPanel.setLayout(new GridLayout(5, 1));
        backPanel.add(colorPanel1);
        backPanel.add(colorPanel2);
        if (!skinEditorMode) { // 皮肤编辑器不需要这些设置
            backPanel.add(alphaPanel);
            backPanel.add(show);
            backPanel.add(picPanel);
        }

        JPanel fontPanel = new JPanel();
        fontStylePanel = new FontStylePanel();
        wordCheckBoxPanel = new WordCheckBoxPanel();
        // Preset unit text. initData replaces it only when the properties hold a non-null unit
        // text.
        wordCheckBoxPanel.getUnitTextField().setText("个");
        fontPanel.setLayout(new BorderLayout());
        fontPanel.add(fontStylePanel, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        // In skin-editor mode the y-axis panel and the visibility check boxes are not added, yet
        // their widgets exist and applyData still reads them.
        if (!skinEditorMode) { // 皮肤编辑器不需要这些设置
            fontPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
            this.add(yPanel, BorderLayout.NORTH);
        }
        this.add(backPanel, BorderLayout.CENTER);
        this.add(fontPanel, BorderLayout.SOUTH);
    }

    /**
     * 应用数据
     */
    public void applyData(Bar3DProperties prop) {
        // Double.valueOf parses text such as "100" to 100.0. It throws NumberFormatException on
        // empty or non-numeric text, leaving the properties updated only up to the failing field.
        prop.setMaxValue(Double.valueOf(yMaxValueField.getText()));
        prop.setMinValue(Double.valueOf(yMinValueField.getText()));
        prop.setUnitValue(Double.valueOf(yUnitField.getText()));
        prop.setBackgroundColor((Color) backColorBtn.getSelectedItem());
        prop.setForegroundColor((Color) fontColorBtn.getSelectedItem());
        // Alpha is parsed as a float; its range is not checked here.
        prop.setForegroundAlpha(Float.valueOf(alphtTextField.getText()));

        prop.setDrawArrow(showArrowBox.isSelected());
        // The arrow type is 0 when the curve-arrow radio is chosen and 1 otherwise, which includes
        // the case where neither radio is selected.
        if (arrowBtn.isSelected()) {
            prop.setDrawArrowType(0);
        } else {
            prop.setDrawArrowType(1);
        }
        // Visibility flags are read from the check boxes even when skin-editor mode keeps them off
        // screen.
        prop.setLegendButton(wordCheckBoxPanel.getLegendButton().isSelected());
        prop.setUnitButton(wordCheckBoxPanel.getUnitButton().isSelected());
        prop.setMarkedButton(wordCheckBoxPanel.getMarkedButton().isSelected());
        // Each Font is built from its editor's name, style and size, and its color is stored by a
        // separate setter.
        prop.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),
                fontStylePanel.getLegendFontPanel().getFontStyle(), fontStylePanel.getLegendFontPanel().getFontSize()));
        prop.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
        prop.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(), fontStylePanel
                .getUnitFontPanel().getFontStyle(), fontStylePanel.getUnitFontPanel().getFontSize()));
        prop.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
        prop.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(), fontStylePanel
                .getMarkedFontPanel().getFontStyle(), fontStylePanel.getMarkedFontPanel().getFontSize()));
        prop.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
        // The unit text is copied as typed, empty text included.
        prop.setUnitText(wordCheckBoxPanel.getUnitTextField().getText());
    }

    /**
     * 初始化数据
     * 
     * @param prop 属性
     */
    public void initData(Bar3DProperties prop) {
        // Numbers are shown through String.valueOf, so a maximum of 100.0 appears as "100.0" and
        // parses back unchanged in applyData.
        yMaxValueField.setText(String.valueOf(prop.getMaxValue()));
        yMinValueField.setText(String.valueOf(prop.getMinValue()));
        yUnitField.setText(String.valueOf(prop.getUnitValue()));
        backColorBtn.setSelectedItem(prop.getBackgroundColor());
        fontColorBtn.setSelectedItem(prop.getForegroundColor());
        alphtTextField.setText(String.valueOf(prop.getForegroundAlpha()));
        showArrowBox.setSelected(prop.isDrawArrow());
        // Type 0 selects the curve-arrow radio; the label-arrow radio is not set here.
        arrowBtn.setSelected(prop.getDrawArrowType() == 0 ? true : false);

        // A font group is restored only when its Font is non-null. Its color is copied inside the
        // same check, so a null font also leaves that group's color unchanged.
        if (prop.getLegendFont() != null) {
            fontStylePanel.getLegendFontPanel().setFontName(prop.getLegendFont().getFontName());
            fontStylePanel.getLegendFontPanel().setFontStyle(prop.getLegendFont().getStyle());
            fontStylePanel.getLegendFontPanel().setFontSize(prop.getLegendFont().getSize());
            fontStylePanel.getLegendFontPanel().setFontColor(prop.getLegendColor());
        }
        if (prop.getUnitFont() != null) {
            fontStylePanel.getUnitFontPanel().setFontName(prop.getUnitFont().getFontName());
            fontStylePanel.getUnitFontPanel().setFontStyle(prop.getUnitFont().getStyle());
            fontStylePanel.getUnitFontPanel().setFontSize(prop.getUnitFont().getSize());
            fontStylePanel.getUnitFontPanel().setFontColor(prop.getUnitColor());
        }
        if (prop.getMarkedFont() != null) {
            fontStylePanel.getMarkedFontPanel().setFontName(prop.getMarkedFont().getFontName());
            fontStylePanel.getMarkedFontPanel().setFontStyle(prop.getMarkedFont().getStyle());
            fontStylePanel.getMarkedFontPanel().setFontSize(prop.getMarkedFont().getSize());
            fontStylePanel.getMarkedFontPanel().setFontColor(prop.getMarkedColor());
        }

        // These flags are compared with null, so a missing value leaves the check box as it was; a
        // present value is unboxed for setSelected.
        if (prop.isLegendButton() != null) {
            wordCheckBoxPanel.getLegendButton().setSelected(prop.isLegendButton());
        }
        if (prop.isUnitButton() != null) {
            wordCheckBoxPanel.getUnitButton().setSelected(prop.isUnitButton());
        }
        // A null unit text keeps the preset or previously shown text.
        if (prop.getUnitText() != null) {
            wordCheckBoxPanel.getUnitTextField().setText(prop.getUnitText());
        }
        if (prop.isMarkedButton() != null) {
            wordCheckBoxPanel.getMarkedButton().setSelected(prop.isMarkedButton());
        }
    }
}
