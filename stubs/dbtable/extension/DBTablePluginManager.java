package dbtable.extension;

/**
 * Plain stand-in for the DB table application, another program that is not rebuilt here: its plug-
 * in manager. No plug-ins of that program exist here, so loading finds none.
 */
public class DBTablePluginManager {

    private static DBTablePluginManager manager = new DBTablePluginManager();

    public static DBTablePluginManager getDBtablePluginManager() {
        return manager;
    }

    public void loadAllPlugins() {
    }
}
