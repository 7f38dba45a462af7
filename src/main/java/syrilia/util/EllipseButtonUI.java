/*
 * Button UI that fills a rounded rectangle with a blue gradient, or with the Button.select colour
 * when the button is pressed or selected. It then outlines the shape twice with a 2-pixel stroke
 * and leaves the text and icon to BasicButtonUI. One stateless instance serves every button, and
 * the preferred size grows by the button's margins.
 */
package syrilia.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

class EllipseButtonUI extends BasicButtonUI {
	/**
	 * createUI hands this same object to every component, so paint keeps all per-button values in
	 * locals.
	 */
	protected static EllipseButtonUI singleton = new EllipseButtonUI();

	protected static Stroke thickStroke = new BasicStroke(2.0f);

	public static ComponentUI createUI(JComponent c) {
		return singleton;
	}

	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		AbstractButton b = (AbstractButton) c;

		// paint the interior
		Rectangle r = new Rectangle();
		r.x = 0;
		r.y = 0;
		r.width = b.getWidth() - 1;
		r.height = b.getHeight() - 1;
		// Example: a 100x30 button gives a 99x29 rectangle, which shrinks to 95x25 at (2,2) and
		// leaves room for the 2-pixel stroke.
		r.grow(-2, -2);
		RoundRectangle2D fillShape = new RoundRectangle2D.Double(0, 0, r
				.getWidth(), r.getHeight(), 20, 20);
		fillShape.setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		ButtonModel model = b.getModel();
		// Armed and pressed means the mouse is held down over the button; selected covers toggle
		// buttons that stay down.
		boolean pressed = (model.isArmed() && model.isPressed())
				|| model.isSelected();
		
		if (pressed) {
			Color selectColor = UIManager.getColor("Button.select");
			if (selectColor == null)
				selectColor = Color.gray;
			g2.setPaint(selectColor);
		}
		else {
			g2.setPaint(new GradientPaint(50f, 0f, new Color(150, 150,
					255), 150f, 0, new Color(0, 50, 50)));
		}
		
		g2.fill(fillShape);

		// paint the border
		RoundRectangle2D outlineShape = new RoundRectangle2D.Double(0, 0, r
				.getWidth(), r.getHeight(), 20, 20);
		outlineShape.setFrame(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		g2.setStroke(thickStroke);
		if (pressed)
			g2.setPaint(UIManager.getColor("controlDkShadow"));
		else
			g2.setPaint(UIManager.getColor("controlHighlight"));
		g2.draw(outlineShape);
		if (pressed)
			g2.setPaint(UIManager.getColor("controlHighlight"));
		else
			g2.setPaint(UIManager.getColor("controlShadow"));
		g2.draw(outlineShape);

		// paint any label text, icons, etc.
		super.paint(g, c);
	}

	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		Dimension d = super.getPreferredSize(c);
		// Example: DRRButton's 8,14,8,14 margins add 16 to the height and 28 to the width.
		d.height += b.getMargin().top + b.getMargin().bottom;
		d.width += b.getMargin().left + b.getMargin().right;
		return d;
	}
}
