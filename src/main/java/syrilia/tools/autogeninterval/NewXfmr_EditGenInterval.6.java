package syrilia.tools.autogeninterval;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Lays out the measurement table of a bay picture. It finds the rectangle tagged 量测边界 and puts a
 * 量测信息 title strip over it. It then splits the area into a description column and one box per row
 * returned by queryXfmrsById, fills rows from the name rules, and grows all boxes to one shared
 * bottom. Only 2 or 3 rows are handled.
 */
public class NewXfmr_EditGenInterval extends UIPlainDialogPanel {
	
	/**
	 * These figures are found or created per call and kept in fields after it. equipBorderFig2 is
	 * set only in the three-row layout.
	 */
	private FigRectangle equipBorderFig_title = null;//画标题框
	private FigRectangle equipBorderFig_describe = null;//描述框
	private FigRectangle yfjdBorderFig = null;//避雷器的边框
	private FigRectangle equipBorderFig = null;//画量测信息画框		
	private FigRectangle equipBorderFig1 = null;
	private FigRectangle equipBorderFig2 = null;
	
    /**
     * Maps a bay id to the id passed to the name rule and row queries.
     */
    private HashMap<String, String> bayidHashMap = new HashMap<String, String>();

    private void drawEquipByTable(DrawPanel panel,String bayId, String tableName){
    	
    	// A bay id missing from the map gives a null xfmrId, which is passed to the queries as is.
    	String xfmrId = bayidHashMap.get(bayId);
    	ArrayList allFigs = panel.getManager().getAllFigs();            
        // Every figure is scanned and the last one tagged 量测边界 wins. The boxes made below are
        // tagged 量测边界1 and 量测边界2, and the description column 量测标题框边界, so a later scan never takes
        // one of them for the template border.
        for (int ii = 0; ii < allFigs.size(); ii++) {
            Fig fig = (Fig) allFigs.get(ii);
            if (fig.getFigsRelationship() != null) {
                Object o = fig.getFigsRelationship().getRelationHash().get("间隔图模板属性");
                if (o != null) {
                    if (((String) o).equals("量测边界")) {
                        equipBorderFig = (FigRectangle) fig;
                    }
                }
            }
        }        
        if(equipBorderFig == null){
        	return;
        }
        // This must run before the corners are read below, so that every box and the title strip
        // start 10 units under the arrester border instead of at the template position.
        if(IntervalConfig.isDrawYFJD){
        	if(yfjdBorderFig != null){
        		//量测信息的边框要画在氧化锌避雷器的边框下
                equipBorderFig.setLeftTopY(yfjdBorderFig.getRightLowY() + 10);
        	}        	
        }

        // These are copies of the template corners taken after the arrester shift. The border is
        // resized below, so all later column maths uses these values.
        float originalStartX0 = equipBorderFig.getLeftTopX();
        float originalStartY0 = equipBorderFig.getLeftTopY();
        float originalEndX = equipBorderFig.getRightLowX();
        float originalEndY = equipBorderFig.getRightLowY();

        Vector nameRules = SQLAction_jk.queryNameRule_xfmr(xfmrId);
        
        Map<String,List> busLineMap = null;
        if(IntervalConfig.isDrawBusMeasureForXfmr){        	
        	busLineMap = SQLAction_jk.queryNameRule_xfmx_busLine(allFigs);        	
        }
        
        Vector xfmrs2 = SQLAction_jk.queryXfmrsById(xfmrId);
        
        originalEndX= equipBorderFig.getRightLowX();
        if(xfmrs2 != null){
        	// Two rows give a description column and two boxes, each a third of the width. For a
        	// width of 600 measured from originalStartX0, these are 0–200, 200–400 and 400–600.
        	// Any other count, including none, draws nothing, but the arrester shift above has
        	// already moved the border.
        	if(xfmrs2.size() == 2){
        		 float width = originalEndX - originalStartX0;//建模框宽
                 
                 String equipMeasureTitle = "量测信息";
                 
                 // This is the same font every text box below is drawn with, so the measured
                 // widths match the drawn text.
                 FontMetrics metrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                 
                 int titleTextWidth = metrics.stringWidth(equipMeasureTitle);
                 
                 // The title strip is text height + 20 tall, and its text sits at top + 10, which
                 // leaves 10 above and 10 below the line.
                 int titleTextHeight = metrics.getHeight();
  
                 //画间隔图框--量测标题
                 equipBorderFig_title = PicRobotMethod.create_Rectangle(panel, originalStartX0, originalStartY0, originalEndX, originalStartY0 +titleTextHeight+20);//创建间隔图框标题图框
                 equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 // The title is centred across the strip: a strip 600 wide and a title 80 wide
                 // give an offset of 260. equipBorderFig still has its original top here, because
                 // it is only moved down after the description column is built.
                 PicRobotMethod.create_Textbox(panel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleTextWidth) / 2.0f, equipBorderFig.getLeftTopY() + 10, equipMeasureTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
              
                 //画间隔图框--量测  描述框
                 equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel, originalStartX0, equipBorderFig_title.getRightLowY(),originalStartX0+ width/3 , originalEndY);//创建间隔图框描述图框
                 equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 // Tagging the description column 量测标题框边界 keeps it out of the 量测边界 search.
                 FigsRelationship figsRelationship1 = new FigsRelationship();
                 equipBorderFig_describe.setFigsRelationship(figsRelationship1);
                 Hashtable relationHash1 = new Hashtable();
                 relationHash1.put("间隔图模板属性", "量测标题框边界");
                 equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash1);
                 equipBorderFig_describe.redraw();
                 
                 //量测框1
                 equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                 // The template border itself becomes measurement box 1. It moves right of the
                 // description column and down under the title strip, and keeps its original
                 // bottom until the rows are counted.
                 equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                 equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX()+width/3);
                 equipBorderFig.adjust();
                  
