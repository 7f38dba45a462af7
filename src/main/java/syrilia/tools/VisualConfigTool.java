/*
 * Reads text lines from visualmetaconfig.properties into entries keyed by description, then places
 * a model figure beside each visible text box whose data link points at the entry's attribute.
 * proccess looks up the entry, hands it to createNewFigMeta for the given panel or the top browser
 * panel, and turns on flat display; the timed overload does this on a new thread after a sleep.
 * The filter flag, the entry table and the invalid-point list are all filled once when the class
 * loads. removeAll undoes the placement by clearing the 3D model branch or removing the 2D
 * figures.
 */
package syrilia.tools;

import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.media.j3d.BranchGroup;

import syrilia.browser.DynamicPrimTool;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.systeminfo.RTDBValueSysInfo;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.fig.FigTextbox;

import support.SystemConfig;

import mirorio.base.UniverseRedrawManager;

/*
 * 图形编辑系统三维关联工具类
 */
public class VisualConfigTool {
	private final static String metaconfigfilename="visualmetaconfig.properties";
	//存储Key是图形描述，Value=VisualConfigItem对象
	private static Hashtable ht=new Hashtable();
	
	private static final String SEP="-";
	/**
	 * HEAD marks comment lines, XYSEP splits the "x,y" token, and NAMESEP splits the model name
	 * into its three parts.
	 */
	private static final String HEAD="#";
	private static final String XYSEP=",";
	private static final String NAMESEP="/";
	private static final String CHARSETNAME="GB2312";
	
	//非法站点过滤方法
	private static ArrayList invalidPointsList=new ArrayList();
	private static boolean isFilter=false;
	
	static{
		// The filter flag must be read first, because initInvalidPointList builds its list only
		// when the flag is on.
		initIsFilter();
		initProperty();
		initInvalidPointList();
	}
	
	private static void initIsFilter(){
		isFilter=VisualConfig.getIsVisualMetaFilter();
	}
	
	private static void initProperty(){
		try{
			InputStream in =SystemConfig.getConfigFileInputStream(metaconfigfilename);
			//这样读取配置文件,解决中文乱码问题
			BufferedReader br=new BufferedReader(new InputStreamReader(in, CHARSETNAME));
			String line=null;
			VisualConfigItem vci=null;
			// Each line is parsed on its own. Comment, blank and malformed lines give null and are
			// skipped, and a later line with the same description replaces the earlier entry.
			while((line=br.readLine())!=null){
				vci=VisualConfigItem.create(line);
				if(vci!=null){
					ht.put(vci.getDescr(), vci);
				}
			}
			// If reading fails partway, the entries parsed before the failure stay in ht.
			in.close();
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("load "+metaconfigfilename+" fail!");
		}
	}
	
	public static VisualConfigItem getConfig(String descr){
		return (VisualConfigItem)ht.get(descr);
	}
	/**
	 * The order follows the Hashtable's key enumeration, not the order of the file.
	 */
	public static Vector getAllDescr(){
		Vector re=new Vector();
		Enumeration ee=ht.keys();
		while(ee.hasMoreElements()){
			re.add((String)ee.nextElement());
		}
		return re;
	}
	
	public static void proccess(String descr,DrawPanel panel){
		VisualConfigItem vci=VisualConfigTool.getConfig(descr);
		// A description with no entry does nothing.
		if(vci!=null){
			//创建模块
			createNewFigMeta(panel.getManager().getAllVisibledFigs(),vci.getMetaName(),vci.getX(),vci.getY(),vci.getEndSign(),panel);
			//动态显示
			DynamicPrimTool.setFlatVisible(true, panel);
		}
	}
	
	//工具,二维也能叠加
	public static void proccess(String descr){
		// Nothing happens when no browser frame is open.
		BrowserBaseFrame bbf=BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		if(bbf!=null){
			proccess(descr,bbf.getBrowser().getDrawPanel());
		}
	}
	//工具,二维也能叠加(单位为ms)
	public static void proccess(final String descr,final long time){
		// The sleep and the call run off the caller's thread; an interrupted sleep still goes on
		// to call proccess.
		new Thread(){
			public void run(){
				try{
					sleep(time);
				}catch(Exception e){
				}
				proccess(descr);
			}
		}.start();
	}
	
	//三维配置文件中存储的信息结构
	public static class VisualConfigItem{
		private String descr=null;//描述
		private String endSign=null;
		private int x=0;//x坐标
		private int y=0;//y坐标
		private String metaName=null;//模型名称
		private String type=null;
			
		private VisualConfigItem(String descr,String endSign,int x,int y,String metaName,String type){
			this.descr=descr;
			this.endSign=endSign;
			this.x=x;
			this.y=y;
			this.metaName=metaName;
			this.type=type;
		}
		private String getDescr(){
			return this.descr;
		}
		public String getEndSign(){
			return this.endSign;
		}
		private int getX(){
			return this.x;
		}
		private int getY(){
			return this.y;
		}
		private String getMetaName(){
			return this.metaName;
		}
		public String toString(){
			return descr+" "+endSign+" "+x+XYSEP+y+" "+metaName;
		}
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		//解析一行配置：描述 结束标识 x,y 模型名(以/分割的三段) 类型
		private static VisualConfigItem create(String s){
			VisualConfigItem vci=null;
			try{
				if(s.trim().startsWith(HEAD)||s.trim().equals("")){
					return null;
				}
				StringTokenizer st=new StringTokenizer(s);
				String des=st.nextToken();
				String endSign=st.nextToken();
				String xy=st.nextToken();
				String name=st.nextToken();
				String type=st.nextToken();
				
				//拆分name
				st=new StringTokenizer(name,NAMESEP);
				String mc=st.nextToken();
				String xh=st.nextToken();
				String pn=st.nextToken();
				
				// The three name parts are joined again with single spaces; this is the metaName
				// later passed to createFigMeta.
				String vn=mc+" "+xh+" "+pn;
				
				//拆分xy
				st=new StringTokenizer(xy,XYSEP);
				int x=Integer.parseInt(st.nextToken());
				int y=Integer.parseInt(st.nextToken());
				VisualConfigItem vci2=new VisualConfigItem(des,endSign,x,y,vn,type);
				vci=vci2;
			}catch(Exception e){
				e.printStackTrace();
			}
			return vci;
		}
	}

