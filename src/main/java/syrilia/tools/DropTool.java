/*
 * Wires Swing components into AWT drag and drop. A DrawPanel is registered as a drop target. While
 * a drag passes over it, the cursor switches depending on whether AppTool finds a figure under the
 * pointer. On drop, the transfer is turned into a String or a single file and passed straight to
 * PicEditDropManager. A component registered as a drag source starts drags with a fixed
 * StringSelection. Its recognizer is kept in a client property so removeDropSender can detach it
 * later.
 */
package syrilia.tools;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;

import syrilia.picture.AppTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.PicEditDropManager;

/**
 * 托拽工具
 */
public class DropTool
{
    /**
     * 注册托拽元素标记
     */
    private static final String DGR = "DGR";

    /**
     * 注册托拽信息接受者（JComponent可以接受托拽信息）
     * @param target JComponent
     * @param adapter DropTargetAdapter
     */
    private static void registorDropReceiver(JComponent target,
                                             DropTargetAdapter adapter)
    {
        // The DropTarget constructor attaches itself to the component, so no reference needs to be
        // kept.
        new DropTarget(target, adapter);
    }

    /**
     * 注册托拽信息发送者（即JComponent可以拽出托拽信息）
     * @param source JComponent
     * @param listener DragGestureListener
     */
    private static void registorDropSender(JComponent source,
                                           DragGestureListener listener)
    {
        // Creates a recognizer for copy or move gestures and stores it on the component. Without
        // the stored reference, removeDropSender could not find it.
        saveDragGestureRecognizer(source,
                                  DragSource.getDefaultDragSource().
                                  createDefaultDragGestureRecognizer(source,
                DnDConstants.ACTION_COPY_OR_MOVE,
                listener));
    }

    /**
     * 保存托拽元素
     * @param dragSource JComponent
     * @param recognizer DragGestureRecognizer
     */
    private static void saveDragGestureRecognizer(JComponent dragSource,
        DragGestureRecognizer recognizer)
    {
        // Key DGR holds one recognizer per component, and a later registration replaces the stored
        // entry.
        dragSource.putClientProperty(DGR, recognizer);
    }

    /**
     * 删除托拽元素中的JComponent对象
     * @param recognizer DragGestureRecognizer
     */
    private static void removeDragGestureRecognizer(DragGestureRecognizer
        recognizer)
    {
        if (recognizer != null)
        {
            // Setting the component to null detaches the recognizer, so gestures on that component
            // no longer start drags. A null value means nothing was registered.
            recognizer.setComponent(null);
        }
    }

    /**
     * 删除托拽元素
     * @param dragSource JComponent
     */
    public static void removeDropSender(JComponent dragSource)
    {
        // A component that was never registered returns null here, and the call then does nothing.
        removeDragGestureRecognizer((DragGestureRecognizer)
                                    dragSource.getClientProperty(DGR));
    }

    /**
     * 注册托拽信息接收者
     * 方法：
     * 对于接收托拽信息的DrawPanel，调用以下方法，即可把其作为托拽信息接收者:
     * <pre><code>
     * DropTool.registorDropReceiver(drawpanel);
     * </code></pre>
     *
     * <p>托拽经过时根据鼠标下是否有图元切换光标；放下时取得托拽数据并立即交给PicEditDropManager处理。
     * </p>
     * @param drawpanel DrawPanel
     */
    public static void registorDropReceiver(final DrawPanel drawpanel)
    {
        // 在DrawPanel上注册数据接收器
        registorDropReceiver(drawpanel, new DropTargetAdapter()
        {
            /**
             * 托拽经过时改变光标
             * @param dtde DropTargetDragEvent
             */
            public void dragOver(DropTargetDragEvent dtde)
            {
                // The cursor is managed only while DropContext holds a context. Otherwise dragOver
                // gives no feedback.
                if (DropContext.getContext() != null)
                {
                    Point p = dtde.getLocation();
                    // A null result from getMoveOnFig selects the copy-drop cursor, and anything
                    // else selects the hand cursor.
                    if (AppTool.getMoveOnFig(p.x, p.y, drawpanel) == null)
                    {
                        // dragOver fires repeatedly as the pointer moves, so comparing cursor
                        // names skips setting the same cursor again each time.
                        if (DropContext.getContext().getCursor().getName().
                            equals(DragSource.DefaultCopyDrop.getName()))
                        {
                            return;
                        }
                        else
                        {
                            DropContext.getContext().
                                setCursor(DragSource.DefaultCopyDrop);
                        }
                    }
                    else
                    {
                        if (DropContext.getContext().getCursor().getName().
                            equals(new Cursor(Cursor.HAND_CURSOR).getName()))
                        {
                            return;
                        }
                        else
                        {
                            DropContext.getContext().
                                setCursor(new Cursor(Cursor.HAND_CURSOR));
                        }
                    }
                }
            }

            /**
             * 在DrawPanel对象中实现托拽处理数据的功能
             * @param dtde DropTargetDropEvent
             */
            public void drop(DropTargetDropEvent dtde)
            {
                // 接受托拽数据
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                // The location is in the panel's coordinates and goes to processDropEvent with the
                // data, which may be null.
                Point p = dtde.getLocation();
                // 直接处理托拽事件
                PicEditDropManager.processDropEvent(getDropData(dtde), p,
                                                    drawpanel);
            }
        });
    }

