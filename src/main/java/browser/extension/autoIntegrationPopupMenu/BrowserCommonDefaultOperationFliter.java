/*
 * Builds the default popup menu's item list from a properties file whose keys name item classes,
 * so subclasses supply only the file name and the package prefix. The list is loaded once and
 * reused afterwards.
 */
package browser.extension.autoIntegrationPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import syrilia.browser.control.popupMenu.defaultPopupMenu.DefaultPopupMenu;

import support.SystemConfig;

/**
 * 浏览器默认右键菜单扩展
 * （默认菜单处理过滤器的读取配置文件，实现默认菜单功能文件路径）
 */
abstract public class BrowserCommonDefaultOperationFliter extends DefaultPopupMenu {
    /**
     * 获取默认菜单功能类路径
     *
     * @return 默认菜单功能类路径
     */
    public abstract String getDefaultOperationClassPackagePath();

    /**
     * 获取默认菜单功能文件名称
     *
     * @return 默认菜单功能文件
     */
    public abstract String getDefaultOperationClassFileName();

    /**
     * 读取默认菜单功能（读取各系统组件的配置文件实现默认交互）
     */
    @Override
    protected void loadLinkedDeviceOperations() {
        String packagePath;
        String fileName ;
        packagePath = getDefaultOperationClassPackagePath();
        fileName = getDefaultOperationClassFileName();

        // 如果菜单为空，则加载菜单类
        if (list == null) {
            // Loading runs only while the list is null, so later calls reuse the first result,
            // even if some classes failed to load.
            list = new ArrayList();

            //获取包含默认菜单信息的文件句柄
            Properties properties = SystemConfig.getPopupMenuProperties(fileName);

            //获取默认菜单信息的类名称
            List keyList = new ArrayList();
            // Only the keys are used; property values play no part.
            for (Object obj : properties.keySet()) {
                keyList.add(obj);
            }
            // Sorting fixes the menu order by class name, since Properties gives no iteration
            // order; keys "B" and "A" yield A then B.
            Collections.sort(keyList);

            //根据获得的类名称，来加载默认菜单功能类
            for (Object obj : keyList) {
                String strClassName = (String) obj;
                // The key is appended directly to the package path, so the path must end with a
                // dot: "a.b." plus "Item" gives "a.b.Item". A class that fails is logged and
                // skipped, and the later keys still load.
                try {
                    //加载默认菜单功能类
                    Object operationItemInstance = Class.forName(packagePath + strClassName).newInstance();
                    list.add(operationItemInstance);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
