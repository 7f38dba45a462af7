package uiframework.uiPopupMenu.device;

import agency.message.base.KeyID;

import java.awt.Color;

/**
 * Stand-in for the outside UI library's popup framework: a device type of the popup menus and
 * tooltips (name, Chinese name, title colour and real-time table). DeviceTypeParser reads them
 * from the working folder's devicetypes.xml.
 */
public class TargetType {

    private String chName;

    private Color color;

    private String deviceName;

    private String tablename;

    public void setChName(String chName) {
        this.chName = chName;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /** Whether the key belongs to the table of the analog type SCADA_Analog. */
    public static boolean isAnalogType(String keyValue) {
        TargetType analog = DeviceTypeParser.getDeviceType("SCADA_Analog");
        if (keyValue == null || analog == null) {
            return false;
        }
        try {
            return analog.getTablename().equals(new KeyID(keyValue).getTableName());
        } catch (Exception e) {
            return false;
        }
    }
}
