/*
 * Answers a remote "redraw" request. The RedrawData in element 0 of the argument list is rendered
 * by a new RedrawManagerDDP built from its FileInfo, and the image is JPEG-encoded into a uniquely
 * named file in the working directory. That file is read back as a list of byte chunks and deleted
 * before the chunks are returned; other request names yield null.
 */
package distributed.ddpredraw;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import syrilia.browser.control.RedrawManagerDDP;
import syrilia.util.FileInfo;
import syrilia.util.GetImage;

import sun.awt.image.codec.JPEGImageEncoderImpl;

import support.interoper.Operate;

public class RedrawOperate implements Operate, Serializable {

	private static final long serialVersionUID = 1953480639854886257L;

	/**
	 * Shared by all callers; guarded by the class lock through getTmpFileName.
	 */
	private static long tmpFileCounter = 0;

	public Serializable invoke(String name, Serializable arg) {
		if(name.equals("redraw"))
		{
			return ddpRedraw(arg);

		}
		return null;
	}

	private static Serializable ddpRedraw(Serializable arg) {

		

		File file = redrawImage(getTmpFileName(), (ArrayList)arg);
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
	 * chunks rebuilds the file. A missing file or failed read prints the trace and returns the
	 * chunks read so far, possibly none.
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
	/**
	 * The counter keeps names distinct when two requests arrive in the same millisecond, e.g.
	 * ddpredraw1000_7 and ddpredraw1000_8.
	 */
	private synchronized static String getTmpFileName() {
		return "ddpredraw" + System.currentTimeMillis() + "_" + (tmpFileCounter++);
	}

	private static File redrawImage(String filename, ArrayList imageList) {


		String tmpFilename = filename;
		File file = new File(tmpFilename);

		
		// If encoding below fails, the returned File may not exist, and getFileData then yields an
		// empty list.
		BufferedImage image = redrawViewBuffer((RedrawData)imageList.get(0));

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

	
	/**
	 * Passes the block's corner, size and three scales straight to the manager, so the server
	 * draws exactly the region the client asked for.
	 */
	private static BufferedImage redrawViewBuffer(RedrawData redrawData){
		int leftX = redrawData.getLeftTopX();
		int leftY = redrawData.getLeftTopY();
		int w = redrawData.getW();
		int h = redrawData.getH();
		float scale = redrawData.getScale();
		float widthScale = redrawData.getWidthScale();
		float highScale = redrawData.getHighScale();
		FileInfo info = redrawData.getFileInfo();
		RedrawManagerDDP manager = new RedrawManagerDDP(info);
		return manager.getViewBufferImage(leftX, leftY, w, h, scale, widthScale, highScale);
	}
	private static Image getImage(String filename) {
		Image img = null;
		GetImage image = new GetImage(filename);
		img = image.getImage();
		return img;
	}
	
}
