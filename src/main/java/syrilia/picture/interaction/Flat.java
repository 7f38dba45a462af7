/*
 * Holds one group of figures inside a layer, together with parallel lists of data links, figure
 * elements, record stores, history links and primitive numbering rules. Callers add through the
 * add methods or change the live lists the getters return. Deletion is only a flag, so filtering
 * on getExistFlag happens when the flat is read for display or saving. getSaveFlat builds a copy
 * holding only existing figures and fills the save index, the getSave*Files methods collect
 * distinct file names, and clone makes an independent copy for editing.
 */
package syrilia.picture.interaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import syrilia.browser.control.FigStructureVisitor;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.HisDataLinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.Rule;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigPrimitive;

/**
 * <p>Title: Flat</p>
 * <p>Description: 图元组（平面），图层中按插入顺序存放图形及其数据链、图形属性、存储信息。
 * 删除平面只把存在标志置为false，平面仍留在图层的列表中。</p>
 */
public class Flat implements Serializable, Cloneable {
    private static final long serialVersionUID = 991010029339333L;

    public static final String DEFAULTNAME = "Untitled-1";
    /**
     * Also what toString returns, so it is the text shown wherever a Flat is listed; it may be
     * null.
     */
    private String name = null;
    /**
     * Kept in insertion order. Figures whose exist flag is false stay here until clearAll or
     * setFigs removes them.
     */
    private ArrayList<Fig> figs = new ArrayList<Fig>();
    private ArrayList<DBlinkage> dbLinkages = new ArrayList<DBlinkage>();
    private ArrayList<FigElement> figElements = new ArrayList<FigElement>();
    private ArrayList<RecordStore> recordStores = new ArrayList<RecordStore>();
    private ArrayList<HisDBLink> hisDBLinks = new ArrayList<HisDBLink>();
    private ArrayList<HisDataLinkage> hisDataLinkages = new ArrayList<HisDataLinkage>();
    private ArrayList<Rule> primitiveRuleLists = new ArrayList<Rule>();
    private boolean visible = true;
    /**
     * Flat-level deletion marker; clearing it leaves the contents untouched.
     */
    private boolean exist = true;

    public Flat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public ArrayList<Fig> getFigs() {
        return figs;
    }

    public void setFigs(ArrayList<Fig> figs) {
        // Replaces the list reference itself, so a list obtained earlier from getFigs no longer
        // belongs to this flat.
        this.figs = figs;
    }

    public void addFig(Fig fig) {
        figs.add(fig);
    }

    /** 把图形插入到指定位置。 */
    public void addFig(Fig fig, int index) {
        // index must lie between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException. Figures from that index onward shift right by one.
        figs.add(index, fig);
    }

    public ArrayList<DBlinkage> getDBLinkages() {
        return dbLinkages;
    }

    public void addDBLinkage(DBlinkage dblink) {
        dbLinkages.add(dblink);
    }

    public ArrayList<FigElement> getFigElements() {
        return figElements;
    }

    public void addFigElement(FigElement figElement) {
        figElements.add(figElement);
    }

    public ArrayList<RecordStore> getRecordStores() {
        return recordStores;
    }

    public void addRecordStore(RecordStore recordStore) {
        recordStores.add(recordStore);
    }

    public ArrayList<HisDBLink> getHisDBLink() {
        return hisDBLinks;
    }

    public void addHisDBLink(HisDBLink hisDBLink) {
        hisDBLinks.add(hisDBLink);
    }

    public ArrayList<HisDataLinkage> getHisDataLinkages() {
        return hisDataLinkages;
    }

    public void addHisDataLinkage(HisDataLinkage hisDataLinkage) {
        hisDataLinkages.add(hisDataLinkage);
    }

    /** 元件的编号规则。 */
    public ArrayList<Rule> getPrimitiveRuleLists() {
        return primitiveRuleLists;
    }

    /** 清空本平面的图形及其数据。 */
    public void clearAll() {
        // name, visible and exist are left as they are, so a cleared flat keeps its old name and
        // state.
        figs.clear();
        dbLinkages.clear();
        figElements.clear();
        recordStores.clear();
        hisDBLinks.clear();
        hisDataLinkages.clear();
        primitiveRuleLists.clear();
    }

    /** 存在且可见的图形，新列表，图形共用。 */
    public ArrayList<Fig> getVisibleFigs() {
        ArrayList<Fig> result = new ArrayList<Fig>();
        // A figure must pass both checks, so a hidden existing figure and a visible deleted one
        // are both left out.
        for (Fig fig : figs) {
            if (fig.getExistFlag() && fig.isVisible()) {
                result.add(fig);
            }
        }
        return result;
    }

