/*
 * An abstract Applet base that adds no members of its own beyond the serial version id.
 */
package syrilia.export;

import java.applet.Applet;

/**
 * 可嵌入画面的 Applet 的基类。画面中的 FigApplet 按类名装入它的子类，设置通用的 Stub 后
 * 放入浏览器的绘图区，并随画面调用 init、start、stop、destroy。
 */
public abstract class BrowserApplet extends Applet {

	private static final long serialVersionUID = 1L;
}
