/*
 * Describes one property-sheet entry: its name, description, display name, category and the class
 * names of its editor and renderer, all fixed at construction. A type string is the only field
 * that can change afterwards.
 */
package syrilia.picture.properitysheet;

/**
 * 属性表中一个属性的配置信息：属性名、描述、显示名、分类、编辑器类名、绘制器类名和类型。
 */
public class PropertyInfo {
    private String name;
    private String description;
    private String displayName;
    private String category;
    private String propertyeditorclassName;
    private String propertyRendererClass;
    /**
     * The constructor does not set this, so it stays null until setType is called.
     */
    private String type;

    /**
     * The editor and renderer are given as class-name strings, which this class only stores and
     * returns.
     */
    public PropertyInfo(String name, String description, String displayName, String category,
                        String propertyeditorclassName, String propertyRendererClass) {
        this.name = name;
        this.description = description;
        this.displayName = displayName;
        this.category = category;
        this.propertyeditorclassName = propertyeditorclassName;
        this.propertyRendererClass = propertyRendererClass;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategory() {
        return category;
    }

    public String getPropertyeditorclassName() {
        return propertyeditorclassName;
    }

    public String getPropertyRendererClass() {
        return propertyRendererClass;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
