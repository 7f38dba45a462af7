/*
 * Holds a saved view and replays it on a lay manager: a lay index, a flat index, a list of flat
 * indices to show, a view centre and a window size. Both locate overloads select the lay, apply
 * the visibility list, derive a zoom from the viewport and the stored size, and then move the view
 * to the centre. The editor and browser forms differ in how they handle bad indices. toElement
 * writes the same fields as attributes of a Book_Mark XML element.
 */
package syrilia.util;

import java.io.Serializable;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;

/**
 * 书签角度,这个类是用于保存每个可供跳转的层的信息,并记录了层号和流号测试缩放比和视图中心信息
 */

public class Bookmark implements Serializable,Cloneable{
	private static final long serialVersionUID = 991010029339333L;
	//书签的的名字
	private String name;
	//跳转到的层(默认第一个层)
	private short layNumber;
	//跳转的到的流(默认第一个流)
	private short flatNumber;
	//显层开关信息组
	private ArrayList visibleFlatsNumbers;
	//视图中心点x,y
	private float x;
	private float y;
	//可视窗口宽,高
	private float width;
	private float height;
	
	//书签是否存在,用于管理界面的删除动作
	private boolean exist;
	
	/**
	 * These are lower bounds for setWidth and setHeight, which keep makeScreenScale from dividing
	 * by zero.
	 */
	private final static float MINIMUM_WIDTH = 0.0001f;
	private final static float MINIMUM_HEIGHT = 0.0001f;

	//用于分别处理需要保存和不需要保存的书签
	private boolean isDefault;
	
	/**
	 * 构造函数
	 */
	public Bookmark(){
		// Delegates to the full constructor. Width and height start at the 0.0001 minimum, and the
		// visibility list is null, so locate leaves flat visibility untouched.
		this("",0,0,null,0f,0f,0f,0f);
	}
	
	/**
	 * 带name的构造函数
	 * @param name
	 */
	public Bookmark(String name){
		this(name,0,0,null,0f,0f,0f,0f);
	}
	
	/**
	 * 初始化构造函数
	 * @param name  书签的的名字
	 * @param layNumber  跳转到的层(默认第一个层)
	 * @param flatNumber  跳转的到的流(默认第一个流)
	 * @param visibleFlatsNumbers  显层开关信息组
	 * @param x  视图中心点x
	 * @param y  视图中心点y
	 * @param width  可视窗口宽
	 * @param height  可视窗口高
	 */
	public Bookmark(String name,int layNumber,int flatNumber,ArrayList visibleFlatsNumbers,
			float x,float y,float width,float height){
		this.name=name;
		// Values pass through the setters, so negative indices and coordinates become 0 and sizes
		// get their minimum.
		setLayNumber(layNumber);
		setFlatNumber(flatNumber);
		setVisibleFlatsNumbers(visibleFlatsNumbers);
		setX(x);setY(y);setWidth(width);setHeight(height);
		exist =true;
	}
	
	/**
	 * 指定常用LayManager的情况下,对其进行定位
	 * @param lm 传入的层管理器
	 */
	public void locate(LayManager lm){
		//参数列表异常情况处理
		if (lm==null) return;
		// An index outside the lay list, or a lay not marked as existing, ends the call with
		// nothing changed.
		if(layNumber<0||layNumber>=lm.getFigLays().size()) return;
		FigLay lay = lm.getFigLays().get(layNumber);
//		释放层判断
		if (!lay.isExist()) return;
		lm.setCurrentFigLay(layNumber);
		//刷新当前页面
		if (flatNumber<0||flatNumber>=lay.getFlats().size()) 
			lm.getCurrentFigLay().setCurrentFlat(0);
		else{
			//没有删除流
			if (lay.getFlats().get(flatNumber).isExist()) 
				lm.getCurrentFigLay().setCurrentFlat(flatNumber);
			//删除流
			else
				lm.getCurrentFigLay().setCurrentFlat(0);
				
		}
		
		//显层过滤,没有的话不会影响显层
		if (visibleFlatsNumbers!=null){
			// Every flat of the current lay is hidden first, then only the listed indices are
			// shown. Entries must be Short objects, and out-of-range ones are skipped, so an empty
			// list hides all flats.
			ArrayList flats = lm.getCurrentFigLay().getFlats();
			for (int i=0;i<flats.size();i++)
				((Flat)flats.get(i)).setVisible(false);
			for (int i=0;i<visibleFlatsNumbers.size();i++){ 
				short index = ((Short)visibleFlatsNumbers.get(i)).shortValue();
				if (index<0||index>=flats.size()) continue;
				((Flat)flats.get(index)).setVisible(true);
			}
		}
		Manager fem = lm.getDrawPanel().getManager();
		fem.getSelectManager().updateUnselectedFigs();
		
		//先调整尺寸的可视窗口尺寸
		fem.zoomScreenTo(
				makeScreenScale(lm.getDrawPanel().getBaseFrame().getDrawScrollPanel().getViewport().getWidth(),
				lm.getDrawPanel().getBaseFrame().getDrawScrollPanel().getViewport().getHeight())
						);
		//再调整定位
		fem.moveViewTo(x, y);
		
	}

