/*
 * Holds one figure's database linkage and figure element as a clipboard and copies them onto other
 * figures. copy clears both stored values, finds the source figure's visible linkage and element
 * by matching id through the drawing manager, and stores clones of them. paste clones the stored
 * values again for each target. Both fields are static, so every DrawPanel shares the same
 * clipboard, and setDBEPoolMenuItemStatus reads that state to enable the copy and paste menu
 * items.
 */
package syrilia.picture;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JMenuItem;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.NormSelectMode;

/**
 * This Class provides the controller to get figure's DBLinkage, FigElement
 * and operate the in DBLinkage and FigElement copy and paste.
 *
 */
public class DBEPool {

    /**
     * Clone of the copied figure's linkage, or null when the source had none or nothing has been
     * copied yet.
     */
    private static DBlinkage dbl = null;
    private static FigElement element = null;
    
    /**
     * Only rectangles, lines and ovals are copied; for any other figure the previous clipboard
     * stays as it was.
     */
    public static void copy(DrawPanel dp, Fig fig) {
        if (checkFig(fig)) {
            // Clearing first means a source with only a linkage leaves element null rather than
            // keeping the earlier copy's element.
            reset();
            saveConditionAttribute(dp, fig);          
        }
    }//copy

    public static void paste(DrawPanel dp, ArrayList destfigs) {
        for (int i = 0; i < destfigs.size(); i++) {
            Fig fig = (Fig) destfigs.get(i);
            // Targets of other figure types are skipped while the rest of the list is still
            // pasted.
            if(checkFig(fig))
                pasteConditionAtrribute(dp, fig);
        }
    }//paste

    public static boolean haveData() {
        return dbl != null || element != null;
    }
    
    public static boolean checkFig(Fig fig) {
        boolean b = false;
        if (fig instanceof FigRectangle || fig instanceof FigLine
                || fig instanceof FigOval) {
            b = true;
        }
        return b;        
    }

    private static void reset() {
        dbl = null;
        element = null;
    }

    /**
     * Returns the first visible linkage whose id equals the figure's id, or null; hidden linkages
     * are not searched.
     */
    private static DBlinkage getFigDBLinkage(DrawPanel dp, Fig fig) {
        DBlinkage _return = null;
        ArrayList list = dp.getManager().getAllVisibledDBLinkages();
        for (int i = 0; i < list.size(); i++) {
            DBlinkage dbl = (DBlinkage) list.get(i);
            if (fig.getId() == dbl.getId()) {
                _return = dbl;                
                break;
            }
        }
        return _return;
    }

    private static FigElement getFigElement(DrawPanel dp, Fig fig) {
        FigElement _return = null;
        ArrayList list = dp.getManager().getAllVisibledFigElements();
        for (int i = 0; i < list.size(); i++) {
            FigElement ele = (FigElement) list.get(i);
            if (fig.getId() == ele.getId()) {
                _return = ele;                
                break;
            }
        }
        return _return;
    }

    private static void saveConditionAttribute(DrawPanel dp, Fig fig) {
        DBlinkage oldDBL = getFigDBLinkage(dp, fig);
        if (oldDBL != null) {
            // Stored as a clone so later edits to the source figure's linkage do not change what
            // gets pasted.
            dbl = (DBlinkage) oldDBL.clone();            
        }

        FigElement oldele = getFigElement(dp, fig);
        if (oldele != null) {
            element = (FigElement) oldele.clone();
        }
    
    }

    private static void pasteConditionAtrribute(DrawPanel dp, Fig fig) {
        DBlinkage newDBLine = getFigDBLinkage(dp, fig);    
        FigElement newEle = getFigElement(dp, fig);
        
        // A target that already has a visible linkage keeps it; the stored one is added only where
        // none exists, under the target's id.
        if (newDBLine == null && dbl != null) {
            //paste DBLinkage
            DBlinkage dblcopy = (DBlinkage) dbl.clone();
            dblcopy.setId(fig.getId());
            dp.getManager().addDBLinkage(dblcopy);
        }
        // Each paste clones again, so pasting onto three figures gives three separate element
        // objects.
        if (element != null) {
            //paste FigElement
            FigElement eleCopy = (FigElement) element.clone();
            
            if (newEle == null) {
                eleCopy.setId(fig.getId());
                dp.getManager().addFigElement(eleCopy);
            }else{
                //add to newEle's FigParts
                Vector list = eleCopy.getElementPart();
                // When the target already has an element, the copied parts are appended to its
                // part list instead of replacing it, so pasting twice onto the same figure adds
                // the parts twice.
                for (int i = 0; i < list.size(); i++) {
                    ElementPartBase eb = (ElementPartBase)list.get(i);
                    newEle.getElementPart().add(eb);
                }//for               
            }//else
        }//if     
    }
    
    public static void setDBEPoolMenuItemStatus(DrawPanel dp) {
        JMenuItem copy = dp.getBaseFrame().getBaseMenuBar().getCopyDBElementMenuItem();
        JMenuItem paste = dp.getBaseFrame().getBaseMenuBar().getPasteDBElementMenuItem();

        ArrayList list = dp.getManager().getSelectedFigs();
        if (list == null || list.isEmpty()) {
            copy.setEnabled(false);
            paste.setEnabled(false);
        } else {
            // Both items start disabled and are enabled only in the normal select mode.
            copy.setEnabled(false);
            paste.setEnabled(false);

            if (dp.getManager().getModeManager().getCurrentMode() instanceof NormSelectMode) {
                paste.setEnabled(DBEPool.haveData());
                // Copy needs exactly one selected figure with a visible linkage; an element alone
                // does not enable it, and the figure type is not checked here.
                if (list.size() == 1) {
                    Fig fig = (Fig) list.get(0);
                    copy.setEnabled((DBEPool.getFigDBLinkage(dp, fig) != null));
                } else {
                    copy.setEnabled(false);
                }
            }//if            
        }
    }  
}//class
