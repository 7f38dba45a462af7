/*
 * Generates bay drawings on a DrawPanel through static helpers: it picks breaker and terminal
 * figures, draws a centred title, reads protection, communication-status and YB signals from the
 * realtime database through DataClient, and places them as icons with region-trimmed, width-fitted
 * labels inside a given rectangle. Measurement tables are built as rows of MeasureTableBean cells:
 * a header of equipment names, then one row per configured measurement holding a value key for
 * each figure. They are then drawn as a line grid with dynamic "**" text boxes bound to those
 * keys. Device and winding names, winding choice by nominal voltage and dispatch numbers come from
 * reading the name, bv_id, nomvol, tr_id and code fields. Paging runs on shared static flags:
 * callers set isPage, page calls createFlat, which opens continuation flats and navigation pokes
 * and reports back through isCreateFlat, and recoverInit clears the flags after each signal
 * drawing pass.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.IntervalManager;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;
import java.util.regex.Pattern;
import syrilia.fig.FigCircuitry;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import java.util.Set;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.bean.PqivBean;
import java.awt.Color;
import syrilia.colormanager.ColorManager;
import syrilia.fig.FigDTextbox;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.util.FloatPoint;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import java.util.regex.Matcher;
import syrilia.tools.autogeninterval.util.IntervalConfig;
import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.Flat;
import syrilia.SyriLia;
import syrilia.fig.FigsRelationship;
import menueditor.prop.actionprops.BeanShellScriptProperty;

/**
 * 和间隔图有关的一些共用方法，以及配置方法
 */
public class IntervalConfigLN {
	
    //添加文件名
    public static String fileName=null;
    /**
     * Maps the figure name of each FigPoke made by createPoke to the flat name it opens, such as
     * the station name or the station name with a "-N" suffix. createFigPokeOpenPicture and
     * removeFigPoke look pokes up here, so a poke not created through createPoke is never matched
     * by them.
     */
    private static Map<String, String> map = new HashMap<String, String>(); 
    //创建间隔图实例
    private static IntervalManager im = new IntervalManager();
    private static FigRectangle yfjd;
    private static boolean yfjdIsRemove=false;
    /**
     * Set back to true by recoverInit when a signal drawing pass finishes, together with the other
     * paging flags.
     */
    public static boolean isShowFlatA = true;
    //是二次还是一次
    public static boolean isSecondTemplat=false;
	/**
	 * Paging switch read by both page overloads: while it is false they return y untouched and no
	 * flat is ever created. Callers set it before drawing, and recoverInit clears it at the end of
	 * drawPropnt and draw220kVPropnt.
	 */
	public static boolean isPage=false;
	/**
	 * Tells the caller that the public page method moved drawing onto a new flat. page only ever
	 * sets it to true, so each caller clears it right before calling page and tests it right
	 * after. recoverInit does not touch it.
	 */
	public static boolean isCreateFlat = false;
	
	
	/**
	 * 取得断路器结点列表，并按y坐标排序
	 * @param figs：供筛选的所有图元对象列表
	 */
	public static ArrayList<Fig> getCBreakerList(ArrayList<Fig> figs)
	{
		// A new list is built, so the caller's list keeps its order. Only FigIcon figures whose
		// icon type postfix is exactly "dlq" are taken; every other figure, icons of other types
		// included, is left out, and an input with none gives an empty list.
		ArrayList<Fig> cbnodeList1 = new ArrayList<Fig>();
		
		//获取断路器列表
		for(Fig fig: figs)
		{
			//如果图元是断路器
			if(fig instanceof FigIcon &&((FigIcon)fig).getIconType().getType_postfix().equals("dlq"))
			{
				cbnodeList1.add(fig);
			}
		}
		
		//按y坐标进行排序
		sortFig( cbnodeList1 );
		
		// The breakers come back ordered top to bottom by their left-top Y, as sortFig leaves
		// them.
		return cbnodeList1;
	}
	
	/**
	 * 获得接线端子结点列表
	 * @param figs：供检索的所有图元列表
	 */
	public static ArrayList<Fig> getCircuitryEndList(ArrayList<Fig> figs)
	{
		// Terminal candidates are FigCircuitryEnd figures plus FigIcon figures whose postfix is
		// "sjb" or "ljb", compared as exact case-sensitive strings. The list is then ordered top
		// to bottom like the breaker list.
		ArrayList<Fig> cbnodeList1 = new ArrayList<Fig>();
		
		//获取接线端子列表
		for(Fig fig: figs)
		{
			if(fig instanceof FigCircuitryEnd )
			{
				cbnodeList1.add(fig);
			}
			else if(fig instanceof FigIcon)
			{
				FigIcon icon = (FigIcon)fig;
				if(icon.getIconType().getType_postfix().equals("sjb")||icon.getIconType().getType_postfix().equals("ljb"))
				{
					cbnodeList1.add(fig);
				}
			}
		}
		
		//按y坐标进行排序
		sortFig( cbnodeList1 );
		
		return cbnodeList1;
	}
	
