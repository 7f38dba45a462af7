/*
 * Offers a lock-application toggle, both as a checkbox menu item and as a toolbar checkbox, and
 * both mirror the browser's lock flag. Clicking either widget does not change the flag directly:
 * it fires a LockAppEvent of type 24. Because the constructor registered this controller for that
 * type, browserEventPerformed receives the event, and setLocked stores the flag in the browser and
 * reselects both widgets. Widgets are built lazily and once, so repeated createComponent calls
 * reuse the same checkbox instances.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import context.App;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.LockAppEvent;

import support.DataClient;

public class LockAppVC extends ViewControllerBase implements BrowserEventListener
{
    private JCheckBox checkBox = null;
    private JCheckBoxMenuItem checkBoxMenuItem = null;

    /**
     * Key in the menu item's OtherProperties map that holds the configured initial lock value,
     * read with "false" as the fallback.
     */
    private final static String defaultLocked = "defaultlocked";

    /**
     * Set by createComponent before any widget is built; getCheckBoxMenuItem reads its properties,
     * so building the menu item before createComponent has run would fail on null.
     */
    private EditMenuItem editMenuItem;

    public LockAppVC(IBrowser browser,EditMenuItem item)
    {
        super(browser, item);
        browser.addBrowserEventListener(this, 24);
    }

    /**
     * 在这儿增加控件
     * @param mItem
     * @param location
     */
    protected JComponent createComponent(EditMenuItem mItem,int location) {
        editMenuItem = mItem;
        // Location 0 yields the menu entry and location 1 a fixed-size toolbar panel; any other
        // location gets null.
        switch (location) {
            case 0:
                return getCheckBoxMenuItem();
            case 1:
                JPanel jp = new JPanel(new BorderLayout(0, 0));
                JCheckBox toolCB = getCheckBox();
                jp.add(toolCB, BorderLayout.CENTER);

                java.awt.Dimension size = toolCB.getPreferredSize();
                // 该属性对于Quaqua的 Plaf的外观有帮助，它与java的标准外观无关
                toolCB.putClientProperty("qua_check_box_style_key",
                                         "qua_tool_bar_checkbox");
                // Style 3 gets a 6-pixel empty left inset, a 28-pixel height and 10 extra width;
                // other styles get an etched border, 32 pixels of height and 4 extra width, so an
                // 80x20 checkbox becomes 90x28 or 84x32.
                if (QuaquaManager.getPlafStyle() == 3) {
                    jp.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
                    size.height = 28;
                    size.width += 10;
                } else {
                    jp.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
                    size.height = 32;
                    size.width += 4;
                }

                // Preferred, minimum and maximum sizes are set alike so toolbar layouts cannot
                // stretch or shrink the panel.
                jp.setPreferredSize(size);
                jp.setMinimumSize(size);
                jp.setMaximumSize(size);

                return jp;
            default: return null;
        }
    }


    private JCheckBoxMenuItem getCheckBoxMenuItem() {
        if ( checkBoxMenuItem == null) {
           checkBoxMenuItem = new JCheckBoxMenuItem("锁定应用");
           String locked =  ((MenuItemOtherProperty)editMenuItem.
                   getProperty("OtherProperties")).
                   getProperty(defaultLocked,"false");
                LockAppEvent lockEvent = new LockAppEvent(browser);
                lockEvent.setLocked(locked.equals("true"));
            // The initial selection comes from the browser's current lock flag.
            checkBoxMenuItem.setSelected(isLocked());
            checkBoxMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        LockAppEvent event = new LockAppEvent(browser);
                        // The event carries the new selection; the state is applied only when the
                        // event comes back through browserEventPerformed.
                        event.setLocked(checkBoxMenuItem.isSelected());
                        browser.fireBrowserEvent(event);
                    }
                });

        }
        return checkBoxMenuItem;
    }

    /**
     * Clears cold_node_16 in the distribution table for this app's id and the browser's context
     * id. It prints the statement to stderr and runs it through DataClient against the given
     * context name; access failures are only printed.
     */
    private void releaseCurrentApp(App app,String context) {

        String sql = "UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id="
                   + app.getAppID() + " AND context=" + browser.getContextId();
               System.err.println(sql);
               try {
                   DataClient.RTDBSql(context, "mng_sys_distributing_info", sql);
               } catch (MidLayerAccessException ex) {
                   ex.printStackTrace();
               }
    }


    private JCheckBox getCheckBox() {

        if ( checkBox == null) {
             checkBox = new JCheckBox("锁定应用");
             checkBox.setSelected(isLocked());
             checkBox.addActionListener(new java.awt.event.ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                     LockAppEvent event = new LockAppEvent(browser);
                     event.setLocked(checkBox.isSelected());
                     browser.fireBrowserEvent(event);
                 }
             });
        }
        return checkBox;
    }

    public boolean isLocked() {
        return browser.isLockApp();
    }

    /**
     * setSelected does not fire action events, so syncing the widgets here does not start another
     * LockAppEvent.
     */
    public void setLocked(boolean locked) {
        browser.setLockApp(locked);
        if (null != checkBox)
            checkBox.setSelected(locked);
        if (null != checkBoxMenuItem)
            checkBoxMenuItem.setSelected(locked);
    }


    /**
     * 由事件侦听器调用，侦听锁应用事件，接收后判断是否是锁应用事件，如果是，
     * 则重置锁定状态
     * @param event
     */
    public void browserEventPerformed(BrowserEvent event) {
        // Type 24 is the lock event type this controller registered for; the cast relies on events
        // of that type being LockAppEvent instances.
        if ((event.getEventType() == 24))
            setLocked(((LockAppEvent) event).isLocked());
    }
}
