package agency.message.gis;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Stand-in for the GIS service's request: the layers and the box (corner points, a
 * syrilia.util.FloatPoint each) of a map image and its size.
 */
public class GisConfig {

	private ArrayList layerNames;

	private Object leftBottom, rightTop;

	private Dimension outPutSize = new Dimension(256, 256);

	public void setLayerNames(ArrayList layerNames) {
		this.layerNames = layerNames;
	}

	public void setLeft_buttom(Object point) {
		this.leftBottom = point;
	}

	public void setRight_top(Object point) {
		this.rightTop = point;
	}

	public void setOutPutSize(Dimension outPutSize) {
		this.outPutSize = outPutSize;
	}

	public Dimension getOutPutSize() {
		return outPutSize;
	}
}
