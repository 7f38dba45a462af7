/*
 * Puts a text area in a frame with a menu bar and sends every menu item through one
 * actionPerformed, which branches on the event source. The Text subclass carries the document's
 * name, its local and remote paths and an unsaved flag. A document listener clears the flag on
 * every insert or removal. setDocument and a successful local write set it again, and checkSave
 * reads it before anything that would replace the text or close the window. Local files are read
 * and written as GBK. Remote opening and saving go to the RemoteSupport object passed to
 * setSupport, which must be set before any remote menu item or remote save choice is used.
 */
package syrilia.gfileeditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

import syrilia.gui.component.FontPanel;

/**
 * G文件编辑器：以文本方式编辑画面文件(.g)，可在本地和远程(文件服务器)之间打开、保存
 */
public class GFileEditor implements ActionListener {

	/**
	 * 编辑区：文本和它的文件名、本地路径、远程路径、保存状态
	 */
	public static class Text extends JTextArea {
		private static final long serialVersionUID = 1L;
		public String Name;
		public String LocalPath;
		public String RemotePath;
		/**
		 * Starts true, so a fresh editor closes without asking.
		 */
		public boolean Saved = true;
	}

	private static final String TITLE = "G文件编辑器";

	// G文件以gb2312编码
	private static final Charset LOCAL_CHARSET = Charset.forName("GBK");

	public Text text;

	private JFrame editor;

	private MenuList menu;

	private RemoteSupport support;

	/**
	 * Collects every undoable edit made to the document. It is cleared whenever a new document is
	 * loaded, so undo cannot step back into the previous file.
	 */
	private UndoManager undo = new UndoManager();

	/**
	 * Built on first use and then reused, so its fields keep their text between openings.
	 */
	private JDialog findDialog;

