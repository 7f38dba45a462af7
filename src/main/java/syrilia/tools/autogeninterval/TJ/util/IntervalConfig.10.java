package syrilia.tools.autogeninterval.TJ.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Lays out protection signals inside a rectangle figure, grouped by category, as icons with
 * wrapped name labels. The static switches below are shared by every call and are read while
 * drawing, so they must be set before drawPropnt4QH runs.
 */
public class IntervalConfig {
	/**
	 * When true, signals in a list fill each column top to bottom before moving right. When false,
	 * they fill each row left to right.
	 */
	public static boolean isPropntVertical;
	/**
	 * Vertical gap added before the second and later signal lists of a group in the non-"EB"
	 * branch.
	 */
	public static int propnTypeDistance;
	/**
	 * When true, a figure whose content ends above y = 800 has its bottom set to 800.
	 */
	public static boolean isPage;

	/**
	 * 将报警信息、投退信息等信息分类绘制
	 */
	public static void drawPropnt4QH(FigRectangle fig, DrawPanel panel,
			String configFile, int columnNum, Vector propnt) {

		// Each element of propnt must be a Vector of at least six entries. Entry 0 is the group
		// label, drawn via toString, and entries 1 to 5 are Vectors holding only Relaysig. Columns
		// are placed only for columnNum 2, 3 or 4; for any other value the icon and text x
		// positions keep their last values, starting from 0.
		String[] propntName = { "Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ", "无类型" };

		float startX = fig.getX();
		float startY = fig.getY();
		int sitemp = 0;
		float propntHeight = AutoGenIntervalDefines_jk.getPropntHeight();

		float leftTopX = fig.getLeftTopX();
		float leftTopY = fig.getLeftTopY();
		float rightLowY = fig.getRightLowY();
		float propntWidth=fig.getW();
		float propntH=fig.getH();

		float leftLowX = leftTopY;
		float iconX = 0;
		float textX = 0;
		float nextY = startY;
		float nextY1 = nextY;
		// 纵向排列时各列中最低的位置
		float maxY = nextY;

		String propNameValue="";
		// Separator lines take the figure's own stroke colour, line width and line style.
		SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
		svgAttr.setStokeColor(fig.getOriginalColor());
		svgAttr.setLineWidth(fig.getLineWidth());
		svgAttr.setLineStyle(fig.getLineStyle());
		

		for (int k = 0; k < propnt.size(); k++) {

			// A group whose five signal lists are all empty is skipped entirely: it gets no
			// separator, no label and no vertical space.
			if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0
					|| ((Vector) ((Vector) propnt.get(k)).get(5)).size() > 0
			) {
				// Outside "EB", a separator line goes above every group except index 0. k counts
				// positions in propnt, not drawn groups, so when group 0 is empty the first group
				// actually drawn still gets a line. The line is inset 2 units from both figure
				// edges.
				if(!SystemConfig.getLocalRegion().equals("EB") &&  k != 0){
					nextY += 10F;
					PicRobot.create_Line(panel, fig.getLeftTopX() + 2, nextY,
							fig.getRightLowX() - 2, nextY, svgAttr);
				}
				// In column-first layout the previous group's columns can end at different
				// heights. Starting below maxY keeps the new label clear of the tallest column.
				if(isPropntVertical && maxY > nextY){
					nextY = maxY;
				}
				Object propntTypeLabel = ((Vector) propnt.get(k)).get(0);
				// The group label's font settings are looked up by the group index k.
				PicRobotMethod.create_Textbox(panel, startX + 10, nextY + 10,
						propntTypeLabel.toString(),AutoGenIntervalDefines_jk.getPropntCgFontName(k),
						AutoGenIntervalDefines_jk.getPropntCgFontSize(k),
						AutoGenIntervalDefines_jk.getPropntCgIsBOLD(k),
						AutoGenIntervalDefines_jk.getPropntCgIsITALIC(k),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(k),
						7);

				// The "EB" branch draws lists 1 to 4 as one merged sequence, all with the list-1
				// icon. List 5 is not drawn in this branch, and column placement here does not
				// consult isPropntVertical.
				if(SystemConfig.getLocalRegion().equals("EB")){
					nextY+=15;
					
					Vector   I_Type_Equipments_temp= new Vector();
					if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0)// Ⅰ
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(1)));
					
					if (((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0)// II
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(2)));	
					
					if (((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0)//Ⅲ
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(3)));
					
