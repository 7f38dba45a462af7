/*
 * Lets the user manage a list of conditional display rules, each a DynamicShowBean, for the one
 * figure selected in the editor or, when not exactly one figure is selected, for the project-wide
 * dynamic show manager. The rules are copied into a Vector that backs a JList. Add, edit, delete,
 * up and down act on that Vector and then hand a fresh ArrayList copy back to the figure or the
 * manager, so the owner sees a change only after each action finishes. Adding and editing share
 * one lazily built form shown in a second, non-modal dialog. The form is filled from
 * currentDyBean, read back into a new bean on confirm, checked for required fields and duplicate
 * names, and then stored.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.StaticFinals;

/**
 * 自定义动态显示编辑
 * 
 */
public class DynamicShowDialog extends JDialog {
	private static final long serialVersionUID = -6231352342467855600L;
	/**
	 * Source of the drawing manager; the initial load and every write-back go through its draw
	 * panel.
	 */
	private BaseFrame baseFrame;
	private JPanel jPanelAction = new JPanel();
	private JList dyShowConditionAllList = new JList();
	/**
	 * Set only in initData; when non-null every change is written to this figure, otherwise to the
	 * project-level dynamic show manager.
	 */
	private Fig selectedFig = null;			//当前选中的图元
	private String selFigInfo = null;		//当前选中的图元信息
	/**
	 * Working copy shown by the JList; its order is the order handed back to the owner.
	 */
	private Vector<DynamicShowBean> dyShowBeansData = new Vector<DynamicShowBean>();		//动态显示数据
	/**
	 * Bean whose values fill the form; in edit mode it is the list entry itself, which
	 * editDyShowData later looks up to find the slot to replace.
	 */
	private DynamicShowBean currentDyBean = null;		//正在编辑的动态显示
	private DynamicShowBean selectedListBean = null;	//选中的列表中的图元属性
	private JButton addButton = new JButton();
	private JButton deleteButton = new JButton();
	private JButton editButton = new JButton();
	private JButton upButton = new JButton();
	private JButton downButton = new JButton();
	private JButton helpButton = new JButton();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	// 动态编辑部分的组件
	private JPanel editorConditionPanel = null;		// 图元属性编辑面板
	/**
	 * Created inside getEditConditionPanel, like the condition area below, so both stay null until
	 * that method has run.
	 */
	private JTextField dyShowNameText = null;		// 动态名称
	private JTextArea conditonTextArea = null;		// 动态条件编辑区域
	/**
	 * Created on the first add or edit and reused after that, so its title keeps the text chosen
	 * at that time.
	 */
	private JDialog editConditionDialog = null;		// 动态描述属性编辑窗口
	private JButton okButton = new JButton();
	private JButton canelButon = new JButton();
	/**
	 * Set by the add or edit handler before the form is shown; okButton reads it to pick the
	 * duplicate check and the store step.
	 */
	private boolean isAdd = true;			 //添加 或编辑动态
	/**
	 * Lets the edit-mode duplicate check skip entries that still carry the name being edited.
	 */
	private String oldDyShowName = null;	 //原先的动态名称(在编辑时给出)
	
	//颜色相关
	private JLabel lineColorL = new JLabel("    线色:");
	/**
	 * Each colour row pairs a list radio with a combo and a pick radio with a ColorButton; the
	 * group makes the two radios exclusive.
	 */
	private ButtonGroup lineColorBtnGroup = new ButtonGroup();
	private JRadioButton lineColorListRbt = new JRadioButton();
	private JComboBox lineColorList = new JComboBox();
	private JRadioButton lineColorSelRbt = new JRadioButton();
	private JButton lineColorSelBtn = new ColorButton(" ");
	
	private JLabel fillColorL = new JLabel("  填充色:");
	private ButtonGroup fillColorBtnGroup = new ButtonGroup();
	private JRadioButton fillColorListRbt = new JRadioButton();
	private JComboBox fillColorList = new JComboBox();
	private JRadioButton fillColorSelRbt = new JRadioButton();
	private JButton fillColorSelBtn = new ColorButton(" ");
	
	private JLabel upColorL = new JLabel("闪烁亮色:");
	private ButtonGroup upColorBtnGroup = new ButtonGroup();
	private JRadioButton upColorListRbt = new JRadioButton();
	private JComboBox upColorList = new JComboBox();
	private JRadioButton upColorSelRbt = new JRadioButton();
	private JButton upColorSelBtn = new ColorButton(" ");
	
	private JLabel downColorL = new JLabel("闪烁暗色:");
	private ButtonGroup downColorBtnGroup = new ButtonGroup();
	private JRadioButton downColorListRbt = new JRadioButton();
	private JComboBox downColorList = new JComboBox();
	private JRadioButton downColorSelRbt = new JRadioButton();
	private JButton downColorSelBtn = new ColorButton(" ");
	
