/*
 * Immutable holder for the target of a parameter alias in a layout: frame name, view name,
 * parameter name and type. It is Serializable, and the fixed serialVersionUID keeps earlier
 * serialized copies readable while the fields stay compatible.
 */
package syrilia.browser.docking;

import java.io.Serializable;

/**
 * 布局中参数别名指向的对象：所在窗口名、主题（视图）名、参数名和参数类型。
 */
public class AliaObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String frameName;

	private String viewName;

	private String paraName;

	private Class classType;

	public AliaObject(String frameName, String viewName, String paraName, Class classType) {
		this.frameName = frameName;
		this.viewName = viewName;
		this.paraName = paraName;
		this.classType = classType;
	}

	public String getFrameName() {
		return frameName;
	}

	public String getViewName() {
		return viewName;
	}

	public String getParaName() {
		return paraName;
	}
}
