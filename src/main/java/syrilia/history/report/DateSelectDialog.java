/*
 * Small dialog for picking a date as a yyyy-MM-dd string. A CardLayout switches between a compact
 * card, showing the current date on a button, and a larger card holding DateSelectPanel with apply
 * and cancel buttons. Double-clicking the date button opens the larger card, and apply copies the
 * panel's date back. getSelectedDate returns the result, which starts as today's date.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateSelectDialog extends JDialog {
    JPanel panel1 = new JPanel();
    /**
     * Apply overwrites it with whatever DateSelectPanel returns; cancel and closing the picker
     * leave it unchanged.
     */
    private String selectedDate = null;
    private DateSelectPanel dateSelectPanel;
    JPanel datePanel = new JPanel();
    JPanel selectPanel = new JPanel();
    JLabel dateSelectLabel = new JLabel();
    JButton selectButton = new JButton();
    CardLayout cardLayout1 = new CardLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JPanel jPanel2 = new JPanel();
    JButton applyButton = new JButton();
    JButton cancelButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();

    public DateSelectDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DateSelectDialog() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(cardLayout1);
        // pack in the constructor runs after this and resizes the dialog to its preferred size.
        this.setSize(new Dimension(200, 60));
        Date date = new Date(System.currentTimeMillis());
        // Formatted in the default time zone, so the start value is today's local date.
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        dateSelectLabel.setText("日期：");
        selectButton.setBorder(BorderFactory.createEtchedBorder());
        selectButton.setText(selectedDate);
        selectButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                selectButton_mouseClicked(e);
            }
        });
        selectPanel.setLayout(borderLayout1);
        okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        // Shares the OK button's label but only applies the picked date and returns to the compact
        // card.
        applyButton.setText("确定");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPerformed(e);
            }
        });
        cancelButton.setText("取消");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        this.getContentPane().add(panel1);
        // Only the date card is added now; the picker card is added on the first double click.
        panel1.add(datePanel, "datePanel");
        datePanel.add(dateSelectLabel, null);
        datePanel.add(selectButton, null);
        datePanel.add(okButton, null);
        dateSelectPanel = new DateSelectPanel();
        selectPanel.add(dateSelectPanel, "Center");
        selectPanel.add(jPanel2, "South");
        jPanel2.add(applyButton, null);
        jPanel2.add(cancelButton, null);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    void selectButton_mouseClicked(MouseEvent e) {
        // Only a double click opens the picker; single clicks and keyboard activation do nothing.
        if (e.getClickCount() == 2) {
            // Swing removes a component from its current parent before adding it, so repeated
            // double clicks do not duplicate the card.
            panel1.add(selectPanel, "selectPanel");
            ((CardLayout) panel1.getLayout()).show(panel1, "selectPanel");
            this.validate();
            setSize(200, 200);
        }
    }

    /**
     * accept the selected result and hide the dialog
     * 
     * @param e
     */
    void okButton_actionPerformed(ActionEvent e) {
        // getSelectedDate can still be read after dispose.
        this.dispose();
    }

    /**
     * take the date chosen in the select panel, then switch back to the select button
     * 
     * @param e
     */
    void applyButton_actionPerformed(ActionEvent e) {
        ((CardLayout) panel1.getLayout()).show(panel1, "datePanel");
        // The size is reset by hand because showing the smaller card does not shrink the window.
        setSize(new Dimension(200, 60));
        selectedDate = dateSelectPanel.getSelectedDate();
        selectButton.setText(selectedDate);
    }

    /**
     * cancel the select operation
     * 
     * @param e
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        cancel_action();
    }

    /**
     * monitoring the window event to precess re-act to user's cancel operation
     * or even the normal shutdown operation.
     */
    protected void processWindowEvent(WindowEvent e) {
        // Closing while the picker shows only returns to the date card and keeps the dialog open.
        // Window events other than closing are not passed to JDialog's handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (selectPanel.isShowing())
                cancel_action();
            else
                super.processWindowEvent(e);
        }
    }

    /**
     * do the cancel action
     */
    void cancel_action() {
        ((CardLayout) panel1.getLayout()).show(panel1, "datePanel");
        // Unlike apply, this leaves selectedDate and the button text unchanged.
        this.setSize(new Dimension(200, 60));
    }

}
