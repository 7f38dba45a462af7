/*
 * Stand-in for the outside ccui library (not available): linear data loaded by SQL through
 * the data client.
 */
package ccui.data.descriptor.linear;

import org.jdom.Element;

public class RDBLinearDataDescriptor extends LinearDataDescriptor {

    private static final long serialVersionUID = 1L;

    private boolean saveable;

    private String loadSql;

    private String saveSql;

    public void setSaveable(boolean saveable) {
        this.saveable = saveable;
    }

    public void setLoadSql(String loadSql) {
        this.loadSql = loadSql;
    }

    public void setSaveSql(String saveSql) {
        this.saveSql = saveSql;
    }

    protected Object fetch() throws Exception {
        return loadSql == null ? null : queryRDB(loadSql);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("linear_type", "rdb");
        e.setAttribute("rdb_saveable", flag(saveable));
        setAttribute(e, "rdb_loadsql", loadSql);
        setAttribute(e, "rdb_savesql", saveSql);
    }
}
