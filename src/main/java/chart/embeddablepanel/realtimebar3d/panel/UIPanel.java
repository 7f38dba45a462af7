/*
 * Edits the look of a 3D bar chart: y-axis maximum, minimum and tick unit, background color and
 * alpha, and three text styles (units, marks, legend), each a visibility check box plus a font
 * panel, along with a units name. initData copies a Bar3DProperties into these widgets and
 * applyData writes them back. With skinEditorMode on, the y-axis group and the visibility check
 * boxes with the units-name field are not shown, yet applyData still reads them, so their values
 * are whatever initData left there.
 */
package chart.embeddablepanel.realtimebar3d.panel;

import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;
import chart.ui.panel.basicSwingControl.FloatTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;

/**
 * @ClassName: UIPanel
 * @Description: 柱状图UI配置面板
 */
public class UIPanel extends ContentPanel implements Serializable {
    private static final long serialVersionUID = -2346457259096632605L;
    private DoubleTextField yMaxValueField = null;
    private DoubleTextField yMinValueField = null;
    private DoubleTextField yUnitField = null;
    private ColorComboBox backColorBtn = null;
    private FloatTextField alphtTextField = null;


    private WordCheckBoxPanel wordChBoxPnl;
    private FontStylePanel fontStylePnl;

    /**
     * Must be set before initPanel runs, since initPanel reads it to decide which groups to show.
     */
    private boolean skinEditorMode = false;

    public UIPanel() {
        this(false);
    }

    public UIPanel(boolean skinEditorMode) {
        super();
        // Assigned ahead of initPanel for that reason.
        this.skinEditorMode = skinEditorMode;
        this.initPanel();
    }

    private void initPanel() {

        JPanel p2 = new JPanel();// y轴配置面板
        p2.setBorder(new TitledBorder("y轴"));
        // y轴最大值设置
        JPanel p21 = new JPanel();
        p21.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel max_YLabel = new JLabel("最大值：");
        // Empty until initData fills it; applyData on empty text throws.
        yMaxValueField = new DoubleTextField("", 12);
        p21.add(max_YLabel);
        p21.add(yMaxValueField);

        // y轴最小值设置
        JPanel xp21 = new JPanel();
        xp21.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel min_YLabel = new JLabel("最小值：");
        yMinValueField = new DoubleTextField("", 12);
        xp21.add(min_YLabel);
        xp21.add(yMinValueField);

        // y轴单位刻度设置
        JPanel mp21 = new JPanel();
        mp21.setLayout(new FlowLayout(FlowLayout.LEADING));
        JLabel unit_YLabel = new JLabel("单位刻度：");
        yUnitField = new DoubleTextField("", 12);
        mp21.add(unit_YLabel);
        mp21.add(yUnitField);

        p2.setLayout(new BorderLayout());
        p2.add(p21, BorderLayout.NORTH);
        p2.add(xp21, BorderLayout.CENTER);
        p2.add(mp21, BorderLayout.SOUTH);

        // 背景颜色设置面板：
        JPanel p6 = new JPanel();
        p6.setBorder(new TitledBorder("背景"));
        // 背景颜色设置
        JPanel p61 = new JPanel();
        JLabel backColorLabel = new JLabel("背景颜色：");
        backColorBtn = new ColorComboBox();

        p61.setLayout(new FlowLayout(FlowLayout.LEADING));
        p61.add(backColorLabel);
        p61.add(backColorBtn);

        // 背景透明度设置
        JPanel p62 = new JPanel();
        JLabel cornelLabel = new JLabel("透明度：");
        alphtTextField = new FloatTextField("", 5);
        p62.setLayout(new FlowLayout(FlowLayout.LEADING));
        p62.add(cornelLabel);
        p62.add(alphtTextField);

        p6.setLayout(new GridLayout(2, 1));
        p6.add(p61);
        p6.add(p62);

        this.setLayout(new BorderLayout());
        // Skin mode leaves out the y-axis group.
        if (!skinEditorMode) {
            // 坐标轴编辑窗口
            this.add(p2, BorderLayout.NORTH);
        }
        this.add(p6, BorderLayout.CENTER);

        // 字体样式编辑
        JPanel jpnlAll = new JPanel(new BorderLayout());
        jpnlAll.setBorder(new TitledBorder("字体样式"));
        wordChBoxPnl = new WordCheckBoxPanel(true, true, true);
        // Skin mode also leaves out the visibility check boxes and units-name field, though they
        // still exist and are read by applyData.
        if (!skinEditorMode) {
            jpnlAll.add(wordChBoxPnl, BorderLayout.NORTH);
            this.add(p2, BorderLayout.NORTH);
        }
        // The three font panels are shown in both modes.
        fontStylePnl = new FontStylePanel(true, true, true);
        jpnlAll.add(fontStylePnl, BorderLayout.CENTER);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(p6, BorderLayout.NORTH);
        panel.add(jpnlAll, BorderLayout.CENTER);
        this.add(panel, BorderLayout.CENTER);
    }

