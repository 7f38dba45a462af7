package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

/**
 * A single piece of text placed on a TextPanel. Its baseline comes from the panel's row height
 * times row_id, not from position_y.
 */
public class ItemWord extends Item implements Serializable {

	private static final long serialVersionUID = 991010029339333L;

	// 字的颜色
	protected Color _color;

	// 字的大小
	protected int _size;

	// 字的风格
	protected int _style;

	// 字体的类型
	protected String _Font_name;

	// create font
	protected Font _font;

	// the height of the text
	protected int height_t;

	// the width of the text
	protected int weight_t;

	// the text
	protected String _char;

	// the text is English or not
	protected boolean _char_english;

	// the font is English type or not
	protected boolean _font_english;

	// text's position
	protected int position_x;

	protected int position_y;

	// set text is shown selected or not
	protected boolean is_selected;

	// 设置汉字所在的行
	protected int row_id;

	// 文字所在的文本面板
	protected transient TextPanel panel;

	// 中文字体
	protected  String default_chinese_font;

	/**
	 * Extra drawing offsets that only paint(Graphics) applies.
	 */
	protected int xxxxx = 0;

	protected int yyyyy = 0;

	/**
	 * The panel size is copied once in the constructor and does not follow later panel resizes.
	 */
	protected int panel_max_h;

	protected int panel_max_w;

	protected int cursor_HHHHH = 0;

	/**
	 * The constructor of ItemWord.
	 *
	 * @param color
	 * @param size
	 * @param style
	 * @param font
	 * @param text
	 * @param x
	 * @param y
	 * @param g
	 * @param panel
	 */
	public ItemWord(Color color, int size, int style, String font, String text,
			int x, int y, java.awt.Graphics g, TextPanel panel) {
		this.panel = panel;
		// The panel must be non-null here, because the row height is read from it before anything
		// else is set.
		cursor_HHHHH = this.panel.cursor_h;
		panel_max_h = this.panel.getHeight();
		panel_max_w = this.panel.getWidth();
		// Text's color
		this.set_color(color);

		// Text's size
		this.set_size(size);

		// Text's style
		this.set_style(style);

		// Text's font type
		this.set_Font_name(font);

		// Text's content
		this.set_char(text);

		// text's coordinate
		this.position_x = x;
		this.position_y = y;

		// to create font by font and size
		this.set_font(new Font(this.get_Font_name(), style, this.get_size()));

		// get the weight of the text
		this.weight_t = g.getFontMetrics(this.get_font()).stringWidth(_char);

		// get the height of the text
		height_t = g.getFontMetrics(this.get_font()).getAscent()
				+ g.getFontMetrics(this.get_font()).getDescent();

		// judge the font is English type or not
		boolean font_temp = false;
		// A one-character string's hashCode equals its char code. Any character above 1000, such
		// as a CJK ideograph, therefore marks the font name as non-English. "Arial" stays English
		// because every code in it is below 128.
		for (int sl = 0; sl < font.length(); sl++) {
			String f = String.valueOf((font.charAt(sl)));
			if (f.hashCode() > 1000)
				font_temp = true;
		}

		if (font_temp)
			this.set_font_english(false);
			else
			this.set_font_english(true);

		// judge the text is English or not
		boolean char_temp = false;
		for (int sl = 0; sl < text.length(); sl++) {
			if (text.charAt(sl) > 1000)
				char_temp = true;
		}
		if (char_temp)
			this.set_char_english(false);
		else
			this.set_char_english(true);

		// if the text is Chinese and font is English, the text's font set the
		// default font
		if (!this._char_english) if (this.get_font_english()) {
			// Chinese text with an English font falls back to this font. The font and width are
			// measured again so that later layout uses the fallback's metrics.
			this.set_Font_name("新宋体");
			_Font_name = "新宋体";
			this.set_font(new Font(_Font_name, this.get_style(), this
					.get_size()));
			this.weight_t = g.getFontMetrics(this.get_font()).stringWidth(
					_char);
			height_t = g.getFontMetrics(this.get_font()).getAscent()
					+ g.getFontMetrics(this.get_font()).getDescent();

	}

	}

	public boolean get_font_english() {
		return _font_english;
	}

	public boolean get_char_english() {
		return _char_english;
	}

	public void set_font_english(boolean _font_english) {
		this._font_english = _font_english;
	}

	public void set_char_english(boolean _char_english) {
		this._char_english = _char_english;
	}

	public boolean get_is_selected() {
		return is_selected;
	}

