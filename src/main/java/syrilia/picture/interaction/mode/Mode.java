/*
 * Base for the editor's modes: each mode is a keyboard and mouse listener with two abstract hooks,
 * quit for leaving the mode and paint for drawing its temporary graphics. The constructor caches
 * the drawing panel and the application properties. When the panel already has a manager, it also
 * caches the manager's selected and unselected lists, which subclasses read and change directly.
 * The static fields are shared by every mode instance.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.ListIterator;

import syrilia.fig.Fig;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Manager;

/**
 * 画面编辑器所有操作模式的基类：把键盘、鼠标事件转成对图元的创建和编辑。
 * 监听方法在此都不做事，子类只覆盖自己处理的事件。
 */
public abstract class Mode implements KeyListener, MouseListener, MouseMotionListener {
    protected DrawPanel drawPanel;
    protected PictureApplicationProperty applicationProperty;

    /** 所有模式共用的临时变量。 */
    public static ListIterator listIterator;
    public static Fig tempFig;
    public static Point tempJavaPoint = new Point();

    protected ArrayList figs;
    protected ArrayList selectedFigs;
    protected ArrayList unselectedFigs;

    /**
     * 模式的构造函数。默认模式在管理器构造时就建立，那时画板还没有管理器，选择列表留给子类取。
     * @param drawPanel 所属的绘图面板。
     */
    public Mode(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
        this.applicationProperty = PictureApplicationProperty.getApplicationProperty();
        // A mode created before the panel has a manager keeps both selection fields null until
        // clearSelectFigs or a subclass fills them.
        Manager manager = drawPanel.getManager();
        if (manager != null) {
            this.selectedFigs = manager.getSelectedFigs();
            this.unselectedFigs = manager.getUnselectedFigs();
        }
    }

    /** 退出本模式时的操作。 */
    public abstract void quit();

    /** 绘制本模式的临时图形。 */
    public abstract void paint(Graphics g);

    public DrawPanel getDrawPanel() {
        return drawPanel;
    }

    public PictureApplicationProperty getApplicationProperty() {
        return applicationProperty;
    }

    // 键盘接口
    public void keyTyped(KeyEvent evt) {
    }

    public void keyPressed(KeyEvent evt) {
    }

    public void keyReleased(KeyEvent evt) {
    }

    // 鼠标接口
    public void mouseClicked(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mouseDragged(MouseEvent evt) {
    }

    public void mouseMoved(MouseEvent evt) {
    }

    public void setFigs(ArrayList figs) {
        this.figs = figs;
    }

    public ArrayList getFigs() {
        return this.figs;
    }

    /**
     * 清空选择：两个列表都清空后，把所有可见且存在的图元放回未选中列表。
     */
    public void clearSelectFigs() {
        // Both lists are fetched from the manager again, so this also works for a mode whose
        // constructor found no manager.
        this.selectedFigs = drawPanel.getManager().getSelectedFigs();
        this.unselectedFigs = drawPanel.getManager().getUnselectedFigs();
        this.selectedFigs.clear();
        this.unselectedFigs.clear();
        ArrayList all = drawPanel.getManager().getAllVisibledFigs();
        for (int i = 0; i < all.size(); i++) {
            Fig fig = (Fig) all.get(i);
            // Figures whose exist flag is false end up in neither list.
            if (fig.getExistFlag()) {
                unselectedFigs.add(fig);
            }
        }
    }
}
