/*
 * Shows a fixed-size window that lists the record keyword of every bay in the drawing, with a
 * count underneath. The constructor keeps the owner frame as the BaseFrame whose draw panel
 * supplies the figures and then builds the layout. The list is filled at the end of that build, so
 * it shows the figures present when the window is made. Both buttons only close the window.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;

public class DBVerifyTool extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private JList jList1 = new JList();
    private JButton ok = new JButton();
    private JButton cancel = new JButton();
    private BaseFrame baseFrame;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JLabel jLabel1 = new JLabel();
    private JLabel totalNumLabel = new JLabel();

    /**
     * The owner frame must be a BaseFrame; a failed cast, or any exception while building or
     * loading, is printed and leaves the window partly set up.
     */
    public DBVerifyTool(Frame frame, String title, boolean modal)
    {
        try
        {
            baseFrame=(BaseFrame)frame;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null owner, so baseFrame is null and there is no draw panel to load bays from.
     */
    public DBVerifyTool()
    {
        this(null, "", false);
    }

    private void jbInit() throws Exception
    {
        // Caps the 400 by 400 window at the screen size and centres it: on a 1920 by 1080 screen
        // it sits at (760, 340), while a screen 300 high gives height 300 and y 0.
        Dimension dim = StartApplication.getCurrentScreenSize();
        Dimension maxSize = new Dimension(400, 400);
        if (maxSize.height>dim.height)
            maxSize.height=dim.height;
        if (maxSize.width>dim.width)
            maxSize.width=dim.width;
        int startPositionX=(dim.width-maxSize.width)/2;
        int startPositionY=(dim.height-maxSize.height)/2;
        //居中显示
        this.setLocation(startPositionX,startPositionY);
        this.setSize(maxSize);
        jPanel1.setPreferredSize(new Dimension(400, 400));
        // With a null layout, every child is placed by the absolute bounds set below.
        jPanel1.setLayout(null);
        jList1.setBounds(new Rectangle(17, 19, 189, 228));
        ok.setBounds(new Rectangle(115, 306, 71, 23));
        ok.setText("确定");
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ok_actionPerformed(e);
            }
        });
        cancel.setBounds(new Rectangle(218, 306, 71, 23));
        cancel.setText("取消");
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancel_actionPerformed(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(30, 17, 178, 232));
        jLabel1.setText("总共个数：");
        jLabel1.setBounds(new Rectangle(31, 261, 76, 20));
        totalNumLabel.setText("jLabel2");
        totalNumLabel.setBounds(new Rectangle(107, 261, 77, 22));
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, null);
        jPanel1.add(cancel, null);
        jPanel1.add(ok, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(totalNumLabel, null);
        jScrollPane1.getViewport().add(jList1, null);
        //加载数据
        displayList();
    }

    void cancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    void ok_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    //加载数据
    public void displayList()
    {
        //get all FigBay
        FigBay figBay;
        ArrayList allTopologyDrawsPF= baseFrame.getDrawPanel().getManager().getAllFigs(true);//获得所有的图元
        DefaultListModel defaultListModel=new DefaultListModel();
        int cnt=0;
        // Counts only FigBay entries, so cnt equals the number of list rows and replaces the
        // placeholder label text.
        for(int i=0;i<allTopologyDrawsPF.size();i++)
        {
            if(allTopologyDrawsPF.get(i) instanceof FigBay)
            {
                figBay=(FigBay)allTopologyDrawsPF.get(i);
                figBay.getRecordStoreForBay();
                {
                    defaultListModel.addElement(figBay.getRecordStoreForBay().getKeywordValue());
                    System.out.println("getRecordStoreForBay() "+ figBay.getRecordStoreForBay().getKeywordValue());
                    cnt++;
                }
            }
        }
        jList1.setModel(defaultListModel);

        totalNumLabel.setText(String.valueOf(cnt));

    }
}
