/*
 * Stand-in for the outside ccui library (not available): planar data read from a real-time
 * table through the data client. A relative context reads the current context.
 */
package ccui.data.descriptor.planar;

import java.util.Vector;

import org.jdom.Element;

public class RTDBPlanarDataDescriptor extends PlanarDataDescriptor {

    private static final long serialVersionUID = 1L;

    private boolean saveable;

    private String contextName;

    private String bobName;

    private String dbName;

    private String tabName;

    private String nodeName;

    private Vector fieldNames = new Vector();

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

    public void setFieldNames(Vector fieldNames) {
        this.fieldNames = fieldNames;
    }

    public void setRelativeContext(boolean relativeContext) {
        this.relativeContext = relativeContext;
    }

    protected Object fetch() throws Exception {
        return readRTDB(nodeName, relativeContext ? null : contextName, bobName, dbName, tabName, fieldNames);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("planar_type", "rtdb");
        e.setAttribute("rtdb_saveable", flag(saveable));
        setAttribute(e, "rtdb_contextName", contextName);
        setAttribute(e, "rtdb_bobName", bobName);
        setAttribute(e, "rtdb_dbName", dbName);
        setAttribute(e, "rtdb_tabName", tabName);
        setAttribute(e, "rtdb_nodeName", nodeName);
        Element fields = new Element("rtdb_fieldNames");
        for (Object f : fieldNames) {
            fields.addContent(new Element("rtdb_fieldName").setAttribute("value", String.valueOf(f)));
        }
        e.addContent(fields);
        e.setAttribute("rtdb_relativeContext", flag(relativeContext));
    }
}
