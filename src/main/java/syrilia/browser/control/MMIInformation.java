package syrilia.browser.control;

/**
 * 用来描述上传报文的画面名、画面dbRecordname等信息和储存上传报文中由MMI描述类的报文头信息
 * 用来储存上传报文的报文头信息 包括
 * 	报文类型cmd；
 * 	画面所属context；
 * 	请求对应的bob名称；
 * 	画面所含的画面的名称；
 * 	画面名称picName；
 * 	回调ID；
 * 	刷新周期；
 */
public class MMIInformation implements Cloneable
{
	/**
	 * -1 marks an unset command, callID or flushCycle. clear() restores these defaults.
	 */
	private byte command = -1;					//报文类型cmd
	/**
	 * domain is neither reset by clear() nor printed by toString().
	 */
	private String domain;						//画面所属context
	private String sysName = null;				//画面所属context	
	private String setName = null;				//画面所含的画面集名称
	private String picName = null;				//画面名称
	private long   callID = -1;					//回调ID
	private int	   flushCycle = -1;				//刷新周期s
	private String appName = null;				//请求类型所对应的bob名称

	/**
	 * 获取报文类型cmd
	 * @return byte
	 */
	public byte getCommand()
	{
		return command;
	}
	
	/**
	 * 设置报文类型cmd
	 * @param command byte
	 */
	public void setCommand(byte command)
	{
		this.command = command;
	}
	
	/**
	 * 获得该画面所属的context
	 * @return domain String
	 */
	public String getDomain()
	{
		return domain;
	}

	/**
	 * 设置画面所属的context
	 * @param domain String
	 */
	public void setDomain(String domain)
	{
		this.domain = domain;
	}
	
	/**
	 * 获取画面所属context
	 * @return sysName String
	 */
	public String getSysName()
	{
		return sysName;
	}
	
	/**
	 * 设置画面所属的context名称
	 * @param sysName String
	 */
	public void setSysName(String sysName)
	{
		this.sysName = sysName;
	}
	
	/**
	 * 获得该画面所属的画面集名
	 * @return setName String
	 */
	public String getSetName()
	{
		return setName;
	}
	
	/**
	 * 设置画面所属的画面集名
	 * @param setName String
	 */
	public void setSetName(String setName)
	{
		this.setName = setName;
	}
	
	/**
	 * @return picName String
	 */
	public String getPicName()
	{
		return picName;
	}
	
	/**
	 * @param picName String
	 */
	public void setPicName(String picName)
	{
		this.picName = picName;
	}
	
	public long getCallID()
	{
		return callID;
	}
	
	public void setCallID(long callID)
	{
		this.callID = callID;
	}
	
	public int getFlushCycle()
	{
		return flushCycle;
	}
	
	public void setFlushCycle(int flushCycle)
	{
		this.flushCycle = flushCycle;
	}

	/**
	 * 添加客户端请求类型所对应的BOB
	 * @return appName String
	 */
	public String getAppName()
	{
		return appName;
	}
	/**
	 * 设置客户端请求类型所对应的BOB
	 * @param appName String
	 */
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	
	/**
	 * A shallow copy. The fields are primitives and Strings, so the copy shares no mutable state.
	 * The catch cannot be reached because the class implements Cloneable.
	 */
	protected Object clone()
	{
		Object obj = null;
		
		try
		{
			obj = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		
		return obj;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer("");

		result.append("\tcmd:" + this.getCommand());
		result.append("\tcontext名:" + this.getSysName());
		result.append("\tbob名:" + this.getAppName());
		result.append("\t画面集名:" + this.getSetName());
		result.append("\t画面名:" + this.getPicName());
		result.append("\t回调id:" + this.getCallID());
		result.append("\t刷新周期:" + this.getFlushCycle());

		return result.toString();
	}
	
	/**
	 * 清空报文头信息
	 */
	public void clear()
	{
		// domain keeps its value.
		this.command = -1;
		sysName = null;
		setName = null;
		picName = null;
		callID = -1;
		flushCycle = -1;
		appName = null;
	}
}
