/*
 * Builds a Swing editor for a pie chart's data settings: a list of section names with add and
 * remove buttons, two color pickers with an apply button that set the color range of the selected
 * section, and a text area for the SQL query. The names in the list and the PieColor entries in
 * dataList are two parallel collections, and the list's selected index is used directly as an
 * index into dataList. initData loads a PieDataProperty into the widgets and applyData writes the
 * SQL text and the list back. The add button opens a modal PopJDialog that appends a new section
 * to both collections.
 */
package chart.embeddablepanel.pie.propertyPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

public class DataPanel extends JPanel{

	private static final long serialVersionUID = -5035826460034211209L;
	private JPanel sLeftPanel;
	private JPanel sRightPanel;
	
	private JPanel sLeftTopPanel;
	private JPanel sLeftBottomPanel;
	private JList sNameList;
	private JButton sAdd;
	private JButton sRemove;
	
	private JPanel sRightTopPanel;
	private JPanel sRightTopPanelNorthPanel;
	private JPanel sRightTopPanelSouthPanel;
	private JPanel sRightBottomPanel;
	/**
	 * Shared by each PopJDialog; a Swing component has only one parent, so opening a new dialog
	 * moves this label into that dialog.
	 */
	private JLabel sPopupwindowLabel = new JLabel("条目名称：");
	/**
	 * Runs during field initialization while the field is still null, so the getter creates a new
	 * ColorComboBox and assigns it, and this assignment then stores that same object.
	 */
	private ColorComboBox sColorJComboBoxA=getColorJComboBoxA();
	private ColorComboBox sColorJComboBoxB=getColorJComboBoxB();
	private JButton sApplyButton;
	
	private JPanel bottomPanel;
	/**
	 * Backs sNameList directly; position i must name the same section as dataList.get(i), because
	 * mouseClickNameItem reads dataList by the selected index.
	 */
	private Vector<String> sNameVector;
	
	private JTextArea sqlArea;
	
	/**
	 * Replaced by the list object from initData and passed as-is to applyData, so edits made here
	 * act on the PieDataProperty's own list.
	 */
	private List<PieColor> dataList = new ArrayList<PieColor>();  //颜色区间数据源
	
	
	public DataPanel() {
		setLayout(new BorderLayout());
		add(initPanel(),BorderLayout.CENTER);
	}
	
