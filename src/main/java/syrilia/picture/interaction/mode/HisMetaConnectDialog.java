/*
 * Lets the user bind a drawing figure to a table in a history database and build the select
 * statement that feeds it. Queries are sent with DataClient.RDBCommand to dictionary tables
 * reached over the orahis link. jbInit fills the database box, the table box and the field table
 * from those dictionaries. It starts from the first database when the current mode is
 * CreateMetaMode, or from the HisDBLink of the selected figure when it is NormSelectMode, and then
 * wires every listener. The user left-clicks fields, picks a key column from a popup, loads and
 * picks key values on the data tab, and chooses a report type whose time columns come from one of
 * three InputDialogs. The add button turns the shared lists fieldname, data, keyword and DDateType
 * into SQL in the text area, and okButton_actionPerformed reads that text back, recomputes the
 * date columns and writes everything into a new or the existing HisDBLink.
 */
package syrilia.picture.interaction.mode;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.picture.BaseFrame;
import syrilia.primitive.SavedFile;

import support.CustomUtilities;
import support.DataClient;

/**
 * All selection state lives in instance fields so that the anonymous listeners built in jbInit,
 * the inner dialogs and the OK handler read and change the same values.
 */
public class HisMetaConnectDialog extends SwingDialog{
		/**
		 * Set once the data tab has been filled with key values; item1 and item2 clear it, so the
		 * next click on that tab queries again.
		 */
		boolean continueFlag = false;
        NormSelectMode normMode;
        /**
         * In edit mode, the link whose fig cell (0,0) is the selected figure;
         * okButton_actionPerformed writes back into it. It is not assigned in create mode.
         */
        HisDBLink hisDBLink;
        /**
         * Source of every query here; each reply is a Vector of rows, and each row is a Vector of
         * column values in select order.
         */
        DataClient linuxSocket;
        /**
         * Backs the field table jTable1: column 0 holds column names and column 1 their dictionary
         * types, one row per column of the current table.
         */
        DefaultTableModel model1 = new DefaultTableModel();
        /**
         * Database name as shown in the database box; the generated SQL uses it, while dictionary
         * lookups use tempdb.
         */
        String db = "";
        String tablename = "";
        /**
         * Column names the user has left-clicked, in click order and without repeats; the add
         * button turns them into the select list.
         */
        Vector fieldname = new Vector();
        /**
         * Key values picked on the data tab; each becomes one keyword='value' term of the where
         * clause.
         */
        Vector data = new Vector();
        String userSql = " ";
        /**
         * The selected box items are kept as objects; they are stored in HisDBLink and used as
         * names in the data-tab query.
         */
        Object currentDBName = null;
        Object currentTableName = null;
        /**
         * All column names of the current table, reloaded on each table change; the data tab
         * checks it for a DESCR column.
         */
        Vector currentFieldName = new Vector();
        /**
         * Database name used in dictionary queries: hisdb1 and hisdb2 are looked up under
         * hisdb_pub, and any other name as itself.
         */
        String tempdb="";
        /**
         * Right-click menu of the field table: item1 marks the clicked cell as key, item2 clears
         * the key, item3 clears the chosen fields. item2 starts disabled because no key is set
         * yet.
         */
        JPopupMenu popmenu = new JPopupMenu();
        JMenuItem item1 = new JMenuItem("选此为关键字");
        JMenuItem item2 = new JMenuItem("取消关键字");
        JMenuItem item3 = new JMenuItem("取消域名选择");
        JPopupMenu popmenu1 = new JPopupMenu();
        JMenuItem item4 = new JMenuItem("取消id选择");
        /**
         * Row of the key column in the field table, or -1 when no key is set; CellRenderer paints
         * that row, and it is saved into HisDBLink.
         */
        int keyrow = -1;
        int keycol = -1;
        /**
         * Name of the key column; empty while no key is set.
         */
        String keyword = "";
        CellRenderer cellrenderer = new CellRenderer();
        /**
         * Where the last right-click on the field table landed; item1 reads the key cell from this
         * point.
         */
        Point point = new Point();
        /**
         * Row indices from the last left-click on each table; item3 and item4 deselect rows based
         * on these.
         */
        int[] table1SelectedRow;
        int[] table2SelectedRow;
        /**
         * Holds the names of the DATE-typed columns of the current table. The add button wraps
         * chosen ones in to_char, and the OK handler rebuilds the list from the final SQL.
         */
        Vector DDateType = new Vector();//日期列
		Vector Colname_c = new Vector();
        /**
         * Time columns of the report as text joined by plus signs, such as IMONTH+IYEAR; only an
         * InputDialog's OK button sets it.
         */
        String timeCol="";
        /**
         * One modal input dialog per dated report type: day, month and year. They are inner-class
         * instances, so they read and write this dialog's timeCol.
         */
        InputDialog DReportDlg = new InputDialog(null,"输入日相关列",true);
        InputDialog MReportDlg = new InputDialog(null,"输入月相关列",true);
        InputDialog YReportDlg = new InputDialog(null,"输入年相关列",true);
        /**
         * ob holds the three InputDialogs indexed by report type minus one, and ob1 holds the
         * default time-column text for each at the same index.
         */
        Object []ob=new Object[3];
        Object []ob1=new Object[3];
        // 报表类型
        int type=0;
		/**
		 * Item order matches type: index 0 means date-independent, 1 day, 2 month and 3 year.
		 */
		JComboBox reportType=new JComboBox();
        JLabel report =new JLabel("报表类型");
        
