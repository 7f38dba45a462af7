/*
 * Single-method callback that the controller passes to its engine through registerDataChange.
 */
package chart.controller;

/**
 * <p>Title: DataChangeListener</p>
 */
public interface DataChangeListener {
	void dataChange();
}
