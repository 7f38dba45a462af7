/*
 * Parses one shape element from a JDOM Element into drawing state: position, size, fill and stroke
 * colors, stroke width, line style, opacities, link key, map view ranges, relationship pairs and
 * zoom scale settings. The constructor fills these fields from short attribute names and leaves
 * the defaults in place for any attribute that is absent. Child shapes added through addBasicShape
 * form a tree. The base genPic walks that tree, and subclasses such as SGBay override genPic to
 * build an actual Fig on a DrawPanel. Transforms build up in place on one AffineTransform
 * instance.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigsRelationship;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FloatPoint;

/**
 * Abstract base for parsed shapes; name, nd1 and picbrowserID come from SGDefaultElement.
 */
public abstract  class SGBasicShape extends SGDefaultElement {
    
    private boolean exist = true;       //是否存在的标志
    
    private float x=0;
    private float y=0;
    private float centerX=0;
    private float centerY=0;
    private float width=0;
    private float height=0;
    private float viewBoxX=0;
    private float viewBoxY=0;
    private float viewBoxWidth=0;
    private float viewBoxHeight=0;
    private Color fill=null;
    /**
     * A shape without "lc" is stroked white, and one without "fc" keeps a null fill.
     */
    private Color stroke=Color.WHITE;
    /**
     * Width and both opacities default to 1 when their attributes are missing.
     */
    private float strokeWidth=1;
    private float fillOpacity=1;
    private float strokeOpacity=1;
    private String keySet=null;
    
    /**
     * Starts as the identity and is only mutated through doAffineTransform; getAffineTransForm
     * hands out this same instance, so callers see later concatenations.
     */
    private AffineTransform affineTransform=new AffineTransform();
    /**
     * Unlike affineTransform, this one is replaced wholesale by its setter rather than combined.
     */
    private AffineTransform privateAffineTransform=new AffineTransform();  
    
    /**
     * Raw list whose elements are cast to SGBasicShape by getBasicShape and genPic, so only
     * SGBasicShape instances may be added.
     */
    private ArrayList gbasicShapes=new ArrayList();
    /**
     * Set only from the "ls" attribute through the private setter.
     */
    private byte lineStyle=1;           //线型
    
    //地图属性
    private FigPropertiesOnMap propertiesOnMap=null;
    
    //关联关系
    private FigsRelationship figsRelationship=null;
    
    //缩放情况
    private byte zoomScaleType;
    /**
     * Kept as raw text and read from the element only when zoomScaleType is 2.
     */
    private String constant_Size_Scale=null;
    
    public SGBasicShape(){
        
    }
    
