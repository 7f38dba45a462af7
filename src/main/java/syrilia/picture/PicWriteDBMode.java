/*
 * Offers two write modes in a combo box whose labels in TYPES line up by index with the flag
 * strings in DESCR, so a selected index maps to "1" or "0" through getDevFlag.
 */
package syrilia.picture;

import javax.swing.JComboBox;

public class PicWriteDBMode {
    private static final String[] TYPES = {
    	"完全填库模式",
    	"仅遥测入库模式"
    };
    private static final String[] DESCR={
    	"1",
    	"0"
    };

    public static JComboBox createModeComboBox() {
        JComboBox modCombo = new PWDBComboBox();
        modCombo.setFocusable(false);

        return modCombo;
    }
    /**
     * Only indexes 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static String getDevFlag(int index){
    	return DESCR[index];
    }

    private static class PWDBComboBox extends JComboBox{
        private PWDBComboBox() {
            super(TYPES);

        }
    }
}
