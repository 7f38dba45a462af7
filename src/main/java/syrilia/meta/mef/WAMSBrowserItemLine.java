/*
 * Keeps a rolling window of integer samples for a live curve and draws them as a polyline inside
 * the plot area of an attached WAMSBrowserItemCurve. setData pushes each sample into dataVector as
 * a string and caps the vector at allSecond * dataCountVerySecond entries. It also widens the
 * curve's adjustable min/max range whenever a sample comes within a tenth of either edge. paint
 * walks the vector from newest to oldest, maps each value to a y pixel through that adjustable
 * range, and places each older sample one xStep further left. setItemCurve must be called before
 * setData or paint, because both dereference the curve.
 */
package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class WAMSBrowserItemLine extends BrowserItemInfo
		implements Cloneable, Serializable
{
    /**
     * WAMSCruveFrame uses this as the loop bound when it rescales _xPoints and _yPoints on resize.
     */
    public int dataSum = 550; //组件缺省存放的原始点数

    /**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 991010029339333L;

	protected Color _lineColor;/*组件数据曲线颜色*/

    public transient double[] _xPoints;
    /*存放在画布上的X值数据*/

    public transient double[] _yPoints;
    /*存放在画布上的Y值数据*/

    transient double[] _yyy_data; /*存放服务器数据*/

    transient int _dataCount = 0;

    private int excursion = 0;

    private WAMSBrowserItemCurve _itemCurve;

    public Vector dataVector = new Vector();
    private int allSecond = 10;
    private int dataCountVerySecond = 50;
    /**
     * (10 + 1) * 50 = 550 horizontal slots. The vector holds at most 500 samples, so paint spaces
     * them as if 550 fit across the width.
     */
    private int fens = (allSecond + 1) * dataCountVerySecond;

	public WAMSBrowserItemLine(int x, int y, int w, int h)
	{
		super(x, y, w, h);
		_lineColor = Color.red;
        _filled = false;
        _lineWidth = 0;
	}

    public void setData(int da)
    {
    	_itemCurve.set_times_add();
    	_itemCurve.set_current_data(da);

    	// get_c is a tenth of the current range. For example, with min 0 and max 200 it is 20, so
    	// a sample above 180 or below 20 widens the range.
    	int get_c = (int) ((_itemCurve.get_max_value() -
                _itemCurve.get_min_value()) / 10.0 );

    	if(da > _itemCurve.get_max_value() - get_c)
    	{
    		// Example: min 0 and da 190 give get_c2 = 21, so max becomes 211 and the sample sits
    		// below the top edge again.
    		int get_c2 = (int) ((da - _itemCurve.get_min_value()) / 9.0);
    		_itemCurve.set_max_value(da+get_c2);
    	}
    	if(da < _itemCurve.get_min_value() + get_c)
    	{
    		// Mirror of the max case: max 200 and da 10 give get_c2 = 21, so min becomes -11.
    		int get_c2 = (int) ((_itemCurve.get_max_value() - da) / 9.0);
    		_itemCurve.set_min_value(da-get_c2);
    	}

    	// Once 500 entries exist, the oldest is dropped before appending, so the vector works as a
    	// fixed-size FIFO. Values are stored as strings, so paint has to parse them back.
    	if(dataVector.size()>= allSecond * dataCountVerySecond)
    	{
    		dataVector.remove(0);
    		dataVector.add(String.valueOf(da));
    	}
    	else
    	{
    		dataVector.add(String.valueOf(da));
    	}
    }

    public void paint(Graphics g)
    {

    	double xStep = _itemCurve.getWidth() / (double) fens;
    	// The left margin is added and then subtracted, so xEnd equals _x + _w, the right edge
    	// where the newest sample lands.
    	double xEnd = _itemCurve._x+_itemCurve._leftMargin + _itemCurve._w -
                _itemCurve._leftMargin;
    	Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(new BasicStroke(1f));
        g2d.setColor(Color.red);
        double x1 = 0, x2 = 0;
        // Walks from newest to oldest and draws each sample joined to its predecessor. With fewer
        // than two samples nothing is drawn.
        for (int i = dataVector.size() - 1; i > -1; i--)
    	{
    	  //减一是为了判断是否有第二个点，来画线
    	  if (i - 1 > -1)
    	  {
    	    double y1 = Double.parseDouble(
                        (String) dataVector.get(i));
    	    double y2 = Double.parseDouble(
                        (String) dataVector.get(i - 1));

    	    y1 = getYCoordFixed_can_changed(y1);
            y2 = getYCoordFixed_can_changed(y2);

    	    // Sample i sits (size - i) steps left of xEnd. With 500 samples, the newest (i = 499)
    	    // is at xEnd - xStep and its predecessor at xEnd - 2 * xStep.
    	    x1 = xEnd - (dataVector.size() - i) *
                    xStep;
    	    x2 = xEnd - (dataVector.size() - i + 1) *
                    xStep;
    	    // Clamping keeps segments that would fall past the left margin pinned onto the axis
    	    // instead of drawing outside the plot.
    	    if (x1 < _itemCurve._x+_itemCurve._leftMargin) // 不能低于X起始坐标
            x1 = _itemCurve._x+_itemCurve._leftMargin;

    	    if (x2 < _itemCurve._x+_itemCurve._leftMargin) // 不能低于X起始坐标
            x2 = _itemCurve._x+_itemCurve._leftMargin;

    	  g2d.draw(new Line2D.Double(x1, y1, x2, y2));

    	  }
    	}
    }

    public void setLineColor(Color c)
    {
        _lineColor = c;
    }

    public Color getLineColor()
    {
        return _lineColor;
    }

    public void setItemCurve(WAMSBrowserItemCurve itemCurve)
    {
        _itemCurve = itemCurve;
    }

    private void processOtherPoints()
    {
        //处理方法：
        //函数一被调用则将所有点一次性向左平移jumpLength长度单位

        double width_of_a_data_point = _itemCurve.getXCycle() * 60.0 /
                                       _itemCurve.getXScanTime();
        // jumpLength is the view width divided by the pixel width of one point, where that width
        // is xCycle * 60 / xScanTime.
        int jumpLength = (int) (_itemCurve.getViewWidth() / width_of_a_data_point);

        // While room remains, all x points shift left and the count grows. Otherwise the y and
        // data arrays shift down by one, which requires them to hold at least _dataCount + 1
        // entries.
        if (_dataCount * jumpLength < _itemCurve.getViewWidth())
        {
            //如果组件中还能容纳_dataCount中点

            for (int i = 0; i < _dataCount; i++)
                _xPoints[i] = _xPoints[i] - jumpLength;// 整条平移jumpLength
            _dataCount++; //组件中存放点的个数加
        }
        else
        {
            //如果组件中不能容纳_dataCount个点，则舍弃第一个点

            for (int i = 0; i < _dataCount; i++)
            {
                _yPoints[i] = _yPoints[i + 1];
                _yyy_data[i] = _yyy_data[i + 1];
            }
        }
        //保存平移jumpLength
        _itemCurve.setJumpLength(jumpLength);
    }

    /**
     * Maps a value into pixels using the curve's fixed Y range, with min at the bottom and max at
     * the top. Example: viewY 10, height 100, range 0..200 and y = 50 give 10 + 100 - 25 = 85.
     */
    private double getYCoordFixed(double y)
    {
        double ys = _itemCurve.getYMaxValue();
        double yx = _itemCurve.getYMinValue();
        double mu = ys - yx;
        return _itemCurve.getViewY() + _itemCurve.getViewHeight() -
                ( (y - yx) * _itemCurve.getViewHeight() / mu);
    }


    /**
     * Same mapping as getYCoordFixed, but against the adjustable range that setData widens; paint
     * uses this one. If max equals min, the double division yields an infinite or NaN coordinate
     * rather than throwing.
     */
    private double getYCoordFixed_can_changed(double y)
    {
        double ys = _itemCurve.get_max_value();
        double yx = _itemCurve.get_min_value();
        double mu = ys - yx;
        return _itemCurve.getViewY() + _itemCurve.getViewHeight() -
                ( (y - yx) * _itemCurve.getViewHeight() / mu);
    }

    /**
     * Inverse of getYCoordFixed_can_changed: turns a pixel row back into a value, truncated to
     * int.
     */
    private int back_to_data(int y)
    {
    	double ys = _itemCurve.get_max_value();
    	double yx = _itemCurve.get_min_value();
    	double mu = ys - yx;
        return (int) ((_itemCurve.getViewY() + _itemCurve.getViewHeight() -
                y) * mu / (_itemCurve.getViewHeight() )+yx);
    }

    /**
     * Returns viewX when there are no points and the right edge of the view at exactly 1440
     * points. Otherwise it returns viewX plus _dataCount times the per-view point count.
     */
    private double getXCoordFixed()
    {
        //每个X单位对应的像素点
        double width_of_a_data_point = _itemCurve.getXCycle() * 60.0 /_itemCurve.getXScanTime();

        double data_count_to_display = _itemCurve.getViewWidth() / width_of_a_data_point;
        double get_x = _dataCount * data_count_to_display;
        if(_dataCount == 0)
        {
        	return _itemCurve.getViewX();
        }
        else if(_dataCount == 1440)
        {
        	return _itemCurve.getViewX()+_itemCurve.getViewWidth();
        }
        else
        {
           return _itemCurve.getViewX() +get_x;
        }

    }



    public void mouseMoved(MouseEvent mouseEvent)
    {

    }

    public void mouseDragged(MouseEvent mouseEvent)
    {

    }

    public void mouseClicked(MouseEvent mouseEvent)
    {

    }

    public void mousePressed(MouseEvent mouseEvent)
    {

    }

    public void mouseReleased(MouseEvent mouseEvent)
    {

    }

    public void mouseExited(MouseEvent mouseEvent)
    {

    }

    public void mouseEntered(MouseEvent mouseEvent)
    {

    }

    public Object clone(Editor editor)
    {
        Object clonedObj = null;
        // super.clone must return an ItemLine, or this cast throws ClassCastException.
        ItemLine clonedLine = (ItemLine) super.clone(editor);
        // The clone gets its own Color instance with the same RGB value.
        clonedLine._lineColor = new Color(_lineColor.getRGB());

        ArrayList coponentList =
                Globals.getEditor().getLayerManager().getLayerItem().
                getContent();
        for (int i = 0; i < coponentList.size(); i++)
        {
            if (!(coponentList.get(i) instanceof ItemCurve))
            {
                continue;
            }
            else
            {
                break;
            }
        }
        return clonedLine;
    }

    /**
     * Always false, so rectangle hit tests never select this item.
     */
    public boolean hit(Rectangle r)
    {
        return false;
    }

}
