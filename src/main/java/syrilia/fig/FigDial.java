/*
 * Draws a round dial gauge. Its geometry, colours, scale and needles come from a GDial, which must
 * be set before painting, and its needle values can be replaced by database-linked values. paint
 * turns the GDial rectangle into the outer bounds, then calls drawDail, drawScale, drawNeedle and
 * drawUnit in that order. drawDail computes inRectangle2D, the inner face the other three read, so
 * it must run first. Angles follow Java2D arcs, in degrees counter-clockwise from three o'clock,
 * and the scale is symmetric about twelve o'clock. change stores incoming field values, which
 * getNeedleValue reads on the next paint.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.svg.in.gLanguage.gelements.GDial;

import uiframework.tools.textFormater.DoubleFormater;

/**
 * 钟表(表盘)
 * 
 */

public class FigDial extends Fig implements DynamicObject
{
	private static final long serialVersionUID = -5505792648582714732L;
	
	/**
	 * Source of every setting the dial draws with; most getters below dereference it, so it must
	 * be set through setGDial before paint or any getter runs.
	 */
	private GDial gDial;

    /**
     * Outer dial bounds, rebuilt on each paint from the GDial rectangle; drawDail and drawNeedle
     * measure from it.
     */
    private Rectangle2D rectangle2D;

    /**
     * Full-circle shapes of the outer disc and the inner face, reassigned by every drawDail call.
     */
    private Arc2D outArc;

    private Arc2D.Double inArc;

    /**
     * Inner face bounds set by drawDail: the scale arc runs along its edge, needle length is a
     * percentage of its width and the unit text sits near its bottom.
     */
    private Rectangle2D inRectangle2D;

    private DoubleFormater formater = new DoubleFormater();
    
    /**
     * Live values from change, flattened in record-then-field order; entry i feeds needle i when
     * that needle has a key id.
     */
    private ArrayList<String> dialValues = new ArrayList<String>();


    /**
     * constructor
     * @param id
     * @param leftTopX
     * @param leftTopY
     * @param rightLowX
     * @param rightLowY
     * @param color
     * @param lineWidth
     * @param lineStyle
     * @param link
     */
    public FigDial(long id, float leftTopX, float leftTopY, float rightLowX,
            float rightLowY, Color color, float lineWidth, int lineStyle,OuterLink link)
    {
        super(id, leftTopX, leftTopY, rightLowX, rightLowY, color, lineWidth,
        		lineStyle,link);
    }

    public FigDial()
    {

    }

    public FigDial(long id, float leftTopX, float leftTopY, float rightLowX,float rightLowY,ArrayList<String> list,OuterLink link)
    {
        // Uses white and the application's current line width and style instead of explicit
        // appearance arguments.
        super(id, leftTopX, leftTopY, rightLowX, rightLowY,Color.WHITE,applicationProperty.getCurrentLineWidth(),applicationProperty.getCurrentLineStyle(),link);
    }
    public Shape getAppearance()
    {
        return null;
    }

    /**
     * Returns false for every point, so a point test never selects the dial.
     */
    public boolean isSelectOn(float x, float y, float b)
    {
        return false;
    }
    @Override
	public void paint(Graphics graphics, float b, Color color) {
		
	}

    /**
     * Draws the layers back to front (outer disc and face, scale, needles, unit text), so each
     * later layer sits on top of the earlier ones.
     */
    public void paint(Graphics graphics, float b)
    {
        Graphics2D g2 = prepareGraphics2D(graphics, b);
        // getTransform returns a copy; replacing it with a pure translation and concatenating that
        // onto g2 shifts drawing by (getX(), getY()) on top of whatever transform
        // prepareGraphics2D set.
        AffineTransform transform = g2.getTransform();
        transform.setToTranslation(getX(), getY());
        g2.transform(transform);
        g2 = prepareGraphics2DForStroke(g2);

        // leftTopX,leftTopY
        int x = (int) (getRectangle().x - leftTopX);
        int y = (int) (getRectangle().y - leftTopY);

        int width = getRectangle().width;
        int height = getRectangle().height;

        // Outer bounds in the translated space are the GDial rectangle offset by the figure's
        // left-top corner; e.g. rectangle x 120 with leftTopX 100 gives x 20.
        this.rectangle2D = new Rectangle2D.Double( x, y, width, height);

        // drawDail must come first because it sets inRectangle2D, which the three later steps
        // read.
        drawDail(g2);

        drawScale(g2);

        drawNeedle(g2);

        drawUnit(g2);
    }

