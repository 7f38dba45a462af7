package uiframework.tools.textFormater;

import java.text.NumberFormat;

/**
 * Stand-in for the outside UI library's text formatters: a fraction as a percentage, e.g. 0.25
 * gives "25%" (or "25.00%" with two fraction digits). Text that is not a number is shown as it is.
 */
public class PercentageFormatter extends TextFormater {

    private static final long serialVersionUID = 1L;

    private int minFractionDigits = 0;

    public void setMinFractionDigits(int minFractionDigits) {
        this.minFractionDigits = minFractionDigits;
    }

    public String format(String value) {
        try {
            NumberFormat f = NumberFormat.getPercentInstance();
            f.setMinimumFractionDigits(minFractionDigits);
            f.setMaximumFractionDigits(Math.max(minFractionDigits, 2));
            return f.format(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
