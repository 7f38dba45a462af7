/*
 * Presents a drawing panel's picture settings as bean properties for a property sheet, routing
 * each one to the object that holds it. The panel's FileProperty holds per-file values such as
 * size, background and default application. The PictureApplicationProperty holds grid, snap, scale
 * and colour settings. The object from getManager().getLayManager() holds refresh mode, flush
 * cycle and zoom factor. Some setters save application settings with store(), some fire
 * property-change events through the inherited firePropertyChange, and the size setters also
 * resize the panel on screen.
 */
package syrilia.picture.properitysheet.extend.pic;

import ccui.beans.AbstractBean;

import java.awt.Color;
import java.awt.Dimension;

import syrilia.picture.FileProperty;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.DrawPanel;

public class PictureBean extends AbstractBean
{
    private DrawPanel drawPanel;
    /**
     * Both references are taken from the panel once in the constructor and reused, so the bean
     * keeps working with these objects rather than asking the panel again.
     */
    PictureApplicationProperty applicationProperty;
    FileProperty fileProperty;

    public PictureBean(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
        this.fileProperty = drawPanel.getFileProperty();
        this.applicationProperty = drawPanel.getApp();
    }

    public float getWidth()
    {
        return this.fileProperty.getDrawPanelWidth();
    }

    /**
     * A width change goes to the file's panel width and to the application's default picture
     * width, truncated to int and saved with store(), before the event fires. The panel is then
     * resized to width and height times the screen scale. For example, width 800.7 at scale 1.5
     * stores a default of 800 and gives a panel width of (int) 1201.05 = 1201.
     */
    public void setWidth(float width)
    {
        float old = getWidth();
        this.fileProperty.setDrawPanelWidth(width);
        this.applicationProperty.setDefaultPicWidth((int) width);
        this.applicationProperty.store();
        firePropertyChange("width", old, width);
        // 需要重新设置图片大小
        drawPanel.setPreferredSize(new Dimension((int) (this.fileProperty.getDrawPanelWidth() * this.applicationProperty.getScreenScale()), (int) (this.fileProperty.getDrawPanelHeight() * this.applicationProperty
                .getScreenScale())));
        // The preferred size informs layout managers, while setSize changes the current bounds at
        // once without waiting for a relayout.
        drawPanel.setSize(new Dimension((int) (this.fileProperty.getDrawPanelWidth() * this.applicationProperty.getScreenScale()), (int) (this.fileProperty.getDrawPanelHeight() * this.applicationProperty
                .getScreenScale())));

    }

    public float getHeight()
    {
        return this.fileProperty.getDrawPanelHeight();
    }

    /**
     * Mirrors setWidth for the vertical size: the height is truncated into the application's
     * default height and stored, and the panel is resized from both current dimensions.
     */
    public void setHeight(float height)
    {
        float old = getHeight();
        this.fileProperty.setDrawPanelHeight(height);
        this.applicationProperty.setDefaultPicHight((int) height);
        this.applicationProperty.store();
        firePropertyChange("height", old, height);
        // 需要重新设置图片大小
        drawPanel.setPreferredSize(new Dimension((int) (this.fileProperty.getDrawPanelWidth() * this.applicationProperty.getScreenScale()), (int) (this.fileProperty.getDrawPanelHeight() * this.applicationProperty
                .getScreenScale())));
        drawPanel.setSize(new Dimension((int) (this.fileProperty.getDrawPanelWidth() * this.applicationProperty.getScreenScale()), (int) (this.fileProperty.getDrawPanelHeight() * this.applicationProperty
                .getScreenScale())));

    }

    public Color getBackGroundColor()
    {
        return this.fileProperty.getBackgroundColor();
    }

    public void setBackGroundColor(Color backGroundColor)
    {
        Color old = getBackGroundColor();
        this.fileProperty.setBackgroundColor(backGroundColor);
        firePropertyChange("backGroundColor", old, backGroundColor);
    }

    public String getBackGroundImage()
    {
        return this.fileProperty.getTextureBackgroundImageName();
    }

    /**
     * The background image, display type and flag setters change the file property only and fire
     * no event.
     */
    public void setBackGroundImage(String backGroundImage)
    {
        this.fileProperty.setTextureBackgroundImageName(backGroundImage);
    }

    public int getBackgroundImageDisplayType()
    {
        return this.fileProperty.getBackgroundImageDisplayType();
    }

    public void setBackgroundImageDisplayType(int backgroundImageDisplayType)
    {

        this.fileProperty.setBackgroundImageDisplayType(backgroundImageDisplayType);
    }

    public void setScreenScale(float screenScale)
    {
        // Returns early when the scale is unchanged; otherwise the zoom is handed to the manager
        // rather than written to applicationProperty here.
        if (this.getScreenScale() == screenScale)
        {
            return;
        }
        this.drawPanel.getManager().zoomScreenTo(screenScale);
    }

