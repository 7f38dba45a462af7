/*
 * Exposes a FigPanel as a bean so a property sheet can read and edit it. Every getter reads
 * straight through to the wrapped panel. The four corner-coordinate setters write to the panel and
 * then announce the change through the inherited firePropertyChange. No value is copied into the
 * bean, so the panel remains the only holder of state.
 */
package syrilia.picture.properitysheet.extend.embeddablePanel;

import ccui.beans.AbstractBean;

import syrilia.fig.FigPanel;

import support.ObjectProperties;

public class FigPanelBean extends AbstractBean
{
    /**
     * Every accessor below dereferences this panel, so it must be non-null before any getter or
     * coordinate setter is called.
     */
    private FigPanel figPanel;

    public FigPanelBean(FigPanel figPanel)
    {
        this.figPanel = figPanel;
    }

    public FigPanel getFigPanel()
    {
        return this.figPanel;
    }

    /**
     * Replaces the wrapped panel without firing an event; later reads report the new panel's
     * values.
     */
    public void setFigPanel(FigPanel figPanel)
    {
        this.figPanel = figPanel;
    }

    public boolean isResizable()
    {
        return this.figPanel.isResizable();
    }

    public boolean isSelfPaint()
    {
        return this.figPanel.isSelfPaint();
    }

    public String getType()
    {
        return this.figPanel.get_type();
    }

    public long getId()
    {
        return this.figPanel.getId();
    }
    public int getShapeID()
    {
        return this.figPanel.getShapeID();
    }

    public float getLeftTopX()
    {
        return this.figPanel.getLeftTopX();
    }

    public void setLeftTopX(float leftTopX)
    {
        // The old value is read before the write so the event carries both ends of the change,
        // e.g. 10.0 to 25.5, under the name "LeftTopX".
        float old = getLeftTopX();
        this.figPanel.setLeftTopX(leftTopX);
        firePropertyChange("LeftTopX", old, leftTopX);
    }

    public float getLeftTopY()
    {
        return this.figPanel.getLeftTopY();
    }

    public void setLeftTopY(float leftTopY)
    {
        float old = getLeftTopY();
        this.figPanel.setLeftTopY(leftTopY);
        firePropertyChange("LeftTopY", old, leftTopY);
    }

    public float getRightLowX()
    {
        return this.figPanel.getRightLowX();
    }
    public void setRightLowX(float rightLowX)
    {
        // Listeners receive this change under the exact name "rightLowX", and the next setter uses
        // "rightLowY".
        float old = getRightLowX();
        this.figPanel.setRightLowX(rightLowX);
        firePropertyChange("rightLowX", old, rightLowX);
    }
    public float getRightLowY()
    {
        return this.figPanel.getRightLowY();
    }
    public void setRightLowY(float rightLowY)
    {
        float old = getRightLowY();
        this.figPanel.setRightLowY(rightLowY);
        firePropertyChange("rightLowY", old, rightLowY);
    }

    public ObjectProperties getEmbeddablePanelProperties()
    {
        return this.figPanel.getEmbeddablePanelProperties();
    }

    public void setEmbeddablePanelProperties(ObjectProperties embeddablePanelProperties)
    {
    	this.figPanel.setEmbeddablePanelProperties(embeddablePanelProperties);
    }
}
