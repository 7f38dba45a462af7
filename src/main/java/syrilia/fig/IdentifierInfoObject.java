/*
 * Holds the display settings for an identifier label (font, colour, placement next to a figure,
 * gap and an owner key) and builds, lays out and removes the FigTextbox or FigDTextbox that shows
 * it. Every creation path runs in the same order: createIIO fills a settings object, a blank
 * zero-size box is made or an existing one is found by owner key, the settings are attached, the
 * text is set and measured, and only then is the box moved beside the related figure. That order
 * matters because placement reads the box's width and height. Labels end up either in a FigBay's
 * figure list or in the panel manager's lists and id index.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;

import syrilia.ApplicationProperty;
import syrilia.picture.DBModifyTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class IdentifierInfoObject implements Serializable
{
  private static final long serialVersionUID = 991010029339333L;

  /**
   * Placement codes kept in position and switched on in getLeftPointByPositon; any other value
   * leaves the label at (0, 0).
   */
  private final static byte POSITION_UP = 1;
  private final static byte POSITION_DOWN = 2;
  private final static byte POSITION_LEFT = 3;
  private final static byte POSITION_RIGHT = 4;
  private final static byte POSITION_LEFT_UP= 5;
  private final static byte POSITION_RIGHT_UP= 6;
  private final static byte POSITION_LEFT_DOWN= 7;
  private final static byte POSITION_RIGHT_DOWN= 8;
  
  /**
   * createIIO assigns every field, so these defaults are replaced for each instance it builds.
   */
  private final static int DEFAULTFONTSIZE = 12;
  private final static int DEFAULTFONTSTYLE = Font.PLAIN;
  private final static Color DEFAULTFONTCOLOR = Color.WHITE;
  private final static int DEFAULTPOSITION = POSITION_UP;
  private final static int DEFAULTDISTANCE = 10;

  private String fontName = null;
  private int fontSize = DEFAULTFONTSIZE;
  private int fontStyle = DEFAULTFONTSTYLE;
  private Color fontColor = DEFAULTFONTCOLOR;
  private int position = DEFAULTPOSITION;
  private int distance = DEFAULTDISTANCE;
  /**
   * Owner key the lookup methods compare with equals; a label whose key is null is skipped by
   * them.
   */
  private String ownerSignInBay = null;

  /**
   * Private: instances come only from createIIO.
   */
  private IdentifierInfoObject()
  {

  }

   private void setFontName(String value)
  {
    fontName = value;
  }

  private String getFontName()
  {
    return fontName;
  }

  private void setFontSize(int value)
  {
    fontSize = value;
  }

  private int getFontSize()
  {
    return fontSize;
  }

  private void setFontStyle(int value)
  {
    fontStyle = value;
  }

  private int getFontStyle()
  {
    return fontStyle;
  }

  private void setFontColor(Color value)
  {
    fontColor = value;
  }

  private Color getFontColor()
  {
    return fontColor;
  }

  private void setPosition(int value)
  {
    position = value;
  }

  private int getPosition()
  {
    return position;
  }

  private void setDistance(int value)
  {
    distance = value;
  }

  private int getDistance()
  {
    return distance;
  }

	public void setOwnerSignInBay(String ownerSignInBay)
	{
		this.ownerSignInBay = ownerSignInBay;
	}

	public String getOwnerSignInBay()
	{
		return ownerSignInBay;
	}

	/**
	 * Computes the top-left corner for the box from the related figure's bounds and centre and the
	 * box's current size. For example, with POSITION_UP, centre x 100, top y 50, a 40×14 box and
	 * distance 10, this gives x = 100 − 20 = 80 and y = 50 − 14 − 10 = 26. A null figure or an
	 * unknown code yields (0, 0).
	 */
	private static FloatPoint  getLeftPointByPositon(Fig relatedFig, FigTextbox textbox)
  {
    IdentifierInfoObject iio = textbox.getIndentifierInfoObject();
    FloatPoint p = new FloatPoint();
    float x = 0;
    float y = 0;
    if (relatedFig !=null)
    {
      float figLeftX = relatedFig.getLeftTopX();
      float figLeftY = relatedFig.getLeftTopY();
      float figRightX = relatedFig.getRightLowX();
      float figRightY = relatedFig.getRightLowY();
      
      float figCenterX = relatedFig.getCenterX();
      float figCenterY = relatedFig.getCenterY();

      
      float textboxW = textbox.getW();
      float textboxH = textbox.getH();
      switch (iio.getPosition())
      {
        case POSITION_UP:
          //居中显示在torelatedFig上方
          x = figCenterX - textboxW/2;
          y = figLeftY - textboxH - iio.getDistance(); 
          break;
        case POSITION_DOWN:
          x = figCenterX - textboxW/2;
          y = figRightY + iio.getDistance(); 
          break;
        case POSITION_LEFT:
          x = figLeftX - textboxW - iio.getDistance();
          y = figCenterY - textboxH/2; 
          break;
        case POSITION_RIGHT:
          x = figRightX + iio.getDistance();
          y = figCenterY - textboxH/2; 
          break;
        // Diagonal positions apply the distance only horizontally: the box's bottom edge sits on
        // the figure's top edge for the up cases, and its top edge sits on the figure's bottom
        // edge for the down cases.
        case POSITION_LEFT_UP:
          x = figLeftX - textboxW - iio.getDistance();
          y = figLeftY - textboxH;
          break;
        case POSITION_RIGHT_UP:
          x = figRightX + iio.getDistance();
          y = figLeftY - textboxH;
          break;
        case POSITION_LEFT_DOWN:
          x = figLeftX - textboxW - iio.getDistance();
          y = figRightY;
          break;        
        case POSITION_RIGHT_DOWN:
          x = figRightX + iio.getDistance();
          y = figRightY;
          break;         
        default:
          System.err.println("unkown position");
      }
    }
    p.setPoint(x, y);
    return p;
  }

  /**
   * Moves the box by the difference between its current top-left and the target, because move is
   * given an offset rather than a position.
   */
  private static void changeFigTextBoxPositon(DrawPanel drawPanel, Fig torelatedFig, FigTextbox textbox)
  {
    FloatPoint p = getLeftPointByPositon(torelatedFig, textbox);
    float oldX = textbox.getLeftTopX();
    float oldY = textbox.getLeftTopY();
    textbox.move(p.getX()-oldX, p.getY()-oldY);
    //若torelatedFig属于某个间隔，更新间隔大小
    if(torelatedFig!=null)
    {
      // An owner id of -1 means the figure belongs to no bay; otherwise the owning FigBay is
      // fetched from the manager's id index and adjusted after the label moves.
      if (torelatedFig.getBayOwnerId()!=-1)
        ((FigBay)drawPanel.getManager().getIndexFigs().get( new Long(torelatedFig.getBayOwnerId()) )).adjust();
    }
  }

	/**
	 * Makes a zero-size box at the origin, with its id from the panel's file property and its line
	 * width and style from the current application settings; changeFigTextboxString gives it a
	 * size later.
	 */
	private static FigTextbox createBlankTextbox(DrawPanel drawPanel, IdentifierInfoObject iio)
	{
		ApplicationProperty appPro=PictureApplicationProperty.getApplicationProperty();
		return new FigTextbox(drawPanel.getFileProperty().getIdCount(), 0, 0, 0, 0, iio.getFontColor(), appPro.getCurrentLineWidth(), appPro.getCurrentLineStyle(), drawPanel);

	}

  /**
   * Applies the IIO font and colour, replaces the text, then sizes the box from its current
   * top-left. Width is the widest line in pixels and height is the font ascent times the line
   * count. For example, lines of 30 and 45 pixels with ascent 12 give a box 45 wide and 24 tall.
   */
  public static void changeFigTextboxString(DrawPanel drawPanel, FigTextbox textbox, String text)
  {
    int width = 0;
    IdentifierInfoObject iio = textbox.getIndentifierInfoObject();
    Font font = new Font(iio.getFontName(), iio.getFontStyle(), iio.getFontSize());
    textbox.setOriginalColor(iio.getFontColor());
    textbox.setFont(font);

    // Old entries are cleared first so the measuring loop sees only the new text's lines.
    textbox.getTexts().clear();

    textbox.setTextString(text);

    for(int i = 0; i < textbox.getTextSize(); i++)
    {
      String tempString = (String)textbox.getTexts().get(i);
      if(width < drawPanel.getFontMetrics(font).stringWidth(tempString))
        width = drawPanel.getFontMetrics(font).stringWidth(tempString);
    }
    int height = drawPanel.getFontMetrics(font).getAscent();

    textbox.setRightLowX(textbox.getLeftTopX() + width);
    textbox.setRightLowY(textbox.getLeftTopY() + height * textbox.getTextSize());
    textbox.adjust();
    textbox.updateTextFont();
  }

  public static IdentifierInfoObject createIIO(String fontName, int fontSize,
                                                int fontStyle, Color fontColor,
                                                int position, int distance,
                                                String ownerSignInBay)
  {
    IdentifierInfoObject iio = new IdentifierInfoObject();
    iio.setFontName(fontName);
    iio.setFontSize(fontSize);
    iio.setFontStyle(fontStyle);
    iio.setFontColor(fontColor);
    iio.setPosition(position);
    iio.setDistance(distance);
	iio.setOwnerSignInBay(ownerSignInBay);
    return iio;
  }

	/**
	 * Returns the first FigTextbox in the bay whose IIO owner key equals ownerSignInBay, or null
	 * when none matches or the key is null.
	 */
	public static FigTextbox getBayIIOTextBox(FigBay torelatedFigBay, String ownerSignInBay)
  {
		FigTextbox tb = null;
		ArrayList figs = torelatedFigBay.getBayFigs();
		for (int i = 0; i < figs.size(); i++)
		{
			Fig f = (Fig) figs.get(i);
			if (f instanceof FigTextbox)
			{
				FigTextbox tempTb = (FigTextbox) f;
				if (tempTb.getIndentifierInfoObject() != null)
				{
					if (tempTb.getIndentifierInfoObject() != null)
					{
						if(tempTb.getIndentifierInfoObject().getOwnerSignInBay() != null)
						{
							if (tempTb.getIndentifierInfoObject().getOwnerSignInBay().equals(ownerSignInBay))
							{
								tb = tempTb;
								return tb;
							}
						}
					}
				}
			}
		}
		return tb;
  }

  /**
   * Creates or refreshes the label of the bay figure named name, using the name as the owner key.
   * A second call with the same name restyles the existing box instead of adding another. A new
   * box goes only into the bay's figure list, not into the manager's lists.
   */
  public static void createInstance(DrawPanel drawPanel, FigBay torelatedFigBay,
                                    String name, String text,
                                    String fontName, int fontSize,
                                    int fontStyle, Color fontColor,
                                    int position, int distance)
  {
    // If this yields null, the box still gets its text but lands at (0, 0) and no bay is adjusted.
    Fig torelatedFig = DBModifyTool.getFigByEquipDescr(torelatedFigBay, name);

		IdentifierInfoObject iio = createIIO(fontName, fontSize, fontStyle, fontColor, position, distance, name);

		FigTextbox tb = getBayIIOTextBox(torelatedFigBay, name);

    if (tb == null)
    {
		tb = createBlankTextbox(drawPanel, iio);
			torelatedFigBay.getBayFigs().add(tb);
    }
    tb.setIndentifierInfoObject(iio);
    changeFigTextboxString(drawPanel, tb, text);
		changeFigTextBoxPositon(drawPanel, torelatedFig, tb);
  }

  /**
   * Always creates a fresh label, with no lookup for an existing one. The label is registered with
   * the manager: added as a figure, placed first in the unselected list and indexed by its id.
   */
  public static void createInstanceForFig(DrawPanel drawPanel, Fig torelatedFig, String text,
                                    String fontName, int fontSize,
                                    int fontStyle, Color fontColor,
                                    int position, int distance,String ownerSignInBay)
  {
    IdentifierInfoObject iio = createIIO(fontName, fontSize, fontStyle, fontColor, position, distance, ownerSignInBay);
        FigTextbox tb = createBlankTextbox(drawPanel, iio);
        tb.setIndentifierInfoObject(iio);
        changeFigTextboxString(drawPanel, tb, text);
        changeFigTextBoxPositon(drawPanel, torelatedFig, tb);
        drawPanel.getManager().addFig(tb);
        drawPanel.getManager().getUnselectedFigs().add(0, tb);
        drawPanel.getManager().getIndexFigs().put(new Long(tb.getId()),tb);
  }

  /**
   * Detaches the settings from the bay label matching name and removes it from the bay; does
   * nothing if no label matches.
   */
  public static void removeFigIdentifierInfoObject(DrawPanel drawpanel,FigBay bay,String name)
  {
      FigTextbox tb=getBayIIOTextBox(bay,name);
	  if(tb!=null)
	  {
		 tb.setIndentifierInfoObject(null);
        bay.getBayFigs().remove(tb);
	  }
  }

	/**
	 * Same removal for an arbitrary figure list, using getFigIIOTextBox for the lookup.
	 */
	public static void removeFigIdentifierInfoObject(DrawPanel drawpanel,ArrayList figs,String name)
	{
    FigTextbox tb = getFigIIOTextBox(figs, name);
		if (tb != null)
		{
			tb.setIndentifierInfoObject(null);
			figs.remove(tb);
		}
	}


	/**
	 * List counterpart of getBayIIOTextBox: returns the first textbox whose IIO owner key equals
	 * ownerSignInBay, otherwise null.
	 */
	public static FigTextbox getFigIIOTextBox(ArrayList figs, String ownerSignInBay)
  {
		FigTextbox tb = null;
    for (int i = 0; i < figs.size(); i++)
    {
      Fig f = (Fig) figs.get(i);
      if (f instanceof FigTextbox)
      {
        FigTextbox tempTb = (FigTextbox) f;
			if (tempTb.getIndentifierInfoObject() != null
					&& tempTb.getIndentifierInfoObject().getOwnerSignInBay() != null)
			{
			if (tempTb.getIndentifierInfoObject().getOwnerSignInBay().equals(ownerSignInBay))
				{
				{
					tb = tempTb;
                return tb;
					}
            }
				}
        }
    }
    return tb;
  }

	/**
	 * Like createInstanceForFig, but width and heigth shift the computed position instead of
	 * sizing the box, and the owner key is also stored as the parent id.
	 */
	public static void createTextBoxForFig(DrawPanel drawPanel, Fig torelatedFig, String text,
																				 String fontName, int fontSize,
																				 int fontStyle, Color fontColor,
																				 int position, int width, int heigth, int distance, String ownerSignInBay)
	{
		IdentifierInfoObject iio = createIIO(fontName, fontSize, fontStyle, fontColor, position, distance, ownerSignInBay);
		FigTextbox tb = createBlankTextbox(drawPanel, iio);
		tb.setIndentifierInfoObject(iio);
		changeFigTextboxString(drawPanel, tb, text);
		changeFigTextBoxPositon(drawPanel, torelatedFig, tb, width, heigth);
		tb.setParentId(ownerSignInBay);
		drawPanel.getManager().addFig(tb);
		drawPanel.getManager().getUnselectedFigs().add(0, tb);
		drawPanel.getManager().getIndexFigs().put(new Long(tb.getId()), tb);
	}

	/**
	 * FigDTextbox version of createTextBoxForFig, with the same steps in the same order.
	 */
	public static void createDTextBoxForFig(DrawPanel drawPanel, Fig torelatedFig, String text,
	                                     String fontName, int fontSize,
	                                     int fontStyle, Color fontColor,
	                                     int position, int width, int heigth, int distance, String ownerSignInBay)
	{
	  IdentifierInfoObject iio = createIIO(fontName, fontSize, fontStyle, fontColor, position, distance, ownerSignInBay);
			FigDTextbox tb = createBlankDTextbox(drawPanel, iio);
	      tb.setIndentifierInfoObject(iio);
	      changeFigDTextboxString(drawPanel, tb, text);
	      changeFigDTextBoxPositon(drawPanel, torelatedFig, tb, width, heigth);
				tb.setParentId(ownerSignInBay);
	      drawPanel.getManager().addFig(tb);
	      drawPanel.getManager().getUnselectedFigs().add(0, tb);
	      drawPanel.getManager().getIndexFigs().put(new Long(tb.getId()),tb);
	}

	private static FigDTextbox createBlankDTextbox(DrawPanel drawPanel, IdentifierInfoObject iio)
	{
		ApplicationProperty appPro=PictureApplicationProperty.getApplicationProperty();
		return new FigDTextbox(drawPanel.getFileProperty().getIdCount(), 0, 0, 0, 0, iio.getFontColor(), appPro.getCurrentLineWidth(), appPro.getCurrentLineStyle(), drawPanel);

	}

	/**
	 * Same measuring as changeFigTextboxString, applied to a FigDTextbox.
	 */
	public static void changeFigDTextboxString(DrawPanel drawPanel, FigDTextbox textbox, String text)
	{
		  int width = 0;
	    IdentifierInfoObject iio = textbox.getIndentifierInfoObject();
	    Font font = new Font(iio.getFontName(), iio.getFontStyle(), iio.getFontSize());
	    textbox.setOriginalColor(iio.getFontColor());
	    textbox.setFont(font);

	    textbox.getTexts().clear();

	    textbox.setTextString(text);

	    for(int i = 0; i < textbox.getTextSize(); i++)
	    {
	      String tempString = (String)textbox.getTexts().get(i);
	      if(width < drawPanel.getFontMetrics(font).stringWidth(tempString))
	        width = drawPanel.getFontMetrics(font).stringWidth(tempString);
	    }
	    int height = drawPanel.getFontMetrics(font).getAscent();

	    textbox.setRightLowX(textbox.getLeftTopX() + width);
	    textbox.setRightLowY(textbox.getLeftTopY() + height * textbox.getTextSize());
	    textbox.adjust();
	    textbox.updateTextFont();
	}

	/**
	 * The target is shifted by width and heigth before the move, so a target of (80, 26) with
	 * offsets (5, −3) ends at (85, 23). The FigDTextbox is passed where a FigTextbox is expected,
	 * and its size and IIO drive the calculation.
	 */
	public static void changeFigDTextBoxPositon(DrawPanel panel, Fig torelatedFig, FigDTextbox textbox, int width,
																			 int heigth)
	{
		FloatPoint p = getLeftPointByPositon(torelatedFig, textbox);
		float oldX = textbox.getLeftTopX();
		float oldY = textbox.getLeftTopY();
		textbox.move(p.getX() - oldX + width, p.getY() - oldY + heigth);
		if (torelatedFig != null)
		{
			if (torelatedFig.getBayOwnerId() != -1)
				( (FigBay) panel.getManager().getIndexFigs().get(new Long(torelatedFig.getBayOwnerId()))).adjust();
		}
	}

	/**
	 * FigTextbox version of the offset placement; with zero offsets it matches the three-argument
	 * overload.
	 */
	public static void changeFigTextBoxPositon(DrawPanel panel, Fig torelatedFig, FigTextbox textbox, int width,
																			 int heigth)
	{
		FloatPoint p = getLeftPointByPositon(torelatedFig, textbox);
		float oldX = textbox.getLeftTopX();
		float oldY = textbox.getLeftTopY();
		textbox.move(p.getX() - oldX + width, p.getY() - oldY + heigth);
		if (torelatedFig != null)
		{
			if (torelatedFig.getBayOwnerId() != -1)
				( (FigBay) panel.getManager().getIndexFigs().get(new Long(torelatedFig.getBayOwnerId()))).adjust();
		}
	}


}
