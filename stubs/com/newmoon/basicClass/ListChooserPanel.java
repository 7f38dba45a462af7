package com.newmoon.basicClass;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for the suite's basic widget library: two lists, the source items and the chosen
 * ones, with buttons to move items between them.
 */
public class ListChooserPanel extends JPanel {

	private final DefaultListModel source = new DefaultListModel();

	private final DefaultListModel selected = new DefaultListModel();

	private final JList sourceList = new JList(source);

	private final JList selectedList = new JList(selected);

	public ListChooserPanel() {
		super(new BorderLayout());
		JButton add = new JButton(">");
		add.addActionListener(e -> move(sourceList, source, selected));
		JButton remove = new JButton("<");
		remove.addActionListener(e -> move(selectedList, selected, source));
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		buttons.add(add);
		buttons.add(remove);
		JPanel lists = new JPanel(new GridLayout(1, 2, 4, 0));
		lists.add(new JScrollPane(sourceList));
		lists.add(new JScrollPane(selectedList));
		add(lists, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
	}

	public void setSourceData(Vector data) {
		source.clear();
		for (Object o : data) {
			source.addElement(o);
		}
	}

	public void setSelectedData(Vector data) {
		selected.clear();
		for (Object o : data) {
			selected.addElement(o);
		}
	}

	public Vector getSelectedData() {
		Vector data = new Vector();
		for (int i = 0; i < selected.size(); i++) {
			data.add(selected.get(i));
		}
		return data;
	}

	private static void move(JList from, DefaultListModel fromModel, DefaultListModel toModel) {
		for (Object o : from.getSelectedValuesList()) {
			fromModel.removeElement(o);
			toModel.addElement(o);
		}
	}
}
