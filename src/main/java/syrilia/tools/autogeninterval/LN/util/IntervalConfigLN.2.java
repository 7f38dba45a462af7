package syrilia.tools.autogeninterval.LN.util;
import agency.message.base.KeyID;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.util.FileInfo;

import support.DataClient;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 间隔信号配置项
 */
public class IntervalConfigLN {
	private static Map<String,String> map = new HashMap<String,String>();
	public static boolean isCreateFlat = false;
	/**优先级，总信号*/
	private enum PrnptLevel {
		FIRST("Ⅰ类", 0), SECOND("Ⅱ类",1), THREE("Ⅲ类", 2), FOUR("Ⅳ类", 3),FIVE("Ⅴ类",4);
		private String levelName;
		private int index;
		private PrnptLevel(String levelName,int index){
			this.levelName = levelName;
			this.index = index;
		}
		/**
		 * Returns null for any index outside 0 to 4.
		 */
		public static String getLevelName(int levelIndex) {
			for(PrnptLevel levelEnum : PrnptLevel.values()){
				if(levelEnum.getIndex() == levelIndex){
					return levelEnum.levelName;
				}
			}
			return null;
		}
		private int getIndex() {
			return index;
		}
		public String getLevelName() {
			return levelName;
		}
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	};
	
	/**220kV电压等级优先光字牌绘制*/
	public static void draw220kVPropnt(FigRectangle intervalRectangle, DrawPanel panel,int columns,Vector<BhxhBean> beans){
		// With no beans, nothing is drawn, not even the header line.
		if ( beans.size() == 0) {
			//无信号
			return ;
		}
		// If no "光字牌" text box exists on the panel, the header line is placed relative to the top
		// of the rectangle.
		float lowY = intervalRectangle.getLeftTopY();
		ArrayList<Fig> figs = panel.getManager().getAllFigs();
		for( int i = 0 ; i<figs.size() ; i++ ){
			if(figs.get(i) instanceof FigTextbox){
				FigTextbox figTextbox = (FigTextbox)figs.get(i);
				if( "光字牌".equals(figTextbox.getTextString())  ){
					lowY = figTextbox.getRightLowY();
					break;
				}
			}
		}
		/**画横线*/
		lowY += 20;
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setStokeColor(intervalRectangle.getOriginalColor());
		svgExchangeAttribute.setLineWidth(intervalRectangle.getLineWidth());
		svgExchangeAttribute.setLineStyle(intervalRectangle.getLineStyle());
		PicRobot.create_Line(panel,
				intervalRectangle.getX(),
				lowY,
				intervalRectangle.getX()+intervalRectangle.getW(),
				lowY,
				svgExchangeAttribute);
		
		/**将各个等级的告警集合重新分类*/
		/**将所有等级信号放入以总信号分类的map中并放對象放入，Vector中*/
		HashMap<String, Vector<BhxhBean>> hashMap = new HashMap<String, Vector<BhxhBean>>();
		String propntCat = AutoGenIntervalDefines_jk.getPropntCat();
		// Only levels whose names appear in the configured category string get a bucket. Beans for
		// any other level are dropped by the null checks below.
		if( propntCat.contains(PrnptLevel.FIRST.getLevelName())){
			hashMap.put(PrnptLevel.FIRST.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.SECOND.getLevelName())){
			hashMap.put(PrnptLevel.SECOND.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.THREE.getLevelName())){
			hashMap.put(PrnptLevel.THREE.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.FOUR.getLevelName())){
			hashMap.put(PrnptLevel.FOUR.getLevelName(), new Vector<BhxhBean>());
		}
		if( propntCat.contains(PrnptLevel.FIVE.getLevelName())){
			hashMap.put(PrnptLevel.FIVE.getLevelName(), new Vector<BhxhBean>());
		}
			
		for( int i = 0 ; i<beans.size(); i++){
			BhxhBean bhxhBean = beans.get(i);
			if( "1".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.FIRST.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FIRST.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "2".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.SECOND.getLevelName()) != null ){
					hashMap.get(PrnptLevel.SECOND.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "3".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.THREE.getLevelName()) != null ){
					hashMap.get(PrnptLevel.THREE.getLevelName()).add(bhxhBean);
				}
				continue;
			}
			if( "4".equals(bhxhBean.getPri_flags()) ){
				if(hashMap.get(PrnptLevel.FOUR.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FOUR.getLevelName()).add(bhxhBean);
				}
				continue;
			}else{
				if(hashMap.get(PrnptLevel.FIVE.getLevelName()) != null ){
					hashMap.get(PrnptLevel.FIVE.getLevelName()).add(bhxhBean);
				}
				continue;
			}
		}
		 
		 /**从配置读取光字牌信息*/
		 FileInfo provideFile = PicRobotMethod.getSavedFile(panel.getBaseFrame().getDomainManager().getDomainName(), 
					new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage()) );
		 // The icon height read from the configured page file is used both for the height estimate
		 // and for the separator positions.
		 float sndFigHight = provideFile.getHight() ;
		 
		 
		float allSize = 0;
		if( hashMap.get(PrnptLevel.FIRST.getLevelName()) != null && hashMap.get(PrnptLevel.FIRST.getLevelName()).size()>0 ){
			// Rows are size/columns rounded up; for example 7 beans in 3 columns give 2 + 1 = 3
			// rows and a height of 2 row gaps plus 3 icon heights. Columns must be above zero, or
			// the integer division throws.
			int  row = hashMap.get(PrnptLevel.FIRST.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FIRST.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.SECOND.getLevelName()) != null && hashMap.get(PrnptLevel.SECOND.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.SECOND.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.SECOND.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.THREE.getLevelName()) != null && hashMap.get(PrnptLevel.THREE.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.THREE.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.THREE.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.FOUR.getLevelName()) != null && hashMap.get(PrnptLevel.FOUR.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.FOUR.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FOUR.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		if( hashMap.get(PrnptLevel.FIVE.getLevelName()) != null && hashMap.get(PrnptLevel.FIVE.getLevelName()).size()>0){
			int  row = hashMap.get(PrnptLevel.FIVE.getLevelName()).size()/(columns) + (hashMap.get(PrnptLevel.FIVE.getLevelName()).size()%(columns)==0?0:1);
			allSize +=  (row-1) * (AutoGenIntervalDefines_jk.getPropntHeight()) + row*sndFigHight;//行之间的间隔 + 光字牌高度
		} 
		// This is the height left between the header line and the bottom of the rectangle once all
		// rows and row gaps are counted. It is negative when the rows do not fit.
		float spaceSize = intervalRectangle.getRightLowY() - lowY - allSize ;//剩余的空间
		int index = 0;
		if(hashMap.get(PrnptLevel.FIRST.getLevelName()).size() == 0){
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.SECOND.getLevelName()).size() == 0 ){
			
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.THREE.getLevelName()).size() == 0 ){
		}else{
			index++;
		}
		if(hashMap.get(PrnptLevel.FIVE.getLevelName()).size()  == 0){
		}else{
			index++;
		}
		// The gap between level blocks defaults to 20 when the blocks need more height than the
		// rectangle has left. Otherwise the leftover height is split into two halves per counted
		// level, one above and one below each separator line.
		float space = 20;
		if( spaceSize >=0 ){
			space = spaceSize/(index*2);
		}
		
		// Icons start 80 in from the left edge, and level labels start 10 in, in the column left
		// of the icons.
		float startX = intervalRectangle.getLeftTopX()+50+30;
		float startY = lowY ;
		float circuitX = startX;
		float circuitY = startY+20;
		float textX = intervalRectangle.getLeftTopX()+10;
		float lineFirstY = lowY;
		
		// Column pitch is the rectangle width minus 30, split evenly; for example, a width of 630
		// with 4 columns gives 150.
		float iconSpaceW = (intervalRectangle.getW()-30)/columns;
		
		 hashMap.keySet().iterator();
		 
		 haveCreatePage(hashMap);
		
		
		 // Walking the indexes 0 to 4 fixes the drawing order from Ⅰ to Ⅴ, whatever the iteration
		 // order of the HashMap.
		 for (int i = 0; i < 5 ; i++ ) {
			 String key = PrnptLevel.getLevelName(i);
			 //遍历各个优先级的
			 Vector<BhxhBean> bhxhBeans = hashMap.get(key);
			 String name = key;
			 if( bhxhBeans == null || bhxhBeans.isEmpty() ){//无
					continue;
				}
			/**优先光字牌排序*/
			Collections.sort(bhxhBeans, new FistWordComparator());
			
			for ( int j = 0; j < bhxhBeans.size(); j++) {
				float x = circuitX + j%(columns)*iconSpaceW;
				if( j==0){
					PicRobotMethod.create_Textbox(panel,
							textX,
							circuitY,
							name,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				// Shared static flag: it is cleared just before each page() call and read right
				// after it. When it comes back set, drawing starts again at startY + 20 with a
				// fresh top line and a repeated level label.
				isCreateFlat = false;
				circuitY = page( panel ,  x ,  circuitY, intervalRectangle.getRightLowY()-50 , intervalRectangle );
				if(isCreateFlat){
					circuitY = startY+20;
					PicRobot.create_Line(panel,
							intervalRectangle.getX(),
							lineFirstY,
							intervalRectangle.getX()+intervalRectangle.getW(),
							lineFirstY,
							svgExchangeAttribute);
					PicRobotMethod.create_Textbox(panel,
							textX,
							circuitY,
							name,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				
				String path = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				FileInfo file = new FileInfo(path);
				FigIcon createIcon = PicRobotMethod.create_FigIcon(
						panel, file,
						x, 
						circuitY);
				
				/**设置光字牌condition属性*/
				createIcon.setRecordname(new KeyID(bhxhBeans.get(j).getId()).deriveID("confirm_flags").getKeyID());
				KeyID qual = new KeyID(bhxhBeans.get(j).getId()).deriveID("qual");
				createIcon.getCondition_key().put("v$status",qual.getKeyID());
				String fileName= null;
				if( file != null ){
					fileName = GConvertFromStr.convertIconTypeFileName(file.getFileName());
				}
				IconType iconType = IconTypeParser.getIconType("."+fileName);
				createIcon.setIconType(iconType);
				if( iconType == null ){
					System.out.println();
				}
				
				
				/**光字牌标注文本*/
				String propntName = RegionDivisionFunction.getPropntNameByRegion(bhxhBeans.get(j).getName());
				
				//文本宽于光字牌时横向缩放
				float sz = SwingUtilities.computeStringWidth(
						panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), 0, AutoGenIntervalDefines_jk.getPropntFontSize())),
						propntName);
				// A label wider than the icon width minus a 10-unit margin is squeezed
				// horizontally. For example, with an icon 90 wide and text 160 wide, the scale is
				// (90 - 10) / 160 = 0.5. The box is then moved so its centre sits on the icon
				// centre.
				float koft = 10.0F;
				if( sz > createIcon.getW() - koft )
				{
					float sclae = (float)( createIcon.getW() - koft )/sz;
					FigTextbox box = PicRobotMethod.create_Textbox(
							panel,
							x+ koft, 
							circuitY+5, 
							propntName, 
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
					box.setZoomScaleX(sclae);
					//移回装置上
					box.move(createIcon.getCenterX() - box.getCenterX(), 
							 createIcon.getCenterY() - box.getCenterY() );
				}
				else{
					PicRobotMethod.create_Textbox(
							panel,
							x+ 10,
							circuitY+koft, 
							propntName, 
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(), //字体高度
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor()
							);
				}
				
				// A new row starts only after the last column of a row (j % columns == columns -
				// 1), and never after the first bean or after the last bean of a level. The step
				// is the row gap plus the icon height.
				if( j <= 0 ){
					continue;
				}else if(  j == bhxhBeans.size()-1 ){
				}else if(  j % columns == columns-1 ){
					circuitY = circuitY+AutoGenIntervalDefines_jk.getPropntHeight() + createIcon.getH();
				}
			}
			//画分割线
			float lineY = circuitY+sndFigHight+space/2;
			PicRobot.create_Line(panel,
					intervalRectangle.getX(),
					lineY,
					intervalRectangle.getX()+intervalRectangle.getW(),
					lineY,
					svgExchangeAttribute);
			// The next level starts one row gap and one icon height below the last row.
			circuitY = circuitY + AutoGenIntervalDefines_jk.getPropntHeight() + sndFigHight;
		 }
	    recoverInit();
	}

	/**
	 * This adds up, over all non-empty levels, the bean count divided by 3 and rounded up. For
	 * example, buckets of 7 and 3 give 3 + 1 = 4. The divisor is fixed at 3 and does not depend on
	 * columns.
	 */
	private static int haveCreatePage(HashMap<String, Vector<BhxhBean>> hashMap) {
		int  allbeanSize = 0;
		for (int i = 0; i < 5 ; i++ ) {
	    	String key_a1 = PrnptLevel.getLevelName(i);
	    	Vector<BhxhBean> beans = hashMap.get(key_a1);
	    	if( beans == null || beans.isEmpty()){
	    		continue;
	    	}
	    	if( beans.size()%3 == 0)
	    		allbeanSize +=  beans.size()/3;
	    	else
	    		allbeanSize +=  beans.size()/3 + 1;
	    }
		return allbeanSize;
	}
	
	public static void main(String[] args) {
		/**test */
		String n = "东北辽宁.张台站/500kV.串2.5023开关/分闸低油压闭锁.告警";
		FileInfo fileInfo = new FileInfo("AS.开关间隔模板222.fac.pic.g");
		System.out.println(fileInfo.getAbsolutePath());
	}
	

	/**
	 *获取设备名称
	 * */
	public static String getEquipName(Fig fig, String picture_domainName) {
		// The result stays empty when the fig matches no branch. It also stays empty when the
		// realtime read throws, because the exception is only printed.
		String bayName = "";
		if (fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			if ("0".equals(icon.getIconType().getType_id())) {
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				// A name shaped like "S/a.b.c/d.e" is cut to the part after the first "/", then
				// after two dots, then up to the next "/"; here that gives "c". A name shaped only
				// like "S/a.b" keeps the text after the last dot, "b".
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.indexOf("/") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(0, bayName.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", bayName)) {
					// lastIndexOf returns -1 when there is no dot, so adding 1 keeps the whole
					// string.
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) fig).getIconType().getType_name()
					.indexOf("变压器") != -1) {
				// For transformers the first entry of the transformer info is used. Its text after
				// the first "/" is kept, and then the part after the last dot if there is one.
				ArrayList<String> info = getTransformerInfo(fig,
						picture_domainName);
				bayName = info.get(0).toString();// 显示值
				// 截取后得到bayname
				bayName = bayName.substring(bayName.indexOf("/") + 1);
				if (bayName.lastIndexOf(".") != -1) {
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if(((FigIcon) fig).getIconType().getType_name().indexOf("电容") != -1){
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}else if(((FigIcon) fig).getIconType().getType_name().indexOf("电抗") != -1){
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}else if(((FigIcon) fig).getIconType().getType_name().indexOf("小车开关") != -1){
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
			}
		} else if (fig instanceof FigCircuitryEnd) {
			FigCircuitryEnd end = (FigCircuitryEnd) fig;
			KeyID key = new KeyID(end.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		} else if(fig instanceof FigCircuitry){
			FigCircuitry circuitry = (FigCircuitry) fig;
			KeyID key = new KeyID(circuitry.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		}
		return bayName;
	}
	
	
	/**
	 *获取设备多个名称
	 * */
	public static Vector<String> getEquipName2(Fig fig, String picture_domainName) {
		// Only the transformer branch adds to the result, first the shortened name and then the
		// third info entry. Every other fig yields an empty vector.
		String bayName = "";
		Vector<String> vector = new Vector<String>();
		if (fig instanceof FigIcon) {
			FigIcon icon = (FigIcon) fig;
			if ("0".equals(icon.getIconType().getType_id())) {
				KeyID key = new KeyID(icon.getRecordname()).deriveID("name");
				try {
					bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.indexOf("/") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(bayName.indexOf(".") + 1);
					bayName = bayName.substring(0, bayName.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", bayName)) {
					bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) fig).getIconType().getType_name()
					.indexOf("变压器") != -1) {
				
				ArrayList<String> info = getTransformerInfoBYQ2(fig,
						picture_domainName);
				bayName = info.get(0).toString();// 显示值
				// 截取后得到bayname
				bayName = bayName.substring(bayName.indexOf("/") + 1);
				vector.add(bayName);
				vector.add(info.get(2).toString());
			} 
		} else if (fig instanceof FigCircuitryEnd) {
			FigCircuitryEnd end = (FigCircuitryEnd) fig;
			KeyID key = new KeyID(end.getRecordname()).deriveID("name");

			try {
				bayName =  DataClient.RTDBRead("local,realtime,scada,null", key).toString();// 显示值
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			bayName = bayName.substring(bayName.lastIndexOf(".") + 1);
		} 
		return vector;
	}
}
