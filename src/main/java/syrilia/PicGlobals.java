/*
 * Holds client-wide static state and data-access helpers. It lazily creates one shared DataClient
 * connection, whose kind depends on the browser mode and the paint environment; changing the mode
 * closes that connection so that the next access rebuilds it. The real-time and relational
 * database helpers all make sure that connection exists before calling DataClient's static
 * methods. They print any MidLayerAccessException and return null instead of throwing. Other
 * members read, write or cache per-user data: the default page, the user's SIDs, the domain
 * context and application ids, the window title prefix, and a map from station tags to their
 * pictures.
 */
package syrilia;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import login.LoginCtrl;
import login.MMIUser;

import syrilia.fig.Fig;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SocketConnectAddress;
import support.SystemConfig_back;
import support.custominfo.InfoManager;
import support.custominfo.UserCustomInfo;

/**
 * 客户端一些全局变量
 */
public class PicGlobals {
	/**
	 * Valid values for setBrowserMode; any other value is rejected.
	 */
	public static int PREVIEW_MODE = 0;
	public static int NORMAL_MODE = 1;
	public static int CONSOLE_MODE = 2;
	
	/**
	 * POINT_OPEN and POINT_SET share the value 1, and POINT_CLOSE and POINT_RESET share 2.
	 */
	final public static int POINT_OPEN = 1;
	final public static int POINT_CLOSE = 2;
	final public static int POINT_SET = 1;
	final public static int POINT_RESET = 2;
	
	final public static int ALM_ALARM_LINE = 136;	//告警行
	final public static int EVPS_CTRL_CON_REPLY = 166;	//控制步骤回答
	final public static int EVMMI_LATESTALM = 75;	
	public final static int EVMMI_CTRLSWITCH = 132;  //在mmi菜单上控制远操允许标志,屏蔽和解开屏蔽 control mode changed
	public final static int MAX_ALARM_COUNT = 100; //报警数目
	 //操作系统
	 private static int SYSTEM_TYPE = PicGlobals.SOLARIS;
	 /**
	  * Values compared with getSystemType; getRTDBServerName queries the server only when the type
	  * is SOLARIS.
	  */
	 public final static int LINUX=0;
	 public final static int SOLARIS=1;
	 
   /**
    * 存放各厂站下拥有图形的间隔
    */
	public static HashMap stPicMap = null;
	
	/**
	 * Cached by getMMIuser on first use.
	 */
	static MMIUser user = null;
	static String workJobName = "zb";
	/**
	 * 系统所有的SID，用作系统一次图总控允许判断条件。
	 */
	static Hashtable allSid = null;

	/**
	 * socket for client to get data from server
	 */
	private static DataClient socket = null;
	
	private static DataClient editSocket = null;
	
	// 标题前缀
	private static String titlePrefix = null;
	
