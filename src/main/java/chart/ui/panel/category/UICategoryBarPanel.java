/*
 * Edits one bar series: a two-colour gradient, whether item labels show and whether they run
 * horizontally or vertically, and the series name. Controls are created lazily by their getters,
 * seeded from the CategoryBarPanel for the node's plot and series indexes, and placed with fixed
 * bounds by getPanel() during construction. The label check box enables or disables the two
 * orientation buttons. apply() writes every control back to the chart and then renames the row
 * through settleDataset.
 */
package chart.ui.panel.category;

import chart.allchart.AbstractPanel;
import chart.allchart.CategoryBarPanel;
import chart.ui.node.category.CategoryBarNode;
import chart.ui.panel.abstractuip.AbstractUICategoryPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.gui.component.ColorPanel;

public class UICategoryBarPanel extends AbstractUICategoryPanel {

	private static final long serialVersionUID = -6158186811352285071L;
	private JPanel panel = null;
	private ColorPanel colorFrom = null;
	private JLabel toLabel = null;
	private ColorPanel colorTo = null;
	private JCheckBox isItemVisible = null;
	private JRadioButton h_item = null;
	private JRadioButton v_item = null;
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private String rowKey = null;
	private JLabel barColorLabel = null;

	public UICategoryBarPanel(AbstractPanel chartPanel,CategoryBarNode abstractNode){
		super(chartPanel,abstractNode);
		initialize();
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(470, 252));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	public void apply() {
		CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
		CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
		Color fromColor = getColorFrom().getColor();
		Color toColor = getColorTo().getColor();
		// The from and to colours are combined into one GradientPaint and stored for this node's
		// series.
		GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, fromColor, 0.0f, 0.0f, toColor);
		barPanel.setBarGradientColor(barNode.getPlotIndex(), barNode.getSeriesIndex(), gradientPaint);
		barPanel.setIsItemVisible(getIsItemVisible().isSelected(), barNode.getPlotIndex());
		// Only the vertical button's state is passed. With the two buttons grouped, false means
		// horizontal is chosen or neither is.
		barPanel.setItemLabelPosition(getV_item().isSelected(), barNode.getPlotIndex());
		String rowName = getNameField().getText();
		settleDataset(rowName, barNode.getPlotIndex());
	}

	private JPanel getPanel() {
		if (panel == null) {
			barColorLabel = new JLabel();
			barColorLabel.setBounds(new Rectangle(9, 29, 39, 23));
			barColorLabel.setText("棒色");
			nameLabel = new JLabel();
			nameLabel.setBounds(new Rectangle(8, 150, 41, 21));
			nameLabel.setText("名称");
			toLabel = new JLabel();
			toLabel.setBounds(new Rectangle(187, 30, 39, 21));
			toLabel.setText("   到");
			panel = new JPanel();
			panel.setLayout(null);
			panel.add(getColorFrom(), null);
			panel.add(toLabel, null);
			panel.add(getColorTo(), null);
			panel.add(getIsItemVisible(), null);
			// Exclusive grouping is what lets apply() read the label orientation from v_item
			// alone.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(getH_item());
			bGroup.add(getV_item());
			panel.add(getH_item(), null);
			panel.add(getV_item(), null);
			panel.add(nameLabel, null);
			panel.add(getNameField(), null);
			panel.add(barColorLabel, null);
		}
		return panel;
	}
	
	private ColorPanel getColorFrom(){
		if(colorFrom == null){
			CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
			CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
			colorFrom = new ColorPanel(null);
			colorFrom.setBounds(new Rectangle(93, 29, 140, 21));
			// A GradientPaint contributes its first colour here, and getColorTo takes its second.
			// Any other paint is cast to Color and fills both panels, so a solid bar opens with
			// the same colour at each end. With no paint, the panel keeps its initial state.
			Paint showPaint = barPanel.getSeriesPaint(barNode.getPlotIndex(), barNode.getSeriesIndex());
			if(showPaint != null){
				if(showPaint instanceof GradientPaint){
					Color showFromColor = ((GradientPaint)showPaint).getColor1();
					colorFrom.colorSelected(showFromColor);
				}else{
					colorFrom.colorSelected((Color)showPaint);
				}
			}
		}
		return colorFrom;
	}
	
	private ColorPanel getColorTo(){
		if(colorTo == null){
			CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
			CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
			colorTo = new ColorPanel(null);
			colorTo.setBounds(new Rectangle(226, 30, 140, 21));
			Paint showPaint = barPanel.getSeriesPaint(barNode.getPlotIndex(), barNode.getSeriesIndex());
			if(showPaint != null){
				if(showPaint instanceof GradientPaint){
					Color showToColor = ((GradientPaint)showPaint).getColor2();
					colorTo.colorSelected(showToColor);
				}else{
					colorTo.colorSelected((Color)showPaint);
				}
			}
		}
		return colorTo;
	}
	
	private JCheckBox getIsItemVisible(){
		CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
		CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
		if(isItemVisible == null){
			isItemVisible = new JCheckBox();
			isItemVisible.setBounds(new Rectangle(8, 96, 82, 21));
			isItemVisible.setText("显示标签");
			isItemVisible.setSelected(barPanel.getIsItemVisible(barNode.getPlotIndex()));
			// The listener reads the v_item and h_item fields directly. getPanel() builds both
			// right after this box, before the panel can be shown and clicked.
			isItemVisible.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae) {
					v_item.setEnabled(isItemVisible.isSelected());
					h_item.setEnabled(isItemVisible.isSelected());
				}				
			});
		}
		return isItemVisible;
	}
	
	private JRadioButton getH_item(){
		CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
		CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
		if(h_item == null){
			h_item = new JRadioButton();
			h_item.setBounds(new Rectangle(93, 96, 94, 21));
			h_item.setText("标签水平");
			h_item.setSelected(true);
			// The enabled state follows the check box at creation, and later changes come from its
			// listener.
			h_item.setEnabled(getIsItemVisible().isSelected());
			// The final selection comes from the chart's horizontal-label flag for this plot.
			h_item.setSelected(barPanel.getIsItemHorizontal(barNode.getPlotIndex()));
		}
		return h_item;
	}
	
	private JRadioButton getV_item(){
		CategoryBarPanel barPanel = (CategoryBarPanel)getAbstractPanel();
		CategoryBarNode barNode = (CategoryBarNode)getAbstractNode();
		if(v_item == null){
			v_item = new JRadioButton();
			v_item.setBounds(new Rectangle(93, 122, 94, 21));
			v_item.setText("标签竖直");
			v_item.setEnabled(getIsItemVisible().isSelected());
			// Selection is read from the chart's vertical-label flag, so both buttons start out
			// matching the plot.
			v_item.setSelected(barPanel.getIsItemVertical(barNode.getPlotIndex()));
		}
		return v_item;
	}
	
	private JTextField getNameField(){
		if(nameField == null){
			// The node's current name prefills the field, and apply() passes the edited text to
			// settleDataset as the new row name.
			rowKey = ((CategoryBarNode)getAbstractNode()).getName();
			nameField = new JTextField(rowKey);
			nameField.setBounds(new Rectangle(53, 151, 112, 21));
		}
		return nameField;
	}
}
