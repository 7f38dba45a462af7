/*
 * A settings panel with absolute positioning, used to edit the outer oval and the label font of a
 * pie chart view. The constructor calls initialize, which builds the line width, line colour and
 * offset widgets and then adds the checkbox, its label and two titled sub-panels. The font widgets
 * are built inside getFontSetPanel, and the oval group reuses widgets that initialize already
 * created. initDialog copies an ItemCakeView's current settings into the widgets. Colours are kept
 * as button backgrounds and changed through JColorChooser, and every widget is reachable through
 * the public fields.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import syrilia.meta.mef.ItemCakeView;

public class OutOvalSetPanel extends JPanel{
	/**
	 * Built lazily by getShowOutOval during initialize, and checked by initDialog when the view
	 * paints its outer oval.
	 */
	public JCheckBox showOutOval = null;//是否画外圆
	public JLabel showOutOvalLabel = null;
	
	public JLabel lineWidthLabel = null;
	public JSpinner lineWidthSpiner = null;
	public JLabel lineColorLabel = null;
	/**
	 * This button has no text, and its background colour is the chosen line colour.
	 */
	public JButton lineColorSelectLabel = null;
	
	public JPanel fontSetPanel = null; //外圆字体设置面板
	public JLabel offsetLabel = null;  //偏移量
	public JSpinner offsetSpiner = null;
	
	public JPanel ovalSetPanel = null; //外圆设置面板
	
	public JLabel fontNameLabel = null; //字体名称
	public JComboBox fontNameComboBox = null;
	public JLabel fontTypeLabel = null; //字体类型
	public JComboBox fontTypeComboBox = null;
	public JLabel fontSizeLabel = null; //字体大小
	public JComboBox fontSizeComboBox = null;
	public JLabel fontColorLabel = null; //字体颜色
	public JButton fontColorSet = null;
	
	/**
	 * Because the step 0.05 is a double, the double constructor is chosen: start 1, range 0 to 10,
	 * and the spinner holds Double values.
	 */
	SpinnerNumberModel borderNumberModel = new SpinnerNumberModel(1, 0, 10, 0.05);
	/**
	 * All arguments are ints, so the spinner holds Integer values: start 10, range 0 to 50, step
	 * 1.
	 */
	SpinnerNumberModel offsetNumberModel = new SpinnerNumberModel(10, 0, 50, 1); 
	
	/**
	 * Index-aligned with fontStyles: label i names style i, and the lookup in initDialog depends
	 * on that pairing.
	 */
	public String[] fontStyleLabels = new String[]{"常规", "加粗", "倾斜", "加粗 倾斜"};
	public String[] fontSizeLabels = new String[]{"8", "9", "10", "11", "12", "14", "18", "20", "22", "25", 
			"36", "42", "48", "52", "58", "62", "68", "72"};
	/**
	 * Font.BOLD | Font.ITALIC gives the combined style value, 3.
	 */
	public int BOLDITALIC = Font.BOLD | Font.ITALIC;
	public int[] fontStyles = new int[]{Font.PLAIN, Font.BOLD, Font.ITALIC, BOLDITALIC};
	
	public OutOvalSetPanel(){
		initialize();
	}
	/**
	 * The widgets for the oval group are created here before getOvalSetPanel runs, because that
	 * method only adds them and does not create them; calling it earlier would add null
	 * components.
	 */
	private void initialize() {
		offsetSpiner = new JSpinner(offsetNumberModel);
		offsetSpiner.setBounds(new Rectangle(50, 112, 74, 26));
		offsetLabel = new JLabel();
		offsetLabel.setDisplayedMnemonic(0);
		offsetLabel.setBounds(new Rectangle(5, 112, 46, 25));
		offsetLabel.setText("间隔：");
		lineColorSelectLabel = new JButton();
		lineColorSelectLabel.setBounds(new Rectangle(51, 71, 73, 28));
		lineColorSelectLabel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				linColorButton_Clicked(e);
			}
		});
		lineColorLabel = new JLabel();
		lineColorLabel.setDisplayedMnemonic(0);
		lineColorLabel.setBounds(new Rectangle(5, 72, 47, 27));
		lineColorLabel.setText("线色：");
		lineWidthSpiner = new JSpinner(borderNumberModel);
		lineWidthSpiner.setBounds(new Rectangle(52, 22, 74, 28));
		lineWidthLabel = new JLabel();
		lineWidthLabel.setDisplayedMnemonic(0);
		lineWidthLabel.setBounds(new Rectangle(6, 22, 46, 29));
		lineWidthLabel.setText("线宽：");
		showOutOvalLabel = new JLabel();
		showOutOvalLabel.setBounds(new Rectangle(43, 15, 86, 18));
		showOutOvalLabel.setText("是否绘制外圆");
		// With a null layout, each setBounds rectangle is used exactly as given; nothing is
		// resized or reflowed.
		this.setLayout(null);
		this.setSize(new Dimension(313, 258));
		this.add(getShowOutOval(), null);
		this.add(showOutOvalLabel, null);
		this.add(getFontSetPanel(), null);
		this.add(getOvalSetPanel(), null);
	}

	/**
	 * The constructor must have run first, because the font combo boxes and the font colour button
	 * exist only after getFontSetPanel.
	 */
	public void initDialog(ItemCakeView itemCakeView) {
		if(itemCakeView.isPaintOutOval()){
			showOutOval.setSelected(true);
		}else{
			showOutOval.setSelected(false);
		}
		// Wrapped as a Double to match the Double values held by borderNumberModel.
		lineWidthSpiner.setValue(new Double(itemCakeView.getOutOvalLineWidth()));
		lineColorSelectLabel.setBackground(itemCakeView.getOutOvalLineColor());
		offsetSpiner.setValue(itemCakeView.getOutOvalOffset());
		
		// The family name is taken with Locale.CHINESE, the same locale used to fill the combo
		// box, so the names can match; a name not in the list leaves the selection of this
		// non-editable box unchanged.
		fontNameComboBox.setSelectedItem(itemCakeView.getFont().getFamily(Locale.CHINESE));
		// Converted to a string to compare with the string entries; a size such as 16 is not in
		// fontSizeLabels, so the selection stays unchanged.
		fontSizeComboBox.setSelectedItem(itemCakeView.getFont().getSize()+"");
		// Maps the style int to its label through the paired arrays, for example 3 gives the last
		// label; any unmatched style falls back to the plain label.
		fontTypeComboBox.setSelectedItem(fontStyles[0]==itemCakeView.getFont().getStyle()?fontStyleLabels[0]
		                        :fontStyles[1]==itemCakeView.getFont().getStyle()?fontStyleLabels[1]
		                         :fontStyles[2]==itemCakeView.getFont().getStyle()?fontStyleLabels[2]
							      :fontStyles[3]==itemCakeView.getFont().getStyle()? fontStyleLabels[3]:fontStyleLabels[0]);
		// The font colour button shows the view's title colour.
		fontColorSet.setBackground(itemCakeView.getTitleColor());
		
		this.repaint();
	}

	/**
	 * This method initializes showOutOval	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getShowOutOval() {
		if (showOutOval == null) {
			showOutOval = new JCheckBox();
			showOutOval.setBounds(new Rectangle(19, 12, 22, 23));
		}
		return showOutOval;
	}
	/**
	 * The chooser always opens on white, not on the current colour; Cancel returns null, so the
	 * existing background is kept.
	 */
	void linColorButton_Clicked(ActionEvent actionEvent) {
		Color sel = JColorChooser.showDialog(this, "请选择颜色", Color.WHITE);
		if (sel!=null){
			lineColorSelectLabel.setBackground(sel);
		}
	}

	/**
	 * This method initializes fontSetPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFontSetPanel() {
		// The font widgets, including fontColorSet, are created only on the first call, so later
		// calls return the same panel.
		if (fontSetPanel == null) {
			fontColorSet = new JButton();
			fontColorSet.setBounds(new Rectangle(56, 140, 83, 27));
			fontColorSet.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					fontColorSetAction(e);
				}

			});
			fontColorSet.setText("");
			fontColorLabel = new JLabel();
			fontColorLabel.setBounds(new Rectangle(5, 141, 46, 26));
			fontColorLabel.setDisplayedMnemonic(0);
			fontColorLabel.setText("颜色: ");
			fontSizeLabel = new JLabel();
			fontSizeLabel.setBounds(new Rectangle(5, 101, 46, 27));
			fontSizeLabel.setDisplayedMnemonic(0);
			fontSizeLabel.setText("字号:");
			fontTypeLabel = new JLabel();
			fontTypeLabel.setBounds(new Rectangle(6, 67, 51, 26));
			fontTypeLabel.setDisplayedMnemonic(0);
			fontTypeLabel.setText("字形：");
			fontNameLabel = new JLabel();
			fontNameLabel.setBounds(new Rectangle(6, 30, 48, 24));
			fontNameLabel.setDisplayedMnemonic(0);
			fontNameLabel.setText("字体：");
			fontSetPanel = new JPanel();
			fontSetPanel.setLayout(null);
			// Placed to the right of the oval group: the oval group spans x 11 to 145 and this
			// panel starts at 151, with the same top and height.
			fontSetPanel.setBounds(new Rectangle(151, 38, 153, 186));
			fontSetPanel.setBorder(BorderFactory.createTitledBorder(null, "字体设置", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			fontSetPanel.add(fontNameLabel, null);
			fontSetPanel.add(getFontNameComboBox(), null);
			fontSetPanel.add(fontTypeLabel, null);
			fontSetPanel.add(getFontTypeComboBox(), null);
			fontSetPanel.add(fontSizeLabel, null);
			fontSetPanel.add(getFontSizeComboBox(), null);
			fontSetPanel.add(fontColorLabel, null);
			fontSetPanel.add(fontColorSet, null);
		}
		return fontSetPanel;
	}
	
	/**
	 * Works like the line colour handler, but stores the chosen colour as the background of the
	 * font colour button.
	 */
	public void fontColorSetAction(ActionEvent e) {
		Color sel = JColorChooser.showDialog(this, "请选择颜色", Color.WHITE);
		if (sel!=null){
			fontColorSet.setBackground(sel);
		}
	}

	/**
	 * This method initializes ovalSetPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOvalSetPanel() {
		// Relies on initialize having already created the six widgets added below.
		if (ovalSetPanel == null) {
			ovalSetPanel = new JPanel();
			ovalSetPanel.setLayout(null);
			ovalSetPanel.setBounds(new Rectangle(11, 38, 134, 186));
			ovalSetPanel.setBorder(BorderFactory.createTitledBorder(null, "外圆设置", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			ovalSetPanel.add(lineWidthLabel, null);
			ovalSetPanel.add(lineWidthSpiner, null);
			ovalSetPanel.add(lineColorLabel, null);
			ovalSetPanel.add(lineColorSelectLabel, null);
			ovalSetPanel.add(offsetLabel, null);
			ovalSetPanel.add(offsetSpiner, null);
		}
		return ovalSetPanel;
	}

	/**
	 * This method initializes fontNameComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFontNameComboBox() {
		if (fontNameComboBox == null) {
			// Filled with every font family name the local system reports.
			fontNameComboBox = new JComboBox(getFontFamilyNames());
			fontNameComboBox.setBounds(new Rectangle(56, 31, 82, 27));
		}
		return fontNameComboBox;
	}

	/**
	 * This method initializes fontTypeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFontTypeComboBox() {
		if (fontTypeComboBox == null) {
			fontTypeComboBox = new JComboBox(fontStyleLabels);
			fontTypeComboBox.setBounds(new Rectangle(56, 67, 82, 27));
		}
		return fontTypeComboBox;
	}

	/**
	 * This method initializes fontSizeComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getFontSizeComboBox() {
		if (fontSizeComboBox == null) {
			fontSizeComboBox = new JComboBox(fontSizeLabels);
			fontSizeComboBox.setBounds(new Rectangle(56, 103, 83, 27));
		}
		return fontSizeComboBox;
	}
	/**
	 * 获取本机字体
	 */
	public String[] getFontFamilyNames(){
		// Family names are localized to Chinese where a font provides such a name.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.CHINESE);
	}
        
        
}
