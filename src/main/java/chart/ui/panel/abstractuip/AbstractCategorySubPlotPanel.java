/*
 * Abstract settings panel for one subplot of a category chart, built as two tabs: a basic tab
 * whose controls are seeded from the chart panel and from the plot at the node's plot index, and
 * an empty special tab. Each control is created lazily by its getter and kept in a field. The
 * constructor triggers the whole build through initialize(). apply() reads the basic tab back and
 * writes the warning range, the gridline and background colours, the refresh type and the refresh
 * interval to the chart panel and that plot.
 */
package chart.ui.panel.abstractuip;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.ui.node.abstractnode.AbstractCategorySubPlotNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * @description CategorySubPlot的抽象设置面板
 *
 */
public abstract class AbstractCategorySubPlotPanel extends ConfigPanel {
	private JTabbedPane parentTabbedPane = null;
	private JPanel parentPanel = null; //  @jve:decl-index=0:visual-constraint="381,13"
	private JCheckBox isYMarkVisible = null;
	private JTextField yFromField = null;
	private JLabel toLabel = null;
	private JTextField yToField = null;
	private JPanel childPanel = null;
	private AbstractCategoryPanel acp = null;
	private AbstractCategorySubPlotNode node = null;
	private JLabel xGridLabel = null;
	private JLabel yGridLabel = null;
	private JLabel gridLabel = null;
	private ColorComboBox yGridColor = null;
	private ColorComboBox xGridColor = null;
	private ColorComboBox gridColor = null;
	private     JComboBox keyMoveTypeComboBox;
    private    JLabel jLabel1;
    /**
     * The array order sets the combo indices: index 0 is 毫秒 and index 1 is 秒, which the
     * refresh-type mapping in apply and getKeyMoveTypeComboBox relies on.
     */
    private final String[] MOVETYPE = {"毫秒","秒"};
    private JTextField refreshIntervalField = null;
	
	/**
	 * Constructor
	 */
	public AbstractCategorySubPlotPanel(AbstractPanel allChartPanel,AbstractCategorySubPlotNode node) {
		super();
		// The chart panel must be an AbstractCategoryPanel, or this cast throws
		// ClassCastException.
		this.acp = (AbstractCategoryPanel)allChartPanel;
		this.node = node; 
		// Must run after acp and node are assigned, because the lazy getters it triggers read the
		// chart state and the plot index.
		initialize();
	}

