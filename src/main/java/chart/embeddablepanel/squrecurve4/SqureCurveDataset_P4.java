/*
 * A subclass of SqureCurveDataset that adds only its own serialVersionUID and inherits every
 * setting and behaviour unchanged.
 */
package chart.embeddablepanel.squrecurve4;

import chart.embeddablepanel.curve.SqureCurveDataset;

/**
 * Settings for one curve of the four-curve panel; the same as the single panel's
 * SqureCurveDataset.
 */
public class SqureCurveDataset_P4 extends SqureCurveDataset {
	private static final long serialVersionUID = 2618094157734066352L;
}
