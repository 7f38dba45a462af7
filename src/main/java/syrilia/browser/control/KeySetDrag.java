/*
 * Lets a DrawPanel act as both a drag source and a drop target for picture references. The sender
 * reads the key-set manager's set and picture names, plus optionally a bookmark's geometry and a
 * curve ID, into one colon-separated string. It wraps that string in TransferData, starts the
 * drag, and clears the panel's drag flags and names when the drop ends. The receiver reads the
 * string flavor from a drop and splits it on ':'. With 2 or 3 fields it opens the picture, adding
 * the curve ID as a list for 3. With more than 3 fields it resizes and centers the frame, and with
 * 9 or 10 it also opens the picture and locates a bookmark. A method found by reflection in a
 * static block receives the drag source context on drag enter.
 */
package syrilia.browser.control;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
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
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import syrilia.browser.view.DrawPanel;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

/**
 * 拖曳功能的实现
 */

public class KeySetDrag {
	/**
	 * 设置拖曳源上下文的辅助方法
	 */
	private static Method method = null;
	private final static String classname = "syrilia.tools.DropContext";
	private final static String methodname = "setContext";

	static {
		// Any failure, whether the class is absent or lacks a setContext(DragSourceContext)
		// method, leaves method null, and setContext then does nothing.
		try {
			Class cls = Class.forName(classname);
			method = cls.getMethod(methodname, new Class[] { DragSourceContext.class });
		} catch (Exception e) {
			method = null;
		}
	}

	/**
	 * 在传入的组件上注册拖曳目标
	 * 
	 * @param com
	 *            组件
	 * @param drat
	 *            事件处理器
	 */
	private static void registorDropReceiver(JComponent com, DropTargetAdapter drat) {
		// The DropTarget is created without a component; setDropTarget attaches it to com.
		com.setDropTarget(new DropTarget(null, drat));
	}

	/**
	 * 在传入的组件上注册拖曳源
	 * 
	 * @param com
	 *            组件
	 * @param dgl
	 *            事件处理器
	 */
	private static void registorDropSender(JComponent com, DragGestureListener dgl) {
		// The recognizer allows copy or move. It is kept as a client property under DGR, so it
		// stays reachable from the component.
		saveDragGestureRecognizer(com, DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(com,
				DnDConstants.ACTION_COPY_OR_MOVE, dgl));
	}

	/**
	 * 名称 : 保存DragGestureRecognizer
	 * 
	 */
	private static final String DGR = "DGR";

	/**
	 * 在传入的组件上保存DragGestureRecognizer
	 * 
	 * @param com
	 *            组件
	 * @param dgr
	 *            DragGestureRecognizer
	 */
	private static void saveDragGestureRecognizer(JComponent com, DragGestureRecognizer dgr) {
		com.putClientProperty(DGR, dgr);
	}

	/**
	 * 去掉传入的DragGestureRecognizer
	 * 
	 * @param dgr
	 */
	private void removeDragGestureRecognizer(DragGestureRecognizer dgr) {
		// Detaching the component stops the recognizer from reporting gestures. A null recognizer
		// is ignored.
		if (dgr != null) {
			dgr.setComponent(null);
		}
	}

