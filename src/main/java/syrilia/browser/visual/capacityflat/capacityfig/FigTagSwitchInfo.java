/*
 * Holds one figure's switching state and the link to its tag. setFigTag also registers this object
 * on the tag, and the tag's layout and paint then read isSwitchable, the current index and the
 * maximum. switchIndex cycles the 1-based current index through 1..maxSwitchNumber.
 */
package syrilia.browser.visual.capacityflat.capacityfig;

import syrilia.fig.Fig;

/**
 * 本类的作用描述图形的切换情况，同时关联着本
 * 图形的标注
 */
public class FigTagSwitchInfo {
    private boolean switchable; // 是否可切换
    private FigTagImage figTag;
    private Fig mainFig;
    private String toolTip;
    private String stationID;
    /**
     * The index is 1-based and starts at the first position.
     */
    private int currentSwitchIndex = 1;
    private int maxSwitchNumber;
    
    public boolean isSwitchable() {
        return switchable;
    }

    public FigTagImage getFigTag() {
        return figTag;
    }

    public Fig getMainFig() {
        return mainFig;
    }

    public void setMainFig(Fig mainFig) {
        this.mainFig = mainFig;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    /**
     * Makes the link two-way. figTag must not be null, because it is called right away.
     */
    public void setFigTag(FigTagImage figTag) {
        this.figTag = figTag;
        figTag.setSwitchInfo(this);
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public String getStationID() {
        return stationID;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public int getCurrentSwitchIndex() {
         return currentSwitchIndex;
     }
    
    /**
     * With a maximum of 3 successive calls give 2, 3, 1. If the maximum is 0 or less, every call
     * resets the index to 1.
     */
    public void switchIndex() {
        currentSwitchIndex++;
        if (currentSwitchIndex > maxSwitchNumber) {
            currentSwitchIndex = 1;
        }
    }

    public void setMaxSwitchNumber(int maxSwitchNumber) {
        this.maxSwitchNumber = maxSwitchNumber;
    }

    public int getMaxSwitchNumber() {
        return maxSwitchNumber;
    }
}
