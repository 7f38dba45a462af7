/*
 * Static getters that return database names held as private constants.
 */
package syrilia;

public class DBProperty {
    private static final String EditDBName = "editmmi";
    private static final String FileDBName = "filemmi";

    public static String getEditDBName() {
	return FileDBName;
    }

    public static String getFileDBName() {
	return FileDBName;
    }

}
