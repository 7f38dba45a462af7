/*
 * A serializable snapshot of a Flat. init copies the Flat's name, visibility and exist flag, and
 * stores a fresh list with each figure passed through clone. createFlat goes the other way: it
 * builds a new Flat from these fields and clones each figure again in list order, so each restore
 * makes its own clone calls.
 */
package syrilia.primitive.interaction;

import java.io.Serializable;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class SavedFlat
    implements Serializable {

  private static final long serialVersionUID = 581821361463319605L;

  private String name = null; //- 层名

  private ArrayList <Fig> figs = new ArrayList <Fig> (); //- 图层中的机构elements
  private boolean visible = true;

  private boolean existFlag = true;


  public SavedFlat(Flat Flat) {
    init(Flat);

  }

  private void init(Flat Flat) {
    setName(Flat.getName());
    setVisible(Flat.isVisible());
    setExistFlag(Flat.isExistFlag());
    // A new list holding clones of the figures returned by getFigs is stored here.
    ArrayList <Fig> copy = new ArrayList <Fig> ();
    for (Fig fig : Flat.getFigs()) {
      copy.add((Fig) fig.clone());
    }
    setFigs(copy);
  }

  public boolean isExistFlag() {
    return existFlag;
  }

  public void setExistFlag(boolean existFlag) {
    this.existFlag = existFlag;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ArrayList <Fig> getFigs() {
    return figs;
  }

  /**
   * Stores the given list reference as it is; only init and createFlat do any cloning.
   */
  public void setFigs(ArrayList <Fig> figs) {
    this.figs = figs;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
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

  public Flat createFlat() {
    Flat flat = new Flat(getName());
    flat.setVisible(isVisible());
    flat.setExistFlag(isExistFlag());
    for (Fig fig : this.getFigs()) {
      flat.addFig((Fig) fig.clone());
    }
    return flat;

  }

  /**
   * Returns the name, which is null if the source Flat had none.
   */
  public String toString() {
    return getName();
  }

}
