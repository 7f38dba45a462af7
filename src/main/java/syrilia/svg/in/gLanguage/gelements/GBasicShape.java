/*
 * Turns the attributes of one JDOM element into the drawing state of a shape: geometry, colors,
 * stroke, transforms, map view ranges, relationships, zoom scaling, station binding, fill image
 * settings, condition ids, voltage types and a raw VM string. The constructor calls super(gele)
 * first and then reads each attribute on its own; a missing attribute leaves the field's default.
 * Child shapes and connect points are appended through addBasicShape and addConnectPoints. genPic
 * and genPicToPrimitive then walk those lists in insertion order. image loads a named picture
 * through GetImage and waits for it with a MediaTracker.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;

import syrilia.ApplicationProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigsRelationship;
import syrilia.fig.StationInfo;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.GetImage;

/**
 * Abstract base for parsed shapes; it keeps a list of child shapes and a list of connect points,
 * and the drawing methods recurse into them.
 */
public abstract class GBasicShape extends GDefaultElement {
	/**
	 * Filled only by buildExtPropertis, which puts every attribute name and its value here; the
	 * constructor does not fill it.
	 */
	protected Properties properties = new Properties();
	
	/**
	 * 一个画出的对象
	 */
	protected Fig fig;
	
	/**
	 * x左边
	 */
	private float x = 0;
	
	/**
	 * y坐边
	 */
	private float y = 0;
	
	/**
	 * Parsed from "z" as an int; a non-integer value prints a stack trace and leaves 0.
	 */
	private int z=0;
	
	/**
	 * 中心x坐标
	 */
	private float centerX = 0;
	
	/**
	 * 中心y坐标
	 */
	private float centerY = 0;
	
	/**
	 * 长度
	 */
	protected float width = 0;
	
	/**
	 * 宽度
	 */
	protected float height = 0;
	
	/**
	 * 在viewbox中的X坐标
	 */
	private float viewBoxX = 0;
	
	/**
	 * 在viewbox中的Y坐标
	 */
	private float viewBoxY = 0;
	
	/**
	 * viewbox中的长度
	 */
	private float viewBoxWidth = 0;
	
	/**
	 * viewbox中的宽度
	 */
	private float viewBoxHeight = 0;
	
	/**
	 * 填充颜色
	 */
	private Color fill = Color.GREEN;
	
	/**
	 * 线划的颜色
	 */
	private Color stroke = Color.WHITE;
	
	/**
	 * 线划的度
	 */
	private float strokeWidth = 1;
	
	/**
	 * 填充图形的透明度
	 */
	private float fillOpacity = 1;
	
	/**
	 * 线划的透明度
	 */
	private float strokeOpacity=1;
	
	/**
	 * Read from "figColorAlpha"; the constructor sets 0 when the attribute is absent or empty.
	 */
	private float figColorAlpha=0;
	
	public float getFigColorAlpha() {
		return figColorAlpha;
	}

	public void setFigColorAlpha(float figColorAlpha) {
		this.figColorAlpha = figColorAlpha;
	}

	/**
	 * 此图元件上的连接点
	 */
	private ArrayList<GConnectPoint> gConnectPoints = new ArrayList<GConnectPoint>();
	
	/**
	 * 此图元件上的基本元素
	 */
	private ArrayList<GBasicShape> gbasicShapes = new ArrayList<GBasicShape>();
	
	/**
	 * 填充方式
	 */
	private int brushStyle = 0;//默认为实心
	
	/**
	 * Its setter is private, so within this class only the constructor sets it, from the "ls"
	 * attribute.
	 */
	private byte lineStyle = 1;//1-实线，2-虚线 
	
	/**
	 * 变形
	 */
	private ArrayList transformList = new ArrayList();
	
	/**
	 * 显示范围和模糊范围定义
	 */
	private FigPropertiesOnMap propertiesOnMap = null;
	
	/**
	 * Stays null unless the element carries at least the pair relationship_Key1 and
	 * relationship_Value1.
	 */
	private FigsRelationship figsRelationship = null;
	
	/**
	 * 缩放类型
	 */
	private byte zoomScaleType;
	
