/*
 * Holds one named layer: an ordered list of figs with a visibility flag and an existence flag. A
 * flat or fig whose existence flag is false is skipped by the painting and visible-fig queries
 * here and in FigLay. Cloning copies the fig list and each fig in it.
 */
package syrilia.primitive.interaction;

import java.io.Serializable;
import java.util.ArrayList;

import syrilia.fig.Fig;

public class Flat implements Serializable,Cloneable {
  public static final String DEFAULTNAME="Untitled-1";
  private String name =null;
  private ArrayList<Fig> figs = new ArrayList<Fig>();
  private boolean visible = true;
  private boolean existFlag = true;
  private String recordName;
  private boolean isCustomFlat=false;
  private String dynamicCondition=null;

  public boolean isExistFlag() {
    return existFlag;
  }

  public void setExistFlag(boolean existFlag) {
    this.existFlag = existFlag;
  }

  public String getRecordName() {
    return recordName;
  }

  public void setRecordName(String recordName) {
    this.recordName = recordName;
  }

  public Flat(String name) {
    setName(name);
  }

  /**
   * Returns the live list, so additions made through it or through addFig change this flat
   * directly.
   */
  public ArrayList<Fig> getFigs() {
    return figs;
  }

  public void setFigs(ArrayList figs) {
    this.figs = figs;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void addFig(Fig fig) {
    getFigs().add(fig);
  }

  /**
   * Keeps list order and includes only figs that both exist and are visible.
   */
  public ArrayList<Fig> getVisibleFigs() {
    ArrayList<Fig> result = new ArrayList<Fig>();
    for (int i = 0; i < getFigs().size(); i++) {
      Fig currFig = getFigs().get(i);
      if (currFig.getExistFlag() == false) {
        continue;
      }
      if (currFig.isVisible() == true) {
        result.add(currFig);
      }
    }
    return result;
  }

  public SavedFlat createSavedFlat() {
    return new SavedFlat(this);
  }
  public boolean isCustomFlat() {
	return isCustomFlat;
  }

  public void setCustomFlat(boolean isCustomFlat) {
	this.isCustomFlat = isCustomFlat;
  }

  public String getDynamicCondition() {
	return dynamicCondition;
  }

  public void setDynamicCondition(String dynamicCondition) {
	this.dynamicCondition = dynamicCondition;
  }
  /**
   * The copy gets a new list of fig clones, so changing its list or its figs leaves this flat
   * untouched; if cloning fails the trace is printed and null is returned.
   */
  public Object clone(){
	  Flat copy=null;
		try {
			copy=(Flat) super.clone();
			ArrayList<Fig> clonedFigs= new ArrayList<Fig>();
			for(Fig cf:this.figs){
				clonedFigs.add((Fig)cf.clone());
			}
			copy.setFigs(clonedFigs);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	  return copy;
  }

}
