/*
 * Keeps up to twenty cached objects keyed by path string and evicts the least fetched one when
 * full. getObject raises an entry's count and re-sorts the whole queue ascending with
 * GdataComparator, so the head is the entry that addObject polls for eviction. addObject first
 * runs filterObject, which refuses panels holding curve figures and refuses any add while the
 * browser's curve-picture flag is 1. Lookups are a linear scan for the first entry with an equal
 * path.
 */
package kits.kit.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import syrilia.Browser;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCurve;

/**
 * 对象池工厂类
 */
public class ObjectPoolFactory {

    /**
     * 最大长度
     */
    private final int ObjectPoolSize = 20;

    /**
     * 存储对象的列表。 列表里的顺序按编辑器打开频率由低到高排序,移除时从前端移除最不常使用的对象。
     */
    private LinkedList<GDataObject> objectQueue = new LinkedList<GDataObject>();

    private LinkedList<GDataObject> getObjectQueue() {
        return objectQueue;
    }

    /**
     * 根据名称返回对象或者为空
     * 
     * @param fileName
     * @return
     */
    public Object getObject(String fileName) {

        // Only a hit counts: a miss returns null without touching any entry. On a hit the count
        // rises by one and the whole list is re-sorted. Collections.sort is stable, so equal
        // counts keep their current order. Example from main: after fetching 2 twice, 1 twice and
        // 3 six times, the order is 4,5,6,1,2,3.
        GDataObject go = getGDataObject(fileName);
        if (go == null) {
            return null;
        }
        // 打开频率加1
        go.setOpenFrequency(go.getOpenFrequency() + 1);
        // 重新排序
        Collections.sort(getObjectQueue(), new GdataComparator());

        return go.getObj();

    }

    /**
     * 根据名称返回对象或者为空
     * 
     * @param fileName
     * @return
     */
    private GDataObject getGDataObject(String fileName) {
        // Returns the first entry whose path equals fileName; a null fileName never matches.
        GDataObject go = null;
        for (GDataObject temp : objectQueue) {
            if (temp.getFilePath().toString().equals(fileName)) {
                go = temp;
                break;
            }
        }

        return go;
    }

    /**
     * 向对象池增加对象。对象池已满，则移除打开优先级最低的那个对象。
     * 
     * @param filePath
     * @param obj
     * @param browser
     */
    public void addObject(String filePath, Object obj, Browser browser) {
        // A rejected object is dropped, with at most a console message, and the pool is left
        // unchanged.
        boolean b = filterObject(filePath, obj, browser);
        if (!b) {
            return;
        }

        // The head is the least fetched entry as of the last getObject sort; polling it before the
        // add keeps the size at twenty or less.
        if (objectQueue.size() >= ObjectPoolSize) {
            GDataObject data = objectQueue.poll();
            System.out.println("对象池已满，移除优先级最低的对象[" + data.getFilePath() + "],再保存新对象！");
        }
        // New entries start at count zero but go to the tail, and stay there until the next
        // getObject sort moves them forward. An existing path is not replaced, so a second entry
        // with the same path can appear, and lookups keep finding the first one.
        objectQueue.add(new GDataObject(filePath, obj));
    }

    /**
     * 过滤器,针对曲线类型,需要单独处理才能进行缓存,做排除判断
     * 
     * @param filePath
     * @param obj
     * @param browser
     * @return
     */
    public boolean filterObject(String filePath, Object obj, Browser browser) {
        // Any single FigCurve among the panel's figures makes the whole panel uncacheable.
        if (obj instanceof DrawPanel) {
            DrawPanel drawpanel = (DrawPanel) obj;
            if (drawpanel != null) {

                ArrayList allFigs = drawpanel.getManager().getAllFigs();
                for (int i = 0; i < allFigs.size(); i++) {
                    Fig f = (Fig) allFigs.get(i);
                    if (f instanceof FigCurve) {
                        System.out.println("曲线类型无法缓存!");
                        return false;
                    }
                }
            }
        }
        // A null browser skips this check, as main relies on when it adds plain entries.
        if (browser != null) {
            if (browser.getOpenCurvePictureFlag() == 1) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        objectQueue.clear();
    }

    public void removeObject(String key) {
        GDataObject gDataObject = getGDataObject(key);
        if (gDataObject != null) {
            // LinkedList.remove uses equals, which compares paths, so this removes the first entry
            // with that path.
            objectQueue.remove(gDataObject);
        }
    }

    public boolean ifExist(String key) {

        // A pure lookup: unlike getObject, it leaves counts and order unchanged.
        GDataObject gDataObject = getGDataObject(key);
        if (gDataObject != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Manual demo. It adds six entries with a null browser so the filter passes, fetches some of
     * them, and prints the re-sorted order. It then polls the head to show that entry 4 is evicted
     * first.
     */
    public static void main(String[] args) {
        ObjectPoolFactory g = new ObjectPoolFactory();

        GDataObject g1 = new GDataObject("1", 1);
        GDataObject g2 = new GDataObject("2", 2);
        GDataObject g3 = new GDataObject("3", 3);
        GDataObject g4 = new GDataObject("4", 4);
        GDataObject g5 = new GDataObject("5", 5);
        GDataObject g6 = new GDataObject("6", 6);
        g.addObject("1", g1, null);
        g.addObject("2", g2, null);
        g.addObject("3", g3, null);
        g.addObject("4", g4, null);
        g.addObject("5", g5, null);
        g.addObject("6", g6, null);

        System.out.println("======原始数据=====================");
        for (GDataObject obj : g.getObjectQueue()) {
            System.out.println(obj.getFilePath());
        }

        g.getObject("2");

        g.getObject("2");

        g.getObject("1");
        g.getObject("1");

        g.getObject("3");
        g.getObject("3");
        g.getObject("3");
        g.getObject("3");

        g.getObject("3");
        g.getObject("3");

        System.out.println("=====打开频率排序后======================");
        for (GDataObject obj : g.getObjectQueue()) {
            System.out.println(obj.getFilePath());
        }
        System.out.println("=====移除优先级最低后======================");
        g.getObjectQueue().poll();
        for (GDataObject obj : g.getObjectQueue()) {
            System.out.println(obj.getFilePath());
        }

    }

}