	/**
	 * 固定大小比例，zoomScaleType为2时读取
	 */
	private String constant_Size_Scale = null;
	
	/**
	 * 所对应的数据服务记录
	 */
	private StationInfo stationInfo = null;
	
	/**
	 * 所对应的数据服务记录说明
	 */
	private String stationDesc = null;
	
	/***判断是否是需要填充图片**/
	private boolean isPaintBounds = false;
	
	/***需要填充的图片名字**/
	private String fillImageName = null;
	
	/***填充的图片**/
	private BufferedImage fillImage = null;
	/***填充的图片宽度**/
	private String fillWidth = null;
	/***填充的图片高度**/
	private String fillHeight = null;
	/**图形设备的所有类型**/
	private int WriteDBType = Integer.MAX_VALUE;
	/***图形设备的 视觉角色***/
	private ArrayList visaulRole;
	/*** 条件符号ids ***/
	private ArrayList<Integer> dyCondIDs = new ArrayList<Integer>();
	/**
	 * Field initializers run after super(gele) and before the constructor body, so this object
	 * already exists when the "fm" check asks for the brush palette length.
	 */
	protected ApplicationProperty applicationProperty = new ApplicationProperty();
   /**
    * Leaves every default: green fill, white stroke, stroke width 1, both opacities 1, solid brush
    * 0, line style 1 and WriteDBType Integer.MAX_VALUE.
    */
   public GBasicShape() {
   }
        
