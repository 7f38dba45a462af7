/*
 * Embedded-mode browser controller that paints the mode layer, then the redraw view, then a
 * translucent watermark of the current application's name centred in the visible part of the
 * viewport. A cached static policy read once from the version configuration decides whether the
 * watermark is drawn: 0 never, 1 only for .epp and .lwc files, any other value always. The
 * watermark is filled with a 3x3 texture in which one pixel of nine takes a shifted colour from
 * getWaterColor. This makes the text show as a sparse dotted grid over the gradient background.
 */
package syrilia.browser.docking;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JViewport;

import syrilia.browser.control.BrowserManager;
import syrilia.browser.control.KeySetManager;

import support.version.VersionConfigure;

/**
 * 嵌入模式下模型浏览器的控制器
 */
public class BrowserManagerEmbeded extends BrowserManager {

	/**
	 * Replaces the inherited mode and key-set managers with embedded versions bound to the same
	 * draw panel.
	 */
	public BrowserManagerEmbeded(DrawPanelEmbeded drawPanel) {
		super(drawPanel);
		modeManager = new BrowserModeManagerEmbeded(drawPanel);
		keySetManager = new KeySetManager(drawPanel);
	}

	public void paint(Graphics g) {
		// When the base frame reports no paint is needed, nothing is drawn, not even the
		// watermark.
		if (!drawPanel.getBrowser().getBrowserBaseFrame().needPaint()) {
			return;
		}
		modeManager.paint(g);
		redrawManager.paintView(g);
		// The watermark is painted last so it sits on top of the view. It gets a copy of the
		// graphics so its alpha and paint settings don't leak into g.
		paintWaterFont((Graphics2D) g.create(), drawPanel.getFileProperty().getGradientBackgroundColor1());
	}

	private void paintWaterFont(Graphics2D g2, Color backColor) {
		// Policy 0 returns before any viewport or file lookup.
		if (this.getWaterFontPolicyType() == 0) {
			return;
		}

		JViewport vp = drawPanel.getBrowser().getDrawScrollPane().getViewport();
		int vpWidth = vp.getWidth();
		int vpHeight = vp.getHeight();
		Point viewPos = vp.getViewPosition();
		String fileName = drawPanel.getFileInfo().getFileName();
		// 配置为1，只有在epp和lwc类型记录的情况下，才绘制水印
		if (this.getWaterFontPolicyType() == 1 && !(fileName.endsWith(".epp") || fileName.endsWith(".lwc"))) {
			return;
		}

		g2 = (Graphics2D) g2.create();
		String text = drawPanel.getBrowser().getCurrentApp().getAppName();

		// SCADA和自动的应用不显示水印
		if (text.equalsIgnoreCase("scada") || text.equals("自动")) {
			return;
		}

		// Eight pixels take the background colour and only (2,2) takes the watermark colour.
		// Filling through this tile therefore marks one pixel in every 3x3 block.
		BufferedImage pattern = new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB);

		pattern.setRGB(0, 0, backColor.getRGB());
		pattern.setRGB(0, 1, backColor.getRGB());
		pattern.setRGB(0, 2, backColor.getRGB());

		pattern.setRGB(1, 0, backColor.getRGB());
		pattern.setRGB(1, 1, backColor.getRGB());
		pattern.setRGB(1, 2, backColor.getRGB());

		pattern.setRGB(2, 0, backColor.getRGB());
		pattern.setRGB(2, 1, backColor.getRGB());
		pattern.setRGB(2, 2, this.getWaterColor(backColor).getRGB());

		TexturePaint texture = new TexturePaint(pattern, new Rectangle(0, 0, 3, 3));

		// The font size is the viewport width divided by a width-dependent divisor. A width of
		// 2500 gives divisor 20 and size 125, and 3200 gives 30 and about 106. Widths under 1000
		// keep divisor 10, so 800 gives size 80.
		int divisor = 10;
		int divisorWidth = 2;
		if (vpWidth >= 3000) {
			divisor = 30;
		} else if (vpWidth >= 2000 && vpWidth < 3000) {
			divisor = 20;
		} else if (vpWidth >= 1000 && vpWidth < 2000) {
			divisor = 10;
		}
		Font font = new Font("新宋体", Font.BOLD, vpWidth / divisor);
		TextLayout tl = new TextLayout(text, font, g2.getFontRenderContext());

		int flWidth = (int) tl.getBounds().getWidth();
		int flHeight = (int) tl.getBounds().getHeight();
		// Centres the text on the visible area by offsetting from the view position. For a
		// viewport 1200 wide at x 0 and text 300 wide, x = 0 + 600 - 150 = 450.
		AffineTransform tr = AffineTransform.getTranslateInstance(viewPos.x + (vpWidth / divisorWidth) - (flWidth / 2),
				viewPos.y + (vpHeight * 0.5) - (flHeight / 2));
		Shape outline = tl.getOutline(tr);

		// 30% opacity over the existing drawing. Only fill is called, so the stroke width never
		// affects the result.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		g2.setStroke(new BasicStroke(100.0f));
		g2.setPaint(texture);
		g2.fill(outline);
	}

	/**
	 * 获得水印的颜色，与背景色相差100
	 */
	private Color getWaterColor(Color backColor) {
		// Each channel moves 100 away from the background: down, or up when going down would drop
		// below zero, and it is capped at 255. Background (200, 50, 255) gives (100, 150, 155).
		int gapRgb = 100;
		int red = backColor.getRed();
		int green = backColor.getGreen();
		int blue = backColor.getBlue();
		// 避免背景为黑色，看不到水印
		if (red == 0 && green == 0 && blue == 0) {
			// For pure black the gap becomes 250, so the result is (250, 250, 250).
			gapRgb = 250;
		}
		int newRed = backColor.getRed() - gapRgb < 0 ? backColor.getRed() + gapRgb : backColor.getRed() - gapRgb;
		newRed = newRed >= 255 ? 255 : newRed;
		int newGreen = backColor.getGreen() - gapRgb < 0 ? backColor.getGreen() + gapRgb : backColor.getGreen() - gapRgb;
		newGreen = newGreen >= 255 ? 255 : newGreen;
		int newBlue = backColor.getBlue() - gapRgb < 0 ? backColor.getBlue() + gapRgb : backColor.getBlue() - gapRgb;
		newBlue = newBlue >= 255 ? 255 : newBlue;

		return new Color(newRed, newGreen, newBlue);
	}

	/**
	 * -1 means not loaded yet. The field is static, so every instance shares the value, which is
	 * read only once.
	 */
	private static int waterFontPolicyType = -1;
	private static final String configWaterFontPolicyType = "App_Browser_IsShowWaterFont";

	/**
	 * 水印绘制的策略，0表示不绘制，1表示只在epp和lwc类型记录中绘制，其他值表示总是绘制
	 */
	public static int getWaterFontPolicyType() {
		// Lazily parses the configured value on first call. A non-numeric value is cached as 0,
		// which switches the watermark off for good.
		if (waterFontPolicyType == -1) {
			String str = VersionConfigure.getInstance().getVersionInfo(configWaterFontPolicyType).getValue().toString();
			try {
				waterFontPolicyType = Integer.parseInt(str);
			} catch (NumberFormatException e) {
				waterFontPolicyType = 0;// 解析出现异常，默认设置为始终不绘制
			}
		}
		return waterFontPolicyType;
	}
}
