/*
 * Shows a sorted list of id values from a parent table when the 父记录值 cell in row 0 of a
 * ManageTable is double-clicked, and writes a double-clicked id back into that cell. mouseClicked
 * reads the ids through the DataClient: it uses the data source of the tree node's table and the
 * table name of its parent node. It then places a JList in the shared scroll pane on the window's
 * glass pane, positioned by reallocateRect. The list's own listener writes the id back and also
 * passes it to MainPanel.setParentID. A click on the glass pane outside the list only closes the
 * popup, through RemoveListener and removePane.
 */
package galnomex;

import agency.MidLayerAccessException;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import kd.mmi.tiertable.editor.TierTableTreeNode;

import support.DBAttribute;
import support.DataClient;
import support.SocketConnectAddress;

/**
 * 连接管理的表格的监听器
 * 用于在双击表格的“父记录值”单元格时弹出父表的id列表提供选择
 * 并在选择后自动将数据回传
 */
public class ParentIdListener extends MouseAdapter {
	
	/**
	 * Used in mouseClicked to open the data source and read ids; only the three-argument
	 * constructor sets it, so the no-argument one leaves it null.
	 */
	DataClient linuxSocket;
	/**
	 * Its DBTable supplies the system, BOB and DB for the open call, and its parent node names the
	 * table whose ids are listed.
	 */
	TierTableTreeNode tttn;
	Property p = new Property();
	private int clickCountToStart = 2;  //几次单击时开始编辑
	private RemoveListener removeListener = new RemoveListener();
	private JScrollPane editorPane = new JScrollPane();
	private JPanel glassPane; // 玻璃板
	private ManageTable table; // 编辑的表
	
	private int row = -1;  //被编辑项的行坐标
	private int col = -1;  //被编辑项的列坐标
	
	private boolean tableIsEditing = false;  //标志, 表示是否有表格正在被修改
	
	/**
	 * 构造方法. 随即将其作为监听者在参数表格上注册
	 * @param tr 被监听的表格
	 */
	public ParentIdListener(ManageTable tr, DataClient linuxSocket,
			TierTableTreeNode tttn) {
		this();
		this.linuxSocket = linuxSocket;
		this.tttn = tttn;
		this.table = tr;
		addListenTo(tr);
	}

	/**
	 * 构造方法.
	 */
	public ParentIdListener() {

	}

	/**
	 * 将其作为监听者在参数表格上注册
	 * 
	 * @param tr
	 *            被监听的表格
	 */
	public void addListenTo(ManageTable tr) {
		// Replaces the tracked table without detaching from any table attached earlier.
		this.table = tr;
		tr.addMouseListener(this);
	}

	/**
	 * 将监听者从指定的表格上注销
	 * 
	 * @param tr
	 */
	public void removeListenTo(ManageTable tr) {
		if (tr == null)
			return;
		if (tr == table) {
			tr.removeMouseListener(this);
			table = null;
		}
	}
	/**
	 * 根据不同情况摧毁编辑框
	 */
	private void removePane() {
		// Clears only the popup and the state; any chosen value was already written by the list's
		// double-click handler.
		row = -1;
		col = -1;
		editorPane.setViewportView(null);
		glassPane.remove(editorPane);
		glassPane.setVisible(false);
		tableIsEditing = false;
	}
	
	/**
	 * 初始化玻璃板
	 * @param t 玻璃板依托的控件
	 */
	private void initialGlassPane(JComponent t) {
		// The glass pane gets a null layout for absolute placement, is made transparent and stays
		// hidden until a popup is shown.
		glassPane = (JPanel) t.getRootPane().getGlassPane();
		glassPane.setName(t.getRootPane().getName() + ".glassPane");
		glassPane.setOpaque(false);
		glassPane.setVisible(false);
		glassPane.setLayout(null);
		glassPane.addMouseListener(removeListener);
	}
	
	/**
	 * 为编辑框重新分配空间.
	 * (父表格中点击了单元格后, 弹出的编辑框会根据表格所能够提供的空间进行重新放置, 其基本策略为:)
	 * 	当单元格下方的总空间不能完全显示编辑框(其高度为普通高度的8倍)时,如果单元格的上方
	 * 能够放下编辑框(高度为普通高度的8倍), 则将其放置在单元格的上方, 否则使用表格下方剩下的所有空间放置
	 * @param cellRect 初始被编辑项单元格, 在父表格GlassPane中的相对坐标
	 * @param paneRect 玻璃板在坐标系中相对坐标
	 * @return 空间分配之后Rectangle
	 */
	private Rectangle reallocateRect(Rectangle cellRect, Rectangle paneRect) {
		// Uses the same rule as the mask popup: below the cell if the cell plus 8 heights fit,
		// else above if 8 heights fit over it, else all the space under the cell.
		double x = (cellRect.getY());
		double h = (cellRect.getHeight());

		if ((x + h * 9) <= (paneRect.getHeight()))
			// cell的下方能够放下编辑框
			return new Rectangle(cellRect.x, (int) (x + h), cellRect.width,(int) (h * 8));
		else if ((x - h * 8) >= 0)
			// cell的上方能够放下编辑框
			return new Rectangle(cellRect.x, (int) (x - h * 8), cellRect.width,(int) (h * 8));
		else
			// 只能将单元格和其底部所有空间融为一体
			return new Rectangle(cellRect.x, (int) (x + h), cellRect.width,
					(int) (paneRect.height - x - h));
	}

