/*
 * Page for editing the chart's bottom title: its text, color and font. The constructor builds a
 * title field, a color picker and a FontPanel, and each one preselects from the AbstractPanel's
 * current low title if there is one. apply builds a Font from the FontPanel's three combo boxes,
 * asks the AbstractPanel for a TextTitle with that text, font and color, and installs it as the
 * low title.
 */
package chart.ui.panel;

import chart.allchart.AbstractPanel;
import chart.ui.panel.basicSwingControl.ColorComboBox;
import chart.ui.panel.basicSwingControl.FontPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.title.TextTitle;

/**
 * 曲线的底标题
 */

public class LowTitlePanel extends ConfigPanel {

	private static final long serialVersionUID = -7084365954468906976L;
	private JPanel panel = null;
	private JLabel titleLabel = null;
	private JTextField titleField = null;
	private FontPanel fontPanel = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorComboBox = null;
	private AbstractPanel ap = null;

	public LowTitlePanel(AbstractPanel ap) {

		super();

		this.ap = ap;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(518, 257));

		this.add(getPanel(), BorderLayout.CENTER);

	}

	/**
	 * The size item is passed to Integer.parseInt, so it must be whole-number text such as "12".
	 * The style label is turned into an int style by FontPanel.getFontStyle.
	 */
	public void apply() {
		// 获取字体
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem()
				.toString(), getFontPanel().getFontStyle(
				getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1()
						.getSelectedItem().toString()));

		Color color = getColorComboBox().getSelectedColor();

		TextTitle textTitle = getAp().getTextTitle(
				getTitleField().getText(), font, color);
		getAp().setLowTitle(textTitle);
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {

			colorLabel = new JLabel();
			colorLabel.setBounds(new Rectangle(3, 33, 67, 26));
			colorLabel.setText("  颜色");

			titleLabel = new JLabel();
			titleLabel.setBounds(new Rectangle(3, 4, 67, 26));
			titleLabel.setText("  标题");
			panel = new JPanel();
			// With a null layout, the title row is at y 4, the color row at y 33 and the font
			// panel starts at y 58, all placed by explicit bounds.
			panel.setLayout(null);

			panel.add(titleLabel, null);

			panel.add(getTitleField(), null);
			panel.add(colorLabel, null);
			panel.add(getColorComboBox(), null);

			panel.add(getFontPanel(), null);
		}
		return panel;
	}

	/**
	 * This method initializes titleField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTitleField() {
		if (titleField == null) {

			// Without a low title, the field starts empty. getPanel builds this field before the
			// font panel, so the null check in getFontPanel comes too late to guard it.
			titleField = new JTextField(ap.getLowTitle() == null ? "" : ap
					.getLowTitle().getText(), 10);
			titleField.setBounds(new Rectangle(70, 4, 184, 26));

		}
		return titleField;
	}

	/**
	 * This method initializes fontPanel
	 * 
	 * @return chart.ui.panel.basicSwingControl.FontPanel
	 */
	private FontPanel getFontPanel() {
		if (fontPanel == null) {
			fontPanel = new FontPanel(getAp());
			fontPanel.setBounds(new Rectangle(3, 58, 390, 94));
			// With no low title, the three font combos keep the FontPanel's own initial selection.
			if (ap.getLowTitle() != null) {

				Font font = ap.getLowTitle().getFont();
				fontPanel.getComboBox().setSelectedItem(font.getName());
				fontPanel.getJComboBox().setSelectedItem(
						fontPanel.getFontStyleString(font.getStyle()));
				fontPanel.getJComboBox1().setSelectedItem(
						String.valueOf(font.getSize()));
			}
		}
		return fontPanel;
	}

	/**
	 * This method initializes colorComboBox
	 * 
	 * @return chart.ui.panel.basicSwingControl.ColorComboBox
	 */
	private ColorComboBox getColorComboBox() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(70, 33, 184, 26));
			if (getAp().getLowTitle() != null) {
				// The title paint is cast to Color, so an existing low title with a non-Color
				// paint throws ClassCastException here.
				Color color = (Color) getAp().getLowTitle().getPaint();
				colorComboBox.setSelectedColor(color);
			}
		}
		return colorComboBox;
	}

	public AbstractPanel getAp() {
		return ap;
	}

}
