/*
 * ViewPanel with a black background, built from one of three sources: an Editor, a primitive
 * SavedFile or a PictureFile. Each source goes to the matching ViewPanel constructor, with 150 by
 * 150 for the editor and 500 by 500 otherwise. Each constructor keeps the frame, file name and
 * container, and sets an empty preferred size.
 */
package syrilia.picture;

import agency.util.PictureFile;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import syrilia.meta.mef.Editor;

public class MetaBayPanel extends ViewPanel{

	private BaseFrame baseFrame;
	private String gFileName;
	private Container container;
	private Dimension sizeDemension;
	public MetaBayPanel(BaseFrame baseFrame,String gFileName,Container container, Editor efe)
	{
		super(baseFrame,gFileName,container,efe,new Dimension(150, 150));
		// The editor's own background is also set black, to match the panel.
		efe.setBackGround(Color.BLACK);
		this.baseFrame = baseFrame;
		this.gFileName = gFileName;
		this.container = container;
		// new Dimension() is 0 by 0, so layout gets no preferred size from this panel.
		this.setPreferredSize(new Dimension());		
		this.setBackground(Color.BLACK);
		this.setForeground(Color.BLACK);
	}	
	public MetaBayPanel(BaseFrame baseFrame,String gFileName,Container container,syrilia.primitive.SavedFile fileMang)
	{
		super(baseFrame,gFileName,container,fileMang,new Dimension(500, 500));
		this.baseFrame = baseFrame;
		this.gFileName = gFileName;
		this.container = container;
		this.setPreferredSize(new Dimension());		
		this.setBackground(Color.BLACK);
		this.setForeground(Color.BLACK);
	}	
	public MetaBayPanel(BaseFrame baseFrame,String gFileName,Container container,PictureFile pictureFile)
	{
		super(baseFrame,gFileName,container,pictureFile,new Dimension(500, 500));
		this.baseFrame = baseFrame;
		this.gFileName = gFileName;
		this.container = container;
		this.setPreferredSize(new Dimension());		
		this.setBackground(Color.BLACK);
		this.setForeground(Color.BLACK);
	}
	public void setSizeDemension(int x,int y)
	{
		// Stored separately from the preferred size; getSizeDimension returns null until this is
		// called.
		sizeDemension = new Dimension(x,y);
	}
	public Dimension getSizeDimension()
	{
		return this.sizeDemension;
	}
}
