/*
 * A modal Swing dialog that lists the drawing's FigLay layers in an editable table and writes the
 * edited list back to the draw panel's manager. Each row holds a current-layer flag, the name, the
 * max and min zoom, and a hidden index column. The constructor only builds an empty table, so
 * getDataFromManager must fill dataVector before centerShow displays it. OK and Apply first end
 * any cell edit, then snapshot the model rows into modelVector and validate them in isOk. On
 * success, setDataToArrayList builds a new FigLay list, installs it, jumps to the flagged layer
 * and records an ActionEditLay holding the old and new lists.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.action.ActionEditLay;
import syrilia.picture.interaction.FigLay;

public class LayDialog extends SwingDialog{
 BaseFrame baseFrame;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton applyButton = new JButton();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  TitledBorder titledBorder1;
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel13 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton newButton = new JButton();
  JButton setCurrentButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton deleteButton = new JButton();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel14 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JTable jTable1 ;
  Vector columnNames = new Vector(); 
  Vector dataVector = new Vector();
  Object []tableDataString={new Boolean(false),"Red"};
  /**
   * Model column order used throughout by index: 0 current flag, 1 name, 2 max zoom, 3 min zoom, 4
   * index. The last column is hidden in jbInit but stays in the model, so column 4 still holds a
   * layer's position in layData, or "$" for a row added here.
   */
  String []names={"是否当前层","层名称","最大放大倍数","最小放大倍数","索引"};
  MyTableModel model;
  /**
   * Layers as read from the manager; the index column of each row points into this list, and it is
   * replaced by the newly built list after each successful apply.
   */
  ArrayList layData;
  /**
   * Row data of the table model captured by getDataFromTable; it stays null until OK or Apply is
   * pressed, and isOk and setDataToArrayList both read it.
   */
  Vector modelVector=null;
  boolean nameOk = true;
  //Construct the dialog
  public LayDialog(BaseFrame frame,String title, boolean modal) {
    super(frame,title,modal); 
    try {
      // If building the components throws, the trace is printed and the dialog is still
      // constructed, possibly half laid out.
      jbInit(frame);//初始化对话框
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Construct the dialog
  public LayDialog(BaseFrame frame){
    this(frame,"画素图层属性", true);
  }


  void jbInit(BaseFrame f) throws Exception{
    this.baseFrame = f; 
    titledBorder1 = new TitledBorder("画素图层属性");
    
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(10, 40));
    jPanel1.setLayout(flowLayout1);
    applyButton.setPreferredSize(new Dimension(70, 22));
    applyButton.setText("应用");
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        applyButton_actionPerformed(e);
      }
    });
    cancelButton.setPreferredSize(new Dimension(70, 22));
    cancelButton.setText("取消");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setPreferredSize(new Dimension(70, 22));
    okButton.setText("确定");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel3.setLayout(borderLayout2);
    jPanel6.setLayout(borderLayout3);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel2.setPreferredSize(new Dimension(15, 10));
    jPanel5.setPreferredSize(new Dimension(10, 15));
    jPanel4.setPreferredSize(new Dimension(15, 10));
    jPanel6.setPreferredSize(new Dimension(430, 439));
    jPanel9.setPreferredSize(new Dimension(10, 10));
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(9);
    newButton.setPreferredSize(new Dimension(80, 22));
    newButton.setMargin(new Insets(0, 0, 0, 0));
    newButton.setText("新建");
    newButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newButton_actionPerformed(e);
      }
    });
    setCurrentButton.setPreferredSize(new Dimension(80, 22));
    setCurrentButton.setMargin(new Insets(0, 0, 0, 0));
    setCurrentButton.setText("设为当前层");
    setCurrentButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setCurrentButton_actionPerformed(e);
      }
    });
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane1.setPreferredSize(new Dimension(300, 404));
    deleteButton.setPreferredSize(new Dimension(80, 22));
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("删除");
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteButton_actionPerformed(e);
      }
    });
    jPanel7.setBorder(BorderFactory.createEtchedBorder());
    jPanel7.setPreferredSize(new Dimension(130, 35));
    jPanel7.setLayout(flowLayout2);
    jPanel13.setLayout(borderLayout4);
    jLabel1.setText("编辑图层属性：");
    flowLayout3.setAlignment(FlowLayout.LEFT);
    jPanel10.setLayout(flowLayout3);
    jPanel10.setPreferredSize(new Dimension(10, 30));
    Vector column =new Vector();   
    for(int i=0;i<names.length;i++){
      columnNames.add(names[i]);
    }
    for(int i=0;i<columnNames.size();i++){
    	System.out.println(columnNames.get(i));
    }
    Vector v1 = new Vector();
    for (int i=0;i<tableDataString.length;i++){
      v1.add(tableDataString[i]);
    }
    Vector v2=new Vector();
    for (int i=0;i<tableDataString.length;i++){
      v2.add(tableDataString[i]);
    }  
    DifferentIconRenderer currentLayRenderer = new DifferentIconRenderer();
    BulbEditor bulbEditor = new BulbEditor();
    BulbRenderer bulbRenderer = new  BulbRenderer(); 
    // The model is built over dataVector itself, because DefaultTableModel.setDataVector keeps the
    // given vector. Rows appended by getDataFromManager and values read back by getFigLayIndex are
    // therefore the table's own data.
    model  =new MyTableModel(dataVector,columnNames);   
    jTable1 = new JTable(model); 
    jTable1.setPreferredSize(new Dimension(0, 112));
    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Columns are looked up by header text, so these strings must match entries of names exactly.
    TableColumn jTablecolumn = jTable1.getColumn("是否当前层");
    jTablecolumn.setCellRenderer(bulbRenderer);
    jTablecolumn.setCellEditor(bulbEditor);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jTable1_mousePressed(e);
      }
    });
    TableColumn delColum = jTable1.getColumn("索引");
    // removeColumn only drops the column from the view's column model, so view columns 0 to 3 keep
    // the same numbers as model columns 0 to 3, while column 4 is reachable only through the
    // model.
    jTable1.removeColumn(delColum);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    jPanel1.add(applyButton, null);
    jPanel1.add(jPanel12, null);
    panel1.add(jPanel2, BorderLayout.WEST);
    panel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel8, BorderLayout.WEST);
    jPanel6.add(jPanel9, BorderLayout.SOUTH);
    jPanel6.add(jPanel13, BorderLayout.CENTER);
    jPanel6.add(jPanel10, BorderLayout.NORTH);
    jPanel6.add(jPanel11, BorderLayout.EAST);
    jPanel13.add(jScrollPane1, BorderLayout.WEST);
    jScrollPane1.getViewport().add(jTable1, null);
    jPanel13.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(newButton,null);
    jPanel7.add(deleteButton,null);
    jPanel7.add(setCurrentButton, null);
    panel1.add(jPanel4, BorderLayout.EAST);
    panel1.add(jPanel5, BorderLayout.NORTH);
    jPanel10.add(jLabel1, null);
    this.repaint();
  }
  
  /**
   * 在屏幕中央显示对话框
   */
  public void centerShow(){
    // Sizes the dialog to a fixed 440x240, shrunk to the screen if smaller, and centres it. For
    // example, on a 1920x1080 screen it is placed at (740, 420).
    Dimension frameSize=StartApplication.getCurrentScreenSize();
    Dimension dlgSize=new Dimension(440,240);
    if(dlgSize.height>frameSize.height)
      dlgSize.height=frameSize.height;
    if(dlgSize.width>frameSize.width)
      dlgSize.width=frameSize.width;
    setLocation((frameSize.width-dlgSize.width)/2,(frameSize.height-dlgSize.height)/2);
    this.setSize(dlgSize);
    this.setResizable(false);
    this.show();
  }

  void newButton_actionPerformed(ActionEvent e) {
     // A new row is not current, has empty name and zoom fields that isOk will reject until they
     // are filled, and carries "$" in the index column so setDataToArrayList creates a new FigLay
     // for it.
     Object[] insertRow={new Boolean(false),"","","","$"}; 
     // With row 2 selected the new row goes in at position 3; with no selection (-1) it is
     // appended at the end.
     if(this.jTable1.getSelectedRow()>=0&&this.jTable1.getSelectedRow()<this.jTable1.getRowCount()){
       model.insertRow(this.jTable1.getSelectedRow()+1,insertRow);
       jTable1.repaint();
     }
     else{
       model.addRow(insertRow);
       jTable1.repaint();
     }
     this.deleteButton.setEnabled(true);
  }

  void deleteButton_actionPerformed(ActionEvent e) {
    // Commits any value still in a cell editor to its own row before the row numbers shift under
    // it.
    jTable1.editingStopped(new ChangeEvent(this));
    if(this.jTable1.getSelectedRow()>=0&&this.jTable1.getSelectedRow()<=this.jTable1.getRowCount()){
      model.removeRow(this.jTable1.getSelectedRow());
      // Going from two rows to one disables delete, so this button can never empty the table.
      if(jTable1.getRowCount()==1) 
        deleteButton.setEnabled(false);
    }
  }

  /**
   * Marks the selected row as the current layer and clears the flag on every other row, leaving
   * exactly one true value in column 0.
   */
  void setCurrentButton_actionPerformed(ActionEvent e) {
    if(this.jTable1.getSelectedRow()>=0&&this.jTable1.getSelectedRow()<=this.jTable1.getRowCount()){
      Boolean b;
      int y=this.jTable1.getSelectedRow();
      for(int x=0;x<this.jTable1.getRowCount();x++){
        if(x==y) b=Boolean.TRUE;
        else b=Boolean.FALSE;
        jTable1.setValueAt(b,x,0);
      }
    }
  }

  void okButton_actionPerformed(ActionEvent e) {
    // Ends an in-progress edit so the typed text reaches the model before the snapshot is taken.
    if(jTable1!=null&&jTable1.getCellEditor()!=null)
      jTable1.getCellEditor().stopCellEditing();
    getDataFromTable();        //从jTable1获取数据
    // The dialog closes only when validation passes; on failure a warning has already been shown
    // and the dialog stays open for correction.
    if(isOk()&&nameOk){       //检测数据是否正确
      setDataToArrayList();   //将数据设置到arrayList中 
      dispose();
    }  
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Does the same work as OK but keeps the dialog open, so several applies can follow one another.
   */
  void applyButton_actionPerformed(ActionEvent e) {
    if(jTable1!=null&&jTable1.getCellEditor()!=null)
      jTable1.getCellEditor().stopCellEditing();
    getDataFromTable();
    if(isOk()&&nameOk){
      setDataToArrayList(); 
    }
  }

  /**
   * A press whose x lies within the first column's preferred width plus 6 pixels makes the
   * selected row current, as setCurrentButton does. For example, with a width of 75, presses at x
   * 81 or less count.
   */
  void jTable1_mousePressed(MouseEvent e) {
     int i= jTable1.getSelectedRow();
     TableColumn jTablecolumn = jTable1.getColumn("是否当前层");
     int width = jTablecolumn.getPreferredWidth();
     if(e.getX()<=width+6){
       Boolean test;
       for(int j=0;j<jTable1.getRowCount();j++){
         if(j==jTable1.getSelectedRow())
           test=Boolean.TRUE;
         else
           test=Boolean.FALSE;
         jTable1.setValueAt(test,j,0);
       }
       jTable1.repaint();       
     }    
  }

  
  /**
   * Appends one row per layer to dataVector without clearing it first. Each row holds a Boolean
   * current flag, the name, both zoom scales as text, and the list position as text. It must run
   * before the dialog is shown.
   */
  public void getDataFromManager(){      //从manager中获取数据
    layData = baseFrame.getDrawPanel().getManager().getAllExistFigLays();
    FigLay lay;
    for(int i=0;i<layData.size();i++){
      lay = (FigLay)layData.get(i);         
      Vector v1=new Vector();
      // A row is flagged as current when its layer equals the manager's current FigLay.
      v1.add(new Boolean(lay.equals(baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay())));
      v1.add(lay.getName());
      v1.add(String.valueOf(lay.getMaxZoomScale()));
      v1.add(String.valueOf(lay.getMinZoomScale()));
      v1.add(Integer.toString(i));
      dataVector.add(v1);
    }
    // With a single layer, delete starts disabled, matching the rule kept by
    // deleteButton_actionPerformed.
    if(dataVector.size()==1) 
      deleteButton.setEnabled(false);
    else deleteButton.setEnabled(true);
  }
  
  void getDataFromTable(){
  	modelVector = model.getDataVector();
  }
  
  /**
   * Checks the snapshot row by row and shows a warning dialog for each problem it finds. The table
   * must have at least one row, and every name must be non-empty. A name must not equal, or be
   * longer than 20 characters compared with, the name of any later row. Both zoom fields must
   * parse as floats, with max greater than min, max at most 100 and min at least 0.01.
   */
  private boolean isOk(){
    boolean ok = true;
    int nullName = 0;
    boolean hasSameNames =true;
    Object o=null;
    String title = "警告";
    if(modelVector.size()!=0){
      for(int i=0;i<modelVector.size();i++){
        // Names are read through the view while the other fields come from the model row; both use
        // the same row order because the table is never sorted.
        String tempName = jTable1.getValueAt(i,1).toString();
        Vector v = (Vector)modelVector.get(i);
        if(v.get(1).toString().equals("")){
          JOptionPane.showMessageDialog(this,"请输入名称!",title,JOptionPane.WARNING_MESSAGE);
          ok = false;
          nullName = 0;
          return ok;
        }
        if(hasSameNames){
          int test = 0;
          // Only later rows are compared, so each pair of names is checked once; every clash found
          // shows its own warning.
          for(int j=i+1;j<modelVector.size();j++){
            if(jTable1.getValueAt(j,1).toString().equals(tempName)){
              test =1;
              ok = false;
              JOptionPane.showMessageDialog(this,"层名称不能相同!",title,JOptionPane.WARNING_MESSAGE);
            }
            else if(jTable1.getValueAt(j,1).toString().length()>20){
            	 test = 1; 
            	 ok =false;
            	 JOptionPane.showMessageDialog(this,"层名称不可超过20个字符!",title,JOptionPane.WARNING_MESSAGE);
            }
          }
          // Zoom checks for row i run only when no later row clashed with it; a clash leaves ok
          // false and moves on to the next row.
          if(test==0){ //不为0表示层名称重复或过长
            if(v.get(2).toString().equals("")||v.get(3).toString().equals("")){
              JOptionPane.showMessageDialog(this,"倍数不能为空!",title,JOptionPane.WARNING_MESSAGE);
              return false;
            }
            float fa=0;
            float fb=0 ;
            boolean testNumber = true;
            try{ fa = Float.parseFloat(v.get(2).toString());
               fb = Float.parseFloat(v.get(3).toString());
              }  
            catch(Exception e){
              testNumber = false;
              JOptionPane.showMessageDialog(this,"输入格式错误!",title,JOptionPane.WARNING_MESSAGE);
              return false;
            }
            if(testNumber){
            // Equal values are rejected too; max 1 with min 1 fails here, while max 2 with min 0.5
            // passes.
            if(fa<=fb){
              JOptionPane.showMessageDialog(this,"最大倍数小于最小倍数!",title,JOptionPane.WARNING_MESSAGE);
              return false;
            }
            // The bounds are inclusive: max 100 with min 0.01 passes, while max 150 or min 0.005
            // fails.
            if(fa>100||fb<0.01){
            	JOptionPane.showMessageDialog(this,"缩放倍数应在0.01与100之间!",title,JOptionPane.WARNING_MESSAGE);
              return false;
            }
          }
        }
      }
    }
    }
    else {
      // An empty table is rejected, since the manager needs at least one layer.
      JOptionPane.showMessageDialog(this,"至少有一个层!",title,JOptionPane.WARNING_MESSAGE);
      ok = false;
    }
    return ok;
  }
  
  /**
   * Builds the new layer list in table order from the validated snapshot. Rows carrying an index
   * reuse that layData entry, and "$" rows become new FigLays on the draw panel. It must run only
   * after isOk has passed, because it parses the zoom text without catching errors.
   */
  void setDataToArrayList(){
  	ArrayList temp = new ArrayList();
    System.out.println(modelVector);
		for(int i=0;i<modelVector.size();i++){
      Vector v = (Vector)modelVector.get(i);
      if(v.get(4)!="$"){
        int oldIndex = Integer.parseInt((String)v.get(4));
        // A copy of the FigLay taken from layData keeps its flats and takes the new name and zoom
        // values, so the old list passed to ActionEditLay keeps the old ones.
        FigLay fl = (FigLay)((FigLay)layData.get(oldIndex)).clone();
        fl.setFlats(((FigLay)layData.get(oldIndex)).getFlats());
        fl.setName((String)v.get(1));
        fl.setMaxZoomScale((Float.parseFloat((String)v.get(2))));
        fl.setMinZoomScale((Float.parseFloat((String)v.get(3))));
        temp.add(fl);
      }
      else{
      	// A new layer takes its name from the row and is tied to the dialog's draw panel.
      	FigLay newFigLay = new FigLay(baseFrame.getDrawPanel(),(String)v.get(1));
        newFigLay.setName((String)v.get(1));
        newFigLay.setMaxZoomScale(Float.parseFloat((String)v.get(2)));
        newFigLay.setMinZoomScale((Float.parseFloat((String)v.get(3))));
        temp.add(newFigLay);
      }      
    }
    // The manager's list is replaced before jumpToLay, so the index passed next refers to a
    // position in temp, which follows the table order.
    baseFrame.getDrawPanel().getManager().setFigLays(temp);   //清空原有的数据
    baseFrame.getDrawPanel().getManager().jumpToLay(getFigLayIndex());  //设置当前层
    // The redraw buffers are resized after the layer set changes.
    baseFrame.getDrawPanel().getManager().getRedrawManager().changeBufferedImageSize();
    // The undo action receives both the list before the edit (layData) and the one after it
    // (temp).
    baseFrame.getDrawPanel().getManager().getActionManager().addAction(new ActionEditLay(
        baseFrame.getDrawPanel().getManager().getSelectedFigs(),
        baseFrame.getDrawPanel().getManager().getUnselectedFigs(),
        this.layData,temp
    ));
    // From now on row indexes refer to the new list, so a later Apply clones the layers just
    // installed.
    this.layData = temp;
    // Renumbers column 4 to match positions in temp, so rows added as "$" count as existing on the
    // next Apply and are not created twice. For example, indexes "0","$","1" become "0","1","2".
    for(int i=0;i<modelVector.size();i++){
      ((Vector)modelVector.get(i)).set(4,Integer.toString(i));
    }
    baseFrame.getDrawPanel().repaint(); 
  }
  
  /**
   * Returns the position of the last row whose flag is TRUE, or 0 when no row is flagged. It reads
   * dataVector, which is the model's own row data.
   */
  public int getFigLayIndex(){
     Boolean bl;
     int index=0;
     for(int i=0;i<dataVector.size();i++){
       bl=(Boolean)((Vector)dataVector.get(i)).get(0);
       if(Boolean.TRUE.equals(bl)){
         index=i;
       }
     }
     return index;     
  }
  
  /**
   * All cells are editable, and column names come from the dialog's columnNames vector.
   */
  class MyTableModel extends DefaultTableModel {
    public MyTableModel(Vector data, Vector columnNames){
    super.setDataVector(data, columnNames);    
    }
    
    public boolean isCellEditable(int row,int column){
      return true;
    }
    public int getColumnCount(){
      return super.getColumnCount();
    }
    public String getColumnName(int column){
    return (String)columnNames.get(column);
    }
    public int getRowCount(){
      return super.getRowCount();
    }
    
    public Class getColumnClass(int column){
      // The column class is taken from the value in row 0, so column 0 reports Boolean and the
      // text columns report String.
      return getValueAt(0,column).getClass();
    }    
    
    public void setValueAt(Object value,int row,int column){
     super.setValueAt(value,row,column);
    }
    
  }
  

  /**
   * Renders a cell as a centred icon only, with no text.
   */
  class DifferentIconRenderer extends DefaultTableCellRenderer {
		private ImageIcon selectedIcon, unSelectedIcon;
		public DifferentIconRenderer() {
			selectedIcon = UtilIcon.createIcon("delete.gif");
			unSelectedIcon = UtilIcon.createIcon("currentLay.gif");
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		void render_mousePressed(MouseEvent e) {
		}

		public Component getTableCellRendererComponent(JTable jtable,Object obj, boolean isSelected, boolean flag,int row, int col) {
			Boolean bool = (Boolean) obj;
			// The icon follows the row's selection state: selected cells show selectedIcon and the
			// others show unSelectedIcon.
			Object obj1 = isSelected ? Boolean.TRUE : Boolean.FALSE;
			setIcon(((Boolean) obj1).booleanValue() ? selectedIcon: unSelectedIcon);
			return this;
		}
	}
  }
