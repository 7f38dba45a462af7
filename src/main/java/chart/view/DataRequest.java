/*
 * No-argument hook that triggers a data request, returning nothing.
 */
package chart.view;

public interface DataRequest {
	void dataRequest();
}
