/*
 * Animates the depth of pie sections on a 10 ms Swing timer. Selecting a section makes it rise
 * from the base depth to the pop-up depth over step ticks, while the previously selected section
 * sinks back. setSectionIndex goes before start because it resets the tick counter and picks which
 * section rises and which sinks.
 */
package chart.embeddablepanel.pie.renderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class PieAnimator extends Timer implements ActionListener,IPieAnimator{
	private static final long serialVersionUID = 8974934271684973753L;
	private EpPiePlot plot;
	private int popUpIndex = -1;                  // 需要加三维效果的饼圈的索引号
	private int animatorIndex = 0;          // 动画当前运行的步数
	private int step = 10;                  // 动画将分为   step  步完成
	private double popupdepthFactor = 0.2;
	private int oldIndex = 0;               // 上一个隆起的索引  
	private double baseFactor = 0.0;
	private double preFactor = 0.0;
	public PieAnimator(EpPiePlot piePlot) {
		super(10,null);
		this.plot = piePlot;
		baseFactor = plot.getDepthFactor();
		// This is the depth change per tick, and every setter that changes a bound or the step
		// recomputes it. Example: base 0.0, pop-up 0.2 and step 10 give 0.02.
		preFactor = (popupdepthFactor-baseFactor)/step;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		animatorIndex++;
		// Ticks 1 to step write depths. The tick after that resets the counter and stops the timer
		// without writing anything.
		if(animatorIndex>step){
			animatorIndex = 0;
			stop();
			return;
		}
		// At tick 3 of the example, the rising section gets 0.06 and the sinking one 0.14. At tick
		// step they reach 0.2 and 0.0.
		this.plot.clearSectionDepth();
		if(oldIndex != -1)
			this.plot.setSectionDept(oldIndex, baseFactor+preFactor*(step-animatorIndex));
		if(popUpIndex != -1)
			this.plot.setSectionDept(popUpIndex, baseFactor+preFactor*animatorIndex);
		this.plot.fireChanged();
	}

	
	
	public int getSectionIndex() {
		return popUpIndex;
	}

	public void setSectionIndex(int popUpIndex) {
		// Choosing the current section again toggles it to -1, so that section only sinks. The
		// counter reset makes a running animation restart from its first tick with the new pair.
		animatorIndex = 0;
		oldIndex = this.popUpIndex;
		if(this.popUpIndex != popUpIndex){
			this.popUpIndex = popUpIndex;
		}else this.popUpIndex = -1;
	}

	public double getFactor() {
		return popupdepthFactor;
	}

	public void setFactor(double depthFactor) {
		this.popupdepthFactor = depthFactor;
		preFactor = (popupdepthFactor-baseFactor)/step;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int animatorFreamCount) {
		this.step = animatorFreamCount;
		preFactor = (popupdepthFactor-baseFactor)/step;
	}

	public double getBaseFactor() {
		return baseFactor;
	}

	public void setBaseFactor(double baseFactor) {
		this.baseFactor = baseFactor;
		preFactor = (popupdepthFactor-baseFactor)/step;
	}

	public boolean isRunning() {
		return super.isRunning();
	}

	public void start(){
		super.start();
	}

	public void stop() {
		super.stop();
	}	
}
