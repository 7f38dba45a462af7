/*
 * Draws a polyline of samples over an ItemHisCurve, which supplies the view rectangle, the value
 * range, the horizontal scale and the y axis labels. setData maps each sample to screen
 * coordinates in fixed-size transient buffers. In fixed-range mode it clamps the sample into the
 * curve's range; when the curve allows a changing range, it widens that range and keeps the raw
 * value. In that mode paint rescales the kept raw values to the latest range, then draws segments
 * between consecutive points and asks the curve to paint its y axis. A curve must be linked
 * through setItemCurve or clone before paint or setData is called, since both use it at once.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.ArrayList;

public  class ItemHisLine extends ItemInfo  implements Cloneable,Serializable {
	private static final long serialVersionUID = 991010029339333L;
	
	protected Color _lineColor = Color.red;
	
	
	/**
	 * Screen coordinates, one slot per sample index. Being transient, they come back null after
	 * deserialization and are reallocated with 1441 slots on the next paint or setData.
	 */
	transient double[] _xPoints;
	transient double[] _yPoints;
	/**
	 * Raw sample values, kept only when the curve's range can change, so that paint can rescale
	 * them.
	 */
	transient double[] _yyy_data;
	/**
	 * Number of samples stored since the last reset; being transient, it restarts at 0 after
	 * deserialization.
	 */
	transient int _dataCount = 0;
	
	
	private int excursion = 0;
	
	
	
	public ItemHisCurve _itemHisCurve;
	
	//判断数据点的数据是否为空,如果不为空，那么就直接画曲线，
	protected boolean dataIsEmpty = true;
	
	/**
	 * Range passed to the last setData call; paint uses it to rescale the raw values.
	 */
	protected double MaxY;
	protected double MinY;
	
	/**
	 * Range set through setMaxY and setMinY and passed to the curve for its y axis labels.
	 */
	protected double maxYValue;
	protected double minYValue;

	public ItemHisLine(int x,int y,int w,int h) {
		super(x,y,w,h);
		this._filled = false;
		this._lineWidth = 0;
	}
	
	public void paint(Graphics g) {
			double value = 0;
			// Bottom edge of the curve's view in screen pixels; rescaled points below it are
			// pinned to it.
			int maxY = _itemHisCurve.getViewY() +  _itemHisCurve.getViewHeight();
			
			// When istest is false, the buffers are dropped and nothing is drawn, so later drawing
			// starts again from empty buffers.
			if(!istest){
				_xPoints = null;
				_yPoints = null;
				_yyy_data = null;
				_dataCount = 0;
				return;
			}
			
			
			
			if( _xPoints == null) {
				_xPoints = new double[1441];
				_yPoints = new double[1441];									
			}
			if( _yyy_data == null) {
				_yyy_data = new double[1441];
																
			}
			// Rescales every kept raw value to the range from the last setData. Screen y grows
			// downward, so a y value past the bottom edge is clamped to that edge.
			if(_itemHisCurve.is_can_changed()){
				for(int j=0;j<_dataCount;j++) {
					value = getYCoordFixed_can_changed(_yyy_data[j],MaxY,MinY);
					if(value <= maxY) {						
						_yPoints[j] =  value;	
					}else {
						_yPoints[j] = maxY;
					}					
				}			
			}			
			g.setColor(_lineColor);
			
			Graphics2D g2d = (Graphics2D)g;
			int pointCount = 0;
			// While dataIsEmpty is true, pointCount stays 0 and no segment is drawn. Otherwise the
			// global data count, not _dataCount, decides how many points are joined.
			if(this.getDataCount()==false){
				pointCount = Globals.getDataCount();
			}
			// Segment i joins points i-1 and i; with pointCount 1 or less nothing is drawn.
			for(int i=1;i<pointCount;i++) {				
						Line2D.Double aLine = new Line2D.Double(_xPoints[i-1],_yPoints[i-1],_xPoints[i],_yPoints[i]);
						g2d.draw(aLine);				
			}
			_itemHisCurve.paintYCoordinates(g, getMaxY(), getMinY());;
	}
	
	public void setLineColor(Color aColor) {
		_lineColor = aColor;
	}
	public Color getLineColor() {
		return _lineColor;
	}
	
	
	public void setItemCurve(ItemHisCurve aCurve) {
		_itemHisCurve = aCurve;
	}
	
	
	
	/**
	 * Stores the sample at buffer index i, which the caller chooses and which must be below 1441.
	 * The curve is notified on every call, but a point is stored only when the curve's type is 0.
	 */
	public void setData(double value,double maxY,double minY,int i) {
		
		MaxY = maxY;
		MinY = minY;
		_itemHisCurve.set_times_add();
		_itemHisCurve.set_current_data(value);
		
		if(!_itemHisCurve.is_can_changed()){
			// In fixed-range mode the value is clamped into the range; with a range of 0 to 100,
			// 130 becomes 100 and -5 becomes 0.
			if( value>_itemHisCurve.getYMaxValue() ) {
				value = _itemHisCurve.getYMaxValue();
			}
			if( value<_itemHisCurve.getYMinValue() ) {
				value = _itemHisCurve.getYMinValue();
			}
		}
		else{
			// In changing-range mode the curve's stored extremes are widened to include the value
			// instead of clamping it.
			if(value>_itemHisCurve.get_max_value()){
				_itemHisCurve.set_max_value(value);
			}
			if(value<_itemHisCurve.get_min_value()){
				_itemHisCurve.set_min_value(value);
			}
		}
			
			
			
		
		if(_itemHisCurve.getType() == 0) {
			
			// _dataCount is 1 here when exactly one sample is held, so the curve's date is stamped
			// on the second sample after a reset.
			if(_dataCount == 1) {
				_itemHisCurve.setDate(System.currentTimeMillis());
			}
			
			if( _xPoints == null) {
				_xPoints = new double[1441];
				_yPoints = new double[1441];
			}
			if( _yyy_data == null) {
				_yyy_data = new double[1441];
			}
			// The count wraps to 0 once it passes the global data count.
			if(_dataCount > Globals.getDataCount()) {
				_dataCount = 0;
			}
			// x comes from the index i, not from _dataCount.
			_xPoints[i] = getXCoordFixed(i);
			if(!_itemHisCurve.is_can_changed()){
				_yPoints[i] = getYCoordFixed(value);
			}
			else{				
				_yPoints[i] = getYCoordFixed_can_changed(value,maxY,minY);
				_yyy_data[i] = value;	
				
			}
			// A point past the right edge of the view resets the count, and the increment below
			// then leaves it at 1.
			if(_xPoints[i] > _itemHisCurve.getViewX() +  _itemHisCurve.getViewWidth()) {
				_dataCount = 0;
			}			
			_dataCount++;			
		}
		
		_itemHisCurve.initJumpEveryTime();									
	}
	
	/**
	 * Works out the pixel step per sample. An x cycle of 10 and a scan time of 5 give 10*60/5 =
	 * 120 points per page, and a 600 pixel view gives a step of 5. While the points fit in the
	 * width, they all move left by one step and the count grows. Once the width is full, the y
	 * values and raw values shift one index toward the start instead.
	 */
	private void processOtherPoints() {
		double pointsPerPage = _itemHisCurve.getXCycle()*60.0 / _itemHisCurve.getXScanTime();
		int jumpLength = (int)(_itemHisCurve.getViewWidth()/pointsPerPage); // jumpLength 为每一个数据点的值
		if(_dataCount*jumpLength < _itemHisCurve.getViewWidth()) {
			for(int i = 0;i<_dataCount;i++) {
				_xPoints[i] = _xPoints[i] - jumpLength; 
			}						
			_dataCount++;			
		}else {
			for(int i = 0;i<_dataCount;i++) {				
				_yPoints[i] = _yPoints[i+1] ; 
				_yyy_data[i] = _yyy_data[i+1] ; 
			}
		}
		this._itemHisCurve.setJumpLength(jumpLength);
	}

	/**
	 * Linear map of a value onto the view: yMin lands on the bottom edge and yMax on the top. With
	 * a range of 0 to 100, view y 50 and height 200, a value of 25 gives an offset of 50 and a y
	 * of 50+200-50 = 200.
	 */
	private double getYCoordFixed(double aPoint) {
		double yMax = _itemHisCurve.getYMaxValue();
		double yMin = _itemHisCurve.getYMinValue();
		double yOffset = (aPoint-yMin) * _itemHisCurve.getViewHeight() / (yMax-yMin);
		return _itemHisCurve.getViewY() + _itemHisCurve.getViewHeight() - yOffset;
	}
	
	/**
	 * Same mapping as getYCoordFixed, but with the range given by the caller.
	 */
	private double getYCoordFixed_can_changed(double aPoint,double maxY,double minY){
		double yMax = maxY;
		double yMin = minY;
		double yOffset = (aPoint-yMin) * _itemHisCurve.getViewHeight() / (yMax-yMin);
		return _itemHisCurve.getViewY() + _itemHisCurve.getViewHeight() - yOffset;
	}
	/**
	 * Inverse of that mapping over the curve's changing extremes, truncated toward zero to an int.
	 */
	private int back_to_data(int aPoint){
		double yMax = _itemHisCurve.get_max_value();
		double yMin = _itemHisCurve.get_min_value();
		int finally_data = (int)((_itemHisCurve.getViewY() + _itemHisCurve.getViewHeight()-aPoint) * (yMax-yMin)
				/ _itemHisCurve.getViewHeight() + yMin);
		return finally_data;
	}

	/**
	 * The x step is the view width divided by the points per page; 600 px and 120 points give 5
	 * px, so index 3 lands at viewX + 15.
	 */
	private double getXCoordFixed(int aPoint) {
		double pointsPerPage = _itemHisCurve.getXCycle()*60.0 / _itemHisCurve.getXScanTime();
		double xUnit =  _itemHisCurve.getViewWidth()/pointsPerPage;
		double[] pointMap = new double[1];
		pointMap[0] = xUnit * aPoint + _itemHisCurve.getViewX();				
		return pointMap[0];
	}
	
	public void mouseMoved(MouseEvent e) {
		
	}

	public void mouseDragged(MouseEvent e) {
		
	}

	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	

	/**
	 * Copies the line color as an opaque Color built from its RGB value. It then links the copy to
	 * the first ItemHisCurve in the editor's layer content, which need not be the curve this line
	 * used.
	 */
	public Object clone(Editor editor) {		
		Object aItem = null;
		
		ItemHisLine aItemHisLine = (ItemHisLine) super.clone(editor);
		
		aItemHisLine._lineColor = new Color(this._lineColor.getRGB());
		//寻找到其他必要的关联项目
		ArrayList listItem = editor.getLayerManager().getLayerItem().getContent();
		for(int i=0;i<listItem.size();i++) {
			if(listItem.get(i) instanceof ItemHisCurve) {
				aItemHisLine._itemHisCurve = (ItemHisCurve)listItem.get(i);
				break;
			}
		}
				
		aItem = aItemHisLine;
		return aItem;
	}

	/**
	 * Reports no hit for any rectangle.
	 */
	public boolean hit(Rectangle r) {
		
		return false;
	}

	public void setDataCount(boolean b) {
		dataIsEmpty = b;		
	}
	public boolean getDataCount() {
		return dataIsEmpty;		
	}

	public void setMaxY(double maxY) {
		maxYValue = maxY;
	}

	public void setMinY(double minY) {
		minYValue = minY;
	}
	public double getMaxY() {
		return maxYValue;
	}
	public double getMinY() {
		return minYValue;
	}
	
}
