/*
 * Base dialog whose every constructor funnels into init, so all instances dispose both on close
 * and on Escape. Each time the dialog is made visible, it is first recentred over its owner. The
 * autoSize flag is only stored and returned here.
 */
package syrilia;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * <p>
 * Title: MMI
 * </p>
 */
public class SwingDialog extends JDialog {
	private static final KeyStroke ESCAPE_KEYSTROKE = KeyStroke.getKeyStroke(
			KeyEvent.VK_ESCAPE, 0);
	protected boolean autoSize = false;

	public SwingDialog(Frame owner) throws HeadlessException {
		super(owner);
		init();
	}

	public SwingDialog(Frame owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		init();
	}

	public SwingDialog(Frame owner, String title) throws HeadlessException {
		super(owner, title);
		init();
	}

	public SwingDialog(Frame owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		init();
	}

	public SwingDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init();
	}

	public SwingDialog(Dialog owner) throws HeadlessException {
		super(owner);
		init();
	}

	public SwingDialog(Dialog owner, boolean modal) throws HeadlessException {
		super(owner, modal);
		init();
	}

	public SwingDialog(Dialog owner, String title) throws HeadlessException {
		super(owner, title);
		init();
	}

	public SwingDialog(Dialog owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		init();
	}

	public SwingDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gcn) throws HeadlessException {
		super(owner, title, modal, gcn);
		init();
	}

	// ESC键关闭对话框
	private void init() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus. The dialog object
		// itself is the key that links this input-map entry to the action below.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				ESCAPE_KEYSTROKE, this);

		// Disposes rather than hides, matching DISPOSE_ON_CLOSE, so the window's native resources
		// are released.
		getRootPane().getActionMap().put(this, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	public void setAutoResize(boolean autoResize) {
		this.autoSize = autoResize;
	}

	public boolean isAutoResize() {
		return autoSize;
	}
  /**
   * Positioning runs on every show, so a dialog the user moved returns to its owner's center next
   * time. A null owner centers it on the screen.
   */
  public void show(){
    this.setLocationRelativeTo(this.getOwner());
    super.show();
  }
  /**
   * Same rule as setVisible: only true repositions.
   */
  public void show(boolean flag){
    if ( flag ){
      this.setLocationRelativeTo(this.getOwner());
    }
    super.show(flag);
  }
  /**
   * Only showing repositions, and hiding passes straight through.
   */
  public void setVisible(boolean flag){
    if ( flag ){
      this.setLocationRelativeTo(this.getOwner());
    }
    super.setVisible(flag);
  }
}
