/*
 * Builds the status bar's list of four system infos, in this display order: the local host name,
 * the logged-in user's name, the network status and the picture-change status. The constructor
 * stores the browser before it calls createSystemInfos, because the two status infos are built
 * from it.
 */
package syrilia.browser.systeminfo.base;

import login.LoginCtrl;
import login.MMIUser;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.systeminfo.ChangeStatusSystemInfo;
import syrilia.browser.systeminfo.NetworkStatusSystemInfo;

import support.DataClient;

public class StatusBarSystemInfoList extends SystemInfoList {

    private String nodeName = null;

    private SystemInfo currentUserSysInfo = null;

    private SystemInfo nodeNameSysInfo = null;

    private SystemInfo networkSysInfo = null;		//socket连接状态网络状态SystemInfo

    private SystemInfo picchangeSysInfo = null;

    private Browser browser = null;

    public StatusBarSystemInfoList(Browser browser) {
        super();
        this.browser = browser;

        createSystemInfos();
    }

    protected void createSystemInfos() {
        currentUserSysInfo = new SystemInfo("当前用户");
        // The user name is read once, at construction, and this class does not refresh it later.
        MMIUser user = getCurrentUser();
        String userName = user == null ? "(没有用户登录)" : user.getUserName();
        currentUserSysInfo.setValue(userName);

        nodeNameSysInfo = new SystemInfo("节点名", DataClient.getLocalHostName());

        networkSysInfo = new NetworkStatusSystemInfo(browser);

        picchangeSysInfo = new ChangeStatusSystemInfo(browser);

        addSystemInfo(nodeNameSysInfo);
        addSystemInfo(currentUserSysInfo);
        addSystemInfo(networkSysInfo);
        addSystemInfo(picchangeSysInfo);
    }

    protected MMIUser getCurrentUser() {
        PicGlobals.getLinuxSocket();

        LoginCtrl ctrl = LoginCtrl.getInstance();
        // With no login controller there is no user, so the label shows the no-user placeholder
        // text.
        if (ctrl == null) {
            return null;
        }
        return ctrl.getLoginMMIUser();
    }
}
