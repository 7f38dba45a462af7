/*
 * Attaches AWT drop targets to a drawing panel, using FigDropTargetAdapter, or to any component
 * with a given listener. It also forwards the check and target setup calls to a FigTarget; a null
 * target means a refused check and no setup.
 */
package syrilia.picture.interaction.DragAndDropManager;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import syrilia.picture.interaction.DrawPanel;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * 
 * 类描述：拖动响应接收管理器，设置drawpanel为拖动响应接收component，
 * 并通过类FigDropTargetAdapter对拖动过程中的相关事件进行响应。
 */
public class DropReceiverManager {
    public static void registorDropReceiver(DrawPanel tDrawPanel) {
        // The DropTarget constructor registers itself on the component, so the new object does not
        // need to be kept.
        new DropTarget(tDrawPanel,
                new FigDropTargetAdapter(tDrawPanel));
    }
    
    public static void registorDropReceiver4Com(Component tDrawPanel,DropTargetListener dropTargetListener) {
        new DropTarget(tDrawPanel,
        		dropTargetListener);
    }

    public static boolean checkDragSourceAndTarget(KeyIDData tKeyIDData,
            FigTarget tDragTarget) {
    	// Stays false when no fig is under the pointer, so a drop there counts as refused.
    	boolean flag = false;
        if(tDragTarget != null)
        	flag = tDragTarget.checkDragSourceAndTarget(tKeyIDData);
        return flag;
    }

    public static void setDragTargetInfo(KeyIDData tKeyIDData,
            FigTarget tDragTarget) {
        if(tDragTarget != null)
        	tDragTarget.setDragTargetInfo(tKeyIDData);
    }
}
