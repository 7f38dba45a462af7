/*
 * Checkbox that shows or hides the browser's shortcut toolbar and keeps its tick in step with the
 * browser's flag. A click passes the checkbox state to the browser. Browser events of type 11,
 * update and updateComponent each reread isShowShortcutToolbar into the checkbox.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class ToggleToolbarVC extends ViewControllerBase implements BrowserEventListener{
    /**
     * Set only in createComponent; actionPerformed, update and updateComponent dereference it, so
     * the component must be created first.
     */
    JCheckBox checkBox = null;

    public ToggleToolbarVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
        browser.addBrowserEventListener(this,11);
    }
    public void browserEventPerformed(BrowserEvent evt){
        update(null);
    }
    public void actionPerformed(ActionEvent e) {
        browser.setShowShortcutToolbar(checkBox.isSelected());
    }
    protected JComponent createComponent(EditMenuItem emi, int index) {
        checkBox = new JCheckBox("显示快捷工具栏");
        checkBox.setSelected(browser.isShowShortcutToolbar());
        return checkBox;
    }
    public void update(Object obj){
        super.update(obj);
        checkBox.setSelected(browser.isShowShortcutToolbar());
    }
    protected void updateComponent(JComponent component, Object object){
        super.updateComponent(component,object);
        checkBox.setSelected(browser.isShowShortcutToolbar());
    }
}
