/*
 * Abstract serializable action run against a Browser, either with or without the graphics
 * configuration of the current drawing device.
 */
package syrilia.util;

import java.awt.GraphicsConfiguration;
import java.io.Serializable;

import syrilia.Browser;

/**
 * 宏：在浏览器上执行的一个动作
 */
public abstract class Key implements Serializable, Cloneable {

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * 在浏览器上执行
	 * @param brw 浏览器
	 */
	public abstract void execute(Browser brw);

	/**
	 * 在浏览器上执行
	 * @param brw 浏览器
	 * @param gc 当前绘图设备
	 */
	public abstract void execute(Browser brw, GraphicsConfiguration gc);

	/**
	 * Shallow copy through Object.clone; Cloneable is implemented, so the catch only satisfies the
	 * checked exception.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
