/*
 * Shows a dialog that lists the interval diagram for one key and generates or updates that diagram
 * as a picture file. The constructor lists the pictures already stored, then builds a one-row
 * table from the key's code and description. On confirm, a worker thread handles each checked row
 * in order: it opens a template or the existing picture in the shared SyriLia.newBaseFrame, draws
 * the title, legend and measurement block, stretches the borders to fit, and saves. The legend and
 * measurement borders are kept in fields between steps, so the drawing calls must run in that
 * order. At the end the frame is closed and disposed on the event thread.
 */
package syrilia.tools.autogeninterval.TJ;

import agency.MidLayerAccessException;
import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import agency.message.fileserv.FileServ;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.connect.Connector;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigRectangle;
import syrilia.filemanager.FileType;
import syrilia.networktopology.TopologyMethod;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 直流等其他间隔图
 * 
 */
public class DirectCurrent_AutoGenInterval extends UIPlainDialogPanel {
	private JScrollPane intervalScrollPane = null;

	private JTable intervalTable = null;
	private DefaultTableModel intervalTableModel = null;
	private BaseFrame baseFrame = null;
	/**
	 * File names in the region's interval display directory. Each row's picture name is checked
	 * against this list. If the listing throws, it stays the empty Vector, so in create mode every
	 * row is unlocked and in edit mode every row is locked.
	 */
	private Vector allPictrue = new Vector();
	private String currentEqui = null;
	private static int CREATE_MODE = 1;
	private static int EDIT_MODE = 2;
	private int mode;
	/**
	 * Measurement border of the picture being built, set by drawEquip or delefig and read back by
	 * the worker loop after drawEquip returns.
	 */
	private FigRectangle equipBorderFig = null;
	/**
	 * Interval border, cached by getPicBorder on its first lookup.
	 */
	private FigRectangle picBorderFig = null;
	/**
	 * Legend border, set by getPropntRect; drawEquip and the QH alignment read it afterwards.
	 */
	private FigRectangle propntBorderFig = null;

	private static Hashtable stNameHashtable = null;
	private String id;

	public DirectCurrent_AutoGenInterval(BaseFrame frame, String keyValue,
			int mode) {
		this.baseFrame = frame;
		this.id = keyValue;
		this.mode = mode;
		this.initData();
		this.initUI();
	}

