/*
 * Animates the per-section factor of an EpPiePlot on a 10 ms Swing timer, in the same way
 * PieAnimator animates depth. The chosen section climbs toward its target while the previous one
 * returns. setSectionIndex picks the pair and resets the tick counter before start.
 */
package chart.embeddablepanel.pie.renderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class PieHorizMoveAnimator extends Timer implements ActionListener,IPieAnimator{
	private static final long serialVersionUID = 1L;
	private EpPiePlot plot;
	private int sectionIndex = -1;                  // 需要加三维效果的饼圈的索引号
	private int animatorIndex = 0;          // 动画当前运行的步数
	private int step = 10;                  // 动画将分为   step  步完成
	private double factor = 0.2;
	private int oldIndex = 0;               // 上一个隆起的索引  
	private double baseFactor = 0.0;
	private double preFactor = 0.0;
	
	public PieHorizMoveAnimator(EpPiePlot piePlot) {
		super(10,null);
		this.plot = piePlot;
		baseFactor = plot.getSectionFactor();
		// Unlike PieAnimator, the values written are not offset by baseFactor: they run from 0 up
		// to factor minus baseFactor. With factor 0.2, base 0.05 and step 10, the increment is
		// 0.015 and the rising section ends at 0.15.
		preFactor = (factor-baseFactor)/step;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		animatorIndex++;
		if(animatorIndex>step){
			animatorIndex = 0;
			stop();
			return;
		}
		// Nothing else is reset on the plot here. At tick 4 with base 0 and factor 0.2, the new
		// section gets 0.08 and the old one 0.12.
		if(oldIndex != -1)
			this.plot.setSectionFactor(oldIndex, preFactor*(step-animatorIndex));
		if(sectionIndex != -1)
			this.plot.setSectionFactor(sectionIndex, preFactor*animatorIndex);
		this.plot.fireChanged();
	}

	public int getSectionIndex() {
		return sectionIndex;
	}

	/**
	 * Same toggle as PieAnimator: re-selecting the current section sets it to -1, so that section
	 * only returns.
	 */
	public void setSectionIndex(int sectionIndex) {
		animatorIndex = 0;
		oldIndex = this.sectionIndex;
		if(this.sectionIndex != sectionIndex){
			this.sectionIndex = sectionIndex;
		}else this.sectionIndex = -1;
	}

	public double getFactor() {
		return factor;
	}

	public void setFactor(double factor) {
		this.factor = factor;
		preFactor = (factor-baseFactor)/step;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
		preFactor = (factor-baseFactor)/step;
	}

	public double getBaseFactor() {
		return baseFactor;
	}

	public void setBaseFactor(double baseFactor) {
		this.baseFactor = baseFactor;
		preFactor = (factor-baseFactor)/step;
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
