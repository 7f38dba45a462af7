package uiframework.uiPopupMenu.device;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the outside UI library's device types: the type of a symbol (icon) figure, read by
 * IconTypeParser from the &lt;icontype&gt; elements of the working folder's devicetypes.xml. Figures
 * keep it when they are serialized, so two types are equal when their postfixes are.
 */
public class IconType implements Serializable {

    private static final long serialVersionUID = 1L;

    String type_postfix;
    String type_id;
    String type_name;
    String subsetName;
    String iconName;
    ArrayList tableNames;
    ArrayList planeNames;
    ArrayList stateNames;
    ArrayList fieldNames;
    int max_pin;
    int value_priority;
    int voltage_priority;
    int topo_priority;
    int dynamic_priority;
    int customdy_priority;
    boolean need_value;
    boolean need_status;
    boolean auto_status;
    boolean is_topo;
    boolean need_vol;
    boolean need_customdy;

    /** File-name postfix of the type's symbols, e.g. "dlq" for name.dlq.icn.g. */
    public String getType_postfix() {
        return type_postfix;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    /** Folder of the type's symbols under the element folder. */
    public String getSubsetName() {
        return subsetName;
    }

    /** Element name of the type in picture files, e.g. CBreaker. */
    public String getIconName() {
        return iconName;
    }

    /** Ids (as strings) of the real-time tables a symbol of this type links to. */
    public ArrayList getTableNames() {
        return tableNames;
    }

    public ArrayList getPlaneNames() {
        return planeNames;
    }

    public ArrayList getStateNames() {
        return stateNames;
    }

    /** Field ids (as strings) per plane. */
    public ArrayList getFieldNames() {
        return fieldNames;
    }

    public int getMax_pin() {
        return max_pin;
    }

    public int getValue_priority() {
        return value_priority;
    }

    public int getVoltage_priority() {
        return voltage_priority;
    }

    public int getTopo_priority() {
        return topo_priority;
    }

    public int getDynamic_priority() {
        return dynamic_priority;
    }

    public int getCustomdy_priority() {
        return customdy_priority;
    }

    public boolean isNeed_value() {
        return need_value;
    }

    public boolean isNeed_status() {
        return need_status;
    }

    public boolean isAuto_status() {
        return auto_status;
    }

    public boolean isIs_topo() {
        return is_topo;
    }

    public boolean isNeed_vol() {
        return need_vol;
    }

    public boolean isNeed_customdy() {
        return need_customdy;
    }

    public boolean equals(Object o) {
        return o instanceof IconType && String.valueOf(type_postfix).equals(((IconType) o).type_postfix);
    }

    public int hashCode() {
        return String.valueOf(type_postfix).hashCode();
    }

    public String toString() {
        return type_name;
    }
}
