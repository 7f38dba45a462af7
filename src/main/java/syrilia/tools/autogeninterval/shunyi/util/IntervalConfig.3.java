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
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Builds the measurement table inside a bay's measurement rectangle. Each row has a name textbox
 * and a value textbox bound to a record. Rows of per-phase switch state icons can follow.
 */
public class IntervalConfig {

   /**
    * Process-wide switch read by both drawing methods. When it is true and the head is "407",
    * phase A/B/C icon rows are added under the measurements.
    */
   public static boolean isDrawABC=false;
	    
	/**
	 * Fills measureInfoRec with a title, a header line and measurement rows, then resizes the
	 * rectangle to fit them. Returns a point whose Y is how far the bottom edge moved, so callers
	 * can shift what lies below; X is always 0. A null rectangle draws nothing and returns (0,0).
	 */
	public static FloatPoint drawEquipIfHaveArc(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint(0,0);
		}
		
		Vector vct=SQLAction_jk.queryNameRule_new(recordname, myDrawPanel.getManager().getAllFigs());
		for(int i=0;i<vct.size();i++)
		{
		    String recordName="";
		    if (((Vector)vct.get(i)).size()>2)
		    {
		    	recordName=((Vector)vct.get(i)).get(2).toString();
			
		    }
		}
		// For head "410" the bay's own measurements are appended after the name-rule rows. The
		// appended rows have three entries and are bound by their first entry alone further down.
		if("410".equals(fixedRecordNameHead))
		{
			Vector tempV=SQLAction_jk.getDataFromMeasureByBayID(recordname);
			int sizeTempV=tempV.size();
			for (int i=0;i<sizeTempV;i++)
			{
				vct.add(tempV.get(i));
			}
			
		}
	
		float startX=measureInfoRec.getX();
		float startY=measureInfoRec.getY();
		float w=measureInfoRec.getW();
		
		float y= measureInfoRec.getRightLowY();
		
		SVGExchangeAttribute attrib1=new SVGExchangeAttribute();
		attrib1.setStokeColor(measureInfoRec.getOriginalColor());
		attrib1.setLineWidth(measureInfoRec.getLineWidth());
		attrib1.setLineStyle(measureInfoRec.getLineStyle());
		startX=measureInfoRec.getLeftTopX();
		// Column layout from the rectangle's left edge L and width w: names at L+35, values at
		// L+55+w/2. With L=100 and w=400, names start at 135 and values at 355.
		float forwardLen=25;
		float leftLen=w/2*1;	
		float tempx=startX+forwardLen+10;

		startX=startX+forwardLen+30;
		startY=startY+10;
		
