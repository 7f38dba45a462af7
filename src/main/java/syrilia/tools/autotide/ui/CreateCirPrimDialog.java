/*
 * Collects the settings for automatically placing measurement primitives on circuits. These are a
 * primitive name, a measure choice (active, reactive or both) and an end choice (head, tail or
 * both). OK maps each radio group to an index from 0 to 2, wraps the name in a `FileInfo` and
 * calls `CreateLnMethod.autoCreateCirAnalogPrim` on the frame's draw panel. An empty name only
 * shows a warning and leaves the dialog open.
 */
package syrilia.tools.autotide.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.picture.BaseFrame;
import syrilia.tools.autotide.util.CreateLnMethod;
import syrilia.util.FileInfo;

public class CreateCirPrimDialog extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
   JPanel jPanel2 = new JPanel();
   JLabel jLabel1 = new JLabel();
   JPanel jPanel3 = new JPanel();
   JPanel jPanel4 = new JPanel();
   JLabel jLabel2 = new JLabel("请选择：");
   JRadioButton jButton1 = new JRadioButton("首端");
   JRadioButton jButton2 = new JRadioButton("末端");
   JRadioButton jButton3 = new JRadioButton("两端");
   JPanel jPanel5 = new JPanel();
   JLabel jLabel3 = new JLabel("请选择：");
   JRadioButton jPButton = new JRadioButton("有功");
   JRadioButton jQButton = new JRadioButton("无功");
   JRadioButton jBothButton = new JRadioButton("两者");
  /**
   * Pre-filled default primitive name, which the user can overwrite.
   */
  JTextField jTextField1 = new JTextField("system 遥测 有功.prim");

  BaseFrame baseFrame = null;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Each group allows only one selected button, and a default is selected in each, so OK always
   * sees exactly one choice per group.
   */
  ButtonGroup buttonGroup = new ButtonGroup();
    ButtonGroup buttonGroup1 = new ButtonGroup();

  private CreateCirPrimDialog(BaseFrame f){
    super(f, "线路自动上量测", true);
    baseFrame = f;
    setLocationRelativeTo(baseFrame);
    try {
      jbInit();
      this.setSize(450,300);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    okButton.setText("确定");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setToolTipText("");
    cancelButton.setText("取消");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout1);
    jLabel1.setText("画素名称:");
    this.getContentPane().add(panel1);
    panel1.add(jPanel1,  BorderLayout.SOUTH);
    jPanel1.add(okButton);
    jPanel1.add(cancelButton);
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 36, 11));
    jPanel2.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 48), 80, 16));

    jPanel3.setLayout(new FlowLayout());
    jPanel3.add(jLabel2);
    jPanel3.add(jButton1);
    jPanel3.add(jButton2);
    jPanel3.add(jButton3);

    buttonGroup.add(jButton1);
    buttonGroup.add(jButton2);
    buttonGroup.add(jButton3);
    jButton1.setSelected(true);

    jPanel5.setLayout(new FlowLayout());
    jPanel5.add(jLabel3);
    jPanel5.add(jPButton);
    jPanel5.add(jQButton);
    jPanel5.add(jBothButton);

    buttonGroup1.add(jPButton);
    buttonGroup1.add(jQButton);
    buttonGroup1.add(jBothButton);
    jPButton.setSelected(true);

    jPanel4.setLayout(gridBagLayout2);
    // The large top inset on the measure row and the bottom inset on the name row push the three
    // rows toward the middle of the panel.
    jPanel4.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(100, 0, 0, 0), 120,
                                              11));
    jPanel4.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 120, 11));

    jPanel4.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 80, 0), 120,
                                              11));

    panel1.add(jPanel4,  BorderLayout.CENTER);
  }

  /**
     * 	静态方法：显示对话框
     */
     public static void showDialog(BaseFrame f){
       CreateCirPrimDialog cp = new  CreateCirPrimDialog(f);
       cp.setVisible(true);
    }

  private void okButton_actionPerformed(ActionEvent e){
    // Trimming means a name made only of spaces counts as empty and triggers the warning.
    String primName = jTextField1.getText().trim();
    if(!primName.equals("")){
        // End index: head gives 0, tail gives 1 and both gives 2. For example, selecting "末端"
        // (tail) sends 1.
        int round = 0;
        if(jButton2.isSelected()) round = 1;
        else if(jButton3.isSelected()) round = 2;

        // Measure index: active gives 0, reactive gives 1 and both gives 2.
        int type = 0;
        if(jQButton.isSelected()) type = 1;
        else if(jBothButton.isSelected()) type = 2;

        FileInfo fileInfo = new FileInfo(primName);
        CreateLnMethod.autoCreateCirAnalogPrim(baseFrame.getDrawPanel(), fileInfo, round, type);
        // Hidden only after the primitives are created; the dialog is not disposed.
        this.setVisible(false);
    }
    else JOptionPane.showMessageDialog(baseFrame, "请输入画素名称", "提示", JOptionPane.WARNING_MESSAGE);
  }
  private void cancelButton_actionPerformed(ActionEvent e){
      this.setVisible(false);
  }

}
