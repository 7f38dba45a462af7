/*
 * Reads a 3D windmill element's device file, record key and app-switch flags in the constructor,
 * then genPic builds a 3D figure at the element's position and size. When a key was read, the
 * figure also gets database links. The constructor fills fileInfo, keyID and appSwitch, and genPic
 * and addDBAttribute only read them. addDBAttribute links the record's "value" and "name"
 * attributes, then looks up a "limitsets" row matched on the key and links that row's up1_limit.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.util.Vector;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.Fig3DObj;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;

import support.DataClient;

public class G3DWindWill extends GBasicShape{
	
	private FileInfo fileInfo;
	private KeyID keyID;
	protected  AppSwitch appSwitch = new AppSwitch();

	public G3DWindWill() {
		
	}

	public G3DWindWill(Element element) {
		super(element);
		
		String bufferString = element.getAttributeValue("devref");
		// Everything after the first colon of "devref" is taken as the file path, so
		// "dev:models/a.obj" gives "models/a.obj". A value with no colon is kept whole, because
		// indexOf returns -1 and substring(0) copies all of it.
		fileInfo = new FileInfo(bufferString.substring(bufferString.indexOf(":")+1));
		String str = element.getAttributeValue("keyid");
		
		// The values null, "", "0" and "-1" all mean no record link: keyID stays null and
		// appSwitch keeps its defaults.
		if(str==null||str.equals("0")||str.equals("")||str.equals("-1")){
			;
		}else{
			keyID = new KeyID(str);
			
			String  switchApp = element.getAttributeValue("p_AutoChangeAppFlag");
			if(switchApp == null)//主要考虑老的组态没有p_AutoChangeAppFlag属性
			{
				switchApp = element.getAttributeValue("switchapp");
			}
			// Only "0" turns app switching off. In that case the "app" attribute is read if
			// present.
			if ((switchApp != null) && (switchApp.equalsIgnoreCase("0")))// 不切换app取值0
			{
				appSwitch.setSwitchApp(false);
				if (element.getAttributeValue("app") != null)
					appSwitch.setAppID(Integer.parseInt(element.getAttributeValue("app")));
				
			}
			
		}
	}

	@Override
	public Fig genPic(DrawPanel drawPanel) {
		
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setZ(getZ());
		
		// create_Figwindmill may return null, and both blocks below check for that before touching
		// the figure.
		Fig3DObj figWindmill = PicRobot.create_Figwindmill(drawPanel, getX(), getY(), width, height, fileInfo, svgExchangeAttribute);
		// 3D模型没有关联记录(无keyid)
		if (keyID != null && figWindmill != null)
			addDBAttribute(figWindmill, drawPanel);
		if(figWindmill!=null){
			figWindmill.setFigName(getId());
			setPicbrowserID(figWindmill.getId());
			figWindmill.setProperties(properties);
		}
		
		return figWindmill;
	}

	protected  void addDBAttribute(Fig3DObj figWindmill, DrawPanel drawPanel){
		// The figure gets its database link with the app-switch settings before any attribute is
		// attached.
		PicRobotMethod.addDBlinkToFig(figWindmill, drawPanel, appSwitch);
		// Both attribute keys reuse keyID's table and record under the current domain and swap
		// only the attribute id, which is looked up by name for that table.
		ElementPartMethod.createDFAToFigPrimitive(new KeyID(DomainManager.getDomainName(), keyID.getTableID(), IDTool.getAttrID("value", keyID.getTableName()), keyID.getRecordID()), figWindmill, -1, drawPanel);
		ElementPartMethod.createDFAToFigPrimitive(new KeyID(DomainManager.getDomainName(), keyID.getTableID(), IDTool.getAttrID("name", keyID.getTableName()), keyID.getRecordID()), figWindmill, -1, drawPanel);
		
		try {
			String tableName = "limitsets";
			Vector attrs = new Vector<>();
			attrs.add("id");
			
			// 读取关联的限值集记录id
			Vector res = DataClient.RTDBRead("local,realtime,scada,null", tableName, attrs, "alg_id", keyID.getKeyID());
			// If no limit set row matches, the figure keeps only the value and name attributes
			// added above.
			if (res.isEmpty())
				return;
			// Only the first column of the first row is read, and its long value is wrapped in a
			// KeyID so the record id part can be taken from it.
			DataUnit du = (DataUnit) ((Vector) res.get(0)).get(0);
			long id = du.getLongData();
			KeyID id_0_keyID = new KeyID(id);
			
			ElementPartMethod.createDFAToFigPrimitive(new KeyID("limitsets", "up1_limit", id_0_keyID.getRecordID()+""), figWindmill, -1, drawPanel);
			
				
		} catch (NumberFormatException e) {
			// A parse or read failure is printed and the links already added stay on the figure.
			e.printStackTrace();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
	}
}
