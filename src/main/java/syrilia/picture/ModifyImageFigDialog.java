/*
 * Dialog that shows one image figure's type, ID and name as read-only text and lets the user edit
 * its zoom factor, rotate factor and animation flag. The constructor copies the figure's current
 * values into the fields, lays out the controls, then sizes the dialog, centers it on the frame
 * and shows it. OK parses the two numbers and writes them back through setValue before hiding the
 * dialog, while Cancel hides it without touching the figure. The figure passed in must be a
 * FigImage, because it is cast without a check.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.SwingDialog;
import syrilia.fig.Fig;
import syrilia.fig.FigImage;
import syrilia.util.DoubleTextField;

public class ModifyImageFigDialog extends SwingDialog {
	private static final long serialVersionUID = -8517943826185048227L;

	/**
	 * The figure being edited: initValue reads it to fill the fields, and setValue is the only
	 * method that writes to it.
	 */
	private FigImage imageFig;

	private JButton cancelButton = new JButton("取消");

	private JButton okButton = new JButton("确定");

	private JTextField nameTextfield = new JTextField();

	private DoubleTextField zoomTextField = new DoubleTextField("", 16);

	private DoubleTextField rotateTextField = new DoubleTextField("", 16);

	private JTextField idTextfield = new JTextField();

	private JCheckBox showAsAnimatorCheckBox = new JCheckBox();

	public ModifyImageFigDialog(BaseFrame frame, String title, boolean model, Fig fig) {
		super(frame, title, model);
		imageFig = (FigImage) fig;
		// Filling the fields before jbInit is harmless, because every field component is created
		// at field initialization and so already exists here.
		initValue();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This overrides the 267x320 size that jbInit set, so the dialog ends up 250 by 300 pixels
		// and cannot be resized.
		setSize(250, 300);
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	private void jbInit() throws Exception {

		JLabel showAnimatiomLabel = new JLabel();
		showAnimatiomLabel.setBounds(new Rectangle(20, 198, 81, 27));
		showAnimatiomLabel.setText("显示动画:");
		rotateTextField.setBounds(new Rectangle(108, 160, 104, 27));
		zoomTextField.setBounds(new Rectangle(108, 126, 104, 27));
		setSize(new Dimension(267, 320));
		JPanel jPanel3 = new JPanel();
		jPanel3.setLayout(new BorderLayout());
		setContentPane(jPanel3);
		JPanel jPanelTop = new JPanel();
		JLabel typeLabel = new JLabel("类型：");
		typeLabel.setBounds(new Rectangle(20, 18, 81, 27));
		JLabel nameLabel = new JLabel("名称：   ");
		nameLabel.setBounds(new Rectangle(19, 53, 81, 27));
		JLabel zoomLabel = new JLabel("放大系数：");
		zoomLabel.setBounds(new Rectangle(20, 124, 81, 27));
		JLabel rotateLabel = new JLabel("旋转系数：");
		rotateLabel.setBounds(new Rectangle(20, 160, 81, 27));
		JLabel idLabel = new JLabel("对象ID:");
		idLabel.setBounds(new Rectangle(19, 88, 81, 27));
		JPanel jPanelCenter = new JPanel();
		JPanel jPanelSouth = new JPanel();
		JTextField typeTextfield = new JTextField("图片");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});

		jPanelTop.setBorder(BorderFactory.createRaisedBevelBorder());
		// With a null layout, the setBounds rectangles are the only positioning. Labels sit at
		// x=20, fields sit at x=108, and rows run from y=18 down to y=198, about 35 pixels apart.
		jPanelTop.setLayout(null);

		jPanelCenter.setLayout(new BorderLayout());
		jPanelCenter.add(jPanelTop, BorderLayout.CENTER);

		typeTextfield.setBounds(new Rectangle(108, 18, 104, 27));
		typeTextfield.setEditable(false);
		idTextfield.setBounds(new Rectangle(108, 88, 104, 27));
		idTextfield.setEditable(false);
		nameTextfield.setBounds(new Rectangle(108, 53, 104, 27));
		nameTextfield.setEditable(false);

		showAsAnimatorCheckBox.setBounds(new Rectangle(108, 198, 20, 25));
		jPanelTop.add(typeLabel, null);
		jPanelTop.add(typeTextfield, null);

		jPanelTop.add(idLabel, null);
		jPanelTop.add(idTextfield, null);

		jPanelTop.add(nameLabel, null);
		jPanelTop.add(nameTextfield, null);

		jPanelTop.add(zoomLabel, null);
		jPanelTop.add(zoomTextField, null);

		jPanelTop.add(rotateLabel, null);
		jPanelTop.add(rotateTextField, null);

		jPanelTop.add(showAsAnimatorCheckBox, null);

		jPanelTop.add(showAnimatiomLabel, null);

		jPanelSouth.add(okButton, null);
		jPanelSouth.add(cancelButton, null);

		jPanel3.add(jPanelCenter, BorderLayout.CENTER);
		jPanel3.add(jPanelSouth, BorderLayout.SOUTH);
		setResizable(false);

	}

	private void okButton_actionPerformed(ActionEvent e) {
		try {
			setValue();
		} catch (NumberFormatException ex) {
			// Returning here keeps the dialog on screen with the typed text intact, so the user
			// can correct it and press OK again.
			return;
		}
		setVisible(false);
	}

	private void cancelButton_actionPerformed(ActionEvent e) {
		// Hides the dialog without calling setValue, so anything typed into the fields is
		// discarded.
		setVisible(false);
	}

	private void initValue() {
		idTextfield.setText(String.valueOf(imageFig.getId()));
		nameTextfield.setText(imageFig.getImageName());
		zoomTextField.setText(String.valueOf(imageFig.getZoomScale()));
		rotateTextField.setText(String.valueOf(imageFig.getRotateScale()));
		showAsAnimatorCheckBox.setSelected(imageFig.isShowAnimator());
	}

	/**
	 * Name and ID are read-only and are never written back. Zoom is applied before rotate. If
	 * either text does not parse, nothing is changed, and the exception skips hiding the
	 * dialog.
	 */
	private void setValue() {
		// Float.parseFloat trims surrounding whitespace and accepts forms such as "1e2" (100.0) or
		// "NaN". An empty field throws NumberFormatException, which reaches
		// okButton_actionPerformed.
		float zoom = Float.parseFloat(zoomTextField.getText());
		float rotate = Float.parseFloat(rotateTextField.getText());
		imageFig.setZoomScale(zoom);
		imageFig.setRotateScale(rotate);
		imageFig.setShowAnimator(showAsAnimatorCheckBox.isSelected());
	}
}
