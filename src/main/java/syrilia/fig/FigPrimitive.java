/*
 * Draws one equipment symbol on a picture as a single figure built from the sub-figures of a saved
 * symbol file. The constructor takes the file's figure list and flats, and then initRealFigs
 * clones every sub-figure into realFigs and builds a flat control over those clones. The flat
 * control picks the sub-figures that are visible now (flatShowFigs), and the paint methods draw
 * them inside the host's translated and scaled frame. Rotation and zoom are kept on the host: hit
 * tests map the pointer back into the unrotated, unzoomed frame, and connect points are turned and
 * scaled along with the host. The figs list and savedFlats must be set before initRealFigs runs,
 * and initRealFigs must run before any paint or flat call.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.ConditionColorAttribute;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.Rule;
import syrilia.networktopology.Equipment;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.FigLay;
import syrilia.util.Algorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * Besides being drawn, the symbol carries equipment data (station, dispatch number, model id,
 * rule, sub-type); the DynamicObject methods near the end keep no state.
 */
public class FigPrimitive extends Fig implements Equipment,AutoClingAble,PopupSource,DynamicObject
{
    private String  recordname = null;

	/**
	 * isChecking and CheckingText change together in setChecking and are read only by
	 * paintChecking.
	 */
	private boolean isconnected = true, isChecking = false;
	private String CheckingText = null;
	
	
    private boolean isEquipment = false;
    private boolean isTransformer = false;
    private static final long serialVersionUID = 991010029339333L;
    protected String fileInfo = null;
    /**
     * Stays null until reFormFigIndex fills it from realFigs, keyed by Long figure id.
     */
    protected transient Hashtable indexFigs = null; // the figs that are key componet,the index is id->fig
    /**
     * Source sub-figures from the saved symbol file; initRealFigs reads this list, so it must be
     * non-null before that call.
     */
    protected transient ArrayList figs = null;
    private boolean mouseMotionActivable = false;
    
    /**
     * clone gives the copy shallow copies of both auto-cling vectors: the copy gets new Vector
     * objects that hold the same elements.
     */
    private Vector autoClingVector = new Vector();
    private Vector autoClingFigs = new Vector();
    
    
    private String connectPointTable = null;

    //是否为发电设备
    private boolean isDynamo = false;


    //真实状态的图形组，在初始化时加入本组图符，在以后的颜色改变中，这些值不变，用于改变图形的恢复和比较等。
    //在不同情况下修改组内图形的各种属性值都不起作用
    private ArrayList realFigs = null;



    /**
     * completeClearPrimInfor passes -1 to setPrimVoltage when it clears a primitive, and this
     * field starts at the same value.
     */
    private int primVoltage = -1;

    private Color volColor = Color.WHITE; //初始白色表示未设置
    
    private boolean isSymbolType = false;

    private boolean isEquipLock = false;
    
    private transient boolean isFreeTag = false; //是否有自由标记
	private transient int freeTagType = 0;  //自由标记的类型
	private transient int freeTagX = 0;     //自由标记的x轴坐标
	private transient int freeTagY = 0;     //自由标记的y轴坐标
	private transient String freeTagNote = "";  //自由标记的注释信息
	
    private String idInModel = null;

    private String indexInModel = null;

    //本元件的规则
    private transient Rule rule = null;

    //元件的子类型，如“断路器”、“负荷开关”等
    private String subType;
    
    //开关控制回路标志
	private boolean cbAnalgFlag = false;

    //变电站编号
    private String equipStName = null;

    //调度编号
    private String dispatchNumber = null;

    //中心设备标志
    private int centerEquipmentFlag = 0;


    //设备的附加说明
    private String additionalName = null;

    //for primflat
    private transient FlatControl flatControl = null;
    // 图元文件各层的平面(状态), 各有名字和自己的图元
    private transient ArrayList savedFlats = null;
    /**
     * The sub-figures that paint and paintBlink walk; it is replaced by resetShowFigs each time a
     * flat is shown and is null until resetPrimFlatControl runs.
     */
    private transient java.util.ArrayList flatShowFigs = null;

	private transient BayEditInfo bayEditInfo = null;

