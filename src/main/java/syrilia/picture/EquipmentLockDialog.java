/*
 * Lets the user set or clear a lock flag on the selected drawing primitives.
 * showEquipmentLockDialog collects the selected FigPrimitive figures and opens a modal dialog only
 * when at least one exists. The radio buttons start on the shared state of those figures: all
 * locked, all unlocked, or mixed. Pressing OK writes the chosen flag to every collected figure,
 * unless the mixed option is still chosen, and then clears the selection and redraws the drawing
 * panel.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import kits.picture.PicKit;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

/**
 * 管理遥控禁止
 */
public class EquipmentLockDialog extends JDialog 
{
	private BaseFrame baseFrame = null;
	private JPanel jPanel1 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JPanel jPanel2 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private GridLayout gridLayout1 = new GridLayout();
	private JRadioButton freeRadioButton = new JRadioButton();
	private JRadioButton lockRadioButton = new JRadioButton();
	/**
	 * Mixed-state option: while it is chosen, OK leaves every figure's lock flag as it was.
	 */
	private JRadioButton jRadioButton3 = new JRadioButton();
	private Border border1;

	//当前选择的设备集合
	private ArrayList equipments = null;
	private Dimension size = new Dimension(300, 200);

	/**
	 * 构造方法
	 * @param f BaseFrame
	 */
	private EquipmentLockDialog(BaseFrame f, ArrayList equipments) 
	{
		// The dialog is modal, so dialog.setVisible(true) in showEquipmentLockDialog blocks until
		// OK or Cancel hides it.
		super(f, "遥控禁止设置对话框", true);
		baseFrame = f;
		this.equipments = equipments;
		
		try 
		{
			// Any setup exception is only printed, and the dialog is still built and shown.
			jbInit();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception 
	{
		border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, Color.white, new Color(103, 101, 98),
				new Color(148, 145, 140));
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() 
		{

			public void actionPerformed(ActionEvent e) 
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener() 
		{

			public void actionPerformed(ActionEvent e) 
			{
				cancelButton_actionPerformed(e);
			}
		});
		jPanel2.setLayout(gridLayout1);
		freeRadioButton.setText("允许操作");
		lockRadioButton.setText("禁止操作");
		gridLayout1.setColumns(1);
		gridLayout1.setHgap(10);
		gridLayout1.setRows(0);
		gridLayout1.setVgap(10);
		// Reads equipments.size(), so the constructor must assign equipments before calling
		// jbInit.
		initTitleLabels();
		jRadioButton3.setText("复合状态");
		jPanel2.setBorder(border1);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(freeRadioButton, null);
		jPanel2.add(lockRadioButton, null);
		jPanel2.add(jRadioButton3, null);
		
		// The group makes the three options mutually exclusive, so choosing one deselects the
		// preset.
		ButtonGroup bg = new ButtonGroup();
		bg.add(freeRadioButton);
		bg.add(lockRadioButton);
		bg.add(jRadioButton3);
		
		this.getContentPane().add(jLabel1, BorderLayout.NORTH);
		// Runs after all components exist, so the preset reflects the figures' current flags.
		initRadioButtonStatus();
		
		setLocationRelativeTo(baseFrame);
		setSize(size);
		setResizable(false);
	}
	
	/**
	 * 初始化Labels
	 */
	private void initTitleLabels()
	{
		jLabel1.setText("当前选择设备（"+equipments.size()+"）个");
	}
	
	/**
	 * 初始化控制面板状态
	 */
	private void initRadioButtonStatus()
	{
		boolean isHasLocked = false;
		boolean isHasFree = false;
		// Sets one flag per kind of figure seen. For example, with two locked figures and one
		// unlocked figure both flags become true, and the mixed option is preselected.
		for (int i = 0; i < equipments.size(); i++) 
		{
			if (((FigPrimitive)equipments.get(i)).getISEquipLock()) 
			{
				isHasLocked = true;
				continue;
			}
			isHasFree = true;
		}
		
		// 选择设备全部处于禁止状态
		if (isHasLocked && !isHasFree) 
		{
			lockRadioButton.setSelected(true);
		}
		
		// 选择设备全部处于非禁止状态
		if (!isHasLocked && isHasFree) 
		{
			freeRadioButton.setSelected(true);
		}
		
		// 选择设备复合状态
		if (isHasLocked && isHasFree) 
		{
			jRadioButton3.setSelected(true);
		}
	}
	
	/**
	 * 获得当前选择的设备集合
	 */
	private static ArrayList getSelectedEquipments(BaseFrame baseFrame)
	{
		// Non-FigPrimitive figures in the selection are skipped, so this list may be empty even
		// when something is selected.
		ArrayList equipments = new ArrayList();
		ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		
		for (int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			if (fig instanceof FigPrimitive)
			{
				equipments.add(fig);
			}
		}
		return equipments;
	}
	
	/**
	 * 设置设备遥控禁止标志
	 */
	private void setEquipLock(boolean isLock)
	{
		for (int i = 0; i < equipments.size(); i++) 
		{
			((FigPrimitive)equipments.get(i)).setIsEquipLock(isLock);
		}
	}

	/**
	 * 确定按钮事件
	 * @param e ActionEvent
	 */
	private void okButton_actionPerformed(ActionEvent e) 
	{
		// 设置遥控禁止标志
		if (!jRadioButton3.isSelected())
		{
			// If lock is chosen, every figure gets true. If allow is chosen, lockRadioButton is
			// false, so every figure gets false.
			setEquipLock(lockRadioButton.isSelected());
		}		
		this.setVisible(false);	
	
		// Selection is cleared first, so the redraw shows the figures without selection marks.
		PicKit.clearSelectFigs(baseFrame);
		baseFrame.getDrawPanel().getManager().redraw();
		baseFrame.getDrawPanel().repaint();
	}
	
	/**
	 * 取消按钮事件
	 */
	private void cancelButton_actionPerformed(ActionEvent e) 
	{
		this.setVisible(false);
	}
	
	/**
	 * 显示遥控禁止设置对话框
	 * @param baseFrame
	 */
	public static void showEquipmentLockDialog(BaseFrame baseFrame)
	{
		ArrayList equipments = getSelectedEquipments(baseFrame);
		
		// This guard means the dialog never opens with an empty list, so initRadioButtonStatus
		// always selects exactly one option.
		if(equipments.isEmpty())
		{
			// 请选择有效设备！
			JOptionPane.showMessageDialog(baseFrame, "请选择有效设备", "警告", JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			EquipmentLockDialog dialog = new EquipmentLockDialog(baseFrame, equipments);
			dialog.setVisible(true);		
		}
	}
}
