package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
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
 * Static flags shared by all callers. They are read and then cleared by the signal table methods.
 */
public class IntervalConfig {
	public static boolean isXfmrInterval;
	public static boolean isCB_BUS_Circuitry;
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
            ((FigRectangle)fig).setRightLowY(left_top_y);//设置调整后的远方就地信号尺寸
            ((FigRectangle)fig).adjust();//自适应
            ((FigRectangle)fig).redraw();
        }
        //返回间隔绘图区域右下角的增高量
        FloatPoint p = new FloatPoint();
        p.setX(0);
        // Returns only the height added, 0 when the area was not enlarged.
        p.setY(((FigRectangle)fig).getRightLowY()-fig_right_low_y);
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
            Relaysig sub_0=(Relaysig)data.get(k);//将信号转换为就地接点类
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
		// Unlike drawPropnt, the names go through flat, with no leading empty entry, and col is
		// not replaced from configuration.
		drawPropnt(fig,dp,bayID,col,names_old);
		// Only isXfmrInterval is cleared here; isCB_BUS_Circuitry keeps its value.
		IntervalConfig.isXfmrInterval = false;
	}
}
