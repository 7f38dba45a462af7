/*
 * Shared constants for the docking topic views: drawing file suffixes, parameter keys, on/off and
 * separator strings, topic and statistic type codes, data type names with matching indexes, data
 * source and item kinds, and transformer status values. There are no methods. Only the interface
 * and information type codes are final; the other fields are public static and can be reassigned
 * at runtime.
 */
package syrilia.browser.docking.common;

public class DockingTopicConstants {
	
	/**
	 * DockingTopicElementView.getCurrentFileType matches file names against these suffixes with
	 * endsWith, and tests FILE_EPP_TYPE first.
	 */
	public static String FILE_EPP_TYPE=".fac.pic.g";
	public static String FILE_LWC_TYPE=".lwc";
	
	
    public static String KEY_ST_ID="KEYSTID";
    public static String KEY_UN_ID="KEYUNID";
    public static String KEY_ST_LIST="KEYSTLIST";
    
    public static String STR_NULL_VALUE="null";
    
    public static String STR_ERROR_VALUE="error";
    
    public static String STR_ON_VALUE="1";
    public static String STR_OFF_VALUE="0";
    public static String STR_SPLIT_FLAG=";";
    
	
    public static String BUS_TOPIC_TYPE="BUS_TOPIC";
    public static String TRMST_TOPIC_TYPE="TRMST_TOPIC";
    
    //对外接口类型
    public static final String UN_STATISTIC = "UNSTA";
    public static final String DV_STATISTIC = "DVSTA";
    public static final String TRANFM_STATISTIC = "TRMSTSTA";
    public static final String PWRST_STATISTIC = "PWRSTA";
    public static final String BUS_STATISTIC = "BUSSTA";
    public static final String XF_STATISTIC="XFSTA";
    
    
//	信息类型
    public static final String ST_TYPE = "ST";
    public static final String DV_TYPE = "DV";
    public static final String UN_TYPE = "UN";
    public static final String BUS_TYPE = "BUS";
    public static final String XF_TYPE = "XF";
    public static final String TRANFM_TYPE = "TRMST";
    public static final String PWRST_TYPE = "PWRST";
    /**
     * getFigFromDrawPanel compares against literal strings equal to these type codes, so changing
     * a value here does not change that matching.
     */
    public static final String ACLINE_TYPE = "ACLINE_TYPE";
    public static final String ACLINE_END_TYPE = "ACLINE_END_TYPE";
    
    public static final String META_KEYVALUE_OWNSRC = "OWN";
	
	//数据类型
	public static String DOUBLE_TYPE = "double";
	public static String CHAR_TYPE = "char";
	public static String FLOAT_TYPE = "float";
	
	/**
	 * Each index goes with the data type name of the same kind above: char 1, float 3, double 4.
	 */
	public static int CHAR_TYPE_INDEX = 1;	
	public static int DOUBLE_TYPE_INDEX = 4;
	public static int FLOAT_TYPE_INDEX = 3;
	
	public static int RTDB_DATA_SRC = 1;
	public static int RDB_DATA_SRC = 2;
	public static int MASTER_ITEM = 1;
	public static int DEDUCTION_ITEM = 2;
	
    public static int XFMR_REPAIR_STATUS = 8;
    public static int XFMR_NIS_STATUS = 1;
    public static int XFMR_NOTE_STATUS = 4;
    
	
}
