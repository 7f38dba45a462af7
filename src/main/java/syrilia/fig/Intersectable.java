/*
 * Contract for figures checked against physical units: they expose outline points, record and
 * clear intersections, and keep an intersect flag.
 */
package syrilia.fig;

import java.util.ArrayList;

public interface Intersectable
{
  /**
   * 取得图形的点
   * @return ArrayList
   */
  ArrayList getShapePoints();

  /**
   * 检验是否与物理单元相交并记录
   * @param shapePoints ArrayList
   */
  void adjustIntersectUnit(ArrayList shapePoints);

  /**
   * 清除物理单元相交记录
   */
  void clearIntersectUnit();

  /**
   * 判断是否相交
   * @return boolean
   */
  boolean isIntersect();
  
  /**
   * 设置是否相交标志
   * @param isInter boolean 是否相交标志
   */
  void setIsIntersect(boolean isInter);
}
