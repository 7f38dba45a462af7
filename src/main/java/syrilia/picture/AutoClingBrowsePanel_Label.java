/*
 * Wraps a browse thumbnail together with a caption label for one library entry. The label text is
 * the third element that Algorithm.getSubString returns for the entry's name. Pressing on the
 * thumbnail highlights this entry's label in blue and white. It also restores the label of the
 * entry previously stored in the dialog's static bpl field. That shared static field means only
 * one entry is highlighted at a time across all instances.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import syrilia.util.Algorithm;

public class AutoClingBrowsePanel_Label
    extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  AutoClingBrowsePanel browsepanel = null;
  JLabel label = null;
  String _name;
  AutoClingPrimitiveLibraryDialog library;

  public AutoClingBrowsePanel_Label(String name,
                                    AutoClingPrimitiveLibraryDialog dialog) {
    _name = name;
    library = dialog;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Raised bevel outside with 5-pixel padding, giving the thumbnail and caption a framed tile
    // look.
    CompoundBorder border1 = BorderFactory.createCompoundBorder(
        BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
                                        Color.white, new Color(148, 145, 140),
                                        new Color(103, 101, 98)),
        BorderFactory.createEmptyBorder(5, 5, 1, 5));
    CompoundBorder border2 = BorderFactory.createCompoundBorder(new EtchedBorder(
        EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
                                                        BorderFactory.
                                                        createEmptyBorder(2, 2,
        2, 2));
    this.setLayout(borderLayout1);
    borderLayout1.setVgap(5);
    this.setBorder(border1);
    this.browsepanel = new AutoClingBrowsePanel(_name, library);
    // The thumbnail now has two press listeners: its own double-click handler and this highlight
    // handler, so a double click both highlights and selects.
    this.browsepanel.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });

    this.add(browsepanel, BorderLayout.CENTER);
    // Taking element 2 requires at least three substrings; otherwise get throws, the constructor
    // prints the error, and the tile has no caption.
    Vector v = Algorithm.getSubString(_name);
    label = new JLabel(v.get(2).toString());
    // The tooltip repeats the caption in larger blue text, which helps when the 110-pixel label
    // truncates it.
    label.setToolTipText("<html><center><font color=blue size=+2>" +
                         label.getText() + "</font></center></html>");
    label.setOpaque(true);
    label.setBorder(BorderFactory.createLoweredBevelBorder());
    label.setForeground(Color.black);
    label.setBackground(Color.white);
    label.setPreferredSize(new Dimension(110, 18));
    label.setHorizontalAlignment(JLabel.CENTER);
    this.add(label, BorderLayout.SOUTH);
  }

  void this_mousePressed(MouseEvent e) {
    // The earlier selection is reset to black on white before this tile becomes the selection;
    // pressing the same tile again simply re-applies the highlight.
    if (AutoClingPrimitiveLibraryDialog.bpl != null) {
      AutoClingPrimitiveLibraryDialog.bpl.label.setBackground(Color.white);
      AutoClingPrimitiveLibraryDialog.bpl.label.setForeground(Color.black);
    }
    AutoClingPrimitiveLibraryDialog.bpl = this;
    AutoClingPrimitiveLibraryDialog.bpl.label.setBackground(Color.
        blue);
    AutoClingPrimitiveLibraryDialog.bpl.label.setForeground(Color.
        white);
  }
}
