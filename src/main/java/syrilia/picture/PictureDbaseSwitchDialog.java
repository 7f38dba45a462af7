/*
 * Modal dialog that offers two conversion directions, picture to database and database to picture,
 * with only the first enabled and preselected. OK closes the dialog and, while the first option is
 * selected, asks the draw panel's layer manager to run reCompleteWriteDataBase. Cancel only closes
 * it. The constructor lays the dialog out and centers it on the screen but does not show it, so
 * the caller must make it visible.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.interaction.DrawPanel;

public class PictureDbaseSwitchDialog extends SwingDialog {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JRadioButton jRadioButton1 = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    JRadioButton jRadioButton2 = new JRadioButton();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    /**
     * Makes the two radio buttons mutually exclusive.
     */
    ButtonGroup group=new ButtonGroup();
    DrawPanel _drawPanel=null;
    
    public PictureDbaseSwitchDialog(DrawPanel drawPanel) {
        super(drawPanel.getBaseFrame(), true);
        _drawPanel=drawPanel;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        getContentPane().setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel3.setLayout(gridLayout1);
        jRadioButton1.setText("由画面导出数据库");
        jRadioButton2.setText("由数据库导出画面");
        jRadioButton1.setSelected(true);
        jRadioButton2.setSelected(false);
        // With the second option disabled and the first preselected in the same group, the user
        // cannot change the choice in this dialog, so OK always leads to the database write.
        jRadioButton2.setEnabled(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        //XXX:放入Group中
        group.add(jRadioButton1);
        group.add(jRadioButton2);
		gridLayout1.setRows(2);
		jButton1.setText("确定");
		jButton2.setText("取消");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
        jPanel1.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jRadioButton1, null);
        jPanel3.add(jRadioButton2, null);
        
        setTitle("图库转换对话框");
        setSize(250, 150);
        // Centers the 250x150 dialog on the screen: on a 1920x1080 screen it is placed at
        // (960-125, 540-75) = (835, 465).
        int halfWidth = this.getWidth()/2;
        int halfHeight = this.getHeight()/2;
        this.setLocation(StartApplication.getCurrentScreenSize().width/2 -halfWidth,
        		StartApplication.getCurrentScreenSize().height/2-halfHeight);
    }
    
    void jButton1_actionPerformed(ActionEvent e) {
        // The dialog closes before the write starts, and the write then runs in the button's
        // action handler.
        dispose();
        if(jRadioButton1.isSelected())
        	_drawPanel.getManager().getLayManager().reCompleteWriteDataBase();        
    }
    
    void jButton2_actionPerformed(ActionEvent e) {
        dispose();
    }
}
