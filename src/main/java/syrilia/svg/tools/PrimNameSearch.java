/*
 * A standalone Swing tool that scans each file directly inside a chosen directory for
 * fileInfo="..." values and lists the distinct ones found, in sorted order. The browse button
 * fills a read-only path field. The search button runs search on that path and writes one value
 * per line into the text area. Closing the window or pressing exit ends the JVM. Files are read as
 * UTF-8, and subdirectories are not entered.
 */
package syrilia.svg.tools;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * 图元名称搜索工具。
 */
public class PrimNameSearch extends JFrame {
	private JPanel contentPane;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JButton jButton1 = new JButton();
	private JButton okButton = new JButton();
	private JButton exitButton = new JButton();
	private JTextArea jTextArea1 = new JTextArea();
	/**
	 * The marker looked for on each line; the value is the text between the first pair of double
	 * quotes that follows it.
	 */
	private static final String MARK = "fileInfo=";
	private static final String SEP = "\"";
	private static final String CHARSET = "UTF-8";

	/**
	 * Construct the frame
	 */
	public PrimNameSearch() {
		// Needed so that processWindowEvent receives window events and can exit when the window
		// closes.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 */
	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(400, 300));
		this.setTitle("Frame Title");
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jButton1.setText("浏览");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		okButton.setText("搜索");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		exitButton.setText("退出");
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitButton_actionPerformed(e);
			}
		});
		contentPane.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(exitButton, null);
		contentPane.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTextArea1, null);
		jPanel2.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jButton1, BorderLayout.EAST);
		// The path can be set only through the browse dialog.
		jTextField1.setEditable(false);
	}

	/**
	 * Overridden so we can exit when window is closed
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	private void okButton_actionPerformed(ActionEvent e) {
		jTextArea1.setText("");

		Vector v = search(new File(jTextField1.getText()));
		// The sort orders the values as strings, since searchFile adds only String tokens.
		Collections.sort(v);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			sb.append(v.get(i).toString() + "\n");
		}

		jTextArea1.setText(new String(sb));
	}

	private void exitButton_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	private void jButton1_actionPerformed(ActionEvent e) {
		JFileChooser jf = new JFileChooser();
		jf.setMultiSelectionEnabled(false);
		jf.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int state = jf.showOpenDialog(this);
		if (state == JFileChooser.APPROVE_OPTION) {
			File file = jf.getSelectedFile(); // 获取选择的文件
			jTextField1.setText(file.getPath());
		}

	}

	/**
	 * 查询图元中使用的图元名称。
	 */
	public static Vector search(File dir) {
		File[] files = dir.listFiles();
		Vector v = new Vector();
		// listFiles returns null when dir is not a readable directory, which gives an empty
		// result.
		if (files == null) {
			return v;
		}
		for (int i = 0; i < files.length; i++) {
			// Only direct children are read; opening a subdirectory as a stream throws, and the
			// catch in searchFile prints the error.
			searchFile(files[i], v);
		}

		return v;
	}

	private static void searchFile(File file, Vector v) {
		try {

			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), CHARSET));

			String str = null;
			int index;
			StringTokenizer st;
			String token;
			while ((str = br.readLine()) != null) {
				index = str.indexOf(MARK);
				if (index == -1) {
					continue;
				}

				// For example, with the line <use fileInfo="a.epp" x="1"/>, the substring starts
				// at fileInfo=, the first token is fileInfo= and the second is a.epp. Only the
				// first marker on a line is read.
				str = str.substring(index);
				st = new StringTokenizer(str, SEP);
				st.nextToken();
				token = st.nextToken(); // file info
				// A value repeated across lines or files is kept once.
				if (!v.contains(token)) {
					v.add(token);
				}
			}

			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Main method
	 */
	public static void main(String[] args) {
		try {
			// Set System L&F
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PrimNameSearch frame = new PrimNameSearch();
		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamps the frame to the screen and then centers it; for example, a 400x300 frame on a
		// 1920x1080 screen is placed at (760, 390).
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
}
