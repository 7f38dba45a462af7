package agency.message.midhs;

import java.io.Serializable;

/** Stand-in for the history service's curve point: time (ms), value, valid flag (0 valid) and quality. */
public class MidhsData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long xValue;

	private final float yValue;

	private final int validFlag;

	private final int quality;

	public MidhsData(long xValue, float yValue, int validFlag, int quality) {
		this.xValue = xValue;
		this.yValue = yValue;
		this.validFlag = validFlag;
		this.quality = quality;
	}

	public long getXValue() {
		return xValue;
	}

	public float getYValue() {
		return yValue;
	}

	public int getValidFlag() {
		return validFlag;
	}

	public int getQuality() {
		return quality;
	}
}
