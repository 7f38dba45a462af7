package dbtable.histable;

import java.awt.Color;

import agency.message.base.KeyID;

/**
 * Plain stand-in for the DB table application, another program that is not rebuilt here: one
 * column of its history table, as the picture's history table element describes it.
 */
public class HisTableColumnAttribute {

    private short columnID;
    private String confID, statusColName, valueColName, displayName, pattern;
    private Color valueFontColor, valueBackColor, statusFontColor, statusBackColor;
    private KeyID keyid;
    private int align, columnWidth, type;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setColumnID(short columnID) {
        this.columnID = columnID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public void setStatusColName(String statusColName) {
        this.statusColName = statusColName;
    }

    public void setValueColName(String valueColName) {
        this.valueColName = valueColName;
    }

    public void setValueFontColor(Color valueFontColor) {
        this.valueFontColor = valueFontColor;
    }

    public void setValueBackColor(Color valueBackColor) {
        this.valueBackColor = valueBackColor;
    }

    public void setStatusFontColor(Color statusFontColor) {
        this.statusFontColor = statusFontColor;
    }

    public void setStatusBackColor(Color statusBackColor) {
        this.statusBackColor = statusBackColor;
    }

    public void setKeyid(KeyID keyid) {
        this.keyid = keyid;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setType(int type) {
        this.type = type;
    }
}
