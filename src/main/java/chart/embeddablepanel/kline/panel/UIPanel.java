/*
 * Edits the chart's look: the y-axis maximum, minimum and tick unit; the background and foreground
 * colours; the axis font; legend, unit and marked visibility together with the unit text; and the
 * fonts and colours of those three labels. The constructor records skinEditorMode before building.
 * In that mode the y-axis section and the visibility checkbox panel are left off screen, although
 * they are still created. initData loads a KLineProperties into the controls and applyData writes
 * them back, reading every control regardless of the mode.
 */
package chart.embeddablepanel.kline.panel;

import chart.embeddablepanel.kline.model.KLineProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

public class UIPanel extends ContentPanel implements Serializable {

    private static final long serialVersionUID = -5453720443689193021L;

    private final StringTextField dateFormatField = null;

    private final IntegerTextField xUnitField = null;

    private final JList dateUnitList = null;

    private DoubleTextField yMaxValueField = null; // y轴最大值

    private DoubleTextField yMinValueField = null; // y轴最小值

    private DoubleTextField yUnitField = null; // y轴单位刻度

    private ColorComboBox backColorBtn = null;

    private ColorComboBox fontColorBtn = null;

    private FontPanel backFontPanel = null;

    private final FontPanel legendBackFontPanel = null;

    private final JCheckBox markShowBox = null;

    private final JCheckBox unitShowBox = null;

    private WordCheckBoxPanel wordCheckBoxPanel;

    private FontStylePanel fontStylePanel;

    /**
     * Set only through the constructor and read only while the panel is built, so changing it
     * later does not change the layout.
     */
    private boolean skinEditorMode = false;

    public UIPanel() {
        // The default builds the full panel, with the y-axis section and the visibility
        // checkboxes.
        this(false);
    }

    public UIPanel(boolean skinEditorMode) {
        // Must be assigned before initPanel runs, because initPanel reads it to choose which
        // sections to add.
        this.skinEditorMode = skinEditorMode;
        initPanel();
    }