    private void drawUnit(Graphics2D g2)
    {
        // Text is drawn only when the GDial has a unit and its location flag is set; with the flag
        // clear nothing is drawn.
        if (gDial.isM_HasUnit())
        {
            g2.setPaint(getM_UnitColor());

            int fontSize = gDial.getM_FontSize();

            g2.setFont(g2.getFont().deriveFont((float) fontSize));
            // top or buttom
            if (gDial.isM_UnitLocation())
            {
                // buttom
                Point2D buttom = getScaleButtomPoint();

                String text = gDial.getM_Unit().trim();

                // Roughly centres the text by shifting it left a quarter font size per character,
                // and lifts it by one font size plus the gap; e.g. fontSize 12 and "kPa" give 9 px
                // left and 17 px up.
                g2.drawString(text, (float) (buttom.getX() - (text.length() * fontSize / 4)),
                        (float) (buttom.getY() - fontSize - getButtomSpace()));
            } 
        }
    }

    /**
     * Fixed gap in pixels between the unit text and the bottom of the inner face.
     */
    private double getButtomSpace()
    {
        return 5d;
    }

    /**
     * Bottom-centre point of the inner face, used as the anchor for the unit text.
     */
    private Point2D getScaleButtomPoint()
    {
        double x = inRectangle2D.getMaxX() - inRectangle2D.getWidth() / 2;
        double y = inRectangle2D.getMaxY();

        return new Point2D.Double(x, y);
    }

    /**
     * Each needle is a filled triangle. Its tip lies on a circle of diameter needleLen at the
     * value's angle, and its base is the diameter of a small circle of width needleWidth at the
     * dial centre, perpendicular to the needle.
     */
    private void drawNeedle(Graphics2D g2)
    {
        for (int i = 0; i < getM_NeedleCount(); i++)
        {
            float value = getNeedleValue(i);

            double arc = calArcByValue(value);

            // m_NeedleLens
            double needleLen = getNeedleLength(i);// 直径

            Color needleColor = getNeedleColor(i);

            // m_NeedlePens
            int needleWidth = getNeedleThickness(i);

            // Integer division halves the thickness, so with an odd width the base circle sits
            // half a pixel off the dial centre.
            double x = rectangle2D.getCenterX() - needleWidth / 2;
            double y = rectangle2D.getCenterY() - needleWidth / 2;

            Rectangle2D.Double rec = new Rectangle2D.Double( x, y, needleWidth,
                    needleWidth);

            // Half pie from arc-90 through 180 degrees: its start and end points are the two base
            // corners, at right angles on either side of the needle direction.
            Arc2D arc2d = new Arc2D.Double( rec, arc - 90, 180, Arc2D.PIE);

            x = rectangle2D.getCenterX() - needleLen / 2;
            y = rectangle2D.getCenterY() - needleLen / 2;

            Rectangle2D.Double arcRec = new Rectangle2D.Double( x, y, needleLen,
                    needleLen);

            // Only this arc's start point is used: the tip, needleLen/2 from the centre at angle
            // arc.
            Arc2D needleArc = new Arc2D.Double( arcRec, arc, 90, Arc2D.PIE);

            GeneralPath path = new GeneralPath();
            Point2D p = needleArc.getStartPoint();
            path.moveTo((float) p.getX(), (float) p.getY());

            p = arc2d.getStartPoint();
            Point2D p1 = arc2d.getEndPoint();
            path.lineTo((float) p.getX(), (float) p.getY());
            path.lineTo((float) p1.getX(), (float) p1.getY());
            path.closePath();

            g2.setPaint(needleColor);
            g2.fill(path);

            // 针数值标注
            if(gDial.isM_HasValue())
            {
                // Only the first needle's value is printed, roughly centred below the dial centre;
                // e.g. fontSize 12 gives fix 3, so "12.5" is drawn 12 px left of and 15 px below
                // the centre.
                if(i==0)
                {
                    Point2D arcCenter = getArcCenterPoint();
                    
                    int fontSize = gDial.getM_FontSize();
                    
                    int fix = fontSize / 4;
                    
                    String valueStr = formater.format(String.valueOf(value));
                    
                    float xF = (float) arcCenter.getX() - valueStr.length() * fix;
                    float yF = (float) arcCenter.getY() + fix * 5;
                    
                    g2.setFont(g2.getFont().deriveFont((float) fontSize));
                    
                    g2.drawString(valueStr,xF,yF);
                }
            }

        }

    }

