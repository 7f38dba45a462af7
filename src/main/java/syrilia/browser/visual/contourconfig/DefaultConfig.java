/*
 * Builds the built-in colour tables for the four modes a Group stores, and names the mode used by
 * default. Each call returns a new ArrayList of new ColorItem objects, so a caller may edit the
 * result. Area lists hold adjacent bands, each from a start to an end value with one colour.
 * Gradual lists hold single points whose start equals their end. Absolute lists span 490 to 550;
 * ratio lists span factors 0.98 to 1.10 in steps of 0.02.
 */
package syrilia.browser.visual.contourconfig;

import java.awt.Color;
import java.util.ArrayList;

import syrilia.browser.visual.ColorItem;

/** 提供默认的颜色配置,
 * 获取默认值 */
public class DefaultConfig {
    /**
     * Mode stored as currentMode in the group written when no config file exists: values over
     * their base (ratio), the contour type ColorTool starts with.
     */
    public static String getDefaultMode(){
        return Group.MODE_RATIO_GRADUAL;
    }
    /**
     * Six bands 10 wide from 490 to 550, each ending where the next begins.
     */
    public static ArrayList createDefault_Absolute_Area_ConfigList() {
        ArrayList items = new ArrayList();
        items.add(new ColorItem(490, 500, new Color(72, 85, 235)));
        items.add(new ColorItem(500, 510, new Color(72, 157, 255)));
        items.add(new ColorItem(510, 520, new Color(72, 226, 255)));
        items.add(new ColorItem(520, 530, new Color(255, 255, 153)));
        items.add(new ColorItem(530, 540, new Color(250, 128, 57)));
        items.add(new ColorItem(540, 550, new Color(255, 35, 20)));
        return items;
    }
    /**
     * Seven points from 490 to 550. There is one more entry than in the area list because the
     * points mark both ends of the range, not bands.
     */
    public static ArrayList createDefault_Absolute_Gradual_ConfigList() {
        ArrayList items = new ArrayList();
        items.add(new ColorItem(490, 490, new Color(72, 85, 235)));
        items.add(new ColorItem(500, 500, new Color(72, 157, 255)));
        items.add(new ColorItem(510, 510, new Color(72, 226, 255)));
        items.add(new ColorItem(520, 520, new Color(255, 255, 153)));
        items.add(new ColorItem(530, 530, new Color(250, 128, 57)));
        items.add(new ColorItem(540, 540, new Color(250, 60, 50)));
        items.add(new ColorItem(550, 550, new Color(255, 0, 0)));
        return items;
    }
    /**
     * Six bands 0.02 wide, so 1.0 marks the boundary between the first and second bands.
     */
    public static ArrayList createDefault_Ratio_Area_ConfigList() {
        ArrayList items = new ArrayList();
        items.add(new ColorItem(0.98f, 1.0f, new Color(72, 85, 255)));
        items.add(new ColorItem(1.0f, 1.02f, new Color(72, 157, 235)));
        items.add(new ColorItem(1.02f, 1.04f, new Color(72, 255, 255)));
        items.add(new ColorItem(1.04f, 1.06f, new Color(255, 255, 153)));
        items.add(new ColorItem(1.06f, 1.08f, new Color(250, 128, 57)));
        items.add(new ColorItem(1.08f, 1.10f, new Color(250, 35, 20)));
        return items;
    }
    /**
     * Seven points from 0.98 to 1.10, matching the ratio area list's band edges.
     */
    public static ArrayList createDefault_Ratio_Gradual_ConfigList() {
        ArrayList items = new ArrayList();

        items.add(new ColorItem(0.98f, 0.98f, new Color(0, 0, 255)));
        items.add(new ColorItem(1.0f, 1.0f, new Color(72, 157, 235)));
        items.add(new ColorItem(1.02f, 1.02f, new Color(72, 226, 255)));
        items.add(new ColorItem(1.04f, 1.04f, new Color(255, 255, 153)));
        items.add(new ColorItem(1.06f, 1.06f, new Color(250, 128, 57)));
        items.add(new ColorItem(1.08f, 1.08f, new Color(250, 60, 50)));
        items.add(new ColorItem(1.10f, 1.10f, new Color(255, 0, 0)));
        return items;
    }
}
