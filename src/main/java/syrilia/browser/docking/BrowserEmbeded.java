/*
 * Embedded browser that shows one picture inside a docking topic view. init builds a scroll pane
 * whose viewport shows a lazily created MidPanel, and createDrawPanel loads the picture into a
 * DrawPanelEmbeded placed in that panel. When no valid picture can be loaded, the panel shows an
 * error label instead. The BrowserProperty created in init is also published through the static
 * Fig.applicationProperty, so the most recent init sets the value seen there. Drag-and-drop
 * callbacks, the ancestor frame and the container are delegated to the docking view given at
 * construction.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

import syrilia.Browser;
import syrilia.MidPanel;
import syrilia.PicGlobals;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

public class BrowserEmbeded extends Browser {

    /**
     * Set only by the DockingDrawPanelTopicView constructors and setBrowserBaseFrame; the methods
     * that delegate to it need one of those.
     */
    private DockingDrawPanelTopicView baseFrame;

    private DrawPanelEmbeded drawPanel;  //本地

    private JScrollPane drawScrollPane;  //本地

    private BrowserProperty applicationProperty;

    private MidPanel midPanel;

    /**
     * Arguments passed to openCurvePicture; cleared by resetargs.
     */
    private Vector args = null;

    /**
     * Picture to open in init; when null, init falls back to the default page.
     */
    private FileInfo initFileInfo = null;


    public BrowserEmbeded(DockingDrawPanelTopicView baseFrame) {
        this(baseFrame, null);
    }

    public BrowserEmbeded(DockingDrawPanelTopicView baseFrame, FileInfo fileInfo) {
        super(baseFrame, fileInfo);
        this.baseFrame = baseFrame;
        this.initFileInfo = fileInfo;
    }

    public BrowserEmbeded(BrowserBaseFrame baseFrame, FileInfo fileInfo) {
        super(baseFrame, fileInfo);
        this.initFileInfo = fileInfo;
    }

    //停止各处理线程。
    public void stop() {
        // Does nothing until createDrawPanel has assigned a draw panel.
        if (drawPanel != null) {
            drawPanel.getManager().threadStop();
        }
    }

    /**
     * Must run before the scroll pane and application property getters return non-null values;
     * getMidPanel is the exception, as it creates its panel itself.
     */
    public void init(String path, String fileName) {
        this.applicationProperty = new BrowserProperty();
        Fig.applicationProperty = this.applicationProperty;

        this.drawScrollPane = new JScrollPane();
        this.drawScrollPane.setBorder(null);
        this.drawScrollPane.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
        this.drawScrollPane.getViewport().setViewPosition(new Point(0, 0));

        this.getMidPanel();
        FileInfo fileInfo = (this.initFileInfo == null) ? PicGlobals.getDefaultPageFileInfo() : this.initFileInfo;
        // An invalid FileInfo skips loading and shows an error label.
        if (fileInfo.isValidate() == false) {
            this.midPanel.setLayout(new BorderLayout());
            this.midPanel.add(new JLabel("指定的画面信息有误，不能打开该画面。", SwingConstants.CENTER), BorderLayout.CENTER);
        } else {
            try {
                createDrawPanel(fileInfo, path, fileName);
            } catch (FileNotFoundException exp) {
                exp.printStackTrace();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // This also covers load failures: exceptions from createDrawPanel are only printed, so
        // drawPanel stays null when the failure came before the panel was assigned.
        if (this.drawPanel == null) {
            this.midPanel.setLayout(new BorderLayout());
            this.midPanel.add(new JLabel("指定画面没找到。", SwingConstants.CENTER), BorderLayout.CENTER);
        }
        this.drawScrollPane.add(this.midPanel);
        this.drawScrollPane.setViewportView(this.midPanel);
        this.getContentPane().add(this.drawScrollPane);
    }

    /**
     * Initializes the picture in the context manager, builds the draw panel and registers it as a
     * drop receiver; the processing threads start only when startGetData returns true. The mid
     * panel is cleared and given a centered FlowLayout with no gaps, so the draw panel replaces
     * any earlier content at its own preferred size.
     */
    public void createDrawPanel(FileInfo fileInfo, String path, String fileName) throws FileNotFoundException {
        this.contextManager.initPicture(path, fileName);
        this.drawPanel = new DrawPanelEmbeded(this, fileInfo, false);
        this.drawPanel.getManager().getDragManager();
        DragManager.registorDropReceiver((DropTargetListener) this.drawPanel);
        if (this.drawPanel.getManager().startGetData()) {
            this.start();
        }
        this.drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        this.getMidPanel().setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        this.getMidPanel().removeAll();
        this.getMidPanel().add(this.drawPanel);
        this.getMidPanel().repaint();
    }

    public void openPicture(FileInfo fileInfo, String path, String fileName) throws FileNotFoundException {
        this.createDrawPanel(fileInfo, path, fileName);
        this.drawPanel.repaint();
    }

    /**
     * Keeps the arguments for the opened picture and sets the curve-picture flag before opening
     * through the inherited openPicture.
     */
    public void openCurvePicture(String url, Vector args) throws FileNotFoundException {
        this.args = args;
        this.setOpenCurvePictureFlag(1);
        this.openPicture(new FileInfo(url));
    }

    /**
     * 启动各处理线程。
     */
    public void start() {
        if (drawPanel != null) {
            drawPanel.getManager().threadStart();
        }
    }

    public DrawPanel getDrawPanel() {
        return this.drawPanel;
    }

    public void setDrawPanel(DrawPanelEmbeded drawPanel) {
        this.drawPanel = drawPanel;
    }

    public JScrollPane getDrawScrollPane() {
        return this.drawScrollPane;
    }

    public void setDrawScrollPane(JScrollPane drawScrollPane) {
        this.drawScrollPane = drawScrollPane;
    }

    public FileInfo getInitFileInfo() {
        return this.initFileInfo;
    }

    public void setInitFileInfo(FileInfo initFileInfo) {
        this.initFileInfo = initFileInfo;
    }

    /**
     * Created on first use and registered with this browser as its container listener, so init and
     * createDrawPanel share the same instance.
     */
    public MidPanel getMidPanel() {
        if (midPanel == null) {
            midPanel = new MidPanel();
            midPanel.addContainerListener(this);
        }
        return midPanel;
    }

    public void setMidPanel(MidPanel midPanel) {
        this.midPanel = midPanel;
    }


    public JFrame getAncestorFrame() {
        return baseFrame.getAncestorFrame();
    }

    public Container getContainer() {
        return baseFrame.getContainer();
    }

    public BrowserBaseFrame getBrowserBaseFrame() {
        return baseFrame;
    }

    public void setBrowserBaseFrame(DockingDrawPanelTopicView baseFrame) {
        this.baseFrame = baseFrame;
    }


    public BrowserProperty getApplicationProperty() {
        return this.applicationProperty;
    }

    public void setApplicationProperty(BrowserProperty applicationProperty) {
        this.applicationProperty = applicationProperty;
    }

    public Vector getArgs() {
        return args;
    }

    public void setArgs(Vector args) {
        this.args = args;
    }

    public void resetargs() {
        this.args = null;
    }

    public void drop(DropTargetDropEvent evt) {
        baseFrame.drop(evt);
    }

    public void dragExit(DropTargetEvent evt) {
        baseFrame.dragExit(evt);
    }

    public void dragOver(DropTargetDragEvent evt) {
        baseFrame.dragOver(evt);
    }

}
