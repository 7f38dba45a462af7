/*
 * Integer codes for a 3D chart, in groups: curve kinds, axis data types, data source origins, and
 * single versus multiple sources, plus mutable date-axis settings.
 */
package syrilia.fig.fig3d.utils;

public class Fig3DCurveConstants
{
	/**
	 * Codes restart at 1 in each group, so a number has a meaning only when its group is known.
	 */
	public final static int COMMON_FIG3D_CURVE = 1;
	public final static int COMMON_FIG3D_CURVE2 = 2;
	public final static int COMMON_FIG3D_CURVE3 = 3;
	public final static int COMMON_FIG3D_CURVE4 = 4;

	public final static int FIG3D_DATE_TYPE = 1;
	public final static int FIG3D_NUMERIC_TYPE = 2;
	public final static int FIG3D_CATEGORY_TYPE = 3;
	
	public final static int FIG3D_SCRIPT_DATASRC = 1;
	public final static int FIG3D_DB_DATASRC = 2;
	

	public final static int FIG3D_SINGLE_DATASRC = 1;
	public final static int FIG3D_MULTIPLE_DATASRC = 2;
	
	
	/**
	 * Unlike the codes above, these six fields are not final, so every user of the class shares
	 * them and can change them; all start at 0.
	 */
	public static  int DATE_AXIS_YEAR_TYPE = 0;//0-无，1-年，2-月，3-日，4-小时，5-分钟，6-秒
	public static  int DATE_AXIS_MONTH_TYPE = 0;
	public static  int DATE_AXIS_DAY_TYPE = 0;
	public static  int DATE_AXIS_HOUR_TYPE = 0;
	public static  int DATE_AXIS_MIN_TYPE = 0;
	public static  int DATE_AXIS_SEC_TYPE = 0;	
	
	
}
