package emsui.rtnet.rtn_app.rtn_changeValues;

/**
 * Plain stand-in for the EMS interface's real-time network analysis (RTNET) module, another
 * program that is not rebuilt here: switching the shown case values is that program's work, so the
 * switch does nothing.
 */
public class Rtn_CVPopButtonVC {

    public static void switch_actionPerformed(String from, String to, Object browser, boolean refresh) {
    }
}
