/*
 * Lets the user pick stations, then opens STConfigDialog on fresh attribute objects and builds
 * figures through CreateStMethod only if that dialog ends with OK. The panel is redrawn after
 * every accepted OK, whether or not figures were built.
 */
package syrilia.tools.autotide.ui;

import javax.swing.JOptionPane;

import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.util.CreateStMethod;
import syrilia.tools.autotide.util.CreateStMethod.STDESCRAttr;
import syrilia.tools.autotide.util.CreateStMethod.STFIGAttr;

public class STCreateDialog extends STSelectDialog {
    private STCreateDialog(DrawPanel drawPanel) {
        super(drawPanel);
    }
    
    /**
     * Runs only with a non-empty selection; redraw is called even when the attribute dialog was
     * cancelled.
     */
    protected void okAction() {
    	if(getListAllItems(rightListModel).isEmpty()){
			JOptionPane.showMessageDialog(this,"请选择厂站！","提示",JOptionPane.WARNING_MESSAGE);
			return;}
    	setVisible(false);
    	formStFigs();
        redraw();
    }
    
    private void redraw(){
    	getDrawPanel().getManager().redraw();
    	getDrawPanel().repaint();
    }
    
    public static void showDialog(DrawPanel drawPanel) {
    	new STCreateDialog(drawPanel).setVisible(true);
    }

	/**
	 * New default attribute objects are edited in place by the dialog, and both the build and the
	 * name recording are skipped on Cancel.
	 */
	private void formStFigs(){
		STFIGAttr stfAttri= new STFIGAttr();
		STDESCRAttr stdAttri = new STDESCRAttr();
		if(setConfigStGroupAtri(stfAttri,stdAttri)){		
			CreateStMethod.formStFigs(getDrawPanel(),getListAllItems(rightListModel),stdAttri,stfAttri);
			savePreStName();
		}
	}
    
    private void savePreStName(){
    	PRE_DV_NAME=((DVItem)dvComboBox.getSelectedItem()).getDescr();
    }

    /**
     * STConfigDialog is modal, so setVisible(true) blocks until OK, Cancel or a window close hides
     * it, and isOK is read only after that.
     */
    private boolean setConfigStGroupAtri(STFIGAttr stfAttri,STDESCRAttr stdAttri){
    	STConfigDialog dialog=new STConfigDialog(getDrawPanel().getBaseFrame(),stfAttri,stdAttri);
    	dialog.setVisible(true);
    	return dialog.isOK;
    }
}
