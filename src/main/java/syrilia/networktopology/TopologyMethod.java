/*
 * Turns the figures of a drawing panel into a topology. topCalculate gives each connected group of
 * lines one node name and floods source voltages along the lines. makeTopologyText then writes one
 * line per device with the node names at its terminals and stores the text with the picture. The
 * entry points differ only in what follows: exportTopology may send the text to the back end for
 * each chosen application, exportTopologyAutoMode writes it to a file, and reCompleteWriteDataBase
 * sends it for one chosen application. The static flags are shared by all instances.
 */
package syrilia.networktopology;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import support.TempDir;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.networktopology.tool.TopCheckTool;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import uiframework.uiPopupMenu.device.IconType;

/**
 * 画面编辑器的拓扑：结点融合（连线结点名）、按电源电压给连线着色、生成拓扑文本（保存在画面中）、
 * 以及把拓扑送后台填库。
 * <p>
 * 拓扑文本前三行为文件头，其后每个设备一行："类型 设备记录 端子1 端子2 端子3"，类型为
 * cb、doubterm、singterm、ld、bus、ln、xfmr，端子写作"结点名@厂站名"，未连接的端子不写。
 */
public class TopologyMethod {

	/** 批量生成间隔图时为 true：保存时只生成拓扑文本，不弹出填库对话框 */
	public static boolean sampleSave = false;
	/** 保存（而非另存为）时置为 true，由这次保存的拓扑导出取走，只有这时才提示填库 */
	public static boolean saveAsFlag = false;
	/** 后台校验发现的数据库多余信息：显示行 -> {id, table, view} */
	public static HashMap infoHashMap = new HashMap();

	/** 只导出拓扑文本，不填库 */
	public static final int EXPORT_ONLY = 1;

	private static final String TEXT_WIDTH_PAD = "                              ";

	private DrawPanel drawPanel;
	/**
	 * Only exportTopology tests for EXPORT_ONLY, and there it stops the database write; the text
	 * is still produced and stored.
	 */
	private int mode;

	public TopologyMethod(DrawPanel drawPanel) {
		this(drawPanel, 0);
	}

	public TopologyMethod(DrawPanel drawPanel, int mode) {
		this.drawPanel = drawPanel;
		this.mode = mode;
	}

	/**
	 * 字段后的补齐空格，使各字段按 30 个字符对齐（至少一个空格）
	 */
	public static String regularString(String s) {
		// Example: "cb" gets 28 spaces, so the record starts at column 30. Null gets all 30
		// spaces, and a field of 30 or more characters gets a single space.
		int n = s == null ? TEXT_WIDTH_PAD.length() : TEXT_WIDTH_PAD.length() - s.length();
		return n < 1 ? " " : TEXT_WIDTH_PAD.substring(0, n);
	}

	// ------------------------------------------------------------------ 拓扑计算

