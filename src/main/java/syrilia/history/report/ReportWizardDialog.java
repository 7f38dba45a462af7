/*
 * First step of a report-making wizard: a modal dialog offering one report type as an icon label
 * on a tab. Pressing the label records it as selectedLabel and turns its text red; OK then
 * disposes the dialog and, only if that label was selected, gives the template a fresh
 * TemplateReportData and opens the step-one dialog. Cancel clears the dialog's template reference
 * and disposes. Button and mouse events reach these handlers through small adapter classes.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import syrilia.UtilIcon;

public class ReportWizardDialog extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  JTabbedPane wizardTabbedPane = new JTabbedPane();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel southPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  Border border1;
  Border border2;
  JPanel reportTypePanel = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();

  JLabel wizardLabel = new JLabel();

  ImageIcon wizardIcon = UtilIcon.createIcon("reportWizard.gif");
  JLabel selectedLabel = null;

  // 当前模板信息
  private Template template = null;

  public ReportWizardDialog(Frame frame, String title, boolean modal,Template template) {
    super(frame, title, modal);
    this.template = template;
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Uses a null owner frame and always makes the dialog modal.
   */
  public ReportWizardDialog(Template template) {
    this(null, "报表制作向导", true, template);
  }

// 初始化
  private void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black, 2), BorderFactory.createEmptyBorder(5,5,5,5));
    border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(0,Color.white,Color.white,new Color(115,114,105),new Color(165,163,151)), BorderFactory.createEmptyBorder(5,5,5,5));
    panel1.setLayout(borderLayout1);
    centerPanel.setLayout(borderLayout2);
    okButton.setText("确定");
    okButton.addActionListener(new ReportWizardDialog_okButton_actionAdapter(this));
    cancelButton.setText("取消");
    cancelButton.addActionListener(new ReportWizardDialog_cancelButton_actionAdapter(this));
    southPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    centerPanel.setBorder(border2);
    reportTypePanel.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    // pack in the constructor sizes the dialog from this preferred size.
    panel1.setPreferredSize(new Dimension(400, 300));
    
    // 标签类
    wizardLabel.setForeground(Color.black);
    wizardLabel.setPreferredSize(new Dimension(80, 80));
    wizardLabel.setHorizontalAlignment(SwingConstants.CENTER);
    wizardLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    wizardLabel.setIcon(wizardIcon);
    wizardLabel.setIconTextGap(4);
    // The HTML prefix lets the label break its caption over two lines at the br tag.
    wizardLabel.setText("<html>标准24小时运<br>行日志");
    wizardLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    wizardLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
    wizardLabel.addMouseListener(new ReportWizardDialog_wizardLabel_mouseAdapter(this));
    reportTypePanel.addMouseListener(new ReportWizardDialog_reportTypePanel_mouseAdapter(this));

    // 添加到panel
    this.getContentPane().add(panel1);
    panel1.add(centerPanel, BorderLayout.CENTER);
    // 报表格式选择
    centerPanel.add(wizardTabbedPane, BorderLayout.CENTER);
    wizardTabbedPane.add(reportTypePanel, "报表");
    reportTypePanel.add(wizardLabel, null);

    panel1.add(southPanel, BorderLayout.SOUTH);
    southPanel.add(okButton, null);
    southPanel.add(cancelButton, null);
  }

  /**
   * Disposes first, so pressing OK without having pressed the label simply closes the wizard and
   * creates no report data.
   */
  void okButton_actionPerformed(ActionEvent e) {
    dispose();
    if (this.selectedLabel == this.wizardLabel) {
      template.templateReportData = new TemplateReportData(); // 模板报表信息实例化
      ReportWizardStep1Dialog wizardStep1Dialog = new ReportWizardStep1Dialog(this,template);
      wizardStep1Dialog.setLocationRelativeTo(this.getParent());
      wizardStep1Dialog.setVisible(true);
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Clears only this dialog's field; the caller's Template object is not touched.
    template = null;
    dispose();
  }
  
  void reportTypePanel_mouseClicked(MouseEvent e) {
  }

  /**
   * Selection is taken on mouse press, not click, and is never cleared, so the red text stays
   * until the dialog closes.
   */
  void wizardLabel_mousePressed(MouseEvent e) {
    this.selectedLabel = this.wizardLabel;
    this.selectedLabel.setForeground(Color.RED);
  }

}
