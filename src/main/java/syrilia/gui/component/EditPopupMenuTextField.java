/*
 * Builds a right-click menu of cut, copy, paste and select all for a text component, which is
 * either this field or one passed to the constructor. addEditPopupMenu wires each item directly to
 * the component's own editing method, then adds a mouse listener that opens the menu at the click
 * point. The items are enabled or disabled just before each showing, based on the current
 * selection and whether the component is editable.
 */
package syrilia.gui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * 带右键编辑菜单(剪切、复制、粘贴、全选)的文本框；也可把该菜单挂到另一个文本组件上
 */
public class EditPopupMenuTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	public EditPopupMenuTextField()
	{
		addEditPopupMenu(this);
	}

	/**
	 * 把编辑菜单挂到给定的文本组件上
	 */
	public EditPopupMenuTextField(JTextComponent textComponent)
	{
		// Only the given component gets the menu; this field itself is left without one.
		addEditPopupMenu(textComponent);
	}

	private static void addEditPopupMenu(final JTextComponent text)
	{
		final JPopupMenu popup = new JPopupMenu();
		final JMenuItem cut = new JMenuItem("剪切");
		final JMenuItem copy = new JMenuItem("复制");
		final JMenuItem paste = new JMenuItem("粘贴");
		JMenuItem selectAll = new JMenuItem("全选");
		cut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				text.cut();
			}
		});
		copy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				text.copy();
			}
		});
		paste.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				text.paste();
			}
		});
		selectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				text.selectAll();
			}
		});
		popup.add(cut);
		popup.add(copy);
		popup.add(paste);
		popup.addSeparator();
		popup.add(selectAll);
		text.addMouseListener(new MouseAdapter()
		{
			// Both press and release are checked because, depending on the platform, the popup
			// trigger arrives on one or the other.
			public void mousePressed(MouseEvent e)
			{
				show(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				show(e);
			}

			private void show(MouseEvent e)
			{
				if (!e.isPopupTrigger())
					return;
				// A selection exists when start and end differ. Cut needs a selection and an
				// editable component, copy needs only the selection, and paste needs only
				// editability.
				boolean selected = text.getSelectionStart() != text.getSelectionEnd();
				cut.setEnabled(selected && text.isEditable());
				copy.setEnabled(selected);
				paste.setEnabled(text.isEditable());
				text.requestFocusInWindow();
				popup.show(text, e.getX(), e.getY());
			}
		});
	}
}
