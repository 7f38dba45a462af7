package uiframework.uiPopupMenu.device;

import java.awt.Color;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the outside UI library's popup framework: the device types, read once from the
 * &lt;devicetype&gt; elements of the working folder's devicetypes.xml.
 */
public class DeviceTypeParser {

    private static Hashtable<String, TargetType> deviceTypes = null;

    public static synchronized void initDeviceType() {
        Hashtable<String, TargetType> types = new Hashtable<String, TargetType>();
        NodeList list = IconTypeParser.readConfig().getElementsByTagName("devicetype");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            TargetType type = new TargetType();
            type.setDeviceName(e.getAttribute("name"));
            type.setChName(e.getAttribute("chname"));
            String[] rgb = e.getAttribute("color").trim().split("\\s+");
            type.setColor(new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
            type.setTablename(e.getAttribute("table"));
            types.put(type.getDeviceName(), type);
        }
        deviceTypes = types;
    }

    /** Field attributes are read from the data client when first asked for; nothing to preload. */
    public static void initRTDBAttribute1() {
    }

    /** The device type of that name, or null. */
    public static synchronized TargetType getDeviceType(String deviceName) {
        if (deviceTypes == null) {
            initDeviceType();
        }
        return deviceTypes.get(deviceName);
    }
}
