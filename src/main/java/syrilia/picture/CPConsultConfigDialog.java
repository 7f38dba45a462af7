/*
 * Modal dialog whose four arrow buttons nudge a connect point's auto-connect distance by MOVE in x
 * or y. Each nudge redraws the owner's draw manager when the owner is a BaseFrame, then repaints
 * drawPanel. Changes take effect at once, and OK and Exit both just hide the dialog, so neither
 * undoes them. initButton must run before jbInit, because jbInit sets text on, and lays out, the
 * PressButtons that initButton creates. PressButton wraps an Action and has helpers that keep a
 * run flag in a client property and repeat the action on a background thread.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

import syrilia.fig.FigConnectPoint;

/**
 * <p>Description: 参照连接点配置方法对话框</p>
 */
public class CPConsultConfigDialog
	 extends JDialog {
  private JFrame owner = null;

  private JPanel drawPanel = null;

  private FigConnectPoint fcp = null;

  private JPanel jPanel1 = new JPanel();

  private JPanel jPanel2 = new JPanel();

  private JButton okButton = new JButton();

  private JButton exitButton = new JButton();

  private PressButton leftButton = null;

  private PressButton upButton = null;

  private PressButton rightButton = null;

  private PressButton downButton = null;

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  private Border panelBorder;

  /**
   * Step per press: left and up subtract it, right and down add it. For example, X distance 30
   * becomes 20 after one left press.
   */
  private final int MOVE = 10;

  public CPConsultConfigDialog(JFrame owner, FigConnectPoint fcp,
															JPanel drawPanel) {
	super(owner, "参照连接点配置对话框", true);
	this.drawPanel = drawPanel;
	this.owner = owner;
	this.fcp = fcp;
	try {
	  // initButton must come first; the PressButton fields are null until it runs.
	  initButton();
	  jbInit();
	  pack();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
  } //construct

  private void jbInit() throws Exception {
	panelBorder = BorderFactory.createEtchedBorder(Color.white, new
		 Color(165, 163, 151));

	// Positions the dialog relative to the owner frame.
	setLocationRelativeTo(owner);

	okButton.setText("确定");
	okButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		okButton_actionPerformed(e);
	  }
	});
	exitButton.setText("退出");
	exitButton.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		exitButton_actionPerformed(e);
	  }
	});
	jPanel1.setLayout(gridBagLayout1);
	leftButton.setText("左");
	upButton.setText("上");
	rightButton.setText("右");
	downButton.setText("下");
	jPanel1.setBorder(panelBorder);
	this.getContentPane().add(jPanel1, BorderLayout.CENTER);
	this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
	jPanel2.add(okButton, null);
	jPanel2.add(exitButton, null);
	// The buttons form a cross: up at (1,0), left (0,1), right (2,1) and down (1,2), each padded
	// by 23x37 to enlarge it.
	jPanel1.add(upButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		 GridBagConstraints.CENTER, GridBagConstraints.NONE,
		 new Insets(21, 26, 0, 0), 23, 37));
	jPanel1.add(downButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
		 GridBagConstraints.CENTER,
		 GridBagConstraints.NONE, new Insets(8, 26, 29, 0), 23, 37));
	jPanel1.add(leftButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		 GridBagConstraints.CENTER,
		 GridBagConstraints.NONE, new Insets(0, 64, 0, 0), 23, 37));
	jPanel1.add(rightButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
		 GridBagConstraints.CENTER,
		 GridBagConstraints.NONE, new Insets(0, 26, 0, 74), 23, 37));
  }

  private void initButton() {
	//左
	leftButton = new PressButton(new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
		fcp.setAutoConnectDistanceX(fcp.getAutoConnectDistanceX() - MOVE);
		redraw();
		drawPanel.repaint();
	  }
	});
	//上
	upButton = new PressButton(new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
		fcp.setAutoConnectDistanceY(fcp.getAutoConnectDistanceY() - MOVE);
		redraw();
		drawPanel.repaint();
	  }
	});
	//右
	rightButton = new PressButton(new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
		fcp.setAutoConnectDistanceX(fcp.getAutoConnectDistanceX() + MOVE);
		redraw();
		drawPanel.repaint();
	  }
	});
	//下
	downButton = new PressButton(new AbstractAction() {
	  public void actionPerformed(ActionEvent e) {
		fcp.setAutoConnectDistanceY(fcp.getAutoConnectDistanceY() + MOVE);
		redraw();
		drawPanel.repaint();
	  }
	});
  }

  /**
   * OK and Exit both only hide the dialog; the offsets were already applied as each button was
   * pressed.
   */
  void okButton_actionPerformed(ActionEvent e) {
	this.setVisible(false);
  }

  void exitButton_actionPerformed(ActionEvent e) {
	this.setVisible(false);
  }

  private void redraw() {
	// When the owner is not a BaseFrame, only drawPanel.repaint runs after a nudge.
	if (owner instanceof BaseFrame) {
	  ( (BaseFrame) owner).getDrawPanel().getManager().redraw();
	}
  }

  /**
   * <p>Description: 按下后延时连续执行一个Action的按钮</p>
   */
  public class PressButton
	   extends JButton {

	/**
	 * Key and values of the client property that tells the repeat thread whether to keep going.
	 */
	private final String FLAG = "RUNFLAG";
	private final String RUN = "RUN";
	private final String STOP = "STOP";
	/**
	 * Default pause in milliseconds between repeats.
	 */
	private final int DEFUALTSLEEPTIME = 100;
	private int sleepTime = DEFUALTSLEEPTIME;

	public PressButton(Action action) {
	  super(action);
	}

	public void setSleepTime(int sleepTime) {
	  this.sleepTime = sleepTime;
	}

	private void initPress() {
	  this.addMouseListener(new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		  // A press sets RUN and starts a thread; a release sets STOP, and the loop exits at its
		  // next check.
		  PressButton.this.putClientProperty(FLAG, RUN);
		  startActionThread();
		}

		public void mouseReleased(MouseEvent e) {
		  PressButton.this.putClientProperty(FLAG, STOP);
		}
	  });
	}

	private void startActionThread() {
	  new Thread() {
		public void run() {
		  // Runs on its own thread, calling the action with a null event and then sleeping
		  // sleepTime; an interrupted sleep is ignored.
		  while (PressButton.this.getClientProperty(FLAG).equals(RUN)) {
			if (PressButton.this.getAction() != null) {
			  PressButton.this.getAction().actionPerformed(null);
			}
			try {
			  sleep(sleepTime);
			}
			catch (Exception e) {}
		  }
		}
	  }.start();
	}

  }

}