    /**
     * 生成存盘用的平面：只留存在的图形，并把它们按id记入saveIndexFigs。
     */
    public Flat getSaveFlat(Hashtable<Long, Fig> indexFigs, Hashtable<Long, Fig> saveIndexFigs,
                            DrawPanel drawPanel) {
        Flat saveFlat = null;
        try {
            // The shallow clone copies name, visible and exist but still shares every list with
            // this flat, which is why each list is replaced below.
            saveFlat = (Flat) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<Fig> saveFigs = new ArrayList<Fig>();
        for (Fig fig : figs) {
            if (!fig.getExistFlag()) {
                continue;
            }
            saveFigs.add(fig);
            Long id = new Long(fig.getId());
            // The save index prefers the figure already registered under this id in indexFigs and
            // falls back to the figure in this flat, so an id missing from indexFigs still gets an
            // entry. An id already present in saveIndexFigs is overwritten.
            saveIndexFigs.put(id, indexFigs.containsKey(id) ? indexFigs.get(id) : fig);
        }
        saveFlat.setFigs(saveFigs);
        // These are new lists with the same elements. Adding to or removing from the saved flat's
        // lists does not touch this flat, but the element objects are shared.
        saveFlat.dbLinkages = new ArrayList<DBlinkage>(dbLinkages);
        saveFlat.figElements = new ArrayList<FigElement>(figElements);
        saveFlat.recordStores = new ArrayList<RecordStore>(recordStores);
        saveFlat.hisDBLinks = new ArrayList<HisDBLink>(hisDBLinks);
        saveFlat.hisDataLinkages = new ArrayList<HisDataLinkage>(hisDataLinkages);
        saveFlat.primitiveRuleLists = new ArrayList<Rule>(primitiveRuleLists);
        return saveFlat;
    }

    /** 存在的图形（含间隔里的图形），供收集存盘文件名用。 */
    private ArrayList<Fig> getExistFigsWithBayFigs() {
        ArrayList<Fig> result = new ArrayList<Fig>();
        // Bay contents are appended right after their bay and are not filtered by their own exist
        // flag. Only one level is expanded, so a bay inside a bay contributes itself but not its
        // contents.
        for (Fig fig : figs) {
            if (!fig.getExistFlag()) {
                continue;
            }
            result.add(fig);
            if (fig instanceof FigBay && ((FigBay) fig).getBayFigs() != null) {
                result.addAll(((FigBay) fig).getBayFigs());
            }
        }
        return result;
    }

    /** 把本平面用到的元件文件名（不重复）加入fileNames。 */
    public void getSavePrimitiveFiles(ArrayList<String> fileNames) {
        for (Fig fig : getExistFigsWithBayFigs()) {
            if (fig instanceof FigPrimitive) {
                addName(fileNames, ((FigPrimitive) fig).getFileInfo());
            }
        }
    }

    /** 把本平面用到的配置（图表）文件名（不重复）加入fileNames。 */
    public void getSaveMetaFiles(ArrayList<String> fileNames) {
        for (Fig fig : getExistFigsWithBayFigs()) {
            if (fig instanceof FigMeta) {
                addName(fileNames, ((FigMeta) fig).getFileInfo());
            }
        }
    }

    /** 把本平面用到的图片文件名（不重复）加入fileNames。 */
    public void getSaveImageFiles(ArrayList<String> fileNames) {
        for (Fig fig : getExistFigsWithBayFigs()) {
            if (fig instanceof FigImage) {
                addName(fileNames, ((FigImage) fig).getImageName());
            }
        }
    }

    /**
     * Skips null names and keeps the order in which names are first seen. Duplicates are found by
     * a linear contains that compares the strings with equals.
     */
    private static void addName(ArrayList<String> fileNames, String name) {
        if (name != null && !fileNames.contains(name)) {
            fileNames.add(name);
        }
    }

    /** 访问者模式：依次访问本平面的每个图形。 */
    public void visitAllFigs(FigStructureVisitor v) {
        // Visits every figure in list order, including deleted and hidden ones, so visitors also
        // see figures whose flags are off.
        for (int i = 0; i < figs.size(); i++) {
            v.visitFig(figs.get(i));
        }
    }

    /**
     * 复制平面，每个图形都克隆，复制品可以单独修改。
     */
    public Object clone() {
        Flat copy = null;
        try {
            // Unlike getSaveFlat, every figure is cloned and deleted figures are kept, so
            // positions match the original list. The other lists are new lists that share their
            // elements.
            copy = (Flat) super.clone();
            ArrayList<Fig> clonedFigs = new ArrayList<Fig>();
            for (Fig fig : figs) {
                clonedFigs.add((Fig) fig.clone());
            }
            copy.setFigs(clonedFigs);
            copy.dbLinkages = new ArrayList<DBlinkage>(dbLinkages);
            copy.figElements = new ArrayList<FigElement>(figElements);
            copy.recordStores = new ArrayList<RecordStore>(recordStores);
            copy.hisDBLinks = new ArrayList<HisDBLink>(hisDBLinks);
            copy.hisDataLinkages = new ArrayList<HisDataLinkage>(hisDataLinkages);
            copy.primitiveRuleLists = new ArrayList<Rule>(primitiveRuleLists);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public String toString() {
        return name;
    }
}
