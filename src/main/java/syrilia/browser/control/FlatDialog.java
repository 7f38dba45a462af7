/*
 * Builds a modal dialog that lists the flats of the browser's current figure layer in an editable
 * table. Each row holds, in order, a current-flat flag, a visibility flag, the flat's name and its
 * position in the layer's flat list as a string. jbInit fills dataVector through
 * getDataFromManager, wraps it in MyTableModel and hides the position column from view while
 * keeping it in the model. OK commits any open edit, takes the model's rows, checks them and
 * writes names and visibility back to the Flat objects by stored position. isDisplayParParameter
 * uses the same position mapping to show or hide rows with one fixed name, and records the choice
 * in the static flatDisplay.
 */
package syrilia.browser.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import syrilia.IBrowser;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.BulbEditor;
import syrilia.picture.BulbRenderer;
import syrilia.picture.interaction.Flat;

public class FlatDialog extends SwingDialog 
{
  /**
   * Supplies the figure layer and the parent frame; it must be assigned before getDataFromManager
   * runs.
   */
  IBrowser browser;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder1;
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel13 = new JPanel();
  JLabel jLabel1 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  /**
   * Column headers handed to the model; getColumnName in MyTableModel reads them back by position.
   */
  Vector columnNames = new Vector();
  /**
   * Row vectors built by getDataFromManager, one per flat, in the layer's list order.
   */
  Vector dataVector = new Vector();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTable jTable1 = null;
  /**
   * The order here fixes the model positions 0 to 3 that the other methods read with get(0) to
   * get(3).
   */
  String[] names = new String[]
	{
		  "当前平面", "是否可见", "平面名称", "索引"
	};

  /**
   * Static, so one value is shared by every dialog instance; FlatLineParameter reads it to pick
   * which way to toggle.
   */
  public static boolean flatDisplay = false;  
  MyTableModel model;
  /**
   * List returned by getFlats; the position string in each row's fourth cell indexes into it.
   */
  ArrayList flatData;
  Object[] tableDataString = 
	{
		new Boolean(false), new Boolean(false), "Red"
	};
  final Object[][] data = 
	{
		{new Boolean(false), "Red"},
		{new Boolean(false), "Blue"},
		{new Boolean(false), "Green"},
		{new Boolean(true), "Turquois"},
		{new Boolean(false), "Yellow"},
		{new Boolean(false), "Green"},
		{new Boolean(false), "Pink"},
		{new Boolean(false), "Red"}
	};
  /**
   * Stays null until getDataFromTable runs, so isOk, setDataToArrayList and isDisplayParParameter
   * each call that first.
   */
  Vector modelVector = null;
  
  public FlatDialog(IBrowser browser, String title, boolean modal) 
  {
	super(browser.getAncestorFrame(), title, modal);
	try 
	{
	  // A failure during layout is only printed, so the dialog is still constructed, possibly
	  // partly built.
	  jbInit(browser);
	  pack();
	}
	catch (Exception ex) 
	{
	  ex.printStackTrace();
	}
  }
  //init Dialog
  public FlatDialog(IBrowser browser) 
  {  
	this(browser, "画素平面属性", true);
  }
  