	@Override
	public void apply() {
		int pi = node.getPlotIndex();
		// Both range fields must hold parseable doubles, or parseDouble throws before any setting
		// is applied.
		double from = Double.parseDouble(getYFromField().getText());
		double to = Double.parseDouble(getYToField().getText());
		// The range is passed even when the checkbox is cleared, so the chart panel receives the
		// typed bounds together with the visibility flag.
		acp.setIsYMark(getIsYMarkVisible().isSelected(), from, to,pi);
		// This line and the two after it look up the same plot as pi and copy each colour combo's
		// selection onto it.
		getAcp().getPlot(getNode().getPlotIndex()).setDomainGridlinePaint(getXGridColor().getSelectedColor());
		getAcp().getPlot(getNode().getPlotIndex()).setRangeGridlinePaint(getYGridColor().getSelectedColor());
		getAcp().getPlot(getNode().getPlotIndex()).setBackgroundPaint(getGridColor().getSelectedColor());
		// The millisecond entry (index 0) sets refresh type 1, 秒 sets type 0.
		if(keyMoveTypeComboBox.getSelectedIndex() == 0){
            acp.setRefreshType(1);//步长。毫秒为单位刷新
        } else {
            acp.setRefreshType(0);//秒为单位刷新
        }
		try {
			// Runs after the refresh type is set. For example, "250" sets an interval of 250,
			// while "2.5" or an empty field throws NumberFormatException and is ignored.
			acp.setRefreshInterval(Integer.parseInt(getRefreshIntervalTextField().getText()));
		} catch (NumberFormatException e) {
			// keep the current interval when the text is not a number
		}
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(449, 251));
		// Adding the tabbed pane builds both tabs and all their controls through the lazy getters.
		this.add(getParentTabbedPane(), BorderLayout.CENTER);
	}
	
	

	private JTextField getRefreshIntervalTextField() {
		if(refreshIntervalField==null){
			// Seeded with the chart panel's current interval, so applying without an edit writes
			// the same value back.
			refreshIntervalField = new JTextField(String.valueOf(acp.getRefreshInterval()));
			refreshIntervalField.setBounds(new Rectangle(92, 170, 30, 21));
        }
		return refreshIntervalField;
	}

	/**
	 * This method initializes parentTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getParentTabbedPane() {
		if (parentTabbedPane == null) {
			parentTabbedPane = new JTabbedPane();
			// Titles are set by index, so the tabs must be added in this order: basic settings at
			// 0, the child panel at 1.
			parentTabbedPane.addTab(null, null, getParentPanel(), null);
			parentTabbedPane.setTitleAt(0, "基本设置");
			parentTabbedPane.addTab(null, null, getChildPanel(), null);
			parentTabbedPane.setTitleAt(1, "特殊设置");
		}
		return parentTabbedPane;
	}

	/**
	 * This method initializes parentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getParentPanel() {
		if (parentPanel == null) {
			
			gridLabel = new JLabel();
			gridLabel.setBounds(new Rectangle(9, 110, 82, 21));
			gridLabel.setText("背景颜色：");
			yGridLabel = new JLabel();
			yGridLabel.setBounds(new Rectangle(11, 77, 82, 21));
			yGridLabel.setText("y网格颜色");			
			xGridLabel = new JLabel();
			xGridLabel.setBounds(new Rectangle(9, 44, 82, 21));
			xGridLabel.setText("x网格颜色");
			
			toLabel = new JLabel();
			toLabel.setBounds(new Rectangle(244, 16, 24, 22));
			toLabel.setText("到");
			parentPanel = new JPanel();
			// With no layout manager, each child is drawn only at the bounds set by its getter, so
			// any control added here needs setBounds.
			parentPanel.setLayout(null);
			parentPanel.add(getIsYMarkVisible(), null);
			parentPanel.add(getYFromField(), null);
			parentPanel.add(toLabel, null);
			parentPanel.add(getYToField(), null);
			parentPanel.add(gridLabel, null);
			parentPanel.add(xGridLabel, null);
			parentPanel.add(yGridLabel, null);
			parentPanel.add(getYGridColor(), null);
			parentPanel.add(getXGridColor(), null);
			parentPanel.add(getGridColor(), null);
			jLabel1 = new JLabel("刷新单位");
	        
	        jLabel1.setBounds(new Rectangle(9, 140, 60, 21));
	        parentPanel.add(jLabel1);
	        parentPanel.add(getKeyMoveTypeComboBox(), null);
	        JLabel jLabe2 = new JLabel("刷新时间");
	        
	        jLabe2.setBounds(new Rectangle(9, 170, 60, 21));
	        parentPanel.add(jLabe2);
	        parentPanel.add(getRefreshIntervalTextField(), null);
		}
		return parentPanel;
	}

	/**
	 * This method initializes isYMarkVisible	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getIsYMarkVisible() {
		if (isYMarkVisible == null) {
			isYMarkVisible = new JCheckBox();
			// The initial state comes from the chart panel's current warning-area flag.
			isYMarkVisible.setSelected(acp.getIsYMark());
			isYMarkVisible.setBounds(new Rectangle(9, 16, 120, 21));
			isYMarkVisible.setText("显示警戒区域");
			isYMarkVisible.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Ticking or clearing the box enables or disables both range fields to match.
					getYFromField().setEnabled(isYMarkVisible.isSelected());
					getYToField().setEnabled(isYMarkVisible.isSelected());
				}
			});
		}
		return isYMarkVisible;
	}

	/**
	 * This method initializes yFromField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getYFromField() {
		if (yFromField == null) {
			// Shows the current start of the y mark. getYToField does the same with its end value.
			double d = acp.getYMark().getStartValue();
			yFromField = new JTextField(String.valueOf(d),10);
			// Calling getIsYMarkVisible here builds the checkbox first if needed, so the field's
			// enabled state always starts in step with it.
			yFromField.setEnabled(getIsYMarkVisible().isSelected());
			yFromField.setBounds(new Rectangle(134, 16, 102, 22));
		}
		return yFromField;
	}

	/**
	 * This method initializes yToField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getYToField() {
		if (yToField == null) {
			double d = acp.getYMark().getEndValue();
			yToField = new JTextField(String.valueOf(d),10);
			yToField.setEnabled(getIsYMarkVisible().isSelected());
			yToField.setBounds(new Rectangle(269, 16, 102, 22));
		}
		return yToField;
	}

	/**
	 * This method initializes childPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public JPanel getChildPanel() {
		if(childPanel == null) {
			// Starts empty, with a BorderLayout, and appears as the second tab. Other classes
			// reach it through this public getter.
			childPanel = new JPanel();
			childPanel.setLayout(new BorderLayout());
		}
		return childPanel;
	}

	/**
	 * @return Returns the acp.
	 */
	public AbstractCategoryPanel getAcp() {
		return acp;
	}

	/**
	 * @return Returns the node.
	 */
	public AbstractCategorySubPlotNode getNode() {
		return node;
	}
	/**
	 * This method initializes yGridColor	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getYGridColor() {
		if (yGridColor == null) {
			yGridColor = new ColorComboBox();
			yGridColor.setBounds(new Rectangle(92, 77, 104, 22));
			// Expects the plot's range gridline paint to be a Color, or this cast throws
			// ClassCastException. The x-gridline and background combos make the same cast.
			Color c = (Color)getAcp().getPlot(getNode().getPlotIndex()).getRangeGridlinePaint();
			yGridColor.setSelectedColor(c);
		}
		return yGridColor;
	}

	/**
	 * This method initializes xGridColor	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getXGridColor() {
		if (xGridColor == null) {
			xGridColor = new ColorComboBox();
			xGridColor.setBounds(new Rectangle(92, 44, 104, 21));
			Color c = (Color)getAcp().getPlot(getNode().getPlotIndex()).getDomainGridlinePaint();
			xGridColor.setSelectedColor(c);
		}
		return xGridColor;
	}

	/**
	 * This method initializes gridColor	
	 * 	
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox	
	 */
	private ColorComboBox getGridColor() {
		if (gridColor == null) {
			gridColor = new ColorComboBox();
			gridColor.setBounds(new Rectangle(92, 110, 104, 21));
			Color c = (Color)getAcp().getPlot(getNode().getPlotIndex()).getBackgroundPaint();
			gridColor.setSelectedColor(c);
		}
		return gridColor;
	}

    private JComboBox getKeyMoveTypeComboBox() {
        if (keyMoveTypeComboBox == null) {
        	keyMoveTypeComboBox = new JComboBox<Object>(MOVETYPE);
        	keyMoveTypeComboBox.setBounds(new Rectangle(92, 140, 99, 22));
        	// Shows the chart's refresh type: 毫秒 for type 1, otherwise 秒.
        	keyMoveTypeComboBox.setSelectedIndex(acp.getRefreshType() == 1 ? 0 : 1);
        }
        return keyMoveTypeComboBox;
    }
}
