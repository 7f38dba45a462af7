/*
 * Shows a modal dialog that lists every role read from the realtime database as a check-box row,
 * and writes the checked role ids back to each figure in the list. The constructor reads
 * APP_Is_Control, which picks the database and table that getRoles reads, then builds the widgets
 * and fills the table. Rows carry a lock status in a hidden third column. A status of "1" makes
 * the row read-only and tints it in both renderers, and Select All skips it. If the role read
 * fails, rolesLoadFailed makes OK close without changing any figure.
 */
package syrilia.picture;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import syrilia.fig.Fig;

import support.DataClient;
import support.SystemConfig;

public class FigVisaulConfigDialog extends JDialog {

	private static final long serialVersionUID = 6106210792390476822L;
	
	
	private JTable table;
	private JScrollPane tableScrollPane;
	private JButton okButton;
	private JButton cancelButton;
	private JButton selectAllButton;
	
	private boolean isControl;
	/**
	 * Set only in getRoles when RTDBRead throws. OK then closes without writing, so an empty table
	 * cannot clear the figures' roles.
	 */
	private boolean rolesLoadFailed;
	private ArrayList<Fig> allfigs;
	
    
	/**
	 * @param allfigs figures whose visible roles are configured
	 */
	public FigVisaulConfigDialog(ArrayList<Fig> allfigs){
		this.allfigs=allfigs;
		// Any value other than the string "0" selects control mode. The key has to be present,
		// because get returning null would make toString throw here.
		isControl=!(SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("APP_Is_Control").toString().equals("0"));
		initUI();
		initData();
	}
	
	
	private void initUI(){
		this.setSize(500,200);
        this.setLayout(new BorderLayout());
		this.setModal(true);
		
		JPanel toobarPanel=new JPanel();

		JPanel buttonPanel=new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(getOkButton());
		buttonPanel.add(getCancelButton());
		
		toobarPanel.setLayout(new BorderLayout());
		toobarPanel.add(getSelectAllButton(),BorderLayout.WEST);
		toobarPanel.add(buttonPanel,BorderLayout.EAST);
		
		this.add(getTableScrollPane(), BorderLayout.CENTER);
		this.add(toobarPanel, BorderLayout.NORTH);
		
	
	}
	
	/**
	 * Fills the table with all roles, checking those already assigned to the first figure.
	 */
	private void initData(){
		Vector allroles=getRoles();
		
		// Only the first figure's roles decide the initial checks. The result must be an ArrayList
		// or null, and null leaves every row unchecked.
		ArrayList rolePanelRoles=(ArrayList)allfigs.get(0).getVisaulRole();
		
		TableModel tablemodel=(TableModel) this.getTable().getModel();
		for(int i=0;i<allroles.size();i++){
		 boolean flag=false;
		 if(rolePanelRoles!=null){
			for(int j=0;j<rolePanelRoles.size();j++){
			 // Ids are compared as strings with equals, so a stored "5" checks the row whose id
			 // text is "5" but not one whose id is "05".
			 if(((RoleBean)allroles.get(i)).getRole_id().equals(rolePanelRoles.get(j))){
			   flag=true;
			 } 
			}
		 }
			
		 // Row layout is {checked, RoleBean, "0"}. Column 1 holds the bean itself and shows it
		 // through toString, so the id stays reachable from OK. Every row loaded here is marked
		 // unlocked.
		 tablemodel.addRow(new Object[]{new Boolean(flag),allroles.get(i),"0"});
		}
		 
	}
	class TableModel extends DefaultTableModel{
		
		public TableModel(){
			super ();
		}
		public TableModel(Object[][] data, Object[] columns) {
			super(data,columns);
	    }
		public TableModel(Object[] columns, int rows) {
			super(columns,rows);
	    }
	    
		/**
		 * The class is taken from the value in row 0, so column 0 reports Boolean and JTable gives
		 * it a check-box editor.
		 */
		public Class getColumnClass(int column) {
			  return getValueAt(0, column).getClass();
		}
	    
