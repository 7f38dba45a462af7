/*
 * Draws a polyline for a line end and can paint a direction arrow at the midpoint of each segment,
 * on top of the base polyline. It creates connect points on its end nodes through
 * PicKit.createConnectPoint. When a key is dropped on it, it binds to a database record.
 * setDragTargetInfo and setKeyIdInfo fill recordname, then read recordDescr and the voltage type
 * through DataClient real-time and relational reads. toElement writes these values out as an
 * "ACLineEnd" XML element. change refreshes data quality and lets the element parts of the
 * matching visible figure recolor it, handling the voltage part first.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kits.picture.PicKit;

import org.jdom.Element;

import syrilia.dynamic.ArrowDirectAttribute;
import syrilia.dynamic.ArrowDirectInterface;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.VoltageAttribute;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.uiPopupMenu.operation.PopupSource;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

public class FigCircuitryEnd extends FigPolyline implements Serializable,
		Cloneable, DynamicObject,PopupSource,FigTarget,ArrowDirectInterface {

	private String recordname;
	private String equipStName;
	private String recordDescr = null;// 对应的数据库表name域的中文名记录
	/**
	 * Written by toElement as the "switchapp" attribute, "1" for true and "0" for false.
	 */
	private boolean switchApp = true;
	/**
	 * Stays -1 until setDragTargetInfo copies the app ID from the dropped data; written as the
	 * "app" attribute.
	 */
	private int appID = -1;
	/**
	 * paintArrow draws a forward arrow for 1 and a backward arrow for 2; any other value draws no
	 * arrow.
	 */
	private byte arrowDirect = 0;
	
	/**
	 * 用以绘制箭头的数据
	 */
	int[] forwardArrowPointsX = { 0, ArrowDirectAttribute.getArrowSize(), 0 };
	/**
	 * The forward triangle with arrow size s is (0,s/2),(s,0),(0,-s/2), so its tip points along
	 * local +x. s/2 uses integer division, so s=9 gives 4.
	 */
	int[] forwardArrowPointsY = { ArrowDirectAttribute.getArrowSize() / 2, 0,
			-ArrowDirectAttribute.getArrowSize() / 2 };
	private Polygon forwardArrowPolygon = new Polygon(forwardArrowPointsX,
			forwardArrowPointsY, 3);
	/**
	 * The backward triangle is (0,0),(s,s/2),(s,-s/2), so its tip sits at the origin and points
	 * along local -x.
	 */
	int[] backwardArrowPointsX = { 0, ArrowDirectAttribute.getArrowSize(),
			ArrowDirectAttribute.getArrowSize() };
	int[] backwardArrowPointsY = { 0, ArrowDirectAttribute.getArrowSize() / 2,
			-ArrowDirectAttribute.getArrowSize() / 2 };
	private Polygon backwardArrowPolygon = new Polygon(backwardArrowPointsX,
			backwardArrowPointsY, 3);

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
		this.appID = appID;
	}

	public FigCircuitryEnd(long id, float sx, float sy, float ex, float ey,
			Color lineColor, float lineWidth, int lineType,
			OuterLink outerLink) {
		super(id, sx, sy, ex, ey, lineColor, lineWidth, lineType, outerLink);
		this.shapeID = 125;
	}

	/**
	 * The base polyline is painted first so the arrows and the warning are drawn over it.
	 */
	public void paint(Graphics g, float scale) {
		super.paint(g, scale);

		Graphics2D g2d = prepareGraphics2D(g, scale);
		paintArrow(prepareGraphics2DForStroke(g2d));
		paintWarning(g2d);

	}

	/**
	 * 在每段线的中点按方向绘制箭头
	 * 
	 * @param g2d
	 */
	private void paintArrow(Graphics2D g2d) {
		// Each pair of neighbouring nodes gets one arrow, so n nodes give n-1 arrows and fewer
		// than two nodes give none.
		for (int i = 0; i < getNodePoints().size() - 1; i++) {
			// Each segment works on its own copy of the graphics so that its translate and rotate
			// do not add up across segments.
			Graphics2D g = (Graphics2D) g2d.create();
			FloatPoint start = getNodePoints().get(i);
			FloatPoint end = getNodePoints().get(i + 1);
			// The cast applies to the sum before the integer division. For x values 3.6 and 7.2,
			// the sum 10.8 becomes 10, so centerx is 5.
			int centerx = (int) (start.getX() + end.getX()) / 2;
			int centery = (int) (start.getY() + end.getY()) / 2;
			double angle = Algorithm.getAngle(start.getX(), start.getY(), end
					.getX(), end.getY());

			AffineTransform tran = g.getTransform();
			// The translate comes before the rotate so the arrow turns about the segment midpoint
			// rather than the origin.
			tran.translate(centerx, centery);
			// 旋转时使用反向角
			tran.rotate(-angle);
			g.setTransform(tran);
			switch (arrowDirect) {
			case 1:
				drawForwardArrow(g);
				break;
			case 2:
				drawBackwardArrow(g);
				break;
			}
		}
	}
	
	/**
	 * Returns the second-to-last node, or null when the polyline has fewer than two nodes.
	 */
	public FloatPoint getPreLastNodePoint(){
		FloatPoint fld = null;
		if( nodePoints.size() > 1){
			fld = (FloatPoint)nodePoints.get(nodePoints.size() - 2);
		}
		return fld;
	}

	/**
	 * 在尾端节点上创建连接点
	 * 
	 * @param drawPanel
	 */
	public void createCirSEpoint(DrawPanel drawPanel) {
		// Uses the last node and throws when the node list is empty. selectedNodeNumber is set
		// before the call so the value is in place when createConnectPoint runs.
		FloatPoint fld = getNodePoints().get(
				getNodePoints().size() - 1);
		selectedNodeNumber = 1;
		PicKit.createConnectPoint(this, fld, drawPanel);
	}

	/**
	 * 创建连接点，首端为0
	 * 
	 * @param drawPanel
	 */
	public void createCirSEpointFirst(DrawPanel drawPanel) {
		FloatPoint fld = getNodePoints().get(0);
		selectedNodeNumber = 1;//设定该连接点为基本连接点
		PicKit.createConnectPoint(this, fld, drawPanel);
	}

	/**
	 * 创建连接点，尾端为size（即不需要打断上端）
	 * 
	 * @param drawPanel
	 */
	public void createCirSEpointEnd(DrawPanel drawPanel) {
		// Returns early when any connect point already exists, so repeated calls add at most one.
		if (getConnectPointsArrayList().size() != 0 ) return;
		else{
			FloatPoint fld = getNodePoints().get(
					getNodePoints().size() - 1);
			selectedNodeNumber = 1;// 设定尾端为基本连接点
			PicKit.createConnectPoint(this, fld, drawPanel);
		}
	}

	/**
	 * 为断开线段创建第二个连接点
	 * 
	 * @param drawPanel
	 */
	public void createCirSEpointSecond(DrawPanel drawPanel) {
		FloatPoint fld = getNodePoints().get(
				getNodePoints().size() - 1);
		// With more than two nodes the value becomes size-1, for example 3 for four nodes. With
		// exactly two nodes, selectedNodeNumber keeps its previous value.
		if (this.getNodePoints().size() > 2)
			selectedNodeNumber = this.getNodePoints().size() - 1;// 此时连接点变成首尾间的非尾端点
		PicKit.createConnectPoint(this, fld, drawPanel);		
	}

	/**
	 * <p>
	 * 用于创建首尾断开式线段（导入及重做断开式线段）
	 * </p>
	 * <P>
	 * 此线段附有2个连接点，2个连接点的坐标与首尾2点相同，但是无须打断线段。
	 * </P>
	 * 
	 * @param drawPanel
	 */
	public void createCirSEpointWhenOpen(DrawPanel drawPanel) {
		// With no connect points it adds one at the first node and one at the last node. Otherwise
		// it works on copies of both lists, drops the nodes already covered by a connect point,
		// and creates a connect point on each node that is left.
		ArrayList connectPoints = getConnectPointsArrayList();
		if (connectPoints.size() == 0) {
			FloatPoint sfp = getNodePoints().get(0);
			FloatPoint efp = getNodePoints().get(
					getNodePoints().size() - 1);
			selectedNodeNumber = 1;
			PicKit.createConnectPoint(this, sfp, drawPanel);
			if (this.getNodePoints().size() > 2)
				selectedNodeNumber = this.getNodePoints().size() - 1;// 此时连接点变成首尾间的非尾端点
			PicKit.createConnectPoint(this, efp, drawPanel);

		} else {
			List connectPointsList = new ArrayList(connectPoints);
			
			List nodePoints = new ArrayList();
			nodePoints.addAll(getNodePoints());
			// 如果绑定连接点与节点对齐，则忽略绑定连接点
			Iterator it = connectPoints.iterator();
			while (it.hasNext()) {
				FigConnectPoint fig = (FigConnectPoint) it.next();
				for (int i = 0; i < nodePoints.size(); i++) {
					FloatPoint fp = (FloatPoint) nodePoints.get(i);
					// Connect point centers are rounded to two decimals before the exact float
					// comparison with node coordinates. For example, a center x of 7.126 becomes
					// 7.13 and matches a node at 7.13.
					float x = matchFilter(fig.getCenterX());
					float y = matchFilter(fig.getCenterY());
					if (x == fp.getX() && y == fp.getY()) {
						// A matched node gets no new connect point, and its connect point leaves
						// the list of unmatched points.
						nodePoints.remove(i);
						connectPointsList.remove(fig);
					}
				}
			}
			
			// 未对齐的连接点各自去掉距离最近的节点
			if (connectPointsList.size() == 0) {				
			}else {
				Iterator it1 = connectPointsList.iterator();
				while (it1.hasNext()) {
					FigConnectPoint fig = (FigConnectPoint) it1.next();
					FloatPoint min = null;
					float diffValue = 0f;
					// Nearness is measured as |dx|+|dy|. For a center (5,5), node (0,0) scores 10
					// and node (6,8) scores 4, so (6,8) is removed. On a tie the earlier node
					// stays chosen because the comparison is strict.
					for (int i = 0; i < nodePoints.size(); i++) {
						FloatPoint fp = (FloatPoint) nodePoints.get(i);
						if (fp == null)
							continue;
						if (min == null ) {
							min = fp;
							float difx = (fig.getCenterX() - fp.getX());
							float dify = (fig.getCenterY() - fp.getY());
							if (difx < 0) difx = -difx;
							if (dify < 0) dify = -dify;
							diffValue = difx + dify;
						} else {
							float difx = (fig.getCenterX() - fp.getX());
							float dify = (fig.getCenterY() - fp.getY());
							if (difx < 0) difx = -difx;
							if (dify < 0) dify = -dify;
							if (diffValue > (difx + dify)) {
								min = fp;
								diffValue = difx + dify;
							}
						}
					}
					nodePoints.remove(min);
					
				}
			}

			Iterator iter = nodePoints.iterator();
			while (iter.hasNext()) {
				FloatPoint fp = (FloatPoint) iter.next();
				PicKit.createConnectPoint(this, fp, drawPanel);
			}

		}
	}


	/**
	 * new BigDecimal(float) takes the exact binary value, which is then rounded half-up to two
	 * decimals and converted back to float.
	 */
	private float matchFilter(float value) {
		BigDecimal result = new BigDecimal(value).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		return result.floatValue();
	}

	private void drawForwardArrow(Graphics2D g2d) {
		g2d.fillPolygon(forwardArrowPolygon);
	}

	private void drawBackwardArrow(Graphics2D g2d) {
		g2d.fillPolygon(backwardArrowPolygon);
	}

	/**
	 * Fires a "recordname" change with the old and new values so listeners see the rebinding.
	 */
	public void setRecordname(String recordname) {
		String oldValue = this.recordname;
		this.recordname = recordname;
		firePropertyChange("recordname", oldValue, recordname);

	}

	public String getRecordname() {
		return this.recordname;
	}

	public byte getArrowDirect() {
		return arrowDirect;
	}

	@Override
	public void setArrowDirect(byte direct) {
		this.arrowDirect = direct;

	}

	/**
	 * Sets data quality first, then recolors only the visible element whose id equals this
	 * figure's id.
	 */
	public void change(DBlinkage dassist, syrilia.browser.view.DrawPanel draw) {
		setDataQuality(dassist.checkDataIsRight());
		// 遍历所有可见的图元
		for (FigElement fige : draw.getManager().getAllVisibledFigElements()) {
			if (fige.getId() == this.getId()) {
				Vector elementParts = fige.getElementPart();
				// Sorts the element's own Vector in place, so its parts must be mutually
				// comparable. Parts with equal priority end up next to each other.
				Collections.sort(elementParts);
				ElementPartBase point = null;
				// 开始查找颜色部件，先填充颜色，以便于其他部件能参考颜色值
				for (Iterator iterator = elementParts.iterator(); iterator
						.hasNext();) {
					ElementPartBase base = (ElementPartBase) iterator.next();
					if (base instanceof VoltageAttribute) {
						VoltageAttribute v_base = (VoltageAttribute) base;
						v_base.setVoltageInfo(dassist, this, draw);
						break;
					}
				}
				// 开始通知图元各部件进行图元变化
				for (Iterator iterator = elementParts.iterator(); iterator
						.hasNext();) {
					ElementPartBase base = (ElementPartBase) iterator.next();
					// A part is applied if it is the first part, or the previous part left its
					// color null, or it shares the previous part's priority, or the stroke and
					// fill colors (or both blink colors while blinking) come from the voltage
					// color. The first part that fits none of these ends the loop, and every later
					// part is skipped.
					if (point == null
							|| point.isColorNull()
							|| point.getPriority() == base.getPriority()
							|| (!isBlink()
									&& getStrokeWhichColor() == StaticFinals.VOLTAGE_COLOR && getFillWhichColor() == StaticFinals.VOLTAGE_COLOR)
							|| (isBlink()
									&& getBlinkUpWhichColor() == StaticFinals.VOLTAGE_COLOR && getBlinkDownWhichColor() == StaticFinals.VOLTAGE_COLOR)) {
						base.change(dassist, this, draw);
						point = base;
					} else
						break;
				}
			}
		}
	}

	/**
	 * Renames the base element to "ACLineEnd". The keyid and link attributes are written only when
	 * present, and voltype comes from the value setDragTargetInfo stored.
	 */
	public Element toElement( DrawPanel plist) {

		Element element = super.toElement( plist);

		element.setName("ACLineEnd");
		if (getRecordname() != null) {
			element.setAttribute("keyid", this.getRecordname());
		}

		element.setAttribute("voltype", Integer.toString(get__voltage()));
		element.setAttribute("name", Math.random() + "");
		element.setAttribute("volt", "kv500");
		element.setAttribute("switchapp", isSwitchApp() ? "1" : "0");
		element.setAttribute("app", getAppID() + "");
		if( getProperties( ) != null )
		{
			if( getProperties( ).get( "link" ) != null )
			{
				element.setAttribute( "link", (String)getProperties( ).get( "link" ) );	
			}
		}		
		return element;

	}

	/**
	 * Accepts a drop only when the key's table ID is 414 or 415.
	 */
	public boolean checkDragSourceAndTarget(KeyIDData info) {
		boolean judge = false;

		short cntTableId = info.getKeyID().getTableID();
		if (cntTableId == 414 || cntTableId == 415) {
			judge = true;

		}
		return judge;
	}

	/**
	 * For table 415 the record name is the dropped key derived with "p". For table 414 it is
	 * looked up through the aclineend table. Other tables leave the record name unchanged.
	 */
	public void setDragTargetInfo(KeyIDData info) {

		setAppID(info.getAppID());
		short __cntTableID = info.getKeyID().getTableID();
		if (__cntTableID == 415) {

			this.setRecordname(info.getKeyID().deriveID("p").getKeyID());

		}
		// 由线段记录查找对应的线端记录
		if (__cntTableID == 414) {

			String wirkeyid = null;
			String st_id = null;
			String aclnefield = "ist_id";
			Vector con = new Vector();
			con.add(aclnefield);
			String table = "aclineend";
			String wireseg = null;
			try {
				KeyID wireseg_keyid = new KeyID(info.getKeyID().getKeyID());
				String localhost = "local,realtime,scada,null";
				wireseg = wireseg_keyid.getKeyID();

				String cntTableName = wireseg_keyid.getTableName();				
				String __id = wireseg_keyid.deriveID(null).getKeyID();
				

				// First read: the ist_id field of the dropped record. Second read: the id of the
				// aclineend row whose st_id and aclnseg_id equal that value and the dropped key.
				// Any exception is printed and leaves the record name as it was.
				Vector atts = DataClient.RTDBRead(localhost, cntTableName,
						__id, con);
				st_id = ((DataUnit) atts.get(0)).toString();

				String keyvalue = "id";
				con.clear();
				con.add(keyvalue);
				Vector condition = new Vector();
				condition.add("st_id");
				condition.add("aclnseg_id");
				Vector conditionTag = new Vector();
				conditionTag.add(st_id);
				conditionTag.add(wireseg);

				Vector res = DataClient
						.RTDBRead(localhost, table, con, condition,conditionTag);
				Vector tmp = (Vector) res.get(0);
				wirkeyid = ((DataUnit) tmp.get(0)).toString();
				wirkeyid = new KeyID(wirkeyid).deriveID("p").getKeyID();
				this.setRecordname(wirkeyid);

			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The name lookup uses a key rebuilt from the table ID, a zero, and the record ID.
		// recordDescr is set only when the read returns at least one value.
		if (getRecordname() != null && !getRecordname().equals("")) {
			KeyID keyid_ae = new KeyID(getRecordname());
			Vector fields = new Vector();
			fields.add("name");
			try {
				Vector vec = DataClient.RTDBRead("realtime,scada,null",
						keyid_ae.getTableName(), (new KeyID(keyid_ae
								.getTableID(), (short) 0, keyid_ae
								.getRecordID())).getKeyID(), fields);
				if (vec != null && vec.size() != 0) {
					this.setRecordDescr(vec.get(0).toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		// 电压等级
		String tname = info.getKeyID().getTableName();
		String id = info.getKeyID().deriveID(null).getKeyID();
		// Joins the dropped record to the base voltage table through bv_id. The nominal voltage is
		// truncated to int, so 10.5 becomes 10. Any failure is printed and the voltage is left
		// unchanged.
		String cs_voltage = "select a.nomvol from EMS.EMS.BASEVOLTAGE a,EMS.EMS."
				+ tname + " b where b.id = " + sqlLiteral(id) + " and b.bv_id=a.id";
		try {
			Vector vphy = DataClient.RDBCommand(cs_voltage);
			Vector vector = (Vector) vphy.get(0);
			DataUnit unit = (DataUnit)vector.get(0);
			int voltype = (int) unit.getDoubleData();
			set__voltage(voltype);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * A null or empty key only sets recordname. Otherwise the name is read from the table of the
	 * key derived with null, and recordDescr is set only when the first row's first column is
	 * non-null.
	 */
	public void setKeyIdInfo(String keyid) {
		setRecordname(keyid);
		if (getRecordname() != null && !getRecordname().equals("")) {
			KeyID keyId = new KeyID(getRecordname());
			if (getRecordname() != null && !getRecordname().equals("")) {
				// 不用传入轨迹点的连接点keyid，故另获取Acline表的keyid
				keyId = keyId.deriveID(null);
				String cntTableName = keyId.getTableName();
				String sql = "select name from EMS.EMS." + cntTableName
						+ " where id=" + sqlLiteral(keyId.getKeyID());
				try {
					Vector objectsEx = DataClient.RDBCommand(sql);
					if (objectsEx.size() > 0 && objectsEx.get(0) != null
							&& ((Vector) objectsEx.get(0)).get(0) != null)
						setRecordDescr(((DataUnit) ((Vector) objectsEx.get(0))
								.get(0)).toString());
				} catch (MidLayerAccessException e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Null becomes unquoted NULL. Otherwise each single quote is doubled and the value is wrapped
	 * in quotes, so ab'c becomes 'ab''c'.
	 */
	private static String sqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	public String getEquipStName() {
		return this.equipStName;
	}

	public void setEquipStName(String equipStName) {
		this.equipStName = equipStName;
	}

	/**
	 * Names the same aclineend table that setDragTargetInfo searches for table-414 drops.
	 */
	public String gettablename() {
		return "aclineend";
	}

	public String getRecordDescr() {
		return recordDescr;
	}

	/**
	 * Fires a "recordDescr" change with the old and new values.
	 */
	public void setRecordDescr(String recordDescr) {
		String oldValue = this.recordDescr;
		this.recordDescr = recordDescr;
		firePropertyChange("recordDescr", oldValue, recordDescr);
	}

	public boolean isSelectOn(float logicalX, float logicalY, float tolerance) {
		return super.isSelectOn(logicalX, logicalY, tolerance);
	}

}
