/*
 * Builds a modal, tabbed dialog that edits an AbstractXYPanel's chart: the Y-axis and warning-line
 * limits, the legend border, and the first subplot's alternating background colours and tick-label
 * fonts. Each control is seeded from the panel's current state unless the static debug flag is
 * set. okAction reads those same controls back and writes them to the panel and plot, while cancel
 * only hides the dialog. The constructor is private, so callers go through showDialog, which
 * blocks because the dialog is modal.
 */
package chart.dialog;

import chart.allchart.AbstractXYPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.block.BlockFrame;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;

import syrilia.browser.view.DrawPanel;
import syrilia.gui.component.ColorPanel;
import syrilia.gui.component.FontPanel;

/**
 * 曲线属性对话框
 */

public class SeriesPropertyDialog extends JDialog {
	private static final long serialVersionUID = -147703457714292902L;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel2 = null;
	private JCheckBox autoCheckBox = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JTextField upTextfield = null;
	private JTextField downTextfield = null;
	private JCheckBox warningCheckBox = null;
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JTextField topTextfield = null;
	private JTextField lowTextfield = null;

	/**
	 * Chart panel that the seeding getters read from and okAction writes to.
	 */
	private AbstractXYPanel axyp = null;
	/**
	 * Nothing in this class reassigns either index, so limits are always read from and written to
	 * subplot 0, axis 0.
	 */
	private int plotIndex = 0; // 操作所在的分图的ID
	private int axisIndex = 0; // 操作所在的坐标轴的ID

	private JTabbedPane tpane;

	/**
	 * Static so main can set it before any dialog is built; when true, the getters that check it
	 * leave their controls at defaults instead of reading axyp.
	 */
	static boolean debug = false; // 测试模式

	private JPanel legendConfigPanel;

	private JCheckBox displayBorderCb;

	private JPanel plotConfigPanel;

	private JPanel drawConfigPanel;

	/**
	 * initialize sets the final size before setLocationRelativeTo, so the centring uses the real
	 * dialog size.
	 */
	private SeriesPropertyDialog(JFrame parentFrame, AbstractXYPanel p) {
		super(parentFrame, "曲线属性对话框", true);
		axyp = p;
		initialize();
		this.setLocationRelativeTo(parentFrame);
	}

