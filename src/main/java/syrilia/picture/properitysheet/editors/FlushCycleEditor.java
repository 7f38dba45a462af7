/*
 * Integer spinner from 1 to 10 in steps of 1; because the step is an Integer, the spinner starts
 * at 1.
 */
package syrilia.picture.properitysheet.editors;

/**
 * 
 * 刷新周期属性的微调项
 * 
 */
public class FlushCycleEditor extends SpinnerEditor {

	Comparable getMaxValue() {

		return new Integer(10);
	}

	Comparable getMinValue() {

		return new Integer(1);
	}

	Number getStep() {

		return new Integer(1);
	}

}
