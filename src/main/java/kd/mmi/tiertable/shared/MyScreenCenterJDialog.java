/*
 * A JDialog that centres itself by overriding setVisible and computing its screen location just
 * before it is shown.
 */
package kd.mmi.tiertable.shared;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * A JDialog that centres itself on the screen each time it is shown.
 */
public class MyScreenCenterJDialog extends JDialog {

	public MyScreenCenterJDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void setVisible(boolean b) {
		if (b) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size = getSize();
			// The current size is used, so setSize or pack must come first; for example, a 400x300
			// dialog on a 1920x1080 screen is placed at (760, 390).
			setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
		}
		super.setVisible(b);
	}
}
