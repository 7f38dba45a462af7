/*
 * Opens a non-modal dialog with five check boxes for 3D scene effects: rain, snow, sun, moon and
 * stars. Each box starts from the matching flag in the browser's SpManager. The confirm button
 * writes all five flags back, hides the dialog and reopens the picture in a thread so the new
 * effects are drawn. A fresh dialog is built on each action, so it always starts from the current
 * settings.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class Show3DSpecific extends ViewControllerBase {
	public Show3DSpecific(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {
		// The ancestor frame is cast to JFrame, so this throws ClassCastException if the browser's
		// ancestor frame is some other Frame type.
		SpecificDialog specificDialog = new SpecificDialog((JFrame) browser.getAncestorFrame());
		// Resizing is off, so the dialog keeps the 200 by 250 size set in its constructor.
		specificDialog.setResizable(false);
		specificDialog.setVisible(true);
	}

	private class SpecificDialog extends JDialog {
		private final static int defaultWidth = 200;
		private final static int defaultHeight = 250;
		JLabel label = null;
		JPanel boxPanel = null;
		JCheckBox rainBox = null;
		JCheckBox snowBox = null;
		JCheckBox sunBox = null;
		JCheckBox moonBox = null;
		JCheckBox starsBox = null;

		JPanel buttonPanel = null;
		JButton confirmButton = null;

		public SpecificDialog(JFrame frame) {
			super(frame, "3D场景特效设置", false);
			this.setSize(defaultWidth, defaultHeight); // 设置对话框的初始大小
			this.setLocationRelativeTo(frame);

			label = new JLabel("3D场景特效设置:");
			this.getContentPane().add(label, BorderLayout.NORTH);

			boxPanel = new JPanel();
			// The listener is created before the boxes but reads the fields only when clicked, by
			// which time all five are assigned.
			ActionListener listener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 应用特效设置并重新打开画面
					browser.getSpManager().setRaining(rainBox.isSelected());
					browser.getSpManager().setSnowing(snowBox.isSelected());
					browser.getSpManager().setSunShowing(sunBox.isSelected());
					browser.getSpManager().setMoonShowing(moonBox.isSelected());
					browser.getSpManager().setStarsShowing(starsBox.isSelected());
					// The dialog is hidden before the picture reloads with the new flags.
					SpecificDialog.this.setVisible(false);
					browser.openPictureInThread();
				}
			};
			rainBox = new JCheckBox("下雨特效");
			rainBox.setSelected(browser.getSpManager().isRaining());
			boxPanel.add(rainBox);
			snowBox = new JCheckBox("下雪特效");
			snowBox.setSelected(browser.getSpManager().isSnowing());
			boxPanel.add(snowBox);
			sunBox = new JCheckBox("显示太阳");
			sunBox.setSelected(browser.getSpManager().isSunShowing());
			boxPanel.add(sunBox);
			moonBox = new JCheckBox("显示月亮");
			moonBox.setSelected(browser.getSpManager().isMoonShowing());
			boxPanel.add(moonBox);
			starsBox = new JCheckBox("显示星星");
			starsBox.setSelected(browser.getSpManager().isStarsShowing());
			boxPanel.add(starsBox);
			this.getContentPane().add(boxPanel, BorderLayout.CENTER);

			buttonPanel = new JPanel();
			confirmButton = new JButton("确定");
			confirmButton.addActionListener(listener);
			buttonPanel.add(confirmButton);
			this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		}

	}

}
