/*
 * Undoable reformat of figure geometry. Each PackageReshape in the vector pairs a figure with its
 * old and new start and end points. Redo applies the new points and undo the old ones, figure by
 * figure in vector order. reshapeFig writes the two points into the corner fields of lines,
 * rectangles and ovals, then adjusts the figure and notifies observers with "move".
 */
package syrilia.picture.action;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.picture.PackageReshape;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * <p>Description: 格式化画面操作</p>
 */

public class ActionFormatPicture extends Action {

    /**
     * Held by reference, so the caller's vector is the live record for both directions.
     */
    private Vector reshapePackagesVector;//图元新旧起止点记录

    public ActionFormatPicture(Vector reshapePackagesVector, ArrayList selectFigs, ArrayList unselectFigs) {
        super(selectFigs, unselectFigs);
        this.reshapePackagesVector = reshapePackagesVector;
        actionName="格式化画面";
    }

    public void reDo(DrawPanel panel) {
        for(int i=0;i<reshapePackagesVector.size();i++){
            PackageReshape reshapePackage = (PackageReshape)reshapePackagesVector.get(i);
            reshapeFig(reshapePackage.getFig(),reshapePackage.getNewStartPoint(),reshapePackage.getNewEndPoint());
        }
        flush(panel);
    }

    public void unDo(DrawPanel panel) {
        for(int i=0;i<reshapePackagesVector.size();i++){
            PackageReshape reshapePackage = (PackageReshape)reshapePackagesVector.get(i);
            reshapeFig(reshapePackage.getFig(),reshapePackage.getOldStartPoint(),reshapePackage.getOldEndPoint());
        }
        flush(panel);
    }

    /**
     * Start and end become begin and end for lines, and top-left and bottom-right for rectangles
     * and ovals. For example, start (10,20) and end (50,60) give a 40 by 40 box. Figures of other
     * types keep their geometry but are still adjusted and notified.
     */
    private void reshapeFig(Fig fig, FloatPoint startPoint, FloatPoint endPoint) {
        if(fig instanceof FigLine){
            FigLine figLine = (FigLine)fig;
            figLine.setLineBeginX(startPoint.getX());
            figLine.setLineBeginY(startPoint.getY());
            figLine.setLineEndX(endPoint.getX());
            figLine.setLineEndY(endPoint.getY());
        }else if(fig instanceof FigRectangle){
            FigRectangle figRect = (FigRectangle)fig;
            figRect.setLeftTopX(startPoint.getX());
            figRect.setLeftTopY(startPoint.getY());
            figRect.setRightLowX(endPoint.getX());
            figRect.setRightLowY(endPoint.getY());
        }else if(fig instanceof FigOval){
            FigOval figOval = (FigOval)fig;
            figOval.setLeftTopX(startPoint.getX());
            figOval.setLeftTopY(startPoint.getY());
            figOval.setRightLowX(endPoint.getX());
            figOval.setRightLowY(endPoint.getY());
        }

        fig.adjust();
        Observable informer = fig.getInformer();
        if(informer!=null)informer.notifyObservers("move");
    }
}
