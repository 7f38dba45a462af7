package syrilia.individuation;

/**
 * 客户端剪贴
 */
public class ApplicationClipboard {
	/**
	 * These are static, so one set of values is shared and overwritten by every caller in the
	 * process. Each is null until assigned.
	 */
	public static String  HostName =null ;  //主机
	public static String  AppName =null ;   //应用
	public static String  SysName =null ;   //系统
	public static String  BobName =null ;   //业务
	public static String  DBName  =null ;   //数据库
	public static String  TableName =null ; //表
	public static String  KeyWord=null;   //对象 关键字
}
