/*
 * First page of a modal report wizard: it shows one title field and, depending on the button
 * pressed, copies that title into the shared Template and closes, saves it and moves on to the
 * second page, or drops its template reference. The Template object is supplied by the caller and
 * handed unchanged to ReportWizardStep2Dialog, so every page writes into the same object. Each
 * button reaches its package-private handler here through a small adapter class that forwards the
 * event. The second page is built on first use and then kept, so moving back and forward reuses
 * it.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.UtilIcon;

public class ReportWizardStep1Dialog extends JDialog {

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    ImageIcon wizardg = UtilIcon.createIcon("reportWizardg.gif");
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel rightPanel = new JPanel();
    TitledBorder titledBorder1;
    JPanel titlePanel = new JPanel();
    JTextField titleTextField = new JTextField();
    JLabel titleLabel = new JLabel();
    FlowLayout flowLayout2 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    JButton nextButton = new JButton();
    /**
     * Shared wizard result; must be non-null when Next or Finish is pressed, because
     * createTemplateAction writes into its templateReportData without a check.
     */
    private Template template = null;
    /**
     * Second page, built lazily and reused on later Next clicks, so values typed there survive
     * going back and forward.
     */
    private JDialog nextStep = null;
    private JDialog preStep = null;
    public ReportWizardStep1Dialog(Frame frame, String title, boolean modal,
                                   JDialog preStep, Template template) {
        super(frame, title, modal);
        this.preStep = preStep;
        this.template = template;
        // If building the layout throws, the stack trace is printed and the dialog is still
        // returned, possibly with only part of its contents.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public ReportWizardStep1Dialog(JDialog preStep, Template template) {
        // Uses no owner frame and a modal dialog titled as the wizard's first step.
        this(null, "向导第一步", true, preStep, template);
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
                white, new Color(165, 163, 151)), "24小时运行日志");

        panel1.setLayout(borderLayout1);
        // Preferred size of the whole content; pack() in the constructor sizes the dialog from it.
        panel1.setPreferredSize(new Dimension(420, 320));
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ReportWizardStep1Dialog_cancelButton_actionAdapter(this));
        okButton.setText("完成");
        okButton.addActionListener(new ReportWizardStep1Dialog_okButton_actionAdapter(this));
        southPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        centerPanel.setLayout(borderLayout2);
        jLabel1.setText("电力报表");
        jLabel1.setIcon(wizardg);
        centerPanel.setBorder(titledBorder1);
        rightPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        rightPanel.setLayout(gridLayout1);
        titleLabel.setText("标题:");
        titleTextField.setPreferredSize(new Dimension(80, 22));
        titleTextField.setText("");
        titlePanel.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        // With rows set to 5, GridLayout derives the column count from the child count, (1 + 5 -
        // 1) / 5 = 1, so the lone title row takes the top fifth of rightPanel.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(5);
        nextButton.setText("下一步");
        nextButton.addActionListener(new ReportWizardStep1Dialog_nextButton_actionAdapter(this));
        this.getContentPane().add(panel1);
        panel1.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(jLabel1, BorderLayout.WEST);
        centerPanel.add(rightPanel, BorderLayout.CENTER);
        panel1.add(southPanel, BorderLayout.SOUTH);
        southPanel.add(nextButton, null);
        southPanel.add(okButton, null);
        southPanel.add(cancelButton, null);
        rightPanel.add(titlePanel, null);
        titlePanel.add(titleLabel, null);
        titlePanel.add(titleTextField, null);
    }

    /**
     * Disposes first and then copies the title; the text field still holds its text after dispose,
     * so the value written is what the user typed.
     */
    void okButton_actionPerformed(ActionEvent e) {
        this.dispose();
        createTemplateAction();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        // Only this dialog's reference is cleared; the Template object the caller passed in is
        // left as it is.
        this.template = null; //向导没有完成，template无效。
        this.dispose(); //关闭对话框。
    }

    /**
     * Hides rather than disposes so the second page can bring this one back with its Previous
     * button. Because the pages are modal, setVisible(true) on the next page does not return until
     * that page is hidden or disposed.
     */
    void nextButton_actionPerformed(ActionEvent e) {
        this.setVisible(false); //关闭对话框。
        createTemplateAction();
        if(nextStep == null) {
            nextStep = new ReportWizardStep2Dialog(this, template);
            nextStep.setLocationRelativeTo(this.getParent());
        }
        nextStep.setVisible(true); //启动对话框。
    }

    /**
     * Overwrites the template title with the raw field text, which is an empty string when nothing
     * was typed.
     */
    private void createTemplateAction() {
        this.template.templateReportData.title = titleTextField.
                                                                   getText();
    }
}
