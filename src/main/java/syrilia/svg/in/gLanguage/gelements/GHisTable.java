/*
 * Reads a history-table element from a parsed XML document and turns it into a drawable panel. The
 * constructor joins nine start-time attributes and nine end-time attributes into comma-separated
 * strings and converts each to milliseconds through RelativeTimeConverter. It then reads the
 * optional display attributes, keeping each default when an attribute is absent, and passes every
 * child element to parseFieldElement. Children with content create column attributes. Empty
 * children fill in the data binding of an already created column with the same display name, so a
 * column's display child must come earlier in the document. genPic copies all of this state into
 * an ObjectProperties bag and attaches it to a new FigPanel.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.IDTool;
import agency.message.base.KeyID;

import dbtable.histable.HisTableColumnAttribute;

import java.awt.Color;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import kd.dbmmi.database.RelativeTimeConverter;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.tools.ParserTool;

import support.ObjectProperties;

/**
 * <p>描述: 解析,历史值表格</p>
 */

public class GHisTable extends GBasicShape{

	/**
	 * Holds milliseconds, because the converter's result is multiplied by 1000 before being passed
	 * to Date.
	 */
	private long startTime;                                     //起始时间
	private long endTime;                                        //终止时间
	/**
	 * Taken from the attribute without any unit conversion and left at 0 when the attribute is
	 * absent.
	 */
	private int interval;                                        //时间间隔
	private int rowHeight = 20;                                       //行高
	private boolean showIndex = false;                               //显示索引
	private boolean sortByDateAscend = true;                          //按时间的排序方式
	private boolean autoRefresh = true;                               //是否自动刷新
	private boolean showColName = true;                               //显示列名
	/**
	 * A cycle attribute is multiplied by 1000, so "5" gives 5000. Without the attribute, this
	 * default of 100 is used as it stands.
	 */
	private int cycle = 100;                                     //更新周期
	private Color backGroundColor;                              //背景颜色
	private boolean showGrid = true;                                  //显示网格
	private Color headFontColor;                                //列头字体颜色
	private Color headBackGroundColor;                          //列头背景颜色
	/**
	 * Stays 0 when the HisTableHeadHeight attribute is absent.
	 */
	private int headHeight;                                      //列头高度
	private boolean showStatus = false;                               //显示状态
	private boolean showValue = false;                                //显示值

	private int colNum = -1;

	/**
	 * Holds one entry per display child, in document order. The empty binding children fill these
	 * entries in place, and genPic hands the list to the panel.
	 */
	private Vector<HisTableColumnAttribute> columnAttributes = new Vector<HisTableColumnAttribute>();  //列属性

	public GHisTable() {
	}

