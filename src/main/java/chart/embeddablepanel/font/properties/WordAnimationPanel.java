/*
 * Swing form for a WordPanelProperties object, with an animation delay field, a mouse click effect
 * checkbox and a unit field. initData copies the object's values into the widgets. isDataValid
 * checks that the delay and unit texts are non-empty. saveData parses them back into the object,
 * so callers must run isDataValid first. The property container helpers follow the same null
 * handling as DefaultPropertiesPanel: reads give null without a container, and writes create one.
 */
package chart.embeddablepanel.font.properties;

import chart.embeddablepanel.font.model.WordPanelProperties;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.IntegerTextField;

import support.ObjectProperties;

public class WordAnimationPanel extends JPanel {

	private static final long serialVersionUID = -7340100603583622793L;
	// 文本框,输入动画延迟时间
	private IntegerTextField timeField;
	// 是否起用鼠标点击动态效果
	private JCheckBox isMouseAnimationBox;
	// y轴单位刻度
	private DoubleTextField yUnitField;

	// 属性配置面板，动画配置事件
	private IntegerTextField delayTimeField = null;
	// 是否启用鼠标事件
	private JCheckBox mouseEnableBox = null;
	// 是否显示图例
	private JCheckBox showLegendBox = null;
	// 属性容器
	private ObjectProperties properties = null;

	/**
	 * 构造函数
	 */
	public WordAnimationPanel() {
		initPanel();
	}

	/**
	 * 获取属性
	 */
	public ObjectProperties getProperties() {
		return properties;
	}

	/**
	 * 设置属性
	 */
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
	}

	/**
	 * 获取属性
	 * 
	 * @param key
	 * @return
	 */
	public Object getProperty(String key) {
		if (properties == null)
			return null;
		return properties.getProperty(key);
	}

	/**
	 * 设置属性
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, Object value) {
		if (properties == null)
			properties = new ObjectProperties();
		properties.setProperty(key, value);
	}

	/**
	 * 判断输入项是否合法
	 * 
	 * @return boolean
	 */
	public boolean isDataValid() {

		// Fields are checked in order and only the first empty one is reported, so a form with
		// both fields empty shows just the delay message.
		if (null == timeField.getText() || "".equals(timeField.getText())) {

			JOptionPane.showMessageDialog(getParent(), "请填写动画延迟时间");
			return false;
		}

		// 单位刻度
		if (null == yUnitField.getText() || "".equals(yUnitField.getText())) {
			JOptionPane.showMessageDialog(getParent(), "请填写单位刻度");
			return false;
		}

		return true;
	}

	/**
	 * Long.valueOf and Double.valueOf throw NumberFormatException on empty text, so this must only
	 * follow a true result from isDataValid.
	 */
	public void saveData(WordPanelProperties words) {

		words.setDelayTime(Long.valueOf(timeField.getText()));
		words.setMouseAnimation(isMouseAnimationBox.isSelected());
		words.setUnit(Double.valueOf(yUnitField.getText()));
	}

	public void initData(WordPanelProperties words) {

		// Concatenating with an empty string turns each value into text, e.g. a delay of 500
		// becomes "500" and a unit of 2.0 becomes "2.0".
		timeField.setText(words.getDelayTime() + "");
		isMouseAnimationBox.setSelected(words.isMouseAnimation());
		yUnitField.setText(words.getUnit() + "");
	}

	/**
	 * 初始化panel，用于加载动画配置信息，此时grid布局
	 */
	private void initPanel() {
		// 鼠标点击事件
		isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");
		// Five equal-height rows: a blank label, the delay row, the checkbox, the unit row and
		// another blank label as padding. timeField and yUnitField are only created inside the row
		// builders called here, which is why the constructor runs this before any data method.
		setLayout(new GridLayout(5, 1));

		add(new JLabel());

		add(initDelayPanel());

		add(isMouseAnimationBox);

		add(getUnitPanel());

		add(new JLabel());
	}

	private JPanel getUnitPanel() {

		JPanel yUnitPanel = new JPanel();
		yUnitPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		JLabel yUnitLabel = new JLabel("单位刻度：");
		yUnitField = new DoubleTextField("", 12);

		yUnitPanel.add(yUnitLabel);
		yUnitPanel.add(yUnitField);

		return yUnitPanel;
	}

	/**
	 *初始化延迟Panel, 包括延迟相关项目值
	 * 
	 * @return JPanel
	 */
	private JPanel initDelayPanel() {
		JPanel delayPanel = new JPanel();
		JLabel delayLable = new JLabel("延迟时间：");
		timeField = new IntegerTextField("", 6);
		JLabel millis = new JLabel("毫秒");
		delayPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		delayPanel.add(delayLable);
		delayPanel.add(timeField);
		delayPanel.add(millis);
		return delayPanel;
	}

}
