/*
 * Shows a raster picture inside the figure's box, whose corners are leftTopX/leftTopY and
 * rightLowX/rightLowY. When no picture is passed, the constructors load one by name and size the
 * box around it. isHandleSelectOn picks one of nine grid handles and sets whichHandleSelected.
 * reshape then moves that handle's edges in the figure's own unrotated, unzoomed frame, so that
 * selection must come first. paint draws the box in one of the display modes, createGroup turns
 * the same box into a textured Java 3D quad, and toElement/toIconElement write the figure as JDOM
 * elements. The ImageFile kept in the observer field supplies the animation flags that paint and
 * isAnimator read.
 */
package syrilia.fig;

import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

import org.jdom.Element;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;

/**
 * 图形的图象类型：图形结构：图形坐标,旋转角度,放缩系数,旋转手柄宽度,图形高度,前景颜色,背景颜色,填充模式,图片地址.
 * 
 */

public class FigImage extends Fig {

    private static final long serialVersionUID = 991010029339333L;

	/**
	 * 图片名字
	 */
	protected String imageName;

	/**
	 * Image类型的图片
	 */
	protected transient java.awt.Image image;

	/**
	 * ImageObserver对象
	 */
	protected transient ImageObserver observer;
	
	/**
	 * 图片动画
	 */
	private transient AnimatorImagePanel animatorImgPanel=null;
	
	/**
	 * Chooses how paint fits the picture into the box. It starts as CENTER, and toElement and
	 * toIconElement write its number as ShowStyle.
	 */
	private byte displayType = CENTER;
	/**
	 * Mode codes compared with displayType in paint. CENTER draws the picture at natural size,
	 * centred and clipped to the box; SCALE stretches it to the box. Any other value, TITLE
	 * included, also stretches.
	 */
	public static byte CENTER = 0;
	public static byte SCALE = 1;
	public static byte TITLE = 2;

	/**
	 * Only written out as the animator attribute, "1" or "0". paint decides whether to animate
	 * from the ImageFile observer, not from this flag.
	 */
	private boolean showAnimator=false ;

	/**
	 * While at least one browser base frame is counted, isVisible returns the negation of this
	 * flag. It is written as the isBrowserVisible attribute.
	 */
	private boolean isBrowserVisible ;

    /**
     * 所属节点的id
     */
	private String parentId;


    public String getParentId() {
        return parentId;
    }

    /**
     * toElement writes this as parent_id, with null written as an empty string.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean getBrowserVisible() {
        return isBrowserVisible;
    }
    public void setBrowserVisible(boolean isBrowserVisible) {
        this.isBrowserVisible = isBrowserVisible;
    }
	/**
	 * 类FigImage的构造函数
	 * 
	 * @param id
	 *            图形标识
	 * @param lightBtmMostX
	 *            图象中心横坐标
	 * @param lightBtmMostY
	 *            图象中心纵坐标
	 * @param lightTopMostX
	 *            第二横坐标
	 * @param lightTopMostY
	 *            第二纵坐标
	 * @param name
	 *            图片名字
	 */
	public FigImage(long id, float lightBtmMostX, float lightBtmMostY,
			float lightTopMostX, float lightTopMostY, String name) {
		// Passes no picture and no link, so the picture is loaded by name and the box is sized
		// from it.
		this(id, lightBtmMostX, lightBtmMostY, lightTopMostX, lightTopMostY,
				name, null, null);
	}

	/**
	 * 类FigImage的构造函数
	 * 
	 * @param id
	 *            图形标识
	 * @param lightBtmMostX
	 *            图象中心横坐标
	 * @param lightBtmMostY
	 *            图象中心纵坐标
	 * @param lightTopMostX
	 *            第二横坐标
	 * @param lightTopMostY
	 *            第二纵坐标
	 * @param name
	 *            图片名字
	 * @param image
	 *            java.awt.Image类型的图片，如果image为null，默认为根据name来生成的图片。
	 * @param lk
	 *            外部链接
	 */
	public FigImage(long id, float lightBtmMostX, float lightBtmMostY,
			float lightTopMostX, float lightTopMostY, String name,
			java.awt.Image image, OuterLink lk) {
		// Passes a null observer. The private constructor replaces it with an ImageFile in any
		// case.
		this(id, lightBtmMostX, lightBtmMostY, lightTopMostX, lightTopMostY,
				name, image, null, lk);
	}

