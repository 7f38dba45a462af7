/*
 * Keeps SystemInfo objects keyed by name in insertion order; adding another with an existing name
 * replaces it but keeps the original position.
 */
package syrilia.browser;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SystemInfoList
{
	protected LinkedHashMap sysInfos = new LinkedHashMap();
	
	public Iterator getSystemInfos()
	{
		return sysInfos.values().iterator();
	}
	
	public void addSystemInfo(SystemInfo info)
	{
		sysInfos.put(info.getName(), info);
	}
	
	public void removeAllSystemInfos()
	{
		sysInfos.clear();
	}
	
	public SystemInfo getSystemInfo(String name)
	{
		return (SystemInfo)sysInfos.get(name);
	}
	
	public SystemInfo removeSystemInfo(String name)
	{
		return (SystemInfo)sysInfos.remove(name);
	}
}
