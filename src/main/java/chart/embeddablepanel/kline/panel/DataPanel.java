/*
 * Edits the chart's two data sources, a bar series and a line series, each with a show checkbox, a
 * name, a colour and SQL text; the line also has a width and a show-points option. The constructor
 * puts the bar section on top and lets the line section fill the rest, each with its settings on
 * the left and a SQL text area on the right. initData copies the BarDataset and LineDataset held
 * by a KLineProperties into the controls. applyData validates first through check(), and only then
 * builds new dataset objects from the controls and replaces both datasets on properties.
 * Validation covers only a series whose show checkbox is selected.
 */
package chart.embeddablepanel.kline.panel;

import chart.embeddablepanel.kline.model.BarDataset;
import chart.embeddablepanel.kline.model.KLineProperties;
import chart.embeddablepanel.kline.model.LineDataset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.IntegerTextField;
import syrilia.monitor.shape.config.StringTextField;

/**
 * 数据源配置面板
 */
public class DataPanel extends ContentPanel {

    private static final long serialVersionUID = -199303611030829685L;

    private StringTextField barNameField = null;

    private ColorComboBox barColorBox = null;

    private JCheckBox showBarBox = null;

    private JTextArea barSqlArea = null;

    private StringTextField lineNameField = null;

    private JCheckBox showLineBox = null;

    private IntegerTextField lineWidthField = null;

    private ColorComboBox lineColorBox = null;

    private JTextArea lineSqlArea = null;

    private JCheckBox showPointBox = null;

