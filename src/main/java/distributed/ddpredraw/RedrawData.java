/*
 * Serializable description of one region to redraw: its top-left corner, its width and height,
 * three scale factors passed unchanged to the renderer, and the FileInfo naming the source.
 * Serialization succeeds only if the FileInfo it holds is itself serializable.
 */
package distributed.ddpredraw;

import java.io.Serializable;

import syrilia.util.FileInfo;

public class RedrawData implements Serializable {

	private static final long serialVersionUID = -6520551408617290426L;
	private int leftTopX = 0;
	private int leftTopY = 0;
	private int w = 0;
	private int h = 0;
	private float scale = 1.0f;
	private float widthScale = 1.0f;
	private float highScale = 1.0f;
	private FileInfo fileInfo = null;
	
	
	/**
	 * Every field is set here, so the field initializers above take effect only through a later
	 * setter-free path that never exists in this class.
	 */
	public RedrawData(int leftTopX, int leftTopY, int w, int h, float scale, float widthScale, float highScale, FileInfo fileInfo)
	{
		this.leftTopX = leftTopX;
		this.leftTopY = leftTopY;
		this.w = w;
		this.h = h;
		this.scale = scale;
		this.widthScale = widthScale;
		this.highScale = highScale;
		this.fileInfo = fileInfo;
	}
	public int getLeftTopX() {
		return leftTopX;
	}
	public int getLeftTopY() {
		return leftTopY;
	}
	public int getW() {
		return w;
	}
	public int getH() {
		return h;
	}
	public float getScale() {
		return scale;
	}
	public float getWidthScale() {
		return widthScale;
	}
	public float getHighScale() {
		return highScale;
	}
	public FileInfo getFileInfo() {
		return fileInfo;
	}
	public void setLeftTopX(int leftTopX) {
		this.leftTopX = leftTopX;
	}
	public void setLeftTopY(int leftTopY) {
		this.leftTopY = leftTopY;
	}
	public void setW(int w) {
		this.w = w;
	}
	public void setH(int h) {
		this.h = h;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public void setWidthScale(float widthScale) {
		this.widthScale = widthScale;
	}
	public void setHighScale(float highScale) {
		this.highScale = highScale;
	}
	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}
	/**
	 * Prints only the geometry, for example "100 50 256 256"; scales and FileInfo are left out.
	 */
	public String toString()
	{
		return leftTopX + " " + leftTopY + " " + w + " " + h;
	}

}
