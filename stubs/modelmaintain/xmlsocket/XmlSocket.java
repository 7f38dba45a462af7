package modelmaintain.xmlsocket;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Stand-in for the model-maintenance program's XML socket to the model server. That server can't
 * be had: connecting fails, the socket reports that it is not connected, and every request
 * throws an IOException saying so.
 */
public class XmlSocket {

    public static final String NOT_CONNECTED = "未连接模型服务器";

    /** Tries to connect; the model server is not there, so this reports false. */
    public boolean connect(boolean quiet) {
        if (!quiet)
            System.err.println(NOT_CONNECTED);
        return false;
    }

    public boolean getStatus() {
        return false;
    }

    public void disConnect() {
    }

    /** The local folder the exchanged XML files go to; nothing is exchanged. */
    public void setXMlPath(String path) {
    }

    /** Sends a picture's data for the server to check and store; not connected, so it fails. */
    public Hashtable sendFile(String contextName, String jobName, String graphName, String graphPath,
            String mode, String sendFileName, String targetFileName, String data, String localFile,
            String flag) throws IOException {
        throw new IOException(NOT_CONNECTED);
    }

    /** Any request to the model server; not connected, so it fails. */
    public static Hashtable request(String command) throws IOException {
        throw new IOException(NOT_CONNECTED + "：" + command);
    }
}
