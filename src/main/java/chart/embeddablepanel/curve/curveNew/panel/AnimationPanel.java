/*
 * Animation tab with two radio buttons that select CurvePorperties' animation type. initData
 * selects a button from the model, and applyData writes the selection back as SINGLE or TOGETHER.
 */
package chart.embeddablepanel.curve.curveNew.panel;

import chart.embeddablepanel.curve.curveNew.model.CurvePorperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AnimationPanel extends ContentPanel {

	private static final long serialVersionUID = -2123468932893722739L;
	/**
	 * Both buttons are created when the constructor calls initPanel, before initData or applyData
	 * can use them.
	 */
	private JRadioButton btn1 = null;
	private JRadioButton btn2 = null;

	public AnimationPanel() {
		initPanel();
	}

	private void initPanel() {
		setLayout(new BorderLayout());
		add(getAnimationPanel(), BorderLayout.CENTER);
	}

	/**
	 * 创建动画面板
	 */
	private JPanel getAnimationPanel() {
		JPanel j1 = new JPanel();
		JLabel animation_type_head = new JLabel("初始动态效果：");
		// 动画类型按钮组
		btn1 = new JRadioButton("逐条增长");
		btn2 = new JRadioButton("一起增长");
		// The group keeps at most one of the two buttons selected at a time.
		ButtonGroup bt = new ButtonGroup();
		bt.add(btn1);
		bt.add(btn2);

		j1.setLayout(new FlowLayout(FlowLayout.LEADING));
		j1.add(animation_type_head);
		j1.add(btn1);
		j1.add(btn2);
		JPanel jp2 = new JPanel();
		jp2.setLayout(new BorderLayout());
		jp2.add(j1, BorderLayout.NORTH);
		return jp2;
	}

	@Override
	public void applyData(CurvePorperties data) {
		// Any state other than btn1 being selected, including neither button being selected, is
		// saved as TOGETHER.
		if (btn1.isSelected()) {
			data.setAnimation_type(CurvePorperties.ANIMATION_TYPE_SINGLE);
		} else {
			data.setAnimation_type(CurvePorperties.ANIMATION_TYPE_TOGETHER);
		}
		
	}

	@Override
	public void initData(CurvePorperties data) {
		// A null type is treated as SINGLE. Every value other than SINGLE selects the second
		// button.
		if (data.getAnimation_type() == null || data.getAnimation_type().equals(CurvePorperties.ANIMATION_TYPE_SINGLE)) {
			btn1.setSelected(true);
		} else {
			btn2.setSelected(true);
		}
	}

}
