/*
 * Connects a DrawPanel to Swing drag-and-drop as both sender and receiver. On mouse press,
 * getDragPrepared records the key-set state, the id of the figure under the cursor and the
 * colon-joined transferString. When a drag gesture is later recognized in a permitted mode, those
 * three values start the drag, and dragDropEnd resets the panel's drag flags. The receiving side
 * reads a string flavor from the drop, splits it on colons and opens a picture, adding a curve id,
 * a bookmark or both according to the field count. getDragPrepared must therefore run before the
 * gesture, so that the payload reflects the current press.
 */
package syrilia.browser.docking;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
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
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JViewport;

import mainwin.action.ToolsRTDB;

import menueditor.prop.KeySetProperty;

import syrilia.browser.control.AutoScaleMode;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.control.Mode;
import syrilia.browser.control.SelectMode;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

/**
 * <p>
 * Title: DragManager
 * </p>
 * <p>
 * Description: 拖放管理器,注册拖放的发送方和接收方
 * </p>
 */

public class DragManager {
	/**
	 * Set once by the static initializer; stays null when the class named by classname cannot be
	 * loaded or has no matching method, and setContext then does nothing.
	 */
	private static Method setContextMethod = null;

	private final static String classname = "syrilia.tools.DropContext";

	private final static String methodname = "setContext";

	private DrawPanel drawPanel = null;

	private BrowserProperty applicationProperty = null;

	private Cursor oldCursor = null;

	private String keyValue = null;

	private String tableName = null;

	private String pointDescr = null;

	private String dbName = null;

	private String bobName = null;

	private String sysName = null;

	/**
	 * Client-property key under which the gesture recognizer is stored on the sending component.
	 */
	private static final Object DGR = "DGR";

	private String setName = null;

	private String picName = null;

	private String bookmarkName = null;

	private float height = 0;

	private float width = 0;

	private float x = 0;

	private float y = 0;

	private short flatNumber = 0;

	private short layNumber = 0;

	private String curveID;

	JViewport viewport;

	private KeySetProperty keySet;

	/**
	 * Ids, boxed as Long, of the figures picked at the last mouse press; getDragPrepared leaves at
	 * most one entry, and the list itself is placed in the drag payload.
	 */
	private ArrayList figs = new ArrayList();

	/**
	 * Colon-separated payload built by initKeySetParams or initPointParams; the receiver chooses
	 * what to open from the number of fields, so the field order here must match the parsing in
	 * registorDropReceiver.
	 */
	private String transferString;

	static {
		// Looked up by reflection so this class needs the named class only at run time; any
		// failure is swallowed and leaves setContextMethod null.
		try {
			Class class1 = Class.forName(classname);
			setContextMethod = class1.getMethod(methodname,
					new Class[] { DragSourceContext.class });
		} catch (Exception exception) {
		}
	}

	/**
	 * Caches the browser's application property and the viewport of its draw scroll pane, so the
	 * panel must already belong to a browser that has that scroll pane.
	 */
	public DragManager(DrawPanel panel) {
		drawPanel = panel;
		applicationProperty = drawPanel.getBrowser().getApplicationProperty();
		viewport = drawPanel.getBrowser()
				.getDrawScrollPane().getViewport();
	}

	/**
	 * Called on mouse press, before any gesture is recognized: refreshes keySet (and, when it is
	 * non-null, every bookmark and curve field plus transferString), then replaces figs with the
	 * id of the best visible figure under the point.
	 */
	public void getDragPrepared(MouseEvent mouseevent) {
		keySet = drawPanel.getManager().getKeySetManager().getKeySetProperty();
		if (keySet != null) {
			initKeySetParams();
		}
		// Cleared first so that a press on empty space leaves no stale id for the next drag.
		figs.clear();
		ArrayList arraylist = drawPanel.getManager().getAllVisibledFigs();
		Fig fig = drawPanel.getManager().getSelectManager().getBestFigOnPoint(
				mouseevent.getPoint(), arraylist);
		Long long1 = null;
		if (fig != null) {
			long1 = new Long(fig.getId());
			figs.add(long1);
		}
	}

