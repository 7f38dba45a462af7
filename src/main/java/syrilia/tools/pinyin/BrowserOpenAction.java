/*
 * Opens a picture in a browser frame's browser, turning any failure into an error dialog.
 */
package syrilia.tools.pinyin;

import javax.swing.JOptionPane;

import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class BrowserOpenAction implements OpenAction
{
  private BrowserBaseFrame bf = null;

  //<editor-fold defaultstate="collapsed" desc="constructor">
  public BrowserOpenAction(BrowserBaseFrame bf)
  {
    this.bf = bf;
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="interface">
  @Override
  public void openPicture(String picName,String picStationName,String picType)
  {
    // The three strings go into a FileInfo in the order the constructor takes them.
    FileInfo fi = new FileInfo(picName, picStationName, picType);
    try
    {
      bf.getBrowser().openPicture(fi);
    }
    catch (Exception e)
    {
      // Any exception from opening is caught here and shown as a modal dialog parented to the
      // frame's ancestor window, so callers never see it.
      JOptionPane.showMessageDialog(bf.getAncestorFrame(), "打开画面时出错!", "错误", JOptionPane.ERROR_MESSAGE);
    }
  }
  //</editor-fold>
}
