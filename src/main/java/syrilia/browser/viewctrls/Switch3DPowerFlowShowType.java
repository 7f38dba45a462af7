/*
 * Menu controller whose action asks the browser's extension tool to open the 3D power-flow
 * configuration dialog.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class Switch3DPowerFlowShowType  extends ViewControllerBase {
  public Switch3DPowerFlowShowType(IBrowser browser, EditMenuItem emi) {
      super(browser, emi);
  }
  public void actionPerformed(ActionEvent e) {
      browser.getBrowserExtTool().show3DPowerFlowConfigDlg();
  }
}
