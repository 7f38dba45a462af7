/*
 * Topic view whose content is a JPanel with a BorderLayout, so subclasses place independent parts
 * by side. The component passed to the constructor is handed to the base class and then replaced
 * by that panel. For drag and drop, dragOver shows a no-drop cursor when the browser's extension
 * tool filters out every dragged figure. dragExit restores the link-drop cursor, and drop does
 * nothing at this level.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.tools.DropContext;

/**
 * 使用边界布局的DockingView，用于内容相互独立所以考虑方位布局。
 */
public class DockingBorderLayoutView extends BrowserTopicView {
	protected JPanel pnlContents;

	public DockingBorderLayoutView(String name, Icon icon, Component component, IBrowser browser) {
		super(name, icon, component, browser);
		pnlContents = new JPanel(); // 暂时没有提供布局的更改
		// Asks the Quaqua look and feel not to apply its panel styling.
		pnlContents.putClientProperty("Quaqua.Panel.style", "none");
		pnlContents.setLayout(new BorderLayout(0, 0));
		// Replaces the constructor's component with the panel, so only components added through
		// the setters below are shown.
		super.setComponent(pnlContents);
	}

	/**
	 * 子类重写该方法以开始刷新数据
	 */
	public void startRefreshData() {
		// 暂时没有涉及数据，有子类自行处理自己的刷新任务
	}

	/**
	 * 子类重写该方法以停止刷新数据
	 */
	public void stopRefreshData() {
		// 暂时没有涉及数据，有子类自行处理自己的刷新任务
	}

	/**
	 * A later call for the same side makes the new component the one the layout places there.
	 */
	public void setTop(Component comp) {
		pnlContents.add(comp, BorderLayout.NORTH);
	}

	public void setBottom(Component comp) {
		pnlContents.add(comp, BorderLayout.SOUTH);
	}

	public void setLeft(Component comp) {
		pnlContents.add(comp, BorderLayout.WEST);
	}

	public void setRight(Component comp) {
		pnlContents.add(comp, BorderLayout.EAST);
	}

	public void setCenter(Component comp) {
		pnlContents.add(comp, BorderLayout.CENTER);
	}

	/**
	 * 移除界面中的某个部分，没有提供该情形下size也是调整的的方法，暂时没有进行处理。
	 */
	public void removeComponent(Component comp) {
		// The layout isn't revalidated here, so remaining parts keep their sizes until the next
		// layout pass.
		pnlContents.remove(comp);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) {

	}

	/**
	 * 拖拽的图元是否可用
	 */
	public boolean dragFigAvailable(DropTargetDragEvent dtde) {
		// The dragged list may be null when no FIGS flavor is present, and it is passed to the
		// browser's tool as-is. This view's own filterAvailableFigs is not consulted.
		ArrayList drags = getDragFigs(dtde);
		ArrayList availableFigs = browser.getBrowserExtTool().filterAvailableFigs(drags);
		return !availableFigs.isEmpty();
	}

	/**
	 * 过滤数据，默认全部过滤出去，需要根据自身的需要重写
	 */
	public ArrayList filterAvailableFigs(ArrayList figs) {
		// Returns a fresh empty list, so by default no figure is accepted.
		return new ArrayList();
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte) {
		DropContext.getContext().setCursor(DragSource.DefaultLinkDrop);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		// Only the rejected case sets a cursor. An accepted drag leaves the cursor as it was.
		if (!dragFigAvailable(dtde)) {
			DropContext.getContext().setCursor(DragSource.DefaultLinkNoDrop);
		}
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dtde) {

	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {

	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see syrilia.browser.event.BrowserEventListener#browserEventPerformed(syrilia.browser.event.BrowserEvent)
	 */
	public void browserEventPerformed(BrowserEvent be) {
		// Delegates to the base class, which unregisters the view on event 29.
		super.browserEventPerformed(be);
	}

	// ---------------------------------------------------------
	// 访问，修改器
	// ---------------------------------------------------------
	public JPanel getPnlContents() {
		return pnlContents;
	}

	/**
	 * Only replaces the field. The docking view keeps showing the panel created in the
	 * constructor.
	 */
	public void setPnlContents(JPanel pnlContents) {
		this.pnlContents = pnlContents;
	}

}
