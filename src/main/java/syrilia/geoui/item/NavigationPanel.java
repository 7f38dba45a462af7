/*
 * Navigation disc: a fixed 80×80 panel laid out as a 3×3 grid, with four triangle buttons in the
 * edge cells and transparent filler panels elsewhere. Each button forwards to the matching
 * NavigationAction method when an action was supplied. Clicking the panel itself starts a
 * background thread that steps the rotate field. Meanwhile paint turns the whole panel, children
 * included, around its centre, and the direction alternates on every click.
 */
package syrilia.geoui.item;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import syrilia.geoui.GeoTrangleButton;
import syrilia.geoui.OvalPanel;
import syrilia.geoui.Tool;

/**
 * @see 导航盘 
 */
public class NavigationPanel extends OvalPanel {
	private static final long serialVersionUID = 1877345908558204760L;
    private final boolean DEBUG = false;
	private final int width = 80;
	/**
	 * Toggled on each click; it chooses the sign of the rotation in paint.
	 */
	private boolean positive = false;
	/**
	 * Current rotation angle in radians; it is nonzero only while a spin animation runs.
	 */
	private float rotate = 0f;
	private NavigationAction action = null;
    
	public NavigationPanel(NavigationAction action) {
		super(Color.lightGray, 2, SHAPE_TYPE_RECT);
		this.action = action;
		init();
	}

	private void init() {
		setOpaque(false);
		setBackground(Color.white);
		Tool.setAllSize(this, new Dimension(width, width));
		this.setLayout(new GridLayout(3, 3));
		JButton jbLeft = new GeoTrangleButton(Math.PI / -2);
		JButton jbRight = new GeoTrangleButton(Math.PI / 2);
		JButton jbUp = new GeoTrangleButton(0.0);
		JButton jbDown = new GeoTrangleButton(Math.PI);
		jbLeft.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				doLeft();
			}
		});
		jbRight.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				doRight();
			}
		});
		jbUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				doUp();
			}
		});
		jbDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				doDown();
			}
		});
		// GridLayout fills row by row: blank, up, blank, then left, blank, right, then blank,
		// down, blank.
		this.add(createSheerPanel());
		this.add(jbUp);
		this.add(createSheerPanel());
		this.add(jbLeft);
		this.add(createSheerPanel());
		this.add(jbRight);
		this.add(createSheerPanel());
		this.add(jbDown);
		this.add(createSheerPanel());
		addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				runRotateThread();
			}
		});
	}
	private void runRotateThread() {
		positive = !positive;
		new Thread(){
			 public void run() {
				 // Ten steps of π/18 (10°) turn the panel 100° before it snaps back to 0. The
				 // sleep of 5+|5-i|·10 ms runs 55, 45 … 5 … 45 ms, slowing at both ends, about 300
				 // ms in total.
				 int a = 10;
				 for(int i=0;i<a;i++) {
					 rotate += (Math.PI / 18);
					 repaint();
					 try {
						sleep(5+Math.abs(a/2-i)*10);
					 } catch (Exception e) {}
				 }
				 rotate = 0f;
				 repaint();				
			 }
		}.start();
	}
	public void paint(Graphics graphics) {
		Graphics2D g2d = (Graphics2D)graphics;
		// The panel is drawn at 70% opacity only while it is turned.
		if(rotate != 0f)
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		if(positive)
			g2d.rotate(rotate, getWidth()/2, getHeight()/2);
		else
			g2d.rotate(-rotate, getWidth()/2, getHeight()/2);
			
		// Because paint is overridden rather than paintComponent, the rotation and transparency
		// also apply to the border and child buttons that super.paint draws.
		super.paint(g2d);
		if(DEBUG)
			paintBorder(g2d);
	}
	
	private void paintBorder(Graphics2D g2d){
	    g2d.setStroke(new BasicStroke(6));g2d.setColor(Color.black);
	    g2d.drawRect(0, 0, getWidth(), getHeight());	
	}
	private JPanel createSheerPanel(){
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		return panel;
	}
	private void doLeft(){
		// With a null action the buttons do nothing.
		if(action != null)
			action.doLeft();
	}
	private void doRight(){
		if(action != null)
			action.doRight();
	}
	private void doUp(){
		if(action != null)
			action.doUp();
	}
	private void doDown(){
		if(action != null)
			action.doDown();
	}
}
