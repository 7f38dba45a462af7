package syrilia.picture.properitysheet.editors;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that pairs a display name with an Integer bit value.
 */
public class checktreenode extends DefaultMutableTreeNode
{
	private String nodename=null;
	private Integer bitvalue=null;

	public checktreenode(String nodename, Integer bitvalue)
	{
		super();
		this.nodename = nodename;
		this.bitvalue = bitvalue;
		// The name becomes the user object here, so a later setNodename does not change the
		// displayed text.
		this.setUserObject(this.nodename);
	}
	/**
	 * @return the bitvalue
	 */
	public Integer getBitvalue()
	{
		return bitvalue;
	}
	/**
	 * @param bitvalue the bitvalue to set
	 */
	public void setBitvalue(Integer bitvalue)
	{
		this.bitvalue = bitvalue;
	}
	/**
	 * @return the nodename
	 */
	public String getNodename()
	{
		return nodename;
	}
	/**
	 * @param nodename the nodename to set
	 */
	public void setNodename(String nodename)
	{
		this.nodename = nodename;
	}	
	
}
