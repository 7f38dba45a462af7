package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import kits.picture.PicKit;
import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.browser.control.LookupFig;
import syrilia.browser.control.tidevm.PPipeProperty;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.ialarm.tootipinfo.FaultInfoModel;
import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.visual.contourcfg.GongJiaoColorDlg;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.ArrowDirectAttribute;
import syrilia.dynamic.ArrowDirectInterface;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.StatusAttribute;
import syrilia.dynamic.VoltageAttribute;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEditInfo;
import syrilia.networktopology.Equipment;
import syrilia.primitive.SavedFile;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.FigTagStatusTool;
import syrilia.tools.LineIntersectTool;
import syrilia.util.Algorithm;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;
import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

public class FigCircuitry extends FigPolyline implements Serializable,Cloneable,DynamicObject,PopupSource,FigTarget, ArrowDirectInterface, NodeEditable, Equipment{
	/**
	 * 0 means no arrow; paintArrow fills the forward triangle for 1 and the backward one for 2 at
	 * the midpoint of every segment, and draws nothing for any other value.
	 */
	private byte arrowDirect=0;
	/**
	 * Labels that paintNDandZND draws next to nodes 0 and 1; set through setND and setZND.
	 */
	public String nd=null;
	public String znd=null;
	/**
	 * Key id of the figure's own record, written as the keyid attribute; addTag and
	 * isHangCardSameDev compare it between figures, and getToolTips receives it parsed as a long.
	 */
	private String recordname;
	private String recordDesc;
	/**
	 * Comma-separated key ids; each entry gets its own FigStatus in statusBuffer, and
	 * paintStatusFig lays figures out only when there are at least two entries. Written as keyid1
	 * by toElement.
	 */
	private String recordname1;
	private String record1Desc;
	private String recordname2;
	private String record2Desc;
	/**
	 * setChecking raises this flag and accumulates texts in CheckingText, which paintChecking
	 * draws above the figure while the flag is set.
	 */
	private boolean isChecking=false;
	private String CheckingText=null;
	private static final long serialVersionUID= 991010029339333L;
	
	private boolean autoApp;
	/**
	 * clone gives the copy its own shallow copy of autoClingVector and an empty autoClingFigs, so
	 * list edits on one figure do not reach the other.
	 */
	private Vector autoClingVector=new Vector();
	private Vector autoClingFigs=new Vector();
	/**
	 * When false, paint adds end marks: arrow strokes at node 0 for a line, filled triangles at
	 * both ends for a cable.
	 */
	private boolean isPaintStick = true;
	private boolean isCableMode=false;//设置支路线的线型
	/**
	 * Multiplier on lineWidth for the width of the double-line cable outline and, times 1.5, for
	 * the height of the cable end triangles.
	 */
	private static final int CWB=8;
	/**
	 * Values of cableType; paintCable prints a message and draws nothing for any other value.
	 */
	public static final byte CABLETYPE_DOUBLELINE  = 0;
	public static final byte CABLETYPE_SINGLELINE  = 1;
	private byte cableType=0;
	/**
	 * whichHandleSelected value for a segment midpoint handle, next to 5 for the bounding box and
	 * 11 for a single node.
	 */
	public static final int HANDLE_MIDDLE = 13; //线中点手柄
	/**
	 * Index of the first node of the segment whose midpoint handle was last hit, or -1 when none;
	 * reshape inserts the new node at midle_handle_index + 1.
	 */
	private transient int midle_handle_index = -1;  //例如 两个点组成线中间加一个点时，midle_handle_index=0
	/**
	 * Static, so shared by every instance: isHandleSelectOn stores the ConnectAlgorithm relation
	 * between the picked node and its previous (forward) and next (back) neighbour, and moveNodes
	 * reads 1 to move that neighbour's X and 2 to move its Y along with the node.
	 */
	private static transient int forward = 0;//单选点时在线上添加点时判断
	private static transient int back = 0;//单选点时在线上添加点时判断	

	/**
	 * Status flags written by setStuatus; only the value 1 triggers a colour or sign in
	 * paintTagLine and paintTag, with NIS taking precedence over TAG and TAG over REPAIR.
	 */
	private byte status_nis = -1;//默认为-1
	private byte status_tag = -1;
	private boolean isHideStatus = false;
	public static final byte ANCHOR_SINGLE = 1;  //支路线单箭头
	public static final byte ANCHOR_DOUBLE = 0;  //支路线双箭头
	/**
	 * Size in unscaled units of the bar drawn by paintTAGSign and paintREPAIRSign; the radius
	 * field below is the abnormal sign's diameter before division by screen scale.
	 */
	private final float tagSignRectWidth      = 5;
	private final float tagSignRectHeight     = 30;
	private final int nostabilElipseRadius    = 35;
	/**
	 * ANCHOR_DOUBLE or ANCHOR_SINGLE, passed to paintAnchor when isPaintStick is false.
	 */
	private byte cirAnchorType = 0;
	private String idInModel = null;
	private String equipStName = null;
	private String dispatchNumber = null;
	private int centerEquipmentFlag = 0;
	/**
	 * Transient, so it is not written out with the figure.
	 */
	private transient BayEditInfo bayEditInfo = null;//间隔接线信息

	private byte status_repair = -1;
	private byte status_fault = -1;
	private boolean isPipe=false;
	private static final int DEFAULTWAVELENGTH = 10;//默认载波波长
	private static final int DEFAULTWAVESWING = 10;//默认载波幅度

	/**
	 * Cached pie position; 0 means not yet computed, so getPieX and getPieY recompute it from
	 * piePercent whenever the stored value is 0, including a real coordinate of 0.
	 */
	private transient float pieX = 0;
	private transient float pieY = 0;
	private int pieExcursion = 0;
	/**
	 * getPiePercent turns a stored 0 back into 50.
	 */
	private int piePercent = 50; 	//百分比 默认为50，表示在线段中点
	/**
	 * True until flex has computed the orthogonal route once through
	 * ConnectAlgorithm.computeRoute; while true, reshape does not drag interior nodes and
	 * mergeNodes skips the near-node merge. setFirstFlag(true) forces a new route on the next
	 * flex.
	 */
	private boolean firstFlag = true;
	/**
	 * Free lines take the free editing branches in reshape, mergeNodes and isHandleSelectOn, and
	 * flex never re-routes or squares them up.
	 */
	private boolean isFreeCir=false;

	private transient String toolTipString = null;
	/**
	 * Values at the first and last node; drawPipeGongJiao colours the whole halo from
	 * gongjiaovalue, and paintLineOnly blends between both along the path once analog_id_2 is set.
	 */
	private float gongjiaovalue = 0;
	private float gongjiaovalue2 = 0;//线路两端的公交值
	/**
	 * The value halo is drawn only when this and showGongJiaoPipe are both true.
	 */
	private boolean drawGongJiaoPipe = false;
	private String analog_id;
	private String analog_id_2;
	private boolean showGongJiaoPipe = false;//显示公交管
	
	/**
	 * When true, paintLine draws the polyline border before the line.
	 */
	private boolean isShowCirBackground = false;//设置线路背色
	/**
	 * When true, paint puts a translucent green halo beneath the line through
	 * drawBepaintFigCircuitry.
	 */
	private boolean needBepaint=false;//用来判断线路是否需要描色
	/**
	 * Pie and tide display states combine a global and a local switch: converseShowPie flips only
	 * the local half, setShowPie(boolean) sets or clears both halves together.
	 */
	public static final int GLOBALFALSE_LOCALFALSE=1;
	public static final int GLOBALFALSE_LOCALTRUE=2;
	public static final int GLOBALTRUE_LOCALTRUE=3;
	public static final int GLOBALTRUE_LOCALFALSE=4;
	/**
	 * Transient, so a deserialized figure starts at 0, which getShowPie and getShowTide report and
	 * store as GLOBALFALSE_LOCALFALSE.
	 */
	private transient int showPie = GLOBALFALSE_LOCALFALSE;
	private transient int showTide = GLOBALFALSE_LOCALFALSE;
	
	private boolean isNeverDrawPie=false;
	////////////////////挂牌标记          start ////////////////////////////
	
	private Vector lnTagInfo = null;	
	/**
	 * Read by isAboutToPaintTagFlag, which looks for the value "1"; it must be non-null whenever
	 * the paint environment is non-zero.
	 */
	private Hashtable maskStatusHashtable = null;
	private boolean aboutToPaintTagFlag = false;
	private Color tagColor = null;
	private float tagWidthPercent = 0;
	private float tagHeightPercent = 0;
	private static final float CIRCUITRY_WIDTH = 1;
	private String tagCnName = null;
	private Font tagFont = null;
	private Color tagFontColor = null;
	////////////////////挂牌标记          end ////////////////////////////

	private transient byte wave = 0;

	/**
	 * Written by toElement as switchapp "1" or "0".
	 */
	private boolean switchApp = true;
	private int appID = -1;
	private String recordDescr = null;
	private boolean isLight = false;
	
	private FigTextbox oldTextBox;
	private FigImage image;
	private String lineAlpha = "";

	/**
	 * One FigStatus per id from recordname1, keyed by that id; paintStatusFig and findStatusById
	 * fill it, setExistFlag forwards to every entry, and clone gives the copy an empty map.
	 */
	private Map<String,FigStatus> statusBuffer = new HashMap<String, FigStatus>();
	/**
	 * Previous non-empty recordname1, kept by setRecordname1; paintStatusFig removes the status
	 * figures of ids found here but not in the new value, and creates figures only when this is
	 * null or differs from recordname1.
	 */
	private String oldValue;
	/**
	 * Text box that paintStatusFig creates once beside the centre; findDTextById relinks it after
	 * load and clone clears it.
	 */
	private FigDTextbox newFig;
	private float padding = 4F;
	/**
	 * Icon type file name used to build each FigStatus.
	 */
	private String statusFigURI = "xlzt2.zt.icn.g";
	/**
	 * Picture file and its info used for status figures; createFigStatus prints a message and
	 * returns null when sf is null.
	 */
	SavedFile sf = null;
	FileInfo fileInfo = null;

	
	public boolean isSwitchApp() {
		return switchApp;
	}
	public void setSwitchApp(boolean switchApp) {
		this.switchApp = switchApp;
	}
	/**
	 * 获取应用号
	 * @return
	 */
	public int getAppID() {
		return appID;
	}
	/**
	 * 设置应用号
	 * @param appID
	 */
	public void setAppID(int appID) {
		this.appID = appID;
	}	
	
	/**
	 * Replaces null with an empty string so toElement always writes a lineAlpha attribute.
	 */
	public String getLineAlpha() {
		if(lineAlpha==null){
			lineAlpha="";
		}
		return lineAlpha;
	}
	public void setLineAlpha(String lineAlpha) {
		this.lineAlpha = lineAlpha;
	}
	public FigTextbox getOldTextBox() {
		return oldTextBox;
	}
	public void setOldTextBox(FigTextbox oldTextBox) {
		this.oldTextBox = oldTextBox;
	}
	public FigImage getImage() {
		return image;
	}
	public void setImage(FigImage image) {
		this.image = image;
	}
	public boolean isLight() {
		return isLight;
	}
	public void setLight(boolean isLight) {
		this.isLight = isLight;
	}
	
	
	public Map<String, FigStatus> getStatusBuffer() {
		return statusBuffer;
	}
	public void setStatusBuffer(Map<String, FigStatus> statusBuffer) {
		this.statusBuffer = statusBuffer;
	}
	public String getOldValue() {
		return oldValue;
	}
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	public FigCircuitry(long id, float x1, float y1, float x2, float y2, Color colorvalue, float widthValue, int stylevalue, OuterLink outerLink) {
		super(id, x1, y1, x2, y2, colorvalue, widthValue, stylevalue, outerLink);
		shapeID = 127;
	}
	//绘图
	public void paint(Graphics graphics, float paintEnvironment, java.awt.Color p_Color) {
		// Layers are drawn in a fixed order so the halos sit under the line: pipe, value halo,
		// green halo, then the cable or the inherited polyline with its end marks, and finally the
		// checking text and warning on top. checkErrorMethod runs first because every later step
		// reads nodePoints.
		checkErrorMethod();
		Graphics2D g2 = prepareGraphics2D(graphics, paintEnvironment, p_Color);
		if(getIsPipe()){
			drawPipe(g2,this);
		}
		if(isDrawGongJiaoPipe()&&showGongJiaoPipe) {
			this.drawPipeGongJiao(g2,this);
		}
		if (needBepaint) {
			drawBepaintFigCircuitry(g2);
		}
		if(getIsCableMode()){
			paintCable(g2);
			if(!isPaintStick){
				this.paintCableAnchor(g2);
			}
		} else {//line
			super.paint(graphics, paintEnvironment);
			if(!isPaintStick){
				paintAnchor(g2, cirAnchorType);
			}
		}
		paintChecking(graphics);
		paintWarning(g2);
	}
	
	/**
	 * Same layering as the colour variant, but the stroke is prepared here and the line goes
	 * through paintLine, which can add a border beneath it.
	 */
	public void paint(Graphics graphics, float paintEnvironment) {
		checkErrorMethod();
		Graphics2D g2 = prepareGraphics2D(graphics, paintEnvironment);
		g2 = prepareGraphics2DForStroke(g2);

		if(getIsPipe()){
			drawPipe(g2,this);
		}
		if(isDrawGongJiaoPipe()&&showGongJiaoPipe) {
			this.drawPipeGongJiao(g2,this);
		}
		if (needBepaint) {
			drawBepaintFigCircuitry(g2);
		}
		if(getIsCableMode()){
			paintCable(g2);
			if(!isPaintStick){
				this.paintCableAnchor(g2);
			}
		} else {//line
			paintLine(g2);
			if(!isPaintStick){
				paintAnchor(g2, cirAnchorType);
			}
		}
		paintChecking(graphics);
		paintWarning(g2);
	}
	/**
	 * Keeps the status figures for recordname1 in step with the panel. With at least two ids it
	 * places one figure per id from a start point beside the centre, stepping along the line's
	 * slope; with fewer than two it only hides what is buffered, and a null or empty value removes
	 * every buffered figure from the current flat and the index and clears statusBuffer. Example:
	 * deltaX 30, deltaY 40 and a status width of 20 give distance 50, offsets 10 and 12, and steps
	 * of 16 in X and 20 in Y, each including the padding of 4.
	 */
	private void paintStatusFig() {
		DrawPanel dp = (DrawPanel) getOuterLink();
		if(recordname1 != null && !recordname1.equals("")){
			Set<String> keySet = statusBuffer.keySet();
			String[] ids = recordname1.split(",");
			if(ids.length < 2){
				for(Object id : keySet){
					statusBuffer.get(id).setVisible(false);
				}
				return;
			}
			float offSet = sf.getWidth()/2F;
			float deltaX = Math.abs(getRightLowX() - getLeftTopX());
			float deltaY = Math.abs(getRightLowY() - getLeftTopY());
			float distance = (float) Math.sqrt(deltaX*deltaX+deltaY*deltaY);
			float offSetX = deltaX/distance*offSet+padding;
			float offSetY = deltaY/distance*offSet+padding;
			float step = deltaX/distance*2F*offSet+padding;
			float stepY = deltaY/distance*2F*offSet+padding;
			// flag becomes 1 when some node lies exactly on the bounding box's left-top corner;
			// then the figures start right of the centre and step right, otherwise they start left
			// and step left, and in both cases they step down by stepY.
			int flag = 0;//0正 1反
			if(nodePoints != null && nodePoints.size() > 1){
				for(int i=0;i < nodePoints.size(); i++){
					FloatPoint point = (FloatPoint) nodePoints.get(i);
					if(point.getX() == getLeftTopX() && point.getY() == getLeftTopY()){
						flag = 1;
					}
				}
			}
			
			// The text box is created only for a figure that has never had ids; once oldValue is
			// set, a missing text box is not recreated here.
			if(newFig == null && oldValue == null){
				createDTextBox(dp, recordname1);
			}
			if(newFig != null){
				newFig.setRecordname(getRecordname1());
			}
			float initX;
			float initY;
			if(flag != 0){
				initY = getCenterY() - offSetX;
				initX = getCenterX() + offSetY;
			}else{
				initY = getCenterY() - offSetX;
				initX = getCenterX() - offSetY;
			}
			
			// Copy of the new ids used below to find which old ids were dropped.
			List<String> ids2 = new ArrayList<String>();
			for(String str:ids){
				ids2.add(str);
			}
			for(String id : ids){
				KeyID id3 = new KeyID(id);
				int deviceStatusTableId = 0;
				// Table id 415 maps to status table 11 and any other id to 7, the same pairing
				// buildSID uses for its end table; the record id is carried over unchanged.
				if(id3.getTableID() == 415){
					deviceStatusTableId = 11;
				}else{
					deviceStatusTableId = 7;
				}
				KeyID deviceID = buildSID(id3);
				KeyID keyID = new KeyID("local,realtime,scada,null", id3.getTableID(), (short)deviceStatusTableId, id3.getRecordID());
				// A figure is built only for an id missing from statusBuffer, either on first use
				// (no oldValue) or after the ids changed, so ids kept across an edit retain their
				// existing figures and positions.
				if(oldValue == null && statusBuffer.get(id) == null){
					FigStatus fs = createFigStatus(initX, initY, id);
					fs.getCondition_key().put("v$deviceStatus", keyID.getKeyID());
					if(deviceID != null)
						fs.getCondition_key().put("v$deviceStatus2", deviceID.getKeyID());
					statusBuffer.put(id, fs);
				}else if(!oldValue.equals(recordname1) && statusBuffer.get(id) == null){
					FigStatus fs = createFigStatus(initX, initY, id);
					fs.getCondition_key().put("v$deviceStatus", keyID.getKeyID());
					if(deviceID != null)
						fs.getCondition_key().put("v$deviceStatus2", deviceID.getKeyID());
					statusBuffer.put(id, fs);
				}
				// The start point advances even for ids that already have a figure, so a new id
				// takes the slot matching its position in the list.
				if(flag != 0){
					initX += step;
				}else{
					initX -= step;
				}
				initY += stepY;
			}
			//多余的状态刷除
			if(oldValue != null){
				// Ids present before but not now lose their figure: it is hidden, removed from the
				// buffer, from the current flat and from the id index.
				String[] oldIds = oldValue.split(",");
				List<String> oldIds2 = new ArrayList<String>();
				for(String str:oldIds){
					oldIds2.add(str);
				}
				for(Object id : oldIds2){
					if(!ids2.contains(id)){
						FigStatus fs = statusBuffer.get(id);
						if(fs != null){
							fs.setVisible(false);
							statusBuffer.remove(id);
							dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs().remove(fs);
							dp.getManager().getIndexFigs().remove(new Long(fs.getId()));
						}
					}
				}
			}	
			// Each buffered figure not yet in the index or in the current flat is added to the
			// manager and indexed; one already present is only made visible again.
			Set<String> keySet2 = statusBuffer.keySet();
			for(String k : keySet2){
				FigStatus fs = statusBuffer.get(k);
				boolean b = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs().contains(fs);
				if((!(dp.getManager().getIndexFigs().get(fs.getId()) != null))&& !b ){
					dp.getManager().addFig(fs);
					dp.getManager().getIndexFigs().put(fs.getId(), fs);
				}else{
					fs.setVisible(true);
				}
			}
		}else{
			// With no ids left, every buffered figure leaves the flat and the index, and the
			// buffer is emptied.
			Set<String> keySet = statusBuffer.keySet();
			for (String k : keySet){
				FigStatus fs = statusBuffer.get(k);
				dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs().remove(fs);
				dp.getManager().getIndexFigs().remove(new Long(fs.getId()));
			}
			statusBuffer.clear();
		}
			
	}
	
