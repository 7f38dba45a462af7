/*
 * Loads an image, named relative to the configured image directory, from a data domain when
 * constructed, and keeps both the raw bytes and a decoded Image. Non-BMP files are decoded from
 * the downloaded bytes by the AWT toolkit. BMP files are instead read with ImageIO from the
 * matching path under the temporary working directory. Errors are printed and leave the bytes or
 * the image null.
 */
package syrilia.util;

import agency.exception.DataFaultException;
import agency.message.base.DomainManager;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.imageio.ImageIO;

import support.DataClient;
import support.SystemConfig;
import support.TempDir;

/**
 * @description 此类读取指定的图片文件
 */
public class GetImage {
	File localFile;

	byte[] imageBytes;

	Image image;

	String path;

	FileInputStream fis;

	/**
	 * @param picture
	 *            文件名
	 */

	public GetImage(String picture) {
		this(DomainManager.getLocalDomain(), picture);
	}

	/**
	 * @param dn
	 *            领域
	 * @param picture
	 *            文件名
	 */
	public GetImage(String dn, String picture) {
		String AbsPath = SystemConfig.getImageDir() + "/" + picture; // 远程目录
		// The local path mirrors the remote one under the working temp directory. Only its parent
		// folders are created here; this class never writes the file itself.
		path = TempDir.WORKINGDRI + AbsPath; // 临时目录
		localFile = new File(path);
		try {
			if (!localFile.getParentFile().exists()) {
				localFile.getParentFile().mkdirs();
			}
			imageBytes = DataClient.getByteFile(dn, AbsPath);
		} catch (DataFaultException dfe) {
			System.err.println(dfe.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The extension is everything after the first dot, so "a.b.bmp" gives "b.bmp" and is not
		// treated as BMP.
		String imgExt = picture.substring(picture.indexOf(".") + 1);
		if (!imgExt.equalsIgnoreCase("bmp")) {
			// Toolkit.createImage may load the data lazily, so a bad image is not reported at this
			// point.
			image = imageBytes == null ? null : Toolkit.getDefaultToolkit().createImage(imageBytes);
		} else {
			try {
				File imageFile = new File(localFile.getAbsolutePath());
				FileInputStream fis = new FileInputStream(imageFile);
				BufferedInputStream bis = new BufferedInputStream(fis);

				// The buffer is sized from the local file's length. A missing local file makes the
				// stream constructor above throw, leaving image null.
				int len = (int)imageFile.length();
				byte[] buf = new byte[len];
				bis.read(buf, 0, len);

				ByteArrayInputStream bais = new ByteArrayInputStream(buf);
				image = ImageIO.read(bais);
				bais.close();
				bis.close();
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取图片的byte[]
	 * 
	 * @return imageBytes
	 */
	public byte[] getImageBytes() {
		return imageBytes;
	}

	/**
	 * 获取图片Image对象
	 * 
	 * @return Image
	 */
	public Image getImage() {
		return image;
	}
}
