/*
 * Hit info for public data. It picks its device type by matching the table of the hit key against
 * two configured public types, and it finds the station of the open picture file. The station name
 * is fetched once per picture file through a socket call and kept in a static table shared by all
 * instances. The station's abb and descr fields are then read from the st table by that name, and
 * all four menu title getters return null.
 */
package syrilia.browser.control.popupMenu;

import agency.FileAccess;
import agency.message.base.KeyID;

import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import mainwin.action.ToolsRTDB;

import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.DeviceTypeParser;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

/**
 * 专用于公用数据的信息封装<br>
 */
public class PictureBrowserPublicHitInfo extends PictureBrowserHitInfo {
    
    /**
     * Shared by every instance and keyed by the picture's full set name plus file name, so each
     * file's station is fetched only once while the class is loaded.
     */
    private static Hashtable stationNames = new Hashtable();  
    
    private String stName = null;
    
    private String stShotName;
    
    private String stCnName;

    public PictureBrowserPublicHitInfo(PopupSource popupSource, JPanel panel,
            MouseEvent event) {
        super(popupSource, panel, event);
    }
    
    /**
     * 获得触发对象的设备类型<br>
     * 
     */
    public TargetType getTargetType() {
        // Resolved once; a key whose table matches neither public type leaves deviceType null, so
        // the check repeats on the next call.
        if (deviceType == null) {
            
            String keyValue = getKeyValue();
            String tableName = new KeyID(keyValue).getTableName();

            if (tableName.equals(DeviceTypeParser.getDeviceType("PUBLIC_SYS_PROC_INFO").getTablename())) {
                deviceType = DeviceTypeParser.getDeviceType("PUBLIC_SYS_PROC_INFO");
            } else if (tableName.equals(DeviceTypeParser.getDeviceType("PUBLIC_MNG_NODE_APP_INFO").getTablename())) {
                deviceType = DeviceTypeParser.getDeviceType("PUBLIC_MNG_NODE_APP_INFO");
            }
        }
        return deviceType;
    }
    
    /**
     * Hashtable rejects null values, so a null station name from the socket call makes put throw.
     * The catch then leaves stName null and nothing is cached.
     */
    public String getStName() {
        if (stName == null) {
            FileInfo info = getBrowser().getFileInfo();
            
            String keyName = info.getFullSetNameFileName();
            stName = (String) stationNames.get(keyName);
            if (stName == null) {
                String fullSetName = info.getFullSetName();
                String fileName = info.getFileName();
                try {
                    stName = FileAccess.SOCKET_get_station_name(null, 
                         fullSetName + " " + "dis" + " " + fileName + ".txt", null);
                    stationNames.put(keyName, stName);
                } catch (Exception e) {
                    e.printStackTrace();
                    stName = null;
                }
            }
        }
        return stName;
    }
    
    /**
     * Reads the abb field of the station's row in the st table; a null read is tried again on the
     * next call.
     */
    public String getStShotName() {
        if (stShotName == null) {
            Vector fieldnames = new Vector();
            fieldnames.add("abb");
            String values[] = ToolsRTDB.getItemValByKey(getDBID(), "st",
                    fieldnames, getStName());
            if (values != null) {
                stShotName = values[0];
            }
        }
        return stShotName;
    }
    
    /**
     * Same lookup as getStShotName, but for the descr field.
     */
    public String getStCnName() {
        if (stCnName == null) {
            Vector fieldnames = new Vector();
            fieldnames.add("descr");
            String values[] = ToolsRTDB.getItemValByKey(getDBID(), "st",
                    fieldnames, getStName());
            if (values != null) {
                stCnName = values[0];
            }
        }
        return stCnName;
    }
    
    /**
     * All four title getters return null, replacing the base class's description and key lines.
     */
    public String getMenuUpperTitle() {
        return null;
    }

    public String getMenuUpperText() {
        return null;
    }
    
    public String getMenuLowerTitle() {
        return null;
    }
    
    public String getMenuLowerText() {
        return null;
    }
}
