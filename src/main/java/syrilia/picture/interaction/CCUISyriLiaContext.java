/*
 * Adds name lookups over the editing context's data descriptors, UI components and script
 * functions. An int code picks the kind: 0 for data descriptors, 1 for functions, 2 for
 * components, and -1 for all three. exists and get do linear, exact-match scans. add and delete
 * pass the object to the superclass method for that kind. toElement writes data descriptors and
 * script functions under a uiContext element.
 */
package syrilia.picture.interaction;

import ccui.component.UIComponent;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.design.CCUIEditingContext;
import ccui.script.function.AbstractFuctionDescriptor;

import java.util.Vector;

import org.jdom.Element;

public class CCUISyriLiaContext extends CCUIEditingContext {
	// 版本号
	static private final long serialVersionUID = 1416037444155316145L;

	// 判断某名称的UI界面成员、变量、函数是否存在于编辑界面
	public boolean exists(String _name, int _type) {
		// Codes 0 and 2 check both data descriptors and UI components, so a descriptor named x
		// makes exists("x", 2) true. They act as one shared namespace.
		if ((_type == 0) || (_type == 2)) {
			for (int i = 0; i < getDataDescriptors().size(); i++) {
				if (((AbstractDataDescriptor) getDataDescriptors().get(i))
						.getName().equals(_name)) {
					return true;
				}
			}

			for (int i = 0; i < getUIComponents().size(); i++) {
				if (((UIComponent) getUIComponents().get(i)).getName().equals(
						_name)) {
					return true;
				}
			}
			return false;
		} else if (_type == 1) {
			for (int i = 0; i < getScriptFunctions().size(); i++) {
				if (((AbstractFuctionDescriptor) getScriptFunctions().get(i))
						.getName().equals(_name)) {
					return true;
				}
			}
			return false;
		} else if (_type == -1) {
			for (int i = 0; i < getDataDescriptors().size(); i++) {
				if (((AbstractDataDescriptor) getDataDescriptors().get(i))
						.getName().equals(_name)) {
					return true;
				}
			}

			for (int i = 0; i < getUIComponents().size(); i++) {
				if (((UIComponent) getUIComponents().get(i)).getName().equals(
						_name)) {
					return true;
				}
			}

			for (int i = 0; i < getScriptFunctions().size(); i++) {
				if (((AbstractFuctionDescriptor) getScriptFunctions().get(i))
						.getName().equals(_name)) {
					return true;
				}
			}
			return false;
		} else {
			// Any other code finds nothing.
			return false;
		}
	}

	// 获取已存在的某名称的UI界面成员、变量、函数
	public Object get(String _name, int _type) {
		// Unlike exists, get keeps codes 0 and 2 apart and searches only the list for that kind.
		if (_type == 0) {
			for (int i = 0; i < getDataDescriptors().size(); i++) {
				AbstractDataDescriptor d = (AbstractDataDescriptor) getDataDescriptors()
						.get(i);

				if (d.getName().equals(_name)) {
					return d;
				}
			}
			return null;
		} else if (_type == 2) {
			for (int i = 0; i < getUIComponents().size(); i++) {
				UIComponent c = (UIComponent) getUIComponents().get(i);

				if (c.getName().equals(_name)) {
					return c;
				}
			}
			return null;
		} else if (_type == 1) {
			for (int i = 0; i < getScriptFunctions().size(); i++) {
				AbstractFuctionDescriptor f = (AbstractFuctionDescriptor) getScriptFunctions()
						.get(i);

				if (f.getName().equals(_name)) {
					return f;
				}
			}
			return null;
		} else if (_type == -1) {
			for (int i = 0; i < getDataDescriptors().size(); i++) {
				AbstractDataDescriptor d = (AbstractDataDescriptor) getDataDescriptors()
						.get(i);

				if (d.getName().equals(_name)) {
					return d;
				}
			}

			for (int i = 0; i < getUIComponents().size(); i++) {
				UIComponent c = (UIComponent) getUIComponents().get(i);

				if (c.getName().equals(_name)) {
					return c;
				}
			}

			for (int i = 0; i < getScriptFunctions().size(); i++) {
				AbstractFuctionDescriptor f = (AbstractFuctionDescriptor) getScriptFunctions()
						.get(i);

				if (f.getName().equals(_name)) {
					return f;
				}
			}
			return null;
		} else {
			return null;
		}

	}

	// 添加UI界面成员信息到编辑界面中
	public void add(Object _obj, int _type) {
		// The object is cast to the type for the code, so a mismatched object throws
		// ClassCastException. Unknown codes are ignored.
		if (_type == 2) {
			addUIComponent((UIComponent) _obj);
		} else if (_type == 1) {
			addScriptFunction((AbstractFuctionDescriptor) _obj);
		} else if (_type == 0) {
			addDataDescriptor((AbstractDataDescriptor) _obj);
		}
	}

	public void delete(Object _obj, int _type) {
		if (_type == 2) {
			deleteUIComponent((UIComponent) _obj);
		} else if (_type == 1) {
			deleteScriptFunction((AbstractFuctionDescriptor) _obj);
		} else if (_type == 0) {
			deleteDataDescriptor((AbstractDataDescriptor) _obj);
		}
	}

	@Override
	public Element toElement(DrawPanel dp) {
		Element contextElement = new Element("uiContext");

		// Assumes getDataDescriptors returns a Vector. Each child is written by its own
		// toElement(null). UI components are not written by this method.
		for (AbstractDataDescriptor dataDescriptor : (Vector<AbstractDataDescriptor>) getDataDescriptors()) {
			contextElement.addContent(dataDescriptor.toElement(null));
		}

		for (AbstractFuctionDescriptor uiFunctionDescriptor : (Vector<AbstractFuctionDescriptor>) getScriptFunctions()) {
			contextElement.addContent(uiFunctionDescriptor.toElement(null));
		}

		return contextElement;
	}
}
