package syrilia.tools.autogeninterval.TJ.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {
    /**
     * This shared static flag switches every layout between column-by-column (true) and row-by-row
     * (false) filling.
     */
    public static boolean isPropntVertical = false;

    /**
     * Each entry of propntVector holds a header text at index 0 and a vector of Relaysig at index
     * 1.
     */
    private static void drawPropnt4FJ(FigRectangle rect, DrawPanel drawPanel,String station, int columnCount, Vector propntVector) {
        float beginX = rect.getX();
        float beginY = rect.getY();
        int strLen = 0;
        float rectLeftTopX = rect.getLeftTopX();
        float rectLeftTopY = rect.getLeftTopY();
        float rectRightLowY = rect.getRightLowY();
        float rectWidth = rect.getW();
        float rectHeight = rect.getH();

        float xJs = rectLeftTopX+10;
        float xStart = rectLeftTopX;
        float xStart1 = xStart+40+15;
        float xStart2 = xStart+rectWidth/columnCount*1+5+40+5;
        float yPropntBorder2 = rectLeftTopY;
        float xStartEnd1 = 0;
        float xStartEnd2 = 0;
        //提示牌区域的实际底部
        float yPropntTmp = beginY;
        //纵向排列时已用到的最大高度
        float yPropntBorder1 = beginY;

        SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
        svgAttr.setStokeColor(rect.getOriginalColor());
        svgAttr.setLineWidth(rect.getLineWidth());
        svgAttr.setLineStyle(rect.getLineStyle());

        for(int i=0;i<propntVector.size();i++)
        {
            // Groups with an empty item list draw nothing: no separator and no header.
            if(((Vector)((Vector)propntVector.get(i)).get(1)).size()>0){
                //绘制分割线
                if(i!=0){
                    beginY += 10;
                    PicRobot.create_Line(drawPanel, rect.getLeftTopX()+2, beginY, rect.getRightLowX()-2, beginY, svgAttr);
                }
                // In vertical mode the next group must start below the tallest column of the
                // previous group, not below the last column drawn.
                if (isPropntVertical&& yPropntBorder1>beginY) beginY = yPropntBorder1;

                //绘制提示牌头
                PicRobotMethod.create_Textbox(drawPanel, beginX+10, beginY+10,
                        ((Vector)propntVector.get(i)).get(0).toString(),
                        AutoGenIntervalDefines_jk.getPropntCgFontName(i), AutoGenIntervalDefines_jk.getPropntCgFontSize(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i),
                        AutoGenIntervalDefines_jk.getPropntCgIsVertical(i), 7);
                beginY += 40;
                if(((Vector)((Vector)propntVector.get(i)).get(1)).size()>0){

                    //添加表头信息
                    PicRobotMethod.create_Textbox(drawPanel, beginX+30, beginY+10,
                            "Ⅰ类",
                            AutoGenIntervalDefines_jk.getPropntCgFontName(0), AutoGenIntervalDefines_jk.getPropntCgFontSize(0),
                            AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0),
                            AutoGenIntervalDefines_jk.getPropntCgIsVertical(0), AutoGenIntervalDefines_jk.getPropntCgFontColor(0));

                    Vector jk = ((Vector)((Vector)propntVector.get(i)).get(1));
                    //每列的行数
                    int jkCg = (int)Math.ceil((double)jk.size()/columnCount);
                    float yPropntTmp1 = beginY;
                    for(int j=0;j<jk.size();j++)
                    {
                        if (isPropntVertical) {
                            if(columnCount==2){
                                // In vertical mode j/jkCg is the column index. Column counts other
                                // than 2, 3 or 4 keep the previous x positions, which start at 0.
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                            }else if(columnCount==3){
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1 && j/jkCg<2){xStartEnd1 = xStart+rectWidth/3*1+15;xStartEnd2 = xStart+rectWidth/3*1+40+20;}
                                else if(j/jkCg>=2 && j/jkCg<3){xStartEnd1 = xStart+rectWidth/3*2+15;xStartEnd2 = xStart+rectWidth/3*2+40+20;}
                            }else if(columnCount==4){
                                if(j/jkCg<1){xStartEnd1 = xStart+35;xStartEnd2 = xStart+40+40;}  else if(j/jkCg>=1 && j/jkCg<2){xStartEnd1 = xStart+rectWidth/4*1+15;xStartEnd2 = xStart+rectWidth/4*1+40+20;}
                                else if(j/jkCg>=2 && j/jkCg<3){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                                else if(j/jkCg>=3){xStartEnd1 = xStart+rectWidth/4*3+15;xStartEnd2 = xStart+rectWidth/4*3+40+20;}
                            }
                            // Each new column in vertical mode restarts at the top of this group's
                            // list.
                            if(j>0 && j%jkCg==0) beginY=yPropntTmp1;
                        }else{
                            if(columnCount==2){
                                // In horizontal mode j%columnCount is the column, so items fill a
                                // row left to right before moving down.
                                if(j%2==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%2==1){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                            }else if(columnCount==3){
                                if(j%3==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%3==1){xStartEnd1 = xStart+rectWidth/3*1+15;xStartEnd2 = xStart+rectWidth/3*1+40+20;}
                                else if(j%3==2){xStartEnd1 = xStart+rectWidth/3*2+15;xStartEnd2 = xStart+rectWidth/3*2+40+20;}
                            }else if(columnCount==4){
                                if(j%4==0){xStartEnd1 = xStart+75;xStartEnd2 = xStart+40+80;}
                                else if(j%4==1){xStartEnd1 = xStart+rectWidth/4*1+15;xStartEnd2 = xStart+rectWidth/4*1+40+20;}
                                else if(j%4==2){xStartEnd1 = xStart+rectWidth/2*1+15;xStartEnd2 = xStart+rectWidth/2*1+40+20;}
                                else if(j%4==3){xStartEnd1 = xStart+rectWidth/4*3+15;xStartEnd2 = xStart+rectWidth/4*3+40+20;}
                            }
                        }

                        String keyName = "";
                        String title = AutoGenIntervalDefines_jk.getPropntIconPathI();
                        FileInfo fr = new FileInfo(title);
                        FigIcon screenIcon = PicRobotMethod.create_FigIcon(drawPanel, fr, xStartEnd1, beginY);
                        // The icon is bound to the signal's derived confirm_flags record, and its
                        // status condition uses the derived qual record.
                        screenIcon.setRecordname(new KeyID(((Relaysig)jk.get(j)).getId()).deriveID("confirm_flags").getKeyID());
                        KeyID tmpk = new KeyID(((Relaysig)jk.get(j)).getId()).deriveID("qual");
                        screenIcon.getCondition_key().put("v$status", tmpk.getKeyID());
                        String iconTypeName = null;
                        if(fr != null){
                            iconTypeName = GConvertFromStr.convertIconTypeFileName(fr.getFileName());
                        }
                        screenIcon.setIconType(IconTypeParser.getIconType("." + iconTypeName));

                        String name = ((Relaysig)jk.get(j)).getName();
                        FontMetrics fm = drawPanel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
                                Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
                        //按提示牌宽度把名称拆成多行
                        String[] co = new String[(int)Math.ceil(((double)fm.stringWidth(name))/AutoGenIntervalDefines_jk.getPropntWidth())];
                        for (int s=0; s<co.length; s++){
                            String no = "";
                            // Because lines can overshoot, the name may run out before every slot
                            // is filled; the array is then cut to the s lines actually built.
                            if(name.length()==0){
                                String[] co1 = new String[s];
                                for (int t=0; t<co1.length; t++){
                                    co1[t]=co[t];
                                }
                                co=co1;
                                break;
                            }else{
                                no = name.substring(0,1);
                                name = name.substring(1, name.length());
                                int p = fm.stringWidth(no);
                                // Characters are added while the line is still narrower than the
                                // board width, so a finished line can overshoot by its last
                                // character and hold more text than the estimate assumed.
                                while(p<AutoGenIntervalDefines_jk.getPropntWidth() && name.length()!=0){
                                    String n1 = name.substring(0,1);
                                    no += n1;
                                    name = name.substring(1, name.length());
                                    p = fm.stringWidth(no);
                                }
                                co[s]=no;
                            }
                        }
                        // Only one or two lines are drawn. A name wrapping to three or more lines,
                        // or an empty name (zero slots), draws no text and leaves yPropntTmp
                        // unchanged.
                        if(co.length==1){
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+10,
                                    co[0],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            yPropntTmp = beginY+18+fm.getHeight();
                        }else if(co.length==2){
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+4,
                                    co[0],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            PicRobotMethod.create_Textbox(drawPanel, xStartEnd2, beginY+2+fm.getHeight(),
                                    co[1],  AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
                                    AutoGenIntervalDefines_jk.getPropntIsBOLD(),AutoGenIntervalDefines_jk.getPropntIsITALIC(),
                                    AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
                            yPropntTmp = beginY+11+fm.getHeight()+fm.getHeight();
                        }
                        if (isPropntVertical) {
                            beginY+= 40;
                            // yPropntBorder1 keeps the lowest point reached by any column, since
                            // columns are drawn one after another and each restarts at the top.
                            if(beginY>yPropntBorder1) yPropntBorder1 = beginY;
                        }else{
                            if(columnCount==2){
                                // Horizontal mode moves down 40 only after the last column of a
                                // row or after the final item, so a partial last row still gets
                                // its height.
                                if(j==jk.size()-1){beginY+= 40;} else if(j%2==1){beginY+= 40;}
                            }
                            else if(columnCount==3){
                                if(j==jk.size()-1){beginY+= 40;} else if(j%3==2){beginY+= 40;}
                            }
                            else if(columnCount==4){
                                if(j==jk.size()-1){beginY+= 40;} else if(j%4==3){beginY+= 40;}
                            }
                        }
                    }
                }
                // In vertical mode the area bottom is the tallest column, not the last item drawn.
                if (isPropntVertical) yPropntTmp = yPropntBorder1;
            }

            if (isPropntVertical&& yPropntBorder1>beginY) beginY = yPropntBorder1;

        }
        // The frame is resized so its bottom sits 10 below the lowest text.
        rect.setRightLowY(yPropntTmp+10);
        rect.adjust();
        rect.redraw();
    }

    public static void drawTap4FJSXfmr(FigRectangle rect, DrawPanel drawPanel,String busId, String busName){
        if(rect == null) return;
        float beginX = rect.getX();
        float beginY = rect.getY();

        float xStart1 = beginX+(rect.getRightLowX()-beginX)/2+15;

        Vector items= SQLAction_jk.getTapInfo(busId);
        // Rows are ordered by the string form of column 0 before layout.
        Collections.sort(items, new Comparator<Vector>()
        {
            public int compare(Vector arg0, Vector arg1)
            {
                return arg0.get(0).toString().compareTo(arg1.get(0).toString());
            }
        });
        float y = beginY+10;
        for(int i=0;i<items.size();i++){
            float itemY = y+40;
            String itemName = "";
            Vector vec = (Vector)items.get(i);
            // Only HIGH_WINDING rows get a label and a tap value, but the frame is resized for
            // every row.
            if(vec.get(1).toString().equals(getWindTypeValue("HIGH_WINDING"))){
                itemName = "档位";
                PicRobotMethod.create_Textbox(drawPanel, beginX+10, itemY, itemName,
                        AutoGenIntervalDefines_jk.getEquipFontName(),AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(),AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                // The value box shows "*" and is bound to the tap record derived from the row's
                // id.
                String keyName = new KeyID(vec.get(0).toString()).deriveID("tap").getKeyID();
                PicRobotMethod.create_DTextbox( drawPanel, xStart1, itemY, "*",
                        AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                        AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                        AutoGenIntervalDefines_jk.getEquipIsVertical()).setRecordname(keyName);
            }
            rect.setRightLowY(itemY+40);
            rect.adjust();
            rect.redraw();
        }
    }

    public static void getEquip4FJSXfmr(Vector equipVector, String PSRid, String busName, String busId){
        // The station id is looked up from the bus id first, then its measurements are fetched.
        Vector measureVector = SQLAction_jk.getDataFromMeasureByStid(SQLAction_jk.getTransStidInfo(busId));//获取变压器站名id
        // busName must contain "#" with at least one character after the last one. Otherwise
        // substring throws. For "bus#2" the condition is "#2".
        int i = busName.lastIndexOf("#");
        String condition = busName.substring(i,i+2);
        for (int h=0; h<measureVector.size(); h++){
            Vector glzl = (Vector)measureVector.get(h);
            String glzlName = glzl.get(0).toString();
            // A measurement matches only if its name has all three substrings. It is stored as
            // [column 1, the text after the last "/"], or the whole name if there is no "/".
            if(glzlName.contains("所用变") && glzlName.contains("温度") && glzlName.contains(condition)){
                Vector outV = new Vector();
                outV.add(glzl.get(1).toString());
                outV.add(glzlName.substring(glzlName.lastIndexOf("/")+1));
                equipVector.add(outV);
            }
        }
        System.out.println("所用变量测信息列表:"+equipVector);
}

    /**
     * Matches are appended to the caller's vector without clearing it, so the printed list also
     * shows any earlier entries.
     */
    public static void getEquip4FJDirsctCurrent(Vector equipVector, String PSRid){
        Vector measureVector = SQLAction_jk.getDataFromMeasure(PSRid);//获取直流系统信息

        for (int j=0; j<measureVector.size(); j++){
            Vector vrr = (Vector)measureVector.get(j);
            if(vrr.get(0).toString().contains("直流系统")){
                Vector outV = new Vector();
                outV.add(vrr.get(1).toString());
                outV.add(vrr.get(0).toString());
                equipVector.add(outV);
            }
        }
        System.out.println("直流系统量测信息列表:"+equipVector);
    }

}