    public float getScreenScale()
    {
        return this.applicationProperty.getScreenScale();
    }

    public boolean isDisplayGrid()
    {
        return this.applicationProperty.isDisplayGrid();
    }

    public void setDisplayGrid(boolean isDisplayGrid)
    {
        this.applicationProperty.setDisplayGrid(isDisplayGrid);
        this.applicationProperty.store();
    }

    public boolean isDisplayGridLine()
    {
        return this.applicationProperty.isDisplayGridLine();
    }

    public void setDisplayGridLine(boolean isDisplayGridLine)
    {
        this.applicationProperty.setDisplayGridLine(isDisplayGridLine);
        // Grid lines and grid points are kept opposite: turning lines on turns points off, and
        // passing false turns points back on.
        this.applicationProperty.setDisplayGridPoint(!isDisplayGridLine);
        this.applicationProperty.store();
    }

    public Color getGridColor()
    {
        return this.applicationProperty.getGridColor();
    }

    public void setGridColor(Color gridColor)
    {
        this.applicationProperty.setGridColor(gridColor);
        this.applicationProperty.store();
    }

    public float getGridIntervalX()
    {
        return this.applicationProperty.getGridIntervalX();
    }

    public void setGridIntervalX(float gridIntervalX)
    {
        this.applicationProperty.setGridIntervalX(gridIntervalX);
        this.applicationProperty.store();
    }

    public float getGridIntervalY()
    {
        return this.applicationProperty.getGridIntervalY();
    }

    public void setGridIntervalY(float gridIntervalY)
    {
        this.applicationProperty.setGridIntervalY(gridIntervalY);
        this.applicationProperty.store();
    }

    public boolean isCatchSnap()
    {
        return this.applicationProperty.isCatchSnap();
    }

    /**
     * The snap and current-colour setters change the application property in memory only; store()
     * is not called for them.
     */
    public void setCatchSnap(boolean catchSnap)
    {
        this.applicationProperty.setCatchSnap(catchSnap);
    }

    public float getSnapIntervalX()
    {
        return this.applicationProperty.getSnapIntervalX();
    }

    public void setSnapIntervalX(float snapIntervalX)
    {
        this.applicationProperty.setSnapIntervalX(snapIntervalX);
    }

    public float getSnapIntervalY()
    {
        return this.applicationProperty.getSnapIntervalY();
    }

    public void setSnapIntervalY(float snapIntervalY)
    {
        this.applicationProperty.setSnapIntervalY(snapIntervalY);
    }

    public void setDefaultAppName(String appName)
    {
        this.fileProperty.setDefaultAppName(appName);
    }

    public String getDefaultAppName()
    {
        return this.fileProperty.getDefaultAppName();
    }

    public boolean isDefaultAppActive()
    {
        return this.fileProperty.isDefaultAppActive();
    }

    public void setDefaultAppActive(boolean defaultAppActive)
    {
        boolean old = isDefaultAppActive();
        this.fileProperty.setDefaultAppActive(defaultAppActive);
        firePropertyChange("defaultAppActive", old, defaultAppActive);
    }

    public void setFlushCycle(int flushCycle)
    {
        // Flush cycle, refresh mode and zoom factor live behind getManager().getLayManager(), so
        // each call goes through that chain on the panel.
        this.drawPanel.getManager().getLayManager().setFlushCycle(flushCycle);
    }

    public int getFlushCycle()
    {
        return this.drawPanel.getManager().getLayManager().getFlushCycle();
    }

    public Color getCurrentColor()
    {
        return this.applicationProperty.getCurrentColor();
    }

    public void setCurrentColor(Color currentColor)
    {
        this.applicationProperty.setCurrentColor(currentColor);
    }

    public void setAllRefresh(boolean allRefresh)
    {
        boolean old = isAllRefresh();
        this.drawPanel.getManager().getLayManager().setAllRefresh(allRefresh);
        firePropertyChange("allRefresh", old, allRefresh);
    }

    public boolean isAllRefresh()
    {
        return this.drawPanel.getManager().getLayManager().isAllRefresh();
    }

    public void setDispZoomFactor(float dispZoomFactor)
    {
        float old = getDispZoomFactor();
        this.drawPanel.getManager().getLayManager().setDispZoomFactor(dispZoomFactor);
        // The event is fired under the name "defaultScale", not the property name, so listeners
        // must register for that string.
        firePropertyChange("defaultScale", old, dispZoomFactor);
    }

    public float getDispZoomFactor()
    {
        return this.drawPanel.getManager().getLayManager().getDispZoomFactor();
    }

    public void setBackgroundFlag(int backgroundFlag)
    {
        this.fileProperty.setBackgroundFlag(backgroundFlag);
    }

    public int getBackgroundFlag()
    {
        return this.fileProperty.getBackgroundFlag();
    }

}