    /**
     * Each attribute is applied only when present. A malformed number makes Float.parseFloat or
     * Byte.parseByte throw NumberFormatException, which aborts construction.
     */
    public SGBasicShape(Element ele){
        super(ele);
        
        String strWidth=ele.getAttributeValue("w");
        if(strWidth!=null){
            setWidth(Float.parseFloat(strWidth));
        }
        String strHeight=ele.getAttributeValue("h");
        if(strHeight!=null){
            setHeight(Float.parseFloat(strHeight));
        }
        String strFill=ele.getAttributeValue("fc");
        if(strFill!=null){
            setFill(GConvertFromStr.convertColor(strFill));
        }
        String strStrokeWidth=ele.getAttributeValue("lw");
        if(strStrokeWidth!=null){
            setStrokeWidth(Float.parseFloat(strStrokeWidth));
        }
        // The "tfr" value is read and discarded.
        ele.getAttributeValue("tfr");
        
        String strStroke=ele.getAttributeValue("lc");
        if(strStroke!=null){
            setStroke(GConvertFromStr.convertColor(strStroke));
        }
        String strLineStyle=ele.getAttributeValue("ls");
        if(strLineStyle!=null){
            setLineStyle(Byte.parseByte(strLineStyle));
        }
        
        String strX=ele.getAttributeValue("x");
        if(strX!=null){
            setX(Float.parseFloat(strX));
        }
        String strY=ele.getAttributeValue("y");
        if(strY!=null){
            setY(Float.parseFloat(strY));
        }
        String strKeySet=ele.getAttributeValue("ahref");
        if(strKeySet!=null){
            setKeySet(strKeySet);
        }
        String strFillOpacity=ele.getAttributeValue("fill-opacity");
        if(strFillOpacity!=null){
            setFillOpacity(Float.parseFloat(strFillOpacity));
        }
        String strStrokeOpacity=ele.getAttributeValue("stroke-opacity");
        if(strStrokeOpacity!=null){
            setStrokeOpacity(Float.parseFloat(strStrokeOpacity));
        }
        
        //地图属性
        String strpropertiesOnMapBegin=ele.getAttributeValue("p_LevelStart");
        String strpropertiesOnMapEnd=ele.getAttributeValue("p_LevelEnd");
        // A range is added only when both ends are present. View ranges are tagged 1 and fuzzy
        // ranges 2, and both share one lazily created FigPropertiesOnMap.
        if(strpropertiesOnMapBegin !=null && strpropertiesOnMapEnd != null){
            if(propertiesOnMap==null) propertiesOnMap=new FigPropertiesOnMap();
            propertiesOnMap.addViewRange(Double.valueOf(strpropertiesOnMapBegin), Double.valueOf(strpropertiesOnMapEnd), (byte) 1);
        }
        String strFuzzyBegin=ele.getAttributeValue("p_FuzzyStart");
        String strFuzzyEnd=ele.getAttributeValue("p_FuzzyEnd");
        if(strFuzzyBegin != null && strFuzzyEnd != null){
            if(propertiesOnMap==null) propertiesOnMap=new FigPropertiesOnMap();
            propertiesOnMap.addViewRange(Double.valueOf(strFuzzyBegin), Double.valueOf(strFuzzyEnd), (byte) 2);
        }
        
        //关联关系
        int k=1;
        Hashtable map=new Hashtable();
        // Reads numbered pairs relationship_Key1/relationship_Value1, then Key2/Value2 and so on,
        // stopping at the first index where either is missing. For example, with Key1, Value1 and
        // Key2 present, one pair is stored and k ends at 2.
        while(true){
            String strKey=ele.getAttributeValue("relationship_Key"+k);
            String strValue=ele.getAttributeValue("relationship_Value"+k);
            if(strKey == null || strValue == null) break;
            map.put(strKey, strValue);
            k++;
        }
        // k greater than 1 means at least one pair was read; otherwise figsRelationship stays
        // null.
        if(k!=1){
            figsRelationship=new FigsRelationship();
            figsRelationship.setRelationHash(map);
        }
        
        //获得缩放情况
        String strZoomScaleType= ele.getAttributeValue("zoomScaleType");
        if(strZoomScaleType != null){
            setZoomScaleType(Byte.parseByte(strZoomScaleType));
            // constant_Size_Scale is consulted only for zoom scale type 2; for other types it
            // stays null.
            if(zoomScaleType == 2){
                String strConstant_Size_Scale=ele.getAttributeValue("constant_Size_Scale");
                if(strConstant_Size_Scale != null){
                    setConstant_Size_Scale(strConstant_Size_Scale);
                }
            }
        }
    
    }
    //获得集合中的某个基本图形
    public SGBasicShape getBasicShape(String name){
        // Scans every child and keeps the last case-insensitive match, so among duplicate names
        // the later-added child wins; returns null when none match.
        SGBasicShape sg=null;
        for(int i=0;i<gbasicShapes.size();i++){
            SGBasicShape tempsg=(SGBasicShape)gbasicShapes.get(i);
            if(tempsg.getName().equalsIgnoreCase(name)) sg=tempsg;
        }
        return sg;
    }
    
    /**
     * Base behaviour generates each child in list order, discards their figures and returns null;
     * subclasses that produce a figure override this.
     */
    public Fig genPic(DrawPanel dp){
        
        for(int i=0;i<this.getGbasicShapes().size();i++){
            SGBasicShape sbs=(SGBasicShape)this.getGbasicShapes().get(i);
            sbs.genPic(dp);
        }
        
        return null;
    }
    
    // 获得线段在传入画板中的左上角点。
    public FloatPoint getUpperLeftPoint(DrawPanel dp){
        FloatPoint result=new FloatPoint();
        
        return result;
    }
    public float getX(){
        return x;
    }
    
    public void setX(float x2){
        x=x2;
    }
    public float getY(){
        return y;
    }
    
    public void setY(float y2){
        y=y2;
    }
    
    public float getHeight() {
        return height;
    }
    
    public void setHeight(float height) {
        this.height = height;
    }
    
