/*
 * A base Swing table for topic tables. It keeps a header, its own list of row vectors, a topic
 * type string and a refresh index. Subclasses override the empty hooks and use addRefreshParam to
 * append five-field parameter rows while recording positions in refreshIndex. A left double-click
 * takes the element id from column 0 of the clicked row and asks the enclosing BrowserTopicView to
 * locate that figure, passing topicType. A right-click goes to the superclass handler. The nested
 * StatisticItem holds item metadata and a list of deduction items.
 */
package syrilia.browser.docking.tables;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.DockingTopicTable;
import syrilia.browser.docking.common.DockingMMIRefreshDataIndex;
import syrilia.browser.docking.common.DockingTopicConstants;
import syrilia.browser.docking.common.DockingTopicUtility;

/**
 * 主题表格基类
 */

public class DockingTopicDynamicTable extends DockingTopicTable {
	/**
	 * Nothing in this class assigns this field, so getDokingTableHeader throws
	 * NullPointerException until it has been set.
	 */
	protected DockingTableTopicView.DockingTableHeader tableHeader;
	/**
	 * Holds the rows added by addTableData and by subclasses; it is separate from the TableModel
	 * that the table displays.
	 */
	protected Vector tableData = new Vector();
	
	/**
	 * Passed unchanged to locateFigInBrowserViaElementId on a double-click; it stays empty unless
	 * the three-argument constructor supplies it.
	 */
	protected String topicType = "";  // 针对单一主题模型: 开窗、间隔
	/**
	 * Starts as a fresh index; setDockingMMIRefreshIndex can replace it, and subclasses record
	 * parameter-to-cell mappings in it.
	 */
	protected DockingMMIRefreshDataIndex refreshIndex = new DockingMMIRefreshDataIndex();
	
	public DockingTopicDynamicTable() {
	}

	public DockingTopicDynamicTable(TableModel dataModel) {
		super(dataModel);
	}
	
	// -----------------------------------------------------------------
	// 构造：主题表格 构造，传入主题类型：开窗、间隔、...
	// -----------------------------------------------------------------
	public DockingTopicDynamicTable(TableModel dataModel, String tType) {
		super(dataModel);
		topicType = tType;
	}

	public Vector getDokingTableHeader() {
		return tableHeader.getTableHeader();
	}

	public void addTableData(Vector vTmp) {
		tableData.add(vTmp);
	}

	public void clearTableData() {
		tableData.clear();
	}

	/**
	 * Empty hook that subclasses override to append refresh parameters for a figure to para.
	 */
	public void initializeMMIRefreshParams(String strFigId, Vector para) {
	}
	
	public void setDockingMMIRefreshIndex(DockingMMIRefreshDataIndex index) {
		refreshIndex = index;
	}
	
	public void getTopicElementsFromFigs(ArrayList figIds) {
	}
	
	public void setTableCellValue() {
	}

	/**
	 * Appends one row [strFigId, "psbob", strTable, strRoute, strField] to para and returns 1, so
	 * callers can sum the results into a count. For example, routes "r1", "  " and "NULL" add one
	 * row and sum to 1.
	 */
	protected int addRefreshParam(String strFigId, Vector para,
			String strTable, String strRoute, String strField) {
		// The null test must come first, or equalsIgnoreCase and trim would throw; "null" in any
		// letter case counts as empty.
		if (strRoute == null || strRoute.equalsIgnoreCase("null") || strRoute.trim().length()==0)
			return 0;
		
		Vector vTmp = new Vector();
		vTmp.add(strFigId);
		vTmp.add("psbob");
		vTmp.add(strTable);
		vTmp.add(strRoute);
		vTmp.add(strField);
		
		para.add(vTmp);
		
		return 1;
	}
	
