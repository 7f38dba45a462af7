/*
 * Lets the user export rows from one of two database views to a text or Excel file. The
 * YaoCe/BaoHu radio pair chooses both the properties file that lists the selectable columns and
 * the view that is queried. The format pair chooses the writer and keeps the path's extension in
 * step, and the browse button proposes a file name built from station, type and format. On
 * confirm, the selected columns and the optional station ID become a SELECT run inside a progress
 * dialog, and FileUtility writes the rows before the enclosing JDialog closes. Widgets are built
 * lazily by their getters, and the column list reads the type buttons, so the north panel must be
 * built first.
 */
package syrilia.picture.picturedataunite;

import agency.MidLayerAccessException;

import com.newmoon.basicClass.ListChooserPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import syrilia.SystemConfig;
import syrilia.svg.tools.FileChooserFactory;

import support.DataClient;
import support.FileUtility;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.ProgressTask;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * Used as the content of a UIPlainDialog, as main shows; stationID and stationName narrow the
 * export and the title to one station.
 */
public class ExportPanel extends UIPlainDialogPanel {

	private static final long serialVersionUID = -2431125105036028146L;
	private JLabel labelFile = null;
	private JLabel labelFormat = null;
	private JLabel labelType = null;
	private JPanel contentPanel = null;
	private JPanel panelFilePath = null;
	private JPanel panelFormat = null;
	private ListChooserPanel panelCenter = null;
	private JPanel panelNoth = null;
	private JPanel panelSouth = null;
	private JRadioButton radioBtnBaoHu = null;
	private JRadioButton radioBtnYaoCe = null;
	private JRadioButton radioBtnExcel = null;
	private JRadioButton radioBtnTxt = null;
	private JButton btnView = null;
	private JTextField txtFilePath = null;
	/**
	 * Null or empty means the query gets no WHERE filter and is sorted by station number instead.
	 */
	private String stationID = null;
	private String stationName = null;

	/**
	 * Created on the first browse click and then reused by every later click.
	 */
	private JFileChooser fileChoose = null;

	/**
	 * This is the default constructor
	 */
	public ExportPanel() {
		super();
		initialize();
	}

