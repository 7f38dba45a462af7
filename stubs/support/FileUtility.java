package support;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Stand-in for the suite's support library: writes table data to a text file (tab separated)
 * or an Excel (.xls) file through POI.
 */
public class FileUtility {

	/** Asks for a file and writes the table as shown; a name ending in .xls gives Excel, any other text. */
	public static void exportTable(Component parent, JTable table) {
		JFileChooser chooser = new JFileChooser();
		CustomFileFilter xls = new CustomFileFilter();
		xls.addExtension("xls");
		xls.setDescription("Excel (*.xls)");
		CustomFileFilter txt = new CustomFileFilter();
		txt.addExtension("txt");
		txt.setDescription("文本 (*.txt)");
		chooser.addChoosableFileFilter(xls);
		chooser.addChoosableFileFilter(txt);
		chooser.setFileFilter(xls);
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String path = chooser.getSelectedFile().getPath();
		if (CustomFileFilter.getExtension(chooser.getSelectedFile()) == null
				&& chooser.getFileFilter() instanceof CustomFileFilter) {
			path += "." + ((CustomFileFilter) chooser.getFileFilter()).getExtensions()[0];
		}
		Vector columns = new Vector();
		for (int c = 0; c < table.getColumnCount(); c++) {
			columns.add(table.getColumnName(c));
		}
		Vector data = new Vector();
		for (int r = 0; r < table.getRowCount(); r++) {
			Vector row = new Vector();
			for (int c = 0; c < table.getColumnCount(); c++) {
				row.add(table.getValueAt(r, c));
			}
			data.add(row);
		}
		try {
			if (path.toLowerCase().endsWith(".xls")) {
				writeExcel(data, columns, path);
			} else {
				writeText(data, columns, path);
			}
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(parent, "导出失败: " + e.getMessage());
		}
	}

	public static void exportDataToTextFile(Vector data, Vector columns, String path) {
		try {
			writeText(data, columns, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void exportDataToExcelFile(Vector data, Vector columns, String path) {
		try {
			writeExcel(data, columns, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void writeText(Vector data, Vector columns, String path) throws IOException {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8));
		try {
			out.println(join(columns));
			for (Object row : data) {
				out.println(join((Vector) row));
			}
		} finally {
			out.close();
		}
	}

	private static void writeExcel(Vector data, Vector columns, String path) throws IOException {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFSheet sheet = book.createSheet();
		fillRow(sheet.createRow(0), columns);
		for (int r = 0; r < data.size(); r++) {
			fillRow(sheet.createRow(r + 1), (Vector) data.get(r));
		}
		OutputStream out = new FileOutputStream(new File(path));
		try {
			book.write(out);
		} finally {
			out.close();
		}
	}

	private static void fillRow(HSSFRow row, Vector values) {
		for (int c = 0; c < values.size(); c++) {
			Object v = values.get(c);
			if (v instanceof Number) {
				row.createCell((short) c).setCellValue(((Number) v).doubleValue());
			} else {
				row.createCell((short) c).setCellValue(v == null ? "" : v.toString());
			}
		}
	}

	private static String join(Vector values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append('\t');
			}
			sb.append(values.get(i) == null ? "" : values.get(i));
		}
		return sb.toString();
	}
}
