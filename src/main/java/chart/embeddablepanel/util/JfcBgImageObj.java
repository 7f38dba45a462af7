/*
 * Serializable holder for background image settings: file name, opacity and a show flag. Alpha
 * starts at 1 (fully opaque), display at false and file name at null.
 */
package chart.embeddablepanel.util;

import java.io.Serializable;

public class JfcBgImageObj implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private float alpha = 1f;
	private boolean display;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

}