   /**
    * Numeric attributes are parsed without a guard, so a malformed "w", "h", "lw", "ls", "x", "y",
    * "fm" or opacity value throws NumberFormatException. Only "z" catches that exception.
    */
   public GBasicShape(Element gele) {
	   super(gele);
	   
		    String w = gele.getAttributeValue("w");
			if (w!=null) this.setWidth(Float.parseFloat(w));
			
			String h = gele.getAttributeValue("h");
			if (h!=null) this.setHeight(Float.parseFloat(h));
		
			String fc = gele.getAttributeValue("fc");
			// An empty "fc" is skipped, so the fill stays green rather than going to the color
			// converter.
			if (fc!=null && fc.length()>0) this.setFill(GConvertFromStr.convertColor(fc));
		
			String lw = gele.getAttributeValue("lw");
			if (lw!=null) this.setStrokeWidth(Float.parseFloat(lw));
			
			String tfr = gele.getAttributeValue("tfr");
			// The converted list replaces the default empty transform list as a whole.
			if (tfr!=null) this.setTransformList(GConvertFromStr.convertTransform(tfr));
			
			String lc = gele.getAttributeValue("lc");
			if (lc!=null && lc.length()>0) this.setStroke(GConvertFromStr.convertColor(lc));
			
			String ls = gele.getAttributeValue("ls");
			// Byte.parseByte accepts only -128..127, so a value such as "200" throws.
			if (ls!=null) this.setLineStyle(Byte.parseByte(ls));
			
			String x = gele.getAttributeValue("x");
			if (x!=null) this.setX(Float.parseFloat(x));
			
			String y = gele.getAttributeValue("y");
			if (y!=null) this.setY(Float.parseFloat(y));
			
			String z = gele.getAttributeValue("z");
			if (z!=null){
				try{
					this.setZ(Integer.parseInt(z));
				}catch (NumberFormatException e){
					e.printStackTrace();
				}
			}
			
			String fillOpacity = gele.getAttributeValue("fill-opacity");
			if (fillOpacity!=null) this.setFillOpacity(Float.parseFloat(fillOpacity));
		    
			String strokeOpacity = gele.getAttributeValue("stroke-opacity");
			if (strokeOpacity!=null) this.setStrokeOpacity(Float.parseFloat(strokeOpacity));
		    
			String fm = gele.getAttributeValue("fm");
			if (fm!=null) {
				// Out-of-range brush indices fall back to 0. For example, with a palette of length
				// 5, "3" gives 3, while "5" or "-1" gives 0. A non-numeric value throws before the
				// check runs.
				int ifm = Integer.parseInt(fm);
				if(ifm>=0&&ifm<applicationProperty.getBrashStylePalette().length){
					this.setBrushStyle(Integer.parseInt(fm));
				}
				else{
					this.setBrushStyle(0);
				}
			}
			
		    // The p_-prefixed name wins over the plain name. A view range is added only when both
		    // the start and the end are present, and it is tagged with kind 1.
		    String LevelStart = gele.getAttributeValue("p_LevelStart");
		    if (LevelStart==null) LevelStart = gele.getAttributeValue("LevelStart");
            
			String LevelEnd = gele.getAttributeValue("p_LevelEnd");
		    if (LevelEnd==null) LevelEnd = gele.getAttributeValue("LevelEnd");
		    if (LevelStart!=null && LevelEnd !=null) {
		    	// A single FigPropertiesOnMap is created lazily and shared by the level, fuzzy and
		    	// invisible ranges, tagged 1, 2 and 3. One element can add up to three ranges to
		    	// it.
		    	if (propertiesOnMap == null)
		    		propertiesOnMap = new FigPropertiesOnMap();
                propertiesOnMap.addViewRange(Double.valueOf(LevelStart),Double.valueOf(LevelEnd),(byte)1);
		    }
		    
			// The fuzzy and invisible ranges are read only under their p_-prefixed names; no
			// fallback name exists for them.
			String FuzzyStart = gele.getAttributeValue("p_FuzzyStart");
		    
			String FuzzyEnd = gele.getAttributeValue("p_FuzzyEnd");
		    if (FuzzyStart!=null && FuzzyEnd !=null) {
		    	if (propertiesOnMap == null)
		    		propertiesOnMap = new FigPropertiesOnMap();
                propertiesOnMap.addViewRange(Double.valueOf(FuzzyStart),Double.valueOf(FuzzyEnd),(byte)2);
		    }
		    
			String UnvisibleStart = gele.getAttributeValue("p_UnvisibleStart");
		    
			String UnvisibleEnd = gele.getAttributeValue("p_UnvisibleEnd");
		    if (UnvisibleStart!=null && UnvisibleEnd !=null) {
		    	if (propertiesOnMap == null)
		    		propertiesOnMap = new FigPropertiesOnMap();
                propertiesOnMap.addViewRange(Double.valueOf(UnvisibleStart),Double.valueOf(UnvisibleEnd),(byte)3);
		    }
            
		    // Reads numbered key/value pairs from 1 upward and stops at the first index where
		    // either is missing. For example, Key1/Value1 and Key2/Value2 present with Key3 absent
		    // gives two entries and ii ends at 3. If Key1 is absent, later pairs are never read.
		    int ii = 1;
		    Hashtable relationHash = new Hashtable();
		    while (true) {
		    	String key = gele.getAttributeValue("relationship_Key"+ii);
		    	String value = gele.getAttributeValue("relationship_Value"+ii);
		    	if (key==null || value == null) break;
		    	// A repeated key overwrites the earlier value, so the hash can hold fewer entries
		    	// than pairs read.
		    	relationHash.put(key,value);
		    	ii++;
		    }
		    // ii moves past 1 only after at least one pair is stored, so this guards against
		    // creating an empty relationship.
		    if (ii!=1) {
		    	figsRelationship = new FigsRelationship();
		    	figsRelationship.setRelationHash( relationHash);
		    }
		    
		    String zoomType = gele.getAttributeValue("zoomScaleType");
		    if (zoomType !=null) {
		    	this.setZoomScaleType(Byte.parseByte(zoomType));
            
		    	//属于缩放后的固定大小
		    	if (this.zoomScaleType == 2) {
		    	    // constant_Size_Scale is read only when zoomScaleType is 2; for any other type
		    	    // it stays null even if the attribute is present.
		    	    String constant_Size_Scale = gele.getAttributeValue("constant_Size_Scale");
		    	    if (constant_Size_Scale!=null) 
		    		    this.setConstant_Size_Scale(constant_Size_Scale);
		    	}
		    }
            
		    String stationid = gele.getAttributeValue("stationid");
		    // A new StationInfo holding just the id is created for every element that has
		    // "stationid".
		    if (stationid!=null) {
		    	stationInfo = new StationInfo();
		    	stationInfo.setStationId(stationid);
		    	this.setStationInfo(stationInfo);
		    }
		    String stationDesc = gele.getAttributeValue("stationDesc");
			if (stationDesc != null){
				this.setStationDesc(stationDesc);
			}
			
			// Boolean.parseBoolean yields true only for "true" in any letter case; any other text
			// sets false.
			String fill_bounds = gele.getAttributeValue("fill_bounds");
		    if (fill_bounds!=null) 
		    	this.setPaintBounds(Boolean.parseBoolean(fill_bounds));
		    
		    String fillimagename = gele.getAttributeValue("fillimagename");
			if (fillimagename != null){
				this.setFillImageName(fillimagename);
			}
			String fill_width = gele.getAttributeValue("fill_width");
			if (fill_width != null){
				this.setFillWidth(fill_width);
			}
			String fill_height = gele.getAttributeValue("fill_height");
			if (fill_height != null){
				this.setFillHeight(fill_height);
			}
			
			String afStr=gele.getAttributeValue("af");
			if(afStr!=null){
				// Replaces the Integer.MAX_VALUE default; a non-integer "af" throws.
				this.setWriteDBType(Integer.parseInt(afStr));
			}
			
			String visualVal=gele.getAttributeValue("visaul-role");
			if(visualVal!=null){
				// String.split keeps the parts untrimmed and drops trailing empty parts. For
				// example, "a,b," gives ["a","b"].
				String[] values=visualVal.split(",");
				ArrayList visualList=new ArrayList();
				for(int i=0;i<values.length;i++){
					visualList.add(values[i]);
				}
				this.setVisaulRole(visualList);
			}
			//条件符号ids
		    String dyCondIDs = gele.getAttributeValue("dyCondIDs");
		    if(dyCondIDs !=null ){
		    	// Each piece goes through Integer.parseInt, so any non-integer piece, including
		    	// one with spaces, aborts construction.
		    	String[] ids = GConvertFromStr.getStrSplit(dyCondIDs, ",");
		    	ArrayList<Integer> idlist = new ArrayList();
		    	for(String id : ids){
		    		idlist.add(Integer.parseInt(id));
		    	}
		    	this.setDyCondIDs(idlist);
		    }
		    
			String volType = gele.getAttributeValue("voltype");
			if(volType != null){
				this.setVolType(volType);
			}
			// Appends voltype1, voltype2, ... in order until the first missing index. The single
			// "voltype" attribute is stored separately in volType.
			int k = 1;
			while (true) {
				String key = gele.getAttributeValue("voltype"+k);
				if(key==null)break;
				volTpyeLists.add(key);
				k++;
			}	
			// 可视化定义（潮流箭头等），Fig.toElement 写在 VM 属性里
			this.setVms(gele.getAttributeValue(GConvertFromStr.VM));
			
			String figColor = gele.getAttributeValue("figColorAlpha");
			// A non-numeric value makes Float.valueOf throw NumberFormatException.
			if(figColor != null && !"".equals(figColor)){
				this.figColorAlpha=Float.valueOf(gele.getAttributeValue("figColorAlpha"));
			}else{
				this.figColorAlpha=0.0f;
			}

    }
   /***
    * 
    * 获取到外边设置的属性值
    * 
    * */
   protected void buildExtPropertis(Element gele){
	   // Copies every attribute of the element into properties by name. Calling it again or on
	   // another element overwrites existing keys and keeps the others.
	   List attrs=gele.getAttributes();
		int size=attrs.size();
		Attribute attr=null;
		for(int i=0;i<size;i++){
			attr=(Attribute)attrs.get(i);
			properties.put(attr.getName(), attr.getValue());
		}
   }
   /**
    * Searches only direct children, comparing ids without regard to case. The loop does not stop
    * at a match, so with duplicate ids the last one wins; it returns null when nothing matches.
    */
   public GBasicShape getBasicShape(String id) {
	   GBasicShape gb = null;
	   for (int i=0; i<gbasicShapes.size();i++) {
		   GBasicShape gbasic = gbasicShapes.get(i);
		   if (gbasic.getId().equalsIgnoreCase(id)) gb = gbasic;
	   }
	   return gb;
   }
   