    private void initPanel() {
        // Y轴面板
        JPanel yPanel = new JPanel();
        yPanel.setBorder(new TitledBorder("y轴"));
        // y轴最大值
        JPanel yMaxValuePanel = new JPanel();

        JLabel lblYMaxValue = new JLabel("最大值：");
        yMaxValueField = new DoubleTextField("", 12);
        yMaxValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        yMaxValuePanel.add(lblYMaxValue);
        yMaxValuePanel.add(yMaxValueField);
        //y轴的最小值
        JPanel yMinValuePanel = new JPanel();
        JLabel lblYMinValue = new JLabel("最小值：");
        yMinValueField = new DoubleTextField("", 12);
        yMinValuePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        yMinValuePanel.add(lblYMinValue);
        yMinValuePanel.add(yMinValueField);
        // y轴单位刻度
        JPanel yUnitPanel = new JPanel();
        JLabel lblYUnit = new JLabel("单位刻度：");
        yUnitField = new DoubleTextField("", 12);
        yUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        yUnitPanel.add(lblYUnit);
        yUnitPanel.add(yUnitField);
        // BorderLayout holds the three rows: maximum on top, minimum in the middle, unit at the
        // bottom.
        yPanel.setLayout(new BorderLayout());
        yPanel.add(yMaxValuePanel, BorderLayout.NORTH);
        yPanel.add(yMinValuePanel, BorderLayout.CENTER);
        yPanel.add(yUnitPanel, BorderLayout.SOUTH);

        // 背景面板
        JPanel panel3 = new JPanel();
        panel3.setBorder(new TitledBorder("背景"));
        // 背景颜色
        JPanel backColorPanel = new JPanel();
        JLabel lblBackColor = new JLabel("背景颜色：");
        backColorBtn = new ColorComboBox();
        backColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        backColorPanel.add(lblBackColor);
        backColorPanel.add(backColorBtn);
        // 前景颜色
        JPanel fontColorPanel = new JPanel();
        JLabel lblFontColor = new JLabel("前景颜色：");
        fontColorBtn = new ColorComboBox();
        fontColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        fontColorPanel.add(lblFontColor);
        fontColorPanel.add(fontColorBtn);
        // 背景字体
        JPanel backFontPanelTemp = new JPanel();
        JLabel lblBackFont = new JLabel("字体：");
        backFontPanel = new FontPanel();
        backFontPanelTemp.setLayout(new FlowLayout(FlowLayout.LEADING));
        backFontPanelTemp.add(lblBackFont);
        backFontPanelTemp.add(backFontPanel);
        panel3.setLayout(new GridLayout(3, 1));
        panel3.add(backColorPanel);
        panel3.add(fontColorPanel);
        panel3.add(backFontPanelTemp);

        JPanel wordPanel = new JPanel();

        fontStylePanel = new FontStylePanel();

        wordCheckBoxPanel = new WordCheckBoxPanel();

        wordPanel.setLayout(new BorderLayout());

        // In skin editor mode the checkbox panel is not added, but the object still exists, so
        // initData and applyData keep working on it.
        if (!skinEditorMode) {
            wordPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
        }

        wordPanel.add(fontStylePanel, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        // Skin editor mode also omits the y-axis section; its fields are still created and still
        // parsed in applyData.
        if (!skinEditorMode) {
            this.add(yPanel, BorderLayout.NORTH);
        }
        this.add(panel3, BorderLayout.CENTER);
        this.add(wordPanel, BorderLayout.SOUTH);

    }

    /**
     * Each y value is parsed as a double and cut to its whole part; a blank y field throws
     * NumberFormatException.
     * All three are parsed before any of them is set on properties.
     */
    public void applyData(KLineProperties properties) {
        // Example: "12.9" becomes 12 and "-3.7" becomes -3, since intValue drops the fraction
        // toward zero.
        Integer maxValue = Double.valueOf(yMaxValueField.getText()).intValue();
        Integer minValue = Double.valueOf(yMinValueField.getText()).intValue();
        Integer unitValue = Double.valueOf(yUnitField.getText()).intValue();
        properties.setMaxValue(maxValue);
        properties.setMinValue(minValue);
        properties.setUnitValue(unitValue);
        // Combo box selections are cast to Color, and a null selection is stored as null.
        properties.setBackgroundColor((Color) backColorBtn.getSelectedItem());
        properties.setForegroundColor((Color) fontColorBtn.getSelectedItem());
        // A new Font is built from the name, style and size chosen in the font panel. The colour
        // shown in that panel is not saved here; the foreground colour comes from the combo box
        // above.
        properties.setAxisFont(new Font(this.backFontPanel.getFontName(), this.backFontPanel.getFontStyle(),
                this.backFontPanel.getFontSize()));
        // The three visibility flags are read from the checkbox panel even when it is not on
        // screen.
        properties.setLegendButton(this.wordCheckBoxPanel.getLegendButton().isSelected());
        properties.setUnitButton(this.wordCheckBoxPanel.getUnitButton().isSelected());
        properties.setMarkedButton(this.wordCheckBoxPanel.getMarkedButton().isSelected());

        // Each label type gets its font from its own sub-panel of fontStylePanel, and its colour
        // is saved separately from that sub-panel's font colour.
        properties.setLegendFont(new Font(this.fontStylePanel.getLegendFontPanel().getFontName(),
                this.fontStylePanel.getLegendFontPanel().getFontStyle(),
                this.fontStylePanel.getLegendFontPanel().getFontSize()));
        properties.setLegendColor(this.fontStylePanel.getLegendFontPanel().getFontColor());

        properties.setUnitFont(new Font(this.fontStylePanel.getUnitFontPanel().getFontName(),
                this.fontStylePanel.getUnitFontPanel().getFontStyle(),
                this.fontStylePanel.getUnitFontPanel().getFontSize()));
        properties.setUnitColor(this.fontStylePanel.getUnitFontPanel().getFontColor());

        properties.setMarkedFont(new Font(this.fontStylePanel.getMarkedFontPanel().getFontName(),
                this.fontStylePanel.getMarkedFontPanel().getFontStyle(),
                this.fontStylePanel.getMarkedFontPanel().getFontSize()));
        properties.setMarkedColor(this.fontStylePanel.getMarkedFontPanel().getFontColor());

        // The unit text is copied as typed, with no trimming.
        properties.setUnitText(this.wordCheckBoxPanel.getUnitTextField().getText());

    }

    public void initData(KLineProperties properties) {
        // Numbers are shown as their String.valueOf text, which applyData parses back as a double.
        yMaxValueField.setText(String.valueOf(properties.getMaxValue()));
        yMinValueField.setText(String.valueOf(properties.getMinValue()));
        yUnitField.setText(String.valueOf(properties.getUnitValue()));
        backColorBtn.setSelectedItem(properties.getBackgroundColor());

        fontColorBtn.setSelectedItem(properties.getForegroundColor());
        // The axis font is used without a null check, so properties must hold one; the legend,
        // unit and marked fonts below are optional.
        Font axisFont = properties.getAxisFont();
        backFontPanel.setFont(axisFont);
        backFontPanel.setFontName(axisFont.getFontName());
        // The font panel's colour is set from the foreground colour, matching the foreground combo
        // box set above.
        backFontPanel.setFontColor(properties.getForegroundColor());
        backFontPanel.setFontStyle(axisFont.getStyle());
        backFontPanel.setFontSize(axisFont.getSize());
        // When a label font is absent, its sub-panel keeps whatever it showed before; the colour
        // is loaded only together with the font.
        if (properties.getLegendFont() != null) {
            Font legendFont = properties.getLegendFont();
            this.fontStylePanel.getLegendFontPanel().setFontName(legendFont.getFontName());
            this.fontStylePanel.getLegendFontPanel().setFontStyle(legendFont.getStyle());
            this.fontStylePanel.getLegendFontPanel().setFontSize(legendFont.getSize());
            this.fontStylePanel.getLegendFontPanel().setFontColor(properties.getLegendColor());
        }

        if (properties.getUnitFont() != null) {
            Font unitFont = properties.getUnitFont();
            fontStylePanel.getUnitFontPanel().setFontName(unitFont.getFontName());
            fontStylePanel.getUnitFontPanel().setFontStyle(unitFont.getStyle());
            fontStylePanel.getUnitFontPanel().setFontSize(unitFont.getSize());
            fontStylePanel.getUnitFontPanel().setFontColor(properties.getUnitColor());
        }

        if (properties.getMarkedFont() != null) {
            Font markedFont = properties.getMarkedFont();
            fontStylePanel.getMarkedFontPanel().setFontName(markedFont.getFontName());
            fontStylePanel.getMarkedFontPanel().setFontStyle(markedFont.getStyle());
            fontStylePanel.getMarkedFontPanel().setFontSize(markedFont.getSize());
            fontStylePanel.getMarkedFontPanel().setFontColor(properties.getMarkedColor());
        }

        // These flags are objects that may be null; null leaves the checkbox in its current state
        // instead of clearing it.
        if (null != properties.isLegendButton()) {
            wordCheckBoxPanel.getLegendButton().setSelected(properties.isLegendButton());
        }
        if (null != properties.isUnitButton()) {
            wordCheckBoxPanel.getUnitButton().setSelected(properties.isUnitButton());
        }
        // A null unit text likewise leaves the field's current text in place.
        if (null != properties.getUnitText()) {
            wordCheckBoxPanel.getUnitTextField().setText(properties.getUnitText());
        }

        if (null != properties.isMarkedButton()) {
            wordCheckBoxPanel.getMarkedButton().setSelected(properties.isMarkedButton());
        }

    }

}
