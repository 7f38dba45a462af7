package syrilia.tools.autogeninterval.OLD_LN.util;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigsRelationship;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import support.SystemConfig;

public class IntervalConfigLN {

	public static String fileName;// 显现图片时需要打开图层文件

	private static Map<String,String> map = new HashMap<String, String>();

	private static IntervalManager im = new IntervalManager();

	private static boolean yfjdIsRemove = false;
	public static boolean isShowFlatA = true;
	public static boolean isSecondTemplat = false;//默认基础模版
	public static boolean isPage = false;
	public static boolean isCreateFlat = false;


	private static void reCreateFigPoke(DrawPanel dpl,int size,String stationName,float x,float y,float x1 ,float y1) {
		// 保存打开的图层，再恢复
		Flat currentFlat = dpl.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		String page1 = "第";
		String str = stationName + "-" + size;
		// The pokes are drawn on flat "a". The flat that was current before is then restored by
		// name.
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(dpl, x, y, x1, y1, stationName, page1, size);
		im.setCurrentFlat(SyriLia.newBaseFrame, currentFlat.getName());
	}

	private static void reCreateYFJD(DrawPanel dpl) {

	}

	private static boolean createFlatByPicNum(DrawPanel dpl,int size, String stationName, float x, float y, float x1, float y1) {

		String str = stationName + "-" + size;
		String page = "第";
		// The "station-size" flat is opened before drawing on "a", and it is left as the current
		// flat afterwards.
		im.OpenFlat(SyriLia.newBaseFrame, str);
		// 显示基础图A
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(dpl, x, y, x1, y1, stationName, page, size);

		im.setCurrentFlat(SyriLia.newBaseFrame, str);
		return true;
	}

