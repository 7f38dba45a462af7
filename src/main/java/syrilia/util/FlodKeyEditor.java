/*
 * Property editor for a sensitive point's action, given either as a text key "menuName value" or
 * as a Hashtable of elements. Both private constructors install the same seven action properties.
 * They then select the one whose name matches the key's first word or the table's CMDKEYNAME
 * entry, and load the rest as its value. editFlodKey shows the editor in a confirm dialog and
 * writes the selection back as a key. getActionListener gets the selected property's listener by
 * letting it configure a stub button that only captures that listener.
 */
package syrilia.util;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import menueditor.prop.MenuItemProperty;
import menueditor.prop.SelectionProperty;
import menueditor.prop.StringProperty;
import menueditor.prop.actionprops.AppProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import menueditor.prop.actionprops.InvokeServiceProperty;
import menueditor.prop.actionprops.LocalCommandProperty;
import menueditor.prop.actionprops.OpenTableProperty;
import menueditor.prop.actionprops.ReadFileCommandProperty;
import menueditor.prop.actionprops.RemoteCommandProperty;

/**
 * @description 鹰眼、编码器及显控的可编辑指令菜单
 */
public class FlodKeyEditor extends SelectionProperty {
	// 私有化构造函数
	private FlodKeyEditor(String key) {
		super("action", "动作", null);

		// This order sets the choices offered, and parseKey takes the first property in this order
		// whose name matches.
		MenuItemProperty[] ms = new MenuItemProperty[7];
		ms[0] = new LocalCommandProperty();
		ms[1] = new RemoteCommandProperty();
		ms[2] = new AppProperty();
		ms[3] = new OpenTableProperty();
		ms[4] = new BeanShellScriptProperty();
		ms[5] = new InvokeServiceProperty();
		ms[6] = new ReadFileCommandProperty();
		setProps(ms);
		parseKey(key);
	}

	private FlodKeyEditor(Hashtable eles) {
		super("action", "动作", null);
		MenuItemProperty[] ms = new MenuItemProperty[7];
		ms[0] = new LocalCommandProperty();
		ms[1] = new RemoteCommandProperty();
		ms[2] = new AppProperty();
		ms[3] = new OpenTableProperty();
		ms[4] = new BeanShellScriptProperty();
		ms[5] = new InvokeServiceProperty();
		ms[6] = new ReadFileCommandProperty();
		setProps(ms);
		parseKey(eles);
	}

	private void parseKey(String key) {
		if (key == null)
			return;
		// The menu name is the text before the first space and the value is everything after it.
		// "应用程序 画面浏览器 ems " gives name "应用程序" and raw value "画面浏览器 ems ".
		int index = key.indexOf(' ');
		if (index == -1)
			index = key.length() - 1;
		String menuname = key.substring(0, index);
		for (int i = 0; i < props.length; i++) {
			MenuItemProperty mip = props[i];
			if (mip.getName().equals(menuname)) {
				selected = mip;
				// String and script properties take the rest as one string; every other property
				// gets it split on "$^#$" by getStringArray.
				if (mip instanceof StringProperty || mip instanceof BeanShellScriptProperty) {
					mip.setValue(key.substring(index + 1));
				} else {
					mip.setValue(getStringArray(key, index));
				}
				// If nothing matches, selected stays null, and getActionListener then returns
				// null.
				break;
			}
		}
	}

	private void parseKey(Hashtable eles) {
		if (eles == null)
			return;
		String temp = null;
		// A missing CMDKEYNAME gives a null menu name that equals no property name, so nothing is
		// selected. On a match, the whole table becomes the value, not a single entry.
		if (eles.get("CMDKEYNAME") != null) {
			temp = (String)eles.get("CMDKEYNAME");
		}
		String menuname = temp;
		for (int i = 0; i < props.length; i++) {
			MenuItemProperty mip = props[i];
			if (mip.getName().equals(menuname)) {
				selected = mip;
				mip.setValue(eles);
				break;
			}
		}
	}

	/**
	 * Splits on the literal "$^#$" without a regex and keeps empty pieces. "a$^#$$^#$b" gives
	 * ["a", "", "b"], and "a$^#$" gives ["a", ""]. The result always has at least one element.
	 */
	private String[] getStringArray(String key, int index) {
		String substr = key.substring(index + 1);
		String splitstr = "$^#$";
		ArrayList list = new ArrayList();
		int start = 0;
		while (true) {
			int end = substr.indexOf(splitstr, start);
			if (end == -1) {
				list.add(substr.substring(start));
				break;
			} else {
				list.add(substr.substring(start, end));
			}
			start = end + splitstr.length();
		}
		return (String[])list.toArray(new String[list.size()]);
	}

	public static String editFlodKey(Component superior, String key) {
		FlodKeyEditor fke = new FlodKeyEditor(key);
		// Only the Cancel button returns null. Closing the dialog gives CLOSED_OPTION, which falls
		// through and writes the current selection back.
		if (JOptionPane.showConfirmDialog(superior, fke.getEditComponent(), "编辑光敏点动作", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.CANCEL_OPTION) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		MenuItemProperty mip = fke.getSelectedProperty();
		// Builds name, a space, then the value, with arrays joined by "$^#$" so that parseKey can
		// read the key back. A null value leaves just the name and a trailing space.
		sb.append(mip.getName()).append(" ");
		Object val = mip.getValue();
		if (val instanceof String) {
			sb.append((String)val);
		} else if (val instanceof String[]) {
			String[] s = (String[])val;
			for (int i = 0; i < s.length; i++) {
				sb.append(s[i]);
				if (i != s.length - 1)
					sb.append("$^#$");
			}
		} else if (val != null) {
			sb.append(val.toString());
		}
		return sb.toString();
	}

	public static ActionListener getActionListener(String key) {
		if (key == null)
			return null;
		// The stub keeps the listener the property adds instead of registering it, so the listener
		// can be returned without a real button.
		Button tb = new Button();
		FlodKeyEditor fke = new FlodKeyEditor(key);
		if (fke.selected == null) {
			return null;
		}
		fke.selected.modifyJComponent(tb, null);
		return tb.al;
	}

	public static ActionListener getActionListener(Hashtable variable) {
		if (variable == null)
			return null;
		Button tb = new Button();
		FlodKeyEditor fke = new FlodKeyEditor(variable);
		if (fke.selected == null) {
			return null;
		}
		fke.selected.modifyJComponent(tb, null);
		return tb.al;
	}

	public static void main(String args[]) {
		String key = editFlodKey(null, "应用程序 画面浏览器 ems ");
		if (key != null) {
			ActionListener al = getActionListener(key);
			JButton b = new JButton(key);
			b.addActionListener(al);
			JFrame jf = new JFrame();
			jf.getContentPane().add(b);
			jf.pack();
			jf.show();	
		}
	}

	// 仅用于截获属性设置的监听器
	private static class Button extends AbstractButton {
		ActionListener al = null;

		public void addActionListener(ActionListener al) {
			this.al = al;
		}
	}
}
