/*
 * Holds the primitive editor's default settings in one lazily created shared instance. The private
 * constructor runs init, which reads key/value pairs through SystemConfig and passes each parsed
 * value to a setter inherited from ApplicationProperty. Any key that is missing falls back to a
 * built-in default string. store works in the other direction: it reads the current values through
 * the getters, writes them into the same Properties object and saves that file under the working
 * directory's conf/mmifiles folder.
 */
package syrilia.primitive;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

import syrilia.ApplicationProperty;
import syrilia.picture.PicTool;

import support.SystemConfig;

/**
 * 针对图元编辑器的系统默认参数
 * 
 */
public class PrimitiveApplicationProperty extends ApplicationProperty implements
        Serializable {

    /**
     * Created on the first getApplicationProperty call and reused afterwards; nothing resets it,
     * so loaded settings stay in memory until a setter or store changes them.
     */
    private static PrimitiveApplicationProperty instance = null;

    /**
     * Kept after init so store writes into the same table, which preserves any keys in the file
     * that this class neither reads nor writes.
     */
    private Properties properties = null;//属性

    public static PrimitiveApplicationProperty getApplicationProperty() {//获得默认属性列表
        if (instance == null) {
            instance = new PrimitiveApplicationProperty();
        }
        return instance;
    }

    private PrimitiveApplicationProperty() {//把默认属性载入内存中
        init();
    }

    private void init() {
        properties = SystemConfig.getMMiProperties("modprimitiveproperty.txt");

        // A null result leaves an empty table, so every getProperty below returns its default; for
        // example, the width becomes 50.
        if (properties == null) {
            properties = new Properties();//创建默认属性列表，
        }

        // Keys are spelled exactly as the file stores them (DefaultPirWidth, DefaultPriHight), and
        // store uses the same spellings. A non-numeric value makes parseInt throw
        // NumberFormatException out of the constructor.
        this.setDefaultPriWidth(Integer.parseInt(properties.getProperty(
                "DefaultPirWidth", "50")));//图元可人为修改缺省大小
        this.setDefaultPriHight(Integer.parseInt(properties.getProperty(
                "DefaultPriHight", "50")));

        this.setBackgroundColor(PicTool.rgbToColor(properties.getProperty(
                "BackGroundColor", "204,102,0")));//背景颜色
        this.setScreenScale(Float.parseFloat(properties.getProperty(
                "ScreenScale", "10")));//屏幕缩放比例
        this.setDisplayGrid(properties.getProperty(//是否显示网格
                "DisplayGrid", "1").equals("1"));
        // Point and line display both read the DisplayGridLine key, as complements. "0" turns
        // points on and lines off, "1" turns lines on and points off, and any other value turns
        // both off. store writes only DisplayGridLine, so the point setting is rebuilt from it on
        // each load.
        this.setDisplayGridPoint(properties.getProperty(//不显示网格线时显示网格点
                "DisplayGridLine", "1").equals("0"));
        this.setDisplayGridLine(properties.getProperty(
                "DisplayGridLine", "1").equals("1"));
        this.setGridColor(PicTool.rgbToColor(properties.getProperty(
                "GridColor", "0,0,0")));//网格颜色

        this.setGridIntervalX(Float.parseFloat(properties.getProperty(//网格宽度，即X轴和Y轴点的间隔
                "GridIntervalX", "1")));
        this.setGridIntervalY(Float.parseFloat(properties.getProperty(
                "GridIntervalY", "1")));

        this.setSnapIntervalX(Float.parseFloat(properties.getProperty(
                "SnapIntervalX", "32")));
        this.setSnapIntervalY(Float.parseFloat(properties.getProperty(
                "SnapIntervalY", "32")));
        // Parsing through Float before the int cast accepts values like "5.0" and truncates
        // fractions, so "5.7" gives 5.
        this.setSelectRectangleSize((int) Float.parseFloat(properties.getProperty(
                "SelectRectangleSize", "5")));//被选中的矩形的大小
        this.setSelectHandleColor(PicTool.rgbToColor(properties.getProperty(
                "SelectHandleColor", "0,255,0")));
        this.setSelectRectangleColor(PicTool.rgbToColor(properties.getProperty(
                "SelectRectangleColor", "0,255,0")));//选中的矩形颜色
        // The byte cast keeps only the low eight bits, so "300" gives 44 while "2" stays 2.
        this.setQuasiSmoothness((byte) (int) Float.parseFloat(properties.getProperty(
                "QuasiSmoothness", "2")));

        this.setSelectHandleSize((int) Float.parseFloat(properties.getProperty(
                "SelectHandleSize", "1")));
    }

    /**
     * Only the keys read in init are written. An exception while opening or writing the file is
     * printed and store returns normally, so callers get no signal of failure.
     */
    public void store() {//存储图元默认属性
        try {
            properties.setProperty("DefaultPirWidth",
                    String.valueOf(this.getDefaultPriWidth()));
            properties.setProperty("DefaultPriHight",
                    String.valueOf(this.getDefaultPriHight()));
            properties.setProperty("BackGroundColor",
                    PicTool.ColorToRGB(this.getBackgroundColor()));
            properties.setProperty("ScreenScale",
                    String.valueOf(this.getScreenScale()));
            properties.setProperty("DisplayGrid",
                    String.valueOf((this.isDisplayGrid() ? "1" : "0")));//判断是否显示网格
            properties.setProperty("DisplayGridLine",
                    String.valueOf((this.isDisplayGridLine() ? "1" : "0")));//判断是否显示网格线
            properties.setProperty("GridColor",
                    PicTool.ColorToRGB(this.getGridColor()));
            properties.setProperty("GridIntervalX",
                    String.valueOf(this.getGridIntervalX()));
            properties.setProperty("GridIntervalY",
                    String.valueOf(this.getGridIntervalY()));
            properties.setProperty("SnapIntervalX",
                    String.valueOf(this.getSnapIntervalX()));
            properties.setProperty("SnapIntervalY",
                    String.valueOf(this.getSnapIntervalY()));
            properties.setProperty("SelectRectangleSize",
                    String.valueOf(this.getSelectRectangleSize()));
            properties.setProperty("SelectHandleColor",
                    PicTool.ColorToRGB(this.getSelectHandleColor()));
            properties.setProperty("SelectRectangleColor",
                    PicTool.ColorToRGB(this.getSelectRectangleColor()));
            properties.setProperty("QuasiSmoothness",
                    String.valueOf(this.getQuasiSmoothness()));
            properties.setProperty("SelectHandleSize",
                    String.valueOf(this.getSelectHandleSize()));

            // The target path is built from the system working directory plus conf/mmifiles/. init
            // reads the same file name through SystemConfig.getMMiProperties.
            properties.store(new FileOutputStream(SystemConfig.getSystemWorkingDir() + "conf/mmifiles/modprimitiveproperty.txt"), "modprimitiveproperty");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
