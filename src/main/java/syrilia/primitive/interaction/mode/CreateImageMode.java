/*
 * Places copies of one given image on the drawing at clicked points. The constructor builds a
 * FigImage preview from the name and image, and mouseMoved centers it on the snapped cursor. Each
 * left press commits the preview to the manager, the unselected list, the id index and the action
 * history, then builds a new preview at the same spot so more copies can be stamped. A right press
 * returns to the default mode, and paint draws the preview scaled to the screen.
 */
package syrilia.primitive.interaction.mode;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;

import syrilia.fig.FigImage;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateImageMode extends CreateMode
{
    /**
     * The snapped drawing-space cursor point, shared by mouseMoved and mousePressed as the image
     * center.
     */
    FloatPoint anchorPoint = new FloatPoint();
    FileDialog fd;
    String name;
    Image image;

    //初始化，显示提示，并生成新的图片图形对象newFig
    public CreateImageMode(DrawPanel panel, String name, Image image)
    {
        super(panel);
        getDrawPanel().getBaseFrame().getStatusBar().displayMessageOnStatusBar("插入图片：请确定放置位置。（单击鼠标左键）", 1);
        this.name = name;
        this.image = image;
        // The first preview gets the bounds (-width, -height) to (width, height) until a mouse
        // event positions it. AWT's getWidth(null) and getHeight(null) return -1 while the image
        // size is not yet known.
        newFig = new FigImage(getDrawPanel().getFileProperty().getIdCount(),
                              -image.getWidth(null), -image.getHeight(null),
                              image.getWidth(null), image.getHeight(null),
                              name, image,
                              getDrawPanel());
        getDrawPanel().repaint();
    }

    public void mousePressed(MouseEvent evt)
    {
        if ((evt.getModifiers() & 16) != 0)
        {
            anchorPoint.setX(evt.getX()/getApplicationProperty().getScreenScale());
            anchorPoint.setY(evt.getY()/getApplicationProperty().getScreenScale());
            getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);
            // The bounds are the center plus or minus half the size using integer division, e.g. a
            // 101 by 60 image centered at (200, 100) spans 150 to 250 in x and 70 to 130 in y.
            newFig.setCenterX(anchorPoint.getX());
            newFig.setCenterY(anchorPoint.getY());
            newFig.setLeftTopX(anchorPoint.getX() - image.getWidth(null) / 2);
            newFig.setLeftTopY(anchorPoint.getY() - image.getHeight(null) / 2);
            newFig.setRightLowX(anchorPoint.getX() + image.getWidth(null) / 2);
            newFig.setRightLowY(anchorPoint.getY() + image.getHeight(null) / 2);
            // The placed image is added to the figure list, the unselected set and the id index,
            // then recorded as a create action, as the line modes do.
            getDrawPanel().getManager().addFig(newFig);
            getDrawPanel().getManager().getSelectManager().getUnselectedFigs().add(newFig);
            getDrawPanel().getManager().getLayManager().getFigLay().getIndexFigs().put(new Long(
                newFig.getId()), newFig);
            super.rememberCreateAct(newFig.getId());
            // A new FigImage, built with the id count read again from the file property, replaces
            // the committed one, so the next click places another object instead of re-adding the
            // same one.
            newFig = new FigImage(getDrawPanel().getFileProperty().getIdCount(),
                                  -image.getWidth(null), -image.getHeight(null),
                                  image.getWidth(null), image.getHeight(null),
                                  name, image,
                                  getDrawPanel());
            // The new preview is put at the same anchor right away, so it shows under the cursor
            // without waiting for a mouse move.
            newFig.setCenterX(anchorPoint.getX());
            newFig.setCenterY(anchorPoint.getY());
            newFig.setLeftTopX(anchorPoint.getX() - image.getWidth(null) / 2);
            newFig.setLeftTopY(anchorPoint.getY() - image.getHeight(null) / 2);
            newFig.setRightLowX(anchorPoint.getX() + image.getWidth(null) / 2);
            newFig.setRightLowY(anchorPoint.getY() + image.getHeight(null) / 2);
            getDrawPanel().repaint();
        }

        if ((evt.getModifiers() & 8) != 0)
        {}

        // A right press leaves image placement; a middle press does nothing.
        if ((evt.getModifiers() & 4) != 0)
        {
            getDrawPanel().getManager().backToDefaultMode();
        }
    }

    public void mouseMoved(MouseEvent evt)
    {
        // No state check is made because this class sets newFig in the constructor and replaces it
        // after each placement.
        anchorPoint.setX(evt.getX()/getApplicationProperty().getScreenScale());
        anchorPoint.setY(evt.getY()/getApplicationProperty().getScreenScale());
        getDrawPanel().getManager().getLayManager().getGridLay().snap(anchorPoint);
        newFig.setCenterX(anchorPoint.getX());
        newFig.setCenterY(anchorPoint.getY());
        newFig.setLeftTopX(anchorPoint.getX()-image.getWidth(null)/2);
        newFig.setLeftTopY(anchorPoint.getY()-image.getHeight(null)/2);
        newFig.setRightLowX(anchorPoint.getX()+image.getWidth(null)/2);
        newFig.setRightLowY(anchorPoint.getY()+image.getHeight(null)/2);
        getDrawPanel().repaint();
    }


    public void paint(Graphics g)
    {
        // Painting on a copy of the Graphics keeps the scale off other painting. The shared
        // transform object is reset to a pure screen-scale transform on every call, overwriting
        // whatever it held before.
        Graphics2D g2 = (Graphics2D) g.create();

        getApplicationProperty().getAt().setToScale(getApplicationProperty().getScreenScale(), getApplicationProperty().getScreenScale());

        g2.transform(getApplicationProperty().getAt());

        if (newFig != null)
            newFig.paint(g2);
    }
}