	/**
	 * 类FigImage的构造函数
	 * 
	 * @param id
	 *            图形标识
	 * @param lightBtmMostX
	 *            图象中心横坐标
	 * @param lightBtmMostY
	 *            图象中心纵坐标
	 * @param lightTopMostX
	 *            第二横坐标
	 * @param lightTopMostY
	 *            第二纵坐标
	 * @param name
	 *            图片名字
	 * @param image
	 *            java.awt.Image类型的图片，如果image为null，默认为根据name来生成的图片。
	 * @param imageObserver
	 *            ImageObserver对象
	 * @param lk
	 *            外部链接
	 */
	private FigImage(long id, float lightBtmMostX, float lightBtmMostY,
			float lightTopMostX, float lightTopMostY, String name,
			java.awt.Image image, ImageObserver imageObserver, OuterLink lk) {
		super(id, lightBtmMostX, lightBtmMostY, lightTopMostX, lightTopMostY,
				Color.white, 0, 0, lk);
        imageName = name;
		this.image = image;
		observer = imageObserver;

		// The observer field is replaced by an ImageFile built from the name and the given
		// picture, which may be null. getObserver and paint cast the field to ImageFile, so this
		// step is needed. The imageObserver argument is still used for the size queries below.
		setObserver(new ImageFile(name, image));
		shapeID = 71;
		// Only a missing picture triggers loading by name and a recomputed box. A supplied picture
		// keeps the box exactly as given by the coordinates.
		if (image == null) {
			this.image = image = makeImage(name);
			// If loading fails, image stays null. paint then returns at once and createGroup
			// returns null.
			if (image == null) {
				return;
			}

			centerX = lightBtmMostX;
			centerY = lightBtmMostY;
			// Each edge extends half the picture size outward from the given points. Example: with
			// both points at (100,100) and a 40x20 picture, the box is (80,90)-(120,110). While
			// the size is unknown, Image.getWidth/getHeight return -1, so each edge moves by only
			// half a unit.
			leftTopX = (float) (lightBtmMostX - image.getWidth(imageObserver) / 2d);
			leftTopY = (float) (lightBtmMostY - image.getHeight(imageObserver) / 2d);
			rightLowX = (float) (lightTopMostX + image.getWidth(imageObserver) / 2d);
			rightLowY = (float) (lightTopMostY + image.getHeight(imageObserver) / 2d);

		}
	}

	/**
	 * 用图片名字作为参数生成Image类型的图片，方便在子类中调用覆盖。
	 * 
	 * @param name
	 *            String 图片名字
	 * @return Image 生成后的图片
	 */
	protected java.awt.Image makeImage(String name) {
		// Single-name loader. Subclasses may override it; the constructor calls it when no picture
		// is given.
		return new GetImage(name).getImage();
	}

	/**
	 * Loader used by setImageName, which hands the parent id to GetImage along with the name.
	 */
	protected java.awt.Image makeImage(String parentId, String name) {
		return new GetImage(parentId, name).getImage();
	}

	/**
	 * 在鼠标拖动过程中使图象放大或缩小
	 * 
	 * @param p
	 *            拖动过程中鼠标所在的位置
	 */

