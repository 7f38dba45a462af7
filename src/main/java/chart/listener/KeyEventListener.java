/*
 * Binds Ctrl plus the four arrow keys on the panel so they fire whenever its window has focus, and
 * turns each key into a move of the panel's charts. Each handler resets queryInt to 1 and rewrites
 * the subtitle when queryK is positive. It then calls a direction action that does nothing unless
 * the panel's key input is enabled. Up and down go to fieldChangeAll and left and right go to
 * directionChangeAll, each with the panel's step and time span.
 */
package chart.listener;

import chart.allchart.AbstractXYPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jfree.data.time.Second;

/**
 * <p>
 * 创建KeyEventListener类
 * </p>
 * 
 */
public class KeyEventListener {

	private AbstractXYPanel axyp;

	/**
	 * Created once, so every key move passes the Second that was current at construction.
	 */
	private Second second;

	public KeyEventListener(AbstractXYPanel axyp) {
		this.axyp = axyp;
		second = new Second();
	}

	/**
	 * 注册快捷键事件
	 */
	public void registerKeyEvent() {
		// Key codes 38, 40, 37 and 39 are the AWT up, down, left and right arrow keys.
		this.register(38, InputEvent.CTRL_MASK, "ctrl+up",
				new ActionListener() {
					/**
					 * 快捷键事件响应
					 */
					public void actionPerformed(ActionEvent arg0) {
						axyp.queryInt = 1;
						if (axyp.queryK > 0) {
							axyp.getSubTitle().setText(
									axyp.TEMPLOWTITLE + "  ");
						} 
						action_up_ctrl();
					}
				});
		this.register(40, InputEvent.CTRL_MASK, "ctrl+down",
				new ActionListener() {
					/**
					 * 快捷键事件响应
					 */
					public void actionPerformed(ActionEvent arg0) {
						axyp.queryInt = 1;
						if (axyp.queryK > 0) {
							axyp.getSubTitle().setText(
									axyp.TEMPLOWTITLE + "  ");
						} 
						action_down_ctrl();
					}
				});
		this.register(37, InputEvent.CTRL_MASK, "ctrl+left",
				new ActionListener() {
					/**
					 * 快捷键事件响应
					 */
					public void actionPerformed(ActionEvent arg0) {
						axyp.queryInt = 1;
						if (axyp.queryK > 0) {
							axyp.getSubTitle().setText(
									axyp.TEMPLOWTITLE + "  ");
						} 
						action_left_ctrl();
					}
				});
		this.register(39, InputEvent.CTRL_MASK, "ctrl+right",
				new ActionListener() {
					/**
					 * 快捷键事件响应
					 */
					public void actionPerformed(ActionEvent arg0) {
						axyp.queryInt = 1;
						if (axyp.queryK > 0) {
							axyp.getSubTitle().setText(
									axyp.TEMPLOWTITLE + "  ");
						} 
						action_right_ctrl();
					}
				});
	}

	private void register(int keycode, int modifiers, String actionCommand,
			ActionListener l) {
		this.axyp.registerKeyboardAction(l, actionCommand, KeyStroke
				.getKeyStroke(keycode, modifiers),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * 快捷键ctrl和up向上移动
	 */
	private void action_up_ctrl() {
		if (this.axyp.getKeyEnable()) {
			// Up and down pass half the span using long division, so a span of 3 becomes 1.
			axyp.fieldChangeAll(getMoveStep(), second,
					getMoveDegree() / 2);
		}
	}

	/**
	 * 快捷键ctrl和down向下移动
	 */
	private void action_down_ctrl() {
		if (this.axyp.getKeyEnable()) {
			axyp.fieldChangeAll(-getMoveStep(), second,
					getMoveDegree() / 2);
		}
	}

	/**
	 * 快捷键ctrl和left向左移动
	 */
	private void action_left_ctrl() {
		if (this.axyp.getKeyEnable()) {
			axyp.directionChangeAll(-getMoveStep(),
					second, getMoveDegree());
		}
	}

	/**
	 * 快捷键ctrl和right向右移动
	 */
	private void action_right_ctrl() {
		if (this.axyp.getKeyEnable()) {
			axyp.directionChangeAll(getMoveStep(), second,
					getMoveDegree());
		}
	}

	/**
	 * 获取快捷键移动步长
	 * 
	 * @return int
	 */
	private int getMoveStep() {
		return this.axyp.getKeyMoveStep();
	}

	/**
	 * 获取快捷键移动的时间跨度
	 * 
	 * @return long
	 */
	private long getMoveDegree() {
		// Converts the panel's step type into the span passed to the move calls.
		return axyp.timeConversion(this.axyp.getKeyMoveStepType());
	}
}