	/** 双击事件回调方法 */
	public void mouseClicked(MouseEvent e) {
		if(e.getClickCount() < clickCountToStart)
			return;
		
		Point p = e.getPoint();  //获取事件的发生点
		if(e.getSource() instanceof ManageTable) {
			col = table.columnAtPoint(p);  //获得p点所在表格的列索引
			row = table.rowAtPoint(p);    //获得p点所在表格的行索引
			if(col < 0 || row < 0)
				return;
			if(row != 0)  //非第0行为记录, 不进行编辑
				return;
			
			//模型索引与视图索引转换
			int mCol = table.convertColumnIndexToModel(col);  
			
			//取得模型
			ManageModel model = table.getAriginModel();
			
			// 查看被编辑项是否是“父记录值”列, 若不是或是已根目录则不弹出框...
			Object header = model.getColumnIdentifier(mCol);
			// Only a DBAttribute column named 父记录值 opens the list, and only when its value is not
			// marked as root; the value is cast to String, so the cell must hold text.
			if (!((header instanceof DBAttribute) && ((DBAttribute) header)
					.getName().equals("父记录值"))) {
				return;
			}else if( ((String) (model.getValueAt(row, mCol))).endsWith("(根目录)")){
				return;
			}
			
			//初始化后台连接, 提供检索
			Vector<String> pid = new Vector<String>();

			Vector record;
			try {
				//打开中间层
				Vector<String> values = new Vector<String>();
				//打开表
				String recordHandle = null;
				
				// Opens a handle on the edit middle-tier host for the tree node's data source;
				// values names the single column to read, id.
				recordHandle = linuxSocket.RTDBOpen("" ,
							SocketConnectAddress.getEditMidServerHostname(), tttn.getDBTable().getDataSrc().getSystem(),
							tttn.getDBTable().getDataSrc().getBOB(),tttn.getDBTable().getDataSrc().getDB());
				
				//提取id号
				values.addElement("id");
			
				//读取id值
				record = linuxSocket.RTDBRead(recordHandle, ((TierTableTreeNode)tttn.getParent()).getTableName(), values);
			} catch (MidLayerAccessException err) {
					// On a middle-tier failure a message is printed and no popup opens.
					System.out.println("有异常!");
				return;
			}
			// 将Vector<Vector> 转换为Vector
			Vector<String> tmp = new Vector<String>();
			// Each row read is a Vector whose first element is the id, which is turned into a
			// string.
			for (int i = 0; i < record.size(); i++) {
				tmp.addElement(((Vector)(record.get(i))).get(0).toString());
			}
			
			//排序
			Collections.sort(tmp);
			//设置model
			DefaultListModel listModel = new DefaultListModel();
			// The ids were sorted as strings, so the order is lexicographic: 10 comes before 9.
			for (int i = 0; i < tmp.size(); i++) {
				listModel.addElement(tmp.get(i).toString());
			}
			//创建jlist组件
			final JList lt = new JList(listModel);
			// Each opening builds a new JList and replaces the previous view of the shared scroll
			// pane.
			editorPane.setViewportView(lt);
			lt.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only an exact double-click on a selected item writes. mCol, the model column
					// index, is passed to table.setValueAt, and the popup stays open until the
					// glass pane is clicked.
					if (e.getClickCount() == 2) {
						if( lt.getSelectedValue() == null ) {
							return;
						}else {
							table.setValueAt(lt.getSelectedValue().toString(), row, mCol);
							MainPanel.setParentID(lt.getSelectedValue().toString());
						}
					}
				}
			});
			//初始化玻璃板
			if( glassPane == null || table.getRootPane().getGlassPane() != glassPane)
				initialGlassPane(table);
			
			//调整位置
			Rectangle cellRect = table.getCellRect(row, col, false);  //编辑项在表格坐标系中相对坐标
			// The cell bounds are mapped into glass-pane coordinates for placement.
			Rectangle cellRectRalativeGlass = SwingUtilities.convertRectangle(table, 
					cellRect, 
					glassPane
			);  //在glassPane坐标系中相对坐标
			
			Rectangle paneRect = SwingUtilities.getLocalBounds(glassPane); //在glassPane坐标系中相对坐标
			Rectangle editorPaneRect = reallocateRect(cellRectRalativeGlass, paneRect);
			editorPane.setBounds(editorPaneRect);
			
			//显示窗口
			glassPane.add(editorPane);
			glassPane.setVisible(true);
			tableIsEditing = true;  //将表格是否正在被修改标志置位
			
			//调整编辑框的大小
			int h = 300;
			// Lists of more than 50 ids get a fixed 300-pixel height at the current width. This is
			// applied after setBounds, so it overrides the height from reallocateRect; shorter
			// lists keep the placed height.
			int size = listModel.size();
			if (size > 50) {
				int w = editorPane.getWidth();
				Dimension dimension = new Dimension(w, h);
				editorPane.setMaximumSize(dimension);
				editorPane.setMinimumSize(dimension);
				editorPane.setSize(dimension);
				editorPane.setPreferredSize(dimension);

			}
		}
		
	}
	
	/**
	 * 玻璃板上的单击事件, 单击时摧毁编辑框
	 *
	 */
	class RemoveListener extends MouseAdapter {
		
		public RemoveListener() {
			super();
		}
		
		public void mouseClicked(MouseEvent e) {
			// Closes the popup without writing anything.
			if(tableIsEditing) {
				removePane();
			} 
		}
		
	}

}
