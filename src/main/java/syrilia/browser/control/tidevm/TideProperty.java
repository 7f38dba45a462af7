/*
 * Holds one shared set of drawing settings for flow arrows, pie charts and lines, loaded from
 * visualization.properties. getInstance builds the object on first use. The constructor stores a
 * version string first and then calls readfromProperties, which picks a Properties source and
 * passes it to applyProperties; that method parses each key into a typed field through the
 * setters. A field whose key is never reached keeps its current value. writetoProperties merges
 * name/value pairs into the same Properties object and saves it to disk, but it does not reapply
 * them, so the getters change only after another readfromProperties.
 */
package syrilia.browser.control.tidevm;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import syrilia.ApplicationProperty;
import syrilia.browser.visual.ColorItem;

import support.SystemConfig;
import support.version.VersionConfigure;

public class TideProperty{
	/**
	 * Power-kind codes. pwrflowingflag and pieflag both default to 1, the same value as PWR_TYPE_P
	 * and PIE_TYPE_P.
	 */
	public static int PWR_TYPE_P = 1;
	public static int PWR_TYPE_Q = 2;
	public static int PWR_TYPE_I = 3;
	public static int PIE_TYPE_P = 1;
	/**
	 * readfromProperties uses this name for both of its lookups, and writetoProperties uses it for
	 * the file it saves. The version "1" branch of applyProperties also loads it once more by this
	 * bare name.
	 */
	private static final String FILENAME="visualization.properties";
	private
	Properties pro=new Properties();
	private boolean bdrawPie = true;					//画出饼
	private boolean bdrawTriangle = true;				//画出三角
	private int space = 30;						//流动三角的间距 
	private int pwrflowingflag = 1;		//流动三角是否是有功功率
	private int pieflag = 1;				//饼图显示的是P
	private float pieradius = 10;
	private float basicValue = 700;
	private float pieLimit = 0.8f;
	private String version = "0";
	/**
	 * Stays null unless the version is "1" and a disvisualization key is present.
	 */
	private Vector disVisualNames = null;
	
	private static TideProperty tideproperty=null;
	boolean bvcolor = true;
	boolean bRivet = false;
	int excursion = 12;
	int alpha = 90;
	private float drawPercent = 0.7f;
	private float bigRadius = 16f;
	private float ignorevalue = 1f;
	private float speed = 4;
	boolean moreTriangle = true;		//true 为大 false 为小 如果 oneTriangle=false,moreTriangle=true ===动态大箭头
	boolean staticMoreTriangle = true; //静态的大箭头		
	boolean oneTriangle = false;		//			oneTriangle=true, moreTriangle=false,动态小箭头
	boolean staticTriangle = false;   //静态		 	oneTriangle=false,moreTriangle=false,静态小箭头
	boolean pie = true;
	boolean percent = false;			//如果 pie为true percent 为true 全部画,percent false,画十字,
	boolean loadAll = true;				//loadAll ,loadLimit 不能同时 为 true,	设置数据完全按照load获取的数据显示.当loadAll 和 loadLimit 都为false时,按照load测得的数值显示.
	boolean loadLimit = false;
	boolean lineTriangle = true;//默认线的动画,小箭头, 
	Color color = Color.DARK_GRAY;			//流动箭头线的颜色
	Color arrowsBorderColor = Color.BLUE;				//柔性流动箭头的箭头边颜色
	private TideProperty(){
		init();
	}
	private void init(){
		// The version must be stored before readfromProperties runs, because applyProperties
		// checks it for "1" to decide whether to build the hidden-view list.
		setVersion(VersionConfigure.getInstance().getVersionInfo("App_PUSHTABLE_SwithArea").getValue().toString());
		readfromProperties();
	}
	
