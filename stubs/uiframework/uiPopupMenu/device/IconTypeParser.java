package uiframework.uiPopupMenu.device;

import agency.message.base.IDTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import support.SystemConfig;

/**
 * Stand-in for the outside UI library's device types: the symbol (icon) types, read once from the
 * &lt;icontype&gt; elements of the working folder's devicetypes.xml. A type is looked up by "." and
 * its postfix, e.g. ".dlq"; its tables, and the field of each that its state is read from, are
 * given by name and kept as their ids.
 */
public class IconTypeParser {

    private static final String CONFIG_FILE = "devicetypes.xml";

    private static ArrayList<IconType> iconTypes = null;

    /** The type whose postfix is the text after the dot, or null. */
    public static IconType getIconType(String dotPostfix) {
        for (IconType type : getIconTypes()) {
            if (dotPostfix != null && dotPostfix.equals("." + type.getType_postfix())) {
                return type;
            }
        }
        return null;
    }

    /** As getIconType(String); a postfix that names no type falls back to the element name. */
    public static IconType getIconType(String dotPostfix, String iconName) {
        IconType type = getIconType(dotPostfix);
        if (type == null) {
            for (IconType t : getIconTypes()) {
                if (t.getIconName().equals(iconName)) {
                    return t;
                }
            }
        }
        return type;
    }

    public static synchronized ArrayList<IconType> getIconTypes() {
        if (iconTypes == null) {
            ArrayList<IconType> types = new ArrayList<IconType>();
            NodeList list = readConfig().getElementsByTagName("icontype");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                IconType t = new IconType();
                t.type_postfix = e.getAttribute("postfix");
                t.type_id = e.getAttribute("id");
                t.type_name = e.getAttribute("name");
                t.subsetName = e.getAttribute("subset");
                t.iconName = e.getAttribute("iconname");
                t.tableNames = new ArrayList();
                for (Object table : list(e, "tables")) {
                    t.tableNames.add(String.valueOf(IDTool.getTableID((String) table)));
                }
                t.planeNames = list(e, "planes");
                t.stateNames = list(e, "states");
                // a field of each table, by name, kept as its id (as the editor keys a linked icon)
                t.fieldNames = new ArrayList();
                ArrayList fields = list(e, "fields");
                for (int f = 0; f < fields.size(); f++) {
                    String table = IDTool.getTableName(Short.parseShort((String) t.tableNames.get(f)));
                    t.fieldNames.add(String.valueOf(IDTool.getAttrID((String) fields.get(f), table)));
                }
                t.max_pin = number(e, "maxpin", 0);
                t.value_priority = number(e, "valuepriority", 1);
                t.voltage_priority = number(e, "voltagepriority", 2);
                t.topo_priority = number(e, "topopriority", 3);
                t.dynamic_priority = number(e, "dynamicpriority", 4);
                t.customdy_priority = number(e, "customdypriority", 5);
                t.need_value = "true".equals(e.getAttribute("needvalue"));
                t.need_status = "true".equals(e.getAttribute("needstatus"));
                t.auto_status = "true".equals(e.getAttribute("autostatus"));
                t.is_topo = "true".equals(e.getAttribute("topo"));
                t.need_vol = "true".equals(e.getAttribute("needvol"));
                t.need_customdy = "true".equals(e.getAttribute("needcustomdy"));
                types.add(t);
            }
            iconTypes = types;
        }
        return iconTypes;
    }

    /** The parsed devicetypes.xml, or an empty document when it cannot be read. */
    static Document readConfig() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            File file = new File(SystemConfig.getSystemWorkingDir() + CONFIG_FILE);
            if (file.exists()) {
                return f.newDocumentBuilder().parse(file);
            }
            System.err.println("uiframework: " + file + " not found");
            return f.newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException("uiframework: cannot read " + CONFIG_FILE, e);
        }
    }

    private static ArrayList list(Element e, String attribute) {
        String value = e.getAttribute(attribute).trim();
        return value.length() == 0 ? new ArrayList() : new ArrayList(Arrays.asList(value.split("\\s*,\\s*")));
    }

    private static int number(Element e, String attribute, int defaultValue) {
        String value = e.getAttribute(attribute).trim();
        return value.length() == 0 ? defaultValue : Integer.parseInt(value);
    }
}
