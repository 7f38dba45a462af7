/*
 * Turns a bus element into a FigBusLine. When there is no d attribute, the constructor collects
 * endpoints from numbered x/y attributes; it also reads the key id, voltage level and
 * app-switching settings. genPic draws a line between the first two points. For a real key id
 * outside local browsing, it also attaches a DB link and three data bindings. The appSwitch built
 * in the constructor is used for the DB link and also stored on the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.geom.AffineTransform;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.SystemConfig;

public class Gbus extends GPathElement {
	// key id
	private String keyIDString = null;
	private String keyIdDescStr = null;

	private AppSwitch appSwitch = new AppSwitch();

	private int valtage = 0;

	/**
	 * switchApp and appID are copied onto the figure. appID is read from app even when switching
	 * is not pinned, whereas appSwitch only gets that id when pinned.
	 */
	private boolean switchApp = true;

	private int appID = -1;

	public Gbus() {

	}

	/**
	 * 由bus标签生成busline对象，无d属性时从x1,y1,x2,y2...读取端点
	 * 
	 * @param element
	 *            Jdom id.
	 */
	public Gbus(Element element) {
		super(element);
		if (element.getAttributeValue("d") == null) {
			String xstr = null;
			String ystr = null;
			// Pairs are read from x1/y1 upward and stop at the first missing one. x1=0, y1=5,
			// x2=100, y2=5 with no x3 gives two points; a gap such as a missing y2 ends the list
			// at one point.
			for (int i = 1; true; i++) {
				xstr = element.getAttributeValue("x" + i);
				ystr = element.getAttributeValue("y" + i);
				if (xstr == null || ystr == null) {
					break;
				}
				float x = Float.parseFloat(xstr);
				float y = Float.parseFloat(ystr);
				FloatPoint p = new FloatPoint(x, y);
				this.getPoints().add(p);
			}
		}

		keyIDString = element.getAttributeValue("keyid");
		keyIdDescStr = element.getAttributeValue("keyidDesc");

		if (element.getAttributeValue("voltype") != null
				&& !"".equals(element.getAttributeValue("voltype"))) {
			try {
				// A non-numeric voltype falls back to 0, the same as a missing or empty one.
				valtage = Integer.parseInt(element.getAttributeValue("voltype"));
			} catch (Exception e) {
				valtage = 0;
			}
		}

		if (element.getAttributeValue("app") != null)
			appID = Integer.parseInt(element.getAttributeValue("app"));

		// 0, -1 and the empty string count as no key id, so only a real key id reads the switching
		// flag.
		if (getKeyIDString() != null		
				&& !getKeyIDString().equals("0")
				&& !getKeyIDString().equals("")
				&& !getKeyIDString().equals("-1")) {
			String values = element.getAttributeValue("p_AutoChangeAppFlag");
			if (values == null)
				values = element.getAttributeValue("switchapp");
			// Only "0" pins the app; the app attribute is then read if present.
			if (values != null && values.equalsIgnoreCase("0")) {
				// 不自动切换app，固定到指定的app
				this.switchApp = false;
				appSwitch.setSwitchApp(false);
				if (element.getAttributeValue("app") != null)
					appSwitch.setAppID(Integer.parseInt(element
							.getAttributeValue("app")));
			}
		}
	}

	/**
	 * Generate graphic
	 * 
	 * @param dparent
	 *            DrawPanel the container of generated graphic
	 * @return Fig generated graphic object
	 */
	@Override
	public Fig genPic(DrawPanel dparent) {
		float f_x1 = 0.0f;
		float f_y1 = 0.0f;
		float f_x2 = 0.0f;
		float f_y2 = 0.0f;
		float f_lw = this.getStrokeWidth();

		AffineTransform f_transform = new AffineTransform();

		// point
		float x = this.getPoint(0).getX();
		float y = this.getPoint(0).getY();
		float tx = this.getPoint(1).getX();
		float ty = this.getPoint(1).getY();

		// 排序
		FloatPoint p1 = new FloatPoint(x, y);
		FloatPoint p2 = new FloatPoint(tx, ty);
		Algorithm.orderTwoPoint(p1, p2);

		f_x1 = p1.getX();
		f_y1 = p1.getY();
		f_x2 = p2.getX();
		f_y2 = p2.getY();

		SVGExchangeAttribute svga = new SVGExchangeAttribute();
		svga.setAffineTransFrom(f_transform);
		svga.setLineWidth(f_lw);
		svga.setLineStyle(this.getLineStyle());
		svga.setTransformList(getTransformList());
		svga.setpropertiesOnMap(getpropertiesOnMap());
		svga.setFigsRelationship(getFigsRelationship());
		svga.setZoomScaleType(getZoomScaleType());
		svga.setConstant_Size_Scale(getConstant_Size_Scale());
		svga.setWriteDbType(getWriteDBType());
		svga.setVisaulRole(getVisaulRole());
		//设置图元的电压等级
		svga.setVolType(getVolType());
		svga.setVolTpyeLists(getVolTpyeLists());
		svga.setZ(this.getZ());
		
		FigBusLine f_busline = PicRobot.create_BusLine(dparent, f_x1, f_y1, f_x2, f_y2,keyIDString,svga);
		
		// The DB link and the three bindings, passed the constants 2, 1 and 0, are skipped for the
		// no-key values 0, -1 and empty, and whenever SystemConfig reports a local browser.
		if (getKeyIDString() != null						
				&& !getKeyIDString().equals("0")
				&& !getKeyIDString().equals("")
				&& !getKeyIDString().equals("-1")
				&& (!SystemConfig.isLocalBrowser())) 
		{
			KeyID keyid = new KeyID(getKeyIDString());
			PicRobotMethod.addDBlinkToFig(f_busline, dparent, appSwitch);
			ElementPartMethod.createVTAToFig(keyid, f_busline,
					2, null, dparent);
			ElementPartMethod.createTPAToFig(keyid, f_busline,
					1, null, dparent);
			ElementPartMethod.createSTAToFig(keyid, f_busline,
					0, null, dparent);
		}

		f_busline.setFigName(this.getId());
		f_busline.setRecordname(keyIDString);
		f_busline.setRecordDescr(keyIdDescStr);
		f_busline.set__voltage(valtage);
		f_busline.setProperties(this.properties);
		// Stores the new figure's id back on this element object.
		this.setPicbrowserID(f_busline.getId());

		// APP等级切换
		f_busline.setAppSwitch(appSwitch);
		f_busline.setSwitchApp(this.switchApp);
		f_busline.setAppID(this.appID);
		return f_busline;
	}

	public String getKeyIDString() {
		return keyIDString;
	}

	public void setKeyIDString(String keyIDString) {
		this.keyIDString = keyIDString;
	}

	public String getKeyIdDescStr() {
		return keyIdDescStr;
	}

	public void setKeyIdDescStr(String keyIdDescStr) {
		this.keyIdDescStr = keyIdDescStr;
	}

}
