/*
 * Pops up a bit-mask editor over a double-clicked mask value and writes the edited number back
 * when the user clicks elsewhere. The value can sit in row 0 of a ManageTable or in an attribute
 * editor of a RecordDetailPane. mouseClicked reads the current integer, builds a MaskEditBox with
 * one toggle button per bit, wraps it in the shared scroll pane and places that on the window's
 * glass pane at the spot reallocateRect picks. The row, col, editorBox and the two editing flags
 * carry the open edit from mouseClicked to RemoveListener, which writes getEditValue back and
 * calls removePane to reset them. Each opening reuses the same editorPane, so only one popup shows
 * at a time.
 */
package galnomex;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import support.CustomTable;
import support.CustomTableModel;
import support.DBAttribute;
import support.RecordDetailPane;

/**
 * 连接管理的表格的监听器
 * 用于在双击表格类型为掩码(和专用掩码)的单元格时弹出一枚编辑器提供编辑
 * 并在编辑完成后自动将数据回传
 */
public class MaskListener extends MouseAdapter {
	
	private static final boolean DEBUG = false;
	
	/**
	 * Clicks whose getClickCount is below this value are ignored, so a single click never opens
	 * the editor.
	 */
	private int clickCountToStart = 2;  //几次单击时开始编辑
	/**
	 * One instance is added to each glass pane that initialGlassPane adopts; it commits the value
	 * and closes the popup.
	 */
	private RemoveListener removeListener = new RemoveListener();
	private JScrollPane editorPane = new JScrollPane();  //编辑面板
	/**
	 * Taken from the root pane of the edited component; it is replaced when a later edit happens
	 * in a root pane whose glass pane differs.
	 */
	private JPanel glassPane; //玻璃板
	private ManageTable table;  //编辑的表
	private RecordDetailPane rdPane;  //编辑的记录细节面板
	
	/**
	 * Both stay -1 while no popup is open; in the table branch col is a view index, because
	 * RemoveListener writes through table.setValueAt.
	 */
	private int row = -1;  //被编辑项的行坐标
	private int col = -1;  //被编辑项的列坐标
	
	/**
	 * Non-null only between opening a popup and removePane.
	 */
	private MaskEditBox editorBox;  //编辑框
	
	/**
	 * RemoveListener reads these flags to choose between writing through the table and through the
	 * detail pane's model; removePane clears both.
	 */
	private boolean tableIsEditing = false;  //标志, 表示是否有表格正在被修改
	private boolean paneIsEditing = false;   //标志, 表示是否有记录细节面板正在被修改
	
	/**
	 * 构造方法
	 */
	public MaskListener() {
		super();
		// Both scroll bars are shown at all times, whatever the size of the mask box; the other
		// constructors get this setup through this().
		editorPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		editorPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	}
	
	/**
	 * 构造方法. 随即将其作为监听者在参数表格上注册
	 * @param tr 被监听的表格
	 */
	public MaskListener(ManageTable tr) {
		this();
		addListenTo(tr);
	}

	/**
	 * 构造方法. 随即将其作为监听者在参数表格和记录细节面板上注册
	 * @param tr 被监听的表格
	 * @param rdp 被监听的记录细节面板
	 */
	public MaskListener(ManageTable tr, RecordDetailPane rdp) {
		this();
		addListenTo(tr);
		addListenTo(rdp);
	}

	/**
	 * 构造方法. 随即将其作为监听者在参数记录细节面板上注册
	 * @param rdp 被监听的记录细节面板
	 */
	public MaskListener(RecordDetailPane rdp) {
		this();
		addListenTo(rdp);
	}

	/**
	 * 将监听者从指定的表格上注销
	 * @param tr
	 */
	public void removeListenTo(ManageTable tr) {
		// Detaches only when tr is the table tracked now; any other table, or null, is left alone.
		if(tr == null) return;
		if(tr == table) {
			tr.removeMouseListener(this);
			table = null;
		}
	}
	
