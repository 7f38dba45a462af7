/*
 * Answers a remote "calContour" request. The first element of the argument list is cast to
 * SendData and passed to ContourTool.compute, and the resulting image is JPEG-encoded into a
 * uniquely named file in the working directory. That file is read back as a list of byte chunks
 * and deleted before the chunks are returned; any other request name yields null.
 */
package distributed.ddpimg;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import syrilia.browser.visual.ContourTool;

import sun.awt.image.codec.JPEGImageEncoderImpl;

import support.interoper.Operate;

public class SetImgOperate implements Operate {


	public Serializable invoke(String name, Serializable arg) {
		if(name.equals("calContour"))
		{
			return ddpContour(arg);

		}
		return null;
	}

	private static Serializable ddpContour(Serializable arg) {

		

		// Only element 0 of the list is read, and the file name is a relative path.
		File file = setImageRGB(getTmpFileName(), (ArrayList)arg);
		ArrayList list = getFileData(file);

		delFile(file);

		return list;
	}

	private static boolean delFile(File file)
	{
		return file.delete();
	}
	
	/**
	 * Reads in 512-byte steps and copies any short read into an exact-length array, so joining the
	 * chunks in order rebuilds the file; a 1300-byte file whose reads fill the buffer gives 512,
	 * 512 and 276. If the file is missing or a read throws, the trace is printed and the chunks
	 * read so far are returned.
	 */
	private static ArrayList getFileData(File file) {
		ArrayList listFileData = new ArrayList();
		try {
			FileInputStream fin = new FileInputStream(file);


			while(true) {
				byte data[] = new byte[512];
				int len = fin.read(data);
				if(len == data.length)
					listFileData.add(data);
				else if(len > -1) {
					byte dataLeft[] = new byte[len];
					for(int i=0; i<dataLeft.length; ++i)
						dataLeft[i] = data[i];
					listFileData.add(dataLeft);
				}
				else
					break;

			}
			fin.close();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return listFileData;
	}
	private static int tmpFileCount = 0;

	// counted as well: two requests in the same millisecond must not share a file
	private synchronized static String getTmpFileName() {
		return "ddpimg" + System.currentTimeMillis() + "_" + (tmpFileCount++);
	}

	private static File setImageRGB(String filename, ArrayList imageList) {


		String tmpFilename = filename;
		File file = new File(tmpFilename);

		
		BufferedImage image = ContourTool.compute((SendData)imageList.get(0));

		try {
			FileOutputStream out = new FileOutputStream(tmpFilename);
			JPEGImageEncoderImpl encoder = new JPEGImageEncoderImpl(out);
			encoder.encode(image);
			out.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
}
