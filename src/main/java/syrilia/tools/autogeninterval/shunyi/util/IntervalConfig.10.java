package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;

public class IntervalConfig
{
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
}