	/**
	 * 在高级浏览器管理器的情况下,对其进行定位
	 * @param manager 传入的高级浏览器层管理器
	 */
	public void locate(syrilia.browser.control.LayManager manager){
		//参数列表异常情况处理
		if (manager==null) return;
		syrilia.browser.control.Manager editor = manager.getDrawPanel().getManager();
		//层号跳转边界性质
		if (layNumber<0){
			editor.jumpToTheFirstLay();
			return;			
		}
		if(layNumber>=manager.getFigLays().size()){
			editor.jumpToTheLastLay();
			return;			
		}
		FigLay lay = manager.getFigLays().get(layNumber);
//		释放层判断
		if (!lay.isExist()){
			editor.jumpToTheFirstLay();
			return;			
		}
		manager.setCurrentFigLay(layNumber);
		//这里不切换当前流
		if (flatNumber>=0&&flatNumber<lay.getFlats().size()&&lay.getFlats().get(flatNumber).isExist()) {}
		
		//显层过滤,没有的话不会影响显层
		if (visibleFlatsNumbers!=null){
			ArrayList flats = manager.getCurrentFigLay().getFlats();
			for (int i=0;i<flats.size();i++)
				((Flat)flats.get(i)).setVisible(false);
			for (int i=0;i<visibleFlatsNumbers.size();i++){ 
				short index = ((Short)visibleFlatsNumbers.get(i)).shortValue();
				if (index<0||index>=flats.size()) continue;
				((Flat)flats.get(index)).setVisible(true);
			}
		}
		// The computed scale is also stored through setScreenScale before the view is zoomed.
		float scrWidth=manager.getDrawPanel().getBrowser().getDrawScrollPane().getViewport().getWidth();
		float scrHeight=manager.getDrawPanel().getBrowser().getDrawScrollPane().getViewport().getHeight();
		float zoomfactor = makeScreenScale(scrWidth,scrHeight);
		manager.getDrawPanel().getBrowser().getApplicationProperty().setScreenScale(zoomfactor);
		//先调整尺寸的可视窗口尺寸
		editor.zoomScreenTo(zoomfactor);
		//再调整定位
		editor.moveViewTo(x, y);
	}
	
	/**
	 * 计算适合于屏幕视图的比例
	 * @param screenWidth 可视区域的逻辑宽
	 * @param screenHeight 可视区域的逻辑高
	 * @return 宽高两个比例中较小的一个
	 */
	private float makeScreenScale(float screenWidth,float screenHeight){
		// Takes the smaller ratio so the whole saved width and height fit the viewport. A 800x600
		// viewport with a 400x200 bookmark gives ratios 2 and 3, so the result is 2.
		float scaleWidth = screenWidth/width;
		float scaleHeight = screenHeight/height;
		return (scaleWidth<scaleHeight?scaleWidth:scaleHeight);		
	}
	
	//-----------------------------------------------------
	//以下函数为对应属性的存取函数
	//-----------------------------------------------------
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public short getLayNumber() {
		return layNumber;
	}
	public void setLayNumber(int layNumber) {
		// Negative values become 0, and values above Short.MAX_VALUE wrap when cast to short.
		if (layNumber<0) this.layNumber=0;
		else this.layNumber =(short) layNumber;
	}
	public short getFlatNumber() {
		return flatNumber;
	}
	public void setFlatNumber(int flatNumber) {
		// Same clamp and short cast as setLayNumber.
		if (flatNumber<0) this.flatNumber = 0;
		else this.flatNumber = (short)flatNumber;
	}
	public ArrayList getVisibleFlatsNumbers() {
		return visibleFlatsNumbers;
	}
	public void setVisibleFlatsNumbers(ArrayList visibleFlatsNumbers) {
		// Stores the list reference as given, so later changes the caller makes to that list show
		// up in this bookmark.
		this.visibleFlatsNumbers = visibleFlatsNumbers;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		// Negative centre coordinates are clamped to 0.
		if (x<0) this.x=0;
		else this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		if (y<0) this.y=0;
		else this.y = y;
	}
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
//		调整参数大小
		if (width<MINIMUM_WIDTH) this.width = MINIMUM_WIDTH;
		else this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
//		调整参数大小
		if (height<MINIMUM_HEIGHT) this.height = MINIMUM_HEIGHT;
		else this.height = height;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}
	
	/**
	 * 克隆方法
	 */
	public Object clone(){
		try{
			// Object.clone makes a shallow copy, so the clone shares the visibility list with the
			// original.
			return super.clone();
		}catch(CloneNotSupportedException ex){
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 将该书签表达为一个element元素
	 * @param drawPanel 当前绘图区
	 * @return 形成的Element
	 */
	public Element toElement(DrawPanel drawPanel){
		// The name attribute is written only when it is non-blank. default is written as 1 or 0,
		// and numbers use String.valueOf.
		Element element = new Element ("Book_Mark");
		//写名字
		if (getName()!=null&&getName().trim().length()>0)
			element.setAttribute("name",getName());
		//如果自动保存
		element.setAttribute("default",isDefault()?"1":"0");
		//写位置和宽高
		element.setAttribute("x",String.valueOf(x));
		element.setAttribute("y",String.valueOf(y));
		element.setAttribute("w",String.valueOf(width));
		element.setAttribute("h",String.valueOf(height));
		//写当前层号和流号
		element.setAttribute("cur_lay",String.valueOf(layNumber));
		element.setAttribute("cur_flat",String.valueOf(flatNumber));
		//写显层
		String temp="";
		// Builds a comma-separated string, for example "0,2,3" from [0,2,3]. A null list leaves
		// the string empty, and visual_flat is still written.
		if (visibleFlatsNumbers!=null){
			for (int i=0;i<visibleFlatsNumbers.size();i++){ 	
				short index = ((Short)visibleFlatsNumbers.get(i)).shortValue();
				temp = temp + index;
				if (i!=visibleFlatsNumbers.size()-1) temp = temp +",";
			}
		}
		if (temp!=null) element.setAttribute("visual_flat",temp);
		return element;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
