/*
 * Checks the equipment figures of a drawing panel and its topology. AutoCheck returns problems as
 * a list to the caller. findUnExistDBRecordEquipment looks each record up in the real-time
 * database and lists the missing ones. checkOutTopology regenerates the topology file, checks it
 * locally, sends it to the back end and keeps the combined report in a static field for later
 * viewing.
 */
package syrilia.networktopology.tool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import agency.message.base.KeyID;
import support.DataClient;
import support.TempDir;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.networktopology.AutoCheckDialog;
import syrilia.networktopology.CheckOutTopology;
import syrilia.networktopology.ForAutoCheck;
import syrilia.networktopology.TopologyMethod;
import syrilia.networktopology.TopologyRemoteCheckDialog;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;

/**
 * 画面的设备校验与拓扑校验。校验项写作"(图元id)说明"，供 AutoCheckDialog 定位图元。
 */
public class CheckTool {

	private static final String DB = "local,realtime,scada,null";

	/** 上次拓扑校验的结果文本 */
	private static String lastCheckResult = null;

	/**
	 * 校验需要按 wdbType 填库的设备图元：未关联数据库记录、多个图元关联同一记录、端子未连接
	 *
	 * @return ForAutoCheck 列表
	 */
	public Vector AutoCheck(DrawPanel drawPanel, String wdbType) {
		Vector result = new Vector();
		HashMap<String, Fig> records = new HashMap<String, Fig>();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (!isEquipment(fig) || !fig.getExistFlag() || !fig.judgeNeedWriteDB(wdbType)) {
				continue;
			}
			String record = fig.getRecordname();
			if (record == null || "".equals(record.trim())) {
				result.add(new ForAutoCheck(fig, "(" + fig.getId() + ")设备未关联数据库记录"));
				// A figure without a record gets no duplicate or port check.
				continue;
			}
			// put returns the figure that held the record before, so each repeat is reported
			// against the previous holder. Three figures sharing R give two items: the second
			// paired with the first, and the third with the second.
			Fig same = records.put(record, fig);
			if (same != null) {
				result.add(new ForAutoCheck(fig, "(" + fig.getId() + ")与图元" + same.getId() + "关联同一记录 " + record));
			}
			for (FigConnectPoint port : fig.getValidConnectPoints()) {
				Fig line = port.getConnectLine();
				if (line == null || !line.getExistFlag()) {
					result.add(new ForAutoCheck(fig, "(" + fig.getId() + ")设备端子未连接"));
					// A figure gets one item however many of its ports are loose.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 查找关联的数据库记录已不存在的设备图元，在列表对话框中列出
	 */
	public static void findUnExistDBRecordEquipment(DrawPanel drawPanel) {
		Vector result = new Vector();
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			String record = fig.getRecordname();
			if (!isEquipment(fig) || !fig.getExistFlag() || record == null || "".equals(record.trim())) {
				continue;
			}
			boolean exists;
			try {
				// Any failure of the read counts as a missing record.
				exists = DataClient.RTDBRead(DB, new KeyID(record).deriveID("name")) != null;
			} catch (Exception e) {
				exists = false;
			}
			if (!exists) {
				result.add(new ForAutoCheck(fig, "(" + fig.getId() + ")数据库中不存在记录 " + record));
			}
		}
		BaseFrame frame = drawPanel.getBaseFrame();
		if (result.isEmpty()) {
			JOptionPane.showMessageDialog(frame, "没有发现数据库中不存在的设备！", "反馈", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		new AutoCheckDialog(frame, "提示", false, drawPanel, result).show(true);
	}

	/**
	 * 拓扑校验：可查看上次结果，或重新生成拓扑文本，在本地检查各设备端子的结点并送后台校验
	 */
	public static void checkOutTopology(DrawPanel drawPanel) {
		BaseFrame frame = drawPanel.getBaseFrame();
		TopologyRemoteCheckDialog choose = new TopologyRemoteCheckDialog(frame);
		choose.setVisible(true);
		if (!choose.getIsOk()) {
			return;
		}
		// Choosing jRadioButton1 reuses the previous report. Any other choice, or having no report
		// yet, runs the check again.
		if (!choose.jRadioButton1.isSelected() || lastCheckResult == null) {
			lastCheckResult = runCheck(drawPanel);
		}
		// With jRadioButton3 the check is rerun and stored but not shown.
		if (choose.jRadioButton3.isSelected()) {
			return;
		}
		CheckOutTopology dialog = new CheckOutTopology(frame, "拓扑校验结果", true);
		dialog.setTopologyText(lastCheckResult);
		dialog.CenterShow();
		dialog.setVisible(true);
	}

	private static String runCheck(DrawPanel drawPanel) {
		BaseFrame frame = drawPanel.getBaseFrame();
		String name = frame.getPictureName() + ".top";
		String path = TempDir.WORKINGDRI + "topology" + File.separator + name;
		// This regenerates and stores the topology text and writes it to the path that is checked
		// and sent below.
		new TopologyMethod(drawPanel, TopologyMethod.EXPORT_ONLY).exportTopologyAutoMode(path);
		StringBuffer sb = new StringBuffer("本地拓扑校验结果如下:\n");
		Vector errors = TopologyTool.checkTopoLogyText(frame);
		// The success line appears only when the local check found nothing; the back-end lines are
		// then appended as returned.
		if (errors.isEmpty()) {
			sb.append("本地校验成功！\n");
		}
		for (int i = 0; i < errors.size(); i++) {
			sb.append("拓扑文档校验 －－－ ").append(errors.get(i)).append('\n');
		}
		String wdb = frame.getEditToolBar().getCurrentWDBString();
		ArrayList remote = TopCheckTool.picCheckAndSendTopFile(frame, wdb, path, name);
		for (int i = 0; i < remote.size(); i++) {
			sb.append(remote.get(i)).append('\n');
		}
		return sb.toString();
	}

	private static boolean isEquipment(Fig fig) {
		return fig instanceof FigPrimitive || fig instanceof FigIcon || fig instanceof FigBusLine
				|| fig instanceof FigCircuitry;
	}
}
