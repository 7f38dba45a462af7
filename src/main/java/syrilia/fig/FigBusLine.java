/*
 * Bus-bar figure: a straight line segment linked to a database record through its key ID, carrying
 * auto-cling connection lists, topology identifiers and check markers. Dropping a key or calling
 * setKeyIdInfo assigns the record and then fills the description through DataClient queries; a
 * drop also reads the voltage level. In dynamic mode, change finds the matching visible FigElement
 * and lets its sorted element parts set voltage and colours. toElement writes the line as a Bus
 * XML element with its key, app and endpoints.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.VoltageAttribute;
import syrilia.networktopology.Equipment;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * <p>Title: 汇流线</p>
 */
public class FigBusLine extends FigLine implements Serializable,Cloneable, SpecialEquipment, Equipment,
        AutoClingAble, PopupSource, DynamicObject,FigTarget

{
	public String bobname;
	public String dbname;
	public String tablename;
	public String fieldname;
	public String recordname;

	/**
	 * isChecking and CheckingText are set together by setChecking and read by paintChecking.
	 */
	private boolean isChecking = false; 	//标记是否对图元进行检验
	private String CheckingText = null;	//检验标记的错误信息
	private static final long serialVersionUID = 991010029339333L;
	private String hostName;			//所在的主机名
	private String appName;				//所在的APP名
	private String sysName;				//所在的SYS名
	private boolean autoApp=true;
	/**
	 * A clone gets a copy of this cling-point list but an empty list of connected figures.
	 */
	private Vector autoClingVector = new Vector(); //与之相连的自动吸附点 (Object 形式为string,为该图元的自动吸附点).
	private Vector autoClingFigs = new Vector(); //与之相连的相连图元,(Object 形式为FigTogether)

	private boolean isHideStatus = false;//是否隐藏汇流排

	public static final float defaultBusLineWidth = 4;

	private String idInModel = null; //对应的id,用于拓扑使用
	private String equipStName = null; //设备所属的节点名称比如北京 北京
	private String dispatchNumber = null; //调度编号
	private int centerEquipmentFlag = 0; //中心厂站设备标记为1,其它为0

	/**
	 * Transient, so it is not serialized and comes back as null after deserialization.
	 */
	private transient BayEditInfo bayEditInfo = null;//间隔接线信息

	/**
	 * 是否是虚拟汇流
	 */
	private boolean virtualBus = false;

	private String recordDescr=null;
	/**
	 * 同步开关
	 */
	private boolean switchApp=true;

	private int appID=-1;

	private final String BUSTABLENAME = "busbarsection";


	public FigBusLine(long id,
					  float beginX,
					  float beginY,
					  float endX,
					  float endY,
					  Color originalColor,
					  float originalWidth,
					  int originalStyle,
                      OuterLink outerLink) {
		super(id,beginX, beginY, endX, endY, originalColor, originalWidth,originalStyle,
			  outerLink);
		// Fixed shape type id set for every bus line; callers do not pass it.
		shapeID = 119;
	}

    /**
	 * 该图元绘制
	 *
	 * @param g 图形环境
	 * @param zoomScale    缩放比例
	 */
	public void paint(Graphics g,
					  float zoomScale) {
		// The line is drawn with the stroke prepared from the figure's style, then the check text
		// and the warning marker are drawn on top.
		Graphics2D g2 = prepareGraphics2D(g, zoomScale);
		line.setLine(lineBeginX, lineBeginY, lineEndX, lineEndY);
		prepareGraphics2DForStroke(g2).draw(line);

        paintChecking(g);
        this.paintWarning(g2);
	}

    public void paint(Graphics g,
                      float zoomScale,
                      Color fillColor) {
        // This overload draws only the check text, not the line.
        Graphics2D g2 =prepareGraphics2D(g, zoomScale,fillColor);
        paintChecking(g2);
    }

	/**
	 * 设置检验,提供给修改功能模快使用
	 * @param isChecking 是否进行检验,true为进行检验
	 * @param str 在后面追加检验标记
	 */
	public void setChecking(boolean isChecking, String str) {
		// Enabling appends to any existing text with a comma, so "A" then "B" gives "A,B".
		// Disabling clears both flag and text, so the next enable starts fresh.
		if (isChecking) {
			this.isChecking = true;
			if (CheckingText == null) {
				CheckingText = str;
			} else {
				CheckingText = CheckingText + "," + str;
			}
		} else {
			this.isChecking = false;
			CheckingText = null;
		}
	}

	/**
	 * 画错误标记
	 * @param g Graphics
	 */
	public void paintChecking(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fm2 = g2.getFontMetrics(g2.getFont());
		// The text baseline is raised by ascent minus descent above the figure's x,y position.
		int textHeight = fm2.getAscent() - fm2.getDescent();
		if (isChecking) {
			g.setColor(originalColor);
			g.drawString(CheckingText, (int) this.getX(),
						 (int) this.getY() - textHeight);
		}
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

    public boolean isSwitchApp() {
        return switchApp;
    }

    public void setSwitchApp(boolean switchApp) {
        this.switchApp = switchApp;
    }

    public int getAppID() {
        return appID;
    }
    public void setAppID(int appID) {
        this.appID=appID;
    }

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getSysName() {
		return sysName;
	}

	public void setAutoClingVector(Vector autoClingVector) {
		this.autoClingVector = autoClingVector;
	}

	public Vector getAutoClingVector() {
		return autoClingVector;
	}

	public void setAutoClingFigs(Vector autoClingFigs) {
		this.autoClingFigs = autoClingFigs;
	}

	public Vector getAutoClingFigs() {
		return autoClingFigs;
	}

	public void setbobname(String name) {
		bobname = name;
	}

	public void setdbname(String name) {
		dbname = name;
	}

	public void settabelname(String name) {
		tablename = name;
	}

	public void setfieldname(String name) {
		fieldname = name;
	}

	public void setRecordname(String name) {
		String old = this.recordname;
		recordname = name;
		// Fires a property change so listeners see both the old and the new key.
		this.firePropertyChange("recordname", old, this.recordname);
	}

	public String getdbname() {
		return "psbob";
	}

	public String gettablename() {
		return "busbarsection";
	}

	public String getfieldname() {
		return fieldname;
	}

	public String getRecordname() {
		return recordname;
	}

	public Object clone() {
		// The clone gets its own lists: connected figures start empty, and the cling-point list is
		// a shallow copy, so adding to one list does not change the other.
		FigBusLine fb = (FigBusLine) super.clone();
		Vector c = new Vector();
		Vector cc = (Vector) this.autoClingVector.clone();//需要将autoClingVector也复制入克隆的图元，不能总让autoClingVector为null
		fb.setAutoClingFigs(c);
		fb.setAutoClingVector(cc);
		return fb;
	}
	public boolean getIsStraightType(){
		return true;
	}

	/**
	 * @param isHideStatus 是否隐藏汇流排
	 */
	public void setIsHideStatus(boolean isHideStatus){
		this.isHideStatus=isHideStatus;
	}

	/**
	 * @return 是否隐藏汇流排
	 */
	public boolean getIsHideStatus(){
		return isHideStatus;
	}

	public String getIdInModel() {
		return idInModel;
	}

	public void setIdInModel(String idInModel) {
		this.idInModel = idInModel;
	}

	public void setCenterEquipmentFlag(int centerEquipmentFlag) {
		this.centerEquipmentFlag = centerEquipmentFlag;
	}

	public int getCenterEquipmentFlag() {
		return centerEquipmentFlag;
	}

	public String getEquipStName() {
		return equipStName;
	}

	public void setEquipStName(String equipStName) {
		this.equipStName = equipStName;
	}

	public void setDispatchNumber(String dispatchNumber) {
		this.dispatchNumber = dispatchNumber;
	}

	public String getDispatchNumber() {
		return dispatchNumber;
	}

	/**
	 * 是否是虚拟汇流
	 * @return boolean
	 */
	public boolean isVirtualBus() {
		return virtualBus;
	}

	/**
	 * 设置是否为虚拟汇流
	 * @param virtualBus boolean
	 */
	public void setVirtualBus(boolean virtualBus) {
		this.virtualBus = virtualBus;
	}
	
	public boolean isSelectOn(float x, float y, final float offset){
		// Adds 8 to the tolerance passed to the plain line hit test.
		return super.isSelectOn(x, y, offset+8);
	}
	
	/**
	 * @return 是否为自动要选择APP
	 */
	public boolean isAutoApp() {
		return autoApp;
	}
	/**
	 * @param autoApp 是否自动选择APP(例如当新的APP导入时,如果此为false,则不自动选择APP)
	 */
	public void setAutoApp(boolean autoApp) {
		this.autoApp = autoApp;
	}
	/**
	 * 静态图变动态图时,根据实时数据更新图元的电压信息及各动态部件
	 */
	public void change(DBlinkage db ,DrawPanel panel) {

		// Data quality is recorded before any element part runs.
		this.setDataQuality(db.checkDataIsRight());
		java.util.List vec=panel.getManager().getAllVisibledFigElements();
		for(Iterator it=vec.iterator();it.hasNext();){
			FigElement fe=(FigElement)it.next();
			// Only visible elements whose id matches this figure are processed; if several match,
			// each is processed.
			if(fe.getId()==this.getId()){
				Vector vec0=fe.getElementPart();
				// Parts are sorted by their natural order, so they must be mutually comparable.
				// The first VoltageAttribute then sets voltage before any colouring part runs.
				Collections.sort(vec0);
				for(Iterator it0=vec0.iterator();it0.hasNext();){
					ElementPartBase epb=(ElementPartBase)it0.next();
					if(epb instanceof VoltageAttribute){
						((VoltageAttribute)epb).setVoltageInfo(db,this,panel);
						break;
					}
				}
				ElementPartBase upEpb=null;
				for(Iterator it1=vec0.iterator();it1.hasNext();){
					ElementPartBase epb=(ElementPartBase)it1.next();
				    	// Parts are applied in sorted order. The first always runs; a later part
				    	// runs only while the previous part has no colour, shares its priority, or
				    	// the figure takes both stroke and fill (or, when blinking, both blink
				    	// colours) from the voltage colour. Otherwise the loop stops and the
				    	// remaining parts are skipped.
				    	if(upEpb==null||upEpb.isColorNull()||upEpb.getPriority()==epb.getPriority()||
				    			((!isBlink()&&(getStrokeWhichColor()==StaticFinals.VOLTAGE_COLOR)&&
									 (getFillWhichColor()==StaticFinals.VOLTAGE_COLOR))||
									 (isBlink()&&(getBlinkUpWhichColor()==StaticFinals.VOLTAGE_COLOR)&&
									 (getBlinkDownWhichColor()==StaticFinals.VOLTAGE_COLOR)))){
				    		epb.change(db,this,panel);
				    		upEpb=epb;
				    	}else{
				    		break;
				    	}
				}
			}
		}
	}

	/**
	 * 输出XML文档,通用的做法,输出图元属性,行为属性,及组合关系,如果有特殊的情况,请子类另行其中实现
	 * @return XML元素
	 */
	 public Element toElement(syrilia.picture.interaction.DrawPanel draw) {
		// Reuses the line's XML and renames it. keyid is written only when a record is set, and
		// keyidDesc additionally needs a description.
		Element root = super.toElement(draw);
		root.setName("Bus");
		if(this.getRecordname()!=null){
			root.setAttribute("keyid",this.getRecordname());
			if(this.getRecordDescr()!=null){
				root.setAttribute("keyidDesc",this.getRecordDescr());
			}
		}
        root.setAttribute("switchapp",isSwitchApp()?"1":"0");
        root.setAttribute("app",getAppID()+"");
        root.setAttribute("voltype",Integer.toString(get__voltage()));

		FloatPoint beginPoint = new FloatPoint(getLineBeginX(),getLineBeginY());
		FloatPoint endPoint = new FloatPoint(getLineEndX(),getLineEndY());
		// Endpoints are written as "x1,y1 x2,y2" using float text, so (10,20)-(110,20) gives
		// "10.0,20.0 110.0,20.0".
		root.setAttribute("d",beginPoint.getX()+","+beginPoint.getY()+" "+endPoint.getX()+","+endPoint.getY());
		return root;
	}

    public boolean checkDragSourceAndTarget(KeyIDData kd) {
    	boolean flag=false;
        // Only drags whose key has table ID 410 are accepted by this figure.
        if(kd.getKeyID().getTableID()==410)
        	flag=true;
        return flag;
    }

    public void setDragTargetInfo(KeyIDData kd) {
    	this.setAppID(kd.getAppID());
        // The record name is set even if the later lookups fail. Failures are printed and leave
        // the description and voltage unchanged.
        this.setRecordname(kd.getKeyID().getKeyID());
		if(getRecordname()!=null&&!getRecordname().equals("")){
			KeyID kid=new KeyID(getRecordname());

			Vector colNames = new Vector();
			colNames.add("name");
			try {
				// The name is read from the real-time database with a key rebuilt from the table
				// and record IDs and a zero middle part. The first returned value becomes the
				// description.
				Vector vec = DataClient.RTDBRead("realtime,scada,null", kid.getTableName(),
												new KeyID(kid.getTableID(),(short)0,kid.getRecordID()).getKeyID(), colNames);
				if(vec!=null&&vec.size()!=0){
					this.setRecordDescr(vec.get(0).toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		String _editTable=kd.getKeyID().getTableName();
		String _editID = kd.getKeyID().deriveID(null).getKeyID();

		// Single quotes in the ID are doubled before it goes into the SQL text. The base voltage
		// is the first column of the first row, truncated to int. An empty result throws and is
		// caught below, keeping the old voltage.
		String sqlStr = "select a.nomvol from EMS.EMS.BASEVOLTAGE a,EMS.EMS."+_editTable+" b where b.id = '"+_editID.replace("'", "''")+"' and b.bv_id=a.id";

		try {
			Vector res=DataClient.RDBCommand(sqlStr);
			this.set__voltage((int)((DataUnit)((Vector)res.get(0)).get(0)).getDoubleData());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public void setKeyIdInfo(String kd) {
		this.setRecordname(kd);
		if(getRecordname()!=null&&!getRecordname().equals("")){
			KeyID kid=new KeyID(getRecordname()).deriveID(null);

			// This is the same name lookup as for drops, but it goes through the relational
			// database with a derived key, and no voltage is read.
			String sqlStr="select name from EMS.EMS."+kid.getTableName()+" where id='"+kid.getKeyID().replace("'", "''")+"'";
			Vector _v = null;
			try {
				_v = DataClient.RDBCommand(sqlStr);
				// An empty result or a null first value leaves the description as it was.
				if(_v.size()>0){
					if(_v.get(0)!=null&&(((Vector) _v.get(0)).get(0))!=null)
						this.setRecordDescr(((DataUnit) ((Vector) _v.get(0)).get(0)).toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public String getRecordDescr() {
		return recordDescr;
	}

	public void setRecordDescr(String recordDescr) {
		String old=this.recordDescr;
		this.recordDescr = recordDescr;
		// Fires a property change, as setRecordname does, so listeners see the old and new
		// description.
		this.firePropertyChange("recordDescr", old, this.recordDescr);
	}

	public BayEditInfo getBayEditInfo() {
		return bayEditInfo;
	}

	public void setBayEditInfo(BayEditInfo info) {
		this.bayEditInfo = info;
	}
}
