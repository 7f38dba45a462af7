/*
 * Plots a stream of integer samples as a polyline inside the view rectangle of an ItemCurve, which
 * supplies the scale, the scan timing and the display mode. setData turns each sample into screen
 * coordinates, using either the curve's fixed Y range or a range that widens to fit the data. In
 * mode 0 it stores the points as a left-to-right sweep that restarts at the right edge; in mode 1
 * it stores a trace that scrolls left. paint joins consecutive stored points with line segments.
 * setItemCurve must be called before setData or paint, because both read the curve.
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

public class ItemLine extends ItemInfo implements Cloneable, Serializable {
  private static final long serialVersionUID = 991010029339333L;
  protected Color _lineColor = Color.red;
  /**
   * These arrays are transient and created on first use with 1441 slots each, indexes 0 to 1440.
   * _yyy_data keeps the raw sample values so the points can be rescaled when the range widens.
   */
  transient double _xPoints[];
  transient double _yPoints[];
  transient double _yyy_data[];
  transient int _dataCount = 0;
  private ItemCurve _itemCurve;
  private int excursion = 0;


  public ItemLine(int x, int y, int w, int h) {
    super(x, y, w, h);
    _filled = false;
    _lineWidth = 0;
  }

  public void paint(Graphics g) {
    if (!getIsInvalid()) {
      int bootomLimit = _itemCurve.getViewY() + _itemCurve.getViewHeight();
      // When istest is false, the stored points are dropped and nothing is drawn.
      if (!istest) {
        _xPoints = null;
        _yPoints = null;
        _yyy_data = null;
        _dataCount = 0;
        return;
      }
      if (_xPoints == null) {
        _xPoints = new double[1441];
        _yPoints = new double[1441];
      }
      if (_yyy_data == null) {
        _yyy_data = new double[1441];
      }

      // In the widening-range mode, every point is remapped from its raw value on each paint,
      // because min and max may have moved since it was stored. A point that would fall below the
      // view is clamped to its bottom edge.
      if (_itemCurve.is_can_changed()) {
        for (int i = 0; i < _dataCount; i++) {
          double d = getYCoordFixed_can_changed(_yyy_data[i]);
          if (d <= bootomLimit)
            _yPoints[i] = d;
          else {
            _yPoints[i] = bootomLimit;
          }
        }
      }
      g.setColor(_lineColor);
      Graphics2D g2 = (Graphics2D)g;
      for (int i = 1; i < _dataCount; i++) {
        g2.draw(new Line2D.Double(_xPoints[i-1],
                                  _yPoints[i-1],
                                  _xPoints[i],
                                  _yPoints[i]));
      }
    }
  }

  public void setLineColor(Color c) {
    _lineColor = c;
  }

  public Color getLineColor() {
    return _lineColor;
  }

  public void setItemCurve(ItemCurve itemCurve) {
    _itemCurve = itemCurve;
  }

  public void setData(int data) {
    _itemCurve.set_times_add();
    _itemCurve.set_current_data(data);
    if (!_itemCurve.is_can_changed()) {
      // Fixed range: for example, with YMax at 100, a sample of 130 is stored as 100.
      if (data > _itemCurve.getYMaxValue()) {
        data = (int)_itemCurve.getYMaxValue();
      }
      if (data < _itemCurve.getYMinValue()) {
        data = (int)_itemCurve.getYMinValue();
      }
    }
    else {
      // Widening range: a sample outside the current min or max becomes the new limit, so it maps
      // inside the view.
      if (data > _itemCurve.get_max_value()) {
        _itemCurve.set_max_value(data);
      }
      if (data < _itemCurve.get_min_value()) {
        _itemCurve.set_min_value(data);
      }
    }

    if (_itemCurve.getType() == 0) {
      // _dataCount is 1 only when one point is already stored. The curve's date is therefore
      // stamped on the second sample of each sweep, including after a restart.
      if (_dataCount == 1) {
        _itemCurve.setDate(System.currentTimeMillis());
      }
      if (_xPoints == null) {
        _xPoints = new double[1441];
        _yPoints = new double[1441];
      }
      if (_yyy_data == null) {
        _yyy_data = new double[1441];
      }

      _xPoints[_dataCount] = getXCoordFixed();
      if (!_itemCurve.is_can_changed()) {
        _yPoints[_dataCount] = getYCoordFixed(data);
      }
      else {
        _yPoints[_dataCount] = getYCoordFixed_can_changed(data);
        _yyy_data[_dataCount] = data;
      }

      // Sweep mode: when a point lands past the right edge or in the last array slot, the count
      // restarts so the next sample is plotted from the left again.
      if (_xPoints[_dataCount] > _itemCurve.getViewX() + _itemCurve.getViewWidth() || _dataCount >= 1440) {
        // The last point is copied to slot 0 at the left edge. After the increment below, the new
        // sweep starts from that point with a count of 1.
        _xPoints[0] = _itemCurve.getViewX();
        _yPoints[0] = _yPoints[_dataCount];
        _yyy_data[0] = _yyy_data[_dataCount];
        _dataCount = 0;
      }
      _dataCount++;
    }
    if (_itemCurve.getType() == 1) {
      if (_xPoints == null) {
        _xPoints = new double[1441];
        _yPoints = new double[1441];
      }
      if (_yyy_data == null) {
        _yyy_data = new double[1441];
      }

      // Each new sample is placed at the right edge of the view.
      _xPoints[_dataCount] = _itemCurve.getViewX() + _itemCurve.getViewWidth();
      if (!_itemCurve.is_can_changed()) {
        _yPoints[_dataCount] = getYCoordFixed(data);
      }
      else {
        _yPoints[_dataCount] = getYCoordFixed_can_changed(data);
        _yyy_data[_dataCount] = data;
      }
      
      processOtherPoints();
    }
    
    _itemCurve.initJumpEveryTime();
  }

  // Scrolling mode: shift existing points left until the view is full, then drop the oldest value.
  private void processOtherPoints() {
    // Example: an XCycle of 10 and an XScanTime of 1 give 600 samples per view. A 600 px wide view
    // then gives a step of 1 px; a 300 px view gives 0 px, which is raised to the minimum of 1.
    double num = _itemCurve.getXCycle() * 60.0 / _itemCurve.getXScanTime();
    int ds = Math.max(1, (int)(_itemCurve.getViewWidth() / num));
    
    // While the points still fit, the older points move left by ds and the new one joins at the
    // right edge. Once the view is full, the Y values move down one slot so the oldest drops out,
    // while the X positions and the count stay the same.
    if (_dataCount * ds < _itemCurve.getViewWidth()) {
      for (int i = 0; i < _dataCount; i++) {
        _xPoints[i] = (_xPoints[i] - ds);
      }
      _dataCount++;
    }
    else {
      for (int i = 0; i < _dataCount; i++) {
        _yPoints[i] = _yPoints[i+1];
        _yyy_data[i] = _yyy_data[i+1];
      }
    }
    _itemCurve.setJumpLength(ds);
  }


  private double getYCoordFixed(double dispValue) {
    double topValue = _itemCurve.getYMaxValue();
    double bottomValue = _itemCurve.getYMinValue();
    double value = dispValue - bottomValue;
    double h = topValue - bottomValue;
    double viewHeight = _itemCurve.getViewHeight();
    value = value * viewHeight / h;
    // Maps linearly, with min at the bottom edge and max at the top. Example: a range of 0 to 100,
    // viewY 50, height 200 and a sample of 25 give 50 + 200 - 50 = 200.
    return _itemCurve.getViewY() + _itemCurve.getViewHeight() - value;
  }

  private double getYCoordFixed_can_changed(double dispValue)
  {
    double topValue = _itemCurve.get_max_value();
    double bottomValue = _itemCurve.get_min_value();
    double value = dispValue - bottomValue;
    double h = topValue - bottomValue;
    double viewHeight = _itemCurve.getViewHeight();
    value = value * viewHeight / h;
    return _itemCurve.getViewY() + _itemCurve.getViewHeight() - value;
  }

  /**
   * Inverse of getYCoordFixed_can_changed, truncated to an int: with the same example, pixel 200
   * gives back 25.
   */
  private int back_to_data(int dispValue)
  {
    double topValue = _itemCurve.get_max_value();
    double bottomValue = _itemCurve.get_min_value();
    double h = topValue - bottomValue;
    double viewHeight = _itemCurve.getViewHeight();

    return (int) ((_itemCurve.getViewY() + _itemCurve.getViewHeight() -
                   dispValue) * h / viewHeight + bottomValue);
  }

  private double getXCoordFixed() {
    double max_data_num = _itemCurve.getXCycle() * 60.0 /
        _itemCurve.getXScanTime();
    double ds = (_itemCurve.getViewWidth() / max_data_num);
    // Example: with a 1 px step and viewX 10, the fifth stored sample (count 4) lands at x 14.
    return _itemCurve.getViewX() + (_dataCount) * ds;
  }

  public void mouseMoved(MouseEvent evt) {
  }

  public void mouseDragged(MouseEvent evt) {
  }

  public void mouseClicked(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent evt) {
  }

  public void mouseReleased(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
  }

  public Object clone(Editor editor) {
    ItemLine img = null;
    img = (ItemLine)super.clone(editor);
    // Gives the copy its own Color instead of sharing this one.
    img._lineColor = new Color(_lineColor.getRGB());

    // Binds the copy to the first ItemCurve found in the editor's current layer. If there is none,
    // the copy keeps whatever curve the inherited clone gave it.
    ArrayList v = editor.getLayerManager().getLayerItem().getContent();
    for (int i = 0; i < v.size(); i++) {
      if (v.get(i) instanceof ItemCurve) {
        img._itemCurve = (ItemCurve)v.get(i);
        break;
      }
    }

    return img;
  }

  public boolean hit(Rectangle r) {
    // Never reports a hit, whatever the rectangle.
    return false;
  }

}
