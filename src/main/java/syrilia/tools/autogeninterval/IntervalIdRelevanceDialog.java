/*
 * A small non-modal dialog that takes an interval ID and opens the create or edit window for one
 * of sixteen interval kinds, chosen by an integer type code. The constructor stores the owner
 * frame and the type, records the type in a static field shared by all instances, and then builds
 * the panel through jbInit. The ID field is read-only and registered as a drop target, so the ID
 * arrives by dragging onto it. Pressing the button disposes the dialog and runs the type dispatch
 * inside a foreground progress dialog, passing the trimmed field text to the selected window
 * class.
 */
package syrilia.tools.autogeninterval;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.SwingDialog;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DragAndDropManager.DropReceiverManager;
import syrilia.picture.interaction.DragAndDropManager.TextFieldTargetAdapter;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 根据间隔ID进行间隔关联的对话框
 */
public class IntervalIdRelevanceDialog extends SwingDialog {
	/**
	 * 三态基础上的关联
	 */
	public static final int ST_GEN = 0;
	/**
	 * 对三态间隔用于编辑的关联
	 */
	public static final int ST_EDIT = 1;
	/**
	 * 
	 * 直流基础上的关联
	 */
	public static final int DC_GEN = 2;
	/**
	 * 
	 * 直流的间隔用于编辑的关联
	 */
	public static final int DC_EIDT = 3;
	/**
	 * 
	 * 交流基础上的关联
	 */
	public static final int AC_GEN = 4;
	/**
	 * 
	 * 交流的间隔用于编辑的关联
	 */
	public static final int AC_EDIT = 5;
	
	/**
	 * TJ 直流基础上的关联
	 */
	public static final int DC_GEN4TJ = 6;
	/**
	 * TJ 直流的间隔用于编辑的关联
	 */
	public static final int DC_EIDT4TJ = 7;
	
	/**
	 * 公用关联
	 */
	public static final int PUBLIC_GEN = 8;
	/**
	 * 公用编辑
	 */
	public static final int PUBLIC_EDIT = 9;
	
	/**
	 * SG关联
	 */
	public static final int AUTO_GEN_SG = 10;
	/**
	 * SG编辑
	 */
	public static final int AUTO_EDIT_SG = 11;
	
