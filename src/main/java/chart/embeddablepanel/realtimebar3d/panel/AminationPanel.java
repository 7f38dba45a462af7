/*
 * Edits three animation settings of a 3D bar chart: whether the bars animate when first shown, the
 * animation delay in milliseconds, and whether a mouse click animates them. initData copies these
 * values from a Bar3DProperties into the two check boxes and the delay field, and applyData writes
 * the widgets back into a model. A caller loads with initData, lets the user edit, then calls
 * applyData.
 */
package chart.embeddablepanel.realtimebar3d.panel;

import chart.embeddablepanel.realtimebar3d.model.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * @ClassName: AminationPanel
 * @Description: 柱状图动画效果配置面板
 */
public class AminationPanel extends ContentPanel implements Serializable {
    private static final long serialVersionUID = -1455822157550202915L;
    /**
     * All three widgets are created by initPanel, which the only constructor runs, so initData and
     * applyData can rely on them being non-null.
     */
    private JCheckBox initAminationBox = null;
    private IntegerTextField timeField = null;
    private JCheckBox isMouseAnimationBox = null;

    public AminationPanel() {
        this.initPanel();
    }

    private void initPanel() {
        JPanel p = new JPanel();// 初始动画效果
        initAminationBox = new JCheckBox("是否初始显示动态效果");
        p.setLayout(new FlowLayout(FlowLayout.LEADING));
        p.add(initAminationBox);

        JPanel p2 = new JPanel();// 延迟时间设置面板
        JLabel label = new JLabel("延迟时间：");
        timeField = new IntegerTextField("", 6);
        JLabel label1 = new JLabel("毫秒");
        p2.setLayout(new FlowLayout(FlowLayout.LEADING));
        p2.add(label);
        p2.add(timeField);
        p2.add(label1);

        isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");

        this.setLayout(new BorderLayout());
        this.add(p, BorderLayout.NORTH);
        this.add(p2, BorderLayout.CENTER);
        this.add(isMouseAnimationBox, BorderLayout.SOUTH);
    }

    @Override
    public void applyData(Bar3DProperties data) {
        // The delay text is parsed before anything is written. Empty text keeps the current delay;
        // non-numeric text makes Long.valueOf throw NumberFormatException before the model changes.
        String delayText = timeField.getText().trim();
        Long delay = delayText.isEmpty() ? null : Long.valueOf(delayText);
        // Both check boxes are written on every call, whatever the delay field holds, provided the
        // parse above did not throw.
        data.setAmination(initAminationBox.isSelected());
        if (delay != null) {
            data.setAminationDelayTime(delay);
        }
        data.setMouseAmination(isMouseAnimationBox.isSelected());
    }

    @Override
    public void initData(Bar3DProperties data) {
        initAminationBox.setSelected(data.isAmination());
        timeField.setText(String.valueOf(data.getAminationDelayTime()));
        isMouseAnimationBox.setSelected(data.isMouseAmination());
    }
}