	/**
	 * Called once by the constructor and must run before initData and the handlers, since it
	 * creates sNameVector, sNameList and sqlArea. Names and buttons go in the center, the color
	 * pickers and apply button on the east, and the SQL area along the bottom.
	 */
	public JPanel initPanel(){
		JPanel panel = new JPanel();
		JPanel centerPanel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		
		sNameVector = new Vector<String>();
	
		// JList(Vector) builds a model that reads the Vector in place and sends no change events,
		// which is why the handlers call updateUI after editing sNameVector.
		sNameList = new JList(sNameVector);
		sNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Fires for user clicks and also for setSelectedIndex or setSelectedValue calls made in
		// code.
		sNameList.addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(javax.swing.event.ListSelectionEvent e) {
				mouseClickNameItem(e);
				
			}
		});
		JScrollPane spname=new JScrollPane(sNameList);
		
		sLeftTopPanel = new JPanel();
		sLeftTopPanel.setBorder(new TitledBorder("扇区名字"));
		sLeftTopPanel.setLayout(new BorderLayout());
		sLeftTopPanel.add(spname,BorderLayout.CENTER);
		
		sAdd = new JButton("增加");
		sAdd.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				mouseClickAddButton(e);
			}
		});
		sRemove = new JButton("删除");
		sRemove.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				mouseClickRemoveButton(e);
			}
		});
		
		sLeftBottomPanel = new JPanel();
		sLeftBottomPanel.setLayout(new FlowLayout());
		sLeftBottomPanel.add(sAdd);
		sLeftBottomPanel.add(sRemove);
		
		sLeftPanel = new JPanel();
		sLeftPanel.setLayout(new BorderLayout());
		sLeftPanel.add(sLeftTopPanel,BorderLayout.CENTER);
		sLeftPanel.add(sLeftBottomPanel,BorderLayout.SOUTH);
		
		sRightTopPanelNorthPanel = new JPanel();
		sRightTopPanelNorthPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		sRightTopPanelNorthPanel.add(new JLabel("颜色区域：从"));
		sRightTopPanelNorthPanel.add(sColorJComboBoxA);
		
		sRightTopPanelSouthPanel = new JPanel();
		sRightTopPanelSouthPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		sRightTopPanelSouthPanel.add(new JLabel("          到"));
		sRightTopPanelSouthPanel.add(sColorJComboBoxB);
		
		sRightTopPanel = new JPanel();
		sRightTopPanel.setLayout(new BorderLayout());
		sRightTopPanel.add(sRightTopPanelNorthPanel,BorderLayout.NORTH);
		sRightTopPanel.add(sRightTopPanelSouthPanel,BorderLayout.CENTER);
		
		sApplyButton = new JButton("应用");
		sApplyButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				mouseClickApply(e);
			}
		});
		sRightBottomPanel = new JPanel();
		sRightBottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
		sRightBottomPanel.add(sApplyButton);
		
		sRightPanel = new JPanel();
		sRightPanel.setLayout(new BorderLayout());
		sRightPanel.add(sRightTopPanel,BorderLayout.NORTH);
		sRightPanel.add(sRightBottomPanel,BorderLayout.SOUTH);
		
		/**显示sql语句和自定义语句空间*/
		sqlArea = getSqlTA();
		JScrollPane sqlPane=new JScrollPane(sqlArea);
		
		bottomPanel=new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.setBorder(new TitledBorder("输入SQL语句"));
		bottomPanel.add(sqlPane);
		
	
		/**显示色彩选择空间*/
		panel.add(sLeftPanel,BorderLayout.CENTER);
		panel.add(sRightPanel,BorderLayout.EAST);
		
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(panel,BorderLayout.CENTER);
		centerPanel.add(bottomPanel,BorderLayout.SOUTH);
		
		return centerPanel;
	}
	
	
	/**
	 * Creates the area lazily on the first call, 5 rows by 60 columns with line wrapping; later
	 * calls return the same instance.
	 */
	public JTextArea getSqlTA(){
		if(this.sqlArea==null){
			sqlArea=new JTextArea(5,60);
			sqlArea.setLineWrap(true);
			sqlArea.setBorder(BorderFactory.createLineBorder(Color.gray.brighter()));
		}
		return sqlArea;
	}
	
	/**
	 * The list is passed by reference, not copied; setColorList on the data also puts each entry
	 * into its map keyed by section name.
	 */
	public void applyData(PieDataProperty data){
		data.setSql(sqlArea.getText());
		data.setColorList(dataList);
	}
	
	/**
	 * Needs initPanel to have run. Names are appended in list order, keeping row i of the JList
	 * aligned with dataList; selecting index 0 then fires mouseClickNameItem, which shows the
	 * first section's colors. With an empty list nothing is selected and the pickers keep their
	 * current values.
	 */
	public void initData(PieDataProperty data){
		sqlArea.setText(data.getSql());
		this.dataList = data.getColorList();
		if(this.dataList!=null&&this.dataList.size()>0){
			for(int i=0;i<dataList.size();i++){
				this.sNameVector.add(dataList.get(i).getSectionName());
			}
			this.sNameList.setSelectedIndex(0);
		}
	}
	
	 private ColorComboBox getColorJComboBoxA(){
    	if(this.sColorJComboBoxA == null){
    		this.sColorJComboBoxA = new ColorComboBox();
    	}
    	return this.sColorJComboBoxA;
    }
	 
	 private ColorComboBox getColorJComboBoxB(){
	    	if(this.sColorJComboBoxB == null){
	    		this.sColorJComboBoxB = new ColorComboBox();
	    	}
	    	return this.sColorJComboBoxB;
	    }
	  public static class PieColor implements Serializable{
		private static final long serialVersionUID = 1L;
		private String sectionName;
		private Color colorA;
		private Color colorB;
		 public PieColor(){
			 
		 }
		 
		 public PieColor(String sectionName,Color colorA ,Color colorB){
			 this.sectionName = sectionName;
			 this.colorA = colorA;
			 this.colorB = colorB;
		 }
		 public void setColorA(Color color){
			 this.colorA = color;
		 }
		 public void setColorB(Color color){
			 this.colorB = color;
		 }
		 
		 public Color getColorA(){
			 return this.colorA ;
		 }
		 public Color getColorB(){
			 return this.colorB;
		 }
		 public String getSectionName(){
			 return this.sectionName;
		 }
		 
		 public void setSectionName(String name){
			 this.sectionName = name;
		 }
	 }
	 
	 /**
	  * An index of -1, as after clearSelection, leaves the pickers unchanged; otherwise the
	  * PieColor at the same index in dataList supplies the two colors shown.
	  */
	 public void mouseClickNameItem(ListSelectionEvent e){
		 int index = this.sNameList.getSelectedIndex();
		 Color colorA=null;
		 Color colorB = null;
		 if(index>=0){
			 PieColor pc = dataList.get(index);
			 if(pc!=null){
				 this.sColorJComboBoxA.setSelectedItem(pc.getColorA());
				 this.sColorJComboBoxB.setSelectedItem(pc.getColorB());
			 }
		 }
	
	 }
	 
	  /**
	   * PopJDialog is modal, so setVisible blocks here until the dialog is disposed.
	   */
	  public void mouseClickAddButton(ActionEvent e){
		  new PopJDialog().setVisible(true);
	  }
	  
	  /**
	   * Matches by section name, not by index: every dataList entry whose name equals the selected
	   * value gets the two picked colors, which are cast from the pickers' selected items to
	   * Color.
	   */
	  public void mouseClickApply(ActionEvent e){
		  if(this.sNameList.getSelectedValue()!=null){
			  String s=this.sNameList.getSelectedValue().toString();
			  Color a=(Color)this.sColorJComboBoxA.getSelectedItem();
			  Color b=(Color)this.sColorJComboBoxB.getSelectedItem();
			  
			  Color colorA = null;
			  Color colorB = null;
			  for(PieColor pc:dataList){
				  System.out.println(pc);
				  if(pc.getSectionName().equals(s)){
					   pc.setColorA(a);
					   pc.setColorB(b);
				  }
			  }
			   
		  }
	  }
	  
	  /**
	   * Removes the matching name from the Vector, then matching entries from dataList, then moves
	   * the selection to the first row so the pickers show that section.
	   */
	  public void mouseClickRemoveButton(ActionEvent e){
		  if(this.sNameList.getSelectedValue()!=null){
			  String s=this.sNameList.getSelectedValue().toString();
			  this.sNameVector.remove(s);
			  for(int i=0;i<dataList.size();i++){
				  if(dataList.get(i).getSectionName().equals(s)){
					  dataList.remove(i);
				  }
			  }
			  this.sNameList.clearSelection();
			  this.sNameList.setSelectedIndex(0);
			  this.sNameList.updateUI();
		  }
		 
	  }
	  
	
	  class PopJDialog extends  JDialog {
		private static final long serialVersionUID = 7938965134280051297L;
		private JButton popupwindowConfirm = new JButton("确认");
		private JButton popupwindowCancel  = new JButton("取消");
		private JPanel popupwindow              = new JPanel();
		private JPanel popupwindowTopPanel      = new JPanel();
		private JPanel popupwindowButtomPanel   = new JPanel();
		private JTextField nameTextField      = new JTextField(10);
		public PopJDialog()
		{
		      setResizable(false);
		      setTitle ("添加扇区");
		      initPopJDialog();
		      setSize(250,150);
		      setLocationRelativeTo(null);
		      // DEFAULT_MODALITY_TYPE is application-modal, so other windows take no input while
		      // this dialog is open.
		      setModalityType(PopJDialog.DEFAULT_MODALITY_TYPE);

		}
		
		private void initPopJDialog()
		{
			popupwindow.setLayout(new BorderLayout());
			popupwindowTopPanel.setLayout(new FlowLayout());
			popupwindowTopPanel.add(sPopupwindowLabel);
			popupwindowTopPanel.add(nameTextField);
			
			popupwindowButtomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			popupwindowConfirm.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					mouseClickConfirmButton(e);
				}
			});
			popupwindowButtomPanel.add(popupwindowConfirm);
			popupwindowCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					mouseClickCanelButton(e);
				}
			});
			popupwindowButtomPanel.add(popupwindowCancel);
			
			popupwindow.add(popupwindowTopPanel,BorderLayout.NORTH);
			popupwindow.add(popupwindowButtomPanel,BorderLayout.SOUTH);
			this.setContentPane(popupwindow);
		}
		
		private void mouseClickConfirmButton(ActionEvent e){
			// The blank check uses the trimmed text but the untrimmed text is stored and compared,
			// so " A" and "A" count as different names.
			if(this.nameTextField!=null&&!this.nameTextField.getText().trim().equals("")){
				 String s= nameTextField.getText();
				 if(!sNameVector.contains(s)){
					 sNameVector.add(s);
					 this.nameTextField.setText(null);
					 
					 PieColor pc=new PieColor();
					 pc.setSectionName(s);
					 // New sections start with a white-to-black range until the user picks colors
					 // and applies them.
					 pc.setColorA(Color.white);
					 pc.setColorB(Color.black);
					 // dataList.add must come before setSelectedValue, because the selection fires
					 // mouseClickNameItem, which reads dataList at the new row's index.
					 dataList.add(pc);
					 
					 sNameList.setSelectedValue(s, true);
					 sNameList.updateUI();
					 this.dispose();
				 }else{
					 JOptionPane.showMessageDialog( this.getParent(), "扇区名称已经存在，不能重复添加" );
				 }
			}else{
				JOptionPane.showMessageDialog( this.getParent(), "扇区名称不能为空或空格" );
			}
		}
		private void mouseClickCanelButton(ActionEvent e){
			this.dispose();
		}
	}
}
