/*
 * A JButton that opens a JColorChooser inside a popup menu just below itself when clicked, with
 * its text colour mirroring the colour picked there. setColor pushes a colour into both the
 * chooser and the foreground, while getColor always reads from the chooser, so the chooser holds
 * the value.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPopupMenu;

/*****************************************************************************************************************************************************************************************************************************
 * 颜色选择按钮 类 <br>
 * 
 * 单击后 弹出颜色选择器 。
 ************************************************************************************************************************************************************************************************************************/
public class ColorButton extends JButton {
	private static final long serialVersionUID = 7384194263346044847L;

	private JPopupMenu pop = new JPopupMenu();

	private JColorChooser palet = new JColorChooser();

	public ColorButton() {
		this("...");
	}

	public ColorButton(String label) {
		super(label);
		init();
	}

	private void init() {
		pop.add(palet);
		setFocusPainted(false);
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The popup is anchored at the button's left edge, one button-height down, so it
				// opens directly beneath the button.
				pop.show((JButton) e.getSource(), 0, getHeight());
			}
		});
		// Any property change reported by the chooser, and any click on it, copies the chooser's
		// current colour to the button's foreground.
		palet.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				setButtonColor(palet.getColor());
			}
		});
		palet.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setButtonColor(palet.getColor());
			}
		});

	}

	public void reset() {
		setColor(Limit.defaultLimitColor);
	}

	/** 设置按钮的前景色 为 res */
	public void setButtonColor(Color res) {
		// Changes only the text colour; getColor still returns the chooser's colour, so the two
		// can differ if this is called directly.
		this.setForeground(res);
	}

	/** 颜色选择 */
	public void setColor(Color c) {
		palet.setColor(c);
		setButtonColor(c);
	}

	public Color getColor() {
		return palet.getColor();
	}

}
