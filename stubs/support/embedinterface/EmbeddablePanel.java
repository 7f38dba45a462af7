package support.embedinterface;

import java.awt.Graphics;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

import chart.embeddablepanel.SkinProperties;

import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

import support.ObjectProperties;

/**
 * Stand-in for the suite's support library: the base of every panel embedded in a picture
 * (syrilia.fig.FigPanel). The picture sizes and scales it; the panel reads its properties and
 * runs its own refresher. The browser hands it the change of application, context and domain,
 * the change of picture and the closing of the window.
 */
public abstract class EmbeddablePanel extends JPanel implements BrowserEventListener {

	private float scaleX = 1;

	private float scaleY = 1;

	public abstract void startRefresher();

	public abstract void stopRefresher();

	/** called each time the panel is shown again */
	public abstract void initPanelEveryTime();

	public abstract void restoreScreenScale();

	public abstract void setProperties(ObjectProperties properties);

	public abstract void setProperty(String key, Object value);

	public abstract void setImageSize(float width, float height);

	public abstract void setScale(float scaleX, float scaleY);

	public abstract void setAffineTransform(AffineTransform at);

	/**
	 * Applies the skin over the panel's own properties when they ask for it, then sets them.
	 */
	public void setProperties(ObjectProperties properties, ObjectProperties skin) {
		if (properties != null && skin != null && properties.isUseSkin()) {
			SkinProperties target = getSkinProperties(properties);
			SkinProperties source = getSkinProperties(skin);
			if (target != null && source != null) {
				target.mergeProperties(source);
			}
		}
		setProperties(properties);
	}

	/** the part of the properties a skin may change; none by default */
	protected SkinProperties getSkinProperties(ObjectProperties properties) {
		return null;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	/** the panel's own settings panel; none by default */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	public void browserEventPerformed(BrowserEvent e) {
		switch (e.getEventType()) {
		case BrowserEvent.CHANGE_APP_EVENT:
		case BrowserEvent.CHANGE_CONTEXT_EVENT:
		case BrowserEvent.CHANGE_DOMAIN_EVENT:
			initPanelEveryTime();
			break;
		case BrowserEvent.BROWSER_WINDOWS_CLOSING:
			stopRefresher();
			break;
		case BrowserEvent.CHANGE_DRAWPANEL_EVENT:
			// a panel taken off the new picture stops
			if (getParent() == null) {
				stopRefresher();
			}
			break;
		default:
			break;
		}
	}

	/** Paints the panel itself, for a panel shown without a parent. */
	public void paint(Graphics g, float zoomScale) {
		paint(g);
	}
}
