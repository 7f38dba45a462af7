/*
 * Shows a panel with absolute layout holding a two-column table. Column 0 lists device types built
 * from the ids in Interval_mdBean.getDeviceTableId(), and column 1 ("关联ID") is edited and drawn
 * through TextFiledInTable. A double-press or the dialog's confirm reads the selected row's
 * OmdaDeviecTypeBean and passes a Runnable to UIProgressDialog.executeForeground.
 */
package syrilia.tools.autogeninterval.omda;

import agency.message.base.IDTool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import syrilia.picture.BaseFrame;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class MakePro extends UIPlainDialogPanel
{
	private BaseFrame baseFrame;
	
	private JScrollPane chooseScrollPane;
	
	private JTable chooseTable;
	
	private DefaultTableModel chooseTableModel;
	
	private OmdaDeviecTypeBean deviceTypeBean;
	public static void showMakeProDialog(BaseFrame frame)
	{
		// The help button is shown and the apply button hidden. Confirm remains the dialog's path
		// into confirmActionProformed.
		UIPlainDialog dia = new UIPlainDialog(frame, true);
		dia.addUIPlainDialogContent(new MakePro(frame));
		dia.setHelpButtonVisible(true);
		dia.setApplyButtonVisible(false);
		dia.setVisible(true);
	}

	public MakePro()
	{
		
	}
	public MakePro(BaseFrame baseFrame)
	{
		this.baseFrame = baseFrame;
		initUI();
	}
	
	private void initUI()
	{
		// Null layout means children appear only at the bounds set on them, here the scroll pane's
		// 10,10,230,430 rectangle.
		setLayout(null);
		
		setSize(new Dimension(200 ,450));
		
		//创建数据表
		add(getIntervalScrollPane(),null);
	}
	private JScrollPane getIntervalScrollPane()
	{
		if(chooseScrollPane == null)
		{
			chooseScrollPane = new JScrollPane();
			chooseScrollPane.setBounds(new Rectangle(10,10,230,430));
			chooseScrollPane.setViewportView(getChooseTable());
		}
		return chooseScrollPane;
	}
	private JTable getChooseTable()
	{
		if(chooseTable == null)
		{
			// Only column 0 is locked, so column 1 opens its text-field editor.
			chooseTable = new JTable()
			{
				@Override
				public boolean isCellEditable(int row, int column)
				{
					//设置第0列单元格不可编辑
					if(column == 0)
					{
						return false;
					}
					else
					{
						return true ;
					}	
				}
			};
		}
		chooseTable.setModel(getChooseTableModel());
		//创建单元格编辑和绘制
		chooseTable.getColumnModel().getColumn(1).setCellEditor(new TextFiledInTable());
		chooseTable.getColumnModel().getColumn(1).setCellRenderer(new TextFiledInTable());
		
		chooseTable.setRowHeight(20);
		chooseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		chooseTable.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
			}

			@Override
			public void mousePressed(MouseEvent e)
			{
				// A double-press confirms through the same path as the dialog's confirm button.
				if(e.getClickCount() == 2)
				{
					confirmActionProformed(null);
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
			}

			@Override
			public void mouseEntered(MouseEvent e)
			{
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
			}
		});
		return chooseTable;
	}
	private DefaultTableModel getChooseTableModel()
	{
		Vector dataVec = new Vector();
		String allTable = Interval_mdBean.getDeviceTableId();
		// Same parsing as the device-type chooser: tokens that are not shorts, or ids with no
		// table name, are logged and skipped.
		String[] deviceArray = allTable.split(",");
		for (String deviceIdStr : deviceArray) {
			short tableId = 0;
			try{
				tableId = Short.parseShort(deviceIdStr);
				String tableName = IDTool.getTableName(tableId);
				if(tableName == null)
				{
					System.out.println("------输变电生成间隔图提示:  找不到表 "+tableId+" 请检查 interval_md.properties 配置文件,关键字 deviceTableId ------");
					continue;
				}
				String tableNameCN = IDTool.getTableNameCN(tableName);
				OmdaDeviecTypeBean bean = new OmdaDeviecTypeBean();
				bean.setTableId(tableId);
				bean.setTableName(tableName);
				bean.setTableName_CN(tableNameCN);
				Vector _Vector = new Vector();
				_Vector.add(bean);
				dataVec.add(_Vector);
			}catch(NumberFormatException ex)
			{
				System.out.println("------输变电生成间隔图提示:  无法正确转换表号 "+deviceIdStr+" 请检查 interval_md.properties 配置文件,关键字 deviceTableId ------");
				continue;
			}
		}
		Vector columnVec = new Vector();
		columnVec.add("设备类型");
		// Each row vector holds only the bean, and setDataVector pads it to two columns, so every
		// "关联ID" cell starts as null.
		columnVec.add("关联ID");
		if(chooseTableModel == null)
		{
			chooseTableModel = new DefaultTableModel();
		}
		chooseTableModel.setDataVector(dataVec,columnVec);
		return chooseTableModel;
	}
	@Override
	public void confirmActionProformed(ActionEvent e) {
		// The superclass handler runs first, before the selection checks that follow.
		super.confirmActionProformed(e);
		
		// Stops when there is no model, no rows or no selected row.
		if(chooseTableModel == null || chooseTableModel.getRowCount() < 1 || chooseTable.getSelectedRowCount() < 1)
		{
			return ;
		}
		Object obj = chooseTable.getValueAt(chooseTable.getSelectedRow(), 0);
		if(!(obj instanceof OmdaDeviecTypeBean))
		{
			return;
		}
		// Kept in a field, so the selected type outlives this call.
		deviceTypeBean = (OmdaDeviecTypeBean)obj;
		
		UIProgressDialog.executeForeground(new Runnable()
        {
            public void run()
            {
            }

        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		
	}
	/**
	 * One class serves as both editor and renderer for column 1, handing back a single JTextField
	 * created in its constructor.
	 */
	class TextFiledInTable extends AbstractCellEditor implements TableCellRenderer ,ActionListener, TableCellEditor
	{
		//创建文本框用于绘制与编辑
		private JTextField textField = null;
		
		public TextFiledInTable()
		{
			textField = new JTextField();
		}

		public Object getCellEditorValue()
		{
			// JTable writes this value into the model when editing stops, so an edited column 1
			// cell ends up holding null.
			return null;
		}

		//获得文本框组件
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			return textField;
		}

		public void actionPerformed(ActionEvent e) {
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			// Every column 1 cell is drawn with this same text field, whatever its value.
			return textField;
		}
		
	}
}
