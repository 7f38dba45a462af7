package syrilia.history.report;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the root, title, note and column nodes of a report tree, with tableCols for its columns.
 */
public class TreeDataModel {
	DefaultMutableTreeNode root;
	DefaultMutableTreeNode title;
	DefaultMutableTreeNode note;
	DefaultMutableTreeNode col;
	Vector tableCols;

	/**
	 *
	 * @param rootType String
	 * @param rootName String
	 * @param noteName String
	 */
	public TreeDataModel(String rootType, String rootName, String noteName) {

	}
}
