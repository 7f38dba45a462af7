/*
 * Second page of the report wizard: it collects a column width and a row height as text and stores
 * them in the shared Template's parameter table. It receives the same Template and a reference to
 * the page that opened it, so Previous shows that page again without rebuilding it, while Next
 * builds or reuses a ReportWizardStep3Dialog. Finish and Next both write the fields into the
 * template first; Cancel only drops this page's reference. A default-values button fills both
 * fields from Param but leaves the template untouched until Next or Finish.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.UtilIcon;

/**向导第二步*/
public class ReportWizardStep2Dialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JTextField colWidthTextField = new JTextField();
    JLabel jLabel1 = new JLabel();
    JTextField colHeightTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    ImageIcon reportWizarda = UtilIcon.createIcon("reportWizarda.gif");
    JButton nextButton = new JButton();
    JButton preButton = new JButton();
    /**
     * Shared wizard result; must be non-null when Next or Finish is pressed, since
     * createTemplateAction writes into it without a check.
     */
    private Template template = null;
    /**
     * Third page, built on the first Next click and reused afterwards so its field contents
     * persist.
     */
    private JDialog nextStep = null;
    /**
     * Page shown by Previous; must be non-null if that button is used, because
     * preButton_actionPerformed calls it directly.
     */
    private JDialog preStep = null;
    JPanel jPanel3 = new JPanel();
    JButton defaulParamButton = new JButton();

    public ReportWizardStep2Dialog(Frame frame, String title, boolean modal,
                                   JDialog preStep, Template template) {
        super(frame, title, modal);
        this.preStep = preStep;
        this.template = template;
        // A failure while building the layout is only printed, and the dialog may then show only
        // part of its contents.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ReportWizardStep2Dialog(JDialog preStep, Template template) {
        // Modal dialog with no owner frame, titled as the wizard's second step.
        this(null, "向导第二步", true, preStep, template);
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "参数");
        titledBorder2 = new TitledBorder("");
        panel1.setLayout(borderLayout1);
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ReportWizardStep2Dialog_cancelButton_actionAdapter(this));
        okButton.setText("完成");
        okButton.addActionListener(new ReportWizardStep2Dialog_okButton_actionAdapter(this));
        southPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        centerPanel.setBorder(titledBorder1);
        centerPanel.setLayout(gridLayout1);
        // Three panels go into this four-row grid; GridLayout works out (3 + 4 - 1) / 4 = 1
        // column, so the last row stays empty below the default button.
        gridLayout1.setRows(4);
        jLabel1.setText("数据列列宽:");
        jLabel2.setToolTipText("");
        jLabel2.setText("列高:");
        jLabel3.setIcon(reportWizarda);
        jPanel2.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jPanel1.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.RIGHT);
        colWidthTextField.setPreferredSize(new Dimension(150, 22));
        colWidthTextField.setText("");
        colHeightTextField.setPreferredSize(new Dimension(150, 22));
        colHeightTextField.setText("");
        nextButton.setText("下一步");
        nextButton.addActionListener(new ReportWizardStep2Dialog_nextButton_actionAdapter(this));
        preButton.setText("上一步");
        preButton.addActionListener(new ReportWizardStep2Dialog_preButton_actionAdapter(this));
        defaulParamButton.setBorder(BorderFactory.createEtchedBorder());
        defaulParamButton.setText("默认植");
        defaulParamButton.addActionListener(new ReportWizardStep2Dialog_defaulParamButton_actionAdapter(this));
        this.getContentPane().add(panel1);
        panel1.add(centerPanel, BorderLayout.CENTER);
        jPanel3.add(defaulParamButton, null);
        centerPanel.add(jPanel2, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(colWidthTextField, null);
        centerPanel.add(jPanel1, null);
        centerPanel.add(jPanel3, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(colHeightTextField, null);
        panel1.add(southPanel, BorderLayout.SOUTH);
        southPanel.add(preButton, null);
        southPanel.add(nextButton, null);
        southPanel.add(okButton, null);
        southPanel.add(cancelButton, null);
        panel1.add(jLabel3, BorderLayout.WEST);
    }

    /**
     * Saves both fields into the template before the page is closed for good.
     */
    void okButton_actionPerformed(ActionEvent e) {
        createTemplateAction();
        this.dispose();
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        // Clears only this page's reference; the caller's Template object and the other pages are
        // not changed.
        this.template = null; //向导没有完成，template无效。
        this.dispose(); //关闭对话框。
    }

    /**
     * Hides this page so Previous on the next page can return here, saves the parameters, then
     * shows the cached next page; a modal next page keeps this call blocked until it is hidden or
     * disposed.
     */
    void nextButton_actionPerformed(ActionEvent e) {
        this.setVisible(false); //关闭对话框。
        createTemplateAction();
        if (nextStep == null) {
            nextStep = new ReportWizardStep3Dialog(this, template);
            nextStep.setLocationRelativeTo(this.getParent());
        }
        nextStep.setVisible(true); //启动对话框。
    }

    /**
     * Hides without saving, so values typed here stay in the fields but reach the template only on
     * Next or Finish; when opened from the first page, preStep is that same instance, still
     * holding its own title text.
     */
    void preButton_actionPerformed(ActionEvent e) {
        this.setVisible(false); //关闭对话框。
        preStep.setVisible(true); //启动对话框。
    }

    /**
     * Builds a fresh table on each call and replaces the template's params with it, dropping any
     * earlier entries. Values are stored as raw strings without parsing, e.g. width typed as 120
     * and height left blank gives colWidth "120" and colHeight "".
     */
    private void createTemplateAction() {
        Hashtable table = new Hashtable();
        table.put("colWidth", colWidthTextField.getText());
        table.put("colHeight", colHeightTextField.getText());
        template.templateReportData.params = table;
    }

    /**
     * Fills both fields with Param defaults turned into text by String.valueOf; nothing reaches
     * the template until Next or Finish saves the fields.
     */
    void defaulParamButton_actionPerformed(ActionEvent e) {
        colWidthTextField.setText(String.valueOf(Param.defaultTableColWidth));
        colHeightTextField.setText(String.valueOf(Param.defaultTableColHeight));
    }
}