	/**
	 * 将监听者重指定的记录细节面板上注销
	 * @param rdp
	 */
	public void removeListenTo(RecordDetailPane rdp) {
		if(rdp == null) return;
		if(rdp == rdPane) {
			// The listener sits on each attribute editor component, not on the pane itself, so
			// each one is removed in turn.
			for(Component c : (Vector<Component>) rdp.getAttrEditors())
				c.removeMouseListener(this);
			rdPane = null;
		}
	}
	
	/**
	 * 将其作为监听者在参数表格上注册
	 * @param tr 被监听的表格
	 */
	public void addListenTo(ManageTable tr) {
		// Passing the same table again does nothing and null detaches the current one; otherwise
		// the old table is released before the new one is attached, so at most one table is
		// listened to.
		if(tr == table) return;
		if(tr == null) {
			removeListenTo(table);
			return;
		}
		if(table != null)
			removeListenTo(table);
		
		table = tr;
		tr.addMouseListener(this);
	}
	
	/**
	 * 将其作为监听者在参数记录细节面板上注册
	 * @param rdp 被监听的记录细节面板
	 */
	public void addListenTo(RecordDetailPane rdp) {
		// The same rules as for tables apply: the same pane is a no-op, null detaches, and any old
		// pane is released first.
		if(rdp == rdPane) return;
		if(rdp == null) {
			removeListenTo(rdPane);
			return;
		}
		if(rdPane != null)
			removeListenTo(rdPane);
		
		rdPane = rdp;
		// Only the editors returned at this moment get the listener; the loop visits no editor
		// added later.
		for(Component c : (Vector<Component>) rdp.getAttrEditors())
			c.addMouseListener(this);
	}
	
