/*
 * Factory for temporary figs whose only method always returns null.
 */
package syrilia.browser.control;

import syrilia.fig.Fig;

/**
 * 为临时图元的创建提供的工厂类，目前总是返回null
 */
public class TemporaryFigFactory {

	public static Fig CreateTemporaryFig(){
		return null;
	}
}
