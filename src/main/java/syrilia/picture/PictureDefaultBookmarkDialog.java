/*
 * Builds a modal dialog for setting, removing and locating the single default bookmark of the
 * picture open in the frame's draw panel. Construction builds the panels through lazy getters.
 * Building the list fills it from the file property, and the button states are then set from
 * whether a default bookmark exists. Each button handler changes the default bookmark stored in
 * the file property, then refreshes the one-row list and the buttons. The dialog keeps no bookmark
 * of its own; the file property is the only state it reads and writes.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import syrilia.util.Bookmark;

/**
 * 功能描述: 画面默认书签配置对话框<br>
 */
public class PictureDefaultBookmarkDialog extends JDialog {
	private JPanel jMainPanel = null;

	private JPanel jCenterPanel = null;

	private JPanel jSouthPanel = null;

	private JPanel jNorthPanel = null;

	private JLabel jBookMarkNameLabel = null;

	private JTextField jBookMarkNameTextField = null;

	private JList jBookMarkList = null;

	private JButton jAddButton = null;

	private JButton jDeleteButton = null;

	private JButton jLocateButton = null;

	private JButton jCloseButton = null;

	private JScrollPane jListScrollPane = null;

	private JLabel jListLabel = null;

	/**
	 * Frame whose draw panel supplies the file property that holds the default bookmark, and the
	 * manager used to create and locate it.
	 */
	private BaseFrame baseFrame = null;

	public PictureDefaultBookmarkDialog(BaseFrame baseFrame) {
		super();
		this.baseFrame = baseFrame;
		// The frame must be stored before initialize runs, because building the list calls
		// refreshBookmarkList, which reads the default bookmark through baseFrame.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(350, 455));
		// Building the content pane also creates the list and every button, so it must come before
		// refreshButtonsState below, which uses the button fields directly.
		this.setContentPane(getJMainPanel());
		this.setTitle("画面默认书签配置");
		// 控制窗口初始位置
		this.setLocationRelativeTo(baseFrame);
		this.setResizable(false);
		// 模态对话框
		this.setModal(true);
		// The buttons start in the state that matches the stored default bookmark: with one set,
		// only delete and locate are enabled.
		if (baseFrame.getDrawPanel().getFileProperty().getDefaultBookmark() != null)
			refreshButtonsState(true);
		else
			refreshButtonsState(false);
	}

	/**
	 * This method initializes jMainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMainPanel() {
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(getJCenterPanel(), java.awt.BorderLayout.CENTER);
			jMainPanel.add(getJSouthPanel(), java.awt.BorderLayout.SOUTH);
			jMainPanel.add(getJNorthPanel(), java.awt.BorderLayout.NORTH);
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
			jListLabel = new JLabel();
			jListLabel.setText("书签名:");
			jCenterPanel = new JPanel();
			jCenterPanel.setLayout(new BorderLayout());
			jCenterPanel.add(jListLabel, java.awt.BorderLayout.NORTH);
			jCenterPanel.add(getJListScrollPane(), java.awt.BorderLayout.CENTER);
		}
		return jCenterPanel;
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
			jSouthPanel.add(getJAddButton(), null);
			jSouthPanel.add(getJDeleteButton(), null);
			jSouthPanel.add(getJLocateButton(), null);
			jSouthPanel.add(getJCloseButton(), null);
		}
		return jSouthPanel;
	}

	/**
	 * This method initializes jNorthPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJNorthPanel() {
		if (jNorthPanel == null) {
			// A default GridLayout has zero columns, so with two rows the label sits above the
			// text field.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(2);
			jBookMarkNameLabel = new JLabel();
			jBookMarkNameLabel.setText("默认书签名：");
			jNorthPanel = new JPanel();
			jNorthPanel.setLayout(gridLayout);
			jNorthPanel.add(jBookMarkNameLabel, null);
			jNorthPanel.add(getJBookMarkNameTextField(), null);
		}
		return jNorthPanel;
	}

	/**
	 * This method initializes jBookMarkNameTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJBookMarkNameTextField() {
		if (jBookMarkNameTextField == null) {
			jBookMarkNameTextField = new JTextField();
		}
		return jBookMarkNameTextField;
	}

	/**
	 * This method initializes jBookMarkList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJBookMarkList() {
		if (jBookMarkList == null) {
			// The list is assigned before refreshBookmarkList runs, since that method writes into
			// jBookMarkList directly.
			jBookMarkList = new JList();
			refreshBookmarkList();
		}
		return jBookMarkList;
	}

	/**
	 * This method initializes jAddButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJAddButton() {
		if (jAddButton == null) {
			jAddButton = new JButton();
			jAddButton.setText("添加默认书签");
			jAddButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addDefaulBookmarkAction();
				}
			});
		}
		return jAddButton;
	}

	/**
	 * 方法描述: 新建默认书签并刷新书签<br>
	 */
	private void addDefaulBookmarkAction() {
		// An empty name returns without changing anything.
		if (jBookMarkNameTextField.getText().equals("") || jBookMarkNameTextField.getText().length() == 0)
			return;
		// The manager creates the bookmark from the typed name, and it becomes the file's default
		// bookmark. Add is then disabled, so a second default can't be added until this one is
		// deleted.
		Bookmark bookmark = baseFrame.getDrawPanel().getManager().createBookmark(jBookMarkNameTextField.getText());
		baseFrame.getDrawPanel().getFileProperty().setDefaultBookmark(bookmark);
		refreshBookmarkList();
		refreshButtonsState(true);
	}

