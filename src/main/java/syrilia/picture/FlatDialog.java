/*
 * A modal Swing dialog that lists the drawing manager's flats in a table and lets the user add,
 * delete, reorder, rename and toggle them, then writes the result back. getDataFromManager or
 * getFlatFromManager fills dataVector with one row per flat: a current-flat flag, a visibility
 * flag, the name, and the flat's position in flatData as a string, or "$" for rows added here. The
 * table model wraps that same vector, and the edit buttons change it in place. OK and Apply copy
 * the model's rows into modelVector, check them in isOk, and only then rebuild the flat list in
 * setDataToArrayList, which also records an undo action.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.picture.action.ActionEditFlat;
import syrilia.picture.interaction.Flat;

/**
 * Holds the owning frame, whose draw panel's manager is both the source of the flats and the
 * target of the edits; most fields are layout pieces used only in jbInit.
 */
public class FlatDialog extends SwingDialog{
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
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton upButton = new JButton();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton newButton = new JButton();
    JButton setVisibleButton = new JButton();
    JButton downButton = new JButton();
    JButton deleteButton = new JButton();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JLabel jLabel1 = new JLabel();
    FlowLayout flowLayout3= new FlowLayout();
    /**
     * If jbInit throws, the trace is printed and the dialog is still built and packed, possibly
     * only partly laid out.
     */
    public FlatDialog(BaseFrame frame,String title, boolean modal){
       super(frame,title,modal);
       try
       {
           jbInit(frame);
           pack();
       }
       catch(Exception ex)
       {
           ex.printStackTrace();
       }
    }

    /**
     * Opens the dialog as modal under the given frame with the fixed title.
     */
    public FlatDialog (BaseFrame frame) {
        this(frame,"画素平面属性", true);
    }
    /**
     * dataVector starts empty when jbInit builds the model; rows added to it later by the fill
     * methods show up in the table because DefaultTableModel keeps the passed Vector rather than a
     * copy.
     */
    Vector columnNames=new Vector();
    Vector dataVector=new Vector();

    JScrollPane jScrollPane2 = new JScrollPane();
    JTable jTable1 = null;
    /**
     * These strings are both the header texts and the keys that jbInit and jTable1_mousePressed
     * pass to getColumn, so renaming one means changing those lookups too.
     */
    String[] names={"当前平面","是否可见","平面名称","索引"};
    MyTableModel model;
    /**
     * Snapshot of the manager's flats taken by a fill method; the string in column 3 of each
     * existing row is an index into this list, so it must stay unchanged until setDataToArrayList
     * runs.
     */
    ArrayList flatData;
    Object[] tableDataString={new Boolean(false),new Boolean(false),"Red"};
    final Object[][] data={
        {new Boolean(false),"Red"},
        {new Boolean(false),"Blue"},
        {new Boolean(false),"Green"},
        {new Boolean(true),"Turquois"},
        {new Boolean(false),"Yellow"},
        {new Boolean(false),"Green"},
        {new Boolean(false),"Pink"},
        {new Boolean(false),"Red"},};
    /**
     * Null until getDataFromTable runs; isOk and setDataToArrayList read it, so OK and Apply call
     * getDataFromTable first.
     */
    Vector modelVector = null;


