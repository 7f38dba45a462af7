/*
 * Text box for a column heading that also owns an optional underline. setTexts replaces the box's
 * lines, from a list or from a string split on newlines, then resizes the box to the widest line
 * and to 1.2 times the font size per line before calling adjust.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.StringTokenizer;

import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;

public class CellTitle extends FigTextbox {
    private static final long serialVersionUID = 991010029339333L;
    String cellTitle;
    FigLine titleLine;

    public CellTitle(long id, float leftTopX, float leftTopY, float rightDownX, float rightDownY, Color color,
            float lineWidth, int lineType, Font font, String t, OuterLink l) {
        super(id, leftTopX, leftTopY, rightDownX, rightDownY, color, lineWidth, lineType, l);
        setFont(font);
        setTextString(t);
        cellTitle = t;
    }

    /**
     * Replaces the text with a single line but does not resize the box.
     */
    public void setColTitle(String t) {
        cellTitle = t;
        getTexts().clear();
        getTexts().add(cellTitle);
    }

    public String getCellTitle() {
        return cellTitle;
    }

    /**
     * The underline is painted even when the box itself is hidden.
     */
    public void paint(Graphics g) {
        if (isVisible())
            super.paint(g);
        if (titleLine != null && titleLine.isVisible())
            titleLine.paint(g);
    }

    /**
     * Example: font size 10, three lines, widest measuring 60 pixels, gives right edge = left + 60
     * and bottom = top + 36. The cellTitle field is not changed here, so getCellTitle keeps the
     * earlier text.
     */
    public void setTexts(FontMetrics fm, ArrayList texts) {
        this.getTexts().clear();
        for (int i = 0; i < texts.size(); i++) {
            this.getTexts().add((String) texts.get(i));
        }
        int maxTextWidth = 0;
        for (int i = 0; i < getTextSize(); i++) {
            String s = (String) this.getTexts().get(i);
            if (maxTextWidth < fm.stringWidth(s))
                maxTextWidth = fm.stringWidth(s);
        }
        this.setRightLowX(this.getLeftTopX() + maxTextWidth);
        this.setRightLowY(this.getLeftTopY() + (float) (this.getFont().getSize() * 1.2 * getTextSize()));
        this.adjust();
    }

    public void setTexts(FontMetrics fm, String str) {
        ArrayList strs = new ArrayList();
        // StringTokenizer drops empty tokens, so blank lines and leading or trailing newlines add
        // no line; an empty string gives zero lines and a zero-height box.
        StringTokenizer st = new StringTokenizer(str, "\n");
        while (st.hasMoreTokens()) {
            strs.add(st.nextToken());
        }
        setTexts(fm, strs);
    }

}
