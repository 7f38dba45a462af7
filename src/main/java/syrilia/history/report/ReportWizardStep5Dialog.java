/*
 * Shows the last page of the report wizard, where the user types a note for the report. Finish
 * copies the note into the shared template's report data and closes the dialog. Previous hides
 * this page and shows the page that opened it, and Cancel drops this dialog's reference to the
 * template before closing. When opened from step four's Next, the data columns are already in the
 * template, because step four writes them before showing this page.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ReportWizardStep5Dialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JTextField noteTextField = new JTextField();
    JLabel jLabel1 = new JLabel();
    JButton preButton = new JButton();
    JLabel jLabel2 = new JLabel();
    /**
     * Template shared with the earlier pages; only its note is set here.
     */
    private Template template = null;
    private JDialog preStep = null;

    /**
     * If building the layout throws, the stack trace is printed and the dialog is still created.
     */
    public ReportWizardStep5Dialog(Frame frame, String title, boolean modal,
                                   JDialog preStep, Template template) {
        super(frame, title, modal);
        this.preStep = preStep;
        this.template = template;
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a modal dialog with no owner frame and a fixed title.
     */
    public ReportWizardStep5Dialog(JDialog preStep, Template template) {
        this(null, "向导第五步", true, preStep, template);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        cancelButton.setToolTipText("");
        cancelButton.setText("取消");
        cancelButton.addActionListener
                (new ReportWizardStep5Dialog_cancelButton_actionAdapter(this));
        okButton.setText("完成");
        okButton.addActionListener
                (new ReportWizardStep5Dialog_okButton_actionAdapter(this));
        jLabel1.setText("注释:");
        preButton.setText("上一步");
        preButton.addActionListener
                (new ReportWizardStep5Dialog_preButton_actionAdapter(this));
        noteTextField.setPreferredSize(new Dimension(100, 22));
        noteTextField.setText("");
        jLabel2.setPreferredSize(new Dimension(100, 16));
        jLabel2.setText("");
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(noteTextField, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(preButton, null);
        jPanel2.add(okButton, null);
        jPanel2.add(cancelButton, null);
        panel1.add(jLabel2, BorderLayout.WEST);
    }

    void okButton_actionPerformed(ActionEvent e) {
        createTemplateAction();
        this.dispose();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        template = null;
        this.dispose();
    }

    /**
     * The dialog is hidden, not disposed, so returning here through step four's Next shows the
     * note already typed.
     */
    void preButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        preStep.setVisible(true);
    }

    /**
     * Overwrites any earlier note; an empty field stores an empty string.
     */
    private void createTemplateAction() {
        template.templateReportData.note = noteTextField.getText();
    }
}
