/*
 * Turns a bay element into a FigBay. The constructor reads a conf bit set that marks which model
 * figures exist. It then parses each child device and gives it the position of the next set conf
 * bit as its index string. genPic asks PicRobot for the bay figure at the shape's position and
 * copies across the key, voltage, station and existence bits. It then links each device's keyID to
 * the FigIcon whose getIndexInModel matches that device's index, and adds label text boxes.
 * Finally it records each matched icon's id on its device. That shared index string is the only
 * link between parsed devices and the icons PicRobot creates.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.svg.tools.ParserTool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class SGBay extends SGBasicShape {
	private String localName = null; // 间隔的本地化文件名称

	private String subSetName = null; // 间隔符号所在的子集名称。

	private ArrayList disappearFigNames = new ArrayList(); // 属于本间隔但是本间隔不显示的图元。
	private ArrayList deviceList = new ArrayList(); // 本间隔中的设备列表。
        /**
         * Bit i set means model figure i is present; set bits also decide which index each device
         * receives.
         */
        private BitSet conf=new BitSet();
	private String keyIDString = null;
        /**
         * When the element carries "bay_error", the constructor stops after reading localName,
         * leaving conf, devices, key, station and voltage at their defaults.
         */
        private String bayError;
        /**
         * Stays 0 when "voltype" is missing, empty or not an integer.
         */
        private int valtage = 0;
        private String equipStName = null;
        
	public SGBay() {
	}

	public SGBay(Element ele) {
		super(ele);

		String tempLocalName = ele.getAttributeValue("devref");
		if (tempLocalName != null) {
			localName = GConvertFromStr.convertDevRef(tempLocalName);
		}
               
                bayError = ele.getAttributeValue("bay_error");
                if(bayError==null){
		String tempDisappearFigNames = ele.getAttributeValue("conf");
		if (tempDisappearFigNames != null) {
			disappearFigNames = GConvertFromStr
					.convertDisapperaFigNames(tempDisappearFigNames);
                        conf=GConvertFromStr.convertDisapperaFigIndex(tempDisappearFigNames);
		}
		
                // A conf value that parses to zero ends construction before any devices, key,
                // station or voltage are read.
                if (tempDisappearFigNames != null && Double.parseDouble(tempDisappearFigNames) == 0)
                    return;
		
                int SGDeviceCount = 0, temp = 0;
		SGDeviceCount = ParserTool.getSubElementCount(ele);

		// Each device takes the next set conf bit at or after temp. With bits {0,2,3}, three
		// devices get indices "0", "2" and "3". Once temp reaches conf.length(), no bits are left
		// to skip, so a fourth device would get "4".
		for (int i = 0; i < SGDeviceCount; i++) {
			Element deviceEle = ParserTool.getElement(ele, i);

			SGDevice sgd = new SGDevice(deviceEle);
			deviceList.add(sgd);
			
			// 跳到下一个在conf中置位的序号
			while (true) {
				if (temp < conf.length() && !conf.get(temp)) { 
					temp++;
				} else 
					break;
			}
			sgd.setIndex(temp+"");
			temp++;
		}
		
                String tempKeyId = ele.getAttributeValue("KeyId");
		if (tempKeyId != null) {
			keyIDString = tempKeyId;
		}
                
                 String tempstname = ele.getAttributeValue("stationid");
		if (tempstname != null) {
			equipStName = tempstname;
		}
                String voltage = ele.getAttributeValue("voltype");
                if(!( voltage== null || ("".equals(voltage)))) {
                    try {
                        // Any parse exception is swallowed and the voltage stays 0.
                        valtage= Integer.parseInt(ele.getAttributeValue("voltype"));
                    } catch(Exception e) {
                        
                    }
                }
	    }
    }

        @Override
	public Fig genPic(DrawPanel dp) {
		float fleftTopX = getX();
		float fLeftTopY = getY();

		FloatPoint fp = getUpperLeftPoint(dp);

		fleftTopX = fleftTopX + fp.getX();
		fLeftTopY = fLeftTopY + fp.getY();


		String mainequipID = "bay";
		String stname = getSubSetName();
		String dispathnumber = getLocalName();
                FileInfo fileInfo = new FileInfo(dispathnumber);
		ArrayList figNames = getDisappearFigNames();
		ArrayList mappings = null;
		int zoom = 500;
                //adapt svg exchange
                SVGExchangeAttribute svgExAttr = new SVGExchangeAttribute();
                svgExAttr.setAffineTransFrom(this.getAffineTransForm());
                svgExAttr.setpropertiesOnMap(this.getpropertiesOnMap());
                svgExAttr.setFigsRelationship(this.getFigsRelationship());
                svgExAttr.setZoomScaleType(this.getZoomScaleType());
                svgExAttr.setConstant_Size_Scale(this.getConstant_Size_Scale());
		FigBay fb = PicRobot.create_FigBay(dp, fileInfo, "stname",
				"dispathnumber", zoom, fleftTopX, fLeftTopY, "mainequipID",
				figNames, svgExAttr);
                fb.setFileInfo(dispathnumber);
                fb.getRecordStoreForBay().setKeywordValue(keyIDString);
                fb.setRecordname(keyIDString);
                fb.set__voltage(valtage);
                fb.setEquipStName(equipStName);
                // Applies the conf bits so that only the figures marked present exist in the bay.
                PicRobotMethod.setBayInnerFigsExist(fb,conf, dp) ;
       //////////////////////为间隔设置属性///////////////////////////////////////
                addDBAttribute(fb, getIdList(fb), dp);
                autoGenText(fb, dp);
		// The name is the figure id plus 21000000; for example, id 57 gives "21000057".
		fb.setFigName((21000000L + fb.getId()) + "");
                this.setPicbrowserID(fb.getId());
                // Each device records the id of the first FigIcon whose model index equals its
                // own; a device with no match keeps the default picbrowserID of -1.
                for(int i = 0; i < deviceList.size(); i++) {
                    SGDevice sGDev = (SGDevice)deviceList.get(i);
                    for(int j = 0; j < fb.getBayFigs().size(); j++) {
                        if(fb.getBayFigs().get(j) instanceof FigIcon) {
                            FigIcon fIcon = (FigIcon)fb.getBayFigs().get(j);
                            if(sGDev.getIndex().equals(fIcon.getIndexInModel())) {
                                sGDev.setPicbrowserID(fIcon.getId());
                                break;
                            }
                        }
                    }
                    
                    
                }
		return fb;
	}
        
        /**
         * Counts only FigIcon members of the bay, which sets the size of the list built in
         * getIdList.
         */
        private static int countBayEquip(FigBay fb) {
            int count = 0;
            ArrayList bayFigs = fb.getBayFigs();
            for(int i = 0; i < bayFigs.size(); i++) {
                Fig _fig = (Fig)bayFigs.get(i);
                if(_fig instanceof FigIcon) {
                    count ++;
                }
            }
            return count;
        }
        /**
         * 获取该间隔所有开关在model中的序号所对应的keyId
         * @param fb 间隔图元
         * @return 数组列表，index位置表示该开关在model中的序号，值是对应的开关keyId，如果不存在位null
         */
        private ArrayList getIdList(FigBay fb) {
            // Starts as a list of nulls, one per icon, and puts each device's keyID at its index.
            // With 3 icons and devices at "0" and "2" holding A and C, the result is [A, null, C].
            // Every device index must be below the icon count, or set throws
            // IndexOutOfBoundsException.
            ArrayList result = new ArrayList(Arrays.asList(new String[countBayEquip(fb)]));
            
            for(int i = 0; i < this.deviceList.size(); i++) {
                SGDevice sGDev = (SGDevice) deviceList.get(i);
                
                String _keyId= sGDev.getKeyID();
                int _itemIndex = Integer.parseInt(sGDev.getIndex());
                result.set(_itemIndex, _keyId);
            }
            return result;
        }
        
        /**
         * 为间隔中带标签的".dlq"类型设备自动生成文本框
         * @param fb 间隔图元
         * @param dp 画板
         */
        public void autoGenText(FigBay fb, DrawPanel dp) {
            String fontType=Config.FONT_NAME_NUMBER;
            int fontSize=Config.FONT_SIZE_NUMBER;
            ArrayList gentedTextBox = new ArrayList();
            for(int i = 0; i < deviceList.size(); i++) {
                SGDevice sGDevice = (SGDevice)deviceList.get(i);
                for(int j = 0; j < fb.getBayFigs().size(); j++) {
                    Fig fig = fb.getBayFigs().get(j);
                    if(fig instanceof FigIcon && fig.getExistFlag() ) {
                        FigIcon fIcon = (FigIcon)fig;
                        if(fIcon.getIndexInModel().equals(sGDevice.getIndex())) {
                            if(sGDevice.getIconType()!=null&&sGDevice.getIconType().equals(IconTypeParser.getIconType(".dlq"))) {
                                if(sGDevice.getLabel()!=null && !sGDevice.getLabel().equals("")) {
                                    FigTextbox fbt=PicRobot.create_Textbox(dp,fIcon.getRightLowX()+10,fIcon.getCenterY(),sGDevice.getLabel(),PicRobotMethod.getExistFontFamily(fontType),fontSize,true,false,new SVGExchangeAttribute(),false);
                                    fbt.setFigName((8000000L+fbt.getId())+"");
                                    fbt.move(0, (fbt.getRightLowY()-fbt.getLeftTopY())/2);
                                    fb.getBayFigs().add(fbt);
                                    gentedTextBox.add(fbt);
                                    // Breaking right after adding to the list being scanned keeps
                                    // the index loop from reaching the new text box, and gives
                                    // each device at most one label.
                                    break;
                                }                                
                            }
                        }
                    }
                }
             }
            
             // Takes each generated text box out of the current flat's figure list, leaving it
             // reachable through the bay's figures.
             for(int i = 0; i < gentedTextBox.size(); i++) {
                 Fig _fig = (Fig)gentedTextBox.get(i);
                 dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs().remove(_fig);             
             }
    }
        
        /**
         * Returns, in list order, the devices whose isOutConnected check against the whole device
         * list is true; entries that are not SGDevice are skipped.
         */
        public ArrayList getOutConnectDevices() {
            ArrayList resultList = new ArrayList();
            
            for(int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i) instanceof SGDevice) {
                    SGDevice sgDevice1 = (SGDevice) deviceList.get(i);
                    if(sgDevice1.isOutConnected(deviceList)){
                        resultList.add(sgDevice1);
                    }
                       
                }
            }
            
            return resultList;
        }
	
        /**
         * 为该间隔的各个开关设置数据库指向及其他数据库属性
         * @param fb 间隔图元
         * @param idList 各开关序号对应的keyId
         * @param dp 画板
         */
        public static void addDBAttribute(FigBay fb, ArrayList idList, DrawPanel dp) {
            ArrayList bayFigs = fb.getBayFigs();
            
            Hashtable indexHash = new Hashtable();
            for(int i = 0; i < bayFigs.size(); i++) {
                Fig fgi = (Fig)bayFigs.get(i);
                if(fgi instanceof FigIcon) {
                    FigIcon fi = (FigIcon)fgi;
                    String indexInModel = fi.getIndexInModel();
                    indexHash.put(indexInModel, fi);
                }
            }
            
            for(int i = 0; i < idList.size(); i++) {
                String keyId = (String)idList.get(i);
                
                if(keyId == null || keyId.trim().equals("")) {
                    
                } else {
                    
                    // The list position is turned into decimal text so that it matches the index
                    // strings given to devices in the constructor.
                    FigIcon fi = (FigIcon)indexHash.get(String.valueOf(i));
                    
                    fi.setRecordname(keyId);
                    
                    /////////////////adding db property for the dev icon//////////////////////////////
                    
                    KeyID kid = new KeyID(keyId);
                    // The icon's file info gives the subtype that selects the IconType, whose
                    // flags and priorities drive the parts created below.
                    FileInfo fileType=new FileInfo(fi.getFileInfo());
                    IconType iconType = IconTypeParser.getIconType(fileType.getFileType().getSubType());
                    
                    PicRobotMethod.addDBlinkToFig(fi, dp, new AppSwitch());
                    if(iconType.isNeed_value()) {
                        //create dfa
                        ElementPartMethod.createDFAToFigPrimitive(kid, fi, iconType.getValue_priority(), dp);
                    }
                    //create vta 
                    ElementPartMethod.createVTAToFig(kid, fi, iconType.getVoltage_priority(), "0", dp);
                    //create tpa
                    if (iconType.isIs_topo()) {
                        ElementPartMethod.createTPAToFig(kid, fi, iconType.getTopo_priority(), "0" ,dp);
                    }
                    
                    if(iconType.isNeed_status()) {
                        if(iconType.isAuto_status()) {
                            // Auto-status icons get their dynamic part from an ID derived from the
                            // key, instead of the key itself.
                            ElementPartMethod.createDCAToFig(kid.deriveID(null), fi, iconType.getDynamic_priority(), "0", dp);
                        }
                        else {
                            ElementPartMethod.createDCAToFig(kid, fi, iconType.getDynamic_priority(), "0", dp);
                        }
                        
                    }
                    
                }
            }
            
            
        }
	private ArrayList getDisappearFigNames() {
		return disappearFigNames;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getSubSetName() {
		return subSetName;
	}

	public void setSubSetName(String subSetName) {
		this.subSetName = subSetName;
	}

	public ArrayList getDeviceList() {
		return deviceList;
	}

	/**
	 * Replaces the list reference; genPic, getIdList and autoGenText all read whatever list is
	 * current.
	 */
	public void setDeviceList(ArrayList deviceList) {
		this.deviceList = deviceList;
	}

	public String getKeyIDString() {
		return keyIDString;
	}

	public void setKeyIDString(String keyIDString) {
		this.keyIDString = keyIDString;
	}

    /**
     * @return the bayError
     */
    public String getBayError() {
        return bayError;
    }

    /**
     * @param bayError the bayError to set
     */
    public void setBayError(String bayError) {
        this.bayError = bayError;
    }
}
