/*
 * Collects the animation settings: a checkbox for animating on first display, three millisecond
 * fields (start delay, the time one bubble animates, the gap between bubbles) and a checkbox for
 * animation on mouse click. initData copies the model's values into these controls, and applyData
 * copies them back, turning each field's text into a Long through parseOrKeep.
 */
package chart.embeddablepanel.bubble1.panel;

import chart.embeddablepanel.bubble1.model.BubbleProperties;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.IntegerTextField;

/**
 * 气泡图嵌入面板动画Tab页
 */
public class AminationPanel extends ContentPanel implements Serializable{
	
	private static final long serialVersionUID = 7213128077950659266L;

	/**
	 * Its state becomes the model's initial-animation flag in applyData.
	 */
	private JCheckBox initAminationBox = null;

	/**
	 * Start delay in milliseconds, stored in the model as a Long.
	 */
	private IntegerTextField timeField = null;

	private IntegerTextField unitTimeField = null;

	private IntegerTextField intervalTimeField = null;
	
	private JCheckBox isMouseAnimationBox = null;

	public AminationPanel() {
		super();
		initPanel();
	}

	private void initPanel() {

		// 是否初始显示动态效果
		JPanel pnl1 = new JPanel();

		initAminationBox = new JCheckBox("是否初始显示动态效果");
		pnl1.setLayout(new FlowLayout(FlowLayout.LEADING));
		pnl1.add(initAminationBox);

		// 延迟时间
		JPanel pnl2 = new JPanel();
		JPanel panel1 = new JPanel();
		JLabel timeLabel = new JLabel("延迟时间：");
		timeField = new IntegerTextField("", 6);
		JLabel millisecond = new JLabel("毫秒");
		pnl2.setLayout(new FlowLayout(FlowLayout.LEADING));
		pnl2.add(timeLabel);
		pnl2.add(timeField);
		pnl2.add(millisecond);
		// Two rows 5 pixels apart: the initial-animation checkbox above the delay row.
		panel1.setLayout(new GridLayout(2, 1, 0, 5));
		panel1.add(pnl1);
		panel1.add(pnl2);

		JPanel pnl3 = new JPanel();

		JLabel timeLabel2 = new JLabel("单个气泡动画时间：");
		unitTimeField = new IntegerTextField("", 6);
		JLabel millisecond2 = new JLabel("毫秒");
		pnl3.setLayout(new FlowLayout(FlowLayout.LEADING));
		pnl3.add(timeLabel2);
		pnl3.add(unitTimeField);
		pnl3.add(millisecond2);

		JPanel pnl4 = new JPanel();
		JLabel timeLabel3 = new JLabel("气泡动画间隔时间：");
		intervalTimeField = new IntegerTextField("", 6);
		JLabel millisecond3 = new JLabel("毫秒");
		pnl4.setLayout(new FlowLayout(FlowLayout.LEADING));
		pnl4.add(timeLabel3);
		pnl4.add(intervalTimeField);
		pnl4.add(millisecond3);

		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayout(2, 1, 0, 5));
		panel2.add(pnl3);
		panel2.add(pnl4);

		isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");

		// Three equal-height rows: the delay group, the two per-bubble timing rows, and the
		// mouse-click checkbox.
		this.setLayout(new GridLayout(3, 1, 0, 5));
		this.add(panel1);
		this.add(panel2);
		this.add(isMouseAnimationBox);
	}

	/**
	 * Each time field must hold decimal digits. Empty or non-numeric text keeps the model's current
	 * value, and the fields start empty until initData fills them.
	 */
	public void applyData(BubbleProperties model) {
		model.setAmination(initAminationBox.isSelected());
		model.setAminationDelayTime(parseOrKeep(timeField.getText(), model.getAminationDelayTime()));
		model.setAminationTime(parseOrKeep(unitTimeField.getText(), model.getAminationTime()));
		model.setAminationIntervalTime(parseOrKeep(intervalTimeField.getText(), model.getAminationIntervalTime()));
		model.setMouseAmination(isMouseAnimationBox.isSelected());
	}

	/**
	 * Returns the parsed value, or current when the text cannot be parsed. For example, "1500"
	 * gives 1500, while "", "1.5" or "99999999999999999999" (beyond the long range) make
	 * Long.valueOf throw NumberFormatException and yield current.
	 */
	private static Long parseOrKeep(String text, Long current) {
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
			return current;
		}
	}

	/**
	 * Writes each number with String.valueOf, so 250 shows as "250". A null Long would show as the
	 * text "null", which applyData cannot parse and so keeps the model's value.
	 */
	public void initData(BubbleProperties model) {
		initAminationBox.setSelected(model.isAmination());
		timeField.setText(String.valueOf(model.getAminationDelayTime()));
		unitTimeField.setText(String.valueOf(model.getAminationTime()));
		intervalTimeField.setText(String.valueOf(model.getAminationIntervalTime()));
		isMouseAnimationBox.setSelected(model.isMouseAmination());
	}
}
