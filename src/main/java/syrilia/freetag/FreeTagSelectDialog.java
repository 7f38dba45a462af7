/*
 * Shows a modal dialog with one TagViewPanel thumbnail for each tag file that FreeTagTool finds
 * for the browser's drawing, and returns the tag type the user picks. A double click on a
 * thumbnail stores its type here and hides the dialog, which ends the blocking setVisible call in
 * showDialog. Closing the dialog any other way leaves the result null.
 */
package syrilia.freetag;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JDialog;

import syrilia.browser.view.BrowserBaseFrame;
import syrilia.primitive.SavedFile;

public class FreeTagSelectDialog extends JDialog {
	
	private GridLayout gridLayout1 = new GridLayout();
	
	
	private BrowserBaseFrame baseFrame =null;
	
	private String selectTagType = null;
	

	private FreeTagSelectDialog(BrowserBaseFrame baseFrame) {
		
		super(baseFrame.getAncestorFrame(),"挂牌选择", true);
		this.baseFrame = baseFrame;
		
		try {
			jbInit();
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		
		gridLayout1.setColumns(2);
		// Zero rows with two columns lets the grid add as many rows as the thumbnails need; for
		// example, five panels fill three rows.
		gridLayout1.setRows(0);
		this.getContentPane().setLayout(gridLayout1);
		
		initTagViewPanel();
	}
	
	private void initTagViewPanel(){
		
		Vector tagViewVector = FreeTagTool.getAllTagPrimSavedFile(baseFrame.getBrowser().getDrawPanel());
		
		Vector strVector = null;
		String str = null;
		SavedFile file = null;
		
		TagViewPanel tagViewPanle = null;
		
		for(int i=0;i<tagViewVector.size();i++){
			// Each entry is itself a Vector whose element 0 is the tag type, read with toString,
			// and whose element 1 is the SavedFile to preview.
			strVector = (Vector)tagViewVector.get(i);
			str = strVector.get(0).toString();
			file = (SavedFile)strVector.get(1);
			
			tagViewPanle = new TagViewPanel(str,this,file);
			this.getContentPane().add(tagViewPanle);
			
		}
	
	}
	
	public void setSelectTagType(String str){
		selectTagType = str;
	}
	
	public String getSelectTagType(){
		return selectTagType;
	}
	
	public static String showDialog(BrowserBaseFrame baseFrame){
		FreeTagSelectDialog dialog = new FreeTagSelectDialog(baseFrame);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    		
        int x = (screenSize.width - dialog.getWidth()) / 2;
        int y = (screenSize.height - dialog.getHeight()) / 2;
        dialog.setLocation(x, y);
        
        dialog.setVisible(true);
        
        return dialog.getSelectTagType();
	}
}
