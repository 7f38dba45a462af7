/*
 * Holds a division name, which starts as "division" followed by the local division from
 * SocketConnectBase; the constructor ignores its frame argument.
 */
package syrilia.browser.view;

import agency.SocketConnectBase;

/**
 * 分区管理器类
 */

public class DivisionManager {
  private String divisionName = "division" + SocketConnectBase.getLocalDivision();

  public DivisionManager(BrowserBaseFrame frame) {
  }

  public String getDivisionName() {
    return divisionName;
  }

  public void setDivisionName(String divisionName) {
    this.divisionName = divisionName;
  }
}
