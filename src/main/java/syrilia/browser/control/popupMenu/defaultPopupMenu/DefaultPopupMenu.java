/*
 * Builds the browser's default right-click menu from a fixed set of operation classes. The
 * constructor creates one instance of each by name from the oper package. Each setHitInfo call
 * then clears the menu, sorts the list, hands the hit to every operation and rebuilds the entries,
 * inserting a separator whenever the category changes.
 */
package syrilia.browser.control.popupMenu.defaultPopupMenu;

import java.util.ArrayList;
import java.util.Collections;

import uiframework.uiPopupMenu.operation.DefaultOperation;
import uiframework.uiPopupMenu.operation.HitInfo;
import uiframework.uiPopupMenu.ui.UIPopupMenu;

/**
 * 默认弹出菜单。
 */
public class DefaultPopupMenu
        extends UIPopupMenu {
    /**
     * Instance-owned list of operation objects; the same objects are reused and re-sorted on every
     * setHitInfo call.
     */
    protected ArrayList list = null; //共有操作
    /**
     * Class names below are appended directly to this prefix, so it must end with a dot.
     */
    private final static String operationClassPath =
            "syrilia.browser.control.popupMenu.defaultPopupMenu.oper."; //默认操作所在包
    protected void loadLinkedDeviceOperations() {
        if (list == null) {
            list = new ArrayList();
            // One try covers every load: the first missing or failing class stops all later ones
            // from being added, while those before it stay in the list.
            try {
                list.add(Class.forName(operationClassPath + "ZoomInOper").
                         newInstance());

                list.add(Class.forName(operationClassPath + "ZoomOutOper").
                           newInstance());
                list.add(Class.forName(operationClassPath + "ZoomByRectangleModeOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "FreeMoveModeOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "BackToOriginalStateOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "BackToHomePage").
                        newInstance());
                list.add(Class.forName(operationClassPath + "ToggleNavigationFrameOper").
                        newInstance());
                list.add(Class.forName(operationClassPath + "ToggleMenuBarOper").
                        newInstance());
                list.add(Class.forName(operationClassPath + "ToggleToolBarOper").
                        newInstance());
                list.add(Class.forName(operationClassPath + "ToggleStatusBarOper").
                        newInstance());

                list.add(Class.forName(operationClassPath + "AddfreeTagOper").
                          newInstance()); //自由挂牌
                list.add(Class.forName(operationClassPath + "DelPicFreeTagOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "DelFreeTagOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "DelCurrentFreeTagOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "DelSystemFreeTagOper").
                         newInstance());
                list.add(Class.forName(operationClassPath + "SectionSelectMode").
                         newInstance());
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
    public DefaultPopupMenu() {
        loadLinkedDeviceOperations();
    }

    /**
     * 设置命中信息。并设置弹出菜单的内部结构
     * @param info
     */
    public void setHitInfo(HitInfo info) {
        // Clearing first keeps entries from earlier hits from piling up in the menu.
        this.removeAll();
        // Starting at 1 means no separator precedes a leading group of category 1. Example:
        // categories 1,1,2,2,3 give separators before the first 2 and before the 3; categories 2,3
        // also get one before the 2.
        int prevCategory = 1;

        // The separator check below only groups correctly if equal categories lie next to each
        // other after this sort.
        Collections.sort(list);//分类排序
        for (int i = 0; i < list.size(); i++) {
            DefaultOperation currentOper = (DefaultOperation) list.get(i);
            // The hit info is set before category, isVisible and later getName are used, since
            // operations may read it, for example the toggle labels.
            currentOper.setHitInfo(info);
            // The separator depends only on category, so it is added even when this operation then
            // turns out hidden.
            if (currentOper.category() !=
                prevCategory) { //如果改变了层次，增加分隔符
                this.addSeparator();
                prevCategory = currentOper.category();
            }
            if (currentOper.isVisible()) {
                this.addOperation(currentOper);
            }
        }
    }
}
