/*
 * Parses a bay symbol element. Each child element can set the symbol's width and height, and each
 * grandchild becomes a GConnectLine or the G shape matching its tag, with unmatched tags becoming
 * GIcon. genPic sizes the panel, generates every shape and records shape id to figure id in
 * BayRobotTool. newCreateConnectLine then resolves both ends of every connect line against that
 * registry, creating link ovals and connect points where needed, and draws the line. Shapes must
 * be registered before lines are resolved. Lines also register themselves, and any oval made for a
 * line-to-line end, so that later lines can attach to them.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.BayRobotTool;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.tools.ParserTool;

/*<g type="10protection1" group_type="1" w="50" h="40" >
<ConnectLine>
<Point X="10" Y="40"/>
<Point X="10" Y="15"/>
</ConnectLine>
<ConnectLine>
<Point X="40" Y="40"/>
<Point X="40" Y="23"/>
</ConnectLine>
<ConnectLine>
<Point X="10" Y="15"/>
<Point X="12" Y="15"/>
</ConnectLine>
<ConnectLine>
<Point X="12" Y="15"/>
<Point X="12" Y="7"/>
</ConnectLine>
<ConnectLine>
<Point X="12" Y="15"/>
<Point X="40" Y="15"/>
</ConnectLine>
<ConnectLine>
<Point X="40" Y="15"/>
<Point X="40" Y="23"/>
</ConnectLine>
<Text devref="1" xx="" yy="28" bold="3" style="1" ahref="F@on" font="宋体" align="0" width="22" height="12" rotate="3" color="-1">
<Text_Content><![CDATA[AC1300]]></Text_Content>
</Text>
<rect id="frame" x="0" y="0" w="50" h="40" rx="0" ry="0" rotate="0" thick="3" opacity="0" bordorcolor="8323072" fillbrushcolor="12615680" bordorthick="1"/>
<icon devref="1" xx="0" yy="7" bold="0" style="0" x="0" y="0" z="7" ahref="" width="22" height="9" color="-16711936" keyidset="13001:13002:13003:13004:13005:13006:13007:13008:13009:13010:13011:13012:13013:13014:13015:13016:13017:13018:13019" devgroup="10:255:5:50:60:70:80:90:100:110:120"/>

</g>
*/
public class GBaySymbol extends GBasicShape
{	
	//符号种指定的子间隔类型
	private String subSetName = null;
	/**
	 * Set to the element's id by the constructor.
	 */
	private String localName = null;
	
	//一个符号中，所有的连接线
	private ArrayList connectLines = new ArrayList();
	
	//key: shapeId, value: shape list
	private HashMap layer_shapes = new HashMap();
	private HashMap layer_figs = new HashMap();
	/**
	 * Holds group_type under the key "group_type" when the element has that attribute.
	 */
	private HashMap bay_infos = new HashMap();
	
	public void setLocalName(String devRef)
	{
		this.localName = devRef;
	}
	public void setSubSetName(String subSetName)
	{
		this.subSetName = subSetName;
	}
	public String getLocalName()
	{
		return localName;
	}
	public String getSubSetName()
	{
		return subSetName;
	}
	/**
	 * Returns the live list, so callers that add to it change what newCreateConnectLine draws.
	 */
	public ArrayList<GConnectLine> getConnectLines()
	{
		return connectLines;
	}
	