  void jbInit(IBrowser browser) throws Exception 
  {
	this.browser = browser;
	titledBorder1 = new TitledBorder("画素平面属性");
	//获取平面数据
	this.getDataFromManager();
	panel1.setLayout(borderLayout1);
	jPanel1.setPreferredSize(new Dimension(10, 40));
	jPanel1.setLayout(flowLayout1);
	cancelButton.setPreferredSize(new Dimension(70, 22));
	cancelButton.setText("取消");
	cancelButton.addActionListener(new java.awt.event.ActionListener() 
	{
	  public void actionPerformed(ActionEvent e) 
	  {
		cancelButton_actionPerformed(e);
	  }
	});
	okButton.setPreferredSize(new Dimension(70, 22));
	okButton.setText("确定");
	okButton.addActionListener(new java.awt.event.ActionListener() 
	{
	  public void actionPerformed(ActionEvent e) 
	  {
		okButton_actionPerformed(e);
	  }
	});
	jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
	jPanel3.setLayout(borderLayout2);
	jPanel6.setLayout(borderLayout3);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel4.setPreferredSize(new java.awt.Dimension(15, 10));
    jPanel2.setPreferredSize(new java.awt.Dimension(15, 10));
    jPanel5.setPreferredSize(new java.awt.Dimension(10, 15));
    
    jPanel10.setLayout(borderLayout4);
    
    for(int i=0;i<names.length;i++)
    {
    	columnNames.add(names[i]);
    }
    for(int i=0;i<columnNames.size();i++)
    	System.out.println(columnNames.get(i));
    Vector c=new Vector();
    Vector v1=new Vector();
    for (int j = 0; j < (tableDataString.length); j++) 
    {
		c.add(tableDataString[j]);
		v1.add(tableDataString[j]);
	}
    for(int i=0;i<dataVector.size();i++)
    	System.out.println(dataVector.get(i));
    // The model is built on dataVector, so editing the table changes these row vectors.
    model=new MyTableModel(dataVector,columnNames);
    DifferentIconRenderer vr=new DifferentIconRenderer();
    jTable1 = new JTable(model);
    jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jTable1.isCellEditable(0, 0);
    jTable1.addMouseListener(new MouseAdapter() 
	{
	  public void mousePressed(MouseEvent e) 
	  {		
		jTable1_mousePressed(e);
	  }
	});
    // checkbox column editor and renderer
    JCheckBox jCheckBox2 = new JCheckBox("", false);
    BulbEditor ed=new BulbEditor();
    BulbRenderer ren=new BulbRenderer();
    JFrame d=new JFrame();
    jTable1.getColumn("是否可见").setPreferredWidth(40);
    // removeColumn only drops the column from the view; the model keeps the position cell that the
    // write-back methods parse.
    TableColumn removedColumn=jTable1.getColumn("索引");
    jTable1.removeColumn(removedColumn);
    
    // The first column gets the bulb renderer and editor instead of the default one for its
    // Boolean class.
    TableColumn boolColumn=jTable1.getColumn("当前平面");
    TableColumnModel cm=jTable1.getColumnModel();
    cm.getColumn(0);
    boolColumn.setPreferredWidth(40);
    boolColumn.setCellRenderer(ren);
    boolColumn.setCellEditor(ed);
    jScrollPane2.setPreferredSize(new java.awt.Dimension(220, 40));
    this.jLabel1.setText("编辑平面属性：");
    jPanel13.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    jPanel1.add(jPanel11, null);
    panel1.add(jPanel2, java.awt.BorderLayout.WEST);
    panel1.add(jPanel3, java.awt.BorderLayout.CENTER);
    jPanel3.add(jPanel6, java.awt.BorderLayout.CENTER);
    jPanel6.add(jPanel8, java.awt.BorderLayout.SOUTH);
    jPanel6.add(jPanel9, java.awt.BorderLayout.WEST);
    jPanel6.add(jPanel10, java.awt.BorderLayout.CENTER);

    // scrollpane
    jPanel10.add(jScrollPane2, java.awt.BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jTable1, null);
    jPanel6.add(jPanel12, java.awt.BorderLayout.EAST);
    jPanel6.add(jPanel13, java.awt.BorderLayout.NORTH);
    jPanel13.add(jLabel1, null);
    panel1.add(jPanel4, java.awt.BorderLayout.EAST);
    panel1.add(jPanel5, java.awt.BorderLayout.NORTH);
    
    VolumeRenderer vre = new VolumeRenderer();
	repaint();
  }
  
  public void centerShow() {
	Dimension d = StartApplication.getCurrentScreenSize();
	// The size is fixed at 360 by 240 and is shrunk to the screen if the screen is smaller.
	Dimension dialogSize = new Dimension(360, 240);

	/* resize the custom dialog if it exceeds the current desktop size */
	if (dialogSize.height > d.height) 
	{
	  dialogSize.height = d.height;
	}
	if (dialogSize.width > d.width) 
	{
	  dialogSize.width = d.width;
	}
	setLocation((d.width - dialogSize.width) / 2, (d.height - dialogSize.height) / 2);
	this.setSize(dialogSize);
	this.setResizable(false);
	// Positions the dialog relative to the browser frame after the screen-centred location has
	// been set.
	setLocationRelativeTo(browser.getAncestorFrame());
	this.show();
  }
  /** Listens to the tablecell value */
  public void box_itemStateChanged(ItemEvent e) 
  {
  }

  void okButton_actionPerformed(ActionEvent e) 
  {
	// Commits a cell that is still being edited, so its value is in the model before the rows are
	// read.
	if (jTable1.isEditing()) jTable1.getCellEditor().stopCellEditing();
	getDataFromTable();	
	// If validation fails the dialog stays open and nothing is written back.
	if(isOk())
	{
		setDataToArrayList();
		this.dispose();
	}
  }

  void cancelButton_actionPerformed(ActionEvent e) 
  {
	this.dispose();
  }
  
