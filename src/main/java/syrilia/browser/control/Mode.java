/*
 * An abstract base for DrawPanel interaction modes. It implements the key, mouse, motion and wheel
 * listener interfaces, plus the paint, quit and update hooks, all as empty methods, so a subclass
 * overrides only what it uses. UniverseModeManager's anonymous subclass overrides nothing.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;

/**
 * 浏览器所有鼠标模式的基类。监听方法在此什么也不做，子类只覆盖自己响应的事件。
 */
public abstract class Mode implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

	/** 所属的图板 */
	protected DrawPanel drawPanel;

	/** 所属浏览器的通用参数 */
	protected BrowserProperty applicationProperty;

	public Mode(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
		// The BrowserProperty is read once here, so drawPanel must already return a browser. A
		// later change to the browser's property object is not seen by this mode.
		this.applicationProperty = drawPanel.getBrowser().getApplicationProperty();
	}

	/** 使用本模式绘制 */
	public void paint(Graphics g) {
	}

	/** 退出本模式 */
	public void quit() {
	}

	/** 成为当前模式后调用 */
	public void update() {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
	}
}
