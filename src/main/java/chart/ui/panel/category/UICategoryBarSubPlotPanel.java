/*
 * Builds the settings panel for one bar subplot of a category chart, with radio buttons for bar
 * style (flat, prism, cylinder) and for gradient direction, placed by absolute bounds. The
 * constructor adds the lazily built center panel to the inherited child panel. It then preselects
 * the style button that matches the renderer currently installed at the node's plot index.
 * Clicking a style button toggles whether the direction buttons are enabled. apply() runs the
 * parent apply, then writes the chosen style code and gradient direction back to the bar chart
 * panel for the same plot index.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.allchart.CategoryBarPanel;
import chart.tools.CylinderRenderer;
import chart.ui.node.category.CategoryBarSubPlotNode;
import chart.ui.panel.abstractuip.AbstractCategorySubPlotPanel;

import java.awt.BorderLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRenderer;

/**
 * 分类棒图子图配置面板
 *
 */
public class UICategoryBarSubPlotPanel extends AbstractCategorySubPlotPanel {

	private static final long serialVersionUID = -81811969111258071L;
	private JPanel centerPanel = null;
	private JLabel styleLabel = null;
	private JRadioButton baseBar = null;
	private JRadioButton recBar = null;
	private JRadioButton cylBar = null;
	private JLabel directionLabel = null;
	private JRadioButton horizonal = null;
	private JRadioButton vertical = null;



	/**
	 * This method initializes this
	 *
	 */
	public UICategoryBarSubPlotPanel(AbstractPanel ap, CategoryBarSubPlotNode cbspn) {
		super(ap, cbspn);
		// Building the center panel here creates every button, the direction buttons included,
		// before initBarRadioButton selects a style, so no style button is selected yet when the
		// direction buttons read their initial enabled state.
		this.setPanel(this.getChildPanel());
		initBarRadioButton();
	}

	private void initBarRadioButton(){
		// The test order matters: CylinderRenderer is checked before BarRenderer3D, so a renderer
		// matching both maps to the cylinder button; any other renderer, null included, falls
		// through to the flat button.
		CategoryItemRenderer renderer = getCategoryBarPanel().getRenderer(this.getNode().getPlotIndex());
		if(renderer instanceof CylinderRenderer){
			this.getCylBar().setSelected(true);
		}else if(renderer instanceof BarRenderer3D){
			this.getRecBar().setSelected(true);
		}else{
			this.getBaseBar().setSelected(true);
		}
	}

	public void setPanel(JPanel buttonPanel) {
		buttonPanel.add(this.getCenterPanel(),BorderLayout.CENTER);
	}

	private CategoryBarPanel getCategoryBarPanel(){
		// The owning panel must be a CategoryBarPanel; any other type throws ClassCastException
		// here.
		return (CategoryBarPanel)this.getAcp();
	}

	@Override
	public void apply() {
		super.apply();
		// 1: 平面棒图, 2: 棱柱棒图, 3: 圆柱棒图
		if(this.getBaseBar().isSelected()){
			getCategoryBarPanel().setRender((byte) 1,this.getNode().getPlotIndex());
		}else if(this.getRecBar().isSelected()){
			getCategoryBarPanel().setRender((byte) 2,this.getNode().getPlotIndex());
		}else if(getCylBar().isSelected()){
			getCategoryBarPanel().setRender((byte) 3,this.getNode().getPlotIndex());
		}
		// Only a boolean is passed, true for horizontal and false otherwise, so a pair with
		// neither button selected is sent the same as vertical.
		getCategoryBarPanel().setGradientTransformer(this.getHorizonal().isSelected(),this.getNode().getPlotIndex());	
	}

