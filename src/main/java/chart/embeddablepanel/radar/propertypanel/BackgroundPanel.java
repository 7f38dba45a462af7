/*
 * Builds a Swing form for the padding and background settings of a RadarProperty. Each row is a
 * label and input in a leading-aligned FlowLayout, and the rows are stacked vertically. In
 * skin-editor mode the padding and show-background rows are left out, leaving only the two colour
 * pickers. initData copies property values into the widgets and applyData writes them back,
 * parsing the padding text as Double; both touch all five widgets whether or not their rows are
 * shown.
 */
package chart.embeddablepanel.radar.propertypanel;

import chart.embeddablepanel.radar.model.RadarProperty;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kd.dbmmi.swing.ColorComboBox;

import syrilia.monitor.shape.config.DoubleTextField;

/**
 * 雷达图背景属性面板
 * 
 */
public class BackgroundPanel extends ContentPanel {

	private static final long serialVersionUID = -9103162601494373602L;

	private DoubleTextField lrPaddingField; // 左右边距

	private DoubleTextField udPaddingField; // 上下边距

	private JCheckBox showBackground; // 是否显示背景

	private ColorComboBox viewBackground; // 画面背景

	private ColorComboBox PieBackground; // 饼图背景

	/**
	 * Only initPanel reads this, during construction, so changing it afterwards does not change
	 * which rows appear.
	 */
	private boolean skinEditorMode = false; // 是否皮肤属性编辑的模式

	public BackgroundPanel() {
		this(false);
	}

	/**
	 * The flag must be assigned before initPanel runs, because initPanel reads it to decide which
	 * rows to add.
	 */
	public BackgroundPanel(boolean skinEditorMode) {
		this.skinEditorMode = skinEditorMode;
		initPanel();
	}

	private void initPanel() {
		final JLabel leftLbl = new JLabel("左右边距：");
		// Starts empty with 6 columns; the preferred size then sets the width to 50 by 25 instead
		// of the column-based width.
		lrPaddingField = new DoubleTextField("", 6);
		lrPaddingField.setPreferredSize(new Dimension(50, 25));
		final JPanel lrPaddingPnl = new JPanel();
		lrPaddingPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		lrPaddingPnl.add(leftLbl);
		lrPaddingPnl.add(lrPaddingField);

		final JLabel upLbl = new JLabel("上下边距：");
		udPaddingField = new DoubleTextField("", 6);
		udPaddingField.setPreferredSize(new Dimension(50, 25));
		final JPanel udPaddingPnl = new JPanel();
		udPaddingPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		udPaddingPnl.add(upLbl);
		udPaddingPnl.add(udPaddingField);

		showBackground = new JCheckBox("是否显示背景");
		final JPanel showBackgroundPnl = new JPanel();
		showBackgroundPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		showBackgroundPnl.add(showBackground);

		final JLabel viewBackgroundLbl = new JLabel("画面背景：");
		viewBackground = new ColorComboBox();
		final JPanel viewBackgroundPnl = new JPanel();
		viewBackgroundPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		viewBackgroundPnl.add(viewBackgroundLbl);
		viewBackgroundPnl.add(viewBackground);

		final JLabel pieBackgroundLbl = new JLabel("饼图背景：");
		PieBackground = new ColorComboBox();
		final JPanel pieBackgroundPnl = new JPanel();
		pieBackgroundPnl.setLayout(new FlowLayout(FlowLayout.LEADING));
		pieBackgroundPnl.add(pieBackgroundLbl);
		pieBackgroundPnl.add(PieBackground);

		// 各行面板纵向排列
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// 判断是否是属性编辑器模式，如果是属性编辑器模式，那么不显示该项
		if (!skinEditorMode) {
			// Rows skipped here still have their widgets created, and initData and applyData still
			// fill and read them.
			this.add(lrPaddingPnl);
			this.add(udPaddingPnl);
			this.add(showBackgroundPnl);
		}
		this.add(viewBackgroundPnl);
		this.add(pieBackgroundPnl);
	}

	@Override
	public void initData(RadarProperty prop) {
		// String.valueOf of the Double gives e.g. "10.0" for the default 10d.
		lrPaddingField.setText(String.valueOf(prop.getPaddingWidth()));
		udPaddingField.setText(String.valueOf(prop.getPaddingHeight()));
		showBackground.setSelected(prop.isShowBackground());
		// ColorComboBox selections are handled as Color, so the stored Paint is cast; a non-Color
		// Paint throws ClassCastException.
		viewBackground.setSelectedItem((Color) prop.getChartBackground());
		PieBackground.setSelectedItem((Color) prop.getPieBackground());
	}

	@Override
	public void applyData(RadarProperty prop) {
		// Double.valueOf throws NumberFormatException on empty or non-numeric text; if the second
		// field fails, paddingWidth has already been written, leaving prop partly updated.
		prop.setPaddingWidth(Double.valueOf(lrPaddingField.getText()));
		prop.setPaddingHeight(Double.valueOf(udPaddingField.getText()));
		prop.setShowBackground(showBackground.isSelected());
		// The selected item is cast back to Color before being stored as the Paint setting.
		prop.setChartBackground((Color) viewBackground.getSelectedItem());
		prop.setPieBackground((Color) PieBackground.getSelectedItem());
	}
}
