/*
 * Holds a FileInfo together with a context id and a bob id. The constructor sets all three, and
 * each has a plain getter and setter. Because the fields are package-private, classes in this
 * package can also change them directly.
 */
package syrilia.browser.control;

import syrilia.util.FileInfo;

public class FileDetailsInfo {
	
	FileInfo fileinfo;
	String contextId;
	String bobId;
	
	public FileDetailsInfo(FileInfo fileinfo,String contextId,String bobId) {
		this.fileinfo = fileinfo;
		this.contextId = contextId;
		this.bobId = bobId;
	}

	public FileInfo getFileinfo() {
		return fileinfo;
	}

	public void setFileinfo(FileInfo fileinfo) {
		this.fileinfo = fileinfo;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getBobId() {
		return bobId;
	}

	public void setBobId(String bobId) {
		this.bobId = bobId;
	}
	
	

}
