/*
 * Builds a status bar of five bevelled labels in one GridBagLayout row, and callers set the text
 * of one label at a time by field number. From left to right the labels are main status, picture
 * name, x location, y location and other status. displayMessageOnStatusBar picks the label by the
 * constants 1 to 5.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * 功能描述: 状态栏<br>
 */
public class SyriliaStatusBar extends JPanel {

	static final int MAIN_STATUS = 1;

	static final int X_LOCATION = 2;

	static final int Y_LOCATION = 3;

	static final int OTHER_STATUS = 4;

	static final int PIC_NAME = 5;

	JLabel mainStatus, xLocation, yLocation, otherStatus, picNameStatus;

	public SyriliaStatusBar() {
		init();
	}

	public void init() {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 1, 1, 1);
		c.fill = GridBagConstraints.BOTH;
		setLayout(new GridBagLayout());
		Border etched = BorderFactory.createBevelBorder(BevelBorder.LOWERED, SystemColor.controlLtHighlight,
				SystemColor.control, SystemColor.controlShadow, SystemColor.control);
		mainStatus = takeLabel(etched, new Dimension(300, 20));
		picNameStatus = takeLabel(etched, new Dimension(300, 20));
		xLocation = takeLabel(etched, new Dimension(85, 20));
		yLocation = takeLabel(etched, new Dimension(85, 20));
		otherStatus = takeLabel(etched, new Dimension(100, 20));
		add(mainStatus, c);
		add(picNameStatus, c);
		add(xLocation, c);
		add(yLocation, c);
		// The last label ends the row and is the only one with horizontal weight, so any extra
		// width the bar gets goes to it.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		add(otherStatus, c);
		setBackground(SystemColor.control);
	}

	public void displayMessageOnStatusBar(String info, int field) {
		switch (field) {
		case MAIN_STATUS:
			mainStatus.setText(info);
			mainStatus.repaint();
			break;
		case X_LOCATION:
			xLocation.setText(info);
			xLocation.repaint();
			break;
		case Y_LOCATION:
			yLocation.setText(info);
			yLocation.repaint();
			break;
		case OTHER_STATUS:
			otherStatus.setText(info);
			otherStatus.repaint();
			break;
		case PIC_NAME:
			picNameStatus.setText(info);
			picNameStatus.repaint();
			break;
		// Field numbers outside 1 to 5 are ignored and no label changes.
		default:
			break;
		}
	}

	/**
	 * 方法描述: 生成label<br>
	 * 
	 * @param border
	 * @param dim
	 * @return
	 */
	private JLabel takeLabel(Border border, Dimension dim) {
		JLabel label = new JLabel();
		label.setBorder(border);
		// Preferred, minimum and maximum sizes are all set to dim, for example 300 by 20 for the
		// main status label, so the size the label asks for does not follow the length of its
		// text.
		label.setPreferredSize(dim);
		label.setMinimumSize(dim);
		label.setMaximumSize(dim);
		label.setSize(dim);
		return label;
	}
}
