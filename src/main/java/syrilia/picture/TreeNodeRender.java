/*
 * Tree cell renderer that shows project icons on collapsed and expanded nodes and a bookmark icon
 * on leaves.
 */
package syrilia.picture;

import javax.swing.tree.DefaultTreeCellRenderer;

import syrilia.UtilIcon;

/**
 * 一个树节点自定义的绘制对象
 */
class TreeNodeRender
	extends DefaultTreeCellRenderer {
	public TreeNodeRender() {
		this.setClosedIcon(UtilIcon.createIcon("Project.gif"));
		this.setOpenIcon(UtilIcon.createIcon("OpenProject.gif"));
		this.setLeafIcon(UtilIcon.createIcon("bookmark.gif"));
	}
}
