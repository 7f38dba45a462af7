/*
 * Loads one action extension point per published app when the plugin starts, and keeps them in a
 * map keyed by app name. start reads the manifest map from the bundle's "jarsInfo" parameter,
 * creates each manifest's declared class by reflection and stores it; the getters then read that
 * map. Lookups find nothing until start has run.
 */
package browser.extension.actionSets;

import browser.extension.BasePlugin;
import browser.extension.Bundle;
import browser.extension.PluginAppManifest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 动作点扩展插件
 * （管理所有APP组件具体的动作对象）
 */
public class ActionExtensionPointPlugin extends BasePlugin {
    /**
     * Only start fills this map. When two manifests give the same app name, the one iterated later
     * replaces the earlier entry.
     */
    private Map<String, IActionExtensionPoint> appActionExtensionPoints = new HashMap<String, IActionExtensionPoint>();

    /**
     * 得到插件中定义的APP动作点扩展对象
     *
     * @return 动作点扩展对象
     */
    public Map<String, IActionExtensionPoint> getActionExtensionPoints() {
        // Returns the live map, so changes made by callers affect later lookups.
        return appActionExtensionPoints;
    }

    /**
     * 得到特定App动作处理的扩展
     * @param appName   APP名称
     * @return  动作处理的扩展点（返回空说明未加载此APP动作处理扩展）
     */
    public IActionExtensionPoint getAppActionExtensionPoints(String appName) {
        // Unlike isExistsActionExtensionPoint, this ignores whether the plugin is enabled; null
        // means nothing was loaded for the name.
        return appActionExtensionPoints.get(appName);
    }

    /**
     * 判断某App的动作处理扩展对象是否存在
     * @param appName   APP名称
     * @return true:存在； false:不存在
     */
    public boolean isExistsActionExtensionPoint(String appName) {
        // Both conditions must hold: a loaded entry is reported absent while the plugin is
        // disabled.
        if (this.isEnable() && appActionExtensionPoints.get(appName) != null) {
            return true;
        }
        return false;
    }

    /**
     * 加载已发布APP的动作点扩展插件
     *
     * @param context 框架与插件的交互统一数据容器
     */
    @Override
    public void  start(Bundle context) {
        Map<String, PluginAppManifest> jarsMap =(Map<String, PluginAppManifest>)context.getObjExtraParas("jarsInfo");
        Iterator<Map.Entry<String, PluginAppManifest>> manifests = jarsMap.entrySet().iterator();
        while (manifests.hasNext()) {
            Map.Entry<String, PluginAppManifest> entry = manifests.next();
            PluginAppManifest appManifest = entry.getValue();

            String appName = appManifest.getAppName();
            String appExtensionPointClassPath = appManifest.getActionExtensionPointClassPath();
            //通过插件中定义的类名实例化扩展点对象
            IActionExtensionPoint appActionExtensionPoint = null;
            try {
                // The named class needs a public no-argument constructor and must implement
                // IActionExtensionPoint; any failure, including a failed cast, is caught below.
                appActionExtensionPoint = (IActionExtensionPoint) Class
                        .forName(appExtensionPointClassPath).newInstance();
                appActionExtensionPoints.put(appName, appActionExtensionPoint);
            } catch (Exception e) {
                // A failing app is logged and skipped, so it gets no entry and the remaining
                // manifests still load.
                System.out.println("加载" + appName + "应用动作扩展点时出错，如下：");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop(Bundle param) throws Exception {
    }

    public static void main(String[] args) throws IOException {

    }
}
