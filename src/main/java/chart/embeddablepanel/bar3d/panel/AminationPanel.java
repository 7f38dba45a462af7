/*
 * Settings tab for three animation options of a Bar3DProperties: whether the chart animates when
 * first shown, a delay in milliseconds, and whether a mouse click animates. The constructor builds
 * the widgets once. initData then copies the stored values into them, and applyData writes them
 * back in the same order.
 */
package chart.embeddablepanel.bar3d.panel;

import chart.embeddablepanel.bar3d.model.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.IntegerTextField;

public class AminationPanel extends ContentPanel implements Serializable {

    /**
     * 动画控制Panel
     */
    private static final long serialVersionUID = -1455822157550202915L;
    private JCheckBox initAminationBox = null;
    private IntegerTextField timeField = null;
    private JCheckBox isMouseAnimationBox = null;

    public AminationPanel() {
        initPanel();
    }

    private void initPanel() {
        JPanel panel1 = new JPanel();
        initAminationBox = new JCheckBox("是否初始显示动态效果");
        panel1.setLayout(new FlowLayout(FlowLayout.LEADING));
        panel1.add(initAminationBox);

        JPanel panel2 = new JPanel();
        JLabel lalel1 = new JLabel("延迟时间：");
        timeField = new IntegerTextField("", 6);
        JLabel label2 = new JLabel("毫秒");
        panel2.setLayout(new FlowLayout(FlowLayout.LEADING));
        panel2.add(lalel1);
        panel2.add(timeField);
        panel2.add(label2);

        isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");

        // BorderLayout stacks the rows: the first-display check box on top, the delay row in the
        // middle and the mouse-click check box at the bottom.
        this.setLayout(new BorderLayout());
        this.add(panel1, BorderLayout.NORTH);
        this.add(panel2, BorderLayout.CENTER);
        this.add(isMouseAnimationBox, BorderLayout.SOUTH);
    }

    @Override
    public void applyData(Bar3DProperties prop) {
        prop.setAmination(initAminationBox.isSelected());
        // Long.valueOf throws NumberFormatException on empty or non-numeric text. In that case the
        // first setter has already run and the third has not.
        prop.setAminationDelayTime(Long.valueOf(timeField.getText()));
        prop.setMouseAmination(isMouseAnimationBox.isSelected());
    }

    @Override
    public void initData(Bar3DProperties prop) {
        initAminationBox.setSelected(prop.isAmination());
        // The delay is shown through String.valueOf, so a stored 500 appears as "500" and parses
        // back unchanged in applyData.
        timeField.setText(String.valueOf(prop.getAminationDelayTime()));
        isMouseAnimationBox.setSelected(prop.isMouseAmination());
    }

}
