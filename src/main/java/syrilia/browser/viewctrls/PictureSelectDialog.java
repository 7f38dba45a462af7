/*
 * Modal picture chooser that lists every picture keymap with a non-empty alias, sorted by alias.
 * The user can pick an entry by clicking or by typing a prefix in the text field. Typing selects
 * the first entry whose display text starts with the input, ignoring case, and selecting an entry
 * writes its alias back into the field. Each of these two listeners unregisters the other around
 * its own update, so neither update triggers the other. The Open button or Enter disposes the
 * dialog and asks the browser to open the chosen picture.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.IBrowser;
import syrilia.SwingDialog;
import syrilia.browser.PictureKeymap;
import syrilia.browser.manager.BrowserKeymapManager;
import syrilia.util.FileInfo;

/**
 * A dialog to select saved pictures.
 */
class PictureSelectDialog
		extends 
			SwingDialog 
		implements 
			ActionListener, 
			DocumentListener, 
			ListSelectionListener, 
			KeyListener 
			{

	private JButton openBtn = new JButton("打开");

	private JButton cancelBtn = new JButton("取消");

	private JTextField inputField = new JTextField();

	private JList picList = new JList();

	private IBrowser browser = null;

	/** 储存画面及其别名对应实体列表 */
	private ArrayList picWithAliasList = null;

	/** 构造器，里面初始化出选择框 */
	public PictureSelectDialog(IBrowser browser) {
		// The constructor builds and positions the dialog but does not show it; because the dialog
		// is modal, showing it blocks the caller until it is disposed.
		super(browser.getAncestorFrame(), "选择画面", true);
		this.browser = browser;
		init();
		pack();
		setLocationRelativeTo(browser.getAncestorFrame());
	}

	/**
	 * Initialize the GUI component.
	 */
	private void init() {
		JScrollPane scrollPanel = new JScrollPane(picList);
		scrollPanel.setPreferredSize(new Dimension(350, 350));

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(openBtn);
		buttonPanel.add(cancelBtn);

		getContentPane().setLayout(new BorderLayout(0, 5));
		getContentPane().add(inputField, BorderLayout.NORTH);
		getContentPane().add(scrollPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));

		// The list is filled before any listeners are attached, so setting the model fires no
		// selection callbacks.
		initSchemeList();

		openBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		inputField.addActionListener(this);
		inputField.getDocument().addDocumentListener(this);
		inputField.addKeyListener(this);
		picList.addListSelectionListener(this);

		// By default, Enter anywhere in the dialog presses the open button.
		getRootPane().setDefaultButton(openBtn);
	}

	/**
	 * Init scheme list.
	 */
	private void initSchemeList() {
		BrowserKeymapManager km = browser.getKeymapManager();
		DefaultListModel listModel = new DefaultListModel();
		int count = km.getPictureKeymapCount();
		// 取出别名不为空的实体
		picWithAliasList = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			PictureKeymap pm = km.getPictureKeymapAt(i);
			String alias = pm.getPictureAlias();
			// Pictures without an alias are left out, so picWithAliasList lines up index for index
			// with the list model, not with the keymap manager's indices.
			if (alias != null && !alias.equals("")) {
				picWithAliasList.add(pm);
			}
		}

		// 按别名进行排序
		Collections.sort(picWithAliasList, PictureKeymap.getPictureAliasComparator());

		// 将 picWithAliasList 中的别名取出来设置于 listModel 中
		for (int j = 0; j < picWithAliasList.size(); j++) {
			PictureKeymap p = (PictureKeymap) picWithAliasList.get(j);
			// The display text is the alias, then padding, then the file info in parentheses, e.g.
			// "Main         (main.pic)". valueChanged cuts the text at the last '(' to recover the
			// alias.
			listModel.addElement(p.getPictureAlias() + "         (" + p.getFileInfo() + ")");
		}
		picList.setModel(listModel);
		picList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Open selected picture.
	 */
	private void open() {
		if (picList.getSelectedIndex() == -1) {
			return;
		}
		// The dialog closes before the open attempt, so a failure is reported after the dialog is
		// already gone.
		dispose();

		// 打开所选择过的画面
		int index = picList.getSelectedIndex();
		// This lookup is valid because the list rows and picWithAliasList were built in the same
		// sorted order.
		PictureKeymap pk = (PictureKeymap) picWithAliasList.get(index);
		FileInfo info = pk.getFileInfo();
		if (info != null) {
			try {
				browser.openPicture(info);
			} catch (FileNotFoundException ex) {
				JOptionPane.showMessageDialog(browser.getAncestorFrame(), "打开文件 " + info + " 失败!", "错误", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Update the selection of scheme list according to the input field.
	 */
	private void updateListSelection() {
		String key = inputField.getText().trim();
		if (key.equals("")) {
			picList.clearSelection();
			return;
		}
		ListModel listModel = picList.getModel();
		int count = listModel.getSize();
		for (int i = 0; i < count; i++) {
			String name = (String) listModel.getElementAt(i);
			String name2 = name.toLowerCase();
			// Matching is a case-insensitive prefix test against the whole display text, and the
			// first match wins; for example "ma" selects "Main ...", and no match clears the
			// selection.
			key = key.toLowerCase();
			if (name2.startsWith(key)) {
				// The selection listener is detached so that valueChanged does not rewrite the
				// field while its document is still notifying listeners; Swing rejects such a
				// change with IllegalStateException.
				picList.removeListSelectionListener(this);
				picList.setSelectedIndex(i);
				picList.addListSelectionListener(this);
				return;
			}
		}
		picList.clearSelection();
	}

	/**
	 * Handle actions in scheme files panel.
	 * 
	 * @param e
	 *            the action event.
	 */
	public void actionPerformed(ActionEvent e) {
		// The open button, or Enter in the field, opens the selection; any other source, here the
		// cancel button, just closes the dialog.
		if (e.getSource() == openBtn || e.getSource() == inputField) {
			open();
		} else {
			dispose();
		}
	}

	/**
	 * Handle document events for the input field.
	 * 
	 * @param e
	 *            the document event.
	 */
	public void removeUpdate(DocumentEvent e) {
		updateListSelection();
	}

	/**
	 * Handle document events for the input field.
	 * 
	 * @param e
	 *            the document event.
	 */
	public void insertUpdate(DocumentEvent e) {
		updateListSelection();
	}

	/**
	 * Handle document events for the input field.
	 * 
	 * @param e
	 *            the document event.
	 */
	public void changedUpdate(DocumentEvent e) {
		updateListSelection();
	}

	/**
	 * Handle list selection events.
	 * 
	 * @param e
	 *            the list selection event.
	 */
	public void valueChanged(ListSelectionEvent e) {
		String name = (String) picList.getSelectedValue();
		if (name != null) {
			int pos = name.lastIndexOf('(');
			inputField.getDocument().removeDocumentListener(this);
			// The document listener is removed around setText, so this programmatic change does
			// not re-run the prefix search.
			inputField.setText(name.substring(0, pos).trim());
			inputField.getDocument().addDocumentListener(this);
		}
	}

	/**
	 * Handle key type events of the input field.
	 * 
	 * @param e
	 *            the key type event.
	 */
	public void keyTyped(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
			picList.dispatchEvent(e);
		}
	}

	/**
	 * Handle key press events of the input field.
	 * 
	 * @param e
	 *            the key press event.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
			// Up and down arrows pressed in the field are forwarded to the list, so the selection
			// can move while focus stays in the field.
			picList.dispatchEvent(e);
		}
	}

	/**
	 * Handle key release events of the input field.
	 * 
	 * @param e
	 *            the key release event.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
			picList.dispatchEvent(e);
		}
	}
}