                 //添加量测图框2
                 equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                         equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY(),
                         equipBorderFig.getRightLowX()+width / 3, equipBorderFig.getRightLowY());
                 // Every new box copies line width and colour from the template border so the
                 // table draws in one style.
                 equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                 equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                 
                 Hashtable relationHash2 = new Hashtable();
                 FigsRelationship figsRelationship2 = new FigsRelationship();
                 equipBorderFig1.setFigsRelationship(figsRelationship2);
                 
                 relationHash2.put("间隔图模板属性", "量测边界1");
                 equipBorderFig1.getFigsRelationship().setRelationHash(relationHash2);
                 equipBorderFig1.redraw();
                 
                 // Row layout of queryXfmrsById is as follows. Column 0 is the base of every
                 // record name in that box, column 1 is the box heading, and column 3 is the bay
                 // id used to find its bus rows. Row order decides box order from left to right.
                 String cwjkid = ((Vector)xfmrs2.get(0)).get(0).toString();//厂站信息id
                 String cwjkid1 = ((Vector)xfmrs2.get(1)).get(0).toString();//厂站信息id
                 String name = ((Vector)xfmrs2.get(0)).get(1).toString();//描述信息name
                 // Only the part after the last '.' is shown: "a.b.c" becomes "c". A name without
                 // '.' is kept whole.
                 int index = name.toString().lastIndexOf('.');
                 if(index != -1){
                 	name = new StringBuffer(name.substring(index + 1)).toString();
                 }                                                    
                 String name1 = ((Vector)xfmrs2.get(1)).get(1).toString();//描述信息name
                 int index1 = name1.toString().lastIndexOf('.');
                 if(index1 != -1){
                 	name1 = new StringBuffer(name1.substring(index1 + 1)).toString();
                 }
                 String bayid1 = ((Vector)xfmrs2.get(0)).get(3).toString();//厂站信息bayid
                 String bayid2 = ((Vector)xfmrs2.get(1)).get(3).toString();//厂站信息bayid 
             
             	if (equipBorderFig == null) return;
             	
             	float startX = equipBorderFig.getX();
             	float startY = equipBorderFig.getY();
             	
             	System.out.println("量测_x"+startX+" _y = "+startY);
             	
                 SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                 attribute.setStokeColor(equipBorderFig.getOriginalColor());
                 attribute.setLineWidth(equipBorderFig.getLineWidth());
                 attribute.setLineStyle(equipBorderFig.getLineStyle());

                 float originalStartY = equipBorderFig.getLeftTopY();
                                  
                 float describeColumnStartX1 = equipBorderFig.getLeftTopX() + 10;
                 // The value column starts at left + 10 + W / 2 + 40. For a box at x 200 with
                 // width 200, that is 350. Bus labels use left + 10 in the same box.
                 float recordnameColumnStartX1 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2.0f + 40;

                 float describeColumnStartY = originalStartY;

                 FontMetrics mn = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                 int ln =mn.stringWidth(name);//name的宽度

                 // The box heading is centred in the box at top + 10, above the separator drawn at
                 // top + 34.
                 PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX()+(equipBorderFig.getW() - ln) / 2.0f, describeColumnStartY + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                          
                 //画标题框的分隔线
                 PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX()+2, equipBorderFig.getLeftTopY() + 34, equipBorderFig.getRightLowX(), equipBorderFig.getLeftTopY() + 34, attribute);

                 //画描述框内容，每行高35
                 for (int i = 0; i < nameRules.size(); i++) {
                     // Row i sits at column top + 45 + i * 35, below the heading separator at top
                     // + 34. For example, row 2 of a column starting at 100 is at 215. A separator
                     // goes 34 below each row except the last, which the box border closes.
                     float rowY = equipBorderFig_describe.getY() + 25 + 20 + i * 35;
                     PicRobotMethod.create_Textbox(panel, equipBorderFig_describe.getLeftTopX() + 10, rowY, ((Vector)nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     if (i < nameRules.size() - 1) PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX(), rowY + 34, equipBorderFig_describe.getLeftTopX()+width, rowY + 34, attribute);
                 }
                 
                 //画量测框1内容
                 int lastRow = 0;
                 // Each name rule gives one "*" placeholder per box. Its record name is the box id
                 // from column 0 extended by the rule's column 0 key. The index i must stay the
                 // same as for the description rows so that values line up with their labels.
                 for (int i = 0; i < nameRules.size(); i++) {
                     startY = describeColumnStartY + 25 + 20 + i * 35;

                     FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                     textboxC.setRecordname(new KeyID(cwjkid).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                     textboxC.setDotLength(2);
                     // lastRow ends at the last rule index. With no rules it stays 0, so the first
                     // bus row then lands at index 1.
                     lastRow = i;
                 }
                 //量测框1的母线量测
                 if(IntervalConfig.isDrawBusMeasureForXfmr){
                     List busList = (List) busLineMap.get(bayid1);
                     if(busList != null){
                         // Bus rows continue below the rule rows, in this box only. Their label
                         // goes inside the box, because the description column lists only the
                         // rules. The record name is bus column 2 extended by bus column 0.
                         for (int k = 0; k < busList.size(); k++) {
                             lastRow++;
                             startY = describeColumnStartY + 25 + 20 + lastRow * 35;
                             PicRobotMethod.create_Textbox(panel, describeColumnStartX1, startY, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                             FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                             textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                             textboxB.setDotLength(2);
                         }
                     }
                 }
               
                 //画量测框2标题
                 float describeColumnStartX2 = equipBorderFig1.getLeftTopX() + 10;
                 float recordnameColumnStartX2 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2.0f + 40;
                 float name1StartY0 = originalStartY;
                 float startY2 = equipBorderFig1.getY();
                 int lastRow1 = 0;
                 int ln1 =mn.stringWidth(name1);//name1的宽度

                 PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW() - ln1) / 2.0f, name1StartY0 + 10, name1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                 //画标题框的分隔线
                 PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);           
                 //画量测框2内识
                 for (int i = 0; i < nameRules.size(); i++) {
                     startY2 = name1StartY0 + 25 + 20 + i * 35;
                     FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX2, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                     textboxC.setRecordname(new KeyID(cwjkid1).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                     textboxC.setDotLength(2);
                     lastRow1 = i;
                 }
                 //量测框2的母线量测
                 if(IntervalConfig.isDrawBusMeasureForXfmr){
                     List busList = (List) busLineMap.get(bayid2);
                     if(busList != null){
                         for (int k = 0; k < busList.size(); k++) {
                             lastRow1++;
                             startY2 = name1StartY0 + 25 + 20 + lastRow1 * 35;
                             PicRobotMethod.create_Textbox(panel, describeColumnStartX2, startY2, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                             FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX2, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                             textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                             textboxB.setDotLength(2);
                         }
                     }
                 }
                 // startY ends as the y of the last row drawn in box 1. It can still be 0 only
                 // when no row moved it and the box top is 0, and then a default height of 200 is
                 // used. Otherwise the bottom is 40 below the last row: a last row at 215 gives a
                 // bottom of 255.
                 if (startY == 0) {
                 	equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                 	equipBorderFig.adjust();
                  } else {
                    	equipBorderFig.setRightLowY(startY + 40);
                    	equipBorderFig.adjust();
                  }
                 if (startY2 == 0) {
                 	equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                 	equipBorderFig1.adjust();
                  } else {
                    	equipBorderFig1.setRightLowY(startY2 + 40);
                    	equipBorderFig1.adjust();
                  }
                 // Both boxes take the lower of the two bottoms so the table ends level. A tie
                 // goes to the else branch, which sets the same value.
                 if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                	 equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                	 equipBorderFig1.adjust();
                    }
                    else{
                   	 equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                   	 equipBorderFig.adjust();
                    }
                 // This runs last so the description column ends at the final shared bottom, not
                 // at the template's original one.
                 equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                 equipBorderFig_describe.adjust();
              }//2列
        		 else if(xfmrs2.size() == 3){//3列        			
                     float width = originalEndX - originalStartX0;//建模框宽
                    
                     String equipMeasureTitle = "量测信息";
                     
                     FontMetrics metrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                     
                     int titleTextWidth = metrics.stringWidth(equipMeasureTitle);
                     
                     int titleTextHeight = metrics.getHeight();
      
                     //画间隔图框--量测标题
                     equipBorderFig_title = PicRobotMethod.create_Rectangle(panel, originalStartX0, originalStartY0, originalEndX, originalStartY0 +titleTextHeight+20);//创建间隔图框标题图框
                     equipBorderFig_title.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig_title.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     PicRobotMethod.create_Textbox(panel, equipBorderFig_title.getLeftTopX() + (equipBorderFig_title.getW() - titleTextWidth) / 2.0f, equipBorderFig.getLeftTopY() + 10, equipMeasureTitle, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                  
                     //画间隔图框--量测  描述框
                     equipBorderFig_describe = PicRobotMethod.create_Rectangle(panel, originalStartX0, equipBorderFig_title.getRightLowY(),originalStartX0+ width/4 , originalEndY);//创建间隔图框描述图框
                     equipBorderFig_describe.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig_describe.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship1 = new FigsRelationship();
                     equipBorderFig_describe.setFigsRelationship(figsRelationship1);
                     Hashtable relationHash1 = new Hashtable();
                     relationHash1.put("间隔图模板属性", "量测标题框边界");
                     equipBorderFig_describe.getFigsRelationship().setRelationHash(relationHash1);
                     equipBorderFig_describe.redraw();
                     
                     //量测框1
                     equipBorderFig.setLeftTopX(equipBorderFig_describe.getRightLowX());
                     equipBorderFig.setLeftTopY(equipBorderFig_title.getRightLowY());
                     equipBorderFig.setRightLowX(equipBorderFig_describe.getRightLowX()+width/4);
                     equipBorderFig.adjust();
                      
                     //添加量测图框2
                     equipBorderFig1 = PicRobotMethod.create_Rectangle(panel,
                             equipBorderFig.getRightLowX(), equipBorderFig_title.getRightLowY(),
                             equipBorderFig.getRightLowX()+width / 4,originalEndY);
                     equipBorderFig1.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig1.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship2 = new FigsRelationship();
                     equipBorderFig1.setFigsRelationship(figsRelationship2);
                     Hashtable relationHash2 = new Hashtable();

                     relationHash2.put("间隔图模板属性", "量测边界1");
                     equipBorderFig1.getFigsRelationship().setRelationHash(relationHash2);
                     equipBorderFig1.redraw();
                     
                     //添加量测图框3
                     equipBorderFig2 = PicRobotMethod.create_Rectangle(panel,
                             equipBorderFig1.getRightLowX(), equipBorderFig_title.getRightLowY(),
                             originalEndX,originalEndY);
                     // Box 3 ends at the original right edge, so it absorbs any float remainder of
                     // the quarter split.
                     equipBorderFig2.setLineWidth(equipBorderFig.getLineWidth());
                     equipBorderFig2.setOriginalColor(equipBorderFig.getOriginalColor());
                     
                     FigsRelationship figsRelationship3 = new FigsRelationship();
                     equipBorderFig2.setFigsRelationship(figsRelationship3);
                     Hashtable relationHash3 = new Hashtable();
                     
                     relationHash3.put("间隔图模板属性", "量测边界2");
                     equipBorderFig2.getFigsRelationship().setRelationHash(relationHash3);
                     equipBorderFig2.redraw();                              
                     
                     String cwjkid = ((Vector)xfmrs2.get(0)).get(0).toString();//厂站信息id
                     String cwjkid1 = ((Vector)xfmrs2.get(1)).get(0).toString();//厂站信息id
                     String cwjkid2 = ((Vector)xfmrs2.get(2)).get(0).toString();//厂站信息id
                     String name = ((Vector)xfmrs2.get(0)).get(1).toString();//描述信息name
                     int index = name.toString().lastIndexOf('.');
                     if(index != -1){
                     	name = new StringBuffer(name.substring(index + 1)).toString();
                     }                                                    
                     String name1 = ((Vector)xfmrs2.get(1)).get(1).toString();//描述信息name1
                     int index1 = name1.toString().lastIndexOf('.');
                     if(index1 != -1){
                     	name1 = new StringBuffer(name1.substring(index1 + 1)).toString();
                     }
                     String name2 = ((Vector)xfmrs2.get(2)).get(1).toString();//描述信息name2
                     int index2 = name2.toString().lastIndexOf('.');
                     if(index2 != -1){
                     	name2 = new StringBuffer(name2.substring(index2 + 1)).toString();
                     }
                     String bayid1 = ((Vector)xfmrs2.get(0)).get(3).toString();//厂站信息bayid
                     String bayid2 = ((Vector)xfmrs2.get(1)).get(3).toString();//厂站信息bayid
                     String bayid3 = ((Vector)xfmrs2.get(2)).get(3).toString();//厂站信息bayid
                     
                   	if (equipBorderFig == null) return;
                 	
                 	float startX = equipBorderFig.getX();
                 	float startY = equipBorderFig.getY();
                 	
                 	System.out.println("量测_x"+startX+" _y = "+startY);
                 	
                     SVGExchangeAttribute attribute = new SVGExchangeAttribute();
                     attribute.setStokeColor(equipBorderFig.getOriginalColor());
                     attribute.setLineWidth(equipBorderFig.getLineWidth());
                     attribute.setLineStyle(equipBorderFig.getLineStyle());

                     float originalStartY = equipBorderFig.getLeftTopY();
                                      
                     float describeColumnStartX1 = equipBorderFig.getLeftTopX() + 10;
                     float recordnameColumnStartX1 = equipBorderFig.getLeftTopX() + 10 + equipBorderFig.getW() / 2.0f + 40;

                     float describeColumnStartY = originalStartY;

                     FontMetrics mn = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getEquipFontName(), (AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN), AutoGenIntervalDefines_jk.getEquipFontSize()));
                     int ln =mn.stringWidth(name);//name的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig.getLeftTopX()+(equipBorderFig.getW() - ln) / 2.0f, describeColumnStartY + 10, name, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                              
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX()+2, equipBorderFig.getLeftTopY() + 34, equipBorderFig_describe.getLeftTopX()+width, equipBorderFig.getLeftTopY() + 34, attribute);
                     int lastRow = 0;
                     //画描述框内容，每行高35
                     for (int i = 0; i < nameRules.size(); i++) {
                         float rowY = equipBorderFig_describe.getY() + 25 + 20 + i * 35;
                         PicRobotMethod.create_Textbox(panel, equipBorderFig_describe.getLeftTopX() + 10, rowY, ((Vector)nameRules.get(i)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                         if (i < nameRules.size() - 1) PicRobot.create_Line(panel, equipBorderFig_describe.getLeftTopX(), rowY + 34, equipBorderFig_describe.getLeftTopX()+width, rowY + 34, attribute);
                     }
                     //画量测框1内容
                     for (int i = 0; i < nameRules.size(); i++) {
                         startY = describeColumnStartY + 25 + 20 + i * 35;

                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow = i;
                     }
                     //量测框1的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = (List) busLineMap.get(bayid1);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow++;
                                 startY = describeColumnStartY + 25 + 20 + lastRow * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX1, startY, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX1, startY, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                   
                     //画量测框2标题
                     if (equipBorderFig1 == null) return;

                     // The box 2 and box 3 headings use their own tops. All boxes start at the
                     // bottom of the title strip, so these tops equal box 1's top.
                     float startY2 = equipBorderFig1.getY();
                     float name1StartY1 = equipBorderFig1.getLeftTopY();
                     
                     float describeColumnStartX3 = equipBorderFig1.getLeftTopX() + 10;
                     float recordnameColumnStartX3 = equipBorderFig1.getLeftTopX() + 10 + equipBorderFig1.getW() / 2.0f + 40;
                     
                     float describeColumnStartY3 = name1StartY1;
                     int ln1 =mn.stringWidth(name1);//name1的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig1.getLeftTopX()+(equipBorderFig1.getW() - ln1) / 2.0f, describeColumnStartY3 + 10, name1, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig1.getLeftTopX()+2, equipBorderFig1.getLeftTopY() + 34, equipBorderFig1.getRightLowX(), equipBorderFig1.getLeftTopY() + 34, attribute);           
                     //画量测框2内识
                     int lastRow1 = 0;
                     for (int i = 0; i < nameRules.size(); i++) {
                         startY2 = describeColumnStartY3 + 25 + 20 + i * 35;
                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX3, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid1).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow1 = i;
                     }
                     //量测框2的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = (List) busLineMap.get(bayid2);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow1++;
                                 startY2 = describeColumnStartY3 + 25 + 20 + lastRow1 * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX3, startY2, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX3, startY2, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                     //画量测框3标题
                     
                     if (equipBorderFig2 == null) return;
                 	
                 	float startY3 = equipBorderFig2.getY();
                 	float name2StartY1 = equipBorderFig2.getLeftTopY();
                     
                     float describeColumnStartX4 = equipBorderFig2.getLeftTopX() + 10;
                     float recordnameColumnStartX4 = equipBorderFig2.getLeftTopX() + 10 + equipBorderFig2.getW() / 2.0f + 40;
                     
                     float describeColumnStartY4 = name2StartY1;
                     int ln2 =mn.stringWidth(name2);//name2的宽度

                     PicRobotMethod.create_Textbox(panel, equipBorderFig2.getLeftTopX()+(equipBorderFig2.getW() - ln2) / 2.0f, describeColumnStartY4 + 10, name2, AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                     //画标题框的分隔线
                     PicRobot.create_Line(panel, equipBorderFig2.getLeftTopX()+2, equipBorderFig2.getLeftTopY() + 34, equipBorderFig2.getRightLowX(), equipBorderFig2.getLeftTopY() + 34, attribute);           
                     //画量测框3内识
                     int lastRow2 = 0;
                     for (int i = 0; i < nameRules.size(); i++) {
                         startY3 = describeColumnStartY4 + 25 + 20 + i * 35;
                         FigDTextbox textboxC = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX4, startY3, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                         textboxC.setRecordname(new KeyID(cwjkid2).deriveID(((Vector)nameRules.get(i)).get(0).toString()).getKeyID());
                         textboxC.setDotLength(2);
                         lastRow2 = i;
                     }
                     //量测框3的母线量测
                     if(IntervalConfig.isDrawBusMeasureForXfmr){
                         List busList = (List) busLineMap.get(bayid3);
                         if(busList != null){
                             for (int k = 0; k < busList.size(); k++) {
                                 lastRow2++;
                                 startY3 = describeColumnStartY4 + 25 + 20 + lastRow2 * 35;
                                 PicRobotMethod.create_Textbox(panel, describeColumnStartX4, startY3, ((Vector)busList.get(k)).get(1).toString(), AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
                                 FigDTextbox textboxB = PicRobotMethod.create_DTextbox(panel, recordnameColumnStartX4, startY3, "*", AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(), AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(), AutoGenIntervalDefines_jk.getEquipIsVertical());
                                 textboxB.setRecordname(new KeyID(((Vector)busList.get(k)).get(2).toString()).deriveID(((Vector)busList.get(k)).get(0).toString()).getKeyID());
                                 textboxB.setDotLength(2);
                             }
                         }
                     }
                     
                     //处理高度差异
                     if (startY == 0) {
                     	equipBorderFig.setRightLowY(equipBorderFig.getLeftTopY() + 200);
                     	equipBorderFig.adjust();
                      } else {
                        	equipBorderFig.setRightLowY(startY + 40);
                        	equipBorderFig.adjust();
                      }
                     if (startY2 == 0) {
                     	equipBorderFig1.setRightLowY(equipBorderFig1.getLeftTopY() + 200);
                     	equipBorderFig1.adjust();
                      } else {
                        	equipBorderFig1.setRightLowY(startY2 + 40);
                        	equipBorderFig1.adjust();
                      }if (startY3 == 0) {
                      	equipBorderFig2.setRightLowY(equipBorderFig2.getLeftTopY() + 200);
                      	equipBorderFig2.adjust();
                       } else {
                         	equipBorderFig2.setRightLowY(startY3 + 40);
                         	equipBorderFig2.adjust();
                       }
                     // All three boxes take the largest of the three bottoms. Ties fall to the
                     // later branches, which assign the same value, so the result is still one
                     // shared bottom.
                     if(equipBorderFig.getRightLowY() > equipBorderFig1.getRightLowY()){
                    	 if(equipBorderFig.getRightLowY() > equipBorderFig2.getRightLowY()){
                    		 equipBorderFig1.setRightLowY(equipBorderFig.getRightLowY());
                        	 equipBorderFig2.setRightLowY(equipBorderFig.getRightLowY());
                        	 equipBorderFig1.adjust(); 
                        	 equipBorderFig2.adjust();
                    	 }
                    	 else{
                    		 equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY()); 
                        	 equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                        	 equipBorderFig1.adjust(); 
                        	 equipBorderFig.adjust();
                    	 }
                    	 
                        }
                        else{
                       	 if(equipBorderFig1.getRightLowY() > equipBorderFig2.getRightLowY()){
                       		equipBorderFig2.setRightLowY(equipBorderFig1.getRightLowY());
                       		equipBorderFig.setRightLowY(equipBorderFig1.getRightLowY());
                       		equipBorderFig2.adjust(); 
                       		equipBorderFig.adjust();
                       	 }
                       	 else{
                       		equipBorderFig1.setRightLowY(equipBorderFig2.getRightLowY());
                       		equipBorderFig.setRightLowY(equipBorderFig2.getRightLowY());
                       		equipBorderFig1.adjust(); 
                       		equipBorderFig.adjust();
                       	 }
                        }
                     // This runs last so the description column ends at the final shared bottom,
                     // not at the template's original one.
                     equipBorderFig_describe.setRightLowY(equipBorderFig.getRightLowY());
                     equipBorderFig_describe.adjust();
                  
        		 }//3列
        	}
        }
}
