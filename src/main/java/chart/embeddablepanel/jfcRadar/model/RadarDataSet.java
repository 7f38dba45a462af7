/*
 * Serializable holder of one section's data ID, which starts as an empty string rather than null
 * and can be replaced with setId.
 */
package chart.embeddablepanel.jfcRadar.model;

import java.io.Serializable;

/**
 * 雷达图的一个断面：取数据用的ID
 */
public class RadarDataSet implements Serializable {

    private static final long serialVersionUID = 3581290536316297216L;

    /**
     * 断面数据ID
     */
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
