/*
 * Holds the words of one text item in two lists and keeps them in step with item-wide font and
 * colour settings. Reading order is text1 front to back, then text2 back to front, and getText and
 * setText rely on that order. Painting and the font and colour setters treat all words as one
 * unordered set. Each setter writes through to every current ItemWord, so a word added later keeps
 * whatever it already had.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * A text item on the symbol editor's canvas. Its words (ItemWord) are edited in a MetaWordFrame,
 * which hands back the two word lists of its TextPanel: the words before the cursor (text1) and
 * the words after it (text2). The item paints the words at its own location, over an optional
 * background and inside an optional border.
 */
public class ItemText extends Item implements Serializable {
    private static final long serialVersionUID = 991010029339333L;

    /** Background colour set in the text editor frame; null for none. */
    public Color back_color = null;
    /** Border colour set in the text editor frame; null for none. */
    public Color border_color = null;

    /**
     * Words before the cursor, in reading order.
     */
    private Vector _text1 = new Vector();
    /**
     * Words after the cursor, kept last word first: getText walks this list from the end, so its
     * final element is the word straight after the cursor.
     */
    private Vector _text2 = new Vector();
    private boolean _show_cursor = false;

    /**
     * getFontSize, getItalic, setFontSize and setItalic read this item font; each word also holds
     * its own font.
     */
    private Font _font = new Font("Dialog", Font.PLAIN, 12);
    private Color _textColor = Color.black;

    public ItemText(int x, int y, int w, int h) {
        super(x, y, w, h);
        // The item starts with no fill and no border line, so until these change only back_color
        // and border_color draw a background or frame.
        _filled = false;
        _lineWidth = 0;
    }

    public Vector get_Text1() {
        return _text1;
    }

    public void set_Text1(Vector text1) {
        _text1 = text1;
    }

    public Vector get_Text2() {
        return _text2;
    }

    public void set_text2(Vector text2) {
        _text2 = text2;
    }

    public void set_show_cursor(boolean show) {
        _show_cursor = show;
    }

    public void set_w(int w) {
        _w = w;
    }

    public void set_h(int h) {
        _h = h;
    }

    /** All words, text1 then text2 (whose order does not matter for painting). */
    private Vector allWords() {
        Vector all = new Vector(_text1);
        all.addAll(_text2);
        return all;
    }

    public void paint(Graphics g) {
        // Drawing happens on a copy, so the translation and colours set here don't reach the
        // caller's Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        Color back = (back_color != null) ? back_color : (_filled ? _fillColor : null);
        if (back != null) {
            g2.setColor(back);
            g2.fillRect(_x, _y, _w, _h);
        }
        Color border = (border_color != null) ? border_color : (_lineWidth > 0 ? _lineColor : null);
        if (border != null) {
            g2.setColor(border);
            g2.drawRect(_x, _y, _w, _h);
        }
        // Word positions are relative to the item's top-left corner, and this translation places
        // them on the canvas.
        g2.translate(_x, _y);
        Vector words = allWords();
        for (int i = 0; i < words.size(); i++) {
            ((ItemWord) words.get(i)).paint(g2);
        }
        g2.dispose();
    }

    public Font getFont() {
        return _font;
    }

    /** Gives every word the font's family, style and size. */
    public void setFont(Font font) {
        _font = font;
        Vector words = allWords();
        for (int i = 0; i < words.size(); i++) {
            ItemWord word = (ItemWord) words.get(i);
            // A word keeps its family, style and size as separate values besides the Font itself,
            // so all four are set to keep them matching.
            word.set_Font_name(font.getName());
            word.set_style(font.getStyle());
            word.set_size(font.getSize());
            word.set_font(font);
        }
    }

    /** Gives every word the style and size, keeping each word's family. */
    public void set_text_st_size(int style, int size) {
        // The item font keeps the item's family while each word keeps its own family, so only
        // style and size become uniform.
        _font = new Font(_font.getName(), style, size);
        Vector words = allWords();
        for (int i = 0; i < words.size(); i++) {
            ItemWord word = (ItemWord) words.get(i);
            word.set_style(style);
            word.set_size(size);
            word.set_font(new Font(word.get_Font_name(), style, size));
        }
    }

    public String getFontSize() {
        return String.valueOf(_font.getSize());
    }

    public void setFontSize(String size) {
        set_text_st_size(_font.getStyle(), Integer.parseInt(size));
    }

    public boolean getItalic() {
        return _font.isItalic();
    }

    public void setItalic(boolean italic) {
        // Only the italic bit changes. With Font.BOLD (1) set, turning italic on gives 1|2 = 3 and
        // turning it off gives 3 & ~2 = 1, so bold survives.
        int style = italic ? (_font.getStyle() | Font.ITALIC) : (_font.getStyle() & ~Font.ITALIC);
        set_text_st_size(style, _font.getSize());
    }

    public Color getTextColor() {
        return _textColor;
    }

    public void setTextColor(Color color) {
        _textColor = color;
        Vector words = allWords();
        for (int i = 0; i < words.size(); i++) {
            ((ItemWord) words.get(i)).set_color(color);
        }
    }

    /** The characters of all words in reading order (left to right, row by row). */
    public String getText() {
        // Example: text1 holding a, b and text2 holding d, c gives "abcd".
        Vector words = new Vector(_text1);
        for (int i = _text2.size() - 1; i >= 0; i--) {
            words.add(_text2.get(i));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append(((ItemWord) words.get(i)).get_char());
        }
        return sb.toString();
    }

    /** A different text replaces the words by the first word carrying the whole text. */
    public void setText(String text) {
        if (text == null || text.equals(getText()) || allWords().isEmpty()) {
            return;
        }
        // The first word in reading order keeps its font and colour, takes the whole string and
        // ends up alone in text1, so the cursor falls after it.
        ItemWord first = (ItemWord) (_text1.isEmpty() ? _text2.get(_text2.size() - 1) : _text1.get(0));
        first.set_char(text);
        _text1.clear();
        _text2.clear();
        _text1.add(first);
    }
}
