/*
 * Builds a Swing editor panel for one FontProperty, with a font-family list, bold, italic and show
 * check boxes, size plus and minus buttons, a colour palette with a swatch, and four arrow buttons
 * that nudge the position. Each control's listener reads the current value from fontProperty,
 * writes the changed value back, and then calls Globals.redraw through RePaintEditor. The panel
 * keeps no working copy, so fontProperty is the only shared state. jbInit creates the palette and
 * combo box, seeds every control from fontProperty, and only then attaches listeners and assembles
 * the nested layouts.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.UtilIcon;
import syrilia.meta.mef.Globals;

public class FontSetPanel
    extends JPanel {
private Font _font;
private Color _color;
private boolean _show;
private int _size;
private int _up;
private int _left;
/**
 * Colour palette placed in the centre of the colour section; it is created first in jbInit because
 * initAllProperty writes the property's colour into it.
 */
private ColorPaletteFontSet _fontColor_Palette;
private JPanel jPanel1 = new JPanel();
private BorderLayout boxLayout21 = new BorderLayout();
private JPanel jPanel2 = new JPanel();
private BorderLayout borderLayout1 = new BorderLayout();
private JLabel fontName = new JLabel();
private JComboBox fontComboBox;
private BorderLayout borderLayout2 = new BorderLayout();
private JPanel jPanel3 = new JPanel();
private JLabel attribute = new JLabel();
private BorderLayout borderLayout3 = new BorderLayout();
private JPanel jPanel4 = new JPanel();
private GridLayout gridLayout1 = new GridLayout();
private JPanel jPanel5 = new JPanel();
private JPanel jPanel6 = new JPanel();
private JPanel jPanel7 = new JPanel();
private JCheckBox boldCheckBox = new JCheckBox();
private JCheckBox italicCheckBox = new JCheckBox();
private JCheckBox showCheckBox = new JCheckBox();
private JPanel jPanel8 = new JPanel();
private GridLayout gridLayout2 = new GridLayout();
private JPanel jPanel9 = new JPanel();
private JPanel jPanel10 = new JPanel();
private JPanel jPanel11 = new JPanel();
private BorderLayout borderLayout4 = new BorderLayout();
private JLabel colorLabel = new JLabel();
private BorderLayout borderLayout5 = new BorderLayout();
private JPanel jPanel12 = new JPanel();
private JPanel jPanel13 = new JPanel();
private BorderLayout borderLayout6 = new BorderLayout();
private JPanel jPanel14 = new JPanel();
private BorderLayout borderLayout7 = new BorderLayout();
private JLabel jLabel1 = new JLabel();
private JPanel jPanel15 = new JPanel();
private GridLayout gridLayout3 = new GridLayout();
private JPanel jPanel16 = new JPanel();
private JButton upButton = new JButton();
private JPanel jPanel17 = new JPanel();
private JButton leftButton = new JButton();
private JButton downButton = new JButton();
private JButton rightButton = new JButton();
private JPanel jPanel18 = new JPanel();
private JPanel jPanel19 = new JPanel();
private JPanel jPanel20 = new JPanel();
private BorderLayout borderLayout8 = new BorderLayout();
private GridLayout gridLayout4 = new GridLayout();
private JPanel jPanel21 = new JPanel();
private JPanel jPanel22 = new JPanel();
private JPanel jPanel23 = new JPanel();
private JPanel jPanel24 = new JPanel();
private JButton jButton1 = new JButton();
private JButton jButton2 = new JButton();
private GridLayout gridLayout5 = new GridLayout();
  /**
   * The edited object: every handler reads its current font, position, size or visibility from
   * here and writes the new value straight back.
   */
  public FontProperty fontProperty;
  public FontSetPanel(FontProperty fontProperty) {
    // An exception from building the UI is printed and swallowed, so the constructor still returns
    // a panel, possibly only partly laid out.
    try {
      this.fontProperty = fontProperty;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    _fontColor_Palette = new ColorPaletteFontSet(this);
    // The combo box must exist before initAllProperty, which selects the property's family in it.
    this.fontComboBox = new JComboBox(this.getFontFamilyNames());
    // Runs before any listener is attached, so setting the combo box and check boxes from
    // fontProperty fires no handler and neither rewrites the font nor redraws.
    this.initAllProperty();
    this.setLayout(boxLayout21);
    jPanel1.setLayout(borderLayout1);
    fontName.setText("字体：");
    jPanel2.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);
    attribute.setText("属性：");
    jPanel4.setLayout(gridLayout1);
    boldCheckBox.setText("粗体");
    boldCheckBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        boldCheckBox_itemStateChanged(e);
      }
    });

    italicCheckBox.setText("斜体");
    italicCheckBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        italicCheckBox_itemStateChanged(e);
      }
    });
    showCheckBox.setText("显示");
    showCheckBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        showCheckBox_itemStateChanged(e);
      }
    });
    jPanel8.setLayout(gridLayout2);
    jPanel9.setLayout(borderLayout4);
    colorLabel.setText("颜色：");
    jPanel11.setLayout(borderLayout5);
    jPanel10.setLayout(borderLayout6);
    jPanel14.setLayout(borderLayout7);
    jLabel1.setText("位置：");
    jPanel15.setLayout(gridLayout3);
    // The 3x3 grid is filled row by row by the adds below: blank, up, blank, then left, blank,
    // right, then blank, down, blank, which places the arrow buttons in a cross.
    gridLayout3.setColumns(3);
    gridLayout3.setRows(3);
    upButton.setIcon(UtilIcon.createIcon("moveup.gif"));
    upButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        upButton_actionPerformed(e);
      }
    });
    leftButton.setIcon(UtilIcon.createIcon("moveleft.gif"));
    leftButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        leftButton_actionPerformed(e);
      }
    });
    downButton.setIcon(UtilIcon.createIcon("movedown.gif"));
    downButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        downButton_actionPerformed(e);
      }
    });
    rightButton.setIcon(UtilIcon.createIcon("moveright.gif"));
    rightButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        rightButton_actionPerformed(e);
      }
    });

    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel13.setBorder(BorderFactory.createEtchedBorder());
    jPanel13.setLayout(borderLayout8);
    jPanel12.setLayout(gridLayout4);
    // The default GridLayout has one row, so with three columns the swatch jPanel23 sits in the
    // middle cell between two empty panels.
    gridLayout4.setColumns(3);
    jPanel23.setBorder(BorderFactory.createEtchedBorder());
    // Attached after initAllProperty, so the initial selection made there does not rebuild the
    // font.
    fontComboBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        fontComboBox_itemStateChanged(e);
      }
    });
    jButton1.setIcon(UtilIcon.createIcon("plus.gif"));
    jButton1.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setIcon(UtilIcon.createIcon("reduce.gif"));
    jButton2.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel24.setLayout(gridLayout5);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(fontName, BorderLayout.WEST);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(fontComboBox, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(attribute, BorderLayout.WEST);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel5, null);
    jPanel5.add(boldCheckBox, null);
    jPanel4.add(jPanel7, null);
    jPanel7.add(italicCheckBox, null);
    jPanel4.add(jPanel6, null);
    // jPanel4 uses a default single-row GridLayout, so the bold, italic and show boxes and the
    // size-button pair sit side by side in equal cells.
    jPanel4.add(jPanel24, null);
    jPanel24.add(jButton1, null);
    jPanel24.add(jButton2, null);
    jPanel6.add(showCheckBox, null);
    jPanel2.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(jPanel9, null);
    jPanel9.add(jPanel11, BorderLayout.NORTH);
    jPanel8.add(jPanel10, null);
    jPanel11.add(jPanel12, BorderLayout.CENTER);
    jPanel12.add(jPanel21, null);
    jPanel12.add(jPanel23, null);
    jPanel12.add(jPanel22, null);
    jPanel11.add(colorLabel, BorderLayout.WEST);
    jPanel9.add(jPanel13, BorderLayout.CENTER);
    jPanel13.add(_fontColor_Palette, BorderLayout.CENTER);
    jPanel10.add(jPanel14, BorderLayout.NORTH);
    jPanel14.add(jLabel1, BorderLayout.WEST);
    jPanel10.add(jPanel15, BorderLayout.CENTER);
    // The order of these adds decides the grid cell each component lands in, so reordering them
    // moves the arrows.
    jPanel15.add(jPanel16, null);
    jPanel15.add(upButton, null);
    jPanel15.add(jPanel20, null);
    jPanel15.add(leftButton, null);
    jPanel15.add(jPanel19, null);
    jPanel15.add(rightButton, null);
    jPanel15.add(jPanel18, null);
    jPanel15.add(downButton, null);
    jPanel15.add(jPanel17, null);
    // Repaints the swatch from the palette's current colour once layout is complete.
    this.setViewColorLebelColor(_fontColor_Palette.getColor());
  }

  public String[] getFontFamilyNames() {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Names are localised with Locale.CHINESE; initAllProperty asks for the family name under the
    // same locale so that it matches an entry here.
    String namesAll[] = ge.getAvailableFontFamilyNames(Locale.CHINESE);
    return namesAll;
  }


  public void setViewColorLebelColor(Color color) {
    // jPanel23 is the swatch cell in the colour row; only its background changes.
    jPanel23.setBackground(color);
  }

  public void RePaintEditor() {
    // Every handler ends here, so each edit is followed by one redraw.
    Globals.redraw();
  }


  void leftButton_actionPerformed(ActionEvent e) {
    // Each click moves by exactly one unit, for example X 10 becomes 9.
    fontProperty.setX(fontProperty.getX() - 1);
    this.RePaintEditor();
  }

  void upButton_actionPerformed(ActionEvent e) {
    // Up subtracts one from Y, so Y is treated as growing downward.
    fontProperty.setY(fontProperty.getY() - 1);
    this.RePaintEditor();
  }

  void rightButton_actionPerformed(ActionEvent e) {
    fontProperty.setX(fontProperty.getX() + 1);

    this.RePaintEditor();
  }

  void downButton_actionPerformed(ActionEvent e) {
    fontProperty.setY(fontProperty.getY() + 1);
    this.RePaintEditor();
  }

  void boldCheckBox_itemStateChanged(ItemEvent e) {
    Font font = fontProperty.getFont();
    // The style is rebuilt from both check boxes rather than from the event, giving four cases;
    // Font.BOLD + Font.ITALIC is 1 + 2 = 3, the same as BOLD | ITALIC. Family and size are kept
    // from the current font.
    if (boldCheckBox.isSelected()) {
      if (italicCheckBox.isSelected()) {
        fontProperty.setFont(new Font(font.getFamily(), Font.BOLD + Font.ITALIC, font.getSize()));
      }
      else {
        fontProperty.setFont(new Font(font.getFamily(), Font.BOLD, font.getSize()));
      }
    }
    else {
      if (italicCheckBox.isSelected()) {
        fontProperty.setFont(new Font(font.getFamily(), Font.ITALIC, font.getSize()));
      }
      else {
        fontProperty.setFont(new Font(font.getFamily(), Font.PLAIN, font.getSize()));
      }
    }
    this.RePaintEditor();
  }

  void italicCheckBox_itemStateChanged(ItemEvent e) {
    // Uses the same four-way table as the bold handler, because the style depends on both boxes
    // whichever one changed.
    Font font = fontProperty.getFont();
    if (boldCheckBox.isSelected()) {
      if (italicCheckBox.isSelected()) {
        fontProperty.setFont(new Font(font.getFamily(), Font.BOLD + Font.ITALIC, font.getSize()));
      }
      else {
        fontProperty.setFont(new Font(font.getFamily(), Font.BOLD, font.getSize()));
      }
    }
    else {
      if (italicCheckBox.isSelected()) {
        fontProperty.setFont(new Font(font.getFamily(), Font.ITALIC, font.getSize()));
      }
      else {
        fontProperty.setFont(new Font(font.getFamily(), Font.PLAIN, font.getSize()));
      }
    }
    this.RePaintEditor();
  }

  void showCheckBox_itemStateChanged(ItemEvent e) {
    // The check box state is copied directly, and the editor is redrawn so the change shows at
    // once.
    fontProperty.setShow(showCheckBox.isSelected());
    this.RePaintEditor();
  }

  void fontComboBox_itemStateChanged(ItemEvent e) {
    // An ItemListener is notified for both the deselected and the newly selected item, so this
    // runs twice per pick; both runs read the current selection, so the result is the same, only
    // redrawn twice.
    String fontname = (String) fontComboBox.getSelectedItem();
    Font font = fontProperty.getFont();
    fontProperty.setFont(new Font(fontname, font.getStyle(), font.getSize()));
    this.RePaintEditor();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // Grows the size by one per click, for example 12 becomes 13; style and family are left to
    // fontProperty.
    fontProperty.setSize(fontProperty.getSize() + 1);
    this.RePaintEditor();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Shrinks the size by one per click, for example 12 becomes 11.
    fontProperty.setSize(fontProperty.getSize() - 1);
    this.RePaintEditor();
  }

  void initAllProperty() {
    // For a non-editable JComboBox, a family that is not in the list leaves the current selection
    // unchanged.
    fontComboBox.setSelectedItem(fontProperty.getFont().getFamily(Locale.CHINESE));
    showCheckBox.setSelected(fontProperty.getIsShow());
    // Both the palette and the swatch take the stored colour so the two start out in agreement.
    this._fontColor_Palette.setColor(fontProperty.getColor());
    this.setViewColorLebelColor(fontProperty.getColor());
    // The check boxes mirror the stored font's style, so later style edits start from it.
    boldCheckBox.setSelected(fontProperty.getFont().isBold());
    italicCheckBox.setSelected(fontProperty.getFont().isItalic());
  }

}