  /**
   * Builds the model over the still-empty dataVector, wires every button to its handler, and nests
   * the panels: OK, Cancel and Apply sit right-aligned along the bottom, and the edit buttons sit
   * to the right of the table's scroll pane.
   */
  void jbInit(BaseFrame baseFrame) throws Exception {
    this.baseFrame=baseFrame;
    titledBorder1 = new TitledBorder("画素平面属性");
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
    jPanel4.setPreferredSize(new Dimension(15, 10));
    jPanel2.setPreferredSize(new Dimension(15, 10));
    jPanel5.setPreferredSize(new Dimension(10, 15));
    jPanel10.setLayout(borderLayout4);
    upButton.setPreferredSize(new Dimension(70, 22));
    upButton.setHorizontalAlignment(SwingConstants.CENTER);
    upButton.setMargin(new Insets(0, 0, 0, 0));
    upButton.setText("上移");
    upButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        upButton_actionPerformed(e);
      }
    });
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(1);
    newButton.setText("新建");
    newButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newButton_actionPerformed(e);
      }
    });
    newButton.setPreferredSize(new Dimension(70, 22));
    newButton.setHorizontalAlignment(SwingConstants.CENTER);
    newButton.setMargin(new Insets(0, 0, 0, 0));
    setVisibleButton.setText("可见");
    setVisibleButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisibleButton_actionPerformed(e);
      }
    });
    setVisibleButton.setPreferredSize(new Dimension(70, 22));
    setVisibleButton.setHorizontalAlignment(SwingConstants.CENTER);
    setVisibleButton.setMargin(new Insets(0, 0, 0, 0));
    downButton.setPreferredSize(new Dimension(70, 22));
    downButton.setHorizontalAlignment(SwingConstants.CENTER);
    downButton.setMargin(new Insets(0, 0, 0, 0));
    downButton.setText("下移");
    downButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        downButton_actionPerformed(e);
      }
    });
    deleteButton.setText("删除");
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteButton_actionPerformed(e);
      }
    });
    deleteButton.setPreferredSize(new Dimension(70, 22));
    deleteButton.setHorizontalAlignment(SwingConstants.CENTER);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    Vector tableRow=new Vector();
    for( int i=0;i<names.length;i++)
         columnNames.add(names[i]);
    for(int i=0;i<columnNames.size();i++)
         System.out.println(columnNames.get(i));
    Vector firstRow=new Vector();
    Vector secondRow=new Vector();
    for(int i=0;i<tableDataString.length;i++){
          firstRow.add(tableDataString[i]);
          secondRow.add(tableDataString[i]);
    }
    for(int i=0;i<dataVector.size();i++)
    System.out.println(dataVector.get(i));

    // The model and the table are created before any column lookup, because getColumn below needs
    // the header names that MyTableModel.getColumnName supplies from columnNames.
    model=new MyTableModel(dataVector,columnNames);
    DifferentIconRenderer iconRenderer=new DifferentIconRenderer();
    jTable1 = new JTable(model );
    // Single selection lets every handler act on one row through getSelectedRow.
    jTable1.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    boolean bl=jTable1.isCellEditable(0,0);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jTable1_mousePressed(e);
      }
    });
   JCheckBox jb=new JCheckBox("",false);
   BulbEditor bulbEditor =  new  BulbEditor();
   BulbRenderer bulbRenderer = new BulbRenderer();
   JFrame j=new JFrame();
   jTable1.getColumn("是否可见").setPreferredWidth(40);
   // The index column leaves the view but stays in the model, so visible columns 0 to 2 still
   // match model columns 0 to 2, while getValueAt(row,3) on the model still reaches the index.
   TableColumn column12=jTable1.getColumn("索引");
   jTable1.removeColumn(column12);
   TableColumn column1 = jTable1.getColumn("当前平面");
   TableColumn column=jTable1.getColumnModel().getColumn(0);
   column1.setPreferredWidth(40);
   // Column 0, the current-flat flag, gets its own renderer and editor; its width of 40 also sets
   // the click zone tested in jTable1_mousePressed.
   column1.setCellRenderer(bulbRenderer);
   column1.setCellEditor(bulbEditor);
    jScrollPane2.setPreferredSize(new Dimension(220, 40));
    jPanel7.setPreferredSize(new Dimension(90, 35));
    jPanel7.setLayout(flowLayout2);
    jLabel1.setText("编辑平面属性：");
    jPanel13.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    // Everything hangs under panel1 in the content pane; the small fixed-size panels on the west,
    // east and north only pad the central bevelled panel.
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    jPanel1.add(applyButton, null);
    jPanel1.add(jPanel11, null);
    panel1.add(jPanel2, BorderLayout.WEST);
    panel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel8, BorderLayout.SOUTH);
    jPanel6.add(jPanel9, BorderLayout.WEST);
    jPanel6.add(jPanel10, BorderLayout.CENTER);
    jPanel10.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(newButton, null);
    jPanel7.add(deleteButton, null);
    jPanel7.add(setVisibleButton, null);
    jPanel7.add(upButton);
    jPanel7.add(downButton);
    jPanel10.add(jScrollPane2, BorderLayout.WEST);
    jScrollPane2.getViewport().add(jTable1, null);
    jPanel6.add(jPanel12, BorderLayout.EAST);
    jPanel6.add(jPanel13, BorderLayout.NORTH);
    jPanel13.add(jLabel1, null);
    panel1.add(jPanel4, BorderLayout.EAST);
    panel1.add(jPanel5, BorderLayout.NORTH);
    VolumeRenderer renderer=new VolumeRenderer();
    repaint();
  }

  /**
   * Centers a fixed 360x240 window, shrunk to the screen if the screen is smaller; on a 1280x800
   * screen it is placed at (460, 280). The dialog is not resizable and is shown right away.
   */
  public void centerShow()
   {
     Dimension size = StartApplication.getCurrentScreenSize();
     Dimension frameSize = new Dimension(360, 240);
     if (frameSize.height > size.height)
			frameSize.height = size.height;
     if (frameSize.width > size.width)
			frameSize.width = size.width;
     setLocation((size.width - frameSize.width) / 2,
						(size.height - frameSize.height) / 2);
     this.setSize(frameSize);
     setResizable(false);
     this.show();
   }

  public void box_itemStateChanged(ItemEvent e)
   {}

  /**
   * Adds a blank, hidden, non-current row right after the selected row, or at the end when nothing
   * is selected; a second row now exists, so delete is enabled again.
   */
  void newButton_actionPerformed(ActionEvent e)
  {
    // an index of "$" marks a row for a flat that does not exist yet
    Object [] tableRow={new Boolean(false),new Boolean(false),"","$"};
    // getSelectedRow returns -1 when nothing is selected, so this test picks insert-after versus
    // append.
    if((jTable1.getSelectedRow()>=0)&&((jTable1.getSelectedRow())<jTable1.getRowCount())){
        int row=jTable1.getSelectedRow();
        model.insertRow(row+1,tableRow);
        jTable1.repaint();
    }
    else{
       model.addRow(tableRow);
       jTable1.repaint();
    }
    deleteButton.setEnabled(true);

  }

  /**
   * Removes the selected row and disables delete once one row is left, so the button cannot empty
   * the table on its own.
   */
  void deleteButton_actionPerformed(ActionEvent e)
  {
    // Ends any cell edit still open before rows shift, so the edited value is stored in the row it
    // belongs to.
    jTable1.editingStopped(new ChangeEvent(this));
    if(jTable1.getSelectedRow()>=0&&jTable1.getSelectedRow()<=jTable1.getRowCount()){
    model.removeRow(jTable1.getSelectedRow());
    if(jTable1.getRowCount()==1)
        deleteButton.setEnabled(false);
    }
  }

  /**
   * Sets only the visibility flag of the selected row to true; a second click leaves it true, so
   * this never hides a flat.
   */
  void setVisibleButton_actionPerformed(ActionEvent e)
  {
    if(jTable1.getSelectedRow()>=0&&jTable1.getSelectedRow()<=jTable1.getRowCount()){
        Object isVisible =new Boolean(true);
        // View column 1 is model column 1, the visibility flag, because only the trailing index
        // column was removed from the view.
        jTable1.setValueAt(isVisible,jTable1.getSelectedRow(),1);
        System.out.println(tableDataString);
    }
  }

  /**
   * Moves the selected row up by inserting a copy above it and removing the original; for row 2
   * the copy goes in at 1, the original shifts to 3, and row 3 is removed. Row 0 is excluded by
   * the > 0 test.
   */
  void upButton_actionPerformed(ActionEvent e)
  {
    jTable1.editingStopped(new ChangeEvent(this));
    if(jTable1.getSelectedRow()>0&&jTable1.getSelectedRow()<=jTable1.getRowCount()){
      int row=jTable1.getSelectedRow();
      Object[] tableRow1={model.getValueAt(row,0),model.getValueAt(row,1),model.getValueAt(row,2),model.getValueAt(row,3)};
      model.insertRow(row-1,tableRow1);
      model.removeRow(row+1);
    }
  }

  /**
   * Moves the selected row down by inserting a copy two places lower and then removing the
   * original; for row 1 the copy goes in at 3, and removing row 1 leaves it at 2. The last row is
   * excluded by the bound.
   */
  void downButton_actionPerformed(ActionEvent e)
  {
      jTable1.editingStopped(new ChangeEvent(this));
      if(jTable1.getSelectedRow()>=0&&jTable1.getSelectedRow()<jTable1.getRowCount()-1){
          int row=jTable1.getSelectedRow();
          System.out.println(model.getValueAt(row,0));
          System.out.println(model.getValueAt(row,1));

          Object[] tableRow2={model.getValueAt(row,0),model.getValueAt(row,1),model.getValueAt(row,2),model.getValueAt(row,3)};
          model.insertRow(row+2,tableRow2);
          model.removeRow(row);
      }
  }

  /**
   * Commits any open cell edit so the typed value reaches the model, snapshots the rows, and
   * closes the dialog only when validation passes; on failure the dialog stays open for
   * correction.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
      if (jTable1 != null && jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
      getDataFromTable();

      if(this.isOk()){
          setDataToArrayList();
          dispose();
      }

  }

  /**
   * Closes without writing anything back; edits made in the table are dropped with the dialog.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
     this.dispose();
  }

  /**
   * Same commit, check and write-back as OK, but the dialog stays open, so Apply can run several
   * times, each pass recording its own undo action.
   */
  void applyButton_actionPerformed(ActionEvent e)
  {
    if (jTable1 != null && jTable1.getCellEditor() != null)
        jTable1.getCellEditor().stopCellEditing();
      getDataFromTable();
      if(this.isOk()){
            this.setDataToArrayList();
      }

  }

  /**
   * A press near the left edge makes the selected row the only current flat; afterwards the up and
   * down buttons are enabled according to whether that row is first or last.
   */
  void jTable1_mousePressed(MouseEvent e)
  {
    int selectedNum=jTable1.getSelectedRow();
    int width=jTable1.getColumn("当前平面").getPreferredWidth();
    // With the current column's preferred width of 40, a press at x ≤ 46 counts as a click on the
    // flag; the extra 6 pixels widen the target past the column edge.
    if (e.getX()<=(width+6))
    {
        for (int i=0;i<jTable1.getRowCount();i++)
        {
            Boolean isSelected;
            if (i==jTable1.getSelectedRow())
                isSelected=new Boolean(true);
            else
                isSelected=new Boolean(false);
            jTable1.setValueAt(isSelected,i,0);
        }
        jTable1.repaint();
    }
    if(jTable1.getSelectedRow()==0)
        upButton.setEnabled(false);
    else
        upButton.setEnabled(true);
    if(jTable1.getSelectedRow()==jTable1.getRowCount()-1)
        downButton.setEnabled(false);
    else
        downButton.setEnabled(true);
  }

  /**
   * Reads every existing flat from the manager and adds one row per flat to dataVector, which the
   * model shares, marking as current the flat equal to the current figure layer's current flat.
   */
  void getDataFromManager(){
    this.flatData=baseFrame.getDrawPanel().getManager().getAllExistFlats();
    for (int i=0;i<flatData.size();i++){
        System.out.println(flatData.get(i));
        Flat flat=(Flat)flatData.get(i);
        Vector tableRow=new Vector();
        tableRow.add(new Boolean(flat.equals(
                baseFrame.getDrawPanel().getManager().
                getLayManager().getCurrentFigLay().getCurrentFlat())));
        tableRow.add(new Boolean(flat.isVisible()));
        tableRow.add(flat.getName());
        // The position is stored as a string so that setDataToArrayList can tell existing rows
        // from new "$" rows and parse it back to find the same Flat in flatData.
        tableRow.add(Integer.toString(i));
        dataVector.add(tableRow);
    }
    // With a single flat the delete button starts disabled, which keeps at least one row unless
    // the user adds one first.
    if(dataVector.size()==1)
        deleteButton.setEnabled(false);
    else
       deleteButton.setEnabled(true);
  }


    /**
     * Every cell is editable, and the column names come from the dialog's columnNames instead of
     * the model's own header store.
     */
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
      /**
       * The model keeps the passed vector, so dataVector and getDataVector() stay the same object
       * while rows are added and removed.
       */
      public MyTableModel(Vector rowData,Vector columnNames)
      {
        super.setDataVector(rowData,columnNames);
      }

      public boolean  isCellEditable (int row, int column)
       {
         return true;
       }
      public String getColumnName(int i)
       {
         return (String)columnNames.get(i);
       }
      /**
       * Column class comes from the value in row 0, so at least one row must exist when the table
       * asks; column 0 then reports Boolean and column 2 String.
       */
      public Class getColumnClass(int column)
       {
         return getValueAt(0,column).getClass();
       }
       public void setValueAt(Object aValue, int row, int column)
       {
         super.setValueAt(aValue,row,column);
       }
    }

    class VolumeRenderer extends JPanel implements TableCellRenderer
    {
        private Border lineBorder=BorderFactory.createLineBorder(Color.red,2);
        private Border emptyBorder=BorderFactory.createEmptyBorder(2,2,2,2);
        private ImageIcon icon = UtilIcon.createIcon("cc2000a.gif");
        private ImageIcon iconTree = UtilIcon.createIcon("OPENFOLD.gif");
        private JCheckBox box=new JCheckBox();
        public VolumeRenderer()
        {
          box.setBorder(null);
          this.add(box);
          this.setBackground(Color.white);
          box.addItemListener(new java.awt.event.ItemListener()
            {
              public void itemStateChanged(ItemEvent e)
              {
                box_itemStateChanged(e);
              }
          });
        }
       /**
        * The box is first set from the cell's Boolean, then set again from the row's selection
        * state, so what it shows follows selection; a focused cell gets a 2-pixel red border.
        */
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
       {

          Boolean changeVolume = (Boolean)value;
          box.setSelected(changeVolume.booleanValue());
          if (isSelected)
          {
            box.setSelected(true);
            this.setBackground(table.getSelectionBackground());
            this.setForeground(table.getSelectionForeground());
          }
          else
          {
            box.setSelected(false);
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
          }
          if(hasFocus)
            this.setBorder(lineBorder);
          else
            this.setBorder(null);
          return this;
       }

  }

       /**
        * Shows an icon only in selected rows and nothing in the others; the cell text is never
        * set.
        */
       class DifferentIconRenderer extends DefaultTableCellRenderer {

       private ImageIcon selectedIcon = UtilIcon.createIcon("delete.gif");

       private ImageIcon unSelectedIcon = UtilIcon.createIcon("currentLay.gif");

       public DifferentIconRenderer() {
        setHorizontalAlignment(CENTER);
        }

       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                  this.setIcon(selectedIcon);
            } else {
                this.setIcon(null);
            }

           return this;
          }
      }

