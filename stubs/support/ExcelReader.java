package support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import java.text.DecimalFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Stand-in for the suite's support library: reads the rows of an Excel (.xls) sheet as text,
 * through POI.
 */
public class ExcelReader {

	private final File file;

	private HSSFWorkbook workbook;

	private HSSFSheet sheet;

	private final DecimalFormat number = new DecimalFormat("0.##########");

	public ExcelReader(File file) {
		this.file = file;
	}

	public void open() throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			workbook = new HSSFWorkbook(in);
		} finally {
			in.close();
		}
	}

	public void setSheetNum(int index) {
		sheet = workbook.getSheetAt(index);
	}

	/** the number of rows up to the last one that holds a cell */
	public int getRowCount() {
		return sheet == null || sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
	}

	/** the cells of row i as shown in Excel; empty for a blank row */
	public String[] readExcelLine(int i) {
		HSSFRow row = sheet.getRow(i);
		if (row == null || row.getLastCellNum() < 0) {
			return new String[0];
		}
		// POI 3.1: getLastCellNum is the index of the last cell
		String[] line = new String[row.getLastCellNum() + 1];
		for (int c = 0; c < line.length; c++) {
			HSSFCell cell = row.getCell(c);
			line[c] = cell == null ? "" : cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC
					? number.format(cell.getNumericCellValue()) : cell.toString();
		}
		return line;
	}
}
