/*
 * Draws an arc figure tied to a real-time record, and overlays a load-ratio pie when currentValue
 * divided by highlimit is high. paint works out the ratio and sets the blink flag, paintArc draws
 * the arc in the original or blink colour, and drawPie plus paintRatio add a ring-shaped pie and a
 * percentage label. The pie appears when the ratio reaches either the warning or the blink
 * threshold. The current value, warning limit and rated value arrive in one of two ways: change()
 * reads them through a DBlinkage, and setDragTargetInfo reads them from the real-time database
 * when a key is dropped on the figure. When lineStyle is 7, the inner SelfArcChart draws the arc
 * as a filled, shadowed band with a jagged outer edge instead of a plain stroke.
 */
package syrilia.fig;

import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Vector;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.browser.control.ToolTipAble;
import syrilia.browser.control.tidevm.TideShapeTool;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.GConvertToString;

import support.DataClient;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * <p>
 * Title: 图形文件加载与处理
 * </p>
 * <p>
 * Description:
 * 该类作为GIS展现与交互的重要组成部分，完成如下一系列功能：弧线矢量图与实时库字段的连接，饼状图的显示，拖动岛图标后关键字的显示。
 * </p>
 */
public class FigArcSection
    extends FigArc
    implements ToolTipAble,FigTarget {
  private static final long serialVersionUID = -1206595263001498330L;
  //记录名
  private String recordname;
  //上限值
  private float highlimit = 0.0f;
  //当前值
  private float currentValue = 0.0f;
  //是否显示饼状图
  private boolean isShowPie = false;
  //是否显示目前值
  private boolean isShowCurrentValue = false;
  /**
   * Rebuilt from scratch on every getTooltipText call, so it only holds the most recent tooltip
   * lines.
   */
  private ArrayList tooltipTextList = null;
  //进行闪烁限值
  private float pieBlinkLimitValue = 0.8f;
  //饼状图表示警告界限值
  private float pieWarningLimitValue = 0.8f;
  //警告界限的颜色
  private Color pieWarningColor = Color.GREEN.darker();
  private Color blinkColorOne = Color.GREEN.darker();
  private Color blinkColorTwo = Color.RED;

  /**
   * Flips on each blinking drawPie call, so successive repaints alternate between blinkColorOne
   * and blinkColorTwo; it is transient, so a deserialized figure starts from false.
   */
  private transient boolean isChangePieColor = false;

  /**
   * Transient, so the description is not carried through Java serialization and shows as "null" in
   * the tooltip until it is set again.
   */
  private transient String descr = null;

  boolean rollingWhenValueChange; //当数值改变的时候，自动旋转
  Float rotatAngle; //用于记录初始的旋转角度
  boolean positive; //记录初始数值是否为正

  //构造函数
  public FigArcSection(long _indexOfFig, float _beginX, float _beginY,
                       float _midX, float _midY, float _endX, float _endY,
                       Color _color, float _width, int _type,
                       OuterLink outerLink) {
    super(_indexOfFig, _beginX, _beginY, _midX, _midY, _endX, _endY, _color,
          _width, _type, outerLink);
    shapeID = 56;
  }



  /**
   * The blink colour is read before drawPie toggles isChangePieColor, so the arc and the pie share
   * one colour within a single paint and both switch on the next one.
   */
  public void paintArc(Graphics g, float scale) {
    Graphics2D g2 = prepareGraphics2D(g, scale);
    if (!isBlink()) {
      g2.setColor(getOriginalColor());
    }
    else if (isChangePieColor) {
      g2.setColor(blinkColorOne);
    }
    else {
      g2.setColor(blinkColorTwo);
    }
    //中点与终点重合时直接画线
    if (_midX == _endX && _midY == _endY && (_beginX != _endX || _beginY != _endY)) {
      g2.drawLine( (int) _beginX, (int) _beginY, (int) _midX,
                  (int) _midY);
    }
    else {
      // The start and extent angles are stored in radians and Arc2D expects degrees, so each is
      // converted; for example PI/2 becomes 90.
      Arc2D.Float arc = new Arc2D.Float(_cirLeftTopX, _cirLeftTopY,
                                        _cirRightLowX - _cirLeftTopX,
                                        _cirRightLowY - _cirLeftTopY,
                                        (float) (_startAngle / Math.PI * 180),
                                        (float) (_extent / Math.PI * 180),
                                        Arc2D.OPEN);
      if (lineStyle == 7) {
        // A new chart is built on every paint, so its lazily set fields start fresh each time;
        // passing currentValue lets a negative value bend the band inward.
        SelfArcChart chart = new SelfArcChart();
        chart.setArc(arc);
        chart.setData(currentValue);
        chart.setShapePaint(g2.getColor());
        chart.paint(g2);
      }
      else {
        g2.draw(arc);
      }
    }

  }

  /**
   * 绘制弧线，负载率超限时绘制饼状图和百分率
   * @param g Graphics
   */
  public void paint(Graphics g, float scale) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    

    // In run type 2 only the bare arc is drawn, and the blink state keeps whatever value it last
    // had.
    if (RunParameter.getCurrentRunType() == 2) {
      paintArc(g, scale);
      return;
    }
    // Example: currentValue 90 and highlimit 100 give 0.9, which meets the default 0.8 blink and
    // warning limits, so the arc blinks and a 90% pie is drawn. A highlimit of 0 gives Infinity
    // (always blinking) or, when currentValue is also 0, NaN, which fails every comparison so
    // nothing extra is drawn.
    float ratio = currentValue / highlimit;
    if (ratio >= pieBlinkLimitValue) {
      setBlink(true);
    }
    else {
      setBlink(false);
    }
    
    // setBlink must run before paintArc because paintArc chooses its colour from isBlink().
    paintArc(g, scale);
    if (ratio >= pieWarningLimitValue || ratio >= pieBlinkLimitValue) {
      drawPie(g2, getCenterPointOnArc().getX(), getCenterPointOnArc().getY(),
              ratio);
      paintRatio(g2, ratio);
    }
  }

  /**
   * @param g Graphics
   * @param backColor Color
   */
  public void paint(Graphics g, float scale, Color backColor) {
    // Follows the same steps as the two-argument paint, reading the limit through getHighlimit.
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

    if (RunParameter.getCurrentRunType() == 2) {
      paintArc(g, scale);
      return;
    }
    float ratio = currentValue / getHighlimit();
    if (ratio >= pieBlinkLimitValue) {
      setBlink(true);
    }
    else {
      setBlink(false);
    }
    paintArc(g, scale);
    if (ratio >= pieWarningLimitValue || ratio >= pieBlinkLimitValue) {
      drawPie(g2, getCenterPointOnArc().getX(), getCenterPointOnArc().getY(),
              ratio);
      paintRatio(g2, ratio);
    }
  }

  /**
   * 画饼状图
   * @param g2 Graphics2D
   * @param centerX float
   * @param centerY float
   */
  private void drawPie(Graphics2D g2, float centerX, float centerY, float ratio) {

    float radius = 15.0f; //饼的半径

    // On a map the radius and stroke width are divided by the screen scale, so after the map's
    // zoom is applied the pie keeps a constant size on screen, for example 15 units at zoom 1 and
    // 7.5 units at zoom 2.
    if(getIsFigOnMap() ==1){
        double zoom = this.getOuterLink().getApp().getScreenScale();
        radius /= zoom;
        //图元随地图缩放时，笔划宽度按比例设置
  	  g2.setStroke(new BasicStroke((float) (1.0 / zoom), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, null, 0.0f));
    }
    Color color = Color.WHITE;
    g2.setColor(color);
    //先将饼涂为白色，但加粗外围的一个圈
    BasicStroke bstroke = (BasicStroke) g2.getStroke();
    // The stroke read here already includes the map adjustment above, so the white outline ends up
    // three times the current line width.
    BasicStroke boutherStroke = new BasicStroke(bstroke.getLineWidth() * 3); //使其边界比画路径的边界更粗
    g2.setStroke(boutherStroke);
    TideShapeTool.paintArc(centerX, centerY, radius, g2, 0, 360, false);
    g2.setStroke(bstroke);
    color = Color.LIGHT_GRAY;
    g2.setColor(color);
    //画出整个圆，并画满
    TideShapeTool.paintArc(centerX, centerY, radius, g2, 0, 360, true);

    // When not blinking the sector uses the warning colour; paint only calls this method when the
    // ratio meets one of the two thresholds, so that branch is the one reached when blinking is
    // off.
    if (isBlink()) { //发生闪烁改变
      if (isChangePieColor) {
        g2.setColor(blinkColorOne);
      }
      else {
        g2.setColor(blinkColorTwo);
      }
      isChangePieColor = !isChangePieColor;
    }
    else if (ratio >= pieWarningLimitValue) { //发生警告改变
      g2.setColor(getPieWarningColor());
    }
    //根据负载率绘画扇形，并画满
    TideShapeTool.paintArc(centerX, centerY, radius, g2, 0, ratio * 360, true);
    g2.setColor(Color.WHITE);
    //画一个圆形，直径为先前饼的1/2，并将里面填满
    TideShapeTool.paintArc(centerX, centerY, radius * 0.5, g2, 0, 360, true);

    return;
  }

  private void paintCurrentValue(Graphics2D g2, float value) {
    g2.setColor(Color.GREEN.darker());
    int size = 16;
    if(getIsFigOnMap()==1){
    	double zoom = this.getOuterLink().getApp().getScreenScale();
        size /= zoom;
    }
    g2.setFont(new Font("Times New Roman", Font.BOLD, size));
    g2.drawString(String.valueOf(value), getCenterX() , getCenterY());

   }


   //在饼上中画出百分率
    private void paintRatio(Graphics2D g2, float ratio) {

    g2.setColor(Color.blue);
    // The format allows at most three integer digits and no decimals, so 0.9 becomes "90%".
    // DecimalFormat drops high-order digits beyond that limit, so ratios of 10 (1000%) or more
    // lose their leading digit.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMaximumIntegerDigits(3);
    nf.setMaximumFractionDigits(0);

    String ratioStr = nf.format(ratio * 100) + "%";
    float size = 10.0f;
   
    float zoom = 1.0f;
    if(getIsFigOnMap()==1){
        zoom =this.getOuterLink().getApp().getScreenScale();
        // Scaling by 1/zoom keeps the 10-point label the same size on screen; the anchor
        // coordinates are multiplied by zoom below to cancel that scaling.
        g2.scale(1/zoom, 1/zoom);
    }
    Font f = new Font("Times New Roman", Font.BOLD, (int) size);
    f.deriveFont(size);
    g2.setFont(f);
    FontMetrics fm = g2.getFontMetrics(g2.getFont());
    int wordwidth = fm.stringWidth(ratioStr);
    int ascent = fm.getAscent();
    int decent = fm.getDescent();
    float x = getCenterPointOnArc().getX();
    float y = getCenterPointOnArc().getY();
    // Subtracting half the text width centres the label horizontally, and adding half of (ascent
    // minus descent) centres it vertically on the arc's midpoint.
    g2.drawString(ratioStr, x*zoom - wordwidth / 2,
                  y*zoom + (ascent -
                               decent) / 2);
    if(getIsFigOnMap()==1){
        zoom =this.getOuterLink().getApp().getScreenScale();
        // Restores the scale undone above, so any drawing after this point uses the map transform
        // again.
        g2.scale(zoom,zoom);
    }
  }

  public String getRecordname() {
  	return recordname;
  }

  public void setRecordname(String recordname) {
  	this.recordname = recordname;
  }

  public float getHighlimit() {
    return highlimit;
  }

  public void setHighlimit(float highlimit) {
    this.highlimit = highlimit;
  }

  public float getCurrentValue() {
    return currentValue;
  }

  public void setCurrentValue(float currentValue) {
    this.currentValue = currentValue;
  }

  public boolean isShowPie() {
    return isShowPie;
  }

  public void setShowPie(boolean isShowPie) {
    this.isShowPie = isShowPie;
  }

  public boolean isShowCurrentValue() {
    return isShowCurrentValue;
  }

  public void setShowCurrentValue(boolean isShowCurrentValue) {
    this.isShowCurrentValue = isShowCurrentValue;
  }

  public ArrayList getTooltipText() {
    tooltipTextList = new ArrayList();
    // "#.00" always shows two decimals and omits a zero integer part, so 0.5 is shown as ".50".
    DecimalFormat df = new DecimalFormat("#.00");
    String recordnameStr = "关键字:" + recordname;
    String descrStr = "描　述:" + descr;
    String currentValueStr = "当前值:" + df.format(currentValue);
    String highlimitStr = "额定值:" + df.format(highlimit);
    // The load percentage is truncated by the int cast, so 89.99 is shown as 89%.
    float f = currentValue / highlimit * 100;
    String ratioStr = "负载率:" + (int)f + "%";

    tooltipTextList.add(recordnameStr);
    tooltipTextList.add(descrStr);
    tooltipTextList.add(currentValueStr);
    tooltipTextList.add(highlimitStr);
    tooltipTextList.add(ratioStr);
    return tooltipTextList;
  }

  public void setTooltipText(ArrayList tooltiptext) {}

  public Color getPieWarningColor() {
	    return pieWarningColor;
  }

  public void setPieWarningColor(Color pieWarningColor) {
  	this.pieWarningColor = pieWarningColor;
  }

  public Color getBlinkColorOne() {
	    return blinkColorOne;
  }

  public void setBlinkColorOne(Color blinkColorOne) {
  	this.blinkColorOne = blinkColorOne;
  }

  public Color getBlinkColorTwo() {
	    return blinkColorTwo;
  }

  public void setBlinkColorTwo(Color blinkColorTwo) {
  	this.blinkColorTwo = blinkColorTwo;
  }

  public float getPieBlinkLimitValue() {
	    return pieBlinkLimitValue;
  }

  public void setPieBlinkLimitValue(float pieBlinkLimitValue) {
  	this.pieBlinkLimitValue = pieBlinkLimitValue;
  }

  public float getPieWarningLimitValue() {
	    return pieWarningLimitValue;
  }

  public void setPieWarningLimitValue(float pieWarningLimitValue) {
  	this.pieWarningLimitValue = pieWarningLimitValue;
  }

  /**
   * @return String
   */
  public String getDescr() {
    return descr;
  }

  /**
   * @param string String
   */
  public void setDescr(String string) {
    descr = string;
  }

  public Element toElement(DrawPanel dp) {
	  Element e = super.toElement(dp);
    // Renames the element from the parent's serialization to "arcsection" and adds this figure's
    // attributes. The keyid attribute is written only when recordname is set; the floats are
    // written in Float.toString form, and the rolling flag as "1" or "0".
    e.setName("arcsection");
    if (getRecordname() != null) {
      e.setAttribute("keyid", getRecordname());
    }
    e.setAttribute("highlimit", getHighlimit() + "");
    e.setAttribute("currentvalue", getCurrentValue() + "");
    e.setAttribute("piewarninglimitvalue", getPieWarningLimitValue() + "");
    e.setAttribute("pieblinklimitvalue", getPieBlinkLimitValue() + "");
    e.setAttribute("piewarningcolor",GConvertToString.colorToString( getPieWarningColor()));
    e.setAttribute("blinkcolorone",GConvertToString.colorToString( getBlinkColorOne()));
    e.setAttribute("blinkcolortwo",GConvertToString.colorToString( getBlinkColorTwo()));
    if(rollingWhenValueChange){
      e.setAttribute("rollingWhenValueChange","1");
    }else{
      e.setAttribute("rollingWhenValueChange","0");
    }

    return e;
  }





	public boolean isRollingWhenValueChange() {
		return rollingWhenValueChange;
	}





	public void setRollingWhenValueChange(boolean rollingWhenValueChange) {
		this.rollingWhenValueChange = rollingWhenValueChange;
	}



	//////////////////////////////////////////////////上面是弧矢量图静态属性在图元编辑时的getter和setter，静态属性为
	//////////////////////////////////////////////////recordName,descr,highlimit,currentvalue,piewarninglimitvalue
	//////////////////////////////////////////////////pieblinklimitvalue,piewarningcolor,blinkcolorone,blinkcolortwo




	public void change(DBlinkage dblinkage, syrilia.browser.view.DrawPanel drawPanel) {
		//设定当前值的修改
		String curValue=dblinkage.fetchDBFieldValue(   (dblinkage.get_DBRecordlinkageList ().get(0)).getTableID(),
				dblinkage.getDBRecordlinkageList().get(0).getDbFieldLinkage().get(0).getFieldID(),
				(dblinkage.get_DBRecordlinkageList ().get(0)).getRecordID(),this);
		// A null or blank value leaves the current value unchanged, while a non-numeric value
		// throws NumberFormatException out of change(). Field linkage 0 holds the current value;
		// the code reads field linkages 0, 1 and 2 of the first record linkage, so all three must
		// exist.
		if(curValue!=null&&curValue.trim().length()>0){
			float cV=Float.parseFloat(curValue);
			this.setCurrentValue(cV);
			// Rotation follows the new value, so it only reacts to value changes that come through
			// this path.
			if(this.rollingWhenValueChange){
				this.rolling(cV);
			}
		}
		//设定预警上限修改
		String warnlimitValue=dblinkage.fetchDBFieldValue(   (dblinkage.get_DBRecordlinkageList ().get(0)).getTableID(),
				dblinkage.getDBRecordlinkageList().get(0).getDbFieldLinkage().get(1).getFieldID(),
				(dblinkage.get_DBRecordlinkageList ().get(0)).getRecordID(),this);
		// Field linkage 1 feeds the warning limit, which decides when the pie takes the warning
		// colour.
		if(warnlimitValue!=null&&warnlimitValue.trim().length()>0){
			float cV=Float.parseFloat(warnlimitValue);
			this.setPieWarningLimitValue(cV);

		}
		//设定额定值的修改
		String highlimitValue=dblinkage.fetchDBFieldValue(   (dblinkage.get_DBRecordlinkageList ().get(0)).getTableID(),
				dblinkage.getDBRecordlinkageList().get(0).getDbFieldLinkage().get(2).getFieldID(),
				(dblinkage.get_DBRecordlinkageList ().get(0)).getRecordID(),this);
		// Field linkage 2 feeds the rated value, which is the divisor of the load ratio.
		if(highlimitValue!=null&&highlimitValue.trim().length()>0){
			float cV=Float.parseFloat(highlimitValue);
			this.setHighlimit(cV);

		}

	}



	private void rolling(float cv) {

		// The first call records the base rotation and whether the first value was positive (zero
		// counts as not positive); a null rotatAngle means this has not happened yet.
		if(rotatAngle==null){
			rotatAngle=this.getRotateAngle();
			positive=(cv>0);
		}
		// Example: base angle 30 and a positive first value; a later value of -2 gives 210, and a
		// later value of 0 or 5 gives 30. A figure whose first value was negative turns by 180
		// degrees once its value becomes positive.
		if(positive&&cv<0){
			this.setRotateAngle(rotatAngle+180);
		}
		else if(!positive&&cv>0){
			this.setRotateAngle(rotatAngle+180);
		}
		else{
			this.setRotateAngle(rotatAngle);
		}
	}




	public boolean checkDragSourceAndTarget(KeyIDData ob) {
		boolean ret=false;
		// Only keys whose table ID equals 437 are accepted as drop sources.
		if(ob.getKeyID().getTableID()==437){
			ret=true;
		}
		return ret;
	}



	public void setDragTargetInfo(KeyIDData ob) {
		// 设置关键字
		this.setRecordname(ob.getKeyID().getKeyID());
		String str1=null,str2=null,str3=null;
		  Vector WPFD=new Vector();
		  // The order of these field names fixes which DataUnit index feeds the current value, the
		  // warning limit and the rated value below.
		  WPFD.add("sec_value");
		  WPFD.add("warn_limit1");
		  WPFD.add("limit_value");
		  try{

			  KeyID temp=new KeyID(ob.getKeyID().getKeyID());
			  Vector retVec = DataClient.RTDBRead("local,realtime,scada,null",
			    		  temp.getTableName(), temp.deriveID(null).getKeyID(),
			          WPFD);
			  str1 = ( (DataUnit) retVec.get(0)).toString();
			  str2 = ( (DataUnit) retVec.get(1)).toString();
			  str3 = ( (DataUnit) retVec.get(2)).toString();

		  }catch(Exception e){
			  e.printStackTrace();
			  return;
		  }
		  //设置当前值
		  this.setCurrentValue(Float.parseFloat(str1));

		  //设置预警上限
		  this.setPieWarningLimitValue(Float.parseFloat(str2));
		  //设置额定值
		  this.setHighlimit(Float.parseFloat(str3));

	  }
	  
	  
	  /**
	   * Builds a closed path that runs along the arc, then back over points on enlarged copies of
	   * its bounding ellipse. It fills this path over a 30% black shadow offset by (2, 5). The
	   * returning points alternate between inner and outer ellipses, which gives the band its
	   * jagged outer edge.
	   */
	  class SelfArcChart implements Serializable{
	    private static final long serialVersionUID = 1L;
	    private boolean isUp = true;
	    private GeneralPath path;
	    private Rectangle2D[] lowerRectangleList;
	    private Rectangle2D[] upperRectangleList;
	    private double preExtend = 0.5d;
	    private double[] angleList;

	    private int rectSplitCount = 0;
	    private int curIndex = 0;
	    private boolean isIndexUp = true;
	    private int splitCount = 0;
	    private double lowerBaseExtend = 0d;
	    private double upperBaseExtend = 0d;

	    private boolean extendInited = false;
	    private Arc2D arc;
	    private double data;
	    private double splitAngle = 2d;
	    private int subIndex = 7;
	    private Color shapePaint = new Color(255, 255, 255);

	    private int translatex = 0;
	    private int translatey = 0;

	    /**
	     * The base offsets are 1% and 4% of the bounding width, so a 200-wide arc gets 2 and 8;
	     * the flag stops them from being recomputed within one chart instance.
	     */
	    private void initDate(){
	      if (!extendInited){
	        extendInited = true;
	        Rectangle2D bounds = arc.getBounds();
	        lowerBaseExtend = bounds.getWidth() * 0.01d;
	        upperBaseExtend = bounds.getWidth() * 0.04d;
	      }
	    }

	    private void initRect(){
	      // rectSplitCount ends up as k/2 (integer division) plus 1, because rounding an integer
	      // plus 0.5 moves it up by one; for example k = 38 gives 20 and k = 37 gives 19.
	      int k = splitCount - subIndex > 0 ? splitCount - subIndex : splitCount;
	      rectSplitCount = Integer.valueOf(Math.round(k / 2 + 0.5) + "");
	      lowerRectangleList = new Rectangle2D[rectSplitCount];
	      upperRectangleList = new Rectangle2D[rectSplitCount];

	      Rectangle2D rect = arc.getBounds();
	      // For negative data all offsets change sign, so the ellipses shrink inside the arc
	      // instead of growing outside it; checking preExtend > 0 keeps this flip from happening
	      // twice.
	      if (data < 0 && preExtend > 0){
	        preExtend = 0 - preExtend;
	        lowerBaseExtend = 0 - lowerBaseExtend;
	        upperBaseExtend = 0 - upperBaseExtend;
	      }
	      double w = rect.getWidth();
	      double h = rect.getHeight();

	      double ratio = w / h;
	      double a = 0d;
	      double b = 0d;
	      for (int i = 0; i < rectSplitCount; i++){
	        // Rectangle i is the arc bounds grown by a vertically and by a times width/height
	        // horizontally. For a 200x100 arc, the inner rectangle 0 grows by 2 vertically and by
	        // 4 horizontally on each side.
	        a = preExtend * i + lowerBaseExtend;
	        b = a * ratio;

	        lowerRectangleList[i] = new Rectangle2D.Double( rect.getMinX() -
	            b, rect.getMinY() - a, rect.getWidth() + b * 2,
	            rect.getHeight() + a * 2);

	        a = preExtend * i + upperBaseExtend;
	        b = a * ratio;

	        upperRectangleList[i] = new Rectangle2D.Double( rect.getMinX() -
	            b, rect.getMinY() - a, rect.getWidth() + b * 2,
	            rect.getHeight() + a * 2);
	      }
	    }

	    private void initAngleList(){
	      double angeleExtend = arc.getAngleExtent();
	      // One split every 2 degrees, so a 90-degree arc gives 45 splits. A negative extent makes
	      // both the count and the step negative, so the sign is moved onto the step to keep the
	      // points following the arc's direction.
	      splitCount = Integer.valueOf(Math.round(angeleExtend / splitAngle) +
	                                   "");
	      if (splitCount < 0){
	        splitCount = 0 - splitCount;
	        splitAngle = 0 - splitAngle;
	      }
	      double[] angleList = new double[splitCount];

	      double arch = arc.getAngleStart();
	      // The last subIndex (7) angles are skipped when there are enough splits; 45 splits fill
	      // 38 entries, and the rest of the array stays zero.
	      int k = splitCount - subIndex > 0 ? splitCount - subIndex : splitCount;
	      for (int i = 0; i < k; i++){
	        angleList[i] = arch + (i + 1) * splitAngle;
	      }
	      this.angleList = angleList;
	    }

	    private Shape createTranslatedShape(Shape source, double transX,
	                                        double transY){
	      if (source == null) {
	        throw new IllegalArgumentException(
	            "Null \'shape\' argument.");
	      }
	      AffineTransform transform
	          = AffineTransform.getTranslateInstance(transX, transY);
	      return transform.createTransformedShape(source);
	    }

	    private Point2D[] getPointList(){
	      isUp = true;
	      int k = splitCount - subIndex > 0 ? splitCount - subIndex : splitCount;
	      Point2D[] list = new Point2D[k];
	      // The start index sits as far below the top rectangle as there are points beyond
	      // rectSplitCount; for example 20 rectangles and 38 points start at 2. The index is then
	      // clamped into the array range.
	      curIndex = rectSplitCount - (list.length - rectSplitCount);
	      if (curIndex <= 0){
	        curIndex = 0;
	      }
	      if (curIndex >= rectSplitCount){
	        curIndex = rectSplitCount - 1;
	      }
	      if (rectSplitCount > list.length){
	        isIndexUp = false;
	      }
	      for (int i = 0; i < list.length; i++){
	        // isUp flips once per point, so it is false at the last index only when the point
	        // count is even; in that case the final point repeats the previous one.
	        if (i == list.length - 1 && !isUp){
	          list[i] = list[i - 1];
	        }
	        else{
	          list[i] = getPoint(i);
	        }
	      }
	      return list;
	    }

	    private Point2D getPoint(int index){
	      double interval = angleList[index];
	      // Taking the start point of an arc drawn on the chosen rectangle at the given angle
	      // gives the point on that enlarged ellipse at that angle.
	      Arc2D newArc = new Arc2D.Double(getRandomRect(isUp),
	                                      interval, arc.getAngleExtent(),
	                                      Arc2D.OPEN);
	      isUp = !isUp;
	      // The index climbs to the outermost rectangle, steps back from it, and then keeps
	      // descending, possibly below zero.
	      if (isIndexUp){
	        curIndex++;
	        if (curIndex == rectSplitCount){
	          isIndexUp = !isIndexUp;
	          curIndex--;
	        }
	      }
	      else{
	        curIndex--;
	      }
	      return newArc.getStartPoint();
	    }

	    private Rectangle2D getRandomRect(boolean isUp){
	      if (curIndex >= 0){
	        return isUp ? upperRectangleList[curIndex] :
	            lowerRectangleList[curIndex];
	      }
	      else{
	        // A negative index counts back from the end of the array and is clamped at 0. Both
	        // choices in this branch use the inner rectangles, which pulls the tail of the band
	        // back toward the arc.
	        int index = rectSplitCount + curIndex;
	        index = index < 0 ? 0 : index;
	        return isUp ? lowerRectangleList[index] : lowerRectangleList[0];
	      }
	    }

	    private void initPath(){
	      path = new GeneralPath();
	      Point2D startPoint = arc.getStartPoint();
	      path.moveTo(startPoint.getX(), startPoint.getY());
	      // Appending with connect set to true joins the arc onto the starting moveTo. The points
	      // are then added in reverse, so the outline returns from the arc's end to its start
	      // before it is closed.
	      path.append(arc.getPathIterator(null), true);
	      Point2D[] list = getPointList();
	      for (int i = list.length - 1; i >= 0; i--){
	        path.lineTo(list[i].getX(), list[i].getY());
	      }
	      path.closePath();
	    }

	    public void paint(Graphics2D g){
	      // The order of these steps matters: initAngleList sets splitCount for initRect and
	      // getPointList, and initRect fills the rectangle arrays that getPoint reads while
	      // initPath runs.
	      isIndexUp = true;
	      initDate();
	      initAngleList();
	      initRect();
	      initPath();
	      initRenderingHint(g);
	      paintShadowPath(g);
	      paintPath(g);

	    }

	    private void paintPath(Graphics2D g){
	      // Drawing on a copy keeps the translation from reaching the caller's Graphics2D.
	      Graphics2D g2d = (Graphics2D) g.create();
	      g2d.setPaint(shapePaint);
	      g2d.translate(translatex, translatey);
	      g2d.fill(path);
	    }

	    private void initRenderingHint(Graphics2D g2d){
	      g2d.setRenderingHint(
	          RenderingHints.KEY_ANTIALIASING,
	          RenderingHints.VALUE_ANTIALIAS_ON);
	    }

	    private void paintShadowPath(Graphics2D g2d){
	      // The shadow is the path shifted by 2 right and 5 down, drawn at 30% alpha before the
	      // fill so the shape covers its own overlap.
	      Shape newShape = createTranslatedShape(path, 2d, 5d);
	      Graphics2D g2 = (Graphics2D) g2d.create();
	      g2.setComposite(AlphaComposite.getInstance(
	          AlphaComposite.SRC_OVER,
	          0.30f));
	      g2.setPaint(Color.BLACK);
	      g2.translate(translatex, translatey);
	      g2.fill(newShape);
	    }

	    public Arc2D getArc(){
	      return arc;
	    }

	    public void setArc(Arc2D arc){
	      this.arc = arc;
	    }

	    public double getPreExtend(){
	      return preExtend;
	    }

	    public void setPreExtend(double preExtend){
	      this.preExtend = preExtend;
	    }

	    public int getSubIndex(){
	      return subIndex;
	    }

	    public void setSubIndex(int subIndex){
	      this.subIndex = subIndex;
	    }

	    public double getData(){
	      return data;
	    }

	    public void setData(double data){
	      this.data = data;
	    }

	    public double getSplitAngle(){
	      return splitAngle;
	    }

	    public void setSplitAngle(double splitAngle){
	      this.splitAngle = splitAngle;
	    }

	    public Color getShapePaint(){
	      return shapePaint;
	    }

	    public void setShapePaint(Color shapePaint){
	      this.shapePaint = shapePaint;
	    }

	    public int getTranslatex(){
	      return translatex;
	    }

	    public void setTranslatex(int translatex){
	      this.translatex = translatex;
	    }

	    public int getTranslatey(){
	      return translatey;
	    }

	    public void setTranslatey(int translatey){
	      this.translatey = translatey;
	    }
	}
	  

}
