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


        // Style 1 is Font.BOLD and 0 is Font.PLAIN. The title is measured in the same font it is
        // drawn with, so the centring holds.
        FontMetrics fm = dp.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleIsBOLD() ? 1 : 0, AutoGenIntervalDefines_jk.getTitleFontSize()));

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


}
