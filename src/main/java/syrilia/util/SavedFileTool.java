/*
 * Works out the width and height of a saved drawing from the displayed bounds of its figures, and
 * writes them onto a primitive or picture file record. It also checks whether a file on disk holds
 * any nonzero byte. Each computeBound overload calls the matching calculateFigBounds overload,
 * then copies x into width and y into height. A drawing with no figures yields MINSIZE by MINSIZE.
 */
package syrilia.util;

import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.picture.interaction.FigLay;
import syrilia.primitive.SavedFile;

public class SavedFileTool {

    /**
     * Fallback edge length used for both width and height when a drawing has no figures.
     */
    private static final int MINSIZE = 8;
	//给主图元文件设置大小
	public static void computeBound(SavedFile file,PrimitiveFile pFile)
	{
		FloatPoint point = calculateFigBounds(file);
		pFile.setWidth(point.getX());
		pFile.setHeight(point.getY());
	}
	
	//给前端图片文件设置大小
	public static void computeBound(syrilia.picture.SavedFile file,PictureFile pFile)
	{
		FloatPoint point = calculateFigBounds(file);
		pFile.setWidth(point.getX());
		pFile.setHeight(point.getY());
	}
	
	//检测指定文件是否为有效文件
	//返回true表示有效 false表示无效
	public static boolean checkFileIsValid(File file)
	{
		boolean isValid = false;
		// At most the first 100 bytes are read; a zero-length file gives an empty buffer, so the
		// loop never runs and the file is reported invalid.
		byte[] buf = new byte[(int)Math.min(100, file.length())]; //取开头最多100个字节 如果均为0 则认为是无效文件
		try{
			new FileInputStream(file).read(buf);
			
			for(int i = 0; i < buf.length; i++)
				if(buf[i] != 0){
					isValid = true;
					break;
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		System.err.println("savedFile "+file.getAbsolutePath()+"  isValid="+isValid);
		return isValid;
	}
	
	
    public static FloatPoint calculateFigBounds(SavedFile file) {//重新计算图元缩略图的大小
        FloatPoint p = new FloatPoint();
        if (file.getFigs().size() < 1){
            p.setPoint((float)MINSIZE,(float)MINSIZE);
        }else{
	        float[] bounds = file.getFigs().get(0).getBoundsDisplayedActually();
	        float[] temp = new float[4];
	        for (int i=1; i<file.getFigs().size(); i++){
	            temp = file.getFigs().get(i).getBoundsDisplayedActually();
	            
	            if (temp[0] < bounds[0]) bounds[0] = temp[0];
	            if (temp[1] < bounds[1]) bounds[1] = temp[1];
	            
	            if (temp[2] > bounds[2]) bounds[2] = temp[2];
	            if (temp[3] > bounds[3]) bounds[3] = temp[3];
	        }
	        // Unlike the picture overload, this gives the furthest extent from the origin on each
	        // axis rather than the span: for merged bounds (-5, 2, 30, 40) the result is (30, 40),
	        // whereas the span would be (35, 38).
	        p.setPoint(Math.max(Math.abs(bounds[2]), Math.abs(bounds[0])), Math.max(Math.abs(bounds[3]), Math.abs(bounds[1])));
        }
        return p;
    }
	
    public static FloatPoint calculateFigBounds(syrilia.picture.SavedFile file) {//重新计算图元缩略图的大小
        FloatPoint floatPoint = new FloatPoint();
        
        // Only the figures of the first figure layer are measured; the merge below keeps the
        // smallest values at indices 0 and 1 and the largest at 2 and 3, and the result is the
        // width and height of that merged box.
        ArrayList allFigs = file.getFigLays().get(0).getAllFigs();
        int figSize = allFigs.size();
        if (figSize < 1){
            floatPoint.setPoint((float)MINSIZE, (float)MINSIZE);
        	
        }else{
			float[] bounds = ((Fig)allFigs.get(0)).getBoundsDisplayedActually();
			float[] temp = new float[4];
			
			for (int i=1; i<figSize; i++){
				Fig tempFig = (Fig)allFigs.get(i);
				temp = tempFig.getBoundsDisplayedActually();
				
				if (temp[0] < bounds[0]) bounds[0] = temp[0];
				if (temp[1] < bounds[1]) bounds[1] = temp[1];
				
				if (temp[2] > bounds[2]) bounds[2] = temp[2];
				if (temp[3] > bounds[3]) bounds[3] = temp[3];
			}
			floatPoint.setPoint(Math.abs(bounds[0]-bounds[2]), Math.abs(bounds[1]-bounds[3]));
        }
        return floatPoint;
    }
}
