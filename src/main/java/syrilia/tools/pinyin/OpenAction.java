/*
 * Single-method callback that opens a picture by name, station name and type.
 */
package syrilia.tools.pinyin;

public interface OpenAction
{
  //<editor-fold defaultstate="collapsed" desc="interface">

  public void openPicture(String picName,String picStationName,String picType);
  //</editor-fold>
}
