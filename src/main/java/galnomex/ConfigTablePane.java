/*
 * Edits one record of a real-time database table in a Swing grid, and mirrors saves and deletes
 * into a relational store. The constructor runs contact, which finds the table's tree node, opens
 * the database through the shared DataClient and loads rows plus column descriptors into data and
 * newColumnNames. updateTable then builds the grid from those fields. Row 0 is always the record
 * being edited: a blank row in insert mode, or the record whose id came in dfVector.
 * save_actionPerformed reads row 0, writes it and its parent-relation row through save and saveRe,
 * switches to update mode and rebuilds the grid.
 */
package galnomex;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import kd.mmi.tiertable.dbtable.DBTableField;
import kd.mmi.tiertable.editor.TierTableTreeNode;

import syrilia.PicGlobals;

import support.DBAttribute;
import support.DataClient;
import support.PopupListener;
import support.RTDBAttribute;
import support.SocketConnectAddress;

/**
 * Most state lives in package-visible fields that contact fills and save_actionPerformed, save and
 * updateTable then read and rewrite. contact must run before updateTable, because the grid is
 * built from data and newColumnNames.
 */
public class ConfigTablePane extends JPanel{

	BorderLayout borderLayout1 = new BorderLayout();
	Property p = new Property();
	boolean isApplet;
	/**
	 * Set from dfVector's first element in edit mode. After each save it is reset to row 0's id,
	 * or to an empty string when that cell is null.
	 */
	String id = null;	//记录表的id号
	public String pointTable = null;
	/**
	 * Id of row 0 as last loaded or saved. The update path passes it to saveRe as the relation
	 * key.
	 */
	String oldID = null;//记录有效的id号 
	/**
	 * oldparent is read from row 0's last column when an existing record is shown. newparent is
	 * set after each save, and ifChanged compares the two.
	 */
	String oldparent = "";
	String newparent ="";
	/**
	 * Logical record number used by RTDBUpdate. It comes from the loaded record, from grid column
	 * 0, or from the row count on a first insert.
	 */
	int logic ;		//记录该记录的逻辑号
	/**
	 * Filled by copy or associate and emptied by paste, so one copy serves one paste.
	 */
	Vector pasteVector;
	/**
	 * Last record handed to save, laid out in columnNames order on a first insert, or in grid
	 * column order on an update.
	 */
	Vector da = new Vector();//表的数据列表
	/**
	 * Relation row for the last save: parent id then record id, plus four empty pointer slots on
	 * insert.
	 */
	Vector da1 = new Vector();//表的关系数据列表
	/**
	 * Grid values of the record before and after a save. In edit mode its element 0 is the record
	 * id.
	 */
	Vector dfVector = null;  //用来保存修改前的数据列表
	Vector oldVector = new Vector();//构造时传入数据的副本
	/**
	 * Every row of the table as read in contact. It is used to test whether an id already exists.
	 */
	Vector compare = new Vector(); 
	/**
	 * Rows shown in the grid. Each row gets one extra element with its parent value appended by
	 * contact.
	 */
	Vector data = null;//要更新的字段和值
	Vector newColumnNames = new Vector();
	/**
	 * name holds the names of the visible fields in field order. name1 holds the matching
	 * DBTableField objects at the same indexes.
	 */
	Vector name = new Vector();	//获取要保存的字段名
	Vector name1 = new Vector();	//获取要保存的字段
	String pointID="";
	String tableName;
	/**
	 * isInsert selects insert or update in save. isFirst stays true until the first successful
	 * insert, or until the first update save on an existing record.
	 */
	boolean isInsert = false;	//是否为新增记录
	boolean isFirst  = true;	//用来判断在保存时是否第一次保存
	boolean isSaved = false;
	/**
	 * Starts true, so ifChanged reports a change until an update save has compared values.
	 */
	boolean isChanged = true;
	boolean saveFailed = false;	//最近一次写实时库是否失败
	DataClient linuxSocket,linuxSocket1;
	String dbID,systemName,bobName,dataBaseName;
	ManageModel custom,custom2;
	ManageTable table,table2;
	Vector columnNames = null;
	TierTableTreeNode tttn=null; 
	JScrollPane tablePanel=null;
	JPanel ctPanel = new JPanel();
	/**
	 * Parent table name for relation-table names, or the table name plus "(根目录)" for a root node.
	 */
	String parent = new String();
	/**
	 * Rebuilt on every selection change, and shown by the PopupListener that updateTable attaches.
	 */
	final JPopupMenu popMenu=new JPopupMenu(); //建立一个JPopupMenu对象，用于添加右键菜单项.
	    