	/**
	 * Finds the sibling end record of the same parent. It reads the given record's id and parent
	 * field from the end table chosen by its table id (415 gives aclineend with aclnseg_id, others
	 * dclineend with dcln_id), lists every end row with that parent, and keeps the last one whose
	 * id differs from the given one. Returns null when none differs or when the read fails.
	 * Example: with ends A and B on one segment, a call for A returns a key built from B's table
	 * and record ids.
	 */
	private KeyID buildSID(KeyID nodeID) {
		KeyID ret = null;
		Vector<String> fields = new Vector<String>();
		String tableName = "";
		String tableID = "";
		String fieldName = "";
		if (nodeID.getTableID() == 415) {
			fields.add("id");
			fields.add("aclnseg_id");
			tableName = "aclineend";
			fieldName = "aclnseg_id";
			tableID = "11";
		} else {
			fields.add("id");
			fields.add("dcln_id");
			tableID = "7";
			tableName = "dclineend";
			fieldName = "dcln_id";
		}
		try {
			Vector<DataUnit> selectedFields = DataClient.RTDBRead("local,realtime,scada,null", tableName, nodeID.getKeyID(), fields);
			// The second read selects by the parent value at index 1 of the first result; index 0
			// is the record's own id, used below to skip itself.
			Vector<Vector> selectVector = DataClient.RTDBRead("local,realtime,scada,null", tableName, fieldName, selectedFields.get(1).toString());
			for (Vector<DataUnit> curRecord : selectVector) {
				if (!curRecord.get(0).toString().equals(selectedFields.get(0).toString())) {
					KeyID tID = new KeyID(curRecord.get(0).toString());
					ret = new KeyID("local,realtime,scada,null", tID.getTableID(), (short)Integer.parseInt(tableID), tID.getRecordID());
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Creates the value text box with the text "0000" in 16 pt Dialog, sized to one character's
	 * width times the text length plus two, that is six characters, and one ascent high; its
	 * top-left sits 2 units right of the centre and its bottom 2 units below it. Its parent id is
	 * "<figure id>@<id count>", whose prefix findDTextById matches, and it is added to the
	 * manager, to the front of the unselected list and to the index. Example: a 9-unit character
	 * width gives a box 54 wide.
	 */
	private void createDTextBox(DrawPanel dp, String parentId) {
		long count = dp.getFileProperty().getIdCount();
		newFig = new FigDTextbox(count, getLeftTopX(), getLeftTopY(), getLeftTopX(),getLeftTopY(), this.applicationProperty.getCurrentColor(), this.applicationProperty.getCurrentLineWidth(), this.applicationProperty.getCurrentLineStyle(), dp);
		Font f = new Font("Dialog", Font.PLAIN, 16);
		String text = "0000";
		((FigTextbox)newFig).setFont(f);
		((FigTextbox)newFig).setTextString(text);
		float leftX = 0;
		float leftY = 0;
		float rightX = 0;
		float rightY = 0;
		float widthStep = dp.getFontMetrics(f).stringWidth(String.valueOf(text.charAt(0)));
		float heightStep = dp.getFontMetrics(f).getAscent();
		leftX = getCenterX()+2;
		leftY = getCenterY()+2 - heightStep;
		rightX = leftX + widthStep*text.length()+widthStep*2;
		rightY = leftY + heightStep;
		newFig.setLeftTopX(leftX);
		newFig.setLeftTopY(leftY);
		newFig.setRightLowX(rightX);
		newFig.setRightLowY(rightY);
		newFig.setParentId(Long.toString(getId())+"@"+count);
		newFig.setRecordname(parentId);
		newFig.adjust();
		dp.getManager().addFig(newFig);
		dp.getManager().getUnselectedFigs().add(0, newFig);
		dp.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
	}
	
	/**
	 * Draws a translucent green halo 4 px wider than the line and gives attached connect lines the
	 * same pipe stroke and colour. Stroke, colour and composite are restored.
	 */
	private void drawBepaintFigCircuitry(Graphics2D g2) {
		BasicStroke oldStroke = (BasicStroke) g2.getStroke();
		int LineWidth = (int) getLineWidth() + 4;
		Color color = Color.green;
		if (color==null) {
			return;
		}
		Composite oldComposite = g2.getComposite();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
		Color oldC=g2.getColor();
		// The width is divided by screen scale so the halo keeps the same on-screen width at any
		// zoom, and round caps give it rounded ends; dash settings are copied from the current
		// stroke.
		BasicStroke stroke = new BasicStroke(LineWidth/getOuterLink().getApp().getScreenScale(), BasicStroke.CAP_ROUND, oldStroke.getLineJoin(), oldStroke.getMiterLimit(), oldStroke.getDashArray(), oldStroke.getDashPhase());
		g2.setStroke(stroke);
		g2.setColor(color);
		this.paintLineOnly(g2);
		//处理连接线
		ArrayList portsList = getConnectPointsArrayList();
		// Connect lines attached at this figure's ports are flagged to draw the same halo; only
		// FigConnectLine and FigZigLine are handled, and hidden ones are skipped.
		for (int i = 0; i < portsList.size(); i++) {
			FigConnectPoint p1 = (FigConnectPoint) portsList.get(i);
			if(p1.getConnectLine() instanceof FigConnectLine){
				FigConnectLine fcl = (FigConnectLine) p1.getConnectLine();
				if (fcl!=null&&fcl.isVisible()) {
					fcl.setPipe(true);
					fcl.setPipeColor(color);
					fcl.setPipeBs(stroke);
				} 
			}else if(p1.getConnectLine() instanceof FigZigLine){
				FigZigLine fcl = (FigZigLine) p1.getConnectLine();
				if (fcl!=null&&fcl.isVisible()) {
					fcl.setPipe(true);
					fcl.setPipeColor(color);
					fcl.setPipeBs(stroke);
				} 
			}

		}
		g2.setStroke(oldStroke);
		g2.setColor(oldC);
		g2.setComposite(oldComposite);
	}
	/**
	 * Draws one arrow per segment at its midpoint, on a fresh copy of g2D each time so the
	 * translate and rotate of one segment do not carry over to the next.
	 */
	private void paintArrow(Graphics2D g2D){
		Graphics2D g2 ;
		for(int i=0;i<this.getNodePoints().size()-1;i++){
			g2 = (Graphics2D)g2D.create();
			FloatPoint startFloatPoint = this.getNodePoints().get(i);
			FloatPoint endFloatPoint = this.getNodePoints().get(i+1);
			// The int cast binds to the sum before the division, so X values 3.6 and 4.0 give
			// (int)7.6 = 7 and then 7/2 = 3.
			int figCenterX = (int)(startFloatPoint.getX() + endFloatPoint.getX())/2;
			int figCenterY = (int)(startFloatPoint.getY() + endFloatPoint.getY())/2;
			double angle = Algorithm.getAngle(startFloatPoint.getX(), startFloatPoint.getY(), endFloatPoint.getX(), endFloatPoint.getY());
			AffineTransform oldTransform = g2.getTransform();
			oldTransform.translate(figCenterX, figCenterY);
			//以x轴正方向逆时针时angle为正, 此处以顺时针旋转逆时针为负
			oldTransform.rotate(-angle);
			g2.setTransform(oldTransform);
			switch(this.arrowDirect){
				case 1:{ //正向
					drawForwardArrow(g2);
					break;
				}
				case 2:{ //反向箭头
					drawBackwardArrow(g2);
					break;
				}		
			}		
		}	
	}
	/**
	 * Forward triangle in local arrow space: base on the Y axis from +size/2 to -size/2 and tip at
	 * (size, 0); the backward triangle below has its tip at the origin and its base at X = size.
	 * Both are built once per instance from ArrowDirectAttribute.getArrowSize().
	 */
	int[] forwardArrowPointsX = {0, ArrowDirectAttribute.getArrowSize(), 0};
	int[] forwardArrowPointsY = {(ArrowDirectAttribute.getArrowSize()/2) , 0,
			- (ArrowDirectAttribute.getArrowSize()/2)};
	private Polygon forwardArrowPolygon = new Polygon(forwardArrowPointsX,
			forwardArrowPointsY, 3);
	int[] backwardArrowPointsX = {0, ArrowDirectAttribute.getArrowSize(), ArrowDirectAttribute.getArrowSize()};
	int[] backwardArrowPointsY = {0, ArrowDirectAttribute.getArrowSize()/2,
			- (ArrowDirectAttribute.getArrowSize()/2)};
	private Polygon backwardArrowPolygon = new Polygon(backwardArrowPointsX,
			backwardArrowPointsY, 3);
	private void drawForwardArrow(Graphics2D g2D){
		g2D.fillPolygon(forwardArrowPolygon);
	}
	private void drawBackwardArrow(Graphics2D g2D){
		g2D.fillPolygon(backwardArrowPolygon);
	}
	/**
	 * Turning checking on appends text to any earlier text with a comma, so "a" then "b" gives
	 * "a,b"; turning it off drops all texts.
	 */
	public void setChecking(boolean flag, String text)
	{
		if (flag)
		{
			isChecking = true;
			if (CheckingText == null)
			{
				CheckingText = text;
			}else{
				CheckingText = CheckingText + "," + text;
			}
		}else{
			isChecking = false;
			CheckingText = null;
		}
	}
//包括nd和znd
	public void paintNDandZND(Graphics2D g2)
	{
		// Only nodes 0 and 1 are labelled, so on a polyline with more nodes the znd label sits on
		// the second node, not on the last one.
		FloatPoint fpNd = (FloatPoint)nodePoints.get(0);
		FloatPoint fpZnd = (FloatPoint)nodePoints.get(1);
		float x1 = fpNd.getX();
		float y1 = fpNd.getY();
		float x2 = fpZnd.getX();
		float y2 = fpZnd.getY();
		String str1 = "  nd("+nd+")";
		String str2 = "  znd("+znd+")";
		g2.drawString(str1, x1, y1);
		g2.drawString(str2, x2, y2);
	}
	
	/**
	 * The text is drawn at getX and raised by ascent minus descent of the current font, in
	 * originalColor; nothing is drawn while isChecking is false.
	 */
	public void paintChecking(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		Font f = g2.getFont();
		FontMetrics fm = g2.getFontMetrics(f);
		int fontHeight = fm.getAscent() - fm.getDescent();
		if (isChecking)
		{
			g.setColor(originalColor);
			g.drawString(CheckingText, (int)getX(), (int)getY() - fontHeight);
		}
	}

	public void setId( long Id ){
		super.setId( Id );
	}

	////////////////////挂牌标记          start ////////////////////////////
	public void setRecordname(String recordname) {
		String oldValue;
		oldValue = this.recordname;
		this.recordname = recordname;
	    firePropertyChange("recordname", oldValue, recordname);						
	}
	public String getRecordname() {
		return recordname;
	}
	public void setRecordDesc(String desc) {
		String oldValue;
		oldValue = this.recordDesc;
		this.recordDesc = desc;
	    firePropertyChange("recordDesc", oldValue, desc);						
	}
	public String getRecordDesc() {
		return recordDesc;
	}
	public String getRecordname1() {
		return recordname1;
	}
	
	/**
	 * oldValue is updated only when the previous value was non-empty, so after a clear it still
	 * holds the last real ids. paintStatusFig runs only for a non-null value different from
	 * oldValue; a null value fires the event without touching the status figures. Example: "a,b"
	 * then "a,c" makes oldValue "a,b", and the repaint creates a figure for c and removes the one
	 * for b.
	 */
	public void setRecordname1(String recordname1) {
		if(this.recordname1 != null && !this.recordname1.equals("")){
			this.oldValue = this.recordname1;
		}
		this.recordname1 = recordname1;
		if(this.recordname1 != null && !recordname1.equals(oldValue)){
			paintStatusFig();
		}
		firePropertyChange("recordname1", oldValue, this.recordname1);
	}
	
	private void clearVector() {
	}
	
	/**
	 * 创建状态图元
	 * @param centerX
	 * @param centerY
	 * @param id->状态id
	 * @return
	 */
	private FigStatus createFigStatus(float centerX, float centerY,String id){
		// Builds a square status figure of side sf.getWidth() centred on the given point, using
		// the current layer's node name and the panel's id count. Its parent id is "<figure
		// id>@<status id>", whose suffix findStatusById matches when the panel is reloaded.
		// Returns null, after printing a message, when sf is null.
		FigStatus fs = null;
			DrawPanel dp = (DrawPanel) getOuterLink();
			if(sf == null) {
				String slogan = "在状态图元文件中找不到" + fileInfo;
				System.out.println(""+slogan);
			} else {
				String fileName = null;
				if(fileInfo != null)
					fileName = GConvertFromStr.convertIconTypeFileName(statusFigURI);
				IconType it = IconTypeParser.getIconType("." + fileName);
				fs = new FigStatus(dp.getFileProperty().getIdCount(), 0, 0, 0, 0,fileInfo.getFileName(), sf , dp);
				fs.setIconType(it);
				float offSet = sf.getWidth()/2F;
				float leftTopX = centerX - offSet;
				float leftTopY = centerY - offSet;
				float rightLowX = centerX + offSet;
				float rightLowY = centerY + offSet;
				fs.setCenterX(centerX);
				fs.setCenterY(centerY);
				fs.setLeftTopX(leftTopX);
				fs.setLeftTopY(leftTopY);
				fs.setRightLowX(rightLowX);
				fs.setRightLowY(rightLowY);
				fs.set_defaultNodeName(dp.getManager().getLayManager().get_node_name());
				fs.set_nodeName(fs.get_defaultNodeName());
				fs.setParentId(Long.toString(getId())+"@"+id);
			}
		return fs;
	}
	public String getRecord1Desc() {
		return record1Desc;
	}
	public void setRecord1Desc(String desc) {
		String oldValue;
		oldValue = this.record1Desc;
		this.record1Desc = desc;
	    firePropertyChange("record1Desc", oldValue, desc);						
	}
	public String getRecordname2() {
		return recordname2;
	}
	public void setRecordname2(String recordname2) {
		String oldValue;
		oldValue = this.recordname2;
		this.recordname2 = recordname2;
	    firePropertyChange("recordname2", oldValue, recordname2);						
	}
	public String getRecord2Desc() {
		return record2Desc;
	}
	public void setRecord2Desc(String desc) {
		String oldValue;
		oldValue = this.record2Desc;
		this.record2Desc = desc;
	    firePropertyChange("record2Desc", oldValue, desc);						
	}
	////////////////////挂牌标记          end ////////////////////////////
	
	public void setND(String nd)
	{
		this.nd = nd;
	}

	public void setZND(String znd)
	{
		this.znd = znd;
	}
	
	public String getND()
	{
		return nd;
	}

	public String getZND()
	{
		return znd;
	}
	//设置自动挂接向量
	public void setAutoClingVector(Vector autoClingVector){
		this.autoClingVector = autoClingVector;
	}
	//获得自动挂接向量
	public Vector getAutoClingVector(){
		return this.autoClingVector;
	}
	//设置自动挂接图元向量
	public void setAutoClingFigs(Vector autoClingFigs){
		this.autoClingFigs = autoClingFigs;
	}
	//获得自动挂接图元向量
	public Vector getAutoClingFigs(){
		return this.autoClingFigs;
	}
	//clone
	public Object clone() { 
		// The copy gets its own cling vectors and an empty status map, and newFig is cleared, so
		// the copy never shares the original's text box or status figures.
		FigCircuitry o = (FigCircuitry) super.clone(); 
		Vector clings = new Vector();
		Vector autoClingVector = (Vector)this.autoClingVector.clone();
		o.setAutoClingFigs(clings);
		o.setAutoClingVector(autoClingVector);
		o.setStatusBuffer(new HashMap<String, FigStatus>());
		o.newFig = null;
		return o; 
	} 
	/**
	 * 绘制线首端锚点
	 * @param status ANCHOR_DOUBLE或ANCHOR_SINGLE
	 */
	protected void paintAnchor(Graphics2D g2, byte status){
		// Draws an arrowhead at node 0 from two 12-unit strokes. cosDir and sinDir form the unit
		// vector from node 1 to node 0; each stroke starts perpendicular to it, and g2 is rotated
		// by -60°, +120° and -60° about the tip so the strokes splay symmetrically and the net
		// rotation left on g2 is zero. Nodes 0 and 1 must differ, since their distance is the
		// divisor.
		FloatPoint firstPoint = (FloatPoint)nodePoints.get(0);
		FloatPoint lastPoint  = (FloatPoint)nodePoints.get(1);
		float x = firstPoint.getX();	 //求第一个点的x坐标
		float y = firstPoint.getY();	 //求第一个点的y坐标
		float px = lastPoint.getX();	 //求第二个点的x坐标
		float py = lastPoint.getY();	 //求第二个点的y坐标
		double valueOfPi = Math.PI / 2D - Math.PI/6D; //60度
		double cosDir = (x-px)/Math.sqrt((x-px)*(x-px)+(y-py)*(y-py));
		double sinDir = (y-py)/Math.sqrt((x-px)*(x-px)+(y-py)*(y-py));
		if(status == ANCHOR_DOUBLE || status == ANCHOR_SINGLE){
			int straightLength = 12;
			
			float primaryOffsetX = (float)(straightLength * cosDir);
			float primaryOffsetY = (float)(straightLength * sinDir);
			// On a map or geo view the lengths and the stroke width are divided by screen scale so
			// the mark keeps its on-screen size.
			if (getIsFigOnMap()==1||this.isGeoMap()) {
				primaryOffsetX /= getOuterLink().getApp().getScreenScale();
				primaryOffsetY /= getOuterLink().getApp().getScreenScale();
				g2.setStroke(new BasicStroke( 1 / getOuterLink().getApp().getScreenScale(),
						 getOuterLink().getApp().getStrokeCap(),
						 getOuterLink().getApp().getStrokeJoin(),
						 getOuterLink().getApp().getStrokeMiterLimit(),
				  getOuterLink().getApp().getLineStylePalette()[getCurrentLineStyleByStat()],
				  getOuterLink().getApp().getStrokeDashPhase()));
			}
			float slaveOffsetX =primaryOffsetX;
			float slaveOffsetY =primaryOffsetY;
		    Line2D.Float lineOneFirst = new Line2D.Float(	x,
		    												y,
		    												x+slaveOffsetY,
		    												y-slaveOffsetX);
		    Line2D.Float lineOneLast  = new Line2D.Float(	x,
		    												y,
		    												x - slaveOffsetY,
		    												y+slaveOffsetX);
		    g2.rotate(-valueOfPi,x,y);
		    g2.draw(lineOneFirst);
		    g2.rotate(valueOfPi*2,x,y);
		    g2.draw(lineOneLast);
		    g2.rotate(-valueOfPi,x,y);	
			if(status == ANCHOR_DOUBLE){//画双箭头
				int startDepth = 8;
				// The double mark repeats the chevron 8 units further along the line toward node
				// 1, with the same 12-unit stroke offsets as the first one.
				primaryOffsetX = (float)(startDepth * cosDir);
				primaryOffsetY = (float)(startDepth * sinDir);
				if (getIsFigOnMap()==1||this.isGeoMap()) {
					primaryOffsetY /= getOuterLink().getApp().getScreenScale();
					primaryOffsetX /= getOuterLink().getApp().getScreenScale();
				}
				//第二个箭头的顶点
				float offsetXOfFirst  = x - primaryOffsetX;
				float offsetYOfFirst  = y - primaryOffsetY;
				Line2D.Float lineOneFirstFirst = new Line2D.Float(	offsetXOfFirst,
																	offsetYOfFirst,
																	offsetXOfFirst+slaveOffsetY,
																	offsetYOfFirst-slaveOffsetX);
				Line2D.Float lineOneFirstLast	= new Line2D.Float(	offsetXOfFirst,
																	offsetYOfFirst,
																	offsetXOfFirst - slaveOffsetY,
																	offsetYOfFirst+slaveOffsetX);
				g2.rotate(-valueOfPi,offsetXOfFirst,offsetYOfFirst);
				g2.draw(lineOneFirstFirst);
				g2.rotate(valueOfPi*2,offsetXOfFirst,offsetYOfFirst);
				g2.draw(lineOneFirstLast);
				g2.rotate(-valueOfPi,offsetXOfFirst,offsetYOfFirst);
			}
		}
	}//paintAnchor 

	public void setIsPaintStick(boolean isPaintStick) {
		this.isPaintStick = isPaintStick;
	}

	public boolean getIsPaintStick() {
		return this.isPaintStick;
	}
	/**
	 * Every bounding-box handle paint also draws the double arrow mark at node 0, whatever
	 * cirAnchorType is.
	 */
	public void paintRectangleHandle(Graphics2D g2, int status) {
		super.paintRectangleHandle(g2, status);
		paintAnchor(g2,ANCHOR_DOUBLE);
	}
	

	/**
	 * 返回当前端点 的上一个点
	 * @return
	 */
	public FloatPoint getPreLastNodePoint(){
		// Returns the second-to-last node, or null when there are fewer than two.
		FloatPoint pre = null;
		if(nodePoints.size() > 1){
			pre =  (FloatPoint) nodePoints.get(nodePoints.size()-2);
		}
		return pre;
	}
	/**
	 * Besides the hit test, each call relinks statusBuffer and newFig to figures found on the
	 * panel by parent id, which restores those links for a figure loaded from file.
	 */
	public boolean isSelectOn(float x,float y,float t){
		checkErrorMethod();
		boolean b = super.isSelectOn(x, y, t);
		findStatusById();
		findDTextById();
		return b;
	}
	/**
	 * Matches a FigDTextbox whose parent id has this figure's id before the first '@' and whose
	 * recordname equals recordname1; when several match, the last one in getAllFigs wins.
	 */
	private void findDTextById() {
		if(recordname1 != null){
			if (getOuterLink() instanceof DrawPanel) {
				for (Fig f : ((DrawPanel) getOuterLink()).getManager().getAllFigs()) {
					if (f instanceof FigDTextbox&&((FigDTextbox) f).getParentId() != null && ((FigDTextbox) f).getParentId().contains("@")&& String.valueOf(getId()).equals(((FigDTextbox) f).getParentId().substring(0,((FigDTextbox) f).getParentId().indexOf("@"))) && recordname1.equals(((FigDTextbox) f).getRecordname())) {
						newFig =  (FigDTextbox) f;
					}
				}
			}
		}
	}
	/**
	 * For every id in recordname1, puts into statusBuffer each FigStatus whose parent id after the
	 * first '@' equals that id; the part before '@' is not compared, and later matches overwrite
	 * earlier ones.
	 */
	private void findStatusById() {
		if(recordname1 != null){
			String[] idString = recordname1.split(",");
			if (getOuterLink() instanceof DrawPanel) {
				ArrayList<Fig> figs = ((DrawPanel) getOuterLink()).getManager().getAllFigs();
				for(String id :idString){
					for (Fig f : figs) {
						if (f instanceof FigStatus&&((FigStatus) f).getParentId() != null && ((FigStatus) f).getParentId().contains("@")&& id.equals(((FigStatus) f).getParentId().substring(((FigStatus) f).getParentId().indexOf("@")+1))) {
							statusBuffer.put(id, (FigStatus) f);
						}
					}
				}
			}
		}
		
	}

	/**
	 * Rebuilds nodePoints from the two bounding-box corners when it is null, so painting and hit
	 * testing always find at least two nodes.
	 */
	private void checkErrorMethod() {
		if(nodePoints == null){
			nodePoints = new ArrayList();
			FloatPoint fp1 = new FloatPoint(leftTopX, leftTopY);
			FloatPoint fp2 = new FloatPoint(rightLowX, rightLowY);
			nodePoints.add(fp1);
			nodePoints.add(fp2);
		}
	}
	/**
	 * 线体设置为支路线模式
	 * @param isCableMode
	 */
	public void setIsCableMode(boolean isCableMode) {
		this.isCableMode = isCableMode;
	}

	public boolean getIsCableMode() {
		return this.isCableMode;
	}
	
	/**
	 * Dash of 4 units on and 3 off; the width is divided by screen scale so the dashed line keeps
	 * its on-screen width.
	 */
	private BasicStroke getCableStroke(){
		float steps[] = {4,3};
		return new BasicStroke(lineWidth / getOuterLink().getApp().getScreenScale(),   // float  width
		 applicationProperty.getStrokeCap(),// int			cap
		 applicationProperty.getStrokeJoin(),// int			join
		 applicationProperty.getStrokeMiterLimit(),// float  miterlimit
		 steps,			// float  dash[]
		 applicationProperty.getStrokeDashPhase());// float dashphase
	}
	/**
	 * Returns the outline of the path stroked CWB times the line width with butt caps and miter
	 * joins; drawing that outline gives two parallel lines. Example: line width 1 at scale 1 gives
	 * edges 8 apart.
	 */
	private Shape changeShape(Shape shape){
		return new BasicStroke(lineWidth / getOuterLink().getApp().getScreenScale() * CWB,  // float  width
												  0,0).createStrokedShape(shape);
	}
	/**
	 * Builds one GeneralPath through all nodes in order, also updating the inherited points and
	 * line scratch fields on the way; with fewer than two nodes nothing is drawn.
	 */
	private void paintCable(Graphics2D g2) {
		g2.setStroke(this.getCableStroke());
		GeneralPath gp = new GeneralPath();
		listIterator = nodePoints.listIterator();
		if(listIterator.hasNext()){
			points[0].setPoint((FloatPoint)listIterator.next());
			if(listIterator.hasNext()) { 
				points[1].setPoint((FloatPoint)listIterator.next());
				line.setLine(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
				gp.moveTo(points[0].getX(), points[0].getY());
				gp.lineTo(points[1].getX(), points[1].getY());
				while (listIterator.hasNext()){
					points[0].setPoint(points[1]);
					points[1].setPoint((FloatPoint)listIterator.next());
					line.setLine(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
					gp.lineTo(points[1].getX(), points[1].getY());
				} 
				// The double type draws the widened outline and the single type the path itself,
				// both with the dashed cable stroke set above.
				if (this.getCableType() == CABLETYPE_DOUBLELINE){
					Shape gn = changeShape(gp);
					g2.draw(gn);
				}else if (this.getCableType() == CABLETYPE_SINGLELINE){
					g2.draw(gp);
				}
				else{
					System.out.println("unkown circuitry type");
				}
			}
		} 	
	}
	/**
	 * Puts a triangle at each end, aimed along the first and the last segment; needs at least two
	 * nodes.
	 */
	private void paintCableAnchor(Graphics2D g2) {
		this.drawCableCorner(g2, (FloatPoint)nodePoints.get(0), (FloatPoint)nodePoints.get(1));
		this.drawCableCorner(g2,(FloatPoint)nodePoints.get(nodePoints.size()-1),(FloatPoint)nodePoints.get(nodePoints.size()-2));
	}
	/**
	 * Fills a triangle whose base, triangleHeight long, lies across the segment at v1 and whose
	 * apex lies triangleHeight × cos 30° from v1 toward v2. Absolute deltas give cos and sin, and
	 * the quadrant tests restore the signs. Example: v1 (0,0), v2 (10,0) and line width 1 give
	 * height 12, a base from (0,-6) to (0,6) and the apex at about (10.39,0).
	 */
	private void drawCableCorner(Graphics2D g2,  FloatPoint v1,  FloatPoint v2){  
		float triangleHeight = lineWidth * CWB * 1.5f;  
		g2.setStroke(new BasicStroke( lineWidth / getOuterLink().getApp().getScreenScale() * 2f)); //设置2倍的笔画宽度
		double dx1, dy1, length, sin, cos;  
		float offx, offy, offx2, offy2;  
		float x0 = v1.getX();  
		float y0 = v1.getY();  
		float x = v2.getX();  
		float y = v2.getY();    
		dx1 = Math.abs(x0 - x);  
		dy1 = Math.abs(y0 - y);  
		length = Math.sqrt(dx1 * dx1 + dy1 * dy1);  
		cos = dx1 / length;  
		sin = dy1 / length;      
		// Holds cos 30°, about 0.866, the height factor that makes the triangle equilateral.
		double angle = Math.cos(Math.PI / 6D);  
		float xp, yp;    
		if((x0-x)*(y0-y)<0){  
			offx = x0 + (float)(triangleHeight / 2f * sin);  
			offy = y0 + (float)(triangleHeight / 2f * cos);  
			offx2 = x0 - (float)(triangleHeight / 2f * sin);  
			offy2 = y0 - (float)(triangleHeight / 2f * cos);  
			
			if (x0-x>0&&y0-y<0) {
				xp = x0 - (float)(triangleHeight * angle * cos);  
				yp = y0 + (float)(triangleHeight * angle * sin);  
				
			}else{
				xp = x0 + (float)(triangleHeight * angle * cos);  
				yp = y0 - (float)(triangleHeight * angle * sin);  
			}
		}  
		else if((x0-x)*(y0-y)>0){  
			offx = x0 + (float)(triangleHeight / 2f * sin);  
			offy = y0 - (float)(triangleHeight / 2f * cos);  
			offx2 = x0 - (float)(triangleHeight / 2f * sin);  
			offy2 = y0 + (float)(triangleHeight / 2f * cos);  
			
			if (x0-x>0&&y0-y>0) {
				xp = x0 - (float)(triangleHeight * angle * cos);  
				yp = y0 - (float)(triangleHeight * angle * sin);  
				
			}else{
				xp = x0 + (float)(triangleHeight * angle * cos);  
				yp = y0 + (float)(triangleHeight * angle * sin);  
			}
		}else{  
			offx = x0 + (float)(triangleHeight / 2f * sin);  
			offy = y0 - (float)(triangleHeight / 2f * cos);  
			offx2 = x0 - (float)(triangleHeight / 2f * sin);  
			offy2 = y0 + (float)(triangleHeight / 2f * cos);  

			if(x==x0){
				if(y0>y){
					xp = x0 - (float)(triangleHeight * angle * cos);
					yp = y0 - (float)(triangleHeight * angle * sin); 			           	
				}else{
					xp = x0 - (float)(triangleHeight * angle * cos);
					yp = y0 + (float)(triangleHeight * angle * sin);	            	
				}
			}
			else{
				if (x0>x) {
					xp = x0 - (float)(triangleHeight * angle * cos);		  
					yp = y0 + (float)(triangleHeight * angle * sin);		  
				}else{
					xp = x0 + (float)(triangleHeight * angle * cos);  
					yp = y0 + (float)(triangleHeight * angle * sin); 		  
				}
			}
		}      
		GeneralPath gp = new GeneralPath();  
		gp.moveTo(offx, offy);  
		gp.lineTo(offx2, offy2);  
		gp.lineTo(xp, yp);  
		gp.closePath();  
		g2.fill(gp);  
	}
	public void setCableType(byte cableType){
		this.cableType = cableType;
	}
	public byte getCableType(){
		return this.cableType;
	}
	//nodepoints 与非中点的手柄
	public void paintReshapeHandle(Graphics g) {
		// Paints the bounding handles (which also adds the double arrow mark), then a square on
		// every node and a circle on every segment midpoint; the selected handle is painted once
		// more in cyan.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 5);
		for(int i=0;i<nodePoints.size();i++){
			paintRectangleHandle(g2, 11,i);
			paintRectangleHandle(g2, HANDLE_MIDDLE,i);
		}
		if(handleSelected){
			g2.setColor(Color.cyan);
			paintRectangleHandle(g2, whichHandleSelected,selectedNodeNumber);
		}
	}
	/**
	 * Status 11 draws a square of the handle size on node index, status HANDLE_MIDDLE a circle of
	 * about that diameter on the midpoint of the segment from index to index+1; other statuses
	 * draw nothing here. On a map the size and stroke width are divided by screen scale.
	 */
	public void paintRectangleHandle(Graphics2D g2, int status,int index) {
		float size = prepareHandleSize();
		if (getIsFigOnMap()==1||this.isGeoMap()) {
			size /= getOuterLink().getApp().getScreenScale();
			  g2.setStroke(new BasicStroke( 2 / getOuterLink().getApp().getScreenScale(),
					 getOuterLink().getApp().getStrokeCap(),
					 getOuterLink().getApp().getStrokeJoin(),
					 getOuterLink().getApp().getStrokeMiterLimit(),
					getOuterLink().getApp().getLineStylePalette()[getCurrentLineStyleByStat()],
				  getOuterLink().getApp().getStrokeDashPhase()));
		}
		switch(status) {
			case 11:
				// Indexes past the last node draw nothing.
				if(index > nodePoints.size() - 1){
					break;
				}
				FloatPoint fp = (FloatPoint)nodePoints.get(index);
				rectangleHandle.setRect( fp.getX() - (size/2.0) ,fp.getY() - (size/2.0), size ,size);
				g2.draw(rectangleHandle);
				break;
			case HANDLE_MIDDLE:
				// The last node starts no segment, so it gets no midpoint circle.
				if(index == nodePoints.size() - 1){
					break;
				}
				float firstX = ((FloatPoint)nodePoints.get(index)).getX();
				float lastX = ((FloatPoint)nodePoints.get(index+1)).getX();
				float firstY = ((FloatPoint)nodePoints.get(index)).getY();
				float lastY = ((FloatPoint)nodePoints.get(index+1)).getY();
				float mSize = size/2F;
				g2.drawOval((int)(((firstX+lastX)/2F) - ((int)mSize)), (int)(((firstY+lastY)/2F) - ((int)mSize)), (int)mSize*2, (int)mSize*2);
				break;
		}
	}
	public boolean judgeAngleIsStraight(){//为了在手动画线时按住shift控制角度而写的判断函数，
		//因为角度是绝对值，所以在具体应用时，应该再根据具体情况细分。
		return this.getRotateScale()==0F;
	}
	/**
	 * Applies a drag to the handle chosen by isHandleSelectOn. Free lines: a middle handle inserts
	 * a node, handle 5 moves the whole figure, anything else goes to the polyline. Other lines:
	 * handle 5 moves the figure; handle 11 drags interior nodes through moveNodes or end nodes
	 * through the polyline, snapped to horizontal or vertical; afterwards a dragged middle handle
	 * shifts its segment sideways. handleSelected must be set for the non-free branches.
	 */
	public void reshape(FloatPoint fp) {
		if(getIsFreeCir()){
			// Inserting at midle_handle_index + 1 splits the hit segment, and the selection
			// becomes a node handle on the new node. Example: nodes A,B,C with the B–C midpoint
			// hit give A,B,N,C, and selectedNodeNumber moves from 1 to 2.
			if(this.getMidle_handle_Selected()&&this.whichHandleSelected == HANDLE_MIDDLE && midle_handle_index > -1 ){
				nodePoints.add(midle_handle_index+1,new FloatPoint(fp));
				this.midleHandleSelected = false;
				this.whichHandleSelected = 11;
				// The connect point's relative Y is compared with node indices here: points past
				// the new node, or on it with X above 0.5, shift by one to follow the insertion.
				for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
					FloatPoint p = getConnectPointByIndex(i).getRelativePoint();
					float px = p.getX();
					float py = p.getY();
					if (midle_handle_index+1 < py) {
						p.setY(py+1);
					}else if (midle_handle_index+1 == py&&px>0.5) {
						p.setY(py+1);
					}
				}	
				midle_handle_index = -1;
				this.selectedNodeNumber++;
			}else if (this.whichHandleSelected == 5) {
				// The figure moves with the drag unless it has exactly two end owners and at least
				// one of them is not handle-selected.
				boolean isStickOn = false;//临时变量，控制是否在选中单端端点时，自由线允许移动
				ArrayList lines = getLinePort(this);
				if (lines.size() == 2) {
					Fig fig1 = (Fig) lines.get(0);
					Fig fig2 = (Fig) lines.get(1);
					if (!fig1.isHandleSelected() || !fig2.isHandleSelected()) {
						isStickOn = true;
					}
				}
				if (!isStickOn) {
					move(fp.getX() - centerX, fp.getY() - centerY);
				}
			}else {
				super.reshape(fp);	
			}
		}else if (this.handleSelected) {
			if(this.whichHandleSelected == 5){				
				boolean isStickOn = false;//临时变量，控制是否在选中单端端点时，自由线允许移动
				ArrayList lines = getLinePort(this);
				if (lines.size() == 2) {
					Fig fig1 = (Fig) lines.get(0);
					Fig fig2 = (Fig) lines.get(1);
					if (!fig1.isHandleSelected() || !fig2.isHandleSelected()) {
						isStickOn = true;
					}
				}
				if (!isStickOn) {
					move(fp.getX() - centerX, fp.getY() - centerY);
				}

			}else if(this.whichHandleSelected == 11){
				if (getIsFreeCir()) {
					super.reshape(fp);	
				}else {//cable
					// Interior nodes follow the drag only after flex has computed the route
					// (firstFlag false); the delta is measured from the node's current position.
					if(selectedNodeNumber != nodePoints.size() - 1 && selectedNodeNumber != 0){
						if(!firstFlag ){
							float deltaX = fp.getX() - ((FloatPoint)nodePoints.get(selectedNodeNumber)).getX();
							float deltaY =  fp.getY() - ((FloatPoint)nodePoints.get(selectedNodeNumber)).getY();
							// At the second or second-to-last node, moveNodes may insert jog
							// nodes, so connect points whose index is past midle_handle_index+2
							// shift by the number of nodes inserted.
							if (selectedNodeNumber == nodePoints.size() - 2 || selectedNodeNumber == 1){
								int oldSize = nodePoints.size();
								moveNodes(deltaX,deltaY,selectedNodeNumber);
								for (int i = 0; nodePoints.size() > oldSize && i < getConnectPointsArrayList().size(); i++) {
									FloatPoint p = getConnectPointByIndex(i).getRelativePoint();
									float py = p.getY();
									if (midle_handle_index+2 < py) {
										p.setY(py+nodePoints.size()-oldSize);
									}
								}	
							}else{
								moveNodes(deltaX,deltaY,selectedNodeNumber);
							}
						}
					}else{
						// End nodes: with rotate scale 0 the point is snapped to the neighbour's
						// row or column, whichever is nearer the drag. Example: neighbour (0,0)
						// and a drag to (10,3) give (10,0), since 10 > 3.
						FloatPoint tmpFp = (FloatPoint)fp.clone();
						if (judgeAngleIsStraight()){//是否是水平或者垂直
							FloatPoint tmp;
							if (selectedNodeNumber == 0) {
								tmp = (FloatPoint)nodePoints.get(1);
							}else {
								tmp = (FloatPoint)nodePoints.get(nodePoints.size()-2);								
							}
							if (Math.abs(tmp.getX() - fp.getX()) > Math.abs(tmp.getY() - fp.getY())) { //水平
								tmpFp.setX(fp.getX());
								tmpFp.setY(tmp.getY());												
							}else {//垂直
								tmpFp.setX(tmp.getX());
								tmpFp.setY(fp.getY());	
							}
						}else {
							tmpFp.setX(fp.getX());
							tmpFp.setY(fp.getY());
						}
						super.reshape(tmpFp);						
					}
				}
			}
		}
		// Only on non-free lines: dragging a middle handle moves both ends of that segment
		// together, along X if the segment is vertical and along Y otherwise, so it stays
		// axis-aligned.
		if (!getIsFreeCir()) {
			if (midleHandleSelected && whichHandleSelected == HANDLE_MIDDLE) {//拖拽中点时，中点两侧呈直角
				// Only segments that touch neither end node qualify: with five nodes, indices 1
				// and 2.
				if (getMidle_handle_Selected()&&midle_handle_index > 0&&midle_handle_index < nodePoints.size()-2) {
					int tmp_a = this.midle_handle_index;
					FloatPoint tmp1 = (FloatPoint) nodePoints.get(tmp_a);
					FloatPoint tmp2 = (FloatPoint) nodePoints.get(tmp_a+1);
					if (tmp1.getX()==tmp2.getX()) {
						tmp1.setX(fp.getX());
						tmp2.setX(fp.getX());
					}else {
						tmp1.setY(fp.getY());
						tmp2.setY(fp.getY());
					}
					adjust();
				}
			}
		}
	}
	
	/**
	 * Removes nodes that a drag left on top of each other and, for non-free lines, squares the
	 * path again; it needs at least three nodes. Free lines merge the selected interior node with
	 * a neighbour closer than 5 screen units on both axes; other lines first collapse close
	 * interior pairs and then remove collinear middle nodes and align slanted steps.
	 */
	public void mergeNodes() {
		if (nodePoints.size() >= 3) {
			if (getIsFreeCir()) {
				if (selectedNodeNumber > 0 && selectedNodeNumber < nodePoints.size() -1) {
					float delta = 5F;
					if(getIsFigOnMap() == 1 || this.isGeoMap()){
						delta =  delta / getOuterLink().getApp().getScreenScale();
					}
					FloatPoint selectFP = (FloatPoint) nodePoints.get(selectedNodeNumber);
					FloatPoint compareFP1 = (FloatPoint) nodePoints.get(selectedNodeNumber - 1);
					FloatPoint compareFP2 = (FloatPoint) nodePoints.get(selectedNodeNumber + 1);
					// When the previous neighbour is removed, the selected node's index drops by
					// one, so selectedNodeNumber is decremented to keep pointing at it.
					if((Math.abs(selectFP.getX() - compareFP1.getX()) < delta) &&
							(Math.abs(selectFP.getY() - compareFP1.getY()) < delta)) {
						nodePoints.remove(selectedNodeNumber - 1);
						selectedNodeNumber--;
					} else if ((Math.abs(selectFP.getX() - compareFP2.getX()) < delta) &&
							(Math.abs(selectFP.getY() - compareFP2.getY()) < delta)) {
						nodePoints.remove(selectedNodeNumber + 1);
					}
				}
			}else {//cable

				//鼠标合并点	
				if (!this.firstFlag && this.handleSelected && this.whichHandleSelected == 11) {
					// Skipped while the dragged node is next to either end.
					if(selectedNodeNumber != 1 && selectedNodeNumber != nodePoints.size()-2){
						float delta = 5F;
						if(getIsFigOnMap() == 1 || this.isGeoMap() ){
							delta =  delta / getOuterLink().getApp().getScreenScale();
						}
						// Scans interior pairs; a pair within delta on both axes is removed
						// entirely, and the node after it is aligned with the one before, along X
						// when they are already close in X and along Y otherwise.
						for(int i =1 ;i < nodePoints.size() - 2;i++){
							FloatPoint tmp1 = (FloatPoint)nodePoints.get(i);
							FloatPoint tmp2 = (FloatPoint)nodePoints.get(i+1);
							if((Math.abs(tmp1.getX() - tmp2.getX()) <= delta)
									&&(Math.abs(tmp1.getY() - tmp2.getY()) <= delta)){
								// Removing index i twice drops node i and the node that followed
								// it.
								nodePoints.remove(i);
								nodePoints.remove(i);
								FloatPoint tmp3 = (FloatPoint)nodePoints.get(i-1);
								FloatPoint tmp4 = (FloatPoint)nodePoints.get(i);
								if(Math.abs(tmp3.getX() - tmp4.getX()) <= delta){
									tmp4.setX(tmp3.getX());
								}else{
									tmp4.setY(tmp3.getY());
								}
							}
						}			
					}			
				}
				// For every node triple, a middle node on a straight vertical or horizontal run is
				// removed, and a middle node off both axes of the first is moved onto the axis it
				// shares with the third or, failing that, onto the nearer axis of the first.
				// Example: (0,0),(2,10),(2,20) moves the middle node to (2,0).
				for(int i = 0; i < nodePoints.size() - 2; i++){
					FloatPoint firstPoint = (FloatPoint)nodePoints.get(i);
					FloatPoint secondPoint = (FloatPoint)nodePoints.get(i+1);
					if(i+2 <= nodePoints.size() - 1){
						FloatPoint tmpPoint = (FloatPoint)nodePoints.get(i+2);
						if(firstPoint.getX() == secondPoint.getX()){
							if(secondPoint.getX() == tmpPoint.getX()){
								nodePoints.remove(i+1);
							}
						} else if(firstPoint.getY() == secondPoint.getY()){
							if(secondPoint.getY() == tmpPoint.getY()){
								nodePoints.remove(i+1);
							}
						} else if(firstPoint.getX() != secondPoint.getX() && firstPoint.getY() != secondPoint.getY()){
							//1 X相同
							if(secondPoint.getX() == tmpPoint.getX()){
								secondPoint.setY(firstPoint.getY());
								//2 Y相同
							}else if(secondPoint.getY() == tmpPoint.getY()){
								secondPoint.setX(firstPoint.getX());
								//如果都不同以水平或者垂直关系较近者为主
							}else if(Math.abs(firstPoint.getX() - secondPoint.getX()) <
									Math.abs(firstPoint.getY() - secondPoint.getY())){
								secondPoint.setX(firstPoint.getX());
							}else if(Math.abs(firstPoint.getX() - secondPoint.getX()) >
									Math.abs(firstPoint.getY() - secondPoint.getY())){
								secondPoint.setY(firstPoint.getY());
							}	
						}
					}		 
				}
			}
		}
	}
	/**
	 * 拖动中间节点(selected >= 1且<= nodePoints.size()-2)
	 * @param deltaX
	 * @param deltaY
	 * @param selected
	 */
	public void moveNodes(float deltaX,float deltaY,int selected){
		// Moves the interior node selected by the delta and lets its neighbours follow on the axis
		// recorded in forward and back, which isHandleSelectOn must have set; end nodes are
		// ignored. Example: node (10,10), delta (5,0) and forward 1 move the node to (15,10) and
		// set the previous node's X to 15.
		int lastNode = nodePoints.size() -1;
		if(selected != 0 && selected != lastNode){
			if(lastNode >= 2 ){
				// At node 1 or the second-to-last node, addNodes may insert two jog nodes next to
				// the end so the end segment keeps its direction.
				if(selected == 1){
					int increase = addNodes(deltaX,deltaY,selected);
					// addNodes returns 1 for a head insert, 2 for a tail insert and 3 for both;
					// only a head insert shifts the dragged node, by two places.
					int partInt = increase==1?2:increase==3?2:0;
					selected += partInt;
				}else if(selected == lastNode - 1){
					addNodes(deltaX,deltaY,selected);
				}
			}
			FloatPoint movePoint = (FloatPoint) nodePoints.get(selected);
			FloatPoint prePoint = (FloatPoint) nodePoints.get(selected - 1);
			FloatPoint lastPoint = (FloatPoint) nodePoints.get(selected + 1);
			if(forward == 1&&deltaX!=0){
				prePoint.setX(movePoint.getX() + deltaX);
			}
			if(forward == 2&&deltaY!=0){
				prePoint.setY(movePoint.getY() + deltaY);
			}
			if(back == 1&&deltaX!=0){
				lastPoint.setX(movePoint.getX() + deltaX);
			}
			if(back == 2&&deltaY!=0){
				lastPoint.setY(movePoint.getY() + deltaY);
			}
			movePoint.setX(movePoint.getX() + deltaX);
			movePoint.setY(movePoint.getY() + deltaY);
		}
	}
	
	 /**
	  * 手动在两个点之间加入节点
	  * @param deltaX
	  * @param deltaY
	  * @param selected
	  * @return 加入标记，首端加点计1，末端加点计2
	  */
	protected int  addNodes(float deltaX,float deltaY,int selected){
		// Inserts a two-node jog next to the first or last node when the drag crosses the end
		// segment. The ConnectAlgorithm relation of the end pair decides, with 5 and 6 resolved to
		// 1/3 and 2/4 by comparing nodes 0 and 1: for 1 or 3 a non-zero deltaX gives forward_1 of
		// +1 or -1, and for 2 or 4 a non-zero deltaY gives back_1 of +1 or -1. Returns 1 for the
		// head, plus 2 for the tail.
		int lastNode = nodePoints.size() -1;
		int forward_1 = 0;
		int back_1 = 0;
		int nodeRelation = 0;
		int added = 0;
		FloatPoint exePoint = new FloatPoint();
		if(selected == 1){
			
			//第一个点为起点
			int compare = ConnectAlgorithm.nodeRelation(((FloatPoint)nodePoints.get(0)),((FloatPoint)nodePoints.get(1)));
			exePoint = ((FloatPoint)nodePoints.get(0));
			if(compare == 5){
				float exeY = ((FloatPoint)nodePoints.get(0)).getY();
				if(((FloatPoint)nodePoints.get(1)).getY() > exeY){
					compare = 1;
				}else{
					compare = 3;
				}
			}
			if(compare == 6){
				float exeX = ((FloatPoint)nodePoints.get(0)).getX();
				if(((FloatPoint)nodePoints.get(1)).getX() > exeX){
					compare = 2;
				}else{
					compare = 4;
				}
			}			
			
			//判断两端点之间连线的方向
			if(compare == 1 || compare == 3){
				if(deltaX != 0)
					forward_1 = 2 - compare;
			}
			if(compare == 2 || compare == 4){
				if(deltaY != 0)
					back_1 = 3 - compare;			
			}
			if(forward_1 != 0 || back_1 != 0){		
				// The first jog node sits 10 units from the end along the end segment's axis, and
				// the second is that point moved by the drag across it. Example: relation 1 at end
				// (0,0) with deltaX 5 gives (0,10) then (5,10).
				FloatPoint fp1 = new FloatPoint(exePoint.getX() + back_1 * 10,
						exePoint.getY() + forward_1 * 10);
				FloatPoint fp2 = new FloatPoint(fp1.getX() + Math.abs(forward_1) * deltaX,
						fp1.getY() + Math.abs(back_1) * deltaY);
				// Adding fp2 then fp1 at the same index leaves them in the order fp1, fp2 before
				// the dragged node, which moves two places, as does selectedNodeNumber.
				nodePoints.add(selected, fp2);
				nodePoints.add(selected, fp1);
				selected += 2; 	
				selectedNodeNumber += 2;
				added++;
			}	
			lastNode = nodePoints.size() -1;
		}		
		if(selected == lastNode - 1){
			forward_1 = 0;
			back_1 = 0;
			//结束点为终点
			nodeRelation = ConnectAlgorithm.nodeRelation(((FloatPoint)nodePoints.get(lastNode )),((FloatPoint)nodePoints.get(lastNode - 1)));
			exePoint = ((FloatPoint)nodePoints.get(lastNode ));
	
			if(nodeRelation == 5){
				float exeY = ((FloatPoint)nodePoints.get(0)).getY();
				if(((FloatPoint)nodePoints.get(1)).getY() > exeY){
					nodeRelation = 1;
				}else{
					nodeRelation = 3;
				}
			}
			if(nodeRelation == 6){
				float exeX = ((FloatPoint)nodePoints.get(0)).getX();
				if(((FloatPoint)nodePoints.get(1)).getX() > exeX){
					nodeRelation = 2;
				}else{
					nodeRelation = 4;
				}
			}	
	
			//找出两点之间的位置关系
			if(nodeRelation == 1 || nodeRelation == 3){
				if(deltaX != 0)
					forward_1 = 2 - nodeRelation;
			}
			if(nodeRelation == 2 || nodeRelation == 4){
				if(deltaY != 0)
					back_1 = 3 - nodeRelation;
			}
			if(forward_1 != 0 || back_1 != 0){
				//加点
				FloatPoint fp1 = new FloatPoint(exePoint.getX() + back_1 * 10,
						exePoint.getY() + forward_1 * 10);
				FloatPoint fp2 = new FloatPoint(fp1.getX() + Math.abs(forward_1) * deltaX,
						fp1.getY() + Math.abs(back_1) * deltaY);
				// Inserting fp1 then fp2 at lastNode leaves fp2 before fp1, so the order toward
				// the end is fp2, fp1, end node.
				nodePoints.add(lastNode, fp1);
				nodePoints.add(lastNode, fp2);
				added += 2;
			}
		}
		return added;
	}
	/**
	 * 选择nodePoint 与 midPoint
	 */
	public boolean isHandleSelectOn(FloatPoint aPoint, float  allowableError) {
		// Picks a handle and records the state reshape reads. Free lines test midpoints first; a
		// two-node line prefers its nodes over the midpoint, a longer line prefers midpoints. A
		// node hit stores the static forward and back relations for moveNodes.
		if (getIsFreeCir() && isMidleHandleSelectOn(aPoint, allowableError)) {
			this.setMidle_handle_Selected(true);
			handleSelected = true;
			return true;
		}
		if(getNodePoints().size() == 2){
			if(super.isHandleSelectOn(aPoint, allowableError)){
				forward = nodeRelation(selectedNodeNumber,-1);
				back = nodeRelation(selectedNodeNumber,1);
				return true;
			}else if(isMidleHandleSelectOn(aPoint, allowableError)){
				this.setMidle_handle_Selected(true);
				handleSelected = true;
				return true;
			}
		}else{
			if(isMidleHandleSelectOn(aPoint, allowableError)){
				this.setMidle_handle_Selected(true);
				handleSelected = true;
				return true;
			}else if (super.isHandleSelectOn(aPoint, allowableError)) {
				forward = nodeRelation(selectedNodeNumber,-1);
				back = nodeRelation(selectedNodeNumber,1);
				return true;
			}
		}

		// On a miss the middle-handle flag is cleared.
		if (isMidleHandleSelectOn(aPoint, allowableError)) {
			return false;
		} else {
			this.setMidle_handle_Selected(false);
		}
		return false;
	}
	
	/**
	 * 找出该点在线中是水平方向，还是垂直方向
	 * @param selected
	 * @return
	 */
	protected int  nodeRelation(int selected,int forward_back){
		// Returns 0 for lines of fewer than three nodes and for end nodes; otherwise the
		// ConnectAlgorithm relation between the node and its neighbour at offset forward_back (-1
		// previous, +1 next).
		int lastNode = nodePoints.size() -1;
		//至少需要三个点
		if(lastNode < 2){
			return 0;
		}
		if(selected > 0 && selected < lastNode){
			return ConnectAlgorithm.nodeRelation(((FloatPoint)nodePoints.get(selected)),
					((FloatPoint)nodePoints.get(selected+forward_back)));
		}
		
		return 0;
}
	/**
	 * 判断是否选中某段线的中点手柄
	 * @param aPoint
	 * @param allowableError
	 * @return
	 */
	public boolean isMidleHandleSelectOn(FloatPoint aPoint, float  allowableError) {
		// Tests each segment midpoint against an open square of half-side allowableError; the
		// first hit sets midle_handle_index, whichHandleSelected and selectedNodeNumber to the
		// segment's first node. Example: nodes (0,0),(10,0) with tolerance 3 accept (6,1) against
		// midpoint (5,0). A miss resets midle_handle_index to -1.
		FloatPoint fp = aPoint;
		float x = fp.getX();
		float y = fp.getY();
		for(int i = 0;i < nodePoints.size();i++){
			if(i != nodePoints.size() - 1){
				float halfX = (((FloatPoint)nodePoints.get(i)).getX() + ((FloatPoint)nodePoints.get(i+1)).getX()) / (float)2;
				float halfY = (((FloatPoint)nodePoints.get(i)).getY() + ((FloatPoint)nodePoints.get(i+1)).getY()) / (float)2;
				if(x < halfX + allowableError && x > halfX - allowableError && 
						y < halfY + allowableError  && y > halfY - allowableError){
					midle_handle_index = i;
					this.whichHandleSelected = HANDLE_MIDDLE;
					this.selectedNodeNumber = midle_handle_index;
					return true;
				}
			}
		}
		midle_handle_index = -1;
		return false;
	}
	public void setIsHideStatus(boolean isHideStatus){
		this.isHideStatus = isHideStatus;
	}
	public boolean getIsHideStatus(){
		return this.isHideStatus;
	}
	/**
	 * Keys must match exactly; unknown keys are ignored, and status must not be null, since equals
	 * is called on it.
	 */
	public void setStuatus(String status, byte value) {
		if (status.equals("status$NIS")) {
			this.status_nis = value;
		}else if (status.equals("status$TAG")) {
			this.status_tag = value;
		}else if (status.equals("status$REPAIR")) {
			this.status_repair = value;
		}else if (status.equals("status$FAULT")) {
			this.status_fault = value;
		}
	}
	private byte getStatus_NIS() {
		return status_nis;
	}
	private byte getStatus_TAG() {
		return status_tag;
	}
	
	private byte getStatus_REPAIR(){
		return status_repair;
	}
	
	private byte getStatus_FAULT(){
		return status_fault;
	}
	/**
	 * Turns on antialiasing, optionally draws the polyline border, then restores the colour so the
	 * border colour does not reach the line itself.
	 */
	protected void paintLine(Graphics2D g2){
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		Color g2c = g2.getColor();        //backup Color
		BasicStroke oldStroke = (BasicStroke) g2.getStroke();    //backup stroke
		 
		if(isShowCirBackground){
			super.paintPolylineBorder(g2);
		}

		g2.setColor(g2c);               //recovery old Color
		super.paintPolyline(g2);

	}
	private void paintTagLine(Graphics2D g2, Graphics g){
			// Chooses the line colour by status priority NIS, TAG, REPAIR, and each of these also
			// recolours the connect lines at the ports. With none of those and no fault, connect
			// lines take the current colour; with fault 1 alone they keep their own. The chosen
			// colour is mapped through ColorManager's index before the line is painted.
			Color ac=ColorManager.getColorConfigManager().getColor(ColorManager.getColorConfigManager().getIndex(g2.getColor()));
			if (this.getStatus_NIS()==1) {
			    ac=FigTagStatusTool.STATUS_COLOR_NIS;
				for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
					Fig l = getConnectPointByIndex(i).getConnectLine();
					if (l!=null) {
						l.setVoltageColor(ac);
						l.setColor(FigTagStatusTool.STATUS_COLOR_NIS);
					}
				}
			}
			else if (this.getStatus_TAG()==1) {
				ac=FigTagStatusTool.STATUS_COLOR_TAG;
				for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
					Fig l = getConnectPointByIndex(i).getConnectLine();
					if (l!=null) {
						l.setVoltageColor(ac);
						l.setColor(FigTagStatusTool.STATUS_COLOR_TAG);
					}
				}
			}
			else if (this.getStatus_REPAIR()==1) {
				ac=FigTagStatusTool.STATUS_COLOR_REPAIR;
				for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
					Fig l = getConnectPointByIndex(i).getConnectLine();
					if (l!=null) {
						l.setVoltageColor(ac);
						l.setColor(FigTagStatusTool.STATUS_COLOR_REPAIR);
					}
				}	
			}
			else if(this.getStatus_FAULT() != 1){
				for (int i = 0; i < getConnectPointsArrayList().size(); i++) {
					Fig l = getConnectPointByIndex(i).getConnectLine();
					if (l!=null) {
						l.setVoltageColor(ac);
						l.setColor(g2.getColor());
					}
				}
			}
			g2.setColor(ColorManager.getColorConfigManager().getColor(ColorManager.getColorConfigManager().getIndex(ac)));
			paintLine(g2);
	}
	protected void paintTag(Graphics2D g2, Graphics g) {//线体绘制 
		// Runs only in run type 1 with status shown. One sign, by the same NIS, TAG, REPAIR
		// priority, goes on the midpoint of the first segment; the fault sign is drawn in
		// addition, after the line.
		if (RunParameter.getCurrentRunType() == 1 && !getIsHideStatus()) {
			paintTagLine(g2,g);			
			FloatPoint firstPoint = (FloatPoint)nodePoints.get(0);
			FloatPoint lastPoint  = (FloatPoint)nodePoints.get(1);
			if(this.getStatus_NIS() == 1){
				this.paintNISSign(g2,new FloatPoint((firstPoint.getX() + lastPoint.getX())/2.0F,(firstPoint.getY() + lastPoint.getY())/2.0F));
			}else if(this.getStatus_TAG() == 1){
				this.paintTAGSign(g2,new FloatPoint((firstPoint.getX() + lastPoint.getX())/2.0F,(firstPoint.getY() + lastPoint.getY())/2.0F));
			}else if(this.getStatus_REPAIR() == 1){
				paintREPAIRSign(g2,new FloatPoint((firstPoint.getX() + lastPoint.getX())/2.0F,(firstPoint.getY() + lastPoint.getY())/2.0F));
			}
			if(this.getStatus_FAULT() == 1){
				//先进行画线操作后，再绘制异态
				this.paintAbnormalSign(g, 
						new FloatPoint((firstPoint.getX() + lastPoint.getX())/2.0F,(firstPoint.getY() + lastPoint.getY())/2.0F),
						0.0D);
			}
		}
	}
	private void paintAbnormalSign(Graphics g, FloatPoint centerPoint, double theta){
		// Draws on a copy of g: a yellow disc, cyan ring and magenta cross, 35 units divided by
		// screen scale across and centred by half that. Example: scale 2 gives a 17-unit sign
		// offset by 8.
		Graphics gm = g.create();
		float screenScale = this.getOuterLink().getApp().getScreenScale();
		Graphics2D g2 = (Graphics2D)gm;
		int nostabilElipseRadius = (int)(this.nostabilElipseRadius / screenScale); // 35 
		
		FloatPoint fp = centerPoint;
		int x = (int)fp.getX() - nostabilElipseRadius/2;  
		int y = (int)fp.getY() - nostabilElipseRadius/2;
		
		g2.setColor(Color.YELLOW);
		g2.fillOval(x, y, nostabilElipseRadius, nostabilElipseRadius);
		
		g2.setColor(Color.CYAN);
		g2.drawOval(x, y, nostabilElipseRadius, nostabilElipseRadius);
		
		g2.setColor(Color.MAGENTA);
		g2.drawLine(x, y, x + nostabilElipseRadius, y + nostabilElipseRadius);
		g2.drawLine(x + nostabilElipseRadius, y, x, y + nostabilElipseRadius);
		
	}
	/**
	 * Fills a six-point zig-zag 22 units wide and 40 high around fp in yellow; the sizes are not
	 * scaled by zoom.
	 */
	private void paintNISSign(Graphics2D g2, FloatPoint fp) {
		g2.setColor(Color.YELLOW);
		int[] x = new int[6];
		int[] y = new int[6];
		x[0] = (int)fp.getX() + 11;y[0] = (int)fp.getY() - 20;
		x[1] = (int)fp.getX() - 11;y[1] = (int)fp.getY();
		x[2] = (int)fp.getX() - 6;y[2] = (int)fp.getY();
		
		x[3] = (int)fp.getX() - 11;y[3] = (int)fp.getY() + 20;
		x[4] = (int)fp.getX() + 11;y[4] = (int)fp.getY();
		x[5] = (int)fp.getX() + 6;y[5] = (int)fp.getY() ; 
		Polygon temp = new Polygon(x, y, 6);
		g2.fill(temp);
	}
	private void paintTAGSign(Graphics2D g2, FloatPoint fp) {
		// Fills an upright 5 by 30 bar centred on fp; it is not turned to follow the line.
		g2.setColor(FigTagStatusTool.STATUS_COLOR_TAG);
		float x = fp.getX();
		float y = fp.getY();
		g2.fill(new Rectangle2D.Float(x - tagSignRectWidth/2F, y - tagSignRectHeight/2F, tagSignRectWidth, tagSignRectHeight));
	}
	private void paintREPAIRSign(Graphics2D g2, FloatPoint fp){
		// Fills the 5-wide bar turned to lie along the first segment, with its length capped at
		// that segment's length. The rotation is applied to g2 about the centre and is left on g2
		// afterwards; a segment within 0.0001 of vertical keeps the bar upright without rotation.
		g2.setColor(FigTagStatusTool.STATUS_COLOR_REPAIR);
		float x = fp.getX();
		float y = fp.getY();
		
		FloatPoint firstPoint = (FloatPoint)nodePoints.get(0);
		FloatPoint lastPoint = (FloatPoint)nodePoints.get(1);
		float firX = firstPoint.getX();
		float firY = firstPoint.getY();
		float lasX = lastPoint.getX();
		float lasY = lastPoint.getY();
		double valueOfPi = Math.PI / 2D;//对应于90度
		double cosDir = (firX-lasX)/Math.sqrt((firX-lasX)*(firX-lasX)+(firY-lasY)*(firY-lasY));
		double sinDir = (firY-lasY)/Math.sqrt((firX-lasX)*(firX-lasX)+(firY-lasY)*(firY-lasY));
		
		//直线长度
		float len = (float) Math.sqrt((firX-lasX)*(firX-lasX)+(firY-lasY)*(firY-lasY));
		
		Shape temp = null;
		if(len < tagSignRectHeight){
			temp = new Rectangle2D.Float(x - tagSignRectWidth/2F, y - len/2F, tagSignRectWidth, len);
		}else {
			temp = new Rectangle2D.Float(x - tagSignRectWidth/2F, y - tagSignRectHeight/2F, tagSignRectWidth, tagSignRectHeight);
		}
		// The angle is asin(|sin|) plus 90°, negated when cos and sin have opposite signs, so both
		// slant directions are covered by the absolute value.
		if(((cosDir<0&&sinDir>0)||(cosDir>0&&sinDir<0))){
			if (Math.abs(Math.abs(sinDir)-1D) > 0.0001D) {
			 g2.rotate(-(Math.asin(Math.abs(sinDir))+valueOfPi),x,y);
			}//旋转角度
		}else{
			if (Math.abs(Math.abs(sinDir)-1D) > 0.0001D) {
			g2.rotate(Math.asin(Math.abs(sinDir))+valueOfPi,x,y);
		}}
		g2.fill(temp);
	}
	private void delTag(Graphics2D g2) {
	}
	private void delAbnormalSign(Graphics2D g2, FloatPoint fp, double theta){
		// Repeats the abnormal sign's geometry in the current colour of a copy of g2; the scale is
		// applied only when getIsFigOnMap() is 1, and the stroke is set on g2 itself.
		float screenScale = 1.0F;
		if(this.getIsFigOnMap() == 1){
			screenScale = this.getOuterLink().getApp().getScreenScale();
		}
		int nostabilElipseRadius = (int)(this.nostabilElipseRadius / screenScale);
		int x = (int)fp.getX() - nostabilElipseRadius/2;  
		int y = (int)fp.getY() - nostabilElipseRadius/2;
		BasicStroke bs = new BasicStroke(1F / screenScale);
		g2.setStroke(bs);

		Graphics inputGraphics = g2.create();
		inputGraphics.fillOval(x, y, nostabilElipseRadius, nostabilElipseRadius);
		inputGraphics.drawOval(x, y, nostabilElipseRadius, nostabilElipseRadius);
		inputGraphics.drawLine(x, y, x + nostabilElipseRadius, y + nostabilElipseRadius);
		inputGraphics.drawLine(x + nostabilElipseRadius, y, x, y + nostabilElipseRadius);
	}
	private void delTAGSign(Graphics2D g2, FloatPoint fp) {
	}
	private void delNISSign(Graphics2D g2, FloatPoint fp) {
	}
	private void delREPAIRSign(Graphics2D g2, FloatPoint fp) {
	}

	public byte getCirAnchorType() {
		return this.cirAnchorType;
	}
	public void setCirAnchorType(byte anchorType) {
		this.cirAnchorType = anchorType;
	}
	public void createCirSEpoint(DrawPanel drawPanl){
		// Creates a connect point at the first and the last node, in that order;
		// selectedNodeNumber is 1 during the first call and, for more than two nodes, the last
		// index during the second.
		FloatPoint beginPoint = this.getNodePoints().get(0);
		FloatPoint endPoint = this.getNodePoints().get(this.getNodePoints().size()-1);
		this.selectedNodeNumber = 1;
		PicKit.createConnectPoint(this, beginPoint, drawPanl);
		if(this.getNodePoints().size()>2) {
			this.selectedNodeNumber = this.getNodePoints().size()-1;
		}
		PicKit.createConnectPoint(this, endPoint, drawPanl);		
	}
	public void createCirSEpointWhenOpen(DrawPanel drawPanl){
		ArrayList list = getConnectPointsArrayList();
		// A figure without connect points gets both end points, as in createCirSEpoint.
		if (list.size() == 0) {			
			FloatPoint beginPoint = this.getNodePoints().get(0);
			FloatPoint endPoint = this.getNodePoints().get(this.getNodePoints().size()-1);
			this.selectedNodeNumber = 1;
			PicKit.createConnectPoint(this, beginPoint, drawPanl);
			if(this.getNodePoints().size()>2) {
				this.selectedNodeNumber = this.getNodePoints().size()-1;
			}
			PicKit.createConnectPoint(this, endPoint, drawPanl);
			return;
		}
		// Otherwise only ends without a point get one: candidates are the first and last node (or
		// all nodes of a two-node line); a point whose centre, rounded to two decimals, equals a
		// candidate removes it; each remaining unmatched point then removes its nearest candidate
		// by |dx|+|dy|; whatever candidates are left get a new point.
		List<FigConnectPoint> connectList = new ArrayList<FigConnectPoint>(list);
		List<FloatPoint> fpList = new ArrayList<FloatPoint>();
		//如果有首尾点
		if (getNodePoints().size()>2) {
			fpList.add(getNodePoints().get(0));
			fpList.add(getNodePoints().get(getNodePoints().size()-1));
		}else {
			fpList.addAll(getNodePoints());
		}
		
		//判断端点在首尾点是否存在 如果存在则在下面的list中去除
		for (FigConnectPoint conP : (ArrayList<FigConnectPoint>) list) {
			for (int j = 0; j < fpList.size(); j++) {
				FloatPoint fp1 = fpList.get(j);
				float convX = matchFilter(conP.getCenterX());
				float convY = matchFilter(conP.getCenterY());
				if (convX==fp1.getX()&&convY==fp1.getY()) {
					fpList.remove(j);
					connectList.remove(conP);
				}
			}
		}
		
		if (connectList.size()!=0) {
			for (FigConnectPoint conP : connectList) {
				FloatPoint minFP = null;
				float length = 0;
				for (int i = 0; i < fpList.size(); i++) {
					FloatPoint fp1 = fpList.get(i);
					if(fp1==null) continue;
					if (minFP==null) {
						minFP = fp1;
						float offsetX = conP.getCenterX()-fp1.getX();
						float offsetY = conP.getCenterY()-fp1.getY();
						if (offsetX<0) {
							offsetX = -offsetX;
						}
						if (offsetY<0) {
							offsetY = -offsetY;
						}
						length = offsetX+offsetY;
					} else {
						float offsetX = conP.getCenterX()-fp1.getX();
						float offsetY = conP.getCenterY()-fp1.getY();
						if (offsetX<0) {
							offsetX = -offsetX;
						}
						if (offsetY<0) {
							offsetY = -offsetY;
						}
						if (length>offsetX+offsetY) {
							minFP = fp1;
							length = offsetX+offsetY;
						}
					}
					
				}
				fpList.remove(minFP);
			}
		}

		for (FloatPoint fp : fpList) {
			PicKit.createConnectPoint(this, fp, drawPanl);
		}
	}
	/**
	 * Rounds half-up to two decimals from the float's exact binary value, so 1.005f, stored just
	 * below 1.005, rounds to 1.0.
	 */
	private float matchFilter(float s) {
		BigDecimal f = new BigDecimal(s);
		return f.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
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
	public BayEditInfo getBayEditInfo() {
		return bayEditInfo;
	}
	public void setBayEditInfo(BayEditInfo info) {
		this.bayEditInfo = info;
	}
	/**
	 * Draws a 30-unit green stroke with a 10-unit orange stroke over it along the path, both
	 * divided by screen scale with round caps (cap 1), then restores stroke and colour.
	 */
	private void drawPipe(Graphics2D gs, FigCircuitry aFigCircuitry){
		
		Color c1 = new Color(102, 255, 51);
		Color c2 = new Color(255, 101, 0);
		BasicStroke oldS = (BasicStroke) gs.getStroke();
		Color oldC = gs.getColor();
		
		BasicStroke wideStroke = new BasicStroke(30 / getOuterLink().getApp().getScreenScale(),1,oldS.getLineJoin(), oldS.getMiterLimit(), oldS.getDashArray(), oldS.getDashPhase());
		gs.setStroke(wideStroke);
		gs.setColor(c1);
		aFigCircuitry.paintLineOnly(gs);
		
		BasicStroke wideStroke2 = new BasicStroke(10 / getOuterLink().getApp().getScreenScale(),1,oldS.getLineJoin(), oldS.getMiterLimit(), oldS.getDashArray(), oldS.getDashPhase());
		gs.setStroke(wideStroke2);
		gs.setColor(c2);
		aFigCircuitry.paintLineOnly(gs);
		gs.setStroke(oldS);
		gs.setColor(oldC);
	}
	/**
	 * Draws a 5-unit, half-transparent (alpha 128) round stroke coloured by gongjiaovalue and
	 * flags the attached connect lines to draw the same halo; draws nothing when the colour lookup
	 * gives null.
	 */
	private void drawPipeGongJiao(Graphics2D gs, FigCircuitry aFigCircuitry){
		float value1 = aFigCircuitry.gongjiaovalue;
		int GNwidth = getGongJiaoPipeWidth();
		Color color = getGongJiaoPipeColor(value1);
		if (color==null) {
			return;
		}
		Color c1 = new Color(color.getRed(), color.getGreen(), color.getBlue(), 128);
		BasicStroke oldS = (BasicStroke) gs.getStroke();
		Color oldC = gs.getColor();
		BasicStroke wideStroke = new BasicStroke(GNwidth / getOuterLink().getApp().getScreenScale(),BasicStroke.CAP_ROUND,oldS.getLineJoin(), oldS.getMiterLimit(), oldS.getDashArray(), oldS.getDashPhase());
		gs.setStroke(wideStroke);
		gs.setColor(c1);
		aFigCircuitry.paintLineOnly(gs);
		
		ArrayList portsList = aFigCircuitry.getConnectPointsArrayList();
		for (int i = 0; i < portsList.size(); i++) {
			FigConnectPoint p1 = (FigConnectPoint) portsList.get(i);
			if(p1.getConnectLine() instanceof FigConnectLine){
				FigConnectLine fcl = (FigConnectLine) p1.getConnectLine();
				if (fcl!=null&&fcl.isVisible()) {
					fcl.setPipe(true);
					fcl.setPipeColor(c1);
					fcl.setPipeBs(wideStroke);
				} 
			}else if(p1.getConnectLine() instanceof FigZigLine){
				FigZigLine fcl = (FigZigLine) p1.getConnectLine();
				if (fcl!=null&&fcl.isVisible()) {
					fcl.setPipe(true);
					fcl.setPipeColor(c1);
					fcl.setPipeBs(wideStroke);
				} 
			}
		}
		
		gs.setStroke(oldS);
		gs.setColor(oldC);
	}

	/**
	 * Without analog_id_2 this is the plain polyline in the current paint; with it, each segment
	 * is stroked with a gradient between its two node colours at alpha 128, using Line2D in
	 * precise mode and integer coordinates otherwise.
	 */
	private void paintLineOnly(Graphics2D g2) {
		if (analog_id_2 == null || analog_id_2.length()==0) {
			super.paintPolyline(g2);
		} else {
			if (nodePoints != null && nodePoints.size()>1) {
				int size = nodePoints.size();
				for (int i = 1; i < size; i++) {
					Color[] nodePointColor = getNodePointColor(nodePoints);
					FloatPoint fp1 = (FloatPoint) nodePoints.get(i-1);
					FloatPoint fp2 = (FloatPoint) nodePoints.get(i);
					Color color1 = nodePointColor[i-1];
					Color c1 = new Color(color1.getRed(), color1.getGreen(), color1.getBlue(), 128);
					Color color2 = nodePointColor[i];
					Color c2 = new Color(color2.getRed(), color2.getGreen(), color2.getBlue(), 128);
					GradientPaint gp = new GradientPaint(fp1.getX(), fp1.getY(), c1, fp2.getX(), fp2.getY(), c2);
					g2.setPaint(gp);
					if (DrawModeProperty.isPreciseDraw()) {
						g2.draw(new Line2D.Float(fp1.getX(), fp1.getY(), fp2.getX(), fp2.getY()));
					} else {
						g2.drawLine((int)fp1.getX(), (int)fp1.getY(), (int)fp2.getX(), (int)fp2.getY());
					}
				}
			}
		}
	}

	/**
	 * Colours the ends by gongjiaovalue and gongjiaovalue2 and each interior node by linear
	 * interpolation on the cumulative path length up to it. Example: segments 30 and 10 with
	 * values 10 and 50 give the middle node 10 + 40 × 30/40 = 40. Needs two or more nodes.
	 */
	private Color[] getNodePointColor(ArrayList nodePoints) {
		double[] len = new double[nodePoints.size()-1];
		Color[] nodeColors = new Color[nodePoints.size()];
		for (int i = 1; i < nodePoints.size(); i++) {
			FloatPoint f1 = (FloatPoint) nodePoints.get(i-1);
			FloatPoint f2 = (FloatPoint) nodePoints.get(i);
			len[i-1] = Math.sqrt((f2.getX()-f1.getX())*(f2.getX()-f1.getX())+(f2.getY()-f1.getY())*(f2.getY()-f1.getY()));
			if (i>1) {
				len[i-1] += len[i-2];
			}
		}
		for (int i = 0; i < nodePoints.size(); i++) {
			if(i==0){
				nodeColors[i] = GongJiaoColorDlg.getPointColor(gongjiaovalue);
			}else if(i==nodePoints.size()-1){
				nodeColors[i] = GongJiaoColorDlg.getPointColor(gongjiaovalue2);
			}else{
				nodeColors[i] = GongJiaoColorDlg.getPointColor(gongjiaovalue + (gongjiaovalue2-gongjiaovalue)*(len[i-1]/len[nodePoints.size()-2]));
			}
		}
		return nodeColors;
	}
	private static Color getGongJiaoPipeColor(float value){
		return GongJiaoColorDlg.getPointColor(value);
	}

	private static int getGongJiaoPipeWidth() {
		return 5;
	}
	public void setIsPipe(boolean isPipe) {
		this.isPipe = isPipe;
	}

	public boolean getIsPipe() {
		return isPipe;
	}

	/**
	 * 0 doubles as not computed: a zero cache is recomputed from LineIntersectTool at piePercent
	 * on each call, so setPieX(0) forces a new position.
	 */
	public float getPieX() {
		if(pieX == 0){
			pieX = LineIntersectTool.getNewPoint(this, getNodePoints(), getPiePercent()).getX();
		}
		return pieX;
	}

	public void setPieX(float pieX) {
		this.pieX = pieX;
	}

	public float getPieY() {
		if(pieY == 0){
			pieY = LineIntersectTool.getNewPoint(this, getNodePoints(), getPiePercent()).getY();
		}
		return pieY;
	}

	public void setPieY(float pieY) {
		this.pieY = pieY;
	}
	public void flex(FigConnectPoint fcp){
		// Re-attaches the figure after the connect point fcp has moved. The relative point of this
		// figure's port on the connect line picks the end: both coordinates above 0.5 move the
		// last node, anything else the first. Non-free lines with more than two nodes then
		// re-route or square their end segments, and adjust() refreshes the bounds. Nothing
		// happens without a connect line.
		FloatPoint fp = fcp.getLocation();
		FigConnectLine fcl = (FigConnectLine) fcp.getConnectLine();
		FloatPoint typePoint = new FloatPoint();
		if(fcl != null){
			if(fcl.getDstOwner().equals(this)){
				typePoint = fcl.getDstPort().getRelativePoint();
			}else if(fcl.getSrcOwner().equals(this)){
				typePoint = fcl.getSrcPort().getRelativePoint();
			}
			ArrayList ports = getLinePort(this);
			FigCircuitry stickFig = null;
			boolean isStickOn = false;
			// With exactly two end owners, a FigCircuitry owner is remembered as the neighbour and
			// a non-FigCircuitry owner that is handle-selected raises isStickOn; if both owners
			// are FigCircuitry, the second wins.
			if (ports.size() == 2) {
				Fig fig1 = (Fig) ports.get(0);
				Fig fig2 = (Fig) ports.get(1);
				if (fig1 instanceof FigCircuitry) {
					stickFig = (FigCircuitry) fig1;
				}else {
					if (fig1.isHandleSelected()) {//防止端点相连的情况
						isStickOn = true;
					}
				}
				if (fig2 instanceof FigCircuitry) {
					stickFig = (FigCircuitry) fig2;
				}else {
					if (fig2.isHandleSelected()) {//防止端点相连的情况
						isStickOn = true;
					}
				}
			}
			ArrayList stickFigPort = new ArrayList();
			if(stickFig != null){
				stickFigPort = getLinePort(stickFig);
			}
			if(typePoint.getX() > 0.5 && typePoint.getY() > 0.5 ){//非首位粘结
				// When the neighbour also has two owners and isStickOn is set, this figure's moved
				// end takes fp, while its other end and the neighbour's matching end both move to
				// the midpoint of fp and the neighbour's opposite end; e.g. (0,0) and fp (10,4)
				// give (5,2).
				if (stickFigPort.size() == 2 && isStickOn) {
					ArrayList stickNodes = stickFig.getNodePoints();
					FloatPoint stickPoint = stickFig.getNodePoints().get(0);
					FloatPoint jointPoint = new FloatPoint((stickPoint.getX() + fp.getX())/2,(stickPoint.getY() + fp.getY())/2);//共用点
					((FloatPoint) nodePoints.get(nodePoints.size()-1)).setPoint(fp);
					((FloatPoint)nodePoints.get(0)).setPoint(jointPoint);
					stickFig.getNodePoints().get(stickNodes.size()-1).setPoint(jointPoint);
					stickFig.adjust();
				}else {
					((FloatPoint) nodePoints.get(nodePoints.size()-1)).setPoint(fp);
				}
			}else{ //首位粘结
				if (stickFigPort.size() == 2 && isStickOn) {
					ArrayList stickNodes = stickFig.getNodePoints();
					FloatPoint stickPoint = stickFig.getNodePoints().get(stickNodes.size()-1);
					FloatPoint jointPoint = new FloatPoint((stickPoint.getX() + fp.getX())/2,(stickPoint.getY() + fp.getY())/2);//共用点
					((FloatPoint) nodePoints.get(0)).setPoint(fp);
					((FloatPoint)nodePoints.get(nodePoints.size()-1)).setPoint(jointPoint);
					stickFig.getNodePoints().get(0).setPoint(jointPoint);
					stickFig.adjust();
				}else {
					((FloatPoint) nodePoints.get(0)).setPoint(fp);
				}
			}
			if (nodePoints.size()>2&&!getIsFreeCir()) {

				FigConnectPoint CF = null;
				FigConnectPoint FF = null;

				// Port 0's partner becomes FF and any later port's partner CF; the partner is the
				// connect line end whose position and direction differ from this port.
				ArrayList portsList = getConnectPointsArrayList();			
				for (int i = 0; i < portsList.size(); i++) {
					FigConnectPoint p1 = (FigConnectPoint) portsList.get(i);
					FigConnectLine fcline = (FigConnectLine) p1.getConnectLine();
					if (fcline!=null) {
						FigConnectPoint start = fcline.getSrcPort();
						FigConnectPoint end = fcline.getDstPort();
						if (p1.getX() == start.getX() && p1.getY() == start.getY()&& p1.getDirection() == start.getDirection()) {
							if (i==0) {
								FF=end;
							}else {
								CF=end;
							}						
						}else {
							if (i==0) {
								FF=start;
							}else {
								CF=start;
							}
						}
					}
				}
				if (CF!=null&&FF!=null) {
					Fig first=FF.getOwner();
					Fig last=CF.getOwner();
					
					// The first call after firstFlag is set computes the full route between FF and
					// CF; later calls snap only the end next to a dragged owner, or both ends when
					// neither owner is dragged.
					if (firstFlag) {
						firstFlag=false;//只在首次时计算路径
						ConnectAlgorithm.computeRoute(this.nodePoints, FF, CF);	
					}else if (first.isHandleSelected()) {
						// isverticalline is true when the second segment is horizontal, so the
						// first segment is kept vertical by copying X to node 1.
						FloatPoint online = (FloatPoint) nodePoints.get(0);
						FloatPoint twoline = (FloatPoint) nodePoints.get(1);
						FloatPoint threeline = (FloatPoint) nodePoints.get(2);
						boolean isverticalline=false;
						if (twoline.getY()==threeline.getY()) {
							isverticalline=true;
						}
						changePositionByDirType(isverticalline,online,twoline,FF);
					}else if (last.isHandleSelected()) {
						FloatPoint online = (FloatPoint) nodePoints.get(nodePoints.size()-1);
						FloatPoint twoline = (FloatPoint) nodePoints.get(nodePoints.size()-2);
						FloatPoint threeline = (FloatPoint) nodePoints.get(nodePoints.size()-3);
						boolean isverticalline=false;
						if (threeline.getY()==twoline.getY()) {//等于y是横向
							isverticalline=true;
						}
						changePositionByDirType(isverticalline,online,twoline,CF);
					}else if (nodePoints!=null&&nodePoints.size()>1) {
						FloatPoint lastPt=(FloatPoint)nodePoints.get(nodePoints.size()-1);
						FloatPoint preLastPt=(FloatPoint)nodePoints.get(nodePoints.size()-2);
						FloatPoint firstPt=(FloatPoint)nodePoints.get(0);
						FloatPoint secondPt=(FloatPoint)nodePoints.get(1);
						changePositionByDirType(lastPt,preLastPt,CF);
						changePositionByDirType(firstPt,secondPt,FF);
					}
				}
			}
			
			adjust();
		}
	}
	/**
	 * Moves onLine to the port centre, then copies its X to tline when isverticalline is set and
	 * its Y otherwise, keeping the end segment axis-aligned.
	 */
	private void changePositionByDirType(boolean isverticalline,FloatPoint onLine,FloatPoint tline,FigConnectPoint portPoint){
		onLine.setPoint(portPoint.getCenterX(), portPoint.getCenterY());
		if(isverticalline){
			tline.setX(onLine.getX());
		}else{
			tline.setY(onLine.getY());
		}
	}
	
	/**
	 * Keeps the end segment on the axis it already has: equal X keeps it vertical, equal Y
	 * horizontal, and a slanted segment takes the axis with the smaller difference. Example: one
	 * (0,0) and two (3,10) count as vertical; after one moves to (2,0), two becomes (2,10).
	 */
	private void changePositionByDirType(FloatPoint one , FloatPoint two , FigConnectPoint stickPort){
		int changeType = 0; //改变方向的类型,0为改变y,1为改变x
		if(one.getX() == two.getX()) changeType = 1;
		else if(one.getY() == two.getY()) changeType = 0;
		else if(Math.abs(one.getX() - two.getX()) < Math.abs(one.getY() - two.getY())){
			changeType = 1;
		}else{
			changeType = 0;
		}
		one.setPoint(stickPort.getCenterX(), stickPort.getCenterY());
		if(changeType == 1){
			two.setX(one.getX());
		}else{
			two.setY(one.getY());
		}
	}
	/**
	 * 获取线两端接点所属的图元
	 * @param aFig
	 * @return
	 */
	private ArrayList getLinePort(Fig aFig){
		// Returns the owners of the far ports of the connect lines at this figure's ports: port 0
		// gives the first and any later port the last, the highest such index winning. Returns an
		// empty list unless both are found.
		ArrayList fpList = new ArrayList();
		FigConnectPoint first = null;
		FigConnectPoint last = null;
		ArrayList portsList = aFig.getConnectPointsArrayList();
		
		for (int i = 0; i < portsList.size(); i++) {
			Connector fcl = (Connector) ((FigConnectPoint) portsList.get(i)).getConnectLine();
			if(fcl == null) continue;
			Fig srcOwner=fcl.getSrcOwner();
			Fig dstOwner=fcl.getDstOwner();
			FigConnectPoint srcPort=fcl.getSrcPort();
			FigConnectPoint dstPort=fcl.getDstPort();
			if(aFig.equals(srcOwner)){
				 if (i==0) {
					 first=dstPort;
				 }else {
					 last=dstPort;
				 }
			}else if(aFig.equals(dstOwner)){
				 if (i==0) {
					 first=srcPort;
				 }else {
					 last=srcPort;
				 }
			}
		}
		if (first==null||last==null) {
			return fpList;
		}
		Fig first1=first.getOwner();
		Fig last1=last.getOwner();
		 			 
		fpList.add(first1);
		fpList.add(last1);
		return fpList;
	}
	/**
	 * 获取线两端接点的FigConnectPoint
	 * @param aFig
	 * @return
	 */
	private ArrayList getLinePoint(Fig aFig){
		// Same walk as getLinePort, but returns the far FigConnectPoints themselves, and the
		// connect lines must be FigConnectLine.
		ArrayList fpList = new ArrayList();
		FigConnectPoint first = null;
		FigConnectPoint last = null;
		ArrayList portsList = aFig.getConnectPointsArrayList();
		
		for (int i = 0; i < portsList.size(); i++) {
			FigConnectLine fcl = (FigConnectLine) ((FigConnectPoint) portsList.get(i)).getConnectLine();
			if(fcl == null) continue;
			Fig srcOwner=fcl.getSrcOwner();
			Fig dstOwner=fcl.getDstOwner();
			FigConnectPoint srcPort=fcl.getSrcPort();
			FigConnectPoint dstPort=fcl.getDstPort();
			if(aFig.equals(srcOwner)){
				 if (i==0) {
					 first=dstPort;
				 }else {
					 last=dstPort;
				 }
			}else if(aFig.equals(dstOwner)){
				 if (i==0) {
					 first=srcPort;
				 }else {
					 last=srcPort;
				 }
			}
		}
		if (first==null||last==null) {
			return fpList;
		}
		
		fpList.add(first);
		fpList.add(last);
		return fpList;
	}
	public void setIsFreeCir(boolean isFreeCir) {
		this.isFreeCir = isFreeCir;
		
	}

	public boolean getIsFreeCir() {
		return this.isFreeCir;
	}
	public Area getToolTipArea() {
		// The hover area is a 10-unit circle around the pie point.
		return new Area(new Ellipse2D.Float(getPieX()-5F, getPieY()-5F, 10F, 10F));
	}

	public void setToolTipString(String toolTipString) {
		this.toolTipString = toolTipString;
	}

	public String getToolTipString() {
		return toolTipString;
	}
	public void setFirstFlag(boolean flag){
		firstFlag=flag;
	}
	public int getPieExcursion() {
		return pieExcursion;
	}
	public void setPieExcursion(int pieExcursion) {
		
		this.pieExcursion = pieExcursion;
	}
	public int getPiePercent() {
		//百分比为0时恢复默认值
		if(piePercent == 0){
			piePercent = 50;
		}
		
		return piePercent;
	}
	public void setPiePercent(int piePercent) {
		this.piePercent = piePercent;
	}
	
	public Vector getLnTagInfo() {
		return lnTagInfo;
	}
	public void setLnTagInfo(Vector lnTagInfo) {
		this.lnTagInfo = lnTagInfo;
	}
	public Hashtable getMaskStatusHashtable() {
		return maskStatusHashtable;
	}
	public void setMaskStatusHashtable(Hashtable maskStatusHashtable) {
		this.maskStatusHashtable = maskStatusHashtable;
	}

	public boolean isAboutToPaintTagFlag() {
		// Recomputed on every call, so a value given to setAboutToPaintTagFlag lasts only until
		// the next read.
		if(getPaintEnvironment() != 0 && getMaskStatusHashtable().containsValue("1")){
			this.aboutToPaintTagFlag = true;
		}else{
			this.aboutToPaintTagFlag = false;
		}
		return aboutToPaintTagFlag;
	}
	public void setAboutToPaintTagFlag(boolean aboutToPaintTagFlag) {
		this.aboutToPaintTagFlag = aboutToPaintTagFlag;
	}
	
	public Color getTagColor() {
		return tagColor;
	}
	public void setTagColor(Color tagColor) {
		this.tagColor = tagColor;
	}
	public float getTagHeightPercent() {
		return tagHeightPercent;
	}
	public void setTagHeightPercent(float tagHeightPercent) {
		this.tagHeightPercent = tagHeightPercent;
	}
	
	public float getTagWidthPercent() {
		return tagWidthPercent;
	}
	public void setTagWidthPercent(float tagWidthPercent) {
		this.tagWidthPercent = tagWidthPercent;
	}

	public String getTagCnName() {
		return tagCnName;
	}

	public void setTagCnName(String tagCnName) {
		this.tagCnName = tagCnName;
	}
	public Font getTagFont() {
		return tagFont;
	}

	public void setTagFont(Font tagFont) {
		this.tagFont = tagFont;
	}

	public Color getTagFontColor() {
		return tagFontColor;
	}

	public void setTagFontColor(Color tagFontColor) {
		this.tagFontColor = tagFontColor;
	}
//	得到公交值
	public float getGongjiaoValue(){
		return this.gongjiaovalue;
	}
	public void setGongjiaoValue(float value){
		this.gongjiaovalue=value;
	}
	public boolean isDrawGongJiaoPipe() {
		return drawGongJiaoPipe;
	}

	public void setDrawGongJiaoPipe(boolean drawGongJiaoPipe) {
		this.drawGongJiaoPipe = drawGongJiaoPipe;
	}

	public String getAnalog_id() {
		return analog_id;
	}

	public void setAnalog_id(String analog_id) {
		this.analog_id = analog_id;
	}

	public boolean isShowGongJiaoPipe() {
		return showGongJiaoPipe;
	}

	public void setShowGongJiaoPipe(boolean showGongJiaoPipe) {
		this.showGongJiaoPipe = showGongJiaoPipe;
	}

	public String getAnalog_id_2() {
		return analog_id_2;
	}

	public void setAnalog_id_2(String analog_id_2) {
		this.analog_id_2 = analog_id_2;
	}

	public float getGongjiaovalue2() {
		return gongjiaovalue2;
	}

	public void setGongjiaovalue2(float gongjiaovalue2) {
		this.gongjiaovalue2 = gongjiaovalue2;
	}
	public boolean isShowCirBackground() {
		return isShowCirBackground;
	}

	public void setShowCirBackground(boolean isShowCirBackground) {
		this.isShowCirBackground = isShowCirBackground;
	}
	
	public int getShowPie() {
		// Maps the unset value 0 to GLOBALFALSE_LOCALFALSE and stores it.
		if(showPie == 0){
			showPie = GLOBALFALSE_LOCALFALSE;
		}
		
		return showPie;
	}
	public void setShowPie(int showPie) {
		this.showPie = showPie;
	}
	
	public void converseShowPie() {
		// Flips only the local half and keeps the global one, so GLOBALTRUE_LOCALTRUE becomes
		// GLOBALTRUE_LOCALFALSE; it reads the field directly, so an unset 0 stays 0.
		switch (this.showPie) {
		case GLOBALFALSE_LOCALFALSE:
			this.setShowPie(GLOBALFALSE_LOCALTRUE);
			break;
		case GLOBALFALSE_LOCALTRUE:
			this.setShowPie(GLOBALFALSE_LOCALFALSE);
			break;
		case GLOBALTRUE_LOCALTRUE:
			this.setShowPie(GLOBALTRUE_LOCALFALSE);
			break;
		case GLOBALTRUE_LOCALFALSE:
			this.setShowPie(GLOBALTRUE_LOCALTRUE);
			break;
		}
	}
	
	public void setShowPie(boolean enable) {
		// Changes state only across the global boundary: enabling a global-false state gives
		// GLOBALTRUE_LOCALTRUE, disabling a global-true state gives GLOBALFALSE_LOCALFALSE, and a
		// state already on the requested side is kept.
		if (enable) {
			if (this.showPie == GLOBALFALSE_LOCALFALSE || this.showPie == GLOBALFALSE_LOCALTRUE) {
				this.showPie = GLOBALTRUE_LOCALTRUE;
			}
		} else {
			if (this.showPie == GLOBALTRUE_LOCALTRUE || this.showPie == GLOBALTRUE_LOCALFALSE) {
				this.showPie = GLOBALFALSE_LOCALFALSE;
			}
		}
	}
	
//---------------------------------------------------FigCircuitry Color tide
	public int getShowTide() {
		// The tide state follows the same rules as the pie state above.
		if(showTide == 0){
			showTide = GLOBALFALSE_LOCALFALSE;
		}
		
		return showTide;
	}
	public void setShowTide(int showTide) {
		this.showTide = showTide;
	}
	
	public void converseShowTide() {
		switch (this.showTide) {
		case GLOBALFALSE_LOCALFALSE:
			this.setShowTide(GLOBALFALSE_LOCALTRUE);
			break;
		case GLOBALFALSE_LOCALTRUE:
			this.setShowTide(GLOBALFALSE_LOCALFALSE);
			break;
		case GLOBALTRUE_LOCALTRUE:
			this.setShowTide(GLOBALTRUE_LOCALFALSE);
			break;
		case GLOBALTRUE_LOCALFALSE:
			this.setShowTide(GLOBALTRUE_LOCALTRUE);
			break;
		}
	}
	
	public void setShowTide(boolean enable) {
		if (enable) {
			if (this.showTide == GLOBALFALSE_LOCALFALSE || this.showTide == GLOBALFALSE_LOCALTRUE) {
				this.showTide = GLOBALTRUE_LOCALTRUE;
			}
		} else {
			if (this.showTide == GLOBALTRUE_LOCALTRUE || this.showTide == GLOBALTRUE_LOCALFALSE) {
				this.showTide = GLOBALFALSE_LOCALFALSE;
			}
		}
	}
	
	public boolean isNeedBepaint() {
		return needBepaint;
	}
	public void setNeedBepaint(boolean needBepaint) {
		this.needBepaint = needBepaint;
	}	
	
	public boolean isNeverDrawPie() {
		return isNeverDrawPie;
	}
	public void setNeverDrawPie(boolean isNeverDrawPie) {
		this.isNeverDrawPie = isNeverDrawPie;
	}
	
	
	public void drawPPipe(Graphics2D gs, FigCircuitry aFigCircuitry, PPipeProperty pProperty){
		// Draws a 15-unit round halo on a copy of gs, so the caller's stroke and colour are
		// untouched; the width is scaled only when getIsFigOnMap() is 1. The colour comes from |P|
		// of the transient data matched against pProperty's colour list.
		Graphics2D g2 = (Graphics2D) gs.create();
		
		ArrayList ranges = pProperty.getColorList();
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);	
		float screenScale = 1F;
		if(getIsFigOnMap() == 1){
			screenScale = this.outerLink.getApp().getScreenScale();
		}

		float GNwidth = 15F/ screenScale;		
		ColorTool tool = new ColorTool();
		float value1 = Math.abs(this.getFigTransientData().getValueP());
		
		ArrayList<ColorItem> list = new ArrayList<ColorItem>();
		list.addAll(ranges);
		
		// Ranges without a colour are taken out of the list first; a value inside one of them,
		// lower bound inclusive and upper bound exclusive, draws nothing.
		ArrayList<ColorItem> removeList = getZeroRankColorList(list); //去除无颜色的热点值
		 for(int i=0;i<removeList.size(); i++) {
			ColorItem item = removeList.get(i);
			if(value1>=item.getfirValue() && value1<item.getsecValue()){
				return;
			}
		}

		Color color = tool.getPointColor(value1,list);
		
		if (color==null) {
			return;
		}
		// Alpha is the transparency percentage of 255, so 40 gives 102.
		Color c1 = new Color(color.getRed(), color.getGreen(), color.getBlue(), (int) ((pProperty.getColorTansparency()/100F)*255));
		BasicStroke oldS = (BasicStroke) g2.getStroke();
		BasicStroke wideStroke = new BasicStroke(GNwidth,BasicStroke.CAP_ROUND,oldS.getLineJoin(), oldS.getMiterLimit(), oldS.getDashArray(), oldS.getDashPhase());
		g2.setStroke(wideStroke);
		g2.setColor(c1);
		aFigCircuitry.paintLineOnly(g2);
	}
	
	/**
	 * Moves the items with a null colour from list into the returned list; list is changed in
	 * place.
	 */
	private ArrayList<ColorItem> getZeroRankColorList(ArrayList<ColorItem> list) {
		ArrayList<ColorItem> arrayList = new ArrayList<ColorItem>();
		for(int i=0;i<list.size(); i++) {
			ColorItem zeroItem = list.get(i);
			if(zeroItem.getColor() == null) {
				arrayList.add(zeroItem);
				list.remove(zeroItem);
			}
		}
		return arrayList;
	}
	public boolean isAutoApp() {
		return autoApp;
	}
	public void setAutoApp(boolean autoApp) {
		this.autoApp = autoApp;
	}
	public byte getArrowDirect(){
		return arrowDirect;
	}
	public void setArrowDirect(byte direct){
		this.arrowDirect = direct;
	}

	//实时数据展示change方法
	public void change(DBlinkage dbData,
			syrilia.browser.view.DrawPanel aDrawPanel) {
		// Chooses a record and then the figure element to update. Among records with at least two
		// field links, the second field's value decides: the first "1" wins at once, otherwise the
		// last record with a non-null value is kept. Every visible element with this figure's id
		// has its voltage parts fed, and the one whose voltage record matches the choice goes to
		// setElement; with no record chosen, the last element with this id is used.
		setDataQuality(dbData.checkDataIsRight());
		Vector recordList = dbData.get_DBRecordlinkageList();
		DBRecordlinkage select = null;
		for(Iterator it = recordList.iterator();it.hasNext();){
			DBRecordlinkage dbRecordLink = (DBRecordlinkage)it.next();
			if(dbRecordLink.getDbFieldLinkage().size() >= 2){
			String state = dbData.fetchDBFieldValue(dbRecordLink.getTableID(),dbRecordLink.getDbFieldLinkage().get(1).getFieldID(),dbRecordLink.getRecordID(),this);
			if(state == null) {
				continue;
			}
			if(state.equals("1")){
				select = dbRecordLink;
				break ;
			}
			select = dbRecordLink;
			}
		}
		FigElement select_FigElement = null;
		ArrayList allFigs = aDrawPanel.getManager().getAllVisibledFigElements();
		for(Iterator allFigsIter = allFigs.iterator(); allFigsIter.hasNext();){
			FigElement tempElement = (FigElement)allFigsIter.next();
			if(tempElement.getId() == getId()){
				 if(select != null){
					 Vector ele = tempElement.getElementPart();
					 Collections.sort(ele);
					 for (Iterator it = ele.iterator(); it.hasNext();) {
						 ElementPartBase obj = (ElementPartBase)it.next();
						 if(obj instanceof VoltageAttribute){
							VoltageAttribute v = ((VoltageAttribute)obj);
							v.setVoltageInfo(dbData,this,aDrawPanel);
							if(v.getRecordID()==select.getRecordID()) {
								select_FigElement = tempElement;
							}
						 }
					
					 }
				  }  else {
					   select_FigElement = tempElement;
				  }
			}
		}
		if(select_FigElement!=null) {
			 setElement(select_FigElement,dbData,aDrawPanel);
		}
	}

	private void setElement(FigElement select_FigElement, DBlinkage dbData,
			syrilia.browser.view.DrawPanel aDrawPanel) {
		if(select_FigElement.getId()==getId()) {
			 // Sorts the element parts, feeds the first voltage part, then lets each part apply
			 // the data in order. When the previous part has a colour and the priority changes, it
			 // stops unless both blink colours (while blinking) or both stroke and fill colours
			 // are the voltage colour. Status parts of type code 8 also update the wave flag and,
			 // when Auto_Tag reads 1, the tag.
			 Vector ele = select_FigElement.getElementPart();
			Collections.sort(ele);
			 for (Iterator iterator = ele.iterator(); iterator.hasNext();) {
				ElementPartBase elep = (ElementPartBase)iterator.next();
				if(elep instanceof VoltageAttribute){
					((VoltageAttribute)elep).setVoltageInfo(dbData,this,aDrawPanel);
					break;
				}
			}
			 ElementPartBase lastobj = null;
			 for (Iterator it = ele.iterator(); it.hasNext();) {
				ElementPartBase obj = (ElementPartBase)it.next();
				if(lastobj!=null&&!lastobj.isColorNull()) {
					  if(lastobj.getPriority()!=obj.getPriority()) {
									if(isBlink()) {
										 if(getBlinkUpWhichColor()!=StaticFinals.VOLTAGE_COLOR||getBlinkDownWhichColor()!=StaticFinals.VOLTAGE_COLOR) {
											//闪烁颜色不全为电压色时不再继续着色
											 break ;
										}
									}else  {
										if(getStrokeWhichColor()!=StaticFinals.VOLTAGE_COLOR||getFillWhichColor()!=StaticFinals.VOLTAGE_COLOR) {
												//边框和填充颜色不全为电压色时不再继续着色
												break;
										}
									}
								}
							}

					//获取当前渲染Part
					if(obj.getTypeCode()==8) {
						StatusAttribute sa = (StatusAttribute)obj;
						//判断是否处于振荡状态
						equalsSurge(dbData,sa);
						//根据配置文件决定是否自动挂牌
						int loadTag=1;
						// Auto_Tag defaults to 1 when the property cannot be read or parsed.
						try {
							loadTag = Integer.parseInt(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("Auto_Tag"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						//添加挂牌业务逻辑
						if(loadTag==1)
							addTag(dbData,sa);

					}
					obj.change(dbData,this,aDrawPanel);
					lastobj = obj;
				
			}
			 return ;
		}
		
	}

	/**
	 * 根据时间字段 转化文案
	 * @param updatetime
	 * @return
	 */
	private String getChangDate(String updatetime) {
		// Splits "yyyy-MM-dd HH:mm:ss" on the space, '-' and ':' and joins the six parts with the
		// 年月日时分秒 unit characters; a blank string gives an empty result, and any other shape raises
		// an index error.
		String showTime = "";

		if (updatetime.trim().length() != 0) {
			String[] times_in = updatetime.split(" ");   // 2009-05-08 14:30:05
			String a = times_in[0];//日期
			String b = times_in[1];//时间

			String a1 = a.split("-")[0];
			String a2 = a.split("-")[1];
			String a3 = a.split("-")[2];

			String b1 = b.split(":")[0];
			String b2 = b.split(":")[1];
			String b3 = b.split(":")[2];
			showTime = a1+"年"+a2+"月"+a3+"日"+b1+"时"+b2+"分"+b3+"秒";
		}	
		return showTime;
	}

	
	/**
	 * 设定短路线故障的数据内容
	 * @param devId 设备id
	 * @return 
	 */
	private List<ArrayList<String>> getShortLineFaultInfo( long devId ){
		// Returns one list of nine strings per fault row for the device, newest first: time with
		// milliseconds, protection action, fault phase, fault property, first distance, first
		// station name, second distance, second station name and description; getToolTips reads
		// them by these indexes. A failed query returns the rows gathered so far.
		List<ArrayList<String>> infoList = new ArrayList<ArrayList<String>>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ArrayList<String> info ;
		String convert = "";
		String sql = "select  index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3, FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID,occur_time "
				+"from ialarm.alarm_brief where dev_id = '" + devId + "' order by  occur_time  desc" ;
		Vector result;
		try{
			/*** 遍历查询出的数据，按照顺序添加入表 ***/
			result = DataClient.RDBCommand( sql );
			for( int i= 0;i<result.size();i++ ){

				info = new ArrayList<String>();

				Vector rowV = (Vector)result.get(i);

				long itime = Long.valueOf(rowV.get(0).toString());
				String alarmV = rowV.get(1).toString();
				int xtime = Integer.valueOf(rowV.get(2).toString());
				String msg = rowV.get(3).toString();
				String appDesc = rowV.get(4).toString();
				String ierror = rowV.get(5).toString();
				String ierrorType = rowV.get(6).toString();
				
				// convert is declared outside the loop, so a row whose alarm_type2 is neither 1
				// nor 3 reuses the text of the previous row.
				if(ierror != null && !ierror.equals("")){
					
					if(Integer.valueOf(ierror).intValue() == 1){
						convert = FaultUtility.ShortFault.getShortFault(Integer.valueOf(ierrorType)).getDisplay();
					}
					else if(Integer.valueOf(ierror).intValue() == 3){
						convert = "跳闸";
					}
				}
				// A trailing 故障 (two characters) is cut before the description is stored.
				if( msg!=null && msg.endsWith("故障")){
					msg = msg.substring(0, msg.length()-2).trim();
				}
				
				String msg1 = FaultUtility.FaultPhase.getShortFault(Byte.parseByte(rowV.get(7)+"")).getDisplay();
				
				String msg2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(rowV.get(8)+"")).getDisplay(); 
				
				String s5 = rowV.get(9)+"";
				
				String msg3 = rowV.get(10)+"";
				
				String sed1 = rowV.get(11)+"";
				
				String sed2 = rowV.get(12)+"";
				
					
				// occur_time holds seconds, hence the factor 1000 before formatting.
				String atime = getChangDate(sdf.format(new Date(Long.parseLong(rowV.get(13).toString())*1000)));
				
				// Station names for both station ids come from one lookup keyed by id.
				Map<String, String> map1 = DBUtility.getFactoryName(new String[]{sed1, sed2});
				//故障时间		
				info.add(atime+String.valueOf(xtime)+"毫秒");
				//保护动作
				info.add(convert);
				//故障类型
				info.add(msg1);
				//故障属性
				info.add(msg2);
				info.add(s5);
				info.add(map1.get(sed1));
				
				info.add(msg3);
				info.add(map1.get(sed2));
				info.add(msg);

				infoList.add(info);
			}
		}catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return infoList;
	}
		
public String getToolTips(long id) {
		
		List<ArrayList<String>> infoList = getShortLineFaultInfo(id);
		String itemHead = "<html>";
		String itemTail = "</html>";
		String headtable = "<table border='0' align='left'> ";
		String tailtable = "</table>";
		StringBuilder sb = new StringBuilder();
		// Builds one HTML table per fault from getShortLineFaultInfo; distances appear only when
		// greater than 0, as formatted km followed by the station name in brackets. With no faults
		// the result is the empty string rather than empty html tags.
		for (int i = 0; i < infoList.size(); i++) {
			List<String> list = (List<String>)infoList.get(i);
			FaultInfoModel model = new FaultInfoModel();
			//事件时间
			model.setFaultTime(list.get(0)!=null?list.get(0):"");
			//保护动作
			model.setFaultType(list.get(1)!=null?list.get(1):"");
			//故障类型
			model.setFaultx(list.get(2)!=null?list.get(2):"");
			//故障属性
			model.setFaultType2(list.get(3)!=null?list.get(3):"");
			
			if(list.get(4)!=null&&(Double.parseDouble(list.get(4)))>0){
				//测距
				model.setPos1(
						(list.get(4)!=null?DBUtility.getFormatNumber(list.get(4))+"km":"")+"("+(list.get(5)!=null?list.get(5):"")+")"
						);
			}else{
				model.setPos1("");
			}

			if(list.get(6)!=null&&(Double.parseDouble(list.get(6)))>0){
			// 第二测距
			model.setPos2((list.get(6)!=null?" 测距："+DBUtility.getFormatNumber(list.get(6))+"km":"")+"("+(list.get(7)!=null?list.get(7):"")+")");
			}else{
				model.setPos2("");
			}
			// 设备名称
			model.setName(list.get(8).toString());
			
			//  拼接Tips内容
			String line1 = "<tr><td>设备名称："+"</td>"+"<td>"+model.getName()+"</td></tr>";
			String line2 = "<tr><td>故障时间："+"</td>"+"<td>"+model.getFaultTime()+"</td></tr>";
			String line3 = "<tr><td>故障类型："+"</td>"+"<td>"+model.getFaultType()+"</td></tr>";
			String line4 = "<tr><td>故障相："+"</td>"+"<td>"+model.getFaultx()+"</td></tr>";
			String line5 = "<tr><td>故障性质："+"</td>"+"<td>"+model.getFaultType2()+"</td></tr>";
			String line6 = "<tr><td>测距："+"</td>"+"<td>"+model.getPos1()+model.getPos2()+"</td></tr>";

			sb.append(headtable+line1+line2+line3+line4+line5+line6+tailtable);
		}
		
		String toolTip ="";
		if(!sb.toString().equals("")){
			toolTip = itemHead+sb.toString()+itemTail;
		}
		return toolTip;
	}
	
	/**
	 * 添加或取消挂牌图元
	 *
	 */
	public void addTag(DBlinkage dbData,StatusAttribute sa) {		
		String IANAT = "";
		// Reads the status value and tests the bit for the menu entry "故障挂牌"; when set and the
		// figure is a FigCircuitry on the panel, a tag figure with the fault tooltip is created
		// unless this figure or another line with the same recordname already has one. When clear,
		// this figure's existing tags are removed. A null value changes nothing.
		IANAT = dbData.fetchDBFieldValue(sa.getTableID(), sa.getFieldID(),sa.getRecordID(), this);
		if(IANAT == null) return;
		int index = MenuTool.getActualValue(new KeyID(sa.getTableID(),sa.getFieldID(),0).getMenuName(),"故障挂牌");
		boolean maskTrue = MenuTool.maskTrue(Long.parseLong(IANAT), index);
		syrilia.browser.view.DrawPanel aDrawPanel =  (syrilia.browser.view.DrawPanel)getOuterLink();
		Fig fig = LookupFig.getFigbyFigId(aDrawPanel ,String.valueOf(getId()));
		ArrayList gvcs = null;
		if (fig != null) {
			gvcs = CapacityGraphFlatManager.getFitGraph(aDrawPanel, "figItem_" + String.valueOf(fig.getId()));
		}

		if (maskTrue) {
			if (fig!=null&&fig instanceof FigCircuitry) {
				String figRecordName = ((FigCircuitry) fig).getRecordname();
				String toolTips = "";
				if (figRecordName != null && figRecordName.length() > 0){
					toolTips = getToolTips(Long.parseLong(figRecordName));
				}
				//如果这个图元有挂牌图元的话 就不需要再添加挂牌信息
				if (!(gvcs!=null&&gvcs.size()>0) && !isHangCardSameDev(aDrawPanel, figRecordName)){
					FigTagTool.createFigItemTag(aDrawPanel.getBrowser(), fig, FigTagTool.IMAGENAME15, toolTips, String.valueOf(fig.getId()));
				}
			}
		}else{
			//清除挂的图标
			if (fig!=null&&gvcs!=null&&gvcs.size()>0) 
				FigTagTool.removeItemFigTags(aDrawPanel.getBrowser(), String.valueOf(fig.getId()));
		}

	}
	public void equalsSurge(DBlinkage dbData, StatusAttribute sa) {
		// Sets wave to 1 when the bit for "振荡中" is set in the field value and to 0 otherwise; a
		// null value leaves wave unchanged.
		String msec1 = "";
		msec1 = dbData.fetchDBFieldValue(sa.getTableID(), sa.getFieldID(),sa.getRecordID(), this);
		if(msec1 == null)return;
		int index = MenuTool.getActualValue(new KeyID(sa.getTableID(),sa.getFieldID(),0).getMenuName(),"振荡中");
		boolean maskTrue = MenuTool.maskTrue(Long.parseLong(msec1), index);
		if (maskTrue) {
			this.setWave((byte) 1);
		} else {
			this.setWave( (byte) 0);
		}
	}

	
	/**
	 * 判断当前挂牌图元ID中，是否有重复设备的挂牌图元
	 * @return true, 有重复挂牌
	 */
	public boolean isHangCardSameDev(syrilia.browser.view.DrawPanel aDrawPanel, String figRecordName){
		// Returns true as soon as any FigCircuitry on the panel with the same recordname, this one
		// included, has a tag graph; a null figRecordName never matches.
		boolean isHangCardSame = false;
		ArrayList figs = aDrawPanel.getManager().getLayManager().getAllFigs();
		for( int i=0;i <figs.size(); i++ ){
			if(figs.get(i) instanceof FigCircuitry){
				FigCircuitry figCir = (FigCircuitry) figs.get(i);
				String upFigRecordName = figCir.getRecordname();
				if(upFigRecordName != null && upFigRecordName.equals(figRecordName)){
						ArrayList upGvcs = CapacityGraphFlatManager.getFitGraph(aDrawPanel, "figItem_" + String.valueOf(((Fig) figs.get(i)).getId()));
						if(upGvcs != null && upGvcs.size() > 0) return true;
				}
			}
		}
		return isHangCardSame;
	}

	public Element toElement(DrawPanel aPanel) {
		Element ele = super.toElement(aPanel);
		// Renames the inherited element to ACLine. Each keyid attribute is written only when its
		// id is set, and its description only together with it.
		ele.setName("ACLine");
		if(recordname!=null) {
			ele.setAttribute("keyid", getRecordname());
			if(getRecordDesc()!=null) {
				ele.setAttribute("keyidDesc", getRecordDesc());
			}
		}
		if(recordname1!=null) {
			ele.setAttribute("keyid1", getRecordname1());
			if(getRecord1Desc()!=null) {
				ele.setAttribute("keyid1Desc", getRecord1Desc());
			}
		}
		if(recordname2!=null) {
			ele.setAttribute("keyid2", getRecordname2());
			if(getRecord2Desc()!=null) {
				ele.setAttribute("keyid2Desc", getRecord2Desc());
			}
		}
		ele.setAttribute("switchapp", isSwitchApp()?"1":"0");
		ele.setAttribute("app", getAppID()+"");
		ele.setAttribute("isPaintStick", String.valueOf(isPaintStick));
		ele.setAttribute("isCableMode", String.valueOf(isCableMode));
		ele.setAttribute("cableType", String.valueOf(cableType));
		ele.setAttribute("isHideStatus", String.valueOf(isHideStatus));
		ele.setAttribute("cirAnchorType", String.valueOf(cirAnchorType));
		ele.setAttribute("isPipe", String.valueOf(isPipe));
		ele.setAttribute("piePercent", String.valueOf(piePercent));
		ele.setAttribute("pieExcursion", String.valueOf(pieExcursion));
		ele.setAttribute("drawGongJiaoPipe", String.valueOf(drawGongJiaoPipe));
		// The analog ids go through String.valueOf, so null is written as the text "null".
		ele.setAttribute("analog_id", String.valueOf(analog_id));
		ele.setAttribute("analog_id_2", String.valueOf(analog_id_2));
		ele.setAttribute("showGongJiaoPipe", String.valueOf(showGongJiaoPipe));
		ele.setAttribute("isShowCirBackground", String.valueOf(isShowCirBackground));
		ele.setAttribute("needBepaint", String.valueOf(needBepaint));
		ele.setAttribute("FREECIR", String.valueOf(getIsFreeCir()));
		ele.setAttribute("voltype", Integer.toString(get__voltage()));
		ele.setAttribute("lineAlpha", getLineAlpha());
		// name gets a fresh random number on every call, and volt is always "500".
		ele.setAttribute("name", Math.random()+"");
		ele.setAttribute("volt", "500");
		return ele;
	}
	public byte getWave() {
		return wave;
	}
	public void setWave(byte wave) {
		this.wave = wave;
	}
	/**
	 * 地图视图下且处于振荡状态时需载波
	 * @return
	 */
	public boolean isWave(){
		// True only in map view type 1 while wave is 1.
		boolean isWave = false;
		if( getViewTypeOnMap() == 1 && getWave() == 1){
			isWave = true;
		}
		return isWave;
	}
	public boolean checkDragSourceAndTarget(KeyIDData keyIDData) {
		// Only keys of table 414 or 426 are accepted as drop data.
		boolean result = false;
		short referFigKeyIDTableID = keyIDData.getKeyID().getTableID();
		if(referFigKeyIDTableID == 414||referFigKeyIDTableID == 426
				){
				result = true;

	}
		
		return result;
	}
	public void setDragTargetInfo(KeyIDData keyIDData) {
		// Binds a dropped key: sets app and key id, reads the two station ids and the name, then
		// finds the end record at each station in the end table for the key's table (414:
		// aclineend by aclnseg_id, 426: dclineend by dcln_id, others aclineend). Any failure
		// prints a trace and returns before the end ids are set. Setting recordname1 below
		// rebuilds the status figures.
		this.setAppID(keyIDData.getAppID());
		this.setRecordname(keyIDData.getKeyID().getKeyID());
		String c1 = null;
		String c2 = null;
		String end1Id = null;
		String end2Id = null;
		Vector<String> fields = new Vector<String>();
		fields.add("ist_id");
		fields.add("jst_id");
		fields.add("name");
		try{
			KeyID keyID = new KeyID(keyIDData.getKeyID().getKeyID());
			Vector<DataUnit> selectRec = DataClient.RTDBRead("local,realtime,scada,null", keyID.getTableName(), keyID.deriveID(null).getKeyID(), fields);
			String ist_id= selectRec.get(0).toString();
			String jst_id= selectRec.get(1).toString();
			this.setRecordDesc(selectRec.get(2).toString());
			//-----------------------------------
			fields.clear();
			fields.add("id");
			fields.add("name");
			Vector conditions = new Vector();
			conditions.add("st_id");
			String endTable = "aclineend";
			String endField = "aclnseg_id";
			if (keyID.getTableID() == 414) {
				conditions.add("aclnseg_id");
			} else if (keyID.getTableID() == 426) {
				conditions.add("dcln_id");
				endTable = "dclineend";
				endField = "dcln_id";
			}
			//----------------------
			Vector endPoint1 = new Vector();
			endPoint1.add(ist_id);
			endPoint1.add(keyID.getKeyID());
			Vector tt = DataClient.RDBCommand("select id,name from EMS.EMS." + endTable + " where st_id = '"+quoteLiteral(ist_id) + "' and " + endField + " = '" + quoteLiteral(keyID.deriveID(null).getKeyID()) + "'");
			end1Id = ((DataUnit)((Vector)tt.get(0)).get(0)).toString();
			c1 = ((DataUnit)((Vector)tt.get(0)).get(1)).toString();
			//------------------------------------
			Vector endPoint2 = new Vector();
			endPoint2.add(jst_id);
			endPoint2.add(keyID.getKeyID());
			Vector tt2 = DataClient.RDBCommand("select id,name from EMS.EMS." + endTable + " where st_id = '" + quoteLiteral(jst_id) + "' and " + endField + " = '" + quoteLiteral(keyID.deriveID(null).getKeyID()) + "'");
			end2Id = ((DataUnit)((Vector)tt2.get(0)).get(0)).toString();
			c2 = ((DataUnit)((Vector)tt2.get(0)).get(1)).toString();
		}catch (Exception e) {
			e.printStackTrace();
			return ;
		}
		this.setRecordname1(end1Id);
		this.setRecord1Desc(c1);
		this.setRecordname2(end2Id);
		this.setRecord2Desc(c2);
		//查询电压等级
		String tableName = keyIDData.getKeyID().getTableName();
		String dbstr = keyIDData.getKeyID().deriveID(null).getKeyID();
		// The voltage is the nomvol of the record's base voltage, truncated to int; a failure
		// leaves it unchanged.
		String sa = "select a.nomvol from EMS.EMS.BASEVOLTAGE a,EMS.EMS."+tableName+" b where b.id = '"+quoteLiteral(dbstr)+"' and b.bv_id=a.id";
		try {
			set__voltage((int)((DataUnit)((Vector)(DataClient.RDBCommand(sa)).get(0)).get(0)).getDoubleData());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
			
}

	/**
	 * Looks the id up in aclinesegment whatever its table; station ids and name equal to "0" or
	 * empty count as absent. Each present station's aclineend row supplies recordname1 or
	 * recordname2 and their descriptions, and an error is printed while fields set so far are
	 * kept.
	 */
	public void setKeyIdInfo(String id){
		this.setRecordname(id);
		String in = null;
		String out = null;
		try {
			KeyID keyID = new KeyID(id);
			Vector rv = DataClient.RDBCommand("select ist_id,jst_id,name from EMS.EMS.aclinesegment where id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'");
			if(rv.size() > 0 && rv.get(0) != null){
				if(((Vector)rv.get(0)).get(0) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(0)).toString())
						&&!"".equals(((DataUnit)((Vector)rv.get(0)).get(0)).toString()))
					in = ((DataUnit)((Vector)rv.get(0)).get(0)).toString();
				if(((Vector)rv.get(0)).get(1) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(1)).toString())&&
						!"".equals(((DataUnit)((Vector)rv.get(0)).get(1)).toString()))
					out = ((DataUnit)((Vector)rv.get(0)).get(1)).toString();
				if (((Vector)rv.get(0)).get(2) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(2)).toString())&&
						!"".equals(((DataUnit)((Vector)rv.get(0)).get(2)).toString())){
					this.setRecordDesc(((DataUnit)((Vector)rv.get(0)).get(2)).toString());
				}
			}
			if(in != null){
				Vector rv1 = DataClient.RDBCommand("select id ,name from ems.ems.aclineend where st_id='"+quoteLiteral(in)+"' and aclnseg_id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'"); 
				if(rv1.size() > 0 && rv1.get(0) != null){
					if(((Vector)rv1.get(0)).get(0) != null)
					this.setRecordname1(((DataUnit)((Vector)rv1.get(0)).get(0)).toString());
					if(((Vector)rv1.get(0)).get(1) != null)
					this.setRecord1Desc(((DataUnit)((Vector)rv1.get(0)).get(1)).toString());
				}
				
			}
			if(out != null){
				Vector rv1 = DataClient.RDBCommand("select id ,name from ems.ems.aclineend where st_id='"+quoteLiteral(out)+"' and aclnseg_id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'"); 
				if(rv1.size() > 0 && rv1.get(0) != null){
					if(((Vector)rv1.get(0)).get(0) != null)
					this.setRecordname2(((DataUnit)((Vector)rv1.get(0)).get(0)).toString());
					if(((Vector)rv1.get(0)).get(1) != null)
					this.setRecord2Desc(((DataUnit)((Vector)rv1.get(0)).get(1)).toString());
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 更新设备端点信息
	 * @param id ：id
	 * @param aclnseg_id ：首端厂站id
	 */
	public void setKeyIdInfo(String id, String aclnseg_id){
		// Like setKeyIdInfo(id), but returns right after setting the key when aclnseg_id is blank,
		// and swaps the two stations when aclnseg_id differs from the first one and a second
		// exists. Example: stations A and B with B given make B the first end and A the second; an
		// id matching neither also swaps them.
		this.setRecordname(id);
		if(aclnseg_id==null || "".equals(aclnseg_id.trim())) 
			return;
		String in = null;
		String out = null;
		try {
			KeyID keyID = new KeyID(id);
			Vector rv = DataClient.RDBCommand("select ist_id,jst_id,name from EMS.EMS.aclinesegment where id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'");
			if(rv.size() > 0 && rv.get(0) != null){
				if(((Vector)rv.get(0)).get(0) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(0)).toString())
						&&!"".equals(((DataUnit)((Vector)rv.get(0)).get(0)).toString()))
					in = ((DataUnit)((Vector)rv.get(0)).get(0)).toString();
				if(((Vector)rv.get(0)).get(1) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(1)).toString())&&
						!"".equals(((DataUnit)((Vector)rv.get(0)).get(1)).toString()))
					out = ((DataUnit)((Vector)rv.get(0)).get(1)).toString();
				if (((Vector)rv.get(0)).get(2) != null&&!"0".equals(((DataUnit)((Vector)rv.get(0)).get(2)).toString())&&
						!"".equals(((DataUnit)((Vector)rv.get(0)).get(2)).toString())){
					this.setRecordDesc(((DataUnit)((Vector)rv.get(0)).get(2)).toString());
				}
			}		
			//首端与给定厂站不一致时交换首末端
			if(!aclnseg_id.equals(in)&&out != null)
			{
				String a=in;
				in=out;
				out=a;
			}
			if(in != null){
				Vector rv1 = DataClient.RDBCommand("select id ,name from ems.ems.aclineend where st_id='"+quoteLiteral(in)+"' and aclnseg_id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'"); 
				if(rv1.size() > 0 && rv1.get(0) != null){
					if(((Vector)rv1.get(0)).get(0) != null)
					this.setRecordname1(((DataUnit)((Vector)rv1.get(0)).get(0)).toString());
					if(((Vector)rv1.get(0)).get(1) != null)
					this.setRecord1Desc(((DataUnit)((Vector)rv1.get(0)).get(1)).toString());
				}
				
			}
			if(out != null){
				Vector rv1 = DataClient.RDBCommand("select id ,name from ems.ems.aclineend where st_id='"+quoteLiteral(out)+"' and aclnseg_id='"+quoteLiteral(keyID.deriveID(null).getKeyID()) +"'"); 
				if(rv1.size() > 0 && rv1.get(0) != null){
					if(((Vector)rv1.get(0)).get(0) != null)
					this.setRecordname2(((DataUnit)((Vector)rv1.get(0)).get(0)).toString());
					if(((Vector)rv1.get(0)).get(1) != null)
					this.setRecord2Desc(((DataUnit)((Vector)rv1.get(0)).get(1)).toString());
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Each update refreshes a description from its record id only when the id is non-blank;
	 * queryDesc may return null, which is then stored.
	 */
	public void updateRecordDesc(){
		if(this.getRecordname()!=null&&this.getRecordname().trim().length()>0){
			this.setRecordDesc(queryDesc(this.getRecordname()));
		}
	}
	public void updateRecord1Desc(){
		if(this.getRecordname1()!=null&&this.getRecordname1().trim().length()>0){
			this.setRecord1Desc(queryDesc(this.getRecordname1()));
		}
	}
	public void updateRecord2Desc(){
		if(this.getRecordname2()!=null&&this.getRecordname2().trim().length()>0){
			this.setRecord2Desc(queryDesc(this.getRecordname2()));
		}
	}
	/**
	 * Reads the name field from the real-time store; returns null when no row comes back or the
	 * read fails.
	 */
	public String queryDesc(String id){
		String desc = null;
		KeyID keyID = new KeyID(id);
		Vector<String> fields  =new Vector<String>();
		fields.add("name");
		try {
			Vector<DataUnit> rv = DataClient.RTDBRead("local,realtime,scada,null", keyID.getTableName(), keyID.deriveID(null).getKeyID(),fields);
			if(rv!=null&&rv.size()!=0){
				desc = rv.get(0).toString();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return desc;
	}
	public String gettablename(){
		return "aclinesegment";
	}
	/**
	 * Doubles every single quote, so a'b becomes a''b; null becomes the text "null" through
	 * String.valueOf.
	 */
	private static String quoteLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	public String getRecordDescr() {
		return recordDescr;
	}
	public void setRecordDescr(String recordDescr) {
		this.recordDescr = recordDescr;
	}
	/**
	 * Also forwards the flag to every status figure in statusBuffer.
	 */
	public void setExistFlag(boolean existFlag)
	{
		this.existFlag = existFlag;
		for (Map.Entry<String,FigStatus> it:statusBuffer.entrySet()){
			FigStatus fs = it.getValue();
			fs.setExistFlag(existFlag);
		}
	}

}
