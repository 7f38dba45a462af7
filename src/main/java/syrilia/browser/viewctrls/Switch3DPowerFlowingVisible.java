/*
 * Menu controller whose action hands off to the browser's extension tool by calling its
 * show3DPowerFlow method.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class Switch3DPowerFlowingVisible  extends ViewControllerBase {
  public Switch3DPowerFlowingVisible(IBrowser browser, EditMenuItem emi) {
      super(browser, emi);
  }
  public void actionPerformed(ActionEvent e) {
      browser.getBrowserExtTool().show3DPowerFlow();
  }
}
