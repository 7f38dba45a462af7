/*
 * Holds string constants for the full-screen table display that JBBusInfoPanel parses as integers
 * or compares with "0" and "1" flags for padding, row count, name cleanup and scrollbar policy.
 */
package syrilia.browser.infopanel;

/**
 * <p>Description: 大屏可视化 - 临时</p>
 */
public class JBKSHTool {
    //缩放后表格字体大小
    public static final String fullSreenTableFontSize = "16";
    //缩放后表头字体大小
    public static final String fullSreenTableHeaderFontSize = "22";
    //缩放后首页显示表格行数
    public static final String fullSreenTableRowCount = "10";
    //缩放后表头上下间隙距离最适大小
    public static final String fullSreenTableHeaderPaddingValue = "8";
    public static final String sectionShow = "2";
    //是否需要去除名称中的'/'号和'.'号，1为去除，0为不去除
    public static final String deleteSign = "1";
    public static final String fullSreenTableScrollBar = "1";
    //为0时表格不显示垂直滚动条
    public static final String JBFullACLine = "1";
}