    public DataPanel() {
        initPanel();
    }

    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.add(getBarPanel(), BorderLayout.NORTH);
        this.add(getLinePanel(), BorderLayout.CENTER);
    }

    private JPanel getBarPanel() {
        JPanel barPanel = new JPanel();
        barPanel.setBorder(new TitledBorder("柱数据源"));
        // 左半部配置
        JPanel leftPanel = new JPanel();
        showBarBox = new JCheckBox("是否显示柱");
        // Whenever this checkbox reports a property change, the bar series' name, colour and SQL
        // controls are enabled or disabled to match its current selection.
        showBarBox.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                if (showBarBox.isSelected()) {
                    barNameField.setEnabled(true);
                    barColorBox.setEnabled(true);
                    barSqlArea.setEnabled(true);
                } else {
                    barNameField.setEnabled(false);
                    barColorBox.setEnabled(false);
                    barSqlArea.setEnabled(false);
                }
            }

        });

        JPanel namePanel = new JPanel();
        barNameField = new StringTextField("", 20);
        JLabel lblName = new JLabel("名称：");
        namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        namePanel.add(lblName);
        namePanel.add(barNameField);

        JPanel colorPanel = new JPanel();
        barColorBox = new ColorComboBox();
        JLabel lblColor = new JLabel("颜色：");
        colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        colorPanel.add(lblColor);
        colorPanel.add(barColorBox);

        leftPanel.setLayout(new GridLayout(3, 1));
        leftPanel.add(showBarBox);
        leftPanel.add(namePanel);
        leftPanel.add(colorPanel);

        // 右半部sql
        JPanel rightPanel = new JPanel();
        rightPanel.setBorder(new TitledBorder("SQL"));
        barSqlArea = new JTextArea();
        // Long SQL text wraps inside the area instead of widening it.
        barSqlArea.setLineWrap(true);
        barSqlArea.setAutoscrolls(true);
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(barSqlArea, BorderLayout.CENTER);

        barPanel.setLayout(new BorderLayout());
        // The settings take their preferred width on the west side, and the SQL area gets all
        // remaining space in the centre.
        barPanel.add(leftPanel, BorderLayout.WEST);
        barPanel.add(rightPanel, BorderLayout.CENTER);

        return barPanel;
    }

    private JPanel getLinePanel() {
        JPanel linePanel = new JPanel();
        linePanel.setBorder(new TitledBorder("线数据源"));
        // 左半部配置
        JPanel leftPanel = new JPanel();
        showLineBox = new JCheckBox("是否显示曲线");
        // Same toggling as the bar checkbox, covering five line controls, including the width
        // field and the show-points checkbox.
        showLineBox.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                if (showLineBox.isSelected()) {
                    lineNameField.setEnabled(true);
                    lineColorBox.setEnabled(true);
                    lineWidthField.setEnabled(true);
                    showPointBox.setEnabled(true);
                    lineSqlArea.setEnabled(true);
                } else {
                    lineNameField.setEnabled(false);
                    lineColorBox.setEnabled(false);
                    lineWidthField.setEnabled(false);
                    showPointBox.setEnabled(false);
                    lineSqlArea.setEnabled(false);
                }
            }

        });

        JPanel namePanel = new JPanel();
        lineNameField = new StringTextField("", 20);
        JLabel lblName = new JLabel("名称：");
        namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        namePanel.add(lblName);
        namePanel.add(lineNameField);

        JPanel colorPanel = new JPanel();
        lineColorBox = new ColorComboBox();
        JLabel lblColor = new JLabel("颜色：");
        colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        colorPanel.add(lblColor);
        colorPanel.add(lineColorBox);

        JPanel widthPanel = new JPanel();
        lineWidthField = new IntegerTextField("", 2);
        JLabel lblWidth = new JLabel("线宽：");
        widthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        widthPanel.add(lblWidth);
        widthPanel.add(lineWidthField);

        showPointBox = new JCheckBox("是否显示曲线数据点");

        leftPanel.setLayout(new GridLayout(5, 1));
        leftPanel.add(showLineBox);
        leftPanel.add(namePanel);
        leftPanel.add(colorPanel);
        leftPanel.add(widthPanel);
        leftPanel.add(showPointBox);

        // 右半部sql
        JPanel rightPanel = new JPanel();
        rightPanel.setBorder(new TitledBorder("SQL"));
        lineSqlArea = new JTextArea();
        lineSqlArea.setLineWrap(true);
        lineSqlArea.setAutoscrolls(true);
        rightPanel.setLayout(new BorderLayout());
        rightPanel.add(lineSqlArea, BorderLayout.CENTER);

        linePanel.setLayout(new BorderLayout());
        linePanel.add(leftPanel, BorderLayout.WEST);
        linePanel.add(rightPanel, BorderLayout.CENTER);

        return linePanel;
    }

    @Override
    public void initData(KLineProperties properties) {
        // Properties must already hold a bar dataset and a line dataset, since their getters are
        // called directly.
        BarDataset barSet = properties.getBarDataset();
        barNameField.setText(barSet.getName());
        barColorBox.setSelectedItem(barSet.getBarColor());
        barSqlArea.setText(barSet.getSql());
        showBarBox.setSelected(barSet.isShowBar());

        LineDataset lineSet = properties.getLineDataset();
        lineNameField.setText(lineSet.getName());
        lineColorBox.setSelectedItem(lineSet.getLineColor());
        // The width is shown as text so that applyData can parse it back.
        lineWidthField.setText(String.valueOf(lineSet.getLineWidth()));
        lineSqlArea.setText(lineSet.getSql());
        showPointBox.setSelected(lineSet.isShowPoint());
        showLineBox.setSelected(lineSet.isShowLine());
    }

    @Override
    public void applyData(KLineProperties properties) {
        // When check() fails it has already shown a prompt, and properties is left exactly as it
        // was.
        if (check()) {
            // Fresh dataset objects are built and swapped in whole. Any dataset property this
            // panel does not set takes the new object's initial value rather than the old one.
            BarDataset barSet = new BarDataset();
            barSet.setName(barNameField.getText());
            // The cast needs the selected item to be a Color. A null selection passes through as
            // null when the bar is hidden, since check() rejects it only for a shown bar.
            barSet.setBarColor((Color) barColorBox.getSelectedItem());
            barSet.setShowBar(showBarBox.isSelected());
            barSet.setSql(barSqlArea.getText());

            LineDataset lineSet = new LineDataset();
            lineSet.setName(lineNameField.getText());
            lineSet.setLineColor((Color) lineColorBox.getSelectedItem());
            // This is parsed whether or not the line is shown. check() guarantees a non-blank
            // width only while showLineBox is selected, so text that does not parse keeps the
            // width already held by properties.
            try {
                lineSet.setLineWidth(Integer.valueOf(lineWidthField.getText().trim()));
            } catch (NumberFormatException e) {
                if (properties.getLineDataset() != null) {
                    lineSet.setLineWidth(properties.getLineDataset().getLineWidth());
                }
            }
            lineSet.setShowPoint(showPointBox.isSelected());
            lineSet.setShowLine(showLineBox.isSelected());
            lineSet.setSql(lineSqlArea.getText());

            // Both datasets are set only after each has been fully built.
            properties.setBarDataset(barSet);
            properties.setLineDataset(lineSet);
        }
    }

    /**
     * Checks the fields of each shown series in order, bar before line, and stops at the first
     * empty one: it shows a prompt naming that field and returns false. Text made only of spaces
     * counts as empty because it is trimmed first. Example: a shown bar named "  " gives the
     * bar-name prompt and false, and nothing after it is checked.
     */
    private boolean check() {
        if (showBarBox.isSelected()) {
            if (barNameField.getText() == null || "".equals(barNameField.getText().trim())) {
                // The dialog's answer is ignored: either button just closes it, and the method
                // still returns false.
                JOptionPane.showConfirmDialog(this.getParent(), "请输入柱名称。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
            if (barColorBox.getSelectedItem() == null) {
                JOptionPane.showConfirmDialog(this.getParent(), "请选择柱颜色。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
            if (null == barSqlArea.getText() || "".equals(barSqlArea.getText().trim())) {
                JOptionPane.showConfirmDialog(this.getParent(), "请输入柱sql语句。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
        }
        // A hidden line is not validated at all, so its fields may be empty or partial and are
        // still copied into the new dataset.
        if (showLineBox.isSelected()) {
            if (lineNameField.getText() == null || "".equals(lineNameField.getText().trim())) {
                JOptionPane.showConfirmDialog(this.getParent(), "请输入曲线名称。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
            if (lineColorBox.getSelectedItem() == null) {
                JOptionPane.showConfirmDialog(this.getParent(), "请选择曲线颜色。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
            // Only emptiness is checked here; text that does not parse as an integer passes and is
            // handled in applyData.
            if (lineWidthField.getText() == null || "".equals(lineWidthField.getText().trim())) {
                JOptionPane.showConfirmDialog(this.getParent(), "请输入曲线线宽。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
            if (null == lineSqlArea.getText() || "".equals(lineSqlArea.getText().trim())) {
                JOptionPane.showConfirmDialog(this.getParent(), "请输入曲线sql语句。", "提示", JOptionPane.YES_NO_OPTION);
                return false;
            }
        }
        return true;
    }
}
