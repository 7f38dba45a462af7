/*
 * Configures a grid of history-database figures tied to one database table, and previews that grid
 * on the draw panel. It fills database, table and column lists from DataClient.RDBCommand, and
 * lets the user pick columns, a key column and key values that are turned into a SELECT statement.
 * jbInit branches on the current mode: CreatePrimitiveMode starts from the first database and
 * table and builds a new HisDBLink on OK, while GroupSelectMode loads the HisDBLink of the
 * selection and rewrites it on OK. The spinners, sliders and transpose box call paintfig, which
 * refills paintFigs in place, and okButton_actionPerformed then places those figures into the
 * link's fig array. Fields such as keyword, keyrow, fieldname, data, tempdb and type are shared by
 * the listeners and the OK handler, and the inner dialogs write timeCol and unitkeyword back into
 * the outer instance.
 */
package syrilia.picture.interaction.mode;

import agency.MidLayerAccessException;
import agency.util.PrimitiveFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.dynamic.HisDBLink;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;

import support.CustomUtilities;
import support.DataClient;

public class HistoryConnectDialog extends SwingDialog {
  /**
   * Set only in the GroupSelectMode branch of jbInit, so both fields stay null when the dialog is
   * opened from CreatePrimitiveMode.
   */
  GroupSelectMode groupSelectMode;
  HisDBLink hisDBLink;

  //与数据库连接的套接字端
  DataClient linuxSocket;



  /**
   * The DataClient is fetched before jbInit because jbInit queries it at once. Any exception
   * during setup is printed and the dialog is left as far as it got.
   */
  public HistoryConnectDialog(BaseFrame frame, String title, boolean modal) {
     super(frame, title, modal);
     try {
       linuxSocket=CustomUtilities.getLs();
       jbInit(frame);
       pack();
     }
     catch(Exception ex) {
       ex.printStackTrace();
     }
   }
//已确认列出关键字列后置为true，不再询问
   boolean continueFlag=false;

   /**
    * Backs jTable1: column 0 holds the field names of the chosen table and column 1 their types.
    * Its row count is reset to the number of columns each time a table is loaded.
    */
   DefaultTableModel model1=new DefaultTableModel();
   /**
    * Set by every grid-layout control. When it is true, OK in GroupSelectMode sets the existFlag
    * of the link's old figures to false before it stores the new ones.
    */
   boolean ismodify;
   /**
    * Display name of the chosen database, used as the schema in the "from db.table@orahis" clause
    * that jButton1 generates.
    */
   String db="";
   String tablename="";
   /**
    * Column names collected from left clicks on jTable1, in click order, without duplicates; they
    * form the select list.
    */
   Vector fieldname=new Vector();
   /**
    * Key values collected from left clicks on jTable2; each one becomes a "keyword='value'" term
    * joined by "or".
    */
   Vector data=new Vector();
   String userSql=" ";
   /**
    * The raw combo selections. They are stored into the HisDBLink on OK and used as schema and
    * table in the distinct-key query.
    */
   Object currentDBName=null;
   Object currentTableName=null;
   /**
    * Column names of the current table. The data tab checks this list for a column named exactly
    * "DESCR".
    */
   Vector currentFieldName=new Vector();
   /**
    * Database name used in the dictionary queries. The listeners and the group branch look up
    * "hisdb1" and "hisdb2" under "hisdb_pub"; any other name is used as it stands.
    */
   String tempdb="";
   /**
    * Names of the current table's columns whose dictionary type equals "DATE". jButton1 wraps
    * these in to_char(...,'yyyy-mm-dd').
    */
   Vector DDateType=new Vector();
   Vector Colname_c=new Vector();
   JPopupMenu popmenu=new JPopupMenu();
   JMenuItem item1=new JMenuItem("选此为关键字");
   JMenuItem item2=new JMenuItem("取消关键字");
   JMenuItem item3=new JMenuItem("取消域名选择");
   JPopupMenu popmenu1=new JPopupMenu();
   JMenuItem item4=new JMenuItem("取消id选择");
   /**
    * Row of jTable1 marked as the key column, or -1 when there is none. CellRenderer highlights
    * this row, and item2 resets it to -1.
    */
   int keyrow=-1;
   int keycol=-1;
   /**
    * Key column name. It drives the distinct query on the data tab and the where clause built by
    * jButton1.
    */
   String keyword="";
   /**
    * Set by InputKeyDialog's OK and stored on the link as the unit keyword.
    */
   String unitkeyword="";
   CellRenderer cellrenderer=new CellRenderer();
   /**
    * Position of the last right click on jTable1; item1 uses it to find the cell that becomes the
    * key.
    */
   Point point=new Point();
   /**
    * Filled on a left click in the matching table; the deselect menu items walk these indexes.
    */
   int[] table1SelectedRow;
   int[] table2SelectedRow;
   JCheckBox updateBox=new JCheckBox();
   /**
    * Field initialisers run in declaration order, so this dialog's jInit reads unitkeyword while
    * it is still "". The same holds for timeCol in the three dialogs below.
    */
   InputKeyDialog keywordDlg =new InputKeyDialog(null, "输入联合关键字", true);
   String timeCol="";
   InputTypeDialog DReportDlg =new InputTypeDialog(null, "输入日相关列", true);
   InputTypeDialog MReportDlg =new InputTypeDialog(null, "输入月相关列", true);
   InputTypeDialog YReportDlg =new InputTypeDialog(null, "输入年相关列", true);

   /**
    * Parallel arrays indexed by report type minus one: ob holds the time-column dialog and ob1 its
    * default text. For example, type 2 (month) uses ob[1] with the default "IMONTH+IYEAR".
    */
   Object[] ob=new Object[3];
   Object[] ob1=new Object[3];
   /**
    * Selected index of reportType; 0 means date-independent and opens no dialog.
    */
   int type=0;

   JPanel contentPane;
   DrawPanel drawPanel;
   BaseFrame _baseFrame;
   /**
    * Preview figures. In create mode this is the mode's own list; in group mode it is the
    * selection list itself. paintfig clears and refills it, and OK reads it row by row.
    */
   ArrayList paintFigs;
   /**
    * Copy of every figure taken in GroupSelectMode just before the manager's list is cleared; only
    * cancel adds it back.
    */
   ArrayList savedAllFigs;
   Mode currentMode;
   SavedFile sf;
   /**
    * Size and centre of the template figure. paintfig gives every copy this size and offsets its
    * centre from the anchor.
    */
   float height, width;
   float anchorPointx, anchorPointy;
   String fileinfo;
  /**
   * The spinner models read these values once, when the fields are initialised; setMaxRowNumber
   * and setMaxColNumber later change only the fields.
   */
  int maxRowNumber =100;
  int maxColNumber =100;
  int RowNumber =1;
  int ColNumber =1;
  /**
   * Becomes true only when OK completes; callers read it through isOK after the modal dialog
   * closes.
   */
  boolean oK = false;
  Fig newhisFig1;
  /**
   * Mirrors jCheckBox1 (transpose). paintfig reads it to swap the axes, and OK stores it as the
   * turn flag.
   */
  boolean checkbox;

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();

  JSlider jSlider1 = new JSlider();
  JSlider jSlider2 = new JSlider();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox3 = new JCheckBox();

  JComboBox reportType=new JComboBox();

