package syrilia.tools.autogeninterval.shunyi.util;

import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.FigDTextbox;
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

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Builds terminal, tap and equipment boxes inside rectangles on the panel. Each method grows the
 * rectangle's bottom edge to fit what it drew.
 */
public class IntervalConfig{
	/**
	 * When true, signals fill each column from top to bottom before moving to the next column.
	 * When false, they fill row by row across the columns.
	 */
	public static boolean isPropntVertical = false;//接线端子排是否竖向排列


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
		Vector<Vector<Object>> namerules = SQLAction_jk.queryNameRule_new(namerule, panel.getManager().getAllFigs());	//将设备和设备规则对应，放入vector
		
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
}