	/** 双击事件回调方法 */
	public void mouseClicked(MouseEvent e) {
		// With clickCountToStart at 2, single clicks return here, while double and later clicks go
		// on.
		if(e.getClickCount() < clickCountToStart)
			return;
		
		Point p = e.getPoint();  //获取事件的发生点
		// This branch reads coordinates from the tracked table field rather than from the event
		// source.
		if(e.getSource() instanceof CustomTable) {
			col = table.columnAtPoint(p);  //获得p点所在表格的列索引
			row = table.rowAtPoint(p);    //获得p点所在表格的行索引
			if(col < 0 || row < 0)
				return;
			// Every row but 0 is ignored, so row is always 0 when a table popup opens.
			if(row != 0)  //非第0行为记录, 不进行编辑
				return;
			
			//模型索引与视图索引转换
			int mCol = table.convertColumnIndexToModel(col);  
			
			//取得模型
			ManageModel model = table.getAriginModel();
			
			//查看被编辑项是否是掩码或者专用掩码属性列, 若不是...
			Object header = model.getColumnIdentifier(mCol);
			// Gives up unless the column identifier is a DBAttribute flagged as a mask;
			// MaskEditBox later tells plain and exclusive masks apart by type description.
			if( !(header instanceof DBAttribute) || !( ((DBAttribute)header).isMask() )  )
				return;
			
			//获取被编辑项的值
			Integer editValue =  ((Integer)model.getValueAt(row, mCol));
			
			//弹出编辑框
			editorBox = new MaskEditBox(
					(DBAttribute)header,
					editValue == null ? 0 : editValue,
					model.isEditable() ? ((DBAttribute)header).isEditable() : false
			); 
			// The box is read-only unless both the model and the attribute are editable.
			editorPane.setViewportView(editorBox);
			
			//初始化玻璃板
			if( glassPane == null || table.getRootPane().getGlassPane() != glassPane)
				initialGlassPane(table);
			
			//调整位置
			Rectangle cellRect = table.getCellRect(row, col, false);  //编辑项在表格坐标系中相对坐标
			// The glass pane is set up again only when none is held yet or the table sits in
			// another root pane. The cell rectangle is then mapped from table coordinates into
			// glass-pane coordinates, so setBounds under the glass pane's null layout lands over
			// the cell.
			Rectangle cellRectRalativeGlass = SwingUtilities.convertRectangle(table, 
					cellRect, 
					glassPane
			);  //在glassPane坐标系中相对坐标
			
			// The whole glass-pane area, starting at 0,0, bounds the space reallocateRect may use.
			Rectangle paneRect = SwingUtilities.getLocalBounds(glassPane); //在glassPane坐标系中相对坐标
			Rectangle editorPaneRect = reallocateRect(cellRectRalativeGlass, paneRect);
			editorPane.setBounds(editorPaneRect);
			
			//显示窗口
			glassPane.add(editorPane);
			// Once visible, the glass pane and its removeListener receive clicks outside the
			// popup, and such a click commits the edit.
			glassPane.setVisible(true);
			tableIsEditing = true;  //将表格是否正在被修改标志置位
		}else { //如果双击的控件不是表格...
			// Any other source counts only if it lies inside a RecordDetailPane; the source is
			// cast to JComponent.
			if(SwingUtilities.getAncestorOfClass(RecordDetailPane.class, (JComponent)e.getSource()) != null) {
				//获取被编辑的JComponent和其对应的DBAttribute
				JComponent eSource = ((JComponent)e.getSource());
				// getAttrib maps the clicked editor to its attribute; a null result fails the
				// instanceof test below and ends the handler.
				DBAttribute att = rdPane.getAttrib(eSource);
				
				DBAttribute header;
				if( !( (header = att) instanceof DBAttribute) || 
						!( header.isMask() )  )
					return;
				
				//获得其对应的tableModel
				CustomTableModel model = rdPane.getTableModel();
				
				// Row and column here are model indices, which matches the model.setValueAt call
				// in RemoveListener.
				row = rdPane.getCurrentRow(); //获取双击的记录所在的行编号
				if(row < 0)
					return;
				col = model.getColumnIndex(header);  //获得该属性所在的列索引
				
				//获取被编辑项的值
				Integer editValue =  ((Integer)model.getValueAt(row, col));
				
				//弹出编辑框
				editorBox = new MaskEditBox(
						header,
						editValue == null ? 0 : editValue,
						header.isEditable()
				); 
				// Unlike the table branch, editability here follows the attribute alone, not the
				// model.
				editorPane.setViewportView(editorBox);
				
				//初始化玻璃板
				if( glassPane == null || rdPane.getRootPane().getGlassPane() != glassPane)
					initialGlassPane(rdPane);
				
				//调整位置
				Rectangle eRect = SwingUtilities.getLocalBounds(eSource);
				// The popup is placed relative to the whole editor component rather than a table
				// cell.
				Rectangle cellRectRalativeGlass = SwingUtilities.convertRectangle(eSource, 
						eRect, 
						glassPane
				);  //在glassPane坐标系中相对坐标
				
				Rectangle paneRect = SwingUtilities.getLocalBounds(glassPane); //在glassPane坐标系中相对坐标
				Rectangle editorPaneRect = reallocateRect(cellRectRalativeGlass, paneRect);
				editorPane.setBounds(editorPaneRect);
				
				//显示窗口
				glassPane.add(editorPane);
				glassPane.setVisible(true);
				paneIsEditing = true;  //将记录细节面板是否正在被修改标志置位
			}
		}
		
	}
	
	/**
	 * 根据不同情况摧毁编辑框
	 */
	private void removePane() {
		// Resets the shared edit state and hides the glass pane; glassPane must already be set,
		// which holds once mouseClicked has shown a popup.
		row = -1;
		col = -1;
		editorBox = null;
		editorPane.setViewportView(null);
		glassPane.remove(editorPane);
		glassPane.setVisible(false);
		tableIsEditing = false;
		paneIsEditing = false;
	}
	
	/**
	 * 初始化玻璃板
	 * @param t 玻璃板依托的控件
	 */
	private void initialGlassPane(JComponent t) {
		// The root pane's glass pane is cast to JPanel. The null layout lets editorPane be placed
		// only by setBounds, and turning off opacity leaves the window visible beneath it.
		glassPane = (JPanel) t.getRootPane().getGlassPane();
		glassPane.setName(t.getRootPane().getName() + ".glassPane");
		glassPane.setOpaque(false);
		glassPane.setVisible(false);
		glassPane.setLayout(null);
		// The listener acts only while mouseClicked has set one of the editing flags.
		glassPane.addMouseListener(removeListener);
	}
	
