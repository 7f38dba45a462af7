package support;

import java.math.BigDecimal;

import javax.swing.JTextField;

/**
 * Stand-in for the suite's support library: a text field holding a number of one type
 * (Short, Integer, Long, Float or Double), optionally kept within a range.
 */
public class DecimalField extends JTextField {

	private final Class type;

	private final double min;

	private final double max;

	public DecimalField(Class type) {
		this(type, -Double.MAX_VALUE, Double.MAX_VALUE);
	}

	public DecimalField(Class type, double min, double max) {
		this.type = type;
		this.min = min;
		this.max = max;
		setHorizontalAlignment(RIGHT);
	}

	public void setValue(Number value) {
		setText(value == null ? "" : value.toString());
	}

	/** The typed number as the field's type, clamped to the range; null when empty or not a number. */
	public Number getValue() {
		String text = getText().trim();
		if (text.length() == 0) {
			return null;
		}
		double d;
		try {
			d = new BigDecimal(text).doubleValue();
		} catch (NumberFormatException e) {
			return null;
		}
		d = Math.max(min, Math.min(max, d));
		if (type == Short.class) {
			return Short.valueOf((short) d);
		} else if (type == Integer.class) {
			return Integer.valueOf((int) d);
		} else if (type == Long.class) {
			return Long.valueOf((long) d);
		} else if (type == Float.class) {
			return Float.valueOf((float) d);
		}
		return Double.valueOf(d);
	}
}
