package syrilia.browser.docking;

import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import syrilia.Browser;
import syrilia.StartApplication;
import syrilia.browser.control.Manager;
import syrilia.browser.control.OpenMethod;
import syrilia.browser.view.DrawPanel;
import syrilia.picture.FileProperty;
import syrilia.util.FileInfo;

/**
 * Paints through its own Manager and forwards drop events to the embedded browser.
 */
public class DrawPanelEmbeded extends DrawPanel implements MouseListener,
		DropTargetListener {
	protected FileInfo fileinfo;

	protected BrowserEmbeded browser;

	protected Manager manager;

	protected FileProperty fileProperty;

	/**
	 * Constructor of DrawPanelEmbeded
	 *
	 * @param browser Browser
	 * @param file
	 *            FileInfo
	 * @param fit
	 *            boolean
	 */
	public DrawPanelEmbeded(Browser browser, FileInfo file, boolean fit) {
		// The superclass gets null, and browser, file and manager are kept in this class's own
		// fields. The browser argument must be a BrowserEmbeded or the cast throws.
		super(null);
		this.browser = (BrowserEmbeded) browser;

		fileinfo = file;
		manager = new BrowserManagerEmbeded(this);
		addMouseMotionListener(manager);
		addMouseListener(manager);

		// If the file fails to open, flag is set false and fitting and repainting are skipped.
		if (!OpenMethod.open(this, file, true)) {
			flag = false;
			return ;
		}

		// Fitting leaves 10 px across and 100 px down, and the smaller ratio keeps the whole
		// picture visible. A 1920x1080 screen and a 1000x500 panel give min(1.91, 1.96) = 1.91.
		if (fit) {
			float scale_x = (float) StartApplication.getCurrentScreenSize()
					.getWidth()
					- 10;
			float scale_y;
			{
				scale_y = StartApplication.getCurrentScreenSize().height - 100;
			}
			float scale = Math.min(scale_x / (float) this.getWidth(), scale_y
					/ (float) this.getHeight());
			this.getBrowser().getApplicationProperty().setScreenScale(scale);
			this.getManager().zoomScreenTo(scale);
			this.getManager().moveViewTo(0, 0);
		}
		this.repaint();
	}

	/**
	 * Leaves manager null, so setManager must run before paint.
	 */
	public DrawPanelEmbeded() {
		super(null);
	}

	/**
	 * <p>
	 * Method paint()
	 * </p>
	 *
	 * <p>
	 * Description:委托Manager画图
	 * </p>
	 *
	 * @param g
	 *            java.awt.Graphics
	 */
	public void paint(Graphics g) {
		// The Manager draws in place of super.paint, and only the child components are painted
		// afterwards.
		manager.paint(g); // 基本图形的绘制，包括指标等等
		super.paintChildren(g); // 控件的的绘制
	}

	/**
	 * Invoked when the mouse button has been clicked (pressed and released) on
	 * a component.
	 *
	 * @param e
	 *            a MouseEvent, need not be null.
	 */
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Invoked when the mouse enters a component.
	 *
	 * @param e
	 *            a MouseEvent, need not be null.
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * Invoked when the mouse exits a component.
	 *
	 * @param e
	 *            a MouseEvent, need not be null.
	 */
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 *
	 * @param e
	 *            a MouseEvent, need not be null.
	 */
	public void mousePressed(MouseEvent e) {

	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 *
	 * @param e
	 *            a MouseEvent, need not be null.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Method getBrowser
	 *
	 * @return Browser
	 */
	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Method setBrowser
	 *
	 * @param browser
	 *            Browser
	 */
	public void setBrowser(BrowserEmbeded browser) {
		this.browser = browser;
	}

	/**
	 * Method getManager
	 *
	 * @return Manager
	 */
	public Manager getManager() {
		return manager;
	}

	/**
	 * Method setManager
	 *
	 * @param manager
	 *            Manager
	 */
	public void setManager(Manager manager) {
		this.manager = manager;
	}

	/**
	 * Method is3DPanel
	 *
	 * @return boolean
	 */
	public boolean is3DPanel() {
		return false;
	}

	/**
	 * Method getFileInfo
	 *
	 * @return FileInfo
	 */
	public FileInfo getFileInfo() {
		return fileinfo;
	}

	/**
	 * drop, dragOver and dragExit are delegated to the browser; dragEnter and dropActionChanged do
	 * nothing.
	 */
	public void drop(DropTargetDropEvent event) {
		browser.drop(event);
	}

	/**
	 * Returns the data of the first flavor equal to a String flavor, or null when none matches.
	 */
	private Object getKeySetDropData(DropTargetDropEvent dropTargetDropEvent) {
		DataFlavor[] datafs = dropTargetDropEvent.getTransferable()
				.getTransferDataFlavors();
		for (int i = 0; i < datafs.length; i++) {
			DataFlavor dataflavor = datafs[i];
			try {
				if (dataflavor.equals(new DataFlavor(String.class, "STRING")))
					return dropTargetDropEvent.getTransferable()
							.getTransferData(dataflavor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void dragEnter(DropTargetDragEvent event) {
	}

	public void dragExit(DropTargetEvent event) {
		browser.dragExit(event);
	}

	public void dragOver(DropTargetDragEvent event) {
		browser.dragOver(event);
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	/**
	 * <p>Method getFileProperty</p>
	 *
	 * @return FileProperty
	 */
	public FileProperty getFileProperty() {
		return fileProperty;
	}

	/**
	 * <p>Method setFileProperty</p>
	 *
	 * @param fileProperty FileProperty
	 */
	public void setFileProperty(FileProperty fileProperty) {
		this.fileProperty = fileProperty;
	}
}
