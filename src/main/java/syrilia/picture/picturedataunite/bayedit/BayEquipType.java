/*
 * Immutable value holding an equipment type's name, table name, alias and description, all fixed
 * at construction.
 */
package syrilia.picture.picturedataunite.bayedit;

/**
 * 间隔中设备的一种类型：类型名和对应的表，列表中显示类型名。
 */
public class BayEquipType {
    private String name;
    private String tableName;
    private String alias;
    private String descr;

    public BayEquipType(String name, String tableName, String alias, String descr) {
        this.name = name;
        this.tableName = tableName;
        this.alias = alias;
        this.descr = descr;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescr() {
        return descr;
    }

    /**
     * Swing lists and combo boxes render items through toString by default, so this decides that
     * only the name is shown.
     */
    public String toString() {
        return name;
    }
}
