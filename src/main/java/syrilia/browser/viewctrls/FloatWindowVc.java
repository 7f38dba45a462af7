/*
 * Detaches the picture currently open in the browser into a floating window managed by the docking
 * root container.
 */
package syrilia.browser.viewctrls;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.FloatPictureView;
import syrilia.util.FileInfo;

public class FloatWindowVc extends ViewControllerBase
{
    public FloatWindowVc(IBrowser bw,EditMenuItem emi)
    {
        super(bw,emi);
    }

    public void actionPerformed(ActionEvent e)
    {
    		FileInfo fi = browser.getFileInfo();
    		FloatPictureView flat = new FloatPictureView(browser);
    		flat.initFloatPicture(fi.getFileName(),null,null,fi,browser);

        // Topic mode is set to 1 before the floating window is created in the root container.
        browser.setTopicMode(1);
        RootContainer container = browser.getRootContainer();
        // The window starts at the screen origin with a 640 by 480 size, and its top-level
        // ancestor is the component made visible.
        Component c = container.createFloatingWindow(
              new Point(0, 0), new Dimension(640, 480), flat).getTopLevelAncestor();
        c.setVisible(true);
    }
}
