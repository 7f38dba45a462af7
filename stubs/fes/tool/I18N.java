package fes.tool;

/**
 * Plain stand-in for the front-end (FES) application, another program that is not rebuilt here:
 * its texts are not here, so a text is its key.
 */
public class I18N {

    public static String getString(String key) {
        return key;
    }
}
