/*
 * Reacts to one mouse event id by picking the Fig under the cursor. On hover it highlights the
 * figure's handles and, for curved surfaces, moves the cut planes to the picked point. A left
 * press runs the figure's KeySet on a worker thread, and a right press or release opens a context
 * menu for surface or curve figures. processStimulus picks with pickCanvas, maps the picked node
 * to a Fig through the FigShapeManager, and looks up that Fig's KeySet by its id. lastSelectFig
 * carries the highlighted figure from one event to the next, so the highlight is undone when the
 * pointer reaches another figure or empty space.
 */
package mirorio.event;

import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.pickfast.behaviors.PickMouseBehavior;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickIntersection;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

import syrilia.browser.control.KeySetManager;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCurveSurface;
import syrilia.fig.FigSelectHandlerInterface;
import syrilia.fig.configFor3D_curve.Curve3DForLoader2;
import syrilia.util.KeySet;

import mirorio.base.UniversePanel;
import mirorio.base.UniverseRedrawManager;

/**
 * 触发器处理类，如鼠标移动、点击等事件触发后处理的事件.
 *
 *
 */
class MouseEventManager extends PickMouseBehavior {

    /**
     * 拾取Shape3D，Group，Link等类的对象工具.
     */
    private PickCanvas pickCanvas = null;

    /**
     * 事件类型
     */
    private int eventType = 0;

    /**
     * DrawPanel
     */
    private UniversePanel drawPanel = null;

    /**
     * Holds the figure picked by the previous event; it is reset to null once its highlight has
     * been undone.
     */
    private transient Fig lastSelectFig = null;

    /**
     * Construct a picking mouse behavior for the given event type.
     * @param c  The Canvas3D to monitor for mouse events
     * @param __branchGroup The branch group to pick from.
     * @param bounds The scheduling bounds.
     * @param drawPanel The DrawPanel
     * @param eventType The AWT event id to wake up on
     */
    public MouseEventManager(final Canvas3D c, final BranchGroup __branchGroup,
                             final Bounds bounds, final DrawPanel drawPanel,
                             final int eventType) {
        super(c, __branchGroup, bounds);

        // The panel must be a UniversePanel, because its cursor and manager methods are used
        // through this type.
        this.drawPanel = (UniversePanel)drawPanel;

        this.eventType = eventType;

        setSchedulingBounds(bounds);

        // This PickCanvas is built over the same branch group that was passed to the superclass,
        // and processStimulus uses it for all picking.
        final PickCanvas _pickCanvas = new PickCanvas(c, __branchGroup);

        // 设置拾取的允许偏差
        _pickCanvas.setTolerance(5.0f);
        // In GEOMETRY mode a pick hits only where the ray meets actual geometry, within the 5
        // pixel tolerance, rather than anywhere inside the bounds.
        _pickCanvas.setMode(PickTool.GEOMETRY); // 按几何形状拾取
        pickCanvas = _pickCanvas;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The behavior wakes only for the event id it was built with, so each instance serves
        // exactly one kind of mouse event.
        wakeupOn(new WakeupOnAWTEvent(eventType));

        super.wakeupOn(new WakeupOnAWTEvent(eventType));
    }

