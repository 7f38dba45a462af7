/*
 * Records a freehand stroke as a GeneralPath, starting with moveTo at construction or at the first
 * addNextNode and adding lineTo segments after that, while each distinct point is also kept as an
 * "x,y" string. paint either fills the path with the fill paint under an alpha composite or
 * strokes it with a round stroke sized for the zoom. It can then add a thin black border and a
 * description label. Custom-section mode switches the stroke color and places the label at the
 * first recorded point. distroy drops the path, after which both paint methods return at once.
 */
package syrilia.fig;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import syrilia.util.FloatPoint;

/**
 * 自由曲线
 */
public class FigPencilLine extends Fig {

    private static final long serialVersionUID = -1852149172328132393L;

    /**
     * Tolerance for the cached stroke: it is rebuilt when its width times the zoom differs from
     * the line width by more than this.
     */
    private static final transient float AJUST_VALUE = 0.05f;

    private static final transient int CAP = BasicStroke.CAP_ROUND;

    private static final transient int JOIN = BasicStroke.JOIN_ROUND;

    /*
     * 画笔颜色
     */
    private Paint drawPaint = Color.black.brighter();

    /*
     * 填充色
     */
    private Paint fillPaint = new Color(237, 55, 223);

    /**
     * 轨迹
     */
    private GeneralPath shape = null;

    /**
     * 画笔
     */
    private transient Stroke stroke = null;

    /**
     * 透明度
     */
    private float alpha = 0.65f;

    /**
     * 是否填充颜色
     */
    private boolean filled = false;

    /**
     * 绘制时是否加框
     */
    private boolean paintBorder = false;