/**
 * Rebuilds the flat list in table order: rows holding an index reuse the Flat at that position in
 * flatData and take its new name and visibility, while "$" rows become new Flat objects. Existing
 * flats are changed in place, so flatData and the result share those objects. The list is then
 * handed to the manager, the current flat is set, figures are redrawn, and an ActionEditFlat
 * holding the old and new lists is queued.
 */
void  setDataToArrayList(){
    ArrayList result=new ArrayList();
    for(int i=0;i<modelVector.size();i++){
        Vector tableRow=(Vector)modelVector.get(i);
        if(tableRow.get(3)!="$"){
           int index=Integer.parseInt((String)tableRow.get(3));
           Flat flat=(Flat)flatData.get(index);
           Boolean isVisible=(Boolean)tableRow.get(1);
           flat.setName(tableRow.get(2).toString());
           flat.setVisible(isVisible);
           result.add(flat);
        }
        else{
            Flat flat =new Flat((String)tableRow.get(2));
            flat.setVisible((Boolean)tableRow.get(1));
            result.add(flat);
        }
    }
    baseFrame.getDrawPanel().getManager().setFlats(result);
    // The current flat is picked by row position from getFlatIndex, cast to short, which matches
    // positions in the new list because result follows table order.
    baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().setCurrentFlat((short)this.getFlatIndex());
    baseFrame.getDrawPanel().getManager().getSelectManager().updateUnselectedFigs();
    baseFrame.getDrawPanel().getManager().redraw();
    baseFrame.getDrawPanel().repaint();
    ActionEditFlat action=new  ActionEditFlat(baseFrame.getDrawPanel().getManager().getSelectedFigs(),baseFrame.getDrawPanel().getManager().getUnselectedFigs(),flatData,result);
    baseFrame.getDrawPanel().getManager().getActionManager().addAction(action);
}