    /**
     * 处理事件触发后的基本处理动作.
     * @param criteria Enumeration
     */
    public void processStimulus(final Enumeration criteria) {

        try {

            // Only the first criterion and the first event of its array are read; any later events
            // in the same wakeup are ignored.
            WakeupCriterion wakeup = (WakeupCriterion) criteria.nextElement();
            MouseEvent evt  = (MouseEvent) ( (WakeupOnAWTEvent) wakeup).
                getAWTEvent()[0];

            PickResult pickResult = null;

            // Places the pick shape at the event's screen position before any pick is made.
            pickCanvas.setShapeLocation(evt);

            try {
                // When nothing is under the cursor, this undoes the highlight, restores the
                // default cursor and rearms, then returns early before the shared rearm at the
                // end.
                if (pickCanvas == null ||
                    (pickCanvas != null && pickCanvas.pickClosest() == null)) {

                    //进行状态复原
                    showFigSelectHandlerEffectBackToNormal();
                    drawPanel.setCurrentCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    drawPanel.setCursor(drawPanel.getCurrentCursor());

                    wakeupOn( new WakeupOnAWTEvent( eventType ) );
                    super.wakeupOn( new WakeupOnAWTEvent( eventType ) );
                    return;
                }

                // 得到拾取的最近的一个对象的PickResult
                pickResult = pickCanvas.pickClosest();
            } catch (Exception e) {}

            // A null pickResult, for example when picking threw, gives a null fig and so a null
            // keyset below.
            Fig fig = getMouseFig(pickResult);

            // When the pointer reaches a different figure, or empty space, the old highlight is
            // undone before lastSelectFig is replaced.
            if (lastSelectFig != fig) {
                showFigSelectHandlerEffectBackToNormal();
            }
            lastSelectFig = fig;

            //对fig 进行处理
            KeySet keyset = getKeyset(fig);

            boolean leftMouseButton = SwingUtilities.isLeftMouseButton(evt);
            Point pt = evt.getPoint();

            // A left press runs the figure's KeySet; any other button opens a menu, but only when
            // the figure is a FigCurveSurface or a Curve3DForLoader2.
            if (this.eventType == MouseEvent.MOUSE_PRESSED) {

                if (leftMouseButton) {
                    processPressEvent(keyset);
                }
                if (!leftMouseButton) {
                    //右键弹出式菜单
                	if(fig instanceof FigCurveSurface){
                		new syrilia.fig.configFor3D.PopupMenuFor3D((FigCurveSurface) fig, drawPanel).
                        show(drawPanel, (int) pt.getX(), (int) pt.getY());
                	}
                	if(fig instanceof Curve3DForLoader2){
              			new syrilia.fig.configFor3D.popupMenuFor3D_curve((Curve3DForLoader2) fig, drawPanel).
                        show(drawPanel, (int) pt.getX(), (int) pt.getY());
                	}
                }
            }
            // Releasing a non-left button also opens the menu, so both press and release listeners
            // can show one.
            if (this.eventType == MouseEvent.MOUSE_RELEASED) {
                if (!leftMouseButton) {
                    //右键弹出式菜单
                	if(fig instanceof FigCurveSurface){
                    	new syrilia.fig.configFor3D.PopupMenuFor3D((FigCurveSurface) fig, drawPanel).
                        show(drawPanel, (int) pt.getX(), (int) pt.getY());
                	}
                	if(fig instanceof Curve3DForLoader2){
              			new syrilia.fig.configFor3D.popupMenuFor3D_curve((Curve3DForLoader2) fig, drawPanel).
                        show(drawPanel, (int) pt.getX(), (int) pt.getY());
                	}
                }
            }
            if (this.eventType == MouseEvent.MOUSE_MOVED) {

                if (fig instanceof FigCurveSurface) { //按鼠标所指的交点更新曲面的切割位置

                   // The closest intersection is measured from this fixed point rather than from
                   // the current view position.
                   Point3d eyePositionPC = new Point3d(0,0,23);
                   PickIntersection pi = null;
                   Point3d intersection = null;

                   if(pickResult != null && (pi = pickResult
                 .getClosestIntersection(eyePositionPC))!=null) {
                    // The picked point's coordinates become the surface's cut positions for y, x
                    // and z.
                    intersection = pi.getPointCoordinates();
                    ((FigCurveSurface)fig).updateBoard_cutY((float)intersection.y);
                    ((FigCurveSurface)fig).updateBoard_cutX((float)intersection.x);
                    ((FigCurveSurface)fig).updateBoard_cutZ((float)intersection.z);
                   }
                }

               // This runs on every move event, so a point without a KeySet restores the stored
               // cursor.
               processMoveEvent(keyset);
            }

        } catch (Exception exception) {
            // Errors are printed, and control then falls through so the behavior is still rearmed.
            exception.printStackTrace();
        }

        // 重新等待下一次事件
        wakeupOn(new WakeupOnAWTEvent(this.eventType));
        // The wakeup is rearmed on every path except the early return above, which rearms on its
        // own.
        super.wakeupOn(new WakeupOnAWTEvent( this.eventType ) );
    }

    /**
     * This fills the abstract hook of PickMouseBehavior; it is left empty because processStimulus
     * does all the picking itself.
     */
    public void updateScene(final int xpos, final int ypos) {
    }

