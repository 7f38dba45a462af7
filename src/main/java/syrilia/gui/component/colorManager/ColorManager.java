/*
 * Singleton that forwards colour lookups to a replaceable ColorControl, created lazily with an RGB
 * control, and builds popup panels from that control's colour list. getCM and
 * getColorConfigManager return the same instance. setControl swaps the delegate for every later
 * caller, including swatches and popup panels that query the singleton.
 */
package syrilia.gui.component.colorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 *
 * <p>Description: 这个类是一个颜色管理类.Color Manager
 * 它作为工具类实现颜色管理。
 * 这个类是一个配置类，它用了ColorControl 判断要配置的是哪一个颜色控制类，
 *
 * 使用了RGBColorControl 即是RGB的颜色管理模式，就能返回一个ColorPopupPanel
 * 跟RGB值一个样式的颜色选择板
 * 或者选择了CommonColorControl 那返回的ColorPopupPanel就
 * 是颜色顺序的面板，它的索引就是颜色的号码。
 *
 *
 */
public class ColorManager
    implements ColorControl
{
  private ColorControl control = null;
  private static ColorManager manager = null;

  private ColorManager(ColorControl control) {
    this.control = control;
  }

  private static void createColorConfigManager() {
    // Constructing the RGB control loads the shared palette from the configuration file.
    manager = new ColorManager(new RGBColorControl());
  }

  public static ColorManager getCM() {
    if (manager == null)
      createColorConfigManager();
    return manager;
  }

  public ColorControl getControl() {
    return control;
  }

  public void setControl(ColorControl control) {
    this.control = control;
  }

  //Color control interface
  public Color getColor(int i) {
    return this.getControl().getColor(i);
  }

  public int getIndex(Color color) {
    return this.getControl().getIndex(color);
  }

  public ArrayList getColorList() {
    return this.getControl().getColorList();
  }

  public Color[] getColorPalette() {
    // Copies the list into an array, so later additions to the list, such as RGB lookups of
    // unknown colours, are not reflected in it.
    ArrayList arr = this.getControl().getColorList();
    Color[] cs = new Color[arr.size()];
    for(int i=0;i<arr.size();i++)
      cs[i]=(Color)arr.get(i);
    return cs;
  }

  public  static ColorManager getColorConfigManager() {
    if (manager == null)
      createColorConfigManager();
    return manager;
  }

  public static ColorPopupPanel createColorPanelContainer() {
    ColorPopupPanel panel = null;
    panel = new ColorPopupPanel(getColorConfigManager().getControl().getColorList());
    return panel;
  }

  public static ColorPopupPanel createColorPanelContainer(JFrame frame) {
    ColorPopupPanel panel = null;
    // Passing a frame makes the panel lay its swatches out in a left-aligned flow instead of a
    // grid.
    panel = new ColorPopupPanel(frame, getColorConfigManager().getControl().getColorList());

    return panel;
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());
    // The demo builds the panel from a common control's list directly, but the swatches still read
    // their colours from the singleton.
    CommonColorControl control = new CommonColorControl();
    ColorPopupPanel palette = new ColorPopupPanel(control.getColorList());
    frame.getContentPane().add(palette, BorderLayout.CENTER);
    frame.setSize(200, 300);
    frame.show();

  }
}
