/*
 * Hosts a Canvas3D inside a DrawPanel and acts as the 3D view. The constructor creates the canvas,
 * attaches browser, file info and a UniverseManager, then opens the file, loads key sets, adds
 * input listeners and prepares a map background. It then sizes itself to its parent and finally
 * initialises the universe. As a listener on the parent, it stays 5 pixels smaller than the parent
 * on every resize; cleanUp releases the universe and stops that tracking.
 */
package mirorio.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.swing.JComponent;

import syrilia.Browser;
import syrilia.browser.control.OpenMethod;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.BackgroundMapLay;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FileInfo;

/**
 * 新的UniversePanel制定
 */
public class UniversePanel extends DrawPanel implements ComponentListener {

    private Canvas3D canvas3D = null; // 核心
    private Cursor currentCursor = new Cursor(Cursor.DEFAULT_CURSOR); // 光标

    private JComponent owner = null; // 组件侦听

    /**
     * Static, so the flag is shared by every UniversePanel.
     */
    private static boolean isPlainContour = true;                        //true表示作为平面等高线地图上的一个panel而存在


    public UniversePanel(Browser browser, FileInfo fileinfo, JComponent parent) {
        super(null); // 3D面版并无层级
        this.setLayout(new BorderLayout());
        canvas3D = createCanvas3D(browser.getMidPanel());
        this.add(canvas3D, BorderLayout.CENTER); // 核心
        this.setBrowser(browser);
        this.setFileInfo(fileinfo);
        // The manager is created before the file is opened and before the listeners are added,
        // since the following lines reach it through getManager().
        this.setManager(new UniverseManager(this));

        OpenMethod.open(this, this.fileinfo, true);
        this.getManager().getKeySetManager().updateKeySets();

        this.addKeyListener(this.getManager());
        this.addMouseListener(this.getManager());
        this.addMouseMotionListener(this.getManager());
        this.addMouseWheelListener(this.getManager());

        this.setFocusable(true);

        BackgroundLay backgroundLay = this.manager.getRedrawManager().getBackgroundLay();
        if ((backgroundLay instanceof BackgroundMapLay)) {
            ((BackgroundMapLay) backgroundLay).initGeoMapInfo();
        }

        owner = parent;
        // Listens to the parent for later resizes and sizes the panel now, since no resize event
        // arrives for the current size.
        owner.addComponentListener(this);
        componentResizeAction(owner);
        ( (UniverseRedrawManager) this.manager.getRedrawManager()).initUniverse();
    }

    public Canvas3D getCanvas3D() {
        return canvas3D;
    }

    public Cursor getCurrentCursor() {
        return currentCursor;
    }

    public void setCurrentCursor(Cursor currentCursor) {
        this.currentCursor = currentCursor;
    }

    private void componentResizeAction(JComponent panel){
        Dimension size=panel.getSize();
        // A parent of 800×600 gives a panel of 795×595.
        size.setSize(size.getWidth() - 5, size.getHeight() - 5);
        setPreferredSize(size);
        setSize(size);
        // Revalidates the parent so its layout picks up the new size.
        panel.validate();
    }


    public void componentResized(ComponentEvent e) {
        componentResizeAction(owner);

    }

    public void componentMoved(ComponentEvent e) {

    }

    public void componentShown(ComponentEvent e) {

    }

    public void componentHidden(ComponentEvent e) {

    }

    /**
     * After this the parent's resizes are no longer tracked.
     */
    public void cleanUp(){
        ((UniverseRedrawManager)this.getManager().getRedrawManager()).getSimpleUniverse().cleanup();
        owner.removeComponentListener(this);
    }

    private Canvas3D createCanvas3D(Component component) {
        GraphicsDevice device;

        // Uses the device the component is already on; without a configuration yet, falls back to
        // the default screen.
        if (component.getGraphicsConfiguration() != null) {
            device = component.getGraphicsConfiguration().getDevice();
        } else {
            device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        }
        GraphicsConfiguration c = device.getBestConfiguration(new GraphicsConfigTemplate3D());
        return new Canvas3D(c);
    }

    /**
     * Returns null.
     */
    public Rectangle getDrawPanelVisibleRectangleOnScreen() {
        return null;
    }


    /**
     * @param selectfile File
     */
    public void paintToJpgFile(File selectfile) {
    }

    /**
     * Final, so subclasses keep reporting this panel as 3D.
     */
    public final boolean is3DPanel() {
        return true;
    }

    public static boolean isPlainContour() {
        return isPlainContour;
    }

    public static void setPlainContour(boolean isPlainContour) {
        UniversePanel.isPlainContour = isPlainContour;
    }
}