    /**
     * 由托拽事件获得托拽数据 支持字符串和单个文件两种DataFlavor
     * @param dtde DropTargetDropEvent
     * @return Object
     */
    private static Object getDropData(DropTargetDropEvent dtde)
    {
        // Stays null when no flavor yields usable data, and the caller passes that null on.
        Object data = null;
        // 如果有相对应的DataFlavor，转化数据
        // 转换出错时输出错误信息，继续尝试下一个DataFlavor
        DataFlavor[] dfs = dtde.getTransferable().getTransferDataFlavors();
        DataFlavor df;
        // Flavors are tried in the order the Transferable lists them, and the first one that
        // yields data ends the loop.
        for (int i = 0; i < dfs.length; i++)
        {
            df = dfs[i];
            try
            {
                if (df.equals(DataFlavor.stringFlavor))
                {
                    data = dtde.getTransferable().getTransferData(df);
                    break;
                }
                else if (df.equals(DataFlavor.javaFileListFlavor))
                {
                    List list = (List)dtde.getTransferable().getTransferData(df);
                    // Only a list of exactly one file is used. An empty list or several files fall
                    // through to the next flavor.
                    if(list != null && list.size() == 1)
                    {
                        data = list.get(0);
                        break;
                    }
                }
            }
            catch (Exception ex)
            {
                // A failed conversion is printed and the loop moves on to the next flavor.
                ex.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 注册托拽发送者
     * 在这里编写托拽发送者到底发送什么数据等等
     * @param dragger JComponent
     */
    public static void registorDropSender(JComponent dragger)
    {
        // 注册托拽发送者
        registorDropSender(dragger, new DragGestureListener()
        {
            /**
             * 当托拽发生，托拽监听器感受到即开始进行响应
             * @param dge DragGestureEvent
             */
            public void dragGestureRecognized(DragGestureEvent dge)
            {
                // 托拽的开始点
                Point p = dge.getDragOrigin();
                // 以DefaultLinkDrop光标开始托拽
                // 托拽数据为一个StringSelection对象
                // 此处新建一个DragSourceListener指示托拽状态
                dge.startDrag(DragSource.DefaultLinkDrop,
                              new StringSelection("transferData"),
                              new DragSourceAdapter()
                {
                    // Only reads the pointer location and does not change the drag state or the
                    // cursor.
                    public void dragOver(DragSourceDragEvent dge)
                    {
                        // 得到鼠标所在位置
                        Point p = dge.getLocation();
                    }
                });
            }
        });
    }

    /**
     * 托拽数据
     */
    private static class TransferData implements Transferable,
        ClipboardOwner
    {
        /**
         * Human-presentable name given to the custom flavor.
         */
        private static final String DATESIGN = "JCC";
        /**
         * Index into flavors that getTransferData checks against.
         */
        private static final int STRING = 0;
        private static final DataFlavor[] flavors =
            {
            new DataFlavor(String.class, DATESIGN)
        };

        private String data;

        public TransferData(String data)
        {
            this.data = data;
        }

        /**
         * 返回本次托拽数据支持的DataFlavor
         * @return DataFlavor[]
         */
        public DataFlavor[] getTransferDataFlavors()
        {
            // Returns a clone so that callers cannot change the shared static array.
            return flavors.clone();
        }

        /**
         * 是否支持指定格式
         * @param flavor DataFlavor
         * @return boolean
         */
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            for (int i = 0; i < flavors.length; i++)
            {
                // DataFlavor.equals compares MIME type and representation class.
                if (flavor.equals(flavors[i]))
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * 按指定格式返回托拽数据
         * @param flavor DataFlavor
         * @return Object
         * @throws UnsupportedFlavorException
         * @throws IOException
         */
        public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException
        {
            // Only the single custom flavor is served. Any other flavor throws
            // UnsupportedFlavorException, as the Transferable contract expects.
            if (flavor.equals(flavors[STRING]))
            {
                return data;
            }
            else
            {
                throw new UnsupportedFlavorException(flavor);
            }
        }

        /**
         * 失去剪贴板所有权时的处理函数
         * @param clipboard Clipboard
         * @param contents Transferable
         */
        public void lostOwnership(Clipboard clipboard, Transferable contents)
        {
        }
    }
}
