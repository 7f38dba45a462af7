package syrilia.tools.autogeninterval.TJ.util;
import agency.message.base.KeyID;

import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontColor;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontName;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipFontSize;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsBOLD;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsITALIC;
import static syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk.getEquipIsVertical;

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
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;

public class IntervalConfig {

	/**
	 * 在框内绘制联变各相的档位
	 * 
	 * @param box 目标框
	 * @param panel 画板
	 * @param key 查询档位信息的键
	 * @param recordname 记录名
	 * @param evk 查询量测数据的键
	 * @param pPath 设备路径，取最后一个“#”后的相别
	 */
	public static void drawTap4FJXfmr(FigRectangle box,  DrawPanel panel, String key,
			String recordname, String evk, String pPath) {
		if (box == null) {
			return;
		}
		float[] ps = new float[3];
		ps[0] = box.getX();
		ps[1] = box.getY();
		// Value column starts 15 units right of the box's horizontal middle. For x=100 and right
		// edge 300, that is 100 + 100 + 15 = 215.
		ps[2] = ps[0] + (box.getRightLowX() - ps[0]) / 2 + 15;
		Vector vector = SQLAction_jk.getTapInfo(key);
		// Sorts by column 0 as plain strings, so "10" sorts before "9"; row order on the panel
		// follows this order.
		Collections.sort(vector, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		// pPath must contain "#" with at least one character after it, or substring throws. The
		// phase token is the "#" plus the next character, e.g. "...#1" gives "#1".
		int index = pPath.lastIndexOf("#");
		String phases = pPath.substring(index, index + 2);
		String ZPP = "";
		String YPP = "";
		String XPP = "";
		Vector records = SQLAction_jk.getDataFromMeasure(evk);
		// If several records match the same rule, the last one wins.
		for (int i = 0; i < records.size(); i++) {
			Vector record = (Vector) records.get(i);
			String rulename = record.get(0).toString();
			if (rulename.contains("联变") && rulename.contains("B相分接头")
					&& rulename.contains(phases)) {
				ZPP = (String) record.get(1).toString();
			}
			if (rulename.contains("联变") && rulename.contains("C相分接头")
					&& rulename.contains(phases)) {
				YPP = (String) record.get(1).toString();
			}
		}
		String mtap="";
		for (int i = 0; i < vector.size(); i++) {
			Vector records2 = (Vector) vector.get(i);
			String zlbz = (String) records2.get(1).toString();
			//获取中绕的档位
			if(zlbz.equals(getWindTypeValue("MID_WINDING"))){
				mtap = (String) records2.get(0).toString();
			}	
			
		}
		float yss = ps[1];
		float startY = ps[1] + 10;
		for (int i = 0; i < vector.size(); i++) {
			// Each tap entry takes a 40-unit row even when nothing is drawn for it, so skipped
			// entries leave gaps.
			yss = startY + i *40;
			String tap = "";
			Vector records2 = (Vector) vector.get(i);
			String zlbz = (String) records2.get(1).toString();
			if(zlbz.equals(getWindTypeValue("HIGH_WINDING"))) {
				if(!"".equals(mtap)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "A相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					tap = mtap;
					// Only the first row's record name is derived with "tap"; the other two use
					// the measure key as it stands.
					dbox.setRecordname(new KeyID(tap).deriveID("tap").getKeyID());
				}
			}else if(zlbz.equals(getWindTypeValue("MID_WINDING"))){
				if(!"".equals(ZPP)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "B相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					dbox.setRecordname(new KeyID(ZPP).getKeyID());
				}
			}else if (zlbz.equals(getWindTypeValue("LOW_WINDING"))) {
				if(!"".equals(YPP)){
					PicRobotMethod.create_Textbox(panel, ps[0]+10, yss, "C相档位", getEquipFontName(), getEquipFontSize(),
							getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
					FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, ps[2], yss, "*", getEquipFontName(),
							getEquipFontSize(), getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical());
					dbox.setRecordname(new KeyID(YPP).getKeyID());
				}
			}

		}
		// Bottom edge is set 40 below the last row's y, leaving room for that row's text.
		box.setRightLowY(yss+(4*10));
		box.adjust();
		box.redraw();
	}
	
	
	/**
	 * Collects this phase's oil and winding temperature measures into vRet as [name, key] pairs,
	 * interleaved A, B, C by position.
	 */
	public static void getEquip4FJXfmrBT(Vector vRet, String key, String pPath) {
		Vector records = SQLAction_jk.getDataFromMeasure(key);
		System.out.println("BTequip--->" + records);
		
		Vector recordsA = new Vector();
		Vector recordsB = new Vector();
		Vector recordsC = new Vector();

		int index = pPath.lastIndexOf("#");
		String phaseName = pPath.substring(index, index + 2);
		System.out.println("BTequipName--->" + phaseName);
		for (int i = 0; i < records.size(); i++) {
			Vector record = (Vector) records.get(i);
			String rulename = record.get(0).toString();
			System.out.println("BT---->" + rulename);
			if (rulename.contains("联变") 
					&& rulename.contains(phaseName) && ((rulename.contains("油面温度")) || (rulename.contains("绕组温度")))) {
					Vector rec = new Vector();
					// The name is the text after the last "/". The A check runs first, so a name
					// with both A and B is grouped under A. Names with none of A, B, C also go to
					// A.
					String bt_num = rulename.substring(rulename.lastIndexOf("/") + 1);
						if (bt_num.contains("A")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsA.add(rec);
						} else if (bt_num.contains("B")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsB.add(rec);
						} else if (bt_num.contains("C")) {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsC.add(rec);
						} else {
							rec.add(bt_num);
							rec.add(record.get(1).toString());
							recordsA.add(rec);
						}
			}
		}
		System.out.println("BTruleA--->" + recordsA);
		System.out.println("BTruleB--->" + recordsB);
		System.out.println("BTruleC--->" + recordsC);
		Collections.sort(recordsA, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		Collections.sort(recordsB, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		Collections.sort(recordsC, new Comparator<Vector>() {  
		    public int compare(Vector arg0, Vector arg1) {  
		        String hp1 = arg0.get(0).toString();
		        String hp2 = arg1.get(0).toString();
		        return hp1.compareTo(hp2);  
		    }  
		});
		
		// The loop is driven by recordsA, so B and C entries are taken only at indices below
		// recordsA's size.
		for (int i = 0; i < recordsA.size(); i++) {
			vRet.add(recordsA.get(i));			
			if(i < recordsB.size()){
				vRet.add(recordsB.get(i));
			}
			if(i < recordsC.size()){
				vRet.add(recordsC.get(i));
			}
		}
		System.out.println("BTrules--->"+vRet);
	}

	/**
	 * 在框内绘制联变本体的温度量测，每行三项
	 */
	public static void drawBTEquip(FigRectangle box, DrawPanel panel,String key,  String recordname,
			String evk, String measureKey, String pPath) {
		if (box == null) {
			return;
		}
		Vector vector = new Vector();
		getEquip4FJXfmrBT(vector,measureKey,pPath);
		float[] ps = new float[2];
		ps[0] = box.getX();
		ps[1] = box.getY();
		SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
		left_svgAttr.setStokeColor(box.getOriginalColor());
		left_svgAttr.setLineWidth(box.getLineWidth());
		left_svgAttr.setLineStyle(box.getLineStyle());
		float firstX = box.getLeftTopX() ;
		float width = box.getW();
		float nameX = firstX + 10;
		float recordX = firstX +  width / 2 * 1 + 55;

		float secondX = firstX + width / 2 -25;
		float thirdX = width /3;
		float secondY = ps[1] + 10;
		PicRobotMethod.create_Textbox(panel, secondX, secondY, "本体", getEquipFontName(), getEquipFontSize(),
				getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

		secondY += 30;
		PicRobot
				.create_Line(panel, box.getLeftTopX() + 2,
						secondY, box.getRightLowX(), secondY,left_svgAttr);
		
		float yss = secondY;
		FontMetrics fontMetrics = panel.getFontMetrics(new Font(getEquipFontName(),
				getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, getEquipFontSize()));
		
		int width1 = 0;
		int height = fontMetrics.getHeight();
		int fds = 0;
		int hang =0;
		int index = 0;

		for (int i = 0; i < vector.size(); i++) {
			
			// Three items per row: index is the column (0 to 2), hang the row, and each row is 40
			// units below the previous one.
			if(index==3){
				index=0;
				hang++;
			}
			yss = secondY + 10 + hang *40;
			// Columns are width/3 apart, measured from nameX, e.g. width 300 puts them at nameX,
			// nameX+100 and nameX+200.
			PicRobotMethod.create_Textbox(panel, nameX+thirdX*index, yss, ((Vector) vector.get(i)).get(
					0).toString(), getEquipFontName(), getEquipFontSize(),
					getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

			// width1 only grows, so a value box is placed from the widest label seen so far, not
			// the widest overall. Earlier boxes may sit further left than later ones.
			if (width1 < fontMetrics.stringWidth(((Vector) vector.get(i)).get(
					1).toString())) {
				width1 = fontMetrics.stringWidth(((Vector) vector.get(i)).get(
						1).toString());
				fds = ((Vector) vector.get(i)).get(1).toString().length();
			}
			FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, nameX+thirdX*index + width1+30, yss, "*",
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical());
			dbox.setRecordname(new KeyID(((Vector) vector.get(i)).get(1).toString()).getKeyID());
			dbox.setDotLength(2);
				
			index++;
		}
		if (yss == 0) {
			// 高度修改
			box.setRightLowY(box
				.getLeftTopY() + (4 * 10 * 5));
			// 右下修改
			box.adjust();
		} else {
			// 高度修改
			box.setRightLowY(yss + (4 * 10));
			// 右下修改
			box.adjust();
		}
	}
	
	/**
	 * 在框内绘制设备的量测信息，每行两项
	 * 
	 * @param box 目标框
	 * @param panel 画板
	 * @param key 键
	 * @param pPath 设备路径
	 * @param recordname 记录名
	 */
	public static void drawEquip4FJBus(FigRectangle box,  DrawPanel panel, String key,
			String pPath, String recordname) {
		if (box == null) {
			return;
		}
		Vector vector = SQLAction_jk.queryNameRule_new(pPath, panel.getManager().getAllFigs());
		float[] ps = new float[2];
		ps[0] = box.getX();
		ps[1] = box.getY();
		SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
		left_svgAttr.setStokeColor(box.getOriginalColor());
		left_svgAttr.setLineWidth(box.getLineWidth());
		left_svgAttr.setLineStyle(box.getLineStyle());
		float width = box.getW();

		float firstX = box.getLeftTopX();
		float nameX = firstX + 10;
		float recordX = firstX +  width / 2 * 1 + 55;

		float secondX = firstX + width / 2 -25;
		float thirdX = width /3;
		float secondY = ps[1] + 10;
		PicRobotMethod.create_Textbox(panel, secondX, secondY, "量测信息", getEquipFontName(), getEquipFontSize(),
				getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

		secondY += 30;
		PicRobot
				.create_Line(panel, box.getLeftTopX() + 2,
						secondY, box.getRightLowX(), secondY,left_svgAttr);
		
		float yss = secondY;
		FontMetrics fontMetrics = panel.getFontMetrics(new Font(getEquipFontName(),
				getEquipIsBOLD() ? Font.BOLD : Font.PLAIN, getEquipFontSize()));
		
		int width1 = 0;
		int height = fontMetrics.getHeight();
		int fds = 0;
		int hang =0;
		int index = 0;

		// Two items per row, spaced width/3 apart as in drawBTEquip. Column 1 is both the shown
		// label and the measured text.
		for (int i = 0; i < vector.size(); i++) {
			
			if(index==2){
				index=0;
				hang++;
			}
			yss = secondY + 10 + hang *40;
			PicRobotMethod.create_Textbox(panel, nameX+thirdX*index, yss, ((Vector) vector.get(i)).get(
					1).toString(), getEquipFontName(), getEquipFontSize(),
					getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());

			if (width1 < fontMetrics.stringWidth(((Vector) vector.get(i)).get(
					1).toString())) {
				width1 = fontMetrics.stringWidth(((Vector) vector.get(i)).get(
						1).toString());
				fds = ((Vector) vector.get(i)).get(1).toString().length();
			}
			FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, nameX+thirdX*index + width1+30, yss, "*",
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical());
			// The record name is the device path derived with the rule id in column 0.
			dbox.setRecordname(new KeyID(pPath).deriveID(((Vector) vector.get(i)).get(0).toString())
					.getKeyID());
			dbox.setDotLength(2);
				
			index++;
		}
		if (yss == 0) {
			// 高度修改
			box.setRightLowY(box
				.getLeftTopY() + (4 * 10 * 5));
			// 右下修改
			box.adjust();
		} else {
			// 高度修改
			box.setRightLowY(yss + (4 * 10));
			// 右下修改
			box.adjust();
		}
	}
	
	/**
	 * Draws one titled section per bay, stacked top to bottom in name order. A single bay falls
	 * back to drawEquip4FJBus with the bay's record as the path. No bays draws nothing.
	 */
	public static void drawEquipForBay4FJBus(final FigRectangle box, final DrawPanel panel,String zhubo, String keyID,String tempTime) {
		if (box == null) {
			return;
		}
		
		Vector allBays = SQLAction_jk.queryBreakersOrLnByBayId(zhubo,keyID);
		// Sorts by bay name in column 1 before the size checks, so the single-bay case uses the
		// only entry either way.
		Collections.sort(allBays, new Comparator<Vector>() {

			public int compare(final Vector o1, final Vector o2) {
				return o1.get(1).toString().compareTo(o2.get(1).toString());
			}

		});
		final int size = allBays.size();
		if (size == 0) {
			return ;
		}
		if (size == 1) {
			// tempTime is passed as drawEquip4FJBus's recordname argument.
			drawEquip4FJBus(box, panel, zhubo, ((Vector) allBays.get(0)).get(0).toString(), tempTime);
			return ;
		}
		ArrayList manager = panel.getManager().getAllFigs();
		float ps = box.getLeftTopY();
		float yss = box.getY();
		String name;
		float plx = box.getLeftTopX() + 10;
		float prx = box.getLeftTopX() + 10 + box.getW() / 2 * 1 + 40;
		float firstX = box.getLeftTopX();
		float width = box.getW();
		float secondX = firstX + width / 2 - 25;
		float thirdX = width / 2;
		for (int i = 0; i < size; i++) {
			
			String secondRecord = ((Vector) allBays.get(i)).get(0).toString();
			name = ((Vector) allBays.get(i)).get(1).toString();
			SVGExchangeAttribute left_svgAttr = new SVGExchangeAttribute();
			left_svgAttr.setStokeColor(box.getOriginalColor());
			left_svgAttr.setLineWidth(box.getLineWidth());
			left_svgAttr.setLineStyle(box.getLineStyle());
			FontMetrics fontMetrics = panel.getFontMetrics(new Font(
					getEquipFontName(), getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
					getEquipFontSize()));
			int txtlong = fontMetrics.stringWidth(name);
			int height = fontMetrics.getHeight();
			// Centers the title: left + (w - textWidth)/2, e.g. w=400 and text 80 wide gives
			// left+160.
			PicRobotMethod.create_Textbox(panel, box.getLeftTopX()+(box.getW()-txtlong)/2, yss + 10, name,
					getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
					getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
			yss += (height+10);
			PicRobot
			.create_Line(panel, box.getLeftTopX() + 2,
					yss, box.getRightLowX(), yss,left_svgAttr);
			Vector vector = SQLAction_jk.queryNameRule_new(secondRecord, manager);
			// The value box sits a fixed 200 units right of its label, regardless of label width.
			int cs = 200;				
			int index = 0;
			int hang =0;
			for (int j = 0; j < vector.size(); j++) {
				if(index==2){
					index=0;
					hang++;
				}				
				// Rows are placed from ps, the top of the current bay section, not from yss. A bay
				// with no rules leaves yss on its title line.
				yss = ps + height + 20 + hang * (height+10);
				PicRobotMethod.create_Textbox(panel, plx+thirdX*index+30, yss, ((Vector) vector.get(j)).get(
						1).toString(), getEquipFontName(), getEquipFontSize(),
						getEquipIsBOLD(), getEquipIsITALIC(), getEquipIsVertical(), getEquipFontColor());
							
				FigDTextbox dbox = PicRobotMethod.create_DTextbox(panel, plx+thirdX*index+cs+30, yss, "*",
						getEquipFontName(), getEquipFontSize(), getEquipIsBOLD(),
						getEquipIsITALIC(), getEquipIsVertical());
				dbox.setRecordname(new KeyID(secondRecord).deriveID(
						((Vector) vector.get(j)).get(0).toString()).getKeyID());
				dbox.setDotLength(2);
				index++;
			}
			// Separators go only between bays, not after the last one.
			if(i!=(size-1)){
				yss += height + 20;
				PicRobot.create_Line(panel, box.getLeftTopX(),yss, box.getRightLowX(), yss,left_svgAttr);
				
			}
			// The next bay's title is drawn from here.
			ps=yss;

			// The box is resized after every bay, so its final height comes from the last bay.
			if (yss == 0) {
				// 高度修改
				box.setRightLowY(box
					.getLeftTopY() + (4 * 10 * 5));
				// 右下修改
				box.adjust();
			} else {
				// 高度修改
				box.setRightLowY(yss + (4 * 10));
				// 右下修改
				box.adjust();
			}
		}
	}
	
	public static void drawAlternatingCurrentEquip4FJ() {
		
	}
}
