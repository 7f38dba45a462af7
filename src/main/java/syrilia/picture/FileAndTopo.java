/*
 * Holds a FileInfo, a text string and an int flag together, with a getter and setter for each and
 * no further behaviour; the constructor sets all three.
 */
package syrilia.picture;

import syrilia.util.FileInfo;

class FileAndTopo{
    private FileInfo fileInfo;
    private String topText;
    private int lnFlag;
    public FileAndTopo(FileInfo fileInfo,String topText,int lnFlag){
        this.fileInfo = fileInfo;
        this.topText = topText;
        this.lnFlag = lnFlag;
    }
    public void setFileInfo(FileInfo fileInfo){
        this.fileInfo = fileInfo;
    }
    public FileInfo getFileInfo(){
        return this.fileInfo;
    }
    public void setTopText(String topText){
        this.topText = topText;
    }
    public String getTopText(){
        return this.topText;
    }

	public int getlnFlag() {
		return lnFlag;
	}

	public void setLnFlag(int lnFlag) {
		this.lnFlag = lnFlag;
	}
}
