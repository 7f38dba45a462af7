/*
 * Collects curves for a 3D chart and forwards display settings to one Curve3DForLoader2 instance,
 * which builds the Java 3D BranchGroup. Each createOneCurve passes its points through
 * curve3d.transformData and stores the resulting CurveForLoader in curveList, so the stored points
 * are whatever curve3d produced at that moment. createGroup and updateGroup first hand drawPanel
 * to curve3d and then render the whole list. Title, X tick positions and X scale labels are kept
 * here and reach curve3d only on updateGroup, while the other setters forward at once. clearCurves
 * empties the list and resets curve3d's counters before a fresh set of curves.
 */
package syrilia.fig.configFor3D_curve;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.BranchGroup;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.CurveForLoader;
import syrilia.fig.FigChart;
import syrilia.util.FloatPoint;

/**
 * 设置Curve3D控制板提供的各种参数对图形的控制
 */
public class Curve3DGeneratorForLoader2 {

    /**
     * Replaced by the group curve3d returns on each createGroup; the group made in the constructor
     * is held only until then.
     */
    BranchGroup group;

    /**
     * Holds CurveForLoader objects in the order they were added; the whole list goes to curve3d on
     * each createGroup or updateGroup.
     */
    ArrayList curveList;

    public Curve3DForLoader2 curve3d;
    
    CurveRefreshForLoaderThread2 curveRefreshForLoaderThread;

    DrawPanel drawPanel;

    FigChart figChart;

    String title = "";

    float[] positionX;

    String[] scaleNosForX;

    public Curve3DGeneratorForLoader2() {
        group = new BranchGroup();
        curveList = new ArrayList();
        // curve3d receives this generator, so the two objects refer to each other.
        curve3d = new Curve3DForLoader2(this);
    }

    public CurveRefreshForLoaderThread2 getCurveRefreshForLoaderThread() {
        return curveRefreshForLoaderThread;
    }

    public void setCurveRefreshForLoaderThread(
            CurveRefreshForLoaderThread2 curveRefreshForLoaderThread) {
        this.curveRefreshForLoaderThread = curveRefreshForLoaderThread;
    }

    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    public DrawPanel getDrawPanel() {
        return this.drawPanel;
    }

    public void setFigChart(FigChart figChart) {
        this.figChart = figChart;
    }

    public FigChart getFigChart() {
        return figChart;
    }

    public void setOriginCoordinate(float x, float y, float z) {
        curve3d.setOriginCoordinate(x, y, z);
    }

    public void createOneCurve(FloatPoint point[], Color lineColor,
            Color brandColor, String name) {
        // Stores the transformed points, not the caller's originals, together with the colours and
        // the name.
        CurveForLoader oneCurve = new CurveForLoader(curve3d
                .transformData(point), lineColor, brandColor, name);
        curveList.add(oneCurve);
    }

    public void createOneCurve(FloatPoint point[], Color lineColor,
            Color brandColor, String name, float bottomPos_y) {
        // Same as the four-argument form, but also passes bottomPos_y on to CurveForLoader.
        CurveForLoader oneCurve = new CurveForLoader(curve3d
                .transformData(point), lineColor, brandColor, name, bottomPos_y);
        curveList.add(oneCurve);
    }

    public BranchGroup createGroup() {
        // drawPanel is pushed on every call, so a panel set after construction still reaches
        // curve3d; a null panel is passed on unchanged.
        this.curve3d.setDrawPanel(drawPanel);
        group = curve3d.createGroup(curveList);
        return group;
    }

    public void updateGroup() {
        this.curve3d.setDrawPanel(drawPanel);
        // The only path that delivers positionX, scaleNosForX and title to curve3d; if never set,
        // they stay null, null and the empty string.
        curve3d.updateGroup(curveList, positionX, scaleNosForX, title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void clearCurves() {
        this.curveList.clear();
        // Resets curve3d's indexCount to 1 and curveCount to 0 along with the list.
        this.curve3d.indexCount = 1;
        this.curve3d.curveCount = 0;
    }

 

    public void setTickPositionX(float[] positionX) {
        this.positionX = positionX;
    }

 

    public void setScale(double scale) {
        curve3d.setScale(scale);
    }

    public void setScaleNosForY(String[] str) {
        curve3d.setScaleNosForY(str);
    }

    public void setScaleNosForX(String[] str) {
        // Unlike setScaleNosForY, which forwards at once, the X labels wait for updateGroup.
        this.scaleNosForX = str;
    }

    public void setwallWidth_x(float wallWidth_x) {
        curve3d.setwallWidth_x(wallWidth_x);
    }

    public void setwallWidth_y(float wallWidth_y) {
        curve3d.setwallWidth_y(wallWidth_y);
    }

    public void setwallWidth_z(float wallWidth_z) {
        curve3d.setwallWidth_z(wallWidth_z);
    }

    public void setwallThickness(float wallThickness) {
        curve3d.setwallThickness(wallThickness);
    }

    public void setWallColor(Color color) {
        curve3d.setWallColor(color);
    }

    public void setLineColor(Color lineColor) {
        curve3d.setLineColor(lineColor);
    }

    public void setBandColor(Color brandColor) {
        curve3d.setBandColor(brandColor);
    }

    public void setBandCount(int brandCount) {
        curve3d.setBandCount(brandCount);
    }

    public void setBandScale(float brandScale) {
        curve3d.setBandScale(brandScale);
    }

    public void setlineCount(int lineCount) {
        curve3d.setlineCount(lineCount);
    }

    public void setLineScale(float lineScale) {
        curve3d.setLineScale(lineScale);
    }

    public void setBandStart_y(float bandStart_y) {
        curve3d.setBandStart_y(bandStart_y);
    }

    public void setLineStart_x(float lineStart_x) {
        curve3d.setLineStart_x(lineStart_x);
    }

}