    @Override
    public void applyData(Bar3DProperties data) {
        // Each Double.valueOf throws NumberFormatException on empty or non-numeric text, and
        // setters before the failing one have already run, e.g. an empty minimum field stops at
        // the second setter with the maximum already written.
        data.setMaxValue(
                Double.valueOf(yMaxValueField.getText()));
        data.setMinValue(
                Double.valueOf(yMinValueField.getText()));
        data.setUnitValue(
                Double.valueOf(yUnitField.getText()));
        // The combo's selected item is cast to Color and written as the background color.
        data.setBackgroundColor((Color) backColorBtn.getSelectedItem());
        // The alpha text is parsed as a float, e.g. "0.8" gives 0.8f.
        data.setForegroundAlpha(
                Float.valueOf(alphtTextField.getText()));

        // Each style is built fresh from its font panel and check box, replacing whatever style
        // the model held.
        data.setUnits(populateWordStyle(fontStylePnl.getUnitFontPanel(), wordChBoxPnl.getUnitButton()));
        data.setMark(populateWordStyle(fontStylePnl.getMarkedFontPanel(), wordChBoxPnl.getMarkedButton()));
        data.setLegend(populateWordStyle(fontStylePnl.getLegendFontPanel(), wordChBoxPnl.getLegendButton()));
        data.setUnitsName(wordChBoxPnl.getUnitTextField().getText());

    }

    @Override
    public void initData(Bar3DProperties data) {
        // Values are shown through String.valueOf, e.g. a maximum of 100.0 shows as "100.0", which
        // applyData parses back to 100.0.
        yMaxValueField.setText(
                String.valueOf(data.getMaxValue()));
        yMinValueField.setText(
                String.valueOf(data.getMinValue()));
        yUnitField.setText(
                String.valueOf(data.getUnitValue()));
        backColorBtn.setSelectedItem(
                data.getBackgroundColor());
        alphtTextField.setText(
                String.valueOf(data.getForegroundAlpha()));


        updateWordStyleUI(data.getUnits(), wordChBoxPnl.getUnitButton(), fontStylePnl.getUnitFontPanel());
        updateWordStyleUI(data.getMark(), wordChBoxPnl.getMarkedButton(), fontStylePnl.getMarkedFontPanel());
        updateWordStyleUI(data.getLegend(), wordChBoxPnl.getLegendButton(), fontStylePnl.getLegendFontPanel());
        String unitsName = data.getUnitsName();
        // A null units name shows the default text "条" instead.
        if (null != unitsName) {
            wordChBoxPnl.getUnitTextField().setText(unitsName);
        } else {
            wordChBoxPnl.getUnitTextField().setText("条");
        }

    }

    /**
     * Builds a new style with the panel's color, a Font made from the panel's name, style and
     * size, and visibility from the check box.
     */
    private Bar3DProperties.WordStyle populateWordStyle(FontPanel fontPanel, JCheckBox unitCB) {
        Bar3DProperties.WordStyle wordStyle = new Bar3DProperties.WordStyle();
        wordStyle.setColor(fontPanel.getFontColor());
        Font font = new Font(fontPanel.getFontName(), fontPanel.getFontStyle(), fontPanel.getFontSize());
        wordStyle.setFont(font);
        wordStyle.setVisible(unitCB.isSelected());
        return wordStyle;
    }

    private void updateWordStyleUI(Bar3DProperties.WordStyle wordStyle, JCheckBox cb, FontPanel fontPanel) {
        // A null style leaves the check box and font panel untouched, so they keep whatever they
        // showed before.
        if (null != wordStyle) {
            cb.setSelected(wordStyle.isVisible());
            Font f = wordStyle.getFont();
            fontPanel.setFontName(f.getFontName());
            fontPanel.setFontSize(f.getSize());
            fontPanel.setFontStyle(f.getStyle());
            fontPanel.setFontColor(wordStyle.getColor());
        }

    }

}
