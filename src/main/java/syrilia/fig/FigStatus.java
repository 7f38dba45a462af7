/*
 * Represents a status figure that remembers the id of its parent electrical device and writes it
 * into its saved XML element.
 */
package syrilia.fig;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;

public class FigStatus extends FigIcon
{
	/**
	 * 父电气设备id
	 */
	private String parentId;

	public String getParentId( )
	{
		return parentId;
	}

	public void setParentId( String parentId )
	{
		this.parentId = parentId;
	}

	public FigStatus( long id, float x, float y, float width, float height,
			String recordname, SavedFile savedfile,
			OuterLink outerlink)
	{
		super( id, x, y, width, height, recordname, savedfile, outerlink);
		this.shapeID = 113;
	}
	
	public Element toElement( DrawPanel drawpanel )
	{
		Element element = super.toElement( drawpanel );
		element.setName( "Status" );
		// An empty string stands in for a missing parent, so every saved Status element carries a
		// parent_id attribute.
		if ( this.parentId != null )
			element.setAttribute( "parent_id", this.parentId );
		else
			element.setAttribute( "parent_id", "" );
		return element;
	}
}
