/*
 * UI tab that edits the zoom scale and the colour from a WordPanelProperties. initData fills the
 * list from the object's zoom scale vector, selects the entry equal to the current scale and sets
 * the colour combo. The list listener copies each non-null selection into selectedItem. saveData
 * writes that value and the combo's colour back. The top titled section holds only an empty label.
 */
package chart.embeddablepanel.font.properties;

import chart.embeddablepanel.font.model.WordPanelProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kd.dbmmi.swing.ColorComboBox;

public class WordUIPanel extends JPanel {

	private static final long serialVersionUID = -2069839741465925763L;

	//字体等级
	private String word;
	// 字体求结缩放坐标  右下角
	private JList zoomScaleList;
	private Vector<Float> zoomScaleListData;
	private ColorComboBox colorBtn;
	/**
	 * Stays 0.0 until the list has a selection, and saveData writes it unchanged.
	 */
	private float selectedItem;

	public WordUIPanel() {
		initPanel();
	}
	
	public void initData(WordPanelProperties words) {

		zoomScaleList.setListData(words.getZoomScaleList());
		zoomScaleListData = words.getZoomScaleList();
		
		// indexOf matches by Float.equals, e.g. a scale of 1.5f selects the entry holding 1.5f.
		// The selection change fires the listener, which updates selectedItem.
		zoomScaleList.setSelectedIndex(words.getZoomScaleList().indexOf(words.getZoomScale()));
		//默认设置颜色索引12
		colorBtn.setSelectedIndex(12);
		Color color = words.getZoomColorTo();
		colorBtn.setSelectedItem(color);
		
	}
	
	public void saveData( WordPanelProperties words) {
		
		words.setZoomScale(selectedItem);
		// The cast requires every combo item to be a Color.
		words.setZoomColorTo((Color)colorBtn.getSelectedItem());
	}

	// 初始化面板
	private void initPanel() {
		this.setLayout(new BorderLayout());
		this.add(getPersistensePanel(), BorderLayout.NORTH);
		this.add(getDataInfoPanel(), BorderLayout.CENTER);
	}

	// 初始化数据源配置信息面板
	private JPanel getDataInfoPanel() {
		JPanel dataInfoPanel = new JPanel();
		dataInfoPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		dataInfoPanel.add(getZoomScaleListPanel());

		dataInfoPanel.add(getPropertyPanel());
		return dataInfoPanel;
	}


	// 初始化Paint配置面板
	private JPanel getPropertyPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder("字体颜色属性"));
		panel.setLayout(new BorderLayout());

		JPanel xyPropertyPanel = new JPanel();
		xyPropertyPanel.setLayout(new GridLayout(2, 1));

		// 颜色配置面板
		xyPropertyPanel.add(getColorPanel());

		panel.add(xyPropertyPanel, BorderLayout.CENTER);
		return panel;
	}

	// 初始化持久化配置信息面板
	private JPanel getPersistensePanel() {
		JPanel persistencePanel = new JPanel();
		persistencePanel.setBorder(new TitledBorder("持久化信息"));
		// The 3×2 grid holds a single blank label, so this section appears as an empty bordered
		// area.
		persistencePanel.setLayout(new GridLayout(3, 2));
		JLabel fileLabel = new JLabel();
		persistencePanel.add(fileLabel);
		return persistencePanel;
	}
	
	// Color配置信息面板
	private JPanel getColorPanel() {
		JPanel panel = new JPanel();
		JLabel label = new JLabel("鼠标事件前颜色：");
		colorBtn = new ColorComboBox();
		panel.setLayout(new FlowLayout(FlowLayout.LEADING));
		panel.add(label);
		panel.add(colorBtn);
		return panel;
	}

	//初始化缩放坐标右下角
	private JPanel getZoomScaleListPanel() {
		
		JPanel panel = new JPanel();
		
		JPanel labelPanel = new JPanel();
		
		JLabel label = new JLabel("鼠标事件放大倍数");
		labelPanel.setLayout(new FlowLayout(FlowLayout.TRAILING, 0, 5));
		labelPanel.add(label);
		
		// 缩放坐标右下角
		zoomScaleList = new JList();
		// This empty model is only a placeholder; setListData in initData replaces it with the
		// object's vector.
		zoomScaleList.setModel(new DefaultListModel());
		// 创建事件监听器
		zoomScaleList.addListSelectionListener(new ZoomScaleListSelectionListener());
		
		panel.setLayout(new BorderLayout(2, 1));
		panel.add(zoomScaleList, BorderLayout.CENTER);
		panel.add(labelPanel, BorderLayout.NORTH);
		return panel;
	}
	
	class ZoomScaleListSelectionListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// 选择被清空时保留上次的值
			Float value = (Float) zoomScaleList.getSelectedValue();
			if (value != null) {
				// Unboxing into the float field keeps the last chosen scale for saveData.
				selectedItem = value;
			}
		}
		
	}
}