	/**
	 * Fills allPictrue before initUI builds the table model, which looks up each picture name in
	 * it; a failed listing is only printed.
	 */
	private void initData() {
		try {
			allPictrue = FileServ.listFileName(DomainManager.getLocalDomain(),
					"data/graph/" + SystemConfig.getLocalRegion()
							+ "/display/interval",
					false);
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
	}

	private void initUI() {
		this.setLayout(null);
		this.setSize(new Dimension(707, 459));
		this.add(getIntervalScrollPane(), null);
	}

	public String getConfirmButtonText() {
		return "确定";
	}

	public String getCancelButtonText() {
		return "取消";
	}

	/**
	 * This method initializes intervalScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getIntervalScrollPane() {
		if (intervalScrollPane == null) {
			intervalScrollPane = new JScrollPane();
			intervalScrollPane.setBounds(new Rectangle(4, 47, 700, 410));
			intervalScrollPane.setViewportView(getIntervalTable());
		}
		return intervalScrollPane;
	}

	public String getCurrentEqui() {
		return currentEqui;
	}

	/**
	 * 设置
	 * 
	 * @param currentEqui
	 */
	public void setCurrentEqui(String currentEqui) {
		this.currentEqui = currentEqui;
	}

	/**
	 * This method initializes intervalTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getIntervalTable() {
		// Column 0 holds the TableBean and column 4 the sign; both get zero width so they stay in
		// the model but are not seen. The renderers take intervalScrollPane's background, so this
		// must be called after that field is assigned, as getIntervalScrollPane does before
		// setting the viewport.
		if (intervalTable == null) {
			intervalTable = new JTable(this.getIntervalTableModel());
			intervalTable.setRowHeight(20);
			intervalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			intervalTable.getColumnModel().getColumn(0).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(0).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(0).setPreferredWidth(0);

			intervalTable.getColumnModel().getColumn(1).setPreferredWidth(50);
			intervalTable.getColumnModel().getColumn(2).setPreferredWidth(300);
			intervalTable.getColumnModel().getColumn(3).setPreferredWidth(345);
			intervalTable.getColumnModel().getColumn(4).setMaxWidth(0);
			intervalTable.getColumnModel().getColumn(4).setMinWidth(0);
			intervalTable.getColumnModel().getColumn(4).setPreferredWidth(0);
			intervalTable.setRowSelectionAllowed(true);
			intervalTable.setColumnSelectionAllowed(false);
			DefaultTableCellRenderer renderer = new IntervalCellRender(
					intervalScrollPane.getBackground());
			BooleanRenderer boole = new BooleanRenderer(intervalScrollPane
					.getBackground());
			intervalTable.getColumnModel().getColumn(1).setCellRenderer(boole);
			for (int i = 2; i < intervalTable.getColumnCount(); i++) {
				intervalTable.getColumnModel().getColumn(i).setCellRenderer(
						renderer);
			}
		}
		return intervalTable;
	}

	/**
	 * This method initializes intervalTableModel
	 * 
	 * @return javax.swing.table.DefaultTableModel
	 */
	private DefaultTableModel getIntervalTableModel() {
		// Builds at most one row, and only when both the code and the description found for id are
		// non-empty; otherwise the table has no rows.
		if (intervalTableModel == null) {
			java.util.Vector data = new java.util.Vector();
			String keyId = SQLAction_jk.queryCodeByKeyValue(id + "");
			String title = SQLAction_jk.queryDescrByKeyValue(id + "");
			if (!keyId.equals("") && !title.equals("")) {
				Vector row = new Vector();
				String sign = "0";
				// Strips every '/' and then only the first '.', so a code "AB/1.2.3" becomes
				// "AB12.3" and the picture is named region + "." + "AB12.3" + the interval picture
				// suffix.
				String name = keyId.replaceAll("/", "");
				int pos = name.indexOf('.');
				if (pos != -1) {
					name = name.substring(0, pos) + name.substring(pos + 1);
				} // 去掉“点”
				String picName = SystemConfig.getLocalRegion() + '.'
						+ name + FileType.INTERVAL_PIC_TYPE.toString();

				// Sign "1" locks the row. In create mode the picture already exists, so there is
				// nothing to generate. In edit mode the picture is missing, so there is nothing to
				// edit. Any other mode leaves "0".
				if (mode == CREATE_MODE) {
					if (allPictrue.contains(picName)) {
						sign = "1";
					}
				} else if (mode == EDIT_MODE) {
					
					if (!allPictrue.contains(picName)) {
						sign = "1";
					} else {
						sign = "0";
					}
				}

				TableBean bean = new TableBean();
				bean.key = id;
				bean.picture = picName;
				bean.sign = sign;

				// Column order matters: the worker reads the bean from 0, the checkbox from 1, the
				// title from 2, the file name from 3, and every renderer and isCellEditable read
				// the sign from 4.
				row.add(bean);
				row.add(new Boolean(false));
				row.add(title);
				row.add(picName);
				row.add(sign);
				data.add(row);

			}
			java.util.Vector columnNames = new java.util.Vector();
			columnNames.add(" ");
			columnNames.add(" ");
			columnNames.add("公用信号描述");
			columnNames.add("间隔图名称");
			columnNames.add("标注");
			intervalTableModel = new IntervalTableModel();
			intervalTableModel.setDataVector(data, columnNames);
		}
		return intervalTableModel;
	}

	/**
	 * 已标注的行只读，描述、名称、标注列只读
	 */
	class IntervalTableModel extends DefaultTableModel {
		public IntervalTableModel() {
		}

		public IntervalTableModel(Object[][] object, Object[] title) {
			super(object, title);
		}

		/**
		 * Takes each column's class from row 0, so the Boolean in column 1 gets JTable's default
		 * checkbox editor.
		 */
		public Class getColumnClass(int col) {
			return getValueAt(0, col).getClass();
		}

		/**
		 * Only the checkbox column, and the hidden bean column, can be edited, and only on rows
		 * whose sign is not "1".
		 */
		public boolean isCellEditable(int row, int col) {
			String sign = (String) this.getValueAt(row, 4);
			boolean cell = true;
			if (sign.equals("1")) {
				cell = false;
			}
			// 描述、名称、标注列只读
			if (col == 2 || col == 3 || col == 4) {
				cell = false;
			}
			return cell;
		}
	}

	/**
	 * 为单元格加背景色
	 */
	class IntervalCellRender extends DefaultTableCellRenderer {
		Color bColor;

		public IntervalCellRender(Color bColor) {
			this.bColor = bColor;
		}

		/**
		 * Column 0 keeps the colours the superclass chose. Other columns are reset to the table's
		 * own colours, so the selection highlight does not show there. Locked rows (sign "1") are
		 * painted light blue with black text.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row,
				int cloumn) {
			Component c = super.getTableCellRendererComponent(table, color,
					isSelected, hasFocus, row, cloumn);
			// getValueAt(row,4)为标注列的值
			String sign = table.getValueAt(row, 4).toString();
			if (cloumn != 0) {
				super.setBackground(table.getBackground());
				super.setForeground(table.getForeground());
			}
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);

			}

			return c;
		}

	}

	/**
	 * 选择多选框,并且加背景色
	 */
	class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		Color bColor;

		public BooleanRenderer(Color bColor) {
			this.bColor = bColor;
			super.setHorizontalAlignment(CENTER);
		}

		/**
		 * Draws the checkbox column with the same locked-row colouring. A null value shows
		 * unchecked.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row,
				int cloumn) {
			String sign = table.getValueAt(row, 4).toString();
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if (sign.equals("1")) {
				super.setBackground(new Color(186, 201, 235));
				super.setForeground(Color.BLACK);
			}

			setSelected((color != null && ((Boolean) color).booleanValue()));
			return this;
		}

	}

	public String getTitle() {
		if (mode == EDIT_MODE) {
			return "修改间隔图";
		} else {
			return "自动生成间隔图";
		}
	}

	public String getTitlePanelTitle() {
		return "批量或者单独生成厂站间隔图";
	}

	public String getTitlePanelContent() {
		return "请在需生成的间隔图上打勾";
	}

	public String getHelpButtonText() {
		return "全选";
	}

	/**
	 * Count of checked rows the worker has processed, kept across confirms and read by
	 * confirmActionProformed after it starts the worker.
	 */
	int j = 0;

	/**
	 * Drawing and saving run on a separate thread. openIntervalTemplet uses
	 * SwingUtilities.invokeAndWait, which throws an Error when called on the event thread.
	 */
	public void confirmActionProformed(ActionEvent e) {
		super.confirmActionProformed(e);
		this.currentEqui = null;

		final Thread thread = new Thread(new Runnable() {
			private int k;

			public void run() {
				// Stays true while pictures are generated, and is reset once the loop ends, while
				// the close and message runnables may still be waiting on the event queue.
				TopologyMethod.sampleSave = true;

				FileInfo templetInfo = new FileInfo(
						AutoGenIntervalDefines_jk.getDcIntervalTempletPath());
				for (int i = 0; i < intervalTableModel.getRowCount(); i++) {

					try {

						// Any exception while handling a row is printed, and the loop goes on with
						// the next row.
						TableBean bean = (TableBean) intervalTableModel
								.getValueAt(i, 0);

						boolean selected = ((Boolean) intervalTableModel
								.getValueAt(i, 1)).booleanValue();
						if (selected) {
							j++;

							// Create mode starts from the DC interval template. Edit mode reopens
							// the stored picture named in column 3. Either way the picture ends up
							// in SyriLia.newBaseFrame.
							if (mode == CREATE_MODE) {
								openIntervalTemplet(templetInfo);
							} else {
								String filePath = intervalTableModel
										.getValueAt(i, 3).toString();
								openIntervalTemplet(new FileInfo(filePath));
							}

							String name = (String) intervalTableModel
									.getValueAt(i, 2);
							DrawPanel drawPanel = SyriLia.newBaseFrame
									.getDrawPanel();
							if (mode == CREATE_MODE) {
								// Passes the calling frame's picture name with the 返回主站 label, the
								// same legend tag that delefig keeps when a picture is edited.
								IntervalConfig
										.createFigPoke(
												drawPanel,
												baseFrame.getPictureName(),
												"返回主站");
							}
							if (mode == EDIT_MODE) {
								// In edit mode, clears the generated content from the reopened
								// picture so that the title, legend and measurements below are
								// drawn fresh.
								delefig();
							}

							try {
								// 添加图形名称
								drawTitle(drawPanel, name);
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								// 添加图例信息
								IntervalConfig
										.drawPropnt(
												getPropntRect(drawPanel),
												drawPanel,
												bean.key,
												2);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if ("QH".equals(SystemConfig.getLocalRegion()))// 针对青海进行整体布置之后将图例和图形整理为一体
							{
								// Makes the interval border and the legend border end at the same
								// bottom, moving whichever is higher down to the lower one. For
								// example, bottoms of 800 and 900 both become 900.
								if (getPicBorder(drawPanel).getRightLowY() >= propntBorderFig
										.getRightLowY()) {
									FigRectangle tmprec = propntBorderFig;
									tmprec.setRightLowY(getPicBorder(
											drawPanel).getRightLowY());
									tmprec.adjust();
								} else {
									getPicBorder(drawPanel).setRightLowY(
											propntBorderFig.getRightLowY());
									getPicBorder(drawPanel).adjust();
								}

								drawPanel.setPreferredSize(new Dimension(
										(int) drawPanel.getFileProperty()
												.getDrawPanelWidth(),
										(int) drawPanel.getFileProperty()
												.getDrawPanelHeight()));
							}

							try {
								// 添加量测数据
								drawEquip(drawPanel, bean.key);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Same bottom alignment between the interval border and the
							// measurement border that drawEquip has just resized, followed by a
							// reset of the panel's preferred size.
							if (getPicBorder(drawPanel).getRightLowY() >= equipBorderFig
									.getRightLowY()) {
								FigRectangle tmprec = equipBorderFig;
								tmprec.setRightLowY(getPicBorder(drawPanel)
										.getRightLowY());
								tmprec.adjust();
							} else {
								getPicBorder(drawPanel).setRightLowY(
										equipBorderFig.getRightLowY());
								getPicBorder(drawPanel).adjust();
							}
							drawPanel.setPreferredSize(new Dimension(
									(int) drawPanel.getFileProperty()
											.getDrawPanelWidth(), (int) drawPanel
											.getFileProperty()
											.getDrawPanelHeight()));
							try {
								// 保存间隔图
								FileInfo file = new FileInfo(
										intervalTableModel.getValueAt(i, 3)
												.toString());

								boolean flag = SaveOpenMethod.save(drawPanel,
										file, InetAddress.getLocalHost()
												.getHostName());
								System.out.println("保存文件返回结果 ："
										+ flag + file.getFileName());

							} catch (UnknownHostException e1) {
								e1.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				

				// Once every row is done, closes and disposes the shared frame and clears
				// SyriLia.newBaseFrame, so the next openIntervalTemplet builds a new one.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// 生成完毕后关闭间隔图窗口
						if (SyriLia.newBaseFrame != null
								&& SyriLia.newBaseFrame.getDrawPanel() != null)
						{		
							SyriLia.newBaseFrame
									.closeCurrentPicture();
							SyriLia.numberWindows--;
							SyriLia.baseFrameVector
									.remove(SyriLia.newBaseFrame);
							SyriLia.newBaseFrame.dispose();
							SyriLia.newBaseFrame = null;
						}
					}
				});
				TopologyMethod.sampleSave = false;
				SwingUtilities.invokeLater(new Runnable() {// 提示信息

							@Override
							public void run() {
								JOptionPane.showMessageDialog(null, "间隔图生成完毕...");
							}
						});
			}
		});
		// The worker is started from the event queue, not directly here.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				thread.start();
			}
		});
		// Pauses the calling thread 500 ms whenever j is even at this point.
		if (j % 2 == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * 在图形顶部居中显示标题
	 * 
	 * @param panel
	 * @param title
	 */
	public static void drawTitle(DrawPanel panel, String title) {

		// Centres the text: x = (panel width − text width) / 2. A 1000-wide panel and a 200-wide
		// title give x = 400. The title uses the configured title font.
		FontMetrics metrics = panel.getFontMetrics(new Font(
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD() ? Font.BOLD
						: Font.PLAIN, AutoGenIntervalDefines_jk
						.getTitleFontSize()));
		int width = metrics.stringWidth(title);
		PicRobotMethod.create_Textbox(panel, (panel.getFileProperty()
				.getDrawPanelWidth() - width) / 2f,
				AutoGenIntervalDefines_jk.getTitleY(), title,
				AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor());

	}

	/**
	 * 从数据库中查询量测信息，并在量测边界内绘制名称和动态值
	 * 
	 * @param panel
	 * @param keyValue
	 */
	private void drawEquip(DrawPanel panel, String keyValue) {

		// Takes the figure tagged 量测边界 from the template. If several carry the tag, the last one
		// wins. If none is found and the field is still null, nothing is drawn.
		ArrayList allFig = panel.getManager().getAllFigs();
		for (int i = 0; i < allFig.size(); i++) {
			Fig fig = (Fig) allFig.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null
						&& ((String) obj)
								.equals("量测边界")) {
					equipBorderFig = (FigRectangle) fig;
				}
			}
		}
		// 根据keyId 查询量测端口
		Vector measureNames = SQLAction_jk.queryCurrentMeasure(keyValue);

		if (null == equipBorderFig) {
			return;
		} else {
			// Outside QH, the measurement border is moved to start 10 units below the legend
			// border's bottom, provided a legend border is known.
			if (!"QH".equals(SystemConfig.getLocalRegion()))// 青海的图例和图形会整体一个tab布置
			{
				if (null != propntBorderFig) {
					// 调整位置与图例相连
					equipBorderFig.setLeftTopY(propntBorderFig.getRightLowY()
							+ 10);
					equipBorderFig.adjust();
				}

			}
		}
		FigRectangle rect = equipBorderFig;
		float refX = rect.getX();
		float refY = rect.getY();
		System.out.println("量测_" + "x" + refX + " _y = " + refY);
		System.out.println("量测边界：" + "H=" + rect.getH());
		SVGExchangeAttribute svgAttr = new SVGExchangeAttribute();
		svgAttr.setStokeColor(rect.getOriginalColor());
		svgAttr.setLineWidth(rect.getLineWidth());
		svgAttr.setLineStyle(rect.getLineStyle());

		// Two-column grid inside the border. With left x 100 and width 400, even entries put the
		// name at 110 and the value at 210, and odd entries put them at 310 and 410.
		float tempX = equipBorderFig.getLeftTopX();
		float w = equipBorderFig.getW();
		float currentX = tempX + 10;
		float currentX_value = tempX + w / 4 + 10;
		float currentY = refY + 10;


		// Header about 40 left of the border's centre, a separator 30 below it, then the first
		// measurement row 10 further down.
		PicRobotMethod.create_Textbox(panel, tempX + w / 2 - 40, currentY,"量测信息", AutoGenIntervalDefines_jk.getEquipFontName(),
				AutoGenIntervalDefines_jk.getEquipFontSize(),
				AutoGenIntervalDefines_jk.getEquipIsBOLD(),
				AutoGenIntervalDefines_jk.getEquipIsITALIC(),
				AutoGenIntervalDefines_jk.getEquipIsVertical(),
				AutoGenIntervalDefines_jk.getEquipFontColor());
		currentY += 30;
		PicRobot.create_Line(panel, equipBorderFig.getLeftTopX() + 2,currentY, equipBorderFig.getRightLowX()- 2, currentY, svgAttr);
		currentY += 10;
		for (int i = 0; i < measureNames.size(); i++) {
			
			if (i % 2 == 0) {
				currentX = tempX + 10;
				currentX_value = tempX + w / 4 + 10;
			} else if (i % 2 == 1) {
				currentX = tempX + w / 2 + 10;
				currentX_value = tempX + w / 4 * 3 + 10;
			}
			// A new row starts every second entry, 40 units down: entries 0 and 1 share a row, and
			// entry 2 starts the next one.
			if (i != 0 && i % 2 == 0) {
				currentY += 40;
			}
			// Element 1 of each result row is the label. Only the part after its last '/' is kept,
			// and then the first '.' is removed, as for picture names.
			StringBuffer buffer = new StringBuffer(((Vector) measureNames.get(i)).get(1)
					.toString());
			if(buffer.lastIndexOf("/")!=-1)
			{
				buffer = new StringBuffer(buffer.substring(buffer.lastIndexOf("/") + 1));
			}
			
			int temp = buffer.toString().indexOf('.');
			if (temp != -1) {
				buffer = new StringBuffer(buffer.substring(0, temp)
						+ buffer.substring(temp + 1));
			} // 去掉“点”

			PicRobotMethod.create_Textbox(panel, currentX, currentY, buffer
					.toString(), AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical(),
					AutoGenIntervalDefines_jk.getEquipFontColor());

			// Each value is a dynamic text box starting as "*". It is bound to the derived "value"
			// key of element 0 and shown with a dot length of 2.
			FigDTextbox PointValue = PicRobotMethod.create_DTextbox(panel,
					currentX_value, currentY, "*",
					AutoGenIntervalDefines_jk.getEquipFontName(),
					AutoGenIntervalDefines_jk.getEquipFontSize(),
					AutoGenIntervalDefines_jk.getEquipIsBOLD(),
					AutoGenIntervalDefines_jk.getEquipIsITALIC(),
					AutoGenIntervalDefines_jk.getEquipIsVertical());

			PointValue.setRecordname(new KeyID(((Vector) measureNames.get(i))
					.get(0).toString()).deriveID("value").getKeyID());
			PointValue.setDotLength(2);
		}
		// currentY is the border's y plus 50, plus 40 for each extra row, so the fixed 200-unit
		// height is used only when that sum is exactly zero. Otherwise the border ends 40 below
		// the last row.
		if (currentY == 0) {
			equipBorderFig
					.setRightLowY(equipBorderFig.getLeftTopY() + 200);
		} else {
			equipBorderFig.setRightLowY(currentY + 40);
		}

		equipBorderFig.adjust();
	}

	/**
	 * Scans for the figure tagged 间隔图边界 only while picBorderFig is null. After a match, every call
	 * returns the cached figure without looking at the panel again.
	 */
	private FigRectangle getPicBorder(DrawPanel panel) {

		if (picBorderFig == null) {

			ArrayList allFig = panel.getManager().getAllFigs();
			for (int i = 0; i < allFig.size(); i++) {
				Fig fig = (Fig) allFig.get(i);
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (obj != null
							&& obj.toString().equals(
									"间隔图边界")) {
						picBorderFig = (FigRectangle) fig;
					}

				}
			}

		}
		return picBorderFig;

	}

	/**
	 * Edit mode: collects the figures to keep and deletes all others. Kept are the measurement,
	 * protection and interval borders, the legend figures tagged 光敏点 or 返回主站, and figures whose
	 * centre lies strictly inside the interval border. Unless IntervalConfig.isReDrawMeasure is
	 * set, figures centred inside the measurement border are kept too.
	 */
	private void delefig() {
		ArrayList all = SyriLia.newBaseFrame.getDrawPanel()
				.getManager().getAllFigs();
		ArrayList temp = new ArrayList();
		ArrayList result = new ArrayList();
		FigRectangle protecBorderFig = null;
		for (int i = 0; i < all.size(); i++) {
			Fig fig = (Fig) all.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj1 = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj1 != null
						&& obj1
								.toString()
								.equals(
										"量测边界")) {
					// When measurements are not redrawn, this border becomes equipBorderFig, which
					// the inside-the-border test below needs.
					if (!IntervalConfig.isReDrawMeasure) {
						equipBorderFig = (FigRectangle) fig;
					} else {
						((FigRectangle) fig).adjust();
					}
					result.add(fig);
				} else if (obj1 != null
						&& obj1
								.toString()
								.equals(
										"保护边界")) {
					result.add(fig);
				} else if (obj1 != null
						&& obj1
								.toString()
								.equals(
										"间隔图边界")) {
					protecBorderFig = (FigRectangle) fig;
					result.add(fig);
				}
				Object obj2 = fig.getFigsRelationship().getRelationHash().get(
						"图例属性");
				if (obj2 != null && (obj2.toString().equals("光敏点") || obj2.toString().equals("返回主站")))
				{
					result.add(fig);
				}

			}

		}
		for (int i = 0; i < all.size(); i++) {
			Fig fig = (Fig) all.get(i);
			// Strict comparisons: a figure whose centre lies exactly on the interval border's edge
			// is not kept by this test.
			if (fig.getCenterX() > protecBorderFig.getLeftTopX()
					&& fig.getCenterY() > protecBorderFig.getLeftTopY()
					&& fig.getCenterX() < protecBorderFig.getRightLowX()
					&& fig.getCenterY() < protecBorderFig.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (obj != null
							&& obj.toString().equals(
									"间隔图边界")) {
						// In QH, the border figure skips the measurement-border test as well; it
						// is still kept, since the first loop added it.
						if ("QH".equals(SystemConfig.getLocalRegion()))// 青海：跳过边框图形
						{
							continue;
						}
					} else {
						result.add(fig);
					}
				} else {
					result.add(fig);
				}
			}
			if (!IntervalConfig.isReDrawMeasure
					&& fig.getCenterX() > equipBorderFig.getLeftTopX()
					&& fig.getCenterY() > equipBorderFig.getLeftTopY()
					&& fig.getCenterX() < equipBorderFig.getRightLowX()
					&& fig.getCenterY() < equipBorderFig.getRightLowY()) {
				if (fig.getFigsRelationship() != null) {
					Object obj = fig.getFigsRelationship().getRelationHash()
							.get("间隔图模板属性");
					if (obj != null
							&& obj.toString().equals(
									"量测边界")) {
						continue;
					} else {
						result.add(fig);
					}
				} else {
					result.add(fig);
				}
			}
		}
		// Every figure not gathered in result is handed over for deletion.
		for (int i = 0; i < all.size(); i++) {
			Fig fig = (Fig) all.get(i);
			if (!result.contains(fig)) {
				temp.add(fig);
			}
		}
		processDeleteKeyPressed(temp);
		SyriLia.newBaseFrame.getDrawPanel().getManager().redraw();
		SyriLia.newBaseFrame.getDrawPanel().repaint();
		System.out.println(temp.size());
	}

	/*
	 * 将给定图形（含间隔内的图形）标记为删除并通知重绘
	 */
	protected void processDeleteKeyPressed(ArrayList selectedFigs) {
		// A bay is expanded into its member figures first, so deleting a bay also deletes what it
		// contains.
		ArrayList allSelectedFigs = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig selectedFig = (Fig) selectedFigs.get(i);
			if (selectedFig instanceof FigBay) { // 间隔图形
				// 将间隔里的内容也都加入到选择集合中去
				allSelectedFigs.addAll(((FigBay) selectedFig).getBayFigs());
			}
			allSelectedFigs.add(selectedFig);
		}

		ArrayList reDrawPanels = allSelectedFigs; // 重绘对象的集合
		Object keyID = null; // 要删除的对象

		// 根据选择的对象逐个删除
		for (int i = 0; i < allSelectedFigs.size(); i++) {
			Fig fig = (Fig) allSelectedFigs.get(i);
			Mode currentMode = SyriLia.newBaseFrame.getDrawPanel()
					.getManager().getModeManager().getCurrentMode();
			// In group-select mode, every figure in the mode's link grid is also marked as no
			// longer existing. This repeats for each deleted figure.
			if (currentMode instanceof GroupSelectMode) { // 如果当前为组对象选择方式,处理已经有的关联关系
				HisDBLink hisDBLink = ((GroupSelectMode) currentMode)
						.getHisDBLink();
				for (int p = 0; p < hisDBLink.getRow(); p++) {
					for (int q = 0; q < hisDBLink.getCol(); q++) {
						Fig refFig = (Fig) hisDBLink.getFig(p, q);
						if (refFig != null) {
							refFig.setExistFlag(false);
						}
					}
				}
			}
			// Connectors and connection points use their own flag setter; every other figure gets
			// setExistFlag(false).
			if (fig instanceof Connector) { // 删除连接线
				((Connector) fig).setExistFlagWhenOpen(false);
			} else if (fig instanceof FigConnectPoint) { // 删除连接点
				((FigConnectPoint) fig).setExistFlagWhenOpen(false);
			} else {
				fig.setExistFlag(false);
			}
			// 需要重新绘制
			Object rePaintObject = fig.getInformer();
			// Figures with an informer announce "exist" to its observers so that the view can
			// follow the change.
			if (rePaintObject != null) {
				((Observable) rePaintObject).notifyObservers("exist");
			}
		}
		// reDrawPanels is the same list as allSelectedFigs, so this empties the expanded selection
		// once it is no longer needed.
		reDrawPanels.clear();
	}

	/**
	 * 打开间隔图模板文件
	 * 
	 * @param file
	 */
	public static void openIntervalTemplet(final FileInfo file) {

		// Builds the shared frame on the event thread the first time, then places it at (-10000,
		// -1000), off screen, before showing it. The centred position worked out just before is
		// overwritten by this.
		if (SyriLia.newBaseFrame == null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame = new BaseFrame(
								null);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			SyriLia.newBaseFrame.setIntervalTemplet(true);
			// 首先设置BaseFrame大小及位置
			Dimension screenSize = StartApplication
					.getCurrentScreenSize();
			Dimension frameSize = SyriLia.newBaseFrame.getSize();

			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			// 居中
			SyriLia.newBaseFrame.setLocation(
					(screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			SyriLia.newBaseFrame.setLocation(-10000, -1000);
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {

						SyriLia.newBaseFrame.show();

					}
				});
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// 存在其他图形则先关掉
		if (SyriLia.newBaseFrame.getDrawPanel() != null) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						SyriLia.newBaseFrame
								.closeCurrentPicture();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {// 打开模板文件

						public void run() {
							SyriLia.newBaseFrame
									.openPerform(file, file.getSubSetName(),
											SyriLia.newBaseFrame
													.getGraphicsConfiguration(),
											"dis");
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public void cancelActionProformed(ActionEvent e) {
		super.cancelActionProformed(e);
	}

	/**
	 * Handles the 全选 button: checks every row whose sign is "0" and leaves locked rows unchecked.
	 */
	public void helpActionProformed(ActionEvent e) {

		for (int i = 0; i < getIntervalTableModel().getRowCount(); i++) {
			if (getIntervalTableModel().getValueAt(i, 4).toString()
					.equals("0")) {
				getIntervalTableModel().setValueAt(new Boolean(true), i, 1);
			}
		}
		getIntervalTable().repaint();
	}

	/**
	 * Linear search over all the layer manager's figures in baseFrame. Returns the first figure
	 * with a matching id, or null.
	 */
	private Fig getRealFig(long figId) {
		Fig fig = null;
		ArrayList all = baseFrame.getDrawPanel().getManager()
				.getLayManager().getAllFigs(false);
		for (int i = 0; i < all.size(); i++) {
			Fig figId2 = (Fig) all.get(i);
			if (figId2.getId() == figId) {
				fig = figId2;
				break;
			}
		}
		return fig;
	}

	/**
	 * Falls back to the figure id as text. If the figure has a database link, only the first
	 * record and its first field are used to build the KeyID.
	 */
	public String getKeyValue(long figID) {
		String keyID = figID + "";
		DBlinkage dBlinkage = baseFrame.getDrawPanel().getManager()
				.getLayManager().getDBLinkage(figID);
		if (dBlinkage != null) {
			Vector recordList = dBlinkage.getDBRecordlinkageList();
			if (recordList.size() > 0) {
				DBRecordlinkage dBRecordlinkage = (DBRecordlinkage) recordList
						.get(0);
				for (Iterator iterator = dBRecordlinkage.getDbFieldLinkage()
						.iterator(); iterator.hasNext();) {
					DBfieldlinkage dBfieldlinkage = (DBfieldlinkage) iterator
							.next();
					keyID = new KeyID(dBRecordlinkage.getTableID(),
							dBfieldlinkage.getFieldID(), dBRecordlinkage
									.getRecordID()).getKeyID();
					break;
				}
			}
		}
		return keyID;
	}

	/**
	 * 读取实时库厂站表（结果未存入表中）
	 * 
	 * @return Hashtable
	 */
	@SuppressWarnings("all")
	private static Hashtable getStNameHashtable() {
		if (null == stNameHashtable) {
			String keyID = "local,realtime,scada,null";
			Vector vecColumns = new Vector();
			vecColumns.add("id");
			vecColumns.add("name");
			vecColumns.add("code");
			Object readValues = null;
			try {
				DataClient.RTDBRead(keyID, "substation", vecColumns);
			} catch (MidLayerAccessException e1) {

				e1.printStackTrace();
			}
		}
		return stNameHashtable;
	}

	/**
	 * 获得保护图例
	 * 
	 * @param panel
	 * @return
	 */
	private FigRectangle getPropntRect(DrawPanel panel) {
		// Stores the last figure tagged 保护边界 in propntBorderFig. If none is found, it returns
		// whatever value the field already holds.
		ArrayList allFig = panel.getManager().getAllFigs();

		for (int i = 0; i < allFig.size(); i++) {
			Fig fig = (Fig) allFig.get(i);
			if (fig.getFigsRelationship() != null) {
				Object obj = fig.getFigsRelationship().getRelationHash().get(
						"间隔图模板属性");
				if (obj != null
						&& obj.toString().equals(
								"保护边界")) {
					propntBorderFig = (FigRectangle) fig;
				}
			}
		}
		return propntBorderFig;
	}

	/**
	 * 显示批量生成设置对话框
	 * 
	 * @param frame
	 * @param keyId
	 */
	public static void showCreateDialog(BaseFrame frame, String keyId) {
		// Create dialog: a modal dialog whose help button serves as select-all.
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		DirectCurrent_AutoGenInterval panel = new DirectCurrent_AutoGenInterval(
				frame, keyId, CREATE_MODE);
		dialog.addUIPlainDialogContent(panel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);
	}

	public static void showEditDialog(BaseFrame frame, String keyId) {
		// Edit dialog: same layout as create, but rows are locked when their picture is missing
		// and the confirm step reopens the stored files.
		UIPlainDialog dialog = new UIPlainDialog(frame, true);
		DirectCurrent_AutoGenInterval panel = new DirectCurrent_AutoGenInterval(
				frame, keyId, EDIT_MODE);
		dialog.addUIPlainDialogContent(panel);
		dialog.setHelpButtonVisible(true);
		dialog.setApplyButtonVisible(false);
		dialog.setVisible(true);

	}

	class TableBean {
		String key;
		String picture;
		String sign;
		boolean selected = false;
	}

}
