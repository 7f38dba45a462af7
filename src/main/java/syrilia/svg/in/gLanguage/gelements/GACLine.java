/*
 * Turns a path element into a circuit line figure. The constructor copies the three key strings
 * with their descriptions, the voltage level, alpha and app settings into fields, and keeps the
 * element in elem. genPic reads that element again for optional display flags. It fills an
 * SVGExchangeAttribute from the inherited styling and asks PicRobot for a circuit figure. When the
 * result is a FigCircuitry, it adds database links for each comma-separated id in keyid1 and
 * copies the stored values onto the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.geom.AffineTransform;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;

import support.SystemConfig;

public class GACLine extends GPathElement
{
	// keyid属性字符串
	private String keyIDString = null;
	private String keyIdDescStr = null;
	
	// keyid1属性字符串，可以有多个keyid，以，分割
	private String keyID1String = null;
	private String keyId1DescStr = null;	
	
	// keyid2属性字符串
	private String keyID2String = null;
	private String keyId2DescStr = null;
	
    /**
     * The element is kept so that genPic and the get*Value helpers can read attributes that were
     * never copied into fields.
     */
    private Element elem;

	// 电线的透明度
	private String lineAlpha;
	
	private AppSwitch appSwitch=new AppSwitch();
    /**
     * switchApp and appID are passed to the figure through its own setters in genPic, apart from
     * appSwitch, which goes to the database link. appID is read from "app" even when switching
     * stays on.
     */
    private boolean switchApp=true;
    private int appID=-1;//app ID
    
    // 电压等级
    private int valtage = 0;

	public GACLine()
	{
	}

	public GACLine(Element element)
	{
		super(element);
        elem=element;
        // 获取电压等级
        if(element.getAttributeValue("voltype")!=null
        		&&!"".equals(element.getAttributeValue("voltype"))){
        	try {
				valtage = Integer.parseInt(element.getAttributeValue("voltype"));
			} catch (Exception e) {
			}
        	
        }
		keyIDString = element.getAttributeValue("keyid");
		keyIdDescStr = element.getAttributeValue("keyidDesc");

		keyID1String = element.getAttributeValue("keyid1");
		keyId1DescStr = element.getAttributeValue("keyid1Desc");
		
		keyID2String = element.getAttributeValue("keyid2");
		keyId2DescStr = element.getAttributeValue("keyid2Desc");
		
		lineAlpha = element.getAttributeValue("lineAlpha");
		if(element.getAttributeValue("app")!=null)
		{
			appID=Integer.parseInt(element.getAttributeValue("app"));
		}
		// Only keyid1 decides whether the switch flags are read; keyid and keyid2 play no part.
		// Null, "", "0" and "-1" count as no key.
		if(getKeyID1String() == null||
				getKeyID1String().equals("0")||
				getKeyID1String().equals("")||
				getKeyID1String().equals("-1")){
			;
		}
		else{
			String str = element.getAttributeValue("p_AutoChangeAppFlag");
			if(str==null)//主要考虑老的组态没有p_AutoChangeAppFlag属性
			{
				str = element.getAttributeValue("switchapp");
			}
			if ((str != null) && (str.equalsIgnoreCase("0")))// 不切换app取值0
			{
				// The flag is stored twice: in the field for the figure and in appSwitch for the
				// database link.
				switchApp=false;
				appSwitch.setSwitchApp(false);
				if (element.getAttributeValue("app") != null)
				{
					appSwitch.setAppID(Integer.parseInt(element.getAttributeValue("app")));
				}
			}
		}
	}

	@Override
	public Fig genPic(DrawPanel p)
	{
		// The affine transform stays identity; the element's own transforms go in separately as a
		// list.
		AffineTransform af = new AffineTransform();
		float lineWidth = getStrokeWidth();

		SVGExchangeAttribute at = new SVGExchangeAttribute();
		at.setAffineTransFrom(af);
		
		at.setLineWidth(lineWidth);

		Color frontColor = getFill();
		Color lineColor = getStroke();

		at.setFillColor(frontColor);
		at.setStokeColor(lineColor);		
		at.setBrushStyle(getBrushStyle());

		at.setTransformList(getTransformList());
		at.setLineStyle(getLineStyle());
		at.setpropertiesOnMap(getpropertiesOnMap());		
		at.setFigsRelationship(getFigsRelationship());
		at.setZoomScaleType(getZoomScaleType());	
		at.setConstant_Size_Scale(getConstant_Size_Scale());
		at.setPaintBounds(isPaintBounds());
		at.setWriteDbType(getWriteDBType());		
		at.setVisaulRole(getVisaulRole());
		at.setVolType(getVolType());
		at.setVolTpyeLists(getVolTpyeLists());
		at.setZ(getZ());
		// The whole keyid1 string, commas included, is handed to the figure factory.
		Fig fig =PicRobot.create_Circuitry(p, getPoints(), keyID1String, at, true);
		// Any other figure type skips everything in this block and only gets the id, name and
		// properties below.
		if(fig instanceof FigCircuitry)
		{
			FigCircuitry figCir=(FigCircuitry)fig;
			// In local browser mode no database links are added, but the record strings and flags
			// below are still copied.
			if(getKeyID1String() == null||
					getKeyID1String().equals("0")||
					getKeyID1String().equals("")||
					getKeyID1String().equals("-1")||
					SystemConfig.isLocalBrowser()){
				;
			}
			else{
				// For "a,b" two KeyIDs are built, and each gets VTA, TPA, STA and ADA attributes
				// with the numeric arguments 3, 2, 1 and 0 in that order.
				String []  strKeyIDs = getKeyID1String().split(",");
	    		// The database link is added once per figure, before the per-key attributes.
	    		PicRobotMethod.addDBlinkToFig(fig,p,appSwitch);
	    		for(String bufferString:strKeyIDs){
	    			KeyID keyID=new KeyID(bufferString);
	    			ElementPartMethod.createVTAToFig(keyID, fig, 3, null, p, true);
	    			ElementPartMethod.createTPAToFig(keyID, fig, 2, null, p, true);
	    			ElementPartMethod.createSTAToFig(keyID, fig, 1, null, p, true);
	    			ElementPartMethod.createADAToFig(keyID, fig, 0, p, true);
	    		}
	    		// clearMap is called once, after every key has been handled.
	    		ElementPartMethod.clearMap();
			}
			// 设置电压等级
			figCir.set__voltage(valtage);
			// The old value starts as the raw keyid1 string.
			figCir.setOldValue(keyID1String);
			figCir.setRecordname(keyIDString);
			figCir.setRecordDesc(getKeyIdDescStr());
			figCir.setRecordname1(keyID1String);
			figCir.setRecord1Desc(getKeyId1DescStr());
			figCir.setRecordname2(keyID2String);
			figCir.setRecord2Desc(getKeyId2DescStr());

			figCir.setLineAlpha(lineAlpha);
			figCir.setAnalog_id(elem.getAttributeValue("analog_id"));
			figCir.setAnalog_id_2(elem.getAttributeValue("analog_id_2"));
			// Each optional attribute is applied only when present, so an absent one leaves
			// whatever the figure already holds.
			if(elem.getAttributeValue("cableType")!=null)
				figCir.setCableType(getTypeValue("cableType"));
			if(elem.getAttributeValue("cirAnchorType")!=null)
				figCir.setCirAnchorType(getTypeValue("cirAnchorType"));
			if(elem.getAttributeValue("isPaintStick")!=null)
				figCir.setIsPaintStick(getBooleanValue("isPaintStick"));
			if(elem.getAttributeValue("isCableMode")!=null)
				figCir.setIsCableMode(getBooleanValue("isCableMode"));
			if(elem.getAttributeValue("isHideStatus")!=null)
				figCir.setIsHideStatus(getBooleanValue("isHideStatus"));
			if(elem.getAttributeValue("isPipe")!=null)
				figCir.setIsPipe(getBooleanValue("isPipe"));
			if(elem.getAttributeValue("isShowCirBackground")!=null)
				figCir.setShowCirBackground(getBooleanValue("isShowCirBackground"));
			if(elem.getAttributeValue("drawGongJiaoPipe")!=null)
				figCir.setDrawGongJiaoPipe(getBooleanValue("drawGongJiaoPipe"));
			if(elem.getAttributeValue("showGongJiaoPipe")!=null)
				figCir.setShowGongJiaoPipe(getBooleanValue("showGongJiaoPipe"));
			if(elem.getAttributeValue("needBepaint")!=null)
				figCir.setNeedBepaint(getBooleanValue("needBepaint"));
			if(elem.getAttributeValue("piePercent")!=null)
				figCir.setPiePercent(getIntValue("piePercent"));
			if(elem.getAttributeValue("pieExcursion")!=null)
				figCir.setPieExcursion(getIntValue("pieExcursion"));
			if(elem.getAttributeValue("FREECIR")!=null)
				figCir.setIsFreeCir(getBooleanValue("FREECIR"));
			
			// 设置切换app信息
			figCir.setSwitchApp(switchApp);
			figCir.setAppID(appID);
		}

		// These three steps run for every figure type that create_Circuitry returns.
		setPicbrowserID(fig.getId());
		fig.setFigName(getId());
		// 设置属性到图元中
		fig.setProperties(properties);

		return fig;
	}
	
    /**
     * Any value other than "true", with case ignored, gives false, so "yes" or "1" turn a flag
     * off.
     */
    private boolean getBooleanValue(String key){
    	return Boolean.parseBoolean(elem.getAttributeValue(key));
    }
    
    /**
     * A missing or non-integer value throws NumberFormatException.
     */
    private int getIntValue(String key){
    	return Integer.parseInt(elem.getAttributeValue(key));
    }
    /**
     * Byte.parseByte accepts only -128 to 127, so "200" throws NumberFormatException.
     */
    private byte getTypeValue(String key){
    	return Byte.parseByte(elem.getAttributeValue(key));
    }
	public String getKeyIDString()
	{
		return keyIDString;
	}

	public void setKeyIDString(String keyID)
	{
		this.keyIDString = keyID;
	}

	public String getKeyIdDescStr()
	{
		return keyIdDescStr;
	}

	public void setKeyIdDescStr(String keyIdDesc)
	{
		this.keyIdDescStr = keyIdDesc;
	}

	public String getKeyID1String()
	{
		return keyID1String;
	}

	public void setKeyID1String(String keyID)
	{
		this.keyID1String = keyID;
	}

	public String getKeyId1DescStr()
	{
		return keyId1DescStr;
	}

	public void setKeyId1DescStr(String keyIdDesc)
	{
		this.keyId1DescStr = keyIdDesc;
	}
	
	public String getKeyID2String()
	{
		return keyID2String;
	}

	public void setKeyID2String(String keyID)
	{
		this.keyID2String = keyID;
	}

	public String getKeyId2DescStr()
	{
		return keyId2DescStr;
	}

	public void setKeyId2DescStr(String keyIdDesc)
	{
		this.keyId2DescStr = keyIdDesc;
	}
	
	public String getLineAlpha()
	{
		return lineAlpha;
	}
	public void setLineAlpha(String lineAlpha)
	{
		this.lineAlpha = lineAlpha;
	}
}
