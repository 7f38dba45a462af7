/*
 * Captures the current picture as a JPEG and uploads it by FTP to a server configured in
 * reportImage.properties, for the study and pwrflow applications only. A modal dialog lets the
 * user pick one of four report slots. The file name joins the application's prefix, a formatted
 * current time and the slot code. The image is written locally under that name, uploaded to the
 * configured save directory, then deleted locally; server settings are loaded once into a shared
 * static Properties at class initialization.
 */
package syrilia.browser.viewctrls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kits.kit.Tool;

import menueditor.EditMenuItem;

import org.apache.commons.net.ftp.FTPClient;

import syrilia.IBrowser;
import syrilia.tools.FTPTool;

import support.SystemConfig;

public class ReportPicImage extends ViewControllerBase {

	/**
	 * Set to the same browser that is passed to the base constructor.
	 */
	public IBrowser browser;
	private static final String STUDY = "study";
	private static final String PWRFLOW = "pwrflow";
	private static final String STUDY_HEAD = "STU";
	private static final String PWRFLOW_HEAD = "PWR";
	private static final String ERROR = "ERR";

	private static final int SAVEMONTH = 1;

	private static final String profilename = "reportImage.properties";

	private static final String PROPERTY_SERVER_ADDR = "SERVER_ADDR";
	private static final String PROPERTY_SAVE_DIR = "SAVE_DIR";
	private static final String PROPERTY_USERNAME = "USERNAME";
	private static final String PROPERTY_PASSWORD = "PASSWORD";

	/**
	 * Shared by all instances and filled once by the static initializer; if loading fails it stays
	 * empty and every server getter returns null.
	 */
	private static Properties property = new Properties();

	static {
		initProperty();
	}

	public ReportPicImage(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
		this.browser = browser;
	}