	public static void removeAll(DrawPanel panel){
		// For a 3D panel, only the model branch that createNewFigMeta fills is emptied.
		if(panel.is3DPanel()){
			UniverseRedrawManager urm=(UniverseRedrawManager)panel.getManager().getRedrawManager();
			//当前模型分枝
			BranchGroup nowmetasbg=urm.getMetaFigGroup();
			nowmetasbg.removeAllChildren();
		}else{
			DynamicPrimTool.removeAllFigs(panel);
		}
	}
	public static void removeAll(){
		BrowserBaseFrame bbf=BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame();
		if(bbf!=null){
			removeAll(bbf.getBrowser().getDrawPanel());
		}
	}
	/**
	 * Goes through the visible data links and reads the first record link and its first field link
	 * of each. It acts only where that field's attribute name equals attrname and the linked
	 * figure is a text box. The model is placed at the box's top-left corner minus (tx, ty): a box
	 * at (300,200) with x=10 and y=20 gives (290,180). The model is bound to the link's table,
	 * field and record key.
	 */
	private static void createNewFigMeta(ArrayList figv,String metaname,int tx,int ty,String attrname,DrawPanel panel){
		BranchGroup metasbg=null;
		if(panel.is3DPanel()){
			UniverseRedrawManager urm=(UniverseRedrawManager)panel.getManager().getRedrawManager();
			//当前模型分枝
			metasbg=urm.getMetaFigGroup();
		}
		
		ArrayList dbls=panel.getManager().getLayManager().getAllVisibledDBLinkages();
		short tableid=0;
		int recordid=0;
		short fieldid=0;
		String fdn=null;
		DBlinkage figDbl=null;
		DBRecordlinkage dbrl=null;
		
		KeyID kid=null;
		FigTextbox fb=null;
		Fig fig=null;
		for(int j=0;j<dbls.size();j++){
			figDbl=(DBlinkage)dbls.get(j);
			// Each visible link must hold at least one record link, and that record link at least
			// one field link.
			dbrl=figDbl.get_DBRecordlinkageList().get(0);
			tableid=dbrl.getTableID();
			recordid=dbrl.getRecordID();
			fieldid=dbrl.getDbFieldLinkage().get(0).getFieldID();			
			//可视化应用
			fdn=IDTool.getAttrName(fieldid, tableid);
			if(fdn!=null&&fdn.equals(attrname)){
				kid=new KeyID(tableid,fieldid,recordid);
				//找到该标识存在于该可视化应用中,判断是否存在该文本框
				fig=getFig(panel,figDbl.getId());
				// A link whose id matches no visible figure gives null here, and null fails
				// instanceof, so such links are skipped too.
				if(!(fig instanceof FigTextbox)){
					continue;
				}
				fb=(FigTextbox)fig;
				//找到文本框
				FigMeta fm=DynamicPrimTool.createFigMeta(
					metaname,
					panel, 
					fb.getLeftTopX()-tx, 
					fb.getLeftTopY()-ty, 
					new String[]{kid.getKeyID()});
				// In a 3D panel, the model's scene group is built for the panel's current size and
				// put in its own BranchGroup under the model branch that removeAll clears.
				if(panel.is3DPanel()){
					int width =panel.getWidth();
		    		int height = panel.getHeight();
					BranchGroup tempbg=new BranchGroup();
					// 17: 允许分离(detach)
					tempbg.setCapability(17);
					tempbg.addChild(fm.createGroup(width,height,null));					
					metasbg.addChild(tempbg);
				}
			}
		}
		// The commit runs once, after all links are handled, even when no model was created.
		DynamicPrimTool.commit(panel.getBrowser().getIBrowser());
	}


	
	/**
	 * Scans the visible figures and returns the first one with the given id, or null if none has
	 * it.
	 */
	private static Fig getFig(DrawPanel drawPanel, long id) {
		// 当前所有可视图元
		Fig fig = null;
		ArrayList figs = drawPanel.getManager().getAllVisibledFigs();
		for(int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.get(i);
			// 如果可视图元的ID与指定ID相同，则找到该图元
			if(f.getId() == id) {
				fig = f;
				break;
			}
		}
		return fig;
	}
	
	/**
	 * True only for a non-null key that is not in the invalid list; with filtering off the list
	 * stays empty, so any non-null key passes.
	 */
	private static boolean check(String key){
		boolean result=false;
		if(key!=null&&!invalidPointsList.contains(key)){
			result=true;
		}
		return result;
	}
	/**
	 * Keeps each trimmed record id from the RTDBValueSysInfo records once, in the order read.
	 */
	private static void initInvalidPointList(){
		if(isFilter){
			List list_RTDBValueSysInfo=RTDBValueSysInfo.readFromFile();
			for(int i=0;i<list_RTDBValueSysInfo.size();i++){
				RTDBValueSysInfo di = (RTDBValueSysInfo)list_RTDBValueSysInfo.get(i);
				di.getMsgPrefix().trim();
				String key=di.getRecordID().trim();
				if(!invalidPointsList.contains(key)){
					invalidPointsList.add(key);
				}
			}
		}
	}
}