		FigTextbox textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx+80+25, startY, "量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
				AutoGenIntervalDefines_jk.getEquipFontColor());
		// Only the horizontal position is corrected, which centres the title over the rectangle.
		// The starting x just places the textbox before its width is known.
		textbox.move(measureInfoRec.getCenterX()- textbox.getCenterX(), 0);
		startY=startY+30;
		
		PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY, measureInfoRec.getRightLowX(), startY, attrib1);
		//横线下
		float beforeY=startY;
		
		
		
		// Rows are 40 apart below the header line. If getY() is Y, the title is at Y+10, the line
		// at Y+40 and row i at Y+50+40*i.
		float firstRowY=startY+10;
		Font fnt=new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
		FontMetrics fm=myDrawPanel.getFontMetrics(fnt);
		int maxWidth=0;
		int height=fm.getHeight();
		int strLen=0;
		for (int i=0;i<vct.size();i++){
			startY=firstRowY+i*40;
			//name
			
			textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY,((Vector)vct.get(i)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			// Tracks the widest name in pixels and its character count; these two values size the
			// name column for the vertical separator.
			if (maxWidth<fm.stringWidth(((Vector)vct.get(i)).get(1).toString())){
				maxWidth=fm.stringWidth(((Vector)vct.get(i)).get(1).toString());
				strLen=((Vector)vct.get(i)).get(1).toString().length();
			}
			
			//value
			FigDTextbox differtextbox;
			differtextbox=PicRobotMethod.create_DTextbox(myDrawPanel,startX+leftLen,startY, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					 AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());	
			// Value binding: entry 0 is the key to derive, entry 1 the display name, and entry 2,
			// when present, a base record name. Two-entry rows derive from the method's
			// recordname.
			if(fixedRecordNameHead.equals("407")){
				if(SQLAction_jk.Is_DrawMainEquip){
					if(((Vector)vct.get(i)).size() == 2){
						differtextbox.setRecordname(new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}else{
						differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}
				}else{
					differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(
							((Vector)vct.get(i)).get(0).toString()).getKeyID());
				}
				
			}  else if ("410".equals(fixedRecordNameHead) && ((Vector)vct.get(i)).size() == 3) {

				differtextbox.setRecordname(((Vector) vct.get(i)).get(0).toString());
			} else {
			    	differtextbox.setRecordname(
				    	new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
			}
           
			differtextbox.setDotLength(2);
			if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
				// The row separator sits one font height plus 10 below the row's y.
				PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
			}
			
		}
		
		// vertical separator between the name column and the value column
		if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true && strLen>0){
			// Both operands are int, so the division truncates before widening: maxWidth 125 and
			// strLen 10 give space 12 and testlen 132. The strLen>0 guard skips this when no name
			// was measured, which would otherwise divide by zero.
			float space=maxWidth/strLen;
			int testlen=(int) (strLen*space+space);
			// The separator runs from the header line down to the bottom of the last measurement
			// row.
			PicRobot.create_Line(myDrawPanel, tempx+testlen, beforeY, tempx+testlen, startY +10+height, attrib1);
		}
		
		if (isDrawABC && fixedRecordNameHead.equals("407"))
		{
			startX=measureInfoRec.getLeftTopX();
			leftLen=w/2*1;		
					
			startX=startX+ leftLen;
			// Phase rows start one row spacing below the last measurement row.
			float abcStartY=startY+40;
			Vector vectABC=SQLAction_jk.getDevicesABC("breaker", recordname);
			// Breakers are always listed; disconnectors are added for every region except "QH".
			if(!"QH".equals(SystemConfig.getLocalRegion())) {
				vectABC.addAll(SQLAction_jk.getDevicesABC("disconnector", recordname));
			}
			
			int vectSize = vectABC.size();
			for(int i=0; i<vectSize; i++)
			{
				startY=abcStartY+i*40;
				//name
				textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY, ((Vector)vectABC.get(i)).get(1).toString(),
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
						.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
						AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
						AutoGenIntervalDefines_jk.getEquipFontColor());			
				//value
				FigIcon iconA;
				// Three icons per device, one per phase, bound to pnt_value_1, _2 and _3 of the
				// key in entry 0. They sit side by side 5 apart, starting at L+w/2 and 5 above the
				// row's text.
				String breakA = AutoGenIntervalDefines_jk.getBreakA();
				FileInfo file=new FileInfo(breakA);
				iconA = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX, startY-5);
				iconA.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
				String iconName=null;
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconA.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakB = AutoGenIntervalDefines_jk.getBreakB();
				file=new FileInfo(breakB);
				FigIcon iconB = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+5, startY-5);
				iconB.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconB.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakC = AutoGenIntervalDefines_jk.getBreakC();
				file=new FileInfo(breakC);
				FigIcon iconC = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+iconB.getW()+10, startY-5);
				iconC.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconC.setIconType(IconTypeParser.getIconType("." + iconName));
				if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
					PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
				}
			}
		}
		
		// The bottom edge is set one row spacing below the last row drawn. With no measurement or
		// phase rows it lands at Y+80. This can also shrink the rectangle, which gives a negative
		// offset.
		measureInfoRec.setRightLowY(startY+40);
		measureInfoRec.adjust();
		FloatPoint p=new FloatPoint();
		p.setX(0);
		p.setY(measureInfoRec.getRightLowY()-y);
			
	return p;
		
	}
	
/**
 * Draws the arc-suppression measurement table only when the bay yields exactly one device. Zero or
 * several devices draw nothing and return a default FloatPoint.
 */
