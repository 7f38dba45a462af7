/*
 * Defines the two-way contract each editor tab keeps: initData copies an IncreaseCurveProperties
 * into controls, and applyData writes controls back into a given object.
 */
package chart.embeddablepanel.curve.inscrease.panel;

import chart.embeddablepanel.curve.inscrease.model.IncreaseCurveProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable{

    private static final long serialVersionUID = 3969931668467416477L;

    public abstract void initData(IncreaseCurveProperties properties);
    
    public abstract void applyData(IncreaseCurveProperties properties);
}
