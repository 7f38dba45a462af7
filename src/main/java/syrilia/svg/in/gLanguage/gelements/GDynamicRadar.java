/*
 * Turns an element's x, y, w and h attributes into a FigDynamicRadar on the draw panel. It then
 * binds that figure to database data through a fixed key id, with a non-switching app setting.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigDynamicRadar;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobotMethod;

public class GDynamicRadar extends GBasicShape{

	/**
	 * The geometry is kept as raw attribute text and parsed only in genPic, so a missing or
	 * non-numeric value fails there with an exception rather than in the constructor.
	 */
	private String xStr;
	private String yStr;
	private String width;
	private String height;
	
	protected AppSwitch appSwitch = new AppSwitch();
	
	public GDynamicRadar(Element element){
		super(element);
		xStr = element.getAttributeValue("x");
		yStr = element.getAttributeValue("y");
		width = element.getAttributeValue("w");
		height = element.getAttributeValue("h");
	}
	
	@Override
	public Fig genPic(DrawPanel drawpanel) {
		FigDynamicRadar dynamicRadar = PicRobotMethod.createFigDynamicRadar(drawpanel, Float.parseFloat(xStr), Float.parseFloat(yStr), Float.parseFloat(width), Float.parseFloat(height));
		addDBAttribute(dynamicRadar,drawpanel);
		return dynamicRadar;
	}
	
	protected void addDBAttribute(FigDynamicRadar dynamicRadar,DrawPanel drawpanel){
		// The switch is set before addDBlinkToFig receives it, so the link is made with app
		// switching off and a fixed app id.
		appSwitch.setSwitchApp(false);
		appSwitch.setAppID(100000);
		PicRobotMethod.addDBlinkToFig(dynamicRadar, drawpanel, appSwitch);
		KeyID keyID = new KeyID("122723133634379807");
		ElementPartMethod.createDynamiData(keyID,dynamicRadar,drawpanel);
	}

}
