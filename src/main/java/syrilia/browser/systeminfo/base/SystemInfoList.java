/*
 * Keeps system infos keyed by name, in the order they were first added.
 */
package syrilia.browser.systeminfo.base;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class SystemInfoList {

    protected LinkedHashMap sysInfos = new LinkedHashMap();

    public Iterator getSystemInfos() {
        return sysInfos.values().iterator();
    }

    /**
     * A second info with the same name replaces the first, but keeps the first one's position in
     * the order.
     */
    public void addSystemInfo(SystemInfo systemInfo){
        sysInfos.put(systemInfo.getName(), systemInfo);
    }

    public void removeAllSystemInfos(){
	   sysInfos.clear();
    }

    public SystemInfo getSystemInfo(String systemInfoName){
        return (SystemInfo)sysInfos.get(systemInfoName);
    }

    public SystemInfo removeSystemInfo(String systemInfoName){
        return (SystemInfo)sysInfos.remove(systemInfoName);
    }
}