  /** Marks the selected row as the current flat when the first column is clicked */
  void jTable1_mousePressed(MouseEvent e) 
  {
	// Makes the selected row the only current flat when the press lands in the first column.
	int row = jTable1.getSelectedRow();
	int worldWidth=jTable1.getColumn("当前平面").getPreferredWidth();
	// The press counts as inside the first column if x is within its preferred width plus 6 pixels
	// of slack: with width 40, a press at x 46 qualifies and one at x 47 does not.
	if (e.getX() <= (worldWidth + 6)) 
	{
	  // Exactly one row ends up true; with no selection getSelectedRow is -1, which matches no
	  // row, so every flag becomes false.
	  for (int i = 0; i < jTable1.getRowCount(); i++) 
	  {
		Boolean value;
		if (i == jTable1.getSelectedRow()) 
		{
		  value = Boolean.TRUE;
		}
		else 
		{
		  value = Boolean.FALSE;
		}
		
		// Column 0 in the view matches model column 0, because only the last column was removed.
		jTable1.setValueAt(value, i, 0);
	  }
	  jTable1.repaint();
	}
  }
  public void getDataFromManager()
  {
	  {
		flatData = browser.getCurrentFigLay().getFlats();
		for (int j = 0; j < flatData.size(); j++) 
		{  
		  System.out.println("flatData.get(i)=" + flatData.get(j));
		  Flat singleFlatData = (Flat) flatData.get(j);
		  Vector tempRow=new Vector();
                  // The current flag is true for the flat that equals the layer's current flat.
                  tempRow.add(new Boolean( singleFlatData.equals( browser.getCurrentFigLay().getCurrentFlat() ) ));
                  tempRow.add(new Boolean(singleFlatData.isVisible()));
                  tempRow.add(singleFlatData.getName());
                  // The position is stored as text, and the write-back methods turn it into a
                  // number again with parseInt.
                  tempRow.add(Integer.toString(j));
                  dataVector.add(tempRow);
		}
		System.out.println(dataVector);
	  }
	
 }
  void getDataFromTable()
  {
	  modelVector=model.getDataVector();
  }
  /**
   * Shows a warning and returns false when there are no rows or when a row's name cell equals the
   * empty string.
   */
  private boolean isOk()
  {
	  String title = "警告";
		int type = JOptionPane.INFORMATION_MESSAGE;
	  if(modelVector.size()!=0)
	  {
		  for(int i=0;i<modelVector.size();i++)
		  {
			  if(((Vector) modelVector.get(i)).get(2).equals(""))
			  {
				  JOptionPane.showMessageDialog(this, "请输入名称!", title, type);
				  return false;
			  }
		  }
		  return true;
	  }
	  JOptionPane.showMessageDialog(this, "至少有一个平面!", title, type);
	  return false;
  }
  
  public void isDisplayParParameter(boolean isDisplay)
  {
	  getDataFromTable();
	  ArrayList list=new ArrayList();
		for(int i=0;i<modelVector.size();i++)
		{
			Vector v1=(Vector) modelVector.get(i);
			// Rows whose position cell holds "$" are left out here; setDataToArrayList treats such
			// rows as new flats.
			if(v1.get(3)!="$")
			{
				// Only rows carrying this exact name are shown or hidden; every other flat is left
				// unchanged.
				if(v1.get(2).equals("线路参数"))
				{
					// Position text such as "2" selects flatData.get(2).
					int id1=Integer.parseInt((String) v1.get(3));
					Flat f1=(Flat) flatData.get(id1);
					f1.setName(v1.get(2).toString());
										
					if(isDisplay)
					{
						f1.setVisible(isDisplay);
						this.flatDisplay = isDisplay;
					} 
					else
					{
						f1.setVisible(isDisplay);
						this.flatDisplay = isDisplay;
					}				
					        
					list.add(f1);
				}
			}
		}
		// Redraws the navigation frame so the change in visibility appears.
		this.browser.getBrowserExtTool().redrawNavigationFrame();
  }
  