	/**
	 * 得到一个组间上传递的文本信息
	 * 
	 * @param dtde
	 * @return
	 */
	private static Object getDropData(DropTargetDropEvent dtde) {
		// Returns the data of the first flavor equal to DataFlavor.stringFlavor, or null if none
		// is offered. If reading a flavor throws, the exception is printed and the loop goes on to
		// the next flavor.
		Object ret = null;
		DataFlavor[] flavors = dtde.getTransferable().getTransferDataFlavors();

		for (int i = 0; i < flavors.length; i++) {
			DataFlavor flavor = flavors[i];
			try {
				if (flavor.equals(DataFlavor.stringFlavor)) {
					ret = dtde.getTransferable().getTransferData(flavor);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 设置拖曳源上下文，即反射实现
	 * 
	 * @param dsc
	 *            拖曳源上下文
	 */
	private static void setContext(DragSourceContext dsc) {
		// The method is invoked as a static method, with a null target. Any exception it raises is
		// swallowed, so the drag continues unaffected.
		if (method != null) {
			try {
				method.invoke(null, new Object[] { dsc });
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 注册拖曳源的接口
	 * 
	 * @param com
	 */
	public void registorDropSender(final JComponent com) {
		// com must be a DrawPanel. Any exception in this listener, including a failed cast, is
		// swallowed, and no drag starts.
		registorDropSender(com, new DragGestureListener() {
			public void dragGestureRecognized(DragGestureEvent dge) {
				String strData = null;
				try {
					/**
					 * 当自由拖动不被允许的模式下，不允许将一些数据传送到外部
					 */
					if (!(((DrawPanel) com).getManager().getModeManager().getCurrentMode() instanceof FreeDragMode)) {

						// If the current mode is not FreeDragMode, the gesture is ignored and no
						// drag begins.
						return;
					}
					/**
					 * 当开始出现按键集拖拉属性时传送一些需要的信息
					 */
					if (((DrawPanel) com).isBKeySetDragMode()) {
						/**
						 * 按键集拖到另外一个执行web拖曳集的实例上
						 */
						if (((DrawPanel) com).isBKeySetWithBookmarkDrag() && (!((DrawPanel) com).isBKeySetDragCurve())) {
							// The branches are tested in order: bookmark without curve, bookmark
							// with curve, curve only, then names only. The first match decides how
							// many fields are sent.
							String setName = ((DrawPanel) com).getManager().getKeySetManager().getSetName();
							String picName = ((DrawPanel) com).getManager().getKeySetManager().getPicName();
							String bookMark = ((DrawPanel) com).getManager().getKeySetManager().getBookmarkName();
							float height = ((DrawPanel) com).getManager().getKeySetManager().getHeight();
							float width = ((DrawPanel) com).getManager().getKeySetManager().getWidth();
							float x = ((DrawPanel) com).getManager().getKeySetManager().getX();
							float y = ((DrawPanel) com).getManager().getKeySetManager().getY();
							short flat = ((DrawPanel) com).getManager().getKeySetManager().getFlatNumber();
							short layer = ((DrawPanel) com).getManager().getKeySetManager().getLayNumber();

							// Nine fields, in the order the receiver reads s[0] to s[8]: set,
							// picture, bookmark, height, width, x, y, flat, layer. For example,
							// "S:P:B:100.0:200.0:10.0:20.0:1:2". A ':' inside any name adds fields
							// and changes which branch the receiver takes.
							strData = setName + ":" + picName + ":" + bookMark + ":" + Float.toString(height) + ":"
									+ Float.toString(width) + ":" + Float.toString(x) + ":" + Float.toString(y) + ":"
									+ Short.toString(flat) + ":" + Short.toString(layer);
						}

						/**
						 * 按键集拖到另外一个执行web拖曳集的实例上 并且需要执行曲线游标
						 */
						else if (((DrawPanel) com).isBKeySetWithBookmarkDrag()
								&& ((DrawPanel) com).isBKeySetDragCurve()) {
							String setName = ((DrawPanel) com).getManager().getKeySetManager().getSetName();
							String picName = ((DrawPanel) com).getManager().getKeySetManager().getPicName();
							String bookMark = ((DrawPanel) com).getManager().getKeySetManager().getBookmarkName();
							float height = ((DrawPanel) com).getManager().getKeySetManager().getHeight();
							float width = ((DrawPanel) com).getManager().getKeySetManager().getWidth();
							float x = ((DrawPanel) com).getManager().getKeySetManager().getX();
							float y = ((DrawPanel) com).getManager().getKeySetManager().getY();
							short flat = ((DrawPanel) com).getManager().getKeySetManager().getFlatNumber();
							short layer = ((DrawPanel) com).getManager().getKeySetManager().getLayNumber();
							String curveID = ((DrawPanel) com).getManager().getKeySetManager().getCurveID();

							// Ten fields, with the curve ID last so the receiver reads it as s[9]
							// and passes it in the list to openPicture.
							strData = setName + ":" + picName + ":" + bookMark + ":" + Float.toString(height) + ":"
									+ Float.toString(width) + ":" + Float.toString(x) + ":" + Float.toString(y) + ":"
									+ Short.toString(flat) + ":" + Short.toString(layer) + ":" + curveID;
						}
						/**
						 * 按键集拖到另外一个执行web曲线游标拖拉集的实例上，包括对于Graph的曲线游标信息
						 */
						else if (((DrawPanel) com).isBKeySetDragCurve()) {
							String setName = ((DrawPanel) com).getManager().getKeySetManager().getSetName();
							String picName = ((DrawPanel) com).getManager().getKeySetManager().getPicName();
							String curveID = ((DrawPanel) com).getManager().getKeySetManager().getCurveID();

							// Three fields (set, picture, curve ID), which the receiver handles in
							// its s.length == 3 branch.
							strData = setName + ":" + picName + ":" + curveID;
						}
						/**
						 * 单纯的按键集拖曳，将一个数据图拖到另外的一个执行web拖曳集的实例上
						 */
						else {
							String setName = ((DrawPanel) com).getManager().getKeySetManager().getSetName();
							String picName = ((DrawPanel) com).getManager().getKeySetManager().getPicName();
							// Two fields, for example "S:P". The receiver opens only that picture.
							strData = setName + ":" + picName;
						}

						// 定义传输数据源
						TransferData trData = new TransferData(strData);

						// 开始拖曳启动
						dge.startDrag(DragSource.DefaultLinkDrop, trData, new DragSourceAdapter() {
							// Passes the context to the reflected helper every time the drag
							// enters a target. This does nothing if the helper was not found.
							public void dragEnter(DragSourceDragEvent dsde) {
								setContext(dsde.getDragSourceContext());
							}

							public void dragOver(DragSourceDragEvent dsde) {
							}

							public void dragMouseMoved(DragSourceDragEvent dsde) {
							}

							public void dragExit(DragSourceDragEvent dsde) {
							}

							// Runs whether or not the drop succeeded. It resets the cursor, clears
							// all three drag flags and nulls the manager's picture and set names,
							// so a new drag needs the mode to be set again.
							public void dragDropEnd(DragSourceDropEvent dsde) {

								((DrawPanel) com).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								// 设置为非按键集拖曳模式
								((DrawPanel) com).setBKeySetDragMode(false);
								// 设置为曲线游标非拖图
								((DrawPanel) com).setBKeySetDragCurve(false);
								// 取消曲线游标带标签拖图
								((DrawPanel) com).setBKeySetWithBookmarkDrag(false);
								((DrawPanel) com).getManager().getKeySetManager().setPicName(null);
								((DrawPanel) com).getManager().getKeySetManager().setSetName(null);

							}

						});

					}
				} catch (Exception ex) {
				}

			}
		});
	}

	/**
	 * 注册拖曳目标的接口
	 * 
	 * @param com
	 */
	public static void registorDropReceiver(JComponent com) {
		registorDropReceiver((JPanel) com, new DropTargetAdapter() {

			public void drop(DropTargetDropEvent dtde) {
				try {
					// The drop is accepted as a copy before its data is read.
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					dtde.getLocation();
					Object object = getDropData(dtde);
					String dragSetName = null;
					String dragPicName = null;
					String bookmarkName = null;
					float height = 0f;
					float width = 0f;
					float x = 0f;
					float y = 0f;
					int flat = 0;
					int lay = 0;
					Vector<String> newBanList = new Vector<String>();
					if (object != null) {
						// The string is trimmed and then split. For example, "S:P:C" gives three
						// parts and takes the curve branch, while "S:P" takes the two-part branch.
						String[] s = object.toString().trim().split(":");

						try {
							// 当传入的字符串信息是传入的数据集和数据图还有标签信息
							if (s.length > 3) {
								// Ten parts carry a curve ID, which is passed in a list to
								// openPicture. Nine parts open the picture without one.
								if (s.length == 10) {
									dragSetName = s[0];
									dragPicName = s[1];
									bookmarkName = s[2];
									height = Float.parseFloat(s[3]);
									width = Float.parseFloat(s[4]);
									x = Float.parseFloat(s[5]);
									y = Float.parseFloat(s[6]);
									// Short.parseShort limits flat and layer to -32768..32767. A
									// value outside that range, or a bad float, throws into the
									// inner catch and skips the rest of the branch.
									flat = Short.parseShort(s[7]);
									lay = Short.parseShort(s[8]);
									newBanList.add(s[9]);

									// The picture is opened first, and the bookmark is then
									// located on the layer manager of the browser's draw panel.
									FileInfo info = new FileInfo(dragSetName, dragPicName);
									Bookmark bookMark = new Bookmark(bookmarkName);
									bookMark.setFlatNumber((short) flat);
									bookMark.setLayNumber((short) lay);
									bookMark.setX(x);
									bookMark.setY(y);
									bookMark.setWidth(width);
									bookMark.setHeight(height);
									((DrawPanel) com).getBrowser().openPicture(info, newBanList);
									bookMark.locate(((DrawPanel) com).getBrowser().getDrawPanel().getManager()
											.getLayManager());
								} else if (s.length == 9) {
									dragSetName = s[0];
									dragPicName = s[1];
									bookmarkName = s[2];
									height = Float.parseFloat(s[3]);
									width = Float.parseFloat(s[4]);
									x = Float.parseFloat(s[5]);
									y = Float.parseFloat(s[6]);
									flat = Short.parseShort(s[7]);
									lay = Short.parseShort(s[8]);

									FileInfo info = new FileInfo(dragSetName, dragPicName);
									Bookmark bookMark = new Bookmark(bookmarkName);
									bookMark.setFlatNumber((short) flat);
									bookMark.setLayNumber((short) lay);
									bookMark.setX(x);
									bookMark.setY(y);
									bookMark.setWidth(width);
									bookMark.setHeight(height);
									((DrawPanel) com).getBrowser().openPicture(info);
									bookMark.locate(((DrawPanel) com).getBrowser().getDrawPanel().getManager()
											.getLayManager());
								}
								// 按屏幕比例调整窗口大小并居中
								Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
								// iWidth holds the screen height and iLength the screen width, so
								// the frame width follows the screen width.
								double iWidth = dim.getHeight();
								double iLength = dim.getWidth();
								float scale = ((DrawPanel) com).getBrowser().getApplicationProperty().getScreenScale();
								// Example: a 1920x1080 screen with scale 0.8 gives ceil(1536.0) =
								// 1536 wide and ceil(864.0) = 864 high. The toolbar height plus 2
								// is then added to the height.
								int screenWidth = (int) Math.ceil(iLength * scale);
								int screenHeight = (int) Math.ceil(iWidth * scale);
								int toolBarHeight = ((DrawPanel) com).getBrowser().getToolBar().getHeight();
								int menuBarHeigh = ((DrawPanel) com).getBrowser().getBrowserMenuBar().getHeight();
								int statusBarHeight = ((DrawPanel) com).getBrowser().getStatusBar().getHeight();
								((DrawPanel) com).getBrowser().getAncestorFrame().setSize(screenWidth,
										screenHeight + toolBarHeight + 2);
								// The size is clamped to the screen and the frame is centered. For
								// example, a 1536x900 frame on 1920x1080 is placed at (192, 90).
								Dimension dtd = ((DrawPanel) com).getBrowser().getAncestorFrame().getSize();

								if (dtd.height > dim.height) {
									dtd.height = dim.height;
								}
								if (dtd.width > dim.width) {
									dtd.width = dim.width;
								}
								((DrawPanel) com).getBrowser().getAncestorFrame()
										.setLocation((dim.width - dtd.width) / 2, (dim.height - dtd.height) / 2);
							}
							// 只有一个数据图和数据集的信息，没有书签信息
							else if (s.length == 2) {
								dragSetName = s[0];
								dragPicName = s[1];

								FileInfo info = new FileInfo(dragSetName, dragPicName);
								((DrawPanel) com).getBrowser().openPicture(info);
							}
							/**
							 * 当拖进另外的一个OpenWebBird执行WebBird拖拉集实例上带有曲线游标信息的时候
							 */
							else if (s.length == 3) {
								dragSetName = s[0];
								dragPicName = s[1];
								// The single curve ID is wrapped in a list for openPicture.
								newBanList.add(s[2]);
								FileInfo info = new FileInfo(dragSetName, dragPicName);
								((DrawPanel) com).getBrowser().openPicture(info, newBanList);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs even when parsing failed in the inner catch, so any drop that
						// carries string data is reported as complete.
						dtde.dropComplete(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 内部类 TransferData：传输数据
	 */
	private static class TransferData implements Transferable, ClipboardOwner {
		/**
		 * Used only as the human-presentable name of the flavor.
		 */
		private static final String DATESIGN = "JCC";
		private static final int STRING = 0;
		/**
		 * The flavor's MIME type and class match DataFlavor.stringFlavor; only the presentable
		 * name differs. DataFlavor.equals ignores that name, so the receiver's stringFlavor check
		 * matches it.
		 */
		private static final DataFlavor[] flavors = { new DataFlavor(String.class, DATESIGN) };
		private String data;

		/**
		 * @param data
		 */
		public TransferData(String data) {
			this.data = data;
		}

		public DataFlavor[] getTransferDataFlavors() {
			// Returns a copy so callers cannot change the shared static array.
			return flavors.clone();
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			for (int i = 0; i < flavors.length; i++) {
				if (flavor.equals(flavors[i])) {
					return true;
				}
			}
			return false;
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Only the single flavor at index STRING is served. Any other flavor throws
			// UnsupportedFlavorException.
			if (flavor.equals(flavors[STRING])) {
				return data;
			}
			throw new UnsupportedFlavorException(flavor);
		}

		public void lostOwnership(Clipboard clipboard, Transferable contents) {
		}
	}

}
