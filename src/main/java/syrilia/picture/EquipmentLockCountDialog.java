/*
 * Counts the equipment figures on a picture and lets the user highlight either the locked or the
 * unlocked ones. On construction it walks every figure of the frame's draw manager once, keeps
 * existing FigPrimitive instances in two vectors by their equipment-lock flag, and writes the
 * three counts into labels. Show then clears the current selection, selects the chosen vector's
 * figures and redraws. The vectors are not refreshed later, so they reflect the picture as it was
 * when the dialog opened. The dialog is non-modal and is created only through the static show
 * method.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

public class EquipmentLockCountDialog extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private JButton exitButton = new JButton();
    private JButton showButton = new JButton();
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel totalLabel = new JLabel();
    private JLabel freeLabel = new JLabel();
    private JLabel lockLabel = new JLabel();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JRadioButton lockRadioButton = new JRadioButton();
    private JRadioButton freeRadioButton = new JRadioButton();
    private Vector freeEquipments = new Vector();
    private Vector lockEquipments = new Vector();
    private BaseFrame baseFrame = null;
    /**
     * Fixed size applied at the end of jbInit; the dialog cannot be resized.
     */
    private Dimension size = new Dimension(300, 270);
    private Border border1;

    /**
     * Private, so showEquipmentLockCountDialog is the only way to create one; jbInit errors are
     * printed, not rethrown.
     */
    private EquipmentLockCountDialog(BaseFrame baseFrame)
    {
        super(baseFrame, "设备遥控禁止统计对话框", false);
        this.baseFrame = baseFrame;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
        exitButton.setText("退出");
        exitButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exitButton_actionPerformed(e);
            }
        });
        showButton.setText("显示");
        showButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                showButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridLayout1);
        // Zero rows with one column stacks the three labels and the radio panel in a single column
        // however many are added.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(0);
        jPanel3.setLayout(gridLayout2);
        lockRadioButton.setText("显示禁止设备");
        freeRadioButton.setText("显示操作设备");
        jPanel2.setBorder(border1);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(showButton, null);
        jPanel1.add(exitButton, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(totalLabel, null);
        jPanel2.add(freeLabel, null);
        jPanel2.add(lockLabel, null);
        jPanel2.add(jPanel3, null);
        jPanel3.add(lockRadioButton, null);
        jPanel3.add(freeRadioButton, null);

        initlabels();
        ButtonGroup group = new ButtonGroup();
        group.add(lockRadioButton);
        group.add(freeRadioButton);
        // Locked equipment is the group shown by default.
        lockRadioButton.setSelected(true);
        this.setLocationRelativeTo(baseFrame);
        this.setSize(size);
        this.setResizable(false);
    }

    /**
     * Figures whose exist flag is false are skipped, and figures that are not FigPrimitive are not
     * counted, so total always equals free plus lock. With 10 figures, of which 2 do not exist, 1
     * is not a primitive and 3 of the rest are locked, the labels show 7, 4 and 3.
     */
    private void initlabels()
    {
        ArrayList arrayList = baseFrame.getDrawPanel().getManager().getAllFigs();
        int total = 0;
        int free = 0, lock = 0;
        Fig fig;
        FigPrimitive primitive;

        for (int i = 0; i < arrayList.size(); i++)
        {
            fig = (Fig)arrayList.get(i);
            if (!fig.getExistFlag())
                continue;
            if (fig instanceof FigPrimitive)
            {
                primitive = (FigPrimitive)fig;
                ++total;
                if (primitive.getISEquipLock())
                {
                    ++lock;
                    lockEquipments.add(primitive);
                }
                else
                {
                    ++free;
                    freeEquipments.add(primitive);
                }
            }
        }
        totalLabel.setText("画面所有设备共计（" + total + "）个");
        freeLabel.setText("允许操作设备共计（" + free + "）个");
        lockLabel.setText("禁止操作设备共计（" + lock + "）个");
    }

    private void exitButton_actionPerformed(ActionEvent e)
    {
        // Hides rather than disposes; each call to the static method builds a new dialog anyway.
        this.setVisible(false);
    }

    private void showButton_actionPerformed(ActionEvent e)
    {
        // Clearing first means only the chosen group ends up selected.
        PicKit.clearSelectFigs(baseFrame);
        if (lockRadioButton.isSelected())
        {
            PicKit.setSpecifyFigsSelected(baseFrame, lockEquipments);
        }
        else
        {
            PicKit.setSpecifyFigsSelected(baseFrame, freeEquipments);
        }
        baseFrame.getDrawPanel().getManager().redraw();
        baseFrame.getDrawPanel().repaint();

    }

    /**
     * Builds a fresh non-modal dialog on each call, so counts are recomputed every time and the
     * caller is not blocked.
     */
    public static void showEquipmentLockCountDialog(BaseFrame baseFrame)
    {
        new EquipmentLockCountDialog(baseFrame).setVisible(true);
    }
}
