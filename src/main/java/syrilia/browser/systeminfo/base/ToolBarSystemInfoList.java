/*
 * Builds the toolbar's system infos for one application: the configured realtime-database values
 * whose app name contains the given name, then a clock entry. Every matching value registers with
 * one shared RTDBGetData thread, which starts only after all of them are registered. The clock
 * label is made on first demand by the inner TimeLabelSystemInfo and kept in the outer timeLabel
 * field. The start, stop, clear and time-string methods then use that field.
 */
package syrilia.browser.systeminfo.base;

import java.util.List;

import javax.swing.JComponent;

import syrilia.Browser;
import syrilia.browser.RTDBGetData;
import syrilia.browser.systeminfo.RTDBValueSysInfo;
import syrilia.browser.ui.TimeLabel;

public class ToolBarSystemInfoList extends SystemInfoList {

    Browser browser;

    private RTDBGetData getDataThread = null;
    TimeLabel timeLabel = null;

    /**
     * Read when the object is built, before the constructor body runs.
     */
    private List systemInfoConfigs = RTDBValueSysInfo.readFromFile();

    public ToolBarSystemInfoList(String appName, Browser browser) {
        super();
        if (appName.equals("自动")){
        	appName = "scada";
        }
        this.browser = browser;
        getDataThread = new RTDBGetData(browser);

        RTDBValueSysInfo systemInfo;
        for (int i = 0; i < systemInfoConfigs.size(); i++) {
            systemInfo = (RTDBValueSysInfo)systemInfoConfigs.get(i);
            /*
             * 整个系统包含多个子系统 ， 每个子系统的工具条上那些数据   由配置指定
             * */
            if (systemInfo.getAppName().indexOf(appName) != -1) {	
                // Matching is by substring, so appName "scada" selects a config whose app name is
                // "scada_main" as well as one named "scada".
                systemInfo.addToGetDataThread(getDataThread);
                addSystemInfo(systemInfo);	//添加至  ToolBarSystemInfoList, sysInfos哈希表中
            }
        }

        getDataThread.start();

        // Added last, so the clock comes after the configured values in iteration order.
        SystemInfo timeSysInfo = new TimeLabelSystemInfo("当前时间", browser);
        addSystemInfo(timeSysInfo);
    }

    public void clear() {
        stopThread();
        removeAllSystemInfos();
        if (timeLabel != null) {
            timeLabel.removeListeners();
        }
    }

    public void stopThread() {
        if (getDataThread != null) {
            getDataThread.stop();
        }
        if (timeLabel != null) {
            timeLabel.stop();
        }
    }

    public void startThread() {
        if (getDataThread != null) {
            getDataThread.start();
        }
        if (timeLabel != null) {
            timeLabel.start();
        }
    }

    /**
     * Returns an empty string until the clock label has been created.
     */
    public String getSystemInfoListTimeString(){
        String s = "";
        if (timeLabel != null){
            s = timeLabel.getText();
        }
        return s;
    }

    class TimeLabelSystemInfo extends SystemInfo {

        Browser browser;

        public TimeLabelSystemInfo(String pName, Object pValue, Browser browser) {
            super(pName, pValue);
            this.browser = browser;
        }

        public TimeLabelSystemInfo(String pName, Browser browser) {
            super(pName);
            this.browser = browser;
        }

        /**
         * The label is made and started on the first call only; later calls return the same label,
         * so all components share one clock.
         */
        public JComponent createSystemInfoComponent() {
            if (timeLabel == null) {
                timeLabel = new TimeLabel("yyyy-MM-dd HH:mm:ss", 1000, browser);
                timeLabel.start();
            }
            return timeLabel;
        }

        /**
         * Nothing is set here, so the label is not refreshed from this info's value.
         */
        public void updateSystemInfoComponent(JComponent component) {
        }

    }
}