        JPanel contentPane;
        BaseFrame _baseFrame;
        Mode currentMode;
        SavedFile sf;
        /**
         * Size and centre that paintfig uses to place a figure.
         */
        float height;
        float width;
        float anchorPointx;
        float anchorPointy;
        /**
         * Set only when OK completes a create or an edit; callers read it through isOK.
         */
        boolean oK=false;
	    /**
	     * Figure bound to the link at OK: the first figure queued in hisMeta in create mode, or
	     * the selected figure in edit mode.
	     */
	    Fig newhisFig1;
        JLabel jLabel3 = new JLabel();
        JTextArea jTextArea1 = new JTextArea();
        JLabel jLabel4 = new JLabel();
        JComboBox jComboBox1 = new JComboBox();
        JLabel jLabel7 = new JLabel();
        /**
         * Tabs start on the left side and jbInit moves them to the top. Tab 0 holds the field
         * table and tab 1 the key-value table.
         */
        JTabbedPane jTabbedPane1 = new JTabbedPane(SwingConstants.LEFT);
        JTable jTable1 = null;
        JTable jTable2 = new JTable();
        JButton okButton = new JButton();
        JButton jButton2 = new JButton();
        JButton jButton1 = new JButton();
        JButton jButton4 = new JButton();
        JComboBox jComboBox2= new JComboBox();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel8 = new JPanel();
        JPanel jPanel9 = new JPanel();
        JPanel jPanel12 = new JPanel();
        JPanel jPanel13 = new JPanel();
        JPanel jPanel14 = new JPanel();
        BorderLayout borderLayout3 = new BorderLayout();
        BorderLayout borderLayout2 = new BorderLayout();
        JScrollPane jScrollPane1 = new JScrollPane();
        BorderLayout borderLayout4 = new BorderLayout();
        BorderLayout borderLayout6 = new BorderLayout();
        TitledBorder titledBorder1;
        TitledBorder titledBorder2;
    
