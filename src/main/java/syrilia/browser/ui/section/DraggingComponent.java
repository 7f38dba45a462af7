/*
 * Drag-and-drop helpers that move a tree node's text into a table as a new section row.
 * registerDropSender makes a JTree start a drag carrying the node's toString text in a
 * TransferData. When the drag enters a target, the DragSourceContext is handed to the shared
 * DropContext class, found by reflection. The registorDropReceiver overloads attach a DropTarget
 * to a scroll pane or table. On drop, the text is pulled out with getDropData and a row is
 * appended to the given model, but only while the condition table has a selected row.
 */
package syrilia.browser.ui.section;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class DraggingComponent
{

	private static final String DGR = "DGR";

	// 拖放环境共享类的实现
	private static Method method = null;

	private static final String classname = "syrilia.tools.DropContext";

	private static final String methodname = "setContext";

	/**
	 * Looks up the shared context class once. If the class or method is missing, method stays null
	 * and setContext does nothing.
	 */
	static
	{
		try
		{
			method = Class.forName(classname).getMethod(methodname,
					new Class[]
					{ java.awt.dnd.DragSourceContext.class });
		} catch (Exception ex)
		{
		}
	}

	public static void setContext(DragSourceContext arg)
	{
		if (method != null)
		{
			try
			{
				// A static method is invoked, so the target is null. Any failure during the call
				// is ignored.
				method.invoke(null, new Object[]
				{ arg });
			} catch (Exception ex)
			{
			}
		}
	}

	// 为一个发送元素注册拖放动作
	@SuppressWarnings("unused")
	protected static void registorDropSender(JComponent component,
			DragGestureListener listener)
	{
		// The recognizer is created with ACTION_COPY_OR_MOVE and reports gestures on the component
		// to the listener.
		DragGestureRecognizer dgr = DragSource.getDefaultDragSource()
				.createDefaultDragGestureRecognizer(component,
						DnDConstants.ACTION_COPY_OR_MOVE, listener);
		saveDragGestureRecognizer(component, dgr);
	}

	private static void saveDragGestureRecognizer(JComponent component,
			DragGestureRecognizer dgr)
	{
		// Storing the recognizer as the component's "DGR" client property keeps it reachable from
		// that component.
		component.putClientProperty(DGR, dgr);
	}

	@SuppressWarnings("unused")
	private static void removeDragGestureRecognizer(DragGestureRecognizer dgr)
	{
		if (dgr != null)
		{
			dgr.setComponent(null);
		}
	}

	// 为一个接收元素注册拖放动作
	protected static void registorDropReceiver(JComponent component,
			DropTargetAdapter adapter)
	{
		// The DropTarget is created without a component; setDropTarget then binds it to the
		// receiving component.
		DropTarget dt = new DropTarget(null, adapter);
		component.setDropTarget(dt);
	}

	public static class TransferData implements Transferable, ClipboardOwner
	{
		private static final String DATESIGN = "JCC";

		private static final int STRING = 0;

		/**
		 * The flavor uses String as its representation class, so it gets the same MIME type as
		 * DataFlavor.stringFlavor. That is why getDropData's equality test accepts it.
		 */
		private static final DataFlavor[] flavors =
		{ new DataFlavor(String.class, DATESIGN) };

		private String data;

		// 当前案例以字符串作为数据传递的载体，为了实现对透明数据组的表现，也可以
		// 实现一个类似StringSelection的类。
		public TransferData(String data)
		{
			super();
			this.data = data;
		}

		// 实现Transferable接口的函数
		public DataFlavor[] getTransferDataFlavors()
		{
			// A copy is returned so callers cannot change the shared static flavor array.
			return flavors.clone();
		}

		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			for (int i = 0; i < flavors.length; i++)
			{
				if (flavor.equals(flavors[i]))
				{
					return true;
				}
			}
			return false;
		}

		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException
		{
			if (flavor.equals(flavors[STRING]))
			{
				return data;
			}
			throw new UnsupportedFlavorException(flavor);
		}

		// 实现ClipboardOwner接口的函数
		public void lostOwnership(Clipboard clipboard, Transferable contents)
		{
		}
	}

	public static void registerDropSender(final JComponent comp)
	{
		// 定义拖放行为接收器
		DragGestureListener dgl = new DragGestureListener()
		{
			public void dragGestureRecognized(DragGestureEvent e)
			{
				Point loc = e.getDragOrigin();
				JTree p = (JTree) comp;
				// A press outside any row gives a null path, and then no drag starts.
				TreePath path = p.getPathForLocation(loc.x, loc.y);
				if (path == null) return;
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				String district = node.toString();
				try
				{
					// The drag uses the link-drop cursor and carries only the node's display text,
					// not the node object.
					e.startDrag(DragSource.DefaultLinkDrop, new TransferData(
							district), new DragSourceAdapter()
					{
						// 实现DragSourceListener接口的函数
						public void dragEnter(DragSourceDragEvent evt)
						{
							DragSourceContext dsc = evt.getDragSourceContext();
							// Each time the drag enters a target, its context is passed to the
							// shared class, so the receiving side can reach the active drag.
							setContext(dsc);// 通知共享环境
						}
					});
				} catch (Exception ex)
				{
				}
			}
		};
		registorDropSender((JTree) comp, dgl);
	}

	public static Object getDropData(DropTargetDropEvent dtde)
	{
		// Returns the data of the first offered flavor equal to stringFlavor, or null if none
		// matches. A flavor that fails to read is logged and the next one is tried.
		Transferable data = dtde.getTransferable();
		DataFlavor[] des = data.getTransferDataFlavors();
		Object dataObj = null;
		for (int i = 0; i < des.length; i++)
		{
			DataFlavor df = des[i];
			try
			{
				if (df.equals(DataFlavor.stringFlavor))
				{
					dataObj = data.getTransferData(df);
					return dataObj;
				}
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return dataObj;
	}

	public static void registorDropReceiver(JScrollPane comp, final JTable condComp, final DefaultTableModel tableModel)
	{
		// 同上面的实现相同,为了实现与发送元素的匹配，也可以实现一个DropTargetListener接口
		registorDropReceiver((JComponent) comp, new DropTargetAdapter()
		{
			public void drop(DropTargetDropEvent dtde)
			{
				try
				{
					// The drop must be accepted before the transferable's data may be read.
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					Object a = getDropData(dtde);
					String str = "";
					str = a.toString();	
					// With no row selected in condComp, only a warning is shown and nothing is
					// added.
					if (str == null || condComp.getSelectedRow()==-1)
					{
						JOptionPane.showMessageDialog(null, "请先选中想要编辑的断面", "系统提示", JOptionPane.WARNING_MESSAGE);
					}else{
						Vector rowData = new Vector();
						java.util.List list = new ArrayList();
						for(int i = 0;i<tableModel.getRowCount();i++){
							list.add(tableModel.getDataVector().get(i).get(0).toString());
						}
						// The new id is one more than the largest number in column 0. For example,
						// ids 3, 7 and 5 give 8, and an empty table gives 1.
						int maxId = 0;
						for(int i=0;i<list.size();i++){
							int temp = Integer.parseInt(list.get(i).toString());
							if(maxId<temp){
								maxId = temp;
							}
						}
						rowData.add(new Integer(maxId+1));//id
						rowData.add(str);//描述
						rowData.add(new Integer(0));//sStcd
						rowData.add(new Integer(0));//eStcd
						rowData.add(new Integer(1));//priority
						// If any step fails, such as a non-numeric id, no row is added and no
						// message is shown.
						tableModel.addRow(rowData);
					}
				} catch (Exception ex)
				{
				}
			}
		});
	}
	
	public static void registorDropReceiver(JTable comp, final JTable condComp, final DefaultTableModel tableModel)
	{
		// 同上面的实现相同,为了实现与发送元素的匹配，也可以实现一个DropTargetListener接口
		registorDropReceiver((JComponent) comp, new DropTargetAdapter()
		{
			public void drop(DropTargetDropEvent dtde)
			{
				try
				{
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					Object a = getDropData(dtde);
					String str = "";
					str = a.toString();
					if (str == null || condComp.getSelectedRow()==-1)
					{
						JOptionPane.showMessageDialog(null, "请先选中想要编辑的断面", "系统提示", JOptionPane.WARNING_MESSAGE);
					}else{
						Vector rowData = new Vector();
						java.util.List list = new ArrayList();
						// Unlike the scroll-pane overload, existing ids are read from the table's
						// view, but the row is still added to tableModel.
						for(int i = 0;i<comp.getRowCount();i++){
							list.add(comp.getValueAt(i,0).toString());
						}
						int maxId = 0;
						for(int i=0;i<list.size();i++){
							int temp = Integer.parseInt(list.get(i).toString());
							if(maxId<temp){
								maxId = temp;
							}
						}
						rowData.add(new Integer(maxId+1));//id
						rowData.add(str);//描述
						rowData.add(new Integer(0));//sStcd
						rowData.add(new Integer(0));//eStcd
						rowData.add(new Integer(1));//priority
						tableModel.addRow(rowData);
					}
				} catch (Exception ex)
				{
				}
			}
		});
	}
}
