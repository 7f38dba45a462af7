/*
 * Reads a bookmark element's name, position, size, current lay and flat numbers, and its
 * comma-separated visible flats list; genPic turns them into a Bookmark. A default bookmark
 * replaces the file's default bookmark. Any other one is added to the lay manager only when no
 * bookmark with that name exists there. genPic returns null.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Bookmark;

/**
 * 
 * <p>Title: SVG</p>
 *
 * <p>Description: Define the bookmark class.</p>
 *
 */
public class GBookMark extends GBasicShape
{
	private String name;
	private float x;
	private float y;
	private float width;
	private float height;
	private short cur_lay;
	private short cur_flat;
	private ArrayList visibleFlats;
	
	/**
	 * Stays true when the default attribute is missing; any value other than "1" makes it false.
	 */
	private boolean isDefault = true;
	
	public GBookMark(Element graf)
	{
		super(graf);
		
		name = graf.getAttributeValue("name");
		
		String s_default = graf.getAttributeValue("default");
		
		if(s_default != null)
		{
			isDefault = s_default.equals("1") ? true : false;
		}
		
		// x, y, w, h, cur_lay, cur_flat and visual_flat are all required, and a missing or
		// non-numeric value makes the constructor throw.
		x = Float.parseFloat(graf.getAttributeValue("x"));
		y = Float.parseFloat(graf.getAttributeValue("y"));
		
		width = Float.parseFloat(graf.getAttributeValue("w"));
		height = Float.parseFloat(graf.getAttributeValue("h"));
		
		cur_lay = Short.parseShort(graf.getAttributeValue("cur_lay"));
		cur_flat = Short.parseShort(graf.getAttributeValue("cur_flat"));
		
		String s_visual_flats = graf.getAttributeValue("visual_flat");
		// A value such as "3,5" gives visibleFlats the Short values 3 and 5.
		String visual_flats[] = s_visual_flats.split(",");
		visibleFlats = new ArrayList();
		
		for(int i = 0; i < visual_flats.length; i ++)
		{
			visibleFlats.add(Short.valueOf(visual_flats[i]));
		}
	}
	
	public Fig genPic(DrawPanel panel)
	{
		Bookmark bookmark = new Bookmark();
		bookmark.setName(name);
		bookmark.setX(x);
		bookmark.setY(y);
		bookmark.setWidth(width);
		bookmark.setHeight(height);
		bookmark.setLayNumber(cur_lay);
		bookmark.setFlatNumber(cur_flat);
		bookmark.setVisibleFlatsNumbers(visibleFlats);
		
		if(!isDefault)
		{
			boolean isHadGroup = false;
			
			// Bookmarks are matched by name, so a second non-default bookmark with an existing
			// name is dropped.
			for(int i = 0; i < panel.getManager().getLayManager().getBookmarks().size(); i++)
			{
				if(((Bookmark)panel.getManager().getLayManager().getBookmarks().get(i)).getName().equals(this.name))
				{
					isHadGroup = true;
					break;
				}
			}
			if(!isHadGroup)
			{
				panel.getManager().getLayManager().addBookmark(bookmark);
			}
		}
		else
		{
			panel.getFileProperty().setDefaultBookmark(bookmark);
		}
		return null;
	}
}