	public void set_is_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g.setColor(_color);
		g.setFont(new Font(_Font_name, this.get_style(), _size));
		// Example: row height 20, row_id 3 and yyyyy 0 give a baseline at y 60. xxxxx and yyyyy
		// shift the text without changing position_x or row_id.
		g.drawString(_char, position_x + xxxxx, cursor_HHHHH * row_id + yyyyy);
	}

	/**
	 * Paints the text, highlighted when it is selected.
	 *
	 * @param g
	 * @param flag
	 */
	public void paint(Graphics g, boolean flag) {

		Graphics2D g2d = (Graphics2D) g;
		g.setColor(_color);
		g.setFont(new Font(_Font_name, this.get_style(), _size));
		if (!is_selected) {
			// Unlike paint(Graphics), this ignores the xxxxx and yyyyy offsets.
			g.drawString(_char, position_x, cursor_HHHHH * row_id);
		} else {
			Color col = g.getColor();
			// Selected text is drawn white, or black when the panel background is the Color.blue
			// instance. The previous color is put back afterwards.
			g.setColor(Color.white);

			if (this.get_textPanel().getBackground() == Color.blue)
				g.setColor(Color.black);
			g.drawString(_char, position_x, cursor_HHHHH * row_id);
			g.setColor(col);
		}
	}

	public boolean is_font_english() {
		return _font_english;
	}

	public boolean is_char_english() {
		return _char_english;
	}

	/**
	 * get the weight of the text
	 */
	public int get_weight() {
		return weight_t;
	}

	/**
	 * get the height of the text
	 */
	public int get_height() {
		return height_t;
	}

	public void set_color(Color color) {
		this._color = color;
	}

	public Color get_color() {
		return _color;
	}

	public void set_size(int size) {
		this._size = size;
	}

	public int get_size() {
		return _size;
	}

	public void set_style(int style) {
		this._style = style;
	}

	public int get_style() {
		return _style;
	}

	public void set_Font_name(String font) {
		this._Font_name = font;
	}

	public String get_Font_name() {
		return _Font_name;
	}

	public void set_font(Font font) {
		this._font = font;
	}

	public Font get_font() {
		return _font;

	}

	public void set_char(String t) {
		this._char = t;
	}

	public String get_char() {
		return _char;
	}

	public void set_position_x(int x) {
		this.position_x = x;
	}

	public int get_position_x() {
		return position_x;
	}

	public void set_position_y(int y) {
		this.position_y = y;
	}

	public int get_position() {
		return position_y;
	}

	public int get_row_id() {
		return row_id;
	}

	public void set_row_id(int row) {
		this.row_id = row;
	}

	/**
	 * 设置中文字体
	 *
	 * @param chinese_font
	 */
	public void set_default_chinese_font(String chinese_font) {
		default_chinese_font = chinese_font;
	}

	public void set_xxxxx(int xxxxx) {
		this.xxxxx = xxxxx;
	}

	public int get_xxxxx() {
		return xxxxx;
	}

	public void set_yyyyy(int yyyyy) {
		this.yyyyy = yyyyy;
	}

	public int get_yyyyy() {
		return yyyyy;
	}

	public void set_w(int w) {
		this._w = w;
	}

	public void set_h(int h) {
		this._h = h;
	}

	public void test_word_is_right() {
		if (get_position() > panel_max_h) {
		}

		if (get_position_x() + get_weight() > panel_max_w) {
		}

	}

	/**
	 * The panel field is transient, so a deserialized word has no panel until this is called.
	 */
	public void set_TextPanel(TextPanel panel) {
		this.panel = panel;
	}

	/**
	 * Recreates the font and measures the text again.
	 */
	public void all_have_change() {
		// The panel must be displayable, since AWT returns null from getGraphics otherwise. Call
		// this after changing the name, style or size so that width and height match the new font.
		Graphics g = panel.getGraphics();
		this.set_font(new Font(this.get_Font_name(), this.get_style(), this
				.get_size()));

		// get the weight of the text
		this.weight_t = g.getFontMetrics(this.get_font()).stringWidth(_char);

		// get the height of the text
		height_t = g.getFontMetrics(this.get_font()).getAscent()
				+ g.getFontMetrics(this.get_font()).getDescent();
	}

	public TextPanel get_textPanel() {
		return panel;
	}

	/**
	 * Changes the row height that both paint methods use to place the baseline.
	 */
	public void set_CHUHHH(int chuhhh) {
		this.cursor_HHHHH = chuhhh;
	}
};
