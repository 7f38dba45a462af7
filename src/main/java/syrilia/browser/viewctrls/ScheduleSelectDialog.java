/*
 * Modal dialog that lists the name of each schedule scheme held by the BrowserScheduleManager
 * singleton and starts the chosen one. The constructor builds the layout and fills the list before
 * packing. Start is the default button, so Enter also starts. Starting disposes the dialog, asks
 * the manager for a new PictureScheduleTask for the browser and the selected scheme name, and
 * calls play on it. Any other button only disposes the dialog.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.SwingDialog;
import syrilia.browser.manager.BrowserScheduleManager;

public class ScheduleSelectDialog extends SwingDialog implements ActionListener {

	private JButton startBtn = new JButton("启动");
	private JButton cancelBtn = new JButton("取消");
	private JList schemeList = new JList();
	private Browser browser = null;

	public ScheduleSelectDialog(Browser browser) {
		// The owner is the nearest Frame containing the browser; modal true keeps input on this
		// dialog until it is disposed.
		super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, browser), "选择循环调图方案", true);
		this.browser = browser;
		init();
		this.pack();
		this.setLocationRelativeTo(browser);
	}

	private void init() {
		JScrollPane jsp = new JScrollPane(schemeList);
		// The scroll pane asks for 350 by 350 pixels, which pack then uses to size the dialog.
		jsp.setPreferredSize(new Dimension(350, 350));

		JPanel cmdPanel = new JPanel();
		cmdPanel.add(startBtn);
		cmdPanel.add(cancelBtn);
		this.getContentPane().add(jsp, BorderLayout.CENTER);
		this.getContentPane().add(cmdPanel, BorderLayout.SOUTH);
		((JComponent) this.getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

		initSchemeList();
		startBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		this.getRootPane().setDefaultButton(startBtn);
	}

	@SuppressWarnings("unchecked")
	private void initSchemeList() {
		BrowserScheduleManager bsm = BrowserScheduleManager.getInstance();
		// Names are added in manager index order, so list row i matches getScheme(i); zero schemes
		// leave an empty list with nothing selected.
		DefaultListModel dlm = new DefaultListModel();
		int count = bsm.getSchemeCount();
		for (int i = 0; i < count; i++) {
			String spt = bsm.getScheme(i).getName();
			dlm.addElement(spt);
		}
		schemeList.setModel(dlm);
		schemeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if (count != 0) {
			schemeList.setSelectedIndex(0);
		}
		schemeList.requestFocus();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == startBtn) {
			// With no selection, for example when the list is empty, Start does nothing and the
			// dialog stays open.
			if (schemeList.getSelectedValue() == null) {
				return;
			}
			this.dispose();
			// The list still holds its model and selection after dispose, so the name can be read
			// here.
			String schemeName = schemeList.getSelectedValue().toString();
			BrowserScheduleManager.PictureScheduleTask pst = BrowserScheduleManager.getInstance()
					.createPictureScheduleTask(browser, schemeName);
			pst.play();
		} else {
			// Reached for the cancel button, the only other source this listener is attached to.
			this.dispose();
		}
	}

}