/**
 * Returns false at the first row with an empty name, or when the table has no rows; each later row
 * that repeats an earlier name raises its own warning and also makes the result false. For names
 * A, B, A one warning appears and false is returned.
 */
private boolean isOk(){
    boolean result=true;
    Object warningTitle=null;
    warningTitle="警告";
    if(modelVector.size()!=0){
      for(int i=0;i<modelVector.size();i++){
        String name=jTable1.getValueAt(i,2).toString();
        if((((Vector)modelVector.get(i)).get(2)).equals("")){
           JOptionPane.showMessageDialog(this,"请输入名称!", warningTitle.toString(), JOptionPane.INFORMATION_MESSAGE);
           return false;
        }

        // Only later rows are compared with row i, so each duplicate pair is reported once.
        for(int j=i+1;j<modelVector.size();j++){
            if(jTable1.getValueAt(j,2).toString().equals(name)){
                result=false;
                 JOptionPane.showMessageDialog(this,"层名称不能相同!", warningTitle.toString(), JOptionPane.INFORMATION_MESSAGE);
            }
        }
      }
    }
    else{
        JOptionPane.showMessageDialog(this,"至少有一个平面!","警告", JOptionPane.INFORMATION_MESSAGE);
        result=false;
    }
    return result;
}


/**
 * Takes the model's row vector itself rather than a copy, so edits made afterwards, like the flag
 * reset in the no-argument OK handler, are seen by isOk and setDataToArrayList.
 */
