/*
 * Lets a tree ask any node for lazy expansion, its icon and its optional popup menu.
 */
package syrilia.browser.ui.section;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public interface TreeNodeSelectionInterface {

	public void expandChild();

	public boolean hasChild();

	public boolean isShowPopupMenu();

	public Icon getIcon();

	public JPopupMenu getPopupMenu(JPanel panel);
}