	private JLabel isTwinklingL = new JLabel("是否闪烁:");
	private JCheckBox isTwinklingCbx = new JCheckBox();
	
	private JLabel tklFrequencyL = new JLabel("闪烁间隔: ");
	/**
	 * Made read-only when the form is built, so it only shows the interval of the bean being
	 * edited, and the saved value comes from parsing this text.
	 */
	private JTextField tklFrequencyTf = new JTextField(6);
	private JLabel tklFrequencyUnitL = new JLabel("(ms)");
	
	private JLabel isFigVisible =  new JLabel("是否可见:");
	private JCheckBox isFigVisibleCbx = new JCheckBox();

	/**
	 * 图元动态显示编辑 构造函数
	 * @param frame Frame
	 * @param title String
	 * @param modal boolean
	 * @param baseFrame BaseFrame
	 */
	public DynamicShowDialog(Frame frame, String title, boolean modal,BaseFrame baseFrame) {
		// The dialog is sized to 450 by 250 and centred: on a 1920 by 1080 screen its corner lands
		// at (735, 415).
		super(frame, title, modal);
		this.baseFrame = baseFrame;
		Dimension dim = StartApplication.getCurrentScreenSize();
		this.setSize(450, 250);
		this.setLocation((dim.width - this.getWidth()) / 2,
				(dim.height - this.getHeight()) / 2);
		this.setResizable(false);
		// An exception while building the UI is only printed, and the dialog still becomes
		// visible.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shown last, after jbInit has loaded the data and built the panel; for a modal dialog
		// this call blocks until the dialog is closed.
		this.setVisible(true);
	}
	
