/*
 * Each call builds a fresh CommonChartController, with all its collaborators initialised.
 */
package chart.controller;

public class ChartControllerFactory {

	public static ChartController createChartController(){
		return new CommonChartController();
	}
	
}