	/**
	 * This method initializes jDeleteButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJDeleteButton() {
		if (jDeleteButton == null) {
			jDeleteButton = new JButton();
			jDeleteButton.setText("删除");
			jDeleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delDefaultBookmarkAction();
				}
			});
		}
		return jDeleteButton;
	}

	/**
	 * 方法描述:删除默认书签并刷新书签<br>
	 */
	private void delDefaultBookmarkAction() {
		// With no default set, the click does nothing; otherwise the default is set to null, the
		// list is emptied and add is enabled again.
		if (baseFrame.getDrawPanel().getFileProperty().getDefaultBookmark() != null) {
			baseFrame.getDrawPanel().getFileProperty().setDefaultBookmark(null);
			refreshBookmarkList();
			refreshButtonsState(false);
		}
	}

	/**
	 * This method initializes jLocateButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJLocateButton() {
		if (jLocateButton == null) {
			jLocateButton = new JButton();
			jLocateButton.setText("定位");
			jLocateButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					locateDefaultBookmarkAction();
				}
			});
		}
		return jLocateButton;
	}

	/**
	 * 方法描述:让画图区定位到默认书签<br>
	 */
	private void locateDefaultBookmarkAction() {
		Bookmark bookmark = baseFrame.getDrawPanel().getFileProperty().getDefaultBookmark();
		if (bookmark != null) {
			// The bookmark is located through the layer manager, then the manager redraws and its
			// draw panel repaints, in that order.
			bookmark.locate(baseFrame.getDrawPanel().getManager().getLayManager());
			baseFrame.getDrawPanel().getManager().redraw();
			baseFrame.getDrawPanel().getManager().getDrawPanel().repaint();
		}
	}

	/**
	 * This method initializes jCloseButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJCloseButton() {
		if (jCloseButton == null) {
			jCloseButton = new JButton();
			jCloseButton.setText("关闭");
			jCloseButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Hides the dialog, which ends the modal wait in
					// showPictureDefaultBookmarkDialog; each later call there builds a new dialog.
					PictureDefaultBookmarkDialog.this.setVisible(false);
				}
			});
		}
		return jCloseButton;
	}

	/**
	 * This method initializes jListScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJListScrollPane() {
		if (jListScrollPane == null) {
			jListScrollPane = new JScrollPane();
			jListScrollPane.getViewport().add(getJBookMarkList());
		}
		return jListScrollPane;
	}

	/**
	 * 方法描述: 根据当前默认书签刷新对话框中的书签列表<br>
	 */
	private void refreshBookmarkList() {
		// The list holds at most one entry: the default bookmark's name, or nothing when none is
		// set.
		Bookmark bookmark = baseFrame.getDrawPanel().getFileProperty().getDefaultBookmark();
		if (bookmark != null) {
			Vector listNames = new Vector();
			listNames.addElement(bookmark.getName());
			jBookMarkList.setListData(listNames);
		} else {
			Vector listNames = new Vector();
			jBookMarkList.setListData(listNames);
		}
	}

	/**
	 * 方法描述:刷新按钮状态<br>
	 * 
	 * @param tag 是否已经配置了默认书签
	 */
	private void refreshButtonsState(boolean tag) {
		// When tag is true, add is disabled and delete and locate are enabled; false does the
		// reverse, so only one of the two groups can be used at a time.
		jAddButton.setEnabled(!tag);
		jDeleteButton.setEnabled(tag);
		jLocateButton.setEnabled(tag);
	}

	/**
	 * 方法描述: 显示默认书签配置对话框<br>
	 * 
	 * @param frame
	 */
	public static void showPictureDefaultBookmarkDialog(BaseFrame frame) {
		// A new dialog is built on each call; because it is modal, setVisible(true) blocks until
		// the dialog is hidden.
		PictureDefaultBookmarkDialog dialog = new PictureDefaultBookmarkDialog(frame);
		dialog.setVisible(true);
	}

}
