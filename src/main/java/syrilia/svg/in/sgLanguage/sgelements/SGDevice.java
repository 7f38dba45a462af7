/*
 * Parses a device element from the JDOM tree into fields (local name, label, connection nodes, key
 * ID, icon type) and later turns it into an icon figure on a DrawPanel through genPic. The
 * constructor picks the icon type from the element name and, for some device kinds, rewrites the
 * key ID. genPic then builds the figure, attaches data links through addDBAttribute and encodes
 * the device type in the figure name. For compensator elements the constructor prepares a text
 * that genPic renders and stores in a static table shared by all instances; adjustTexts later
 * reads that table to place the text, so genPic must run first for that figure. isOutConnected and
 * getOutConnectND ask SGPicParser whether a connection node links to a figure beyond the given
 * list.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.gLanguage.gelements.GDText;
import syrilia.svg.in.sgLanguage.Config;
import syrilia.svg.in.sgLanguage.SGPicParser;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

public  class SGDevice extends SGBasicShape {

    private String localName = null       ;//设备的ID，名称
    private String subSetName=null;
    private IconType iconType=null;
    private String keyIDString=null;
    private String label=null;
    private ArrayList ndList=new ArrayList();//在拓扑图中记录设备自己属于哪个拓扑节点
    private  String index=null;//bs2内部控制顺序的一个index
    private GDText qText=null;
    /**
     * Maps each reactor FigIcon created by genPic to a one-element list holding its text figure;
     * static, so it is shared by every device parsed.
     */
    private   static Hashtable figCompensatorP_texts = new Hashtable();

    public SGDevice() {
    	
    }
    
    public SGDevice(Element element) {
        super( element);
        
        
        String devRef=element.getAttributeValue("DevRef");
        if(devRef!=null){
        	 this.localName=GConvertFromStr.convertDevRef(devRef);
        }
       
        
        label=element.getAttributeValue("label");
        
        // Both node attributes are added even when missing, so ndList always starts with two
        // entries, either of which may be null; the first one also becomes the element's name.
        String nd1=element.getAttributeValue("nd1");
        String nd2=element.getAttributeValue("nd2");
        ndList.add(nd1);
        ndList.add(nd2);
        this.setName(nd1);
        keyIDString=element.getAttributeValue("KeyId");//符号后的KeyID，一些功能要用
        // Must follow the KeyId read: for "Dev" elements of the two listed type values,
        // paresIconType overwrites keyIDString with a "point"-derived ID.
        iconType=paresIconType(element);
       
        
        //Case2: add a static text "q=xx.x Kvar" to the right of this reactor. 
		//Note: the keyID of the text should be the device keyID followed by a suffix -- ".q"
        if (element.getName().equals("CompensatorP")) {
			// Receives keyIDString as left by paresIconType, which leaves it unchanged for
			// CompensatorP elements.
			createDKText(keyIDString);
		}
        
        
    }

	

	/**
     * @NOTE  PS：图元文件中有的图标都转化为了该图标，必须更新完整icontype
     * @param element
     * @return
     */
    private IconType paresIconType(Element element) {
        // Picks the icon type from the element name; a "Dev" element with no type attribute or
        // another type value, or an unlisted element name, leaves it null, and the name is printed
        // to stdout before null is returned.
        IconType iconType=null;
        if(element.getName().equals("Dev")){
        	
            String str=element.getAttributeValue("type");
            if(str!=null){
            	 if(str.equals("开关")){
                     iconType=IconTypeParser.getIconType(".dlq");
                     // Only these two "Dev" cases derive the "point" key here; GkDisc elements,
                     // which get the same icon, are handled later in genPic when their field ID is
                     // 0.
                     keyIDString= new KeyID(keyIDString).deriveID("point").getKeyID();
                 }else if(str.equals("刀闸")){
                     iconType=IconTypeParser.getIconType(".gld");
                     keyIDString= new KeyID(keyIDString).deriveID("point").getKeyID();
                 }

            }
           
        }else if(element.getName().equals("GkDisc")){//刀闸
            iconType=IconTypeParser.getIconType(".gld");
        }else if (element.getName().equals("CompensatorP")) {
        	//  无功补偿器
        	iconType=IconTypeParser.getIconType(".dk");
        }else if (element.getName().equals("Generator")) {
        	// 发电机
        	iconType=IconTypeParser.getIconType(".fdj");
		}
        
        if(iconType==null){
        	System.out.println(element.getName());
        }
        return iconType;
    }
    @Override
    public Fig genPic(DrawPanel drawPanel){
        Fig fig=null;

        float offsetX=this.getX();
        float offsetY=this.getY();
        // The icon's position is this element's x/y offset added to the upper-left point reported
        // for the draw panel; e.g. offset (10, 20) with corner (100, 50) gives (110, 70).
        FloatPoint leftPoint=getUpperLeftPoint(drawPanel);
        float figX=offsetX+leftPoint.getX();
        float figY=offsetY+leftPoint.getY();

        //SVGExchangeAttribute中的字段都在需要的时候赋值
        FileInfo fileInfo=new FileInfo("element",iconType==null?null:iconType.getSubsetName(),getLocalName());
        
       
        
        // Icons of type ".gld" whose key has field ID 0 get the "point"-derived key, so the record
        // name set below and the links attached in addDBAttribute use it; the field is
        // overwritten, so getKeyID returns the derived key afterwards.
        if(iconType!=null&&iconType.equals(IconTypeParser.getIconType(".gld"))){//刀闸修正类型
        	KeyID keyID=new KeyID(this.keyIDString);
        	if(keyID.getFieldID()==0){
        		
        		this.keyIDString=new KeyID(keyIDString).deriveID("point").getKeyID();
        	}
        }
        
        SVGExchangeAttribute svgExchangeAttribute=new SVGExchangeAttribute();
        svgExchangeAttribute.setAffineTransFrom(this.getAffineTransForm());
        svgExchangeAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgExchangeAttribute.setFigsRelationship(getFigsRelationship());
        svgExchangeAttribute.setZoomScaleType(getZoomScaleType());
        svgExchangeAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        
        fig=PicRobot.create_figIcon(drawPanel, fileInfo, figX, figY,svgExchangeAttribute);
        ((FigIcon) fig).setRecordname(keyIDString);
        //设置成对应板状节点的ID
        this.addDBAttribute(fig,drawPanel, this.iconType);
        // calFigName's byte is widened to int before multiplying, so type 101 with figure ID 42
        // gives "101000042".
        fig.setFigName(calFigName()*1000000+fig.getId()+"");//高位表示设备类型，后6位表示元件ID


        
        FigIcon figIcon=(FigIcon)fig;
        figIcon.setIconType(iconType);
       
        
        // qText exists only when the constructor saw a CompensatorP element; its figure is named
        // with the 33 prefix used for device texts and registered under this icon for adjustTexts.
        if (iconType!=null&&figIcon.getIconType().getSubsetName().equals("reactor")) {// 只有无功补偿器一个icon才能进入
			 Fig qtext=this.qText.genPic(drawPanel);		  
			 qtext.setFigName(33000000l+qtext.getId()+"");//元件上文本对应的数据
			 ArrayList texts=new ArrayList();
			 texts.add(qtext);
			 figCompensatorP_texts.put(figIcon, texts);
		}

        this.setPicbrowserID(fig.getId());
        return fig;
    }
	/**
	 * Type codes 100 to 114 fit in a byte. Any other icon type, or none, gives -1, so the name in genPic
	 * becomes -1000000 plus the ID.
	 */
	protected byte calFigName() {//根据不同类型来区分
		byte type=-1;
		if(iconType==null) return type;
        if(iconType.equals(IconTypeParser.getIconType(".dlq"))){
        	type=100;
		} else if(iconType.equals(IconTypeParser.getIconType(".gld"))){//刀闸修正类型
			type=101;
		}else if(iconType.equals(IconTypeParser.getIconType(".ljb"))){
        	type=102;
        }else if(iconType.equals(IconTypeParser.getIconType(".sjb"))){
        	type=103;
        }else if(iconType.equals(IconTypeParser.getIconType(".fdj"))){
        	type=104;
        }else if (iconType.equals(IconTypeParser.getIconType(".dk"))) {
			type=114;
		}
        
		return type;
	}
    /**
     * Returns true as soon as either node yields a non-empty list from SGPicParser.getFig for the
     * given parent list, and false if neither does.
     */
    public boolean isOutConnected(ArrayList parentList){
        boolean isConnected=false;
        for(int i=0;i<ndList.size();i++){//在远程图拓扑中至少保证与线路之间存在一条联系
            String ndStr=(String)ndList.get(i);
            ArrayList list=SGPicParser.getInstance().getFig(ndStr,parentList);
            if(!list.isEmpty()){
                isConnected=true;
                break;
            }
        }
        return isConnected;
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

    public String getKeyID() {
        return keyIDString;
    }

    public void setKeyID(String keyIDString) {
        this.keyIDString = keyIDString;
    }

    public ArrayList getNdList() {
        return ndList;
    }

    public void setNdList(ArrayList ndList) {
        this.ndList = ndList;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
    /**
     * Link attachment always runs first; the links below are skipped when the key is null, empty
     * or "0", and when the icon type is null only a message is printed.
     */
    protected void addDBAttribute(Fig fig, DrawPanel drawPanel, IconType iconType){
        PicRobotMethod.addDBlinkToFig(fig, drawPanel, new AppSwitch());
        
        if(keyIDString==null||keyIDString.equals("0")||keyIDString.equals("")){
        }else{

        	KeyID keyID=new KeyID(keyIDString);
        	if(iconType==null){
        		System.out.println(fig+"对应的icontype不存在");
        	}else{
        		// Every typed icon gets the voltage link, while value, topology and status links
        		// depend on the icon type's flags, each with its own priority.
        		if(iconType.isNeed_value()){
            		ElementPartMethod.createDFAToFigPrimitive(keyID, fig, iconType.getValue_priority(), drawPanel);
        		}
        		//点的电压测量
        		ElementPartMethod.createVTAToFig(keyID, fig,  iconType.getVoltage_priority(), null, drawPanel);
        		if(iconType.isIs_topo())
        		   ElementPartMethod.createTPAToFig(keyID, fig,  iconType.getTopo_priority(), null, drawPanel);
        		if(iconType.isNeed_status()){
        			// With auto status the status link uses keyID.deriveID(null) instead of the
        			// device key itself.
        			if(iconType.isAuto_status()){//-1需要在dca长度上做变化
        				//取断路器的status
        				ElementPartMethod.createDCAToFig(keyID.deriveID(null), fig, iconType.getDynamic_priority(), null, drawPanel);
        			}else{
        				ElementPartMethod.createDCAToFig(keyID, fig,  iconType.getDynamic_priority(), null, drawPanel);
        			}
        		     
        		}
        		
        	}
        	
        }
    }
    /**
     * Works on a copy so the caller's list is not changed; this device is appended to the copy
     * once per iteration, so the copy may hold it more than once. Returns the first node for which
     * getFig finds something, or null.
     */
    public String getOutConnectND(ArrayList parentList) {
    	ArrayList copyList=new ArrayList(parentList);
        String nd=null;
        for(int i=0;i<ndList.size();i++){//在远程图拓扑中至少保证与线路之间存在一条联系
            String ndStr=(String)ndList.get(i);
            copyList.add(this);//因为设备或者线路自己也不能把拓扑断开啊
            ArrayList list=SGPicParser.getInstance().getFig(ndStr,copyList);
            if(!list.isEmpty()){
                nd=ndStr;
                break;
            }
        }
        return nd;
    }

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public IconType getIconType() {
		return iconType;
	}

	public void setIconType(IconType iconType) {
		this.iconType = iconType;
	}
	
	/**
	 * The text starts as the placeholder "XXX" and is bound to the key derived with suffix "q";
	 * genPic renders it only for icons whose subset is "reactor".
	 */
	public void createDKText(String keyIDString) {
		qText=new GDText();
		int fontSize=Config.FONT_SIZE_CHARATOR;
		qText.setString("XXX");
		qText.setStroke(new Color(0, 255, 127));
		qText.setFontSize(fontSize);
		qText.setKeyID(new KeyID(keyIDString).deriveID("q"));
	}
	
	/**
	 * Icons without a registered text are left as they are. An icon centered at y below 300 gets
	 * its text passed to move at y 50 less than the center, otherwise 20 more, with x 10 less;
	 * e.g. center (200, 100) gives move(190, 50).
	 */
	public static void adjustTexts(FigIcon figCompensatorP) {//根据元件来区分
		ArrayList texts=(ArrayList)figCompensatorP_texts.get(figCompensatorP);
		if(texts!=null){//没有也可以正常显示
			FigTextbox qtext=(FigTextbox)texts.get(0);
			float compX=figCompensatorP.getCenterX();
			float compY=figCompensatorP.getCenterY();
			if(compY<300){
				qtext.move(compX-10,compY-50);
			}else{
				qtext.move(compX-10,compY+20);
			}
		}
		
	}
	


}