   /**
    * 产生基地图元
    */
   public Fig genPic(DrawPanel dp) {
	   // Each child draws itself on the panel in insertion order. Their results are dropped, and
	   // this base version always returns null.
	   for (int i=0;i<this.getGbasicShapes().size();i++) {
		   GBasicShape gbasic = this.getGbasicShapes().get(i);
		   gbasic.genPic(dp);
	   }
	   
	   return null;
   }
   
  //图元列添加图元
   public Fig genPicToPrimitive(syrilia.primitive.interaction.DrawPanel dp,String name,String statType) {
	   // Children are handled before connect points, and each receives the same name and statType.
	   // This base version always returns null.
	   for (int i=0;i<this.getGbasicShapes().size();i++) {
		   GBasicShape gbasic = this.getGbasicShapes().get(i);
		   gbasic.genPicToPrimitive(dp,name,statType);
	   }
	   for (int i=0;i<this.getGConnectPoints().size();i++) {
		   GConnectPoint gconnect = this.getGConnectPoints().get(i);
		   gconnect.genPicToPrimitive(dp,name,statType);
	   }
	   return null;
   }
   
   /**
    * Returns null if the image cannot be obtained or copied, because every exception in the outer
    * block is swallowed. An interrupted wait only prints a message, and the copy is then attempted
    * anyway.
    */
   public BufferedImage image(String name,DrawPanel dp) {
	   BufferedImage bufferedImage= null;
	   
	   Object gt = null;
	   Object jp = null;
	   
	   try {
		   Image image = new GetImage(dp.getBaseFrame().getDomainManager().getDomainName(),name).getImage();

		   //等待image完全加载
		   MediaTracker tracker = new MediaTracker(dp.getBaseFrame());
		   tracker.addImage(image,0);
		   try{
			   tracker.waitForAll();
		   }catch(Exception e) {
			   System.out.println("not maked image");
		   }

		   // If the image has not loaded, getWidth(null) returns -1 and this constructor throws
		   // IllegalArgumentException, which the outer catch turns into a null result.
		   // TYPE_4BYTE_ABGR keeps the image's alpha.
		   bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);

		   bufferedImage.createGraphics().drawImage(image,0,0,image.getWidth(null),image.getHeight(null),null);
	   }catch(Exception E) {
		   // 加载失败时返回已得到的结果
	   }
	   
