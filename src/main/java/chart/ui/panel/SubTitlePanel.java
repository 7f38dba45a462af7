/*
 * Page for editing the chart's subtitle: its text, color and font. Widgets are built once, at
 * construction, through the lazy getters, and each one preselects from the AbstractPanel's
 * subtitle if there is one. apply reads family, style and size from the FontPanel combos and the
 * color from the picker, builds a TextTitle with the field text through the AbstractPanel, and
 * hands it to setSubTitle.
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
 * 曲线的小标题
 *  
 */
public class SubTitlePanel extends ConfigPanel {

	private static final long serialVersionUID = -2012472604584828004L;
	private JPanel panel = null;
	private JLabel titleLabel = null;
	private JTextField titleTextField = null;
	private FontPanel fontPanel = null;
	private JLabel colorLabel = null;
	private ColorComboBox colorComboBox = null;
	private AbstractPanel ap = null;

	public SubTitlePanel(AbstractPanel ap) {
		super();
		this.ap = ap;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(486, 258));
		this.add(getPanel(), BorderLayout.CENTER);
	}

	/**
	 * The size combo item is parsed as an int, so "10" gives size 10 and non-numeric text throws
	 * NumberFormatException before setSubTitle is reached. The style label goes through
	 * getFontStyle.
	 */
	public void apply() {
		// 获取字体
		Font font = new Font(getFontPanel().getComboBox().getSelectedItem()
				.toString(), getFontPanel().getFontStyle(
				getFontPanel().getJComboBox().getSelectedItem().toString()),
				Integer.parseInt(getFontPanel().getJComboBox1()
						.getSelectedItem().toString()));

		 //颜色
		Color color = getColorComboBox().getSelectedColor();

		 //小标题
		TextTitle textTitle = getAp().getTextTitle(
				getTitleTextField().getText(), font, color);

		 //设置小标题
		getAp().setSubTitle(textTitle);
	}

	/**
	 * This method initializes panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {

			colorLabel = new JLabel();
			colorLabel.setBounds(new Rectangle(6, 35, 67, 26));
			colorLabel.setText("  颜色");
			titleLabel = new JLabel();
			titleLabel.setBounds(new Rectangle(6, 5, 67, 26));
			titleLabel.setText("  标题");
			panel = new JPanel();
			// With a null layout, the title row is at y 5, the color row at y 35 and the font
			// panel from y 60.
			panel.setLayout(null);

			panel.add(titleLabel, null);
			panel.add(getTitleTextField(), null);
			panel.add(colorLabel, null);
			panel.add(getColorComboBox(), null);
			panel.add(getFontPanel(), null);

		}
		return panel;
	}

	/**
	 * This method initializes titleTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getTitleTextField() {
		if (titleTextField == null) {
			// Without a subtitle, the field starts empty. This runs before the font panel's null
			// check is reached.
			titleTextField = new JTextField(ap.getSubTitle() == null ? "" : ap
					.getSubTitle().getText(), 10);
			titleTextField.setBounds(new Rectangle(75, 7, 183, 26));
		}
		return titleTextField;
	}

	/**
	 * This method initializes fontPanel
	 * 
	 * @return chart.ui.panel.basicSwingControl.FontPanel
	 */
	private FontPanel getFontPanel() {
		if (fontPanel == null) {
			fontPanel = new FontPanel(getAp());
			fontPanel.setBounds(new Rectangle(7, 60, 373, 92));
			// If there is no subtitle, the font combos keep the FontPanel's initial selection.
			if (ap.getSubTitle() != null) {

				Font font = ap.getSubTitle().getFont();
				fontPanel.getComboBox().setSelectedItem(font.getName());
				// The style int is mapped back to its combo label, and the size is turned into
				// text such as "10", so apply can parse both again.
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
			colorComboBox.setBounds(new Rectangle(75, 35, 183, 26));
			if (getAp().getSubTitle() != null) {
				// An existing subtitle's paint must be a Color for this cast; any other Paint
				// throws ClassCastException.
				Color color = (Color) getAp().getSubTitle().getPaint();
				colorComboBox.setSelectedColor(color);
			}
		}
		return colorComboBox;
	}

	private AbstractPanel getAp() {
		return ap;
	}

}
