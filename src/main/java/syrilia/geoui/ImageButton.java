/*
 * A non-focusable, borderless button that draws only its icon and shows a hand cursor while the
 * pointer is over it.
 */
package syrilia.geoui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 图片按钮
 * 
 */
@SuppressWarnings("serial")
public class ImageButton extends JButton {
	
	public ImageButton(Icon icon) {
		super(icon);
		
		this.init(icon);
	}
	
	private void init(Icon icon) {
		Dimension size = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		
		this.setFocusable(false);
		this.setBorderPainted(false);
		this.setOpaque(false);
		
		// 鼠标进入事件
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent event) {
				ImageButton.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			
			@Override
			public void mouseExited(MouseEvent event) {
				ImageButton.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
	}
	
	/**
	 * Overriding paint rather than paintComponent skips the border, text and children, so only the
	 * icon is drawn at (0, 0).
	 */
	public void paint(java.awt.Graphics graphics) {
		this.getIcon().paintIcon(this, graphics, 0, 0);
	}
}
