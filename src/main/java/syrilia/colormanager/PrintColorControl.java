/*
 * Same lookups as the common control over the configured palette, and looking up an index never
 * changes the palette.
 */
package syrilia.colormanager;

import java.awt.Color;
import java.util.ArrayList;

public class PrintColorControl extends AbstractColorControl
{
	/**
	 * 根据所给的颜色索引从调色板中选择出相应的颜色
	 * 传入参数: colorIndex int(索引值)
	 * 输出参数: java.awt.Color(颜色)
	 */
	public Color getColor(int colorIndex)
	{
		// A negative or too large index throws IndexOutOfBoundsException.
		return (Color) colorPalette.get(colorIndex);
	}
	/**
	 * 此方法根据所给的颜色来检索该颜色在颜色板中相应的索引值,
	 * 实现方法如下: 根据设备支持的具体颜色数量(由当前系统支
	 * 持的调色板的大小决定),检索当前调色板中和输入参数最为相近的颜色值，
	 * 并返回该颜色的索引值.
	 */
	public int getIndex(Color color)
	{
		int idx = -1;
		
		if(color == null) return idx;
		
		idx = colorPalette.indexOf(color);
		
		// For palette [(0,0,0),(255,255,255)] and color (100,100,100), the distances are 30000 and
		// 72075, giving 0. The strict < keeps the first of equal distances.
		if(idx==-1)
		{
			long minDiff = Long.MAX_VALUE;	
			for(int i=0; i<colorPalette.size(); i++)
			{
				Color c = (Color )colorPalette.get(i);
				long diff = (long) (Math.pow(color.getRed()-c.getRed(), 2)+Math.pow(color.getGreen()-c.getGreen(), 2)+Math.pow(color.getBlue()-c.getBlue(), 2));
				if(diff<minDiff)
				{
					minDiff = diff;
					idx = i;
				}
			}
		}
		return idx;
	}

	public ArrayList getColorList() 
	{
		return colorPalette;
	}
}
