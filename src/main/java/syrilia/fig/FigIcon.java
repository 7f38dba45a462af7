/*
 * Draws a composite device icon whose look comes from numbered layers ("lays") built from a saved
 * file; only the lay whose name equals currentLayName is painted, and showFigLay chooses that lay
 * by testing each custom lay's dynamic condition after bound values have been substituted into it.
 * The icon is also tied to database records: drag-and-drop or setKeyIdInfo set the record name and
 * key list, then read descriptions and base voltage from the realtime or relational store, and
 * toElement writes all of this to an XML element. Rotation and zoom changes are passed on to the
 * connect points so they stay on the drawing. realFigs holds clones of the starting lay's figures
 * and is what the 3D group, precision formatting and colour changes work on.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicCustomColorAttibute;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.Rule;
import syrilia.dynamic.VoltageAttribute;
import syrilia.networktopology.Equipment;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.primitive.DynamicShowBean;
import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.FigLay;
import syrilia.tools.beanshellscript.BeanShellScript;
import syrilia.util.Algorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

import mirorio.base.UniversePanel;

/**
 * 抽象设备类
 */
public class FigIcon extends Fig implements PopupSource,DynamicObject,FigTarget,Equipment {
    /**
     * Record key text; getRecordname fills it lazily from the first entry of keysList when it is
     * null or empty.
     */
    private String recordname=null;
    /**
     * Set and cleared only by setChecking; paintChecking draws CheckingText only while this is
     * true.
     */
    private  boolean isChecking = false;    // 元件是否在检查
    /**
     * Texts from repeated setChecking(true, ...) calls are joined with commas; the field is reset
     * to null when checking is switched off.
     */
    private  String CheckingText = null;    // 元件检查的提示字串
    
    
	private static final long serialVersionUID = 991010029339333L;
    /**
     * Source file descriptor; toElement parses it into the devref attribute, and showFigLay uses
     * the special two-value selection when it contains "xlzt".
     */
    protected String fileInfo = null;
    /**
     * Transient, so it is not serialized; only the getter and setter touch it here.
     */
    protected transient Hashtable indexFigs = null;
    /**
     * Clones of the figures in the lay that was current when initRealFigs last ran, not in the lay
     * being painted now; colour, precision and 3D group calls go to these copies.
     */
    private ArrayList realFigs = null;
    private String idInModel = null;
    private String indexInModel = null;
    private transient Rule rule = null;      //依据的图形规则
    private IconType iconType;      //图元信息类型
    /**
     * Sorted in the constructor in ascending numeric order of lay name, so every lay name must
     * parse as an integer.
     */
    protected ArrayList<FigLay> figLays = null;       //镀层信息(图形) 从图形文件中获得
    /**
     * Starts as "0"; paint, paintBlink, initRealFigs and showFigLay each look for the lay whose
     * name equals this value.
     */
    protected String currentLayName = null; //镀层信息(用于判断),用于图形显示
    /**
     * Record keys written as keyid1..keyidN; for "sjb"/"ljb" icons it holds one key per winding in
     * winding-type order, and for "hlj" the same key twice.
     */
    protected ArrayList<Long> keysList=new ArrayList<Long>();
    private String recordDescr = null;			//对应KeyID的描述
    private String equipStName = null;
    private String dispatchNumber = null;
    /**
     * Written out as the centerflag attribute by toElement.
     */
    private int centerEquipmentFlag = 0;  //0:不计算连接断面; 1:计算连接断面; 2:计算发变组
    private transient BayEditInfo bayEditInfo=null;
    
    //xxx@xxx=PD@type;xxx@xxx=PD@value
    //xxx@xxx=pas.kd@1;xxx@xxx=2222@1
    private HashMap<String, String> condition_key=new HashMap<String, String>();
    /**
     * condition_key maps a variable name found in lay conditions to a lookup key, and this map
     * gives the current value for that lookup key; replaceByValue and specialProcess resolve
     * values through both maps in that order.
     */
    private HashMap<String, String> key_value =new HashMap<String, String>();
    //PD/PD1/PD2
    private boolean parBlink=false;
    /**
     * Together with parBlink this picks how paint copies blink colours onto child figures: both
     * set, only the parent set, or only the children set.
     */
    private boolean subBlink=false;
    
    /**
     * Written as "1" or "0" in the switchapp attribute.
     */
    private boolean switchApp=true;
    /**
     * Stays -1 until setDragTargetInfo copies the application id from the dropped data.
     */
    private int appID=-1;
    /**
     * When true, paint draws a pink ring around the icon's middle.
     */
    private boolean shouldPaintOutterBorder;


    
    /**
     * toElement writes it as p_DyColorFlag only when it is non-null and non-empty.
     */
    String pDyColorFlag="0"; // 动态图元着色标记，"2"时子图元使用默认色

    public FigIcon(long id, float leftTopX, float leftTopY, float rightLowX,
                   float rightLowY, String fileInfo, SavedFile file,
                   OuterLink link) {
        super(id, leftTopX, leftTopY, rightLowX, rightLowY, Color.white,
              applicationProperty.getCurrentLineWidth(),
              applicationProperty.getCurrentLineStyle(), link);
        // fileInfo is kept as given; the lays come from the saved file, and shapeID marks this
        // figure kind.
        this.fileInfo = fileInfo;
        this.figLays = file.createFigLays();
        this.currentLayName = "0";
        this.shapeID = 112;
        // currentLayName must already be "0" here, because initRealFigs copies only the lay with
        // that name; the later sort only reorders the lays and does not change which one matches.
        initRealFigs();
        sortByFigLayName();
    }

    //按镀层名的数值排序
    private void sortByFigLayName() {
        // Compares lay names as integers, so names "10", "2", "0" end up in the order 0, 2, 10
        // rather than text order; a name that is not a number makes Integer.valueOf throw and
        // stops the constructor.
        Collections.sort(figLays,new Comparator() {
            public int compare(Object o1, Object o2) {
                FigLay lay1 = (FigLay) o1;
                FigLay lay2 = (FigLay) o2;
                return Integer.valueOf(lay1.getName()).intValue() - Integer.valueOf(lay2.getName()).intValue();
            }
        });
    }

    public void reshape(FloatPoint p) {
        // The superclass handles ordinary reshaping; the steps below run only when the centre
        // handle was picked by isHandleSelectOn.
        super.reshape(p);
        if (!handleSelected) {
            return;
        }
        // Maps the dragged point into the icon's unrotated, unzoomed frame around the current
        // centre, so adjust() works in local coordinates.
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(p);
        //logic rotate
        Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        //logic zoom
        Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScaleX,
                               zoomScaleY);
        adjust();
        
