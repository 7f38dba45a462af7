package com.newmoon.basicClass;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the suite's basic widget library: a combo box whose typed text narrows the list
 * (auto filter) and, when the text is left, picks the first item it begins (auto find).
 */
public class BasicJComboBox extends JComboBox {

	private final Vector items;

	private boolean autoFilter;

	private boolean autoFind;

	public BasicJComboBox(Vector items) {
		super(new DefaultComboBoxModel(new Vector(items)));
		this.items = new Vector(items);
		final JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
		editor.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (autoFilter && !e.isActionKey() && e.getKeyCode() != KeyEvent.VK_ENTER
						&& e.getKeyCode() != KeyEvent.VK_ESCAPE) {
					filter(editor.getText());
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					find(editor.getText());
				}
			}
		});
		editor.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				find(editor.getText());
			}
		});
	}

	public void setAutoFilter(boolean autoFilter) {
		this.autoFilter = autoFilter;
	}

	public void setAutoFind(boolean autoFind) {
		this.autoFind = autoFind;
	}

	/** Sorts the items in Chinese (pinyin) order of their text. */
	public void sort() {
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(items, (a, b) -> collator.compare(String.valueOf(a), String.valueOf(b)));
		Object selected = getSelectedItem();
		setModel(new DefaultComboBoxModel(new Vector(items)));
		setSelectedItem(selected);
	}

	/** Lists only the items whose text contains text, keeping what was typed. */
	private void filter(String text) {
		Vector shown = new Vector();
		for (Object item : items) {
			if (String.valueOf(item).contains(text)) {
				shown.add(item);
			}
		}
		DefaultComboBoxModel model = new DefaultComboBoxModel(shown);
		model.setSelectedItem(text);
		setModel(model);
		((JTextComponent) getEditor().getEditorComponent()).setText(text);
		if (isShowing()) {
			setPopupVisible(!shown.isEmpty());
		}
	}

	/** Selects the first item whose text begins with text, so the selection is an item. */
	private void find(String text) {
		if (!autoFind || getSelectedIndex() >= 0) {
			return;
		}
		for (Object item : items) {
			if (String.valueOf(item).startsWith(text.trim())) {
				setModel(new DefaultComboBoxModel(new Vector(items)));
				setSelectedItem(item);
				return;
			}
		}
	}
}
