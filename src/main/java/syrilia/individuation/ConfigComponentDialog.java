/*
 * Modal dialog that lets the user move toolbar components between a hidden list on the left and a
 * shown list on the right, then optionally save the shown order as the toolbar's default in the
 * system preferences. The two Vectors given to the constructor are edited in place and returned by
 * the getters, so the caller reads the final arrangement from them after checking isOK. Every move
 * or reset mutates the vectors and then calls updateAllList so both JLists reload. The preference
 * key is the name from toolBar.getToolBarName().
 */
package syrilia.individuation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.SwingDialog;
import syrilia.SystemConfig;
import syrilia.UtilIcon;

/**
 * 个性化组件对话框[用于用户根据步骤一步步的设置]
 */

public class ConfigComponentDialog extends SwingDialog {

	/**
	 * Icons the cell renderer draws for entry types or tooltips it recognises; loaded by
	 * initAllIcon at the start of jbInit.
	 */
	private Icon  iconCombox ;
	private Icon  iconSeparate ;
	private Icon  iconUndo ;
	private Icon  iconRedo ;
	private Icon  iconShowCurrentLineWidth ;
	private Icon  iconCurrentLineWidth ;
	private Icon  iconColor ;


	private IndividuationToolBar toolBar;
	/**
	 * The caller's own vector objects: moves, the default reset and clearing all change what the
	 * caller holds.
	 */
	private Vector showComponents;
	private Vector hideComponents;

	private  Dimension size = new Dimension(430, 400);
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JButton OKbutton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton addButton = new JButton();
	private JButton removeButton = new JButton();
	private JList showList = new JList();
	private JList hideList = new JList();
	/**
	 * Read through isOK(): set true by OK or reset, false by cancel.
	 */
	private boolean isOK = false;
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JButton defaultButton = new JButton();
	private JButton resetButton = new JButton();