	// 初始化在point层拖出来的参数
	private void initPointParams(MouseEvent mouseevent) {
		// Scans the visible database linkages for a figure hit by the mouse, then fills the table,
		// database, app and system names. For analog and point records it also looks up a
		// description, sets the click cursor and point-drag mode, builds a six-field
		// transferString and stops the scan.
		DBRecordlinkage truereclindk = null;
		Hashtable hashtable = drawPanel.getManager().getIndexFigs();
		ArrayList arraylist = drawPanel.getManager()
				.getAllVisibledDBLinkages();
		for (int i = 0; i < arraylist.size(); i++) {
			DBlinkage dblink = (DBlinkage) arraylist.get(i);
			Fig fig = (Fig) hashtable.get(new Long(dblink.getId()));
			// Figures that are not FigMeta and are not under the point, after dividing the mouse
			// coordinates by the screen scale, are skipped; FigMeta figures always go on to the
			// per-record test below.
			if (!(fig instanceof FigMeta)
					&& !fig.isSelectOn(
							mouseevent.getX()
									/ applicationProperty.getScreenScale(),
							mouseevent.getY()
									/ applicationProperty.getScreenScale(),
							applicationProperty.getSelectRectangleSize()))
				continue;
			// Record index 0 is used unless the shape id is 88, in which case the index comes from
			// the point; -1 means there is no record there.
			int k = 0;
			if (fig.getShapeID() == 88)
				k = ((FigMeta) fig).getDBRecordLinkageIndexAtPoint(
						mouseevent.getX(), mouseevent.getY(),
						applicationProperty.getScreenScale(),
						applicationProperty.getWidthScale(),
						applicationProperty.getHighScale());
			if (k == -1)
				continue;
			truereclindk = dblink.getDBRecordlinkageList().get(
					k);

			tableName = truereclindk.getTableName();
			String s3 = truereclindk.getAppName();

			dbName = dblink.getDBName();
			bobName = truereclindk.getAppName();
			sysName = truereclindk.getSysName();
			String s5 = "";

			// Analog records fetch the descr column by key through getItemValByKey, and the first
			// returned value becomes pointDescr.
			if (tableName.equals("analog") && s5 != null) {
				setKeyValue(s5);
				Vector vect = createPropertyVect(new String[] { "descr" });
				String[] temps = ToolsRTDB.getItemValByKey(sysName, s3, dbName,
						null, "analog", vect, keyValue);
				if (temps != null) {
					pointDescr = temps[0];
					setPointDescr(pointDescr);
				}
				// Keeps only the cursor that was in effect before the first point drag, so
				// repeated presses do not overwrite it with the click cursor.
				if (oldCursor == null)
					oldCursor = drawPanel.getCursor();
				drawPanel.setCursor(ResourceStorage.cursorClick);
				drawPanel.setBPointDragMode(true);
				drawPanel.setBKeySetDragMode(false);
				// Six fields in this order: key, description, system, database, app and table, for
				// example k:d:s:db:a:analog.
				if (s5 != null)
					transferString = keyValue + ":" + pointDescr + ":"
							+ sysName + ":" + dbName + ":" + bobName + ":"
							+ tableName;
				break;
			}
			// Point records get the same handling as analog ones; any other table lets the scan
			// continue to the next linkage.
			if (!tableName.equals("point") || s5 == null)
				continue;
			setKeyValue(s5);
			Vector vect = createPropertyVect(new String[] { "descr" });
			String[] temps = ToolsRTDB.getItemValByKey(sysName, s3, dbName,
					null, "point", vect, keyValue);
			if (temps != null) {
				pointDescr = temps[0];
				setPointDescr(pointDescr);
			}
			if (oldCursor == null)
				oldCursor = drawPanel.getCursor();
			drawPanel.setCursor(ResourceStorage.cursorClick);
			drawPanel.setBPointDragMode(true);
			drawPanel.setBKeySetDragMode(false);
			if (s5 != null)
				transferString = keyValue + ":" + pointDescr + ":" + sysName
						+ ":" + dbName + ":" + bobName + ":" + tableName;
			break;
		}
	}