    /**
     * 获取KeySet.
     * @param fig Fig
     * @return Keyset
     */
    private KeySet getKeyset(final Fig fig) {
        KeySet keyset = null;
        if (fig != null) {
            // KeySets are keyed by a LongValue that wraps the figure's id.
            keyset = (KeySet) drawPanel.getManager().getKeySetManager().
                getKeysetFigMap()
                .get(new KeySetManager.LongValue(fig.getId()));

        }

        return keyset;

    }

    private Fig getMouseFig(final PickResult pickResult) {

        Fig fig = null;

        if (pickResult != null) {

            UniverseRedrawManager universeRedrawManager = ( UniverseRedrawManager )drawPanel.getManager().getRedrawManager();

            // A picked Primitive is looked up first, because a figure may be registered by its
            // Primitive container.
            final Primitive primitive = (Primitive) pickResult.getNode(PickResult.
                PRIMITIVE);
            final Shape3D __shape = (Shape3D) pickResult.getNode(PickResult.
                SHAPE3D);

            //得到Fig的Shape3D容器
            if (primitive != null) {
                fig = universeRedrawManager.getFigShapeManager()
                    .getFig(primitive);

            }

            //对于普通的Fig情况
            if (fig == null) {

                // If there is no Primitive, or no Fig is registered for it, the bare Shape3D is
                // tried next.
                if (__shape != null) {
                    fig = universeRedrawManager.getFigShapeManager()
                        .getFig(__shape);
                }

            }
        }

        return fig;
    }

    /**
     * 把KeySet对象放在线程中执行.
     * @param keyset KeySet
     */
    private void keysetExecute(final KeySet keyset) {
        // A null keyset does nothing; otherwise the KeySet runs on a new thread so the behavior
        // returns without waiting.
        if (keyset != null) {
            (new Thread() {
                @Override
                public void run() {
                    // The wait cursor is set for the duration of execute, and the default cursor
                    // is set after it returns.
                    drawPanel.setCurrentCursor(new Cursor(Cursor.WAIT_CURSOR));
                    drawPanel.setCursor(drawPanel.getCurrentCursor());
                    keyset.execute(drawPanel.getBrowser());
                    drawPanel.setCurrentCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    drawPanel.setCursor(drawPanel.getCurrentCursor());
                }
            }).start();
        }
    }

    /**
     * 鼠标触发事件后处理.
     * @param keyset KeySet
     */
    private void processPressEvent(final KeySet keyset) {
        keysetExecute(keyset);
        // Runs on the calling thread just after the worker has been started.
        drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
    }

    /**
     * 鼠标移动事件后处理.
     * @param keyset KeySet
     */
    private void processMoveEvent(final KeySet keyset) {
        // A figure with a KeySet gets a crosshair and a highlight; otherwise the panel goes back
        // to its stored current cursor.
        if (keyset != null) {
            drawPanel
                .setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
            showFigSelectHandlerEffect(keyset);
        }else {
            drawPanel.setCursor(drawPanel.getCurrentCursor());

        }
    }

    /**
     * 显示最近选中Fig的选择效果.
     */
    private void showFigSelectHandlerEffect(final KeySet keyset) {

        if (keyset != null) {
            // processStimulus has already set lastSelectFig to the figure that was just picked, so
            // that figure is the one highlighted.
            if(lastSelectFig != null){
                FigSelectHandlerInterface sh = lastSelectFig.getFigSelectHandlerInterface();
                if (sh != null) {
                    System.err.println("selected --------");
                    sh.paintAllHandleEffect3D(drawPanel, lastSelectFig);
                }
            }

        }

    }

    private void showFigSelectHandlerEffectBackToNormal() {
        if (lastSelectFig == null) {
            return;
        }
        FigSelectHandlerInterface sh = lastSelectFig.
            getFigSelectHandlerInterface();
        // lastSelectFig is cleared only when a handler exists; a figure without a handler stays
        // recorded.
        if (sh != null) {
            System.err.println("select back--------");
            sh.piantAllHandleEffectToNormal3D(drawPanel, lastSelectFig);
            lastSelectFig = null;
        }
    }

}
