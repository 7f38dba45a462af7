/*
 * Opens a picture in the picture editor by delegating to SaveOpenMethod with the stored frame.
 */
package syrilia.tools.pinyin;

import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;

public class PicEditOpenAction implements OpenAction
{
  private BaseFrame bf = null;

  //<editor-fold defaultstate="collapsed" desc="constructor">
  public PicEditOpenAction(BaseFrame bf)
  {
    this.bf = bf;
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="interface">
  @Override
  public void openPicture(String picName,String picStationName,String picType)
  {
    // Passes the arguments through unchanged and adds the fixed "dis" string as the last argument.
    SaveOpenMethod.openPictrue(bf, picName,picStationName,picType, "dis");
  }
  //</editor-fold>
}
