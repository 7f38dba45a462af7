package syrilia.browser.control;

import syrilia.fig.Fig;

/**
 * 图元过滤器接口
 *
 */
public interface FigFilter {
	/**
	 * @param fig 要检查的图元
	 * @return 通过验证返回true
	 */
	boolean accept(Fig fig);
}
