/*
 * Edits the animation settings of a Bar3DProperties model. It has a checkbox for animating on
 * first display, an integer field for a delay in milliseconds, and a checkbox for animating on
 * mouse click. The constructor builds the widgets once. initData copies the model's values into
 * them and applyData writes them back, so callers load with initData before showing the panel and
 * call applyData to commit.
 */
package chart.embeddablepanel.barPost.panel;

import chart.embeddablepanel.barPost.model.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 动画配置页面
 */

public class AminationPanel extends ContentPanel implements Serializable {

	private static final long serialVersionUID = -1455822157550202915L;
	private JCheckBox initAminationBox = null;
	private IntegerTextField timeField = null;
	private JCheckBox isMouseAnimationBox = null;

	public AminationPanel() {

		initPanel();
	}

	private void initPanel() {
		JPanel initBoxPanel = new JPanel();
		initAminationBox = new JCheckBox("是否初始显示动态效果");
		initBoxPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		initBoxPanel.add(initAminationBox);
		
		JPanel timePanel = new JPanel();
		JLabel timeLabel = new JLabel("延迟时间：");
		// Starts empty and six columns wide; initData fills it with the model's delay.
		timeField = new IntegerTextField("", 6);
		JLabel unitLabel = new JLabel("毫秒");
		timePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		timePanel.add(timeLabel);
		timePanel.add(timeField);
		timePanel.add(unitLabel);
		
		isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");
		
		this.setLayout(new BorderLayout());
		this.add(initBoxPanel, BorderLayout.NORTH);
		this.add(timePanel, BorderLayout.CENTER);
		this.add(isMouseAnimationBox, BorderLayout.SOUTH);
	}

	/**
	 * 应用面板内容数据到模型属性
	 */
	public void applyData(Bar3DProperties p) {
		p.setAmination(initAminationBox.isSelected());
		// The field text must parse as a long. Empty or non-numeric text makes Long.valueOf throw
		// NumberFormatException after the first setter has already run, so the mouse flag is then
		// not written.
		p.setAminationDelayTime(Long.valueOf(timeField.getText()));
		p.setMouseAmination(isMouseAnimationBox.isSelected());
	}

	/**
	 * 使用实时数据初始化面板
	 */
	public void initData(Bar3DProperties p) {
		initAminationBox.setSelected(p.isAmination());
		timeField.setText(String.valueOf(p.getAminationDelayTime()));
		isMouseAnimationBox.setSelected(p.isMouseAmination());
	}

}
