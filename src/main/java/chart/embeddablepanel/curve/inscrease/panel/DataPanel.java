/*
 * Edits the set of named curves and the query text. initData takes the entity's line map by
 * reference and fills the list. Selecting a name loads that curve's colour and width into the
 * controls, and the apply button writes them back into the map entry. Add opens a modal dialog
 * that inserts a white, width-1.0 curve, and delete removes the selected name from the list,
 * vector and map. applyData hands the same map back with the trimmed query text.
 */
package chart.embeddablepanel.curve.inscrease.panel;

import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveDataSet;
import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.StringTextField;

public class DataPanel extends ContentPanel {

    private static final long serialVersionUID = 4710468212465765996L;
    /**
     * Shares the entity's map instance, so add, delete and apply change that entity directly; null
     * until initData runs.
     */
    private Map<String, IncreaseCurveDataSet> linePropertiesMap = null;
    /**
     * Mirrors the list's names so the add dialog can avoid listing a name twice.
     */
    private Vector<String> nameVector = new Vector<String>();
    private JList  nameList = null;  //电压等级列表
    private JButton  addBtn = null;
    private JButton  delBtn = null;
    private JButton  applyBtn = null;
    /**
     * Each AddDialog creates a new field here, and that dialog's doOk reads it.
     */
    private StringTextField  nameField = null; //电压等级名称
    private ColorComboBox lineColorBtn = null;
    private DoubleTextField lineWidthField = null;
    private DefaultListModel listModel = null;
    private JTextArea sqlArea = null;//查询条件
    
    public DataPanel(){
       initPanel();
    }

