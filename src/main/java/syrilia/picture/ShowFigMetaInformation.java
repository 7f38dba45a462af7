/*
 * Shows a modal, read-only dialog describing an opened figure meta file. The type field always
 * reads "图元". The name and set-name fields come from splitting meta.getFileInfo() with
 * Algorithm.getSubString. Elements 0 and 1 are joined with a space to form the set name, and
 * element 2 is the name. Components sit at absolute positions because the containers use null
 * layouts. The constructor builds the dialog but does not show it, so callers call centerShow
 * afterwards, and the OK button disposes of it.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.fig.FigMeta;
import syrilia.util.Algorithm;

/**
 * 显示打开的图元文件的属性对话框
 */
public class ShowFigMetaInformation extends SwingDialog
{
    JPanel panel1 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JTextField filed_type = new JTextField();
    private JTextField field_name = new JTextField();
    private JTextField field_setName = new JTextField();
    /**
     * Read only once, inside jbInit; later changes to the meta object are not reflected in the
     * fields.
     */
    private FigMeta meta;      //图形元文件句柄
    private JPanel jPanel5 = new JPanel();
    private JButton jButton1 = new JButton();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();

    /**
     * 显示打开的图元文件的属性对话框构造器
     *
     * @param frame Frame
     */
    public ShowFigMetaInformation(Frame frame, FigMeta meta1)
    {
        // Always modal; meta1 must be non-null with file info that splits into at least three
        // parts, otherwise jbInit throws and the exception is only printed, leaving a partly built
        // dialog.
        super(frame, "图元文件属性", true);
        meta = meta1;
        try
        {
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化对话框的布局
     */
    private void jbInit() throws Exception
    {
        // Raised etched border plus 5 pixels of inner padding around the group of three rows.
        border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.
            RAISED, Color.white, new Color(148, 145, 140)),
                                                     BorderFactory.
                                                     createEmptyBorder(5, 5, 5,
            5));
        setTitle("图元文件属性");
        // Null layouts mean each child appears only where setBounds places it; a child without
        // bounds has zero size.
        panel1.setLayout(null);
        jPanel1.setLayout(null);
        jLabel1.setText("类型:   ");
        jPanel2.setLayout(borderLayout3);
        jLabel3.setText("名称:   ");
        jPanel4.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout1);
        jLabel2.setText("集名:   ");
        filed_type.setHorizontalAlignment(SwingConstants.RIGHT);
        field_name.setHorizontalAlignment(SwingConstants.RIGHT);
        field_setName.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placed below jPanel1, which spans y 10 to 140, so the button starts at y 144.
        jButton1.setBounds(new Rectangle(108, 144, 59, 29));
        jButton1.setText("确定");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jPanel1.setBorder(border1);
        jPanel1.setBounds(new Rectangle(10, 10, 270, 130));
        jPanel5.setBounds(new Rectangle(0, 255, 400, 39));
        jPanel3.setBounds(new Rectangle(13, 93, 245, 25));
        jPanel4.setBounds(new Rectangle(13, 50, 245, 25));
        // The three rows sit at y 12, 50 and 93 inside jPanel1: type, then name, then set name.
        jPanel2.setBounds(new Rectangle(13, 12, 245, 25));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(filed_type, BorderLayout.CENTER);
        jPanel4.add(jLabel3, BorderLayout.WEST);
        jPanel4.add(field_name, BorderLayout.CENTER);
        jPanel1.add(jPanel2, null);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabel2, BorderLayout.WEST);
        jPanel3.add(field_setName, BorderLayout.CENTER);
        jPanel1.add(jPanel4, null);
        panel1.add(jPanel5, null);
        panel1.add(jButton1, null);

        // All three fields are display-only.
        field_name.setEditable(false);
        field_setName.setEditable(false);
        filed_type.setEditable(false);

        filed_type.setText("图元");
        // get(2) throws if fewer than three parts come back; for parts "A", "B", "C" the set field
        // shows "A B" and the name shows "C".
        Vector v = Algorithm.getSubString(meta.getFileInfo()); //得到图元信息元文件的后台数据库信息
        String name = v.get(2).toString();
        String villageName = v.get(0).toString() + " " + v.get(1).toString();

        field_name.setText(name);
        field_setName.setText(villageName);

    }

    /**
     * 点击确定按钮,关闭此对话框
     */
    void jButton1_actionPerformed(ActionEvent e)
    {
        // dispose releases the window resources, unlike setVisible(false).
        this.dispose();
    }

    /**
     * 显示对话框
     */
    public void centerShow()
    {

        Dimension screenSize = StartApplication.getCurrentScreenSize();

        Dimension dim = new Dimension(300, 200);

        // make sure dialog is not too large

        if (dim.height > screenSize.height)
        {
            dim.height = screenSize.height;
        }
        if (dim.width > screenSize.width)
        {
            dim.width = screenSize.width;
        }

        // position dialog
        setLocation( (screenSize.width - dim.width) / 2,
                    (screenSize.height - dim.height) / 2);
        this.setSize(dim);
        this.setResizable(false);
        this.show();

    }
}
