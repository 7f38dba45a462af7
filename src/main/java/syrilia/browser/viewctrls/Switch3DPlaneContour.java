/*
 * Menu controller whose action delegates to the browser's extension tool to show or hide the 3D
 * plane contour.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class Switch3DPlaneContour  extends ViewControllerBase {
  public Switch3DPlaneContour(IBrowser browser, EditMenuItem emi) {
      super(browser, emi);
  }
  public void actionPerformed(ActionEvent e) {
      browser.getBrowserExtTool().showHide3DPlaneContour();
  }
}