    private Point2D getArcCenterPoint()
    {
        double x=rectangle2D.getCenterX();
        double y=rectangle2D.getCenterY();
        return new Point2D.Double(x,y);
    }

    /**
     * Stored width is divided by 100 with integer truncation, e.g. 450 gives 4 px.
     */
    private int getNeedleThickness(int i)
    {
        return (gDial.getNeedles().get(i).getWidth()) / 100;
    }

    private Color getNeedleColor(int i)
    {

        return gDial.getNeedles().get(i).getColor();
    }

    /**
     * Length is a percentage of the inner face width, used as a diameter, so the tip sits that
     * percentage of the inner radius from the centre; e.g. length 80 with a 200 px face gives 160,
     * a tip 80 px out.
     */
    private double getNeedleLength(int i)
    {

        double needleLen = (gDial.getNeedles().get(i).getLength())
                * inRectangle2D.getWidth() / 100;

        return needleLen;

    }

    /**
     * Maps a value linearly onto the scale, with the angle decreasing from the start. With scale
     * arcs 0 to 270 and values 0 to 100, startArc is 225, so 0 gives 225, 50 gives 90 (straight
     * up) and 100 gives -45.
     */
    private double calArcByValue(float value)
    {
        if (value < getM_MinValue())
        {
        }
        double dCurValue = value - getM_MinValue();
        double dValueLen = getValueLength();
        double dStartArc = this.getStartArc();

        double tempArcLen = getArcLength();
        double arc = dStartArc - (dCurValue / dValueLen) * tempArcLen;

        return arc;
    }

    /**
     * Centres the sweep on twelve o'clock: it starts half the sweep above 90 degrees and so ends
     * the same amount below it.
     */
    private double getStartArc()
    {

        return 90 + getArcLength() / 2;
    }

    private double getArcLength()
    {

        return getM_MaxScaleArc() - getM_MinScaleArc();
    }

    private double getValueLength()
    {

        return getM_MaxValue() - getM_MinValue();
    }

    /**
     * A needle whose key id is not "-1" takes entry i of dialValues when one exists; an unparsable
     * entry falls back to the minimum value and is logged to stderr. Otherwise, including before
     * change has supplied enough values, the needle's stored value is used. A null key id would
     * throw.
     */
    private float getNeedleValue(int i)
    {

        GDial.Needle needle = gDial.getNeedles().get(i);
        if (!needle.getKeyId().equals("-1") )
        {
                if(dialValues.size()>i)
                {
                    float currentValue=(float)getM_MinValue();
                    try
                    {
                        currentValue =Float.parseFloat(dialValues.get(i));

                    }catch(Exception ex)
                    {
                        System.err.println("can not get Value,msg:"+ex.getMessage());
                    }
                    return currentValue;
                }
        }
        return (float)needle.getDouble_value();
    }
    
    /**
     * String form of the same choice getNeedleValue makes, returning the linked text unparsed.
     */
    private String getNeedleValueStr(int i)
    {
        GDial.Needle needle = gDial.getNeedles().get(i);
        if (!needle.getKeyId().equals("-1") )
        {
                if(dialValues.size()>i)
                {
                    return dialValues.get(i);
                }
        }
        return String.valueOf(needle.getDouble_value());
    }

