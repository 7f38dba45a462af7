/*
 * Creates buttons with no border and no filled content area, which either paint through the shared
 * EllipseButtonUI rounded look or keep the current look and feel; main opens a test frame holding
 * one such button.
 */
package syrilia.util;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.kdmmi.QuaquaManager;

public class DRRButton extends JButton {
	static final long serialVersionUID = 80;

	public DRRButton(String text) {
		super(text);
		// Style 3 keeps the installed look and feel's UI with zero margins; any other style
		// installs EllipseButtonUI, whose preferred size then grows by these 8/14 margins.
		if (QuaquaManager.getPlafStyle() != 3) {
			this.setUI(EllipseButtonUI.createUI(this));
			this.setMargin(new Insets(8, 14, 8, 14));
		} else {
			this.setMargin(new Insets(0, 0, 0, 0));
		}
		this.setBorder(null);
		this.setContentAreaFilled(false);
	}

	public DRRButton(ImageIcon image) {
		super(image);
		this.setUI(EllipseButtonUI.createUI(this));
		this.setBorder(null);
		this.setContentAreaFilled(false);
		// EllipseButtonUI adds margins to the preferred size, so these -1 insets make the icon
		// button 2 pixels smaller in each dimension.
		this.setMargin(new Insets(-1, -1, -1, -1));
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setBounds(10, 10, 500, 500);
		JButton button = new DRRButton("123");
		button.setBounds(100, 100, 100, 30);
		button.setBackground(Color.BLUE);
		JPanel panel = (JPanel) f.getContentPane();
		panel.setBackground(Color.lightGray);
		panel.setLayout(null);
		panel.add(button);
		f.setVisible(true);
	}
}
