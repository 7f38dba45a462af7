/*
 * Reads a bay group element's attributes in the constructor and keeps them until genPic builds a
 * FigBay on the panel. Those attributes are the device reference, the hidden-figure configuration,
 * the device group, the type, the key id, the station, the voltage and the app-switch flags.
 * genPic creates the bay through PicRobot and walks deviceGroup in step with the bay's figures by
 * position, giving each figure a record name or key list and the shared AppSwitch. It then applies
 * the hidden-figure bitset and calls addDBAttribute to attach data links to the icons. With the
 * no-argument constructor, deviceGroup stays null, so both per-figure passes do nothing.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class GBay extends GBasicShape
{
	private String localName = null;
	private String subSetName = null;
	
	//有一些图元在该间隔画面中要被隐藏，因为，其他的可见图元其连接线会依附在该
	//被隐藏的图元上，所以，还要加隐藏点
	//隐藏图元的名称列表
	private java.util.ArrayList disappearFigNames = new ArrayList();
	//隐藏图元的索引信息
	private BitSet conf = new BitSet();
	
	/**
	 * Entry i belongs to figure i of the created bay by position. It is null when the element has
	 * no devicegroup attribute, which makes genPic's loop and addDBAttribute skip all per-device
	 * work.
	 */
	private ArrayList deviceGroup = null;  //存放每个设备的关联信息
	private String keyIDString = null;  //存放回去接线图 ，电子备注 电子一次图 的关联信息
	private AppSwitch appSwitch = new AppSwitch(); //存放跳转案例
	
	/**
	 * Parsed from voltype and handed to the bay through set__voltage; it stays 0 when the
	 * attribute is missing, empty or not an integer.
	 */
	private int valtage = 0;
	private String equipStName=null;
	
	public String getKeyIDString() {
		return keyIDString;
	}

	public void setKeyIDString(String keyIDString) {
		this.keyIDString = keyIDString;
	}

	public GBay()
	{
		
	}
	public GBay(Element baySVGElement)
	{
		super(baySVGElement);
		
		// The converted devref becomes localName, which genPic later uses as the bay's FileInfo
		// name.
		String devref =  baySVGElement.getAttributeValue("devref");
		if(devref!=null)
			localName = GConvertFromStr.convertDevRef(devref);
		
		// The same conf string is parsed twice, once into hidden figure names and once into an
		// index bitset; without the attribute both keep their empty defaults.
		String conf =  baySVGElement.getAttributeValue("conf");
		if(conf!=null)
		{
			this.disappearFigNames = GConvertFromStr.convertDisapperaFigNames(conf);
			this.conf = GConvertFromStr.convertDisapperaFigIndex(conf);
		}
		
		String devicegroup =  baySVGElement.getAttributeValue("devicegroup");
		if( devicegroup!=null)
		{
			deviceGroup = GConvertFromStr.convertDeviceGroup(devicegroup);
		}

		  subSetName = baySVGElement.getAttributeValue("type");
		keyIDString = baySVGElement.getAttributeValue("keyid"); // 存放回去接线图 ，电子备注 电子一次图 的关联信息
		equipStName =baySVGElement.getAttributeValue("stationid");
		if(baySVGElement.getAttributeValue("voltype")!=null && !"".equals(baySVGElement.getAttributeValue("voltype"))){
			try {
				valtage = Integer.parseInt(baySVGElement.getAttributeValue("voltype"));
			} catch (Exception e) {
				//电压类型无效时保持默认值
			}
			
		}
		
		// Only a key id other than null, "", "0" or "-1" lets the element turn app switching off;
		// p_AutoChangeAppFlag is read first and switchapp only when it is missing.
		if( getKeyIDString()!=null && !getKeyIDString().equals("0") && !getKeyIDString().equals("") && !getKeyIDString().equals("-1") )
		{
			String aas = baySVGElement.getAttributeValue("p_AutoChangeAppFlag");
			if( aas==null )
				aas =  baySVGElement.getAttributeValue("switchapp");  
			if( aas!=null && aas.equalsIgnoreCase("0") )
			{
				appSwitch.setSwitchApp(false);
				// app is parsed without a check here, so a missing or non-numeric app attribute
				// makes the constructor throw NumberFormatException.
				appSwitch.setAppID( Integer.parseInt(  baySVGElement.getAttributeValue("app") ) );
			}
		}
	}
	

	/**
	 * Copies this shape's display, zoom, voltage and z settings into an SVGExchangeAttribute and
	 * creates the bay with stname "bay", the type as the number argument and the literal 500. It
	 * then fills per-figure data, applies records and hidden points, and returns the bay.
	 */
	public Fig genPic(DrawPanel drawPanel)
	{
		float x = this.getX(),y=this.getY();
		String stname = "bay";
		String dispathnumber =  this.getSubSetName();
		String linesname = this.getLocalName();
		FileInfo bayFileInfo = new FileInfo(linesname);
		
		ArrayList disappearFigName = this.getDisappearFigNames();
		String mainequipID = null;
		
		SVGExchangeAttribute DBattr = null;
		
		DBattr = new SVGExchangeAttribute();
		DBattr.setpropertiesOnMap(this.getpropertiesOnMap());
		DBattr.setFigsRelationship(this.getFigsRelationship());
		DBattr.setZoomScaleType(this.getZoomScaleType());
		DBattr.setConstant_Size_Scale(this.getConstant_Size_Scale());
		DBattr.setWriteDbType(this.getWriteDBType());
		
		DBattr.setVisaulRole(this.getVisaulRole());
		DBattr.setVolType(this.getVolType());
		DBattr.setVolTpyeLists(this.getVolTpyeLists());
		
		DBattr.setZ( this.getZ() );
		
		FigBay bay = PicRobot.create_FigBay(drawPanel, bayFileInfo, stname, dispathnumber, 500, x, y, mainequipID, disappearFigName, DBattr);
		// bay.getBayFigs().get(i) is read for every deviceGroup index, so the list must not be
		// longer than the bay's figures. For an icon, a value such as "13001:13002" adds the keys
		// 13001 and 13002 to its key list, while a value without ":" becomes its record name.
		if( deviceGroup!=null && deviceGroup.size()>0 )
		{
				for(int i=0; i<deviceGroup.size(); i++)
				{
					if( bay.getBayFigs().get( i ) instanceof FigIcon )
					{
						if(((String)deviceGroup.get(i)).contains(":"))
						{
							String[] keys = ((String)deviceGroup.get(i)).split(":");
							for(int k=0;k<keys.length;k++)
								((FigIcon) bay.getBayFigs().get( i )).getKeysList().add(Long.parseLong(keys[k]));
						}
						else
							((FigIcon) bay.getBayFigs().get( i )).setRecordname(deviceGroup.get(i)+"");					
					}
					else if( bay.getBayFigs().get( i ) instanceof FigBusLine )
					{
						((FigBusLine) bay.getBayFigs().get( i )).setRecordname(  deviceGroup.get(i)+"" );
					}
					else if( bay.getBayFigs().get( i ) instanceof FigCircuitry )
					{
						((FigCircuitry) bay.getBayFigs().get( i )).setRecordname(  deviceGroup.get(i)+"" );
					}
					else if( bay.getBayFigs().get( i ) instanceof FigEnergyComsumer )
					{
						((FigEnergyComsumer) bay.getBayFigs().get( i )).setRecordname(  deviceGroup.get(i)+"" );
					}
					else if( bay.getBayFigs().get( i ) instanceof FigCircuitryEnd )
					{
						((FigCircuitryEnd) bay.getBayFigs().get( i )).setRecordname(  deviceGroup.get(i)+"" );
					}
					// Every figure reached by the loop gets this same AppSwitch instance, so a
					// change to it shows on all of them.
					bay.getBayFigs().get(i).setAppSwitch(appSwitch);
				}
			}
		
		bay.setEquipStName(equipStName);
		bay.setFileInfo(linesname);
		// The key id serves both as the bay's record name and as the keyword value of its record
		// store.
		bay.setRecordname( keyIDString );
		bay.getRecordStoreForBay().setKeywordValue(keyIDString);
		bay.set__voltage(valtage);
		
		// Hidden inner figures are marked from the conf bitset before addDBAttribute adds data
		// links to the icons.
		PicRobotMethod.setBayInnerFigsExist( bay, conf, drawPanel);
		addDBAttribute( bay, deviceGroup, drawPanel);
		bay.setFigName(this.getId());
		bay.setProperties(this.properties);
		// Stores the new figure's id on this shape, so callers can find the drawn bay through
		// getPicbrowserID.
		this.setPicbrowserID(bay.getId());
		return bay;
	}
	
	private ArrayList getDisappearFigNames()
	{
		return disappearFigNames;
	}
	
	public String getLocalName()
	{
		return localName;
	}
	public void setLocalName(String localName)
	{
		this.localName = localName;
	}
	public String getSubSetName()
	{
		return subSetName;
	}
	public void setSubSetName(String subSetName)
	{
		this.subSetName = subSetName;
	}
	
	/**
	 * Indexes the bay's icons by getIndexInModel and matches deviceGroup entry i to the icon whose
	 * index string is "i". Entries that are null, blank, "0" or "-1", or that have no matching
	 * icon, are skipped. For each key of a matched icon it adds a data link, creates the
	 * attributes that the icon's IconType asks for, and always creates the VTA attribute.
	 */
	public void addDBAttribute( FigBay bay , ArrayList deviceGroup, DrawPanel draw)
	{	
		if( deviceGroup==null )
			return;
		ArrayList figs = bay.getBayFigs();
		// When two icons report the same model index, the later one replaces the earlier in this
		// table.
		Hashtable<String, FigIcon> icons = new Hashtable<String, FigIcon>();
		
		for( int i=0; i<figs.size(); i++ )
		{
			Fig tmpFig = (Fig) figs.get( i );
			if( tmpFig instanceof FigIcon )
			{
				FigIcon tmpIcon = (FigIcon)tmpFig;
				icons.put( tmpIcon.getIndexInModel(), tmpIcon );
			}
		}
		
		for(int i=0;i<deviceGroup.size();i++)
		{
			String desDev = (String) deviceGroup.get( i );
			if( desDev==null || desDev.trim().equals("")  || desDev.trim().equals("0")  || desDev.trim().equals("-1")  )
				continue;
			
			FigIcon tmpIcon = icons.get(""+i );
			if( tmpIcon==null )
				continue;
			ArrayList<String> kys = new ArrayList<String>();
			// An icon whose type id is "10" takes several keys. For example, "13001:13002" gives
			// two keys and clears the record name; any other icon uses the whole string as both
			// its record name and its single key.
			if("10".equals(tmpIcon.getIconType().getType_id()))
			{
				tmpIcon.setRecordname(null);
				String[] gjes = desDev.split(":");
				for(int z=0;z<gjes.length;z++)
					kys.add(gjes[z]);
				
			}else{
				tmpIcon.setRecordname(desDev);
				kys.add(desDev);
			}
			
			for(int m=0;m<kys.size();m++){
				String desKeyID = kys.get(m);
				KeyID desKey = new KeyID( desKeyID );
				FileInfo fif = new FileInfo(tmpIcon.getFileInfo());
				IconType iconType = IconTypeParser.getIconType( fif.getFileType().getSubType( ) );
				// This call runs once per key, so an icon with several keys gets the data link
				// added that many times.
				PicRobotMethod.addDBlinkToFig(tmpIcon, draw, appSwitch);
				if( iconType.isNeed_value() )
				{
					ElementPartMethod.createDFAToFigPrimitive( desKey , tmpIcon, iconType.getValue_priority() , draw); 
				}
				ElementPartMethod.createVTAToFig( desKey , tmpIcon, iconType.getVoltage_priority() , "0" , draw);
				if( iconType.isIs_topo() )
				{
					ElementPartMethod.createTPAToFig( desKey , tmpIcon, iconType.getTopo_priority() , "0" , draw);
				}
				
				if( iconType.isNeed_status() )
				{
					if( iconType.isAuto_status() ) 
					{
						// With auto status, the status attribute is bound to an id derived from
						// the key instead of the key itself.
						KeyID autoStatusID = desKey.deriveID( null );
						ElementPartMethod.createDCAToFig( autoStatusID  , tmpIcon , iconType.getDynamic_priority() , "0" , draw);
					}
					else
					{
						ElementPartMethod.createDCAToFig( desKey  , tmpIcon , iconType.getDynamic_priority() , "0" , draw);
					}				
				}
				
			}
		}			
	}



	public String getEquipStName() {
		return equipStName;
	}

	public void setEquipStName(String equipStName) {
		this.equipStName = equipStName;
	}
	
	
}
