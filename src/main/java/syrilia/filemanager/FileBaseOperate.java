package syrilia.filemanager;

/**
 * 
 * 文件操作的接口.
 * 
 */
public interface FileBaseOperate {
	/** 浏览，即查询即选择打开文件 */
	public void browserOpenFile();

	/** 打开文件 */
	public void openFile();

	/** 保存文件 */
	public void saveFile();

	/** 另存为文件 */
	public void saveAsFile();

	/** 删除文件 */
	public void deleteFile();

	/** 退出文件 */
	public void takeInFile();

	/** 打开文件 */
	public void takeOutFile();

}
