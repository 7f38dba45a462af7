/*
 * Lets a cell in one named column of a JTable be edited as a bit mask through a pop-up list of
 * checkboxes, one per element of vMask, followed by an ALL box. mouseClicked decodes the cell's
 * integer into checkbox states and places the list on the root pane's glass pane next to the cell.
 * It records row, col, editorBox and tableIsEditing. The next click on the glass pane goes to
 * RemoveListener, which encodes the boxes back into an integer, writes it to the cell and calls
 * removePane to clear that state. The column's cell editor is replaced by one that never starts
 * editing.
 */
package galnomex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class MaskCellListener extends MouseAdapter {

  private int clickCountToStart = 1;
  /**
   * A single instance, attached to the glass pane by initialGlassPane.
   */
  private RemoveListener removeListener = new RemoveListener();
  private JScrollPane editorPane = new JScrollPane();
  private JPanel glassPane;
  /**
   * Element i labels checkbox i, which stands for bit i of the cell value.
   */
  private Vector vMask = new Vector();

  private JTable table;
  /**
   * The cell being edited, or -1 while no pop-up is showing.
   */
  private int row = -1;
  private int col = -1;
  public MaskEditBox editorBox;
  private boolean tableIsEditing = false;
  DefaultTableModel UnitModel;
  /**
   * Set true by setEditValue and false by getEditValue.
   */
  boolean popFlag = false; //编辑框是否弹出
  int lastRow = -1;
  private String MaskColumnName = null;
  boolean isMask = true;

  public MaskCellListener(Vector vMask, JTable table, String MaskColumnName) {
    this.MaskColumnName = MaskColumnName;
    editorPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    editorPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Keeps the caller's Vector reference; each click builds its checkbox list from a copy of it.
    this.getMask(vMask);
    addListenTo(table);
  }

  public int getListenedRow() {
    return row;
  }

  public void removeListenTo(JTable jtable) {
    if (jtable == null) {
      return;
    }
    // Detaches only from the table currently being watched.
    if (jtable == table) {
      table.removeMouseListener(this);
      table = null;
    }
  }

  public void addListenTo(JTable jtable) {
    // Adding the same table again does nothing, so the listener is never registered twice; null
    // detaches the current table.
    if (jtable == table) {
      return;
    }
    if (jtable == null) {
      removeListenTo(table);
      return;
    }
    if (table != null) {
      removeListenTo(table);
    }
    table = jtable;
    table.addMouseListener(this);
  }

  public void getMask(Vector v) {
    vMask = v;
  }

  public void mouseClicked(MouseEvent e) {
    if(e.getClickCount() < clickCountToStart){
      return;
    }

    Point p = e.getPoint();
    col = table.columnAtPoint(p);
    row = table.rowAtPoint(p);
    // A click outside any cell gives -1 for the row or the column and is ignored.
    if(col < 0|| row <0) return;
    String strColumn = table.getColumnName(col);
    if (strColumn.equals(this.MaskColumnName)){
  	  Vector v = new Vector(vMask);
      editorBox = new MaskEditBox(v, true);
      // This editor always refuses to start, so clicks never open a text editor over the mask
      // cell.
      TableCellEditor cbCellEditor = new MaskCellEditor(new JTextField(""));
      Object o = new Object();
      try {
        o = table.getValueAt(row, col);
      }
      catch (Exception ex) {
        o = null;
      }

      // A null or blank cell is first set to "0", and all the boxes start cleared.
      if (o == null || o.toString().trim().equals("")) {
        table.setValueAt("0", row, col);
		String mycolumnname = table.getColumnName(col);
		table.getColumn(mycolumnname).setCellEditor(cbCellEditor);
        editorBox.setEditValue(new Integer("0"));
      }
      else {
        String mycolumnname = table.getColumnName(col);
		table.getColumn(mycolumnname).setCellEditor(cbCellEditor);
        Integer IR = null;
        try {
          // The value is parsed as a decimal integer; text that is not a number is treated as 0.
          IR = new Integer(table.getValueAt(row, col).toString());
        }
        catch(NumberFormatException ex) {
          IR = new Integer(0);
        }
        editorBox.setEditValue(IR);
      }
      editorPane.setViewportView(editorBox);
      // The glass pane is set up on first use, and again if the root pane's glass pane has been
      // replaced.
      if (glassPane == null || table.getRootPane().getGlassPane() != glassPane) {
        initialGlassPane(table);
      }
      Rectangle rect = table.getCellRect(row, col, false);
      rect = SwingUtilities.convertRectangle(table, rect, glassPane);
      rect = reallocateRect(rect, SwingUtilities.getLocalBounds(glassPane));
      // The pop-up is at least 20 pixels wider than the box's preferred width, so it never gets
      // narrower than that.
      int redirectwidth = editorBox.getPreferredSize().width +20;
      rect.width = Math.max(redirectwidth, rect.width);
      editorPane.setBounds(rect);
      glassPane.add(editorPane);
      glassPane.setVisible(true);
      tableIsEditing = true;
    }
  }

  /**
   * Resets the shared editing state; it must run only after initialGlassPane has set glassPane.
   */
  private void removePane() {
    row = -1;
    col = -1;
    editorBox = null;
    editorPane.setViewportView(null);
    glassPane.remove(editorPane);
    glassPane.setVisible(false);
    tableIsEditing = false;
  }

  private void initialGlassPane(JComponent jcomponent) {
    glassPane = (JPanel) jcomponent.getRootPane().getGlassPane();
    glassPane.setName(jcomponent.getRootPane().getName() + ".glassPane");
    glassPane.setOpaque(false);
    glassPane.setVisible(false);
    // A null layout lets the setBounds call in mouseClicked place the editor pane directly.
    glassPane.setLayout(null);
    glassPane.addMouseListener(removeListener);
}

  //编辑框放在单元格下方,放不下时放在上方,都不行时占满下方剩余空间
  private Rectangle reallocateRect(Rectangle rect, Rectangle rect2) {
    // The test uses 9 rows: the cell plus eight rows of pop-up. With y=100, height 20 and a
    // 400-pixel pane, 280 <= 400, so the pop-up gets y=120 and height 160. At y=380 it moves
    // above, to y=220.
    double d = rect.getY();
    double d1 = rect.getHeight();
	if (d + d1 * 9 <= rect2.getHeight())
      return new Rectangle(rect.x, (int) (d + d1), rect.width, (int) (d1 * 8));
    if (d - d1 * 8 >= 0)
      return new Rectangle(rect.x, (int) (d - d1 * 8), rect.width, (int) (d1 * 8));
    else
      return new Rectangle(rect.x, (int) (d + d1), rect.width,
                           (int) (rect2.height - d - d1));
}

class RemoveListener extends MouseAdapter {

      public RemoveListener() {
          }

      public void mouseClicked(MouseEvent mouseevent) {
    if(tableIsEditing) {
      // The encoded mask is written back as a decimal string before the pop-up is removed.
      table.setValueAt(editorBox.getEditValue().toString(), row, col);
      removePane();
    }
  }
}

  class MaskCellEditor extends DefaultCellEditor {
  MaskCellEditor(JTextField Field) {
    super(Field);
  }
  public boolean isCellEditable(EventObject eventobject) {
    return false;
  }
}

/**
 * An inner class, because setEditValue and getEditValue update the enclosing listener's popFlag.
 * Only the boxes before ALL carry bits; ALL just sets every box, itself included, to its own
 * state.
 */
public class MaskEditBox
    extends JPanel
    implements Scrollable {

  private JCheckBox[] toggleBtns;
  private boolean editable;
  private int bitCount;
  private int minViewWidth = 0;
  private int fixedCellHeight = 15;

  private JCheckBox allCheckBox = new JCheckBox("ALL");

  public MaskEditBox(Vector v, boolean editful) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    fixedCellHeight = getFontMetrics(getFont()).getHeight();
    editable = editful;
    // Counts the ALL box, so three labels give four checkboxes.
    bitCount = v.size() + 1;
	toggleBtns = new JCheckBox[bitCount];
    for (int i = 0; i < bitCount; ++i) {
      if (i < bitCount - 1)
	      toggleBtns[i] = new JCheckBox(v.get(i).toString(), false);
      else
	      toggleBtns[i] = allCheckBox;
      int width = toggleBtns[i].getPreferredSize().width;
      minViewWidth = width > minViewWidth ? width : minViewWidth;
      add(toggleBtns[i]);
    }
    allCheckBox.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent actionEvent){
		      boolean isSel = allCheckBox.isSelected();
		      for(int i=0; i<toggleBtns.length; i++) {
		        toggleBtns[i].setSelected(isSel);
		      }
		    }
    });

    for (int i = 0; i < bitCount; ++i)
      toggleBtns[i].setPreferredSize(new Dimension(minViewWidth, fixedCellHeight));

    // The width of the widest checkbox, times one font-height row per checkbox.
    setMinimumSize(new Dimension(minViewWidth, fixedCellHeight * bitCount));
    setPreferredSize(new Dimension(minViewWidth, fixedCellHeight * bitCount));
  }

  public void setEditValue(Object obj) {
	int mask = obj == null ? 0 : ( (Integer) obj).intValue();
	// Rejects any mask at or above 2 raised to the number of checkboxes, ALL included. A mask of 5
	// (binary 101) selects boxes 0 and 2 and leaves ALL unchanged.
	if (mask >= Math.pow(2, toggleBtns.length)) {
      throw new IllegalArgumentException(
		"be sure mask <= 2 raised to the power of bitCounts!!");
    }
	for (int i = 0; i < toggleBtns.length - 1; ++i) {
	  toggleBtns[i].setSelected( (mask & 1 << i) == 1 << i);
    }
   popFlag = true;
  }

  public Integer getEditValue() {
	int r = 0;
	// Selected boxes 0 and 2 give 1 | 4 = 5.
	for (int i = 0; i < toggleBtns.length - 1; ++i) {
	  r |= ( (toggleBtns[i].isSelected() ? 1 : 0) << i);
	}

	popFlag = false;
	return new Integer(r);
  }

  public Dimension getPreferredScrollableViewportSize() {
	// The viewport asks for a fixed width of 500 and the full height of all rows.
	return new Dimension(500, fixedCellHeight * bitCount);
  }
  public boolean getScrollableTracksViewportWidth() {
	return false;
  }
  public boolean getScrollableTracksViewportHeight() {
	return false;
  }
  public int getScrollableBlockIncrement(Rectangle visibleRect,
	int orientation, int direction) {
	checkScrollableParameters(visibleRect, orientation);
	// One block is a full visible page in the scrolling direction.
	return orientation == SwingConstants.VERTICAL ? visibleRect.height :
	    visibleRect.width;
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect,
	int orientation, int direction) {
	checkScrollableParameters(visibleRect, orientation);
	if (orientation == SwingConstants.HORIZONTAL) {
	  Font f = getFont();
	  // Horizontal scrolling moves by the font size, or by 1 with no font; vertical scrolling
	  // moves by one checkbox row.
	  return (f != null) ? f.getSize() : 1;
    }
	else {
	  return fixedCellHeight;
    }
  }

  private void checkScrollableParameters(Rectangle visibleRect,
	int orientation) {
    // Both scroll-increment methods call this check, which throws on a null rectangle or an
    // unknown orientation.
    if (visibleRect == null) {
      throw new IllegalArgumentException("visibleRect must be non-null");
    }
    switch (orientation) {
      case SwingConstants.VERTICAL:
      case SwingConstants.HORIZONTAL:
        break;
      default:
        throw new IllegalArgumentException(
	    "orientation must be one of: VERTICAL, HORIZONTAL");
    }
  }
}
    /**
     * Does nothing; the constructor calls it in a try block that prints any exception.
     */
    private void jbInit() throws Exception {

    }

}
