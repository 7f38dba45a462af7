/*
 * Settings panel for the degree scale of an ItemHDialView: minimum and maximum values, whether the
 * scale is drawn, its stroke width and colour, and whether the unit labels and the serial
 * description are shown, each with a font and colour. initParameters copies the view controller's
 * current values into the widgets, and applyParameters writes the widget values back to that
 * controller, so a caller loads, lets the user edit, then applies. The widgets are created as
 * fields and laid out once by the constructor through jinit.
 */
package syrilia.meta.ui.hdial;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.meta.mef.ItemHDialView;
import syrilia.meta.ui.ColorButton;
import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.FontPanel;
import syrilia.monitor.shape.config.SimpleComboBox;

public class HDialDegreePanel extends JPanel{
    private static final long serialVersionUID = 991010029339333L;

	/**
	 * Passed as the second DoubleTextField constructor argument for both value fields.
	 */
	private final int numberLength = 10;

    Border border = new EtchedBorder(
            EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
    
	private JLabel minLabel = new JLabel();
	private JLabel maxLabel = new JLabel();
	private DoubleTextField minTextField = new DoubleTextField("",numberLength);
	private DoubleTextField maxTextField = new DoubleTextField("",numberLength);
	private JCheckBox isNeedPaitUnit = new JCheckBox();
	
	/**
	 * Comma-separated choices handed to SimpleComboBox; applyParameters turns the selected entry
	 * into an Integer stroke, so each entry is an integer from 1 to 10.
	 */
	private final String widthString = "1,2,3,4,5,6,7,8,9,10";
	private SimpleComboBox unitWidthComboBox = new SimpleComboBox(widthString);
	private JLabel unitWidthLabel = new JLabel();
	private JLabel unitColorLabel = new JLabel();
	private ColorButton unitColorButton = new ColorButton();

	
	private JCheckBox isNeedPaitUnitLabel = new JCheckBox(); //"是否显示刻度描述"
	private FontPanel unitLabelFontPanel = new FontPanel();

	private JCheckBox isNeedPaitSerial = new JCheckBox(); //"是否显示序列描述"
	private FontPanel unitSerialFontPanel = new FontPanel();

    public HDialDegreePanel() {
        jinit();
    }
    
    private void initInfo() {
    	isNeedPaitUnit.setText("是否显示刻度");
    	minLabel.setText("刻度最小值");
		maxLabel.setText("刻度最大值");
		unitWidthLabel.setText("刻度宽度");
		unitColorLabel.setText("刻度颜色");
		isNeedPaitUnitLabel.setText("是否显示刻度描述"); 
		isNeedPaitSerial.setText("是否显示序列描述");
    }
    
    public void jinit() {
        initInfo();
        initLayout();
    }
    
	private void initLayout() {
		
		this.setBorder(border);
        // Seven rows, one for each component added below, with a 3-pixel vertical gap; GridLayout
        // gives every row the same height.
        setLayout(new GridLayout(7, 1, 0, 3));
        this.add(getMaxMinPanel());
        this.add(isNeedPaitUnit);
        this.add(getUnitPanel());
        this.add(isNeedPaitUnitLabel);
        this.add(unitLabelFontPanel);
        this.add(isNeedPaitSerial);
        this.add(unitSerialFontPanel);
	}

	private JPanel getMaxMinPanel() {
		JPanel p=new JPanel();
		// Five equal columns where the empty label in the middle separates the minimum pair from
		// the maximum pair; getUnitPanel uses the same spacer between width and colour.
		p.setLayout(new GridLayout(1, 5));
		p.add(minLabel);
		p.add(minTextField);
		p.add(new JLabel());
		p.add(maxLabel);
		p.add(maxTextField);
		return p;
	}
	private JPanel getUnitPanel() {
		JPanel p=new JPanel();
		p.setLayout(new GridLayout(1, 5));
		p.add(unitWidthLabel);
		p.add(unitWidthComboBox);
		p.add(new JLabel());
		p.add(unitColorLabel);
		p.add(unitColorButton);		
		
		return p;
	}
	
	public void initParameters(ItemHDialView hDialView) {
		// Values are turned into text by string concatenation, so a start value of 0.0 shows as
		// "0.0".
		minTextField.setText(hDialView.getController().getDataSet().getStartValue()+"");
		maxTextField.setText(hDialView.getController().getDataSet().getEndValue()+"");
		
		isNeedPaitUnit.setSelected(hDialView.getController().isShowDegree());

		// The stroke is matched against the combo box entries by its string form, e.g. a stroke of
		// 2 selects "2".
		unitWidthComboBox.setSelectedValue(hDialView.getController().getDegreeStroke()+"");
		unitColorButton.setColor(hDialView.getController().getDegreePaint());

		isNeedPaitUnitLabel.setSelected(hDialView.getController().isShowUnitLabel());
		
		isNeedPaitSerial.setSelected(hDialView.getController().isShowSerial());
		
		// The controller's label font and serial font must not be null here, because their family,
		// size and style are read directly.
		unitLabelFontPanel.setFontName(hDialView.getController().getLabelFont().getFamily());
		unitLabelFontPanel.setFontSize(hDialView.getController().getLabelFont().getSize());
		unitLabelFontPanel.setFont(hDialView.getController().getLabelFont());
		unitLabelFontPanel.setFontColor(hDialView.getController().getLabelPaint());
		unitLabelFontPanel.setFontStyle(hDialView.getController().getLabelFont().getStyle());
        
		unitSerialFontPanel.setFont(hDialView.getController().getSerialFont());
		unitSerialFontPanel.setFontName(hDialView.getController().getSerialFont().getFamily());
		unitSerialFontPanel.setFontSize(hDialView.getController().getSerialFont().getSize());
		unitSerialFontPanel.setFontStyle(hDialView.getController().getSerialFont().getStyle());
		unitSerialFontPanel.setFontColor(hDialView.getController().getSerialPaint());
	}

	public void applyParameters(ItemHDialView hDialView) {
		// Both bounds are read from the text fields and boxed with Double.valueOf before they
		// reach the data set, the end value first.
		hDialView.getController().getDataSet().setEndValue(Double.valueOf(maxTextField.getValue()));
		hDialView.getController().getDataSet().setStartValue(Double.valueOf(minTextField.getValue()));

		hDialView.getController().setShowDegree(isNeedPaitUnit.isSelected());
		
		// The selected width becomes the degree stroke as an Integer, e.g. choosing 3 gives a
		// stroke of 3.
		hDialView.getController().setDegreeStroke(Integer.valueOf(unitWidthComboBox.getSelectedValue()));
		hDialView.getController().setDegreePaint(unitColorButton.getColor());

		hDialView.getController().setShowUnitLabel(isNeedPaitUnitLabel.isSelected());
		hDialView.getController().setShowSerial(isNeedPaitSerial.isSelected());
		
		// The font is rebuilt from the panel's name, style and size.
		hDialView.getController().setLabelFont(new Font(unitLabelFontPanel.getFontName(),unitLabelFontPanel.getFontStyle(), unitLabelFontPanel.getFontSize()));
		// Colour is set separately from the font because a Font carries no colour.
		hDialView.getController().setLabelPaint(unitLabelFontPanel.getFontColor());

		// The serial font is also rebuilt from the panel's name, style and size.
		hDialView.getController().setSerialFont(new Font(unitSerialFontPanel.getFontName(),unitSerialFontPanel.getFontStyle(), unitSerialFontPanel.getFontSize()));
		hDialView.getController().setSerialPaint(unitSerialFontPanel.getFontColor());

	}

}
