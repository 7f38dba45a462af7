/*
 * A non-modal prompt that waits while the user draws and selects a rectangle marking where new
 * stations will be created. It then passes the area's two corners, plus the style figs it was
 * given, to STCreate.showDialog. CreateStTypeDialog opens it through showDialog with the figs
 * chosen as the station style; those figs are only carried through in selectFigs. OK requires
 * exactly one selected FigRectangle and uses its corners, while Default uses the whole picture
 * from the origin to its width and height. Each path disposes this dialog before STCreate opens.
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
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.tools.autotide.util.ShapeTool;
import syrilia.util.FloatPoint;

/**
 * <p>Title: 创建厂站的生成范围对话框窗口</p>
 *
 * <p>Description: 画面上选择出新生成图元的生成范围后，该窗口的作用是最终确定生成范围。</p>
 */
public class CreateStScopeDialog
    extends JDialog
{
    private JPanel panel1 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JLabel label1 = new JLabel();
    private JButton defaultButton = new JButton();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    private BaseFrame baseFrame = null; //底层窗口
    /**
     * Style figs chosen in the previous step, forwarded unchanged to STCreate by both the OK and
     * Default paths.
     */
    private ArrayList selectFigs = new ArrayList(); //画面上绘制出的选中图元

    public CreateStScopeDialog(BaseFrame baseFrame, ArrayList selectFigs)
    {
        // Non-modal, so the user can still draw and select on the owner frame while this prompt
        // stays open.
        super(baseFrame, "划定厂站的生成范围", false);
        this.baseFrame = baseFrame;
        this.selectFigs = selectFigs;          //画面上所选择的图元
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

        label1.setText("  请在画面上绘制并选择所要创建厂站的生成范围，若已经选好请按确定按钮！");
        panel1.add(label1, BorderLayout.CENTER);

        defaultButton.setText("默认值");
        defaultButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                defaultButton_actionPerformed(e);
            }
        });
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
        jPanel1.add(defaultButton);
        jPanel1.add(okButton);
        jPanel1.add(cancelButton);
    }

    private void defaultButton_actionPerformed(ActionEvent e)
    {
        //默认范围为整个画面
        FloatPoint leftTopPoint = new FloatPoint(0.0f, 0.0f);
        // getPictureWidthHeight carries the width in x and the height in y. For a 1200×800 picture
        // the area therefore runs from (0, 0) to (1200, 800).
        FloatPoint widthHeight = ShapeTool.getPictureWidthHeight(baseFrame.
            getDrawPanel());
        FloatPoint rightLowPoint = new FloatPoint(widthHeight.getX(),
                                                  widthHeight.getY());
        this.dispose();
        //在生成范围内绘制形状桩号要素标记
        STCreate.showDialog(baseFrame.getDrawPanel(), leftTopPoint,
                            rightLowPoint,
                            selectFigs);
    }

    private void okButton_actionPerformed(ActionEvent e)
    {
        //获取画面上选择的选择图元的数组
        ArrayList allFigs = baseFrame.getDrawPanel().getManager().
            getSelectedFigs();
        // No selected figs, several selected figs, or a single fig that is not a FigRectangle all
        // lead to the same warning. The dialog stays open so the user can adjust the selection and
        // press OK again.
        if (allFigs.size() == 1)
        {
            Fig selectFig = (Fig) allFigs.get(0);
            if (selectFig instanceof FigRectangle)
            {
                FigRectangle rectangle = (FigRectangle) selectFig;
                FloatPoint leftTopPoint = new FloatPoint(rectangle.getLeftTopX(),
                    rectangle.getLeftTopY());
                FloatPoint rightLowPoint = new FloatPoint(rectangle.
                    getRightLowX(),
                    rectangle.getRightLowY());
                this.dispose();

                //改变矩形的选中状态,加入未选中的图元
                baseFrame.getDrawPanel().getManager().getSelectedFigs().
                    remove(selectFig);
                baseFrame.getDrawPanel().getManager().getUnselectedFigs().
                    add(selectFig);

                //在生成范围内绘制形状桩号要素标记
                STCreate.showDialog(baseFrame.getDrawPanel(), leftTopPoint,
                                    rightLowPoint,
                                    selectFigs);
            }
            else //选择的图元不是矩形
            {
                JOptionPane.showMessageDialog(baseFrame, "请选择所要创建厂站的生成范围", "提示",
                                              2);
            }
        }
        else //没有选择或选择多个图元
        {
            JOptionPane.showMessageDialog(baseFrame, "请选择所要创建厂站的生成范围", "提示",
                                          2);
        }

    }

    private void cancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Centres a 600×150 box on the screen with each side clamped, then resizes to 500×200 from
     * that corner. Because the dialog is non-modal, show() returns at once.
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

    /**
     * Entry point used after the style step: the dialog builds itself and becomes visible through
     * centerShow.
     */
    public static void showDialog(BaseFrame baseFrame, ArrayList selectFigs)
    {
        CreateStScopeDialog dialog = new CreateStScopeDialog(baseFrame,
            selectFigs);
        dialog.centerShow();
    }

}
