/*
 * First step of station creation: a non-modal prompt asking the user to draw and select the figs
 * that give the style of new stations. On OK it copies the manager's current selection and
 * deselects each copied fig by moving it from the selected list to the unselected list. It then
 * redraws, disposes itself and opens CreateStScopeDialog with the copy. With nothing selected, it
 * shows a warning and stays open.
 */
package syrilia.tools.autotide.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;

public class CreateStTypeDialog
    extends JDialog
{
    private JPanel panel1 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JLabel label1 = new JLabel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    private BaseFrame baseFrame = null; //底层窗口

    public CreateStTypeDialog(BaseFrame baseFrame)
    {
        // Non-modal, so drawing and selecting on the owner frame stays possible while the prompt
        // is shown.
        super(baseFrame, "创建厂站的样式", false);
        this.baseFrame = baseFrame;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        panel1.setLayout(new BorderLayout());
        this.getContentPane().add(panel1);

        label1.setText("  请在画面上绘制并选择所要创建厂站的样式，若已经选好请按确定按钮！");
        panel1.add(label1, BorderLayout.CENTER);

        okButton.setText("确定");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setToolTipText("");
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton);
        jPanel1.add(cancelButton);
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        //获取画面上选择的选择图元的数组
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().
            getSelectedFigs();
        if (allFigs.size() != 0)
        {
            this.dispose();

            //改变所选图元的选中状态,加入未选中的图元
            ArrayList selectFigs = new ArrayList();
            for (int i = 0; i < allFigs.size(); i++)
            {
                selectFigs.add( (Fig) allFigs.get(i));
            }

            for (int i = 0; i < selectFigs.size(); i++)
            {
                Fig fig = (Fig) selectFigs.get(i);
                baseFrame.getDrawPanel().getManager().getSelectedFigs().
                    remove(fig);
                baseFrame.getDrawPanel().getManager().getUnselectedFigs().
                    add(fig);
            }

            //重绘
            baseFrame.getDrawPanel().getManager().redraw();
            baseFrame.getDrawPanel().repaint();

            //划定厂站的生成范围
            CreateStScopeDialog.showDialog(baseFrame, selectFigs);
        }
        else //没有选择
        {
            // Message type 2 is JOptionPane.WARNING_MESSAGE. The dialog is not disposed, so the
            // user can select figs and press OK again.
            JOptionPane.showMessageDialog(baseFrame, "请选择所要创建厂站的样式", "提示",
                                          2);
        }
    }

    private void cancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Centres a 600×150 box on the current screen with each side clamped to it, then resizes to
     * 500×200 from that corner. On a 1920×1080 screen the corner is (660, 465).
     */
    private void centerShow()
    {
        Dimension dim = StartApplication.getCurrentScreenSize();
        Dimension size = new Dimension(600, 150);
        if (size.height > dim.height)
        {
            size.height = dim.height;
        }
        if (size.width > dim.width)
        {
            size.width = dim.width;
        }
        this.setLocation( (dim.width - size.width) / 2,
                         (dim.height - size.height) / 2);
        this.setSize(size);
        this.setResizable(true);
        this.setSize(new Dimension(500, 200));
        this.show();
    }

    public static void showDialog(BaseFrame baseFrame)
    {
        CreateStTypeDialog dialog = new CreateStTypeDialog(baseFrame);
        dialog.centerShow();
    }
}