	// 初始化在Bookmark拖出来的参数
	private void initKeySetParams() {
		// Copies every bookmark and curve field from the key-set manager, but builds
		// transferString only while the panel is in key-set drag mode; outside that mode the
		// previous string is kept.
		setName = drawPanel.getManager().getKeySetManager().getSetName();
		picName = drawPanel.getManager().getKeySetManager().getPicName();
		bookmarkName = drawPanel.getManager().getKeySetManager()
				.getBookmarkName();
		height = drawPanel.getManager().getKeySetManager().getHeight();
		width = drawPanel.getManager().getKeySetManager().getWidth();
		x = drawPanel.getManager().getKeySetManager().getX();
		y = drawPanel.getManager().getKeySetManager().getY();
		flatNumber = drawPanel.getManager().getKeySetManager().getFlatNumber();
		layNumber = drawPanel.getManager().getKeySetManager().getLayNumber();
		curveID = drawPanel.getManager().getKeySetManager().getCurveID();
		if (drawPanel.isBKeySetDragMode()) {
			// The branches set the receiver's field count: bookmark without curve gives 9 fields,
			// bookmark with curve 10, curve alone 3 and picture alone 2; for example, set S and
			// picture P give "S:P".
			if (drawPanel.isBKeySetWithBookmarkDrag()
					&& !drawPanel.isBKeySetDragCurve()) {
				transferString = setName + ":" + picName + ":" + bookmarkName
						+ ":" + Float.toString(height) + ":"
						+ Float.toString(width) + ":" + Float.toString(x) + ":"
						+ Float.toString(y) + ":" + Short.toString(flatNumber)
						+ ":" + Short.toString(layNumber);
			} else if (drawPanel.isBKeySetWithBookmarkDrag()
					&& drawPanel.isBKeySetDragCurve()) {
				transferString = setName + ":" + picName + ":" + bookmarkName
						+ ":" + Float.toString(height) + ":"
						+ Float.toString(width) + ":" + Float.toString(x) + ":"
						+ Float.toString(y) + ":" + Short.toString(flatNumber)
						+ ":" + Short.toString(layNumber) + ":" + curveID;
			} else if (drawPanel.isBKeySetDragCurve()) {
				transferString = setName + ":" + picName + ":" + curveID;
			} else {
				transferString = setName + ":" + picName;
			}
		}
	}

