package emsui.pwrflow.rollcalculate.dataObject;

import syrilia.util.FileInfo;

/**
 * Plain stand-in for the EMS interface's power flow module, another program that is not rebuilt
 * here: it gives the picture file named by a path.
 */
public class RollDataSet {

    public static FileInfo getFileInfoUp(String path) {
        return new FileInfo(path);
    }
}
