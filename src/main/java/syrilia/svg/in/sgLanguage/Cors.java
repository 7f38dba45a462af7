/*
 * Bundles a figure ID, a list and a shape so the three can be passed around as one value.
 */
package syrilia.svg.in.sgLanguage;

import java.util.ArrayList;

import syrilia.svg.in.sgLanguage.sgelements.SGBasicShape;

public class Cors {
    private long figID = -1;
    private ArrayList ndList = new ArrayList();
    private SGBasicShape shape = null;
    /**
     * The only constructor replaces the -1 and empty-list defaults. The list is stored by
     * reference, not copied, so later changes made by the caller show through getNdList.
     */
    public Cors(long figID,ArrayList ndList,SGBasicShape shape){
        this.figID = figID;
        this.ndList = ndList;
        this.shape = shape;
    }

    public long getFigID() {
        return figID;
    }

    public void setFigID(long figID) {
        this.figID = figID;
    }

    public ArrayList getNdList() {
        return ndList;
    }

    public void setNdList(ArrayList ndList) {
        this.ndList = ndList;
    }


    public SGBasicShape getShape() {
        return shape;
    }

    public void setShape(SGBasicShape shape) {
        this.shape = shape;
    }
}