	/**
	 * Creates the connection only on the first call after startup or after setBrowserMode
	 * discarded it. In preview mode, or when Fig's paint environment is 0, it connects to the edit
	 * middle server; otherwise it uses DataClient.getDataClient(). If creation fails, the
	 * exception is printed, null is returned, and the next call tries again.
	 */
	public static DataClient getLinuxSocket() {
		if(socket == null)
			try {
				if (picbrowserMode != PREVIEW_MODE && Fig.getPaintEnvironment()!=0) {
					socket = createLinuxSocket();
				} else {
					socket = createEditLinuxSocket();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}	
		return socket;
	}
	
	private static DataClient createEditLinuxSocket() throws MidLayerAccessException{
            String host = SocketConnectAddress.getEditMidserverAddr();
            int port = SocketConnectAddress.getEditMidserverAddrPort();
			return new DataClient(host,port);
	}
	/**
	 * Always opens the "scada" database. On failure it returns null, so callers must handle a null
	 * Vector.
	 */
	public static Vector getRTDBData(String c_pointName,Vector fields){
		Vector result = null;
		String id = null;
		getLinuxSocket();
		try {
			id=DataClient.SSIRTDBOpen("scada");
			result=DataClient.RTDBRead(id,c_pointName,fields);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Opens the database named by host; the returned id is printed to standard output on every
	 * call.
	 */
	public static Vector getRTDBData(String c_pointName,Vector fields,String host,String sid){
		Vector result = null;
		String id = null;
		try {
			getLinuxSocket();
			id=DataClient.SSIRTDBOpen(host);
			result=DataClient.RTDBRead(id,c_pointName,fields);
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		System.out.println("id "+ id);
		return result;
	}
	public static Vector getRTDBData(String c_pointName,String host,String sid) {
		Vector result = null;
		String id = null;
		try {
			getLinuxSocket();
			id = DataClient.SSIRTDBOpen(host);
			result = DataClient.RTDBRead(id, c_pointName);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		System.out.println("id "+ id);
		return result;
	}
	/**
	 * Writes the given field values with the given status into the point's record; failures are
	 * only printed.
	 */
	public static void updateRTDBData(String c_pointName,Vector fields,String host,String sid,int status,Vector data){
		String id = null;	
		getLinuxSocket();
		try {
			id=DataClient.SSIRTDBOpen(host);
			DataClient.RTDBUpdate(id,c_pointName,fields, status,data);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}	
	
	}
	/**
	 * Returns only the first column of each result row, as computed by DataClient.getFirstColumn.
	 */
	public static Vector getData(String sql) {
		Vector result = null;
		getLinuxSocket();
		try {
			result=DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		return DataClient.getFirstColumn(result);
	}
	
	/**
	 * Returns the full result, one row per element, or null if the command failed.
	 */
	public static Vector getAllData(String sql) {
		Vector result = null;
		getLinuxSocket();
		try {
			result=DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
    public static int getSystemType(){
 	   return SYSTEM_TYPE;
    }

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String sqlQuote(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal: a'b becomes
		// a''b. Null stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
 	/**
 	 * Stores the given picture as the default page for a role, inserting a row if none exists for
 	 * that role and updating the existing row otherwise. The role is the configured default user
 	 * when it is non-null and not the literal text "null"; otherwise it is the logged-in user's
 	 * role name.
 	 */
 	public static void setDefaultPage(FileInfo info)
 	{
 		String disStr = "";
 		getLinuxSocket();

	
		 String queryStr;
  	if(SystemConfig_back.getDefault_user()!=null)
  	{ 
  		if( !SystemConfig_back.getDefault_user().trim().equals("null"))
  			queryStr = "select * from SysConfig.default_page where rolename = '" + sqlQuote(SystemConfig_back.getDefault_user()) + "'";
  		else 
  		  queryStr = "select * from SysConfig.default_page where rolename = '" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "'";  		
  	}
  	else
  	{
  		queryStr = "select * from SysConfig.default_page where rolename = '" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "'";
  	} 
   Vector dfPage = new Vector();
	  try 
	  {
       dfPage = DataClient.RDBCommand(queryStr);
	 // An empty result means the role has no row yet, so an insert is needed instead of an update.
	 if(dfPage.size()==0)
	 {
	 	if(SystemConfig_back.getDefault_user()==null)
  	{ 
 		  disStr = "insert into SysConfig.default_page values('" 
 + sqlQuote(info.getFullSetName()) + "','" + sqlQuote(info.getFileName()) + "','" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "')";  	 	
  } 
 	 	else
 	 	{
   	if( !SystemConfig_back.getDefault_user().trim().equals("null"))
 			   disStr = "insert into SysConfig.default_page values('" + sqlQuote(info.getFullSetName()) + "','" + sqlQuote(info.getFileName()) + "','" + sqlQuote(SystemConfig_back.getDefault_user()) + "')";
 		  else 
 		  	disStr = "insert into SysConfig.default_page values('" + sqlQuote(info.getFullSetName()) + "','" + sqlQuote(info.getFileName()) + "','" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "')";  		
 	 	}
	 }
	 else 
	 {
	   	if(SystemConfig_back.getDefault_user()==null)
  	{ 
 		  disStr = "update SysConfig.default_page set setname = '" + sqlQuote(info.getFullSetName()) + "'," + "picname = '" + sqlQuote(info.getFileName()) + "'" + "where rolename='" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "'";
 		 
  } 
  	else
  	{
  			if( !SystemConfig_back.getDefault_user().trim().equals("null"))
  			disStr = "update SysConfig.default_page set setname = '" + sqlQuote(info.getFullSetName()) + "'," + "picname = '" + sqlQuote(info.getFileName()) + "'" + "where rolename='" + sqlQuote(SystemConfig_back.getDefault_user()) + "'";
  		else 
  		disStr = "update SysConfig.default_page set setname = '" + sqlQuote(info.getFullSetName()) + "'," + "picname = '" + sqlQuote(info.getFileName()) + "'" + "where rolename='" + sqlQuote(PicGlobals.getMMIuser().getRoleName()) + "'";
  	} 
	 }
	  	DataClient.RDBCommand(disStr);
	  	// The cached default-page fields are reset only after the write succeeds, so a failed
	  	// write leaves them as they were.
	  	defaultPageSet = null;
			defaultPageSubSet = null;
			defaultPagePicName = null;
	  } 
	  catch (Exception e) 
	  {
		System.err.println("Set default page failed!");
		e.printStackTrace();
	  }
 	}
 	
 	/**
 	 * These three cache fields are cleared here and in clearDefaultPageFileInfo.
 	 */
 	private static String defaultPageSet = null;
	private static String defaultPageSubSet = null;
	private static String defaultPagePicName = null;
    
    /**
     * Reads the logged-in user's graph name from the local domain's user settings each time it is
     * called; it does not use the cache fields.
     */
    public static FileInfo getDefaultPageFileInfo()
    {
        UserCustomInfo fs=(UserCustomInfo)(InfoManager.getInfoSet(DomainManager.getLocalDomain(),UserCustomInfo.getInfoName())).get(LoginCtrl.getInstance().getLoginMMIUserName());
        return new FileInfo(fs.getGraph_name());
    }
    /**
     * 清空默认页面的缓存
     */
    public static void clearDefaultPageFileInfo()
    {
        defaultPageSet = null;
        defaultPageSubSet = null;
        defaultPagePicName = null;
    }
	
 	private static DataClient createLinuxSocket() throws MidLayerAccessException{
 	 	return DataClient.getDataClient();
	}
	
	private static String defaultContextId = null;	
	
	private static String defaultBOBId = null;
 	 	
 	public static File getFileObject(String fileName) { 
 		return new File(SystemConfig.getSystemWorkingDir(),fileName);
	}
	
	public static String getWorkingDir() {
		return SystemConfig.getSystemWorkingDir();
	}
	
	public static String getRelativePath(String fileName){
		String rootPath = PicGlobals.getWorkingDir();
		return (new File(rootPath,fileName)).getPath();
	} 
	
	private static int picbrowserMode = NORMAL_MODE;
	/**
	 * A real mode change first resets FileAccess's connection address and then closes the current
	 * connection. The finally block sets it to null even if close throws, so getLinuxSocket always
	 * builds a new one for the new mode. Setting the same mode again does nothing.
	 */
	public static void setBrowserMode(int mode){
		if(mode != PREVIEW_MODE && mode != NORMAL_MODE && mode != CONSOLE_MODE) {
			throw new IllegalArgumentException();
		}
		if(picbrowserMode != mode){
			picbrowserMode	= mode;
			if(socket != null){
				//重设连接地址
				FileAccess.resetSocketConnectAddress();
				try {
					socket.closeServer();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					socket	= null;
				}
			}
		}
	}
	public static int getBrowserMode(){
		return picbrowserMode;
	}

	/**
	 * return user.
	 * 
	 * @return
	 */
	public static MMIUser getMMIuser() {
		if (user == null)
			user = LoginCtrl.getInstance().getLoginMMIUser();
		return user;
	}

	/**
	 * get all sid for one MMIUser on agency level.
	 * 
	 * @return
	 */
	public static Hashtable getAllsid() {
		// Built once and then reused. The values are just the marker "1", so the table works as a
		// set of SIDs. Because the table is assigned before the query runs, a failed query leaves
		// an empty or partial table cached, and it is not retried.
		if (allSid == null) {
			allSid = new Hashtable();
			MMIUser user = getMMIuser();
			Vector sidVt = user.getSid();
			// The user's own SID list is preferred; the database is read only when that list is
			// null.
			if (sidVt != null) {
				for (int i = 0; i < sidVt.size(); i++)
					allSid.put(sidVt.get(i), "1");
			} else {
				Vector sqlVt = new Vector();
				Vector result = null;
				try {
					DataClient.getDataClient();
					String sql = "select * from sysconfig.user_sid";
					result = DataClient.RDBCommand(sql);
					String userName = user.getUserName();
					for (int i = 0; i < result.size(); i++) {
						Vector sidVector = (Vector) result.get(i);
						// Column 0 of each user_sid row is the user name and column 1 is the SID.
						if (userName.equals(sidVector.get(0).toString())) {
							allSid.put(sidVector.get(1), "1");
						}
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return allSid;
	}
		
	/*
	 * 获得动态数据服务程序的节点名称
	 */
	public static String[] getRTDBServerName(String apl) {
		
		// Returns an empty array, never null, when apl is null, when the system type is not
		// SOLARIS, or when the lookup throws.
		if(apl!=null && getSystemType()==PicGlobals.SOLARIS) {
			try {
				getLinuxSocket();				
				return DataClient.getDBServerNodeName(apl);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("取动态数据服务程序的地址时出现异常！");
			}
		}
		
		return new String[0];
	}

	/**
	 * Looks up the logged-in user's settings in the given domain and turns the stored context name
	 * into an id with IDTool.
	 */
	public static String getDefaultContextId(String aDomainName)
	{
		UserCustomInfo fs=(UserCustomInfo)(InfoManager.getInfoSet(aDomainName,UserCustomInfo.getInfoName())).get(LoginCtrl.getInstance().getLoginMMIUserName());
		String defaultContextName=fs.getContext();	
		return IDTool.getContextName(aDomainName,defaultContextName);
	}
		
	/**
	 * Does the same for the user's app id, turning it into an application id.
	 */
	public static String getDefaultBOBId(String aDomainName){
		UserCustomInfo fs=(UserCustomInfo)(InfoManager.getInfoSet(aDomainName,UserCustomInfo.getInfoName())).get(LoginCtrl.getInstance().getLoginMMIUserName());
		
		return IDTool.getAppName(aDomainName,fs.getApp_id());	
		
				
	}

	/**
	 * 取标题前缀
	 * @return
	 */
	public static String getTitlePrefix(){
		// A missing or blank App_Title_Prefix property is cached as "", so the properties file is
		// read only once.
		if(titlePrefix==null){
			String temp = support.SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("App_Title_Prefix");
			if(temp==null || temp.trim().length()==0){
				titlePrefix = "";
			}else{
				titlePrefix = temp;
			}
		}
		return titlePrefix;
	}
	
	/**
	 * 取厂站图形表，格式<标签,图形信息数组列表>
	  * 图形信息数组的格式:String[]{<app_name>,<type>,<name>,"true"}
	 * @return
	 */
	public static HashMap getStationPictureMap(){
		// Built on the first call and reused afterwards. Each display row is (name, type,
		// space-separated tags), and the picture is added under every tag except "null". For
		// example, row ("p1","t","A B") in app X adds {X,t,p1,"true"} under both A and B. An app
		// whose station listing throws is skipped.
		if(stPicMap==null){
			//1、取有图形的app
			Vector vecAppNames = FileAccess.SOCKET_DisplayAllSet(null,"picture",null);
			stPicMap = new HashMap();
			for(int i=0;i<vecAppNames.size();i++){
				String appName = vecAppNames.get(i).toString();
				Vector vec = null;
				try{
					vec = FileAccess.SOCKET_DisplayStName(null,appName,"dis",null);
				}catch(Exception e){
					continue;
				}
				for(int j=0;j<vec.size();j++){
					Vector vec2 = (Vector)vec.get(j);
					String name = (String)vec2.get(0);
					String type = (String)vec2.get(1);
					String belongTagStr = (String)vec2.get(2);
					StringTokenizer st = new StringTokenizer(belongTagStr," ");
					while(st.hasMoreTokens()){
						String tag = st.nextToken();
						if(tag.equals("null"))
							continue;								
						ArrayList appArr = (ArrayList)stPicMap.get(tag);
						if(appArr==null){
							appArr = new ArrayList(2);
							stPicMap.put(tag,appArr);
						}
						String[] appItemStr = new String[4];
						appItemStr[0] = appName;
						appItemStr[1] = type;
						appItemStr[2] = name;
						appItemStr[3] = String.valueOf(true);
						appArr.add(appItemStr);
					}
				}
			}
		}		
		return stPicMap;
	}
	
	
}
