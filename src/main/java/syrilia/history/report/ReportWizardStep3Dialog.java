/*
 * Third page of a report wizard: the user sets an index column title and a cell column title, then
 * builds a list of entries by typing them one at a time, generating a number range, or reading a
 * text file. Each add, delete, clear or import edits listVector and then pushes it back into the
 * JList. Next and Finish both copy the titles and the list into the shared Template, replacing its
 * table columns with one index column. Back only hides this page and shows the previous one, while
 * Cancel drops the template reference before disposing.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class ReportWizardStep3Dialog extends JDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel southPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JButton nextButton = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	TitledBorder titledBorder1;
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField indexColTitleTextField = new JTextField();
	JLabel jLabel2 = new JLabel();
	FlowLayout flowLayout2 = new FlowLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JRadioButton manulRadioButton = new JRadioButton();
	JRadioButton autolRadioButton = new JRadioButton();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel cardPanel = new JPanel();
	CardLayout cardLayout1 = new CardLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList templateIndexContentList = new JList();
	JPanel manulPanel = new JPanel();
	JTextField inputTextField = new JTextField();
	JLabel jLabel3 = new JLabel();
	JPanel autoPanel = new JPanel();
	JTextField endTextField = new JTextField();
	JLabel jLabel4 = new JLabel();
	JTextField startTextField = new JTextField();
	JLabel jLabel5 = new JLabel();
	ButtonGroup group = new ButtonGroup();
	JButton addButton = new JButton();
	JButton preButton = new JButton();
	/**
	 * Shared with the other wizard steps; createTemplateAction writes into it, so it must be
	 * non-null before Next or Finish is pressed.
	 */
	private Template template = null;
	/**
	 * Built on the first Next press and reused afterwards, so the fourth step keeps its state when
	 * the user moves back and forth.
	 */
	JDialog nextStep = null;
	private JDialog preStep = null;
	JButton deleteButton = new JButton();
	JButton clearButton = new JButton();
	JTextField cellColTitleTextField = new JTextField();
	JLabel jLabel6 = new JLabel();
	/**
	 * Backing data for templateIndexContentList and for the cell column contents; the JList does
	 * not see edits to it until setListData is called again, which is why every handler ends with
	 * that call.
	 */
	private Vector listVector = new Vector();
	JButton fromFileButton = new JButton();

	public ReportWizardStep3Dialog(Frame parent, String title, boolean modal,
			JDialog preStep, Template template) {
		super(parent, title, modal);
		this.preStep = preStep;
		this.template = template;
		// If building the components throws, the trace is printed and pack is skipped, leaving the
		// dialog unsized.
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ReportWizardStep3Dialog(JDialog preStep, Template template) {
		// Modal dialog with no owner frame and a fixed title.
		this(null, "向导第三步", true, preStep, template);
	}

	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(165, 163, 151)), "定制索引列");
		panel1.setLayout(borderLayout1);
		cancelButton.setToolTipText("");
		cancelButton.setText("取消");
		cancelButton
				.addActionListener(new ReportWizardStep3Dialog_cancelButton_actionAdapter(
						this));
		okButton.setText("完成");
		okButton.addActionListener(new ReportWizardStep3Dialog_okButton_actionAdapter(
				this));
		nextButton.setText("下一步");
		nextButton
				.addActionListener(new ReportWizardStep3Dialog_nextButton_actionAdapter(
						this));
		southPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		centerPanel.setBorder(titledBorder1);
		centerPanel.setDebugGraphicsOptions(0);
		centerPanel.setLayout(borderLayout2);
		jLabel1.setText("");
		jLabel2.setText("索引列标题:");
		jPanel2.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		indexColTitleTextField.setPreferredSize(new Dimension(100, 22));
		indexColTitleTextField.setText("");
		jPanel1.setLayout(borderLayout3);
		jPanel3.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.CENTER);
		cardPanel.setLayout(cardLayout1);
		jLabel3.setText("输入:");
		endTextField.setPreferredSize(new Dimension(100, 22));
		endTextField.setText("");
		inputTextField.setMinimumSize(new Dimension(6, 22));
		inputTextField.setPreferredSize(new Dimension(120, 22));
		inputTextField.setText("");
		jLabel4.setToolTipText("");
		jLabel4.setText("终止序号:");
		jLabel5.setText("起始序号:");
		startTextField.setPreferredSize(new Dimension(100, 22));
		startTextField.setText("");
		addButton.setBorder(BorderFactory.createRaisedBevelBorder());
		addButton.setPreferredSize(new Dimension(40, 21));
		addButton.setText("添加");
		addButton
				.addActionListener(new ReportWizardStep3Dialog_addButton_actionAdapter(
						this));
		preButton.setText("上一步");
		preButton
				.addActionListener(new ReportWizardStep3Dialog_preButton_actionAdapter(
						this));
		deleteButton.setBorder(BorderFactory.createRaisedBevelBorder());
		deleteButton.setPreferredSize(new Dimension(40, 21));
		deleteButton.setText("删除");
		deleteButton
				.addActionListener(new ReportWizardStep3Dialog_deleteButton_actionAdapter(
						this));
		clearButton.setBorder(BorderFactory.createRaisedBevelBorder());
		clearButton.setPreferredSize(new Dimension(40, 21));
		clearButton.setText("清空");
		clearButton
				.addActionListener(new ReportWizardStep3Dialog_clearButton_actionAdapter(
						this));
		jLabel6.setText("单元列标题:");
		cellColTitleTextField.setPreferredSize(new Dimension(60, 22));
		cellColTitleTextField.setText("");
		fromFileButton.setBorder(BorderFactory.createRaisedBevelBorder());
		fromFileButton.setPreferredSize(new Dimension(60, 21));
		fromFileButton.setText("导入文件");
		fromFileButton
				.addActionListener(new ReportWizardStep3Dialog_fromFileButton_actionAdapter(
						this));
		// The start pair is added first so the auto card reads start then end; the end pair is
		// added further down.
		autoPanel.add(jLabel5, null);
		autoPanel.add(startTextField, null);
		getContentPane().add(panel1);
		panel1.add(southPanel, BorderLayout.SOUTH);
		panel1.add(centerPanel, BorderLayout.CENTER);
		southPanel.add(preButton, null);
		southPanel.add(nextButton, null);
		southPanel.add(okButton, null);
		southPanel.add(cancelButton, null);
		centerPanel.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, BorderLayout.NORTH);
		group.add(autolRadioButton);
		group.add(manulRadioButton);
		// Manual mode is selected before the change listeners are attached, and a CardLayout shows
		// its first added card, manulPanel, so the initial card already matches the selected
		// button without any event.
		manulRadioButton.setSelected(true);
		// These card names must match the strings passed to show in both radio button handlers.
		cardPanel.add(manulPanel, "manulPanel");
		manulPanel.add(jLabel3, null);
		manulPanel.add(inputTextField, null);
		cardPanel.add(autoPanel, "autoPanel");
		autoPanel.add(jLabel4, null);
		autoPanel.add(endTextField, null);
		manulRadioButton.setText("手动添加");
		manulRadioButton
				.addChangeListener(new ReportWizardStep3Dialog_manulRadioButton_changeAdapter(
						this));
		autolRadioButton.setText("自动编号");
		autolRadioButton
				.addChangeListener(new ReportWizardStep3Dialog_autolRadioButton_changeAdapter(
						this));
		jPanel3.add(manulRadioButton, null);
		jPanel3.add(autolRadioButton, null);
		jPanel3.add(addButton, null);
		jPanel3.add(deleteButton, null);
		jPanel1.add(cardPanel, BorderLayout.SOUTH);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(templateIndexContentList, null);
		centerPanel.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jLabel2, null);
		jPanel2.add(indexColTitleTextField, null);
		centerPanel.add(jLabel1, BorderLayout.WEST);
		jPanel3.add(clearButton, null);
		jPanel3.add(fromFileButton, null);
		jPanel2.add(jLabel6, null);
		jPanel2.add(cellColTitleTextField, null);
	}

	/**
	 * Writes the current titles and list into the template before hiding, so the fourth step sees
	 * this page's data.
	 */
	void nextButton_actionPerformed(ActionEvent e) {
		createTemplateAction();
		this.setVisible(false);
		if (nextStep == null) {
			nextStep = new ReportWizardStep4Dialog(this, template);
			// With the no-frame constructor the parent is null, which centers the next dialog on
			// the screen.
			nextStep.setLocationRelativeTo(getParent());
		}
		nextStep.setVisible(true);
	}

	void okButton_actionPerformed(ActionEvent e) {
		// Same write as Next, then the wizard ends here.
		createTemplateAction();
		dispose();
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		// Clears only this dialog's reference; the Template object passed in is not modified.
		template = null;
		dispose();
	}

	void preButton_actionPerformed(ActionEvent e) {
		// Nothing is written to the template, so edits here are stored only when Next or Finish is
		// pressed later.
		this.setVisible(false);
		preStep.setVisible(true);
	}

	/**
	 * Replaces the template's table columns with a single index column
	 * built from the entered titles and the list contents.
	 */
	private void createTemplateAction() {
		TemplateIndexCol indexCol = new TemplateIndexCol();
		indexCol.colTitle = indexColTitleTextField.getText();
		TemplateCellCol cellCol = new TemplateCellCol();
		cellCol.cellTitle = cellColTitleTextField.getText();
		// The same Vector is stored, not a copy: later add or delete edits on this page also
		// change the stored contents, while Clear swaps in a new Vector and leaves the stored one
		// unchanged.
		cellCol.cellColContents = listVector;
		indexCol.templateCellCols.add(cellCol);
		// A fresh Vector discards columns written by earlier calls, so repeated Next presses leave
		// exactly one index column.
		template.templateReportData.templateTableCols = new Vector();
		template.templateReportData.templateTableCols.add(indexCol);
	}

	void clearButton_actionPerformed(ActionEvent e) {
		// A new Vector is created rather than emptying the old one, so a template written earlier
		// keeps its entries.
		listVector = new Vector();
		templateIndexContentList.setListData(listVector);
	}

	void deleteButton_actionPerformed(ActionEvent e) {
		// getSelectedIndex returns -1 when no row is selected, in which case nothing is removed.
		int index = templateIndexContentList.getSelectedIndex();
		if (index != -1) {
			listVector.remove(index);
			templateIndexContentList.setListData(listVector);
		}
	}

	/**
	 * This handler and autolRadioButton_stateChanged share the same logic; because both buttons
	 * are in one ButtonGroup, checking only the manual button is enough to choose the card.
	 */
	void manulRadioButton_stateChanged(ChangeEvent e) {
		CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
		if (manulRadioButton.isSelected()) {
			cardLayout.show(cardPanel, "manulPanel");
		} else {
			cardLayout.show(cardPanel, "autoPanel");
		}
	}

	void autolRadioButton_stateChanged(ChangeEvent e) {
		CardLayout cardLayout = (CardLayout) cardPanel.getLayout();
		if (manulRadioButton.isSelected()) {
			cardLayout.show(cardPanel, "manulPanel");
		} else {
			cardLayout.show(cardPanel, "autoPanel");
		}
	}

	void addButton_actionPerformed(ActionEvent e) {
		int selectedIndex = templateIndexContentList.getSelectedIndex();
		String addString = null;
		if (manulRadioButton.isSelected()) {
			addString = inputTextField.getText();
			// With no selection the text is appended; otherwise it goes right after the selected
			// row. For example, with [a, b, c] and b selected (index 1), adding x inserts at 2,
			// giving [a, b, x, c]. Empty text is added as an empty entry.
			if (selectedIndex == -1) {
				listVector.add(addString);
			} else {
				listVector.add(selectedIndex + 1, addString);
			}
		} else {
			if (autolRadioButton.isSelected()) {
				// Blank or non-numeric text makes parseInt throw NumberFormatException out of this
				// handler, and nothing is added.
				int start = Integer.parseInt(startTextField.getText());
				int end = Integer.parseInt(endTextField.getText());

				// Auto mode ignores the selection and always appends. For example, start 3 and end
				// 5 add "3", "4" and "5" (end inclusive), while start 5 with end 5 or lower adds
				// nothing.
				if (end > start) {
					for (int i = start; i <= end; i++) {
						addString = String.valueOf(i);
						listVector.add(addString);
					}
				}
			}
		}
		templateIndexContentList.setListData(listVector);
	}

	void fromFileButton_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		try {
			// A cancelled chooser leaves the list untouched.
			if (fc.APPROVE_OPTION == fc.showOpenDialog(this)) {
				File file = fc.getSelectedFile();

				FileReader fr = new FileReader(file);
				BufferedReader bf = new BufferedReader(fr);
				String s = null;
				String contents = new String();
				String temp = new String();
				while ((s = bf.readLine()) != null) {
					// keep line breaks as token separators
					contents += s + "\n";
				}
				// The default delimiters are space, tab, newline, carriage return and form feed,
				// so each whitespace-separated word becomes its own entry, appended after the
				// existing ones.
				StringTokenizer stringTokenizer = new StringTokenizer(contents);
				while (stringTokenizer.hasMoreTokens()) {
					String token = stringTokenizer.nextToken();
					listVector.add(token);
				}
				templateIndexContentList.setListData(listVector);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
