/*
 * Stand-in for the outside ccui library (not available): linear data read from a real-time
 * table through the data client. A relative context reads the current context.
 */
package ccui.data.descriptor.linear;

import java.util.Vector;

import org.jdom.Element;

public class RTDBLinearDataDescriptor extends LinearDataDescriptor {

    private static final long serialVersionUID = 1L;

    private boolean saveable;

    private String contextName;

    private String bobName;

    private String dbName;

    private String tabName;

    private String nodeName;

    private String fieldName;

    private boolean relativeContext;

    public void setSaveable(boolean saveable) {
        this.saveable = saveable;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public void setBobName(String bobName) {
        this.bobName = bobName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setRelativeContext(boolean relativeContext) {
        this.relativeContext = relativeContext;
    }

    protected Object fetch() throws Exception {
        Vector fields = new Vector();
        fields.add(fieldName);
        return readRTDB(nodeName, relativeContext ? null : contextName, bobName, dbName, tabName, fields);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("linear_type", "rtdb");
        e.setAttribute("rtdb_saveable", flag(saveable));
        setAttribute(e, "rtdb_contextName", contextName);
        setAttribute(e, "rtdb_bobName", bobName);
        setAttribute(e, "rtdb_dbName", dbName);
        setAttribute(e, "rtdb_tabName", tabName);
        setAttribute(e, "rtdb_nodeName", nodeName);
        setAttribute(e, "rtdb_fieldName", fieldName);
        e.setAttribute("rtdb_relativeContext", flag(relativeContext));
    }
}
