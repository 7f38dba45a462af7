package eu.troyer.base.context.simple;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Stand-in for the docking framework's settings context: named string properties that the
 * managers keep their layout in, written as an XML properties file.
 */
public interface ISimpleContext {

    Collection<String> getStringPropertyNames();

    String getStringProperty(String name);

    void setStringProperty(String name, String value);

    void exportXML(OutputStream out) throws IOException;
}
