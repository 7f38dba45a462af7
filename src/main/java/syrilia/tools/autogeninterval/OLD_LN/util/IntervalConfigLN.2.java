package syrilia.tools.autogeninterval.OLD_LN.util;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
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
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfigLN {

	private static Map<String, String> map = new HashMap<String, String>();
	public static boolean isCreateFlat = false;

	/**
	 * 压板分类等级
	 */
	private enum PrnptLevel {
		/**
		 * These level names must match the map keys used in draw220kVPropnt, and each index gives
		 * its position in the drawing order.
		 */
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
		 * Returns null for any index outside 0 to 4.
		 */
		public static String getLevelName(int index) {

			for (PrnptLevel prnptLevel : PrnptLevel.values()) {
				if (prnptLevel.getIndex() == index)
					return prnptLevel.levelName;

			}
			return null;
		}

		private int index;
		private String levelName;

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

	}

	/**
	 * 方法描述：画被挑选的220kV压板,开关间隔
	 * @param selectRect 画在哪个间隔内
	 * @param panel  底版
	 * @param col  画几列
	 * @param result
	 */
	public static void draw220kVPropnt(FigRectangle selectRect, DrawPanel panel, int col, Vector<BhxhBean> result) {

		// An empty list draws nothing, not even the separator line below the signal board.
		if (result.size() == 0) {
			return;
		}
		// 1.先找到光字牌的位置
		float firstLineY = selectRect.getLeftTopY();
		// The first textbox whose text is exactly "光字牌" sets the starting line. Without one,
		// drawing starts at the top edge of the selected rectangle.
		ArrayList<Fig> allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			if (allFigs.get(i) instanceof FigTextbox) {
				FigTextbox fb = (FigTextbox) allFigs.get(i);
				if ("光字牌".equals(fb.getTextString())) {
					firstLineY = fb.getRightLowY();
					break;
				}

			}
		}
		// 2.在光字牌下+20的距离，画一根线
		firstLineY = firstLineY + 20;

		SVGExchangeAttribute sve = new SVGExchangeAttribute();
		sve.setStokeColor(selectRect.getOriginalColor());
		sve.setLineWidth(selectRect.getLineWidth());
		sve.setLineStyle(selectRect.getLineStyle());
		// 画线函数，中间4个参数中前两个是点1的坐标，后两个是点2的坐标。
		PicRobot.create_Line(panel, selectRect.getX(), firstLineY, selectRect.getX() + selectRect.getW(), firstLineY, sve);

		// 分别画ⅠⅡⅢⅣⅤ的图标，先把压板按照ⅠⅡⅢⅣⅤ分别放到各自的vector中。
		HashMap<String, Vector<BhxhBean>> hashMap = new HashMap<String, Vector<BhxhBean>>();

		// Only classes named in this category string get a bucket. Beans whose class is not listed
		// are never drawn.
		String ICONTYPE = AutoGenIntervalDefines_jk.getPropntCat();

		boolean isContain = ICONTYPE.contains("Ⅰ类");

		if (isContain) {
			hashMap.put("Ⅰ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅱ类");
		if (isContain) {
			hashMap.put("Ⅱ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅲ类");
		if (isContain) {
			hashMap.put("Ⅲ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅳ类");
		if (isContain) {
			hashMap.put("Ⅳ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅴ类");
		if (isContain) {
			hashMap.put("Ⅴ类", new Vector<BhxhBean>());
		}

		for (int i = 0; i < result.size(); i++) {

			BhxhBean bhxhBean = result.get(i);
			// 把result分拣到hashMap中
			if ("1".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅰ类") != null) {
					hashMap.get("Ⅰ类").add(bhxhBean);
				}
			} else if ("2".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅱ类") != null) {
					hashMap.get("Ⅱ类").add(bhxhBean);
				}
			} else if ("3".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅲ类") != null) {
					hashMap.get("Ⅲ类").add(bhxhBean);
				}
			} else if ("4".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅳ类") != null) {
					hashMap.get("Ⅳ类").add(bhxhBean);
				}
			} else {
				if (hashMap.get("Ⅴ类") != null) {
					hashMap.get("Ⅴ类").add(bhxhBean);
				}
			}

		}

		// 加载第二页的扁平
		float icon_hight = PicRobotMethod.getSavedFile(panel.getBaseFrame().getDomainManager().getDomainName(),
				new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage())).getHight();

		float searchHight = 0;// 先判断以下空间是否足够，
		if (hashMap.get("Ⅰ类") != null && hashMap.get("Ⅰ类").size() > 0) {
			// Row count is size divided by col, rounded up: 7 beans with col 3 give 2 + 1 = 3
			// rows. col must be positive, or this integer division throws.
			int page = (hashMap.get("Ⅰ类").size()) / col
					+ (hashMap.get("Ⅰ类").size() % col == 0 ? 0 : 1);

			// Rows are stacked with a gap between adjacent rows only: 3 rows need 2 gaps and 3
			// icon heights.
			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅱ类") != null && hashMap.get("Ⅱ类").size() > 0) {
			int page = (hashMap.get("Ⅱ类").size()) / col
					+ (hashMap.get("Ⅱ类").size() % col == 0 ? 0 : 1);

			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅲ类") != null && hashMap.get("Ⅲ类").size() > 0) {

			int page = (hashMap.get("Ⅲ类").size()) / col
					+ (hashMap.get("Ⅲ类").size() % col == 0 ? 0 : 1);
			// 把Vector按照尺寸大小对屏幕进行折叠，
			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅳ类") != null && hashMap.get("Ⅳ类").size() > 0) {
			int page = (hashMap.get("Ⅳ类").size()) / col
					+ (hashMap.get("Ⅳ类").size() % col == 0 ? 0 : 1);

			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;
		}

		if (hashMap.get("Ⅴ类") != null && hashMap.get("Ⅴ类").size() > 0) {
			int page = (hashMap.get("Ⅴ类").size()) / col
					+ (hashMap.get("Ⅴ类").size() % col == 0 ? 0 : 1);
			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		// This is the space left below the line after all classes are placed. A negative value
		// means the icons do not fit, and the interval then stays at 20.
		searchHight = selectRect.getRightLowY() - firstLineY - searchHight;// 剩余空间
		// 先判断有压板的等级，看有几个

		int interGrade = 0;// 初始为0

		// Only class Ⅳ is allowed to be absent from the map here. The other four buckets are
		// dereferenced directly.
		interGrade += (hashMap.get("Ⅰ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅱ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅲ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅳ类") == null || hashMap.get("Ⅳ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅴ类").size() == 0 ? 0 : 1);

		float interval = 20;
		if (searchHight >= 0)
			interval = searchHight / (interGrade * 2);// 把剩余空间分别划分按照等级划分。

		float firstTextX = selectRect.getLeftTopX() + 50;
		float textY = firstLineY;
		float firstIconX = firstTextX + 30;
		float iconY = firstLineY;
		float textXIem = selectRect.getLeftTopX() + 10;// 说明文字的起始X

		float iconYIem = firstLineY;
		// Column pitch for icons, e.g. a width of 330 with col 3 gives 100.
		float w = (selectRect.getW() - 30) / col;// 图标间的距离

		hashMap.keySet().iterator();
		int haveCreatePage = haveCreatePage(hashMap);
		// Iterating by index draws the classes in order Ⅰ to Ⅴ, whatever the HashMap order is.
		for (int i = 0; i < 5; i++) {

			String name = PrnptLevel.getLevelName(i);
			Vector<BhxhBean> vector = hashMap.get(name);
			String str = name;

			if (vector != null && !vector.isEmpty()) {
				// Sorting uses FistWordComparator, so the order within a class comes from that
				// comparator and not from the order of result.
				Collections.sort(vector, new FistWordComparator());
				for (int j = 0; j < vector.size(); j++) {

					// 1.2画说明文字
					// 第一个字画在第一个光字牌的前面，之后的就不画了。

					// 1.3 画图标,以及标号。

					float text_rightLowX;

					float icon_leftTopX;
					float text_leftTopY;

					// When size <= col, j % col equals j, so both branches give the same x.
					if (vector.size() > col) {
						icon_leftTopX = firstIconX + j % col * w;
					} else {
						icon_leftTopX = firstIconX + j * w;
					}

					// The class label is drawn once, beside the first icon of the class.
					if (j == 0) {
						{
							text_rightLowX = textXIem;
							text_leftTopY = iconY;
							PicRobotMethod.create_Textbox(panel, text_rightLowX, text_leftTopY, str, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
						}
					}

					// This static flag is cleared before every page() call. If it reads true
					// afterwards, drawing restarts just below the first line, and that line and
					// the class label are drawn again.
					isCreateFlat = false;// 判断是否需要画第二个图标页的压板， true:开始第2页 false:第1页

					iconY = page(panel, icon_leftTopX, iconY, selectRect.getH() - 50, selectRect);

					if (isCreateFlat) {
						iconY = firstLineY + interval;
						PicRobot.create_Line(panel, selectRect.getX(), firstLineY, selectRect.getX() + selectRect.getW(), firstLineY, sve);
						{

							PicRobotMethod.create_Textbox(panel, textXIem, iconY, str, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());

						}
					}
					{
						
						String iconName = AutoGenIntervalDefines_jk.getPropntIconSndPage();
						FileInfo fileInfo = new FileInfo(iconName);
						FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, fileInfo, icon_leftTopX, iconY);// 第三个和第四个参数是图标左上角的坐标。
						// 将确认标志传递给压板图标
						KeyID id = new KeyID(vector.get(j).getId());
						// The icon record is the bean id derived with "confirm_flags". Its status
						// binding v$status uses the same id derived with "qual".
						id = id.deriveID("confirm_flags");
						figIcon.setRecordname(id.getKeyID());
						//设置绑定变量
						id = new KeyID(vector.get(j).getId());
						id = id.deriveID("qual");
						figIcon.getCondition_key().put("v$status", id.getKeyID());
												
						// 设置icontype
						{
							String filename = null;
							if (fileInfo != null) {
								filename = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
							}
							IconType iconType = IconTypeParser.getIconType("." + filename);
							figIcon.setIconType(iconType);
							if (iconType == null) {
								System.out.println();
							}
						}

						// 画压板的名称
						String circuitryName = vector.get(j).getName();// 压板的特征名称
						// The trimming rule depends on the region. For LN, the last dotted segment
						// is dropped and the text after the new last dot is kept: "a.b.c.d"
						// becomes "c".
						if ("LN".equals(SystemConfig.getLocalRegion())) {
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(0, circuitryName.lastIndexOf("."));
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf(".") + 1);
						} else if("AS".equals(SystemConfig.getLocalRegion())){
							// For AS, only the text after the last "/." is kept: "x/.y" becomes
							// "y".
							if(circuitryName.matches(".*/\\..*")) {
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf("/.") + 2, circuitryName.length());
							}	
						}else {
							
							if(circuitryName.contains("/")) {
								// This takes the text from just after the last dot before the
								// final "/" up to the last dot. If the last dot lies before that
								// point, substring throws, and the name is left as it was for the
								// steps below.
								try {
									int index2 = circuitryName.lastIndexOf(".");
									String s1 = circuitryName.substring(0,circuitryName.lastIndexOf("/"));
									int index1 = s1.lastIndexOf(".");
									circuitryName = circuitryName.substring(index1+1, index2);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(0, circuitryName.lastIndexOf("."));
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf(".") + 1);
							
						}
						// 字符串的宽度

						FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), 0, AutoGenIntervalDefines_jk.getPropntFontSize()));// 第二个参数0是普通字体，第三个参数是字号
						int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, circuitryName);

						float left = 10;
						// A name wider than the icon minus a 10-unit margin is squeezed
						// horizontally. For an icon 60 wide and text 100 wide, the rate is 50 /
						// 100 = 0.5. The squeezed text is then centred on the icon.
						if (stringWidth > figIcon.getW() - left) {// 如果文字的宽度大于图标的宽度的话，就需要缩小文字
							float rate = ((figIcon.getW() - left) / stringWidth);// 计算需要缩小的比例

							FigTextbox text = PicRobotMethod.create_Textbox(panel, icon_leftTopX + left, iconY + 5, circuitryName, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
							text.setZoomScaleX(rate);
							text.move(figIcon.getCenterX() - text.getCenterX(), figIcon.getCenterY() - text.getCenterY());
						} else {
							PicRobotMethod.create_Textbox(panel, icon_leftTopX + left, iconY + left, circuitryName, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
						}
						// Wrapping happens after the last icon in a row, but not after the final
						// icon of the class. That avoids adding a row step on top of the per-class
						// advance below.
						if (j > 0 && j != vector.size() - 1 && j % col == col - 1) {// 如果到了每一行的最后一个的话，要换行
							// 到每一行的最后一个了
							iconY = iconY + AutoGenIntervalDefines_jk.getPropntHeight() + figIcon.getH();
						}

					}

				}
				// vector中的压板图标画完后，再画分割线

				float shopedHight = 0;
				// The row total here always assumes 3 per row, not col. Above 9 rows, the
				// separator is not pulled up by 25.
				if (haveCreatePage > 9) {

					shopedHight += icon_hight + interval / 2;
				} else {
					shopedHight += icon_hight + interval / 2 - 25;

				}
				System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$"+ iconY);
				PicRobot.create_Line(panel, selectRect.getX(), iconY + shopedHight, selectRect.getX() + selectRect.getW(), iconY + shopedHight, sve);
				
				// Moves past the current row and one gap to the top of the next class.
				iconY = iconY +
						AutoGenIntervalDefines_jk.getPropntHeight() + icon_hight;

			}

		}
		// 恢复初始状态
		recoverInit();

	}

	/**
	 * 方法描述：算出hashMap一共有几页
	 * @param hashMap
	 * @return
	 */
	private static int haveCreatePage(HashMap<String, Vector<BhxhBean>> hashMap) {
		// Sums the rows for all classes at 3 icons per row, rounded up: 7 beans give 3 rows.
		// Missing or empty classes add nothing.
		int page = 0;
		for (int i = 0; i < 5; i++) {

			String name = PrnptLevel.getLevelName(i);
			Vector<BhxhBean> bhxhBeans = hashMap.get(name);

			if (bhxhBeans != null && !bhxhBeans.isEmpty()) {
				if (bhxhBeans.size() % 3 == 0) {
					page += bhxhBeans.size() / 3;
				} else {
					page += bhxhBeans.size() / 3 + 1;
				}
			}
		}
		return page;

	}


	public static void main(String[] args) {
		String name = "东北辽宁.张台站/500kV.串2.5023开关/分闸低油压闭锁.告警";
		FileInfo fi = new FileInfo("AS.开关间隔模板222.fac.pic.g");
		String absolutePath = fi.getAbsolutePath();
		System.out.println(absolutePath);
	}

	// 获取设备名称
	public static String getEquipName(Fig f, String factoryName) {
		// If a realtime read fails, or no branch matches, the result is an empty string.
		String name = "";
		if (f instanceof FigIcon) {
			FigIcon fi = (FigIcon) f;
			// Type id "0" marks a wiring device.
			if ("0".equals(((FigIcon) f).getIconType().getType_id())) {
				// 说明是接线设备
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				// For names shaped like "a/b.c.d/e.f", the text up to the first "/" and two dotted
				// segments are dropped, then everything from the next "/" on. That leaves "d".
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", name)) {
					// 去除'/'前的公共部分
					name = name.substring(name.indexOf("/") + 1);
					name = name.substring(name.indexOf(".") + 1);
					name = name.substring(name.indexOf(".") + 1);
					// 去除'/'后的公共部分
					name = name.substring(0, name.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", name)) {
					// For "a/b.c", only "c" after the last dot is kept.
					name = name.substring(name.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("变压器") != -1) {
				ArrayList<String> arrayList = getTransformerInfo(f, factoryName);
				// The transformer name is the text after the first "/" in the first entry returned
				// by getTransformerInfo.
				name = arrayList.get(0).toString().substring(arrayList.get(0).toString().indexOf("/") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("电容") != -1) {
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("电抗") != -1) {

				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("小车开关") != -1) {
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			}

		} else if (f instanceof FigCircuitryEnd) {
			FigCircuitryEnd f1 = (FigCircuitryEnd) f;
			KeyID keyId = new KeyID(f1.getRecordname());
			keyId = keyId.deriveID("name");
			try {
				name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			name = name.substring(name.lastIndexOf(".") + 1);
		} else if (f instanceof FigCircuitry) {
			FigCircuitry f1 = (FigCircuitry) f;

			KeyID keyId = new KeyID(f1.getRecordname());
			keyId = keyId.deriveID("name");
			try {
				name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}

			name = name.substring(name.lastIndexOf(".") + 1);
		}

		return name;
	}

}
