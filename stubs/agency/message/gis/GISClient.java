package agency.message.gis;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the GIS map service, a renderer that can't be had: it answers every request with a
 * blank PNG image of the size asked for.
 */
public class GISClient {

	private GISClient() {
	}

	public static byte[] getMapImageByteArray(String domainName, GisConfig config) throws IOException {
		BufferedImage image = new BufferedImage(config.getOutPutSize().width, config.getOutPutSize().height,
				BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
