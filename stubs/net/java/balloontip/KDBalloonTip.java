package net.java.balloontip;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;

import net.java.balloontip.styles.EdgedBalloonStyle;

/**
 * Stand-in for the suite's addition to BalloonTip: a balloon with a text, pointing at a point of
 * the component it is attached to.
 */
public class KDBalloonTip extends CustomBalloonTip {

	public KDBalloonTip(JComponent attachedComponent, String text, Point point) {
		super(attachedComponent, new JLabel(text), new Rectangle(point.x, point.y, 1, 1),
				new EdgedBalloonStyle(new Color(255, 255, 225), Color.gray), Orientation.LEFT_ABOVE,
				AttachLocation.ALIGNED, 15, 15, true);
	}
}
