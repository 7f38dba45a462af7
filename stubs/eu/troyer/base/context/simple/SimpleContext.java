package eu.troyer.base.context.simple;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stand-in for the docking framework's settings context. The file is a java.util.Properties XML
 * file (one entry per property), so it stays readable and editable by hand.
 */
public class SimpleContext implements ISimpleContext {

    private final Map<String, String> props = new LinkedHashMap<String, String>();

    /** Reads a context written by exportXML; the stream is closed. A bad file throws unchecked. */
    public static SimpleContext importXML(InputStream in) {
        Properties p = new Properties();
        try {
            try {
                p.loadFromXML(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("bad context file: " + e.getMessage(), e);
        }
        SimpleContext c = new SimpleContext();
        for (String k : new TreeMap<String, String>((Map) p).keySet())
            c.setStringProperty(k, p.getProperty(k));
        return c;
    }

    public Collection<String> getStringPropertyNames() {
        return props.keySet();
    }

    public String getStringProperty(String name) {
        return props.get(name);
    }

    public void setStringProperty(String name, String value) {
        props.put(name, value);
    }

    /** Writes all properties as XML; the stream is closed. */
    public void exportXML(OutputStream out) throws IOException {
        Properties p = new Properties();
        p.putAll(props);
        try {
            p.storeToXML(out, "layout", "UTF-8");
        } finally {
            out.close();
        }
    }
}
