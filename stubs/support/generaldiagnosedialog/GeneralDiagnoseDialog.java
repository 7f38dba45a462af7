package support.generaldiagnosedialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.net.InetAddress;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import support.SystemConfig;

/**
 * Stand-in for the suite's support library: the middle-layer diagnosis dialog. The middle layer
 * runs inside this process here, so it reports this process and its working folder.
 */
public class GeneralDiagnoseDialog extends JDialog {

	private final JTextArea text = new JTextArea(16, 48);

	public GeneralDiagnoseDialog(JFrame owner) {
		super(owner, "中间层诊断", false);
		text.setEditable(false);
		JButton refresh = new JButton("刷新");
		refresh.addActionListener(e -> diagnose());
		JButton close = new JButton("关闭");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(refresh);
		buttons.add(close);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		diagnose();
		pack();
		setLocationRelativeTo(owner);
	}

	private void diagnose() {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("主机: ").append(InetAddress.getLocalHost().getHostName()).append('\n');
		} catch (Exception e) {
			sb.append("主机: ").append(e).append('\n');
		}
		File dir = new File(SystemConfig.getSystemWorkingDir());
		sb.append("用户: ").append(System.getProperty("user.name")).append('\n');
		sb.append("Java: ").append(System.getProperty("java.version")).append('\n');
		sb.append("工作目录: ").append(dir.getAbsolutePath()).append(dir.isDirectory() ? " (存在)" : " (不存在)").append('\n');
		Runtime rt = Runtime.getRuntime();
		sb.append("内存: ").append((rt.totalMemory() - rt.freeMemory()) >> 20).append(" MB / ")
				.append(rt.maxMemory() >> 20).append(" MB\n");
		sb.append("线程: ").append(Thread.activeCount()).append('\n');
		text.setText(sb.toString());
	}
}
