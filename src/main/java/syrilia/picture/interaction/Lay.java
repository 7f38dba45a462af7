/*
 * Base type for the layers drawn on a DrawPanel. Each subclass paints itself through paint, and
 * the panel reference is kept only at runtime.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.io.Serializable;

import syrilia.picture.PictureApplicationProperty;

/**
 * 画板上的一层（背景、网格、图形、连线……），各层按顺序绘制在画板上。
 * 画板不随图层保存，所以 drawPanel 不参与序列化。
 */
public abstract class Lay implements Serializable, Cloneable {
    private static final long serialVersionUID = 991010029339333L;

    /** 图层所属的画板。 */
    protected transient DrawPanel drawPanel;

    public Lay() {
    }

    public Lay(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }

    /** 绘制本层。 */
    public abstract void paint(Graphics g);

    public PictureApplicationProperty getApplicationProperty() {
        // Fetched from the static accessor on every call instead of being stored, so no
        // application property is serialized with the layer.
        return PictureApplicationProperty.getApplicationProperty();
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public void setDrawPanel(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
    }
}
