/*
 * Lets the user pick a colour through a swatch, a drop-down palette and, optionally, numeric R, G,
 * B and alpha fields. The swatch label and arrow button are built in the constructor. The palette
 * popup and its "more colours" button are built on the first arrow click and then reused. Palette
 * picks arrive through colorSelected and chooser picks through actionPerformed. Both store color
 * and call updateColor, which repaints the swatch and writes the channels into any number panels.
 * valueChange goes the other way and rebuilds color from the panels' values.
 */
package syrilia.gui.component;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicArrowButton;

import syrilia.gui.component.colorManager.ColorListener;
import syrilia.gui.component.colorManager.ColorPopupPanel;
import syrilia.gui.component.colorManager.CommonColorControl;

public class ColorPanel extends JPanel implements ActionListener, ColorListener , IValueChangeObserver
{

	private static final long	serialVersionUID	= 1L;

	private JLabel colorLabel;

	/**
	 * The current colour. A null constructor argument is replaced with DEFAULT_COLOR.
	 */
	private Color color;

	private JPopupMenu colorPopupMenu;

	private JButton colorPopupBtn;

	private JButton colorChooserBtn;

	private JColorChooser crChooser;
	
	JComboBox rgbSwitchCbox;
	JPanel rgbSwitchPanel;
	
	CardLayout cardLayout;

	// R G B 的数字微调
	private NumberPanel rNumPanel;
	private NumberPanel gNumPanel;
	private NumberPanel bNumPanel;
	// 透明度调节数字微调
	private NumberPanel alphaNumPanel;

	private static final Color DEFAULT_COLOR = Color.black;

	/**
	 * @param c 默认显示的颜色
	 */
	public ColorPanel(Color c, String name)
	{

		// A null name leaves the panel without a titled border.
		if (name != null)
		{
			TitledBorder tj = BorderFactory.createTitledBorder(name);
			tj.setTitleColor(Color.black);
			this.setBorder(tj);
		}
		if(c == null)
		{
			c = DEFAULT_COLOR;
		}
		this.color = c;
		
		// Zero gaps place the swatch label and the arrow button edge to edge, and the popup
		// position computed in actionPerformed depends on that layout.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		initComponents();
		addComponents();
		initComponentListener();
	}

	public ColorPanel()
	{
		this(null, null);
	}

	public ColorPanel(Object rgb)
	{
		this(null, null);
	}

	private void initComponentListener()
	{
		colorPopupBtn.addActionListener(this);
	}

	private void initComponents()
	{

		colorLabel = new JLabel("  ");
		SwingUtil.setFixedSize(colorLabel, 110, -1);
		colorLabel.setOpaque(true);
		colorLabel.setBackground(color);

		colorPopupBtn = new BasicArrowButton(BasicArrowButton.SOUTH);
	}


