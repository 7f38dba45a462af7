/*
 * Modal dialog for editing a section: the user moves SectionBean items between a chosen list and
 * an unchosen list, edits the limits, coefficient and reverse flag of one chosen bean, and names
 * the section. The constructor fills both list models and takes the existing name for the shape
 * from SectionLayoutViewManager.sectionNameMap. Selecting a chosen bean copies its values into the
 * fields, and Apply or OK writes the field text back into that same bean object. showDialog blocks
 * until OK or Cancel hides the dialog; after that, callers read getFilter and getUpdateInfoPanel.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 断面编辑对话框：选择参与断面计算的线路和变压器，设置各设备的限值、系数和方向，以及断面名称。
 */
public class SectionDialog extends JDialog {

	/** 对话框的结果 */
	public enum SectionDialogResult {
		OK, CANCEL
	}

	/**
	 * Starts as CANCEL because only the OK button sets OK, so closing the window from its title
	 * bar also returns CANCEL.
	 */
	private SectionDialogResult result = SectionDialogResult.CANCEL;

	/**
	 * Beans taking part in the calculation; getFilter builds its filter from this model in list
	 * order.
	 */
	private DefaultListModel chosenModel = new DefaultListModel();

	private DefaultListModel otherModel = new DefaultListModel();

	private JList chosenList = new JList(chosenModel);

	private JList otherList = new JList(otherModel);

	private UpdateInfoPanel updateInfoPanel;

	/**
	 * The fields below always show the values of the bean currently selected in chosenList, so
	 * only one bean is edited at a time.
	 */
	private JTextField high1 = new JTextField(6);
	private JTextField high2 = new JTextField(6);
	private JTextField low1 = new JTextField(6);
	private JTextField low2 = new JTextField(6);
	private JTextField parameter = new JTextField(6);
	private JCheckBox reverse = new JCheckBox("反向");

