/*
 * Lists each distinct station found among the given figures in a table with three columns: station
 * id, description, and a station picture shown as "dv/type/pic". The picture cell edits through a
 * combo box that is refilled, for the row's station, from the station-to-picture map. The map is
 * held in the static `stPicMap`, is reloaded from `CreateStType` on every construction, and is
 * read by both the row builder and the editor. OK collects one [id, picture] pair per row and
 * passes them with the figure list to `CreateStType.addStationKeySet`, then disposes the dialog.
 */
package syrilia.tools.autotide.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;
import syrilia.tools.autotide.util.CreateStType;

public class ChooseStPicDialog extends JDialog
{
	private JScrollPane jScrollPane = new JScrollPane();
	private JPanel jPanel2 = new JPanel();
	private JTable jTable = new JTable();
	private JButton okButton  = new JButton();
	private JButton cancelButton = new JButton();
	private BaseFrame baseFrame = null;
	/**
	 * Column 1 holds the description. The picture column is `PICNAME_COLUMN + 1`, which is 2.
	 */
	private final static int PICNAME_COLUMN = 1;
	private DefaultTableModel model;
	/**
	 * Keyed by station id. Each value is a list of `String[]` read as [dv, type, picture], so each
	 * array needs at least three elements.
	 */
	private static HashMap stPicMap = new HashMap();
	private ArrayList figList = new ArrayList();
	