    /**
     * The socket must be obtained before jbInit, which queries through it. Any exception from
     * jbInit is printed, and the dialog is still constructed, possibly half built.
     */
    public HisMetaConnectDialog(BaseFrame baseFrame, String text,  boolean modal) {
        super(baseFrame, text, modal);
        try {
            
            linuxSocket = CustomUtilities.getLs();
            jbInit(baseFrame);
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Builds the whole dialog. Which loading branch runs depends on the mode current at open time;
     * in any other mode only the layout and the shared listeners are set up, with the table box
     * and field table empty.
     */
    void jbInit(BaseFrame baseFrame) throws Exception {
        _baseFrame=baseFrame;
        currentMode = baseFrame.getDrawPanel().getManager().getModeManager()
                .getCurrentMode();
        jTextArea1.setAutoscrolls(true);
        jTextArea1.setLineWrap(true);
        popmenu.add(item1);
        popmenu.add(item2);
        popmenu.add(item3);
        popmenu1.add(item4);
        item2.setEnabled(false);

        reportType.addItem("日期无关");
        reportType.addItem("日相关");
        reportType.addItem("月相关");
        reportType.addItem("年相关");
		// Index i of ob and ob1 matches report type i+1, so type 2 opens MReportDlg, whose field
		// starts as IMONTH+IYEAR.
		ob[0]=DReportDlg;
		ob[1]=MReportDlg;
		ob[2]=YReportDlg;
		ob1[0]="DDATE";
		ob1[1]="IMONTH+IYEAR";
		ob1[2]="IYEAR";

		// Overwrites the text each InputDialog took from timeCol when it was built, so each one
		// starts with its own default.
		for(int i=0;i<3;i++)
		{
			((InputDialog)ob[i]).keywordTextField.setText(ob1[i].toString());
		}
        // The first value of each row is one database name; the box lists them in reply order.
        Vector vtemp = linuxSocket.RDBCommand("select sourcename from hisreport.db_profiles@orahis");
        Vector v11 = new Vector();
        for(int i = 0;i<vtemp.size();i++){
            v11 = (Vector)vtemp.get(i);
            jComboBox1.addItem(v11.get(0));
        }
        
        // The model gets its two columns after the table is made; the table picks them up through
        // model events.
        jTable1 = new JTable(model1);
        model1.addColumn("FieldName");
        model1.addColumn("FieldType");
        
         jTabbedPane1.add(new JScrollPane(jTable1),"域");
         jTabbedPane1.add(new JScrollPane(jTable2),"数据");
         // Only the name column uses CellRenderer, so only that column shows the key highlight.
         jTable1.getColumnModel().getColumn(0).setCellRenderer(cellrenderer);

        // Create mode starts the boxes on the first database and its first table. The listeners
        // are added after the boxes are filled, so this initial fill does not trigger them.
        if (currentMode instanceof CreateMetaMode) {
            
            // Here the first database name is used as it is, without the hisdb_pub mapping that
            // the listeners apply.
            vtemp = linuxSocket.RDBCommand("select tname from hisreport.tname_dict@orahis where dbname='"+sqlLiteral(jComboBox1.getItemAt(0))+"'");
            v11 = new Vector();
            for(int i = 0;i<vtemp.size();i++){
                v11 = (Vector)vtemp.get(i);
                jComboBox2.addItem(v11.get(0));
            }
            
            // Loads the names and types of the first table's columns for the field table.
            vtemp = linuxSocket.RDBCommand("select colname,coltype from hisreport.colname_dict@orahis where dbname='"+sqlLiteral(jComboBox1.getItemAt(0))+"' and tname='"+sqlLiteral(jComboBox2.getItemAt(0))+"'");
            
            Vector name = new Vector();
            Vector type = new Vector();
            for(int i = 0;i<vtemp.size();i++){
                v11 = new Vector();
                v11 = (Vector)vtemp.get(i);
                name.addElement(v11.get(0));
                type.addElement(v11.get(1));
            }
            
            // setRowCount runs on every pass but always with the same size, so the model ends with
            // exactly one row per column name; the types then fill column 1 of those rows.
            for(int i = 0;i<name.size();i++){
                currentFieldName.add(name.get(i));
                model1.setRowCount(name.size());
                model1.setValueAt(name.get(i),i,0);
            }
            
            for(int i = 0;i<type.size();i++){
                model1.setRowCount(type.size());
                model1.setValueAt(type.get(i),i,1);
                // Only the exact type text DATE counts as a date column.
                if(type.get(i).toString().equals("DATE")){
                    DDateType.addElement(model1.getValueAt(i,0));
                }
            }
            
            // The shared names start on the first items, so the add and OK buttons work even if no
            // box is ever changed.
            db=jComboBox1.getItemAt(0).toString();
            tablename=jComboBox2.getItemAt(0).toString();
            tempdb = db;
            currentDBName = jComboBox1.getItemAt(0);
            currentTableName = jComboBox2.getItemAt(0);
            // On a database change this clears any key, recomputes tempdb and refills the table
            // box. Adding the first item to the emptied box selects it and fires the table
            // listener, which loads that table's fields.
            jComboBox1.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // doClick has an effect only while item2 is enabled, that is while a key is
                    // set; it then clears the key and empties the data tab.
                    item2.doClick();
                    currentDBName = jComboBox1.getSelectedItem();
                    db=jComboBox1.getSelectedItem().toString();
                    jComboBox2.removeAllItems();
                    // Example: choosing hisdb2 sets db to hisdb2 but tempdb to hisdb_pub.
                    if((db.equals("hisdb1")==true)||(db.equals("hisdb2")==true)){
                       tempdb = "hisdb_pub";
                    }
                    else{
                        tempdb = db;
                    }
                    try{
                        
                        Vector vtemp = linuxSocket.RDBCommand("select tname from hisreport.tname_dict@orahis where dbname='"+sqlLiteral(tempdb)+"'");
                        for(int i = 0;i<vtemp.size();i++){
                            Vector v11 = (Vector)vtemp.get(i);
                            jComboBox2.addItem(v11.get(0));
                        }
                    }
                    catch(MidLayerAccessException e1){}
                    
                }
            });
            
            jComboBox2.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // removeAllItems in the database listener fires this listener while the box is
                    // empty; this guard skips that call.
                    if(jComboBox2.getItemCount()==0)
                    {
                        return;
                    }
                    item2.doClick();
                    currentTableName = jComboBox2.getSelectedItem();
                    tablename=jComboBox2.getSelectedItem().toString();
                    // A new table drops the chosen fields and key values, since they belonged to
                    // the old table.
                    fieldname.clear();
                    data.clear();
                    try{
                        // Uses tempdb, so tables of hisdb1 and hisdb2 are described from the
                        // hisdb_pub entries.
                        Vector vtemp = linuxSocket.RDBCommand("select colname,coltype from hisreport.colname_dict@orahis where dbname='"+sqlLiteral(tempdb)+"' and tname='"+sqlLiteral(tablename)+"'");
                        Vector name = new Vector();
                        Vector type = new Vector();
                        for(int i = 0;i<vtemp.size();i++){
                            Vector v11 = new Vector();
                            v11 = (Vector)vtemp.get(i);
                            name.addElement(v11.get(0));
                            type.addElement(v11.get(1));}
                            // The name and date lists are cleared before refilling, while the
                            // model rows are overwritten in place and resized to the new column
                            // count.
                            currentFieldName.clear();
                            DDateType.clear();
                            for(int i = 0;i<name.size();i++){
                                currentFieldName.add(name.get(i));
                                model1.setRowCount(name.size());
                                model1.setValueAt(name.get(i),i,0);}
                                
                            for(int i = 0;i<type.size();i++){
                                model1.setValueAt(type.get(i),i,1);
                                if(type.get(i).toString().equals("DATE"))
                                {
                                    DDateType.addElement(model1.getValueAt(i,0));
                                }
                            }
                    }
                    catch(MidLayerAccessException e1){}
                }
            });
        }
             // Edit mode restores every setting from the HisDBLink of the first selected figure,
             // then reloads its table list and field table.
             if (currentMode instanceof NormSelectMode) {
                     Object o=null;
                         currentMode.getApplicationProperty().getScreenScale();
                            // We need to get the corresponding HisDBLink
                    normMode = (NormSelectMode)currentMode;
                            // Requires at least one selected figure; the link is found by
                            // comparing its fig cell (0,0) with that figure by reference.
                            Fig tmpfig=(Fig)_baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().get(0);
                            ArrayList record=_baseFrame.getDrawPanel().getManager().getAllVisibledHisDBLink();
                            for(int i=0;i<record.size();i++)
                            {
                                HisDBLink tmpl=(HisDBLink)record.get(i);
                                if((Fig)tmpl.getFig(0,0)==tmpfig)
                                {
                                        hisDBLink=tmpl;
                                        break;
                                }
                            }
                         jTextArea1.setText(hisDBLink.getUserSelect());
						 // The saved report type is selected before the report-type listener
						 // exists, so no InputDialog opens here.
						 type=hisDBLink.getReportType();
						 timeCol=hisDBLink.getTimeCol();
						 reportType.setSelectedIndex(type);
						  
						 // For a dated type, the matching dialog shows the saved timeCol and the
						 // other two show their defaults; for type 0 all keep the defaults set
						 // above. Example: saved type 3 with timeCol IYEAR puts IYEAR into
						 // YReportDlg.
						 for(int i=0;i<3;i++)
						 {
						 	if(type!=0)
						 	{
						 		if(i==type-1)
								{
								
									((InputDialog)ob[i]).keywordTextField.setText(timeCol);
								}
								else
						 			((InputDialog)ob[i]).keywordTextField.setText(ob1[i].toString());
						 	}
						 }
						
						 keyword=hisDBLink.getKeyword();
						 keyrow=hisDBLink.getKeyrow();
						 // A saved key enables only the clear entry, and CellRenderer highlights
						 // the row through keyrow.
						 if(keyrow!=-1)
						 {	
							item1.setEnabled(false);
							item2.setEnabled(true);
							
						  }
                         // The saved names are selected before the listeners below are added, so
                         // selecting them neither reloads the boxes nor clears the key.
                         jComboBox1.setSelectedItem(hisDBLink.getDBName());
                         jComboBox2.removeAllItems();
                         String dbname=hisDBLink.getDBName().toString();
                         // The local dbname follows the same hisdb_pub mapping and later becomes
                         // tempdb.
                         if((dbname.equals("hisdb1")==true)||(dbname.equals("hisdb2")==true)){
                            dbname = "hisdb_pub";
                         }
                         try{
                             
                             vtemp = linuxSocket.RDBCommand("select tname from hisreport.tname_dict@orahis where dbname='"+sqlLiteral(dbname)+"'");
                             for(int i = 0;i<vtemp.size();i++){
                                 v11 = (Vector)vtemp.get(i);
                                 jComboBox2.addItem(v11.get(0));
                             }
                         }
                         catch(MidLayerAccessException e1){}
                         jComboBox2.setSelectedItem(hisDBLink.getTableName());
                         try{
                             
                             vtemp = linuxSocket.RDBCommand("select colname,coltype from hisreport.colname_dict@orahis where dbname='"+sqlLiteral(dbname)+"' and tname='"+sqlLiteral(hisDBLink.getTableName())+"'");
                             Vector name = new Vector();
                             Vector type = new Vector();
                             for(int i = 0;i<vtemp.size();i++){
                                 v11 = new Vector();
                                 v11 = (Vector)vtemp.get(i);
                                 name.addElement(v11.get(0));
                                 type.addElement(v11.get(1));
                             }
                             currentFieldName.clear();
                             DDateType.clear();
                             for(int i = 0;i<name.size();i++){
                                 currentFieldName.add(name.get(i));
                                 model1.setRowCount(name.size());
                                 model1.setValueAt(name.get(i),i,0);
                             }
                             for(int i = 0;i<type.size();i++){
                                 model1.setValueAt(type.get(i),i,1);
                                 if(type.get(i).toString().equals("DATE"))
                                 {
                                     DDateType.addElement(model1.getValueAt(i,0));
                                 }
                             }
                         }
                         catch(MidLayerAccessException e2){}
                         // These read the boxes after the saved names were selected; a saved name
                         // missing from its list leaves that box on its first item.
                         db=jComboBox1.getSelectedItem().toString();
                         tablename=jComboBox2.getSelectedItem().toString();
                         tempdb = dbname;
                         currentDBName = jComboBox1.getSelectedItem();
                         currentTableName = jComboBox2.getSelectedItem();
                         // Handles a database change the same way as in create mode.
                         jComboBox1.addActionListener(new ActionListener(){
                         public void actionPerformed(ActionEvent e){
                             item2.doClick();
                             currentDBName = jComboBox1.getSelectedItem();
                             db=jComboBox1.getSelectedItem().toString();
                             jComboBox2.removeAllItems();
                             if((db.equals("hisdb1")==true)||(db.equals("hisdb2")==true)){
                                tempdb = "hisdb_pub";
                             }
                             else{
                                 tempdb = db;
                             }
                             try{
                              
                                 Vector vtemp = linuxSocket.RDBCommand("select tname from hisreport.tname_dict@orahis where dbname='"+sqlLiteral(tempdb)+"'");
                                 for(int i = 0;i<vtemp.size();i++){
                                     Vector v11 = (Vector)vtemp.get(i);
                                     jComboBox2.addItem(v11.get(0));
                                 }
                             }
                             catch(MidLayerAccessException e1){}
                         }});
                         jComboBox2.addActionListener(new ActionListener(){
                             public void actionPerformed(ActionEvent e){
                                 // Unlike the create-mode listener, this one clears the key before
                                 // the empty-box check.
                                 item2.doClick();
                                 if(jComboBox2.getItemCount()==0)
                                 {
                                     return;
                                 }
                                 currentTableName = jComboBox2.getSelectedItem();
                                 tablename=jComboBox2.getSelectedItem().toString();
                                 fieldname.clear();
                                 data.clear();
                                 try{
                                     
                                     Vector vtemp = linuxSocket.RDBCommand("select colname,coltype from hisreport.colname_dict@orahis where dbname='"+sqlLiteral(tempdb)+"' and tname='"+sqlLiteral(tablename)+"'");
                                     Vector name = new Vector();
                                     Vector type = new Vector();
                                     for(int i = 0;i<vtemp.size();i++){
                                         Vector v11 = new Vector();
                                         v11 = (Vector)vtemp.get(i);
                                         name.addElement(v11.get(0));
                                         type.addElement(v11.get(1));
                                     }
                                     if(currentFieldName!=null){currentFieldName.clear();}
                                     if(DDateType!=null){DDateType.clear();}
                                     for(int i = 0;i<name.size();i++){
                                         currentFieldName.add(name.get(i));
                                         model1.setRowCount(name.size());
                                         model1.setValueAt(name.get(i),i,0);
                                     }
                                     for(int i = 0;i<type.size();i++){
                                         model1.setValueAt(type.get(i),i,1);
                                         if(type.get(i).toString().equals("DATE"))
                                         {
                                             DDateType.addElement(model1.getValueAt(i,0));
                                         }
                                     }
                                     
                                 }
                                 catch(MidLayerAccessException e1){}
                             }
                         });
             }
        // The layout is absolute: every child is placed with setBounds, and centerShow later fixes
        // the window at 418 by 480.
        contentPane = (JPanel) this.getContentPane();
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("SQL语句");
        contentPane.setLayout(null);
        this.setTitle("历史库连接");
        jPanel8.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.setPreferredSize(new Dimension(390, 210));
        jPanel8.setBounds(new Rectangle(0, 5, 400, 260));
        jPanel5.setBorder(titledBorder2);
        jPanel5.setPreferredSize(new Dimension(390, 100));
        jPanel5.setBounds(new Rectangle(0, 265, 400, 144));
        jPanel5.setLayout(null);
        jScrollPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jScrollPane1.setPreferredSize(new Dimension(320, 20));
        jScrollPane1.setBounds(new Rectangle(6, 23, 385, 110));
        jPanel2.setLayout(null);
        jPanel2.setDebugGraphicsOptions(0);
        jPanel2.setBounds(new Rectangle(5, 3, 400, 450));
  jPanel8.setLayout(null);
      jPanel9.setBounds(new Rectangle(4, 3, 162, 247));
      jPanel9.setLayout(null);
      reportType.setBounds(new Rectangle(55, 9, 97, 18));
		reportType.setBorder(BorderFactory.createLineBorder(Color.black));	  
	report.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      report.setBounds(new Rectangle(1, 8, 50, 18));
      jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      jLabel4.setDebugGraphicsOptions(0);
      jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel4.setText("数据库");
      jLabel4.setBounds(new Rectangle(1, 40, 42, 18));
      jComboBox1.setBorder(BorderFactory.createLineBorder(Color.black));
      jComboBox1.setBounds(new Rectangle(55, 42, 97, 18));
      jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      jLabel7.setText("表名");
      jLabel7.setBounds(new Rectangle(1, 72, 35, 18));
      jComboBox2.setBorder(BorderFactory.createLineBorder(Color.black));
      jComboBox2.setBounds(new Rectangle(55, 73, 97, 18));
      jPanel13.setBounds(new Rectangle(161, 3, 232, 250));
      jPanel13.setLayout(null);
      jTabbedPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      jTabbedPane1.setBorder(BorderFactory.createLoweredBevelBorder());
      jTabbedPane1.setBounds(new Rectangle(9, 5, 223, 245));
      jPanel14.setBounds(new Rectangle(7, 414, 398, 36));
      jPanel14.setLayout(null);
     
      
        jButton2.setBounds(new Rectangle(218, 5, 73, 25));
        jButton2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jButton2.setText("放弃");
        okButton.setBounds(new Rectangle(77, 5, 73, 25));
        okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        okButton.setText("确定");
        jButton1.setBounds(new Rectangle(21, 104, 118, 21));
        jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jButton1.setText("添加SQL语句");
        jButton4.setBounds(new Rectangle(21, 150, 118, 21));
        jButton4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jButton4.setText("删除SQL语句");
       
        contentPane.add(jPanel14, null);
        
        jPanel14.add(jButton2, null);
        jPanel14.add(okButton, null);
        contentPane.add(jPanel2, null);
        jPanel9.add(report, null);
        jPanel9.add(reportType, null);
		  jPanel9.add(jLabel4, null);
        jPanel9.add(jComboBox1, null);
        jPanel9.add(jComboBox2, null);
        
        jPanel9.add(jButton1, null);
        jPanel9.add(jButton4, null);
        jPanel9.add(jLabel7, null);
        jPanel2.add(jPanel5, null);
        jPanel5.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(jTextArea1, BorderLayout.CENTER);
        jPanel8.add(jPanel13, null);
        jPanel13.add(jTabbedPane1, null);
        // Overrides the LEFT placement given when the tabbed pane was constructed.
        jTabbedPane1.setTabPlacement(SwingConstants.TOP);
       
        jPanel2.add(jPanel8, null);
        
        jPanel8.add(jPanel9, null);
        jTabbedPane1.setSelectedIndex(0);
		// Picking a dated type opens its modal InputDialog at once; picking index 0 only sets type
		// and leaves timeCol as it was.
		reportType.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
				if(reportType.getItemCount()==0)
                                 {
                                     return;
                                 }
				type=reportType.getSelectedIndex();
				if(type!=0)
					((InputDialog)ob[type-1]).show();
				}
	});
       jTabbedPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
                                // Once the key values are listed, continueFlag stays true until the
                                // key or table changes, and later clicks on the data tab do not
                                // query again.
                                if(continueFlag==false){
                                    if(jTabbedPane1.getSelectedIndex()==1)
                                       jTabbedPane1_mouseClicked(e);
                                }
                            }
                            
                        });
                        
                        
        // A left-click adds the names of the selected rows to fieldname; a right-click opens the
        // key menu and stores the click point.
        jTable1.addMouseListener(new MouseAdapter() {
                           public void mouseClicked(MouseEvent e){
                               if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0){
                                   table1SelectedRow = jTable1.getSelectedRows();
                                   for(int i = 0;i<table1SelectedRow.length;i++){
                                       int temp = 1;
                                       // Duplicates are found by reference: a row clicked again
                                       // yields the same model object, so its name is added only
                                       // once.
                                       for(int j = 0;j<fieldname.size();j++){
                                           if(fieldname.get(j)==jTable1.getModel().getValueAt(table1SelectedRow[i],0)){
                                               temp = 0;
                                           }
                                       }
                                       if(temp!=0){
                                           fieldname.addElement(jTable1.getModel().getValueAt(table1SelectedRow[i],0));
                                       }
                                   }
                               }
                               else if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0){
                                   popmenu.show(jTable1,e.getX(),e.getY());
                                   point = e.getPoint();
                               }
                           }
                       });
        item1.addActionListener(new ActionListener(){
                                public void actionPerformed(ActionEvent e){
                                    item1.setEnabled(false);
                                    item2.setEnabled(true);
                                    // Clearing continueFlag makes the next data-tab click list the
                                    // values of the new key.
                                    continueFlag = false;
                                    // The key is the text of the cell under the stored right-click
                                    // point; repaint lets CellRenderer highlight the new keyrow.
                                    keyrow = jTable1.rowAtPoint(point);
                                    keycol = jTable1.columnAtPoint(point);
                                    keyword = jTable1.getValueAt(keyrow,keycol).toString();
                                    jTable1.repaint();
                                }
                            });
        item2.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    item1.setEnabled(true);
                    item2.setEnabled(false);
                    continueFlag = false;
                    keyword = "";
                    keyrow = -1;
                    jTable1.repaint();
                    // Replacing the model empties the key-value tab, since its values belonged to
                    // the old key.
                    DefaultTableModel model = new DefaultTableModel();
                    jTable2.setModel(model);
                }
            });
        item3.addActionListener(new ActionListener(){
                                    public void actionPerformed(ActionEvent e){
                                        fieldname.clear();
                                        data.clear();
                                        // Each removeRowSelectionInterval(r, 0) deselects every
                                        // row from 0 through r; the rows come from the last
                                        // left-click.
                                        for(int i = 0;i<table1SelectedRow.length;i++){
                                            jTable1.removeRowSelectionInterval(table1SelectedRow[i],0);
                                        }
                                    }
                                });
        // Follows the same pattern as the field table, but collects key values from column 0 into
        // data; a right-click offers only deselection.
        jTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
                if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0){
                    table2SelectedRow = jTable2.getSelectedRows();
					// An empty selection adds nothing.
					if(table2SelectedRow.length !=0){
                    for(int i = 0;i<table2SelectedRow.length;i++){
                        int temp = 1;
                        for(int j = 0;j<data.size();j++){
                            if(data.get(j)==jTable2.getModel().getValueAt(table2SelectedRow[i],0)){
                                temp = 0;
                            }
                        }
                        if(temp!=0){
                           data.addElement(jTable2.getModel().getValueAt(table2SelectedRow[i],0));
                        }
                    }
					}
                }
                if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0){
                    popmenu1.show(jTable2,e.getX(),e.getY());
                }
            }
        });
        item4.addActionListener(new ActionListener(){
                                    public void actionPerformed(ActionEvent e){
                                        for(int i = 0;i<table2SelectedRow.length;i++){
                                            jTable2.removeRowSelectionInterval(table2SelectedRow[i],0);
                                        }
                                    }
                                });
        //添加SQL语句
        jButton1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Builds select fields from db.table@orahis, followed by where keyword='v1' or
                // keyword='v2' when key values are chosen.
                userSql = "select ";
                for(int i = 0;i<fieldname.size();i++){
                    int isdate=0;//时间列
                    for(int j=0;j<DDateType.size();j++)
                    {
                        // A field counts as a date when its name equals an entry of DDateType;
                        // such fields are written as to_char(field,'yyyy-mm-dd').
                        if((fieldname.get(i).toString()).equals(DDateType.elementAt(j)))
                        {
                            isdate=1;
                            break;
                        }
                    }
                    if(isdate==1)
                    {
                        userSql = userSql + "to_char("+fieldname.get(i)+","+"'yyyy-mm-dd'),";
                    }
                    else
                    {
                        userSql = userSql + fieldname.get(i) + ",";
                    }
                }
                // Drops the trailing comma. Example: fields ID and DDATE, with DDATE a date, db
                // hisdb1 and table T give select ID,to_char(DDATE,'yyyy-mm-dd') from
                // hisdb1.T@orahis. With no fields chosen, the cut removes the space after select
                // instead.
                userSql = userSql.substring(0,userSql.length() - 1)+" from "+db+"."+tablename+"@orahis";
                if(data.size()!=0){
                    userSql = userSql+" where "+keyword+"=";
                    for(int i = 0;i<data.size();i++)
                    userSql = userSql+"'"+sqlLiteral(data.get(i))+"'"+" or "+keyword+"=";
                // Cuts the last ' or keyword=', which is the keyword length plus 5 characters.
                // Example: keyword K with values a and b leaves where K='a' or K='b'.
                userSql = userSql.substring(0,userSql.length()-(keyword.length()+5));}
                // OK reads the text area, not userSql, so the user may edit the statement by hand
                // before confirming.
                jTextArea1.setText(userSql);
                userSql = "select ";
            }
        });
        //删除SQL语句
        jButton4.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Clears the statement and the chosen fields and values; the key and the report
                // type stay.
                jTextArea1.setText("");
                fieldname.clear();
                data.clear();}});

                
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {                
                jButton2_actionPerformed(e);
            }
        });
        
        
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });


    }    
    /**
     * Cancel: in create mode the figures waiting in hisMeta are dropped before closing, and in
     * edit mode the link is left unchanged. In any other mode the dialog is not closed here.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        if (currentMode instanceof CreateMetaMode) {
            ((CreateMetaMode)currentMode).getHisMeta().clear();
            
            this.dispose();
        }
        else if (currentMode instanceof NormSelectMode) {
            this.dispose();
        }
       
    }
  
    /**
     * Commits the dialog. The date columns are recomputed from the table named in the final SQL
     * text, which the user may have edited; the rest of the link comes from the boxes and fields.
     */
    void okButton_actionPerformed(ActionEvent e) {


        _baseFrame.getDrawPanel().getManager()
											.getSelectManager().getSelectedFigs();
		_baseFrame.getDrawPanel().getManager()
											.getSelectManager().getUnselectedFigs();
		String userselect=getUserSQL();
	 //取出已有SQL语句中的日期列 
	int fromPos=userselect.indexOf("from");
	// Parses from db.table@ out of the text. Example: select ID from hisdb1.T@orahis gives tmpdb
	// hisdb1, looked up as hisdb_pub, and tmptable T. If any marker is missing, DDateType keeps
	// its current contents.
	int dotPos=userselect.indexOf(".",fromPos+5);
	int atPos=userselect.indexOf("@",dotPos+1);
	if(fromPos!=-1 && dotPos!=-1 && atPos!=-1){
	try{
		if(DDateType!=null)
			DDateType.clear();
		Vector dbName=new Vector();
		String tmpdb=userselect.substring(fromPos+5,dotPos);
		if((tmpdb.equals("hisdb1")==true)||(tmpdb.equals("hisdb2")==true)){
			tmpdb = "hisdb_pub";
		}
		String tmptable=userselect.substring(dotPos+1,atPos);
		// Table names are looked up in upper case in the column dictionary.
		tmptable=tmptable.toUpperCase();
		Vector dbField =linuxSocket.RDBCommand("select colname,coltype from hisreport.colname_dict@orahis where dbname='"+sqlLiteral(tmpdb)+"' and tname='"+sqlLiteral(tmptable)+"'");
		for(int i=0;i<dbField.size();i++)
		{
			Vector role=(Vector)dbField.elementAt(i);
			if(role.get(1).toString().equals("DATE"))
			{
				DDateType.addElement(role.get(0));
			}
		}
		}catch(MidLayerAccessException e22){
			// A failed lookup is printed and leaves DDateType empty or partly filled.
			e22.printStackTrace();
		}
	}
	if(currentMode instanceof CreateMetaMode)
	{
		HisDBLink hisDBLink1=new HisDBLink();
        // The first figure queued in hisMeta is the one being linked, and the queue is then
        // cleared.
        newhisFig1 = (Fig)((CreateMetaMode)currentMode).hisMeta.get(0);
            
		((CreateMetaMode)currentMode).hisMeta.clear();
		 
                // The new link takes its object id from the drawing file's id counter.
                hisDBLink1.setObjectId(_baseFrame.getDrawPanel().
                			getFileProperty().getIdCount());
        		hisDBLink1.setUserSelect(getUserSQL());
				hisDBLink1.setTimeCol(timeCol);
				hisDBLink1.setReportType(type);
                hisDBLink1.setDBName(currentDBName);
                hisDBLink1.setTableName(currentTableName);
				hisDBLink1.setKeyrow(keyrow);
				hisDBLink1.setKeyword(keyword);
				hisDBLink1.setDDateCol(DDateType);

        		// Creates a one-by-one figure grid whose cell (0,0) holds the figure; jbInit
        		// relies on this cell to find the link in edit mode.
        		hisDBLink1.fig = new Object[1][1];
                hisDBLink1.addFig(newhisFig1, 0, 0);
                _baseFrame.getDrawPanel().getManager().addHisDBLink(hisDBLink1);
        		oK=true;
		this.dispose();
	}
	else if(currentMode instanceof NormSelectMode)
	{
                    hisDBLink.setUserSelect(getUserSQL());
					hisDBLink.setTimeCol(timeCol);
					hisDBLink.setReportType(type);
                    hisDBLink.setDBName(currentDBName);
                    hisDBLink.setTableName(currentTableName);
					hisDBLink.setKeyword(keyword);
					hisDBLink.setKeyrow(keyrow);
					hisDBLink.setDDateCol(DDateType);
                // In edit mode the grid is rebuilt and the figure selected now is stored,
                // replacing the old one.
                hisDBLink.fig = new Object[1][1];
        		newhisFig1=(Fig)_baseFrame.getDrawPanel().getManager().
						getSelectManager().getSelectedFigs().get(0);
                hisDBLink.addFig(newhisFig1,0,0);
                    oK=true;
		this.dispose();
	}
    }
    /**
     * Lists the distinct values of the key column in the data tab, together with their descr
     * values when the table has a DESCR column.
     */
    void jTabbedPane1_mouseClicked(MouseEvent e){
       
        int yesorno=JOptionPane.showConfirmDialog(this,"若当前表很大，列出关键字列将需要一段时间，还要继续吗？","",JOptionPane.OK_CANCEL_OPTION);
        // Any answer but OK leaves the data tab unchanged.
        if(yesorno==JOptionPane.OK_OPTION){
           DefaultTableModel model = new DefaultTableModel();
           model.addColumn(keyword);
           Vector value = null;
           Vector vdescr=null;
	   int p=0;
            try{
                
                // keyword and the stored database and table objects go into the statement
                // directly.
                Vector v1 = linuxSocket.RDBCommand("select distinct "+keyword+" from "+currentDBName + "." +currentTableName +"@orahis" );
                // p becomes 1 when the current table has a column named DESCR; a second query then
                // pairs each key value with its descr.
                for(int i = 0;i<currentFieldName.size();i++)
                {
                   if(currentFieldName.get(i).toString().equals("DESCR"))
                   {
                  	p=1;
			vdescr=linuxSocket.RDBCommand("select distinct "+keyword+",descr from "+currentDBName + "." +currentTableName +"@orahis" );
                   }
                }

                if(p==1)
                {
                	model.addColumn("Descr");
                }
                for(int i = 0;i<v1.size();i++){
                    value = (Vector)v1.get(i);
                    model.setRowCount(v1.size());                 
                    model.setValueAt(value.get(0), i, 0);
                    String output=value.get(0).toString();
                    Object tempoutput=null;
                    if(p==1)
                    {
                    	// Each key row scans all descr rows and takes the descr of the last one
                    	// with the same text. Example: key A with descr rows (A,x) and (B,y) shows
                    	// A and x.
                    	for(int m1=0;m1<vdescr.size();m1++)
			{
			Vector value1=(Vector)vdescr.get(m1);
                        if(value1.get(0).toString().equals(output))
                        {
                        	model.setValueAt(value1.get(1),i,1);
                        }

			}

                    }
                
                }
                // Reached only when the queries succeed; after a failure the flag stays false, and
                // the next click on the tab asks again.
                continueFlag = true;
            }
            catch(MidLayerAccessException e1){}
             // The model is installed even after a failure, so the tab may show only the key
             // header.
             jTable2.setModel(model);
            
        }
    }
   
    
    /**
     * Centres a 418 by 480 window, shrunk to the screen when larger, and shows it at a fixed size.
     * Example: on a 1024 by 768 screen it sits at (303, 144).
     */
    public void centerShow() {
        Dimension dimension = StartApplication.getCurrentScreenSize();
        Dimension frameSize =  new Dimension(418, 480);
        
        if (frameSize.height > dimension.height) {
            frameSize.height = dimension.height;
        }
        if (frameSize.width > dimension.width) {
            frameSize.width = dimension.width;
        }
        setLocation((dimension.width - frameSize.width) / 2, (dimension.height - frameSize.height) / 2);
        
        setSize(frameSize);
        setResizable(false);
        show();
    }
    
    /**
     * True only after OK finished in create or edit mode, which lets the caller tell a commit from
     * a cancel.
     */
    public boolean isOK() {
        return( oK );
    }
    /**
     * Has an empty body, so calling it changes nothing.
     */
    public void reset() {
    }
    /**
     * Returns the text area's content, so hand edits are included.
     */
    public String getUserSQL(){
       
        return jTextArea1.getText();
    }
    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal; a'b becomes
     * a''b, and a null value becomes the text null.
     */
    private static String sqlLiteral(Object value){
        return String.valueOf(value).replaceAll("'", "''");
    }
