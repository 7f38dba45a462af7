package sun.awt.image.codec;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

/**
 * Stand-in for the JDK's removed JPEG encoder: writes an image as JPEG through javax.imageio.
 * An image with alpha is first drawn onto an opaque one, which ImageIO's JPEG writer needs.
 */
public class JPEGImageEncoderImpl implements JPEGImageEncoder {

	private final OutputStream out;

	private Param param = new Param();

	public JPEGImageEncoderImpl(OutputStream out) {
		this.out = out;
	}

	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new Param();
	}

	public void setJPEGEncodeParam(JPEGEncodeParam param) {
		// Casts, so a JPEGEncodeParam not made by this class throws ClassCastException; the JDK's
		// encoder accepted any JPEGEncodeParam.
		this.param = (Param) param;
	}

	public void encode(BufferedImage image) throws IOException {
		BufferedImage rgb = image;
		if (image.getColorModel().hasAlpha() || image.getType() == BufferedImage.TYPE_CUSTOM) {
			rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = rgb.createGraphics();
			g.drawImage(image, 0, 0, java.awt.Color.white, null);
			g.dispose();
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		if (param.quality >= 0) {
			writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			writeParam.setCompressionQuality(param.quality);
		}
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), writeParam);
		} finally {
			ios.close();
			writer.dispose();
		}
	}

	/** the encoder settings; a negative quality leaves the writer's default */
	static class Param implements JPEGEncodeParam {
		float quality = -1;

		/**
		 * forceBaseline is ignored, unlike the JDK's codec, which then kept the quantization
		 * tables within baseline range.
		 */
		public void setQuality(float quality, boolean forceBaseline) {
			this.quality = Math.max(0, Math.min(1, quality));
		}
	}
}
