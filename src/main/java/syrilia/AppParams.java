/*
 * Parses command-line arguments into a browser mode and an ordered list of windows to open.
 * "-preview" and "-console" set the mode, and the later one wins. "-picture:" and "-curve:"
 * entries are split on commas into PictureParams or CurveParams and kept in argument order; any
 * other argument is ignored. App reads getBrowserMode and walks getPictures, where element 0
 * becomes the main window.
 */
package syrilia;

import java.util.Vector;

import syrilia.util.FileInfo;

/**
 * App参数类<br>
 * App可能的运行参数，如浏览器运行模式，需要打开的图形列表等。<br>
 */
public class AppParams {
    /**
     * Stays NORMAL_MODE when neither "-preview" nor "-console" is given.
     */
    private int picbrowserMode = PicGlobals.NORMAL_MODE;
    /**
     * Holds PictureParams and CurveParams mixed, in argument order; malformed entries are never
     * added.
     */
    private Vector vPictures = new Vector<Object>();

    private static final String CFG_PREVIEWMODE = "-preview";

    private static final String CFG_WEBCONSOLEMODE = "-console";

    private static final String CFG_PICTURE_NEW = "-picture:";
    private static final String CFG_CURVE_NEW = "-curve:";

    /**
     * Null elements are skipped, but the array itself must not be null because its length is read.
     */
    public AppParams(String[] vCommands) {
        for (int i = 0; i < vCommands.length; i++) {
            if (vCommands[i] == null) {
                continue;
            }
            if (CFG_PREVIEWMODE.equals(vCommands[i])) {
                picbrowserMode = PicGlobals.PREVIEW_MODE;
            } else if (CFG_WEBCONSOLEMODE.equals(vCommands[i])) {
                picbrowserMode = PicGlobals.CONSOLE_MODE;
            } else if (vCommands[i].startsWith(CFG_PICTURE_NEW)) {
                PictureParams picParams = parsePictureParam(vCommands[i].
                        substring(CFG_PICTURE_NEW.length()));
                if (picParams != null) {
                    vPictures.add(picParams);
                }
            } else if (vCommands[i].startsWith(CFG_CURVE_NEW)) {
                CurveParams curveParams = parseCurveParam(vCommands[i].
                        substring(CFG_CURVE_NEW.length()));
                if (curveParams != null) {
                    vPictures.add(curveParams);
                }
            }
        }
    }

    /**
     * A curve needs at least three fields: set name, subset name and file name; any further fields
     * become args. Example: "-curve:a,b,c,x,y" gives set a, subset b, file c and args [x, y].
     * Fewer than three fields give null.
     */
    private CurveParams parseCurveParam(String vParams) {
        String[] vValue = vParams.split(",");
        if (vValue.length >= 3) {
            Vector argsV = new Vector<Object>();
            for (int i = 3; i < vValue.length; i++) {
                argsV.add(vValue[i]);
            }
            return new AppParams.CurveParams(vValue[0], vValue[1], vValue[2], argsV);
        } else {
            return null;
        }
    }

    /**
     * A picture needs exactly three fields: file name, context name and app name. Example:
     * "p1,ctx,app" is accepted, while "p1,ctx" or four fields return null and the entry is
     * dropped.
     */
    private PictureParams parsePictureParam(String vParams) {
        String[] vValue = vParams.split(",");
        if (vValue.length == 3) {
            return new AppParams.PictureParams(vValue[0], vValue[1], vValue[2]);
        } else {
            return null;
        }
    }

    public int getBrowserMode() {
        return picbrowserMode;
    }

    public Vector getPictures() {
        return vPictures;
    }

    public class CurveParams {
        String setName;
        String subSetName;
        String fileName;
        String curvePath;
        Vector args;

        public CurveParams(String setName, String subSetName, String fileName,
                           Vector args) {
            this.setName = setName;
            this.subSetName = subSetName;
            this.fileName = fileName;
            // The path is fixed when the object is built as file@set subset. Example: set a,
            // subset b and file c give "c@a b".
            curvePath = fileName + "@" +
                        setName + " " +
                        subSetName;
            this.args = args;
        }

        public Vector getArgs() {
            return args;
        }

        public String getCurvePath() {
            return curvePath;
        }

        public String getFileName() {
            return fileName;
        }

        public String getSetName() {
            return setName;
        }

        public String getSubSetName() {
            return subSetName;
        }
    }

    public class PictureParams {
        String fileName;
        String contextName;
        String appName;

        public PictureParams(String fileName, String contextName,
                             String appName) {
            this.fileName = fileName;
            this.contextName = contextName;
            this.appName = appName;
        }

        public String getFileName() {
            return fileName;
        }

        public FileInfo getFileInfo() {
            // A new FileInfo is built on each call.
            return new FileInfo(fileName);
        }

        public String getContextName() {
            return contextName;
        }

        /**
         * The setters change the stored context and app names; App only reads them when opening
         * windows.
         */
        public void setContextName(String contextName) {
            this.contextName = contextName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

    }

}