	public float getBasicValue() {
		return basicValue;
	}
	public void setBasicValue(float basicValue) {
		this.basicValue = basicValue;
	}
	public boolean isBdrawPie() {
		return bdrawPie;
	}
	public void setBdrawPie(boolean bdrawPie) {
		this.bdrawPie = bdrawPie;
	}
	public boolean isBdrawTriangle() {
		return bdrawTriangle;
	}
	public void setBdrawTriangle(boolean bdrawTriangle) {
		this.bdrawTriangle = bdrawTriangle;
	}
	public int getPieflag() {
		return pieflag;
	}
	public void setPieflag(int pieflag) {
		this.pieflag = pieflag;
	}
	public float getPieLimit() {
		return pieLimit;
	}
	public void setPieLimit(float pieLimit) {
		this.pieLimit = pieLimit;
	}
	public float getPieradius() {
		return pieradius;
	}
	public void setPieradius(float pieradius) {
		this.pieradius = pieradius;
	}
	public int getPwrflowingflag() {
		return pwrflowingflag;
	}
	public void setPwrflowingflag(int pwrflowingflag) {
		this.pwrflowingflag = pwrflowingflag;
	}
	public float getIgnorevalue() {
		return ignorevalue;
	}
	public void setIgnorevalue(float ignorevalue) {
		this.ignorevalue = ignorevalue;
	}
	public int getSpace() {
		return space;
	}
	public void setSpace(int space) {
		this.space = space;
	}
	private Properties getPro() {
		return pro;
	}
	private void setPro(Properties pro) {
		this.pro = pro;
	}
	private String getVersion() {
		return version;
	}
	private void setVersion(String version) {
		this.version = version;
	}
	private Vector getDisVisualNames() {
		return disVisualNames;
	}
	private void setDisVisualNames(Vector disVisualNames) {
		this.disVisualNames = disVisualNames;
	}
	/**
	 * In web mode the local/ copy is tried first and the MMI copy is the fallback; otherwise the
	 * order is reversed. Whichever object is found replaces pro, and applyProperties then parses
	 * it.
	 */
	public void readfromProperties(){
		if(ApplicationProperty.isWeb()){
			setPro(SystemConfig.getConfigFileProperties("local/"+FILENAME));
			if (getPro() == null) {
				setPro(SystemConfig.getMMiProperties(FILENAME));
			}
		}
		else{
			setPro(SystemConfig.getMMiProperties(FILENAME));
			if (getPro() == null) {
				setPro(SystemConfig.getConfigFileProperties("local/"+FILENAME));
			}
		}
		applyProperties();
	}
	 
	 
	 
