/*
 * Dialog that lists the dynamic parts attached to the selected figure's element and lets the user
 * insert copies of parts, delete them, or open an editor on one. jbInit takes the first selected
 * figure and records its ID. addList then finds the element with that ID in the current layer's
 * current flat and builds one list row per part, in the same order as the part vector. Insert,
 * delete and modify all act on the part at the selected row index and then rebuild the list
 * through addList, so row indexes must match vector indexes. At least one figure must be selected
 * before the dialog is constructed.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.util.KeySet;
import syrilia.util.KeySetDialog;

public class ModifyLinkElementDialog extends SwingDialog {
	/**
	 * Frame that supplies the draw panel, the selection and the layers. It must be set before
	 * addList runs.
	 */
	BaseFrame _baseFrame;

	JPanel panel1 = new JPanel();

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2 = new JPanel();

	JList elementList = new JList();

	JButton modifyButton = new JButton();

	JButton insertButton = new JButton();

	JButton deleteButton = new JButton();

	JButton okButton = new JButton();

	TitledBorder titledBorder1;

	FlowLayout flowLayout1 = new FlowLayout();

	BorderLayout borderLayout1 = new BorderLayout();

	JLabel jLabel4 = new JLabel();

	Border border11;

	TitledBorder titledBorder4;

	Border border12;

	Border border13;

	/**
	 * ID of the selected figure, which addList compares with each element's ID to find the element
	 * to list.
	 */
	long elementID;

	String[] elements;

	JScrollPane jScrollPane1 = new JScrollPane();

	JLabel jLabel1 = new JLabel();

	JLabel jLabel2 = new JLabel();

	JLabel jLabel3 = new JLabel();

	/**
	 * Parts of the matched element, with row i of elementList showing part i because addList adds
	 * rows in vector order. It stays null if no element matched.
	 */
	Vector elementPart;

	BorderLayout borderLayout2 = new BorderLayout();

	Fig fig;

	public ModifyLinkElementDialog(Frame frame, String title, boolean model, BaseFrame bF) {
		super(frame, title, model);
		try {
			// If jbInit throws, for example because the selection is empty and get(0) fails, the
			// trace is printed and pack is skipped, leaving the dialog partly built.
			jbInit(bF);
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private ModifyLinkElementDialog(BaseFrame bF) {
		this(null, "", true, bF);
	}

	void jbInit(BaseFrame bF) throws Exception {
		_baseFrame = bF;
		// Only the first selected figure is used, even when several are selected.
		fig = (Fig) _baseFrame.drawPanel.getManager().getSelectManager().getSelectedFigs().get(0);
		elementID = fig.getId();
		border11 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
		titledBorder4 = new TitledBorder(border11, "元素列表");
		border12 = BorderFactory.createCompoundBorder(titledBorder4,
				BorderFactory.createEmptyBorder(20, 20, 20, 20));
		border13 = BorderFactory.createCompoundBorder(border12, titledBorder1);
		panel1.setLayout(borderLayout1);
		jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setMinimumSize(new Dimension(230, 170));
		jPanel2.setPreferredSize(new Dimension(230, 170));
		jPanel2.setLayout(borderLayout2);
		modifyButton.setMaximumSize(new Dimension(62, 20));
		modifyButton.setMinimumSize(new Dimension(62, 20));
		modifyButton.setPreferredSize(new Dimension(62, 20));
		modifyButton.setText("修改");
		modifyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				modifyButton_actionPerformed(ae);
			}
		});
		insertButton.setMaximumSize(new Dimension(62, 20));
		insertButton.setMinimumSize(new Dimension(62, 20));
		insertButton.setPreferredSize(new Dimension(62, 20));
		insertButton.setText("插入");
		insertButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				insertButton_actionPerformed(ae);
			}
		});
		deleteButton.setMaximumSize(new Dimension(62, 20));
		deleteButton.setMinimumSize(new Dimension(62, 20));
		deleteButton.setPreferredSize(new Dimension(62, 20));
		deleteButton.setText("删除");
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				deleteButton_actionPerformed(ae);
			}
		});
		okButton.setMaximumSize(new Dimension(62, 20));
		okButton.setMinimumSize(new Dimension(62, 20));
		okButton.setPreferredSize(new Dimension(62, 20));
		okButton.setText("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				okButton_actionPerformed(ae);
			}
		});
		jPanel1.setLayout(flowLayout1);
		jPanel1.setMinimumSize(new Dimension(80, 50));
		jPanel1.setPreferredSize(new Dimension(80, 50));
		jLabel4.setMaximumSize(new Dimension(10, 0));
		jLabel4.setMinimumSize(new Dimension(10, 0));
		jLabel4.setPreferredSize(new Dimension(10, 0));
		// addList must run after _baseFrame and elementID are assigned above, since it reads both
		// of them.
		addList();
		flowLayout1.setHgap(9);
		flowLayout1.setVgap(12);
		elementList.setVisibleRowCount(8);

		elementList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				elementList_mousePressed(me);
			}
		});
		jScrollPane1.setAutoscrolls(true);
		jScrollPane1.setMaximumSize(new Dimension(4, 4));
		jScrollPane1.setMinimumSize(new Dimension(4, 4));
		jScrollPane1.setPreferredSize(new Dimension(4, 4));
		panel1.setMaximumSize(new Dimension(200, 250));
		panel1.setMinimumSize(new Dimension(200, 230));
		panel1.setPreferredSize(new Dimension(200, 230));
		jLabel1.setMaximumSize(new Dimension(10, 17));
		jLabel1.setMinimumSize(new Dimension(10, 17));
		jLabel1.setPreferredSize(new Dimension(10, 17));
		jLabel2.setText("jLabel2");
		jLabel3.setMaximumSize(new Dimension(0, 30));
		jLabel3.setMinimumSize(new Dimension(0, 30));
		jLabel3.setPreferredSize(new Dimension(0, 30));
		jLabel3.setText("  您可以从下面列表中选择");
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(insertButton, null);
		jPanel1.add(deleteButton, null);
		jPanel1.add(modifyButton, null);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(elementList, null);
		panel1.add(jLabel4, BorderLayout.EAST);
		panel1.add(jLabel1, BorderLayout.WEST);
		panel1.add(jLabel3, BorderLayout.NORTH);
	}

	public void centerShow() {
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		// The offset is computed for a 400x300 box, while the size set next is 370x250. On a
		// 1920x1080 screen the top-left corner lands at (760, 390).
		this.setLocation((screenSize.width - 400) / 2, (screenSize.height - 300) / 2);
		this.setSize(370, 250);
		this.setResizable(false);
		this.show();
	}

	/**
	 * Rebuilds the rows from the parts of the element whose ID equals elementID. If no element in
	 * the current flat matches, the list and elementPart keep their previous contents.
	 */
	void addList() {
		ArrayList figElements = _baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay()
				.getCurrentFlat().getFigElements();
		for (int i = 0; i < figElements.size(); i++) {
			FigElement figElement = (FigElement) figElements.get(i);
			if (figElement.getId() == elementID) {
				Vector showList = new Vector();
				elementPart = figElement.getElementPart();
				// Separate counters give each label a running number within its own type, and
				// KeySet parts use a counter of their own.
				int iCondition = 0;
				int iFormatter = 0;
				int iTransform = 0;
				int iKeyset = 0;
				String name = null;
				for (int j = 0; j < elementPart.size(); j++) {
					System.out.println(((ElementPartBase) elementPart.get(j)).getTypeCode());
				}
				// Example: parts with type codes 1, 3 and 3, followed by a KeySet, are numbered
				// formatter 0, condition 0, condition 1 and ks0. Each non-KeySet label also ends
				// with "_" and the part's description.
				for (int j = 0; j < elementPart.size(); j++) {
					if (elementPart.get(j) instanceof KeySet) {
						name = "ks" + (iKeyset);
						iKeyset++;
					} else {
						ElementPartBase elementPartBaseTemp = (ElementPartBase) elementPart.get(j);
						if (elementPartBaseTemp.getTypeCode() == 1) {
							name = "动态格式化域" + iFormatter + "_" + elementPartBaseTemp.getDescr();
							iFormatter++;
						}
						if (elementPartBaseTemp.getTypeCode() == 2) {
							name = "动态图形变换" + iTransform + "_" + elementPartBaseTemp.getDescr();
							iTransform++;
						}
						if (elementPartBaseTemp.getTypeCode() == 3) {
							name = "动态条件属性" + iCondition + "_" + elementPartBaseTemp.getDescr();
							iCondition++;
						}
					}
					DisplayElement displayElement = new DisplayElement(name, (ElementPartBase) elementPart.get(j));
					showList.add(displayElement);
				}
				// setListData installs a new model, which clears the selection, so after any
				// insert or delete no row is selected until the user clicks again.
				elementList.setListData(showList);
				elementList.setCellRenderer(new OpenFileListRender());
				// The renderer takes the unselected text color from the list, so this makes
				// unselected rows blue.
				elementList.setForeground(Color.blue);
				elementList.setVisibleRowCount(8);
				// Stops at the first element with a matching ID.
				break;
			}
		}
	}

	/**
	 * Inserts a clone of the selected part directly before it, so selecting row 1 of [A, B, C]
	 * gives [A, B-copy, B, C]. Type-code-1 parts are refused with a warning, and KeySet rows do
	 * nothing.
	 */
	void insertButton_actionPerformed(ActionEvent ae) {
		int selectIndex = elementList.getSelectedIndex();
		// getSelectedIndex returns -1 when nothing is selected, and isSelectedIndex(-1) is false,
		// so each handler ignores the action unless a row is selected.
		if (elementList.isSelectedIndex(selectIndex)) {
			if (elementPart.get(selectIndex) instanceof KeySet) {
			} else {
				ElementPartBase elementPartBase = (ElementPartBase) elementPart.get(selectIndex);
				if (elementPartBase.getTypeCode() == 1) {
					JOptionPane.showMessageDialog(this, "动态格式化域只能唯一", "警告",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					Object elementPartBaseTemp = elementPartBase.clone();
					elementPart.insertElementAt(elementPartBaseTemp, selectIndex);
					addList();
				}
			}
		}
	}

	void okButton_actionPerformed(ActionEvent ae) {
		this.dispose();
	}

	/**
	 * Removes the selected part whatever its type, then rebuilds the list so the rows line up with
	 * the vector again.
	 */
	void deleteButton_actionPerformed(ActionEvent ae) {
		int selectIndex = elementList.getSelectedIndex();
		if (elementList.isSelectedIndex(selectIndex)) {
			elementPart.removeElementAt(selectIndex);
			addList();
		}
	}

	/**
	 * Only type-3 parts open an editor, and other non-KeySet parts do nothing. For a KeySet row,
	 * the KeySet dialog opens for the whole figure rather than for the selected entry.
	 */
	void modifyButton_actionPerformed(ActionEvent ae) {
		int selectIndex = elementList.getSelectedIndex();
		if (elementList.isSelectedIndex(selectIndex)) {
			if (!(elementPart.get(selectIndex) instanceof KeySet)) {
				ElementPartBase elementPartBase = (ElementPartBase) elementPart.get(selectIndex);
				if (elementPartBase.getTypeCode() == 3) {
					DynamicConditionalAttribute pureDcaTemp = (DynamicConditionalAttribute) elementPartBase;
					// DCAEDialog is given the original object, so this clone is the snapshot taken
					// before editing.
					DynamicConditionalAttribute dcaTemp = (DynamicConditionalAttribute) elementPartBase
							.clone();
					DCAEDialog dcaDialog = new DCAEDialog(_baseFrame, "动态条件属性", true, _baseFrame,
							pureDcaTemp, false);
					// on cancel, restore the copy taken before editing
					if (dcaDialog.isCanncel()) {
						elementPart.setElementAt(dcaTemp, selectIndex);
					}
				}
			} else {
				KeySet ksTemp = (KeySet) elementPart.get(selectIndex);
				_baseFrame.keySetDialog = new KeySetDialog(_baseFrame, fig);
				_baseFrame.keySetDialog.centerShow();
			}
		}
	}

	/**
	 * Disables Insert while a KeySet row is selected, since insert does nothing for KeySets. The
	 * button state changes only on a mouse press, not when the list is rebuilt.
	 */
	void elementList_mousePressed(MouseEvent me) {
		int selectIndex = elementList.getSelectedIndex();
		if (elementList.isSelectedIndex(selectIndex)) {
			if (elementPart.get(selectIndex) instanceof KeySet) {
				insertButton.setEnabled(false);
			} else {
				insertButton.setEnabled(true);
			}
		}
	}

	/**
	 * Pairs a row label with its part. The renderer shows only the label.
	 */
	class DisplayElement {
		String _displayString;

		ElementPartBase _elementPartBase;

		public DisplayElement(String string, ElementPartBase epBase) {
			_displayString = string;
			_elementPartBase = epBase;
		}

		public String getdisplayString() {
			return _displayString;
		}

		public ElementPartBase getelementPartBase() {
			return _elementPartBase;
		}
	}

	/**
	 * One label instance draws every row. Each call resets the colors and border, and it resets
	 * the text and icon whenever the value is non-null.
	 */
	class OpenFileListRender extends JLabel implements ListCellRenderer {
		private Border lineBorder = null;

		private Border emptyBorder = null;

		public OpenFileListRender() {
			// Both borders are 2 pixels on every side, so a row's text does not shift when it
			// gains focus and the line border replaces the empty one.
			lineBorder = BorderFactory.createLineBorder(Color.blue, 2);
			emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			if (value != null) {
				String filename;
				filename = ((DisplayElement) value).getdisplayString();
				this.setText(filename);
				// Every row gets the same icon.
				this.setIcon(UtilIcon.createIcon("cc2000a.gif"));
			}
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if (cellHasFocus) {
				setBorder(lineBorder);
			} else {
				setBorder(emptyBorder);
			}
			return this;
		}

		public String getName(Object value) {
			return (String) ((Object[]) value)[0];
		}
	}
}