	private void initialize() {
		this.setSize(new Dimension(493, 339));
		tpane = new JTabbedPane();
		tpane.addTab("限值", getValueLimitPanel());
		tpane.addTab("图例", getLegendConfigPanel());
		tpane.addTab("绘图区", getPlotConfigPanel());
		// The listener acts only on a tab named "draw", a name set only by getDrawConfigPanel,
		// which initialize does not add; for the three tabs added here it does nothing.
		tpane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JPanel childPanel = (JPanel) ((JTabbedPane) e.getSource())
						.getSelectedComponent();
				if (childPanel.getName() != null
						&& childPanel.getName().equals("draw")) {
					System.out.println(childPanel.getName());
				}
			}
		});

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(tpane, BorderLayout.CENTER);
		contentPanel.add(getOkCancelPanel(), BorderLayout.SOUTH);
		this.setContentPane(contentPanel);
	}

	public static void main(String[] args) {
		// Set before the dialog is constructed, because the getters read the flag while building
		// the controls.
		debug = true; // 主函数调试
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(550, 300);
		JButton open = new JButton("dialog");
		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new SeriesPropertyDialog(null, null).setVisible(true);
			}
		});
		frame.add(open);
		frame.setVisible(true);
	}

	// 坐标轴限值
	private JPanel getValueLimitPanel() {

		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			jPanel.add(getJPanel2(), java.awt.BorderLayout.CENTER);
		}
		return jPanel;
	}

	// 图例是否显示边框
	private JPanel getLegendConfigPanel() {
		// Unlike the lazy getters, this rebuilds the panel and checkbox on every call and stores
		// them in the fields okAction reads.
		legendConfigPanel = new JPanel();
		legendConfigPanel.setLayout(new BoxLayout(legendConfigPanel,
				BoxLayout.Y_AXIS));

		displayBorderCb = new JCheckBox("显示边框");
		// 如果不是测试模式的话
		if (!debug && axyp.getChart().getLegend() != null) {
			// The border counts as shown if any inset is positive; e.g. insets 0,0,1,0 tick the
			// box, and all zeros leave it clear.
			BlockFrame border = axyp.getChart().getLegend().getFrame();
			displayBorderCb.setSelected(border.getInsets().getTop() > 0
					|| border.getInsets().getLeft() > 0
					|| border.getInsets().getBottom() > 0
					|| border.getInsets().getRight() > 0);
		}
		legendConfigPanel.add(displayBorderCb);
		return legendConfigPanel;
	}

	private JPanel getPlotConfigPanel() {
		plotConfigPanel = new JPanel();

		plotConfigPanel.setLayout(new BoxLayout(plotConfigPanel,
				BoxLayout.Y_AXIS));
		plotConfigPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
				10));
		// Only the first subplot is edited; the casts need the chart's plot to be a
		// CombinedDomainXYPlot with at least one subplot, or they throw.
		XYPlot xyplot = (XYPlot) ((CombinedDomainXYPlot) axyp.getChartpanel()
				.getChart().getPlot()).getSubplots().get(0);

		JPanel inPlotPanel = new JPanel();

		inPlotPanel.setBorder(BorderFactory.createTitledBorder("背景间隔色"));
		inPlotPanel.setLayout(new BoxLayout(inPlotPanel, BoxLayout.Y_AXIS));
		ColorPanel colorPanel = new ColorPanel(xyplot.getOddColor(), "间隔色");
		colorPanel.enableRGB();
		// The names odd, even, XFont and YFont are the keys okAction matches to decide which plot
		// property each control writes back, so renaming one here without changing okAction drops
		// that setting.
		colorPanel.setName("odd");
		ColorPanel bgColorPanel = new ColorPanel(xyplot
				.getSpecialBackgourndCr(), "背景色");
		bgColorPanel.enableRGB();
		bgColorPanel.setName("even");

		inPlotPanel.add(colorPanel);
		inPlotPanel.add(bgColorPanel);

		Font axisTickFont = xyplot.getRangeAxis().getTickLabelFont();
		// Falls back to bold 12-point when the axis reports no tick font, so FontPanel always
		// receives a font.
		if (axisTickFont == null) {
			axisTickFont = new Font("宋体", Font.BOLD, 12);
		}
		Font xaxisTickFont = xyplot.getDomainAxis().getTickLabelFont();
		if (xaxisTickFont == null) {
			xaxisTickFont = new Font("宋体", Font.BOLD, 12);
		}
		FontPanel fontPanel = new FontPanel(xaxisTickFont, "X轴字体");
		fontPanel.setName("XFont");
		FontPanel yFontPanel = new FontPanel(axisTickFont, "Y轴字体");
		yFontPanel.setName("YFont");

		inPlotPanel.add(fontPanel);
		inPlotPanel.add(yFontPanel);

		// okAction reaches inPlotPanel by calling getComponent(0) three levels deep (scroll pane,
		// its viewport, then the view), so the scroll pane must stay the first child and
		// inPlotPanel its view.
		JScrollPane inPlotScrollPane = new JScrollPane(inPlotPanel);
		plotConfigPanel.add(inPlotScrollPane);

		return plotConfigPanel;
	}

	private JPanel getDrawConfigPanel() {
		JPanel outPlotPanel = new JPanel();
		outPlotPanel
				.setBorder(BorderFactory.createTitledBorder("背景间隔色"));
		outPlotPanel.setLayout(new BoxLayout(outPlotPanel, BoxLayout.Y_AXIS));
		JScrollPane outPlotScrollPane = new JScrollPane(outPlotPanel);

		drawConfigPanel.add(outPlotScrollPane);
		// This is the name the tab listener in initialize checks for.
		drawConfigPanel.setName("draw");
		return drawConfigPanel;
	}

	private JPanel getOkCancelPanel() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.add(getOkButton());
			jPanel1.add(Box.createHorizontalStrut(10));
			jPanel1.add(getCancelButton());
		}
		return jPanel1;
	}

	/**
	 * The listener is attached inside the null check, so repeated calls do not stack handlers.
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("确定");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					okAction();
				}
			});
		}
		return okButton;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("取消");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancelAction();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * Null layout: every control sits at the absolute bounds set in its getter, the Y-axis limits
	 * on the left (x 17 to 203) and the warning line on the right (x 237 to 426), and nothing
	 * reflows when the dialog is resized.
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {

			jLabel3 = new JLabel();
			jLabel3.setBounds(new Rectangle(237, 150, 90, 33));
			jLabel3.setText("警戒线下限值");
			jLabel2 = new JLabel();
			jLabel2.setBounds(new Rectangle(237, 91, 90, 33));
			jLabel2.setText("警戒线上限值");
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(17, 150, 90, 33));
			jLabel1.setText("Y轴下限值");
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(17, 91, 90, 33));
			jLabel.setText("Y轴上限值");
			jPanel2 = new JPanel();
			jPanel2.setLayout(null);
			jPanel2.add(getAutoCheckBox(), null);
			jPanel2.add(jLabel, null);
			jPanel2.add(jLabel1, null);
			jPanel2.add(getUpTextfield(), null);
			jPanel2.add(getDownTextfield(), null);
			jPanel2.add(getWarningCheckBox(), null);
			jPanel2.add(jLabel2, null);
			jPanel2.add(jLabel3, null);
			jPanel2.add(getTopTextfield(), null);
			jPanel2.add(getLowTextfield(), null);
		}
		return jPanel2;
	}

	private JCheckBox getAutoCheckBox() {
		if (autoCheckBox == null) {
			autoCheckBox = new JCheckBox();
			autoCheckBox.setBounds(new Rectangle(17, 38, 129, 33));
			autoCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
			autoCheckBox.setText("Y轴自适应");
			// 如果不是测试模式的话
			if (!debug)
				autoCheckBox.setSelected(axyp.yAutoRange);
		}
		return autoCheckBox;
	}

	private JTextField getUpTextfield() {
		if (upTextfield == null) {
			upTextfield = new JTextField();
			upTextfield.setBounds(new Rectangle(112, 94, 91, 27));
			// 如果不是测试模式的话
			if (!debug)
				upTextfield.setText(String.valueOf(axyp.getYUpperBounder(
						plotIndex, axisIndex)));
		}
		return upTextfield;
	}

	private JTextField getDownTextfield() {
		if (downTextfield == null) {
			downTextfield = new JTextField();
			downTextfield.setBounds(new Rectangle(112, 154, 91, 25));
			// 如果不是测试模式的话
			if (!debug)
				downTextfield.setText(String.valueOf(axyp
						.getYLowerBounder(plotIndex, axisIndex)));
		}
		return downTextfield;
	}

	private JCheckBox getWarningCheckBox() {
		if (warningCheckBox == null) {
			warningCheckBox = new JCheckBox();
			warningCheckBox.setBounds(new Rectangle(237, 39, 129, 33));
			warningCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
			warningCheckBox.setText("显示警戒线");
			// 如果不是测试模式的话
			if (!debug)
				warningCheckBox.setSelected(axyp.getIsYMark());
		}
		return warningCheckBox;
	}

	/**
	 * With no marker, or in debug mode, the field shows "0" so okAction's parseDouble still gets a
	 * number.
	 */
	private JTextField getTopTextfield() {
		if (topTextfield == null) {
			topTextfield = new JTextField();
			topTextfield.setBounds(new Rectangle(335, 95, 91, 25));
			// 如果不是测试模式的话
			if (!debug && axyp.getYMarker() != null)
				topTextfield.setText(String.valueOf(axyp.getYMarker()
						.getEndValue()));
			else
				topTextfield.setText("0");
		}
		return topTextfield;
	}

	/**
	 * The marker's start value feeds this lower field, and its end value feeds the upper field in
	 * getTopTextfield; okAction passes them back to setIsYMark in the same low, top order.
	 */
	private JTextField getLowTextfield() {
		if (lowTextfield == null) {
			lowTextfield = new JTextField();
			lowTextfield.setBounds(new Rectangle(335, 154, 91, 25));
			// 如果不是测试模式的话
			if (!debug && axyp.getYMarker() != null)
				lowTextfield.setText(String.valueOf(axyp.getYMarker()
						.getStartValue()));
			else
				lowTextfield.setText("0");
		}
		return lowTextfield;
	}

	/**
	 * Colours and fonts are applied first, then the six fields are parsed. A non-numeric entry
	 * makes Double.parseDouble throw NumberFormatException after those plot settings have
	 * changed, and the dialog stays open.
	 */
	protected void okAction() {
		// 第plotIndex个图表内第axisIndex条y轴起效
		XYPlot pt = (XYPlot) ((CombinedDomainXYPlot) axyp.getChartpanel()
				.getChart().getPlot()).getSubplots().get(0);
		// The alternating-background mode is switched on each time OK is pressed, whatever colours
		// the panels hold.
		pt.setSpecialBackgroundForLine(true);
		Component[] cs = ((JComponent) ((JComponent) ((JComponent) plotConfigPanel
				.getComponent(0)).getComponent(0)).getComponent(0))
				.getComponents();
		// Both colour panels and both font panels sit directly in inPlotPanel, so this single flat
		// pass finds all four.
		for (int i = 0; i < cs.length; i++) {
			Component component = cs[i];
			if (component instanceof ColorPanel) {
				ColorPanel cp = (ColorPanel) component;
				if (cp.getName().equals("odd")) {
					pt.setOddColor(cp.getColor());
				} else if (cp.getName().equals("even")) {
					pt.setSpecialBackgourndCr(cp.getColor());
				}
			} else if (component instanceof FontPanel) {
				FontPanel fp = (FontPanel) component;
				if (fp.getName().equals("YFont")) {
					pt.getRangeAxis().setTickLabelFont(fp.getFont());
				} else if (fp.getName().equals("XFont")) {
					pt.getDomainAxis().setTickLabelFont(fp.getFont());
				}
			}
		}

		// All six values are parsed before any is applied to axyp, so a parse failure leaves the
		// axis and marker settings as they were.
		boolean Auto = autoCheckBox.isSelected();
		double upT = Double.parseDouble(upTextfield.getText());
		double dwT = Double.parseDouble(downTextfield.getText());
		boolean Warn = warningCheckBox.isSelected();
		double topT = Double.parseDouble(topTextfield.getText());
		double lowT = Double.parseDouble(lowTextfield.getText());
		// 需要自己定义下限，上限和是否自适应的参阅
		axyp.setYAxisSize(plotIndex, axisIndex, dwT, upT);
		// 如果要图表生效，必须设置setAutoRange
		axyp.getRangeAxis(plotIndex, axisIndex).setAutoRange(Auto);
		// Keeps the panel's own flag in step with the axis, so getAutoCheckBox seeds the next
		// dialog with the choice just made.
		axyp.yAutoRange = Auto;

		axyp.setIsYMark(Warn, lowT, topT, plotIndex);
		axyp.yInt = 0;
		axyp.autoChangeAxis();

		// The checkbox starts from the legend's current border, so pressing OK without touching
		// it keeps that state.
		if (displayBorderCb.isSelected()) {
			// getLegendConfigPanel reads an inset of 1.0 on every side back as a shown border, and
			// all zeros as no border.
			axyp.getChart().getLegend().setBorder(1.0, 1.0, 1.0, 1.0);
		} else
			axyp.getChart().getLegend().setBorder(0, 0, 0, 0);
		System.err.println(" panel ===="
				+ SwingUtilities.getAncestorOfClass(DrawPanel.class, axyp
						.getChartpanel()));

		exit();
	}

	private void exit() {
		// Hiding ends the modal block in showDialog; the dialog is not disposed.
		setVisible(false);
	}

	/**
	 * This class changes the chart only in okAction, so cancelling just hides the dialog.
	 */
	protected void cancelAction() {
		exit();
	}

	public static void showDialog(JFrame parentFrame, AbstractXYPanel bdp) {
		// Each call builds a fresh dialog seeded from bdp's current state and returns once the
		// dialog is hidden.
		new SeriesPropertyDialog(parentFrame, bdp).setVisible(true);
	}
}