	/**
	 * Sorts the given list in place by left-top Y ascending, so figures nearer the top of the
	 * panel come first; no other key takes part in the order.
	 */
	private static void sortFig(ArrayList<Fig> cbnodeList)
	{		
		Collections.sort(cbnodeList, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				double ycp1=((Fig)o1).getLeftTopY();
				double ycp2=((Fig)o2).getLeftTopY();
				
				// Answers -1 only when the first Y is strictly smaller and 1 in every other case,
				// equal values included. For Y values 120 and 80 the result is 1, and the figure
				// at 80 goes first.
				return ycp1<ycp2?-1:1;
			}
		});		
	}
	
	
	// 创建标题
	public static void drawTitle(DrawPanel panel,String title){		
		
		// The title font comes from AutoGenIntervalDefines_jk, with the bold flag mapped to
		// Font.BOLD or Font.PLAIN. The same font measures the text, so the centring below matches
		// the drawn width.
		Font font=new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()	);
		
		FontMetrics fontMetrics=panel.getFontMetrics(font);
		int titleWidth=fontMetrics.stringWidth(title);
		
		// Centres the title horizontally on the drawing area: a panel width of 1600 and a measured
		// title width of 200 put the left edge at (1600 - 200) / 2 = 700. The Y position is a
		// fixed configured value and does not depend on the text.
		float x=(panel.getFileProperty().getDrawPanelWidth() - titleWidth)/2.0F;
		float y=AutoGenIntervalDefines_jk.getTitleY();
		// The text box gets the same configured name, size and style the width was measured with,
		// plus the configured italic, vertical and colour settings.
		PicRobotMethod.create_Textbox(panel,x, y, title, AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor() );
	}
	
	
	
	//按设备id查询保护信号，包含devtype字段
	public static Vector<BhxhBean> query_new_RelaysigNamesByDevId(String devId,String deviceType,String region){
		
		// Source descriptor string passed to DataClient reads; the same literal is used by every
		// realtime read in this class.
		String arg1="local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
	    // The device key is normalised with deriveID(null), and its key string becomes the first
	    // condition value.
	    keyID =keyID.deriveID(null);
	    
		
		Vector<BhxhBean> V = new Vector<BhxhBean>();
		// The column order fixes the cell index of every returned row: id 0, code 1, name 2,
		// pri_flags 3, devtype 4, oo_dev 5, pnt_type 6. Reordering this list without changing the
		// get(n) calls below would put values into the wrong bean fields.
		Vector<String> allCol = new Vector<String>();
		allCol.add("id");
		allCol.add("code");
		allCol.add("name");
		allCol.add("pri_flags");
		allCol.add("devtype");
		allCol.add("oo_dev");
		allCol.add("pnt_type");
		
		// Rows are selected where oo_dev equals the device key and flags equals "1". keyCol and
		// keyValue are matched by position, so the two vectors must keep the same length and
		// order.
		Vector<String> keyCol = new Vector<String>();
		keyCol.add("oo_dev");
		keyCol.add("flags");
	    
		Vector<String> keyValue = new Vector<String>();
		keyValue.add(keyID.getKeyID());
		keyValue.add("1");		
		try
		{
	       // RTDBRead returns one Vector per matching relaysig row, each holding DataUnit cells in
	       // the allCol order; no match leaves the returned vector empty.
	       Vector vv = DataClient.RTDBRead(arg1, "relaysig", allCol, keyCol, keyValue);
	       for( int ss = 0; ss<vv.size();ss++)
	       {
	    	  DataUnit dudevid = (DataUnit)( (Vector)vv.get(ss) ).get(5);
	    	  KeyID ddevid = new KeyID( dudevid.toString() );
	    	  ddevid = ddevid.deriveID(null);
	    	  String s_ddevid = ddevid.getKeyID();
	    	  
	    	  DataUnit _pnt_type =  (DataUnit)( (Vector)vv.get(ss) ).get(6);
	    	  String pnt_type = _pnt_type.toString();
	    	  
	    	  // Each row becomes a fresh BhxhBean whose fields are the toString() of the matching
	    	  // DataUnit cells, so every bean field is a string.
	    	  BhxhBean bhxh = new BhxhBean();
	    	  
	    	  DataUnit _id =  (  (DataUnit)( (Vector)vv.get(ss) ).get(0)  ) ;
	    	  DataUnit _code =  (  (DataUnit)( (Vector)vv.get(ss) ).get(1)  ) ;
	    	  DataUnit _name =  (  (DataUnit)( (Vector)vv.get(ss) ).get(2)  ) ;
	    	  DataUnit _pri_flags =  (  (DataUnit)( (Vector)vv.get(ss) ).get(3)  ) ;
	    	  DataUnit _devType =  (  (DataUnit)( (Vector)vv.get(ss) ).get(4)  ) ;
	    	  
	    	  bhxh.setId( _id.toString() );
	    	  bhxh.setCode( _code.toString() );
	    	  bhxh.setName( new StringBuffer(_name.toString()).toString() );
	    	  bhxh.setPri_flags( _pri_flags.toString() );
	    	  bhxh.setDevtype( _devType.toString() );
	    	  bhxh.setPnt_type(_pnt_type.toString());
	    	  V.add(bhxh);
	       }
	       // Orders the beans by code, ignoring case, when both codes are non-empty. If either
	       // code is empty, the beans' own toString() values are compared case-insensitively
	       // instead.
	       Collections.sort(V,new Comparator(){
	          @Override
	          public int compare(Object object1, Object object2) {
	           String s1=((BhxhBean)object1).getCode();
	           String s2=((BhxhBean)object2).getCode();            
	           if(!s1.equals("")&&!s2.equals("")){
	             return s1.toLowerCase().compareTo(s2.toLowerCase());
	           }
	           return object1.toString().toLowerCase().compareTo(object2.toString().toLowerCase());
	          }
	       });
	    }catch( MidLayerAccessException ex)
	    {
	    	// A MidLayerAccessException from the read is printed and swallowed. The vector is
	    	// still returned, and it is empty because the read fails before any row is added.
	    	ex.printStackTrace();
	    }
		 return V;
	
	}
	

	/**
	 * Relation key and value that createPoke stores, as the same literal strings, in the relation
	 * hash of each small FigPoke it draws next to a page poke.
	 */
	public final static String GZPSPARK = "GZPSpark";
	public final static String GZPSPARKVALUE = "GZPSparkValue";
	private static String CONFIG_FILE = "interval_ln.properties";//配置文件
	private static int GZ_GAP = 80;  //工作票和光字牌的宽度
	private static String GZ_ICN_FILE_NAME = "test.gz.icn.g"; //光字牌的文件名字
	public static Map<String,String> cbreakerEquipMap = new HashMap<String,String>();

	/**
	 * Replaces the vector's content with fixed sample signals: 14 entries with pri_flags "1", then
	 * 5 each with "2", "3" and "5", 29 in all, every one of pnt_type "6". Within a class all
	 * entries are the same bean instance added again and again, so renaming one entry, as
	 * getShortPropntString does, renames the whole class.
	 */
	public static void initPropt(Vector<BhxhBean> pnt){
		pnt.clear();
		BhxhBean bhxh1 = new BhxhBean();
		bhxh1.setId("122160141620478175");
		bhxh1.setCode(null);
		bhxh1.setName("1类保护信号测试");
		bhxh1.setPri_flags("1");
		bhxh1.setDevtype("");
		bhxh1.setPnt_type("6");
		
		// The same bhxh1 object is added 14 times; the vector holds 14 references, not 14 copies.
		for(int i=0;i<14;i++)
			pnt.add(bhxh1);
		BhxhBean bhxh2 = new BhxhBean();
		bhxh2.setId("122160141620478175");
		bhxh2.setName("2类保护信号测试");
		bhxh2.setPri_flags("2");
		bhxh2.setDevtype("");
		bhxh2.setPnt_type("6");
		for(int i=0;i<5;i++)
			pnt.add(bhxh2);
		
		BhxhBean bhxh3 = new BhxhBean();
		bhxh3.setId("122160141620478175");
		bhxh3.setName("3类保护信号测试 ");
		bhxh3.setPri_flags("3");
		bhxh3.setDevtype("");
		bhxh3.setPnt_type("6");
		for(int i=0;i<5;i++)
			pnt.add(bhxh3);
		
	
		// pri_flags "5" has no bucket of its own in drawPropnt or draw220kVPropnt, so these
		// entries fall into the "Ⅴ类" catch-all.
		BhxhBean bhxh5 = new BhxhBean();
		bhxh5.setId("122160141620478175");
		bhxh5.setName("5类保护信号测试");
		bhxh5.setPri_flags("5");
		bhxh5.setDevtype("");
		bhxh5.setPnt_type("6");
		for(int i=0;i<5;i++)
			pnt.add(bhxh5);
	
	}

	
	
	/**
	 * 根据给出区域位置和保护信号放置信息绘制保护信号
	 * 
	 * @param fr
	 *            区域位置
	 * @param dp
	 *            本页
	 * @param propntcol
	 *            本传保护信号列数
	 * @param pnt
	 *            保护信号的集合
	 */
	public static void drawPropnt(FigRectangle fr, DrawPanel dp, int propntcol,
			Vector<BhxhBean> pnt)
	{
		//如果没有保护信号 直接跳出
		if(pnt.size()==0) return;
		// Separator lines drawn in this area reuse the stroke colour, width and style of the area
		// rectangle fr.
		SVGExchangeAttribute svg = new SVGExchangeAttribute();
		svg.setStokeColor(fr.getOriginalColor());
		svg.setLineWidth(fr.getLineWidth()); // 线宽
		svg.setLineStyle(fr.getLineStyle()); // 线型
		// Raw HashMap from level caption to the Vector of signals of that level. A level gets a
		// bucket only if its caption occurs in the configured category string, so levels left out
		// of the configuration are never drawn.
		HashMap map = new HashMap();

		// 保护信号分类
		// 1.判断保护信号种类
		String prntCat = AutoGenIntervalDefines_jk.getPropntCat();
		// contains() is a substring test on the configured category text: for a configured value
		// such as "Ⅰ类,Ⅲ类", only the Ⅰ and Ⅲ buckets exist.
		if (prntCat.contains(PrnptLevel.getLevelName(0)))
		{
			map.put(PrnptLevel.getLevelName(0), new Vector<BhxhBean>());
		}
		if (prntCat.contains(PrnptLevel.getLevelName(1)))
		{
			map.put(PrnptLevel.getLevelName(1), new Vector<BhxhBean>());
		}
		if (prntCat.contains(PrnptLevel.getLevelName(2)))
		{
			map.put(PrnptLevel.getLevelName(2), new Vector<BhxhBean>());
		}
		if (prntCat.contains(PrnptLevel.getLevelName(3)))
		{
			map.put(PrnptLevel.getLevelName(3), new Vector<BhxhBean>());
		}
		if (prntCat.contains(PrnptLevel.getLevelName(4)))
		{
			map.put(PrnptLevel.getLevelName(4), new Vector<BhxhBean>());
		}
		// Sorts every signal into a bucket by pri_flags: "1" to Ⅰ, "2" to Ⅱ, "3" to Ⅲ, "4" to Ⅳ,
		// and any other value, null or "5" included, to Ⅴ. A signal whose bucket is absent is
		// dropped; a pri_flags "2" signal disappears when "Ⅱ类" is not configured.
		for (int i = 0; i < pnt.size(); i++)
		{
			BhxhBean bhxhBean = pnt.get(i);
			if ("1".equals(bhxhBean.getPri_flags()))
			{
				if (map.get(PrnptLevel.getLevelName(0)) != null)
				{
					((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
							.add(bhxhBean);
				}
			} else if ("2".equals(bhxhBean.getPri_flags()))
			{
				if (map.get(PrnptLevel.getLevelName(1)) != null)
				{
					((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(1)))
							.add(bhxhBean);
				}
			} else if ("3".equals(bhxhBean.getPri_flags()))
			{
				if (map.get(PrnptLevel.getLevelName(2)) != null)
				{
					((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(2)))
							.add(bhxhBean);
				}
			} else if ("4".equals(bhxhBean.getPri_flags()))
			{
				if (map.get(PrnptLevel.getLevelName(3)) != null)
				{
					((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(3)))
							.add(bhxhBean);
				}
			} else
			{
				if (map.get(PrnptLevel.getLevelName(4)) != null)
				{
					((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(4)))
							.add(bhxhBean);
				}
			}
		}

		// 计算分页的页数与剩余的高度
		int pageNum = 0;
		float partHeight = 0;
		// lineHeight is the height of the saved signal icon file, loaded through the panel's
		// domain. It serves as the height of one icon row, both in the space estimate and for the
		// separator positions.
		FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage());
		float lineHeight = PicRobotMethod.getSavedFile(dp.getBaseFrame().getDomainManager().getDomainName(), 
				fileInfo).getHight();
		
		if (map.get(PrnptLevel.getLevelName(0)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
						.size() > 0)
		{
			// Number of icon rows for this level, the ceiling of signals / propntcol: 14 signals
			// in 4 columns give 14 / 4 = 3, plus 1 for the remainder, so 4 rows.
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
							.size() % propntcol == 0 ? 0 : 1);
			// Adds this level's vertical need, the icon rows plus the configured gaps between
			// them. With 4 rows, a propnt height of 10 and an icon height of 30, this adds 3 * 10
			// + 4 * 30 = 150.
			partHeight += (pageNum - 1)
					* AutoGenIntervalDefines_jk.getPropntHeight() + pageNum
					* lineHeight;
		}
		if (map.get(PrnptLevel.getLevelName(1)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(1)))
						.size() > 0)
		{
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(1)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(1)))
							.size() % propntcol == 0 ? 0 : 1);
			partHeight += (pageNum - 1)
					* AutoGenIntervalDefines_jk.getPropntHeight() + pageNum
					* lineHeight;
		}
		if (map.get(PrnptLevel.getLevelName(2)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(2)))
						.size() > 0)
		{
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(2)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(2)))
							.size() % propntcol == 0 ? 0 : 1);
			partHeight += (pageNum - 1)
					* AutoGenIntervalDefines_jk.getPropntHeight() + pageNum
					* lineHeight;
		}
		if (map.get(PrnptLevel.getLevelName(3)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(3)))
						.size() > 0)
		{
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(3)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(3)))
							.size() % propntcol == 0 ? 0 : 1);
			partHeight += (pageNum - 1)
					* AutoGenIntervalDefines_jk.getPropntHeight() + pageNum
					* lineHeight;
		}
		if (map.get(PrnptLevel.getLevelName(4)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(4)))
						.size() > 0)
		{
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(4)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(4)))
							.size() % propntcol == 0 ? 0 : 1);
			partHeight += (pageNum - 1)
					* AutoGenIntervalDefines_jk.getPropntHeight() + pageNum
					* lineHeight;
		}
		float h = fr.getH() - partHeight;
		int count = 0
				+ (map.get(PrnptLevel.getLevelName(0)) == null
						|| ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0))).size() == 0 ? 0 : 1)
				+ (map.get(PrnptLevel.getLevelName(1)) == null
						|| ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(1))).size() == 0 ? 0 : 1)
				+ (map.get(PrnptLevel.getLevelName(2)) == null
						|| ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(2))).size() == 0 ? 0 : 1)
				+ (map.get(PrnptLevel.getLevelName(4)) == null
						|| ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(4))).size() == 0 ? 0 : 1);
		if (!(h >= 0))
		{
			System.out.println();
		}
		//保护信号画图元的横坐标
		float x = fr.getLeftTopX() + 50 + 30;
		//保护信号画图元的纵坐标
		float y = fr.getLeftTopY() + 50;
		// Icons start 80 right of and 50 below the area's top-left corner. resetX and resetY keep
		// that origin, so each column and each new flat can return to it.
		float resetX = x;
		float resetY = y;
		// Level captions are drawn at a fixed X 10 inside the area, left of the icon columns.
		float lineX = fr.getLeftTopX() + 10;
		float lineY = fr.getLeftTopY();
		// Column pitch is the area width less 30, split evenly among propntcol columns, e.g. (830
		// - 30) / 4 = 200.
		float lineW = (fr.getW() - 30) / propntcol;
		Iterator itpm = map.keySet().iterator();
		// Levels are drawn in the fixed order Ⅰ to Ⅴ through PrnptLevel rather than in map
		// iteration order, so the vertical order never depends on HashMap ordering.
		for (int i = 0; i < 5; i++)
		{//迭代一个保护信号的种类列表

			String prntCatName = PrnptLevel.getLevelName(i);
			String prntCatNameTep = prntCatName;
			Vector<BhxhBean> tmpBhxhBeenVector = (Vector<BhxhBean>) map
					.get(prntCatName);
			// y grows by 15 before the empty check, so every level, drawn or not, pushes the
			// following levels 15 lower.
			y += 15;
			if (tmpBhxhBeenVector == null || tmpBhxhBeenVector.isEmpty())
				continue;
			// Shortens the names of this bucket's beans in place before sorting. The sort then
			// works on the shortened text, and the caller's beans keep the shortened names
			// afterwards.
			getShortPropntString(tmpBhxhBeenVector);
			Collections.sort(tmpBhxhBeenVector, new FistWordComparator());
			for (int k = 0; k < tmpBhxhBeenVector.size(); k++)
			{
				
				// The column index is k modulo propntcol: with 4 columns and a pitch of 200,
				// signal k = 5 sits in column 1, at resetX + 200.
				x = resetX + k % propntcol * lineW;
				// The level caption is drawn once, level with the first icon row of that level.
				if (k == 0)
				{
					// 画信号种类
					PicRobotMethod.create_Textbox(dp, lineX, y, prntCatName,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				
				//画分页的线
				IntervalConfigLN.isCreateFlat=false;
				// page acts only while isPage is true. When createFlat opens a new flat, page
				// returns a reset y and sets isCreateFlat, which was cleared just before the call
				// so a flag from an earlier icon is not taken for a new flat. The area height less
				// 50 is passed as the page height.
				y = page(dp, x, y, fr.getH()-50, fr);
				// On a new flat, drawing restarts 20 below the saved origin. A separator is drawn
				// across the area at the origin line and the level caption is repeated, so the
				// continued level stays labelled.
				if (isCreateFlat)
				{
					y = resetY + 20;
					// 画信号种类begin
					PicRobot.create_Line(dp, fr.getX(), resetY, fr.getX()
							+ fr.getW(), resetY, svg);
					PicRobotMethod.create_Textbox(dp, lineX, y, prntCatName,
							AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor());
				}
				String propntIconSndPage = AutoGenIntervalDefines_jk.getPropntIconSndPage();
				fileInfo = new FileInfo(propntIconSndPage);
				// The icon file is the configured second-page signal icon, and the icon's record
				// name becomes the signal id derived with "confirm_flags".
				FigIcon icon = PicRobotMethod.create_FigIcon(dp,fileInfo, x, y);
				//保护信号画分支
				(icon).setRecordname(new KeyID(tmpBhxhBeenVector.get(k).getId()).deriveID("confirm_flags").getKeyID());
				
				//保护信号给予品质位的闭锁
				KeyID org_qual = new KeyID(tmpBhxhBeenVector.get(k).getId()).deriveID("qual");
				// The "v$status" condition key holds the same signal id derived with "qual", built
				// from a fresh KeyID rather than from the "confirm_flags" key.
				icon.getCondition_key().put("v$status", org_qual.getKeyID());
				
				String regionIconName = null;
				if(fileInfo!=null){
					regionIconName = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
				}
				
				// The IconType is looked up by "." plus the file name converted by
				// GConvertFromStr; the result may be null, and it is stored on the icon as it is.
				IconType d=IconTypeParser.getIconType("."+regionIconName);
				icon.setIconType(d);
				
				if(d==null){
					System.out.println();
				}
				
				String txt = tmpBhxhBeenVector.get(k).getName();
				//从后面截取
				if("LN".equals(SystemConfig.getLocalRegion())){  //LN省内地区
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(0, txt.lastIndexOf("."));
					}
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(txt.lastIndexOf(".")+1);
					}
				}
				else if ("AS".equals(SystemConfig.getLocalRegion()))
				{
					// AS names keep only what follows the last "/." sequence: "x.y/.开关" becomes
					// "开关". Names without "/." are left as they are.
					if(txt.matches(".*/\\..*")){
						txt = txt.substring(txt.lastIndexOf("/.")+2,txt.length());
					}
				}
				else
				{
					// Other regions first cut a name containing "/" down to the span from just
					// after the last dot before the final "/" up to the last dot. For "A.B/C.D.E"
					// that span is "B/C.D", which the dot trimming below turns into "B/C".
					if(txt.contains("/"))
					{
					try
					{
						int index1 =txt.lastIndexOf(".");
						String tmp = txt.substring(0,txt.lastIndexOf("/"));
						int index2 = tmp.lastIndexOf(".");
						txt = txt.substring(index2+1,index1);
					}
					catch (Exception e)
					{
						// If the last dot lies before the cut start, as in "A/B", substring
						// throws. The exception is printed, and the text goes on to the dot
						// trimming unchanged.
						e.printStackTrace();
					}
					
				}
					// These two steps match the LN rule: drop the part after the last dot, then
					// keep what follows the next last dot.
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(0, txt.lastIndexOf("."));
					}
								
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(txt.lastIndexOf(".")+1);
					}
				}
				
				Font font=new Font(AutoGenIntervalDefines_jk.getPropntFontName(),
						Font.PLAIN,
						AutoGenIntervalDefines_jk.getPropntFontSize()	);
				FontMetrics fontMetrics=dp.getFontMetrics(font);
				int titleWidth=SwingUtilities.computeStringWidth(fontMetrics,txt);
				FigTextbox ftb;	
				// Labels wider than the icon less 10 are squeezed horizontally: an icon 100 wide
				// and a label measured at 120 give a scale of 90 / 120 = 0.75. The measuring font
				// is always plain, whatever bold flag the label is drawn with.
				if(titleWidth>icon.getW()-10){//判断文字宽度和图元宽度这里
					float gongbie=(icon.getW()-10)/(float)titleWidth;
					ftb = PicRobotMethod.create_Textbox(dp, x+10, y+5, txt, AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor() );
					ftb.setZoomScaleX(gongbie);
					
					// After scaling, the label moves so that its centre matches the icon centre.
					// Unscaled labels stay at the fixed offset of 10 right and 5 below the icon
					// corner.
					ftb.move(icon.getCenterX()-ftb.getCenterX(),icon.getCenterY()-ftb.getCenterY());
				}else{
					ftb = PicRobotMethod.create_Textbox(dp, x+10, y+5, txt, AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor() );
				}
				
				// Moves to the next icon row after the last column, but not after the first or the
				// final signal of the level. With 4 columns, y advances after k = 3, 7 and 11, by
				// the configured gap plus the icon height.
				if (k > 0 && k != tmpBhxhBeenVector.size() - 1
						&& k % propntcol == propntcol - 1)
				{
					y = y + AutoGenIntervalDefines_jk.getPropntHeight()
							+ icon.getH();
				}
			}
			// Each drawn level ends with a full-width separator one icon height plus 20 below its
			// last row. y then advances by the gap plus the icon height, so the next level starts
			// below it.
			float splitY = y + lineHeight + 20;
			PicRobot.create_Line(dp, fr.getX(), splitY, fr.getX() + fr.getW(), splitY,
					svg);
			y += AutoGenIntervalDefines_jk.getPropntHeight() + lineHeight;
		}
		// Resets isPage and the other template flags, so the next drawing pass starts unpaged.
		IntervalConfigLN.recoverInit();
	}
	
	/**
	 * Five signal levels, each pairing a caption text with a position 0 to 4; the drawing code
	 * walks positions 0 to 4 to get the captions in order.
	 */
	private static enum PrnptLevel
	{
		FIRST("Ⅰ类", 0), SECOND("Ⅱ类", 1), THREE("Ⅲ类", 2), FOUR("Ⅳ类", 3), FIVE(
				"Ⅴ类", 4);

		private String levelName;
		private int index;

		private PrnptLevel(String levelName, int index)
		{
			this.levelName = levelName;
			this.index = index;
		}

		/**
		 * Linear search over the constants by position; a position outside 0 to 4 returns null.
		 */
		public static String getLevelName(int index)
		{
			for (PrnptLevel prntLevel : values())
			{
				if (prntLevel.getIndex() == index)
			    	return prntLevel.levelName;
			}
			return null;
		}

		/**
		 * @return the index
		 */
		private int getIndex()
		{
			return index;
		}

		/**
		 * @return the levelName
		 */
		public String getLevelName()
		{
			return levelName;
		}

		/**
		 * @param levelName
		 *            the levelName to set
		 */
		public void setLevelName(String levelName)
		{
			// The setters change the shared enum constants themselves, so a changed name or index
			// affects every later getLevelName call in the process.
			this.levelName = levelName;
		}

		/**
		 * @param index
		 *            the index to set
		 */
		public void setIndex(int index)
		{
			this.index = index;
		}

	}

	/**
	 * 方法描述：画被挑选的220kV压板,开关间隔
	 * @param selectRect 画在哪个间隔内
	 * @param panel  底版
	 * @param col  画几列
	 * @param result
	 */
	public static void draw220kVPropnt(FigRectangle selectRect, DrawPanel panel, int col, Vector<BhxhBean> result) {

		// Nothing is drawn, not even the separator line, when there are no signals.
		if (result.size() == 0) {
			return;
		}
		// 1.先找到光字牌的位置
		float firstLineY = selectRect.getLeftTopY();
		// Drawing starts under the first text box on the panel whose text is exactly "光字牌";
		// without one, the rectangle's top edge is used. A line is then drawn 20 below that point
		// across the rectangle.
		ArrayList<Fig> allFigs = panel.getManager().getAllFigs();
		for (int i = 0; i < allFigs.size(); i++) {
			if (allFigs.get(i) instanceof FigTextbox) {
				FigTextbox fb = (FigTextbox) allFigs.get(i);
				if ("光字牌".equals(fb.getTextString())) {
					firstLineY = fb.getRightLowY();
					break;
				}

			}
		}
		// 2.在光字牌下+20的距离，画一根线
		firstLineY = firstLineY + 20;

		SVGExchangeAttribute sve = new SVGExchangeAttribute();
		sve.setStokeColor(selectRect.getOriginalColor());
		sve.setLineWidth(selectRect.getLineWidth());
		sve.setLineStyle(selectRect.getLineStyle());
		// 画线函数，中间4个参数中前两个是点1的坐标，后两个是点2的坐标。
		PicRobot.create_Line(panel, selectRect.getX(), firstLineY, selectRect.getX() + selectRect.getW(), firstLineY, sve);

		// 分别画ⅠⅡⅢⅣⅤ的图标，先把压板按照ⅠⅡⅢⅣⅤ分别放到各自的vector中。
		HashMap<String, Vector<BhxhBean>> hashMap = new HashMap<String, Vector<BhxhBean>>();

		// Buckets exist only for levels named in the configured category text, tested by substring
		// as in drawPropnt. These literal keys must equal the PrnptLevel captions, because the
		// drawing loop reads them back through PrnptLevel.getLevelName.
		String ICONTYPE = AutoGenIntervalDefines_jk.getPropntCat();

		boolean isContain = ICONTYPE.contains("Ⅰ类");

		if (isContain) {
			hashMap.put("Ⅰ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅱ类");
		if (isContain) {
			hashMap.put("Ⅱ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅲ类");
		if (isContain) {
			hashMap.put("Ⅲ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅳ类");
		if (isContain) {
			hashMap.put("Ⅳ类", new Vector<BhxhBean>());
		}

		isContain = ICONTYPE.contains("Ⅴ类");
		if (isContain) {
			hashMap.put("Ⅴ类", new Vector<BhxhBean>());
		}

		// Bucketing by pri_flags mirrors drawPropnt: "1" to "4" pick their level, any other value
		// goes to "Ⅴ类", and a signal whose level is not configured is dropped.
		for (int i = 0; i < result.size(); i++) {

			BhxhBean bhxhBean = result.get(i);
			// 把result分拣到hashMap中
			if ("1".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅰ类") != null) {
					hashMap.get("Ⅰ类").add(bhxhBean);
				}
			} else if ("2".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅱ类") != null) {
					hashMap.get("Ⅱ类").add(bhxhBean);
				}
			} else if ("3".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅲ类") != null) {
					hashMap.get("Ⅲ类").add(bhxhBean);
				}
			} else if ("4".equals(bhxhBean.getPri_flags())) {
				if (hashMap.get("Ⅳ类") != null) {
					hashMap.get("Ⅳ类").add(bhxhBean);
				}
			} else {
				if (hashMap.get("Ⅴ类") != null) {
					hashMap.get("Ⅴ类").add(bhxhBean);
				}
			}

		}

		// 加载第二页的扁平
		float icon_hight = PicRobotMethod.getSavedFile(panel.getBaseFrame().getDomainManager().getDomainName(),
				new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage())).getHight();

		// Estimated height of all icon rows, summed per level as (rows - 1) * gap + rows * icon
		// height, with rows = ceiling(size / col).
		float searchHight = 0;// 先判断以下空间是否足够，
		if (hashMap.get("Ⅰ类") != null && hashMap.get("Ⅰ类").size() > 0) {
			// For 5 signals in 3 columns: 5 / 3 = 1, plus 1 for the remainder, so 2 rows.
			int page = (hashMap.get("Ⅰ类").size()) / col
					+ (hashMap.get("Ⅰ类").size() % col == 0 ? 0 : 1);

			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅱ类") != null && hashMap.get("Ⅱ类").size() > 0) {
			int page = (hashMap.get("Ⅱ类").size()) / col
					+ (hashMap.get("Ⅱ类").size() % col == 0 ? 0 : 1);

			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅲ类") != null && hashMap.get("Ⅲ类").size() > 0) {

			int page = (hashMap.get("Ⅲ类").size()) / col
					+ (hashMap.get("Ⅲ类").size() % col == 0 ? 0 : 1);
			// 把Vector按照尺寸大小对屏幕进行折叠，
			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		if (hashMap.get("Ⅳ类") != null && hashMap.get("Ⅳ类").size() > 0) {
			int page = (hashMap.get("Ⅳ类").size()) / col
					+ (hashMap.get("Ⅳ类").size() % col == 0 ? 0 : 1);

			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;
		}

		if (hashMap.get("Ⅴ类") != null && hashMap.get("Ⅴ类").size() > 0) {
			int page = (hashMap.get("Ⅴ类").size()) / col
					+ (hashMap.get("Ⅴ类").size() % col == 0 ? 0 : 1);
			searchHight += (page - 1) * AutoGenIntervalDefines_jk.getPropntHeight() + page * icon_hight;

		}

		// Turns the estimate into the space left between the first line and the rectangle's
		// bottom; a negative value means the rows do not fit.
		searchHight = selectRect.getRightLowY() - firstLineY - searchHight;// 剩余空间
		// 先判断有压板的等级，看有几个

		int interGrade = 0;// 初始为0

		// Any class may be absent from the map here. An absent bucket counts as empty.
		interGrade += (hashMap.get("Ⅰ类") == null || hashMap.get("Ⅰ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅱ类") == null || hashMap.get("Ⅱ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅲ类") == null || hashMap.get("Ⅲ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅳ类") == null || hashMap.get("Ⅳ类").size() == 0 ? 0 : 1);
		interGrade += (hashMap.get("Ⅴ类") == null || hashMap.get("Ⅴ类").size() == 0 ? 0 : 1);

		// The leftover space is shared out as two gaps per non-empty level: 400 units left over
		// two levels give 400 / 4 = 100. When the rows do not fit, the gap stays at 20.
		float interval = 20;
		if (searchHight >= 0)
			interval = searchHight / (interGrade * 2);// 把剩余空间分别划分按照等级划分。

		// Icons start 80 right of the rectangle's left edge, captions 10 right of it, and icon Y
		// starts at the first line.
		float firstTextX = selectRect.getLeftTopX() + 50;
		float textY = firstLineY;
		float firstIconX = firstTextX + 30;
		float iconY = firstLineY;
		float textXIem = selectRect.getLeftTopX() + 10;// 说明文字的起始X

		float iconYIem = firstLineY;
		// Column pitch (width - 30) / col, the same formula drawPropnt uses.
		float w = (selectRect.getW() - 30) / col;// 图标间的距离

		hashMap.keySet().iterator();
		// Total row count at three icons per row; it only chooses between the two separator
		// offsets used below.
		int haveCreatePage = haveCreatePage(hashMap);
		// Levels are visited in the fixed order Ⅰ to Ⅴ through PrnptLevel, so the keys of hashMap
		// must be exactly those captions.
		for (int i = 0; i < 5; i++) {

			String name = PrnptLevel.getLevelName(i);
			Vector<BhxhBean> vector = hashMap.get(name);
			String str = name;

			if (vector != null && !vector.isEmpty()) {
				// Unlike drawPropnt, names do not pass through getShortPropntString first, so the
				// comparator sees the full names and the beans are not renamed.
				Collections.sort(vector, new FistWordComparator());
				for (int j = 0; j < vector.size(); j++) {

					// 1.2画说明文字
					// 第一个字画在第一个光字牌的前面，之后的就不画了。

					// 1.3 画图标,以及标号。

					float text_rightLowX;

					float icon_leftTopX;
					float text_leftTopY;

					// Both branches give the same X while j stays below col, so in effect the
					// column is j modulo col: with col 3, j = 4 lands in column 1.
					if (vector.size() > col) {
						icon_leftTopX = firstIconX + j % col * w;
					} else {
						icon_leftTopX = firstIconX + j * w;
					}

					// The level caption is drawn only beside the first icon.
					if (j == 0) {
						{
							text_rightLowX = textXIem;
							text_leftTopY = iconY;
							PicRobotMethod.create_Textbox(panel, text_rightLowX, text_leftTopY, str, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
						}
					}

					isCreateFlat = false;// 判断是否需要画第二个图标页的压板， true:开始第2页 false:第1页

					// The rectangle height less 50 becomes the page height handed to createFlat,
					// and iconY is replaced when a new flat is opened.
					iconY = page(panel, icon_leftTopX, iconY, selectRect.getH() - 50, selectRect);

					if (isCreateFlat) {
						// On a new flat the level restarts one shared gap below the first line,
						// which is drawn again there together with the level caption.
						iconY = firstLineY + interval;
						PicRobot.create_Line(panel, selectRect.getX(), firstLineY, selectRect.getX() + selectRect.getW(), firstLineY, sve);
						{

							PicRobotMethod.create_Textbox(panel, textXIem, iconY, str, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());

						}
					}
					{
						
						String iconName = AutoGenIntervalDefines_jk.getPropntIconSndPage();
						FileInfo fileInfo = new FileInfo(iconName);
						// Icons are placed with their top-left corner at (icon_leftTopX, iconY),
						// and the record name is the signal id derived with "confirm_flags".
						FigIcon figIcon = PicRobotMethod.create_FigIcon(panel, fileInfo, icon_leftTopX, iconY);// 第三个和第四个参数是图标左上角的坐标。
						// 将确认标志传递给压板图标
						KeyID id = new KeyID(vector.get(j).getId());
						id = id.deriveID("confirm_flags");
						figIcon.setRecordname(id.getKeyID());
						//设置绑定变量
						id = new KeyID(vector.get(j).getId());
						id = id.deriveID("qual");
						figIcon.getCondition_key().put("v$status", id.getKeyID());
												
						// 设置icontype
						{
							String filename = null;
							if (fileInfo != null) {
								filename = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
							}
							IconType iconType = IconTypeParser.getIconType("." + filename);
							figIcon.setIconType(iconType);
							if (iconType == null) {
								System.out.println();
							}
						}

						// 画压板的名称
						String circuitryName = vector.get(j).getName();// 压板的特征名称
						// Display names are trimmed by region exactly as in drawPropnt: LN keeps
						// the segment between the last two dots, AS keeps the text after the last
						// "/.", and other regions cut around the last "/" first and then trim
						// dots.
						if ("LN".equals(SystemConfig.getLocalRegion())) {
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(0, circuitryName.lastIndexOf("."));
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf(".") + 1);
						} else if("AS".equals(SystemConfig.getLocalRegion())){
							if(circuitryName.matches(".*/\\..*")) {
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf("/.") + 2, circuitryName.length());
							}	
						}else {
							
							if(circuitryName.contains("/")) {
								try {
									int index2 = circuitryName.lastIndexOf(".");
									String s1 = circuitryName.substring(0,circuitryName.lastIndexOf("/"));
									int index1 = s1.lastIndexOf(".");
									circuitryName = circuitryName.substring(index1+1, index2);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(0, circuitryName.lastIndexOf("."));
							if (circuitryName.lastIndexOf(".") != -1)
								circuitryName = circuitryName.substring(circuitryName.lastIndexOf(".") + 1);
							
						}
						// 字符串的宽度

						FontMetrics fontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.PLAIN, AutoGenIntervalDefines_jk.getPropntFontSize()));// 第二个参数0是普通字体，第三个参数是字号
						int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, circuitryName);

						float left = 10;
						// Names wider than the icon less 10 are squeezed: an icon 80 wide and a
						// name 140 wide give 70 / 140 = 0.5, and the label is then centred on the
						// icon.
						if (stringWidth > figIcon.getW() - left) {// 如果文字的宽度大于图标的宽度的话，就需要缩小文字
							float rate = ((figIcon.getW() - left) / stringWidth);// 计算需要缩小的比例

							FigTextbox text = PicRobotMethod.create_Textbox(panel, icon_leftTopX + left, iconY + 5, circuitryName, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
							text.setZoomScaleX(rate);
							text.move(figIcon.getCenterX() - text.getCenterX(), figIcon.getCenterY() - text.getCenterY());
						} else {
							// A label that fits is placed 10 right and 10 below the icon's corner,
							// where drawPropnt uses 5 below.
							PicRobotMethod.create_Textbox(panel, icon_leftTopX + left, iconY + left, circuitryName, AutoGenIntervalDefines_jk.getPropntFontName(), AutoGenIntervalDefines_jk.getPropntFontSize(), AutoGenIntervalDefines_jk.getPropntIsBOLD(), AutoGenIntervalDefines_jk.getPropntIsITALIC(), AutoGenIntervalDefines_jk.getPropntIsVertical(), AutoGenIntervalDefines_jk.getPropntFontColor());
						}
						// A new icon row starts after every col-th icon except the first and the
						// last: with col 3, after j = 2 and j = 5.
						if (j > 0 && j != vector.size() - 1 && j % col == col - 1) {// 如果到了每一行的最后一个的话，要换行
							// 到每一行的最后一个了
							iconY = iconY + AutoGenIntervalDefines_jk.getPropntHeight() + figIcon.getH();
						}

					}

				}
				// vector中的压板图标画完后，再画分割线

				float shopedHight = 0;
				// Offset of the separator below the last row: icon height plus half the gap, less
				// 25 when the three-per-row count is 9 or fewer. An icon 30 high with a gap of 40
				// gives 30 + 20 - 25 = 25 for a short list and 50 for a long one.
				if (haveCreatePage > 9) {

					shopedHight += icon_hight + interval / 2;
				} else {
					shopedHight += icon_hight + interval / 2 - 25;

				}
				System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$"+ iconY);
				PicRobot.create_Line(panel, selectRect.getX(), iconY + shopedHight, selectRect.getX() + selectRect.getW(), iconY + shopedHight, sve);
				
				// The next level starts one configured gap plus one icon height lower.
				iconY = iconY +
						AutoGenIntervalDefines_jk.getPropntHeight() + icon_hight;

			}

		}
		// 恢复初始状态
		recoverInit();

	}

	/**
	 * 方法描述：算出hashMap一共有几页
	 * @param hashMap
	 * @return
	 */
	private static int haveCreatePage(HashMap<String, Vector<BhxhBean>> hashMap) {
		// Counts rows at a fixed three per row for each non-empty level in Ⅰ to Ⅴ order, whatever
		// column count the drawing uses.
		int page = 0;
		for (int i = 0; i < 5; i++) {

			String name = PrnptLevel.getLevelName(i);
			Vector<BhxhBean> bhxhBeans = hashMap.get(name);

			if (bhxhBeans != null && !bhxhBeans.isEmpty()) {
				// Ceiling division by 3: sizes 14 and 5 give 5 + 2 = 7 rows.
				if (bhxhBeans.size() % 3 == 0) {
					page += bhxhBeans.size() / 3;
				} else {
					page += bhxhBeans.size() / 3 + 1;
				}
			}
		}
		return page;

	}


	/**
	 * Prints the absolute path that FileInfo resolves for a ".pic.g" file name.
	 */
	public static void main(String[] args) {
		String name = "东北辽宁.张台站/500kV.串2.5023开关/分闸低油压闭锁.告警";
		FileInfo fi = new FileInfo("AS.开关间隔模板222.fac.pic.g");
		String absolutePath = fi.getAbsolutePath();
		System.out.println(absolutePath);
	}

	// 获取设备名称
	public static String getEquipName(Fig f, String factoryName) {
		// Starts from the empty string. That is the result for figures of other kinds, and also
		// when a name read fails, because failures are caught and printed and leave name
		// unchanged.
		String name = "";
		if (f instanceof FigIcon) {
			FigIcon fi = (FigIcon) f;
			// Icons of type id "0" read their own "name" field. This test comes first, so a type-0
			// icon never reaches the "变压器", "电容", "电抗" or "小车开关" branches below.
			if ("0".equals(((FigIcon) f).getIconType().getType_id())) {
				// 说明是接线设备
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}
				// Names with two slashes and dot segments are cut to the third dot segment after
				// the first slash. "P/S.L.B/D.x" drops "P/", then "S.", then "L.", and stops at
				// the next slash, leaving "B".
				if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", name)) {
					// 去除'/'前的公共部分
					name = name.substring(name.indexOf("/") + 1);
					name = name.substring(name.indexOf(".") + 1);
					name = name.substring(name.indexOf(".") + 1);
					// 去除'/'后的公共部分
					name = name.substring(0, name.indexOf("/"));
				} else if (Pattern.matches(".+/.+\\..+", name)) {
					// Names with one slash and a dot keep only what follows the last dot, so
					// "P/S.D" gives "D"; any other name is kept whole.
					name = name.substring(name.lastIndexOf(".") + 1);
				}
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("变压器") != -1) {
				// Transformer icons use the winding name from getTransformerInfo, keeping the text
				// after its first slash; factoryName is passed on as the key whose bv_id selects
				// the winding.
				ArrayList<String> arrayList = getTransformerInfo(f, factoryName);
				name = arrayList.get(0).toString().substring(arrayList.get(0).toString().indexOf("/") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("电容") != -1) {
				// Icons whose type name contains "电容", "电抗" or "小车开关" read their record's name and
				// keep the part after the last dot; a name without a dot is kept whole.
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("电抗") != -1) {

				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			} else if (((FigIcon) f).getIconType().getType_name().indexOf("小车开关") != -1) {
				KeyID keyId = new KeyID(fi.getRecordname());
				keyId = keyId.deriveID("name");
				try {
					name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
				} catch (Exception e) {
					System.out.println("获取设备名称出错！");
					e.printStackTrace();
				}

				name = name.substring(name.lastIndexOf(".") + 1);
			}

		} else if (f instanceof FigCircuitryEnd) {
			// Line terminals and line segments read the name of their record key and likewise keep
			// the part after the last dot.
			FigCircuitryEnd f1 = (FigCircuitryEnd) f;
			KeyID keyId = new KeyID(f1.getRecordname());
			keyId = keyId.deriveID("name");
			try {
				name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}
			name = name.substring(name.lastIndexOf(".") + 1);
		} else if (f instanceof FigCircuitry) {
			FigCircuitry f1 = (FigCircuitry) f;

			KeyID keyId = new KeyID(f1.getRecordname());
			keyId = keyId.deriveID("name");
			try {
				name = DataClient.RTDBRead("local,realtime,scada,null", keyId).toString();
			} catch (Exception e) {
				System.out.println("获取设备名称出错！");
				e.printStackTrace();
			}

			name = name.substring(name.lastIndexOf(".") + 1);
		}

		return name;
	}



	/**
	 * One cell of a measurement table: keyid is the value key a dynamic text box binds to, and
	 * measureBean supplies the caption text and font settings for titles and headers.
	 */
	static class MeasureTableBean {
		private String keyid;

		private LNIntervalCfgBean measureBean;

		/**
		 * Default cells carry an empty keyid and a caption of two spaces, which is how padded and
		 * blank cells render in the table.
		 */
		public MeasureTableBean() {
			keyid = "";
			measureBean = new LNIntervalCfgBean();
			measureBean.setAttrName("  ");
		}

		public String getKeyid() {
			return keyid;
		}

		public void setKeyid(String keyid) {
			this.keyid = keyid;
		}

		public LNIntervalCfgBean getMeasureBean() {
			return measureBean;
		}

		public void setMeasureBean(LNIntervalCfgBean measureBean) {
			this.measureBean = measureBean;
		}
	}


	/**
	 * Header names for drawEquipForBayForLN2. Only non-type-0 icons whose type name contains "变压器"
	 * add to the returned vector: first the winding name after its first slash, then entry 2 of
	 * getTransformerInfoBYQ2, the transformer name ending in "本体". For any other figure the vector
	 * comes back empty.
	 */
	public static Vector<String> getEquipName2(Fig fig, String keyid) {
		String equipName = "";
		Vector v = new Vector();
		if(fig instanceof  FigIcon){
			FigIcon figIcon = (FigIcon) fig;
			if("0".equals(figIcon.getIconType().getType_id())) {
				KeyID v1 = new KeyID(figIcon.getRecordname()).deriveID("name");
				try {
					equipName = (DataClient.RTDBRead("local,realtime,scada,null", v1)).toString();
				} catch(Exception e1) {
					System.out.println("获取设备名称出错！");
					e1.printStackTrace();
				}
				if(Pattern.matches(".+/.+\\..+\\..+/.+\\..+", equipName)) {
					equipName = equipName.substring(equipName.indexOf("/") + 1);
					equipName = equipName.substring(equipName.indexOf(".") + 1);
					equipName = equipName.substring(equipName.indexOf(".") + 1);
					equipName = equipName.substring(0, equipName.indexOf("/"));
				} else if(Pattern.matches(".+/.+\\..+", equipName)) {
					equipName = equipName.substring(equipName.lastIndexOf(".") + 1);
				}
			}else {
				if(((FigIcon) fig).getIconType().getType_name().indexOf("变压器") != -1) {
					ArrayList list_2 = getTransformerInfoBYQ2(fig, keyid);
					v.add(((String)list_2.get(0)).toString().substring(((String)list_2.get(0)).toString().indexOf("/") + 1));
					v.add(((String)list_2.get(2)).toString());
				}
			}
		}else if(fig instanceof  FigCircuitryEnd) {
			FigCircuitryEnd cirend = (FigCircuitryEnd) fig;
			KeyID v2 = new KeyID(cirend.getRecordname()).deriveID("name");
			try {
				equipName = (DataClient.RTDBRead("local,realtime,scada,null", v2)).toString();
			} catch(Exception e2) {
				System.out.println("获取设备名称出错！");
				e2.printStackTrace();
			}
			equipName = equipName.substring(equipName.lastIndexOf(".") + 1);
		}
		return v;
	}







	/**
	 * Finds the transformer winding whose bv_id equals the bv_id read from keyid and returns a
	 * two-element list, the winding name then the winding id. Both stay "" when no winding matches
	 * or a read fails, so the list always has two entries.
	 */
	public static ArrayList<String> getTransformerInfo(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		// keyid is the record whose bv_id selects the winding; callers pass the string they
		// received as table name, factory name or device id.
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception e1) {
			System.out.println("获取设备电压类型出错！");
			e1.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		// The icon's key list holds the winding record ids as Long values, which are normalised
		// with deriveID(null) for the batch read.
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}
		// select id,bv_id,name from transformerwinding
		Vector tra_name_info = new Vector();
		tra_name_info.add("id");
		tra_name_info.add("bv_id");
		tra_name_info.add("name");
		try {
			// One batch read returns id, bv_id and name rows for all windings; the first row in
			// the returned order whose bv_id matches wins.
			Vector tra_name_info2 = DataClient.RTDBReadMultiRecord("local,realtime,scada,null", "transformerwinding",
					winding_keyid, tra_name_info);
			if (tra_name_info2 != null) {
				if (!tra_name_info2.isEmpty())
					for (int i = 0; i < tra_name_info2.size(); i++) {
						Vector v = (Vector) tra_name_info2.get(i);
						if (voltage_id.equals(((DataUnit) v.get(1)).toString())) {
							tran_name = ((DataUnit) v.get(2)).toString();
							winding_id = ((DataUnit) v.get(0)).toString();
							break;
						}
					}
			}
		} catch (Exception v) {
			v.printStackTrace();
		}
		ArrayList back_arr = new ArrayList();
		back_arr.add(tran_name);
		back_arr.add(winding_id);
		return back_arr;
	}

	/**
	 * Returns a name and id pair for each winding of a two- or three-winding transformer, in
	 * key-list order; a winding whose read fails adds no pair. Any other winding count prints an
	 * error and adds nothing.
	 */
	public static ArrayList<String> getTransformerInfoGZ(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// Each winding's bv_id leads to a basevoltage row whose nomvol goes into the
					// voltage array, but the pairs are still appended in key-list order, not by
					// voltage.
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;

					backList.add(tran_name_info4bianya[i]);
					backList.add(((Long) winding_num.get(i)).toString());
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];

			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;

					backList.add(tran_name_info4bianya[i]);
					backList.add(((Long) winding_num.get(i)).toString());
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else
			System.err.println("绕组计算错误！");
		String voltage_id_equ = ((Long) winding_num.get(0)).toString();

		return backList;
	}

	/**
	 * Returns the transformer body entry: its name after the first slash with "本体" appended, then
	 * its id. The id is the tr_id of the windings; when several are read, the last successful read
	 * wins.
	 */
	public static ArrayList<String> getPowerTransformer(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		String pt_id = "";
		ArrayList backList = new ArrayList();
		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		baseV.add("tr_id");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tra_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					pt_id = ((DataUnit) v.get(3)).toString();
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tra_name_info4bianya = new String[3];

			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					pt_id = ((DataUnit) v.get(3)).toString();
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
		} else
			System.err.println("绕组计算错误！");
		String voltage_id_equ = ((Long) winding_num.get(0)).toString();

		Vector vector_pt = new Vector();
		vector_pt.add("id"); // id
		vector_pt.add("name"); // name
		String tranName;
		try {
			// Reads the powertransformer record by that id, so a name "S/T1" becomes "T1本体". If
			// the read fails the name is "", but the id is still returned.
			Vector v = DataClient.RTDBRead("local,realtime,scada,null", "powertransformer", pt_id, vector_pt);
			tranName = ((DataUnit) v.get(1)).toString();
			tranName = tranName.substring(tranName.indexOf("/") + 1);
			tranName = tranName + "本体";

		} catch (MidLayerAccessException v) {
			tranName = "";
			v.printStackTrace();
		}
		backList.add(tranName);
		backList.add(pt_id);
		return backList;
	}

	/**
	 * Picks windings by nominal voltage: the higher-voltage winding out of two, or the two highest
	 * out of three in descending order, each as a name and id pair. A failed read leaves that
	 * winding's voltage 0 and its name null, so it ranks lowest.
	 */
	public static ArrayList<String> getTransformerInfoForHM(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();

		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");

		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}

			// Ties go to the second winding, since only a strictly greater first voltage picks the
			// first.
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				backList.add(tran_name_info4bianya[0]);
				backList.add(((Long) winding_num.get(0)).toString());

			} else {
				backList.add(tran_name_info4bianya[1]);
				backList.add(((Long) winding_num.get(1)).toString());
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
			// The nested comparisons list the two highest voltages, highest first: voltages 220,
			// 110 and 35 give windings 0 then 1, while 35, 220 and 110 give windings 1 then 2.
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					} else {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					}

				} else {
					backList.add(tran_name_info4bianya[2]);
					backList.add(((Long) winding_num.get(2)).toString());
					backList.add(tran_name_info4bianya[0]);
					backList.add(((Long) winding_num.get(0)).toString());
				}
			} else {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					backList.add(tran_name_info4bianya[1]);
					backList.add(((Long) winding_num.get(1)).toString());
					backList.add(tran_name_info4bianya[0]);
					backList.add(((Long) winding_num.get(0)).toString());
				} else {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					} else {
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					}

				}
			}

		} else
			System.err.println("绕组计算错误！");

		return backList;
	}

	/**
	 * Returns the lowest-voltage winding as a name and id pair, followed by the transformer body
	 * name ending in "本体" and the body id. Voltages 220, 110 and 35 select winding 2; of two
	 * windings the lower one is taken, with ties going to the second.
	 */
	public static ArrayList<String> getTransformerInfoBYQ2(Fig fig, String keyid) {
		String tran_name = "";
		String winding_id = "";
		KeyID tran_keyid = (new KeyID(keyid)).deriveID("bv_id");
		String voltage_id = "";
		ArrayList backList = new ArrayList();
		ArrayList backList2 = new ArrayList();
		String tr_id = "";
		String tr_id2point = "";

		try {
			voltage_id = (DataClient.RTDBRead("local,realtime,scada,null", tran_keyid)).toString();
		} catch (Exception v) {
			System.out.println("获取设备电压类型出错！");
			v.printStackTrace();
		}
		Vector winding_keyid = new Vector();
		ArrayList winding_num = ((FigIcon) fig).getKeysList();
		for (int i = 0; i < winding_num.size(); i++) {
			long winding = ((Long) winding_num.get(i)).longValue();
			KeyID v1 = new KeyID(winding).deriveID(null);
			winding_keyid.add(v1.getKeyID());
		}

		Vector baseV = new Vector();
		baseV.add("id");
		baseV.add("bv_id");
		baseV.add("name");
		baseV.add("tr_id");
		// select id,nomvol,name from basevoltage
		Vector tra_name_info = new Vector();
		tra_name_info.add("id"); // id
		tra_name_info.add("nomvol");
		tra_name_info.add("name"); // name
		if (winding_num.size() == 2) {
			double[] voltage_id4bianya = new double[2];
			String[] tran_name_info4bianya = new String[2];

			for (int i = 0; i < 2; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					// tr_id is kept from every winding read, so the body lookup uses the value
					// from the last winding that was read successfully.
					tr_id2point = ((DataUnit) v.get(3)).toString();
					voltage_id = ((DataUnit) v.get(1)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", voltage_id,
							tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}

			if (voltage_id4bianya[0] < voltage_id4bianya[1]) {
				backList.add(tran_name_info4bianya[0]);
				backList.add(((Long) winding_num.get(0)).toString());

			} else {
				backList.add(tran_name_info4bianya[1]);
				backList.add(((Long) winding_num.get(1)).toString());
			}
		} else if (winding_num.size() == 3) {
			double[] voltage_id4bianya = new double[3];
			String[] tran_name_info4bianya = new String[3];
			for (int i = 0; i < 3; i++) {
				try {
					// select id,bv_id,name,tr_id from transformerwinding
					Vector v = DataClient.RTDBRead("local,realtime,scada,null", "transformerwinding",
							((Long) winding_num.get(i)).toString(), baseV);
					tr_id2point = ((DataUnit) v.get(3)).toString();
					// select id,nomvol,name from basevoltage
					Vector v1 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage",
							((DataUnit) v.get(1)).toString(), tra_name_info);
					double voltage = ((DataUnit) v1.get(1)).getDoubleData(); // nomvol

					voltage_id4bianya[i] = voltage;
					tran_name = ((DataUnit) v.get(2)).toString(); // name:
					// winding
					// name

					tran_name_info4bianya[i] = tran_name;
				} catch (MidLayerAccessException v) {
					v.printStackTrace();
				}
			}
			if (voltage_id4bianya[0] > voltage_id4bianya[1]) {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[2]);
						backList.add(((Long) winding_num.get(2)).toString());
					} else {
						backList.add(tran_name_info4bianya[1]);
						backList.add(((Long) winding_num.get(1)).toString());
					}

				} else {
					backList.add(tran_name_info4bianya[1]);
					backList.add(((Long) winding_num.get(1)).toString());
				}
			} else {
				if (voltage_id4bianya[0] > voltage_id4bianya[2]) {
					backList.add(tran_name_info4bianya[2]);
					backList.add(((Long) winding_num.get(2)).toString());
				} else {
					if (voltage_id4bianya[1] > voltage_id4bianya[2]) {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());
					} else {
						backList.add(tran_name_info4bianya[0]);
						backList.add(((Long) winding_num.get(0)).toString());

					}

				}
			}
		} else
			System.err.println("绕组计算错误！");

		Vector tra_name_info_tr = new Vector();
		tra_name_info_tr.add("id"); // id
		tra_name_info_tr.add("name"); // name

		String tranName;
		try {
			Vector v = DataClient.RTDBRead("local,realtime,scada,null", "powertransformer", tr_id2point,
					tra_name_info_tr);
			tranName = ((DataUnit) v.get(1)).toString();
			tranName = tranName.substring(tranName.indexOf("/") + 1);
			tranName = tranName + "本体";

		} catch (MidLayerAccessException v) {
			tranName = "";
			v.printStackTrace();
		}
		// With two or three windings the list holds four entries: winding name, winding id, body
		// name and body id. That is why getEquipName2 reads entry 2 as the body name.
		backList.add(tranName);
		backList.add(tr_id2point);
		return backList;
	}

	/**
	 * Builds and draws the measurement table for a bay: a header row of equipment names, then one
	 * row per configured measurement with a value key for each figure. Nothing is drawn when the
	 * rectangle or the figure list is null.
	 */
	public static void drawEquipForBayForLN(FigRectangle figRect, DrawPanel drawPanel, ArrayList<Fig> figList,
			ArrayList<LNIntervalCfgBean> beanList, String tableName) {
		if (figRect == null)
			return;
		if (figList == null)
			return;

		Vector<Vector<MeasureTableBean>> tableData = new Vector<Vector<MeasureTableBean>>();
		// 第一行：设备名称
		Vector<MeasureTableBean> nameV = new Vector<MeasureTableBean>();
		// The empty corner cell keeps the names above their value columns; the header cells follow
		// figList order.
		nameV.add(new MeasureTableBean());
		for (int i = 0; i < figList.size(); i++) {
			String equipName = getEquipName(figList.get(i), tableName);
			LNIntervalCfgBean namebean = new LNIntervalCfgBean();
			namebean.setAttrName(equipName);
			MeasureTableBean bean = new MeasureTableBean();
			bean.setMeasureBean(namebean);
			nameV.add(bean);
		}
		// Rows are padded with blank cells to at least 4 cells, a caption column plus three value
		// columns, so the grid keeps a minimum width.
		while (nameV.size() < 4) { // 不够空几个凑上
			nameV.add(new MeasureTableBean());
		}
		tableData.add(nameV);

		Iterator<LNIntervalCfgBean> its = beanList.iterator();
		while (its.hasNext()) { // 每一行数据

			Vector<MeasureTableBean> aRow = new Vector<MeasureTableBean>();
			LNIntervalCfgBean bean = its.next();
			MeasureTableBean mbBean = new MeasureTableBean();
			mbBean.setMeasureBean(bean);
			aRow.add(mbBean);// 每一行 第一个Cell 显示属性名称
			for (int j = 0; j < figList.size(); j++) {
				KeyID equipKeyID = null;
				// Record key per figure: type "0" icons use their record name, type "10" icons the
				// first key of their key list, and transformer icons the winding id matched by
				// bv_id. Line terminals use their record name, and line segments the station-side
				// terminal found by getCurrentStCirEnd.
				if (figList.get(j) instanceof FigIcon) {
					FigIcon icon = (FigIcon) figList.get(j);
					if ("0".equals(icon.getIconType().getType_id())) {
						equipKeyID = new KeyID(icon.getRecordname());
					} else if ("10".equals(icon.getIconType().getType_id())) {
						equipKeyID = new KeyID(icon.getKeysList().get(0).longValue());
					} else if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						ArrayList list_1 = getTransformerInfo(icon, tableName);
						equipKeyID = new KeyID(list_1.get(1).toString());
					}
				} else if (figList.get(j) instanceof FigCircuitryEnd) {
					FigCircuitryEnd cirend = (FigCircuitryEnd) figList.get(j);
					equipKeyID = new KeyID(cirend.getRecordname());
				} else if (figList.get(j) instanceof FigCircuitry) {
					String tray_id = getCurrentStCirEnd(drawPanel, (FigCircuitry) figList.get(j));
					equipKeyID = new KeyID(tray_id);
				}
				if (equipKeyID != null) {
					// The measurement caption is mapped to a field name of the key's table. An
					// empty result leaves a blank cell; otherwise the cell holds the key derived
					// with that field.
					String attrName = getFieldName(bean.getAttrName(), equipKeyID);

					if (attrName == null || "".equals(attrName)) {
						aRow.add(new MeasureTableBean());
					} else {
						KeyID caculateid = equipKeyID.deriveID(attrName);
						MeasureTableBean measureBean = new MeasureTableBean();
						measureBean.setKeyid(caculateid.getKeyID());
						aRow.add(measureBean);
					}
				} else {
					// A blank cell is added here, so later cells in this row stay aligned.
					aRow.add(new MeasureTableBean());
					System.err.println("无法获取keyid！");
				}
			}
			while (aRow.size() < 4) {
				aRow.add(new MeasureTableBean());
			}

			// Every measurement row is added, even when all its cells are blank; the data row
			// count passed to the drawing is the table size less the header.
			tableData.add(aRow);

		}

		// 绘制表格
		drawEquipMeasureTableData(drawPanel, figRect, tableData, tableData.size() - 1);
	}

    
    /**
     * Marks a cell holding a transformer body value, which drawTranMeasureTableData draws as a
     * caption plus a value inside one cell instead of a centred value. The accessors only delegate
     * to MeasureTableBean.
     */
    @SuppressWarnings("unused")
    static class TranBodyMeasureTableBean extends MeasureTableBean{
        /**
         * Caption text, set by drawEquipForBayForLN2 to the body measurement's attribute name.
         */
        private String text;	//要显示的文字
        
        public TranBodyMeasureTableBean(){
            super();
        }
        
        public String getKeyid() {
            return super.getKeyid();
        }
        public void setKeyid(String keyid) {
            super.setKeyid(keyid);
        }
        public LNIntervalCfgBean getMeasureBean() {
            return super.getMeasureBean();
        }
        public void setMeasureBean(LNIntervalCfgBean measureBean) {
            super.setMeasureBean(measureBean);
        }
        
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    
    /*
     *	根据线段获取当前厂站一侧线段端子的KeyID
     */
    public static String getCurrentStCirEnd(DrawPanel draw,FigCircuitry tmpCircuitry)
	{
		// Returns the id of the line terminal on this drawing's station side of the given segment.
		// The result is null when no terminal matches or when any step throws.
		String keyid = null;
		try{
			String sourcest = "";
			//厂站表
			HashMap stationsMap =  draw.getBaseFrame().getStationsMap();
			if(stationsMap != null){
				Set key = stationsMap.keySet();
				// A station key is taken only when the stations map holds exactly one entry.
				if(key.size()==1)
				{
					Iterator it = key.iterator();
					sourcest = (String) it.next();
				}
				KeyID segid = new KeyID(tmpCircuitry.getRecordname());
				// Reads both terminals of the segment, id and st_id, from ems.ems.aclineend, using
				// the segment key derived with deriveID(null).
				Vector vs = DataClient.RDBCommand("select id ,st_id from ems.ems.aclineend where aclnseg_id='"+segid.deriveID(null).getKeyID()+"'");
				if(vs.size()>0 && vs.get(0)!=null){
					// Station keys are compared as longs after deriveID(null) on both sides, and
					// the first row is tried before the second.
					if(new KeyID(sourcest).deriveID(null).getKeyIDLong()==new KeyID(((DataUnit)((Vector)vs.get(0)).get(1)).toString()).deriveID(null).getKeyIDLong()){
						keyid = ((DataUnit)((Vector)vs.get(0)).get(0)).toString();
					}else if(new KeyID(sourcest).deriveID(null).getKeyIDLong()==new KeyID(((DataUnit)((Vector)vs.get(1)).get(1)).toString()).deriveID(null).getKeyIDLong()){
						keyid = ((DataUnit)((Vector)vs.get(1)).get(0)).toString();
					}
				}
			}
		}catch(Exception er){er.printStackTrace();}
		System.out.println("cirEndKeyid = "+keyid);
		return keyid;
	}
    
    /*
     * 函数功能：填列量测总表
     * 参数 rectagle：总表框
     * 参数 panel：
     * 参数 figs：选择的图元
     * 参数 measureBeans：量测列表（xml中对应的量测列表）
     */
	public static void drawEquipForBayForLN220KV(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		// Same table layout as drawEquipForBayForLN, but each row is padded to a minimum of two
		// cells, and more icon kinds are resolved through their record name.
		if(rectagle == null)
			return;
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为设备名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		tableHead.add(new MeasureTableBean());
		String equip_name = null;
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		for(int a=0; a<figs.size(); a++){	
		    /* 获取图元对应的设备名称 */
		    equip_name = getEquipName(figs.get(a), measureStr);
			measureBean = new LNIntervalCfgBean();
			measureBean.setAttrName(equip_name);
			
			tmpTableBean = new MeasureTableBean();
			tmpTableBean.setMeasureBean(measureBean);
			
			tableHead.add(tmpTableBean);
		}
		
		//间隔列表的表头至少两列
		while(tableHead.size() < 2)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			line.add(cellTableBean);
			
			/* 根据图元取表 */
			for(int a=0; a<figs.size(); a++){
				KeyID tableKeyId = null;
				
				// Key selection adds "电容", "电抗" and "小车开关" icons, which use their own record name,
				// to the rules of drawEquipForBayForLN; the order of the tests decides which rule
				// applies to an icon that matches several.
				if(figs.get(a) instanceof FigIcon){
                    FigIcon icon = (FigIcon)figs.get(a);
                    /* 类型0：直接使用图元的记录名 */
                    if ("0".equals(icon.getIconType().getType_id())) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 类型10：使用图元关联的第一个keyid */
                    else if ("10".equals(icon.getIconType().getType_id())) {
                        tableKeyId = new KeyID(icon.getKeysList().get(0).longValue());
                    }
                    /* 变压器 */
                    else if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
                        ArrayList<String> list = getTransformerInfo(icon, measureStr);
						tableKeyId = new KeyID(list.get(1).toString()); 
                    }
                    /* 电容器 */
                    else if (icon.getIconType().getType_name().indexOf("电容") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 电抗器 */
                    else if (icon.getIconType().getType_name().indexOf("电抗") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                    /* 小车开关 */
                    else if (icon.getIconType().getType_name().indexOf("小车开关") != -1) {
                        tableKeyId = new KeyID(icon.getRecordname());
                    }
                } else if (figs.get(a) instanceof FigCircuitryEnd) {
                    FigCircuitryEnd end = (FigCircuitryEnd) figs.get(a);
                    tableKeyId = new KeyID(end.getRecordname());
                } else if (figs.get(a) instanceof FigCircuitry) {
                    String keyIdStr = getCurrentStCirEnd(panel, (FigCircuitry)figs.get(a));
                    tableKeyId = new KeyID(keyIdStr);
                }
				
				if(tableKeyId != null){
					fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
					// A key whose caption maps to no field name gets a blank cell.
					if(fieldName!=null && !"".equals(fieldName)){
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTableBean = new MeasureTableBean();
						cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						line.add(cellTableBean);
					}else
						line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
				}else
				    System.err.println("无法获取keyid！");
			}
			
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 2)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
        /* 绘制数据表 */
		drawEquipMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	
	/*
     * 函数功能：填列量测总表
     * 参数 rectagle：总表框
     * 参数 panel：
     * 参数 figs：选择的图元
     * 参数 measureBeans：量测列表（xml中对应的量测列表）
     */
	public static void drawEquipForBayForLN1(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		// Variant for transformers: the columns are the two highest-voltage windings of each
		// transformer icon, from getTransformerInfoForHM, and other figures add no columns. Rows
		// are padded to at least three cells.
		if(rectagle == null)
			return;
		
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为子元件名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		tableHead.add(new MeasureTableBean());
		
		String equip_name = null;
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		
		int num = 0;
		ArrayList<String> list = new ArrayList<String>();
		for(int a=0; a<figs.size(); a++){		
			// The info list holds name/keyid pairs, so num is the pair count. Pairs from every
			// transformer icon are collected in fig order, matching the rows below.
			if(figs.get(a) instanceof FigIcon && ((FigIcon)figs.get(a)).getIconType().getType_name().indexOf("变压器") != -1)
				list.addAll(getTransformerInfoForHM(figs.get(a),measureStr));
			num = list.size()/2;
		}	
		
		// One header cell per winding pair; the name is the winding name after its first slash,
		// and the pair's id is not used in the header.
		for(int a=0; a<num; a++){
			String equ_name = list.get(2*a).toString().substring(list.get(2*a).toString().indexOf("/")+1);
			equip_name = equ_name;
			measureBean = new LNIntervalCfgBean();
			measureBean.setAttrName(equip_name);
			
			tmpTableBean = new MeasureTableBean();
			tmpTableBean.setMeasureBean(measureBean);
			
			tableHead.add(tmpTableBean);
		}
		
		//间隔列表的表头至少三列
		while(tableHead.size() < 3)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			line.add(cellTableBean);
			// Each row queries getTransformerInfoForHM again for every transformer icon and
			// appends one cell per returned winding, in the same order as the header.
			for(int a=0; a<figs.size(); a++){
			    KeyID tableKeyId = null;
			    Vector<KeyID> tableKeyIdList = new Vector<KeyID>();
				if(figs.get(a) instanceof FigIcon){
					FigIcon icon = (FigIcon)figs.get(a);
					/* 变压器 */
					if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						list           = getTransformerInfoForHM(icon,measureStr);//偶数位为名称，奇数位为对应的keyid
						for(int b=0; b<list.size()/2; b++)
						    tableKeyIdList.add(new KeyID(list.get(2*b+1).toString()));
						tableKeyId = new KeyID(list.get(1).toString());
					}
				}
				
				// The winding ids were all placed in the list, so tableKeyId is never null here;
				// blank cells appear only when getFieldName finds no field.
				for (int b = 0; b < tableKeyIdList.size(); b++) {
				    tableKeyId = tableKeyIdList.get(b);
				    if(tableKeyId != null){
                        fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
                        if(fieldName!=null && !"".equals(fieldName)){
                            KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
                            cellTableBean = new MeasureTableBean();
                            cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
                            line.add(cellTableBean);
                        }else
                            line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
                    }else
                        System.err.println("无法获取keyid！");
				}
			}
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 3)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
		/* 绘制数据表 */
		drawEquipMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	/*
    * 函数功能：填列量测总表（含变压器本体量测）
    * 参数 rectagle：总表框
    * 参数 panel：
    * 参数 figs：选择的图元
    * 参数 measureBeans：量测列表（xml中对应的量测列表）
    */
	public static void drawEquipForBayForLN2(FigRectangle rectagle, DrawPanel panel, ArrayList<Fig> figs, ArrayList<LNIntervalCfgBean> measureBeans, String measureStr){
		// Variant with transformer body values: the header comes from getEquipName2, and each row
		// pairs a lowest-voltage winding value with one body value from the "byqbt" configuration.
		// The table is drawn by drawTranMeasureTableData.
		if(rectagle == null)
			return;
		
		if(figs == null)
			return;
		
		/* 构造间隔表格数据 */
	    /*
	     * 表头（首格为空，其后为设备名称）
	     * 内容（量测标题、量测值）
	     */
		Vector<Vector<MeasureTableBean>> tableList = new Vector<Vector<MeasureTableBean>>();
		
		/* 设置间隔表格的表头 */
		Vector<MeasureTableBean> tableHead = new Vector<MeasureTableBean>();
		tableHead.add(new MeasureTableBean());
		
		LNIntervalCfgBean measureBean = null;
		MeasureTableBean tmpTableBean = null;
		
		for(int a=0; a<figs.size(); a++){
			Vector<String> equipNames = getEquipName2(figs.get(a),measureStr);
			for(int b=0; b<equipNames.size(); b++){
			    measureBean = new LNIntervalCfgBean();
	            measureBean.setAttrName(equipNames.get(b));
	            
	            tmpTableBean = new MeasureTableBean();
	            tmpTableBean.setMeasureBean(measureBean);
	            
	            tableHead.add(tmpTableBean);
			}
		}
		
		//间隔列表的表头至少三列
		while(tableHead.size() < 3)
			tableHead.add(new MeasureTableBean());	//添加一个空的list，方便绘制表格列宽一样
		tableList.add(tableHead);
		
		/* 设置间隔表格的内容（即元件不同量测值） */
		MeasureTableBean cellTableBean = null;
		String fieldName = null;
		
		// i counts the body entries used across all rows and figures, not per row. With two
		// "byqbt" entries, one transformer and three rows, row one gets entry 0, row two entry 1
		// and row three a blank body cell.
		int i = 0;
        // The category is set to "byqbt" on the parser instance before parsing, and the parsed
        // list supplies the body cells.
        IntervalConfigParserLN p = IntervalConfigParserLN.getInstance();
        p.setMeasureCategory("byqbt");
        ArrayList<LNIntervalCfgBean> byqConfigList = p.parser();
		
		for(Iterator<LNIntervalCfgBean> it=measureBeans.iterator(); it.hasNext();){
			Vector<MeasureTableBean> line = new Vector<MeasureTableBean>();	//多列的一列，包括标题和量测值
			
			measureBean = it.next();
			cellTableBean = new MeasureTableBean();
			cellTableBean.setMeasureBean(measureBean);
			line.add(cellTableBean);
			for(int a=0; a<figs.size(); a++){
				KeyID tableKeyId = null;
				if(figs.get(a) instanceof FigIcon){
					FigIcon icon = (FigIcon)figs.get(a);
					/* 变压器 */
					if (icon.getIconType().getType_name().indexOf("变压器") != -1) {
						// Entry 1 of getTransformerInfoBYQ2 is the id of the lowest-voltage
						// winding.
						ArrayList<String> list = getTransformerInfoBYQ2(icon,measureStr);
						tableKeyId = new KeyID(list.get(1).toString());
					}
				}
				if(tableKeyId != null){
					fieldName = getFieldName(measureBean.getAttrName(), tableKeyId);
					if(fieldName!=null && !"".equals(fieldName)){
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTableBean = new MeasureTableBean();
						cellTableBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						line.add(cellTableBean);
					}else
						line.add(new MeasureTableBean()); //未找到对应字段时也加一个空值
				}else
					System.err.println("无法获取keyid！");
				
				/* 加上变压器本体对应的一个数据 */
				if(i < byqConfigList.size()){
					// The body value is read from the icon's own record key, not from the winding
					// key, and the body caption becomes the cell text.
					tableKeyId = new KeyID(((FigIcon)figs.get(a)).getRecordname());
					LNIntervalCfgBean bhHMBean = byqConfigList.get(i);
					TranBodyMeasureTableBean cellTranHMBean = new TranBodyMeasureTableBean();
					fieldName = getFieldName(bhHMBean.getAttrName(), tableKeyId);
					if(fieldName!=null && !"".equals(fieldName)){
						KeyID valTableKeyId = tableKeyId.deriveID(fieldName);	//获得值表中的keyid
						cellTranHMBean.setKeyid(valTableKeyId.getKeyID());		//设置值表中的keyid
						cellTranHMBean.setMeasureBean(bhHMBean);
						cellTranHMBean.setText(bhHMBean.getAttrName());
						line.add(cellTranHMBean);
					}
					// i advances whether or not a field name was found, so a body entry with no
					// field is used up without leaving a cell.
					i++;
				}else
					line.add(new TranBodyMeasureTableBean());
			}
			//无数据或者不足的时候加入一个空值，方便绘制表格列宽一样
			while(line.size() < 3)
				line.add(new MeasureTableBean());
			
			tableList.add(line);
		}
		
		/* 绘制数据表 */
		drawTranMeasureTableData(panel, rectagle, tableList, tableList.size()-1);
	}
	
	
	/**
     * 函数功能：绘制量测标题
     * 参数 panel：画面
     * 参数 x：标题中心x坐标
     * 参数 y：标题中心y坐标
     * 参数 measureName：要画的量测标题
     */
	public static void drawMeasureText(DrawPanel panel, float x, float y, String measureName){
		// Centres measureName on (x, y) with the title font: a width of 81 and a height of 20
		// place the box at x - 40 and y - 10, since both halves use integer division.
		FontMetrics gFontMetrics = panel.getFontMetrics(new Font(
		        AutoGenIntervalDefines_jk.getTitleFontName(), 
		        true==AutoGenIntervalDefines_jk.getTitleIsBOLD()? Font.BOLD:Font.PLAIN, 
		        AutoGenIntervalDefines_jk.getTitleFontSize()));
		
		int fw = gFontMetrics.stringWidth(measureName);
		int fh = gFontMetrics.getHeight();
		
		PicRobotMethod.create_Textbox(panel, x-fw/2, y-fh/2, measureName, 
		        AutoGenIntervalDefines_jk.getTitleFontName(),
		        AutoGenIntervalDefines_jk.getTitleFontSize(),
		        AutoGenIntervalDefines_jk.getTitleIsBOLD(),
		        AutoGenIntervalDefines_jk.getTitleIsITALIC(),
		        AutoGenIntervalDefines_jk.getTitleIsVertical(),
		        AutoGenIntervalDefines_jk.getTitleFontColor());
	}
	
	/*
	 * 函数功能：根据量测项名称和keyid获取查询字段
	 * 参数 measureStr：量测列名称
	 * 参数 keyid：图元的keyid
	 */
	public static String getFieldName(String measureStr, KeyID keyid){
		// Maps a measurement caption to a field name of the key's table through
		// SQLAction_jk.getAllEqiv, keyed by the table id as a decimal string. It returns "" when
		// the table is unknown, no description matches or any exception occurs.
		String field_name = "";
		try{
			HashMap<String,Vector<PqivBean>> hm = SQLAction_jk.getAllEqiv();
			
			short tableID = keyid.getTableID();
			String tableName = String.valueOf(tableID);
			if(hm.containsKey(tableName)){
				Vector<PqivBean> pqivVec = hm.get(tableName);
				for (int a = 0; a < pqivVec.size(); a++) {
					PqivBean pv = pqivVec.get(a);
					// Descriptions are normalised so that "(kV)" in any case matches: "电压(KV)" is
					// compared as "电压(kV)". The first match in vector order wins.
					String desc = pv.getDESCR().replaceAll("\\([kK][vV]\\)", "(kV)");
					if(measureStr.equals(desc)){
						field_name = pv.getATTR_ID();
						break;
					}
				}
			}
		}catch(Exception e){
			System.err.println("获取该量测需要关联的filedname出错。 measureStr = "+measureStr+" keyid = "+keyid);
			e.printStackTrace();
			field_name = "";
		}
		
		return field_name;
	}
	
	/**
     * 函数功能：填列量测表
     * 参数 panel：画面
     * 参数 rc：总表框矩形
     * 参数 line_hField_vector：所有列名和行名	line_hField_vector.get(0)为列名
     * 参数 r：数据行数
     */
	private static void drawEquipMeasureTableData(DrawPanel panel, FigRectangle rc, Vector<Vector<MeasureTableBean>> line_hField_vector, int r){
		// Draws the grid and contents of a table whose first row is the header; r is the data row
		// count. The header row is 50 high, the caption column 100 wide, and the remaining space
		// is split evenly.
		int r0 = line_hField_vector.size(); //行数
		int c0 = line_hField_vector.get(0).size(); //列数
		float sized = 50;
		float hh1 = 100;
		// Value column width: a rectangle 500 wide with 5 header cells gives (500 - 100) / 4 =
		// 100. Row height: 250 high with 4 data rows gives (250 - 50) / 4 = 50.
		float ww = (rc.getW() - hh1) / (c0 - 1);
		float hh = (rc.getH() - sized) / r;
		float w = rc.getW();
		float h = rc.getH();
		float x = rc.getLeftTopX();
		float yy = rc.getLeftTopY();
		// 设置表线段的风格属性
		SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
		svgAttribute.setStokeColor(new Color(0, 255, 255));
		svgAttribute.setLineWidth(1);
		svgAttribute.setLineStyle(1);
		float x_line = x, y_line = yy;
		// Draws r0 + 1 horizontal lines: the top edge, one 50 below it, then one per data row
		// height.
		for (int a = 0; a <= r0; a++) {
			PicRobot.create_Line(panel, x, y_line, x + w, y_line, svgAttribute);/** 画横线 */
			y_line = (a == 0) ? y_line + sized : y_line + hh;
		}
		// After the loop y_line is one row past the last line drawn, so subtracting one row height
		// puts the rectangle's bottom on that last line. With r equal to r0 - 1 that is top + 50 +
		// r * hh, the rectangle's own height.
		rc.setRightLowY(y_line - hh);
		rc.adjust();
		rc.redraw();
		
		//绘制竖线
		x_line = x;
		y_line = yy;
		
		// Draws c0 + 1 vertical lines over the full original height: the left edge, one 100 to its
		// right, then one per value column.
		for (int i = 0; i <= c0; i++) {
			PicRobot.create_Line(panel, x_line, yy, x_line, yy + h, svgAttribute);/** 画竖线 */
			x_line = (i == 0) ? x_line + hh1 : x_line + ww;
		}
		
		//绘制文字
		float tmpX = x;
		float tmpY = yy;
		float tmpSizeD = sized;
		// Header texts are centred horizontally in their cells and set (50 - font size) / 2 below
		// the top, e.g. 19 for a 12-point font. Fonts come from each cell's measure bean, and
		// colour index 7 is passed for every header text.
		for (int j = 0; j < line_hField_vector.get(0).size(); j++) {
			String attrName = "  ";
		    MeasureTableBean tmpTableBean = line_hField_vector.get(0).get(j);
			LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
			if(tmpTableBean.getMeasureBean() != null){
				attrName = tmpTableBean.getMeasureBean().getAttrName();
				measureBean = tmpTableBean.getMeasureBean();
			}
			
			//垂直居中
			float tmpsizeD = sized - Integer.parseInt(measureBean.getFontSize());
			
			FontMetrics fMetrics = panel.getFontMetrics(new Font(measureBean.getFontName(), Font.PLAIN, Integer.parseInt(measureBean.getFontSize())));
			
			if (j == 0) {
				//将状态或者数据表表头放在一个虚拟Table的中间
				PicRobotMethod.create_Textbox(panel, x + (hh1 - SwingUtilities.computeStringWidth(fMetrics, attrName)) / 2, yy + tmpsizeD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
			} else {
				int m = j;
				PicRobotMethod.create_Textbox(panel, x + hh1 + (m - 1) * ww + (ww - SwingUtilities.computeStringWidth(fMetrics, attrName)) / 2,tmpY + tmpsizeD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
			}
		}
		//绘制表数据
		float tmpX1 = x;
		float tmpY1 = yy + sized;
		float tmpH = hh;
		// Data rows: the caption is centred in the first column, and each value cell gets a "**"
		// dynamic text box bound to its keyid.
		for (int j = 1; j < line_hField_vector.size(); j++) {
			float tmpStartX = x;
			Vector<MeasureTableBean> line = line_hField_vector.get(j);
			String attrName = "  ";
			MeasureTableBean titleTableBean = line.get(0);
			LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
			if(titleTableBean.getMeasureBean() != null){
				attrName = titleTableBean.getMeasureBean().getAttrName();
				measureBean = titleTableBean.getMeasureBean();
			}
			//垂直居中
			float tmpsizeDD = hh - Integer.parseInt(measureBean.getFontSize());
			FontMetrics formatMetrics = panel.getFontMetrics(new Font(measureBean.getFontName(), Font.PLAIN, Integer.parseInt(measureBean.getFontSize())));
			//行标题（量测名称）
			PicRobotMethod.create_Textbox(panel, tmpStartX + (hh1 - SwingUtilities.computeStringWidth(formatMetrics, attrName)) / 2, tmpY1 + tmpH * (j - 1) + tmpsizeDD / 2, attrName, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7)
					.setOriginalColor(measureBean.getFontColor());
			// Value cells start after the caption column. Cell n sits (n - 1) * ww to its right,
			// centred on the width of "**" measured with the caption's font.
			float cellStartX = x + hh1;
			for (int n = 1; n < line.size(); n++) {
				MeasureTableBean tmpTableBean = line.get(n);
				String keyid = tmpTableBean.getKeyid();
				LNIntervalCfgBean cellMeasureBean = tmpTableBean.getMeasureBean();
				// Only a null keyid skips a cell. Default cells carry "" and so still receive a
				// "**" box.
				if (keyid != null) {
				    FigDTextbox dbText = PicRobotMethod.create_DTextbox(panel, cellStartX + (n - 1) * ww +(ww - SwingUtilities.computeStringWidth(formatMetrics, "**")) / 2, tmpY1 + tmpH * (j - 1) + tmpsizeDD / 2, "**",cellMeasureBean.getFontName(), Integer.parseInt(cellMeasureBean.getFontSize()), measureBean.isFontBold(),measureBean.isFontItalic(), measureBean.isFontVertical());
					dbText.setOriginalColor(measureBean.getFontColor());
					//数据值动态
					dbText.setStatusColor(measureBean.getFontColor());
					// Every colour of the value box is the caption bean's font colour, with stroke
					// and fill indexes looked up in the ColorManager configuration. Font name and
					// size come from the cell's own bean; bold, italic and vertical come from the
					// caption bean.
					dbText.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
					dbText.setBlinkUpColor(measureBean.getFontColor());
					dbText.setBlinkDownColor(measureBean.getFontColor());
					dbText.setStatusFillColor(measureBean.getFontColor());
					dbText.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
					dbText.setAlignStyle(32);
					dbText.setRecordname(keyid);
	            }
			}
		}
	}

    /**
     * Same grid as drawEquipMeasureTableData, but TranBodyMeasureTableBean cells show a caption
     * and a value side by side, and every value box uses dot length 2. Here colmn counts table
     * rows and rows0 counts header cells.
     */
    private static void drawTranMeasureTableData(DrawPanel view, FigRectangle figRectangle, Vector<Vector<MeasureTableBean>> tableVector, int rows) {
        int colmn = tableVector.size();
        int rows0 = tableVector.get(0).size();
        float rowHeight0 = 50.0F;
        float colmnWidth0 = 100.0F;
        float colmnWidth = (figRectangle.getW() - colmnWidth0) / (float) (rows0 - 1);
        float rowHeight = (figRectangle.getH() - rowHeight0) / (float) rows;
        float width = figRectangle.getW();
        float height = figRectangle.getH();
        float x = figRectangle.getLeftTopX();
        float y = figRectangle.getLeftTopY();
        float xT = x;
        float yT = y;
        SVGExchangeAttribute lineNormal = new SVGExchangeAttribute();
        lineNormal.setStokeColor(new Color(0, 255, 255));
        lineNormal.setLineWidth(1.0F);
        lineNormal.setLineStyle(1);

        int i;
        for (i = 0; i <= colmn; ++i) {
            PicRobot.create_Line(view, x, yT, x + width, yT, lineNormal);
            if (i == 0) {
                yT += rowHeight0;
            } else {
                yT += rowHeight;
            }
        }

        // As in drawEquipMeasureTableData, the rectangle's bottom moves onto the last horizontal
        // line drawn.
        figRectangle.setRightLowY(yT - rowHeight);
        figRectangle.adjust();
        figRectangle.redraw();
        yT = y;

        for (i = 0; i <= rows0; ++i) {
            PicRobot.create_Line(view, xT, y, xT, y + height, lineNormal);
            if (i == 0) {
                xT += colmnWidth0;
            } else {
                xT += colmnWidth;
            }
        }

        float rowX = x;
        float rowY = y;
        float columnH = rowHeight0;

        FontMetrics fontMetrics;
        String name;
        MeasureTableBean measureTableBean;
        LNIntervalCfgBean measureBean;
        float sx;
        for (i = 0; i < tableVector.get(0).size(); ++i) {
            sx = y;
            name = "  ";
            measureTableBean = tableVector.get(0).get(i);
            measureBean = new LNIntervalCfgBean();
            if (measureTableBean.getMeasureBean() != null) {
                name = measureTableBean.getMeasureBean().getAttrName();
                measureBean = measureTableBean.getMeasureBean();
            }

            float dy = rowHeight0 - (float) Integer.parseInt(measureBean.getFontSize());
            fontMetrics = view.getFontMetrics(new Font(measureBean.getFontName(), Font.PLAIN, Integer.parseInt(measureBean.getFontSize())));
            if (i == 0) {
                PicRobotMethod.create_Textbox(view, x + (colmnWidth0 - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sx + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            } else {
                PicRobotMethod.create_Textbox(view, x + colmnWidth0 + (float) (i - 1) * colmnWidth + (colmnWidth - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sx + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            }
        }

        sx = x;
        float sy = y + rowHeight0;
        float deltaY = rowHeight;

        for (i = 1; i < tableVector.size(); ++i) {
            rowX = x;
            Vector<MeasureTableBean> rowVector = tableVector.get(i);
            name = "  ";
            measureTableBean = rowVector.get(0);
            measureBean = new LNIntervalCfgBean();
            if (measureTableBean.getMeasureBean() != null) {
                name = measureTableBean.getMeasureBean().getAttrName();
                measureBean = measureTableBean.getMeasureBean();
            }

            float dy = rowHeight - (float) Integer.parseInt(measureBean.getFontSize());
            fontMetrics = view.getFontMetrics(new Font(measureBean.getFontName(), Font.PLAIN, Integer.parseInt(measureBean.getFontSize())));
            FigTextbox textBox = PicRobotMethod.create_Textbox(view, rowX + (colmnWidth0 - (float) SwingUtilities.computeStringWidth(fontMetrics, name)) / 2.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, name, measureBean.getFontName(), Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical(), 7);
            textBox.setOriginalColor(measureBean.getFontColor());
            rowX += colmnWidth0;

            for (int j = 1; j < rowVector.size(); ++j) {
                measureTableBean = rowVector.get(j);
                FigDTextbox fig;
                String keyid;
                LNIntervalCfgBean cellBean;
                // Body cells: the caption starts 20 inside the cell's left edge, and the "**"
                // value is placed 30 plus half its width left of the right edge. Both use the
                // cell's own font and colour settings.
                if (measureTableBean instanceof TranBodyMeasureTableBean) {
                    keyid = measureTableBean.getKeyid();
                    cellBean = measureTableBean.getMeasureBean();
                    if (keyid != null) {
                        FigTextbox label = PicRobotMethod.create_Textbox(view, rowX + (float) (j - 1) * colmnWidth + 20.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, cellBean.getAttrName(), cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), cellBean.isFontBold(), cellBean.isFontItalic(), cellBean.isFontVertical(), 7);
                        label.setOriginalColor(measureBean.getFontColor());
                        fig = PicRobotMethod.create_DTextbox(view, rowX + (float) (j - 1) * colmnWidth + colmnWidth - 30.0F - (float) (SwingUtilities.computeStringWidth(fontMetrics, "**") / 2), sy + rowHeight * (float) (i - 1) + dy / 2.0F, "**", cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), cellBean.isFontBold(), cellBean.isFontItalic(), cellBean.isFontVertical());
                        fig.setOriginalColor(cellBean.getFontColor());
                        fig.setStatusColor(cellBean.getFontColor());
                        fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(cellBean.getFontColor()));
                        fig.setBlinkUpColor(cellBean.getFontColor());
                        fig.setBlinkDownColor(cellBean.getFontColor());
                        fig.setStatusFillColor(cellBean.getFontColor());
                        fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(cellBean.getFontColor()));
                        fig.setAlignStyle(32);
                        fig.setRecordname(keyid);
                        fig.setDotLength(2);
                    }
                } else {
                    // Ordinary cells get a centred "**" box coloured from the row caption bean, as
                    // in drawEquipMeasureTableData, plus dot length 2.
                    keyid = measureTableBean.getKeyid();
                    cellBean = measureTableBean.getMeasureBean();
                    if (keyid != null) {
                        fig = PicRobotMethod.create_DTextbox(view, rowX + (float) (j - 1) * colmnWidth + (colmnWidth - (float) SwingUtilities.computeStringWidth(fontMetrics, "**")) / 2.0F, sy + rowHeight * (float) (i - 1) + dy / 2.0F, "**", cellBean.getFontName(), Integer.parseInt(cellBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(), measureBean.isFontVertical());
                        fig.setOriginalColor(measureBean.getFontColor());
                        fig.setStatusColor(measureBean.getFontColor());
                        fig.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
                        fig.setBlinkUpColor(measureBean.getFontColor());
                        fig.setBlinkDownColor(measureBean.getFontColor());
                        fig.setStatusFillColor(measureBean.getFontColor());
                        fig.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
                        fig.setAlignStyle(32);
                        fig.setRecordname(keyid);
                        fig.setDotLength(2);
                    }
                }
            }
        }

    }

    /**
     * Fills the vector with two references to one sample TxztBean.
     */
    private static void initTXZT(Vector<TxztBean> txztBeans) {
        txztBeans.clear();
        TxztBean txztBean = new TxztBean();
        txztBean.setId("122160141620478175");
        txztBean.setName("通讯状态测试");

        for (int i = 0; i < 2; ++i) {
            txztBeans.add(txztBean);
        }

    }

    /**
     * Draws the communication-status icons of a bay. Signals are queried per protector for devId,
     * filtered to those whose oo_dev matches a figure of the bay, and laid out in a row inside
     * relayRect. Nothing happens when the rectangle is null or the query returns no protectors.
     */
    public static void drawTXZT(FigRectangle relayRect, DrawPanel view, HashMap<String, ArrayList<Fig>> breakerMap, String devId) {
        if (relayRect != null) {
            HashMap<String, Vector<TxztBean>> txztBeanMap = new HashMap();
            txztBeanMap = queryTXZTRelaysigByDevId(devId);
            if (!txztBeanMap.isEmpty()) {
                Vector<TxztBean> txztBeans = new Vector<>();
                // The signals of all protectors are merged in the map's key iteration order.
                Iterator keyIterator = txztBeanMap.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    Vector<TxztBean> tmpTxztBeans = txztBeanMap.get(key);
                    if (tmpTxztBeans != null && !tmpTxztBeans.isEmpty()) {
                        txztBeans.addAll(tmpTxztBeans);
                    }
                }

                float lefttopX = relayRect.getX();
                float lefttopY = relayRect.getY();
                ArrayList<Fig> allfigs = view.getManager().getAllFigs();

                // start below the "communication status" caption if there is one
                for (int j = 0; j < allfigs.size(); ++j) {
                    if (allfigs.get(j) instanceof FigTextbox) {
                        FigTextbox fig = (FigTextbox) allfigs.get(j);
                        if ("通讯状态".equals(fig.getTextString())) {
                            lefttopY = fig.getRightLowY();
                            break;
                        }
                    }
                }

                // Icons start 10 inside the rectangle's left edge and 15 below the "通讯状态" caption,
                // or 15 below the rectangle's Y when there is no such caption.
                lefttopX = relayRect.getLeftTopX() + 10.0F;
                lefttopY = lefttopY + 15.0F;
                Vector<TxztBean> txztBeansread = new Vector<>();
                // breakerMap must hold "CBreaker" and "Other" lists. Each breaker adds the signals
                // whose oo_dev equals its record key after deriveID(null); a signal matching
                // several figures is added once per match.
                ArrayList<Fig> breakerList = (ArrayList) breakerMap.get("CBreaker");

                String s;
                for (int i = 0; i < breakerList.size(); ++i) {
                    FigIcon figicon = (FigIcon) breakerList.get(i);

                    try {
                        s = new KeyID(figicon.getRecordname()).deriveID(null).getKeyID();

                        for (int j = 0; j < txztBeans.size(); ++j) {
                            if (txztBeans.get(j).getOo_dev().equals(s)) {
                                txztBeansread.add(txztBeans.get(j));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                breakerList = (ArrayList) breakerMap.get("Other");

                for (int i = 0; i < breakerList.size(); ++i) {
                    Fig otherfig = breakerList.get(i);

                    try {
                        if (otherfig instanceof FigIcon) {
                            FigIcon figicon = (FigIcon) otherfig;
                            if (figicon.getIconType().getType_name().indexOf("变压器") != -1) {
                                // Transformers match on the winding id that getTransformerInfo
                                // selects through the bv_id of devId; that list always has two
                                // entries.
                                ArrayList list = getTransformerInfo(otherfig, devId);
                                if (list.size() == 2) {
                                    String dev = (String) list.get(1);

                                    for (int j = 0; j < txztBeans.size(); ++j) {
                                        if (txztBeans.get(j).getOo_dev().equals(dev)) {
                                            txztBeansread.add(txztBeans.get(j));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (otherfig instanceof FigCircuitryEnd) {
                                FigCircuitryEnd circuitryEnd = (FigCircuitryEnd) otherfig;
                                s = new KeyID(circuitryEnd.getRecordname()).deriveID(null).getKeyID();

                                for (int j = 0; j < txztBeans.size(); ++j) {
                                    if (txztBeans.get(j).getOo_dev().equals(s)) {
                                        txztBeansread.add(txztBeans.get(j));
                                    }
                                }
                            } else if (otherfig instanceof FigCircuitry) {
                                FigCircuitry circuitry = (FigCircuitry) otherfig;
                                // Line segments match on the key that SQLAction_jk.getStSelfKey
                                // returns for the segment and devId.
                                s = SQLAction_jk.getStSelfKey(circuitry, new KeyID(devId));

                                for (int j = 0; j < txztBeans.size(); ++j) {
                                    if (txztBeans.get(j).getOo_dev().equals(s)) {
                                        txztBeansread.add(txztBeans.get(j));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The row is laid out from the start point up to the rectangle's right edge, which
                // drawTxztLine uses for centring; the rectangle is then adjusted and redrawn.
                drawTxztLine(view, txztBeansread, lefttopX, lefttopY, relayRect.getRightLowX(), relayRect.getRightLowY(), relayRect);
                relayRect.adjust();
                relayRect.redraw();
            }
        }
    }

    /**
     * Lays the signals out left to right, each as an icon with its name wrapped into lines below
     * it, then centres the whole row if space remains. Returns the start X and the Y just below
     * the tallest text block.
     */
    public static FloatPoint drawTxztLine(DrawPanel view, Vector<TxztBean> txztBeans, float lefttopX, float lefttopY, float maxWidth, float maxHeight, FigRectangle relayRect) {
        FloatPoint point = new FloatPoint();
        float startX = lefttopX;
        float createY = lefttopY;
        float maxY = 0.0F;
        float avgYTop = 0.0F;
        float moveavgXLeft = 0.0F;
        Iterator iterator = txztBeans.iterator();
        HashMap<FigIcon, ArrayList<FigTextbox>> iconTextMap = new HashMap();
        int txztWidth = AutoGenIntervalDefines_jk.getTXZTWidth();

        // Each signal takes a slot of the configured TXZT width plus 20, so the n-th icon starts
        // at lefttopX + n * (width + 20).
        for (; iterator.hasNext(); startX = startX + txztWidth + 20.0F) {
            TxztBean txztBean = (TxztBean) iterator.next();
            String iconPath = AutoGenIntervalDefines_jk.getTXZTIconPath();
            FileInfo fileInfo = new FileInfo(iconPath.trim());
            FigIcon figIcon = PicRobotMethod.create_FigIcon(view, fileInfo, startX, lefttopY);
            // The icon binds to the signal id derived with "value".
            figIcon.setRecordname((new KeyID(txztBean.getId())).deriveID("value").getKeyID());
            String typename = null;
            if (fileInfo != null) {
                typename = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
            }

            figIcon.setIconType(IconTypeParser.getIconType("." + typename));
            iconTextMap.put(figIcon, new ArrayList());
            // Text starts 10 below the icon.
            createY = lefttopY + figIcon.getH() + 10.0F;
            String name = txztBean.getName();
            // shorten a qualified signal name to its middle segment
            if (Pattern.matches(".+/.+\\..+\\..+/.+\\..+", name)) {
                // For "P/S.L.B/D.x", dropping everything up to the first slash and two dot
                // segments gives "B/D.x", and cutting at the next dot leaves "B/D". Names of other
                // shapes are used whole.
                int start = name.indexOf("/");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(start + 1);
                start = name.indexOf(".");
                name = name.substring(0, start);
            }

            // Wrapping is measured in bold whatever getTXZTIsBOLD returns.
            FontMetrics fontMetrics = view.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getTXZTFontSize()));
            // wrap the name into lines of about the TXZT width
            String[] st = new String[(int) Math.ceil((double) fontMetrics.stringWidth(name) / txztWidth)];

            int i;
            // Greedy wrap. The slot count is the ceiling of the name width over the TXZT width, so
            // a 150-wide name at width 60 gets 3 slots. Each slot takes characters one at a time
            // until its measured width reaches the limit.
            for (i = 0; i < st.length; ++i) {
                // If the name runs out before the slots do, the array is cut down to the slots
                // already filled.
                if (name.length() == 0) {
                    String[] ex = new String[i];
                    int j = 0;

                    while (true) {
                        if (j >= ex.length) {
                            st = ex;
                            break;
                        }

                        ex[j] = st[j];
                        ++j;
                    }
                } else {
                    String onechar = name.substring(0, 1);
                    name = name.substring(1, name.length());

                    // The width is measured before each character is appended, so a line can end
                    // one character past the limit.
                    for (int stringWidth = fontMetrics.stringWidth(onechar); stringWidth < txztWidth && name.length() != 0; stringWidth = fontMetrics.stringWidth(onechar), name = name.substring(1, name.length())) {
                        onechar = onechar + name.substring(0, 1);
                    }

                    st[i] = onechar;
                }
            }

            if (st.length > 2) {
                System.out.println();
            }

            // Single line: the text block height counted is one font height.
            if (st.length == 1) {
                FigTextbox figTextbox = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                // avgYTop holds the X centre of the first text line, used below to centre the icon
                // over its text.
                avgYTop = figTextbox.getCenterX();
                if (fontMetrics.getHeight() > maxY) {
                    maxY = fontMetrics.getHeight();
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox);
            }

            // Two lines sit one font height plus 2 apart, and the block height counted is two font
            // heights plus 12.
            if (st.length == 2) {
                FigTextbox figTextbox = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(view, startX, createY + 2.0F + fontMetrics.getHeight(), st[1], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                avgYTop = figTextbox.getCenterX();
                if (fontMetrics.getHeight() * 2 + 12 > maxY) {
                    maxY = fontMetrics.getHeight() * 2 + 12;
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox2);
            }

            // Three lines: the second and third start 12 plus one and two font heights below the
            // first. A name that wraps to more than three lines gets no text.
            if (st.length == 3) {
                FigTextbox figTextbox3 = PicRobotMethod.create_Textbox(view, startX, createY, st[0], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox3_1 = PicRobotMethod.create_Textbox(view, startX, createY + 12.0F + fontMetrics.getHeight(), st[1], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                FigTextbox figTextbox3_2 = PicRobotMethod.create_Textbox(view, startX, createY + 12.0F + fontMetrics.getHeight() * 2, st[2], AutoGenIntervalDefines_jk.getTXZTFontName(), AutoGenIntervalDefines_jk.getTXZTFontSize(), AutoGenIntervalDefines_jk.getTXZTIsBOLD(), AutoGenIntervalDefines_jk.getTXZTIsITALIC(), AutoGenIntervalDefines_jk.getTXZTIsVertical(), AutoGenIntervalDefines_jk.getTXZTFontColor());
                avgYTop = figTextbox3.getCenterX();
                if (fontMetrics.getHeight() * 3 + 24 > maxY) {
                    maxY = fontMetrics.getHeight() * 3 + 24;
                }

                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3_1);
                ((ArrayList) iconTextMap.get(figIcon)).add(figTextbox3_2);
            }

            // Shifts the icon sideways so its centre matches the first text line's centre. avgYTop
            // is 0 only before any text has been drawn, and then the icon stays put.
            float textbox_x = figIcon.getCenterX();
            if (avgYTop != 0.0F) {
                figIcon.move(avgYTop - textbox_x, 0.0F);
            }
        }

        // center the whole row when there is room left
        if (maxWidth - (startX - 20.0F) > 10.0F) {
            // After the loop, startX - 20 is the right end of the last slot. When more than 10
            // units remain up to maxWidth, every icon and text shifts right by half of it:
            // maxWidth 1000 and startX 820 give (1000 - 800) / 2 = 100.
            moveavgXLeft = (maxWidth - (startX - 20.0F)) / 2.0F;
            Iterator keyIterator = iconTextMap.keySet().iterator();
            Fig fig;

            while (keyIterator.hasNext()) {
                fig = (Fig) keyIterator.next();
                fig.move(moveavgXLeft, 0.0F);
                ArrayList list = (ArrayList) iconTextMap.get(fig);

                for (int i = 0; i < list.size(); ++i) {
                    fig = (Fig) list.get(i);
                    fig.move(moveavgXLeft, 0.0F);
                }
            }
        }

        // createY is the text top of the last signal and maxY the tallest text block seen.
        point.setPoint(lefttopX, createY + maxY);
        return point;
    }


	/**
	 * Returns the communication-status signals of a device grouped by protector name, with the
	 * signals of the empty protector under "其他装置". Each group is sorted by code, and names are
	 * trimmed by region.
	 */
	public static HashMap<String, Vector<TxztBean>> queryTXZTRelaysigByDevId(String devid) {
		HashMap<String, Vector<TxztBean>> result = new HashMap<String, Vector<TxztBean>>();
		String rtdbSource = "local,realtime,scada,null";

		KeyID tmp = new KeyID(devid);
		tmp = tmp.deriveID(null);

		Vector protectors = getTXZTProtectors(tmp);

		// Protector names are sorted ignoring case, and then the empty name is moved to the end.
		Collections.sort(protectors, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String zh1 = o1.toString();
				String zh2 = o2.toString();
				return zh1.toLowerCase().compareTo(zh2.toLowerCase());
			}
		});
		// named protectors first, the unnamed one last
		Vector p = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString()))
				p.add(protectors.get(i).toString());
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString()))
				p.add(protectors.get(i).toString());
		}

		for (int ii = 0; ii < p.size(); ii++) {
			Vector<TxztBean> beans = new Vector<TxztBean>();
			Vector readColumns = new Vector();
			readColumns.add("id");
			readColumns.add("code");
			readColumns.add("name");
			readColumns.add("pri_flags");
			readColumns.add("devtype");
			readColumns.add("bay_id");
			readColumns.add("oo_dev");
			readColumns.add("pnt_type");
			Vector conditionColumns = new Vector();
			// The first condition column is bay_id or oo_dev depending on
			// SQLAction_jk.IS_WITH_BAY_ID; either way its value is the normalised device key.
			if ((SQLAction_jk.IS_WITH_BAY_ID))
				conditionColumns.add("bay_id");
			else
				conditionColumns.add("oo_dev");
			conditionColumns.add("pnt_type");
			conditionColumns.add("flags");
			conditionColumns.add("protector");
			Vector conditionValues = new Vector();
			// The condition values follow the column order: device key, the pnt_type value from
			// SQLAction_jk.queryRealSixValue, flags "0", and the protector name.
			conditionValues.add(tmp.getKeyID());
			conditionValues.add(SQLAction_jk.queryRealSixValue());
			conditionValues.add("0");
			conditionValues.add(p.get(ii).toString());
			try {
				Vector ybs1 = DataClient.RTDBRead(rtdbSource, "relaysig", readColumns, conditionColumns, conditionValues);
				for (int i = 0; i < ybs1.size(); i++) {
					TxztBean bean = new TxztBean();
					bean.setId(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString());
					bean.setCode(((DataUnit) ((Vector) ybs1.get(i)).get(1)).toString());
					String name = ((DataUnit) ((Vector) ybs1.get(i)).get(2)).toString();
					// LN and the default region keep the segment between the last two dots, so
					// "a.b.c.d" gives "c"; AS keeps the text after the last "/.".
					if ("LN".equals(SystemConfig.getLocalRegion())) {
						if (name.lastIndexOf(".") != -1)
							name = name.substring(0, name.lastIndexOf("."));
						if (name.lastIndexOf(".") != -1)
							name = name.substring(name.lastIndexOf(".") + 1);
					} else if ("AS".equals(SystemConfig.getLocalRegion())) {
						try {
							if (name.matches(".*/\\..*")) {
								name = name.substring(name.lastIndexOf("/.") + 2, name.length());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (name.lastIndexOf(".") != -1)
							name = name.substring(0, name.lastIndexOf("."));
						if (name.lastIndexOf(".") != -1)
							name = name.substring(name.lastIndexOf(".") + 1);
					}
					bean.setName(name);
					bean.setPri_flags(((DataUnit) ((Vector) ybs1.get(i)).get(3)).toString());
					bean.setDevtype(((DataUnit) ((Vector) ybs1.get(i)).get(4)).toString());
					bean.setBay_id(((DataUnit) ((Vector) ybs1.get(i)).get(5)).toString());
					bean.setOo_dev(((DataUnit) ((Vector) ybs1.get(i)).get(6)).toString());
					bean.setPnt_type(((DataUnit) ((Vector) ybs1.get(i)).get(7)).toString());
					beans.add(bean);
				}
				// Signals with codes on both sides are ordered by code ignoring case; if either
				// code is empty, the beans' toString() values decide.
				Collections.sort(beans, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String zh1 = ((TxztBean) o1).getCode();
						String zh2 = ((TxztBean) o2).getCode();
						if (!zh1.equals("") && !zh2.equals("")) {
							return zh1.toLowerCase().compareTo(zh2.toLowerCase());
						}
						return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// A failed read still stores an empty group for that protector.
			if ("".equals(p.get(ii).toString()))
				result.put("其他装置", beans);
			else
				result.put(p.get(ii).toString(), beans);
		}
		return result;
	}

	/**
	 * Lists the distinct protector names of the device's communication-status signals (flags "0",
	 * pnt_type from queryRealSixValue) in read order, the empty name included. The vector is empty
	 * if the read fails.
	 */
	public static Vector getTXZTProtectors(KeyID id) {
		String rtdbSource = "local,realtime,scada,null";

		Vector protectors = new Vector();
		Vector ybs1 = new Vector();
		Vector readColumns = new Vector();
		readColumns.add("protector");
		Vector conditionColumns = new Vector();
		if ((SQLAction_jk.IS_WITH_BAY_ID))
			conditionColumns.add("bay_id");
		else
			conditionColumns.add("oo_dev");

		// These condition columns come in a different order than in queryTXZTRelaysigByDevId,
		// flags before pnt_type, and the values below follow this order.
		conditionColumns.add("flags");
		conditionColumns.add("pnt_type");
		Vector conditionValues = new Vector();
		conditionValues.add(id.getKeyID());
		conditionValues.add("0");
		conditionValues.add(SQLAction_jk.queryRealSixValue());
		try {
			ybs1 = DataClient.RTDBRead(rtdbSource, "relaysig", readColumns, conditionColumns, conditionValues);
			// contains() keeps only the first occurrence of each protector name.
			for (int i = 0; i < ybs1.size(); i++)
				if (!protectors.contains(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString())) {
					protectors.add(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString());
				}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return protectors;
	}
	
	/**
	 * Adds one sample YbBean to the vector without clearing it first.
	 */
	@SuppressWarnings("unused")
	private static void initYB(Vector<YbBean> vector){    	
    	YbBean vecosting1 = new YbBean();
    	vecosting1.setId("122160141620478175");
    	vecosting1.setName("重合闸压板测试");
    	for(int iht1=0;iht1<1;iht1++){
    		vector.add(vecosting1);
    	}
    }
	
	/**
	 * Draws the YB icons of a device in one row inside ybwindow, each with its wrapped description
	 * below or beside it depending on configuration, then centres the row. Nothing is drawn for a
	 * null window.
	 */
	public static void drawYB(FigRectangle ybwindow,DrawPanel panel, String devId){
		if(ybwindow==null){
			return ;
		}		
		HashMap<String,Vector<YbBean>> tyb = queryYBRelaysigByDevId(devId);
		Vector<YbBean> vYbbean = new Vector<YbBean>();
		// All protector groups are merged in HashMap key order.
		for (String protector : tyb.keySet()) {
		    Vector<YbBean> vybb = tyb.get(protector);
		    if (vybb != null && !vybb.isEmpty()) {
		    	vYbbean.addAll(vybb);
		    }
		}
		
	    // the icons start below the "压板" caption when the panel has one
	    float ydottop_y=ybwindow.getLeftTopY();
	    ArrayList build_FigArray = panel.getManager().getAllFigs();
	    for (int iht=0;iht<build_FigArray.size();iht++) {
	        if (build_FigArray.get(iht) instanceof FigTextbox) {
	            FigTextbox figtemp = (FigTextbox)build_FigArray.get(iht);
	            if ("压板".equals(figtemp.getTextString())) {
	            	ydottop_y = figtemp.getRightLowY();
	            	break;
	            }
	        }
	    }    
    	// compx is the running X of the next icon. compy sits 10 below the "压板" caption, and the
    	// icons are placed 10 lower still.
    	float compx=ybwindow.getLeftTopX()+10.0f,compy=ydottop_y+10.0f;
	    HashMap<FigIcon,ArrayList<Fig>> yicontextmap=new HashMap<FigIcon,ArrayList<Fig>>();    
		
    	for(int ip1=0;ip1<vYbbean.size();ip1++){
			String jpgFileRoot = AutoGenIntervalDefines_jk.getYBIconPath();
			FileInfo IconFile_t=new FileInfo(jpgFileRoot);
			// The icon binds to the YB signal id derived with "value".
			FigIcon ficon = PicRobotMethod.create_FigIcon(panel, IconFile_t, compx, compy+10.0f);
			ficon.setRecordname(new KeyID(vYbbean.get(ip1).getId()).deriveID("value").getKeyID());
			String iconTypeFileName = null;
			if (IconFile_t != null)
				iconTypeFileName = GConvertFromStr.convertIconTypeFileName(IconFile_t.getFileName());
			ficon.setIconType(IconTypeParser.getIconType("." + iconTypeFileName));
			yicontextmap.put(ficon, new ArrayList<Fig>());
			int iicontextl,iicontextr;
			// When getYBDescDisplayPos is true, the text goes under the icon, offset 2 right and
			// one icon height down. Otherwise it goes to the right of the icon, offset by the icon
			// width.
			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
				iicontextl=2;
				iicontextr=(int) ficon.getH();
			}else{
				iicontextl=(int) ficon.getW();
				iicontextr=0;
			}
			
			String log = vYbbean.get(ip1).getName();
			FontMetrics tFontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYBFontName(), 
	    			Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize()));
			// split the description into lines no wider than the configured width
			String strbox[] = new String[(int) Math.ceil((double)(tFontMetrics.stringWidth(log)) / AutoGenIntervalDefines_jk.getYBWidth())];
    		// Same greedy wrap as drawTxztLine, using the configured YB width and bold font
    		// metrics; unused slots are cut off when the description runs out.
    		for(int ipx=0;ipx<strbox.length;ipx++){
    			if(log.length()==0){
    				String[] newbox = new String[ipx]; 
    				for(int ipx2=0;ipx2<newbox.length;ipx2++){
    					newbox[ipx2]=strbox[ipx2];
    				}
    				strbox=newbox;
    			}else{
    				String login=log.substring(0, 1);
    				log=log.substring(1,log.length());
    				for(int ibgborderl=tFontMetrics.stringWidth(login);ibgborderl<AutoGenIntervalDefines_jk.getYBWidth() && log.length()!=0;
    						ibgborderl=tFontMetrics.stringWidth(login),log=log.substring(1,log.length())){
        				login=login+log.substring(0, 1);
    				}
    				strbox[ipx] = login;
    			}
    		}
    		// For text beside the icon, the offset centres the lines on the icon: an icon 40 high
    		// with two lines of height 14 gives (40 - 28) / 2 = 6.
    		if(!AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    			// description beside the icon: center the lines vertically
    			iicontextr=((int) ficon.getH()-strbox.length*tFontMetrics.getHeight())/2;
    		}
    		
    		if(strbox.length==1){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			// The next icon starts 15 past the end of the first text line, so the slot width
    			// follows the text width rather than a fixed pitch.
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				// With text below, the icon moves right by half the difference between text
    				// width and icon width, so it sits about centred above the first line.
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    		}
    		if(strbox.length==2){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    		}
    		if(strbox.length==3){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb2 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*2, strbox[2], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    			yicontextmap.get(ficon).add(ftb2);
    		}
    		// Four lines is the most drawn; a description that needs more produces no text.
    		if(strbox.length==4){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb2 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*2, strbox[2], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb3 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*3, strbox[3], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    			yicontextmap.get(ficon).add(ftb2);
    			yicontextmap.get(ficon).add(ftb3);
    		}
		}	
    // center the icons and their descriptions in the remaining width
    if(ybwindow.getRightLowX()-(compx-15.0f)>10.0f){
        // When more than 10 units remain between the last slot and the window's right edge, half
        // of that space is added to every icon and text. A right edge of 900 with compx 715 gives
        // (900 - 700) / 2 = 100.
        float updif=(ybwindow.getRightLowX()-(compx-15.0f))/2.0f;
        for (Fig fig:yicontextmap.keySet()){
    		fig.move(updif,0.0f);
    		ArrayList<Fig> qwickL = yicontextmap.get(fig);
    		for(int iwqk=0;iwqk<qwickL.size();iwqk++){
    			qwickL.get(iwqk).move(updif,0.0f);
    		}
        }
    }
	}
  
  /**
   * Same grouping as queryTXZTRelaysigByDevId, but for YB signals, whose pnt_type value comes from
   * SQLAction_jk.queryRealEleValue. Groups are keyed by protector name, with the empty one under
   * "其他装置".
   */
  public static HashMap<String, Vector<YbBean>> queryYBRelaysigByDevId(String id) {
    HashMap<String, Vector<YbBean>> vMap = new HashMap<String, Vector<YbBean>>();
    String domain = "local,realtime,scada,null";
    KeyID abid = new KeyID(id).deriveID(null);
    Vector<String> vec = new Vector<String>();
    vec = getYBProtectors(abid);
    // 对vec按名称排序
    Collections.sort(vec, new Comparator() {
      public int compare(Object arg0, Object arg1) {
        String devName1 = arg0.toString();
        String devName2 = arg1.toString();
        return devName1.toLowerCase().compareTo(devName2.toLowerCase());
      }
    });
    // Named protectors come first, then the empty name, each kept in the sorted order.
    Vector<String> newVec = new Vector<String>();
    for(int i=0; i<vec.size(); i++) {
      if(!"".equals(vec.get(i).toString())) {
        newVec.add(vec.get(i).toString());
      }
    }
    for(int i=0; i<vec.size(); i++) {
      if("".equals(vec.get(i).toString())) {
        newVec.add(vec.get(i).toString());
      }
    }
    
    for(int i=0; i<newVec.size(); i++) {
      Vector<YbBean> vYbBean = new Vector<YbBean>();
      Vector<String> vShowColumnName = new Vector<String>();
      vShowColumnName.add("id");
      vShowColumnName.add("code");
      vShowColumnName.add("name");
      vShowColumnName.add("pri_flags");
      vShowColumnName.add("devtype");
      vShowColumnName.add("bay_id");
      vShowColumnName.add("oo_dev");
      vShowColumnName.add("pnt_type");
      Vector<String> vSearchColumnName = new Vector<String>();
      if(SQLAction_jk.IS_WITH_BAY_ID) {
        vSearchColumnName.add("bay_id");
      } else {
        vSearchColumnName.add("oo_dev");
      }
      vSearchColumnName.add("pnt_type");
      vSearchColumnName.add("flags");
      vSearchColumnName.add("protector");
      Vector vSearchColumnValue = new Vector();
      vSearchColumnValue.add(abid.getKeyID());
      vSearchColumnValue.add(SQLAction_jk.queryRealEleValue());
      
      vSearchColumnValue.add("0");
      vSearchColumnValue.add(newVec.get(i).toString());
      
      try {
        Vector vResult = DataClient.RTDBRead(domain, "relaysig", vShowColumnName,
            vSearchColumnName, vSearchColumnValue);
        for(int j = 0; j < vResult.size(); j++) {
          YbBean ybBean = new YbBean();
          ybBean.setId(((DataUnit)((Vector)vResult.get(j)).get(0)).toString());
          ybBean.setCode(((DataUnit)((Vector)vResult.get(j)).get(1)).toString());
          String strName = ((DataUnit)((Vector)vResult.get(j)).get(2)).toString();
          if("LN".equals(SystemConfig.getLocalRegion())) {
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(0, strName.lastIndexOf("."));
            }
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(strName.lastIndexOf(".")+1);
            }
          } else if("AS".equals(SystemConfig.getLocalRegion())) {
            // 设备名称中含有/.时，取/.之后的部分
            try {
              if(strName.matches(".*/\\..*")) {
                strName = strName.substring(strName.lastIndexOf("/.") + 2, strName.length());
              }
            } catch(Exception e) {
              e.printStackTrace();
            }
          } else {
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(0, strName.lastIndexOf("."));
            }
            if(strName.lastIndexOf(".") != -1) {
              strName = strName.substring(strName.lastIndexOf(".")+1);
            }
          }
          ybBean.setName(strName);
          ybBean.setPri_flags(((DataUnit)((Vector)vResult.get(j)).get(3)).toString());
          ybBean.setDevtype(((DataUnit)((Vector)vResult.get(j)).get(4)).toString());
          ybBean.setBay_id(((DataUnit)((Vector)vResult.get(j)).get(5)).toString());
          ybBean.setOo_dev(((DataUnit)((Vector)vResult.get(j)).get(6)).toString());
          ybBean.setPnt_type(((DataUnit)((Vector)vResult.get(j)).get(7)).toString());
          vYbBean.add(ybBean);
        }
        // 对当前装置下的遥信按code排序，没有code再用其他排
        Collections.sort(vYbBean, new Comparator() {
          // If either code is empty the beans' toString() values decide; otherwise the codes are
          // compared ignoring case.
          public int compare(Object arg0, Object arg1) {
            String devName1 = ((YbBean)arg0).getCode();
            String devName2 = ((YbBean)arg1).getCode();
            if(devName1.equals("") || devName2.equals("")) {
              return arg0.toString().toLowerCase().compareTo(arg1.toString().toLowerCase());
            } else {
              return devName1.toLowerCase().compareTo(devName2.toLowerCase());
            }
          }
        });
      } catch(MidLayerAccessException e) {
        e.printStackTrace();
      }
      Vector<String> vDeviceRelayNames = new Vector<String>();
      if("".equals(newVec.get(i).toString())) {
        vMap.put("其他装置", vYbBean);
      } else {
        vMap.put(newVec.get(i).toString(), vYbBean);
      }
    }
    return vMap;
  }
  
  /**
   * Distinct protector names of the YB signals for the key, with flags "0" and pnt_type from
   * queryRealEleValue, in read order; the vector is empty on read failure.
   */
  public static Vector getYBProtectors(KeyID abid) {
    String domain = "local,realtime,scada,null";
    Vector vProtectors = new Vector();
    Vector<String> vErrorName = new Vector<String>();
    Vector<String> vOut = new Vector<String>();
    vOut.add("protector");
    Vector<String> vWhere = new Vector<String>();
    if(SQLAction_jk.IS_WITH_BAY_ID) {
      vWhere.add("bay_id");
    } else {
      vWhere.add("oo_dev");
    }
    vWhere.add("flags");
    vWhere.add("pnt_type");
    
    Vector vSearch = new Vector();
    vSearch.add(abid.getKeyID());
    vSearch.add("0");
    vSearch.add(SQLAction_jk.queryRealEleValue());
    try {
      Vector v = DataClient.RTDBRead(domain, "relaysig", vOut, vWhere, vSearch);
      for(int i = 0; i < v.size(); i++) {
        if(!vProtectors.contains(((DataUnit)((Vector)v.get(i)).get(0)).toString())) {
          vProtectors.add(((DataUnit)((Vector)v.get(i)).get(0)).toString());
        }
      }
    } catch(MidLayerAccessException e) {
      e.printStackTrace();
    }
    return vProtectors;
  }
  
  /**
   * Derives the short dispatch number shown for a device from its name field, or from its code
   * field for "baydoor". Returns null for a null or "0" id, a missing or "null" value, an
   * unhandled devtype, an empty match or a read failure.
   */
  public static String getDispatchNumber(String devtype, String devId) {
    if(devId != null && !devId.equals("0")) {
      String domain = "local,realtime,scada,null";
      KeyID abid = new KeyID(devId).deriveID("name");
      // baydoor 取 code 字段
      if(devtype.equals("baydoor")) {
        abid = new KeyID(devId).deriveID("code");
      }
      DataUnit result;
      try {
        result = DataClient.RTDBRead(domain, abid);
        StringBuffer sb = new StringBuffer();
        if(result == null || result.toString().equals("null")) {
          return null;
        }
        StringBuffer strBuf = new StringBuffer(result.toString());
        // Breakers: a name like "P/S.L.B/D.x" is first cut to "B/D" and a name like "P/S.D" to
        // "D", before the number is extracted.
        if(devtype.equals("breaker")) {
          String st = result.toString();
          // 处理形如 省/变电站名.线路名.间隔名/设备名.xx 的格式
          if((Pattern.matches(".+/.+\\..+\\..+/.+\\..+", st))) {
            String stPrefix = st.substring(st.indexOf("/")+1);
            stPrefix = stPrefix.substring(stPrefix.indexOf(".")+1);
            stPrefix = stPrefix.substring(stPrefix.indexOf(".")+1);
            st = stPrefix.substring(0,stPrefix.lastIndexOf("."));
          } else if((Pattern.matches(".+/.+\\..+", st))) {
            st = st.substring(st.lastIndexOf(".")+1);
          }
          // Keeps the last run of digits with trailing ASCII letters, cut to its last two
          // characters: "B5023" yields "5023" and then "23". A run of one or two characters is
          // kept whole.
          Pattern br = Pattern.compile("[0-9]+[a-zA-Z]*");
          Matcher mc = br.matcher(st);
          String isc = "";
          while(mc.find()) {
            isc = mc.group();
          }
          if(isc.length() > 2) {
            isc = isc.substring(isc.length() - 2);
          }
          return isc;
        } else if(devtype.equals("busbarsection")) {
          // Busbar sections, line ends and energy consumers use the text after the last dot.
          return strBuf.substring(strBuf.lastIndexOf(".") + 1);
        } else if(devtype.equals("powertransformer")) {
          // Transformers: the first single digit followed by "#" is reversed, so "2#" becomes
          // "#2". TJ then appends "T", LN and FS append nothing, and other regions append "B",
          // giving "#2B".
          Pattern br = Pattern.compile("[0-9]#");
          Matcher mc = br.matcher(strBuf);
          String isc = "";
          if(mc.find()) {
            isc = mc.group();
          }
          for(int i = (isc.length() - 1); i >= 0; i--) {
            sb.append(isc.charAt(i));
          }
          if(SystemConfig.getLocalRegion().equals("TJ"))
          {
            sb.append('T');
          } else if(SystemConfig.getLocalRegion().equals("LN")
              || SystemConfig.getLocalRegion().equals("FS")) {
            sb.append("");
          } else {
            sb.append('B');
          }
          return sb.toString();
        } else if(devtype.equals("disconnector")) {
          // 确定刀闸的命名规则
          String isc = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          // Disconnectors start from the last dot segment. LJ only removes "刀闸"; the other
          // branches keep the last regex match, and an empty result returns null.
          String isc1 = "";
          if(SystemConfig.getLocalRegion().equals("LJ")) {
            isc1 = isc.replaceAll("刀闸", "");
          } else if(!IntervalConfig.isFullDisconnectorNum) {
            // Short numbering keeps the part after the last run of '_' or '-': "5021-1" matches
            // "-1", which becomes "1" once the separators are removed.
            Pattern br1 = Pattern
                .compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc1 = br1.matcher(isc);
            while(mc1.find()) {
              isc1 = mc1.group();
            }
            isc1 = isc1.replaceAll("[_-]+", "");
          } else {
            // Full numbering keeps the last number-dash-number group, so "5021-1" stays "5021-1".
            Pattern br2 = Pattern
                .compile("[0-9]+-?[a-zA-Z]*[0-9]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc2 = br2.matcher(isc);
            while(mc2.find()) {
              isc1 = mc2.group();
            }
          }
          isc = isc1;
          if("".equals(isc)) {
            return null;
          } else {
            return isc;
          }
        } else if(devtype.equals("grounddisconnector")) { // 接地
          // Ground disconnectors follow the disconnector rules, with "地刀" as the text LJ removes,
          // plus a special case for FJ.
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          String si = "";
          if(SystemConfig.getLocalRegion().equals("LJ")) {
            si = st.replaceAll("地刀", "");
          } else if(SystemConfig.getLocalRegion().equals("FJ")
              && strBuf.toString().lastIndexOf("地线") == strBuf.length() - 2) {
            // FJ names ending in "地线" use the code field instead, dropping its first four
            // characters when it is longer than four.
            KeyID keyID = new KeyID(devId).deriveID("code");
            DataUnit dataUnit;
            dataUnit = DataClient.RTDBRead(domain, keyID);
            if(dataUnit == null || dataUnit.toString().equals("null")) {
              return null;
            }
            // 去除code的前4个字符
            String devName = dataUnit.toString();
            System.out.println("地线英文标识:" + devName);
            if(devName.length() > 4) {
              si = devName.substring(4);
            } else {
              si = devName;
              System.out.println("地线英文标识长度小于5：" + devName);
            }
          } else if(!IntervalConfig.isFullDisconnectorNum) {
            Pattern br1 = Pattern
                .compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?丁?东?西?南?北?");
            Matcher mc1 = br1.matcher(st);
            while(mc1.find()) {
              si = mc1.group();
            }
            si = si.replaceAll("[_-]+", "");
          } else {
            // Unlike the disconnector pattern, this one needs a final run of digits after the
            // optional letters.
            Pattern br2 = Pattern
                .compile("[0-9]+-?[a-zA-Z]*[0-9]+甲?乙?丙?丁?东?西?南?北?");
            Matcher mc2 = br2.matcher(st);
            while(mc2.find()) {
              si = mc2.group();
            }
          }
          if("".equals(si)) {
            return null;
          } else {
            return si;
          }
        } else if(devtype.equals("compensator_p")) {
          // Compensators keep the last dot segment without "#" and prefix "#" except in FS: "C1#"
          // becomes "#C1".
          String st = strBuf.substring(strBuf.lastIndexOf(".") + 1);
          st = st.replaceAll("#", "");
          if("FS".equals(SystemConfig.getLocalRegion())) {
            sb.append(st);
          } else {
            sb.append('#').append(st);
          }
          return sb.toString();
        } else if(devtype.equals("aclineend")) {
          return strBuf.substring(strBuf.lastIndexOf(".") + 1);
        } else if(devtype.equals("energyconsumer")) {
          return strBuf.substring(strBuf.lastIndexOf(".") + 1);
        } else if(devtype.equals("baydoor")) {
          // baydoor returns the code field as read.
          return strBuf.toString();
        } else {
          return null;
        }
      } catch(MidLayerAccessException e) {
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }
  
  /** 判断设备是否是特殊设备 */
  public static boolean isSpecialEquip(DrawPanel currentPanel, long index) {
    // Looks the figure up by index among the layer manager's index figures, and a figure that is
    // not an icon is never special. Icons with postfix "dk" or "dr" are special; for other icons
    // the three name-based checks below decide.
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(!(currentFig instanceof FigIcon)) {
      return isSpecialEquip;
    }
    String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
    if("dk".equals(iconType)) {
      return true;
    } else if("dr".equals(iconType)) {
      return true;
    } else if(isZhanYongBian(currentPanel, index)
        || isMuLianKaiGuan(currentPanel, index)
        || isFenDuanKaiGuan(currentPanel, index)) {
      return true;
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是站用变 */
  public static boolean isZhanYongBian(DrawPanel currentPanel, long index) {
    // True when the icon record's name field contains "站用变" or "所内变". A record name that is not a
    // long, or any read failure, gives false.
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
        kID = kID.deriveID("name");
        String name = "";
        name = DataClient.RTDBRead("local,realtime,scada,null", kID).toString();
        if(name.indexOf("站用变") != -1 || name.indexOf("所内变") != -1) {
          isSpecialEquip = true;
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是母联开关 */
  public static boolean isMuLianKaiGuan(DrawPanel currentPanel, long index) {
    // True for "dlq" icons whose bay name contains "母联": the breaker's bay_id is read, parsed as a
    // long and used to read the bay's name.
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
        if("dlq".equals(iconType)) {
          // 通过断路器的bayID获取间隔名称
          KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
          kID = kID.deriveID("bay_id");
          String bay_id = DataClient.RTDBRead("local,realtime,scada,null", kID)
              .toString();
          KeyID kBayID = new KeyID(Long.parseLong(bay_id));
          kBayID = kBayID.deriveID("name");
          String bay_name = "";
          bay_name = DataClient.RTDBRead("local,realtime,scada,null", kBayID)
              .toString();
          if(bay_name.indexOf("母联") != -1) {
            isSpecialEquip = true;
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  /** 判断设备是否是分段开关 */
  public static boolean isFenDuanKaiGuan(DrawPanel currentPanel, long index) {
    // Same lookup as isMuLianKaiGuan, but matching "分段" in the bay name.
    boolean isSpecialEquip = false;
    Fig currentFig = (Fig)currentPanel.getManager().getLayManager().getIndexFigs()
        .get(index);
    if(currentFig instanceof FigIcon) {
      try {
        String iconType = ((FigIcon)currentFig).getIconType().getType_postfix();
        if("dlq".equals(iconType)) {
          // 通过断路器的bayID获取间隔名称
          KeyID kID = new KeyID(Long.parseLong(currentFig.getRecordname()));
          kID = kID.deriveID("bay_id");
          String bay_id = DataClient.RTDBRead("local,realtime,scada,null", kID)
              .toString();
          KeyID kBayID = new KeyID(Long.parseLong(bay_id));
          kBayID = kBayID.deriveID("name");
          String bay_name = "";
          bay_name = DataClient.RTDBRead("local,realtime,scada,null", kBayID)
              .toString();
          if(bay_name.indexOf("分段") != -1) {
            isSpecialEquip = true;
          }
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return isSpecialEquip;
  }
  
  // 为图例属性匹配的接点设置打开画面属性
  public static void createFigPokeOpenSpecialFlat(DrawPanel currentPanel,
      String fileName, String bz) {
    // Gives every FigPoke whose "图例属性" relation equals bz an "打开画面" action on fileName, with flats
    // "a" and "b" marked shown under ids "0" and "1".
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig.getFigsRelationship() != null) {
        Object obj = fig.getFigsRelationship().getRelationHash()
            .get("图例属性");
        if(obj != null && obj.toString().equals(bz)) {
          if(fig instanceof FigPoke) {
            FigPoke fp = (FigPoke)fig;
            KeySetProperty kp = new KeySetProperty();
            OpenPictureProperty openPicPro = new OpenPictureProperty();
            FileInfo fi = new FileInfo(fileName);
            openPicPro.setFileInfo(fi);
            Map<String, Map<String, String>> displayFlatOfCurrentFig = new HashMap<String, Map<String, String>>();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("SHOW", "1");
            map1.put("NAME", "a");
            map1.put("ID", "0");
            displayFlatOfCurrentFig.put("0", map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("SHOW", "1");
            map2.put("NAME", "b");
            map2.put("ID", "1");
            displayFlatOfCurrentFig.put("1", map2);
            openPicPro.setFlatShowMap(displayFlatOfCurrentFig);
            // The key-set value is a two-element array: the action label, then the property.
            Object ob[] = new Object[] {new Object(),
                new Object()};
            ob[0] = "打开画面";
            ob[1] = openPicPro;
            kp.setValue(ob);
            fp.setKeySetProperty(kp);
          }
        }
      }
    }
  }
  
  /**
   * 创建图元点，打开间隔画面
   */
  private static void createFigPokeOpenPicture(DrawPanel currentPanel,
      String fileName, String flatName) {
    // Gives every FigPoke that map ties to flatName an "打开画面" action on the static fileName, with
    // exchange type 1 and a visibility table for each flat.
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig == null) {
        continue;
      }
      if(!flatName.equals(IntervalConfigLN.map.get(fig.getFigName()))) {
        continue;
      }
      if(fig instanceof FigPoke) {
        FigPoke fp = (FigPoke)fig;
        KeySetProperty kp = new KeySetProperty();
        OpenPictureProperty openPicPro = new OpenPictureProperty();
        FileInfo fi = new FileInfo(fileName);
        openPicPro.setFileInfo(fi);
        openPicPro.setExchange_type(1);
        Vector picOneformName = new Vector();
        Map<String, Map<String, String>> displayFlatOfCurrentFig = new HashMap<String, Map<String, String>>();
        ArrayList allFlats = currentPanel.getManager().getAllExistFlats();
        if(null != allFlats) {
          for(int j = 0; j < allFlats.size(); j++) {
            Map<String, String> m = new HashMap<String, String>();
            // Visibility rules, for flatName "b-2": visible flats other than "b" are shown, flat
            // "b" is hidden, and "b-2" itself is shown. Shown flats also go into the display-name
            // list, and flats matching no rule get an entry with no "SHOW" key.
            if(((Flat)allFlats.get(j)).isVisible()
                && !flatName.substring(0, 1).equals(
                    ((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "1");
              picOneformName.add(((Flat)allFlats.get(j)).getName());
            } else if(flatName.substring(0, 1).equals(
                ((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "0");
            }
            if(flatName.equals(((Flat)allFlats.get(j)).getName())) {
              m.put("SHOW", "1");
              picOneformName.add(((Flat)allFlats.get(j)).getName());
            }
            m.put("NAME", ((Flat)allFlats.get(j)).getName());
            m.put("ID", "" + j);
            displayFlatOfCurrentFig.put("" + j, m);
          }
        }
        openPicPro.setFlatShowMap(displayFlatOfCurrentFig);
        openPicPro.setDisplayFlatNames(picOneformName);
        Object ob[] = new Object[] {new Object(),
            new Object()};
        ob[0] = "打开画面";
        ob[1] = openPicPro;
        kp.setValue(ob);
        fp.setKeySetProperty(kp);
      }
    }
  }
  
  /**
   * Decides whether y still fits on the page. If it does not, it opens the continuation flats and
   * writes the page labels and navigation pokes. It returns true whenever a new page is needed,
   * even when the flat already existed.
   */
  private static boolean createFlat(DrawPanel currentPanel, float x, float y,
      float height, String name, float width, float height1) {
    // 如果要生成多个间隔画面，next间隔需要打开新的画面
    int tempInt2 = (int)((y + 18 + currentPanel.getFontMetrics(
        new Font(AutoGenIntervalDefines_jk.getPropntFontName(), Font.BOLD,
            AutoGenIntervalDefines_jk.getPropntFontSize())).getHeight()) / (height - 30));
    // Overflow count: (y + 18 + bold signal font height) / (height - 30), truncated. With y 760, a
    // font height of 22 and a height of 800 this is 800 / 770, one page; any sum below 770 returns
    // false.
    if(tempInt2 > 0) {
      String panelName = currentPanel.getManager().getLayManager()
          .getCurrentFigLay().getCurrentFlat().getName();
      System.out.println("flat name is:" + panelName);
      int count = 1;
      // From the base flat, whose name is one character such as "a", the label "第1页" is drawn and
      // the name becomes "a-1". From a flat like "b-2", the number after the dash, 2, is read and
      // increased to 3.
      if(panelName.length() == 1) {
        panelName = panelName + "-" + count;
        IntervalConfigLN.createPage(x + 200, height, 1, currentPanel);
      } else {
        count = Integer.parseInt(panelName.substring(2));
        count++;
        panelName = name + "-" + count;
      }
      if(!im.checkFlatIsCreate(SyriLia.newBaseFrame, panelName)) {
        count = Integer.parseInt(panelName.substring(2));
        String describle = "第";
        int index = 1;
        // Opens tempInt2 flats named name-count, labelling each with page count + 1; with one
        // overflow page the loop runs once with count unchanged.
        while(index <= tempInt2) {
          count = index + count - 1;
          im.OpenFlat(SyriLia.newBaseFrame, name + "-" + count);
          IntervalConfigLN.createPage(x + 200, height, count + 1, currentPanel);
          index++;
        }
        // The pokes go onto base flat "a", then the last opened flat becomes current, so drawing
        // continues there.
        im.setCurrentFlat(SyriLia.newBaseFrame, "a");
        IntervalConfigLN.createPoke(currentPanel, x - 500, y + 10, width - 500,
            height1 + 20, name, describle, count);
        im.setCurrentFlat(SyriLia.newBaseFrame, name + "-" + count);
      } else {
        System.out.println("平面已经创建,名称：" + panelName);
      }
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Removes the FigPokes whose mapped flat name starts with the given character and returns how
   * many were removed; pokes not in map are left alone.
   */
  private static int removeFigPoke(DrawPanel currentPanel, String name) {
    int count = 0;
    ArrayList figList = (ArrayList)(currentPanel.getManager().getAllFigs());
    for(int i = 0; i < figList.size(); i++) {
      Fig fig = (Fig)figList.get(i);
      if(fig == null) {
        continue;
      }
      if(!(fig instanceof FigPoke)) {
        continue;
      }
      if(null == IntervalConfigLN.map.get(fig.getFigName())) {
        continue;
      }
      if(!name.equals(IntervalConfigLN.map.get(fig.getFigName()).substring(0, 1))) {
        continue;
      }
      currentPanel.getManager().getAllFigs().remove(fig);
      count++;
    }
    return count;
  }


	/**
	 * Redraws the pokes for page size on flat "a", then returns to the flat that was current
	 * before.
	 */
	private static void reCreateFigPoke(DrawPanel dpl,int size,String stationName,float x,float y,float x1 ,float y1) {
		// 保存打开的图层，再恢复
		Flat currentFlat = dpl.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		String page1 = "第";
		String str = stationName + "-" + size;
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(dpl, x, y, x1, y1, stationName, page1, size);
		im.setCurrentFlat(SyriLia.newBaseFrame, currentFlat.getName());
	}

	private static void reCreateYFJD(DrawPanel dpl) {

	}

	/**
	 * Opens flat stationName-size, adds its pokes on flat "a" and makes the new flat current; it
	 * always returns true.
	 */
	private static boolean createFlatByPicNum(DrawPanel dpl,int size, String stationName, float x, float y, float x1, float y1) {

		String str = stationName + "-" + size;
		String page = "第";
		im.OpenFlat(SyriLia.newBaseFrame, str);
		// 显示基础图A
		im.setCurrentFlat(SyriLia.newBaseFrame, "a");
		createPoke(dpl, x, y, x1, y1, stationName, page, size);

		im.setCurrentFlat(SyriLia.newBaseFrame, str);
		return true;
	}

	/**
	 * 创建断面
	 * 
	 * @param dpl
	 * @param x
	 * @param y
	 * @param x1
	 * @param y1
	 * @param stationName
	 */
	private static void createPoke(DrawPanel dpl, float x, float y, float x1, float y1, String stationName, String page1,
			int size) {
		// Draws the page navigation for page size: a poke for that page, 100 * size to the right
		// and labelled "第(size+1)页", and for size 1 also a first-page poke labelled "第1页". Each
		// page poke has a small poke, 35 to 15 units left of it, carrying the GZPSpark relation.
		Font f = new Font(AutoGenIntervalDefines_jk.getPropntFontName() , Font.BOLD, AutoGenIntervalDefines_jk.getPropntFontSize());
		FontMetrics metrics = dpl.getFontMetrics(f);
		// Both X bounds move 200 left before the page offsets are applied; the pokes are one bold
		// signal-font height tall and end at y1.
		x = x - 200;
		x1 = x1 - 200;
		if (size == 1) {
			FigPoke fp = PicRobot.create_FigPoke(dpl, x, y1 - metrics.getHeight(), x1, y1, null);
			// Recording the poke's name in map lets createFigPokeOpenPicture find it, and that
			// call then refreshes the action of every poke mapped to the same name.
			map.put(fp.getFigName(), stationName);
			createFigPokeOpenPicture(dpl, fileName,stationName);
			// 在每个断面下添加“第X页”字样
			PicRobotMethod.create_Textbox(dpl, x, y1-metrics.getHeight(), page1+"1"+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
					AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
							AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
			FigPoke fp1 = PicRobot.create_FigPoke(dpl, x - 35, y1 - metrics.getHeight(), x - 15, y1, null);
			fp1.setFigsRelationship(new FigsRelationship());
			fp1.getFigsRelationship().getRelationHash().put("GZPSpark",
					"GZPSparkValue");
		}

		// For size 2 the poke sits 200 right of the first-page poke and is labelled "第3页".
		FigPoke fp = PicRobot.create_FigPoke(dpl, x + size * 100, y1 - metrics.getHeight(),
				x1 + size * 100, y1, null);
		map.put(fp.getFigName(), stationName+"-"+size);
		createFigPokeOpenPicture(dpl, fileName,stationName+"-"+size);
		// 在每个断面下添加“第X页”字样
		PicRobotMethod.create_Textbox(dpl, x + size*100, y1-metrics.getHeight(), page1+(size+1)+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());

		FigPoke fp1 = PicRobot.create_FigPoke(dpl, x + size * 100 - 35, y1 - metrics.getHeight(),
				x + size * 100 - 15, y1,null);
		fp1.setFigsRelationship(new FigsRelationship());
		fp1.getFigsRelationship().getRelationHash().put("GZPSpark", "GZPSparkValue");
	}


	/**
	 * 原样返回Y 轴坐标。
	 * 
	 * @param y
	 * @return
	 */
	private static float resetY(float y) {

		return y;
	}

	/**
	 * 为所有断面设置Java 语言脚本属性
	 * 
	 * @param dpl
	 * @param java_script_for_station
	 */
	private static void createFigPokeForJava(DrawPanel dpl, String typeName, String java_script_for_station) {

		// 遍历所有的断面
		ArrayList figlist = dpl.getManager().getAllFigs();
		// Gives every FigPoke on the panel a "Java语言脚本" action whose script value is typeName,
		// replacing any key-set property it had.
		for (int i = 0; i < figlist.size(); i++) {
			Fig fig = (Fig) (figlist.get(i));

			if (fig instanceof FigPoke) {
				FigPoke fp = (FigPoke) fig;

				KeySetProperty ksp = new KeySetProperty();

				BeanShellScriptProperty bpro = new BeanShellScriptProperty();
				bpro.setValue(typeName);
				Object[] prop = { new Object(), new Object() };
				prop[0] = "Java语言脚本";
				prop[1] = bpro;

				System.out.println("Java语言脚本 is:" + prop[0]);

				ksp.setValue(prop);
				fp.setKeySetProperty(ksp);
			}

		}
	}


	/**
	 * Fixed-height variant: while isPage is true it asks createFlat with a page height of 800, and
	 * moves y to 40 below lastFig's Y if a page was needed. Unlike the public overload it never
	 * sets isCreateFlat.
	 */
	private static float page(DrawPanel dpl,float x, float y,FigRectangle lastFig) {

		if(isPage){
			int count = 0;
			// 创建第二页断面
			if (createFlat(dpl, x+700, y, 800, "b", x+750, lastFig.getY()+30)) {
				y = resetY(lastFig.getY() + 40);
				reCreateYFJD(dpl);
			}
		}
		return y;
	}

	/**
	 * While isPage is true, asks createFlat, with x shifted 700 right and width as the page
	 * height, whether y overflows. If it does, y becomes lastFig's Y plus 40 and isCreateFlat is
	 * set; otherwise y comes back unchanged.
	 */
	public static float page(DrawPanel dpl,float x, float y,float width,FigRectangle lastFig) {

		if(isPage){
			int count = 0;
			// 创建第二页断面
			if (createFlat(dpl, x+700, y, width, "b", x+750, lastFig.getY()+30)) {
				isCreateFlat = true;
				y = resetY(lastFig.getY() + 40);
				reCreateYFJD(dpl);
			}
		}
		return y;
	}


	/**
	 * Resets the paging and template flags after a drawing pass; isCreateFlat is left for callers
	 * to clear.
	 */
	private static void recoverInit() {
		isPage = false;
		isSecondTemplat = false;
		isShowFlatA = true;
		yfjdIsRemove = false;
	}

	/**
	 * Writes "第N页" 20 above y with the category font settings of index 1.
	 */
	private static void createPage(float x,float y,int line,DrawPanel dpl){
		// 在每个断面下添加“第X页”字样
		PicRobotMethod.create_Textbox(dpl, x, y-20, "第"+line+"页", AutoGenIntervalDefines_jk.getPropntCgFontName(1),
				AutoGenIntervalDefines_jk.getPropntCgFontSize(1), AutoGenIntervalDefines_jk.getPropntCgIsBOLD(1), AutoGenIntervalDefines_jk.getPropntCgIsITALIC(1),
						AutoGenIntervalDefines_jk.getPropntCgIsVertical(1), AutoGenIntervalDefines_jk.getPropntFontColor());
	}

	/*
	 * 对属性名称做缩短处理 LN：取倒数第二个点与最后一个点之间的字符串 AS：以"/."之后的数据为名称
	 * 其他：如果包含"/"，先截取其中一段；再取倒数第二个点与最后一个点之间的字符串
	 */
	private static void getShortPropntString(Vector<BhxhBean> shortPro) {

		// Shortens each bean's name in place using the region rules also applied when drawing
		// labels, so the beans change for the caller too.
		for (int i = 0; i < shortPro.size(); i++) {
			String name = shortPro.get(i).getName();
			
			if("LN".equals(SystemConfig.getLocalRegion())){
				// 取倒数第二个.和最后一个.之间的内容
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(name.lastIndexOf(".") + 1);
				}
				
			}else if("AS".equals(SystemConfig.getLocalRegion())){
				if (name.matches(".*/\\..*")) {
					name = name.substring(name.lastIndexOf("/.") + 2,name.length());
				}
				
			}else{
				if (name.contains("/")) {
					try {
						int lastIndex = name.lastIndexOf(".");
						// For "A.B/C.D.E" this keeps "B/C.D", the part between the last dot before
						// the final slash and the last dot, and the steps below reduce it to
						// "B/C".
						name = name.substring(name.substring(0, name.lastIndexOf("/")).lastIndexOf(".") + 1, lastIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 取倒数第二个.和最后一个.之间的内容
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(0, name.lastIndexOf("."));
				}
				if (name.lastIndexOf(".") != -1) {
					name = name.substring(name.lastIndexOf(".") + 1);
				}
			}
			
			shortPro.get(i).setName(name);
		}
	}

}
