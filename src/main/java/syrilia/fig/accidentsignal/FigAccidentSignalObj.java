/*
 * A rectangular figure that owns a list of accident signal rings and hands data refresh, drawing
 * and XML export to each of them in list order. Plant name, legend flag and domain name are kept
 * on the figure and copied into every ring before that ring's getData runs, so all rings query
 * with the figure's current settings. Drawing computes one square bound and passes it, together
 * with the current scale, to every ring. removeLocalData lets rings drop query results they cache
 * per thread. When the ring list is null, refresh, drawing and the ring part of export do nothing.
 */
package syrilia.fig.accidentsignal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3f;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.fig.OuterLink;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.gelements.GAccidentSignal;
import syrilia.util.Algorithm;

public class FigAccidentSignalObj extends FigRectangle implements
		DynamicObject {
	private GAccidentSignal accidentSignal;
	private List<AccidentSignalRing> accidentRingList;
	private String plantName;
	private String legendflag;
	private String domainName;

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public String getLegendflag() {
		return legendflag;
	}

	public void setLegendflag(String legendflag) {
		this.legendflag = legendflag;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	private static final Color DEFAULT_COLOR = Color.WHITE;
	private static final int DEFAULT_WIDTH = 1;
	private static final int DEFAULT_STYLE = 1;

	/**
	 * Passes the top-left point as both corners, so a figure made this way starts with zero width
	 * and height until its corners are set.
	 */
	public FigAccidentSignalObj(long id, float leftTopx, float leftTopy, OuterLink linkTag) {
		super(id, leftTopx, leftTopy, leftTopx, leftTopy, DEFAULT_COLOR,
				DEFAULT_WIDTH, DEFAULT_STYLE, linkTag);
		// Both constructors assign the same shape id after the superclass constructor has run.
		shapeID = 45;
	}

	public FigAccidentSignalObj(long id, float leftTopx, float leftTopy,
			float rightLowx, float rightLowy, OuterLink linkTag) {
		super(id, leftTopx, leftTopy, rightLowx, rightLowy, DEFAULT_COLOR,
				DEFAULT_WIDTH, DEFAULT_STYLE, linkTag);
		shapeID = 45;
	}

	@Override
	public void paint(Graphics g, float scale) {
		draw(g, scale);
	}

	/**
	 * Each ring is given the figure's plant, legend and domain values immediately before its own
	 * getData, so a ring never reads with stale settings.
	 */
	public void getData() {
		if (accidentRingList != null) {
			for (Iterator it = accidentRingList.iterator(); it.hasNext();) {
				AccidentSignalRing ring = (AccidentSignalRing) it.next();
				ring.setPlantName(plantName);
				ring.setLegendflag(legendflag);
				ring.setDomainName(domainName);
				// An exception from one ring is caught here so the remaining rings in the list
				// still load their data.
				try {
					ring.getData();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Asks each ring to discard its locally cached query results, so the next getData reads fresh
	 * values.
	 */
	public void removeLocalData() {
		if (accidentRingList != null) {
			for (Iterator it = accidentRingList.iterator(); it.hasNext();) {
				AccidentSignalRing ring = (AccidentSignalRing) it.next();
				ring.removeLocalData();
			}
		}
	}

	/**
	 * Turns on antialiasing, builds the square bound once per paint, and gives every ring the same
	 * scale and bound.
	 */
	private void draw(Graphics g, float scale) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle2D boundRect = initRectangle();
		if (accidentRingList != null) {
			for (Iterator it = accidentRingList.iterator(); it.hasNext();) {
				AccidentSignalRing ring = (AccidentSignalRing) it.next();
				ring.setScale(scale);
				ring.draw(g, boundRect);
			}
		}
	}
	
	

	// Square bounds using the shorter side of the figure
	private Rectangle2D initRectangle() {
		double width = rightLowX - leftTopX;
		double height = rightLowY - leftTopY;
		Rectangle2D rect = null;
		// Uses the shorter side for both dimensions and keeps the top-left corner. For example, a
		// 40 by 30 figure gives a 30 by 30 square at leftTopX, leftTopY.
		if (width > height) {
			rect = new Rectangle2D.Double(leftTopX, leftTopY, height, height);
		} else {
			rect = new Rectangle2D.Double(leftTopX, leftTopY, width, width);
		}
		return rect;

	}

	/**
	 * The line color is ignored, so this draws exactly as the two-argument paint does.
	 */
	@Override
	public void paint(Graphics g, float scale, Color lineColor) {
		draw(g, scale);
	}

	public void paintArea(Graphics2D g2d) {
		g2d.drawString("Paint accident signal", getCenterX(), getCenterY());
	}

	/**
	 * Grows the pick radius by 4 and maps the click point through the figure's rotation and zoom
	 * about its center. It then tests a square of side _radius / zoomScale centered on that point
	 * against the figure bounds. For example, radius 2 and zoomScale 2 give _radius 6 and a 3 by 3
	 * square.
	 */
	@Override
	public boolean isSelectOn(float selectx, float selecty, float radius) {
		float _radius = radius + 4;
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(selectx, selecty);

		if (rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);

		if (zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);

		_selectRectangle.setRect(selectPoint.getX() - _radius / zoomScale / 2,
				(selectPoint.getY() - _radius / zoomScale / 2), _radius
						/ zoomScale, _radius / zoomScale);
		if (_selectRectangle.intersects(leftTopX, leftTopY, Math.abs(rightLowX
				- leftTopX), Math.abs(rightLowY - leftTopY)))
			return true;
		else
			return false;
	}

	@Override
	public void updateGroup(int width, int height) {

	}

	/**
	 * Adds a translated TransformGroup only when no scene graph object exists yet; otherwise it
	 * returns an empty group. The figure center maps to the x/z plane, offset by half the panel
	 * size, and width / 2 is integer division, so a width of 101 gives an offset of 50.
	 */
	@Override
	public Group createGroup(int width, int height, Fig ptr) {
		Group group = new Group();
		if (this.getSceneGraphObject() == null) {
			Transform3D t3d = new Transform3D();
			float x1 = centerX - width / 2;
			float y1 = 0f;
			float z1 = centerY - height / 2;
			Vector3f vector = new Vector3f(x1, y1, z1);
			t3d.setTranslation(vector);
			TransformGroup tg = new TransformGroup(t3d);
			tg.setTransform(t3d);
			group.addChild(tg);
			prepareAppearance(null);
		}
		return group;
	}

	@Override
	public Element toElement(DrawPanel panel) {
		Element ele = super.toElement(panel);
		ele.setName("ACCIDENT_SIGNAL");
		// Concatenating with an empty string writes a null field as the text "null" rather than
		// leaving the attribute out.
		ele.setAttribute("ACCIDENT_SIGNAL_RING_PLANT_NAME", plantName + "");
		ele.setAttribute("ACCIDENT_SIGNAL_RING_ISLEGEND", legendflag + "");
		ele.setAttribute("ACCIDENT_SIGNAL_RING_DOMAIN_NAME", domainName + "");
		StringBuffer sb = new StringBuffer();
		if (accidentRingList != null) {
			for (Iterator it = accidentRingList.iterator(); it.hasNext();) {
				AccidentSignalRing ring = (AccidentSignalRing) it.next();
				// Each ring adds its own attributes to the same element, and its label is
				// collected for the ring list attribute.
				ring.addElement(ele);
				sb.append(",").append(ring.getLabel());
			}
		}

		// Drops the leading comma, so labels A and B give "A,B"; with no rings the attribute is an
		// empty string.
		String ringList = "";
		if (sb.length() > 0)
			ringList = sb.substring(1);
		ele.setAttribute("ACCIDENT_SIGNAL_RING_LIST", ringList);

		return ele;
	}

	@Override
	public void change(DBlinkage dbLinkage,
			syrilia.browser.view.DrawPanel basePanel) {

	}

	public GAccidentSignal getAccidentSignal() {
		return accidentSignal;
	}

	public void setAccidentSignal(GAccidentSignal accidentSignal) {
		this.accidentSignal = accidentSignal;
	}

	public List<AccidentSignalRing> getAccidentRingList() {
		return accidentRingList;
	}

	public void setAccidentRingList(List<AccidentSignalRing> accidentRingList) {
		this.accidentRingList = accidentRingList;
	}
}
