/*
 * Keeps per-series colors and labels keyed by position in the data set, then lazily expands them
 * into one array slot per data-set index. The setters record sparse entries. getPaintList or
 * getLabelCount builds the arrays once, and getLabelLastIndex and getPaint read them, so one of
 * those two must run first. clear() drops both the entries and the built arrays, and it is the
 * only way setters called after a build take effect.
 */
package syrilia.meta.mef.hdial;

import java.awt.Color;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class HDialSerial implements Serializable {
	private static final long serialVersionUID = -4910464187119715582L;

	private HashMap<BigDecimal, Color> serialPaintMap = new HashMap<BigDecimal, Color>();

	private HashMap<BigDecimal, String> serialLabelMap = new HashMap<BigDecimal, String>();

	private Color[] paintList;

	private String[] serialLabelList;

	private ArrayList<String> labelItems = new ArrayList<String>();

	private HDialDataSet dataSet;

	public HDialSerial(HDialDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setSerialPaint(int index, Color color) {
		if (index >= 0 && dataSet.size() > index) {
			serialPaintMap.put(BigDecimal.valueOf(index), color);
		}
	}

	public void clear() {
		serialPaintMap.clear();
		serialLabelMap.clear();
		paintList = null;
		serialLabelList = null;
		labelItems.clear();
	}

	public void SetSerialLabel(int index, String label) {
		if (index >= 0 && dataSet.size() > index) {
			serialLabelMap.put(BigDecimal.valueOf(index), label);
		}
	}

	/**
	 * Returns the index where the first run of the label ends, or the array length if the label is
	 * absent; for labels A, A, B it returns 1 for A.
	 */
	public int getLabelLastIndex(String label) {
		boolean findit = false;
		for (int k = 0, length = serialLabelList.length; k < length; k++) {
			if (label.equals(serialLabelList[k])) {
				findit = true;
			} else {
				if (findit) {
					return k - 1;
				}
			}
		}
		return serialLabelList.length;
	}

	public String getLabel(int index) {
		return labelItems.get(index);
	}

	public int getLabelCount() {
		this.initPaintList();
		return labelItems.size();
	}

	public Color getPaint(int index) {
		return paintList[this.getLabelLastIndex(this.getLabel(index))];
	}

	public Color[] getPaintList() {
		this.initPaintList();
		return paintList;
	}

	/**
	 * A color or label set at index i fills every still-empty slot before i, but not slot i
	 * itself. With size 5, red at 2 and blue at 4 give red, red, blue, blue, null. A label at
	 * index 0 is ignored.
	 */
	private void initPaintList() {
		if (paintList == null) {
			Color[] colors = new Color[dataSet.size()];
			String[] labels = new String[dataSet.size()];
			for (int i = 0, size = dataSet.size(); i < size; i++) {
				Color color = serialPaintMap.get(BigDecimal.valueOf(i));
				String label = serialLabelMap.get(BigDecimal.valueOf(i));

				if (color != null) {
					for (int j = 0; j < i; j++) {
						if (colors[j] == null) {
							colors[j] = color;
						}
					}
				}

				if (label != null && i > 0) {
					for (int j = 0; j < i; j++) {
						if (labels[j] == null) {
							labels[j] = label;
						}
					}

					labelItems.add(label);
				}
			}
			serialLabelList = labels;
			paintList = colors;
		}
	}
}
