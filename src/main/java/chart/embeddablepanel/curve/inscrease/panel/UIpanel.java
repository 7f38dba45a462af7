/*
 * Edits the curve's appearance: background colour, fonts and colours for the legend, unit and
 * completion labels, and, outside skin-edit mode, the checkboxes that show those labels plus the
 * unit text. initData copies an entity into the controls and skips any value left null, so that
 * control keeps its current state. applyData reads every control back into the entity, including
 * the checkbox panel, which is built in both modes but added to the layout only outside skin-edit
 * mode.
 */
package chart.embeddablepanel.curve.inscrease.panel;

import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveProperties;
import chart.embeddablepanel.util.FontUitl.FontStylePanel;
import chart.embeddablepanel.util.FontUitl.WordCheckBoxPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.dbmmi.swing.ColorComboBox;

public class UIpanel extends ContentPanel{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 6900061221430968752L;
    private ColorComboBox  backgroundComboBox;
    private JPanel  backgroundPanel;
    private JPanel  fontPanel;
    private FontStylePanel  fontStylePanel;
    private WordCheckBoxPanel  wordCheckBoxPanel;
    
    /**
     * getBackPanel reads this, so it must be set before initPanel runs.
     */
    private boolean skinEditorMode = false;//是否是皮肤编辑模式
    
	public UIpanel() {
		this(false);
	}
	
	/**
	 * @param 
	 * isSkinEditor 是否是皮肤编辑模式下
	 */
	public UIpanel(boolean isSkinEditor) {
		super();
		// Assigned before initPanel, because the layout built there depends on the mode.
		skinEditorMode = isSkinEditor;
		initPanel();
	}

	public void initPanel(){
	       setLayout(new BorderLayout());
	       add(getBackPanel(), BorderLayout.CENTER);
	}

	private JPanel getBackPanel(){
	    JPanel  mainPanel  =  new  JPanel();
	    mainPanel.setLayout(new BorderLayout());
	    backgroundPanel = new  JPanel();
	    backgroundPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
	    backgroundPanel.add(new JLabel("背景色"));
	    backgroundComboBox = new  ColorComboBox();
	    backgroundPanel.add(backgroundComboBox);
	    fontPanel = new JPanel();
	    fontPanel.setLayout(new BorderLayout());
	    // Built in both modes so that applyData and initData can call it without null checks.
	    wordCheckBoxPanel = new  WordCheckBoxPanel(true, true, true);
	    fontStylePanel = new  FontStylePanel(true, true, true);
	    // In skin-edit mode only the background and font controls are shown.
	    if(!skinEditorMode){
            fontPanel.add(wordCheckBoxPanel, BorderLayout.NORTH);
        }
	    fontPanel.add(fontStylePanel, BorderLayout.CENTER);
	    mainPanel.add(backgroundPanel, BorderLayout.NORTH);
	    mainPanel.add(fontPanel, BorderLayout.CENTER);
	    return  mainPanel;
	}

    public void applyData(IncreaseCurveProperties properties) {
        properties.setBackground((Color)backgroundComboBox.getSelectedItem());
        properties.setLegendColor(fontStylePanel.getLegendFontPanel().getFontColor());
        // Each font is rebuilt from the name, style and size chosen in its panel, and its colour
        // is stored in a separate field.
        properties.setLegendFont(new  Font(fontStylePanel.getLegendFontPanel().getFontName(),
                                     fontStylePanel.getLegendFontPanel().getFontStyle(),
                                     fontStylePanel.getLegendFontPanel().getFontSize()));
        properties.setUnitColor(fontStylePanel.getUnitFontPanel().getFontColor());
        properties.setUnitFont(new  Font(fontStylePanel.getUnitFontPanel().getFontName(),
                                 fontStylePanel.getUnitFontPanel().getFontStyle(),
                                 fontStylePanel.getUnitFontPanel().getFontSize()));
        properties.setMarkedColor(fontStylePanel.getMarkedFontPanel().getFontColor());
        properties.setMarkedFont(new  Font(fontStylePanel.getMarkedFontPanel().getFontName(),
                fontStylePanel.getMarkedFontPanel().getFontStyle(),
                fontStylePanel.getMarkedFontPanel().getFontSize()));
        // In skin-edit mode these values come from the hidden checkbox panel, which holds whatever
        // initData last set or its initial state.
        properties.setShowLegendWord(wordCheckBoxPanel.getLegendButton().isSelected());
        properties.setShowUnitWord(wordCheckBoxPanel.getUnitButton().isSelected());
        properties.setShowMarked(wordCheckBoxPanel.getMarkedButton().isSelected());
        properties.setUnitWord(wordCheckBoxPanel.getUnitTextField().getText());
        
    }

    public void initData(IncreaseCurveProperties properties) {
        // For a fresh entity this selects the class default background.
        backgroundComboBox.setSelectedItem(properties.getBackground());
        // Font and colour are applied together only when the font is set, so a stored colour
        // without a font is not shown.
        if(null != properties.getLegendFont()){
            fontStylePanel.getLegendFontPanel().setFontName(properties.getLegendFont().getFontName());
            fontStylePanel.getLegendFontPanel().setFontStyle(properties.getLegendFont().getStyle());   
            fontStylePanel.getLegendFontPanel().setFontSize(properties.getLegendFont().getSize());
            fontStylePanel.getLegendFontPanel().setFontColor(properties.getLegendColor());
        }
        if(null != properties.getUnitFont()){
            fontStylePanel.getUnitFontPanel().setFontName(properties.getUnitFont().getFontName());
            fontStylePanel.getUnitFontPanel().setFontStyle(properties.getUnitFont().getStyle());
            fontStylePanel.getUnitFontPanel().setFontSize(properties.getUnitFont().getSize());
            fontStylePanel.getUnitFontPanel().setFontColor(properties.getUnitColor());
        }
        if(null != properties.getMarkedFont()){
            fontStylePanel.getMarkedFontPanel().setFontName(properties.getMarkedFont().getFontName());
            fontStylePanel.getMarkedFontPanel().setFontStyle(properties.getMarkedFont().getStyle());
            fontStylePanel.getMarkedFontPanel().setFontSize(properties.getMarkedFont().getSize());
            fontStylePanel.getMarkedFontPanel().setFontColor(properties.getMarkedColor());
        }
        // Checking for null before setSelected avoids unboxing a null Boolean, which would throw.
        if(null != properties.getShowLegendWord()){
            wordCheckBoxPanel.getLegendButton().setSelected(properties.getShowLegendWord());
        }
        if(null != properties.getShowUnitWord()){
            wordCheckBoxPanel.getUnitButton().setSelected(properties.getShowUnitWord());
        }
        if(null != properties.getShowMarked()){
            wordCheckBoxPanel.getMarkedButton().setSelected(properties.getShowMarked());
        }
        // With no stored unit text, a fixed default label fills the field, and the next applyData
        // writes that label into the entity.
        if(null != properties.getUnitWord()){
            wordCheckBoxPanel.getUnitTextField().setText(properties.getUnitWord());
        }
        else{
            wordCheckBoxPanel.getUnitTextField().setText("万千伏安");
        }
    }    
}
