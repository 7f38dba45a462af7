/*
 * Lets the user pick a two-winding or three-winding transformer type, which is stored on the draw
 * panel's Manager as "twowinding" or "threewinding". jbInit centers the dialog, places two radio
 * buttons and two buttons with absolute bounds, and then scans every connection point fig. An
 * "xfmr" fig copies the manager's current type into the radios, and any other fig disables the
 * radios and the confirm button. The radios are kept exclusive by their own action handlers.
 * Confirm writes the selected type, and cancel disposes the dialog.
 */
package syrilia.primitive;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import syrilia.StartApplication;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.Manager;

public class XfmrTypeDialog extends JDialog {
  private JPanel panel1 = new JPanel();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private Manager manager=null;
  private BaseFrame baseFrame;

  public XfmrTypeDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
        // The frame must be a BaseFrame. Any other Frame type throws here, and like any failure
        // below it is only printed, which leaves the dialog unbuilt and unpacked.
        baseFrame=(BaseFrame)frame;
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public XfmrTypeDialog() {
    // With a null frame the cast succeeds, but the fig scan in jbInit fails on the null baseFrame
    // after the widgets have been added. The error is printed and pack is skipped.
    this(null, "", false);
  }

  private void jbInit() throws Exception {
    panel1.setPreferredSize(new Dimension(300, 200));
    Dimension  dlgSize =StartApplication.getCurrentScreenSize();
               Dimension  frmSize = new Dimension(300,300);
               // The 300 by 300 frame size is capped to the screen before centering; on a 1024 by
               // 768 screen the location comes out as (362, 234).
               if ( frmSize.height > dlgSize.height )
                    frmSize.height = dlgSize.height;
               if ( frmSize.width > dlgSize.width )
                   frmSize.width = dlgSize.width;
                    setResizable(false);
                    setLocation((dlgSize.width - frmSize.width) / 2 ,
                               (dlgSize.height - frmSize.height) / 2 );
    this.setSize(new Dimension(316, 238));
    panel1.setLayout(null);
    jRadioButton1.setText("两卷变压器");
    jRadioButton1.setBounds(new Rectangle(43, 65, 103, 26));
    jRadioButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButton1_actionPerformed(e);
      }
    });
    jRadioButton2.setText("三卷变压器");
    jRadioButton2.setBounds(new Rectangle(163, 65, 103, 26));
    jRadioButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jRadioButton2_actionPerformed(e);
      }
    });
    jButton1.setBounds(new Rectangle(39, 145, 79, 29));
    jButton1.setText("确定");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    panel1.setLayout(null);
    jButton2.setBounds(new Rectangle(169, 145, 79, 29));
    jButton2.setText("取消");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    panel1.add(jButton1, null);
    panel1.add(jButton2, null);
    panel1.add(jRadioButton1, null);
    panel1.add(jRadioButton2, null);
    this.getContentPane().add(panel1, null);

    // Figs are checked in list order and nothing re-enables the controls, so a single non-"xfmr"
    // fig anywhere in the list disables them. An empty list leaves the controls enabled with
    // nothing selected.
    ArrayList connectPointFigs = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
    for(int i = 0; i < connectPointFigs.size(); i++){
      if(((FigConnectPoint) connectPointFigs.get(i)).gettableName().equalsIgnoreCase("xfmr")) {
        manager = baseFrame.getDrawPanel().getManager();
        // A null type clears both radios; a value other than the two known strings leaves the
        // radios as they were.
        if(manager.getCbType() == null) {
          jRadioButton1.setSelected(false);
          jRadioButton2.setSelected(false);
        }else if(manager.getCbType().equals("twowinding")) {
          jRadioButton1.setSelected(true);
          jRadioButton2.setSelected(false);
        }else if(manager.getCbType().equals("threewinding")) {
          jRadioButton1.setSelected(false);
          jRadioButton2.setSelected(true);
        }
      }else {
        this.jRadioButton1.setEnabled(false);
        this.jRadioButton2.setEnabled(false);
        this.jButton1.setEnabled(false);
      }
    }

  }

  /**
   * The radios are not in a ButtonGroup, so this handler enforces exclusivity. Clicking a selected
   * radio can deselect it, which leaves neither radio chosen.
   */
  void jRadioButton1_actionPerformed(ActionEvent e) {
    jRadioButton2.setSelected(false);
  }

  void jRadioButton2_actionPerformed(ActionEvent e) {
    jRadioButton1.setSelected(false);
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Releases the dialog without writing anything to the manager.
    this.dispose();
  }

  /**
   * Writes the type only when a radio is selected, and keeps the dialog open. If jbInit did not
   * set manager, it is taken from the draw panel here.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    if(manager == null) {
      manager = baseFrame.getDrawPanel().getManager();
    }
    // If both radios were selected, the second check runs last, so "threewinding" is the type that
    // remains.
    if(jRadioButton1.isSelected()==true){
      manager.setCbType("twowinding");
    }
    if(jRadioButton2.isSelected()==true){
      manager.setCbType("threewinding");
    }
  }
}