	   return bufferedImage;
	   
   }
    /**
	 * @return Returns the x.
	 */
	public float getX() {
		return x;
	}
	/**
	 * @param x The x to set.
	 */
	public void setX(float x) {
		this.x = x;
	}
	/**
	 * @return Returns the y.
	 */
	public float getY() {
		return y;
	}
	/**
	 * @param y The y to set.
	 */
	public void setY(float y) {
		this.y = y;
	}
	
	public int getZ() {
		return z;
	}
	public void setZ(int z) {
		this.z = z;
	}
	
	/**
	 * @return Returns the height.
	 */
	public float getHeight() {
		return height;
	}
	/**
	 * @param height The height to set.
	 */
	public void setHeight(float height) {
		this.height = height;
	}
	/**
	 * @return Returns the width.
	 */
	public float getWidth() {
		return width;
	}
	/**
	 * @param width The width to set.
	 */
	public void setWidth(float width) {
		this.width = width;
	}
	/**
	 * @return Returns the fill.
	 */
	public Color getFill() {
		return fill;
	}
	/**
	 * @param fill The fill to set.
	 */
	public void setFill(Color fill) {
		this.fill = fill;
	}
	/**
	 * @return Returns the strokeWidth.
	 */
	public float getStrokeWidth() {
		return strokeWidth;
	}
	/**
	 * @param strokeWidth The strokeWidth to set.
	 */
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	/**
	 * @return Returns the stroke.
	 */
	public Color getStroke() {
		return stroke;
	}
	/**
	 * @param stroke The stroke to set.
	 */
	public void setStroke(Color stroke) {
		this.stroke = stroke;
	}
	/**
	 * @param lineStyle The lineStyle to set.
	 */
	private void setLineStyle(byte lineStyle) {
		this.lineStyle = lineStyle;
	}
	
    /**
     * @return Returns the lineStyle.
     */
    public byte getLineStyle() {
        return lineStyle;
    }
	/**
	 * @return Returns the centerX.
	 */
	public float getCenterX() {
		return centerX;
	}
	/**
	 * @param centerX The centerX to set.
	 */
	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}
	/**
	 * @return Returns the centerY.
	 */
	public float getCenterY() {
		return centerY;
	}
	/**
	 * @param centerY The centerY to set.
	 */
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public float getViewBoxHeight() {
		return viewBoxHeight;
	}
	public void setViewBoxHeight(float viewBoxHeight) {
		this.viewBoxHeight = viewBoxHeight;
	}

	public float getViewBoxWidth() {
		return viewBoxWidth;
	}
	public void setViewBoxWidth(float viewBoxWidth) {
		this.viewBoxWidth = viewBoxWidth;
	}

	public float getViewBoxX() {
		return viewBoxX;
	}

	public void setViewBoxX(float viewBoxX) {
		this.viewBoxX = viewBoxX;
	}

	public float getViewBoxY() {
		return viewBoxY;
	}

	public void setViewBoxY(float viewBoxY) {
		this.viewBoxY = viewBoxY;
	}

	public float getFillOpacity() {
		return fillOpacity;
	}

	public void setFillOpacity(float fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	
	public float getStrokeOpacity() {
		return strokeOpacity;
	}

	public void setStrokeOpacity(float strokeOpacity) {
		this.strokeOpacity = strokeOpacity;
	}

	/**
	 * @return connectPoints
	 */
	public ArrayList<GConnectPoint> getGConnectPoints() {
		return gConnectPoints;
	}

	/**
	 * @param point
	 */
	public void addConnectPoints(GConnectPoint point) {
		gConnectPoints.add(point);
	}
	
	/**
	 * Insertion order is the order in which genPic, genPicToPrimitive and getBasicShape visit
	 * children.
	 */
	public void addBasicShape(GBasicShape basic) {
		gbasicShapes.add(basic);
	}

	/**
	 * Returns the live child list, not a copy.
	 */
	public ArrayList<GBasicShape> getGbasicShapes() {
		return gbasicShapes;
	}

	/**
	 * @return brushStyel
	 */
	public int getBrushStyle() {
		return brushStyle;
	}

	/**
	 * @param brushStyle 要设置的 brushStyle
	 */
	public void setBrushStyle(int brushStyle) {
		this.brushStyle = brushStyle;
	}

	/**
	 * @return propertiesOnMap
	 */
	public FigPropertiesOnMap getpropertiesOnMap() {
		return propertiesOnMap;
	}

	/**
	 * @param propertiesOnMap 要设置的 propertiesOnMap
	 */
	public void setpropertiesOnMap(FigPropertiesOnMap propertiesOnMap) {
		this.propertiesOnMap = propertiesOnMap;
	}

	/**
	 * @return figsRelationship
	 */
	public FigsRelationship getFigsRelationship() {
		return figsRelationship;
	}

	/**
	 * @param figsRelationship 要设置的 figsRelationship
	 */
	public void setFigsRelationship(FigsRelationship figsRelationship) {
		this.figsRelationship = figsRelationship;
	}

	/**
	 * @return zoomScaleType
	 */
	public byte getZoomScaleType() {
		return zoomScaleType;
	}

	/**
	 * @param zoomScaleType 要设置的 zoomScaleType
	 */
	public void setZoomScaleType(byte zoomScaleType) {
		this.zoomScaleType = zoomScaleType;
	}

	/**
	 * @return constant_Size_Scale
	 */
	public String getConstant_Size_Scale() {
		return constant_Size_Scale;
	}

	/**
	 * @param constant_Size_Scale 要设置的 constant_Size_Scale
	 */
	public void setConstant_Size_Scale(String constant_Size_Scale) {
		this.constant_Size_Scale = constant_Size_Scale;
	}

	/**
	 * @return transformList
	 */
	public ArrayList getTransformList() {
		return transformList;
	}

	/**
	 * @param transformList 要设置的 transformList
	 */
	public void setTransformList(ArrayList transformList) {
		this.transformList = transformList;
	}
	
	/**
	 * Parses an "r,g,b" string into a Color. For example, "255,128,0" gives Color(255,128,0). More
	 * than three parts returns null, fewer than three throws ArrayIndexOutOfBoundsException, and a
	 * component outside 0..255 makes the Color constructor throw.
	 */
	public Color TransStringtoColor(String str)
	{
		String[] stdstr=str.split(",");
		Color color=null;
		if(stdstr!=null)
		{
			if(stdstr.length<=3)
			{
				int []k=new int[3];
				for(int i=0;i<3;i++)
				{
					k[i]=Integer.parseInt(stdstr[i]);	
				}
				color=new Color(k[0],k[1],k[2]);
			}
		}
	
		return color;
	}

	public StationInfo getStationInfo()
	{
		return stationInfo;
	}

	public void setStationInfo(StationInfo stationInfo) 
	{
		this.stationInfo = stationInfo;
	}

	public String getStationDesc() 
	{
		return stationDesc;
	}

	public void setStationDesc(String stationDesc) 
	{
		this.stationDesc = stationDesc;
	}
	public boolean isPaintBounds() {
		return isPaintBounds;
	}

	public void setPaintBounds(boolean isPaintBounds) {
		this.isPaintBounds = isPaintBounds;
	}

	public String getFillImageName() {
		return fillImageName;
	}

	public void setFillImageName(String fillImageName) {
		this.fillImageName = fillImageName;
	}

	public BufferedImage getFillImage() {
		return fillImage;
	}

	public void setFillImage(BufferedImage fillImage) {
		this.fillImage = fillImage;
	}

	public String getFillWidth() {
		return fillWidth;
	}

	public void setFillWidth(String fillWidth) {
		this.fillWidth = fillWidth;
	}

	public String getFillHeight() {
		return fillHeight;
	}

	public void setFillHeight(String fillHeight) {
		this.fillHeight = fillHeight;
	}

	/**
	 * Integer.MAX_VALUE unless the element's "af" attribute set another value.
	 */
	public int getWriteDBType() {
		return WriteDBType;
	}

	public void setWriteDBType(int type) {
		WriteDBType = type;
	}

	/**
	 * Null until the constructor finds "visaul-role" or a caller sets it; there is no empty
	 * default as the other lists have.
	 */
	public ArrayList getVisaulRole() {
		return visaulRole;
	}

	public void setVisaulRole(ArrayList visaulRole) {
		this.visaulRole = visaulRole;
	}

	/**
	 * Starts as an empty list; the constructor replaces it only when "dyCondIDs" is present.
	 */
	public ArrayList<Integer> getDyCondIDs() {
		return dyCondIDs;
	}

	public void setDyCondIDs(ArrayList<Integer> dyCondIDs) {
		this.dyCondIDs = dyCondIDs;
	}
	
	/**电压等级*/
	protected String volType=null;
	
	/***电压等级集合***/
	protected ArrayList<String> volTpyeLists=new ArrayList<String>();
	/**
	 * 获取电压等级
	 */
	public String getVolType() {
		return volType;
	}

	/**
	 * 设置电压等级
	 */
	public void setVolType(String volType) {
		this.volType = volType;
	}
	/**
	 * 获取电压等级集合
	 */
	public ArrayList<String> getVolTpyeLists() {
		// Returns the live list that the constructor appends voltype1.. values into.
		return volTpyeLists;
	}
	/**
	 * 设置电压等级集合
	 */
	public void setVolTpyeLists(ArrayList<String> volTpyeLists) {
		this.volTpyeLists = volTpyeLists;
	}
	/**
	 * Holds the VM attribute text unparsed, exactly as read from the element.
	 */
	protected String vms;
	public String getVms(){
		return vms;
	}		
	public void setVms(String vms){
		this.vms = vms;
	}
}
