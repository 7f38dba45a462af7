/*
 * Places copies of a symbol loaded from a saved file onto the draw panel. The constructor looks up
 * the saved file, builds a FigPowerFlow preview with its size, icon type and template connect
 * points, and stores each template point's original coordinates as an offset. mouseMoved
 * re-centres the preview and its template points on the grid-snapped cursor. A left press commits
 * the preview with fresh port clones registered in the manager and index map, then clones the
 * figure as the next preview, so each click adds one more copy. If the saved file is not found,
 * left presses and moves leave the figure untouched, while a right press still leaves the mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPowerFlow;
import syrilia.picture.FCPTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class CreateFigPowerFlow extends CreateMode {
    /**
     * Cursor position in model coordinates (screen pixels divided by screen scale), snapped to the
     * grid; the preview is centred on it.
     */
    FloatPoint anchorPoint = new FloatPoint();
    ArrayList figs;
    ArrayList selectedFigs;
    ArrayList unselectedFigs;
    float width;
    float height;
    DrawPanel drawPanel;
    private SavedFile sf;
    /**
     * Template connect points cloned from the saved file; mouseMoved moves them in place with the
     * preview, and each left press clones them again for the committed figure.
     */
    private ArrayList connectPoints = new ArrayList();
    /**
     * Scratch slot holding the relativePoints entry for the index being processed in the loops.
     */
    private FloatPoint relativePoint = null;
    /**
     * Parallel by index to connectPoints: each template point's coordinates as read from the saved
     * file, used as its offset from the figure's left-top corner.
     */
    private ArrayList relativePoints = new ArrayList();

    public CreateFigPowerFlow(DrawPanel drawPanel, String filename) {
        super(drawPanel);
        this.drawPanel = drawPanel;
        drawPanel.getBaseFrame().getStatusBar().displayMessageOnStatusBar("画画素：请确定放置位置。（单击鼠标左键）", 1);
        figs = drawPanel.getManager().getAllVisibledFigs();
        selectedFigs = drawPanel.getManager().getSelectedFigs();
        unselectedFigs = drawPanel.getManager().getUnselectedFigs();
        // A null result stops the constructor before newFig is built; the mouse handlers test sf
        // before touching newFig.
        this.sf = PicRobotMethod.getSavedFile(drawPanel.getBaseFrame().getDomainManager().getDomainName(), new FileInfo(filename));
        if (sf == null)
            return;
        newFig = new FigPowerFlow(drawPanel.getFileProperty().getIdCount(), 0f, 0f, 0f, 0f,
                filename, sf, drawPanel);
        // Symbol size from the saved file; the bounds set here around anchorPoint are recalculated
        // from the snapped cursor on every move and press.
        this.width = sf.getWidth();
        this.height = sf.getHight();
        this.newFig.setCenterX(anchorPoint.getX());
        this.newFig.setCenterY(anchorPoint.getY());
        this.newFig.setLeftTopX(anchorPoint.getX() - width / 2);
        this.newFig.setLeftTopY(anchorPoint.getY() - height / 2);
        this.newFig.setRightLowX(anchorPoint.getX() + this.width);
        this.newFig.setRightLowY(anchorPoint.getY() + this.height);

        //设置符号对应的节点name
        this.newFig.set_defaultNodeName(drawPanel.getManager().getLayManager().get_node_name());
        this.newFig.set_nodeName(newFig.get_defaultNodeName());

        /**
         * 设置地图上的缩放系数
         */
        if (this.drawPanel.getFileType() != null && this.drawPanel.getFileType().equals("geo")) {
            this.newFig.setIsFigOnMap((byte) 1);
            float zoomScale = this.drawPanel.getApp().getScreenScale();
            this.newFig.setZoomScale(1 / zoomScale);
            if (this.newFig.getInformer() != null)
                this.newFig.getInformer().notifyObservers("move");
        }

        if (sf.getConnectPoints() != null) {
            for (int i = 0; i < sf.getConnectPoints().size(); i++) {
                // The offset is read from the clone before anything moves it, so relativePoints
                // keep the file's coordinates even after the clone in connectPoints is shifted.
                FigConnectPoint connectPoint = (FigConnectPoint) ((FigConnectPoint) sf.getConnectPoints().get(i)).clone();
                this.relativePoints.add(new FloatPoint(connectPoint.getX(), connectPoint.getY()));
                this.connectPoints.add(connectPoint);
            }
        }

        /**
         * 根据文件名设置图标类型
         */
        String tmpfilename = null;
        if (filename != null) {
            tmpfilename = GConvertFromStr.convertIconTypeFileName(filename);
        }
        // The icon type lookup key is a dot followed by the name converted from the filename.
        IconType it = IconTypeParser.getIconType("." + tmpfilename);

        ((FigPowerFlow) this.newFig).setIconType(it);
        // Committed figures are inserted at the head of this list from the select manager.
        this.unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
        if (IsNeedRedraw())
            drawPanel.getManager().redraw();
        drawPanel.repaint();
    }


    public void mousePressed(MouseEvent e) {
        // Only a left press with a loaded saved file places a figure. Example: pixel x 300 at
        // screen scale 1.5 gives model x 200 before snapping.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && sf != null) {
            anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
            anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
            this.drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
            this.newFig.setCenterX(anchorPoint.getX());
            this.newFig.setCenterY(anchorPoint.getY());
            // Bounds are centred on the anchor: width 40 at centre x 200 gives left 180 and right
            // 220.
            this.newFig.setLeftTopX(anchorPoint.getX() - width / 2);
            this.newFig.setLeftTopY(anchorPoint.getY() - height / 2);
            this.newFig.setRightLowX(anchorPoint.getX() + this.width / 2);
            this.newFig.setRightLowY(anchorPoint.getY() + this.height / 2);

            // 复制连接点
            FigConnectPoint connectPoint;
            if (this.connectPoints != null) {
                // The figure's connect point list is set to null before the loop creates the ports
                // for this placement.
                this.newFig.setConnectPointsArrayList(null);
                for (int i = 0; i < this.connectPoints.size(); i++) {
                    // Cloning here gives the committed figure its own port objects, while the
                    // templates stay attached to the preview.
                    connectPoint = (FigConnectPoint) ((FigConnectPoint) this.connectPoints.get(i)).clone();

                    this.relativePoint = (FloatPoint) this.relativePoints.get(i);
                    // move takes a displacement, so this is target minus current with target =
                    // left-top + offset. Example: left-top (180,190), offset (5,10), point at
                    // (100,100) gives a displacement of (85,100), which lands the point at
                    // (185,200).
                    connectPoint.move(this.newFig.getLeftTopX() - connectPoint.getX() + relativePoint.getX(), this.newFig.getLeftTopY() - connectPoint.getY() + relativePoint.getY());
                    // The clone's previous owner is kept as its sub-owner before ownership passes
                    // to the new figure, and the port takes the next id from the file's id
                    // counter.
                    connectPoint.setSubOwner(connectPoint.getOwner());
                    connectPoint.setOwner(this.newFig);
                    connectPoint.setId(drawPanel.getFileProperty().getIdCount());

                    //计算连接点在符号矩形上的相对位置
                    FloatPoint relativePoint = PortAlgorithm.calculateRelativePointOnRect(newFig.getX(), newFig.getY(),
                            newFig.getW(), newFig.getH(), connectPoint.getLocation());
                    connectPoint.setRelativePoint(relativePoint);
                    connectPoint.setOuterLink(this.drawPanel);
                    FCPTool.addPort(connectPoint);
                    // Ports are indexed by id in the same map as figures.
                    this.drawPanel.getManager().getIndexFigs().put(new Long(connectPoint.getId()), connectPoint);
                }
            }
            // The figure is added to the manager, the visible list, the head of the unselected
            // list and the id index, then passed to rememberCreateAct with both lists.
            this.drawPanel.getManager().addFig(newFig);
            figs.add(newFig);
            this.unselectedFigs.add(0, newFig);
            this.drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
            super.rememberCreateAct(this.selectedFigs, this.unselectedFigs, newFig.getId());
            // The committed figure is cloned and given a new id to become the next preview, so
            // further clicks do not reload the saved file.
            newFig = (Fig) newFig.clone();
            newFig.setId(drawPanel.getFileProperty().getIdCount());
            this.drawPanel.getManager().redraw();
            this.drawPanel.repaint();
        }
        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {

        }
        // A right press leaves the mode whether or not the saved file was found.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            this.drawPanel.getManager().backToDefaultMode();
        }
    }

    public void mouseMoved(MouseEvent e) {
        // The anchor is converted and snapped even when no saved file was loaded; only the figure
        // update is skipped.
        anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
        anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
        this.drawPanel.getManager().getLayManager().getGridLay().snap(anchorPoint);
        if (sf == null)
            return;

        this.newFig.setCenterX(anchorPoint.getX());
        this.newFig.setCenterY(anchorPoint.getY());
        this.newFig.setLeftTopX(anchorPoint.getX() - width / 2);
        this.newFig.setLeftTopY(anchorPoint.getY() - height / 2);
        this.newFig.setRightLowX(anchorPoint.getX() + this.width / 2);
        this.newFig.setRightLowY(anchorPoint.getY() + this.height / 2);

        FigConnectPoint connectPoint;
        if (this.connectPoints != null) {
            // Unlike mousePressed, the template points are moved in place, not cloned, so the
            // preview's ports follow the cursor without creating objects.
            for (int i = 0; i < this.connectPoints.size(); i++) {

                connectPoint = (FigConnectPoint) this.connectPoints.get(i);

                this.relativePoint = (FloatPoint) this.relativePoints.get(i);
                connectPoint.move(this.newFig.getLeftTopX() - connectPoint.getX() + relativePoint.getX(), this.newFig.getLeftTopY() - connectPoint.getY() + relativePoint.getY());
            }
        }
        this.drawPanel.repaint();
    }

    /**
     * Draws the preview on a copy of the graphics, after setting the shared transform to the
     * current screen scale each time.
     */
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
        g2d.transform(applicationProperty.getAt());
        if (this.newFig != null) {
            newFig.paint(g2d);
        }
    }
}
