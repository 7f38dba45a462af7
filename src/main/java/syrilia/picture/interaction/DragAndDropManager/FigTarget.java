/*
 * Contract for figs that accept a dropped KeyIDData: first check whether it fits, then take its
 * information.
 */
package syrilia.picture.interaction.DragAndDropManager;

import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * 
 * 类描述：拖动响应 接口.
 */
public interface FigTarget {
    public boolean checkDragSourceAndTarget(KeyIDData tKeyIDData);

    public void setDragTargetInfo(KeyIDData tKeyIDData);
}
