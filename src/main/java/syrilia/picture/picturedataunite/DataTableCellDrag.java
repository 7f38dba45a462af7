/*
 * Static helpers that wire row drag and drop onto JTables through TableCellDrag. The sender turns
 * the dragged row into a Hashtable from column name to cell value. One receiver writes those
 * values into the drop row by matching names. The other splits dropped text on a full-width comma
 * and places each part into a column from the panel's data index. Both receivers then call
 * setDragRecord, resetvAllData and deleteRow on the panel, in that order.
 */
package syrilia.picture.picturedataunite;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import modelmaintain.tool.TableCellDrag;

/**
 * 实现表格中的一行拖放
 */
public class DataTableCellDrag extends TableCellDrag {
	public DataTableCellDrag() {
	}

	public static void registorDropSender(final JComponent com) {
		
		registorDropSender(com, new DragGestureListener() {
			public void dragGestureRecognized(DragGestureEvent e) {
				int column = 0;
				int row = 0;
				// 拖动的是哪一行
				JTable tm = (JTable) com;
				Point ppp;
				// If the drag origin cannot be read, the exception is ignored and row stays 0.
				try {
					ppp = e.getDragOrigin();
					row = tm.rowAtPoint(ppp);
					column = tm.columnAtPoint(ppp);
				} catch (Exception ex) {
				}
				// 取出所有的列名
				Vector vHeader = new Vector();
				for (int i = 0; i < tm.getColumnCount(); i++) {
					// Header values are cast to String, so every column header must be a String.
					vHeader.add((String) tm.getTableHeader().getColumnModel().getColumn(i)
							.getHeaderValue());

				}

				// 列名如果重复就修改列名
				int a = 0;
				// Later duplicates of a name get a appended, e.g. "A","B","A" becomes
				// "A","B","A0". The receiver repeats this so keys match its column names.
				for (int i = 0; i < vHeader.size(); i++) {
					String ss = (String) vHeader.get(i);
					for (int j = i + 1; j < vHeader.size(); j++) {
						String tt = (String) vHeader.get(j);
						if (ss.equals(tt)) {
							vHeader.setElementAt(tt + a, j);
						}
					}
				}
				// Hashtable rejects null values, so an empty cell is stored as "" instead.
				Hashtable hKey = new Hashtable(); // 列名到单元格值的哈希表
				for (int i = 0; i < vHeader.size(); i++) {
					String ss = (String) vHeader.get(i);
					Object oo = tm.getValueAt(row, i);
					if (oo == null) {
						oo = "";
					}
					hKey.put(ss, oo);

				}
				// The drag shows the link-drop cursor, and dragEnter hands the source context to
				// setContext.
				e.startDrag(DragSource.DefaultLinkDrop, new TransferData(hKey),
						new DragSourceAdapter() {
							public void dragEnter(DragSourceDragEvent e) {
								setContext(e.getDragSourceContext());
							}
						});

			}
		});
		
	}

	/**
	 * 接受处理拖动源的JComponent,注册拖放接收者事件
	 * 
	 * @param com
	 *            JTable
	 * @param vCurrentIsnull
	 * @param picDataPanelExport
	 */
	public static void registorDropReceiver(final JComponent com, final Vector vCurrentIsnull,
			final DataPanelExport picDataPanelExport) {
		registorDropReceiver((JTable) com, new DropTargetAdapter() {
			int column = 0;
			int row = 0;

			public void drop(DropTargetDropEvent e) {

				try {
					// The drop is accepted as a copy before its data is read.
					e.acceptDrop(DnDConstants.ACTION_COPY);
					Point p = e.getLocation();

					row = ((JTable) com).rowAtPoint(p);
					column = ((JTable) com).columnAtPoint(p);

					Vector vHeader = new Vector();
					for (int i = 0; i < ((JTable) com).getColumnCount(); i++) {
						vHeader.add((String) ((JTable) com).getTableHeader().getColumnModel()
								.getColumn(i).getHeaderValue());
					}
					int a = 0;
					for (int i = 0; i < vHeader.size(); i++) {
						String ss = (String) vHeader.get(i);
						for (int j = i + 1; j < vHeader.size(); j++) {
							// Columns with preferred width 0 (hidden) are not renamed, unlike on
							// the sending side.
							if (((JTable) com).getColumnModel().getColumn(j).getPreferredWidth() > 0) {
								String tt = (String) vHeader.get(j);

								if (ss.equals(tt)) {
									vHeader.setElementAt(tt + a, j);
								}
							}
						}
					}
					// The dropped data is expected to be the Hashtable built by
					// registorDropSender.
					Hashtable hong = (Hashtable) TableCellDrag.getDropData(e);

					// The loop takes keys and elements in step, pairing the n-th key with the n-th
					// value.
					Enumeration myEnum2 = hong.keys();
					Enumeration it = hong.elements();
					for (; it.hasMoreElements();) {
						String ss = myEnum2.nextElement().toString().trim();
						String svalue = it.nextElement().toString().trim();

						for (int i = 0; i < ((JTable) com).getColumnCount(); i++) {

							if (ss.equals((String) vHeader.get(i))) {

								// Columns whose vCurrentIsnull entry is "4" keep their value. The
								// break stops after the first column with a matching name.
								if (!(vCurrentIsnull.get(i).toString().equals("4")))
									((JTable) com).setValueAt(svalue, row, i);
								break;
							}
						}
					}

					// Once the cells are written, the panel is told the target row and then
					// refreshes its data and removes a row.
					picDataPanelExport.setDragRecord(row);
					picDataPanelExport.resetvAllData();
					picDataPanelExport.deleteRow();
					((JTable) com).setRowSelectionInterval(row, row);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
	}

	public static void registorDropReceiver(final JComponent com, final DataPanelExport parent) {
		registorDropReceiver((JTable) com, new DropTargetAdapter() {
			int column = 0;
			int row = 0;

			public void drop(DropTargetDropEvent e) {
				// vDataIndex maps the position of each dropped part to a table column index.
				Vector vDataIndex = parent.getVDataIndex();
				try {
					e.acceptDrop(DnDConstants.ACTION_COPY);
					Point p = e.getLocation();
					row = ((JTable) com).rowAtPoint(p);
					column = ((JTable) com).columnAtPoint(p);

					Object obValue = TableCellDrag.getDropData(e);
					if (obValue != null) {
					

						// Text such as "x，空，5" splits into three parts; "空" becomes an empty cell,
						// and part i goes to column vDataIndex.get(i).
						String[] tt = obValue.toString().split("，");
						for (int i = 0; i < tt.length; i++) {
							System.err.println(vDataIndex.get(i).toString());
							String s = tt[i].toString();
							if (s.equals("空"))
								s = "";
							((JTable) com).setRowSelectionInterval(row, row);

							((JTable) com).setValueAt(s, row, Integer.parseInt(vDataIndex
									.get(i).toString()));
						}

						// This runs only when drop data was present. Any exception ends the drop
						// silently, leaving cells written so far in place.
						parent.setDragRecord(row);
						parent.resetvAllData();
						parent.deleteRow(); 
					}
				} catch (Exception ex) {
				}

			}
		});
	}

}