	/**
	 * A right-click is delegated to the superclass, and only a left double-click locates an
	 * element; other clicks are ignored.
	 */
	public void mouseClicked (MouseEvent me) {
		if (SwingUtilities.isRightMouseButton(me)) {
			super.mouseClicked(me);
		} else if (SwingUtilities.isLeftMouseButton(me)
				&&me.getClickCount() == 2) {
			String strElementId = getSelectedElementId(me);
			if (!DockingTopicUtility.isEmptyStr(strElementId)) {
				// 根据位号定位图元
				BrowserTopicView bo = (BrowserTopicView)SwingUtilities.getAncestorOfClass(BrowserTopicView.class,
						this);
				
				// If the table is not inside a BrowserTopicView, the double-click does nothing.
				if (bo!=null)
					bo.locateFigInBrowserViaElementId(strElementId, topicType);
			}
		}
	}
	
	/**
	 * Returns the text of column 0 for the clicked row, or "" when the click is below the last row
	 * (rowAtPoint gives -1) or the cell is null.
	 */
	public String getSelectedElementId(MouseEvent me) {
		int row = rowAtPoint(me.getPoint());
		// 点击位置不在任何行上
		if (row < 0)
			return "";
		
		Object value = getModel().getValueAt(row, 0);
		if (value!=null)
			return value.toString();
		else
			return "";
	}

	/**
	 * Value holder for one statistic item, with mutable fields exposed through getters and
	 * setters.
	 */
	public static class StatisticItem {
		protected String itemId;

		protected String itemName;

		protected String itemType;

		protected int typeIndex;

		protected int itemLength;

		/**
		 * The five-argument constructor sets this to RTDB_DATA_SRC; the six-argument one takes the
		 * caller's value.
		 */
		protected int dataSrc;

		protected boolean validFlag = true;

		protected int itemAtrr;

		/**
		 * Null until setItemList or setDeductionItemList is called; setItemList keeps the caller's
		 * own list object, so later appends go into that list.
		 */
		protected List itemList;

		public StatisticItem(String itemId, String itemName, String itemType,
				int typeIndex, int itemLength) {
			this.itemId = itemId;
			this.itemName = itemName;
			this.itemType = itemType;
			this.typeIndex = typeIndex;
			this.itemLength = itemLength;
			dataSrc = DockingTopicConstants.RTDB_DATA_SRC;
		}

		public StatisticItem(String itemId, String itemName, String itemType,
				int typeIndex, int itemLength, int dataSrc) {
			this.itemId = itemId;
			this.itemName = itemName;
			this.itemType = itemType;
			this.typeIndex = typeIndex;
			this.itemLength = itemLength;
			this.dataSrc = dataSrc;
		}

		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public int getItemLength() {
			return itemLength;
		}

		public void setItemLength(int itemLength) {
			this.itemLength = itemLength;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public String getItemType() {
			return itemType;
		}

		public void setItemType(String itemType) {
			this.itemType = itemType;
		}

		public int getTypeIndex() {
			return typeIndex;
		}

		public void setTypeIndex(int typeIndex) {
			this.typeIndex = typeIndex;
		}

		public int getDataSrc() {
			return dataSrc;
		}

		public void setDataSrc(int dataSrc) {
			this.dataSrc = dataSrc;
		}

		public int getItemAtrr() {
			return itemAtrr;
		}

		public void setItemAtrr(int itemAtrr) {
			this.itemAtrr = itemAtrr;
		}

		public List getDeductionItemList() {
			return itemList;
		}

		public void setItemList(List itemList) {
			this.itemList = itemList;
		}

		/**
		 * A null array is ignored. The list is created on first use, and entries are appended
		 * rather than replaced, so calling this twice with {"a"} gives ["a", "a"].
		 */
		public void setDeductionItemList(String itemArr[]) {
			if (itemArr == null) {
				return;
			}
			if (itemList == null) {
				itemList = new ArrayList();
			}
			for (int i = 0; i < itemArr.length; i++) {
				itemList.add(itemArr[i]);
			}
		}

		/**
		 * Returns "" for a null or empty list; otherwise it casts the first entry to String, which
		 * throws ClassCastException if setItemList stored a non-string.
		 */
		public String getFirstDedItem() {
			if (itemList == null || itemList.isEmpty()) {
				return "";
			} else {
				return (String) itemList.get(0);
			}
		}

		public boolean isValidFlag() {
			return validFlag;
		}

		public void setValidFlag(boolean validFlag) {
			this.validFlag = validFlag;
		}
	}

}
