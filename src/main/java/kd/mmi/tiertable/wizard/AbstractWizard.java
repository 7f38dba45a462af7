/*
 * Base for modal wizard steps: the constructor builds a navigation button bar through initUI and
 * the step's own content through custUI, then sizes and centres the dialog. Steps are chained
 * through one static list shared by every wizard, and the order set by addFrame decides what
 * Previous and Next open. Next calls start on the following step before showing it. Cancel and
 * Finished dispose every registered step and empty the list.
 */
package kd.mmi.tiertable.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class AbstractWizard extends javax.swing.JDialog implements Wizard {
	/**
	 * Shared by all instances, with index order as step order. prevFrame and nextFrame look up
	 * neighbours here, so a step must be registered through addFrame before it navigates, or
	 * getIndex yields -1.
	 */
	private static ArrayList frames = new ArrayList();

	/**
		按钮面板
	*/
	private JPanel cmdPanel;
	/**
		用户自定义UI面板
	*/
	private JPanel uiPanel;

	private JButton btnPrev;
	private JButton btnNext;
	private JButton btnCancel;
	private JButton btnFini;

	public AbstractWizard(JFrame frame, String title) {
		super(frame, title, true);

		// initUI and custUI run inside this superclass constructor, before any subclass field
		// initializer or constructor body. A subclass field assigned in custUI must therefore have
		// no initializer, and subclass constructor arguments are not yet stored.
		cmdPanel = initUI();
		getContentPane().add(BorderLayout.SOUTH, cmdPanel);

		uiPanel = custUI();
		getContentPane().add(BorderLayout.CENTER, uiPanel);

		pack();

		//Center the toplevel frame
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension mySize = getSize();

		if (mySize.height > screenSize.height) {
			mySize.height = screenSize.height;
		}
		if (mySize.width > screenSize.width) {
			mySize.width = screenSize.width;
		}
		// Clamping first keeps the offsets from going negative; with a 1280x1024 screen and the
		// fixed 400x300 size, the dialog lands at (440, 362).
		setLocation((screenSize.width - mySize.width) / 2, (screenSize.height - mySize.height) / 2);
	}

	public static void addFrame(AbstractWizard frame) {
		frames.add(frame);
	}

	public final void setPrevEnabled(boolean enabled) {
		btnPrev.setEnabled(enabled);
	}

	public final void setNextEnabled(boolean enabled) {
		btnNext.setEnabled(enabled);
	}

	public final void setCancelEnabled(boolean enabled) {
		btnCancel.setEnabled(enabled);
	}

	public final void setFiniEnabled(boolean enabled) {
		btnFini.setEnabled(enabled);
	}

	public Dimension getPreferredSize() {
		// pack uses this, so every step opens at 400x300 whatever its content.
		return new Dimension(400, 300);
	}

	public JPanel initUI() {
		JPanel p = new JPanel();

		// All four buttons are created even when not added to the bar, so the setXEnabled methods
		// never meet a null button.
		btnPrev = new JButton("Previous");
		btnNext = new JButton("Next");
		btnCancel = new JButton("Cancel");
		btnFini = new JButton("Finished");

		if (hasPrev()) {
			p.add(btnPrev);
			btnPrev.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						goPrev();
					}
				});
		}

		if (hasNext()) {
			p.add(btnNext);
			btnNext.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						goNext();
					}
				});
		}

		p.add(btnCancel);
		btnCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					purgeFrames();
				}
			});
		
		if (!hasNext()) {
			p.add(btnFini);
			btnFini.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						goFini();	
					}
				}
			);
		}

		return p;
	}

	/*
		在显示本步骤之前调用，子类可覆盖以准备数据
	*/
	public void start() {
	}

	public String toString() {
		return getTitle();
	}

  public AbstractWizard prevFrame() {
    return (AbstractWizard)frames.get(getIndex() - 1);
  }

  public AbstractWizard nextFrame() {
    return (AbstractWizard)frames.get(getIndex() + 1);
  }

  public void purgeFrames() {
    for(int i = frames.size() - 1; i >= 0; i -- ) {
      JDialog f = (JDialog) frames.remove(i);
      f.dispose();
    }

  }

	public final void goPrev() {
    this.setVisible(false);
    prevFrame().setVisible(true);
  }

  public void goNext() {
    this.setVisible(false);
    nextFrame().start();
    nextFrame().setVisible(true);
	}

	public void goFini() {
		purgeFrames();
	}

 	private int getIndex() {
    return frames.indexOf(this);
  }
}
