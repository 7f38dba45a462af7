/*
 * Holds one picture's 3D viewing settings: a name, two integer rotations, a scale and two 3D
 * points. A field that is never set keeps its default: xRot 34, yRot 0 and scale 0.013, while the
 * name, eye and look stay null until set.
 */
package syrilia.browser.control;

import javax.vecmath.Point3d;

public class Picture3DAttribute
{
  private String picName = null;
  private int xRot = 34;
  private int yRot = 0;
  private float scale = 0.013F;
  private Point3d eye = null;
  private Point3d look = null;


  public String getPicName()
  {
    return picName;
  }

  public void setPicName(String picName)
  {
    this.picName = picName;
  }

  public int getxRot()
  {
    return xRot;
  }

  public void setxRot(int xRot)
  {
    this.xRot = xRot;
  }

  public int getyRot()
  {
    return yRot;
  }

  public void setyRot(int yRot)
  {
    this.yRot = yRot;
  }

  public float getScale()
  {
    return scale;
  }

  public void setScale(float scale)
  {
    this.scale = scale;
  }

  public Point3d getEye()
  {
    return eye;
  }

  public void setEye(Point3d eye)
  {
    this.eye = eye;
  }

  public Point3d getLook()
  {
    return look;
  }

  public void setLook(Point3d look)
  {
    this.look = look;
  }
}
