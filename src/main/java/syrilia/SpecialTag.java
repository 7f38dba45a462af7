/*
 * A plain bean holding one tag's name and description, plus SpecialFig as a shared constant
 * prefix. Both fields stay null until their setters are called.
 */
package syrilia;

/**
 * 画面中的一种特殊标签（specialtag.xml 中的一个 tag）：标签名和描述。
 * 特殊图元在画面文档中的元素名为 SpecialFig 加上原元素名。
 */
public class SpecialTag {
    /** 特殊图元元素名的前缀。 */
    public static final String SpecialFig = "Special";

    private String tagName;
    private String tagDescribe;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagDescribe() {
        return tagDescribe;
    }

    public void setTagDescribe(String tagDescribe) {
        this.tagDescribe = tagDescribe;
    }
}
