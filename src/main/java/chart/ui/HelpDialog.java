/*
 * A modal, read-only help window shown over a parent dialog, with fixed text on how to update
 * curves and a button that closes it. The constructor calls initialize, which builds the content
 * pane through getJPanelMain. Each getter creates its component on first call and keeps it in its
 * field, so every component is built once. The text area sits in a grid-bag panel inside the
 * central scroll pane, and the close button is placed by absolute bounds in a fixed-height strip
 * along the bottom.
 */
package chart.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpDialog extends JDialog {

	private JPanel jPanelMain = null;
	private JScrollPane jScrollPaneCenter = null;
	private JPanel jPanel = null;
	
	private JPanel jPanel1 = null;
	private JButton jButtonCancel = null;

	private JTextArea jTextAreaMsg = null;
	
	public HelpDialog(JDialog jDialog) {
		// Passing true makes the dialog modal, so showing it blocks input to the parent dialog
		// until this one is disposed.
		super(jDialog, true);
		initialize();
	}
	
	private void initialize() {
		this.setTitle("帮助");
		this.setSize(new Dimension(523, 460));
		this.setContentPane(getJPanelMain());
	}
	
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new BorderLayout());
			jPanelMain.add(getJScrollPaneCenter(), BorderLayout.CENTER);
			jPanelMain.add(getJPanel1(), BorderLayout.SOUTH);
		}
		return jPanelMain;
	}
	
	private JScrollPane getJScrollPaneCenter() {
		if (jScrollPaneCenter == null) {
			jScrollPaneCenter = new JScrollPane();
			jScrollPaneCenter.setViewportView(getJPanel());
		}
		return jScrollPaneCenter;
	}
	
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// With fill BOTH and both weights set to 1.0, the single text area takes up all the
			// space the grid-bag panel gets inside the viewport.
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJTextAreaMsg(), gridBagConstraints);
		}
		return jPanel;
	}
	
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			// With a null layout, children are placed only by their own bounds. The preferred
			// height of 40 sets the height of the BorderLayout.SOUTH strip, and the width of 0
			// does not matter because BorderLayout stretches that strip across the full width.
			jPanel1.setLayout(null);
			jPanel1.setPreferredSize(new Dimension(0, 40));
			jPanel1.add(getJButtonCancel(), null);
		}
		return jPanel1;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			// The button spans y 6 to 33, which fits inside the 40-pixel strip set in getJPanel1.
			jButtonCancel.setBounds(new Rectangle(218, 6, 70, 27));
			jButtonCancel.setText("关闭");
			jButtonCancel.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					// Disposing the dialog closes it and returns control to the code that showed
					// the modal dialog.
					HelpDialog.this.dispose();
				}

			});
		}
		return jButtonCancel;
	}
	
	private JTextArea getJTextAreaMsg() {
		if (jTextAreaMsg == null) {
			jTextAreaMsg = new JTextArea();
			jTextAreaMsg.setEditable(false);
			
			// Word wrap style is not set, so lines break at any character; this suits the unspaced
			// Chinese text.
			jTextAreaMsg.setLineWrap(true);
			
			// The text explains that curves are updated through a parameter vector of
			// identifier=value entries. It then lists three restartFigChart calls: one for all
			// curves, one for a curve given as an object, and one for a curve given by name.
			StringBuffer sb = new StringBuffer();
			
			sb.append("曲线更新是通过修改曲线参数实现的。即可以更新画面内所有曲线。也可以更新画面内部分曲线。相关介绍如下:\n");
			sb.append("\n-----------------------------------------------------------\n");

			sb.append("\n曲线参数以一维向量进行存储。格式如下\n" +
					"[ 参数标识1=参数值1, 参数标识2=参数值2 ,参数标识3=参数值3  ...... ]\n");
			sb.append("\n-----------------------------------------------------------\n");
			sb.append("\n");

			sb.append("更新曲线方法如下:\n\n");
			sb.append("1. 更新画面内所有曲线。参数args代表曲线参数\n");
			sb.append("drawPanel.getManager().getLayManager().restartFigChart(args);\n\n");

			sb.append("2. 更新画面内指定曲线。参数figChart是指定曲线, 参数args代表曲线参数\n");
			sb.append("drawPanel.getManager().getLayManager().restartFigChart(FigChart figChart ,Vector args);\n\n");

			sb.append("3. 更新画面内指定曲线。参数figChartName是指定的曲线名称, 参数args代表曲线参数\n");
			sb.append("drawPanel.getManager().getLayManager().restartFigChart(String figChartName ,Vector args);");
			
			jTextAreaMsg.setText(sb.toString());
		}
		return jTextAreaMsg;
	}
}
