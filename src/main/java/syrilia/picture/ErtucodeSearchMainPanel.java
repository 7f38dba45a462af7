/*
 * Lets the user pick one collection-device code from a table and passes it to
 * BaseFrame.setErtucode. The constructor lays out three stacked rows (title, search field with
 * table, OK/Cancel buttons). It then loads every row once from the database into the table model
 * and into allErtuInfo, which maps each string from PinYinTool to its row. Each edit of the search
 * field calls filter, which empties the model and re-adds the rows whose key contains the typed
 * text. OK and a double-click both read column 0 of the selected row, hand it to baseFrame, and
 * dispose ErtucodeSearchDialog.dialog.
 */
package syrilia.picture;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import support.DataClient;
import support.PinYinTool;

/**
 * 采集装置统一编码查询面板类，是所有操作Ertu的主要面板
 * 
 */
public class ErtucodeSearchMainPanel extends JPanel
{
	private JPanel northPanel;		// 上方面板，放置标题
	private JPanel centerPanel;		// center中放一个GridBagLayout管理器布局
	private JPanel southPanel;		// 一个按钮和面板
	private JTable table;			// 装置数据表格
	private DefaultTableModel tableModel;	// 表格数据模型

	private JScrollPane tableScrollPane;	// 表格滚动条
	private JButton okButton;		// 确定按钮
	private JButton cancelButton;	// 取消按钮
	private JLabel titleJLabel;
	
	/**
	 * Column order matches the query's ERTU_CODE, ST_CODE, DESCR. Filter and its duplicate check
	 * read cells 0 and 1 by position.
	 */
	private Object[] columnNames = { "采集装置统一编码", "厂站编码", "采集装置描述" };
	private final int DEFAULT_WIDTH = 700;	// 对话框默认宽度
	private final int DEFAULT_HEIGHT = 500;	// 对话框默认高度
	
	// 搜索框	
	private JTextField searchTextField;
	// 保存全部采集装置
	// key拼音打头字母（采集装置编码、厂站编码、采集装置描述）、Value（采集装置统一编码、厂站编码、采集装置描述）
	private LinkedHashMap<String, Vector> allErtuInfo;
	private BaseFrame baseFrame;
	
