/*
 * Edits the outer-ring and label settings of a radar chart. initData copies values from a
 * RadarProperty into check boxes, number fields, color boxes and a font panel, and applyData
 * writes the same controls back in the same order. In skin editor mode some controls are built but
 * not added to the layout. They still take part in initData and applyData, so their loaded values
 * are written back unchanged.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.IntegerTextField;

public class OtherPanel extends ContentPanel {

	private static final long serialVersionUID = -8818927432900991209L;
	private JCheckBox showOutLine = null;
	private IntegerTextField outLineWidthField = null;
	private ColorComboBox outLineColorBtn = null;
	private IntegerTextField outLineGap = null;
	private ColorComboBox outLineGapColor = null;
	
	private JCheckBox showLabel = null;
	private FontPanel labelFontPanel = null;
	
	private boolean skinEditorMode = false;
	
	
	public OtherPanel(){
		initPanel();
	}
	
	/**
	 * Sets the mode before calling initPanel, because initPanel is the only place that decides
	 * which rows are laid out. Changing skinEditorMode later has no effect on the layout.
	 */
	public OtherPanel(boolean skinEditorMode) {
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}
	
	private void initPanel() {
		showOutLine = new JCheckBox("是否显示外环");
		JPanel showOutLinePanel = new JPanel();
		showOutLinePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		showOutLinePanel.add(showOutLine);
		
		JLabel outLineWidthLabel = new JLabel("外环宽度：");
		outLineWidthField = new IntegerTextField( "", 3);
		JPanel outLineWidthPanel = new JPanel();
		outLineWidthPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		outLineWidthPanel.add(outLineWidthLabel);
		outLineWidthPanel.add(outLineWidthField);
		
		JLabel outLineColorLable = new JLabel("外环颜色：");
		outLineColorBtn = new ColorComboBox();
		JPanel outLineColorPanel = new JPanel();
		outLineColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		outLineColorPanel.add(outLineColorLable);
		outLineColorPanel.add(outLineColorBtn);
		
		JLabel outLineGapLabel = new JLabel("外环与饼间距：");
		outLineGap = new IntegerTextField("", 3);
		JPanel outLineGapPanel = new JPanel();
		outLineGapPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		outLineGapPanel.add(outLineGapLabel);
		outLineGapPanel.add(outLineGap);
		
		JLabel outLineGapColorLabel = new JLabel("外环与饼之间的颜色：");
		outLineGapColor = new ColorComboBox();
		JPanel outLineGapColorPanel = new JPanel();
		outLineGapColorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		outLineGapColorPanel.add(outLineGapColorLabel);
		outLineGapColorPanel.add(outLineGapColor);
		
		TitledBorder outLineBorder = new TitledBorder("外环属性");
		JPanel outLinePanel = new JPanel();
		outLinePanel.setBorder(outLineBorder);
		outLinePanel.setLayout(new BoxLayout(outLinePanel, BoxLayout.Y_AXIS));
		// In skin editor mode the outer-ring section shows only its color and the gap color; the
		// show toggle, width and gap rows are left out.
		if (!skinEditorMode) {
			outLinePanel.add(showOutLinePanel);
			outLinePanel.add(outLineWidthPanel);
			outLinePanel.add(outLineColorPanel);
			outLinePanel.add(outLineGapPanel);
		} else {
			outLinePanel.add(outLineColorPanel);
		}
		// The gap color row is added in both modes.
		outLinePanel.add(outLineGapColorPanel);
		
		showLabel = new JCheckBox("是否显示标签");
		JPanel showLablePanel = new JPanel();
		showLablePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		showLablePanel.add(showLabel);
		
		JLabel labelFontLabel = new JLabel("标签字体：");
		labelFontPanel = new FontPanel();
		JPanel labelFontPanel1 = new JPanel();
		labelFontPanel1.setLayout(new FlowLayout(FlowLayout.LEADING));
		labelFontPanel1.add(labelFontLabel);
		labelFontPanel1.add(labelFontPanel);

		TitledBorder labelBorder = new TitledBorder("标签属性");
		JPanel labelPanel = new JPanel();
		labelPanel.setBorder(labelBorder);
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));
		// The show-label check box is left out in skin editor mode, which leaves only the font
		// row.
		if (!skinEditorMode) {
			labelPanel.add(showLablePanel);
		}
		labelPanel.add(labelFontPanel1);
		
		this.setLayout(new BorderLayout());
		this.add(outLinePanel, BorderLayout.NORTH);
		this.add(labelPanel, BorderLayout.CENTER);
	}

	
	
	/**
	 * Needs a non-null label font. The gap paint and label paint are cast to Color, so a paint of
	 * another type raises ClassCastException.
	 */
	public void initData(RadarProperty property) {
		showOutLine.setSelected(property.isShowOutCircleLine());
		outLineWidthField.setText(String.valueOf(property.getOutCircleLineWidth()));
		outLineColorBtn.setSelectedItem(property.getOutCircleLinePaint());
		outLineGap.setText(String.valueOf(property.getOutCirclepadding()));
		outLineGapColor.setSelectedItem((Color)property.getOutCirclepaddingPaint());
		
		showLabel.setSelected(property.isShowLabel());
		// Font name, style and size are set on the panel one by one, then the font itself. The
		// color comes from the separate label paint.
		labelFontPanel.setFontName(property.getLabelFont().getFontName());
		labelFontPanel.setFontStyle(property.getLabelFont().getStyle());
		labelFontPanel.setFontSize(property.getLabelFont().getSize());
		labelFontPanel.setFont(property.getLabelFont());
		labelFontPanel.setFontColor((Color)property.getLabelPaint());		
	}
	
	public void applyData(RadarProperty property) {
		property.setShowOutCircleLine(showOutLine.isSelected());
		// Integer.valueOf throws NumberFormatException when the width or gap text is not an
		// integer, including empty text. The remaining setters are then skipped, which leaves the
		// property partly updated.
		property.setOutCircleLineWidth(Integer.valueOf(outLineWidthField.getText()));
		property.setOutCircleLinePaint((Color)outLineColorBtn.getSelectedItem());
		property.setOutCirclepadding(Integer.valueOf(outLineGap.getText()));
		property.setOutCirclepaddingPaint((Color)outLineGapColor.getSelectedItem());
		
		property.setShowLabel(showLabel.isSelected());
		// The label font is rebuilt from the name, style and size held by the font panel, so a
		// bold 12-point choice gives new Font(name, Font.BOLD, 12). Its color is stored separately
		// as the label paint.
		property.setLabelFont(new Font(labelFontPanel.getFontName(), labelFontPanel.getFontStyle(), labelFontPanel.getFontSize()));
		property.setLabelPaint(labelFontPanel.getFontColor());		
	}
}