	public void reshape(FloatPoint p) {
		// The base class handles its part of the drag first. The code below acts only when
		// isHandleSelectOn has marked a handle.
		super.reshape(p);
		if (handleSelected) {

			// The mouse point is rotated by rotateScale and zoomed by zoomScale about the current
			// center. This maps it into the figure's own frame so it can be compared with the box
			// edges directly.
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(p);

			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);

			// Handle numbers form a 3x3 grid read row by row: 1 top-left, 2 top-middle, 3
			// top-right, 4 middle-left, 5 center, 6 middle-right, 7 bottom-left, 8 bottom-middle,
			// 9 bottom-right. 5 has no branch here, so dragging the center never resizes.
			if (whichHandleSelected == 1) {
				// The corner may not cross the opposite edges. If the point passes rightLowX, only
				// the left edge is clamped to it and the top stays put. Example: box
				// (0,0)-(100,50) dragged to (120,20) gives leftTopX = 100 with leftTopY unchanged.
				if (selectPoint.getX() <= rightLowX
						&& selectPoint.getY() <= rightLowY) {
					leftTopX = selectPoint.getX();
					leftTopY = selectPoint.getY();
				} else if (selectPoint.getX() >= rightLowX) {
					leftTopX = rightLowX;
				} else if (selectPoint.getY() >= rightLowY) {
					leftTopY = rightLowY;
				}
			}

			if (whichHandleSelected == 2) {
				// The top edge follows the point but stops at the bottom edge, so the height never
				// goes below zero.
				if (selectPoint.getY() <= rightLowY) {
					leftTopY = selectPoint.getY();
				} else {
					leftTopY = rightLowY;
				}
			}

			if (whichHandleSelected == 3) {
				// Mirror of handle 1 for the top-right corner: the right edge may not pass the
				// left edge, and the top may not pass the bottom.
				if (selectPoint.getX() >= leftTopX
						&& selectPoint.getY() <= rightLowY) {
					rightLowX = selectPoint.getX();
					leftTopY = selectPoint.getY();
				} else if (selectPoint.getX() <= leftTopX) {
					rightLowX = leftTopX;
				} else if (selectPoint.getY() >= rightLowY) {
					leftTopY = rightLowY;
				}
			}

			if (whichHandleSelected == 4) {
				if (selectPoint.getX() <= rightLowX) {
					leftTopX = selectPoint.getX();
				} else {
					leftTopX = rightLowX;
				}
			}

			// Side handles 4 and 6 move one vertical edge. Each clamps at the opposite edge, so
			// the width stays at zero or above.
			if (whichHandleSelected == 6) {
				if (selectPoint.getX() >= leftTopX) {
					rightLowX = selectPoint.getX();
				} else {
					rightLowX = leftTopX;
				}
			}

			if (whichHandleSelected == 7) {
				// Bottom-left corner: the left edge may not pass rightLowX, and the bottom edge
				// may not rise above leftTopY.
				if (selectPoint.getX() <= rightLowX
						&& selectPoint.getY() >= leftTopY) {
					leftTopX = selectPoint.getX();
					rightLowY = selectPoint.getY();
				} else if (selectPoint.getX() >= rightLowX) {
					leftTopX = rightLowX;
				} else if (selectPoint.getY() <= leftTopY) {
					rightLowY = leftTopY;
				}
			}

			if (whichHandleSelected == 8) {
				if (selectPoint.getY() >= leftTopY) {
					rightLowY = selectPoint.getY();
				} else {
					rightLowY = leftTopY;
				}
			}

			if (whichHandleSelected == 9) {
				// Bottom-right corner: both edges follow the point until it crosses leftTopX or
				// leftTopY. At that point the crossed edge is pinned to the opposite one.
				if (selectPoint.getX() >= leftTopX
						&& selectPoint.getY() >= leftTopY) {
					rightLowX = selectPoint.getX();
					rightLowY = selectPoint.getY();
				} else if (selectPoint.getX() <= leftTopX) {
					rightLowX = leftTopX;
				} else if (selectPoint.getY() <= leftTopY) {
					rightLowY = leftTopY;
				}
			}
			// Called after the edges change and before centerX and centerY are read back below.
			adjust();

			// The center, in the figure's frame, is mapped back to screen space by the inverse
			// rotation and 1/zoomScale about the old center held in centerPoint. The whole figure
			// is then moved by the gap between that screen position and centerX/centerY.
			displayCenterPoint.setPoint(centerX, centerY);

			Algorithm.getRotatePoint(centerPoint, displayCenterPoint,
					-rotateScale);
			Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1.0f
					/ zoomScale);

