/*
 * Describes what a right-click on a picture panel hit, and lazily works out and caches the
 * application name, record key, table name, description and real-time database ID, taking them
 * from the hit figure or from a database linkage on the panel's layer manager. The popup-menu
 * factory reads these getters to build menu titles and lines, and the operation filter uses them
 * to pick fitting operations. setDBLinkageId and setRecordLinkageIndex must be called before the
 * first getKeyValue or getTableName, because those results are cached and later linkage changes
 * are not seen. Most lookups go through drawPanel, which stays null when the panel is not a
 * DrawPanel.
 */
package syrilia.browser.control.popupMenu;

import agency.MidLayerAccessException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import context.Context;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import kd.dbmmi.database.DBAttribute;
import kd.dbmmi.database.RTDBAttribute;

import mainwin.action.ToolsRTDB;

import menueditor.prop.KeySetProperty;

import syrilia.IBrowser;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.picture.FCPTool;

import support.DataClient;

import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.MMIHitInfo;
import uiframework.uiPopupMenu.operation.PopupSource;

public abstract class PictureBrowserHitInfo extends MMIHitInfo {
    
    private DrawPanel drawPanel = null;
    
    private String appName = null;
    
    private String keyValue = null;
    
    private String descr = null;
    
    private String tableName = null;
    
    /**
     * Identifies the DBlinkage in the layer manager; it is -1 until setDBLinkageId is called,
     * which matches no linkage unless one has that id.
     */
    private long dbLinkageId = -1;
    
    /**
     * Index into the selected linkage's record-linkage list, used by both getKeyValue and
     * getTableName.
     */
    private int recordLinkageIndex = 0;
    
    private String DBId = null;
    
    protected TargetType deviceType = null;
    
    private double distance = 0; 
    
    public PictureBrowserHitInfo(PopupSource popupSource,
            JPanel panel, MouseEvent event) {
        super(popupSource, panel, event);
        if (panel instanceof DrawPanel) {
            drawPanel = (DrawPanel) panel;
        }
    }
    
    /**
     * The DEFAULT_POKE type is used only while a key set is present; with no key set the result
     * stays null and the check repeats on the next call. Subclasses may fill deviceType
     * themselves.
     */
    public TargetType getTargetType() {
        if (deviceType == null && getKeySet() != null) {
            deviceType = DeviceTypeParser.getDeviceType("DEFAULT_POKE");
        }
        return deviceType;
    }
    
    public Context getCurrentContext() {
        return drawPanel.getBrowser().getContextManager().getCurrentContext();
    }
    
    public String getDomainName() {
        return drawPanel.getDomainName();
    }
    
