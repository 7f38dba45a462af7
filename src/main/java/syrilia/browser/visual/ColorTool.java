/*
 * Maps a numeric value to a color from a list of ColorItem bands. If the first item's two bounds
 * are equal, the list is read as continuous stops and neighbouring colors are blended linearly.
 * Otherwise each item is a band from its first bound up to but excluding its second, with one
 * solid color. The color list belongs to each instance, while contourType and kindId are static
 * and shared by every instance.
 */
package syrilia.browser.visual;

import java.awt.Color;
import java.util.ArrayList;

public class ColorTool {
	public static final String MODEL_RATIO = "ratio";
	public static final String MODE_ABSOLUTE = "absolute";
	private static String contourType = MODEL_RATIO;
	private static String kindId = "";	
	/**
	 * 获取某特定数值的颜色
	 */
	public Color getPointColor(double value){
		return getPointColor(value, colorList);
	}
	/**
	 * 获取值对应的颜色
	 * @param list  颜色列表
	 */
	public Color getPointColor(double value, ArrayList list){
		// The list must be non-empty, and an empty list throws IndexOutOfBoundsException. The list
		// should be sorted by first bound. Values below the first bound keep the first item's
		// color.
		ColorItem item1 = (ColorItem)list.get(0);
		float fv1 = item1.getfirValue();
		float sv1 = item1.getsecValue();
		Color color1 = item1.getColor();
		Color color = color1;
		if(fv1==sv1){//数值连续
			
			ColorItem item2 = (ColorItem)list.get(list.size()-1);
			float fv2 = item2.getfirValue();
			Color color2 = item2.getColor();
			if(value<fv1)
				color = color1;			
			
			for(int i=0;i<list.size()-1;i++){
				ColorItem item = (ColorItem)list.get(i);
				float fv = item.getfirValue();
				Color cr1 = item.getColor();
				
				ColorItem i1 = (ColorItem)list.get(i+1);
				float sv = i1.getfirValue();
				Color cr2 = i1.getColor();
				
				// Example: stops at 0 (red 0) and 10 (red 255). The value 2.5 gives 255*2.5/10 + 0
				// = 63.75, truncated to red 63.
				if(value>=fv && value<sv){
					int r1 = (int)(cr2.getRed()*(value-fv)/(sv-fv)+cr1.getRed()*(sv-value)/(sv-fv));
					int g1 = (int)(cr2.getGreen()*(value-fv)/(sv-fv)+cr1.getGreen()*(sv-value)/(sv-fv));
					int b1 = (int)(cr2.getBlue()*(value-fv)/(sv-fv)+cr1.getBlue()*(sv-value)/(sv-fv));
					color = new Color(r1,g1,b1);
				}
			}
			// Values at or above the last stop take its color unblended.
			if(value>=fv2)
				color = color2;	
		}else{//数值不连续
			
			
			ColorItem item2 = (ColorItem)list.get(list.size()-1);
			float sv2 = item2.getsecValue();
			Color color2 = item2.getColor();	
			
			if(value<fv1)
				color = color1;
				
			
			// The loop does not stop at a hit, so with overlapping bands the last matching band
			// wins.
			for(int i=0;i<list.size();i++){
				ColorItem i1 = (ColorItem)list.get(i);
				float fv = i1.getfirValue();
				float sv = i1.getsecValue();
				Color cr = i1.getColor();
				
				if(value>=fv && value<sv){
					color = cr;
				}
			}
			// Values at or above the last band's upper bound take its color. Values falling in a
			// gap between bands keep the first item's color.
			if(value>=sv2)
				color =color2;	
		}
		return color;
	}
	
	ArrayList colorList = new ArrayList();
	
	public ArrayList getColorList() {
		return colorList;
	}
	public void setColorList(ArrayList colorList) {
		this.colorList = colorList;
	}
	
	public static String getContourType() {
		return contourType;
	}
	public static void setContourType(String contourType) {
		ColorTool.contourType = contourType;
	}
	public static String getKindId() {
		return kindId;
	}
	public static void setKindId(String kindId) {
		ColorTool.kindId = kindId;
	}
	
}