    /**
     * Draws the scale arc along the inner face edge. Only for clockwise scales does it then add
     * the major, medium and small ticks and the optional labels.
     */
    private void drawScale(Graphics2D g2)
    {
        g2.setPaint(getM_scale_color());

        double arcLen = getM_MaxScaleArc() - getM_MinScaleArc();// 角弧长

        double startArc = 90 + arcLen/2; // 开始角度
        if (isM_ScaleHorizon())
        {
        }

        // A negative extent makes the arc sweep clockwise from startArc through arcLen degrees.
        Arc2D scaleArc2d = new Arc2D.Double( inRectangle2D, startArc, -arcLen,
                Arc2D.OPEN);

        g2.draw(scaleArc2d);

        // Angle per major interval; e.g. values 0 to 100 with step 10 give 10 intervals, 27
        // degrees each on a 270-degree scale.
        double singleStickArc = arcLen / getstickCount();

        int maxScaleLen = getM_MaxScaleLen();// 大刻度的 长度

        double inRecX = inRectangle2D.getX();
        double inRecY = inRectangle2D.getY();
        double inRecWidth = inRectangle2D.getWidth();
        // Each tick length grows the inner square outward by that length on every side; the width
        // is reused as the height, so the inner face is treated as a circle.
        Rectangle2D.Double maxRec = new Rectangle2D.Double( inRecX - maxScaleLen, inRecY
                - maxScaleLen, inRecWidth + 2 * maxScaleLen, inRecWidth
                + 2 * maxScaleLen);

        int medScaleLen = getM_MedScaleLen();// 中刻度的长度
        Rectangle2D.Double medRec = new Rectangle2D.Double( inRecX - medScaleLen, inRecY
                - medScaleLen, inRecWidth + 2 * medScaleLen, inRecWidth
                + 2 * medScaleLen);

        int minScaleLen = getM_MinScaleLen();// 小刻度的长度
        Rectangle2D.Double minRec = new Rectangle2D.Double( inRecX - minScaleLen, inRecY
                - minScaleLen, inRecWidth + 2 * minScaleLen, inRecWidth
                + 2 * minScaleLen);

  
        if (isM_ScaleClockWise())// 顺时针的刻度
        {
            int stickCount = getstickCount();

            // Runs stickCount+1 times so there is a major tick at both ends; each arc ends at
            // startArc - i*singleStickArc, which is where tick i goes.
            for (int i = 0; i <=  stickCount; i++)
            {

                Arc2D.Double tempArc2D = new Arc2D.Double( inRectangle2D,
                        startArc - (i + 1) * singleStickArc, singleStickArc, Arc2D.OPEN);
                Point2D inP = tempArc2D.getEndPoint();

                Arc2D.Double maxTempArc2D = new Arc2D.Double( maxRec, startArc -
                        (i + 1) * singleStickArc, singleStickArc, Arc2D.OPEN);
                Point2D maxP = maxTempArc2D.getEndPoint();
                Line2D.Double stick = new Line2D.Double( inP, maxP);
                g2.draw(stick);
                
                boolean shouldDrawMed =true;
                
                if(shouldDrawMed)
                {
                    // Ends half an interval beyond major tick i, which puts the medium tick midway
                    // between ticks i and i+1; it is not drawn after the last major tick.
                    Arc2D.Double medTempArc2D = new Arc2D.Double( inRectangle2D,
                            startArc
                                    - (i + 1) * singleStickArc
                                    - singleStickArc / 2d, singleStickArc, Arc2D.OPEN);
                    Point2D medInP = medTempArc2D.getEndPoint();

                    Arc2D.Double tempMedArc2D = new Arc2D.Double( medRec, startArc
                            - (i + 1) * singleStickArc - singleStickArc / 2d,
                            singleStickArc, Arc2D.OPEN);
                    Point2D medP = tempMedArc2D.getEndPoint();
                    Line2D.Double medStick = new Line2D.Double( medInP, medP);

                    if (i != stickCount) {
                        g2.draw(medStick);
                    }
                }
                
                boolean shouldDrawSmall =true;
                if(shouldDrawSmall)
                {
                    // Arc ends land at startArc - i*s - (k-1)*s/10, giving ten small ticks at
                    // tenths of the interval, the first on major tick i; none follow the last
                    // major tick.
                    for (int k = 1; k <= 10; k++)
                    {
                        Arc2D.Double smallTempArc2D = new Arc2D.Double( inRectangle2D,
                                startArc - (i + 1) * singleStickArc - singleStickArc * k
                                        / 10d + singleStickArc, singleStickArc / 10d,
                                Arc2D.OPEN);

                        Point2D smallInP = smallTempArc2D.getEndPoint();

                        Arc2D.Double tempSmallArc2D = new Arc2D.Double( minRec,
                                startArc - (i + 1) * singleStickArc - singleStickArc * k
                                        / 10d + singleStickArc, singleStickArc / 10d,
                                Arc2D.OPEN);

                        Point2D smallP = tempSmallArc2D.getEndPoint();
                        Line2D.Double smallStick = new Line2D.Double( smallInP, smallP);

                        if (i != stickCount) {
                            g2.draw(smallStick);
                        }

                    }
                }
                
                //-- 刻度 数值标注

                if(gDial.isM_ScaleLabel())
                    {
                    //value=m_MinValue+i*m_Step
                    double markValue=this.getM_MinValue()+i*this.getM_Step();
                    String valueStr = formater.format(markValue+"");
                    // fix1 approximates half the label width and fix2 half the font height, both
                    // from the current font size.
                    int fix1 = valueStr.length() * g2.getFont().getSize() / 4;
                    int fix2 = g2.getFont().getSize() / 2;
                    int ex = 0,ey = 0;
                    
                    // Angle of major tick i, truncated to whole degrees so the exact 90 and 270
                    // tests can match. On a full 360-degree circle the last label is skipped
                    // because it would overlap the first.
                    int degree = (int)(startArc - (i + 1) * singleStickArc+singleStickArc);
                    
                    //circle=360
                    if(arcLen==360&&i==stickCount)
                    {}  
                    else
                    {
                    // Labels on the left half shift left by fix1; exactly at 90 (top) or 270
                    // (bottom) they also move up or down by fix2; elsewhere they start at the tick
                    // end. E.g. startArc 225 with 27-degree steps gives 225 (left), 90 at i=5
                    // (top) and -45 at i=10 (right, since the absolute value is tested).
                    if (Math.abs(degree)>90&&Math.abs(degree)<270) 
                    {
                        ex = -fix1;
                        ey = 0;
                    }
                    else 
                        if (Math.abs(degree)>=90&&Math.abs(degree)<=270)
                        {
                            if(Math.abs(degree)==90)
                            {
                                ex = -fix1;
                                ey = -fix2;
                            }
                            else if(Math.abs(degree)==270)
                            {
                                ex = -fix1;
                                ey = fix2;
                            }
                        }
                        else 
                        {
                            ex = 0;
                              ey = 0;
                        }
                    // Anchors the label at the outer end of major tick i.
                    g2.drawString(valueStr, (int)maxP.getX() + ex, (int)maxP.getY() +ey);}
                    
                    
                 }
                
                

            }
        }
    }

