/*
 * Callback for the colour a popup panel reports as selected.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;

/**
 * <p>Description: 颜色选择事件的接口！</p>
 *
 */
public interface ColorListener
{
  public void colorSelected(Color c);
}
