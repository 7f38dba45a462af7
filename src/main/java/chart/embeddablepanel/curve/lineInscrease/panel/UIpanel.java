/*
 * Appearance tab: background colour, three font groups (legend, unit, marked), the visibility
 * checkboxes and the unit text. initData copies the model into the widgets and skips null values,
 * so those widgets keep their earlier state. applyData reads every widget and overwrites every
 * appearance field of the model. In skin editor mode the checkbox panel is created but never added
 * to the layout; applyData still reads its values.
 */
package chart.embeddablepanel.curve.lineInscrease.panel;

import chart.embeddablepanel.curve.lineInscrease.model.LineIncreaseCurveProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.dbmmi.swing.ColorComboBox;

public class UIpanel extends ContentPanel {

	private static final long serialVersionUID = 6900061221430968752L;

	/**
	 * 背景色选择框
	 */
	private final ColorComboBox backgroundComboBox =new ColorComboBox();

	/**
	 * 字体选择面板
	 */
	private FontStylePanel fontStylePanel;

	/**
	 * 文字是否显示面板
	 */
	private WordCheckBoxPanel wordCheckBoxPanel;
	
	//是不是皮肤编辑panel
	private boolean skinEditorMode = false;
	
	/**
	 * Normal mode, as used for the properties panel's own tab.
	 */
	public UIpanel()
	{
		this(false);
	}
	
	/**
	 * The mode is assigned before initPanel because getBackPanel reads it to decide whether the
	 * checkbox panel is added. Changing the field later does not change the layout.
	 */
	public UIpanel(boolean skinEditorMode) {
		super();
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	public void initPanel() {
		setLayout(new BorderLayout());
		add(getBackPanel(), BorderLayout.CENTER);
	}

	private JPanel getBackPanel() {
		JPanel backPanel = new JPanel();
		backPanel.setLayout(new BorderLayout());
		JPanel backColorPanel = new JPanel();
		backColorPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		backColorPanel.add(new JLabel("背景色："));
		backColorPanel.add(backgroundComboBox);

		fontStylePanel = new FontStylePanel(Boolean.TRUE, Boolean.TRUE,
				Boolean.TRUE);
		JPanel wordPart = new JPanel();
		wordPart.setLayout(new BorderLayout());
		wordCheckBoxPanel = new WordCheckBoxPanel(Boolean.TRUE, Boolean.TRUE,Boolean.TRUE);
		if(!skinEditorMode)
			wordPart.add(wordCheckBoxPanel,BorderLayout.NORTH);
		wordPart.add(fontStylePanel,BorderLayout.CENTER);
		
		backPanel.add(backColorPanel, BorderLayout.NORTH);
		backPanel.add(wordPart, BorderLayout.CENTER);
		return backPanel;
	}

	@Override
	public void applyData(LineIncreaseCurveProperties t) {
		// The cast assumes the combo box holds Color items.
		t.setBackground((Color) backgroundComboBox.getSelectedItem());
		
		t.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
		// Each Font is rebuilt from its sub-panel's name, style and size. The colour is stored in
		// a separate field because a Font carries no colour.
		t.setLegendFont(new Font(fontStylePanel.getLegendFontPanel().getFontName(),fontStylePanel.getLegendFontPanel().getFontStyle(),fontStylePanel.getLegendFontPanel().getFontSize()));
		
		t.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
		t.setUnitFont(new Font(fontStylePanel.getUnitFontPanel().getFontName(),fontStylePanel.getUnitFontPanel().getFontStyle(),fontStylePanel.getUnitFontPanel().getFontSize()));
		
		t.setMarkedFont(new Font(fontStylePanel.getMarkedFontPanel().getFontName(),fontStylePanel.getMarkedFontPanel().getFontStyle(),fontStylePanel.getMarkedFontPanel().getFontSize()));
		t.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());

		// Checkbox states become non-null Booleans, so a model that has gone through applyData
		// passes every null check in initData.
		t.setShowLegendWord(wordCheckBoxPanel.getLegendButton().isSelected());
		t.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
		t.setUnitWord(wordCheckBoxPanel.getUnitTextField().getText());
		t.setShowMarkedWord(wordCheckBoxPanel.getMarkedButton().isSelected());
	}

	@Override
	public void initData(LineIncreaseCurveProperties t) {
		backgroundComboBox.setSelectedItem(t.getBackground());
		// Each font group is copied only when its font is non-null. The colour is set inside the
		// same check, so a colour stored without a font is not loaded.
		if(t.getLegendFont() != null){
			fontStylePanel.getLegendFontPanel().setFontName(t.getLegendFont().getFontName());
			fontStylePanel.getLegendFontPanel().setFontStyle(t.getLegendFont().getStyle());
			fontStylePanel.getLegendFontPanel().setFontSize(t.getLegendFont().getSize());
			fontStylePanel.getLegendFontPanel().setFontColor(t.getLegendColor());
		}
		if(t.getUnitFont() != null){
			fontStylePanel.getUnitFontPanel().setFontName(t.getUnitFont().getFontName());
			fontStylePanel.getUnitFontPanel().setFontStyle(t.getUnitFont().getStyle());
			fontStylePanel.getUnitFontPanel().setFontSize(t.getUnitFont().getSize());
			fontStylePanel.getUnitFontPanel().setFontColor(t.getUnitColor());
		}
		if(t.getMarkedFont() != null){
			fontStylePanel.getMarkedFontPanel().setFontName(t.getMarkedFont().getFontName());
			fontStylePanel.getMarkedFontPanel().setFontStyle(t.getMarkedFont().getStyle());
			fontStylePanel.getMarkedFontPanel().setFontSize(t.getMarkedFont().getSize());
			fontStylePanel.getMarkedFontPanel().setFontColor(t.getMarkedColor());
		}
		
		if(t.getShowMarkedWord()!=null){
			wordCheckBoxPanel.getMarkedButton().setSelected(t.getShowMarkedWord());
		}
		if(t.getShowLegendWord()!=null){
			wordCheckBoxPanel.getLegendButton().setSelected(t.getShowLegendWord());
		}
		if(t.getShowUnitWord()!=null){
			wordCheckBoxPanel.getUnitButton().setSelected(t.getShowUnitWord());
		}
		// Unlike the other fields, a null unit text does not leave the widget unchanged; it is
		// replaced by a fixed default string.
		if(t.getUnitWord()!=null){
			wordCheckBoxPanel.getUnitTextField().setText(t.getUnitWord());
		}else{
			wordCheckBoxPanel.getUnitTextField().setText("千米");
		}
	}

}
