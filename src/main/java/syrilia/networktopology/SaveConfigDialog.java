/*
 * Builds a panel, hosted in a plain dialog, that lets the user tick one fixed option plus any
 * number of dimensions. The fixed check-box comes first, followed by one check-box per dimension
 * returned by WDTypeManager, pre-ticked when the dimension is in the default list. Callers open it
 * through showDialog and then read isCheck and getWDBOBS from the returned panel. Cancelling or
 * the exit handler clears every box, so both then report nothing chosen.
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.picture.WDTypeManager;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class SaveConfigDialog extends UIPlainDialogPanel {
  /**
   * Every option box in insertion order; index 0 is jCheckBox1, and getWDBOBS relies on that to
   * skip it.
   */
  private ArrayList allConfigList = new ArrayList();
  /** 默认维度列表，默认需要填写下到数据库的 */
  private final ArrayList defaultWDList = new ArrayList(Arrays.asList(new String[]{
    "scada", "ems"}));

  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();

  private BorderLayout borderLayout1 = new BorderLayout();

  private JCheckBox jCheckBox1 = new JCheckBox();

  private JPanel jPanel4 = new JPanel();
  private BoxLayout boxLayout21 = new BoxLayout(jPanel4, BoxLayout.Y_AXIS);
  private Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white,
      new Color(165, 163, 151));
  private Border border2 = new TitledBorder(border1, "\u8bf7\u9009\u62e9\u9700\u8981\u8fdb\u884c\u7684\u64cd\u4f5c");
  private JCheckBox allCB = new JCheckBox("\u5168\u90e8\u9009\u62e9");
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();

  public SaveConfigDialog(JFrame parent) {
    try {
      jbInit();
      // jbInit must run first so that jCheckBox1 takes index 0 in allConfigList; an exception in
      // either step is printed and leaves the panel partly built.
      initList();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Replaces the titled border created at field initialisation with one that has an empty title.
    border2 = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.
        RAISED, Color.white, new Color(165, 163, 151)), "");
    jPanel2.setLayout(borderLayout1);

    jLabel1.setText("jLabel1");
    jLabel2.setText("jLabel2");
    jLabel3.setText("jLabel3");
    jLabel4.setText("\u753b\u9762\u4fdd\u5b58\u6210\u529f,\u8bf7\u9009\u62e9\u9700\u8981\u8fdb\u884c\u7684\u64cd\u4f5c");

    allConfigList.add(jCheckBox1);
    jCheckBox1.setText("\u7cfb\u7edf\u662f\u5426\u9700\u8981\u8fdb\u884c\u591a\u4f59\u6570\u636e\u4fe1\u606f\u6821\u9a8c");
    
    jPanel4.setLayout(boxLayout21);
    jPanel4.setBorder(border2);

    allCB.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        allCB_mouseClicked(e);
      }
    });

    add(jPanel1, BorderLayout.SOUTH);
    add(jPanel2, BorderLayout.CENTER);

    jPanel2.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jCheckBox1, null);
    jPanel4.add(new JSeparator(), null);
    add(jLabel4, BorderLayout.NORTH);

  }

  private void initList() {
    Vector dimensionList = new Vector();
    Vector vector = WDTypeManager.getCurrentNeedWDBOB();
    for (int i = 0; i < vector.size(); i++) {
      String s = vector.get(i).toString();
      // The dimension name comes first in the label; getWDBOBS recovers it as the first
      // whitespace-delimited token, so a name containing a space would come back cut short.
      JCheckBox checkbox = new JCheckBox(s + "   \u586b\u5e93");
      dimensionList.add(checkbox);
      jPanel4.add(checkbox, null);
      allConfigList.add(checkbox);
      // Dimensions in the default list start ticked; all others start clear.
      checkbox.setSelected(isDefaultBOB(s));
    }
  }

  public void allCB_mouseClicked(MouseEvent e) {
    // Copies the all-select box's state to every box, including jCheckBox1 at index 0.
    for (int i = 0; i < allConfigList.size(); i++) {
      ((JCheckBox) allConfigList.get(i)).setSelected(allCB.isSelected());
    }
  }

  public static void main(String[] args) {
    new SaveConfigDialog(null).setVisible(true);
  }

  public void okButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  public void exitButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    // Clearing after hiding means later isCheck and getWDBOBS calls report no choices.
    for (int i = 0; i < allConfigList.size(); i++) {
      ((JCheckBox) allConfigList.get(i)).setSelected(false);
    }
  }

  public boolean isCheck() {
    return jCheckBox1.isSelected();
  }

  public ArrayList getWDBOBS() {
    ArrayList rtnList = new ArrayList();
    // Starts at 1 to skip jCheckBox1; e.g. a ticked box labelled with "scada" followed by three
    // spaces and the suffix yields "scada".
    for (int i = 1; i < allConfigList.size(); i++) {
      JCheckBox tmp = ((JCheckBox) allConfigList.get(i));
      if (tmp.isSelected()) {
        String s = tmp.getText();
        rtnList.add(new StringTokenizer(s).nextToken());
      }
    }
    return rtnList;
  }

  @Override
  public void cancelActionProformed(ActionEvent event) {
    // Clears every box after the base cancel handling, so a cancelled dialog reads as no selection
    // at all.
    super.cancelActionProformed(event);
    for (int i = 0; i < allConfigList.size(); i++) {
      ((JCheckBox) allConfigList.get(i)).setSelected(false);
    }
  }

  public String getConfirmButtonText() {
    return "\u786e\u5b9a";
  }

  public String getCancelButtonText() {
    return "\u4e0d\u586b\u5e93";
  }

  public String getTitle() {
    return "\u6821\u9a8c\u64cd\u4f5c\u9009\u62e9";
  }

  @Override
  public String getTitlePanelContent() {
    return "\u8bf7\u9009\u62e9\u9700\u8981\u8fdb\u884c\u7684\u6821\u9a8c\u64cd\u4f5c:";
  }

  public static SaveConfigDialog showDialog(JFrame parent) {
    UIPlainDialog dialog = new UIPlainDialog(parent, "\u5e93\u64cd\u4f5c\u9009\u62e9\u5bf9\u8bdd\u6846", true);
    SaveConfigDialog c = new SaveConfigDialog(parent);
    dialog.addUIPlainDialogContent(c);
    // The returned panel keeps its box states after the dialog is shown, and callers read the
    // choices from it.
    dialog.setVisible(true);
    return c;
  }

  /**
   * 指定的维度名称是否为默认的维度
   *
   */
  private final boolean isDefaultBOB(String name) {
    // Names are trimmed and lowercased before lookup, so " SCADA " matches the lower-case default
    // entry "scada".
    return defaultWDList.contains(name.trim().toLowerCase());
  }
}
