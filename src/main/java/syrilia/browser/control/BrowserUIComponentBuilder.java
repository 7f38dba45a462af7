/*
 * Turns UI component descriptors into live Swing components. buildComponent creates each
 * component, wraps it in a scroll pane when asked, joins named button groups, publishes it to the
 * script context and adds it to the root. buildActionEvent then attaches scripted listeners by
 * reflection, and buildDataSource binds a data descriptor found by name. Button groups stay in
 * bgMap for the builder's lifetime, so buttons built in separate calls share a group when their
 * names match.
 */
package syrilia.browser.control;

import ccui.builder.AbstractUIComponentBuilder;
import ccui.component.ButtonGroupable;
import ccui.component.ScrollableUIComponent;
import ccui.component.UIComponent;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.DataDescriptorChangeListener;
import ccui.data.descriptor.DataDescriptorContainer;
import ccui.design.CCUIEditingContext;
import ccui.script.ScriptContext;
import ccui.script.evtdescriptor.EventListenerDescriptor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import syrilia.browser.view.DrawPanel;

public class BrowserUIComponentBuilder extends AbstractUIComponentBuilder {
	
	DrawPanel drawPanel;
	/**
	 * Maps a trimmed group name to its ButtonGroup; entries are never removed.
	 */
	Map bgMap = new HashMap();
	
	public BrowserUIComponentBuilder(DrawPanel drawPanel)
	{
		this.drawPanel = drawPanel;
	}

	/**
	 * Needs buildComponent to have run first, because each add-listener method is looked up on the
	 * built component's runtime class. One exception ends the whole loop, so the descriptors after
	 * it get no listener.
	 */
	public void buildActionEvent(JComponent root, UIComponent uiComp, ScriptContext context, CCUIEditingContext editingContext) {
		Class cls = uiComp.getComponent().getClass();
		Vector v = uiComp.getEventListenerDescriptors();
		if (v != null && v.size() > 0) {
			try {
				for (int n=0; n<v.size(); n++) {
					EventListenerDescriptor info = (EventListenerDescriptor)v.get(n);
					Object o = info.createEventListener(context);					
					if (o != null) {
						Method m = info.getAddListenerMethod(cls);
						m.invoke(uiComp.getComponent(),new Object[]{o});
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	public void buildComponent(JComponent root, UIComponent uiComp, ScriptContext context, CCUIEditingContext editingContext) {
		// create the component
		uiComp.setComponent(uiComp.createComponent(context, editingContext));
		// 如果有滚动条,用滚动控件封装
		if (uiComp instanceof ScrollableUIComponent) {
			if (((ScrollableUIComponent)uiComp).isScrollable()){
				// The pane takes the descriptor's bounds and becomes the adding component, so root
				// receives the pane instead of the bare component.
				JScrollPane pane = new JScrollPane();
				pane.setBounds(uiComp.getX(),uiComp.getY(),uiComp.getWidth(),uiComp.getHeight());
				pane.setViewportView(uiComp.getComponent());
				uiComp.setAddingComponent(pane);
				// 设置背景色
				if (uiComp.getBackground() != null) {
					pane.getViewport().setBackground(uiComp.getBackground());
					if (pane.getRowHeader() != null)
						pane.getRowHeader().setBackground(uiComp.getBackground());
				}

				// 设置边框
				if (uiComp.getBorderDescriptor() != null) {
					// The border moves from the inner component to the pane, so only one border is
					// drawn.
					uiComp.getComponent().setBorder(null);
					pane.setBorder(uiComp.getBorderDescriptor().createBorder());
				}
			} else
				uiComp.setAddingComponent(uiComp.getComponent());
		} else {
			uiComp.setAddingComponent(uiComp.getComponent());
		}
		
		// 设置button的group
		if (uiComp instanceof ButtonGroupable) {
			String bgName = ((ButtonGroupable)uiComp).getButtonGroupName();
			System.out.println(bgName);
			if (bgName != null && bgName.trim().length() > 0) {
				ButtonGroup bg;
				// The first button with a given name creates the group and later ones join it; for
				// example "g1 " and "g1" both trim to "g1" and share a group. The component must
				// be an AbstractButton or the cast fails.
				if (bgMap.get(bgName.trim()) == null) {
					bg = new ButtonGroup();
					bg.add((javax.swing.AbstractButton)uiComp.getComponent());
					bgMap.put(bgName.trim(), bg);
				} else {
					bg = (ButtonGroup) bgMap.get(bgName.trim());
					bg.add((javax.swing.AbstractButton)uiComp.getComponent());
				}
			}
		}
		
		// set the variable
		if (context != null && uiComp != null) {
			// Registered under its own name so scripts can reach it; components with a null or
			// empty name are skipped.
			if (uiComp.getName() != null && uiComp.getName().length() > 0) {
				context.setVariable(uiComp.getName(), uiComp);
			}
		}
		if (root != null)
			root.add(uiComp.getAddingComponent());		
	}

	public void buildDataSource(JComponent root, UIComponent uiComp, ScriptContext context, CCUIEditingContext editingContext) {
		if (uiComp instanceof DataDescriptorContainer) {
			DataDescriptorContainer container= (DataDescriptorContainer)uiComp;
			String name = container.getDataDescriptorName();
			AbstractDataDescriptor dd = container.getDataDescriptor();
			// 从编辑上下文中按名称查找
			if (dd == null && editingContext != null) {
				Vector v = null;
				v = editingContext.getDataDescriptors();
				// The loop does not stop at a match, so when several descriptors share the name
				// the last one is kept.
				for (int n=0; n<v.size(); n++) {
					AbstractDataDescriptor temp = (AbstractDataDescriptor)v.get(n);
					if (temp.getName().equals(name)) {
						dd = temp;
						container.setDataDescriptor(temp);
					}
				}
			}

			if (dd != null && uiComp instanceof DataDescriptorChangeListener)
				dd.addDataChangeListener((DataDescriptorChangeListener)uiComp);
		}
	}
}