    /**
     * Scans every linkage on the layer for one whose id equals dbLinkageId; with the default -1
     * the result is false unless some linkage has id -1.
     */
    public boolean deviceHasDBLink() {
        boolean flag = false;
        ArrayList<DBlinkage> b = 
            drawPanel.getManager().getLayManager().get_All_DBLinkages();
        for (int i = 0; i < b.size(); i++) {
            DBlinkage dbLinkage = b.get(i);
            if (dbLinkage.getId() == dbLinkageId) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    /**
     * Cached once set. It starts from the browser's current application, but when the hit figure
     * carries an app switch that is not set to switch, the name is taken from that switch's app ID
     * instead.
     */
    public String getCurrentBob() {
        if (appName == null) {
            // get current app name by default
            appName = drawPanel.getBrowser().
                                    getContextManager().getCurrentApp().getAppName();
            // The hit target is assumed to be a Fig; any other type makes this cast throw
            // ClassCastException.
            Fig target = (Fig) getHitTarget();
            if (target.getAppSwitch() != null && !target.getAppSwitch().isSwitchApp()) {
                // according to appid to get app name
               appName = IDTool.getAppName(target.getAppSwitch().getAppID());
            } 
        }
        return appName;
    }
    
    /**
     * Cached once non-null. For a FigIcon with a record name, transform-2 and transform-3 icons
     * take the first entry of their keys list and other icons take the record name; without a
     * record name, the first key is used. An icon key is returned at once unless the icon type is
     * named DollyBreaker. In that case, for other figures, or when no icon key was found, the key
     * is rebuilt from the table, field and record IDs of the selected database linkage.
     */
    public String getKeyValue()  {
        
        if (keyValue == null) {
            
            if (popupAble instanceof FigIcon) {
                FigIcon target = (FigIcon) popupAble;
                if (target.getRecordname() != null) {
                    if (FCPTool.isTransform2(target) || FCPTool.isTransform3(target)) {
                        if (target.getKeysList() != null && target.getKeysList().size() > 0) {
                            keyValue = target.getKeysList().get(0).toString();
                        }
                    } else {
                        keyValue = target.getRecordname();
                    }
                } else {
                    if (target.getKeysList() != null && target.getKeysList().size() > 0) {
                        keyValue = target.getKeysList().get(0).toString();
                    }                  
                }
                if (keyValue != null && !target.getIconType().getIconName().equals("DollyBreaker")) {
                    return keyValue;
                }
            } 
            DBlinkage dbLinkage = 
                    drawPanel.getManager().getLayManager().getDBLinkage(dbLinkageId);
            if (dbLinkage != null) {
                DBRecordlinkage linkage = 
                    dbLinkage.getDBRecordlinkageList().get(recordLinkageIndex);
                Iterator<DBfieldlinkage> iter = linkage.getDbFieldLinkage().iterator();
                // Only the first field linkage is used, because the break stops after one KeyID.
                // An empty list leaves keyValue as it was, so a DollyBreaker icon keeps its own
                // key.
                while (iter.hasNext()) {
                    DBfieldlinkage fieldlage = iter.next();
                    keyValue = new KeyID(linkage.getTableID(), 
                                         fieldlage.getFieldID(), 
                                         linkage.getRecordID()).getKeyID();
                    break;
                }            
            }
        }
        return keyValue;
    }
    
    public DBAttribute getDBAttribute() {
        // TODO 从数据库获取该设备的信息
        return null;
    }
    
    /**
     * Reads the describe field of the hit record from the real-time database and caches it. If the
     * app, table or key is missing, a fixed fallback text is cached instead; if the read returns
     * null, descr stays null and the query runs again on the next call.
     */
    public String  getFieldDescr() {
        if (descr == null) {
            if (getCurrentBob() != null && getTableName() != null 
                    && getKeyValue() != null) {
                Vector fieldnames = new Vector();
                fieldnames.add("describe");
                String values [] = ToolsRTDB.getItemValByKey(getDBID(), getTableName(), fieldnames, getKeyValue());
                if (values != null) {
                    descr = values[0];
                }
            } else {
                descr = "没有描述";
            }           
        }
        return descr;
    }
    
    /**
     * For a FigIcon whose key names a table, that table is returned directly and not cached;
     * otherwise the selected record linkage's table is cached. A null result, when no linkage is
     * found, is looked up again on the next call.
     */
    public String getTableName() {
        if (tableName == null) {
            if (popupAble instanceof FigIcon) {
                String poKey = getKeyValue();
                KeyID keyID = new KeyID(poKey);
                if (keyID.getTableName() != null) {
                    return keyID.getTableName();
                }
            }
            DBlinkage dbLinkage =
                drawPanel.getManager().getLayManager().getDBLinkage(dbLinkageId);
            if (dbLinkage != null) {
                DBRecordlinkage linkage = dbLinkage.getDBRecordlinkageList().get(recordLinkageIndex);
                tableName = linkage.getTableName();
            }            
        }
        return tableName;
    }
    
    /**
     * Both IDs are parsed from the current key on each call, so they follow any value set through
     * setKeyValue.
     */
    public int getTableID() {
        KeyID id = new KeyID(getKeyValue());
        return id.getTableID();
    }
    
    public int getFieldID() {
        KeyID id = new KeyID(getKeyValue());
        return id.getFieldID();
    }
    
    /**
     * Returns an empty string, after printing the key, when the KeyID cannot resolve a field name.
     */
    public String getFieldName() {
        try {
            KeyID id = new KeyID(getKeyValue());
            return id.getFieldName();
        } catch (MidLayerAccessException e) {
            System.out.println("BrowserHitInfo取得" + getKeyValue() + "域名错误");
            return "";
        } 
    }
    
    /**
     * Looks up the field's attribute by database, table and field name and returns its
     * description, or an empty string after printing the key when no attribute is found.
     */
    public String getFieldNameCN() {
        RTDBAttribute rtdbAttribute = DataClient.getRTDBAttribute1(getDBID(), getTableName(), getFieldName());
        if (rtdbAttribute != null) {
            return rtdbAttribute.getDescr();
        } else {
            System.out.println("BrowserHitInfo取得" + getKeyValue() + "域中文名错误");
            return ""; 
        }       
    }
    
    public JFrame getBaseFrame() {
        return drawPanel.getBrowser().getAncestorFrame();
    }
    
    /**
     * Walks up from the panel to its nearest Window ancestor, so unlike the drawPanel-based
     * getters it works for any panel.
     */
    public Container getAncestorContainer() {
        return SwingUtilities.getAncestorOfClass(Window.class, getPanel());
    }

    public IBrowser getBrowser() {
        return drawPanel.getBrowser().getIBrowser();
    }
    
    /**
     * Red is the fallback when no target type can be resolved.
     */
    public Color getTargetTitleColor() {
        if (getTargetType() != null) {
            return getTargetType().getColor();
        }
        return Color.RED;
    }

    public void setRecordLinkageIndex(int recordLinkageIndex) {
        this.recordLinkageIndex = recordLinkageIndex;
    }
    
    public void setDBLinkageId(long linkageId) {
        this.dbLinkageId = linkageId;
    }


    /**
     * Stored and returned unchanged; nothing in this class reads it.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Opens the real-time database for the domain, the current context and the application, and
     * caches the ID. When the hit figure has an app switch not set to switch, appName is
     * overwritten from the switch's app ID and the database is opened a second time with that
     * name, replacing the first ID.
     */
    public String getDBID() {
        if (DBId == null) {
            DBId = DataClient.RTDBOpen(getDomainName(), getCurrentContext().getContextName(), getCurrentBob(), null);
            Fig target = (Fig) getHitTarget();
            if (target.getAppSwitch() != null && !target.getAppSwitch().isSwitchApp()) {
                // according to appid to get app name
                appName = IDTool.getAppName(target.getAppSwitch().getAppID());
                DBId = DataClient.RTDBOpen(getDomainName(), getCurrentContext().getContextName(), appName, null);
            }
        }
        return DBId;
    }
    
    /**
     * Null when the key set manager holds no FigPoke; getTargetType depends on this to decide
     * whether the default poke type applies.
     */
    public KeySetProperty getKeySet() {
        FigPoke figPoke = drawPanel.getManager().getKeySetManager().getFigPoke();
        if (figPoke == null) { 
            return null;
        }
        return figPoke.getKeySetProperty();
    }
    
    /**
     * Needs a FigPoke to be present, since the key set is dereferenced directly.
     */
    public String getKeySetHint() {
        return getKeySet().getDescr();
    }
    
    /**
     * Fixed labels shown beside the pb and qb values in the menu title.
     */
    public String getPbTitle() {
        return "有功不平衡量";
    }
    
    public String getQbTitle() {
        return "无功不平衡量";
    }
    
    /**
     * True only when the table of the cached keyValue field is busbarsection. It reads the field
     * directly, so getKeyValue must already have run or setKeyValue been called.
     */
    public boolean isSelectBusLine() {
        boolean flag = false;
        String tabName = (new KeyID(keyValue)).getTableName();
        if (tabName.equals("busbarsection")) {
            flag = true;
        } 
        return flag;
    }
    
    /**
     * Reads the pb field of the hit record from the real-time database. A missing key, an empty
     * result or a MidLayerAccessException all give an empty string.
     */
    public String getPbText() {
        if (getKeyValue() != null) {
            String keyValue = getKeyValue();
            Vector f = new Vector();
            f.add("pb");
            String tableName = new KeyID(keyValue).getTableName();
            try {
                Vector resultVect = DataClient
                        .getDataClient()
                        .RTDBRead(getDBID(), tableName, keyValue, f);
                if (resultVect.size() <= 0) { return ""; }
                return resultVect.get(0).toString();
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same as getPbText, but reads the qb field.
     */
    public String getQbText() {
        if (getKeyValue() != null) {
            String keyValue = getKeyValue();
            Vector f = new Vector();
            f.add("qb");
            String tableName = new KeyID(keyValue).getTableName();
            try {
                Vector resultVect = DataClient
                        .getDataClient()
                        .RTDBRead(getDBID(), tableName, keyValue, f);
                if (resultVect.size() <= 0) { return ""; }
                return resultVect.get(0).toString();
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
        }
        return ""; 
    }
    
    /**
     * The upper title line has no tag and uses the record description as its text; the lower line
     * pairs a fixed label with a readable form of the key.
     */
    public String getMenuUpperTitle() {
        return "";
    }

    public String getMenuUpperText() {
        return getFieldDescr();
    }
    
    public String getMenuLowerTitle() {
        return "关键字";
    }
    
    /**
     * Empty when no key can be resolved.
     */
    public String getMenuLowerText() {
        if (getKeyValue() != null) {
            KeyID keyID = new KeyID(getKeyValue());
            return keyID.toHumanRead();
        }
        return "";
    }

    /**
     * Replaces the lazily found key; a null value makes the next getKeyValue call look it up
     * again.
     */
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
