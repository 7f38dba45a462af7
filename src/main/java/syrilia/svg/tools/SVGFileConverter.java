/*
 * Maps a file name to the FileInfo that describes it.
 */
package syrilia.svg.tools;

import syrilia.util.FileInfo;

/**
 * 文件名转换接口
 */
public interface SVGFileConverter {

	public FileInfo toFileInfo(String fileName);
}