			move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY()
					- centerY);
		}
	}

	/**
	 * 图象的绘制
	 * 
	 * @param g
	 *            Graphics类型的参数
	 * @param offsetScale
	 *            偏移系数
	 */
	public void paint(Graphics g, float offsetScale) {
		// Nothing is drawn without a picture, or while an animator panel is attached.
		if (image == null || getAnimatorImgPanel()!=null) {
			return;
		}
		Graphics2D g2d = prepareGraphics2D(g, offsetScale);
		// The cast holds because the constructor and setObserver only ever store an ImageFile in
		// observer.
		ImageFile ifile = (ImageFile)this.observer;
		if(!ifile.isAnimator()){
			if(displayType==SCALE){
				g2d.drawImage(image,(int) leftTopX, (int) leftTopY,(int) (rightLowX - leftTopX),(int) (rightLowY - leftTopY), observer);
			}else if(displayType==CENTER){
				// Offsets by half the spare room. Example: a box spanning x 0..200 with a 120-wide
				// picture gives dx = 0 + (200-120)/2 = 40. A picture larger than the box gets a
				// negative offset, and the clip then crops it to the box.
				float dx = leftTopX+
						  ((rightLowX - leftTopX)-image.getWidth(observer))/2;
				float dy = leftTopY+
				  ((rightLowY - leftTopY)-image.getHeight(observer))/2;
				g2d.setClip((int)leftTopX,(int)leftTopY,(int) (rightLowX - leftTopX),(int) (rightLowY - leftTopY));
				g2d.drawImage(image,(int)dx, (int)dy, observer);
			}else{
				g2d.drawImage(image,(int) leftTopX, (int) leftTopY,(int) (rightLowX - leftTopX),(int) (rightLowY - leftTopY), observer);
			}
		}else{
			// For animated files, the calling thread polls every 100 ms until ImageFile.isMayDraw
			// returns true. Only then is the picture stretched to the box.
			while(!ifile.isMayDraw()){
				try{
					Thread.currentThread().sleep(100);
				}catch(Exception ex){
				  ex.printStackTrace();
				}
			}
			g2d.drawImage(image,(int) leftTopX, (int) leftTopY,(int) (rightLowX - leftTopX),(int) (rightLowY - leftTopY), observer);
		}
	}

	/**
	 * 图象以某种颜色的绘制
	 * 
	 * @param g1
	 *            Graphics类型的参数
	 * @param offsetScale1
	 *            偏移系数
	 * @param color
	 *            绘制的颜色
	 */

	public void paint(Graphics g1, float offsetScale1, Color color) {
		
	}

	/**
	 * 绘制移动手柄
	 * 
	 * @param g
	 *            Graphics类型的参数
	 */
	public void paintMoveHandle(Graphics g) {
		// Draws the eight edge and corner handles as squares; handle 5, the center, is left out.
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
	 * 绘制旋转手柄
	 * 
	 * @param g
	 *            Graphics类型的参数
	 */
	public void paintRotateHandle(Graphics g) {
		// Same eight positions as the move handles, drawn as circles.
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
	 * 绘制缩放手柄
	 * 
	 * @param g
	 *            Graphics类型的参数
	 */
	public void paintZoomHandle(Graphics g) {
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
	 * 绘制拉伸手柄
	 * 
	 * @param g
	 *            Graphics类型的参数
	 */
	public void paintReshapeHandle(Graphics g) {

		Graphics2D g2d = prepareHandleGraphics2D(g);

		// All nine handles, including the center, because reshape's handle choice may land on any
		// of them.
		paintRectangleHandle(g2d, 1);
		paintRectangleHandle(g2d, 2);
		paintRectangleHandle(g2d, 3);
		paintRectangleHandle(g2d, 4);
		paintRectangleHandle(g2d, 5);
		paintRectangleHandle(g2d, 6);
		paintRectangleHandle(g2d, 7);
		paintRectangleHandle(g2d, 8);
		paintRectangleHandle(g2d, 9);

		// The handle being dragged is drawn again in cyan on top of the others.
		if (handleSelected) {
			g2d.setColor(Color.cyan);
			paintRectangleHandle(g2d, whichHandleSelected);
		}
	}

	/**
	 * 判断图形有没有点击到
	 * 
	 * @param x
	 *            鼠标所点击的位置的横坐标
	 * @param y
	 *            鼠标所点击的位置的纵坐标
	 * @param size
	 *            选择区域的边长
	 * @return boolean 判断值
	 */

	public boolean isSelectOn(float x, float y, float size) {
		// Hit test in the figure's own frame: the click is rotated and zoomed about the center,
		// just as in reshape.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		if (rotateScale != 0.0f) {
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if (zoomScale != 1.0f) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}

		// The pick square's side is divided by zoomScale so it keeps the same size on screen.
		// Example: size 6 at zoomScale 2 gives a 3-unit square centred on the mapped point.
		_selectRectangle
				.setRect(selectPoint.getX() - size / zoomScale / 2.0f,
						selectPoint.getY() - size / zoomScale / 2.0f, size
								/ zoomScale, size / zoomScale);
		// Any overlap between the pick square and the box counts as a hit, so clicks inside the
		// picture select it, not only clicks on its outline.
		return _selectRectangle.intersects(leftTopX, leftTopY, Math.abs(
				(double) (rightLowX - leftTopX)), Math.abs((double) (rightLowY
				- leftTopY)));
	}

	/**
	 * 判断手柄有没有点击到
	 * 
	 * @param p
	 *            鼠标位置
	 * @param size
	 *            选择区域的边长
	 * @return boolean 判断的结果
	 */
	public boolean isHandleSelectOn(FloatPoint p, float size) {
		// Handles are tested in the order 5, 1, 2, 3, 4, 6, 7, 8, 9, and the first hit wins. On a
		// very small box, the center handle therefore takes priority over overlapping edge
		// handles.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(p);
		if (rotateScale != 0.0f) {
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if (zoomScale != 1.0f) {
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		_selectRectangle
				.setRect(selectPoint.getX() - size / zoomScale / 2.0f,
						selectPoint.getY() - size / zoomScale / 2.0f, size
								/ zoomScale, size / zoomScale);
		handleSelected = false;

		// Each handle's target square has side getSelectHandleSize()/zoomScale and is centred on
		// the handle's anchor in the figure's frame.
		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				centerY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 5;
			// On a hit, p is overwritten with the anchor. The center needs no back-transform,
			// because rotation and zoom are taken about the center itself.
			p.setPoint(centerX, centerY);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 1;
			// The anchor is in the figure's frame. Rotating it by -rotateScale and zooming by
			// 1/zoomScale about the center gives the caller its screen position, inverting the
			// mapping applied to the click.
			p.setPoint(leftTopX, leftTopY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 2;
			p.setPoint(centerX, leftTopY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				leftTopY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 3;
			p.setPoint(rightLowX, leftTopY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				centerY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 4;
			p.setPoint(leftTopX, centerY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				centerY - applicationProperty.getSelectHandleSize() / zoomScale
						/ 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 6;
			p.setPoint(rightLowX, centerY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				rightLowY - applicationProperty.getSelectHandleSize()
						/ zoomScale / 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 7;
			p.setPoint(leftTopX, rightLowY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				rightLowY - applicationProperty.getSelectHandleSize()
						/ zoomScale / 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 8;
			p.setPoint(centerX, rightLowY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX
				- applicationProperty.getSelectHandleSize() / zoomScale / 2.0f,
				rightLowY - applicationProperty.getSelectHandleSize()
						/ zoomScale / 2.0f,
				applicationProperty.getSelectHandleSize() / zoomScale,
				applicationProperty.getSelectHandleSize() / zoomScale);
		if (handleSelected) {
			whichHandleSelected = 9;
			p.setPoint(rightLowX, rightLowY);
			if (rotateScale != 0.0f) {
				Algorithm.getRotatePoint(centerPoint, p, -rotateScale);
			}
			if (zoomScale != 1.0f) {
				Algorithm.getZoomPoint(centerPoint, p, 1.0f / zoomScale);
			}
			return true;
		}
		// A miss on every handle ends with handleSelected false. whichHandleSelected keeps
		// whatever value it had before.
		return false;
	}

	/**
	 * 给出图片名字
	 * 
	 * @return 图片名字
	 */
	public String getImageName() {
		return imageName;
	}
	
	/**
	 * Reloads the picture through the parent-aware loader. The box and the ImageFile observer are
	 * left as they were. A failed load leaves image null, so paint draws nothing.
	 */
	public void setImageName(String parentId, String name) {
		imageName = name;
		image = makeImage(parentId, name);
	}

	/**
	 * 给出Image类型的图片
	 * 
	 * @return Image类型的图片
	 */
	public java.awt.Image getImage() {
		return image;
	}

	/**
	 * 设置Image类型的图片
	 * 
	 * @param image
	 *            java.awt.Image 类型的图片
	 */
	public void setImage(java.awt.Image image) {
		// Replaces only the picture; the box is not resized to fit it.
		this.image = image;
	}

	/**
	 * 给出ImageObserver对象
	 * 
	 * @return ImageObserver对象
	 */
	public ImageFile getObserver() {
		return (ImageFile)observer;
	}

	public void setObserver(ImageFile observer1) {
		observer = observer1;
	}

	/**
	 * 图象的克隆
	 * 
	 * @return Object 克隆后的图象
	 */

	public Object clone() {
		return (FigImage) super.clone();
	}

	/**
	 * 图象外形的产生
	 * 
	 * @return Shape 图象的外形
	 */
	public Shape getAppearance() {
		// The outline is the unrotated box. reshape's clamping keeps its width and height from
		// going negative.
		return new Rectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY);
	}

	/**
	 * 创建标准图元的网络视图
	 * 
	 * @return 图元的网络视图
	 */

	public Group createGroup(int windowWidth, int windowHeight, Fig parentFig) {

		// Extends the base group with a transform node. Its new Transform3D is the identity, so
		// the quad's coordinates are used as they are.
		Group ret = super.createGroup(windowWidth, windowHeight, parentFig);

		Transform3D t3d = new Transform3D();
		TransformGroup tg = new TransformGroup(t3d);
		tg.setTransform(t3d);

		ret.addChild(tg);

		Appearance ap = new Appearance();

		// Without a picture, the method returns null instead of the group.
		if (image == null)
			return null;

		// The AWT picture is fully loaded and copied into an RGBA BufferedImage, which then serves
		// as texture data.
		BufferedImage bi = imageToBufferedImage(image);
		// Built by reference with yUp false. Texture size equals the picture's pixel size, and
		// linear filtering is used for both magnification and minification.
		ImageComponent2D ic = new ImageComponent2D(
				ImageComponent2D.FORMAT_RGBA, bi, true, false);
		Texture2D texture = new Texture2D(Texture2D.BASE_LEVEL,
				Texture2D.RGBA, bi.getWidth(), bi.getHeight());
		texture.setImage(0, ic);
		texture.setMagFilter(Texture2D.BASE_LEVEL_LINEAR);
		texture.setMinFilter(Texture2D.BASE_LEVEL_LINEAR);

		ap.setTexture(texture);

		TextureAttributes texAtt = new TextureAttributes();
		// REPLACE makes the texture colours stand in for the surface colour. The transparency set
		// below renders the quad half see-through.
		texAtt.setTextureMode(TextureAttributes.REPLACE);
		ap.setTextureAttributes(texAtt);

		TransparencyAttributes ta = new TransparencyAttributes();
		ta.setTransparencyMode(TransparencyAttributes.NICEST);
		ta.setTransparency(0.5f);
		ap.setTransparencyAttributes(ta);

		float x = rightLowX - leftTopX;
		float y = rightLowY - leftTopY;

		Point3f p[] = new Point3f[4];

		// The quad lies flat in the x-z plane at y = -3. Screen x maps to 3D x and screen y to 3D
		// z, both shifted so the window center sits at the origin. Example: an 800x600 window with
		// box (100,100)-(300,200) gives p[0] = (-300,-3,-200) and p[2] = (-100,-3,-100).
		// windowWidth / 2 is integer division, so a width of 801 shifts by 400.
		float h = -3.0f;

		p[0] = new Point3f(leftTopX - windowWidth / 2, h, leftTopY
				- windowHeight / 2);
		p[1] = new Point3f(leftTopX - windowWidth / 2, h, leftTopY
				- windowHeight / 2 + y);
		p[2] = new Point3f(leftTopX - windowWidth / 2 + x, h, leftTopY
				- windowHeight / 2 + y);
		p[3] = new Point3f(leftTopX - windowWidth / 2 + x, h, leftTopY
				- windowHeight / 2);

		QuadArray qa1 = new QuadArray(4, QuadArray.COORDINATES
				| QuadArray.TEXTURE_COORDINATE_2);
		qa1.setCoordinates(0, p);

		// p[0], the box's top-left, gets (0,1) and p[1], its bottom-left, gets (0,0). p[2],
		// bottom-right, gets (1,0) and p[3], top-right, gets (1,1). So u runs left to right and v
		// runs from the bottom edge to the top edge.
		TexCoord2f tt = new TexCoord2f();
		tt.set(0, 1);
		qa1.setTextureCoordinate(0, 0, tt);
		tt.set(0, 0);
		qa1.setTextureCoordinate(0, 1, tt);
		tt.set(1, 0);
		qa1.setTextureCoordinate(0, 2, tt);
		tt.set(1, 1);
		qa1.setTextureCoordinate(0, 3, tt);

		Shape3D sh = new Shape3D(qa1, ap);

		tg.addChild(sh);

		// The Shape3D itself, not the returned group, is recorded on the figure.
		this.setSceneGraphObject(sh);

		return ret;
	}

	private BufferedImage imageToBufferedImage(Image image)

	{

		// MediaTracker needs a Component, and a throwaway Button fills that role. waitForAll
		// blocks until the picture is loaded, so the size queries below return real values. If the
		// wait throws, the error is printed and the sizes are read anyway.
		MediaTracker mediaTracker = new MediaTracker(new Button());

		mediaTracker.addImage(image, 0);

		try {

			mediaTracker.waitForAll();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		int imageWidth = image.getWidth(null);

		int imageHeight = image.getHeight(null);

		// Create a buffered image with an alpha channel

		int type = BufferedImage.TYPE_4BYTE_ABGR;

		BufferedImage bufferedImage = new BufferedImage(imageWidth,

				imageHeight, type);

		// Copy image to buffered image

		Graphics g = bufferedImage.createGraphics();

		// Paint the image onto the buffered image

		g.drawImage(image, 0, 0, null);

		return bufferedImage;

	}

	public AnimatorImagePanel getAnimatorImgPanel() {
		return animatorImgPanel;
	}

	public void setAnimatorImgPanel(AnimatorImagePanel animatorImgPanel) {
		this.animatorImgPanel = animatorImgPanel;
	}
	
	/**
	 * Keeps any attached animator panel's visibility in step with the figure.
	 */
	public void setVisible(boolean isVisible){
		super.setVisible(isVisible);
		if(getAnimatorImgPanel()!=null){
		   getAnimatorImgPanel().setVisible(isVisible);
		}
	}
	
	/**
	 * False when no observer is set; otherwise the answer comes from the ImageFile.
	 */
	public boolean isAnimator(){
		boolean rt=false;
		if(getObserver()!=null){
		    rt=getObserver().isAnimator();
		}
		return rt;
	}
	
	/**
	 * Forwards the offset scale to the animator panel; does nothing when none is attached.
	 */
	public void adjustDyImgPanel(float offsetScale){
		if(getAnimatorImgPanel()!=null){
		   getAnimatorImgPanel().adjust(offsetScale);
		}
	}
	
	
	/**
	 * Does nothing when no animator panel is attached; the field itself is not cleared.
	 */
	public void destroyAnimatorImage(){
		if(getAnimatorImgPanel()!=null){
			getAnimatorImgPanel().destroy();
		}
	}

	public byte getDisplayType() {
		return displayType;
	}

	public void setDisplayType(byte displayType) {
		this.displayType = displayType;
	}
	
	/**
	 * Renames the base element to image and adds several attributes. These are the picture name,
	 * the display mode as its number (for example "1" for SCALE), showAnimator as "1" or "0",
	 * isBrowserVisible as "true" or "false", and parent_id.
	 */
	public org.jdom.Element toElement(syrilia.picture.interaction.DrawPanel dp){
		org.jdom.Element figEle = super.toElement(dp);
		figEle.setName("image");
		figEle.setAttribute("ahref",this.getImageName());
		figEle.setAttribute("ShowStyle",this.getDisplayType()+"");
		figEle.setAttribute("animator",showAnimator?"1":"0");
		figEle.setAttribute("isBrowserVisible", isBrowserVisible +"");
		if (parentId!=null)
		    figEle.setAttribute("parent_id",parentId);
		else
		figEle.setAttribute("parent_id","");
		return figEle;
	}

	@Override
	public org.jdom.Element toIconElement(
			syrilia.primitive.interaction.DrawPanel dp) {
		// Adds w and h as the box size in float text; for example, a box from 80 to 120 gives w
		// "40.0". Unlike toElement, it writes no browser flag and no parent id.
		org.jdom.Element figEle = super.toIconElement(dp);
		figEle.setName("image");
		figEle.setAttribute("w",this.getRightLowX()-this.getLeftTopX()+"");
		figEle.setAttribute("h",this.getRightLowY()-this.getLeftTopY()+"");
		figEle.setAttribute("ahref",this.getImageName());
		figEle.setAttribute("ShowStyle",this.getDisplayType()+"");
		figEle.setAttribute("animator",showAnimator?"1":"0");
		return figEle;
	}

	public boolean isShowAnimator() {
		return showAnimator;
	}

	public void setShowAnimator(boolean showAnimator) {
		this.showAnimator = showAnimator;
	}

	/**
	 * 若界面只显示一个，该参数无效
     * 若显示多个界面，则在browser中 则不显示，反之则显示
	 */
	@Override
	public boolean isVisible() {
		// The count comes from the BrowserBaseFrameManager singleton. With 0 frames, the inherited
		// visibility applies. With any other count, isBrowserVisible true makes this return false,
		// and false makes it return true.
		if (BrowserBaseFrameManager.getInstance().getBaseFrameCount() == 0)
			return super.isVisible();
		else
			return !isBrowserVisible;
	}


}
