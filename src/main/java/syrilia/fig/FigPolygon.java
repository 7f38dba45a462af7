/*
 * Models a closed polygon figure on top of the polyline's node list, with three outputs: 2D
 * painting, hit-testing and a 3D line loop. paint, adjust and isSelectOn each rebuild the
 * class-wide static path from nodePoints before using it. Because of that, the path only ever
 * holds the outline most recently built by any instance. getPloygonAreaShape builds a fresh path
 * of its own instead. createGroup must run before updateGroup, since updateGroup only restyles the
 * Shape3D that createGroup stored. toElement adds the contour flag, domain name and browser
 * visibility on top of the polyline's XML.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

import org.jdom.Element;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 多边形
 *
 */
public class FigPolygon extends FigPolyline {
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Shared by every instance and rebuilt before each use, so callers must not expect it to keep
	 * one polygon's outline between calls.
	 */
	public static transient GeneralPath polygon = new GeneralPath();
    
    private boolean isContourArea = false;
    
    /**
     * 多边形简介
     */
    private String polygonProfile = null;
    
    private String domainName;
    
    public String getDomainName() {
    	return domainName;
    }
    
    public void setDomainName(String domainName) {
    	this.domainName = domainName;
    }
    
    /**
     * 用于浏览，控制是否可见
     */
    private boolean isBrowserVisible;

	public boolean getIsBrowserVisible() {
		return isBrowserVisible;
	}

	/**
	 * 设置是否可见
	 * @param isBrowserVisible
	 */
	public void setIsBrowserVisible(boolean isBrowserVisible) {
		this.isBrowserVisible = isBrowserVisible;
	}

