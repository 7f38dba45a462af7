package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {

    /**
     * Shared by every call. When true, categories fill column-first. When false, categories fill
     * four items per row.
     */
    public static boolean isPropntVertical = false;
    /**
     * The vertical gap added before the header of each category from 2 to 5.
     */
    public static int propnTypeDistance;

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
}
