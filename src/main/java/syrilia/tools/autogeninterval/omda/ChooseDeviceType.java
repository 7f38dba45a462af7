/*
 * Offers two ways to open interval diagrams in new-build or edit mode. The top button pair calls
 * Omda_AutoGenInterval.showAllPicDialog with 1 or 2 on a worker thread. The lower pair works from
 * a one-column table of device types, built from the comma-separated ids in
 * Interval_mdBean.getDeviceTableId(). Those buttons set the shared mode field and then call
 * confirmActionProformed, which takes the selected row's bean and runs
 * Omda_AutoGenInterval.showIntervalDialog under a progress dialog. Closing the dialog ends the
 * whole process.
 */
package syrilia.tools.autogeninterval.omda;

import agency.message.base.IDTool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import syrilia.picture.BaseFrame;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 
 * <p>输变电自动生成间隔图</p>
 * <p>Description: 供用户选择设备类型以新建或修改间隔图 </p>
 */
public class ChooseDeviceType extends UIPlainDialogPanel
{

	private static final long serialVersionUID = 8774154075848879460L;
	
	/**
	 * Owner frame passed to every dialog this panel opens; it stays null when the no-argument
	 * constructor is used.
	 */
	private BaseFrame baseFrame;
	
	private JScrollPane chooseScrollPane;
	
	private JTable chooseTable;
	
	private DefaultTableModel chooseTableModel;
	
	/**
	 * Set by confirmActionProformed just before the progress task starts, so the anonymous
	 * Runnable reads the row that was selected at that moment.
	 */
	private OmdaDeviecTypeBean deviceTypeBean;
	
	private JPanel southPanel;
	
	//操作模式   1代表新建 2代表修改
	private int mode = 1;
	
	/**
	 * The confirm button is hidden because every action starts from the panel's own buttons or a
	 * double-click.
	 */
	public static void showChooseDialog(BaseFrame frame)
	{
		final UIPlainDialog dia = new UIPlainDialog(frame , "输变电自动生成间隔图");
		dia.addUIPlainDialogContent(new ChooseDeviceType(frame));
		dia.setConfirmButtonVisible(false);
		dia.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dia.addWindowListener(new WindowAdapter()
		{
			// dispose() here leads to windowClosed, and windowClosed calls System.exit(0), so
			// closing this dialog terminates the JVM, not just the window.
			@Override
			public void windowClosing(WindowEvent e)
			{
				dia.setVisible(false);
				dia.dispose();
			}

			@Override
			public void windowClosed(WindowEvent e)
			{
				dia.setVisible(false);
				dia.dispose();
				System.out.println("我退出了");
				System.exit(0);
			}
		});
		dia.setVisible(true);
	}

	/**
	 * Builds nothing, so chooseTableModel stays null and confirmActionProformed returns at its
	 * first check.
	 */
	public ChooseDeviceType()
	{
		
	}
	public ChooseDeviceType(BaseFrame baseFrame)
	{
		this.baseFrame = baseFrame;
		initUI();
	}
	
