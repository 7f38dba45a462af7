/*
 * Runs a modal Swing dialog that lists the dynamic parts attached to the first selected figure and
 * lets the user insert copies of them, delete them or edit them. jbInit records the selected
 * figure's id, builds the layout and calls addList. addList finds the FigElement with that id in
 * the layer, keeps its part Vector in elementPart and fills the JList with labelled wrappers in
 * the same order. The button handlers index into elementPart using the JList selection, so the two
 * orders must stay aligned, and they call addList again to refresh. Edits open a separate dialog
 * for each type code, and the OK button only disposes this dialog.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.DynamicScalingAction;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

/**
 * 修改图元动态属性值对话框
 */
public class ModifyLinkElementDialog extends SwingDialog {
    /**
     * Set in jbInit before anything else, because both the selection lookup and addList reach the
     * draw panel through it.
     */
    BaseFrame _baseFrame;
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JList elementList = new JList();
    JButton modifyButton = new JButton();
    JButton insertButton = new JButton();
    JButton deleteButton = new JButton();
    JButton okButton = new JButton();
    TitledBorder titledBorder1;
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    Border border11;
    TitledBorder titledBorder4;
    Border border12;
    Border border13;
    /**
     * Id of the first selected figure; addList matches it against each FigElement id.
     */
    long elementID;
    String []  elements;
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * Holds the Vector returned by the matched FigElement's getElementPart and stays null until
     * addList finds a match; the handlers insert, remove and replace entries in it by list index.
     */
    Vector elementPart;
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * pack runs only if jbInit completes; an exception from jbInit is printed and the dialog is
     * left partly built.
     */
    private ModifyLinkElementDialog(Frame parent, String title, boolean modal,BaseFrame frame) {
        super(parent, title, modal);
        try {
            jbInit(frame);
            pack();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with no owner, an empty title and modal set to true.
     */
    private ModifyLinkElementDialog(BaseFrame frame) {
        this(null, "", true, frame);
    }

    void jbInit(BaseFrame frame) throws Exception {
        _baseFrame=frame;
         // Requires at least one selected figure, since get(0) throws on an empty selection; the
         // constructor catches and prints that exception.
         elementID=((Fig)_baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().get(0)).getId();
        border11 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
        titledBorder4 = new TitledBorder(border11,"元素列表");
        border12 = BorderFactory.createCompoundBorder(titledBorder4,BorderFactory.createEmptyBorder(20,20,20,20));
        border13 = BorderFactory.createCompoundBorder(border12,titledBorder1);
        panel1.setLayout(borderLayout1);
        jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setMinimumSize(new Dimension(230, 170));

        jPanel2.setPreferredSize(new Dimension(230, 170));
        jPanel2.setLayout(borderLayout2);
        modifyButton.setMaximumSize(new Dimension(62, 20));
        modifyButton.setMinimumSize(new Dimension(62, 20));
        modifyButton.setPreferredSize(new Dimension(62, 20));
        modifyButton.setText("修改");
        modifyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifyButton_actionPerformed(e);
            }
        });
        insertButton.setMaximumSize(new Dimension(62, 20));
        insertButton.setMinimumSize(new Dimension(62, 20));
        insertButton.setPreferredSize(new Dimension(62, 20));
        insertButton.setText("插入");
        insertButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {

                insertButton_actionPerformed(e);
            }
        });
        deleteButton.setMaximumSize(new Dimension(62, 20));
        deleteButton.setMinimumSize(new Dimension(62, 20));
        deleteButton.setPreferredSize(new Dimension(62, 20));
        deleteButton.setText("删除");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteButton_actionPerformed(e);
            }
        });
        okButton.setMaximumSize(new Dimension(62, 20));
        okButton.setMinimumSize(new Dimension(62, 20));
        okButton.setPreferredSize(new Dimension(62, 20));
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        jPanel1.setMinimumSize(new Dimension(80, 50));
        jPanel1.setPreferredSize(new Dimension(80, 50));
        jLabel4.setMaximumSize(new Dimension(10, 0));
        jLabel4.setMinimumSize(new Dimension(10, 0));
        jLabel4.setPreferredSize(new Dimension(10, 0));
        // Must come after _baseFrame and elementID are assigned above, since addList reads both.
        addList();

        flowLayout1.setHgap(9);
        flowLayout1.setVgap(12);
        elementList.setVisibleRowCount(8);
        jScrollPane1.setAutoscrolls(true);
        // The 4x4 size has no visible effect because BorderLayout.CENTER in jPanel2 stretches the
        // scroll pane to fill the panel.
        jScrollPane1.setMaximumSize(new Dimension(4, 4));
        jScrollPane1.setMinimumSize(new Dimension(4, 4));
        jScrollPane1.setPreferredSize(new Dimension(4, 4));
        panel1.setMaximumSize(new Dimension(200, 250));
        panel1.setMinimumSize(new Dimension(200, 230));
        panel1.setPreferredSize(new Dimension(200, 230));
        jLabel1.setMaximumSize(new Dimension(10, 17));
        jLabel1.setMinimumSize(new Dimension(10, 17));
        jLabel1.setPreferredSize(new Dimension(10, 17));
        jLabel2.setText("jLabel2");
        jLabel3.setMaximumSize(new Dimension(0, 30));
        jLabel3.setMinimumSize(new Dimension(0, 30));
        jLabel3.setPreferredSize(new Dimension(0, 30));
        jLabel3.setText("  您可以从下面列表中选择");
        // The buttons sit in the south, the scrolling list in the centre, empty labels act as east
        // and west margins, and the prompt label is in the north.
        getContentPane().add(panel1);

        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(okButton, null);
        jPanel1.add(insertButton, null);
        jPanel1.add(deleteButton, null);
        jPanel1.add(modifyButton, null);

        panel1.add(jPanel2, BorderLayout.CENTER);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(elementList, null);

        panel1.add(jLabel4, BorderLayout.EAST);

         panel1.add(jLabel1, BorderLayout.WEST);

         panel1.add(jLabel3, BorderLayout.NORTH);
    }

    /**
     * Places the dialog as if it were 400x300 but sizes it 370x250; on a 1920x1080 screen the
     * top-left corner lands at (760, 390).
     */
    public void centerShow() {

        Dimension screenSize = StartApplication.getCurrentScreenSize();
        setLocation( (screenSize.width - 400) / 2,( (screenSize.height - 300) / 2));
        setSize( 370,250);
        setResizable(false);
        show();
    }

  /**
   * Rebuilds the JList for the figure whose id is elementID, numbering each type separately; parts
   * with type codes 1, 2, 2, 3 are shown as dff0, dsa0, dsa1, dca0.
   */
  void addList(){
	  ArrayList list=_baseFrame.getDrawPanel().getManager().getLayManager().
      getFigLay().getFigElements();
      // When elements exist but none matches elementID, the list keeps its current rows; only an
      // empty layer element list clears it.
      if(list.size()!=0){
          for (int i = 0; i < list.size(); i++) {
              FigElement element = ( (FigElement) list.get(i));
              if(element.getId()==elementID){
                  Vector vector=new Vector();
                  elementPart=element.getElementPart();
                  int nodff=0;
                  int nodsa=0;
                  int nodca=0;
                  String displayString=null;
                  for ( int j = 0; j < elementPart.size(); j++) {

                      if(((ElementPartBase)elementPart.get(j)).getTypeCode()==1){
                          displayString="dff"+nodff;
                          nodff++;
                      }
                      if(((ElementPartBase)elementPart.get(j)).getTypeCode()==2){
                          displayString="dsa"+nodsa;
                         nodsa++;
                     }
                     if(((ElementPartBase)elementPart.get(j)).getTypeCode()==3){
                         displayString="dca"+nodca;
                        nodca++;
                    }
                    DisplayElement displayElement=new DisplayElement(displayString,(ElementPartBase)elementPart.get(j));
                    vector.add(displayElement);
                                 }

                  elementList.setListData(vector);
                  // A new renderer is installed on every refresh.
                  Object render=new OpenFileListRender();
                  elementList.setCellRenderer((ListCellRenderer)render);
                  //设置列表颜色
                  elementList.setForeground(Color.blue);
                  elementList.setVisibleRowCount(8);
                  // Stops at the first element whose id matches.
                  return;
              }

          }
      }
      else{
          System.out.println("remove all");
          elementList.setListData(new Vector());
      }
  }

  /**
   * getSelectedIndex returns -1 when nothing is selected, and isSelectedIndex(-1) is false, so the
   * handler then does nothing.
   */
  void insertButton_actionPerformed(ActionEvent e) {
      //得到所选元素
      int index=elementList.getSelectedIndex();
      if(elementList.isSelectedIndex(index)){
          ElementPartBase elementPartBase=(ElementPartBase)elementPart.get(index);
          // Type code 1 is refused with a warning that a formatted field must be unique, so at
          // most the existing copy remains.
          if(elementPartBase.getTypeCode()== 1){
             JOptionPane.showMessageDialog(this, "动态格式化域只能唯一", "警告", JOptionPane.INFORMATION_MESSAGE);
          }
          else{
              // The clone goes in at the selected index, so the copy takes that row and the
              // original moves down one; selecting row 1 of three parts leaves four parts, with
              // the copy at 1 and the original at 2.
              Object elementPartBaseInsert=elementPartBase.clone();
              elementPart.insertElementAt(elementPartBaseInsert,index);
              System.out.println(elementPartBase.getTypeCode());
              //重新设置列表
              addList();
          }

      }

  }

  /**
   * Edits are already applied to elementPart, so there is nothing to commit here.
   */
  void okButton_actionPerformed(ActionEvent e) {
              this.dispose();
  }

  /**
   * Removes the selected part. Then any FigElement in the layer whose part Vector has become empty
   * is taken out of the layer list before the JList is rebuilt.
   */
  void deleteButton_actionPerformed(ActionEvent e) {
             int index=elementList.getSelectedIndex();
             if(elementList.isSelectedIndex(index)){
                 elementPart.removeElementAt(index);
                 ArrayList list=_baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
                 for (int i = 0; i < list.size(); i++) {
                    FigElement element = ( (FigElement) list.get(i));
                         System.out.println("--------"+element.getElementPart().size());
                    if(element.getElementPart().size()==0){
                         list.remove(element);
                     }
                 }
                     addList();
                 System.out.println("k((((((((((((((" + list.size());

             }



  }

    /**
     * Each dialog receives the part object itself, so changes made in it land directly in
     * elementPart.
     */
    void modifyButton_actionPerformed(ActionEvent e) {
        int index = elementList.getSelectedIndex();
        if (elementList.isSelectedIndex(index)) {
            ElementPartBase element = (ElementPartBase) elementPart.get(index);
            if (element.getTypeCode() ==1) {
              DynamicFormattedField dff = (DynamicFormattedField) element;
              DynamicFormatedFieldDialog dffd = new DynamicFormatedFieldDialog(_baseFrame,
                  "动态格式化域", true, _baseFrame,dff,false);
            }
            if (element.getTypeCode() ==2) {
              DynamicScalingAction dsa = (DynamicScalingAction) element;
              DSADialog dsad = new DSADialog(_baseFrame, "动态图形变换", true, _baseFrame,dsa,false);
            }
            if (element.getTypeCode() ==3) {
              DynamicConditionalAttribute dca = (DynamicConditionalAttribute) element;
              // The clone is a snapshot taken before editing. If the dialog reports cancel, the
              // snapshot is put back at the same index, which discards the edits made to the
              // original object.
              DynamicConditionalAttribute dcacopy = (DynamicConditionalAttribute)element.clone();
              DCAEDialog dcaed = new DCAEDialog(_baseFrame,
                  "动态条件属性", true, _baseFrame,dca,false);
              // The check runs as soon as the DCAEDialog constructor returns.
              if(dcaed.isCanncel()){
                  elementPart.setElementAt((ElementPartBase)dcacopy,index);
              }
            }
        }
    }

  /**
   * Pairs a list label with its part. The renderer reads the label, and the JList row order
   * matches elementPart.
   */
  class DisplayElement{
   String _displayString;
   ElementPartBase _elementPartBase;
   public DisplayElement(String displayString, ElementPartBase elementPartBase) {
        this._displayString = displayString;
        this._elementPartBase = elementPartBase;
    }
    public String getdisplayString(){
        return _displayString;
    }
    public ElementPartBase getelementPartBase(){
        return _elementPartBase;
    }
  }

 /**
  * One JLabel is reused for every row. Each call therefore sets background, foreground and border
  * in both branches, so the state of one row does not carry over to the next.
  */
 class OpenFileListRender extends JLabel implements ListCellRenderer {
         private Border lineBorder = BorderFactory.createLineBorder(Color.blue, 2);
         private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

         public OpenFileListRender() {
             setOpaque(true);
         }

         /**
          * 设置列表元素值、高亮部分与正常部分
          */
         public Component getListCellRendererComponent(JList list,
                                                       Object value,
                                                       int index,
                                                       boolean isSelected,
                                                       boolean cellHasFocus) {
                 // For a null value, the text and icon left from the previous row are kept.
                 // Otherwise the value must be a DisplayElement, and the icon is reloaded on every
                 // call.
                 if (value != null) {
                     Object rb = null;
                     setText(((DisplayElement)value).getdisplayString());
                     setIcon(UtilIcon.createIcon("cc2000a.gif"));
                 }

                 if (isSelected) {
                     setBackground(list.getSelectionBackground());
                     setForeground(list.getSelectionForeground());
                 }
                 else {
                     setBackground(list.getBackground());
                     setForeground(list.getForeground());
                 }
                 //设置高亮列表边框
                 if (cellHasFocus) {
                     setBorder(lineBorder);
                 }
                 else {
                     setBorder(emptyBorder);
                 }

                 return this;
             }

         /**
          * Casts its argument to Object[] and returns element 0 as a String; any other argument
          * type throws ClassCastException.
          */
         public String getName(Object object) {
             Object[] obj = (Object[]) object;
             return (String) obj[0];
         }
}
}