    /**
     * Number of major intervals, truncated to an int; e.g. 0 to 100 with step 10 gives 10.
     */
    private int getstickCount()
    {
        return (int)((getM_MaxValue()-getM_MinValue())/getM_Step());
    }

    private void drawDail(Graphics2D g2)
    {
        // Outer disc in the scale background colour; the ring left between it and the inner face
        // holds the ticks and labels.
        g2.setPaint(getM_ScaleBackColor());

        double startAngle = 0d;
        double arcAngle = 360d;
        outArc = new Arc2D.Double( rectangle2D, startAngle, arcAngle, Arc2D.PIE);
        g2.fill(outArc);// pieSlice

        // 若不加刻尺度标注。
        // circle,center ,xaix=yaix.
        double inArcWidth = rectangle2D.getWidth() / 4;// 先总弧四分之一，死数。
        double width = rectangle2D.getWidth() / 2;
        double height = rectangle2D.getHeight() / 2;

        // With labels, the face is half the outer size, inset by a quarter of the width to leave
        // room for text. Without labels, the inset is the major tick length, so major ticks reach
        // the outer edge. E.g. a 200 px dial gives a 100 px face at +50, or with 10 px ticks a 180
        // px face at +10.
        if (!gDial.isM_ScaleLabel())
        {
            inArcWidth = getM_MaxScaleLen();// 对角连线。直径

            width = rectangle2D.getWidth() - 2 * inArcWidth;
            height =rectangle2D.getHeight() -  2 * inArcWidth;
        }

        inRectangle2D = new Rectangle2D.Double( rectangle2D.getX() + inArcWidth,
        rectangle2D.getY() + inArcWidth, width, height);

        inArc = new Arc2D.Double( inRectangle2D, startAngle, arcAngle, Arc2D.PIE);
        g2.setPaint(getM_DialColor());
        g2.fill(inArc);// pieSlic

    }