	    public boolean isCellEditable(int row, int column) {
	    	// A row with status "1" is read-only in every column, and column 2 is never editable.
	    	// For example, a status "0" row gives true for column 0 and false for column 2.
	    	String lockstatus=(String)this.getValueAt(row, 2);
    	boolean cellEditable=true;
      	if(lockstatus.equals("1")){
    		cellEditable=false;
      	}
	    	if(column==2){
	    		   cellEditable=false;	
	    	}
	      
	     return cellEditable;
	   } 
	    
	  }
	  /**
	   * Used for columns 1 and 2. One instance paints many cells, so it resets to the table's own
	   * colours on each call before a locked row overrides them with light blue and black.
	   */
	  class CellRender extends DefaultTableCellRenderer{
			Color bColor;
			public CellRender(Color color)
			{
			    bColor=color;
			}
			public Component getTableCellRendererComponent(JTable table,Object obValue,
			                                             boolean isSelected,
			                                             boolean hasFocus,
			                                             int row,
			                                             int column)
			{
				Component component=super.getTableCellRendererComponent(table,obValue,
																	   isSelected,
																	   hasFocus,
																	   row,
																	   column);
				String lockstatus=table.getValueAt(row, 2).toString();
				if(column!=0){
					super.setBackground(table.getBackground());
				    super.setForeground(table.getForeground());
				}
				
				if(lockstatus.equals("1")){
					super.setBackground(new Color(186,201,235));
					super.setForeground(Color.BLACK);
				}
			
				return component;
			}
	  }
	  /**
	   * One check box paints every row of column 0. It resets its colours on each call so a locked
	   * row's tint does not carry over, and a null value paints as unchecked.
	   */
	  class BooleanRenderer extends JCheckBox implements TableCellRenderer {
		  Color bColor;    
		  public BooleanRenderer(Color color) {
			bColor=color;
		
		    setHorizontalAlignment(JCheckBox.CENTER);
		  }
		  public Component getTableCellRendererComponent(JTable table, Object value,
		                   boolean isSelected, boolean hasFocus, int row, int column) {
			String lockstatus=table.getValueAt(row, 2).toString();
			
			super.setBackground(table.getBackground());
			super.setForeground(table.getForeground());
			if(lockstatus.equals("1")){
				  super.setBackground(new Color(186,201,235));
		          super.setForeground(Color.BLACK);
			}
		    setSelected((value != null && ((Boolean) value).booleanValue()));
		 
		    return this;
		  }
	   }
	/**
	 * Column 0 is the check box, column 1 the role, column 2 a hidden lock status.
	 */
    public JTable getTable(){
        if(table==null){
            table=new JTable();
            table.setModel (new TableModel(new String[]{"","\u89d2\u8272",""}, 0));
          
            table.getColumnModel().getColumn(0).setPreferredWidth(50);
            table.getColumnModel().getColumn(1).setPreferredWidth(120);
            // Max and min are pinned to 0 along with the preferred width, so column resizing
            // cannot widen the hidden column and show the lock status.
            table.getColumnModel().getColumn(2).setMaxWidth(0);
            table.getColumnModel().getColumn(2).setMinWidth(0);
            table.getColumnModel().getColumn(2).setPreferredWidth(0);
            // getTableScrollPane calls back into getTable here. This works because table is
            // already assigned, so the nested call returns it instead of building a second one.
            CellRender render=new CellRender(getTableScrollPane().getBackground());
            BooleanRenderer br=new BooleanRenderer(getTableScrollPane().getBackground());
            table.getColumnModel().getColumn(0).setCellRenderer(br);
            // Starting at 1 leaves column 0 with the BooleanRenderer set just above.
            for(int i=1;i<table.getColumnCount();i++){
            	table.getColumnModel().getColumn(i).setCellRenderer(render);
            	
            }
            
        }
        return table;
    }
	 /**
     * @return javax.swing.JScrollPane
     */
    public JScrollPane getTableScrollPane(){
    	if(tableScrollPane==null){
    	  tableScrollPane=new JScrollPane(getTable());
    	}
    	return tableScrollPane;
    }
   /**
    * Applies the checked roles to all figures and closes the dialog.
    */
    public JButton getOkButton(){
    	if(okButton==null){
    		okButton=new JButton("\u786e\u5b9a");
    		okButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
				   TableModel tableModel=(TableModel)getTable().getModel();
				   if(rolesLoadFailed){
					   setVisible(false);
					   return;
				   }
				   // roles stays null when no row is checked, so each figure receives null, not an
				   // empty list. With rows for ids "3" and "7" checked, the list is ["3","7"].
				   ArrayList roles=null ;
				   for(int i=0;i<tableModel.getRowCount();i++){
					 Boolean fletf=(Boolean)tableModel.getValueAt(i, 0);
					   if(fletf){
						 if(roles==null)roles=new ArrayList();
						 RoleBean rb=(RoleBean)tableModel.getValueAt(i, 1);
						 roles.add(rb.getRole_id());
					   }
				   }
				   // Every figure gets the same selection, even though only the first figure's
				   // roles were shown as checked.
				   for(int i=0;i<allfigs.size();i++){
					   allfigs.get(i).setVisaulRole(roles);
					    
				   }
				   setVisible(false);
				}
			});
    	}
    	return okButton;
    }
    
    public JButton getCancelButton(){
    	if(cancelButton==null){
    		cancelButton=new JButton("\u53d6\u6d88");
    		cancelButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
				   setVisible(false);
				}
			});
    	}
    	return cancelButton;
    }
    
    /**
     * Checks every unlocked row.
     */
    public JButton getSelectAllButton(){
    	if(selectAllButton==null){
    		selectAllButton=new JButton("\u5168\u9009");
    		selectAllButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
				   TableModel tableModel=(TableModel)getTable().getModel();
				   
				   for(int i=0;i<tableModel.getRowCount();i++){
					  
					   // Only rows with status "0" are set to checked. Locked rows keep whatever
					   // state they had.
					   if(tableModel.getValueAt(i, 2).toString().equals("0")){
					     tableModel.setValueAt(new Boolean(true), i, 0);
					   }
				   }
				   getTable().repaint();
				}
			});
    	}
    	return selectAllButton;
    }
    
   /**
    * Reads the roles from the realtime database.
    */
    public Vector<RoleBean> getRoles(){
       // Both branches read three fields and map them by position: 0 to id, 1 to name, 2 to
       // description. In the non-control branch the id comes from seq_id. MidLayerAccessException
       // can only come from RTDBRead, so on failure the vector is returned empty and the table
       // shows no rows.
       Vector<RoleBean> roles=new Vector<RoleBean>();
       
       if(isControl){//control version: roles from the "public" database
         String handle = DataClient.RTDBOpen(Context.REALTIME,"public", null);
         Vector fields=new Vector();
         fields.add("role_id");
         fields.add("role_name");
         fields.add("role_descript");
         try {
		
        	Vector results=DataClient.RTDBRead(handle,"perm_role",fields);
        	for(int i=0;i<results.size();i++){
        		RoleBean rb=new RoleBean();
        		// Each result row is a Vector of DataUnit in the same order as fields, and
        		// toString gives the cell's text.
        		rb.setRole_id(((DataUnit)((Vector)results.get(i)).get(0)).toString());
        		rb.setRole_name(((DataUnit)((Vector)results.get(i)).get(1)).toString());
        		rb.setRole_descript(((DataUnit)((Vector)results.get(i)).get(2)).toString());
        		roles.add(rb);
        	}
         } catch (MidLayerAccessException e) {
			
			rolesLoadFailed=true;
			e.printStackTrace();
         }
       }else{//otherwise roles from the "scada" database
         String handle = DataClient.RTDBOpen(Context.REALTIME,"scada", null);
         Vector fields=new Vector();
         fields.add("seq_id");
         fields.add("role_name");
         fields.add("role_descript");
         try {
		
        	Vector results=DataClient.RTDBRead(handle,"sys_priv_role_def",fields);
        	for(int i=0;i<results.size();i++){
        		RoleBean rb=new RoleBean();
        		rb.setRole_id(((DataUnit)((Vector)results.get(i)).get(0)).toString());
        		rb.setRole_name(((DataUnit)((Vector)results.get(i)).get(1)).toString());
        		rb.setRole_descript(((DataUnit)((Vector)results.get(i)).get(2)).toString());
        		roles.add(rb);
        	}
         } catch (MidLayerAccessException e) {
			
			rolesLoadFailed=true;
			e.printStackTrace();
         }	 
       }
       return roles;
    }
    
    /**
     * Holds one role row. toString returns the name, which is what column 1 displays.
     */
    class RoleBean{
    	private String role_id;
    	private String role_name;
    	private String role_descript;
    	public String getRole_id() {
    		return role_id;
    	}
    	public void setRole_id(String role_id) {
    		this.role_id = role_id;
    	}
    	public String getRole_name() {
    		return role_name;
    	}
    	public void setRole_name(String role_name) {
    		this.role_name = role_name;
    	}
    	public String getRole_descript() {
    		return role_descript;
    	}
    	public void setRole_descript(String role_descript) {
    		this.role_descript = role_descript;
    	}
    	public String toString(){
           return this.role_name;		
    	}
    }
}
