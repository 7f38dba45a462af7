/*
 * Lets the user pick stations in the inherited selection dialog and then builds station figures
 * through CreateStType, using a region given by two points and a list of already selected figures.
 * showDialog is the only way to create the dialog, and OK runs the hide, build, record and redraw
 * steps in that order.
 */
package syrilia.tools.autotide.ui;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autotide.item.DVItem;
import syrilia.tools.autotide.util.CreateStMethod.STDESCRAttr;
import syrilia.tools.autotide.util.CreateStMethod.STFIGAttr;
import syrilia.tools.autotide.util.CreateStType;
import syrilia.util.FloatPoint;

public class STCreate extends STSelectDialog{

	/**
	 * The constructor copies the caller's coordinates into these points rather than keeping the
	 * caller's objects.
	 */
	private FloatPoint leftUp=new FloatPoint(0,0);
	private FloatPoint rightDown=new FloatPoint(0,0);
	/**
	 * Replaced by the caller's list in the constructor and passed on as the same object.
	 */
	private ArrayList selectedFigs=new ArrayList();
	
    private STCreate(DrawPanel drawPanel,FloatPoint point1,FloatPoint point2,ArrayList selectedFigs) {
        super(drawPanel);
        this.leftUp.setX(point1.getX());
        this.leftUp.setY(point1.getY());
        this.rightDown.setX(point2.getX());
        this.rightDown.setY(point2.getY());
        this.selectedFigs=selectedFigs;
    }
	
    /**
     * An empty right-hand list shows a warning and returns with the dialog still open; otherwise
     * the dialog is hidden before the figures are built and the panel is redrawn.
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
    
    public static void showDialog(DrawPanel drawPanel,FloatPoint point1,FloatPoint point2,ArrayList selectedFigs) {
    	new STCreate(drawPanel,point1,point2,selectedFigs).setVisible(true);
    }

	/**
	 * Uses the fixed region and selected figures with no attribute dialog, then records the
	 * station name only after the build call returns.
	 */
	private void formStFigs(){
		CreateStType.formStFigs(getDrawPanel(),getListAllItems(rightListModel),leftUp,rightDown,selectedFigs);
		savePreStName();
	}
    
    /**
     * Stores the description of the item selected in dvComboBox into the inherited PRE_DV_NAME.
     */
    private void savePreStName(){
    	PRE_DV_NAME=((DVItem)dvComboBox.getSelectedItem()).getDescr();
    }
    
    private boolean setConfigStGroupAtri(STFIGAttr stfAttri,STDESCRAttr stdAttri){
    	STConfigDialog dialog=new STConfigDialog(getDrawPanel().getBaseFrame(),stfAttri,stdAttri);
    	dialog.setVisible(true);
    	return dialog.isOK;
    }
}
