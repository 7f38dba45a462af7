package syrilia.tools.autogeninterval.TJ.util;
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
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Lays out protection signal icons and their names inside an interval rectangle. The two static
 * switches shape every call, so set them before drawing.
 */
public class IntervalConfig {
	/**
	 * When true, each class fills its columns top to bottom, one column after another. When false,
	 * items run left to right, four per row.
	 */
	public static boolean isPropntVertical;             //保护遥信类型竖版组合
	/**
	 * This gap is added before the heading of classes II to V. The EB layout does not use it.
	 */
	public static int propnTypeDistance;                //保护遥信不同类型之间的间距
	
	public static void drawPropnt4LJ(FigRectangle rectangle, DrawPanel panel, String devId){
        if(rectangle==null)  return;
        
        // These are the heading labels; index k-1 labels class list k.
        String[] Propnstr = {"Ⅰ类","Ⅱ类","Ⅲ类","Ⅳ类","Ⅴ类","无类型"};
        Vector vecPropntdata = new Vector();
        //查询保护类型
        vecPropntdata = SQLAction_jk.query_new_RelaysigNamesByDevId4LJ(devId);
        
        float recx = rectangle.getX();
        float recy = rectangle.getY();
        
        float recLeftTopX = rectangle.getLeftTopX();
        float recLeftTopY = rectangle.getLeftTopY();
        float recRightLowY = rectangle.getRightLowY();
        float recWidth = rectangle.getW();
        float recHeight = rectangle.getH(); 
        
        //定义第一行第一个图标x坐标
        float x1s1 = recLeftTopX + 75f;
        float x1s2 = recLeftTopX + 40f + 80f;
        float x2s1 = recLeftTopX + rectangle.getW()/4*1+25f;
        float x2s2 = x2s1+40f+5f;
        float x3s1 = recLeftTopX + rectangle.getW()/2*1+15f;
        float x3s2 = x3s1+40f+5f;
        float x4s1 = recLeftTopX + rectangle.getW()/4*3+10f;
        float x4s2 = x4s1+40f+5f;
        
        //声明创建保护图标时的坐标值；
        float x = 0;
        float x_hiden = 0;
        // y_tmp is the running layout cursor, and lastY is the lowest point reached when laying
        // out column by column. lastOffset becomes the rectangle's lower edge. All three start at
        // the rectangle's y, so an empty query result puts the lower edge at that y plus 10.
        float y_tmp = recy;
        float lastY = y_tmp;
        float lastOffset = y_tmp;
        
        /****************提取间隔的属性*****************************/
        SVGExchangeAttribute attribute = new SVGExchangeAttribute();
        // The separator lines between entries take the rectangle's own color, width and style.
        attribute.setStokeColor(rectangle.getOriginalColor());//设置颜色
        attribute.setLineWidth(rectangle.getLineWidth());//设置线宽
        attribute.setLineStyle(rectangle.getLineStyle());//设置线型
        
        // An entry whose five class lists are all empty is skipped entirely: no separator, name or
        // icons.
        for(int i=0; i<vecPropntdata.size(); i++){
        	if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0
        			||((Vector)((Vector)vecPropntdata.get(i)).get(5)).size()>0){


       		   // A separator goes before every entry whose index is above 0. Because this counts
       		   // by index, it is drawn even when entry 0 had no signals and was skipped. It sits
       		   // 10 below the current y and 2 in from each side.
       		   if(i!=0)
       		   {
       			   y_tmp += 10;
       			   float x1 = rectangle.getLeftTopX()+2f;
       			   float y1 = y_tmp;
       			   float x2 = rectangle.getRightLowX()-2f;
       			   float y2 = y_tmp;
       			   PicRobot.create_Line(panel,x1,y1,x2,y2,attribute);
       		   }
       		   // Keeps the new entry from starting above the tallest column of the previous one.
       		   if(isPropntVertical&&lastY>y_tmp){
       			   y_tmp = lastY;
       		   }
       		   
       		   //有多个保护单位时写出单位名称
       		if(vecPropntdata.size()>1){
       			PicRobotMethod.create_Textbox(panel, recx+10, y_tmp+10, 
       					((Vector)vecPropntdata.get(i)).get(0).toString(), 
       					AutoGenIntervalDefines_jk.getPropntCgFontName(i), 
       					AutoGenIntervalDefines_jk.getPropntCgFontSize(i), 
       					AutoGenIntervalDefines_jk.getPropntCgIsBOLD(i),
       					AutoGenIntervalDefines_jk.getPropntCgIsITALIC(i), 
       					AutoGenIntervalDefines_jk.getPropntCgIsVertical(i),
       					7);

                    y_tmp = y_tmp+40f;
       			}
       		   
       		if(SystemConfig.getLocalRegion().equals("EB")){
       	       		 
       	       		Vector columns = new Vector();
       	       		//定义每列显示多少个保护数据
       	       		int keyLines = 0;
       	      
       	       		//合并所有保护集合
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(1));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(2));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(3));
       	       		}
       	       		if(((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0){
       	       			columns.addAll((Vector)((Vector)vecPropntdata.get(i)).get(4));
       	       		}
       	       		
       	    		// Adds 20 of space between the unit name and the grid, but only when there is
       	    		// more than one entry.
       	    		if(vecPropntdata.size()!=1)
       	       			y_tmp += 20f;               //内容与类型保护间稍微间隔点
       	       		
       	       		// Rows per column spread the items over at most four columns: ceil(n / 4).
       	       		// With 10 items this gives 3, so the columns hold 3, 3, 3 and 1. With 5 items
       	       		// it gives 2, so the columns hold 2, 2 and 1 and the fourth stays empty. n is
       	       		// never 0 inside the loop, so iter / keyLines never divides by zero.
       	       		keyLines = (int)Math.ceil(columns.size()/4.0);
       	       		float saveoffset = y_tmp;
       	       		for(int iter=0;iter<columns.size();iter++){
       	       			//每column个，换列
	       				if(iter/keyLines<1){
	       					x = x1s1;
	       					x_hiden = x1s2;
	       				}else if(iter/keyLines>=1 && iter/keyLines<2){
	       					x = x2s1;
	       					x_hiden = x2s2;
	       				}else if(iter/keyLines>=2 && iter/keyLines<3){
	       					x = x3s1;
	       					x_hiden = x3s2;
	       				}else if(iter/keyLines>=3){
	       					x = x4s1;
	       					x_hiden = x4s2;
	       				}
       	    			//重新计算y值
       	    			if(iter>0&&iter%keyLines==0){
       	    				y_tmp = saveoffset;
       	    			}

       	       				String ostr = "";
			        		
			        		//图标层需要加的键和约束
							String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
				        	FileInfo file = new FileInfo(addr);
				        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
				        	// The icon's record name and its "v$status" condition are both keys
				        	// derived from the signal's id, one with "confirm_flags" and one with
				        	// "qual".
				        	figIcon.setRecordname(new KeyID(((Relaysig)columns.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
							//记录集话键添加约束    
							KeyID k = new KeyID(((Relaysig)columns.get(iter)).getId()).deriveID("qual");  	
							figIcon.getCondition_key().put("v$status", k.getKeyID());
				        	//图标的iconType
							String iconName = null ;
				        	if(file != null){
								iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
				        	}
							// The icon type is looked up by the name derived from the file name,
							// with a leading dot.
							figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
			        		
							String str = ((Relaysig)columns.get(iter)).getName();
							
			        		
			        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize()));
							// The slot count is ceil(text width / getPropntWidth()). For example,
							// a 130-pixel name with a width of 60 gives 3 slots. Each slot is then
							// filled with characters until its width reaches getStPropntWidth(),
							// so a slot can run past that width by one character. Text still left
							// after the last slot is not drawn.
							String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
							for(int j=0;j<tmpStr.length;j++)
								if(str.length()==0){
									String tStr[] = new String[j];
									for(int f=0;f<tStr.length;f++)
										tStr[f] = tmpStr[f];
									tmpStr = tStr;
								}else{
									String start = str.substring(0,1);
									str = str.substring(1,str.length());
									int sw = fm.stringWidth(start);
									while(sw<AutoGenIntervalDefines_jk.getStPropntWidth()&&str.length()!=0){
										start += str.substring(0,1);
										sw = fm.stringWidth(start);
										str = str.substring(1,str.length());
									}
									tmpStr[j] = start;									
								}
							// Only one-line and two-line names get a text box. An empty name gives
							// zero slots, and a name with three or more slots gets its icon but no
							// text.
							if(tmpStr.length==1){
								// A single line sits at y+10. Two lines sit at y+4 and at y+2+font
								// height, inside the 40-high row.
								PicRobotMethod.create_Textbox(panel,x_hiden, y_tmp+10, tmpStr[0], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
			       	    			
								float textBottom = y_tmp+18+fm.getHeight();
							}else if(tmpStr.length==2){
							  PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    				AutoGenIntervalDefines_jk.getPropntFontName(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontSize(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
		       	       				AutoGenIntervalDefines_jk.getPropntIsITALIC(),
		       	       				AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
								float textBottom = y_tmp+11+fm.getHeight()+fm.getHeight();
							}

       	    			// Every item takes a fixed 40 of height in its column.
       	    			y_tmp = y_tmp + 40f;
       	    			// lastY keeps the lowest y reached by any column. y_tmp is reset at each
       	    			// column change and would otherwise understate the grid's height.
       	    			if(y_tmp>lastY){
       	    				lastY = y_tmp;
       	    			}
       	    			// In this branch the final bottom is the lowest column plus its 40 step,
       	    			// not the bottom of the text.
       	    			lastOffset = lastY;
       	       		}
       		}else{                       
       			  /*****************default****************/
       			   //Ⅰ类
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(1)).size()>0){
       				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[0], 
       								AutoGenIntervalDefines_jk.getPropntCgFontName(0), 
       								AutoGenIntervalDefines_jk.getPropntCgFontSize(0), 
       								AutoGenIntervalDefines_jk.getPropntCgIsBOLD(0),
       			    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(0), 
       			    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(0),
       			    				AutoGenIntervalDefines_jk.getPropntCgFontColor(0));
       				int keyLines = 0;
       				Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(1);
   	       			// This uses the same rows-per-column rule as the EB grid, but only when
   	       			// isPropntVertical is set. For 6 items it gives 2, so three columns of 2.
   	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				// Laid out row by row, the item's position mod 4 picks the column.
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getStPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			// lastOffset follows the text bottom of the last item drawn:
		       	    			// y+18+font height for one line, y+11+twice the font height for
		       	    			// two. A name with no text box leaves it unchanged. When laid out
		       	    			// column by column it is overwritten by lastY at the end of the
		       	    			// entry.
		       	    			lastOffset = y_tmp+18+fm.getHeight();

						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();

						}
		       	    			
		    			        // Laid out column by column, the cursor steps down 40 per item and
		    			        // the deepest point is recorded, as in the EB grid.
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	// Laid out row by row, the cursor moves down one row after
		    			        	// every fourth item and after the last item, so the next class
		    			        	// starts on a fresh row.
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
       			  /*****************II类*********************/   
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(2)).size()>0){
   					// Adds the gap before this class, on top of wherever the previous class ended.
   					y_tmp += propnTypeDistance;
   					
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
   		       			   y_tmp = lastY;
   		       		}
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[1], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(1), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(1), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(1),
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(1));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(2);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathII();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getStPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
		       		
		       		
       			   	/*****************III类*********************/
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(3)).size()>0){
   					y_tmp += propnTypeDistance;
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
	       			   y_tmp = lastY;
	       		    }
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[2], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(2), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(2), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(2),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(2), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(2), 
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(2));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(3);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathIII();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    	String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		       	    	FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						// In classes III to V, both the slot count and the fill limit use
						// getPropntWidth().
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		    			        if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}		
	       			}
	       			   
	       			/*****************IV类*********************/   
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(4)).size()>0){
   					y_tmp += propnTypeDistance;
   					
   					//平行情况下，使得保护一致
   					if(isPropntVertical&&lastY>y_tmp){
	       			   y_tmp = lastY;
	       		    }
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[3], 
   							AutoGenIntervalDefines_jk.getPropntCgFontName(3), 
   							AutoGenIntervalDefines_jk.getPropntCgFontSize(3), 
   							AutoGenIntervalDefines_jk.getPropntCgIsBOLD(3),
   		    				AutoGenIntervalDefines_jk.getPropntCgIsITALIC(3), 
   		    				AutoGenIntervalDefines_jk.getPropntCgIsVertical(3),
   		    				AutoGenIntervalDefines_jk.getPropntCgFontColor(3));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(4);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPath4();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    		String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		        		FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		       	    		   if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
	       			   
	       			   /*****************V类*********************/  
       			   if(((Vector)((Vector)vecPropntdata.get(i)).get(5)).size()>0){
   					y_tmp += propnTypeDistance;
	   				PicRobotMethod.create_Textbox(panel, recx+30, y_tmp+10, Propnstr[4], 
   									AutoGenIntervalDefines_jk.getPropntCgFontName(4), 
   									AutoGenIntervalDefines_jk.getPropntCgFontSize(4), 
   									AutoGenIntervalDefines_jk.getPropntCgIsBOLD(4),
   									AutoGenIntervalDefines_jk.getPropntCgIsITALIC(4), 
   									AutoGenIntervalDefines_jk.getPropntCgIsVertical(4),
   									AutoGenIntervalDefines_jk.getPropntCgFontColor(4));
   					int keyLines = 0;
		       		Vector pronts = (Vector)((Vector)vecPropntdata.get(i)).get(5);
	       			keyLines = (int)Math.ceil(pronts.size()/4.0);
		       		float saveoffset = y_tmp;
		       		for(int iter=0;iter<pronts.size();iter++){
		       			//每一行
		       			if(isPropntVertical){
			       			if(iter/keyLines<1){
			       				x = x1s1;
			       				x_hiden = x1s2;
			       			}else if(iter/keyLines>=1 && iter/keyLines<2){
			       				x = x2s1;
			       				x_hiden = x2s2;
			       			}else if(iter/keyLines>=2 && iter/keyLines<3){
			       				x = x3s1;
			       				x_hiden = x3s2;
			       			}else if(iter/keyLines>=3){
			       				x = x4s1;
			       				x_hiden = x4s2;
			       			}
			    			//重新计算y值
			       			if(iter>0&&iter%keyLines==0)
			       				y_tmp = saveoffset;
		       			}else{
		       				if(iter%4==0){
		       					x = x1s1;
		       					x_hiden = x1s2;
		       				}else if(iter%4==1){
		       					x = x2s1;
		       					x_hiden = x2s2;
		       				}else if(iter%4==2){
		       					x = x3s1;
		       					x_hiden = x3s2;
		       				}else if(iter%4==3){
		       					x = x4s1;
		       					x_hiden = x4s2;
		       				}
		       			}
						String ostr = "";
		        		
		        		//图标层需要加的键和约束
						String addr = AutoGenIntervalDefines_jk.getPropntIconPathI();
			        	FileInfo file = new FileInfo(addr);
			        	FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, file, x, y_tmp);
			        	figIcon.setRecordname(new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("confirm_flags").getKeyID());
						//记录集话键添加约束    
						KeyID k = new KeyID(((Relaysig)pronts.get(iter)).getId()).deriveID("qual");  	
						figIcon.getCondition_key().put("v$status", k.getKeyID());
			        	//图标的iconType
						String iconName = null ;
			        	if(file != null){
							iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName()) ;
						}
						figIcon.setIconType(IconTypeParser.getIconType("."+iconName));
		        		
		       	    	String str = ((Relaysig)pronts.get(iter)).getName();
							
		        		
		       	    	FontMetrics fm = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD, 
                                AutoGenIntervalDefines_jk.getPropntFontSize()));
						String[] tmpStr = new String[(int)Math.ceil((double)fm.stringWidth(str)/AutoGenIntervalDefines_jk.getPropntWidth())];
						for(int j=0;j<tmpStr.length;j++)
							if(str.length()==0){
								String tStr[] = new String[j];
								for(int f=0;f<tStr.length;f++)
									tStr[f] = tmpStr[f];
								tmpStr = tStr;
							}else{
								String start = str.substring(0,1);
								str = str.substring(1,str.length());
								int sw = fm.stringWidth(start);
								while(sw<AutoGenIntervalDefines_jk.getPropntWidth()&&str.length()!=0){
									start += str.substring(0,1);
									sw = fm.stringWidth(start);
									str = str.substring(1,str.length());
								}
								tmpStr[j] = start;									
							}
						if(tmpStr.length==1){
		       	    				PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+10, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			
		       	    			lastOffset = y_tmp+18+fm.getHeight();
						}else if(tmpStr.length==2){
		       	    			PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+4, tmpStr[0], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
							PicRobotMethod.create_Textbox(panel, x_hiden, y_tmp+2+fm.getHeight(), tmpStr[1], 
		       	    					AutoGenIntervalDefines_jk.getPropntFontName(), 
	       	       						AutoGenIntervalDefines_jk.getPropntFontSize(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsBOLD(), 
	       	       						AutoGenIntervalDefines_jk.getPropntIsITALIC(),
	       	       						AutoGenIntervalDefines_jk.getPropntIsVertical(), 
		       	       				    AutoGenIntervalDefines_jk.getPropntFontColor());
		       	    			lastOffset = y_tmp+11+fm.getHeight()+fm.getHeight();
						}
		       	    			
		       	    		   if(isPropntVertical){
		    			        	y_tmp = y_tmp + 40f;
			    	    			if(y_tmp>lastY){
			    	    				lastY = y_tmp;
			    	    			}
		    			        }else{
		    			        	if(iter==pronts.size()-1){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}else if(iter%4==3){
		    			        		y_tmp = y_tmp + 40f;
		    			        	}
		    			        }
		       	    	}
	       			}
	       			// Column by column, the lower edge follows the tallest column, because the
	       			// text bottom in lastOffset may belong to a shorter column.
	       			if(isPropntVertical){
	       				lastOffset = lastY;
	       			}
       			   
       		} 
        	}
        	//并行，合协
        	if(isPropntVertical&&lastY>y_tmp){
       			   y_tmp = lastY;
       		}
        }        
        
    	//调整rectangle的下边界
		rectangle.setRightLowY(lastOffset + 10f);  
		rectangle.adjust();
    	rectangle.redraw();
   	}

}
