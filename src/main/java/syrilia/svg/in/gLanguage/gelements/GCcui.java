/*
 * Splits the ahref attribute on ":" into file names and reads the app switch flags. genPic asks
 * PicRobotMethod.createFigSwing to build a swing figure on the panel from the first name, and
 * always returns null.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;

public class GCcui extends GBasicShape 
{
	private String[] ccuiFileName = null;
	//案例跳转
	private AppSwitch appSwitch = new AppSwitch();
	public GCcui(Element gccuiFig)
	{
		super( gccuiFig );
		
		String tmpStr;
		
		/** ahref */
		tmpStr = gccuiFig.getAttributeValue("ahref");

		if(tmpStr!=null)
		{
			// For example, "a:b" gives "a" as the file passed to createFigSwing and "b" as the
			// second part.
			ccuiFileName = tmpStr.split(":");
		}
		
		//案例跳转
		String aas = gccuiFig.getAttributeValue("p_AutoChangeAppFlag");
		// p_AutoChangeAppFlag takes precedence over switchapp. A value of "0" reads "app" if
		// present.
		if (aas == null)
			aas = gccuiFig.getAttributeValue("switchapp");
		// app is parsed only when it is present, so a missing app attribute leaves the default app
		// id.
		if (aas != null && aas.equalsIgnoreCase("0")) {
			appSwitch.setSwitchApp(false);
			if (gccuiFig.getAttributeValue("app") != null)
				appSwitch.setAppID(Integer.parseInt(gccuiFig.getAttributeValue("app")));
		}		
	}

	
	public Fig genPic(DrawPanel panel)
	{
		
		String panelType ="display";
		String ccuiFile = (ccuiFileName != null && ccuiFileName.length > 1) ? ccuiFileName[1] : null;
		
		// Without an ahref attribute, nothing is created on the panel.
		if (ccuiFileName != null)
			PicRobotMethod
					.createFigSwing(ccuiFileName[0], panel);
		return null;
	}
	
	
}