   //按照pro设置各个参数
   public void applyProperties(){
       // All keys are parsed in a fixed order inside one try block. If parseInt or parseFloat
       // meets a missing or malformed key it throws, and every setter after that point keeps its
       // old value, so the order here matters. Boolean keys never throw: new Boolean(s) is true
       // only for "true" in any letter case, so a missing key yields false.
       try{
           //描述画线的三角
         setSpace(Integer.parseInt(getPro().getProperty("flowingtrianglespace")));
           //描述流动三角代表的功率值，1就是有功
         setPwrflowingflag(Integer.parseInt(getPro().getProperty("pwrflowingflag")));
           //描述饼图是显示P、Q或I
         setPieflag(Integer.parseInt(getPro().getProperty("pieflag")));
         setBdrawPie(new Boolean(getPro().getProperty("bdrawPie")));
           //是否画三角
         setBdrawTriangle(new Boolean(getPro().getProperty("bdrawTriangle")));
           //饼图半径
         setPieradius(Float.parseFloat(getPro().getProperty("pieradius")));
         setBasicValue(Float.parseFloat(getPro().getProperty("basicValue")));
         setPieLimit(Float.parseFloat(getPro().getProperty("pieLimit")));
         	setDrawPercent(Float.parseFloat(getPro().getProperty("drawPercent")));		//百分比画圆所占的比例
         	setBigRadius(Float.parseFloat(getPro().getProperty("bigRadius")));
         	setBvcolor(new Boolean(getPro().getProperty("bvcolor")));
         	setBRivet(new Boolean(getPro().getProperty("brivet")));
         	setExcursion(Integer.parseInt(getPro().getProperty("excursion")));
         	setAlpha(Integer.parseInt(getPro().getProperty("alpha")));
         	
         	setMoreTriangle(new Boolean((getPro().getProperty("moreTriangle"))));
         	setOneTriangle(new Boolean((getPro().getProperty("oneTriangle"))));
         	setStaticTriangle(new Boolean((getPro().getProperty("staticTriangle"))));
         	setPercent(new Boolean((getPro().getProperty("percent"))));
         	setPie(new Boolean((getPro().getProperty("pie"))));
         	setLoadAll(new Boolean((getPro().getProperty("loadAll"))));
         	setLoadLimit(new Boolean((getPro().getProperty("loadLimit"))));
         	setStaticMoreTriangle(new Boolean((getPro().getProperty("staticMoreTriangle"))));
         	// ignorevalue and speed are optional. When absent, their fields keep their current
         	// values, which are 1 and 4 by default.
         	if(getPro().getProperty("ignorevalue")!=null){
         		setIgnorevalue(Float.parseFloat(getPro().getProperty("ignorevalue")));
         	}
         	
         	if(getPro().getProperty("speed")!=null){
         		setSpeed(Float.parseFloat(getPro().getProperty("speed")));
         	}
         	
         	setLineTriangle(new Boolean((getPro().getProperty("lineTriangle"))));
         	// lineColor is written "r,g,b"; for example, "64,64,64" becomes Color(64,64,64) and
         	// any extra parts are ignored. Fewer than three parts throws
         	// ArrayIndexOutOfBoundsException, and a component outside 0–255 makes the Color
         	// constructor throw IllegalArgumentException. Either error is caught below and the
         	// previous color stays.
         	String[] lineColor = getPro().getProperty("lineColor").split(",");
         	int lr = Integer.parseInt(lineColor[0]);
         	int lg = Integer.parseInt(lineColor[1]);
         	int lb = Integer.parseInt(lineColor[2]);
         	Color tColor = new Color(lr,lg,lb);
         	setColor(tColor);
         	
         	// Parsed the same way as lineColor. Because this is the last step, any earlier failure
         	// also leaves the border color unchanged.
         	String[] borderColor = getPro().getProperty("arrowsBorderColor").split(",");
         	int r = Integer.parseInt(borderColor[0]);
         	int g = Integer.parseInt(borderColor[1]);
         	int b = Integer.parseInt(borderColor[2]);
         	Color borderPANE = new Color(r,g,b);
         	setArrowsBorderColor(borderPANE);
       } catch (Exception e){
           // The error is only printed to stderr, so the caller never learns that loading stopped
           // part way.
           System.err.println(e+" == "+e.getMessage());
       }
       try{
    	   // A separate try block, so a failure in the settings above does not skip this part. The
    	   // local pro declared below shadows the field, so this lookup does not replace the
    	   // loaded settings.
    	   if(this.getVersion().equalsIgnoreCase("1")){
				//获得要屏蔽的界面名, 在弹出的断面信息界面中需不加载某些界面
				Properties pro =SystemConfig.getConfigFileProperties("visualization.properties");
				String disVisualization = pro.getProperty("disvisualization");
				if(disVisualization !=null){
					this.setDisVisualNames(new Vector());
					// Entries are split on ";" and empty ones are dropped; for example, ";a;;b"
					// gives [a, b]. If the key is absent, the list stays as it was.
					String[] tempNames = disVisualization.split(";");
					for(int i=0;i<tempNames.length;i++){
						if(tempNames[i] ==null || tempNames[i].length()<=0 ) continue;
						this.getDisVisualNames().add(tempNames[i]);
					}
				}
			}
       }catch(Exception e){
		// The same fixed message and stack trace are printed for any exception in this block, not
		// only a missing file.
		System.err.println("cfgfiles.jar缺少visualization.properties文件,请添加此文件");
		e.printStackTrace();
	}
   }
   /**
    * names and values are paired by index, so values needs at least names.length entries. The
    * file's contents are loaded on top of the current pro, so keys that are already in memory but
    * absent from the file are saved as well. FILENAME is appended to the directory string with no
    * separator added.
    */
   public void writetoProperties(String[] names,String[] values){
       String path= SystemConfig.getMmiConfDir();
       File destFile =new File(path+FILENAME); 
       FileInputStream is ;
       try{
    	   is = new FileInputStream(destFile);
    	   getPro().load(is);
	       for(int i=0;i<names.length;i++){
	    	   getPro().setProperty(names[i],values[i]);
	       }

		   is.close();
       }
       catch(Exception e){
    	   System.out.println("load File "+FILENAME+" error");
       }

       // Runs even when the block above failed. In that case the file is written from the
       // in-memory pro alone, without the new pairs.
       try{
			FileOutputStream os = new FileOutputStream(destFile);
			// store rewrites the whole file with "visualizationconfig" as its header comment. The
			// in-memory fields are not reapplied here.
			getPro().store(os,"visualizationconfig");
			os.close();
       }
       catch(Exception e){
			e.printStackTrace();
	  }
	 	
    }

