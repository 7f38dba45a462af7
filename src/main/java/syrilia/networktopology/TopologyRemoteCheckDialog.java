/*
 * A modal dialog offering three topology check choices as radio buttons, with OK and Cancel
 * buttons that both hide it. Because it is modal, showing it blocks until a button is pressed; the
 * caller then reads getIsOk and the public radio buttons to learn the choice. The first option is
 * selected at start.
 */
package syrilia.networktopology;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class TopologyRemoteCheckDialog extends JDialog
{
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JPanel jPanel2 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    public JRadioButton jRadioButton1 = new JRadioButton();
    public JRadioButton jRadioButton2 = new JRadioButton();
    private ButtonGroup group = new ButtonGroup();
    /**
     * Set only by the button handlers, so it stays false unless OK was pressed.
     */
    private boolean isOK = false;
    /**
     * Applied after pack, so this size replaces the packed size.
     */
    private Dimension size = new Dimension(250, 180);
    public JRadioButton jRadioButton3 = new JRadioButton();

    public TopologyRemoteCheckDialog(JFrame frame)
    {
        super(frame, "拓扑校验对话框", true);
        try
        {
            this.setLocationRelativeTo(frame);
            jbInit();
            this.pack();
            this.setSize(size);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empty override: window events never reach JDialog's own handling or any listeners, so the
     * title-bar close button does not hide the dialog.
     */
    protected void processWindowEvent(WindowEvent e)
    {
    }

    private void jbInit() throws Exception
    {
        getContentPane().setLayout(borderLayout1);
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(gridLayout1);
        jRadioButton1.setText("查看上次拓扑校验结果");
        jRadioButton2.setText("执行校验并查看校验结果");
        gridLayout1.setRows(3);
        jRadioButton3.setText("执行校验程序，不查看结果");
        // border1 is a field, initialised before the constructor body runs, so it is ready here
        // even though it is declared further down.
        jPanel2.setBorder(border1);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(cancelButton, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        // Options appear on screen in the order 1, 3, 2, which differs from the field numbering.
        jPanel2.add(jRadioButton1, null);
        jPanel2.add(jRadioButton3, null);
        jPanel2.add(jRadioButton2, null);
        group.add(jRadioButton1);
        group.add(jRadioButton2);
        group.add(jRadioButton3);
        jRadioButton1.setSelected(true);
    }


    void okButton_actionPerformed(ActionEvent e)
    {
        isOK = true;
        this.setVisible(false);
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        isOK = false;
        this.setVisible(false);
    }

    public boolean getIsOk()
    {
        return isOK;
    }

    private Border border1 = new EtchedBorder(EtchedBorder.RAISED,
            Color.white, new Color(148, 145, 140));
}
