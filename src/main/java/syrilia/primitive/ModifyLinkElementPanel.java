/*
 * Lists the dynamic parts of the figure selected when the panel is built and lets the user insert,
 * edit, delete and reorder them. The constructor stores the id of the first selected figure and
 * builds the list and button column; addList then searches the layer's FigElement list for that
 * id, keeps the matching element's part Vector in elementPart and shows one row per part. Each
 * button handler takes the JList's selected index, changes elementPart at that index and calls
 * addList, so list rows and vector indexes must stay in step.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import syrilia.UtilIcon;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.DynamicScalingAction;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

import uiframework.tools.ImagePool;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * <p>Title: 修改图元动态属性</p>
 * <p>Description: 列出选中图元的动态属性，并可插入、修改、删除和移动</p>
 */
public class ModifyLinkElementPanel  extends UIPlainDialogPanel   {
    private  BaseFrame      _baseFrame;                          //主面板
    private JPanel buttonPanel = null;
    private JButton insertButton = null;
    private JButton deleteButton = null;
    private JButton upButton = null;
    private JButton downButton = null;
    private JPanel listPanel = null;
    private JButton editButton = null;
    private JScrollPane jScrollPane = null;
    private JList elementList = null;
    /**
     * Part Vector of the FigElement whose id equals elementID, set by addList; row j of
     * elementList is built from entry j, which every button handler depends on.
     */
    private Vector elementPart;
    /**
     * Id of the first selected figure at construction; later lookups match FigElements against it,
     * not against the figure object.
     */
    private long elementID;

