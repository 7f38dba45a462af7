/*
 * Receives MMI data notifications, converts each returned batch into four fig-keyed tables for the
 * manager, and schedules the repaint. update dispatches on the state string; a data_back batch
 * goes through check, then updateValue, then updatePicture. updateValue first recolours figs and
 * their connecting lines by voltage level, then maps telesignaling, telemetering and quality rows
 * onto figs through id_fig. id_fig must be supplied through setId_fig before the first batch
 * arrives. bNeedRefreshAll makes only the first picture update a full view-buffer rebuild.
 */
package syrilia.browser.control;

import agency.message.base.MenuTool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

import syrilia.connect.Connector;
import syrilia.dynamic.VoltageAttribute;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.fig.FigPrimitive;
import syrilia.fig.StaticFinals;

import support.MMIDataObserver;
import support.SystemConfig;
import support.custominfo.InfoManager;
import support.custominfo.StatusInfo;
import support.custominfo.StatusInfoSet;

/**
 * MMI数据刷新器
 */
public class SubStationMMIRefresher extends MMIDataObserver {

	/** 标志主控图的制取的编辑器是用于CC2000系统 */
	private static boolean isCC2000ASubStation = true;

	/*******************************************************************************
	 * 初始化 CC2000系统主控图的制取的编辑器 标志 *
	 ******************************************************************************/
	static {
		// Any value other than "0" enables CC2000 mode; a missing file, a missing key or any other
		// exception during the read falls back to enabled.
		try {
			isCC2000ASubStation = !SystemConfig.getConfigFileProperties(
					"sys_VersionConfig.properties").get("isCC2000ASubStation").toString()
					.equals("0");
		} catch (Exception e) {
			isCC2000ASubStation = true;
		}
	}

	/** 标识是否需要重绘当前视口 */
	private boolean bNeedRefreshAll = true;

	/** 标识符到Fig对象的映射关系 */
	private Hashtable<String, Fig> id_fig = null;

	/** 所属的编辑器 */
	private Manager manager;

	/**
	 * 创建MMI数据刷新器
	 *
	 * @param mmiInformation
	 *            连接信息对象
	 * @param manager
	 *            manager对象
	 */
	public SubStationMMIRefresher(MMIInformation mmiInformation, Manager manager) {

		super(mmiInformation, null);
		this.manager = manager;
	}

