/*
 * Combo box of colors stored as "r,g,b" strings. The constructor maps a kind code to a color
 * count, installs an AreaColorRender that paints each string as a color block, and then fills the
 * model: nine fixed colors first, then generated ones. Each generation round takes a low channel
 * value a and its mirror 255-a and adds all eight triples built from them. Selection is read and
 * set by converting between Color and the same comma format. The static converters and the model
 * entries must therefore keep that exact format, with no spaces.
 */
package chart.ui.panel.basicSwingControl;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class AreaColorComboBox extends JComboBox{	
	private static final long serialVersionUID = 8346288246730376042L;
	/**
	 * Default block size, copied into colorBlockWidth and colorBlockHeight. The renderer reads
	 * those fields once, during this class's constructor, so the setters called afterwards do not
	 * change the renderer already installed.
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
	 * Kind codes 1 to 10 select 8, 16, 24, 32, 40, 48, 56, 64, 128 or 256 generated colors in
	 * initColorKinds; any other byte falls back to 8.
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
	public AreaColorComboBox(){
		this(COLOR_KINDS_64);
	}
	public AreaColorComboBox(byte colorKinds){
		// initColorKinds must run first because initAllColor divides by the count it sets. That
		// count is never zero, since the default branch also sets 8.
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
		// The renderer is built from the current block width and height, which at this point are
		// still the 40 by 15 defaults.
		this.setRenderer(new AreaColorRender(this));
	}
	/**
	 * 初始化所有的颜色到comboBox控件上
	 */
	private void initAllColor(){
		String s;
		// The cast holds because a JComboBox built without arguments gets a DefaultComboBoxModel.
		// Adding to the empty model also makes the first entry, "33,184,255", the selection.
		DefaultComboBoxModel model = (DefaultComboBoxModel)this.getModel();
		s="33,184,255";
		model.addElement(s);
		s="1,99,145";
		model.addElement(s);
		s="176,241,0";
		model.addElement(s);
		s="62,188,0";
		model.addElement(s);
		s="0,145,116";
		model.addElement(s);
		s="227,215,53";
		model.addElement(s);
		s="0,143,160";
		model.addElement(s);
		s="238,238,140";
		model.addElement(s);
		s="231,0,18";
		model.addElement(s);
		Vector vector;
		// Integer division sets the step between rounds. For 64 colors, 2040/64 = 31, halved to
		// 15, so the rounds use a = 0, 15, 30 ... 105 against b = 255, 240 ... 150. For 8 colors
		// there is a single round, using 0 and 255.
		int step=(2040/getSumOfAllKindsOfColor())/2;
		// Each round adds exactly eight strings, so count/8 rounds add exactly count entries;
		// every count set by initColorKinds is a multiple of 8. For 64 colors the model ends with
		// 9 + 64 = 73 items.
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
		// Builds every triple whose three channels are each a or b: aaa, bbb, then the six mixed
		// orders. With a=0 and b=255 this gives black, white and the six primary and secondary
		// colors. In initAllColor a stays below 128, so it never equals b and the eight strings
		// are distinct.
		String stringFormatOne_a=String.valueOf(a);
		String stringFormatOne_b=String.valueOf(b);
		Vector vector=new Vector();
		String permutationString1;
		permutationString1=stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_a;
		String permutationString2;
		permutationString2=stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_b;
		String combinationString1;
		combinationString1=stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_b;
		String combinationString2;
		combinationString2=stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_a;
		String combinationString3;
		combinationString3=stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_a;
		String combinationString4;
		combinationString4=stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_a;
		String combinationString5;
		combinationString5=stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_b;
		String combinationString6;
		combinationString6=stringFormatOne_a+AreaColorComboBox.delim+stringFormatOne_b+AreaColorComboBox.delim+stringFormatOne_b;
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
		// Parses the selected entry back into a Color. This relies on an entry being selected,
		// which the model arranges when the first item is added.
		return getColorByTheFormatString(this.getSelectedItem().toString());
	}
	/**
	 * 设置选中之颜色
	 * @param color
	 */
	public void setSelectedColor(Color color){
		// The target is formatted exactly like the model entries, so a match needs identical red,
		// green and blue values; alpha is ignored. Only the first matching index is selected, and
		// a color not in the list leaves the selection unchanged.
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
		// Splits on commas and reads the first three tokens; any tokens after the third are
		// ignored. Spaces around the numbers, fewer than three tokens, or values outside 0..255
		// make parseInt, nextToken or the Color constructor throw.
		StringTokenizer token=new StringTokenizer(formatString,AreaColorComboBox.delim);
		int r = Integer.parseInt(token.nextToken());
		int g = Integer.parseInt(token.nextToken());
		int b = Integer.parseInt(token.nextToken());
		return new Color(r, g, b);
	}
	
	public static String getFormatStringByTheColor(Color color){
		int r,g,b;
		r=color.getRed();
		g=color.getGreen();
		b=color.getBlue();
		// Produces "r,g,b" with no spaces, the format the model entries use. For example,
		// Color(0,128,255) becomes "0,128,255".
		return new String(String.valueOf(r)+AreaColorComboBox.delim+String.valueOf(g)+AreaColorComboBox.delim+String.valueOf(b));
	}
}