	/**
	 *
	 * @param element Element
	 */
	public GHisTable(Element element){
		super(element);

		// The parts are joined in the fixed order type, year, month, day, week, weekday, hour,
		// minute, second. A missing attribute is appended as the text "null", because StringBuffer
		// appends a null String that way.
		StringBuffer timeStr = new StringBuffer();
		timeStr.append(element.getAttributeValue("StartTimeType"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeYear"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeMonth"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeDay"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeWeek"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeWeekday"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeHour"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeMinute"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("StartTimeSecond"));

		startTime = RelativeTimeConverter.convertTime(timeStr.toString()) * 1000L;
		System.out.println("起始时间：" + new Date(startTime));

		// Clears the buffer so that it can be reused for the end-time parts.
		timeStr.delete(0, timeStr.length());
		timeStr.append(element.getAttributeValue("EndTimeType"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeYear"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeMonth"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeDay"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeWeek"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeWeekday"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeHour"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeMinute"));
		timeStr.append(",");
		timeStr.append(element.getAttributeValue("EndTimeSecond"));

		endTime = RelativeTimeConverter.convertTime(timeStr.toString()) * 1000L;
		System.out.println("终止时间：" + new Date(endTime));

        // 避免xml文件中没有相关属性时报空指针
        String value = element.getAttributeValue("rowheight");
        // A present but non-numeric value makes Integer.parseInt throw, which aborts construction.
        if(null!=value) rowHeight = (Integer.parseInt(value));
        value = element.getAttributeValue("showindex");
        // Each flag becomes true only for exactly "1". Any other present value, such as "true",
        // sets it to false.
        if(null!=value) showIndex = (value.equals("1"));
        value = element.getAttributeValue("Interval");
        if(null!=value) interval = (Integer.parseInt(value));
        value = element.getAttributeValue("SortByDateAsend");
        if(null!=value) sortByDateAscend = (value.equals("1"));
        value = element.getAttributeValue("HisTableHeadHeight");
        if(null!=value) headHeight = (Integer.parseInt(value));

        value = element.getAttributeValue("autorefresh");
        if(null!=value) autoRefresh = (value.equals("1"));
        value = element.getAttributeValue("showcolName");
        if(null!=value) showColName = (value.equals("1"));
        value = element.getAttributeValue("cycle");
        if(null!=value) cycle = (1000 * Integer.parseInt(value));
        value = element.getAttributeValue("bgc");
	    if(null!=value) backGroundColor = GConvertFromStr.convertColor(value);
        //gridFlag
        value = element.getAttributeValue("gridflag");
        if(null!=value) showGrid = (value.equals("1"));
        value = element.getAttributeValue("headstroke");
	    if(null!=value) headFontColor = GConvertFromStr.convertColor(value);
        value = element.getAttributeValue("headbgc");
        if(null!=value) headBackGroundColor = GConvertFromStr.convertColor(value);
        value = element.getAttributeValue("StatusShowFlag");
        if(null!=value) showStatus = (value.equals("1"));
        value = element.getAttributeValue("ValueShowFlag");
        if(null!=value) showValue = (value.equals("1"));

		Element eltCurve;
		// Children are visited in document order, and the attribute returned for each one is
		// discarded. The order matters because a binding child only finds columns already added by
		// earlier display children.
		int subNum = ParserTool.getSubElementCount(element);
		for (int i = 0; i < subNum; i++) {
			eltCurve = ParserTool.getElement(element, i);
			this.parseFieldElement(eltCurve);
		}

		// 不显示状态时去掉状态列
		for(int i = columnAttributes.size() - 1; i >= 0; i--){
			// Iterating from the end keeps indices that are not yet visited unchanged after
			// remove. The match is on the exact display name.
			if((columnAttributes.get(i)).getDisplayName().equals("状态") && !showStatus){
				columnAttributes.remove(i);
			}
		}
	}

    /**
     * An element with no content is treated as a binding for an existing column. Any other element
     * defines a new column. If no column matches, a fresh, unattached attribute is returned.
     */
    private HisTableColumnAttribute parseFieldElement(Element element) {
    String s = null;
    int value;
    HisTableColumnAttribute attri = new HisTableColumnAttribute();

    short id;
    KeyID keyid;
    String valueColName;

    if (element.getContentSize() == 0) {
      //设置显示属性,需要取得colname,然后与gelement中的已经组好的属性进行比较,赋值
      valueColName = element.getAttributeValue("ValueColName");
      // Every column whose display name matches is updated, not only the first. A missing
      // ValueColName never matches, so nothing is changed.
      for (int i = 0; i < columnAttributes.size(); i++) {
        if ( (columnAttributes.get(i)).getDisplayName().equals(valueColName)) {
          attri = (columnAttributes.get(i));
          s = element.getAttributeValue("ColumnID");
          // ColumnID is required here: a missing value or one outside the short range makes
          // parseShort throw.
          id = Short.parseShort(s);
          attri.setColumnID(id);
          attri.setConfID(element.getAttributeValue("ConfID"));
          attri.setStatusColName(element.getAttributeValue("StatusColName"));
          attri.setValueColName(valueColName);
          // 获取颜色信息
          Color tempColor = null;
          // Colors are single packed RGB integers, so "16711680" (0xFF0000) gives red 255. An
          // absent attribute stores null, which replaces any earlier color.
          s = element.getAttributeValue("ValueFontColor");
          if (s != null) {
            value = Integer.parseInt(s);
            tempColor = new Color(value);
          }
          attri.setValueFontColor(tempColor);

          tempColor = null;
          s = element.getAttributeValue("ValueBackColor");
          if (s != null) {
            value = Integer.parseInt(s);
            tempColor = new Color(value);
          }
          attri.setValueBackColor(tempColor);

          tempColor = null;
          s = element.getAttributeValue("StatusFontColor");
          if (s != null) {
            value = Integer.parseInt(s);
            tempColor = new Color(value);
          }
          attri.setStatusFontColor(tempColor);

          tempColor = null;
          s = element.getAttributeValue("StatusBackColor");
          if (s != null) {
            value = Integer.parseInt(s);
            tempColor = new Color(value);
          }
          attri.setStatusBackColor(tempColor);

          // The column's key is derived from the KeyID attribute. IDTool supplies the attribute
          // name, looked up from the column id and the table id of that KeyID.
          keyid = new KeyID(element.getAttributeValue("KeyID"));
          short columnid = id;
          short colid1 = columnid;
          int tableid = keyid.getTableID();
          String attrname = IDTool.getAttrName(colid1, tableid);
          attri.setKeyid(keyid.deriveID(attrname));
        }
      }
    }
    else {
      //初始化整个对象,然后将值赋给columnAttributes;
      attri = this.parseDisplayElement(element);
      // Only elements that have content add a column, so the list order follows the order of the
      // display children.
      columnAttributes.add(attri);
    }
    return attri;
  }

    //gelement中的组属性在这儿就组了.
    private HisTableColumnAttribute parseDisplayElement(Element element) {
	Element eltCol;
	HisTableColumnAttribute attri = new HisTableColumnAttribute();
	String temp;
	// Both the Display child and its align attribute are required: getChild returns null when
	// Display is missing, and parseInt throws on a missing align. A negative align keeps the
	// attribute's own default.
	eltCol = element.getChild("Display");
	attri.setDisplayName(eltCol.getAttributeValue("showname"));
	int align = Integer.parseInt(eltCol.getAttributeValue("align"));
	if(align>-1){
	  attri.setAlign(align);
    }

	// The width, pattern and type attributes are optional and are set only when present.
	temp = eltCol.getAttributeValue("columnwidth");
	if(null!=temp) attri.setColumnWidth(Integer.parseInt(temp));
	temp = eltCol.getAttributeValue("pattern");
	if(null!=temp) attri.setPattern(temp);
	temp = eltCol.getAttributeValue("type");
	if(null!=temp) attri.setType(Integer.parseInt(temp));
	return attri;
    }

	// "r,g,b" 形式的字符串转换为颜色
	private Color convertStringToColor(String colorString){
		StringTokenizer st = new StringTokenizer(colorString, ",");
		int rgb[] = new int[3];
		for (int i = 0; i < rgb.length && st.hasMoreTokens(); i++)
		  rgb[i] = Integer.parseInt(st.nextToken());
		return new Color(rgb[0], rgb[1], rgb[2]);
	 }

	/**
	 *
	 * @param dp DrawPanel
	 * @return Fig
	 */
	@Override
	public Fig genPic(DrawPanel dp) {
		// Stored coordinates are divided by 100, so an x of 12345 becomes 123.45 panel units.
		float x = this.getX()/100f;
		float y = this.getY()/100f;
		float width = this.getWidth()/100f;
		float height = this.getHeight()/100f;
		SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute();
        svgExchangeAttribute.setZ(this.getZ());
		// Only the z order is carried into the exchange attributes for this panel.
		FigPanel figpanel  = PicRobot.create_figPanel(dp, x, y, width, height, svgExchangeAttribute);
		figpanel.set_type("历史表格浏览器");

		ObjectProperties obj = new ObjectProperties();
		obj.setProperty("columnAttributes",columnAttributes);
		obj.setProperty("startTime",Long.valueOf(startTime));
        obj.setProperty("endTime",Long.valueOf(endTime));
        obj.setProperty("interval",Integer.valueOf(interval));
        obj.setProperty("rowHeight",Integer.valueOf(rowHeight));
        obj.setProperty("showIndex",Boolean.valueOf(showIndex));
        obj.setProperty("sortByDateAscend",Boolean.valueOf(sortByDateAscend));
        obj.setProperty("autoRefresh",Boolean.valueOf(autoRefresh));
        obj.setProperty("showColName",Boolean.valueOf(showColName));
        obj.setProperty("cycle",Integer.valueOf(cycle));
        obj.setProperty("rowHeight",Integer.valueOf(rowHeight));
        obj.setProperty("backGroundColor",backGroundColor);
        obj.setProperty("showGrid",Boolean.valueOf(showGrid));
        obj.setProperty("headFontColor",headFontColor);
        obj.setProperty("headBackGroundColor",headBackGroundColor);
        obj.setProperty("headHeight",Integer.valueOf(headHeight));
        obj.setProperty("showStatus",Boolean.valueOf(showStatus));
        obj.setProperty("showValue",Boolean.valueOf(showValue));

		// The table settings reach the panel only through this property bag. The figure is named
		// after the element id.
		figpanel.setEmbeddablePanelProperties(obj);
        figpanel.setFigName(this.getId());
        figpanel.setProperties(properties);
		return figpanel;
	}

}
