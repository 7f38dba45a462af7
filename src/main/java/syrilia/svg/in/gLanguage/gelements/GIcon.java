/*
 * Reads an icon element's device reference, voltage, keyid attributes, application-switch settings
 * and custom variables, then genPic builds a FigIcon from the referenced file and passes those
 * values to it. The icon type is looked up from the device reference's type plus the element name.
 * It decides how many numbered keyid attributes go into subKeyIDs and which animations
 * addDBAttribute attaches. genPic first fills conditionKey from the icon's dynamic show beans
 * through setConditionKeyID. Then, outside the substation domain and local-browser mode, it
 * attaches database links, animations and dynamic data points. Those data points come from the
 * conditionKey values, so the order of these calls matters.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.dynamic.DynamicCustomColorAttibute;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.DynamicShowBean;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class GIcon extends GBasicShape{
	protected String localName = null;
	protected String keyIDString = null ;
	protected String keyIdDescStr = null;  //设备名
    /**
     * Maps a zero-based plane index, held as text, to its keyid text. Attribute keyidN is stored
     * under key N-1.
     */
    protected Hashtable<String, String> subKeyIDs = new Hashtable<String, String>();  //一个以上动画效果的keyid属性
	protected String index = null;

	protected AppSwitch appSwitch = new AppSwitch();
	protected IconType iconType = null;
    /**
     * Stays null until the first non-blank numbered keyid is read. It holds only the values that
     * parse as a long.
     */
    protected java.util.ArrayList<Long> keysList = null;        //关联绑定属性
    /**
     * Stays 0 when voltype is absent or not numeric, because the parse error is ignored.
     */
    public int valtage = 0;
    public String idInModel = null; //模型中元件的ID
    public int centerEquipmentFlag=0;//中心设备标识
    protected boolean switchApp = true;
    protected int appID = -1;

    //镜像类型
    protected byte enantiType = 0;
    /**
     * Maps variable names to key strings. Entries come from p2_CusVars pairs and from keys derived
     * under a "v$" prefix.
     */
    protected HashMap<String, String> conditionKey = new HashMap<String, String>();

    protected String p_DyColorFlag = "0";

	public GIcon() {

	}
	@SuppressWarnings("unchecked")
	public GIcon(Element element){
		super(element);
		String fielName = element.getAttributeValue("devref");
		if(element.getAttributeValue("voltype") != null && !"".equals(element.getAttributeValue("voltype"))){
			try {
				this.valtage = Integer.parseInt(element.getAttributeValue("voltype"));
			} catch (Exception e) {
			}
		}
		if(element.getAttributeValue("centerflag") != null && !"".equals(element.getAttributeValue("centerflag"))){
			try {
				this.centerEquipmentFlag = Integer.parseInt(element.getAttributeValue("centerflag"));
			} catch (Exception e) {
			}
		}

		this.idInModel = element.getAttributeValue("idinmodel");

		// A null localName makes genPic return a null figure.
		localName = null;

		if(fielName != null){
			localName = GConvertFromStr.convertDevRef(fielName);
		}

		String elementType = null;

		if(fielName != null){
			elementType = GConvertFromStr.convertIconType(fielName);
		}

		// When there is no devref, elementType is null and the lookup string becomes ".null"
		// through string concatenation.
		iconType = IconTypeParser.getIconType("." + elementType, element.getName());

		if(iconType != null){
	        // For a single-plane icon, the plain keyid attribute seeds plane "0". A keyid1
	        // attribute replaces it in the loop below, since index 0 reads keyid1.
	        if(iconType.getPlaneNames().size() == 1 && element.getAttributeValue("keyid")!=null){
	        	subKeyIDs.put("0", element.getAttributeValue("keyid"));
	        }
			/*
			 * 所有keyid都是从0开始
			 */
	        for(int i = 0; i < iconType.getPlaneNames().size(); i++){
				// With three planes, keyid1 to keyid3 are read and stored under "0", "1" and "2".
				// Blank values are reported and skipped.
				String keyATRID = element.getAttributeValue("keyid" + (i + 1));
	        	if(keyATRID != null){
		        	if(keyATRID.trim().length() != 0){
		        		subKeyIDs.put(i + "", keyATRID);

		        		if(keysList != null){
		        			try {
								// A non-numeric keyid is dropped from keysList but stays in
								// subKeyIDs.
								keysList.add(Long.valueOf(keyATRID));
							} catch (Exception e) {
							}
		        		}else{
			        		keysList = new ArrayList<Long>();
		        			try {
								keysList.add(Long.valueOf(keyATRID));
							} catch (Exception e) {
							}
		        		}
		        	}else{
						System.out.println("图形文件中  " + iconType.getType_name() + " 中的 " + "keyid" + (i+1) + "  为空");
		        	}
	        	}
	        }
		}

        // keyIDString and keyIdDescStr are set only when a plain keyid attribute exists.
        if(element.getAttributeValue("keyid")!=null){
    		keyIDString = element.getAttributeValue("keyid");
    		this.keyIdDescStr=element.getAttributeValue("keyidDesc");
        }

		this.index = element.getAttributeValue("index");
		String appStr = element.getAttributeValue("app");
		if(appStr != null && appStr.length() > 0){
			// Unlike voltype, a non-numeric app value is not caught and aborts construction.
			appID = Integer.parseInt(element.getAttributeValue("app"));
		}
		// p_AutoChangeAppFlag takes precedence over switchapp. Only "0" disables switching and
		// passes appID to appSwitch. Otherwise appSwitch keeps its defaults.
		String switchAppStr = element.getAttributeValue("p_AutoChangeAppFlag");
		if(switchAppStr == null){
			switchAppStr = element.getAttributeValue("switchapp");
		}
		if(switchAppStr != null && switchAppStr.equalsIgnoreCase("0")){
			switchApp = false;
			appSwitch.setSwitchApp(false);
			appSwitch.setAppID(appID);
		}

		// The value is a list of name=value pairs separated by spaces. For example, "a=1 b" stores
		// a→"1" and b→null, and "c=1=2" stores c→"1".
		String cusVars = element.getAttributeValue("p2_CusVars");
		if(cusVars != null && cusVars.trim().length() > 0){
			for(String cv:cusVars.split(" ")){
				this.getConditionKey().put(
					cv.split("=")[0], cv.split("=").length == 1 ? null : cv.split("=")[1]);
			}
		}

		if(element.getAttributeValue("enantiType") != null && !"".equals(element.getAttributeValue("enantiType"))){
			try {
				// An invalid value, including one outside the byte range such as "200", prints a
				// message and keeps 0, meaning no mirroring.
				this.enantiType = Byte.valueOf(element.getAttributeValue("enantiType"));
			} catch (Exception e) {
				System.err.println("镜像类型无效。采用默认方式（无镜像）");
			}
		}
		try {
			// getAttributeValue returns null when the attribute is absent, so the default "0" is
			// replaced by null in that case.
			this.p_DyColorFlag = element.getAttributeValue("p_DyColorFlag");
		} catch (Exception ex3) {
			this.p_DyColorFlag = null;
		}
	}

	@Override
	public Fig genPic(DrawPanel dp) {
		float x = this.getX();
		float y = this.getY();

		Fig retFig = null;
		// Copies the element's transform, scaling, database-write, role and voltage settings and z
		// order to the figure that is being built.
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
		svgExchangeAttribute.setTransformList(this.getTransformList());
		svgExchangeAttribute.setpropertiesOnMap(this.getpropertiesOnMap());
		svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
		svgExchangeAttribute.setZoomScaleType(this.getZoomScaleType());
		svgExchangeAttribute.setConstant_Size_Scale(this.getConstant_Size_Scale());
		svgExchangeAttribute.setWriteDbType(this.getWriteDBType());
		svgExchangeAttribute.setVisaulRole(this.getVisaulRole());
		svgExchangeAttribute.setVolType(this.getVolType());
		svgExchangeAttribute.setVolTpyeLists(this.getVolTpyeLists());
        svgExchangeAttribute.setZ(this.getZ());
	    svgExchangeAttribute.setEnantiType(this.getEnantiType());
		try {
			if(localName != null){
				retFig = PicRobot.create_figIcon(dp, new FileInfo(localName), x, y, svgExchangeAttribute);
				// A failed icon creation returns null before any name or properties are set.
				if(retFig == null){
					return null;
				}

				((FigIcon)retFig).setIconType(iconType);
 				// Runs before addDBAttribute so that the derived "v$" keys are in conditionKey
 				// when addDynamicData reads it.
 				setConditionKeyID((FigIcon)retFig);
 				// Database links and animations are skipped in the "substation" domain and in
 				// local-browser mode.
 				if (!dp.getBaseFrame().getDomainManager().getDomainName().equals("substation") && !SystemConfig.isLocalBrowser()) {
					addDBAttribute(retFig, dp, iconType);
					
				}
			}

		} catch (Exception e) {
			// Exceptions are printed and swallowed. A figure created before the failure still
			// receives the settings below.
			e.printStackTrace();
		}
        if(retFig != null){
        	retFig.setFigName(this.getId());
        	retFig.setProperties(properties);
        	((FigIcon)retFig).setIndexInModel(index);
        	// Records the created figure's id back on this element.
        	this.setPicbrowserID(retFig.getId());
        	((FigIcon)retFig).setRecordname(this.getKeyIDString());
        	((FigIcon)retFig).setRecordDescr(this.getKeyIdDescStr());
        	((FigIcon)retFig).set__voltage(this.valtage);
        	((FigIcon)retFig).setIdInModel(this.idInModel);
        	((FigIcon)retFig).setCenterEquipmentFlag(this.centerEquipmentFlag);
        	((FigIcon)retFig).setSwitchApp(this.switchApp);
        	((FigIcon)retFig).setAppID(appID);
        	if(keysList != null){
        		((FigIcon)retFig).setKeysList(keysList);
        	}
        	((FigIcon)retFig).setCondition_key(getConditionKey());
        	
        	((FigIcon)retFig).setAppSwitch(appSwitch);
        	((FigIcon)retFig).setPDyColorFlag(this.p_DyColorFlag);
        }
		return retFig;
	}


	/**
	 * 为图符添加数据库关联及动画效果
	 *
	 * @param fig FigIcon
	 * @param dp DrawPanel
	 * @param iconType IconType
	 */
	protected void addDBAttribute(Fig fig, DrawPanel dp, IconType iconType){
		// The database link is added even when iconType is null. The early return then skips all
		// animations and the dynamic data points.
		FigIcon realFigIcon = (FigIcon)fig;

		PicRobotMethod.addDBlinkToFig(realFigIcon,dp,appSwitch);
		if(iconType == null){
			System.out.println(realFigIcon + "对应的icontype不存在");
			return;
		}
		//动画效果添加
		if(iconType.isNeed_value() && this.getKeyIDString()!=null && !"".equals(this.getKeyIDString())){
			//添加值映射
			ElementPartMethod.createDFAToFigPrimitive(new KeyID(this.getKeyIDString()), realFigIcon, iconType.getValue_priority(), dp);
		}
		// For each plane key, each feature that iconType enables gets an animation bound to that
		// plane. Hashtable key order is not defined, so planes are visited in no set order.
		if(!subKeyIDs.keySet().isEmpty()){
			Iterator<String> itor = subKeyIDs.keySet().iterator();
			while(itor.hasNext()){
				String temp = itor.next();
				String fromToKeyIDStr = subKeyIDs.get(temp);
				// An empty plain keyid stored under "0" is skipped here.
				if(fromToKeyIDStr.length() < 1){
					continue;
				}
				KeyID subkey = new KeyID(fromToKeyIDStr);
				if(iconType.isNeed_vol()){
					ElementPartMethod.createVTAToFig(subkey, realFigIcon, iconType.getVoltage_priority(), temp, dp);
				}
				if(iconType.isIs_topo()){
					ElementPartMethod.createTPAToFig(subkey, realFigIcon, iconType.getTopo_priority(), temp, dp);
				}
		        if(iconType.isNeed_status()){
		        	if(iconType.isAuto_status()){
		        		// With automatic status, the status key is derived from the plane key with
		        		// a null attribute name.
		        		ElementPartMethod.createDCAToFig(subkey.deriveID(null), realFigIcon, iconType.getDynamic_priority(), temp, dp);
		        	}
		        	else{
		        		ElementPartMethod.createDCAToFig(subkey, realFigIcon, iconType.getDynamic_priority(), temp, dp);
		        	}
		        }
		        if(iconType.isNeed_customdy()){
		        	//自定义动画--颜色
		        	ElementPartMethod.createDCCAToFig(realFigIcon, iconType.getCustomdy_priority(),temp, dp);
		        }
			}
		}
		else{
			//如果有自定义动画，则根据图符类型定义为自定义动画分配一个keyid
			if(realFigIcon.getDynamicShowBeans() != null && realFigIcon.getDynamicShowBeans().size() > 0){
				// When there are no plane keys but the icon has dynamic show beans, one
				// custom-color animation is bound to plane "0".
				ElementPartMethod.createDCCAToFig(realFigIcon,iconType.getCustomdy_priority(), "0", dp);
			}
		}
		addDynamicData(realFigIcon,dp);
	}
	//设备flat的动态数据点添加
	public void addDynamicData(FigIcon icon, DrawPanel dp){
		// Each condition value becomes a KeyID, including null values from p2_CusVars names
		// written without "=".
		if(getConditionKey() != null){
			KeyID id;
			for(String id_str : this.getConditionKey().values()){
				id = new KeyID(id_str);
			    ElementPartMethod.createDynamiData(id,icon,dp);
			}
		}
	}
    public IconType getIconType() {
      return iconType;
    }

    public void setIconType(IconType iconType) {
      this.iconType = iconType;
    }


	public String getKeyIDString() {
		return keyIDString;
	}

	public void setKeyID(String key) {
		this.keyIDString = key;
	}
	public String getKeyIdDescStr() {
		return keyIdDescStr;
	}

	public void setKeyIdDescStr(String keyDesc) {
		this.keyIdDescStr = keyDesc;
	}
	public String getIdInModel() {
		return idInModel;
	}

	public void setIdInModel(String idInModel) {
		this.idInModel = idInModel;
	}
    public HashMap<String, String> getConditionKey() {
		return conditionKey;
	}
	public void setConditionKey(HashMap<String, String> conditionKey) {
		this.conditionKey = conditionKey;
	}
	/**
	 * Derives a key from plane "0" for each variable name and stores it under "v$" plus that name.
	 * Entries already present, including p2_CusVars entries of the same name, are kept. Per-bean
	 * errors are printed and the loop continues.
	 */
	private void setConditionKeyID(FigIcon fi){
		Fig fig = null;
		String subkeyStr = subKeyIDs.get("0");
		KeyID subkey = new KeyID(subkeyStr);
		KeyID derived = null;
		for(DynamicShowBean dsb: fi.getDynamicShowBeans()){
			try {
				// The custom color-condition variable is skipped only for the icon's own beans,
				// not for the nested figures walked below.
				if(DynamicCustomColorAttibute.ColorSetConditionText.equals(dsb.getVarName())) continue;
				else if(conditionKey.get("v$" + dsb.getVarName()) == null){
					derived = subkey.deriveID(dsb.getVarName());
					conditionKey.put("v$" + dsb.getVarName(), derived.getKeyIDLong() + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Walks layers, then flats, then figures, giving each nested figure's variables a derived
		// key too.
		for(Iterator itl = fi.getFigLays().iterator(); itl.hasNext();){
			FigLay fl = (FigLay) itl.next();
			for(Flat f: fl.getFlats()){
				for(Iterator itr = f.getFigs().iterator(); itr.hasNext();){
					fig = (Fig) itr.next();
					for(DynamicShowBean dsb: fig.getDynamicShowBeans()){
						try {
							if(conditionKey.get("v$" + dsb.getVarName()) == null){
								derived = subkey.deriveID(dsb.getVarName());
								conditionKey.put("v$" + dsb.getVarName(), derived.getKeyIDLong() + "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
    public byte getEnantiType() {
		return enantiType;
	}
	public void setEnantiType(byte enantiType) {
		this.enantiType = enantiType;
	}

}
