package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.visual.FigContour3D;

/**
 * Menu controller that hides the 3D solid contour of the picture, and shows it again on the next
 * click.
 */
public class Switch3DContourVisible extends ViewControllerBase {
    public Switch3DContourVisible(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }
    public void actionPerformed(ActionEvent e) {
        ArrayList figs = browser.getAllFigs();
        for (int i = 0; i < figs.size(); i++) {
            if (figs.get(i) instanceof FigContour3D) {
                FigContour3D contour = (FigContour3D) figs.get(i);
                contour.set3DContourVisible(!contour.get3DContourVisible());
            }
        }
    }
}
