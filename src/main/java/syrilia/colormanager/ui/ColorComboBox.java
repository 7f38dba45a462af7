package syrilia.colormanager.ui;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * List the current colors from designed ColorConfiguration in ComboBox, and
 * make user to select color from the combobox.
 */
public class ColorComboBox extends JComboBox {
	
	/** the default width of colorblock */
	public static final int COLORBLOCKWIDTH = 40;
	
	/** the default height of colorblock */
	public static final int COLORBLOCKHEIGHT = 15;

	private int colorBlockWidth = COLORBLOCKWIDTH;
	
	private int colorBlockHeight = COLORBLOCKHEIGHT;
	
	private static final String delim = ",";
	
	private Color[] colors = null;
	
	/**
	 * give color color
	 * 
	 * @param colors a color array
	 */
	public ColorComboBox(Color[] colors){
		this.colors = colors;
		init();
		initAllColor();
	}
	
	/**
	 * init renderer
	 */
	private void init(){
		// The renderer reads the block width and height only once, when it is created here.
		// Calling setColorBlockWidth or setColorBlockHeight after construction does not resize the
		// icons.
		this.setRenderer(new ColorRender(this));
	}
	

	
	/**
	 * init colors in colorArray to combobox
	 */
	private void initAllColor(){
		DefaultComboBoxModel model = (DefaultComboBoxModel) this.getModel();
		
		// A null array throws NullPointerException. Duplicate colors become duplicate items.
		for(int i = 0;i<colors.length;i++){
			Color color = colors[i];
			// Items are stored as "R,G,B" strings with the alpha dropped, so Color(255,128,0)
			// becomes "255,128,0". This must match getFormatStringByTheColor, or setSelectedColor
			// cannot find the item.
			String formatString = String.valueOf(color.getRed()) + delim 
								+ String.valueOf(color.getGreen()) + delim 
								+ String.valueOf(color.getBlue());

			model.addElement(formatString);
		}
	}
	
	/**
	 * get selected color from combobox
	 * @return color
	 */
	public  Color getSelectedColor(){
		// When nothing is selected, getSelectedItem returns null and this line throws.
		return getColorByTheFormatString(this.getSelectedItem().toString());
	}
	
	
	/**
	 * set selected color
	 * @param color
	 */
	public void setSelectedColor(Color color){
		String formatString = ColorComboBox.getFormatStringByTheColor(color);
		
		for(int i = 0;i<this.getItemCount();i++){
			// A color not in the list leaves the selection unchanged. With duplicates, the first
			// match wins.
			if(this.getItemAt(i).toString().equals(formatString)){
				this.setSelectedIndex(i);
				break;
			}
		}
	}
	

	/**
	 * 
	 * @param colorBlockWidth The colorBlockWidth to set.
	 */
	public void setColorBlockWidth(int colorBlockWidth) {
		this.colorBlockWidth = colorBlockWidth;
	}
	
	/**
	 * 
	 * @return Returns the colorBlockWidth.
	 */
	public int getColorBlockWidth() {
		return colorBlockWidth;
	}

	/**
	 * 
	 * @param colorBlockHeight The colorBlockHeight to set.
	 */
	public void setColorBlockHeight(int colorBlockHeight) {
		this.colorBlockHeight = colorBlockHeight;
	}
	
	/**
	 * 
	 * @return Returns the colorBlockHeight.
	 */
	public int getColorBlockHeight() {
		return colorBlockHeight;
	}
	
	
	/**
	 * parse a string with format :"R,G,B" to a color.
	 * 
	 * @param formatString a string with format :"R,G,B"
	 * @return color
	 */
	public static Color getColorByTheFormatString(String formatString){
		// Fewer than three tokens throws NoSuchElementException, and a non-numeric token throws
		// NumberFormatException. Tokens past the third are ignored. Values outside 0..255 make the
		// Color constructor throw.
		StringTokenizer strToken = new StringTokenizer(formatString,delim);

		int red = Integer.parseInt(strToken.nextToken());
		int green = Integer.parseInt(strToken.nextToken());		
		int blue = Integer.parseInt(strToken.nextToken());			

		return new Color(red,green,blue);
	}
	
	/**
	 * parse a color to a string with format :"R,G,B"
	 * 
	 * @param color 
	 * @return formatString
	 */
	public static String getFormatStringByTheColor(Color color){
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		
		String formatString = String.valueOf(red) + delim 
							+ String.valueOf(green) + delim 
							+ String.valueOf(blue);
		return formatString;
	}
	
}