					if (((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0)// IV
						I_Type_Equipments_temp.addAll(((Vector) ((Vector) propnt.get(k)).get(4)));	
					// The extra gap below the label applies only when propnt holds more than one
					// group.
					if(propnt.size()!=1)
						nextY+=20F;
					
					// m is the number of rows per column, and the columns are filled top to
					// bottom. Example: 7 signals in 3 columns gives m = 3, so items 0-2 go to
					// column 0, items 3-5 to column 1 and item 6 to column 2. m is at least 1
					// whenever the loop body runs.
					int m = (int) Math.ceil((I_Type_Equipments_temp.size()*1.0) / columnNum);
					
					Relaysig propncls = null;
					FigIcon propntPic = null;
					FileInfo info = null;
					float tempY=nextY;
					for (int i = 0; i < I_Type_Equipments_temp.size(); i++) {
							if(columnNum==2){
								if(i/m<1){
									 // Every column places its text propntHeight + 5 to the right
									 // of its icon. Here that is 35 against propntHeight+40; the
									 // other columns use 15 against propntHeight+20. The icon is
									 // thus taken to be propntHeight wide.
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1){
									 iconX = leftTopX+(propntWidth/2)*1+15;
									 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
								}
							}else if(columnNum==3){
								if(i/m<1){
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1 && i/m<2){
									 iconX = leftTopX+(propntWidth/3)*1+15;
									 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
								}else if(i/m>=2 && i/m<3){
									 iconX = leftTopX+(propntWidth/3)*2+15;
									 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
								}
							}else if(columnNum==4){
								if(i/m<1){
									 iconX = leftTopX+35;
									 textX = leftTopX+propntHeight+40;
								}else if(i/m>=1 && i/m<2){
									 iconX = leftTopX+(propntWidth/4)*1+15;
									 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
								}else if(i/m>=2 && i/m<3){
									 iconX = leftTopX+(propntWidth/2)*1+15;
									 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
								}else if(i/m>=3){
									 iconX = leftTopX+(propntWidth/4)*3+15;
									 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
								}
							}
							
							// When i reaches a multiple of m a new column starts, and y goes back
							// to the top of this block.
							if(i!=0&&i%m==0){
								nextY=tempY;
							}
							
 							String text1 = "";
	 						String path = AutoGenIntervalDefines_jk.getPropntIconPathI();
	
							info = new FileInfo(path);
							propntPic = PicRobotMethod.create_FigIcon(panel, info,iconX, nextY);
							propncls = (Relaysig) I_Type_Equipments_temp.get(i);							
							// Each icon is bound to two keys derived from the signal id.
							// "confirm_flags" becomes its record name, and "qual" is stored under
							// the "v$status" condition key.
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							// 按显示宽度将名称拆成多行
							String pre_str = "";
							// Widths are always measured in the bold style of the configured font.
							// Wrapping uses the configured name width from
							// AutoGenIntervalDefines_jk, not the figure width that places the
							// columns.
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							// Number of line slots, taken from the name's pixel width. Example: a
							// name 250 units wide with a wrap width of 100 gives ceil(2.5) = 3
							// slots. An empty name gives 0 slots, so finalString ends up empty and
							// no text is drawn.
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								// The text ran out before every slot was used, so only the filled
								// slots are kept. If the text ends exactly on the last slot, this
								// branch is never reached and center is used whole.
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									// Characters are added until the line reaches the wrap width.
									// A line therefore breaks after it crosses the width, and can
									// be wider than it by the last character added.
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							// Only names that wrap to one or two lines get text boxes; a name
							// needing three or more lines leaves its icon without a label. One
							// line is placed at nextY+10. Two lines go at nextY+4 and at nextY+2
							// plus the font height, e.g. nextY+16 for a 14-unit font.
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
									
							// Every merged signal takes one full row height, and maxY keeps the
							// bottom of the tallest column.
							nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
							if(nextY>maxY){
								maxY=nextY;
							}
							// nextY1 ends as the bottom of the tallest column, replacing the
							// text-based value set just above.
							nextY1=maxY;
						}
					
				}else{
					// Leaves one row height below the group label before the first list.
					nextY += AutoGenIntervalDefines_jk.getPropntHeight();
					if (((Vector) ((Vector) propnt.get(k)).get(1)).size() > 0) {
						Vector proenttype;
						int fg;
						 propNameValue = propntName[0];
						proenttype = (Vector) ((Vector) propnt.get(k)).get(1);
						if(SystemConfig.getLocalRegion().equals("SC")){
							// 不含故障、异常关键字的信号移到末尾
							Vector tmpType = new Vector();
							// In region "SC", signals whose name contains none of the four keyword
							// strings are moved to the end of the list. Walking backwards keeps
							// remove(q) from shifting entries not yet visited. The moved signals
							// are appended in reverse of their original order. Example: [A, B*, C,
							// D*], where * marks names with a keyword, becomes [B*, D*, C, A].
							// This reorders the caller's Vector inside propnt, not a copy.
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str1 = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str1.indexOf("一次设备故障");
								int pos2 = str1.indexOf("一次设备异常");
								int pos3 = str1.indexOf("二次设备或回路故障");
								int pos4 = str1.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									tmpType.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(tmpType);
						}
						 // Rows per column for the column-first layout, by the same rule as m in
						 // the "EB" branch. The size is read back through propnt, which holds the
						 // same Vector as proenttype, so the reorder above does not change it.
						 fg =(int) Math.ceil(((Vector) ((Vector) propnt
								.get(k)).get(1)).size() / (columnNum * 1.0));
						float presentY=nextY;
						for (int j = 0; j < proenttype
								.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								// A new column begins here, so y returns to presentY, the top of
								// this list.
								if(j!=0&&j%fg==0){
									nextY=presentY;
								}			
							}else{
								// In row-first layout, item j goes to column j % columnNum, and
								// the first column is indented 75 instead of 35.
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
							}
							// y is replaced by the result of page before each icon is placed, and
							// every later position for this item uses the returned value.
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPath="";
							propntIconPath=AutoGenIntervalDefines_jk.getPropntIconPathI();
						
							FileInfo info = new FileInfo(propntIconPath);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info,iconX, nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							// In column-first layout every item moves down one row, and maxY
							// tracks the tallest column reached so far.
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								// In row-first layout, y moves down after the last column of a
								// row. It also moves down after the final item, so a partial last
								// row still takes its height. Example: 5 items in 3 columns
								// advance after items 2 and 4, giving two rows in total.
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}
							}
							
						}
	
					}
					if (((Vector) ((Vector) propnt.get(k)).get(2)).size() > 0) {
						Vector proenttype;
						int fg;
						
						// Each of lists 2 to 5 is preceded by a gap of propnTypeDistance. In
						// column-first layout it is then pushed below the tallest column of the
						// previous list.
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = propntName[1];
						// For list 2, page is also applied once before the list starts; lists 1,
						// 3, 4 and 5 only call it per item.
						nextY = page(panel, startX, nextY, fig);
						proenttype = (Vector) ((Vector) propnt.get(k)).get(2);	
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg = (int)Math.ceil(((Vector) ((Vector) propnt.get(k))
										.get(2)).size() / (columnNum * 1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}		
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}				
							}
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPathII="";
							
							propntIconPathII=AutoGenIntervalDefines_jk.getPropntIconPathII();
							
								FileInfo info = new FileInfo(propntIconPathII);
								FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX, nextY);
								Relaysig propncls = (Relaysig) proenttype.get(j);
								propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
								KeyID key = new KeyID(propncls.getId()).deriveID("qual");
								propntPic.getCondition_key().put("v$status", key.getKeyID());
								String iconName = null;
								if(info!=null){
									iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
								}
								propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							
								String str = propncls.getName();												
								
								String pre_str = "";
								java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
										Font.BOLD,
										AutoGenIntervalDefines_jk.getPropntFontSize()));
								int length = metrics.stringWidth(str);	
								int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
								String[] center = new String[singleWidth];
								String[] finalString = null; 
								for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
									if (str.length() == 0) {
										finalString = new String[tempIndex];
									 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
											finalString[tempIndex2] = center[tempIndex2];
								 		}
									 	break;
									}else{
										pre_str = str.substring(0,1);
										str = str.substring(1,str.length());
										int pre_length = metrics.stringWidth(pre_str);
										while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
											if (str.length() == 0)
												break;
											pre_str = pre_str + str.substring(0, 1);
											str = str.substring(1, str.length());
											pre_length = metrics.stringWidth(pre_str);										
										}
										center[tempIndex] = pre_str;
									} 
							   }
								if(finalString == null){
									finalString = center;
								}
								if(finalString.length==1){
									PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									nextY1=nextY+18+metrics.getHeight();
								}else if(finalString.length==2){
									PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
											AutoGenIntervalDefines_jk.getPropntFontName(),
											AutoGenIntervalDefines_jk.getPropntFontSize(),
											AutoGenIntervalDefines_jk.getPropntIsBOLD(),
											AutoGenIntervalDefines_jk.getPropntIsITALIC(),
											AutoGenIntervalDefines_jk.getPropntIsVertical(),
											AutoGenIntervalDefines_jk.getPropntFontColor());
									nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
								}
												
								if(isPropntVertical){
									nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									if(nextY>maxY){
										maxY=nextY;
									}
								}else{
									if(columnNum==2){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%2==1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}else if(columnNum==3){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%3==2){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}else if(columnNum==4){
										if(j==proenttype.size()-1){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}else if(j%4==3){
											nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
										}
									}				
								}
								
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(3)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						propNameValue = propntName[2];
						
						proenttype = (Vector) ((Vector) propnt.get(k)).get(3);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg =(int) Math.ceil(((Vector) ((Vector) propnt.get(k)).get(3)).size() / (columnNum * 1.0));
						
						float tempY=nextY;
						for (int j = 0; j < proenttype
								.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}							
							}
							nextY = page(panel, startX, nextY, fig);
							String text1 = "";
							String propntIconPathIII="";
							
							propntIconPathIII=AutoGenIntervalDefines_jk.getPropntIconPathIII();
							
							FileInfo info = new FileInfo(propntIconPathIII);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(4)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = propntName[3];
						proenttype = (Vector) ((Vector) propnt.get(k)).get(4);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg = (int)Math.ceil(((Vector) ((Vector) propnt.get(k)).get(4)).size() / (columnNum*1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}			
							}
							
							nextY = page(panel, startX, nextY, fig);
							
							String text1 = "";
							String propntIconPath4="";
							
							propntIconPath4=AutoGenIntervalDefines_jk.getPropntIconPath4();
							
							FileInfo info = new FileInfo(propntIconPath4);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
	
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					if (((Vector) ((Vector) propnt.get(k)).get(5)).size() > 0) {
						Vector proenttype;
						int fg;
						nextY += propnTypeDistance;
						if(isPropntVertical && maxY > nextY){
							nextY = maxY;
						}
						 propNameValue = "Ⅴ类";
						proenttype = (Vector) ((Vector) propnt.get(k)).get(5);
						
						if(SystemConfig.getLocalRegion().equals("SC")){
							Vector vt = new Vector();
							for (int q = proenttype.size() - 1; q >= 0; q--) {
								String str = ((Relaysig) proenttype.get(q)).getName();
								int pos1 = str.indexOf("一次设备故障");
								int pos2 = str.indexOf("一次设备异常");
								int pos3 = str.indexOf("二次设备或回路故障");
								int pos4 = str.indexOf("二次设备或回路异常");
								if (pos1 == -1 && pos2 == -1 && pos3 == -1
										&& pos4 == -1) {
									vt.add(proenttype.get(q));
									proenttype.remove(q);
								}
							}
							proenttype.addAll(vt);
						}
						fg =(int) Math.ceil(((Vector) ((Vector) propnt.get(k)).get(5)).size() / (columnNum*1.0));
						float tempY=nextY;
						for (int j = 0; j < proenttype.size(); j++) {
							if(isPropntVertical){
								if(columnNum==2){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j/fg<1){
										 iconX = leftTopX+35;
										 textX = leftTopX+propntHeight+40;
									}else if(j/fg>=1 && j/fg<2){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j/fg>=2 && j/fg<3){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j/fg>=3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}
								
								if(j!=0&&j%fg==0){
									nextY=tempY;
								}							
							}else{
								if(columnNum==2){
									if(j%2==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%2==1){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}
								}else if(columnNum==3){
									if(j%3==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%3==1){
										 iconX = leftTopX+(propntWidth/3)*1+15;
										 textX = leftTopX+(propntWidth/3)*1+propntHeight+20;
									}else if(j%3==2){
										 iconX = leftTopX+(propntWidth/3)*2+15;
										 textX = leftTopX+(propntWidth/3)*2+propntHeight+20;
									}
								}else if(columnNum==4){
									if(j%4==0){
										 iconX = leftTopX+75;
										 textX = leftTopX+propntHeight+80;
									}else if(j%4==1){
										 iconX = leftTopX+(propntWidth/4)*1+15;
										 textX = leftTopX+(propntWidth/4)*1+propntHeight+20;
									}else if(j%4==2){
										 iconX = leftTopX+(propntWidth/2)*1+15;
										 textX = leftTopX+(propntWidth/2)*1+propntHeight+20;
									}else if(j%4==3){
										 iconX = leftTopX+(propntWidth/4)*3+15;
										 textX = leftTopX+(propntWidth/4)*3+propntHeight+20;
									}
								}		
							}
							
							nextY = page(panel, startX, nextY, fig);
							
							String text1 = "";
							String propntIconPathII="";
							
							// List 5 reuses the list-2 icon path; lists 1, 3 and 4 each use their
							// own path.
							propntIconPathII=AutoGenIntervalDefines_jk.getPropntIconPathII();
							
							FileInfo info = new FileInfo(propntIconPathII);
							FigIcon propntPic = PicRobotMethod.create_FigIcon(panel, info, iconX,
									nextY);
							Relaysig propncls = (Relaysig) proenttype
									.get(j);
	
							propntPic.setRecordname(new KeyID(propncls.getId()).deriveID("confirm_flags").getKeyID());
							KeyID key = new KeyID(propncls.getId()).deriveID("qual");
							propntPic.getCondition_key().put("v$status", key.getKeyID());
							String iconName = null;
							if(info!=null){
								iconName = GConvertFromStr.convertIconTypeFileName(info.getFileName());
							}
							propntPic.setIconType(IconTypeParser.getIconType("."+iconName));
							String str = propncls.getName();												
							
							String pre_str = "";
							java.awt.FontMetrics metrics = panel.getFontMetrics(new java.awt.Font(AutoGenIntervalDefines_jk.getPropntFontName(),
									Font.BOLD,
									AutoGenIntervalDefines_jk.getPropntFontSize()));
							int length = metrics.stringWidth(str);	
							int singleWidth = (int)Math.ceil(length / (AutoGenIntervalDefines_jk.getPropntWidth()*1.0));
							String[] center = new String[singleWidth];
							String[] finalString = null; 
							for (int tempIndex = 0; tempIndex < center.length; tempIndex++) {
								if (str.length() == 0) {
								 	finalString = new String[tempIndex];
								 	for (int tempIndex2 = 0; tempIndex2 < finalString.length; tempIndex2++) {
										finalString[tempIndex2] = center[tempIndex2];
								 	}
								 	break;
								}else{
									pre_str = str.substring(0,1);
									str = str.substring(1,str.length());
									int pre_length = metrics.stringWidth(pre_str);
									while (pre_length < AutoGenIntervalDefines_jk.getPropntWidth()) {
										if (str.length() == 0)
											break;
										pre_str = pre_str + str.substring(0, 1);
										str = str.substring(1, str.length());
										pre_length = metrics.stringWidth(pre_str);										
									}
									center[tempIndex] = pre_str;
								} 
						   }
							if(finalString == null){
								finalString = center;
							}
							if(finalString.length==1){
								PicRobotMethod.create_Textbox(panel, textX, nextY+10,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+18+metrics.getHeight();
							}else if(finalString.length==2){
								PicRobotMethod.create_Textbox(panel, textX, nextY+4,finalString[0],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								PicRobotMethod.create_Textbox(panel, textX, nextY+2+metrics.getHeight(),finalString[1],
										AutoGenIntervalDefines_jk.getPropntFontName(),
										AutoGenIntervalDefines_jk.getPropntFontSize(),
										AutoGenIntervalDefines_jk.getPropntIsBOLD(),
										AutoGenIntervalDefines_jk.getPropntIsITALIC(),
										AutoGenIntervalDefines_jk.getPropntIsVertical(),
										AutoGenIntervalDefines_jk.getPropntFontColor());
								nextY1=nextY+11+metrics.getHeight()+metrics.getHeight();
							}
											
							if(isPropntVertical){
								nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
								if(nextY>maxY){
									maxY=nextY;
								}
							}else{
								if(columnNum==2){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%2==1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==3){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%3==2){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}else if(columnNum==4){
									if(j==proenttype.size()-1){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}else if(j%4==3){
										nextY+= AutoGenIntervalDefines_jk.getPropntHeight();
									}
								}								
							}
						}
					}
					// In column-first layout the figure height follows the tallest column rather
					// than the last text drawn.
					if(isPropntVertical){
						nextY1=maxY;
					}
				}
			}
			// Before the next group starts, y drops below the tallest column of this one.
			if(isPropntVertical && maxY > nextY){
				nextY = maxY;
			}
		}

		// nextY1 is the bottom of the drawn content: the tallest column in column-first layout,
		// otherwise the last label drawn. If nothing was drawn it is still startY. With isPage and
		// content ending above 800, the bottom is set to 800. Otherwise it sits 10 below the
		// content. Example: content ending at 620 gives a bottom of 800 with isPage and 630
		// without.
		if(isPage&&nextY1<800){
			float sY = 800f;
			fig.setRightLowY(sY);
		}else{
			fig.setRightLowY(nextY1+10);
			
		}
		recoverInit();
		
		fig.adjust();
		//finally, domain's region redraw 
		fig.redraw();
		
	}
}
