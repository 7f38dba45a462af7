/*
 * Moves an existing tag figure. The constructor takes the hit tag, derives a reference point from
 * it, and builds a preview icon of the same tag type. mouseMoved drags that preview with the
 * cursor, and paint draws it scaled to the screen. mousePressed either cancels on a right click or
 * commits the new offset through FreeTagTool, then returns to the default mode. Positions are held
 * within 40 units of the reference point on each axis, except in the note-tag cases.
 */
package syrilia.browser.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTag;
import syrilia.freetag.FreeTagTool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import scada.opers.browser.BrowserSCADAHitInfo;

import support.custominfo.InfoManager;
import support.custominfo.TagInfo;

public class MoveFreeTagMode
    extends Mode
{
  private TagInfo primFileInfo = null;
  private FigIcon newFig = null; // 图标
  private FloatPoint anchorPoint = new FloatPoint(); // 新图标的中心点
  private float width = 0; // 图标宽度
  private float height = 0; // 图标高度
  private long tagType = 0;
  private FigTag tagFig = null;
  private boolean isNoteTag = false;
  /**
   * The reference point is computed once in the constructor; clamping and the committed offset are
   * both measured from it.
   */
  private float deviceX = -1;
  private float deviceY = -1;
  private BrowserSCADAHitInfo hitInfo = null;

  public MoveFreeTagMode(DrawPanel editor,BrowserSCADAHitInfo info)
  {
    super(editor);
    
    hitInfo = info;
    
    tagFig = (FigTag)hitInfo.getHitTarget();
    
    // The reference point is the tag's left-top corner minus its stored position divided by 100;
    // for example, a left-top X of 250 with getPosX 1500 gives deviceX 235.
    deviceX = tagFig.getLeftTopX() - (tagFig.getPosX() / 100);
    deviceY = tagFig.getLeftTopY() - (tagFig.getPosY() / 100);
    
    tagType = tagFig.getTokenTypeID();
    // The tag's info record is looked up by its type ID, keyed as a string within the hit's domain
    // and context; it supplies the icon name for the preview figure.
    primFileInfo = (TagInfo) InfoManager.getInfoSet(info.getDomainName(),
        info.getCurrentContext().getContextName(), TagInfo.getInfoName()).get(String.
        valueOf(tagType));
    newFig = FreeTagTool.getFigTag(editor,
                                   new FileInfo(primFileInfo.getIconName() +
        ".bzp.icn.g"),
                                   tagFig.getTokeID(),
                                   tagType,
                                   tagFig.getFatherTokenID(), null,
                                   -1,
                                   -1,
                                   -1,
                                   -1);
    // The preview size is fixed here from the newly built icon's bounds and is reused to re-centre
    // the preview on every move.
    width = newFig.getRightLowX() - newFig.getLeftTopX();
    height = newFig.getRightLowY() - newFig.getLeftTopY();
    editor.setCursor(ResourceStorage.cursorDrawPanel);
  }


  public MoveFreeTagMode(DrawPanel editor,BrowserSCADAHitInfo info,boolean isNoteTag)
  {
	this(editor,info);
    this.isNoteTag = isNoteTag;
  }  
  
  /**
   * 执行放置操作
   * @param e MouseEvent
   */
  public void mousePressed(MouseEvent e)
  {
    if (SwingUtilities.isRightMouseButton(e))
    { //是右键则取消操作
      drawPanel.getManager().backToDefaultMode();
      drawPanel.getManager().redraw();
      drawPanel.repaint();
    }
    else
    {
      // Mouse pixels are divided by the combined screen and axis scale to get model units, then
      // half the icon size is subtracted and the result is truncated to an integer; for example, X
      // 300 at scales 1 and 1.5 with width 20 gives 300/1.5 - 10 = 190.
      float newX = (int) ( ( (e.getX()) /
                            (applicationProperty.getScreenScale() *
                             applicationProperty.getWidthScale())) -
                          width / 2);
      float newY = (int) ( ( (e.getY()) /
                            (applicationProperty.getScreenScale() *
                             applicationProperty.getHighScale())) -
                          height / 2);
      
      // Clamping is skipped only when the hit is in the relaysig table and this is a note tag.
      // Otherwise each axis is limited to the reference point ±40, so newX 290 with deviceX 235
      // becomes 275.
      if (!"relaysig".equals(hitInfo.getTableName()) || !this.isNoteTag)
      {
          if (newX - deviceX > 40.0F)
          {
              newX = deviceX + 40.0F;
          }
          if (newY - deviceY > 40.0F)
          {
              newY = deviceY + 40.0F;
          }
          if (newX - deviceX < -40.0F)
          {
              newX = deviceX - 40.0F;
          }
          if (newY - deviceY < -40.0F)
          {
              newY = deviceY - 40.0F;
          }
      }

      // The cast binds before the multiplication, so the offset is truncated to whole units and
      // then multiplied by 100: a difference of 27.6 becomes 2700.
      int x = (int) (newX - deviceX) * 100;
      int y = (int) (newY - deviceY) * 100;

      if (this.isNoteTag)
      {
    	  // Note tags commit the preview figure's getX and getY, left over from the last
    	  // mouseMoved, times 100, instead of the offset from the reference point.
    	  FreeTagTool.optTagMove(hitInfo, (int)newFig.getX() * 100, (int)newFig.getY() * 100);
      }
      else
      {
    	  FreeTagTool.optTagMove(hitInfo, x, y);  
      }

       //刷新页面显示
      hitInfo.getBrowser().refreshPicAllTagPrim();
      hitInfo.getBrowser().redrawAndRepaint();
      
      drawPanel.getManager().backToDefaultMode();
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    // Unlike mousePressed, the cursor point becomes the icon centre without subtracting half the
    // icon size, and clamping here depends only on isNoteTag, not on the table name.
    float newX = (e.getX()) /
        (applicationProperty.getScreenScale() *
         applicationProperty.getWidthScale());
    float newY = (e.getY()) /
        (applicationProperty.getScreenScale() *
         applicationProperty.getHighScale());

    if (!this.isNoteTag)
    {
        if (newX - deviceX > 40.0F)
        {
            newX = deviceX + 40.0F;
        }
        if (newY - deviceY > 40.0F)
        {
            newY = deviceY + 40.0F;
        }
        if (newX - deviceX < -40.0F)
        {
            newX = deviceX - 40.0F;
        }
        if (newY - deviceY < -40.0F)
        {
            newY = deviceY - 40.0F;
        }
    }

    anchorPoint.setX(newX);
    anchorPoint.setY(newY);

    // The centre and both corners are rewritten together, so the preview keeps the width and
    // height taken in the constructor.
    newFig.setCenterX(anchorPoint.getX());
    newFig.setCenterY(anchorPoint.getY());
    newFig.setLeftTopX(anchorPoint.getX() - width / 2);
    newFig.setLeftTopY(anchorPoint.getY() - height / 2);
    newFig.setRightLowX(anchorPoint.getX() + width / 2);
    newFig.setRightLowY(anchorPoint.getY() + height / 2);

    drawPanel.repaint();
  }

  public void paint(Graphics g)
  {
    // Draws on a copy of the Graphics. The shared transform from applicationProperty is reset to a
    // pure scale, so the preview, held in model units, lines up with the zoomed picture.
    Graphics2D g2d = (Graphics2D) g.create();
    applicationProperty.getAt().setToScale( (
        applicationProperty.getScreenScale() *
        applicationProperty.getWidthScale()),
                                           (applicationProperty.getScreenScale() *
        applicationProperty.getHighScale()));
    g2d.transform(applicationProperty.getAt());
    if (newFig != null)
    {
      newFig.paint(g2d);
    }
  }

  public void quit()
  {

  }

}
