/*
 * Groups font controls in one row: family name, bold and italic boxes, size, and a 32-color
 * picker. Each getter and setter forwards to the matching control, converting font sizes between
 * int and the size box's string items. Controls are built in init and only then laid out in
 * jbInit, because jbInit adds the fields that init fills.
 */
package syrilia.monitor.shape.config;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public class FontPanel extends JPanel {

        private final byte fontKinds     = FontNameComboBox.FONT_KINDS_ALL;
        private final byte colorKinds    = ColorComboBox.COLOR_KINDS_32;
        /**
         * SimpleComboBox splits this string at the commas, and each token must be an int for
         * getFontSize to parse it.
         */
        private final String fontSizeString =  "1,2,3,4,5," +
                                               "3,6,7,8,9,10,"+
                                               "11,12,13,14,15,"+
                                               "16,18,20,22,24,"+
                                               "26,28,30,32,48,64";

        private FlowLayout flowLayout1 = new FlowLayout();

        private FontNameComboBox  fontNamesComboBox;
        private FontStylePanel         fontStylePanel;
        private SimpleComboBox       fontSizeComboBox;
        private ColorComboBox         fontColorComboBox;


      public FontPanel() {
        // An exception from either step is printed and swallowed, which can leave the panel partly
        // built.
        try {

          init();
          jbInit();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      private void init(){
        fontNamesComboBox = new FontNameComboBox(fontKinds);
        fontStylePanel = new FontStylePanel();
        fontSizeComboBox = new SimpleComboBox(fontSizeString);
        fontColorComboBox       = new ColorComboBox(colorKinds);
      }

      private void jbInit() throws Exception {
        this.setLayout(flowLayout1);
        // Zero gaps put the four controls edge to edge.
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        this.add(fontNamesComboBox, null);
        this.add(fontStylePanel, null);
        this.add(fontSizeComboBox, null);
        this.add(fontColorComboBox, null);
      }


    public String getFontName(){
        return fontNamesComboBox.getSelectedFontName();
    }
    public int  getFontSize(){
        return Integer.parseInt(fontSizeComboBox.getSelectedItem().toString());
    }
    public int  getFontStyle(){
            return fontStylePanel.getStyle();
    }
    public Color getFontColor(){
            return fontColorComboBox.getSelectedColor();
    }

    public void setFontName(String name){
            fontNamesComboBox.setSelectedFontName(name);
    }
    public void setFontSize(int size){
            // Matching is by exact string, so a size not in the list, such as 17, leaves the
            // selection unchanged.
            fontSizeComboBox.setSelectedValue(String.valueOf(size));
    }
    public void setFontStyle(int style){
           fontStylePanel.setStyle(style);
    }
    public void setFontColor(Color color){
           fontColorComboBox.setSelectedColor(color);
    }
}