	/**
	 * 图元动态显示编辑 构造函数
	 * @param frame Frame 画素编辑器窗口(BaseFrame)
	 * @param title String
	 * @param modal boolean
	 */
	public DynamicShowDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// The owner frame doubles as the BaseFrame, so passing any other kind of Frame fails here
		// with a ClassCastException.
		this.baseFrame = (BaseFrame) frame;
		Dimension dim = StartApplication.getCurrentScreenSize();
		this.setSize(450, 250);
		this.setLocation((dim.width - this.getWidth()) / 2,
				(dim.height - this.getHeight()) / 2);
		this.setResizable(false);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setVisible(true);
	}

	/**
	 * 图元动态显示编辑界面初始化
	 */
	private void jbInit() {
		// 初始化数据
		initData();

		// initData has already run, so the list contents and the title match the chosen figure or
		// project before the buttons are wired.
		addButton.setText("添加");
		deleteButton.setText("删除");
		editButton.setText("编辑");
		upButton.setText("上移");
		downButton.setText("下移");
		helpButton.setText("帮助");

		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed(e);
			}
		});
		editButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editButton_actionPerformed(e);
			}
		});
		upButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upButton_actionPerformed(e);
			}
		});
		downButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downButton_actionPerformed(e);
			}
		});
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_actionPerformed(e);
			}
		});
		// 加载组件
		this.getContentPane().add(getEditComponent());
	}

	/**
	 * 初始化动态显示数据(选对象后显示本对象的动态显示属性，
	 * 没有选中对象的话则显示当前基础项目的动态显示属性)
	 */
	private void initData() {
		// Exactly one selected figure means per-figure editing; zero or several selected figures
		// fall back to the project-level list.
		if (baseFrame.getDrawPanel().getManager().getSelectedFigs().size() == 1) {
			this.selectedFig = (Fig) baseFrame.getDrawPanel().getManager()
					.getSelectedFigs().get(0);
			// This label goes into both this dialog's title and the edit dialog's title.
			this.selFigInfo = StaticFinals.getShapeName(selectedFig) +" (id = "+selectedFig.getId()+")";
			this.setTitle(super.getTitle()+" - "+this.selFigInfo);
			// Only the references are copied into the working Vector; the owner's list is later
			// replaced with a new copy rather than edited in place.
			for(DynamicShowBean bean : selectedFig.getDynamicShowBeans())
				dyShowBeansData.add(bean);
		}
		else{
			for(DynamicShowBean bean : baseFrame.getDrawPanel().getManager().getDynamicShowManager().getDynamicShowBeans())
				dyShowBeansData.add(bean);
		}
		dyShowConditionAllList.setListData(dyShowBeansData);
	}

	/**
	 * 图元动态显示编辑面板数据初始化
	 * @return JComponent 
	 */
	public JComponent getEditComponent() {
		jPanelAction.setLayout(gridBagLayout1);
		jPanelAction.setBorder(new TitledBorder(""));
		// No entry starts selected, so edit, delete and the move buttons do nothing until the user
		// picks one.
		dyShowConditionAllList.clearSelection();
		jScrollPane1.getViewport().add(dyShowConditionAllList);

		// Column 0 holds the scrolled list, spanning all six rows and taking all extra space;
		// column 1 stacks the six buttons one per row at their natural size.
		jPanelAction.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 6, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(-3, 5, 0, 0), 74, 36));
		jPanelAction.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 13, 0, 10), -1, 0));
		jPanelAction.add(deleteButton, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(6, 13, 0, 10), -1, 0));
		jPanelAction.add(editButton, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(6, 13, 0, 10), -1, 0));
		jPanelAction.add(upButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						6, 13, 0, 10), -1, 0));
		jPanelAction.add(downButton, new GridBagConstraints(1, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(6, 13, 0, 10), -1, 0));
		jPanelAction.add(helpButton, new GridBagConstraints(1, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(6, 13, 0, 10), -1, 0));
		return jPanelAction;
	}

	/**
	 * 添加按钮
	 * @param e ActionEvent
	 */
	void addButton_actionPerformed(ActionEvent e) {
		// 填充动态编辑组件
		JComponent component = getEditConditionPanel();
		//创建空的 动态基础数据
		currentDyBean = new DynamicShowBean();
		// The form must already exist, since this call writes into the name field and condition
		// area that getEditConditionPanel creates; a new bean fills the form with its default
		// values.
		initDynamicShowInfoForCurrDyBean();
		isAdd = true;
		showEditConditionDialog(component);
	}

	/**
	 * 编辑按钮
	 * @param e ActionEvent
	 */
	void editButton_actionPerformed(ActionEvent e) {
		// Without a selection nothing happens.
		if (dyShowConditionAllList.getSelectedIndex() != -1) {
			selectedListBean = (DynamicShowBean)dyShowConditionAllList.getSelectedValue();
			if(selectedListBean != null){
				//记录未修改前的 动态名称
				oldDyShowName = selectedListBean.getDyShowName();
				JComponent component = getEditConditionPanel();
				// The list entry itself becomes currentDyBean, which lets editDyShowData find its
				// slot on confirm.
				this.currentDyBean = selectedListBean;
				this.initDynamicShowInfoForCurrDyBean();
				isAdd = false;
				showEditConditionDialog(component);
			}
		}
	}

	/**
	 * 删除按钮
	 * @param e ActionEvent
	 */
	void deleteButton_actionPerformed(ActionEvent e) {
		// 选择删除一行
		if (dyShowConditionAllList.getSelectedIndex() != -1) {
			// 显示对话框
			int option = JOptionPane.showConfirmDialog(jPanelAction, "确定要删除?",
					"提示", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// 选择确定
			if (option == JOptionPane.OK_OPTION) {
				this.selectedListBean = (DynamicShowBean)dyShowConditionAllList.getSelectedValue();
				// deleteStateData removes by the list's current selection index, not by this bean.
				this.deleteStateData();
			}
		}
	}

	/**
	 * 上按钮
	 * @param e ActionEvent
	 */
	void upButton_actionPerformed(ActionEvent e) {
		// 选中的行
		int selectedRow = dyShowConditionAllList.getSelectedIndex();
		if (selectedRow != -1) {
			// 已经是第一行的情况，不进行任何操作
			if (selectedRow == 0)
				return;
			// The offset is always zero, so the list row maps straight to the Vector index:
			// selecting row 2 removes it and reinserts it at 1, swapping it with the entry above.
			int iStartRow = 0;
			// 上移
			DynamicShowBean selecedBean = dyShowBeansData.get(iStartRow + selectedRow);
			dyShowBeansData.remove(iStartRow + selectedRow);
			dyShowBeansData.insertElementAt(selecedBean, iStartRow + selectedRow - 1);
			// setListData installs a new model, and JList clears its selection when the model
			// changes, so the user must reselect before moving again.
			dyShowConditionAllList.setListData(dyShowBeansData);
			
			//将变化设置给当前所选图元
			if (this.selectedFig != null) {
				// A new ArrayList copy is handed over each time, so the owner's list takes on the
				// new order.
				selectedFig.setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
			}
			// 无图元被选中，则将对基础项目的动态显示属性进行同步设置
			else {
				baseFrame.getDrawPanel().getManager().getDynamicShowManager().setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
			}
		}
	}

	/**
	 * 下按钮
	 * @param e ActionEvent
	 */
	void downButton_actionPerformed(ActionEvent e) {
		// 选中的行
		int selectedRow = dyShowConditionAllList.getSelectedIndex();
		if (selectedRow != -1) {
			// With three entries, row 2 is the last one and nothing moves; row 1 would swap with
			// row 2.
			if (selectedRow >= (dyShowBeansData.size() - 1)) {
				// 选择的是最下面的条件
			} else {
				int iStartRow = 0;
				// 下移
				DynamicShowBean selecedBean = dyShowBeansData.get(iStartRow + selectedRow);
				dyShowBeansData.remove(iStartRow + selectedRow);
				dyShowBeansData.insertElementAt(selecedBean, iStartRow + selectedRow + 1);
				dyShowConditionAllList.setListData(dyShowBeansData);
				
				//将变化设置给当前所选图元
				if (this.selectedFig != null) {
					selectedFig.setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
				}
				// 无图元被选中，则将对基础项目的动态显示属性进行同步设置
				else {
					baseFrame.getDrawPanel().getManager().getDynamicShowManager().setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
				}
			}
		}
	}
	//帮助
	private void helpButton_actionPerformed(ActionEvent e) {
		// Explains the expression format that the condition area expects, with its variable naming
		// and required boolean result.
		StringBuffer sb = new StringBuffer();
		sb.append("  动态条件为java脚本的表达式，其变量为: v$value，value是域英文名称\n");
		sb.append("  表达式必须返回布尔值true或false。\n");
		sb.append("  例如：v$value > 0 或  v$value <= 0 \n");
		javax.swing.JOptionPane.showMessageDialog(jPanelAction, sb,"帮助",JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * 添加或编辑动态状态的编辑面板
	 * @return JComponent
	 */
	public JComponent getEditConditionPanel() {
		//已存在 不再创建
		if(this.editorConditionPanel != null){
			// Returning the cached panel keeps the colour-button and OK/cancel listeners from
			// being added again on later opens.
			return this.editorConditionPanel;
		}
		
		//设置颜色下拉框数据
		lineColorList.setModel(ColorBean.getColorList());
		// The combo models must be in place before initDynamicShowInfoForCurrDyBean looks up
		// colour indexes in them.
		fillColorList.setModel(ColorBean.getColorList());
		upColorList.setModel(ColorBean.getColorList());
		downColorList.setModel(ColorBean.getColorList());

		editorConditionPanel = new JPanel(new BorderLayout(0, 10));
		editorConditionPanel.setBorder(BorderFactory.createTitledBorder(""));

		// 颜色设置
		JPanel colorSetPanel = new JPanel();
		colorSetPanel.setBorder(BorderFactory.createTitledBorder("颜色和闪烁设置"));
		// Three rows of two cells hold, in order, the line, fill, flash-light and flash-dark
		// colour rows, then the flashing row and the visibility row.
		colorSetPanel.setLayout(new GridLayout(3,2));
		
		JPanel linePanel = new JPanel();
		lineColorBtnGroup.add(this.lineColorListRbt);
		lineColorBtnGroup.add(this.lineColorSelRbt);
		this.lineColorSelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens on the button's current colour; cancelling returns null and
				// leaves that colour unchanged.
				Color resColor = JColorChooser.showDialog(editorConditionPanel, "颜色选择", lineColorSelBtn.getBackground());
				if(resColor != null){
					// The button background is the stored colour itself: getDyBeanFromDyShowInfo
					// reads it back with getRGB.
					lineColorSelBtn.setBackground(resColor);
				}
			}
		});
		linePanel.add(lineColorL);
		linePanel.add(lineColorListRbt);
		linePanel.add(lineColorList);
		linePanel.add(lineColorSelRbt);
		linePanel.add(lineColorSelBtn);
		colorSetPanel.add(linePanel);

		JPanel fillPanel = new JPanel();
		fillColorBtnGroup.add(this.fillColorListRbt);
		fillColorBtnGroup.add(this.fillColorSelRbt);
		this.fillColorSelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color resColor = JColorChooser.showDialog(editorConditionPanel, "颜色选择", fillColorSelBtn.getBackground());
				if(resColor != null){
					fillColorSelBtn.setBackground(resColor);
				}
			}
		});
		fillPanel.add(fillColorL);
		fillPanel.add(fillColorListRbt);
		fillPanel.add(fillColorList);
		fillPanel.add(fillColorSelRbt);
		fillPanel.add(fillColorSelBtn);
		colorSetPanel.add(fillPanel);
		
		JPanel upPanel = new JPanel();
		upColorBtnGroup.add(this.upColorListRbt);
		upColorBtnGroup.add(this.upColorSelRbt);
		this.upColorSelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color resColor = JColorChooser.showDialog(editorConditionPanel, "颜色选择", upColorSelBtn.getBackground());
				if(resColor != null){
					upColorSelBtn.setBackground(resColor);
				}
			}
		});
		upPanel.add(this.upColorL);
		upPanel.add(this.upColorListRbt);
		upPanel.add(this.upColorList);
		upPanel.add(this.upColorSelRbt);
		upPanel.add(this.upColorSelBtn);
		colorSetPanel.add(upPanel);
		
		JPanel downPanel = new JPanel();
		downColorBtnGroup.add(this.downColorListRbt);
		downColorBtnGroup.add(this.downColorSelRbt);
		this.downColorSelBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color resColor = JColorChooser.showDialog(editorConditionPanel, "颜色选择", downColorSelBtn.getBackground());
				if(resColor != null){
					downColorSelBtn.setBackground(resColor);
				}
			}
		});
		downPanel.add(this.downColorL);
		downPanel.add(this.downColorListRbt);
		downPanel.add(this.downColorList);
		downPanel.add(this.downColorSelRbt);
		downPanel.add(this.downColorSelBtn);
		colorSetPanel.add(downPanel);
		
		JPanel twinklingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		twinklingPanel.add(this.isTwinklingL);
		twinklingPanel.add(this.isTwinklingCbx);
		this.tklFrequencyTf.setEditable(false);
		twinklingPanel.add(this.tklFrequencyL);
		twinklingPanel.add(this.tklFrequencyTf);
		twinklingPanel.add(this.tklFrequencyUnitL);
		colorSetPanel.add(twinklingPanel);
		
		JPanel visiblePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		visiblePanel.add(this.isFigVisible);
		visiblePanel.add(this.isFigVisibleCbx);
		colorSetPanel.add(visiblePanel);
		
		// 动态名称和条件部分
		JPanel conditionSetPanel = new JPanel(new BorderLayout(0, 10));
		conditionSetPanel.setBorder(BorderFactory.createTitledBorder("名称和条件设置"));
		JPanel dyNamePanel = new JPanel(new BorderLayout(10, 0));
		JLabel dyLab = new JLabel("动态名称：");
		dyShowNameText = new JTextField();
		dyNamePanel.add(dyLab, BorderLayout.WEST);
		dyNamePanel.add(dyShowNameText, BorderLayout.CENTER);
		
		JPanel conditionPanel = new JPanel(new BorderLayout(10, 0));
		conditonTextArea = new JTextArea();
		JScrollPane jscroll = new JScrollPane(conditonTextArea);
		jscroll.setPreferredSize(new Dimension(300, 100));
		conditionPanel.add(new JLabel("动态条件："), BorderLayout.WEST);
		conditionPanel.add(jscroll, BorderLayout.CENTER);
		
		conditionSetPanel.add(dyNamePanel, BorderLayout.NORTH);
		conditionSetPanel.add(conditionPanel, BorderLayout.CENTER);
		
		// 控制按钮部分
		JPanel control = new JPanel();

		// 确定
		okButton.setText("确定");
		// Added once only, because later calls return the cached panel before reaching this point.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});

		// 取消
		canelButon.setText("取消");
		canelButon.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				canelButon_actionPerformed(e);
			}
		});

		control.add(okButton);
		control.add(canelButon);

		// 加载
		editorConditionPanel.add(colorSetPanel, BorderLayout.NORTH);
		editorConditionPanel.add(conditionSetPanel, BorderLayout.CENTER);
		editorConditionPanel.add(control, BorderLayout.SOUTH);
		return editorConditionPanel;
	}

	
	/**
	 * 为当前动态显示初始化动态显示基础属性
	 */
	private void initDynamicShowInfoForCurrDyBean() {
		// Without a bean the form keeps whatever it showed before.
		if(this.currentDyBean == null) return;
		
		//线色
		if(!this.currentDyBean.isLineColorIsStaColor()){
			//使用颜色列表中选择的颜色
			this.lineColorListRbt.setSelected(true);
			int iColor = ColorBean.getColorListindexFromColorValue(this.lineColorList.getModel(),this.currentDyBean.getLineColor());
			// When the stored colour is not in the combo model the index is -1 and the combo keeps
			// its earlier selection.
			if(iColor != -1){
				this.lineColorList.setSelectedIndex(iColor);
			}
			// The pick button is reset to black so no colour from a previously edited bean lingers
			// on it.
			this.lineColorSelBtn.setBackground(Color.BLACK);
		}
		else{
			//使用自己拾取得颜色
			this.lineColorSelRbt.setSelected(true);
			// The combo drops back to its first entry while the picked colour is shown on the
			// button.
			this.lineColorList.setSelectedIndex(0);
			// new Color(int) keeps only the red, green and blue bytes, so the button colour is
			// always opaque.
			this.lineColorSelBtn.setBackground(new Color(this.currentDyBean.getLineColor()));
		}
		
		//填充色
		if(!this.currentDyBean.isFillColorIsStaColor()){
			//使用颜色列表中选择的颜色
			this.fillColorListRbt.setSelected(true);
			int iColor = ColorBean.getColorListindexFromColorValue(this.fillColorList.getModel(),this.currentDyBean.getFillColor());
			if(iColor != -1){
				this.fillColorList.setSelectedIndex(iColor);
			}
			this.fillColorSelBtn.setBackground(Color.BLACK);
		}
		else{
			//使用自己拾取得颜色
			this.fillColorSelRbt.setSelected(true);
			this.fillColorList.setSelectedIndex(0);
			this.fillColorSelBtn.setBackground(new Color(this.currentDyBean.getFillColor()));
		}
		
		//闪烁亮色
		if(!this.currentDyBean.isUpColorIsStaColor()){
			//使用颜色列表中选择的颜色
			this.upColorListRbt.setSelected(true);
			int iColor = ColorBean.getColorListindexFromColorValue(this.upColorList.getModel(),this.currentDyBean.getUpColor());
			if(iColor != -1){
				this.upColorList.setSelectedIndex(iColor);
			}
			this.upColorSelBtn.setBackground(Color.BLACK);
		}
		else{
			//使用自己拾取得颜色
			this.upColorSelRbt.setSelected(true);
			this.upColorList.setSelectedIndex(0);
			this.upColorSelBtn.setBackground(new Color(this.currentDyBean.getUpColor()));
		}
		
		//闪烁暗色
		if(!this.currentDyBean.isDownColorIsStaColor()){
			//使用颜色列表中选择的颜色
			this.downColorListRbt.setSelected(true);
			int iColor = ColorBean.getColorListindexFromColorValue(this.downColorList.getModel(),this.currentDyBean.getDownColor());
			if(iColor != -1){
				this.downColorList.setSelectedIndex(iColor);
			}
			this.downColorSelBtn.setBackground(Color.BLACK);
		}
		else{
			//使用自己拾取得颜色
			this.downColorSelRbt.setSelected(true);
			this.downColorList.setSelectedIndex(0);
			this.downColorSelBtn.setBackground(new Color(this.currentDyBean.getDownColor()));
		}
		
		//是否闪烁
		if(currentDyBean.isTwinkling()){
			this.isTwinklingCbx.setSelected(true);
		}
		else{
			this.isTwinklingCbx.setSelected(false);
		}

		//是否可见
		if(currentDyBean.isIsfigVisible()){
			this.isFigVisibleCbx.setSelected(true);
		}
		else{
			this.isFigVisibleCbx.setSelected(false);
		}
		// For project-level rules visibility is forced on and the box is locked; selectedFig never
		// changes for this dialog, so the lock stays for its whole life.
		if(selectedFig == null){
			isFigVisibleCbx.setSelected(true);
			isFigVisibleCbx.setEnabled(false);
		}
		

		//闪烁间隔时间
		this.tklFrequencyTf.setText(currentDyBean.getTklFrequency()+"");
		
		//动态名称
		this.dyShowNameText.setText(currentDyBean.getDyShowName());
		
		//动态条件
		this.conditonTextArea.setText(currentDyBean.getConditionText());
	}
	
	/**
	 * 从动态显示属性中获取动态塑性基础信息，暂不做检查
	 * @return DynamicShowBean
	 */
	private DynamicShowBean getDyBeanFromDyShowInfo(){
		// Every field comes from the form, so nothing of the edited bean carries over unless the
		// form showed it.
		DynamicShowBean dbean = new DynamicShowBean();
		
		//线色
		if(this.lineColorListRbt.isSelected()){
			dbean.setLineColorIsStaColor(false);
			// Uses the combo's selected ColorBean; the pick button's colour is ignored in this
			// branch.
			dbean.setLineColor(((ColorBean)this.lineColorList.getSelectedItem()).getColorValue());
		}
		else{
			dbean.setLineColorIsStaColor(true);
			dbean.setLineColor(this.lineColorSelBtn.getBackground().getRGB());
		}
		
		//填充色
		if(this.fillColorListRbt.isSelected()){
			dbean.setFillColorIsStaColor(false);
			dbean.setFillColor(((ColorBean)this.fillColorList.getSelectedItem()).getColorValue());
		}
		else{
			dbean.setFillColorIsStaColor(true);
			dbean.setFillColor(this.fillColorSelBtn.getBackground().getRGB());
		}

		//闪烁亮色
		if(this.upColorListRbt.isSelected()){
			dbean.setUpColorIsStaColor(false);
			dbean.setUpColor(((ColorBean)this.upColorList.getSelectedItem()).getColorValue());
		}
		else{
			dbean.setUpColorIsStaColor(true);
			dbean.setUpColor(this.upColorSelBtn.getBackground().getRGB());
		}
		
		//闪烁暗色
		if(this.downColorListRbt.isSelected()){
			dbean.setDownColorIsStaColor(false);
			dbean.setDownColor(((ColorBean)this.downColorList.getSelectedItem()).getColorValue());
		}
		else{
			dbean.setDownColorIsStaColor(true);
			dbean.setDownColor(this.downColorSelBtn.getBackground().getRGB());
		}

		//是否闪烁
		dbean.setTwinkling(this.isTwinklingCbx.isSelected());
		
		//是否可见
		dbean.setIsfigVisible(this.isFigVisibleCbx.isSelected());
		
		//闪烁间隔时间
		int tklFrequency = 1000;
		try{
			// Text that does not parse keeps the 1000 default: "500" gives 500, while "abc" gives
			// 1000 and an error line.
			tklFrequency = Integer.parseInt(this.tklFrequencyTf.getText());
		}
		catch(Exception e){
			System.err.println("闪烁间隔填写有误!");
		}
		dbean.setTklFrequency(tklFrequency);
		
		//动态名称
		dbean.setDyShowName(this.dyShowNameText.getText());
		
		//动态条件
		dbean.setConditionText(this.conditonTextArea.getText());
		// Only figure-level rules are flagged here; otherwise the flag keeps the new bean's
		// default.
		if(this.selectedFig != null){
			dbean.setIsfigDyBean(true);
		}
		return dbean;
	}
	
	/**
	 * 编辑状态的确定按钮
	 * @param e ActionEvent
	 */
	private void okButton_actionPerformed(ActionEvent e) {
		//检测
		if(this.dyShowNameText.getText().trim().length() < 1 || this.conditonTextArea.getText().trim().length() < 1){
			//不完整
			JOptionPane.showMessageDialog(jPanelAction, "动态名称和动态条件必须填写!",
					"警告", JOptionPane.WARNING_MESSAGE);
			return;
		}
		//获取动态基础属性
		DynamicShowBean dbean = getDyBeanFromDyShowInfo();
		// The bean is built before the duplicate check; a rejected confirm discards it and leaves
		// the form open for correction.
		if(isAdd){
			//添加状态
			if(this.checkIsExistdyShow(this.dyShowNameText.getText())){
				JOptionPane.showMessageDialog(jPanelAction, "此动态显示已经定义!",
						"警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			createDyShowData(dbean);
		}else{
			//编辑状态
			if(this.checkIsExistdyShow(oldDyShowName,this.dyShowNameText.getText())){
				// Reached when an entry not named oldName already has the new name: renaming A to
				// B fails if B exists, while keeping A passes.
				JOptionPane.showMessageDialog(jPanelAction, "此动态显示已经定义!",
						"警告", JOptionPane.WARNING_MESSAGE);
				return;
			}
			editDyShowData(dbean);
		}
		
		//将变化设置给当前所选图元
		if (this.selectedFig != null) {
			// The stored list is written back to the same owner the dialog loaded from.
			selectedFig.setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
		}
		// 无图元被选中，则将对基础项目的动态显示属性进行同步设置
		else {
			baseFrame.getDrawPanel().getManager().getDynamicShowManager().setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
		}
		
		//关闭编辑对话框
		if(editConditionDialog != null && editConditionDialog.isVisible()){
			// Only the form dialog hides, ready for reuse; the list dialog stays open.
			editConditionDialog.setVisible(false);
		}
	}

	/**
	 * 编辑状态的取消按钮
	 * @param e ActionEvent
	 */
	private void canelButon_actionPerformed(ActionEvent e) {
		if(editConditionDialog != null && editConditionDialog.isVisible()){
			editConditionDialog.setVisible(false);
		}
	}
	
	/**
	 * 显示编辑状态的对话框
	 * @param com JComponent
	 */
	private void showEditConditionDialog(JComponent com) {
		// Created once, owned by this dialog and non-modal, so the list dialog remains usable
		// while the form is open.
		if (editConditionDialog == null) {
			String title = "编辑自定义动态显示";
			if(this.selectedFig != null){
				title += " - "+ this.selFigInfo;
			}
			editConditionDialog = new JDialog(this,title,false);
			editConditionDialog.getContentPane().add(com);
			editConditionDialog.setSize(520, 400);
			editConditionDialog.setResizable(false);
		}
		// 设置位置
		Dimension dim = StartApplication.getCurrentScreenSize();
		// Recentred on every open: 520 by 400 on a 1920 by 1080 screen gives (700, 340).
		editConditionDialog.setLocation(
				(dim.width - editConditionDialog.getWidth()) / 2,
				(dim.height - editConditionDialog.getHeight()) / 2);
		editConditionDialog.setVisible(true);
	}

	/**
	 * 新建动态状态信息写入列表数据中
	 * @param dbean DynamicShowBean
	 */
	public void createDyShowData(DynamicShowBean dbean) {
		// Appends at the end; the caller writes the Vector back to the owner afterwards.
		dyShowBeansData.add(dbean);
		dyShowConditionAllList.setListData(dyShowBeansData);
	}

	/**
	 * 编辑动态状态信息写入列表数据中
	 * @param dbean DynamicShowBean
	 */
	public void editDyShowData(DynamicShowBean dbean) {
		// The bean that was opened for editing decides which element is replaced. The
		// edited bean is not changed in place; a fresh bean built from the form takes its slot.
		int index = dyShowBeansData.indexOf(currentDyBean);
		// Vector.indexOf compares with equals; if the edited bean is not found, only the list view
		// is refreshed.
		if (index != -1) {
			dyShowBeansData.setElementAt(dbean, index);
		}
		dyShowConditionAllList.setListData(dyShowBeansData);
	}

	/**
	 * 删除动态信息
	 */
	public void deleteStateData() {
		// Removes at the current selection index, so a selection must exist; the delete handler
		// checks that before calling.
		dyShowBeansData.removeElementAt(dyShowConditionAllList.getSelectedIndex());
		dyShowConditionAllList.setListData(dyShowBeansData);
		
		//将图元数据同步到数据中
		if (this.selectedFig != null) {
			selectedFig.setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
		}
		// 无图元被选中，则将对基础项目的动态显示属性进行同步设置
		else {
			baseFrame.getDrawPanel().getManager().getDynamicShowManager().setDynamicShowBeans(getBeansDataList(this.dyShowBeansData));
		}
	}
	
	/**
	 * 获取动态显示类型数据集合
	 * @return ArrayList<DynamicShowBean>
	 */
	private ArrayList<DynamicShowBean> getBeansDataList(Vector<DynamicShowBean> dbeans){
		// A new list holding the same beans in the same order, so the owner never keeps a
		// reference to the working Vector.
		ArrayList<DynamicShowBean> datas = new ArrayList<DynamicShowBean>();
		Iterator<DynamicShowBean> it = dbeans.iterator();
		while(it.hasNext()){
			datas.add(it.next());
		}
		return datas;
	}
	
	/**
	 * 获取颜色的rgb
	 * @param c Color
	 * @return String[r=xx,g=xx,b=xx]
	 */
	public static String getColorRGB(Color c){
		// Null yields null, which turns the tooltip off when passed to setToolTipText; pure red
		// gives "[r=255,g=0,b=0]", and alpha is left out.
		String colorInfo = null;
		if(c != null){
			colorInfo = "[r="+c.getRed()+",g="+c.getGreen()+",b="+c.getBlue()+"]";
		}
		return colorInfo;
	}
	
	/**
	 * 检查此名称的动态显示是否已经存在
	 * @param dyName String
	 * @return boolean
	 */
	public boolean checkIsExistdyShow(String dyName){
		// Exact, case-sensitive name match; the scan stops at the first hit.
		boolean res = false;
		Iterator<DynamicShowBean> it = this.dyShowBeansData.iterator();
		while(it.hasNext()){
			DynamicShowBean d = it.next();
			if(d.getDyShowName().equals(dyName)){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * 检查此名称的动态显示是否已经存在
	 * @param oldName String
	 * @param newName String
	 * @return boolean
	 */
	public boolean checkIsExistdyShow(String oldName,String newName){
		boolean res = false;
		Iterator<DynamicShowBean> it = this.dyShowBeansData.iterator();
		while(it.hasNext()){
			DynamicShowBean d = it.next();
			// An entry counts only if its name differs from oldName and equals newName.
			if(!d.getDyShowName().equals(oldName) && d.getDyShowName().equals(newName)){
				res = true;
				break;
			}
		}
		return res;
	}
	
	/**
	 * 颜色按钮
	 * 
	 */
	class ColorButton extends JButton{
		private static final long serialVersionUID = -1746148813827746281L;
		public ColorButton(){
			super();
		}
		public ColorButton(String text){
			super(text);
		}
		/**
		 * Every colour change, including the resets in initDynamicShowInfoForCurrDyBean and the
		 * chooser result, updates the tooltip to the RGB text.
		 */
		public void setBackground(Color bg){
			super.setBackground(bg);
			this.setToolTipText(DynamicShowDialog.getColorRGB(bg));
		}
	}
}
