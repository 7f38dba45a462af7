/*
 * Loads a palette of up to 64 RGB colours from colorconfig.properties into a static list that all
 * subclasses share. Each constructor call reads the file again and replaces that list, so every
 * control, whether it looks colours up by index or by colour, works on whatever the latest load
 * produced.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import support.SystemConfig;

/**
 * <p>Title: ColorConfigManager</p>
 *
 * <p>Description: 这个抽象类的作用，是实现对配置文件的读取，
 * 将配置文件中的字符转换为一系列的颜色，把它存入一个静态的变量中
 * 这个变量就叫colorPalette. 可用一个arrayList来实现</p>
 *
 *
 */
public abstract class AbstractColorControl
    implements ColorControl
{
  /**
   * Shared by all subclasses, and null until the first constructor or readProperty call.
   */
  static protected ArrayList colorPalette = null;
  /**
   * 颜色对应的码放在配置文件中，逐行读取后往一个Vector里装，
   * Vector中装的就是64个像    "255,255,255"之类的字符串。
   * 然后把它分割成三个颜色——RGB数值，这时colorPalette
   * 中放的都是Color中的一个个像new Color(255,255,255)的对象。
   */
  public AbstractColorControl() {
    readProperty();

  }


  public static void readProperty() {
    Vector s = new Vector();
    try {
      InputStream in = SystemConfig.
          getConfigFileInputStream("colorconfig.properties");
      InputStreamReader rd = new InputStreamReader(in);

      BufferedReader br = new BufferedReader(rd);

      String temp = null;
      // Reads at most 64 lines, stopping at the end of the file.
      for (int i = 0; i < 64; i++) {

        temp = br.readLine();
        if (temp == null) break;
        s.add(temp);

      }
      br.close();
      rd.close();
      in.close();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The list is built even when reading fails, so a missing or unreadable file leaves an empty
    // palette rather than null.
    colorPalette = new ArrayList();
    for (int i = 0; i < s.size(); i++) {
      String equip = (String) s.get(i);
      // Each line must hold three comma-separated integers. For example, "255,128,0" splits at 3
      // and 7 into red 255, green 128 and blue 0; values outside 0–255 make the Color constructor
      // throw.
      int position = equip.indexOf(",");
      int position2 = equip.indexOf(",", position + 1);
      String strR = equip.substring(0, position);
      String strG = equip.substring(position + 1, position2);
      String strB = equip.substring(position2 + 1);
      int r = Integer.parseInt(strR);
      int g = Integer.parseInt(strG);
      int b = Integer.parseInt(strB);
      Color c = new Color(r, g, b);
      colorPalette.add(c);
    }
  }

  public static void main(String[] args) {
    AbstractColorControl.readProperty();
  }
}
