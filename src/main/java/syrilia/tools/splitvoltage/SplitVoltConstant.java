/*
 * Fixed display settings for split-voltage figures, each returned by a static getter.
 */
package syrilia.tools.splitvoltage;

import java.awt.Color;

import syrilia.colormanager.ColorManager;

public class SplitVoltConstant
{
  //<editor-fold defaultstate="collapsed" desc="equipbasefig constants">
  public static String getEquipFontName()
  {
    // Font settings come from string literals, so they always give the same values.
    return "Dialog";
  }

  public static int getEquipFontSize()
  {
    // Parsed from a literal, so this always returns 16.
    String fontSizeStr = "16";
    return Integer.parseInt(fontSizeStr);
  }

  public static boolean getEquipIsITALIC()
  {
    boolean ret = false;
    String equipIsITALIC = "0";
    // The three flag getters return true only when their literal equals "1"; as written, each
    // returns false.
    if (equipIsITALIC.equals("1"))
    {
      ret = true;
    }
    return ret;
  }

  public static boolean getEquipIsBOLD()
  {
    boolean ret = false;
    String equipIsBOLD = "0";
    if (equipIsBOLD.equals("1"))
    {
      ret = true;
    }
    return ret;
  }

  public static boolean getEquipIsVertical()
  {
    boolean ret = false;
    String equipIsVertical = "0";
    if (equipIsVertical.equals("1"))
    {
      ret = true;
    }
    return ret;
  }

  public static int getEquipFontColor()
  {
    int ret = 0;
    // Returns the color manager's index for white, not an RGB value.
    ret = ColorManager.getColorConfigManager().getIndex(Color.white);
    return ret;
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="pie fig constants">
  public static int getColumnsCount()
  {
    // Pie-figure layout: 24 columns of 70 by 30 cells and a dot length of 1, all parsed from
    // literals.
    String columnsStr = "24";
    return Integer.parseInt(columnsStr);
  }

  public static float getCellW()
  {
    String cellWStr = "70";
    return Float.parseFloat(cellWStr);
  }

  public static float getCellH()
  {
    String cellHStr = "30";
    return Float.parseFloat(cellHStr);
  }

  public static int getDotLength()
  {
    String dotLengthStr = "1";
    return Integer.parseInt(dotLengthStr);
  }
  //</editor-fold>
}