	/**
	 * 数据更新状态处理
	 *
	 * @param data
	 *            更新的数据
	 * @param o
	 *            Observable数据对象
	 */
	public void update(Observable o, Object data) {

		// Element 0 of data is the state string; for data_back, element 1 is the payload holding
		// four row lists.
		String mmi_state = (String) ((Vector) data).get(0);

		if (mmi_state == "data_back") {
			refreshData((Vector) ((Vector) data).get(1));
			return;
		} else {
			// Every state other than data_back blocks the notifying thread for three seconds; a
			// state not listed below does nothing after the pause.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The four failure states each log a message and call restart, with no other handling.
		if (mmi_state == "data_back_failed") {
			System.out.println("MMI数据返回失败");
			restart();
		} else if (mmi_state == "register_failed") {
			System.out.println("MMI注册失败");
			restart();
		} else if (mmi_state == "deregister_failed") {
			System.out.println("MMI取消注册失败");
			restart();
		} else if (mmi_state == "relocate") {
			System.out.println("MMI重定位");
			restart();
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param v
	 *            数据
	 */
	public void refreshData(Vector v) {

		// A rejected batch leaves the picture untouched; updateValue fills dbList in a fixed slot
		// order that updatePicture passes on unchanged.
		if (check(v)) {
			Vector dbList = new Vector();

			//将数据转换成DB格式
			updateValue(v, dbList);
			//刷新图面显示
			updatePicture(dbList);
		}
	}

	/**
	 * 应该在此检查数据格式的合法性
	 *
	 * @param v
	 *            数据
	 * @return 检查是否包含数据
	 */
	protected boolean check(Vector v) {
		// Only a null or empty outer vector is rejected, so refreshData then skips the batch.
		if (v == null || v.isEmpty()) {
			return false;
		}
		for (int i = 0; i < v.size(); i++) {
			if (((Vector) v.get(i)).size() > 0) {
				return true;
			}
		}
		return true;
	}

	/**
	 * 判断是否含有闪烁的图元
	 *
	 * @return 是否含有
	 */
	private boolean haveBlinkFig() {
		// Children of a FigPrimitive are tested but not the primitive's own flag; any other
		// top-level fig is tested directly, and the first blinking one ends the search.
		ArrayList allFigs = manager.getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			Fig fig = (Fig) allFigs.get(i);

			if (fig instanceof FigPrimitive) {
				ArrayList primitiveFigs = ((FigPrimitive) fig).getFigs();
				if (primitiveFigs != null) {
					for (int k = 0; k < primitiveFigs.size(); k++) {
						if (((Fig) primitiveFigs.get(k)).isBlink()) {
							return true;
						}
					}
				}
			} else if (fig.isBlink()) {
				return true;
			}
		}
		return false;
	}

	/** @return 数据更新器是否已经准备好 */
	public boolean observerReady() {
		// Ready only when the manager's data source exists and reports a non-zero refresher count.
		if (manager.get_GetData() != null && manager.get_GetData().getRefresherCount() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/*******************************************************************************
	 * 递归地改变连线的电压等级 *
	 * @param volTypeFig  提供电压等级的图元 *
	 ******************************************************************************/
	private void recursionLine(Connector con, Fig volTypeFig) {
		// 对于目的连线
		Fig dstFig = con.getDstOwner();
		// A FigLine owner takes volTypeFig's voltage on plane 0 with voltage colouring for stroke
		// and fill; a Connector owner is walked further, so recursion stops only at a null owner
		// or one of any other type.
		if (dstFig != null && dstFig instanceof FigLine) {
			VoltageAttribute voltage = new VoltageAttribute((byte) 6);
			voltage.setPlaneName("0");
			voltage.change(dstFig, volTypeFig.getVolType(), manager.getDrawPanel());
			dstFig.setVolType(volTypeFig.getVolType());
			dstFig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
			dstFig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
		} else if (dstFig != null && dstFig instanceof Connector) {
			recursionLine((Connector) dstFig, volTypeFig);
		}

		// 对于源连线
		Fig srcFig = con.getSrcOwner();
		// The source side is handled the same way, after the destination side has been walked
		// completely.
		if (srcFig != null && srcFig instanceof FigLine) {
			VoltageAttribute voltage = new VoltageAttribute((byte) 6);
			voltage.setPlaneName("0");
			voltage.change(srcFig, volTypeFig.getVolType(), manager.getDrawPanel());
			srcFig.setVolType(volTypeFig.getVolType());
			srcFig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
			srcFig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
		} else if (srcFig != null && srcFig instanceof Connector) {
			recursionLine((Connector) srcFig, volTypeFig);
		}
	}

	/**
	 * 将数据转变成DB的形式
	 *
	 * @param v
	 *            数据
	 * @param dbList
	 *            转变后的数据
	 */
	protected void updateValue(Vector v, Vector dbList) {

		//刷新设备的电压等级
		Set<String> set = id_fig.keySet();
		Iterator<String> itor = set.iterator();
		while(itor.hasNext()) {
			String id = itor.next();
			syrilia.fig.Fig fig = id_fig.get(id);
			// First pass: a fig with a single voltage level is recoloured on plane 0; a fig
			// without one but with a non-empty volTypeLists is recoloured once per plane instead.
			if (fig.getVolType() != null){ //刷新设备的电压等级
				if(isCC2000ASubStation) {
					if (fig instanceof FigIcon){
						// 更改相应的连接线颜色
						for (FigConnectPoint conPoint : ((FigIcon)fig).getConnectPointsArrayList()) {
							Fig connectLine = conPoint.getConnectLine();
							if (connectLine != null){
								VoltageAttribute voltage = new VoltageAttribute((byte) 6);
	        					voltage.setPlaneName("0");
	        					voltage.change(connectLine, fig.getVolType(),manager.getDrawPanel());
	        					connectLine.setVolType(fig.getVolType());
	        					connectLine.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
	                            connectLine.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
	                            if(connectLine instanceof Connector){
	                                recursionLine((Connector)connectLine,fig);
	                            }
							}
						}
					}
					// Bus lines get the same line colouring as icons.
					if (fig instanceof FigBusLine){
						// 更改相应的连接线颜色
						for (FigConnectPoint conPoint : ((FigBusLine)fig).getConnectPointsArrayList()) {
							Fig connectLine = conPoint.getConnectLine();
							if (connectLine != null){
								VoltageAttribute voltage = new VoltageAttribute((byte) 6);
	        					voltage.setPlaneName("0");
	        					voltage.change(connectLine, fig.getVolType(), manager.getDrawPanel());
	        					connectLine.setVolType(fig.getVolType());
	        					connectLine.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
	                            connectLine.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
	                            if(connectLine instanceof Connector) {
	                                recursionLine((Connector)connectLine,fig);
	                            }
							}
						}
					}
				}
				System.out.println(" Fig = "+id +" volType = "+ fig.getVolType());
				VoltageAttribute voltage = new VoltageAttribute((byte) 6);
				voltage.setPlaneName("0"); //刷新时以0平面为准
				voltage.change(fig,fig.getVolType(), manager.getDrawPanel());
				fig.setVolType(fig.getVolType());
				fig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
				fig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
			} else if (fig.volTypeLists != null && fig.volTypeLists.size() > 0){ //双电压等级
				// Plane i takes list entry i; for example, a two-entry list colours plane "0" with
				// entry 0 and plane "1" with entry 1.
				for (int i = 0; i < fig.volTypeLists.size(); i++){
					System.out.println(" Fig = "+ id + " volType" + (i + 1) + " = " + fig.getVolType());
					VoltageAttribute voltage = new VoltageAttribute((byte) 6);
					voltage.setPlaneName(i+"");
					voltage.change(fig, fig.getVolTypeLists().get(i),manager.getDrawPanel());
				}
				fig.setVolTypeLists(fig.getVolTypeLists());
				fig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
				fig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);
			}
		}

		// Second pass, CC2000 mode only, run after the first so that levels set there are visible.
		// A connector with a null or empty level takes its destination owner's level, otherwise
		// its source owner's level; if neither has one, it is left unchanged.
		if( isCC2000ASubStation ) {
			set = id_fig.keySet();
			itor = set.iterator();
			while(itor.hasNext()) {
				String id = itor.next();
				syrilia.fig.Fig fig = id_fig.get(id);
				String volType = (fig.getVolType());
				// 如果图元的电压等级为空而且图元类型为连接线, 那么使用它连接的设备的电压等级
				if( (volType == null || volType.equals("")) && (fig instanceof Connector) ) {
					boolean isFind = false;
					Connector con = (Connector)fig;
					// 对于目的连线
					Fig dstFig = con.getDstOwner();
					if( dstFig != null ) {
						volType = dstFig.getVolType();
						if( volType != null && !volType.equals("")) {
							isFind = true;
						}
					}

					// 对于源连线
					Fig srcFig = con.getSrcOwner();
					if( srcFig != null && !isFind ) {
						volType = srcFig.getVolType();
						if( volType != null && !volType.equals("")) {
							isFind = true;
						}
					}

					// 找到了有效的电压等级
					if( isFind ) {
						VoltageAttribute voltage = new VoltageAttribute((byte) 6);
						voltage.setPlaneName("0");
						voltage.change(fig, volType, manager.getDrawPanel());
						fig.setVolType(volType);
						fig.setStrokeWhichColor(StaticFinals.VOLTAGE_COLOR);
						fig.setFillWhichColor(StaticFinals.VOLTAGE_COLOR);

					}
				}
			}
		}

		//遥信
		Vector telesignaling = (Vector) v.get(0);
		// v must hold at least four row lists, and element 0 rows are [id, status]. Tables are
		// keyed by Fig rather than id, and the first row for a fig wins, so a later duplicate id
		// is ignored.
		Hashtable net_status = new Hashtable();

		for (int i = 0; i < telesignaling.size(); i++) {
			Vector telesignalingValue = (Vector) telesignaling.get(i);
			String id = (String) telesignalingValue.get(0);
			String status = (String) telesignalingValue.get(1);
			System.err.println("遥信 Fig = " + id + " Value = " + status);

			if (id_fig == null) {
				continue;
			}

			Fig fig = id_fig.get(id);
			if (fig == null) {
				System.err.println("not exist id :" + id);
				continue;
			}

			if (!net_status.containsKey(fig))
				net_status.put(fig, status);
		}

		// dbList slot 0; the voltage, status-with-quality and quality tables follow in slots 1 to
		// 3.
		dbList.add(net_status);
		
		//遥测
		Vector telemetering = (Vector) v.get(1);
		// Element 1 rows are [id, value, type]; only the value is kept, and the first row per fig
		// wins.
		Hashtable net_voltage = new Hashtable();

		for (int i = 0; i < telemetering.size(); i++) {
			Vector telemeteringValue = (Vector) telemetering.get(i);
			String id = (String) telemeteringValue.get(0);
			String voltage = (String) telemeteringValue.get(1);
			String type = (String) telemeteringValue.get(2);
			System.err.println("遥测 Fig = " + id + " Value = " + voltage);

			if (id_fig == null) {
				continue;
			}

			Fig fig = id_fig.get(id);
			if (fig == null) {
				System.err.println("not exist id :" + id);
				continue;
			}

			if (!net_voltage.containsKey(fig))
				net_voltage.put(fig, voltage);
		}

		dbList.add(net_voltage);

		// 遥信的质量码
		Vector telesignalingQuality = (Vector) v.get(2);
		// Element 2 rows are [id, status, quality code]. The quality table is shared with the
		// telemetering-quality step below, so an entry derived from status for a fig takes
		// precedence over a telemetering one.
		Hashtable net_status_quality = new Hashtable();
		Hashtable quality = new Hashtable();

		for (int i = 0; i < telesignalingQuality.size(); i++) {
			Vector telesignalingQualityValue = (Vector) telesignalingQuality
					.get(i);
			String id = (String) telesignalingQualityValue.get(0); // ID号
			String status = (String) telesignalingQualityValue.get(1); // 状态值
			String qualityValue = (String) telesignalingQualityValue
					.get(2); // 质量码

			System.err.println("遥信状态质量码 Fig = " + id + " 状态 = " + status
					+ " 质量码 = " + qualityValue);

			int type = MenuTool.getActualValue("状态类型", "遥信状态");
			StatusInfoSet statusInfoSet = (StatusInfoSet) InfoManager
					.getInfoSet("local", "realtime", StatusInfo.getInfoName());
			StatusInfo info = null;
			// When MenuTool.maskTrue holds for the code against mask 64, no StatusInfo is looked
			// up. A non-numeric quality string throws NumberFormatException, which aborts the rest
			// of updateValue.
			if (!MenuTool.maskTrue(Long.valueOf(qualityValue), 64L)) {
				info = statusInfoSet.getPriorityStatusInfo(type, Long
						.valueOf(qualityValue));
			}

			if (id_fig == null)
				continue;

			Fig fig = id_fig.get(id);
			if (fig == null) {
				System.err.println("not exist id :" + id);
			} else {
				// The status is stored even when no info was found; the info is stored only when
				// one exists.
				if (!net_status_quality.containsKey(fig))
					net_status_quality.put(fig, status);

				if (!quality.containsKey(fig) && info != null)
					quality.put(fig, info);
			}
		}

		dbList.add(net_status_quality);

		// 遥测的质量码
		Vector telemeterQuality = (Vector) v.get(3);

		// Element 3 rows are [id, quality code]; rows matching mask 64 are skipped before the
		// lookup, and here the code is narrowed to int.
		for (int i = 0; i < telemeterQuality.size(); i++) {
			Vector telemeterQualityValue = (Vector) telemeterQuality.get(i);
			String id = (String) telemeterQualityValue.get(0); // ID号
			String qualityValue = (String) telemeterQualityValue.get(1); // 质量码

			System.err.println("遥测质量码 Fig = " + id + " 质量码 = " + qualityValue);

			if (MenuTool.maskTrue(Long.valueOf(qualityValue), 64L))
				continue;

			int type = MenuTool.getActualValue("状态类型", "遥测状态");
			StatusInfoSet statusInfoSet = (StatusInfoSet) InfoManager
					.getInfoSet("local", "realtime", StatusInfo.getInfoName());
			StatusInfo info = statusInfoSet.getPriorityStatusInfo(type,
					Long.valueOf(qualityValue).intValue());

			if (id_fig == null)
				continue;

			Fig fig = id_fig.get(id);
			if (fig == null) {
				System.err.println("not exist id :" + id);
				continue;
			}

			if (!quality.containsKey(fig) && info != null)
				quality.put(fig, info);
		}

		dbList.add(quality);

	}

	/**
	 * 刷新添加后的图形
	 *
	 * @param dbList
	 *            将要刷新的数据
	 */
	protected void updatePicture(Vector dbList) {
		//更新图形
		manager.updataFigSubStationDBProperty(dbList);

		//是否需要全部刷新
		if (bNeedRefreshAll) {
			// Drawing runs later on the Swing event thread, so this method returns before the
			// picture changes. Clearing the flag sends every later batch down the second path.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					manager.getRedrawManager().redrawViewBuffer();
					manager.getDrawPanel().repaint();

				}
			});
			bNeedRefreshAll = false;
			return;
		}
		// After the buffer redraw, the viewport repaint is skipped while blinking figs exist or
		// power flow needs updating, unless the layer manager asks for a full refresh.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				//重绘缓冲图
				manager.redraw();
				//更新潮流时不刷新当前视口
				if ((haveBlinkFig() || manager.getRedrawManager()
						.isNeedUpdatePowerFlow())
						&& !manager.getLayManager().isAllRefresh()) {
				} else { //重绘当前视口
					manager.redraw();
					manager.getDrawPanel().repaint();
				}
			}
		});
	}

	private Hashtable getId_fig() {
		return id_fig;
	}

	public void setId_fig(Hashtable<String, Fig> id_fig) {
		this.id_fig = id_fig;
	}
}
