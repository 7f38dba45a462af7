/*
 * Callback that receives one row of per-column animation fractions.
 */
package chart.embeddablepanel.font.support;

public interface AnimateListener {
    void setData(double[] values);
}
