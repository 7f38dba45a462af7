/*
 * Holds a drawing layer made of named flats, each a list of figs, plus a separate list of
 * connect-point pins, with one flat marked current by name. Painting scales a copy of the Graphics
 * by the application's screen scale, then draws the current flat's existing, visible figs followed
 * by the pins, forcing one fill and stroke color on each. Other queries gather figs across all
 * flats (every fig sorted by z, or only those in visible, existing flats) and merge their bounds.
 * Setting the current flat name creates a missing flat and hands its fig list to the draw panel's
 * current mode.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.StaticFinals;
import syrilia.primitive.FCPTool;

public class FigLay
    extends Lay
    implements Serializable, Cloneable {
  private static final long serialVersionUID = 991010029339333L;
  private Hashtable indexfigs = new Hashtable();
  private ArrayList figElements = new ArrayList();
  private DBlinkage dblinkage = new DBlinkage();

  private ArrayList <Flat> flats = new ArrayList <Flat> ();
  /**
   * Stays null until setCurrentFlatName is called with a name; until then getCurrentFlat falls
   * back to the first flat in the list.
   */
  private String currentFlatName = null;
  private String name;
  private ArrayList <FigConnectPoint> pinList = new ArrayList <FigConnectPoint> ();
  /**
   * Limit checked by isExistMaxPinsNum; at the default 0 any pin count, even zero, counts as
   * reaching it.
   */
  private int maxLayPinsNum = 0;
  private boolean isCustomLay=false;
  private String dynamicCondition=null;

  public FigLay(DrawPanel dp) {
    super(dp);
  }

  public void paint(Graphics g) {
    // Drawing on a copy keeps the scale transform below from changing the caller's Graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    // setToScale replaces whatever the shared transform held before, so each paint starts from
    // pure scaling; with scale 2 a fig point at (10, 5) lands at (20, 10) on screen.
    getApplicationProperty().getAt().setToScale(
        getApplicationProperty().getScreenScale(),
        getApplicationProperty().getScreenScale());

    g2.transform(getApplicationProperty().getAt());

    // Needs at least one flat, because getCurrentFlat returns null when the flat list is empty.
    Iterator iter = getCurrentFlat().getFigs().iterator();
    while (iter.hasNext()) {
      Fig fig = (Fig) iter.next();
      if (fig.getExistFlag() == false)
        continue;

      if (fig.isVisible() == true && fig.getExistFlag() == true) {
        // The colors are written into each fig before painting, so after a paint every drawn fig
        // keeps DEFAULT_COLOR as its fill and stroke choice.
        fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
        fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
        fig.paint(g2);

      }
    }

    // Pins come from this lay's own list, not from any flat, and are drawn after the figs so they
    // appear on top.
    iter = getPinList().iterator();
    while (iter.hasNext()) {
      Fig fig = (FigConnectPoint) iter.next();
      if (fig.isVisible() == true && fig.getExistFlag() == true) {
        fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);
        fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
        fig.paint(g2);
      }
    }

  }
  /**
   * Same steps as paint, except that fill and stroke are set to color index 6 instead of
   * DEFAULT_COLOR.
   */
  public void paint2(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();
    getApplicationProperty().getAt().setToScale(
        getApplicationProperty().getScreenScale(),
        getApplicationProperty().getScreenScale());

    g2.transform(getApplicationProperty().getAt());

    Iterator iter = getCurrentFlat().getFigs().iterator();
    while (iter.hasNext()) {
      Fig fig = (Fig) iter.next();
      if (fig.getExistFlag() == false)
        continue;

      if (fig.isVisible() == true && fig.getExistFlag() == true) {
        fig.setFillWhichColor(6);
        fig.setStrokeWhichColor(6);
        fig.paint(g2);

      }
    }

    iter = getPinList().iterator();
    while (iter.hasNext()) {
      Fig fig = (FigConnectPoint) iter.next();
      if (fig.isVisible() == true && fig.getExistFlag() == true) {
        fig.setFillWhichColor(6);
        fig.setStrokeWhichColor(6);
        fig.paint(g2);
      }
    }

  }

  /**
   * Gives the same figs as getAllVisibleFigs: only the flat's flags are checked, so deleted or
   * hidden figs inside a shown flat are still included.
   */
  public ArrayList getAllVisibledFigs() {

    ArrayList figs = new ArrayList();
    for (int i = 0; i < flats.size(); i++) {
      if (flats.get(i).isVisible() == true &&
          flats.get(i).isExistFlag() == true) {
        figs.addAll(flats.get(i).getFigs());
      }
    }
    return figs;

  }

  public Hashtable getIndexFigs() {
    return indexfigs;
  }

  public void setIndexFigs(Hashtable indexfigs) {
    this.indexfigs = indexfigs;
  }

  public void setDBLinkage(DBlinkage dblinkage) {
    this.dblinkage = dblinkage;
  }

  public DBlinkage getDBLinkage() {
    return dblinkage;
  }

  public ArrayList getFigElements() {
    return figElements;
  }

  public void setFigElements(ArrayList figElements) {
    this.figElements = figElements;
  }

  /**
   * Merges the displayed bounds of every fig in every flat, whatever its flags, taking the minimum
   * of indexes 0 and 1 and the maximum of 2 and 3; bounds {0,0,10,10} and {5,-2,20,8} give
   * {0,-2,20,10}. With no figs the result stays {0,0,0,0}.
   */
  public float[] computeBound() {
    ListIterator iter = this.getAllFigs().listIterator();
    float resultBound[] = new float[4];
    if (iter.hasNext()) {
      float[] nextBound = ( (Fig) iter.next()).getBoundsDisplayedActually();
      resultBound[0] = nextBound[0];
      resultBound[1] = nextBound[1];
      resultBound[2] = nextBound[2];
      resultBound[3] = nextBound[3];
    }
    while (iter.hasNext()) {
      float[] nextBound = ( (Fig) iter.next()).getBoundsDisplayedActually();

      resultBound[0] = resultBound[0] < nextBound[0] ? resultBound[0] :
          nextBound[0];
      resultBound[1] = resultBound[1] < nextBound[1] ? resultBound[1] :
          nextBound[1];
      resultBound[2] = resultBound[2] > nextBound[2] ? resultBound[2] :
          nextBound[2];
      resultBound[3] = resultBound[3] > nextBound[3] ? resultBound[3] :
          nextBound[3];
    }

    return resultBound;
  }

  /**
   * Draws the ports FCPTool reports for fFig, skipping deleted ones; unlike paint it checks no
   * visibility flag and sets no colors.
   */
  public void paintPorts(Graphics2D g2, Fig fFig) {
    ArrayList portsList = FCPTool.getOwneredPortFigs(fFig);
    if (portsList == null) {
      return;
    }
    for (int i = 0; i < portsList.size(); i++) {
      FigConnectPoint port = (FigConnectPoint) portsList.get(i);
      if (port.getExistFlag() == false) {
        continue;
      }
      port.paint(g2);
    }
  }

  /**
   * Looks the current name up; an unknown or null name falls back to the first flat, and only an
   * empty flat list gives null.
   */
  public Flat getCurrentFlat() {
    Flat result = getFlat(currentFlatName);
    if (result == null && flats.isEmpty() == false) {
      result = flats.get(0);
    }
    return result;
  }

  /**
   * Linear search where the first flat with an equal name wins, so with duplicate names later
   * flats are never found here.
   */
  public Flat getFlat(String name) {
    for (Flat currFlat : flats) {
      if (currFlat.getName().equals(name)) {
        return currFlat;
      }
    }
    return null;
  }

  /**
   * Collects every fig from every flat, ignoring existence and visibility; Collections.sort is
   * stable, so figs with equal z keep flat order, then list order.
   */
  public ArrayList <Fig> getAllFigs() {
    ArrayList <Fig> result = new ArrayList <Fig> ();
    for (int i = 0; i < flats.size(); i++) {
      result.addAll(flats.get(i).getFigs());
    }
    Collections.sort(result, new Comparator() { //按 z 值从小到大排序
          public int compare(Object o1, Object o2) {
            Fig v1 = (Fig) o1;
            Fig v2 = (Fig) o2;
            return Integer.valueOf(v1.getZ()).intValue() -
                Integer.valueOf(v2.getZ()).intValue();
          }
        });
    return result;
  }
  public ArrayList getAllVisibleFigs() {
    ArrayList result = new ArrayList();
    for (int i = 0; i < flats.size(); i++) {
      Flat currFlat = flats.get(i);
      if (currFlat.isExistFlag() == false || currFlat.isVisible() == false) {
        continue;
      }
      result.addAll(currFlat.getFigs());
    }
    return result;
  }

  public SavedLay createSavedLay() {
    return new SavedLay(this);
  }

  public Flat getFlats(String name) {
    for (Flat currFlat : flats) {
      if (currFlat.getName().equals(name)) {
        return currFlat;
      }
    }
    return null;
  }

  public ArrayList <Flat> getFlats() {
    return flats;
  }

  /**
   * The current flat name is kept, so after a swap the current flat is whichever flat in the new
   * list has that name, else the first.
   */
  public void setFlats(ArrayList flats) {
    this.flats = flats;
  }

  public String getCurrentFlatName() {
    return currentFlatName;
  }

  /**
   * A null name is ignored. An unknown name appends a new empty flat, which then becomes current.
   * The current mode is handed the flat's own fig list, so edits made through the mode land in
   * this flat; a lay rebuilt without a draw panel (SavedLay.createFigLay) only keeps the name.
   */
  public void setCurrentFlatName(String currentFlatName) {
    if (currentFlatName == null) {
      return;
    }
    // The flat must exist before the name is stored, so that getCurrentFlat below finds it instead
    // of falling back to the first flat.
    checkFlatName(currentFlatName);
    this.currentFlatName = currentFlatName;
    if (getDrawPanel() != null) {
      getDrawPanel().getManager().getCurrentMode().setFigs(getCurrentFlat().
          getFigs());
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Appends only when no flat has this name, so names set through setCurrentFlatName never create
   * duplicates.
   */
  private void checkFlatName(String name) {
    if (getFlat(name) == null) {
      flats.add(new Flat(name));
    }
  }

  public ArrayList <FigConnectPoint> getPinList() {
    return pinList;
  }

  public void setPinList(ArrayList <FigConnectPoint> pinList) {
    this.pinList = pinList;
  }

  public int getMaxLayPinsNum() {
    return maxLayPinsNum;
  }

  public void setMaxLayPinsNum(int maxLayPinsNum) {
    this.maxLayPinsNum = maxLayPinsNum;
  }

  /**
   * Counts only pins that both exist and are visible, the same filter getAllVisibleLayPins uses,
   * so its result equals that list's size.
   */
  public int getExistLayPinsNum() {
    int result = 0;
    for (FigConnectPoint currPin : getPinList()) {
      if (currPin.getExistFlag() == false || currPin.getVisible() == false) {
        continue;
      }
      result++;
    }
    return result;
  }

  /**
   * True once the live pin count reaches or passes the limit: with a limit of 3, two live pins
   * give false and three give true.
   */
  public boolean isExistMaxPinsNum() {
    if (getExistLayPinsNum() < getMaxLayPinsNum()) {
      return false;
    }
    else {
      return true;
    }
  }

  public ArrayList getAllVisibleLayPins() {
    ArrayList result = new ArrayList();
    for (FigConnectPoint currPin : getPinList()) {
      if (currPin.getExistFlag() == false || currPin.getVisible() == false) {
        continue;
      }
      result.add(currPin);
    }
    return result;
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
   * Each flat is cloned, and each Flat clone copies its figs, so the copy's flats and figs can be
   * edited without touching this lay. If cloning fails the trace is printed and null is returned.
   */
  @Override
  public Object clone() {
	  FigLay copy= null;
	  try {
		copy =(FigLay) super.clone();

		ArrayList<Flat> clonedFlats = new ArrayList<Flat>();
	    for (Flat cf : this.flats) {
	      clonedFlats.add((Flat) cf.clone());
	    }
	    copy.setFlats(clonedFlats);
	} catch (CloneNotSupportedException e) {
		e.printStackTrace();
	}
	  return copy;
  }

}
