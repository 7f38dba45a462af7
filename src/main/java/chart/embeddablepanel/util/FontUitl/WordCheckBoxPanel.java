/*
 * Builds a row of display toggles for chart legend, unit and annotation, with a text field for the
 * unit label. The constructor calls getButtonPanel once, which creates fresh controls, stores them
 * in the fields the getters expose and returns them wrapped in a panel. The flags only hide
 * checkboxes; the unit text field stays visible in every case.
 */
package chart.embeddablepanel.util.FontUitl;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WordCheckBoxPanel extends JPanel {
	private static final long serialVersionUID = -324384396528318621L;
	private JCheckBox legendButton;// 图例
	private JCheckBox unitButton;// 单位
	private JCheckBox markedButton;// 标注
	private JPanel unitTextPanel;//单位
	private JTextField unitTextField;//单位
	
	/**
	 * Each call builds new controls and overwrites the fields, so after a second call the getters
	 * point at the newest controls, not the ones already on screen.
	 */
	public JPanel getButtonPanel(Boolean isTrendCurve, Boolean isCompareCurve, Boolean isNormalCurve) {

		JPanel buttonPanel=new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		
		// Null flags are rejected before unboxing; all false only prints to standard error and
		// still builds a panel.
		if(isTrendCurve==null||isCompareCurve==null||isNormalCurve==null){
			throw new NullPointerException("传入值不能为空");
		}
		if(isTrendCurve==false&&isCompareCurve==false&&isNormalCurve==false){
			System.err.print("传入值无效");
		}
		legendButton=new JCheckBox("显示图例");
		// All three toggles start checked, and the unit field starts with a default unit label,
		// ten columns wide.
		legendButton.setSelected(true);
		unitButton=new JCheckBox("显示单位");
		unitButton.setSelected(true);
		markedButton=new JCheckBox("显示标注");
		markedButton.setSelected(true);
		unitTextPanel=new JPanel();
		unitTextField=new JTextField("万千瓦",10);	
		unitTextPanel.setLayout(new FlowLayout());
		unitTextPanel.add(new JLabel("单位："));
		unitTextPanel.add(unitTextField);	
		
		if(!isTrendCurve){
			legendButton.setVisible(false);
		}
			
		if(!isCompareCurve){
			unitButton.setVisible(false);
		}
			
		if(!isNormalCurve){
			markedButton.setVisible(false);
		}


		// Left to right: legend checkbox, unit checkbox, unit text field, annotation checkbox.
		buttonPanel.add(legendButton);
		buttonPanel.add(unitButton);
		buttonPanel.add(unitTextPanel);
		buttonPanel.add(markedButton);
		
		return buttonPanel;
		
	}
	

	public JCheckBox getLegendButton() {
		return legendButton;
	}

	public void setLegendButton(JCheckBox legendButton) {
		this.legendButton = legendButton;
	}

	public JCheckBox getUnitButton() {
		return unitButton;
	}

	public void setUnitButton(JCheckBox unitButton) {
		this.unitButton = unitButton;
	}

	public JCheckBox getMarkedButton() {
		return markedButton;
	}

	public void setMarkedButton(JCheckBox markedButton) {
		this.markedButton = markedButton;
	}
	
	public JPanel getUnitTextPanel() {
		return unitTextPanel;
	}

	public void setUnitTextPanel(JPanel unitTextPanel) {
		this.unitTextPanel = unitTextPanel;
	}

	public JTextField getUnitTextField() {
		return unitTextField;
	}

	public void setUnitTextField(JTextField unitTextField) {
		this.unitTextField = unitTextField;
	}


	public WordCheckBoxPanel(Boolean isTrendCurve, Boolean isCompareCurve, Boolean isNormalCurve){	
		this.setLayout(new FlowLayout(FlowLayout.LEADING));	
		this.add(getButtonPanel(isTrendCurve, isCompareCurve, isNormalCurve));
	}
	
	public WordCheckBoxPanel(){	
		this(true, true, true);
	}
	
	
}
