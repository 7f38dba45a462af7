/*
 * Settings tab for the animation options of a 3D bar chart. It builds one visible control, a
 * mouse-click animation checkbox, and initData and applyData copy that single flag between the
 * checkbox and Bar3DProperties. The checkbox sits top-left under an empty top strip.
 */
package chart.loadingMachine.bar.panel;

import chart.loadingMachine.bar.modle.Bar3DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AminationPanel extends ContentPanel implements Serializable

{
	private static final long serialVersionUID = -1455822157550202915L;

	private JCheckBox initAminationBox = null;

	private syrilia.monitor.shape.config.IntegerTextField timeField = null;

	private JCheckBox isMouseAnimationBox = null;

	private JPanel topCenterPanelCenterPanel;

	private JPanel centerCenterPanelCenterPanel;

	public AminationPanel()
	{
		initPanel();
	}

	private void initPanel()
	{
		JPanel topPanel = new JPanel();
		centerCenterPanelCenterPanel = new JPanel();
		isMouseAnimationBox = new JCheckBox("鼠标点击动态效果");
		// LEADING alignment plus the NORTH slot below keeps the checkbox at its preferred size in
		// the top-left corner instead of centred or stretched.
		centerCenterPanelCenterPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
		centerCenterPanelCenterPanel.add(isMouseAnimationBox);

		JPanel centerCenterPanel = new JPanel();
		centerCenterPanel.setLayout(new BorderLayout());
		centerCenterPanel.add(centerCenterPanelCenterPanel, BorderLayout.NORTH);
		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(centerCenterPanel, BorderLayout.CENTER);
	}

	public void applyData(Bar3DProperties pro)
	{
		// The checkbox starts unchecked, so without a prior initData this writes false.
		pro.setMouseAmination(isMouseAnimationBox.isSelected());
	}

	public void initData(Bar3DProperties pro)
	{
		isMouseAnimationBox.setSelected(pro.isMouseAmination());
	}
}