	/**
	 * @param datas 第一个列表为已选设备，第二个为可选设备
	 * @param selected 另外的可选线路
	 */
	public SectionDialog(Frame owner, List<List<SectionBean>> datas, Collection<SectionBean> selected,
			Collection<SectionBean> user, Collection<SectionBean> fixed, Shape shape) {
		super(owner, "断面编辑", true);
		// datas must hold at least two lists: index 0 fills the chosen list and index 1 fills the
		// other list.
		for (SectionBean bean : datas.get(0)) {
			chosenModel.addElement(bean);
		}
		for (SectionBean bean : datas.get(1)) {
			otherModel.addElement(bean);
		}
		// Extra beans go to the end of the other list, and a bean already in that list (by equals)
		// is not added again.
		for (SectionBean bean : selected) {
			if (!otherModel.contains(bean)) {
				otherModel.addElement(bean);
			}
		}
		// A shape with no stored name gives an empty name field.
		String name = SectionLayoutViewManager.sectionNameMap.get(shape);
		updateInfoPanel = new UpdateInfoPanel(name == null ? "" : name);

		// When the selection is cleared, for example after moving items out, getSelectedValue
		// returns null and showBean blanks the fields.
		chosenList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				showBean((SectionBean) chosenList.getSelectedValue());
			}
		});
		// "<<" moves the beans selected in the other list (east) into the chosen list (west), and
		// ">>" moves them back.
		JButton addButton = new JButton("<<");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(otherList, otherModel, chosenModel);
			}
		});
		JButton removeButton = new JButton(">>");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(chosenList, chosenModel, otherModel);
			}
		});
		JPanel moveButtons = new JPanel(new GridLayout(2, 1, 0, 10));
		moveButtons.add(addButton);
		moveButtons.add(removeButton);

		JScrollPane chosenScroll = new JScrollPane(chosenList);
		chosenScroll.setBorder(BorderFactory.createTitledBorder("参与计算的设备"));
		JScrollPane otherScroll = new JScrollPane(otherList);
		otherScroll.setBorder(BorderFactory.createTitledBorder("未参与计算的设备"));
		JPanel lists = new JPanel(new BorderLayout(5, 5));
		lists.add(chosenScroll, BorderLayout.WEST);
		lists.add(moveButtons, BorderLayout.CENTER);
		lists.add(otherScroll, BorderLayout.EAST);

		JButton applyButton = new JButton("应用");
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Apply writes the fields into the selected bean without closing; with no
				// selection, nothing is written.
				saveBean((SectionBean) chosenList.getSelectedValue());
			}
		});
		JPanel limits = new JPanel(new FlowLayout(FlowLayout.LEFT));
		limits.add(new JLabel("上限1"));
		limits.add(high1);
		limits.add(new JLabel("上限2"));
		limits.add(high2);
		limits.add(new JLabel("下限1"));
		limits.add(low1);
		limits.add(new JLabel("下限2"));
		limits.add(low2);
		limits.add(new JLabel("系数"));
		limits.add(parameter);
		limits.add(reverse);
		limits.add(applyButton);

		JButton okButton = new JButton("确定");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saves the fields first, so edits that were never applied are still kept when OK
				// closes the dialog.
				saveBean((SectionBean) chosenList.getSelectedValue());
				result = SectionDialogResult.OK;
				setVisible(false);
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only records CANCEL; values already written into beans by Apply stay in
				// them.
				result = SectionDialogResult.CANCEL;
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(limits, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);

		getContentPane().add(updateInfoPanel, BorderLayout.NORTH);
		getContentPane().add(lists, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/** 显示对话框，关闭后返回结果 */
	public SectionDialogResult showDialog() {
		// The dialog is modal, so setVisible blocks until a button hides it, and result then holds
		// that button's choice.
		setVisible(true);
		return result;
	}

	/** 按参与计算的设备过滤 */
	public CircuitryFilter.RecordNameFilter getFilter() {
		// copyInto needs an array at least as long as the model, so the array is sized from
		// chosenModel.size().
		SectionBean[] beans = new SectionBean[chosenModel.size()];
		chosenModel.copyInto(beans);
		return new CircuitryFilter.RecordNameFilter(beans);
	}

	public UpdateInfoPanel getUpdateInfoPanel() {
		return updateInfoPanel;
	}

	private void move(JList from, DefaultListModel fromModel, DefaultListModel toModel) {
		// Takes the selected values as an array before removing any of them, because each removal
		// changes the list's selection. Moved beans are added at the end of the target list, and
		// removeElement removes the first equal entry.
		Object[] values = from.getSelectedValues();
		for (Object value : values) {
			fromModel.removeElement(value);
			toModel.addElement(value);
		}
	}

	private void showBean(SectionBean bean) {
		// A null bean (no selection) clears every field instead of leaving the previous bean's
		// values on screen.
		high1.setText(bean == null ? "" : text(bean.getInputlimithigh1()));
		high2.setText(bean == null ? "" : text(bean.getInputlimithigh2()));
		low1.setText(bean == null ? "" : text(bean.getInputlimitlow1()));
		low2.setText(bean == null ? "" : text(bean.getInputlimitlow2()));
		parameter.setText(bean == null ? "" : text(bean.getParameter()));
		reverse.setSelected(bean != null && bean.getIsRecerse());
	}

	private void saveBean(SectionBean bean) {
		// With no selected bean, there is nothing to write into.
		if (bean == null) {
			return;
		}
		// Limits are stored as trimmed text, and an empty field stores an empty string.
		bean.setInputlimithigh1(high1.getText().trim());
		bean.setInputlimithigh2(high2.getText().trim());
		bean.setInputlimitlow1(low1.getText().trim());
		bean.setInputlimitlow2(low2.getText().trim());
		String p = parameter.getText().trim();
		// An empty coefficient is stored as "1"; for example, a blank field gives "1" and " 0.8 "
		// gives "0.8".
		bean.setParameter(p.length() == 0 ? "1" : p);
		bean.setIsRecerse(reverse.isSelected());
	}

	/**
	 * Maps null to "" so a field never shows the text "null".
	 */
	private static String text(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 断面名称的输入面板。
	 */
	public static class UpdateInfoPanel extends JPanel {

		private JTextField sectionField;

		UpdateInfoPanel(String name) {
			super(new FlowLayout(FlowLayout.LEFT));
			sectionField = new JTextField(name, 40);
			add(new JLabel("断面名称"));
			add(sectionField);
		}

		/**
		 * Callers read the section name the user typed from this field after the dialog closes.
		 */
		public JTextField getSectionField() {
			return sectionField;
		}
	}
}
