/*
 * A serializable snapshot of a FigLay. init copies the name, current flat name, custom flag and
 * dynamic condition, and appends one SavedFlat per flat from createSavedFlat. createFigLay
 * rebuilds a FigLay from these fields and turns each SavedFlat back into a Flat.
 */
package syrilia.primitive.interaction;

import java.io.Serializable;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class SavedLay
    implements Serializable {

  /**
   * Same value as in SavedFlat. serialVersionUID is checked per class, so the shared number causes
   * no clash.
   */
  private static final long serialVersionUID = 581821361463319605L;

  private String name = null; //- 层名

 /**
  * Filled by init in the order getFlats returns, which is the order createFigLay restores.
  */
 private ArrayList <SavedFlat> savedFlats = new ArrayList<SavedFlat>(); //- 层中所有是实例
 private String currentFlatName = null;
 private boolean isCustomLay = false;
 private String dynamicCondition = null;



  /**
   * init appends to the empty list made by the field initialiser.
   */
  public SavedLay(FigLay figLay) {
    init(figLay);
  }

  private void init(FigLay figLay) {
    setName(figLay.getName());
    setCurrentFlatName(figLay.getCurrentFlatName());
    setCustomLay(figLay.isCustomLay());
    setDynamicCondition(figLay.getDynamicCondition());

    for (Flat flat : figLay.getFlats()) {
      savedFlats.add(flat.createSavedFlat());
    }

  }


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


public String getCurrentFlatName() {
    return currentFlatName;
  }

  public void setCurrentFlatName(String currentFlatName) {
   this.currentFlatName = currentFlatName;
  }


  private Fig searchFigById(ArrayList al, String id) {
    Fig fig = null;
    for (int i = 0; i < al.size(); i++) {
      Fig candidate = (Fig)al.get(i);
      if (String.valueOf(candidate.getId()).equals(id)) {
        fig = candidate;
        break;
      }
    }
    return fig;
  }


  /**
   * Builds a new FigLay from the stored fields. Its flats are rebuilt with createFlat and appended
   * in saved order, then the stored current flat is made current again.
   */
  public FigLay createFigLay() {
   // The constructor gets null, and the name is set right after through setName.
   FigLay figLay = new FigLay(null);
   figLay.setName(getName());
   figLay.setCustomLay(isCustomLay());
   figLay.setDynamicCondition(getDynamicCondition());


   for (SavedFlat flat : savedFlats) {
       figLay.getFlats().add(flat.createFlat());

   }
   figLay.setCurrentFlatName(getCurrentFlatName());
   return figLay;
  }

  public boolean isCustomLay() {
    return isCustomLay;
  }

  public void setCustomLay(boolean isCustomLay) {
    this.isCustomLay = isCustomLay;
  }

  public String getDynamicCondition() {
    return dynamicCondition;
  }

  public void setDynamicCondition(String dynamicCondition) {
    this.dynamicCondition = dynamicCondition;
  }




 /**
  * Returns the layer name, which is null when the source FigLay had none.
  */
 public String toString() {
   return getName();
 }


}
