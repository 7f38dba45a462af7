/*
 * Each method turns its command name and at most three of its arguments into one request text and
 * ignores the rest, so no record or value list passed to a commit is sent; XmlSocket.request
 * always throws, so no method here returns normally.
 */
package modelmaintain.xmlsocket;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the model-maintenance program's requests to the model server (records of a model
 * type, children of a node, commits, the template library). They go through XmlSocket, which is
 * not connected, so each throws an exception saying so.
 */
public class ResultFormGdi {

    private ResultFormGdi() {
    }

    public static Hashtable getSelfAllMsg(String context, String type) throws Exception {
        return XmlSocket.request("getSelfAllMsg " + type);
    }

    public static Hashtable getSelfAllMsg(String context, String type, String dbname, String tbname,
            String id, String packageName) throws Exception {
        return XmlSocket.request("getSelfAllMsg " + type + " " + id);
    }

    public static Hashtable getChildrenAllMsg(String context, String type, String parentType,
            String parentId) throws Exception {
        return XmlSocket.request("getChildrenAllMsg " + type + " " + parentId);
    }

    public static Hashtable dataCommit2(String context, String dbname, String tbname, Hashtable record,
            String id, Vector values, String packageName) throws Exception {
        return XmlSocket.request("dataCommit2 " + tbname);
    }

    public static Hashtable dataCommit2(String context, String dbname, String tbname, String type,
            String id, String naming, String operation, Vector values, String level, String packageName)
            throws Exception {
        return XmlSocket.request("dataCommit2 " + operation + " " + type);
    }

    public static Hashtable dataCommit2(String context, String dbname, String tbname, String type,
            String id, String naming, String operation, Vector values, String level, String packageName,
            String flag) throws Exception {
        return XmlSocket.request("dataCommit2 " + operation + " " + type);
    }

    public static Hashtable dataCommit2(String context, String dbname, String tbname, String type,
            String id, String naming, String operation, Vector values, Vector operators, String level,
            String packageName) throws Exception {
        return XmlSocket.request("dataCommit2 " + operation + " " + type);
    }

    public static Hashtable dataCommit3(String context, String baytype, String bayid, String type,
            String group, String id, String form, String operation, Vector values, String packageName)
            throws Exception {
        return XmlSocket.request("dataCommit3 " + operation + " " + type);
    }

    public static Hashtable dataCommitNewDollyBreaker(String context, String baytype, String bayid,
            String type, String group, String id, String form, String operation, Vector values,
            String packageName) throws Exception {
        return XmlSocket.request("dataCommitNewDollyBreaker " + operation + " " + type);
    }

    public static Hashtable bayQueryCommit(String context, String baytype, String bayid, String type,
            String id, String naming, String operation, Vector values, String a, String b, String c,
            String level, String packageName) throws Exception {
        return XmlSocket.request("bayQueryCommit " + operation + " " + type);
    }

    public static Hashtable figQueryCommit(String context, String baytype, String bayid, String type,
            String id, String naming, String operation, Vector values, String a, String b, String c,
            String level, String packageName) throws Exception {
        return XmlSocket.request("figQueryCommit " + operation + " " + type);
    }

    public static Hashtable dbmodelCommit(String command, String path, Vector nodes) throws Exception {
        return XmlSocket.request(command + " " + path);
    }

    public static Hashtable getDbModelTree(String packageName) throws Exception {
        return XmlSocket.request("getDbModelTree " + packageName);
    }

    public static String getDbModelFile(String packageName, String type, String what) throws Exception {
        XmlSocket.request("getDbModelFile " + packageName + " " + type + " " + what);
        return null;
    }

    public static Hashtable getPackage() throws Exception {
        return XmlSocket.request("getPackage");
    }
}
