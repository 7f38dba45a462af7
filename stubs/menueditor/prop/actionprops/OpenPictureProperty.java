package menueditor.prop.actionprops;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import menueditor.prop.MenuItemProperty;

import syrilia.util.Bookmark;
import syrilia.util.FileInfo;

/**
 * Stand-in: the hot-spot action "打开画面" and what it keeps in the picture: the picture (and the
 * set it was chosen from), how and where it opens (window state, exchange type), the layer,
 * planes shown, bookmark, curve ids, domain, context (app id), bob id and whether the app is used.
 */
public class OpenPictureProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    private FileInfo fileInfo;
    private byte windowState;
    private int exchange_type;
    private int layNumber;
    private Vector<String> displayFlatNames;
    private Map flatShowMap;
    private String selectedBookMark;
    private String domain;
    private String appId;
    private String bobId;
    private boolean useApp;
    private String setName;
    private Vector<String> idAddrs;

    public OpenPictureProperty() {
        super("打开画面", "打开画面", null);
    }

    public OpenPictureProperty(String fileName, byte windowState, int layNumber) {
        this();
        this.fileInfo = new FileInfo(fileName);
        this.windowState = windowState;
        this.layNumber = layNumber;
    }

    /**
     * Opens the picture in the browser (a syrilia.IBrowser, called by reflection so that this
     * stand-in does not depend on the browser's classes): in a new window when the window state is
     * 1 (as the browser's own graphics select menu does), else in this one at its layer and bookmark.
     */
    public void open(Object browser) {
        if (fileInfo == null)
            return;
        try {
            if (windowState == 1) {
                Object ext = browser.getClass().getMethod("getBrowserExtTool").invoke(browser);
                ext.getClass().getMethod("showGraphicsSelectMenu", FileInfo.class).invoke(ext, fileInfo);
                return;
            }
            browser.getClass().getMethod("openPicture", FileInfo.class).invoke(browser, fileInfo);
            if (layNumber > 0)
                browser.getClass().getMethod("jumpToLay", short.class).invoke(browser, (short) layNumber);
            // 定位到所选书签
            if (selectedBookMark != null && selectedBookMark.length() > 0)
                for (Object mark : (List) browser.getClass().getMethod("getBookMarks").invoke(browser))
                    if (selectedBookMark.equals(((Bookmark) mark).getName()))
                        browser.getClass().getMethod("locateBookmark", Bookmark.class).invoke(browser, mark);
        } catch (InvocationTargetException e) {
            JOptionPane.showMessageDialog(null, "不能打开画面 " + getValueText() + "：" + e.getCause(), "打开画面",
                    JOptionPane.ERROR_MESSAGE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a browser: " + browser, e);
        }
    }

    public Object getValue() {
        return fileInfo;
    }

    public void setValue(Object value) {
        if (value instanceof FileInfo)
            fileInfo = (FileInfo) value;
        else if (value != null && value.toString().trim().length() > 0)
            fileInfo = new FileInfo(value.toString().trim());
        else
            fileInfo = null;
    }

    protected String getValueText() {
        return fileInfo == null || fileInfo.getFileType() == null ? "" : fileInfo.getFileName();
    }

    protected void setValueText(String text) {
        setValue(text);
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public byte getWindowState() {
        return windowState;
    }

    public void setWindowState(byte windowState) {
        this.windowState = windowState;
    }

    public int getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(int exchange_type) {
        this.exchange_type = exchange_type;
    }

    public int getLayNumber() {
        return layNumber;
    }

    public void setLayNumber(int layNumber) {
        this.layNumber = layNumber;
    }

    public Vector<String> getDisplayFlatNames() {
        return displayFlatNames;
    }

    public void setDisplayFlatNames(Vector<String> displayFlatNames) {
        this.displayFlatNames = displayFlatNames;
    }

    public Map getFlatShowMap() {
        return flatShowMap;
    }

    public void setFlatShowMap(Map flatShowMap) {
        this.flatShowMap = flatShowMap;
    }

    public String getSelectedBookMark() {
        return selectedBookMark;
    }

    public void setSelectedBookMark(String selectedBookMark) {
        this.selectedBookMark = selectedBookMark;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBobId() {
        return bobId;
    }

    public void setBobId(String bobId) {
        this.bobId = bobId;
    }

    public boolean isUseApp() {
        return useApp;
    }

    public void setUseApp(boolean useApp) {
        this.useApp = useApp;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public Vector<String> getIdAddrs() {
        return idAddrs;
    }

    public void setIdAddrs(Vector<String> idAddrs) {
        this.idAddrs = idAddrs;
    }
}
