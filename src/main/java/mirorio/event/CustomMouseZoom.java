package mirorio.event;

import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;

import javax.media.j3d.Transform3D;

import syrilia.browser.view.DrawPanel;

/**
 * 扩展MouseZoom类，自定义缩放变换.
 *
 */
public class CustomMouseZoom extends MouseZoom implements MouseBehaviorCallback {


    private DrawPanel drawPanel = null;

    /**
     * Creates a zoom behavior that reports its own transform changes.
     *
     * @param drawPanel The DrawPanel this behavior belongs to.
     */
    public CustomMouseZoom(DrawPanel drawPanel) {
        super();
        // MouseBehaviorCallback的目的是监听TransformGroup的3D变换
        setupCallback(this);
        this.drawPanel = drawPanel;


    }


    /**
     * This required method for MouseBehaviorCallback must be overridden
     * since it is abstract method, but not used.
     */
    @Override
    public void transformChanged(final int type, final Transform3D transform) {
    }

    /**
     * TransformGroup的3D变换通知，此处不做处理。
     */
    public void transformChanged(final Transform3D transform) {
    }


}
