package syrilia.browser.control.tooltip;

import java.util.List;

/**
 * Holds a tool name with attribute name and value lists. The lists are stored as given, not
 * copied, and nothing here checks that they are the same length.
 */
public class ToolTipBean {
	
	private String toolName;
	
	private List attributeName;
	
	private List  attributeValue;

	/**
	 * 构造函数
	 * @param toolName
	 * @param attributeName
	 * @param attributeValue
	 */
	public ToolTipBean(String toolName,List attributeName,List attributeValue){
		this.toolName = toolName;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}
	/**
	 * @return the attributeName
	 */
	public List getAttributeName() {
		return attributeName;
	}

	/**
	 * @param attributeName the attributeName to set
	 */
	public void setAttributeName(List attributeName) {
		this.attributeName = attributeName;
	}

	/**
	 * @return the attributeValue
	 */
	public List getAttributeValue() {
		return attributeValue;
	}

	/**
	 * @param attributeValue the attributeValue to set
	 */
	public void setAttributeValue(List attributeValue) {
		this.attributeValue = attributeValue;
	}

	/**
	 * @return the toolName
	 */
	public String getToolName() {
		return toolName;
	}

	/**
	 * @param toolName the toolName to set
	 */
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	

}
