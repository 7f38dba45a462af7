/*
 * A docking view that shows one picture file in its embedded browser panel and can save and
 * restore which file it shows. A picture arrives by drag and drop, through initFloatPicture, or
 * through setOk, which falls back to the browser's current file. On save, write adds the file name
 * and title as view parameters before the superclass writes. On restore, deSerializeViewParams
 * reads them back, sets the tab title and reloads the file. The fileName and title fields carry
 * this state between saving, restoring and setOk.
 */
package syrilia.browser.docking.topics;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;

import net.infonode.docking.internal.WriteContext;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingDrawPanelTopicView;
import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.manager.ContextManager;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

/**
 * 浮动画面视图，可以加载一个画面。画面文件名和标题随视图保存，重新打开时自动加载该画面。
 */

public class FloatPictureView extends DockingDrawPanelTopicView {

	private static final long serialVersionUID = 649464198949394393L;
	private String fileName;
	private String title = "浮动画面";

	private String FILE_NAME = "fileName";
	private String VIEW_TITLE = "title";

	public FloatPictureView(IBrowser browser) {
		super("浮动画面", null /* icon */, null/* component */, browser);
	}

	public void initFloatPicture(String fileName, Icon icon, Component component, FileInfo fi,
			IBrowser browser) {
		ContextManager cNappAdmin = browser.getContextManager();
		// The embedded browser is started on the given file within the current context and
		// application names.
		initBrowser(fi, cNappAdmin.getCurrentContext().getContextName(), cNappAdmin.getCurrentApp()
				.getAppName());
		// The tab title is set from the fileName argument, so callers in this class pass the
		// stored title here rather than a path.
		this.getViewProperties().setTitle(fileName);
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	/**
	 * 实现接收drop事件，把拖入的画面装入本视图。
	 * 
	 * @param event
	 *            DropTargetDropEvent.
	 */
	@Override
	public void drop(DropTargetDropEvent event) {

		Vector fkey = new Vector();

		// The drop is accepted as a copy before the transfer data is read, so the drag string can
		// be pulled from the event.
		event.acceptDrop(DnDConstants.ACTION_COPY);
		if (getDragKeySet(event) != null) {
			try {
				Object obj = this.getDragString(event);
				if (obj != null) {
					String strObj = obj.toString();
					// "a:d" gives two parts and opens file a in directory d; "a:d:k" gives three
					// and also passes k as the only key. Any other count opens nothing, but the
					// drop is still completed.
					String[] tmp = strObj.split(":");
					if (tmp.length == 2) {
						String pictureFileName = tmp[0];
						String dirName = tmp[1];
						FileInfo fi = new FileInfo(pictureFileName, dirName);
						// 装入新画面
						browserEmbeded.openPicture(fi);
					} else if (tmp.length == 3) {
						String pictureFileName = tmp[0];
						String dirName = tmp[1];

						fkey.add(tmp[2]);
						FileInfo fi = new FileInfo(pictureFileName, dirName);
						// 装入新画面
						browserEmbeded.openPicture(fi, fkey);
					}
				}
			} catch (Exception e) {
				// A failure while reading or opening is only printed; the drop is still completed
				// and the browser still repainted.
				e.printStackTrace();
			}

		}

		// 拖放结束，处理完毕
		event.dropComplete(true);

		browser.redrawAndRepaint();

	}

	/**
	 * 获取本对话框的Container
	 * 
	 * @return 父容器。
	 */
	@Override
	public Container getContainer() {
		// When the view sits in no docking window, the embedded browser panel serves as the
		// container instead.
		Container topParentContainer = getWindowParent();
		if (topParentContainer == null) {
			topParentContainer = browserEmbeded;
		}
		return topParentContainer;
	}

	@Override
	public boolean needPaint() {
		// A hidden view reports that it needs no painting; a visible one always does.
		if (!isVisible())
			return false;

		return true;
	}

	/**
	 * 返回所有选择的fig对象。
	 * 
	 * @param dragFigs
	 *            所有选择的fig对象。
	 * @return 筛选出的可用fig对象。
	 */
	@Override
	public ArrayList filterAvailableFigs(ArrayList dragFigs) {
		ArrayList rtnFigs = new ArrayList();
		// Every dragged element is kept and cast to Fig, so no filtering happens here, and an
		// element that is not a Fig throws ClassCastException.
		for (int i = 0; i < dragFigs.size(); i++) {

			rtnFigs.add((Fig) dragFigs.get(i));// 取得所有fig．
		}
		return rtnFigs;
	}

	/**
	 * Writes the elements contents of the view to the output stream.
	 * 
	 * @param out
	 *            the object output stream to write the content to
	 * @param context
	 *            context for the write
	 */
	@Override
	protected void write(ObjectOutputStream out, WriteContext context) throws IOException {

		// Both values go into the parameter list before super.write runs, so they are saved along
		// with the view; fileName may still be null here.
		this.addPara(FILE_NAME, "", fileName, String.class);
		this.addPara(VIEW_TITLE, "", title, String.class);// 增加view的窗口标题。
		super.write(out, context);

	}

	@Override
	public void deSerializeViewParams(ObjectInputStream in) throws IOException,
			ClassNotFoundException {

		// The next object on the stream must be a Vector of TopicViewPara entries; a null or empty
		// vector restores nothing.
		Vector vViewParas = (Vector) in.readObject();
		// This local shadows the field; a non-empty restored title is copied to the field below.
		String title = "";

		if (vViewParas == null || vViewParas.size() == 0) {

		} else {
			for (int i = 0; i < vViewParas.size(); i++) {
				TopicViewPara para = (TopicViewPara) vViewParas.get(i);
				String paraName = para.getParaName();
				Object paraValue = para.getValue();

				// If a name appears more than once, the later entry wins.
				if (paraName.equals(FILE_NAME) && paraValue != null) {
					fileName = paraValue.toString();
				}
				if (paraName.equals(VIEW_TITLE) && paraValue != null) {
					title = paraValue.toString();
				}

			}
		}

		// A blank restored title leaves the default "浮动画面" in the field and on the tab.
		if (title.trim().length() != 0) {
			this.title = title;
			this.getViewProperties().setTitle(title);
		}
		// The picture is reloaded only when a file name was restored or already set, and the local
		// title is passed on as the tab title.
		if (fileName != null) {
			FileInfo fi = new FileInfo(fileName);
			this.initFloatPicture(title, null, null, fi, browser);
		}

	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	// ok 参数没有任何意义，只是设置它，就可以打开这个窗口了
	public void setOk(String ok) {
		// With no stored file, the browser's current picture is used, so the view then mirrors
		// what the main browser shows.
		if (this.fileName == null)
			this.fileName = this.browser.getFileInfo().getFileName();
		FileInfo fi = new FileInfo(fileName);
		this.initFloatPicture(title, null, null, fi, browser);

	}

	public void setTitle(String title) {
		// Only the field changes; the tab shows it on the next setOk or restore.
		this.title = title;
	}

}
