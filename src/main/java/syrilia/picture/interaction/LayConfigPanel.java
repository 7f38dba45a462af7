/*
 * Shows the drawing panel's layers as rows in an editable table inside a plain dialog panel, and
 * writes the edited rows back as a new layer list. The constructor loads one row per existing
 * layer from the panel's manager before it builds the widgets, because the delete button reads the
 * row count when it is created. Users add, delete, rename and rescale rows and pick the current
 * layer by clicking its bulb cell. Apply and confirm both end in ok, which commits the open edit,
 * validates every row, rebuilds the layers and records an undoable edit action.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import syrilia.picture.BulbEditor;
import syrilia.picture.BulbRenderer;
import syrilia.picture.action.ActionEditLay;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class LayConfigPanel extends UIPlainDialogPanel{
	private JPanel contentPanel = null;
	private JPanel buttonPanel = null;
	private JButton newLayButton = null;
	private JButton delLayButton = null;
	private JPanel tablePanel = null;
	private JScrollPane tableScrollPane = null;
	private JTable dataTable = null;
	private MyTableModel model;

	
	private static final String[] names = {"是否当前层","层名称",
											"最大放大倍数","最小放大倍数","序号" };
	private Vector columnNames = new Vector();	// 表格列名
	private Vector dataVector = new Vector(); 	//表格表体数据
	/**
	 * Layers as last handed to the manager; column 4 of each row holds an index into this list,
	 * and it is replaced after each successful apply.
	 */
	private ArrayList layData;
	private DrawPanel drawPanel;
	
	
	/**
	 * getDataFromManager must run before initialize, since getDelLayButton sets its enabled state
	 * from dataVector's size.
	 */
	public LayConfigPanel(DrawPanel drawPanel) {
		super();
		this.drawPanel=drawPanel;
		getDataFromManager();
		initialize();
	}


	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(537, 261));
		this.add(getContentPanel(), BorderLayout.CENTER);
	}


	private JPanel getContentPanel() {
		if(contentPanel == null){
			contentPanel = new JPanel();
			contentPanel.setLayout(new BorderLayout());
			contentPanel.add(getButtonPanel(), BorderLayout.SOUTH);
			contentPanel.add(getTablePanel(), BorderLayout.CENTER);
		}
		return contentPanel;
	}

	private JPanel getButtonPanel() {
		if(buttonPanel == null){
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridBagLayout());
			buttonPanel.add(getNewLayButton(), new GridBagConstraints());
			buttonPanel.add(getDelLayButton(), new GridBagConstraints());
		}
		return buttonPanel;
	}


	private JButton getNewLayButton() {
		if(newLayButton == null){
			newLayButton = new JButton();
			newLayButton.setText("新建");
			newLayButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// A new row starts as not current, with empty name and scales that verify
					// rejects until filled, and "$" in column 4 to mark it as a layer with no old
					// counterpart.
					Object[] s = {new Boolean(false),"","","","$"};//规定row数组的长度与表格列数相同的时候
					model.addRow(s);
					dataTable.repaint();
					delLayButton.setEnabled(true);
				}
			});
		}
		return newLayButton;
	}

	private JButton getDelLayButton() {
		if(delLayButton == null){
			delLayButton = new JButton();
			delLayButton.setText("删除");
			if(dataVector.size()==1){
				delLayButton.setEnabled(false);
			}else{
				delLayButton.setEnabled(true);
			}
			delLayButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Ends any open cell edit first, so the row removal does not leave an editor
					// bound to a row that is gone.
					dataTable.editingStopped(new ChangeEvent(this));
					if(dataTable.getSelectedRow()>=0&&dataTable.getSelectedRow()<=dataTable.getRowCount()){
						model.removeRow(dataTable.getSelectedRow());
						// Deleting is disabled once one row is left; adding a row enables it
						// again.
						if(dataTable.getRowCount()==1){
							delLayButton.setEnabled(false);
						}
					}
				}
			});
		}
		return delLayButton;
	}

	private JPanel getTablePanel() {
		if(tablePanel == null){
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.weightx = 1.0;
			tablePanel = new JPanel();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.add(getTableScrollPane(),gridBagConstraints);
		}
		return tablePanel;
	}


	private JScrollPane getTableScrollPane() {
		if(tableScrollPane == null){
			tableScrollPane = new JScrollPane();
			tableScrollPane.setViewportView(getDataTable());
		}
		return tableScrollPane;
	}


	   //表格中的数据
		private JTable getDataTable() {
			if(dataTable == null){
				for(int i = 0;i < names.length;i++){
					columnNames.add(names[i]);
				}
				model = new MyTableModel(dataVector, columnNames);
				dataTable = new JTable(model);
				BulbEditor bulbEditor=new BulbEditor();
				BulbRenderer bulbRenderer=new BulbRenderer();
				
				dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				dataTable.getColumn("是否当前层").setCellRenderer(bulbRenderer);
				dataTable.getColumn("是否当前层").setCellEditor(bulbEditor);
				dataTable.addMouseListener(new MouseAdapter() {

					public void mousePressed(MouseEvent e) {
						// A press counts as a bulb click when its x falls within the first
						// column's preferred width plus 6 pixels of slack. For example, with a 75
						// pixel column, a press at x = 80 marks the selected row.
						int colWidth = dataTable.getColumn("是否当前层").getPreferredWidth();	
						if(e.getX() <= colWidth + 6){
							// Sets the selected row to true and every other row to false, so at
							// most one row is the current layer.
							for(int i=0;i<dataTable.getRowCount();i++){					
								Boolean ft;
								if(i==dataTable.getSelectedRow()){
									ft=Boolean.TRUE;
								}else{
									ft=Boolean.FALSE;
								}								
								dataTable.setValueAt(ft, i, 0);
							}
							dataTable.repaint();
						}
					}
				});
			}
			return dataTable;
		}
		
		public void getDataFromManager(){
			// Each row is current flag, name, max scale, min scale as text, and the layer's
			// position in layData. For example, the third layer gets "2" in column 4, which
			// setDataToArrayList later uses to find it again.
			layData=drawPanel.getManager().getAllExistFigLays();
			for(int i=0;i<layData.size();i++){
				FigLay lay=(FigLay) layData.get(i);
				Vector line = new Vector();
				line.add(new Boolean(lay.equals(drawPanel.getManager()
						.getLayManager().getCurrentFigLay())));
				line.add(lay.getName());
				line.add(String.valueOf(lay.getMaxZoomScale()));
				line.add(String.valueOf(lay.getMinZoomScale()));
				line.add(Integer.toString(i));
				dataVector.add(line);
			}
		}
	
		
		/**
		 * Stopping the cell editor first moves the value still being typed into the model, so
		 * verify and the rebuild see it.
		 */
		private void ok(){
			if(dataTable!=null){
				if(dataTable.getCellEditor()!=null){
					dataTable.getCellEditor().stopCellEditing();
		        }
			}
			if(verify()){
				setDataToArrayList();

			}
		}
		
		void setDataToArrayList(){
	
				ArrayList newLayList=new ArrayList();
				System.out.println(model.getDataVector());
				for(int i=0;i<model.getDataVector().size();i++){
					Vector v=model.getDataVector().get(i);
					// Column 4 tells old rows from new ones: rows loaded from the manager hold
					// their position in layData as text, while rows added with the new button hold
					// the "$" literal. For example, rows with "2", "$" and "0" build a list of the
					// third old layer, a fresh layer and the first old layer, in that order. Old
					// layers get a copy that keeps their flats and takes the new names and scales,
					// so layData keeps the old values for undo.
					if(v.get(4)!="$"){						
						int index=Integer.parseInt((String)v.get(4));
						FigLay lay=(FigLay)((FigLay)layData.get(index)).clone();
						lay.setFlats(((FigLay)layData.get(index)).getFlats());
						lay.setName((String)v.get(1));
						lay.setMaxZoomScale(Float.parseFloat((String)v.get(2)));
						lay.setMinZoomScale(Float.parseFloat((String)v.get(3)));
						newLayList.add(lay);
					}else{
						FigLay lay=new FigLay(drawPanel,(String)v.get(1));
						lay.setName((String)v.get(1));
						lay.setMaxZoomScale(Float.parseFloat((String)v.get(2)));
						lay.setMinZoomScale(Float.parseFloat((String)v.get(3)));
						newLayList.add(lay);
					}				
					// Renumbers column 4 to the row's position in the new list, which becomes
					// layData below, so a later apply maps rows to the right layers. Rows "2",
					// "$", "0" become "0", "1", "2".
					v.set(4,Integer.toString(i));
				}
				// Order matters here: the manager gets the new list before jumping to the current
				// layer and resizing the buffered image. The action keeps the old layData and the
				// new list for undo, and only then does layData take the new list.
				drawPanel.getManager().setFigLays(newLayList);
				drawPanel.getManager().jumpToLay(getFigLayIndex());
				drawPanel.getManager().getRedrawManager().changeBufferedImageSize();
				drawPanel.getManager().getActionManager().addAction(
					new ActionEditLay(drawPanel.getManager().getSelectedFigs(),
							drawPanel.getManager().getUnselectedFigs(),layData,newLayList));
				layData=newLayList;
				drawPanel.repaint();
			
		}
		
		/**
		 * Returns the last row whose flag is true, or 0 when no row is flagged, so with no current
		 * layer chosen the first layer becomes current.
		 */
		public int getFigLayIndex(){
			int index = 0;
			for(int i = 0; i < dataVector.size();i++){
				Boolean b = (Boolean)((Vector)dataVector.get(i)).get(0);
				if(Boolean.TRUE.equals(b)){
					index = i;
				}
			}
			return index;
		}
		
		/**
		 * Returns false at the first empty name, empty scale, unparsable scale or out of range
		 * pair, each after one warning dialog. Name clashes and lengths over 20 characters are
		 * checked only against later rows and are all reported before the loop goes on, which then
		 * returns false.
		 */
		private boolean verify() {
			boolean result = true;
			Object mf = null;
			String pinpai = "警告";
			if(model.getDataVector().size()==0){
				JOptionPane.showMessageDialog(this,"至少有一个层!",pinpai,JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			
			for (int i = 0; i < model.getDataVector().size(); i++) {
				boolean nameEmpty = false;
				int nameIndex = 1;
				String name = dataTable.getValueAt(i, nameIndex).toString();
				Vector line = model.getDataVector().get(i);
				
				if(line.get(nameIndex).toString().equals("")){
					nameEmpty = true;
					JOptionPane.showMessageDialog(this,"请输入名称!",pinpai,JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
				if (nameEmpty == false) {
					boolean overLength = false;
					boolean nameEqual = false;
					// Compares this row's name with each later row, so every pair of rows is
					// tested once.
					if (i < model.getDataVector().size() - 1){
						for (int j = i + 1; j < model.getDataVector().size(); j++) {
							String str = dataTable.getValueAt(j, nameIndex)
									.toString();
							if (str.equals(name)) {
								nameEqual = true;
								result = false;
								JOptionPane.showMessageDialog(this,"层名称不能相同!",pinpai,JOptionPane.INFORMATION_MESSAGE);
							}else if(dataTable.getValueAt(j, nameIndex).toString().length()>20){
								overLength = true;
								result = false;
								JOptionPane.showMessageDialog(this,"层名称不可超过20个字符!",pinpai,JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
					if (nameEqual == false && overLength == false) {
						if (line.get(2).toString().equals("")
								|| line.get(3).toString().equals("")) {
							JOptionPane.showMessageDialog(this, "倍数不能为空!",
									pinpai, JOptionPane.INFORMATION_MESSAGE);
							return false;
						}
						float maxValue = 0;
						float minValue = 0;
						boolean formatError = true;
						try {
							maxValue = Float.parseFloat(line.get(2).toString());
							minValue = Float.parseFloat(line.get(3).toString());
						} catch (Exception e) {
							formatError = false;
							JOptionPane.showMessageDialog(this, "输入格式错误!",
									pinpai, JOptionPane.INFORMATION_MESSAGE);
							return false;
						}
						if (formatError) {
							// Scales must satisfy min < max, max ≤ 100 and min ≥ 0.01. For
							// example, max "5" and min "0.5" pass; max "0.5" and min "0.5" fail
							// the first test; and max "200" fails the range test.
							if (maxValue <= minValue) {
								JOptionPane.showMessageDialog(this,
										"最大倍数小于最小倍数!", pinpai,
										JOptionPane.INFORMATION_MESSAGE);
								return false;
							}
							if (maxValue > 100 || minValue < 0.01) {
								JOptionPane.showMessageDialog(this,
										"缩放倍数应在0.01与100之间!", pinpai,
										JOptionPane.INFORMATION_MESSAGE);
								return false;
							}
						}
					}
				}
			}
			return result;
		}
		
		
		/**
		 * Wraps the shared row and column vectors; every column except the index column can be
		 * edited.
		 */
		class MyTableModel extends DefaultTableModel {
			public int getRowCount() {
				return super.getRowCount();
			}

			public int getColumnCount() {			// 获得表格的行列数
				return super.getColumnCount();
			}

	        public MyTableModel(Vector datas, Vector headers) {	// 表格构造函数
	             super.setDataVector(datas, headers);		
	        }
	        
	        public boolean isCellEditable(int row, int column) {	// 设置可编辑的单元
	        	boolean result=true;
	        	// Column 4 holds the hidden mapping to layData, so users cannot change which old
	        	// layer a row refers to.
	        	if(column==4){
	        		result=false;
	        	}
	            return result;
	        }
	       
	        public String getColumnName(int column){		// 获取列名
	        	return (String)columnNames.get(column);
	        }
	        
	        public Class getColumnClass(int column) {  	// 获取单元格的类
	        	// Takes the class from the first row's value, so column 0 reports Boolean, which
	        	// picks the bulb renderer and editor, and the others report String. It needs at
	        	// least one row.
	        	return getValueAt(0,column).getClass();	
	        }
	        
	        public void setValueAt(Object value, int row, int column) {// 设置表格的内容值
	             super.setValueAt(value, row, column);
	        }
		}


		@Override
		public void applyActionProformed(ActionEvent e) {
			ok();
		}
		
		@Override
		public void confirmActionProformed(ActionEvent e) {
			// The superclass confirm handling runs before ok, so it happens even when verify
			// fails.
			super.confirmActionProformed(e);
			ok();

		}


		@Override
		public String getTitleAddtionalInfo() {
			return super.getTitleAddtionalInfo();
		}


		@Override
		public String getTitlePanelContent() {
			return super.getTitlePanelContent();
		}


		@Override
		public String getTitlePanelTitle() {
			return super.getTitlePanelTitle();
		}
}
