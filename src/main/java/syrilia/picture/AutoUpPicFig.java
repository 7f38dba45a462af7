/*
 * A plain mutable record for one automatic-drawing rule. It holds the parent element type the rule
 * applies to and the child element placed with it, including that element's font and colour. It
 * also holds the placement (area, x/y offsets, distance) and the table and field whose value is
 * shown, with length and formatting flags. Nothing here parses or validates: whoever reads the
 * configuration fills it through the setters, and the drawing side reads it back through the
 * getters. Until set, the strings and the colour are null and every number is 0.
 */
package syrilia.picture;

import java.awt.Color;

/**
 * 自动描画的一条配置（auto_up_pic_config.xml 中的一个 config）：父图元类型放置子图元时
 * 子图元的类型、字体、颜色、位置偏移，以及所显示数据的表、域和格式。
 */
public class AutoUpPicFig {
    /** 父图元类型 */
    private String figType;
    /** 配置编号 */
    private String ID;
    /** 子图元类型 */
    private String childType;
    /** 字体 */
    private String fontName;
    /** 字号 */
    private int fontSize;
    /** 字形 */
    private int fontStyle;
    /** 颜色 */
    private Color fontColor;
    /** 关联区域（方位） */
    private int position;
    /** x偏移 */
    private int xOffset;
    /** y偏移 */
    private int yOffset;
    /** 距离 */
    private int distance;
    /** 与关键字相同 */
    private int sameAsKey;
    /** 表名 */
    private String tableName;
    /** 表号 */
    private int tableNo;
    /** 域名 */
    private String fieldName;
    /** 域号 */
    private int fieldNo;
    /** 长度 */
    private int length;
    /** 小数位数 */
    private int point;
    /** 正负号 */
    private int plusminus;
    /** 取反 */
    private int reverse;
    /** 附加 */
    private int addj;
    /** 特殊属性 */
    private String speAttribute;
    /** 是否自动描画 */
    private String isAutoUp;

    public String getFigType() {
        return figType;
    }

    public void setFigType(String figType) {
        this.figType = figType;
    }

    public String getID() {
        return ID;
    }

    /**
     * Stores the id as given; no uniqueness among rules is checked here.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public Color getFontColor() {
        return fontColor;
    }

    /**
     * Keeps the reference passed in; java.awt.Color is immutable, so sharing one instance between
     * rules cannot change this rule's colour.
     */
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The accessors keep a lowercase x and y after get/set, so bean-style introspection sees
     * properties named xOffset and yOffset.
     */
    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSameAsKey() {
        return sameAsKey;
    }

    public void setSameAsKey(int sameAsKey) {
        this.sameAsKey = sameAsKey;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Table name and table number are stored independently; nothing here keeps the two consistent.
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Field name and field number are likewise independent values, each kept exactly as set.
     */
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getFieldNo() {
        return fieldNo;
    }

    public void setFieldNo(int fieldNo) {
        this.fieldNo = fieldNo;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getPoint() {
        return point;
    }

    /**
     * Decimal places are not checked against length, so any value is kept as given, including one
     * larger than the length.
     */
    public void setPoint(int point) {
        this.point = point;
    }

    public int getPlusminus() {
        return plusminus;
    }

    public void setPlusminus(int plusminus) {
        this.plusminus = plusminus;
    }

    public int getReverse() {
        return reverse;
    }

    public void setReverse(int reverse) {
        this.reverse = reverse;
    }

    public int getAddj() {
        return addj;
    }

    public void setAddj(int addj) {
        this.addj = addj;
    }

    public String getSpeAttribute() {
        return speAttribute;
    }

    public void setSpeAttribute(String speAttribute) {
        this.speAttribute = speAttribute;
    }

    public String getIsAutoUp() {
        return isAutoUp;
    }

    /**
     * Kept as text rather than a boolean, so any string, including null, is stored and its meaning
     * is left to the code reading it.
     */
    public void setIsAutoUp(String isAutoUp) {
        this.isAutoUp = isAutoUp;
    }
}
