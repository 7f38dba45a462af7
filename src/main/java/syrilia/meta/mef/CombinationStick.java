/*
 * Draws one composite bar built from a list of ItemStick segments, either in 2D through paint or
 * in Java 3D through itemUpdateGroup. Both paths first call initStickMsg, which resets realData,
 * computes each segment's lower and upper data bounds for the bar type and collects them in
 * drawList; the inherited draw method then renders drawList. drawValue labels the segments from
 * the same bounds, and getYCoordFixed maps data values to pixel rows for both paths. Validity and
 * the data-changed state come from the child sticks.
 */
package syrilia.meta.mef;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.TransformGroup;

import kits.system.RunParameter;

import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * <p>Title:  组合柱图的柱图类 </p>
 */
public class CombinationStick extends ItemStick {
	private static final long serialVersionUID = 991010029339333L;
	/**
	 * The list is the caller's own object; for type 3, initStickMsg sorts it in place.
	 */
	ArrayList itemStickList=null;//data是ItemStick类，并且是叠柱或百分比柱的统计数据
	ArrayList drawList=null;//合并后用于画图中的数据
	byte type;//type=1多柱，type=2百分柱,type=3组合柱
	private static final int EXCURSION_H = 2;   //数值相对bar顶端的像素
	private static final int EXCURSION_W = 12;   //数值相对bar左端的像素
	/**
	 * After sorting, this ends up holding the data of the last and so largest child.
	 */
	private float maxItemStickValue=0f; //只有type=3的情况下，集合中最大的柱形图数值