	/**
	 * This method initializes centerPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			directionLabel = new JLabel();
			directionLabel.setBounds(new java.awt.Rectangle(9,79,89,26));
			directionLabel.setText("渐变色方向");
			styleLabel = new JLabel();
			styleLabel.setBounds(new java.awt.Rectangle(9,12,89,26));
			styleLabel.setText("棒图种类");
			centerPanel = new JPanel();
			centerPanel.setLayout(null);
			centerPanel.setSize(new java.awt.Dimension(296,173));
			// Two separate ButtonGroups keep style and direction exclusive independently; adding a
			// button to a group also creates it through its lazy getter.
			ButtonGroup group = new ButtonGroup();
			group.add(this.getBaseBar());
			group.add(this.getRecBar());
			group.add(this.getCylBar());
			centerPanel.add(styleLabel, null);
			centerPanel.add(getBaseBar(), null);
			centerPanel.add(getRecBar(), null);
			centerPanel.add(getCylBar(), null);
			centerPanel.add(directionLabel, null);
			ButtonGroup group1 = new ButtonGroup();
			group1.add(this.getHorizonal());
			group1.add(this.getVertical());
			centerPanel.add(getHorizonal(), null);
			centerPanel.add(getVertical(), null);
		}
		return centerPanel;
	}

	/**
	 * This method initializes baseBar
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getBaseBar() {
		if (baseBar == null) {
			baseBar = new JRadioButton();
			baseBar.setBounds(new java.awt.Rectangle(11,50,89,26));
			baseBar.setText("平面棒图");
			baseBar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Runs only on user clicks; the clicked button is selected at that point, so
					// this enables both direction buttons.
					UICategoryBarSubPlotPanel.this.getHorizonal().setEnabled(baseBar.isSelected());
					UICategoryBarSubPlotPanel.this.getVertical().setEnabled(baseBar.isSelected());
				}
			});
		}
		return baseBar;
	}

	/**
	 * This method initializes recBar
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRecBar() {
		if (recBar == null) {
			recBar = new JRadioButton();
			recBar.setBounds(new java.awt.Rectangle(103,50,89,26));
			recBar.setText("棱柱棒图");
			recBar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Selecting the prism style disables both direction buttons, the only style
					// choice that does so.
					UICategoryBarSubPlotPanel.this.getHorizonal().setEnabled(!recBar.isSelected());
					UICategoryBarSubPlotPanel.this.getVertical().setEnabled(!recBar.isSelected());
				}
			});
		}
		return recBar;
	}

	/**
	 * This method initializes cylBar
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getCylBar() {
		if (cylBar == null) {
			cylBar = new JRadioButton();
			cylBar.setBounds(new java.awt.Rectangle(200,50,89,26));
			cylBar.setText("圆柱棒图");
			cylBar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Like the flat style, choosing cylinder re-enables both direction buttons.
					UICategoryBarSubPlotPanel.this.getHorizonal().setEnabled(cylBar.isSelected());
					UICategoryBarSubPlotPanel.this.getVertical().setEnabled(cylBar.isSelected());
				}
			});
		}
		return cylBar;
	}

	/**
	 * This method initializes horizonal
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getHorizonal() {
		if (horizonal == null) {
			horizonal = new JRadioButton();
			horizonal.setBounds(new java.awt.Rectangle(12,114,89,26));
			horizonal.setText("水平渐变");
			// The initial selection comes from the chart panel's stored gradient setting for this
			// plot; if both getters report true, ButtonGroup.add deselects vertical because
			// horizontal is added to the group first.
			horizonal.setSelected(getCategoryBarPanel().getGTHorizonal(this.getNode().getPlotIndex()));
			horizonal.setEnabled(!getRecBar().isSelected());
		}
		return horizonal;
	}

	/**
	 * This method initializes vertical
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getVertical() {
		if (vertical == null) {
			vertical = new JRadioButton();
			vertical.setBounds(new java.awt.Rectangle(103,114,89,26));
			vertical.setText("垂直渐变");
			vertical.setSelected(getCategoryBarPanel().getGTVertical(this.getNode().getPlotIndex()));
			vertical.setEnabled(!getRecBar().isSelected());
		}
		return vertical;
	}
}