	/**
	 * Attaches a gesture listener to the panel. The drag starts only in free-drag, select or
	 * auto-scale mode, and only when a key set or a picked figure exists, carrying the values as
	 * they stand at that moment.
	 */
	public void registorDropSender(final DrawPanel drawPanel) {
		registorDropSender(drawPanel, new DragGestureListener() {
			public void dragGestureRecognized(DragGestureEvent event) {
				try {
					// 只有在自由漫游、选择和自动缩放模式才能进行拖放操作
					Mode mode = drawPanel.getManager().getModeManager()
							.getCurrentMode();
					if (!(mode instanceof FreeDragMode)
							&& !(mode instanceof SelectMode)
							&& !(mode instanceof AutoScaleMode))
						return;

					// Relies on the state captured at the preceding mouse press; with no key set
					// and no picked figure there is nothing to carry.
					if ((keySet == null) && (figs.isEmpty()))
						return;
					// Array order is key set, figure ids, then string.
					Object[] s = new Object[3];
					s[0] = keySet;
					s[1] = figs;
					s[2] = transferString;
					event.startDrag(DragSource.DefaultLinkDrop,
							new TransferData(s), new DragSourceAdapter() {
								public void dragEnter(DragSourceDragEvent event) {
									// Passes the drag context to the optional hook before setting
									// the link-drop cursor, each time the drag enters a target.
									setContext(event.getDragSourceContext());
									event.getDragSourceContext().setCursor(
											DragSource.DefaultLinkDrop);
								}

								public void dragOver(DragSourceDragEvent event) {
								}

								public void dragMouseMoved(
										DragSourceDragEvent event) {
								}

								public void dragExit(DragSourceDragEvent event) {
								}

								public void dragDropEnd(
										DragSourceDropEvent event1) {

									// DragEnd后要重新设置鼠标
									drawPanel.setCursor(new Cursor(
											Cursor.DEFAULT_CURSOR));
									// Clearing all four panel flags and the shared key value,
									// picture name and set name ends the drag state whether or not
									// the drop succeeded, so the next press starts from nothing.
									drawPanel.setBKeySetDragMode(false);
									drawPanel.setBKeySetDragCurve(false);
									drawPanel.setBKeySetWithBookmarkDrag(false);
									drawPanel.setBPointDragMode(false);
									drawPanel.getManager().getPointDragManager()
											.setKeyValue(null);
									drawPanel.getManager().getKeySetManager()
											.setPicName(null);
									drawPanel.getManager().getKeySetManager()
											.setSetName(null);
								}
							});
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * The recognizer is kept as a client property under DGR
	 * so it stays reachable from the component.
	 */
	private void registorDropSender(JComponent comp,
			DragGestureListener draggesturelistener) {
		// The recognizer reports copy or move gestures to the listener, and the returned
		// recognizer is kept on the component under DGR.
		saveDragGestureRecognizer(
				comp,
				DragSource.getDefaultDragSource()
						.createDefaultDragGestureRecognizer(comp, DnDConstants.ACTION_COPY_OR_MOVE,
								draggesturelistener));
	}

	private static void saveDragGestureRecognizer(JComponent comp,
			DragGestureRecognizer draggesturerecognizer) {
		comp.putClientProperty(DGR, draggesturerecognizer);
	}

	/**
	 * Builds the column-name vector for getItemValByKey in the given order; an empty array yields
	 * an empty vector.
	 */
	private Vector createPropertyVect(String[] names) {
		Vector vect = new Vector(names.length);
		for (int k = 0; k < names.length; ++k) {
			vect.add(names[k]);
		}
		return vect;
	}

	public ArrayList getFigs() {
		return figs;
	}

	/**
	 * Replaces the list reference, so later clears in getDragPrepared act on the caller's list.
	 */
	public void setFigs(ArrayList figs) {
		this.figs = figs;
	}

	public KeySetProperty getKeySet() {
		return keySet;
	}

	public void setKeySet(KeySetProperty keySet) {
		this.keySet = keySet;
	}

	/**
	 * Returns bobName, which initPointParams fills with the record's app name.
	 */
	public String getAppName() {
		return bobName;
	}

	public void setBobName(String bobName) {
		this.bobName = bobName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public DrawPanel getDrawPanel() {
		return drawPanel;
	}

	public void setDrawPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public Cursor getOldCursor() {
		return oldCursor;
	}

	public void setOldCursor(Cursor oldCursor) {
		this.oldCursor = oldCursor;
	}

	public String getPointDescr() {
		return pointDescr;
	}

	public void setPointDescr(String pointDescr) {
		this.pointDescr = pointDescr;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public JViewport getViewport() {
		return viewport;
	}

	public void setViewport(JViewport viewport) {
		this.viewport = viewport;
	}

	/**
	 * Calls the static hook reflectively with the drag context; it is skipped when the lookup
	 * failed, and any exception from the call is ignored.
	 */
	private static void setContext(DragSourceContext dragsourcecontext) {
		if (setContextMethod != null) {
			try {
				Object[] aobj = { dragsourcecontext };
				setContextMethod.invoke(null, aobj);
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * The listener must itself be a JComponent, because it is cast to one; the DropTarget is
	 * created with no component and is then attached by setDropTarget.
	 */
	public static void registorDropReceiver(DropTargetListener receiver) {
		((JComponent) receiver).setDropTarget(new DropTarget(null, receiver));
	}

	public String getBookmarkName() {
		return bookmarkName;
	}

	public void setBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}

	public String getCurveID() {
		return curveID;
	}

	public void setCurveID(String curveID) {
		this.curveID = curveID;
	}

	public short getFlatNumber() {
		return flatNumber;
	}

	public void setFlatNumber(short flatNumber) {
		this.flatNumber = flatNumber;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public short getLayNumber() {
		return layNumber;
	}

	public void setLayNumber(short layNumber) {
		this.layNumber = layNumber;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Clears the same four mode flags as dragDropEnd but leaves the cursor and the key-set names
	 * untouched.
	 */
	public void getDragPrepareReleased() {
		drawPanel.setBKeySetDragCurve(false);
		drawPanel.setBKeySetDragMode(false);
		drawPanel.setBKeySetWithBookmarkDrag(false);
		drawPanel.setBPointDragMode(false);
	}

	/**
	 * 注册拖放接收方,按拖入字符串的字段数打开对应画面
	 *
	 * @param drawPanel DrawPanel
	 */
	public  void registorDropReceiver(final DrawPanel drawPanel) {
		// Accepts every drop as a copy, reads the string payload and dispatches on its field
		// count. 10 fields open the picture with the curve and locate the bookmark, and 9 do the
		// same without the curve. Any count above 3 also resizes and centers the frame, 3 opens
		// the picture with a single curve, and 2 opens only the picture.
		drawPanel.setDropTarget(new DropTarget(null, new DropTargetAdapter() {
			public void drop(
					java.awt.dnd.DropTargetDropEvent dropTargetDropEvent) {
				try {
					// Acceptance comes before getKeySetDropData reads the transferable's data.
					dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY);
					dropTargetDropEvent.getLocation();
					// Null when the transferable offers no matching string flavor; the whole
					// branch is then skipped and nothing is opened.
					Object keyset = getKeySetDropData(dropTargetDropEvent);
					Bookmark bookmark;
					Vector vect = new Vector();

					if (keyset != null) {
						// Trimmed, then split on ':', so fields cannot contain colons themselves;
						// for example "S:P:C" yields set S, picture P and curve C.
						String temps[] = keyset.toString().trim().split(":");

						try {
							if (temps.length > 3) {
								if (temps.length == 10) {
									// 带书签和曲线拖出的:里面10个参数
									String setName = temps[0];
									String picName = temps[1];
									String bookmarkName = temps[2];
									float height = Float.parseFloat(temps[3]);
									float width = Float.parseFloat(temps[4]);
									float x = Float.parseFloat(temps[5]);
									float y = Float.parseFloat(temps[6]);
									short flatNumber = Short.parseShort(temps[7]);
									short layNumber = Short.parseShort(temps[8]);
									String curveID = temps[9];

									FileInfo info = new FileInfo(setName,
											picName);
									vect.add(curveID);
									bookmark = new Bookmark(bookmarkName);
									bookmark.setFlatNumber(flatNumber);
									bookmark.setLayNumber(layNumber);
									bookmark.setX(x);
									bookmark.setY(y);
									bookmark.setWidth(width);
									bookmark.setHeight(height);
									// The picture is opened before locate, so the bookmark acts on
									// the layer manager of the picture that was just opened.
									drawPanel.getBrowser().openPicture(info,
											vect);
									bookmark
											.locate(drawPanel.getBrowser()
													.getDrawPanel()
													.getManager()
													.getLayManager());
								} else if (temps.length == 9) {
									// 带书签拖出的:里面9个参数
									String setName = temps[0];
									String picName = temps[1];
									String bookmarkName = temps[2];
									float height = Float.parseFloat(temps[3]);
									float width = Float.parseFloat(temps[4]);
									float x = Float.parseFloat(temps[5]);
									float y = Float.parseFloat(temps[6]);
									short flatNumber = Short.parseShort(temps[7]);
									short layNumber = Short.parseShort(temps[8]);
									FileInfo info = new FileInfo(setName,
											picName);
									bookmark = new Bookmark(bookmarkName);
									bookmark.setFlatNumber(flatNumber);
									bookmark.setLayNumber(layNumber);
									bookmark.setX(x);
									bookmark.setY(y);
									bookmark.setWidth(width);
									bookmark.setHeight(height);
									drawPanel.getBrowser().openPicture(info);
									bookmark
											.locate(drawPanel.getBrowser()
													.getDrawPanel()
													.getManager()
													.getLayManager());
								}
								Dimension dimension;
								{
									dimension = Toolkit.getDefaultToolkit()
											.getScreenSize();
								}
								double height = dimension.getHeight();
								double width = dimension.getWidth();
								double screenScale = drawPanel.getBrowser()
										.getApplicationProperty()
										.getScreenScale();
								// Frame size is the screen size times the screen scale, rounded
								// up; for example, a 1920x1080 screen at scale 0.5 gives 960 wide
								// and 540 plus toolbar height plus 2 high.
								int w = (int) Math.ceil(width * screenScale);
								int h = (int) Math.ceil(height * screenScale);
								int toolbar = drawPanel.getBrowser()
										.getToolBar().getHeight();

								int menu = drawPanel.getBrowser()
										.getBrowserMenuBar().getHeight();

								int statusbar = drawPanel.getBrowser()
										.getStatusBar().getHeight();
								{
									{
										drawPanel.getBrowser().getAncestorFrame()
												.setSize(w, h + toolbar + 2);

										Dimension size = drawPanel.getBrowser()
												.getAncestorFrame()
												.getSize();

										// The actual frame size is clamped to the screen for the
										// centering math only; for example, a width of 2000 on a
										// 1920 screen gives x = 0.
										if (size.height > dimension.height) {
											size.height = dimension.height;
										}
										if (size.width > dimension.width) {
											size.width = dimension.width;
										}
										drawPanel.getBrowser()
												.getAncestorFrame().setLocation(
														(dimension.width - size.width)
																/ 2,
														(dimension.height - size.height)
																/ 2);
									}
								}
							} else if (temps.length == 2) {
								// 只拖出画面的:里面两个参数
								String setName = temps[0];
								String picName = temps[1];
								FileInfo info = new FileInfo(setName, picName);
								drawPanel.getBrowser().openPicture(info);
							} else if (temps.length == 3) {
								// 拖放单支曲线触发的:里面3个参数
								String setName = temps[0];
								String picName = temps[1];
								vect.add(temps[2]);
								FileInfo info = new FileInfo(setName, picName);
								drawPanel.getBrowser().openPicture(info, vect);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached even after a parse or open failure has been printed, so the drop
						// is still reported complete.
						dropTargetDropEvent.dropComplete(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private Object getKeySetDropData(
					DropTargetDropEvent dropTargetDropEvent) {
				// Returns the data of the first offered flavor equal to a String flavor named
				// "STRING", or null; a failure on one flavor is printed and the loop moves on to
				// the next.
				DataFlavor[] datafs = dropTargetDropEvent.getTransferable()
						.getTransferDataFlavors();
				for (int i = 0; i < datafs.length; i++) {
					DataFlavor dataflavor = datafs[i];
					try {
						if (dataflavor.equals(new DataFlavor(String.class,
								"STRING")))
							return dropTargetDropEvent.getTransferable()
									.getTransferData(dataflavor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}

		}));
	}
}
