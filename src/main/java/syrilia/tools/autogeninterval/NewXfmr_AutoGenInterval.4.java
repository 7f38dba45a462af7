package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.picture.BaseFrame;
import syrilia.picture.CutPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.tools.autogeninterval.util.IntervalDispatcherNumber;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class NewXfmr_AutoGenInterval extends UIPlainDialogPanel
{
    /** 画面 */
    private BaseFrame baseFrame                     = null;
    private FigRectangle ybBorderFig                = null;
    private FigRectangle txztBorderFig              = null;
    private FigRectangle yfjdBorderFig              = null;
    /** 间隔图边框 */
    private FigRectangle picBorderFig               = null;
    /** 量测边框 */
    private FigRectangle equipBorderFig             = null;
    /** 福建特殊间隔图边框 */
    private FigRectangle specialBorderFig           = null;
    /** 间隔图Fig */
    private HashMap<String, Fig> figMap                = new HashMap<String, Fig>();
    /** 线Fig */
    private HashMap<String, Fig> lineMap               = new HashMap<String, Fig>();
    //间隔ID到变压器设备ID
    private HashMap<String, String> bayidHashMap       = new HashMap<String, String>();
    /** 新图中粘贴生成的图元List */
    ArrayList<Fig> newFigs = null;

    /**
     * 在间隔图中画变压器的量测小间隔
     * @param q 画板
     * @param baychgid 间隔ID
     * @param EquipName 设备名
     */
    private void drawEquipForTransWind(DrawPanel q, String baychgid,String EquipName)
    {
        //首先查找变压器设备ID.
        String xfmrID = bayidHashMap.get(baychgid);
        
        //然后查小间隔边框图元
        ArrayList allFigs = q.getManager().getAllFigs();
        for(int i = 0;i < allFigs.size();i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship() == null)
            {
                continue;
            }
            Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(obj == null)
                continue;
            else if(((String)obj).equals("量测边界"))
            {
                // The last tagged figure wins. The field is not cleared first, so a border found
                // in an earlier call stays in use.
                equipBorderFig = (FigRectangle)fig;
            }
        }
        //没找到量测边框则返回
        if(equipBorderFig == null)
            return;
        //调整方框的位置
        if(IntervalConfig.isDrawYFJD && yfjdBorderFig != null)
        {
            //设置位置，挨着YFJD的框。
            equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        }
        
        //变压器量测
        Vector fldValue = SQLAction_jk.queryNameRule_xfmr(xfmrID);
        
        //母线量测
        Map busBayhashs = null; //所有定义在母线上的量测
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        {
            busBayhashs = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);
        }
        
        float equipBorderW = equipBorderFig.getRightLowX() - equipBorderFig.getLeftTopX();
        
        // Column 0 holds the equipment name and column 2 holds the bay ID of the bus it hangs on.
        Vector tmp_xfmrinfo = SQLAction_jk.queryTransWindInfo(xfmrID);
        //设备名
        String name = tmp_xfmrinfo.get(0).toString();
        //设备挂接母线
        String baychgid_busLine = tmp_xfmrinfo.get(2).toString();
        
        float tmp_x = equipBorderFig.getX();
        float tmp_y = equipBorderFig.getY();
 
        System.out.println("量测_x"+tmp_x + " _y = "+tmp_y);

        //绘边框
        SVGExchangeAttribute lineAttr = new SVGExchangeAttribute();
        // The divider line copies color, width and style from the template border.
        lineAttr.setStokeColor(equipBorderFig.getOriginalColor());
        lineAttr.setLineWidth(equipBorderFig.getLineWidth());
        lineAttr.setLineStyle(equipBorderFig.getLineStyle());

        float tmp_x1 = equipBorderFig.getLeftTopX()+10;
        float tmp_y1 = equipBorderFig.getLeftTopY();
        //尚未画出量测行时为0
        float textbox_y = 0;
        
        // Value column x is left+10+W/2+40. For example, with left 0 and width 300 it is 200.
        float textbox_x1 = equipBorderFig.getLeftTopX()+10+equipBorderFig.getW()/2 *1  +40;
        
        //设备名称，居中显示
        FontMetrics fmrtvc = q.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize()));
        // The name is measured with the same font that is passed to create_Textbox, so the
        // centering matches what is drawn.
        int ABlen = fmrtvc.stringWidth(name);
        
        // This centers the name in the border: left+(W-width)/2. A width of 60 in a border 300
        // wide gives left+120.
        PicRobotMethod.create_Textbox(q, equipBorderFig.getLeftTopX()+(equipBorderFig.getW()-ABlen)/2, tmp_y1 + 10, name,
                AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());

        //画线
        PicRobot.create_Line(q, equipBorderFig.getLeftTopX()+2, equipBorderFig.getLeftTopY()+34, equipBorderFig.getRightLowX(),
                equipBorderFig.getLeftTopY()+34, lineAttr);

        int index_txb_tmp = 0;
        // Row i sits at top+45+i*35, below the name at top+10 and the divider at top+34.
        for(int i = 0; i < fldValue.size();i++)
        {
            //纵坐标，每行间隔35
            textbox_y = tmp_y1+ 25 + 20 + i*35;
            
            //量测名称
            PicRobotMethod.create_Textbox(q, tmp_x1, textbox_y, ((Vector)fldValue.get(i)).get(1).toString(),
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                    
                    
            // Column 1 of each row is the label and column 0 is the field. The record name is the
            // transformer ID derived with that field, and values show two decimals.
            FigDTextbox txb2 = PicRobotMethod.create_DTextbox(q,  textbox_x1,
                    textbox_y, "*",
                    AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                    AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipIsVertical());
            //设置动态文本的记录名和小数位数
            txb2.setRecordname(new KeyID(xfmrID).deriveID(((Vector)fldValue.get(i)).get(0).toString()).getKeyID());
            txb2.setDotLength(2);
            index_txb_tmp = i;
        }
        
        //母线绘量测
        List busNames = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr)
        {
            // The bus measurement map is keyed by the bus bay ID from column 2 of the transformer
            // info. No list means no bus rows are drawn.
            busNames = (List)busBayhashs.get(baychgid_busLine);
            
            if(busNames != null)
            {
                for(int i = 0; i < busNames.size();i++)
                {
                    //接在变压器量测之后的纵坐标
                    index_txb_tmp++;
                    // Bus rows continue the transformer rows. With three transformer rows the
                    // index ends at 2, so the first bus row is row 3, at top+45+105.
                    textbox_y = tmp_y1+ 25 + 20 + index_txb_tmp*35;
                    
                    //量测名称
                    PicRobotMethod.create_Textbox(q, tmp_x1, textbox_y, ((Vector)busNames.get(i)).get(1).toString(),
                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                
                    // For bus rows the record key comes from column 2 (the segment ID), derived
                    // with the measurement point ID in column 0.
                    FigDTextbox txb2 = PicRobotMethod.create_DTextbox(q,  textbox_x1,
                            textbox_y, "*",
                            AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
                            AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
                            AutoGenIntervalDefines_jk.getEquipIsVertical());
                    //设置动态文本的记录名和小数位数 //((Vector)busNames.get(i)).get(0):量测点ID,((Vector)busNames.get(i)).get(2):线段ID    
                    txb2.setRecordname(new KeyID(((Vector)busNames.get(i)).get(2).toString()).deriveID(((Vector)busNames.get(i)).get(0).toString()).getKeyID());
                    txb2.setDotLength(2);
                }
            }
        }
        // textbox_y stays 0 only when no measurement row was drawn. In that case the border gets a
        // fixed height of 200; otherwise it ends 40 below the top of the last row.
        if(textbox_y == 0)
        {
            equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
            equipBorderFig.adjust();
        }
        else
        {
            // For example, with the top at 100 and three transformer rows, the last row sits at
            // 100+45+2*35=215, so the bottom becomes 255.
            equipBorderFig.setRightLowY(textbox_y + 10 + 30);
            equipBorderFig.adjust();
        }
        
        
        
    }

    /**
     * 根据菜单细类名取出相应菜单数值.
     * @param name 菜单细类名
     * @return 菜单值
     */
    private String getWindTypeValue(String name)
    {
        // This reads actual_value where menu_micro_name equals name. It returns "" when there is
        // no row or when the read throws, since fldValues then stays empty.
        String objSet = "local,realtime,scada,null";            
        Vector fldNames = new Vector();
        fldNames.add("actual_value");
        Vector fldValues = new Vector();
        try
        {
            fldValues = DataClient.RTDBRead(objSet,"sys_menu_info",fldNames,"menu_micro_name",name);
        }
        catch(MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        String value = "";
        if(fldValues.size() > 0)
            value = ((DataUnit)((Vector)fldValues.get(0)).get(0)).toString();
        return value;
    }
    
    /**
     * 从实时库中读取颜色
     * @param id
     * @return id表示的颜色.
     */
    private Color switchColor(String id)
    {
        String objSet = "local,realtime,scada,null";
        int colornum = 0;
        // The color is read from the "vlcolor" field of id. A null value or a failed read leaves
        // 0, which is black.
        KeyID kid = new KeyID(id).deriveID("vlcolor");
        DataUnit value;
        try
        {
            value = DataClient.RTDBRead(objSet,kid);
            // A value that is not numeric throws NumberFormatException, which this catch does not
            // handle.
            if(value != null)
                colornum = Integer.parseInt(value.toString());
        }
        catch(MidLayerAccessException e)
        {
            e.printStackTrace();
        }
        // Color(int) takes the low 24 bits as RGB and sets the alpha to 255.
        return new Color(colornum);        
    }    
    /** 绘制间隔图
     * @param q 画板
     */
    private void drawPic(DrawPanel q,String bayChgID,String equipID)
    {
        //先找样式边框
        ArrayList allFigs = q.getManager().getAllFigs();
        for(int i = 0;i < allFigs.size();i++)
        {
            Fig fig = (Fig)allFigs.get(i);
            if(fig.getFigsRelationship() == null)
            {
                continue;
            }
            Object obj = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
            if(obj == null)
                continue;
            else if(obj.toString().equals("间隔图边界"))
            {
                // The last figure tagged as the bay border wins. The field is not cleared before
                // the search.
                picBorderFig = (FigRectangle)fig;
            }
        }
        // Placement goes by priority: TXZT, then YB, then the FJ special block. The bay border's
        // top goes 10 below whichever box applies. When its flag is set, the TXZT or YB border
        // must be non-null.
        if(IntervalConfig.isDrawTXZT)
        {
            //设置位置
            picBorderFig.setLeftTopY(txztBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();
        }
        else if(IntervalConfig.isDrawYB)
        {
            //设置位置
            picBorderFig.setLeftTopY(ybBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();
            
        }
        else if("FJ".equals(SystemConfig.getLocalRegion()) && AutoGenIntervalDefines_jk.getIsDrawTSYB() && specialBorderFig != null)
        {
            //设置位置
            picBorderFig.setLeftTopY(specialBorderFig.getRightLowY() + 10);
            picBorderFig.adjust();            
        }
        // Both maps start empty for each drawing.
        lineMap = new HashMap<String, Fig>();  
        figMap = new HashMap<String, Fig>();
        
        //从起始设备收集间隔图元
        ArrayList<Fig> figs = new ArrayList<Fig>();
        // Figures are gathered starting from the drawn figure behind equipID.
        searchFig(figs,getRealFig(equipID));
       
        //过滤单端设备
        IntervalConfig.filterOnePinDevice(bayChgID,figs);

        // The source figures come from the main frame's panel and are pasted into q.
        CutPanel.copyIntervalFig(baseFrame.getDrawPanel(), figs);               
        
        //生成新图元
        newFigs = CutPanel.paste(q);
                
        //调整调度号
        if(AutoGenIntervalDefines_jk.getIsAdjustDispatchNumber() ||
                AutoGenIntervalDefines_jk.getIsAutoSetDispatchNumber())
        {
            // Dispatch numbers are adjusted on the pasted copies, not on the source figures.
            IntervalDispatcherNumber.dispatchNumberAdjust(newFigs);
        }
        
        //计算图元范围
        float maxY = 0,minY = Float.MAX_VALUE;
        float maxX = 0,minX = Float.MAX_VALUE;
        
        //W,H表示宽和高
        float centerX,centerY,W,H;
                
        //先算出图元的中心点X、Y坐标
        for(int i = 0;i < figs.size();i++)
        {
            Fig fig = (Fig)figs.get(i);
            
            // Bus lines are left out of the extent calculation.
            if(fig instanceof FigBusLine)//如果是一条母线先不用管
            {
                continue;
            }
            
            if(fig.getLeftTopY() < minY)
            {
                minY = fig.getLeftTopY();
            }
                
            if(fig.getRightLowY() > maxY)
            {
                maxY = fig.getRightLowY();
            }
            
            if(fig.getLeftTopX() < minX)
            {
                minX = fig.getLeftTopX();
            }
            if(fig.getRightLowX() > maxX)
            {
                maxX = fig.getRightLowX();
            }
        }               
        
        // The extent is taken from the source figures. For example, x from 50 to 250 gives W=200
        // and centerX=150.
        W = maxX - minX;
        H = maxY - minY;
        centerX = minX + W/2;
        centerY = minY + H/2;
        
        //设置母线横向的长度
        CopyTool.limitBusLineLength(newFigs, 30);
    }

        
}