	/**
	 * 为编辑框重新分配空间.
	 * (父表格中点击了掩码单元格后, 弹出的编辑框会根据表格所能够提供的空间进行重新放置, 其基本策略为:)
	 * 	当单元格下方的总空间不能完全显示编辑框(其高度为普通高度的8倍)时,如果单元格的上方
	 * 能够放下编辑框(高度为普通高度的8倍), 则将其放置在单元格的上方, 否则使用表格下方剩下的所有空间放置
	 * @param cellRect 初始被编辑项单元格, 在父表格GlassPane中的相对坐标
	 * @param paneRect 玻璃板在坐标系中相对坐标
	 * @return 空间分配之后Rectangle
	 */
	private Rectangle reallocateRect(Rectangle cellRect, Rectangle paneRect) {
		// x holds the cell's top edge (its y) and h the cell height; the popup is 8 cell heights
		// tall. Example: with top 40, height 20 and pane height 300, 40+180=220 ≤ 300, so the
		// popup goes below the cell at y 60 with height 160.
		double x = (cellRect.getY());
		double h = (cellRect.getHeight());
		
		// The test reserves 9 heights, the cell itself plus 8 below it. Example with top 250,
		// height 20 and pane 300: 430 > 300 but 250-160=90 ≥ 0, so the popup sits at y 90 with
		// height 160 and ends at the cell's top. With top 40 and pane 200, neither fits, giving y
		// 60 and height 200-40-20=140.
		if( ( x + h * 9 ) <= ( paneRect.getHeight() ) )
			//cell的下方能够放下编辑框
			return new Rectangle(cellRect.x, (int)(x + h), cellRect.width, (int)(h * 8));
		else if ( ( x - h * 8 ) >= 0 )
			//cell的上方能够放下编辑框
			return new Rectangle(cellRect.x, (int)(x - h * 8), cellRect.width, (int)(h * 8));
		else
			//只能将单元格和其底部所有空间融为一体
			return new Rectangle(cellRect.x, (int)(x + h), cellRect.width, 
						(int) (paneRect.height - x - h));
	}
	
	/**
	 * 玻璃板上的单击事件, 每单击一次将数据写回表格并摧毁编辑框
	 *
	 */
	class RemoveListener extends MouseAdapter {
		
		public RemoveListener() {
			super();
		}
		
		/**
		 * A click on the glass pane commits the edit: the table path writes through
		 * table.setValueAt with the view column, the detail path through the model, and removePane
		 * follows either way. With no flag set the click does nothing.
		 */
		public void mouseClicked(MouseEvent e) {
			if(tableIsEditing) {
				table.setValueAt(editorBox.getEditValue(), row, col);
				removePane();
			} else if(paneIsEditing) {
				rdPane.getTableModel().setValueAt(editorBox.getEditValue(), row, col);
				removePane();
			}
		}
		
	}
	
	/**
	 * 弹出的掩码编辑框
	 */
	class MaskEditBox extends JPanel implements Scrollable{
		
		private DBAttribute dbAttribute; //掩码或者专用掩码自身
		private JToggleButton[] toggleBtns; //复选框管理器
		private boolean editable; //能否可编辑
		/**
		 * 8 bits per byte of attribute length, so the box has 8, 16, 24 or 32 buttons.
		 */
		private int bitCount;  //位数(字节数 * 8)
		
		private int minViewWidth = 0;  //最小视窗宽度
		/**
		 * 15 is only a starting value; the constructor replaces it with the font's line height,
		 * which serves as both the button height and the vertical scroll step.
		 */
		private int fixedCellHeight = 15;  //每一个单元的高度
		
