/*
 * Holds a named value shown on a JLabel and notifies ChangeListeners when asked. Listeners are
 * held through WeakReferences, so a listener no longer referenced elsewhere drops out and is
 * pruned on the next fire; setValue does not notify, so callers call fireSystemInfoChanged
 * afterward.
 */
package syrilia.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;

public class SystemInfo
{
	private String name;
	private Object value;
	private ArrayList listeners = null;
	private ArrayList removeList = new ArrayList(1);
	private ChangeEvent event = null;
	protected JComponent component = null;

	public SystemInfo(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	public SystemInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object v)
	{
		value = v;
	}

	public JComponent createSystemInfoComponent()
	{
		JLabel l = new JLabel();
		updateSystemInfoComponent(l);
		component = l;
		return l;
	}

	public void updateSystemInfoComponent(JComponent com)
	{
		// com must be a JLabel; a null value leaves it unchanged, and setting an Icon keeps any
		// earlier text.
		if (value != null)
		{
			if (value instanceof String)
				((JLabel) com).setText((String) value);
			else if (value instanceof Icon)
				((JLabel) com).setIcon((Icon) value);
			else
				((JLabel) com).setText(value.toString());
		}
	}

	public void addChangeListener(ChangeListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList();
		// Duplicates are found by identity, so each listener is held at most once.
		for (int i = 0; i < listeners.size(); i++)
		{
			if (((WeakReference) listeners.get(i)).get() == listener)
				return;
		}
		listeners.add(new WeakReference(listener));
	}

	public void removeChangeListener(ChangeListener listener)
	{
		if (listeners == null)
			return;
		for (int i = 0; i < listeners.size(); i++)
		{
			WeakReference ref = (WeakReference) listeners.get(i);
			if (ref.get() == listener)
			{
				ref.clear();
				listeners.remove(ref);
			}
		}
	}

	public void fireSystemInfoChanged()
	{
		// Cleared references are collected during the loop and removed after it, so the list is
		// never changed while being walked.
		removeList.clear();
		if (listeners == null)
			return;
		if (event == null)
			event = new ChangeEvent(this);
		for (int i = 0; i < listeners.size(); i++)
		{
			WeakReference ref = (WeakReference) listeners.get(i);
			ChangeListener listener = (ChangeListener) ref.get();
			if (listener == null)
				removeList.add(ref);
			else
				listener.stateChanged(event);
		}
		if (!removeList.isEmpty())
			listeners.removeAll(removeList);
	}

	public void dispose()
	{
		if (listeners != null)
			listeners.clear();
		// Subclasses that also listen for browser events are unregistered here.
		if (this instanceof BrowserEventListener)
			BrowserEventManager.getInstance()
				.removeBrowserEventListener((BrowserEventListener) this);
		listeners = null;
	}

	public JComponent getComponent()
	{
		return component;
	}

	public void setComponent(JComponent component)
	{
		this.component = component;
	}
}
