/*
 * Global defaults for the history report maker: title, table and note positions and sizes, line
 * and font styles, the refresh interval and the data fetch mode. All are public, static and
 * non-final, so any code that reassigns one changes it for every later reader.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;

/**
 * 历史报表生成器参数类.<br>
 */
public class Param{
    //默认表头显示位置及样式信息
    public static float defaultTableTitleX=200.0f;
    public static float defaultTableTitleY=30.0f;
    public static java.awt.Color defaultColor=Color.WHITE;
    public static float defaultLineWidth=1;
    public static int defaultLineStyle=0;
    public static Font defaultFont=new Font("宋体",Font.PLAIN,14);



    //默认表格左上角位置信息及单格坐标尺寸
    public static float defaultTableX=20.0f;
    public static float defaultTableY=50.0f;
    public static float defaultTableHeight=500f;
    public static float defaultTableColWidth=160f;
    public static float defaultTableColHeight=20f;
    public static float defaultIndexTableColWidth=80f;
    public static float defaultDataTableColWidth=200f;

    //默认表格最下角位置信息
    public static float defaultTableNoteX=20.0f;
    public static float defaultTableNoteY=540.0f;

    //默认刷新参数，单位：毫秒
    public static long defaultRefreshTime=600000;
    public static boolean refresh=true;
    //历史附加id标志
    public static String additionalId="ANA";

    //sql语句获得方式
    public static String defaultGetDataMode="by col";
    public static String getDataModeByCol="by col";
    public static String getDataModeByCell="by cell";


}