  /**
   * Toggles from the shared flag: false leads to showing the matching flats, true to hiding them.
   */
  public void isDisplayFlatParameter()
  {
	  if(this.flatDisplay == false)
	  {
		  isDisplayParParameter(true);
	  } 
	  else 
	  {
		  isDisplayParParameter(false);
	  }
  }
  //set to arraylist
  void  setDataToArrayList()
  {
	  ArrayList list=new ArrayList();
		for(int i=0;i<modelVector.size();i++)
		{
			Vector v1=(Vector) modelVector.get(i);
			if(v1.get(3)!="$")
			{
				// For example, a row with position "1" updates flatData.get(1) with the row's name
				// and visibility.
				int id1=Integer.parseInt((String) v1.get(3));
				Flat f1=(Flat) flatData.get(id1);
				Boolean b=(Boolean) v1.get(1);
				f1.setName(v1.get(2).toString());
				f1.setVisible(b);			
				list.add(f1);
			} 
			else 
			{
			    // Builds a new Flat from the row's name and visibility.
			    Flat f1=new Flat((String)v1.get(2));
			    f1.setVisible((Boolean) v1.get(1));
				list.add(f1);
			}
		}
		this.browser.getBrowserExtTool().redrawNavigationFrame();
  }

  /**
   * Returns the position of the first row in dataVector whose current flag is true, or 0 when no
   * row has it set.
   */
  public int getFlatIndex(){
	  int flatIndex=0;
	  for(int i=0;i<dataVector.size();i++)
	  {
		  Boolean b=(Boolean) ((Vector) dataVector.get(i)).get(0);
		  if(b)
		  {
			  flatIndex=i;
			  break;
		  }
	  }
	  return flatIndex;
  }
  /**
   * Renders a checkbox cell.
   */
  class VolumeRenderer extends JPanel implements TableCellRenderer 
  {
	/** Border lines */
	private Border lineBorder = BorderFactory.createLineBorder(Color.red, 2);
	/** Border empty */
	private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	/** Icon picture */
	private ImageIcon icon = UtilIcon.createIcon("cc2000a.gif");
	private ImageIcon iconTree = UtilIcon.createIcon("OPENFOLD.gif");
	/** Checkbox object */
	private JCheckBox box = new JCheckBox();

	public VolumeRenderer() 
	{
	  box.setBorder(null);
	  add(box);
	  setBackground(Color.white);

	  box.addItemListener(new ItemListener() 
	  {
		public void itemStateChanged(ItemEvent e) 
		{
		  box_itemStateChanged(e);
		}
	  });
	}

	/**
	 * Returns the checkbox component for a cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column) 
	{
	  // The checkbox first takes the cell value, but the selection branch below overwrites it, so
	  // the box shown follows row selection: a true value in an unselected row shows unchecked.
	  Boolean value = (Boolean) color;
	  box.setSelected(value);
	  if (isSelected) 
	  {
		box.setSelected(true);
		setBackground(table.getSelectionBackground());
		setForeground(table.getSelectionForeground());
	  }
	  else 
	  {
		box.setSelected(false);
		setBackground(table.getBackground());
		setForeground(table.getForeground());
	  }
	  // A red 2-pixel line border marks the cell that has focus.
	  if (hasFocus) 
	  {
		setBorder(lineBorder);
	  }
	  else 
	  {
		setBorder(null);
	  }
	  return this;
	}
  } // VolumeRenderer

  // icon shown only for selected rows
  class DifferentIconRenderer extends DefaultTableCellRenderer 
  {
	private ImageIcon selectedIcon = UtilIcon.createIcon("delete.gif");
	private ImageIcon unSelectedIcon = UtilIcon.createIcon("currentLay.gif");

	public DifferentIconRenderer() 
	{
	  this.setHorizontalAlignment(JLabel.CENTER);
	}

	/**
	 * The superclass method is not called, so only the icon changes from cell to cell: the icon
	 * appears on selected rows and is cleared on the others.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
	  if (isSelected) 
	  {
		setIcon(selectedIcon);
	  }
	  else 
	  {
		setIcon(null);
	  }

	  return this;
	}
  } // DifferentIconRenderer

class MyTableModel extends DefaultTableModel
{
	public int getRowCount()
	{
		return super.getRowCount();
	}
	public int getColumnCount()
	{
		return super.getColumnCount();
	}
	public MyTableModel(Vector data,Vector columnNames)
	{
		super.setDataVector(data, columnNames);
	}
	/**
	 * Every cell is editable, including the position column kept in the model.
	 */
	public boolean isCellEditable(int row, int column)
	{
		return true;
	}
	public String getColumnName(int column)
	{
		return (String)columnNames.get(column);
	}
	/**
	 * Each column's type comes from the first row's value, so columns 0 and 1 report Boolean and
	 * columns 2 and 3 report String.
	 */
	public Class getColumnClass(int column)
	{
		return getValueAt(0,column).getClass();
	}
	public void setValueAt(Object aValue,int row,int column)
	{
		super.setValueAt(aValue,row,column);
	}
}
}
