/*
 * A combo box whose items are "r,g,b" strings built from a color array and drawn as color blocks
 * by ColorRender. Colors go into the model as text and come back by parsing, so getSelectedColor
 * and setSelectedColor both rely on the two static converters staying inverses of each other
 * around the same delimiter. Alpha is dropped in both directions.
 */
package syrilia.primitive;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**颜色下拉框
 * 用于完成带颜色的下拉框
 * 将一部分列表项定义为颜色
 */
public class ColorComboBox extends JComboBox {
    //颜色块长度
    public static final int COLORBLOCKWIDTH = 40;
    //颜色块高度
    public static final int COLORBLOCKHEIGHT = 15;
    /**
     * ColorRender reads these once in its constructor, which runs inside this class's constructor,
     * so setters called later do not resize the drawn block.
     */
    private int colorBlockWidth = COLORBLOCKWIDTH;
    private int colorBlockHeight = COLORBLOCKHEIGHT;
    private static final String delim = ",";//颜色字符串格式化分割符
    private Color[] colors = null;//颜色列表(用于显示下拉框记录信息)

    public ColorComboBox(Color[] colorArray) {
        this.colors = colorArray;
        // The renderer is installed before items are added; a null array fails with a
        // NullPointerException in initAllColor.
        init();
        initAllColor();
    }

    private void init() {
        this.setRenderer(new ColorRender(this));
    }

    //初始化所有的颜色
    private void initAllColor() {
        // The cast relies on JComboBox creating a DefaultComboBoxModel by default.
        DefaultComboBoxModel cbModel = (DefaultComboBoxModel)this.getModel();
        for(int i = 0; i < colors.length; i++) {
            Color c = colors[i];
            // Example: Color(255,128,0) becomes "255,128,0", the same text
            // getFormatStringByTheColor builds.
            String s = String.valueOf(c.getRed()) + delim +
                    String.valueOf(c.getGreen()) + delim +
                    String.valueOf(c.getBlue());
            cbModel.addElement(s);
        }
    }

    //获取已经选择的颜色
    public Color getSelectedColor() {
        // With no selected item getSelectedItem returns null and this throws a
        // NullPointerException.
        String content = this.getSelectedItem().toString();
        return getColorByTheFormatString(content);
    }

    //设置指定的颜色是被选择的颜色
    public void setSelectedColor(Color c) {
        String s = getFormatStringByTheColor(c);
        // Linear scan by exact text; with duplicate colors the first match wins, and a color not
        // in the list leaves the current selection unchanged.
        for(int i = 0; i < this.getItemCount(); i++) {
            String itemStr = this.getItemAt(i).toString();
            if(itemStr.equals(s)) {//如果有这样一个颜色，则对其进行选择，否则无意义
                this.setSelectedIndex(i);
                break;
            }
        }
    }

    //设置颜色色块宽度
    public void setColorBlockWidth(int value) {
        colorBlockWidth = value;
    }

    //获取颜色色块宽度
    public int getColorBlockWidth() {
        return this.colorBlockWidth;
    }

    //设置颜色色块高度
    public void setColorBlockHeight(int value) {
        colorBlockHeight = value;
    }

    //获取颜色色块高度
    public int getColorBlockHeight() {
        return this.colorBlockHeight;
    }

    /**获取指定格式的字符串（r，g，b）的对应的颜色
     */
    public static Color getColorByTheFormatString(String s) {
        // Example: "10,20,30" gives Color(10,20,30); fewer than three tokens throws
        // NoSuchElementException, extra tokens are ignored, and components outside 0..255 make the
        // Color constructor throw.
        StringTokenizer st = new StringTokenizer(s, delim);
        int r = Integer.parseInt(st.nextToken());
        int g = Integer.parseInt(st.nextToken());
        int b = Integer.parseInt(st.nextToken());
        return new Color(r, g, b);
    }

    //根据指定的颜色获取指定格式的字符串（r，g，b）
    public static String getFormatStringByTheColor(Color c) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        String s = String.valueOf(r) + delim +
                String.valueOf(g) + delim +
                String.valueOf(b);
        return s;
    }
}