/**
 * Centres fig on the anchor point with the stored width and height, then repaints. Example: anchor
 * (100, 50), width 40 and height 20 give corners (80, 40) and (120, 60).
 */
public void paintfig(Fig fig){
    	float ancx = anchorPointx;
  		float ancy = anchorPointy;
		
		fig.setCenterY(ancy);
		fig.setLeftTopY(ancy - (height/2));
		fig.setRightLowY(ancy + (height/2));
				
		fig.setCenterX(ancx);
		fig.setLeftTopX(ancx - (width/2));
		fig.setRightLowX(ancx + (width/2));
		
		_baseFrame.getDrawPanel().repaint();
	}
/**
 * Small dialog for typing the time columns of one report type; its OK copies the text into the
 * outer dialog's timeCol.
 */
public class InputDialog extends JDialog {
		public JTextField keywordTextField;  // Input of the time columns
		JButton ok;        // Ok button
		JLabel label;      // Prompt
   		JPanel  panel1;    // Panel to put component
		HisDBLink _his;        // record HisDB
		
	/**
	 * Creates the parts before jInit places them; a failure in jInit is printed, and the dialog
	 * stays partly built.
	 */
	public InputDialog(Frame frame, String string, boolean b) {
	    	super(frame,string,b);
			keywordTextField = new JTextField("");
	       	ok = new JButton();
	       	label = new JLabel();
	       	panel1 = new JPanel();
			_his = null;
			try {
			    jInit();
			}
			catch (Exception e) {
			    e.printStackTrace();
			}
		}
		void jInit() throws Exception {
			panel1.setLayout(null);
			panel1.add(keywordTextField);
			panel1.add(ok);
			panel1.add(label);
			
			panel1.setBounds(new Rectangle(0,0,250,150));
			label.setBounds(new Rectangle(25, 10, 200, 30));
			label.setText("输入格式：timeCol1+timeCol2+…");
			keywordTextField.setBounds(new Rectangle(25,50,200,30));
			// This is timeCol as it stands when the dialog is created; jbInit then overwrites the
			// text with the default for the dialog's type.
			keywordTextField.setText(timeCol);
			
			ok.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      		ok.setBounds(new Rectangle(95, 90, 60, 30));
      		ok.setText("确定");
			
			getContentPane().add(panel1);
			setSize(new Dimension(250,150));
			setLocation(300,315);
			
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ok_actionPerformed(e);
				}});
		}
		
    	/**
    	 * Only this button writes timeCol; closing the window any other way keeps the earlier
    	 * value.
    	 */
    	void ok_actionPerformed(ActionEvent e) {
				timeCol=keywordTextField.getText();
				dispose();

      	}
}
/**
 * Paints the key row of the field table cyan and every other row white.
 */
public class CellRenderer extends DefaultTableCellRenderer{
		public CellRenderer(){
		}
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int col){
			// The colour set here is the unselected background, so a selected key row still shows
			// the table's selection colour.
			if(row == keyrow)
			{
				
				this.setBackground(Color.CYAN);
			}
			else
				this.setBackground(Color.WHITE);
			return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
		}	

		
	}	
}
