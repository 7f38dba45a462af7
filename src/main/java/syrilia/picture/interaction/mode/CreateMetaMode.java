/*
 * Places copies of a named meta figure, a FigMeta built from an Editor loaded by name for the
 * current domain. The constructor loads the editor and builds a first FigMeta, which mouseMoved
 * keeps centred on the grid-snapped cursor as a preview. Each left press fixes the preview there
 * and opens a dialog chosen by the editor's type. It then registers the figure with the manager,
 * the figure lists, the id index and the action history, and clones it as the next preview with a
 * fresh id. A right press returns to the default mode; without an editor the mode only snaps the
 * cursor.
 */
package syrilia.picture.interaction.mode;

import agency.util.MetaFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.meta.mef.CmdTest;
import syrilia.meta.mef.Editor;
import syrilia.picture.DBLMetaDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FloatPoint;

public class CreateMetaMode
    extends CreateMode {
    /**
     * Centre of the preview in drawing units, updated by both mouse handlers.
     */
    FloatPoint anchorPoint = new FloatPoint();
    ArrayList figs;
    ArrayList selectedFigs;
    ArrayList unselectedFigs;
    Editor editor = null;
    float width;
    float height;
    /**
     * Holds the panel given to the constructor; the handlers use it for the manager, base frame
     * and file property.
     */
    DrawPanel drawPanel;
    /**
     * Collects each figure placed while the editor type is 4; getHisMeta hands out this same list.
     */
    ArrayList hisMeta = new ArrayList();

    public CreateMetaMode(DrawPanel picturePanel, String metaName) {
        super(picturePanel);
        this.drawPanel = picturePanel;
        picturePanel.getBaseFrame().getStatusBar().
            displayMessageOnStatusBar("画图元：请确定放置位置。（单击鼠标左键）",
                                      1);
        figs = picturePanel.getManager().getAllVisibledFigs();

        selectedFigs = picturePanel.getManager().getSelectedFigs();
        unselectedFigs = picturePanel.getManager().getUnselectedFigs();
        int _meta_type = 0;
        // The file is looked up by the base frame's domain name and metaName; a missing file
        // leaves editor null.
        MetaFile metaFile = PicRobotMethod.getMetaFile(picturePanel.
            getBaseFrame().getDomainManager().getDomainName(), metaName);
        if (metaFile != null) {
            editor = (Editor) metaFile.getFile();
        }

        // With no editor, newFig stays null, so paint draws nothing and left presses are ignored.
        if (editor == null) {
            return;
        }
        // The box starts as zeros and is filled in by the setters below; anchorPoint is still
        // (0,0) here, so the corners lie at plus or minus half of editor.getWidth and getHeight
        // around the origin.
        newFig = new FigMeta(picturePanel.getFileProperty().getIdCount(), 0, 0, 0, 0,
                         metaName,
                         editor.getLayerManager().getLayerItem().getContent(),
                         editor, picturePanel);
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());
        newFig.setLeftTopX(anchorPoint.getX() - editor.getWidth() / 2);
        newFig.setLeftTopY(anchorPoint.getY() - editor.getHeight() / 2);
        newFig.setRightLowX(anchorPoint.getX() + editor.getWidth() / 2);
        newFig.setRightLowY(anchorPoint.getY() + editor.getHeight() / 2);

        unselectedFigs = picturePanel.getManager().getSelectManager().
                         getUnselectedFigs();
        if (this.IsNeedRedraw()) {

            picturePanel.getManager().redraw();
        }
        picturePanel.repaint();
    }

    public void mousePressed(MouseEvent e) {
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0 && editor != null) {
            // The press point is scaled to drawing units and snapped to the grid layer before it
            // becomes the centre.
            anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
            anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
            drawPanel.getManager().getLayManager().getGridLay().
                snap(anchorPoint);

            newFig.setCenterX(anchorPoint.getX());
            newFig.setCenterY(anchorPoint.getY());
            // The box spans half the editor's all-figures width and height each side, e.g. centre
            // (100,50), width 40, height 20 gives corners (80,40) and (120,60).
            newFig.setLeftTopX(anchorPoint.getX() - editor.get_All_figs_width() / 2);
            newFig.setLeftTopY(anchorPoint.getY() - editor.get_All_figs_height() / 2);
            newFig.setRightLowX(anchorPoint.getX() + editor.get_All_figs_width() / 2);
            newFig.setRightLowY(anchorPoint.getY() + editor.get_All_figs_height() / 2);
      //在这里进行一次判断，看是不是历史性图元和包含仿真图元的图元，这两种图元需要在当放置上时进行启动。
      //处理历史性数据的启动
            if (editor.getType()==4) {
                // The figure is recorded in hisMeta before the connection dialog is opened and
                // stored on the base frame.
                hisMeta.add(newFig);
                drawPanel.getBaseFrame().hDBLDMeta = new HisMetaConnectDialog(
                    drawPanel.getBaseFrame(),
                    "历史图元连接", true);
                drawPanel.getBaseFrame().hDBLDMeta.centerShow();

            }
            else if (editor.getType()==11) {
                //启动仿真图元的刷新进程
                CmdTest.startClockRefreshThread(editor);
            }
            else {
                // For any other type, a non-modal DBLMetaDialog for this figure is stored on the
                // base frame as dBLDMeta and shown at 300,200 with size 420 by 500.
                DBLMetaDialog _dbldMeta = new DBLMetaDialog(editor, drawPanel.
                    getBaseFrame(),
                    (FigMeta) newFig);

                drawPanel.getBaseFrame().dBLDMeta = _dbldMeta;
                _dbldMeta.setLocation(300, 200);
                _dbldMeta.setSize(420, 500);
                _dbldMeta.setModal(false);

                _dbldMeta.show();
            }

            // The placed figure goes to the manager, the visible list, the front of unselectedFigs
            // and the id index before the create action records those lists.
            drawPanel.getManager().addFig(newFig);
            figs.add(newFig);
            unselectedFigs.add(0, newFig);
            drawPanel.getManager().getIndexFigs().put(new
                Long(newFig.getId()), newFig);

            super.rememberCreateAct(selectedFigs, unselectedFigs,
                                    newFig.getId());

            // The clone becomes the next preview and gets a fresh id so the placed figure keeps
            // its own; it keeps the current box until the mouse moves.
            newFig = (Fig) newFig.clone();
            newFig.setId(drawPanel.getFileProperty().getIdCount());

            this.drawPanel.getManager().redraw(); //加添了一个作图后，图元重组。

            drawPanel.repaint();
        }
        if ( (e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
        }
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            drawPanel.getManager().backToDefaultMode();
        }
    }

    public void mouseMoved(MouseEvent e) {
        // Snapping happens before the editor check, so anchorPoint follows the cursor even when no
        // editor was loaded.
        anchorPoint.setX(e.getX() / applicationProperty.getScreenScale());
        anchorPoint.setY(e.getY() / applicationProperty.getScreenScale());
        drawPanel.getManager().getLayManager().getGridLay().
            snap(anchorPoint);

        if (editor == null) {
            return;
        }
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());
        newFig.setLeftTopX(anchorPoint.getX() - editor.get_All_figs_width() / 2);
        newFig.setLeftTopY(anchorPoint.getY() - editor.get_All_figs_height() / 2);
        newFig.setRightLowX(anchorPoint.getX() + editor.get_All_figs_width() / 2);
        newFig.setRightLowY(anchorPoint.getY() + editor.get_All_figs_height() /
                            2);
        drawPanel.repaint();
    }

    public void paint(Graphics g) {
        // A copy is transformed so the scale does not stay on the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        //图形缩放偏移处理
        applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
                                       applicationProperty.getScreenScale());

        g2.transform(applicationProperty.getAt());
        if(newFig!=null) {
            this.newFig.paint(g2);
        }
    }

    public ArrayList getHisMeta() {
        return hisMeta;
    }
}