	/**
	 *  设置个性化组件的构造函数
	 * @param showList Vector   显示的组件集合
	 * @param hideList Vector   隐藏的组件集合
	 * @param toolBar IndividuationToolBar   目标IndividuationToolBar对象
	 * @param parent JFrame  父窗口
	 */
	public ConfigComponentDialog(Vector showList, Vector hideList, IndividuationToolBar toolBar, JFrame parent) {
		// Modal, so a caller blocked in setVisible(true) resumes only once the dialog is disposed;
		// a failure in jbInit is only printed, leaving a partly built dialog.
		super(parent, true);
		this.showComponents = showList;
		this.hideComponents = hideList;
		this.toolBar=toolBar;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private void jbInit() throws Exception {
		this.setTitle("个性化组件配置对话框");
		initAllIcon();
		this.setResizable(false);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBounds(new Rectangle(8, 35, 171, 286));
		// Null layout: every child sits at the absolute bounds set here, and the fixed 430x400
		// size with setResizable(false) keeps those positions valid.
		this.getContentPane().setLayout(null);
		jScrollPane2.getViewport().setBackground(Color.white);
		jScrollPane2.setBounds(new Rectangle(243, 36, 171, 286));
		OKbutton.setBounds(new Rectangle(217, 336, 81, 28));
		OKbutton.setText("确定");
		OKbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKbutton_actionPerformed(e);
			}
		});
		cancelButton.setBounds(new Rectangle(308, 336, 81, 28));
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		addButton.setBounds(new Rectangle(188, 137, 47, 28));
		addButton.setText(">");
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		removeButton.setBounds(new Rectangle(187, 204, 47, 28));
		removeButton.setText("<");
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeButton_actionPerformed(e);
			}
		});
		jLabel1.setText("隐藏列表");
		jLabel1.setBounds(new Rectangle(8, 9, 165, 22));
		jLabel2.setText("显示列表");
		jLabel2.setBounds(new Rectangle(243, 10, 165, 22));
		defaultButton.setBounds(new Rectangle(35, 335, 81, 28));
		defaultButton.setText("默认");
		defaultButton.setToolTipText("定义为显示全部已定义组件");
		defaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				defaultButton_actionPerformed(e);
			}
		});

		resetButton.setBounds(new Rectangle(126, 336, 81, 28));
		resetButton.setText("重置");
		resetButton.setToolTipText("重置缺省风格为未定义");
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetButton_actionPerformed(e);
			}
		});

		this.getContentPane().add(removeButton, null);
		this.getContentPane().add(addButton, null);
		this.getContentPane().add(jScrollPane2, null);
		this.getContentPane().add(jScrollPane1, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(jLabel1, null);
		this.getContentPane().add(defaultButton, null);
		this.getContentPane().add(resetButton, null);
		this.getContentPane().add(OKbutton, null);
		this.getContentPane().add(cancelButton, null);
		jScrollPane1.getViewport().add(hideList);
		jScrollPane2.getViewport().add(showList);
		showList.setCellRenderer(new CustomListCellRender());
		hideList.setCellRenderer(new CustomListCellRender());
		showList.setListData(showComponents);
		hideList.setListData(hideComponents);
		setSize(size);
	}

  /**
   * 重置按钮事件
   * @param e ActionEvent
   */
  protected void resetButton_actionPerformed(ActionEvent e) {
	// Restores the full default component set, then stores an empty string under the toolbar name,
	// the same value exportConfigFile writes for an empty shown list.
	defaultButton_actionPerformed(e);
	//重置首选项配置
	String toolBarName=toolBar.getToolBarName();
	SystemConfig.getSystemPreferences().put(toolBarName,"");

    isOK=true;
	this.dispose();
  }

  private void initAllIcon(){
	iconCombox=UtilIcon.createIcon("combox.gif");
	iconSeparate=UtilIcon.createIcon("separate.gif");
	iconRedo=UtilIcon.createIcon("REDO.gif");
	iconUndo=UtilIcon.createIcon("UNDO.gif");
	iconShowCurrentLineWidth=UtilIcon.createIcon("showcurrentlinewidth.gif");
	iconColor=UtilIcon.createIcon("currentcolor.gif");
	iconCurrentLineWidth=UtilIcon.createIcon("currentlinewidth.gif");
  }

	/**
	 * 更新所有列表框
	 */
	private void updateAllList() {
		// The vectors were edited directly and send no change events, so passing them again makes
		// each JList build a new model and repaint.
		showList.setListData(showComponents);
		hideList.setListData(hideComponents);
	}


	/**
	 * 添加选中组件到隐藏列表中
	 */
	private void addToHideList() {
		// Moves the shown-list selection into the hidden list. The hidden list's selected index is
		// the insertion point and every item goes in at that same index, so a multi-selection
		// lands reversed: moving A, B at index 2 puts A at 2, then B at 2 pushes A to 3. With no
		// hidden selection (-1) items are appended in order.
		Object[] selectedValues = showList.getSelectedValues();
		int index = hideList.getSelectedIndex();
		if (selectedValues != null && selectedValues.length > 0) {
			for (int i = 0; i < selectedValues.length; i++) {
				showComponents.remove(selectedValues[i]);
				if (index == -1)  hideComponents.add(selectedValues[i]);
				else hideComponents.add(index, selectedValues[i]);
			}
			updateAllList();
			// After appending, the first moved item is selected and scrolled into view; after
			// inserting, the insertion index is reselected, which now holds the last moved item.
			if(index==-1)     hideList.setSelectedValue(selectedValues[0], true);
			else  hideList.setSelectedIndex(index);
		}
	}



	/**
	 * 添加选中组件到显示列表中
	 */
	private void addToShowList() {
		// Mirror of addToHideList: selected hidden items go into showComponents at the shown
		// list's selected index, or at the end when nothing is selected there.
		Object[] selectedValues = hideList.getSelectedValues();
		int index = showList.getSelectedIndex();
		if (selectedValues != null && selectedValues.length > 0) {
			for (int i = 0; i < selectedValues.length; i++) {
				hideComponents.remove(selectedValues[i]);
				if (index == -1) showComponents.add(selectedValues[i]);
				else showComponents.add(index, selectedValues[i]);
			}
			updateAllList();
			if(index==-1) showList.setSelectedValue(selectedValues[0], true);
			else  showList.setSelectedIndex(index);
		}

	}



	private void OKbutton_actionPerformed(ActionEvent e) {
		// If checkTitleValid returns false the dialog just closes with isOK true and nothing is
		// saved; otherwise only a Yes to the confirmation writes the arrangement to preferences.
		if(!IndividuationToolBar.checkTitleValid(showComponents)){
			  isOK = true;
			  this.dispose();
		}else{
		  isOK = true;
		  int planvall=JOptionPane.showConfirmDialog(ConfigComponentDialog.this,"您是否将该风格设置为缺省风格？","警告",
												   JOptionPane.YES_NO_OPTION,
												   JOptionPane.WARNING_MESSAGE);
		  if(planvall==JOptionPane.YES_OPTION){
			this.exportConfigFile();
		  }
		  this.dispose();
		}

	}

  /**
   * 导出该样式设置到系统设置表格中
   */
  private void exportConfigFile() {
	//获取工具名称
	String toolBarName=toolBar.getToolBarName();
	// One title per shown component in list order, each followed by a newline: titles X and Y give
	// X, newline, Y, newline; an empty shown list stores an empty string.
	StringBuffer sdata=new StringBuffer();
	for(int i=0;i<showComponents.size();i++){
	  sdata.append(IndividuationToolBar.getTitleByType(showComponents.get(i))).append("\n");
	}
	SystemConfig.getSystemPreferences().put(toolBarName,sdata.toString());
  }

  private void cancelButton_actionPerformed(ActionEvent e) {
		// Cancel leaves isOK false, but moves already made have changed the caller's vectors.
		isOK = false;
		this.dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	private void addButton_actionPerformed(ActionEvent e) {
		addToShowList();
	}

	private void removeButton_actionPerformed(ActionEvent e) {
		addToHideList();
	}

	public Vector getShowComponentsVector() {
		return showComponents;
	}

	public Vector getHideComponentsVector() {
		return hideComponents;
	}

	/**
	 * 设置显示全部已定义组件
	 * @param e ActionEvent
	 */
	void defaultButton_actionPerformed(ActionEvent e) {
		// Empties both vectors and refills the shown one with every component from
		// getDefaultAllComponents in that order, so the hidden list ends empty; preferences are
		// not touched here.
		Vector toolBarAllavailableComps=toolBar.getDefaultAllComponents();
		hideComponents.clear();
		showComponents.clear();
		for(int i=0;i<toolBarAllavailableComps.size();i++){
		  showComponents.add(toolBarAllavailableComps.get(i));
		}
		updateAllList();
	}



	/**
	 * One panel instance renders every cell; each call overwrites text, icon, colours and border,
	 * so nothing from a previous cell carries over.
	 */
	private class CustomListCellRender extends JPanel implements ListCellRenderer {
		private JLabel iconLabel = new JLabel();
		private JLabel textLabel = new JLabel();
		private Border normalBorder = BorderFactory.createEmptyBorder();
		private Border selectBorder = BorderFactory.createLineBorder(Color.black, 1);

		public CustomListCellRender() {
			// Row height fixed at 25 pixels; the width is whatever getWidth() reports before the
			// panel has been laid out.
			Dimension size = new Dimension(getWidth(),25);
			this.setSize(size);
			setPreferredSize(size);
			setMinimumSize(size);
			setMaximumSize(size);
			this.setLayout(new BorderLayout());
			this.add(iconLabel, BorderLayout.WEST);
			this.add(textLabel, BorderLayout.CENTER);
			iconLabel.setHorizontalAlignment(JLabel.LEFT);
			textLabel.setHorizontalAlignment(JLabel.RIGHT);
			EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140));
			// Replaced by selectBorder or normalBorder on every render call.
			setBorder(etchedBorder);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			this.setOpaque(true);
			//按钮类型的组件
			if(value instanceof JButton){
			  JButton jb=(JButton)value;
			  // Tooltip is preferred as the label text, falling back to the button text; the
			  // tooltip 颜色 swaps in the stored colour icon.
			  String tip=jb.getToolTipText();
			  if(tip!=null){
				textLabel.setText(tip);
			  }else{
				textLabel.setText(jb.getText());
			  }
			  iconLabel.setIcon(jb.getIcon());
			  if(tip!=null&&tip.trim().equals("颜色"))iconLabel.setIcon(iconColor);
			}
			else if (value instanceof JLabel) {
			  JLabel jl=(JLabel)value;
			  String tip=jl.getToolTipText();
			  if(tip==null)tip=jl.getText();
			  textLabel.setText(tip);
			  iconLabel.setIcon(jl.getIcon());
			  // A tooltip of 显示线宽 gets the stored line-width display icon instead of the label's
			  // own.
			  if(tip.equals("显示线宽"))iconLabel.setIcon(iconShowCurrentLineWidth);
			}else if (value instanceof JScrollPane) {
			  JScrollPane jl=(JScrollPane)value;
			  String tip=jl.getToolTipText();
			  textLabel.setText(tip);
			  iconLabel.setIcon(null);
			  if(tip!=null&&jl.getToolTipText().trim().equals("当前线宽"))iconLabel.setIcon(iconCurrentLineWidth);
			}
			else if (value instanceof JComboBox) {
			  JComboBox jl=(JComboBox)value;
			  textLabel.setText(jl.getToolTipText());
			  iconLabel.setIcon(iconCombox);
			}
			else if (value instanceof JToggleButton ) {
			  JToggleButton jl=(JToggleButton)value;
			  textLabel.setText(jl.getToolTipText());
			  iconLabel.setIcon(jl.getIcon());
			}
			else if (value instanceof JToolBar.Separator ) {
			  textLabel.setText("分割符");
			  iconLabel.setIcon(iconSeparate);
			}else
			if (value instanceof JPanel){
			  JPanel jp=(JPanel)value;
			  String tip=jp.getToolTipText();
			  textLabel.setText(tip);
			  if(tip!=null){
				// Only the tooltips 恢复 and 撤销 get an icon; every other panel is shown without one.
				if(tip.trim().equals("恢复"))iconLabel.setIcon(iconUndo);
				else if(tip.trim().equals("撤销"))iconLabel.setIcon(iconRedo);
				else iconLabel.setIcon(null);
			  }else{
				iconLabel.setIcon(null);
			  }

			}
			else if (value instanceof JComponent) {
			  JComponent jl=(JComponent)value;
			  String tip=jl.getToolTipText();
			  textLabel.setText(tip);
			  iconLabel.setIcon(null);
			}
			else {
			  textLabel.setText("未知类型组件");
			  iconLabel.setIcon(null);
			}
			// Selected rows get white text on the desktop system colour with a 1-pixel black
			// border; others black text on white with an empty border.
			if (isSelected) {
				textLabel.setForeground(Color.white);
				setBackground(SystemColor.desktop);
				setBorder(selectBorder);
			} else {
				textLabel.setForeground(Color.black);
				setBackground(Color.white);
				setBorder(normalBorder);
			}
			return this;
		}

	}
}