    public ModifyLinkElementPanel(BaseFrame baseFrame) {
        _baseFrame=baseFrame;
        // Reads entry 0 of the selection, so at least one figure must be selected before this
        // panel is created.
        elementID=((Fig) _baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs().get(0)).getId();
        // initialize must come before addList, because addList writes into elementList, which is
        // only created through getListPanel and getJScrollPane.
        initialize();
        addList();
    }
    private void initialize(){
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(319,225));
        this.add(getButtonPanel(), BorderLayout.EAST);
        this.add(getListPanel(), BorderLayout.CENTER);         
    }
    /**
     * This method initializes listPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getListPanel() {
        if(listPanel==null){
            listPanel=new JPanel();
            listPanel.setLayout(new BorderLayout());
            listPanel.add(getJScrollPane(), BorderLayout.CENTER);
        }
        return listPanel;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if(jScrollPane==null){
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getElementList());
        }
        return jScrollPane;
    }

    /**
     * This method initializes elementList
     *
     * @return javax.swing.JList
     */
    private JList getElementList() {
        if(elementList==null){
            elementList = new JList();
        }
        return elementList;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        if(buttonPanel==null){
            // Rows 0 and one column stack the buttons in a single column that grows with the
            // count: the five buttons below give five rows with 5-pixel gaps.
            GridLayout gridLayout = new GridLayout();
            gridLayout.setVgap(5);
            gridLayout.setHgap(5);
            gridLayout.setColumns(1);
            gridLayout.setRows(0);
            buttonPanel = new JPanel();
            buttonPanel.setLayout(gridLayout);
            buttonPanel.add(getInsertButton(), null);
            buttonPanel.add(getEditButton(), null);
            buttonPanel.add(getDeleteButton(), null);
            buttonPanel.add(getUpButton(), null);
            buttonPanel.add(getDownButton(), null);
        }
        return buttonPanel;
    }

    /**
     * This method initializes insertButton
     *
     * @return javax.swing.JButton
     */
    private JButton getInsertButton() {
        if(insertButton==null){
            insertButton = new JButton();
            insertButton.setText("插入");
            insertButton.setIcon(ImagePool.getImageIcon("/syrilia/images/new.gif"));
            insertButton.setToolTipText("在选中的属性后面插入一条记录");
            insertButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // getSelectedIndex gives -1 with no selection, and isSelectedIndex(-1) is
                    // false, so the handler does nothing until a row is picked.
                    int index=elementList.getSelectedIndex();
                    if(elementList.isSelectedIndex(index)){
                        ElementPartBase elementPartBase=(ElementPartBase) elementPart.get(index);
                        // Type code 1 is refused, so inserting never adds a second part of that
                        // type.
                        if(elementPartBase.getTypeCode()==1){
                            JOptionPane.showMessageDialog(getParentComponent(), "动态格式化域只能唯一","警告",JOptionPane.INFORMATION_MESSAGE);
                        }else{
                            // The clone goes in at the selected index and the original moves down
                            // one: parts [A,B] with B selected become [A,B',B].
                            Object o=elementPartBase.clone();
                            elementPart.insertElementAt(o,index);
                            // setListData replaces the list model, which clears the selection, so
                            // the user must pick a row again after each change.
                            addList();
                        }
                    }
                }
            });
        }
        return insertButton;
    }

    /**
     * This method initializes deleteButton
     *
     * @return javax.swing.JButton
     */
    private JButton getDeleteButton() {
        if(deleteButton==null){
            deleteButton = new JButton();
            deleteButton.setText("删除");
            deleteButton.setToolTipText("删除当前选中的记录");
            deleteButton.setIcon(ImagePool.getImageIcon("/syrilia/images/delete.gif"));
            deleteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index=elementList.getSelectedIndex();
                    if(elementList.isSelectedIndex(index)){
                        // After removing the part, the loop drops from the layer the FigElements
                        // it finds with no parts left.
                        elementPart.removeElementAt(index);
                        ArrayList figelements=_baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
                        for (int i = 0; i < figelements.size(); i++) {
                            FigElement fe=(FigElement)figelements.get(i);
                            if(fe.getElementPart().size()==0){
                              figelements.remove(fe);
                            }
                        }
                        // If the selected figure's element was dropped, addList finds no matching
                        // id and leaves the list empty.
                        addList();
                    }
                    if(elementList.getModel().getSize()==0){
                        
                    }
                }
            });
        }
        return deleteButton;
    }

    /**
     * This method initializes upButton
     *
     * @return javax.swing.JButton
     */
    private JButton getUpButton() {
        if(upButton==null){
            upButton= new JButton();
            upButton.setText("上移");
            upButton.setIcon(ImagePool.getImageIcon("/syrilia/images/moveup.gif"));

            upButton.setToolTipText("将当前选中的记录上移一位"); 

            upButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index=elementList.getSelectedIndex();
                 
                    // Index 0 is excluded because it cannot move up. Example: [A,B,C] with row 2
                    // selected: removing C gives [A,B], inserting at 1 gives [A,C,B].
                    if(index!=0&&elementList.isSelectedIndex(index)){
                        ElementPartBase o=(ElementPartBase) elementPart.get(index);
                        elementPart.remove(index);
                        elementPart.insertElementAt(o,index-1);          
                        addList();
                    }
                }
            });
        }
        return upButton;
    }

    /**
     * This method initializes downButton
     *
     * @return javax.swing.JButton
     */
    private JButton getDownButton() {
        if(downButton==null){
            downButton = new JButton();
            downButton.setText("下移");
            downButton.setIcon(ImagePool.getImageIcon("/syrilia/images/movedown.gif"));

            downButton.setToolTipText("将当前选中的记录下移一位");
            downButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index=elementList.getSelectedIndex();
                    // The last index is excluded. Example: [A,B,C] with row 0 selected: removing A
                    // gives [B,C], inserting at 1 gives [B,A,C].
                    if(index!=elementPart.size()-1&&elementList.isSelectedIndex(index)){
                        ElementPartBase o=(ElementPartBase) elementPart.get(index);
                        elementPart.remove(index);
                        elementPart.insertElementAt(o,index+1);          
                        addList();
                    }
                }
            });
        }
        return downButton;
    }

    /**
     * This method initializes editButton
     *
     * @return javax.swing.JButton
     */
    private JButton getEditButton() {
        if(editButton==null){
            editButton = new JButton();
            editButton.setText("修改");
            editButton.setIcon(ImagePool.getImageIcon("/syrilia/images/fileProperty.gif"));
            editButton.setToolTipText("修改当前选中的记录");
            editButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int index=elementList.getSelectedIndex();
                    if(elementList.isSelectedIndex(index)){
                        ElementPartBase elementPartBase=(ElementPartBase) elementPart.get(index);
                        // Type codes choose the dialog: 1 is DynamicFormattedField, 2 is
                        // DynamicScalingAction, 3 is DynamicConditionalAttribute, and the cast
                        // matches each code.
                        if(elementPartBase.getTypeCode()==1){
                            DynamicFormattedField df=(DynamicFormattedField)elementPartBase;
                            new DynamicFormatedFieldDialog(_baseFrame,"动态格式化域",true,_baseFrame,df,false);
                        }
                        if(elementPartBase.getTypeCode()==2){
                            DynamicScalingAction df=(DynamicScalingAction)elementPartBase;
                            new DSADialog(_baseFrame,"动态图形变换",true,_baseFrame,df,false);       
                        }
                        if(elementPartBase.getTypeCode()==3){
                            DynamicConditionalAttribute df=(DynamicConditionalAttribute)elementPartBase;
                            // A copy is taken before the dialog opens; when isCanncel reports
                            // true, the copy goes back in at the same index in place of the object
                            // passed to the dialog.
                            DynamicConditionalAttribute dca=(DynamicConditionalAttribute) elementPartBase.clone();
                            DCAEDialog dcaeDialog=new DCAEDialog(_baseFrame,"动态条件属性",true,_baseFrame,df,false);
                            if(dcaeDialog.isCanncel()){
                                elementPart.setElementAt((Object)dca,index);
                            }
                        }
                    }
                    // Runs even without a selection, so labels rebuilt from getDescr show any
                    // change the dialogs made.
                    addList();
                }
            });
        }
        return editButton;
    }

    void addList(){
        ArrayList figelements=_baseFrame.getDrawPanel().getManager().getLayManager().getFigLay().getFigElements();
        if(figelements.size()==0){
            elementList.setListData(new Vector());
        }else{
            // Cleared first, so the list stays empty when no FigElement carries elementID.
            elementList.setListData(new Vector());
            for (int i = 0; i < figelements.size(); i++) {
                Vector v = new Vector();
                FigElement figElement=(FigElement)figelements.get(i);
                if(figElement.getId()==elementID){
                    elementPart = figElement.getElementPart();
                    // Each type has its own counter, so labels are numbered per type: types
                    // [3,2,3] give 动态条件属性0, 动态图形变换0 and 动态条件属性1, each followed by "_" and the
                    // description.
                    int _dc=0,_dcc=0,_dv=0;
                    // Declared outside the part loop, so a part whose type code is not 1, 2 or 3
                    // keeps the previous part's label, or null if it comes first.
                    String elementname=null;
                    for(int j=0;j<elementPart.size();j++){
                        ElementPartBase elementPartBase=(ElementPartBase)elementPart.get(j);
                        //添加动态格式化域
                      if(elementPartBase.getTypeCode()==1){
                        elementname="动态格式化域"+_dc+"_"+elementPartBase.getDescr();
                        _dc++;
                        }
                      //添加动态图形变换
                      if(elementPartBase.getTypeCode()==2){
                           elementname="动态图形变换"+_dcc+"_"+elementPartBase.getDescr();
                           _dcc++;
                    }
                      //添加动态条件属性
                     if(elementPartBase.getTypeCode()==3){
                        elementname="动态条件属性"+_dv+"_"+elementPartBase.getDescr();
                        _dv++;
                    }
                     
                        // Each row pairs its label with the part, in the same order as
                        // elementPart.
                        v.add(new DisplayElement(elementname,(ElementPartBase)elementPart.get(j)));
                    }
                    elementList.setListData(v);
                    //create cell render and border
                    elementList.setCellRenderer(new OpenFileListRender());
                    elementList.setForeground(Color.blue);
                    elementList.setVisibleRowCount(8);   
                    // Only the first element with a matching id is shown.
                    break;   
                }
            }
        }
       
    }
    
     /**
      * Prompt text for the surrounding dialog's title area.
      */
     public String getTitlePanelContent() {
        return "请选择需要修改的项目";
    }

    public String getTitlePanelTitle() {
        return "修改图元动态条件属性";
    }
    
    /**
     * <p>Description: 自定义列表渲染器</p>
     */
    class OpenFileListRender extends JLabel implements ListCellRenderer {  
        /**
         * Both borders are 2 pixels wide, so a cell keeps its size when focus moves onto or off
         * it.
         */
        private Border lineBorder;
        private Border emptyBorder;
        //构造函数
        public OpenFileListRender (){
            lineBorder=BorderFactory.createLineBorder(Color.blue,2);
            emptyBorder=BorderFactory.createEmptyBorder(2,2,2,2);
            // A JLabel does not paint its background unless opaque, and the selection colours
            // below need it.
            setOpaque(true);
        }
        //定制列表的显示
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value != null) {
                // The cast expects every list value to be a DisplayElement, which is what addList
                // supplies.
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
            if (cellHasFocus)
                  setBorder(lineBorder);
             else
                  setBorder(emptyBorder);
             // A single label is reused to paint every row, so each call resets colours and
             // border.
             return this;
        }
       public String getName(Object value) {
           // Expects an Object[] whose first entry is a String.
           Object[] serialPortInfo = (Object[])value;
           return (String)serialPortInfo[0];
        }
    }
    /**
     * <p>Description: 界面上列表中显示的字符串，用于自定义渲染器中</p>
     */
    class DisplayElement {  
        /**
         * Row object for elementList: the label shown by the renderer plus the part it stands for.
         */
        String _displayString;
        ElementPartBase _elementPartBase;
        public DisplayElement(String displayString,ElementPartBase elementPartBase){
            _displayString=displayString;
            _elementPartBase=elementPartBase;
        }
        public String getdisplayString(){
            return _displayString;
        }
        public ElementPartBase getelementPartBase(){
            return _elementPartBase;
        }
    }
    }