		/**
		 * 构造方法
		 * @param att  自身属性
		 * @param editValue  默认单元格的值
		 * @param editable  是否能够编辑
		 */
		public MaskEditBox(DBAttribute att, int editValue, boolean editable) {
			super();		
			this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			fixedCellHeight = getFontMetrics(getFont()).getHeight();
			this.dbAttribute = att;
			this.editable = editable;
			
			Hashtable<Integer, String> maskValues = this.dbAttribute.getMasks();
			int byteCount = this.dbAttribute.getLength();
			String type = this.dbAttribute.getTypeDescr();
			// Lengths outside 1 to 4 bytes are rejected, which keeps every bit index within the 32
			// bits of an int.
			if( !(1 <= byteCount && byteCount <= 4) ) 
				throw new IllegalArgumentException("be sure 0 < byteCount <= 4 !!");
			
			int bitCount = byteCount * 8;
			this.bitCount = bitCount;
			toggleBtns = new JToggleButton[bitCount];
			
			String[] names = new String[bitCount];
			
			// Exclusive masks use radio buttons in one ButtonGroup, so at most one bit stays
			// selected. When the starting value has several bits set, ButtonGroup.add unselects
			// each selected button added after the first, leaving only the lowest set bit on.
			if(type.equals("exclusivemask")) {
				//对于专用掩码选项按钮, 按照(0 ~ bitCount-1)的顺序在按钮组合上注册以实现排斥
				ButtonGroup abtTogetherGroup = new ButtonGroup();
				for(int i = 0; i < bitCount; i++) {
					Integer key = i;
					String mValue = null;
					mValue = maskValues == null ? null : maskValues.get(key);
					// Labels come from the masks table keyed by bit index, and a missing entry
					// shows the placeholder text. Bit i starts selected when editValue & (1<<i) is
					// nonzero; for example, 5 selects buttons 0 and 2.
					String name = "  " + (mValue == null ? "空" : mValue);
					names[i] = name;
					toggleBtns[i] = new JRadioButton(names[i], (editValue & (1 << i)) == (1 << i) ? true : false);
					abtTogetherGroup.add(toggleBtns[i]);
					
					int w = toggleBtns[i].getPreferredSize().width;
					// Tracks the widest label so that every button can share one width.
					minViewWidth = w > minViewWidth ? w : minViewWidth;
					
					toggleBtns[i].setEnabled(editable);  //设置其可编辑性
					
					this.add(toggleBtns[i]);
				}
			} else {
				//对于其他选项按钮, 按照(0 ~ bitCount-1)的顺序在按钮上注册以实现相容
				for(int i = 0; i < bitCount; i++) {
					Integer key = i;
					String mValue = null;
					mValue = maskValues == null ? null : maskValues.get(key);
					String name = "  " + (mValue == null ? "空" : mValue);
					names[i] = name;
					toggleBtns[i] = new JCheckBox(names[i], (editValue & (1 << i)) == (1 << i) ? true : false);
					
					int w = toggleBtns[i].getPreferredSize().width;
					minViewWidth = w > minViewWidth ? w : minViewWidth;

					toggleBtns[i].setEnabled(editable);  //设置按钮可编辑性
					
					this.add(toggleBtns[i]);
				}
			}
			
			//根据选项名称对选项按钮的首选尺寸重新布局
			for(int i = 0; i < bitCount; i++) {
				// Every button gets the widest width and the line height, so the box is
				// minViewWidth wide and fixedCellHeight * bitCount tall; for example, 2 bytes with
				// a 15-pixel line give 16 buttons and 240 pixels.
				toggleBtns[i].setPreferredSize(new Dimension(minViewWidth, fixedCellHeight));
			}
			
			this.setMinimumSize(new Dimension(minViewWidth, fixedCellHeight * bitCount));
			this.setPreferredSize(new Dimension(minViewWidth, fixedCellHeight * bitCount));

		}
		
		/**
		 * 取得被编辑的属性的属性(掩码或者专用掩码)自身
		 * @return
		 */
		public DBAttribute getDBAttribute() {
			return this.dbAttribute;
		}
		
