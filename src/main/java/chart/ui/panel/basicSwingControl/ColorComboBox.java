/*
 * Combo box of generated colors stored as "r,g,b" strings. The constructor maps a kind code to a
 * color count, installs a ColorRender to paint each string as a block, and then adds rounds of
 * eight triples built from a low value a and its mirror 255-a. There are no fixed entries, so the
 * list holds exactly the chosen count. Selection converts between Color and that comma format, and
 * a null color is treated as white.
 */
package chart.ui.panel.basicSwingControl;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ColorComboBox extends JComboBox{	
	private static final long serialVersionUID = 8346288246730376042L;
	/**
	 * Default block size. The ColorRender built in the constructor reads it once, so later calls
	 * to the setters do not resize that renderer's icon.
	 */
	public final static int COLORBLOCKWIDTH=40;
	public final static int COLORBLOCKHEIGHT=15;
	private int colorBlockWidth=COLORBLOCKWIDTH;
	private int colorBlockHeight=COLORBLOCKHEIGHT;
	private final int maxValue=255;
	private final int minValue=0;
	/**
	 * 置换和组合公式显示值
	 */
	private final int permuationCombinationReturnNumber=8;
	/**
	 * 所有的颜色种类总数
	 */
	private int sumOfAllKindsOfColor;
	private static final String delim=",";
	/**
	 * Codes 1 to 10 map to 8 through 256 colors in initColorKinds; an unknown code yields 8.
	 */
	public final static byte COLOR_KINDS_8=1;
	public final static byte COLOR_KINDS_16=2;
	public final static byte COLOR_KINDS_24=3;
	public final static byte COLOR_KINDS_32=4;
	public final static byte COLOR_KINDS_40=5;
	public final static byte COLOR_KINDS_48=6;
	public final static byte COLOR_KINDS_56=7;
	public final static byte COLOR_KINDS_64=8;
	public final static byte COLOR_KINDS_128=9;
	public final static byte COLOR_KINDS_256=10;
	public ColorComboBox(){
		this(COLOR_KINDS_64);
	}
	public ColorComboBox(byte colorKinds){
		// The color count must be set before initAllColor, which divides by it.
		initColorKinds(colorKinds);
		init();
		initAllColor();
	}
	/**
	 * 按照用户指定颜色种类设置成员变量
	 * @param byte colorKinds
	 */
	private void initColorKinds(byte colorKinds){
		switch (colorKinds) {
		case 1:
			setSumOfAllKindsOfColor(8);
			break;
		case 2:
			setSumOfAllKindsOfColor(16);
			break;
		case 3:
			setSumOfAllKindsOfColor(24);
			break;
		case 4:
			setSumOfAllKindsOfColor(32);
			break;
		case 5:
			setSumOfAllKindsOfColor(40);
			break;
		case 6:
			setSumOfAllKindsOfColor(48);
			break;
		case 7:
			setSumOfAllKindsOfColor(56);
			break;
		case 8:
			setSumOfAllKindsOfColor(64);
			break;
		case 9:
			setSumOfAllKindsOfColor(128);
			break;
		case 10:
			setSumOfAllKindsOfColor(256);
			break;
		default:
			setSumOfAllKindsOfColor(8);
			break;
		}
	}
	/**
	 * 设置所有的颜色种类总数
	 * @param sumOfAllKindsOfColor
	 */
	private void setSumOfAllKindsOfColor(int sumOfAllKindsOfColor) {
		this.sumOfAllKindsOfColor = sumOfAllKindsOfColor;
	}
	/**
	 * 获取所有的颜色种类总数
	 * @return
	 */
	private int getSumOfAllKindsOfColor(){
		return sumOfAllKindsOfColor;
	}
	/**
	 * 初始化该控件
	 */
	private void init(){
		this.setRenderer(new ColorRender(this));
	}
	/**
	 * 初始化所有的颜色到comboBox控件上
	 */
	private void initAllColor(){
		// JComboBox's default model is a DefaultComboBoxModel, so this cast holds. The first added
		// entry, "0,0,0", becomes the initial selection.
		DefaultComboBoxModel model = (DefaultComboBoxModel)this.getModel();
		Vector vector;
		// For 8 colors the step is (2040/8)/2 = 127, but only round 0 runs, with a=0 and b=255.
		// For 256 colors the step is (2040/256)/2 = 3, and 32 rounds run a from 0 up to 93.
		int step=(2040/getSumOfAllKindsOfColor())/2;
		// Each round contributes eight strings, so the model ends with exactly the chosen count,
		// for example 64 items for the default code.
		for(int i=0;i<this.getSumOfAllKindsOfColor()/permuationCombinationReturnNumber;i++){
			vector=permutationAndCombinationBySpecifiedTwoNumber(minValue+i*step,this.maxValue-i*step);
			for(int n=0;n<vector.size();n++){
				model.addElement(vector.get(n).toString());
			}
		}
	}
	/**
	 * 返回排列和组合后的字符串组
	 * @param a 
	 * @param b
	 * @return
	 */
	private Vector permutationAndCombinationBySpecifiedTwoNumber(int a,int b){
		// Returns the eight triples made of a and b in every channel position, in the order aaa,
		// bbb, aab, aba, baa, bba, bab, abb. Because a is always below 128 here, the eight triples
		// never coincide.
		String stringFormatOne_a=String.valueOf(a);
		String stringFormatOne_b=String.valueOf(b);
		Vector vector=new Vector();
		String permutationString1;
		permutationString1=stringFormatOne_a+ColorComboBox.delim+stringFormatOne_a+ColorComboBox.delim+stringFormatOne_a;
		String permutationString2;
		permutationString2=stringFormatOne_b+ColorComboBox.delim+stringFormatOne_b+ColorComboBox.delim+stringFormatOne_b;
		String combinationString1;
		combinationString1=stringFormatOne_a+ColorComboBox.delim+stringFormatOne_a+ColorComboBox.delim+stringFormatOne_b;
		String combinationString2;
		combinationString2=stringFormatOne_a+ColorComboBox.delim+stringFormatOne_b+ColorComboBox.delim+stringFormatOne_a;
		String combinationString3;
		combinationString3=stringFormatOne_b+ColorComboBox.delim+stringFormatOne_a+ColorComboBox.delim+stringFormatOne_a;
		String combinationString4;
		combinationString4=stringFormatOne_b+ColorComboBox.delim+stringFormatOne_b+ColorComboBox.delim+stringFormatOne_a;
		String combinationString5;
		combinationString5=stringFormatOne_b+ColorComboBox.delim+stringFormatOne_a+ColorComboBox.delim+stringFormatOne_b;
		String combinationString6;
		combinationString6=stringFormatOne_a+ColorComboBox.delim+stringFormatOne_b+ColorComboBox.delim+stringFormatOne_b;
		vector.add(permutationString1);
		vector.add(permutationString2);
		vector.add(combinationString1);
		vector.add(combinationString2);
		vector.add(combinationString3);
		vector.add(combinationString4);
		vector.add(combinationString5);
		vector.add(combinationString6);
		return vector;
	}
	/**
	 * 获取选取的颜色
	 * @return
	 */
	public Color getSelectedColor(){
		// Reads the selected string back as a Color. A selection exists once items are added,
		// because the model selects its first entry.
		return getColorByTheFormatString(this.getSelectedItem().toString());
	}
	/**
	 * 设置选中之颜色
	 * @param color
	 */
	public void setSelectedColor(Color color){
		// The string comparison requires exact channel matches; alpha is dropped. A null color
		// becomes "255,255,255", which is the second entry of round 0 for every count, so index 1
		// is selected. A color not in the list leaves the selection as it was.
		String currentSelected = getFormatStringByTheColor(color);
		for(int i=0;i<this.getItemCount();i++){
			if(this.getItemAt(i).toString().equals(currentSelected)){
				this.setSelectedIndex(i);
				break;
			}
		}
	}
	/**
	 * 设置颜色block的宽度
	 * @param colorBlockWidth
	 */
	public void setColorBlockWidth(int colorBlockWidth) {
		this.colorBlockWidth = colorBlockWidth;
	}
	/**
	 * 获取颜色blockwidth宽度
	 * @return
	 */
	public int getColorBlockWidth() {
		return colorBlockWidth;
	}
	/**
	 * 设置颜色block的高度
	 * @param colorBlockHeight
	 */
	public void setColorBlockHeight(int colorBlockHeight) {
		this.colorBlockHeight = colorBlockHeight;
	}
	/**
	 * 获取颜色block的高度
	 * @return
	 */
	public int getColorBlockHeight() {
		return colorBlockHeight;
	}	
	
	public static Color getColorByTheFormatString(String formatString){
		// Only the first three comma-separated tokens are read. Missing tokens, non-digits or
		// values outside 0..255 raise an exception from StringTokenizer, parseInt or Color.
		StringTokenizer token=new StringTokenizer(formatString,ColorComboBox.delim);
		int r = Integer.parseInt(token.nextToken());
		int g = Integer.parseInt(token.nextToken());
		int b = Integer.parseInt(token.nextToken());
		return new Color(r, g, b);
	}
	
	public static String getFormatStringByTheColor(Color color){
		int r=0,g=0,b=0;
		// A null color maps to white instead of being dereferenced.
		if (color!=null){
			r=color.getRed();
			g=color.getGreen();
			b=color.getBlue();
		}else{
			r=255;
			g=255;
			b=255;
		}
		// Output matches the entry format exactly, for example "0,128,255", so equals can find it
		// in the model.
		return new String(String.valueOf(r)+ColorComboBox.delim+String.valueOf(g)+ColorComboBox.delim+String.valueOf(b));
	}
}