	/**
	 * 创建断面
	 * 
	 * @param dpl
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @param stationName
	 */
	private static void createPoke(DrawPanel dpl, float x, float y, float x1, float y1, String stationName, String page1,
			int size) {
		Font f = new Font(AutoGenIntervalDefines_jk.getPropntFontName() , Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize());
		FontMetrics metrics = dpl.getFontMetrics(f);
		x = x - 200;
		x1 = x1 - 200;
		// Only for size 1, the page-1 poke and its label are drawn as well, at the unshifted base
		// position.
		if (size == 1) {
			FigPoke fp = PicRobot.create_FigPoke(dpl, x, y1 - metrics.getHeight(), x1, y1, null);
			map.put(fp.getFigName(), stationName);
			createFigPokeOpenPicture(dpl, fileName,stationName);
			// 在每个断面下添加“第X页”字样
			PicRobotMethod.create_Textbox(dpl, x, y1-metrics.getHeight(), page1+"1"+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
					AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
							AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
			// A second, 20-unit-wide poke is placed 35 to 15 units left of the main poke. It
			// carries the GZPSpark relation.
			FigPoke fp1 = PicRobot.create_FigPoke(dpl, x - 35, y1 - metrics.getHeight(), x - 15, y1, null);
			fp1.setFigsRelationship(new FigsRelationship());
			fp1.getFigsRelationship().getRelationHash().put("GZPSpark",
					"GZPSparkValue");
		}

		// Each page is shifted right by size*100 from the base x, which was moved 200 left above.
		// For size 2 the poke sits back at the caller's x and is labelled page 3.
		FigPoke fp = PicRobot.create_FigPoke(dpl, x + size * 100, y1 - metrics.getHeight(),
				x1 + size * 100, y1, null);
		// Keys are the created figure names. The values are the station name for page 1 and
		// "station-size" for later pages.
		map.put(fp.getFigName(), stationName+"-"+size);
		createFigPokeOpenPicture(dpl, fileName,stationName+"-"+size);
		// 在每个断面下添加“第X页”字样
		PicRobotMethod.create_Textbox(dpl, x + size*100, y1-metrics.getHeight(), page1+(size+1)+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());

		FigPoke fp1 = PicRobot.create_FigPoke(dpl, x + size * 100 - 35, y1 - metrics.getHeight(),
				x + size * 100 - 15, y1,null);
		fp1.setFigsRelationship(new FigsRelationship());
		fp1.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
	}


	/**
	 * 原样返回Y 轴坐标。
	 * 
	 * @param y
	 * @return
	 */
	private static float resetY(float y) {

		return y;
	}

	/**
	 * 为所有断面设置Java 语言脚本属性
	 * 
	 * @param dpl
	 * @param java_script_for_station
	 */
	private static void createFigPokeForJava(DrawPanel dpl, String typeName, String java_script_for_station) {

		// 遍历所有的断面
		ArrayList figlist = dpl.getManager().getAllFigs();
		for (int i = 0; i < figlist.size(); i++) {
			Fig fig = (Fig) (figlist.get(i));

			if (fig instanceof FigPoke) {
				FigPoke fp = (FigPoke) fig;

				// Each poke gets its own property objects, holding a label/script pair whose
				// script value is typeName.
				KeySetProperty ksp = new KeySetProperty();

				BeanShellScriptProperty bpro = new BeanShellScriptProperty();
				bpro.setValue(typeName);
				Object[] prop = { new Object(), new Object() };
				prop[0] = "Java语言脚本";
				prop[1] = bpro;

				System.out.println("Java语言脚本 is:" + prop[0]);

				ksp.setValue(prop);
				fp.setKeySetProperty(ksp);
			}

		}
	}


	private static float page(DrawPanel dpl,float x, float y,FigRectangle lastFig) {

		if(isPage){
			int count = 0;
			// 创建第二页断面
			if (createFlat(dpl, x+700, y, 800, "b", x+750, lastFig.getY()+30)) {
				y = resetY(lastFig.getY() + 40);
				reCreateYFJD(dpl);
			}
		}
		return y;
	}

	/**
	 * This does the same as the private overload, but takes the width from the caller instead of
	 * 800. It also records success in isCreateFlat.
	 */
	public static float page(DrawPanel dpl,float x, float y,float width,FigRectangle lastFig) {

		if(isPage){
			int count = 0;
			// 创建第二页断面
			if (createFlat(dpl, x+700, y, width, "b", x+750, lastFig.getY()+30)) {
				isCreateFlat = true;
				y = resetY(lastFig.getY() + 40);
				reCreateYFJD(dpl);
			}
		}
		return y;
	}


	/**
	 * The paging and template flags are put back to their declared initial values.
	 */
	private static void recoverInit() {
		isPage = false;
		isSecondTemplat = false;
		isShowFlatA = true;
		yfjdIsRemove = false;
	}

	private static void createPage(float x,float y,int line,DrawPanel dpl){
		// 在每个断面下添加“第X页”字样
		PicRobotMethod.create_Textbox(dpl, x, y-20, "第"+line+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
	}

	/*
	 * 对属性名称做缩短处理 LN：取倒数第二个点与最后一个点之间的字符串 AS：以"/."之后的数据为名称
	 * 其他：如果包含"/"，先截取其中一段；再取倒数第二个点与最后一个点之间的字符串
	 */
	private static void getShortPropntString(Vector<BhxhBean> shortPro) {

		for (int i = 0; i < shortPro.size(); i++) {
			String name = shortPro.get(i).getName();
			
			// Names are shortened in place, by region. LN keeps the part between the last two
			// dots, so "a.b.c.d" becomes "c" and "x.y" becomes "x". A name with no dot is left as
			// it is.
			if("LN".equals(SystemConfig.getLocalRegion())){
				// 取倒数第二个.和最后一个.之间的内容
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(name.lastIndexOf(".") + 1);
				}
				
			}else if("AS".equals(SystemConfig.getLocalRegion())){
				// The regex matches any name that contains "/.". The name keeps only what follows
				// the last "/.", so "p/.q.r" becomes "q.r".
				if (name.matches(".*/\\..*")) {
					name = name.substring(name.lastIndexOf("/.") + 2,name.length());
				}
				
			}else{
				if (name.contains("/")) {
					try {
						int lastIndex = name.lastIndexOf(".");
						// The name is cut from just after the last dot before the last "/" up to
						// the last dot. So "a.b/c.d.e" becomes "b/c.d", and the dot trimming below
						// then turns it into "b/c". If the indices do not fit, the exception is
						// printed and the name goes on unchanged.
						name = name.substring(name.substring(0, name.lastIndexOf("/")).lastIndexOf(".") + 1, lastIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 取倒数第二个.和最后一个.之间的内容
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(name.lastIndexOf(".") + 1);
				}
			}
			
			shortPro.get(i).setName(name);
		}
	}


	/**
	 * 等级名称及其索引
	 */
	private enum PrnptLevel {

		FIRST("Ⅰ类", 0),
		SECOND("Ⅱ类", 1),
		THREE("Ⅲ类", 2),
		FOUR("Ⅳ类", 3),
		FIVE("Ⅴ类", 4);

		private PrnptLevel(String levelName, int index) {
			this.levelName = levelName;
			this.index = index;
		}

		/**
		 * This returns null for any index outside 0 to 4. The setters change the shared enum
		 * constants, so they affect every lookup.
		 */
		public static String getLevelName(int index) {

			for (PrnptLevel pl : PrnptLevel.values()) {

				if (pl.getIndex() == index) {
					return pl.levelName;
				}
			}
			return null;
		}

		private int index;

		private String levelName;

		/**
		 * @return the index
		 */
		private int getIndex() {
			return index;
		}

		/**
		 * @return the levelName
		 */
		public String getLevelName() {
			return levelName;
		}

		/**
		 * @param levelName
		 *            the levelName to set
		 */
		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		/**
		 * @param index
		 *            the index to set
		 */
		public void setIndex(int index) {
			this.index = index;
		}
	}


	static class TranBodyMeasureTableBean extends MeasureTableBean {

		private String text;

		public TranBodyMeasureTableBean() {
			super();
		}

		@Override
		public String getKeyid() {
			return super.getKeyid();
		}

		@Override
		public void setKeyid(String keyid) {
			super.setKeyid(keyid);
		}

		@Override
		public LNIntervalCfgBean getMeasureBean() {
			return super.getMeasureBean();
		}

		@Override
		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			super.setMeasureBean(measureBean);
		}

		/**
		 * @return the text
		 */
		public String getText() {
			return text;
		}

		/**
		 * @param text
		 *            the text to set
		 */
		public void setText(String text) {
			this.text = text;
		}

	}

	static class MeasureTableBean {

		private String keyid = "";

		private LNIntervalCfgBean measureBean;

		/**
		 * Every bean starts with a non-null measure bean whose attribute name is two spaces.
		 */
		public MeasureTableBean() {
			measureBean = new LNIntervalCfgBean();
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

}
