/*
 * Geometry and data steps behind a custom section. searchFigCircuitries picks the lines that cross
 * an area boundary, and getXFMR and the Callables collect the connected devices and labels.
 * DeleteInvalidFigs strips every other figure from the picture, and getCirInOutInfos reads
 * realtime active power for each chosen device. reloadView reconciles the colors against the
 * static maps of CreateLibertyPencilLineMode and SectionLayoutViewManager.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import support.DataClient;

import syrilia.IBrowser;
import syrilia.browser.docking.customsection.ColorBuilder.ColorBean;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigImage;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FloatPoint;

/**
 * 自定义断面的计算：找出穿过断面区域边界的线路、线路上的变压器和相关图元，读取设备的有功。
 */
public class SectionCalculateUtil {

	/** 实时库 scada 应用的句柄 */
	private static final String SCADA_HANDLE = "local,realtime,scada,null";

	private static IBrowser BROWSER = null;

	public static void initBrowser(IBrowser browser) {
		BROWSER = browser;
	}

	/**
	 * 按当前加载的断面整理颜色状态：只保留仍有断面的颜色对照，调色板中只有这些颜色标为已用。
	 */
	public static SectionObject reloadView(JFrame owner) {
		// A fresh palette is built each time, so flags left on earlier ColorBeans do not carry
		// over.
		List<ColorBean> palette = ColorBuilder.getSectionColor();
		Map<String, ColorBean> used = new HashMap<String, ColorBean>();
		for (Map.Entry<String, ColorBean> entry : CreateLibertyPencilLineMode.clorOrpencilMap.entrySet()) {
			// Colors of sections that are no longer in keyValue are dropped and become free again.
			if (!SectionLayoutViewManager.keyValue.containsKey(entry.getKey())) {
				continue;
			}
			for (ColorBean bean : palette) {
				// Matching by id maps each section to the new palette's bean. With {s1 -> id 2, s9
				// -> id 0} and only s1 loaded, color 2 is marked used and color 0 is free.
				if (bean.getId().equals(entry.getValue().getId())) {
					bean.setIsemploy(true);
					used.put(entry.getKey(), bean);
				}
			}
		}
		return new SectionObject(palette, used);
	}

	public static String getFormatNumber(float number) {
		// 3.14159 gives "3.14", and 2 gives "2.00".
		return new DecimalFormat("0.00").format(number);
	}

	/**
	 * 穿过区域边界的线路：首末节点一个在区域内、一个在区域外的电路图元。
	 */
	public static Collection<FigCircuitry> searchFigCircuitries(Shape shape, List<Fig> figs) {
		Collection<FigCircuitry> result = new ArrayList<FigCircuitry>();
		if (shape == null || figs == null) {
			return result;
		}
		for (Fig fig : figs) {
			if (!(fig instanceof FigCircuitry)) {
				continue;
			}
			List<FloatPoint> nodes = ((FigCircuitry) fig).getNodePoints();
			if (nodes == null || nodes.size() < 2) {
				continue;
			}
			FloatPoint head = nodes.get(0);
			FloatPoint tail = nodes.get(nodes.size() - 1);
			// Only the two end nodes are tested. A line with its head inside and its tail outside
			// counts; one with both ends inside does not, even if it leaves the area in between.
			if (shape.contains(head.getX(), head.getY()) != shape.contains(tail.getX(), tail.getY())) {
				result.add((FigCircuitry) fig);
			}
		}
		return result;
	}

	/**
	 * 线路两端连接的变压器。
	 */
	public static Collection<SectionBean> getXFMR(FigCircuitry cir) {
		// Keyed by record name, so a transformer reached from both ends appears once, in the order
		// it is first met.
		Map<String, SectionBean> result = new LinkedHashMap<String, SectionBean>();
		for (Fig owner : getConnectedDevices(cir)) {
			if (isTransformer(owner) && !result.containsKey(owner.getRecordname())) {
				result.put(owner.getRecordname(), new SectionBean(owner.getRecordname(), owner, true));
			}
		}
		return result.values();
	}

	/** 线路各连接点所连的设备图元 */
	private static Collection<Fig> getConnectedDevices(FigCircuitry cir) {
		Collection<Fig> devices = new ArrayList<Fig>();
		List<FigConnectPoint> points = cir.getConnectPointsArrayList();
		if (points == null) {
			return devices;
		}
		for (FigConnectPoint point : points) {
			Fig line = point.getConnectLine();
			// Only Connector lines have owners to read, so other line figures are skipped.
			if (!(line instanceof Connector)) {
				continue;
			}
			Connector connector = (Connector) line;
			for (Fig owner : new Fig[] { connector.getSrcOwner(), connector.getDstOwner() }) {
				// The line itself and empty ends are left out. A device met twice is listed twice.
				if (owner != null && owner != cir) {
					devices.add(owner);
				}
			}
		}
		return devices;
	}

