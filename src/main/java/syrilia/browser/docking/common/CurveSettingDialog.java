/*
 * Modal dialog around a CurveSettingPane. OK pushes the pane's shown points into the chart panel
 * and refreshes it; Cancel closes without touching the chart.
 */
package syrilia.browser.docking.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import chart.allchart.AbstractXYPanel;

/**
 * 曲线配置对话框：选择曲线显示的测点，确定后曲线按所选测点重新显示。
 */
public class CurveSettingDialog extends JDialog {

	private CurveSettingPane settingPane;

	private AbstractXYPanel chartPanel;

	/**
	 * @param showedData 曲线当前显示的测点（ShowData）
	 * @param candidateData 可选的测点（ShowData），可为空
	 * @param chartPanel 要配置的曲线面板
	 */
	public CurveSettingDialog(Vector showedData, Vector candidateData, AbstractXYPanel chartPanel) {
		// The owner is the window that holds chartPanel, or none if the panel is not yet in a
		// window. APPLICATION_MODAL blocks the other windows while the dialog is visible.
		super(SwingUtilities.getWindowAncestor(chartPanel), "曲线配置", ModalityType.APPLICATION_MODAL);
		this.chartPanel = chartPanel;
		settingPane = new CurveSettingPane(showedData, candidateData);

		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setShowVector receives a fresh Vector from the pane. refresh then redraws the
				// chart before the dialog closes.
				CurveSettingDialog.this.chartPanel.setShowVector(settingPane.getShowedDataList());
				CurveSettingDialog.this.chartPanel.refresh();
				dispose();
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(settingPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		setSize(500, 400);
		// Placed relative to the chart so the dialog opens over the curve.
		setLocationRelativeTo(chartPanel);
	}
}
