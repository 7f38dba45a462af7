/*
 * Builds a non-modal About dialog with a blue panel: a logo and HTML version text at the top, a
 * fixed organisation block at the bottom, and a clickable details label in the centre. The logo
 * and version strings are loaded once in a static block from classpath resources and are shared by
 * every instance, so the constructor only lays out components. initialize sizes the dialog and
 * fills it through getMainPanel, which builds a new panel on each call.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

import login.SplashPane;

import support.CustomUtilities;

public class AboutInfoDialog extends JDialog {

	private static final long serialVersionUID = 8831266136580721261L;

	private JPanel mainPanel = null;

	private JLabel sysNameAndVer = new JLabel();

	private JLabel comNameLabel = new JLabel();

	JPanel partInfoPanel = new JPanel();

	JLabel partInfoLabel = new JLabel();

	private static Icon logoIcon = null;

	private static String verType = null;

	private static String verNo = "";
	
	private static String upDateTime = "";

	static {
		// Runs once, when the class loads. The first line of the version file becomes verType. A
		// later line starting with 版本号： becomes verNo, and the last such line wins. A line that
		// trims to four digits, any character, two digits, any character, two digits becomes
		// upDateTime. Because the dot is unescaped it matches any character, so both 2011-03-15
		// and 2011.03.15 match.
		try {
			BufferedImage img = ImageIO.read(SplashPane.class
					.getResourceAsStream("kdbig.gif"));
			logoIcon = new ImageIcon(img);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AboutInfoDialog.class
							.getResourceAsStream("/version/picversion.txt")));
			verType = reader.readLine();
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				if (temp.startsWith("版本号：")) {
					// The whole line is stored, so verNo keeps its 版本号： prefix when it is shown in
					// the label.
					verNo = temp;
				}
				//时间日期
				if (Pattern.matches("\\d{4}.\\d{2}.\\d{2}", temp.trim())) {
					upDateTime = temp;
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a read failure the label shows no icon, and verNo and upDateTime keep their empty
			// defaults.
			logoIcon = null;
		}
	}

	public AboutInfoDialog(Frame owner) {
		// Passing false makes the dialog non-modal, so the owner frame stays usable while it is
		// open.
		super(owner, "关于", false);
		initialize();
	}

	/**
	 * 初始化类
	 * 
	 */
	private void initialize() {

		this.setSize(new Dimension(375, 240));
		this.setContentPane(getMainPanel());
		// Hiding instead of disposing lets the same dialog be shown again without rebuilding it.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		CustomUtilities.centerWindow(this);
		this.setResizable(false);
	}

	/**
	 * 获得主面板
	 * 
	 * @return 面板
	 */
	private JPanel getMainPanel() {

		mainPanel = new JPanel();

		mainPanel.setPreferredSize(new Dimension(350, 240));

		mainPanel.setLayout(new BorderLayout());

		CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.black, 1),
				BorderFactory.createEmptyBorder(5, 5, 5, 5));

		mainPanel.setBorder(compoundBorder);

		mainPanel.setBackground(new Color(63, 119, 176));

		sysNameAndVer.setForeground(Color.white);

		sysNameAndVer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		sysNameAndVer.setIcon(logoIcon);
		
		// HTML lets the JLabel span several lines, and each pair of <p> tags leaves a blank line
		// between the title, the version and the date.
		StringBuilder verInfo=new StringBuilder("<html>");
		verInfo.append("&nbsp;&nbsp;画面浏览器<p><p>");
		verInfo.append("&nbsp;&nbsp;");
		verInfo.append(verNo);
		verInfo.append(verType);
		verInfo.append("<p><p>");
		verInfo.append("&nbsp;&nbsp;最后修改日期：");
		verInfo.append(upDateTime);
		verInfo.append("</html>");
		
		sysNameAndVer.setText(verInfo.toString());

		sysNameAndVer.setVerticalTextPosition(SwingConstants.CENTER);

		comNameLabel.setForeground(Color.white);

		comNameLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		comNameLabel
				.setText("<html>Sample Institute<p>Sample Systems Ltd.<p>"
						+ "Copyright(c) 2010-2011</html>");

		comNameLabel.setVerticalAlignment(SwingConstants.BOTTOM);

		comNameLabel.setVerticalTextPosition(SwingConstants.BOTTOM);

		mainPanel.add(sysNameAndVer, BorderLayout.NORTH);

		mainPanel.add(comNameLabel, BorderLayout.SOUTH);

		mainPanel.add(partInfoPanel, BorderLayout.CENTER);

		partInfoPanel.setBackground(new Color(63, 119, 176));

		// With a null layout the label is placed only by setBounds: 165 px from the left, at the
		// top, 90 by 20 px.
		partInfoPanel.setLayout(null);

		partInfoPanel.add(partInfoLabel);

		partInfoLabel.setBounds(165, 0, 90, 20);

		partInfoLabel.setText("版本详细信息");

		partInfoLabel.setForeground(Color.white);

		// Clicks on this label are handled by an InfoAction listener.
		partInfoLabel.addMouseListener(new InfoAction());

		partInfoLabel.setToolTipText("点击查看版本的详细信息！");

		return mainPanel;
	}
}
