package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.uiPopupMenu.device.IconType;
import syrilia.fig.FigDTextbox;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import syrilia.fig.Fig;
import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import support.DataClient;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.Flat;
import syrilia.SyriLia;
import syrilia.fig.FigsRelationship;
import menueditor.prop.actionprops.BeanShellScriptProperty;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigZigLine;

/**
 * Configuration flags read once from sys_VersionConfig.properties when the class loads, plus
 * helpers that lay out titles, TSYB groups and TXZT rows on a DrawPanel.
 */
public class IntervalConfig {
    public static boolean isDrawTXZT = false;
    public static boolean isDrawYB = false;
    public static boolean isDrawYFJD = false;
    public static boolean isPropntVertical = false;
    public static boolean isFullDisconnectorNum = false;
    public static boolean isBreakerNumLeft = false;
    public static boolean isGroundDisNumLeft = false;
    public static boolean isReDrawMeasure = false;
    public static int propnTypeDistance = 0;
    public static final String GZPSPARK="GZPSpark";
    public static final String GZPSPARKVALUE="GZPSparkValue";
    public static boolean isDrawBusMeasureForXfmr = false;
    public static boolean isBusDrawPic = false;
    public static boolean isDrawABC = false;
    private static final String TAPNAME = "tap";
    private static final String HIGHWINDING = "HIGH_WINDING";
    private static final String MIDWINDING = "MID_WINDING";
    private static final String LOWWINDING = "LOW_WINDING";

    public static  String  fileName ;
    private static Map<String,String> map = new HashMap<>();
    private static IntervalManager im = new IntervalManager();

    private static FigRectangle yfjd = null;
    private static  boolean yfjdIsRemove = false;
    public static boolean isShowFlatA = true;
    public static boolean isSecondTemplat = false;
    public static boolean isPage = false;
    public static boolean isXfmrInterval = false;
    public static boolean isCB_BUS_Circuitry = false;



    static {
        // Each flag is false only when its value is exactly "0"; any other text turns it on. Every
        // key must be present, because get returns null for a missing one and toString then throws
        // while the class initialises.
        Properties prop = SystemConfig
                .getConfigFileProperties("sys_VersionConfig.properties");
        isDrawTXZT = prop.get("App_Is_Draw_TXZT").toString().equals("0") ? false:true;
        isDrawYB = prop.get("App_Is_Draw_YB").toString().equals("0") ? false:true;
        isDrawYFJD = prop.get("App_Is_Draw_YFJD").toString().equals("0") ? false:true;
        isPropntVertical = prop.get("App_Is_Propnt_Vertical").toString().equals("0") ? false:true;
        isFullDisconnectorNum = prop.get("App_Is_Full_Disconnector_Num").toString().equals("0") ? false:true;
        isBreakerNumLeft = prop.get("App_Is_Breaker_Num_Left").toString().equals("0") ? false:true;
        isGroundDisNumLeft = prop.get("App_Is_GroundDis_Num_Left").toString().equals("0") ? false:true;
        isReDrawMeasure = prop.get("App_Is_ReDraw_Measure").toString().equals("0") ? false:true;
        isDrawBusMeasureForXfmr = prop.get("App_Is_Draw_BusMeasure_For_Xfmr").toString().equals("0") ? false:true;
        isBusDrawPic = prop.get("App_Is_Bus_Draw_Pic").toString().equals("0") ? false:true;
        isDrawABC = prop.get("App_Is_Draw_ABC").toString().equals("0") ? false:true;
        try{
            // A missing or non-integer propnTypeDistance falls back to 0, and only the message is
            // printed.
            propnTypeDistance = Integer.valueOf(prop.get("propnTypeDistance").toString()).intValue();
        }
        catch(Exception e) {
            propnTypeDistance = 0;
            System.out.println(e.getMessage());
        }
    }

    /**
     * 在画板顶部居中绘制标题
     * @param dp
     * @param keyValue
     */
    public static  void drawTitle(DrawPanel dp, String keyValue) {
        String title = SQLAction_jk.queryDescrByKeyValue(keyValue);


        // The title is measured in the same font it is drawn with, so the centring holds.
        FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getTitleFontSize()));

        int width = fm.stringWidth(title);
        // Centres the title on the panel width: a 200 px title on an 800 px panel starts at x =
        // 300. A title wider than the panel gets a negative x.
        float x = (dp.getFileProperty().getDrawPanelWidth() - width)/2.0F ;
        PicRobotMethod.create_Textbox(dp, x, AutoGenIntervalDefines_jk.getTitleY(),
                title, AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(),
                AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(),
                AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());
    }

    /**
     * 绘制压板投失
     *
     * @param fr
     * @param dp
     */
    public static void drawTSYB(FigRectangle fr, DrawPanel dp,String devId) {
        // Lays out the TSYB records of devId inside fr in two columns, grouped as the query
        // returns them, then resizes fr to fit. A null fr draws nothing.
        if(fr == null)
        {
            return;
        }

        Vector framesV = new Vector();

        Vector resultVector = SQLAction_jk.queryTSYBRelaysigByDevId(devId);

        float fr_X =  fr.getX();//获取fr矩形的  x坐标
        float fr_Y = fr.getY();  //获取fr矩形的y坐标
        float fr_LeftTop_X = fr.getLeftTopX(); //获取fr矩形左上点x坐标
        float fr_LeftTop_Y = fr.getLeftTopY();  //获取fr矩形左上点y坐标
        float fr_RightLow_Y = fr.getRightLowY();//获取fr矩形右下点y坐标
        float fr_W = fr.getW();
        float fr_H = fr.getH();

        // Column positions: with a left edge of 0 and a width of 400, the icons sit at 10 and 205
        // and the text at 55 and 250.
        float span1_x = fr_LeftTop_X + 10.0F; //第一列图标的x坐标
        float text1_x = fr_LeftTop_X + 40.0F + 15.0F; //第一列文字的x坐标
        float span2_x = fr_LeftTop_X + fr_W / 2.0F * 1.0F + 5.0F; //第二列图标的x坐标
        float text2_x = span2_x + 40.0F + 5.0F; //第二列文字的x坐标

        float icon_x = 0.0F;
        float text_x = 0.0F;
        float y = fr_Y; //动态纵坐标
        float e_y = y;
        int cc5= 0;

        SVGExchangeAttribute seaLine = new SVGExchangeAttribute();
        seaLine.setStokeColor(fr.getOriginalColor());//线的颜色
        seaLine.setLineWidth(fr.getLineWidth());//现的宽度
        seaLine.setLineStyle(fr.getLineStyle());//线型
        for(int i=0;i<resultVector.size();i++){
            // Each entry of resultVector is a Vector holding the group title at index 0 and a
            // Vector of Relaysig at index 1. Groups without records draw nothing.
            if(((Vector)((Vector)resultVector.get(i)).get(1)).size()>0){//如果有数据，分组画线
                // A separator goes above every drawn group except index 0, so when group 0 is
                // empty the first drawn group still gets one.
                if(i!=0){
                    y = y + 10.0f;
                    PicRobot.create_Line(dp, fr.getLeftTopX() + 2.0F, y, fr.getRightLowX() - 2.0F, y, seaLine);
                }
                // Group titles are drawn only when the query returned more than one group, and
                // each title takes 30 of height.
                if(resultVector.size()>1){
                    String title = ((Vector)resultVector.get(i)).get(0).toString();
                    PicRobotMethod.create_Textbox(dp, fr_X + 10.0f, y + 10f,
                            title, AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
                            AutoGenIntervalDefines_jk.getTSYBIsBOLD(), AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
                            AutoGenIntervalDefines_jk.getTSYBIsVertical(), 7);
                    y = y + 30.0f;
                }
                Vector vector = (Vector)((Vector)resultVector.get(i)).get(1);
                for(int j=0;j<vector.size();j++){
                    if(j % 2 == 0){
                        icon_x = span1_x;
                        text_x = text1_x;
                    }
                    else if (j % 2 == 1) {
                        icon_x = span2_x;
                        text_x = text2_x;
                    }

                    String iconpath= "";
                    iconpath = AutoGenIntervalDefines_jk.getTSYBIconPath();
                    FileInfo finfo = new FileInfo(iconpath);
                    FigIcon fIcon = PicRobotMethod.create_FigIcon(dp, finfo, icon_x, y + 10.0f);
                    // The icon is bound to the "value" key derived from the record id.
                    fIcon.setRecordname(new agency.message.base.KeyID(((Relaysig)vector.get(j)).getId()).deriveID("value").getKeyID());
                    String extName = null;
                    if (null != finfo) {
                        extName = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                    }
                    fIcon.setIconType(IconTypeParser.getIconType("." + extName));
                    String text = ((Relaysig)vector.get(j)).getName();
                    // Width is measured with a bold font whatever the bold setting, so wrapping
                    // comes out the same for bold and plain labels.
                    FontMetrics fontMetrics = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTSYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getTSYBFontSize()));
                    // Line count is the measured width divided by the wrap width, rounded up: 250
                    // px of text at a 100 px wrap width gives 3 slots. Each line takes characters
                    // until it reaches the wrap width, so a line may run one character past it.
                    String[] lineStr = new String[(int)Math.ceil((double)fontMetrics.stringWidth(text) / (double)AutoGenIntervalDefines_jk.getTSYBWidth())];
                    for(int mm=0;mm<lineStr.length;mm++){
                        // Reached only when the text ran out before every slot was filled. The
                        // array shrinks to the lines already filled, and the loop ends because mm
                        // now equals its length.
                        if(text.length()==0){
                            String[] lineStrcopy = new String[mm];
                            for(int nn=0;nn<lineStrcopy.length;nn++){
                                lineStrcopy[nn] = lineStr[nn];
                            }
                            lineStr = lineStrcopy;
                        }else{
                            String s = text.substring(0, 1);
                            text = text.substring(1, text.length());
                            int l = fontMetrics.stringWidth(s);
                            while (l < AutoGenIntervalDefines_jk.getTSYBWidth() && text.length() != 0) {
                                s = s + text.substring(0, 1);
                                l = fontMetrics.stringWidth(s);
                                text = text.substring(1, text.length());
                            }
                            lineStr[mm] = s;
                        }
                    }
                    // Only one- and two-line labels are placed, and e_y records the bottom of the
                    // latest one placed.
                    if(lineStr.length==1){
                        PicRobotMethod.create_Textbox(dp, text_x, y + 20.0f, lineStr[0],
                                AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
                                AutoGenIntervalDefines_jk.getTSYBIsBOLD(), AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
                                AutoGenIntervalDefines_jk.getTSYBIsVertical(), AutoGenIntervalDefines_jk.getTSYBFontColor());
                        e_y = y + 20.0f + fontMetrics.getHeight();
                    }
                    if(lineStr.length==2){
                        PicRobotMethod.create_Textbox(dp, text_x, y + 13f, lineStr[0],
                                AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
                                AutoGenIntervalDefines_jk.getTSYBIsBOLD(), AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
                                AutoGenIntervalDefines_jk.getTSYBIsVertical(), AutoGenIntervalDefines_jk.getTSYBFontColor());
                        PicRobotMethod.create_Textbox(dp, text_x, y + 11f + fontMetrics.getHeight(), lineStr[1],
                                AutoGenIntervalDefines_jk.getTSYBFontName(), AutoGenIntervalDefines_jk.getTSYBFontSize(),
                                AutoGenIntervalDefines_jk.getTSYBIsBOLD(), AutoGenIntervalDefines_jk.getTSYBIsITALIC(),
                                AutoGenIntervalDefines_jk.getTSYBIsVertical(), AutoGenIntervalDefines_jk.getTSYBFontColor());
                        e_y = y + 11f + fontMetrics.getHeight() + fontMetrics.getHeight();
                    }
                    // Items go two per row, even index left and odd index right. The row advances
                    // 45 after each right item and after the last item of a group, so 3 items use
                    // rows y and y+45.
                    if(j == vector.size()-1 || j % 2 == 1){
                        y = y + 45.0F;
                        cc5++;
                    }
                }
            }
        }

        // The bottom follows the last placed label plus 15, not the running y. With no labels
        // placed it becomes fr.getY() + 15.
        fr.setRightLowY(e_y + 15f);
        fr.adjust();

        fr.redraw();
        return;
    }


    /**
     * 绘制通讯状态
     *
     * @param fr
     * @param dp
     */
    public static FloatPoint drawTXZT(FigRectangle fr, DrawPanel dp,String devId) {
        // Returns the change in the rectangle's bottom edge as the y value. Returns (0,0) when
        // there is no rectangle or no records, and fr is then left untouched.
        if(fr == null)
        {
            return new FloatPoint(0,0);
        }

        Vector framesV = new Vector();

        Vector resultVector = SQLAction_jk.queryTXZTRelaysigByDevId(devId);
        if(resultVector.isEmpty()){
            return new FloatPoint(0,0);
        }
        Vector arrayV = new Vector();
        arrayV.addAll(resultVector);

        float x_start = fr.getLeftTopX() + 35.0F; //第一个
        float x_end = fr.getRightLowX(); //用于判断矩形的右边界
        float fr_RightLow_Y = fr.getRightLowY();//获取fr矩形右下点y坐标
        float y = fr.getY(); //起始纵坐标

        // Each record goes through drawTxztLine alone, so every record gets its own row, starting
        // 15 below the bottom of the previous one.
        for(int m=0;m<arrayV.size();m++){   //绘制所有数据
            Vector storedVector = new Vector();
            storedVector.add(arrayV.get(m));
            FloatPoint retPoint  = drawTxztLine(dp, storedVector, x_start, y + 15.0f, x_end);
            y = retPoint.getY();
        }
        fr.setRightLowY(y + 15f);
        fr.adjust();
        FloatPoint retPoint = new FloatPoint();
        retPoint.setX(0.0F);
        // Positive when the rectangle grew, negative when it shrank.
        retPoint.setY(fr.getRightLowY() - fr_RightLow_Y);


        return retPoint;
    }

    /**
     * Draws the records left to right from sx at height y, each as an icon followed by its wrapped
     * name. Returns (sx, y + tallest entry height) as the bottom of the row.
     */
    public static FloatPoint  drawTxztLine(DrawPanel dp, Vector<Relaysig> line, float sx, float y, float xEnd){
        FloatPoint retPoint = new FloatPoint();

        float x_start = 0.0F;
        float x_end = 0 ;
        float maxHeight = 0.0f;
        float centerHeight = 0.0f;
        float nextStartTemp = 0.0f;
        x_start = sx;

        Iterator<Relaysig> iterator = line.iterator();

        HashMap iconM = new HashMap();
        while (iterator.hasNext()) {
            Relaysig so = iterator.next();   //通讯状态提供的就是全路径名称

            //绘制图标
            String iconpath= "";
            iconpath = AutoGenIntervalDefines_jk.getTXZTIconPath();
            FileInfo finfo = new FileInfo(iconpath.trim());
            FigIcon iconfig = PicRobotMethod.create_FigIcon(dp, finfo, x_start, y);
            iconfig.setRecordname(new KeyID(so.getId()).deriveID("value").getKeyID());
            String extName = null;
            if (null != finfo) {
                extName = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
            }
            iconfig.setIconType(IconTypeParser.getIconType("." + extName));
            //图标绘制完毕
            x_end = x_start + iconfig.getW() + 20.0F; //文字起始x坐标

            //文字域转行

            String fullPath = so.getName();   //需要转行的文本

            //符合全路径格式时，取第一个"/"后的第三段作为名称
            if(Pattern.matches(".+/.+\\..+\\..+/.+\\..+", fullPath)){
                // Takes the text between the second and third dots after the first slash, up to
                // the next dot, even across a later slash: "s/p.q.r/t.u" yields "r/t". Names that
                // don't match the pattern are wrapped as they are.
                String temp = fullPath.substring(fullPath.indexOf("/")+1);
                temp = temp.substring(temp.indexOf(".")+1);
                temp = temp.substring(temp.indexOf(".")+1);
                fullPath = temp.substring(0,temp.indexOf("."));
            }
            FontMetrics fontMetrics = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getTXZTFontSize()));
            int longWidth =  fontMetrics.stringWidth(fullPath);
            // Same greedy wrap as in drawTSYB, using the TXZT wrap width; an empty name gives zero
            // slots and no text.
            String[] lineStr = new String[(int)Math.ceil((double)longWidth / (double)AutoGenIntervalDefines_jk.getTXZTWidth())];
            for (int i = 0; i < lineStr.length; i++) {
                if(fullPath.length()==0) {
                    String[] lineStrcopy = new String[i];
                    for (int m = 0; m < lineStrcopy.length; m++) {
                        lineStrcopy[m] = lineStr[m];
                    }
                    lineStr = lineStrcopy;
                }else {
                    String s = fullPath.substring(0, 1); //s第一个字符
                    fullPath = fullPath.substring(1, fullPath.length());//去掉第一个字后的字符
                    int l = fontMetrics.stringWidth(s);

                    while (l < AutoGenIntervalDefines_jk.getTXZTWidth() && fullPath.length() != 0) {
                        s = s + fullPath.substring(0, 1);//追加剩余文本的第一个字符
                        l = fontMetrics.stringWidth(s);//当前行的宽度
                        fullPath = fullPath.substring(1, fullPath.length());

                    }
                    lineStr[i] = s;
                }
            }

            if(lineStr.length>2) System.out.println();

            if(lineStr.length==1){
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp, x_end, y, lineStr[0],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                centerHeight = text1.getCenterY();//获取文字中心纵坐标
                if(fontMetrics.getHeight()>maxHeight)
                    maxHeight = fontMetrics.getHeight();
                iconM.put(iconfig, new ArrayList<>());
                ArrayList fdArray = (ArrayList) iconM.get(iconfig);
                fdArray.add(text1);

            }
            else if(lineStr.length==2){
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp,x_end, y, lineStr[0],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox text2 = PicRobotMethod.create_Textbox(dp, x_end, y + 12f + fontMetrics.getHeight(), lineStr[1],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                centerHeight = text1.getCenterY();//获取第一个文字中心纵坐标
                // Text line k sits at y + k * (12 + font height h), so a two-line entry is 12 + 2h
                // tall and a three-line entry 24 + 3h.
                if(12+2*fontMetrics.getHeight()>maxHeight)
                    maxHeight = 12+2*fontMetrics.getHeight();

                iconM.put(iconfig, new ArrayList<>());
                ArrayList fdArray = (ArrayList) iconM.get(iconfig);
                fdArray.add(text1);
                fdArray.add(text2);
            }
            else if(lineStr.length==3){
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp,x_end, y, lineStr[0],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox text2 = PicRobotMethod.create_Textbox(dp, x_end, y + 12f + fontMetrics.getHeight(), lineStr[1],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox text3 = PicRobotMethod.create_Textbox(dp, x_end, y + 24f + fontMetrics.getHeight() * 2, lineStr[2],
                        AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
                        AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
                        AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());

                centerHeight = text1.getCenterY();//获取第一个文字中心纵坐标
                if(24+3*fontMetrics.getHeight()>maxHeight)
                    maxHeight = 24+3*fontMetrics.getHeight();

                iconM.put(iconfig, new ArrayList<>());
                ArrayList fdArray = (ArrayList) iconM.get(iconfig);
                fdArray.add(text1);
                fdArray.add(text2);
                fdArray.add(text3);
            }
            // Each entry reserves the full wrap width for its text, whatever the text's real
            // width.
            x_start = x_end + AutoGenIntervalDefines_jk.getTXZTWidth() + 20.0F;//下一个图标开始的x坐标
            // The icon is moved only after its text exists, so that its centre lines up with the
            // centre of the first text line.
            iconfig.move(0, centerHeight - iconfig.getCenterY());//图标与第一行文字垂直居中对齐
        }


        retPoint.setPoint(sx, y + maxHeight);
        return retPoint;
    }

    /**
     * Draws a header, one row per name-rule entry with a name and a "*" value box, and optional
     * table lines. It does nothing when figR is null.
     */
    public static void drawEquip(FigRectangle figR, DrawPanel _drawPanel, String equipCode, String figID, String borderMark) {
        if (figR == null) {
            return;
        }
        // Each row is a Vector. Index 1 is the displayed name and index 0 is the key used for the
        // value box's record name.
        Vector namerule = SQLAction_jk.queryNameRule_new(figID, _drawPanel.getManager().getAllFigs());
        float y;
        int line;
        // For "410", the rows from getDataFromMeasureByBayID are appended after the name-rule
        // rows, so they are drawn as later rows of the same table.
        if ("410".equals(equipCode)) {
            Vector vCapacity = SQLAction_jk.getDataFromMeasureByBayID(figID);
            int capacitysize = vCapacity.size();
            for (int i = 0; i < capacitysize; i++) {
                namerule.add(vCapacity.get(i));
            }
        }

        figR.getX();
        y = figR.getY();
        SVGExchangeAttribute sa = new SVGExchangeAttribute();
        sa.setStokeColor(figR.getOriginalColor());
        sa.setLineWidth(figR.getLineWidth());
        sa.setLineStyle(figR.getLineStyle());
        float leftX = figR.getLeftTopX();
        float width = figR.getW();
        float x1 = leftX + 35;
        float x2 = leftX + 1f * width / 2f + 55f;
        y += 10;

        FigTextbox txt1 = PicRobotMethod.create_Textbox(_drawPanel, x1 + 105, y, "\u91cf\u6d4b\u4fe1\u606f",
                AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(),
                AutoGenIntervalDefines_jk.getEquipFontColor());
        // This centres the header horizontally on the rectangle and leaves its y unchanged.
        txt1.move(figR.getCenterX() - txt1.getCenterX(), 0);
        y += 30;

        PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                y, figR.getRightLowX(), y, sa);
        // measurement rows start just below the header separator line
        float rowStartY = y + 10;
        // This stays at the header separator, so the vertical divider spans from that line down to
        // the last row.
        float startLineY = y;
        Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD() ? 1 : Font.PLAIN,
                AutoGenIntervalDefines_jk.getEquipFontSize());
        FontMetrics fm = _drawPanel.getFontMetrics(font);
        int tempWid = 0;

        int height = fm.getHeight();
        int maxNameSize = 0;
        for (int j = 0; j < namerule.size(); j++) {
            // Rows are spaced a fixed 40 apart, regardless of the font height.
            y = rowStartY + j * 40;
            PicRobotMethod.create_Textbox(_drawPanel, x1, y,
                    ((Vector) namerule.get(j)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipFontColor());
            if (tempWid < fm.stringWidth(((Vector) namerule.get(j)).get(1).toString())) {
                tempWid = fm.stringWidth(((Vector) namerule.get(j)).get(1).toString());
                maxNameSize = ((Vector) namerule.get(j)).get(1).toString().length();
            }

            FigDTextbox figW = PicRobotMethod.create_DTextbox(_drawPanel, x2, y, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            // For "407" the record name is derived from a base ID plus the row's index 0 suffix.
            // In main-equipment mode, two-element rows use figID as the base and longer rows use
            // index 2. Otherwise index 2 is always required.
            if (equipCode.equals("407")) {
                if (SQLAction_jk.Is_DrawMainEquip) {
                    Vector vec = (Vector) namerule.get(j);
                    if (vec.size() == 2) {
                        figW.setRecordname(new KeyID(figID).deriveID(vec.get(0).toString()).getKeyID());
                    } else {
                        figW.setRecordname(new KeyID(vec.get(2).toString()).deriveID(vec.get(
                                0).toString()).getKeyID());
                    }
                } else {
                    figW.setRecordname(new KeyID(((Vector) namerule.get(j)).get(2).toString()).
                            deriveID(((Vector) namerule.get(j)).get(0).toString()).getKeyID());
                }
            } else if ("410".equals(equipCode) && ((Vector) namerule.get(j)).size() == 3) {
                figW.setRecordname(((Vector) namerule.get(j)).get(0).toString());
            } else {
                figW.setRecordname(new KeyID(figID).deriveID(((Vector) namerule.get(j)).get(0).toString()).getKeyID());
            }
            figW.setDotLength(2);

            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                // The row separator sits height + 10 below the row's y, which is above the next
                // row's start at y + 40 when the font height is under 30.
                PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                        y + 10 + height, figR.getRightLowX(), y + 10 + height, sa);
            }
        }

        if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && maxNameSize > 0) {
            // tempWid / maxNameSize is integer division, giving the whole average character width
            // of the widest name. Multiplying by maxNameSize + 1 puts the divider one average
            // character past that name. For example, tempWid 90 and maxNameSize 6 give 15 * 7 =
            // 105.
            line = tempWid / maxNameSize * (maxNameSize + 1);
            PicRobot.create_Line(_drawPanel, x1 + line, startLineY,
                    x1 + line, y + 10 + height, sa);
        }

        // Phase rows start 40 below the last measurement row and continue the same 40-unit
        // spacing.
        if (isDrawABC && equipCode.equals("407")) {
            float bdwidth = leftX + 1f * width / 2f;
            float abcStartY = y + 40;

            ///获取刀闸与断路器信息
            Vector vec = SQLAction_jk.getDevicesABC("breaker", figID);
            // In region "QH" only breakers get phase rows. Elsewhere, disconnectors are appended
            // after the breakers.
            if (!"QH".equals(SystemConfig.getLocalRegion())) {
                vec.addAll(SQLAction_jk.getDevicesABC("disconnector", figID));
            }
            for (int j = 0; j < vec.size(); j++) {
                y = abcStartY + j * 40;
                PicRobotMethod.create_Textbox(_drawPanel, x1,
                        y, ((Vector) vec.get(j)).get(
                                1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
                        AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                // Each device gets three icons side by side, with record names pnt_value_1 to
                // pnt_value_3. Each icon is placed after the previous icon's width plus a gap of
                // 5.
                String file = AutoGenIntervalDefines_jk.getBreakA();
                FileInfo finfo = new FileInfo(file);
                FigIcon icon = PicRobotMethod.create_FigIcon(_drawPanel, finfo, bdwidth,
                        y - 5f);
                icon.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
                String postfix = null;
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                IconType IconType = IconTypeParser.getIconType("." + postfix);
                icon.setIconType(IconType);
                file = AutoGenIntervalDefines_jk.getBreakB();
                finfo = new FileInfo(file);
                FigIcon icon2 = PicRobotMethod.create_FigIcon(_drawPanel, finfo,
                        bdwidth + icon.getW() + 5, y - 5);
                icon2.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                IconType = IconTypeParser.getIconType("." + postfix);

                icon2.setIconType(IconType);
                file = AutoGenIntervalDefines_jk.getBreakC();
                finfo = new FileInfo(file);
                FigIcon icon3 = PicRobotMethod.create_FigIcon(_drawPanel, finfo,
                        bdwidth + icon.getW() + icon2.getW() + 10, y - 5);
                icon3.setRecordname(new KeyID(
                        ((Vector) vec.get(j)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
                if (finfo != null) {
                    postfix = GConvertFromStr.convertIconTypeFileName(finfo.getFileName());
                }
                IconType = IconTypeParser.getIconType("." + postfix);

                icon3.setIconType(IconType);

                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                            y + 10 + height, figR.getRightLowX(), y + 10 +
                                    height, sa);
                }
            }

        }

        // The rectangle is only ever enlarged here, never shrunk, so that its bottom lies 40 below
        // the last drawn row.
        if (y + 40 > figR.getRightLowY()) {
            figR.setRightLowY(y + 40);
            figR.adjust();
        }
    }

    /**
     * Draws one stacked section per breaker or line of the bay, each with a name header and its
     * own measurement rows. It returns how far the rectangle's bottom moved.
     */
    public static FloatPoint drawEquipForBayIfHaveArc(FigRectangle figR, DrawPanel _drawPanel,
                                                      String tableType, String figID, String borderMark) {
        if (figR == null) {
            return new FloatPoint();
        }
        Vector vec1 = SQLAction_jk.queryBreakersOrLnByBayId(tableType, figID);
        // Entries are ordered by the name in index 1 using String.compareTo. In the single-bay
        // cases below, only the first entry after sorting is drawn.
        Collections.sort(vec1, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                return ((Vector) obj1).get(1).toString().compareTo(((Vector) obj2).get(1).toString());
            }
        });
        int count = vec1.size();
        // With no entries nothing is drawn and a default point is returned.
        if (count == 0) {
            return new FloatPoint();
        }
        // With one entry, or in region "JB" outside main-equipment mode, only the first sorted
        // entry is drawn, by drawEquipIfHaveArc.
        if (count == 1) {
            return drawEquipIfHaveArc(figR, _drawPanel, tableType, ((Vector) vec1.get(0)).get(0).toString(), borderMark);
        } else if ("JB".equals(SystemConfig.getLocalRegion()) && count > 1 && !SQLAction_jk.Is_DrawMainEquip) {
            return drawEquipIfHaveArc(figR, _drawPanel, tableType, ((Vector) vec1.get(0)).get(0).toString(), borderMark);
        }
        ArrayList figs = _drawPanel.getManager().getAllFigs();
        SVGExchangeAttribute sa = null;
        float startY = figR.getLeftTopY();
        float startY1 = startY;
        float startRY = figR.getRightLowY();
        float length = figR.getY();
        float x1 = figR.getLeftTopX() + 10;
        float x2 = figR.getLeftTopX() + 10 + 1f * figR.getW() / 2f + 40f;
        for (int j = 0; j < count; j++) {
            String tempBayID = ((Vector) vec1.get(j)).get(0).toString();
            String EquipName = ((Vector) vec1.get(j)).get(1).toString();
            sa = new SVGExchangeAttribute();
            sa.setStokeColor(figR.getOriginalColor());
            sa.setLineWidth(figR.getLineWidth());
            sa.setLineStyle(figR.getLineStyle());
            Font font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD
                            : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
            FontMetrics fm = _drawPanel.getFontMetrics(font);
            int wid = fm.stringWidth(EquipName);
            int height = fm.getHeight();
            PicRobotMethod.create_Textbox(_drawPanel, figR.getLeftTopX() + (figR.getW() - wid) / 2,
                    length + 10, EquipName, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
            // This moves past the name text by one line height plus 10, where the separator under
            // the name is drawn.
            length += height + 10;
            PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                    length, figR.getRightLowX(), length, sa);
            Vector nameruleV = SQLAction_jk.queryNameRule_new(tempBayID, figs);
            int tempWid = 0;
            startY = length;
            int maxNameSize = 0;
            for (int i = 0; i < nameruleV.size(); i++) {
                // Rows are spaced height + 10 apart, starting height + 20 below startY1, which is
                // the rectangle top for the first entry and the previous entry's end afterwards.
                length = startY1 + height + 20f + i * (height + 10);
                PicRobotMethod.create_Textbox(_drawPanel, x1, length, ((
                                Vector) nameruleV.get(i)).get(1).toString(),
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(),
                        AutoGenIntervalDefines_jk.getEquipFontColor());
                if (tempWid < fm.stringWidth(((Vector) nameruleV.get(i)).get(1).toString())) {
                    tempWid = fm.stringWidth(((Vector) nameruleV.get(i)).get(1).toString());
                    maxNameSize = ((Vector) nameruleV.get(i)).get(1).toString().length();
                }
                FigDTextbox figW = PicRobotMethod.create_DTextbox(_drawPanel, x2, length, "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
                        AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                figW.setRecordname(new KeyID(tempBayID).deriveID(((Vector) nameruleV.get(i)).get(0).toString()).getKeyID());
                figW.setDotLength(2);
                if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()) {
                    PicRobot.create_Line(_drawPanel, figR.getLeftTopX() + 2,
                            length + 5 + height, figR.getRightLowX(), length + 5
                                    + height, sa);
                }
            }

            if (AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable() && maxNameSize > 0) {
                // The float cast is applied after the integer division, so the average width is
                // still truncated. For example, tempWid 100 and maxNameSize 7 give 14 * 8 = 112.
                int tempint = (int) ((float) (tempWid / maxNameSize) * (maxNameSize + 1));
                PicRobot.create_Line(_drawPanel, x1 + tempint,
                        startY, x1 + tempint, length + 5 + height, sa);
            }

            // Separator lines are drawn only between entries, never after the last one.
            if (j != count - 1) {
                length += height + 20;
                PicRobot.create_Line(_drawPanel, figR.getLeftTopX(), length,
                        figR.getRightLowX(), length, sa);
            }
            startY1 = length;
            // A zero position falls back to a fixed height of 200 below the top. Otherwise the
            // bottom is set 40 below the last drawn line.
            if (length == 0) {
                figR.setRightLowY(figR.getLeftTopY() + 200);
                figR.adjust();
            } else {
                length += 40;
                figR.setRightLowY(length);
                figR.adjust();
            }

        }

        FloatPoint point = new FloatPoint();
        point.setX(0);
        // Only the vertical growth of the rectangle is reported. X is always 0.
        point.setY(figR.getRightLowY() - startRY);
        return point;
    }
	    
	/**
	 * Fills measureInfoRec with a title, a header line and measurement rows, then resizes the
	 * rectangle to fit them. Returns a point whose Y is how far the bottom edge moved, so callers
	 * can shift what lies below; X is always 0. A null rectangle draws nothing and returns (0,0).
	 */
	public static FloatPoint drawEquipIfHaveArc(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint(0,0);
		}
		
		Vector vct=SQLAction_jk.queryNameRule_new(recordname, myDrawPanel.getManager().getAllFigs());
		for(int i=0;i<vct.size();i++)
		{
		    String recordName="";
		    if (((Vector)vct.get(i)).size()>2)
		    {
		    	recordName=((Vector)vct.get(i)).get(2).toString();
			
		    }
		}
		// For head "410" the bay's own measurements are appended after the name-rule rows. The
		// appended rows have three entries and are bound by their first entry alone further down.
		if("410".equals(fixedRecordNameHead))
		{
			Vector tempV=SQLAction_jk.getDataFromMeasureByBayID(recordname);
			int sizeTempV=tempV.size();
			for (int i=0;i<sizeTempV;i++)
			{
				vct.add(tempV.get(i));
			}
			
		}
	
		float startX=measureInfoRec.getX();
		float startY=measureInfoRec.getY();
		float w=measureInfoRec.getW();
		
		float y= measureInfoRec.getRightLowY();
		
		SVGExchangeAttribute attrib1=new SVGExchangeAttribute();
		attrib1.setStokeColor(measureInfoRec.getOriginalColor());
		attrib1.setLineWidth(measureInfoRec.getLineWidth());
		attrib1.setLineStyle(measureInfoRec.getLineStyle());
		startX=measureInfoRec.getLeftTopX();
		// Column layout from the rectangle's left edge L and width w: names at L+35, values at
		// L+55+w/2. With L=100 and w=400, names start at 135 and values at 355.
		float forwardLen=25;
		float leftLen=w/2*1;	
		float tempx=startX+forwardLen+10;

		startX=startX+forwardLen+30;
		startY=startY+10;
		
		FigTextbox textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx+80+25, startY, "量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
				AutoGenIntervalDefines_jk.getEquipFontColor());
		// Only the horizontal position is corrected, which centres the title over the rectangle.
		// The starting x just places the textbox before its width is known.
		textbox.move(measureInfoRec.getCenterX()- textbox.getCenterX(), 0);
		startY=startY+30;
		
		PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY, measureInfoRec.getRightLowX(), startY, attrib1);
		//横线下
		float beforeY=startY;
		
		
		
		// Rows are 40 apart below the header line. If getY() is Y, the title is at Y+10, the line
		// at Y+40 and row i at Y+50+40*i.
		float firstRowY=startY+10;
		Font fnt=new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
		FontMetrics fm=myDrawPanel.getFontMetrics(fnt);
		int maxWidth=0;
		int height=fm.getHeight();
		int strLen=0;
		for (int i=0;i<vct.size();i++){
			startY=firstRowY+i*40;
			//name
			
			textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY,((Vector)vct.get(i)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			// Tracks the widest name in pixels and its character count; these two values size the
			// name column for the vertical separator.
			if (maxWidth<fm.stringWidth(((Vector)vct.get(i)).get(1).toString())){
				maxWidth=fm.stringWidth(((Vector)vct.get(i)).get(1).toString());
				strLen=((Vector)vct.get(i)).get(1).toString().length();
			}
			
			//value
			FigDTextbox differtextbox;
			differtextbox=PicRobotMethod.create_DTextbox(myDrawPanel,startX+leftLen,startY, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					 AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());	
			// Value binding: entry 0 is the key to derive, entry 1 the display name, and entry 2,
			// when present, a base record name. Two-entry rows derive from the method's
			// recordname.
			if(fixedRecordNameHead.equals("407")){
				if(SQLAction_jk.Is_DrawMainEquip){
					if(((Vector)vct.get(i)).size() == 2){
						differtextbox.setRecordname(new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}else{
						differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}
				}else{
					differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(
							((Vector)vct.get(i)).get(0).toString()).getKeyID());
				}
				
			}  else if ("410".equals(fixedRecordNameHead) && ((Vector)vct.get(i)).size() == 3) {

				differtextbox.setRecordname(((Vector) vct.get(i)).get(0).toString());
			} else {
			    	differtextbox.setRecordname(
				    	new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
			}
           
			differtextbox.setDotLength(2);
			if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
				// The row separator sits one font height plus 10 below the row's y.
				PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
			}
			
		}
		
		// vertical separator between the name column and the value column
		if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true && strLen>0){
			// Both operands are int, so the division truncates before widening: maxWidth 125 and
			// strLen 10 give space 12 and testlen 132. The strLen>0 guard skips this when no name
			// was measured, which would otherwise divide by zero.
			float space=maxWidth/strLen;
			int testlen=(int) (strLen*space+space);
			// The separator runs from the header line down to the bottom of the last measurement
			// row.
			PicRobot.create_Line(myDrawPanel, tempx+testlen, beforeY, tempx+testlen, startY +10+height, attrib1);
		}
		
		if (isDrawABC && fixedRecordNameHead.equals("407"))
		{
			startX=measureInfoRec.getLeftTopX();
			leftLen=w/2*1;		
					
			startX=startX+ leftLen;
			// Phase rows start one row spacing below the last measurement row.
			float abcStartY=startY+40;
			Vector vectABC=SQLAction_jk.getDevicesABC("breaker", recordname);
			// Breakers are always listed; disconnectors are added for every region except "QH".
			if(!"QH".equals(SystemConfig.getLocalRegion())) {
				vectABC.addAll(SQLAction_jk.getDevicesABC("disconnector", recordname));
			}
			
			int vectSize = vectABC.size();
			for(int i=0; i<vectSize; i++)
			{
				startY=abcStartY+i*40;
				//name
				textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY, ((Vector)vectABC.get(i)).get(1).toString(),
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
						.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
						AutoGenIntervalDefines_jk.getEquipFontColor());			
				//value
				FigIcon iconA;
				// Three icons per device, one per phase, bound to pnt_value_1, _2 and _3 of the
				// key in entry 0. They sit side by side 5 apart, starting at L+w/2 and 5 above the
				// row's text.
				String breakA = AutoGenIntervalDefines_jk.getBreakA();
				FileInfo file=new FileInfo(breakA);
				iconA = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX, startY-5);
				iconA.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
				String iconName=null;
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconA.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakB = AutoGenIntervalDefines_jk.getBreakB();
				file=new FileInfo(breakB);
				FigIcon iconB = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+5, startY-5);
				iconB.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconB.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakC = AutoGenIntervalDefines_jk.getBreakC();
				file=new FileInfo(breakC);
				FigIcon iconC = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+iconB.getW()+10, startY-5);
				iconC.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconC.setIconType(IconTypeParser.getIconType("." + iconName));
				if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
					PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
				}
			}
		}
		
		// The bottom edge is set one row spacing below the last row drawn. With no measurement or
		// phase rows it lands at Y+80. This can also shrink the rectangle, which gives a negative
		// offset.
		measureInfoRec.setRightLowY(startY+40);
		measureInfoRec.adjust();
		FloatPoint p=new FloatPoint();
		p.setX(0);
		p.setY(measureInfoRec.getRightLowY()-y);
			
	return p;
		
	}
	
