/*
 * Keeps a list of ground-point figures and highlights the one under the mouse while the panel is
 * in browse mode. updateCheckFigs rebuilds the list from the panel manager's figure index, and
 * addCheckFig appends to it. mouseMoved reads the list and keeps at most one selected figure
 * between calls. Only mouse movement is handled; the other listener methods do nothing.
 */
package syrilia.browser.control;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigGroundPoint;
import syrilia.fig.FigPrimitive;

/**
 * <p>类说明：挂地线管理</p>
 */

public class CheckManager
    implements MouseListener, MouseMotionListener {

    // 所属的画板
    private DrawPanel drawPanel = null;

    // 接地线位置图元
    private Vector checkFigs = new Vector();

    // 应用属性
    private BrowserProperty applicationProperty = null;

    // 挂地线弹出菜单
    private JPopupMenu checkMenu = new JPopupMenu();

    // 挂地线菜单项
    private JMenuItem checkMenuItem = new JMenuItem();

    // 当前选择的接地线图元
    private FigGroundPoint selectCheckFig = null;

    /**
     * 构造函数
     *
     * @param drawPanel DrawPanel
     */
    public CheckManager(DrawPanel drawPanel) {
        this.drawPanel = drawPanel;
        checkMenuItem.setText("挂地线");
        checkMenu.add(checkMenuItem);
        // Scales are read from this property on every move, so zoom changes take effect without
        // rebuilding anything.
        applicationProperty = this.drawPanel.getBrowser().
            getApplicationProperty();

    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * 在本类中没有实现，但必须实现本方法。
     *
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * 鼠标移动时，看一下目前选定的接地线是否依然选中；
     * 如果否，则把选中的撤消；而且看看当前点把否选中了新的接地线
     *
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
    	// In any other mode the method returns early, and a current selection stays as it is.
    	if (!(drawPanel.getManager().getModeManager().getCurrentMode() instanceof BrowseMode))
    		return;
		
		// Screen pixels are divided by screenScale times widthScale for x, and by screenScale
		// times highScale for y, to get figure coordinates. For example, x = 300 with screenScale
		// 2 and widthScale 1.5 gives 100.
		FigPrimitive select = null;
        int selectCount = 0;
        // 当前有选中的接地线
        if (selectCheckFig != null) {
            // 鼠标还在当前的接地线上
            if (selectCheckFig.isSelectOn( (float)e.getX() / (applicationProperty.getScreenScale() *
                applicationProperty.getWidthScale()), (float)e.getY() / (applicationProperty.getScreenScale() *
                applicationProperty.getHighScale()),
                                         applicationProperty.
                                         getSelectRectangleSize())) {
                return;
            } else { // 鼠标已经离当前接地线了
                // Leaving a figure only clears it; a figure under the new point is found on the
                // next move, once selectCheckFig is null. The redraw runs before paintImmediately
                // so the repainted bounds show the cleared state.
                selectCheckFig.setSelected(false);
                drawPanel.getManager().
                    redraw();
                drawPanel.paintImmediately(selectCheckFig.
                    getRectBounds().getBounds());
                selectCheckFig = null;
            }
        } else { // 没有选中的接地线
            // The first figure in list order that is hit wins and the scan stops, so selectCount
            // ends as 0 or 1.
            for (int i = 0; i < checkFigs.size(); i++) {
                FigPrimitive obj = (FigPrimitive) checkFigs.get(i);
                if (obj.isSelectOn( (float)e.getX() / (applicationProperty.getScreenScale() *
                    applicationProperty.getWidthScale()), (float)e.getY() / (applicationProperty.getScreenScale() *
                    applicationProperty.getHighScale()),
                                   applicationProperty.getSelectRectangleSize())) {
                    selectCheckFig = (FigGroundPoint) obj;
                    selectCheckFig.setSelected(true);
                    selectCount++;
                    break;
                }
            }
            // The cursor changes only when a figure is found; nothing here resets it when the
            // mouse leaves.
            if (selectCount > 0) {
                // 改变光标形状
                drawPanel.setCursor(ResourceStorage.cursorClick);
                drawPanel.getManager().redraw();
                drawPanel.paintImmediately(selectCheckFig.
                                           getRectBounds().getBounds());
            }
        }
    }

    /**
     * 添加新的接地线
     *
     * @param createFig Fig
     */
    public void addCheckFig(Fig createFig) {
        // No duplicate check is made. The figure must be a FigGroundPoint because mouseMoved casts
        // every hit to that type, and a later updateCheckFigs discards what was added here.
        checkFigs.add(createFig);
    }
    
    /**
     * 更新所有的接地线
     */
    public void updateCheckFigs() {
        // This clears checkFigs and rebuilds it from the current index. Hashtable order is
        // unspecified, which also sets which of several overlapping figures is hit first.
        checkFigs.clear();
        Fig temp=null;
        Hashtable<Long,Fig> indexFigs=drawPanel.getManager().getIndexFigs();
        Enumeration allKeys=indexFigs.keys();
        int i=0;
        while(allKeys.hasMoreElements()){
        	temp=indexFigs.get((Long)allKeys.nextElement());
            // Only ground-point figures are kept, which keeps the cast in mouseMoved valid for
            // figures gathered here.
            if (temp instanceof FigGroundPoint) {
                checkFigs.add(temp);
            }
        }
    }
}