	/**
	 * 结点融合和电压着色。相连的连线（经连线自身的连接点相接）组成一个结点，结点名取其中最后一条
	 * 连线的起始结点名；结点名不穿过设备。连到母线或线路的连线取该电源的电压和电压色。
	 *
	 * @param figs 参与计算的图元，null 时取画面全部图元
	 */
	public void topCalculate(ArrayList figs) {
		if (figs == null) {
			figs = drawPanel.getManager().getAllFigs();
		}
		ArrayList<Connector> lines = new ArrayList<Connector>();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (!fig.getExistFlag()) {
				continue;
			}
			if (fig instanceof Connector) {
				lines.add((Connector) fig);
				// Each line goes back to its default node name, if it has one, before spreading.
				// Lines that judgeFigIsEletricSource rejects lose the second colour until
				// spreadVoltage turns it back on.
				if (fig.get_defaultNodeName() != null) {
					fig.set_nodeName(fig.get_defaultNodeName());
				}
				if (!TopologyTool.judgeFigIsEletricSource(fig)) {
					fig.set_show_second_Color(false);
				}
			}
		}
		// Each spread starts with a fresh visited table, so a later line overwrites the names an
		// earlier line of the same group set. With connected lines A then B, A first gives both
		// its begin name, then B's begin name replaces it.
		for (Connector line : lines) {
			line.set__Name(line.get__Name_begin());
			spreadName((Fig) line, line.get__Name(), new Hashtable());
		}
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			// Only bus bars and circuitry already showing the second colour act as sources. Every
			// line on one of their valid connect points receives the source's voltage and colour.
			if (fig.getExistFlag() && (fig instanceof FigBusLine || fig instanceof FigCircuitry)
					&& fig.get_show_second_Color()) {
				for (FigConnectPoint port : fig.getValidConnectPoints()) {
					Fig line = port.getConnectLine();
					if (line != null) {
						spreadVoltage(line, fig.get__voltage(), fig.getVoltageColor(), new Hashtable());
					}
				}
			}
		}
		// the browser's hidden reading frame has no canvas to redraw
		if (drawPanel.getBaseFrame() != null && drawPanel.getBaseFrame().drawScrollPane != null) {
			drawPanel.getManager().redraw();
		}
	}

	/** 结点名沿连线及其连接点传给相连的连线，不经过设备 */
	private void spreadName(Fig fig, String name, Hashtable visited) {
		// Stopping at non-connectors keeps names from crossing devices, and the visited table ends
		// the recursion on looped lines.
		if (!(fig instanceof Connector) || !fig.getExistFlag() || visited.get(fig) != null) {
			return;
		}
		visited.put(fig, fig);
		fig.set_nodeName(name);
		for (FigConnectPoint port : fig.getValidConnectPoints()) {
			Fig other = port.getConnectLine();
			if (other != null && other != fig) {
				spreadName(other, name, visited);
			}
		}
		Connector line = (Connector) fig;
		// A line end fixed to another figure passes the name on only when that owner is itself a
		// line, because spreadName returns at once for anything else.
		spreadToOwner(line.getSrcPort(), fig, name, visited);
		spreadToOwner(line.getDstPort(), fig, name, visited);
	}

	private void spreadToOwner(FigConnectPoint port, Fig line, String name, Hashtable visited) {
		if (port != null && port.getOwner() != null && port.getOwner() != line) {
			spreadName(port.getOwner(), name, visited);
		}
	}

	private void spreadVoltage(Fig fig, int voltage, Color color, Hashtable visited) {
		if (!(fig instanceof Connector) || !fig.getExistFlag() || visited.get(fig) != null) {
			return;
		}
		visited.put(fig, fig);
		fig.set__voltage(voltage);
		fig.setVoltageColor(color);
		fig.set_show_second_Color(true);
		for (FigConnectPoint port : fig.getValidConnectPoints()) {
			Fig other = port.getConnectLine();
			if (other != null && other != fig) {
				spreadVoltage(other, voltage, color, visited);
			}
		}
		Connector line = (Connector) fig;
		if (line.getSrcPort() != null && line.getSrcPort().getOwner() instanceof Connector) {
			spreadVoltage(line.getSrcPort().getOwner(), voltage, color, visited);
		}
		if (line.getDstPort() != null && line.getDstPort().getOwner() instanceof Connector) {
			spreadVoltage(line.getDstPort().getOwner(), voltage, color, visited);
		}
	}

	// ------------------------------------------------------------------ 拓扑文本

	/** 计算拓扑并生成拓扑文本，存入画面的 LayManager */
	private String makeTopologyText() {
		// Recomputing first keeps the node names written below current; it also redraws the panel
		// when there is a canvas.
		topCalculate(null);
		BaseFrame frame = drawPanel.getBaseFrame();
		String station = frame == null ? "" : blankless(frame.getStationName());
		String picture = frame == null ? "" : blankless(frame.getPictureName());
		StringBuffer body = new StringBuffer();
		int count = 0;
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			String type = topologyType(fig);
			if (type == null || !fig.getExistFlag()) {
				continue;
			}
			String record = fig.getRecordname() == null || "".equals(fig.getRecordname())
					? "#" + fig.getId() : fig.getRecordname();
			body.append(type).append(regularString(type)).append(record);
			int terminals = 0;
			// Ports whose line is missing, deleted or has no node name are skipped and don't
			// count. A device therefore lists at most its first three connected terminals, and may
			// list none.
			for (FigConnectPoint port : fig.getValidConnectPoints()) {
				if (terminals == 3) {
					break;
				}
				Fig line = port.getConnectLine();
				String node = line == null || !line.getExistFlag() ? null : line.get_nodeName();
				if (node != null) {
					// Example: a bus with record B1 on node N5 of station S gives "bus", 27
					// spaces, "B1 N5@S".
					body.append(' ').append(node).append('@').append(station);
					terminals++;
				}
			}
			body.append('\n');
			count++;
		}
		String text = "picture " + picture + "\n" + "station " + station + "\n" + "count " + count + "\n" + body;
		drawPanel.getManager().getLayManager().setTopologyText(text);
		return text;
	}

	/** 设备的拓扑类型，不参与拓扑的图元为 null */
	private static String topologyType(Fig fig) {
		if (fig instanceof FigBusLine) {
			return "bus";
		}
		if (fig instanceof FigCircuitry || fig instanceof FigCircuitryEnd) {
			return "ln";
		}
		if (fig instanceof FigEnergyComsumer) {
			return "ld";
		}
		if (fig instanceof FigIcon) {
			IconType type = ((FigIcon) fig).getIconType();
			if (type == null || !type.isIs_topo() || type.getMax_pin() == 0) {
				return null;
			}
			String id = type.getType_id();
			if ("0".equals(id) || "5".equals(id)) {
				return "cb";
			}
			if ("2".equals(id) || "3".equals(id)) {
				return "xfmr";
			}
			if ("9".equals(id)) {
				return "ld";
			}
			return type.getMax_pin() == 1 ? "singterm" : "doubterm";
		}
		return null;
	}

	private static String blankless(String s) {
		// Every run of whitespace becomes one underscore, so " A  B " becomes "A_B" and stays a
		// single token in the space-separated text.
		return s == null ? "" : s.trim().replaceAll("\\s+", "_");
	}

	/**
	 * 保存画面时调用：生成拓扑文本；正常保存（非另存为、非批量生成）时请用户选择要填库的应用并
	 * 送后台填库。
	 *
	 * @return 是否已填库
	 */
	public boolean exportTopology() {
		String text = makeTopologyText();
		// The flag is read and cleared before any early return, so one save request serves exactly
		// one export, even an export that writes nothing.
		boolean saving = saveAsFlag;
		saveAsFlag = false;
		if (mode == EXPORT_ONLY || sampleSave || !saving || drawPanel.getBaseFrame() == null) {
			return false;
		}
		SaveConfigDialog config = SaveConfigDialog.showDialog(drawPanel.getBaseFrame());
		ArrayList bobs = config.getWDBOBS();
		boolean written = false;
		for (int i = 0; i < bobs.size(); i++) {
			// The call is placed first so every chosen application is written even after an
			// earlier one succeeded; written is true if any of them succeeded.
			written = writeDataBase(bobs.get(i).toString(), text) || written;
		}
		if (config.isCheck() && !infoHashMap.isEmpty()) {
			showRedundantInfo();
		}
		return written;
	}

	/** 生成拓扑文本并写入文件（不弹对话框） */
	public void exportTopologyAutoMode(String path) {
		String text = makeTopologyText();
		try {
			writeFile(new File(path), text);
		} catch (IOException e) {
			// A write failure is only printed, so the caller is not told.
			e.printStackTrace();
		}
	}

	/**
	 * 重新完整填库：询问填库类型后把当前画面的拓扑送后台
	 *
	 * @return 是否填库成功
	 */
	public boolean reCompleteWriteDataBase() {
		// The text is generated and stored even when there is no frame and nothing is sent.
		String text = makeTopologyText();
		if (drawPanel.getBaseFrame() == null) {
			return false;
		}
		String bob = WriteDBDialog.showDialog(drawPanel.getBaseFrame());
		if (bob == null) {
			return false;
		}
		return writeDataBase(bob, text);
	}

	/** 拓扑文件送后台填库，结果在填库结果对话框中显示 */
	private boolean writeDataBase(String bob, String text) {
		BaseFrame frame = drawPanel.getBaseFrame();
		String name = frame.getPictureName() + ".top";
		// Each picture always uses the same file name in the working directory's topology folder,
		// so every send overwrites the previous file.
		File file = new File(TempDir.WORKINGDRI, "topology" + File.separator + name);
		try {
			writeFile(file, text);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		ArrayList result = TopCheckTool.picCheckAndSendTopFile(frame, bob, file.getPath(), name);
		Vector errors = new Vector();
		boolean ok = false;
		for (Iterator it = result.iterator(); it.hasNext();) {
			String line = it.next().toString();
			// Any line with the success marker makes the result true. Lines starting with the
			// back-end prefix or containing the failure word are collected for the dialog.
			if (line.indexOf("后台校验成功") != -1) {
				ok = true;
			} else if (line.startsWith("后台 ") || line.indexOf("失败") != -1) {
				errors.add(line);
			}
		}
		// When there is neither a success nor an error line, a placeholder error keeps the result
		// dialog from being empty.
		if (!ok && errors.isEmpty()) {
			errors.add("后台没有返回校验结果");
		}
		new WriteDBResultDialog(frame, errors).setVisible(true);
		return ok;
	}

	/** 显示后台校验发现的数据库多余信息 */
	private void showRedundantInfo() {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = infoHashMap.values().iterator(); it.hasNext();) {
			// Each value is a Hashtable whose "view" entry becomes one line, and a missing view
			// gives a blank line. Line order follows the HashMap's iteration order.
			Object info = ((Hashtable) it.next()).get("view");
			sb.append(info == null ? "" : info.toString().trim()).append('\n');
		}
		CheckOutTopology dialog = new CheckOutTopology(drawPanel.getBaseFrame(), "数据库多余信息", true);
		dialog.setTopologyText(sb.toString());
		dialog.CenterShow();
		dialog.setVisible(true);
	}

	private static void writeFile(File file, String text) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// Parent directories are created first. The text is written as UTF-8, and the stream is
		// closed even if the write fails.
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}
}
