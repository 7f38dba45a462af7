/*
 * Text box showing a data column's heading with an optional underline; the title string is kept in
 * colTitle and mirrored as the box's single text line.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;

/**
 * 数据列标题
 */
public class ColTitle extends FigTextbox {
    private static final long serialVersionUID = 991010029339333L;
    String colTitle;
    FigLine titleLine;

    public ColTitle(long id, float leftTopX, float leftTopY, float rightDownX, float rightDownY, Color color,
            float lineWidth, int lineType, Font font, String t, OuterLink l) {
        super(id, leftTopX, leftTopY, rightDownX, rightDownY, color, lineWidth, lineType, l);
        // Appended directly to the inherited text list, and the box is not resized from the font.
        this.getTexts().add(t);
        setFont(font);
        colTitle = t;
    }

    public void setColTitle(String t) {
        colTitle = t;
        getTexts().clear();
        getTexts().add(colTitle);
    }

    public String getColTitle() {
        return colTitle;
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
}
