/*
 * Wraps a UI component as a drawing figure and keeps the component's bounds matched to the
 * figure's rectangle (leftTopX/Y to rightLowX/Y). Moving and reshaping edit that rectangle and
 * then push it to the Swing component. adjust copies the figure's center and size into the
 * component, and propertyChange copies the component's x, y, width and height back into the
 * corners. Painting works one of two ways. When getPaintEnvironment() returns 0 it draws the
 * component through a translated Graphics2D. In any other environment it only sets the component's
 * bounds, scaled by the browser property. Handle picking maps the pointer into the figure's frame
 * before any rectangle test.
 */
package syrilia.fig;

import ccui.api.ComponentProperty;
import ccui.component.UIComponent;
import ccui.design.NameChecker;
import ccui.swing.event.TransferMouseListener;
import ccui.widgets.NameGenerator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

import org.jdom.Element;

import syrilia.browser.model.BrowserProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 以SWing表示标签
 * 
 */
public class FigSwing extends Fig implements PropertyChangeListener, BrowserPropertyContainer {

	private static final long serialVersionUID = -3923722390224114854L;
	/**
	 * Set by the full constructor and by clone; after the no-argument constructor it stays null
	 * until setUIComponent is called.
	 */
	private UIComponent component = null;	
	/**
	 * Type code that ComponentProperty uses to pick the component and its name prefix; clone
	 * copies it.
	 */
	private int componentType = 0;	
	/**
	 * Not serialized; when it is null, the non-zero paint environments use 1 for the screen, width
	 * and height scales.
	 */
	private transient BrowserProperty appPro = null;
	
	public FigSwing(long id, float x, float y, float x1, float y1, Color c, float l , int stroke , int type,NameChecker checker, OuterLink _outerLink) {
		super(id, x, y, x1, y1, c, l, stroke, _outerLink);
		componentType = type;
		// Must run after super so that createUIComponent reads the leftTopX/Y set by the base
		// constructor; that call then replaces rightLowX/Y with the component's own size, so x1
		// and y1 do not decide the final size.
		shapeID = 77;
		component = createUIComponent(componentType,checker);
	}	

	/**
	 * Leaves component null and componentType 0.
	 */
	public FigSwing(){
		super();
	}
	
	@Override
	public Shape getAppearance() {
		// Returns no outline shape; the Swing component does all the drawing.
		return null;
	}
	
	@Override
	public void move(float x, float y) {
		super.move(x,y);
		// Truncates the moved rectangle to int bounds, e.g. corners (10.5, 5.5) and (110.5, 55.5)
		// give bounds (10, 5, 100, 50).
		component.getComponent().setBounds((int)leftTopX,(int)leftTopY,(int)(rightLowX-leftTopX),(int)(rightLowY-leftTopY));
	}

