/*
 * Builds and reads back a semicolon-separated font description. parseFont writes a name field, a
 * size field and an optional style field holding bold, italic and vertical markers. Each getter
 * splits the string on ";" and reads one field by position, so the strings it reads must follow
 * parseFont's layout.
 */
package syrilia.tools.autogeninterval.util;

/**
 * 封装了字体转换的工具类
 * 
 */

public class FontTools
{
    /**
     * Example: ("宋体", 12, true, false, true) gives "字体：宋体;字号：12;加粗 垂直 ". With no style flags the
     * string ends at the second ";", so there is no third field.
     */
    public static String parseFont(String fontName, int fontSize, boolean isBold, boolean isItalic,
            boolean isVertical)
    {
        String com = "";
        com = com + "字体：" + fontName + ";";
        com = com + "字号：" + fontSize + ";";
        if (isBold)
            com = com + "加粗 ";
        if (isItalic)
            com = com + "斜体 ";
        if (isVertical)
            com = com + "垂直 ";
        return com;
    }

    public static String getFontName(String font)
    {

        String[] Cs = font.split(";");
        return Cs[0].replace("字体：", "");
    }

    public static int getFontSize(String font)
    {
        int ret = 0;
        String[] Cs = font.split(";");
        // An empty size field yields 0. A non-numeric field makes Integer.parseInt throw
        // NumberFormatException, and a string without ";" throws ArrayIndexOutOfBoundsException at
        // Cs[1].
        String fontstr = Cs[1].replace("字号：", "");
        if (fontstr.equals(""))
            return ret;
        ret = Integer.parseInt(fontstr);
        return ret;
    }

    public static boolean getFontIsBOLD(String font)
    {
        // split drops trailing empty strings, so a description with no style markers has only two
        // fields and reads as false here and in the two getters below.
        if (font.split(";").length < 3)
            return false;
        if (font.split(";")[2].indexOf("加粗") != -1)
            return true;
        else
            return false;
    }

    public static boolean getFontIsITALIC(String font)
    {
        if (font.split(";").length < 3)
            return false;
        if (font.split(";")[2].indexOf("斜体") != -1)
            return true;
        else
            return false;
    }

    public static boolean getFontIsVertical(String font)
    {
        if (font.split(";").length < 3)
            return false;
        if (font.split(";")[2].indexOf("垂直") != -1)
            return true;
        else
            return false;
    }
}
