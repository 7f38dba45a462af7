/*
 * Builds the blocks of an interval diagram on a DrawPanel from database queries. Each public draw
 * method reads its data through SQLAction_jk and lays out text boxes, icons, dynamic text and
 * lines inside a template rectangle. It binds every live figure to a record key derived with
 * KeyID. Layout starts GAP below the rectangle's top and steps down in rows of at least ROW_H.
 * grow then stretches the rectangle. Signal blocks share drawSignals, fed an ordered group map,
 * while protection signals use drawPropntGroups to group by priority class. fileName and isPage
 * are static, so they are shared by every caller in the process.
 */
package syrilia.tools.autogeninterval.HN.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import agency.message.base.KeyID;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import support.DataClient;
import support.SystemConfig;
import syrilia.fig.Fig;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.HN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.HN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.HN.bean.BhxhBean;
import syrilia.tools.autogeninterval.HN.bean.GzConfigBean;
import syrilia.tools.autogeninterval.HN.bean.IntervalCfgBean;
import syrilia.tools.autogeninterval.HN.bean.TxztBean;
import syrilia.tools.autogeninterval.HN.bean.YbBean;
import syrilia.tools.autogeninterval.HN.bean.YfjdBean;
import syrilia.tools.autogeninterval.bean.PqivBean;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 湖南间隔图的绘制方法：标题、量测表、压板、通信状态、远方就地、光字、保护信号（光字牌）和档位。
 * 每个区块画在模板给出的边界内，自上而下排列；内容超出时边界向下伸长，返回值的 y 是边界增加的
 * 高度，调用者据此把后面的边界下移。
 */
public class IntervalConfigHN {

	/** 当前生成的间隔图名称 */
	public static String fileName;
	/** 当前间隔图是否分页（保护信号画在 b 页） */
	public static boolean isPage = false;

	/**
	 * Passed unchanged to DataClient.RTDBRead when devicePicName reads a device name.
	 */
	private static final String DB = "local,realtime,scada,null";
	/**
	 * Order of the protection-signal groups: index i holds priority i+1, and the last entry also
	 * collects priorities that are unparsable or out of range.
	 */
	private static final String[] LEVELS = {"Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ类"};
	/**
	 * Minimum height of one text or icon row in figure units; a row grows to the tallest icon
	 * placed in it.
	 */
	private static final float ROW_H = 30f;
	private static final float GAP = 10f;

	// ---------------------------------------------------------------- 标题

