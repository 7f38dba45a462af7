/*
 * Shows bold and italic check boxes side by side and maps their state to and from the
 * java.awt.Font style bits: PLAIN, BOLD, ITALIC or BOLD|ITALIC.
 */
package syrilia.monitor.shape.config;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FontStylePanel extends JPanel {
        /**
         * A GridLayout with default arguments has one row, so the two boxes share its width
         * equally.
         */
        private GridLayout gridLayout1 = new GridLayout();
        private JCheckBox boldCheckBox = new JCheckBox();
        private JCheckBox italicCheckBox = new JCheckBox();

      public FontStylePanel() {
        try {
          jbInit();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      private void jbInit() throws Exception {
        boldCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        // Placing the text on the left puts the label before the box.
        boldCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        boldCheckBox.setText("粗体");
        this.setLayout(gridLayout1);
        italicCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        italicCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        italicCheckBox.setText("斜体");
        this.add(boldCheckBox, null);
        this.add(italicCheckBox, null);

      }

      public void setStyle(int fontStyle){
        // Any value other than the four combinations matches no case and leaves both boxes as they
        // were.
        switch(fontStyle){
          case Font.PLAIN:
                boldCheckBox.setSelected(false);
                italicCheckBox.setSelected(false);
                break;
          case Font.BOLD:
                boldCheckBox.setSelected(true);
                italicCheckBox.setSelected(false);
                break;
           case Font.ITALIC:
                boldCheckBox.setSelected(false);
                italicCheckBox.setSelected(true);
                break;
           case (Font.BOLD|Font.ITALIC):
                boldCheckBox.setSelected(true);
                italicCheckBox.setSelected(true);
                break;
        }
      }
      /**
       * Each box contributes its bit: bold alone gives Font.BOLD (1), both give 1|2 = 3, and
       * neither gives Font.PLAIN (0). getStyle after setStyle therefore returns the same value for
       * the four handled styles.
       */
      public int getStyle(){
        boolean isBoldSelected = boldCheckBox.isSelected();
        boolean isItalicSelected = italicCheckBox.isSelected();

        if(isBoldSelected && isItalicSelected)
          return (Font.BOLD  |  Font.ITALIC);
        if(isBoldSelected && !isItalicSelected)
          return Font.BOLD;
        if(!isBoldSelected && isItalicSelected)
          return Font.ITALIC;
        return Font.PLAIN;
      }
}
