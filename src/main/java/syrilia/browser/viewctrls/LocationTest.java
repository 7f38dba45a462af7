/*
 * Centres the drawing viewport on each text box whose text equals one fixed label. actionPerformed
 * scans the browser's figures and hands each match to locator. locator scrolls only when the
 * drawing is wider than the viewport. getViewportPosition turns the figure's model centre into a
 * clamped top-left view position. With several matches each one is scrolled to in turn, so the
 * view ends at the last match in list order.
 */
package syrilia.browser.viewctrls;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JViewport;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.model.BrowserProperty;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;

public class LocationTest extends ViewControllerBase
{

    public LocationTest(IBrowser browser,EditMenuItem item)
    {
        super(browser, item);
    }

    public void actionPerformed(ActionEvent e)
    {
        ArrayList figs = browser.getAllFigs();
        for(int i = 0 ; i < figs.size();i++)
        {
            Fig f = (Fig)figs.get(i);
            if( (f instanceof FigTextbox)
                    && ( ((FigTextbox)f).getTextString().equals("七台河") ))
            {
               locator(f);
            }

        }
    }

    public void locator(Fig f)
    {
       JViewport vp = browser.getDrawScrollPane().getViewport();
       //if图形宽度大于ScrollPane的宽度
       if(browser.getDrawPanelWidth()>browser.getDrawScrollPane().getViewport().getWidth())
       {
                vp.setViewPosition(getViewportPosition(browser,f));
                browser.redrawViewBuffer();
       }
    }

    private static java.awt.Point getViewportPosition(IBrowser browser,Fig f)
    {
        java.awt.Point tempPoint = new java.awt.Point();
        BrowserProperty bp = browser.getApplicationProperty();

        float screenScale = bp.getScreenScale();
        float widthScale = bp.getWidthScale();
        float highScale = bp.getHighScale();
        float centerX = f.getCenterX();
        float centerY = f.getCenterY();

        // Model coordinates become pixels by multiplying the screen scale with the axis scale,
        // e.g. centre x 100 with screen scale 2 and width scale 1.5 gives 300.
        centerX = centerX * screenScale * widthScale;
        centerY = centerY * screenScale * highScale;

        JViewport vp = browser.getDrawScrollPane().getViewport();
        int width = vp.getWidth();
        int height = vp.getHeight();
        // Subtracting half the viewport size puts the figure in the middle; width/2 is integer
        // division, so a 400-pixel viewport turns 300 into x = 100.
        int x = Math.round(centerX - width/2);
        int y = Math.round(centerY - height/2);
        //处理边缘
        if(width>=browser.getWidth())
            x = (int)Math.round(vp.getLocationOnScreen().getX()
                    - browser.getLocationOnScreen().getX());
        if(height>=browser.getHeight())
        y = (int)Math.round(vp.getLocationOnScreen().getY()
                - browser.getLocationOnScreen().getY());


        // The upper bound is clamped before the lower one, so a viewport wider than the browser
        // gives a negative x that is then reset to 0; e.g. browser 800, width 400, x 500 gives
        // 400.
        if(x+width>browser.getWidth())
            x = Math.round(browser.getWidth())-width;
        if(x<0)
            x = 0;
        if(y+height>browser.getHeight())
            y = Math.round(browser.getHeight())-height;
        if(y<0)
            y = 0;
        tempPoint.setLocation(x, y);

        return tempPoint;
    }
}
