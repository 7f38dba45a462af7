/*
 * Two-list picker for curve points, in which the two ListModels are the only store of the choice.
 * The buttons move selected entries between them, and getShowedDataList copies the left model when
 * the caller asks.
 */
package syrilia.browser.docking.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 曲线测点选择面板：左边是已显示的测点，右边是可选的测点，中间的按钮在两边之间移动测点。
 */
public class CurveSettingPane extends JPanel {

	private DefaultListModel showedModel = new DefaultListModel();

	private DefaultListModel candidateModel = new DefaultListModel();

	private JList showedList = new JList(showedModel);

	private JList candidateList = new JList(candidateModel);

	/**
	 * @param showedData 已显示的测点（ShowData）
	 * @param candidateData 可选的测点（ShowData），可为空
	 */
	public CurveSettingPane(Vector showedData, Vector candidateData) {
		if (showedData != null) {
			for (int i = 0; i < showedData.size(); i++) {
				showedModel.addElement(showedData.get(i));
			}
		}
		if (candidateData != null) {
			for (int i = 0; i < candidateData.size(); i++) {
				// 已显示的测点不再列为可选
				if (indexOfId(showedModel, ((ShowData) candidateData.get(i)).getId()) < 0) {
					candidateModel.addElement(candidateData.get(i));
				}
			}
		}

		JButton addButton = new JButton("<<");
		addButton.setToolTipText("添加到显示");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// << moves the selected candidates left into the shown list.
				move(candidateList, candidateModel, showedModel);
			}
		});
		JButton removeButton = new JButton(">>");
		removeButton.setToolTipText("从显示中移除");
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(showedList, showedModel, candidateModel);
			}
		});
		JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);

		JScrollPane showedScroll = new JScrollPane(showedList);
		showedScroll.setBorder(BorderFactory.createTitledBorder("显示的测点"));
		JScrollPane candidateScroll = new JScrollPane(candidateList);
		candidateScroll.setBorder(BorderFactory.createTitledBorder("可选的测点"));

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = new Insets(5, 5, 5, 5);
		add(showedScroll, c);
		// The button column neither stretches nor fills, so extra width goes to the two lists
		// through their weightx of 1.
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		add(buttonPanel, c);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		add(candidateScroll, c);
	}

	/**
	 * 返回当前显示的测点（ShowData），按列表中的顺序。
	 */
	public Vector getShowedDataList() {
		// A new Vector is built on each call, so the caller can keep it while the lists change.
		Vector result = new Vector();
		for (int i = 0; i < showedModel.size(); i++) {
			result.add(showedModel.get(i));
		}
		return result;
	}

	private void move(JList from, DefaultListModel fromModel, DefaultListModel toModel) {
		// The selection is copied to an array before the models change, so the removals do not
		// disturb the loop.
		Object[] selected = from.getSelectedValues();
		for (int i = 0; i < selected.length; i++) {
			// removeElement drops the first equal entry, and the item is appended to the end of
			// the other list.
			fromModel.removeElement(selected[i]);
			toModel.addElement(selected[i]);
		}
	}

	private static int indexOfId(DefaultListModel model, String id) {
		for (int i = 0; i < model.size(); i++) {
			String itemId = ((ShowData) model.get(i)).getId();
			// A null id on either side never matches.
			if (itemId != null && itemId.equals(id)) {
				return i;
			}
		}
		return -1;
	}
}
