/*
 * Modal dialog that sets the write-type mask on the figures selected in the base frame's draw
 * panel. showDialog refuses to open when nothing is selected. Otherwise the constructor runs
 * jbInit, which calls init to read the selection once. With one figure, the checkboxes are
 * editable and preloaded from it. With several, they stay locked until the multi-target box is
 * ticked, and are preloaded only if all figures share a mask. OK writes the checked mask to the
 * figures unless it is 0.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.fig.Fig;

public class WriteDBTypeDialog extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton exitButton = new JButton();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private WDTypeManager.WDBTypeMaskPanel wdtMaskPanel = new WDTypeManager.WDBTypeMaskPanel();
    private JCheckBox jCheckBox1 = new JCheckBox("修改多目标");
    private JLabel statLabel = new JLabel();
    private BaseFrame baseframe = null;
    private Dimension size = new Dimension(250, 200);
    /**
     * Snapshot of the selection, taken once in init; later changes to the selection are not seen.
     */
    private ArrayList selectedFigs = null;

    /**
     * Private: callers go through showDialog. baseframe is assigned before jbInit because init
     * reads the selection through it. After pack, the width is forced to 250 and the packed height
     * is kept.
     */
    private WriteDBTypeDialog(BaseFrame baseframe) {
        super(baseframe, "填库类型选择对话框", true);
        this.setLocationRelativeTo(baseframe);
        this.baseframe = baseframe;
        try {
            jbInit();
            this.pack();
            this.setSize(size.width, getHeight());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        init();
        wdtMaskPanel.setFocusable(false);
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        exitButton.setText("退出");
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout1);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jCheckBox1_actionPerformed(e);
            }
        });
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(exitButton, null);

       this.getContentPane().add(jPanel2,  BorderLayout.CENTER);
        jPanel2.add(wdtMaskPanel, BorderLayout.CENTER);
        jPanel2.add(jCheckBox1, BorderLayout.SOUTH);
        jPanel2.add(statLabel, BorderLayout.NORTH);

        this.setSize(size);
    }

    private void init() {
        this.selectedFigs = baseframe.getDrawPanel().getManager().
            getSelectedFigs();
        statLabel.setText("目标个数：" + selectedFigs.size());
        // No selection disables every control. showDialog already blocks this case.
        if (selectedFigs.isEmpty()) {
            wdtMaskPanel.setCheckBoxEnable(false);
            jCheckBox1.setEnabled(false);
        }
        else if (selectedFigs.size() == 1) {
            wdtMaskPanel.setCheckBoxEnable(true);
            jCheckBox1.setEnabled(false);
            this.initWDTComboBoxValue( (Fig) selectedFigs.get(0));
        }
        else {
            // Example: masks 3, 3, 5 differ, so the checkboxes keep their initial unchecked state
            // and the label reads "状态不同".
            boolean allSame = isAllSame();
            if (allSame) {
                this.initWDTComboBoxValue( (Fig) selectedFigs.get(0));
            }
            statLabel.setText(statLabel.getText() + " " +
                              (allSame ? "(状态相同)" : "(状态不同)"));
            wdtMaskPanel.setCheckBoxEnable(false);
            jCheckBox1.setEnabled(true);
        }

    }

    /**
     * 判断填库类型是否相同
     * @return boolean true：相同
     */
    private boolean isAllSame() {
        // The loop compares every mask with the first figure's mask and stops at the first
        // mismatch.
        int type = ( (Fig) this.selectedFigs.get(0)).getWDBType();
        boolean same = true;
        for (int i = 0; i < selectedFigs.size(); i++) {
            if ( ( (Fig) this.selectedFigs.get(i)).getWDBType() != type) {
                same = false;
                break;
            }
        }
        return same;
    }

    private void initWDTComboBoxValue(Fig fig) {
        wdtMaskPanel.setCurrentValue(fig);
    }

    private final int getSelectedType() {
        return wdtMaskPanel.getCurrentValue();
    }

    private void okButton_actionPerformed(ActionEvent e) {
        int type = this.getSelectedType();
        // A zero mask gets a warning and the dialog stays open. With several figures and the
        // multi-target box unticked, nothing is written but the dialog still closes.
        if (type != 0) {

            if (this.selectedFigs.size() == 1 ||
                this.selectedFigs.size() > 1 && jCheckBox1.isSelected()) {
                for (int i = 0; i < this.selectedFigs.size(); i++) {
                    ( (Fig) this.selectedFigs.get(i)).setWDBType(type);
                }
            }
            this.setVisible(false);
        }
        else {
            JOptionPane.showMessageDialog(this.baseframe, "您没有选择应用！", "错误",
                                          JOptionPane.WARNING_MESSAGE);
        }
    }

    private void exitButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
    }

    /**
     * Ticking the multi-target box unlocks the checkboxes; unticking locks them again.
     */
    private void jCheckBox1_actionPerformed(ActionEvent e) {
        wdtMaskPanel.setCheckBoxEnable(jCheckBox1.isSelected());
    }

    /**
     * 显示填库类型选择对话框
     * @param baseframe BaseFrame
     */
    public static void showDialog(BaseFrame baseframe) {
      // The selection is checked here, before the dialog is built, so an empty selection only
      // produces the warning.
      if( baseframe.getDrawPanel().getManager().getSelectedFigs().isEmpty())
      {
        JOptionPane.showMessageDialog(baseframe, "您没有选择操作目标！",
                                      "错误", JOptionPane.WARNING_MESSAGE);
      }
      else
        new WriteDBTypeDialog(baseframe).setVisible(true);
    }
}
