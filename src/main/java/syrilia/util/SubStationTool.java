/*
 * Reads a semicolon-separated list of station-specific file names from configuration once, then
 * answers whether a given name is on it.
 */
package syrilia.util;

import java.util.Vector;

import support.SystemConfig;

/**
 * 处理厂站文件之用的Tool
 */
public class SubStationTool 
{
	private static Vector<String> localFiles=null;
	
	/**
	 * Loads SubStation_Local_Files from pro_PublicParamConfig.properties on the first call and
	 * caches it. 'a;b' becomes [a, b], with no trimming; a missing or blank value caches an empty
	 * list that is never reloaded.
	 */
	public static Vector<String> getLocal_Files()
    {
        if(localFiles==null)
        {
        	localFiles = new Vector<String>();
        	
            String immediateDataServer = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("SubStation_Local_Files");
           
            if(immediateDataServer!=null && immediateDataServer.trim().length()!=0)
            {
                String[] ipNums = immediateDataServer.split(";"); 
                for(int i=0;i<ipNums.length;i++)
                {
                	localFiles.add(ipNums[i]);
                }
            }                        
        }
        
        return localFiles;
    }	
	
	
	/**
	 * 是否是某特定厂站文件(非通用模板)
	 * @param fileName 文件名称
	 * @return 是否是某特定厂站文件(非通用模板)
	 */
	public static boolean isLocalFile(String fileName)
	{
		boolean isLocal = false;
		
		Vector tlocalFiles = getLocal_Files();
		
        // Exact, case-sensitive match against the cached names.
        if(tlocalFiles!=null && tlocalFiles.contains(fileName)) 
		{
			isLocal=true;
		}
        
		return isLocal;
	}

}
