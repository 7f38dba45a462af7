/*
 * Swing panel for editing the parts of one figure element: it lists them and lets the user insert
 * a copy, edit, delete and reorder them. The constructor takes the first selected figure and its
 * id, builds the layout, then calls addList. addList finds the FigElement with that id on the
 * current flat, stores its part Vector in elementPart and fills the JList with one DisplayElement
 * per part. Each button handler changes elementPart at the list's selected index and then calls
 * addList again, so list row j keeps matching part j.
 */
package syrilia.picture;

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
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.util.KeySet;
import syrilia.util.KeySetDialog;

import uiframework.tools.ImagePool;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class ModifyLinkElementPanel extends UIPlainDialogPanel{

	/**
	 * First selected figure, also passed to the KeySet dialog.
	 */
	private Fig fig;
	private BaseFrame _baseFrame;
	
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
	 * 图元部件
	 */ 
	private Vector elementPart; 
	/**
	 * 图元ID
	 */ 
	private long elementID;

	/**
	 * Expects at least one selected figure; only the first one is edited.
	 */
	public ModifyLinkElementPanel(BaseFrame baseFrame) {
		
		_baseFrame = baseFrame;
		fig = (Fig)_baseFrame.drawPanel.getManager().getSelectManager().
		getSelectedFigs().get(0);
		elementID = fig.getId();

		// Layout must exist before addList, because addList writes into elementList.
		initialize();
		addList();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(319, 225));
		this.add(getButtonPanel(), BorderLayout.EAST);
		this.add(getListPanel(), BorderLayout.CENTER);
	}


	private JPanel getListPanel() {
		if (listPanel == null) {
			listPanel = new JPanel();
			listPanel.setLayout(new BorderLayout());
			listPanel.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return listPanel;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getElementList());
		}
		return jScrollPane;
	}

	private JList getElementList() {
		if (elementList == null) {
			elementList = new JList();
		}
		return elementList;
	}

	/**
	 * Rows 0 with one column lets the grid grow one row per button, stacking insert, edit, delete,
	 * up and down vertically.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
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

	private JButton getInsertButton() {
		if (insertButton == null) {
			insertButton = new JButton();
			insertButton.setText("插入");
			insertButton.setIcon(ImagePool.getImageIcon("/syrilia/images/new.gif"));
			insertButton.setToolTipText("在选中的属性后面插入一条记录");
			insertButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// getSelectedIndex gives -1 when nothing is selected, and isSelectedIndex(-1)
					// is false, so the handler returns.
					int i = elementList.getSelectedIndex();

					if(!elementList.isSelectedIndex(i)){
						return;
					}
					
					// KeySet rows cannot be copied.
					if(elementPart.get(i) instanceof KeySet){
						return;
					}
					else{
						ElementPartBase basePart = (ElementPartBase)elementPart.get(i);
						// A type code 1 part is kept single, so the user gets a message instead of
						// a copy.
						if(basePart.getTypeCode() == 1){
							// 动态格式化域唯一，不能插入
							JOptionPane.showMessageDialog(getParentComponent(), "动态格式化域只能唯一","警告",JOptionPane.INFORMATION_MESSAGE);
						}
						else {
							Object copy = basePart.clone();
							// Inserting at i pushes the original down one, e.g. for i = 2 the copy
							// takes index 2 and the original moves to 3.
							elementPart.insertElementAt(copy, i);
							addList();
						}
					}
				}

			});

		}
		return insertButton;
	}


	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText("删除");
			deleteButton.setToolTipText("删除当前选中的记录");
			deleteButton.setIcon(ImagePool.getImageIcon("/syrilia/images/delete.gif"));
			deleteButton.addActionListener(new ActionListener() {       
				public void actionPerformed(ActionEvent e) {
					int i = elementList.getSelectedIndex();
					if(!elementList.isSelectedIndex(i)){
						return;
					}
					elementPart.removeElementAt(i);
					// The list is cleared here because the loop below may drop the emptied
					// FigElement, after which addList no longer finds it and would leave the old
					// rows showing.
					if(elementPart.size() == 0){
						elementList.setListData(new Vector());
					}
					
					ArrayList figElements = _baseFrame.getDrawPanel().getManager().
					getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements();
					
					// FigElements left with no parts are removed from the current flat.
					for(int j = 0; j < figElements .size(); j++){
						FigElement figElement = (FigElement)figElements.get(j);
						if(figElement.getElementPart().size() == 0){
							figElements.remove(figElement);
						}
					}
					
					
					addList();
				}
			});

		}
		return deleteButton;
	}


	private JButton getUpButton() {
		if (upButton == null) {
			upButton = new JButton();
			upButton.setText("上移");
			upButton.setIcon(ImagePool.getImageIcon("/syrilia/images/moveup.gif"));
			upButton.setToolTipText("将当前选中的记录上移一位");
			upButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int i = elementList.getSelectedIndex();
					
					// Row 0 cannot move up; -1 (no selection) passes this test and is stopped by
					// the next check.
					if(i == 0){
						return;
					}

					if(!elementList.isSelectedIndex(i)){
						return;
					}
					ElementPartBase p1 = (ElementPartBase)elementPart.get(i);
					
					elementPart.remove(i);
					
					// Remove then insert at i - 1 swaps with the row above, e.g. i = 3 moves to 2
					// and the old row 2 moves to 3.
					elementPart.insertElementAt(p1, i - 1);
					
					// setListData in addList installs a new model, which clears the selection, so
					// the user must select again before the next move.
					addList();

				}

			});
		}
		return upButton;
	}


	private JButton getDownButton() {
		if (downButton == null) {
			downButton = new JButton();
			downButton.setText("下移");
			downButton.setIcon(ImagePool.getImageIcon("/syrilia/images/movedown.gif"));
			downButton.setToolTipText("将当前选中的记录下移一位");
			downButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int i = elementList.getSelectedIndex();

					// The last row cannot move down; on an empty list size() - 1 is -1, which also
					// matches no selection and returns.
					if(i == elementPart.size() - 1){
						return;
					}

					if(!elementList.isSelectedIndex(i)){
						return;
					}

					ElementPartBase p1 = (ElementPartBase)elementPart.get(i);

					elementPart.remove(i);
					// Mirror of the up move: the part at i ends at i + 1.
					elementPart.insertElementAt(p1, i + 1);
					addList();

				}

			});

		}
		return downButton;
	}


	private JButton getEditButton() {
		if (editButton == null) {
			editButton = new JButton();
			editButton.setText("修改");
			editButton.setIcon(ImagePool.getImageIcon("/syrilia/images/fileProperty.gif"));
			editButton.setToolTipText("修改当前选中的记录");
			editButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					int i = elementList.getSelectedIndex();

					if(!elementList.isSelectedIndex(i)){
						return;
					}

					// A KeySet row opens the KeySet dialog for the whole figure, not for the
					// single entry.
					if(elementPart.get(i) instanceof KeySet){
						KeySet keySet = (KeySet)elementPart.get(i);
						_baseFrame.keySetDialog = new KeySetDialog(_baseFrame, fig);
						_baseFrame.keySetDialog.centerShow();         
					}
					else{
						ElementPartBase basePart = (ElementPartBase) elementPart.get(i);
						// Only type code 3 parts have an editor here; other codes do nothing.
						if (basePart.getTypeCode() == 3) {
							DynamicConditionalAttribute attr = (DynamicConditionalAttribute) basePart;
							// The clone is taken before the dialog gets attr, so it still holds
							// the values from before editing.
							DynamicConditionalAttribute clone = (DynamicConditionalAttribute) basePart.
								clone();
							DCAEDialog dcaeDialog = new DCAEDialog(_baseFrame, "动态条件属性", true,
								_baseFrame, attr, false);

							// 取消时恢复修改前的副本
							if (dcaeDialog.isCanncel()) {
								// The clone replaces attr at the same index, leaving the list
								// order unchanged.
								elementPart.setElementAt(clone, i);
							}

						}

					}

				}

			});

		}
		return editButton;
	}

	


	/**
	 * Rebuilds the list from the current flat; if no FigElement has elementID, the list keeps its
	 * previous rows.
	 */
	void addList(){
		ArrayList figElements = _baseFrame.getDrawPanel().getManager().
		getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements();
		
		for(int i = 0; i < figElements.size(); i++){
			FigElement figElement = (FigElement)figElements.get(i);
			if(figElement.getId() == elementID){
				Vector v = new Vector();
				elementPart = figElement.getElementPart();
				// A separate counter per kind numbers each kind from 0, e.g. parts with codes [2,
				// KeySet, 2, 3] get labels 动态图形变换0_, ks0, 动态图形变换1_ and 动态条件属性0_, each followed by
				// the part's descr.
				int z = 0,m = 0,n = 0,u = 0;
				String name = null;
				for(int a = 0; a < elementPart.size(); a++){
					System.out.println(((ElementPartBase)elementPart.get(a)).getTypeCode());
				}
				//遍历图元部件
				for(int j = 0; j < elementPart.size(); j++){
					if(elementPart.get(j) instanceof KeySet){
						name = "ks" + m;
						m++;
					}
					else {
						ElementPartBase basePart = (ElementPartBase)elementPart.get(j);
						// 动态格式化域
						if (basePart.getTypeCode() == 1) {
							name = "动态格式化域" + z + "_" + basePart.getDescr();
							z++;
						}
						
						// 动态图形变换
						if(basePart.getTypeCode() == 2){
							name = "动态图形变换" + n + "_" + basePart.getDescr();
							n++;
						}
						
						//动态条件属性
						if(basePart.getTypeCode() == 3) {
							name = "动态条件属性" + u + "_"+ basePart.getDescr();
							u++;
						}
					}
				
						
					// Each row keeps its label together with the part it stands for.
					DisplayElement element = new DisplayElement(name,(ElementPartBase)elementPart.get(j));
					v.add(element);
				}
				// The renderer reads the DisplayElement objects put into v here.
				elementList.setListData(v);
				elementList.setCellRenderer(new OpenFileListRender());
				elementList.setForeground(Color.blue);
				elementList.setVisibleRowCount(8);
				break;
			}

		}
	}
	
	
	/**
	 * Renders a DisplayElement as an icon plus its label, using the list's colors for selected and
	 * unselected rows.
	 */
	class OpenFileListRender extends JLabel implements ListCellRenderer {
	  
		private Border lineBorder = BorderFactory.createLineBorder(Color.blue,2);
		private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		
		public OpenFileListRender() {
			// Opaque is needed for the background color to be painted.
			setOpaque(true);
		}
		
		public Component getListCellRendererComponent(JList list,
		Object value, 
		int index, 
		boolean iss, 
		boolean chf) {
			
			// With null, the label keeps the text and icon of the last row drawn.
			if(value != null){
				setIcon(UtilIcon.createIcon("cc2000a.gif"));
				setText( ((DisplayElement)value).getdisplayString());
			}

			if (iss) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			// The focused row gets a 2-pixel blue line; other rows get a 2-pixel empty border of
			// the same width, so the text does not shift when focus moves.
			if (chf) {
				setBorder( lineBorder );
			}
			else {
				setBorder( emptyBorder );
			}
			return this;
		}
	  
	  
			
			public String getName(Object elem) {
				
				return (String)((Object[])elem)[0]  ;
			}
  }


	/**
	 * Row value for elementList: the label shown by the renderer and the part behind it.
	 */
	class DisplayElement {
		
		String _displayString;
		
		ElementPartBase _elementPartBase;
		
		public DisplayElement(String displayString,
			ElementPartBase elementPartBase) {
			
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

	public String getTitlePanelContent() {
		return "请选择需要修改的项目";
	}

	public String getTitlePanelTitle() {
		return "修改图元动态条件属性";
	}
}
