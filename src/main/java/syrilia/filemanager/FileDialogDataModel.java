/*
 * Adds the settings a file dialog needs to FileDataModel: the accepted file types, the use mode
 * and the titles. The four constructors cover two choices. Set names are either passed in or
 * looked up from a store type through getSetNamesByType. File types are either passed in or taken
 * from the default list holding AllFiles.
 */
package syrilia.filemanager;

import java.util.Vector;

/**
 * 
 * <p>
 * Title: FileDialogDataModel
 * </p>
 * 
 * <p>
 * Description: 文件选择框的数据模型。
 * </p>
 * 
 * 
 */

public class FileDialogDataModel extends FileDataModel {

	/**
	 * public 文件类型,不确定应该放在哪个类中
	 */
	private String[] fileTypes;

	/**
	 * 当前文件的使用方式，上层应该根据不同的使用方式进行相关的处理
	 */
	private int useMode;

	/**
	 * 选择文件管理器的名称
	 */
	private String labelTitle;

	/**
	 * 选择文件管理器的标题
	 */
	private String frameTitle;

	/**
	 * 使用模式:可选择打开和填写保存的文件
	 */
	public static final int MODE_SAVE = 0;

	/**
	 * 使用模式:可选择打开和填写保存的文件
	 */
	public static final int MODE_OPEN = 1;

	/**
	 * 使用模式:可选择打开和填写保存的文件
	 */
	public static final int MODE_SAVEAS = 2;

	/**
	 * 使用模式:浏览方式打开文件，即查询即选择打开的文件
	 */
	public static final int MODE_BROWSEROPEN = 3;

	/**
	 * 使用模式:只可选择打开的文件
	 */
	public static final int MODE_SELECT = 4;

	/**
	 * 使用模式:只可以填写另存文件名
	 */
	public static final int MODE_COPY = 5;

	/**
	 * 背景图文件系统文件存放目录
	 */
	public static final String SERVER_TYPE_PICTURE = "picture";

	/**
	 * 文件系统存放的类型：元曲线文件
	 */
	public static final String SERVER_TYPE_METACURVE = "metacurve";

	/**
	 * 文件系统存放的类型：历史曲线定义文件
	 */
	public static final String SERVER_TYPE_HISTORYCURVE = "historycurve";

	/**
	 * 默认文件的类型
	 */
	private static String[] DEFAULT_FILETYPES = { "AllFiles" };

	/**
	 * 外层固定SetNames情况下
	 * 
	 * @param setNames
	 * @param fileTypes
	 * @param useMode
	 */
	public FileDialogDataModel(Vector setNames, String[] fileTypes, int useMode,
			String fileParameter) {
		// setNames is used as given, and serverStoreFiletype stays null.
		super(setNames, fileParameter);
		this.useMode = useMode;
		this.fileTypes = fileTypes;
	}

	public FileDialogDataModel(String serverStoreFiletype, String[] fileTypes,
			int useMode, String fileParameter) {
		// The superclass fills setNames from getSetNamesByType, which in FileDataModel lists the
		// server's /display directories.
		super(serverStoreFiletype, fileParameter);
		this.useMode = useMode;
		this.fileTypes = fileTypes;
	}

	public FileDialogDataModel(Vector setNames, int useMode, String fileParameter) {
		super(setNames, fileParameter);
		this.useMode = useMode;
		// The shared DEFAULT_FILETYPES array itself is stored, and getFileTypes returns that same
		// array. Changing its elements therefore changes the default for every model built this
		// way.
		this.fileTypes = DEFAULT_FILETYPES;
	}

	public FileDialogDataModel(String serverStoreFiletype, int useMode,
			String fileParameter) {
		super(serverStoreFiletype, fileParameter);
		this.useMode = useMode;
		this.fileTypes = DEFAULT_FILETYPES;
	}

	public String getLabelTitle() {
		return labelTitle;
	}

	public String getFrameTitle() {
		return frameTitle;
	}

	public String[] getFileTypes() {
		return fileTypes;
	}

	public int getUseMode() {
		// One of the MODE_ values 0 to 5 above, stored as given with no range check.
		return useMode;
	}

	/**
	 * 
	 * public 用于返回SetNames的Vector
	 * 
	 */
	public Vector getSetNames() {
		// Returns the live Vector, so changes made by the caller show in this model.
		return setNames;
	}

	public String getFileParameter() {
		return fileParameter;
	}
}