    /**
     * Insert mode: no record is given, so contact loads every row and the grid gets a blank row on
     * top.
     */
    public ConfigTablePane(String systemName,String bobName,String dataBaseName,String tableName,boolean isApplet)
    {    
    	this.systemName =systemName;
        this.bobName = bobName;
        this.dataBaseName = dataBaseName;
        this.isApplet = isApplet;
        this.tableName=tableName;
                
        try{
    	   this.jbInit();
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Edit mode: dfv's first element is the id of the record to load. oldVector keeps a copy of
     * dfv's elements for later change checks.
     */
    public ConfigTablePane(String systemName,String bobName,String dataBaseName,String tableName,boolean isApplet,Vector dfv)
    {    
    	this.systemName =systemName;
       
        this.bobName = bobName;
        this.dataBaseName = dataBaseName;
        this.isApplet = isApplet;
        this.tableName=tableName;
 		this.dfVector=dfv;

 		for(int i=0;i<dfv.size();i++){
			oldVector.addElement(dfv.get(i));
		}
                
        try{
    	   this.jbInit();
        }catch (Exception e) {
        	e.printStackTrace();
        }

    }
    
	/**
	 * contact runs before the model is built because it fills linuxSocket, tttn, data and
	 * newColumnNames. The table made here is replaced at once by updateTable.
	 */
	void jbInit() throws Exception {

		this.setLayout(borderLayout1); //添加布局
	    contact();

		custom = new ManageModel(); 													
		table = new ManageTable(custom,systemName,bobName, dataBaseName,linuxSocket,tttn); 
		tablePanel = new JScrollPane(table);									
		add(ctPanel, BorderLayout.CENTER);	
		ctPanel.setLayout(new BorderLayout());
		ctPanel.add(tablePanel,BorderLayout.CENTER);
		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout());

		add(jp,BorderLayout.SOUTH);
		
		updateTable();
		repaint();
		
	}

/**
 * Steps: resolve the tree node, collect visible fields, open the database, load rows, append each
 * row's parent value, then build the display columns. Each early return leaves dbID, data or
 * newColumnNames as they were, so updateTable then works on what has been set so far.
 */
public void contact(){
	   
	   	this.tttn = getTttn(tableName);
	   	
	   	// Only fields flagged visible are read and shown. Their order here fixes the order of the
	   	// grid columns.
	   	ArrayList attri = tttn.getDBTable().getFields();//该表的所有属性
	   	for(int i=0;i<attri.size();i++){
	   		DBTableField f = (DBTableField)attri.get(i);
	   		if(f.getVisible()){
	   			name.add(f.getName());
	   			name1.add(f);
	   		}
	   	}
	   linuxSocket = PicGlobals.getLinuxSocket();
	   if (linuxSocket == null) {
			return;
	   }

	  // The node's data source must match the system, BOB and database given to the constructor.
	  // Otherwise an error dialog is shown and nothing is loaded.
	  if(systemName.equals(tttn.getDBTable().getDataSrc().getSystem().toString())
			  &&bobName.equals(tttn.getDBTable().getDataSrc().getBOB().toString())
			  &&dataBaseName.equals(tttn.getDBTable().getDataSrc().getDB().toString())){
	        	
		   try{
			   dbID = linuxSocket.RTDBOpen("", SocketConnectAddress.getEditMidServerHostname(),
	    		   tttn.getDBTable().getDataSrc().getSystem(), tttn.getDBTable().getDataSrc().getBOB(), tttn.getDBTable().getDataSrc().getDB());
	        	
	   	   
			   // No dfVector means insert mode. All rows are shown, and compare keeps the same
			   // rows for duplicate-id checks.
			   if(dfVector==null){
				   data = linuxSocket.RTDBRead(dbID,tttn.getTableName(),name);;
				   compare = linuxSocket.RTDBRead(dbID,tttn.getTableName(), name);
				   isInsert=true;
			   }else{
				   data = new Vector();
				   Vector data0 = new Vector();	
				   id = dfVector.get(0).toString();
				   compare = linuxSocket.RTDBRead(dbID,tttn.getTableName(), name);//获取表数据
				   // A single-record read returns one flat row. Its last element is parsed as the
				   // logical number, so a row ending in 7 gives logic = 7. An empty result stops
				   // loading.
				   data0=linuxSocket.RTDBRead(dbID,tttn.getTableName(),id,name);	//获取一条记录数据
				   if(data0.size()==0)return;
				   logic = Integer.parseInt(data0.get(data0.size()-1).toString());
				   data.add(data0.clone());
				   isInsert = false;
			   }
			   // A root node has no relation table, so every row is tagged with the table name
			   // followed by "(根目录)".
			   if(tttn.getParent()==null){	//若该TttN没有父节点
			   
				   parent = tttn.getTableName()+"(根目录)";//是根节点,名字特殊处理
				   for(int i=0;i<data.size();i++){
					   Vector vector = (Vector)data.get(i);
					   vector.addElement(parent);//得到它的关系表名(根目录)
				   }
			   
			   }else{
			   			   
				   parent = ((TierTableTreeNode)tttn.getParent()).getTableName();
				   Vector name0 = new Vector();
				   Vector re = new Vector();
				   
	//==============在数据库中获得当前关系记录==========================================================================
				   name0.addElement(parent+"_id");//得到要查询的内容
				   name0.addElement(tttn.getTableName()+"_id");
				   // Each relation row holds the parent id in column 0 and the child id in column
				   // 1. Each data row's id, taken from its first element and trimmed, is matched
				   // against column 1 to find its parent id.
				   re = linuxSocket.RTDBRead(dbID,"oo_r_"+parent+"_"+tttn.getTableName(),name0);//根据关系表名查询获得记录
				   if(re.size()>0){//若关系存在
					  for(int i=0;i<data.size();i++){
						Vector vector = (Vector) data.get(i);
						String idValue = vector.get(0).toString().trim();
						// Kept when no relation row names this record, so the parent column still
						// gets a value.
						String thisID = new String("无关联id");
						for(int j=0;j<re.size();j++){
							Vector vector0 = (Vector) re.get(j);
							if(idValue.equals(vector0.get(1).toString().trim())){
								thisID = vector0.get(0).toString();//得到该id对应的父节点id
								break;
							}
						}
						vector.addElement(thisID);
					}
				  }else{
					  // When the relation table is empty, every row shows the parent table name
					  // instead of a parent id.
					  for(int i=0;i<data.size();i++){
						  Vector vector = (Vector) data.get(i);
						  vector.addElement(parent);
					  }
				  }
			   }
			  		   
			   columnNames= new Vector();
			   columnNames = linuxSocket.getRTDBColumnIdentifiers(p.getDateBaseName(),tttn.getTableName());
			   for(int j=0;j<name.size();j++){
				   String name0 = name.get(j).toString();
				   // The final descriptor is skipped here and appended on its own below. A related
				   // field's title gets "(Re)", so a field titled Name shows as "Name(Re)".
				   for(int i=0;i<columnNames.size()-1;i++){
					   RTDBAttribute dd = (RTDBAttribute) columnNames.get(i);
					   if(name0.equals(dd.getName())){
						   if(((DBTableField)name1.get(j)).getrelated())dd.setDescr(((DBTableField)name1.get(j)).getTitle() + "(Re)");
						   else dd.setDescr(((DBTableField)name1.get(j)).getTitle());
						   newColumnNames.addElement(dd);
					   }
				   }
			   }
			   
			   // Column order ends as visible fields, then the last database column, then the
			   // synthetic parent column. That parent column is the grid's last column throughout
			   // this class.
			   newColumnNames.addElement((DBAttribute)columnNames.get(columnNames.size() - 1));//把最后一列添加进去        
			   DBAttribute jDBAttribute99 = new 
				DBAttribute("父记录值", "char",1, true,"","");    	     
			   //把这一列添加进去
			   newColumnNames.addElement(jDBAttribute99);
				
		 }catch(MidLayerAccessException e) {return;	}
	  	   
	} else {
		
		JOptionPane.showMessageDialog(null,"所编辑图形单元对应的表名字不在制定的文件中!!", "message",  
		JOptionPane.ERROR_MESSAGE); 
		
		return;
	}
}//The function 'contact' end
 
    //用已读取的数据重建表格
    public void updateTable()  
    {   
    		int i=0;    	
    		
    		// Rebuilds the model and grid from data and newColumnNames. save_actionPerformed calls
    		// it again after each save, with the rows currently held in data.
    		custom = new ManageModel(data,newColumnNames);
    		//在表模型中写回方法    		
    		custom.setMidAgent(linuxSocket);  
    		custom.setDbid(dbID);
    		custom.setTableName(tableName);
    		custom.addTableModelListener(
    	            new TableModelListener() { 
    	                public void tableChanged(TableModelEvent e) { 
    	             	
    	                }
    	            });
    		
    		
    		// The tree node is looked up again from the resource, not taken from the tttn field.
    		table = new ManageTable(custom,systemName,bobName,
    				dataBaseName,linuxSocket,getTttn(tableName)); 

    		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    		// Copy, paste and associate are offered only while a row is selected. The last menu
    		// entry shows column 1 of the selected row, which is the record id.
    		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
				            public void valueChanged(ListSelectionEvent e) { 

				            	popMenu.removeAll();
				            	
				            	if(table.getSelectedRow()<0)return;
				            	else{
				            	popMenu.add(new CopyAction());
				            	popMenu.add(new PasteAction());
				            	popMenu.add(new ConectAction());
				            	popMenu.addSeparator();
				            	popMenu.add(new JMenuItem("对应id: "+table.getValueAt
				            			(table.getSelectedRow(),1)));
				            	
				            	//将右键菜单显示
				                PopupListener ppm = new PopupListener(popMenu);
				    			table.addMouseListener(ppm);
				            	}
				            	
				            } 
		    		});  
    		
