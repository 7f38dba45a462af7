/*
 * Modal dialog for editing one key name per extra table of a figure's database linkage, meaning
 * the entries after the first in its record list. showDialog(FigPrimitive, ...) finds the figure's
 * RecordStore and goes on only for a RecordStoreForPrimitive. showDialog(RecordStoreForPrimitive,
 * ...) then fetches the linkage from the figure's saved file and opens the dialog only when that
 * list has more than one entry. Each extra table gets an ItemPanel row prefilled by position from
 * the store's saved names; OK writes all rows back to the store and Cancel only hides the dialog.
 */
package syrilia.dynamic;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import kits.picture.PicKit;

import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.PicTool;
import syrilia.primitive.SavedFile;

public class MoreTableEditDialog extends JDialog {

  private RecordStoreForPrimitive rsp = null;
  private BaseFrame baseFrame = null;
  private DBlinkage dblinkage = null;
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JPanel jPanel2 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private GridLayout gridLayout2 = new GridLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private Vector ItemPanelVec = new Vector();

  private MoreTableEditDialog(RecordStoreForPrimitive rsp,
                              BaseFrame baseFrame,
                              DBlinkage blinkage) {
    super(baseFrame, "附表关键字编辑对话框", true);
    this.setLocationRelativeTo(baseFrame);
    this.rsp = rsp;
    this.dblinkage = blinkage;
    try {
      jbInit();
      // Packing after jbInit sizes the dialog to the rows just added.
      this.pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("取消");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    // Zero rows with one column lets the grid grow by one row per ItemPanel.
    gridLayout1.setRows(0);
    gridLayout1.setVgap(2);
    jPanel3.setLayout(gridLayout2);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("表名");
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("关键字");
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    this.getContentPane().add(jPanel2, BorderLayout.CENTER);
    this.getContentPane().add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel2, null);
    initMainPanel();
  }

  private void initMainPanel() {
    Vector dbRecordVec = this.dblinkage.getDBRecordlinkageList();
    Vector moreTableKeyNameVec = this.rsp.getMoreTableKeyWordNamesVec();
    ItemPanel panel = null;
    // Starting at 1 skips the first record linkage, so rows match only the later entries, which
    // getValidDblinkage requires to exist.
    for (int i = 1; i < dbRecordVec.size(); i++) {
      DBRecordlinkage dbRec = (DBRecordlinkage) dbRecordVec.get(i);
      String tableName = dbRec.getTableName();
      panel = new ItemPanel(tableName, "");
      jPanel2.add(panel);
      this.ItemPanelVec.add(panel);
    }

    // Stored names fill rows by position. Extra rows stay empty. A stored name beyond the last row
    // is ignored.
    for (int i = 0; i < moreTableKeyNameVec.size() && i < ItemPanelVec.size(); i++) {
      ItemPanel itemPanel = (ItemPanel) ItemPanelVec.get(i);
      itemPanel.setKeyName(moreTableKeyNameVec.get(i).toString());
    }

  }

  /**
   * Returns null, which keeps the dialog closed, when the figure, its saved file or the extra
   * tables are missing, or when any step throws, such as a figure that is not a FigPrimitive.
   */
  private static DBlinkage getValidDblinkage(RecordStoreForPrimitive rsp,
                                             BaseFrame baseFrame) {
    DBlinkage dblinkage = null;
    try {
      long figID = rsp.getFigID();
      FigPrimitive fig = (FigPrimitive) PicKit.getFigById(baseFrame, figID);
      if (fig != null) {
        SavedFile savedFile = PicKit.getPrimitiveSavedFile(fig);
        if (savedFile != null) {
          dblinkage = savedFile.getDblinkage();
          Vector recVec = dblinkage.getDBRecordlinkageList();
          // 只有存在附表时才返回
          if (recVec.size() <= 1) {
            dblinkage = null;
          }
        }
      }
    }
    catch (Exception ex) {
      dblinkage = null;
    }
    return dblinkage;
  }

  /**
   * Builds a new vector in row order and replaces the stored one, so it always has one name per
   * row: empty rows store empty strings and stored names beyond the last row are dropped.
   */
  private void apply() {
    Vector vec = new Vector();
    for (int i = 0; i < ItemPanelVec.size(); i++) {
      ItemPanel panel = (ItemPanel) ItemPanelVec.get(i);
      vec.add(panel.getKeyName());
    }
    this.rsp.setMoreTableKeyWordNamesVec(vec);
  }

  private void okButton_actionPerformed(ActionEvent e) {
    apply();
    this.setVisible(false);
  }

  private void cancelButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  public static void showDialog(RecordStoreForPrimitive rsp,
                                BaseFrame baseFrame) {
    DBlinkage dblinkage = getValidDblinkage(rsp, baseFrame);
    if (dblinkage != null) {
      MoreTableEditDialog dialog = new MoreTableEditDialog(rsp, baseFrame,
          dblinkage);
      // The dialog is modal, so this call returns only after OK or Cancel hides it.
      dialog.setVisible(true);
    }
  }

  public static void showDialog(FigPrimitive fig, BaseFrame baseFrame) {
    RecordStore rs = PicTool.getDBRecordlinkageByFig(fig,
        baseFrame.getDrawPanel());
    // A null store or any other RecordStore type opens nothing.
    if (rs instanceof RecordStoreForPrimitive) {
      RecordStoreForPrimitive rsp = (RecordStoreForPrimitive) rs;
      MoreTableEditDialog.showDialog(rsp, baseFrame);
    }
  }
}
