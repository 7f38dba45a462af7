/*
 * Wraps one SectionBrowser, built for a single Shape, as a BrowserBaseFrame so the browser
 * framework can handle the tile like a frame. The constructor stores the host browser and viewer,
 * builds the section browser through createViewerBrowser, switches it to free-drag mode and
 * finally stores the shape. createViewerBrowser gives the new browser its own FileInfo and a
 * reduced property set taken from the host, initializes it, registers it for drops and may start
 * its data thread. Most interface methods do nothing; getBrowser, getContainer and
 * getDomainManager return the section browser, the parent and the host's domain manager.
 */
package syrilia.browser.docking.customsection;

import java.awt.Container;
import java.awt.Shape;
import java.awt.dnd.DropTargetListener;
import java.io.FileNotFoundException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.control.FreeDragMode;
import syrilia.browser.docking.DragManager;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DivisionManager;
import syrilia.browser.view.DomainManager;
import syrilia.util.FileInfo;

public class SectionTile implements BrowserBaseFrame {
	static final int VIEWPORT_WIDTH = 450;

	static final int VIEWPORT_HEIGHT = 450;

	static final int VIEW_WIDTH = 300;

	static final int VIEW_HEIGHT = 300;

	static final int MARGIN = 20;

	private SectionBrowser viewerPiece = null;
    /**
     * Returns the viewer passed to the constructor; it is kept even after distroy.
     */
    public AbstractShapeViewer getViewer() {
      return viewer;
    }

	private Shape shape = null;

	private IBrowser browser = null;

	private JComponent parent = null;

	private AbstractShapeViewer viewer;

	/**
	 * Any exception from building the section browser is printed and swallowed here, so
	 * construction always completes and the shape is stored either way.
	 */
	public SectionTile(IBrowser browser, Shape shape, AbstractShapeViewer viewer) {
		super();
		
		setBrowser(browser);
		this.viewer=viewer;

		// Create the BrowserPanel
		try {
		  System.err.println("=======调用了sectiontile========");
			SectionBrowser evaluationHander=createViewerBrowser(browser, shape,viewer);
			// The new section browser starts in free-drag mode. If creation fails, setViewerPiece
			// is skipped and viewerPiece stays null, so ShapeBoxViewer skips this tile; getClip and
			// getDrawScrollPane need it to be non-null.
			evaluationHander.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeDragMode(evaluationHander.getDrawPanel()));
			
			setViewerPiece(evaluationHander);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
        setShape(shape);
	}

	public void setParent(JComponent parent) {
		this.parent = parent;
	}

	public JComponent getViewerPiece() {
		return viewerPiece;
	}

	public Shape getShape() {
		return shape;
	}
	
	private void setShape(Shape shape) {
		this.shape = shape;
	}

	public Shape getClip() {
		return viewerPiece.getDrawPanel().getClip();
	}

	public JScrollPane getDrawScrollPane() {
		return viewerPiece.getDrawScrollPane();
	}

	private void setBrowser(IBrowser browser) {
		this.browser = browser;
	}

	private void setViewerPiece(SectionBrowser viewerPiece) {
		this.viewerPiece = viewerPiece;
	}

	/**
	 * After this call getViewerPiece and getBrowser return null, while viewer and parent are kept.
	 */
	public void distroy() {
		shape = null;
		viewerPiece = null;
		browser = null;
	}

	/**
	 * Create a browser panel
	 * 
	 * @return BrowserPanel
	 */
	protected SectionBrowser createViewerBrowser(IBrowser browser, Shape shape, AbstractShapeViewer viewer)
			throws FileNotFoundException {
		SectionBrowser drawBrowser = null;
		try {
			
			// The section browser gets a new FileInfo with the host's set name, subset name and
			// file name, not the host's own instance.
			FileInfo browserFile = browser.getFileInfo();
			FileInfo file = new FileInfo(browserFile.getSetName(), browserFile.getSubSetName(), browserFile
					.getFileName());
			// Construct the browser
			drawBrowser = new SectionBrowser(this,file, shape,viewer);

			// Initialize its context by identifier string
			drawBrowser.setName("Draw Browser");
			String contextName = browser.getContextManager().getCurrentContext().getContextName();
			String appName = browser.getContextManager().getCurrentApp().getAppName();

			// Only axis colour, blink interval and screen scale are copied from the host; every
			// other setting keeps the defaults of a fresh BrowserProperty.
			BrowserProperty property = new BrowserProperty();
			BrowserProperty property2 = browser.getApplicationProperty();
			property.setAxisColor(property2.getAxisColor());
			property.setBlinkInterval(property2.getBlinkInterval());
			property.setScreenScale(property2.getScreenScale());
			drawBrowser.setApplicationProperty(property);

			// Init runs after the name and property have been set, using the host's current
			// context and app names.
			drawBrowser.init(contextName, appName);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during setup is wrapped here, and the constructor's catch then prints
			// it.
			throw new IllegalStateException(e);
		}

		drawBrowser.getDrawPanel().getManager()
				.getDragManager();

		// Register for drag and drop operations
		DragManager.registorDropReceiver((DropTargetListener) drawBrowser.getDrawPanel());

		// Start background collecting
		if (drawBrowser.getDrawPanel().getManager().startGetData()) {
			// The background thread starts only when startGetData reports true; otherwise the
			// panel is returned without collecting.
			drawBrowser.getDrawPanel().getManager().threadStart();
		}

		return drawBrowser;
	}

	/*
	 * ===============================下面的部分是根据BrowserBaseFrame的要求进行的空的声明与方法定义.
	 * 除非确认该功能会在SectionTile上使用,否则请不要在下面的方法填充代码。
	 */

	@Override
	public void setLightWordSubStringname(String lightWordSubStringName) {
		// Null
	}

	@Override
	public void doWhenWindowClosing() {
		// Null
	}

	@Override
	public void browserEventPerformed(BrowserEvent browserEvent) {
		// Null
	}

	@Override
	public void changeBrowserTitle() {
		// Null
	}

	@Override
	public void setStationIndexFrame(StationIndexFrame stationIndexFrame) {
		// Null
	}

	@Override
	public void dispose() {
		// Null
	}

	@Override
	public String getLightwordSubstringName() {
		return null;
	}

	@Override
	public Browser getBrowser() {
		return this.viewerPiece;// 此处不返回null而是返回viewerPiece。由此来源进入的Browser对象比较多。
	}

	@Override
	public boolean isMinimized() {
		return false;
	}

	@Override
	public boolean needPaint() {
		return true;
	}

	@Override
	public StationIndexFrame getStationIndexFrame() {
		return null;
	}

	@Override
	public JFrame getAncestorFrame() {
		return null;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public Container getContainer() {
		// Null until setParent has been called.
		return parent;
	}
	@Override
	public DivisionManager getDivisionManager() {
		return null;
	}
	@Override
	public DomainManager getDomainManager() {
		// Delegates to the host browser, not to the section browser.
		return browser.getDomainManager();
	}
}