	/**
	 * 采集装置统一编码查询面板构造函数
	 */
	public ErtucodeSearchMainPanel(BaseFrame baseFrame)
	{
		this.baseFrame = baseFrame;
		
		// 主容器采用GridBagLayout管理器
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		// These defaults are overwritten before each of the three add calls below, which place the
		// rows at gridy 0, 1 and 2.
		gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		
		// 创建上方面板
		this.northPanel = new JPanel();
		this.northPanel.setLayout(new BorderLayout());
		northPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 40));
		// 采集装置统一编码表
		titleJLabel = new JLabel();
		titleJLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleJLabel.setText("采集装置统一编码表");
		titleJLabel.setFont(new Font("宋体", Font.BOLD, 18)); 
		northPanel.add(titleJLabel, BorderLayout.CENTER);
		
		//-------------------------------------------------------
		gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
		this.add(northPanel, gridBagConstraints); 
		
		// 创建中间面板
		this.centerPanel = new JPanel();
		centerPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 380));
		// 中间面板采用GridBagLayout 管理器
		centerPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints centerPanelGridBagConstraints = new GridBagConstraints();
		centerPanelGridBagConstraints.fill = GridBagConstraints.NONE;
		centerPanelGridBagConstraints.anchor = GridBagConstraints.CENTER;
		centerPanelGridBagConstraints.gridy = 0;	// 赋值第一行
		centerPanelGridBagConstraints.weightx = 1.0;
		centerPanelGridBagConstraints.weighty = 1.0;
		centerPanelGridBagConstraints.gridx = 0;
		
		// 快速检索面板
		JPanel panelRight = new JPanel();
		panelRight.setLayout(new BorderLayout());
		panelRight.setPreferredSize(new Dimension(DEFAULT_WIDTH, 21));
		
		// 快速检索
		JLabel fastRetrieveLabel = new JLabel();		
		fastRetrieveLabel.setText("　快速检索：");
		fastRetrieveLabel.setFont(new Font("宋体", Font.BOLD,	13));
		fastRetrieveLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		panelRight.add(fastRetrieveLabel, BorderLayout.WEST);
		
		// 文本检索框
		searchTextField = new JTextField();
		searchTextField.setToolTipText("<html><body><p>请输入过滤条件,过滤条件可以是：<br>1、可以输入采集装置统一编码或采集装置统一编码的部分内容；<br>" +
				"2、可以输入厂站编码或厂站编码的部分内容；<br>3、可以输入采集装置描述的拼音打头字母。</p><p></body></html>");
		searchTextField.setPreferredSize(new Dimension(100, 21));
		searchTextField.setMaximumSize(new Dimension(100, 21));
		panelRight.add(searchTextField, BorderLayout.CENTER);
		
		// Every insert, removal or attribute change triggers a full rebuild of the table, so the
		// table follows each keystroke.
		searchTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent arg0)
			{
				filter();
			}
			public void insertUpdate(DocumentEvent arg0)
			{			
				filter();
			}
			public void removeUpdate(DocumentEvent arg0)
			{	
				filter();
			}
		});
		
		// 快速检索
		JLabel fastRetrieveLabel2 = new JLabel();		
		fastRetrieveLabel2.setText("(采集装置编码、厂站编码或采集装置描述拼音打头字 母中的部分内容)  ");
		fastRetrieveLabel2.setFont(new Font("宋体", Font.PLAIN,	13));
		fastRetrieveLabel2.setHorizontalTextPosition(SwingConstants.LEFT);
		panelRight.add(fastRetrieveLabel2, BorderLayout.EAST);
		
		//-------------------------------------------------------
		//-------------------------------------------------------
		centerPanelGridBagConstraints.gridy = 0;
		centerPanelGridBagConstraints.gridx = 0;
		centerPanelGridBagConstraints.weightx = 1.0;
		centerPanelGridBagConstraints.weighty = 1.0;
		centerPanel.add(panelRight, centerPanelGridBagConstraints); 		
		//-------------------------------------------------------
		
		// 创建采集装置数据表格选择窗口
		tableModel = new DefaultTableModel(columnNames, 0); 
		// If the query throws, getStations returns its initial empty vector. The table then starts
		// empty and allErtuInfo stays empty, so filter does nothing.
		Vector ertuInfo = getStations();
		
		// 将采集装置信息存入集合中
		this.allErtuInfo = new LinkedHashMap<String, Vector>();
		// Each row is used as a Vector of three cells. The same Vector object is added to the
		// model and stored as the map value.
		for(Vector info : (Vector<Vector>) ertuInfo)
		{
			tableModel.addRow(info);	
			
			// 为了快速检索的各种需要，各个部分都都拼音的第一个字母存入
			// 采集设备编码，厂站编码拼音打头字母（采集设备编码，厂站编码）、采集设备描述拼音打头字母
			String allPinYinHeadStrings = (info.get(0)).toString() + 
				(info.get(1)).toString() + (info.get(2));
			
			String[] pinYinHeadChar = PinYinTool.getPinYinHeadChar(allPinYinHeadStrings);
			// 将内容保存到集合中，key为拼音打头字母，value为该采集装置的行数据
			for(int i=0; i<pinYinHeadChar.length; i++)
			{
				// Each returned string becomes a key for this row. Since LinkedHashMap keeps a
				// key's first insertion position, filter visits keys in load order, and a later
				// put under the same key replaces only the value.
				allErtuInfo.put(pinYinHeadChar[i], info);
			}
		}
		
		// 用JTable 创建一个表格
		table = new JTable(tableModel)
		{
			// 让整个表格为不可编辑单元
			public boolean isCellEditable(int rowIndex , int columnIndex)
			{
				// Every cell reports not editable, so a double-click selects a row instead of
				// opening an editor.
				return false;
			}
		};
		
		this.tableScrollPane = new JScrollPane(table);
		this.tableScrollPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		tableScrollPane.setPreferredSize(new Dimension(DEFAULT_WIDTH - 20, 350));
		
		// 构造一个TableRowSorter对象，为JTable指定RowSorter。
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		
		table.setRowSorter(sorter);		// 表格可以排序
		final DefaultTableCellRenderer tableHeaderRenderer = (DefaultTableCellRenderer) table
				.getTableHeader().getDefaultRenderer();
		tableHeaderRenderer.setHorizontalAlignment(JLabel.CENTER);
		final DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();
		tableCellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Registered for Object.class, so cells of every column type are centred.
		table.setDefaultRenderer(Object.class, tableCellRenderer);
        
		table.getTableHeader().setReorderingAllowed(false);
		
		// 设置表头字体  
		table.getTableHeader().setFont(new Font("宋体",Font.BOLD,12));
		table.setRowSelectionAllowed(true);// 允许选择行
		
		// 设置表格的列宽度 
		table.getColumnModel().getColumn(0).setPreferredWidth(200);  
		table.getColumnModel().getColumn(0).setMinWidth(200);  
		table.getColumnModel().getColumn(0).setMaxWidth(200);  
		table.getColumnModel().getColumn(1).setPreferredWidth(200);  
		table.getColumnModel().getColumn(1).setMinWidth(200);  
		table.getColumnModel().getColumn(1).setMaxWidth(200);
		
		// 设置表格为单选模式
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// 为提高软件的易用性，为表格添加双击事件，双击时立即自动执行“确定”按钮的操作
		table.addMouseListener(new MouseAdapter()
		{
			// 表格内容双击事件
			public void mouseClicked(MouseEvent e)
			{
				// Reacts only to a double-click with the left button; other clicks just change the
				// selection.
				if ((e.getButton() == MouseEvent.BUTTON1) &&  (e.getClickCount() == 2))
				{
					doubleClickActionPerformed();
				}
			}
		});
		
		// 设置工具提示文本
		table.setToolTipText("双击此行可以选择此项并关闭此窗口！");
		
		// ------------------------------------------------------
		centerPanelGridBagConstraints.gridx = 0;
		centerPanelGridBagConstraints.gridy = 1;
		centerPanelGridBagConstraints.weightx = 1.0;
		centerPanelGridBagConstraints.weighty = 1.0;
		centerPanel.add(tableScrollPane, centerPanelGridBagConstraints); 		
		// ------------------------------------------------------
		
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(centerPanel, gridBagConstraints); 
		//-------------------------------------------------------
		
		// 创建最下方面板,框线面板
		this.southPanel = new JPanel();
		southPanel.setPreferredSize(new Dimension(DEFAULT_WIDTH, 80));
		// 采用GridBagLayout 管理器
		southPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints southPanelGridBagConstraints = new GridBagConstraints();
		southPanelGridBagConstraints.fill = GridBagConstraints.NONE;
		southPanelGridBagConstraints.anchor = GridBagConstraints.CENTER;
		southPanelGridBagConstraints.gridy = 0;	// 赋值第一行
		southPanelGridBagConstraints.weightx = 1.0;
		southPanelGridBagConstraints.weighty = 1.0;
		southPanelGridBagConstraints.gridx = 0;
		//-------------------------------------------------------
		// 确定按钮
		okButton = new JButton();
		okButton.setText("确定"); 
		 
		southPanelGridBagConstraints.gridx = 0;
		southPanelGridBagConstraints.gridy = 0;
		southPanelGridBagConstraints.weightx = 1.0;
		southPanelGridBagConstraints.weighty = 1.0;
		southPanel.add(okButton, southPanelGridBagConstraints);
		                                                          
	    // 给确定按钮注册监听器                                        
		okButton.addActionListener(new ActionListener(){           
	              public void actionPerformed( ActionEvent e){     
	            	  okButtonActionPerformed();   // 执行确定按钮的功能 
	              }
	    });
	 	                                       
		//-------------------------------------------------------
		//-------------------------------------------------------
		// 取消按钮
	    cancelButton = new JButton(); 
		cancelButton.setText("取消"); 
		
		southPanelGridBagConstraints.gridx = 1;
		southPanelGridBagConstraints.gridy = 0;
		southPanelGridBagConstraints.weightx = 1.0;
		southPanelGridBagConstraints.weighty = 1.0;
		southPanel.add(cancelButton, southPanelGridBagConstraints);
		                                                            
		// 给取消按钮注册监听器                                       
		cancelButton.addActionListener(new ActionListener(){           
              public void actionPerformed( ActionEvent e){     
            	  cancelButtonActionPerformed();   // 执行取消按钮的功能 
              }
		});
	    
		//-------------------------------------------------------
		//-------------------------------------------------------
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		this.add(southPanel, gridBagConstraints); 
		
	}
	
	/**
	 * 取消按钮功能事件
	 */
	protected void cancelButtonActionPerformed()
	{
		// Relies on ErtucodeSearchDialog.dialog having been assigned before this panel was built,
		// as both show paths there do.
		ErtucodeSearchDialog.dialog.dispose();
	}

	/**
	 * 确定按钮功能事件
	 */
	protected void okButtonActionPerformed()
	{
		
		// 未选定表行时给出提示
		if(table.getSelectedRowCount() < 1)
		{
			JOptionPane.showMessageDialog(this, 
				"请从上表中选择一行之后再执行此操作！", "系统提示",
				JOptionPane.WARNING_MESSAGE);
			return;
		}		
		else
		{
			int selectedRow = table.getSelectedRow();
			// Column 0 holds the unified device code, read from the selected row in view order.
			baseFrame.setErtucode(table.getValueAt(selectedRow, 0).toString());
		}
		ErtucodeSearchDialog.dialog.dispose();
	}

	/**
	 * 双击事件，双击表格的某一行进行功能，
	 * （选择此表行并关闭对话框）
	 */
	protected void doubleClickActionPerformed()
	{
		// The first click of the double-click has already selected the row under the pointer, so
		// getSelectedRow normally returns that row here.
		int selectedRow = table.getSelectedRow();
		baseFrame.setErtucode(table.getValueAt(selectedRow, 0).toString());
		ErtucodeSearchDialog.dialog.dispose();
	}

	/**
	 * 取得匹配条件的所有采集装置
	 * @return
	 */
	public Vector<Object[]> getStations()
	{			
		Vector<Object[]> vec = new Vector<Object[]>();
		// 采集装置统一编码、厂站编码、设备描述
		String ernucodeSqlCondition =	"select ERTU_CODE,ST_CODE,DESCR from EMS.EMS.ZERTU";
		try
		{
			vec = DataClient.RDBCommand(ernucodeSqlCondition);
		} catch (MidLayerAccessException e)
		{
			e.printStackTrace();
		}
		
		return vec;
	}
	
	/**
	 * 设备过滤器
	 */
	private void filter()
	{
		// An empty search text matches every key, because any string contains "", so clearing the
		// field restores all rows (without duplicates).
		String text = searchTextField.getText();
		if(allErtuInfo != null && allErtuInfo.size() > 0)
		{
			Set<String> keys = this.allErtuInfo.keySet();//键的集合
			// The model is emptied first, so rows that no longer match disappear before matching
			// rows are re-added.
			clearLeftTable();  //清空表格
			// Several keys can point to the same device row. Rows are deduplicated by the code
			// plus station-code string, so for example code "A1" with station "S2" is added once
			// under "A1S2" even if several keys match.
			ArrayList<String> eliminateRepeat = new ArrayList<String>();
			for (String key : keys) 
			{
				Vector temp = allErtuInfo.get(key);
				// 当输入的内容在key中包含时，采集装置将被重新放回表格中
				if(key.contains(text) && 
					eliminateRepeat.indexOf(temp.get(0).toString() + temp.get(1).toString())
					== -1)
				{
					tableModel.addRow(allErtuInfo.get(key));
					// 将已经添加过的厂站的采集装置编码和厂站编码组成的字符串存入集合中
					eliminateRepeat.add(temp.get(0).toString() + temp.get(1).toString());
				}
			}
			eliminateRepeat.clear();
		}
	}
	
	/**
	 * 清空表格中所有的记录
	 */
	private void clearLeftTable()
	{
		// 清空设备数据
		if(this.tableModel != null && this.tableModel.getRowCount() > 0)
		{
			// Removing from the last index down keeps each remaining index valid; removing forward
			// would shift rows and skip every other one.
			for(int i = this.tableModel.getRowCount() - 1; i >= 0; i--)
			{
				this.tableModel.removeRow(i);
			}
		}
	}
}