/**
 * Draws the arc-suppression measurement table only when the bay yields exactly one device. Zero or
 * several devices draw nothing and return a default FloatPoint.
 */
public static FloatPoint drawEquipArcForBay(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint();
		}
	
		Vector vct=SQLAction_jk.queryBreakersOrLnByBayId(fixedRecordNameHead, recordname);
		
		//排序
		Collections.sort(vct,new Comparator(){
			public int compare(Object o1,Object o2){
				String str1=((Vector)o1).get(1).toString();
				String str2=((Vector)o2).get(1).toString();
				return str1.compareTo(str2);
			}

		});
	
		int size = vct.size();		
		if (size == 0) {
			return new FloatPoint();
		}
		if (size == 1) {			
			// The single device's key (entry 0) becomes the recordname for the table.
			return drawArcEquip(measureInfoRec, myDrawPanel, fixedRecordNameHead, 
					((Vector)vct.get(0)).get(0).toString(), equipName);
		}
		return new FloatPoint();
	}
	
	/**
	 * Same layout, sizing and return value as drawEquipIfHaveArc. Here the rows come from the arc
	 * rule query for the given head, and the title differs.
	 */
	public static FloatPoint drawArcEquip(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint(0,0);
		}
		
		Vector vct=SQLAction_jk.queryNameRule_arc(fixedRecordNameHead,recordname, myDrawPanel.getManager().getAllFigs());
		System.out.println("*******************************量测信息rules长度："+vct.size());
		for(int i=0;i<vct.size();i++)
		{
		    String recordName="";
		    if (((Vector)vct.get(i)).size()>2)
		    {
		    	recordName=((Vector)vct.get(i)).get(2).toString();
			System.out.println("*******************************量测信息recordname："+recordName);
		    }
		}
		if("410".equals(fixedRecordNameHead))
		{
			Vector tempV=SQLAction_jk.getDataFromMeasureByBayID(recordname);
			int sizeTempV=tempV.size();
			for (int i=0;i<sizeTempV;i++)
			{
				vct.add(tempV.get(i));
			}
			
		}
	
		float startX=measureInfoRec.getX();
		float startY=measureInfoRec.getY();
		float w=measureInfoRec.getW();
		
		float y= measureInfoRec.getRightLowY();
		
		SVGExchangeAttribute attrib1=new SVGExchangeAttribute();
		attrib1.setStokeColor(measureInfoRec.getOriginalColor());
		attrib1.setLineWidth(measureInfoRec.getLineWidth());
		attrib1.setLineStyle(measureInfoRec.getLineStyle());
		startX=measureInfoRec.getLeftTopX();
		float forwardLen=25;
		float leftLen=w/2*1;	
		float tempx=startX+forwardLen+10;

		startX=startX+forwardLen+30;
		startY=startY+10;
		
		FigTextbox textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx+80+25, startY, "消弧线圈量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		textbox.move(measureInfoRec.getCenterX()-textbox.getCenterX(), 0);
		startY=startY+30;
		
		PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY, measureInfoRec.getRightLowX(), startY, attrib1);
		//横线下
		float beforeY=startY;
		
		
		
		float firstRowY=startY+10;
		Font fnt=new Font(AutoGenIntervalDefines_jk.getEquipFontName(), 
				AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
		FontMetrics fm=myDrawPanel.getFontMetrics(fnt);
		int maxWidth=0;
		int height=fm.getHeight();
		int strLen=0;
		for (int i=0;i<vct.size();i++){
			startY=firstRowY+i*40;
			//name
			
			textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY,((Vector)vct.get(i)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			if (maxWidth<fm.stringWidth(((Vector)vct.get(i)).get(1).toString())){
				maxWidth=fm.stringWidth(((Vector)vct.get(i)).get(1).toString());
				strLen=((Vector)vct.get(i)).get(1).toString().length();
			}
			
			//value
			FigDTextbox differtextbox;
			differtextbox=PicRobotMethod.create_DTextbox(myDrawPanel,startX+leftLen,startY, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					 AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());	
			if(fixedRecordNameHead.equals("407")){
				if(SQLAction_jk.Is_DrawMainEquip){
					if(((Vector)vct.get(i)).size() == 2){
						differtextbox.setRecordname(new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}else{
						// Unlike drawEquipIfHaveArc, rows that have more than two entries are
						// bound here to the "value" field derived from the key in entry 0.
						differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(0).toString()).deriveID("value").getKeyID());
					}
				}else{
					differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(
							((Vector)vct.get(i)).get(0).toString()).getKeyID());
				}
				
			}  else if ("410".equals(fixedRecordNameHead) && ((Vector)vct.get(i)).size() == 3) {

				differtextbox.setRecordname(((Vector) vct.get(i)).get(0).toString());
			} else {
			    	differtextbox.setRecordname(
				    	new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
			}
			// tap position values are shown without decimals
			if(((Vector)vct.get(i)).get(1).toString().indexOf("档位")!=-1){
				differtextbox.setDotLength(0);
			}else{
				differtextbox.setDotLength(2);
			}
			if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
				PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
			}
			
		}
		
		// vertical separator between the name column and the value column
		if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true && strLen>0){
			float space=maxWidth/strLen;
			int testlen=(int) (strLen*space+space);
			PicRobot.create_Line(myDrawPanel, tempx+testlen, beforeY, tempx+testlen, startY +10+height, attrib1);
		}
		
		if (isDrawABC && fixedRecordNameHead.equals("407"))
		{
			startX=measureInfoRec.getLeftTopX();
			leftLen=w/2*1;		
					
			startX=startX+ leftLen;
			float abcStartY=startY+40;
			Vector vectABC=SQLAction_jk.getDevicesABC("breaker", recordname);
			if(!"QH".equals(SystemConfig.getLocalRegion())) {
				vectABC.addAll(SQLAction_jk.getDevicesABC("disconnector", recordname));
			}
			
			int vectSize = vectABC.size();
			for(int i=0; i<vectSize; i++)
			{
				startY=abcStartY+i*40;
				//name
				textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY, ((Vector)vectABC.get(i)).get(1).toString(),
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());			
				//value
				FigIcon iconA;
				String breakA = AutoGenIntervalDefines_jk.getBreakA();
				FileInfo file=new FileInfo(breakA);
				iconA = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX, startY-5);
				iconA.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
				String iconName=null;
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconA.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakB = AutoGenIntervalDefines_jk.getBreakB();
				file=new FileInfo(breakB);
				FigIcon iconB = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+5, startY-5);
				iconB.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconB.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakC = AutoGenIntervalDefines_jk.getBreakC();
				file=new FileInfo(breakC);
				FigIcon iconC = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+iconB.getW()+10, startY-5);
				iconC.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconC.setIconType(IconTypeParser.getIconType("." + iconName));
				if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
					PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, 
							measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
				}
			}
		}
		
		measureInfoRec.setRightLowY(startY+40);
		measureInfoRec.adjust();
		FloatPoint p=new FloatPoint();
		p.setX(0);
		p.setY(measureInfoRec.getRightLowY()-y);
			
	return p;
		
	}
	/**
	 * 追加绘制本间隔的图元
	 */
	public static void drawEquipForBay(FigRectangle fig,DrawPanel dp,String bayID,String libID,String devType){
		if(fig==null)return;//判断间隔是否存在
		Vector equipNames=SQLAction_jk.queryBreakersOrLnByBayId(bayID,libID);//获得间隔中所有的断路器及线路
		// Each row holds the ID at index 0 and the name at index 1. The list is sorted in place by
		// name, so "first" below means the lowest name.
		Collections.sort(equipNames, new Comparator<Vector>(){//按名称排序
		    @Override
		    public int compare(Vector ele1, Vector ele2) {
		    	String str1 = ele1.get(1).toString();
		    	String str2 = ele2.get(1).toString();
		         return str1.compareTo(str2);//正序
		    }
		});
		int namesNumber=equipNames.size();//获得图元的数量
		if(namesNumber==0)return;//判断间隔是否存在图元信息 
		
		// A single element, or region JB with Is_DrawMainEquip off, draws only the first sorted
		// element with no name rows or table.
		if(namesNumber==1||("JB".equals(SystemConfig.getLocalRegion())&&((namesNumber>1)&&(!SQLAction_jk.Is_DrawMainEquip)))){
			//只绘制第一个图元
			String equipName = ((Vector)equipNames.get(0)).get(0).toString();//图元ID
			IntervalConfig.drawEquip(fig, dp, bayID, equipName,devType);
			return;
		}else{//存在多个图元时逐个绘制并分隔
			ArrayList figs = dp.getManager().getAllFigs();			
			Font font;//用于显示文字的字体
			FontMetrics fm;//用于获取字体宽度信息(getWidth(),getHeight())			
			int fontWidth = 0;//文字宽度
			int fontHeight = 0;//文字高度
			
			float leftTop_Y = fig.getLeftTopY();//间隔的绘图区域的左上角Y坐标
			float leftTopHeight = fig.getY();//当前绘制位置的Y坐标
			
			float rightLow_X = fig.getLeftTopX()+10;//间隔的绘图区域的左上角X坐标 加10个像素
			// Measure value boxes start 40 pixels right of the area's horizontal middle.
			float rightLow_X_dc = rightLow_X + fig.getW()/2.0f*1.0f + 40;//量测值控件的X坐标
			String equipIDs = null;//图元ID
			String equipNames2 = null;//图元Name
			for(int k=0;k<namesNumber;k++){
				equipIDs = ((Vector)equipNames.get(k)).get(0).toString();//图元ID
				equipNames2 = ((Vector)equipNames.get(k)).get(1).toString();//图元Name
				SVGExchangeAttribute svg = new SVGExchangeAttribute();//构造SVG属性解析类
				svg.setStokeColor(fig.getOriginalColor());//边框颜色
				svg.setLineWidth(fig.getLineWidth());//线宽
				svg.setLineStyle(fig.getLineStyle());//线宽样式 虚实
				font = new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
				fm = dp.getFontMetrics(font);
				fontWidth = fm.stringWidth(equipNames2);
				fontHeight = fm.getHeight();//文字高度
				PicRobotMethod.create_Textbox(dp,fig.getLeftTopX()+(fig.getW()-fontWidth)/2.0f,leftTopHeight+10,equipNames2,AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),AutoGenIntervalDefines_jk.getEquipIsBOLD(),AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),AutoGenIntervalDefines_jk.getEquipFontColor());//图元名称	
				// The running height moves below the name by its height plus 10 before the
				// underline is drawn.
				leftTopHeight = leftTopHeight+fontHeight+10;						
				PicRobot.create_Line(dp,fig.getLeftTopX()+2,leftTopHeight,fig.getRightLowX(),leftTopHeight,svg);	
				Vector names_new = SQLAction_jk.queryNameRule_new(equipIDs,figs);//查询图元的量测命名
				int intWidth=0;
				// Kept so the table's vertical divider starts at the name underline.
				float tableTop=leftTopHeight;//表格竖线的起点
				int intLong=0;
				for(int i=0;i<names_new.size();i++){
					// Measure rows are positioned from leftTop_Y, not from the running height, so
					// row i sits at leftTop_Y+fontHeight+20+i*(fontHeight+10). With fontHeight 16,
					// rows fall at +36, +62 and +88.
					leftTopHeight=leftTop_Y+fontHeight+20+(i*(fontHeight+10));
					PicRobotMethod.create_Textbox(dp,rightLow_X,leftTopHeight,((Vector)names_new.get(i)).get(1).toString(),AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),AutoGenIntervalDefines_jk.getEquipIsBOLD(),AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),AutoGenIntervalDefines_jk.getEquipFontColor());//量测名称	
					if(intWidth<fm.stringWidth(((Vector)names_new.get(i)).get(1).toString())){//计算单个字符的平均宽度
						intWidth = fm.stringWidth(((Vector)names_new.get(i)).get(1).toString());
						intLong=((Vector)names_new.get(i)).get(1).toString().length();
					}
					FigDTextbox dt_1 = PicRobotMethod.create_DTextbox(dp,rightLow_X_dc,leftTopHeight,"*",AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),AutoGenIntervalDefines_jk.getEquipIsBOLD(),AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical());//量测值
   					KeyID keyID = new KeyID(equipIDs);//生成图元ID
   					// The measure key is the element's key derived with the measure ID at index 0.
   					keyID = keyID.deriveID(((Vector)names_new.get(i)).get(0).toString());//派生出量测的KeyID
   					dt_1.setRecordname(keyID.getKeyID());//设置标签
   					dt_1.setDotLength(2);//小数点位数
   					if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()){
   						PicRobot.create_Line(dp,fig.getLeftTopX()+2,leftTopHeight+5+fontHeight,fig.getRightLowX(),leftTopHeight+5+fontHeight,svg);
   					}
				}
				// intLong stays 0 when there are no measure names, which also keeps the divider
				// from dividing by zero.
				if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()&&intLong>0){
					// Column divider offset is the average character width times one more than the
					// longest name's length. The division is integer before the cast, so width 90
					// over 4 characters gives 22, times 5 gives 110.
					int w = (int)((float)(intWidth/intLong)*(intLong+1));
					PicRobot.create_Line(dp,rightLow_X+w,tableTop,rightLow_X+w,leftTopHeight+5+fontHeight,svg);
				}
				// Separator lines go only between elements, never after the last one.
				if(k!=(namesNumber-1)){
					leftTopHeight = leftTopHeight+fontHeight+20;
					//绘制分隔横线
					PicRobot.create_Line(dp,fig.getLeftTopX(),leftTopHeight,fig.getRightLowX(),leftTopHeight,svg);	
				}
				// The next element's measure rows are laid out from this height.
				leftTop_Y = leftTopHeight;
				//将间隔控件的下边界移动到整个图元的最下面
				if(leftTop_Y==0){
					fig.setRightLowY(fig.getLeftTopY()+200);		
					fig.adjust(); 
				}else{
					fig.setRightLowY(leftTop_Y+40);		
					fig.adjust(); 
				}	
			}	
		}
	}
	/**
	 * 绘制间隔中的远方就地信号
	 */
    public static FloatPoint drawYFJD(FigRectangle fig,DrawPanel dp,String bayID) {
        if(fig==null) {
            return new FloatPoint(0,0);//判断间隔是否存在
        }
        Vector yfjds=new Vector();//存储间隔中的YFJDRelaysig	
        yfjds=SQLAction_jk.queryYFJDRelaysigByDevId(bayID);//通过设备ID获取间隔下的YFJDRelaysig
        if(yfjds.isEmpty()) {
            return new FloatPoint(0,0);//判断间隔是否存在远方就地接点信息
        }
        int x_space=20;		
        int lintHeight=lintHeight=0+x_space;//起始纵向偏移
        float left_top_x=fig.getLeftTopX();//间隔的绘图区域的左上角X坐标
        float left_top_y=fig.getLeftTopY()+lintHeight;//间隔的绘图区域的左上角Y坐标
        float right_low_x=fig.getRightLowX();//间隔的绘图区域的右下角X坐标		
        float fig_right_low_y=fig.getRightLowY();//间隔原始尺寸的右下角
        // More than 8 signals draws nothing and reports zero growth. This check comes after the
        // empty check, so both cases return (0,0).
        if(yfjds.size()>8) {//判断远方就地信号是否超过8个
            System.out.println("远方就地信号个数"+yfjds.size());
            System.out.println("目前不能超过8个远方就地信号");
            return new FloatPoint(0,0);
        }
        FloatPoint left_top_points;//点类，包括X,Y坐标值
        for(int k=0;k<yfjds.size();k++){//循环通过远方就地信号数据个数
            Relaysig yfjd=(Relaysig)yfjds.get(k);//将信号存储到缓存中
            ArrayList data=new ArrayList();//存储间隔中的远方就地信号
            data.add(yfjd);//将信号存储到缓存中
            // Each signal goes through a one-element list, so every signal gets its own row,
            // spaced 20 below the previous one.
            left_top_points=drawYFJDLine(dp,left_top_x,left_top_y,right_low_x,data);//绘制远方就地信号
            left_top_y=left_top_points.getY()+x_space;//设置下一个绘制点
        }
        // The area only ever grows here; it is never shrunk to fit.
        if(left_top_y>fig_right_low_y) {//若实际高度大于原始高度
            //设置调整后的就地信号高度
            fig.setRightLowY(left_top_y);//设置调整后的远方就地信号尺寸
            fig.adjust();//自适应
            fig.redraw();
        }
        //返回间隔绘图区域右下角的增高量
        FloatPoint p = new FloatPoint();
        p.setX(0);
        // Returns only the height added, 0 when the area was not enlarged.
        p.setY(fig.getRightLowY()-fig_right_low_y);
        return p;
    }
	/**
	 * 绘制一行远方就地信号
	 */
    public static FloatPoint drawYFJDLine(DrawPanel dp,float left_top_x,float left_top_y,float right_low_x,ArrayList<Relaysig> data) {
        float left_top_x_buff=left_top_x;//获取起始横坐标，保留缓存值
        float left_top_y_buff=left_top_y;
        left_top_y_buff=left_top_y;
        float right_low_y_buff=left_top_y;
        int height=80;
        int x_space=20;//图标与文字之间距离
        int y_space = 5;
        // Each icon maps to its own text boxes, so the alignment step at the end moves them as one
        // group.
        HashMap map = new HashMap(); //hashmap如下：{icon1=[name_1,name_2],icon2=[name_3,name_4,name_5],}
        for(int k=0;k<data.size();k++){//循环通过数据个数
            Relaysig sub_0=data.get(k);//将信号转换为就地接点类
            //绘制就地信号
            String svg_name=AutoGenIntervalDefines_jk.getYFJDIconPath();//默认ICON图标路径
            FileInfo fileInfo=new FileInfo(svg_name);//按图标路径生成文件信息
            FigIcon icon=PicRobotMethod.create_FigIcon(dp,fileInfo,left_top_x_buff,left_top_y_buff);//绑定类型为图标			
            KeyID keyID = new KeyID(sub_0.getId());//生成图元ID
            // The icon's key is the signal's key derived with "value".
            keyID = keyID.deriveID("value");//派生出取值的KeyID
            icon.setRecordname(keyID.getKeyID());//设置标签				
            String iconShortName=null;
            if(fileInfo!=null){
                String fileName=fileInfo.getFileName();
                iconShortName=GConvertFromStr.convertIconTypeFileName(fileName);
            }
            icon.setIconType(IconTypeParser.getIconType("."+iconShortName));
            map.put(icon, new ArrayList());
            Font font;//用于显示文字的字体
            FontMetrics fm;//用于获取字体宽度信息(getWidth(),getHeight())
            float ch_width=0;//文字宽度
            String str=sub_0.getName();//信号名称
            font = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
            fm = dp.getFontMetrics(font);
            ch_width=fm.stringWidth(str);//文字宽度
            // Line slots are estimated as ceil(text width / YFJDWidth), so width 130 over 60 gives
            // 3. An empty name gives 0 slots and no text.
            String[] name = new String[(int)Math.ceil((double)ch_width/AutoGenIntervalDefines_jk.getYFJDWidth())];//按自定义宽度换行后的名称		
            for(int i=0;i<name.length;i++){					
                //以自定义宽度为界限重新断行
                if(str.length()==0){
                    String[] name_1 = new String[i];
                    for(int j=0;j<name_1.length;j++){
                        name_1[j]=name[j];
                    }
                    name=name_1;//重新构造数组
                    break;
                }
                String str_1=str.substring(0,1);// 返回str字符中的第一个字符
                str=str.substring(1,str.length());//记录剩下的字符串						
                ch_width=fm.stringWidth(str_1);//重新计算逐个字后的宽度
                // Characters are added while the piece is still narrower than YFJDWidth, so the
                // last character added can push a line past the limit.
                while((ch_width<AutoGenIntervalDefines_jk.getYFJDWidth())&&(str.length()!=0)){
                    str_1=str_1+str.substring(0,1);//合并字符
                    str=str.substring(1,str.length());//剔除单个字符
                    ch_width=fm.stringWidth(str_1);//累计此时字符串的宽度
                }
                name[i]=str_1;//得到重新断行后的名称
            }
            int text_offset_y;//文字相对图标的纵向偏移
            float text_x;//文字的横坐标
            if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
                //文字显示在图标下方
                text_offset_y = (int)icon.getH()+x_space;
                text_x = left_top_x_buff;
            }else{
                //正常显示
                text_offset_y = ((int)icon.getH()-name.length*fm.getHeight())/2;
                text_x = left_top_x_buff+(int)icon.getW()+x_space;
            }
            if(name.length==1){
                FigTextbox text = PicRobotMethod.create_Textbox(dp,text_x,left_top_y_buff+text_offset_y,name[0],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                ((ArrayList)map.get(icon)).add(text);
                // The row's bottom is whichever is lower, the icon or the last text line. The next
                // row is placed from this value.
                if(icon.getRightLowY() > text.getRightLowY()){
                    right_low_y_buff = icon.getRightLowY();
                }else{
                    right_low_y_buff = text.getRightLowY();
                }
                icon.getCenterY();
            }			
            if(name.length==2){
                float text_y = left_top_y_buff+text_offset_y;
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp,text_x,text_y,name[0],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                FigTextbox text2 = PicRobotMethod.create_Textbox(dp,text_x,text_y+y_space+fm.getHeight(),name[1],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                ((ArrayList)map.get(icon)).add(text1);
                ((ArrayList)map.get(icon)).add(text2);
                if(icon.getRightLowY() > text2.getRightLowY()){
                    right_low_y_buff = icon.getRightLowY();
                }else{
                    right_low_y_buff = text2.getRightLowY();
                }                
            }			
            if(name.length==3){
                float text_y = left_top_y_buff+text_offset_y;
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp,text_x,text_y,name[0],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                float text_y2 = text_y+y_space+fm.getHeight();
                FigTextbox text2 = PicRobotMethod.create_Textbox(dp,text_x,text_y2,name[1],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                FigTextbox text3 = PicRobotMethod.create_Textbox(dp,text_x,text_y2+y_space+fm.getHeight(),name[2],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                ((ArrayList)map.get(icon)).add(text1);
                ((ArrayList)map.get(icon)).add(text2);
                ((ArrayList)map.get(icon)).add(text3);
                if(icon.getRightLowY() > text3.getRightLowY()){
                    right_low_y_buff = icon.getRightLowY();
                }else{
                    right_low_y_buff = text3.getRightLowY();
                }
            }
            if(name.length==4){
                float text_y = left_top_y_buff+text_offset_y;
                FigTextbox text1 = PicRobotMethod.create_Textbox(dp,text_x,text_y,name[0],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                float text_y2 = text_y+y_space+fm.getHeight();
                FigTextbox text2 = PicRobotMethod.create_Textbox(dp,text_x,text_y2,name[1],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                float text_y3 = text_y2+y_space+fm.getHeight();
                FigTextbox text3 = PicRobotMethod.create_Textbox(dp,text_x,text_y3,name[2],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                FigTextbox text4 = PicRobotMethod.create_Textbox(dp,text_x,text_y3+y_space+fm.getHeight(),name[3],AutoGenIntervalDefines_jk.getYFJDFontName(),AutoGenIntervalDefines_jk.getYFJDFontSize(),AutoGenIntervalDefines_jk.getYFJDIsBOLD(),AutoGenIntervalDefines_jk.getYFJDIsITALIC(),AutoGenIntervalDefines_jk.getYFJDIsVertical(),AutoGenIntervalDefines_jk.getYFJDFontColor());
                ((ArrayList)map.get(icon)).add(text1);
                ((ArrayList)map.get(icon)).add(text2);
                ((ArrayList)map.get(icon)).add(text3);
                ((ArrayList)map.get(icon)).add(text4);
                if(icon.getRightLowY() > text4.getRightLowY()){
                    right_low_y_buff = icon.getRightLowY();
                }else{
                    right_low_y_buff = text4.getRightLowY();
                }
            }	
        }
        if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){ 
            //图标与文字水平居中
            float newCenterX = (left_top_x_buff + right_low_x)/2;
            Set set = map.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext();) {
               Fig icon = (Fig)iter.next();
               float strat = newCenterX - icon.getCenterX();
               icon.move(strat, 0);
               ArrayList values = (ArrayList)map.get(icon);
               for(int j=0;j<values.size();j++){
                   float strat2 = newCenterX - ((Fig)values.get(j)).getCenterX();
                   ((Fig)values.get(j)).move(strat2, 0);
               }
            }
        }else{
            Set set = map.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext();) {
                Fig icon = (Fig)iter.next();
                ArrayList values = (ArrayList)map.get(icon);
                // Groups are only shifted when the first text box ends more than 10 short of the
                // right edge. They then move half of that gap.
                if(!values.isEmpty()&&(right_low_x-((Fig)values.get(0)).getRightLowX())>10){
                    float strat = (right_low_x-((Fig)values.get(0)).getRightLowX())/2.0f;
                    icon.move(strat, 0);
                    for(int j=0;j<values.size();j++){
                        ((Fig)values.get(j)).move(strat,0);
                    }
                }
            }
        }
        FloatPoint fp = new FloatPoint();//点类，包括X,Y坐标值
        fp.setX(right_low_x);
        fp.setY(right_low_y_buff);
        return fp;
    }
	/**
	 * 绘制间隔内的信号表
	 */
	public static void drawPropnt(FigRectangle fig,DrawPanel dp,String bayID,int col){
		if(fig==null)return;
		Vector names_old = new Vector();
		names_old = SQLAction_jk.query_new_RelaysigNamesByDevId(bayID);//得到信号名称
		// An empty entry is put in front of the names, and the whole list is wrapped in an outer
		// list before going to the five-argument overload.
		names_old.add(0, new Vector());
		Vector names = new Vector();
		names.add(names_old);
		// The configured column count overrides the argument, and the transformer setting
		// overrides both when isXfmrInterval is set.
		if(AutoGenIntervalDefines_jk.getPropntCol()!=null)col = AutoGenIntervalDefines_jk.getPropntCol();
		if(IntervalConfig.isXfmrInterval&&AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null)col = AutoGenIntervalDefines_jk.getXfmr2PropntCol();
		drawPropnt(fig,dp,bayID,col,names);
		// Both flags are cleared here so they only affect the one call that follows their setting.
		IntervalConfig.isXfmrInterval = false;
		IntervalConfig.isCB_BUS_Circuitry = false;
	}	
	/**
	 * 绘制间隔内的信号表
	 */
	public static void drawPropntSC500kVCB(FigRectangle fig,DrawPanel dp,String bayID,int col){
		if(fig==null)return;
		Vector names_old = new Vector();
		names_old = SQLAction_jk.query_new_RelaysigNamesByDevId(bayID);//得到信号名称
		// As in drawPropnt, an empty entry is put in front and the list is wrapped, but col is
		// not replaced from configuration.
		names_old.add(0, new Vector());
		Vector names = new Vector();
		names.add(names_old);
		drawPropnt(fig,dp,bayID,col,names);
		// Only isXfmrInterval is cleared here; isCB_BUS_Circuitry keeps its value.
		IntervalConfig.isXfmrInterval = false;
	}

	/**
	 * Draws every signal in type inside rect, grouped by class and then by group (indexes 1 to 5),
	 * then resets rect's bottom edge to fit the result. PropntStyle is the number of columns, 2 to
	 * 4. The layout is chosen by the static flags and by SystemConfig.getLocalRegion(), and all of
	 * these must be set before the call. In the "SC" region the lists inside type are reordered in
	 * place.
	 */
	public static void drawPropnt( FigRectangle rect, DrawPanel panel,
			String iconType, int PropntStyle, Vector type ) {
		String[] fontName = {
				"\u2160\u7c7b",
				"\u2161\u7c7b",
				"\u2162\u7c7b",
				"\u2163\u7c7b",
				"\u2164",
				"\u65e0\u7c7b\u578b" };
		float typeX = rect.getX();
		float y = rect.getY();
		float leftTopX = rect.getLeftTopX();
		rect.getLeftTopY();
		rect.getRightLowY();
		float w = rect.getW();
		rect.getH();
		// x of the current icon and of its label
		float iconX = 0;
		float textX = 0;
		// Starts at the frame's top, so if nothing is drawn the frame ends at its top + 10, or at
		// 800 when isPage is set.
		float bottomY = y;
		// Lowest y reached by any column. Used to start the next group or class below the tallest
		// column.
		float maxYRight = y;
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor( rect.getOriginalColor() );
		attr.setLineWidth( rect.getLineWidth() );
		attr.setLineStyle( rect.getLineStyle() );
		for ( int k = 0; k < type.size(); k++ ) {
			// Each entry of type must be a Vector with at least six elements, with Relaysig lists
			// at indexes 1 to 5; index 0 is not read here. A class whose five lists are all empty
			// is skipped entirely: no separator and no change to y.
			if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0
					|| ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 5 ) ).size() > 0 ) {
				// A separator line is drawn only between classes (k != 0) and only outside the
				// "EB" region. It sits 10 below the current y and is inset 2 from each side of
				// rect.
				if ( !SystemConfig.getLocalRegion().equals( "EB" ) && k != 0 ) {
					y += 10;
					PicRobot.create_Line( panel,
							rect.getLeftTopX() + 2, y,
							rect.getRightLowX() - 2, y, attr );
				}
				// In column layout y can be above the bottom of an earlier, taller column, so the
				// class starts below maxYRight.
				if ( isPropntVertical ) {
					if ( maxYRight > y ) {
						y = maxYRight;
					}
				}
				// The "EB" region draws no group headers. Groups 1 to 4 are merged into one list,
				// in that order, and always laid out column by column.
				if ( SystemConfig.getLocalRegion().equals( "EB" ) ) {
					y += 15;
					Vector vector2 = new Vector();
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) );
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0 ) {
						vector2.addAll( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) );
					}
					// type.size() counts empty classes too, so the extra 20 is added whenever more
					// than one class is passed in.
					if ( type.size() != 1 ) {
						y += 20;
					}
					// Items per column when the group is laid out column by column. Example: 7
					// items with PropntStyle 3 gives v = 3, so indices 0-2 go to column 0, 3-5 to
					// column 1 and 6 to column 2. An empty list gives v = 0, but the loop below
					// then never runs, so i / v is never evaluated.
					int v = ( int ) Math.ceil( ( double ) vector2.size()
							/ ( double ) PropntStyle );
					// Top edge of this group's columns. Line 129 returns y here at each new
					// column.
					float ay = y;
					for ( int i = 0; i < vector2.size(); i++ ) {
						if ( PropntStyle == 2 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 ) {
								iconX = ( leftTopX + w / 2 * 1 ) + 15;
								textX = leftTopX + w / 2 * 1 + 40 + 20;
							}
						} else if ( PropntStyle == 3 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 && i / v < 2 ) {
								iconX = ( leftTopX + w / 3 * 1 ) + 15;
								textX = leftTopX + w / 3 * 1 + 40 + 20;
							} else if ( i / v >= 2 && i / v < 3 ) {
								iconX = ( leftTopX + w / 3 * 2 ) + 15;
								textX = leftTopX + w / 3 * 2 + 40 + 20;
							}
						} else if ( PropntStyle == 4 ) {
							if ( i / v < 1 ) {
								iconX = leftTopX + 35;
								textX = leftTopX + 40 + 40;
							} else if ( i / v >= 1 && i / v < 2 ) {
								iconX = ( leftTopX + w / 4 * 1 ) + 15;
								textX = leftTopX + w / 4 * 1 + 40 + 20;
							} else if ( i / v >= 2 && i / v < 3 ) {
								iconX = ( leftTopX + w / 2 * 1 ) + 15;
								textX = leftTopX + w / 2 * 1 + 40 + 20;
							} else if ( i / v >= 3 ) {
								iconX = ( leftTopX + w / 4 * 3 ) + 15;
								textX = leftTopX + w / 4 * 3 + 40 + 20;
							}
						}
						// Each new column starts back at the group's top edge. This check runs
						// after x is chosen, so the first item of a column lands at ay.
						if ( i > 0 && i % v == 0 ) {
							y = ay;
						}
						String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathI();
						FileInfo drawFile = new FileInfo( iconFileName );
						FigIcon icon = PicRobotMethod.create_FigIcon(panel,
								drawFile, iconX, y );
						// The icon's record name and its "v$status" condition are both derived
						// from the signal's id, with the "confirm_flags" and "qual" suffixes.
						icon.setRecordname( new KeyID(
								( ( Relaysig ) vector2.get( i ) ).getId() )
								.deriveID( "confirm_flags" ).getKeyID() );
						KeyID key = new KeyID( ( ( Relaysig ) vector2.get( i ) )
								.getId() ).deriveID( "qual" );
						icon.getCondition_key()
								.put( "v$status", key.getKeyID() );
						String iconTypeName = null;
						if ( drawFile != null ) {
							iconTypeName = GConvertFromStr
									.convertIconTypeFileName( drawFile
											.getFileName() );
						}
						icon.setIconType( IconTypeParser.getIconType( "."
								+ iconTypeName ) );
						String propntName = ( ( Relaysig ) vector2.get( i ) )
								.getName();
						// Widths are measured with a bold font of the configured name and size,
						// whatever getPropntIsBOLD() returns.
						FontMetrics fm = panel.getFontMetrics( new Font(
								AutoGenIntervalDefines_jk.getPropntFontName(),
								Font.BOLD, AutoGenIntervalDefines_jk
										.getPropntFontSize() ) );
						// Estimated row count for the label. Example: a name 250 wide with
						// getPropntWidth() 100 gives 3. An empty name gives 0 rows, so no text is
						// drawn and bottomY is left as it was.
						int lineNumberPropnt = ( int ) Math
								.ceil( ( double ) fm.stringWidth( propntName )
										/ ( double ) AutoGenIntervalDefines_jk
												.getPropntWidth() );
						// split the name into rows no wider than the configured width
						String[] PropntNameRows_1 = new String[lineNumberPropnt];
						for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
							// Every row but the last reaches the limit, so the split normally
							// finishes within the estimated count. When the name runs out early,
							// the array is cut to the l rows already filled and the loop ends, so
							// no null row is drawn.
							if ( propntName.length() == 0 ) {
								String[] arrayLabel1 = new String[l];
								for ( int a = 0; a < arrayLabel1.length; a++ ) {
									arrayLabel1[a] = PropntNameRows_1[a];
								}
								PropntNameRows_1 = arrayLabel1;
							} else {
								// Greedy split: characters are added until the measured width
								// reaches the limit. The character that crosses the limit stays on
								// the row, so a row may be one character wider than
								// getPropntWidth().
								String str = propntName.substring( 0, 1 );
								propntName = propntName.substring( 1,
										propntName.length() );
								int width = fm.stringWidth( str );
								while (
								width < AutoGenIntervalDefines_jk
										.getPropntWidth()
										&& propntName.length() != 0 ) {
									str = str + propntName.substring( 0, 1 );
									width = fm.stringWidth( str );
									propntName = propntName.substring( 1,
											propntName.length() );
								}
								PropntNameRows_1[l] = str;
							}
						}
						// Only labels that end up with one or two rows are drawn. A single row is
						// offset 10 down from the icon's y. Two rows start at y + 4 and y + 2 +
						// font height.
						if ( PropntNameRows_1.length == 1 ) {
							PicRobotMethod.create_Textbox(panel,
									textX, y + 10,
									PropntNameRows_1[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
						} else if ( PropntNameRows_1.length == 2 ) {
							PicRobotMethod.create_Textbox(panel,
									textX, y + 4,
									PropntNameRows_1[0],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
							PicRobotMethod.create_Textbox(panel,
									textX, y + 2 + fm.getHeight(),
									PropntNameRows_1[1],
									AutoGenIntervalDefines_jk.getPropntFontName(),
									AutoGenIntervalDefines_jk.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk.getPropntIsVertical(),
									AutoGenIntervalDefines_jk.getPropntFontColor() );
						}
						// In this path every item advances 40 whatever the layout flag, and
						// bottomY follows the lowest point reached so far.
						y = y + 40;
						if ( y > maxYRight ) {
							maxYRight = y;
						}
						bottomY = maxYRight;
					}
				} else {
					// The 40 is added before group 1 even when group 1 is empty, so groups 2 to 5
					// then start 40 plus propnTypeDistance below.
					y += 40;
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 1 ) ).size() > 0 ) {
						// Group headers sit at typeX + 30. Group n uses header style index n - 1
						// (0 to 4).
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, "\u2160\u7c7b",
								AutoGenIntervalDefines_jk.getPropntCgFontName( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 0 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 0 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 1 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							// move the signals that are not device faults or anomalies to the end
							Vector vectorTemp = new Vector();
							// Walks from the end so that removing index d never shifts an entry
							// not yet visited. Entries whose names contain none of the four
							// fragments are collected in reverse order and appended, and the
							// caller's own Vector is changed in place. Example: n0..n3 with only
							// n1 and n3 matching none gives n0, n2, n3, n1.
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								// Column layout: i / v picks the column, and columns start at
								// fractions of w. Example: leftTopX 100, w 400 and PropntStyle 4
								// give icon x 135, 215, 315, 415 and text x 180, 260, 360, 460. A
								// PropntStyle other than 2, 3 or 4 leaves iconX and textX at their
								// previous values, initially 0.
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								// Row-by-row layout: i % PropntStyle picks the column. The first
								// column is inset further here (+75 and +120) than in the column
								// layout (+35 and +80).
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							// y is replaced by the value page(...) returns before each icon is
							// placed, so the icon, its label and bottomY are all placed relative
							// to the returned y.
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								// Bottom of this item's label. With font height 16 it is y + 34
								// for one row, and y + 43 for two rows (line 421). In column
								// layout this only reflects the last item drawn, which is why line
								// 1390 replaces it with maxYRight.
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							// Column layout: every item moves down 40, and maxYRight keeps the
							// tallest column for lines 455 and 1390.
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								// Row-by-row layout moves down 40 only after the last column of a
								// row or after the last item, so a partly filled row still gets
								// its height. Example: 5 items with PropntStyle 2 advance after i
								// = 1, 3 and 4, which is three rows or 120 in total.
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 2 ) ).size() > 0 ) {
						// Groups 2 to 5 are separated from the previous group by
						// propnTypeDistance. In column layout they also start no higher than the
						// tallest earlier column.
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2161\u7c7b";
						y = page( panel, typeX, y, rect );
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 1 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 1 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 2 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							// Icon files by group: 1 uses getPropntIconPathI(), 2 uses
							// getPropntIconPathII(), 3 uses getPropntIconPathIII(), 4 uses
							// getPropntIconPath4(), and 5 uses getPropntIconPathII() again.
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 3 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2162\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 2 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 2 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 3 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathIII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 4 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2163\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 3 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 3 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 4 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPath4();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					if ( ( ( Vector ) ( ( Vector ) type.get( k ) ).get( 5 ) ).size() > 0 ) {
						y += propnTypeDistance;
						if ( isPropntVertical ) {
							if ( maxYRight > y ) {
								y = maxYRight;
							}
						}
						String identification1 = "\u2164\u7c7b";
						PicRobotMethod.create_Textbox(panel,
								typeX + 30, y + 10, identification1,
								AutoGenIntervalDefines_jk.getPropntCgFontName( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgFontSize( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsBOLD( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsITALIC( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgIsVertical( 4 ),
								AutoGenIntervalDefines_jk.getPropntCgFontColor( 4 ) );
						Vector vector_1 = ( Vector ) ( ( Vector ) type.get( k ) )
								.get( 5 );
						if ( SystemConfig.getLocalRegion().equals( "SC" ) ) {
							Vector vectorTemp = new Vector();
							for ( int d = vector_1.size() - 1; d >= 0; d-- ) {
								if ( ( ( Relaysig ) vector_1
										.get( d ) ).getName().indexOf(
										"\u4e00\u6b21\u8bbe\u5907\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e00\u6b21\u8bbe\u5907\u5f02\u5e38" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u6545\u969c" ) == -1
										&& ( ( Relaysig ) vector_1
												.get( d ) ).getName().indexOf(
												"\u4e8c\u6b21\u8bbe\u5907\u6216\u56de\u8def\u5f02\u5e38" ) == -1 ) {
									vectorTemp.add( vector_1.get( d ) );
									vector_1.remove( d );
								}
							}
							vector_1.addAll( vectorTemp );
						}
						int v = ( int ) Math.ceil( ( double ) vector_1.size()
								/ ( double ) PropntStyle );
						float ay = y;
						for ( int i = 0; i < vector_1.size(); i++ ) {
							if ( isPropntVertical ) {
								if ( PropntStyle == 2 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i / v < 1 ) {
										iconX = leftTopX + 35;
										textX = leftTopX + 40 + 40;
									} else if ( i / v >= 1 && i / v < 2 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i / v >= 2 && i / v < 3 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i / v >= 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
								if ( i > 0 && i % v == 0 ) {
									y = ay;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i % 2 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 2 == 1 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i % 3 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 3 == 1 ) {
										iconX = ( leftTopX + w / 3 * 1 ) + 15;
										textX = leftTopX + w / 3 * 1 + 40 + 20;
									} else if ( i % 3 == 2 ) {
										iconX = ( leftTopX + w / 3 * 2 ) + 15;
										textX = leftTopX + w / 3 * 2 + 40 + 20;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i % 4 == 0 ) {
										iconX = leftTopX + 75;
										textX = leftTopX + 40 + 80;
									} else if ( i % 4 == 1 ) {
										iconX = ( leftTopX + w / 4 * 1 ) + 15;
										textX = leftTopX + w / 4 * 1 + 40 + 20;
									} else if ( i % 4 == 2 ) {
										iconX = ( leftTopX + w / 2 * 1 ) + 15;
										textX = leftTopX + w / 2 * 1 + 40 + 20;
									} else if ( i % 4 == 3 ) {
										iconX = ( leftTopX + w / 4 * 3 ) + 15;
										textX = leftTopX + w / 4 * 3 + 40 + 20;
									}
								}
							}
							y = page( panel, typeX, y, rect );
							String iconFileName = AutoGenIntervalDefines_jk.getPropntIconPathII();
							FileInfo drawFile = new FileInfo( iconFileName );
							FigIcon icon = PicRobotMethod.create_FigIcon(panel,
									drawFile, iconX, y );
							icon.setRecordname( new KeyID(
									( ( Relaysig ) vector_1.get( i ) ).getId() )
									.deriveID( "confirm_flags" ).getKeyID() );
							KeyID key = new KeyID( ( ( Relaysig ) vector_1
									.get( i ) ).getId() ).deriveID( "qual" );
							icon.getCondition_key().put( "v$status",
									key.getKeyID() );
							String iconTypeName = null;
							if ( drawFile != null ) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName( drawFile
												.getFileName() );
							}
							icon.setIconType( IconTypeParser.getIconType( "."
									+ iconTypeName ) );
							String propntName = ( ( Relaysig ) vector_1.get( i ) )
									.getName();
							FontMetrics fm = panel.getFontMetrics( new Font(
									AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD, AutoGenIntervalDefines_jk
											.getPropntFontSize() ) );
							int lineNumberPropnt = ( int ) Math
									.ceil( ( double ) fm
											.stringWidth( propntName )
											/ ( double ) AutoGenIntervalDefines_jk
													.getPropntWidth() );
							String[] PropntNameRows_1 = new String[lineNumberPropnt];
							for ( int l = 0; l < PropntNameRows_1.length; l++ ) {
								if ( propntName.length() == 0 ) {
									String[] arrayLabel1 = new String[l];
									for ( int a = 0; a < arrayLabel1.length; a++ ) {
										arrayLabel1[a] = PropntNameRows_1[a];
									}
									PropntNameRows_1 = arrayLabel1;
								} else {
									String str = propntName.substring( 0, 1 );
									propntName = propntName.substring( 1,
											propntName.length() );
									int width = fm.stringWidth( str );
									while (
									width < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& propntName.length() != 0 ) {
										str = str + propntName.substring( 0, 1 );
										width = fm.stringWidth( str );
										propntName = propntName.substring( 1,
												propntName.length() );
									}
									PropntNameRows_1[l] = str;
								}
							}
							if ( PropntNameRows_1.length == 1 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 10,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 10 + 8 + fm.getHeight();
							} else if ( PropntNameRows_1.length == 2 ) {
								PicRobotMethod.create_Textbox(panel,
										textX, y + 4,
										PropntNameRows_1[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								PicRobotMethod.create_Textbox(panel,
										textX, y + 2 + fm.getHeight(),
										PropntNameRows_1[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor() );
								bottomY = y + 3 + 8 + fm.getHeight()
										+ fm.getHeight();
							}
							if ( isPropntVertical ) {
								y = y + 40;
								if ( y > maxYRight ) {
									maxYRight = y;
								}
							} else {
								if ( PropntStyle == 2 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 2 == 1 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 3 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 3 == 2 ) {
										y = y + 40;
									}
								} else if ( PropntStyle == 4 ) {
									if ( i == vector_1.size() - 1 ) {
										y = y + 40;
									} else if ( i % 4 == 3 ) {
										y = y + 40;
									}
								}
							}
						}
					}
					// In column layout the columns end at different heights, so the group's bottom
					// is the tallest column, not the last item drawn.
					if ( isPropntVertical ) {
						bottomY = maxYRight;
					}
				}
			}
			// Before the next class's separator, y is aligned to the tallest column of this class
			// so the separator does not cut through a column.
			if ( isPropntVertical ) {
				if ( maxYRight > y ) {
					y = maxYRight;
				}
			}
		}
		// With isPage set, a frame whose content ends above 800 is stretched to 800. Otherwise the
		// frame ends 10 below the content. Example: bottomY 620 gives 800 when isPage is set, and
		// bottomY 900 gives 910.
		if ( isPage && bottomY < 800 ) {
			rect.setRightLowY( 800 );
		} else {
			rect.setRightLowY( bottomY + 10 );
		}
		// Runs only after the last textbox is placed and the bottom edge is set, just before rect
		// is adjusted and redrawn.
		recoverInit();
		rect.adjust();
		rect.redraw();
	}

    /**
     * 在图例矩形中按类别绘制设备关联信号的图标和名称，并按内容调整矩形高度。
     * @param fig 图例矩形
     * @param draw_panel 画板
     * @param devid 设备ID
     */
    public static void drawPropnt4LJ(FigRectangle fig,  DrawPanel draw_panel,String devid) {

        // A null rectangle returns before the query runs and before anything is drawn.
        if(fig == null) return;

        // The header for category k is TYPE_I[k - 1], and the same index k - 1 picks that header's
        // font settings.
        String[] TYPE_I = {"Ⅰ类","Ⅱ类","Ⅲ类","Ⅳ类","Ⅴ类","无类型"};
        Vector<String> figType = new Vector<String>();
        // The query result is indexed as described at line 71. Its entries are cast straight to
        // Vector and Relaysig without checks.
        Vector v = SQLAction_jk.query_new_RelaysigNamesByDevId4LJ(devid );
        float fig_x = fig.getX();
        float rtmp_y = fig.getY(); // 当前绘制的Y坐标
        float current_x = fig.getLeftTopX();  // 表格矩形的起始X坐标
        float current_y = fig.getLeftTopY(); // 表格矩形的起始Y坐标


        float width = fig.getW();// 表格宽
        float height = fig.getH();// 表格高
        // If no signal is drawn, classes_y keeps this starting value and the rectangle bottom
        // becomes fig.getY() + 10.
        float classes_y = rtmp_y; // 图例底部的Y坐标
        // Column x positions are based on the rectangle's left edge and width. For a left edge of
        // 100 and a width of 800, the icons sit at 175, 325, 515 and 710, and each name starts 45
        // to the right of its icon.
        float i_img_x=current_x+width*0/4+35+40;   // 第一列图标的X坐标
        float i_word_x = i_img_x+40+5;		// 第一列文字的X坐标

        float ii_img_x=current_x+width*1/4+10+15;  //第二列图标的X坐标
        float ii_word_x = ii_img_x + 40 + 5; 	//第二列文字的X坐标

        float iii_img_x=current_x+width*2/4+5+10;    //第三列图标的X坐标
        float iii_word_x = iii_img_x + 40 + 5; 	//第三列文字的X坐标

        float iv_img_x=current_x+width*3/4+10;    //第四列图标的X坐标
        float iv_word_x = iv_img_x + 40+5;		//第4列文字的X坐标

        float img_x = 0;
        float word_x = 0 ;

        // max_y is the lowest y reached by any vertical column. It is only raised, never lowered.
        float max_y = rtmp_y;
        SVGExchangeAttribute sat =  new SVGExchangeAttribute();
        sat.setStokeColor(fig.getOriginalColor());
        sat.setLineWidth(fig.getLineWidth());
        sat.setLineStyle(fig.getLineStyle());
        for (int g = 0; g < v.size(); g++) {
            // Each element of v is a Vector whose entry 0 is the group title and whose entries 1
            // to 5 are the signal lists of the five categories. A group whose five lists are all
            // empty draws nothing and adds no separator.
            if (  ((Vector) ((Vector) v.get(g)).get(1) ).size() > 0
                    || ((Vector) ((Vector) v.get(g)).get(2) ).size() > 0
                    ||((Vector) ((Vector) v.get(g)).get(3) ).size() > 0 
                    ||((Vector) ((Vector) v.get(g)).get(4) ).size() > 0 
                    ||((Vector) ((Vector) v.get(g)).get(5) ).size() > 0 ) {

                // The separator goes before every drawn group except index 0. The test is on g,
                // not on how many groups were drawn, so a skipped group 0 still lets group 1 draw
                // a separator.
                if (g != 0) {

                    // The separator sits 10 below the previous content and spans the rectangle
                    // width, inset 2 on each side.
                    rtmp_y += 10;
                    PicRobot.create_Line(draw_panel, fig.getLeftTopX()+2, rtmp_y, fig.getRightLowX()-2, rtmp_y,sat);

                }
                // Vertical columns end at different heights. The next group starts below the
                // tallest one so it does not overlap a longer column.
                if(isPropntVertical && max_y > rtmp_y){
                    rtmp_y = max_y;
                }

                // Group titles are drawn only when v holds more than one group. The font settings
                // for a title are looked up by the group index g.
                if(v.size()>1){

                    //图例信息在不同area分组，需创建图例标题
                    PicRobotMethod.create_Textbox(draw_panel, fig_x + 10, rtmp_y+10, ((Vector<?>) v.get(g)).get(0).toString(),
                            AutoGenIntervalDefines_jk.getPropntCgFontName(g), AutoGenIntervalDefines_jk.getPropntCgFontSize(g), 
                            AutoGenIntervalDefines_jk.getPropntCgIsBOLD(g), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(g), AutoGenIntervalDefines_jk.getPropntCgIsVertical(g),7);

                    // This reserves 40 below the title before the signals start.
                    rtmp_y += 40;
                }

                // Region "EB" fills four columns column-first, whatever isPropntVertical says.
                // Every other region draws each category under its own header.
                if(SystemConfig.getLocalRegion().equals("EB")){

                    // Lists 1 to 4 are merged in that order, so the column-first fill below keeps
                    // the category order top to bottom, then left to right. List 5 is not added
                    // here and is not drawn in this branch.
                    Vector allRelays = new Vector();
                    if(((Vector) ((Vector) v.get(g)).get(1) ).size() > 0){
                        allRelays.addAll((Vector) ((Vector) v.get(g)).get(1));
                    }
                    if(((Vector) ((Vector) v.get(g)).get(2) ).size() > 0){
                        allRelays.addAll((Vector) ((Vector) v.get(g)).get(2));
                    }
                    if(((Vector) ((Vector) v.get(g)).get(3) ).size() > 0){
                        allRelays.addAll((Vector) ((Vector) v.get(g)).get(3));
                    }
                    if(((Vector) ((Vector) v.get(g)).get(4) ).size() > 0){
                        allRelays.addAll((Vector) ((Vector) v.get(g)).get(4));
                    }

                    // With more than one group this branch adds 20 more below the 40 reserved for
                    // the title.
                    if(v.size() != 1){//关联多个区域时

                        rtmp_y += 20;
                    }

                    // With fewer than 4 signals pic_size is 1, so only that many columns are used.
                    // When allRelays is empty the loop below never runs, so the division on line
                    // 123 never sees a zero pic_size.
                    int pic_size =(int)Math.ceil((double)allRelays.size()/ (double)4); //每列的图片数量 
                    float start_y = rtmp_y; // 各列起始的Y坐标

                    for (int e = 0; e < allRelays.size(); e++) {

                        // flow stays in 0..3 because pic_size is ceil(n/4). With 10 signals
                        // pic_size is 3, and items 0-2, 3-5, 6-8 and 9 go to columns 0, 1, 2 and
                        // 3.
                        int flow = e / pic_size;//所在列

                        if (flow < 1) {       

                            img_x =  i_img_x;
                            word_x = i_word_x;

                        } else if (flow >= 1 && flow < 2) {

                            img_x =  ii_img_x;
                            word_x = ii_word_x;

                        } else if (flow >= 2 && flow < 3) {

                            img_x =  iii_img_x;
                            word_x =  iii_word_x;

                        } else if (flow >= 3) {

                            img_x =  iv_img_x;
                            word_x =  iv_word_x;
                        }

                        // A remainder of zero marks the first item of every column after the
                        // first. That item goes back to start_y so the columns line up at the top.
                        // The e > 0 test leaves the first item of column 0 where it is.
                        if(e > 0 && e % pic_size == 0 ) {//重新对Y坐标赋值

                            rtmp_y =  start_y; 
                        }

                        String figIconName = "";                       
                        String signalName = ((Relaysig)allRelays.get(e)).getName();

                        String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPathI();
                        FileInfo iconFile = new FileInfo(relayIconPath);
                        FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                        // The icon's record name is the signal id derived with "confirm_flags".
                        // Its "v$status" condition key is the same id derived with "qual".
                        fi.setRecordname( new KeyID(((Relaysig)allRelays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                        KeyID  kk = new KeyID( ((Relaysig)allRelays.get(e)).getId() ).deriveID("qual");
                        fi.getCondition_key().put("v$status",kk.getKeyID());
                        String icon_type = null;
                        if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                        // The icon type is looked up by the file's type name with a leading ".".
                        fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                        
                        String strtmp = signalName;
                        // 按宽度把信号名称拆成多行
                        FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                        // The slot count is ceil(text width / getPropntWidth()). For example, a
                        // name 130 wide with a width setting of 60 gets 3 slots. A name of zero
                        // width gets no slot, so no text box is drawn for it and classes_y is not
                        // moved by it.
                        String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getPropntWidth())];
                        // Slots are filled in order and the loop stops at the slot count, so any
                        // text still left in strtmp after the last slot is not drawn.
                        for(int m = 0; m < figname.length; m++){
                            // When the text runs out before every slot is filled, the array is cut
                            // down to the m chunks already made. That also ends the loop, because
                            // figname.length becomes m.
                            if(strtmp.length() == 0){
                                String[] ss = new String[m];
                                for(int i = 0; i < ss.length; i++){
                                    ss[i] = figname[i];
                                }
                                figname = ss;
                            }else{
                                String st = strtmp.substring(0, 1);
                                strtmp = strtmp.substring(1, strtmp.length());
                                int length = fm.stringWidth(st);
                                // Characters are added one at a time until the chunk is at least
                                // getStPropntWidth() wide or the text runs out. Every chunk except
                                // the last is therefore at least that wide, and it can pass it by
                                // up to one character's width.
                                while(length < AutoGenIntervalDefines_jk.getStPropntWidth() && strtmp.length() != 0){
                                    st += strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    length = fm.stringWidth(st);
                                }
                                figname[m] = st;
                            }
                        }
                        // Only names that split into one or two chunks get text boxes. With three
                        // or more chunks the icon is placed alone.
                        if(figname.length == 1){
                            PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            float text_bottom_y = rtmp_y + 18 + fm.getHeight();
                        }else if(figname.length == 2){
                            PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            float text_bottom_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                        }

                        // Each item takes a row pitch of 40. That matches the 40 reserved after a
                        // group title.
                        rtmp_y += 40;

                        if(rtmp_y > max_y){
                            max_y = rtmp_y;
                        }
                        // Here classes_y follows max_y after every item. The rectangle bottom then
                        // lands one row pitch below the start of the last row of the tallest
                        // column.
                        classes_y = max_y;
                    }

                }else{//按类别分组展示

                    ////////////////////////////////第1类状信号////////////////////////////////////

                    float temp_y = 0;
                    // Category 1 draws its header 10 below y at fig_x + 30. Its items start on the
                    // same y as the header.
                    if( ((Vector<?>) ((Vector<?>) v.get(g)).get(1) ).size() > 0) {

                        PicRobotMethod.create_Textbox(draw_panel, fig_x + 30,  rtmp_y+10,  TYPE_I[0],
                                AutoGenIntervalDefines_jk.getPropntCgFontName(0), AutoGenIntervalDefines_jk.getPropntCgFontSize(0), 
                                AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
                                AutoGenIntervalDefines_jk.getPropntCgIsVertical(0), AutoGenIntervalDefines_jk.getPropntCgFontColor(0));

                        Vector relays = (Vector) ((Vector<?>) v.get(g)).get(1);
                        int relay_picture_number = 0;  // 图片在此类中所在的列
                        // Items per column in vertical mode is ceil(n / 4). For example, 5 signals
                        // give 2 per column, filling columns 0, 0, 1, 1, 2.
                        int picture_y = (int) Math.ceil(relays.size()/(double)4); //每列的图片数量 
                        // temp_y records the header row so that each vertical column can restart
                        // there.
                        temp_y = rtmp_y;
                        for (int e = 0; e < relays.size(); e++) {

                            // 图片X坐标
                            if(isPropntVertical){   //竖排

                                // In vertical mode each category fills column 0 first with
                                // picture_y items, then column 1, and so on. picture_y is at least
                                // 1 here because the list is non-empty.
                                relay_picture_number = e/picture_y;

                                if(relay_picture_number < 1)  {       
                                    img_x =  i_img_x;
                                    word_x = i_word_x;
                                }else if(relay_picture_number >=1 && relay_picture_number < 2){

                                    img_x =  ii_img_x;
                                    word_x = ii_word_x;

                                }else if(relay_picture_number >=2 && relay_picture_number < 3){

                                    img_x =  iii_img_x;
                                    word_x =  iii_word_x;

                                }else if(relay_picture_number >=3){

                                    img_x =  iv_img_x;
                                    word_x =  iv_word_x;
                                }

                                // This restarts each new column at the y of the category header
                                // row, temp_y.
                                if(e > 0 && e % picture_y == 0 ){//重新对Y坐标赋值
                                    rtmp_y = temp_y; 
                                }

                            }else{//横排

                                // In horizontal mode items fill a row left to right, with the
                                // column taken from e % 4.
                                if (e % 4 == 0 ) {

                                    img_x = i_img_x;
                                    word_x = i_word_x;

                                } else if (e % 4 == 1) {

                                    img_x = ii_img_x;
                                    word_x = ii_word_x;

                                } else if (e % 4 == 2) {

                                    img_x = iii_img_x;
                                    word_x = iii_word_x;

                                } else if (e % 4 == 3) {

                                    img_x = iv_img_x;
                                    word_x = iv_word_x;
                                } 
                            }

                            String figIconName = "";                       
                            String signalName = ((Relaysig)relays.get(e)).getName();

                            String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPathI();
                            FileInfo iconFile = new FileInfo(relayIconPath);
                            FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                            fi.setRecordname( new KeyID(((Relaysig)relays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID  kk = new KeyID( ((Relaysig)relays.get(e)).getId() ).deriveID("qual");
                            fi.getCondition_key().put("v$status",kk.getKeyID());
                            String icon_type = null;
                            if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                            fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                           
                            String strtmp = signalName;
                            // 按宽度把信号名称拆成多行
                            FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getPropntWidth())];
                            for(int m = 0; m < figname.length; m++){
                                if(strtmp.length() == 0){
                                    String[] ss = new String[m];
                                    for(int i = 0; i < ss.length; i++){
                                        ss[i] = figname[i];
                                    }
                                    figname = ss;
                                }else{
                                    String st = strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    int length = fm.stringWidth(st);
                                    while(length < AutoGenIntervalDefines_jk.getStPropntWidth() && strtmp.length() != 0){
                                        st += strtmp.substring(0, 1);
                                        strtmp = strtmp.substring(1, strtmp.length());
                                        length = fm.stringWidth(st);
                                    }
                                    figname[m] = st;
                                }
                            }
                            if(figname.length == 1){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                // In horizontal mode classes_y ends as the text bottom of the last
                                // item drawn, which sits in the lowest row. With a font height of
                                // 16, a one-line name at y gives y + 34 and a two-line name gives
                                // y + 43.
                                classes_y = rtmp_y + 18 + fm.getHeight();
                            }else if(figname.length == 2){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                            }

                            if(isPropntVertical){   //竖排

                                // In vertical mode every item moves y down one row, and max_y
                                // keeps the lowest point reached by any column.
                                rtmp_y += 40;

                                if(rtmp_y > max_y){
                                    max_y = rtmp_y;
                                }

                            }else{//横排
                                // In horizontal mode y moves down 40 after the fourth item of a
                                // row or after the last item, so a partly filled last row still
                                // takes a full row. For example, 6 signals advance at e = 3 and e
                                // = 5, for 80 in total.
                                if(e == relays.size()-1){
                                    rtmp_y += 40;
                                }else{
                                    if(e % 4 == 3) rtmp_y += 40;
                                }
                            }
                        }

                    }

                    ////////////////////////////////第2类状信号////////////////////////////////////

                    if(  ((Vector) ((Vector) v.get(g)).get(2) ).size() > 0  ) {

                        // Each later category starts propnTypeDistance below the previous one. As
                        // an int field, propnTypeDistance is 0 until it is assigned.
                        rtmp_y += propnTypeDistance;

                        // In vertical mode the previous category's columns can end lower than
                        // rtmp_y. The header moves below the tallest one so that it does not
                        // overlap them.
                        if(isPropntVertical){//如果是竖排
                            if(max_y > rtmp_y){
                                rtmp_y = max_y;
                            }
                        }

                        PicRobotMethod.create_Textbox(draw_panel, fig_x + 30,  rtmp_y+10,  TYPE_I[1],
                                AutoGenIntervalDefines_jk.getPropntCgFontName(1), AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
                                AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
                                AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntCgFontColor(1));

                        // Categories 2 to 4 repeat the category 1 layout with their own header
                        // index and icon path.
                        Vector relays = (Vector) ((Vector<?>) v.get(g)).get(2);
                        int relay_picture_number = 0;  // 图片在此类中所在的列
                        int picture_y = (int) Math.ceil(relays.size()/(double)4); //每列的图片数量 
                        temp_y = rtmp_y;

                        for (int e = 0; e < relays.size(); e++) {

                            // 图片X坐标
                            if(isPropntVertical){   //竖排

                                relay_picture_number = e/picture_y;

                                if(relay_picture_number < 1)  {       

                                    img_x =  i_img_x;
                                    word_x = i_word_x;

                                }else if(relay_picture_number >=1 && relay_picture_number < 2){

                                    img_x =  ii_img_x;
                                    word_x = ii_word_x;

                                }else if(relay_picture_number >=2 && relay_picture_number < 3){

                                    img_x =  iii_img_x;
                                    word_x =  iii_word_x;

                                }else if(relay_picture_number >=3){

                                    img_x =  iv_img_x;
                                    word_x =  iv_word_x;
                                }

                                if(e > 0 && e % picture_y == 0 ){//重新对Y坐标赋值
                                    rtmp_y = temp_y; 
                                }

                            }else{//横排

                                if (e % 4 == 0) {

                                    img_x = i_img_x;
                                    word_x = i_word_x;

                                } else if (e % 4 == 1) {

                                    img_x = ii_img_x;
                                    word_x = ii_word_x;

                                } else if (e % 4 == 2) {

                                    img_x = iii_img_x;
                                    word_x = iii_word_x;

                                } else if (e % 4 == 3) {

                                    img_x = iv_img_x;
                                    word_x = iv_word_x;
                                } 
                            }

                            String figIconName = "";                       
                            String signalName = ((Relaysig)relays.get(e)).getName();

                            String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPathII();
                            FileInfo iconFile = new FileInfo(relayIconPath);
                            FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                            fi.setRecordname( new KeyID(((Relaysig)relays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID  kk = new KeyID( ((Relaysig)relays.get(e)).getId() ).deriveID("qual");
                            fi.getCondition_key().put("v$status",kk.getKeyID());
                            String icon_type = null;
                            if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                            fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                        
                            String strtmp = signalName;
                            // 按宽度把信号名称拆成多行
                            FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getStPropntWidth())];
                            for(int m = 0; m < figname.length; m++){
                                if(strtmp.length() == 0){
                                    String[] ss = new String[m];
                                    for(int i = 0; i < ss.length; i++){
                                        ss[i] = figname[i];
                                    }
                                    figname = ss;
                                }else{
                                    String st = strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    int length = fm.stringWidth(st);
                                    while(length < AutoGenIntervalDefines_jk.getPropntWidth() && strtmp.length() != 0){
                                        st += strtmp.substring(0, 1);
                                        strtmp = strtmp.substring(1, strtmp.length());
                                        length = fm.stringWidth(st);
                                    }
                                    figname[m] = st;
                                }
                            }
                            if(figname.length == 1){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 18 + fm.getHeight();
                            }else if(figname.length == 2){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                            }

                            if(isPropntVertical){   //竖排

                                rtmp_y += 40;

                                if(rtmp_y > max_y){
                                    max_y = rtmp_y;
                                }
                            }else{
                                if(e == relays.size()-1){
                                    rtmp_y += 40;
                                }else{
                                    if(e % 4 == 3) rtmp_y += 40;
                                }
                            }
                        }

                    }

                    ////////////////////////////////第3类状信号////////////////////////////////////

                    if(  ((Vector) ((Vector) v.get(g)).get(3) ).size() > 0  ) {

                        // The same spacing and vertical snap as category 2 are used here.
                        rtmp_y += propnTypeDistance;
                        if(isPropntVertical){//如果是竖排
                            if(max_y > rtmp_y){
                                rtmp_y = max_y;
                            }
                        }


                        PicRobotMethod.create_Textbox(draw_panel, fig_x + 30,  rtmp_y+10, TYPE_I[2],
                                AutoGenIntervalDefines_jk.getPropntCgFontName(2), AutoGenIntervalDefines_jk.getPropntCgFontSize(2), 
                                AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2),
                                AutoGenIntervalDefines_jk.getPropntCgIsVertical(2), AutoGenIntervalDefines_jk.getPropntCgFontColor(2));

                        Vector relays = (Vector)((Vector<?>) v.get(g)).get(3);
                        int relay_picture_number = 0;  // 图片在此类中所在的列
                        int picture_y = (int) Math.ceil(relays.size()/(double)4); //每列的图片数量 
                        temp_y = rtmp_y;

                        for (int e = 0; e < relays.size(); e++) {

                            // 图片X坐标
                            if(isPropntVertical){   //竖排

                                relay_picture_number = e/picture_y;

                                if(relay_picture_number < 1)  {       

                                    img_x =  i_img_x;
                                    word_x = i_word_x;

                                }else if(relay_picture_number >=1 && relay_picture_number < 2){

                                    img_x =  ii_img_x;
                                    word_x = ii_word_x;

                                }else if(relay_picture_number >=2 && relay_picture_number < 3){

                                    img_x =  iii_img_x;
                                    word_x =  iii_word_x;

                                }else if(relay_picture_number >=3){

                                    img_x =  iv_img_x;
                                    word_x =  iv_word_x;
                                }

                                if(e > 0 && e % picture_y == 0 ){//重新对Y坐标赋值
                                    rtmp_y = temp_y; 
                                }

                            }else{//横排

                                if (e % 4 == 0) {

                                    img_x = i_img_x;
                                    word_x = i_word_x;

                                } else if (e % 4 == 1) {

                                    img_x = ii_img_x;
                                    word_x = ii_word_x;

                                } else if (e % 4 == 2) {

                                    img_x = iii_img_x;
                                    word_x = iii_word_x;

                                } else if (e % 4 == 3) {

                                    img_x = iv_img_x;
                                    word_x = iv_word_x;
                                } 
                            }

                            String figIconName = "";                       
                            String signalName = ((Relaysig)relays.get(e)).getName();

                            String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPathIII();
                            FileInfo iconFile = new FileInfo(relayIconPath);
                            FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                            fi.setRecordname( new KeyID(((Relaysig)relays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID  kk = new KeyID( ((Relaysig)relays.get(e)).getId() ).deriveID("qual");
                            fi.getCondition_key().put("v$status",kk.getKeyID());
                            String icon_type = null;
                            if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                            fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                           
                            String strtmp = signalName;
                            // 按宽度把信号名称拆成多行
                            FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getPropntWidth())];
                            for(int m = 0; m < figname.length; m++){
                                if(strtmp.length() == 0){
                                    String[] ss = new String[m];
                                    for(int i = 0; i < ss.length; i++){
                                        ss[i] = figname[i];
                                    }
                                    figname = ss;
                                }else{
                                    String st = strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    int length = fm.stringWidth(st);
                                    while(length < AutoGenIntervalDefines_jk.getPropntWidth() && strtmp.length() != 0){
                                        st += strtmp.substring(0, 1);
                                        strtmp = strtmp.substring(1, strtmp.length());
                                        length = fm.stringWidth(st);
                                    }
                                    figname[m] = st;
                                }
                            }
                            if(figname.length == 1){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 18 + fm.getHeight();
                            }else if(figname.length == 2){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                            }

                            if(isPropntVertical){   //竖排

                                rtmp_y += 40;

                                if(rtmp_y > max_y){
                                    max_y = rtmp_y;
                                }
                            }else{
                                if(e == relays.size()-1){
                                    rtmp_y += 40;
                                }else{
                                    if(e % 4 == 3) rtmp_y += 40;
                                }
                            }
                        }

                    }

                    ////////////////////////////////第4类状信号////////////////////////////////////

                    if(  ((Vector) ((Vector) v.get(g)).get(4) ).size() > 0  ) {

                        // The same spacing and vertical snap as category 2 are used here.
                        rtmp_y += propnTypeDistance;
                        if(isPropntVertical){//如果是竖排
                            if(max_y > rtmp_y){
                                rtmp_y = max_y;
                            }
                        }

                        PicRobotMethod.create_Textbox(draw_panel, fig_x + 30,  rtmp_y+10,  TYPE_I[3],
                                AutoGenIntervalDefines_jk.getPropntCgFontName(3), AutoGenIntervalDefines_jk.getPropntCgFontSize(3), 
                                AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3),
                                AutoGenIntervalDefines_jk.getPropntCgIsVertical(3), AutoGenIntervalDefines_jk.getPropntCgFontColor(3));

                        Vector relays = (Vector) ((Vector<?>) v.get(g)).get(4);
                        int relay_picture_number = 0;  // 图片在此类中所在的列
                        int picture_y = (int) Math.ceil(relays.size()/(double)4); //每列的图片数量 
                        temp_y = rtmp_y;

                        for (int e = 0; e < relays.size(); e++) {

                            // 图片X坐标
                            if(isPropntVertical){   //竖排

                                relay_picture_number = e/picture_y;

                                if(relay_picture_number < 1)  {       

                                    img_x =  i_img_x;
                                    word_x = i_word_x;

                                }else if(relay_picture_number >=1 && relay_picture_number < 2){

                                    img_x =  ii_img_x;
                                    word_x = ii_word_x;

                                }else if(relay_picture_number >=2 && relay_picture_number < 3){

                                    img_x =  iii_img_x;
                                    word_x =  iii_word_x;

                                }else if(relay_picture_number >=3){

                                    img_x =  iv_img_x;
                                    word_x =  iv_word_x;
                                }

                                if(e > 0 && e % picture_y == 0 ){//重新对Y坐标赋值
                                    rtmp_y = temp_y; 
                                }

                            }else{//横排

                                if (e % 4 == 0) {

                                    img_x = i_img_x;
                                    word_x = i_word_x;

                                } else if (e % 4 == 1) {

                                    img_x = ii_img_x;
                                    word_x = ii_word_x;

                                } else if (e % 4 == 2) {

                                    img_x = iii_img_x;
                                    word_x = iii_word_x;

                                } else if (e % 4 == 3) {

                                    img_x = iv_img_x;
                                    word_x = iv_word_x;
                                } 
                            }

                            String figIconName = "";                       
                            String signalName = ((Relaysig)relays.get(e)).getName();

                            String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPath4();
                            FileInfo iconFile = new FileInfo(relayIconPath);
                            FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                            fi.setRecordname( new KeyID(((Relaysig)relays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID  kk = new KeyID( ((Relaysig)relays.get(e)).getId() ).deriveID("qual");
                            fi.getCondition_key().put("v$status",kk.getKeyID());
                            String icon_type = null;
                            if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                            fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                            
                            String strtmp = signalName;
                            // 按宽度把信号名称拆成多行
                            FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getPropntWidth())];
                            for(int m = 0; m < figname.length; m++){
                                if(strtmp.length() == 0){
                                    String[] ss = new String[m];
                                    for(int i = 0; i < ss.length; i++){
                                        ss[i] = figname[i];
                                    }
                                    figname = ss;
                                }else{
                                    String st = strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    int length = fm.stringWidth(st);
                                    while(length < AutoGenIntervalDefines_jk.getPropntWidth() && strtmp.length() != 0){
                                        st += strtmp.substring(0, 1);
                                        strtmp = strtmp.substring(1, strtmp.length());
                                        length = fm.stringWidth(st);
                                    }
                                    figname[m] = st;
                                }
                            }
                            if(figname.length == 1){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 18 + fm.getHeight();
                            }else if(figname.length == 2){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                            }
                            if(isPropntVertical){   //竖排

                                rtmp_y += 40;

                                if(rtmp_y > max_y){
                                    max_y = rtmp_y;
                                }
                            }else{
                                if(e == relays.size()-1){
                                    rtmp_y += 40;
                                }else{
                                    if(e % 4 == 3) rtmp_y += 40;
                                }
                            }
                        }

                    }

                    ////////////////////////////////第5类状信号////////////////////////////////////

                    if(  ((Vector) ((Vector) v.get(g)).get(5) ).size() > 0  ) {

                        // Category 5 takes the same propnTypeDistance step as the other
                        // categories. In vertical mode its header is placed at rtmp_y as it
                        // stands.
                        rtmp_y += propnTypeDistance;

                        PicRobotMethod.create_Textbox(draw_panel, fig_x + 30,  rtmp_y+10, TYPE_I[4],
                                AutoGenIntervalDefines_jk.getPropntCgFontName(4), AutoGenIntervalDefines_jk.getPropntCgFontSize(4), 
                                AutoGenIntervalDefines_jk.getPropntCgIsBOLD(4), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(4),
                                AutoGenIntervalDefines_jk.getPropntCgIsVertical(4), AutoGenIntervalDefines_jk.getPropntCgFontColor(4));

                        Vector relays = (Vector) ((Vector<?>) v.get(g)).get(5);
                        int relay_picture_number = 0;  // 图片在此类中所在的列
                        int picture_y = (int) Math.ceil(relays.size()/(double)4); //每列的图片数量 
                        temp_y = rtmp_y;

                        for (int e = 0; e < relays.size(); e++) {

                            // 图片X坐标
                            if(isPropntVertical){   //竖排

                                relay_picture_number = e/picture_y;

                                if(relay_picture_number < 1)  {       

                                    img_x =  i_img_x;
                                    word_x = i_word_x;

                                }else if(relay_picture_number >=1 && relay_picture_number < 2){

                                    img_x =  ii_img_x;
                                    word_x = ii_word_x;

                                }else if(relay_picture_number >=2 && relay_picture_number < 3){

                                    img_x =  iii_img_x;
                                    word_x =  iii_word_x;

                                }else if(relay_picture_number >=3){

                                    img_x =  iv_img_x;
                                    word_x =  iv_word_x;
                                }

                                if(e > 0 && e % picture_y == 0 ){//重新对Y坐标赋值
                                    rtmp_y = temp_y; 
                                }

                            }else{//横排

                                if (e % 4 == 0) {

                                    img_x = i_img_x;
                                    word_x = i_word_x;

                                } else if (e % 4 == 1) {

                                    img_x = ii_img_x;
                                    word_x = ii_word_x;

                                } else if (e % 4 == 2) {

                                    img_x = iii_img_x;
                                    word_x = iii_word_x;

                                } else if (e % 4 == 3) {

                                    img_x = iv_img_x;
                                    word_x = iv_word_x;
                                } 
                            }

                            String figIconName = "";                       
                            String signalName = ((Relaysig)relays.get(e)).getName();

                            String relayIconPath = AutoGenIntervalDefines_jk.getPropntIconPathI();
                            FileInfo iconFile = new FileInfo(relayIconPath);
                            FigIcon fi =  PicRobotMethod.create_FigIcon( draw_panel, iconFile, img_x, rtmp_y);
                            fi.setRecordname( new KeyID(((Relaysig)relays.get(e)).getId()).deriveID("confirm_flags").getKeyID());
                            KeyID  kk = new KeyID( ((Relaysig)relays.get(e)).getId() ).deriveID("qual");
                            fi.getCondition_key().put("v$status",kk.getKeyID());
                            String icon_type = null;
                            if(iconFile != null) icon_type = GConvertFromStr.convertIconTypeFileName(iconFile.getFileName());
                            fi.setIconType(IconTypeParser.getIconType("."+icon_type));
                           
                            String strtmp = signalName;
                            // 按宽度把信号名称拆成多行
                            FontMetrics fm = draw_panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                            String[] figname = new String[(int) Math.ceil((double) fm.stringWidth(strtmp)/AutoGenIntervalDefines_jk.getPropntWidth())];
                            for(int m = 0; m < figname.length; m++){
                                if(strtmp.length() == 0){
                                    String[] ss = new String[m];
                                    for(int i = 0; i < ss.length; i++){
                                        ss[i] = figname[i];
                                    }
                                    figname = ss;
                                }else{
                                    String st = strtmp.substring(0, 1);
                                    strtmp = strtmp.substring(1, strtmp.length());
                                    int length = fm.stringWidth(st);
                                    while(length < AutoGenIntervalDefines_jk.getPropntWidth() && strtmp.length() != 0){
                                        st += strtmp.substring(0, 1);
                                        strtmp = strtmp.substring(1, strtmp.length());
                                        length = fm.stringWidth(st);
                                    }
                                    figname[m] = st;
                                }
                            }
                            if(figname.length == 1){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 10, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 18 + fm.getHeight();
                            }else if(figname.length == 2){
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 4, figname[0], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                PicRobotMethod.create_Textbox(draw_panel, word_x, rtmp_y + 2 + fm.getHeight(), figname[1], AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                                classes_y = rtmp_y + 11 + fm.getHeight() + fm.getHeight();
                            }

                            if(isPropntVertical){   //竖排

                                rtmp_y += 40;

                                if(rtmp_y > max_y){
                                    max_y = rtmp_y;
                                }
                            }else{
                                if(e == relays.size()-1){
                                    rtmp_y += 40;
                                }else{
                                    if(e % 4 == 3) rtmp_y += 40;
                                }
                            }
                        }

                    }

                    // In vertical mode the last item drawn can sit in a shorter column. The bottom
                    // is therefore taken from max_y, the lowest point reached by any column, and
                    // not from the last text.
                    if(isPropntVertical){//如果是竖排
                        classes_y = max_y;
                    }

                }

            }

            // This brings y down to the tallest column before the next group's separator is
            // placed.
            if(isPropntVertical){//如果是竖排
                if(max_y > rtmp_y){
                    rtmp_y = max_y;
                }
            }

        }

        // The rectangle bottom is set 10 below the lowest content. It is adjusted before the
        // redraw so the new height is painted.
        fig.setRightLowY(classes_y + 10);
        fig.adjust();

        fig.redraw();

    }
    
	/**
	 * 绘制保护装置
	 */
	public static void drawPropnt1type(FigRectangle fr,
			DrawPanel panel,String panel_devid)
	{
    	String[] data =  {"Ⅰ类","Ⅱ类","Ⅲ类","Ⅳ类","无类型"};
        int col = 2; //列数
        Vector propnt = new Vector();
        // Each entry is a group: index 0 is the heading text and index 1 is a Vector of Relaysig.
        propnt = SQLAction_jk.queryOneClassRelaysigByDevId(panel_devid);
    	// col stays 2 unless a column count is configured. Only the FJ and default branches use
    	// it.
    	if(AutoGenIntervalDefines_jk.getPropntCol()!=null){
    		col = AutoGenIntervalDefines_jk.getPropntCol().intValue();
    	}      
		if(SystemConfig.getLocalRegion().equals("LJ"))
		{
			float x = fr.getX();
			float y = fr.getY();
			float starX = fr.getLeftTopX();
			float starY = fr.getLeftTopY();
			fr.getRightLowY();
			float figW = fr.getW();
			fr.getH();
			//两列图符及名称的起始横坐标
			float figIX1 = starX + 10.0f;
			float patznX1 = starX + 40.0f + 15.0f;
			// The second column starts just past the frame's middle. With starX=0 and figW=300,
			// figIX2 is 155 and patznX2 is 200, while the first column uses 10 and 55.
			float figIX2 = starX + figW / 2.0f * 1.0f + 5.0f;
			float patznX2 = figIX2 + 40.0f + 5.0f;
			float figIY = starY;
			float figIX = 0.0f;
			float patznX = 0.0f;
			float endY = y;
			float deltaEY = y;
			SVGExchangeAttribute attr = new SVGExchangeAttribute();
			attr.setStokeColor(fr.getOriginalColor());
	        attr.setLineWidth(fr.getLineWidth());
			attr.setLineStyle(fr.getLineStyle());
			for(int i=0;i<propnt.size();i++)
			{
				//若当前类型保护为空，则不显示该类型。
				if(((Vector)((Vector)propnt.get(i)).get(1)).size() > 0)
				{
					// The first group never gets a separator line, even when it is empty and a
					// later group is the first one shown.
					if(i != 0)
					{
						y += 10.0f;
						//创建一条横线 分割保护装置
						PicRobot.create_Line(panel,fr.getLeftTopX() + 2.0f,y,fr.getRightLowX() - 2.0f,y,attr);
					}
					
					// In vertical mode deltaEY holds the lowest y reached by either column. The
					// next group starts below the taller column.
					if(isPropntVertical && deltaEY > y)
					{
						y = deltaEY;
					}
					
					PicRobotMethod.create_Textbox(panel
							,x + 10.0f,y + 10.0f
							,((Vector)propnt.get(i)).get(0).toString()
							,AutoGenIntervalDefines_jk.getPropntCgFontName(i)
							,AutoGenIntervalDefines_jk.getPropntCgFontSize(i)
							,AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i)
							,AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i)
							,AutoGenIntervalDefines_jk.getPropntCgIsVertical(i)
							,7);
					
					y += 40.0f;
					
					if(SystemConfig.getLocalRegion().equals("EB"))
					{
						Vector vector = new Vector();
						if(((Vector)((Vector)propnt.get(i)).get(1)).size() > 0) vector.addAll((Vector)((Vector)propnt.get(i)).get(1));
						
						// The extra 20 gap is added only when there is more than one group.
						if(propnt.size() != 1) y += 20.0f;
						// At least half the signals go in the first column, for example 5 gives 3
						// and 2. The group was checked non-empty above, so dataCol is at least 1
						// and k/dataCol cannot divide by zero.
						int dataCol=(int)Math.ceil(vector.size()/2.0);// 每列显示的个数

						float newStarY = y;
						for(int k=0;k<vector.size();k++)
						{
							if(k/dataCol<1){
								figIX  = figIX1 + 25.0f;
								patznX = patznX1 + 25.0f;
							}else if(k/dataCol>=1){
								figIX  = figIX2 + 11.0f;
								patznX = patznX2 + 11.0f;
							}
							// At the first entry of the second column, y goes back to where the
							// first column started.
							if(k == dataCol)
							{
								//栏目已满，开始绘制新的一列的数据
								y = newStarY;
							}
							String figname = "";
							String iconname = AutoGenIntervalDefines_jk.getPropntIconPathI();
							FileInfo info = new FileInfo(iconname); 

							FigIcon f = PicRobotMethod.create_FigIcon(panel,info,figIX,y);

							// The icon is bound to the signal id derived with "confirm_flags". Its
							// status condition is bound to the id derived with "qual".
							f.setRecordname(new KeyID((( Relaysig )vector.get(k)).getId()).deriveID("confirm_flags").getKeyID());

							KeyID qualit_id = new KeyID((( Relaysig )vector.get(k)).getId()).deriveID("qual");
							f.getCondition_key().put("v$status",qualit_id.getKeyID() );

							//--设置图标的类型
							String iconCode = null;
							if(info != null)
							{
								iconCode = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							f.setIconType(IconTypeParser.getIconType("." + iconCode));

							//按字符宽度把名称拆分成多行
							String tt = (( Relaysig )vector.get(k)).getName();
							Font font = new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getPropntFontSize());
							FontMetrics fontMetrics = panel.getFontMetrics(font);

							// Slot count is the name's pixel width divided by the configured
							// width, rounded up. For example, 130 px against a width of 60 gives 3
							// slots. An empty name gives 0 slots, so no text is drawn for it.
							String t[] = new String[(int)Math.ceil((double)fontMetrics.stringWidth(tt)/AutoGenIntervalDefines_jk.getPropntWidth())];
							for(int yy=0;yy<t.length;yy++)
							{
								// When the characters run out before every slot is filled, the
								// array is cut down to the lines actually built.
								if(tt.length()==0)
								{
									String[] nnt = new String[yy];
									for(int yyy=0;yyy<nnt.length;yyy++)
									{
										nnt[yyy] = t[yyy];
									}
									t = nnt;
									break;
								}
								String temp = tt.substring(0,1);
								tt = tt.substring(1,tt.length());
								int temp1 = fontMetrics.stringWidth(temp);
								// Each line takes characters until its width reaches the
								// configured width. A line can therefore end up one character
								// wider than the limit.
								while(temp1 < AutoGenIntervalDefines_jk.getPropntWidth() && tt.length()!=0)
								{
									temp += tt.substring(0,1);
									temp1 = fontMetrics.stringWidth(temp);
									tt = tt.substring(1,tt.length());
								}
								t[yy] = temp;
							}

							// Only the one-line and two-line results place text here.
							if(t.length == 1){
								PicRobotMethod.create_Textbox(panel
										,patznX,y + 10.0f
										,t[0]
										,AutoGenIntervalDefines_jk.getPropntFontName()
										,AutoGenIntervalDefines_jk.getPropntFontSize()
										,AutoGenIntervalDefines_jk.getPropntIsBOLD()
										,AutoGenIntervalDefines_jk.getPropntIsITALIC()
										,AutoGenIntervalDefines_jk.getPropntIsVertical()
										,AutoGenIntervalDefines_jk.getPropntFontColor());
								float textEndY = y + 18.0f + fontMetrics.getHeight();
							}else if(t.length == 2){
								PicRobotMethod.create_Textbox(panel
										,patznX,y + 4.0f
										,t[0]
										,AutoGenIntervalDefines_jk.getPropntFontName()
										,AutoGenIntervalDefines_jk.getPropntFontSize()
										,AutoGenIntervalDefines_jk.getPropntIsBOLD()
										,AutoGenIntervalDefines_jk.getPropntIsITALIC()
										,AutoGenIntervalDefines_jk.getPropntIsVertical()
										,AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel
										,patznX,y + 2.0f + fontMetrics.getHeight()
										,t[1]
										,AutoGenIntervalDefines_jk.getPropntFontName()
										,AutoGenIntervalDefines_jk.getPropntFontSize()
										,AutoGenIntervalDefines_jk.getPropntIsBOLD()
										,AutoGenIntervalDefines_jk.getPropntIsITALIC()
										,AutoGenIntervalDefines_jk.getPropntIsVertical()
										,AutoGenIntervalDefines_jk.getPropntFontColor());
								float textEndY = y + 11.0f + fontMetrics.getHeight() + fontMetrics.getHeight();
							}
							y += 40.0f;
							if(y>deltaEY)
								deltaEY=y;
							endY = deltaEY;
						}	
					}
					else
					{
						//数据窗口显示信息
						if(((Vector)((Vector)propnt.get(i)).get(1)).size() > 0)	
						{
							PicRobotMethod.create_Textbox(panel
									,x + 30.0f,y + 10.0f
									,"Ⅰ类"
									,AutoGenIntervalDefines_jk.getPropntCgFontName(0)
									,AutoGenIntervalDefines_jk.getPropntCgFontSize(0)
									,AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0)
									,AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0)
									,AutoGenIntervalDefines_jk.getPropntCgIsVertical(0)
									,AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
							
							Vector vec = (Vector)((Vector)propnt.get(i)).get(1);
							
							//名称中不含设备故障、异常字样的信号放到后面
							if(SystemConfig.getLocalRegion().equals("SC"))
							{
								Vector tvec = new Vector();
								// This walks backwards so that removing an entry does not shift
								// entries not yet visited. The moved signals are appended in
								// reverse of their first order: with A, B and C all moved, the
								// list ends C, B, A. The vector returned by the query is changed
								// in place.
								for(int dddd=vec.size()-1;dddd>=0;dddd--)
								{
									if(((Relaysig)vec.get(dddd)).getName().indexOf("一次设备故障") == -1
											&&((Relaysig)vec.get(dddd)).getName().indexOf("一次设备异常") == -1
											&&((Relaysig)vec.get(dddd)).getName().indexOf("二次设备或回路故障") == -1
											&&((Relaysig)vec.get(dddd)).getName().indexOf("二次设备或回路异常") == -1)
									{				    			   
										tvec.add(vec.get(dddd));
										vec.remove(dddd);
									}
								}
								vec.addAll(tvec);
							}
							
							int dataCol=(int)Math.ceil(vec.size()/2.0);// 每列显示的个数

							float newStarY = y;
							for(int k=0;k<vec.size();k++)
							{
								if(isPropntVertical)
								{
									if(k/dataCol<1){
										figIX  = figIX1 + 25.0f + 50.0f;
										patznX = patznX1 + 25.0f + 50.0f;
									}else if(k/dataCol>=1){
										figIX  = figIX2 + 11.0f;
										patznX = patznX2 + 11.0f;
									}
									if(k == dataCol)
									{
										//栏目已满，开始绘制新的一列的数据
										y = newStarY;
									}
								}
								else if(k%2 == 0){
									figIX  = figIX1 + 25.0f + 50.0f;
									patznX = patznX1 + 25.0f + 50.0f;
								}
								else if(k%2 == 1){
									figIX  = figIX2 + 11.0f;
									patznX = patznX2 + 11.0f;
								}
								
								String figname = "";
								String iconname = AutoGenIntervalDefines_jk.getPropntIconPathI();

								FileInfo info = new FileInfo(iconname); 

								FigIcon f = PicRobotMethod.create_FigIcon(panel,info,figIX,y);

								f.setRecordname(new KeyID(((Relaysig)vec.get(k)).getId()).deriveID("confirm_flags").getKeyID());

								KeyID qualit_id = new KeyID(((Relaysig)vec.get(k)).getId()).deriveID("qual");
								f.getCondition_key().put("v$status",qualit_id.getKeyID() );

								//--设置图标的类型
								String iconCode = null;
								if(info != null)
								{
									iconCode = GConvertFromStr.convertIconTypeFileName(info.getFileName());
								}
								f.setIconType(IconTypeParser.getIconType("." + iconCode));

								//按字符宽度把名称拆分成多行
								String tt = ((Relaysig)vec.get(k)).getName();
								Font font = new Font(AutoGenIntervalDefines_jk.getPropntFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getPropntFontSize());
								FontMetrics fontMetrics = panel.getFontMetrics(font);

								String t[] = new String[(int)Math.ceil((double)fontMetrics.stringWidth(tt)/AutoGenIntervalDefines_jk.getPropntWidth())];
								for(int yy=0;yy<t.length;yy++)
								{
									if(tt.length()==0)
									{
										String[] nnt = new String[yy];
										for(int yyy=0;yyy<nnt.length;yyy++)
										{
											nnt[yyy] = t[yyy];
										}
										t = nnt;
										break;
									}
									String temp = tt.substring(0,1);
									tt = tt.substring(1,tt.length());
									int temp1 = fontMetrics.stringWidth(temp);
									while(temp1 < AutoGenIntervalDefines_jk.getPropntWidth() && tt.length()!=0)
									{
										temp += tt.substring(0,1);
										temp1 = fontMetrics.stringWidth(temp);
										tt = tt.substring(1,tt.length());
									}
									t[yy] = temp;
								}

								if(t.length == 1){
									PicRobotMethod.create_Textbox(panel
											,patznX,y + 10.0f
											,t[0]
											,AutoGenIntervalDefines_jk.getPropntFontName()
											,AutoGenIntervalDefines_jk.getPropntFontSize()
											,AutoGenIntervalDefines_jk.getPropntIsBOLD()
											,AutoGenIntervalDefines_jk.getPropntIsITALIC()
											,AutoGenIntervalDefines_jk.getPropntIsVertical()
											,AutoGenIntervalDefines_jk.getPropntFontColor());
									// endY is the bottom of the most recent name text. With a font
									// height of 16, one line ends at y+34 and two lines at y+43.
									endY = y + 18.0f + fontMetrics.getHeight();
								}else if(t.length == 2){
									PicRobotMethod.create_Textbox(panel
											,patznX,y + 4.0f
											,t[0]
											,AutoGenIntervalDefines_jk.getPropntFontName()
											,AutoGenIntervalDefines_jk.getPropntFontSize()
											,AutoGenIntervalDefines_jk.getPropntIsBOLD()
											,AutoGenIntervalDefines_jk.getPropntIsITALIC()
											,AutoGenIntervalDefines_jk.getPropntIsVertical()
											,AutoGenIntervalDefines_jk.getPropntFontColor());
									PicRobotMethod.create_Textbox(panel
											,patznX,y + 2.0f + fontMetrics.getHeight()
											,t[1]
											,AutoGenIntervalDefines_jk.getPropntFontName()
											,AutoGenIntervalDefines_jk.getPropntFontSize()
											,AutoGenIntervalDefines_jk.getPropntIsBOLD()
											,AutoGenIntervalDefines_jk.getPropntIsITALIC()
											,AutoGenIntervalDefines_jk.getPropntIsVertical()
											,AutoGenIntervalDefines_jk.getPropntFontColor());
									// Two lines stack two font heights, for example y+11+16+16 =
									// y+43.
									endY = y + 11.0f + fontMetrics.getHeight() + fontMetrics.getHeight();
								}

								if(isPropntVertical)
								{
									y += 40.0f;
									if(y>deltaEY)
										deltaEY=y;
								}
								else{
									// In row mode two signals share a row. y moves down 40 after
									// each odd k, and moves 30 after the last signal instead. For
									// example, with 3 signals: k=1 adds 40 and k=2 adds 30.
									if(k == vec.size()-1)y += 30.0f;
									else if(k%2 == 1)  
										y += 40.0f;
								}
							}
						}
						
						if(isPropntVertical)
						{
							endY = deltaEY;
						}
					}
				}
				// Same rule as above, applied again after the group is drawn, so the next group
				// cannot overlap it.
				if(isPropntVertical && deltaEY > y)
				{
					y = deltaEY;
				}
			}
			// The frame's bottom edge follows the last content, plus a 10 margin. That content is
			// the last text in row mode and deltaEY in vertical or EB mode.
			fr.setRightLowY(endY + 10.0f);	
			fr.adjust();
			fr.redraw();
		}
		else if(SystemConfig.getLocalRegion().equals("FJ"))
		{
			drawPropnt4FJ(fr,panel,panel_devid,col,propnt);
		}
		else
		{
			drawPropnt(fr,panel,panel_devid,col,propnt);
		}
	}
	
	/**
	 * 绘制档位
	 */
	public static void drawTap(
			FigRectangle fr,DrawPanel panel
			,String panel_devid
			,String panel_relaysig_info )
	{
    	// A null frame returns before any query is made.
    	if(fr == null)return;
		float x = fr.getX();
		float y = fr.getY();
		float endright = fr.getRightLowX();
		
		// leftx is the horizontal middle of the frame. For x=100 and right edge 300 it is 200, so
		// the value box sits at 215.
		float leftx = x + ((endright-x) /2);
		
        //取本间隔关联的所有的档位
		Vector tapVec = SQLAction_jk.getTapInfo(panel_devid);

		 //按id号排序
        Collections.sort(tapVec,new Comparator()
    	{
    		public int compare(Object o1,Object o2)
    		{
    			Vector v1 = (Vector)o1;
    			Vector v2 = (Vector)o2;
    			return v1.get(0).toString().compareTo(v2.get(0).toString());
    		}
    		
    	});
		float starY = y + 10.0f;
	    for(int j=0;j<tapVec.size();j++)
	    {
	    	float curY = starY + j * 40;
	    	String tap_ntype = "";//输出档位的描述
	    	Vector curAttr = (Vector)tapVec.get(j);
	    	// Column 1 holds the winding type. Middle and low winding rows are skipped. A row
	    	// matching none of the three types is still drawn, with an empty label.
	    	if(curAttr.get(1).toString().equals(getWindTypeValue("HIGH_WINDING")))
	    	{
	    		tap_ntype = "档位";
	    	}
	    	else if(curAttr.get(1).toString().equals(getWindTypeValue("MID_WINDING")))
	    	{
	    		//中压绕组的档位不绘制
	    		tap_ntype = "B相档位";
	    		continue;
	    	}
	    	else if(curAttr.get(1).toString().equals(getWindTypeValue("LOW_WINDING")))
	    	{
	    		//低压绕组的档位不绘制
	    		tap_ntype = "C相档位";
	    		continue;
	    	}
	    	
		      PicRobotMethod.create_Textbox(
						panel,x + 10.0f,curY
						,tap_ntype
						,AutoGenIntervalDefines_jk.getEquipFontName()
						,AutoGenIntervalDefines_jk.getEquipFontSize()
						,AutoGenIntervalDefines_jk.getEquipIsBOLD()
						,AutoGenIntervalDefines_jk.getEquipIsITALIC()
						,AutoGenIntervalDefines_jk.getEquipIsVertical()
		            		,AutoGenIntervalDefines_jk.getEquipFontColor());

		        // The value box is bound to the tap id derived with "tap".
		        PicRobotMethod.create_DTextbox(
						panel,leftx + 15.0f,curY
						,"*"
						,AutoGenIntervalDefines_jk.getEquipFontName()
						,AutoGenIntervalDefines_jk.getEquipFontSize()
						,AutoGenIntervalDefines_jk.getEquipIsBOLD()
						,AutoGenIntervalDefines_jk.getEquipIsITALIC()
						,AutoGenIntervalDefines_jk.getEquipIsVertical()
		            		)
		        	.setRecordname(new KeyID(curAttr.get(0).toString()).deriveID("tap").getKeyID());
	    }
			fr.setRightLowY(starY + 40.0f);	
			fr.adjust();
            fr.redraw();
	}
	
	/**
	 * 绘制档位（只绘制高压绕组的档位）
	 */
	public static void drawTap4QH(
			FigRectangle fr,DrawPanel panel
			,String panel_devid
			,String panel_relaysig_info )
	{
    	if(fr == null)return;
		float x = fr.getX();
		float y = fr.getY();
		float endright = fr.getRightLowX();
		
		float leftx = x + ((endright-x) /2);
		
        //取本间隔关联的所有的档位
		Vector tapVec = SQLAction_jk.getTapInfo(panel_devid);

		 //按id号排序
        Collections.sort(tapVec,new Comparator()
    	{
    		public int compare(Object o1,Object o2)
    		{
    			Vector v1 = (Vector)o1;
    			Vector v2 = (Vector)o2;
    			return v1.get(0).toString().compareTo(v2.get(0).toString());
    		}
    		
    	});
		float starY = y + 10.0f;
	    for(int j=0;j<tapVec.size();j++)
	    {
	    	y = starY + 40.0f;
	    	String tap_ntype = "";//输出档位的描述
	    	Vector curAttr = (Vector)tapVec.get(j);
	    	if(curAttr.get(1).toString().equals(getWindTypeValue("HIGH_WINDING")))
	    	{
	    		tap_ntype = "档位";

		        PicRobotMethod.create_Textbox(
							panel,x + 10.0f,y 
							,tap_ntype
							,AutoGenIntervalDefines_jk.getEquipFontName()
							,AutoGenIntervalDefines_jk.getEquipFontSize()
							,AutoGenIntervalDefines_jk.getEquipIsBOLD()
							,AutoGenIntervalDefines_jk.getEquipIsITALIC()
							,AutoGenIntervalDefines_jk.getEquipIsVertical()
			            		,AutoGenIntervalDefines_jk.getEquipFontColor());

			        PicRobotMethod.create_DTextbox(
							panel,leftx + 15.0f,y 
							,"*"
							,AutoGenIntervalDefines_jk.getEquipFontName()
							,AutoGenIntervalDefines_jk.getEquipFontSize()
							,AutoGenIntervalDefines_jk.getEquipIsBOLD()
							,AutoGenIntervalDefines_jk.getEquipIsITALIC()
							,AutoGenIntervalDefines_jk.getEquipIsVertical()
			            		)
			        	.setRecordname(new KeyID(curAttr.get(0).toString()).deriveID("tap").getKeyID());
	    	}
	    }
			// With no high winding taps, y keeps the frame's own y, and the bottom is set 40 below
			// it.
			fr.setRightLowY(y + 40.0f);	
			fr.adjust();
            fr.redraw();
	}

	/**
	 * 取间隔风格
	 * @param strIntervalMicroName 间隔的菜单微名称
	 * @return 风格值，未查到时为空串
	 */
	private static String getWindTypeValue(String strIntervalMicroName){
		// The result stays empty when no row is found or the read fails, because the exception is
		// only printed.
		String resultName = "";

		String strDbSources = "local,realtime,scada,null";

		Vector vecSelectFd = new Vector();
		vecSelectFd.add("actual_value");//风格实时值Tag

		Vector vecRealResults = new Vector();
		try {
			vecRealResults = DataClient.RTDBRead(strDbSources, "sys_menu_info", vecSelectFd,"menu_micro_name", strIntervalMicroName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if(vecRealResults.size() > 0){

			// Only the first column of the first row is used.
			resultName =  ((DataUnit)((Vector)vecRealResults.get(0)).get(0)).toString();
		}

		return resultName;
	}

	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param relationKey：figsRelationship中关联的键名称
	 */
	public static void createFigPoke(DrawPanel panel,String pictureName,String relationKey) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if(fig.getFigsRelationship() != null ){
				Object isBtnKey = fig.getFigsRelationship().getRelationHash().get("图例属性");
				// Only FigPoke figures whose "图例属性" value equals relationKey get the action. Any
				// existing key setting is replaced.
				if(isBtnKey != null && isBtnKey.toString().equals(relationKey) && fig instanceof FigPoke) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					// The key set value is a pair: action name, then its property.
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
				// This applies only when relationKey is "返回主站": figures tagged "全站光字牌" open the
				// station-wide picture. pictureName must contain ".fac" after its first dot, or
				// substring throws. For example, "r.sub1.fac.pic.g" yields region +
				// ".sub1_全站间隔光字牌.sys.pic.g".
				if(isBtnKey != null && isBtnKey.toString().equals("全站光字牌") &&("返回主站".equals(relationKey) && fig instanceof FigPoke)) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					String subPictureName = pictureName.substring(pictureName.indexOf(".") + 1, pictureName.indexOf(".fac"));
					String localRegion = SystemConfig.getLocalRegion() + ".";//获取当前的地域名称
					String picture  = localRegion + subPictureName + "_" + "全站间隔光字牌.sys.pic.g";
					openPictureProperty.setFileInfo(new FileInfo(picture));
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
			}
		}
	}
	
	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param relationKey：figsRelationship中关联的键名称
	 */
	public static void createFigPokeOpenSpecialFlat(DrawPanel panel,String pictureName,String relationKey) {
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if(fig.getFigsRelationship() != null ){
				Object isBtnKey = fig.getFigsRelationship().getRelationHash().get("图例属性");
				if(isBtnKey != null && isBtnKey.toString().equals(relationKey) && fig instanceof FigPoke) {
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					Map openFlatMap = new HashMap();
					Map tempA = new HashMap();
					tempA.put("SHOW", "1");
					tempA.put("NAME", "a");
					tempA.put("ID", "0");
					// The opened picture shows flats "a" and "b", keyed by index strings "0" and
					// "1".
					openFlatMap.put("0", tempA);
					
					Map tempB = new HashMap();
					tempB.put("SHOW", "1");
					tempB.put("NAME", "b");
					tempB.put("ID", "1");
					openFlatMap.put("1", tempB);

					openPictureProperty.setFlatShowMap(openFlatMap);
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
			}
		}
	}
	
	/**
	 * 创建响应打开画面双击事件
	 * @param panel
	 * @param pictureName：被打开的画面名称
	 * @param ownerFlatName：响应图元所属的平面名称
	 */
	private static void createFigPokeOpenPicture(DrawPanel panel,String pictureName,String ownerFlatName){
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			// Figures are matched by the owning flat recorded in map when their poke was created.
			// Figures with no entry give null and never match.
			if(fig != null && ownerFlatName.equals(map.get(fig.getFigName())) ) {
				if(fig instanceof FigPoke){
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					OpenPictureProperty openPictureProperty = new OpenPictureProperty();
					openPictureProperty.setFileInfo(new FileInfo(pictureName));
					Map openFlatMap = new HashMap();
					
					ArrayList listA = panel.getManager().getAllExistFlats();
					
					if(null == listA){
						
					}else{
						for (int j = 0; j < listA.size(); j++) {
							Map temp = new HashMap();
							Flat flat = (Flat)listA.get(j);
							// The base flat (the first character of ownerFlatName, e.g. "b" for
							// "b-2") is hidden and other visible flats are shown. The owner-flat
							// check runs last and overrides both. Invisible flats that are not the
							// base get no SHOW entry. ownerFlatName must not be empty.
							if(flat.isVisible() &&  !( ownerFlatName.substring(0, 1).equals(flat.getName()) ) ){
								temp.put("SHOW", "1");
							}else if( ownerFlatName.substring(0, 1).equals(flat.getName()) ){
								temp.put("SHOW", "0");
							}if(ownerFlatName.equals(flat.getName())){
								temp.put("SHOW", "1");
							}
							temp.put("NAME", flat.getName());
							// The ID and the map key are both the flat's index in
							// getAllExistFlats().
							temp.put("ID", j + "");
							openFlatMap.put(j + "", temp);
							
						}
					}
					
					openPictureProperty.setFlatShowMap(openFlatMap);
					
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "打开画面";
					obj[1] = openPictureProperty;
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
				}
				
			}
		}
	}	

	/**
	 *<p>方法名：createFlat</p>
	 * <p>描述：创建平面</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param float rectWidth</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@return boolean</p>
	 */
	private static boolean createFlat(DrawPanel panel,float toXpin,float toYpin,float rectWidth,String ownerFlatName,float fromXpin,float fromYpin){
		int picNum = 0;//生成画面数
		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));

		// Number of extra pages needed. For example, with toYpin 1500, a font height of 14 and
		// rectWidth 800, (1500 + 18 + 14) / 770 gives 1.99, which truncates to 1. A result of 0
		// means everything fits, so nothing is created and false is returned.
		picNum = (int) ((toYpin + 18 + fm.getHeight())/(rectWidth - 30));

		if(picNum > 0){
			String flatName = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getName();
			System.out.println("flat name is:"+flatName);
			// A one-character name means the current flat is a base flat such as "b". Its first
			// page label is drawn and the next flat becomes "b-1". Otherwise the current name
			// looks like "b-3": the number after index 2 is parsed and the result is "b-4".
			if(flatName.length() == 1){//当前平面需要创建

				createPage(toXpin + 200, rectWidth, 1,panel);

				flatName = flatName + "-" + 1;
			
			}else{
				flatName = ownerFlatName + "-" + (Integer.parseInt(flatName.substring(2)) + 1);
				
			}
			
			// If the flat already exists, nothing is drawn, but the method still returns true, so
			// the caller treats the page as paged.
			if(!im.checkFlatIsCreate(SyriLia.newBaseFrame,flatName)){
				int tempFlat = Integer.parseInt(flatName.substring(2));
				String flatStr = "第";
				for (int i = 1; i <= picNum; i++) {
					tempFlat = i + tempFlat -1;
					im.OpenFlat(SyriLia.newBaseFrame, ownerFlatName + "-" + tempFlat);
					createPage(toXpin + 200, rectWidth, tempFlat+1,panel);
				}
				
				// Page buttons always live on flat "a". The current flat is switched there before
				// drawing and then moved to the newest page flat, so later figures land on that
				// page.
				im.setCurrentFlat(SyriLia.newBaseFrame, "a");
				createPoke(panel, toXpin, toYpin, fromXpin, fromYpin, ownerFlatName, flatStr, tempFlat);
				
				im.setCurrentFlat(SyriLia.newBaseFrame, ownerFlatName + "-" + tempFlat);	
				
			}else{
				System.out.println("平面已经创建,名称：" + flatName);
			}
			return true;
		}
		return false;
	}

	/**
	 *<p>方法名：removeFigPoke</p>
	 * <p>描述：移除属于指定平面的打开响应图元</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param String removeFlatStr</p>
	 * <p>@return int 移除的图元数</p>
	 */
	private static int removeFigPoke(DrawPanel panel,String removeFlatStr){
		ArrayList allFigsTemp = panel.getManager().getAllFigs();

		int pageNum = 0;

		for (int i = 0; i < allFigsTemp.size(); i++) {
			Fig fig = (Fig) allFigsTemp.get(i);
			if(fig != null && fig instanceof FigPoke ){
				// Only pokes recorded in map whose owning flat name starts with removeFlatStr are
				// removed and counted.
				if(null == map.get(fig.getFigName())){
					continue;
				}else{
					if(!removeFlatStr.equals(map.get(fig.getFigName()).substring(0, 1))){
						continue;
					}
				}
				panel.getManager().getAllFigs().remove(fig);	
				pageNum ++;
			}
		}
		
		return pageNum;
	}

	/**
	 *<p>方法名：reCreateFigPoke</p>
	 * <p>描述：在平面a上重新创建翻页响应图元</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param int pageNum</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@return void</p>
	 */
	private static void reCreateFigPoke(DrawPanel panel,int pageNum,String ownerFlatName,float fromXpin,float fromYpin,float toXpin,float toYpin){
		String flatStr = "第";
		// The current flat is kept so it can be restored after the buttons are drawn on flat "a".
		Flat currentFlat = panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		
		String strFlatName = ownerFlatName + "-" + pageNum;
		
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		
		createPoke(panel, fromXpin, fromYpin, toXpin, toYpin, ownerFlatName, flatStr, pageNum);
		
		im.setCurrentFlat(SyriLia.newBaseFrame, currentFlat.getName());	
	}

	/**
	 *<p>方法名：reCreateYFJD</p>
	 * <p>描述：移除平面c的翻页响应图元并重新创建，只执行一次</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@return void</p>
	 */
	private static void reCreateYFJD(DrawPanel panel){
		// This is one-shot: the flag is set only when more than one poke was removed, and only
		// recoverInit clears it. If one or none was removed, the next call tries again.
		if(yfjdIsRemove){
			return;				
		}
		
		int pageNum = removeFigPoke(panel, "c");
		
		if(pageNum > 1){
			yfjdIsRemove = true;
			// The page number is one less than the removed count. Button positions are offsets
			// from yfjd, which must already be set.
			reCreateFigPoke(panel, pageNum - 1, "c", yfjd.getX() + 700, yfjd.getY(), yfjd.getX() + 750, yfjd.getY() + 50);
		}
	}

	/**
	 *<p>方法名：createFlatByPicNum</p>
	 * <p>描述：按页号创建平面</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param int pictrueNum</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@return boolean</p>
	 */
	private static boolean createFlatByPicNum(DrawPanel panel,int pictrueNum,String ownerFlatName,float fromXpin,float fromYpin,float toXpin,float toYpin){
		String flatName = ownerFlatName + "-" + pictrueNum;
		String flatStr = "第";
		
		im.OpenFlat(SyriLia.newBaseFrame, flatName);	
		
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		
		createPoke(panel, fromXpin, fromYpin, toXpin, toYpin, ownerFlatName, flatStr, pictrueNum);
		
		im.setCurrentFlat(SyriLia.newBaseFrame, flatName);	
		
		return true;
	}

	/**
	 *<p>方法名：createPoke</p>
	 * <p>描述：创建翻页响应图元及页码文本</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float fromYpin</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@param String flatStr</p>
	 * <p>@param int pictrueNum</p>
	 * <p>@return void</p>
	 */
	private static void createPoke(DrawPanel panel,float fromXpin,float fromYpin,float toXpin,float toYpin,String ownerFlatName,String flatStr,int pictrueNum){
		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
		
		float tempFromX = fromXpin - 200;
		float tempToX = toXpin - 200;
		// Page n's button sits at an offset of n * 100 and is labelled n + 1. For n = 2 that means
		// x = fromXpin - 200 + 200 and the label "第3页". Page 1 therefore also gets a button for
		// the base flat, labelled "第1页", at the unshifted x.
		if(pictrueNum == 1){//特殊处理第一页
			FigPoke fp = PicRobot.create_FigPoke(panel, tempFromX , toYpin - fm.getHeight() ,tempToX, toYpin, null);
			map.put(fp.getFigName(), ownerFlatName);

			//创建响应事件
			createFigPokeOpenPicture(panel, fileName, ownerFlatName);

			PicRobotMethod.create_Textbox(panel, tempFromX, toYpin - fm.getHeight(), flatStr + 1 + "页", 
					AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
					AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
					AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
					AutoGenIntervalDefines_jk.getPropntFontColor());
			
			//第一页的标记图元
			FigPoke figPoke = PicRobot.create_FigPoke(panel, tempFromX - 35, toYpin - fm.getHeight(),tempFromX - 15, toYpin, null);
			
			///关联 以便处理显示/隐藏
					figPoke.setFigsRelationship(new FigsRelationship());
					// The GZPSPARK entry tags marker pokes so they can be found later for showing
					// or hiding.
					figPoke.getFigsRelationship().getRelationHash().put(IntervalConfig.GZPSPARK, "GZPSparkValue");
		}
		
		float tempTemp = tempFromX + (pictrueNum * 100);
		
		FigPoke fp = PicRobot.create_FigPoke(panel, tempTemp, toYpin - fm.getHeight(),tempToX + (pictrueNum * 100), toYpin, null);
		map.put(fp.getFigName(), ownerFlatName + "-" + pictrueNum );
		
		//创建响应事件
		createFigPokeOpenPicture(panel, fileName, ownerFlatName + "-" + pictrueNum);

		PicRobotMethod.create_Textbox(panel, tempTemp, toYpin - fm.getHeight(), flatStr + (pictrueNum+1) + "页", 
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
				AutoGenIntervalDefines_jk.getPropntFontColor());
		
		//当前页的标记图元
		FigPoke figPoke1 = PicRobot.create_FigPoke(panel, tempTemp-35, toYpin - fm.getHeight(), tempTemp - 15, toYpin, null);
		
		///关联 以便处理显示/隐藏
			figPoke1.setFigsRelationship(new FigsRelationship());
			figPoke1.getFigsRelationship().getRelationHash().put(IntervalConfig.GZPSPARK, "GZPSparkValue");
	}

	/**
	 *<p>方法名：resetY</p>
	 * <p>描述：返回原坐标</p>
	 * <p>@param float y</p>
	 * <p>@return float</p>
	 */
	private static float resetY(float y){
		// y is returned unchanged.
		return y;
	}

	/**
	 *<p>方法名：createFigPokeForJava</p>
	 * <p>描述：创建响应执行java脚本事件</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param String script</p>
	 * <p>@param String ownerFlatName</p>
	 * <p>@return void</p>
	 */
	private static void createFigPokeForJava(DrawPanel panel,String script,String ownerFlatName){
		// Every FigPoke on the panel gets the script, whatever ownerFlatName is, and any earlier
		// key setting is overwritten.
		ArrayList allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);
			if(fig instanceof FigPoke){
					FigPoke fp = (FigPoke) fig;
					KeySetProperty keySetProperty = new KeySetProperty();
					BeanShellScriptProperty beanShellScriptProperty = new BeanShellScriptProperty();
					beanShellScriptProperty.setValue(script);
					Object[] obj = new Object[2];
					obj[0] = new Object();
					obj[1] = new Object();
					obj[0] = "Java语言脚本";
					obj[1] = beanShellScriptProperty;
					System.out.println("Java语言脚本 is:" + obj[0]);
					keySetProperty.setValue(obj);
					fp.setKeySetProperty(keySetProperty);
			}
		}
	}

	/**
	 *<p>方法名：page</p>
	 * <p>描述：翻页</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float rectYPin</p>
	 * <p>@param FigRectangle fr</p>
	 * <p>@return float</p>
	 */
	private static float page(DrawPanel panel,float fromXpin,float rectYPin,FigRectangle fr){
		// Paging happens only when isPage is set and the local region is "TJ". Otherwise the y
		// position is returned unchanged.
		if(isPage && SystemConfig.getLocalRegion().equals("TJ")){
			int pageNum = 0;
			// This overload uses a fixed page height of 800, where the other uses rectBKPin.
			boolean isYFJD = createFlat(panel, fromXpin + 700, rectYPin, 800,"b",fromXpin + 750,fr.getY() + 30);
			
			if(isYFJD){
				// When paging happened, the next row restarts 40 below the top of fr.
				float y = resetY(fr.getY() + 40);
				
				reCreateYFJD(panel);
				
				return y;
			}
		}
		return rectYPin;
	}

	/**
	 *<p>方法名：page</p>
	 * <p>描述：翻页</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@param float fromXpin</p>
	 * <p>@param float rectYPin</p>
	 * <p>@param float rectBKPin</p>
	 * <p>@param FigRectangle fr</p>
	 * <p>@return float</p>
	 */
	private static float page(DrawPanel panel,float fromXpin,float rectYPin,float rectBKPin,FigRectangle fr){	
		if(isPage && SystemConfig.getLocalRegion().equals("TJ")){
			int pageNum = 0;
			boolean isYFJD = false;
			
			isYFJD = createFlat(panel, fromXpin + 700, rectYPin, rectBKPin,"b",fromXpin + 750,fr.getY() + 30);
			
			if(isYFJD){
				float y = resetY(fr.getY() + 40);
				
				reCreateYFJD(panel);
				
				return y;
			}
		}

		return rectYPin;
	}
	
	/**
	 *<p>方法名：recoverInit</p>
	 * <p>描述：恢复初始化</p>
	 * <p>@return void</p>
	 */
	private static void recoverInit(){
		// Resets the paging flags, so the next generation starts without paging and with flat "a"
		// shown.
		isPage = false;
		isSecondTemplat = false;
		isShowFlatA = true;
		yfjdIsRemove = false;
	}


	/**
	 *<p>方法名：createPage</p>
	 * <p>描述：创建页码文本</p>
	 * <p>@param float toXpin</p>
	 * <p>@param float toYpin</p>
	 * <p>@param int index</p>
	 * <p>@param DrawPanel panel</p>
	 * <p>@return void</p>
	 */
	private static void createPage(float toXpin,float toYpin,int index,DrawPanel panel){
		//创建换页文本
		PicRobotMethod.create_Textbox(panel,toXpin,toYpin - 20,"第" + index + "页", 
				AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), 
				AutoGenIntervalDefines_jk.getPropntFontColor());
	}

	/**
	 * 针对单一的编号类别和场合，将指定的图元从列表中删除
	 */
	public static void filterOnePinDevice(String microDevID, ArrayList<Fig> figs){
		
		String[] vlNames=null;
		String iconTypePostfixs=null;
		boolean isThisDev = false;
		
		// A null or empty setting counts as not configured.
		if(AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs() != null && !"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs()))
		vlNames = AutoGenIntervalDefines_jk.getFilterOnePinDeviceVLs().split(",");
		
		if(AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes() != null && !"".equals(AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()))
		iconTypePostfixs = AutoGenIntervalDefines_jk.getFilterOnePinDeviceIconTypes()+",";

		// With neither voltage levels nor icon types configured, figs is left untouched.
		if(vlNames==null && iconTypePostfixs == null)//没有配置类别 或 场合
			return;
		
		if(vlNames!=null){//电压等级配置了
			String conditionVL = SQLAction_jk.getkV(microDevID);
			System.out.println("电压等级："+conditionVL);
			
			for(String strVl : vlNames){
				if(strVl.equalsIgnoreCase(conditionVL)){
					isThisDev = true;
					break;
				}
			}
		}
		
		// If no voltage levels are configured, isThisDev stays false, so nothing is filtered even
		// when icon types are set.
		if(isThisDev==false || iconTypePostfixs == null)
			return;
		
		//电压等级符合条件
		ArrayList<Fig> newAddFigs = new ArrayList<Fig>();
		
		//将类型符合的图元加入待删除列表
		for(int i=0;i<figs.size();i++){
			Fig fig_i = figs.get(i);
			if(fig_i instanceof FigIcon && iconTypePostfixs.indexOf(((FigIcon)fig_i).getIconType().getType_postfix()+",")!=-1){
				newAddFigs.add(fig_i);
			}
		}

		ArrayList<Fig> listLines = new ArrayList<Fig>();
		for(int i=0;i<figs.size();i++){
			
			Fig fig_i = figs.get(i);
			Fig src = null;
			Fig dst = null;
			// *************** Fig类型分开处理
			if (fig_i instanceof FigZigLine) {
				FigZigLine fzl = (FigZigLine) fig_i;
				src = fzl.getSrcOwner();
				dst = fzl.getDstOwner();
			} else if (fig_i instanceof FigConnectLine) {
				FigConnectLine fcl = (FigConnectLine) fig_i;
				src = fcl.getSrcOwner();
				dst = fcl.getDstOwner();
			} 
			
			if( newAddFigs.contains(src) || newAddFigs.contains(dst) ){
				listLines.add(fig_i);
			}
			
		}
		
		//从列表中删除指定的图元
		figs.removeAll(newAddFigs);
	}


	/**
	 * 绘制接线端子箱
	 * @param shape 接线端子箱图元
	 * @param panel 当前画板
	 * @param reference 未使用
	 * @param flags 端子排的列数
	 * @param relays 分组的继电器信号，每组第0项为标题，第1项为信号列表
	 */
	private static void drawPropnt4FJ(FigRectangle shape,DrawPanel panel,String reference,int flags,Vector relays){



		float beginX = shape.getX();
		float pointCurrY = shape.getY(); 
		float currX = shape.getLeftTopX();
		float currY = shape.getLeftTopY();
		shape.getRightLowY();
		float midX = shape.getW(); //矩形宽度
		float midY = shape.getH();
		int nameCount = 0;

		float titleX = currX + 10.0f;//隔离开关框标题的位置（X）
		float relayCurrX = currX + 40.0f + 15.0f;//继电器隔开框位置（X）
		float pointStartX = currX + midX/flags*1 + 5.0f + 40.0f + 5.0f;

		float textCurrY = currY; //标题
		float pointCurrX = 0;//图标位置（X）
		float textCurrX = 0;//文本位置（X）
		// endY is the bottom of the last drawn label. endY2 is the lowest Y any column has reached
		// in vertical mode. endY decides the box bottom at the end.
		float endY = pointCurrY;
		float endY2 = endY;

		SVGExchangeAttribute sve = new SVGExchangeAttribute();
		sve.setStokeColor(shape.getOriginalColor());
		sve.setLineWidth(shape.getLineWidth());
		sve.setLineStyle(shape.getLineStyle());

		for(int i = 0;i<relays.size();i++){
			
			label:{
				// Groups with an empty signal list get no title and no separator line. They still
				// take an index, so the next group's title style and separator depend on i.
				if (((Vector)((Vector)relays.get(i)).get(1)).size()<=0) {
					break label;
				}
				// No separator is drawn above group 0. If group 0 is empty, the first visible
				// group still gets one.
				if (i!=0) {
					pointCurrY += 10;
					PicRobot.create_Line(panel, shape.getLeftTopX()+2, pointCurrY, shape.getRightLowX()-2, pointCurrY, sve);//隔离开关框底下
				}
				// In vertical mode the next group starts below the tallest column of the previous
				// group, not below the last column drawn.
				if (isPropntVertical && endY2 > pointCurrY) {
					pointCurrY = endY2;
				}
				// The group title uses style index i. The class label below always uses style 0.
				PicRobotMethod.create_Textbox(panel, beginX+10.0f, pointCurrY+10f,((Vector)relays.get(i)).get(0).toString(),AutoGenIntervalDefines_jk.getPropntCgFontName(i),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(i),AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i),AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(i),7);
				pointCurrY+=40;
				if(((Vector)((Vector)relays.get(i)).get(1)).size()>0)
				{
					PicRobotMethod.create_Textbox(panel, beginX+30.0f, pointCurrY+10f,"Ⅰ类",AutoGenIntervalDefines_jk.getPropntCgFontName(0),
							AutoGenIntervalDefines_jk.getPropntCgFontSize(0),AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
							AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
					Vector property = (Vector)((Vector)relays.get(i)).get(1);
					// Items per column when the strip is laid out vertically. For example, 7
					// signals with flags 3 give sum 3, so j/sum is 0,0,0,1,1,1,2 and the last
					// column holds one signal.
					int sum =(int) Math.ceil((double)property.size()/flags);
					float  temCurren = pointCurrY;
					for(int j = 0;j<property.size();j++){
						// Only flags of 2, 3 or 4 set the X positions. With any other value, the
						// positions keep their previous values, which start at 0.
						if(isPropntVertical){//竖向排列时按列计算坐标
							if (flags == 2) {
								if((j/sum)<1)
								{
									pointCurrX = currX + 35.0f;//第一列 图标位置
									textCurrX = currX + 40.0f + 40.0f;//第一列 文本位置
								}
								else if(j/sum >= 1)
								{
									pointCurrX = currX + midX/2*1 + 15.0f;//第2列图标位置
									textCurrX = currX + midX/2*1 + 40.0f + 20.0f;//第2列文本位置
								}
							}else if (flags == 3) {
								if((j/sum)<1)
								{
									pointCurrX = currX + 35.0f;//第一列 图标位置
									textCurrX = currX + 40.0f + 40.0f;//第一列 文本位置
								}
								else if(j/sum >= 1&&j/sum<2)
								{
									pointCurrX = currX + midX/3*1 + 15.0f;//第2列图标位置
									textCurrX = currX + midX/3*1 + 40.0f + 20.0f;//第2列文本位置
								}
								else if(j/sum >= 2&&j/sum<3)
								{
									pointCurrX = currX + midX/3*2 + 15.0f;//第3列图标位置
									textCurrX = currX + midX/3*2 + 40.0f + 20.0f;//第3列文本位置
								}
							}else if(flags == 4){
								if((j/sum)<1)
								{
									pointCurrX = currX + 35.0f;//第一列 图标位置
									textCurrX = currX + 40.0f + 40.0f;//第一列 文本位置
								}
								else if(j/sum >= 1&&j/sum<2)
								{
									pointCurrX = currX + midX/4*1 + 15.0f;//第2列图标位置
									textCurrX = currX + midX/4*1 + 40.0f + 20.0f;//第2列文本位置
								}
								else if(j/sum >= 2&&j/sum<3)
								{
									pointCurrX = currX + midX/2*1 + 15.0f;//第3列图标位置
									textCurrX = currX + midX/2*1 + 40.0f + 20.0f;//第3列文本位置
								}
								else if(j/sum >= 3)
								{
									pointCurrX = currX + midX/4*3 + 15.0f;//第4列图标位置
									textCurrX = currX + midX/4*3 + 40.0f + 20.0f;//第4列文本位置
								}
							}
						// The X switch above uses j/sum while this Y reset uses j%sum. Both change
						// at the same j, so each column starts back at the group's top row.
						if(j>0 && j%sum==0){
							pointCurrY = temCurren;//换到下一列时回到该列顶部
						}
	
					}else{
						// The column here is j % flags. The first column's icon sits at currX+75,
						// and the other columns sit at fractions of the box width plus 15.
						if(flags == 2){//当有两个竖向隔离开关
							if(j%2==0){
								pointCurrX = currX + 75;//图标位置（X）
								textCurrX = currX + 40.0f + 80.0f;
							}else if(j%2==1){
								pointCurrX = currX + midX/2*1 + 15.0f;//两个竖向时的x
								textCurrX = currX + midX/2*1 + 40.0f + 20.0f;
							}
						}else if (flags == 3) {//当有三个竖向隔离开关
							if(j%3==0){
								pointCurrX = currX + 75;//图标位置（X）
								textCurrX = currX + 40.0f + 80.0f;
							}else if(j%3==1){
								pointCurrX = currX + midX/3*1 + 15.0f;//三个竖向的第一个纵向x
								textCurrX = currX + midX/3*1 + 40.0f + 20.0f;
							}else if(j%3==2){
								pointCurrX = currX + midX/3*2 + 15.0f;//三个竖向的第二个x
								textCurrX = currX + midX/3*2 + 40.0f + 20.0f;
							}
						}else if (flags == 4) {
							if(j%4==0){
								pointCurrX = currX + 75;//图标位置（X）
								textCurrX = currX + 40.0f + 80.0f;
							}else if(j%4==1){
								pointCurrX = currX + midX/4*1 + 15.0f;//四个竖向的第一个纵向x
								textCurrX = currX + midX/4*1 + 40.0f + 20.0f;
							}else if(j%4==2){
								pointCurrX = currX + midX/2*1 + 15.0f;//四个竖向的第二个x
								textCurrX = currX + midX/2*1 + 40.0f + 20.0f;
							}else if(j%4==3){
								pointCurrX = currX + midX/4*3 + 15.0f;//四个竖向的第三个x
								textCurrX = currX + midX/4*3 + 40.0f + 20.0f;
							}
						}
					}
					String originalType = "";
					String filePath = AutoGenIntervalDefines_jk.getPropntIconPathI();
					FileInfo file = new FileInfo(filePath);
					FigIcon fig = PicRobotMethod.create_FigIcon(panel, file , pointCurrX, pointCurrY);
					// The icon's record and its "v$status" condition are keys derived from the
					// same relay id, with "confirm_flags" and "qual".
					fig.setRecordname(new KeyID(((Relaysig)(property.get(j))).getId()).deriveID("confirm_flags").getKeyID());
					KeyID keyqual = new KeyID(((Relaysig)(property.get(j))).getId()).deriveID("qual");
					fig.getCondition_key().put("v$status",keyqual.getKeyID());
					String iconSuffix = null;
					if (file!= null){
						iconSuffix = GConvertFromStr.convertIconTypeFileName(file.getFileName());
					}
					fig.setIconType(IconTypeParser.getIconType("." + iconSuffix));
					String content = ((Relaysig)(property.get(j))).getName();
					// The name is measured in a bold font whatever getPropntIsBOLD returns.
					FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
					// One slot per propnt width of the measured name. For example, a name 250 wide
					// with a width of 100 gets 3 slots. An empty name gets 0 slots and no text.
					String[] texts = new String[(int)Math.ceil((double)fontMetrics.stringWidth(content)/(double)AutoGenIntervalDefines_jk.getPropntWidth())];
					// Each piece grows one character at a time until it is at least the propnt
					// width. Pieces can use up the name before every slot is filled. The array is
					// then cut to the pieces actually built, which also ends this loop.
					for (int t = 0; t < texts.length; t++) {
						if (content.length()==0) {
							String[] temp = new String[t];
							for (int m = 0; m < temp.length; m++) {
								temp[m] = texts[m];
							}
							texts = temp;
						}else {
							String sub1 = content.substring(0, 1);
							content = content.substring(1, content.length());
							while(fontMetrics.stringWidth(sub1)<AutoGenIntervalDefines_jk.getPropntWidth()&&content.length()!=0){
								sub1 = sub1 + content.substring(0,1);
								content = content.substring(1,content.length());
							}//此时sub1的宽不小于端子宽度，或content已取完
							texts[t] = sub1;
						}
					}
					// Only names that split into one or two pieces get a textbox and move endY.
					// Longer splits draw nothing here.
					if (texts.length == 1) {
						PicRobotMethod.create_Textbox(panel, textCurrX, pointCurrY + 10f,texts[0],AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),AutoGenIntervalDefines_jk.getPropntFontColor());
						endY=pointCurrY + 18 + fontMetrics.getHeight();
					}else if (texts.length == 2) {
						PicRobotMethod.create_Textbox(panel, textCurrX, pointCurrY + 4f,texts[0],AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),AutoGenIntervalDefines_jk.getPropntFontColor());
						PicRobotMethod.create_Textbox(panel, textCurrX, pointCurrY + 2f+fontMetrics.getHeight(),texts[1],AutoGenIntervalDefines_jk.getPropntFontName(),
								AutoGenIntervalDefines_jk.getPropntFontSize(),AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
								AutoGenIntervalDefines_jk.getPropntIsVertical(),AutoGenIntervalDefines_jk.getPropntFontColor());
						endY=pointCurrY + 11 + fontMetrics.getHeight() + fontMetrics.getHeight();
					}
					// Vertical mode moves down after every signal and keeps the deepest column in
					// endY2.
					if (isPropntVertical) {
						pointCurrY+=40;
						if (pointCurrY > endY2) {
							endY2 = pointCurrY;
						}
					}else {
						// Horizontal mode moves down after the last column of a row and after the
						// final signal. This way the next group starts on a fresh row.
						if(flags == 2){
							if(j==property.size()-1){
								pointCurrY+=40;
							}else{
								if(j%2==1){
									pointCurrY+=40;
								}
							}
						}else if (flags == 3) {
							if(j==property.size()-1){
								pointCurrY+=40;
							}else{
								if(j%3==2){
									pointCurrY+=40;
								}
							}
						}else if (flags == 4) {
							if(j==property.size()-1){
								pointCurrY+=40;
							}else{
								if(j%4==3){
									pointCurrY+=40;
								}
							}
						}		
					}
					}
				}
				// In vertical mode the box must reach the deepest column, not just the last label.
				if (isPropntVertical) {
					endY = endY2;
				}
			}
			// The next group starts below the deepest column of this group.
			if (isPropntVertical&&endY2>pointCurrY) {
				pointCurrY =endY2;
			}
			
		}
		// With no drawn signals, endY stays at shape.getY(), so the box ends 10 below that.
		shape.setRightLowY(endY+10);
		shape.adjust();
		shape.redraw();
	}
	
	/**
	 * 绘制接线端子箱下面的档位类型
	 * @param shape 档位框图元
	 * @param panel 当前画板
	 * @param idlist 查询档位用的id
	 * @param root_figid 根id
	 */
	public static void drawTap4FJSXfmr(FigRectangle shape, DrawPanel panel, String idlist, String root_figid){
		if(shape == null) return;
		//定义位置起点
		float beginX=shape.getX();
		float beginY=shape.getY()+10; 
		float midX=shape.getRightLowX()-beginX;	
		float startPointX = beginX+midX/2+15;//档位值x位置
		
		Vector<Vector<Object>> alltap = SQLAction_jk.getTapInfo(idlist);	//所有Tap
		// Sorted by the column-0 string, so ids order as text. For example, "10" comes before "9".
		Collections.sort(alltap, new Comparator<Vector<Object>>() {

			public int compare(Vector<Object> o1, Vector<Object> o2) {
				return o1.get(0).toString().compareTo(o2.get(0).toString());
			}
		
			});
		for(int i=0;i<alltap.size();i++){
			// tapY does not depend on i, so every matching tap is placed at the same Y.
			float tapY = beginY+40;
			String msdw = "";
			Vector<Object> atapinfo = alltap.get(i);
			String mstaptype = atapinfo.get(1).toString();
			// Only rows whose type equals getWindTypeValue("HIGH_WINDING") get a label and a value
			// box.
			if(mstaptype.equals(getWindTypeValue("HIGH_WINDING"))){
				msdw = "档位";
				PicRobotMethod.create_Textbox(panel, beginX+10, tapY,msdw, 
						AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical(),AutoGenIntervalDefines_jk.getEquipFontColor());	//只画高压绕组的档位
				FigDTextbox tap = PicRobotMethod.create_DTextbox(panel, startPointX, tapY, "*", 
						AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(), 
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical());
				KeyID tapkey = new KeyID(atapinfo.get(0).toString()).deriveID("tap");
				tap.setRecordname(tapkey.getKeyID());//绑定档位到档位显示框
			}
			// The box is resized for every row, matching or not. An empty tap list leaves the box
			// unchanged.
			shape.setRightLowY(tapY+40);
			shape.adjust();
			shape.redraw();
		}
	}
	
	/**
	 * 绘制母线挡板下面的设备信息
	 * @param shape
	 * @param panel
	 * @param figid 当前图元id
	 * @param namerule 设备命名规则
	 * @param root_figid 根id
	 */
	@SuppressWarnings({"rawtypes", "unused" })
	public static void drawEquip4FJBus(FigRectangle shape, DrawPanel panel, String figid, String namerule, String root_figid){
		if(shape == null) return;
		Vector<Vector<Object>> namerules = (Vector) SQLAction_jk.queryNameRule_new(namerule, panel.getManager().getAllFigs());	//将设备和设备规则对应，放入vector
		
		float beginX = shape.getX();	//x坐标
		float beginY = shape.getY();	//y坐标
		SVGExchangeAttribute sve = new SVGExchangeAttribute();
		sve.setStokeColor(shape.getOriginalColor());
		sve.setLineWidth(shape.getLineWidth());
		sve.setLineStyle(shape.getLineStyle());
		float currX = shape.getLeftTopX();
		
		float midX = shape.getW(); //矩形宽度
		float currY = beginY;
		float loca = currX + 10.0f;//字符标示设备信息X位置
		float symbolX = currX + midX/2*1 + 40.0f + 15.0f;//当前设备X位置
		float tit = currX + midX/2 - 25.0f;//名称X坐标
		// Items sit at 0 and 1/3 of the box width, because count never reaches 2 when an item is
		// drawn.
		float midx = midX/3;	//对三个块平分X坐标
		float loca2 = beginY + 10.0f;//标题位置（Y）
		PicRobotMethod.create_Textbox(panel, tit, loca2,"量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());	
		loca2+=30;
		PicRobot.create_Line(panel, shape.getLeftTopX()+2, loca2, shape.getRightLowX(), loca2, sve);//字符块底下
		float rowStartY = loca2+10;//第一行设备信息位置（Y）
		
		FontMetrics fontmetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), 
				AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
		int longest = 0;
		int longestN = 0;
		float fontHeight = fontmetrics.getHeight();
		int count = 0;
		int m = 0;
		// Rows are 40 apart and start 10 below the separator line.
		for(int i=0;i<namerules.size();i++){//每行两个，依次显示名称

			if(count==2){//本行已满两个
				count = 0;
				m++;//换到下一行
			}
			loca2 = rowStartY+m*40;//每行相差距离
			
			PicRobotMethod.create_Textbox(panel, loca+count*midx, loca2, namerules.get(i).get(1).toString(), 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
					AutoGenIntervalDefines_jk.getEquipIsVertical(),AutoGenIntervalDefines_jk.getEquipFontColor());
			
			// longest is the widest name seen so far. Each value box is therefore offset by that
			// running maximum, not by its own name. For example, with name widths 60 then 40, the
			// second box is still placed 60+30 past its name.
			if (longest < fontmetrics.stringWidth(namerules.get(i).get(1).toString())) {
				longest = fontmetrics.stringWidth(namerules.get(i).get(1).toString());
				longestN = namerules.get(i).get(1).toString().length();		
			}
			FigDTextbox port = PicRobotMethod.create_DTextbox(panel, loca+count*midx+longest+30, loca2, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());
			// Each value box's record is a key derived from the namerule id and column 0 of the
			// row.
			port.setRecordname(new KeyID(namerule).deriveID(namerules.get(i).get(0).toString()).getKeyID());
			port.setDotLength(2);
			count++;
		}
		if(loca2==0){
			shape.setRightLowY(shape.getLeftTopY() + 200);
			shape.adjust();
		}else{
			// With no rows, loca2 still holds the separator line's Y, so the box ends 40 below
			// that line.
			shape.setRightLowY(loca2+40);
			shape.adjust();
		}
		
	}

    //画多图元设备 第一行为名称，下面为内容
    //每个熔断器下的设备按名称排序，每行画两个
    public static void drawEquipForBay4FJBus(FigRectangle rectangle, DrawPanel panel,String bayid, String voltagelevelid, String bayname)  {
        String bayId=bayid;
        if (null == rectangle)
            return;
        Vector breakers = SQLAction_jk.queryBreakersOrLnByBayId(bayId, voltagelevelid);
       // Breakers are ordered by the name in column 1, in case-sensitive string order.
       Collections.sort(breakers, new Comparator<Vector>() {
           @Override
           public int compare(Vector o1, Vector o2) {
               return o1.get(1).toString().compareTo(o2.get(1).toString());
           }
       });
        int size = breakers.size();
        // With no breakers nothing is drawn and the rectangle keeps its size.
        if (0 == size) ;
        else if (1 == size)                                                          //只有一个熔断器时直接绘制其下设备
            drawEquip4FJBus(rectangle, panel, bayId, ((Vector) breakers.get(0)).get(0).toString(), bayname);
        else                                                                      //如果有多个熔断器，则逐个分段绘制
        {

            ArrayList figs = panel.getManager().getAllFigs();
            float recy = rectangle.getLeftTopY();
            float lny = rectangle.getY();
            float lnx = rectangle.getLeftTopX() + 10;
            float retx = rectangle.getLeftTopX() + 10 + rectangle.getW() / 2 * 1 + 40;
            float bufx = rectangle.getLeftTopX();
            float bufw = rectangle.getW();
            float recx = bufx + bufw / 2 - 25;
            float colw = bufw / 2;
            for (int i = 0; i < breakers.size(); i++) {
                String breaker_id = ((Vector) breakers.get(i)).get(0).toString();
                String breaker_name = ((Vector) breakers.get(i)).get(1).toString();

                SVGExchangeAttribute recAttri = new SVGExchangeAttribute();
                recAttri.setStokeColor(rectangle.getOriginalColor());
                recAttri.setLineWidth(rectangle.getLineWidth());
                recAttri.setLineStyle(rectangle.getLineStyle());



                // Metrics must match the textbox font, since its height sets all vertical spacing.
                Font font=new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
                FontMetrics fontMetrics=panel.getFontMetrics(font);
                int contentwidth=fontMetrics.stringWidth(breaker_name);
                int contentheight=fontMetrics.getHeight();


                // Centred on the measured width: width 400 and text 80 put it 160 in.
                PicRobotMethod.create_Textbox(panel, bufx + (rectangle.getW() - contentwidth) / 2,
                        lny + 10, breaker_name,
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                lny = lny + contentheight + 10;
                PicRobot.create_Line(panel, bufx + 2, lny, rectangle.getRightLowX(), lny, recAttri);

                Vector arrName = SQLAction_jk.queryNameRule_new(breaker_id, figs);
                int bufCount=200;
                float recRulelny=lny;
                int count = 0;
                int row = 0;
                for (int j = 0; j < arrName.size(); j++) {
                    // Reset before drawing, so the third item starts row 1 in column 0.
                    if (count == 2) {
                        count = 0;
                        row++;
                    }
                    // Rows start from recy, the previous section's bottom, not from the header;
                    // with height 16 and recy 100 the header sits at 110, its rule at 126, row 0
                    // at 136 and row 1 at 162.
                    lny = recy + contentheight + 20 + row * (contentheight + 10);
                    // With width 400, column 0 starts 40 in and column 1 starts 240 in.
                    PicRobotMethod.create_Textbox(panel, lnx + count * colw + 30, lny, ((Vector) arrName.get(j)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    FigDTextbox dTextbox = PicRobotMethod.create_DTextbox(panel, lnx + count * colw +bufCount+ 30, lny, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    // The record name is derived from the breaker's key and the item's id in
                    // column 0, tying this "*" placeholder to that item.
                    dTextbox.setRecordname(new KeyID(breaker_id).deriveID(((Vector) arrName.get(j)).get(0).toString()).getKeyID());
                    dTextbox.setDotLength(2);
                    count++;
                }
                // Separators go only between sections, never after the last.
                if (i != (breakers.size() - 1)) {
                    lny = lny + contentheight + 20;
                    PicRobot.create_Line(panel, bufx, lny, rectangle.getRightLowX(), lny, recAttri);
                }
                recy = lny;
                // If lny is still zero the rectangle falls back to 200 high; otherwise it ends 40
                // below the last line, and the last breaker's value wins.
                if(lny==0){
                    rectangle.setRightLowY(rectangle.getLeftTopY()+200);
                    rectangle.adjust();
                }else{
                    rectangle.setRightLowY(lny+40);
                    rectangle.adjust();
                }
            }
        }
    }

    public static void drawAlternatingCurrentEquip4FJ(){

    }

	/**
	 * 绘制4QH类型监控点
	 */
	public static void drawPropnt4QH(FigRectangle rec, DrawPanel dp,
			String name, int splitColNum, Vector listGroup) {
		// Draws every group in listGroup as a header followed by icon-and-label entries. Each
		// group is a Vector where element 0 is the header text and elements 1 to 5 are Vectors of
		// Relaysig, so every group must hold at least six elements. The column count splitColNum
		// only lays out icons when it is 2, 3 or 4. Any other value leaves leftHeadX and
		// rightHeadX at their last values, which start at 0. The rectangle's bottom edge is then
		// moved to fit what was drawn.
		String[] typeName = new String[] { "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ",
				"无类型" };

		float x = rec.getX();
		float y = rec.getY();
		// Stays at the starting y if no entry gets a label. The rectangle bottom then ends at y +
		// 10, or at 800 when paging.
		float bottomY = y;
		float propHeight = AutoGenIntervalDefines_jk.getPropntHeight();//监控点高度

		// topY holds the rectangle's left-top x, and every column x below is measured from it.
		float topY = rec.getLeftTopX();
		rec.getLeftTopY();
		rec.getRightLowY();
		float w = rec.getW();
		rec.getH();

		// 图标与文字的横坐标
		float leftHeadX = 0;
		float rightHeadX = 0;
		// Tracks the lowest y reached by any column in column-major layouts. New blocks and groups
		// start below it so columns of unequal length never overlap.
		float maxBottomY = y;
		// Separator lines between groups use the rectangle's own stroke colour, width and style.
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(rec.getOriginalColor());
		attr.setLineWidth(rec.getLineWidth());
		attr.setLineStyle(rec.getLineStyle());
		for (int num = 0; num < listGroup.size(); num++) {
			// A group with no entries in any of types 1 to 5 is skipped entirely, with no header
			// and no separator. The separator test uses the group index, not a count of drawn
			// groups. If group 0 is empty and group 1 is not, a line is still drawn above group 1.
			if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0
					|| ((Vector) ((Vector) listGroup.get(num)).get(5)).size() > 0) {
				// The "EB" region never draws separator lines.
				if (!SystemConfig.getLocalRegion().equals("EB")) {
					if (num != 0) {
						// Leaves 10 units above the separator. The line is inset 2 units from each
						// side of the rectangle.
						y = y + 10;
						PicRobot.create_Line(dp, rec.getLeftTopX() + 2, y,
								rec.getRightLowX() - 2, y, attr);
					}

				}
				// In column-major mode the previous group may have ended in a longer column than
				// the current y shows, so the header starts below the tallest one.
				if (isPropntVertical) {
					if (maxBottomY > y) {
						y = maxBottomY;
					}

				}
				Vector allPropntVector = (Vector) listGroup.get(num);
				String group = allPropntVector.get(0).toString();
				// Header font settings are looked up by group index, so each group can have its
				// own style.
				PicRobotMethod.create_Textbox(dp, x + 10, y + 10, group,
						AutoGenIntervalDefines_jk.getPropntCgFontName(num),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(num),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(num),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(num),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(num),
						7);
				// The "EB" region merges types 1 to 4 into one list laid out column-major. Type 5
				// entries are not drawn here, even though they alone are enough to trigger the
				// header at the top of the loop.
				if (SystemConfig.getLocalRegion().equals("EB")) {
					y = y + 15;
					Vector arraryPropnt = new Vector();
					if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(1));
					if (((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(2));
					if (((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(3));
					if (((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0)
						arraryPropnt.addAll((Vector) ((Vector) listGroup
								.get(num)).get(4));
					// This counts every group in listGroup, including skipped empty ones.
					if (listGroup.size() != 1) {
						y = y + 20;
					}
					// Entries per column, rounded up. For example, 7 entries in 3 columns gives 3,
					// and index / 3 puts indexes 0-2, 3-5 and 6 in columns 0, 1 and 2. With 5
					// entries in 4 columns it gives 2, so only columns 0 to 2 get used.
					int onceNum = (int) Math.ceil((double) (arraryPropnt.size())
							/ splitColNum);
					// Top of the first column. Each later column restarts here.
					float yy = y;
					for (int index = 0; index < arraryPropnt.size(); index++) {
						if (splitColNum == 2) {
							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1) {
								// Column c starts at c halves of the width. With onceNum rounded
								// up, c never goes above 1 for two columns.
								leftHeadX = topY
										+ w / 2 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ w / 2 * (index / onceNum)
										+ propHeight + 20;
							}

						} else if (splitColNum == 3) {

							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1
									&& index / onceNum < 2) {

								leftHeadX = topY
										+ w / 3 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ w / 3 * (index / onceNum)
										+ propHeight + 20;
							} else if (index / onceNum >= 2
									&& index / onceNum < 3) {

								leftHeadX = topY
										+ w / 3 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ w / 3 * (index / onceNum)
										+ propHeight + 20;
							}
						} else if (splitColNum == 4) {
							if (index / onceNum >= 0 && index / onceNum < 1) {
								leftHeadX = topY + 20 + 15;
								rightHeadX = topY + propHeight + 20 + 20;
							} else if (index / onceNum >= 1
									&& index / onceNum < 2) {

								leftHeadX = topY
										+ w / 4 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ w / 4 * (index / onceNum)
										+ propHeight + 20;
							} else if (index / onceNum >= 2
									&& index / onceNum < 3) {

								// w / 2 equals w / 4 * 2, so column 2 lines up with the quarter
								// grid. For example, w = 400 gives 200 either way.
								leftHeadX = topY
										+ w / 2 * 1
										+ 15;
								rightHeadX = topY
										+ w / 2 * 1
										+ propHeight + 20;
							} else if (index / onceNum >= 3) {
								leftHeadX = topY
										+ w / 4 * (index / onceNum)
										+ 15;
								rightHeadX = topY
										+ w / 4 * (index / onceNum)
										+ propHeight + 20;
							}
						}
						// The first entry of each new column goes back to the top saved in yy.
						// Index 0 is excluded because it already starts there.
						if (index > 0 && index % onceNum == 0) {
							y = yy;
						}
						String prop = "";
						String filename = AutoGenIntervalDefines_jk
								.getPropntIconPathI();
						FileInfo fileInfo = new FileInfo(filename);
						FigIcon icon = PicRobotMethod.create_FigIcon(dp,
								fileInfo, leftHeadX, y);
						// The icon's record name and its "v$status" condition are both derived
						// from the same Relaysig id, with the suffixes "confirm_flags" and "qual".
						icon.setRecordname(new KeyID(
								((Relaysig) arraryPropnt.get(index)).getId())
								.deriveID("confirm_flags").getKeyID());
						KeyID qual_key = new KeyID(
								((Relaysig) arraryPropnt.get(index)).getId())
								.deriveID("qual");
						icon.getCondition_key().put("v$status",
								qual_key.getKeyID());
						prop = ((Relaysig) arraryPropnt.get(index)).getName();

						String iconTypeName = null;

						if (fileInfo != null) {
							iconTypeName = GConvertFromStr
									.convertIconTypeFileName(fileInfo
											.getFileName());
						}

						icon.setIconType(IconTypeParser.getIconType("."
								+ iconTypeName));

						String latestIter = prop;
						// Label widths are always measured in the bold face, whatever
						// getPropntIsBOLD returns, so wrapping does not depend on the drawn style.
						FontMetrics metrics = dp.getFontMetrics(new Font(
								AutoGenIntervalDefines_jk.getPropntFontName(),
								Font.BOLD, AutoGenIntervalDefines_jk
										.getPropntFontSize()));
						// Expected line count. A label 130 wide with a limit of 60 gives
						// ceil(2.17) = 3 lines. An empty name gives 0 lines, so it gets no text
						// box.
						int items = (int) Math.ceil((double) metrics
								.stringWidth(prop)
								/ AutoGenIntervalDefines_jk.getPropntWidth());
						String[] array = new String[items];
						for (int i = 0; i < array.length; i++) {
							// The text ran out before the estimated number of lines was filled, so
							// the array is cut to the lines actually built.
							if (latestIter.length() == 0) {
								String[] substrings = new String[i];
								for (int j = 0; j < substrings.length; j++) {
									substrings[j] = array[j];
								}
								array = substrings;
							} else {
								String substring = latestIter.substring(0, 1);
								latestIter = latestIter.substring(1,
										latestIter.length());
								int stringWidth = metrics
										.stringWidth(substring);
								// Characters are added one at a time until the width reaches the
								// limit. The character that crosses the limit stays in the chunk,
								// so a line can be slightly wider than getPropntWidth.
								while (stringWidth < AutoGenIntervalDefines_jk
										.getPropntWidth()
										&& latestIter.length() != 0) {
									substring += latestIter.substring(0, 1);
									stringWidth = metrics
											.stringWidth(substring);
									latestIter = latestIter.substring(1,
											latestIter.length());
								}
								array[i] = substring;
							}
						}

						// Only one-line and two-line labels get text boxes. A label split into
						// three or more lines is not drawn.
						if (array.length == 1) {
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 10, array[0],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							float iconNameY = y + 10 + 8 + metrics.getHeight();
						} else if (array.length == 2) {
							// Two-line labels start higher, at y + 4, so both lines sit within one
							// row height.
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 4, array[0],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							PicRobotMethod.create_Textbox(dp, rightHeadX,
									y + 2 + metrics.getHeight(), array[1],
									AutoGenIntervalDefines_jk
											.getPropntFontName(),
									AutoGenIntervalDefines_jk
											.getPropntFontSize(),
									AutoGenIntervalDefines_jk.getPropntIsBOLD(),
									AutoGenIntervalDefines_jk
											.getPropntIsITALIC(),
									AutoGenIntervalDefines_jk
											.getPropntIsVertical(),
									AutoGenIntervalDefines_jk
											.getPropntFontColor());
							float iconNameY = y + 5 + 6 + metrics.getHeight()
									+ metrics.getHeight();
						}
						// In this branch every entry moves y down one row, because entries run
						// down a column before moving to the next.
						y = y + propHeight;

						if (y > maxBottomY) {
							maxBottomY = y;
						}
						// Here bottomY follows the tallest column after every entry, not the last
						// label drawn.
						bottomY = maxBottomY;
					}

				} else {
					// Leaves one row of height below the header before the first type block. This
					// happens even when type 1 is empty.
					y = y + propHeight;
					if (((Vector) ((Vector) listGroup.get(num)).get(1)).size() > 0) {
						String type = typeName[0];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(1);
						// In the "SC" region, names containing any of the four listed phrases move
						// to the front. The scan runs backwards so that remove(i) never shifts an
						// entry not yet visited. The other entries are appended in reverse order,
						// for example [a, F, b] becomes [F, b, a]. The caller's Vector is changed
						// in place.
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						// onceNum is only used by the column-major branch. The row-major branch
						// works from index % splitColNum.
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);
						// Top of this type block. In column-major mode each new column restarts
						// here.
						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							// Row-major layout: index % N is the column and entries fill a row
							// left to right. Column 0 is indented to topY + 75 for the icon and
							// topY + propHeight + 80 for the text. Column c after that starts at
							// topY + w / N * c + 15. For example, with topY = 100, w = 600 and N =
							// 3, the icons sit at 175, 315 and 515.
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {
									if (index % 4 == 0) {
										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										// As with the quarter grid, w / 2 here equals w / 4 * 2.
										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								// Column-major layout, using the same column split as the "EB"
								// branch. Column 0 is indented only to topY + 35 for the icon and
								// topY + propHeight + 40 for the text.
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							// y is replaced by the value page returns, before the icon is placed.
							// Every icon and label below uses that returned y.
							y = page(dp, x, y, rec);
							String prop = "";
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathI();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								// bottomY is the estimated bottom of this label: 18 units plus one
								// font height below y. In row-major mode it is only accurate for
								// the last label drawn. Labels that get no text box leave it
								// unchanged.
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								// The two-line estimate is 11 units plus two font heights below y.
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							// In row-major mode y moves down only after the last column of a row
							// or after the final entry. For example, 5 entries in 2 columns move y
							// after indexes 1, 3 and 4, giving 3 rows.
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + propHeight;
										}
									}
								}
							} else {
								// In column-major mode every entry moves y down one row, and
								// maxBottomY keeps the tallest column.
								y = y + propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					if (((Vector) ((Vector) listGroup.get(num)).get(2)).size() > 0) {
						// Type blocks after the first are separated by propnTypeDistance, which
						// stays 0 unless a caller sets it.
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[1];
						// Only the type-II block calls page once more before its list is built.
						// The type-III, IV and V blocks go straight to the loop.
						y = page(dp, x, y, rec);
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(2);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;

						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {

										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}

							y = page(dp, x, y, rec);
							String prop = "";
							// Type-II entries use the type-II icon. Placement, wrapping and row
							// advance follow the type-I block exactly.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + propHeight;
										}
									}
								}
							} else {
								y = y + propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-III block repeats the type-II layout with the type-III icon and the
					// same "SC" reordering.
					if (((Vector) ((Vector) listGroup.get(num)).get(3)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[2];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(3);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}

							y = page(dp, x, y, rec);
							String prop = "";
							// Type-III icon. Everything else in this iteration follows the type-I
							// block.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathIII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}

							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + propHeight;
										}
									}
								}
							} else {
								y = y + propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-IV block repeats the same layout with its own icon path.
					if (((Vector) ((Vector) listGroup.get(num)).get(4)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[3];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(4);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							y = page(dp, x, y, rec);
							String prop = "";
							// Type-IV icon. Everything else in this iteration follows the type-I
							// block.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPath4();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + propHeight;
										}
									}
								}
							} else {
								y = y + propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// The type-V block repeats the same layout. It is only reached outside the
					// "EB" region.
					if (((Vector) ((Vector) listGroup.get(num)).get(5)).size() > 0) {
						y = y + propnTypeDistance;
						if (isPropntVertical) {
							if (maxBottomY > y) {
								y = maxBottomY;
							}
						}
						String type = typeName[4];
						Vector pTypeVector = (Vector) ((Vector) listGroup
								.get(num)).get(5);
						if (SystemConfig.getLocalRegion().equals("SC")) {
							Vector temp = new Vector();
							for (int i = pTypeVector.size() - 1; i >= 0; i--) {
								if ((((Relaysig) pTypeVector.get(i)).getName()
										.indexOf("一次设备故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("一次设备异常") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路故障") == -1)
										&& (((Relaysig) pTypeVector.get(i))
												.getName().indexOf("二次设备或回路异常") == -1)) {
									temp.add(pTypeVector.get(i));
									pTypeVector.remove(i);
								}
							}
							pTypeVector.addAll(temp);
						}
						int onceNum = (int) Math.ceil((double) (pTypeVector
								.size())
								/ splitColNum);

						float yy = y;
						for (int index = 0; index < pTypeVector.size(); index++) {
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index % 2 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 2 == 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index % 2)
												+ propHeight + 20;
									}
								} else if (splitColNum == 3) {

									if (index % 3 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 3 == 1) {
										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									} else if (index % 3 == 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index % 3)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index % 4 == 0) {

										leftHeadX = topY + 75;
										rightHeadX = topY + propHeight + 80;
									} else if (index % 4 == 1) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									} else if (index % 4 == 2) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index % 4 == 3) {

										leftHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index % 4)
												+ propHeight + 20;
									}
								}
							} else {
								if (splitColNum == 2) {
									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1) {
										leftHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* (index / onceNum)
												+ propHeight + 20;
									}

								} else if (splitColNum == 3) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 3
												* (index / onceNum)
												+ propHeight + 20;
									}
								} else if (splitColNum == 4) {

									if (index / onceNum >= 0
											&& index / onceNum < 1) {
										leftHeadX = topY + 20 + 15;
										rightHeadX = topY + propHeight + 20 + 20;
									} else if (index / onceNum >= 1
											&& index / onceNum < 2) {

										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									} else if (index / onceNum >= 2
											&& index / onceNum < 3) {

										leftHeadX = topY
												+ w
												/ 2
												* 1
												+ 15;
										rightHeadX = topY
												+ w
												/ 2
												* 1
												+ propHeight + 20;
									} else if (index / onceNum >= 3) {
										leftHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ 15;
										rightHeadX = topY
												+ w
												/ 4
												* (index / onceNum)
												+ propHeight + 20;
									}
								}
								if (index > 0 && index % onceNum == 0) {
									y = yy;
								}
							}
							y = page(dp, x, y, rec);
							String prop = "";
							// Type-V entries reuse the type-II icon path.
							String filename = AutoGenIntervalDefines_jk
									.getPropntIconPathII();
							FileInfo fileInfo = new FileInfo(filename);
							FigIcon icon = PicRobotMethod.create_FigIcon(dp,
									fileInfo, leftHeadX, y);
							icon.setRecordname(new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("confirm_flags").getKeyID());
							KeyID qual_key = new KeyID(
									((Relaysig) pTypeVector.get(index)).getId())
									.deriveID("qual");
							icon.getCondition_key().put("v$status",
									qual_key.getKeyID());
							prop = ((Relaysig) pTypeVector.get(index))
									.getName();

							String iconTypeName = null;

							if (fileInfo != null) {
								iconTypeName = GConvertFromStr
										.convertIconTypeFileName(fileInfo
												.getFileName());
							}

							icon.setIconType(IconTypeParser.getIconType("."
									+ iconTypeName));

							String latestIter = prop;
							FontMetrics metrics = dp.getFontMetrics(new Font(
									AutoGenIntervalDefines_jk
											.getPropntFontName(), Font.BOLD,
									AutoGenIntervalDefines_jk
											.getPropntFontSize()));
							int items = (int) Math.ceil((double) metrics
									.stringWidth(prop) / AutoGenIntervalDefines_jk
									.getPropntWidth());
							String[] array = new String[items];
							for (int i = 0; i < array.length; i++) {
								if (latestIter.length() == 0) {
									String[] substrings = new String[i];
									for (int j = 0; j < substrings.length; j++) {
										substrings[j] = array[j];
									}
									array = substrings;
								} else {
									String substring = latestIter.substring(0,
											1);
									latestIter = latestIter.substring(1,
											latestIter.length());
									int stringWidth = metrics
											.stringWidth(substring);
									while (stringWidth < AutoGenIntervalDefines_jk
											.getPropntWidth()
											&& latestIter.length() != 0) {
										substring += latestIter
												.substring(0, 1);
										stringWidth = metrics
												.stringWidth(substring);
										latestIter = latestIter.substring(1,
												latestIter.length());
									}
									array[i] = substring;
								}
							}
							if (array.length == 1) {
								PicRobotMethod
										.create_Textbox(
												dp,
												rightHeadX,
												y
														+ 10,
												array[0],
												AutoGenIntervalDefines_jk
														.getPropntFontName(),
												AutoGenIntervalDefines_jk
														.getPropntFontSize(),
												AutoGenIntervalDefines_jk
														.getPropntIsBOLD(),
												AutoGenIntervalDefines_jk
														.getPropntIsITALIC(),
												AutoGenIntervalDefines_jk
														.getPropntIsVertical(),
												AutoGenIntervalDefines_jk
														.getPropntFontColor());
								bottomY = y + 10 + 8 + metrics.getHeight();
							} else if (array.length == 2) {
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 4, array[0],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								PicRobotMethod.create_Textbox(dp, rightHeadX,
										y + 2 + metrics.getHeight(),
										array[1],
										AutoGenIntervalDefines_jk
												.getPropntFontName(),
										AutoGenIntervalDefines_jk
												.getPropntFontSize(),
										AutoGenIntervalDefines_jk
												.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk
												.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk
												.getPropntIsVertical(),
										AutoGenIntervalDefines_jk
												.getPropntFontColor());
								bottomY = y + 5 + 6 + metrics.getHeight()
										+ metrics.getHeight();
							}
							if (!isPropntVertical) {
								if (splitColNum == 2) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 2 == 1) {
											y = y + propHeight;
										}
									}

								} else if (splitColNum == 3) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 3 == 2) {
											y = y + propHeight;
										}
									}
								} else if (splitColNum == 4) {
									if (index == pTypeVector.size() - 1) {
										y = y + propHeight;
									} else {
										if (index % 4 == 3) {
											y = y + propHeight;
										}
									}
								}
							} else {
								y = y + propHeight;
								if (y > maxBottomY) {
									maxBottomY = y;
								}
							}
						}
					}
					// In column-major mode the group's bottom is its tallest column. The last
					// label alone would understate it.
					if (isPropntVertical) {
						bottomY = maxBottomY;
					}
				}
			}
			// Before the next group, y moves below the tallest column of this one, so the
			// separator and header clear it.
			if (isPropntVertical) {
				if (maxBottomY > y) {
					y = maxBottomY;
				}
			}
		}
		// When paging, the rectangle is at least 800 tall at the bottom edge. Otherwise it ends 10
		// units below the last measured content.
		if (isPage && bottomY < 800F) {
			rec.setRightLowY(800F);
		} else {
			rec.setRightLowY(bottomY + 10);
		}
		// Every read of isPropntVertical, propnTypeDistance and isPage in this method happens
		// before this call. Drawing code added after it would not see the values used for the
		// layout above.
		IntervalConfig.recoverInit();
		rec.adjust();// 这一步一定要做 否则如果分页的话 矩形的那边框就是原来的值
		rec.redraw();
	}


	/**
	 * 绘制遥别
	 */
	public static FloatPoint drawYB(FigRectangle prnRect, DrawPanel jg,
			String prnID) {
		FloatPoint yPoint = new FloatPoint(0, 0);
		if (prnRect == null)
			return yPoint;
		Vector positions = new Vector();
		Vector ybRelaysig = SQLAction_jk.queryYBRelaysigByDevId(prnID);
		positions.addAll(ybRelaysig);
		// 判断是否存在遥别
		if (positions.size() == 0) {
			return yPoint;
		}
		float startX = prnRect.getLeftTopX();
		// The first icon sits 20 below the rectangle top. Each later one starts 20 below the
		// previous signal's lowest bottom.
		float startY = prnRect.getLeftTopY() + 20;
		float oldStartY = startY;
		float rightLowY = startX;
		int slsdistance = 80;
		float slsdistanceicon = 35;
		float slsdistancetxt = 30;
		int addwidth = 0;
		// 存储图标与图标旁的文本框的集合之间的映射。
		HashMap textMap = new HashMap();
		// 遥别不为空的情况
		for (int i = 0; i < positions.size(); i++) {
			String txt2 = "";

			String picString = AutoGenIntervalDefines_jk.getYBIconPath();
			FileInfo fs = new FileInfo(picString);
			FigIcon icon = PicRobotMethod.create_FigIcon(jg, fs, startX
					+ slsdistanceicon, startY);
			icon.setRecordname(new KeyID(((Relaysig) positions.get(i)).getId())
					.deriveID("value").getKeyID());
			// 图标类型
			String in = null;
			if (fs != null) {
				in = GConvertFromStr.convertIconTypeFileName(fs.getFileName());

			}
			icon.setIconType(IconTypeParser.getIconType("." + in));

			// 向映射中存储图标和文本框之间的映射关系
			ArrayList textList = new ArrayList();
			textMap.put(icon, textList);
			// 遥别名称
			String txt = (((Relaysig) positions.get(i)).getName());

			Font font = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(),
					Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
			FontMetrics fm1 = jg.getFontMetrics(font);
			// 文本框个数
			int count = (int) Math.ceil((double) fm1.stringWidth(txt)
					/ AutoGenIntervalDefines_jk.getYFJDWidth());

			String[] txtbox1;
			txtbox1 = new String[count];

			// Greedy split: characters are added until the chunk reaches the box width, so a chunk
			// can end wider than the box. That can use up the text early. For example, at width
			// 100, four 90 px characters make count 4 but fill only 2 boxes. The array is then cut
			// to the boxes filled, which also ends the loop.
			for (int k = 0; k < txtbox1.length; k++) {
				if (txt.length() == 0) {
					String[] txtbox2 = new String[k];
					for (int s = 0; s < txtbox2.length; s++) {
						txtbox2[s] = txtbox1[s];
					}
					txtbox1 = txtbox2;
				} else {
					String newtext = txt.substring(0, 1);
					txt = txt.substring(1, txt.length());
					int length = fm1.stringWidth(newtext);
					while (length < AutoGenIntervalDefines_jk.getYFJDWidth()
							&& txt.length() != 0) {
						newtext = newtext + txt.substring(0, 1);
						txt = txt.substring(1, txt.length());
						length = fm1.stringWidth(newtext);
					}
					txtbox1[k] = newtext;
				}
			}
			int y1;
			int x2;
			
			// 描述文本框位置方向
			if (AutoGenIntervalDefines_jk.getYBDescDisplayPos() == true) {
				int x = (int) slsdistanceicon;
				int yy = (int) icon.getH();
				y1 = yy;
				x2 = x;
			} else {
				int x = (int) ((int) icon.getW() + slsdistanceicon);
				int y = ((int) icon.getH() - txtbox1.length * fm1.getHeight())
						/ 2;

				y1 = y;
				x2 = x;
			}
			// Running Y for this signal's boxes. Each box goes its height plus 15 below the one
			// before.
			float dy = startY;
			
			// 一行
			if (txtbox1.length == 1) {
				FigTextbox box = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, dy + y1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				dy = dy + y1 + box.getH() + 15;
				((ArrayList) textMap.get(icon)).add(box);
				// The lower of the icon bottom and the last box bottom bounds this signal. The
				// next signal starts from it.
				if (icon.getRightLowY() > box.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (box.getRightLowY());
				}
			}
			// 两行
			if (txtbox1.length == 2) {
				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, dy + y1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float o = dy + y1 + (txtb1.getH()) + 15;

				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, o, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				dy = o + txtb1.getH() + 15;

				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				if (icon.getRightLowY() > txtb2.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb2.getRightLowY());
				}

			}
			// 三行
			if (txtbox1.length == 3) {

				float ys1 = dy + y1;
				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys2 = ys1 + (txtb1.getH()) + 15;
				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys2, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys3 = ys2 + txtb2.getH() + 15;

				FigTextbox txtb3 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys3, txtbox1[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				dy = txtb3.getH() + ys3 + 15;

				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				((ArrayList) textMap.get(icon)).add(txtb3);
				if (icon.getRightLowY() > txtb3.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb3.getRightLowY());
				}
			}
			// 四行
			if (txtbox1.length == 4) {

				float ys1 = dy + y1;

				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys2 = ys1 + (txtb1.getH()) + 15;
				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys2, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float ys3 = ys2 + txtb2.getH() + 15;

				FigTextbox txtb3 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys3, txtbox1[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float ys4 = ys3 + txtb3.getH() + 15;

				FigTextbox txtb4 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys4, txtbox1[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				dy = txtb4.getH() + ys4 + 15;
				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				((ArrayList) textMap.get(icon)).add(txtb3);
				((ArrayList) textMap.get(icon)).add(txtb4);
				if (icon.getRightLowY() > txtb4.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb4.getRightLowY());
				}
			}
			startY = rightLowY + 20;
		}
	
		// Read before resizing so the returned Y is the growth of the rectangle.
		float oldRightLowY = prnRect.getRightLowY();
		// 设置调整后的矩形的最后一个节点的坐标
		prnRect.setRightLowY(rightLowY + 10);
		// 调整矩形大小
		prnRect.adjust();
		// 重新刷新界面
		prnRect.redraw();
		yPoint = new FloatPoint();
		yPoint.setX(0);
		yPoint.setY(prnRect.getRightLowY() - oldRightLowY);
		return yPoint;
	}
	
	/**
	 * 查询打印报文的其他量测
	 */
	public static Vector queryPrnptOtherMeasure(String prnID) {
		return new Vector();
	}


}
