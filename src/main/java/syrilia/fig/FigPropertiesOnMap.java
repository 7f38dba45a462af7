/*
 * Decides how a map figure is drawn at a given zoom scale from an ordered list of ViewRange
 * entries, each pairing a half-open scale interval with one of three view types. Ranges are added
 * through addViewRange or replaced wholesale through setViewRangeList, and getViewType searches
 * them in insertion order. clone copies every ViewRange so the copy can be edited on its own, and
 * compareTo only tells equal (0) from unequal (-1).
 */
package syrilia.fig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import syrilia.picture.FigPropertiesOnMapDialog;

/**
 * <p>Title: 智能电子地图系统</p>
 *
 * <p>Description: 图形对象在不同缩放比例下的显示方式</p>
 *
 */

public class FigPropertiesOnMap implements Serializable, Cloneable,Comparable
{

    private static final long serialVersionUID = 9064824767095281340L;
    public static final byte FigViewVisible = 1;//显示 可见
    public static final byte FigViewFuzzy = 2;//显示 模糊
    public static final byte FigViewUnvisible = 3;//消隐 不可见

    //放大到不同倍数时的图形对象显示方式,默认为显示
    private ArrayList viewRangeList = null;

    /**
     * Starts with an empty list, so getViewType answers FigViewVisible until a range is added.
     */
    public FigPropertiesOnMap()
    {
        viewRangeList = new ArrayList();
    }

    /**
     * 查询在指定的缩放比例下，图形对象显示方式
     * @param world_zoomScale double
     * @return byte
     */
    public byte getViewType(double world_zoomScale)
    {
        // Ranges are checked in insertion order, so when two ranges overlap the one added first
        // wins.
        for(int i=0;i<viewRangeList.size();i++)
        {
            ViewRange vd = (ViewRange)viewRangeList.get(i);
            //当显示比例大于等于范围左边界而小于右边界时，采用当前的显示方式
            if(world_zoomScale < vd.getEndBoundary()
               && world_zoomScale>=vd.getStartBoundary())
            {
                return vd.getViewType();
            }
        }
        //没有找到指定的显示方式，则取第一个设置为显示的范围：
        //其左右边界相同时为显示，否则为消隐；没有设置为显示的范围时为显示
        for(int i=0;i<viewRangeList.size();i++)
        {
            // Fallback example: ranges [0,2) visible and [2,5) fuzzy with scale 7 match nothing;
            // the first visible range has start 0 and end 2, which differ, so the result is
            // FigViewUnvisible.
            ViewRange vd = (ViewRange)viewRangeList.get(i);
            if(vd.getViewType()==FigViewVisible)
            {
                if(vd.getStartBoundary()==vd.getEndBoundary())
                {
                    return FigViewVisible;
                }
                else
                {
                    return FigViewUnvisible;
                }
            }
        }
        return FigViewVisible;
    }

    /**
     * Appends without checking order, overlap or whether start is below end.
     */
    public void addViewRange(double start,double end,byte type)
    {
        ViewRange vd = new ViewRange();
        vd.setStartBoundary(start);
        vd.setEndBoundary(end);
        vd.setViewType(type);
        viewRangeList.add(vd);
    }

    /**
     * Returns start, end and a display label as strings for one row, or null when there are no
     * ranges; an index outside the list throws IndexOutOfBoundsException.
     */
    public Vector getViewRangeVector(int index){
        Vector vector = null;
        if(viewRangeList!=null && !viewRangeList.isEmpty()){
            ViewRange vd = (ViewRange)viewRangeList.get(index);
            vector = new Vector();
            vector.addElement(String.valueOf(vd.getStartBoundary()));
            vector.addElement(String.valueOf(vd.getEndBoundary()));
            // View types 1 to 3 map to indexes 0 to 2 of the dialog's label array.
            vector.addElement(FigPropertiesOnMapDialog.rangeType[vd.getViewType()-1]);
        }

        return vector;
    }

    public ArrayList getViewRangeList()
    {
        return viewRangeList;
    }

    public void setViewRangeList(ArrayList ranges)
    {
        viewRangeList = ranges;
    }

    public Object clone()
    {
        FigPropertiesOnMap figPropOnMap = new FigPropertiesOnMap();
        // ArrayList.clone copies only the list, so each ViewRange is cloned as well.
        ArrayList vrlist = (ArrayList)this.getViewRangeList().clone();
        for (int i = 0; i < vrlist.size(); i++)
        {
            vrlist.set(i, ((ViewRange)vrlist.get(i)).clone());
        }
        figPropOnMap.setViewRangeList(vrlist);
        return figPropOnMap;
    }

    /**
     * Returns 0 only when both lists have the same size and every pair at the same position
     * matches; any other case, including a null argument, gives -1, so this is an equality test
     * rather than an ordering.
     */
    public int compareTo(FigPropertiesOnMap figPropOnMap){
    	if ((this == null) && (figPropOnMap == null)){
    		return 0;
    	}
    	else if ((this != null) && (figPropOnMap != null)){
    		int result = 0;
    		if (viewRangeList.size() != figPropOnMap.viewRangeList.size()){
    			result = -1;
    		}
    		else{
    			for (int i = 0; i < viewRangeList.size(); i++){
    				if (((ViewRange)viewRangeList.get(i)).compareTo((ViewRange)figPropOnMap.viewRangeList.get(i)) != 0){
    					result = -1;
    					break;
    				}
    			}
    		}
    		return result;
    	}
    	else{
    		return -1;
    	}
    }
    
    public int compareTo(Object obj){
        return compareTo((FigPropertiesOnMap)obj);
    }
    
    /**
     * One interval of zoom scales with the view type used inside it.
     */
    public static class ViewRange implements Serializable, Cloneable,Comparable
    {
		private static final long serialVersionUID = -7159050207984936074L;
		private double startBoundary;
        //ViewRange表示一系列显示比例的范围，startBoundary<=zoomScale< endBoundary
        private double endBoundary;
        private byte viewType; // 可见 模糊 不可见

        public double getEndBoundary()
        {
            return endBoundary;
        }

        public void setEndBoundary(double endBoundary)
        {
            this.endBoundary = endBoundary;
        }

        public double getStartBoundary()
        {
            return startBoundary;
        }

        public void setStartBoundary(double startBoundary)
        {
            this.startBoundary = startBoundary;
        }

        public byte getViewType()
        {
            return viewType;
        }

        public void setViewType(byte viewType)
        {
            this.viewType = viewType;
        }

        public Object clone()
        {
            ViewRange vr = new ViewRange();
            vr.setStartBoundary(this.getStartBoundary());
            vr.setEndBoundary(this.getEndBoundary());
            vr.setViewType(this.getViewType());
            return vr;
        }

        /**
         * Doubles are compared with ==, so boundaries must match exactly to count as equal.
         */
        public int compareTo(ViewRange vr){
        	if (this.startBoundary == vr.getStartBoundary()
        			&& this.endBoundary == vr.getEndBoundary()
        			&& this.viewType == vr.getViewType()){
        		return 0;
        	}
        	else{
        		return -1;
        	}
        }

        public int compareTo(Object obj){
            return compareTo((ViewRange)obj);
        }       
        
    }
}
