/*
 * Holds one process-wide dynamic mode as a static string, starting at the normal mode, next to a
 * fixed list holding the two predefined modes.
 */
package syrilia.browser.manager;

import java.util.ArrayList;

/**
 *管理APP的动态模式,如正常模式,故障诊断与恢复等等
 */
public class DynamicModeManager
{
    public static final String normal = "正常";
    public static final String faultdiagnosis = "故障诊断与恢复";

    private static String currentDynamicMode = normal;

    private static ArrayList modeList = new ArrayList();

    static
    {
        modeList.add(normal);
        modeList.add(faultdiagnosis);
    }

    /**
     * 返回支持的模式列表(字符串列表)
     * @return ArrayList
     */
    public static ArrayList getModeList()
    {
        return modeList;
    }

    /**
     * 返回当前动态模式
     * @return String
     */
    public static String getCurrentDynamicMode()
    {
        return currentDynamicMode;
    }

    /**
     * 设置当前动态模式
     * @param currentDynamicMode String
     */
    public static void setCurrentDynamicMode(String currentDynamicMode)
    {
        // Any string is accepted; it is not checked against the mode list.
        DynamicModeManager.currentDynamicMode = currentDynamicMode;
    }
}