        // Maps the centre after adjust() back into display space with the inverse rotation and
        // zoom, then moves the icon by the difference between that point and the centre so the
        // shape lands where it was dragged.
        displayCenterPoint.setPoint(centerX, centerY);
        // rotate and zoom back
        Algorithm.getRotatePoint(centerPoint, displayCenterPoint,-rotateScale);
        Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1.0f / zoomScaleX,
                               1.0f / zoomScaleY);

        // move
        move(displayCenterPoint.getX() - centerX,displayCenterPoint.getY() - centerY);
    }

    public String getRecordname() {

    	// Lazily uses the decimal text of the first key when no name is stored, and keeps it; for
    	// example keys [123] give "123" and later calls return the cached value.
    	if(recordname==null || recordname.length()==0){
    		if(this.getKeysList()!=null && this.getKeysList().size()>0){
    			recordname = this.getKeysList().get(0).toString();
    		}

    	}
        return recordname;
    }

    public void setRecordname(String recordname) {
        String ov = this.recordname;
        this.recordname =  recordname;
        // Listeners receive "recordName" with the old and new values, even when they are equal.
        this.firePropertyChange("recordName",ov, recordname);
    }

    /**
     *
     * @param g Graphics
     * @param paintRatio float
     */
    public void paint(Graphics g, float paintRatio) {
    	// Translates the graphics to getX()/getY() so child figures, whose coordinates are
    	// relative to the icon, paint in place; only the first lay named currentLayName is drawn,
    	// and children paint at paintRatio times zoomScale. layFound records whether such a lay
    	// existed.
    	int layFound=0;
    	Graphics2D g2 = prepareGraphics2D(g, paintRatio);
    	AffineTransform affineTransform = g2.getTransform();
    	affineTransform.setToTranslation(getX() , getY() );
    	g2.transform(affineTransform);
    	
        
        for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {
            FigLay lay =(FigLay) layIt.next();
            if (lay.getName().equals(currentLayName)) {
            	layFound=1;
                for (Iterator figsIt = lay.getAllFigs().iterator(); figsIt.hasNext(); ) {
                    Fig fig = (Fig) figsIt.next();
                    // Blink and override colours below are written onto the lay's own figures, not
                    // onto this copy, so they remain on those figures until the next paint.
                    Fig f = (Fig)fig.clone();

                    // Only while the icon blinks: with both flags set, blinking children swap
                    // between their own up and down colours and the rest take the parent's
                    // colours; with only parBlink every child takes the parent's colours; with
                    // only subBlink only blinking children swap; with neither, children keep their
                    // colours.
                    if(isBlink())
                    {
                    	//变成了双态闪烁
                    	if((isParBlink()) && (isSubBlink()))
                    	{
                    		//颜色二闪
                    		if(fig.isBlink())
                    		{
                    			//二值闪烁
                    			if(getStrokeWhichColor()==getBlinkUpWhichColor())
                    			{
                    				fig.setStrokeWhichColor(fig.getBlinkUpWhichColor());
                    				fig.setFillWhichColor(fig.getBlinkUpWhichColor());
                    			}
                    			else
                    			{
                    				fig.setStrokeWhichColor(fig.getBlinkDownWhichColor());
                    				fig.setFillWhichColor(fig.getBlinkDownWhichColor());
                    			}
                    		}
                    		else
                    		{
                    			//单值闪烁即连续闪
                    			fig.setStrokeWhichColor(getStrokeWhichColor());
                        		fig.setBlinkUpColor(getBlinkUpColor());
                        		fig.setBlinkDownColor(getBlinkDownColor());
                        		//非二值闪烁，适用于连续闪烁闪烁
                        		fig.setFillWhichColor(getFillWhichColor());
                    		}
                    	}
                    	//变成了单态闪烁
                    	else if((isParBlink()) && !(isSubBlink()))
                    	{
                			fig.setStrokeWhichColor(getStrokeWhichColor());
                    		fig.setBlinkUpColor(getBlinkUpColor());
                    		fig.setBlinkDownColor(getBlinkDownColor());
                    		//非二值闪烁，适用于连续闪烁闪烁
                    		fig.setFillWhichColor(getFillWhichColor());
                    	}
                    	else if((!isParBlink()) && (isSubBlink()))
                    	{
                    		//颜色二闪
                    		if(fig.isBlink())
                    		{
                    			//二值闪烁
                    			if(getStrokeWhichColor()==getBlinkUpWhichColor())
                    			{
                    				fig.setStrokeWhichColor(fig.getBlinkUpWhichColor());
                    				fig.setFillWhichColor(fig.getBlinkUpWhichColor());
                    			}
                    			else
                    			{
                    				fig.setStrokeWhichColor(fig.getBlinkDownWhichColor());
                    				fig.setFillWhichColor(fig.getBlinkDownWhichColor());
                    			}
                    		}
                    	}
                    }
                    // Flag "2" forces default stroke and fill on every child and overrides any
                    // blink colour set just above.
                    if("2".equals(pDyColorFlag)){
                    	fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
                		fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
                    }

                    // An image that has an animator panel is shown by that panel, which showFigLay
                    // adds, so it is painted here only when no panel is attached; images also skip
                    // the NO_PAINT check below.
                    if (fig instanceof FigImage) {
                        if (((FigImage) fig).getAnimatorImgPanel() == null)
                            fig.paint(g2, paintRatio * zoomScale);
                        continue;
                    }
                    // 闪烁时不绘制画刷为NO_PAINT的图元
                    if (isBlink() && fig.getStrokeWhichColor() == StaticFinals.NO_PAINT) {
                        continue;
                    }
                    fig.paint(g2, paintRatio * zoomScale);

                }
                // Stops after the first matching lay, so a second lay with the same name is never
                // drawn.
                break;
            }
        }
        if ( this.isShouldPaintOutterBorder() ) {
        	g2.setColor(Color.pink);
        	g2.setStroke(new BasicStroke(2));
			// The 24-by-24 ring is centred on half the width and height in the translated space;
			// for a 40-by-30 icon its corner is at (8, 3).
			g2.drawOval((int)(this.getRightLowX() - this.getLeftTopX()) / 2 - 12,
									(int)(this.getRightLowY() - this.getLeftTopY()) / 2 - 12, 24, 24);
		}
        // No lay matched currentLayName, which also happens when it is null: an error line is
        // printed and a red "?" is drawn at the icon's centre.
        if(layFound==0)
        {
        	//画了"?"
    		System.err.println("Fig = "+this.getFigName()+" "+this.getFileInfo()+" is not exist "+currentLayName +" lay!");
    		g2.setColor(Color.RED);
    		g2.drawString("?", (getRightLowX() - getLeftTopX())/2.0f, (getRightLowY() - getLeftTopY())/2.0f+3.0f);
        }        
        // Checking text and warning marks are drawn after the lay figures so they sit on top of
        // them.
        paintChecking(g);
        paintWarning((Graphics2D) g);
    }

    public void paint(Graphics g, float paintRatio, Color paintColor) {
    	// Draws the figures of every lay, not only the current one, all in the given colour;
    	// non-image children get three times the ratio that images get, and images with an
    	// animator panel are skipped.
    	Graphics2D g2 = prepareGraphics2D(g, paintRatio, paintColor);
        AffineTransform affineTransform = g2.getTransform();
        affineTransform.setToTranslation(getX() , getY() );
        g2.transform(affineTransform);


        for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {
            FigLay lay =(FigLay) layIt.next();
                for (Iterator figsIt = lay.getAllFigs().iterator(); figsIt.hasNext(); ) {
                    Fig fig = (Fig) figsIt.next();
                    if(fig instanceof FigImage){
                        if(((FigImage)fig).getAnimatorImgPanel() == null)
                            fig.paint(g2, paintRatio * zoomScale, paintColor);
                    }else
                    	fig.paint(g2, paintRatio * zoomScale *3.0f, paintColor);
                }
       }
        paintChecking(g);
        paintWarning((Graphics2D) g);
    }

    /**
     * 画闪烁
     * 
     * @param g
     *            Graphics
     * @param paintRatio
     *            float
     * @param paintColor
     *            Color
     */
    public void paintBlink(Graphics g, float paintRatio, Color paintColor) {
        // Translates to centerX/centerY rather than getX/getY, then paints only the blinking
        // children of the current lay whose blink is not visible, in paintColor.
        Graphics2D g2 = prepareGraphics2D(g, paintRatio, paintColor);
        AffineTransform affineTransform = g2.getTransform();
        affineTransform.setToTranslation(centerX, centerY);
        g2.transform(affineTransform);

        for (Iterator layIt = figLays.iterator(); layIt.hasNext();) {
            FigLay lay = (FigLay) layIt.next();
            if (lay.getName().equals(currentLayName)) {
                for (Iterator figsIt = lay.getAllFigs().iterator(); figsIt
                        .hasNext();) {
                    Fig fig = (Fig) figsIt.next();
                    if (fig.isBlink()) {
                        if (!fig.isBlinkVisible()) {
                            fig.paint(g2, paintRatio * zoomScale, paintColor);
                        }
                    }
                }
            }
            paintChecking(g);
        }
    }


    /**
     * 设置在检查时的标记
     * @param checking boolean
     * @param text String
     */
    public void setChecking(boolean checking, String text) {
      // Example: setChecking(true, "a") then setChecking(true, "b") leaves "a,b";
      // setChecking(false, any) clears the flag and the text.
      if (checking) {
        isChecking = true;
        if (CheckingText == null)
          CheckingText = text;
        else
          CheckingText = CheckingText + "," + text;
      } else {
        isChecking = false;
        CheckingText = null;
      }
    }

    /**
     * 画在检查时的标记
     * @param g Graphics
     */
    public  void paintChecking(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      FontMetrics fontMetrics = g2.getFontMetrics(g2.getFont());
      // Ascent minus descent is used as the vertical offset, so the text sits above getY() by
      // roughly one text height.
      int stringWidth = fontMetrics.getAscent() - fontMetrics.getDescent();
      // The mark appears only in run type 2 and is drawn in originalColor at the icon's top-left.
      if (isChecking && RunParameter.getCurrentRunType() == 2) {
        g.setColor(originalColor);
        g.drawString(CheckingText, ( (int) getX()), ( (int) getY() -
                                                     stringWidth));
      }
    }
    public void paintMoveHandle(Graphics g) {
        // Draws eight rectangle handles and leaves out handle 5, which isHandleSelectOn treats as
        // the centre.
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

    public void paintRotateHandle(Graphics g) {
        // Same eight positions as the move handles, drawn as circles; handle 5 is left out.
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

    public void paintZoomHandle(Graphics g) {
        // Zoom mode uses the same circle handles as rotate mode.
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

    /**
     * Reshape mode adds centre handle 5, and redraws the selected handle in cyan on top when one
     * is picked.
     */
    public void paintReshapeHandle(Graphics g) {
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

    public boolean isSelectOn(float x, float y, float handleSize) {

        // Maps the click into the unrotated, unzoomed frame (each step is skipped when it would
        // change nothing) and tests a square of handleSize against the stored bounds; for
        // handleSize 6 and zoomScaleX 2 the square is 3 units wide.
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(x, y);
        if(rotateScale!=0)
            Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
        if(zoomScaleX!=1.0f || zoomScaleY!=1.0f)
            Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScaleX,zoomScaleY);

        _selectRectangle.setRect(selectPoint.getX() - Math.abs(
            handleSize / zoomScaleX / 2),
                                 selectPoint.getY() - Math.abs(
            handleSize / zoomScaleY / 2),
                                 handleSize / Math.abs(zoomScaleX),
                                 handleSize / Math.abs(zoomScaleY));

       return _selectRectangle.intersects(leftTopX, leftTopY,
                                      Math.abs(
                                          rightLowX - leftTopX),
                                      Math.abs(
                                          rightLowY - leftTopY));
    }

    public boolean isHandleSelectOn(FloatPoint p, float handleSize) {
        // Tests only the centre handle, using the single zoomScale instead of the separate X and Y
        // factors; on a hit it stores handle 5 and moves the caller's point p onto the centre.
        centerPoint.setPoint(centerX, centerY);
        selectPoint.setPoint(p);

        if (rotateScale != 0) {
            Algorithm.getRotatePoint(centerPoint, selectPoint,
                                                 rotateScale);
        }
        if (zoomScale != 1.0f) {
            Algorithm.getZoomPoint(centerPoint, selectPoint,
                                                 zoomScale);
        }

        _selectRectangle.setRect(selectPoint.getX() - handleSize /
                                 zoomScale / 2,
                                 selectPoint.getY() - handleSize /
                                 zoomScale / 2,
                                 handleSize / zoomScale,
                                 handleSize / zoomScale);
        // Cleared first so a hit from an earlier call does not remain when this test fails.
        handleSelected = false;
        // The target square is the application's select-handle size divided by zoomScale; with
        // size 8 and zoom 2 it is a 4-by-4 square around the centre.
        handleSelected = _selectRectangle.intersects(centerX -
            getOuterLink().getApp().getSelectHandleSize() / zoomScale / 2,
            centerY -
            getOuterLink().getApp().getSelectHandleSize() / zoomScale / 2,
            getOuterLink().getApp().getSelectHandleSize() / zoomScale,
            getOuterLink().getApp().getSelectHandleSize() / zoomScale);
        if (handleSelected) {
            whichHandleSelected = 5;
           p.setPoint(centerX, centerY);
            return true;
        } else {
            return false;
        }
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public ArrayList getFigs() {
        return realFigs;
    }

    public IconType getIconType() {
        return iconType;
    }

    public void setIconType(IconType iconType) {
        this.iconType = iconType;
    }

    public Shape getAppearance() {
        // Plain bounding box from the stored corners, ignoring rotation and zoom.
        return new Rectangle2D.Float(leftTopX, leftTopY,
                                     rightLowX - leftTopX,
                                     rightLowY - leftTopY);
    }

    public Hashtable getIndexFigs() {
        return indexFigs;
    }

    public void setIndexFigs(Hashtable indexFigs) {
        this.indexFigs = indexFigs;
    }
    /**
     * 按两个状态值选择当前镀层
     */
 
    private boolean specialProcess()
    {
        // Fixed selection used for "xlzt" files: from the two maps it takes the first two values
        // found (in HashMap order) as by and bz, and custom lays are skipped when fewer than two
        // are found. The first custom lay whose keyword condition matches becomes current.
        boolean selected=false;
        for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {
            FigLay lay=(FigLay)layIt.next();
            if (lay.isCustomLay() == false) continue;
            String condition = lay.getDynamicCondition();

            String by = null;
            String bz = null;
            int count = 0;
            
                
                 
                    // These values do not depend on the lay, so every lay sees the same by and bz;
                    // which value becomes by depends on HashMap iteration order.
                    for(String key : getCondition_key().keySet())
                    {
                    	String value=condition_key.get(key);
                    	String rv=key_value.get(value);
                    	if(rv!=null)
                    	{
                    		if (count++ == 0)
                    			by = rv;
                    		else
                    			bz = rv;
                    	}
                    }
            
            if (by == null || bz == null) {
                continue;
            }
            // This case needs only one of the two tests, so by="2", bz="2" also satisfies a lay
            // whose condition contains this keyword.
            if ( condition.contains("正常")) {
                if ( by.equals("1") || bz.equals("2") ) {
                    this.setCurrentLayName(lay.getName());
                    selected=true;
                } else {
                	continue;
                }
            } else if ( condition.contains("停运") ) {
                if ( by.equals("2") && bz.equals("2") ) {
                    this.setCurrentLayName(lay.getName());
                    selected=true;
                } else {
                	continue;
                }
            } else if ( condition.contains("退出运行")) {
                if ( by.equals("8") && bz.equals("8") ) {
                    this.setCurrentLayName(lay.getName());
                    selected=true;
                } else {
                	continue;
                }
            } else if ( condition.contains("充电1")) {
                if ( by.equals("25") && bz.equals("1") ) {
                    this.setCurrentLayName(lay.getName());
                    selected=true;
                } else {
                	continue;
                }
            } else if ( condition.contains("充电2")) {
            	if ( by.equals("1") && bz.equals("25") ) {
                    this.setCurrentLayName(lay.getName());
                    selected=true;
                } else {
                	continue;
                }
            } else if ( condition.contains("其他") ) {
            	this.setCurrentLayName(lay.getName());
                selected=true;
            } else {
            	continue;
            }
            // Reached only after a match, so later lays are not tested.
            break;
             
        }
        return selected;
    }
    public void showFigLay(String name,DrawPanel panel)
    {
        boolean selected=false;
    	// Each custom lay's condition has its variables replaced by live values and is then run as
    	// a BeanShell boolean; the first true one wins, and a condition that throws is reported
    	// and skipped.
    	if (!this.getFileInfo().contains("xlzt")) {
            for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {
                FigLay layTmp = (FigLay)layIt.next();
                if (layTmp.isCustomLay() == false) continue;
                String condition = replaceByValue( layTmp.getDynamicCondition());

                try {
                    if ( BeanShellScript.getBoolean(condition) ) {
                        this.setCurrentLayName(layTmp.getName());
                        selected = true;
                        break;
                    }
                } catch (Exception ex) {
                    System.err.println(this.getFileInfo() + "的第" +
                                       layTmp.getName() + "个状态的动态条件(" +
                                       layTmp.getDynamicCondition() +
                                       ")有误!");
                    continue;
                }
            }
        }
        else
        {
        	//硬算法
        	selected=specialProcess();
        }
    	// With no match, a non-null name is used instead; if name is null the current lay stays as
    	// it was.
    	if(!selected && name!=null)
		{
    		this.setCurrentLayName(name);
		}
    	//去除所有的动态图
    	AnimatorImagePanel.clearDynamicImagePanel(panel, this);
    	
        for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {
            FigLay lay1 = (FigLay)layIt.next();
            if (lay1.getName().equals(this.currentLayName)) { //当前镀层
                for(Iterator it = lay1.getAllFigs().iterator();it.hasNext();){
                    Fig fig = (Fig)it.next();
                    if(fig instanceof FigImage){
                        FigImage figImg = (FigImage)fig;
                        // Panels are added only for animated images that are set to show, and
                        // never on a UniversePanel.
                        if(figImg.isAnimator() && figImg.isShowAnimator() && !(panel instanceof UniversePanel)){
                            figImg.setAnimatorImgPanel(AnimatorImagePanel.addDynamicImagePanel(panel, figImg, this));
                        }

                        // Leaves the figure loop at the first image of the current lay, whether or
                        // not it got a panel.
                        break;
                    }
                }
            }
        }
        
    }
    public void initRealFigs() {
        // Rebuilds the list from scratch from the current lay; each clone remembers its source
        // figure's original colour as its old colour.
        realFigs = new ArrayList();
        for (Iterator layIt = figLays.iterator(); layIt.hasNext(); ) {

            FigLay lay = (FigLay) layIt.next();
            if (lay.getName().equals(currentLayName)) {
                for(Iterator it = lay.getAllFigs().iterator();it.hasNext();){
                    Fig fig = (Fig)it.next();
                    Fig figIndex = (Fig)fig.clone();
                    figIndex.getVolColInPrim().setOldColor(fig.getOriginalColor());
                    realFigs.add(figIndex);
                }
            }
        }
    }

    public void setOriginalColor(Color originalColor) {
        // Passes the colour on to the cloned figures in realFigs; the figures inside figLays are
        // not changed here.
        super.setOriginalColor(originalColor);
        for(int i=0;i<realFigs.size();i++){
            ((Fig)realFigs.get(i)).setOriginalColor(originalColor);
        }
    }

    /**
     * The index is the one stored on the connect point itself, not its position in the list.
     */
    @Override
    public int getConnectPointIndex(FigConnectPoint connectPoint) {

        return connectPoint.getIndexCodeInPrim();
    }
    /**
     * Linear search that returns the first connect point with that stored index, or null when none
     * has it.
     */
    @Override
    public FigConnectPoint getConnectPointByIndex(int index) {
        ArrayList points = getConnectPointsArrayList();
        FigConnectPoint retPoint ;

        for(Iterator it = points.iterator();it.hasNext();){
          retPoint = (FigConnectPoint)(it.next());
          if(retPoint.getIndexCodeInPrim() == index){
            return retPoint;
          }
        }
        return null;
    }
    /**
     * 旋转时同时旋转连接点
     */
    public void setRotateScale(float rotateScale) {
        // The change in angle is worked out before the superclass stores the new value; for
        // example, old 0.5 and new 7.0 give 7.0 mod 2π ≈ 0.717, a change of about 0.217 that each
        // connect point is rotated by around the centre.
        float ora = (float) (rotateScale % (2.0 * Math.PI)) - this.rotateScale;
        super.setRotateScale(rotateScale);
        ArrayList connectPoints = getConnectPointsArrayList();
        for (int i = 0; i < connectPoints.size(); i++) {
            FigConnectPoint p = (FigConnectPoint) connectPoints.get(i);
            if (p == null)
                continue;
            p.rotate(ora, new FloatPoint(centerX, centerY));
        }
    }

    public void setZoomScale(float zoomScale) {
        // Connect points are scaled by the ratio of new to old zoom; going from 2 to 3 scales them
        // by 1.5 around the centre.
        float ora = zoomScale/this.zoomScale;
        super.setZoomScale(zoomScale);
        ArrayList connectPoints = getConnectPointsArrayList();
        for (int i = 0; i < connectPoints.size(); i++) {
            FigConnectPoint p = (FigConnectPoint) connectPoints.get(i);
            if (p == null)
                continue;
            p.zoom(ora, new FloatPoint(centerX, centerY));
        }
    }
    @Override
    public String getIdInModel() {
        return idInModel;
    }
    @Override
    public void setIdInModel(String idInModel) {
        this.idInModel = idInModel;
    }

    public String getIndexInModel() {
        return indexInModel;
    }
    public void setIndexInModel(String indexInModel) {
        this.indexInModel = indexInModel;
    }
    public String getCurrentLayName() {
        return currentLayName;
    }
    public void setCurrentLayName(String currentLayName) {
        // The value is stored as given, null included; with null, paint finds no lay and draws the
        // "?" marker.
        if(currentLayName!=null)
        this.currentLayName = currentLayName;
        this.currentLayName = currentLayName;
    }
    public ArrayList<FigLay> getFigLays() {
        return figLays;
    }
    public void setFigLays(ArrayList<FigLay> figLays) {
        this.figLays = figLays;
    }
    public Rule getRule() {
        return rule;
    }
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    @Override
    public void precisionFormat() {
        // Goes only through the cloned realFigs, not through the figures held in figLays.
        for (int i = 0; i < realFigs.size(); i++) {
            Fig fig = (Fig) realFigs.get(i);
            fig.precisionFormat();
        }
    }

    @Override
    public void updateGroup(int layerIndex, int layerCount) {
        // Forwards the layer update to each cloned figure in realFigs.
        for (int i = 0; i < realFigs.size(); i++) {
            Fig fig = (Fig) realFigs.get(i);
            fig.updateGroup(layerIndex, layerCount);
        }
    }
    @Override
    public Group createGroup(int myLayer, int curLayer, Fig parent) {
        // Builds a Java 3D branch holding the superclass group; a transform group placed at
        // (centerX, 0, centerY), which maps the drawing plane onto X and Z, holds each cloned
        // figure's group with this icon as parent, and the branch is compiled before it is
        // returned.
        BranchGroup _branchGroup = new BranchGroup();
        _branchGroup.setCapability(17);
        Group father = super.createGroup(myLayer, curLayer, parent);

        _branchGroup.addChild(father);

        TransformGroup _t = new TransformGroup();
        
        _t.setCapability(17);
        _t.setCapability(18);
        _t.setPickable(true);
        
        _t.setCapability(1);


          Transform3D _t3d = new Transform3D();
          _t3d.setTranslation(new Vector3f(centerX,0,centerY));
          _t.setTransform(_t3d);
          father.addChild(_t);

        for (int i = 0; i < realFigs.size(); i++) {
            Fig fig = (Fig) realFigs.get(i);
            _t.addChild(fig.createGroup(myLayer, curLayer, this));
        }
        _branchGroup.compile();

        return _branchGroup;
    }
    public String toString(){
        String buffer = super.toString();
        buffer += "  fileInfo: "+fileInfo;
        return buffer;
    }


    public Object clone(){
        Object to = null;
        // Gives the copy its own FigLay clones, its own key list with the same Long values, and a
        // shallow copy of condition_key; key_value and realFigs are not replaced here.
        FigIcon _figIcon = (FigIcon)super.clone();
        ArrayList f_figLays=new ArrayList();
        for (Iterator layIt =figLays.iterator(); layIt.hasNext(); ) {
            FigLay lay=(FigLay)layIt.next();
            FigLay to_lay = (FigLay)lay.clone();
            f_figLays.add(to_lay);		
        }
        _figIcon.setFigLays(f_figLays);
        _figIcon.setKeysList(new ArrayList());
        _figIcon.getKeysList().addAll(this.getKeysList());
        _figIcon.setCondition_key((HashMap)this.getCondition_key().clone());
        return _figIcon;
    }

	@Override
	public void change(DBlinkage blinkage,DrawPanel panel) {
		// Finds this icon's element by id, sorts its parts, applies the first voltage part before
		// the rest, and then applies the parts in sorted order.
		setDataQuality(blinkage.checkDataIsRight());
		for (FigElement elem : panel.getManager().getAllFigElements()) {
			if (elem.getId() == getId()){
				Vector elePart =  elem.getElementPart();
				// Sorting orders the parts for the priority test below, so each part type must be
				// comparable.
				Collections.sort(elePart);  //进行排序，方便进行比较;

				for(ElementPartBase part : (Vector<ElementPartBase>) elePart){
					if(part instanceof VoltageAttribute){
						((VoltageAttribute)part).setVoltageInfo(blinkage, this, panel);
						break;
					}
				}
				
				ElementPartBase lastPartBase = null;
				for (ElementPartBase part : (Vector<ElementPartBase>) elePart) {
					// After a part that set a colour, a part with a different priority still runs
					// only while the icon's active colours (stroke and fill, or blink up and down
					// when blinking) both still equal VOLTAGE_COLOR; as soon as either differs the
					// loop stops.
					if (lastPartBase != null && !lastPartBase.isColorNull()
							&& lastPartBase.getPriority() != part.getPriority()
							&& ((!isBlink() && (getStrokeWhichColor()!=StaticFinals.VOLTAGE_COLOR || getFillWhichColor()!=StaticFinals.VOLTAGE_COLOR))
							|| (isBlink() && (getBlinkUpWhichColor()!=StaticFinals.VOLTAGE_COLOR || getBlinkDownWhichColor()!=StaticFinals.VOLTAGE_COLOR)))) {
						break;
					}
					part.change(blinkage, this, panel);
					lastPartBase = part;
				}
			}
		}
		// Applied after all element parts so custom colours reach the child figures last.
		new DynamicCustomColorAttibute().setSubFigsChange(this, panel);
	}
    /**
     * 输出一个xml格式的元素
     *
     * @param panel DrawPanel
     * @return Element
     */
    public Element toElement(syrilia.picture.interaction.DrawPanel panel) {
        // Names the element after the icon type, or "Icon" when there is none; devref becomes "#"
        // + file name + ":" + title, and idinmodel is written as "" when it is unset.
        org.jdom.Element e = super.toElement(panel);
        FileInfo fileInfo = new FileInfo(getFileInfo());
        IconType it = getIconType();
        if (it != null) {
          e.setName(it.getIconName());
        }
        else {
          e.setName("Icon");
        }
        e.setAttribute("devref", "#" + fileInfo.getFileName() + ":" +
                       fileInfo.getTitleName());
        e.setAttribute("voltype", Integer.toString(get__voltage()));
        if (getIdInModel() != null) {
            e.setAttribute("idinmodel", getIdInModel());
        } else {
          e.setAttribute("idinmodel", "");
        }
        e.setAttribute("centerflag", Integer.toString(getCenterEquipmentFlag()));

        // Only logs when the icon has no database linkage; the element is still written.
        if(panel.getManager().getLayManager().getDBLinkage(getId())==null)
        	System.out.println("FigIcon 没有连接数据库"+getX()+" "+getY());
        
        // Icons whose type has exactly one plane name get just keyid and keyidDesc; all others,
        // including icons with no type, also get numbered keys, so keys [5, 7] add keyid1="5" and
        // keyid2="7".
        if(it != null && it.getPlaneNames().size()==1){
        	if(this.getRecordname()!=null){
            	e.setAttribute("keyid", this.getRecordname());
                 if(this.getRecordDescr()!=null)
                	 e.setAttribute("keyidDesc", this.getRecordDescr());
            }
        }else{
        if(this.getRecordname()!=null){
        	e.setAttribute("keyid", this.getRecordname());
            if(this.getRecordDescr()!=null)
            	e.setAttribute("keyidDesc", this.getRecordDescr());
         }
        int size=1;
        for(Long listkey : this.getKeysList()){
        	e.setAttribute("keyid"+size, listkey+"");
        	size++;
        }
        }
        e.setAttribute("switchapp", isSwitchApp()?"1":"0");
        e.setAttribute("app", getAppID()+"");
        e.setAttribute("p2_CusVars", getCusVarsStr());
        if(pDyColorFlag!=null && pDyColorFlag.length()>0) {
            e.setAttribute("p_DyColorFlag", pDyColorFlag);
        }
        e.setAttribute("enantiType", String.valueOf(this.getEnantiType()));
        
        return e;
      }

    @Override
    public boolean checkDragSourceAndTarget(KeyIDData kd) {
        // Accepts the drop when the type has no table list or an empty one; otherwise the table
        // id's decimal text must equal a listed entry, so id 12 needs "12".
        short tableID = kd.getKeyID().getTableID();
        if(getIconType().getTableNames()!=null){
            if(getIconType().getTableNames().size()==0)return true;
            for(int i=0;i<this.getIconType().getTableNames().size();i++)
            if ( ((String)this.getIconType().getTableNames().get(i)).equals(tableID+"")) {
                    return true;
                }
            return false;
        }

        return true;
    }

	@Override
	public void setDragTargetInfo(KeyIDData kd) {
		// "sjb" and "ljb" icons get one key per transformer winding read from realtime data, "hlj"
		// icons get the dropped key twice, and other icons get the key rewritten by
		// changeRecordName; the description and base voltage are then read from the database.
		this.setAppID(kd.getAppID());
		String keyidStr = kd.getKeyID().getKeyID();
		//防止出现多绕组电压互感器关联对象H-11-64或额定电压
		if(iconType.getType_postfix().equals("sjb") || iconType.getType_postfix().equals("ljb")){
			HashMap<Long,Long> hm = new HashMap<Long,Long>();
			Object[] k = new Object[0];
			Vector queryFields = new Vector();
			queryFields.add("id");
			queryFields.add("wind_type");

			try {
				// Rows are keyed by wind_type, so two rows with the same winding type keep only
				// the later id; if the query fails, k stays empty and the key list ends up empty.
				Vector rtdbQuery = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
						queryFields, "tr_id", new KeyID(keyidStr).deriveID(null).getKeyID());
				for(int i = 0; i < rtdbQuery.size();i++){
					Vector v = (Vector)rtdbQuery.get(i);
					hm.put(((DataUnit)v.get(1)).getLongData(), ((DataUnit)v.get(0)).getLongData());
				}
				k = new Long[hm.keySet().size()];
				k = hm.keySet().toArray();
				// Sorting the winding types fixes the key order; rows (id 101, type 2) and (id
				// 100, type 1) give the key derived from 100 first, then the one from 101.
				Arrays.sort(k);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//k按绕组号从小到大的顺序
			ArrayList<Long> tempKeysList=new ArrayList<Long>(); 
			for(Object temp : k){
				tempKeysList.add(new KeyID(hm.get((Long)temp)).deriveID("p").getKeyIDLong());
			}
			this.setRecordname(keyidStr);
			this.setKeysList(tempKeysList);
		}else if(iconType.getType_postfix().equals("hlj")){
			this.setRecordname(keyidStr);
			this.setKeysList(new ArrayList<Long>());
			this.getKeysList().add(new KeyID(keyidStr).getKeyIDLong());
			this.getKeysList().add(new KeyID(keyidStr).getKeyIDLong());
			
		}
		else{
			this.setRecordname(changeRecordName(keyidStr));
		}
		// "dlb" icons read their description from the metering store through updateRecordDesc2,
		// and all others from the scada store.
		if (iconType.getType_postfix().equals("dlb")) {
			this.updateRecordDesc2();
		}else{
			this.updateRecordDesc();
		}
		
		
		   String _table = kd.getKeyID().getTableName();
		   String _id = kd.getKeyID().deriveID(null).getKeyID();
		   // The record id is escaped by quoteLiteral before it goes into the query text.
		   String sql = "select a.nomvol from EMS.EMS.BASEVOLTAGE a,EMS.EMS."+_table+" b " +
				   	"where b.id = '"+quoteLiteral(_id)+"' and b.bv_id=a.id" ;
		   try {
			Vector rdbQuery = DataClient.RDBCommand(sql);
			// The nominal voltage is truncated to an int, so 220.0 gives 220; on any failure the
			// error is printed and the voltage is left as it was.
			int volt = (int)((DataUnit)((Vector)rdbQuery.get(0)).get(0)).getDoubleData();
			set__voltage(volt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void setDragTargetInfoDesc(KeyIDData kd) {
		// Only refreshes the description, choosing the store by the same "dlb" test as
		// setDragTargetInfo.
		if (iconType.getType_postfix().equals("dlb")) {
			this.updateRecordDesc2();
		}else{
			this.updateRecordDesc();
		}
	}
	
	public void updateRecordDesc2(){
		// Does nothing for a null, blank or "0" record name; otherwise it reads descr, meter_no
		// and ertu_no, and the first field becomes the description.
		if(this.getRecordname()!=null && this.getRecordname().trim().length()>0 && !this.getRecordname().equals("0")){
			   KeyID tempKidOne = new KeyID(this.getRecordname());
			   Vector queryFields=new Vector();
			   queryFields.add("descr");
               queryFields.add("meter_no");
               queryFields.add("ertu_no");
			   Vector v;
			try {
				v = DataClient.RTDBRead("local,realtime,tmr,null", tempKidOne.getTableName(), tempKidOne.deriveID(null).getKeyID(), queryFields);

	               if(v!=null && v.size()!=0){
	                   //更新FigIcon图元的属性
	                   this.setRecordDescr(((DataUnit) v.get(0)).toString());

	               }
	               // For "zmeter" records, every icon of type "41" on the panel has its linked
	               // dynamic text boxes bound to counters; the outer link must be a DrawPanel for
	               // the cast to work.
	               if(tempKidOne.getTableName().equals("zmeter")){
	            	 syrilia.picture.interaction.DrawPanel panel =(syrilia.picture.interaction.DrawPanel)this.getOuterLink();
		             ArrayList<Fig> allFigs = panel.getManager().getAllFigs();
		             for(int i=0;i<allFigs.size();i++){
		            	   Fig fig = allFigs.get(i);
		            	   if(fig instanceof FigIcon){
		            		   //如果找到了在遍历看是否存在子项
		            		   String type_id= ((FigIcon) fig).getIconType().getType_id();
		            		   ArrayList<AutoUpPicFig> list = new ArrayList<AutoUpPicFig>();
		            		   String pid = "";
		            		   list = AutoUpPicTool.readConsumer(type_id);//获取所有的对应的关联
		            		   //如果是计费表需要特殊处理
		            		   if(type_id!=null && "41".equals(type_id) && v!=null && v.size()>2){
		            			   Vector queryFieldsTemp=new Vector();Vector queryValuesTemp=new Vector();Vector queryTemp=new Vector(); 
		                             queryFieldsTemp.clear();
		                             queryFieldsTemp.add("id");
		                             queryFieldsTemp.add("devtype");
		                             queryValuesTemp.clear();
		                             queryValuesTemp.add("meter_no");
		                             queryValuesTemp.add("ertu_no");
		                             queryTemp.clear();
		                             queryTemp.add(((DataUnit)v.get(1)).toString());
		                             queryTemp.add(((DataUnit)v.get(2)).toString());
		                             Vector jfTemps = DataClient.RTDBRead("local,realtime,tmr,null", "zpcount1", queryFieldsTemp, queryValuesTemp, queryTemp);
		                             for (int e = 0; e < jfTemps.size(); e++) {
		                                Vector jfTemp = (Vector) jfTemps.get(e);
		                               for(int j=0;j<list.size();j++){  //遍历所有关联的设备对象
		                            	   AutoUpPicFig autoUpPicFig = list.get(j);
			                        	   if("dtext".equals(autoUpPicFig.getChildType())){
			                        		   String id=autoUpPicFig.getID();  //关联的文本域的id这里是一个唯一的id
				                        	   //设置动态文本的数据
				                        	   FigDTextbox temp = findDTextBoxByPid((fig.getFigName()==null?fig.getId():fig.getFigName())+"@"+id,allFigs);
				                        	   //如果存在这个动态文本
				                        	   if(temp!=null){
				                        		  //设置属性
				        	                      String postfix=autoUpPicFig.getFieldName();
				        	                      // The field name must be "<postfix>-<devtype>"; for
				        	                      // "pe-2" a row whose devtype is 2 binds the box to
				        	                      // the row's key derived with "pe", and any other
				        	                      // shape only prints an error.
				        	                      String[] posts = postfix.split("-");
				        	                      if(posts.length==2){
				        	                    	  String postfix2 = posts[0];
				        	                    	  String index1= posts[1];
				        	                    	  String sdfas =String.valueOf(((DataUnit)jfTemp.get(1)).getLongData());
				        	                    	  if(index1.equals(sdfas)){
				        	                    		  String rc="";
				        	                    		  rc=new KeyID(((DataUnit)jfTemp.get(0)).getLongData()).deriveID(postfix2).getKeyID(); 
				        	                    		  temp.setKeyIdInfo(rc);
						        	                      temp.setDotLength(autoUpPicFig.getPoint());//设置小数位数
						        	                      temp.setShowSign(autoUpPicFig.getPlusminus());//根据计费表的小数配置来配置
						        	                      temp.setIsSign_opp(autoUpPicFig.getReverse()==1);
				        	                    	  }
		        	                    		  
		        	                          }else{
		        	                        	System.err.println("表域名定义有误");
		        	                          }
				                        	 }
			                        	   }
		                               }
		                             }
		            		   }
		            	   }
		             }
	               }
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
     * 传入一个指定的id，来查找对应的id子项
     * @param id
     * @param figs
     * @return
     */
    public FigDTextbox findDTextBoxByPid(String id,ArrayList<Fig> figs){
    	// Returns the first dynamic text box whose parent id equals id, or null when none matches.
    	for(int i=0;i<figs.size();i++){
    		Fig fig = figs.get(i);
    		if(fig instanceof FigDTextbox){
    			String pid = ((FigDTextbox) fig).getParentId();
    			if(id.equals(pid)){
    				return (FigDTextbox)fig;
    			}
    		}
    	}
    	return null;
    }
    public void updateRecordDesc(){
		// Same guard as updateRecordDesc2, but reads only the name field from the scada store.
		if(this.getRecordname()!=null && this.getRecordname().trim().length()>0 && !this.getRecordname().equals("0")){
			   KeyID tempKidOne = new KeyID(this.getRecordname());
			   Vector queryFields=new Vector();
			   queryFields.add("name");
			   Vector v;
			try {
				v = DataClient.RTDBRead( "local,realtime,scada,null", tempKidOne.getTableName(), tempKidOne.deriveID(null).getKeyID(), queryFields);
				
	               if(v!=null && v.size()!=0){
	                   //更新FigIcon图元的属性
	                   this.setRecordDescr(((DataUnit) v.get(0)).toString());

	               }
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}
	public void setKeyIdInfo(String keyidStr) {
		// The raw key is stored first, so "sjb"/"ljb" icons keep it as their record name; unlike
		// setDragTargetInfo, windings and the description come from relational queries,
		// changeRecordName is not used, and the voltage is not read.
		this.setRecordname(keyidStr);
		KeyID tempKid = new KeyID(keyidStr).deriveID(null);
		
		//防止出现多绕组电压互感器关联对象H-11-64或额定电压
		if(iconType.getType_postfix().equals("sjb") || iconType.getType_postfix().equals("ljb")){
			HashMap<Long,Long> hm = new HashMap<Long,Long>();
			Object[] k = new Object[0];
			String fileName = "transformerwinding";
			String querysql = "select id,wind_type from EMS.EMS."+fileName+
                            " where tr_id='"+quoteLiteral(tempKid.getKeyID())+"'";
			try {
				Vector rdbQuery = DataClient.RDBCommand(querysql);
				for(int i = 0; i < rdbQuery.size();i++){
					Vector v = (Vector)rdbQuery.get(i);
					hm.put(((DataUnit)v.get(1)).getLongData(), ((DataUnit)v.get(0)).getLongData());
				}
				k = new Long[hm.keySet().size()];
				k = hm.keySet().toArray();
				Arrays.sort(k);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//k按绕组号从小到大的顺序
			ArrayList<Long> tempKeysList=new ArrayList<Long>(); 
			for(Object temp : k){
				tempKeysList.add(new KeyID(hm.get((Long)temp)).deriveID("p").getKeyIDLong());
			}
			this.setKeysList(tempKeysList);
		}else if(iconType.getType_postfix().equals("hlj")){
			this.setRecordname(keyidStr);
			this.setKeysList(new ArrayList<Long>());
			this.getKeysList().add(new KeyID(keyidStr).getKeyIDLong());
			this.getKeysList().add(new KeyID(keyidStr).getKeyIDLong());
			
		}
		else{
			this.setRecordname(keyidStr);
		}
		
		// The description is the name column of the record's own table, found by the key derived
		// with no postfix; if no row comes back, the old description stays.
		if (this.getRecordname() != null && !this.getRecordname().equals("")) {
			String tablename = tempKid.getTableName();
			String dname="";
			String querysql = "select name from EMS.EMS." + tablename +
                              " where id='"+quoteLiteral(tempKid.getKeyID()) +"'";
			try {
				System.out.println(querysql);
				Vector rdbQuery=DataClient.RDBCommand( querysql);
				if(rdbQuery.size()>0 && rdbQuery.get(0)!=null && ((Vector)rdbQuery.get(0)).get(0)!=null){
					dname=((DataUnit)((Vector)rdbQuery.get(0)).get(0)).toString();
					this.setRecordDescr(dname);
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 将字符串转为SQL字符串常量内容(单引号加倍)
	 */
	private static String quoteLiteral(String value) {
		// Doubles each single quote so the value stays one literal inside the quoted query text;
		// "a'b" becomes "a''b", and null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 按图元类型配置的域号转换记录名
	 * @param keyidStr
	 * @return
	 */
	private String changeRecordName(String keyidStr) {
		// With one field name, its number replaces that part of the key; with several, the field
		// at the same index as the key's table id in the table list is used, so tables ["12","15"]
		// with fields ["3","4"] give 4 for table 15. If the table is not found the key is kept,
		// and any error returns the input unchanged.
		String rc=keyidStr;
		

		
		KeyID tempKid = new KeyID(keyidStr);
		try {
			ArrayList planeNames = this.getIconType().getFieldNames();
			if (planeNames.size() == 1) { //只存在一个网络
				short n = Integer.valueOf( (String) planeNames.get(0)).
				shortValue();
				rc = new KeyID(tempKid.getTableID(), n, tempKid.getRecordID()).
				getKeyID();
			}
			else if (planeNames.size() > 1) {
				// 多个网络
				String tabKey = tempKid.getTableID() + "";
				int n = -1;
				for (int i = 0; i < this.getIconType().getTableNames().size(); i++) {
					if (tabKey.equals(this.getIconType().getTableNames().get(i))) {
						n = i;
						break;
					}
				}
				if (n >= 0) {
					n = Integer.valueOf( (String) planeNames.get(n)).
					shortValue();
					rc = new KeyID(tempKid.getTableID(), (short) n,
							tempKid.getRecordID()).getKeyID();

				}

			}
		} catch (Exception ex) {
			rc = keyidStr;
			System.out.println("域号转换失败:" + ex.getMessage());
			
		}
		return rc;
	}
	public ArrayList<Long> getKeysList() {
		return keysList;
	}
	public void setKeysList(ArrayList<Long> keysList) {
		// Stores the given list itself; clone and the drag handlers give each icon its own list.
		this.keysList = keysList;
	}
	public String getRecordDescr() {
		return this.recordDescr;
	}

	public void setRecordDescr(String recordDescr) {
		String ov = this.recordDescr;
		this.recordDescr =  recordDescr;
		// Fires "recordDescr" so listeners can refresh.
		this.firePropertyChange("recordDescr", ov, recordDescr );
	}
	
	public void RecordDescWhenSelect() {
		System.out.println(">>>" + this);
		System.out.println(">>>" + this.getRecordname());
		System.out.println(">>>" + this.getRecordDescr());

		// Reads from the database only when no description is cached, using the same "dlb" choice
		// as the drag handlers.
		if (null==getRecordDescr() || "".equals(this.getRecordDescr())) {
			if (iconType.getType_postfix().equals("dlb")) {
				this.updateRecordDesc2();
			} else {
				this.updateRecordDesc();
			}
		}
		System.out.println("<<<" + getRecordDescr());
    }

	/**
	 * @return the equipStName
	 */
	public String getEquipStName() {
		return equipStName;
	}

	/**
	 * @param equipStName the equipStName to set
	 */
	public void setEquipStName(String equipStName) {
		this.equipStName = equipStName;
	}

	/**
	 * @return the dispatchNumber
	 */
	public String getDispatchNumber() {
		return dispatchNumber;
	}

	/**
	 * @param dispatchNumber the dispatchNumber to set
	 */
	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	/**
	 * @return the centerEquipmentFlag
	 */
	public int getCenterEquipmentFlag() {
		return centerEquipmentFlag;
	}

	/**
	 * @param centerEquipmentFlag the centerEquipmentFlag to set
	 */
	public void setCenterEquipmentFlag(int centerEquipmentFlag) {
		this.centerEquipmentFlag = centerEquipmentFlag;
	}
	
	/**
	 * @return the bayEditInfo
	 */
	public BayEditInfo getBayEditInfo() {
		return bayEditInfo;
	}

	/**
	 * @param bayEditInfo the bayEditInfo to set
	 */
	public void setBayEditInfo(BayEditInfo bayEditInfo) {
		this.bayEditInfo = bayEditInfo;
	}
    public String gettablename(){
    	// Returns "" for the "Other" icon type; otherwise the name of the first listed table,
    	// whose entry must parse as a short.
    	if(iconType.getIconName().equals("Other")){
    		return "";
    	}
    	return IDTool.getTableName( Short.parseShort(this.iconType.getTableNames().get(0).toString()) );
    }
	public HashMap<String, String> getCondition_key() {
		return condition_key;
	}

	public void setCondition_key(HashMap<String, String> condition_key) {
		// Keeps the given map itself; clone passes in a copy.
		this.condition_key = condition_key;
	}

	public HashMap<String, String> getKeyValue() {
		return key_value;
	}

	public boolean isParBlink() {
		return parBlink;
	}

	public void setParBlink(boolean parBlink) {
		this.parBlink = parBlink;
	}
	public boolean isSubBlink() {
		return subBlink;
	}

	public void setSubBlink(boolean subBlink) {
		this.subBlink = subBlink;
	}

	public boolean isSwitchApp() {
		return switchApp;
	}

	public void setSwitchApp(boolean switchApp) {
		this.switchApp = switchApp;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appId) {
		this.appID = appId;
	}
    public  String replaceByValue(String conditionText) {
        if (null == conditionText) {
            return null;
        }
    	// Plain text replacement of each variable name by its resolved value; with {"v$a"→"k1"}
    	// and {"k1"→"3"}, "v$a > 2" becomes "3 > 2". Names with no value are left in the text.
    	for(String key : getCondition_key().keySet())
        {
        	String value=condition_key.get(key);
        	String rv=key_value.get(value);
        	if(rv!=null)
        	{
        		conditionText=conditionText.replace(key, rv);
        	}
        }
        return conditionText;
    }
    
    public ArrayList<String> getAllCustomVariale(){
        // Gathers distinct "v$" variables from every lay condition, from every child figure's
        // show-bean conditions, and from the icon's own beans, then sorts them.
        ArrayList<String> varConditions = new ArrayList<String>();
        ArrayList<FigLay> figLays = this.getFigLays();
        ArrayList<DynamicShowBean> dynamicShowBeans = this.getDynamicShowBeans();

        for (FigLay lay : figLays) {
    		ArrayList<String> conditions = findCustomVariable(lay.getDynamicCondition());
    		for(int i=0;i<conditions.size();i++){
    			String c = conditions.get(i);
    			if(!varConditions.contains(c) ){
    				varConditions.add(c);
    			}
    		}
    		
			for(Fig fig : lay.getAllFigs()){
				for(DynamicShowBean bean : fig.getDynamicShowBeans()){
					ArrayList<String> conds = findCustomVariable(bean.getConditionText());
					for(int j=0;j<conds.size();j++){
						String cd = conds.get(j);
		    			if(!varConditions.contains(cd) ){
		    				varConditions.add(cd);
		    			}
					}
				}
			}
        }
        
        for (DynamicShowBean showBean : dynamicShowBeans) {
    		ArrayList<String> conditions = findCustomVariable(showBean.getConditionText());
    		for(int i=0;i<conditions.size();i++){
    			String c = conditions.get(i);
    			if(!varConditions.contains(c) ){
    				varConditions.add(c);
    			}
    		}
        }
        Collections.sort(varConditions);
        return varConditions;
    }
    
    /**
     * 从条件中获取动态变量
     * @param conditionText
     * @return
     */
    public ArrayList<String> findCustomVariable(String conditionText) {
        // Splits on single spaces, so only space-separated tokens are found: "v$a > 2" yields
        // "v$a", but "v$a>2" yields "v$a>2" as a whole.
        ArrayList<String> varNames = new ArrayList<String>();
        if (null != conditionText) {

            String[] addVars = conditionText.split(" ");
            for(int i=0;i<addVars.length;i++){
            	String var = addVars[i];
        		if(var.trim().startsWith("v$") && !varNames.contains(var.trim())){
        			varNames.add(var.trim());
        		}
            }
        }
        return varNames;
    }
    
    public String getCusVarsStr(){
    	// Writes "name=lookupKey " for each bound variable that some condition uses and whose
    	// lookup key is not blank; order follows HashMap iteration and the result ends with a
    	// space.
    	ArrayList<String> cusVars = this.getAllCustomVariale();
    	String cusvarstr="";
    	for(String key : getCondition_key().keySet())
        {
    		if(!cusVars.contains(key)){
    			continue;
    		}
        	String value=condition_key.get(key);
        	if(value!=null && value.trim().length()>0){
        		String k2v=key+"="+value;
        		cusvarstr+=k2v+" ";
        	}
        }
    	return cusvarstr;
    }
    
	public void setShouldPaintOutterBorder(boolean shouldPaintOutterBorder) {
		// paint reads this flag on every call to decide whether to draw the pink ring.
		this.shouldPaintOutterBorder = shouldPaintOutterBorder;
	}
	public boolean isShouldPaintOutterBorder() {
		return shouldPaintOutterBorder;
	}

	
	public static void main(String[] args) {
		 
		
	}

	public String getPDyColorFlag() {
		return pDyColorFlag;
	}

	public void setPDyColorFlag(String dyColorFlag) {
		pDyColorFlag = dyColorFlag;
	}
}
