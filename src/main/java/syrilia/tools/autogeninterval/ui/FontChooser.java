/*
 * Builds a font-picking panel from a family combo box, a size combo box, bold, italic and vertical
 * check boxes, and a read-only sample text area. The current choice is a Font held in the font
 * field; the sample area's font tracks it. Each listener first resyncs the value from the sample's
 * font, keeping the vertical flag. It then compares the control's state with that value and, only
 * when they differ, derives a new font and applies it to the sample. showDialog shows the panel
 * inside a three-button JOptionPane and maps the button pressed to the value it returns.
 */
package syrilia.tools.autogeninterval.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FontChooser
    extends JPanel {
  /**
   * Used by the no-argument constructor and by setFontValue when it is given null.
   */
  static Font defaultFont = new Font("宋体", Font.PLAIN, 12);

  BorderLayout borderLayout1 = new BorderLayout();
  JTextArea example = new JTextArea();
  JPanel upperPanel;
  Border border1;
  TitledBorder titledBorder1;
  JComboBox fontBox;
  JCheckBox boldCheck;
  JCheckBox italicCheck;
  JCheckBox verticalCheck;
  JLabel sizeLabel;
  JComboBox sizeBox;
  JLabel fontLabel;
  GridBagLayout gridBagLayout1;
  Font font;

  public FontChooser() {
    this(defaultFont);
  }

  /**
   * The parameter shadows the static defaultFont, so a null argument reaches setFontValue, which
   * then falls back to the static one. The components must exist before jbInit, because it
   * attaches listeners and layout to them.
   */
  public FontChooser(Font defaultFont) {
    example.setEditable(false);
    example.setOpaque(false);

    upperPanel = new JPanel();
    fontBox = new FontNamesBox();
    boldCheck = new JCheckBox();
    italicCheck = new JCheckBox();
    verticalCheck = new JCheckBox();
    sizeLabel = new JLabel();
    sizeBox = new JComboBox();
    fontLabel = new JLabel();
    gridBagLayout1 = new GridBagLayout();
    try {
      jbInit();
      this.setFontValue(defaultFont);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Displays a font chooser dialog.
   * @param parentComp the parent Component with which to position the dialog
   * @return the Font once selected, <code>null</code> if the default font option
   *         is chosen, otherwise the given font
   */
  public static Font showDialog(Component parentComp, String title,
                                Font defaultFont) {
    FontChooser chooser = new FontChooser(defaultFont);
    // The option labels are confirm, cancel and default font, with cancel preselected; the return
    // value is the index of the button pressed, or JOptionPane.CLOSED_OPTION (-1) when the dialog
    // is closed.
    int result = JOptionPane.showOptionDialog(parentComp
                                              , chooser
                                              , title
                                              , JOptionPane.OK_CANCEL_OPTION
                                              , JOptionPane.PLAIN_MESSAGE
                                              , null
                                              , new String[] {"确定", "取消",
                                              "缺省字体"}
                                              , "取消");
    // OK_OPTION is 0, which matches the first button, "确定".
    if (result == JOptionPane.OK_OPTION) {
      return chooser.getFontValue();
    }
    else if (result == 2) {
      return null;
    }
    return defaultFont;
  }

  public Font getFontValue() {
    // Built from the sample only when no font has been set. After setFontValue, edits made through
    // the listeners replace the value with a new font; the font passed in is never changed.
    if (this.font == null) {
      this.font = new Font(example.getFont());
      this.font.setVertical(verticalCheck.isSelected());
    }
    return font;
  }

  public void setFontValue(Font newFont) {
    if (newFont == null) {
      newFont = defaultFont;
    }
    // The sample is given the new font before the combo boxes are set, because
    // JComboBox.setSelectedItem fires an action event and the listeners it triggers read the
    // sample's font.
    this.font = new Font(newFont);
    this.font.setVertical(newFont.isVertical());
    example.setFont(this.font);

    String name = newFont.getFamily();
    int style = newFont.getStyle();
    int size = newFont.getSize();

    fontBox.setSelectedItem(name);
    sizeBox.setSelectedItem(new Integer(size));
    // Font.BOLD is 1 and Font.ITALIC is 2, so style 3 ticks both boxes.
    boldCheck.setSelected( (style & Font.BOLD) == Font.BOLD);
    italicCheck.setSelected( (style & Font.ITALIC) == Font.ITALIC);
    verticalCheck.setSelected(newFont.isVertical());
  }

  /**
   * A java.awt.Font keeps its resolved face and point size, so a changed value is a new object,
   * never the old one with its fields rewritten.
   */
  private void setValue(java.awt.Font newFont) {
    // The flag is read before the replacement because a Font built from a java.awt.Font starts
    // with the flag false.
    boolean vertical = getFontValue().isVertical();
    this.font = new Font(newFont);
    this.font.setVertical(vertical);
  }

  void jbInit() throws Exception {
    // Offers thirteen point sizes, from 9 to 30.
    sizeBox.setModel(new DefaultComboBoxModel(new Integer[] {
                                              new Integer(9)
                                              , new Integer(10)
                                              , new Integer(12)
                                              , new Integer(14)
                                              , new Integer(15)
                                              , new Integer(16)
                                              , new Integer(18)
                                              , new Integer(20)
                                              , new Integer(22)
                                              , new Integer(24)
                                              , new Integer(26)
                                              , new Integer(28)
                                              , new Integer(30)}));
    //字体
    fontBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String item = (String) fontBox.getSelectedItem();
        setValue(example.getFont());

        // setSelectedItem at the end of this handler, and in the other handlers, fires this
        // listener again; since the family then matches, this return ends the loop.
        if (item == null || item.equals(getFontValue().getFamily())) {
          return;
        }
        else {
          setValue(new java.awt.Font(item
              , getFontValue().getStyle()
              , getFontValue().getSize()));
          example.setFont(getFontValue());
          fontBox.setSelectedItem(getFontValue().getFamily());
        }
      }
    });
    //字号
    sizeBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The Integer is widened to float so that deriveFont below picks the size overload;
        // deriveFont(14) with an int would set style 14, while deriveFont(14.0f) gives size 14.
        float size = ( (Integer) sizeBox.getSelectedItem()).intValue();

        setValue(example.getFont());
        if (size == getFontValue().getSize()) {
          return;
        }
        else {
          setValue( (getFontValue()).deriveFont(size));
          example.setFont(getFontValue());
        }
      }
    });
    //粗体
    boldCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int styleCand;
        styleCand = boldCheck.isSelected() ? Font.BOLD : Font.PLAIN;

        setValue(example.getFont());

        // styleCand is BOLD or PLAIN (0), so this compares the wanted bold bit with the bold bit
        // the value has now.
        if ( (getFontValue().getStyle() & Font.BOLD) == styleCand) {
          return;
        }
        else {
          // The OR sets the bold bit and the AND clears it again unless styleCand is BOLD, leaving
          // the other bits alone: ITALIC (2) with bold ticked gives (2|1) & -1 = 3, and 3 with
          // bold unticked gives 3 & ~1 = 2.
          int style
              = (getFontValue().getStyle() | Font.BOLD) & ( ~Font.BOLD | styleCand);
          setValue( (getFontValue()).deriveFont(style));
          example.setFont(getFontValue());
          fontBox.setSelectedItem(getFontValue().getFamily());
        }
      }
    });
    //斜体
    italicCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int styleCand;
        styleCand = italicCheck.isSelected() ? Font.ITALIC : Font.PLAIN;

        setValue(example.getFont());

        if ( (getFontValue().getStyle() & Font.ITALIC) == styleCand) {
          return;
        }
        else {
          // The same bit arithmetic as for bold: BOLD (1) with italic ticked gives (1|2) & -1 = 3.
          int style
              = (getFontValue().getStyle() | Font.ITALIC) & ( ~Font.ITALIC | styleCand);
          setValue( (getFontValue()).deriveFont(style));
          example.setFont(getFontValue());
          fontBox.setSelectedItem(getFontValue().getFamily());
        }
      }
    });

    //垂直显示
    verticalCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

        setValue(example.getFont());
        // The flag is set on the fresh instance that setValue just created, so it does not touch
        // any font passed to setFontValue earlier.
        getFontValue().setVertical(verticalCheck.isSelected());
        if (verticalCheck.isSelected()) {
          String oldStr = example.getText();
          String newStr = "";
          // Puts a newline after each character, so "样例" becomes "样\n例\n"; unticking removes every
          // newline again.
          for (int i = 0; i < oldStr.length(); i++) {
            newStr += oldStr.charAt(i) + "\n";
          }
          example.setText(newStr);
          example.setFont(getFontValue());
          fontBox.setSelectedItem(getFontValue().getFamily());
        }
        else {
          example.setText(example.getText().replaceAll("\n", ""));
          example.setFont(getFontValue());
          fontBox.setSelectedItem(getFontValue().getFamily());
        }
      }
    });
    border1 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder("字体样例");
    example.setBorder(titledBorder1);
    example.setText("样例");
    this.setLayout(borderLayout1);
    upperPanel.setLayout(gridBagLayout1);
    boldCheck.setHorizontalAlignment(SwingConstants.CENTER);
    boldCheck.setText("粗体");
    italicCheck.setHorizontalAlignment(SwingConstants.CENTER);
    italicCheck.setText("斜体");
    verticalCheck.setHorizontalAlignment(SwingConstants.CENTER);
    verticalCheck.setText("垂直");
    sizeLabel.setText("字号:");
    fontLabel.setText("字体:");
    // The panel asks for 300 by 200 pixels both as its minimum and as its preferred size.
    this.setMinimumSize(new Dimension(300, 200));
    this.setPreferredSize(new Dimension(300, 200));
    this.add(example, BorderLayout.CENTER);
    this.add(upperPanel, BorderLayout.NORTH);
    // The gridwidth is relative, so the font box runs up to the next-to-last column.
    upperPanel.add(fontBox
                   , new GridBagConstraints(1, 0, GridBagConstraints.RELATIVE, 1, 1.0, 0.0
                                            , GridBagConstraints.CENTER
                                            , GridBagConstraints.HORIZONTAL
                                            , new Insets(2, 0, 2, 0)
                                            , 0, 0));
    // In row 1, the size box (weight 0.4) and the three check boxes (0.3 each) share the extra
    // width, while the labels in column 0 keep their natural width.
    upperPanel.add(boldCheck
                   , new GridBagConstraints(2, 1, 1, 1, 0.3, 0.0
                                            , GridBagConstraints.CENTER
                                            , GridBagConstraints.HORIZONTAL
                                            , new Insets(0, 10, 0, 0)
                                            , 0, 0));
    upperPanel.add(italicCheck
                   , new GridBagConstraints(3, 1, 1, 1, 0.3, 0.0
                                            , GridBagConstraints.CENTER
                                            , GridBagConstraints.HORIZONTAL
                                            , new Insets(0, 0, 0, 10)
                                            , 0, 0));
    upperPanel.add(verticalCheck
                   , new GridBagConstraints(4, 1, 1, 1, 0.3, 0.0
                                            , GridBagConstraints.CENTER
                                            , GridBagConstraints.HORIZONTAL
                                            , new Insets(0, 0, 0, 10)
                                            , 0, 0));
    upperPanel.add(sizeLabel
                   , new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST
                                            , GridBagConstraints.NONE
                                            , new Insets(2, 5, 2, 5)
                                            , 0, 0));
    upperPanel.add(sizeBox
                   , new GridBagConstraints(1, 1, 1, 1, 0.4, 0.0
                                            , GridBagConstraints.CENTER
                                            , GridBagConstraints.HORIZONTAL
                                            , new Insets(2, 0, 2, 0)
                                            , 0, 0));
    upperPanel.add(fontLabel
                   , new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST
                                            , GridBagConstraints.NONE
                                            , new Insets(2, 5, 2, 5)
                                            , 0, 0));
  }

  /**
   * 打印字体信息,方便调试
   */
  public static void printFontMesg(Font f) {
    // Prints the face name and then java.awt.Font.toString, which lists family, name, style and
    // size.
    System.out.print("font: ");
    System.out.print(" facename=" + (String.valueOf(f.getFontName())));
    System.out.print(" " + (String.valueOf(f)));
    System.out.print("\n");
  }

  /**
   * Main method
   */
  public static void main(String[] args) {
    // set the system look and feel.
    try {
      // If the system look and feel cannot be set, the default one is kept.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
    }

    // display a font chooser dialog for the default font.
    Font nT = FontChooser.showDialog(null, "字体", null);
    if (nT != null) {
      printFontMesg(nT);

    }
  }
}