	private void initUI()
	{
		setLayout(new BorderLayout());
		
		setSize(new Dimension(200 ,400));
		
		// The panel returned by getSouthPane is placed in the centre and holds every control.
		add(getSouthPane(),"Center");
	}
	private JPanel getSouthPane()
	{
		// Built only once, so repeated calls return the same panel.
		if(southPanel == null)
		{
			southPanel = new JPanel();
			southPanel.setLayout(new FlowLayout());
			southPanel.add(new JLabel("一键操作输变电在线监测系统所有图形"));
			southPanel.add(getStListButtonCreate());
			// Blank label used as a spacer between the two buttons in the FlowLayout row.
			southPanel.add(new JLabel("          "));
			southPanel.add(getStListButtonEdit());
			
			southPanel.add(new JLabel("按照设备类型操作输变电设备间隔图"));
			southPanel.add(getIntervalScrollPane());
			southPanel.add(getButtonCreate());
			southPanel.add(new JLabel("          "));
			southPanel.add(getButtonEdit());
		}
		return southPanel;
	}
	/**
	 * Passes 1 (new) to showAllPicDialog on a fresh thread, so the event thread stays free while
	 * the dialog's work runs.
	 */
	private JButton getStListButtonCreate()
	{
		JButton button = new JButton("新建");
		button.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						Omda_AutoGenInterval.showAllPicDialog(baseFrame,1);
					}
				}).start();
			}
		});
		return button;
	}
	/**
	 * Sets mode to 1 before confirmActionProformed runs, which makes showIntervalDialog receive 1
	 * for the selected device type.
	 */
	private JButton getButtonCreate()
	{
		JButton button = new JButton("新建");
		button.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						mode = 1;
						confirmActionProformed(null);
					}
				}).start();
			}
		});
		return button;
	}
	/**
	 * Same path as the create button, but with mode 2.
	 */
	private JButton getButtonEdit()
	{
		JButton button = new JButton("修改");
		button.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						System.out.println("点击了修改");
						mode = 2;
						confirmActionProformed(null);
					}
				}).start();
			}
		});
		return button;
	}
	/**
	 * Passes 2 (edit) to showAllPicDialog, mirroring the new-build button above.
	 */
	private JButton getStListButtonEdit()
	{
		JButton button = new JButton("修改");
		button.addActionListener(new ActionListener()
		{
			
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						Omda_AutoGenInterval.showAllPicDialog(baseFrame,2);
					}
				}).start();
			}
		});
		return button;
	}

	private JScrollPane getIntervalScrollPane()
	{
		if(chooseScrollPane == null)
		{
			chooseScrollPane = new JScrollPane();
			chooseScrollPane.setBounds(new Rectangle(10,10,250,230));
			// FlowLayout sizes children from their preferred size, so this 250x230 size is what
			// governs the table area.
			chooseScrollPane.setPreferredSize(new Dimension(250 , 230));
			chooseScrollPane.setViewportView(getChooseTable());
		}
		return chooseScrollPane;
	}
	private JTable getChooseTable()
	{
		if(chooseTable == null)
		{
			chooseTable = new JTable()
			{
				private static final long serialVersionUID = -9088678665347412155L;

				@Override
				public boolean isCellEditable(int row, int column)
				{
					// Cells are never editable, so a double-click selects the row instead of
					// opening an editor.
					return false;
				}
			};
		}
		chooseTable.setModel(getChooseTableModel());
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
				// A double-press confirms on the event thread using whatever mode was last set: 1
				// by default, or the value from the last create or edit click.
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
	/**
	 * Each comma-separated token becomes one row whose only cell is an OmdaDeviecTypeBean. For
	 * example, "301,abc,40000" keeps 301 if IDTool knows that table. "abc" is logged and skipped,
	 * and so is "40000", because it exceeds the short range and parseShort throws. A token with
	 * surrounding spaces also fails to parse.
	 */
	private DefaultTableModel getChooseTableModel()
	{
		Vector dataVec = new Vector();
		String allTable = Interval_mdBean.getDeviceTableId();
		
		String[] deviceArray = allTable.split(",");
		for (String deviceIdStr : deviceArray) {
			short tableId = 0;
			try{
				tableId = Short.parseShort(deviceIdStr);
				String tableName = IDTool.getTableName(tableId);
				if(tableName == null)
				{
					System.out.println("------输变电生成间隔图提示:  找不到表 "+tableId+" 请检查 interval_md_new.properties 配置文件,关键字 deviceTableId ------");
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
		
		// The same model instance is kept, and setDataVector replaces its rows, so the table never
		// needs a new model.
		if(chooseTableModel == null)
		{
			chooseTableModel = new DefaultTableModel();
		}
		chooseTableModel.setDataVector(dataVec,columnVec);
		return chooseTableModel;
	}
	@Override
	public void confirmActionProformed(ActionEvent e) {
		
		// With no model, no rows or no selected row there is nothing to act on.
		if(chooseTableModel == null || chooseTableModel.getRowCount() < 1 || chooseTable.getSelectedRowCount() < 1)
		{
			return ;
		}
		// Column 0 holds the bean itself, so anything else in that cell aborts.
		Object obj = chooseTable.getValueAt(chooseTable.getSelectedRow(), 0);
		if(!(obj instanceof OmdaDeviecTypeBean))
		{
			return;
		}
		deviceTypeBean = (OmdaDeviecTypeBean)obj;
	
		
		UIProgressDialog.executeForeground(new Runnable()
        {
            public void run()
            {
            	Omda_AutoGenInterval.showIntervalDialog(baseFrame,deviceTypeBean,mode);
            }

        }, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);
		
	}
	/**
	 * Launches the chooser standalone with a fresh BaseFrame.
	 */
	public static void main(String args[])
	{
		ChooseDeviceType.showChooseDialog(new BaseFrame());
	}
	public String getTitle()
	{
		return "输变电自动生成间隔图";
	}
}