	private static void initProperty() {
		InputStream inputStream = null;

		try {
			inputStream = SystemConfig.getConfigFileInputStream(profilename);
			property.load(inputStream);
		} catch (IOException e1) {
			// Only IOException is caught; the message is printed and the class still initializes
			// with empty settings.
			System.out.println("Fail to load " + profilename);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		sendReportPicImage(browser);
	}

	public static void sendReportPicImage(IBrowser browser) {
		String type = browser.getAppName();
		// getAppName is compared with equals, so a null name throws; any other name only shows a
		// warning.
		if (type.equals(STUDY) || type.equals(PWRFLOW)) {
			showSelectDialog(browser, type);
		} else {
			JOptionPane.showMessageDialog(browser.getAncestorFrame(), "当前BOB无效。操作失败！", "提示",
					JOptionPane.WARNING_MESSAGE);
		}

	}

	private static String getReportPicImageServerAddress() {
		return property.getProperty(PROPERTY_SERVER_ADDR);
	}

	private static String getReportPicImageServerSavePath() {
		return property.getProperty(PROPERTY_SAVE_DIR);
	}

	private static String getReportPicImageServerUserName() {
		return property.getProperty(PROPERTY_USERNAME);
	}

	private static String getReportPicImageServerUserPassword() {
		return property.getProperty(PROPERTY_PASSWORD);
	}

	private static String getImageFileName(String s, String type) {
		String filename = "";
		String head;
		if (type.equals(STUDY)) {
			head = STUDY_HEAD;
		} else if (type.equals(PWRFLOW)) {
			head = PWRFLOW_HEAD;
		} else {
			head = ERROR;
		}
		// Joins the three-letter head, Tool.getFormatTime of the current time with format code 3,
		// and the slot code; an unknown type gets the ERR head.
		filename = head
				+ Tool.getFormatTime(System.currentTimeMillis(),
						(byte) 3) + s;
		return filename;
	}

	private static void sendReportPicImage(IBrowser browser, String filename) {
		File f = new File(filename);
		// The JPEG is written to a path relative to the working directory, using the bare file
		// name.
		browser.paintToJpgFile(f);

		String serverAddr = getReportPicImageServerAddress();
		String serverUser = getReportPicImageServerUserName();
		String serverPwd = getReportPicImageServerUserPassword();
		// The save directory and file name are joined with no separator, so SAVE_DIR needs a
		// trailing one; a missing property yields a path starting with null.
		String serverpath = getReportPicImageServerSavePath() + filename;
		String filepath = f.getPath();

		FTPTool.putFile(serverAddr, serverUser, serverPwd, serverpath, filepath);
		f.delete();

	}

	@SuppressWarnings("unused")
	private static void delServerImageFile(FTPClient ftpClient,
			String serverPath, int intervalMon, String DirPath)
			throws Exception {
	}

	// Compares the year/month digits that follow the 3-character prefix of both names
	private static boolean checkFileIsNeedDelete(String serverPath,
			int intervalMon, String FileName) {
		// Reads digits at positions 3–6 as a year and 7–8 as a month from both names and compares
		// them as month counts. For example, with the same year, FileName month 5, serverPath
		// month 3 and interval 1, 5 > 3 + 1 gives true. A short or non-numeric name falls into the
		// catch and returns false.
		boolean needDelete = false;
		try {
			int sy = Integer.parseInt(FileName.substring(3, 7));
			int sm = Integer.parseInt(FileName.substring(7, 9));

			int cy = Integer.parseInt(serverPath.substring(3, 7));
			int cm = Integer.parseInt(serverPath.substring(7, 9));

			if (sy * 12 + sm > cy * 12 + cm + intervalMon) {
				needDelete = true;
			}
		} catch (Exception e) {

		}
		return needDelete;
	}

	private static void showSelectDialog(final IBrowser browser,
			final String bobname) {
		final JDialog dialog = new JDialog(browser.getAncestorFrame(),
				"报告截图对话框", true);

		final JRadioButton reportAA = new JRadioButton("操作前");
		final JRadioButton reportAB = new JRadioButton("操作后");
		final JRadioButton reportBA = new JRadioButton("操作前");
		final JRadioButton reportBB = new JRadioButton("操作后");

		final JPanel reportPanelA = new JPanel();
		final JPanel reportPanelB = new JPanel();
		final JButton submit = new JButton("确定");
		final JButton cancle = new JButton("取消");
		cancle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		});
		// Slot codes: the first digit is 0 for report one and 1 for report two, the second is 1
		// for before the operation and 2 for after; reportAA is preselected and the group keeps
		// one selected, so s is always set.
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = "";
				if (reportAA.isSelected()) {
					s = "01";
				} else if (reportAB.isSelected()) {
					s = "02";
				} else if (reportBA.isSelected()) {
					s = "11";
				} else if (reportBB.isSelected()) {
					s = "12";
				}
				final String s1 = getImageFileName(s, bobname);
				sendReportPicImage(browser, s1);
				// Hiding rather than disposing ends the modal setVisible call in showSelectDialog;
				// the upload has already run on the event thread.
				dialog.setVisible(false);
			}
		});

		ButtonGroup group = new ButtonGroup();
		group.add(reportAA);
		group.add(reportAB);
		group.add(reportBA);
		group.add(reportBB);

		final JPanel contenPanel = new JPanel();
		final JPanel buttonPanel = new JPanel();

		dialog.getContentPane().add(contenPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		contenPanel.setLayout(new GridLayout());
		contenPanel.add(reportPanelA);
		contenPanel.add(reportPanelB);
		reportPanelA.setLayout(new GridLayout(2, 1));
		reportPanelB.setLayout(new GridLayout(2, 1));
		reportPanelA.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"报告一"));
		reportPanelB.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)),
				"报告二"));
		reportPanelA.add(reportAA);
		reportPanelA.add(reportAB);
		reportPanelB.add(reportBA);
		reportPanelB.add(reportBB);
		buttonPanel.add(submit);
		buttonPanel.add(cancle);

		dialog.setLocationRelativeTo(browser.getAncestorFrame());
		reportAA.setSelected(true);
		dialog.setSize(300, 150);
		// Blocks until Submit or Cancel hides the dialog, since it is modal.
		dialog.setVisible(true);
	}
}