	public GBaySymbol(Element bayTypeGElement)
	{
		super(bayTypeGElement);
		
		this.setLocalName(this.getId());
		
		String devRef = bayTypeGElement.getAttributeValue("type");
		String group_type = bayTypeGElement.getAttributeValue("group_type");
		if(devRef != null)
		{
			this.setSubSetName(devRef);
		}
		if(group_type != null)
		{
			bay_infos.put("group_type", group_type);
		}
		
		// Children are read in order, and any child with w or h overwrites the size, so the last
		// one wins. For example, a child like the g above sets the width to 50 and the height to
		// 40.
		int eleCount = ParserTool.getSubElementCount(bayTypeGElement);
		for(int i=0;i<eleCount;i++)
		{
			Element eleTmp = ParserTool.getElement(bayTypeGElement, i);
			
			String tmpStr = eleTmp.getAttributeValue("w");
			if(tmpStr!=null)
			{	
				this.setWidth( Float.parseFloat(tmpStr) );
			}	
			
			tmpStr = eleTmp.getAttributeValue("h");
			if(tmpStr!=null)
			{	
				this.setHeight( Float.parseFloat(tmpStr) );
			}

			String shapeId = eleTmp.getAttributeValue("id");
			// Children without an id share the key "null", so each such child replaces the list
			// stored for the earlier one.
			if(shapeId == null)
				shapeId = "null";
			
			ArrayList list = new ArrayList();
		    layer_shapes.put(shapeId, list);
			
			int faithCount = ParserTool.getSubElementCount(eleTmp);
			// Grandchild tags are matched without regard to case; connect lines go to connectLines
			// and every other kind goes to the basic shape list.
			for(int j=0;j<faithCount;j++)
			{
				Element faithTmp = ParserTool.getElement(eleTmp, j);
				
				if( faithTmp.getName().equalsIgnoreCase("ConnectLine") )
				{
					GConnectLine gBasicTmp = new GConnectLine( faithTmp );
					addConnectLine( gBasicTmp );
				}
				else if( faithTmp.getName().equalsIgnoreCase("Text") )
				{
					GDText gBasicTmp = new GDText( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("rect") )
				{
					GRect gBasicTmp = new GRect( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("line") )
				{
					GLine gBasicTmp = new GLine( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("roundrect") )
				{
					GRoundRect gBasicTmp = new GRoundRect( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("diamond") )
				{
					GDiamond gBasicTmp = new GDiamond( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("triangle") )
				{
					GTriangle gBasicTmp = new GTriangle( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("ellipse") )
				{
					GEllipse gBasicTmp = new GEllipse( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("polyline") )
				{
					GPolyline gBasicTmp = new GPolyline( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("polygon") )
				{
					GPolygon gBasicTmp = new GPolygon( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("arc") )
				{
					GArc gBasicTmp = new GArc( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("arcsection") )
				{
					GArcSection gBasicTmp = new GArcSection( faithTmp );
					addBasicShape( gBasicTmp );
				}else if( faithTmp.getName().equalsIgnoreCase("image") )
				{
					GImage gBasicTmp = new GImage( faithTmp );
					addBasicShape( gBasicTmp );
				}
				else
				{
					// Any tag not matched above, such as the icon element in the sample, is parsed
					// as a GIcon.
					GIcon gBasicTmp = new GIcon( faithTmp );
					addBasicShape( gBasicTmp );
				}
			}
		}
	}
	
	public Fig genPic(DrawPanel panel)
	{
		// Shapes are generated in list order and registered. Only then are connect lines drawn,
		// because their ends look up figures by shape id in BayRobotTool. The method returns null
		// because all output goes onto the panel.
		PicRobot.setPicSize(panel, this.getWidth(), this.getHeight());
		for(int i=0;i< this.getGbasicShapes().size();i++)
		{
			GBasicShape gBasicTmp = this.getGbasicShapes().get(i);
			//如果是图标,会关联进行很多操作
			if(gBasicTmp instanceof GIcon)
			{
				Fig figTmp = ((GIcon)gBasicTmp).genPic(panel);
				// The registry maps the shape's id to the figure id as a string; connect line ends
				// that name this shape resolve through it.
				BayRobotTool.addFig(gBasicTmp.getId(), ""+gBasicTmp.getPicbrowserID());
			}else//其他图元
			{
				Fig figTmp = gBasicTmp.genPic(panel);
				BayRobotTool.addFig(gBasicTmp.getId(), ""+gBasicTmp.getPicbrowserID());
			}
		}
		
		//画连接点，连接线
		this.newCreateConnectLine(panel);
		
		return null;
	}
	/**
	 * 画连接点，连接线
	 */
	private void newCreateConnectLine(DrawPanel panel) {
		for (int i = 0; i < connectLines.size(); i++) {
			GConnectLine connTmp = (GConnectLine) connectLines.get(i);
			Fig figPrimStart = null;
			FigConnectPoint figConnStart = null;
			Fig figPrimEnd = null;
			FigConnectPoint figConnEnd = null;
			
			ArrayList startConArr = connTmp.getLinkStart();
			// With no recorded start link, the line starts at a new link oval placed at its first
			// point, with its own connect point.
			if (startConArr.size() == 0) {
				// 自己创建连接点
				Fig figLinkPrimTmp = PicRobot
						.create_LinkOval(panel, connTmp.getFirstPoint().getX(), connTmp
								.getFirstPoint().getY(), new SVGExchangeAttribute());
				FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(figLinkPrimTmp, connTmp
						.getFirstPoint(), panel, new SVGExchangeAttribute());
				figPrimStart = figLinkPrimTmp;
				figConnStart = coneTmp;
			} else {
				// Only the first recorded link is used; it holds the connect point index code at
				// position 0 and the target figure name at position 1.
				ArrayList connectTmp = (ArrayList) startConArr.get(0);
				String indexCodeInPrim = (String) connectTmp.get(0);
				String figName = (String) connectTmp.get(1);
				if (!connTmp.connectToLine(0)) {
					Fig figPrimTmp = BayRobotTool
							.getFig(figName);
					// A non-icon target first gets a new connect point at the line's first point,
					// which the search below replaces when one of its points has a matching index
					// code. An icon is only matched by that search, so with no match the start
					// stays null and the line is not drawn.
					if(!(figPrimTmp instanceof FigIcon)){
						FigConnectPoint connTmp_tmp =PicRobot.create_ConnectPoint(figPrimTmp, connTmp.getFirstPoint(), panel, new SVGExchangeAttribute());
						figConnStart = connTmp_tmp;//创建连接点
					}
					figPrimStart = figPrimTmp;
					ArrayList pointList = figPrimTmp.getConnectPointsArrayList();
					for (int p = 0; p < pointList.size(); p++) {
						FigConnectPoint figConn = (FigConnectPoint) pointList.get(p);
						if ((figConn.getIndexCodeInPrim() + "").equals(indexCodeInPrim)) {
							figConnStart = figConn;
							break;
						}
					}
				} else {
					// The start is attached to another line. If no figure is registered under that
					// name yet, an oval is created and registered under the name, so a later line
					// ending at the same place finds it.
					Fig figPrimTmp = BayRobotTool
							.getFig(connTmp.getNameStart());
					// 如果连接到的是连接线
					if (figPrimTmp == null) {
						l: if (true) {
							Fig figLinkPrimTmp = PicRobot.create_LinkOval(panel,
									connTmp.getFirstPoint().getX(), connTmp
											.getFirstPoint().getY(),
									new SVGExchangeAttribute());
							FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(
									figLinkPrimTmp, connTmp.getFirstPoint(), panel,
									new SVGExchangeAttribute());
							figPrimStart = figLinkPrimTmp;
							figConnStart = coneTmp;
							BayRobotTool.addFig(connTmp.getNameStart(),
									figLinkPrimTmp.getId() + "");
							break l;
						}
					} else {
						// A registered target gets a new connect point at the line's first point.
						FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(figPrimTmp,
								connTmp.getFirstPoint(), panel, new SVGExchangeAttribute());
						figPrimStart = figPrimTmp;
						figConnStart = coneTmp;
					}
				}
			}
			// 处理第二个点的连接情况
			ArrayList endConArr = connTmp.getLinkEnd();
			// The end is resolved like the start, but uses the last point and connectToLine(1).
			if (endConArr.size() == 0) {
				// 自己创建连接点
				Fig figLinkPrimTmp = PicRobot
						.create_LinkOval(panel, connTmp.getLastPoint().getX(), connTmp
								.getLastPoint().getY(), new SVGExchangeAttribute());
				FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(figLinkPrimTmp, connTmp
						.getLastPoint(), panel, new SVGExchangeAttribute());
				figPrimEnd = figLinkPrimTmp;
				figConnEnd = coneTmp;
			} else {
				ArrayList connectTmp = (ArrayList) endConArr.get(0);
				String indexCodeInPrim = (String) connectTmp.get(0);
				String figName = (String) connectTmp.get(1);
				if (!connTmp.connectToLine(1)) {
					Fig figPrimTmp = BayRobotTool
							.getFig(figName);
					if(!(figPrimTmp instanceof FigIcon)){
						FigConnectPoint connTmp_tmp =PicRobot.create_ConnectPoint(figPrimTmp, connTmp.getLastPoint(), panel, new SVGExchangeAttribute());
						figConnEnd = connTmp_tmp;//创建连接点
					}
					figPrimEnd = figPrimTmp;
					ArrayList pointList = figPrimTmp.getConnectPointsArrayList();
					for (int p = 0; p < pointList.size(); p++) {
						FigConnectPoint figConn =(FigConnectPoint) pointList.get(p);
						if ((figConn.getIndexCodeInPrim() + "").equals(indexCodeInPrim)) {
							figConnEnd = figConn;
							break;
						}
					}
				} else {
					Fig figPrimTmp = BayRobotTool
							.getFig(connTmp.getNameEnd());
					// 如果连接到的是连接线
					if (figPrimTmp == null) {
							Fig figLinkPrimTmp = PicRobot.create_LinkOval(panel,
									connTmp.getLastPoint().getX(), connTmp
											.getLastPoint().getY(),
									new SVGExchangeAttribute());
							FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(
									figLinkPrimTmp, connTmp.getLastPoint(), panel,
									new SVGExchangeAttribute());
							figPrimEnd = figLinkPrimTmp;
							figConnEnd = coneTmp;
							BayRobotTool.addFig(connTmp.getNameEnd(), figLinkPrimTmp
									.getId()
									+ "");
					} else {
						FigConnectPoint coneTmp = PicRobot.create_ConnectPoint(figPrimTmp,
								connTmp.getLastPoint(), panel, new SVGExchangeAttribute());
						figPrimEnd = figPrimTmp;
						figConnEnd = coneTmp;
					}
				}
			}
			
			// Style and width come from the connect line, while z comes from the whole symbol.
			SVGExchangeAttribute attribute = new SVGExchangeAttribute();
			attribute.setLineStyle(connTmp.getLineStyle());
			attribute.setLineWidth(connTmp.getStrokeWidth());
			attribute.setWriteDbType(connTmp.getWriteDBType());
			
			attribute.setZ( this.getZ() );
			
			// The finished line is named and registered under its own id, so lines handled later
			// can attach to it.
			if(figConnStart != null && figConnEnd != null)
			{
				Fig con = PicRobotMethod.create_ConnectLine(panel, figConnStart, figConnEnd,
						connTmp.getPoints(), attribute);
				con.setFigName(connTmp.getId());
				BayRobotTool.addFig(connTmp.getId(), con.getId() + "");
				
			}
		}
	}
	
	public void addConnectLine( GConnectLine conUse )
	{
		connectLines.add( conUse );
	}
	public HashMap getBay_infos() {
		return bay_infos;
	}
	public void setBay_infos(HashMap bay_infos) {
		this.bay_infos = bay_infos;
	}
}
