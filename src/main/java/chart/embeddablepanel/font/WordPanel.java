/*
 * Reads text rows from an XML file named in the panel's properties and paints them over an
 * optional rounded, partly transparent background. Properties flow from setProperties to
 * resetProperties, which loads the WordPanelProperties, rereads the file and calls startRefresher.
 * That call either starts a Swing Timer that reveals one more character per tick or shows all the
 * text at once. The mouse listeners set hoverLine, which paintComponent reads to restyle one row.
 * The printed counter is shared by the timer and paintComponent.
 */
package chart.embeddablepanel.font;

import chart.embeddablepanel.font.model.WordPanelProperties;
import chart.embeddablepanel.font.properties.DefaultPropertiesPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import support.ObjectProperties;
import support.SystemConfig;

/**
 * 文字面板：把数据源XML文件中的文字逐行显示在圆角底板上。
 * 文字可逐字打出(打印动画)，鼠标所在的行放大并加高亮框。
 * 数据源XML中每个不含子元素且有文字的元素为一行，按文档顺序排列。
 */
public class WordPanel extends DefaultPanel {

	private static final long serialVersionUID = 3149218660312517935L;

	private WordPanelProperties words = new WordPanelProperties();

	/**
	 * Rows in document order; their summed length is what the timer counts towards, and printed =
	 * Integer.MAX_VALUE means every row is drawn in full.
	 */
	private List<String> lines = new ArrayList<String>();

	// 已打出的字数
	private int printed = Integer.MAX_VALUE;

	// 鼠标所在的行
	private int hoverLine = -1;

	/**
	 * Replaced on every startPrint; the previous timer is stopped first, so two timers never
	 * advance printed together.
	 */
	private Timer printTimer = null;

	public WordPanel() {
		setOpaque(false);
		MouseAdapter mouse = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				// With mouse change off, hovering always sets -1, so no row is restyled.
				setHoverLine(isMouseChange() ? lineAt(e.getY()) : -1);
			}

			public void mouseExited(MouseEvent e) {
				setHoverLine(-1);
			}

