/*
 * Maps each alarm kind to a tag icon and passes the work to locateAndTag. That method finds the
 * device's figure on the browser's current picture, jumps to it, and attaches a tag whose tooltip
 * holds the time and fault text. findFig and getToolTip are public and also used by
 * AutoAlarmEvent, which tags without jumping. Several kinds share one icon, so the icon alone does
 * not tell them apart.
 */
package syrilia.browser.docking.topics.ialarm.util;

import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

/**
 * 按告警类型在浏览器的当前画面上定位告警设备并挂上相应的告警牌。告警设备是记录名等于告警
 * DEV_ID 的图元；画面上没有该设备时，改为定位厂站 id 等于 ST1_ID 的图元。
 */
public class IalarmLocatorAndTag {

	/** 线路故障 */
	public static void lineOperate(IBrowser browser, AlarmMode model) {
		// The operate methods differ only in the icon constant they pass.
		locateAndTag(browser, model, FigTagTool.IMAGENAME15);
	}

	/** 母线、机组、变压器、开关、换流器和负荷等设备故障 */
	public static void busOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME18);
	}

	/** 缺相（非全相运行） */
	public static void phaseLostOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME9);
	}

	/** 电压越限 */
	public static void kvOver(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME2);
	}

	/** 潮流过载 */
	public static void clipOver(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME0);
	}

	/** 电流越限 */
	public static void currentOver(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME17);
	}

	/** 频率越限 */
	public static void frequenceOver(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME13);
	}

	/** 功角过大 */
	public static void pAngle(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME28);
	}

	/** 稳定裕度越限 */
	public static void stabilityMarginOverOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME19);
	}

	/** 暂态失稳 */
	public static void transientStabiltyOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME19);
	}

	/** 电压失稳 */
	public static void voltStableOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME19);
	}

	/** 短路电流越限 */
	public static void shortCountOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME10);
	}

	/** 动态稳定失稳（振荡） */
	public static void disturbStabiltyOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME34);
	}

	/** 低频振荡 */
	public static void systemConcussOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME8);
	}

	/** 策略中心告警 */
	public static void strategyOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME17);
	}

	/** 计划与实际偏差 */
	public static void PlanAndActualOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME17);
	}

	/** 计划偏差越限 */
	public static void PlanWarpOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME17);
	}

	/** 雷击设备故障 */
	public static void ThunderOperate(IBrowser browser, AlarmMode model) {
		locateAndTag(browser, model, FigTagTool.IMAGENAME18);
	}

	/**
	 * 定位告警设备并挂牌；画面上找不到设备时什么也不做。
	 */
	private static void locateAndTag(IBrowser browser, AlarmMode model, String icon) {
		// If neither a device figure nor a station figure is found, there is no jump and no tag.
		Fig fig = findFig(browser, model);
		if (fig == null) {
			return;
		}
		browser.jumpToFig(fig);
		browser.createFigTag(fig, icon, getToolTip(model));
	}

	/**
	 * 画面上的告警设备：先按 DEV_ID 找记录名相同的图元，再按 ST1_ID 找所属厂站的图元。
	 */
	public static Fig findFig(IBrowser browser, AlarmMode model) {
		// A null figure list yields null.
		ArrayList figs = browser.getAllFigs();
		if (figs == null) {
			return null;
		}
		// Two passes rather than one, so a device match anywhere beats a station match earlier in
		// the list. Example: if figure 3 belongs to the station and figure 7 has the device's
		// record name, figure 7 is returned.
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			// A null DevId makes this pass match nothing, which leaves only the station pass.
			if (model.getDevId() != null && model.getDevId().equals(fig.getRecordname())) {
				return fig;
			}
		}
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (model.getSt1Id() != null && fig.getStationInfo() != null
					&& model.getSt1Id().equals(fig.getStationInfo().getStationId())) {
				return fig;
			}
		}
		return null;
	}

	/** 告警牌的提示：发生时间和告警内容 */
	public static String getToolTip(AlarmMode model) {
		// The occur time goes to getDateTime as text, and a null fault description becomes empty.
		// The string ends with a closing html tag, which AutoAlarmEvent.doTag replaces to add the
		// push time.
		return "<html>" + DBUtility.getDateTime(String.valueOf(model.getOccurTime()), "0") + "<br>"
				+ (model.getFaultDescr() == null ? "" : model.getFaultDescr()) + "</html>";
	}
}
