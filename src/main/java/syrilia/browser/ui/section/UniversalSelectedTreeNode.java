/*
 * A tree node that provides the default behaviour of the node contract: expanding does nothing,
 * there is no icon, no popup, and no children are reported. Subclasses such as StationInfoTreeNode
 * override the parts they need.
 */
package syrilia.browser.ui.section;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class UniversalSelectedTreeNode extends DefaultMutableTreeNode implements
		TreeNodeSelectionInterface {
	public UniversalSelectedTreeNode(Object userObject, boolean expand) {
		super(userObject, expand);

	}

	public UniversalSelectedTreeNode(Object userObject) {
		super(userObject);

	}

	public UniversalSelectedTreeNode() {
		super();
	}

	public void expandChild() {
		// do nothing

	}

	public Icon getIcon() {
		return null;
	}

	public JPopupMenu getPopupMenu(JPanel panel) {
		return null;
	}

	/**
	 * Returning false marks this node as a leaf for expansion purposes unless a subclass overrides
	 * it.
	 */
	public boolean hasChild() {
		return false;
	}

	public boolean isShowPopupMenu() {
		return false;
	}

}