    public void paintMoveHandle(Graphics graphics)
    {
    }

    public void paintReshapeHandle(Graphics graphics)
    {
    }

    public void paintRotateHandle(Graphics graphics)
    {
    }
    
    /**
     * Replaces all stored values with the field values of every record, in list order; the next
     * paint reads them through getNeedleValue.
     */
    public void change(DBlinkage dbl,DrawPanel drawPanel)
    {
        dialValues.clear();
        Iterator it=dbl.get_DBRecordlinkageList().iterator();
        while(it.hasNext())
        {
            DBRecordlinkage dblk=(DBRecordlinkage)it.next();
            
            for(DBfieldlinkage fieldLink:dblk.getDbFieldLinkage())
            {
                dialValues.add(fieldLink.getFieldValue());
            }
        }
        
    }

    public GDial getGDial()
    {	    
	    return gDial;
    }

    public void setGDial(GDial dial)
    {	    
	    gDial = dial;
    }

	/**
	 * This getter and the ones after it read straight from gDial, so each throws a
	 * NullPointerException while gDial is unset.
	 */
	public Color getM_DialColor() {
		return gDial.getM_DialColor();
	}

	public Color getM_ScaleBackColor() {
		return gDial.getM_ScaleBackColor();
	}

	public Color getM_UnitColor() {
		return gDial.getM_UnitColor();
	}

	public Rectangle getRectangle() {
		return gDial.getRectangle();
	}

	/**
	 * Stored lengths are divided by 100 with integer truncation, e.g. 1250 gives 12 px; the medium
	 * and small tick getters do the same.
	 */
	public int getM_MaxScaleLen() {
		return gDial.getM_MaxScaleLen()/100;
	}

	public int getM_MedScaleLen() {
		return gDial.getM_MedScaleLen()/100;
	}

	public int getM_MinScaleLen() {
		return gDial.getM_MinScaleLen()/100;
	}

	public int getM_NeedleCount() {
		return gDial.getM_NeedleCount();
	}

	public Color getM_scale_color() {
		return gDial.getM_scale_color();
	}

	public int getM_ScalePen() {
		return gDial.getM_ScalePen();
	}

	public double getM_MaxScaleArc() {
		return gDial.getM_MaxScaleArc();
	}

	public int getM_MaxScaleIntv() {
		return gDial.getM_MaxScaleIntv();
	}

	public double getM_MaxValue() {
		return gDial.getM_MaxValue();
	}

	public double getM_MinScaleArc() {
		return gDial.getM_MinScaleArc();
	}

	public int getM_MinScaleIntv() {
		return gDial.getM_MinScaleIntv();
	}

	public double getM_MinValue() {
		return gDial.getM_MinValue();
	}

	public double getM_Origin() {
		return gDial.getM_Origin();
	}

	public double getM_Step() {
		return gDial.getM_Step();
	}

	public boolean isM_ScaleClockWise() {
		return gDial.isM_ScaleClockWise();
	}
	
	public boolean isM_ScaleHorizon() {
		return gDial.isM_ScaleHorizon();
	}

	
}