    private void initPanel(){
       setLayout(new BorderLayout());
       add(getDataPanel(), BorderLayout.CENTER);
    } 
    
/**
 * 数据源设置面板
 */
  private JPanel getDataPanel() {
	  JPanel  mainPanel  =  new  JPanel();
	  
	  JPanel  allNamePanel  =  new  JPanel();
	  allNamePanel.setBorder(new TitledBorder("曲线名称列表"));
	  nameList = new  JList(); 
	  listModel = new DefaultListModel();
	  nameList.setModel(listModel);
	  nameList.addListSelectionListener(new  NameListSelectionListener());
	  
	  JPanel  nameBtnPanel  =  new  JPanel();
	  addBtn = new  JButton("添加");
	  delBtn = new  JButton("删除");
	  addBtn.addActionListener(new  AddBtnListener());
	  delBtn.addActionListener(new  DelBtnListener());
	  // The buttons sit at the trailing edge.
	  nameBtnPanel.setLayout(new  FlowLayout(FlowLayout.TRAILING, 0, 5));
	  nameBtnPanel.add(addBtn);
	  nameBtnPanel.add(delBtn);
	  
	  allNamePanel.setLayout(new  BorderLayout());
	  allNamePanel.add(nameList, BorderLayout.CENTER);
	  allNamePanel.add(nameBtnPanel, BorderLayout.SOUTH);
	  
	  JPanel  proPanel  =  new  JPanel();
	  proPanel.setBorder(new  TitledBorder("属性"));
	  
	  JPanel  proSetPanel  =  new  JPanel();
	  
	  JPanel  colorPanel  =  new  JPanel();
	  lineColorBtn = new ColorComboBox();
	  JLabel  lineColorLabel  = new  JLabel("曲线颜色：");
	  colorPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
	  colorPanel.add(lineColorLabel);
	  colorPanel.add(lineColorBtn);

	  JPanel  widthPanel  =  new  JPanel();
	  lineWidthField = new DoubleTextField("",5);
	  JLabel  widthLabel  =  new  JLabel("曲线线宽：");
	  widthPanel.setLayout(new  FlowLayout(FlowLayout.LEADING));
	  widthPanel.add(widthLabel);
	  widthPanel.add(lineWidthField);
	
	  proSetPanel.setLayout(new GridLayout(3,1));
	  proSetPanel.add(colorPanel);
	  proSetPanel.add(widthPanel);
	  
	  JPanel  proApplyPanel  =  new  JPanel();
	  applyBtn = new JButton("应用");
	  applyBtn.addActionListener(new ApplyBtnListener());
	  // Alignment 4 is FlowLayout.TRAILING, so the apply button lines up at the same edge as the
	  // add and delete buttons.
	  proApplyPanel.setLayout(new FlowLayout(4, 5, 0));
	  proApplyPanel.add(applyBtn);
	  
	  proPanel.setLayout(new BorderLayout());
	  proPanel.add(proSetPanel, BorderLayout.NORTH);
	  proPanel.add(proApplyPanel, BorderLayout.SOUTH);
	  
	  JPanel  topPanel  =  new  JPanel();
	  topPanel.setLayout(new  BorderLayout());
	  topPanel.add(allNamePanel, BorderLayout.WEST);
	  topPanel.add(proPanel, BorderLayout.CENTER);
	  
	  JPanel  sqlPanel  =  new  JPanel();
	  // Gives the query editor 5 rows by 60 columns; line wrap keeps long queries inside the
	  // width.
	  sqlArea = new  JTextArea(5,60);
	  sqlArea.setLineWrap(true);           //设置文本域中的文本自动换行  
	  sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter())); 

	  JScrollPane scrollPane  =  new  JScrollPane(sqlArea);
	  sqlPanel.setLayout(new BorderLayout());
	  sqlPanel.add(scrollPane, BorderLayout.CENTER);
	  
	  mainPanel.setLayout(new  BorderLayout());
	  mainPanel.add(topPanel, BorderLayout.NORTH);
	  mainPanel.add(sqlPanel, BorderLayout.CENTER);
	  
	return mainPanel;
  }

  /**
   * Only the map reference is handed over, and the query text is trimmed of surrounding
   * whitespace.
   */
  public void  applyData(IncreaseCurveProperties  properties){
	  properties.setLineMap(this.linePropertiesMap);
	  properties.setSql(sqlArea.getText().trim());
  }

  /**
   * Names are appended to the list and the vector without clearing either first.
   */
  public void  initData(IncreaseCurveProperties  properties){
	  this.linePropertiesMap = properties.getLineMap();
	  JLabel label = null;
	  for(String name : linePropertiesMap.keySet()){
		  listModel.addElement(name);
		  nameVector.add(name);
	  }
	  // Selecting index 0 fires NameListSelectionListener, which loads the first curve's colour
	  // and width into the controls.
	  nameList.setSelectedIndex(0);
	  sqlArea.setText(properties.getSql());
  }

  /**
   * Blanks the colour and width controls when no curve is selected.
   */
  private void  clear(){
	 lineColorBtn.setSelectedItem(null);
	 lineWidthField.setText(null);
  }

  /**
   * 显示添加dialog
   */
  private void showAddDialog(){
	  // The dialog is modal, so setVisible blocks until doOk or doCancel disposes it.
	  this.new AddDialog().setVisible(true);
  } 

  class  AddDialog  extends  JDialog{
      private static final long serialVersionUID = 4056557958548401992L;

      public  AddDialog(){
		  this.setTitle("添加曲线");
		  this.initDialog();
          this.setSize(new Dimension(220,100));
          this.setLocationRelativeTo(null); // Center dialog
		  this.setModal(true);
	  } 

	  private  void  initDialog(){
	      JPanel namePanel = new JPanel();
          JLabel nameLabel = new JLabel("曲线名称：");
          nameField = new StringTextField("",16);
          namePanel.setLayout(new FlowLayout(FlowLayout.LEADING));
          namePanel.add(nameLabel);
          namePanel.add(nameField);
		  JPanel buttonPanel = new  JPanel();
		  JButton okButton = new JButton("确定");
		  JButton cannelButton = new JButton("取消");
		  okButton.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e) {
				  doOk();
			  }
		  });
		  cannelButton.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e) {
				  doCancel();
			  }
		  });
		  buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
    	  buttonPanel.add(okButton);
    	  buttonPanel.add(cannelButton);
    	  JPanel contentPanel  =  new  JPanel();
		  contentPanel.setLayout(new BorderLayout());
		  contentPanel.add(namePanel, BorderLayout.NORTH);
		  contentPanel.add(buttonPanel, BorderLayout.CENTER);

		  this.getContentPane().add(contentPanel);
	  } 

	  private  void  doOk(){
		  // A repeated name is not listed again, but its map entry below is still replaced; adding
		  // "220KV" a second time resets it to white, width 1.0.
		  if(!nameVector.contains(nameField.getText())){
			  nameVector.add(nameField.getText());
			  ((DefaultListModel)(nameList.getModel())).addElement(nameField.getText());
		  }
		  // Every new or re-added curve starts white with width 1.0.
		  IncreaseCurveDataSet  set = new  IncreaseCurveDataSet();
		  set.setLineColor(Color.white);
		  set.setWidth(1.0);
	      linePropertiesMap.put(nameField.getText(), set);
		  // Selecting the name fires the list listener, which loads the new curve's values into
		  // the controls.
		  nameList.setSelectedValue(nameField.getText(), true);
		  this.dispose();
	  }

	  private  void  doCancel(){
		  this.dispose();
	  } 
  }

  class  AddBtnListener implements ActionListener{
	  public void actionPerformed(ActionEvent e) {
		  showAddDialog();
	  }
  }

  /**
   * Writes the chosen colour and width into the selected curve's shared map entry; nothing reaches
   * the container until checkInput runs.
   */
  class  ApplyBtnListener implements ActionListener{
	  public void actionPerformed(ActionEvent e) {
		  Object name = nameList.getSelectedValue();
		  if(null != name){
			  Color color = (Color)lineColorBtn.getSelectedItem();
		      IncreaseCurveDataSet  set  =  linePropertiesMap.get(name.toString());
		      set.setLineColor(color);
		      // Double.valueOf throws NumberFormatException on empty or non-numeric width text,
		      // and the entry keeps its old width.
		      set.setWidth(Double.valueOf(lineWidthField.getText()));
		  }
	  }
  }

  /**
   * Removes the selected name from the list model, the map and the vector; with nothing selected
   * it clears the controls and disables delete.
   */
  class  DelBtnListener implements ActionListener{
	  public void actionPerformed(ActionEvent e) {
	      int index = nameList.getSelectedIndex();
	      Object name = nameList.getSelectedValue();
	      if(index >= 0){
			  // For index 1 and up, the selection first moves to the previous entry, and the
			  // listener loads that curve's style before the removal.
			  nameList.setSelectedIndex(index - 1);
			  ((DefaultListModel)(nameList.getModel())).removeElement(name);
			  linePropertiesMap.remove(name);
	      }
	      // A negative index means nothing is selected.
	      if(index < 0){
              clear();
	          delBtn.setEnabled(false);
		  }
	      // The name is null only when nothing was selected, so the vector is left unchanged then.
	      if(name != null){
	          nameVector.remove(name.toString());
	      }
	  }
  }

  /**
   * Loads the selected curve's style into the controls and enables delete; with no selection it
   * blanks the controls and disables delete.
   */
  class  NameListSelectionListener implements ListSelectionListener{
	  public void valueChanged(ListSelectionEvent e) {
		  Object  name = nameList.getSelectedValue();
		  if(null != name){
			  delBtn.setEnabled(true);
			  IncreaseCurveDataSet set = linePropertiesMap.get(name.toString());
			  // A listed name with no map entry leaves the controls as they were.
			  if(set != null){
			      setLineProperties(set);
			  }
		  }
		  else{
			  clear();
			  delBtn.setEnabled(false);
		  }
	  }

	  /**
	   * Width is shown through String.valueOf, so a width of 1.0 appears as "1.0".
	   */
	  private void  setLineProperties(IncreaseCurveDataSet  set){
		  lineColorBtn.setSelectedItem(set.getLineColor());    
          lineWidthField.setText(String.valueOf(set.getWidth()));
	  }
  }
}
