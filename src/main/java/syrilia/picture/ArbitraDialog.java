/*
 * Dialog for choosing X and Y spacing with two sliders from 0 to 400, each copied into a text
 * field and each paired with a checkbox that says whether that axis applies. jbInit lays out
 * components, configures the sliders and then shows the dialog, so when it is modal the
 * constructor returns only after the user closes it. Callers then read isYesOrNo, getXpoint,
 * getYpoint and the two axis flags.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import syrilia.StartApplication;

public class ArbitraDialog extends JDialog {

    private JPanel panel1=new JPanel();

    /**
     * Size that centerShow centres on the screen; it is shrunk in place when larger than the
     * screen.
     */
    protected Dimension dialogDimension=new Dimension(400,250);

    private JSlider jSlider1 = new JSlider();

    private JSlider jSlider2 = new JSlider();

    private JButton confirmButton=new JButton();

    private JButton cancelButton=new JButton();

    private JTextField xjTextField1=new JTextField();

    private JTextField yjTextField2=new JTextField();

    /**
     * Copied from the sliders only when confirm is pressed; they stay 0 unless confirm was used.
     */
    private float xpoint;

    private float ypoint;

    private JCheckBox jCheckBox1 = new JCheckBox();

    private JCheckBox jCheckBox2 = new JCheckBox();

    /**
     * Set false by cancel and true by confirm; starts true.
     */
    private boolean yesOrno=true;


    public ArbitraDialog(Frame frame,String title,boolean b) {

        super(frame,title,b);

        try{

            // jbInit ends by showing the dialog, so when modal this call blocks until the dialog
            // closes and pack runs only after that.
            jbInit();

            pack();

        }catch(Exception ex){

            ex.printStackTrace();

        }

    }

    /**
     * Modal dialog with no owner frame.
     */
    public ArbitraDialog(String title){

        this(null,title,true);

    }


    private void jbInit() throws Exception {

        // A null layout means each component is placed only by its setBounds rectangle.
        panel1.setLayout(null);

        jSlider1.setBounds(new Rectangle(98, 16, 270, 40));
        jSlider1.putClientProperty("JSlider.isFilled", Boolean.TRUE);

        jSlider2.setBounds(new Rectangle(98, 85, 270, 40));
        jSlider2.putClientProperty("JSlider.isFilled", Boolean.TRUE);

        confirmButton.setBounds(new Rectangle(122, 147, 75, 25));
        confirmButton.setText("确 定");
        confirmButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmButton_actionPerformed(e);
            }
        });

        cancelButton.setBounds(new Rectangle(235, 147, 75, 25));
        cancelButton.setText("取 消");

        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                cancelButton_actionPerformed(e);

            }

        });


        xjTextField1.setBounds(new Rectangle(379, 16, 50, 23));

        yjTextField2.setBounds(new Rectangle(379, 86, 50, 23));

        jCheckBox1.setText("X轴间距：");
        jCheckBox1.setBounds(new Rectangle(6, 23, 90, 26));
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jCheckBox1_actionPerformed(e);
          }
        });
        jCheckBox1.setSelected(true);

        jCheckBox2.setText("Y轴间距：");
        jCheckBox2.setBounds(new Rectangle(6, 96, 90, 26));
        jCheckBox2.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jCheckBox2_actionPerformed(e);
          }
        });
        jCheckBox2.setSelected(true);

        getContentPane().add(panel1);

        panel1.add(confirmButton,null);

        panel1.add(cancelButton,null);

        panel1.add(xjTextField1, null);

        panel1.add(jSlider2, null);

        panel1.add(yjTextField2, null);

        panel1.add(jSlider1, null);

        panel1.add(jCheckBox1, null);
        panel1.add(jCheckBox2, null);

        // Each slider change rewrites its text field; the fields are never read back, so typing in
        // them neither moves a slider nor changes the returned values.
        jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider j=(JSlider)e.getSource();
                int x=j.getValue();
                String s=x+"";
                xjTextField1.setText(s);
            }
        });

        jSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JSlider j=(JSlider)e.getSource();
                int x=j.getValue();
                String s=x+"";
                yjTextField2.setText(s);
            }
        });

        setSlider();

        centerShow();

    }

    public void centerShow(){

        // With a 1920 by 1080 screen and the 400 by 250 size, the dialog is placed at (760, 415)
        // before its size is set to 437 by 204 and it is shown.
        Dimension screenSize = (StartApplication.getCurrentScreenSize());

        Dimension myDimension=dialogDimension;

        if (myDimension.height > screenSize.height)

            myDimension.height = screenSize.height;

        if (myDimension.width > screenSize.width)

            myDimension.width = screenSize.width;

        setLocation((screenSize.width - myDimension.width) / 2,(screenSize.height - myDimension.height) / 2);

        setSize(myDimension);

        setResizable(false);

        setSize(new Dimension(437, 204));

        show();

    }

    /**
     * Labelled major ticks every 50 and minor ticks every 25, up to a maximum of 400.
     */
    public void setSlider()

    {

        jSlider1.setPaintTicks(true);

        jSlider2.setPaintTicks(true);

        jSlider1.setPaintLabels(true);

        jSlider2.setPaintLabels(true);

        jSlider1.setMajorTickSpacing(50);

        jSlider2.setMajorTickSpacing(50);

        jSlider1.setMinorTickSpacing(25);

        jSlider2.setMinorTickSpacing(25);

        jSlider1.setMaximum(400);

        jSlider2.setMaximum(400);

        jSlider1.setFont(new Font("Dialog", Font.PLAIN, 10));

        jSlider2.setFont(new Font("Dialog", Font.PLAIN, 10));

    }


    void cancelButton_actionPerformed(ActionEvent e)
    {

        yesOrno=false;

        this.dispose();

    }

    /**
     * Values come from the sliders, not from the text fields.
     */
    void confirmButton_actionPerformed(ActionEvent e) {

        xpoint=jSlider1.getValue();

        ypoint=jSlider2.getValue();

        yesOrno=true;

        this.dispose();

    }

    public float getXpoint()

    {

        return xpoint;

    }

    public float getYpoint()

    {

        return ypoint;

    }

    /**
     * Reads the checkbox live, so it gives the state at close even after cancel.
     */
    public boolean isXavail()

    {

        return jCheckBox1.isSelected();

    }

    public boolean isYavail(){

    return jCheckBox2.isSelected();

    }

    public boolean isYesOrNo(){

    return yesOrno;

    }

    void jCheckBox1_actionPerformed(ActionEvent e) {
    }

    void jCheckBox2_actionPerformed(ActionEvent e) {

    }

}
