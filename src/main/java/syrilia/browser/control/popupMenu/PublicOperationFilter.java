/*
 * Supplies the popup-menu operations for a hit by cloning shared prototype operations. The
 * constructor fills two static prototype lists once, creating the linked-device ones reflectively
 * by class name. getFitOperations picks lists by whether the hit device has a database link,
 * clones each prototype, binds the clone to the hit info and keeps only visible clones. The static
 * resetBuffer walks the prototypes and needs the lists to exist, so at least one instance must
 * have been constructed before it is called.
 */
package syrilia.browser.control.popupMenu;

import java.util.ArrayList;

import publicOper.PublicOperation;

import uiframework.uiPopupMenu.operation.HitInfo;

public class PublicOperationFilter extends PictureBrowserOperationFilter {
    /**
     * Static, so every instance shares it; the null check in loadLinkedDeviceOperations keeps
     * later constructions from rebuilding it.
     */
    private static ArrayList linkedDeviceOperationList = null; //共有操作

    /**
     * Prototype list used for every hit, whether or not the device is linked; it is created empty
     * here.
     */
    private static ArrayList noLinkedDeviceOperationList = null;

    public PublicOperationFilter() {
        loadOperations();
    }

    /**
     * Both loaders skip their work when the list already exists, so a second call leaves both
     * lists unchanged.
     */
    public void loadOperations() {
        loadNoLinkedDeviceOperations();
        loadLinkedDeviceOperations();
    }

    private void loadNoLinkedDeviceOperations() {
        if (noLinkedDeviceOperationList == null) {
            noLinkedDeviceOperationList = new ArrayList();

        }
    }

    private void loadLinkedDeviceOperations() {
        if (linkedDeviceOperationList == null) {
            linkedDeviceOperationList = new ArrayList();
            // Both adds share one try, so if the first class cannot be loaded or instantiated the
            // second is never added; the error is only printed and construction goes on with a
            // shorter list.
            try {
                linkedDeviceOperationList.add(Class.forName(
                        "publicOper.RTENodeAppControl").newInstance());
                linkedDeviceOperationList.add(Class.forName(
                        "publicOper.RTESysProcControl").newInstance());
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     *
     * @param info HitInfo
     * @return ArrayList
     */
    public ArrayList getFitOperations(HitInfo info) {
        ArrayList list = new ArrayList();

        // The cast throws ClassCastException for any other HitInfo type. For a linked device the
        // result holds linked operations first, then non-linked ones; otherwise it holds only
        // non-linked ones.
        if (((PictureBrowserPublicHitInfo) info).deviceHasDBLink()) {
            //linkedDeviceOperationList
            for (int i = 0; i < this.linkedDeviceOperationList.size(); i++) {
                try {
                    // Cloning keeps the shared prototype untouched, so the hit info set on the
                    // clone does not carry over into other menus.
                    PublicOperation oper = (PublicOperation) (
                            (PublicOperation) linkedDeviceOperationList.
                            get(i)).clone();
                    oper.setHitInfo(info);
                    if (oper.isVisible()) {
                        list.add(oper);
                    }
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }
            }
            //noLinkedDeviceOperationList
            for (int i = 0; i < this.noLinkedDeviceOperationList.size(); i++) {
                try {
                    PublicOperation oper = (PublicOperation) (
                            (PublicOperation) noLinkedDeviceOperationList.
                            get(i)).clone();
                    oper.setHitInfo(info);
                    if (oper.isVisible()) {
                        list.add(oper);
                    }
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            //noLinkedDeviceOperationList
            for (int i = 0; i < this.noLinkedDeviceOperationList.size(); i++) {
                try {
                    PublicOperation oper = (PublicOperation) (
                            (PublicOperation) noLinkedDeviceOperationList.
                            get(i)).clone();
                    oper.setHitInfo(info);
                    if (oper.isVisible()) {
                        list.add(oper);
                    }
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * 清除缓存
     */
    public static void resetBuffer() {
        // Throws NullPointerException if no instance has yet created the lists.
        for (int i = 0; i < linkedDeviceOperationList.size(); i++) {
            ((PublicOperation) linkedDeviceOperationList.get(i)).resetBuffer();
        }
        for (int i = 0; i < noLinkedDeviceOperationList.size(); i++) {
            ((PublicOperation) linkedDeviceOperationList.get(i)).resetBuffer();
        }
    }

}
