package syrilia.filemanager;

import java.util.Vector;

import support.SystemConfig;

/**
 * 用于编辑器的文件打开对话框数据模型
 */
public class FileDialogDataModelForEdit extends FileDataModelForEdit {
    /**
     * @see #MODE_OPEN
     * @see #MODE_SAVE
     * 对话框用途
     */
    private int useMode;

    /**
     * 用途为 Save 或者 Open 时的标签标题
     */
    private String labelTitle;

    /**
     * 文件对话框的标题
     *
     */
    private String frameTitle;
    /**
     * 文件类型的筛选器
     *
     */
    private FileType[] fileTypes;

    /**
     * 保存文件模式
     */
    public static final int MODE_SAVE = 0;
    /**
     * 打开文件模式
     */
    public static final int MODE_OPEN = 1;
    /**
     * Save As文件模式
     */
    public static final int MODE_SAVEAS = 2;
    /**
     * 浏览器打开模式
     */
    public static final int MODE_BROWSEROPEN = 3;
    /**
     * 选择文件模式
     */
    public static final int MODE_SELECT = 4;
    /**
     * 拷贝模式
     */
    public static final int MODE_COPY = 5;
    /**
     * 显示文件
     */
    public static final String SERVER_TYPE_PICTURE = "display";
    /**
     * 公用元件
     */
    public static final String SERVER_TYPE_ELEMENT = "element";
    /**
     * 公用bay
     */
    public static final String SERVER_TYPE_BAY = "bay";
    /**
     * 公用meta
     */
    public static final String SERVER_TYPE_METACURVE = "meta";
    /**
     * 曲线模板
     */
    public static final String SERVER_TYPE_CURVE = SystemConfig.getCurveDir();
    /**
     * 打开文件窗口标签
     */
    public static final String DEFAULT_FRAME_TITILE_OPEN = "打开对话框";
    /**
     * 保存文件窗口标签
     */
    public static final String DEFAULT_FRAME_TITILE_SAVE = "保存对话框";
    /**
     * 选择文件窗口标签
     */
    public static final String DEFAULT_FRAME_TITILE_SELECT = "选择对话框";
    /**
     * 打开文件标签
     */
    public static final String DEFAULT_LABEL_TITILE_OPEN = "打开:";
    /**
     * 保存文件标签
     */
    public static final String DEFAULT_LABEL_TITILE_SAVE = "保存:";
    /**
     * 另存为文件标签
     */
    public static final String DEFAULT_LABEL_TITILE_SAVEAS = "另存为:";

    /**
     * 选择文件标签
     */
    public static final String DEFAULT_LABEL_TITILE_SELECT = "选择";

    /**
     * @param setList Vector 能够使用的库的名称
     * @param fileTypes FileType[] 指定的文件类型数组
     * @param useMode int 指定的对话框用途
     * @param info String 指定的文件相关参数
     * @see FileType
     * @see #MODE_OPEN
     * @see #MODE_SAVE
     */
    public FileDialogDataModelForEdit(Vector setList, FileType[] fileTypes, int useMode, String info) {
        // The base class takes the set list and info first. The mode is applied afterwards, and
        // applying it also fills in both titles.
        super(setList, info);
        setUseMode(useMode);
        this.fileTypes = fileTypes;
    }

    /**
     * @param savePathTitle String 保存时的文件名称
     * @param fileTypes FileType[] 指定的文件类型数组
     * @param useMode int 指定的对话框用途
     * @param info String 指定的文件相关参数
     * @see FileType
     * @see #MODE_OPEN
     * @see #MODE_SAVE
     */
    public FileDialogDataModelForEdit(String savePathTitle, FileType[] fileTypes, int useMode, String info) {
        super(savePathTitle, info);
        setUseMode(useMode);
        this.fileTypes = fileTypes;
    }

    /**
     * @param setList Vector 能够使用的库的名称
     * @param useMode int 指定的对话框用途
     * @param info String 指定的文件相关参数
     * @see FileDialogDataModelForEdit
     * @see #MODE_OPEN
     * @see #MODE_SAVE
     */
    public FileDialogDataModelForEdit(Vector setList, int useMode, String info) {
        // This form never assigns fileTypes, so getFileTypes returns null for a dialog built this
        // way.
        super(setList, info);
        setUseMode(useMode);
    }

    /**
     * Get the label title of the file chooser.
     * @return String
     */
    public String getLabelTitle() {
        return labelTitle;
    }

    /**
     * Get frame title of the file chooser.
     * @return String
     */
    public String getFrameTitle() {
        return frameTitle;
    }

    public FileType[] getFileTypes() {
        return fileTypes;
    }

    /**
     * 获取对话框用途模式
     * @return int @see #MODE_OPEN or @see #MODE_SAVE
     */
    public int getUseMode() {
        return useMode;
    }

    /**
     * 设置对话框用途模式，并更新标题
     * @param mode int @see #MODE_OPEN or @see #MODE_SAVE
     */
    public void setUseMode(int mode) {
        // The mode is stored even when it matches no MODE constant. In that case both titles keep
        // their previous values, which are still null when this runs from a constructor.
        this.useMode = mode;
        updateTitles(useMode);
    }

    /**
     * Returns the inherited list object itself, so changes the caller makes to it are seen by this
     * model.
     */
    public Vector getSetNames() {
        return setNames;
    }

    public String getFileParameter(){
        return fileParameter;
    }

    /**
     * Constructors reach this through setUseMode, so an override in a subclass runs before that
     * subclass's own fields are initialised.
     */
    protected void updateTitles(int mode) {
        // update labelTitles
        switch (mode) {
        case MODE_BROWSEROPEN:
            frameTitle = DEFAULT_FRAME_TITILE_OPEN;
            labelTitle = DEFAULT_LABEL_TITILE_OPEN;
            break;
        case MODE_OPEN:
            frameTitle = DEFAULT_FRAME_TITILE_OPEN;
            labelTitle = DEFAULT_LABEL_TITILE_OPEN;
            break;
        case MODE_COPY:
           frameTitle = DEFAULT_FRAME_TITILE_SAVE;
           labelTitle = DEFAULT_LABEL_TITILE_SAVEAS;
           break;
        case MODE_SAVE:
            frameTitle = DEFAULT_FRAME_TITILE_SAVE;
            labelTitle = DEFAULT_LABEL_TITILE_SAVE;
            break;
        case MODE_SAVEAS:
           frameTitle = DEFAULT_FRAME_TITILE_SAVE;
           labelTitle = DEFAULT_LABEL_TITILE_SAVEAS;
           break;
        case MODE_SELECT:
           frameTitle = DEFAULT_FRAME_TITILE_OPEN;
           labelTitle = DEFAULT_LABEL_TITILE_SELECT;
           break;

        default:
            break;

        }

    }


}
