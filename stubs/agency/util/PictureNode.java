package agency.util;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Stand-in for the file server's PictureNode: a node of a set's tree. A file's status is "normal"
 * (free), "takeout" (checked out here) or "takein" (checked out by ownerName elsewhere); a set is
 * "open".
 */
public class PictureNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	public String status;

	private String ownerName = "";

	public PictureNode(String name, String status) {
		super(name);
		this.status = status;
	}

	public PictureNode(String name, String status, String ownerName) {
		this(name, status);
		this.ownerName = ownerName;
	}

	public String getOwnerName() {
		return ownerName;
	}
}
