/*
 * Page for editing the chart's main title: its text, color and font. The constructor builds the
 * title field, the color picker and a FontPanel, and each one preselects from the AbstractPanel's
 * main title if there is one. apply puts together a Font from the family, style and size combos
 * and the chosen color, gets a TextTitle for the field text from the AbstractPanel, and sets it as
 * the main title.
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

/*
 * 曲线的大标题设置
 */

public class MainTitlePanel extends ConfigPanel {

	private static final long serialVersionUID = -3151926338874771186L;
	private JPanel panel = null;
	private JLabel titleLabel = null;
	private JTextField titleField = null;
	private FontPanel fontPanel = null;
	private ColorComboBox colorComboBox = null;
	private JLabel colorLabel = null;
	private AbstractPanel ap = null;

	public MainTitlePanel(AbstractPanel ap) {
		super();
		this.ap = ap;
		initialize();

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(515, 253));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	// jfree.chart生成一个标题
	public void apply() {

		// 获取字体
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem()
				.toString(), getFontPanel().getFontStyle(
				getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1()
						.getSelectedItem().toString()));

		// The font size comes from parsing the size combo's text, so an item like "16" gives size
		// 16 and non-numeric text throws NumberFormatException before the title is touched.
		Color color = getColorCombo().getSelectedColor();

		TextTitle textTitle = getAp().getTextTitle(
				getTitleField().getText(), font, color);
		getAp().setMainTitle(textTitle);

	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			titleLabel = new JLabel();
			colorLabel = new JLabel();

			colorLabel.setBounds(new Rectangle(4, 32, 68, 26));
			colorLabel.setText("  颜色");
			titleLabel.setBounds(new Rectangle(4, 3, 68, 26));
			titleLabel.setText("  标题");
			panel = new JPanel();
			// With a null layout, the title row is at y 3, the color row at y 32 and the font
			// panel below at y 58.
			panel.setLayout(null);
			panel.add(titleLabel, null);
			panel.add(getTitleField(), null);
			panel.add(getColorCombo(), null);
			panel.add(colorLabel, null);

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
			// Without a main title, the field starts empty. This field is built before the font
			// panel, whose null check therefore never guards it.
			titleField = new JTextField(getAp().getMainTitle() == null ? "" : getAp()
					.getMainTitle().getText(), 10);
			titleField.setBounds(new Rectangle(73, 3, 184, 26));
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
			fontPanel.setBounds(new Rectangle(6, 58, 309, 88));
			// Without a main title, the family, style and size combos keep whatever FontPanel
			// selects by default.
			if (getAp().getMainTitle() != null) {

				Font font = getAp().getMainTitle().getFont();
				fontPanel.getComboBox().setSelectedItem(font.getName());
				// The int style is mapped to its combo label with getFontStyleString, the reverse
				// of the getFontStyle call in apply, so the same title round-trips through this
				// page.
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
	private ColorComboBox getColorCombo() {
		if (colorComboBox == null) {
			colorComboBox = new ColorComboBox();
			colorComboBox.setBounds(new Rectangle(73, 32, 184, 26));
			if (getAp().getMainTitle() != null) {
				// The cast requires the existing main title's paint to be a Color; any other Paint
				// throws ClassCastException.
				Color color = (Color) getAp().getMainTitle().getPaint();
				colorComboBox.setSelectedColor(color);
			}
		}
		return colorComboBox;
	}

	public AbstractPanel getAp() {
		return ap;
	}

}
