/*
 * Interactive mode for placing a new tag icon. The constructor looks up the tag type's icon and
 * builds a figure for it; mouseMoved keeps that figure centred on the pointer, and paint draws it
 * at the current scale. A left press records the tag at the icon's current position, and the
 * release refreshes all tags and returns to the default mode. A right press returns to the default
 * mode without recording anything.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigIcon;
import syrilia.freetag.FreeTagTool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.custominfo.InfoManager;
import support.custominfo.TagInfo;

import uiframework.uiPopupMenu.operation.NoDBHitInfo;

/**
 * <p>Title: 图元评论模型：建立一个新的评论</p>
 */

public class CreateFreeNoteTagMode
    extends Mode {

    /* 鼠标定位图元 */
    private NoDBHitInfo hitInfo = null;
    /* 评论内容 */
    private String tagNote = null;
    /* 评论风格 */
    private long tagType = 0;
    /* 保存评论图元对应的别名文件 */
    private TagInfo primFileInfo = null;
    /* 评论点图元 */
    private FigIcon newFig = null;
    /* 图标的宽 */
    private float width = 0;
    /* 图标的高 */
    private float height = 0;
    /* 锚点 */
    private FloatPoint anchorPoint = new FloatPoint();

    /**
     * 新建一个评论
     *
     * @param drawPanel DrawPanel
     * @param hitInfo NoDBHitInfo
     * @param tagNote String
     * @param tagType long
     */
    public CreateFreeNoteTagMode(DrawPanel drawPanel,
                                 NoDBHitInfo hitInfo,
                                 String tagNote,
                                 long tagType
                                ) {
        super(drawPanel);
        // 鼠标定位图元
        this.hitInfo = hitInfo;
        // 评论
        this.tagNote = tagNote;
        // 评论风格
        this.tagType = tagType;
        // The tag type, as a string, must have an entry in the tag info set for the panel's domain
        // and context; otherwise primFileInfo is null and the next call throws.
        primFileInfo = (TagInfo)InfoManager.getInfoSet(drawPanel.getDomainName(),
            drawPanel.getContextName(), TagInfo.getInfoName()).get(String.valueOf(this.tagType));
        newFig = FreeTagTool.getFigTag(drawPanel,
                                       new FileInfo(primFileInfo.getIconName() + ".bzp.icn.g"),
                                       -1, this.tagType, -1, null, -1, -1, -1, -1);
        newFig.setVisible(true);
        // Size is taken once from the initial bounds, so moving the icon keeps that size.
        width = newFig.getRightLowX() - newFig.getLeftTopX();
        height = newFig.getRightLowY() - newFig.getLeftTopY();
        drawPanel.setCursor(ResourceStorage.cursorDrawPanel);
    }

    /**
     * 右击退出该模式；否则在图标当前位置建立自由评论
     *
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // 右击,退出该模式
        if (SwingUtilities.isRightMouseButton(e)) {
            drawPanel.getManager().backToDefaultMode();
            drawPanel.getManager().redraw();
            drawPanel.repaint();
        } else {
            // The icon's getX and getY are truncated to int and used for both the note setting and
            // the stored record.
            FreeTagTool.optNoteTagSet(hitInfo, (int) newFig.getX(),
                                      (int) newFig.getY(), tagNote, tagType);            
            // 挂牌记录
            FreeTagTool.addFreeTagDB(drawPanel, (int) newFig.getX(),
                                     (int) newFig.getY(), tagType, tagNote);
        }
    }

    /**
     * 刷新评论图元并重绘，然后回到缺省模式
     *
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        // Runs on the release of any button, without checking which button it was.
        hitInfo.getBrowser().getIBrowser().refreshPicAllTagPrim();
        hitInfo.getBrowser().getIBrowser().redrawAndRepaint();
        drawPanel.getManager().backToDefaultMode();
    }

    /**
     * 让评论图标跟随鼠标移动
     *
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
    	// The pixel position is divided by screenScale times widthScale (highScale for y); for
    	// example, x = 240 with screenScale 1 and widthScale 2 gives 120. The int pixel is
    	// promoted to float, so the division is not rounded.
    	float tempx=e.getX()/(applicationProperty.getScreenScale()*applicationProperty.getWidthScale());
        float tempy=e.getY()/(applicationProperty.getScreenScale()*applicationProperty.getHighScale());
        
        anchorPoint.setX(tempx);
        anchorPoint.setY(tempy);
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());
        // Bounds follow from the centre plus or minus half the size: a centre of 120 and a width
        // of 40 give 100 to 140.
        newFig.setLeftTopX( (anchorPoint.getX() - width / 2));
        newFig.setLeftTopY( (anchorPoint.getY() - height / 2));
        newFig.setRightLowX( (anchorPoint.getX() + width / 2));
        newFig.setRightLowY( (anchorPoint.getY() + height / 2));
        
        drawPanel.repaint();
    }

    /**
     * 按当前缩放比例绘制评论图标。
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        // A copy of the Graphics keeps the added transform off the caller's context. The shared
        // transform in applicationProperty is overwritten with the current scale, so other users
        // of getAt see this value.
        Graphics2D g2D = (Graphics2D) g.create();
        applicationProperty.getAt().setToScale(applicationProperty.
                                                   getScreenScale() *
                                                   applicationProperty.
                                                   getWidthScale(),
                                                   applicationProperty.
                                                   getScreenScale() *
                                                   applicationProperty.
                                                   getHighScale());
        g2D.transform(applicationProperty.getAt());
        if (newFig != null) {
            newFig.paint(g2D);
        }
    }

}
