/*
 * Swing panel that shows one swatch per palette colour and keeps the index of the last selection.
 * Swatches call setSelectedColorIndex on click, which stores the index and passes each registered
 * ColorListener the colour that the ColorManager singleton maps to that index. Without a host
 * component it arranges swatches in a near-square grid; with one it uses a left-aligned flow.
 */
package syrilia.gui.component.colorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *
 * <p>Title: ColorPopupPanel</p>
 *
 * <p>Description: 颜色选择的板块类！这个类是直接继承JPanel的，
 * 最后成为一个Window上的控件！</p>
 *
 *
 */
public class ColorPopupPanel
    extends JPanel
{
  private GridLayout gridLayout = null;
  private Border border = null;
  private ArrayList colorPalette = null;
  //observe instance
  private ArrayList colorSelectListeners = new ArrayList();

  private int selectedColorIndex = 0;
  /**
   * When non-null, jbInit uses the flow layout instead of the grid.
   */
  Component component = null;
  private final int singleHeight = 30;

  public ColorPopupPanel(Component component, ArrayList colorPalette) {
    this.colorPalette = colorPalette;
    this.component = component;
    try {
      jbInit();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  //Create One ColorPopupPanel!
  public ColorPopupPanel(ArrayList colorPalette) {
    this.colorPalette = colorPalette;
    try {
      jbInit();

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    border = BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white,
                                         new Color(148, 145, 140)),
        BorderFactory.createEmptyBorder(2, 2, 2, 2));

    if (component == null) {
      GridLayout layout = new GridLayout();
      // The value becomes the row count and GridLayout derives the columns. For example, 64
      // colours give 8 rows of 8 and 10 colours give 4 rows of 3; an empty palette gives zero
      // rows, which GridLayout rejects while columns are also zero.
      int numberEachRow = (int) Math.ceil(Math.sqrt(colorPalette.size()));
      this.setLayout(layout);
      layout.setHgap(1);
      layout.setRows(numberEachRow);
      layout.setVgap(1);
    }
    else {
      this.setLayout(new FlowLayout(FlowLayout.LEFT));
    }
    this.setBorder(border);
    this.setToolTipText("Select a color");
    JPanel jp = null;
    for (int i = 0; i < colorPalette.size(); i++) {
      jp = new JPanel();
      Color color = (Color) colorPalette.get(i);
      // Swatch i fetches its colour from the manager's palette, so position i here must match
      // position i there.
      add(new ColorLegendPanel(this, i), null);
    }

  }

  //Observer
  //注册事件监视器的实例！
  public void addColorSelectListener(ColorListener l) {
    colorSelectListeners.add(l);
  }

  //删除事件监视器的实例！
  public void removeColorSelectListener(ColorListener l) {
    colorSelectListeners.remove(l);
  }

  public int getSelectedColorIndex() {
    return selectedColorIndex;
  }

  //color listener fire this method to change the index at the same time...
  public void setSelectedColorIndex(int selectedColorIndex) {
    // Negative indexes are reported and replaced by 0; indexes past the end of the palette are not
    // checked here.
    if (selectedColorIndex < 0) {
      System.err.println("invalid color = " + selectedColorIndex);
      selectedColorIndex = 0;
    }
    this.selectedColorIndex = selectedColorIndex;
    // Listeners get the colour from the ColorManager singleton, which can differ from this panel's
    // list if another control is installed.
    for (int i = 0; i < getColorSelectListeners().size(); i++) {

      ( (ColorListener) getColorSelectListeners().get(i)).colorSelected(
          ColorManager.getColorConfigManager().getColor(selectedColorIndex));
    }
  }

  public Color getSelectColor() {
    // Reads from this panel's own list, unlike the listener notification.
    return (Color)this.colorPalette.get(selectedColorIndex);
  }

  //get service
  public ArrayList getColorSelectListeners() {
    return colorSelectListeners;
  }
}