	/**
	 * 为组合柱图出创建的组合类，柱形的top和bottom要重新计算，其它属性和普通柱图一样。
	 * @param itemStickList
	 */
	public CombinationStick(ArrayList itemStickList,byte type) {
		// Top and height are left for initStickMsg to compute. X, width, bar kind and view are
		// copied from the last stick in the list, so the list must not be empty.
		super(0,0,0,0);
		this.itemStickList=itemStickList;
    	this.type=type;
		ItemStick itemStick=(ItemStick)this.itemStickList.get(this.itemStickList.size()-1);
		this._itemStickView=itemStick._itemStickView;
		this._type=itemStick.getType();
		this._x=itemStick.getX();
		this._w=itemStick.getWidth();
	}
	/**
	 * The order of steps matters: initStickMsg must fill drawList, and for type 3 sort the list,
	 * before draw and drawValue read them.
	 */
	public void paint( Graphics g ) {
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
    	if(this.getIsInvalid()) return;//如果数据有无效数据，返回不做任何画
    	try {
    		this.initStickMsg(g2d);
    		this.draw(null,drawList, (byte)1);
    		this.drawValue(g2d);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * 在绘图前，需要初始化数据
     * @param g2d
     */
    private void initStickMsg(Graphics2D g2d){
    	drawList=new ArrayList();
    	float dataSum=0.0f;//柱图数据累加
    	this.realData=0.0f;
    	// Type 3 sorts the children by ascending data so that each band can start where the
    	// previous, smaller value ended.
    	if(type==3){//如果是组合柱图
    		Collections.sort(this.itemStickList, new Comparator() {
                public int compare(Object o1, Object o2) {
                         ItemStick i1=(ItemStick)o1;
                         ItemStick i2=(ItemStick)o2;
                         return (new Float(i1._data)).compareTo(new Float(i2._data));
                }
            });
    	}
    	float lastValue=0.0f;
		for (int i=0;i<this.itemStickList.size();i++){
			if(this.itemStickList.get(i) instanceof ItemStick){
				ItemStick itemS = (ItemStick)this.itemStickList.get(i);
	    		// In run type 2, each child's data is overwritten with half the view's Y maximum,
	    		// and realData sums those halves; a Y maximum of 100 with three children gives
	    		// each child 50 and realData 150.
	    		if(RunParameter.getCurrentRunType()==2){
	    			this.realData=this.realData+(float)_itemStickView.getYMaxValue()/2.0f;
	    			itemS._data=(float)_itemStickView.getYMaxValue()/2.0f;
	    		}else{
	    			this.realData=this.realData+itemS.realData;
	    		}
				// Type 3 bands run from the previous value to this one, so data 3, 5 and 8 give
				// bands 0–3, 3–5 and 5–8. Types 1 and 2 stack the values instead: 3, 5 and 8 give
				// 0–3, 3–8 and 8–16.
				if(type==3){//组合柱图
					this.savedrawStickSect(g2d, itemS._fillColor, itemS._data,lastValue,drawList,true);
					lastValue=itemS._data;
					this.maxItemStickValue=itemS._data;
				}else{//type=1,type=2//多柱或百分比柱
					dataSum=dataSum+itemS._data;
					this.savedrawStickSect(g2d, itemS._fillColor, dataSum,  dataSum-(itemS._data),drawList,true);
				}
			}
	  		// Runs on every pass of the loop but reads only this stick's own _data, so every pass
	  		// yields the same top; the height then reaches down to the bottom of the view area.
	  		this._y = this.getYCoordFixed(this._data);
	        //柱图高度
	  		this._h = _itemStickView.getViewY()+_itemStickView.getViewHeight() - this._y;
		}
    }
	/**
	 * 绘制每段柱形的数值
	 */
	private void drawValue( Graphics2D g ) {
		if( font == null )
			font = new Font("宋体", Font.BOLD, 12);
		float lastValue=0.0f;
		float tempValue=0.0f;//type=3时
		for (int i=0;i<this.itemStickList.size();i++){
			ItemStick itemStick=(ItemStick)this.itemStickList.get(i);
			float dataM=0;
			float dataS=0;
			float top=0f;
			float h=0f;
			if(type==3){
				top=this.getYCoordFixed(itemStick._data);
				h=this.getYCoordFixed(lastValue)-top;
				lastValue=itemStick._data;
			}else{
				tempValue=tempValue+itemStick._data;
				top=this.getYCoordFixed(tempValue);
				h=this.getYCoordFixed(tempValue-itemStick._data)-top;
			}
			g.setColor( itemStick.getFillColor() );
			 if( type==1 ) {
		          String sss=this.getIntValue(itemStick._data);
		            if (this._itemStickView.showValue==1) {
		            	if(_type == COLUMN){
		                  	 g.drawString( sss, (_x + EXCURSION_W), (top+h-EXCURSION_H) );
		                 }else if(_type == PRISM){
		                  	 g.drawString( sss, (_x+_w + EXCURSION_W-4), (top+h-EXCURSION_H) );
		                 }else{
		                 	 g.drawString( sss, (_x+_w + EXCURSION_W), (top+h-EXCURSION_H) );
		                 }
		             } else if(this._itemStickView.showValue==2) {
		            	 if(_type == COLUMN){
		                  	 g.drawString( sss, (_x + EXCURSION_W), (top-EXCURSION_H) );
		                 }else if(_type == PRISM){
		                  	 g.drawString( sss, (_x+_w + EXCURSION_W-4), (top-EXCURSION_H) );
		                 }else{
		                 	 g.drawString( sss, (_x+_w + EXCURSION_W), (top-EXCURSION_H) );
		                 }
		         	}
			 }else {
				 // Type 2 labels show the segment's share of realData as a percentage, and type 3
				 // labels show the raw value through getIntValue.
				 String sss="";
				 if(type==2){//百分比柱
					 sss=getLimitPercentValue(itemStick._data);
				}else{
					sss=this.getIntValue(itemStick._data);
				}
				 if (this._itemStickView.showValue==1) {
					 if(_type == COLUMN){
		                  	 g.drawString( sss, (_x + EXCURSION_W), (top+h-EXCURSION_H) );
		                 }else if(_type == PRISM){
		                  	 g.drawString( sss, (_x+_w + EXCURSION_W-4), (top+h-EXCURSION_H) );
		                 }else{
		                 	 g.drawString( sss, (_x+_w + EXCURSION_W), (top+h-EXCURSION_H) );
		                 }
		         } else if(this._itemStickView.showValue==2) {
		            	if(_type == COLUMN){
		                  	 g.drawString( sss, (_x + EXCURSION_W), (top-EXCURSION_H) );
		                 }else if(_type == PRISM){
		                  	 g.drawString( sss, (_x+_w + EXCURSION_W-4), (top-EXCURSION_H) );
		                 }else{
		                 	 g.drawString( sss, (_x+_w + EXCURSION_W), (top-EXCURSION_H) );
		                 }
		         }
			}
				
		}
	}
	//底层
	protected int getYCoordFixed(  float data ) {
        if( _itemStickView.getIsAbsolute() )
            data = Math.abs(data);
        double y1 = _itemStickView.getYMaxValue();
		double y0 = _itemStickView.getYMinValue();
		double dw = 0;
        if(type==2){//百分比柱图
   		 	dw = ( (data  * _itemStickView.getViewHeight())/ this.realData );
        }else{//多柱图及组合柱图
        	dw = (((double)data-y0) * _itemStickView.getViewHeight())/(y1 - y0);
        }
        //防止画出0坐标的柱子
        if((dw)>0&&(dw)<1)
        	dw=1;
        return _itemStickView.getViewY()+_itemStickView.getViewHeight() - (int)dw;
    }
	/**
	 * Returns true when any ItemStick child reports itself invalid; entries of other classes are
	 * ignored, and an empty list gives false.
	 */
	public boolean getIsInvalid(){
		boolean isInvalid=false;
    	for (int i=0;i<this.itemStickList.size();i++){
			if(this.itemStickList.get(i) instanceof ItemStick){
				ItemStick itemStick = (ItemStick)this.itemStickList.get(i);
	    		isInvalid=isInvalid||itemStick.getIsInvalid();
			}
    	}
    	return isInvalid;
    }
	   /**
     * 得到绘制用的数据(保留一位)
     * @param value
     * @return
     */
	private String getLimitPercentValue(float value){
		String intValue = String.valueOf(value);
        return Arithmetic.formateByPrecision(((value)/ this.realData)*100.0f,1)+"%";
	}
	//加了组合柱图
	public Group itemUpdateGroup(){
 		this.initStickMsg(null);
		Group g = new Group();
		if( getSceneGraphObject() == null ) {
			TransformGroup tg = new TransformGroup();
			// The children read, write and extend capabilities let later calls replace this
			// group's children once it is live, and ALLOW_DETACH lets the old BranchGroup be
			// removed.
			tg.setCapability( TransformGroup.ALLOW_CHILDREN_EXTEND );
			tg.setCapability( TransformGroup.ALLOW_CHILDREN_WRITE );
			tg.setCapability( TransformGroup.ALLOW_CHILDREN_READ );
			tg.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );


			BranchGroup bg = new BranchGroup();
			bg.setCapability(BranchGroup.ALLOW_DETACH);
			tg.addChild( bg );
			g.addChild( tg );
			Group gg=new Group();
			bg.addChild( gg );
			this.draw( gg,drawList,(byte) 2);
			setSceneGraphObject(tg);
			setDatachanged( false );
		}
		else{
			if( isDatachanged() ) {
				TransformGroup tg = (TransformGroup)(getSceneGraphObject());
				BranchGroup bg = new BranchGroup();
				bg.setCapability(BranchGroup.ALLOW_DETACH);
				Group gg=new Group();
				bg.addChild( gg );
				this.draw( gg,drawList,(byte) 2 );
				tg.removeAllChildren();
				tg.addChild( bg );
				setDatachanged( false );
			}
		}
		return( g );
	}
	/**
	 * Reports a change when any ItemStick child has changed; this stick's own flag is not
	 * consulted.
	 */
	@Override
	protected boolean isDatachanged() {
    	boolean isNeedCreate=false;
    	for (int i=0;i<this.itemStickList.size();i++){
			if(this.itemStickList.get(i) instanceof ItemStick){
				ItemStick itemStick = (ItemStick)this.itemStickList.get(i);
				if(itemStick.isDatachanged()){
					isNeedCreate=true;
				}
			}
    	}
		return isNeedCreate;
	}
	
}
