/*
 * A unit of work that the control thread runs from its queue.
 */
package chart.embeddablepanel;

public interface FuJianDaPingActionInterface {

	void doActoin();
}
