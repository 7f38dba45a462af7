/*
 * Dialog tied to a JTable and a data vector, both given through the static showTableFilterDialog,
 * which builds and shows it; getTableColumnsName lists the table's column names.
 */
package syrilia.individuation;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTable;

public class CustomTableFilter extends JDialog {
	private JTable table;
	private Vector allData;


	private CustomTableFilter(JTable table, Vector allData) {
		this.table = table;
		this.allData = allData;
	}

	/**
	 * 个性化过滤
	 * @param table JTable
	 * @param vector Vector
	 */
	public static void showTableFilterDialog(JTable table, Vector vector) {
		new CustomTableFilter(table, vector).setVisible(true);
	}


	/**
     * 获取表内容字段
	 * @return Vector
	 */
	private Vector getTableColumnsName(){
	  // Names are read by view column index, so their order follows the table's current column
	  // arrangement.
	  Vector colvet=new Vector();
	  int count=this.table.getColumnCount();
	  for(int i=0;i<count;i++){
		colvet.add(table.getColumnName(i));
	  }
      return colvet;
	}

}