    /*
     * 设置画笔透明和填充色透明，初始alpha为0.65
     */
    private transient AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.65f);

    /**
     * Label drawn after the shape; null or empty draws no label.
     */
    private String description = "";

    /**
     * Transient and only stored and returned here.
     */
    private transient Fig fig;

    /**
     * Distinct points in insertion order, formatted with float toString, e.g. "10.0,20.0"; the
     * first entry positions the custom-section label.
     */
    private List<String> pointList = new ArrayList<String>();

    private boolean isCustomSection;

    private Paint customSectionColor = Color.BLACK.brighter();

    /**
     * 创建一个管理自由绘制图形的基本对象，表现形式为多边形。
     */
    public FigPencilLine() {}

    /**
     * 由一个点创建一个图形轮廓对象。
     *
     * @param x 起始x轴坐标
     * @param y 起始y轴坐标
     * @param drawPaint 画笔颜色
     * @param linewidth 线宽
     * @param dash 线型标识
     * @param link 外联对象
     */
    public FigPencilLine(long id, float x, float y, Color drawPaint, float linewidth,
        int dash, OuterLink link) {
        // Start point is passed as both corners, so the initial bounds have zero size.
        super(id, x, y, x, y, drawPaint, linewidth, dash, link);
        if (this.shape == null) {
            this.shape = new GeneralPath();
            this.shape.moveTo(x, y);
            // Duplicate points are skipped by string comparison.
            if (!this.pointList.contains(x + "," + y)) {
                this.pointList.add(x + "," + y);
            }
        }
    }

    public Fig getFig() {
        return this.fig;
    }

    public void setFig(Fig fig) {
        this.fig = fig;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    /*
     * 得到透明设置
     */
    public float getAlphapen() {
        return alpha;
    }

    /*
     * 设置透明度
     */
    public void setAlpha(float alpha) {
        // Clamped to [0, 1], e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
        if (alpha > 1.0f) {
            alpha = 1.0f;
        } else if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        this.alpha = alpha;
    }

    /*
     * 得到画笔颜色
     */
    public Paint getDrawPaint() {
        return drawPaint;
    }

    /*
     * 设置画笔颜色
     */
    public void setDrawPaint(Paint drawPaint) {
        this.drawPaint = drawPaint;
    }

    /**
     * @param g Graphics
     * @param zoomScale float
     * @param attachedColor Color
     */
    public void paint(Graphics g,float zoomScale, Color attachedColor) {
    	if(shape == null) {
    		return ;
    	}
        // Only the outline is drawn with the prepared graphics; fill, border and label are not
        // painted here.
        prepareGraphics2D(g, zoomScale, attachedColor).draw(this.shape);
    }

    /*
     * 实际绘制，根据不同需求定制不同画笔和填充色，进行绘图
     */
    public void paint(Graphics g,float zoomScale) {
    	if(shape == null) {
    		return ;
    	}
        Graphics2D g2 = prepareGraphics2D(g, zoomScale);
        // A filled shape is painted with the fill paint under the alpha composite and gets no
        // stroke.
        if (this.isFilled()) {
            g2.setComposite(getAlphaComposite());
            g2.setPaint(getFillPaint());
            g2.fill(this.shape);
        } else {
            if (isCustomSection) {
                g2.setStroke(getStroke(zoomScale));
                g2.setPaint(getCustomSectionColor());
                g2.draw(this.shape);
            } else {
                g2.setStroke(getStroke(zoomScale));
                g2.setPaint(getDrawPaint());
                g2.draw(this.shape);
            }
        }
        if (isPaintBorder()) {
            g2.setPaint(Color.BLACK);
            // Border width is a fixed 1 and is not divided by the zoom, unlike the main stroke.
            g2.setStroke(new BasicStroke(1, CAP, JOIN));
            g2.draw(shape);
        }
        String str = this.getDescription();
        if(str == null || "".equals(str)){
            return ;
        }
        Rectangle r = this.shape.getBounds();
        if(!this.isCustomSection()) {
        	g2.setColor(new Color(0, 0, 255, 128));
        	// Font size shrinks with zoom, e.g. zoom 2 gives 18; the label sits at the top-right
        	// corner of the path bounds.
        	g2.setFont(new Font("宋体",Font.PLAIN,(int)(36/zoomScale)));
        	g2.drawString(str, r.x + r.width, r.y);
        } else {
        	g2.setFont(new Font("宋体",Font.PLAIN,(int)(30/zoomScale)));
        	if(!this.pointList.isEmpty()) {
	        	String[] startPoints = this.pointList.get(0).split(",");
	        	// Keeps the text after the first "断面", e.g. "A断面B" becomes "B"; split drops
	        	// trailing empty strings, so "A断面" is left unchanged.
	        	if(str.indexOf("断面") != -1 && str.split("断面").length > 1) {
	        		str = str.split("断面")[1];
	        	}
	        	// Coordinates are parsed back from the stored string and truncated to int.
	        	g2.drawString(str, (int)Double.parseDouble(startPoints[0]), (int)Double.parseDouble(startPoints[1]));
        	}
        }
    }

    /**
     * 获取自定义断面颜色
     *
     * @return Paint
     */
    public Paint getCustomSectionColor() {
		return customSectionColor;
	}

    /**
     * 设置自定义断面颜色
     *
     * @param customSectionColor Paint
     */
    public void setCustomSectionColor(final Paint customSectionColor) {
		this.customSectionColor = customSectionColor;
	}

    /**
     * 判断是否为自定义断面
     *
     * @return boolean isCustomSection
     */
	public boolean isCustomSection() {
        return this.isCustomSection;
    }

	/**
	 * 设置是否为自定义断面
	 * @param isCustomSection boolean
	 */
    public void setCustomSection(final boolean isCustomSection) {
        this.isCustomSection = isCustomSection;
    }

    /*
     * 获得透明度
     */
    private AlphaComposite getAlphaComposite() {
        // The composite is transient, so it is rebuilt lazily after deserialization; derive
        // returns a copy carrying the current alpha.
        if (this.composite == null) {
            this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.65f);
        }
        return this.composite.derive(getAlphapen());
    }

    /*
     * 获得当前绘制画笔
     */
    private Stroke getStroke(float zoomScale) {
        // Width is line width divided by zoom. Example: line width 2 at zoom 4 gives 0.5; at zoom
        // 2 the check sees 0.5 * 2 = 1, which is 1 away from 2, so the stroke is rebuilt at 1.0.
        if (this.stroke == null) {
            // 按当前缩放级别计算线宽
            this.stroke = new BasicStroke(getLineWidth() / zoomScale, CAP, JOIN);
        } else if (Math.abs(((BasicStroke) this.stroke).getLineWidth()*zoomScale - getLineWidth()) > AJUST_VALUE) {
            // 缩放级别变化后重建画笔
            this.stroke = new BasicStroke(getLineWidth() / zoomScale, CAP, JOIN);
        }
        return this.stroke;
    }

	/*
	 * 重写父类的方法，不用绘制矩形框的锚点
	 */
	@Override
	public
	void paintMoveHandle(Graphics g) {

	}
	/*
	 * 重写父类的方法，不用绘制矩形框的锚点
	 */

	public void paintRotateHandle(Graphics g) {

	}

	/*
	 * 重写父类的方法，不用绘制矩形框的锚点
	 */

	public void paintReshapeHandle(Graphics g) {
	}

	public boolean isPaintBorder() {
		return paintBorder;
	}

	public void setPaintBorder(boolean paintBorder) {
		this.paintBorder = paintBorder;
	}

    /*
     * 手绘时新增结点
     */
    public void addNextNode(FloatPoint p) {
    	// Restarts the path with moveTo when there is none, e.g. after the no-argument constructor
    	// or distroy.
    	if(shape == null) {
    		shape = new GeneralPath();
    		shape.moveTo(p.getX(), p.getY());
    	} else {
    		shape.lineTo(p.getX(), p.getY());
    	}
    	// contains is a linear scan, so each added point costs time proportional to the list
    	// length.
    	if(!pointList.contains(p.getX() + "," + p.getY())) {
    		this.pointList.add(p.getX() + "," + p.getY());
    	}
    }


    /**
     * 返回点的集合
     *
     * @return List<String>
     */
    public List<String> getPointList() {
		if(this.pointList == null) {
			 return Collections.emptyList();
		}
		// The live list is returned, not a copy, so callers' changes alter the stored points.
		return this.pointList;
	}

	/**
     * 封闭已有的开放路径
     */
    public void closePath() {
        if (this.shape != null) {
            // Adds a segment back to the most recent moveTo point.
            this.shape.closePath();
        }
    }

    public void distroy(){
    	if(shape == null) {
    		return ;
    	}
    	// After this both paint methods return immediately.
    	this.shape.reset();
    	this.shape = null;
    }

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 得到装饰外形
	 */
	public Shape getAppearance(){
		// Returns the live path, not a copy.
		return shape;
	}

	@Override
    public boolean isSelectOn(float x, float y, float tolerance) {
		// Hit test uses the region that GeneralPath.contains defines, which treats an open path as
		// implicitly closed.
		return this.shape.contains(x, y);
    }

}
