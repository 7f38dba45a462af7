/*
 * Opens the DTS real-time database through DataClient with fixed context, application and database
 * names.
 */
package util;

import support.DataClient;

/**
 * Access to the real-time database of the DTS (dispatcher training) application.
 */
public class DtsDataTool {
    private static final String CONTEXT_NAME = "dts";
    private static final String APP_NAME = "dts";
    private static final String DB_NAME = "dtsdb";

    /**
     * Handle of the DTS database, used with the RTDB read and update calls.
     */
    public static String getDBid() {
        // Each call makes a new RTDBOpen call; no handle is cached here.
        return DataClient.RTDBOpen(CONTEXT_NAME, APP_NAME, DB_NAME);
    }
}
