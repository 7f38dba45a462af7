/*
 * Lets a drawing surface export itself as a JPEG or PNG file at given horizontal and vertical
 * scales.
 */
package syrilia.picture.interaction;

import java.io.File;

/**
 * 画板可以向外提供导出画面为图片文件的功能
 */
public interface ExportImgAble {

    public void paintToJpgFile(File jpgFile,float horScale,float verScale);
    
    public void paintToPNGFile(File pngFile,float horScale,float verScale);
	
}