    public FigPrimitive(long id, float left, float top, float right, float bottom, String file,
                        SavedFile savedFile, OuterLink outerLink)
    {
        // The bounds come from the caller; the stroke starts white, with the application's current
        // line width and style.
        super(id, left, top, right, bottom,
                   	java.awt.Color.WHITE,
                             Fig.applicationProperty.getCurrentLineWidth(),
                             Fig.applicationProperty.getCurrentLineStyle(),
                             outerLink);

        fileInfo = file;

        // The saved file's list is kept as it is here; the clones used for drawing are made later,
        // in initRealFigs.
        figs = savedFile.getFigs();

        // savedFlats is never null after construction; it stays empty when the saved file has no
        // lays, and otherwise it gets each lay's flats in lay order.
        savedFlats = new ArrayList();
        if (savedFile.getSavedLays() != null)
        {
            for (FigLay lay : savedFile.createFigLays())
                savedFlats.addAll(lay.getFlats());
        }

        shapeID = 111;

        // Runs last because it reads both figs and savedFlats.
        initRealFigs();

    }


    /**
     * Only when the centre handle is held (isHandleSelectOn sets handleSelected): the target point
     * is mapped into the unrotated, unzoomed frame before adjust runs. The new centre is then
     * mapped back to display space, and the host moves by the difference so that it stays where
     * the user sees it.
     */
    public void reshape(FloatPoint toPoint)
   {
        super.reshape(toPoint);
        // the following is handle for adjustRotate and adjustZoom
        if(handleSelected){
            centerPoint.setPoint(centerX,centerY);
            selectPoint.setPoint(toPoint);
            Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);// from current roate point to rotate  point 0
            Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
            adjust();
            displayCenterPoint.setPoint(centerX,centerY);
            Algorithm.getRotatePoint(centerPoint,displayCenterPoint,-rotateScale);//from rotaet point 0
            Algorithm.getZoomPoint(centerPoint,displayCenterPoint,1/zoomScale);
            move(displayCenterPoint.getX()-centerX,displayCenterPoint.getY()-centerY);
        }
    }

    public String getRecordname() {
        return recordname;
    }

    public void setRecordname(String recordname) {
        this.recordname = recordname;
    }

    /*
   * 绘制
   */
    public void paint(Graphics g, float scale)
    {
        // A missing figure list draws nothing at all, not even the checking text or the warning.
        if (figs == null)
        {
            return;
        }

        // The frame is shifted to getX/getY, and each visible sub-figure paints at
        // scale*zoomScale; for example, scale 2 with zoomScale 1.5 draws the sub-figures at 3.
        Graphics2D g2 = prepareGraphics2D(g, scale);
        AffineTransform trans = g2.getTransform();
        trans.setToTranslation(getX(), getY());
        g2.transform(trans);
      // 增加设备柜显示/隐藏功能
      for(int i = 0; i< getFlatShowFigs().size();i++){

            Fig f = (Fig) getFlatShowFigs().get(i);

            // The host's colours are copied onto every visible sub-figure at each paint, so
            // colours set straight on a shown sub-figure are replaced at the next repaint.
            f.setStrokeWhichColor(this.getStrokeWhichColor());
            f.setFillWhichColor(this.getFillWhichColor());
            f.setStatusColor(getStatusColor());

            f.setStatusFillColor(getStatusFillColor());
            f.paint(g2,scale*zoomScale);

        }

        // The checking text and the warning are given the original g rather than the translated
        // g2.
        paintChecking(g);
        paintWarning((Graphics2D) g);
    }


    /*
   * 绘制
   */

    public void paint(Graphics g, float scale, Color lineColor)
    {
        if (figs == null)
        {
            return;
        }

       // Unlike the two-argument paint, this one shifts to centerX/centerY and passes lineColor
       // down instead of copying the host's colours onto the sub-figures.
       Graphics2D g2 = prepareGraphics2D(g, scale, lineColor);
       AffineTransform trans = g2.getTransform();
       trans.setToTranslation(centerX, centerY);
       g2.transform(trans);
       for(int i = 0; i< getFlatShowFigs().size(); i++){
           ((Fig) getFlatShowFigs().get(i)).paint(g2, scale * zoomScale, lineColor);
       }

       paintChecking(g);
       paintWarning((Graphics2D) g);
    }
    
    /**
     * Repaints only the sub-figures that blink and are in their hidden blink phase; no warning is
     * drawn here.
     */
    public void paintBlink(Graphics g, float scale, Color lineColor)
    {
    	if (figs == null)
	    {
	      return;
	    }
	
	    Graphics2D g2 = prepareGraphics2D(g, scale, lineColor);
	    AffineTransform trans = g2.getTransform();
	    trans.setToTranslation(centerX, centerY);
	    g2.transform(trans);
	    for(int i = 0; i < getFlatShowFigs().size(); i++)
	    {
	    	Fig f = (Fig) getFlatShowFigs().get(i);
	    	if(f.isBlink() && !f.isBlinkVisible())
	    		f.paint(g2, scale * zoomScale, lineColor);
	    }
    	
    	paintChecking(g);
    }
    
    /**
     * Turning checking on appends the text with a comma, so "A" and then "B" gives "A,B", and the
     * same text sent twice appears twice; turning it off drops all the text.
     */
    public void setChecking(boolean ischecking, String text){
    	if(ischecking){
    		isChecking = true;
    		if(CheckingText == null){
    			CheckingText = text;
    		}else{
    			CheckingText = CheckingText + "," + text;
    		}
    	}else{
    		isChecking = false;
    		CheckingText = null;
    	}
    }
    
    /**
     * The text sits one ascent-minus-descent above getY, at getX, in originalColor, and it is
     * drawn only while checking is on and the current run type is 2.
     */
    public void paintChecking(Graphics g)
    {
    	Graphics2D g2 = (Graphics2D) g;
    	FontMetrics metrics = g2.getFontMetrics(g2.getFont());
    	int       height =  metrics.getAscent() -  metrics.getDescent();

    	
    	if(isChecking && RunParameter.getCurrentRunType()==2){
    		g.setColor(originalColor);
    		g.drawString(CheckingText, (int)getX(), (int)getY()-height);
    	}
    }

    /**
     * Handles are numbered 1 to 9 row by row over the bounds, with 5 at the centre; move handles
     * leave the centre out.
     */
    public void paintMoveHandle(Graphics g)
    {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintRectangleHandle(g2, 1); // top left
        paintRectangleHandle(g2, 2); //  top middle
        paintRectangleHandle(g2, 3); //  top right
        paintRectangleHandle(g2, 4); // middle left

        paintRectangleHandle(g2, 6); // middle right
        paintRectangleHandle(g2, 7); // bottom left
        paintRectangleHandle(g2, 8); // bottom middle
        paintRectangleHandle(g2, 9); // bottom right

    }

    /**
     * Same eight positions as the move handles, drawn as circles.
     */
    public void paintRotateHandle(Graphics g)
    {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintCircleHandle(g2, 1); // top left
        paintCircleHandle(g2, 2); //  top middle
        paintCircleHandle(g2, 3); //  top right
        paintCircleHandle(g2, 4); // middle left

        paintCircleHandle(g2, 6); // middle right
        paintCircleHandle(g2, 7); // bottom left
        paintCircleHandle(g2, 8); // bottom middle
        paintCircleHandle(g2, 9); // bottom right

    }

    /**
     * Same eight circle positions as the rotate handles.
     */
    public void paintZoomHandle(Graphics g)
    {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintCircleHandle(g2, 1); // top left
        paintCircleHandle(g2, 2); //  top middle
        paintCircleHandle(g2, 3); //  top right
        paintCircleHandle(g2, 4); // middle left

        paintCircleHandle(g2, 6); // middle right
        paintCircleHandle(g2, 7); // bottom left
        paintCircleHandle(g2, 8); // bottom middle
        paintCircleHandle(g2, 9); // bottom right

    }

    /**
     * Only reshape mode draws the centre handle 5, and the selected handle is drawn again in cyan
     * on top.
     */
    public void paintReshapeHandle(Graphics g)
    {
        Graphics2D g2 = prepareHandleGraphics2D(g);

        paintRectangleHandle(g2, 1); // top left
        paintRectangleHandle(g2, 2); //  top middle
        paintRectangleHandle(g2, 3); //  top right
        paintRectangleHandle(g2, 4); // middle left
        paintRectangleHandle(g2, 5); // center
        paintRectangleHandle(g2, 6); // middle right
        paintRectangleHandle(g2, 7); // bottom left
        paintRectangleHandle(g2, 8); // bottom middle
        paintRectangleHandle(g2, 9); // bottom right

        if (handleSelected)
        {
            g2.setColor(Color.cyan);
            paintRectangleHandle(g2, whichHandleSelected);
        }

    }

    /**
     * The point is un-rotated and un-zoomed about the centre, then a square of side
     * width/zoomScale is tested against the stored, unrotated bounds; width 6 at zoom 2 gives a
     * 3-unit square. Math.abs keeps the test valid when the corners are stored inverted.
     */
    public boolean isSelectOn(float x, float y, float width)
    {
        // the following is handle for adjustRotate and adjustZoom
        centerPoint.setPoint(centerX,centerY);
        selectPoint.setPoint(x,y);
        if(rotateScale!=0){
            Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);// from current roate point to rotate  point 0
        }
        if(zoomScale!=1){
            Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);
        }

        _selectRectangle.setRect(selectPoint.getX()-width/zoomScale/2,
                                 selectPoint.getY() - width/zoomScale/ 2, width/zoomScale, width/zoomScale);

        boolean realSelectANythingOnThisPosition = _selectRectangle.intersects(leftTopX, leftTopY,
                Math.abs(rightLowX - leftTopX), Math.abs(rightLowY - leftTopY));

        return realSelectANythingOnThisPosition;
    }

    /**
     * Only the centre handle is tested, as a square of side selectHandleSize/zoomScale. On a hit
     * it records handle 5 and moves the caller's point p onto the centre; on a miss handleSelected
     * ends false, which turns off the handle branch in reshape.
     */
    public boolean isHandleSelectOn(FloatPoint p,float width)
    {
        centerPoint.setPoint(centerX,centerY);
        selectPoint.setPoint(p);
        if(rotateScale!=0){
            Algorithm.getRotatePoint(centerPoint,selectPoint,rotateScale);// from current roate point to rotate  point 0
        }
        if(zoomScale!=1){
            Algorithm.getZoomPoint(centerPoint,selectPoint,zoomScale);

        }

        _selectRectangle.setRect(selectPoint.getX()-width/zoomScale/2,
                                 selectPoint.getY() - width/zoomScale/ 2, width/zoomScale, width/zoomScale);


        handleSelected = false;
         handleSelected = _selectRectangle.intersects(centerX
                - Fig.applicationProperty.getSelectHandleSize()/zoomScale / 2,
                centerY -
                Fig.applicationProperty.getSelectHandleSize()/zoomScale / 2,
                Fig.applicationProperty.getSelectHandleSize()/zoomScale,
                Fig.applicationProperty.getSelectHandleSize()/zoomScale);
        if (handleSelected)
        {
            whichHandleSelected = 5;
            p.setPoint(centerX,centerY);
            return true;
        }

         return false;
    }

    public String getFileInfo()
    {
        return fileInfo;
    }
    
    public void setFileInfo(String fileInfo)
    {
        this.fileInfo = fileInfo;
    }

    /**
     * Returns the cloned realFigs, not the list that setFigs stores; get_figs returns that source
     * list.
     */
    public ArrayList getFigs()
    {
        return realFigs;
    }
    
    /**
     * Does not rebuild realFigs, the index or the flat control; initRealFigs has to be called for
     * the new list to be drawn.
     */
    public void setFigs(ArrayList figs)
    {
        this.figs = figs;
    }

    /**
     * initRealFigs gives the copy its own clones of the sub-figures and its own flat control,
     * built from the copy's figs and savedFlats.
     */
    public Object clone() {

        FigPrimitive fp = (FigPrimitive) super.clone();

        //克隆图形组
        fp.initRealFigs();
        
        Vector cloneVector = (Vector)autoClingVector.clone();
        fp.setAutoClingFigs((Vector)autoClingFigs.clone());
        fp.setAutoClingVector(cloneVector);

        return fp;
    }

    /**
     * Built from the stored corners, so rotation and zoom are not part of the returned shape.
     */
    public Shape getAppearance()
    {
        return new Rectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX, rightLowY - leftTopY);

    }

    public Hashtable getIndexFigs() {
        return indexFigs;
    }

    public void setIndexFigs(Hashtable indexFigs) {
        this.indexFigs = indexFigs;
    }
    /**
     * Walks the source figs in order and stops at the first one whose data quality is not 1: with
     * qualities 1, 1, 0, 1 only the first two get the line colour and blink setting.
     */
    public void setAllDisplayAttibute(ConditionColorAttribute attr)
    {
        for (int i=0;i<figs.size();i++){
            Fig figIn = (Fig)figs.get(i);
            if (figIn.getDataQuality()!=1) break;
            figIn.setOriginalColor(attr.getLineColor());
            figIn.setBlink(attr.getBlink());
        }
    }

    public ArrayList get_figs() {
        return figs;
    }
    public void setisEquipment(boolean isEquip){
        isEquipment = isEquip;
    }

    public boolean isEquipment(){
        return isEquipment;
    }
    public void setisTransformer(boolean isEquip){
        isTransformer = isEquip;
    }

    public boolean isTransformer(){
        return isTransformer;
    }
    
    public void set_isconnected(boolean isconnected)
    {
    	this.isconnected = isconnected;
    }
    public boolean get_isconnected()
    {
    	return this.isconnected;
    }
	
    public void setMouseMotionActivable(boolean mouseMotionActivable){
        this.mouseMotionActivable = mouseMotionActivable;
    }
    public boolean mouseMotionActivable(){
        return this.mouseMotionActivable;
    }

    public void setAutoClingVector(Vector autoClingVector)
    {
        this.autoClingVector = autoClingVector;
    }

    public Vector getAutoClingVector()
    {
        return autoClingVector;
    }

    public void setAutoClingFigs(Vector autoClingFigs)
    {
        this.autoClingFigs = autoClingFigs;
    }

    public Vector getAutoClingFigs()
    {
        return autoClingFigs;
    }



    public void setConnectPointTable(String connectPointTable)
    {
        this.connectPointTable = connectPointTable;
    }
    public String getConnectPointTable()
    {
        return connectPointTable;
    }
    public void setIsDynamo(boolean isDynamoFlag)
    {
    	isDynamo = isDynamoFlag;
    }
    public boolean isDynamo()
    {
        return isDynamo;
    }


    //真实状态的图形组，在初始化时加入本组图符，在以后的颜色改变中，这些值不变，用于改变图形的恢复和比较等。
    //在不同情况下修改组内图形的各种属性值都不起作用
    public void initRealFigs()
    {
        realFigs = new ArrayList();

        for (int i=0; i<figs.size(); i++){
            Fig tempf = (Fig)figs.get(i);
            Fig clonef = (Fig)tempf.clone();
            clonef.getVolColInPrim().setOldColor(tempf.getOriginalColor());
            realFigs.add(clonef);
        }
        resetPrimFlatControl(savedFlats == null ? new ArrayList() : savedFlats, null);
    }

     public void setPrimVoltage(int primVolign)
     {
     }
     public int getPrimVoltage()
     {
        return primVoltage;
     }

    //for some sub fig indepoint setting
    private static void setFigFillColor(Fig sf, Color c)
    {
        if (sf.needFill())
        {
            if (sf.isGradientFill())
            {
             sf.setGradientStartColor(c);
            }
            else if (!sf.isTextureFill())
            {
              sf.setOriginalFillColor(c);
            }
        }

     }

     //重新设置索引
     public void reFormFigIndex()
     {
		 Hashtable insIndexFigs = new Hashtable();
        Fig tempf;
        for (int i=0; i<realFigs.size(); i++){
            tempf = (Fig)realFigs.get(i);
                insIndexFigs.put(new Long(tempf.getId()), tempf);
        }
        setIndexFigs(insIndexFigs);

     }
     
     public void setVolColor(Color vol)
     {
    	 volColor = vol;
     }
     public Color getVolColor()
     {
    	return volColor;
     }

    /**
     * Resets the figure's voltage-colour state; a bay is reset one level deep through its bay
     * figures, and a primitive, on its own or inside a bay, gets -1 as its voltage.
     */
    public static void completeClearPrimInfor(Fig f)
    {
    	f.getVolColInPrim().reset();

        if (f instanceof FigPrimitive)
        {    //对于元件，需要恢复未设置状态
            ((FigPrimitive)f).setPrimVoltage(-1);
        }
        if (f instanceof FigBay)
        {   //柜子需要恢复未设置状态
            FigBay fb = (FigBay)f;
            ArrayList fbsfigs = fb.getBayFigs();
            Fig sf;
            for (int i=0; i<fbsfigs.size(); i++)
            {
                sf = (Fig)fbsfigs.get(i);
                sf.getVolColInPrim().reset();
                if (sf instanceof FigPrimitive)
                {    //对于元件，需要恢复未设置状态
                    ((FigPrimitive)sf).setPrimVoltage(-1);
                }
            }
        }

    }

    public void setIsSymbolType(boolean isSymbolType)
    {
        this.isSymbolType = isSymbolType;
    }
    public boolean getIsSymbolType()
    {
        return isSymbolType;
    }

    /**
     * Only symbol-type primitives pass the colour on to every clone; otherwise only the host keeps
     * it.
     */
    public void setVoltageColor(Color color)
    {
        super.setVoltageColor(color);
        if (getIsSymbolType())
        {
            for (int i=0; i<realFigs.size(); i++)
            {
                ((Fig)realFigs.get(i)).setVoltageColor(color);
            }
        }
    }

    /**
     * Same rule as setVoltageColor: the clones get the colour only when isSymbolType is set.
     */
    public void setOriginalColor(Color color)
    {
        super.setOriginalColor(color);
        if (getIsSymbolType())
        {
            for (int i=0; i<realFigs.size(); i++)
            {
                ((Fig)realFigs.get(i)).setOriginalColor(color);
            }
        }
    }

    public void setIsEquipLock(boolean isEquipLock)
    {
        this.isEquipLock = isEquipLock;
    }
    public boolean getISEquipLock()
    {
        return isEquipLock;
    }

    public void setIsFreeTag(boolean isFreeTag)
    {
        this.isFreeTag = isFreeTag;
    }
    public boolean getIsFreeTag()
    {
        return isFreeTag;
    }

    public void setFreeTagType(int freeTagType)
    {
        this.freeTagType = freeTagType;
    }
    public int getFreeTagType()
    {
        return freeTagType;
    }

    public void setFreeTagX(int freeTagX)
    {
        this.freeTagX = freeTagX;
    }
    public int getFreeTagX()
    {
        return freeTagX;
    }

    public void setFreeTagY(int freeTagY)
    {
        this.freeTagY = freeTagY;
    }
    public int getFreeTagY()
    {
        return freeTagY;
    }

    public void setFreeTagNote(String freeTagNote)
    {
        this.freeTagNote = freeTagNote;
    }
    public String getFreeTagNote()
    {
        return freeTagNote;
    }

    public String getIdInModel()
    {
        return idInModel;
    }
    public void setIdInModel(String idInModel)
    {
        this.idInModel = idInModel;
    }

    public String getIndexInModel()
    {
        return indexInModel;
    }
    public void setIndexInModel(String indexInModel)
    {
        this.indexInModel = indexInModel;
    }

    public Rule getRule()
    {
        return rule;
    }
    public void setRule(Rule rule)
    {
        this.rule = rule;
    }

    public String getSubType()
    {
        return subType;
    }
    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public boolean getCbAnalogFlag()
    {
        return cbAnalgFlag;
    }
    public void setCbAnalogFlag(boolean cbAnalgFlag)
    {
        this.cbAnalgFlag = cbAnalgFlag;
    }

    //同步旋转各连接点
    public void setRotateScale(float angle)
    {
        // The change is worked out before super stores the new angle, because rotateScale changes
        // in that call. For example, rotateScale 0.5 and angle 7.0 give 7.0 mod 2π ≈ 0.717, so the
        // connect points turn by about 0.217 about the centre; null points are skipped.
        float difAngle = (float) (angle % (2 * Math.PI)) - rotateScale;
        super.setRotateScale(angle);
        ArrayList points = getConnectPointsArrayList();
        for (int i = 0; i < points.size(); i++)
        {
            FigConnectPoint fcp = (FigConnectPoint) points.get(i);
            if (fcp != null)
            {
                fcp.rotate(difAngle, new FloatPoint(centerX, centerY));
            }
        }
    }

    //同步缩放各连接点
    public void setZoomScale(float scale)
    {
        // The ratio is taken before super stores the new value: going from zoom 1.5 to 3 scales
        // each connect point by 2 about the centre.
        float difScale = scale / zoomScale;
        super.setZoomScale(scale);
        ArrayList points = getConnectPointsArrayList();
        for (int i = 0; i < points.size(); i++)
        {
            FigConnectPoint fcp = (FigConnectPoint) points.get(i);
            if (fcp != null)
            {
                fcp.zoom(difScale, new FloatPoint(centerX, centerY));
            }
        }
    }




    /*
    //  DynamicObject接口
    */
    public void setHostName(String hostName){}
	/**
	 * These DynamicObject methods ignore their input, and the getters return a fixed string.
	 */
	public String getHostName(){ return "deprecated";}

	public void setAppName(String insName){}
	public String getAppName(){ return "deprecated";}

    public void setSysName(String sysName){}
	public String getSysName(){ return "deprecated";}

    public String get_bobname(){ return "deprecated";}
    public void set_bobname(String bobname){}
    public String get_dbname(){ return "deprecated";}
    public void set_dbname(String dbname){}
    public String get_tablename(){ return "deprecated";}
    public void set_tablename(String tableName){}

    /**
     * Does nothing, so dynamic database changes do not alter this figure.
     */
    public void change(DBlinkage dblinkage, DrawPanel drawpanel)
    {
    }

   /**
    * getEquipStName: 得到元件所属变电站
    * @return
    */
   public String getEquipStName() {
           return equipStName;
   }

   /**
    * setEquipStName: 设置元件所属变电站
    * @param equipStName
    */
   public void setEquipStName(String equipStName) {
           this.equipStName = equipStName;
   }

   public void setDispatchNumber(String dNumber)
   {
           dispatchNumber = dNumber;
   }

   public String getDispatchNumber()
   {
           return dispatchNumber;
   }

   public void setCenterEquipmentFlag(int cEqFlag){
        centerEquipmentFlag = cEqFlag;

   }

   public int getCenterEquipmentFlag(){
        return centerEquipmentFlag;

   }

    private static double distance(FloatPoint first, FloatPoint second)
    {
        // Widens the float coordinates and takes the straight-line distance.
        final double x1 = first.getX(), y1 = first.getY();
        final double x2 = second.getX(), y2 = second.getY();
        return Point2D.distance(x1, y1, x2, y2);
    }


    private static FloatPoint getNearestLineNode(FigConnectPoint cp)
    {
        // The connected line is either a straight connect line (begin and end) or otherwise cast
        // to a zig line (first and last node); any other type fails the cast.
        final Fig line = cp.getConnectLine();
        final FloatPoint tmp1, tmp2;
        if(line instanceof FigConnectLine)
        {
            FigConnectLine cl = (FigConnectLine) line;
            tmp1 = new FloatPoint(cl.getLineBeginX(), cl.getLineBeginY());
            tmp2 = new FloatPoint(cl.getLineEndX(), cl.getLineEndY());
        }
        else
        {
            FigZigLine zl = (FigZigLine) line;
            tmp1 = zl.getNodePoints().get(0);
            tmp2 = zl.getNodePoints().get(zl.getNodePoints().size() - 1);
        }
        // Both line ends are measured against the point half a port size up and left of the
        // connect point's centre. The nearer end wins, and a tie returns the begin or first node.
        final float ps = Fig.applicationProperty.getPortSize();
        return distance(tmp1, new FloatPoint(cp.getCenterX() - ps / 2, cp.getCenterY() - ps / 2)) >
               distance(tmp2, new FloatPoint(cp.getCenterX() - ps / 2, cp.getCenterY() - ps / 2)) ?
               tmp2 : tmp1;
    }

    /* 在两个连接点的线端之间绘制开关连线 */
    private void paintSwtichLookLine(Graphics g)
    {
        // Construction.
        int swFlag = 0;
        Color sceColor = null;
        Fig sce = null;
        // The switch colour comes from the last clone flagged to show as a switch; nothing is
        // drawn unless one is flagged and there are exactly two connect points.
        for(int i = 0; i< realFigs.size();i++){
            sce = (Fig)realFigs.get(i);
            if(sce.getIsSwitchShowInPrim()){
                swFlag = 1;
                sceColor = sce.prepareGraphics2D(g, 1.0F).getColor();
            }
        }

        ArrayList ccp = this.getConnectPointsArrayList();

        if(ccp.size()!=2) return;
        if(swFlag == 0) return;

        final FloatPoint n1 = getNearestLineNode((FigConnectPoint) ccp.get(0));
        final FloatPoint n2 = getNearestLineNode((FigConnectPoint) ccp.get(1));
        int x1 = (int) n1.getX();
        int y1 = (int) n1.getY();
        int x2 = (int) n2.getX();
        int y2 = (int) n2.getY();

        // Snaps ends that lie within 1 pixel on an axis, so begin x 10 and end x 11 both become 11
        // and the line is drawn straight.
        if (Math.abs(x1 - x2) < 2) x1 = x2;
        if (Math.abs(y1 - y2) < 2) y1 = y2;

        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(sceColor);
        // Painting.

            FloatPoint p1 = new FloatPoint(x1, y1);
            FloatPoint p2 = new FloatPoint(x2, y2);
            // The endpoints are turned about centerPoint by the host's rotation before the line is
            // drawn.
            Algorithm.getRotatePoint(centerPoint, p1, rotateScale);
            Algorithm.getRotatePoint(centerPoint, p2, rotateScale);
            g2.drawLine((int) p1.getX(), (int) p1.getY(),
                        (int) p2.getX(), (int) p2.getY());

    }



   /**
    * Delegates to each clone; the source figs are not touched.
    */
   public void precisionFormat() {
       for (int i = 0; i < realFigs.size(); i++) {
           Fig f = (Fig) realFigs.get(i);
           f.precisionFormat();
       }

   }

   /**
    * Passes the data type and reference to every clone, in list order.
    */
   public void updateGroup(int dataType, int soeRef) {
       for (int i = 0; i < realFigs.size(); i++) {
           Fig f = (Fig) realFigs.get(i);
           f.updateGroup(dataType, soeRef);
       }

   }

    public Group createGroup(int viewModeType, int viewStyle, Fig parentFig){
		
        // The root is made detachable, so it can later be removed from a live scene.
        BranchGroup rootGroup = new BranchGroup();
        rootGroup.setCapability(BranchGroup.ALLOW_DETACH);

		Group group = super.createGroup(viewModeType, viewStyle, parentFig);
		rootGroup.addChild(group);
		
    
		TransformGroup tg = new TransformGroup();
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg.setPickable(true);
		tg.setCapability(1);
    	
    	Transform3D tf = new Transform3D();

    	// The 2D centre is placed on the 3D x and z axes, with y at 0, so the picture lies flat.
    	tf.setTranslation(new Vector3f(centerX, 0, centerY));
    	tg.setTransform(tf);
    	
		group.addChild(tg);

        for(int i=0; i<realFigs.size(); i++)
        {
        	Fig f = (Fig)realFigs.get(i);
        	// Each clone builds its own group with this primitive as its parent, and that group is
        	// hung under the translated transform group.
        	Group g = f.createGroup(viewModeType, viewStyle, this);

            tg.addChild(g);
        }
		
        // Compiled only after every child has been added.
        rootGroup.compile();
		
        return rootGroup;
	}

    public String getAdditionalName()
    {
        return additionalName;
    }
    public void setAdditionalName(String additionalName)
    {
        this.additionalName = additionalName;
    }

    /**
     * initRealFigs calls this with the flats of the symbol file (none when the primitive was read
     * back from a picture), so paint, showFlat and getAllFlatNames find flatControl and
     * flatShowFigs set.
     */
    public void resetPrimFlatControl(ArrayList flats, String flatName)
    {
        // The flat control works on realFigs, so clones replaced later need this call again.
        flatControl = new PrimFlatControl(realFigs, flats);
        showFlat(flatName);
    }

    public void showFlat(String flatName)
    {
        // flatControl must already exist, that is, resetPrimFlatControl must have run; the shown
        // figures are refreshed right after the switch.
        flatControl.showFlat(flatName);
        resetShowFigs();
    }

    private void resetShowFigs()
    {
        setFlatShowFigs(flatControl.getFigs());
    }

    /**
     * Like showFlat, this needs the flat control that resetPrimFlatControl builds.
     */
    public ArrayList getAllFlatNames()
    {
        return flatControl.getAllFlatNames();
    }

    private void setFlatShowFigs(java.util.ArrayList flatShowFigs)
    {
        this.flatShowFigs = flatShowFigs;
    }

    private java.util.ArrayList getFlatShowFigs()
    {
        return flatShowFigs;
    }

    public String toString()
    {
        String s = super.toString();
        // Appends the symbol path to the text from the base class.
        return s + "  fileInfo: " + fileInfo;
    }

    /**
     * 输出G元素：与图符相同，元素名为图元类型的设备名，devref指向图元文件，keyid为所对应的记录，读入时成为图符
     */
    public Element toElement(syrilia.picture.interaction.DrawPanel panel)
    {
        Element e = super.toElement(panel);
        // 图元文件的路径或库键中只取文件名
        FileInfo file = new FileInfo(fileInfo.substring(fileInfo.lastIndexOf('/') + 1));
        IconType it = IconTypeParser.getIconType(file.getFileType().getSubType());
        // Falls back to the element name "Icon" when the icon-type parser does not know the file's
        // sub-type.
        e.setName(it != null ? it.getIconName() : "Icon");
        e.setAttribute("devref", "#" + file.getFileName() + ":" + file.getTitleName());
        // A missing model id is written as an empty attribute, but keyid is left out when there is
        // no record name.
        e.setAttribute("idinmodel", idInModel != null ? idInModel : "");
        e.setAttribute("centerflag", Integer.toString(centerEquipmentFlag));
        if (recordname != null)
            e.setAttribute("keyid", recordname);
        return e;
    }

    public BayEditInfo getBayEditInfo()
    {
        return bayEditInfo;
    }

    public void setBayEditInfo(BayEditInfo bayEditInfo)
    {
        this.bayEditInfo = bayEditInfo;
    }

}
