package agency.util;

import java.io.Serializable;

/** Stand-in for the file server's MetaFile: a symbol (a syrilia.meta.mef.Editor) of a set and its file info ("set subset file"). */
public class MetaFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileInfo;

	private Object file;


	public MetaFile() {
	}

	public MetaFile(Object file) {
		this.file = file;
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
}
