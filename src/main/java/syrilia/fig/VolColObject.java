/*
 * Records whether a figure's colour follows its voltage level, and the colour it had before that.
 * reset returns both to the unset state.
 */
package syrilia.fig;

import java.awt.Color;
import java.io.Serializable;

/**
 * 图元内图形的电压着色信息：是否根据电压等级自动着色，以及着色前的原始颜色
 */
public class VolColObject implements Serializable, Cloneable {

	private static final long serialVersionUID = 3208650512617433117L;

	// 是否根据电压等级自动着色
	private boolean isValid = false;

	// 着色前的原始颜色
	private Color oldColor = null;

	public boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public Color getOldColor() {
		return oldColor;
	}

	public void setOldColor(Color oldColor) {
		this.oldColor = oldColor;
	}

	/**
	 * 清除着色记录，恢复未设置状态
	 */
	public void reset() {
		isValid = false;
		oldColor = null;
	}

	/**
	 * A shallow copy is enough here: the flag is a primitive, and Color objects are immutable, so
	 * sharing the reference is harmless.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable. InternalError marks the case
			// as impossible.
			throw new InternalError(e.toString());
		}
	}
}
