package agency.util;

import java.io.Serializable;

/** Stand-in for the file server's PrimitiveFile: a primitive (a syrilia.primitive.SavedFile) of a set, its file info ("set subset file") and size. */
public class PrimitiveFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileInfo;

	private Object file;

	private float width;

	private float height;

	public PrimitiveFile() {
	}

	public PrimitiveFile(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public Object getFile() {
		return file;
	}

	public void setFile(Object file) {
		this.file = file;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
