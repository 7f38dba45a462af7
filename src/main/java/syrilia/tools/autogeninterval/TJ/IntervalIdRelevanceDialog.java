/*
 * Shows a small dialog with a read-only text field that receives an interval ID by drag and drop,
 * plus an OK button. The type code given to the constructor is kept per instance and also copied
 * into a static field. Pressing OK disposes the dialog, then runs the generator or editor chosen
 * by the type inside a progress dialog, passing the trimmed field text as the ID.
 */
package syrilia.tools.autogeninterval.TJ;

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

public class IntervalIdRelevanceDialog extends SwingDialog {
	/**
	 * Type codes for the constructor. The OK switch below acts only on ST_GEN, ST_EDIT, DC_GEN4TJ
	 * and DC_EIDT4TJ.
	 */
	public static final int ST_GEN = 0;
	public static final int ST_EDIT = 1;
	public static final int DC_GEN = 2;
	public static final int DC_EIDT = 3;
	public static final int AC_GEN = 4;
	public static final int AC_EDIT = 5;
	public static final int DC_GEN4TJ = 6;
	public static final int DC_EIDT4TJ = 7;

	public static final int PUBLIC_GEN = 8;
	public static final int PUBLIC_EDIT = 9;

	public static final int AUTO_GEN_SG = 10;
	public static final int AUTO_EDIT_SG = 11;
	private int type = 0;

	private BaseFrame baseFrame;

	private JTextField idTextField = null;
	private JButton okButton = null;

	/**
	 * Static and shared by all instances. It is -1 until the first dialog is built, then holds the
	 * type of the dialog constructed most recently.
	 */
	public static int globalType = -1;

	public IntervalIdRelevanceDialog(BaseFrame baseFrame, int type) {
		super(baseFrame, false);
		this.baseFrame = baseFrame;
		this.type = type;
		globalType = type;
		// An exception from jbInit is only printed. The title, size and position are still set, so
		// the dialog can appear with its content partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setTitle("间隔ID关联对话框");
		this.setSize(new Dimension(250, 120));
		this.setResizable(false);
		this.setLocationRelativeTo(baseFrame);
	}

	private void jbInit() throws Exception {
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		JLabel lable = new JLabel("请检索需要关联的间隔ID:");
		lable.setFont(new Font("宋体", Font.PLAIN, 14));

		topPanel.add(lable);
		topPanel.add(getIdTextField());
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(getOkButton());
		topPanel.add(buttonPanel);
		// The field is not editable, so a drop onto it is the way an ID gets in. If nothing is
		// dropped, OK passes an empty string.
		DropReceiverManager.registorDropReceiver4Com(getIdTextField(),
				new TextFieldTargetAdapter(getIdTextField()));
		this.setContentPane(topPanel);
	}

	/**
	 * Created lazily, so the repeated calls in jbInit and in the OK handler all get the same field
	 * instance.
	 */
	public JTextField getIdTextField() {
		if (idTextField == null) {
			idTextField = new JTextField();
			idTextField.setEditable(false);
			idTextField.setBackground(Color.WHITE);
			idTextField.setSize(new Dimension(200, 30));
		}
		return idTextField;
	}

	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("确定");
			okButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog is disposed before the search starts, but the handler still reads
					// the text field afterwards, through the same lazily held instance.
					IntervalIdRelevanceDialog.this.dispose();
					UIProgressDialog.executeForeground(new Runnable() {
						@Override
						public void run() {
							switch (type) {
							case ST_GEN:
								// This setting chooses between the two-page ST generator and the
								// single-page one. The ID is passed the same way in both cases.
								if (AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page()) {
									ST_AutoGenInterval_2page
											.showCreateDialog(
													baseFrame,
													getIdTextField().getText()
															.trim());
								} else {
									ST_AutoGenInterval.showCreateDialog(
											baseFrame, getIdTextField()
													.getText().trim());
								}
								break;
							case ST_EDIT:
								if (AutoGenIntervalDefines_jk.getStPropntIsDisplay2Page()) {
									ST_AutoGenInterval_2page
											.showEditDialog(
													baseFrame,
													getIdTextField().getText()
															.trim());
								} else {
									ST_AutoGenInterval.showEditDialog(
											baseFrame, getIdTextField()
													.getText().trim());
								}
								break;
							
							case DC_GEN4TJ:
								DirectCurrent_AutoGenInterval.showCreateDialog(
										baseFrame, getIdTextField().getText()
												.trim());
								break;
							case DC_EIDT4TJ:
								DirectCurrent_AutoGenInterval.showEditDialog(
										baseFrame, getIdTextField().getText()
												.trim());
								break;
							// Any other type code, such as DC_GEN or AC_GEN, runs nothing, yet the
							// progress dialog is still shown.
							default:
								break;
							}
						}
					}, baseFrame, "搜索中。。","正在搜索间隔,请稍后。。。", true, true);

				}

			});
		}
		return okButton;
	}
}
