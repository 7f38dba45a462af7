/*
 * Holds one shared constant, the default zoom scale factor of 1.02.
 */
package syrilia;

/**
 *
 * <p>Title: MMI</p>
 *
 * <p>Description: 管理图象窗口的缩放 </p>
 */
public class ZoomManager{
  public static final float defaultZoomScale = 1.02f;

}
