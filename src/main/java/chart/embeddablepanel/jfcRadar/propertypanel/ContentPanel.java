/*
 * Defines the contract for the radar property tabs: initData copies values from a RadarProperty
 * into the panel's widgets, and applyData writes the edited values back.
 */
package chart.embeddablepanel.jfcRadar.propertypanel;

import chart.embeddablepanel.jfcRadar.model.RadarProperty;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {

    private static final long serialVersionUID = -2119172139907712746L;
    
    public abstract void initData(RadarProperty property);
    
    public abstract void applyData(RadarProperty property);

}
