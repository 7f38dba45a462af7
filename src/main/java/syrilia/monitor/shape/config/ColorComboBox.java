/*
 * Fills a combo box with colors stored as "r,g,b" strings and draws each item as a colored block
 * through ColorRender. The constructor turns the kind code into a color count, installs the
 * renderer, and then generates the items. Items come eight per pair of channel values, so the
 * count is always a multiple of eight. Callers read and set the selection as Color objects, which
 * are converted through the same comma-separated format that the static helpers produce and parse.
 */
package syrilia.monitor.shape.config;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

//所有颜色
 public  class ColorComboBox extends JComboBox{

    //默认色块的长和高
    public static final int COLORBLOCKWIDTH  = 40;
    public static final int COLORBLOCKHEIGHT = 15;
    //用户自己指定色块的长和高默认值为默认色块的长和高
    private   int colorBlockWidth = COLORBLOCKWIDTH;
    private   int colorBlockHeight= COLORBLOCKHEIGHT;
    //组成颜色的红，蓝，或绿的最大值
    private final int maxValue = 255;
    //组成颜色的红，蓝，或绿的最小值
    private final int minValue = 0;
    //固定值
    private final int permuationCombinationReturnNumber = 8;
    //所有颜色的总数
    private int sumOfAllKindsOfColor;

    //数据定义
    private static final String delim  = ",";

    //各种颜色的种类
    public static final  byte  COLOR_KINDS_8   = 0x01;
    public static final  byte  COLOR_KINDS_16  = 0x02;
    public static final  byte  COLOR_KINDS_24  = 0x03;
    public static final  byte  COLOR_KINDS_32  = 0x04;
    public static final  byte  COLOR_KINDS_40  = 0x05;
    public static final  byte  COLOR_KINDS_48  = 0x06;
    public static final  byte  COLOR_KINDS_56  = 0x07;
    public static final  byte  COLOR_KINDS_64  = 0x08;
    public static final  byte  COLOR_KINDS_128 = 0x09;
    public static final  byte  COLOR_KINDS_256 = 0x0A;


    /**
     * initColorKinds must run before initAllColor, which divides by the count. An unknown kind
     * code falls back to eight colors.
     */
    public    ColorComboBox(byte colorKinds){
        //初始化颜色的种类（即颜色的总数）
        initColorKinds(colorKinds);
        //初始化该控件
        init();
        //初始化  各种颜色
        initAllColor();
    }

    //初始化颜色种类
    private void  initColorKinds(byte colorKinds){
        switch(colorKinds){
            case COLOR_KINDS_8  :  setSumOfAllKindsOfColor(8);   break;
            case COLOR_KINDS_16 :  setSumOfAllKindsOfColor(16);  break;
            case COLOR_KINDS_24 :  setSumOfAllKindsOfColor(24);  break;
            case COLOR_KINDS_32 :  setSumOfAllKindsOfColor(32);  break;
            case COLOR_KINDS_40 :  setSumOfAllKindsOfColor(40);  break;
            case COLOR_KINDS_48 :  setSumOfAllKindsOfColor(48);  break;
            case COLOR_KINDS_56 :  setSumOfAllKindsOfColor(56);  break;
            case COLOR_KINDS_64 :  setSumOfAllKindsOfColor(64);  break;
            case COLOR_KINDS_128:  setSumOfAllKindsOfColor(128); break;
            case COLOR_KINDS_256:  setSumOfAllKindsOfColor(256); break;
            default :  setSumOfAllKindsOfColor(8);  break;
        }
    }

    private void  setSumOfAllKindsOfColor(int sumOfAllKindsOfColor){
        this.sumOfAllKindsOfColor = sumOfAllKindsOfColor;
    }
    private int getSumOfAllKindsOfColor(){
        return sumOfAllKindsOfColor;
    }

    private void  init(){
       //设置ColorRender类 决定Item的显示状态
       setRenderer(new ColorRender(this));
    }

    //初始化所有颜色
    private void initAllColor(){
        // The cast relies on JComboBox's default model being a DefaultComboBoxModel.
        DefaultComboBoxModel comboModel = (DefaultComboBoxModel)getModel();
        //每种颜色之间的间隔
        int spacing = (  ( ( maxValue - minValue) * permuationCombinationReturnNumber)  / getSumOfAllKindsOfColor() ) / 2;
        Vector colors ;
        // The loop runs count / 8 times, for example 4 times for 32 colors, and each pass adds
        // eight strings, so the model ends with exactly the requested count.
        for(int i = 0 ; i < (getSumOfAllKindsOfColor() / permuationCombinationReturnNumber  )  ; i++){
            colors = permutationAndCombinationBySpecifiedTwoNumber(minValue + i * spacing , maxValue - i * spacing);
            for(int j = 0; j < colors.size(); j++){
                comboModel.addElement(colors.get(j).toString());
            }
        }
    }

    //排列组合(指定两个数之间)
    /* (minValue + maxValue ）*3  的  组合 具体为
    * 	（minValue,minValue,minValue)
	*	（maxValue,maxValue,maxValue)
    *	(minValue,minValue,maxValue)
    *	(minValue,maxValue,minValue)
    *	(maxValue,minValue,minValue)
    *	(maxValue,maxValue,minValue)
    *	(maxValue,minValue,maxValue)
    *	(minValue,maxValue,maxValue)
    *
    *  共8种
    */
    private Vector<String> permutationAndCombinationBySpecifiedTwoNumber(int minValue,int maxValue){
        String minVal = String.valueOf(minValue);
        String maxVal = String.valueOf(maxValue);
        Vector<String> tempVector = new Vector<String>();

        String thelastColor0 = minVal + delim + minVal + delim + minVal;
        String thelastColor1 = maxVal + delim + maxVal + delim + maxVal;
        String thelastColor2 = minVal + delim + minVal + delim + maxVal;
        String thelastColor3 = minVal + delim + maxVal + delim + minVal;
        String thelastColor4 = maxVal + delim + minVal + delim + minVal;
        String thelastColor5 = maxVal + delim + maxVal + delim + minVal;
        String thelastColor6 = maxVal + delim + minVal + delim + maxVal;
        String thelastColor7 = minVal + delim + maxVal + delim + maxVal;

        // The order of these additions is the order the colors appear in the list: all-low,
        // all-high, then the mixes with one high channel, then those with two.
        tempVector.add(thelastColor0);
        tempVector.add(thelastColor1);
        tempVector.add(thelastColor2);
        tempVector.add(thelastColor3);
        tempVector.add(thelastColor4);
        tempVector.add(thelastColor5);
        tempVector.add(thelastColor6);
        tempVector.add(thelastColor7);

        return tempVector;
    }


    /**
     * Assumes an item is selected; the selected string is parsed back into a Color.
     */
    public Color getSelectedColor(){
        return getColorByTheFormatString(getSelectedItem().toString());
    }

    /**
     * Matching is by exact string, so a color selects an item only if its components equal a
     * generated one. For example, Color(31,224,31) matches when there are 32 colors; otherwise the
     * current selection stays unchanged.
     */
    public void setSelectedColor(Color color){
        String selectedItemString = getFormatStringByTheColor(color);

        for(int i = 0; i <  getItemCount(); i++){
            if(getItemAt(i).toString().equals(selectedItemString)){
                setSelectedIndex(i);
                break;
            }
        }
    }

    public void setColorBlockWidth(int colorBlockWidth){
        this.colorBlockWidth  = colorBlockWidth;
    }
    public int getColorBlockWidth(){
        return colorBlockWidth;
    }
    public void setColorBlockHeight(int colorBlockHeight){
        this.colorBlockHeight = colorBlockHeight;
    }
    public int getColorBlockHeight(){
        return colorBlockHeight;
    }

    //根据   以逗号（英文状态下）为   定界符的  颜色的三基色的字符串 来转换成对应的Color类对象
    public  static Color  getColorByTheFormatString(String str){
        // Expects three comma-separated integers. Fewer tokens throw NoSuchElementException,
        // non-numeric ones throw NumberFormatException, and values outside 0 to 255 make the Color
        // constructor throw IllegalArgumentException.
        StringTokenizer sTokenizer = new StringTokenizer(str,delim);
        int r = Integer.parseInt(sTokenizer.nextToken());
        int g = Integer.parseInt(sTokenizer.nextToken());
        int b = Integer.parseInt(sTokenizer.nextToken());
        return new Color(r,g,b);
    }

    //把Color类对象转换成 以逗号为定界符的 三基色字符串
    public  static String getFormatStringByTheColor(Color color){
        // Alpha is dropped, so the result has the same form as the generated items and can be
        // compared with them.
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        return String.valueOf(r) + delim + String.valueOf(g) + delim +String.valueOf(b);
    }
}