    public boolean judgeName(String name){
        return true;
    }

    /**
     * The first call does the file reads, because the constructor loads the settings. Later calls
     * return the same object without reloading; call readfromProperties to refresh it.
     */
    public static TideProperty getInstance(){
        if(tideproperty==null){
           tideproperty=new TideProperty() ;
       }
       return tideproperty;
   }
	public boolean isBRivet() {
		return bRivet;
	}
	public void setBRivet(boolean rivet) {
		bRivet = rivet;
	}
	public boolean isBvcolor() {
		return bvcolor;
	}
	public void setBvcolor(boolean bvcolor) {
		this.bvcolor = bvcolor;
	}
	public int getExcursion() {
		return excursion;
	}
	public void setExcursion(int excursion) {
		this.excursion = excursion;
	}
	public int getAlpha() {
		return alpha;
	}
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	public float getDrawPercent() {
		return drawPercent;
	}
	public void setDrawPercent(float drawPercent) {
		this.drawPercent = drawPercent;
	}
	public float getBigRadius() {
		return bigRadius;
	}
	public void setBigRadius(float bigRadius) {
		this.bigRadius = bigRadius;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public boolean isLoadAll() {
		return loadAll;
	}
	public void setLoadAll(boolean loadAll) {
		this.loadAll = loadAll;
	}
	public boolean isLoadLimit() {
		return loadLimit;
	}
	public void setLoadLimit(boolean loadLimit) {
		this.loadLimit = loadLimit;
	}
	
	public boolean isMoreTriangle() {
		return moreTriangle;
	}
	public void setMoreTriangle(boolean moreTriangle) {
		this.moreTriangle = moreTriangle;
	}
	public boolean isOneTriangle() {
		return oneTriangle;
	}
	public void setOneTriangle(boolean oneTriangle) {
		this.oneTriangle = oneTriangle;
	}
	public boolean isPercent() {
		return percent;
	}
	public void setPercent(boolean percent) {
		this.percent = percent;
	}
	public boolean isPie() {
		return pie;
	}
	public void setPie(boolean pie) {
		this.pie = pie;
	}
	
	public boolean isStaticTriangle() {
		return staticTriangle;
	}
	public void setStaticTriangle(boolean staticTriangle) {
		this.staticTriangle = staticTriangle;
	}
	public boolean isStaticMoreTriangle() {
		return staticMoreTriangle;
	}
	public void setStaticMoreTriangle(boolean staticMoreTriangle) {
		this.staticMoreTriangle = staticMoreTriangle;
	}
	
	private ArrayList getColorList(String str){
		ArrayList list = new ArrayList();
		if(str!=null && !str.equals("")){
			String[] strs = str.split(";");
			for(int i=0;i<strs.length;i++){
				String[] temp = strs[i].split(",");
				float start = Float.parseFloat(temp[0].toString());
				float end = Float.parseFloat(temp[1].toString());
				int r = Integer.parseInt(temp[2].toString());
				int g = Integer.parseInt(temp[3].toString());
				int b = Integer.parseInt(temp[4].toString());
				Color c = new Color(r,g,b);
				ColorItem item = new ColorItem(start,end,c);
				list.add(item);
			}
		}
		Collections.sort(list);
		return list;
	}
	public boolean isLineTriangle() {
		return lineTriangle;
	}
	public void setLineTriangle(boolean lineTriangle) {
		this.lineTriangle = lineTriangle;
	}
	public Color getColor() {
		return color;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public Color getArrowsBorderColor() {
		return arrowsBorderColor;
	}
	public void setArrowsBorderColor(Color arrowsBorderColor) {
		this.arrowsBorderColor = arrowsBorderColor;
	}
}
