/*
 * Lets the user pick a font family, style and size, starting from a given font or from a fixed
 * default. getFont builds a new Font from the current choices each time it is called. The style
 * list is ordered so that each index equals Font's style bits, so the constructor can select an
 * entry by style value and getFont can pass the index back as the style. main shows the panel in a
 * plain frame for a quick look.
 */
package syrilia.gui.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * 字体选择面板：字体名、字形、字号，getFont返回所选字体
 */
public class FontPanel extends JPanel
{

	private static final long	serialVersionUID	= 1L;

	// 字形名称，下标即Font的style值
	private static final String[] STYLE_NAMES = { "常规", "粗体", "斜体", "粗斜体" };

	private static final Font DEFAULT_FONT = new Font("宋体", Font.PLAIN, 12);

	private JComboBox nameCbox;

	private JComboBox styleCbox;

	private NumberPanel sizeNumPanel;

	/**
	 * @param f 默认显示的字体
	 * @param name 标题
	 */
	public FontPanel(Font f, String name)
	{
		if (name != null)
		{
			TitledBorder tj = BorderFactory.createTitledBorder(name);
			tj.setTitleColor(Color.black);
			this.setBorder(tj);
		}
		// A null font falls back to the default font, a plain 12-point font.
		if (f == null)
		{
			f = DEFAULT_FONT;
		}
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		nameCbox = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames());
		// 不在列表中的字体名也保留
		nameCbox.setEditable(true);
		// Because the box is editable, a family that is not installed still shows as typed text
		// rather than being dropped.
		nameCbox.setSelectedItem(f.getFamily());
		styleCbox = new JComboBox(STYLE_NAMES);
		// Masking keeps only the bold and italic bits, so the index stays in 0..3. For example,
		// BOLD|ITALIC gives 3, the bold-italic entry.
		styleCbox.setSelectedIndex(f.getStyle() & (Font.BOLD | Font.ITALIC));
		sizeNumPanel = new NumberPanel("字号:", f.getSize(), 1, 200, 1);

		this.add(Box.createHorizontalStrut(5));
		this.add(nameCbox);
		this.add(Box.createHorizontalStrut(6));
		this.add(styleCbox);
		this.add(Box.createHorizontalStrut(6));
		this.add(sizeNumPanel);
	}

	/**
	 * 返回所选字体；组件尚未建好时(如外观初始化)返回面板自身的字体
	 */
	public Font getFont()
	{
		// A field that is still null means construction has not reached it yet, so no choice can
		// be read.
		if (nameCbox == null || styleCbox == null || sizeNumPanel == null)
		{
			return super.getFont();
		}
		// The family text is passed to Font as it was typed, because the name box is editable and
		// may hold a name that is not in the list.
		return new Font(String.valueOf(nameCbox.getSelectedItem()),
				styleCbox.getSelectedIndex(), sizeNumPanel.getNumber().intValue());
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		// A failure to set the system look and feel is only printed; the frame still opens with
		// the default one.
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(500, 400));
		JPanel panel = new JPanel();
		panel.add(new FontPanel(DEFAULT_FONT, "字体"));
		frame.getContentPane().add(panel);
		frame.setVisible(true);
	}
}
