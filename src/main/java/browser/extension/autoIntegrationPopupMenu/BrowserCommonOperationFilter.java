/*
 * Chooses which popup menu operations apply to a clicked figure. loadOperations must run first: it
 * creates the unlinked list, which stays empty here, and fills the linked list with one instance
 * per class named in a text resource. getFitOperations then clones these prototypes on each call,
 * binds the hit info to each clone and keeps the visible ones. Linked operations are offered only
 * to figures that have a database link.
 */
package browser.extension.autoIntegrationPopupMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;
import syrilia.browser.control.popupMenu.PictureBrowserOperation;
import syrilia.browser.control.popupMenu.PictureBrowserOperationFilter;
import syrilia.fig.FigCircuitry;

import support.SystemConfig;

import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * 基础平台同类型图形对象（组件具体实现）菜单扩展
 * （需要实现各APP的配置文件，实现菜单功能的可拓展性）
 */
abstract public class BrowserCommonOperationFilter extends PictureBrowserOperationFilter {
    /**
     * Prototype instances, null until loaded; callers only ever receive clones of them.
     */
    private ArrayList linkedDeviceOperationList = null;
    /**
     * Created empty by loadNoLinkedDeviceOperations; nothing in this class adds entries to it.
     */
    private ArrayList noLinkedDeviceOperationList = null;

    /**
     * 获取菜单功能类路径
     *
     * @return 菜单功能类路径
     */
    public abstract String getOperationClassPackagePath();

    /**
     * 获取菜单功能文件名称
     *
     * @return 菜单功能文件
     */
    public abstract String getOperationClassFileName();

    /**
     * 载入菜单功能
     */
    public void loadOperations() {
        // Both lists must exist before getFitOperations runs. Calling this again reloads nothing,
        // because each loader returns early once its list is non-null.
        loadNoLinkedDeviceOperations();
        loadLinkedDeviceOperations();
    }

    /**
     * 根据数据点和图形对象的关系获取菜单处理对象集合
     *
     * @param hitInfo 域菜单数据点和图形对象的关系
     * @return 菜单处理对象集合
     * @see syrilia.browser.control.popupMenu.PictureBrowserHitInfo
     */
    @Override
    public ArrayList getFitOperations(HitInfo hitInfo) {
        //创建菜单集合的新集合对象
        ArrayList operations = new ArrayList();

        //如果为链接设备，加行与实时库数据相关的菜单功能
        if (((PictureBrowserHitInfo) hitInfo).deviceHasDBLink()) {
            // 加载管理图形对象的菜单功能方法，(复制拷贝到分组)
            for (int i = 0; i < linkedDeviceOperationList.size(); i++) {
                // Each entry is cloned so every menu gets its own hit info instead of overwriting
                // the shared prototype's.
                try {
                    //获取菜单处理
                    PictureBrowserOperation operation = (PictureBrowserOperation) ((PictureBrowserOperation) (linkedDeviceOperationList
                            .get(i))).clone();
                    operation.setHitInfo(hitInfo);
                    //如果不是馈线，或者馈线段具有设备类型分类
                    if (!(hitInfo.getHitTarget() instanceof FigCircuitry) || !(hitInfo instanceof PictureBrowserHitInfo)
                            || ((PictureBrowserHitInfo) hitInfo).getTargetType() != null) {
                        // 当菜单为可见时才加入到列表中
                        if (operation.isVisible()) {
                            // Reached for targets that are not FigCircuitry, or for circuitry
                            // targets whose hit info has a target type. A circuitry figure with no
                            // type gets no linked operations, only the unlinked ones below.
                            operations.add(operation);
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            //加入没有链接关系的设备菜单功能（如“分组”）
            for (int i = 0; i < noLinkedDeviceOperationList.size(); i++) {
                // Linked figures also get every visible unlinked operation, placed after the
                // linked ones.
                try {
                    //获取未与设备链接关系的设备菜单功能处理方法
                    PictureBrowserOperation operation = (PictureBrowserOperation) ((PictureBrowserOperation) (noLinkedDeviceOperationList
                            .get(i))).clone();
                    operation.setHitInfo(hitInfo);
                    //把可见的菜单处理加入到列表中
                    if (operation.isVisible()) {
                        operations.add(operation);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        //未与实时库链接的设备，只加行没有链接关系的设备菜单功能（如“分组”）
        else {

            // Figures without a link get only the unlinked operations, still cloned on each call.
            for (int i = 0; i < noLinkedDeviceOperationList.size(); i++) {
                try {
                    //获取未与设备链接关系的设备菜单功能处理方法
                    PictureBrowserOperation operation =
                            (PictureBrowserOperation) ((PictureBrowserOperation) noLinkedDeviceOperationList
                                    .get(i)).clone();
                    operation.setHitInfo(hitInfo);
                    //把可见的菜单处理加入到列表中
                    if (operation.isVisible()) {
                        operations.add(operation);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new list on every call. It is empty when no operation is visible, and an operation
        // whose clone fails is logged and left out.
        return operations;
    }


    /**
     * 加载未与实时库数据相关的菜单功能
     */
    public void loadNoLinkedDeviceOperations() {
        //如果尚未创建集合
        if (noLinkedDeviceOperationList == null) {
            //创建未与实时数据链接的设备功能菜单的对象
            noLinkedDeviceOperationList = new ArrayList();
        }
    }

    /**
     * 加载与实时库数据相关的菜单功能（读取文件）
     */
    private void loadLinkedDeviceOperations() {
        String operationPackagePath;
        String operationFileName;

        operationPackagePath = getOperationClassPackagePath();
        operationFileName = getOperationClassFileName();
        //如果尚未加载
        if (linkedDeviceOperationList == null) {
            //创建新的集合对象
            linkedDeviceOperationList = new ArrayList();

            //读取菜单配置文件
            InputStream reader = SystemConfig.getPopupMenuInputStream(operationFileName);
            // Lines are read until end of input or the first blank line; with "A", "B", "", "C"
            // only A and B load.
            InputStreamReader inputStreamReader = new InputStreamReader(reader);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String line = bufferedReader.readLine();
                //读取有链接关系的菜单功能实现类文件，并将它们放入集合，当遇到空行或没有菜单信息时停止读取
                while (line != null && !line.trim().equals("")) {
                    // The trimmed name is appended to the package path, which must therefore end
                    // with a dot.
                    String strClassName = line.trim();
                    //创建菜单功能实现
                    linkedDeviceOperationList.add(Class.forName(operationPackagePath + strClassName).newInstance());
                    //读取下一行数据
                    line = bufferedReader.readLine();
                }
            } catch (ClassNotFoundException e) {
                // Any class failure stops reading the file: classes loaded before it stay in the
                // list, and later lines are never read. The list is non-null by then, so loading
                // is not retried.
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