	@Override
	public void reshape(FloatPoint newPoint) {
		// Acts only after isHandleSelectOn has set handleSelected and whichHandleSelected. The
		// handles form a 3x3 grid: 1 to 3 along the top, 4 to 6 across the middle with 5 at the
		// center, and 7 to 9 along the bottom. Handle 5 has no branch here, so dragging the center
		// changes no edge.
		super.reshape(newPoint);
		if (handleSelected) {
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(newPoint);
			// Undoes the zoom on the pointer around the old center, so the edges below are
			// compared in the unzoomed frame; rotation is not undone here.
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
			// Top-left corner: both coordinates move while the point stays above and left of the
			// bottom-right corner; otherwise only the crossed axis is clamped onto the opposite
			// edge. With rightLow (100, 80) and point (120, 30), leftTopX becomes 100 and leftTopY
			// is unchanged.
			if (whichHandleSelected == 1) {
				if(selectPoint.getX() <= rightLowX && selectPoint.getY() <= rightLowY){
					leftTopX = selectPoint.getX();
					leftTopY = selectPoint.getY();
				}else if(selectPoint.getX() >= rightLowX){
					leftTopX = rightLowX;
				}else if(selectPoint.getY() >= rightLowY){
					leftTopY = rightLowY;
				}
			}
			// Top edge: only Y moves, and it stops at rightLowY so the height never goes negative.
			if (whichHandleSelected == 2) {				
				if(selectPoint.getY() <= rightLowY){
					leftTopY = selectPoint.getY();
				}else{
					leftTopY = rightLowY;
				}
			}
			// Top-right corner: the same clamping as handle 1, with the X test turned around
			// against leftTopX.
			if (whichHandleSelected == 3) {
				if(selectPoint.getX() >= leftTopX && selectPoint.getY() <= rightLowY){
					rightLowX = selectPoint.getX();
					leftTopY = selectPoint.getY();
				}else if(selectPoint.getX() <= leftTopX ){
					rightLowX = leftTopX;
				}else if(selectPoint.getY() >= rightLowY){
					leftTopY = rightLowY;
				}
			}
			// Left edge: only X moves, and it stops at rightLowX.
			if (whichHandleSelected == 4) {
				if(selectPoint.getX() <= rightLowX){
					leftTopX = selectPoint.getX();
				}else{
					leftTopX = rightLowX;
				}
			}
			// Right edge: only X moves, and it stops at leftTopX.
			if (whichHandleSelected == 6) {
				if(selectPoint.getX() >= leftTopX){
					rightLowX = selectPoint.getX();
				}else{
					rightLowX = leftTopX;
				}
			}
			// Bottom-left corner: moves leftTopX and rightLowY, clamping whichever axis crosses.
			if (whichHandleSelected == 7) {				
				if(selectPoint.getX() <= rightLowX && selectPoint.getY() >= leftTopY){
					leftTopX = selectPoint.getX();
					rightLowY = selectPoint.getY();
				}else if(selectPoint.getX() >= rightLowX ){
					leftTopX = rightLowX;
				}else if(selectPoint.getY() <= leftTopY){
					rightLowY = leftTopY;
				}
			}
			// Bottom edge: only Y moves, and it stops at leftTopY.
			if (whichHandleSelected == 8) {
				if(selectPoint.getY() >= leftTopY){
					rightLowY = selectPoint.getY();
				}else{
					rightLowY = leftTopY;
				}
			}
			// Bottom-right corner: moves both far coordinates, clamping onto the top-left edges
			// when crossed.
			if (whichHandleSelected == 9) {				
				if(selectPoint.getX() >= leftTopX && selectPoint.getY() >= leftTopY){
					rightLowX = selectPoint.getX();
					rightLowY = selectPoint.getY();
				}else if(selectPoint.getX() <= leftTopX){
					rightLowX = leftTopX;
				}else if(selectPoint.getY() <= leftTopY){
					rightLowY = leftTopY;
				}
			}
			// Syncs the component's x, y, width and height to the new rectangle before the Swing
			// bounds are set from the same corners.
			adjust();
			component.getComponent().setBounds((int)leftTopX,(int)leftTopY,(int)(rightLowX-leftTopX),(int)(rightLowY-leftTopY));
			// centerPoint still holds the center from before the edit. The new center is rotated
			// by -rotateScale and zoomed by 1/zoomScale around it, and the figure is shifted by
			// the difference. With rotateScale 0 and zoomScale 1, dx and dy are 0, and move only
			// re-applies the bounds.
			displayCenterPoint.setPoint(centerX, centerY);
			Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
			Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1/zoomScale);
			float dx = displayCenterPoint.getX() - centerX;
			float dy = displayCenterPoint.getY() - centerY;
			move(dx,dy);		
		}
	}		

	@Override
	public boolean isSelectOn(float px, float py ,float offset) {
		//UI组件
		if(this.getUIComponent()!=null){
			// Updates the component's geometry from the rectangle before it tests the hit.
			adjust();//同步位置
			return this.getUIComponent().isSelectOn(px, py,offset);
		}else{
			centerPoint.setPoint(this.centerX, this.centerY);
			selectPoint.setPoint(px, py);
			if (rotateScale != 0) {
				Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);
			}

			if (this.zoomScale != 1) {
				Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
			}

			// Fallback rectangle of the zoomed size around the center: W 40, H 20, zoom 2 and
			// center (100, 50) give (60, 30, 80, 40).
			float scale = this.getZoomScale();
			float w = this.getW()*scale;
			float h = this.getH()*scale;
			float x = this.getCenterX();
			float y = this.getCenterY();
			_selectRectangle.setRect(x - w / 2, y - h / 2, w, h);
			return _selectRectangle.contains(px, py);
		}		
	}

	@Override
	public boolean isHandleSelectOn(FloatPoint p, float offset) {
		// Maps the pointer into the figure's frame around its center, undoing rotation and then
		// zoom, so the handle squares can be tested on the unrotated corners.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(p);
		if (rotateScale != 0) {				
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);	
		}
		if (zoomScale != 1) {				
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);	
		}

		// A pick square of side offset/zoomScale around the mapped pointer; offset 6 at zoom 2
		// gives a 3-unit square. Each handle square has side selectHandleSize/zoomScale.
		_selectRectangle.setRect(selectPoint.getX() - offset / zoomScale
				/ 2, selectPoint.getY() - offset / zoomScale / 2, offset
				/ zoomScale, offset / zoomScale);
		
		handleSelected = false;
		handleSelected = _selectRectangle
				.intersects(centerX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, centerY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);

		// The center is tested first, so it wins where handles overlap on a very small figure. The
		// first hit sets whichHandleSelected and overwrites p with that handle's position, which
		// the caller receives.
		if (handleSelected) {
			whichHandleSelected = 5;
			p.setPoint(centerX, centerY);
			return true;
		}
				
		handleSelected = _selectRectangle
				.intersects(leftTopX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, leftTopY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 1;
			p.setPoint(leftTopX, leftTopY);
			// Maps the handle's corner back to display coordinates by rotating with -rotateScale
			// and zooming by 1/zoomScale, the reverse of the mapping applied to the pointer.
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(centerX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, leftTopY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 2;
			p.setPoint(centerX, leftTopY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(rightLowX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, leftTopY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 3;
			p.setPoint(rightLowX, leftTopY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(leftTopX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, centerY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 4;
			p.setPoint(leftTopX, centerY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(rightLowX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, centerY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 6;
			p.setPoint(rightLowX, centerY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(leftTopX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, rightLowY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 7;
			p.setPoint(leftTopX, rightLowY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(centerX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, rightLowY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 8;
			p.setPoint(centerX, rightLowY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}
		
		handleSelected = _selectRectangle
				.intersects(rightLowX
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, rightLowY
						- applicationProperty.getSelectHandleSize() / zoomScale
						/ 2, applicationProperty.getSelectHandleSize()
						/ zoomScale, applicationProperty.getSelectHandleSize()
						/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 9;
			p.setPoint(rightLowX, rightLowY);
			if (rotateScale != 0) {				
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);	
			}
			if (zoomScale != 1) {				
				Algorithm.getZoomPoint(centerPoint, p, 1/zoomScale);	
			}
			return true;
		}		

		// No handle matched; handleSelected is left false by the last test.
		return false;
	}	

	/**
	 * 打印形状
	 */		
	@Override
	public void paint(Graphics g, float zoomfactor, Color fillcolor) {		
		// Paints the Swing component straight onto g at its own origin; zoomfactor and fillcolor
		// do not affect the output.
		if(this.component!=null){
			JComponent toPrintComponent = this.component.getComponent();
			if(toPrintComponent!=null){
				toPrintComponent.paint(g);
			}			
		}		
	}
	
	/**
	 * 显示，包括编辑模式、背景模式、浏览器下模式
	 */	
	@Override
	public void paint(Graphics g, float screenScale) {
		// Syncs the geometry, then moves the origin to the component's bounds, because
		// JComponent.paint draws from its own top-left corner. Translating back keeps later
		// drawing on g2 from being offset.
		if(getPaintEnvironment() == 0){
			if(this.component!=null){
				JComponent toPaintComponent = this.component.getComponent();			
				if (toPaintComponent!=null) {					
					adjust();		
					Rectangle rc = toPaintComponent.getBounds();
					Graphics2D g2 = prepareGraphics2D(g, screenScale);
					g2.translate(rc.x, rc.y);			
					toPaintComponent.paint(g2);
					g2.translate(-rc.x, -rc.y);
				}
			}
		}else{
			// This branch draws nothing; it only places the component, preferring
			// getAddingComponent and falling back to getComponent.
			if(this.component!= null){
				JComponent toPrintComponent = this.component.getAddingComponent();
				if(toPrintComponent==null){
					toPrintComponent = this.component.getComponent();
				}			
				if(toPrintComponent!=null){
					float zoomScale = 1;
					float windowScreenScale = 1f;
					float windowWidthScale = 1f;
					float windowHightScale = 1f;
					if(getBrowserProperty()!=null){
						windowScreenScale = this.getBrowserProperty().getScreenScale(); 
						windowWidthScale = this.getBrowserProperty().getWidthScale();
						windowHightScale = this.getBrowserProperty().getHighScale();
					}
					zoomScale = getZoomScale();
					
					float width = this.getW() * zoomScale;
					float height = this.getH() * zoomScale;					
					float x,y;
					x = getCenterX();
					y = getCenterY();
					
					// Scales the zoomed size and the center by the screen scale times the width or
					// height scale, then moves from the center to the top-left. W 100, H 50, zoom
					// 1, center (200, 100), screen 2, width 1.5 and height 1 give bounds (450,
					// 150, 300, 100).
					float adjustwidth = width * windowScreenScale * windowWidthScale;
					float adjustheight = height * windowScreenScale * windowHightScale;
					float adjustx = x * windowScreenScale * windowWidthScale;
					float adjusty = y * windowScreenScale * windowHightScale;
					adjustx = adjustx - adjustwidth/2;
					adjusty = adjusty - adjustheight/2;
					
					toPrintComponent.setBounds((int)adjustx, (int)adjusty, (int)adjustwidth, (int)adjustheight);
				}
			}					
			
		}
	}

	@Override
	public void paintMoveHandle(Graphics g) {		
		// Draws eight square handles, leaving out the center handle 5.
		Graphics2D g2 = prepareHandleGraphics2D(g);		
		paintRectangleHandle(g2, 1);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 3);
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 6);
		paintRectangleHandle(g2, 7);
		paintRectangleHandle(g2, 8);
		paintRectangleHandle(g2, 9);
	}
	
	@Override
	public void paintRotateHandle(Graphics g) {		
		// Draws the same eight positions as circles.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 1);		
		paintCircleHandle(g2, 2);		
		paintCircleHandle(g2, 3);		
		paintCircleHandle(g2, 4);		
		paintCircleHandle(g2, 6);		
		paintCircleHandle(g2, 7);		
		paintCircleHandle(g2, 8);		
		paintCircleHandle(g2, 9);
	}
	
	@Override
	public void paintZoomHandle(Graphics g) {		
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 1);		
		paintCircleHandle(g2, 2);		
		paintCircleHandle(g2, 3);		
		paintCircleHandle(g2, 4);		
		paintCircleHandle(g2, 6);		
		paintCircleHandle(g2, 7);		
		paintCircleHandle(g2, 8);		
		paintCircleHandle(g2, 9);
	}
	
	@Override
	public void paintReshapeHandle(Graphics g) {		
		// Draws all nine squares, including the center, then repaints the active handle in cyan on
		// top of them.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 1);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 3);	
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 5);
		paintRectangleHandle(g2, 6);		
		paintRectangleHandle(g2, 7);
		paintRectangleHandle(g2, 8);
		paintRectangleHandle(g2, 9);
		if (handleSelected) {
			g2.setColor(Color.cyan);			
			paintRectangleHandle(g2, whichHandleSelected);		
		}		
	}

	public int getComponentType() {
		return this.componentType;
	}
	
	public void setComponentType(int componentType) {
		this.componentType = componentType;
	}			
	
	public UIComponent getUIComponent() {
		return this.component;
	}
	
	/**
	 * Unlike createUIComponent and clone, this neither registers the figure as a property listener
	 * nor adds a mouse listener.
	 */
	public void setUIComponent(UIComponent component) {
		this.component = component;
	}
	
	/**
	 * 调整UI组件与该类的属性一致
	 */
	@Override
	public void adjust(){
		// The base adjust runs first; the component's top-left is then taken as the center minus
		// half the size, truncated to int. For example, center (60.5, 40) with W 21 and H 10 gives
		// x 50, y 35, width 21, height 10.
		super.adjust();
		if(this.component!=null){
			float width = this.getW();
			float height = this.getH();
			float centerx = this.getCenterX();
			float centery = this.getCenterY();			
			float x = centerx - width/2;
			float y = centery - height/2;
			component.setX((int)x);
			component.setY((int)y);
			component.setWidth((int)width);
			component.setHeight((int)height);
		}
	}
	
	/**
	 * 创建UI组件
	 * @param type
	 */
	public UIComponent createUIComponent(int type,NameChecker checker){
		UIComponent result = null;
		// The component's initial size comes from ComponentProperty for this type.
		result = (UIComponent)ComponentProperty.getUIComponent(type);
		String namePrefix = ComponentProperty.getNamePrefix(type);
		// The name is generated with the type's prefix and the given checker, and set before the
		// component is placed.
		result.setNameGenerator(NameGenerator.getInstance(UIComponent.nameGeneratorType, namePrefix,checker));
		result.setName(result.getNameGenerator().generateName(result, UIComponent.nameGeneratorType));
		result.setX((int)leftTopX);
		result.setY((int)leftTopY);
		// The figure takes the component's own width and height, measured from the current
		// top-left.
		rightLowX = leftTopX + result.getWidth();
		rightLowY = leftTopY + result.getHeight();
		if(result.getComponent()!=null){
			result.getComponent().addMouseListener(new TransferMouseListener());
		}		
		// Registers this figure so that later x, y, width and height changes on the component flow
		// back through propertyChange.
		result.addPropertyChangeListener(this);
		return result;
	}
	
	/**
	 * 监听位置移动和大小变化
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {		
		// Other property names are ignored. The corners are rebuilt from the component's int
		// geometry, and the base adjust is called instead of this class's, so the values are not
		// written back to the component.
		if (evt.getPropertyName().equals("x") || evt.getPropertyName().equals("y") || 
			evt.getPropertyName().equals("width") || evt.getPropertyName().equals("height")) {
			leftTopX = component.getX();	
			leftTopY = component.getY();	
			rightLowX = component.getX() + component.getWidth();
			rightLowY = component.getY() + component.getHeight();
			super.adjust();
		}
	}
	
	/**
	 * 复制
	 */
	@Override
	public Object clone() {
		// super.clone leaves the copy sharing this figure's component, so the steps below replace
		// it with a cloned component. They then resize it and attach a new mouse listener and the
		// copy itself as its property listener. If the component's clone throws, the copy is
		// returned still sharing the original component.
		FigSwing fig = (FigSwing)super.clone();
		try {			
			fig.componentType = this.componentType;
			fig.component = (UIComponent)this.component.clone();
			fig.adjust();
			fig.component.getComponent().addMouseListener(new TransferMouseListener());
			fig.component.addPropertyChangeListener(fig);
		} catch (CloneNotSupportedException e) {
			
		}
		return fig;	
	}

	
	/**
	 * 设置应用属性对象，BrowserProperty
	 * @param appPro
	 */
	@Override
	public void setBrowserProperty(BrowserProperty appPro){
		this.appPro = appPro;		
	}
	/**
	 * 获得应用属性对象，BrowserProperty
	 * @return
	 */
	@Override
	public BrowserProperty getBrowserProperty(){
		return this.appPro;
	}
	@Override
	public Element toElement(DrawPanel drawPanel) {
		// Wraps the component's own element in a "UIComponent" element; no figure geometry is
		// added here.
		Element e = new Element("UIComponent");
		e.addContent(this.component.toElement(drawPanel));
		return e;
	}
}
