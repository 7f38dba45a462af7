/*
 * Contract for a pie section animator: which section to raise, its target and base factors, the
 * number of steps, and start, stop and running state.
 */
package chart.embeddablepanel.pie.renderer;

public interface IPieAnimator {
	public int getSectionIndex();
	public void setSectionIndex(int sectionindex);
	
	public double getFactor();
	public void setFactor(double factor);
	
	public int getStep();
	public void setStep(int step);
	
	public double getBaseFactor();
	public void setBaseFactor(double basefactor);
	
	public void start();
	public boolean isRunning();
	public void stop();
}
