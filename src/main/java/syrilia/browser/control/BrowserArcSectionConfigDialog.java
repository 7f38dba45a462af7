/*
 * Dialog that sets two display options, pie chart and current value, on every arc-section figure
 * of the browser. The sections are gathered once in the constructor, before initialize builds the
 * panels, so the check boxes can read their starting state from the first section. Pressing OK
 * copies both check-box states to each gathered section, asks the browser to repaint and redraw
 * its view buffer, and hides the dialog.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigArcSection;

/**
 * 浏览器断面显示配置对话框
 * 
 * 
 */
public class BrowserArcSectionConfigDialog extends JDialog {

	private JPanel jMainPanel = null;

	private JPanel jCenterPanel = null;

	private JCheckBox jIsShowPieCheckBox = null;
	
	private JCheckBox jIsShowCurrentValueCheckBox = null;

	private JPanel jSouthPanel = null;

	private JButton jOKButton = null;

	private JButton jCancelButton = null;

	private IBrowser browser = null;

	private ArrayList sectionList = null;

	public BrowserArcSectionConfigDialog(IBrowser browser) {
		super();
		this.browser = browser;
		// Must run before initialize, because the check-box getters read sectionList. Figures
		// added to the browser later are not included.
		sectionList = getBrowserFigArcSection();
		initialize();

	}

	private void initialize() {
		this.setSize(new Dimension(214, 192));
		this.setContentPane(getJMainPanel());
		this.setTitle("断面显示配置");
	}

	private JPanel getJMainPanel() {
		// Each lazy getter builds its component once, and later calls return the cached one.
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(getJCenterPanel(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJSouthPanel(), java.awt.BorderLayout.SOUTH);

		}
		return jMainPanel;
	}

	/**
	 * This method initializes jCenterPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJCenterPanel() {
		if (jCenterPanel == null) {
			jCenterPanel = new JPanel();
			jCenterPanel.setLayout(new FlowLayout());
			jCenterPanel.add(getJIsShowPieCheckBox(), null);
			jCenterPanel.add(getJIsShowCurrentValueCheckBox(), null);
		}
		return jCenterPanel;
	}

	/**
	 * This method initializes jIsShowPieCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJIsShowPieCheckBox() {
		if (jIsShowPieCheckBox == null) {
			jIsShowPieCheckBox = new JCheckBox();
			jIsShowPieCheckBox.setText("是否显示断面饼图");
			// The first section stands for all of them; with no sections the box is disabled.
			if (sectionList != null && !sectionList.isEmpty()) {
				FigArcSection arcSection = (FigArcSection) sectionList.get(0);
				jIsShowPieCheckBox.setSelected(arcSection.isShowPie());
			} else {
				jIsShowPieCheckBox.setEnabled(false);
			}
		}
		return jIsShowPieCheckBox;
	}
	
	private JCheckBox getJIsShowCurrentValueCheckBox(){
		if (jIsShowCurrentValueCheckBox == null) {
			jIsShowCurrentValueCheckBox = new JCheckBox();
			jIsShowCurrentValueCheckBox.setText("是否显示当前数值");
			if (sectionList != null && !sectionList.isEmpty()) {
				FigArcSection arcSection = (FigArcSection) sectionList.get(0);
				jIsShowCurrentValueCheckBox.setSelected(arcSection.isShowCurrentValue());
			} else {
				jIsShowCurrentValueCheckBox.setEnabled(false);
			}
		}
		return jIsShowCurrentValueCheckBox;
	}

	/**
	 * This method initializes jSouthPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			jSouthPanel.add(getJOKButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
		}
		return jSouthPanel;
	}

	/**
	 * This method initializes jOKButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJOKButton() {
		if (jOKButton == null) {
			jOKButton = new JButton();
			jOKButton.setText("确定");
			jOKButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					OkAction();

				}
			});
		}
		return jOKButton;
	}

	private void OkAction() {
		// With no sections there is nothing to apply, so OK only hides the dialog.
		if (sectionList != null && !sectionList.isEmpty()) {
			boolean isShowPie = jIsShowPieCheckBox.isSelected();
			boolean isShowCurrentValue = jIsShowCurrentValueCheckBox.isSelected();
			System.err.println("isShowPie== "+isShowPie+","+isShowCurrentValue);
			// Both flags are written to every section, so sections that started with different
			// settings end up identical.
			for (int i = 0; i < sectionList.size(); i++) {
				FigArcSection arcSection = (FigArcSection) sectionList.get(i);
				arcSection.setShowPie(isShowPie);
				arcSection.setShowCurrentValue(isShowCurrentValue);
			}
			// The browser is redrawn once, after all sections are updated, rather than once per
			// section.
			browser.repaintAndRedrawViewBuffer();
			this.setVisible(false);
		} else {
			this.setVisible(false);
		}
	}

	/**
	 * This method initializes jCancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("退出");

		}
		return jCancelButton;
	}

	/**
	 * Keeps only figures that are FigArcSection instances, in the order the browser lists them. An
	 * empty result disables both check boxes.
	 */
	private ArrayList getBrowserFigArcSection() {
		ArrayList sectionList = new ArrayList();
		ArrayList allFigs = browser.getAllFigs();		
		for (int i = 0; i < allFigs.size(); i++) {
			Fig aFig = (Fig) allFigs.get(i);
			if (aFig instanceof FigArcSection) {
				FigArcSection arcSection = (FigArcSection) aFig;
				sectionList.add(arcSection);
			}
		}
		return sectionList;
	}
}