  JLabel report=new JLabel("报表类型");
  JLabel jLabel3 = new JLabel();
  JTextArea jTextArea1= new JTextArea();
  JLabel jLabel4= new JLabel();
  JComboBox jComboBox1 =new JComboBox();
  JLabel jLabel7= new JLabel();
  JTabbedPane jTabbedPane1= new JTabbedPane(SwingConstants.LEFT);
  JTable jTable1=null;
  JTable jTable2= new JTable();
  JButton okButton= new JButton();
  JButton jButton2 = new JButton();
  JButton jButton1= new JButton();
  JButton jButton4 = new JButton();
  JComboBox jComboBox2 =new JComboBox();
  JSpinner jSpinner1= new JSpinner(new SpinnerNumberModel(RowNumber, 1, maxRowNumber, 1));
  JSpinner jSpinner2 = new JSpinner(new SpinnerNumberModel(ColNumber, 1, maxColNumber, 1));
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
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
   * Order matters here: the mode is read first, then the combos are filled from the dictionary,
   * then the mode-specific state is restored, and only then are most listeners attached. As a
   * result, the setSelectedIndex, setValue and setSelected calls made during setup do not open
   * dialogs or redraw the preview.
   */
  void jbInit(BaseFrame frame) throws Exception {
     _baseFrame = frame;
    currentMode = frame.getDrawPanel().getManager().getModeManager().
        getCurrentMode();

    //设置文本域可自动滚动；
    jTextArea1.setAutoscrolls(true);
    //设置文本域可自动换行
    jTextArea1.setLineWrap(true);
    //为弹出式菜单，增加选项
    popmenu.add(item1);
    popmenu.add(item2);
    popmenu.add(item3);
    popmenu1.add(item4);
    //弹出式菜单上去除关键字一选项不可用。
    item2.setEnabled(false);
    //添加报表类型
    reportType.addItem("日期无关");
    reportType.addItem("日相关");
    reportType.addItem("月相关");
    reportType.addItem("年相关");
    //设置对话框
    ob[0] = DReportDlg;
    ob[1] = MReportDlg;
    ob[2] = YReportDlg;
    ob1[0]="DDATE";
    ob1[1]="IMONTH+IYEAR";
    ob1[2]="IYEAR";
    // Prefills each time-column dialog with its default expression; the group branch may later
    // replace one of them.
    for(int i=0;i<3;i++){
     ( (InputTypeDialog)ob[i]).keywordTextField.setText(ob1[i].toString());
    }
    // Each result row is a Vector whose first element is a source name; these names become the
    // database choices.
    Vector result=linuxSocket.
        RDBCommand("select sourcename from hisreport.db_profiles@orahis");
    Vector tel=new Vector();
    int i=0;
    while (i<result.size()){
      tel=(Vector)result.get(i);
      jComboBox1.addItem(tel.get(0));
      i++;
    }

    jTable1=new JTable(model1);
    model1.addColumn("FieldName");
    model1.addColumn("FieldType");
    // Tab 0 shows fields and tab 1 shows data; the tab mouse listener acts only when tab 1 is
    // selected.
    jTabbedPane1.add(new JScrollPane(jTable1),"域");
    jTabbedPane1.add(new JScrollPane(jTable2),"数据");
    // Only column 0 gets the highlighting renderer, so just the key's name cell is coloured.
    jTable1.getColumnModel().getColumn(0).setCellRenderer(cellrenderer);

    // Create mode starts enabled and loads the tables and columns of the first database and its
    // first table, so OK works even if the user never touches the combos.
    if (currentMode instanceof CreatePrimitiveMode) {
      jCheckBox3.setSelected(true);
      result=linuxSocket.
          RDBCommand(
              "select tname from hisreport.tname_dict@orahis where dbname=\'" +
              jComboBox1.getItemAt(0) + "\'");
      tel=new Vector();
      i=0;
      while (i<result.size()){
         tel=(Vector)result.get(i);
         // Empty rows are skipped so that no blank table name is added.
         if(tel.size()!=0){
           System.err.println("this is tel"+tel);
           jComboBox2.addItem(tel.get(0));
         }
         i++;
       }
      result=
          linuxSocket.
          RDBCommand(
              "select colname,coltype from hisreport.colname_dict@orahis where dbname=\'" +
              jComboBox1.getItemAt(0) + "\' and tname=\'" +
              jComboBox2.getItemAt(0) + "\'");
      tel=new Vector();

      Vector fieldName = new Vector();
      Vector coltype = new Vector();
      for (i = 0; i < result.size(); i++) {
        tel = new Vector();
        tel = (Vector) result.get(i);
        fieldName.addElement(tel.get(0));
        coltype.addElement(tel.get(1));
      }
      // Setting the row count to the number of columns drops rows left over from a larger table;
      // for example, 12 rows shrink to 5. Repeating the call inside the loop keeps the same size.
      for (int n = 0; n < fieldName.size(); n++) {
        currentFieldName.add(fieldName.get(n));
        model1.setRowCount(fieldName.size());
        model1.setValueAt(fieldName.get(n), n, 0);
      }
      // The type loop fills column 1 of the rows sized above and records every column whose type
      // is exactly "DATE".
      for (int k = 0; k < coltype.size(); k++) {
        model1.setRowCount(coltype.size());
        model1.setValueAt(coltype.get(k), k, 1);
        if (coltype.get(k).toString().equals("DATE"))
          DDateType.addElement(model1.getValueAt(k, 0));
      }

      db = jComboBox1.getItemAt(0).toString();
      tempdb=db;
      currentDBName=jComboBox1.getItemAt(0);
      currentTableName=jComboBox2.getItemAt(0);

      // A database change first runs item2 to clear the key and empty the data tab. It then
      // reloads the table list. Each addItem into the emptied jComboBox2 selects an item and fires
      // jComboBox2's listener, which loads that table's columns.
      jComboBox1.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          item2.doClick();
          Vector result = new Vector();
          currentDBName = jComboBox1.getSelectedItem();
          db = jComboBox1.getSelectedItem().toString();
          jComboBox2.removeAllItems();
          // hisdb1 and hisdb2 share the "hisdb_pub" dictionary entries, while every other database
          // is looked up under its own name.
          if(!db.equals("hisdb1")&&!db.equals("hisdb2"))
            tempdb=db;
          else
            tempdb="hisdb_pub";
          try {
             result=linuxSocket.
                RDBCommand("select tname from hisreport.tname_dict@orahis where dbname=\'" +
                           tempdb + "\'");
          }catch(MidLayerAccessException mle){}
          Vector tel = new Vector();
          int k = 0;
          while (k < result.size()) {
            tel = (Vector) result.get(k);
            jComboBox2.addItem(tel.get(0));
            k++;
          }
        }
      });

      jComboBox2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
         // removeAllItems fires this listener while the combo is empty and its selection is null.
         // The count check keeps toString from being called on that null.
         if(jComboBox2.getItemCount()!=0)
         {
           item2.doClick();
          Vector result = new Vector();
          currentTableName = jComboBox2.getSelectedItem();
          tablename = jComboBox2.getSelectedItem().toString();
          // Columns and key values picked for the previous table are dropped, because the where
          // and select parts would no longer match the new table.
          fieldname.clear();
          data.clear();
          try {
             result=
                linuxSocket.
                RDBCommand(
                    "select colname,coltype from hisreport.colname_dict@orahis where dbname=\'" +
                    tempdb + "\' and tname=\'" + tablename +
                    "\'");

          Vector tel = new Vector();
          Vector fieldName = new Vector();
          Vector coltype=new Vector();
          int i = 0;

          while (i < result.size()) {
            tel = new Vector();
            tel = (Vector) result.get(i);
            fieldName.addElement(tel.get(0));
            coltype.addElement(tel.get(1));
            i++;
          }
          currentFieldName.clear();
          DDateType.clear();
          for (int n = 0; n < fieldName.size(); n++) {
            currentFieldName.add(fieldName.get(n));
            model1.setRowCount(fieldName.size());
            model1.setValueAt(fieldName.get(n), n, 0);
          }
          // Column 1 is written without resizing, because the loop above has already sized the
          // model from the same result rows.
          for (int k = 0; k < coltype.size(); k++) {
            model1.setValueAt(coltype.get(k), k, 1);
            if(coltype.get(k).toString().equals("DATE"))
              DDateType.addElement(model1.getValueAt(k,0));
          }
          }catch(MidLayerAccessException mle){}


        }
       }
      });
       // The template's file info picks the SavedFile out of the global store; paintfig passes
       // both to every FigPrimitive copy it creates.
       fileinfo=((CreatePrimitiveMode)currentMode).getFileInfo();
       sf=(SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().get(fileinfo)).getFile();
       paintFigs = ((CreatePrimitiveMode) currentMode).getHisPriArrayList();
       height = ( (CreatePrimitiveMode) currentMode).getHeight();
       width = ( (CreatePrimitiveMode) currentMode).getWidth();
       anchorPointx = ( (CreatePrimitiveMode) currentMode).getanchorPointx();
       anchorPointy = ( (CreatePrimitiveMode) currentMode).getanchorPointy();


     }

    // Editing starts with the grid controls disabled and jCheckBox3 unchecked. Row, column and
    // spacing changes take effect only if the user checks it, which re-enables the controls
    // through its listener.
    if (currentMode  instanceof GroupSelectMode) {

        jCheckBox3.setSelected(false);
        jSpinner1.setEnabled(false);
        jSpinner2.setEnabled(false);
        jSlider1.setEnabled(false);
        jSlider2.setEnabled(false);
        jCheckBox1.setEnabled(false);


       currentMode.getApplicationProperty().getScreenScale();
       groupSelectMode = (GroupSelectMode) currentMode;
       hisDBLink = groupSelectMode.getHisDBLink();

       // reportType's listener is attached later, so restoring the index here does not open a
       // time-column dialog.
       type=hisDBLink.getReportType();
       timeCol=hisDBLink.getTimeCol();
       reportType.setSelectedIndex(type);
       // For a stored type of 1 to 3, the dialog at type-1 shows the stored timeCol and the others
       // keep their defaults. For example, type 3 with timeCol "X" puts "X" into ob[2] while ob[0]
       // and ob[1] keep "DDATE" and "IMONTH+IYEAR". Type 0 rewrites nothing.
       for(int m=0;m<3;m++){
         if(type!=0)
         if(m!=type-1)
           ( (InputTypeDialog)ob[m]).keywordTextField.setText(ob1[m].toString());
         else
           ( (InputTypeDialog)ob[m]).keywordTextField.setText(timeCol);
       }




       keywordDlg.keywordTextField.setText(hisDBLink.getUnitkeyword());
       unitkeyword=hisDBLink.getUnitkeyword();
       keyword=hisDBLink.getKeyword();
       keyrow=hisDBLink.getKeyrow();

       updateBox.setSelected(hisDBLink.getUpdateFlag());
       // With a stored key row, the menus are switched so that only "cancel key" can be used.
       if(keyrow!=-1){
         item1.setEnabled(false);
         item2.setEnabled(true);
       }
       // The stored names are selected before the combo listeners exist, so these selections
       // trigger no reload.
       jComboBox1.setSelectedItem(hisDBLink.getDBName());
       jComboBox2.removeAllItems();
       // Applies the same hisdb1/hisdb2 to hisdb_pub mapping as the listeners, so the dictionary
       // lookups match the names they use.
       String preTempdb=hisDBLink.getDBName().toString();
       if(preTempdb.equals("hisdb1")||(preTempdb.equals("hisdb2")))
         preTempdb="hisdb_pub";
       try{
        result=
           linuxSocket.
           RDBCommand(
               "select tname from hisreport.tname_dict@orahis where dbname=\'" +
               preTempdb + "\'");
      for (i = 0; i < result.size(); i++) {
         tel = new Vector();
         tel = (Vector) result.get(i);
         jComboBox2.addItem(tel.get(0));

       }
       }catch(MidLayerAccessException mle){}
      jComboBox2.setSelectedItem(hisDBLink.getTableName());


      // Reloads the stored table's columns so that currentFieldName, DDateType and the field table
      // match the link before the user edits anything.
      try{
      result=
          linuxSocket.
          RDBCommand(
              "select colname,coltype from hisreport.colname_dict@orahis where dbname=\'" +
              preTempdb + "\' and tname=\'" +
              hisDBLink.getTableName() + "\'");
      Vector fieldName = new Vector();
      Vector coltype=new Vector();
      for (i = 0; i < result.size(); i++) {
        tel = new Vector();
        tel = (Vector) result.get(i);
        fieldName.addElement(tel.get(0));
        coltype.addElement(tel.get(1));
       }
      currentFieldName.clear();
      DDateType.clear();
      for (int n = 0; n < fieldName.size(); n++) {
        currentFieldName.add(fieldName.get(n));
        model1.setRowCount(fieldName.size());
        model1.setValueAt(fieldName.get(n), n, 0);
      }
      for (int k = 0; k < coltype.size(); k++) {
        model1.setValueAt(coltype.get(k), k, 1);
        if(coltype.get(k).toString().equals("DATE"))
          DDateType.addElement(model1.getValueAt(k,0));
      }
       }catch(MidLayerAccessException mle){}


       // When the stored table name is not in the reloaded list, the selection may be null and
       // tablename becomes "".
       db=jComboBox1.getSelectedItem().toString();
       if(jComboBox2.getSelectedItem()!=null)
         tablename = jComboBox2.getSelectedItem().toString();
       else
         tablename="";
       tempdb=preTempdb;
       currentDBName=jComboBox1.getSelectedItem();
       currentTableName=jComboBox2.getSelectedItem();

       jComboBox1.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
           item2.doClick();
           Vector result=new Vector();
           currentDBName = jComboBox1.getSelectedItem();
           db = jComboBox1.getSelectedItem().toString();
           jComboBox2.removeAllItems();
           if(!db.equals("hisdb1")&&!db.equals("hisdb2"))
          tempdb=db;
       else
       tempdb="hisdb_pub";
           try{
           result=
               linuxSocket.
               RDBCommand(
                   "select tname from hisreport.tname_dict@orahis where dbname=\'" +
                   tempdb + "\'");
          }catch(MidLayerAccessException mle){}
           Vector tel = new Vector();

           int k = 0;
           while (k < result.size()) {
             tel = (Vector) result.get(k);
             jComboBox2.addItem(tel.get(0));
             k++;
           }
         }
       });
       // Unlike the create-mode listener, this one runs item2 before the count check, so emptying
       // the table list also clears the key.
       jComboBox2.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
           item2.doClick();
           Vector result=new Vector();
            if(jComboBox2.getItemCount()!=0)
            {
           currentTableName = jComboBox2.getSelectedItem();
           tablename = jComboBox2.getSelectedItem().toString();
           fieldname.clear();
           data.clear();

          try{
           result=linuxSocket.
                  RDBCommand(
                      "select colname,coltype from hisreport.colname_dict@orahis where dbname=\'" +
                      tempdb + "\' and tname=\'" + tablename +"\'");

           Vector tel = new Vector();
           Vector fieldName = new Vector();
           Vector coltype= new Vector();
           int i = 0;
           while (i < result.size()) {
             tel = new Vector();
             tel = (Vector) result.get(i);
             fieldName.addElement(tel.get(0));
             coltype.addElement(tel.get(1));
             i++;
           }
           if (currentFieldName != null)
             currentFieldName.clear();
           if (DDateType != null)
             DDateType.clear();
           for (int n = 0; n < fieldName.size(); n++) {
             currentFieldName.add(fieldName.get(n));
             model1.setRowCount(fieldName.size());
             model1.setValueAt(fieldName.get(n), n, 0);
           }
           for (int k = 0; k < coltype.size(); k++) {
             model1.setValueAt(coltype.get(k), k, 1);
             if (coltype.get(k).toString().equals("DATE"))
               DDateType.addElement(model1.getValueAt(k, 0));
           }
           }catch(MidLayerAccessException mle){}
         }
      }
       });

       // The first selected figure must be a FigPrimitive; it provides the file info, the size and
       // the anchor for the regenerated grid.
       fileinfo=((FigPrimitive)groupSelectMode.getSelectedFigs().get(0)).getFileInfo();
       sf=(SavedFile)((PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().get(fileinfo)).getFile();


      // New models restore the stored row and column counts, again bounded to 1..100. The change
      // listeners are added later, so this does not redraw.
      getSpinner1().setModel(new SpinnerNumberModel(hisDBLink.getRow(), 1, 100, 1));
      getSpinner2().setModel(new SpinnerNumberModel(hisDBLink.getCol(), 1, 100, 1));


       getSlider1().setValue(hisDBLink.getRowSpace());
       getSlider2().setValue(hisDBLink.getColSpace());

       jTextArea1.setText(hisDBLink.getUserSelect());

       getCheckBox3().setSelected(false);
       getCheckBox1().setSelected(hisDBLink.getTurnFlag());

      // paintFigs is the selection list itself, so paintfig replaces the selected figures with the
      // new preview copies.
      paintFigs = groupSelectMode.getSelectedFigs();
      height = ( (Fig) groupSelectMode.getSelectedFigs().get(0)).getH();
      width = ( (Fig) groupSelectMode.getSelectedFigs().get(0)).getW();
      anchorPointx =
          ( (Fig) groupSelectMode.getSelectedFigs().get(0)).getCenterX();
      anchorPointy =
          ( (Fig) groupSelectMode.getSelectedFigs().get(0)).getCenterY();
      // The manager's figure list is copied and then emptied while the dialog is open. Cancel adds
      // the copy back, while OK adds the grid figures through addFig.
      savedAllFigs = new ArrayList(_baseFrame.getDrawPanel().getManager().getAllFigs());
      _baseFrame.getDrawPanel().getManager().getAllFigs().clear();
    }
    contentPane = (JPanel) this.getContentPane();
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("SQL语句");
    // A null layout means every component below is placed by the absolute bounds it is given.
    contentPane.setLayout(null);
    setTitle("历史库连接");
    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(null);

    // These placeholder texts are overwritten a few lines later by the real labels.
    jLabel1.setText("jLabel1");
    jLabel2.setText("jLabel2");
    jLabel1.setText("行");
    jLabel1.setBounds(new Rectangle(7, 4, 55, 28));
    jLabel2.setText("列");
    jLabel2.setBounds(new Rectangle(5, 38, 55, 28));
    jPanel3.setPreferredSize(new Dimension(120, 60));
    jPanel4.setPreferredSize(new Dimension(240, 60));
    jPanel8.setBorder(BorderFactory.createEtchedBorder());
    jPanel8.setPreferredSize(new Dimension(390, 210));
    jPanel8.setBounds(new Rectangle(0, 5, 400, 162));
    jPanel5.setBorder(titledBorder2);
    jPanel5.setPreferredSize(new Dimension(390, 100));
    jPanel5.setBounds(new Rectangle(0, 170, 400, 144));
    jPanel10.setPreferredSize(new Dimension(390, 25));
    jPanel5.setLayout(null);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel1.setPreferredSize(new Dimension(25, 30));
    jLabel1.setRequestFocusEnabled(true);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel2.setPreferredSize(new Dimension(25, 30));
    jScrollPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jScrollPane1.setPreferredSize(new Dimension(320, 20));
    jScrollPane1.setBounds(new Rectangle(6, 23, 385, 110));
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jSpinner1.setBounds(new Rectangle(65, 7, 55, 21));
    jSpinner2.setBounds(new Rectangle(65, 41, 55, 21));
    jPanel4.setLayout(null);
    jPanel2.setLayout(null);
    jPanel2.setDebugGraphicsOptions(0);
    jPanel2.setBounds(new Rectangle(6, 97, 400, 318));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(new Rectangle(5, 3, 400, 91));
    jPanel8.setLayout(null);
    jPanel9.setBounds(new Rectangle(4, 3, 162, 147));
    jPanel9.setLayout(null);
    jCheckBox1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jCheckBox1.setText("是否转秩");
    jCheckBox1.setBounds(new Rectangle(20, 0, 80, 25));

    jCheckBox3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jCheckBox3.setText("是否有效");
    jCheckBox3.setBounds(new Rectangle(150, 0, 80, 25));
    jPanel10.setLayout(null);
    jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel5.setText("行间距");
    jLabel5.setBounds(new Rectangle(0, 4, 66, 24));
    jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel6.setText("列间距");
    jLabel6.setBounds(new Rectangle(0, 33, 66, 24));
    jSlider1.setBounds(new Rectangle(69, 3, 167, 28));
    jSlider2.setBounds(new Rectangle(68, 33, 167, 28));
    jPanel13.setBounds(new Rectangle(161, 3, 232, 156));
    jPanel13.setLayout(null);
    jTabbedPane1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jTabbedPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jTabbedPane1.setBounds(new Rectangle(9, 5, 223, 147));
    jPanel14.setBounds(new Rectangle(7, 414, 398, 36));
    jPanel14.setLayout(null);
    jButton2.setBounds(new Rectangle(218, 5, 73, 25));
    jButton2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jButton2.setText("放弃");
    okButton.setBounds(new Rectangle(77, 5, 73, 25));
    okButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    okButton.setText("确定");
    report.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    report.setBounds(new Rectangle(1, 8, 50, 18));
    reportType.setBounds(new Rectangle(55, 9, 97, 18));
    reportType.setBorder(BorderFactory.createLineBorder(Color.black));
    jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel4.setDebugGraphicsOptions(0);
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText("数据库");
    jLabel4.setBounds(new Rectangle(1, 35, 42, 18));
    jComboBox1.setBorder(BorderFactory.createLineBorder(Color.black));
    jComboBox1.setBounds(new Rectangle(55, 33, 97, 18));
    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel7.setText("表名");
    jLabel7.setBounds(new Rectangle(1, 63, 42, 18));
    jComboBox2.setBorder(BorderFactory.createLineBorder(Color.black));
    jComboBox2.setBounds(new Rectangle(55, 61, 97, 18));
    jButton1.setBounds(new Rectangle(21, 94, 118, 21));
    jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jButton1.setText("添加SQL语句");
    jButton4.setBounds(new Rectangle(21, 125, 118, 21));
    jButton4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jButton4.setText("删除SQL语句");
    updateBox.setBounds(new Rectangle(270, 0, 100, 25));
    updateBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    updateBox.setText("刷新数据库");
    jPanel3.add(jSpinner2, null);
    jPanel3.add(jSpinner1, null);
    jPanel3.add(jLabel1, null);
    jPanel3.add(jLabel2, null);
    contentPane.add(jPanel14, null);
    jPanel14.add(jButton2, null);
    jPanel14.add(okButton, null);
    contentPane.add(jPanel2, null);

    jPanel10.add(jCheckBox3, null);
    jPanel10.add(jCheckBox1, null);

    jPanel1.add(jPanel4, BorderLayout.EAST);
    jPanel1.add(jPanel10, BorderLayout.SOUTH);

    jPanel4.add(jSlider1, null);
    jPanel4.add(jLabel5, null);
    jPanel4.add(jLabel6, null);
    jPanel4.add(jSlider2, null);
    jPanel1.add(jPanel3, BorderLayout.WEST);

    jPanel9.add(jLabel4, null);
    jPanel9.add(jComboBox1, null);
    jPanel9.add(jComboBox2, null);
    jPanel9.add(jButton1, null);
    jPanel9.add(jButton4, null);
    jPanel9.add(jLabel7, null);
    jPanel9.add(report, null);
    jPanel9.add(reportType, null);

    jPanel2.add(jPanel5, null);

    jPanel5.add(jScrollPane1, null);

    jScrollPane1.getViewport().add(jTextArea1, BorderLayout.CENTER);

    contentPane.add(jPanel1, null);

    jPanel8.add(jPanel13, null);

    jPanel10.add(updateBox, null);
    jPanel13.add(jTabbedPane1, null);
    jTabbedPane1.setTabPlacement(JTabbedPane.TOP);

    jPanel2.add(jPanel8, null);
    jPanel8.add(jPanel9, null);

    jTabbedPane1.setSelectedIndex(0);

    // Spacing ranges from the slider's default minimum of 0 up to 200, with a label every 50
    // pixels.
    jSlider1.setPaintLabels(true);
    jSlider1.setMaximum(200);
    jSlider1.setMajorTickSpacing(50);

    jSlider2.setPaintLabels(true);
    jSlider2.setMaximum(200);
    jSlider2.setMajorTickSpacing(50);

    // Choosing a date-related type opens the matching modal dialog, which sets timeCol on OK.
    // Choosing type 0 leaves timeCol unchanged.
    reportType.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        if(reportType.getItemCount()!=0){
          type=reportType.getSelectedIndex();
          if(type!=0)
            ((InputTypeDialog)ob[type-1]).show();
        }
      }
    });

    // The confirm-and-load step runs only while continueFlag is false. item1 and item2 reset it,
    // so choosing a different key asks again.
    jTabbedPane1.addMouseListener(new java.awt.event.MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        if(continueFlag==false){
        if(jTabbedPane1.getSelectedIndex()==1)
          jTabbedPane1_mouseClicked(e);}
      }
    });
    jTable1.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        // The left button adds the selected column names; the right button opens the key menu at
        // the cursor and records the position for item1.
        if((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0){
          table1SelectedRow=jTable1.getSelectedRows();


          for(int i=0;i<table1SelectedRow.length;i++){
            boolean flag=true;
            // A name already in fieldname, matched by reference equality, is not added again.
            for(int m=0;m<fieldname.size();m++){
              if(fieldname.get(m)==jTable1.getModel().
                        getValueAt(table1SelectedRow[i], 0))
                flag=false;
            }
            if(flag)
              fieldname.addElement(jTable1.getModel().
                                   getValueAt(table1SelectedRow[i], 0));
          }



        }
        else if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0){
          popmenu.show(jTable1, e.getX(), e.getY());
          point=e.getPoint();
        }
      }
    });
    // The key becomes the value of the cell under the last right click, and keyrow makes
    // CellRenderer highlight that row.
    item1.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        item1.setEnabled(false);
        item2.setEnabled(true);
        keyrow=jTable1.rowAtPoint(point);
        keycol=jTable1.columnAtPoint(point);
        keyword=jTable1.getValueAt(keyrow,keycol).toString();
        continueFlag=false;
        jTable1.repaint();
      }
    });
    // Besides clearing the key, this empties the data tab. The local model1 shadows the field, so
    // jTable1's model is left untouched. Both combo listeners call this through doClick.
    item2.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        item1.setEnabled(true);
        item2.setEnabled(false);
        keyword="";
        keyrow=-1;
        continueFlag=false;
        jTable1.repaint();
        DefaultTableModel model1 = new DefaultTableModel();
        jTable2.setModel(model1);
      }
    });
    // Forgets the chosen columns and key values and removes the recorded selection from jTable1.
    item3.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        fieldname.clear();
        data.clear();


        for(int n=0;n<table1SelectedRow.length;n++)
            jTable1.removeRowSelectionInterval(table1SelectedRow[n],0);
        }
    });
    // Left clicks collect the first-column values of the selected rows into data, skipping values
    // already held by reference; a right click opens the deselect menu.
    jTable2.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        if((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0){
          table2SelectedRow=jTable2.getSelectedRows();
          if(table2SelectedRow.length!=0){



          for(int i=0;i<table2SelectedRow.length;i++){
            boolean flag=true;
            for(int m=0;m<data.size();m++){
              if(data.get(m)==jTable2.getModel().
                        getValueAt(table2SelectedRow[i], 0))
                flag=false;
            }
            if(flag)
              data.addElement(jTable2.getModel().
                                   getValueAt(table2SelectedRow[i], 0));
          }

       }
        }
        if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0){
          popmenu1.show(jTable2, e.getX(), e.getY());
        }
      }
    });
    item4.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){

        for(int i=0;i<table2SelectedRow.length;i++){
          jTable2.removeRowSelectionInterval(table2SelectedRow[i],0);
        }
      }
    });


    // Each spinner, slider and transpose change sets ismodify and rebuilds the preview through
    // paintfig with the current control values.
    jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSpinner1_stateChanged(e);
      }
    });

    jSpinner2.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSpinner2_stateChanged(e);
      }
    });
    jCheckBox1.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e){
        jCheckBox1_itemStateChanged(e);
      }
    });

    // jCheckBox3 enables or disables all the grid-layout controls together.
    jCheckBox3.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (jCheckBox3.isSelected()) {
          jSpinner1.setEnabled(true);
          jSpinner2.setEnabled(true);
          jSlider1.setEnabled(true);
          jSlider2.setEnabled(true);
          jCheckBox1.setEnabled(true);
        }
        if (!jCheckBox3.isSelected()) {
          jSpinner1.setEnabled(false);
          jSpinner2.setEnabled(false);
          jSlider1.setEnabled(false);
          jSlider2.setEnabled(false);
          jCheckBox1.setEnabled(false);
        }
      }
    });
    //刷新数据库
    updateBox.addItemListener(new java.awt.event.ItemListener() {
      // An ItemListener fires on both select and deselect, so any toggle opens the unit-key
      // dialog. That dialog's OK then sets the box from whether any text was entered.
      public void itemStateChanged(ItemEvent e){
        keywordDlg.show();
      }

    });

    jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider1_stateChanged(e);
      }
    });
    jSlider2.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jSlider2_stateChanged(e);
      }
    });
    // Builds the query from fieldname, DDateType, db, tablename, keyword and data. For example,
    // columns [A, D] with D of type DATE, db X, table T, key K and values [1, 2] give "select
    // A,to_char(D,'yyyy-mm-dd') from X.T@orahis where K='1' or K='2'".
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        userSql="select ";
        for (int k = 0; k < fieldname.size(); k++) {
          boolean flag=false;
          for(int m=0;m<DDateType.size();m++){
           if(fieldname.get(k).toString().equals(DDateType.get(m))){
             flag=true;
             break;
           }
          }
          if(flag)
            userSql =userSql+"to_char("+
                         fieldname.get(k)+",'yyyy-mm-dd'),";
         else
          userSql =userSql+
              fieldname.get(k)+",";
        }
        // Drops the trailing comma. With no columns picked, "select " loses its space and the text
        // becomes "select from ...".
        userSql = userSql.substring(0, userSql.length() - 1) + " from " + db +
            "." +
            tablename + "@orahis";
        if(data.size()!=0){
        userSql=userSql+" where "+keyword+"=";
        for(int i=0;i<data.size();i++){
          userSql=userSql+"\'"+data.get(i)+"\'"+" or "+keyword+"=";
        }

        // Removes the dangling " or K=", whose length is keyword.length() plus 5 (four characters
        // for " or " and one for "=").
        userSql=userSql.substring(0,userSql.length()-(keyword.length()+5));
        }



        jTextArea1.setText(userSql);
        userSql="select ";
      }
    });
    // Clears the SQL text and both pick lists, but leaves the key and the tables as they are.
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jTextArea1.setText("");
        fieldname.clear();
        data.clear();
      }
    });

    jButton2.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        jButton2_actionPerformed(e);
      }
    });
    okButton.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        okButton_actionPerformed(e);
      }
    });

    jSlider1.setPaintLabels(true);
    jSlider1.setMaximum(200);
    jSlider1.setMajorTickSpacing(50);

    jSlider2.setPaintLabels(true);
    jSlider2.setMaximum(200);
    jSlider2.setMajorTickSpacing(50);
  }



 /**
  * Keeps checkbox in step with the transpose box and redraws the preview at the current counts and
  * spacings.
  */
 void jCheckBox1_itemStateChanged(ItemEvent e){
    if (jCheckBox1.isSelected()) {
        checkbox = true;
      }
      if (!jCheckBox1.isSelected()) {
        checkbox = false;
      }
      ismodify=true;
    paintfig(getRowCountInteger(),
               getColCountInteger(),
               getRowChanged(),
               getColChanged(),
               checkbox
               );

 }

  /**
   * Row spacing is taken from the event's slider, and the other values from the getters.
   */
  void jSlider1_stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    ismodify=true;
    paintfig(getRowCountInteger(),
          getColCountInteger(),
          slider.getValue(),
          getColChanged(),
          checkbox
        );
  }

  void jSlider2_stateChanged(ChangeEvent e) {
    JSlider slider = (JSlider) e.getSource();
    ismodify=true;
    paintfig(getRowCountInteger(),
                 getColCountInteger(),
                 getRowChanged(),
                 slider.getValue(),
                 checkbox
               );
  }

  /**
   * The spinner value is parsed from its text form into an int.
   */
  void jSpinner1_stateChanged(ChangeEvent e) {
    JSpinner spinner = (JSpinner) e.getSource();
    int rowNumber=Integer.parseInt(spinner.getValue().toString());
    ismodify=true;
    paintfig(rowNumber,
                 getColCountInteger(),
                 getRowChanged(),
                 getColChanged(),
                 checkbox
               );
  }

  void jSpinner2_stateChanged(ChangeEvent e) {
    JSpinner spinner = (JSpinner) e.getSource();
    int colNumber=Integer.parseInt(spinner.getValue().toString());
    ismodify=true;
    paintfig(getRowCountInteger(),
                 colNumber,
                 getRowChanged(),
                 getColChanged(),
                 checkbox
               );
  }

  /**
   * Cancel in create mode empties the preview list. In group mode it puts back the copied figures.
   * In both cases oK stays false.
   */
  void jButton2_actionPerformed(ActionEvent e) {
    if(currentMode instanceof CreatePrimitiveMode){
        this.paintFigs.clear();
        dispose();
      }
   else if(currentMode instanceof GroupSelectMode){
        if(savedAllFigs!=null)
          _baseFrame.getDrawPanel().getManager().getAllFigs().addAll(savedAllFigs);
        dispose();
      }

  }

  void jTabbedPane1_mouseClicked(MouseEvent e) {
    // k==0 is JOptionPane.OK_OPTION. continueFlag is set before querying, so the prompt is not
    // repeated until the key changes.
    int k=JOptionPane.showConfirmDialog(this,"若当前表很大，列出关键字列将需要一段时间，还要继续吗？","",JOptionPane.OK_CANCEL_OPTION);
    if(k==0){
      continueFlag=true;
     DefaultTableModel model = new DefaultTableModel();
    model.addColumn(keyword);
    Vector result=null;
    Vector descrResult=null;
    Vector tel=null;
    boolean fieldFlag=false;
    try{
    result=
        linuxSocket.
        RDBCommand("select distinct " + keyword + " from " +
                   currentDBName + "." + currentTableName + "@orahis");
    // A second query pairing keys with descr runs only when the table has a column named exactly
    // "DESCR", and that adds a Descr column to the model.
    for(int j=0;j<currentFieldName.size();j++){
       if(currentFieldName.get(j).toString().equals("DESCR")){
         fieldFlag=true;
         descrResult=
            linuxSocket.
            RDBCommand("select distinct " + keyword+",descr from " +
                       currentDBName + "." + currentTableName + "@orahis");
       }
    }
    if(fieldFlag)
    model.addColumn("Descr");
    String keyvalue="";
    Vector descr=null;
    // Each distinct key gets a row. Its description is found by scanning every descr row for a key
    // with the same text; when several match, the last one wins.
    for(int m=0;m<result.size();m++){
      tel=(Vector)result.get(m);
      model.setRowCount(result.size());
      model.setValueAt(tel.get(0),m,0);
      keyvalue=tel.get(0).toString();
      if(fieldFlag){
        for(int k1=0;k1<descrResult.size();k1++){
          descr=(Vector)descrResult.get(k1);
          if(descr.get(0).toString().equals(keyvalue))
            model.setValueAt(descr.get(1),m,1);
        }
      }
    }
    }catch(MidLayerAccessException mle){}

     // The model is installed even if a query failed; it then shows only the columns added before
     // the failure.
     jTable2.setModel(model);
   }
 }

  //生成数据库图元
  void okButton_actionPerformed(ActionEvent e) {

    // These list references are passed to rememberCreateAct, and each new figure is inserted at
    // the front of the unselected list.
    ArrayList selectedFigs = _baseFrame.getDrawPanel().getManager().
              getSelectManager().getSelectedFigs();
    ArrayList unselectedFigs = _baseFrame.getDrawPanel().getManager().
              getSelectManager().getUnselectedFigs();


     String tel=jTextArea1.getText();
     String reportDb="";
     String reportTable="";
     // For "select A from X.T@orahis", the text from indexOf("from")+5 up to the first "." gives
     // "X", and the text between "." and "@" gives "T".
     if(tel.indexOf("from")!=-1&&tel.indexOf(".")!=-1&&tel.indexOf("@")!=-1){
       reportDb=tel.substring(tel.indexOf("from")+5,tel.indexOf("."));
       reportTable=tel.substring(tel.indexOf(".")+1,tel.indexOf("@"));
     }

    if(currentMode instanceof CreatePrimitiveMode){
      // The new link takes its id from getIdCount and copies every setting chosen in the dialog.
      HisDBLink newlink = new HisDBLink();
      newlink.setObjectId(_baseFrame.getDrawPanel().getFileProperty().getIdCount());
      newlink.setRow(getRowCountInteger());
      newlink.setCol(getColCountInteger());
      newlink.setRowSpace(getRowChanged());
      newlink.setColSpace(getColChanged());
      newlink.setTurnFlag(checkbox);
      newlink.setUserSelect(jTextArea1.getText());
      newlink.setColname(Colname_c);
      newlink.setTimeCol(timeCol);
      newlink.setReportType(type);
      newlink.setDBName(currentDBName);
      newlink.setTableName(currentTableName);
      newlink.setKeyrow(keyrow);
      newlink.setKeyword(keyword);
      newlink.setUpdateFlag(updateBox.isSelected());
      unitkeyword.trim();
      newlink.setUnitkeyword(unitkeyword);
      newlink.setDDateCol(DDateType);
      int tRow = newlink.getRow();
      int tCol = newlink.getCol();
      // Cells are filled in row-major order: cell (i, j) takes paintFigs index j+tCol*i. In a 2 by
      // 3 grid, cell (1,2) takes index 5. Cells past the end of the list receive null.
      newlink.fig = new Object[tRow][tCol];
      for (int i = 0; i < tRow; i++) {
        for (int j = 0; j < tCol; j++) {
          Fig newhisFig = null;
          if (paintFigs.size() > j + tCol * i) {
            newhisFig = (Fig) paintFigs.get(j + tCol * i);
          }
          if (newhisFig != null) {
            ( (CreatePrimitiveMode) currentMode).figs.add(newhisFig);
            _baseFrame.getDrawPanel().getManager().addFig(newhisFig);

            unselectedFigs.add(0, newhisFig);
            // Each figure is indexed and passed to rememberCreateAct under the id given to it by
            // paintfig, and is then renumbered with getIdCount.
            _baseFrame.getDrawPanel().getManager().getIndexFigs().put(new Long(
                      newhisFig.getId()), newhisFig);
            ( (CreatePrimitiveMode) currentMode).rememberCreateAct(selectedFigs,
                unselectedFigs, newhisFig.getId());
            newhisFig.setId(_baseFrame.getDrawPanel().getFileProperty().getIdCount());

          }
          newlink.addFig(newhisFig, i, j);
        }}
      _baseFrame.getDrawPanel().getManager().addHisDBLink(newlink);
      oK = true;
      dispose();
    }

    else if(currentMode instanceof GroupSelectMode){
      // The old grid requires getFig(i,j) to be non-null for every cell of the stored size,
      // because each one is cast and flagged.
      if(ismodify==true){
      for(int i=0;i<hisDBLink.getRow();i++)
        for(int j=0;j<hisDBLink.getCol();j++)
          ((Fig)hisDBLink.getFig(i,j)).setExistFlag(false);
    }
    jTextArea1.getText().trim();
    hisDBLink.setUserSelect(jTextArea1.getText());
    hisDBLink.setTurnFlag(checkbox);
    // Row, column and spacing are updated only when jCheckBox3 is checked; otherwise the stored
    // values decide the grid size below.
    if(jCheckBox3.isSelected()){
      hisDBLink.setRow(getRowCountInteger());
      hisDBLink.setCol(getColCountInteger());
      hisDBLink.setRowSpace(getRowChanged());
      hisDBLink.setColSpace(getColChanged());
   }
   hisDBLink.setDBName(currentDBName);
   hisDBLink.setTableName(currentTableName);
   hisDBLink.setKeyword(keyword);
   hisDBLink.setKeyrow(keyrow);
   hisDBLink.setUpdateFlag(updateBox.isSelected());
   hisDBLink.setUnitkeyword(unitkeyword);
   hisDBLink.setDDateCol(DDateType);
   hisDBLink.setColname(Colname_c);
   hisDBLink.setTimeCol(timeCol);
   hisDBLink.setReportType(type);

   int tRow = hisDBLink.getRow();
   int tCol = hisDBLink.getCol();
   // The fig array is rebuilt at the current size and filled from paintFigs in the same row-major
   // order as in create mode.
   hisDBLink.fig = new Object[tRow][tCol];
   for (int i = 0; i < tRow; i++) {
     for (int j = 0; j < tCol; j++) {
       Fig newhisFig = null;
       if (paintFigs.size() > j + tCol * i) {
         newhisFig = (Fig) paintFigs.get(j + tCol * i);
       }
       if (newhisFig != null) {
         currentMode.figs.add(newhisFig);
         _baseFrame.getDrawPanel().getManager().addFig(newhisFig);
         _baseFrame.getDrawPanel().getManager().getIndexFigs().put(new Long(
             newhisFig.getId()), newhisFig);
         newhisFig.setId(_baseFrame.getDrawPanel().getFileProperty().getIdCount());
       }
       hisDBLink.addFig(newhisFig, i, j);
     }
   }
   oK = true;
   dispose();
    }
 }


   //居中显示，固定大小
   public void centerShow()
   {
      // Centres a fixed 418 by 480 window that is clipped to the screen. On a 1024 by 768 screen
      // it lands at (303, 144).
      Dimension st = StartApplication.getCurrentScreenSize();
      Dimension dm = new Dimension(418, 480);
      if (dm.height > st.height)
         dm.height = st.height;
      if (dm.width > st.width)
         dm.width = st.width;

      int x = (st.width - dm.width) / 2;
      int y = (st.height - dm.height) / 2;

      this.setLocation(x, y);
      this.setSize(dm);
      this.setResizable(false);
      this.show();

   }


   public boolean isOK()
   {
      return oK;
   }


   public void reset() {
   }
   /**
     * 得到行数目
     * @return int
     */
    public int getRowCountInteger() {
        // Reads the spinner's value through its text form; the model keeps it within 1..100.
        return Integer.parseInt(jSpinner1.getValue().toString());
    }
    /**
     * 得到列数目
     * @return int
     */

    public int getColCountInteger() {
        return Integer.parseInt(jSpinner2.getValue().toString());
    }
    /**
     * 得到Slider1上变化的行间距大小
     * @return int
     */
    public int getRowChanged() {
        return jSlider1.getValue();
    }
    /**
     * 得到Slider2上变化的列间距大小
     * @return int
     */
    public int getColChanged() {
       return jSlider2.getValue();
    }
    /**
     * 设置行的最大值
     * @param maxRowNumber 设置行的最大值
     * @return int 返回改变的最大值
     */
    public int setMaxRowNumber(int maxRowNumber) {
        // Returns the value it was given.
        this.maxRowNumber = maxRowNumber;
        return maxRowNumber;
    }
    /**
    * 设置列的最大值
     * @param maxColNumber int
     * @return int
     */
    public int setMaxColNumber(int maxColNumber) {
        this.maxColNumber = maxColNumber;
        return maxColNumber;
    }
   public JSpinner getSpinner1() {
        return jSpinner1;
    }
    /**
     * 得到Spinner2图元
     * @return JSpinner
     */
    public JSpinner getSpinner2() {
        return jSpinner2;
    }
    /**
     * 得到Slider1滑动条图元
     * @return JSlider
     */
    public JSlider getSlider1() {
        return jSlider1;

    }

   public JSlider getSlider2()
   {
      return jSlider2;
   }

   public JCheckBox getCheckBox1()
   {
      return jCheckBox1;
   }

   public JCheckBox getCheckBox3()
   {
      return jCheckBox3;
   }

   public void paintfig(int rowNumber,
                        int colNumber,
                        int slider1,
                        int slider2,
                        boolean checkBox) {
        // Clearing this list also clears the mode's list or the selection list it refers to,
        // because paintFigs is that same object.
        paintFigs.clear();
    for (int k = 0; k < rowNumber * colNumber; k++) {
      // Every call creates rowNumber times colNumber new figures, each with zero geometry and an
      // id from getIdCount; the loops below then place them.
      newhisFig1 = new FigPrimitive(_baseFrame.getDrawPanel().getFileProperty().
                                    getIdCount(), 0,0,
                               0, 0, fileinfo, sf,_baseFrame.getDrawPanel());
      paintFigs.add(newhisFig1);
    }
     // The normal layout puts cell (i, j) at x = anchorX + slider2*j and y = anchorY + slider1*i.
     // With anchor (100,50), spacings 30 and 40, width 10 and height 20, cell (1,2) is centred at
     // (180,80) and spans x 175 to 185 and y 70 to 90.
     if (checkBox == false) { // turnFlag=false
        for (int i = 0; i < rowNumber; i++) {
          for (int j = 0; j < colNumber; j++) {
            newhisFig1 = (Fig) paintFigs.get(j+colNumber*i);
            float y = anchorPointy + slider1 * i;
            float x = anchorPointx + slider2 * j;
            newhisFig1.setCenterY(y);
            newhisFig1.setLeftTopY(y - height / 2);
            newhisFig1.setRightLowY(y + height / 2);
            newhisFig1.setCenterX(x);
            newhisFig1.setLeftTopX(x - width / 2);
            newhisFig1.setRightLowX(x + width / 2);
          }
        }
        _baseFrame.getDrawPanel().repaint();
      }
      // The transposed layout swaps the axes: the outer loop walks columns down the y axis with
      // spacing slider2, and the rows lie along x with spacing slider1. The list index
      // j+rowNumber*i follows that order.
      if (checkBox == true) { // turnFlag=true
        for (int i = 0; i < colNumber; i++) {
          for (int j = 0; j < rowNumber; j++) {
            newhisFig1 = (Fig) paintFigs.get(j+rowNumber*i);
            float y = anchorPointy + slider2 * i;
            float x = anchorPointx + slider1 * j;
            newhisFig1.setCenterY(y);
            newhisFig1.setLeftTopY(y - height / 2);
            newhisFig1.setRightLowY(y + height / 2);
            newhisFig1.setCenterX(x);
            newhisFig1.setLeftTopX(x - width / 2);
            newhisFig1.setRightLowX(x + width / 2);
          }
        }
        _baseFrame.getDrawPanel().repaint();
    }
   }

  /**
   * setBackground on DefaultTableCellRenderer sets the colour for unselected cells, so the key row
   * is cyan while other rows stay white, and a selected cell still shows the table's selection
   * colour.
   */
  public class CellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(
           JTable table,Object value,boolean isSelected,
           boolean hasFocus, int row, int column) {
       if(row==keyrow)
         setBackground(Color.CYAN);
       else
         setBackground(Color.WHITE);
      return super.getTableCellRendererComponent(table,value, isSelected,hasFocus,row, column);
   }
  }

  /**
   * Edits the shared outer timeCol. All three report-type dialogs write to the same field, so the
   * last one confirmed sets it.
   */
  public class InputTypeDialog extends JDialog{
     public JTextField keywordTextField = new JTextField("");
     JButton ok = new JButton();
     JLabel label=new JLabel();
    JPanel panel1= new JPanel();
    HisDBLink _his = null;


    public InputTypeDialog(Frame frame, String title, boolean modal)
    {
       super(frame, title, modal);
       try
       {
          jInit();
       }
       catch(Exception ex)
       {
          ex.printStackTrace();
       }
    }
    /**
     * The text field is prefilled from the outer timeCol at construction; jbInit later overwrites
     * it with the default or stored expression.
     */
    void jInit() throws Exception{
    panel1.setLayout(null);
    panel1.add(keywordTextField);
    panel1.add(ok);
    panel1.add(label);
    panel1.setBounds(new Rectangle(0, 0, 250, 150));
    label.setBounds(new Rectangle(25, 10, 200, 30));
    label.setText("输入格式：timeCol1+timeCol2+…");
    keywordTextField.setBounds(new Rectangle(25, 50, 200, 30));
    keywordTextField.setText(timeCol);
    ok.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    ok.setBounds(new Rectangle(95, 90, 60, 30));
    ok.setText("确定");
    this.getContentPane().add(panel1);
    this.setSize(new Dimension(250, 150));
    this.setLocation(300, 315);

 //确定
    ok.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        ok_actionPerformed(e);
      }
    });
  }


  /**
   * Copies the typed expression into the outer timeCol as it stands and closes the dialog.
   */
  void ok_actionPerformed(ActionEvent e){
    timeCol=keywordTextField.getText();

    dispose();
 }

}
  /**
   * Edits the outer unitkeyword and keeps updateBox in step with it.
   */
  public class InputKeyDialog extends JDialog{
    public JTextField keywordTextField = new JTextField("");
    JButton ok = new JButton();
    JLabel label=new JLabel();
   JPanel panel1= new JPanel();
   HisDBLink _his = null;

   public InputKeyDialog(Frame frame, String title, boolean modal){
    super(frame, title, modal);
    try
    {
       jInit();
    }
    catch(Exception ex)
    {
       ex.printStackTrace();
    }
   }
   void jInit() throws Exception{
    panel1.setLayout(null);
    panel1.add(keywordTextField);
    panel1.add(ok);
    panel1.add(label);
    panel1.setBounds(new Rectangle(0, 0, 250, 150));
    label.setBounds(new Rectangle(25, 10, 200, 30));
    label.setText("输入格式：key1+key2+…");
    keywordTextField.setBounds(new Rectangle(25, 50, 200, 30));
    keywordTextField.setText(unitkeyword);
    ok.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    ok.setBounds(new Rectangle(95, 90, 60, 30));
    ok.setText("确定");
    this.getContentPane().add(panel1);
    this.setSize(new Dimension(250, 150));
    this.setLocation(300, 315);

 //确定
    ok.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e){
        ok_actionPerformed(e);
      }
    });
   }

  /**
   * The refresh box ends up checked exactly when the unit keyword is not empty.
   */
  void ok_actionPerformed(ActionEvent e){
    unitkeyword=keywordTextField.getText();
    if(unitkeyword.equals(""))
      updateBox.setSelected(false);
    else
      updateBox.setSelected(true);

    dispose();
 }
}
}
