/*
 * Holds the per-file settings of a drawing and can be serialized. It covers canvas size,
 * background colour or texture image and its display mode, an icon type, a clickable flag and a
 * counter that issues element ids. The fields are plain values behind getters and setters.
 */
package syrilia.primitive;

import java.awt.Color;
import java.io.Serializable;

import syrilia.fig.FigImage;

public class FileProperty implements Serializable {

    private static final long serialVersionUID = 991010029339333L;
    /**
     * Next id to hand out; starts at 1.
     */
    long idCount = 1;

    String iconType = "断路器"; // 图标type

    float drawPanelWidth = 0;
    float drawPanelHeight = 0;
    Color backgroundColor = Color.BLACK;
    boolean textureBackground = false;
    private String textureBackgroundImageName;
    /**
     * Defaults to FigImage.CENTER until set.
     */
    private int backgroundImageDisplayType = FigImage.CENTER;

    boolean isCheckable = false;

    boolean iconTypeChange = true;

    /**
     * Only size and colour are taken here; texture stays off, with no image name, the CENTER
     * display mode and not checkable.
     */
    public FileProperty(float drawPanelWidth, float drawPanelHeight, Color backgroundColor) {
        this.drawPanelWidth = drawPanelWidth;
        this.drawPanelHeight = drawPanelHeight;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the current value and then increments it, so successive calls give 1, 2, 3; each
     * call consumes an id, even one made only to read it.
     */
    public long getIdCount() {
        return idCount++;
    }

    /**
     * Sets the next id that getIdCount will return.
     */
    public void setIdCount(long idCount) {
        this.idCount = idCount;
    }

    public float getDrawPanelWidth() {
        return drawPanelWidth;
    }

    public void setDrawPanelWidth(float drawPanelWidth) {
        this.drawPanelWidth = drawPanelWidth;
    }

    /**
     * The double overload narrows to float, so values beyond float precision are rounded.
     */
    public void setDrawPanelWidth(double drawPanelWidth) {
        this.drawPanelWidth = (float) drawPanelWidth;
    }

    public float getDrawPanelHeight() {
        return drawPanelHeight;
    }

    public void setDrawPanelHeight(float drawPanelHeight) {
        this.drawPanelHeight = drawPanelHeight;
    }

    /**
     * Same narrowing as the width overload.
     */
    public void setDrawPanelHeight(double drawPanelHeight) {
        this.drawPanelHeight = (float) drawPanelHeight;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextureBackgroundImageName() {
        return textureBackgroundImageName;
    }

    public void setTextureBackgroundImageName(String textureBackgroundImageName) {
        this.textureBackgroundImageName = textureBackgroundImageName;
    }

    public int getBackgroundImageDisplayType() {
        return backgroundImageDisplayType;
    }

    public void setBackgroundImageDisplayType(int backgroundImageDisplayType) {
        this.backgroundImageDisplayType = backgroundImageDisplayType;
    }

    // 是否可以点击
    public void setCheckable(boolean isCheckable) {
        this.isCheckable = isCheckable;
    }

    public boolean getCheckable() {
        return this.isCheckable;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public boolean isIconTypeChange() {
        return iconTypeChange;
    }

    public void setIconTypeChange(boolean iconTypeChange) {
        this.iconTypeChange = iconTypeChange;
    }

}
