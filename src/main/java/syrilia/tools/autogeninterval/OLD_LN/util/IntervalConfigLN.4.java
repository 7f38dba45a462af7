package syrilia.tools.autogeninterval.OLD_LN.util;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.bean.PqivBean;

import support.DataClient;

public class IntervalConfigLN {
    
    /**
     * A table cell for a transformer body measurement that also carries its own display text,
     * which is set to the body measurement's name.
     */
    @SuppressWarnings("unused")
    static class TranBodyMeasureTableBean extends MeasureTableBean{
        private String text;	//要显示的文字
        
        public TranBodyMeasureTableBean(){
            super();
        }
        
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
     * One table cell. Title and blank cells keep an empty keyid, and value cells carry the
     * value-table keyid that the dynamic textbox is bound to.
     */
    static class MeasureTableBean{
        private String keyid;	//获得值表的keyid记录
        private LNIntervalCfgBean measureBean; 	//用来存放量测项名称
        
        public MeasureTableBean(){
            keyid = "";
            measureBean = new LNIntervalCfgBean();
            measureBean.setAttrName("  ");	//如果为null会显示的比较靠左，我们还想在显示数据时跟刻度在一列显示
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
    
    /*
     *	根据线段获取当前厂站一侧线段端子的KeyID
     */
    public static String getCurrentStCirEnd(DrawPanel draw,FigCircuitry tmpCircuitry)
	{
		String keyid = null;
		try{
			String sourcest = "";
			//厂站表
			HashMap stationsMap =  draw.getBaseFrame().getStationsMap();
			if(stationsMap != null){
				Set key = stationsMap.keySet();
				// A station id is taken only when the panel holds exactly one station.
				if(key.size()==1)
				{
					Iterator it = key.iterator();
					sourcest = (String) it.next();
				}
				KeyID segid = new KeyID(tmpCircuitry.getRecordname());
				Vector vs = DataClient.RDBCommand("select id ,st_id from ems.ems.aclineend where aclnseg_id='"+segid.deriveID(null).getKeyID()+"'");
				if(vs.size()>0 && vs.get(0)!=null){
					// The segment's first two ends are checked in order. The id of the end whose
					// station matches is returned, and both station ids go through deriveID(null)
					// so they are compared in the same form.
					if(new KeyID(sourcest).deriveID(null).getKeyIDLong()==new KeyID(((DataUnit)((Vector)vs.get(0)).get(1)).toString()).deriveID(null).getKeyIDLong()){
						keyid = ((DataUnit)((Vector)vs.get(0)).get(0)).toString();
					}else if(new KeyID(sourcest).deriveID(null).getKeyIDLong()==new KeyID(((DataUnit)((Vector)vs.get(1)).get(1)).toString()).deriveID(null).getKeyIDLong()){
						keyid = ((DataUnit)((Vector)vs.get(1)).get(0)).toString();
					}
				}
			}
		}catch(Exception er){er.printStackTrace();}
		System.out.println("cirEndKeyid = "+keyid);
		return keyid;
	}
    
    /*
     * 函数功能：填列量测总表
     * 参数 rectagle：总表框
     * 参数 panel：
     * 参数 figs：选择的图元
     * 参数 measureBeans：量测列表（xml中对应的量测列表）
     */
	public static void drawEquipForBayForLN220KV(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		// A null frame or fig list draws nothing.
		if(rectagle == null)
			return;
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为设备名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		// The first header cell stays blank above the row titles. Each later cell names one fig.
		tableHead.add(new MeasureTableBean());
		String equip_name = null;
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		for(int a=0; a<figs.size(); a++){	
		    /* 获取图元对应的设备名称 */
		    equip_name = getEquipName(figs.get(a), measureStr);
			measureBean = new LNIntervalCfgBean();
			measureBean.setAttrName(equip_name);
			
			tmpTableBean = new MeasureTableBean();
			tmpTableBean.setMeasureBean(measureBean);
			
			tableHead.add(tmpTableBean);
		}
		
		//间隔列表的表头至少两列
		while(tableHead.size() < 2)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			// Cell 0 of every row is the measure title. The cells after it follow the figs in
			// order.
			line.add(cellTableBean);
			
			/* 根据图元取表 */
			for(int a=0; a<figs.size(); a++){
				KeyID tableKeyId = null;
				
				if(figs.get(a) instanceof FigIcon){
                    FigIcon icon = (FigIcon)figs.get(a);
                    /* 类型0：直接使用图元的记录名 */
                    if ("0".equals(icon.getIconType().getType_id())) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 类型10：使用图元关联的第一个keyid */
                    else if ("10".equals(icon.getIconType().getType_id())) {
                        // Type 10 uses the first entry of the keys list, which must be a Long.
                        tableKeyId = new KeyID(((Long)icon.getKeysList().get(0)).longValue());
                    }
                    /* 变压器 */
                    else if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
                        ArrayList<String> list = getTransformerInfo(icon, measureStr);
						// Element 1 of the transformer info is used as the table keyid.
						tableKeyId = new KeyID(list.get(1).toString()); 
                    }
                    /* 电容器 */
                    else if (icon.getIconType().getType_name().indexOf("电容") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 电抗器 */
                    else if (icon.getIconType().getType_name().indexOf("电抗") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 小车开关 */
                    else if (icon.getIconType().getType_name().indexOf("小车开关") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                } else if (figs.get(a) instanceof FigCircuitryEnd) {
                    FigCircuitryEnd end = (FigCircuitryEnd) figs.get(a);
                    tableKeyId = new KeyID(end.getRecordname());
                } else if (figs.get(a) instanceof FigCircuitry) {
                    String keyIdStr = getCurrentStCirEnd(panel, (FigCircuitry)figs.get(a));
                    tableKeyId = new KeyID(keyIdStr);
                }
				
				// With no keyid, no cell is added for this fig, so this row is shorter than the
				// header.
				if(tableKeyId != null){
					fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
					if(fieldName!=null && !"".equals(fieldName)){
						// The value-table keyid comes from the fig keyid plus the attribute id
						// whose description equals the measure name.
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTableBean = new MeasureTableBean();
						cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						line.add(cellTableBean);
					}else
						line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
				}else
				    System.err.println("无法获取keyid！");
			}
			
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 2)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
        /* 绘制数据表 */
		drawEquipMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	
	/*
     * 函数功能：填列量测总表
     * 参数 rectagle：总表框
     * 参数 panel：
     * 参数 figs：选择的图元
     * 参数 measureBeans：量测列表（xml中对应的量测列表）
     */
	public static void drawEquipForBayForLN1(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		if(rectagle == null)
			return;
		
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为子元件名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		tableHead.add(new MeasureTableBean());
		
		String equip_name = null;
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		
		int num = 0;
		ArrayList<String> list = new ArrayList<String>();
		for(int a=0; a<figs.size(); a++){		
			// The info list holds name/keyid pairs, so num is the pair count. list and num are
			// reassigned for every fig, so the header is built from the last fig's pairs.
			list = getTransformerInfoForHM(figs.get(a),measureStr);
			num = list.size()/2;
		}	
		
		for(int a=0; a<num; a++){
			// The header shows the text after the first "/". "BAY/T1" gives "T1", and a name
			// without "/" is kept whole, since indexOf returns -1.
			String equ_name = list.get(2*a).toString().substring(list.get(2*a).toString().indexOf("/")+1);
			equip_name = equ_name;
			measureBean = new LNIntervalCfgBean();
			measureBean.setAttrName(equip_name);
			
			tmpTableBean = new MeasureTableBean();
			tmpTableBean.setMeasureBean(measureBean);
			
			tableHead.add(tmpTableBean);
		}
		
		//间隔列表的表头至少三列
		while(tableHead.size() < 3)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			line.add(cellTableBean);
			for(int a=0; a<figs.size(); a++){
			    KeyID tableKeyId = null;
			    Vector<KeyID> tableKeyIdList = new Vector<KeyID>();
				if(figs.get(a) instanceof FigIcon){
					FigIcon icon = (FigIcon)figs.get(a);
					/* 变压器 */
					if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						list           = getTransformerInfoForHM(icon,measureStr);//偶数位为名称，奇数位为对应的keyid
						// One keyid is collected per sub-element pair, giving one value cell each.
						for(int b=0; b<list.size()/2; b++)
						    tableKeyIdList.add(new KeyID(list.get(2*b+1).toString()));
						tableKeyId = new KeyID(list.get(1).toString());
					}
				}
				
				// Figs that are not transformer icons add no cells to the row.
				for (int b = 0; b < tableKeyIdList.size(); b++) {
				    tableKeyId = tableKeyIdList.get(b);
				    if(tableKeyId != null){
                        fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
                        if(fieldName!=null && !"".equals(fieldName)){
                            KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
                            cellTableBean = new MeasureTableBean();
                            cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
                            line.add(cellTableBean);
                        }else
                            line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
                    }else
                        System.err.println("无法获取keyid！");
				}
			}
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 3)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
		/* 绘制数据表 */
		drawEquipMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	/*
    * 函数功能：填列量测总表（含变压器本体量测）
    * 参数 rectagle：总表框
    * 参数 panel：
    * 参数 figs：选择的图元
    * 参数 measureBeans：量测列表（xml中对应的量测列表）
    */
	public static void drawEquipForBayForLN2(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		if(rectagle == null)
			return;
		
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为设备名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		tableHead.add(new MeasureTableBean());
		
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		
		for(int a=0; a<figs.size(); a++){
			Vector<String> equipNames = getEquipName2(figs.get(a),measureStr);
			for(int b=0; b<equipNames.size(); b++){
			    measureBean = new LNIntervalCfgBean();
	            measureBean.setAttrName(equipNames.get(b));
	            
	            tmpTableBean = new MeasureTableBean();
	            tmpTableBean.setMeasureBean(measureBean);
	            
	            tableHead.add(tmpTableBean);
			}
		}
		
		//间隔列表的表头至少三列
		while(tableHead.size() < 3)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		
		// i counts byqbt entries used across all rows and figs in row-major order. With two figs
		// and three entries, row 1 takes entries 0 and 1, row 2 takes entry 2 for fig 0, and fig 1
		// gets an empty body cell.
		int i = 0;
        IntervalConfigParserLN p = IntervalConfigParserLN.getInstance();
        // The category must be set before parser() so the returned list holds the byqbt entries.
        p.setMeasureCategory("byqbt");
        ArrayList<LNIntervalCfgBean> byqConfigList = p.parser();
		
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			line.add(cellTableBean);
			for(int a=0; a<figs.size(); a++){
				KeyID tableKeyId = null;
				if(figs.get(a) instanceof FigIcon){
					FigIcon icon = (FigIcon)figs.get(a);
					/* 变压器 */
					if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						ArrayList<String> list = getTransformerInfoBYQ2(icon,measureStr);
						tableKeyId = new KeyID(list.get(1).toString());
					}
				}
				if(tableKeyId != null){
					fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
					if(fieldName!=null && !"".equals(fieldName)){
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTableBean = new MeasureTableBean();
						cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						line.add(cellTableBean);
					}else
						line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
				}else
					System.err.println("无法获取keyid！");
				
				/* 加上变压器本体对应的一个数据 */
				if(i < byqConfigList.size()){
					// The body measurement is looked up on the fig's own record name, not on the
					// transformer info keyid.
					tableKeyId = new KeyID(((FigIcon)figs.get(a)).getRecordname());
					LNIntervalCfgBean bhHMBean = byqConfigList.get(i);
					TranBodyMeasureTableBean cellTranHMBean = new TranBodyMeasureTableBean();
					fieldName = getFieldName(bhHMBean.getAttrName(), tableKeyId);
					if(fieldName!=null && !"".equals(fieldName)){
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTranHMBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						cellTranHMBean.setMeasureBean(bhHMBean);
						cellTranHMBean.setText(bhHMBean.getAttrName());
						line.add(cellTranHMBean);
					}
					// i advances even when no field name matched, so that entry is used up without
					// adding a cell.
					i++;
				}else
					line.add(new TranBodyMeasureTableBean());
			}
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 3)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
		/* 绘制数据表 */
		drawTranMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	
	
	/**
     * 函数功能：绘制量测标题
     * 参数 panel：画面
     * 参数 x：标题中心x坐标
     * 参数 y：标题中心y坐标
     * 参数 measureName：要画的量测标题
     */
	public static void drawMeasureText(DrawPanel panel, float x, float y, String measureName){
		// The font is measured with the same title settings the textbox is created with, so the
		// centring matches what is drawn.
		FontMetrics gFontMetrics = panel.getFontMetrics(new Font(
		        AutoGenIntervalDefines_jk.getTitleFontName(), 
		        true==AutoGenIntervalDefines_jk.getTitleIsBOLD()? Font.BOLD:Font.PLAIN, 
		        AutoGenIntervalDefines_jk.getTitleFontSize()));
		
		int fw = gFontMetrics.stringWidth(measureName);
		int fh = gFontMetrics.getHeight();
		
		// The centre point is turned into a top-left corner: with fw=40 and fh=12 at (100,50), the
		// box starts at (80,44).
		PicRobotMethod.create_Textbox(panel, x-fw/2, y-fh/2, measureName, 
		        AutoGenIntervalDefines_jk.getTitleFontName(),
		        AutoGenIntervalDefines_jk.getTitleFontSize(),
		        AutoGenIntervalDefines_jk.getTitleIsBOLD(),
		        AutoGenIntervalDefines_jk.getTitleIsITALIC(),
		        AutoGenIntervalDefines_jk.getTitleIsVertical(),
		        AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/*
	 * 函数功能：根据量测项名称和keyid获取查询字段
	 * 参数 measureStr：量测列名称
	 * 参数 keyid：图元的keyid
	 */
	public static String getFieldName(String measureStr, KeyID keyid){
		// An empty string is returned when the table has no matching description or the lookup
		// throws.
		String field_name = "";
		try{
			HashMap<String,Vector<PqivBean>> hm = SQLAction_jk.getAllEqiv();
			
			short tableID = keyid.getTableID();
			// The map is keyed by table id written as a decimal string.
			String tableName = String.valueOf(tableID);
			if(hm.containsKey(tableName)){
				Vector<PqivBean> pqivVec = hm.get(tableName);
				for (int a = 0; a < pqivVec.size(); a++) {
					PqivBean pv = (PqivBean) pqivVec.get(a);
					// Unit spellings such as "(KV)" or "(kv)" become "(kV)" before the exact
					// match, so configured measure names must use "(kV)".
					String desc = pv.getDESCR().replaceAll("\\([kK][vV]\\)", "(kV)");
					if(measureStr.equals(desc)){
						field_name = pv.getATTR_ID();
						break;
					}
				}
			}
		}catch(Exception e){
			System.err.println("获取该量测需要关联的filedname出错。 measureStr = "+measureStr+" keyid = "+keyid);
			e.printStackTrace();
			field_name = "";
		}
		
		return field_name;
	}
	
	/**
     * 函数功能：填列量测表
     * 参数 panel：画面
     * 参数 rc：总表框矩形
     * 参数 line_hField_vector：所有列名和行名	line_hField_vector.get(0)为列名
     * 参数 r：数据行数
     */
	private static void drawEquipMeasureTableData(DrawPanel panel, FigRectangle rc, Vector<Vector<MeasureTableBean>> line_hField_vector, int r){
		int r0 = line_hField_vector.size(); //行数
		int c0 = line_hField_vector.get(0).size(); //列数
		float sized = 50;
		float hh1 = 100;
		// The first column is 100 wide and the header row is 50 high. The rest is split evenly,
		// e.g. W=500 and c0=5 give ww=100, and H=250 and r=4 give hh=50. The callers pad the
		// header to at least two cells so c0-1 is never zero.
		float ww = (rc.getW() - hh1) / (c0 - 1);
		float hh = (rc.getH() - sized) / r;
		float w = rc.getW();
		float h = rc.getH();
		float x = rc.getLeftTopX();
		float yy = rc.getLeftTopY();
		// 设置表线段的风格属性
		SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
		svgAttribute.setStokeColor(new Color(0, 255, 255));
		svgAttribute.setLineWidth(1);
		svgAttribute.setLineStyle(1);
		float x_line = x, y_line = yy;
		// This draws r0+1 horizontal lines: one step of sized under the header, then a step of hh
		// under each data row. After the loop y_line is one step past the last line, so hh is
		// taken off to reach it.
		for (int a = 0; a <= r0; a++) {
			PicRobot.create_Line(panel, x, y_line, x + w, y_line, svgAttribute);/** 画横线 */
			y_line = (a == 0) ? y_line + sized : y_line + hh;
		}
		// With r = r0-1, the last line lands at top + 50 + r*hh, which is the original bottom, so
		// the rectangle is re-fitted to the drawn grid.
		rc.setRightLowY(y_line - hh);
		rc.adjust();
		rc.redraw();
		
		//绘制竖线
		x_line = x;
		y_line = yy;
		
		// c0+1 vertical lines span the original height, one after the title column and one after
		// each value column.
		for (int i = 0; i <= c0; i++) {
			PicRobot.create_Line(panel, x_line, yy, x_line, yy + h, svgAttribute);/** 画竖线 */
			x_line = (i == 0) ? x_line + hh1 : x_line + ww;
		}
		
		//绘制文字
		float tmpX = x;
		float tmpY = yy;
		float tmpSizeD = sized;
		for (int j = 0; j < line_hField_vector.get(0).size(); j++) {
			String attrName = "  ";
		    MeasureTableBean tmpTableBean = (MeasureTableBean)line_hField_vector.get(0).get(j);
			LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
			if(tmpTableBean.getMeasureBean() != null){
				attrName = tmpTableBean.getMeasureBean().getAttrName();
				measureBean = tmpTableBean.getMeasureBean();
			}
			
			//垂直居中
			float tmpsizeD = sized - Integer.parseInt(measureBean.getFontSize());
			
			FontMetrics fMetrics = panel.getFontMetrics(new Font(measureBean.getFontName(), 0, Integer.parseInt(measureBean.getFontSize())));
			
			// The first header cell is centred in the 100-wide title column. Cell j is centred in
			// the slot starting at x + 100 + (j-1)*ww.
			if (j == 0) {
				//将状态或者数据表表头放在一个虚拟Table的中间
				PicRobotMethod.create_Textbox(panel, x + (hh1 - SwingUtilities.computeStringWidth(fMetrics, attrName)) / 2, yy + tmpsizeD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
			} else {
				int m = j;
				PicRobotMethod.create_Textbox(panel, x + hh1 + (m - 1) * ww + (ww - SwingUtilities.computeStringWidth(fMetrics, attrName)) / 2,tmpY + tmpsizeD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
			}
		}
		//绘制表数据
		float tmpX1 = x;
		float tmpY1 = yy + sized;
		float tmpH = hh;
		for (int j = 1; j < line_hField_vector.size(); j++) {
			float tmpStartX = x;
			Vector<MeasureTableBean> line = line_hField_vector.get(j);
			String attrName = "  ";
			MeasureTableBean titleTableBean = line.get(0);
			LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
			if(titleTableBean.getMeasureBean() != null){
				attrName = titleTableBean.getMeasureBean().getAttrName();
				measureBean = titleTableBean.getMeasureBean();
			}
			//垂直居中
			float tmpsizeDD = hh - Integer.parseInt(measureBean.getFontSize());
			FontMetrics formatMetrics = panel.getFontMetrics(new Font(measureBean.getFontName(), 0, Integer.parseInt(measureBean.getFontSize())));
			//行标题（量测名称）
			PicRobotMethod.create_Textbox(panel, tmpStartX + (hh1 - SwingUtilities.computeStringWidth(formatMetrics, attrName)) / 2, tmpY1 + tmpH * (j - 1) + tmpsizeDD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7)
					.setOriginalColor(measureBean.getFontColor());
			float cellStartX = x + hh1;
			for (int n = 1; n < line.size(); n++) {
				MeasureTableBean tmpTableBean = (MeasureTableBean) line.get(n);
				String keyid = tmpTableBean.getKeyid();
				LNIntervalCfgBean cellMeasureBean = tmpTableBean.getMeasureBean();
				if (keyid != null) {
				    // Value cells show "**" until bound to data. They are centred with the row
				    // title's font metrics and take all colours from the row title's bean.
				    FigDTextbox dbText = PicRobotMethod.create_DTextbox(panel, cellStartX + (n - 1) * ww +(ww - SwingUtilities.computeStringWidth(formatMetrics, "**")) / 2, tmpY1 + tmpH * (j - 1) + tmpsizeDD / 2, "**",cellMeasureBean.getFontName(), Integer.parseInt(cellMeasureBean.getFontSize()), measureBean.isFontBold(),measureBean.isFontItalic(), measureBean.isFontVertical());
					dbText.setOriginalColor(measureBean.getFontColor());
					//数据值动态
					dbText.setStatusColor(measureBean.getFontColor());
					dbText.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
					dbText.setBlinkUpColor(measureBean.getFontColor());
					dbText.setBlinkDownColor(measureBean.getFontColor());
					dbText.setStatusFillColor(measureBean.getFontColor());
					dbText.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
					dbText.setAlignStyle(32);
					dbText.setRecordname(keyid);
	            }
			}
		}
	}
}
