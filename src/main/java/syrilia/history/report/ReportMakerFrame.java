/*
 * Main window for building a report table. A wizard's template is turned into a ReportData of
 * positioned text boxes and lines, shown in a preview panel, and then edited through menu
 * commands. Every edit changes reportData and then calls setPreviewRD, which reloads both preview
 * panels from it, raises the figure id counter past every id already used, and rebuilds the data
 * column titles. Double clicks on the preview are scaled back to report coordinates and matched
 * against data cells to set a cell's data source. The preview command asks for a date and opens a
 * dialog for that day.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;
import syrilia.picture.BaseFrame;

/**
 * 报表制作窗口：用向导新建报表，在预览面板中显示表格，双击数据单元格定义其数据源，插入、删除列，
 * 改列宽，按日期预览历史报表。报表数据随画面保存（BaseFrame.rmf.reportData）。
 */
public class ReportMakerFrame extends JFrame {

	/**
	 * Replaced as a whole by setPreviewRD when a report is built; edits change it in place and
	 * then reload it.
	 */
	public ReportData reportData = new ReportData();
	public PreviewPanel previewPanel;
	/** 浏览方式的预览面板，与 previewPanel 共用报表数据 */
	public PreviewPanel previewPanelClone;
	/** 选项中可选的颜色 */
	Color[] colorLib = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
			Color.CYAN, Color.MAGENTA, Color.ORANGE, Color.PINK, Color.GRAY};
	/** 数据单元列的标题，按数据源的顺序 */
	String[] columnNames = new String[0];

	private boolean changeAllDataCol = false;
	/**
	 * Counter for figure ids. It starts at 1 and only grows, except that buildReport resets it.
	 */
	private long nextFigId = 1;
	private JLabel infoLabel = new JLabel(" ");
	private JScrollPane scrollPane = new JScrollPane();
	/** 报表文字图元量字宽用的画面画板 */
	private OuterLink link;

	public ReportMakerFrame(BaseFrame baseFrame) {
		super("报表制作");
		// Without a base frame, link stays null, so text figures get no drawing panel and this
		// frame is not registered on any base frame.
		if (baseFrame != null) {
			baseFrame.rmf = this;
			link = baseFrame.getDrawPanel();
		}
		previewPanel = new PreviewPanel(this, false);
		previewPanelClone = new PreviewPanel(this, true);
		previewPanel.setBackground(Color.BLACK);
		previewPanel.setPreferredSize(new Dimension(800, 600));
		previewPanel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					// The mouse position is divided by the panel's scale so it matches the
					// unscaled cell bounds. For example, at scale 2 a click at (300,200) tests
					// report point (150,100).
					defineDataSource(e.getX() / previewPanel.getScale(), e.getY() / previewPanel.getScale());
				}
			}
		});
		scrollPane.getViewport().add(previewPanel);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(infoLabel, BorderLayout.SOUTH);
		setJMenuBar(createMenuBar());
		setSize(820, 640);
		setLocationRelativeTo(baseFrame);
	}

	private JMenuBar createMenuBar() {
		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu("报表");
		addItem(menu, "新建报表...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newReport();
			}
		});
		addItem(menu, "插入列", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				insertCol();
			}
		});
		addItem(menu, "删除列", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeCol();
			}
		});
		addItem(menu, "列宽...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resizeCol();
			}
		});
		addItem(menu, "选项...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChangeOptionDialog dialog = new ChangeOptionDialog(ReportMakerFrame.this);
				dialog.setLocationRelativeTo(ReportMakerFrame.this);
				dialog.setVisible(true);
			}
		});
		addItem(menu, "预览...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview();
			}
		});
		bar.add(menu);
		return bar;
	}

	private static void addItem(JMenu menu, String text, ActionListener l) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(l);
		menu.add(item);
	}

	/** 新的图元编号 */
	public long figId() {
		// Returns the current id and then advances, so after a reset consecutive calls give 1, 2,
		// 3.
		return nextFigId++;
	}

	public void setInformation(String info) {
		infoLabel.setText(info);
	}

	public boolean getChangeAllDataCol() {
		return changeAllDataCol;
	}

	/** 改列宽时是否同时改所有数据列 */
	public void setChangeAllDataCol(boolean changeAllDataCol) {
		this.changeAllDataCol = changeAllDataCol;
	}

	/** 换用新的报表数据（新建或随画面打开） */
	public void setPreviewRD(ReportData rd) {
		// The panels are reloaded from the new data before the counter is raised, and the counter
		// is raised past every stored id so that no existing id is handed out again.
		reportData = rd;
		reload(previewPanel);
		reload(previewPanelClone);
		Vector ids = rd.getAllFigIds();
		for (int i = 0; i < ids.size(); i++) {
			// For example, with ids up to 37 present and the counter at 5, the counter ends at 38;
			// it never moves down here.
			nextFigId = Math.max(nextFigId, ((Long) ids.get(i)).longValue() + 1);
		}
		// Titles are rebuilt so columnNames stays in step with the data columns after inserts and
		// removals.
		columnNames = dataColumnTitles();
		previewPanel.repaint();
	}

	private void reload(PreviewPanel panel) {
		panel.rd = reportData;
		// Clearing before loadFigs keeps figures of the previous report from piling up in the
		// panel.
		panel.innerFigs.clear();
		panel.loadFigs();
		// 随画面打开的报表图元不带画板，重新挂上
		for (int i = 0; i < panel.innerFigs.size(); i++) {
			if (panel.innerFigs.get(i) != null) {
				((Fig) panel.innerFigs.get(i)).setOuterLink(link);
			}
		}
	}

	/** 报表中所有文字使用同一字体 */
	public void setAllFigsFont(Font font) {
		// The title, the note, every column title, every cell title and every data cell get the
		// font; each column also records it through setWordFont.
		setFont(reportData.tableTitle, font);
		setFont(reportData.tableNote, font);
		Vector cols = reportData.tabledata.reportTableCols;
		for (int i = 0; i < cols.size(); i++) {
			TableCol col = (TableCol) cols.get(i);
			col.setWordFont(font);
			setFont(col.colTitle, font);
			for (int j = 0; j < col.cellCols.size(); j++) {
				CellCol cellCol = (CellCol) col.cellCols.get(j);
				setFont(cellCol.cellTitle, font);
				for (int k = 0; k < cellCol.cellData.tableDatas.size(); k++) {
					setFont((FigTextbox) cellCol.cellData.tableDatas.get(k), font);
				}
			}
		}
		previewPanel.repaint();
	}

	private static void setFont(FigTextbox fig, Font font) {
		// Null figures, such as an absent title or note, are skipped.
		if (fig != null) {
			fig.setFont(font);
		}
	}

	/**
	 * 给新插入的列加列标题，标题占该列上边线下的第一行
	 *
	 * @param index 新列的插入位置
	 */
	public void addColTitle(DataTableCol col, int index, Font font, String title, int colType) {
		// Only the top line is read for position, so it must be set before this call. The column
		// type is overwritten as well.
		float x1 = col.topLine.getLineBeginX();
		float x2 = col.topLine.getLineEndX();
		float y = col.topLine.getLineBeginY();
		col.colTitle = new ColTitle(figId(), x1, y, x2, y + Param.defaultTableColHeight, Param.defaultColor,
				Param.defaultLineWidth, Param.defaultLineStyle, font, title, link);
		col.ColType = colType;
		// index is zero-based, so the message shows index + 1.
		setInformation("第" + (index + 1) + "列前插入了新列：" + title);
	}

	// ---------------------------------------------------------------- 新建（向导）

	private void newReport() {
		Template template = new Template();
		ReportWizardDialog wizard = new ReportWizardDialog(this, "报表制作向导", true, template);
		wizard.setLocationRelativeTo(this);
		wizard.setVisible(true);
		// 向导各步是模态对话框，全部关闭后模板才填好；未完成时没有表格列
		TemplateReportData data = template.templateReportData;
		// A null template or one with no columns means the wizard was left unfinished, so the
		// current report is kept.
		if (data == null || data.templateTableCols.isEmpty()) {
			return;
		}
		setPreviewRD(buildReport(data));
	}

	/**
	 * 按模板生成报表：标题；表格每列首行为列标题、次行为单元列标题，以下每个指标一行；备注。
	 * 数据单元格的数据源先为 "null"，双击单元格定义。
	 */
	private ReportData buildReport(TemplateReportData data) {
		// Ids restart at 1 because the old report is being replaced by the one built here.
		nextFigId = 1;
		// Width and height come from the wizard's params and fall back to the defaults when a
		// value is missing or not numeric.
		float colW = param(data.params, "colWidth", Param.defaultTableColWidth);
		float rowH = param(data.params, "colHeight", Param.defaultTableColHeight);
		Font font = Param.defaultFont;
		ReportData rd = new ReportData();
		// The title sits one row above the title anchor and is 400 units wide, in the base font
		// made bold and 4 points larger.
		rd.tableTitle = new FigTableTitle(figId(), Param.defaultTableTitleX, Param.defaultTableTitleY - rowH,
				Param.defaultTableTitleX + 400, Param.defaultTableTitleY, Param.defaultColor, Param.defaultLineWidth,
				Param.defaultLineStyle, new Font(font.getName(), Font.BOLD, font.getSize() + 4), data.title, link);
		// The number of data rows equals the longest content list among index cell columns; data
		// columns add none. For example, index cell columns with 3 and 5 names give 5 rows.
		int rows = 0;
		for (int i = 0; i < data.templateTableCols.size(); i++) {
			if (data.templateTableCols.get(i) instanceof TemplateIndexCol) {
				TemplateIndexCol indexCol = (TemplateIndexCol) data.templateTableCols.get(i);
				for (int j = 0; j < indexCol.templateCellCols.size(); j++) {
					rows = Math.max(rows, ((TemplateCellCol) indexCol.templateCellCols.get(j)).cellColContents.size());
				}
			}
		}
		float top = Param.defaultTableY;
		// Two extra rows hold the column title and the cell titles. For example, 5 rows at height
		// 20 put the bottom 140 below the top.
		float bottom = top + (rows + 2) * rowH;
		float x = Param.defaultTableX;
		Vector conditions = new Vector();
		for (int i = 0; i < data.templateTableCols.size(); i++) {
			Object tc = data.templateTableCols.get(i);
			TableCol col;
			String colTitle;
			Vector cells;
			if (tc instanceof TemplateIndexCol) {
				col = new IndexTableCol();
				// Any cell columns the new index column starts with are dropped, so only the
				// template's cell columns are added.
				col.cellCols.clear();
				colTitle = ((TemplateIndexCol) tc).colTitle;
				cells = ((TemplateIndexCol) tc).templateCellCols;
			} else {
				col = new DataTableCol();
				colTitle = ((TemplateDataCol) tc).colTitle;
				cells = ((TemplateDataCol) tc).templateCellCols;
			}
			// A column is one standard width per cell column, with a minimum of one. For example,
			// three cell columns at 80 make the column 240 wide.
			float w = colW * Math.max(1, cells.size());
			col.topLine = line(x, top, x + w, top);
			col.downLine = line(x, bottom, x + w, bottom);
			col.rightLine = line(x + w, top, x + w, bottom);
			// Only the first column gets a left line; each later column's left edge is drawn by
			// its neighbour's right line.
			if (i == 0) {
				col.leftLine = line(x, top, x, bottom);
			}
			col.colTitle = new ColTitle(figId(), x, top, x + w, top + rowH, Param.defaultColor, Param.defaultLineWidth,
					Param.defaultLineStyle, font, colTitle, link);
			col.colTitle.titleLine = line(x, top + rowH, x + w, top + rowH);
			for (int j = 0; j < cells.size(); j++) {
				TemplateCellCol tcc = (TemplateCellCol) cells.get(j);
				float cx = x + j * colW;
				CellCol cellCol = new CellCol();
				cellCol.cellTitle = new CellTitle(figId(), cx, top + rowH, cx + colW, top + 2 * rowH,
						Param.defaultColor, Param.defaultLineWidth, Param.defaultLineStyle, font, tcc.cellTitle, link);
				cellCol.cellTitle.titleLine = line(cx, top + 2 * rowH, cx + colW, top + 2 * rowH);
				// A divider is drawn at the right of every cell column except the last, whose
				// right edge is the column's right line.
				if (j < cells.size() - 1) {
					cellCol.rightLine = line(cx + colW, top + rowH, cx + colW, bottom);
				}
				Vector define = new Vector();
				for (int k = 0; k < rows; k++) {
					float y = top + (k + 2) * rowH;
					boolean index = col instanceof IndexTableCol;
					// Index cells show their template content and also use it as their data
					// source, with empty text past the end of the list. Data cells start with
					// empty text and the "null" source until they are defined.
					String text = index && k < tcc.cellColContents.size() ? tcc.cellColContents.get(k).toString() : "";
					FigTableData cell = new FigTableData(figId(), cx, y, cx + colW, y + rowH, Param.defaultColor,
							Param.defaultLineWidth, Param.defaultLineStyle, font, text, link);
					cell.setDBId(index ? text : "null");
					// The first row's top edge is the cell title's line, so only later rows draw
					// their own top line.
					if (k > 0) {
						cell.figTabledataTopLine = line(cx, y, cx + colW, y);
					}
					cellCol.cellData.tableDatas.add(cell);
					// One null entry per row is recorded, and only data columns add their vector,
					// so conditions holds one vector per data cell column, in order.
					define.add(null);
				}
				col.cellCols.add(cellCol);
				if (col instanceof DataTableCol) {
					conditions.add(define);
				}
			}
			rd.tabledata.reportTableCols.add(col);
			x += w;
		}
		rd.tabledata.setSpecificConditions(conditions);
		rd.setReportTableDataLastX();
		rd.tableNote = new FigNote(figId(), Param.defaultTableX, bottom + 10, Param.defaultTableX + 400,
				bottom + 10 + rowH, Param.defaultColor, Param.defaultLineWidth, Param.defaultLineStyle, font,
				data.note, link);
		rd.setRowInterval((int) rowH);
		// The preferred size leaves 40 units to the right of the table and 80 below it, enough for
		// the note placed 10 below the bottom.
		previewPanel.setPreferredSize(new Dimension((int) x + 40, (int) bottom + 80));
		previewPanel.revalidate();
		return rd;
	}

	private FigLine line(float x1, float y1, float x2, float y2) {
		// Lines get a new id but no drawing panel, unlike the text figures.
		return new FigLine(figId(), x1, y1, x2, y2, Param.defaultColor, Param.defaultLineWidth,
				Param.defaultLineStyle, null);
	}

	private static float param(Hashtable params, String key, float def) {
		try {
			// A missing key gives null, and calling toString on it throws, so a missing key falls
			// back to the default just as a bad number does.
			return Float.parseFloat(params.get(key).toString().trim());
		} catch (Exception e) {
			return def;
		}
	}

	private String[] dataColumnTitles() {
		Vector titles = new Vector();
		Vector cols = reportData.tabledata.reportTableCols;
		for (int i = 0; i < cols.size(); i++) {
			TableCol col = (TableCol) cols.get(i);
			// Only data columns contribute, with one title per cell column. A missing cell title
			// becomes an empty string so the positions stay aligned with the cell columns.
			if (col.ColType == TableCol.DATA_COL) {
				for (int j = 0; j < col.cellCols.size(); j++) {
					CellTitle title = ((CellCol) col.cellCols.get(j)).cellTitle;
					titles.add(title == null ? "" : title.getCellTitle());
				}
			}
		}
		return (String[]) titles.toArray(new String[titles.size()]);
	}

	// ---------------------------------------------------------------- 编辑

	/** 双击数据单元格：输入数据源（测点或 <SQL>...</SQL>） */
	private void defineDataSource(float x, float y) {
		Vector cols = reportData.tabledata.reportTableCols;
		for (int i = 0; i < cols.size(); i++) {
			TableCol col = (TableCol) cols.get(i);
			if (col.ColType != TableCol.DATA_COL) {
				continue;
			}
			for (int j = 0; j < col.cellCols.size(); j++) {
				Vector datas = ((CellCol) col.cellCols.get(j)).cellData.tableDatas;
				for (int k = 0; k < datas.size(); k++) {
					FigTableData cell = (FigTableData) datas.get(k);
					// Bounds are inclusive, so a click on a shared edge picks the first matching
					// cell in column, cell column, row order.
					if (x >= cell.getLeftTopX() && x <= cell.getRightLowX() && y >= cell.getLeftTopY()
							&& y <= cell.getRightLowY()) {
						String id = JOptionPane.showInputDialog(this, "数据源（测点或 <SQL>语句</SQL>）：", cell.getDBId());
						// Cancel gives null and blank input is ignored, so the previous source
						// stays; either way, the first hit ends the search.
						if (id != null && id.trim().length() > 0) {
							cell.setDBId(id.trim());
							setInformation("数据源：" + id.trim());
						}
						return;
					}
				}
			}
		}
	}

	private int askColumn(String title) {
		int size = reportData.tabledata.reportTableCols.size();
		// With no columns, no dialog is shown.
		if (size == 0) {
			return -1;
		}
		String s = JOptionPane.showInputDialog(this, title + "（1-" + size + "）：", "1");
		try {
			// The user types a one-based number. Cancel leaves s null, so the exception path
			// returns -1, as does anything out of range, such as 0 or size + 1.
			int index = Integer.parseInt(s.trim()) - 1;
			return index >= 0 && index < size ? index : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	private void insertCol() {
		int index = askColumn("在第几列前插入");
		if (index < 0) {
			return;
		}
		// After a structural change, the last x position is recomputed and the whole report is
		// reloaded so both panels and the id counter reflect the change.
		reportData.insertTableCol(this, index);
		reportData.setReportTableDataLastX();
		setPreviewRD(reportData);
	}

	private void removeCol() {
		int index = askColumn("删除第几列");
		if (index < 0) {
			return;
		}
		reportData.removeTableCol(index);
		reportData.setReportTableDataLastX();
		setPreviewRD(reportData);
	}

	private void resizeCol() {
		int index = askColumn("改第几列的宽度");
		if (index < 0) {
			return;
		}
		// The value offered is the standard width, not the column's current width.
		String s = JOptionPane.showInputDialog(this, "新列宽：", String.valueOf(Param.defaultTableColWidth));
		try {
			// Cancel or a number that cannot be parsed returns before anything is recomputed or
			// reloaded.
			reportData.resizeColWidth(index, Float.parseFloat(s.trim()), changeAllDataCol);
		} catch (Exception e) {
			return;
		}
		reportData.setReportTableDataLastX();
		setPreviewRD(reportData);
	}

	/** 选日期后按该日的历史数据预览 */
	private void preview() {
		// There is nothing to preview before the report has columns.
		if (reportData.tabledata.reportTableCols.isEmpty()) {
			return;
		}
		DateSelectDialog dateDialog = new DateSelectDialog(this, "日期", true);
		dateDialog.setLocationRelativeTo(this);
		dateDialog.setVisible(true);
		// The date dialog is modal, so the selected date is read only after it closes.
		PreviewDialog dialog = new PreviewDialog(this, dateDialog.getSelectedDate());
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}
}
