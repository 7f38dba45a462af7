/*
 * Tabbed property editor for the word chart, combining the animation, UI and data source
 * sub-panels with the common delay, mouse and legend settings of DefaultPropertiesPanel.
 * checkInput validates through the animation sub-panel and then gathers all values. The sub-panel
 * values go into one WordPanelProperties stored under "keyFontProperty", and the other three
 * settings go under their own keys. initPanelEveryTime reverses this when the panel opens. Missing
 * values default to a delay of 0 with the mouse and legend boxes checked.
 */
package chart.embeddablepanel.font.properties;

import chart.embeddablepanel.font.model.WordPanelProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import syrilia.monitor.shape.config.IntegerTextField;

import support.ObjectProperties;

public class WordPropertiesPanel extends DefaultPropertiesPanel {

	private static final long serialVersionUID = -7871346017880541806L;

	private IntegerTextField delayTimeField = null;
	// 是否启用鼠标事件
	private JCheckBox mouseEnableBox = null;
	// 是否显示图例
	private JCheckBox showLegendBox = null;

	private WordUIPanel uIPanel;
	private WordAnimationPanel animationPanel;
	private WordDataSourcePanel dataSourcePanel;

    /**
     * 构造函数
     */
    public WordPropertiesPanel(){
        initPanel();
    }

    //初始化面板，界面包括3部分，动画效果布局、数据源布局、界面布局
    private void initPanel()
    {
    	// The sub-panels must exist before the tabs are built, because getAnimationPanel and
    	// getDataSourcePanel embed animationPanel and dataSourcePanel directly.
    	this.animationPanel = new WordAnimationPanel();
    	this.uIPanel = new WordUIPanel();
    	this.dataSourcePanel = new WordDataSourcePanel();
    	
        JTabbedPane tab=new JTabbedPane();
        tab.add("动态效果", getAnimationPanel());        
        tab.add("界面", uIPanel);        
        tab.add("数据源", getDataSourcePanel());  
        this.setLayout(new BorderLayout());
        add(tab, BorderLayout.CENTER);
    }
	/**
	 *初始化延迟Panel, 包括延迟相关项目值
	 * 
	 * @return JPanel
	 */
	private JPanel getAnimationPanel() {
		JPanel delayPanel = new JPanel();
		JLabel delayLable = new JLabel("延迟时间：");
		delayTimeField = new IntegerTextField("", 6);
		JLabel millis = new JLabel("毫秒");
		delayPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		delayPanel.add(delayLable);
		delayPanel.add(delayTimeField);
		delayPanel.add(millis);
		
		mouseEnableBox = new JCheckBox("鼠标点击动态效果");
		
		JPanel animationP = new JPanel();
		animationP.setLayout(new BorderLayout());
		animationP.add(delayPanel, BorderLayout.NORTH);
		animationP.add(mouseEnableBox, BorderLayout.SOUTH);
		// This tab therefore shows this class's delay field and checkbox around the
		// WordAnimationPanel. delayTimeField feeds P_DELAY_TIME, and the inner panel's delay feeds
		// the WordPanelProperties object.
		animationP.add(animationPanel, BorderLayout.CENTER);
		return animationP;
	}

	// 初始化数据源面板
	private JPanel getDataSourcePanel() {
		showLegendBox = new JCheckBox("显示图例");
		JPanel dataInfoPanel = dataSourcePanel;
		// This reuses the data source panel itself rather than a wrapper, and it depends on that
		// panel's BorderLayout.
		dataInfoPanel.add(showLegendBox, BorderLayout.NORTH);

		return dataInfoPanel;
	}

	/**
     * 校验用户输入
     */
	@Override
	public boolean checkInput() {

		if (animationPanel.isDataValid()) {

			// Reusing the stored object keeps fields that no sub-panel edits, such as the zoom
			// scale list. A fresh object is used only on first save.
			WordPanelProperties words = (WordPanelProperties) getProperty("keyFontProperty");
			if (words == null) {
				words = new WordPanelProperties();
			}

			animationPanel.saveData(words);
			uIPanel.saveData(words);
			dataSourcePanel.saveData(words);

			setProperty(P_DELAY_TIME, delayTimeField.getValue());
			setProperty(P_MOUSE_ENABLE, mouseEnableBox.isSelected());
			setProperty(P_SHOW_LEGEND, showLegendBox.isSelected());
			setProperty("keyFontProperty", words);
			return true;
		}
		// When validation fails nothing is written, and the dialog from isDataValid has already
		// told the user why.
		return false;
	}
    
    /**
     * 每次打开面板的初始化
     */
	@Override
	public void initPanelEveryTime() {
		
		// Same key as checkInput. Without a stored object, the sub-panels show the defaults of a
		// new WordPanelProperties.
		WordPanelProperties words = (WordPanelProperties) getProperty("keyFontProperty");
		if (words == null) {
			words = new WordPanelProperties();
		}
		animationPanel.initData(words);
		uIPanel.initData(words);

		// 初始化DefaultPropertyPanel的数据
		// 动画延迟
		Object value = getProperty(DefaultPropertiesPanel.P_DELAY_TIME);
		if (value != null)
			delayTimeField.setText(value.toString());
		else
			delayTimeField.setText("0");

		// 鼠标事件
		value = getProperty(DefaultPropertiesPanel.P_MOUSE_ENABLE);
		if (value != null)
			mouseEnableBox.setSelected(Boolean.valueOf(value.toString()));
		else
			mouseEnableBox.setSelected(true);

		// 是否显示图例
		value = getProperty(DefaultPropertiesPanel.P_SHOW_LEGEND);
		if (value != null)
			showLegendBox.setSelected(Boolean.valueOf(value.toString()));
		else
			showLegendBox.setSelected(true);
	}
	
    /**
     * 获取绘图协议中的界面元素属性
     */
	@Override
	public JPanel getSkinUIPanel() {
		return null;
	}

	/**
     * 根据绘图协议中的界面元素产生之定义属性
     */
	@Override
	public ObjectProperties getSkinUIProperties() {
		return null;
	}
}
