/*
 * Stand-in for the outside ccui library (not available): a named source of data for the
 * components of a picture. Data comes from SQL and real-time tables through the data client,
 * from BeanShell scripts, or from static values; listeners are told after each load.
 */
package ccui.data.descriptor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import org.jdom.Element;

import support.DataClient;

import ccui.script.ScriptContext;

public abstract class AbstractDataDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private int refreshCycle;

    private byte refreshType;

    private byte datasourceType;

    private transient long refreshedTime;

    private transient Object data;

    private transient ScriptContext scriptContext;

    private transient Vector<DataDescriptorChangeListener> listeners;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Milliseconds between two loads. */
    public int getRefreshCycle() {
        return refreshCycle;
    }

    public void setRefreshCycle(int refreshCycle) {
        this.refreshCycle = refreshCycle;
    }

    /** 1 MMI, 2 middle-database data, 3 middle-database relations, 4 script. */
    public byte getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(byte refreshType) {
        this.refreshType = refreshType;
    }

    public void setDatasourceType(byte datasourceType) {
        this.datasourceType = datasourceType;
    }

    public long getRefreshedTime() {
        return refreshedTime;
    }

    public void setRefreshedTime(long refreshedTime) {
        this.refreshedTime = refreshedTime;
    }

    public ScriptContext getScriptContext() {
        return scriptContext;
    }

    public void setScriptContext(ScriptContext scriptContext) {
        this.scriptContext = scriptContext;
    }

    /** The last loaded data: a value, a Vector of values or a Vector of rows. */
    public Object getData() {
        return data;
    }

    /** A new listener gets the data at once when it is already loaded. */
    public void addDataChangeListener(DataDescriptorChangeListener l) {
        if (listeners == null) {
            listeners = new Vector<DataDescriptorChangeListener>();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
        if (data != null) {
            l.dataChanged(this);
        }
    }

    /** Fetches the data again and tells the listeners. */
    public void loadData() {
        Object loaded;
        try {
            loaded = shape(fetch());
        } catch (Exception e) {
            throw new RuntimeException("data descriptor " + name + ": " + e.getMessage(), e);
        }
        data = loaded;
        if (listeners != null) {
            for (DataDescriptorChangeListener l : new Vector<DataDescriptorChangeListener>(listeners)) {
                l.dataChanged(this);
            }
        }
    }

    /** The raw data of the source: rows from the databases, a script result or static data. */
    protected abstract Object fetch() throws Exception;

    /** Turns the raw data into a value, a Vector or a Vector of rows. */
    protected abstract Object shape(Object raw);

    protected Vector queryRDB(String sql) throws Exception {
        Vector rows = DataClient.RDBCommand(sql);
        return rows == null ? new Vector() : rows;
    }

    /** Rows of the fields of a real-time table, with values as text. */
    protected Vector readRTDB(String nodeName, String contextName, String bobName, String dbName,
            String tabName, Vector fields) throws Exception {
        String handle = DataClient.RTDBOpen(null, nodeName, contextName, bobName, dbName);
        Vector rows = DataClient.RTDBRead(handle, tabName, fields);
        Vector result = new Vector();
        if (rows != null) {
            for (Object row : rows) {
                Vector values = new Vector();
                for (Object unit : (Vector) row) {
                    values.add(unit == null ? null : unit.toString());
                }
                result.add(values);
            }
        }
        return result;
    }

    protected Object evalScript(String script) throws Exception {
        if (script == null || script.length() == 0) {
            return null;
        }
        if (scriptContext == null) {
            throw new IllegalStateException("no script context");
        }
        return scriptContext.eval(script);
    }

    /** A script result as a Vector. */
    protected static Vector toVector(Object o) {
        if (o instanceof Vector) {
            return (Vector) o;
        }
        Vector v = new Vector();
        if (o instanceof Collection) {
            v.addAll((Collection) o);
        } else if (o instanceof Object[]) {
            for (Object x : (Object[]) o) {
                v.add(x);
            }
        } else if (o != null) {
            v.add(o);
        }
        return v;
    }

    protected abstract String getElementName();

    /** Writes the attributes of the source kind. */
    protected abstract void writeAttributes(Element e);

    /** The descriptor as a G-file element. */
    public Element toElement(Object drawPanel) {
        Element e = new Element(getElementName());
        e.setAttribute("datasource_type", String.valueOf(datasourceType));
        e.setAttribute("refresh_cycle", String.valueOf(refreshCycle));
        e.setAttribute("refresh_type", String.valueOf(refreshType));
        if (name != null) {
            e.setAttribute("name", name);
        }
        writeAttributes(e);
        return e;
    }

    protected static void setAttribute(Element e, String attribute, Object value) {
        if (value != null) {
            e.setAttribute(attribute, String.valueOf(value));
        }
    }

    protected static String flag(boolean b) {
        return b ? "1" : "0";
    }
}
