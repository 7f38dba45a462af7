package chart.embeddablepanel.bar.support;

/**
 * Frames arrive on the event dispatch thread, one value per column.
 */
public abstract interface AnimateListener {
	/**
	 * Receives one animation frame of per-column scale factors.
	 * @param values
	 */
	public abstract void setData(double[] values) ;
}
