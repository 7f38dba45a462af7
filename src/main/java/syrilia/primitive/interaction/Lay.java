/*
 * Each layer takes its panel and the application property at construction, and subclasses supply
 * paint. Both fields are transient, so a deserialized layer holds null in each until they are
 * assigned again.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.io.Serializable;

import syrilia.primitive.PrimitiveApplicationProperty;

/**
 * 画素编辑器画板上的一层（背景、网格、图形、端口），各层按顺序绘制。
 * 画板不随图层保存，所以 drawPanel 不参与序列化。
 */
public abstract class Lay implements Serializable {
    private static final long serialVersionUID = 991010029339333L;

    /** 图层所属的画板。 */
    protected transient DrawPanel drawPanel;
    protected transient PrimitiveApplicationProperty applicationProperty;

    public Lay(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
        // The property is fetched once, so a layer keeps the object returned when it was built.
        this.applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();
    }

    /** 绘制本层。 */
    public abstract void paint(Graphics g);

    public PrimitiveApplicationProperty getApplicationProperty() {
        return applicationProperty;
    }

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }
}
