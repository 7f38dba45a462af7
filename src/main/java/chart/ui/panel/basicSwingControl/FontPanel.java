/*
 * Panel of three absolutely positioned rows: a label on the left and a combo box at x=67, for font
 * family, style and size. initialize creates the labels and calls each lazy getter once to create
 * and add the boxes. The style box holds the same strings that getFontStyle and getFontStyleString
 * convert to and from Font constants. The constructor does not use its panel argument.
 */
package chart.ui.panel.basicSwingControl;

import chart.allchart.AbstractPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FontPanel extends JPanel {

	private static final long serialVersionUID = -7084945357795498889L;
	private JComboBox comboBox = null;
	private JComboBox jComboBox = null;
	private JComboBox jComboBox1 = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;

	public FontPanel(AbstractPanel panel){
		super();
		initialize();
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		jLabel2 = new JLabel();
		// Rows sit 29 pixels apart (y = 4, 33, 62) and are 24 pixels high; with the null layout
		// set below, these bounds alone place the children.
		jLabel2.setBounds(new Rectangle(2, 62, 60, 24));
		jLabel2.setText(" 字号");
		jLabel1 = new JLabel();
		jLabel1.setBounds(new Rectangle(2, 33, 60, 24));
		jLabel1.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
		jLabel1.setText(" 字型");
		jLabel = new JLabel();
		jLabel.setBounds(new Rectangle(2, 4, 60, 24));
		jLabel.setText(" 字体");
		this.setLayout(null);
		this.setPreferredSize(new Dimension(245, 168));
		this.setSize(new Dimension(268, 92));
		this.add(getComboBox(), null);
		this.add(getJComboBox(), null);
		this.add(getJComboBox1(), null);
		this.add(jLabel, null);
		this.add(jLabel1, null);
		this.add(jLabel2, null);
	}
	/**
	 * This method initializes comboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	public JComboBox getComboBox() {
		// Created on the first call; later calls return the same box, so the list of fonts is read
		// only once. Family names come from the local graphics environment, localized for
		// Locale.CHINA.
		if (comboBox == null) {
			comboBox = new JComboBox();
			comboBox.setBounds(new Rectangle(67, 4, 185, 24));
			comboBox.setEditable(false);
			String[] fontnames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(
			Locale.CHINA);
			for (int i = 0; i < fontnames.length; i++) {
				comboBox.addItem(fontnames[i]);
			}
		}
		return comboBox;
	}
	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	public JComboBox getJComboBox() {
		if (jComboBox == null) {
			jComboBox = new JComboBox();
			jComboBox.setBounds(new Rectangle(67, 33, 185, 24));
			jComboBox.addItem("PLAIN");
			jComboBox.addItem("BOLD");
			jComboBox.addItem("ITALIC");
		}
		return jComboBox;
	}
	public int getFontStyle(String styleString){
		// Any string other than "ITALIC" or "BOLD" maps to Font.PLAIN; a null argument fails on
		// equals.
		int style=Font.PLAIN;
 		if (styleString.equals("ITALIC"))
 			style=Font.ITALIC;
 		else if (styleString.equals("BOLD"))
 			style=Font.BOLD;
 		return style;
	}
	public String getFontStyleString(int style){
		// Uses exact equality, so a combined style such as Font.BOLD | Font.ITALIC (3) matches
		// neither test and yields "PLAIN".
		String styleString="PLAIN";
 		if (style==Font.ITALIC)
 			styleString="ITALIC";
 		else if (style==Font.BOLD)
 			styleString="BOLD";
 		return styleString;
	}	
	/**
	 * This method initializes jComboBox1	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	public JComboBox getJComboBox1() {
		if (jComboBox1 == null) {
			jComboBox1 = new JComboBox();
			// The box is editable, so the selected item may be typed text instead of a listed
			// size. All items are Strings, which callers must parse.
			jComboBox1.setEditable(true);
			jComboBox1.setBounds(new Rectangle(67, 62, 185, 24));
			jComboBox1.addItem("10");
			jComboBox1.addItem("12");
			jComboBox1.addItem("14");
			jComboBox1.addItem("16");
			jComboBox1.addItem("18");
			jComboBox1.addItem("20");
		}
		return jComboBox1;
	}
}
