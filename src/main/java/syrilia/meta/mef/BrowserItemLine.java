/*
 * Draws a live polyline of incoming integer samples inside the view rectangle of a
 * BrowserItemCurve. setData takes each sample, widens the curve's dynamic min/max range when the
 * value comes near an edge, maps it to pixel coordinates and stores it in 1441-slot arrays; paint
 * then joins consecutive stored points with 2-pixel lines. Curve type 0 moves x from left to right
 * and starts over at the left edge after passing the view or 1440 samples, while type 1 puts each
 * new point at the right edge and moves earlier ones left. setItemCurve must be called before
 * setData or paint, because both use the curve without a null check.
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

public class BrowserItemLine extends BrowserItemInfo
    implements Cloneable, Serializable {
  private static final long serialVersionUID = 991010029339333L;
  protected Color _lineColor = Color.red;

  /**
   * Pixel coordinates of the stored points, with indexes 0 to _dataCount-1 in use; being
   * transient, they are null after deserialization and are created on first use.
   */
  public transient double[] _xPoints;
  public transient double[] _yPoints;
  /**
   * Raw sample values, written only when the curve's range can change, so paint can map them again
   * after setData has moved the range.
   */
  transient double[] _yyy_data;
  /**
   * Number of valid points; paint draws _dataCount-1 segments, so nothing appears with 0 or 1
   * point.
   */
  transient int _dataCount = 0;
  private int excursion = 0;
  private BrowserItemCurve _itemCurve;

  /**
   * The bounds passed here are not used for drawing; coordinates come from the curve's view
   * rectangle.
   */
  public BrowserItemLine(int x, int y, int w, int h) {
    super(x, y, w, h);
    _filled = false;
    _lineWidth = 0;
  }

  public void paint(Graphics g) {
    setLineColor(Color.red);
    // Created lazily, since the transient arrays may be null when paint runs before any setData.
    if (_xPoints == null) {
      _xPoints = new double[1441];
      _yPoints = new double[1441];
    }
    if (_yyy_data == null) {
      _yyy_data = new double[1441];
    }
    // Every y is recomputed from the raw values with the current dynamic range, so earlier points
    // are rescaled after setData widens it.
    if (_itemCurve.is_can_changed()) {
      for (int i = 0; i < _dataCount; i++) {
        _yPoints[i] = getYCoordFixed_can_changed(_yyy_data[i]);
      }
    }
    g.setColor(_lineColor);
    Graphics2D g2 = (Graphics2D) g;
    g2.setStroke(new BasicStroke(2.0f));
    for (int i = 1; i < _dataCount; i++) {
      Line2D line2D = new Line2D.Double(_xPoints[i - 1],
                                        _yPoints[i - 1],
                                        _xPoints[i],
                                        _yPoints[i]);
      g2.draw(line2D);
    }
    // Puts back a 1-pixel stroke so later drawing on the same Graphics is not drawn thick.
    g2.setStroke(new BasicStroke(1.0f));
  }

  public void setLineColor(Color c) {
    _lineColor = c;
  }

  public Color getLineColor() {
    return _lineColor;
  }

  public void setItemCurve(BrowserItemCurve item) {
    _itemCurve = item;
  }

  public void setData(int data) {
    _itemCurve.set_times_add();
    _itemCurve.set_current_data(data);
    // del is a tenth of the current range; with min 0 and max 100, del is 10, and a sample of 95
    // gives d_value (95-0)/9 = 10, so max becomes 105.
    int del = (int) ( (_itemCurve.get_max_value() - _itemCurve.get_min_value()) /
                     10.0);
    if (data > _itemCurve.get_max_value() - del) {
      int d_value = (int) ( (data - _itemCurve.get_min_value()) / 9.0);
      _itemCurve.set_max_value(data + d_value);
    }
    if (data < _itemCurve.get_min_value() + del) {
      int d_value = (int) ( (_itemCurve.get_max_value() - data) / 9.0);
      _itemCurve.set_min_value(data - d_value);
    }
    // With a fixed range the value is clamped to the curve's YMin/YMax so the point stays inside
    // the view; the dynamic range above has already been updated from the unclamped value.
    if (_itemCurve.is_can_changed() != true) {
      if (data > _itemCurve.getYMaxValue()) {
        data = (int) _itemCurve.getYMaxValue();
      }
      if (data < _itemCurve.getYMinValue())
        data = (int) _itemCurve.getYMinValue();

    }

    // Keeps the range at least 10 wide so the y mapping never divides by zero or by a very small
    // span.
    if (_itemCurve.get_max_value() - _itemCurve.get_min_value() < 10.0) {
      _itemCurve.set_max_value(_itemCurve.get_min_value() + 10.0);
    }
    if (_itemCurve.getType() == 0) {
      // Exactly one point is stored after the first sample and again after each restart below, so
      // the curve's date marks the start of each sweep.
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

      if (_itemCurve.is_can_changed() != true) {
        _yPoints[_dataCount] = getYCoordFixed(data);
      }
      else {
        _yPoints[_dataCount] = getYCoordFixed_can_changed(data);
        _yyy_data[_dataCount] = data;

      }
      // start over once the point has run past the right edge of the view
      if (_xPoints[_dataCount] >
          _itemCurve.getViewX() + _itemCurve.getViewWidth() || _dataCount >= 1440) {
        // The newest point becomes point 0 at the left edge and the count becomes 1 after the
        // increment, so the next sweep joins on to it; the 1440 test keeps writes inside the 1441
        // slots.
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
      _xPoints[_dataCount] = _itemCurve.getViewX() + _itemCurve.getViewWidth();
      if (_itemCurve.is_can_changed() != true) {
        _yPoints[_dataCount] = getYCoordFixed(data);
      }
      else {
        _yPoints[_dataCount] = getYCoordFixed_can_changed(data);
        _yyy_data[_dataCount] = data;

      }
      // The new point is already at the right edge; processOtherPoints moves the older ones.
      processOtherPoints();
    }
    _itemCurve.initJumpEveryTime();
  }

  /**
   * per_length is the number of samples that span the view width and jump_length is the pixel step
   * between them; with per_length 100 and a 600-pixel view, points move 6 pixels per sample.
   */
  private void processOtherPoints() {
    double per_length = 0;
    double xCycle = 0;
    int jump_length = 0;
    double xScanTime = 0;
    xCycle = _itemCurve.getXCycle();
    xScanTime = _itemCurve.getXScanTime();
    per_length = xCycle * 60 / xScanTime;
    jump_length = (int) (_itemCurve.getViewWidth() / per_length);
    // While the points do not yet fill the width, every older point moves left one step and the
    // new right-edge point is kept by raising the count.
    if (_dataCount * jump_length < _itemCurve.getViewWidth() && _dataCount < 1440) {
      for (int i = 0; i < _dataCount; i++) {
        _xPoints[i] = _xPoints[i] - jump_length;
      }
      _dataCount++;
    }
    else {
      // Once the view is full the x positions stay fixed and y values slide down one index,
      // dropping the oldest and copying the new value from slot _dataCount into the last drawn
      // slot.
      for (int i = 0; i < _dataCount; i++) {
        _yPoints[i] = _yPoints[i + 1];
        _yyy_data[i] = _yyy_data[i + 1];
      }
    }
    _itemCurve.setJumpLength(jump_length);
  }

  /**
   * Linear map from the curve's fixed YMin..YMax to the view, with the minimum at the bottom; with
   * range 0..100, viewY 10 and height 200, value 25 gives 10+200-50 = 160.
   */
  private double getYCoordFixed(double yyvalue) {
    double yMaxValue = _itemCurve.getYMaxValue();
    double yMinValue = _itemCurve.getYMinValue();

    double _y_value = (yyvalue - yMinValue) * _itemCurve.getViewHeight() /
        (yMaxValue - yMinValue);
    _y_value = _itemCurve.getViewY() +
        _itemCurve.getViewHeight() - _y_value;
    return _y_value;
  }

  /**
   * Same mapping as getYCoordFixed but against the dynamic range that setData widens.
   */
  private double getYCoordFixed_can_changed(double yyvalue) {
    double yMaxValue = _itemCurve.get_max_value();
    double yMinValue = _itemCurve.get_min_value();

    double _y_value = (yyvalue - yMinValue) * _itemCurve.getViewHeight() /
        (yMaxValue - yMinValue);
    _y_value = _itemCurve.getViewY() +
        _itemCurve.getViewHeight() - _y_value;
    return _y_value;
  }

  /**
   * Inverse of getYCoordFixed_can_changed, truncated to int; with the numbers above, y 160 gives
   * 25.
   */
  private int back_to_data(int value) {
    double maxvalue = _itemCurve.get_max_value();
    double minvalue = _itemCurve.get_min_value();
    return (int) ( (_itemCurve.getViewY() + _itemCurve.getViewHeight() - value) *
                  (maxvalue - minvalue) / _itemCurve.getViewHeight() +
                  minvalue);

  }

  /**
   * Samples are spaced width/per_length apart from the left edge; with a 600-pixel view and
   * per_length 60, index 2 lands at viewX+20, and index 1440 is pinned to the right edge.
   */
  private double getXCoordFixed() {
    double xCycle = 0;
    double xScanTime = 0;
    double per_length = 0;
    double needWidth = 0;
    xCycle = _itemCurve.getXCycle();
    xScanTime = _itemCurve.getXScanTime();
    per_length = xCycle * 60 / xScanTime;
    needWidth = _itemCurve.getViewWidth() / per_length;
    double count = _dataCount * needWidth;
    if (_dataCount == 0) {
      return _itemCurve.getViewX();
    }
    if (_dataCount == 1440) {
      return _itemCurve.getViewX() + _itemCurve.getViewWidth();
    }
    return _itemCurve.getViewX() + count;

  }

  public void mouseMoved(MouseEvent e) {}

  public void mouseDragged(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseExited(MouseEvent unused) {}

  public void mouseEntered(MouseEvent unused) {}

  /**
   * Never reports a hit, so the line cannot be picked.
   */
  public boolean hit(Rectangle view) {
    return false;
  }

  public Object clone(Editor aEditor) {
    ItemLine newItem = null;

    newItem = (ItemLine) super.clone(aEditor);

    // The copy gets its own Color object built from the same RGB value.
    newItem._lineColor = new Color(_lineColor.getRGB());

    ArrayList list = Globals.getEditor().getLayerManager().getLayerItem().getContent();
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i) instanceof ItemCurve) {
        break;
      }
    }

    return newItem;
  }
}