    		// Insert mode puts a blank row at index 0. Edit mode records row 0's parent so that
    		// ifChanged can detect a parent change.
    		if(isInsert)addRow();//追加一空行
    		else oldparent = table.getValueAt(0,table.getColumnCount()-1).toString();
			// BorderLayout keeps one CENTER component, so the new scroll pane replaces the
			// previous grid.
			ctPanel.add(new JScrollPane(table),BorderLayout.CENTER);
			if((table.getValueAt(0,1)!= null))oldID = table.getValueAt(0,1).toString();
			
    }

	/**
	 * Reads a serialized TierTableTreeNode from the "scada.properties" resource beside MainPanel,
	 * then looks up the node for tableName. The result is also stored in tttn.
	 */
	private TierTableTreeNode getTttn(String tableName){
 	   
    	ObjectInputStream in;
    	TierTableTreeNode xtn = null;
    	
    	try {
    		in = new ObjectInputStream(new BufferedInputStream(
    		MainPanel.class.getResourceAsStream("scada.properties") ));
    		xtn = (TierTableTreeNode) in.readObject();
    		in.close();
    	} catch (ClassNotFoundException er) {
    	} catch (IOException er) {

    	}
      
       	// Read failures are ignored, leaving xtn null, so a missing or unreadable resource fails
       	// here at dereference.
       	this.tttn = xtn.getTreeNode(xtn,tableName);
    		    
    	return this.tttn; 
      
    }
	
    void insert_actionPerformed(ActionEvent ae)
    {
    	
    }
    /**
     * The root pane's parent must be a Dialog for this cast to succeed. id is cleared after the
     * dialog is disposed.
     */
    void exit_actionPerformed(ActionEvent ae)
    {
    	getPointTable();
    	((Dialog) getRootPane().getParent()).dispose();
    	id = null;
    }
    
    /**
     * The table argument is ignored. The save always reads this pane's own grid.
     */
    public void save_actionPerformed(ActionEvent ae,JTable table) { 	

    	save_actionPerformed(ae);

    }
    

    //保存表中第一行的数据
    void save_actionPerformed(ActionEvent ae) {
    	// Row 0 is the record saved. Column 1 holds its id, the last column its parent, and
    	// columns 1 to count-2 its field values.
    	Object ob = null;
		String idv = "";
		
    	// step1:保存数据到内存
	    try{
	    	// A missing value makes toString throw, so the catch covers a null id as well as an
	    	// empty one.
	    	idv = this.table.getValueAt(0,1).toString().trim();
			}
	    catch(Exception e){
			JOptionPane.showMessageDialog((JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,this), 
					"ID为空！", "Warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
		if(idv.length()==0){
			JOptionPane.showMessageDialog((JDialog)SwingUtilities.getAncestorOfClass(JDialog.class,this), 
					"ID为空！", "Warning", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
    	// First insert: da is laid out in full columnNames order. Each database column starts as
    	// null and is replaced by the grid value whose column identifier has the same name, so
    	// columns the grid lacks are sent as null.
    	if(isInsert&&isFirst){
    		da.removeAllElements();
			da1.removeAllElements();
			for (int i = 0; i < columnNames.size(); i++) { 
				String ii = ((DBAttribute) columnNames.get(i)).getName();
				da.add(null);
				for (int j = 1; j < table.getColumnCount()-1; j++) { 
					if ( ii.equals(((DBAttribute) (table.getColumnIdentifier(j))).getName())) { 
						da.remove(i);
						da.add(i, table.getValueAt(0,j));
					} 
				}
				
			}
			// The relation row holds parent and id followed by four empty slots, six values in
			// all, matching the six relation columns that saveRe and insAssociated use.
			da1.addElement(table.getValueAt(0,table.getColumnCount()-1).toString());
			da1.addElement(table.getValueAt(0,1).toString());
			da1.addElement("");
			da1.addElement("");
			da1.addElement("");
			da1.addElement("");
	    	isFirst=false;
	    	
	    	// The new record's logical number is taken as the count of rows read at load, so 12
	    	// loaded rows give logic 12.
	    	logic = compare.size();
			boolean isNew = true;
			// An id already present in compare is not inserted again, but the pane still switches
			// to update mode below.
			for(int i=0;i<compare.size();i++){
				Vector a2 = (Vector) compare.get(i);
				if(table.getValueAt(0,1).toString().equals(a2.get(0))){
					isNew=false;
				}
			}
			
	         if((table.getValueAt(0,1)== null)||table.getValueAt(0,1).toString().length()==0){
	        	 
	 			return;
	 			
	 		 }else if(isNew){	        	 
	 			save(da,da1,isInsert);
	 		 }
			
	    	// A failed insert restores isFirst and returns, so the next save tries the insert
	    	// again.
	    	if(isNew&&saveFailed){isFirst=true;return;}
	    	isInsert=false;
			dfVector = new Vector();
			for (int j = 1; j < table.getColumnCount()-1; j++) { 
				dfVector.addElement(table.getValueAt(0,j));
			}
			newparent = table.getValueAt(0,table.getColumnCount()-1).toString();
			
			if((table.getValueAt(0,1)!= null))oldID = table.getValueAt(0,1).toString();
    		
    	}else{
	    	// Update path: da takes the grid values in column order, not database order, and the
	    	// relation row has only parent and id.
	    	da.removeAllElements();
	    	da1.removeAllElements();
			for (int j = 1; j < table.getColumnCount() - 1; j++) 
				da.add(table.getValueAt(0,j));
			
			da1.addElement(table.getValueAt(0,table.getColumnCount()-1).toString());
			da1.addElement(table.getValueAt(0,1).toString());
			
			// On an existing record's first save, the logical number is read from grid column 0.
			if(isFirst){
		    	logic = Integer.parseInt(table.getValueAt(0,0).toString());
		    }
			
	    	if((table.getValueAt(0,1)== null)||table.getValueAt(0,1).toString().length()==0){
	        	 
	 			return;
	 			
	 		 }else{
	        	 
	 			save(da,da1,isInsert);
	 		 }
		  
			
			if(saveFailed)return;
			dfVector = new Vector();
			for (int j = 1; j < table.getColumnCount() - 1; j++) 
				dfVector.addElement(table.getValueAt(0,j));
			newparent = table.getValueAt(0,table.getColumnCount()-1).toString();
			
			// isChanged returns true when these values differ from the ones given at construction.
			isChanged=isChanged(dfVector);	//判断本记录有是否有变动
			
    	}
    	//step2:获得该条完整记录的id
    	if((table.getValueAt(0,1)== null))id = "";
    	else id = table.getValueAt(0,1).toString(); 

		// Model identifier i is matched with grid column i+1. When it is the DBAttribute named
		// "pointid", that cell becomes pointID.
		for(int i=0;i<this.table.getColumnCount();i++){
			Object dd = this.custom.getColumnIdentifier(i);
			if(dd instanceof DBAttribute){
				String s1 = ((DBAttribute)dd).getName();
				
				if(s1.equals("pointid")){
					if((s1.equals("pointid"))&&(table.getValueAt(0,i+1)!= null))
						pointID = table.getValueAt(0,i+1).toString();
				}
			}
		}
		
		isSaved=true;
		
		if(isSaved){
		}
		updateTable();
		
   }
    
    //比较当前字段值与构造时传入的原值
    private boolean isChanged(Vector df){
    	
    	// True means df differs from oldVector element by element. The construction-time list is never
    	// refreshed by save.
    	if(oldVector.equals(df))return false;
    	else return true;
    	
    }
    
  //将table中的数据根据columnNames进行转换，以便保持数据完整，而且顺序也变好了
	  public Vector exchange(Vector ve,Vector vc){
		  
		   // Returns a two-element vector: the record laid out in columnNames order, then the
		   // six-value relation row.
		   Vector ve1 = new Vector();
		   Vector ve2 = new Vector();
		   
		   // A record already the size of columnNames is used as is. Otherwise its values map to
		   // grid columns, with ve index j-1 for grid column j.
		   if(ve.size()==columnNames.size())ve2.add(ve.clone());
		   else{
		   	
			   for (int i = 0; i < columnNames.size(); i++) { 
					String ii = ((DBAttribute) columnNames.get(i)).getName();
					ve1.add(null);
					for (int j = 1; j < table.getColumnCount()-1; j++) { 
						if ( ii.equals(((DBAttribute) (table.getColumnIdentifier(j))).getName())) { 
							ve1.remove(i);
							ve1.add(i, ve.get(j-1));
						} 
					}					
				}
			   ve2.add(ve1);
		   }
		   // A relation row that is not six long gets four empty strings appended, so the
		   // two-value form [parent, id] becomes six values. vc itself is changed.
		   if(vc.size()==6)ve2.add(vc);
		   else{
			   for(int i=0;i<4;i++){
					vc.addElement("");
		       }
			   ve2.add(vc);
		   }
		   
		  return ve2;
	  }
    
//    保存关系数据  
    private void saveRe(String s1,String s2,Vector v,boolean b,int record,String idd){
    	// s1 is the parent table, s2 the child table, and b picks insert or update. record is the
    	// relation row's logical number. On insert, v wraps one six-value row; on update, v is the
    	// flat row [parent, id].
    	Vector name0 = new Vector();
    	int recordN=1;
    	if(b){
    		// A root node has no relation table, so an insert under a "(根目录)" parent writes
    		// nothing.
    		if(s1.endsWith("(根目录)"))return;
    		name0.addElement(s1+"_id");//得到要查询的内容
    		name0.addElement(s2+"_id");
    		name0.addElement(s1+"_id_ptr");
    		name0.addElement(s2+"_id_ptr");
    		name0.addElement("fptr");
    		name0.addElement("bptr");
    		Vector ve = (Vector) v.get(0);
    		Vector ve1 = new Vector();
    		System.out.println("新建的记录值 为 v = "+ve);
    		for(int i=0;i<2;i++){
    			String vv = new String();
    			if(ve.get(i)!=null)vv = ve.get(i).toString();
    			else vv = "";
    			ve1.add(vv);
    		}
    		
    		
    		String sql = "insert into scm_scada..oo_r_"+s1+"_"
    						+s2+" values('"+ve1.get(0).toString()+"','"+ve1.get(1).toString()+"')";
				try {
					System.out.println("适时库新建的是 "+v);
					// The whole wrapped row in v is inserted. Failures here are only printed, so
					// save does not see them and saveFailed stays unset.
					linuxSocket.RTDBInsert(dbID,"oo_r_"+s1+"_"+s2,v);//插入关系记录
				} catch (MidLayerAccessException er) 
				{
						System.out.println("回写失败!"+er.getMessage());
				}
    	}else{
    		name0.addElement(s1+"_id");//得到要查询的内容
    		name0.addElement(s2+"_id");
    		String sql0 = "delete from scm_scada..oo_r_"+s1+"_"+s2+" where "+s2+"_id ='";	
    		String sql01=sql0+idd+"'";
    		String b0 = new String();
    		String c0 = new String();
    		
    		
    	  	if(v.get(0)!=null)b0 = v.get(0).toString();
    	  	else b0="";
    	  	if(v.get(1)!=null)c0 = v.get(1).toString();
    	  	else c0="";
    	  	
    	  	String sql02 = "insert into scm_scada..oo_r_"+s1+"_"+s2+" values('"+b0+"','"+c0+"')";
    	  	
				try {
					System.out.println("--------记录书-------"+linuxSocket.RTDBGetRecordNum(dbID,"oo_r_"+s1+"_"+s2));
					// An existing relation row with that logical number is updated in its two id
					// columns. A number at or past the current row count instead inserts a new
					// row, padded to six values.
					if(record<(linuxSocket.RTDBGetRecordNum(dbID,"oo_r_"+s1+"_"+s2))){
						linuxSocket.RTDBUpdate(dbID,"oo_r_"+s1+"_"+s2,name0,record,v);//根据关系表名更新记录
					}else{
						for (int i = 0; i < 4; i++){
							v.add("");
						}						
						Vector c1 = new Vector();
						c1.add(v);
						System.out.println("----------new data is--------"+c1);
						linuxSocket.RTDBInsert(dbID,"oo_r_"+s1+"_"+s2,c1);
						recordN = recordN + 1;
					}

				} catch (MidLayerAccessException er) 
				{
						System.out.println("回写失败!"+er.getMessage());
				}
    	}
    }

	/*****************************************
		将数据写入到实时库的关系里面
	  *****************************************/
    public void save(JTable table,Vector vector,Vector vector1,boolean isInsert)
	{
    	save(vector,vector1,isInsert);
    }
    
    /**
     * Any MidLayerAccessException ends the save with an error message and sets saveFailed.
     */
    public void save(Vector vector,Vector vector1,boolean isInsert)
	{
    	// Stores the mode in the field, and clears saveFailed so callers see only this call's
    	// outcome.
    	this.isInsert = isInsert;
    	saveFailed = false;
    	//根据isInsert确定在内存中是在哪个列表中插入/更新？
    	System.out.println("YOU HAVE COME HERE !!!!!!!!!!!!!!!!!!!!!!!!");   
    	try {	  		
    		if(isInsert){
    			Vector c1 = new Vector();
    			// The record is wrapped because RTDBInsert takes a vector of rows.
    			c1.add(vector);
    			
    			//保存到实时库
    			linuxSocket.RTDBInsert(dbID,tttn.getTableName(),c1);
    			
    			//保存到关系库
    			c1.removeAllElements();
    			c1.add(vector1);
    			System.out.println("============11111111111111111============");
    			saveRe(parent,tttn.getTableName(),c1,isInsert,0,"");
    			String sql ="";
    			//根据name获得data
    			System.out.println("===================121212121=======================-------------================");
    			Vector data = new Vector();
    			for (int j = 1; j < table.getColumnCount() - 1; j++) 
    				data.add(table.getValueAt(0,j));
    			Object ob = null;
    			String s = new String();
    			sql="insert into scm_scada.."+tableName+" values(";    			
    			for (int i = 0; i < data.size()-1; i++){ 	
    				Object ob1 = data.get(i);
    				String a = table.getColumnClass(i+1).toString();
    				String b = a.substring(a.lastIndexOf(".")+1,a.length());
        			if(ob1==null){
        				
        				if(b.equals("String"))ob1 = "";
        				else if(b.equals("Integer"))ob1 = new Integer(0);
        				else if(b.equals("Float"))ob1 = new Float(0.0);
        				else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
        				else if(b.equals("Short"))ob1 = new Short((short)0);
        				else if(b.equals("Long"))ob1 = new Long(0);
        				else if(b.equals("Double"))ob1 = new Double(0.0);
        				
        			}
        			
        			if(ob1 instanceof String){    		    			
        				sql=sql+"'"+ob1+"',";	    			
        			}else{      				
        				sql=sql+ob1+",";
        			}        			
                } 
    			Object ob1 = data.get(data.size()-1);
    			String a = table.getColumnClass(data.size()).toString();
    			String b = a.substring(a.lastIndexOf(".")+1,a.length());
    			if(ob1==null){
    				
    				if(b.equals("String"))ob1 = "";
    				else if(b.equals("Integer"))ob1 = new Integer(0);
    				else if(b.equals("Float"))ob1 = new Float(0.0);
    				else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
    				else if(b.equals("Short"))ob1 = new Short((short)0);
    				else if(b.equals("Long"))ob1 = new Long(0);
    				else if(b.equals("Double"))ob1 = new Double(0.0);
    			}
    			if(ob1 instanceof String){    		    			
    				sql=sql+"'"+ob1+"')";	    			
    			}else{      				
    				sql=sql+ob1+")";
    			}    			
 
      		}else{
      			Vector c1 = new Vector();
      			Vector data = new Vector();
    			// The update path ignores the vector arguments and reads row 0 of the grid again.
    			// The fields are written by visible field name at logical number logic.
    			for (int j = 1; j < table.getColumnCount() - 1; j++) data.add(table.getValueAt(0,j));
    			c1.addElement(table.getValueAt(0,table.getColumnCount()-1).toString());
    			c1.addElement(table.getValueAt(0,1).toString());
    			
    			//根据isInsert，logic更新数据库    		
 				linuxSocket.RTDBUpdate(dbID,tttn.getTableName(),name,logic,data);
 				System.out.println("========要修改的记录逻辑号============"+logic);
 				// The relation row is updated at the same logical number as the record, keyed by
 				// oldID.
 				saveRe(parent,tttn.getTableName(),c1,false,logic,oldID);
 				String sql0 = "delete from scm_scada.."+tableName+" where id ='";	
 			
 				String sql01=sql0+oldID+"'";
 				
 				String s = new String();
 				String sql="insert into scm_scada.."+tableName+" values(";
 				Object ob = null;
    			int i;
    			for (i = 0; i < data.size()-1; i++) { 	
    				Object ob1 = data.get(i);
					String a = table.getColumnClass(i+1).toString();
    				String b = a.substring(a.lastIndexOf(".")+1,a.length());
        			if(ob1==null){
        				
        				if(b.equals("String"))ob1 = "";
        				else if(b.equals("Integer"))ob1 = new Integer(0);
        				else if(b.equals("Float"))ob1 = new Float(0.0);
        				else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
        				else if(b.equals("Short"))ob1 = new Short((short)0);
        				else if(b.equals("Long"))ob1 = new Long(0);
        				else if(b.equals("Double"))ob1 = new Double(0.0);
        				
        			}
        			
        			if(ob1 instanceof String){    		    			
        				sql=sql+"'"+ob1+"',";	    			
        			}else{
        				
        				sql=sql+ob1+",";
        			}
        			
                } 
    			Object ob1 = data.get(data.size()-1);
				String a = table.getColumnClass(data.size()).toString();
				String b = a.substring(a.lastIndexOf(".")+1,a.length());
    			if(ob1==null){
    				
    				if(b.equals("String"))ob1 = "";
    				else if(b.equals("Integer"))ob1 = new Integer(0);
    				else if(b.equals("Float"))ob1 = new Float(0.0);
    				else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
    				else if(b.equals("Short"))ob1 = new Short((short)0);
    				else if(b.equals("Long"))ob1 = new Long(0);
    				else if(b.equals("Double"))ob1 = new Double(0.0);
    			}
    						
    			if(ob1 instanceof String){    		    			
    				sql=sql+"'"+ob1+"')";	    			
    			}else{
    				
    				sql=sql+ob1+")";
    			}

    			
      		}
		} catch (MidLayerAccessException e) {
			saveFailed = true;
			JOptionPane.showMessageDialog(null,"回写失败!"+e.getMessage(), "message",  
					JOptionPane.ERROR_MESSAGE); 
		}
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside a quoted SQL literal, so O'Hara
		// becomes O''Hara. A null value throws.
		return value.replace("'", "''");
	}

//	====================删除动作==============================================================
	  public void delete(Vector name,Vector da){
		  Vector name0 = new Vector();  
		  
		  String sql2 = "delete from scm_scada.."+tttn.getTableName()+" where id = '"+escapeSql(name.get(0).toString())+"'";
		  String sql3 = "delete from scm_scada..oo_r_"+parent+"_"+tttn.getTableName()+" where "+tttn.getTableName()+"_id = '"+escapeSql(name.get(0).toString())+"'";
		  try {
			  	linuxSocket.RTDBRemove(dbID,tttn.getTableName(),name.get(0).toString());
			  	name0.add(tttn.getTableName()+"_id");
			  	// Reading one relation column gives rows whose element 1 is parsed as the relation
			  	// row's logical number. Only the first row matching the id is removed.
			  	Vector vector = linuxSocket.RTDBRead(dbID,"oo_r_"+parent+"_"+tttn.getTableName(),name0);
			  	for(int i=0;i<vector.size();i++){
			  		Vector vector1 = (Vector) vector.get(i);
			  		if(vector1.get(0).toString().equals(name.get(0).toString())){
			  			int a = Integer.parseInt(vector1.get(1).toString());
			  			linuxSocket.RTDBRemove(dbID,"oo_r_"+parent+"_"+tttn.getTableName(),a,1);
			  			break;
			  		}
			  	}
			  	System.out.println("=====================sql=============="+sql2);
			  	System.out.println("====================sql0==============="+sql3);
				linuxSocket.RDBCommand(sql2);
				linuxSocket.RDBCommand(sql3);
			
		  } catch (MidLayerAccessException er) 
		  {
				// Any failure is printed only. Steps after the failing call are skipped, and
				// earlier removals stay done.
				System.out.println("回写失败!"+er.getMessage());
		  }
		  
	  	}

    //Method to add a row in the current table
    private void addRow()  
    {	
		//提交编辑的内容
		table.checkEditing();
				
    	int i = 0;
 	   	
    	Vector v1 = new Vector();
		if(v1.size()<1){
			// The blank row has one null per display column except the last. The last holds the
			// parent table name, or "无父表" for a root node.
			for (int j = 0; j < newColumnNames.size() - 1; j++){

				v1.addElement(null);
			}
			if(tttn.getParent()!=null)v1.addElement(((TierTableTreeNode)tttn.getParent()).getTableName());
			else v1.addElement("无父表");
		}
			
		// The row goes into the model as row 0, which is the row every save reads.
		table.getAriginModel().insertRow(i,v1);
		table.setRowSelectionInterval(i,i); //设置显示增加的行i
		
		isInsert = true;
    }

    /**
     * Copies the selected row's columns 1 to count-1, nulls as empty strings, into row 0, then
     * clears pasteVector.
     */
    void connet_actionPerformed(ActionEvent e){

    	pasteVector = new Vector();
    	
		// With fewer than three columns there are no fields beyond the id, so nothing is copied.
		if(table.getColumnCount()<3)return;	//若列表中只是有id项时，不进行赋值操作
		for(int i1=1;i1<table.getColumnCount();i1++){
			String td="";
  		   	if(table.getValueAt(this.table.getSelectedRow(),i1)==null){
					pasteVector.add(td);
  		   	}else{
					pasteVector.add(table.getValueAt(this.table.getSelectedRow(),i1));
	  		}
		}
		if((pasteVector==null)||pasteVector.size()<1)return;
		else{
			for(int i1=1;i1<table.getColumnCount();i1++){
				table.setValueAt(pasteVector.get(i1-1),0,i1);			
			}
			pasteVector.clear();		

		}
    	
    	
    }
    
    
    void jButtonPaste_actionPerformed(ActionEvent e){
    	
    	if((pasteVector==null)||pasteVector.size()<1)return;
		else{
			// Paste starts at column 2, matching copy, so row 0's columns 0 and 1 are left
			// unchanged. pasteVector index i1-2 holds the value copied from column i1.
			for(int i1=2;i1<table.getColumnCount();i1++){
				table.setValueAt(pasteVector.get(i1-2),0,i1);			
			}
			pasteVector.clear();		

		}
    	
    }
 
    void jButtonCopy_actionPerformed(ActionEvent e){
    	
    	pasteVector = new Vector();
    	
		if(table.getColumnCount()<3)return;	//若列表中只是有id项时，不进行赋值操作
		for(int i1=2;i1<table.getColumnCount();i1++){
			String td="";
  		   	if(table.getValueAt(this.table.getSelectedRow(),i1)==null){
					pasteVector.add(td);
  		   	}else{
					pasteVector.add(table.getValueAt(this.table.getSelectedRow(),i1));
	  		}
		}
		// Menu entry 1 is the paste action, given the order set in updateTable.
		popMenu.getComponent(1).setEnabled(true);
    }
    
    /**
     * Returns the node's table name, so it needs tttn set. It throws if contact could not resolve
     * the node.
     */
    public String getName(){
    	return tttn.getTableName();
    }

    public String getID(){
    	return id;
    }

	public String getPointID() {
		
		return pointID;
	}
	
	public String getPointTable() {
		System.out.println("----------pointTable-----------------"+pointTable);
		
		return pointTable;
	}
	
    public Vector getDa() {
		return da;
	}
    
    public Vector getDa1() {
		return da1;
	}
    
    public Vector getDfv() {
		return dfVector;
	}
    
    /**
     * A changed parent always counts as a change. Otherwise the result of the last update save's
     * comparison is returned, and it is true before any such save.
     */
    public boolean ifChanged(){
    	if(oldparent.equals(newparent))return isChanged;
    	else return true;
    }
    
    /**
     * True only when idd equals the first element of a row read at load. An empty compare gives
     * false.
     */
    public boolean findRecord(String idd){
    	boolean flagid=false;
 	   	//判断所添加的记录在数据库中是否已存在
    	if(compare.size()>0){
 		    	for(int i=0;i<compare.size();i++){
 		    		if(idd.equals(((Vector) compare.get(i)).get(0))){
 		    			flagid=true;
 		    			break;
 		    		}
 		    	}
 		 	}
    	return flagid;
    	
    }

    public Vector getOldVector() {
		return oldVector;
	}
    
	public boolean isInsert(){
		return isInsert;
	}
	
	/*****************************************
		新建一条记录
	  *****************************************/
	public void insert(Vector propName,Vector data)
	{
		// Aligns data to columnNames by propName. Each unmatched column stays null, and a repeated
		// name keeps its last value.
		Vector data1 = new Vector();
		Vector data0 = new Vector();
		System.out.println("===================dfff================"+propName);
		System.out.println("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee===="+data);
    	for (int i = 0; i < columnNames.size(); i++) { 
			String ii = ((DBAttribute) columnNames.get(i)).getName();
			data1.add(null);
			for (int j = 0; j < propName.size(); j++) { 
				if ( ii.equals(propName.get(j).toString())) { 
					data1.remove(i);
					data1.add(i, data.get(j));
				} 
			} 
		}
		System.out.println("==============df======="+data1);
		data0.add(data1);
		try {
			linuxSocket.RTDBInsert(dbID,getName(),data0);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,"表中还有的属性值未设定关系库无法创建新的纪录!!", "message",  
					JOptionPane.ERROR_MESSAGE); 
		}
	}
	/**
	 * Writes a history copy of a record into the relational store. Values are aligned to the
	 * visible field names, and the insert runs only when no row with that id exists.
	 */
	public void insHisDB(Vector propName,Vector data){
		   
		System.out.println("要新建的记录值为=================="+data);
		System.out.println("===================dfff================"+propName);
		Object ob = null;
		String s = new String();
		Vector data1 = new Vector();
		for (int i = 0; i < name.size(); i++) { 
			String ii = name.get(i).toString();
			data1.add(null);
			for (int j = 0; j < propName.size(); j++) { 
				if ( ii.equals(propName.get(j).toString())) { 
					data1.remove(i);
					data1.add(i, data.get(j));
				} 
			} 
		}
		System.out.println("==============df======="+data1);
		System.out.println("==============name======="+name);
		String sql="insert into scm_scada.."+tableName+" values(";
		for (int i = 0; i < name.size()-1; i++) { 
				Object ob1 = data1.get(i);
				
				// Field i is read as grid column i+1, whose class gives the Java type: a null
				// Integer becomes 0, a null String becomes '', and the text "12" in an Integer
				// column becomes 12.
				String a = table.getColumnClass(i+1).toString();
				String b = a.substring(a.lastIndexOf(".")+1,a.length());
				System.out.println("列属性值：==================== "+b+"属性===="+name.get(i));
    			if(ob1==null){
    				
    				if(b.equals("String"))ob1 = "";
    				else if(b.equals("Integer"))ob1 = new Integer(0);
    				else if(b.equals("Float"))ob1 = new Float(0.0);
    				else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
    				else if(b.equals("Short"))ob1 = new Short((short)0);
    				else if(b.equals("Long"))ob1 = new Long(0);
    				else if(b.equals("Double"))ob1 = new Double(0.0);
    				
    			}else if(ob1!=null){
    				 
    				String st = ob1.toString();   				
    				if(b.equals("String"))ob1 = ob1.toString();
    				else if(b.equals("Integer"))ob1 = new Integer(Integer.parseInt(st));
    				else if(b.equals("Float"))ob1 = new Float(Float.parseFloat(st));
    			}
    			// Dates are formatted as "yyyy-MM-dd HH:mm:ss". Strings are escaped and quoted,
    			// and numbers are written bare.
    			if(ob1 instanceof Date)ob1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date)ob1);
    			if(ob1 instanceof String){    		    			
    				sql=sql+"'"+escapeSql((String)ob1)+"',";
    			}else{
    				sql=sql+ob1+",";
    			}
			
        } 
		// The last field is handled apart so the statement ends with ")" instead of a comma.
		Object ob1 = data1.get(data1.size()-1);
		String a = table.getColumnClass(data1.size()).toString();
		String b = a.substring(a.lastIndexOf(".")+1,a.length());
		if(ob1==null){
			
			if(b.equals("String"))ob1 = "";
			else if(b.equals("Integer"))ob1 = new Integer(0);
			else if(b.equals("Float"))ob1 = new Float(0.0);
			else if(b.equals("Date"))ob1 = new Date(0,0,0,0,0,0);
			else if(b.equals("Short"))ob1 = new Short((short)0);
			else if(b.equals("Long"))ob1 = new Long(0);
			else if(b.equals("Double"))ob1 = new Double(0.0);
		}else if(ob1!=null){  				
			
			if(b.equals("String"))ob1 = ob1.toString();
			else if(b.equals("Integer"))ob1 = new Integer(Integer.parseInt(ob1.toString()));
			else if(b.equals("Float"))ob1 = new Float(Float.parseFloat(ob1.toString()));
		}
			
		if(ob1 instanceof Date)ob1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date)ob1);
		if(ob1 instanceof String){    		    			
			sql=sql+"'"+escapeSql((String)ob1)+"')";	    			
		}else{
			sql=sql+ob1+")";
		}
		
		// Element 0 of the aligned row is taken as the id for the existence check, so the first
		// visible field must be the id.
		String sql1="select * from scm_scada.."+tableName+" where id='"+escapeSql(data1.get(0).toString())+"'";
		
		try {	

			System.out.println("+++++++++++++sql = "+sql1);
			System.out.println("=========sql========get==="+linuxSocket.RDBCommand(sql1));
			// The select is run once more here. An empty result means the id is absent, and only
			// then does the insert run.
			if(linuxSocket.RDBCommand(sql1).size()==0){
				System.out.println("=========insert into====!!!!!!!+===");
				linuxSocket.RDBCommand(sql);
			}else{
				System.out.println("=============hava data!!!!!!!!!!!!!!!!================");
			}
				 
		} catch (MidLayerAccessException e) {
			JOptionPane.showMessageDialog(null,"表中还有的属性值未设定关系库无法创建新的纪录!!", "message",  
					JOptionPane.ERROR_MESSAGE); 
		}
	}
	
	
    	/*****************************************
		功能是新建记录时如果实时库new 成功则把此条记录再在
		关系库里面保存一份作为历史数据
	  *****************************************/
	public void insAssociated(String n1, String n2, Vector name,
			Vector da) {
		
		// Aligns the given values to the six relation columns, inserts that row into the real-time
		// relation table and mirrors the two ids into the relational store.
		System.out.println("-------===============prop======="+name);	
		System.out.println("----------=========data ============"+da);
		
		Vector name0 = new Vector();
		name0.addElement(n1+"_id");//得到要查询的内容
		name0.addElement(n2+"_id");
		name0.addElement(n1+"_id_ptr");
		name0.addElement(n2+"_id_ptr");
		name0.addElement("fptr");
		name0.addElement("bptr");
		Vector df = new Vector();
		Vector df1 = new Vector();
		
    	for (int i = 0; i < name0.size(); i++) { 
			String ii = name0.get(i).toString();
			df.add(null);
			for (int j = 0; j < name.size(); j++) { 
				if ( ii.equals(name.get(j).toString())) { 
					df.remove(i);
					df.add(i, da.get(j));
					// df1 collects matched values in relation-column order. name must supply at
					// least the two id columns, since df1's first two entries are read before any
					// check.
					df1.add(da.get(j));
				} 
			} 
		}

		Vector v1 = new Vector();	
		v1.add(df.clone());
		String sql="insert into scm_scada..oo_r_"+n1+"_"+n2+" values('"
			+escapeSql(df1.get(0).toString())+"','"+escapeSql(df1.get(1).toString())+"')";
		
		// Nothing is written when dbID, n1 or n2 is null.
		if(dbID==null||n1==null||n2==null||v1.isEmpty())return;
		for (int i=0;i<v1.size();i++){
			if(v1.get(i)==null) return;
		}
		try {	
			linuxSocket.RTDBInsert(dbID,"oo_r_"+ n1 + "_"
					+ n2, v1);
			linuxSocket.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			System.out.println("回写失败!"+e.getMessage());
			e.printStackTrace();
		}
			
	}
	
	public JTable getTable() {
		return table;
	}

	public void WhenSaveEnter(java.awt.event.MouseEvent e)
	{
        DoEnter();
    }

    /**
     * Sends Enter then Up to the focused component. In a grid this commits the current edit and
     * moves the selection back up one row.
     */
    public void DoEnter()
	{
        try {
            java.awt.Robot r = new java.awt.Robot();
            r.keyPress(KeyEvent.VK_ENTER);
            r.keyRelease(KeyEvent.VK_ENTER);
            r.keyPress(KeyEvent.VK_UP);
            r.keyRelease(KeyEvent.VK_UP);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * The three actions wrap the copy, paste and associate handlers as popup menu items.
	 */
	class CopyAction extends AbstractAction {
		public CopyAction() {
			super("复制");
			putValue(SHORT_DESCRIPTION, "复制");
		}
		public void actionPerformed(ActionEvent e) {
			jButtonCopy_actionPerformed(e);
		}
	}
	 
	 class ConectAction extends AbstractAction {
	 		public ConectAction() {
	 				super("关联");
	 				putValue(SHORT_DESCRIPTION,"关联");
	 				 }
	  		public void actionPerformed(ActionEvent e) {
	   				connet_actionPerformed(e);
		 			}
	 		 }
	  
	class PasteAction extends AbstractAction {
		public PasteAction() {
			super("粘贴");
			putValue(SHORT_DESCRIPTION, "粘贴记录");
		}
		public void actionPerformed(ActionEvent e) {
			jButtonPaste_actionPerformed(e);
		 }
	}
	       
}
