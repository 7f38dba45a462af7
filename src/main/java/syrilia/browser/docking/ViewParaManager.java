/*
 * String keys shared by topic parameters, the main picture's settings and menu item attributes,
 * grouped by prefix. The values are the stored keys themselves, so changing a value makes
 * parameters saved under the old text unreachable through the constant.
 */
package syrilia.browser.docking;

/**
 * 主题参数名称。主题、主画面和菜单项的附加属性都用这些名称存取参数。
 */
public class ViewParaManager {

	// 所有主题共有的参数，也是主题菜单项的附加属性名
	public static final String COMMAN_NAME = "name";
	public static final String COMMAN_TITLE = "title";
	public static final String COMMAN_ICON = "icon";
	public static final String COMMAN_CLASS_NAME = "className";
	public static final String COMMAN_OPENMODEL = "openModel";
	public static final String COMMAN_IS_FLOAT = "isFloat";

	// 定制主题的布局文件名
	public static final String CTV_FILE_NAME = "fileName";

	// 主画面参数
	public static final String MAIN_FILEINFO = "mainFileInfo";
	/**
	 * The main-picture keys all start with "main", which keeps them apart from the shared keys
	 * such as "name" and "title".
	 */
	public static final String MAIN_ARGS = "mainArgs";
	public static final String MAIN_BOB_ID = "mainBobId";
	public static final String MAIN_CONTEXT_ID = "mainContextId";
	public static final String MAIN_FLATS = "mainFlats";
	public static final String MAIN_FRAMELOCATIONPOINT = "mainFrameLocationPoint";
	public static final String MAIN_GRAPHICDEVICEID = "mainGraphicDeviceId";
	public static final String MAIN_IS3DSHOW = "mainIs3DShow";
	public static final String MAIN_ISFULLSCREEN = "mainIsFullScreen";
	public static final String MAIN_LAYNUMBER = "mainLayNumber";
	public static final String MAIN_SCALE = "mainScale";
	public static final String MAIN_TOPICMODE = "mainTopicMode";
	public static final String MAIN_VIEWLOCATIONPOINT = "mainViewLocationPoint";
	public static final String MAIN_DIMENSION = "mainDimension";
	public static final String MAIN_DEVICEKEY = "mainDeviceKey";
	public static final String MAIN_DEVICETYPE = "mainDeviceType";

	// 越限曲线主题的参数
	public static final String CURVE_ID = "curveId";
	/**
	 * The curve keys likewise carry a "curve" prefix. Only the values need to stay distinct,
	 * because lookups go by the string.
	 */
	public static final String CURVE_TITLE = "curveTitle";
	public static final String CURVE_CONTENT = "curveContent";
	public static final String CURVE_VALUE = "curveValue";
}
