/*
 * Starts a test run of the edited drawing. doIt refuses when the editor has no items and its type
 * is not 11. Otherwise it builds a MetaTestDrawPanel sized like the editor, registers it in
 * Globals, shows it in a 640 by 480 MetaTestFrame after clearing the selection and current item,
 * and disables the main editor frame. startClockRefreshThread separately starts clock refresh on
 * each clock meter item in the layer.
 */
package syrilia.meta.mef;

import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import syrilia.meta.util.MetaTestDrawPanel;
import syrilia.meta.util.MetaTestFrame;

public class CmdTest extends Cmd {
    /**
     * Button handed to the test frame; it stays null when the no-argument constructor is used.
     */
    public JButton test_button;
    public CmdTest() {
        super("测试 ...");
    }

    public CmdTest(JButton test_button) {
        super("测试 ...");
        this.test_button = test_button;
    }

    public void doIt() {
        try {
            Editor editor = Globals.getEditor();
            // Editor type 11 may be tested with an empty item list; any other type needs at least
            // one item.
            if(editor.getType() != 11 && editor.getItemVector().size() == 0) {
                JOptionPane op = new JOptionPane("警告：您没有定义数据源，系统无法测试！");
                Toolkit.getDefaultToolkit().beep();
                JDialog dialog = op.createDialog(Globals.getMetaEditorFrame().getDrawPanel(),"警告");
                dialog.show();
                return;
            }
            
            MetaTestDrawPanel drawPanel = new MetaTestDrawPanel(editor,editor.getWidth(),editor.getHeight());
            Globals.setTestDrawPanel(drawPanel);
            MetaTestFrame testFrame = new MetaTestFrame("图元测试", test_button);
            testFrame.addDrawPanel(drawPanel);
            Globals.getEditor().getSelectionManager().
                    setCurrentSelection(null);
            Globals.setItem(null);

            int width=640;
            int height=480;
            testFrame.setLocation(0, 0);
            testFrame.setSize(width,height);
            testFrame.show();

            // The main editor frame is disabled while the test frame is open, and this method does
            // not enable it again.
            Globals.getMetaEditorFrame().setEnabled(false);

        } catch(Exception exc ) {
            System.out.println("Editor is null");
            JOptionPane op = new JOptionPane("警告：您没有定义数据源，系统无法测试！");
            Toolkit.getDefaultToolkit().beep();
            JDialog dialog = op.createDialog(Globals.getMetaEditorFrame().getDrawPanel(),"警告");
            dialog.show();
        }
    }
    public void undoIt() {}
    /**
     * Walks the content list of the layer item and calls startRefreshClock on each
     * ItemClockMeterView; all other items are skipped.
     */
    public static void startClockRefreshThread(Editor aEditor){
    	ArrayList items = aEditor.getLayerManager().getLayerItem().getContent();
    	for(int i = 0;i<items.size();i++){
    		Item item = (Item)items.get(i);
    		if(item instanceof ItemClockMeterView){
    			ItemClockMeterView itemClockView = (ItemClockMeterView)item;
    			itemClockView.startRefreshClock();
    		}else{
    			continue;
    		}
    	}
    }


}
