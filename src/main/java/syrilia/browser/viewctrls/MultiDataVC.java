/*
 * Opens a dialog with a multi-data panel for the station of the current picture, closing the
 * previously opened panel first.
 */
package syrilia.browser.viewctrls;

import agency.FileAccess;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

import scada.uipanels.multidata.MultiDataPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * <p>Description:多数据展示控制类</p>
 **/
public class MultiDataVC extends ViewControllerBase {

    /**
     * Static, so all controller instances share one panel; the synchronized action closes the
     * previous panel before building the next.
     */
    private static MultiDataPanel multiDataPanel = null;

  public MultiDataVC(IBrowser browser, EditMenuItem mItem) {
    super(browser, mItem);
  }

  public synchronized void actionPerformed(ActionEvent e) {
      if (multiDataPanel != null) {
          if (multiDataPanel.getTimer() != null) {
              // The old panel's timer, if any, is cancelled and its parent window disposed before
              // a new panel replaces it.
              multiDataPanel.getTimer().cancel();
          }
          multiDataPanel.getParentComponent().dispose();
      }
      String station_name = null;

      FileInfo fileInfo = browser.getFileInfo();
      // The file name is the set, the subset, the literal "dis" and the picture name joined by
      // spaces, plus ".txt", e.g. "s1 sub dis main.txt".
      String fileName = fileInfo.getSetName() + " " + fileInfo.getSubSetName() +
          " " +
          "dis" + " " + fileInfo.getFileName() + ".txt";
      String station_name_info =
          FileAccess.SOCKET_get_station_name(browser.getAncestorFrame(),
                                             fileName, null);

      if (station_name_info != null && station_name_info.length() > 0 &&
          !station_name_info.equalsIgnoreCase("filenotexist")) {
          // The station name is the first space-separated token, so "StationA 110kV" gives
          // "StationA"; an empty reply or the case-insensitive "filenotexist" marker leaves it
          // null for the panel.
          station_name = station_name_info.split(" ")[0];
      }
      multiDataPanel = new MultiDataPanel(browser, station_name);
      UIPlainDialog uiPlainDialog = new
          UIPlainDialog(browser.getAncestorFrame());
      uiPlainDialog.setResizable(true);
      uiPlainDialog.addUIPlainDialogContent(multiDataPanel);
      uiPlainDialog.setDecorativePanelStatus(false);
      uiPlainDialog.setLocationRelativeTo(browser.getAncestorFrame());
      uiPlainDialog.setVisible(true);
  }
}
