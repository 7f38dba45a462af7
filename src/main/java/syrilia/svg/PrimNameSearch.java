/*
 * Scans every file directly inside a chosen directory for lines containing fileInfo= and lists the
 * quoted value after each one, sorted and without duplicates. The browse button fills a read-only
 * text field with a directory picked in a chooser. The search button passes that path to search,
 * which reads each child file as UTF-8 through searchFile into one shared Vector. The result is
 * then sorted and written into the text area, one value per line. Closing the window or pressing
 * the exit button ends the process.
 */
package syrilia.svg;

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
	 * Marker looked for in each line; the value is taken from the text that starts at its first
	 * occurrence.
	 */
	private static final String MARK = "fileInfo=";
	
	/**
	 * Tokenizer delimiter; splitting on double quotes makes the second token the text inside the
	 * first quoted pair after MARK.
	 */
	private static final String SEP = "\"";
	
	private static final String CHARSET = "UTF-8";

	/** Construct the frame */
	public PrimNameSearch() {
		// Lets processWindowEvent receive window events, including closing, even though no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure while building components is only printed, so the frame can still be shown
		// with only part of its layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Component initialization */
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
		// Layout: buttons along the bottom, the result text area filling the centre, and the
		// directory field with the browse button just above the buttons.
		contentPane.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(exitButton, null);
		contentPane.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTextArea1, null);
		jPanel2.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jButton1, BorderLayout.EAST);
		// Read-only, so the search path can only come from the directory chooser.
		jTextField1.setEditable(false);
	}

	/** Overridden so we can exit when window is closed */
	protected void processWindowEvent(WindowEvent e) {
		// Calls the superclass first so default close handling runs before the process exits on
		// WINDOW_CLOSING.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}

	/** okButton事件函数 */
	private void okButton_actionPerformed(ActionEvent e) {
		jTextArea1.setText("");
		// Reads the path again on each click; a path that is not a readable directory gives an
		// empty list and so an empty text area.
		Vector vec = search(new File(jTextField1.getText()));
		// The values are Strings, so they sort in natural lexicographic order; for example B2
		// comes before a1 because upper case sorts first.
		Collections.sort(vec);			//排序
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < vec.size(); i ++) {
			sb.append(vec.get(i).toString() + "\n");
		}
		jTextArea1.setText(new String(sb));
	}

	/** exitButton_actionPerformed事件函数 */
	private void exitButton_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	/** 浏览事件函数 */
	private void jButton1_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		// This chooser only ever puts a directory path into the text field.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			jTextField1.setText(file.getPath());
		}
	}

	
	/**
	 * 遍历目录
	 * @param dir
	 * @return
	 */
	public static Vector search(File dir) {
		// Only direct children are examined; subdirectories are not walked, and opening one in
		// searchFile fails and is reported there.
		File[] files = dir.listFiles();
		Vector vec = new Vector();
		// listFiles() returns null when dir is not a readable directory
		if (files == null) {
			return vec;
		}
		// One Vector is shared by all files, so duplicates are dropped across the whole directory
		// and first-seen order is kept until the caller sorts.
		for(int i = 0; i < files.length; i ++) {
			searchFile(files[i], vec);
		}
		return vec;
	}
	
	
	/**
	 * 查找文件
	 * @param file
	 * @param vec
	 */
	private static void searchFile(File file, Vector vec) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), CHARSET));
			String line = null;
			while ((line = in.readLine()) != null) {
				int pos = line.indexOf(MARK);
				if (pos != -1) {
					// Example: for the line <g fileInfo="a.svg" x="1">, temp is fileInfo="a.svg"
					// x="1">, the first token is fileInfo= and the second is a.svg.
					String temp = line.substring(pos);
					StringTokenizer tokens = new StringTokenizer(temp, SEP);
					tokens.nextToken();
					// If the line ends before another token, nextToken throws and the outer catch
					// stops reading the rest of this file; values already added are kept.
					String prim = tokens.nextToken();
					if(!vec.contains(prim)) {
						vec.add(prim);
					}
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Main method
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		PrimNameSearch frame = new PrimNameSearch();
		//定位frames在合适的位置;
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Centres the frame, clamping the size used for this calculation to the screen; for
		// example a 1920x1080 screen and a 400x300 frame give location (760, 390).
		frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}
}
