/*
 * Serializable description of one topic parameter. Its constructors chain through the name-only
 * form, so every parameter name is trimmed exactly once. The value type defaults to String unless
 * a constructor sets it explicitly or derives it from the value.
 */
package syrilia.browser.docking;

import java.io.Serializable;

/**
 * 主题的一个自定义参数：名称、描述、值和值的类型。随主题布局一起序列化保存。
 */
public class TopicViewPara implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 参数名称，保存时去掉首尾空格 */
	private String paraName;

	/** 参数描述 */
	private String paraDescr = "";

	/** 参数值 */
	private Object value;

	/** 参数值的类型 */
	private Class classType = String.class;

	public TopicViewPara(String paraName) {
		// Trimming means " title " and "title" name the same parameter. A null name stays null.
		this.paraName = paraName == null ? null : paraName.trim();
	}

	public TopicViewPara(String paraName, Class classType) {
		this(paraName);
		this.classType = classType;
	}

	public TopicViewPara(String paraName, String paraDescr) {
		this(paraName);
		this.paraDescr = paraDescr;
	}

	public TopicViewPara(String paraName, String paraDescr, Object value) {
		this(paraName, paraDescr);
		this.value = value;
		// A null value leaves the String default. Otherwise the type is the value's runtime class,
		// for example Integer for 5.
		if (value != null) {
			this.classType = value.getClass();
		}
	}

	public TopicViewPara(String paraName, String paraDescr, Class classType) {
		this(paraName, paraDescr);
		this.classType = classType;
	}

	public TopicViewPara(String paraName, String paraDescr, Object value, Class classType) {
		this(paraName, paraDescr);
		this.value = value;
		this.classType = classType;
	}

	public String getParaName() {
		return paraName;
	}

	public String getParaDescr() {
		return paraDescr;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Class getClassType() {
		return classType;
	}
}
