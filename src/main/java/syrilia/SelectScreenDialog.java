/*
 * Asks the user to pick one of two screens and returns the choice as 1 or 2.
 * showSelectScreenDialog builds the modal dialog, centres it on the parent's current screen and
 * blocks in show() until a button hides it. The two buttons share one icon and differ only in
 * their titled borders. Window events are swallowed, so the title-bar close button does nothing
 * and a button press is the way out.
 */
package syrilia;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import syrilia.util.ScreenTool;

/**
 * 选择屏幕对话框，用来选择应用程序在哪个屏上显示
 *
 */
public class SelectScreenDialog extends JDialog {

    private JPanel panel1 = new JPanel();

    private ImageIcon icon = null;

    private GridLayout gridLayout1 = new GridLayout();

    private JButton jButton1 = new JButton();

    private JButton jButton2 = new JButton();

    private Border border1;

    private Border border2;

    /**
     * Starts at 0 and is changed only by the two button handlers, to 1 or 2.
     */
    private int selectedScreen = 0;

    /**
     * Private, so instances come only from showSelectScreenDialog. Any exception from building the
     * layout is printed, and construction still completes.
     */
    private SelectScreenDialog(Frame owner) {
        super(owner, "屏幕选择 ", true);
        try {
            jbInit();
            pack();
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        icon = UtilIcon.createIcon("selectscreen.gif");
        border1 = BorderFactory.createCompoundBorder(
                new TitledBorder(BorderFactory
                        .createEtchedBorder(Color.white,
                                new Color(148, 145, 140)), "屏幕一"),
                BorderFactory.createEmptyBorder(3, 3, 3, 3));
        border2 = BorderFactory.createCompoundBorder(
                new TitledBorder(BorderFactory
                        .createEtchedBorder(Color.white,
                                new Color(148, 145, 140)), "屏幕二"),
                BorderFactory.createEmptyBorder(3, 3, 3, 3));

        // A GridLayout built with no arguments puts its components in a single row, so the two
        // buttons sit side by side.
        panel1.setLayout(gridLayout1);
        jButton1.setBorder(border1);
        jButton1.setIcon(icon);
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        jButton2.setBorder(border2);
        jButton2.setIcon(icon);
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jButton1, null);
        panel1.add(jButton2, null);
    }

    /**
     * 屏蔽窗口事件，关闭按钮不起作用，只能通过选择屏幕关闭对话框
     * 
     * @param e 窗口事件
     */
    protected void processWindowEvent(WindowEvent e) {
    }

    public static void main(String[] args) {
        // Sets user.dir to the working directory before the icon is loaded. System.exit then ends
        // the run once a choice is made.
        System.setProperty("user.dir", PicGlobals.getWorkingDir());
        SelectScreenDialog.showSelectScreenDialog(null);
        System.exit(0);
    }

    private void setSelectedScreen(int index) {
        selectedScreen = index;
    }

    private int getSelectedScreen() {
        return this.selectedScreen;
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The value is stored before setVisible(false) because hiding ends the modal show() call
        // that then reads it.
        setSelectedScreen(1);
        this.setVisible(false);
        this.dispose();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        setSelectedScreen(2);
        this.setVisible(false);
        this.dispose();
    }

    public static int showSelectScreenDialog(Frame parent) {
        System.out.println("请选择屏幕！！！");
        SelectScreenDialog dialog = new SelectScreenDialog(parent);
        ScreenTool.AutoShowAtCurrentScreenCenter(dialog, parent);
        dialog.show();
        // Reading after dispose works because the value is a plain field on the dialog object, not
        // part of its window resources.
        return dialog.getSelectedScreen();
    }
}