			public void mouseClicked(MouseEvent e) {
				// 点击后重新打出文字
				if (isMouseAnimation()) {
					// Restarts from the first character with no initial delay.
					startPrint(0);
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		// Only these three keys are copied in; with null properties, the values already held are
		// applied again.
		if (properties != null) {
			setProperty(WordPanelProperties.KEY_FONT_PROPERTY,
					properties.getProperty(WordPanelProperties.KEY_FONT_PROPERTY));
			setProperty(DefaultPropertiesPanel.P_DELAY_TIME,
					properties.getProperty(DefaultPropertiesPanel.P_DELAY_TIME));
			setProperty(DefaultPropertiesPanel.P_MOUSE_ENABLE,
					properties.getProperty(DefaultPropertiesPanel.P_MOUSE_ENABLE));
		}
		resetProperties();
	}

	@Override
	protected void resetProperties() {
		Object value = getProperty(WordPanelProperties.KEY_FONT_PROPERTY);
		// Any other value, including null, falls back to default WordPanelProperties.
		words = value instanceof WordPanelProperties ? (WordPanelProperties) value
				: new WordPanelProperties();
		// The file is read again on every reset, so edits to it appear after the next
		// setProperties.
		lines = readLines(words.getFileName());
		startRefresher();
	}

	@Override
	public void startRefresher() {
		// Boolean.TRUE.equals treats a null animation flag as off.
		if (Boolean.TRUE.equals(words.isAnimation())) {
			startPrint(getDelayTime());
		} else {
			stopRefresher();
			// Without animation, printed is set so that paintComponent draws every row whole.
			printed = Integer.MAX_VALUE;
			repaint();
		}
	}

	@Override
	public void stopRefresher() {
		if (printTimer != null) {
			printTimer.stop();
		}
	}

	/**
	 * 延迟delay毫秒后，每printSpeed毫秒多打出一个字
	 */
	private void startPrint(long delay) {
		stopRefresher();
		printed = 0;
		// Tick period in milliseconds: 20 when unset, and at least 1. With 50 ms and 30
		// characters, the text is complete after 30 ticks, which is 1.5 s after the initial delay.
		int speed = words.getPrintSpeed() == null ? 20 : Math.max(1, words.getPrintSpeed());
		printTimer = new Timer(speed, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printed++;
				// On reaching the total, printed jumps to MAX_VALUE so painting stops trimming,
				// and the timer stops itself; with no text, the first tick ends it.
				if (printed >= totalLength()) {
					printed = Integer.MAX_VALUE;
					printTimer.stop();
				}
				repaint();
			}
		});
		// Negative delays become 0, and the long is narrowed to int for Timer.
		printTimer.setInitialDelay((int) Math.max(0, delay));
		printTimer.start();
		repaint();
	}

	private long getDelayTime() {
		Object value = getProperty(DefaultPropertiesPanel.P_DELAY_TIME);
		if (value != null) {
			// The panel property takes precedence; text that is not a number falls through to the
			// words setting, and a null there gives 0.
			try {
				return Long.parseLong(value.toString());
			} catch (NumberFormatException e) {
			}
		}
		return words.getDelayTime() == null ? 0 : words.getDelayTime();
	}

	private boolean isMouseAnimation() {
		Object value = getProperty(DefaultPropertiesPanel.P_MOUSE_ENABLE);
		if (value != null) {
			// Any non-null panel value decides the result: only "true", with case ignored, enables
			// replay on click.
			return Boolean.valueOf(value.toString());
		}
		return Boolean.TRUE.equals(words.isMouseAnimation());
	}

	private boolean isMouseChange() {
		return Boolean.TRUE.equals(words.isMouseChange());
	}

	private int totalLength() {
		int n = 0;
		for (String line : lines) {
			n += line.length();
		}
		return n;
	}

	private void setHoverLine(int line) {
		if (line != hoverLine) {
			hoverLine = line;
			repaint();
		}
	}

	private int lineAt(int y) {
		// Row index from y. For example, a top inset of 10, a line height of 20 and y 55 give
		// (55-10)/20 = 2; heights below 1 become 1, so there is no division by zero.
		int index = (y - getTextInsets().top)
				/ Math.max(1, words.getLineHeight() == null ? 20 : words.getLineHeight());
		// The y check is needed because integer division rounds toward zero: y 5 with top 10 gives
		// -5/20 = 0, which would otherwise select row 0. A row past the last one also gives -1.
		return y >= getTextInsets().top && index < lines.size() ? index : -1;
	}

	private Insets getTextInsets() {
		// Null insets mean no margin.
		return words.getInsets() == null ? new Insets(0, 0, 0, 0) : words.getInsets();
	}

	/**
	 * 读数据源XML文件；相对路径从工作目录算起，读不到时没有文字
	 */
	private static List<String> readLines(String fileName) {
		List<String> result = new ArrayList<String>();
		if (fileName == null || fileName.trim().length() == 0) {
			return result;
		}
		File file = new File(fileName);
		// Relative names are resolved against SystemConfig's working directory.
		if (!file.isAbsolute()) {
			file = new File(SystemConfig.getSystemWorkingDir(), fileName);
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// External general and parameter entities are switched off, so the parser does not
			// load content they refer to.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Element root = builder.build(file).getRootElement();
			collectLines(root, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static void collectLines(Element element, List<String> result) {
		List children = element.getChildren();
		// Only elements without children become rows, so text beside child elements is ignored:
		// <a>x<b>y</b></a> yields just "y". Elements whose trimmed text is empty add nothing.
		if (children.isEmpty()) {
			if (element.getTextTrim().length() > 0) {
				result.add(element.getTextTrim());
			}
			return;
		}
		for (Iterator it = children.iterator(); it.hasNext();) {
			collectLines((Element) it.next(), result);
		}
	}

	protected void paintComponent(Graphics g) {
		// Paints on a copy of the Graphics, so the hints, paint and stroke set here do not carry
		// over to other painting; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		double arc = words.getArcWidht() == null ? 0 : words.getArcWidht();
		// 底板，透明度按百分数
		if (words.getBackgroundColor() != null) {
			Color c = words.getBackgroundColor();
			int alpha = words.getBackgroundAlpha() == null ? 100 : words.getBackgroundAlpha();
			// Clamps the percentage to 0..100 and scales it to 0..255: 50 gives 50*255/100 = 127.
			alpha = Math.max(0, Math.min(100, alpha)) * 255 / 100;
			g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha));
			// Width and height minus 1 keep the rounded edge inside the component.
			g2.fill(new RoundRectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1, arc, arc));
		}
		Insets insets = getTextInsets();
		int lineHeight = words.getLineHeight() == null ? 20 : words.getLineHeight();
		// left counts the characters that may still be drawn; the loop stops at 0 and cuts the
		// last partly printed row. With rows of 5 and 8 and printed 7, row 0 is whole and row 1
		// shows 2 characters.
		int left = printed;
		for (int i = 0; i < lines.size() && left > 0; i++) {
			String text = lines.get(i);
			if (text.length() > left) {
				text = text.substring(0, left);
			}
			left -= text.length();
			// Row i's top is insets.top + i * lineHeight, the same grid lineAt uses to find the
			// hovered row.
			drawLine(g2, text, i == hoverLine, insets, insets.top + i * lineHeight, lineHeight);
		}
		g2.dispose();
	}

	private void drawLine(Graphics2D g2, String text, boolean hover, Insets insets, int top,
			int lineHeight) {
		float size = words.getFontSize() == null ? 12 : words.getFontSize();
		if (hover && words.getZoomScale() != null) {
			size *= words.getZoomScale();
		}
		int style = words.getFontStyle() == null ? Font.PLAIN : words.getFontStyle();
		// The font is created at size 1 and then derived to a float size, so fractional zoomed
		// sizes are kept.
		Font font = new Font(words.getFontName(), style, 1).deriveFont(size);
		GlyphVector gv = font.createGlyphVector(g2.getFontRenderContext(), text);
		// 字间距
		int spacing = words.getWordIntervalWidth() == null ? 0 : words.getWordIntervalWidth();
		// Glyph i moves right by spacing*i, so the gaps grow evenly; index getNumGlyphs is the end
		// position after the last glyph, so it moves as well.
		for (int i = 1; i <= gv.getNumGlyphs(); i++) {
			Point2D p = gv.getGlyphPosition(i);
			gv.setGlyphPosition(i, new Point2D.Double(p.getX() + spacing * i, p.getY()));
		}
		Rectangle2D bounds = gv.getLogicalBounds();
		double areaWidth = getWidth() - insets.left - insets.right;
		double x = insets.left;
		if (WordPanelProperties.CENTER.equals(words.getHorizontalAlign())) {
			// Centre and right alignment use the width of the spaced text; any other value
			// left-aligns at insets.left.
			x += (areaWidth - bounds.getWidth()) / 2;
		} else if (WordPanelProperties.RIGHT.equals(words.getHorizontalAlign())) {
			x += areaWidth - bounds.getWidth();
		}
		// Centres the text box in its row, then raises it by the descent to get the baseline: top
		// 30, row 20, text height 16 and descent 3 give 30 + 18 - 3 = 45.
		float baseline = (float) (top + (lineHeight + bounds.getHeight()) / 2 - font.getLineMetrics(text,
				g2.getFontRenderContext()).getDescent());
		Shape shape = gv.getOutline((float) x, baseline);

		if (hover && Boolean.TRUE.equals(words.isShowHighlight())) {
			int padX = words.getHighlightWidth() == null ? 0 : words.getHighlightWidth();
			int padY = words.getHighlightInterval() == null ? 0 : words.getHighlightInterval();
			g2.setColor(words.getHighlightColor());
			g2.setStroke(new BasicStroke(1));
			// The frame spans the text width plus padX on each side and the row height minus padY
			// at top and bottom, with 8-pixel corner arcs.
			g2.draw(new RoundRectangle2D.Double(x - padX, top + padY, bounds.getWidth() + 2 * padX,
					lineHeight - 2 * padY, 8, 8));
		}
		Color from = hover ? words.getZoomColorFrom() : words.getColorFrom();
		Color to = hover ? words.getZoomColorTo() : words.getColorTo();
		Rectangle2D sb = shape.getBounds2D();
		// A vertical gradient over the outline's own height; a missing end colour falls back to
		// white.
		g2.setPaint(new GradientPaint(0, (float) sb.getMinY(), from == null ? Color.white : from, 0,
				(float) sb.getMaxY(), to == null ? Color.white : to));
		g2.fill(shape);
		// The outline is drawn after the fill, so it sits on top.
		if (Boolean.TRUE.equals(words.isShowOutline()) && words.getOutlineColor() != null) {
			g2.setColor(words.getOutlineColor());
			g2.setStroke(new BasicStroke(1));
			g2.draw(shape);
		}
	}
}