	private ChooseStPicDialog(BaseFrame bf, ArrayList list)
	{
		super(bf,"选择厂站对应的厂站图",true);
		baseFrame =bf;
		this.setLocationRelativeTo(baseFrame);
		figList = list;
		// Must be set before `jbInit`, because `getDataVec` and the cell editor both read it.
		stPicMap = CreateStType.getStationPictureMap();		
		try
		{
			jbInit();
			this.setSize(600,300);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * init variable and ui component
	 *
	 */
	private void jbInit()
	{			
		model = new DefaultTableModel(getDataVec(), getColumnName());
		jTable = new JTable(model);
		// The custom editor is installed only on the picture column (index 2).
		jTable.getColumnModel().getColumn(
				PICNAME_COLUMN+1).setCellEditor(
				new PicNameCellEditor());
		jTable.setRowHeight(20);
        jTable.getTableHeader().setPreferredSize(new Dimension(30, 24));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		//set column widths
		jTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		jTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		jTable.getColumnModel().getColumn(2).setPreferredWidth(300);
		
		
		// Ends an open edit when the table loses focus, so a combo choice still being edited is
		// stored before OK reads the table.
		jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		//设置Table标题居中
		((DefaultTableCellRenderer)jTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);		
		for (int i = 0; i < jTable.getColumnCount(); i++) 
		{
            jTable.getColumnModel().getColumn(i).setCellRenderer(new NumberCellRenderer());            
        }

        getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jScrollPane, BorderLayout.CENTER);		
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.setLayout(new FlowLayout());		

		jPanel2.add(okButton);
		jPanel2.add(cancelButton);		
		
		jScrollPane.setPreferredSize(new Dimension(300, 250));
		jScrollPane.getViewport().add(jTable, null);
		
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				okButton_actionPerformed(e);
			}
		});
		
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelButton_actionPerformed(e);
			}
		});
	}
	
	/**
	 * 生成表格数据：每个厂站一行（厂站Id、厂站描述、厂站图）
	 * @return
	 */
	private Vector getDataVec() 
	{
		Vector rowData = new Vector();
		Vector comboVec = new Vector();
		
		for(int i=0;i<figList.size();i++)
		{
			Fig fig = (Fig)figList.get(i);
			if(fig.getStationInfo() != null)
			{
				String stId = fig.getStationInfo().getStationId();
				
				boolean isExist = false;
				// Linear scan over ids seen so far, which removes duplicates. For figures from
				// stations A, B and A, two rows are made, and the first figure seen for A supplies
				// its description.
				for(int j=0;j<comboVec.size();j++)
					if(comboVec.get(j).toString().equals(stId))
					{
						isExist = true;
						break;
					}
				
				if(isExist == false)
				{
					comboVec.add(stId);
					Vector vec = new Vector();
					vec.add(fig.getStationInfo().getStationId());
					vec.add(fig.getStationInfo().getStationDesc());
					// The first picture in the station's list becomes the initial cell value. A
					// station with no pictures gets an empty string.
					List stPicVec = (ArrayList)stPicMap.get(fig.getStationInfo().getStationId());
					if(stPicVec != null && !stPicVec.isEmpty())
					{
						String[] strs = (String[])stPicVec.get(0);
						String dvName = strs[0];
						String type = strs[1];
						String picName = strs[2];
						
						vec.add(dvName+"/"+type+"/"+picName);
						
					}
					else
						vec.add("");
					rowData.add(vec);
				}
			}
		}
		return rowData;
	}
	
	/**
	 * 返回JTabel各列标题
	 * @return vecColumn
	 */
	private Vector getColumnName() 
	{
		String stId = "厂站Id";		
		String stDesc = "厂站描述";
		String picName = "厂站图";

		Vector vecColumn = new Vector();
		vecColumn.addElement(stId);
		vecColumn.addElement(stDesc);
		vecColumn.addElement(picName);
		
		return vecColumn;
	}
	
	/**
	 * 确定－把选中的pic名称更新到地址表中去
	 * @param e
	 */
	private void okButton_actionPerformed(ActionEvent e)
	{
		jTable.updateUI();
		Vector v = new Vector();
		// Each row yields a two-element Vector of [station id, picture text], kept in table order.
		for(int i=0;i<jTable.getRowCount();i++)
		{		
			Vector cirs = new Vector();
			String stId = jTable.getValueAt(i,0).toString();
			String str = jTable.getValueAt(i,2).toString();							
			cirs.add(stId);
			cirs.add(str);
			v.add(cirs);
		}
//		添加更新后地址库同厂站Id的所有回路的picName
		CreateStType.addStationKeySet(baseFrame.getDrawPanel(),v,figList);
		dispose();
	}
	/**
	 * 取消
	 * @param e
	 */
	private void cancelButton_actionPerformed(ActionEvent e)
	{
		// Disposes without saving; edits made in the table are discarded.
		dispose();
	}
	
	/**
     * 	静态方法：显示对话框
     */
	public static void showDialog(BaseFrame bf, ArrayList list) 
    {            
		ChooseStPicDialog sd = new ChooseStPicDialog(bf,list);
        // Sizing, centering and display all happen in `centerShow`.
        sd.centerShow();
    }
	
	private void centerShow() 
	{
        Dimension DEFAULT_SIZE = new Dimension(600, 300);

        Dimension d = StartApplication.getCurrentScreenSize();
        Dimension frmSize = new Dimension(DEFAULT_SIZE);
        // Clamps the 600x300 default to the screen, then centers it. For example, on a 1024x768
        // screen, left is (1024-600)/2 = 212 and top is (768-300)/2 = 234.
        if (frmSize.height > d.height)
            frmSize.height = d.height;
        if (frmSize.width > d.width)
            frmSize.width = d.width;

        int left = (d.width - frmSize.width) / 2;
        int top = (d.height - frmSize.height) / 2;
        this.setLocation(left, top);
        this.setSize(frmSize);
        this.setResizable(true);
        this.setSize(new Dimension(600,300));
        // The dialog is modal, so this blocks until OK or Cancel disposes it.
        this.show();
    }
	public class NumberCellRenderer extends DefaultTableCellRenderer 
	{
        public NumberCellRenderer() {
            super();
            // Centers cell text in every column this renderer is applied to.
            setHorizontalAlignment(JLabel.CENTER);
            setHorizontalTextPosition(JLabel.LEFT);
        }
    }
	
	/**
	 * 厂站图列的cell editor
	 *
	 */
	private class PicNameCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
		private JTextField textEditorComponent;
		private JComboBox comboBoxEditorComponent;

		public PicNameCellEditor() 
		{
			textEditorComponent = new JTextField();
			comboBoxEditorComponent = new JComboBox();
		}

		// implements javax.swing.table.TableCellEditor
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) 
		{
			switch (column) 
			{
				case PICNAME_COLUMN + 1:
				{
					//更新厂站图的选择项
					String stId = (String)table.getValueAt(row,0);
					List stPicVec = (ArrayList)stPicMap.get(stId);
					// Emptying the combo first keeps pictures from a previously edited station out
					// of the list. The first item added then becomes the default selection.
					comboBoxEditorComponent.removeAllItems();
					if(stPicVec != null && !stPicVec.isEmpty())
					{					
						for(int k=0; k<stPicVec.size();k++)
						{
							String[] strs = (String[])stPicVec.get(k);
							String dvName = strs[0];
							String type = strs[1];
							String picName = strs[2];
							
							comboBoxEditorComponent.addItem(dvName+"/"+type+"/"+picName);											
						}
					}		
					else
					{
						// With no pictures for the station, the single empty item keeps the cell
						// value a non-null string.
						comboBoxEditorComponent.addItem("");
					}
					// Preselects the cell's current text. On this non-editable combo, a value not
					// in the list leaves the first item selected.
					if(value != null)
						comboBoxEditorComponent.setSelectedItem(value);
					
					return comboBoxEditorComponent;
				}

				default:
					return textEditorComponent;
			}
		}

		// implements javax.swing.CellEditor
		public Object getCellEditorValue() 
		{
			// Always answers from the combo, which is correct here because the editor is only
			// installed on the picture column.
			return comboBoxEditorComponent.getSelectedItem();
			
		}	
	}
	
	
}