	private void addComponents()
	{
		this.add(Box.createHorizontalStrut(5));
		this.add(colorLabel);
		this.add(colorPopupBtn);
		this.add(Box.createHorizontalStrut(6));
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Demo frame with two alpha-enabled panels side by side.
		JFrame frame = new JFrame();
		frame.setSize(new Dimension(500, 400));
		ColorPanel c = new ColorPanel(new Color(0, 0, 0, 255), "背景间隔色");
		ColorPanel c1 = new ColorPanel(new Color(255, 0, 0, 255), "背景间隔色");
		JPanel panel = new JPanel();
		c.enableAlpha();
		c1.enableAlpha();
		panel.add(c);
		panel.add(c1);
		frame.getContentPane().add(panel);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private void updateColor()
	{
		this.colorLabel.setBackground(color);

		// The channel panels exist only after enableRGB or enableAlpha. All three are created
		// together, so checking rNumPanel covers R, G and B.
		if (rNumPanel != null)
		{
			rNumPanel.setNumber(color.getRed());
			gNumPanel.setNumber(color.getGreen());
			bNumPanel.setNumber(color.getBlue());
		}
		if (alphaNumPanel != null)
		{
			alphaNumPanel.setNumber(color.getAlpha());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The only other source registered with this listener is colorChooserBtn, so every other
		// event is treated as the "more colours" button.
		if (e.getSource() == colorPopupBtn)
		{
			if (this.colorPopupMenu == null)
			{
				createColorPopupMenu();
			}
			if (!colorPopupMenu.isVisible())
			{
				Point showPoint = colorLabel.getLocationOnScreen();
				// translate(-(x + width), -y) turns the screen point into (-labelWidth, 0). For a
				// label 110 pixels wide, the popup opens at x = -110 and y = button height
				// relative to the arrow button, which is directly below the label's left edge.
				showPoint.translate(-(showPoint.x + colorLabel.getWidth()), -showPoint.y);
				int x = showPoint.x;
				int y = showPoint.y + colorPopupBtn.getHeight();
				colorPopupMenu.show(colorPopupBtn, x, y);
			}
		}
		else
		// 颜色选择事件
		{
			if (crChooser == null)
			{
				crChooser = new JColorChooser();
			}
			// showDialog returns null when the user cancels, and the colour is then left
			// unchanged.
			Color c = JColorChooser.showDialog(null, "选择一种颜色", color);
			if (c != null)
			{
				// 更新颜色选择
				this.color = c;
				updateColor();
			}
		}
	}

	private void createColorPopupMenu()
	{
		this.colorPopupMenu = new JPopupMenu();
		CommonColorControl c = new CommonColorControl();
		ColorPopupPanel cpp = new ColorPopupPanel(c.getColorList());
		cpp.addColorSelectListener(this);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(cpp);
		this.colorChooserBtn = new JButton("更多颜色");
		this.colorChooserBtn.addActionListener(this);
		panel.add(colorChooserBtn, BorderLayout.SOUTH);
		this.colorPopupMenu.add(panel);
	}

	public void colorSelected(Color c)
	{
		// Hides the palette after a pick. colorPopupMenu is null only if the popup was never
		// built.
		if (colorPopupMenu != null)
			colorPopupMenu.setVisible(false);

		this.color = c;
		updateColor();
	}

	public Color getColor()
	{
		return this.color;
	}

	/**
	 * 显示透明度选项
	 */
	public void enableAlpha()
	{

		// The guard on rNumPanel means the components are added only once. If enableRGB ran first,
		// enableAlpha adds nothing and no alpha field appears.
		if (rNumPanel == null)
		{
			addRGBComponents();

			this.alphaNumPanel = new NumberPanel("透明度:", color.getAlpha(), 0, 255, 1, this);
			this.add(alphaNumPanel);
	
			this.add(Box.createHorizontalStrut(6));
		}
	}

	public void enableRGB()
	{
		if (rNumPanel == null)
		{
			addRGBComponents();

		}
	}

	public void addRGBComponents()
	{
		this.rNumPanel = new NumberPanel("R:", color.getRed(), 0, 255, 1, this);
		this.gNumPanel = new NumberPanel("G:", color.getGreen(), 0, 255, 1, this);
		this.bNumPanel = new NumberPanel("B:", color.getBlue(), 0, 255, 1, this);
		this.add(rNumPanel);
		this.add(Box.createHorizontalStrut(6));
		this.add(gNumPanel);
		this.add(Box.createHorizontalStrut(6));
		this.add(bNumPanel);
		this.add(Box.createHorizontalStrut(6));
	}

	public void valueChange()
	{
		// Each panel value is cast to Integer, and Color takes 0 to 255 per channel. Without an
		// alpha panel the existing alpha is kept, so a half-transparent colour stays
		// half-transparent after an R edit.
		Integer r = (Integer) rNumPanel.getNumber();
		Integer g = (Integer) gNumPanel.getNumber();
		Integer b = (Integer) bNumPanel.getNumber();
		Integer alpha = null;
		if (this.alphaNumPanel != null)
		{
			alpha = (Integer) alphaNumPanel.getNumber();
		}
		else
		{
			alpha = this.color.getAlpha();
		}
		// Unlike updateColor, this does not write back into the number panels, because they are
		// the source of the new value.
		color = new Color(r, g, b, alpha);
		this.colorLabel.setBackground(color);
		this.updateUI();
	}

	public void setColor(Color c)
	{

		// Writes the panels first and the field last, and repaints only the label, without calling
		// updateColor.
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		if (rNumPanel != null)
		{
			this.rNumPanel.setNumber(r);
			this.gNumPanel.setNumber(g);
			this.bNumPanel.setNumber(b);
		}
		if (alphaNumPanel != null)
		{
			this.alphaNumPanel.setNumber(c.getAlpha());
		}
		this.color = c;
		this.colorLabel.setBackground(c);
	}
}