void  getDataFromTable(){
    modelVector=model.getDataVector();
}

/**
 * Returns the position of the first row whose current flag is true, or 0 if none is set;
 * dataVector is the model's vector, so it reflects rows added, removed or moved.
 */
public int getFlatIndex(){
    int flatIndex=0;
    for(int i=0;i<dataVector.size();i++){
        Vector tableRow=(Vector)dataVector.get(i);
        if(((Boolean)tableRow.get(0)).booleanValue()){
           flatIndex=i;
           break;
        }
    }
    return flatIndex;
}

/**
 * Adds a named, current row after the selection or at the end; a one-character name makes the row
 * visible, a longer name leaves it hidden. "x" gives visible true, "ab" gives false.
 */
void newButton_actionPerformed(String newName){
    Object [] tableRow;

    if (newName.length()==1){
        tableRow=new Object[]{new Boolean(true),new Boolean(true),newName,"$"};
    }
    else{
        tableRow=new Object[]{new Boolean(true),new Boolean(false),newName,"$"};
    }

    if((jTable1.getSelectedRow()>=0)&&((jTable1.getSelectedRow())<jTable1.getRowCount())){
        int row=jTable1.getSelectedRow();
        model.insertRow(row+1,tableRow);
        jTable1.repaint();
    }
    else{
       model.addRow(tableRow);
       jTable1.repaint();
    }
    deleteButton.setEnabled(true);
  }

