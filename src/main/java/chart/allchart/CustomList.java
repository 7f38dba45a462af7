/*
 * Vector whose contains reports an XYItemEntity as present when any stored entity shares its
 * series index. Other objects use Vector's equals-based check.
 */
package chart.allchart;

import java.util.Vector;

import org.jfree.chart.entity.XYItemEntity;

/**
 * 描述:自定义List
 */
public class CustomList extends Vector {
	
	public boolean contains(Object obj) {
		if (obj instanceof XYItemEntity) {
			XYItemEntity xyitem = (XYItemEntity) obj;
			
			for (int i = 0; i < elementCount; i++) {
				XYItemEntity xyitem2 = (XYItemEntity) elementData[i];

				if (xyitem.getSeriesIndex() == xyitem2.getSeriesIndex())
					return true;
					
			}
			
		}
		return super.contains(obj);
	}
}
