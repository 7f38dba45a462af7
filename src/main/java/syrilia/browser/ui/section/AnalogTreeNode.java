/*
 * Tree node for analog items that shows the analog icon, reports no children and turns off its
 * popup menu, so it stays a leaf; expansion is passed straight to the base class.
 */
package syrilia.browser.ui.section;

import javax.swing.Icon;

import syrilia.UtilIcon;

public class AnalogTreeNode extends UniversalSelectedTreeNode
{

	public AnalogTreeNode()
	{
		super();
	}

	public AnalogTreeNode(Object _userObject, boolean _allowsChildren)
	{
		super(_userObject, _allowsChildren);
	}

	public AnalogTreeNode(Object _userObject)
	{
		super(_userObject);
	}

	public void expandChild()
	{
		super.expandChild();
	}

	/**
	 * 
	 * @return Icon
	 * @see syrilia.browser.ui.section.UniversalSelectedTreeNode#getIcon()
	 */
	public Icon getIcon()
	{
		return UtilIcon.createIcon("analog.gif");
	}

	/**
	 * 
	 * @return boolean
	 * @see syrilia.browser.ui.section.UniversalSelectedTreeNode#hasChild()
	 */
	public boolean hasChild()
	{
		// Returning false marks the node as a leaf, so it is never expanded.
		return false;
	}

	public boolean isShowPopupMenu()
	{
		return false;
	}

}
