/*
 * Shows the browser's picture contexts in a bold toolbar combo box and keeps it in step with the
 * browser's current context. createComponent builds or refreshes the combo, dropping contexts the
 * logged-in user may not use when APP_Is_Control is "1"; event 13 builds or reloads it too.
 * Picking an item sets the current context through itemStateChanged. Event 12 copies the browser's
 * context back into the combo and releases the app's occupied node. bRefreshing is shared by both
 * refresh paths and the item listener so that reloading items never switches context.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.perm.PermAgency;

import context.App;
import context.Context;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import login.LoginCtrl;
import login.MMIUser;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.LockAppEvent;

import support.DataClient;
import support.SystemConfig;

/**
 * 上下文切换下拉框
 */
public class ChangeContextVC extends ViewControllerBase implements BrowserEventListener, ItemListener {

    /**
     * Created lazily by whichever runs first, createComponent or event 13; after that, either one
     * only reloads its items.
     */
    JComboBox contextSwitcher = null;
    /**
     * True while items are being removed and re-added, so the item events those calls fire are
     * ignored by itemStateChanged.
     */
    boolean bRefreshing = false;

    public ChangeContextVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
        // Both event types 12 and 13 are handled in browserEventPerformed.
        browser.addBrowserEventListener(this, 12);

        browser.addBrowserEventListener(this, 13);
    }

    public void browserEventPerformed(BrowserEvent e) {
        if (e.getEventType() == 12) {
            Context context = browser.getCurrentContext();
            // Compared by identity; nothing happens while the combo is not yet built or the
            // browser has no context.
            if (context != null && contextSwitcher != null && context != contextSwitcher.getSelectedItem()) {
                contextSwitcher.setSelectedItem(context);
            }
            // 以下是释放应用占用的程序，即将锁定属性去掉
            App app = browser.getCurrentApp();
            // A realtime-database handle on the local domain is opened on every event 12, before
            // checking whether the app holds a node; only releaseCurrentApp uses it.
            String rt_handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "public", null);
            // Zero or a negative id skips both the unlock event and the database update.
            if (app.getOccupiedNodeID() > 0) {
                //  说明已经打开了应用，此时就应该设置该应用为可用
                LockAppEvent laptEvent = new LockAppEvent(browser);
                // The unlock event reaches listeners before the database row is cleared.
                laptEvent.setLocked(false);
                browser.fireBrowserEvent(laptEvent);
                releaseCurrentApp(app, rt_handle);
            }
        } else if (e.getEventType() == 13) {
            // When event 13 arrives before createComponent, the combo is built here and gets both
            // the action listener and the item listener.
            if (contextSwitcher == null) {
                ArrayList contexts = browser.getContextManager().getPictureContexts();
                DefaultComboBoxModel model = new DefaultComboBoxModel(contexts.toArray());
                contextSwitcher = new JComboBox(model);
                contextSwitcher.putClientProperty("Quaqua.ComboBox.style", "toolBar_cbRectangle");
                contextSwitcher.setFont(new Font(contextSwitcher.getFont().getName(), Font.BOLD, contextSwitcher
                        .getFont().getSize() + 1));
                contextSwitcher.setSelectedItem(browser.getContextManager().getCurrentContext());
                contextSwitcher.addActionListener(this);
                contextSwitcher.addItemListener(this);
            } else {
                // Reloading runs later on the Swing event thread. The flag covers only the remove
                // and add calls, so the final setSelectedItem still reaches itemStateChanged,
                // which does nothing because that item already equals the current context.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        bRefreshing = true;
                        // 从contextManager重新导入下拉框内容
                        ArrayList contexts = browser.getContextManager().getPictureContexts();
                        // A null list leaves the existing items as they are.
                        if (contexts != null) {
                            contextSwitcher.removeAllItems();
                            for (int i = 0; i < contexts.size(); i++) {
                                contextSwitcher.addItem(contexts.get(i));
                            }
                        }
                        bRefreshing = false;
                        contextSwitcher.setSelectedItem(browser.getContextManager().getCurrentContext());
                    }
                });
            }
        }
    }

    /**
     * 将当前应用在当前上下文下的订阅节点id设成0，即解除占用。
     */
    private void releaseCurrentApp(App app, String rtHandle) {
        // The app id and the current context's id are concatenated into the statement, so it
        // targets the row of whatever context is current at the time of the call.
        String updateSql = "UPDATE mng_sys_distributing_info SET cold_node_16=0 WHERE app_id="
                + app.getAppID()
                + " AND context=" + browser.getContextManager().getCurrentContext().getContextId();
        System.err.println(updateSql);
        // A failed update is printed and dropped; the unlock event has already been fired either
        // way.
        try {
            DataClient.RTDBSql(rtHandle, "mng_sys_distributing_info", updateSql);
        } catch (MidLayerAccessException e1) {
            e1.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void itemStateChanged(ItemEvent e) {
        // The DESELECTED event that accompanies each change is ignored, as is anything fired
        // during a refresh.
        if (!bRefreshing && e.getStateChange() == ItemEvent.SELECTED) {
            // Re-selecting the context that is already current, such as the setSelectedItem at the
            // end of a refresh, does not call setCurrentContext.
            if (!contextSwitcher.getSelectedItem().equals(browser.getContextManager().getCurrentContext())) {
                Context context = (Context) ((JComboBox) e.getSource()).getSelectedItem();
                browser.getContextManager().setCurrentContext(context);
            }
        }
    }

    protected JComponent createComponent(EditMenuItem emi, int family) {
        if (family == 1) {
            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            panel.setOpaque(false);
            ArrayList contexts = browser.getContextManager().getPictureContexts();

            // 在该处，判断sys_VersionConfig.properties中是否需要验证，
            // 如果验证，只显示该用户有权限的上下文
            Properties proAppProperties = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
            Object objAPP_Is_Control = proAppProperties.get("APP_Is_Control");
            MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
            // The property is read with toString, so it has to be present; any value other than
            // "1" keeps every picture context.
            if (objAPP_Is_Control.toString().equals("1")) {
                String nodeName = "";
                // The node name for the permission check comes from the data client in web mode
                // and from the local host name otherwise; it stays empty if the host cannot be
                // resolved.
                if (SystemConfig.isWeb()) {
                    nodeName = DataClient.getWebNodeName();
                } else {
                    try {
                        nodeName = InetAddress.getLocalHost().getHostName();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }

                // 在此验证用户的权限，去掉无权限的上下文
                for (int i = 0; i < contexts.size(); i++) {
                    try {
                        ArrayList list = PermAgency.hasGivenContext(user.getUserName(), null, nodeName, contexts.get(i)
                                .toString(), false);
                        if (!list.get(0).toString().equals("0")) { // 0：有相关权利可操作 其他：没有权限
                            // Removing shifts later items down, so i is stepped back to recheck
                            // that slot: for [A, B, C] with B denied, B goes at i=1, i drops to 0,
                            // and the loop continues with C at index 1.
                            contexts.remove(i);
                            i--;
                        }
                    } catch (Exception e) {
                        // A context whose check throws stays in the list.
                        e.printStackTrace();
                    }
                }
            }

            // The combo built here gets only the item listener, unlike the one built on event 13.
            if (contextSwitcher == null) {
                DefaultComboBoxModel model = new DefaultComboBoxModel(contexts.toArray());
                contextSwitcher = new JComboBox(model);

                contextSwitcher.setFont(new Font(contextSwitcher.getFont().getName(), Font.BOLD, contextSwitcher
                        .getFont().getSize() + 1));
                contextSwitcher.putClientProperty("Quaqua.ComboBox.style", "toolBar_cbRectangle");
                contextSwitcher.setSelectedItem(browser.getContextManager().getCurrentContext());
                // Registers the item listener that switches contexts.
                contextSwitcher.addItemListener(this);
                Dimension dim = contextSwitcher.getPreferredSize();
                // The height is fixed at 31 pixels while the natural width is kept.
                dim.height = 31;

                contextSwitcher.setPreferredSize(dim);
                contextSwitcher.setMinimumSize(dim);
                contextSwitcher.revalidate();
            } else {
                // The earlier combo is refilled with the permission-filtered list, whereas the
                // reload on event 13 uses the unfiltered picture contexts.
                bRefreshing = true;
                if (contexts != null) {
                    // 从contextManager重新导入下拉框内容
                    contextSwitcher.removeAllItems();
                    for (int i = 0; i < contexts.size(); i++) {
                        contextSwitcher.addItem(contexts.get(i));
                    }
                }
                bRefreshing = false;
                contextSwitcher.setSelectedItem(browser.getContextManager().getCurrentContext());
            }
            panel.add(contextSwitcher);
            return panel;
        }
        return null;
    }
}
