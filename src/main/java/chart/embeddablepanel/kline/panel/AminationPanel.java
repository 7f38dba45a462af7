/*
 * Builds a settings form for chart animation: a checkbox for animating on first display, three
 * millisecond fields for the start delay, the time per bar and the time per line point, and a
 * checkbox for animating on mouse click. The constructor lays the five rows out in a single
 * column. initData copies values from a KLineProperties into the controls, and applyData writes
 * the controls back into it, field for field. Until initData fills them, the text fields hold
 * empty strings.
 */
package chart.embeddablepanel.kline.panel;

import chart.embeddablepanel.kline.model.KLineProperties;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 动画效果
 */
public class AminationPanel extends ContentPanel implements Serializable {

    private static final long serialVersionUID = 7665515598067652983L;

    // 是否初始显示动画效果
    private JCheckBox initAminationBox = null;

    // 延迟时间
    private IntegerTextField delayTimeField = null;

    // 单个棒动画效果时间
    private IntegerTextField barTimeField = null;

    // 曲线单点动画效果时间
    private IntegerTextField lineTimeField = null;

    /**
     * Read and written only through isSelected and setSelected. It sits directly in the grid
     * without a wrapper panel, unlike the other rows.
     */
    private JCheckBox isMouseAnimationBox = null;

    public AminationPanel() {
        initPanel();
    }

    private void initPanel() {
        JPanel initPanel = new JPanel();
        initAminationBox = new JCheckBox("是否初始显示动态效果");
        initPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        initPanel.add(initAminationBox);

        JPanel delayPanel = new JPanel();
        JLabel lblDelay = new JLabel("延迟时间：");
        delayTimeField = new IntegerTextField("", 6);
        JLabel lblmill1 = new JLabel("毫秒");
        delayPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        delayPanel.add(lblDelay);
        delayPanel.add(delayTimeField);
        delayPanel.add(lblmill1);

        JPanel barTimePanel = new JPanel();
        JLabel lblBar = new JLabel("单个棒动画时间：");
        barTimeField = new IntegerTextField("", 6);
        JLabel lblmill2 = new JLabel("毫秒");
        barTimePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        barTimePanel.add(lblBar);
        barTimePanel.add(barTimeField);
        barTimePanel.add(lblmill2);

        JPanel lineTimePanel = new JPanel();
        JLabel lblLine = new JLabel("曲线单点动画时间：");
        lineTimeField = new IntegerTextField("", 6);
        JLabel lblmill3 = new JLabel("毫秒");
        lineTimePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
        lineTimePanel.add(lblLine);
        lineTimePanel.add(lineTimeField);
        lineTimePanel.add(lblmill3);

        isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");

        // Five rows of equal height, one per setting, in the order they are added below.
        this.setLayout(new GridLayout(5, 1));
        this.add(initPanel);
        this.add(delayPanel);
        this.add(barTimePanel);
        this.add(lineTimePanel);
        this.add(isMouseAnimationBox);
    }

    /**
     * Each text field is parsed with Long.valueOf exactly as typed, without trimming, so empty
     * text or a stray space throws NumberFormatException. Values set before the failing field stay
     * on properties. Example: delay "300" becomes 300L.
     */
    public void applyData(KLineProperties properties) {
        properties.setAmination(initAminationBox.isSelected());
        properties.setAminationDelayTime(Long.valueOf(delayTimeField.getText()));
        properties.setBarAminationTime(Long.valueOf(barTimeField.getText()));
        properties.setLineAminationTime(Long.valueOf(lineTimeField.getText()));
        properties.setMouseAmination(isMouseAnimationBox.isSelected());
    }

    /**
     * Mirrors applyData: every value that applyData writes is loaded here into the same control.
     */
    public void initData(KLineProperties properties) {
        initAminationBox.setSelected(properties.isAmination());
        delayTimeField.setText(String.valueOf(properties.getAminationDelayTime()));
        barTimeField.setText(String.valueOf(properties.getBarAminationTime()));
        lineTimeField.setText(String.valueOf(properties.getLineAminationTime()));
        isMouseAnimationBox.setSelected(properties.isMouseAmination());
    }

}
