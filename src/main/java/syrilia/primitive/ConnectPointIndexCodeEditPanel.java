/*
 * Shows six radio buttons in one ButtonGroup for picking a connect point's index code, numbered 1
 * to 6. Order matters: buttons are created, then every number held by an existing, visible point
 * in allConnectPoints is disabled, then a selection is made, either the first enabled button when
 * there is no current point, or the current point's own number, re-enabled so it can be kept.
 * getSelectCodeIndex turns the selected button back into its 1-based number.
 */
package syrilia.primitive;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.fig.FigConnectPoint;

/**连接点、连接桩编辑对话框
 *
 * 使用方式：请注意，弹出一个从第一个到第六个的编号，其中对于要修改那个投装的时候，可以选择那个，如果那个正在使用则选择不了
 */
public class ConnectPointIndexCodeEditPanel extends JPanel
{
    private static final int COUNT = 6;//6个单选框
    private final String signText = "号";//符号说明
    private FlowLayout flowLayout1 = new FlowLayout();
    private Vector radioButtonVec = new Vector();
    private ButtonGroup group = new ButtonGroup();
    private Border border1;//蚀刻边框
    private TitledBorder titledBorder1;//标题边框
    private ArrayList allConnectPoints;//所有的连接点
    private FigConnectPoint currentPoint = null;//当前查看的连接点

    public ConnectPointIndexCodeEditPanel(ArrayList allConnectPoints,
                                          FigConnectPoint currentPoint)
    {
        this.allConnectPoints = allConnectPoints;
        this.currentPoint = currentPoint;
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
        border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148,145,140));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
            white, new Color(148,145,140)),"序列号");
        this.setBorder(titledBorder1);
        this.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        initRadioButton();
        initRadionButtonEditable();
        initRadionButtonSelect();
    }

    //初始化单选框,设置按钮添加到同一个组，并且将其添加到JRadioButton队列
    private void initRadioButton()
    {
        for (int i = 0; i < COUNT; i++)
        {
            // Button i carries the number i + 1, so index 0 is "1号".
            JRadioButton jrb = new JRadioButton(String.valueOf(i + 1) + signText);
            this.add(jrb, null);
            group.add(jrb);
            radioButtonVec.add(jrb);
        }
    }

    //将已经使用了的编号禁用
    private void initRadionButtonEditable()
    {
        for (int i = 0; i < this.allConnectPoints.size(); i++)
        {
            FigConnectPoint point = (FigConnectPoint) allConnectPoints.get(i);
            if(point.getExistFlag() && point.isVisible())
            {
                int seq = point.getIndexCodeInPrim();
                if(seq != -1)//已分配编号的才被禁用
                {
                    try
                    {
                        // Codes 1..6 map to index code - 1, e.g. code 3 disables "3号"; codes
                        // outside that range throw and are ignored by the empty catch.
                        JRadioButton jrb = (JRadioButton) radioButtonVec.get(seq - 1);
                        jrb.setEnabled(false);
                        jrb.setSelected(false);
                    }
                    catch(Exception ex)
                    {
                    }
                }
            }
        }
    }

    //初始化某一对象单选按钮显示
    private void initRadionButtonSelect()
    {
        // If all six codes are taken no button is selected, and getSelectCodeIndex then returns
        // -1.
        if(this.currentPoint == null)//如果当前连接桩为空
        {
            //选择第一个可用的
            for (int i = 0; i < this.radioButtonVec.size(); i++)
            {
                JRadioButton jrb = (JRadioButton)this.radioButtonVec.get(i);
                if(jrb.isEnabled())
                {
                    jrb.setSelected(true);
                    break;
                }
            }
        }
        else//如果当前连接桩不为空
        {
            try
            {
                //选择
                JRadioButton jrb = (JRadioButton) radioButtonVec.get(currentPoint.
                    getIndexCodeInPrim() - 1);
                jrb.setEnabled(true);
                jrb.setSelected(true);
            }
            catch(Exception ex)
            {
            }
        }
    }

    //获取选择的单选框,如果都未选择，则返回-1
    public int getSelectCodeIndex()
    {
        // Example: with "4号" selected the scan stops at index 3 and returns 4.
        int seq = -1;//选择编号
        for (int i = 0; i < this.radioButtonVec.size(); i++)
        {
            JRadioButton jrb = (JRadioButton) radioButtonVec.get(i);
            if(jrb.isSelected() == true)
            {
                seq = i + 1;
                break;
            }
        }
        return seq;
    }
}