/**
 * OK without an event: after the snapshot, the current flag is cleared on every row but the last,
 * so a row newly appended at the end stays current; validation and write-back then run as in the
 * button handler.
 */
void okButton_actionPerformed(){
      if (jTable1 != null && jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
      getDataFromTable();
      for (int i=0;i<model.getRowCount()-1;i++)
          jTable1.setValueAt(false,i,0);
      if(this.isOk()){
          setDataToArrayList();
          dispose();
      }
}

/**
 * Fills dataVector as getDataFromManager does, but first renames a flat called "Untilted-1" to "a"
 * on the Flat object itself; only the setName call belongs to the if, and every flat gets a row.
 */
void getFlatFromManager(){
    this.flatData=baseFrame.getDrawPanel().getManager().getAllExistFlats();
    for (int i=0;i<flatData.size();i++){
        Flat flat=(Flat)flatData.get(i);

        if("Untilted-1".equals(flat.getName()))
            flat.setName("a");
            Vector tableRow=new Vector();
            tableRow.add(new Boolean(flat.equals(
                    baseFrame.getDrawPanel().getManager().
                    getLayManager().getCurrentFigLay().getCurrentFlat())));
            tableRow.add(new Boolean(flat.isVisible()));
            tableRow.add(flat.getName());
            tableRow.add(Integer.toString(i));
            dataVector.add(tableRow);
    }
    if(dataVector.size()==1)
        deleteButton.setEnabled(false);
    else
       deleteButton.setEnabled(true);
  }

}
