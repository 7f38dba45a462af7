/*
 * A modal dialog that marks a single FigConnectPoint as a transformer center point and stores the
 * index of its related connection point. Construction builds the layout and, if the point is
 * already marked, shows its current index. Confirm parses the text and writes both the flag and
 * the index, while cancel changes nothing. Both buttons only hide the dialog, and the dialog
 * offers no way to clear the mark.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.fig.FigConnectPoint;

public class XfmrCenterPointSetDialog
    extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton exitButton = new JButton();
  /**
   * Must be non-null, because jbInit reads it during construction, before the dialog is shown.
   */
  private FigConnectPoint fcp = null;
  private BaseFrame bf = null;
  private JPanel jPanel2 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private Border border1;
  private TitledBorder titledBorder1;


  public XfmrCenterPointSetDialog(BaseFrame bf, FigConnectPoint fcp) {
    super(bf, "变压器中心点", true);
    this.setLocationRelativeTo(bf);
    this.fcp = fcp;
    this.bf = bf;
    try {
      jbInit();
      // Skipped if jbInit throws, since the exception jumps past it to the catch.
      setSize(350, 130);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void jbInit() throws Exception {
    border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                               new Color(165, 163, 151));
    titledBorder1 = new TitledBorder(border1, "输入变压器中心点电压等级关联点序号");

    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    exitButton.setText("取消");
    exitButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout1);
    jPanel3.setLayout(borderLayout2);
    jPanel3.setBorder(titledBorder1);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(exitButton, null);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jTextField1, BorderLayout.CENTER);
    // An unmarked point leaves the field empty, so confirming without typing hits the format
    // warning.
    if ( fcp.getIsXfmrCenterPoint() )
        jTextField1.setText( String.valueOf( fcp.getXfmrcpRCPIndex() ) );
  }

  /**
   * Empty or non-numeric text shows a message and leaves the point as it was, with the dialog
   * still open.
   */
  void okButton_actionPerformed(ActionEvent e) {
      int index;
      try {
          index = Integer.parseInt( jTextField1.getText().trim() );
      }
      catch (Exception ex) {
          JOptionPane.showMessageDialog(this, "输入关联点序号格式错误!", "警告", JOptionPane.INFORMATION_MESSAGE);
          return;
      }
      // The flag and index are written only after a successful parse, so a bad entry never leaves
      // the point half updated.
      fcp.setIsXfmrCenterPoint( true );
      fcp.setXfmrcpRCPIndex( index );
      this.setVisible(false);
  }

  /**
   * Hides the dialog without touching the point, so a marked point stays marked.
   */
  void exitButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }
}