	public GFileEditor() {
		editor = new JFrame(TITLE + " - 无标题文档");
		menu = new MenuList();
		text = new Text();
		// The wrap settings start from the menu check boxes' initial state, so the view and the
		// menu agree.
		text.setLineWrap(menu.WordWrap.isSelected());
		// Truncation selected means lines wrap at any character instead of at word boundaries.
		text.setWrapStyleWord(!menu.Truncation.isSelected());

		editor.setJMenuBar(menu.Menu);
		editor.getContentPane().setLayout(new BorderLayout());
		editor.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		editor.setSize(800, 600);
		editor.setLocationRelativeTo(null);
		// Closing the window goes through exit, so a cancel in the unsaved-text prompt keeps it
		// open.
		editor.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		editor.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});

		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Every change clears the flag, including the setText inside setDocument; this is
				// why setDocument sets the flag back afterwards.
				text.Saved = false;
			}

			public void removeUpdate(DocumentEvent e) {
				text.Saved = false;
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		text.getDocument().addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				// Each edit is recorded, and the Undo and Redo items are enabled to match.
				undo.addEdit(e.getEdit());
				updateUndoState();
			}
		});

		// Every item listed here must be an AbstractButton, because addListeners casts each one.
		addListeners(new Object[] { menu.New, menu.LocalOpen, menu.RemoteOpen, menu.LocalSave,
				menu.RemoteSave, menu.LocalSaveAs, menu.RemoteSaveAs, menu.Print, menu.Exit,
				menu.ViewHelp, menu.AboutNotepad, menu.Font, menu.Color, menu.Undo, menu.Redo,
				menu.Cut, menu.Copy, menu.Paste, menu.Delete, menu.SelectAll, menu.FindAndReplace,
				menu.WordWrap, menu.Truncation });
	}

	private void addListeners(Object[] items) {
		for (int i = 0; i < items.length; i++) {
			((javax.swing.AbstractButton) items[i]).addActionListener(this);
		}
	}

	public JFrame getEditor() {
		return editor;
	}

	public void setSupport(RemoteSupport support) {
		this.support = support;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == menu.New) {
			// checkSave returns false when the user cancels or a save fails, so the current text
			// is kept.
			if (checkSave()) {
				setDocument("", null, null, null);
			}
		} else if (src == menu.LocalOpen) {
			if (checkSave()) {
				localOpen();
			}
		} else if (src == menu.RemoteOpen) {
			if (checkSave()) {
				support.RemoteOpen();
				// setDocument is private, so the undo history left from the previous text is
				// cleared here after the remote open.
				undo.discardAllEdits();
				updateUndoState();
			}
		} else if (src == menu.LocalSave) {
			localSave();
		} else if (src == menu.LocalSaveAs) {
			localSaveAs();
		} else if (src == menu.RemoteSave) {
			support.RemoteSave();
		} else if (src == menu.RemoteSaveAs) {
			support.RemoteSaveAs();
		} else if (src == menu.Print) {
			try {
				text.print();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(editor, "打印失败！", "系统提示", JOptionPane.ERROR_MESSAGE);
			}
		} else if (src == menu.Exit) {
			exit();
		} else if (src == menu.Undo) {
			// The canUndo and canRedo checks keep UndoManager from throwing when there is nothing
			// to step to.
			if (undo.canUndo()) {
				undo.undo();
			}
			updateUndoState();
		} else if (src == menu.Redo) {
			if (undo.canRedo()) {
				undo.redo();
			}
			updateUndoState();
		} else if (src == menu.Cut) {
			text.cut();
		} else if (src == menu.Copy) {
			text.copy();
		} else if (src == menu.Paste) {
			text.paste();
		} else if (src == menu.Delete) {
			// Replacing the selection with empty text deletes it; with no selection, nothing
			// changes.
			text.replaceSelection("");
		} else if (src == menu.SelectAll) {
			text.selectAll();
		} else if (src == menu.FindAndReplace) {
			showFindDialog();
		} else if (src == menu.WordWrap) {
			text.setLineWrap(menu.WordWrap.isSelected());
		} else if (src == menu.Truncation) {
			text.setWrapStyleWord(!menu.Truncation.isSelected());
		} else if (src == menu.Font) {
			FontPanel fontPanel = new FontPanel(text.getFont(), "字体");
			// The font changes only when the user confirms the dialog with OK.
			if (JOptionPane.showConfirmDialog(editor, fontPanel, "字体", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
				text.setFont(fontPanel.getFont());
			}
		} else if (src == menu.Color) {
			Color c = JColorChooser.showDialog(editor, "颜色", text.getForeground());
			// A cancelled chooser returns null, and the colour stays as it was.
			if (c != null) {
				text.setForeground(c);
			}
		} else if (src == menu.ViewHelp) {
			JOptionPane.showMessageDialog(editor, "以文本方式编辑画面文件(.g)。\n"
					+ "文件菜单可打开、保存本地文件和文件服务器上的画面文件。", "帮助",
					JOptionPane.INFORMATION_MESSAGE);
		} else if (src == menu.AboutNotepad) {
			JOptionPane.showMessageDialog(editor, TITLE, "关于", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * 换上新文本，并记下文件名和路径
	 */
	private void setDocument(String content, String name, String localPath, String remotePath) {
		text.setText(content);
		// Moves the caret to the start, so a long file opens at its top.
		text.setCaretPosition(0);
		text.Name = name;
		text.LocalPath = localPath;
		text.RemotePath = remotePath;
		// Must come after setText, whose document events have just cleared the flag.
		text.Saved = true;
		// Cleared after setText, so the loading itself cannot be undone.
		undo.discardAllEdits();
		updateUndoState();
		editor.setTitle(TITLE + " - " + (name == null ? "无标题文档" : name));
	}

	private void updateUndoState() {
		menu.Undo.setEnabled(undo.canUndo());
		menu.Redo.setEnabled(undo.canRedo());
	}

	private void localOpen() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(editor) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File f = chooser.getSelectedFile();
		try {
			// Reads the whole file at once and decodes it as GBK.
			String content = new String(Files.readAllBytes(f.toPath()), LOCAL_CHARSET);
			// Opening a local file drops any remote path.
			setDocument(content, f.getName(), f.getAbsolutePath(), null);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(editor, "打开本地文件失败！", "错误信息", JOptionPane.ERROR_MESSAGE);
		}
	}

	private boolean localSave() {
		// With no local path yet, as for new or remotely opened text, Save behaves like Save As.
		if (text.LocalPath == null || "".equals(text.LocalPath)) {
			return localSaveAs();
		}
		return writeLocal(new File(text.LocalPath));
	}

	private boolean localSaveAs() {
		JFileChooser chooser = new JFileChooser();
		if (text.Name != null) {
			// Preselects the current name, resolved against the chooser's current directory.
			chooser.setSelectedFile(new File(text.Name));
		}
		if (chooser.showSaveDialog(editor) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		File f = chooser.getSelectedFile();
		// Overwriting needs confirmation. Any answer but Yes, including closing the prompt, stops
		// the save and returns false.
		if (f.exists() && JOptionPane.showConfirmDialog(editor, "文件  " + f.getName()
				+ "  已经存在，\n是否覆盖已经存在的文件？", "系统提示", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		return writeLocal(f);
	}

	private boolean writeLocal(File f) {
		try {
			// Replaces the file's contents with the text encoded as GBK.
			Files.write(f.toPath(), text.getText().getBytes(LOCAL_CHARSET));
			text.Saved = true;
			text.Name = f.getName();
			text.LocalPath = f.getAbsolutePath();
			// 本地保存后不再对应远程文件
			text.RemotePath = null;
			editor.setTitle(TITLE + " - " + text.Name);
			return true;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(editor, "文件保存过程发生错误！", "系统提示", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * 文本已改动时询问是否保存；返回false表示取消当前操作
	 */
	private boolean checkSave() {
		if (text.Saved) {
			return true;
		}
		// Centres the 360 by 150 prompt on the editor. Example: an editor at x 100 with width 800
		// puts the prompt at x 100 + (800 - 360) / 2 = 320.
		EnsureDialog ensure = new EnsureDialog(editor, editor.getX() + (editor.getWidth() - 360) / 2,
				editor.getY() + (editor.getHeight() - 150) / 2);
		ensure.Ensure.setVisible(true);
		// Status is read as soon as setVisible returns, and only the save choices and NO let the
		// pending action go on.
		if (ensure.Status == ensure.YES_LOCAL) {
			return localSave();
		} else if (ensure.Status == ensure.YES_REMOTE) {
			return support.RemoteSave();
		} else if (ensure.Status == ensure.NO) {
			return true;
		}
		// Any other status, such as a cancel, stops the pending action.
		return false;
	}

	private void exit() {
		if (checkSave()) {
			// Disposes the frame only when the user did not cancel and any chosen save succeeded.
			editor.dispose();
		}
	}

	/**
	 * 查找/替换对话框：从光标处向后查找，到末尾后从头开始
	 */
	private void showFindDialog() {
		if (findDialog == null) {
			findDialog = new JDialog(editor, "查找/替换", false);
			final JTextField findField = new JTextField(20);
			final JTextField replaceField = new JTextField(20);
			JButton findNext = new JButton("查找下一个");
			JButton replace = new JButton("替换");
			JButton replaceAll = new JButton("全部替换");
			JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
			fields.add(new JLabel("查找内容:"));
			fields.add(findField);
			fields.add(new JLabel("替换为:"));
			fields.add(replaceField);
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttons.add(findNext);
			buttons.add(replace);
			buttons.add(replaceAll);
			findDialog.getContentPane().add(fields, BorderLayout.CENTER);
			findDialog.getContentPane().add(buttons, BorderLayout.SOUTH);
			findNext.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					findNext(findField.getText());
				}
			});
			replace.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String target = findField.getText();
					// Replaces only when the current selection is exactly the search text, as
					// after a successful find, and then moves on to the next match.
					if (target.length() > 0 && target.equals(text.getSelectedText())) {
						text.replaceSelection(replaceField.getText());
					}
					findNext(target);
				}
			});
			replaceAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String target = findField.getText();
					// A plain text replacement by String.replace, not a regular expression.
					// Resetting the whole text arrives as ordinary document edits, which the undo
					// manager records and which mark the text unsaved.
					if (target.length() > 0 && text.getText().indexOf(target) >= 0) {
						text.setText(text.getText().replace(target, replaceField.getText()));
					}
				}
			});
			findDialog.pack();
			findDialog.setLocationRelativeTo(editor);
		}
		findDialog.setVisible(true);
	}

	private void findNext(String target) {
		if (target.length() == 0) {
			return;
		}
		String content = text.getText();
		// Searches from the end of the current selection, so a repeated find moves past the match
		// just found. Example: in abcabc with the first abc selected, it finds index 3.
		int index = content.indexOf(target, text.getSelectionEnd());
		if (index < 0) {
			// Wraps to the start when no match lies ahead.
			index = content.indexOf(target);
		}
		if (index < 0) {
			JOptionPane.showMessageDialog(findDialog, "找不到\"" + target + "\"", "查找",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		text.select(index, index + target.length());
		// Gives focus back to the text area so the selection shows.
		text.requestFocusInWindow();
	}
}
