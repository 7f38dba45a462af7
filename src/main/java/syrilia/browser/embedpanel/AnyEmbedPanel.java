/*
 * A placeholder embeddable panel that stores a class-name string and a properties object for other
 * code to read or update. Its image-size, transform, scale and refresher overrides do nothing, and
 * both scale getters return 0. The editor classes use its static string fields as keys in their
 * property sets.
 */
package syrilia.browser.embedpanel;

import java.awt.geom.AffineTransform;

import javax.swing.JButton;
import javax.swing.JPanel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class AnyEmbedPanel extends EmbeddablePanel {
    public AnyEmbedPanel() {
        super();
        setOpaque(false);
    }

    @Override
    public void setImageSize(float width, float height) {
    }

    @Override
    public void setAffineTransform(AffineTransform affineTransform) {
    }

    @Override
    public float getScaleX() {
        // Returns the constant 0 whatever scale was set, because setScale, setScaleX and setScaleY
        // store nothing.
        return 0;
    }

    @Override
    public float getScaleY() {
        return 0;
    }

    @Override
    public void initPanelEveryTime() {
    }

    /**
     * Each call builds a new panel holding one button, so callers get a distinct instance every
     * time.
     */
    public JPanel getEmbeddablePanelConfigPanel() {
        JPanel panel = new JPanel();
        JButton button = new JButton("ddddd");
        panel.add(button);

        return panel;

    }

    @Override
    public void setScale(float f, float f1) {
    }

    @Override
    public void setScaleX(float f) {
    }

    @Override
    public void setScaleY(float f) {
    }

    @Override
    public void startRefresher() {
    }

    @Override
    public void stopRefresher() {
    }

    public void restoreScreenScale() {
    }

    public String getPanelClassName() {
        return panelClassName;
    }

    public void setPanelClassName(String panelClassName) {
        this.panelClassName = panelClassName;
    }

    private String panelClassName = null;
    /**
     * These public static strings are the property keys that the editor classes write and read;
     * changing a value here changes the keys both sides use.
     */
    public static String CLASS_NAME = "路径";
    public static String SWITCHApp = "切换应用";
    private ObjectProperties embeddablePanelProperties;

    @Override
    public void setProperties(ObjectProperties embeddablePanelProperties) {
        this.embeddablePanelProperties = embeddablePanelProperties;
    }

    /**
     * 设置嵌入面板属性组中的单个属性。
     */
    public void setProperty(String name, Object value) {
        // setProperties must have been called first, because the field starts unset and this call
        // goes straight to it.
        embeddablePanelProperties.setProperty(name, value);
    }

    public static String XML_NAME = "配置文件名";
}
