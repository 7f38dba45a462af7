/*
 * Draws a triangle figure as an isosceles triangle inside its bounding box, with the apex at the
 * middle of the top edge and the base along the bottom edge. On the 2D side it paints the outline
 * through a shared path and hit-tests clicks. It also lets eight edge and corner handles resize
 * the box, passing mouse points through the figure's rotation and zoom. On the 3D side createGroup
 * builds, once, a flat Box fill under a TransformGroup plus a separate rectangular line-strip
 * border, and updateGroup later finds both by walking that same structure, so createGroup must run
 * first. XML export reuses the superclass element under the name "triangle".
 */
package syrilia.fig;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class FigTriangle extends Fig
{

    private static final long serialVersionUID = 991010029339333L;
    /**
     * One path shared by every triangle; each paint resets it before tracing its own outline, so
     * it only ever holds the most recently painted figure.
     */
    protected transient static GeneralPath generalPath= new GeneralPath();

    public FigTriangle(long id,float leftTopX_t, float leftTopY_t, float rightLowX_t, float rightLowY_t,Color originalColor_t, float lineWidth_t, int style_t, OuterLink outerLink_t)
    {
        super(id,leftTopX_t, leftTopY_t, rightLowX_t, rightLowY_t, originalColor_t, lineWidth_t, style_t, outerLink_t);
        shapeID = 44;
    }

    /**
     * Handles form a 3x3 grid read row by row, 1 top-left through 9 bottom-right with 5 the
     * center, as the edges each branch moves show. Each moved edge is clamped so that left never
     * passes right and top never passes bottom.
     */
    public void reshape(FloatPoint p)
    {
        super.reshape(p);
        if(handleSelected)
        {
            centerPoint.setPoint(centerX, centerY);
            selectPoint.setPoint(p);
            // The select point is rotated and zoomed about the current center, the counterpart of
            // the reciprocal zoom and negated rotation applied to the new center below, so the box
            // edges and the point are compared in one frame.
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScaleX, zoomScaleY);
            // Corner handle: when the point crosses only one opposite edge, just that coordinate
            // is clamped and the other keeps its old value; with rightLow at (100,80), a point at
            // (120,50) sets leftTopX to 100 and leaves leftTopY unchanged.
            if(whichHandleSelected==1)
            	//avoid the reverse of rectangle
            	if(selectPoint.getX()<=rightLowX&&selectPoint.getY()<=rightLowY)
            	{
            		 leftTopX = selectPoint.getX();
                     leftTopY = selectPoint.getY();
            	}
            	
            	else if(selectPoint.getX()>=rightLowX)
            		leftTopX=rightLowX;
            	else if(selectPoint.getY()>=rightLowY)
            		leftTopY=rightLowY;
            	
           
            // Top-edge handle moves only leftTopY, never below rightLowY.
            if(whichHandleSelected==2)
            	//avoid the reverse of rectangle
            	if(selectPoint.getY()<=rightLowY)
            		leftTopY = selectPoint.getY();
            	else
            		leftTopY=rightLowY;
            // Top-right corner moves rightLowX and leftTopY together, with the same one-axis
            // clamping as handle 1.
            if(whichHandleSelected==3)
            {
            	//avoid the reverse of rectangle
                if(selectPoint.getX()>=leftTopX&&selectPoint.getY()<=rightLowY)
                {
                	 rightLowX = selectPoint.getX();
                	 leftTopY = selectPoint.getY();
                }
               
                else if(selectPoint.getX()<=leftTopX)
                	rightLowX=leftTopX;
                else if(selectPoint.getY()>=rightLowY)
                	leftTopY=rightLowY;
            }
            // Left-edge handle moves only leftTopX, never past rightLowX.
            if(whichHandleSelected==4)
            {
               //avoid the reverse of rectangle
                if(selectPoint.getX()<=rightLowX)
                	leftTopX = selectPoint.getX();
                else
                	leftTopX=rightLowX;
            }
            // Right-edge handle moves only rightLowX, never before leftTopX.
            if(whichHandleSelected==6)
            {
            	//avoid the reverse of rectangle
            	if(selectPoint.getX()>=leftTopX)
            		rightLowX = selectPoint.getX();
            	else 
            		rightLowX=leftTopX;
            }
            // Bottom-left corner moves leftTopX and rightLowY, clamped against rightLowX and
            // leftTopY one axis at a time.
            if(whichHandleSelected==7)
           
            	//avoid the reverse of rectangle
            	if(selectPoint.getX()<=rightLowX&&selectPoint.getY()>=leftTopY)
                {
                    leftTopX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                }
                else if(selectPoint.getX()>=rightLowX)
                	leftTopX=rightLowX;
                else if(selectPoint.getY()<=leftTopY)
                	rightLowY=leftTopY;
            // Bottom-edge handle moves only rightLowY, never above leftTopY.
            if(whichHandleSelected==8)
            	//avoid the reverse of rectangle
            {
            	if(selectPoint.getY()>=leftTopY)
                    rightLowY = selectPoint.getY();
            	else
            		rightLowY=leftTopY;
            }
                
            // Bottom-right corner moves both far coordinates; handle 5 has no branch, so dragging
            // the center never resizes the box.
            if(whichHandleSelected==9)
            	//avoid the reverse of rectangle
                if(selectPoint.getX()>=leftTopX&&selectPoint.getY()>=leftTopY)
                {
                    rightLowX = selectPoint.getX();
                    rightLowY = selectPoint.getY();
                }
                else if(selectPoint.getX()<=leftTopX)
                	rightLowX=leftTopX;
                else if(selectPoint.getY()<=leftTopY)
                	rightLowY=leftTopY;
            // The box changed around the old center, so the new center is mapped back through the
            // zoom and then the rotation about the old center, before adjust() moves the center,
            // and the figure moved by the difference.
            displayCenterPoint.setPoint((leftTopX + rightLowX) / 2, (leftTopY + rightLowY) / 2);
            Algorithm.getZoomPoint(centerPoint, displayCenterPoint, (float)1 / zoomScaleX, (float)1 / zoomScaleY);
            Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
            adjust();
            move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);
        }
    }

    /**
     * Fill is drawn before the stroke so the outline stays on top; any exception while painting is
     * printed and not propagated to the caller.
     */
    public void paint(Graphics g, float scale)
    {
    	try{
        Graphics2D g2d = prepareGraphics2D(g,scale);
        // h is half the box width, so a box from x 10 to 50 puts the apex at x 30 and the base
        // corners at 10 and 50.
        float h=(rightLowX-leftTopX)/2;
        generalPath.reset();
        generalPath.moveTo(leftTopX+h,leftTopY);
        generalPath.lineTo(rightLowX,rightLowY);
        generalPath.lineTo(leftTopX,rightLowY);
        generalPath.closePath();
        prepareGraphiscs2DForFill(g2d).fill(generalPath);
        prepareGraphics2DForStroke(g2d).draw(generalPath);
        
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Same outline as the other paint, but the graphics is prepared with the given color instead
     * of the figure's own.
     */
    public void paint(Graphics g, float scale, Color c)
    {
    	try{
        Graphics2D g2d = prepareGraphics2D(g,scale,c);
        float h=(rightLowX-leftTopX)/2;
        generalPath.reset();
        generalPath.moveTo(leftTopX+h,leftTopY);
        generalPath.lineTo(rightLowX,rightLowY);
        generalPath.lineTo(leftTopX,rightLowY);
        generalPath.closePath();
        prepareGraphiscs2DForFill(g2d).fill(generalPath);
        prepareGraphics2DForStroke(g2d).draw(generalPath);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Move handles are drawn at every grid position except 5, the center.
     */
    public void paintMoveHandle(Graphics g)
    {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintRectangleHandle(g2d, 1);
        paintRectangleHandle(g2d, 2);
        paintRectangleHandle(g2d, 3);
        paintRectangleHandle(g2d, 4);
        paintRectangleHandle(g2d, 6);
        paintRectangleHandle(g2d, 7);
        paintRectangleHandle(g2d, 8);
        paintRectangleHandle(g2d, 9);
    }

    /**
     * Rotate handles are circles at the same eight positions as the move handles.
     */
    public void paintRotateHandle(Graphics g)
    {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintCircleHandle(g2d, 1);
        paintCircleHandle(g2d, 2);
        paintCircleHandle(g2d, 3);
        paintCircleHandle(g2d, 4);
        paintCircleHandle(g2d, 6);
        paintCircleHandle(g2d, 7);
        paintCircleHandle(g2d, 8);
        paintCircleHandle(g2d, 9);
    }

    /**
     * Zoom handles use the same circles and positions as rotate handles, so the two modes look
     * alike on screen.
     */
    public void paintZoomHandle(Graphics g)
    {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintCircleHandle(g2d, 1);
        paintCircleHandle(g2d, 2);
        paintCircleHandle(g2d, 3);
        paintCircleHandle(g2d, 4);
        paintCircleHandle(g2d, 6);
        paintCircleHandle(g2d, 7);
        paintCircleHandle(g2d, 8);
        paintCircleHandle(g2d, 9);
    }

    /**
     * Reshape shows all nine positions including the center, then redraws the handle being dragged
     * in cyan over its normal one.
     */
    public void paintReshapeHandle(Graphics g)
    {
        Graphics2D g2d = prepareHandleGraphics2D(g);
        paintRectangleHandle(g2d, 1);
        paintRectangleHandle(g2d, 2);
        paintRectangleHandle(g2d, 3);
        paintRectangleHandle(g2d, 4);
        paintRectangleHandle(g2d, 5);
        paintRectangleHandle(g2d, 6);
        paintRectangleHandle(g2d, 7);
        paintRectangleHandle(g2d, 8);
        paintRectangleHandle(g2d, 9);
       
        if(handleSelected)
        {
            g2d.setColor(Color.cyan);
            paintRectangleHandle(g2d, whichHandleSelected);
        }
    }

    /**
     * The click point is rotated and zoomed about the center, each step skipped when rotateScale
     * is 0 or zoomScale is 1. The tolerance square has side selectWidth/zoomScale; with
     * selectWidth 6 and zoomScale 2 it runs from x-1.5 to x+1.5. An unfilled triangle is hit only
     * when the square touches an edge; a filled one is also hit when the square lies inside.
     */
    public boolean isSelectOn(float x, float y, float selectWidth)
    {
    	
        
    	 centerPoint.setPoint(centerX,centerY);
    	 selectPoint.setPoint(x, y);
    	 // rotate the x,y
       	if(rotateScale!=0)
       	    Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
       	//zoom the x,y
       	if(zoomScale!=1)
       		Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
    	
        boolean isSelect = false;
        _selectRectangle.setRect(selectPoint.getX()-selectWidth/zoomScale/2, selectPoint.getY()-selectWidth/zoomScale/2, selectWidth/zoomScale, selectWidth/zoomScale);
        Point2D p1=new Point2D.Float(centerX,leftTopY),
                p2=new Point2D.Float(leftTopX,rightLowY),
                p3=new Point2D.Float(rightLowX,rightLowY);
        Line2D.Float line1=new Line2D.Float(p1,p2),
                line2=new Line2D.Float(p1,p3),
                line3=new Line2D.Float(p2,p3);
        
        isSelect=_selectRectangle.intersectsLine(line1)||_selectRectangle.intersectsLine(line2)||_selectRectangle.intersectsLine(line3);
        if(!needFill()) 
        	return isSelect;
        GeneralPath path=new GeneralPath();
        path.moveTo(p1.getX(), p1.getY());
        path.lineTo(p2.getX(), p2.getY());
        path.lineTo(p3.getX(), p3.getY());
        path.closePath();
        // contains tests the whole square, so a square straddling an edge is caught by the edge
        // tests above rather than here.
        isSelect=isSelect||path.contains(_selectRectangle);
        
        return isSelect;
    }

    /**
     * Returns the bounding box, not the triangle, as the figure's shape.
     */
    public Shape getAppearance()
    {
        return (Shape) new Rectangle2D.Float(leftTopX,leftTopY,rightLowX - leftTopX,rightLowY - leftTopY);
    }

    /**
     * Same point mapping and tolerance square as isSelectOn, but tested against the whole bounding
     * box, so clicks in the empty corners beside the triangle also select it; Math.abs keeps width
     * and height non-negative.
     */
    public boolean isSelectOnWhenKeySet(float x, float y, float selectWidth)
    {
    	centerPoint.setPoint(centerX,centerY);
   	 	selectPoint.setPoint(x, y);
   	 	// rotate the x,y
   	    if(rotateScale!=0)
   	    	Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
   	    //zoom the x,y
   	    if(zoomScale!=1)
   	    	Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
   	 
    	boolean isSelect = false;
        _selectRectangle.setRect(selectPoint.getX()-selectWidth/zoomScale/2, selectPoint.getY()-selectWidth/zoomScale/2, selectWidth/zoomScale, selectWidth/zoomScale);
      
        isSelect=_selectRectangle.intersects(leftTopX, leftTopY, Math.abs(rightLowX - leftTopX),Math.abs(rightLowY - leftTopY));
        return isSelect;
    }

    /**
     * Reuses the graph built by createGroup: the Box stored as the scene graph object, its
     * TransformGroup and the border Shape3D. Transparency 1 hides and 0 shows. A hidden figure
     * hides both parts, an unfilled one shows only the border, and a filled one shows the fill,
     * plus the border only when isPaintBounds is true.
     */
    public void updateGroup(int intWindowWidth, int intWindowHeight)
    {
        Box box=(Box)getSceneGraphObject();
        TransformGroup tg=(TransformGroup)box.getParent();
        // Child 1 of the transform group's parent is expected to be the border BranchGroup that
        // createGroup adds after the fill transform group; its first child is the TransformGroup
        // holding the border shape.
        Shape3D border=(Shape3D)((TransformGroup)((BranchGroup)((Group)tg.getParent()).getChild(1)).getChild(0)).getChild(0);
        //update fill
        Appearance appearance=prepareAppearance(box.getAppearance());
        TransparencyAttributes tp1=appearance.getTransparencyAttributes();
        //update border
        Appearance borderAppear=border.getAppearance();
        TransparencyAttributes tp2=borderAppear.getTransparencyAttributes();
        Material mt=borderAppear.getMaterial();
        
        // The border's ambient color defaults to the fill's diffuse color and is replaced by
        // originalColor only in the filled cases.
        Color3f col=new Color3f();
        appearance.getMaterial().getDiffuseColor(col);
        
        if(this.isLogicVisible())
        {
	        if(!needFill())
	        {
	        	tp2.setTransparency(0);
	            tp1.setTransparency(1);
	            appearance.setTransparencyAttributes(tp1);
	        } 
	        else
	        {
	            if(isPaintBounds())
	            {
	                tp2.setTransparency(0);
	                col.set(originalColor);
	            }
	            else
	            {
	                tp2.setTransparency(1);
	                col.set(originalColor);
	            }
	            tp1.setTransparency(0);
	            appearance.setTransparencyAttributes(tp1);
	        }
        }
        else
        {
        	 tp2.setTransparency(1);
             tp1.setTransparency(1);
             appearance.setTransparencyAttributes(tp1);
        }
       
        mt.setAmbientColor(col);
        if(this.needFill())
        {
	        // The fill is stretched along z by getFillScale and shifted so its lower edge stays
	        // put: with h 40 and ratio 0.5 the shift is +10 and the box spans 20 units, from the
	        // center to 20 past it, where its lower edge already was.
	        float ratio=getFillScale();
	        Transform3D t3d=new Transform3D();
	        // Same padded height as the Box built in createGroup, so the stretch is computed
	        // against the real extent.
	        float h=rightLowY-leftTopY+this.getLineWidth()-1;
	        t3d.setTranslation(new Vector3f(centerX - intWindowWidth / 2, 0, centerY - intWindowHeight / 2-h*(ratio-1)/2));
	        t3d.setScale(new Vector3d(1,1,ratio));
	        tg.setTransform(t3d);
        }
    }

    /**
     * Builds the 3D parts only while no scene graph object is stored, so repeated calls return the
     * superclass group without adding a second fill or border. The order of the two addChild calls
     * fixes the child layout that updateGroup walks.
     */
    public Group createGroup(int intWindowWidth, int intWindowHeight, Fig parent)
    {
        Group aobj = super.createGroup(intWindowWidth, intWindowHeight, parent);
        if(getSceneGraphObject() == null)
        {
            Transform3D t3d = new Transform3D();
            // The 2D y axis maps to the 3D z axis with y fixed at 0. Half the window size is
            // subtracted so the window center becomes the origin; the halves use integer division.
            t3d.setTranslation(new Vector3f(centerX - intWindowWidth / 2, 0, centerY - intWindowHeight / 2));
            TransformGroup tg=new TransformGroup(t3d);
            // Transform write capability lets updateGroup replace this transform after the graph
            // is built.
            tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            tg.setTransform(t3d);
            aobj.addChild(tg);
            Appearance ap = prepareAppearance(null);
            TransparencyAttributes tp1=ap.getTransparencyAttributes();
            if(this.isLogicVisible())
            {
	            if(!needFill())
	            {
	                tp1.setTransparency(1);
	            }
	            else tp1.setTransparency(0);
            }
            else
            {
            	tp1.setTransparency(1);
            }
            // Width and height are padded by lineWidth minus 1, so a line width of 1 adds nothing
            // and a width of 3 adds 2 units.
            float w=rightLowX-leftTopX+this.getLineWidth()-1;
            float h=rightLowY-leftTopY+this.getLineWidth()-1;
            // Box takes half-extents, so w/2 and h/2 give a full w by h slab of zero thickness
            // along y.
            Box box = new Box(w/2, 0, h/2, 99, ap, 50);
            
            tg.addChild(box);
            Color3f col=new Color3f();
            ap.getMaterial().getDiffuseColor(col);
            aobj.addChild(creatFigRectangleBorder(intWindowWidth, intWindowHeight, w,h, col));
           
            // Storing the box both stops rebuilding on later calls and gives updateGroup its entry
            // point into the graph.
            setSceneGraphObject(box);
        }
        return aobj;
    }
    /**
     * Builds a closed rectangular line strip around the bounding box, not a triangle, placed at
     * the leftTop corner. Its appearance follows the same visibility rules as updateGroup.
     */
    private Group creatFigRectangleBorder(int intWindowWidth, int intWindowHeight, float width, float height, Color3f col)
    {
        BranchGroup bgintegralborder = new BranchGroup();
        Transform3D t3dintBorder = new Transform3D();
        t3dintBorder.setTranslation(new Vector3f(leftTopX - intWindowWidth / 2, 0, leftTopY - intWindowHeight / 2));
        TransformGroup tgintBorder = new TransformGroup(t3dintBorder);
        bgintegralborder.addChild(tgintBorder);
        
     
        ArrayList cIndex = new ArrayList();
        cIndex.add(new Integer(5));
        // One strip of five vertices, the fifth repeating the first to close the loop.
        int stripCounts[] ={5};
        Point3f[] ai = new Point3f[5];
        float HDELTA = 0.1f; //add 0.1 of width and height
        // x runs from -0.1 to width+0.1, while z is shifted by +0.1 at both ends rather than
        // widened.
        ai[0] = new Point3f(-HDELTA, 0,  HDELTA);
        ai[1] = new Point3f(width+HDELTA, 0, HDELTA);
        ai[2] = new Point3f(width+HDELTA, 0,  height+HDELTA);
        ai[3] = new Point3f(-HDELTA, 0,  height+HDELTA);
        ai[4] = new Point3f(-HDELTA, 0,  HDELTA);
        LineStripArray lsa = new LineStripArray(5, 3, stripCounts);
        
        lsa.setCoordinates(0, ai);
        Appearance ap=new Appearance();
        ap.setCapability(0);
        ap.setCapability(1);
        LineAttributes lat=new LineAttributes();
        // The border line is one unit wider than the figure's line width.
        lat.setLineWidth(this.getLineWidth()+1);
        lat.setLineAntialiasingEnable(true);
        ap.setLineAttributes(lat);
        TransparencyAttributes ts = new TransparencyAttributes();
    	ts.setCapability(3);
    	ts.setCapability(2);
    	ts.setCapability(1);
    	ts.setCapability(0);
    	ts.setTransparencyMode(3);
    	ts.setTransparency(0.0f);
    	ap.setTransparencyAttributes(ts);
        Material mt=new Material();
        mt.setCapability(1);
        mt.setCapability(0); 
        // Hidden when the figure is hidden, shown when unfilled, and shown when filled only if
        // isPaintBounds is true.
        if(this.isLogicVisible())
        {
	        if(needFill())
	        {
	            if(isPaintBounds())
	            {
	                ts.setTransparency(0f);
	                col.set(originalColor);
	            }
	            else
	            {
	            	ts.setTransparency(1f);
	                col.set(originalColor);
	            }
	        }
	        else ts.setTransparency(0f);
        }
        else
        {
        	ts.setTransparency(1f);
            
        }
        mt.setAmbientColor(col);
        ap.setMaterial(mt);
        tgintBorder.addChild(new Shape3D(lsa, ap));
        return bgintegralborder;
    }
    /**
     * Only the element name differs from the superclass export.
     */
    public Element toElement(DrawPanel dp)
    {
        Element e=super.toElement(dp);
        e.setName("triangle");
        return e;
    }
    /**
     * w and h are the box extents written as float strings; a box from x 10 to 50 gives w "40.0".
     */
    public Element toIconElement(syrilia.primitive.interaction.DrawPanel dp)
    {
        Element e=super.toIconElement(dp);
        e.setName("triangle");
        e.setAttribute("w", this.getRightLowX()-this.getLeftTopX()+"");
        e.setAttribute("h", this.getRightLowY()-this.getLeftTopY()+"");
        return e;
    }
}
