/*
 * Handles drags over the drawing panel. On each dragOver it finds the fig under the pointer and
 * sets the shared drag cursor to copy over empty space, to a hand over a FigTarget that accepts
 * the dragged KeyIDData, and to no-drop otherwise. An accepting fig is highlighted by making it
 * the selection. On drop the same check is repeated; an accepting fig takes the target info, gets
 * its text box attributes filled, gets an undo record and becomes the selection. Enter, exit and
 * action-change events are ignored.
 */
package syrilia.picture.interaction.DragAndDropManager;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.Vector;

import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.picture.AppTool;
import syrilia.picture.action.ActionRecordName;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.DropContext;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * 
 * 类描述：拖动响应接收适配器
 */
public class FigDropTargetAdapter implements DropTargetListener {

    private DrawPanel drawPanel;

    /**
     * Holds one fig just long enough to pass it to PicKit, and is set back to null right after
     * each use.
     */
    private Vector<Fig> figVector;

    public FigDropTargetAdapter(DrawPanel tDrawPanel) {
        this.drawPanel = tDrawPanel;
    }

    public void dragEnter(DropTargetDragEvent tDtde) {

    }

    public void dragOver(DropTargetDragEvent tDtde) {
    	// The drag cursor lives in DropContext, so with no context there is nothing to update.
    	if(DropContext.getContext() == null) return;
        this.drawPanel.requestFocus();
        KeyIDData tKeyIDData = getTransferData(tDtde.getTransferable());
        Fig tFig = AppTool.getBestFigOnPoint(tDtde.getLocation(),
                this.drawPanel);
        if (tFig == null) {
            // The cursor is changed and the selection cleared only when the cursor differs, so
            // repeated dragOver events over empty space don't repaint every time.
            if (!DropContext.getContext().getCursor().getName().equals(
            		DragSource.DefaultCopyDrop.getName())) {
                DropContext.getContext().setCursor(DragSource.DefaultCopyDrop);
                //清除屏幕上选中图元
                PicKit.clearSelectFigs(this.drawPanel.getBaseFrame());
                this.drawPanel.repaint();
            }
        } else if (tFig instanceof FigTarget&&tKeyIDData != null&&DropReceiverManager.checkDragSourceAndTarget(tKeyIDData,
                (FigTarget) tFig)) {
            // The highlight is done only when entering the accepting state, not on every move over
            // the same fig.
            if (!DropContext.getContext().getCursor().getName().equals(
                    new Cursor(Cursor.HAND_CURSOR).getName())) {
                DropContext.getContext().setCursor(new Cursor(Cursor.HAND_CURSOR));

                //鼠标进入，Fig突出显示
                this.figVector = new Vector<Fig>();
                this.figVector.add(tFig);
                PicKit.setSpecifyFigsSelected(this.drawPanel.getBaseFrame(), this.figVector);
                this.figVector = null;
                this.drawPanel.repaint();
            }
        } else {
            if (!DropContext.getContext().getCursor().getName().equals(
                    DragSource.DefaultCopyNoDrop.getName()))
                DropContext.getContext().setCursor(DragSource.DefaultCopyNoDrop);
        }
    }

    public void dropActionChanged(DropTargetDragEvent tDtde) {

    }

    public void dragExit(DropTargetEvent evt) {

    }

    public void drop(DropTargetDropEvent tDtde) {
        // The drop is accepted as a move before the target is checked, so a drop on empty space or
        // on a refusing fig ends with nothing changed.
        tDtde.acceptDrop(DnDConstants.ACTION_MOVE);
        KeyIDData tKeyIDData = getTransferData(tDtde.getTransferable());
        Fig tFig = AppTool.getBestFigOnPoint(tDtde.getLocation(),
                this.drawPanel);
        if (tFig == null) {
        } else {
            if (tFig instanceof FigTarget && tKeyIDData != null
                    && DropReceiverManager.checkDragSourceAndTarget(
                            tKeyIDData, (FigTarget) tFig)) {
                DropReceiverManager.setDragTargetInfo(tKeyIDData,
                        (FigTarget) tFig);
                //自动加装元件属性
                AutoRelevanceAttribute.autoRelevanceAttribute(tFig,this.drawPanel);
                //添加撤销重做功能
                ActionRecordName actionRecordName = new ActionRecordName(this.drawPanel.getManager().getSelectedFigs(),this.drawPanel.getManager().getUnselectedFigs(),tFig.getRecordname(),tFig.getRecordname());
                this.drawPanel.getManager().getActionManager().addAction(actionRecordName);
                
                this.figVector = new Vector<Fig>();
                this.figVector.add(tFig);
                PicKit.setSpecifyFigsSelected(this.drawPanel.getBaseFrame(), this.figVector);
                this.figVector = null;
                this.drawPanel.repaint();
            }
        }
    }

    public KeyIDData getTransferData(Transferable tTransferable) {
        KeyIDData data = null;
        DataFlavor[] df = tTransferable.getTransferDataFlavors();
        // Only the first offered flavor is tried. Returns null if it is unsupported, holds no
        // KeyIDData or reading fails; callers then refuse the drop.
        if (tTransferable.isDataFlavorSupported(df[0])) {
            try {
                Object tData = tTransferable.getTransferData(df[0]);
                if (tData instanceof KeyIDData) {
                    data = (KeyIDData) tData;
                }
            } catch (UnsupportedFlavorException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
