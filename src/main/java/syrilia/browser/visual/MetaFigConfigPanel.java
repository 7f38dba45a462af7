/*
 * A dialog panel holding a single combo box, with a title for bar-chart visualization settings;
 * the box is created empty, and confirming does only what the base panel does.
 */
package syrilia.browser.visual;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

import syrilia.browser.view.DrawPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 可视化棒图配置面板
 */
public class MetaFigConfigPanel extends UIPlainDialogPanel{
	private JComboBox descrComboBox = null;

	private DrawPanel drawPanel = null;
	
	public MetaFigConfigPanel(DrawPanel dp){
		this.drawPanel = dp;
		initialize();
	}
	
	private void initialize() {
    	
        // Null layout, so the combo box is sized to its preferred size and stays at the panel's
        // origin.
        this.setLayout(null);
        this.setSize(new Dimension(203, 66));

        this.add(getDescrComboBox(), null);
     }
    private JComboBox getDescrComboBox(){ 
        if(descrComboBox == null){
        	descrComboBox = new JComboBox();
        	descrComboBox.setSize(descrComboBox.getPreferredSize());
        }
        return descrComboBox;
    } 
	
    
	public void confirmActionProformed(ActionEvent arg0) {
		super.confirmActionProformed(arg0);
	}
	
	public String getTitlePanelTitle(){
		return "可视化棒图配置";
	}
	
	public String getTitlePanelContent(){
		return super.getTitlePanelContent();
	} 
	
	
	
	
}
