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

/**
 * 和间隔图有关的一些共用方法，以及配置方法
 */
public class IntervalConfigLN {
	
    //添加文件名
    public static String fileName=null;
    private static Map<String, String> map = new HashMap<String, String>(); 
    //创建间隔图实例
    private static IntervalManager im = new IntervalManager();
    private static FigRectangle yfjd;
    private static boolean yfjdIsRemove=false;
    public static boolean isShowFlatA = true;
    //是二次还是一次
    public static boolean isSecondTemplat=false;
	public static boolean isPage=false;
	public static boolean isCreateFlat = false;
	
	
	/**
	 * 取得断路器结点列表，并按y坐标排序
	 * @param figs：供筛选的所有图元对象列表
	 */
	public static ArrayList<Fig> getCBreakerList(ArrayList<Fig> figs)
	{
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
		
		return cbnodeList1;
	}
	
	/**
	 * 获得接线端子结点列表
	 * @param figs：供检索的所有图元列表
	 */
	public static ArrayList<Fig> getCircuitryEndList(ArrayList<Fig> figs)
	{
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
	
	private static void sortFig(ArrayList<Fig> cbnodeList)
	{		
		// Ascending by top-left y; the list is sorted in place.
		Collections.sort(cbnodeList, new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				double ycp1=((Fig)o1).getLeftTopY();
				double ycp2=((Fig)o2).getLeftTopY();
				
				return ycp1<ycp2?-1:1;
			}
		});		
	}
	
	
	// 创建标题
	public static void drawTitle(DrawPanel panel,String title){		
		
		Font font=new Font(AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD()?Font.BOLD:Font.PLAIN,
				AutoGenIntervalDefines_jk.getTitleFontSize()	);
		
		// Width is measured with the same font as the textbox, bold when configured, so the
		// centring matches the drawn text.
		FontMetrics fontMetrics=panel.getFontMetrics(font);
		int titleWidth=fontMetrics.stringWidth(title);
		
		// Centres the title across the panel: a 1000 wide panel and a 200 wide title give x = 400.
		float x=(panel.getFileProperty().getDrawPanelWidth() - titleWidth)/2.0F;
		float y=AutoGenIntervalDefines_jk.getTitleY();
		PicRobotMethod.create_Textbox(panel,x, y, title, AutoGenIntervalDefines_jk.getTitleFontName(),
				AutoGenIntervalDefines_jk.getTitleFontSize(),
				AutoGenIntervalDefines_jk.getTitleIsBOLD(),
				AutoGenIntervalDefines_jk.getTitleIsITALIC(),
				AutoGenIntervalDefines_jk.getTitleIsVertical(),
				AutoGenIntervalDefines_jk.getTitleFontColor() );
	}
	
	
	
	//按设备id查询保护信号，包含devtype字段
	public static Vector<BhxhBean> query_new_RelaysigNamesByDevId(String devId,String deviceType,String region){
		
		String arg1="local,realtime,scada,null";
		KeyID keyID = new KeyID(devId);
	    keyID =keyID.deriveID(null);
	    
		
		Vector<BhxhBean> V = new Vector<BhxhBean>();
		Vector<String> allCol = new Vector<String>();
		allCol.add("id");
		allCol.add("code");
		allCol.add("name");
		allCol.add("pri_flags");
		allCol.add("devtype");
		allCol.add("oo_dev");
		allCol.add("pnt_type");
		
		Vector<String> keyCol = new Vector<String>();
		keyCol.add("oo_dev");
		keyCol.add("flags");
	    
		Vector<String> keyValue = new Vector<String>();
		keyValue.add(keyID.getKeyID());
		keyValue.add("1");		
		try
		{
	       // Reads relaysig rows whose oo_dev is the derived device key and whose flags is "1".
	       // The column indexes read below follow the order of allCol.
	       Vector vv = DataClient.RTDBRead(arg1, "relaysig", allCol, keyCol, keyValue);
	       for( int ss = 0; ss<vv.size();ss++)
	       {
	    	  DataUnit dudevid = (DataUnit)( (Vector)vv.get(ss) ).get(5);
	    	  KeyID ddevid = new KeyID( dudevid.toString() );
	    	  ddevid = ddevid.deriveID(null);
	    	  String s_ddevid = ddevid.getKeyID();
	    	  
	    	  DataUnit _pnt_type =  (DataUnit)( (Vector)vv.get(ss) ).get(6);
	    	  String pnt_type = _pnt_type.toString();
	    	  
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
	       // Sorts by code, ignoring case, when both codes are non-empty; otherwise compares the
	       // beans' toString values.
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
	    	ex.printStackTrace();
	    }
		 return V;
	
	}
	

	public final static String GZPSPARK = "GZPSpark";
	public final static String GZPSPARKVALUE = "GZPSparkValue";
	private static String CONFIG_FILE = "interval_ln.properties";//配置文件
	private static int GZ_GAP = 80;  //工作票和光字牌的宽度
	private static String GZ_ICN_FILE_NAME = "test.gz.icn.g"; //光字牌的文件名字
	public static Map<String,String> cbreakerEquipMap = new HashMap<String,String>();

	/**
	 * Clears the vector and fills it with fixed sample signals: 14 of flag 1 and 5 each of flags
	 * 2, 3 and 5, 29 in all. Each group repeats one bean instance.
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
		// An empty list returns before this point, so no lines or labels are drawn and recoverInit
		// is not called.
		SVGExchangeAttribute svg = new SVGExchangeAttribute();
		svg.setStokeColor(fr.getOriginalColor());
		svg.setLineWidth(fr.getLineWidth()); // 线宽
		svg.setLineStyle(fr.getLineStyle()); // 线型
		HashMap map = new HashMap();

		// 保护信号分类
		// 1.判断保护信号种类
		String prntCat = AutoGenIntervalDefines_jk.getPropntCat();
		// A bucket is made only for level names found in the configured category text, so leaving
		// a level out of that text hides its signals.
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
		// Flags "1" to "4" go to levels 0 to 3 and any other value, null included, goes to level
		// 4. A signal whose level has no bucket is not drawn.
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
		FileInfo fileInfo = new FileInfo(AutoGenIntervalDefines_jk.getPropntIconSndPage());
		float lineHeight = PicRobotMethod.getSavedFile(dp.getBaseFrame().getDomainManager().getDomainName(), 
				fileInfo).getHight();
		
		if (map.get(PrnptLevel.getLevelName(0)) != null
				&& ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
						.size() > 0)
		{
			// Rows needed for this level, rounded up: 14 signals in 4 columns give 14 / 4 + 1 = 4
			// rows. propntcol must be above zero, or the integer division throws.
			pageNum = ((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
					.size()
					/ propntcol
					+ (((Vector<BhxhBean>) map.get(PrnptLevel.getLevelName(0)))
							.size() % propntcol == 0 ? 0 : 1);
			// Adds one line height per row and one gap between rows: 4 rows add 3 * propntHeight +
			// 4 * lineHeight.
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
		float resetX = x;
		float resetY = y;
		float lineX = fr.getLeftTopX() + 10;
		float lineY = fr.getLeftTopY();
		// Column width from the area width less a 30 margin: a width of 630 with 4 columns gives
		// 150.
		float lineW = (fr.getW() - 30) / propntcol;
		Iterator itpm = map.keySet().iterator();
		// Levels are visited in fixed order 0 to 4, not in map order, and y grows by 15 for every
		// level, including skipped ones.
		for (int i = 0; i < 5; i++)
		{//迭代一个保护信号的种类列表

			String prntCatName = PrnptLevel.getLevelName(i);
			String prntCatNameTep = prntCatName;
			Vector<BhxhBean> tmpBhxhBeenVector = (Vector<BhxhBean>) map
					.get(prntCatName);
			y += 15;
			if (tmpBhxhBeenVector == null || tmpBhxhBeenVector.isEmpty())
				continue;
			getShortPropntString(tmpBhxhBeenVector);
			Collections.sort(tmpBhxhBeenVector, new FistWordComparator());
			for (int k = 0; k < tmpBhxhBeenVector.size(); k++)
			{
				
				// Column position: e.g. k = 5 with 4 columns is column 1, so x = resetX + 1 *
				// lineW.
				x = resetX + k % propntcol * lineW;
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
				// The flag is cleared just before this call, so a true value read next can only
				// come from this call; it is static and shared by every caller.
				y = page(dp, x, y, fr.getH()-50, fr);
				// When set, y restarts just below the top of the area, a line is drawn across at
				// resetY and the category label is drawn again at the new y.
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
				FigIcon icon = PicRobotMethod.create_FigIcon(dp,fileInfo, x, y);
				//保护信号画分支
				(icon).setRecordname(new KeyID(((BhxhBean) (tmpBhxhBeenVector.get(k))).getId()).deriveID("confirm_flags").getKeyID());
				
				//保护信号给予品质位的闭锁
				KeyID org_qual = new KeyID(((BhxhBean) (tmpBhxhBeenVector.get(k))).getId()).deriveID("qual");
				icon.getCondition_key().put("v$status", org_qual.getKeyID());
				
				String regionIconName = null;
				if(fileInfo!=null){
					regionIconName = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
				}
				
				IconType d=IconTypeParser.getIconType("."+regionIconName);
				icon.setIconType(d);
				
				if(d==null){
					System.out.println();
				}
				
				String txt = ((BhxhBean) (tmpBhxhBeenVector.get(k))).getName();
				//从后面截取
				if("LN".equals(SystemConfig.getLocalRegion())){  //LN省内地区
					// Drops the last dotted segment, then keeps only what follows the remaining
					// last dot: "a.b.c.d" becomes "a.b.c", then "c".
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(0, txt.lastIndexOf("."));
					}
					if(txt.lastIndexOf(".")!=-1){
						txt = txt.substring(txt.lastIndexOf(".")+1);
					}
				}
				else if ("AS".equals(SystemConfig.getLocalRegion()))
				{
					// Keeps only the text after the last "/.": "x/.name" becomes "name".
					if(txt.matches(".*/\\..*")){
						txt = txt.substring(txt.lastIndexOf("/.")+2,txt.length());
					}
				}
				else
				{
					if(txt.contains("/"))
					{
					try
					{
						// Keeps the text between the last dot before the last "/" and the last dot
						// overall: "s.dev/sig.val" becomes "dev/sig". If the indexes do not fit,
						// the exception is printed and txt is left as it was.
						int index1 =txt.lastIndexOf(".");
						String tmp = txt.substring(0,txt.lastIndexOf("/"));
						int index2 = tmp.lastIndexOf(".");
						txt = txt.substring(index2+1,index1);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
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
				// Text wider than the icon less 10 is squeezed horizontally and centred on the
				// icon: a 100 wide text on a 60 wide icon gets scale 50 / 100 = 0.5.
				if(titleWidth>icon.getW()-10){//判断文字宽度和图元宽度这里
					float gongbie=(icon.getW()-10)/(float)titleWidth;
					ftb = PicRobotMethod.create_Textbox(dp, x+10, y+5, txt, AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor() );
					ftb.setZoomScaleX(gongbie);
					
					ftb.move(icon.getCenterX()-ftb.getCenterX(),icon.getCenterY()-ftb.getCenterY());
				}else{
					ftb = PicRobotMethod.create_Textbox(dp, x+10, y+5, txt, AutoGenIntervalDefines_jk.getPropntFontName(),
							AutoGenIntervalDefines_jk.getPropntFontSize(),
							AutoGenIntervalDefines_jk.getPropntIsBOLD(),
							AutoGenIntervalDefines_jk.getPropntIsITALIC(),
							AutoGenIntervalDefines_jk.getPropntIsVertical(),
							AutoGenIntervalDefines_jk.getPropntFontColor() );
				}
				
				// Moves down one row only after the last column of a row, and never after the
				// final item, so the split line below is placed against the last drawn row.
				if (k > 0 && k != tmpBhxhBeenVector.size() - 1
						&& k % propntcol == propntcol - 1)
				{
					y = y + AutoGenIntervalDefines_jk.getPropntHeight()
							+ icon.getH();
				}
			}
			// The split line sits 20 below the last row plus one line height; y then moves past it
			// for the next level.
			float splitY = y + lineHeight + 20;
			PicRobot.create_Line(dp, fr.getX(), splitY, fr.getX() + fr.getW(), splitY,
					svg);
			y += AutoGenIntervalDefines_jk.getPropntHeight() + lineHeight;
		}
		IntervalConfigLN.recoverInit();
	}
	
	private static enum PrnptLevel
	{
		/**
		 * These names are matched against the configured category text and also drawn as the level
		 * labels.
		 */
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
		 * Returns null for an index outside 0 to 4.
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

}
