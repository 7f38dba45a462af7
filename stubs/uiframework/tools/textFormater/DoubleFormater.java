package uiframework.tools.textFormater;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the outside UI library's text formatters: a number with a fixed count of decimals
 * and a sign style. Style bits (1-based, as the sign-style editor numbers them): 1 both signs,
 * 2 no sign, 3 opposite sign, 4 left/right arrows, 5 up/down arrows, 7 left-tilted arrows,
 * 8 right-tilted arrows; none of them shows only the minus sign. Sign position bit 10 puts the
 * sign after the number, otherwise it goes in front. Text that is not a number is shown as it is.
 */
public class DoubleFormater extends TextFormater {

    private static final long serialVersionUID = 1L;

    private int dotLength = 2;

    private int style = 0;

    private int signPosition = 256;

    public void setDotLength(int dotLength) {
        this.dotLength = dotLength;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSignPosition(int signPosition) {
        this.signPosition = signPosition;
    }

    public String format(String value) {
        double d;
        try {
            d = Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return value;
        }
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return value;
        }
        if (bit(style, 3)) {
            d = -d;
        }
        BigDecimal number = BigDecimal.valueOf(Math.abs(d)).setScale(Math.max(dotLength, 0), RoundingMode.HALF_UP);
        boolean negative = d < 0 && number.signum() != 0;
        String sign;
        if (bit(style, 2)) {
            sign = "";
        } else if (bit(style, 4)) {
            sign = mark(negative, 201);
        } else if (bit(style, 5)) {
            sign = mark(negative, 203);
        } else if (bit(style, 7)) {
            sign = mark(negative, 205);
        } else if (bit(style, 8)) {
            sign = mark(negative, 207);
        } else if (bit(style, 1)) {
            sign = negative ? "-" : "+";
        } else {
            sign = negative ? "-" : "";
        }
        return bit(signPosition, 10) ? number.toPlainString() + sign : sign + number.toPlainString();
    }

    private static String mark(boolean negative, int positiveKey) {
        return Messages.getString("DoubleFormater." + (negative ? positiveKey + 1 : positiveKey));
    }

    private static boolean bit(int mask, int n) {
        return (mask & (1 << (n - 1))) != 0;
    }
}
