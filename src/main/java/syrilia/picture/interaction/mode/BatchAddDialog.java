/*
 * Modal dialog for batch placement: building it installs a new BatchAddMode as the draw panel's
 * current mode and shows initnum preview copies of the copied figures. The user picks a direction
 * (radio buttons), a spacing (slider, 0–600) and a count (spinner). Each change calls
 * adjustObject, after batchDisplay for a count change, so the previews move and the panel
 * repaints. The OK and Cancel buttons both end by removing extra connect lines, quitting the mode
 * and returning to the default mode, but only OK calls batchAdd, which places the copies in the
 * drawing.
 */
package syrilia.picture.interaction.mode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

import syrilia.picture.BaseFrame;
import syrilia.util.ScreenTool;

public class BatchAddDialog extends JDialog {
	private BaseFrame baseFrame;
	private BatchAddMode batchAddMode;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private ButtonGroup buttonGroup1 = new ButtonGroup();
	private JRadioButton jRadioButton1 = new JRadioButton();
	private JRadioButton jRadioButton2 = new JRadioButton();
	private JRadioButton jRadioButton3 = new JRadioButton();
	private JRadioButton jRadioButton4 = new JRadioButton();
	private JLabel jLabel1 = new JLabel();
	private JSpinner jspinner = new JSpinner();
	private JSlider jSlider1 = new JSlider();
	private JPanel jPanel3 = new JPanel();
	private JButton jButton1 = new JButton();
	private JButton jButton2 = new JButton();
	/**
	 * Starting number of copies, shared by the first batchDisplay call and the spinner's initial
	 * value.
	 */
	private int initnum = 2;

