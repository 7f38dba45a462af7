/*
 * Abstract base for filtering figures dropped into a comparison view, with filteData left to
 * subclasses. The helpers find a figure's bindings by scanning all DB linkages from browser and
 * matching their id to the figure's id. The public browser field must be set before any helper is
 * called.
 */
package syrilia.browser.docking.topics;

import context.Context;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

/**
 * 本类负责对比数据过滤
 */
public abstract class ContrastDataFilter {

    /**
     * 浏览器
     */
    public IBrowser browser;

    /**
     * 数据过滤处理
     * @param browser 浏览器
     * @param fids    拖入过来的图元列表
     * @return        返回过滤后的图元列表
     */
    public abstract ArrayList filteData(IBrowser browser, ArrayList fids);

    /**
     * 取某个图元的第一个绑定记录
     * @param fig 图元
     * @return 绑定记录
     */
    public DBRecordlinkage getDbRecordLinkage(Fig fig){
        // Scans every linkage; a matching linkage with no records does not end the search, so the
        // first record of the first matching linkage that has records is returned.
        ArrayList allDbLinkages = this.browser.get_All_DBLinkages();
        DBlinkage dbLinkage = null;
        for (int i = 0; i < allDbLinkages.size(); i++){
            dbLinkage = (DBlinkage)allDbLinkages.get(i);
            if (dbLinkage.getId() == fig.getId()){
                Vector dbrls = dbLinkage.getDBRecordlinkageList();
                if (dbrls != null && dbrls.size() > 0)
                    return (DBRecordlinkage)dbrls.get(0);
            }
        }

        return null;
    }
    /**
     * 取某个图元的绑定
     * @param fig 图元
     * @return 绑定
     */
    public DBlinkage getDbLinkage(Fig fig) {
        // Returns the first linkage whose id matches, whether or not it has records, or null if
        // none does.
        ArrayList allDbLinkages = this.browser.get_All_DBLinkages();
        DBlinkage dbLinkage = null;
        for (int i = 0; i < allDbLinkages.size(); i++){
            dbLinkage = (DBlinkage) allDbLinkages.get(i);
            if (dbLinkage.getId() == fig.getId())
                return dbLinkage;
        }
        return null;
    }


    /**
     * 取一个绑定记录的dbid
     * @param dbRecordLinkage 绑定记录
     * @param fid 所属图元
     * @return 始终返回null
     */
    public String getDBId(DBRecordlinkage dbRecordLinkage, Fig fid) {
        // Ignores both arguments.
        return null;
    }

    private Context getCurrentContext(){
         return browser.getContextManager().getCurrentContext();
    }

}