	/** 以给定文字作标题，按画面宽度居中 */
	public static void drawTitleWithDescr(DrawPanel panel, String descr) {
		// A null description is treated as empty, so its measured width is 0 and the text box is
		// placed at half the panel width.
		if (descr == null) {
			descr = "";
		}
		Font font = new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize());
		int length = panel.getFontMetrics(font).stringWidth(descr);
		// Centring: with a panel width of 1200 and text 300 wide, the title starts at
		// x=(1200-300)/2=450.
		PicRobotMethod.create_Textbox(panel, (panel.getFileProperty().getDrawPanelWidth() - length) / 2.0F,
				AutoGenIntervalDefines_jk.getTitleY(), descr,
				AutoGenIntervalDefines_jk.getTitleFontName(), AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(), AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(), AutoGenIntervalDefines_jk.getTitleFontColor());
	}

	/** 以设备（间隔）描述作标题 */
	public static void drawTitleWithKey(DrawPanel panel, String key) {
		drawTitleWithDescr(panel, SQLAction_jk.queryDescrByKeyValue(key));
	}

	// ---------------------------------------------------------------- 压板、通信状态、远方就地

	/** 压板：按装置分组，图标关联压板信号的 value 域 */
	public static FloatPoint drawYB(FigRectangle rect, DrawPanel panel, String devId, String bayKey) {
		// sortedKeys fixes the group order, and the LinkedHashMap keeps that order when
		// drawSignals iterates it.
		HashMap<String, Vector<YbBean>> groups = SQLAction_jk.queryYBByDevId(bayKey, devId);
		Map<String, List<String[]>> items = new LinkedHashMap<String, List<String[]>>();
		for (String key : sortedKeys(groups.keySet())) {
			List<String[]> list = new ArrayList<String[]>();
			for (YbBean bean : groups.get(key)) {
				list.add(new String[]{bean.getId(), bean.getName()});
			}
			items.put(key, list);
		}
		return drawSignals(rect, panel, items, AutoGenIntervalDefines_jk.getYBIconPath(), "value",
				AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(),
				AutoGenIntervalDefines_jk.getYBIsBOLD(), false, 2);
	}

	/** 通信状态：按装置分组，图标关联信号的 value 域 */
	public static FloatPoint drawTXZT(FigRectangle rect, DrawPanel panel, String devId, String bayKey) {
		HashMap<String, Vector<TxztBean>> groups = SQLAction_jk.queryTXZTByDevId(bayKey, devId);
		Map<String, List<String[]>> items = new LinkedHashMap<String, List<String[]>>();
		for (String key : sortedKeys(groups.keySet())) {
			List<String[]> list = new ArrayList<String[]>();
			for (TxztBean bean : groups.get(key)) {
				list.add(new String[]{bean.getId(), bean.getName()});
			}
			items.put(key, list);
		}
		return drawSignals(rect, panel, items, AutoGenIntervalDefines_jk.getTXZTIconPath(), "value",
				AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(),
				false, false, 2);
	}

	/** 远方就地：设备下的一次接地信号，不分组 */
	public static FloatPoint drawYFJD(FigRectangle rect, DrawPanel panel, String devId) {
		List<String[]> list = new ArrayList<String[]>();
		for (YfjdBean bean : SQLAction_jk.queryYFJDByDevId(devId)) {
			list.add(new String[]{bean.getId(), bean.getName()});
		}
		Map<String, List<String[]>> items = new LinkedHashMap<String, List<String[]>>();
		// One group under the empty key, so drawSignals writes no group heading for this block.
		items.put("", list);
		return drawSignals(rect, panel, items, AutoGenIntervalDefines_jk.getYFJDIconPath(), "value",
				AutoGenIntervalDefines_jk.getYFJDFontName(), AutoGenIntervalDefines_jk.getYFJDFontSize(),
				false, AutoGenIntervalDefines_jk.getYFJDIsVertical(), 2);
	}

	// ---------------------------------------------------------------- 保护信号（光字牌）

	/** 保护信号：按优先级（Ⅰ类至Ⅴ类）分组，每行 columns 个 */
	public static void drawPropnt(FigRectangle rect, DrawPanel panel, int columns, Vector propnts) {
		if (rect == null || propnts == null) {
			return;
		}
		drawPropntGroups(rect, panel, columns, propnts, rect.getLeftTopY() + GAP);
		// Cleared after each ordinary protection block; drawBusPropnt leaves the flag as it is.
		isPage = false;
	}

	/** 母线保护信号：先写母线标题（如"#1母线"），其下同 drawPropnt */
	public static void drawBusPropnt(FigRectangle rect, DrawPanel panel, int columns, Vector propnts, String title) {
		if (rect == null || propnts == null) {
			return;
		}
		PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + GAP, rect.getLeftTopY() + GAP, title,
				AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
				true, AutoGenIntervalDefines_jk.getPropntIsITALIC(),
				AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
		// Group rows start one ROW_H lower, leaving room for the bus title written above.
		drawPropntGroups(rect, panel, columns, propnts, rect.getLeftTopY() + GAP + ROW_H);
	}

	private static void drawPropntGroups(FigRectangle rect, DrawPanel panel, int columns, Vector propnts, float y) {
		// Clamped so the modulo and the column-width division below stay valid; 0 or a negative
		// value gives one column.
		if (columns < 1) {
			columns = 1;
		}
		Map<String, List<String[]>> items = new LinkedHashMap<String, List<String[]>>();
		// All five classes are inserted in order first, so groups always come out from class one
		// to five whatever the input order; empty classes are skipped when drawing.
		for (int i = 0; i < LEVELS.length; i++) {
			items.put(LEVELS[i], new ArrayList<String[]>());
		}
		for (int i = 0; i < propnts.size(); i++) {
			BhxhBean bean = (BhxhBean) propnts.get(i);
			int level;
			try {
				// A pri_flags value of "3" gives index 2, the third class. Values such as "0",
				// "5", "7", null or non-numeric text all end at index 4, because Integer.parseInt
				// throws NumberFormatException on null.
				level = Integer.parseInt(bean.getPri_flags()) - 1;
			} catch (NumberFormatException e) {
				level = 4;
			}
			if (level < 0 || level > 3) {
				level = 4;
			}
			items.get(LEVELS[level]).add(new String[]{bean.getId(), bean.getName()});
		}
		// Columns share the width inside the side gaps; a 620-wide rectangle with 3 columns gives
		// (620-20)/3=200 per column.
		float colW = (rect.getW() - 2 * GAP) / columns;
		String iconPath = AutoGenIntervalDefines_jk.getPropntIconSndPage();
		for (Map.Entry<String, List<String[]>> entry : items.entrySet()) {
			List<String[]> list = entry.getValue();
			if (list.isEmpty()) {
				continue;
			}
			PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + GAP, y, entry.getKey(),
					AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
					AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(),
					AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
			y += ROW_H;
			float rowH = ROW_H;
			for (int j = 0; j < list.size(); j++) {
				float x = rect.getLeftTopX() + GAP + colW * (j % columns);
				FileInfo fi = new FileInfo(iconPath);
				FigIcon icon = PicRobotMethod.create_FigIcon(panel, fi, x, y);
				if (icon != null) {
					// 图标关联确认标志，状态取质量码
					icon.setRecordname(new KeyID(list.get(j)[0]).deriveID("confirm_flags").getKeyID());
					icon.getCondition_key().put("v$status", new KeyID(list.get(j)[0]).deriveID("qual").getKeyID());
					icon.setIconType(IconTypeParser.getIconType("." + GConvertFromStr.convertIconTypeFileName(fi.getFileName())));
					// The row takes the height of its tallest icon, but never less than ROW_H.
					rowH = Math.max(rowH, icon.getH());
				}
				FigTextbox text = PicRobotMethod.create_Textbox(panel, x + 5, y + 5, list.get(j)[1],
						AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(),
						AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(),
						AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
				// 文字宽于单元格时横向压缩
				if (text != null && text.getW() > colW - GAP) {
					// With colW 200 the text may be 190 wide, so a 380-wide label gets an X scale
					// of 0.5.
					text.setZoomScaleX((colW - GAP) / text.getW());
				}
				// A row closes when its last column is filled or the list ends; with 5 items in 3
				// columns, rows close after j=2 and j=4, each advancing y by the row height plus
				// the configured spacing.
				if (j % columns == columns - 1 || j == list.size() - 1) {
					y += rowH + AutoGenIntervalDefines_jk.getPropntHeight();
					rowH = ROW_H;
				}
			}
			y += GAP;
		}
		// The added height is not returned here, but the rectangle is still stretched.
		grow(rect, y);
	}

	// ---------------------------------------------------------------- 量测

	/** 35kV 开关（电容、电抗）间隔的量测表 */
	public static FloatPoint draw35KVEquipMeasure(FigRectangle rect, DrawPanel panel, ArrayList figs,
			ArrayList<IntervalCfgBean> cfgs, String key) {
		return drawMeasureTable(rect, panel, figs, cfgs, key);
	}

	/** 220kV 开关、线路间隔的量测表 */
	public static FloatPoint draw220KVEquipMeasure(FigRectangle rect, DrawPanel panel, ArrayList<Fig> figs,
			ArrayList<IntervalCfgBean> cfgs, String key) {
		return drawMeasureTable(rect, panel, figs, cfgs, key);
	}

	/** 500kV 开关、线路间隔的量测表 */
	public static FloatPoint draw500KVMeasure(FigRectangle rect, DrawPanel panel, ArrayList figs,
			ArrayList cfgs, String key) {
		return drawMeasureTable(rect, panel, figs, cfgs, key);
	}

	/** 变压器绕组（或本体）的量测表，只有 windKey 一列 */
	public static FloatPoint drawTransEquipMeasure(FigRectangle rect, DrawPanel panel, ArrayList figs,
			ArrayList<IntervalCfgBean> cfgs, String windKey) {
		// No figures are passed, so windKey becomes the table's only value column.
		return drawMeasureTable(rect, panel, null, cfgs, windKey);
	}

	/**
	 * 母线量测：母线名称写在 ownerRect 中，量测表画在 measureRect 中，两者底边对齐
	 */
	public static FloatPoint drawBusMeasure(FigRectangle ownerRect, FigRectangle measureRect, DrawPanel panel,
			Fig busFig, ArrayList<IntervalCfgBean> cfgs) {
		ArrayList figs = new ArrayList();
		figs.add(busFig);
		// busFig's record name is only the fallback key; figKey on busFig itself normally supplies
		// the column key.
		FloatPoint size = drawMeasureTable(measureRect, panel, figs, cfgs, busFig.getRecordname());
		if (ownerRect != null) {
			String name = SQLAction_jk.queryDescrByKeyValue(busFig.getRecordname());
			FontMetrics fm = panel.getFontMetrics(equipFont());
			// The bus name is centred in ownerRect using the measured text width and font height.
			PicRobotMethod.create_Textbox(panel, ownerRect.getCenterX() - fm.stringWidth(name) / 2f,
					ownerRect.getCenterY() - fm.getHeight() / 2f, name,
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			// ownerRect is only ever lengthened to match the measure table's bottom, never
			// shortened.
			if (measureRect != null && ownerRect.getRightLowY() < measureRect.getRightLowY()) {
				ownerRect.setRightLowY(measureRect.getRightLowY());
				ownerRect.adjust();
			}
		}
		return size;
	}

	/**
	 * 量测表：首行为设备名称，以下每个配置项一行，左列为量测名称，各设备列为关联到该量测域的动态
	 * 文本。量测域按名称规则（描述等于配置名称）查找，查不到时配置名称即域名（可写作 #域名#）。
	 */
	private static FloatPoint drawMeasureTable(FigRectangle rect, DrawPanel panel, ArrayList figs,
			ArrayList cfgs, String key) {
		if (rect == null || cfgs == null) {
			return new FloatPoint(0, 0);
		}
		List<String> keys = new ArrayList<String>();
		if (figs != null) {
			for (int i = 0; i < figs.size(); i++) {
				String k = figKey((Fig) figs.get(i));
				// Each figure gives one column, and a figure without a key of its own falls back
				// to key, so three such figures give three columns of the same record.
				keys.add(k != null ? k : key);
			}
		}
		// key becomes the only column when no figures produced a column.
		if (keys.isEmpty() && key != null && !"".equals(key)) {
			keys.add(key);
		}
		SVGExchangeAttribute attr = lineAttr(rect);
		float labelW = 120f;
		// Columns share the width right of the 120-wide label column; a 500-wide rectangle with 2
		// keys gives (500-120-10)/2=185. With no keys, only labels are drawn.
		float colW = keys.isEmpty() ? 0 : (rect.getW() - labelW - GAP) / keys.size();
		float y = rect.getLeftTopY() + GAP;
		// 表头
		for (int c = 0; c < keys.size(); c++) {
			PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + labelW + c * colW, y,
					SQLAction_jk.queryDescrByKeyValue(keys.get(c)),
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
		}
		y += ROW_H;
		// Separator under the header row, inset 2 on each side.
		PicRobot.create_Line(panel, rect.getLeftTopX() + 2, y, rect.getRightLowX() - 2, y, attr);
		for (int r = 0; r < cfgs.size(); r++) {
			IntervalCfgBean cfg = (IntervalCfgBean) cfgs.get(r);
			// Markers are stripped for display, so "#p#" is shown as "p".
			String label = cfg.getAttrName() == null ? "" : cfg.getAttrName().replace("#", "");
			int size = fontSize(cfg.getFontSize());
			FigTextbox text = PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + GAP, y + 5, label,
					cfg.getFontName(), size, cfg.isFontBold(), cfg.isFontItalic(), cfg.isFontVertical());
			text.setOriginalColor(cfg.getFontColor());
			for (int c = 0; c < keys.size(); c++) {
				KeyID keyId = new KeyID(keys.get(c));
				// The text "*" is only a placeholder; the record name bound below supplies the
				// live value.
				FigDTextbox value = PicRobotMethod.create_DTextbox(panel, rect.getLeftTopX() + labelW + c * colW, y + 5,
						"*", cfg.getFontName(), size, cfg.isFontBold(), cfg.isFontItalic(), cfg.isFontVertical());
				value.setOriginalColor(cfg.getFontColor());
				value.setRecordname(keyId.deriveID(fieldName(cfg.getAttrName(), keyId)).getKeyID());
			}
			y += ROW_H;
		}
		return grow(rect, y + GAP);
	}

	/** 量测名称对应的域名 */
	private static String fieldName(String attrName, KeyID keyId) {
		if (attrName == null) {
			return null;
		}
		// Rules come grouped by the record's table id as a string; the first rule whose DESCR
		// equals attrName exactly, with any # kept, gives the field id.
		HashMap all = SQLAction_jk.getAllEqiv();
		if (all != null) {
			Vector rules = (Vector) all.get(String.valueOf(keyId.getTableID()));
			if (rules != null) {
				for (int i = 0; i < rules.size(); i++) {
					PqivBean rule = (PqivBean) rules.get(i);
					if (attrName.equals(rule.getDESCR())) {
						return rule.getATTR_ID();
					}
				}
			}
		}
		// With no matching rule, the configured name without # is used directly as the field name.
		return attrName.replace("#", "");
	}

	// ---------------------------------------------------------------- 光字

	/**
	 * 光字：在边界内（已有内容之下）居中画一个光字图标，关联设备的配置域（attrName），下方写设备
	 * 名称，图标外加一个打开该设备间隔图的热点框
	 */
	public static FloatPoint drawGz(DrawPanel panel, FigRectangle rect, String key, GzConfigBean cfg) {
		if (rect == null || cfg == null) {
			return new FloatPoint(0, 0);
		}
		float y = rect.getLeftTopY() + cfg.getOffset();
		FileInfo fi = new FileInfo(cfg.getBindPicName());
		FigIcon icon = PicRobotMethod.create_FigIconAlignCenter(panel, fi, rect.getCenterX(), y);
		if (icon == null) {
			return new FloatPoint(0, 0);
		}
		// The icon is placed by its centre, so it is shifted only vertically until its top edge
		// sits at y, keeping it horizontally centred.
		icon.move(0, y - icon.getLeftTopY());
		icon.setRecordname(new KeyID(key).deriveID(cfg.getAttrName()).getKeyID());
		icon.setIconType(IconTypeParser.getIconType("." + GConvertFromStr.convertIconTypeFileName(fi.getFileName())));
		// The hotspot frame is 2 units larger than the icon on every side.
		createPoke(panel, devicePicName(key), icon.getLeftTopX() - 2, icon.getLeftTopY() - 2,
				icon.getRightLowX() + 2, icon.getRightLowY() + 2);
		String name = SQLAction_jk.queryDescrByKeyValue(key);
		int size = fontSize(cfg.getFontSize());
		FontMetrics fm = panel.getFontMetrics(new Font(cfg.getFontName(), cfg.isFontBold() ? Font.BOLD : Font.PLAIN, size));
		FigTextbox text = PicRobotMethod.create_Textbox(panel, rect.getCenterX() - fm.stringWidth(name) / 2f,
				icon.getRightLowY() + 5, name, cfg.getFontName(), size, cfg.isFontBold(), cfg.isFontItalic(),
				cfg.isFontVertical());
		text.setOriginalColor(cfg.getFontColor());
		// The block ends below the name text: icon bottom, the 5 gap, the font height, then GAP.
		return grow(rect, icon.getRightLowY() + 5 + fm.getHeight() + GAP);
	}

	private static void createPoke(DrawPanel panel, String picName, float x1, float y1, float x2, float y2) {
		FigPoke poke = PicRobot.create_FigPoke(panel, x1, y1, x2, y2, null);
		KeySetProperty keySet = new KeySetProperty();
		OpenPictureProperty openPic = new OpenPictureProperty();
		openPic.setFileInfo(new FileInfo(picName));
		keySet.setValue(new Object[]{"打开画面", openPic});
		poke.setKeySetProperty(keySet);
		poke.setRenderStyle(FigPoke.renderStyle_button);
		poke.setLineWidth(2.0f);
		poke.setColor(Color.RED);
	}

	/** 设备间隔图的文件名：设备名称中的 . 和 / 换成 _，前加地区 */
	private static String devicePicName(String key) {
		String name = "";
		try {
			// Any failure, including a null result whose toString throws, leaves name empty, and
			// the file name is then just the region and the suffix.
			name = DataClient.RTDBRead(DB, new KeyID(key).deriveID("name")).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "a.b/c" becomes "a_b_c".
		name = name.replaceAll("\\.", "_").replaceAll("\\/", "_");
		String region = SystemConfig.getLocalRegion();
		// A region string of "null" is left out, so no leading region and dot is written.
		return ("null".equals(region) ? "" : region + ".") + name + FileType.INTERVAL_PIC_TYPE.toString();
	}

	// ---------------------------------------------------------------- 档位

	/** 变压器档位：间隔下每个绕组一行，名称后为关联绕组 tap 域的动态文本 */
	public static void drawTap(FigRectangle rect, DrawPanel panel, String bayKey, String id) {
		if (rect == null) {
			return;
		}
		// Each entry is a Vector whose element 0 is a winding id; sorting by that string puts the
		// rows in id order.
		Vector taps = SQLAction_jk.getTapInfo(new KeyID(bayKey).deriveID(null).getKeyID());
		Collections.sort(taps, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((Vector) o1).get(0).toString().compareTo(((Vector) o2).get(0).toString());
			}
		});
		float y = rect.getLeftTopY() + GAP;
		// Values form a column starting 15 to the right of the rectangle's centre.
		float valueX = rect.getCenterX() + 15;
		for (int i = 0; i < taps.size(); i++) {
			String windId = ((Vector) taps.get(i)).get(0).toString();
			PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + GAP, y,
					SQLAction_jk.queryDescrByKeyValue(windId) + "档位",
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(), AutoGenIntervalDefines_jk.getEquipFontColor());
			PicRobotMethod.create_DTextbox(panel, valueX, y, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(), AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(), AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical())
					.setRecordname(new KeyID(windId).deriveID("tap").getKeyID());
			// A fixed 40-unit step per winding row, independent of font size.
			y += 40;
		}
		grow(rect, y + GAP);
	}

	// ---------------------------------------------------------------- 图元

	/** 从厂站图图元中取出设备，排序同 IntervalConfig.getDeviceFromFac */
	public static ArrayList getDeviceFromFac(ArrayList figs, FigRectangle border) {
		return IntervalConfig.getDeviceFromFac(figs);
	}

	public static ArrayList getAllFigsFromModel(DrawPanel panel) {
		return IntervalConfig.getAllFigsFromModel(panel);
	}

	public static boolean isSameDevice(Fig fig1, Fig fig2) {
		return IntervalConfig.isSameDevice(fig1, fig2);
	}

	public static ArrayList adjustSortByLeftXY(ArrayList<Fig> figs, FigRectangle border) {
		return IntervalConfig.adjustSortByLeftXY(figs, border);
	}

	/**
	 * 按母线位置决定同一行设备的排列方向：按名称排在最前的母线在其余母线右侧时为 2（自右向左），
	 * 否则为 1（自左向右）
	 */
	public static int getDirectionByBus(ArrayList busFigs) {
		// With fewer than two buses there is nothing to compare, so left to right is assumed.
		if (busFigs == null || busFigs.size() < 2) {
			return 1;
		}
		ArrayList<Fig> buses = new ArrayList<Fig>(busFigs);
		final Map<Fig, String> names = new HashMap<Fig, String>();
		float sumX = 0;
		for (Fig bus : buses) {
			names.put(bus, SQLAction_jk.queryDescrByKeyValue(bus.getRecordname()));
			sumX += bus.getCenterX();
		}
		Collections.sort(buses, new Comparator<Fig>() {
			public int compare(Fig f1, Fig f2) {
				return names.get(f1).compareTo(names.get(f2));
			}
		});
		// Buses at x 100 and 500 have a mean of 300; if the bus whose name sorts first is at 500,
		// the result is 2.
		return buses.get(0).getCenterX() > sumX / buses.size() ? 2 : 1;
	}

	// ---------------------------------------------------------------- 公共

	/**
	 * 分组画信号：组名（多于一组或组名非空时）占一行，其下每行 cols 个"图标＋名称"，图标关联信号
	 * id 的 field 域
	 */
	private static FloatPoint drawSignals(FigRectangle rect, DrawPanel panel, Map<String, List<String[]>> groups,
			String iconPath, String field, String fontName, int fontSize, boolean bold, boolean vertical, int cols) {
		if (rect == null) {
			return new FloatPoint(0, 0);
		}
		SVGExchangeAttribute attr = lineAttr(rect);
		// cols is always passed as 2 from this class, so colW never divides by zero here.
		float colW = (rect.getW() - 2 * GAP) / cols;
		float y = rect.getLeftTopY() + GAP;
		boolean first = true;
		for (Map.Entry<String, List<String[]>> entry : groups.entrySet()) {
			List<String[]> list = entry.getValue();
			if (list.isEmpty()) {
				continue;
			}
			// A separator line goes between non-empty groups, never above the first one.
			if (!first) {
				PicRobot.create_Line(panel, rect.getLeftTopX() + 2, y, rect.getRightLowX() - 2, y, attr);
				y += GAP;
			}
			first = false;
			// Headings count every key in the map, empty groups included, and a group with an
			// empty key never gets a heading.
			if (groups.size() > 1 && !"".equals(entry.getKey())) {
				PicRobotMethod.create_Textbox(panel, rect.getLeftTopX() + GAP, y, entry.getKey(),
						fontName, fontSize, true, false, vertical);
				y += ROW_H;
			}
			float rowH = ROW_H;
			for (int j = 0; j < list.size(); j++) {
				float x = rect.getLeftTopX() + GAP + colW * (j % cols);
				FileInfo fi = new FileInfo(iconPath);
				FigIcon icon = PicRobotMethod.create_FigIcon(panel, fi, x, y);
				// Without an icon, the name is still written at a fixed 45 offset so the columns
				// stay aligned.
				float textX = x + 45;
				if (icon != null) {
					icon.setRecordname(new KeyID(list.get(j)[0]).deriveID(field).getKeyID());
					icon.setIconType(IconTypeParser.getIconType("." + GConvertFromStr.convertIconTypeFileName(fi.getFileName())));
					textX = icon.getRightLowX() + 5;
					rowH = Math.max(rowH, icon.getH());
				}
				PicRobotMethod.create_Textbox(panel, textX, y + 5, list.get(j)[1], fontName, fontSize, bold, false, vertical);
				if (j % cols == cols - 1 || j == list.size() - 1) {
					y += rowH + 15;
					rowH = ROW_H;
				}
			}
		}
		return grow(rect, y + GAP);
	}

	/** 边界底边伸到 bottom（只伸长不缩短），返回增加的高度 */
	private static FloatPoint grow(FigRectangle rect, float bottom) {
		// With the rectangle bottom at 400, content ending at 460 gives (0,60); content ending at
		// 380 returns (0,0) and leaves the rectangle unchanged.
		float delta = bottom - rect.getRightLowY();
		if (delta <= 0) {
			return new FloatPoint(0, 0);
		}
		rect.setRightLowY(bottom);
		rect.adjust();
		rect.redraw();
		return new FloatPoint(0, delta);
	}

	/** 组名排序，"其他装置"放最后 */
	private static List<String> sortedKeys(java.util.Set<String> keys) {
		List<String> list = new ArrayList<String>(keys);
		Collections.sort(list, new Comparator<String>() {
			public int compare(String a, String b) {
				// "其他装置" sorts after every other key; all other keys compare case-insensitively.
				if ("其他装置".equals(a) != "其他装置".equals(b)) {
					return "其他装置".equals(a) ? 1 : -1;
				}
				return a.toLowerCase().compareTo(b.toLowerCase());
			}
		});
		return list;
	}

	/** 图元关联的设备记录：有记录名时取记录名，否则取第一个关联键 */
	private static String figKey(Fig fig) {
		// An empty record name counts as missing, the same as null.
		if (fig.getRecordname() != null && !"".equals(fig.getRecordname())) {
			return fig.getRecordname();
		}
		if (fig instanceof FigIcon && ((FigIcon) fig).getKeysList() != null && !((FigIcon) fig).getKeysList().isEmpty()) {
			return ((FigIcon) fig).getKeysList().get(0).toString();
		}
		return null;
	}

	private static SVGExchangeAttribute lineAttr(FigRectangle rect) {
		SVGExchangeAttribute attr = new SVGExchangeAttribute();
		// Separator lines copy the rectangle's colour, width and style, so they match its border.
		attr.setStokeColor(rect.getOriginalColor());
		attr.setLineWidth(rect.getLineWidth());
		attr.setLineStyle(rect.getLineStyle());
		return attr;
	}

	private static Font equipFont() {
		return new Font(AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD() ? Font.BOLD : Font.PLAIN,
				AutoGenIntervalDefines_jk.getEquipFontSize());
	}

	private static int fontSize(String size) {
		try {
			// A null, blank or non-numeric size falls back to the equipment font size; the catch
			// also covers the NullPointerException from null.
			return Integer.parseInt(size.trim());
		} catch (Exception e) {
			return AutoGenIntervalDefines_jk.getEquipFontSize();
		}
	}
}