    public float getWidth() {
        return width;
    }
    
    public void setWidth(float width) {
        this.width = width;
    }
    
    public Color getFill() {
        return fill;
    }
    
    public void setFill(Color fill) {
        this.fill = fill;
    }



    public float getStrokeWidth() {
        return strokeWidth;
    }
    
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
    
    
    public Color getStroke() {
        return stroke;
    }
    
    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }
    
    private void setLineStyle(byte b) {
        lineStyle=b;
    }
    
    public float getCenterX() {
        return centerX;
    }
    
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }
    
    public float getCenterY() {
        return centerY;
    }
    
    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }
    
    /**
     * @return Returns the viewBoxHeight.
     */
    public float getViewBoxHeight() {
        return viewBoxHeight;
    }
    /**
     * @param viewBoxHeight The viewBoxHeight to set.
     */
    public void setViewBoxHeight(float viewBoxHeight) {
        this.viewBoxHeight = viewBoxHeight;
    }
    /**
     * @return Returns the viewBoxWidth.
     */
    public float getViewBoxWidth() {
        return viewBoxWidth;
    }
    /**
     * @param viewBoxWidth The viewBoxWidth to set.
     */
    public void setViewBoxWidth(float viewBoxWidth) {
        this.viewBoxWidth = viewBoxWidth;
    }
    /**
     * @return Returns the viewBoxX.
     */
    public float getViewBoxX() {
        return viewBoxX;
    }
    /**
     * @param viewBoxX The viewBoxX to set.
     */
    public void setViewBoxX(float viewBoxX) {
        this.viewBoxX = viewBoxX;
    }
    /**
     * @return Returns the viewBoxY.
     */
    public float getViewBoxY() {
        return viewBoxY;
    }
    /**
     * @param viewBoxY The viewBoxY to set.
     */
    public void setViewBoxY(float viewBoxY) {
        this.viewBoxY = viewBoxY;
    }
    /**
     * @return the keySet
     */
    public String getKeySet() {
        return keySet;
    }

    /**
     * @param keySet the keySet to set
     */
    public void setKeySet(String keySet) {
        this.keySet = keySet;
    }
    
    public float getFillOpacity(){
        return fillOpacity;
    }
    
    public void setFillOpacity(float fillOpacity){
        this.fillOpacity=fillOpacity;
    }
    
    public float getStrokeOpacity(){
        return strokeOpacity;
    }
    
    public void setStrokeOpacity(float strokeOpacity){
        this.strokeOpacity=strokeOpacity;
    }
    
    public void setPrivateAffineTransform(AffineTransform affineTransform){
        privateAffineTransform=affineTransform;
    }
    
    public AffineTransform getPrivateAffineTransform(){
        return privateAffineTransform;
    }
    
    /**
     * AffineTransform.concatenate makes the given transform apply to points before the accumulated
     * one, so the latest call acts first.
     */
    public void doAffineTransform(AffineTransform at){
        affineTransform.concatenate(at);
    }
    
    public AffineTransform getAffineTransForm(){
        return affineTransform;
    }
    //获得图元的地图性质
    public FigPropertiesOnMap getpropertiesOnMap(){
        return propertiesOnMap;
    }
    
    public void setpropertiesOnMap(FigPropertiesOnMap fpm){
        propertiesOnMap=fpm;
    }
    
    public FigsRelationship getFigsRelationship(){
        return figsRelationship;
    }
    
    public void setFigsRelationship(FigsRelationship fr){
        figsRelationship=fr;
    }
    
     //获得和设置缩放情况
    public byte getZoomScaleType() {
        return zoomScaleType;
    }
    
    public void setZoomScaleType(byte zoomScaleType1) {
        zoomScaleType = zoomScaleType1;
    }
    
    public String getConstant_Size_Scale(){
        return constant_Size_Scale;
    }
    
    public void setConstant_Size_Scale(String constant_Size_Scale1){
        constant_Size_Scale=constant_Size_Scale1;
    }
    
    public void addBasicShape(SGBasicShape gbs){
        gbasicShapes.add(gbs);
    }
    /**
     * Returns the live list, so changes made through it affect this shape.
     */
    public ArrayList getGbasicShapes() {
        return gbasicShapes;
    }

    /**
     * @return the exist
     */
    public boolean isExist() {
        return exist;
    }

    /**
     * @param exist the exist to set
     */
    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
