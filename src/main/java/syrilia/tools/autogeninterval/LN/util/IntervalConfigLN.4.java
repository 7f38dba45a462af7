package syrilia.tools.autogeninterval.LN.util;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.tools.autogeninterval.bean.PqivBean;

/**
 * Builds measurement tables inside a frame rectangle: row 0 holds equipment names, column 0 holds
 * measure names, and every other cell binds a dynamic text to a measurement key id.
 */
public class IntervalConfigLN {

	/**
	 * One table cell. It has an empty key id and a measure named with two spaces, so padding cells
	 * draw blank text.
	 */
	static class MeasureTableBean{
		private String keyid="";
		private LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
		public MeasureTableBean(){
			measureBean.setAttrName("  ");
		}
		public String getKeyid() {
			return keyid;
		}
		public void setKeyid(String keyid) {
			this.keyid = keyid;
		}
		public LNIntervalCfgBean getMeasureBean() {
			return measureBean;
		}
		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			this.measureBean = measureBean;
		}
				
	}
	
	/**
	 * A cell for transformer body measures that also keeps the measure name as its text.
	 */
	static class TranBodyMeasureTableBean extends MeasureTableBean{
		private String text;
		public TranBodyMeasureTableBean(){};
		public String getKeyid() {
			return super.getKeyid();
		}
		public void setKeyid(String keyid) {
			super.setKeyid(keyid);
		}
		public LNIntervalCfgBean getMeasureBean() {
			return super.getMeasureBean();
		}
		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			super.setMeasureBean(measureBean);
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
	}
	
	/**
	 * 绘制间隔设备测量表格
	 * @param dz
	 * @param panel
	 */
	public static void drawEquipForBayForLN220KV(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		head.add(new MeasureTableBean());
		for(int i=0; i<equips.size(); i++){
			String name = getEquipName(equips.get(i), wd);
			LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
			equipBean.setAttrName(name);
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(equipBean);
			head.add(bb);
		}
		// Pads the header to at least 2 columns so that cols - 1 in the column-width division is
		// never zero.
		while(head.size() < 2){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = (LNIntervalCfgBean)iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int i=0; i<equips.size(); ++i){
				KeyID keyID =null;
				if(equips.get(i) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(i);
					// The key id source depends on the icon type. Icon types not listed leave
					// keyID null, so that equipment adds no cell and the row ends up shorter than
					// the header.
					if("0".equals(fig.getIconType().getType_id())){
						keyID = new KeyID(fig.getRecordname());
					} else if("10".equals(fig.getIconType().getType_id())){
						keyID = new KeyID(((Long) fig.getKeysList().get(0)).longValue());
					} else if (fig.getIconType().getType_name().indexOf("变压器") != -1) {
						ArrayList<String> ls = getTransformerInfo(fig, wd);
						keyID = new KeyID(((String) ls.get(1)).toString());
					} else if (fig.getIconType().getType_name().indexOf("电容")!=-1){
						keyID = new KeyID(fig.getRecordname());
					} else if (fig.getIconType().getType_name().indexOf("电抗")!=-1){
						keyID = new KeyID(fig.getRecordname());
					} else if (fig.getIconType().getType_name().indexOf("小车开关")!=-1){
						keyID = new KeyID(fig.getRecordname());
					}
				}else if(equips.get(i) instanceof FigCircuitryEnd){
					FigCircuitryEnd fig = (FigCircuitryEnd)equips.get(i);
					keyID = new KeyID(fig.getRecordname());
				}else if(equips.get(i) instanceof FigCircuitry){
					FigCircuitry fig = (FigCircuitry)equips.get(i);
					String keyid = getCurrentStCirEnd(panel, fig);
					keyID = new KeyID(keyid);
				}else if(equips.get(i) instanceof FigEnergyComsumer){
					FigEnergyComsumer fig = (FigEnergyComsumer)equips.get(i);
					keyID = new KeyID(fig.getRecordname()).deriveID(null);
				}
				if(keyID != null) {
					String filedName = getFieldName(bean.getAttrName(), keyID);
					// An empty cell is still added when no field matches, so later cells stay
					// under the right equipment.
					if(filedName == null || "".equals(filedName)){
						model.add(new MeasureTableBean());
					}else{
						KeyID nid = keyID.deriveID(filedName);
						MeasureTableBean mb = new MeasureTableBean();
						mb.setKeyid(nid.getKeyID());
						model.add(mb);
					}
				} else {
					System.err.println("无法获取keyid！");
				}
			}
			while(model.size() < 2){
				model.add(new MeasureTableBean());
			}
			dataList.add(model);
		}
		
		// The last argument is the number of data rows, excluding the header. With no beans it is
		// 0, and the float row height becomes infinite.
		drawEquipMeasureTableData(panel, dz, dataList, dataList.size() - 1);
	}
	
	
	/**
	 * 绘制变压器测量表格
	 * @param dz
	 * @param panel
	 */
	public static void drawEquipForBayForLN1(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		int s = 0;
		ArrayList<String> ls = new ArrayList<String>();
		// Each pass overwrites ls and s, so only the last equipment sets the header. ls alternates
		// name and key id, and s is the number of pairs.
		for(int i=0; i<equips.size(); i++){
			ls = getTransformerInfoForHM(equips.get(i), wd);
			s = ls.size()/2;
		}
		head.add(new MeasureTableBean());
		for(int i=0; i<s; i++){
			// Keeps the text after the first "/", so "A/B" gives "B". With no "/", indexOf returns
			// -1 and the whole string is kept.
			String name = ((String) ls.get(2*i)).toString().substring(((String) ls.get(2*i)).toString().indexOf("/")+1);
			LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
			equipBean.setAttrName(name);
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(equipBean);
			head.add(bb);
		}
			
		while(head.size() < 3){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = (LNIntervalCfgBean)iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int i=0; i<equips.size(); ++i){
				KeyID keyID =null;
				Vector<KeyID> keyIDList = new Vector<KeyID>();
				if(equips.get(i) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(i);
					if (fig.getIconType().getType_name().indexOf("变压器")!=-1){
						ls = getTransformerInfoForHM(fig, wd);
						for (int h=0; h<ls.size()/2; h++){
							keyIDList.add(new KeyID(((String) ls.get(2*h+1)).toString()));
						}
						// This value is overwritten by the loop below. Only keyIDList produces
						// cells, one per transformer pair.
						keyID = new KeyID(((String) ls.get(1)).toString());
					}
				}
				for (int h=0; h<keyIDList.size(); h++){
					keyID = (KeyID) keyIDList.get(h);
					if(keyID != null) {
						String filedName = getFieldName(bean.getAttrName(), keyID);
						if(filedName == null || "".equals(filedName)){
							model.add(new MeasureTableBean());
						}else{
							KeyID nid = keyID.deriveID(filedName);
							MeasureTableBean mb = new MeasureTableBean();
							mb.setKeyid(nid.getKeyID());
							model.add(mb);
						}
					} else {
						System.err.println("无法获取keyid！");
					}
				}
			}
			while(model.size() < 3){
				model.add(new MeasureTableBean());
			}
			dataList.add(model);
		}
		
		drawEquipMeasureTableData(panel, dz, dataList, dataList.size() - 1);
	}
	
	/**
	 * 绘制变压器本体测量表格
	 * @param dz
	 * @param panel
	 * @param equips
	 * @param beans
	 */
	public static void drawEquipForBayForLN2(FigRectangle dz, DrawPanel panel,
					ArrayList<Fig> equips, ArrayList<LNIntervalCfgBean> beans, String wd) {
		if(dz == null)
			return;
		if(equips == null)
			return;
		Vector<Vector<MeasureTableBean>> dataList = new Vector<Vector<MeasureTableBean>>();
		Vector<MeasureTableBean> head = new Vector<MeasureTableBean>();
		head.add(new MeasureTableBean());
		for(int i=0; i<equips.size(); i++){
			Vector<String> entityName = getEquipName2(equips.get(i), wd);
			for (int h=0; h<entityName.size(); h++){
				LNIntervalCfgBean equipBean = new LNIntervalCfgBean(); 
				equipBean.setAttrName((String) entityName.get(h));
				MeasureTableBean bb = new MeasureTableBean();
				bb.setMeasureBean(equipBean);
				head.add(bb);
			}
		}
		while(head.size() < 3){
			head.add(new MeasureTableBean());
		}
		dataList.add(head);
		
		// This counter runs across all rows and equipments. Each (row, equipment) step takes the
		// next "byqbt" measure until the list runs out, then adds blank cells.
		int i = 0;
		IntervalConfigParserLN parser = IntervalConfigParserLN.getInstance();
		parser.setMeasureCategory("byqbt");
		ArrayList<LNIntervalCfgBean> measures = parser.parser();
		
		for(Iterator<LNIntervalCfgBean> iter=beans.iterator(); iter.hasNext();){
			Vector<MeasureTableBean> model = new Vector<MeasureTableBean>(); 
			LNIntervalCfgBean bean = (LNIntervalCfgBean)iter.next();
			MeasureTableBean bb = new MeasureTableBean();
			bb.setMeasureBean(bean);
			model.add(bb);
			for(int h=0; h<equips.size(); ++h){
				KeyID keyID =null;
				if(equips.get(h) instanceof FigIcon){
					FigIcon fig = (FigIcon)equips.get(h);
					if (fig.getIconType().getType_name().indexOf("变压器")!=-1){
						ArrayList<String> ls = getTransformerInfoBYQ2(fig, wd);
						keyID = new KeyID(((String) ls.get(1)).toString());
					}
				} 
				if(keyID != null) {
					String filedName = getFieldName(bean.getAttrName(), keyID);
					if(filedName == null || "".equals(filedName)){
						model.add(new MeasureTableBean());
					}else{
						KeyID nid = keyID.deriveID(filedName);
						MeasureTableBean mb = new MeasureTableBean();
						mb.setKeyid(nid.getKeyID());
						model.add(mb);
					}
				} else {
					System.err.println("无法获取keyid！");
				}
				
				if( i < measures.size()){
					// Casts every equipment to FigIcon, so each one must be an icon while measures
					// remain.
					KeyID id = new KeyID(((FigIcon)equips.get(h)).getRecordname());
					LNIntervalCfgBean mb = measures.get(i);
					TranBodyMeasureTableBean keybean = new TranBodyMeasureTableBean();
					
					String name = mb.getAttrName();
					String attrid = getFieldName(name, id);
					// When no field matches, no cell is added, but the counter still advances past
					// this measure.
					if ( attrid!=null && !"".equals(attrid)){
						KeyID nid = id.deriveID(attrid);
						String keyid = nid.getKeyID();
						keybean.setKeyid(keyid);
						keybean.setMeasureBean(mb);
						keybean.setText(mb.getAttrName());
						model.add(keybean);
					}
					i++;
				}else{
					model.add(new TranBodyMeasureTableBean());
				}
			}
			while(model.size() < 3){
				model.add(new MeasureTableBean());
			}
			
			dataList.add(model);
		}
		
		drawTranMeasureTableData(panel, dz, dataList,  dataList.size() - 1);
	}
	
	/**
	 * 绘制和文字居中显示的测量名称
	 * @param panel
	 * @param x
	 * @param y
	 * @param measureStr
	 */
	public static void drawMeasureText(
			DrawPanel panel,
			float x, 
			float y, 
			String measureStr) {
		FontMetrics fm = panel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()));
		// Centers the text on (x, y). twidth / 2 is integer division, so an odd width loses half a
		// pixel.
		int twidth = fm.stringWidth(measureStr);
		int theight = fm.getHeight();
		
		PicRobotMethod.create_Textbox(
				panel, 
				(float)(x - twidth / 2), 
				(float)(y - theight / 2), 
				measureStr, 
				AutoGenIntervalDefines_jk.getTitleFontName(), 
				AutoGenIntervalDefines_jk.getTitleFontSize(), 
				AutoGenIntervalDefines_jk.getTitleIsBOLD(), 
				AutoGenIntervalDefines_jk.getTitleIsITALIC(), 
				AutoGenIntervalDefines_jk.getTitleIsVertical(), 
				AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/**
	 * 获取测量名称对应的FieldName
	 * @param measureStr
	 * @param keyid
	 * @return
	 */
	public static String getFieldName(String measureStr, KeyID keyid) {
		try {
			String filedName = "";
			HashMap<String, Vector<PqivBean>> allEqiv = SQLAction_jk.getAllEqiv();
			short tableID = keyid.getTableID();
			// Looks up equivalents by table id as a string. Returns "" when the table is unknown,
			// when no description matches, or on any exception, including a null measureStr.
			if(allEqiv.containsKey(String.valueOf(tableID))){
				Vector<PqivBean> entityList = allEqiv.get(String.valueOf(tableID));
				for(int i=0; i<entityList.size(); i++){
					PqivBean ql = (PqivBean)entityList.get(i);
					// Rewrites any case of "(kv)" in the description to "(kV)" before an exact
					// comparison, so measureStr must be written with "(kV)".
					if(measureStr.equals(ql.getDESCR().replaceAll("\\([kK][vV]\\)", "(kV)"))){
						filedName = ql.getATTR_ID();
						break;
					}
				}
				return filedName;
			}else{
				return filedName;
			}
		} catch (Exception e) {
			System.err.println("获取该量测需要关联的filedname出错。 measureStr = " + measureStr + " keyid = " + keyid);
			e.printStackTrace();
		}
		return "";
	}
	

	/**
	 * 绘制设备测量表格
	 * @param dz
	 * @param panel
	 */
	private static void drawEquipMeasureTableData(DrawPanel panel,
			FigRectangle dz, Vector<Vector<MeasureTableBean>> dataList,
			int measureRow) {
		int rows = dataList.size();
		int cols = dataList.get(0).size();
		
		float rowInteval = 50;
		float colInteval = 100;
		// The first column is a fixed 100 wide and the rest share the remainder. For example, W =
		// 500 with 5 columns gives (500 - 100) / 4 = 100.
		float colWidth = (dz.getW() - colInteval)/(float)(cols - 1);
		// The header row is a fixed 50 high. For example, H = 250 with 4 data rows gives a row
		// height of (250 - 50) / 4 = 50.
		float rowHeight = (dz.getH() - rowInteval)/(float)(measureRow);
		float lineWidth = dz.getW();
		float lineHeight = dz.getH();
		float x = dz.getLeftTopX();
		float y = dz.getLeftTopY();
		
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		attr.setStokeColor(new Color(0,255,255));
		attr.setLineWidth(1f);
		attr.setLineStyle(1);
		
		float start_x = x;
		float start_y = y;
		//绘制横线
		for(int i=0; i<=rows; i++){
			PicRobot.create_Line(panel, 
					x, y, x + lineWidth, y, attr);
			
			if(i==0){
				y += rowInteval;
			}else{
				y += rowHeight;
			}
		}
		// The loop moves y one row height past the last line drawn, so that row height is
		// subtracted to put the bottom edge on the last line.
		dz.setRightLowY(y-rowHeight);
		dz.adjust();
		dz.redraw();
		//绘制竖线
		y = start_y;
		float line_x = x;
		// Draws cols + 1 vertical lines, all spanning the original frame height.
		for(int i=0; i<=cols; i++){
			PicRobot.create_Line(panel, 
					line_x, start_y, line_x, start_y + lineHeight, attr);

			if(i==0){
				line_x += colInteval;
			}else{
				line_x += colWidth;
			}
		}
		
		
		
		//绘制表格单元中的文字
		x = start_x;
		y = start_y;
		//第一行标题栏内容
		for(int i=0; i<dataList.get(0).size(); i++){
			y = start_y;
			String text = "  ";
			MeasureTableBean bean = (MeasureTableBean)dataList.get(0).get(i);
			LNIntervalCfgBean m = new LNIntervalCfgBean();
			if(bean.getMeasureBean() != null){
				text = bean.getMeasureBean().getAttrName();
				m = bean.getMeasureBean();
			}
			// The font size is stored as a string. A non-numeric value throws
			// NumberFormatException and stops the drawing.
			int fontsize = Integer.parseInt(m.getFontSize());
			// Centers the text vertically: half of the space left over by the font size goes above
			// it.
			float h = rowInteval - fontsize;
			FontMetrics fm = panel.getFontMetrics(new Font(
					m.getFontName(), 
					Font.PLAIN, 
					Integer.parseInt(m.getFontSize())));
			if(i == 0)//第一个文本字段要选择第一个矩形
				PicRobotMethod.create_Textbox(panel, 
						x + (colInteval-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7);
			else//选择剩下的矩形
				PicRobotMethod.create_Textbox(panel, 
						x + colInteval + (i-1)*colWidth + (colWidth-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7);
			
		}
		//各数据行内容
		y = start_y + rowInteval;
		for(int i=1; i<dataList.size(); i++){
			{
				x = start_x;
				Vector<MeasureTableBean> ms = dataList.get(i);
				String text = "  ";
				MeasureTableBean mb0 = (MeasureTableBean)ms.get(0);
				LNIntervalCfgBean m = new LNIntervalCfgBean();
				if(mb0.getMeasureBean() != null){
					text = mb0.getMeasureBean().getAttrName();
					m = mb0.getMeasureBean();
				}					
				int fontsize = Integer.parseInt(m.getFontSize());
				float h = rowHeight - fontsize;
				FontMetrics fm = panel.getFontMetrics(new Font(
						m.getFontName(), 
						Font.PLAIN, 
						Integer.parseInt(m.getFontSize())));
				PicRobotMethod.create_Textbox(
						panel, 
						x + (colInteval-SwingUtilities.computeStringWidth(fm,text))/(float)2, 
						y + rowHeight*(float)(i-1) + h/2f, 
						text, 
						m.getFontName(), 
						Integer.parseInt(m.getFontSize()), 
						m.isFontBold(), 
						m.isFontItalic(), 
						m.isFontVertical(),
						7)
						.setOriginalColor(m.getFontColor());
				
				x += colInteval;
				for(int j=1; j<ms.size(); j++){
					MeasureTableBean mb = (MeasureTableBean)ms.get(j);
					String keyid = mb.getKeyid();
					LNIntervalCfgBean nm = mb.getMeasureBean();
					
					if(keyid != null){
						// "**" is a placeholder for the live value. The cell is bound to its
						// measurement by setting the record name to the key id.
						text = "**";
						FigDTextbox fig = PicRobotMethod.create_DTextbox(
								panel, 
								x + colWidth*(float)(j-1) + (colWidth-SwingUtilities.computeStringWidth(fm,text))/(float)2,
								y + rowHeight*(float)(i-1) + h/2f, 
								text, 
								nm.getFontName(), 
								Integer.parseInt(nm.getFontSize()), 
								m.isFontBold(), 
								m.isFontItalic(), 
								m.isFontVertical());	
						// Every color state uses the font color of the row label, while the font
						// name and size come from the cell's own bean.
						fig.setOriginalColor(m.getFontColor());
						fig.setStatusColor(m.getFontColor());
						fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(m.getFontColor()));
						fig.setBlinkUpColor(m.getFontColor());
						fig.setBlinkDownColor(m.getFontColor());
						fig.setStatusFillColor(m.getFontColor());
						fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(m.getFontColor()));
						fig.setAlignStyle((short)32);
						fig.setRecordname(keyid);
					}
				}
			}
			
		}
		
	}

}
