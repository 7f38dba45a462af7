/*
 * Builds a Swing menu bar for one Browser from an EditMenu description and finds menu items in it
 * by component name. The constructor stores the browser and then builds the children for the
 * browser's current context and application. refreshMenuBar rebuilds them for other names with the
 * same builder. The nested builder lets a named view controller supply an item's component,
 * falling back to the default item. Its modifier points bean shell script actions at the browser's
 * script namespace.
 */
package syrilia.browser.view;

import ccui.script.ScriptContextBeanShell;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import menueditor.Builder;
import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.MenuBuilder;
import menueditor.prop.MenuItemViewCtrlProperty;
import menueditor.prop.Modifier;
import menueditor.prop.ViewController;
import menueditor.prop.action.RunBeanShellScriptAction;

import syrilia.Browser;
import syrilia.browser.viewctrls.VCManager;

public class BrowserMenuBar extends JMenuBar {

    private Browser browser = null;

    private EditMenu menu = null;

    private Builder builder = null;

    /**
     * The builder applies this to each created component. It holds its own browser reference,
     * taken from the enclosing menu bar when the builder is constructed.
     */
    class BrowserMenuBarModifier implements Modifier {

    	Browser browser = null;

    	public BrowserMenuBarModifier(Browser browser) {
    		this.browser = browser;
    	}

        @Override
        public void modifyJComponent(JComponent component, EditMenuItem emi) {
            // Give bean shell script actions the browser's script namespace
            if (component instanceof AbstractButton) {
        		// Every RunBeanShellScriptAction listener on a button gets the namespace, but only
        		// when the browser's script context is a bean shell one; otherwise the listeners
        		// are left untouched.
        		ActionListener[] listeners = ((AbstractButton) component).getActionListeners();
        		for (int i = 0; i < listeners.length; i++) {
        			if (listeners[i] instanceof RunBeanShellScriptAction) {
        				RunBeanShellScriptAction action = (RunBeanShellScriptAction) listeners[i];
        				if ((Object) browser.getScriptContext() instanceof ScriptContextBeanShell) {
        					action.setNameSpace(((ScriptContextBeanShell) (Object) browser
        							.getScriptContext()).getNameSpace());
        				}

        			}
        		}

            }
        }

        @Override
        public void refreshJComponent(JComponent component, EditMenuItem emi) {
            // do nothing
        }

		public Browser getBrowser() {
			return browser;
		}

		public void setBrowser(Browser browser) {
			this.browser = browser;
		}


    }

   class BrowserMenuBarBuilder extends MenuBuilder {

       public BrowserMenuBarBuilder() {

           // Reads the outer browser field, so the builder must be created after the constructor
           // assigns it; initMenuBar runs after that assignment.
           super(new BrowserMenuBarModifier(browser), BrowserMenuBar.this);
       }

       @Override
	protected JComponent createMenuItem(EditMenuItem item) {
           // An item names a view controller through its ViewControllerName property. A missing,
           // null or empty name, or a name VCManager cannot turn into a controller, yields the
           // default menu item.
           MenuItemViewCtrlProperty vcpro = (MenuItemViewCtrlProperty)item
                   .getProperty("ViewControllerName");
           JComponent comp = null;
           if (vcpro != null && vcpro.getText() != null &&
               !vcpro.getText().equals("")) {
               ViewController vc = VCManager.getInstance().createVC(browser,
                       item,
                       vcpro.getText()); //菜单类型
               if (vc == null) {
                   return super.createMenuItem(item);
               }
               comp = vc.getComponent(item, 0); //根据viewcontroller接口创建该菜单项
           }
           else {
               comp = super.createMenuItem(item);
           }
           return comp;
       }

       }

    public BrowserMenuBar(Browser browser, EditMenu menu) {
        this.browser = browser;
        initMenuBar(menu);
    }

    private void initMenuBar(EditMenu menu) {
        this.menu = menu;
        // The builder is kept so that refreshMenuBar reuses the same builder and modifier.
        builder = new BrowserMenuBarBuilder();
        // 根据上下文，工程名构建菜单项
        menu.buildChildren(builder, browser.getContextManager().getCurrentContext().getContextName(), browser.getContextManager().getCurrentApp().getAppName());
    }

    public void refreshMenuBar(String contextName, String appName) {
        menu.refreshChildren(builder, contextName, appName);
    }

    /**
     * 根据菜单项名称获取相应组件
     * @param menuItemName String
     * @return Component
     */
    public Component getComponent(String menuItemName) {
        // Searches only top-level JMenuItem children, which include JMenus since JMenu extends
        // JMenuItem. Returns the first item whose name matches, or null.
        JMenuItem item = null;
        int componentCount = this.getComponentCount();
        for (int i = 0;i < componentCount; i++) {
            Component comp = this.getComponent(i);
            if (comp instanceof JMenuItem) {
                item = checkMenu(menuItemName, (JMenuItem) comp);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 用递归方法逐层遍历
     * @param menuItemName String
     * @param component JComponent
     * @return JMenuItem
     */
    private JMenuItem checkMenu(String menuItemName, JComponent component) {
        JMenuItem item = null;
        // Only plain items are matched by name; a JMenu is never returned itself, only searched.
        if (component instanceof JMenuItem && !(component instanceof JMenu)) {
            if (component.getName() != null &&
                component.getName().equals(menuItemName)) {
                item = (JMenuItem)component;
            }
        }
        else if (component instanceof JPopupMenu) {
            JPopupMenu pm = (JPopupMenu)component;
            for (int i = 0; i < pm.getComponents().length; i++) {
                item = checkMenu(menuItemName, (JComponent)pm.getComponents()[i]);
                if (item != null) {
                    return item;
                }
            }
        }
        else if (component instanceof JMenu) {
            JMenu menu = (JMenu)component;
            // A JMenu's sub-elements hold its popup menu, so recursion passes from JMenu to
            // JPopupMenu to the items. A submenu inside a menu is reached through JMenu,
            // JPopupMenu, JMenu, JPopupMenu and then the item.
            for (int i = 0; i < menu.getSubElements().length; i++) {
                MenuElement elem = menu.getSubElements()[i];
                item = checkMenu(menuItemName, (JComponent)elem);
                if (item != null) {
                    return item;
                }
            }
        }
        return item;
    }
}
