/*
 * Modal dialog for zooming the drawing to a typed scale. It shows the current layer's name, its
 * minimum and maximum zoom scale, and the current screen scale in read-only fields. OK parses the
 * typed value and rejects it if it is outside the layer's range or does not parse. Otherwise OK
 * calls zoomFree, which may switch to another layer whose range fits the scale. zoomFree then
 * zooms the manager and shifts the view so the model point at the viewport centre stays centred,
 * then redraws the drawing and the navigation view.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JViewport;

import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;

public class FreeZoomDialog extends JDialog {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private GridLayout gridLayout3 = new GridLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JTextField nameField = new JTextField();
	private JTextField maxField = new JTextField();
	private JLabel jLabel3 = new JLabel();
	private JTextField minField = new JTextField();
	private JLabel jLabel4 = new JLabel();
	private JTextField freeField = new JTextField();
	private FigLay currentLay;
	private JLabel jLabel5 = new JLabel();
	private JTextField currentField = new JTextField();
	private float maxScale;
	private float minScale;
	private float currentScale;

	private BaseFrame baseFrame;

	public FreeZoomDialog(FigLay currentLay, BaseFrame baseFrame) {
		super(baseFrame, "精确缩放", true);
		this.baseFrame = baseFrame;

		// If any step here throws, the trace is printed and the dialog is still built, possibly
		// with fields unset.
		try {
			this.currentLay = currentLay;
			maxScale = this.currentLay.getMaxZoomScale();
			minScale = this.currentLay.getMinZoomScale();
			// Read once for display; zoomFree reads the scale again when it runs.
			currentScale = PictureApplicationProperty.getApplicationProperty().getScreenScale();
			jbInit();
			this.setLocationRelativeTo(this.baseFrame);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		okButton.setText("确定");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setText("取消");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		jPanel2.setLayout(gridLayout1);
		jPanel3.setLayout(gridLayout2);
		jPanel4.setLayout(gridLayout3);
		jLabel1.setText("当前平面名称：");
		jLabel2.setText("最大放大倍数：");
		gridLayout2.setColumns(1);
		gridLayout2.setRows(0);
		gridLayout3.setColumns(1);
		gridLayout3.setRows(0);
		jLabel3.setText("最小放大倍数：");
		jLabel4.setText("精确缩放：");
		jLabel5.setText("当前放大倍数：");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, null);
		// jPanel2 uses the default GridLayout of one row, so the label column and the field column
		// sit side by side. Labels and fields are added in the same order, which keeps each label
		// on the row of its field.
		jPanel3.add(jLabel1, null);
		jPanel3.add(jLabel2, null);
		jPanel3.add(jLabel3, null);
		jPanel3.add(jLabel5, null);
		jPanel3.add(jLabel4, null);
		jPanel2.add(jPanel4, null);
		jPanel4.add(nameField, null);
		jPanel4.add(maxField, null);
		jPanel4.add(minField, null);
		jPanel4.add(currentField, null);
		jPanel4.add(freeField, null);

		nameField.setText(currentLay.getName());
		maxField.setText(String.valueOf(maxScale));
		minField.setText(String.valueOf(minScale));
		currentField.setText(String.valueOf(currentScale));
		// Only freeField stays editable, so it is the one input the user can type into.
		nameField.setEditable(false);
		maxField.setEditable(false);
		minField.setEditable(false);
		currentField.setEditable(false);
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		this.setVisible(false);
	}

	void okButton_actionPerformed(ActionEvent e) {
		try {
			// An empty or non-numeric entry throws NumberFormatException, which the catch below
			// reports. The dialog stays open so the user can retry. The bounds are inclusive, so a
			// value equal to the maximum or minimum is accepted.
			float get = Float.parseFloat(freeField.getText());
			if (get > maxScale) {
				JOptionPane.showMessageDialog(this, "警告：放大倍数大于最大放大倍数！", "错误",
						JOptionPane.PLAIN_MESSAGE);
				return;
			} else if (get < minScale) {
				JOptionPane.showMessageDialog(this, "警告：放大倍数小于最小放大倍数！", "错误",
						JOptionPane.PLAIN_MESSAGE);
				return;
			} else {
				zoomFree(get);
				this.setVisible(false);
			}
		} catch (Exception e1) {
			JOptionPane.showMessageDialog(this, "警告：格式错误!", "错误", JOptionPane.PLAIN_MESSAGE);
		}
	}

	/**
	 * 精确缩放图面，缩放比例可以随意设定。
	 * @param get float 缩放比例
	 */
	public void zoomFree(float get) {
		// zoomFree can also be called directly, so it does not rely on the scale this dialog
		// captured.
		float currentZoomScale = PictureApplicationProperty.getApplicationProperty()
				.getScreenScale();
		JViewport jv = this.baseFrame.getDrawScrollPanel().getViewport();
		LayManager layManager = baseFrame.getDrawPanel().getManager().getLayManager();
		Manager manager = baseFrame.getDrawPanel().getManager();
		//获得放大前当前视口中的中心点对应的模型坐标
		float centerScreenX = (float) (jv.getViewPosition().getX() + jv.getWidth() / 2)
				/ currentZoomScale;
		float centerScreenY = (float) (jv.getViewPosition().getY() + jv.getHeight() / 2)
				/ currentZoomScale;
		float zoomScreenScale = get;
		// From the OK button the value is already capped by the maximum of the layer passed to the
		// constructor. This branch therefore matters when that layer is not the manager's current
		// one, or when zoomFree is called directly.
		if (zoomScreenScale > layManager.getCurrentFigLay().getMaxZoomScale()) {
			int i;
			ArrayList figLays = layManager.getFigLays();
			for (i = 0; i < figLays.size(); i++) {
				FigLay figLay = (FigLay) figLays.get(i);
				// Picks the first existing layer whose inclusive range holds the scale. It then
				// refreshes figures and the unselected-figure list for that layer before zooming.
				if (figLay.isExist() && zoomScreenScale >= figLay.getMinZoomScale()
						&& zoomScreenScale <= figLay.getMaxZoomScale()) {
					layManager.setCurrentFigLay(i);
					layManager.updateAllFigPrimitive();
					layManager.updateAllFigMeta();
					baseFrame.drawPanel.getManager().getSelectManager().updateUnselectedFigs();
					break;
				}
			}
			// i reaches the list size only when the loop ended without a break. In that case no
			// layer fits, and the scale is clamped to the current layer's maximum.
			if (i >= layManager.getFigLays().size()) {
				zoomScreenScale = layManager.getCurrentFigLay().getMaxZoomScale();
			}
		}
		// Zoom is applied before the view is moved, so the offset is computed with the new scale.
		manager.zoomScreenTo(zoomScreenScale);
		//设置放大后的视点坐标，放大后的中心视点的世界坐标不变
		manager.moveViewTo(centerScreenX - jv.getWidth() / 2 / zoomScreenScale,
				centerScreenY - jv.getHeight() / 2 / zoomScreenScale);
		//重绘整个模型
		manager.redraw();

		//重画导航图
		baseFrame.getNavigationFrame().repaint();
		//更新整个窗口
		baseFrame.repaint();
	}

}
