/*
 * Keeps a line's existence flag, its end connect points and the panel's line list in step, and
 * gives lines begin node names that are unique within a given set.
 */
package syrilia.networktopology.tool;

import java.util.Vector;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;

/**
 * 连线（FigConnectLine、FigZigLine）的存在标志与结点名处理
 */
public class ConnectTool {

	/**
	 * 设置连线的存在标志。
	 *
	 * @param flag     存在标志
	 * @param ports    同时维护两端连接点：存在时连接点重新指向本连线（删除时保留指向，以便撤销时
	 *                 随设备一起恢复）
	 * @param topology 同时维护画面的连线集合，拓扑实时计算时重算结点名
	 */
	public static void setExistComplete(boolean flag, boolean ports, boolean topology, Connector line) {
		line.setSuperExistFlag(flag);
		if (ports && flag) {
			attach(line.getSrcPort(), line);
			attach(line.getDstPort(), line);
		}
		DrawPanel panel = line.getDrawPanel();
		if (topology && panel != null) {
			LayManager layManager = panel.getManager().getLayManager();
			Vector lines = layManager.connectLine;
			// The contains test stops a line from being listed twice when it is set present twice.
			if (flag && !lines.contains(line)) {
				lines.add(line);
			} else if (!flag) {
				lines.remove(line);
			}
			// Node names are recomputed only when the layer manager has real-time topology on.
			if (layManager.getTimeTopMethodMode()) {
				layManager.ResetConnectorName();
			}
		}
	}

	private static void attach(FigConnectPoint port, Connector line) {
		if (port != null) {
			port.setConnectLine((Fig) line);
		}
	}

	/**
	 * 起始结点名已在 names 中（或为空）时换一个画面中未用过的新结点名，并把它记入 names
	 */
	public static void resetName(Vector names, Connector line) {
		String name = line.get__Name_begin();
		if (name != null && !names.contains(name)) {
			names.add(name);
			return;
		}
		DrawPanel panel = line.getDrawPanel();
		if (panel == null) {
			// Without a panel, a null or clashing name is left as it is and is not recorded in
			// names.
			return;
		}
		LayManager layManager = panel.getManager().getLayManager();
		// New names are drawn from the layer manager until one is not in names. The line then
		// takes it as both its begin name and its current name.
		do {
			name = layManager.get_node_name();
		} while (names.contains(name));
		names.add(name);
		line.set__Name_begin(name);
		line.set__Name(name);
	}
}