	/**
	 * Takes all geometry and style from the polyline constructor; the only change is the shape
	 * type code.
	 */
	public FigPolygon(long inId, float inX1, float inY1, float inX2, float inY2,
                      Color inColor, float inMWidth, int inMPenStyle, OuterLink inSelectOuterLinks){      
        super(inId, inX1, inY1, inX2, inY2, inColor, inMWidth, inMPenStyle, inSelectOuterLinks);
        shapeID = 41;
    }
    
    
    public void paint(Graphics g, float inZoomScale) {
		try{
	        Graphics2D g2D = prepareGraphics2D(g, inZoomScale);
			// A single point builds no path and draws nothing, so a one-node polygon is invisible
			// until a second node is added.
			if(nodePoints.size() > 1) {
				polygon.reset();
				polygon.moveTo(((FloatPoint) nodePoints.get(0)).getX(), ((FloatPoint) nodePoints.get(0)).getY());			
				 			
				for(int i =1; i < nodePoints.size(); i++){											
					polygon.lineTo(((FloatPoint) nodePoints.get(i)).getX(), ((FloatPoint) nodePoints.get(i)).getY());			
				}
				// closePath adds the edge from the last node back to the first, which turns the
				// polyline into a polygon.
				polygon.closePath();
			}	
			
			if(nodePoints.size() > 1){
				// Fill goes first and stroke second, so the outline stays visible on top of the
				// filled interior.
				g2D = prepareGraphiscs2DForFill(g2D);
				g2D.fill(polygon);
				
				g2D = prepareGraphics2DForStroke(g2D);
				g2D.draw(polygon);				
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
    }
   
    
	@Override
	public void paint(Graphics g, float inZoomScale, Color c) {
		try{
			Graphics2D g2D = prepareGraphics2D(g, inZoomScale, c);
	        if (nodePoints.size() > 1) {
				polygon.reset();
				polygon.moveTo(((FloatPoint) nodePoints.get(0)).getX(), ((FloatPoint) nodePoints.get(0)).getY());			
				 			
				for(int i =1; i < nodePoints.size(); i++){											
					polygon.lineTo(((FloatPoint) nodePoints.get(i)).getX(), ((FloatPoint) nodePoints.get(i)).getY());			
				}
				polygon.closePath();
			}	
	        
	        
	        if (nodePoints.size() > 1) {
	        	
	        	// The given colour either fills the interior or strokes the outline, never both.
	        	if( needFill() ){
	        		g2D.fill(polygon);
	        		if( isPaintBounds() ){					
	        			// The colour is reset only after the fill, leaving g2D set to c for
	        			// whatever draws with it later.
	        			g2D.setColor(c);     			
	    			}
	        	} else {
	        		g2D.draw(polygon);          		
	        	}         	
	        }	
	        
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Recomputes the bounding box and centre from the nodes and rebuilds the shared path;
	 * isSelectOn relies on the centre this produces. For example, nodes (0,0), (4,2) and (2,6)
	 * give a box from (0,0) to (4,6) and a centre of (2,3).
	 */
	public void adjust() {
		try{
			listIterator = nodePoints.listIterator();
	        
	        // With no nodes, the box, centre and path keep their previous values.
	        if(!listIterator.hasNext()) {
	            return;
			}		
			// points[0] is scratch storage: each node is copied into it so the min/max comparisons
			// need no new objects.
			points[0].setPoint((FloatPoint) listIterator.next());
			leftTopX = points[0].getX();
	        leftTopY = points[0].getY();
	        rightLowX = points[0].getX();
	        rightLowY = points[0].getY();
	        
	        while(listIterator.hasNext()) {
	        	points[0].setPoint((FloatPoint) listIterator.next());
	        	leftTopX = leftTopX < points[0].getX() ? leftTopX : points[0].getX();
	            leftTopY = leftTopY < points[0].getY() ? leftTopY : points[0].getY();
	            rightLowX = rightLowX > points[0].getX() ? rightLowX : points[0].getX();
	            rightLowY = rightLowY > points[0].getY() ? rightLowY : points[0].getY();
			} 
			
			centerX = (float)((leftTopX + rightLowX) / 2.0);
			centerY = (float)((leftTopY + rightLowY) / 2.0);
			
			if(nodePoints.size() > 1) {
				polygon.reset();
				polygon.moveTo(((FloatPoint) nodePoints.get(0)).getX(), ((FloatPoint) nodePoints.get(0)).getY());								
				for(int i =1; i < nodePoints.size(); i++){					
					polygon.lineTo(((FloatPoint) nodePoints.get(i)).getX(), ((FloatPoint) nodePoints.get(i)).getY());			
				}
				polygon.closePath();
			}			
		} catch (Exception exception) {
			exception.printStackTrace();
		}         
	}
	
	/**
	 * Maps the click into the figure's unrotated, unzoomed frame, then tests it against a square
	 * of side inVariance/zoomScale centred on that point. For example, a variance of 6 at zoom 2
	 * gives a 3-unit square, with its corner truncated to whole units by the int casts.
	 */
	public boolean isSelectOn(float inX, float inY, float inVariance) {
		centerPoint.setPoint(this.centerX, this.centerY);
        selectPoint.setPoint(inX,inY);
        // The rotate and zoom corrections are skipped at their identity values of 0 and 1.
        if (rotateScale != 0.0f)
        	Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        if (zoomScale != 1.0f)
        	Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);  
        _selectRectangle.setRect((int) ((selectPoint.getX() - inVariance / zoomScale / 2)) * 100
                          / 100, (int) ((selectPoint.getY() - inVariance / zoomScale / 2)) * 100
                          / 100, (int) (inVariance / zoomScale) * 100 / 100,
                                   (int) (inVariance / zoomScale) * 100 / 100);
    	
    	
    	
    	boolean g;
    	// i counts edges, so a hit on the edge ending at node k records k in selectedNodeNumber.
    	int i = 0;    	
    	listIterator = nodePoints.listIterator();
    	
    	if(listIterator.hasNext()) {
            points[0].setPoint((FloatPoint) listIterator.next());
            if(listIterator.hasNext()){
                i++;
                points[1].setPoint((FloatPoint) listIterator.next());
                line.setLine( (double) points[0].getX(), (double) points[0].getY(),
                	       (double) points[1].getX(), (double) points[1].getY());
                
                g = line.intersects(_selectRectangle);
                if (g) {
                     selectedNodeNumber = i;
                }
                
                // The loop stops at the first edge that hits, so selectedNodeNumber names the
                // earliest matching edge.
                while(!g && listIterator.hasNext()){
                	points[0].setPoint(points[1]);
                    points[1].setPoint((FloatPoint) listIterator.next());
                    i++;
                    line.setLine( (double) points[0].getX(), (double) points[0].getY(),
                    	       (double) points[1].getX(), (double) points[1].getY());
                    g = line.intersects(_selectRectangle);
                    if (g) {
                        selectedNodeNumber = i;
                   }    
                }
                
                // Tests the closing edge from the last node back to the first. selectedNodeNumber
                // becomes 0 here whether or not this edge hits.
                if(!g) {
					points[0].setPoint(points[1]);
					points[1].setPoint((FloatPoint) nodePoints.get(0));
					line.setLine( (double) points[0].getX(), (double) points[0].getY(),
							(double) points[1].getX(), (double) points[1].getY());
					g = line.intersects(_selectRectangle);
					selectedNodeNumber = 0;
				}
                
                // For filled polygons the result is replaced by a containment test on the
                // interior. A click that touches only the edge band outside the shape then returns
                // false.
                if( needFill() ){
                    if(nodePoints.size() > 1) {
    					polygon.reset();
    					polygon.moveTo(((FloatPoint) nodePoints.get(0)).getX(), ((FloatPoint) nodePoints.get(0)).getY());								
    					for(int k=1;k<nodePoints.size();k++){					
    						polygon.lineTo(((FloatPoint) nodePoints.get(k)).getX(), ((FloatPoint) nodePoints.get(k)).getY());			
    					}    					
    				}	            	
                    polygon.closePath();
                 	g = polygon.contains(selectPoint.getX(), selectPoint.getY());
                }

	
            } else 
                return false;
        } else 
        	return false;
    	
    	
		return g;
	}
	
	
	/**
	 * @return the polygon
	 */
	public static GeneralPath getPolygon() {
		return polygon;
	}

	/**
	 * @param polygon the polygon to set
	 */
	public static void setPolygon(GeneralPath polygon) {
		FigPolygon.polygon = polygon;
	}
	
	/**
	 * 设置是否是等高线区域
	 *
	 */
    public void setIsContourArea(boolean inContourArea){
    	this.isContourArea = inContourArea;
    }
    
    /**
	 * 判断是否是等高线区域
	 */
    public boolean getIsContourArea(){
		return this.isContourArea;
	}
    
    /**
	 * 获得区域图形的区域
	 */
	public Shape getPloygonAreaShape(){	
		GeneralPath path = new GeneralPath();		
		if(nodePoints.size() > 1) {
			path.reset();
			path.moveTo(((FloatPoint) nodePoints.get(0)).getX(), ((FloatPoint) nodePoints.get(0)).getY());			
			 			
			for(int i =1; i < nodePoints.size(); i++){											
				path.lineTo(((FloatPoint) nodePoints.get(i)).getX(), ((FloatPoint) nodePoints.get(i)).getY());			
			}
			path.closePath();
		}	
		return path;
	}
    
    /**
     * Needs the Shape3D that createGroup stored; calling this first would dereference a null scene
     * object.
     */
    public void updateGroup(int inCellWidth, int inCellHeight) {
        Appearance appearance = prepareAppearance(((Shape3D)this.getSceneGraphObject()).getAppearance()); 
        ((Shape3D)this.getSceneGraphObject()).setAppearance(appearance);
    }
    
    /**
     * Builds the 3D shape only on the first call. Later calls return a fresh group from
     * prepareGroup without adding the existing shape to it.
     */
    public Group createGroup(int inCellWidth, int inCellHeight, Fig inFig) {
        LineStripArray line;
        Group group = prepareGroup(inCellWidth, inCellHeight);
        
        if (this.getSceneGraphObject() == null) {
        	//先生成图元的Appearance
            Appearance appearance = prepareAppearance(null);
          Material m = appearance.getMaterial();
		  // Copies the diffuse colour into the ambient colour, so the line keeps the same colour
		  // under ambient light.
		  Color3f color = new Color3f();		 
		  m.getDiffuseColor(color);
		  m.setAmbientColor(color);
        	//creat LineStripArray, and Shape3D 
            line = creatLineStripArray(inCellWidth, inCellHeight); 
            Shape3D shape = new Shape3D();
            shape.setCapability(15);
            //assemble them
            shape.setAppearance(appearance);
            shape.setGeometry(line);
            this.setSceneGraphObject(shape);
    	
            group.addChild(shape);
        }
        
        return group;
    }
    
    /**
     * 生成线条数组
     * @param inCellWidth
     * @param inCellHeight
     */
    private LineStripArray creatLineStripArray(int inCellWidth, int inCellHeight) {
    	ArrayList<Integer> index = new ArrayList<Integer>(); 
        ArrayList<Point3f> validPoints = new ArrayList<Point3f>();
        int length = nodePoints.size()+1; 
            
        for (int i=0; i<nodePoints.size(); i++) {
        	FloatPoint point = (FloatPoint) nodePoints.get(i);
        	// inCellWidth/2 and inCellHeight/2 are integer divisions, so an odd cell size of 7
        	// shifts points by 3, not 3.5.
        	validPoints.add(new Point3f(point.getX()-inCellWidth/2,
        								0.0f,
        								(point.getY()-inCellHeight/2)));
        }
              
        FloatPoint point = (FloatPoint) nodePoints.get(0);
    	validPoints.add(new Point3f(point.getX()-inCellWidth/2,
									0.0f,
									(point.getY()-inCellHeight/2)));
        
        index.add(Integer.valueOf(length));       
      
        int[] stripCounts = new int[index.size()];
        // The whole outline is one strip, so the vertex count and the only strip count are both
        // length.
        stripCounts[0] = length;
        
        Point3f[] coordArray = new Point3f[validPoints.size()];
        
		for (int i = 0; i < validPoints.size(); i++) {
			coordArray[i] = validPoints.get(i);
		}
		
        LineStripArray line = new LineStripArray(length, 
                3, stripCounts);
        line.setCoordinates(0, coordArray);
            
        return line;
	}
    
    
    /**
     * Browser端的多边形的可见性，单独控制
     */
	@Override
	public boolean isVisible() {
        int frameCount = BrowserBaseFrameManager.getInstance().getBaseFrameCount();
        
        return (frameCount == 0 ? super.isVisible() : !isBrowserVisible);
	}
    
	
	/** XML Element. */
    public Element toElement(DrawPanel editorFrame) {
		Element figElement = super.toElement(editorFrame);
		figElement.setName("polygon");
		String value =  this.isContourArea?"1":"0";//是否是等高线区域
		figElement.setAttribute("k_isContour_area",value);
		
		// The domainName attribute is written only when a name is set.
		if( domainName!=null ){
			figElement.setAttribute("domainName", domainName);
		}
		
		figElement.setAttribute("isBrowserVisible", String.valueOf(isBrowserVisible));
		return figElement;
	}
	
    /** XML Element. */
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel editorFrame) {
		Element figElement = super.toIconElement(editorFrame);
		figElement.setName("polygon");
		return figElement;
	}
	
	
	/**
	 * 获得多边形简介
	 * @return polygonProfile
	 */
	public String getPolygonProfile(){
		return this.polygonProfile;
	}
	
	/**
	 * 设置多边形简介	
	 * @param polygonProfile
	 */	
	public void setPolygonProfile(String polygonProfile){
		this.polygonProfile = polygonProfile;
	}
}