	/** 记录名指向变压器表的图元 */
	private static boolean isTransformer(Fig fig) {
		String recordname = fig.getRecordname();
		if (recordname == null || recordname.trim().length() == 0) {
			return false;
		}
		try {
			// The record name is parsed as a KeyID, and its table id is resolved to a table name.
			// A name containing "transformer" in any case counts, and a parse failure counts as
			// not a transformer.
			String table = IDTool.getTableName(new KeyID(recordname.trim()).getTableID());
			return table != null && table.toLowerCase().indexOf("transformer") != -1;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * 设备名称：type 为 "ln" 时从线路表、为 "xfmr" 时从变压器表读取，读不到时为设备 id。
	 */
	public static String getCirCommonDescr(String id, String type) {
		// Any type other than "xfmr" reads the line table.
		String table = "xfmr".equals(type) ? "powertransformer" : "aclinesegment";
		Vector fields = new Vector();
		fields.add("name");
		try {
			Vector values = DataClient.RTDBRead(SCADA_HANDLE, table, id, fields);
			if (values != null && !values.isEmpty() && values.get(0) != null) {
				return String.valueOf(values.get(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing row or a failed read falls back to the id itself.
		return id;
	}

	/**
	 * 依附于有效图元的标注（父图元为有效图元的文本框和图片），键为标注的 id。
	 */
	public static Map<Long, Fig> getFigs4Group(Collection<Fig> validFigs, List<FigLay> figLays) {
		Set<String> ids = new HashSet<String>();
		for (Fig fig : validFigs) {
			// Ids are compared as strings because getParentId returns text, and the parent id is
			// trimmed before the check.
			ids.add(String.valueOf(fig.getId()));
		}
		Map<Long, Fig> groups = new HashMap<Long, Fig>();
		for (Fig fig : allFigs(figLays)) {
			String parentId = null;
			if (fig instanceof FigTextbox) {
				parentId = ((FigTextbox) fig).getParentId();
			} else if (fig instanceof FigImage) {
				parentId = ((FigImage) fig).getParentId();
			}
			// Figures that are already valid are not repeated, and each label is keyed by its own
			// id.
			if (parentId != null && ids.contains(parentId.trim()) && !validFigs.contains(fig)) {
				groups.put(Long.valueOf(fig.getId()), fig);
			}
		}
		return groups;
	}

	private static List<Fig> allFigs(List<FigLay> figLays) {
		List<Fig> figs = new ArrayList<Fig>();
		for (FigLay lay : figLays) {
			for (Flat flat : lay.getFlats()) {
				figs.addAll(flat.getFigs());
			}
		}
		return figs;
	}

	/** 把文本框的颜色设为颜色表中的 colorIndex 号颜色 */
	public static void setAllTextColor(Collection<Fig> figs, int colorIndex) {
		for (Fig fig : figs) {
			if (fig instanceof FigTextbox) {
				// Only text boxes change, and the color comes from the configured color table.
				fig.setOriginalColor(ColorManager.getColorConfigManager().getColor(colorIndex));
			}
		}
	}

	/** 让图元全部可见 */
	public static void displayOf(Collection<Fig> figs) {
		display(figs, true);
	}

	public static void display(Collection<? extends Fig> figs, boolean visible) {
		for (Fig fig : figs) {
			if (fig != null) {
				fig.setVisible(visible);
			}
		}
	}

	/**
	 * 断面中各设备的输入输出数据。有功取线路第一个量测（记录名1中的第一个关键字）的实时值，
	 * 没有量测的设备按 0 计；限值、系数和方向取自设备的设置。
	 */
	public static Collection<CirInOutInfo> getCirInOutInfos(Collection<SectionBean> beans, Shape shape) {
		Collection<CirInOutInfo> infos = new ArrayList<CirInOutInfo>();
		for (SectionBean bean : beans) {
			CirInOutInfo info = new CirInOutInfo();
			info.setId(bean.getId());
			info.setFig(bean.getFig());
			// readP gives 0 for any figure that is not a FigCircuitry.
			info.setValue_P(readP(bean.getFig()));
			info.setLimits(toFloat(bean.getInputlimithigh1()), toFloat(bean.getInputlimithigh2()),
					toFloat(bean.getInputlimitlow1()), toFloat(bean.getInputlimitlow2()));
			info.setIsRecerse(bean.getIsRecerse());
			// " 0.5 " is stored as "0.5", and a blank coefficient as "1".
			info.setParameter(bean.getParameter() == null || bean.getParameter().trim().length() == 0 ? "1"
					: bean.getParameter().trim());
			infos.add(info);
		}
		return infos;
	}

	private static float readP(Fig fig) {
		if (!(fig instanceof FigCircuitry)) {
			return 0;
		}
		String keys = ((FigCircuitry) fig).getRecordname1();
		if (keys == null || keys.trim().length() == 0) {
			return 0;
		}
		try {
			// Record name 1 may list several keys separated by commas: "k1, k2" reads only k1. A
			// missing value or a failed read gives 0.
			DataUnit value = DataClient.RTDBRead(null, new KeyID(keys.split(",")[0].trim()));
			return value == null ? 0 : (float) value.getDoubleData();
		} catch (Exception e) {
			return 0;
		}
	}

	private static float toFloat(String text) {
		try {
			// " 12.5 " parses to 12.5, while null or non-numeric text gives 0.
			return text == null ? 0 : Float.parseFloat(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 断面编辑对话框的数据：第一个列表为已选设备，第二个为可选设备（开始为空）。withXfmr 为假时
	 * 已选设备中不含变压器。
	 */
	public static List<List<SectionBean>> getSectionDialogDada(Collection<SectionBean> records, Shape shape,
			boolean withXfmr) {
		List<SectionBean> chosen = new ArrayList<SectionBean>();
		for (SectionBean bean : records) {
			// With withXfmr false, a record list of [L1, T1] yields [L1] as the chosen list.
			if (withXfmr || !bean.isXfmr()) {
				chosen.add(bean);
			}
		}
		List<List<SectionBean>> datas = new ArrayList<List<SectionBean>>();
		datas.add(chosen);
		datas.add(new ArrayList<SectionBean>());
		return datas;
	}

	/**
	 * 断面用到的图元：各线路、连接线路的连线和连接的设备。
	 */
	public static class ValidFigsFinder implements Callable<Collection<Fig>> {

		private List<FigCircuitry> cirs;

		public ValidFigsFinder(List<FigCircuitry> cirs) {
			this.cirs = cirs;
		}

		public Collection<Fig> call() {
			// The LinkedHashSet drops connectors and devices shared by several lines while keeping
			// the order in which they were met.
			Set<Fig> figs = new LinkedHashSet<Fig>();
			for (FigCircuitry cir : cirs) {
				figs.add(cir);
				List<FigConnectPoint> points = cir.getConnectPointsArrayList();
				if (points != null) {
					for (FigConnectPoint point : points) {
						if (point.getConnectLine() != null) {
							figs.add(point.getConnectLine());
						}
					}
				}
				figs.addAll(getConnectedDevices(cir));
			}
			return new ArrayList<Fig>(figs);
		}
	}

	/**
	 * 从画面各层中删去断面用不到的图元。
	 */
	public static class DeleteInvalidFigs implements Callable<Object> {

		private List<FigLay> figLays;

		private Collection<Fig> validFigs;

		public DeleteInvalidFigs(List<FigLay> figLays, Collection<Fig> validFigs) {
			this.figLays = figLays;
			// Copied into a HashSet so that each retainAll membership test is a hash lookup, and
			// later changes to the caller's collection have no effect here.
			this.validFigs = new HashSet<Fig>(validFigs);
		}

		public Object call() {
			for (FigLay lay : figLays) {
				for (Flat flat : lay.getFlats()) {
					// retainAll is called on the list each flat returns. Everything outside
					// validFigs is removed from it, including labels unless the caller added them.
					flat.getFigs().retainAll(validFigs);
				}
			}
			return null;
		}
	}

	/**
	 * 断面图元在视图中的位置：有效图元和标注的中心按比例换算到视图坐标，只取落在断面裁剪区内的。
	 */
	public static class MoveFigPosition2View implements Callable<Collection<Point2D>> {

		private Shape clip;

		private Collection<Fig> figs;

		private float scale;

		public MoveFigPosition2View(Shape clip, Collection<Fig> validFigs, Map<Long, Fig> groupMap, float scale) {
			this.clip = clip;
			this.figs = new ArrayList<Fig>(validFigs);
			// Labels from groupMap are placed after the valid figures.
			this.figs.addAll(groupMap.values());
			this.scale = scale;
		}

		public Collection<Point2D> call() {
			Collection<Point2D> points = new ArrayList<Point2D>();
			for (Fig fig : figs) {
				// Figure centers are scaled: (40,20) at scale 1.5 becomes (60,30). A point is kept
				// only if the clip contains it or no clip is given.
				Point2D p = new Point2D.Float(fig.getCenterX() * scale, fig.getCenterY() * scale);
				if (clip == null || clip.contains(p)) {
					points.add(p);
				}
			}
			return points;
		}
	}
}
