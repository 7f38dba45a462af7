/*
 * Loads visualconfig.properties once at class load. The VISUALMETAFILTER flag is true only when
 * its trimmed value equals "true" ignoring case; a missing key, any other text or a failed load
 * gives false.
 */
package syrilia.tools;

import java.util.Properties;

import support.SystemConfig;

/*
 * 图形编辑系统三维配置
 */
public class VisualConfig {
	private static final String configfilename="visualconfig.properties";
	private static Properties pro=new Properties();
	static{
		load();
	}
	private static void load(){
		try {
			pro.load(SystemConfig.getConfigFileInputStream(configfilename));
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("load "+configfilename+"  fail!");
		}
	}
	//是否是非法站点过滤
	public static boolean getIsVisualMetaFilter(){
		boolean re=false;
		String value=pro.getProperty("VISUALMETAFILTER","false").trim().toLowerCase();
		if(value.equals("true")){
			re=true;
		}
		return re;
	}
}