public static FloatPoint drawEquipArcForBay(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint();
		}
	
		Vector vct=SQLAction_jk.queryBreakersOrLnByBayId(fixedRecordNameHead, recordname);
		
		//排序
		Collections.sort(vct,new Comparator(){
			public int compare(Object o1,Object o2){
				String str1=((Vector)o1).get(1).toString();
				String str2=((Vector)o2).get(1).toString();
				return str1.compareTo(str2);
			}

		});
	
		int size = vct.size();		
		if (size == 0) {
			return new FloatPoint();
		}
		if (size == 1) {			
			// The single device's key (entry 0) becomes the recordname for the table.
			return drawArcEquip(measureInfoRec, myDrawPanel, fixedRecordNameHead, 
					((Vector)vct.get(0)).get(0).toString(), equipName);
		}
		return new FloatPoint();
	}
	
	/**
	 * Same layout, sizing and return value as drawEquipIfHaveArc. Here the rows come from the arc
	 * rule query for the given head, and the title differs.
	 */
	public static FloatPoint drawArcEquip(FigRectangle measureInfoRec,DrawPanel myDrawPanel,
			String fixedRecordNameHead,String recordname,String equipName){
		
		if(measureInfoRec==null){
			return new FloatPoint(0,0);
		}
		
		Vector vct=SQLAction_jk.queryNameRule_arc(fixedRecordNameHead,recordname, myDrawPanel.getManager().getAllFigs());
		System.out.println("*******************************量测信息rules长度："+vct.size());
		for(int i=0;i<vct.size();i++)
		{
		    String recordName="";
		    if (((Vector)vct.get(i)).size()>2)
		    {
		    	recordName=((Vector)vct.get(i)).get(2).toString();
			System.out.println("*******************************量测信息recordname："+recordName);
		    }
		}
		if("410".equals(fixedRecordNameHead))
		{
			Vector tempV=SQLAction_jk.getDataFromMeasureByBayID(recordname);
			int sizeTempV=tempV.size();
			for (int i=0;i<sizeTempV;i++)
			{
				vct.add(tempV.get(i));
			}
			
		}
	
		float startX=measureInfoRec.getX();
		float startY=measureInfoRec.getY();
		float w=measureInfoRec.getW();
		
		float y= measureInfoRec.getRightLowY();
		
		SVGExchangeAttribute attrib1=new SVGExchangeAttribute();
		attrib1.setStokeColor(measureInfoRec.getOriginalColor());
		attrib1.setLineWidth(measureInfoRec.getLineWidth());
		attrib1.setLineStyle(measureInfoRec.getLineStyle());
		startX=measureInfoRec.getLeftTopX();
		float forwardLen=25;
		float leftLen=w/2*1;	
		float tempx=startX+forwardLen+10;

		startX=startX+forwardLen+30;
		startY=startY+10;
		
		FigTextbox textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx+80+25, startY, "消弧线圈量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		textbox.move(measureInfoRec.getCenterX()-textbox.getCenterX(), 0);
		startY=startY+30;
		
		PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY, measureInfoRec.getRightLowX(), startY, attrib1);
		//横线下
		float beforeY=startY;
		
		
		
		float firstRowY=startY+10;
		Font fnt=new Font(AutoGenIntervalDefines_jk.getEquipFontName(), 
				AutoGenIntervalDefines_jk.getEquipIsBOLD()?Font.BOLD:Font.PLAIN, AutoGenIntervalDefines_jk.getEquipFontSize());
		FontMetrics fm=myDrawPanel.getFontMetrics(fnt);
		int maxWidth=0;
		int height=fm.getHeight();
		int strLen=0;
		for (int i=0;i<vct.size();i++){
			startY=firstRowY+i*40;
			//name
			
			textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY,((Vector)vct.get(i)).get(1).toString(),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), 
					AutoGenIntervalDefines_jk.getEquipFontColor());
			
			if (maxWidth<fm.stringWidth(((Vector)vct.get(i)).get(1).toString())){
				maxWidth=fm.stringWidth(((Vector)vct.get(i)).get(1).toString());
				strLen=((Vector)vct.get(i)).get(1).toString().length();
			}
			
			//value
			FigDTextbox differtextbox;
			differtextbox=PicRobotMethod.create_DTextbox(myDrawPanel,startX+leftLen,startY, "*", 
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk
					.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), 
					 AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());	
			if(fixedRecordNameHead.equals("407")){
				if(SQLAction_jk.Is_DrawMainEquip){
					if(((Vector)vct.get(i)).size() == 2){
						differtextbox.setRecordname(new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
					}else{
						// Unlike drawEquipIfHaveArc, rows that have more than two entries are
						// bound here to the "value" field derived from the key in entry 0.
						differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(0).toString()).deriveID("value").getKeyID());
					}
				}else{
					differtextbox.setRecordname(new KeyID(((Vector)vct.get(i)).get(2).toString()).deriveID(
							((Vector)vct.get(i)).get(0).toString()).getKeyID());
				}
				
			}  else if ("410".equals(fixedRecordNameHead) && ((Vector)vct.get(i)).size() == 3) {

				differtextbox.setRecordname(((Vector) vct.get(i)).get(0).toString());
			} else {
			    	differtextbox.setRecordname(
				    	new KeyID(recordname).deriveID(((Vector)vct.get(i)).get(0).toString()).getKeyID());
			}
			// tap position values are shown without decimals
			if(((Vector)vct.get(i)).get(1).toString().indexOf("档位")!=-1){
				differtextbox.setDotLength(0);
			}else{
				differtextbox.setDotLength(2);
			}
			if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
				PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
			}
			
		}
		
		// vertical separator between the name column and the value column
		if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true && strLen>0){
			float space=maxWidth/strLen;
			int testlen=(int) (strLen*space+space);
			PicRobot.create_Line(myDrawPanel, tempx+testlen, beforeY, tempx+testlen, startY +10+height, attrib1);
		}
		
		if (isDrawABC && fixedRecordNameHead.equals("407"))
		{
			startX=measureInfoRec.getLeftTopX();
			leftLen=w/2*1;		
					
			startX=startX+ leftLen;
			float abcStartY=startY+40;
			Vector vectABC=SQLAction_jk.getDevicesABC("breaker", recordname);
			if(!"QH".equals(SystemConfig.getLocalRegion())) {
				vectABC.addAll(SQLAction_jk.getDevicesABC("disconnector", recordname));
			}
			
			int vectSize = vectABC.size();
			for(int i=0; i<vectSize; i++)
			{
				startY=abcStartY+i*40;
				//name
				textbox=PicRobotMethod.create_Textbox(myDrawPanel, tempx, startY, ((Vector)vectABC.get(i)).get(1).toString(),
						AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
						AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), 
						AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());			
				//value
				FigIcon iconA;
				String breakA = AutoGenIntervalDefines_jk.getBreakA();
				FileInfo file=new FileInfo(breakA);
				iconA = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX, startY-5);
				iconA.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_1").getKeyID());
				String iconName=null;
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconA.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakB = AutoGenIntervalDefines_jk.getBreakB();
				file=new FileInfo(breakB);
				FigIcon iconB = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+5, startY-5);
				iconB.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_2").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconB.setIconType(IconTypeParser.getIconType("." + iconName));
				
				String breakC = AutoGenIntervalDefines_jk.getBreakC();
				file=new FileInfo(breakC);
				FigIcon iconC = PicRobotMethod.create_FigIcon(myDrawPanel, file, startX+iconA.getW()+iconB.getW()+10, startY-5);
				iconC.setRecordname(new KeyID(((Vector)vectABC.get(i)).get(0).toString()).deriveID("pnt_value_3").getKeyID());
				if (file!=null){
					iconName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				iconC.setIconType(IconTypeParser.getIconType("." + iconName));
				if(AutoGenIntervalDefines_jk.getIsDrawMeasureWithTable()==true){
					PicRobot.create_Line(myDrawPanel, measureInfoRec.getLeftTopX()+2, startY +10+height, 
							measureInfoRec.getRightLowX(),startY+10+ height, attrib1);
				}
			}
		}
		
		measureInfoRec.setRightLowY(startY+40);
		measureInfoRec.adjust();
		FloatPoint p=new FloatPoint();
		p.setX(0);
		p.setY(measureInfoRec.getRightLowY()-y);
			
	return p;
		
	}
}