	public BatchAddDialog(Frame frame, String s, boolean b) {
		super(frame, s, b);
		try {
			// The cast requires the owner to be a BaseFrame; any exception in setup is only
			// printed, leaving a partly built dialog.
			baseFrame = (BaseFrame) frame;
			jbInit();
			pack(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BatchAddDialog() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		// The mode must exist and be current before any control listener fires, because every
		// handler calls into batchAddMode.
		batchAddMode = new BatchAddMode(baseFrame.getDrawPanel());
		baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(batchAddMode);
		batchAddMode.batchDisplay(initnum);
		this.setSize(400, 300);
		this.setResizable(false);
		this.setTitle("批量放置");
		jPanel2.setLayout(borderLayout1);
		jPanel1.setLayout(null);
		jRadioButton1.setText("上");
		jRadioButton1.setBounds(new Rectangle(35, 30, 41, 26));
		// Listeners are attached before the initial values are set further down, so setSelected on
		// the right button and setValue on the spinner and slider already run the handlers and lay
		// out the first previews.
		jRadioButton1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton1_itemStateChanged(e);
			}
		});
		jRadioButton2.setText("下");
		jRadioButton2.setBounds(new Rectangle(35, 58, 41, 26));
		jRadioButton2.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton2_itemStateChanged(e);
			}
		});
		jRadioButton3.setText("左");
		jRadioButton3.setBounds(new Rectangle(34, 84, 41, 26));
		jRadioButton3.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton3_itemStateChanged(e);
			}
		});
		jRadioButton4.setText("右");
		jRadioButton4.setBounds(new Rectangle(35, 110, 44, 26));
		jRadioButton4.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton4_itemStateChanged(e);
			}
		});
		// Right is the default direction; adjustObject also treats "no button selected" as right.
		jRadioButton4.setSelected(true);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jSlider1.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jSlider1_stateChanged(e);
			}
		});
		jspinner.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jspinner_stateChanged(e);
			}
		});
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup1.add(jRadioButton3);
		buttonGroup1.add(jRadioButton4);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setPreferredSize(new Dimension(400, 200));
		jLabel1.setText("个数");
		jLabel1.setBounds(new Rectangle(130, 53, 39, 18));
		jspinner.setValue(new Integer(initnum));
		jspinner.setBounds(new Rectangle(167, 52, 39, 22));
		jSlider1.setBounds(new Rectangle(112, 94, 240, 46));
		jSlider1.setPaintTicks(true);
		// Spacing between neighbouring copies in drawing units; with the default of 100, copy i
		// sits (i+1)*100 from the anchor.
		jSlider1.setMaximum(600);
		jSlider1.setMinimum(0);
		jSlider1.setMinorTickSpacing(50);
		jSlider1.setMajorTickSpacing(100);
		jSlider1.setValue(100);
		jSlider1.setPaintLabels(true);
		Dimension dim = jspinner.getPreferredSize();
		jspinner.setPreferredSize(new Dimension(50, 20));
		jspinner.setMaximumSize(new Dimension(50, dim.height));
		jPanel3.setLayout(null);
		jPanel3.setMinimumSize(new Dimension(30, 30));
		jPanel3.setPreferredSize(new Dimension(400, 30));
		jButton1.setBounds(new Rectangle(235, 2, 79, 24));
		jButton1.setText("确定");
		jButton2.setBounds(new Rectangle(316, 2, 79, 24));
		jButton2.setText("取消");
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jRadioButton2, null);
		jPanel1.add(jRadioButton1, null);
		jPanel1.add(jRadioButton3, null);
		jPanel1.add(jRadioButton4, null);
		jPanel1.add(jSlider1, null);
		jPanel1.add(jspinner, null);
		jPanel1.add(jLabel1, null);
		jPanel2.add(jPanel3, BorderLayout.SOUTH);
		jPanel3.add(jButton1, null);
		jPanel3.add(jButton2, null);
	}

	public static void ShowDialog(BaseFrame frame) {
		// The current mode is quit first because the constructor replaces it with the batch mode.
		frame.getDrawPanel().getManager().getCurrentMode().quit();
		// A null title is passed, but jbInit sets the title text anyway.
		BatchAddDialog myDialog = new BatchAddDialog(frame, null, true);
		ScreenTool.AutoShowAtCurrentScreenCenter(myDialog, frame);
		myDialog.show();

	}

	void jSlider1_stateChanged(ChangeEvent e) {
		adjustObject();
	}

	/**
	 * OK commits the previews that batchDisplay built; batchAdd uses the current number, so the
	 * spinner value at the time of the click decides how many copies are placed.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		batchAddMode.batchAdd();
		// 为连接线正确加入点
		batchAddMode.removeExtraConnectLine();
		baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().backToDefaultMode();
		this.dispose();
	}

	void jButton2_actionPerformed(ActionEvent e) {
		// 若是取消，则使number＝0，并调用mode quit，使mode中原figList中的组件删除
		batchAddMode.batchDisplay(0);
		adjustObject();
		// 为连接线正确加入点
		batchAddMode.removeExtraConnectLine();
		baseFrame.getDrawPanel().getManager().getCurrentMode().quit();
		baseFrame.getDrawPanel().getManager().backToDefaultMode();
		this.dispose();

	}

	void jRadioButton1_itemStateChanged(ItemEvent e) {
		adjustObject();

	}

	void jRadioButton2_itemStateChanged(ItemEvent e) {
		adjustObject();
	}

	void jRadioButton3_itemStateChanged(ItemEvent e) {
		adjustObject();

	}

	void jRadioButton4_itemStateChanged(ItemEvent e) {
		adjustObject();
	}

	/**
	 * Maps the selected button to the direction code used by figlistMove: 1 up, 2 down, 3 left, 4
	 * right. For example, with "left" and a slider value of 50, the copies move to anchor x minus
	 * 50, 100, 150 and so on.
	 */
	private void adjustObject() {
		int num = 0;
		if (jRadioButton1.isSelected() == true) {
			num = 1;
		} else if (jRadioButton2.isSelected() == true) {
			num = 2;
		} else if (jRadioButton3.isSelected() == true) {
			num = 3;
		} else {
			num = 4;
		}
		int len = jSlider1.getModel().getValue();
		batchAddMode.figlistMove(num, len);
		// 刷新DrawPanel
		baseFrame.getDrawPanel().repaint();
	}

	/**
	 * A count change must rebuild the preview list before positioning, because figlistMove only
	 * walks the first number entries.
	 */
	void jspinner_stateChanged(ChangeEvent e) {
		int num = ((Integer) jspinner.getValue()).intValue();
		if (num < 0) {
			num = 0;
			// Setting the spinner back to 0 fires a new change event, so this handler runs again
			// with 0 before the outer call continues with the clamped value.
			jspinner.setValue(new Integer(0));
		}
		batchAddMode.batchDisplay(num);
		adjustObject();
	}
}