	/**
	 * 顺义区域 三态基础上的关联
	 */
	public static final int ST_GEN_SY = 12;
	/**
	 * 顺义区域 对三态间隔用于编辑的关联
	 */
	public static final int ST_EDIT_SY = 13;
	/**
	 * 顺义直流基础上的关联
	 */
	public static final int DC_GEN_SY = 14;
	/**
	 * 顺义直流的间隔用于编辑的关联
	 */
	public static final int DC_EIDT_SY = 15;
	
	
	/**
	 * 类型
	 */
	private int type=ST_GEN;
	/**
	 * The owner frame is the parent of this dialog and the anchor for its position, and every
	 * create or edit call made by the button receives it.
	 */
	private BaseFrame baseFrame;
	/**
	 * type should be one of the constants above. If no case matches the value, the button still
	 * closes the dialog and starts the progress dialog, but nothing is opened.
	 */
	public IntervalIdRelevanceDialog(BaseFrame baseFrame,int type) {
		super(baseFrame, false);
		this.baseFrame = baseFrame;
		this.type = type;
		// Each new dialog overwrites this static field, so it holds the type of the most recently
		// created dialog, which may not be the one on screen.
		IntervalIdRelevanceDialog.globalType = type;
		try {
			// Layout exceptions are only printed, so construction never fails because of jbInit
			// and the title and size are still set.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.setTitle("间隔ID关联对话框");
		// The size is fixed at 250 by 120. setLocationRelativeTo comes after the size is set
		// because it centres the dialog on the owner using the current size.
		this.setSize(new Dimension(250, 120));
		this.setResizable(false);
		this.setLocationRelativeTo(baseFrame);
	}

	private void jbInit() throws Exception {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
		JLabel idLabel = new JLabel("请检索需要关联的间隔ID:");
		idLabel.setFont(new Font("宋体", Font.PLAIN, 14));
		jPanel.add(idLabel);
		// The getter creates the field lazily, so this call and the drop registration below work
		// on the same instance.
		jPanel.add(getIdTextField());

		JPanel jPanel2 = new JPanel();
		jPanel2.add(getOkButton());
		jPanel.add(jPanel2);

		// 注册TextField为拖拽目标
		DropReceiverManager.registorDropReceiver4Com(getIdTextField(), new TextFieldTargetAdapter(this.getIdTextField()));

		this.setContentPane(jPanel);
	}

	private JTextField idTextField = null;

	public JTextField getIdTextField() {
		if (idTextField == null) {
			idTextField = new JTextField();
			// The user cannot type in the field, so its text comes only from the drop adapter
			// registered in jbInit.
			idTextField.setEditable(false);
			idTextField.setBackground(Color.WHITE);
			idTextField.setSize(new Dimension(200, 30));
		}
		return idTextField;
	}

	private JButton okButton = null;
	/**
	 * This field is shared by every instance and written only by the constructor. It holds -1
	 * until the first dialog is built.
	 */
	public static int globalType = -1;

	/**
	 * The button and its listener are created only once, so later calls return the same button
	 * without adding more listeners.
	 */
	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// The dialog is disposed before the search starts. The Runnable still reads
					// type and the field text from this object, which stays reachable after
					// dispose.
					IntervalIdRelevanceDialog.this.dispose();
					// The whole dispatch is passed to UIProgressDialog.executeForeground, with
					// baseFrame as the owner and a fixed searching title and message.
					UIProgressDialog.executeForeground(new Runnable() {

						@Override
						public void run() {
							// Even codes call showCreateDialog and odd codes call showEditDialog.
							// Cases 0 to 5 are written as literals equal to ST_GEN through
							// AC_EDIT, and each uses a configuration flag to choose the two-page
							// or single-page class. For example, type 3 with the direct-current
							// flag on calls DirectCurrent_AutoGenInterval_2page.showEditDialog.
							switch (type) {
							case 0:
								if(AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page()) {
									ST_AutoGenInterval_2page.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									ST_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
							
							case 1:
								if(AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page()) {
									ST_AutoGenInterval_2page.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									ST_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
							
							case 2:
								if(AutoGenIntervalDefines_jk.getDirectCurrentPropntIsDisplay2Page()) {
									DirectCurrent_AutoGenInterval_2page.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									DirectCurrent_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
								
							case 3:
								if(AutoGenIntervalDefines_jk.getDirectCurrentPropntIsDisplay2Page()) {
									DirectCurrent_AutoGenInterval_2page.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									DirectCurrent_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
							
							case 4:
								if(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIsDisplay2Page()) {
									AlternatingCurrent_AutoGenInterval_2page.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									AlternatingCurrent_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
							
							case 5:
								if(AutoGenIntervalDefines_jk.getAlternatingCurrentPropntIsDisplay2Page()) {
									AlternatingCurrent_AutoGenInterval_2page.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}else {
									AlternatingCurrent_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								}
								break;
								
							// From this case on, each code maps to a single class with no
							// page-mode check.
							case DC_GEN4TJ:
								DirectCurrent_AutoGenInterval4TJ.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								break;
								
							case DC_EIDT4TJ:
								DirectCurrent_AutoGenInterval4TJ.showEditDialog(baseFrame, getIdTextField().getText().trim());
								break;
								
							case PUBLIC_GEN:
								Public_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								break;
							case PUBLIC_EDIT:
								Public_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								break;
	
							case AUTO_GEN_SG:
								AutoGenInterval4SG.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								break;
							case AUTO_EDIT_SG:
								AutoGenInterval4SG.showEditDialog(baseFrame, getIdTextField().getText().trim());
								break;
							// These codes use fully qualified names because this package has
							// classes with the same simple names, which are used in cases 0 to 3.
							case ST_GEN_SY:
								syrilia.tools.autogeninterval.shunyi.ST_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								break;
							case ST_EDIT_SY:
								syrilia.tools.autogeninterval.shunyi.ST_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								break;
							case DC_GEN_SY:
								syrilia.tools.autogeninterval.shunyi.DirectCurrent_AutoGenInterval.showCreateDialog(baseFrame, getIdTextField().getText().trim());
								break;
							case DC_EIDT_SY:
								syrilia.tools.autogeninterval.shunyi.DirectCurrent_AutoGenInterval.showEditDialog(baseFrame, getIdTextField().getText().trim());
								break;
							}
						}
					}, baseFrame, "搜索中。。", "正在搜索间隔,请稍后。。。", true, true);

				}
			});
		}
		return okButton;
	}
}
