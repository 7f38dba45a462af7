/*
 * Serializable settings for one bar series: the ID used to fetch its data, empty by default, and
 * the bar colour, which starts at a fixed default until setColor replaces it.
 */
package chart.embeddablepanel.realtimebar3d.model;

import java.awt.Color;
import java.io.Serializable;

/**
 * 实时3D柱图的一个序列：取数据用的ID和柱子颜色
 */
public class Bar3DDataset implements Serializable {

    private static final long serialVersionUID = -1620488394418426170L;

    /**
     * 数据ID
     */
    private String id = "";

    /**
     * 柱子颜色
     */
    private Color color = new Color(35, 204, 63);

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
