package syrilia.tools.autogeninterval.shunyi.util;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig
{	
    /**
     * Shared by every call. When true, signals fill one column before the second; when false, they
     * alternate left and right by row.
     */
    public static boolean isPropntVertical = false; //是否垂直排列		
    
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
}