		/**
		 * 设置编辑数
		 * 	根据参数中编辑数字进行二进制解析, 然后按位设置选项按钮. 其解析方式如下: b0, b1, b2....bn
		 * 表示排列, 则当b0*2^0 + b1*2^1 + .... bn*2^n == editValue为真时结束解析
		 * 
	 	 * 然后根据b0 - bn对1,2,...n个选项按钮进行设置(即选中状态设置为真), 即
	 	 * 
	 	 * 第i个选项被选中,则有b(i)*2^(i) == 1 
		 * @param editValue  参数中编辑数字
		 */
		public void setEditValue(Object editValue) {
			// null counts as 0. The bound is 2 to the power of the button count; with 32 buttons
			// no int value can reach it. Example: 12 selects buttons 2 and 3 and clears the rest.
			int value = editValue == null ? 0 : (Integer)editValue;
			if(value >= Math.pow(2, toggleBtns.length))
				throw new IllegalArgumentException("be sure mask <= 2 raised to the power of bitCounts!!");
			
			for(int i = 0; i < toggleBtns.length; i ++)
				toggleBtns[i].setSelected((value & (1 << i)) == (1 << i) ? true : false);
		}
		
		/**
		 * 取得编辑数:
		 * 编辑数为参数占用字节数的整型, 根据二进制的位来表示该位对应的选项是否被选中:
		 * 即: 
		 * 例如, 当第2项(从0计数)选项被选中(checked)时, 则返回4, 当第2,3项被选中时则返回4 + 8等, 
		 * 即: mask = (checked)?1:0 << 0 + (checked)?1:0 << 1 + ... + (checked)?1:0 << n
		 * 当有n个掩码选项, 如果没有任何选项被选择, 则返回0, 如果全部被选择, 则返回(2^n - 1)
		 * @return 编辑数
		 */
		public Integer getEditValue() {
			// ORs in bit i for each selected button i. Buttons 2 and 3 selected give 4|8 = 12, and
			// none selected gives 0. With 32 buttons, selecting the last one sets the sign bit, so
			// the result is negative.
			int mask = 0;
			for(int i = 0; i < toggleBtns.length; i ++)
				mask = mask | ((toggleBtns[i].isSelected() ? 1 : 0) << i);
			
			return (Integer)mask;
		}

		/**
		 * Asks the scroll pane for a view 500 pixels wide and tall enough for every button row.
		 */
		public Dimension getPreferredScrollableViewportSize() {
			//TODO 此处可能容易出现定位错误
			return new Dimension(500, fixedCellHeight * bitCount);
		}

		/**
		 * Returning false on both axes keeps the box at its preferred size inside the viewport, so
		 * the scroll bars take over when the popup is smaller.
		 */
		public boolean getScrollableTracksViewportWidth() {
			return false;
		}

		public boolean getScrollableTracksViewportHeight() {
			return false;
		}

		/**
		 * A block step scrolls one full visible page along the given axis.
		 */
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
				int direction) {
			checkScrollableParameters(visibleRect, orientation);
			
			return
			orientation == SwingConstants.VERTICAL ?
					visibleRect.height : visibleRect.width;

		}

		/**
		 * A unit step is one button row vertically, or the font size horizontally (1 when no font
		 * is set).
		 */
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
				int direction) {
			checkScrollableParameters(visibleRect, orientation);
			
			if (orientation == SwingConstants.HORIZONTAL) {
				Font f = getFont();
				return (f != null) ? f.getSize() : 1;
				
			} else {
				
				return fixedCellHeight;
				
			}
		}
		
		/**
		 * Both increment methods use this check, which rejects a null rectangle and any
		 * orientation other than the two SwingConstants axes.
		 */
		private void checkScrollableParameters(Rectangle visibleRect, int orientation) {
			if (visibleRect == null) {
				throw new IllegalArgumentException("visibleRect must be non-null");
			}
			switch (orientation) {
			case SwingConstants.VERTICAL:
			case SwingConstants.HORIZONTAL:
				break;
			default:
				throw new IllegalArgumentException("orientation must be one of: VERTICAL, HORIZONTAL");
			}
		}
		
	}


}