	/**
	 * Creates the panel for the given station
	 */
	public ExportPanel(String stationID, String stationName) {
		super();
		this.stationID = stationID;
		this.stationName = stationName;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(new Dimension(450, 430));
		this.setLayout(new BorderLayout());
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			// North must be added before center: getCenterPanel reads radioBtnBaoHu, which is only
			// created through getNothPanel, so swapping these lines throws a NullPointerException.
			contentPanel.add(getNothPanel(), BorderLayout.NORTH);
			contentPanel.add(getCenterPanel(), BorderLayout.CENTER);
			contentPanel.add(getSouthPanel(), BorderLayout.SOUTH);
		}
		return contentPanel;
	}

	/**
	 * 北面板
	 *
	 * @return 北面板
	 */
	private JPanel getNothPanel() {
		if (panelNoth == null) {
			panelNoth = new JPanel();
			FlowLayout layout = new FlowLayout();
			layout.setHgap(30);
			layout.setAlignment(FlowLayout.LEFT);
			panelNoth.setLayout(layout);
			labelType = new JLabel();
			labelType.setText("导出类型");
			labelType.setHorizontalAlignment(SwingConstants.CENTER);
			panelNoth.add(labelType);
			panelNoth.add(getRadioButtonYaoCe());
			panelNoth.add(getRadioButtonBaoHu());

			// The group makes the two type buttons exclusive; YaoCe starts selected, so the analog
			// properties file and view are the defaults.
			ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(getRadioButtonYaoCe());
			btnGroup.add(getRadioButtonBaoHu());
		}
		return panelNoth;
	}

	private JRadioButton getRadioButtonYaoCe() {
		if (radioBtnYaoCe == null) {
			radioBtnYaoCe = new JRadioButton();
			radioBtnYaoCe.setText("遥测");
			radioBtnYaoCe.setSelected(true);
			radioBtnYaoCe.addActionListener(new RadioBtnTypeActionListener());
		}
		return radioBtnYaoCe;
	}

	private JRadioButton getRadioButtonBaoHu() {
		if (radioBtnBaoHu == null) {
			radioBtnBaoHu = new JRadioButton();
			radioBtnBaoHu.setText("保护");
			radioBtnBaoHu.setSelected(false);
			radioBtnBaoHu.addActionListener(new RadioBtnTypeActionListener());
		}
		return radioBtnBaoHu;
	}

	private class RadioBtnTypeActionListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 *
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			radionBtnTypePerformed(event);

		}
	}

	/**
	 * Called by either type button's listener: empties the source list and sets the selected list
	 * to all columns configured for the type now chosen, so the selection is rebuilt from the new
	 * properties file.
	 */
	public void radionBtnTypePerformed(ActionEvent event) {
		getCenterPanel().setSourceData(new Vector());
		getCenterPanel().setSelectedData(getCenterPanelSelectList());
	}

	/**
	 * 中面板
	 *
	 * @return 中面板
	 */
	private ListChooserPanel getCenterPanel() {
		if (panelCenter == null) {
			panelCenter = new ListChooserPanel();
			panelCenter.setBorder(new TitledBorder(null, "选择要导出的列",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));
			panelCenter.setSelectedData(getCenterPanelSelectList());
		}
		return panelCenter;
	}

	/**
	 * Probes keys COL1..COLn, where n is the number of entries in the properties file, keeping
	 * each value found, trimmed, in key order. Example: entries COL1, COL2, COL4 and one other key
	 * give n=4, so COL1, COL2 and COL4 are returned, while a COL5 in that file would be missed.
	 */
	private Vector getCenterPanelSelectList() {
		Vector list = new Vector();
		Properties prop = null;
		List colList = new ArrayList();
		if (radioBtnBaoHu.isSelected()) {
			prop = SystemConfig
					.getConfigFileProperties("vw_import_propnt.properties");
		} else {
			prop = SystemConfig
					.getConfigFileProperties("vw_import_analog.properties");
		}
		for (int i = 0; i < prop.size(); i++) {
			if (prop.containsKey("COL" + (i + 1))) {
				colList.add("COL" + (i + 1));
			}
		}
		String key = null;
		for (Iterator iter = colList.iterator(); iter.hasNext();) {
			key = (String) iter.next();
			list.add(prop.getProperty(key).trim());
		}
		return list;
	}

	/**
	 * 南面板
	 *
	 * @return 南面板
	 */
	private JPanel getSouthPanel() {
		if (panelSouth == null) {
			panelSouth = new JPanel();
			panelSouth.setLayout(new BorderLayout());
			// The format row sits above the path row, and both stay below the column chooser.
			panelSouth.add(getFormatPanel(), BorderLayout.NORTH);
			panelSouth.add(getFilePathPanel(), BorderLayout.CENTER);
		}
		return panelSouth;
	}

	private JPanel getFormatPanel() {
		if (panelFormat == null) {
			panelFormat = new JPanel();
			FlowLayout layout = new FlowLayout();
			layout.setHgap(30);
			layout.setAlignment(FlowLayout.LEFT);
			panelFormat.setLayout(layout);
			labelFormat = new JLabel();
			labelFormat.setText("导出格式");
			labelFormat.setHorizontalAlignment(SwingConstants.CENTER);
			panelFormat.add(labelFormat);
			panelFormat.add(getRadioButtonTxt());
			panelFormat.add(getRadioButtonExcel());

			ButtonGroup btnGroup = new ButtonGroup();
			btnGroup.add(getRadioButtonTxt());
			btnGroup.add(getRadioButtonExcel());
		}
		return panelFormat;
	}

	private JRadioButton getRadioButtonTxt() {
		if (radioBtnTxt == null) {
			radioBtnTxt = new JRadioButton();
			radioBtnTxt.setText("txt格式");
			radioBtnTxt.setSelected(true);
			radioBtnTxt.addActionListener(new RadioBtnFormatActionListener());
		}
		return radioBtnTxt;
	}

	private JRadioButton getRadioButtonExcel() {
		if (radioBtnExcel == null) {
			radioBtnExcel = new JRadioButton();
			radioBtnExcel.setText("excel格式");
			radioBtnExcel.setSelected(false);
			radioBtnExcel
					.addActionListener(new RadioBtnFormatActionListener());
		}
		return radioBtnExcel;
	}

	private class RadioBtnFormatActionListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 *
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			radionBtnFormatPerformed(event);

		}
	}

	/**
	 * Keeps the path's extension in step with the chosen format: every ".xls" match becomes ".txt"
	 * for txt, and the reverse for Excel. Example: out.xls becomes out.txt. An empty field is left
	 * untouched.
	 */
	public void radionBtnFormatPerformed(ActionEvent event) {
		String txtPath = getTxtFilePath().getText();
		if (txtPath != null && txtPath.length() > 0) {
			if (getRadioBtnTxt().isSelected()) {
				if (txtPath.indexOf(".xls") != -1) {
					txtPath = txtPath.replaceAll(".xls", ".txt");
				}
			} else if (getRadioBtnExcel().isSelected()) {
				if (txtPath.indexOf(".txt") != -1) {
					txtPath = txtPath.replaceAll(".txt", ".xls");
				}
			}
			getTxtFilePath().setText(txtPath);
		}
	}

	private JPanel getFilePathPanel() {
		if (panelFilePath == null) {
			panelFilePath = new JPanel();
			FlowLayout layout = new FlowLayout();
			layout.setHgap(30);
			layout.setAlignment(FlowLayout.LEFT);
			panelFilePath.setLayout(layout);
			labelFile = new JLabel();
			labelFile.setText("导出文件");
			labelFile.setHorizontalAlignment(SwingConstants.CENTER);
			panelFilePath.add(labelFile);
			panelFilePath.add(getFilePathTextField());
			panelFilePath.add(getViewButton());
		}
		return panelFilePath;
	}

	private JTextField getFilePathTextField() {
		if (txtFilePath == null) {
			txtFilePath = new JTextField();
			txtFilePath.setPreferredSize(new Dimension(200, 20));
			txtFilePath.setHorizontalAlignment(JTextField.LEFT);
		}
		return txtFilePath;
	}

	private JButton getViewButton() {
		if (btnView == null) {
			btnView = new JButton();
			btnView.setText("浏览");
			btnView.addActionListener(new BtnViewActionListener());
		}
		return btnView;
	}

	private class BtnViewActionListener implements ActionListener {

		/*
		 * (non-Javadoc)
		 *
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			BtnViewActionPerformed(event);

		}
	}

	/**
	 * Proposes a default file: base folder, then the station name (or 全部厂站 when it is empty), then
	 * the type label, then the extension. Example: station 北郊变 with BaoHu and Excel selected gives
	 * ...\北郊变保护.xls.
	 */
	public void BtnViewActionPerformed(ActionEvent event) {
		JFileChooser fileChooser = getJFileChooser();

		String savePath = "C://Documents and Settings\\";
		StringBuffer strBuff = new StringBuffer();
		strBuff.append(savePath);
		String name = "";
		String type = null;
		if (getRadioBtnBaoHu().isSelected()) {
			type = "保护";
		} else {
			type = "遥测";
		}
		String ext = "";
		if (getRadioBtnExcel().isSelected()) {
			ext = ".xls";
		} else {
			ext = ".txt";
		}
		strBuff.append((getStationName() != null && getStationName().length() > 0) ? getStationName()
				: "全部厂站");
		strBuff.append(type);
		strBuff.append(ext);
		fileChooser.setSelectedFile(new File(strBuff.toString()));

		// The return value of showOpenDialog isn't read; the path field takes the chooser's
		// selected file once the dialog closes.
		fileChooser.showOpenDialog(this);

		File selectFile = getJFileChooser().getSelectedFile();
		getTxtFilePath().setText(selectFile.getAbsolutePath());
	}

	private JFileChooser getJFileChooser() {
		if (fileChoose == null) {
			fileChoose = FileChooserFactory.getFileChooser_selectFile();
		}
		return fileChoose;
	}

	/**
	 * Title text: the station name, or 所有厂站 when the name is null or empty.
	 */
	public String getTitlePanelTitle() {
		if (getStationName() != null && getStationName().length() > 0) {
			return getStationName();
		} else {
			return "所有厂站";
		}

	}

	/**
	 * Fixed hint naming the steps in order: type, columns, then format and path.
	 */
	public String getTitleAddtionalInfo() {
		return "选择导出类型；选择导出列；选择导出格式和导出文件路径";
	}

	/**
	 * The export runs only when a path has been entered; otherwise a warning box is shown and
	 * nothing is queried. The query and the write both run inside the ProgressTask passed to
	 * UIProgressDialog.executeForeground.
	 */
	public void confirmActionProformed(ActionEvent event) {

		if (getTxtFilePath().getText() != null
				&& getTxtFilePath().getText().length() > 0) {
			UIProgressDialog.executeForeground(
					new ProgressTask() {
						public void run(UIProgressDialog arg0) {

							Vector dataVec = new Vector();
							Vector col = getCenterPanel().getSelectedData();
							String sql = null;
							StringBuffer sqlBuff = new StringBuffer();
							sqlBuff.append("SELECT ");
							// Joins the selected columns with commas and puts a space after the
							// last one. Example: [名称, 值] gives "SELECT 名称,值 ".
							for (int i = 0; i < col.size(); i++) {
								String colname = (String) col.get(i);
								if (i == col.size() - 1) {
									sqlBuff.append(colname.trim() + " ");
								} else {
									sqlBuff.append(colname.trim() + ",");
								}
							}
							// YaoCe reads the analog view and BaoHu the propnt view, matching the
							// properties files that supplied the column names.
							if (getRadioBtnYaoCe().isSelected()) {
								sqlBuff
										.append(" FROM psbob_realtime.vw_import_analog@oraweihu ");
							} else if (getRadioBtnBaoHu().isSelected()) {
								sqlBuff
										.append(" FROM psbob_realtime.vw_import_propnt@oraweihu ");
							}
							// With a station ID, only that station's rows are read; without one,
							// all rows are read and ordered by 厂站编号. Example: ID BeiJiaoBian
							// appends WHERE 厂站编号='BeiJiaoBian'.
							if (getStationID() != null
									&& getStationID().length() > 0) {
								// 转义单引号，防止拼接的SQL被篡改
								sqlBuff.append("WHERE 厂站编号='"
										+ getStationID().replace("'", "''") + "'");
							} else {
								sqlBuff.append("ORDER BY 厂站编号 ");
							}

							sql = sqlBuff.toString();
							System.out.println("SQL Statement :" + sqlBuff.toString());
							// If the query fails, the trace is printed, an error is shown and no
							// file is written.
							try {
								dataVec = DataClient.RDBCommand(sql);
							} catch (MidLayerAccessException e) {
								e.printStackTrace();
								JOptionPane.showMessageDialog(ExportPanel.this,
										"查询数据失败，未导出文件", "错误",
										JOptionPane.ERROR_MESSAGE);
								return;
							}
							// The same column list used in the SELECT is handed to the writer
							// along with the rows, so names and values keep one order.
							writeFile(col, dataVec);
						}
					},
				
					null, "导出文件", "正在处理数据，请等待...", false, false);
		} else {
			JOptionPane.showMessageDialog(this, "请选择导出文件路径", "警告",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	public static void dealyProgressDialog() {
	}

	/**
	 * Picks the writer from the format button, then closes the nearest JDialog ancestor when the
	 * writer returns true; both writers here return true on a normal return, so a finished export
	 * closes the dialog.
	 */
	public void writeFile(Vector col, Vector dataVec) {
		boolean isClose = false;
		if (radioBtnTxt.isSelected()) {
			isClose = writeFileWithTXT(col, dataVec);
		} else if (radioBtnExcel.isSelected()) {
			isClose = writeFileWithExcel(col, dataVec);
		}
		if (isClose) {
			JDialog dlg = (JDialog) SwingUtilities.getAncestorOfClass(
					JDialog.class, this);
			dlg.dispose();
		}
	}

	public boolean writeFileWithTXT(Vector col, Vector data) {
		FileUtility.exportDataToTextFile(data, col, getTxtFilePath().getText());
		return true;
	}

	public boolean writeFileWithExcel(Vector col, Vector data) {
		FileUtility.exportDataToExcelFile(data, col, getTxtFilePath().getText());
		return true;
	}

	/**
	 * Replaces null with an empty string and stores it, so callers need only the length check.
	 */
	public String getStationID() {
		if (stationID == null || stationID.length() <= 0) {
			stationID = "";
		}
		return stationID;
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	/**
	 * Same normalisation as getStationID: null becomes an empty string and is stored.
	 */
	public String getStationName() {
		if (stationName == null || stationName.length() <= 0) {
			stationName = "";
		}
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * The getters below return the fields as they are, which are null until the matching lazy
	 * builder has run; each setter only reassigns its field and does not put the new component
	 * into the layout.
	 */
	public JButton getBtnView() {
		return btnView;
	}

	public void setBtnView(JButton btnView) {
		this.btnView = btnView;
	}

	public JLabel getLabelFile() {
		return labelFile;
	}

	public void setLabelFile(JLabel labelFile) {
		this.labelFile = labelFile;
	}

	public JLabel getLabelFormat() {
		return labelFormat;
	}

	public void setLabelFormat(JLabel labelFormat) {
		this.labelFormat = labelFormat;
	}

	public JLabel getLabelType() {
		return labelType;
	}

	public void setLabelType(JLabel labelType) {
		this.labelType = labelType;
	}

	public ListChooserPanel getPanelCenter() {
		return panelCenter;
	}

	public void setPanelCenter(ListChooserPanel panelCenter) {
		this.panelCenter = panelCenter;
	}

	public JPanel getPanelFilePath() {
		return panelFilePath;
	}

	public void setPanelFilePath(JPanel panelFilePath) {
		this.panelFilePath = panelFilePath;
	}

	public JPanel getPanelFormat() {
		return panelFormat;
	}

	public void setPanelFormat(JPanel panelFormat) {
		this.panelFormat = panelFormat;
	}

	public JPanel getPanelNoth() {
		return panelNoth;
	}

	public void setPanelNoth(JPanel panelNoth) {
		this.panelNoth = panelNoth;
	}

	public JPanel getPanelSouth() {
		return panelSouth;
	}

	public void setPanelSouth(JPanel panelSouth) {
		this.panelSouth = panelSouth;
	}

	public JRadioButton getRadioBtnBaoHu() {
		return radioBtnBaoHu;
	}

	public void setRadioBtnBaoHu(JRadioButton radioBtnBaoHu) {
		this.radioBtnBaoHu = radioBtnBaoHu;
	}

	public JRadioButton getRadioBtnExcel() {
		return radioBtnExcel;
	}

	public void setRadioBtnExcel(JRadioButton radioBtnExcel) {
		this.radioBtnExcel = radioBtnExcel;
	}

	public JRadioButton getRadioBtnTxt() {
		return radioBtnTxt;
	}

	public void setRadioBtnTxt(JRadioButton radioBtnTxt) {
		this.radioBtnTxt = radioBtnTxt;
	}

	public JRadioButton getRadioBtnYaoCe() {
		return radioBtnYaoCe;
	}

	public void setRadioBtnYaoCe(JRadioButton radioBtnYaoCe) {
		this.radioBtnYaoCe = radioBtnYaoCe;
	}

	public JTextField getTxtFilePath() {
		return txtFilePath;
	}

	public void setTxtFilePath(JTextField txtFilePath) {
		this.txtFilePath = txtFilePath;
	}

	public void setContentPanel(JPanel contentPanel) {
		this.contentPanel = contentPanel;
	}

	/**
	 * Standalone launcher that shows the panel in a UIPlainDialog for one sample station.
	 */
	public static void main(String[] args) {
		UIPlainDialog uiPlainDialog = new UIPlainDialog();
		ExportPanel exportPanel = new ExportPanel();
		exportPanel.setStationID("BeiJiaoBian");
		exportPanel.setStationName("北郊变");
		uiPlainDialog.setTitle("导出选择");
		uiPlainDialog.addUIPlainDialogContent(exportPanel);
		uiPlainDialog.setVisible(true);

	}

}
