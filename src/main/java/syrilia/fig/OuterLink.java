/*
 * Gives figures access to the application-wide ApplicationProperty object.
 */
package syrilia.fig;

import syrilia.ApplicationProperty;

/**
 * 获取应用全局变量
 *
 */
public interface  OuterLink  {
	public ApplicationProperty getApp();
}
