/*
 * Lets the user pick a font family, size, bold and italic, and shows the result live on a sample
 * label. The sample label's font is the single source of truth: each control's listener reads it,
 * derives a new font that changes only its own attribute, and writes it back, and getFontValue
 * returns it. setFontValue works the other way, setting the sample first and then syncing the
 * controls. showDialog wraps the panel in a confirm dialog.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FontChooser extends JPanel {

  // create my default font
  static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);

  BorderLayout borderLayout1 = new BorderLayout();
  JLabel example = new JLabel();
  JPanel upperPanel = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  /**
   * Filled with the system's available font family names, so selection is by family, not by face
   * name.
   */
  JComboBox fontBox = new FontNamesBox();
  JCheckBox boldCheck = new JCheckBox();
  JCheckBox italicCheck = new JCheckBox();
  JLabel sizeLabel = new JLabel();
  JComboBox sizeBox = new JComboBox();
  JLabel fontLabel = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  // constructor
  public FontChooser() {
    this(defaultFont);
  }

  // constructor, sets current font
  public FontChooser(Font font) {
    // jbInit must run first so the size list and listeners exist before setFontValue syncs the
    // controls. Any failure is only printed, which leaves a partly built panel.
    try {
      jbInit();
      setFontValue(font);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  // show the chooser in a confirm dialog, returns the given font if not confirmed
  public static Font showDialog(Component parent, String title,
                                Font font) {
    FontChooser pane = new FontChooser(font);
    int option;
    // Yes and OK_OPTION are both zero, so Yes returns the edited font. No, or closing the dialog,
    // returns the font passed in, unchanged.
    if ((option = JOptionPane.showConfirmDialog(parent, pane, title,
        JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null))
        == JOptionPane.OK_OPTION) {
      return pane.getFontValue();
    }
    else
      return font;
  }

  // return the current font value
  public Font getFontValue() {
    return example.getFont();
  }

  // set the font value
  public void setFontValue(Font font) {
    // A null font falls back to defaultFont, so the sample never holds null.
    if (font == null)
      font = defaultFont;
    // The sample is set before the controls are synced because each listener compares against the
    // sample's font. When a listener fires during syncing, the font already matches, so it returns
    // early instead of rebuilding the font.
    example.setFont(font);
    String familyName=font.getFamily();
    int faceIdx=font.getStyle();
    int fontSize=font.getSize();
    fontBox.setSelectedItem(familyName);
    sizeBox.setSelectedItem(new Integer(fontSize));
    // Style is a bit mask, so each flag is tested on its own; BOLD|ITALIC, which is 3, ticks both
    // boxes.
    boolean isBold=(faceIdx&Font.BOLD)==Font.BOLD;
    boolean isItalic=(faceIdx&Font.ITALIC)==Font.ITALIC;
    boldCheck.setSelected( isBold);
    italicCheck.setSelected(isItalic);
  }

  void jbInit() throws Exception {
    // Only these thirteen sizes can be chosen, and the size listener casts the selection to
    // Integer.
    sizeBox.setModel(new DefaultComboBoxModel(new Integer[] {
        new Integer(9), new Integer(10), new Integer(12), new Integer(14),
        new Integer(15), new Integer(16), new Integer(18), new Integer(20),
        new Integer(22), new Integer(24), new Integer(26), new Integer(28),
        new Integer(30)}));
    fontBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  System.out.println("select name****************************");
          String familyName = (String) fontBox.getSelectedItem();
          Font oldFont = example.getFont();
          // Returning when the family is unchanged makes the handler do nothing when it fires for
          // the family the sample already uses, for example during setFontValue.
          if (familyName == null || familyName.equals(oldFont.getFamily()))
                  return;//相同名字退出
          System.out.println("selected font family="+familyName+" style="+oldFont.getStyle());
          // Keeps the current style and size and changes only the family.
          Font newFont = new Font(familyName, oldFont.getStyle(), oldFont.getSize());
          example.setFont(newFont);
          
          System.out.println("new font:");
          printFontMesg(newFont);
          System.out.println("#########################");
          //因为已经设过了familyName,再次设一次，可以显示出来，原因不详
          fontBox.setSelectedItem(newFont.getFamily());
      }
    });
    sizeBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	System.out.println("select size****************************");
        // Held as a float so that deriveFont below uses the size overload; the int overload would
        // set the style instead.
        float fsize = ( (Integer) sizeBox.getSelectedItem()).intValue();
        Font oldFont = example.getFont();
        if(fsize==oldFont.getSize()) return;//相同退出
        // Changes only the point size, for example 12 to 18, and keeps family and style.
        Font newFont=oldFont.deriveFont(fsize);
        example.setFont(newFont);
        
        printFontMesg(newFont);
        System.out.println("#########################");
      }
    });
    boldCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
  	    System.out.println("select bold****************************");
        // sflag is the wanted bold bit: BOLD when checked, PLAIN (0) when not. If it equals the
        // current bit there is nothing to change.
        int sflag = boldCheck.isSelected()? Font.BOLD : Font.PLAIN;
        Font oldFont = example.getFont();
        if((oldFont.getStyle()&Font.BOLD)==sflag) return;//相同退出
        // Sets the bold bit, then masks with every bit except bold plus sflag, so bold stays only
        // if wanted and the other bits are kept. ITALIC (2) with bold checked gives (2|1) & all
        // bits = 3; style 3 with bold unchecked gives (3|1) & ~1 = 2.
        Font newFont=oldFont.deriveFont((oldFont.getStyle() | Font.BOLD) & (~Font.BOLD |sflag));
        System.out.println("new Font:");
        printFontMesg(newFont);
        example.setFont(newFont);
        System.out.println("#########################");
        //因为已经设过了familyName,再次设一次，可以显示出来，原因不详
        fontBox.setSelectedItem(newFont.getFamily());
      }
    });
    italicCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
  		System.out.println("select italic****************************");
        int sflag = italicCheck.isSelected()? Font.ITALIC: Font.PLAIN;
        Font oldFont = example.getFont();
        if((oldFont.getStyle()&Font.ITALIC)==sflag) return;//相同退出
        // Same mask as for bold but on the italic bit. BOLD (1) with italic checked gives (1|2) &
        // all bits = 3; style 3 with italic unchecked gives (3|2) & ~2 = 1.
        Font newFont=oldFont.deriveFont((oldFont.getStyle() | Font.ITALIC) & (~Font.ITALIC |sflag));
        System.out.println("new Font:");
        printFontMesg(newFont);
        example.setFont(newFont);
        System.out.println("#########################");
        //因为已经设过了familyName,再次设一次，可以显示出来，原因不详
        fontBox.setSelectedItem(newFont.getFamily());
      }
    });
    border1 = BorderFactory.createEmptyBorder();
    // The sample mixes Latin and Chinese characters, so the preview shows whether the chosen
    // family can draw both.
    titledBorder1 = new TitledBorder("字体样例");
    example.setBorder(titledBorder1);
    example.setHorizontalAlignment(SwingConstants.CENTER);
    example.setText("AaBbCc 中文汉字");
    this.setLayout(borderLayout1);
    upperPanel.setLayout(gridBagLayout1);
    boldCheck.setHorizontalAlignment(SwingConstants.CENTER);
    boldCheck.setText("粗体");
    italicCheck.setHorizontalAlignment(SwingConstants.CENTER);
    italicCheck.setText("斜体");
    sizeLabel.setText("大小:");
    fontLabel.setText("字体族名:");
    this.setMinimumSize(new Dimension(285, 150));
    this.setPreferredSize(new Dimension(285, 150));
    // The sample fills the centre and takes any extra space; the controls sit in a row panel above
    // it.
    this.add(example, BorderLayout.CENTER);
    this.add(upperPanel, BorderLayout.NORTH);
    // Row 0 holds the label in column 0 and the family box from column 1.
    upperPanel.add(fontBox, new GridBagConstraints(1, 0, GridBagConstraints.RELATIVE, 1, 1.0, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets( 2, 0, 2, 0),
                                                   0, 0));
    // Row 1 holds the size label, size box, bold and italic in columns 0 to 3. The weights 0.4,
    // 0.3 and 0.3 share spare width among the size box and the two check boxes.
    upperPanel.add(boldCheck, new GridBagConstraints(2, 1, 1, 1, 0.3, 0.0
                                                     , GridBagConstraints.CENTER,
                                                     GridBagConstraints.
                                                     HORIZONTAL,
                                                     new Insets(0, 10, 0, 10),
        0, 0));
    upperPanel.add(italicCheck, new GridBagConstraints(3, 1, 1, 1, 0.3, 0.0
                                                       , GridBagConstraints.
                                                       CENTER,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 10, 0, 10),
        0, 0));
    upperPanel.add(sizeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST,
                                                     GridBagConstraints.
                                                     NONE,
                                                     new Insets(2, 5, 2, 5), 0,
        0));
    upperPanel.add(sizeBox, new GridBagConstraints(1, 1, 1, 1, 0.4, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 0, 2, 0), 0,
        0));
    upperPanel.add(fontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST,
                                                     GridBagConstraints.
                                                     NONE,
                                                     new Insets(2, 5, 2, 5), 0,
        0));
  }
  
  /**
   * Debug helper called by the listeners; it prints the face name and the Font's toString to
   * standard output.
   */
  public static void printFontMesg(Font font){
	
		System.out.print("font: "); //print the font information for testing and verification purpose
		System.out.print(" facename="+font.getFontName());
		System.out.print(" "+font);
		System.out.print("\n");  
	 
  }//printFontMesg
  
}
