/*
 * Label that draws a black sample line at the current line width. It writes width changes back to
 * the application property of whichever editor built it. The constructor used sets type to
 * "picture" or "primitive", and setLineWidth uses type to choose which property to update.
 */
package syrilia.picture;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

import syrilia.primitive.PrimitiveApplicationProperty;

public class LineWidthLabel extends JLabel{
	private float _lineWidth;
	BaseFrame baseFrame_picture;
	syrilia.primitive.BaseFrame baseFrame_primitive;
	//应用的场合，是画图还是编图，用于区分调用的LineWidthLabel为什么样的对象
	//type用"picture"表示画图，用"primitive"表示编图
	String type="";
	
	public LineWidthLabel(BaseFrame baseFrame_picture){
		super();
		this.baseFrame_picture=baseFrame_picture;
		// The picture variant reads its starting width from the frame's property, while
		// setLineWidth writes through PictureApplicationProperty's static accessor.
		this._lineWidth=this.baseFrame_picture.getApplicationProperty().getCurrentLineWidth();
		this.type="picture";
	}

	public LineWidthLabel(syrilia.primitive.BaseFrame baseFrame_primitive){
		super();
		this.baseFrame_primitive=baseFrame_primitive;
		this._lineWidth=PrimitiveApplicationProperty.getApplicationProperty().getCurrentLineWidth();
		this.type="primitive";
	}

    //绘制测试线
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponents(g2);
        g2.setColor(Color.black);  
        BasicStroke myStroke = new BasicStroke(this._lineWidth);
        g2.setStroke(myStroke);
        // The sample spans x 5 to 115 at y 10, so the label needs roughly 120 by 20 pixels to show
        // it whole.
        g2.drawLine(5,10,115,10);
    }
    //设置线宽
    public void setLineWidth(float lineWidth)
    {
    	// No repaint happens here, so callers must repaint to see the new stroke.
    	this._lineWidth=lineWidth;
    	if(this.type.equals("picture")){
    		PictureApplicationProperty.getApplicationProperty().setCurrentLineWidth(this._lineWidth);
    	}else if(this.type.equals("primitive"))
    		PrimitiveApplicationProperty.getApplicationProperty().setCurrentLineWidth(this._lineWidth);
    }
    //获取线宽
    public float getLineWidth(){
    	return this._lineWidth;
    }    
 }
