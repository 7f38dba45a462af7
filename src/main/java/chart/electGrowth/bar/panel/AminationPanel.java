/*
 * Builds a settings panel with one checkbox that mirrors the mouse-click animation flag of
 * Bar3DProperties: initData copies the flag into the checkbox and applyData writes the checkbox
 * state back. The checkbox sits in a leading-aligned row pinned to the top of the centre area, so
 * it keeps its preferred height when the panel grows.
 */
package chart.electGrowth.bar.panel;

import chart.electGrowth.bar.modle.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AminationPanel extends ContentPanel implements Serializable {

	private static final long serialVersionUID = -1455822157550202915L;
	
	private JCheckBox initAminationBox = null;
	 
	private syrilia.monitor.shape.config.IntegerTextField timeField = null;
	
	private JCheckBox isMouseAnimationBox = null;
	
	private JPanel topCenterPanelCenterPanel,
	      centerCenterPanelCenterPanel;

	public AminationPanel() {
		super();
		initPanel();
	}
	
	
	private void initPanel() {
		JPanel centerPanel;
		
		centerPanel = new JPanel();
		centerCenterPanelCenterPanel = new JPanel();
		
		isMouseAnimationBox=new JCheckBox("鼠标点击动态效果");
	
		centerCenterPanelCenterPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		centerCenterPanelCenterPanel.add(isMouseAnimationBox);
		
	    JPanel centerCenterLeftPanelDiagramPanel=new JPanel();
	    centerCenterLeftPanelDiagramPanel.setLayout(new BorderLayout());
	    centerCenterLeftPanelDiagramPanel.add(centerCenterPanelCenterPanel,BorderLayout.NORTH);
		 
		this.setLayout(new BorderLayout());
		// The top slot holds an empty panel, so only the checkbox row shows content.
		this.add(centerPanel, BorderLayout.NORTH);
		this.add(centerCenterLeftPanelDiagramPanel, BorderLayout.CENTER);
	}
	
	public void applyData(Bar3DProperties bar3dProperties) {
		// Only the mouse flag is written; every other property of the object is left as it is.
		bar3dProperties.setMouseAmination(isMouseAnimationBox.isSelected());	
		
	}

	public void initData(Bar3DProperties bar3dProperties) {
		isMouseAnimationBox.setSelected(bar3dProperties.isMouseAmination());
	
	}

}
